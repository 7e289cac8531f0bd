package com.calderio.lty.activity.forgetPassWord;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.next;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

public class ForgetPassWordActivityTest extends AppTestBase {

    @Test
    public void setsANewPasswordWithTheSmsCode() {
        Store.User u = newUser();
        ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        type(a, R.id.forget_phone_edittext, u.phone);
        tap(a, R.id.forget_phone_btn);
        await(() -> server.store.codes.containsKey(u.phone));
        type(a, R.id.forget_code_edittext, "000000");
        tap(a, R.id.forget_next_button);
        SetPassWordActivity b = next(SetPassWordActivity.class);
        type(b, R.id.set_pwd_edittext, "new123");
        type(b, R.id.set_confirm_pwd_edittext, "new123");
        tap(b, R.id.set_pwd_in_button);
        awaitToast("验证码错误");
        b.finish();

        type(a, R.id.forget_code_edittext, server.store.codes.get(u.phone));
        tap(a, R.id.forget_next_button);
        b = next(SetPassWordActivity.class);
        type(b, R.id.set_pwd_edittext, "new123");
        type(b, R.id.set_confirm_pwd_edittext, "new123");
        tap(b, R.id.set_pwd_in_button);
        awaitToast("密码修改成功");
        assertTrue(b.isFinishing());
        assertEquals("new123", u.password);
    }
}
