/*
 * Fills BlueskyunPageActivity's three view fields from a view hierarchy and nulls them on unbind,
 * keeping the target only so that unbind can run once.
 */
package com.calderio.lty.activity.blueskyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class BlueskyunPageActivity_ViewBinding implements Unbinder {
  private BlueskyunPageActivity target;

  /**
   * With only the activity given, lookups start from its window's decor view, so the content
   * layout must already be set.
   */
  public BlueskyunPageActivity_ViewBinding(BlueskyunPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlueskyunPageActivity_ViewBinding(BlueskyunPageActivity target, View source) {
    this.target = target;

    target.blueskyunTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'blueskyunTitleBg'", LinearLayout.class);
    target.blueskyunTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'blueskyunTitleBack'", LinearLayout.class);
    target.blueSkyYunBg = Utils.findRequiredViewAsType(source, R.id.blueskyun_bg, "field 'blueSkyYunBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlueskyunPageActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blueskyunTitleBg = null;
    target.blueskyunTitleBack = null;
    target.blueSkyYunBg = null;
  }
}
