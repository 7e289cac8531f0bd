/*
 * Shows the upload queue and starts UploadService. onCreate registers with EventBus and then calls
 * initViews, initData and startUploadService, in that order. This order matters: initData uses the
 * views, and the service intent uses the list and the token, userId and path that initData loads.
 * The list comes from the launching intent when "photoType" is set, and is then saved through
 * DatabaseSaveMethod; otherwise it comes from DatabaseSaveMethod. Progress, list replacements,
 * completion and errors arrive as main-thread EventBus events that update the adapter, the count
 * label and the empty background.
 */
package com.calderio.lty.upload;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.UploadListAdapter;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycler_view;
    /**
     * Shown in place of the list whenever there is nothing to upload.
     */
    private RelativeLayout uploadEmpytBg;
    private TextView uploadFileCount;
    private ImageView uploadListBackBtn;

    private UploadListAdapter mAdapter;
    private List<UploadInfo> mData;

    private String userId;
    /**
     * Starts empty and is replaced in initData with the "token" preference, which defaults to "".
     */
    private String token = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_list);
        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initData();
        startUploadService();
    }

    private void initViews() {
        recycler_view = findViewById(R.id.upload_recycler_view);
        uploadEmpytBg = findViewById(R.id.upload_empty_bg);
        uploadFileCount = findViewById(R.id.upload_list_file_count);
        uploadListBackBtn = findViewById(R.id.upload_list_btn_back);
        uploadListBackBtn.setOnClickListener(this);

        RecyclerView.ItemAnimator recyclerViewItemAnimator = recycler_view.getItemAnimator();
        ((SimpleItemAnimator) recyclerViewItemAnimator).setSupportsChangeAnimations(false);
    }

    private void initData() {
        mData = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.getStringExtra("photoType") != null) {
            // Shared items arrive here in the "uploadList" extra. Saving them lets a later launch
            // without "photoType" load them from getUploadInfoList.
            mData = intent.getParcelableArrayListExtra("uploadList");
            DatabaseSaveMethod.addUploadInfoList(mData);
        } else {
            mData = DatabaseSaveMethod.getUploadInfoList();
        }
        // This runs before the adapter is set and looks only at mData, choosing between the empty
        // background and the list.
        updateEmptyState();
        for (UploadInfo uploadInfo : mData) {
            File f = new File(uploadInfo.getPath());
            // The display name is the last path segment, so "/sdcard/DCIM/a.jpg" becomes "a.jpg".
            uploadInfo.setName(f.getName());
        }
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // ShareReceiverActivity stores "/" under this key; without it the value is "".
        path = sharedPreferencesHelper.getSharedPreference("path", "").toString();

        mAdapter = new UploadListAdapter(mData, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mAdapter);
        // The label reads "uploading (n)"; with three items it shows "上传中（3）".
        uploadFileCount.setText("上传中（" + mData.size() + "）");
    }

    private void updateEmptyState() {
        if (mData == null || mData.size() == 0) {
            uploadEmpytBg.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else {
            uploadEmpytBg.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    private void startUploadService() {
        Intent serviceIntent = new Intent(this, UploadService.class);
        serviceIntent.setAction("START_UPLOAD");
        serviceIntent.putExtra("token", token);
        serviceIntent.putExtra("userId", userId);
        serviceIntent.putExtra("path", path); // 传递路径
        // The list is copied into a new ArrayList because the extra must be an ArrayList, and the
        // list from getUploadInfoList is only typed as List.
        serviceIntent.putParcelableArrayListExtra("uploadData", new ArrayList<>(mData));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, a service started this way must call startForeground soon after it
            // starts.
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    /**
     * Sends the STOP_UPLOAD action to the running service through startService.
     */
    private void stopUploadService() {
        Intent serviceIntent = new Intent(this, UploadService.class);
        serviceIntent.setAction("STOP_UPLOAD");
        startService(serviceIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadInfo info) {
        // Each UploadInfo event carries one item's progress, and the adapter applies it to that
        // row.
        mAdapter.uploadProgress(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadListUpdate(UploadListUpdateEvent event) {
        List<UploadInfo> uploadInfoList = event.getUploadList();
        // The event's list replaces the adapter's data wholesale, and the label is recounted from
        // its size.
        mAdapter.setDataList(uploadInfoList);
        uploadFileCount.setText("上传中（" + uploadInfoList.size() + "）");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadComplete(UploadCompleteEvent event) {
        // Only the label and visibility change here; the adapter keeps its items.
        uploadFileCount.setText("上传中（0）");
        uploadEmpytBg.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);
        Toast.makeText(this, "全部上传完成", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadError(UploadErrorEvent event) {
        Toast.makeText(this, "上传失败: " + event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering stops EventBus from delivering events to an activity that is being
            // destroyed.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.upload_list_btn_back) {
            finish();
        }
    }
}
