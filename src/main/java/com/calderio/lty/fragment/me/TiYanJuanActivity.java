/*
 * Shows a tabbed, paged list of coupons fetched with ApiManager's couponList call and shown by
 * TiYanJuanListAdapter in a RecyclerView inside a SmartRefreshLayout. The selected tab position is
 * sent as the type string ("0", "1" or "2"), and dataType remembers it so load-more asks for the
 * same type. currentPage and addType are shared by the tab listener, the load-more listener and
 * the HTTP callbacks. A tab switch resets to page 1 with addType "flash", so the response replaces
 * the list. Load-more advances the page and sets "add", so the response is appended; a failed
 * request rolls the page back and shows a toast.
 */
package com.calderio.lty.fragment.me;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.TiYanJuanListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.Map;

public class TiYanJuanActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    @BindView(R.id.ti_yan_juan_btn_back)
    ImageView tiYanJuanBtnBack;
    @BindView(R.id.ti_yan_juan_tablayout)
    TabLayout tiYanJuanTabLayout;
    @BindView(R.id.ti_yan_juan_recyclerview)
    RecyclerView tiYanJuanRecyclerview;
    @BindView(R.id.ti_yan_juan_flash)
    SmartRefreshLayout tiYanJuanFlash;
    @BindView(R.id.ti_yan_empty_layout)
    RelativeLayout tiYanEmptyLayout;

    /**
     * Request code given to post and checked in onHttpSuccess to recognise the coupon list
     * response.
     */
    private final int GET_COUPON_LIST = 10061;

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Both are read from the "userDateSet" preferences in onCreate, defaulting to empty strings,
     * and are sent with every couponList request.
     */
    private String userId, token = "";
    private static final String TAG = "TiYanJuanActivity";
    private TiYanJuanListAdapter adapter;
    //当前页码
    private int currentPage= 1,dataType;
    /**
     * Either "flash" (replace the adapter data) or "add" (append to it). Both HTTP callbacks read
     * it to decide how to apply the last request or undo its page change.
     */
    private String addType="flash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_yan_juan);



        // On API 21 and up the layout draws under a blue_5 status bar; on API 23 and up the
        // light-status-bar flag also turns the status icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.blue_5));
        }



        // Must run before any of the bound view fields below are used, since they stay null until
        // binding.
        ButterKnife.bind(this);

        tiYanJuanBtnBack.setOnClickListener(this);


        // The first tab is already selected before the listener is added, so the listener never
        // sees that selection. Its highlighted look is applied here by hand to match what
        // onTabSelected does for later selections.
        View tabView = tiYanJuanTabLayout.getTabAt(0).view;
        tabView.setBackgroundResource(R.drawable.rounded_dialog_background);
        if (tabView instanceof ViewGroup) {
            TextView textView = findTextViewInView((ViewGroup) tabView);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.blue_5));
            }
        }

        //选项卡切换的背景效果
        tiYanJuanTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.view;
                tabView.setBackgroundResource(R.drawable.rounded_dialog_background);
                if (tabView instanceof ViewGroup) {
                    TextView textView = findTextViewInView((ViewGroup) tabView);
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(TiYanJuanActivity.this, R.color.blue_5));
                    }
                }

                // Switching tabs restarts at page 1 in replace mode, so the first page of the new
                // type overwrites the old list instead of being appended to it.
                currentPage = 1;
                addType = "flash";

                // Only this request passes true as the last post argument; the onCreate and
                // load-more requests pass false.
                switch (tab.getPosition()) {
                    case 0:
                        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"0",currentPage+"","10"), TiYanJuanActivity.this, true);
                        dataType = 0;
                        break;
                    case 1:
                        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"1",currentPage+"","10"), TiYanJuanActivity.this, true);
                        dataType = 1;
                        break;
                    case 2:
                        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"2",currentPage+"","10"), TiYanJuanActivity.this, true);
                        dataType = 2;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.view;
                // Undoes the highlight from onTabSelected: transparent background and white label
                // text.
                tabView.setBackgroundResource(android.R.color.transparent);
                if (tabView instanceof ViewGroup) {
                    TextView textView = findTextViewInView((ViewGroup) tabView);
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(TiYanJuanActivity.this, R.color.white));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置一个适配器
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        adapter = new TiYanJuanListAdapter(TiYanJuanActivity.this);
        tiYanJuanRecyclerview.setAdapter(adapter);
        tiYanJuanRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        //请求数据
        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"0",currentPage+"","10"), TiYanJuanActivity.this, false);


        //关闭下拉刷新
        tiYanJuanFlash.setEnableRefresh(false);
        //加载更多
        tiYanJuanFlash.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. Success keeps it, while either
                // failure callback decrements it, so the next swipe retries the same page. For
                // example, page 2 fails, currentPage goes back to 1, and the next load-more asks
                // for 2 again.
                currentPage++;
                addType = "add";

                // Uses the type remembered from the last tab switch, so appended pages belong to
                // the list already on screen.
                switch (dataType) {
                    case 0:
                        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"0",currentPage+"","10"), TiYanJuanActivity.this, false);
                        break;
                    case 1:
                        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"1",currentPage+"","10"), TiYanJuanActivity.this, false);
                        break;
                    case 2:
                        post(TAG, GET_COUPON_LIST, ApiManager.getInstance().getApiService().couponList(token,userId,"2",currentPage+"","10"), TiYanJuanActivity.this, false);
                        break;
                }


            }
        });

    }


    /**
     * Depth-first search over the children in order. It returns the first TextView found,
     * descending into nested ViewGroups, or null if there is none. It is used to recolour a tab's
     * label without knowing how the tab view is laid out.
     */
    private TextView findTextViewInView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof TextView) {
                return (TextView) view;
            } else if (view instanceof ViewGroup) {
                TextView textView = findTextViewInView((ViewGroup) view);
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the activity.
        switch (v.getId()) {
            case R.id.ti_yan_juan_btn_back:
                finish();
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" counts as success. Any other code falls to the else branch and is treated
        // like a network error.
        if ("1".equals(result.code)) {
            if (result.requestCode == GET_COUPON_LIST) {
                // The records list is taken from the "records" key of the first map in
                // result.content.
                List<Map> list = (List) ((List<Map<String, List<Map<String, Object>>>>) result.content).get(0).get("records");
                if ("flash".equals(addType)) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }

                // Checked after the data is applied, so the empty placeholder shows only when the
                // whole list is empty, not when a later page returns nothing.
                if (adapter.getItemCount() == 0) {
                    tiYanEmptyLayout.setVisibility(View.VISIBLE);
                    tiYanJuanFlash.setVisibility(View.GONE);
                }else{
                    tiYanEmptyLayout.setVisibility(View.GONE);
                    tiYanJuanFlash.setVisibility(View.VISIBLE);
                }

                // Ends the load-more spinner that the swipe started; harmless after a tab switch,
                // when no load-more is running.
                tiYanJuanFlash.finishLoadMore();

            }
        } else {
            // Only a load-more changed the page, so only then is it rolled back; a failed tab
            // switch leaves the page at 1.
            if ("add".equals(addType)) {
                currentPage--;
            }
            tiYanJuanFlash.finishLoadMore();
            CommonUtils.toastShow(this, result.message);
        }
    }

    @Override
    public void onHttpError(int isToken, int errorCode, String errorMsg) {
        tiYanJuanFlash.finishRefresh();
        // Same rollback as a non-"1" code in onHttpSuccess, so a failed page can be requested
        // again.
        if ("add".equals(addType)) {
            currentPage--;
        }
        tiYanJuanFlash.finishLoadMore();
        CommonUtils.toastShow(TiYanJuanActivity.this,errorMsg);
    }
}
