/*
 * Handles share intents. onCreate calls handleIncomingIntent, which picks a handler from the
 * intent's action and MIME-type prefix. The image and video handlers pass their URIs to handUris.
 * handUris turns each URI into a file path, stores "/" as the "path" preference, starts
 * UploadListActivity and closes this screen. If the type is null or matches no branch, nothing is
 * launched and this activity stays open.
 */
package com.calderio.lty.share;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.calderio.lty.R;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.UriToPathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives content shared from other apps. A shared image or video, or several shared images,
 * are passed on to UploadListActivity.
 */
public class ShareReceiverActivity extends AppCompatActivity {
    /**
     * Opened on the "userDateSet" preferences and written by handUris.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_receiver);
        // The helper must exist before handleIncomingIntent runs, because handUris writes through
        // it.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");

        // 处理传入的分享意图
        handleIncomingIntent();
    }

    private void handleIncomingIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // 确保 intent 的类型不为 null
        if (type == null) {
            return;
        }

        // Dispatch goes by prefix, so "image/jpeg" goes to handleSingleImage and "video/mp4" goes
        // to handleSingleVideo.
        if (Intent.ACTION_SEND.equals(action)) {
            if (type.startsWith("image/")) {
                handleSingleImage(intent);
            } else if (type.startsWith("video/")) {
                handleSingleVideo(intent);
            } else if (type.startsWith("text/")) {
                handleText(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // A multiple-item share is handled only when its type starts with "image/". Any other
            // multiple share launches nothing.
            if (type.startsWith("image/")) {
                handleMultipleImages(intent);
            }
        }
    }

    private void handleSingleImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        Log.d("TAG", "" + UriToPathUtils.getPath(this, imageUri));
        if (imageUri != null) {
            // A read-only singleton list is enough here because handUris only iterates over it.
            handUris(Collections.singletonList(imageUri), "extra_photo");
        }
    }

    private void handleMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // A missing or empty list leaves the activity open without starting the upload screen.
        if (imageUris != null && !imageUris.isEmpty()) {
            handUris(imageUris, "extra_photo");
        }
    }

    private void handleSingleVideo(Intent intent) {
        Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (videoUri != null) {
            handUris(Collections.singletonList(videoUri), "extra_video");
        }
    }

    /** Hands the shared files, one UploadInfo each of this type, to UploadListActivity. */
    private void handUris(List<Uri> uris, String type) {
        // 在这里处理图片文件，例如将其添加到上传列表中
        List<UploadInfo> uploadList = new ArrayList<>();
        for (Uri uri : uris) {
            // 创建 UploadInfo 对象
            UploadInfo uploadInfo = new UploadInfo();
            // The path comes from UriToPathUtils. UploadListActivity later builds a File from it
            // to derive the display name.
            uploadInfo.setPath(UriToPathUtils.getPath(ShareReceiverActivity.this, uri));
            uploadInfo.setType(type);
            // 将 UploadInfo 对象添加到列表中
            uploadList.add(uploadInfo);
        }

        // 创建 Intent 并传递数据
        Intent tent = new Intent(this, UploadListActivity.class);
        // UploadListActivity reads this list back under the same "uploadList" key. The runtime
        // cast needs only an ArrayList, which uploadList is by construction.
        tent.putParcelableArrayListExtra("uploadList",
                (ArrayList<? extends Parcelable>) uploadList);
        tent.putExtra("flag", type);
        // Because photoType is non-null, UploadListActivity takes its list from this intent
        // instead of from the database.
        tent.putExtra("photoType", "takePhoto");
        tent.putExtra("path", "/");
        // UploadListActivity reads this "path" preference and passes it to UploadService, so
        // shared files go to "/".
        sharedPreferencesHelper.put("path", "/");
        // 启动 UploadListActivity
        startActivity(tent);
        // Finishing keeps this share screen out of the back stack once the upload list is shown.
        finish();
    }

    private void handleText(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
    }
    /**
     * Returns the DATA column of the first row for the URI. It returns null when the query gives
     * no cursor or when any step throws; an empty cursor makes getString throw, and the catch
     * turns that into null.
     */
    private String getRealPathFromUri(Uri uri) {
        String result = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(columnIndex);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
