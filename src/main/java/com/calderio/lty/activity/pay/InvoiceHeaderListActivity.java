/*
 * Shows the logged-in user's saved invoice headers and opens AddInvoiceHeaderActivity from the
 * title bar's extra text button. Each time the screen resumes, it rereads the user id and token
 * from the "userDateSet" preferences and requests the list with GET_INVOICE_HEADERS. This means
 * the list also refreshes after returning from the add screen. A reply with code "1" replaces the
 * list and installs a new adapter; other codes and HTTP errors only show a toast.
 */
package com.calderio.lty.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.InvoiceHeaderListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//抬头列表界面
public class InvoiceHeaderListActivity extends BaseActivity implements View.OnClickListener, BaseInterface {

    private static final String TAG = "InvoiceHeaderListActivity";
    private static final int GET_INVOICE_HEADERS = 10034; //获取抬头列表的key
    @BindView(R.id.title_bg)
    LinearLayout invoiceHeaderListTitleBg;
    @BindView(R.id.title_name)
    TextView invoiceHeaderListTitleName;
    @BindView(R.id.title_back)
    LinearLayout invoiceHeaderListTitleBack;
    @BindView(R.id.title_mx_txt)
    TextView invoiceHeaderListTitleMx;
    @BindView(R.id.invoice_header_list_recyclerview)
    RecyclerView invoiceHeaderListRecyclerview;

    private SharedPreferencesHelper sharedPreferencesHelper;//缓存类
    private String userId = "";
    private String token = "";
    /**
     * Replaced wholesale by the reply's content on each successful fetch, never appended to. It
     * stays empty until the first reply arrives.
     */
    private List<Map> list = new ArrayList<>();

    private InvoiceHeaderListAdapter invoiceHeaderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_header_list);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Credentials are read on every resume, so a value stored while this screen was paused is
        // used by the next fetch.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        post(TAG, GET_INVOICE_HEADERS,
                ApiManager.getInstance().getApiService().getCompanyInvoiceList(token,userId),
                this, true);
    }

    private void initView() {
        // The title bar's extra text view is made visible and becomes the add button; its id is
        // handled in onClick.
        invoiceHeaderListTitleMx.setVisibility(View.VISIBLE);
        invoiceHeaderListTitleMx.setText("新增抬头");
        invoiceHeaderListTitleMx.setOnClickListener(this);

        invoiceHeaderListTitleName.setText("抬头簿");
        invoiceHeaderListTitleBack.setOnClickListener(this);
        invoiceHeaderListTitleBg.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_mx_txt://新增抬头
                startActivity(new Intent(InvoiceHeaderListActivity.this, AddInvoiceHeaderActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case GET_INVOICE_HEADERS://获取抬头列表 成功
                    // The reply content is cast unchecked to a list of maps, one map per header.
                    list = (List<Map>) result.content;
                    //填充数据
                    invoiceHeaderListAdapter = new InvoiceHeaderListAdapter(list, InvoiceHeaderListActivity.this, this);
                    invoiceHeaderListRecyclerview.setAdapter(invoiceHeaderListAdapter);
                    invoiceHeaderListRecyclerview.setLayoutManager(new LinearLayoutManager(this));
                    break;
                default:
                    break;
            }
        } else {
            CommonUtils.toastShow(InvoiceHeaderListActivity.this, result.message);
        }
    }


    @Override
    public void onHttpError(int code, int requestCode, String message) {
        CommonUtils.toastShow(InvoiceHeaderListActivity.this, message);
    }


}
