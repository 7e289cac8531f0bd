/*
 * Drives the account settings reached from the Me tab: changing the phone number, changing the
 * password, choosing a theme, logging out and closing the account. Each test opens the settings
 * screen through the Me tab's menu, acts through the screens it starts, and checks the result in
 * the server store, the "userDateSet" preferences and, where a login matters, a direct login call.
 * Screens that end the session are expected to start the login screen and finish settings. Codes
 * are read from the server store once it has issued them.
 */
package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;

import com.calderio.lty.R;
import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Test;

import java.io.IOException;

import standin.Store;

public class AccountTest extends MeTestBase {

    private static SettingActivity settings() {
        MeFragment me = meTab();
        tap(me.getView().findViewById(R.id.me_fragment_setting_menu));
        return next(me.getActivity(), SettingActivity.class);
    }

    private static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(context(), "userDateSet");
    }

    /** True when the server lets the phone log in with the password. */
    private static boolean logsIn(String phone, String password) throws IOException {
        // Calls the login API synchronously, bypassing the screens; a response code of "1" counts
        // as success.
        return "1".equals(ApiManager.getInstance().getApiService().login(phone, password, "robolectric", "android")
                .execute().body().code);
    }

    private static String awaitCode(String phone) {
        await(() -> server.store.codes.containsKey(phone));
        return server.store.codes.get(phone);
    }

    @Test
    public void newPhoneNumberNeedsItsCodeAndLogsOut() {
        Store.User u = loggedInUser();
        SettingActivity settings = settings();
        // The number is shown masked: the first four digits, four asterisks, then the digits from
        // index 8, so 13812345678 shows as "1381****678".
        assertEquals(u.phone.substring(0, 4) + "****" + u.phone.substring(8), text(settings, R.id.setting_phone_no_textview));
        tap(settings, R.id.setting_updata_phone_btn);
        UpdatePhoneActivity update = next(settings, UpdatePhoneActivity.class);

        type(update, R.id.update_phone_no_edittext, "13700000001");
        tap(update, R.id.update_phone_getcode_btn);
        String code = awaitCode("13700000001");
        // "000000" is used as a wrong code before the issued one is entered.
        type(update, R.id.update_code_edittext, "000000");
        tap(update, R.id.update_phone_btn);
        awaitToast("验证码错误");
        type(update, R.id.update_code_edittext, code);
        tap(update, R.id.update_phone_btn);

        // Changing the number ends the session, so the login screen is started and settings is
        // finished.
        started(update, QuickLoginActivity.class);
        assertTrue(settings.isFinishing());
        // The server updates the user in place, so the same Store.User object now carries the new
        // number.
        assertEquals("13700000001", u.phone);
        assertEquals("13700000001", prefs().getSharedPreference("username", ""));
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws IOException {
        Store.User u = loggedInUser();
        SettingActivity settings = settings();
        tap(settings, R.id.tv_modify_pwd);
        ModifyPassWordActivity step1 = next(settings, ModifyPassWordActivity.class);
        type(step1, R.id.modify_phone_edittext, u.phone);
        tap(step1, R.id.modify_phone_code_btn);
        type(step1, R.id.modify_code_edittext, awaitCode(u.phone));
        tap(step1, R.id.modify_pwd_btn_next);
        ModifySetPassWordActivity step2 = next(step1, ModifySetPassWordActivity.class);

        // "123456" is the password test users start with.
        type(step2, R.id.modify_old_pwd_edittext, "123456");
        type(step2, R.id.modify_set_pwd_edittext, "abc123");
        type(step2, R.id.modify_set_confirm_pwd_edittext, "abc124");
        tap(step2, R.id.modify_set_pwd_in_button);
        // The mismatch check comes first and answers at once, so the toast is read without
        // waiting.
        assertEquals("新密码不一致", toast());
        type(step2, R.id.modify_set_pwd_edittext, "abcdef");
        type(step2, R.id.modify_set_confirm_pwd_edittext, "abcdef");
        tap(step2, R.id.modify_set_pwd_in_button);
        // A password of letters only is rejected for lacking a digit.
        assertEquals("密码必须包含字母和数字，不允许其他特殊字符", toast());
        type(step2, R.id.modify_set_pwd_edittext, "abc123");
        type(step2, R.id.modify_set_confirm_pwd_edittext, "abc123");
        tap(step2, R.id.modify_set_pwd_in_button);

        started(step2, QuickLoginActivity.class);
        assertTrue(settings.isFinishing());
        // The new password is also kept in the preferences.
        assertEquals("abc123", prefs().getSharedPreference("pwd", ""));
        assertTrue(logsIn(u.phone, "abc123"));
        // The old password must stop working on the server.
        assertFalse(logsIn(u.phone, "123456"));
    }

    @Test
    public void themeChoiceIsKept() {
        loggedInUser();
        SettingActivity settings = settings();
        tap(settings, R.id.setting_updata_theme_btn);
        UpdateThemeActivity theme = next(settings, UpdateThemeActivity.class);

        // The third item of the theme grid sits at index 2.
        CheckBox third = ((GridView) theme.findViewById(R.id.update_theme_gridView)).getChildAt(2)
                .findViewById(R.id.image_item_checkbox);
        third.setPressed(true);
        tap(third);

        // The chosen item's index is stored as groundId.
        assertEquals(2, prefs().getSharedPreference("groundId", 0));
    }

    @Test
    public void logOutForgetsTheLoginAndShowsTheLoginScreen() {
        loggedInUser();
        SettingActivity settings = settings();
        tap(settings, R.id.setting_login_out);
        // The confirmation dialog's cover view is the control that confirms the logout.
        tap(dialog().findViewById(R.id.file_upload_alter_cover));

        started(settings, QuickLoginActivity.class);
        assertTrue(settings.isFinishing());
        // Logging out clears the token and user id to empty strings.
        assertEquals("", prefs().getSharedPreference("token", ""));
        assertEquals("", prefs().getSharedPreference("userId", ""));
    }

    @Test
    public void closedAccountCanNoLongerLogIn() throws IOException {
        Store.User u = loggedInUser();
        SettingActivity settings = settings();
        tap(settings, R.id.setting_log_off);
        PhoneCodeByLogOffActivity logOff = next(settings, PhoneCodeByLogOffActivity.class);
        // The closing screen is filled in with the account's own number.
        assertEquals(u.phone, text(logOff, R.id.log_off_by_code_no_edittext));

        tap(logOff, R.id.log_off_by_code_getcode_btn);
        type(logOff, R.id.log_off_by_code_edittext, awaitCode(u.phone));
        tap(logOff, R.id.log_off_by_code_btn);
        tap(dialog().findViewById(R.id.file_upload_alter_cover));

        started(logOff, QuickLoginActivity.class);
        assertTrue(settings.isFinishing() && logOff.isFinishing());
        // The account is marked closed, can no longer log in, and can no longer be found by its
        // number.
        assertTrue(u.closed);
        assertFalse(logsIn(u.phone, "123456"));
        assertNull(server.store.byPhone(u.phone));
    }
}
