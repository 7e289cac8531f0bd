/*
 * Shows wallet records held as untyped maps, one row each, with a title, a date, an amount with a
 * 元 suffix and a status line built from the same name. The adapter owns its own list. setData
 * replaces the list's contents and addData appends to it, and both copy the elements and rebind
 * all rows.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.WalletListHolder> {

    private Context context;
    private List<Map> walletList = new ArrayList<>();

    public WalletListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public WalletListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = View.inflate(parent.getContext(), R.layout.wallet_adapter_item, null);
        return new WalletListHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletListHolder holder, int position) {

        // Each map needs "name" and "date" entries, since toString on a missing one throws. A
        // missing "money" just prints null before the suffix.
        Map map = walletList.get(position);
        holder.wallet_list_item_title.setText(map.get("name").toString());
        holder.wallet_list_item_date.setText(map.get("date").toString());
        holder.wallet_list_item_money.setText(map.get("money") + "元");
        // The status text is the name followed by a fixed success word, whatever the record holds.
        holder.wallet_list_item_status.setText(map.get("name") + "成功");

    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }

    public class WalletListHolder extends RecyclerView.ViewHolder {
        private TextView wallet_list_item_title;
        private TextView wallet_list_item_date;
        private TextView wallet_list_item_money;
        private TextView wallet_list_item_status;


        public WalletListHolder(View itemView) {
            super(itemView);
            wallet_list_item_title = itemView.findViewById(R.id.wallet_item_title);
            wallet_list_item_date = itemView.findViewById(R.id.wallet_item_date);
            wallet_list_item_money = itemView.findViewById(R.id.wallet_item_money);
            wallet_list_item_status = itemView.findViewById(R.id.wallet_item_statue);

        }
    }

    /**
     * Copies the elements, so later changes to the passed list do not reach the adapter. An empty
     * list clears the view.
     */
    public void setData(List<Map> list) {
        walletList.clear();
        walletList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<Map> list) {
        walletList.addAll(list);
        notifyDataSetChanged();
    }

}
