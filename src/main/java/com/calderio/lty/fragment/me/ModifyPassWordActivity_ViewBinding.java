/*
 * Finds the five views of the password-change phone screen in a root view, stores them in that
 * activity's fields, and nulls them again on unbind.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class ModifyPassWordActivity_ViewBinding implements Unbinder {
  private ModifyPassWordActivity target;

  /**
   * Uses the window's decor view as the root, so it is only valid after setContentView has placed
   * the layout in the window.
   */
  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.modifyPhoneEdittext = Utils.findRequiredViewAsType(source, R.id.modify_phone_edittext, "field 'modifyPhoneEdittext'", EditText.class);
    target.modifyCodeEdittext = Utils.findRequiredViewAsType(source, R.id.modify_code_edittext, "field 'modifyCodeEdittext'", EditText.class);
    target.modifyPhoneBtn = Utils.findRequiredViewAsType(source, R.id.modify_phone_code_btn, "field 'modifyPhoneBtn'", TextView.class);
    target.modifyPwdBtnNext = Utils.findRequiredViewAsType(source, R.id.modify_pwd_btn_next, "field 'modifyPwdBtnNext'", Button.class);
    target.modifyPwdPhoneBtnBack = Utils.findRequiredViewAsType(source, R.id.modify_pwd_phone_btn_back, "field 'modifyPwdPhoneBtnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyPassWordActivity target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPhoneEdittext = null;
    target.modifyCodeEdittext = null;
    target.modifyPhoneBtn = null;
    target.modifyPwdBtnNext = null;
    target.modifyPwdPhoneBtnBack = null;
  }
}
