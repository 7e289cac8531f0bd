/*
 * Shows membership price options as cards with the current price, the struck-through old price,
 * the saving and a short label for the plan length. The maps come in through setData, which copies
 * them, and index marks the selected card. A tap or setPosition moves the selection and rebinds
 * every card, so only the chosen card gets the clicked background. The tapped map is then passed
 * to the listener.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayTypeListAdapter extends RecyclerView.Adapter<PayTypeListAdapter.ImageViewHolder> {
    private Context mContext;
    private List<Map> mImageList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(Map map);
    }

    public PayTypeListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pay_price_item, viewGroup, false);

        return new ImageViewHolder(v);
    }

    /**
     * The selected card position; it starts at 0, so the first card is selected before any tap.
     */
    private int index;

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // Each map needs price, old_price and vipTimeName; a missing key throws
        // NullPointerException.
        final Map map = mImageList.get(position);
        holder.payPriceMoneyTextView.setText(map.get("price").toString());
        // A fill-and-stroke paint with width 5 draws the price heavier than its normal font
        // weight.
        holder.payPriceMoneyTextView.getPaint().setStrokeWidth(5);
        holder.payPriceMoneyTextView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        holder.payPriceOldMoneyTextView.setText("¥" + map.get("old_price").toString());
        // Strike-through is added to the existing flags, so anti-aliasing and the other flags
        // are kept.
        holder.payPriceOldMoneyTextView.getPaint().setFlags(holder.payPriceOldMoneyTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The saving is computed as decimals, so old_price 30 and price 25 show "5". Text that is
        // not a number throws NumberFormatException.
        holder.payPriceItemBottomTextView.setText("限时减" + new BigDecimal(map.get("old_price").toString().trim()).subtract(new BigDecimal(map.get("price").toString().trim())).toPlainString() + "元");
        // Only the month, quarter and year card names get a label. Any other name leaves the text
        // as it was, which on a recycled holder is the previous card's label.
        if (map.get("vipTimeName").equals("月卡")) {
            holder.payPriceItemTextView.setText("单月购买");
        } else if (map.get("vipTimeName").equals("季卡")) {
            holder.payPriceItemTextView.setText("单季购买");
        } else if (map.get("vipTimeName").equals("年卡")) {
            holder.payPriceItemTextView.setText("单年购买");
        }
        // Every bind sets one of the two backgrounds, so a recycled view never keeps a stale
        // selection look.
        if (position == index) {
            holder.payPriceItemLayout.setBackgroundResource(R.mipmap.pay_price_bg_clicked);
        } else {
            holder.payPriceItemLayout.setBackgroundResource(R.mipmap.pay_price_bg);
        }
        holder.payPriceItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is refreshed because the old selection is not stored separately.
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
        LinearLayout payPriceItemLayout;
        TextView payPriceLeftTextView;
        TextView payPriceItemTextView;
        TextView payPriceMoneyTextView;
        TextView payPriceOldMoneyTextView;
        TextView payPriceItemBottomTextView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            payPriceLeftTextView = itemView.findViewById(R.id.pay_price_left_text);
            payPriceItemTextView = itemView.findViewById(R.id.pay_price_item_text);
            payPriceMoneyTextView = itemView.findViewById(R.id.pay_price_money_text);
            payPriceOldMoneyTextView = itemView.findViewById(R.id.pay_price_old_money);
            payPriceItemBottomTextView = itemView.findViewById(R.id.pay_price_item_bottom_text);
            payPriceItemLayout = itemView.findViewById(R.id.pay_price_item_layout);
            // This is set once per holder: the plan label gets a light stroke of width 1 so it
            // looks slightly bolder.
            payPriceItemTextView.getPaint().setStrokeWidth(1);
            payPriceItemTextView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    public void setData(List<Map> list) {
        // The given list is copied, so the caller's later changes do not reach the adapter.
        mImageList.clear();
        mImageList.addAll(list);
        notifyDataSetChanged();
    }

    public void setPosition(int positon) {
        // There is no range check; an index outside the list leaves no card selected.
        index = positon;
        notifyDataSetChanged();
    }
}
