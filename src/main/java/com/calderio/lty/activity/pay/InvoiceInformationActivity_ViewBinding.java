/*
 * Binds the views of InvoiceInformationActivity for ButterKnife. It looks up every @BindView id in
 * a view tree and assigns each one, cast to its declared type, to the matching field of the
 * activity. It keeps the activity so that unbind can later null those fields, and unbind can run
 * only once.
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

import net.igenius.customcheckbox.CustomCheckBox;

public class InvoiceInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here marks the bindings as already
   * released.
   */
  private InvoiceInformationActivity target;

  public InvoiceInformationActivity_ViewBinding(InvoiceInformationActivity target) {
    // It searches the window's decor view, which is the activity's whole view tree. setContentView
    // must run first, as onCreate does, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceInformationActivity_ViewBinding(InvoiceInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.invoiceInformationAddressBtn = Utils.findRequiredViewAsType(source, R.id.invoice_information_address_btn, "field 'invoiceInformationAddressBtn'", TextView.class);
    target.invoiceInformationTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'invoiceInformationTitleBg'", LinearLayout.class);
    target.invoiceInformationTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'invoiceInformationTitleName'", TextView.class);
    target.invoiceInformationTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'invoiceInformationTitleBack'", LinearLayout.class);
    target.invoiceInformationMoney = Utils.findRequiredViewAsType(source, R.id.invoice_information_money, "field 'invoiceInformationMoney'", TextView.class);
    target.invoiceInformationCompanyname = Utils.findRequiredViewAsType(source, R.id.invoice_information_companyname, "field 'invoiceInformationCompanyname'", EditText.class);
    target.invoiceInformationShuiHao = Utils.findRequiredViewAsType(source, R.id.invoice_information_shuihao, "field 'invoiceInformationShuiHao'", EditText.class);
    target.invoiceInformationPhone = Utils.findRequiredViewAsType(source, R.id.invoice_information_phone, "field 'invoiceInformationPhone'", EditText.class);
    target.invoiceInformationEmail = Utils.findRequiredViewAsType(source, R.id.invoice_information_email, "field 'invoiceInformationEmail'", EditText.class);
    target.invoiceInformationSubmitBtn = Utils.findRequiredViewAsType(source, R.id.invoice_information_submit_btn, "field 'invoiceInformationSubmitBtn'", Button.class);
    target.invoiceInformationCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.invoice_information_checkbox_layout, "field 'invoiceInformationCheckboxLayout'", LinearLayout.class);
    target.invoiceInformationCheckBox = Utils.findRequiredViewAsType(source, R.id.invoice_information_checkbox, "field 'invoiceInformationCheckBox'", CustomCheckBox.class);
  }

  @Override
  public void unbind() {
    InvoiceInformationActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view references are dropped so the activity no longer holds them once the bindings are
    // released.
    target.invoiceInformationAddressBtn = null;
    target.invoiceInformationTitleBg = null;
    target.invoiceInformationTitleName = null;
    target.invoiceInformationTitleBack = null;
    target.invoiceInformationMoney = null;
    target.invoiceInformationCompanyname = null;
    target.invoiceInformationShuiHao = null;
    target.invoiceInformationPhone = null;
    target.invoiceInformationEmail = null;
    target.invoiceInformationSubmitBtn = null;
    target.invoiceInformationCheckboxLayout = null;
    target.invoiceInformationCheckBox = null;
  }
}
