/*
 * Connects the three views of a local file row to its holder's fields, and releases them later.
 * The constructor finds each view by ID in the row and casts it. unbind clears the fields once.
 */
package com.calderio.lty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.calderio.lty.adapter.FileViewBySearchAdapter.LocalFileHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class FileViewBySearchAdapter$LocalFileHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is nulled by the first unbind, so a repeated call can be caught.
   */
  private LocalFileHolder target;

  public FileViewBySearchAdapter$LocalFileHolder_ViewBinding(LocalFileHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", RoundedImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalFileHolder target = this.target;
    // Calling unbind twice throws rather than returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.ivMore = null;
  }
}
