/*
 * Shows a payment history list where each row gives the payment date, the plan and its price, plus
 * an invoice button. Each element is a map whose nested "tbPrice" map holds the plan fields. Its
 * "invoiceType" code decides both the button icon and what a tap on the button does. Only code "0"
 * opens the invoice form, passing it the price and the payment id.
 */
package com.calderio.lty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.activity.pay.InvoiceInformationActivity;
import com.calderio.lty.util.CommonUtils;

import java.util.List;
import java.util.Map;

public class PayListAdapter extends RecyclerView.Adapter<PayListAdapter.PayListHolder> {
    /**
     * Kept by reference rather than copied, so the caller's changes show after the next notify
     * call.
     */
    private List<Map> payList;

    /**
     * Used by the click handler to start the invoice screen and to show toasts.
     */
    private Context context;

    public PayListAdapter(List<Map> payList, Context context) {
        this.payList = payList;
        this.context = context;
    }

    @NonNull
    @Override
    public PayListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.pay_list_item, null);
        return  new PayListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayListHolder holder, int position) {
        // Every row needs beginDate, invoiceType and a tbPrice map; a missing key throws
        // NullPointerException here or below, where toString is called on the value.
        final Map map = payList.get(position);
        final Map childMap = (Map) map.get("tbPrice");
        holder.pay_list_item_date.setText(map.get("beginDate").toString());
        holder.pay_list_item_pay_type.setText((String)childMap.get("gradeName")+(String)childMap.get("vipTimeName")+"充值");
        // The price must be stored as text, since the cast to CharSequence fails for a number.
        holder.pay_list_item_price.setText((CharSequence)childMap.get("price")) ;
        // Code "0" picks the not-invoiced icon, "1" the in-progress icon, and any other value the
        // invoiced icon.
        if(map.get("invoiceType").toString().equals("0"))
            holder.pay_list_item_kaipiao_btn.setImageResource(R.mipmap.pay_list_item_kaipiao_icon);
        else if(map.get("invoiceType").toString().equals("1"))
                holder.pay_list_item_kaipiao_btn.setImageResource(R.mipmap.pay_list_item_kaipiaozhong_icon);
        else
            holder.pay_list_item_kaipiao_btn.setImageResource(R.mipmap.pay_list_item_yikaipiao_icon);
        holder.pay_list_item_kaipiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
       // A new listener is set on each bind, so a recycled button always acts on its current row's
       // map; the code is read again at tap time.
       if(map.get("invoiceType").toString().equals("0")){
           Intent intent = new Intent(context, InvoiceInformationActivity.class);
           intent.putExtra("price", (String)childMap.get("price"));
           // Concatenating with "" turns any id type into text; a null id becomes the text "null".
           intent.putExtra("payId", map.get("id")+"");
           context.startActivity(intent);
       }
       else if(map.get("invoiceType").toString().equals("1"))
           CommonUtils.toastShow(context,"开票中，发票将下发到您的指定邮箱");
       else
           CommonUtils.toastShow(context,"已开票，请到指定邮箱查看");
            }
        });
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    public class PayListHolder extends RecyclerView.ViewHolder { //储存器（避免重复引用子项目）
        private TextView pay_list_item_date,pay_list_item_pay_type,pay_list_item_price;
        private ImageView pay_list_item_kaipiao_btn;
        public PayListHolder(@NonNull View itemView) { //创造holer
            super(itemView);
            pay_list_item_date=itemView.findViewById(R.id.pay_list_item_create_date);
            pay_list_item_pay_type=itemView.findViewById(R.id.pay_list_item_pay_type);
            pay_list_item_price=itemView.findViewById(R.id.pay_list_item_price);
            pay_list_item_kaipiao_btn=itemView.findViewById(R.id.pay_list_item_kapiao_btn);
        }
    }
}
