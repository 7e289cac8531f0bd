/*
 * Downloads a list of files handed over in the intent, one at a time, into the shared Downloads
 * collection, and shows their progress in a list. onCreate loads the list, builds the adapter and
 * starts the chain at position 0. Each step runs a worker thread that streams one item through
 * MediaStore and posts the item on EventBus after every chunk, so update refreshes its row on the
 * main thread. When an item ends, a main-thread handler removes it, records a success with the
 * server or posts a failure, and starts the next step at the same position. The count title and
 * the empty layout follow the list size.
 */
package com.calderio.lty.download;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.DownloadAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadListActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    private static final String TAG = "DownloadListActivity";
    private RecyclerView recycler_view;
    private DownloadAdapter mAdapter;
    /**
     * Items still waiting or downloading. Finished items are removed and the next one slides into
     * their place, so the item in progress sits at the position the chain is working on.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    private OkHttpClient mClient;
    /**
     * The item the worker thread is streaming now. It is set on the worker and read again in the
     * main-thread handler that closes the step.
     */
    private DownloadInfo downloadInfo;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    private ImageView downloadListBack;
    private TextView downloadListCount;
    /**
     * Seconds value read from the "tiyanTime" preference on every chunk. A non-zero value skips
     * the per-chunk pause for throttled users.
     */
    private int second;
    private LinearLayout downloadTitleBg;
    private RelativeLayout downloadEmptyLayout;
    /**
     * VIP flag of the stored user. The value "0" turns on the per-chunk pause in the download
     * loop.
     */
    private String userVip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the list is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_multiple);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mClient = new OkHttpClient.Builder()
                .build();
        recycler_view = findViewById(R.id.recycler_view);

        // Null when the intent carries no "downloadList". It is replaced by an empty list below,
        // before the adapter and the download chain use it.
        mData = getIntent().getParcelableArrayListExtra("downloadList");
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        userVip = DatabaseSaveMethod.getUserInfo(userId).vip;
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();


        downloadListBack = findViewById(R.id.download_list_btn_back);
        downloadListCount = findViewById(R.id.download_list_file_count);
        downloadEmptyLayout = findViewById(R.id.download_empty_bg);

        downloadListBack.setOnClickListener(this);
        if (mData == null){
            mData = new ArrayList<>();
        }
        // The permission result is only logged; the flow is the same either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 已经有权限了
            Log.d("TAG", "HHHHHHHH");
        } else {
            Log.d("TAG", "KKKKKKK");
        }

        mAdapter = new DownloadAdapter(mData,this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mAdapter);


        // Starts the chain; with an empty list it goes straight to the empty layout. The title
        // below is set at once with the starting count, before the first item ends.
        downloadFileSequentially(0);
        downloadListCount.setText("下载中（" + mData.size() + "）");

    }

    /**
     * Each call handles the single item at index and, once it ends, calls itself again with the
     * same index, so downloads never overlap. For three items every step uses index 0: after each
     * removal the next item moves to 0, and after the third the list is empty and the empty layout
     * is shown.
     */
    private void downloadFileSequentially(int index) {
        // Out of range, which includes an empty list, means nothing is left to fetch.
        if (index >= mData.size() || index < 0) {
            // 所有文件下载完成后更新UI
            runOnUiThread(() -> {
                downloadListCount.setText("下载中（0）");
                recycler_view.setVisibility(View.GONE);
                downloadEmptyLayout.setVisibility(View.VISIBLE);
            });

            return;
        }

        // 启动子线程进行下载
        new Thread(() -> {
            downloadInfo = mData.get(index);
            String link = downloadInfo.getUrl();
            // Each item is written into a new file, so it is fetched from its first byte.
            long progress = 0;
            // A separate request used only for the total shown in the row. It is TOTAL_ERROR when
            // the size is unknown.
            long total = getContentLength(link); // 获取文件的总大小

            // Picks a name not yet used in the public Downloads folder, so the MediaStore entry
            // below does not clash with an existing file.
            String realFileName = getRealFileName(downloadInfo.getUrlFileName());
            downloadInfo.setFileName(realFileName);
            // Resets the stored seconds to "0" at the start of each item, so the pause below
            // applies until the preference is changed elsewhere.
            sharedPreferencesHelper.put("tiyanTime","0");

            /**
             * 创建handler，使后面可以操作ui
             */
            Handler handler = new Handler(Looper.getMainLooper()); // 创建一个Handler对象

            // 构建请求，获取文件
            Request request1 = new Request.Builder()
                    .addHeader("Range", "bytes=" + progress + "-") // 设置请求头，告诉服务器断点续传的范围
                    .url(link)
                    .build();

            Call call = new OkHttpClient().newCall(request1); // 创建请求调用对象
            try (Response response = call.execute()) {
                // An error reply (a file gone, say) is not saved as the file.
                if (!response.isSuccessful()) {
                    downloadInfo.setDownloadStatus(DownloadInfo.DOWNLOAD_ERROR);
                } else if (response.body() != null) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Downloads.DISPLAY_NAME, downloadInfo.getFileName());
                    values.put(MediaStore.Downloads.MIME_TYPE, "application/octet-stream");

                    values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                    ContentResolver resolver = getContentResolver();
                    // A null uri means no entry was made. The item then ends with nothing written
                    // and its status left as it was.
                    Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                    if (uri != null) {
                        // Opens the new entry for writing. All three resources are closed before
                        // the error check below runs.
                        try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
                             InputStream in = response.body().byteStream();
                             OutputStream out = new java.io.FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {

                            // With a 2048-byte buffer and a 10 ms pause per chunk, a throttled
                            // user gets at most about 2048 / 0.01 = 204,800 bytes per second.
                            byte[] buffer = new byte[2048]; // 创建缓冲区
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                // Read on every chunk, so a change to the preference during a
                                // download takes effect on the next chunk.
                                second = Integer.parseInt(sharedPreferencesHelper.getSharedPreference("tiyanTime","").toString());
                                out.write(buffer, 0, len);
                                progress += len;

                                downloadInfo.setProgress(progress);
                                // "download" is the status that update treats as a progress
                                // report.
                                downloadInfo.setDownloadStatus("download");

                                downloadInfo.setTotal(total);

                                //这个是调整下载速度的
                                if ("0".equals(userVip)){
                                    if (second != 0){

                                    }else {
                                        try {
                                            Thread.sleep(10);
                                        } catch (InterruptedException e) {
                                            // Restores the interrupt flag and marks the item
                                            // failed, so the loop stops and the partial entry is
                                            // deleted below.
                                            Thread.currentThread().interrupt();
                                            downloadInfo.setDownloadStatus(DownloadInfo.DOWNLOAD_ERROR);
                                            break;
                                        }
                                    }
                                }

                                // Posts the same shared object on every chunk; update receives it
                                // on the main thread.
                                runOnUiThread(()-> EventBus.getDefault().post(downloadInfo));
                            }
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            downloadInfo.setDownloadStatus(DownloadInfo.DOWNLOAD_ERROR);
                        }
                        // A transfer cut short leaves no part-written file in Downloads.
                        if (DownloadInfo.DOWNLOAD_ERROR.equals(downloadInfo.getDownloadStatus())) {
                            resolver.delete(uri, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure around the request, such as a network error, ends here and counts as
                // a failed item.
                downloadInfo.setDownloadStatus(DownloadInfo.DOWNLOAD_ERROR);
            } finally {
                // Runs on the main thread whether the transfer succeeded, failed or threw, so
                // every item is removed once; only a finished one is recorded.
                handler.post(() -> {
                    // 删除已下载的项
                    // 更新适配器
                    if (index < mData.size()) {
                        // Removes the item only while index is still inside the list. The range
                        // change rebinds the rows after it, whose positions moved down by one.
                        mData.remove(index);
                        mAdapter.notifyItemRemoved(index);
                        mAdapter.notifyItemRangeChanged(index, mData.size() - index);
                    }

                    // Sends the download record for this item under the user id and token read in
                    // onCreate. A failed one is posted instead, and the list says 下载出错.
                    if (DownloadInfo.DOWNLOAD_ERROR.equals(downloadInfo.getDownloadStatus())) {
                        EventBus.getDefault().post(downloadInfo);
                    } else {
                        post(TAG, USER_DOWNLOAD_RECORD, ApiManager.getInstance().getApiService().getHistoryRecord(token, userId, downloadInfo.getUserFileId(), "手机/Download"), this, false);
                    }


                    // Set after the removal, so the title shows the items still left.
                    downloadListCount.setText("下载中（" + mData.size() + "）");

                    // 下载下一组文件
                    if (!mData.isEmpty()) {
                        // Started from the main thread only after the removal, so the next worker
                        // picks up the item that slid into index.
                        downloadFileSequentially(index); // 继续递归下载同一位置的文件
                    } else {
                        // 更新UI，显示没有文件下载
                        downloadListCount.setText("下载中（0）");
                        recycler_view.setVisibility(View.GONE);
                        downloadEmptyLayout.setVisibility(View.VISIBLE);

                    }
                });
            }
        }).start(); // 在子线程中执行下载操作
    }

    /**
     * 获取文件的总大小(字节)
     *
     * @param downLoadUrl 下载地址
     * @return 文件总大小，获取失败时为-1
     */
    private long getContentLength(String downLoadUrl) {
        // 创建请求对象
        Request request = new Request.Builder().url(downLoadUrl).build();
        try {
            // Performs a full GET but uses only the reported body length, then closes the response
            // without reading the body.
            Response response = mClient.newCall(request).execute(); // 发送请求并获取响应
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // OkHttp reports -1 for an unknown length; a length of 0 is mapped to TOTAL_ERROR (-1) as well.
                return contentLength == 0 ? DownloadInfo.TOTAL_ERROR : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return DownloadInfo.TOTAL_ERROR;
    }

    /**
     * Request code passed to post for the download record call.
     */
    private final int USER_DOWNLOAD_RECORD = 10021;
    /**
     * Filled in onCreate from the "token" preference and sent with each download record.
     */
    private String token = "";

    // 获取下载文件夹中不重名的文件名
    public static String getRealFileName(String fileName) {
        // 获取下载文件夹路径
        File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Creates the folder if it is missing, before the name checks below.
        if (!downloadsFolder.exists()) {
            downloadsFolder.mkdirs();
        }
        // 替换无效字符
        fileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        String baseName;
        String extension = "";

        // 分割文件名和扩展名
        int dotIndex = fileName.lastIndexOf('.');
        // Splits at the last dot only when it is neither the first nor the last character. For
        // ".bashrc" and "notes." the whole name stays as the base, with no extension.
        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
            baseName = fileName.substring(0, dotIndex);
            extension = fileName.substring(dotIndex);
        } else {
            baseName = fileName;
        }

        // 检查文件是否已经存在
        if (new File(downloadsFolder, baseName + extension).exists()) {
            int number = 1;
            String newFileName;
            do {
                newFileName = baseName + "(" + number + ")" + extension;
                number++;
            } while (new File(downloadsFolder, newFileName).exists());
            fileName = newFileName;
        } else {
            fileName = baseName + extension;
        }

        return fileName;
    }



    // 更新下载进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DownloadInfo info){
        // Called on the main thread for every DownloadInfo posted on EventBus, including the
        // per-chunk posts and failed items. Each status string picks one reaction, and any other
        // status is ignored.
        if ("download".equals(info.getDownloadStatus())){

            mAdapter.updateProgress(info);

        }else if ("over".equals(info.getDownloadStatus())){

            mAdapter.updateProgress(info);

        }else if ("pause".equals(info.getDownloadStatus())){

            CommonUtils.toastShow(DownloadListActivity.this,"下载暂停");

        }else if ("cancel".equals(info.getDownloadStatus())){

            mAdapter.updateProgress(info);
            CommonUtils.toastShow(DownloadListActivity.this,"下载取消");

        }else if ("error".equals(info.getDownloadStatus())){

            CommonUtils.toastShow(DownloadListActivity.this,"下载出错");

        }else if ("finish".equals(info.getDownloadStatus())){

            Log.d("TAG", "BBBBBBBBBBBBBB");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {

        // The back button is the only view given this listener.
        if (v.getId() == R.id.download_list_btn_back){
            finish();
        }

    }
}
