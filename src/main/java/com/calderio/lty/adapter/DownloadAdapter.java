/*
 * Binds a list of DownloadInfo to rows, and lets the caller redraw a single entry through
 * updateProgress when its bytes change. The adapter keeps the caller's list object rather than a
 * copy, so what it shows after a notify is whatever that list holds at that moment.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.util.FileTypeUtil;

import java.util.List;

/**
 * Shows download rows: type icon or thumbnail, name, progress bar, and bytes done of the total
 * ("等待中" before the first bytes).
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {

    private List<DownloadInfo> mdata;
    private Context context;

    public DownloadAdapter(List<DownloadInfo> mdata, Context context) {
        this.mdata = mdata;
        this.context = context;
    }

    @NonNull
    @Override
    public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(context).inflate(R.layout.item_download_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadHolder holder, int position) {
        DownloadInfo info = mdata.get(position);
        // Uses the name taken from the URL when no file name is set.
        holder.main_name.setText(info.getFileName() != null ? info.getFileName() : info.getUrlFileName());
        long total = info.getTotal();
        // Scales bytes done to the bar's maximum: 512 of 2048 bytes with a max of 100 gives 25. A
        // total of zero or less leaves the bar at 0 and avoids a division by zero.
        holder.main_progress.setProgress(total > 0 ? (int) (info.getProgress() * holder.main_progress.getMax() / total) : 0);
        // Zero bytes done shows the waiting label; otherwise the two sizes are formatted for
        // display and joined by "/", with a negative total shown as 0.
        if (info.getProgress() == 0) {
            holder.download_speed.setText("等待中");
        } else {
            holder.download_speed.setText(Formatter.formatFileSize(context, info.getProgress()) + "/"
                    + Formatter.formatFileSize(context, Math.max(total, 0)));
        }
        // A null type counts as "file"; photos and videos load their thumbnail, and any other type
        // gets an icon from FileTypeUtil.
        String type = info.getType() != null ? info.getType() : "file";
        holder.main_icon_play.setVisibility("video".equals(type) ? View.VISIBLE : View.GONE);
        if ("photo".equals(type) || "video".equals(type)) {
            Glide.with(context).load(info.getThumbnailUrl()).thumbnail(0.1f).into(holder.main_icon);
        } else {
            // Clearing Glide first stops a thumbnail load still pending for a recycled row from
            // replacing the type icon.
            Glide.with(context).clear(holder.main_icon);
            holder.main_icon.setImageResource(FileTypeUtil.getIconByFileType(type));
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /** Redraws the row of this download (the list holds the same object). */
    public void updateProgress(DownloadInfo info) {
        // indexOf compares with equals, so the argument must be the same entry or an equal one; -1
        // means it is not in the list and nothing is redrawn.
        int i = mdata.indexOf(info);
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }

    static class DownloadHolder extends RecyclerView.ViewHolder {
        private final ProgressBar main_progress;
        private final ImageView main_icon;
        private final TextView main_name;
        private final TextView download_speed;
        private final ImageView main_icon_play;

        DownloadHolder(View itemView) {
            super(itemView);
            main_progress = itemView.findViewById(R.id.main_progress);
            main_icon = itemView.findViewById(R.id.main_icon);
            main_name = itemView.findViewById(R.id.main_name);
            download_speed = itemView.findViewById(R.id.download_speed);
            main_icon_play = itemView.findViewById(R.id.main_icon_item_play);
        }
    }
}
