package com.calderio.lty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.activity.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** What a user does on the screens: type, tap, follow the screen that opens, read a toast. */
public final class Screens {
    private Screens() {
    }

    /** The screen of each kind that next() showed last, to pause, stop and resume as the system does. */
    public static final Map<Class<?>, ActivityController<?>> shown = new HashMap<>();

    /** Starts the app as the launcher does. */
    public static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** From the launcher to the login screen (no login stored). */
    public static QuickLoginActivity loginScreen() {
        launch();
        return next(QuickLoginActivity.class);
    }

    /** Logs in on the login screen with phone and password. */
    public static void logIn(QuickLoginActivity a, String phone, String password) {
        type(a, R.id.login_phone_edittext, phone);
        type(a, R.id.login_pwd_edittext, password);
        tap(a, R.id.login_in_button);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the app starts, checks it is the expected one, and shows it. */
    public static <T extends Activity> T next(Class<T> screen) {
        AppTestBase.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.put(screen, controller);
        return controller.get();
    }

    /** Waits until the latest toast says this. */
    public static void awaitToast(String text) {
        AppTestBase.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
