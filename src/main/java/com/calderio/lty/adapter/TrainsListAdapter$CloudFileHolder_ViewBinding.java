/*
 * Connects a CloudFileHolder to the widgets of its inflated row. The constructor looks up each
 * widget by id in the row view and stores it in the matching holder field, and unbind later drops
 * those references. The constructor must run before the holder binds data, and unbind may run only
 * once per binding.
 */
package com.calderio.lty.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TrainsListAdapter$CloudFileHolder_ViewBinding implements Unbinder {
  private TrainsListAdapter.CloudFileHolder target;

  @UiThread
  public TrainsListAdapter$CloudFileHolder_ViewBinding(TrainsListAdapter.CloudFileHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the layout or
    // the view is not of the requested class, so the layout and the field types must stay in step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", RoundedImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'ivCheckBox'", CheckBox.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'ivDetails'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivIconPlay = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'ivIconPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainsListAdapter.CloudFileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.tvName = null;
    target.imageView = null;
    target.ivMore = null;
    target.ivCheckBox = null;
    target.ivDetails = null;
    target.tvDate = null;
    target.ivIconPlay = null;
  }
}
