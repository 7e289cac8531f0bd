/*
 * Binds FilePickActivity's view fields to views in its layout and attaches a click handler to the
 * path label that calls setTvPath. Every lookup is required: a missing id or a wrong view type
 * makes the constructor throw, with the field name in the message. unbind is a one-time teardown
 * that nulls the fields and detaches the click listener, and a second call throws.
 */
package com.calderio.lty.control;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.calderio.lty.view.SwitchButton;

public class FilePickActivity_ViewBinding implements Unbinder {
  private FilePickActivity target;

  /**
   * Keeps the path label so unbind can still detach its click listener after the target's own
   * field is cleared.
   */
  private View view7f09042d;

  public FilePickActivity_ViewBinding(FilePickActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public FilePickActivity_ViewBinding(final FilePickActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pick, "field 'recyclerView'", RecyclerView.class);
    // The path label is looked up once and used both as the field and as the click target, so the
    // two are always the same view.
    view = Utils.findRequiredView(source, R.id.tv_path, "field 'tvPath' and method 'setTvPath'");
    target.tvPath = Utils.castView(view, R.id.tv_path, "field 'tvPath'", TextView.class);
    view7f09042d = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps calls setTvPath
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvPath();
      }
    });
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'titleBg'", LinearLayout.class);
    target.pickTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'pickTitleName'", TextView.class);
    target.pickTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'pickTitleBack'", LinearLayout.class);
    target.pickTitleBackImageView = Utils.findRequiredViewAsType(source, R.id.title_back_imageview, "field 'pickTitleBackImageView'", ImageView.class);
    target.pickUploadBtn = Utils.findRequiredViewAsType(source, R.id.pick_upload_btn, "field 'pickUploadBtn'", Button.class);
    target.pickTitleMx = Utils.findRequiredViewAsType(source, R.id.title_mx_txt, "field 'pickTitleMx'", TextView.class);
    target.pickFileTitleCheckbox = Utils.findRequiredViewAsType(source, R.id.pick_file_title_checkbox, "field 'pickFileTitleCheckbox'", SwitchButton.class);
    target.pickFileTitleCheckboxTextView = Utils.findRequiredViewAsType(source, R.id.pick_file_title_checkbox_tip, "field 'pickFileTitleCheckboxTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FilePickActivity target = this.target;
    // Because target is cleared first, any later unbind call throws instead of nulling fields on a
    // stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvPath = null;
    target.titleBg = null;
    target.pickTitleName = null;
    target.pickTitleBack = null;
    target.pickTitleBackImageView = null;
    target.pickUploadBtn = null;
    target.pickTitleMx = null;
    target.pickFileTitleCheckbox = null;
    target.pickFileTitleCheckboxTextView = null;

    // Detaching the listener drops the callback's reference to the activity.
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
  }
}
