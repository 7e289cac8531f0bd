/*
 * Collects a phone number and a verification code for a password change, asks the server to send
 * the code, and passes both on to ModifySetPassWordActivity. Text watchers keep phoneNo and
 * modifyCode in step with the two inputs, and onClick reads those fields rather than the views.
 * Server replies come back through onHttpSuccess and onHttpError, and MODIFY_GET_CODE tells which
 * request a reply belongs to.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.MyCountDownTimer;
import com.calderio.lty.util.SharedPreferencesHelper;

public class ModifyPassWordActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    private static final String TAG = "ModifyPassWordActivity";
    /**
     * Request code passed to post and echoed back in Result.requestCode, which lets onHttpSuccess
     * react only to the send-code reply.
     */
    private static final int MODIFY_GET_CODE =10006;
    @BindView(R.id.modify_phone_edittext)
    EditText modifyPhoneEdittext;
  @BindView(R.id.modify_code_edittext)
  EditText modifyCodeEdittext;
    @BindView(R.id.modify_phone_code_btn)
    TextView modifyPhoneBtn;
    @BindView(R.id.modify_pwd_btn_next)
    Button modifyPwdBtnNext;
    @BindView(R.id.modify_pwd_phone_btn_back)
    ImageView modifyPwdPhoneBtnBack;
    /**
     * Empty defaults keep the length checks in onClick from hitting null before the user has typed
     * anything.
     */
    private String phoneNo="";
    private String modifyCode="";
  private String token = "";
  private String userId;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass_word);
        // Binding has to happen before initView, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        initView();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }


    private void initView() {
        modifyPhoneBtn.setOnClickListener(this);
        modifyPwdBtnNext.setOnClickListener(this);
        modifyPwdPhoneBtnBack.setOnClickListener(this);
        modifyPhoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed, so input made only of spaces counts as empty in onClick.
                phoneNo = s.toString().trim();
                // Only the button's background changes here; the button stays clickable, and the
                // empty checks in onClick are what actually block moving on.
                if (s.length() == 0&&s.length() == 0) {
                    modifyPwdBtnNext.setBackgroundResource(R.drawable.rounded_button_background_noenble);
                }
                if (s.length() != 0) {
                    modifyPwdBtnNext.setBackgroundResource(R.drawable.rounded_button_background);
                }
            }
        });

      modifyCodeEdittext.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          modifyCode = s.toString().trim();
        }
      });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_pwd_btn_next:
                if (phoneNo.length()==0) {
                    CommonUtils.toastShow(this,"手机号不能为空");
                    return;
                }
                if (modifyCode.length()==0) {
                  CommonUtils.toastShow(this,"验证码不能为空");
                  return;
                }
                // Phone and code travel as extras under these exact keys, which the next screen
                // reads; finish removes this screen so that going back does not return to it.
                Intent intent = new Intent(this,ModifySetPassWordActivity.class);
                intent.putExtra("phoneNo",phoneNo);
                intent.putExtra("modifyCode", modifyCode);
                startActivity(intent);
                finish();
                break;
            case R.id.modify_pwd_phone_btn_back:
                finish();
                break;
            case R.id.modify_phone_code_btn:
                // Only the phone number is needed to request a code; the code field is not checked
                // here.
                if (phoneNo.length()==0) {
                    CommonUtils.toastShow(this,"手机号不能为空");
                    return;
                }
                post(TAG, MODIFY_GET_CODE, ApiManager.getInstance().getApiService().uploadPassword(phoneNo), this, true);
                break;

        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> tResult) {
        // Only the string "1" counts as success; any other code shows the server's message and
        // skips the request-specific handling.
        if (tResult.code.equals("1")) {
            switch (tResult.requestCode) {
                case MODIFY_GET_CODE:
                    // Reached only when the server accepted the send-code request, so the timer on
                    // the send-code view never starts after a failed request.
                    new MyCountDownTimer(60000, 1000, modifyPhoneBtn).start();
                    break;

            }
        }else {
            CommonUtils.toastShow(this,tResult.message);
        }
    }

    @Override
    public void onHttpError(int httpPhoneCode, int requestCode, String errMsg) {
        // Transport-level failures land here and only show the error text; no field or view is
        // reset.
        CommonUtils.toastShow(this,errMsg);
    }
}
