/*
 * Shows a row of icon-and-label tabs from a list of maps and reports a tapped tab's map to an
 * optional OnItemClickListener. Each map must carry an "icon" entry whose string form is an
 * integer drawable resource id, and a "text" entry for the label. onBindViewHolder reads both on
 * every bind.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeTabListAdapter extends RecyclerView.Adapter<HomeTabListAdapter.ImageViewHolder> {
    private List<Map> homeTabList = new ArrayList<Map>();
    private Context mContext;
    private int index;
    private OnItemClickListener onItemClickListener;

    public HomeTabListAdapter(Context mContext, List<Map> homeTabList, OnItemClickListener onItemClickListener){
        this.mContext = mContext;
        this.homeTabList = homeTabList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.home_tab_item, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, final int position) {
        // Captured by the click listener below, so the callback receives the same map object that
        // is stored in homeTabList.
        Map map = homeTabList.get(position);
        viewHolder.homeTabItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                notifyDataSetChanged();
                // The listener may be null; the tap then only redraws the list.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(map);
                }
            }
        });
        // icon goes through toString and parseInt, so either an Integer or a numeric String works.
        // A missing key throws NullPointerException, and a non-numeric value throws
        // NumberFormatException.
        viewHolder.homeTabItemImageView.setImageResource(Integer.parseInt(map.get("icon").toString()));
        viewHolder.homeTabItemTextView.setText(map.get("text").toString());
    }

    @Override
    public int getItemCount() {
        return homeTabList.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView homeTabItemImageView;
        TextView homeTabItemTextView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            homeTabItemImageView = (ImageView) itemView.findViewById(R.id.home_item_imageview);
            homeTabItemTextView = (TextView) itemView.findViewById(R.id.home_item_textview);
        }
    }

    /**
     * Receives the map of the tapped tab, taken straight from the adapter's list.
     */
    public interface OnItemClickListener{
        void onItemClick(Map map);
    };
}
