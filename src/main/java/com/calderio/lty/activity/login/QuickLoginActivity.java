/*
 * Signs a user in by phone number with either a password or an SMS code, switched on the same
 * screen. Every tap goes through one onClick switch that checks the input and posts one of three
 * requests, each tagged with its request code. onHttpSuccess then branches on that code: it starts
 * the resend countdown after a code request, or, after either kind of login, stores the returned
 * user plus its token, id and phone and opens the main screen. The preferences file "userDateSet"
 * holds these values, and its saved username fills in the phone field on the next visit.
 */
package com.calderio.lty.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.activity.forgetPassWord.ForgetPassWordActivity;
import com.calderio.lty.activity.register.RegisterActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.MyCountDownTimer;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;

/**
 * 登录：手机号 + 密码，或手机号 + 短信验证码。成功后保存登录信息并进入主页。
 */
public class QuickLoginActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    private static final String TAG = "QuickLoginActivity";
    /**
     * Each post carries its request code, and the reply returns it in Result.requestCode so
     * onHttpSuccess can tell the three answers apart; the three values must stay distinct.
     */
    private static final int USER_LOGIN = 10001;
    private static final int USER_MOBILE_LOGIN = 10002;
    private static final int LOGIN_GET_CODE = 10006;

    private EditText loginPhoneEdittext, loginPwdEdittext, loginCodeEdittext;
    private TextView loginGetCodeBtn, loginSwitchBtn;
    private View loginPwdLayout, loginCodeLayout;
    /**
     * true: 验证码登录；false: 密码登录
     */
    private boolean isCodeLogin = false;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        loginPhoneEdittext = findViewById(R.id.login_phone_edittext);
        loginPwdEdittext = findViewById(R.id.login_pwd_edittext);
        loginCodeEdittext = findViewById(R.id.login_code_edittext);
        loginGetCodeBtn = findViewById(R.id.login_get_code_btn);
        loginSwitchBtn = findViewById(R.id.login_switch_btn);
        loginPwdLayout = findViewById(R.id.login_pwd_layout);
        loginCodeLayout = findViewById(R.id.login_code_layout);
        // Shows the phone saved by the last successful login; the default "" leaves the field
        // empty on first run.
        loginPhoneEdittext.setText(sharedPreferencesHelper.getSharedPreference("username", "").toString());
        // All these controls share one listener, and onClick tells them apart by view id, so a new
        // button needs its id here and a case below.
        for (int id : new int[]{R.id.login_get_code_btn, R.id.login_switch_btn, R.id.login_in_button, R.id.login_register_btn,
                R.id.login_forget_btn, R.id.login_user_licence, R.id.login_private_licence}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every click, so a number made only of spaces counts as empty in the
        // checks below.
        String phone = loginPhoneEdittext.getText().toString().trim();
        switch (v.getId()) {
            case R.id.login_switch_btn:
                // Only the layouts change here, but isCodeLogin also picks which login request is
                // sent and whether a password is stored after success.
                isCodeLogin = !isCodeLogin;
                loginPwdLayout.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
                loginCodeLayout.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
                loginSwitchBtn.setText(isCodeLogin ? "密码登录" : "验证码登录");
                break;
            case R.id.login_get_code_btn:
                if (phone.length() == 0) {
                    CommonUtils.toastShow(this, "请输入手机号");
                    return;
                }
                // The countdown starts only when the server answers this request with code "1", so
                // a failed request leaves the button usable.
                post(TAG, LOGIN_GET_CODE, ApiManager.getInstance().getApiService().registerApp(phone), this, true);
                break;
            case R.id.login_in_button:
                if (phone.length() == 0) {
                    CommonUtils.toastShow(this, "请输入手机号");
                    return;
                }
                // Both login kinds send the brand in lower case (e.g. "Samsung" becomes "samsung")
                // and "Android " followed by the release string.
                String deviceModel = Build.BRAND.toLowerCase();
                String deviceOs = "Android " + Build.VERSION.RELEASE;
                if (isCodeLogin) {
                    String code = loginCodeEdittext.getText().toString().trim();
                    if (code.length() == 0) {
                        CommonUtils.toastShow(this, "验证码不能为空");
                        return;
                    }
                    post(TAG, USER_MOBILE_LOGIN, ApiManager.getInstance().getApiService().mobileLogin(phone, code, deviceModel, deviceOs), this, true);
                } else {
                    String pwd = loginPwdEdittext.getText().toString().trim();
                    if (pwd.length() == 0) {
                        CommonUtils.toastShow(this, "请输入密码");
                        return;
                    }
                    post(TAG, USER_LOGIN, ApiManager.getInstance().getApiService().login(phone, pwd, deviceModel, deviceOs), this, true);
                }
                break;
            case R.id.login_register_btn:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget_btn:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
            case R.id.login_user_licence:
                UserProtocol_Activity.startUserProtocol(this, "蓝天云盘用户协议", "http://203.0.113.10:8080/colud-users.html");
                break;
            case R.id.login_private_licence:
                UserProtocol_Activity.startUserProtocol(this, "蓝天云盘隐私政策", "http://203.0.113.10:8080/Network-disk.html");
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Any code other than "1" stops here and toasts the server's message, whichever of the
        // three requests it answers.
        if (!"1".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
            return;
        }
        switch (result.requestCode) {
            case LOGIN_GET_CODE:
                // Runs for 60000 ms in 1000 ms steps on the get-code button.
                new MyCountDownTimer(60000L, 1000L, loginGetCodeBtn).start();
                break;
            case USER_LOGIN:
            case USER_MOBILE_LOGIN:
                // Expects content to be a list with at least one UserDate; only the first is used,
                // save() is called on it, and its token and userId go into preferences.
                UserDate userInfo = ((List<UserDate>) result.content).get(0);
                userInfo.save();
                sharedPreferencesHelper.put("token", userInfo.token);
                sharedPreferencesHelper.put("userId", userInfo.userId);
                sharedPreferencesHelper.put("username", loginPhoneEdittext.getText().toString().trim());
                // After a code login the stored password is set to "", so none is left over from
                // an earlier password login.
                sharedPreferencesHelper.put("pwd", isCodeLogin ? "" : loginPwdEdittext.getText().toString().trim());
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the login screen, so Back from the main screen does not return
                // here.
                finish();
                break;
        }
    }

    @Override
    public void onHttpError(int requestCode, int responseCode, String message) {
        // Transport errors only show the message and change no state, so the user can simply try
        // again.
        CommonUtils.toastShow(this, message);
    }
}
