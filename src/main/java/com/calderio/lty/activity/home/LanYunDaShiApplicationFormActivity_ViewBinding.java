/*
 * Connects the application form screen's views to fields on its activity, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by resource id under a root view and
 * assigns it to the matching activity field. unbind() later sets those same fields back to null.
 * The activity's layout must already be inflated before construction, and unbind() works only once
 * per instance.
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

import net.igenius.customcheckbox.CustomCheckBox;

public class LanYunDaShiApplicationFormActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind() sets this to null to record that the bindings
     * are gone.
     */
    private LanYunDaShiApplicationFormActivity target;

    public LanYunDaShiApplicationFormActivity_ViewBinding(LanYunDaShiApplicationFormActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root under which every resource id below is searched.
     */
    public LanYunDaShiApplicationFormActivity_ViewBinding(LanYunDaShiApplicationFormActivity target,
                                                          View source) {
        this.target = target;

        // Each lookup is required: it throws if the id is absent or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.applicationFormBtnBack = Utils.findRequiredViewAsType(source, R.id.application_form_btn_back, "field 'applicationFormBtnBack'", ImageView.class);
        target.applicationFormBtnLincense = Utils.findRequiredViewAsType(source, R.id.application_form_btn_license, "field 'applicationFormBtnLincense'", TextView.class);
        target.applicationFormSubmitBtn = Utils.findRequiredViewAsType(source, R.id.application_form_submit_btn, "field 'applicationFormSubmitBtn'", Button.class);
        target.applicationNameEditext = Utils.findRequiredViewAsType(source, R.id.application_form_name_edittext, "field 'applicationNameEditext'", EditText.class);
        target.applicationPhoneEditext = Utils.findRequiredViewAsType(source, R.id.application_form_phone_edittext, "field 'applicationPhoneEditext'", EditText.class);
        target.applicationidNumberEditext = Utils.findRequiredViewAsType(source, R.id.application_form_idnumber_edittext, "field 'applicationidNumberEditext'", EditText.class);
        target.applicationAlipayEditext = Utils.findRequiredViewAsType(source, R.id.application_form_alipay_edittext, "field 'applicationAlipayEditext'", EditText.class);
        target.applicationFormProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.application_form_protocol_checkbox, "field 'applicationFormProtocolCheckBox'", CustomCheckBox.class);
        target.applicationFormStatusLayout = Utils.findRequiredViewAsType(source, R.id.application_form_status_layout, "field 'applicationFormStatusLayout'", LinearLayout.class);
        target.applicationFormSubmitLayout = Utils.findRequiredViewAsType(source, R.id.application_form_submit_layout, "field 'applicationFormSubmitLayout'", LinearLayout.class);

        target.applicationFormStatus1 = Utils.findRequiredViewAsType(source, R.id.application_form_status1, "field 'applicationFormStatus1'", TextView.class);
        target.applicationFormStatus2 = Utils.findRequiredViewAsType(source, R.id.application_form_status2, "field 'applicationFormStatus2'", TextView.class);
        target.applicationFormStatus3 = Utils.findRequiredViewAsType(source, R.id.application_form_status3, "field 'applicationFormStatus3'", TextView.class);
        target.applicationFormYaoQingMaText = Utils.findRequiredViewAsType(source, R.id.application_form_yaoqingma_text, "field 'applicationFormYaoQingMaText'", TextView.class);

        target.idCardZhengMianBtn = Utils.findRequiredViewAsType(source, R.id.idcard_zhengmian_btn, "field 'idCardZhengMianBtn'", ImageView.class);
        target.idCardFanMianBtn = Utils.findRequiredViewAsType(source, R.id.idcard_fanmian_btn, "field 'idCardFanMianBtn'", ImageView.class);

    }

    @Override
    public void unbind() {
        LanYunDaShiApplicationFormActivity target = this.target;
        // A second call fails loudly here instead of clearing fields on an activity that may have
        // been bound again by another binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call sees the cleared state
        // even though the local copy is still used below.
        this.target = null;

        // Every field assigned in the constructor is reset here, which drops the activity's
        // references to its views; a field added to one list must also be added to the other.
        target.applicationFormBtnBack = null;
        target.applicationFormBtnLincense = null;
        target.applicationFormSubmitBtn = null;
        target.applicationNameEditext = null;
        target.applicationPhoneEditext = null;
        target.applicationidNumberEditext = null;
        target.applicationAlipayEditext = null;
        target.applicationFormProtocolCheckBox = null;
        target.applicationFormStatusLayout = null;
        target.applicationFormSubmitLayout = null;

        target.applicationFormStatus1 = null;
        target.applicationFormStatus2 = null;
        target.applicationFormStatus3 = null;
        target.applicationFormYaoQingMaText = null;

        target.idCardZhengMianBtn = null;
        target.idCardFanMianBtn = null;
    }
}
