/*
 * Lets the signed-in user change their phone number: enter the new number, request a verification
 * code, then submit the number with that code. Text watchers keep `phoneNoText` and `codeText` in
 * step with the two fields, and the click handler checks these copies before sending. Replies are
 * matched by request code in onHttpSuccess. A successful change saves the new number to the local
 * user record and to preferences, then calls ActivityCollector.finishAll and opens the quick-login
 * screen.
 */
package com.calderio.lty.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.control.ActivityCollector;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.MyCountDownTimer;
import com.calderio.lty.util.SharedPreferencesHelper;

public class UpdatePhoneActivity extends BaseActivity implements BaseInterface {


    private static final String TAG = "UpdatePhoneActivity";

    /**
     * Request codes handed to post and matched against t.requestCode in onHttpSuccess.
     */
    private static final int UPDATE_PHONE_CODE = 10032;//修改手机号
    private static final int REGISTER_GET_CODE = 10006;//获取验证码

    private Intent intent = null;
    /**
     * Trimmed copies of the two fields, updated on every edit; validation and requests read these,
     * not the views.
     */
    private String phoneNoText = "";//输入的手机号。
    private String codeText = "";//输入的验证码
    private String userId = "", token = "";
    private UserDate userDate = new UserDate();
    @BindView(R.id.update_phone_no_edittext)
    //获取输入手机号
    EditText updatePhoneNoEdittext;
    @BindView(R.id.update_code_edittext)
    EditText updateCodeEdittext;    //获取验证码

    @BindView(R.id.update_phone_btn)
    Button updatePhoneBtn;
    @BindView(R.id.update_phone_btn_back)
    ImageView updatePhoneBtnBack;
    @BindView(R.id.update_phone_getcode_btn)
    TextView updatePhoneGetCode;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getIntent().getStringExtra("phoneNo");
        // Same preference file the other screens read; a missing `userId` or `token` gives an
        // empty string.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // The stored record for this user, which is changed and saved again after a successful
        // number change.
        userDate = DatabaseSaveMethod.getUserInfo(userId);
        //对输入的电话号码进行监听
        updatePhoneNoEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取输入的内容
                phoneNoText = s.toString().trim();
                //判断获取到的内容是否为空.修改按钮样式。
                if (s.length() == 0 && s.length() == 0) {
                    updatePhoneBtn.setBackgroundResource(R.drawable.rounded_button_background_noenble);
                }
                // Only the background changes here; the button stays clickable whatever is typed,
                // and the click handler does the checking.
                if (s.length() != 0) {
                    updatePhoneBtn.setBackgroundResource(R.drawable.rounded_button_background);

                }

            }
        });
        updateCodeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取输入的内容
                codeText = s.toString().trim();
            }
        });


    }

    @Override
    public <T> void onHttpSuccess(Result<T> t) {
        // Any code other than "1" shows the server's message and changes nothing locally.
        if (t.code.equals("1")) {
            switch (t.requestCode) {
                case UPDATE_PHONE_CODE:
                    Toast.makeText(this, t.message, Toast.LENGTH_SHORT).show();
                    //手机号修改成功后，需要修改本地相关的。
                    userDate.telephone = phoneNoText;
                    userDate.save();
                    sharedPreferencesHelper.put("username", userDate.telephone);
                    // The other screens are closed before the login screen starts, and this one
                    // finishes as well, so the user signs in again.
                    ActivityCollector.finishAll();
                    Intent intent = new Intent(UpdatePhoneActivity.this, QuickLoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case REGISTER_GET_CODE:
                    // The countdown on the get-code view starts only after the server accepts the
                    // code request, not when it is tapped.
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000, updatePhoneGetCode);
                    myCountDownTimer.start();
                    break;
            }
        } else {
            Toast.makeText(this, t.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpError(int requestCode, int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @OnClick({R.id.update_phone_btn_back, R.id.update_phone_getcode_btn, R.id.update_phone_btn
    })
    void onClick(View view) {
        switch (view.getId()) {
            //返回按钮点击事件。
            case R.id.update_phone_btn_back:
                finish();
                break;
            //获取验证码
            case R.id.update_phone_getcode_btn:
                // No code request is sent without a number.
                if (phoneNoText.length() == 0) {
                    CommonUtils.toastShow(this, "手机号不能为空");
                    return;
                }
                // Sends phoneNoText, the field's text trimmed.
                post(TAG, REGISTER_GET_CODE, ApiManager.getInstance().getApiService().registerApp(phoneNoText), this, true);
                break;
            //修改手机号按钮点击事件
            case R.id.update_phone_btn:
                // Both the number and the code must be non-empty before the change request is sent
                // with the stored token and userId.
                if (phoneNoText.length() == 0) {
                    CommonUtils.toastShow(this, "手机号不能为空");
                    return;
                }
                if (codeText.length() == 0) {
                    CommonUtils.toastShow(this, "验证码不能为空");
                    return;
                }
                post(TAG, UPDATE_PHONE_CODE, ApiManager.getInstance().getApiService().uploaduserTelephone(token,
                        userId, phoneNoText, codeText), this, true);
                break;

        }
    }
}
