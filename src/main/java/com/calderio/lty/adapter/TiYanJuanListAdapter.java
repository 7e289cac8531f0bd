/*
 * Lists a user's trial vouchers, one row per map with name, start-end dates and an action button.
 * The button shows only for status "0". Its action depends on the map's type: type "0" sends a
 * redeem request and closes the Activity, and any other type opens payment with the voucher id.
 * setData replaces the rows and addData appends more, for paging.
 */
package com.calderio.lty.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.activity.pay.PayActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TiYanJuanListAdapter extends RecyclerView.Adapter<TiYanJuanListAdapter.TiYanJuanListHolder> implements BaseInterface {
    /**
     * The adapter owns this list. setData copies entries into it rather than keeping the caller's
     * list, so later changes to that list do not show.
     */
    private List<Map> tiYanJuanList = new ArrayList<>();
    private Activity context;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Request code for the redeem request sent from a type "0" row.
     */
    private final int CZ_TAN_CHUANG = 10056;
    private String userId, token;

    public TiYanJuanListAdapter(Activity context) {
        this.context = context;
        sharedPreferencesHelper = new SharedPreferencesHelper(context, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    public TiYanJuanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.ti_yan_juan_adapter_item_layout, null);
        return new TiYanJuanListHolder(view);
    }

    @Override
    public void onBindViewHolder(TiYanJuanListHolder holder, int position) {
        Map map = tiYanJuanList.get(position);
        // "0".equals only matches a String "0", so a status stored as a number hides the button.
        if ("0".equals(map.get("status"))) {
            holder.tiYan_list_item_button.setVisibility(View.VISIBLE);
        } else {
            holder.tiYan_list_item_button.setVisibility(View.GONE);
        }
        // name, startTime and endTime must all be present, since toString on a missing key throws.
        holder.tiYan_list_item_title.setText(map.get("name").toString());
        holder.tiYan_list_item_date.setText(map.get("startTime").toString() + "-" + map.get("endTime").toString());
        holder.tiYan_list_item_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type "0" is redeemed directly; any other type goes to payment
                if ("0".equals(map.get("type"))) {
                    // The Activity is finished right after the request is sent, without waiting
                    // for its result. The marker saved in preferences is there for whatever screen
                    // runs next.
                    post("BaseInterface", CZ_TAN_CHUANG, ApiManager.getInstance().getApiService().czhTanChuang(token, userId), context, true);
                    sharedPreferencesHelper.put("activity", "TiYanJuanActivity");
                    context.finish();
                } else {
                    // Any type other than the String "0", including a missing one, goes to
                    // payment. The map's id must be present.
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", map.get("id").toString());
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return tiYanJuanList.size();
    }

    public class TiYanJuanListHolder extends RecyclerView.ViewHolder {
        private TextView tiYan_list_item_title, tiYan_list_item_date, tiYan_list_item_button;

        public TiYanJuanListHolder(View view) {
            super(view);
            tiYan_list_item_title = view.findViewById(R.id.ti_yan_juan_item_title);
            tiYan_list_item_date = view.findViewById(R.id.ti_yan_juan_item_date);
            tiYan_list_item_button = view.findViewById(R.id.ti_yan_juan_item_btn);
        }
    }

    /**
     * clear then addAll replaces every row, and the list must be non-null. For example, setData on
     * a list of three maps after ten rows leaves three rows.
     */
    public void setData(List<Map> list) {
        tiYanJuanList.clear();
        tiYanJuanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows without deduplication, so adding the same page twice shows its
     * vouchers twice.
     */
    public void addData(List<Map> list) {
        tiYanJuanList.addAll(list);
        notifyDataSetChanged();
    }

}
