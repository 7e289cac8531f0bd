package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Drives the Me tab and the screens it opens, as a user would. */
public abstract class MeTestBase extends AppTestBase {

    /** The main screen that {@link #meTab()} showed last. */
    static ActivityController<MainActivity> mainScreen;

    /** The main screen's Me tab, once the account summary has loaded. */
    static MeFragment meTab() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        tap(main, R.id.nav_me);
        MeFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = (MeFragment) f;
        }
        TextView nick = me.getView().findViewById(R.id.tv_nick);
        await(() -> nick.getText().length() > 0);
        return me;
    }

    /** Taps an entry of the Me tab and shows the screen it opens. */
    static <T extends Activity> T fromMe(int entry, Class<T> screen) {
        MeFragment me = meTab();
        tap(me.getView().findViewById(entry));
        return next(me.getActivity(), screen);
    }

    /** A coupon of the user's, valid until 2099 ("0" a notarisation trial, other types discounts). */
    public static Map<String, Object> addCoupon(Store.User u, String type, String status) {
        Map<String, Object> c = new HashMap<>();
        c.put("id", server.store.nextId());
        c.put("userId", u.id);
        c.put("name", "0".equals(type) ? "存证体验券" : "会员折扣券");
        c.put("type", type);
        c.put("status", status);
        c.put("startTime", "2024-01-01");
        c.put("endTime", "2099-12-31");
        server.store.records("coupon").add(c);
        return c;
    }

    /** The screen that {@code from} started, opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts that {@code from} started {@code screen} (without opening it). */
    static Intent started(Activity from, Class<?> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Row {@code position} of a list, laid out on a tall screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A one-pixel PNG. */
    static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** A picture of the gallery, as the picker hands it back. */
    static Intent picked(int id) {
        Uri uri = Uri.parse("content://gallery/pictures/" + id);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PICTURE));
        return new Intent().setData(uri);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        await(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True when some text on the screen holds {@code s}. */
    static boolean shows(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    private static boolean shows(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the toast shows. */
    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }
}
