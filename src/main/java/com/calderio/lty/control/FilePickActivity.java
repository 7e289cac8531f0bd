/*
 * Lets the user pick local files of one kind and sends the picked ones to UploadListActivity. The
 * file list is filled by a background scan through MediaFileClient and swapped in on the UI
 * thread. picked holds the selection, which the rows, the select-all switch and the upload button
 * all read and change. Every change to picked ends in showPicked, which refreshes the counts, the
 * button and the rows.
 */
package com.calderio.lty.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.MediaFileClient;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.view.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the phone's files of one kind (extra "upload_type": extra_photo, extra_video, extra_music,
 * doc, rar or apk) to pick from, and hands the picked ones to UploadListActivity for upload into
 * the cloud folder of extra "path", as the other upload screens do.
 */
public class FilePickActivity extends BaseActivity {
    RecyclerView recyclerView;
    TextView tvPath;
    LinearLayout titleBg;
    TextView pickTitleName;
    LinearLayout pickTitleBack;
    ImageView pickTitleBackImageView;
    Button pickUploadBtn;
    TextView pickTitleMx;
    SwitchButton pickFileTitleCheckbox;
    TextView pickFileTitleCheckboxTextView;

    private String path;
    private String uploadType;
    private List<UploadInfo> files = new ArrayList<>();
    /**
     * The selection holds the UploadInfo objects themselves, so contains and remove go by
     * UploadInfo.equals.
     */
    private final List<UploadInfo> picked = new ArrayList<>();
    private final RecyclerView.Adapter<CommonViewHolder> adapter = new RecyclerView.Adapter<CommonViewHolder>() {
        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommonViewHolder(LayoutInflater.from(FilePickActivity.this).inflate(R.layout.item_file_pick, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            UploadInfo info = files.get(position);
            // The detail line is the size, two spaces, then the last-modified milliseconds
            // formatted to the minute as yyyy-MM-dd HH:mm. The check icon follows whether picked
            // holds the file.
            holder.setText(R.id.pick_item_name, info.getName())
                    .setText(R.id.pick_item_detail, Formatter.formatFileSize(FilePickActivity.this, info.getSize()) + "  "
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(info.getDateModified())))
                    .setImageResoucrce(R.id.pick_item_check, picked.contains(info) ? R.mipmap.check_box_checked : R.mipmap.check_box_normal);
            // Only photos and videos get a real thumbnail, loaded by Glide from the local path.
            // Other kinds show the icon for the upload type.
            if ("extra_photo".equals(uploadType) || "extra_video".equals(uploadType)) {
                holder.setImagePath(R.id.pick_item_icon, new CommonViewHolder.HolderImageLoader(info.path) {
                    @Override
                    void loadImage(ImageView imageView, String path) {
                        Glide.with(FilePickActivity.this).load(path).thumbnail(0.1f).into(imageView);
                    }
                });
            } else {
                holder.setImageResoucrce(R.id.pick_item_icon, FileTypeUtil.getIconByUploadFileType(uploadType));
            }
            holder.itemView.setOnClickListener(v -> {
                // remove returns false when the file was not picked, and only then is it added, so
                // one tap flips the file in or out of the selection.
                if (!picked.remove(info)) {
                    picked.add(info);
                }
                showPicked();
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pick);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        if (path == null) {
            path = "/";
        }
        // String.valueOf turns a missing extra into the text "null", so the switch in title never
        // sees null and falls to its default title.
        uploadType = String.valueOf(getIntent().getStringExtra("upload_type"));
        pickTitleName.setText(title(uploadType));
        pickTitleMx.setVisibility(View.VISIBLE);
        tvPath.setText("上传至：" + path);
        pickTitleBack.setOnClickListener(v -> finish());
        // Checking picks every file listed at that moment; unchecking empties the selection.
        pickFileTitleCheckbox.setOnCheckedChangeListener((button, checked) -> {
            picked.clear();
            if (checked) {
                picked.addAll(files);
            }
            showPicked();
        });
        pickUploadBtn.setOnClickListener(v -> upload());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shows zero picked and a disabled button until the user selects something.
        showPicked();
        // Walking the storage may take a while, so it runs off the main thread.
        new Thread(() -> {
            List<UploadInfo> found = MediaFileClient.getInstance(this).getFiles(uploadType);
            runOnUiThread(() -> {
                // The list is replaced only on the UI thread, so the adapter never reads a list
                // that changes during a layout pass.
                files = found;
                showPicked();
            });
        }).start();
    }

    private static String title(String uploadType) {
        switch (uploadType) {
            case "extra_photo":
                return "选择照片";
            case "extra_video":
                return "选择视频";
            case "extra_music":
                return "选择音乐";
            case "doc":
                return "选择文档";
            case "rar":
                return "选择压缩包";
            case "apk":
                return "选择安装包";
            default:
                return "选择文件";
        }
    }

    private void showPicked() {
        pickTitleMx.setText("已选" + picked.size() + "个");
        pickUploadBtn.setText("上传（" + picked.size() + "）");
        // Upload stays disabled while nothing is picked, so upload never sends an empty list.
        pickUploadBtn.setEnabled(!picked.isEmpty());
        adapter.notifyDataSetChanged();
    }

    /** The folder line may be cut short; a tap shows it whole. */
    void setTvPath() {
        CommonUtils.toastShow(this, "上传至：" + path);
    }

    private void upload() {
        // A copy, so the intent carries the selection as it stands at the moment of the tap.
        ArrayList<UploadInfo> uploadList = new ArrayList<>(picked);
        Intent intent = new Intent(this, UploadListActivity.class);
        intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploadList);
        intent.putExtra("flag", uploadType);
        // flag and photoType both carry the upload kind. The path is also saved in the userDateSet
        // preferences before DatabaseSaveMethod.deleteUploadInfoByPath is called with it.
        intent.putExtra("photoType", uploadType);
        intent.putExtra("path", path);
        new SharedPreferencesHelper(this, "userDateSet").put("path", path);
        DatabaseSaveMethod.deleteUploadInfoByPath(path);
        startActivity(intent);
        // Finishing here means that pressing back from the upload list skips this picker.
        finish();
    }
}
