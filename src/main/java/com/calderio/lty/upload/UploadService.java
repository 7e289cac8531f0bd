/*
 * Runs the pending uploads stored in the database as a foreground service, one file at a time,
 * with a progress notification. START_UPLOAD reads token, userId and path from the intent and
 * loads the list from DatabaseSaveMethod. If no run is active, it starts uploadFileSequentially at
 * index 0. Each file whose upload size is 0 is sent through ApiManager; success marks it status
 * "1" and recurses to the next index, while an error resets it, posts UploadErrorEvent and stops
 * the service. After the last index it posts UploadCompleteEvent and stops two seconds later;
 * STOP_UPLOAD and onDestroy cancel the current call.
 */
package com.calderio.lty.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calderio.lty.R;
import com.calderio.lty.beans.UploadProgressRequestBody;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.hly.easyretrofit.retrofit.NetWorkRequest;
import com.hly.easyretrofit.retrofit.NetworkResponse;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class UploadService extends Service {
    private static final String TAG = "UploadService";
    private static final String CHANNEL_ID = "upload_channel";
    private static final int NOTIFICATION_ID = 1001;
    private static final int USER_UPLOAD_FILE = 10003;

    /**
     * Only the latest request is kept; stopUpload and onDestroy cancel it.
     */
    private Call<Result<String>> call;
    private List<UploadInfo> mData = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Guards against a second chain: set on start, cleared on completion, error, stop and destroy.
     */
    private boolean isUploading = false;
    private String path;
    private String token;
    private String userId;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if ("START_UPLOAD".equals(action)) {
                token = intent.getStringExtra("token");
                userId = intent.getStringExtra("userId");
                // path is sent with userId as request parameters for every file in the run; it is
                // not used as a file location.
                path = intent.getStringExtra("path");
                List<UploadInfo> infoList = DatabaseSaveMethod.getUploadInfoList();
                if (infoList != null){
                    // A non-null list from the database replaces mData even while a chain is
                    // running; that chain keeps its index and continues over the new list.
                    mData = (ArrayList<UploadInfo>)infoList;
                }
                // Foreground is entered on every START_UPLOAD, before the guard, so a repeated
                // start only refreshes the notification.
                startForeground(NOTIFICATION_ID, createNotification("准备上传...", 0, 0));
                if (!isUploading) {
                    isUploading = true;
                    currentIndex = 0;
                    uploadFileSequentially(currentIndex);
                }
            } else if ("STOP_UPLOAD".equals(action)) {
                stopUpload();
            }
        }
        // START_STICKY asks the system to restart the service after it is killed; such a restart
        // can deliver a null intent, which the check above ignores.
        return Service.START_STICKY;
    }

    private void uploadFileSequentially(int index) {
        // End of the chain; also reached at once when mData is empty, giving a 0/0 notification
        // without a bar.
        if (index >= mData.size()) {
            updateNotification("上传完成", mData.size(), mData.size());
            EventBus.getDefault().post(new UploadCompleteEvent());
            isUploading = false;
            // The delayed stop checks isUploading again, so a START_UPLOAD arriving within the
            // 2000 ms keeps the service running.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!isUploading) {
                    stopForeground(true);
                    stopSelf();
                }
            }, 2000);
            return;
        }

        updateNotification("正在上传 " + (index + 1) + "/" + mData.size(), index, mData.size());

        UploadInfo pickFile = mData.get(index);
        File fileToUpload = new File(pickFile.getPath());

        // Each progress callback saves pickFile and posts it on EventBus before updating the bar,
        // so listeners see the stored state.
        UploadProgressRequestBody.UploadCallbacks o = new UploadProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(long uploadLength, File fileToUpload1) {
                pickFile.setProgress(uploadLength);
                pickFile.setUploadSize(Integer.parseInt(uploadLength + ""));
                pickFile.setPath(fileToUpload1.getPath());
                pickFile.setSize(fileToUpload1.length());
                String name = fileToUpload.getName().replace(" ", "");
                pickFile.setName(name);
                pickFile.save();
                EventBus.getDefault().post(pickFile);

                // Overall percent spreads progress across files: at index 1 of 4 with uploadLength
                // 50, (1*100+50)/4 = 37.
                int progress = (int)((index * 100 + uploadLength) / mData.size());
                updateNotificationProgress("上传中 " + (index + 1) + "/" + mData.size(), progress);
            }
        };

        // 查询待上传的文件列表
        List<UploadInfo> infoList = DatabaseSaveMethod.getUploadInfoList();
        // The list is read again from the database for each file and posted, so listeners see
        // statuses saved for earlier files.
        EventBus.getDefault().post(new UploadListUpdateEvent(infoList));

        // The upload only runs when this file has upload size 0. Otherwise the method recurses
        // straight to the next index without a network call.
        if (infoList.size() > 0 && pickFile.getUploadSize() == 0) {
            try {
                UploadProgressRequestBody uploadProgressRequestBody = new UploadProgressRequestBody(fileToUpload, pickFile.getUploadSize(), "image/jpeg", o);

                // The name is URL-encoded as UTF-8 for the multipart part, so, for example, a
                // space becomes '+'.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                        URLEncoder.encode(fileToUpload.getName(), StandardCharsets.UTF_8.toString()),
                        uploadProgressRequestBody);

                call = ApiManager.getInstance().getApiService()
                        .uploadImage(token, RequestMap.getUserIdAndUserPath(userId, path), body);

                NetWorkRequest.getInstance().asyncNetWork(TAG, USER_UPLOAD_FILE, call, new NetworkResponse<Result<String>>() {
                    @Override
                    public void onDataReady(Result<String> result) {
                        if (!"1".equals(result.code)) { // refused, e.g. past the account's space
                            // A refused result takes the same path as a network error, with
                            // USER_UPLOAD_FILE and 0 as codes and the server message as text.
                            onDataError(USER_UPLOAD_FILE, 0, result.message);
                            return;
                        }
                        pickFile.setUploadStatus("1");
                        pickFile.save();
                        // The next file starts only from this success callback, so files go one at
                        // a time and in list order.
                        currentIndex = index + 1;
                        uploadFileSequentially(currentIndex);
                    }

                    @Override
                    public void onDataError(int i, int i1, String s) {
                        Log.e(TAG, "Upload error: " + s);
                        isUploading = false;
                        // Resetting the upload size to 0 lets the check before the request pick
                        // this file again on the next run; later files wait for a new
                        // START_UPLOAD.
                        pickFile.setUploadSize(0);
                        pickFile.save();
                        EventBus.getDefault().post(new UploadErrorEvent(s));
                        stopForeground(true);
                        stopSelf();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Skipped files recurse directly, one stack frame per file, until a file needs
            // uploading or the list ends.
            uploadFileSequentially(index + 1);
        }
    }

    private void stopUpload() {
        isUploading = false;
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        stopForeground(true);
        stopSelf();
    }

    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "文件上传",
                NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("显示文件上传进度");
            channel.setSound(null, null);
            
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    private Notification createNotification(String content, int progress, int total) {
        // Tapping the notification opens UploadListActivity; FLAG_UPDATE_CURRENT replaces the
        // extras of an existing PendingIntent with request code 0.
        Intent intent = new Intent(this, UploadListActivity.class);  // 创建一个 Intent 用于定义点击通知后要启动的 Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(
            this,                                                    // Context
            0,                                                       // requestCode
            intent,                                                  // Intent
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE  // Flags
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("文件上传")
                .setContentText(content)
                .setSmallIcon(R.mipmap.login_top_bg)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingIntent)  // 设置点击通知时启动的 Activity
                .setOngoing(true);

        // A total of 0 builds no bar and avoids dividing by zero; for 2 of 4 files the bar shows
        // (2*100)/4 = 50.
        if (total > 0) {
            builder.setProgress(100, (progress * 100) / total, false);
        }

        return builder.build();
    }

    private void updateNotification(String content, int progress, int total) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, createNotification(content, progress, total));
        }
    }

    /**
     * Unlike createNotification, this takes a ready percent and sets no content intent, so taps on
     * these progress updates open nothing.
     */
    private void updateNotificationProgress(String content, int progress) {
        // 重新构建通知并调用notify()来更新进度条
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("文件上传")
                .setContentText(content)
                .setSmallIcon(R.mipmap.login_top_bg)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setProgress(100, progress, false)
                .setOngoing(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isUploading = false;
        // Canceling here also covers destruction by the system, not only STOP_UPLOAD.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
