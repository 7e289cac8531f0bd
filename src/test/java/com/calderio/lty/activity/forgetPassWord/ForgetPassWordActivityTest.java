/*
 * Walks the forgotten-password flow from the login screen. The phone number requests an SMS code,
 * then the code and a new password are submitted, and finally login is tried with the old and the
 * new password. The server's store keeps each sent code under the phone number, and the test reads
 * it from there to type the real code.
 */
package com.calderio.lty.activity.forgetPassWord;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.logIn;
import static com.calderio.lty.Screens.loginScreen;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.type;
import static org.junit.Assert.assertTrue;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.activity.login.QuickLoginActivity;

import org.junit.Test;

import standin.Store;

public class ForgetPassWordActivityTest extends AppTestBase {

    @Test
    public void setsANewPasswordWithTheSmsCode() {
        Store.User u = newUser();
        QuickLoginActivity login = loginScreen();
        tap(login, R.id.login_forget_btn);
        ForgetPassWordActivity a = next(ForgetPassWordActivity.class);
        type(a, R.id.forget_phone_edittext, u.phone);
        tap(a, R.id.forget_phone_btn);
        // The code request is asynchronous, so the test waits until the store holds a code for
        // this phone.
        await(() -> server.store.codes.containsKey(u.phone));
        // The test expects this fixed code to pass the next button and be refused only when the
        // new password is submitted.
        type(a, R.id.forget_code_edittext, "000000");
        tap(a, R.id.forget_next_button);
        SetPassWordActivity b = next(SetPassWordActivity.class);
        type(b, R.id.set_pwd_edittext, "new123");
        type(b, R.id.set_confirm_pwd_edittext, "new123");
        tap(b, R.id.set_pwd_in_button);
        awaitToast("验证码错误");
        // The refused password screen is closed, so the retry starts again from the code screen.
        b.finish();

        type(a, R.id.forget_code_edittext, server.store.codes.get(u.phone));
        tap(a, R.id.forget_next_button);
        b = next(SetPassWordActivity.class);
        type(b, R.id.set_pwd_edittext, "new123");
        type(b, R.id.set_confirm_pwd_edittext, "new123");
        tap(b, R.id.set_pwd_in_button);
        awaitToast("密码修改成功");
        assertTrue(b.isFinishing());
        a.finish();

        // Both logins use the same login screen: 123456 must now be refused, and new123 must reach
        // MainActivity.
        logIn(login, u.phone, "123456");
        awaitToast("手机号或密码错误");
        logIn(login, u.phone, "new123");
        next(MainActivity.class);
    }
}
