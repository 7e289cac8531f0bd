/*
 * Assigns the signature screen's four views to the matching fields of an UpdateSignActivity and
 * sets them back to null on unbind. No listeners are attached here, because the activity wires its
 * own clicks.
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

public class UpdateSignActivity_ViewBinding implements Unbinder {
  private UpdateSignActivity target;

  public UpdateSignActivity_ViewBinding(UpdateSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a wrong widget type throws while binding.
   */
  public UpdateSignActivity_ViewBinding(UpdateSignActivity target, View source) {
    this.target = target;

    target.updateSignBtnBack = Utils.findRequiredViewAsType(source, R.id.update_sign_btn_back, "field 'updateSignBtnBack'", ImageView.class);
    target.updateSignEditText = Utils.findRequiredViewAsType(source, R.id.update_sign_edittext, "field 'updateSignEditText'", EditText.class);
    target.updateSignCount = Utils.findRequiredViewAsType(source, R.id.update_sign_count, "field 'updateSignCount'", TextView.class);
    target.updateSignUpdateButton = Utils.findRequiredViewAsType(source, R.id.update_sign_update_button, "field 'updateSignUpdateButton'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateSignActivity target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateSignBtnBack = null;
    target.updateSignEditText = null;
    target.updateSignCount = null;
    target.updateSignUpdateButton = null;
  }
}
