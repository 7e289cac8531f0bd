/*
 * Binds SettingActivity's views and connects six clickable views to its single onClick, then
 * undoes both in unbind. The constructor searches the window's decor view, so setContentView must
 * already have run. Four clickable views are also stored in activity fields; the phone and theme
 * buttons are only click targets, and the phone number text is only a field. Each clickable view
 * is kept in a field of this class so that unbind can detach its listener.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these six fields holds one clickable view, paired with the listener set in the
   * constructor and cleared in unbind.
   */
  private View view7f08008c;

  private View view7f080088;

  private View view7f08008f;

  private View view7f080086;

  private View view7f080148;

  private View view7f080087;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a View first and then cast, because the same view is both a field and a click
    // target; a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.setting_login_out, "field 'settingLoginOut' and method 'onClick'");
    target.settingLoginOut = Utils.castView(view, R.id.setting_login_out, "field 'settingLoginOut'", TextView.class);
    view7f08008c = view;
    // Each listener forwards to the activity's onClick, which tells the views apart by id; the
    // debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_log_off, "field 'settingLogOff' and method 'onClick'");
    target.settingLogOff = Utils.castView(view, R.id.setting_log_off, "field 'settingLogOff'", TextView.class);
    view7f080088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'tvModifyPwd' and method 'onClick'");
    target.tvModifyPwd = Utils.castView(view, R.id.tv_modify_pwd, "field 'tvModifyPwd'", TextView.class);
    view7f08008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_back, "field 'settingBtnBack' and method 'onClick'");
    target.settingBtnBack = Utils.castView(view, R.id.setting_btn_back, "field 'settingBtnBack'", ImageView.class);
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a field, with no click listener.
    target.settingPhoneNoTextView = Utils.findRequiredViewAsType(source, R.id.setting_phone_no_textview, "field 'settingPhoneNoTextView'", TextView.class);
    // Click target only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.setting_updata_phone_btn, "method 'onClick'");
    view7f080148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_updata_theme_btn, "method 'onClick'");
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingLoginOut = null;
    target.settingLogOff = null;
    target.tvModifyPwd = null;
    target.settingBtnBack = null;
    target.settingPhoneNoTextView = null;

    // Removing the listeners stops these views from pointing back at the activity after unbind.
    view7f08008c.setOnClickListener(null);
    view7f08008c = null;
    view7f080088.setOnClickListener(null);
    view7f080088 = null;
    view7f08008f.setOnClickListener(null);
    view7f08008f = null;
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f080148.setOnClickListener(null);
    view7f080148 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}
