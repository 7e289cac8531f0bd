/*
 * Turns an ordered map of day to files into one flat row list with two view types: a date_item
 * text row for each key and a view_file row for each file. Binding a file row loads its picture
 * with Glide, ties the check box to the file's own flag and to the callback, and makes a tap open
 * the video player or the picture preview. setData replaces all rows and redraws the whole list.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.util.SmartFilenameEllipsizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Videos (or photos) grouped by upload day in one column: each day's date, then its files in the
 * view_file row. A tap plays or shows the file; a check box change reports to the callback.
 */
public class AdapterTimeAxisByMap extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What the grouped lists tell their screen: a file checked or unchecked, a folder opened.
     */
    public interface AdapterTimeAxisCallback {
        void getTimeCheckedFile(CloudFile file);

        void getTimeFilePath(String path);
    }

    private final Context context;
    private final AdapterTimeAxisCallback callback;
    /** The rows: a String is a day's date, a CloudFile one of its files. */
    private final List<Object> rows = new ArrayList<>();
    private boolean isCheckAll = false;

    public AdapterTimeAxisByMap(Context context, AdapterTimeAxisCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(LinkedHashMap<String, List<CloudFile>> groups) {
        // Each key is followed by its files, in the map's iteration order; a LinkedHashMap keeps
        // insertion order, so {"day1":[a,b], "day2":[c]} gives rows day1, a, b, day2, c.
        rows.clear();
        for (Map.Entry<String, List<CloudFile>> group : groups.entrySet()) {
            rows.add(group.getKey());
            rows.addAll(group.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every box; the screen sets the files' flags itself.
     */
    public void setCheckAll(boolean check) {
        isCheckAll = check;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row object itself, so rows must hold only Strings and
        // CloudFiles.
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.date_item : R.layout.view_file;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == 0) {
            ((TextView) view).setText((String) rows.get(position));
            return;
        }
        CloudFile file = (CloudFile) rows.get(position);
        TextView name = view.findViewById(R.id.tv_filename);
        name.setText(SmartFilenameEllipsizer.ellipsize(file.name, name.getPaint(), 50));
        ((TextView) view.findViewById(R.id.tv_detail)).setText(file.uploadTime);
        boolean video = "video".equals(file.type);
        view.findViewById(R.id.iv_icon_play).setVisibility(video ? View.VISIBLE : View.GONE);
        // Videos load their thumbnailUrl and everything else its full url; thumbnail(0.1f) shows a
        // tenth-size version first.
        Glide.with(context).load(video ? file.thumbnailUrl : file.url).thumbnail(0.1f).into((ImageView) view.findViewById(R.id.iv_icon));
        CheckBox box = view.findViewById(R.id.tv_checkbox);
        // The listener is removed before setChecked, so restoring a recycled row's state does not
        // fire the previous file's listener and report a change nobody made.
        box.setOnCheckedChangeListener(null);
        box.setChecked(file.isChecked);
        box.setOnCheckedChangeListener((button, checked) -> {
            // The flag is stored on the file object, so the next bind of this position restores it
            // through setChecked(file.isChecked).
            file.setChecked(checked);
            callback.getTimeCheckedFile(file);
        });
        view.setOnClickListener(v -> {
            Intent intent;
            if (video) {
                intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", file.url);
            } else {
                intent = new Intent(context, PreviewPictureActivity.class);
                intent.putExtra("cloudFile", file);
            }
            context.startActivity(intent);
        });
    }
}
