/*
 * Shows a confirmation screen for approving a login: the token to approve arrives as the "token"
 * intent extra, while the signed-in user's id and token come from the "userDateSet" preferences.
 * Tapping the confirm button sends all three to the confirm API through the base class's post
 * under request code CONFIRM_LOGIN, and the reply comes back to onHttpSuccess or onHttpError,
 * which toast the outcome; a confirmed login also closes the screen. The back and cancel buttons
 * just finish, and the two licence links open a protocol page with a title and an address.
 */
package com.calderio.lty.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.activity.login.UserProtocol_Activity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

/**
 * 授权登录确认
 */
public class AuthorizationLoginActivity extends BaseActivity implements View.OnClickListener, BaseInterface {

    private static final String TAG = "AuthorizationLoginActivity";
    @BindView(R.id.auth_login_btn_back)
    ImageView authLoginBtnBack;
    @BindView(R.id.auth_login_user_licence)
    TextView authLoginUserLicence;
    @BindView(R.id.auth_login_private_licence)
    TextView authLoginPrivateLincence;
    @BindView(R.id.auth_login_btn)
    Button authLoginBtn;
    @BindView(R.id.auth_login_cancel_btn)
    TextView authLoginCancelBtn;

    private String userId;//用户ID
    private String token;//登录令牌
    private String userToken;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Request code that tags the confirm call; onHttpSuccess matches result.requestCode against
     * it, so the two must stay equal.
     */
    private final int CONFIRM_LOGIN = 10067;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);
        ButterKnife.bind(this);

        authLoginBtnBack.setOnClickListener(this);
        authLoginUserLicence.setOnClickListener(this);
        authLoginPrivateLincence.setOnClickListener(this);
        authLoginBtn.setOnClickListener(this);
        authLoginCancelBtn.setOnClickListener(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(AuthorizationLoginActivity.this, "userDateSet");
        // Missing preferences fall back to "", so a signed-out user sends an empty id and token
        // instead of failing here.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // If the extra is absent, userToken stays null and is passed on as null to the confirm
        // call.
        userToken = getIntent().getStringExtra("token");//待确认授权的令牌
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_login_btn_back://返回按钮
                finish();
                break;
            case R.id.auth_login_user_licence://用户协议
                UserProtocol_Activity.startUserProtocol(AuthorizationLoginActivity.this, "蓝天云盘用户协议", "http://203.0.113.10:8080/colud-users.html");
                break;
            case R.id.auth_login_private_licence://隐私政策
                UserProtocol_Activity.startUserProtocol(AuthorizationLoginActivity.this, "蓝天云盘隐私政策", "http://203.0.113.10:8080/Network-disk.html");
                break;
            case R.id.auth_login_btn://确认登录
                // Arguments go to confirm in the order session token, user id, token to approve;
                // passing this registers the activity as the receiver of the reply.
                post(TAG, CONFIRM_LOGIN, ApiManager.getInstance().getApiService().confirm(token, userId, userToken), this, true);
                break;
            case R.id.auth_login_cancel_btn://取消登录
                finish();
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" counts as success; any other code shows a fixed failure toast, ignores the
        // server's message and keeps the screen open so the user can try again.
        if ("1".equals(result.code)) {
            // A success whose requestCode is not CONFIRM_LOGIN falls through the switch and does
            // nothing.
            switch (result.requestCode) {
                case CONFIRM_LOGIN:
                    CommonUtils.toastShow(AuthorizationLoginActivity.this, result.message);
                    finish();
                    break;
            }
        } else {
            CommonUtils.toastShow(AuthorizationLoginActivity.this, "登录失败");
        }
    }

    @Override
    public void onHttpError(int requestCode, int statusCode, String message) {
        // Request-layer failures show the message that layer supplies and leave the screen open.
        CommonUtils.toastShow(AuthorizationLoginActivity.this, message);
    }
}
