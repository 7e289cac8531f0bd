/*
 * Binds each annotated view field of FileRecoveryActivity to its view, found by id under a source
 * view, and nulls those fields again on unbind. The one-argument constructor uses the activity's
 * decor view as the source.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class FileRecoveryActivity_ViewBinding implements Unbinder {
  private FileRecoveryActivity target;

  @UiThread
  public FileRecoveryActivity_ViewBinding(FileRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileRecoveryActivity_ViewBinding(FileRecoveryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type, and the quoted field description
    // names the field in that error.
    target.recoveryFileList = Utils.findRequiredViewAsType(source, R.id.recovery_file_list, "field 'recoveryFileList'", RecyclerView.class);
    target.recoveryFileBtn = Utils.findRequiredViewAsType(source, R.id.recovery_file_recovery_btn, "field 'recoveryFileBtn'", TextView.class);
    target.recoveryFileDelBtn = Utils.findRequiredViewAsType(source, R.id.recovery_file_delete_btn, "field 'recoveryFileDelBtn'", TextView.class);
    target.fileRecoveryFileCount = Utils.findRequiredViewAsType(source, R.id.file_recovery_file_count, "field 'fileRecoveryFileCount'", TextView.class);
    target.fileRecoveryBtnBack = Utils.findRequiredViewAsType(source, R.id.file_recovery_btn_back, "field 'fileRecoveryBtnBack'", ImageView.class);
    target.fileRecoveryTitleMx = Utils.findRequiredViewAsType(source, R.id.file_recovery_all, "field 'fileRecoveryTitleMx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileRecoveryActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recoveryFileList = null;
    target.recoveryFileBtn = null;
    target.recoveryFileDelBtn = null;
    target.fileRecoveryFileCount = null;
    target.fileRecoveryBtnBack = null;
    target.fileRecoveryTitleMx = null;
  }
}
