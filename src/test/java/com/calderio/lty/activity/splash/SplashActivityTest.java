/*
 * Launches the app and checks where the splash screen sends it: to the main screen with a stored
 * login, which also fills the local user row and records the first run once, or to the login
 * screen with no login or a token the server refuses.
 */
package com.calderio.lty.activity.splash;

import static com.calderio.lty.Screens.launch;
import static com.calderio.lty.Screens.next;
import static org.junit.Assert.assertEquals;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import standin.Store;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void aStoredLoginOpensTheMainScreenAndTheFirstRunIsCountedOnce() {
        Store.User u = loggedInUser();
        // The brand includes the user id so this test's first-run record can be told apart; it is
        // matched below in lower case.
        ShadowBuild.setBrand("Brand" + u.id);
        launch();
        next(MainActivity.class);
        UserDate row = DatabaseSaveMethod.getUserInfo(u.id);
        assertEquals(u.phone, row.telephone);
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context(), "userDateSet");
        // The first-run count is awaited before relaunching, so the second launch sees it already
        // recorded.
        await(() -> "1".equals(prefs.getSharedPreference("downloadNumber", "")));
        launch();
        next(MainActivity.class);
        // Two launches must leave exactly one first-run record for this device.
        assertEquals(1, server.store.records("numberDownload").stream().filter(r -> ("brand" + u.id).equals(r.get("deviceModel"))).count());
    }

    @Test
    public void noLoginOrARefusedTokenOpensTheLoginScreen() {
        launch();
        next(QuickLoginActivity.class);
        Store.User u = newUser();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context(), "userDateSet");
        prefs.put("userId", u.id);
        // A token the server does not know stands for an expired login and must not open the main
        // screen.
        prefs.put("token", "expired");
        launch();
        next(QuickLoginActivity.class);
    }
}
