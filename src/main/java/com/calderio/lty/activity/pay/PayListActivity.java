/*
 * Shows the user's payment history as a list with two tabs. initView reads userId and token from
 * stored preferences and wires up the back button and the tabs. onResume and each tab click
 * request the history for the current grade, and onHttpSuccess replaces the list's adapter with
 * the returned items. grade is the one piece of shared state: clicks change it, and the next
 * request reads it, including the one sent on returning to the screen.
 */
package com.calderio.lty.activity.pay;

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
import com.calderio.lty.adapter.PayListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;

public class PayListActivity extends BaseActivity implements BaseInterface, View.OnClickListener {
    private static final String TAG = "PayListActivity";
    @BindView(R.id.title_bg)
    LinearLayout payListTitleBg;
    @BindView(R.id.title_name)
    TextView payListTitleName;
    @BindView(R.id.title_back)
    LinearLayout payListTitleBack;
    @BindView(R.id.pay_tab_vip)
    TextView payTabVip;
    @BindView(R.id.pay_tab_space)
    TextView payTabSpace;
    @BindView(R.id.pay_list)
    RecyclerView payListRecyclerView;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Request code passed to post with every history request made here.
     */
    private final int GET_MONEY_HISTORY = 10031;
    private String userId;
    private String token = "";
    private PayListAdapter adapter;
    /**
     * Selects which history the server returns: "1" for the pay_tab_vip tab and "4" for
     * pay_tab_space. It starts at "1", so the first request matches the first tab.
     */
    private String grade = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so userId and token are already read. It asks for the selected
        // tab's type.
        post(TAG, GET_MONEY_HISTORY, ApiManager.getInstance().getApiService().getMoneyHistory(token, userId, grade), this, true);
    }

    private void initView() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        // Both values fall back to an empty string when nothing is stored, and the request is
        // still sent with them.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        payListTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        payListTitleName.setText("充值列表");
        payListTitleBack.setOnClickListener(this);
        payTabVip.setOnClickListener(this);
        payTabSpace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.pay_tab_vip:
                // grade is set before the request is built, so the call carries the new tab's
                // value. The tab colours change only after the request is queued, and clicking the
                // tab that is already selected sends the request again.
                grade = "1";
                post(TAG, GET_MONEY_HISTORY, ApiManager.getInstance().getApiService().getMoneyHistory(token, userId, grade), this, true);
                payTabSpace.setTextColor(ContextCompat.getColor(this, R.color.pay_tab_normal));
                payTabVip.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case R.id.pay_tab_space:
                grade = "4";
                post(TAG, GET_MONEY_HISTORY, ApiManager.getInstance().getApiService().getMoneyHistory(token, userId, grade), this, true);
                payTabSpace.setTextColor(ContextCompat.getColor(this, R.color.black));
                payTabVip.setTextColor(ContextCompat.getColor(this, R.color.pay_tab_normal));
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" counts as success. Any other code shows the server's message instead.
        if ("1".equals(result.code)) {
            // content is cast to a raw List with no check, so this response must carry a list.
            // Each success builds a new adapter and layout manager, replacing whatever the
            // previous tab showed.
            List list = (List) result.content;
            adapter = new PayListAdapter(list, this);
            payListRecyclerView.setAdapter(adapter);
            payListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            CommonUtils.toastShow(this, result.message);
        }
    }

    @Override
    public void onHttpError(int Where, int error, String msgStr) {
        CommonUtils.toastShow(this, msgStr);
    }
}
