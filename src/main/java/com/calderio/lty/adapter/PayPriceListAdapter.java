/*
 * Shows a row of selectable price-plan images, one per map, and highlights the selected one. The
 * adapter keeps its own copy of the list, filled by setData, and the index field marks the
 * selection. A tap or setPosition moves the selection and rebinds every item, so the old and new
 * choices swap images. The tapped map is then handed to the listener.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayPriceListAdapter extends RecyclerView.Adapter<PayPriceListAdapter.ImageViewHolder> {
    private Context mContext;
    /**
     * Filled only through setData, so the adapter shows nothing until then.
     */
    private List<Map> mImageList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(Map map);
    }

    public PayPriceListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pay_type_list_item, viewGroup, false);

        return new ImageViewHolder(v);
    }

    /**
     * The selected position; as an int field it starts at 0, so the first item is highlighted
     * until another is chosen.
     */
    private int index;

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        final Map map = mImageList.get(position);
        // The selected item loads its "backImgClick" value and every other item its "backImg"
        // value; each value goes straight to Glide as the load source.
        if (position == index) {
            Glide.with(mContext).load(map.get("backImgClick")).into(holder.imageView);
        } else {
            Glide.with(mContext).load(map.get("backImg")).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is refreshed, not just two items, because the previously selected
                // position is not kept.
                index = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(map);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pay_list_item_imageview);

        }
    }

    public void setData(List<Map> list) {
        // Clearing and then adding copies the given list, so the caller's later changes do not
        // reach the adapter.
        mImageList.clear();
        mImageList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * There is no range check; a position outside the list leaves no item highlighted.
     */
    public void setPosition(int positon) {
        index = positon;
        notifyDataSetChanged();
    }
}
