/*
 * Drives the account deletion screen: the user confirms a phone number, asks the server for a
 * verification code, enters it, and confirms in a dialog before the deletion request is sent.
 * initView fills the phone field from the locally stored user record and installs text watchers
 * that keep phoneNoText and codeText current. onClick reads those two fields to build requests
 * through post, and onHttpSuccess and onHttpError receive the answers, told apart by request code.
 * A successful deletion closes the collected activities and opens QuickLoginActivity; a successful
 * code request starts a 60-second countdown on the get-code view.
 */
package com.calderio.lty.fragment.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class PhoneCodeByLogOffActivity extends BaseActivity implements BaseInterface {
    /**
     * Passed to every post call as the request tag.
     */
    private final static String TAG = "PhoneCodeByLogOffActivity";
    /**
     * Request codes are sent with each post and come back in Result.requestCode, which
     * onHttpSuccess switches on.
     */
    private final static int UPDATE_PHONE_CODE = 10032;
    private final static int USER_LOG_OFF = 10015;
    private final static int USER_LOGOUT_GET_CODE = 10073;

    @BindView(R.id.log_off_by_code_no_edittext)
    EditText logOffByCodeNoEdittext;
    @BindView(R.id.log_off_by_code_btn)
    Button logOffByCodeBtn;
    @BindView(R.id.log_off_by_code_getcode_btn)
    TextView logOffByCodeGetCode;
    @BindView(R.id.log_off_by_code_edittext)
    EditText logOffByCodeEdittext;
    @BindView(R.id.log_off_by_code_btn_back)
    ImageView logOffByCodeBtnBack;
    private Intent intent = null;
    /**
     * Holds the trimmed field contents as last seen by the text watchers; onClick validates and
     * sends these values rather than reading the EditTexts.
     */
    private String phoneNoText = "";
    private String codeText = "";
    /**
     * Read from the userDateSet preferences in initView and sent with the deletion request.
     */
    private String userId = "", token = "";
    private UserDate userDate = new UserDate();
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * The dialog is rebuilt on every confirm button click, and the OK and cancel listeners refer
     * to the latest one.
     */
    private AlertDialog.Builder builder = null;
    private AlertDialog dialog = null;
    private LayoutInflater inflater = null;
    private TextView dialogTextView;
    private Button dialogOkButton;
    private Button dialogCancelButton;
    private View customView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityCollector, whose finishAll is called in onHttpSuccess
        // before the login screen is opened.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_phone_code_by_log_off);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initView then relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getIntent().getStringExtra("phoneNo");
        sharedPreferencesHelper = new SharedPreferencesHelper(PhoneCodeByLogOffActivity.this,
                "userDateSet");
        // A missing key falls back to the supplied default before toString is called.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        userDate = DatabaseSaveMethod.getUserInfo(userId);
        // Seeds phoneNoText directly because setText on the next line runs before the watcher is
        // installed, so the watcher does not fire for it. Without this, the get-code check would
        // see an empty number until the user edited the field.
        phoneNoText = userDate.telephone;
        logOffByCodeNoEdittext.setText(userDate.telephone);
        logOffByCodeNoEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims before storing, while the checks below use the untrimmed length. A field
                // holding only "  " therefore gets the normal background, but phoneNoText becomes
                // "" and onClick rejects it.
                phoneNoText = s.toString().trim();
                // Switches the button to the disabled-looking drawable when this field is empty
                // and back when it has text. This only changes the look: the button stays
                // clickable and onClick re-checks both values.
                if (s.length() == 0) {
                    if (s.length() == 0) {
                        logOffByCodeBtn.setBackgroundResource(R.drawable.rounded_button_background_noenble);
                    }
                }
                if(s.length() != 0){
                    logOffByCodeBtn.setBackgroundResource(R.drawable.rounded_button_background);
                }
            }
        });
        logOffByCodeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field is handled the same way. Because both watchers set the same
                // button's background, its look follows whichever field was edited last.
                codeText = s.toString().trim();
                if (s.length() == 0) {
                    if (s.length() == 0) {
                        logOffByCodeBtn.setBackgroundResource(R.drawable.rounded_button_background_noenble);
                    }
                }if(s.length() != 0){
                    logOffByCodeBtn.setBackgroundResource(R.drawable.rounded_button_background);
                }
            }
        });
    }

    @OnClick({R.id.log_off_by_code_btn, R.id.log_off_by_code_btn_back, R.id.log_off_by_code_getcode_btn})
    void onClick(View view) {
        // Branches on the id of the clicked view; the binding wires all three ids to this method.
        switch (view.getId()) {
            case R.id.log_off_by_code_btn_back:
                finish();
                break;
            case R.id.log_off_by_code_getcode_btn:
                // An empty number shows a toast and sends nothing.
                if (phoneNoText.length() == 0) {
                    CommonUtils.toastShow(PhoneCodeByLogOffActivity.this, "手机号不能为空");
                    return;
                } else {
                    // Requests a code for the current number; on success onHttpSuccess starts the
                    // countdown.
                    post(TAG, USER_LOGOUT_GET_CODE,
                            ApiManager.getInstance().getApiService().userLogoutGetCode(phoneNoText), this, true);
                }
                break;
            case R.id.log_off_by_code_btn:
                if (phoneNoText.length() == 0) {
                    CommonUtils.toastShow(PhoneCodeByLogOffActivity.this, "手机号不能为空");
                    return;
                }
                if (codeText.length() == 0) {
                    CommonUtils.toastShow(PhoneCodeByLogOffActivity.this, "验证码不能为空");
                    return;
                }
                // Nothing is sent until the user presses OK in this confirmation dialog, built
                // from the file_upload_alter_layout view.
                builder = new AlertDialog.Builder(PhoneCodeByLogOffActivity.this);
                inflater = LayoutInflater.from(PhoneCodeByLogOffActivity.this);
                customView = inflater.inflate(R.layout.file_upload_alter_layout, null);
                builder.setView(customView);
                dialogTextView = customView.findViewById(R.id.file_upload_text);
                dialogTextView.setText("是否确定注销用户");
                dialogOkButton = customView.findViewById(R.id.file_upload_alter_cover);
                dialogCancelButton = customView.findViewById(R.id.file_upload_alter_cancel);
                dialog = builder.create();
                dialog.show();
                // Width and background are set after show(), so the dialog's window exists when
                // they are applied. MATCH_PARENT width and a transparent background let the custom
                // view span the screen and draw its own backdrop.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The device brand, lowercased, is captured once and sent with the deletion
                // request.
                final String brand = Build.BRAND.toLowerCase();
                dialogOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads phoneNoText and codeText when OK is pressed, not when the dialog
                        // opened, so edits made while the dialog was up are what get sent.
                        post(TAG, USER_LOG_OFF,
                                ApiManager.getInstance().getApiService().logOff(token, userId, phoneNoText, brand, codeText), PhoneCodeByLogOffActivity.this, true);
                        dialog.dismiss();
                    }
                });
                dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        Log.d("TAG", result + "ddd");
        // The server signals success with code "1"; any other code only shows the returned
        // message.
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case UPDATE_PHONE_CODE:
                    Toast.makeText(PhoneCodeByLogOffActivity.this, result.message, Toast.LENGTH_SHORT).show();
                    // Stores the new number in the local record and as the username preference
                    // before forcing a fresh login.
                    userDate.telephone = phoneNoText;
                    userDate.save();
                    sharedPreferencesHelper.put("username", userDate.telephone);
                    ActivityCollector.finishAll();
                    startActivity(new Intent(PhoneCodeByLogOffActivity.this, QuickLoginActivity.class));
                    finish();
                    break;
                case USER_LOG_OFF:
                    Toast.makeText(PhoneCodeByLogOffActivity.this, result.message, Toast.LENGTH_SHORT).show();
                    // Closes the activities held by ActivityCollector, then opens the quick login
                    // screen.
                    ActivityCollector.finishAll();
                    startActivity(new Intent(PhoneCodeByLogOffActivity.this, QuickLoginActivity.class));
                    break;
                case USER_LOGOUT_GET_CODE:
                    // Runs for 60000 ms in 1000 ms steps, that is 60 one-second ticks, on the
                    // get-code view.
                    MyCountDownTimer timer = new MyCountDownTimer(60000L, 1000L, logOffByCodeGetCode);
                    timer.start();
                    break;
            }
        } else {
            Toast.makeText(PhoneCodeByLogOffActivity.this, result.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpError(int requestCode, int errorCode, String errorMsg) {
        // A failed request only shows its message; fields and countdown are left as they were.
        Toast.makeText(PhoneCodeByLogOffActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
