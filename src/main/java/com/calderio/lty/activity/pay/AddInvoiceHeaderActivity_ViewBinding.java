/*
 * Assigns AddInvoiceHeaderActivity's annotated view fields from its layout and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * have run first. Each lookup finds a view by id and casts it to the field's type, throwing with
 * the quoted field name if the view is missing or of another type.
 */
package com.calderio.lty.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class AddInvoiceHeaderActivity_ViewBinding implements Unbinder {
  private AddInvoiceHeaderActivity target;

  public AddInvoiceHeaderActivity_ViewBinding(AddInvoiceHeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddInvoiceHeaderActivity_ViewBinding(AddInvoiceHeaderActivity target, View source) {
    this.target = target;

    target.addInvoiceHeaderTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'addInvoiceHeaderTitleBg'", LinearLayout.class);
    target.addInvoiceHeaderTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'addInvoiceHeaderTitleName'", TextView.class);
    target.addInvoiceHeaderTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'addInvoiceHeaderTitleBack'", LinearLayout.class);
    target.addInvoiceHeaderCompanyName = Utils.findRequiredViewAsType(source, R.id.add_invoice_header_companyname, "field 'addInvoiceHeaderCompanyName'", EditText.class);
    target.addInvoiceHeaderShuiHao = Utils.findRequiredViewAsType(source, R.id.add_invoice_header_shuihao, "field 'addInvoiceHeaderShuiHao'", EditText.class);
    target.addInvoiceHeaderPhone = Utils.findRequiredViewAsType(source, R.id.add_invoice_header_phone, "field 'addInvoiceHeaderPhone'", EditText.class);
    target.addInvoiceHeaderSaveBtn = Utils.findRequiredViewAsType(source, R.id.add_invoice_header_save_btn, "field 'addInvoiceHeaderSaveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddInvoiceHeaderActivity target = this.target;
    // unbind works only once. The target reference is cleared before the fields, so a second call
    // fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object is
    // still held. The fields are null from here on.
    target.addInvoiceHeaderTitleBg = null;
    target.addInvoiceHeaderTitleName = null;
    target.addInvoiceHeaderTitleBack = null;
    target.addInvoiceHeaderCompanyName = null;
    target.addInvoiceHeaderShuiHao = null;
    target.addInvoiceHeaderPhone = null;
    target.addInvoiceHeaderSaveBtn = null;
  }
}
