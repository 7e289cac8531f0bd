package com.calderio.lty.activity.home;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.login.UserProtocol_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

public class AuthorizationLoginActivityTest extends AppTestBase {

    @Test
    public void confirmsTheOtherDevicesLoginOnce() {
        Store.User u = loggedInUser();
        Intent scanned = new Intent(context(), AuthorizationLoginActivity.class).putExtra("token", "web-login-1");
        AuthorizationLoginActivity a = Robolectric.buildActivity(AuthorizationLoginActivity.class, scanned).setup().get();
        tap(a, R.id.auth_login_btn);
        awaitToast("授权登录成功");
        assertTrue(a.isFinishing());
        assertEquals(u.id, server.store.records("authorizedLogin").get(0).get("userId"));

        a = Robolectric.buildActivity(AuthorizationLoginActivity.class, scanned).setup().get();
        tap(a, R.id.auth_login_btn);
        awaitToast("登录失败");
    }

    @Test
    public void showsTheAgreementPage() {
        AuthorizationLoginActivity a = Robolectric.buildActivity(AuthorizationLoginActivity.class).setup().get();
        tap(a, R.id.auth_login_user_licence);
        UserProtocol_Activity page = next(UserProtocol_Activity.class);
        assertEquals("蓝天云盘用户协议", text(page, R.id.title_name));
        WebView web = page.findViewById(R.id.user_protocol_webview);
        assertEquals("http://203.0.113.10:8080/colud-users.html", shadowOf(web).getLastLoadedUrl());
    }
}
