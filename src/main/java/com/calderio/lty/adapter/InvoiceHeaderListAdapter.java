/*
 * Lists saved invoice headers, each showing a company name and tax number, and lets each be picked
 * or deleted. Tapping a row writes its companyName, creditCode and phone into the "userDateSet"
 * preferences and finishes the host activity. Tapping the delete button asks for confirmation,
 * then sends deleteCompanyInvoice through BaseInterface's post with the userId and token read in
 * the constructor. onHttpSuccess checks for that request code and, on success, removes the row
 * remembered in index.
 */
package com.calderio.lty.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;
import java.util.Map;

public class InvoiceHeaderListAdapter extends RecyclerView.Adapter<InvoiceHeaderListAdapter.InvoiceHeaderListHolder> implements BaseInterface {

    private static final String TAG = "InvoiceHeaderListAdapter";
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Tags the delete request so onHttpSuccess can tell its reply apart from any other result.
     */
    private static final int DELETE_INVOICE_HEAD = 10036;
    private List<Map> invoiceHeaderList;
    private Context context;
    /**
     * Position of the row whose delete button was tapped last; onHttpSuccess removes this row when
     * the delete succeeds.
     */
    private int index;
    private String userId = "";
    private String token = "";
    private Activity mActivity;

    /**
     * userId and token are read once here, defaulting to empty strings, and reused for every
     * delete request this adapter makes.
     */
    public InvoiceHeaderListAdapter(List<Map> invoiceHeaderList, Context context, Activity activity) {
        this.invoiceHeaderList = invoiceHeaderList;
        this.context = context;
        sharedPreferencesHelper = new SharedPreferencesHelper(context, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token = sharedPreferencesHelper.getSharedPreference("token","").toString();
        this.mActivity = activity;
    }

    @Override
    public InvoiceHeaderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item's root in the XML cannot
        // be resolved against the RecyclerView and are dropped.
        View view = View.inflate(parent.getContext(), R.layout.invoice_header_list_item, null);
        return new InvoiceHeaderListHolder(view);
    }

    @Override
    public void onBindViewHolder(InvoiceHeaderListHolder holder, final int position) {
        final Map map = invoiceHeaderList.get(position);
        holder.invoiceHeaderListItemCompanyname.setText(map.get("companyName").toString());
        // creditCode is concatenated without toString, so a missing key shows as "null" instead of
        // throwing, unlike companyName above.
        holder.invoiceHeaderListItemShuihao.setText("税号: "+map.get("creditCode"));
        holder.invoiceHeaderListItemDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                new AlertDialog.Builder(context)
                        .setTitle(Html.fromHtml("<font color='red'>确定删除该抬头</font>"))
                        .setNegativeButton(Html.fromHtml("<font color='#1c8af7'>确定</font>"), new DialogInterface.OnClickListener() {
                            // map is final and captured, so the id sent is the one of the row
                            // bound when this button was set up.
                            public void onClick(DialogInterface dialog, int which) {
                                //删除操作
                                post(TAG,DELETE_INVOICE_HEAD,ApiManager.getInstance().getApiService().deleteCompanyInvoice(token,userId,map.get("id").toString()),context,true);
                            }
                        }).setNeutralButton(Html.fromHtml("<font color='#1c8af7'>取消</font>"), new DialogInterface.OnClickListener() {//添加普通按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is read with toString, so all three keys must be present. The values
                // go into the same preference file the constructor reads, under companyName,
                // shuihao and phone.
                sharedPreferencesHelper.put("companyName",map.get("companyName").toString());
                sharedPreferencesHelper.put("shuihao",map.get("creditCode").toString());
                sharedPreferencesHelper.put("phone",map.get("phone").toString());
                mActivity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoiceHeaderList.size();
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // A code of "1" is the success case. Any other code shows the server's message and leaves
        // the list unchanged.
        if(result.code.equals("1")){
            if(result.requestCode == DELETE_INVOICE_HEAD){
                CommonUtils.toastShow(context,result.message);
                // After removing the row at index, notifyDataSetChanged rebinds every row, so the
                // positions captured in click listeners match the shortened list.
                invoiceHeaderList.remove(index);
                notifyDataSetChanged();
            }
        }else {
            CommonUtils.toastShow(context,result.message);
        }
    }

    @Override
    public void onHttpError(int requestCode, int errorCode, String msg) {
        CommonUtils.toastShow(context,msg);
    }

    public class InvoiceHeaderListHolder extends RecyclerView.ViewHolder {
        private TextView invoiceHeaderListItemCompanyname;
        private TextView invoiceHeaderListItemShuihao;
        private RelativeLayout invoiceHeaderListItemDelBtn;

        public InvoiceHeaderListHolder(View view) {
            super(view);
            invoiceHeaderListItemCompanyname = (TextView) view.findViewById(R.id.invoice_header_list_item_companyname);
            invoiceHeaderListItemShuihao = (TextView) view.findViewById(R.id.invoice_header_list_item_shuihao);
            invoiceHeaderListItemDelBtn = (RelativeLayout) view.findViewById(R.id.invoice_header_list_item_del_btn);

        }
    }
}
