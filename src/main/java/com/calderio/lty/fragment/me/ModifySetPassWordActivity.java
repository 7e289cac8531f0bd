/*
 * Takes the old password and a new password typed twice, checks them locally, and sends them to
 * the server together with the phone number and code received from ModifyPassWordActivity. Text
 * watchers mirror the three inputs into oldPwd, newPwd and confirPwd, which onClick validates.
 * Three eye buttons each flip one input between masked and plain text, each with its own flag.
 * When the server accepts the change, the new password is saved in the "userDateSet" preferences,
 * ActivityCollector.finishAll runs, and the quick-login screen opens.
 */
package com.calderio.lty.fragment.me;

import android.content.Intent;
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
import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.control.ActivityCollector;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.regex.Pattern;

public class ModifySetPassWordActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
  private static final String TAG = "ModifySetPassWordActivity";
  /**
   * Echoed back in Result.requestCode, so onHttpSuccess reacts only to the password-change reply.
   */
  private static final int MODIFY_USER_PASSWORD = 10039;
  @BindView(R.id.modify_old_pwd_edittext)
  EditText modifyOldPwdEdittext;
  @BindView(R.id.modify_set_pwd_edittext)
  EditText modifySetPwdEdittext;
  @BindView(R.id.modify_set_confirm_pwd_edittext)
  EditText modifySetConfirmPwdEdittext;
  @BindView(R.id.modify_set_pwd_btn_back)
  ImageView modifySetPwdBtnBack;
  @BindView(R.id.modify_set_pwd_in_button)
  Button modifySetPwdInButton;
  @BindView(R.id.modify_set_pwd_btn_display_old)
  ImageView modifySetPwdBtnDisplayOld;
  @BindView(R.id.modify_set_pwd_btn_display_pwd1)
  ImageView modifySetPwdBtnDisplayPwd1;
  @BindView(R.id.modify_set_pwd_btn_display_pwd2)
  ImageView modifySetPwdBtnDisplayPwd2;
  /**
   * Both come from the previous screen's extras and stay null if the activity is started without
   * them; they are sent to the server as they are.
   */
  private String phoneNo;
  private String modifyCode;
  private String oldPwd = "";
  private String newPwd = "";
  private String confirPwd = "";

  private String token = "";
  private String userId;
  /**
   * Each flag records whether its input currently shows plain text. All start false, so the first
   * tap on an eye button switches that field to plain text.
   */
  private boolean isOldPassWord = false;
  private boolean isPasswordVisible = false;
  private boolean isConfirmPassWordVisible = false;
  private SharedPreferencesHelper sharedPreferencesHelper;
  /**
   * Two lookaheads demand at least one ASCII letter and one digit, and the body allows only ASCII
   * letters and digits, six or more of them. For example, abc123 passes, abcdef fails for lack of
   * a digit, ab12 fails on length, and abc12! fails on the symbol.
   */
  private String PWD_PATTERN = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z0-9]{6,}$";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_set_pass_word);
    ButterKnife.bind(this);
    phoneNo = getIntent().getStringExtra("phoneNo");
    modifyCode = getIntent().getStringExtra("modifyCode");
    modifySetPwdBtnBack.setOnClickListener(this);
    modifySetPwdBtnDisplayOld.setOnClickListener(this);
    modifySetPwdBtnDisplayPwd1.setOnClickListener(this);
    modifySetPwdBtnDisplayPwd2.setOnClickListener(this);
    modifySetPwdInButton.setOnClickListener(this);
    sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
    userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
    token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    modifyOldPwdEdittext.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Not trimmed, unlike the phone number on the previous screen, so spaces become part of
        // the password that is sent.
        oldPwd = s.toString();
        // The button background reflects only the old-password field; the other two inputs never
        // change it, and clicks are handled either way.
        if (s.length() == 0&&s.length() == 0) {
          modifySetPwdInButton.setBackgroundResource(R.drawable.rounded_button_background_noenble);
        }
        if (s.length() != 0) {
          modifySetPwdInButton.setBackgroundResource(R.drawable.rounded_button_background);
        }
      }
    });
    modifySetPwdEdittext.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        newPwd = s.toString();
      }
    });
    modifySetConfirmPwdEdittext.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        confirPwd = s.toString();
      }
    });

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.modify_set_pwd_btn_back:
        finish();
        break;
      case R.id.modify_set_pwd_btn_display_old:
        // The break inside the if ends the case once the field is masked again, so the show branch
        // below runs only when the flag was false.
        if (isOldPassWord){
          modifyOldPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
          isOldPassWord = false;
          modifySetPwdBtnDisplayOld.setImageResource(R.mipmap.login_icon_nodisplay);
          break;
        }
        modifyOldPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        isOldPassWord = true;
        modifySetPwdBtnDisplayOld.setImageResource(R.mipmap.login_icon_display);
        break;
      case R.id.modify_set_pwd_btn_display_pwd1:
        if (isPasswordVisible){
          modifySetPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
          isPasswordVisible = false;
          modifySetPwdBtnDisplayPwd1.setImageResource(R.mipmap.login_icon_nodisplay);
          break;
        }
        modifySetPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        isPasswordVisible = true;
        modifySetPwdBtnDisplayPwd1.setImageResource(R.mipmap.login_icon_display);
        break;
      case R.id.modify_set_pwd_btn_display_pwd2:
        if (isConfirmPassWordVisible){
          modifySetConfirmPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
          isConfirmPassWordVisible = false;
          modifySetPwdBtnDisplayPwd2.setImageResource(R.mipmap.login_icon_nodisplay);
          break;
        }
        modifySetConfirmPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        isConfirmPassWordVisible = true;
        modifySetPwdBtnDisplayPwd2.setImageResource(R.mipmap.login_icon_display);
        break;
      case R.id.modify_set_pwd_in_button:
        // Checks run in this order, and the first failure stops the click. With both new fields
        // empty, the match check passes and the pattern check then rejects the empty string.
        if (!newPwd.equals(confirPwd)) {
          CommonUtils.toastShow(this,"新密码不一致");
          return;
        }
        if (oldPwd.length()==0) {
          CommonUtils.toastShow(this,"旧密码不能为空");
          return;
        }
        if (!Pattern.matches(PWD_PATTERN, newPwd)){
          CommonUtils.toastShow(this,"密码必须包含字母和数字，不允许其他特殊字符");
          return;
        }
        // Token and userId come from the preferences read in onCreate, and phoneNo and modifyCode
        // from the extras. The old and new passwords go in the same request.
        post(TAG, MODIFY_USER_PASSWORD, ApiManager.getInstance().getApiService().uploadUserPassword(token, userId, phoneNo, oldPwd, newPwd, modifyCode), this, true);

        break;

    }
  }

  @Override
  public <T> void onHttpSuccess(Result<T> tResult) {
    // Any code other than "1" only shows the server's message and leaves the inputs as typed, so
    // the user can retry.
    if (tResult.code.equals("1")) {
      switch (tResult.requestCode) {
        case MODIFY_USER_PASSWORD:
          // The new password is stored under "pwd" before ActivityCollector.finishAll runs. The
          // quick-login screen is then started, and this screen finishes itself too.
          sharedPreferencesHelper.put("pwd", newPwd);
          ActivityCollector.finishAll();
          startActivity(new Intent(ModifySetPassWordActivity.this, QuickLoginActivity.class));
          finish();
          break;
      }
    }else {
      CommonUtils.toastShow(this,tResult.message);
    }
  }

  @Override
  public void onHttpError(int httpPhoneCode, int requestCode, String errMsg) {
    // Network or HTTP failures only show the error text, and no stored value changes.
    CommonUtils.toastShow(this,errMsg);
  }
}
