/*
 * Shows the user's recycle-bin files with a total count, and opens FileRecoveryActivity from the
 * title menu icon. onCreate sets up the title bar, reads userId and token from the "userDateSet"
 * preferences and sends one list request. onHttpSuccess then tags each file with a type, builds
 * the adapter and fills in the count. The activity also serves as the click listener for both
 * title views and as the iShowDialog that shows dialog fragments.
 */
package com.calderio.lty.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.RecyclInAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;

public class RecycleInFileListActivity extends BaseActivity implements BaseInterface,View.OnClickListener, iShowDialog {

    private final static String TAG = RecycleInFileListActivity.class.getSimpleName();
    /**
     * Request code used to recognise the list response in onHttpSuccess.
     */
    private final static int GET_RECYCLE_IN_FILE_LIST = 10037;
    @BindView(R.id.title_bg)
    LinearLayout recycleInFileListTitleBg;
    @BindView(R.id.title_name)
    TextView recycleInFileListTitleName;
    @BindView(R.id.title_back)
    LinearLayout recycleInFileListTitleBack;
    @BindView(R.id.recycle_in_file_list)
    RecyclerView recyclInFileList;
    @BindView(R.id.recycle_in_file_count)
    TextView recycleInFileCount;
    @BindView(R.id.title_menu_img)
    ImageView recycleInMenuIcon;

    private RecyclInAdapter adapter;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId = "";
    private String token = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycl_in_file_list);
        ButterKnife.bind(this);
        // initView only touches views, so it can run before the preferences are read.
        initView();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        // Sent once per onCreate; nothing else in this class asks for the list again.
        post(TAG,GET_RECYCLE_IN_FILE_LIST, ApiManager.getInstance().getApiService().getRecycleInFileList(token,userId,"1"), this,true);
    }

    private void initView() {
        recycleInFileListTitleName.setText("回收站");
        recycleInFileListTitleBg.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        recycleInFileListTitleBack.setOnClickListener(this);
        // The menu icon is made visible here and routed to onClick.
        recycleInMenuIcon.setVisibility(View.VISIBLE);
        recycleInMenuIcon.setImageResource(R.mipmap.recycle_in_menu_icon);
        recycleInMenuIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both title views registered in initView come here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_menu_img:
                startActivity(new Intent(this, FileRecoveryActivity.class));
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {

        if (result.code.equals("1")) {
            if (result.requestCode == GET_RECYCLE_IN_FILE_LIST) {
                // Types are set on every entry before the adapter is built from the list.
                List<CloudFile> fileList = (List<CloudFile>) result.content;
                for (CloudFile fileEntity : fileList) {
                    fileEntity.setType(FileTypeUtil.recognizeType(fileEntity.name));
                }
                // A new adapter and layout manager are installed on each successful response,
                // replacing earlier ones; the adapter receives this activity.
                adapter = new RecyclInAdapter(fileList,this);
                recyclInFileList.setAdapter(adapter);
                recyclInFileList.setLayoutManager(new LinearLayoutManager(this));
                // The total comes from the response message field, not from the list size.
                recycleInFileCount.setText("文件总数:" + result.message + "个");
            }
        } else {
            // Any code other than "1" shows the server message as a toast.
            CommonUtils.toastShow(this,result.message);
        }
    }

    @Override
    public void onHttpError(int code, int requestCode, String message) {
        CommonUtils.toastShow(this,message);
    }

    @Override
    public void show(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }
}
