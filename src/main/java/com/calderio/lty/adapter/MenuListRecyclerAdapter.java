/*
 * Shows a list of menu labels, each with an icon drawn above its text and chosen by row position.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;

import java.util.List;

public class MenuListRecyclerAdapter extends RecyclerView.Adapter<MenuListRecyclerAdapter.BindHolder> {

    private List<String> items;

    private Context context;

    /**
     * Labels are matched to icons by position only, so reordering items moves the labels but not
     * the icons.
     */
    public MenuListRecyclerAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public MenuListRecyclerAdapter.BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.menu_list_item, parent, false);
        return new BindHolder(view);
    }

    static class BindHolder extends RecyclerView.ViewHolder {
        TextView textView;

        BindHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_textview);
        }
    }

    @Override
    public void onBindViewHolder(MenuListRecyclerAdapter.BindHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);

        // Positions 0 to 3 get the add, upload, download and select-all icons in that order. Any
        // later position gets null.
        Drawable topDrawable = null;
        if (position == 0) {
            topDrawable = ContextCompat.getDrawable(context, R.mipmap.file_add_icon);
        } else if (position == 1) {
            topDrawable = ContextCompat.getDrawable(context, R.mipmap.file_upload_icon);
        } else if (position == 2) {
            topDrawable = ContextCompat.getDrawable(context, R.mipmap.file_down_icon);
        }else if (position == 3) {
            topDrawable = ContextCompat.getDrawable(context, R.mipmap.file_select_all_icon);
        }
        // For a row past 3, passing null clears a top icon left over from the recycled holder's
        // previous row. Intrinsic bounds size each drawable to its own dimensions.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
