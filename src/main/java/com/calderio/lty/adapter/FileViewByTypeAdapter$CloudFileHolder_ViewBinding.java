/*
 * Connects one cloud file row's six views, listed by type, to its holder's fields, and releases
 * them later. The constructor finds each view by ID in the row and casts it to the field's type. A
 * missing or mistyped view ends binding with an exception. unbind nulls those six fields so the
 * holder stops keeping the row's views.
 */
package com.calderio.lty.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.calderio.lty.adapter.FileViewByTypeAdapter.CloudFileHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class FileViewByTypeAdapter$CloudFileHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is nulled by the first unbind, which is how a repeated call is spotted.
   */
  private CloudFileHolder target;

  public FileViewByTypeAdapter$CloudFileHolder_ViewBinding(CloudFileHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", RoundedImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'ivCheckBox'", CheckBox.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'ivDetails'", TextView.class);
    target.ivImagePlay = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'ivImagePlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloudFileHolder target = this.target;
    // A second unbind throws instead of returning without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imageView = null;
    target.ivMore = null;
    target.ivCheckBox = null;
    target.ivDetails = null;
    target.ivImagePlay = null;
  }
}
