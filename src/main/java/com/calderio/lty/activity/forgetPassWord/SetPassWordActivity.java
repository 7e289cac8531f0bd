/*
 * Second step of password recovery: takes the phone number and code passed by
 * ForgetPassWordActivity, collects a new password twice and submits all three to the server. Text
 * watchers copy each trimmed input into fields as the user types, and the confirm icon compares
 * them live. The submit button checks that they match and fit PWD_PATTERN before posting, and a
 * success reply closes the screen. Two eye icons each toggle masking of one input, with a flag
 * tracking its state.
 */
package com.calderio.lty.activity.forgetPassWord;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;

import java.util.regex.Pattern;

/**
 * “忘记密码” -> “下一步”界面，第 2 个
 */
public class SetPassWordActivity extends BaseActivity implements BaseInterface {


    private static final String TAG = SetPassWordActivity.class.getSimpleName();
    private static final int FORGET_PWD = 10009;

    @BindView(R.id.set_pwd_confirm_icon)
    ImageView setPwdConfirm;
    @BindView(R.id.set_pwd_edittext)
    EditText setPwdEdittext;
    @BindView(R.id.set_confirm_pwd_edittext)
    EditText setConfirmPwdEdittext;
    @BindView(R.id.set_pwd_in_button)
    Button setPwdInButton;
    @BindView(R.id.set_pwd_btn_display_pwd1)
    ImageView setPwdBtnDisplayPwd1;
    @BindView(R.id.set_pwd_btn_display_pwd2)
    ImageView setPwdBtnDisplayPwd2;
    @BindView(R.id.set_pwd_btn_back)
    ImageView setPwdBtnBack;

    /**
     * Trimmed copies of the two inputs, updated by the text watchers rather than read when the
     * button is clicked.
     */
    private String setForgetPwd = "";
    private String setForgetPwdConfirmText = "";
    // ForgetPassWordActivity 传递过来的手机号、验证码
    private String phoneString = "";
    /**
     * Both stay null if the matching extra was not supplied.
     */
    private String phoneCodeStr = "";
    /**
     * 密码输入框是否显示明文
     */
    private boolean isPasswordVisible = false;

    /**
     * 确认密码输入框是否显示明文
     */
    private boolean isConfirmPassWordVisible = false;

    // 密码格式必须是字母+数字，不能是纯数字或纯字母
    private String PWD_PATTERN = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z0-9]{6,}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_word);
        ButterKnife.bind(this);

        //得到第一个页面传递过来的手机号
        phoneString = getIntent().getStringExtra("phoneStr");
        phoneCodeStr = getIntent().getStringExtra("phoneCodeStr");

        // 监听密码输入框当输入内容变化时的事件
        setPwdEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading or trailing spaces never reach validation or the request.
                setForgetPwd = s.toString().trim();
                // s is the untrimmed text, so a field holding only spaces still turns the button
                // active.
                if (s.length() > 0) {
                    setPwdInButton.setBackgroundResource(R.drawable.rounded_button_background);
                }
            }
        });

        // 监听确认密码输入框当输入内容变化时的事件
        setConfirmPwdEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when the confirm field changes, so editing the first password
                // afterwards does not refresh the icon. Two empty fields count as a match and show
                // the OK image.
                setForgetPwdConfirmText = s.toString().trim();
                if (setForgetPwdConfirmText.equals(setForgetPwd)) {
                    setPwdConfirm.setVisibility(View.VISIBLE);
                    setPwdConfirm.setImageResource(R.mipmap.forget_pwd_ok);
                } else {
                    setPwdConfirm.setVisibility(View.VISIBLE);
                    setPwdConfirm.setImageResource(R.mipmap.forget_pwd_no);
                }
            }
        });

        // “确定”按钮，新密码与确认密码一致且格式正确后提交
        setPwdInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is checked first, so a mismatch is reported before the format. Two
                // empty fields match but then fail the six-character minimum. The confirm copy is
                // what gets sent, and it equals setForgetPwd at that point.
                if (setForgetPwdConfirmText.equals(setForgetPwd)) {
                    // 验证密码格式
                    if (!Pattern.matches(PWD_PATTERN, setForgetPwd)) {
                        CommonUtils.toastShow(SetPassWordActivity.this, "密码必须包含字母和数字，不允许其他特殊字符");
                    } else {
                        // 修改登录密码参数：手机号、新密码、验证码
                        post(TAG, FORGET_PWD,
                                ApiManager.getInstance().getApiService().userForgetPassword(phoneString, setForgetPwdConfirmText, phoneCodeStr),
                                SetPassWordActivity.this, true);
                    }
                } else {
                    CommonUtils.toastShow(SetPassWordActivity.this, "新密码不一致");
                }
            }
        });
        // 第1个眼睛图标
        setPwdBtnDisplayPwd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PasswordTransformationMethod masks the characters, while
                // HideReturnsTransformationMethod shows them as typed. The flag and the icon
                // change together, so the next tap takes the other branch.
                if (isPasswordVisible) {
                    //密码隐藏
                    setPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPasswordVisible = false;
                    setPwdBtnDisplayPwd1.setImageResource(R.mipmap.login_icon_nodisplay);
                } else {
                    //密码显示
                    setPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordVisible = true;
                    setPwdBtnDisplayPwd1.setImageResource(R.mipmap.login_icon_display);
                }
            }
        });
        // 第2个眼睛图标
        setPwdBtnDisplayPwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the confirm field with its own flag, so the two inputs can be
                // shown independently.
                if (isConfirmPassWordVisible) {
                    //密码隐藏
                    setConfirmPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isConfirmPassWordVisible = false;
                    setPwdBtnDisplayPwd2.setImageResource(R.mipmap.login_icon_nodisplay);
                } else {
                    //密码显示
                    setConfirmPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isConfirmPassWordVisible = true;
                    setPwdBtnDisplayPwd2.setImageResource(R.mipmap.login_icon_display);
                }

            }
        });

        // “返回”按钮
        setPwdBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // On code "1" for FORGET_PWD the server message is shown and the screen closes; any other
        // code only shows the message.
        if ("1".equals(result.code)) {
            if (result.requestCode == FORGET_PWD) {
                CommonUtils.toastShow(this, result.message);
                finish();
            }
        } else {
            CommonUtils.toastShow(this, result.message);
        }
    }

    @Override
    public void onHttpError(int status, int requestCode, String message) {
        // Transport errors are shown as they come, and the user stays on the form to retry.
        CommonUtils.toastShow(this, message);
    }
}
