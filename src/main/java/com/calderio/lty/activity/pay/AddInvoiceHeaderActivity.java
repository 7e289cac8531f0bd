/*
 * Collects a company name, tax number and phone from three text fields and submits them as a new
 * invoice header for the logged-in user. Text watchers copy each field's trimmed text into a
 * member string as it changes, and onCreate reads the user id and token from the "userDateSet"
 * preferences store. Tapping save sends those five values through post with the ADD_INVOICE_HEADER
 * request code. A reply with code "1" shows the server message and closes the screen; any other
 * code or an HTTP error only shows a message and leaves the form open.
 */
package com.calderio.lty.activity.pay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

//新增抬头界面
public class AddInvoiceHeaderActivity extends BaseActivity implements BaseInterface,View.OnClickListener {

    private static final String TAG = "AddInvoiceHeaderActivity";
    /**
     * Passed to post with the save call and matched again in onHttpSuccess, which is how the save
     * reply is told apart from other requests.
     */
    private static final int ADD_INVOICE_HEADER = 10033; //添加抬头的key
    @BindView(R.id.title_bg)
    LinearLayout addInvoiceHeaderTitleBg;
    @BindView(R.id.title_name)
    TextView addInvoiceHeaderTitleName;
    @BindView(R.id.title_back)
    LinearLayout addInvoiceHeaderTitleBack;
    @BindView(R.id.add_invoice_header_companyname)
    EditText addInvoiceHeaderCompanyName;
    @BindView(R.id.add_invoice_header_shuihao)
    EditText addInvoiceHeaderShuiHao;
    @BindView(R.id.add_invoice_header_phone)
    EditText addInvoiceHeaderPhone;
    @BindView(R.id.add_invoice_header_save_btn)
    Button addInvoiceHeaderSaveBtn;

    private SharedPreferencesHelper sharedPreferencesHelper;//缓存类
    /**
     * Start as empty strings. onCreate replaces them with the stored values, using "" as the
     * lookup default.
     */
    private String userId = "";
    private String token = "";

    /**
     * Set only by the text watchers in initView, so each stays null until its field has been
     * edited at least once. Clearing a field afterwards leaves an empty string.
     */
    private String companyName;//公司名称
    private String shiHaoStr;//税号
    private String phoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice_header);
        // Must come after setContentView, so the annotated fields are found in the inflated
        // layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

    }

    private void initView() {
        addInvoiceHeaderTitleName.setText("新增抬头");
        addInvoiceHeaderTitleBack.setOnClickListener(this);
        addInvoiceHeaderTitleBg.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        addInvoiceHeaderSaveBtn.setOnClickListener(this);

        addInvoiceHeaderCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed on every edit, so typing "  abc  " stores "abc". Save always sends
                // whatever the field held after its last change.
                companyName = s.toString().trim();
            }
        });

        addInvoiceHeaderShuiHao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                shiHaoStr = s.toString().trim();
            }
        });

        addInvoiceHeaderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = s.toString().trim();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_invoice_header_save_btn:
                // Sends the member strings as they stand, not a fresh read of the fields, so an
                // untouched field goes out as null and a cleared one as "". The argument order is
                // token, userId, tax number, company name, phone.
                post(TAG, ADD_INVOICE_HEADER,
                        ApiManager.getInstance().getApiService().saveCompanyInvoice(token,userId,shiHaoStr,companyName,phoneStr),
                        this, true);
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only the string "1" counts as success. Any other code shows the server's message and
        // keeps the form filled for another try.
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case ADD_INVOICE_HEADER://添加抬头 成功
                    CommonUtils.toastShow(AddInvoiceHeaderActivity.this, result.message);
                    // Closing returns to the previous screen. InvoiceHeaderListActivity refetches
                    // its list in onResume, so a header added here shows up there.
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            CommonUtils.toastShow(AddInvoiceHeaderActivity.this, result.message);
        }
    }

    @Override
    public void onHttpError(int code, int requestCode, String message) {
        // Only shows the message. The typed values stay in the fields and members, so tapping save
        // again resends them.
        CommonUtils.toastShow(AddInvoiceHeaderActivity.this, message);
    }


}
