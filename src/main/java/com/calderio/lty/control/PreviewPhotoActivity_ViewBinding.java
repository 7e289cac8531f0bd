/*
 * Binds the eight view fields of PreviewPhotoActivity marked with BindView to views in its layout
 * and clears them in unbind. No listeners are attached here; the activity sets its own in
 * onCreate.
 */
package com.calderio.lty.control;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
  private PreviewPhotoActivity target;

  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target) {
    // The window's decor view is the search root, so ButterKnife.bind must run after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view is not of the
    // expected type. For example, a preview_photo_checkbox that is not a CheckBox fails here
    // rather than at first use.
    target.previewPhotoImageView = Utils.findRequiredViewAsType(source, R.id.preview_photo_imageview, "field 'previewPhotoImageView'", ImageView.class);
    target.previewPhotoFinish = Utils.findRequiredViewAsType(source, R.id.preview_photo_icon_finish, "field 'previewPhotoFinish'", ImageView.class);
    target.previewPhotoReloadBtn = Utils.findRequiredViewAsType(source, R.id.preview_photo_reload_btn, "field 'previewPhotoReloadBtn'", TextView.class);
    target.previewPhotoNextBtn = Utils.findRequiredViewAsType(source, R.id.preview_picture_next_btn, "field 'previewPhotoNextBtn'", TextView.class);
    target.previewPhotoCheckboxText = Utils.findRequiredViewAsType(source, R.id.preview_photo_checkbox_text, "field 'previewPhotoCheckboxText'", TextView.class);
    target.previewPhotoCheckBox = Utils.findRequiredViewAsType(source, R.id.preview_photo_checkbox, "field 'previewPhotoCheckBox'", CheckBox.class);
    target.previewPhotoLocalCheckBox = Utils.findRequiredViewAsType(source, R.id.preview_photo_local_checkbox, "field 'previewPhotoLocalCheckBox'", CheckBox.class);
    target.previewPhotoLocalCheckBoxText = Utils.findRequiredViewAsType(source, R.id.preview_photo_local_checkbox_text, "field 'previewPhotoLocalCheckBoxText'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewPhotoActivity target = this.target;
    // Bindings are single-use: target is cleared first, so a second unbind throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbind.
    target.previewPhotoImageView = null;
    target.previewPhotoFinish = null;
    target.previewPhotoReloadBtn = null;
    target.previewPhotoNextBtn = null;
    target.previewPhotoCheckboxText = null;
    target.previewPhotoCheckBox = null;
    target.previewPhotoLocalCheckBox = null;
    target.previewPhotoLocalCheckBoxText = null;
  }
}
