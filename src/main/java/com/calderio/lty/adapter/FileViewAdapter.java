package com.calderio.lty.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BindHolder;
import com.calderio.lty.absolute.iQueryList;
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewOfficeFileActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SmartFilenameEllipsizer;
import com.calderio.lty.web.QueryList;

import java.util.List;

/**
 * The rows of a cloud folder in the view_file layout. A folder row opens the folder: the screen
 * gets the new path through updatePath and is reloaded through QueryList. A file row opens its
 * preview. A check box change reports to getCheckList, and a folder that is unchecked to remove.
 * FLAG 0 shows cloud rows; any other value shows plain folder rows (name and folder icon only).
 */
public class FileViewAdapter extends RecyclerView.Adapter<BindHolder> {

    /**
     * Lets the list ask its screen to reload the current folder.
     */
    public interface MyActivityCallback {
        void doSomethingInActivity();
    }

    /**
     * The row opened last, shown highlighted; -1 for none. Screens reset it when they reload.
     */
    public int index = -1;
    private int FLAG;
    private Context context;
    private iQueryList queryList;
    private List<CloudFile> data;
    private boolean isCheckAll = false;

    /**
     * The callback is the screen's own reload (doSomethingInActivity); the rows reload a folder they
     * open through QueryList, which hands the listing to the screen's updateList.
     */
    public FileViewAdapter(Context context, iQueryList queryList, List<CloudFile> data, int FLAG, MyActivityCallback callback) {
        this.context = context;
        this.queryList = queryList;
        this.data = data;
        this.FLAG = FLAG;
    }

    @NonNull
    @Override
    public BindHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_file, parent, false);
        if (FLAG == 0) {
            return new CloudFileHolder(view);
        } else {
            return new LocalFileHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The path of a folder row: its key (the folder that holds it) joined with its name.
     */
    private static String pathOf(CloudFile file) {
        return (file.key.equals("/") ? file.key : file.key + "/") + file.name;
    }

    private void openFolder(CloudFile file, int position) {
        index = position;
        queryList.updatePath(pathOf(file));
        new QueryList.Builder(queryList).setPrefix(pathOf(file)).build().execute();
    }

    class CloudFileHolder extends BindHolder {
        TextView tvName;
        ImageView imageView;
        CheckBox ivCheckBox;
        TextView ivDetails;
        ImageView ivImagePlay;

        CloudFileHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_filename);
            imageView = itemView.findViewById(R.id.iv_icon);
            ivCheckBox = itemView.findViewById(R.id.tv_checkbox);
            ivDetails = itemView.findViewById(R.id.tv_detail);
            ivImagePlay = itemView.findViewById(R.id.iv_icon_play);
        }

        @Override
        public void bind(Object object, int position) {
            final CloudFile file = (CloudFile) object;
            tvName.setText(SmartFilenameEllipsizer.ellipsize(file.name, tvName.getPaint(), 50));
            ivDetails.setText(file.uploadTime);
            ivImagePlay.setVisibility("video".equals(file.type) ? View.VISIBLE : View.GONE);
            if ("dir".equals(file.type)) {
                Glide.with(context).clear(imageView);
                imageView.setImageResource(R.drawable.icon_folder);
            } else if ("photo".equals(file.type)) {
                Glide.with(context).load(file.url).thumbnail(0.1f).into(imageView);
            } else if ("video".equals(file.type)) {
                Glide.with(context).load(file.thumbnailUrl).thumbnail(0.1f).into(imageView);
            } else {
                Glide.with(context).clear(imageView);
                imageView.setImageResource(FileTypeUtil.getIconByFileType(file.type));
            }
            itemView.setBackgroundColor(context.getResources().getColor(position == index || file.isChecked ? R.color.commom_bg_color_gray : R.color.white));
            // The listener is detached while the box takes the row's state, so only a press reports.
            ivCheckBox.setOnCheckedChangeListener(null);
            ivCheckBox.setChecked(file.isChecked);
            ivCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                file.setChecked(isChecked);
                if (!isChecked && "dir".equals(file.type)) {
                    queryList.remove(file);
                }
                queryList.getCheckList(file);
                itemView.setBackgroundColor(context.getResources().getColor(isChecked ? R.color.commom_bg_color_gray : R.color.white));
            });
            itemView.setOnClickListener(view -> {
                Intent intent;
                if ("dir".equals(file.type)) {
                    openFolder(file, position);
                    return;
                } else if ("photo".equals(file.type)) {
                    intent = new Intent(context, PreviewPictureActivity.class);
                    intent.putExtra("cloudFile", file);
                } else if ("video".equals(file.type)) {
                    intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", file.url);
                } else if ("music".equals(file.type)) {
                    intent = new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("audioUrl", file.url);
                    intent.putExtra("fileName", file.name);
                } else if ("doc".equals(file.type) || "pdf".equals(file.type) || "excel".equals(file.type)
                        || "ppt".equals(file.type) || "text".equals(file.type)) {
                    intent = new Intent(context, PreviewOfficeFileActivity.class);
                    intent.putExtra("fileUrl", file.url);
                    intent.putExtra("fileName", file.name);
                } else {
                    // Other kinds go to whichever app views the URL.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.url));
                }
                index = position;
                notifyDataSetChanged();
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open this file type
                }
            });
        }
    }

    class LocalFileHolder extends BindHolder {
        TextView textView;
        ImageView imageView;

        LocalFileHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_filename);
            imageView = itemView.findViewById(R.id.iv_icon);
            itemView.findViewById(R.id.tv_checkbox).setVisibility(View.GONE);
        }

        @Override
        public void bind(Object object, int position) {
            final CloudFile file = (CloudFile) object;
            textView.setText(file.name);
            imageView.setImageResource(R.drawable.icon_folder);
            itemView.setOnClickListener(view -> openFolder(file, position));
        }
    }

    /**
     * Keeps the caller's list itself, then redraws all rows.
     */
    public void setData(List<CloudFile> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row; each box follows its file's flag, which the screen sets itself.
     */
    public void isCheckAll(boolean check) {
        isCheckAll = check;
        notifyDataSetChanged();
    }
}
