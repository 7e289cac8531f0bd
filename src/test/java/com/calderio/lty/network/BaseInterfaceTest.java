/*
 * Calls BaseInterface.post with a user-info request from ApiManager's service and checks which
 * callback it reaches: onHttpSuccess for any reply from the server, a refused token included, and
 * onHttpError when nothing answers. Caller keeps what each callback receives so the tests can
 * assert on it.
 */
package com.calderio.lty.network;

import android.app.Activity;
import android.app.Dialog;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.Result;
import com.calderio.lty.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BaseInterface.post through ApiManager (as the Application set it up) to the stand-in server. */
public class BaseInterfaceTest extends AppTestBase {

    /**
     * Holds the last callback's values; the -1 codes and null fields mean no call came.
     */
    static class Caller implements BaseInterface {
        Result<?> result;
        int errorRequest = -1;
        int errorCode = -1;
        String errorMessage;

        @Override
        public <T> void onHttpSuccess(Result<T> result) {
            this.result = result;
        }

        @Override
        public void onHttpError(int requestCode, int responseCode, String message) {
            errorRequest = requestCode;
            errorCode = responseCode;
            errorMessage = message;
        }
    }

    /**
     * The activity post uses to show its loading dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void replyComesBackWithItsRequestCodeAndContent() {
        Store.User u = loggedInUser();
        Caller caller = new Caller();
        // The last argument true asks for the loading dialog, which is shown here and gone after
        // the reply.
        caller.post("userInfo", 7, ApiManager.getInstance().getApiService().getUserInfo(u.token, u.id), activity, true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> caller.result != null);

        // The request code given to post comes back on the result.
        assertEquals(7, caller.result.requestCode);
        assertEquals("1", caller.result.code);
        UserDate user = ((List<UserDate>) caller.result.content).get(0);
        assertEquals(u.id, user.userId);
        assertEquals(u.phone, user.telephone);
        assertEquals(u.token, user.token);
        assertFalse(loading.isShowing());
    }

    @Test
    public void refusedTokenReachesTheFailureBranch() {
        Store.User u = loggedInUser();
        Caller caller = new Caller();
        // A bad token still gets a reply through onHttpSuccess: code "0", a message and no
        // content.
        caller.post("userInfo", 8, ApiManager.getInstance().getApiService().getUserInfo("not-a-token", u.id), activity, false);
        await(() -> caller.result != null);

        assertEquals(8, caller.result.requestCode);
        assertEquals("0", caller.result.code);
        assertEquals("登录已失效，请重新登录", caller.result.message);
        assertNull(caller.result.content);
    }

    @Test
    public void unreachableServerReachesOnHttpError() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port; closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constant.JS_URL = "http://127.0.0.1:" + closedPort;
        // Re-initialising after JS_URL is set makes the service use the closed port.
        ApiManager.getInstance().init(context());
        Caller caller = new Caller();
        caller.post("userInfo", 9, ApiManager.getInstance().getApiService().getUserInfo("t", "1"), activity, true);
        await(() -> caller.errorMessage != null);

        assertEquals(9, caller.errorRequest);
        // The response code is 0 because no HTTP reply came.
        assertEquals(0, caller.errorCode);
        assertNull(caller.result);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
