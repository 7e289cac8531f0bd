package com.calderio.lty.control;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Records a video with the system camera into the app's movies folder and queues it for upload
 * to the cloud root, as the other upload screens do.
 */
public class TakeVideoActivity extends TakePhotoActivity {
    {
        action = MediaStore.ACTION_VIDEO_CAPTURE;
        folder = Environment.DIRECTORY_MOVIES;
        suffix = ".mp4";
    }

    @Override
    protected void onCaptured(File file) {
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setPath(file.getPath());
        uploadInfo.setType("extra_video");
        ArrayList<UploadInfo> uploadList = new ArrayList<>();
        uploadList.add(uploadInfo);
        Intent intent = new Intent(this, UploadListActivity.class);
        intent.putParcelableArrayListExtra("uploadList", uploadList);
        intent.putExtra("flag", "extra_video");
        intent.putExtra("photoType", "takePhoto");
        intent.putExtra("path", "/");
        new SharedPreferencesHelper(this, "userDateSet").put("path", "/");
        DatabaseSaveMethod.deleteUploadInfoByPath("/");
        startActivity(intent);
    }
}
