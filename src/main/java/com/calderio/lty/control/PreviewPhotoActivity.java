/*
 * Shows a photo from a local file path and ends the capture flow either by uploading it at once or
 * by handing it to the upload list screen. Two check boxes mirror the shared preference flags
 * isAutoUploadPhoto and isSaveToGallery in the userDateSet store, written as "1" or "0". The next
 * button picks a branch from the auto-upload box, may copy the file into MediaStore through
 * saveToGallery, and closes this screen. The reload button returns to TakePhotoAndVideoActivity.
 * saveToGallery reports its outcome only by toast.
 */
package com.calderio.lty.control;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends AppCompatActivity implements BaseInterface {
    /**
     * A local file path from the imageUrl extra, not a remote address; it feeds Glide, the
     * multipart body and the upload list.
     */
    private String imageUrl = "";
    /**
     * path stays at the root "/" and is sent together with userId in the direct upload request.
     */
    private String userId, path = "/";
    @BindView(R.id.preview_photo_imageview)
    ImageView previewPhotoImageView;
    @BindView(R.id.preview_picture_next_btn)
    TextView previewPhotoNextBtn;
    @BindView(R.id.preview_photo_checkbox_text)
    TextView previewPhotoCheckboxText;
    @BindView(R.id.preview_photo_local_checkbox_text)
    TextView previewPhotoLocalCheckBoxText;
    @BindView(R.id.preview_photo_checkbox)
    CheckBox previewPhotoCheckBox;
    @BindView(R.id.preview_photo_local_checkbox)
    CheckBox previewPhotoLocalCheckBox;
    @BindView(R.id.preview_photo_icon_finish)
    ImageView previewPhotoFinish;
    @BindView(R.id.preview_photo_reload_btn)
    TextView previewPhotoReloadBtn;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;

    /**
     * The request code passed to post along with the direct upload request.
     */
    private final int USER_UPLOAD_FILE = 10003;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);

        // 设置窗口沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag must be cleared for setStatusBarColor to take effect; KitKat
            // devices get only the translucent flag instead.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); // 设置透明以显示内容
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        // Read once here, with an empty string passed as the default, and reused for the direct
        // upload.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // Only a stored "1" checks the box; any other value leaves the layout's default state.
        // This runs before the listeners are attached, so restoring the state does not write the
        // preference back.
        if (sharedPreferencesHelper.getSharedPreference("isAutoUploadPhoto", "") != null) {
            if (sharedPreferencesHelper.getSharedPreference("isAutoUploadPhoto", "").equals("1")) {
                previewPhotoCheckBox.setChecked(true);
                previewPhotoCheckboxText.setText("开启自动上传");
            }
        }

        if (sharedPreferencesHelper.getSharedPreference("isSaveToGallery", "") != null) {
            if (sharedPreferencesHelper.getSharedPreference("isSaveToGallery", "").equals("1")) {
                previewPhotoLocalCheckBox.setChecked(true);
                previewPhotoLocalCheckBoxText.setText("保存本地");
            }
        }

        imageUrl = getIntent().getStringExtra("imageUrl");
        // The path must be present, because a null extra makes the File constructor throw a
        // NullPointerException.
        file = new File(imageUrl);
        Glide.with(this).load(file).into(previewPhotoImageView);

        previewPhotoFinish.setOnClickListener(view -> {
            finish();
        });

        previewPhotoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    previewPhotoCheckboxText.setText("开启自动上传");
                    // Each toggle is saved at once, so the choice carries over to later previews.
                    sharedPreferencesHelper.put("isAutoUploadPhoto", "1");
                } else {
                    previewPhotoCheckboxText.setText("开启自动上传");
                    sharedPreferencesHelper.put("isAutoUploadPhoto", "0");
                }
            }
        });

        previewPhotoLocalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    previewPhotoLocalCheckBoxText.setText("保存本地");
                    sharedPreferencesHelper.put("isSaveToGallery", "1");
                } else {
                    previewPhotoLocalCheckBoxText.setText("保存本地");
                    sharedPreferencesHelper.put("isSaveToGallery", "0");
                }
            }
        });

        previewPhotoNextBtn.setOnClickListener(view -> {
            // With auto upload on, the request goes through post and the user returns straight to
            // the capture screen without seeing the list.
            if (previewPhotoCheckBox.isChecked()) {
                // The multipart part is named "file", and the form also carries userId and the
                // root path.
                post("BaseInterface", USER_UPLOAD_FILE, ApiManager.getInstance().getApiService().uploadImage(token, RequestMap.getUserIdAndUserPath(userId, path), RequestMap.toRequestMultipartBody(imageUrl, "file")), this, false);
                Intent intent = new Intent(PreviewPhotoActivity.this, TakePhotoAndVideoActivity.class);
                startActivity(intent);

                // The gallery flag is read from the preference here, not from the check box.
                if (sharedPreferencesHelper.getSharedPreference("isSaveToGallery", "") != null) {
                    if (sharedPreferencesHelper.getSharedPreference("isSaveToGallery", "").equals("1")) {
                        saveToGallery(file);
                    }
                }
            } else {
                // Otherwise the photo goes to UploadListActivity as a one-item list typed
                // extra_photo, with the root path sent as an extra and also stored under the path
                // key.
                List<UploadInfo> uploadInfoList = new ArrayList<>();
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setPath(imageUrl);
                uploadInfo.setType("extra_photo");
                uploadInfoList.add(uploadInfo);

                Intent intent = new Intent(PreviewPhotoActivity.this, UploadListActivity.class);
                // The cast works because the list was built as an ArrayList, the concrete type
                // that putParcelableArrayListExtra takes.
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploadInfoList);
                intent.putExtra("flag", "extra_photo");
                intent.putExtra("photoType", "takePhoto");
                intent.putExtra("path", "/");
                sharedPreferencesHelper.put("path", "/");
                DatabaseSaveMethod.deleteUploadInfoByPath("/");
                startActivity(intent);

                if (sharedPreferencesHelper.getSharedPreference("isSaveToGallery", "") != null) {
                    if (sharedPreferencesHelper.getSharedPreference("isSaveToGallery", "").equals("1")) {
                        saveToGallery(file);
                    }
                }
            }
            // Both branches close the preview after starting the next screen and after any gallery
            // copy, which runs synchronously before this point.
            finish();
        });

        // Retake returns to the capture screen and leaves the file at imageUrl in place.
        previewPhotoReloadBtn.setOnClickListener(view -> {
            Intent intent = new Intent(PreviewPhotoActivity.this, TakePhotoAndVideoActivity.class);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Copies the file into the shared image collection and reports the outcome by toast; a null or
     * missing file only shows a toast.
     */
    private void saveToGallery(File file) {
        if (file == null || !file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            // The MIME type is always image/jpeg whatever the file holds, and the display name is
            // the file's own name.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            // On Android 10 and later the row goes under Pictures/MyApp and stays pending, hidden
            // from other apps, until the copy completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/MyApp");
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
            }

            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri = getContentResolver().insert(collection, values);

            // A null uri from insert skips the copy and shows no toast.
            if (uri != null) {
                try (OutputStream os = getContentResolver().openOutputStream(uri);
                     FileInputStream fis = new FileInputStream(file)) {
                    // Copies in 4096-byte chunks until read returns -1.
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                } catch (Exception e) {
                    // A failed copy deletes the half-written row before rethrowing, so the outer
                    // catch shows the failure toast and no empty gallery entry is left behind.
                    getContentResolver().delete(uri, null, null);
                    throw e;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Clearing values first means the update changes only IS_PENDING, which
                    // publishes the finished image.
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    getContentResolver().update(uri, values, null, null);
                }
                Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存相册失败", Toast.LENGTH_SHORT).show();
        }
    }
}
