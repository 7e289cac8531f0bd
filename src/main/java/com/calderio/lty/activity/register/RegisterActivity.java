/*
 * Runs the sign-up screen: it wires the phone, code, password, confirm-password, user name and
 * invite-code fields, validates them when the register button is tapped, and sends network
 * requests through post with one of three request codes. Replies come back to onHttpSuccess, which
 * switches on that same code. A sent verification code starts a 60-second countdown on the
 * get-code view, an accepted invite code triggers the actual registration, and a finished
 * registration closes the screen. Any reply whose code is not "1", and any transport error, is
 * shown as a toast and leaves the form as it was.
 */
package com.calderio.lty.activity.register;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calderio.lty.R;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.MyCountDownTimer;

import java.util.regex.Pattern;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener  ,BaseInterface {
    private ImageView registerBackBtn;
    private TextView registerGetCodeTextView;
    private EditText registerPhoneEdittext,registerPwd,registerCodeEdittext,registerUserName, registerParentInviteCode;
    private Button registerInButton ;
    private  final static String TAG = "RegisterActivity";
    /**
     * Request codes passed to post and matched in onHttpSuccess to tell the three replies apart,
     * so each must differ from the others.
     */
    private final  static int REGISTER_GET_CODE = 10006;
    private final  static int REGISTER_IN = 10007;
    private final  static int PARENT_INVITE_CODE = 10051;
    private EditText registerConfirmPwd;
    private ImageView registerConfirmPwdTip;
    /**
     * Trimmed copies of the two password fields. The confirm-field watcher refreshes them on each
     * edit, and the register click overwrites them again just before comparing, so the comparison
     * uses the current text.
     */
    private String registerConfirmPwdText,registerPwdText;
    /**
     * Track whether each password field currently shows plain text. The eye buttons flip them and
     * pick the matching icon.
     */
    private boolean isPasswordVisible = false;
    private boolean isConfirmPassWordVisible = false;
    private ImageView regPwdDisplay;
    private ImageView regConfirmPwdDisplay;
    /**
     * Requires at least one ASCII letter and one digit, allows only letters and digits, and needs
     * at least six characters. "abc123" matches, "abcdef" fails for lacking a digit, and "abc12!"
     * fails because of the symbol.
     */
    private String PWD_PATTERN  = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z0-9]{6,}$";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_register);


        // Lets the layout extend under a transparent status bar on API 21 and up, or under a
        // translucent one on API 19 and 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置透明状态栏,这样才能让 ContentView 向上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }



        // On API 21 and up this block runs after the one above, and its setSystemUiVisibility call
        // replaces the whole flag set, so these are the flags that stay. From API 23 the
        // light-status-bar flag asks for dark status icons over the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flag = 0;
            if (Build.VERSION.SDK_INT >= 23) {

                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            }else{
                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE ;
            }
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);


        }

        initView();
        // Shows the disabled-style background only when all four required fields start empty. The
        // check happens once, before the phone watcher that later restores the normal background
        // is attached.
        if(registerPhoneEdittext.getText().length()==0&&registerPwd.getText().length()==0&&registerConfirmPwd.getText().length()==0&&registerCodeEdittext.getText().length()==0){
            registerInButton.setBackgroundResource(R.drawable.rounded_button_background_noenble);
        }
    }

    /**
     * Must run after setContentView, since every findViewById here resolves against that layout.
     * It also registers this activity as the click listener for the back, get-code, register and
     * both eye views.
     */
    private void initView() {
        registerPhoneEdittext = findViewById(R.id.register_phone_edittext);
        registerGetCodeTextView = findViewById(R.id.register_phone_btn);
        registerGetCodeTextView.setOnClickListener(this);
        registerPwd  = findViewById(R.id.register_pwd);
        registerCodeEdittext = findViewById(R.id.register_code_edittext);
        registerInButton = findViewById(R.id.register_in_button);
        registerUserName = findViewById(R.id.register_username_edittext);
        registerInButton.setOnClickListener(this);
        registerConfirmPwd = findViewById(R.id.register_confirm_pwd_edittext);
        registerConfirmPwdTip= findViewById(R.id.register_pwd_confirm_icon);
        registerBackBtn = findViewById(R.id.register_btn_back);
        registerBackBtn.setOnClickListener(this);
        regPwdDisplay =  findViewById(R.id.register_btn_display_pwd1);
        regConfirmPwdDisplay = findViewById(R.id.register_btn_display_pwd2);
        regPwdDisplay.setOnClickListener(this);
        regConfirmPwdDisplay.setOnClickListener(this);
        registerParentInviteCode= findViewById(R.id.reg_parent_invite_code_edittext);
        registerPhoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone field drives this background change, and only towards the enabled
                // look.
                if(s.length()!=0){
                    registerInButton.setBackgroundResource(R.drawable.rounded_button_background);
                }
            }
        });
        registerConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the first password field at the moment the confirm field changes, so both
                // values are taken together.
                registerPwdText =  registerPwd.getText().toString().trim();
                registerConfirmPwdText = s.toString().trim();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_btn_back:
                finish();
                break;
            case R.id.register_btn_display_pwd1:
                // HideReturnsTransformationMethod shows the characters as typed and
                // PasswordTransformationMethod masks them. The flag and the icon are updated in
                // step so that the next tap reverses the change.
                if (isPasswordVisible) {
                    // 如果密码可见，改为不可见
                    registerPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPasswordVisible = false;
                    regPwdDisplay.setImageResource(R.mipmap.login_icon_nodisplay);
                } else {
                    // 如果密码不可见，改为可见
                    registerPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordVisible = true;
                    regPwdDisplay.setImageResource(R.mipmap.login_icon_display);
                }

                break;
            case R.id.register_btn_display_pwd2:
                if (isConfirmPassWordVisible) {
                    // 如果密码可见，改为不可见
                    registerConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isConfirmPassWordVisible = false;
                    regConfirmPwdDisplay.setImageResource(R.mipmap.login_icon_nodisplay);
                } else {
                    // 如果密码不可见，改为可见
                    registerConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isConfirmPassWordVisible = true;
                    regConfirmPwdDisplay.setImageResource(R.mipmap.login_icon_display);
                }
                break;
            case R.id.register_in_button:
                // Checks run in a fixed order and stop at the first failure with a toast: phone,
                // password length, code, match, then pattern. For example, "abcdef" typed in both
                // fields passes the first four and is rejected only by the pattern.
                if (registerPhoneEdittext.getText().toString().trim().length() == 0) {
                    CommonUtils.toastShow(this,"请输入手机号");
                    return;
                }
                // Both this length test and the pattern check use trimmed text, whereas the
                // registration request sends the field text untrimmed.
                if (registerPwd.getText().toString().trim().length() < 6) {
                    CommonUtils.toastShow(this,"密码不能少于6位");
                    return;
                }
                if (registerCodeEdittext.getText().toString().trim().length() == 0) {
                    CommonUtils.toastShow(this,"验证码不能为空");
                    return;
                }
                // 以当前输入内容进行比较
                registerPwdText = registerPwd.getText().toString().trim();
                registerConfirmPwdText = registerConfirmPwd.getText().toString().trim();
                if (!registerConfirmPwdText.equals(registerPwdText)) {
                    CommonUtils.toastShow(this,"密码不一致");
                    return;
                }
                if(!Pattern.matches(PWD_PATTERN,registerPwdText)){
                    CommonUtils.toastShow(this,"密码必须包含字母和数字，不允许其他特殊字符");
                    return;
                } 
                
                // With an invite code, registration waits for selectInvitationCode to succeed; the
                // PARENT_INVITE_CODE branch of onHttpSuccess then posts registerUser with the
                // fields as they are at that moment. Without an invite code, registerUser is
                // posted directly with an empty invite code.
                if(registerParentInviteCode.getText().length()!=0){
                    post(TAG,PARENT_INVITE_CODE, ApiManager.getInstance().getApiService().
                            selectInvitationCode(registerParentInviteCode.getText().toString()),RegisterActivity.this,true);
                }else{
                    post(TAG,REGISTER_IN, ApiManager.getInstance().getApiService().registerUser(registerPwd.getText().toString(),registerPhoneEdittext.getText().toString(),registerCodeEdittext.getText().toString(),registerParentInviteCode.getText().toString(),registerUserName.getText().toString()),RegisterActivity.this,true);

                }

                break;
            case R.id.register_phone_btn:
                // Only emptiness is checked before requesting a code. A failed send comes back as
                // a toast from onHttpSuccess or onHttpError.
                if(registerPhoneEdittext.getText().toString().trim().length()==0){
                    CommonUtils.toastShow(this,"请输入手机号");
                    return;
                }

                Log.d("TAG", registerPhoneEdittext.getText().toString().trim());
                post(TAG,REGISTER_GET_CODE, ApiManager.getInstance().getApiService().registerApp(registerPhoneEdittext.getText().toString()),RegisterActivity.this,true);


                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only a code of "1" counts as success. For any other value the server message is toasted
        // whatever the request was, so a rejected invite code never reaches registration.
        if ("1".equals(result.code)) { // 业务成功
            switch (result.requestCode) {
                case REGISTER_GET_CODE:
                    // Runs 60000 ms in total with 1000 ms ticks, giving sixty one-second steps on
                    // the get-code view.
                    MyCountDownTimer countDownTimer = new MyCountDownTimer(60000L, 1000L, registerGetCodeTextView);
                    countDownTimer.start();
                    break;
                case REGISTER_IN:
                    CommonUtils.toastShow(this,"注册成功!");
                    finish();
                    break;
                case PARENT_INVITE_CODE:
                    post(TAG,REGISTER_IN, ApiManager.getInstance().getApiService().registerUser(registerPwd.getText().toString(),registerPhoneEdittext.getText().toString(),registerCodeEdittext.getText().toString(),registerParentInviteCode.getText().toString(),registerUserName.getText().toString()),RegisterActivity.this,true);
                    break;
            }

        } else { // 业务错误
            CommonUtils.toastShow(this,result.message);

        }
    }

    @Override
    public void onHttpError(int requestCode, int errorType, String errorMsg) {

        // Transport failures for all three requests end the same way: a toast, with no retry and
        // no state change.
        CommonUtils.toastShow(this,errorMsg);
    }
}
