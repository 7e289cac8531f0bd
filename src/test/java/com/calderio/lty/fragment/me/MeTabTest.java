/*
 * Checks what the Me tab shows from the logged-in user's record in server.store, the
 * invitation-code entry with its checks, and entries that open other screens. Each test builds a
 * new main screen with meTab(), which waits for the nickname to load.
 */
package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

public class MeTabTest extends MeTestBase {

    private static String shown(MeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsNameLevelSpaceCodesAndCoupons() {
        Store.User u = loggedInUser();
        // A VIP user with an end date shows "有效期至" followed by that date.
        u.info.put("vip", "1");
        u.info.put("vipDate", "2099-12-31");
        u.info.put("identity", "1");
        // Three coupons, one with status "1", so the count shows "2".
        addCoupon(u, "0", "0");
        addCoupon(u, "1", "0");
        addCoupon(u, "0", "1");
        // A 2 MiB file gives the "2.00MB" shown against "10GB".
        server.store.addNode(u, "/", "a.bin", false, new byte[2 * 1024 * 1024]);

        MeFragment me = meTab();

        assertEquals(u.info.get("username"), shown(me, R.id.tv_nick));
        assertEquals("有效期至2099-12-31", shown(me, R.id.tv_date));
        assertEquals(u.info.get("InvitationCode"), shown(me, R.id.me_invite_code_textview));
        assertEquals("2", shown(me, R.id.me_fragment_juan_count));
        assertEquals("2.00MB/10GB", shown(me, R.id.me_space_display));
    }

    @Test
    public void welfareCodeIsEnteredOnceAndNotOnesOwn() {
        Store.User u = loggedInUser();
        Store.User inviter = newUser();
        MeFragment me = meTab();
        TextView label = me.getView().findViewById(R.id.me_parent_invite_code_textview);
        assertEquals("可填写", label.getText().toString());

        // The user's own code is refused at once, with no server reply awaited.
        enterCode(label, (String) u.info.get("InvitationCode"));
        assertEquals("不能填写自己的蓝云大使邀请码", toast());
        // A code that matches no user is refused by the server, hence the awaited toast.
        enterCode(label, "000000");
        awaitToast("福利码不存在");
        String code = (String) inviter.info.get("InvitationCode");
        enterCode(label, code);
        await(() -> code.equals(label.getText().toString()));

        // Once accepted, the label is disabled and the inviter's code is stored as
        // newInvitationCode.
        assertFalse(label.isEnabled());
        assertEquals(code, u.info.get("newInvitationCode"));
    }

    /**
     * Types the code into the popup window the label opens, then confirms it.
     */
    private static void enterCode(TextView label, String code) {
        tap(label);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.modify_nickname_edittext)).setText(code);
        tap(popup.findViewById(R.id.modify_nickname_ok));
    }

    @Test
    public void shareOffersTheAppThroughAChooser() {
        loggedInUser();
        MeFragment me = meTab();
        tap(me.getView().findViewById(R.id.me_share_layout));

        // The share tap starts a chooser wrapping an ACTION_SEND intent whose text holds the
        // expected name.
        Intent chooser = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("蓝天云盘"));
    }

    @Test
    public void aboutUsShowsTheAppAndGoesBack() {
        loggedInUser();
        MeFragment me = meTab();
        tap(me.getView().findViewById(R.id.tv_about_us));
        Activity about = next(me.getActivity(), AboutUsActivity.class);

        assertTrue(shows(about, "蓝天云盘"));
        // The back button finishes the about screen.
        tap(about, R.id.about_us_btn_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void liveListShowsItsPage() {
        loggedInUser();
        MeFragment me = meTab();
        tap(me.getView().findViewById(R.id.tv_zhibo_list));
        Activity live = next(me.getActivity(), VlcPlayerActivity.class);

        assertTrue(shows(live, "直播列表"));
    }
}
