/*
 * Binds the password change screen's views into ModifySetPassWordActivity's fields and releases
 * them again. The constructor looks up eight views by id under a root view and stores each one,
 * typed, into the target; unbind sets the same eight fields back to null. This binding attaches no
 * click listeners.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class ModifySetPassWordActivity_ViewBinding implements Unbinder {
  private ModifySetPassWordActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it finds the views only after the activity
   * has set its content view.
   */
  public ModifySetPassWordActivity_ViewBinding(ModifySetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifySetPassWordActivity_ViewBinding(ModifySetPassWordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class. The quoted string names the field in that error, so a layout change that drops or
    // retypes a view fails here at bind time instead of later.
    target.modifySetPwdBtnBack = Utils.findRequiredViewAsType(source, R.id.modify_set_pwd_btn_back, "field 'modifySetPwdBtnBack'", ImageView.class);
    target.modifyOldPwdEdittext = Utils.findRequiredViewAsType(source, R.id.modify_old_pwd_edittext, "field 'modifyOldPwdEdittext'", EditText.class);
    target.modifySetPwdEdittext = Utils.findRequiredViewAsType(source, R.id.modify_set_pwd_edittext, "field 'modifySetPwdEdittext'", EditText.class);
    target.modifySetConfirmPwdEdittext = Utils.findRequiredViewAsType(source, R.id.modify_set_confirm_pwd_edittext, "field 'modifySetConfirmPwdEdittext'", EditText.class);
    target.modifySetPwdBtnDisplayOld = Utils.findRequiredViewAsType(source, R.id.modify_set_pwd_btn_display_old, "field 'modifySetPwdBtnDisplayOld'", ImageView.class);
    target.modifySetPwdBtnDisplayPwd1 = Utils.findRequiredViewAsType(source, R.id.modify_set_pwd_btn_display_pwd1, "field 'modifySetPwdBtnDisplayPwd1'", ImageView.class);
    target.modifySetPwdBtnDisplayPwd2 = Utils.findRequiredViewAsType(source, R.id.modify_set_pwd_btn_display_pwd2, "field 'modifySetPwdBtnDisplayPwd2'", ImageView.class);
    target.modifySetPwdInButton = Utils.findRequiredViewAsType(source, R.id.modify_set_pwd_in_button, "field 'modifySetPwdInButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying and then clearing target makes a second unbind call fail fast with
    // IllegalStateException instead of running again.
    ModifySetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifySetPwdBtnBack = null;
    target.modifyOldPwdEdittext = null;
    target.modifySetPwdEdittext = null;
    target.modifySetConfirmPwdEdittext = null;
    target.modifySetPwdBtnDisplayOld = null;
    target.modifySetPwdBtnDisplayPwd1 = null;
    target.modifySetPwdBtnDisplayPwd2 = null;
    target.modifySetPwdInButton = null;
  }
}
