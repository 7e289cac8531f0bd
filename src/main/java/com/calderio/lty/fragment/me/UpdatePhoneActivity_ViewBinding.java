/*
 * Connects the phone-update screen's widgets to fields of an UpdatePhoneActivity and sends clicks
 * on three of them to its onClick. The constructor looks up each view by id in the given root,
 * assigns it to the activity's field, and keeps its own reference to each clickable view. unbind
 * is meant to be called once: it clears the activity's fields and detaches the listeners through
 * those kept references, and a second call throws.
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

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field has already been set to
   * null.
   */
  private View updatePhoneBtnView;

  private View updatePhoneGetCodeView;

  private View updatePhoneBtnBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups fail.
   */
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the message text
   * names the field and, for clickable views, the method.
   */
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.updatePhoneNoEdittext = Utils.findRequiredViewAsType(source, R.id.update_phone_no_edittext, "field 'updatePhoneNoEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_phone_btn, "field 'updatePhoneBtn' and method 'onClick'");
    target.updatePhoneBtn = Utils.castView(view, R.id.update_phone_btn, "field 'updatePhoneBtn'", Button.class);
    updatePhoneBtnView = view;
    // A debouncing listener drops clicks that come too close after one another. All three
    // clickable views share target.onClick, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_phone_getcode_btn, "field 'updatePhoneGetCode' and method 'onClick'");
    target.updatePhoneGetCode = Utils.castView(view, R.id.update_phone_getcode_btn, "field 'updatePhoneGetCode'", TextView.class);
    updatePhoneGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.updateCodeEdittext = Utils.findRequiredViewAsType(source, R.id.update_code_edittext, "field 'updateCodeEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_phone_btn_back, "field 'updatePhoneBtnBack' and method 'onClick'");
    target.updatePhoneBtnBack = Utils.castView(view, R.id.update_phone_btn_back, "field 'updatePhoneBtnBack'", ImageView.class);
    updatePhoneBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // target is set to null on the first call, so this check makes any further unbind fail instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updatePhoneNoEdittext = null;
    target.updatePhoneBtn = null;
    target.updatePhoneGetCode = null;
    target.updateCodeEdittext = null;
    target.updatePhoneBtnBack = null;

    // Dropping the listeners breaks the link from the views back to the activity through the
    // anonymous listener classes.
    updatePhoneBtnView.setOnClickListener(null);
    updatePhoneBtnView = null;
    updatePhoneGetCodeView.setOnClickListener(null);
    updatePhoneGetCodeView = null;
    updatePhoneBtnBackView.setOnClickListener(null);
    updatePhoneBtnBackView = null;
  }
}
