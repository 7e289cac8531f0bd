/*
 * Finds ForgetPassWordActivity's five views and, for the three clickable ones, installs listeners
 * that forward to the activity's single onClick. It keeps those three views so that unbind can
 * detach their listeners as well as null the activity fields, after which the binding is spent.
 */
package com.calderio.lty.activity.forgetPassWord;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  /**
   * Kept so unbind can remove the listener from the send-code button.
   */
  private View view2131296626;

  /**
   * Kept so unbind can remove the listener from the back icon.
   */
  private View view2131296628;

  /**
   * Kept so unbind can remove the listener from the next button.
   */
  private View view2131296625;

  /**
   * Used by ButterKnife.bind(this) in onCreate, after setContentView, so the decor view already
   * holds the layout.
   */
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.forgetPhoneEdittext = Utils.findRequiredViewAsType(source, R.id.forget_phone_edittext, "field 'forgetPhoneEdittext'", EditText.class);
    // The untyped lookup is used because the same view serves both as the field and as the click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.forget_phone_btn, "field 'forgetPhoneBtn' and method 'onClick'");
    target.forgetPhoneBtn = Utils.castView(view, R.id.forget_phone_btn, "field 'forgetPhoneBtn'", TextView.class);
    view2131296626 = view;
    // DebouncingOnClickListener filters quick repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.forgetCodeEdittext = Utils.findRequiredViewAsType(source, R.id.forget_code_edittext, "field 'forgetCodeEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_btn_back, "field 'forgetPwdBtnBack' and method 'onClick'");
    target.forgetPwdBtnBack = Utils.castView(view, R.id.forget_pwd_btn_back, "field 'forgetPwdBtnBack'", ImageView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_next_button, "field 'forgetNextButton' and method 'onClick'");
    target.forgetNextButton = Utils.castView(view, R.id.forget_next_button, "field 'forgetNextButton'", Button.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // Unbinding twice throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPhoneEdittext = null;
    target.forgetPhoneBtn = null;
    target.forgetCodeEdittext = null;
    target.forgetPwdBtnBack = null;
    target.forgetNextButton = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
