/*
 * Drives the home screen's scan button through a scanner intent to the authorization screen,
 * confirms a web login and then replays the same scanned code. The first confirm must record the
 * signed-in user on the server and close the screen. The second confirm, on a screen built from
 * the same intent, must fail.
 */
package com.calderio.lty.activity.home;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.launch;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

public class AuthorizationLoginActivityTest extends AppTestBase {

    @Test
    public void confirmsTheScannedLoginOfAnotherDeviceOnce() {
        Store.User u = loggedInUser();
        launch();
        MainActivity m = next(MainActivity.class);
        tap(m, R.id.home_icon_scan_code_imageview);
        Intent scan = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // No scanner runs here: the test hands back RESULT_OK with a SCAN_RESULT extra, and that
        // result is what opens the authorization screen.
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "web-login-1"));
        AuthorizationLoginActivity a = next(AuthorizationLoginActivity.class);
        tap(a, R.id.auth_login_btn);
        awaitToast("授权登录成功");
        assertTrue(a.isFinishing());
        assertEquals(u.id, server.store.records("authorizedLogin").get(0).get("userId"));

        // This reuses the same intent, so the same scanned code is confirmed a second time and the
        // failure toast is expected.
        a = Robolectric.buildActivity(AuthorizationLoginActivity.class, a.getIntent()).setup().get();
        tap(a, R.id.auth_login_btn);
        awaitToast("登录失败");
    }
}
