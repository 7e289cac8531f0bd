/*
 * Manages two backup switches whose state lives in the "userDateSet" preferences as "photoBackUp"
 * and "weixinBackUp", with "1" meaning on. When photo backup is on at creation, a background task
 * hashes every photo, keeps those whose hash is not yet in the database and opens the upload list
 * with them. Turning on WeChat backup first secures storage access, by runtime permissions below
 * API 30 or by all-files access from system settings on API 30 and above, then uploads the WeChat
 * media one file at a time. backupType carries a pending WeChat request from the switch listener
 * to onResume.
 */
package com.calderio.lty.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.beans.FileMd5;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.MediaFileClient;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.view.SwitchButton;
import com.hly.easyretrofit.retrofit.NetWorkRequest;
import com.hly.easyretrofit.retrofit.NetworkResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import retrofit2.Call;

/**
 * 备份
 */
public class BackupsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BackupsActivity";

    @BindView(R.id.sync_activity_btn_back)
    ImageView sYncActivityTitleBack;
    @BindView(R.id.sync_activity_btn_photo)
    SwitchButton syncActivityBtnPhoto;
    @BindView(R.id.sync_activity_btn_weixin)
    SwitchButton syncActivityBtnWeiXin;
    @BindView(R.id.sync_activity_weixin_check_btn)
    Button syncActivityWeixinCheckBtn;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    private String token;
    private Call<Result<String>> call;
    private List<FileMd5> list = new ArrayList<>();
    /**
     * Photos that getFileListMd5 finds new; filled on the worker thread and read in onPostExecute,
     * which runs only after doInBackground returns.
     */
    private List<UploadInfo> list3 = new ArrayList<>();
    private Intent intent = null;
    /**
     * Set to "weixin" when the WeChat switch changes, so onResume rechecks all-files access after
     * returning from settings; cleared when the switch is turned off, once onResume starts the
     * upload, and in onDestroy.
     */
    private String backupType = "";

    /**
     * Request code passed with TAG to tag each WeChat upload call.
     */
    private final int USER_UPLOAD_WX_LIFE = 10068;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        ButterKnife.bind(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(BackupsActivity.this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        list = DatabaseSaveMethod.getFileMd5List();

        // Both switches are restored before their change listeners are attached below, so
        // restoring state here raises no permission prompt and writes no preference.
        if ("1".equals(sharedPreferencesHelper.getSharedPreference("photoBackUp", "0"))) {
            syncActivityBtnPhoto.setChecked(true);
            // The photo scan runs only here, at creation; turning the switch on later just saves
            // the preference, so the scan waits until the screen is opened again.
            new BackupsActivity.QueryDatabase().execute();
        } else {
            syncActivityBtnPhoto.setChecked(false);
        }

        if ("1".equals(sharedPreferencesHelper.getSharedPreference("weixinBackUp", "0"))) {
            syncActivityBtnWeiXin.setChecked(true);
        } else {
            syncActivityBtnWeiXin.setChecked(false);
        }

        sYncActivityTitleBack.setOnClickListener(this);
        syncActivityWeixinCheckBtn.setOnClickListener(this);

        syncActivityBtnWeiXin.setOnClickListener(this);

        // Any change, on or off, asks for the three storage and phone permissions; onFinish writes
        // the new state, while onClose leaves the screen without writing it.
        syncActivityBtnPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                HiPermission.create(BackupsActivity.this)
                        .title("存储空间/照片/设备信息权限说明")
                        .permissions(permissionItems)
                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                        .animStyle(R.style.PermissionAnimModal)
                        .style(R.style.PermissionDefaultGreenStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                if (isChecked) {
                                    sharedPreferencesHelper.put("photoBackUp", "1");
                                } else {
                                    sharedPreferencesHelper.put("photoBackUp", "0");
                                }
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                Log.d("TAG", "未获取相应权限");

                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                                Log.d("TAG", "已获取相应权限");


                            }
                        });
            }
        });

        syncActivityBtnWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Set on every change, even when turning off; the off branch below clears it
                // again.
                backupType = "weixin";
                Log.d("TAG", "bbbbbbbbbb");
                if (isChecked) {
                    List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                    // From API 30 broad file reading needs all-files access, which has no runtime
                    // prompt, so the user is sent to the system settings page and onResume checks
                    // the outcome on return.
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (!Environment.isExternalStorageManager()) {
                            //自定义dialog
                            View dialogView = LayoutInflater.from(BackupsActivity.this).inflate(R.layout.all_file_permission_dialog, null);
                            Button goPermissionSetBtn = dialogView.findViewById(R.id.all_file_permission_btn);
                            AlertDialog.Builder fileListDeleteDialog = new AlertDialog.Builder(BackupsActivity.this);
                            fileListDeleteDialog.setView(dialogView);
                            fileListDeleteDialog.setCancelable(true);
                            AlertDialog alertDialog = fileListDeleteDialog.create();
                            // Touches outside do not dismiss the dialog, though back still can
                            // because it is cancelable.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();

                            //跳转到设置页面
                            goPermissionSetBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the settings page for this package only, and the
                                    // dialog closes as that page opens.
                                    intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    alertDialog.dismiss();
                                }
                            });
                        } else {
                            // Access is already granted, so only the preference is written; no
                            // upload starts here, and because backupType stays "weixin" the next
                            // onResume starts it.
                            syncActivityBtnWeiXin.setChecked(true);
                            sharedPreferencesHelper.put("weixinBackUp", "1");
                        }
                    } else {
                        // Below API 30 the runtime storage and phone permissions suffice; once
                        // onFinish runs, the state is saved and the upload starts at once.
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                        HiPermission.create(BackupsActivity.this)
                                .title("存储空间/照片/设备信息权限说明")
                                .permissions(permissionItems)
                                .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                .animStyle(R.style.PermissionAnimModal)
                                .style(R.style.PermissionDefaultGreenStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        finish();
                                    }

                                    @Override
                                    public void onFinish() {
                                        syncActivityBtnWeiXin.setChecked(true);
                                        sharedPreferencesHelper.put("weixinBackUp", "1");
                                        weixinUploads = MediaFileClient.getInstance(BackupsActivity.this).getAllMediaFilesByWeiXin(BackupsActivity.this);
                                        uploadFileSequentially(0);
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Log.d("TAG", "未获取相应权限");

                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                        Log.d("TAG", "已获取相应权限");

                                    }
                                });
                    }
                } else {
                    // Turning off clears the pending request and saves the off state; an upload
                    // run already under way is not stopped.
                    backupType = "";
                    sharedPreferencesHelper.put("weixinBackUp", "0");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到页面时检查所有文件访问权限
        if (Build.VERSION.SDK_INT >= 30) {
            // Runs only while a WeChat request is pending, so returning from unrelated screens
            // skips the access check.
            if ("weixin".equals(backupType)) {
                if (Environment.isExternalStorageManager()) {
                    syncActivityBtnWeiXin.setChecked(true);
                    sharedPreferencesHelper.put("weixinBackUp", "1");
                    // Cleared before the upload starts so that a later resume does not start the
                    // same upload again.
                    backupType = "";
                    weixinUploads = MediaFileClient.getInstance(this).getAllMediaFilesByWeiXin(this);
                    uploadFileSequentially(0);
                } else {
                    // Access is still missing after settings, so the switch is turned back off
                    // rather than showing a backup that cannot run.
                    syncActivityBtnWeiXin.setChecked(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending WeChat request when the screen goes away.
        backupType = "";
    }

    /**
     * Media list for the current WeChat upload run, replaced whenever a run starts;
     * uploadFileSequentially walks it by index.
     */
    private List<UploadInfo> weixinUploads = new ArrayList<>();

    /**
     * Uploads one file and, only on success, calls itself with index + 1 from the callback, so
     * files go one at a time in list order. For three files: 0, 1 and 2 succeed, then index 3 >=
     * size 3 ends the run; an empty list ends it at once.
     */
    private void uploadFileSequentially(int index) {
        if (index >= weixinUploads.size()) {
            return;
        }

        UploadInfo uploadInfo = weixinUploads.get(index);
        try {
            // Every file goes to the same fixed backup folder with its modified time as a string;
            // call is overwritten per file, so it holds only the latest request.
            call = ApiManager.getInstance().getApiService().upLoadWX(token, RequestMap.getUserIdAndUserPathByWx(userId, "/微信文件备份", String.valueOf(uploadInfo.getDateModified())), RequestMap.toRequestMultipartBody1(uploadInfo.path, "file"));
            NetWorkRequest.getInstance().asyncNetWork(TAG, USER_UPLOAD_WX_LIFE, call, new NetworkResponse<Result<String>>() {
                @Override
                public void onDataReady(Result<String> data) {
                    uploadFileSequentially(index + 1);
                    Log.d("TAG", "CCCCCCCC");
                }

                @Override
                public void onDataError(int requestCode, int statusCode, String errMsg) {
                    Log.d("TAG", errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on QueryDatabase's worker thread: hashes each photo in parallel and appends to list3
     * those whose hash is not among the hashes saved in the database.
     */
    private void getFileListMd5() {
        //获取到照片信息
        CommonUtils.getPhotoFileMD5S(this);
        List<UploadInfo> photos = MediaFileClient.getInstance(this).getPhotos();
        List<FileMd5> fileMd5List = DatabaseSaveMethod.getFileMd5List();
        // A set gives constant-time lookups for each photo's hash check.
        Set<String> md5Set = new HashSet<>();
        for (FileMd5 fileMd5 : fileMd5List) {
            md5Set.add(fileMd5.md5Str);
        }

        // 创建一个Map来存储已经计算过MD5值的文件路径和其对应的MD5值
        Map<String, String> fileMd5Map = new ConcurrentHashMap<>();

        // One thread per available processor; each task hashes one file, so large photo sets queue
        // behind the pool.
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        List<Future<Boolean>> futures = new ArrayList<>();
        for (UploadInfo photo : photos) {
            Future<Boolean> future = executor.submit(() -> {
                // 从Map中获取已经计算过的MD5值，如果没有则重新计算
                String photoMd5 = fileMd5Map.get(photo.path);
                if (photoMd5 == null) {
                    photoMd5 = CommonUtils.getFileMD51(new File(photo.path));
                    fileMd5Map.put(photo.path, photoMd5);
                }
                // True means the photo's hash is unknown to the database.
                return !md5Set.contains(photoMd5);
            });
            futures.add(future);
        }

        // Futures were added in the same order as photos, so index i pairs each result with its
        // photo. Example: saved hashes {A, B}, photos p1 hashing to A and p2 to C give false then
        // true, so only p2 is added.
        for (int i = 0; i < futures.size(); i++) {
            try {
                if (futures.get(i).get()) {
                    list3.add(photos.get(i));
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }

        Log.d("TAG", "AAAAAAAA" + list3.size());
        // Shutdown comes after every get has returned, so no task is still running when the pool
        // is closed.
        executor.shutdown();
    }

    /**
     * Runs the hash scan off the main thread, then hands the photos found to UploadListActivity.
     */
    class QueryDatabase extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            getFileListMd5();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If nothing new is found, nothing opens and the user stays on this screen.
            if (!list3.isEmpty()) {
                intent = new Intent(BackupsActivity.this, UploadListActivity.class);
                // The cast holds because list3 is created as an ArrayList and never reassigned.
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) list3);
                intent.putExtra("photoType", "takePhoto");
                sharedPreferencesHelper.put("path", "/");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sync_activity_btn_back://返回
                finish();
                break;
            case R.id.sync_activity_weixin_check_btn://查看微信备份文件
                // The WeChat backup files can be viewed only while the switch is on; otherwise a
                // toast explains why and nothing opens.
                if (!syncActivityBtnWeiXin.isChecked()) {
                    CommonUtils.toastShow(BackupsActivity.this, "未开启备份无法查看");
                    return;
                }
                intent = new Intent(BackupsActivity.this, DirFileByWeiXinActivity.class);
                startActivity(intent);
                break;
        }
    }
}
