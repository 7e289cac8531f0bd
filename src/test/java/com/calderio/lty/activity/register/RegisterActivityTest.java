/*
 * Walks through registration from the login screen: request a code, fill in the form, and get past
 * two rejections, mismatched passwords and an unknown invitation code, before the account is
 * created. The new account is then used to log in on the login screen that was opened at the
 * start.
 */
package com.calderio.lty.activity.register;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.logIn;
import static com.calderio.lty.Screens.loginScreen;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.activity.login.QuickLoginActivity;

import org.junit.Test;

import standin.Store;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registersWithACodeAndAnInviteCodeThenLogsIn() {
        // The inviter exists only to supply an invitation code the server will accept.
        Store.User inviter = newUser();
        String phone = "13600000001";
        QuickLoginActivity login = loginScreen();
        tap(login, R.id.login_register_btn);
        RegisterActivity a = next(RegisterActivity.class);
        type(a, R.id.register_phone_edittext, phone);
        tap(a, R.id.register_phone_btn);
        await(() -> server.store.codes.containsKey(phone));
        type(a, R.id.register_code_edittext, server.store.codes.get(phone));
        type(a, R.id.register_username_edittext, "小蓝");
        type(a, R.id.register_pwd, "abc123");
        // The confirmation deliberately differs from the password to trigger the mismatch toast.
        type(a, R.id.register_confirm_pwd_edittext, "abc124");
        tap(a, R.id.register_in_button);
        awaitToast("密码不一致");
        type(a, R.id.register_confirm_pwd_edittext, "abc123");
        // "1" is used as an invitation code that no user holds.
        type(a, R.id.reg_parent_invite_code_edittext, "1");
        tap(a, R.id.register_in_button);
        awaitToast("邀请码不存在");

        type(a, R.id.reg_parent_invite_code_edittext, (String) inviter.info.get("InvitationCode"));
        tap(a, R.id.register_in_button);
        awaitToast("注册成功!");
        assertTrue(a.isFinishing());
        // The server stores the chosen username on the new account.
        assertEquals("小蓝", server.store.byPhone(phone).info.get("username"));
        // Registration finishes its own screen, so the login screen opened at the start is reused.
        logIn(login, phone, "abc123");
        next(MainActivity.class);
    }
}
