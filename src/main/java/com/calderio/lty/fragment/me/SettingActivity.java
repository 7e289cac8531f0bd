/*
 * Settings screen that shows the masked phone number and offers password change, account
 * cancellation, phone and theme changes, logout and back. onCreate registers the activity with
 * ActivityCollector, reads userId and token from the "userDateSet" preferences and loads the
 * user's record through DatabaseSaveMethod to get the telephone number. Every button goes through
 * one onClick that switches on the view id. Logout asks for confirmation in a custom dialog, then
 * calls ActivityCollector.finishAll, removes token and userId from the preferences and opens
 * QuickLoginActivity.
 */
package com.calderio.lty.fragment.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.calderio.lty.util.SharedPreferencesHelper;

public class SettingActivity extends BaseActivity implements BaseInterface{

    @BindView(R.id.setting_login_out)
    TextView settingLoginOut;
    @BindView(R.id.setting_log_off)
    TextView settingLogOff;

    @BindView(R.id.tv_modify_pwd)
    TextView tvModifyPwd;
    @BindView(R.id.setting_btn_back)
    ImageView settingBtnBack;
    @BindView(R.id.setting_phone_no_textview)
    TextView settingPhoneNoTextView;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Compared in onActivityResult with the request code of a returning activity.
     */
    private int REQUEST_CODE_UPDATEPHONE = 3;
    /**
     * Passed when the theme screen is launched; onActivityResult has no branch for it.
     */
    private int REQUEST_CODE_UPDATETHEME = 4;
    private String phoneNo = "";
    private String userId = "";
    /**
     * Replaced in onCreate by the stored record for userId.
     */
    private UserDate userDate = new UserDate();
    /**
     * The dialog pieces are rebuilt on every logout click; keeping them in fields lets the button
     * listeners reach dialog.
     */
    private AlertDialog.Builder builder = null;
    private AlertDialog dialog = null;
    private LayoutInflater inflater = null;
    private View customView = null;
    private Button dialogOkButton;
    private Button dialogCancelButton;
    private TextView dialogTextView;
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();

        userDate = DatabaseSaveMethod.getUserInfo(userId);
        phoneNo = userDate.telephone;
        // Keeps the first four characters, replaces characters 4 to 7 with asterisks and keeps the
        // rest, so "12345678901" becomes "1234****901". A number shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        phoneNo = phoneNo.substring(0,4)+"****"+phoneNo.substring(8,phoneNo.length());
        settingPhoneNoTextView.setText(phoneNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this request code is handled; the new number arrives in the
        // "phoneNo" extra and is masked the same way.
        if (requestCode == REQUEST_CODE_UPDATEPHONE && resultCode == RESULT_OK) {
            phoneNo = data.getStringExtra("phoneNo");
            phoneNo = phoneNo.substring(0,4)+"****"+phoneNo.substring(8,phoneNo.length());
            settingPhoneNoTextView.setText(phoneNo);
        }
    }

    /**
     * The ids listed here must match the cases below; an id listed but missing from the switch
     * would do nothing.
     */
    @OnClick({R.id.setting_btn_back,R.id.setting_updata_phone_btn,R.id.setting_updata_theme_btn,R.id.setting_login_out,R.id.setting_log_off,R.id.tv_modify_pwd})
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_modify_pwd:
                Intent modifyPassWordActivity = new Intent(this, ModifyPassWordActivity.class);
                startActivity(modifyPassWordActivity);
                break;
            case R.id.setting_log_off:

                //注销帐户跳转至发送手机验证码界面
                Intent intent1 = new Intent(this,PhoneCodeByLogOffActivity.class);
                startActivity(intent1);

                break;
            case R.id.setting_updata_phone_btn:
                Intent intent = new Intent(this, UpdatePhoneActivity.class);
                // phoneNo already holds the masked form at this point, so that is what the extra
                // carries.
                intent.putExtra("phoneNo",phoneNo);
                startActivity(intent);
                break;
            case R.id.setting_updata_theme_btn:
                Intent intent2 = new Intent(this,UpdateThemeActivity.class);
                // Launched for a result under REQUEST_CODE_UPDATETHEME.
                startActivityForResult(intent2,REQUEST_CODE_UPDATETHEME);
                break;
            case R.id.setting_login_out:
                // 退出登录
                builder = new AlertDialog.Builder(this);
                inflater = LayoutInflater.from(this);
                // Reuses the file upload confirmation layout; only its text is changed.
                customView = inflater.inflate(R.layout.file_upload_alter_layout,null);
                builder.setView(customView);
                dialogTextView = (TextView) customView.findViewById(R.id.file_upload_text);
                dialogTextView.setText("是否确定退出登录");
                dialogOkButton = (Button) customView.findViewById(R.id.file_upload_alter_cover);
                dialogCancelButton = (Button) customView.findViewById(R.id.file_upload_alter_cancel);
                dialog = builder.create();
                dialog.show();
                // The window is sized after show(): full width, with its height wrapping the
                // content.
                Window window = dialog.getWindow();

                if (null != window) {

                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // ColorDrawable(0) is fully transparent, so only the custom layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once token and userId are removed, later reads of those keys return the
                        // empty default until the next login stores them again.
                        ActivityCollector.finishAll();
                        sharedPreferencesHelper.remove("token");
                        sharedPreferencesHelper.remove("userId");
                        startActivity(new Intent(SettingActivity.this, QuickLoginActivity.class));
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
            case R.id.setting_btn_back:
                finish();
                break;
        }
    }
}
