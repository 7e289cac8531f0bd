/*
 * Drives the login screen against the test server and checks what a successful login leaves
 * behind. The password path first sends a wrong password and expects the rejection toast, then
 * logs in on the same screen. The SMS path does the same with a wrong code and then the code the
 * server issued. After each success the session is read back from the "userDateSet" preferences
 * and, for the password path, from the local user table. A third test follows the privacy-policy
 * link and fetches the page the web view was pointed at.
 */
package com.calderio.lty.activity.login;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.logIn;
import static com.calderio.lty.Screens.loginScreen;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.text;
import static com.calderio.lty.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Store;

public class QuickLoginActivityTest extends AppTestBase {

    @Test
    public void logsInWithThePassword() {
        Store.User u = newUser();
        QuickLoginActivity a = loginScreen();
        // "654321" is used as the wrong password; the later successful login with "123456" is what
        // accounts from newUser are expected to accept.
        logIn(a, u.phone, "654321");
        awaitToast("手机号或密码错误");
        logIn(a, u.phone, "123456");
        next(MainActivity.class);
        // The session lives in the "userDateSet" preferences file; each key is read with an empty
        // default, so a value that was never written fails the equality instead of throwing.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(context(), "userDateSet");
        assertEquals(u.token, prefs.getSharedPreference("token", ""));
        assertEquals(u.id, prefs.getSharedPreference("userId", ""));
        assertEquals(u.phone, prefs.getSharedPreference("username", ""));
        // A successful login is expected to also store the user's row in the local database.
        assertNotNull(DatabaseSaveMethod.getUserInfo(u.id));
    }

    @Test
    public void logsInWithAnSmsCode() {
        Store.User u = newUser();
        QuickLoginActivity a = loginScreen();
        // The screen starts in password mode, so it is switched before the code field is used.
        tap(a, R.id.login_switch_btn);
        type(a, R.id.login_phone_edittext, u.phone);
        tap(a, R.id.login_get_code_btn);
        // The server records the code only after the request reaches it; reading the map earlier
        // would return null.
        await(() -> server.store.codes.containsKey(u.phone));
        type(a, R.id.login_code_edittext, "000000");
        tap(a, R.id.login_in_button);
        awaitToast("验证码错误");
        // The code the server actually issued, read back from its store.
        type(a, R.id.login_code_edittext, server.store.codes.get(u.phone));
        tap(a, R.id.login_in_button);
        next(MainActivity.class);
        assertEquals(u.token, new SharedPreferencesHelper(context(), "userDateSet").getSharedPreference("token", ""));
    }

    /** The page the screen loads is served, a document of that title. */
    @Test
    public void showsThePrivacyPolicy() throws Exception {
        QuickLoginActivity a = loginScreen();
        tap(a, R.id.login_private_licence);
        UserProtocol_Activity page = next(UserProtocol_Activity.class);
        assertEquals("蓝天云盘隐私政策", text(page, R.id.title_name));
        WebView web = page.findViewById(R.id.user_protocol_webview);
        // The URL is built from server.baseUrl(), so the policy page is served by the test server
        // rather than a remote host.
        assertEquals(server.baseUrl() + "/Network-disk.html", shadowOf(web).getLastLoadedUrl());
        // Fetching the same URL confirms the server returns a real document with the expected
        // heading; try-with-resources closes the stream.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>蓝天云盘隐私政策</h1>"));
        }
    }
}
