/*
 * Shows the signed-in user's files of one category in a list, with a tab bar choosing the
 * category. The stored userId and token feed every list request. All requests share the request
 * code QKl_BY_TYPE, so onHttpSuccess handles the first load, tab changes and adapter-triggered
 * reloads the same way. The field qklType remembers the selected category, and both the reload
 * callback and the adapter's setData call read it.
 */
package com.calderio.lty.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.QklFielListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QKlByTypeActivity extends BaseActivity implements  BaseInterface, QklFielListAdapter.CunZhengFragmentCallback {
    private final static String  TAG = QKlByTypeActivity.class.getSimpleName();
    @BindView(R.id.title_bg)
    LinearLayout qkllTitleBg;
    @BindView(R.id.title_name)
    TextView qklTitleName;
    @BindView(R.id.title_back)
    LinearLayout qklTitleBack;


    private QklFielListAdapter adapter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    /**
     * Request code shared by all three list requests in this class; onHttpSuccess matches
     * responses against it.
     */
    private final int QKl_BY_TYPE = 10020;
    @BindView(R.id.qkl_by_type_tablayout)
    TabLayout qklByTypeTablayout;
    @BindView(R.id.qkl_by_type_list)
    RecyclerView qklRecyclerView;
    /**
     * The tab position indexes this array, so tabs at positions 0 to 2 map to the codes "0", "1"
     * and "2". A tab at position 3 or above would throw ArrayIndexOutOfBoundsException.
     */
    private String[] qklTypess = new String[]{"0","1","2"};
    /**
     * Starts at "0" to match the first request sent by initData.
     */
    private String qklType = "0";
    private List<CloudFile> files = new ArrayList<>();
    private String token = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qkl_by_type);
        // Must run before initView, which reads the bound views.
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userDateSet");
        // Read before initView and initData because every request takes userId and token; a
        // missing entry gives an empty string.
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        initView();
        initData();
    }

    private void initView(){
        qkllTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        qklTitleName.setText("区块链文件列表");
        adapter = new QklFielListAdapter(this,files,this);
        qklRecyclerView.setAdapter(adapter);
        qklRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        qklByTypeTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The code is stored first so that later reloads through getCunZhengStatus, and
                // the setData call in onHttpSuccess, use the new category.
                qklType = qklTypess[tab.getPosition()];
                post(TAG,QKl_BY_TYPE, ApiManager.getInstance().getApiService().getQklTypeList(token,userId,qklType),QKlByTypeActivity.this,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData(){
        post(TAG,QKl_BY_TYPE, ApiManager.getInstance().getApiService().getQklTypeList(token,userId,"0"),this,true);
    }

    /**
     * Callback from the adapter; it repeats the request for the category currently in qklType
     * rather than always "0".
     */
    @Override
    public void getCunZhengStatus() {
        post(TAG,QKl_BY_TYPE, ApiManager.getInstance().getApiService().getQklTypeList(token,userId,qklType),this,true);
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" is handled; other codes are dropped without any message.
        if("1".equals(result.code)) {
            if (result.requestCode == QKl_BY_TYPE) {
                // Empties the previous list before the field is pointed at the response list,
                // which setData then receives together with the current category.
                files.clear();
                files = (List<CloudFile>) result.content;
                adapter.setData(files,qklType);
                files = (List<CloudFile>) result.content;
                // Each file gets a type derived from its name by FileTypeUtil.
                for (CloudFile file : files){
                    file.setType(FileTypeUtil.recognizeType(file.name));
                }
            }
        }
    }

    @Override
    public void onHttpError(int code, int requestCode, String message) {

    }

    @OnClick(R.id.title_back)
    void onClick(View view){
        if(view.getId() == R.id.title_back){
            finish();
        }
    }
}
