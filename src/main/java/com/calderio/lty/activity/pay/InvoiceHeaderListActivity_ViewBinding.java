/*
 * Binds InvoiceHeaderListActivity's five view fields, including the title's extra text button and
 * the header list, and releases them on unbind. When only the activity is given, lookups run
 * against the window's decor view, so the content view must already be set. Each lookup finds a
 * view by id, casts it to the field type and throws with the quoted field name if the view is
 * absent or of another type.
 */
package com.calderio.lty.activity.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class InvoiceHeaderListActivity_ViewBinding implements Unbinder {
  private InvoiceHeaderListActivity target;

  public InvoiceHeaderListActivity_ViewBinding(InvoiceHeaderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceHeaderListActivity_ViewBinding(InvoiceHeaderListActivity target, View source) {
    this.target = target;

    target.invoiceHeaderListTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'invoiceHeaderListTitleBg'", LinearLayout.class);
    target.invoiceHeaderListTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'invoiceHeaderListTitleName'", TextView.class);
    target.invoiceHeaderListTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'invoiceHeaderListTitleBack'", LinearLayout.class);
    // title_mx_txt is the view that the activity's onClick treats as the add-header button.
    target.invoiceHeaderListTitleMx = Utils.findRequiredViewAsType(source, R.id.title_mx_txt, "field 'invoiceHeaderListTitleMx'", TextView.class);
    target.invoiceHeaderListRecyclerview = Utils.findRequiredViewAsType(source, R.id.invoice_header_list_recyclerview, "field 'invoiceHeaderListRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InvoiceHeaderListActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceHeaderListTitleBg = null;
    target.invoiceHeaderListTitleName = null;
    target.invoiceHeaderListTitleBack = null;
    target.invoiceHeaderListTitleMx = null;
    target.invoiceHeaderListRecyclerview = null;
  }
}
