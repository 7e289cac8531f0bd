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
import com.calderio.lty.beans.BaseItem;
import com.calderio.lty.beans.PhotoWrapper;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.modle.CloudFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photos grouped by upload day, flattened for a grid: a day's date (view type 0, the screen lets
 * it span the row), then its photos (type 1) as cells. A tap shows the photo; a check box change
 * reports to the callback.
 */
public class AdapterTimeAxisFlat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The date above a day's photos. */
    private static class DateItem extends BaseItem {
        final String date;

        DateItem(String date) {
            this.date = date;
        }

        @Override
        public int getItemType() {
            return TYPE_HEADER;
        }
    }

    private final Context context;
    private final AdapterTimeAxisByMap.AdapterTimeAxisCallback callback;
    private final List<BaseItem> items = new ArrayList<>();
    private boolean isCheckAll = false;

    public AdapterTimeAxisFlat(Context context, AdapterTimeAxisByMap.AdapterTimeAxisCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The groups give the dates and their photos in order; the flat list of the same photos is
     * the screen's own and isn't needed here.
     */
    public void setData(LinkedHashMap<String, List<CloudFile>> groups, List<CloudFile> all) {
        items.clear();
        for (Map.Entry<String, List<CloudFile>> group : groups.entrySet()) {
            items.add(new DateItem(group.getKey()));
            for (CloudFile file : group.getValue()) {
                items.add(new PhotoWrapper(file));
            }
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
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == BaseItem.TYPE_HEADER ? R.layout.date_item : R.layout.photo_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        BaseItem item = items.get(position);
        if (item instanceof DateItem) {
            ((TextView) view).setText(((DateItem) item).date);
            return;
        }
        CloudFile file = ((PhotoWrapper) item).getCloudFile();
        Glide.with(context).load(file.url).thumbnail(0.1f).into((ImageView) view.findViewById(R.id.image));
        CheckBox box = view.findViewById(R.id.time_axis_checkbox);
        box.setOnCheckedChangeListener(null);
        box.setChecked(file.isChecked);
        box.setOnCheckedChangeListener((button, checked) -> {
            file.setChecked(checked);
            callback.getTimeCheckedFile(file);
        });
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, PreviewPictureActivity.class);
            intent.putExtra("cloudFile", file);
            context.startActivity(intent);
        });
    }
}
