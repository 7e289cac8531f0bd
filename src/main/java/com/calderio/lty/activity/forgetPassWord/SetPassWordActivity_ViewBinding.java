/*
 * Looks up SetPassWordActivity's seven view fields and nulls them on unbind. It attaches no click
 * listeners because this activity sets its own in onCreate.
 */
package com.calderio.lty.activity.forgetPassWord;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class SetPassWordActivity_ViewBinding implements Unbinder {
  private SetPassWordActivity target;

  public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
    // Looks up from the window's decor view, so setContentView must have run first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SetPassWordActivity_ViewBinding(SetPassWordActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field's name if the id is missing or the view has
    // another type.
    target.setPwdConfirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_confirm_icon, "field 'setPwdConfirm'", ImageView.class);
    target.setPwdEdittext = Utils.findRequiredViewAsType(source, R.id.set_pwd_edittext, "field 'setPwdEdittext'", EditText.class);
    target.setConfirmPwdEdittext = Utils.findRequiredViewAsType(source, R.id.set_confirm_pwd_edittext, "field 'setConfirmPwdEdittext'", EditText.class);
    target.setPwdInButton = Utils.findRequiredViewAsType(source, R.id.set_pwd_in_button, "field 'setPwdInButton'", Button.class);
    target.setPwdBtnDisplayPwd1 = Utils.findRequiredViewAsType(source, R.id.set_pwd_btn_display_pwd1, "field 'setPwdBtnDisplayPwd1'", ImageView.class);
    target.setPwdBtnDisplayPwd2 = Utils.findRequiredViewAsType(source, R.id.set_pwd_btn_display_pwd2, "field 'setPwdBtnDisplayPwd2'", ImageView.class);
    target.setPwdBtnBack = Utils.findRequiredViewAsType(source, R.id.set_pwd_btn_back, "field 'setPwdBtnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetPassWordActivity target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPwdConfirm = null;
    target.setPwdEdittext = null;
    target.setConfirmPwdEdittext = null;
    target.setPwdInButton = null;
    target.setPwdBtnDisplayPwd1 = null;
    target.setPwdBtnDisplayPwd2 = null;
    target.setPwdBtnBack = null;
  }
}
