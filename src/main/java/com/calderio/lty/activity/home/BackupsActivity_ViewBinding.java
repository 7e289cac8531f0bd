package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.calderio.lty.view.SwitchButton;

/**
 * Holds the four BackupsActivity views found by id. unbind() nulls them so the activity keeps no
 * view references after teardown.
 */
public class BackupsActivity_ViewBinding implements Unbinder {
  private BackupsActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run or the required
   * lookups throw.
   */
  public BackupsActivity_ViewBinding(BackupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackupsActivity_ViewBinding(BackupsActivity target, View source) {
    this.target = target;

    target.sYncActivityTitleBack = Utils.findRequiredViewAsType(source, R.id.sync_activity_btn_back, "field 'sYncActivityTitleBack'", ImageView.class);
    target.syncActivityBtnPhoto = Utils.findRequiredViewAsType(source, R.id.sync_activity_btn_photo, "field 'syncActivityBtnPhoto'", SwitchButton.class);
    target.syncActivityBtnWeiXin = Utils.findRequiredViewAsType(source, R.id.sync_activity_btn_weixin, "field 'syncActivityBtnWeiXin'", SwitchButton.class);
    target.syncActivityWeixinCheckBtn = Utils.findRequiredViewAsType(source, R.id.sync_activity_weixin_check_btn, "field 'syncActivityWeixinCheckBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BackupsActivity target = this.target;
    // Unbinding is one-shot. target is cleared first, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sYncActivityTitleBack = null;
    target.syncActivityBtnPhoto = null;
    target.syncActivityBtnWeiXin = null;
    target.syncActivityWeixinCheckBtn = null;
  }
}
