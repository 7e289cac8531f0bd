/*
 * Lists files being transferred. Each row shows a shortened name, a progress bar, a transfer rate,
 * and an icon or thumbnail picked by the upload type. The rate uses a per-path start time kept in
 * startTimes, which is set whenever the path is bound with zero progress, or on its first nonzero
 * bind if none came earlier. uploadProgress replaces the row whose path matches and refreshes only
 * that row, while setData appends one entry and setDataList swaps the whole list.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SmartFilenameEllipsizer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadListAdapter extends RecyclerView.Adapter<UploadListAdapter.UploadListHolder> {

    private List<UploadInfo> mdata;
    private long startTime;
    /**
     * Maps each file path to the wall-clock millis when its transfer clock started, so each row
     * keeps its own start across holder recycling.
     */
    private final Map<String, Long> startTimes = new HashMap<>();
    private long downTime;
    private String downSpeed;
    private Context context;

    public UploadListAdapter(List<UploadInfo> mdata, Context context) {
        this.mdata = mdata;
        this.context = context;
    }

    @NonNull
    @Override
    public UploadListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = View.inflate(parent.getContext(), R.layout.item_download_layout, null);
        return new UploadListHolder(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull UploadListHolder holder, int position) {
        UploadInfo uploadInfo = mdata.get(position);
        holder.main_name.setText(SmartFilenameEllipsizer.ellipsize(uploadInfo.getName(), holder.main_name.getPaint(), 30));

        // 设置进度
        int maxValue = holder.main_progress.getMax();
        long size = uploadInfo.getSize();
        long progress = uploadInfo.getProgress();

        // The ratio is computed in long integer arithmetic before widening to float. For max
        // 10000, size 2000 and progress 500 it gives 500*10000/2000 = 2500, and a size of zero or
        // less yields 0.
        float progressFlota = size > 0 ? progress * maxValue / size : 0;

        holder.main_progress.setProgress((int) progressFlota);

        // 计算自定义下载速度
        if (uploadInfo.getProgress() == 0) {

            // Zero progress restarts this path's clock on each bind, and the row shows a waiting
            // label instead of a rate.
            startTime = System.currentTimeMillis();
            startTimes.put(uploadInfo.getPath(), startTime);
            holder.download_speed.setVisibility(View.VISIBLE);
            holder.download_speed.setText("等待中");

        } else {
            try {
                holder.download_speed.setVisibility(View.VISIBLE);
                downTime = System.currentTimeMillis();
                Long itemStart = startTimes.get(uploadInfo.getPath());
                // A path first seen mid-transfer starts its clock now, so its rate counts only
                // from this bind.
                if (itemStart == null) {
                    itemStart = downTime;
                    startTimes.put(uploadInfo.getPath(), itemStart);
                }
                startTime = itemStart;
                // The rate is integer-divided into bytes per millisecond, then scaled to bytes per
                // second. For example, 5000 bytes after 2000 ms gives 5000/2000 = 2, which is
                // formatted as 2000 bytes. An elapsed time of 0 throws, which is caught, leaving
                // the previous text.
                downSpeed = Formatter.formatFileSize(context, uploadInfo.getProgress() / (downTime - startTime) * 1000) + "/S";
                holder.download_speed.setText(downSpeed);
            } catch (ArithmeticException ae) {
                ae.printStackTrace();
            }
        }
        // 设置显示状态
        if (9999 <= (int) progressFlota) {
            holder.main_success_tip.setVisibility(View.GONE);
            holder.main_file_status.setVisibility(View.GONE);
            holder.main_progress.setVisibility(View.VISIBLE);
        } else {
            holder.main_success_tip.setVisibility(View.GONE);
            holder.main_file_status.setVisibility(View.GONE);
            holder.main_progress.setVisibility(View.VISIBLE);
        }

        // A null type leaves the icon and play overlay as the recycled view last had them.
        if (uploadInfo.getType() != null) {
            if ("extra_photo".equals(uploadInfo.getType())) {
                // Photos and videos both load a thumbnail from the local path, and only videos
                // show the play overlay.
                Glide.with(context)
                        .load(uploadInfo.getPath())
                        //缩略
                        .thumbnail(0.1f)
                        .into(holder.main_icon);
                holder.main_icon_play.setVisibility(View.GONE);

            } else if ("extra_video".equals(uploadInfo.getType())) {
                Glide.with(context)
                        .load(uploadInfo.getPath())
                        //缩略
                        .thumbnail(0.1f)
                        .into(holder.main_icon);
                holder.main_icon_play.setVisibility(View.VISIBLE);
            } else {
                // Other types cancel any pending Glide load on the recycled view before setting a
                // fixed icon.
                Glide.with(context).clear(holder.main_icon);
                holder.main_icon.setImageResource(FileTypeUtil.getIconByUploadFileType(uploadInfo.getType()));
                holder.main_icon_play.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Caches the row's widgets once per inflated view, so binds avoid repeated lookups.
     */
    public class UploadListHolder extends RecyclerView.ViewHolder {
        private ProgressBar main_progress;
        private Button main_btn_pause;
        private Button main_btn_cancel;
        private ImageView main_icon;
        private TextView main_name;
        private TextView download_speed;
        private TextView main_success_tip;
        private ImageView main_file_status;
        private ImageView main_icon_play;

        public UploadListHolder(View itemView) {
            super(itemView);
            main_progress = itemView.findViewById(R.id.main_progress);
            main_btn_pause = itemView.findViewById(R.id.main_btn_pause);
            main_btn_cancel = itemView.findViewById(R.id.main_btn_cancel);
            main_icon = itemView.findViewById(R.id.main_icon);
            main_name = itemView.findViewById(R.id.main_name);
            download_speed = itemView.findViewById(R.id.download_speed);
            main_success_tip = itemView.findViewById(R.id.main_success_tip);
            main_file_status = itemView.findViewById(R.id.file_status);
            main_icon_play = itemView.findViewById(R.id.main_icon_item_play);

        }
    }

    /**
     * Matches on path, stops at the first hit and refreshes only that row. An update whose path is
     * not in the list is dropped.
     */
    public void uploadProgress(UploadInfo uploadInfo) {
        for (int i = 0; i < mdata.size(); i++) {
            if (mdata.get(i).path.equals(uploadInfo.path)) {
                mdata.set(i, uploadInfo);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Appends to the held list, which may be the caller's own, and rebinds every row.
     */
    public void setData(UploadInfo m) {
        mdata.add(m);
        notifyDataSetChanged();

    }

    /**
     * Keeps the given list itself, so changes the caller makes later show after the next notify.
     */
    public void setDataList(List<UploadInfo> dataList) {
        mdata = dataList;
        notifyDataSetChanged();
    }
}
