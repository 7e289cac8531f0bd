/*
 * First step of password recovery: the user enters a phone number, asks the server to send a
 * verification code, then types the code and moves on to SetPassWordActivity with both values. All
 * three buttons route through one onClick switch. The send-code request is tagged with
 * FORGET_GET_CODE so that onHttpSuccess can recognise its reply and start a 60-second countdown on
 * the send button. Server codes other than "1" and transport errors are shown as toasts.
 */
package com.calderio.lty.activity.forgetPassWord;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.MyCountDownTimer;

/**
 * “忘记密码”界面，第 1 个
 */

public class ForgetPassWordActivity extends BaseActivity implements BaseInterface {


    private static final String TAG = ForgetPassWordActivity.class.getSimpleName();
    /**
     * Passed to post and matched against Result.requestCode in onHttpSuccess to recognise the
     * send-code reply.
     */
    private static final int FORGET_GET_CODE = 10008;

    @BindView(R.id.forget_phone_edittext)
    EditText forgetPhoneEdittext;
    @BindView(R.id.forget_phone_btn)
    TextView forgetPhoneBtn;
    @BindView(R.id.forget_code_edittext)
    EditText forgetCodeEdittext;
    @BindView(R.id.forget_pwd_btn_back)
    ImageView forgetPwdBtnBack;
    @BindView(R.id.forget_next_button)
    Button forgetNextButton;

    /**
     * Hold the last values read from the inputs; they are refreshed only on a button click, not
     * while typing.
     */
    private String phoneString = "";
    private String phoneCodeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        ButterKnife.bind(this);

        // When both inputs start empty, the next button gets the disabled-looking background.
        if (forgetPhoneEdittext.getText().length() == 0 && forgetCodeEdittext.getText().length() == 0) {
            forgetNextButton.setBackgroundResource(R.drawable.rounded_button_background_noenble);
        }
        //手机号长度大于0，则修改登录跳转主页按钮背景图片
        forgetPhoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty phone text switches the next button to the active background.
                if (s.length() > 0) {
                    forgetNextButton.setBackgroundResource(R.drawable.rounded_button_background);
                }

            }
        });


    }

    @OnClick({R.id.forget_phone_btn, R.id.forget_pwd_btn_back, R.id.forget_next_button})
    void onClick(View v) {
        switch (v.getId()) {
            // 发送验证码
            case R.id.forget_phone_btn:
                phoneString = forgetPhoneEdittext.getText().toString();
                if (phoneString.length() == 0) {
                    CommonUtils.toastShow(this, "请输入手机号");
                    return;
                }
                // The countdown is not started here; it starts in onHttpSuccess only after the
                // server accepts the request.
                post(TAG, FORGET_GET_CODE, ApiManager.getInstance().getApiService().uploadPassword(phoneString), this, true);
                break;
            // 下一步
            case R.id.forget_next_button:
                phoneString = forgetPhoneEdittext.getText().toString();
                // The code is trimmed before the check, so a code of only spaces is rejected as
                // empty.
                phoneCodeStr = forgetCodeEdittext.getText().toString().trim();
                if (phoneString.trim().length() == 0) {
                    CommonUtils.toastShow(this, "请输入手机号");
                    return;
                }
                if (phoneCodeStr.length() == 0) {
                    CommonUtils.toastShow(this, "验证码不能为空");
                    return;
                }
                // Both values travel as extras under "phoneStr" and "phoneCodeStr", which
                // SetPassWordActivity reads back under the same keys.
                Intent intent = new Intent(ForgetPassWordActivity.this, SetPassWordActivity.class);
                intent.putExtra("phoneStr", phoneString);
                intent.putExtra("phoneCodeStr", phoneCodeStr);
                startActivity(intent);
                break;
            // 返回
            case R.id.forget_pwd_btn_back:
                finish();
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" counts as success; any other code shows the server's message. A successful
        // send-code reply builds a timer of 60000 ms ticking every 1000 ms, so 60 ticks run on the
        // send button.
        if ("1".equals(result.code)) {
            if (result.requestCode == FORGET_GET_CODE) {
                MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000, forgetPhoneBtn);
                myCountDownTimer.start();
            }
        } else {
            CommonUtils.toastShow(this, result.message);
        }
    }

    @Override
    public void onHttpError(int status, int requestCode, String message) {
        // Network-level failures only toast the message; status and requestCode are ignored.
        CommonUtils.toastShow(this, message);
    }
}
