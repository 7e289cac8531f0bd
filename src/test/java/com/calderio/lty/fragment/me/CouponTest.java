/*
 * Checks the coupon screen reached from the Me tab: paging its list, paying with a discount
 * coupon, redeeming a trial coupon and then finding it on the used tab. Coupons are records the
 * test adds to server.store. Each screen is opened from the intent the previous one started, so
 * the steps must run in this order.
 */
package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.activity.pay.PayActivity;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import standin.Store;

public class CouponTest extends MeTestBase {

    /**
     * Sends a down at y 300, a move to y 100 and an up, all with one down time, so the view sees a
     * 200-pixel upward drag.
     */
    private static void dragUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A discount coupon's amount comes off the pay screen's price and the order; a trial is redeemed. */
    @Test
    public void couponsPageAndRedeem() {
        Store.User u = loggedInUser();
        Map<String, Object> discount = addCoupon(u, "1", "0");
        discount.put("name", "5元会员折扣券");
        // Nine more discount coupons give eleven unused coupons with the trial, one more than the
        // list's first load shows.
        for (int i = 0; i < 9; i++) {
            addCoupon(u, "1", "0");
        }
        Map<String, Object> trial = addCoupon(u, "0", "0");
        MeFragment me = meTab();
        // Only status "0" coupons are counted: here ten discounts plus one trial give "11".
        assertEquals("11", text(me.getActivity(), R.id.me_fragment_juan_count));
        tap(me.getView().findViewById(R.id.me_tiyan_layout));
        TiYanJuanActivity coupons = next(me.getActivity(), TiYanJuanActivity.class);
        RecyclerView list = coupons.findViewById(R.id.ti_yan_juan_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 10);

        // Lays the list out so its last loaded row exists before the drag asks for more.
        row(list, 9);
        dragUp(coupons.findViewById(R.id.ti_yan_juan_flash));
        await(() -> list.getAdapter().getItemCount() == 11);

        // Row 0 is the discount coupon added first, as the id check on the pay intent shows.
        tap(row(list, 0).findViewById(R.id.ti_yan_juan_item_btn));
        Intent pay = started(coupons, PayActivity.class);
        assertEquals(discount.get("id"), pay.getStringExtra("id"));
        // started() only reads the intent, so the pay screen is built from it here.
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        await(() -> "¥123".equals(text(payScreen, R.id.pay_activity_money_text)));
        tap(payScreen, R.id.pay_vip_protocol_checkbox);
        tap(payScreen, R.id.pay_in_button);
        // The order is found by the user id, and its tbPrice map carries the price the pay screen
        // showed.
        await(() -> server.store.records("payOrders").stream().anyMatch(o -> u.id.equals(o.get("userId"))));
        assertEquals("123", ((Map<?, ?>) server.store.records("payOrders").stream()
                .filter(o -> u.id.equals(o.get("userId"))).findFirst().get().get("tbPrice")).get("price"));

        // Row 10 is the trial coupon, which only the second load brought in.
        tap(row(list, 10).findViewById(R.id.ti_yan_juan_item_btn));
        assertTrue(coupons.isFinishing());
        assertEquals("TiYanJuanActivity", new SharedPreferencesHelper(coupons, "userDateSet").getSharedPreference("activity", ""));
        await(() -> "1".equals(trial.get("status")));

        // Pausing and resuming the main screen after the redeem leaves the file tab checked, so
        // the Me tab is picked again before the coupons are reopened.
        mainScreen.pause().resume();
        assertTrue(((RadioButton) me.getActivity().findViewById(R.id.nav_file)).isChecked());
        tap(me.getActivity(), R.id.nav_me);
        tap(me.getView().findViewById(R.id.me_tiyan_layout));
        TiYanJuanActivity again = next(me.getActivity(), TiYanJuanActivity.class);
        RecyclerView used = again.findViewById(R.id.ti_yan_juan_recyclerview);
        // The unused coupons the screen asks for first are in before the tab changes, so that
        // reply can't arrive after the used tab's one and replace it.
        await(() -> used.getAdapter().getItemCount() == 10);
        ((TabLayout) again.findViewById(R.id.ti_yan_juan_tablayout)).getTabAt(1).select();
        // The used tab lists just the trial redeemed above.
        await(() -> used.getAdapter().getItemCount() == 1);
    }
}
