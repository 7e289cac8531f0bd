package com.calderio.lty.activity.register;

import static com.calderio.lty.Screens.awaitToast;
import static com.calderio.lty.Screens.tap;
import static com.calderio.lty.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calderio.lty.AppTestBase;
import com.calderio.lty.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registersWithACodeAndAnInviteCode() {
        Store.User inviter = newUser();
        String phone = "13600000001";
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.register_phone_edittext, phone);
        tap(a, R.id.register_phone_btn);
        await(() -> server.store.codes.containsKey(phone));
        type(a, R.id.register_code_edittext, server.store.codes.get(phone));
        type(a, R.id.register_username_edittext, "小蓝");
        type(a, R.id.register_pwd, "abc123");
        type(a, R.id.register_confirm_pwd_edittext, "abc124");
        tap(a, R.id.register_in_button);
        awaitToast("密码不一致");
        type(a, R.id.register_confirm_pwd_edittext, "abc123");
        type(a, R.id.reg_parent_invite_code_edittext, "1");
        tap(a, R.id.register_in_button);
        awaitToast("邀请码不存在");

        type(a, R.id.reg_parent_invite_code_edittext, (String) inviter.info.get("InvitationCode"));
        tap(a, R.id.register_in_button);
        awaitToast("注册成功!");
        assertTrue(a.isFinishing());
        Store.User u = server.store.byPhone(phone);
        assertEquals("abc123", u.password);
        assertEquals("小蓝", u.info.get("username"));
    }
}
