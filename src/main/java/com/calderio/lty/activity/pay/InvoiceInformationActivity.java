/*
 * Runs the invoice form for one payment: it shows the amount, fills three fields from stored user
 * data, checks the four text fields and sends an invoice request. The payment id and price come
 * from the launching Intent, and the user id and token come from the "userDateSet" preferences.
 * Text watchers copy each field's trimmed text into a string field, and the submit handler checks
 * and sends those copies, not the views. The reply comes back through the BaseInterface callbacks:
 * success closes the screen, and anything else shows a toast.
 */
package com.calderio.lty.activity.pay;

import android.content.Intent;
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

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * 开票信息
 */
public class InvoiceInformationActivity extends BaseActivity implements View.OnClickListener, BaseInterface {

    /**
     * Passed as the first argument to post.
     */
    private static final String TAG = "InvoiceInformationActivity";
    /**
     * Request code given to post, which onHttpSuccess compares with data.requestCode to recognise
     * the reply to the invoice request.
     */
    private static final int APPLY_FOR_INVOICE = 10035;

    @BindView(R.id.invoice_information_address_btn)
    TextView invoiceInformationAddressBtn;
    @BindView(R.id.title_bg)
    LinearLayout invoiceInformationTitleBg;
    @BindView(R.id.title_name)
    TextView invoiceInformationTitleName;
    @BindView(R.id.title_back)
    LinearLayout invoiceInformationTitleBack;
    @BindView(R.id.invoice_information_money)
    TextView invoiceInformationMoney;
    @BindView(R.id.invoice_information_companyname)
    EditText invoiceInformationCompanyname;
    @BindView(R.id.invoice_information_shuihao)
    EditText invoiceInformationShuiHao;
    @BindView(R.id.invoice_information_phone)
    EditText invoiceInformationPhone;
    @BindView(R.id.invoice_information_email)
    EditText invoiceInformationEmail;
    @BindView(R.id.invoice_information_submit_btn)
    Button invoiceInformationSubmitBtn;
    @BindView(R.id.invoice_information_checkbox_layout)
    LinearLayout invoiceInformationCheckboxLayout;
    @BindView(R.id.invoice_information_checkbox)
    CustomCheckBox invoiceInformationCheckBox;

    /**
     * These start as "" and are set again on each onResume.
     */
    private String userId = "", payId = "", token = "";

    /**
     * These hold trimmed copies of the four inputs and are written only by the text watchers. Each
     * stays null until its watcher first fires, so a value of all spaces ends up as "".
     */
    private String companyNameStr, shuiHaoStr, phoneStr, emailStr;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_information);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * This only wires listeners. Stored values are loaded later in onResume, so they are filled
     * after these watchers exist.
     */
    private void initView() {

        invoiceInformationAddressBtn.setOnClickListener(this);
        invoiceInformationTitleName.setText("开票信息");
        invoiceInformationTitleBack.setOnClickListener(this);
        invoiceInformationSubmitBtn.setOnClickListener(this);
        invoiceInformationCheckboxLayout.setOnClickListener(this);

        invoiceInformationTitleBg.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // The trimmed text is cached after every edit, so "  abc " is stored as "abc". The three
        // fields filled by setText in onResume fire this watcher too, which makes their cached
        // strings non-null before the user can tap submit.
        invoiceInformationCompanyname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyNameStr = s.toString().trim();
            }
        });

        invoiceInformationShuiHao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                shuiHaoStr = s.toString().trim();
            }
        });

        invoiceInformationPhone.addTextChangedListener(new TextWatcher() {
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

        invoiceInformationEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                emailStr = s.toString().trim();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from InvoiceHeaderListActivity. The
        // company, shuihao and phone fields are reset to the stored values each time, which
        // replaces any unsaved edits in them.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        invoiceInformationCompanyname.setText(sharedPreferencesHelper.getSharedPreference("companyName", "").toString());
        invoiceInformationShuiHao.setText(sharedPreferencesHelper.getSharedPreference("shuihao", "").toString());
        invoiceInformationPhone.setText(sharedPreferencesHelper.getSharedPreference("phone", "").toString());
        // The price extra is shown after a "¥" prefix, exactly as it was received.
        invoiceInformationMoney.setText("¥" + getIntent().getStringExtra("price"));
        payId = getIntent().getStringExtra("payId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoice_information_address_btn://收票地址
                startActivity(new Intent(this, InvoiceHeaderListActivity.class));
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.invoice_information_submit_btn://申请开票
                // Only the first empty field in this order gets a toast, and nothing is sent.
                // These checks call length() with no null check because the onResume setText calls
                // have already filled the first three strings through their watchers.
                if (companyNameStr.length() == 0) {
                    CommonUtils.toastShow(this, "发票抬头不能为空");
                } else if (shuiHaoStr.length() == 0) {
                    CommonUtils.toastShow(this, "纳税人识别号不能为空");
                } else if (phoneStr.length() == 0) {
                    CommonUtils.toastShow(this, "联系电话不能为空");
                } else if (emailStr == null || emailStr.length() == 0) {
                    // the email field is never prefilled, so it stays null until the user types
                    CommonUtils.toastShow(this, "联系邮箱不能为空");
                } else {
                    // The arguments go in applyForInvoice's parameter order, which puts shuiHaoStr
                    // before companyNameStr, unlike the checks above. The checkbox is sent as "1"
                    // when checked and "0" otherwise.
                    post(TAG, APPLY_FOR_INVOICE, ApiManager.getInstance().getApiService().applyForInvoice(token, userId, payId, shuiHaoStr, companyNameStr, phoneStr, emailStr, invoiceInformationCheckBox.isChecked() ? "1" : "0"), this, true);
                }
                break;
            case R.id.invoice_information_checkbox_layout:
                // Each tap on the row flips the box, so the whole layout acts as the checkbox's
                // tap area.
                if (invoiceInformationCheckBox.isChecked()) {
                    invoiceInformationCheckBox.setChecked(false);
                } else {
                    invoiceInformationCheckBox.setChecked(true);
                }
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> data) {
        // A code of "1" means success. A successful reply is acted on only if it carries
        // APPLY_FOR_INVOICE: the server message is shown and the screen closes.
        if (data.code.equals("1")) {
            if (data.requestCode == APPLY_FOR_INVOICE) {
                CommonUtils.toastShow(this, data.message);
                finish();
            }
        } else {
            // For any other code the server message is shown and the form stays open, so the user
            // can correct it and submit again.
            CommonUtils.toastShow(this, data.message);
        }
    }

    @Override
    public void onHttpError(int requestCode, int prompt, String error) {
        // Transport or parse failures only show the error text, and the request is not retried.
        CommonUtils.toastShow(this, error);
    }
}
