/*
 * Launches a camera capture into a fresh file and, on success, hands the file to onCaptured.
 * action, folder and suffix are set before onCreate runs, so a subclass can switch them, along
 * with onCaptured, as the video capture does. The file path survives recreation through the saved
 * state.
 */
package com.calderio.lty.control;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a photo with the system camera, which writes it into a new file of the app's pictures
 * folder (handed over through the FileProvider), then shows it in PreviewPhotoActivity, which
 * uploads it.
 */
public class TakePhotoActivity extends BaseActivity {
    private static final int REQUEST_CODE_CAPTURE = 1;
    protected String action = MediaStore.ACTION_IMAGE_CAPTURE;
    protected String folder = Environment.DIRECTORY_PICTURES;
    protected String suffix = ".jpg";
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the screen is recreated while the camera is open, only the file is restored and the
        // camera is not launched again; its result still arrives in onActivityResult.
        String path = savedInstanceState == null ? null : savedInstanceState.getString("file");
        if (path != null) {
            file = new File(path);
            return;
        }
        try {
            // The name is a timestamp and an underscore, then the random part that createTempFile
            // adds, then suffix. The file exists, empty, from this point on.
            file = File.createTempFile(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", suffix,
                    getExternalFilesDir(folder));
            Intent intent = new Intent(action);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.calderio.lty.FileProvider", file));
            // Grants the camera app write access to the content URI so that it can fill the file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (IOException | ActivityNotFoundException e) {
            CommonUtils.toastShow(this, "无法打开相机");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("file", file.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the empty temp file behind, so zero length counts
        // as failure and the file is deleted.
        if (resultCode == RESULT_OK && file.length() > 0) {
            onCaptured(file);
        } else {
            file.delete();
            CommonUtils.toastShow(this, "取消拍摄");
        }
        finish();
    }

    protected void onCaptured(File file) {
        startActivity(new Intent(this, PreviewPhotoActivity.class).putExtra("imageUrl", file.getPath()));
    }
}
