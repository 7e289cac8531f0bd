/*
 * Shows recycle-bin files as checkable rows, each with a name, a time, and either an icon or a
 * photo thumbnail. The checked flag lives on each CloudFile, so a recycled row gets its box state
 * back when it is rebound. When the user changes a box, the adapter writes the flag and then calls
 * getCheckedFile or getUnCheckFile on the screen's callback. setData swaps in the caller's list
 * and setCheckAll rewrites every flag; both redraw all rows.
 */
package com.calderio.lty.adapter;

import android.content.Context;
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
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.FileTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recycle bin with a checkbox each: a tap on a row toggles it and reports the file to
 * the screen, which keeps the selection.
 */
public class FileRecoveryAdapter extends RecyclerView.Adapter<FileRecoveryAdapter.FileRecoveryHolder> {

    public interface FileRecoveryCallback {
        void getCheckedFile(CloudFile checkedFile);

        void getUnCheckFile(CloudFile uncheckedFile);
    }

    private final Context context;
    private final FileRecoveryCallback callback;
    /**
     * Starts empty so getItemCount is 0 before setData. After that it holds the caller's own list,
     * not a copy.
     */
    private List<CloudFile> files = new ArrayList<>();

    public FileRecoveryAdapter(Context context, FileRecoveryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<CloudFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    /** Checks or unchecks every row, without reporting each file (the screen tracks "all"). */
    public void setCheckAll(boolean checked) {
        for (CloudFile file : files) {
            file.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileRecoveryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileRecoveryHolder(LayoutInflater.from(context).inflate(R.layout.recycle_in_file_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileRecoveryHolder holder, int position) {
        CloudFile file = files.get(position);
        holder.name.setText(file.name);
        holder.time.setText(file.uploadTime);
        if ("photo".equals(file.type)) {
            // thumbnail(0.1f) shows a tenth-size version first while the full photo loads from its
            // URL.
            Glide.with(context).load(file.url).thumbnail(0.1f).into(holder.icon);
        } else {
            // Clearing any pending Glide load on a reused row keeps an earlier photo from landing
            // over the type icon.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageResource(FileTypeUtil.getIconByFileType(file.type));
        }
        // The listener is detached before setChecked so that a rebind does not report the stored
        // state to the callback as if the user had changed it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(file.isChecked());
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            file.setChecked(checked);
            if (checked) {
                callback.getCheckedFile(file);
            } else {
                callback.getUnCheckFile(file);
            }
        });
        // A tap anywhere on the row toggles the box, which runs the listener above, so row taps
        // and box taps report the same way.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class FileRecoveryHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView icon;
        final TextView name;
        final TextView time;

        FileRecoveryHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.recycle_in_file_list_item_checkbox);
            icon = view.findViewById(R.id.recycle_in_file_list_item_imageview);
            name = view.findViewById(R.id.recycle_in_file_list_item_filename);
            time = view.findViewById(R.id.recycle_in_file_list_item_deltime);
        }
    }
}
