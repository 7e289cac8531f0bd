/*
 * Lists files in the recycle bin, each with its name, time and icon or thumbnail. Tapping the icon
 * opens the file the same way as the cloud file list. The selection checkbox in the row layout is
 * always hidden, so the list only displays and opens files. The adapter keeps the caller's list
 * and reads it on each bind.
 */
package com.calderio.lty.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.FileTypeUtil;

import java.util.List;

public class RecyclInAdapter extends RecyclerView.Adapter<RecyclInAdapter.RecyclInHolder> {
    private Context context;
    /**
     * One Intent field is reused by every row's click listener. Each click builds a new Intent
     * before use, so nothing carries over between clicks.
     */
    private Intent intent;
    private List<CloudFile> recyclInFileList;

    /**
     * The list is kept by reference and must be non-null, since getItemCount calls size() on it
     * without a check. Changes to it show only after the caller notifies the adapter.
     */
    public RecyclInAdapter(List<CloudFile> recyclInFileList, Context context) {
        this.recyclInFileList = recyclInFileList;
        this.context = context;
    }

    @Override
    public RecyclInHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own root layout_width and layout_height are not resolved
        // against the RecyclerView. The row gets the RecyclerView's default layout params instead.
        View view = View.inflate(parent.getContext(), R.layout.recycle_in_file_list_item, null);
        return new RecyclInHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclInHolder holder, int position) {
        final CloudFile cloudFile = recyclInFileList.get(position);
        holder.recycleInItemFileName.setText(cloudFile.name);
        // Hidden on every bind, so a recycled row never shows a checkbox.
        holder.recycleInItemCheckBox.setVisibility(View.GONE);
        // Clearing stops a pending thumbnail request from a previous bind from replacing the icon.
        // cloudFile.type must be non-null.
        if (!cloudFile.type.equals("photo")) {
            Glide.with(context).clear(holder.recycleInItemImageView);
            holder.recycleInItemImageView.setImageResource(FileTypeUtil.getIconByFileType(cloudFile.type));
        } else {
            Glide.with(context).load(cloudFile.url).thumbnail(0.1f).into(holder.recycleInItemImageView);
        }

        // Despite the view's name, this shows the upload time.
        holder.recycleInItemDelTime.setText(cloudFile.uploadTime);

        // Uses the same type dispatch as QklFielListAdapter. context must be an Activity because
        // no FLAG_ACTIVITY_NEW_TASK is set, and other types open nothing if no app handles the URI.
        holder.recycleInItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cloudFile.type.equals("photo")) {
                    intent = new Intent(context, PreviewPictureActivity.class);
                    intent.putExtra("cloudFile", cloudFile);
                    context.startActivity(intent);
                } else if (cloudFile.type.equals("video")) {
                    intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", cloudFile.url);
                    context.startActivity(intent);
                } else if (cloudFile.type.equals("music")) {
                    intent = new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("audioUrl", cloudFile.url);
                    intent.putExtra("fileName", cloudFile.name);
                    context.startActivity(intent);
                } else {
                    Uri uri = Uri.parse(cloudFile.url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can open this file type
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recyclInFileList.size();
    }

    /**
     * Looks up the four row views once per created holder, so binding does no view searches.
     */
    public class RecyclInHolder extends RecyclerView.ViewHolder {
        private CheckBox recycleInItemCheckBox;
        private TextView recycleInItemFileName, recycleInItemDelTime;
        private ImageView recycleInItemImageView;

        public RecyclInHolder(View view) {
            super(view);
            recycleInItemCheckBox = view.findViewById(R.id.recycle_in_file_list_item_checkbox);
            recycleInItemFileName = view.findViewById(R.id.recycle_in_file_list_item_filename);
            recycleInItemImageView = view.findViewById(R.id.recycle_in_file_list_item_imageview);
            recycleInItemDelTime = view.findViewById(R.id.recycle_in_file_list_item_deltime);
        }
    }

}
