/*
 * Wires PhoneCodeByLogOffActivity to its layout. The two edit texts are bound as plain fields,
 * while the confirm button, the get-code view and the back icon are bound and also routed to the
 * activity's onClick(View), which switches on the clicked view's id. Those three views are kept
 * here so unbind can remove their listeners.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class PhoneCodeByLogOffActivity_ViewBinding implements Unbinder {
  private PhoneCodeByLogOffActivity target;

  private View logOffByCodeBtnView;
  private View logOffByCodeGetCodeView;
  private View logOffByCodeBtnBackView;

  /**
   * Uses the decor view as root, so it must run after setContentView.
   */
  public PhoneCodeByLogOffActivity_ViewBinding(PhoneCodeByLogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneCodeByLogOffActivity_ViewBinding(final PhoneCodeByLogOffActivity target,
      View source) {
    this.target = target;

    View view;
    target.logOffByCodeNoEdittext = Utils.findRequiredViewAsType(source, R.id.log_off_by_code_no_edittext, "field 'logOffByCodeNoEdittext'", EditText.class);
    // One lookup fills the field and receives the listener; the message names both uses so a
    // missing view reports both.
    view = Utils.findRequiredView(source, R.id.log_off_by_code_btn, "field 'logOffByCodeBtn' and method 'onClick'");
    target.logOffByCodeBtn = Utils.castView(view, R.id.log_off_by_code_btn, "field 'logOffByCodeBtn'", Button.class);
    logOffByCodeBtnView = view;
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // so a double tap on the confirm button opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_off_by_code_getcode_btn, "field 'logOffByCodeGetCode' and method 'onClick'");
    target.logOffByCodeGetCode = Utils.castView(view, R.id.log_off_by_code_getcode_btn, "field 'logOffByCodeGetCode'", TextView.class);
    logOffByCodeGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.logOffByCodeEdittext = Utils.findRequiredViewAsType(source, R.id.log_off_by_code_edittext, "field 'logOffByCodeEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.log_off_by_code_btn_back, "field 'logOffByCodeBtnBack' and method 'onClick'");
    target.logOffByCodeBtnBack = Utils.castView(view, R.id.log_off_by_code_btn_back, "field 'logOffByCodeBtnBack'", ImageView.class);
    logOffByCodeBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCodeByLogOffActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logOffByCodeNoEdittext = null;
    target.logOffByCodeBtn = null;
    target.logOffByCodeGetCode = null;
    target.logOffByCodeEdittext = null;
    target.logOffByCodeBtnBack = null;

    // Removing the listeners drops each view's hold on the captured activity.
    logOffByCodeBtnView.setOnClickListener(null);
    logOffByCodeBtnView = null;
    logOffByCodeGetCodeView.setOnClickListener(null);
    logOffByCodeGetCodeView = null;
    logOffByCodeBtnBackView.setOnClickListener(null);
    logOffByCodeBtnBackView = null;
  }
}
