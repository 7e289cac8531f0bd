/*
 * Binds views from a LanYunZongDaiFormActivity layout to that activity's fields and later releases
 * them. A constructor looks up each of 22 view ids under a root view, checks it against the
 * declared widget class and stores it on the activity. unbind sets those same 22 fields back to
 * null and drops the reference to the activity. Construction must come first, and unbind may run
 * only once per instance.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;

import net.igenius.customcheckbox.CustomCheckBox;

public class LanYunZongDaiFormActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means this binding has already
   * been released.
   */
  private LanYunZongDaiFormActivity target;

  public LanYunZongDaiFormActivity_ViewBinding(LanYunZongDaiFormActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view can be any ancestor of the bound views. Each lookup throws
   * IllegalStateException if the id is missing or the view is not of the requested class. The
   * quoted field description is used in that error message, so a single absent view stops the
   * binding at that point.
   */
  public LanYunZongDaiFormActivity_ViewBinding(LanYunZongDaiFormActivity target, View source) {
    this.target = target;

    // Assigns straight to the activity's fields, so those fields must not be private.
    target.lanYunZongDaiFormBtnBack = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_btn_back, "field 'lanYunZongDaiFormBtnBack'", ImageView.class);
    target.lanYunZongDaiTablayout = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_tablayout, "field 'lanYunZongDaiTablayout'", TabLayout.class);
    // The personal and company layouts are both bound here whatever the current tab, so both ids
    // must exist in the layout.
    target.lanYunZongDaiFormPersonal = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_personal, "field 'lanYunZongDaiFormPersonal'", LinearLayout.class);
    target.lanYunZongDaiFormCompany = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_company, "field 'lanYunZongDaiFormCompany'", LinearLayout.class);
    target.lanYunZongDaiFormBtnLicense = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_btn_license, "field 'lanYunZongDaiFormBtnLicense'", TextView.class);
    target.lanYunZongDaiFormNameEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_name_edittext, "field 'lanYunZongDaiFormNameEdittext'", EditText.class);
    target.lanYunZongDaiFormPhoneEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_phone_edittext, "field 'lanYunZongDaiFormPhoneEdittext'", EditText.class);
    target.lanYunZongDaiFormidnumberEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_idnumber_edittext, "field 'lanYunZongDaiFormidnumberEdittext'", EditText.class);
    target.lanYunZongDaiFormAlipayEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_alipay_edittext, "field 'lanYunZongDaiFormAlipayEdittext'", EditText.class);
    target.lanYunZongDaiFormProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_protocol_checkbox, "field 'lanYunZongDaiFormProtocolCheckBox'", CustomCheckBox.class);
    target.lanYunZongDaiFormCompanyNameEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_company_name_edittext, "field 'lanYunZongDaiFormCompanyNameEdittext'", EditText.class);
    target.lanYunZongDaiFormCodeEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_code_edittext, "field 'lanYunZongDaiFormCodeEdittext'", EditText.class);
    target.lanYunZongDaiFormFaRenEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_faren_edittext, "field 'lanYunZongDaiFormFaRenEdittext'", EditText.class);
    target.lanYunZongDaiFormCompanyPhoneEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_company_phone_edittext, "field 'lanYunZongDaiFormCompanyPhoneEdittext'", EditText.class);
    target.lanYunZongDaiFormCompanyAlipayEdittext = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_company_alipay_edittext, "field 'lanYunZongDaiFormCompanyAlipayEdittext'", EditText.class);
    target.lanYunZongDaiFormSubmitBtn = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_submit_btn, "field 'lanYunZongDaiFormSubmitBtn'", Button.class);
    target.lanYunZongDaiLayout = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_layout, "field 'lanYunZongDaiLayout'", LinearLayout.class);
    target.lanYunZongDaiFormStatusLayout = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_status_layout, "field 'lanYunZongDaiFormStatusLayout'", LinearLayout.class);
    // The three status texts are bound under separate ids, and the field names must match the
    // activity exactly.
    target.lanYunZongDaiFormStatus1 = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_status1, "field 'lanYunZongDaiFormStatus1'", TextView.class);
    target.lanYunZongDaiFormStatus2 = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_status2, "field 'lanYunZongDaiFormStatus2'", TextView.class);
    target.lanYunZongDaiFormStatus3 = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_status3, "field 'lanYunZongDaiFormStatus3'", TextView.class);
    target.lanYunZongDaiFormYaoQingMaText = Utils.findRequiredViewAsType(source, R.id.lan_yun_zong_dai_form_yaoqingma_text, "field 'lanYunZongDaiFormYaoQingMaText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the instance field can be cleared before the views are released.
    LanYunZongDaiFormActivity target = this.target;
    // A second call finds null here and throws instead of returning quietly, so a double unbind is
    // reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so this object stops holding the activity even if a later step were
    // skipped.
    this.target = null;

    // Nulling every bound field lets the view tree be collected while the activity object lives
    // on. Code that reads these fields after unbind gets null.
    target.lanYunZongDaiFormBtnBack = null;
    target.lanYunZongDaiTablayout = null;
    target.lanYunZongDaiFormPersonal = null;
    target.lanYunZongDaiFormCompany = null;
    target.lanYunZongDaiFormBtnLicense = null;
    target.lanYunZongDaiFormNameEdittext = null;
    target.lanYunZongDaiFormPhoneEdittext = null;
    target.lanYunZongDaiFormidnumberEdittext = null;
    target.lanYunZongDaiFormAlipayEdittext = null;
    target.lanYunZongDaiFormProtocolCheckBox = null;
    target.lanYunZongDaiFormCompanyNameEdittext = null;
    target.lanYunZongDaiFormCodeEdittext = null;
    target.lanYunZongDaiFormFaRenEdittext = null;
    target.lanYunZongDaiFormCompanyPhoneEdittext = null;
    target.lanYunZongDaiFormCompanyAlipayEdittext = null;
    target.lanYunZongDaiFormSubmitBtn = null;
    target.lanYunZongDaiLayout = null;
    target.lanYunZongDaiFormStatusLayout = null;
    target.lanYunZongDaiFormStatus1 = null;
    target.lanYunZongDaiFormStatus2 = null;
    target.lanYunZongDaiFormStatus3 = null;
    target.lanYunZongDaiFormYaoQingMaText = null;
  }
}
