/*
 * Attaches the five widgets of a QklFielListAdapter.CloudFileHolder to the views with matching ids
 * in an inflated row, and detaches them again. The constructor fills every field and fails if a
 * view is missing or of the wrong type. unbind clears the fields and the stored holder.
 */
package com.calderio.lty.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class QklFielListAdapter$CloudFileHolder_ViewBinding implements Unbinder {
  private QklFielListAdapter.CloudFileHolder target;

  public QklFielListAdapter$CloudFileHolder_ViewBinding(QklFielListAdapter.CloudFileHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.qkl_tv_filename, "field 'tvName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.qkl_iv_icon, "field 'imageView'", ImageView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.qkl_tv_detail, "field 'ivDetails'", TextView.class);
    target.qklCunzhengStatus = Utils.findRequiredViewAsType(source, R.id.qkl_cunzheng_status, "field 'qklCunzhengStatus'", TextView.class);
    target.qklCunzhengBtn = Utils.findRequiredViewAsType(source, R.id.qkl_cunzheng_in_button, "field 'qklCunzhengBtn'", Button.class);
  }

  @Override
  public void unbind() {
    QklFielListAdapter.CloudFileHolder target = this.target;
    // The first unbind nulls target, so any later call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imageView = null;
    target.ivDetails = null;
    target.qklCunzhengStatus = null;
    target.qklCunzhengBtn = null;
  }
}
