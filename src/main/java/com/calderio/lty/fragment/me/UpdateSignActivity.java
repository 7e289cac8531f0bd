/*
 * Shows the user's signature in an editable field, lets the user change it, and sends it to the
 * server. onCreate binds the views, reads the user id and token from stored preferences, and fills
 * the field from the "sign" intent extra. A text watcher keeps signStr and the character counter
 * in step with the field. onClick either closes the screen or, when signStr is not empty, posts
 * saveUserInfo with the new signature and closes.
 */
package com.calderio.lty.fragment.me;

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
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

public class UpdateSignActivity extends BaseActivity implements View.OnClickListener,BaseInterface{

    private static final String TAG = "UpdateSignActivity";
    @BindView(R.id.update_sign_btn_back)
    ImageView updateSignBtnBack;
    @BindView(R.id.update_sign_edittext)
    EditText updateSignEditText;
    @BindView(R.id.update_sign_count)
    TextView updateSignCount;
    @BindView(R.id.update_sign_update_button)
    Button updateSignUpdateButton;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    private String userId;
    private String signStr;
    /**
     * Passed to post together with TAG as the identifier for this request.
     */
    private final int UPDATE_USER_INFO = 10042;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sign);

        ButterKnife.bind(this);

        updateSignBtnBack.setOnClickListener(this);
        updateSignUpdateButton.setOnClickListener(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        // Both values default to an empty string when no preference is stored, and that empty
        // string is what gets sent in the request.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        signStr = getIntent().getStringExtra("sign");
        updateSignEditText.setText(signStr);
        // Only afterTextChanged does anything; the two other callbacks are required by the
        // interface.
        updateSignEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 15, for example "7/15" for a seven-character
                // text. It only displays the count and does not trim the text.
                updateSignCount.setText(s.length() + "/15");
                signStr = s.toString();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_sign_btn_back:
                finish();
                break;
            case R.id.update_sign_update_button:
                // A non-empty signature is sent as the second argument to RequestMap.saveUserInfo,
                // with the other seven arguments left empty. finish() runs right after post
                // returns, without waiting for a response.
                if (signStr.length() > 0) {
                    post(TAG, UPDATE_USER_INFO, ApiManager.getInstance().getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, signStr, "", "", "", "", "", "", ""), null), this, true);
                    finish();
                } else {
                    CommonUtils.toastShow(this, "签名不能为空");
                }
        }
    }
}
