/*
 * Shows a list of bold text labels whose color and stroke depend on row position and on a
 * list-wide flag set through setType. Row 0 is drawn with a stroke around its glyphs. When the
 * flag is true, every row gets that stroked style and the color #362417.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private List<String> items = new ArrayList<>();
    private Context context;
    private boolean isSetColor = false;

    public MyAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);
        holder.textView.setTypeface(null, Typeface.BOLD);
        // Style is set on both branches because holders are recycled and the TextPaint keeps its
        // style and stroke width between binds.
        if (position == 0) {
            holder.textView.setTextColor(Color.parseColor("#362417"));
            holder.textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//这是关键
            holder.textView.getPaint().setStrokeWidth(1f);//这是关键
        } else {
            holder.textView.setTextColor(Color.parseColor("#140E17"));
            holder.textView.getPaint().setStyle(Paint.Style.FILL);
            holder.textView.getPaint().setStrokeWidth(0f);
        }
        // This block runs after the position block and overrides its color. With isSetColor true,
        // every row gets #362417 and stroke width 1. With it false, every row ends with #140E17,
        // and row 0 keeps the stroke set above.
        if(isSetColor){
            holder.textView.getPaint().setStrokeWidth(1f);//这是关键
            holder.textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);//这是关键
            holder.textView.setTextColor(Color.parseColor("#362417"));
        }else {
            holder.textView.setTextColor(Color.parseColor("#140E17"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Changes the flag for all rows and rebinds them all, since the style is applied only in
     * onBindViewHolder.
     */
    public void setType(boolean isSetColor){
        this.isSetColor = isSetColor;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.itemText);
        }
    }
}
