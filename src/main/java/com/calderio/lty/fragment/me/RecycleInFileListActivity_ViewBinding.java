/*
 * Binds six views of RecycleInFileListActivity and clears them again in unbind. No click listeners
 * are attached here, because the activity registers its own in initView, so unbind has only field
 * references to drop.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class RecycleInFileListActivity_ViewBinding implements Unbinder {
  private RecycleInFileListActivity target;

  @UiThread
  public RecycleInFileListActivity_ViewBinding(RecycleInFileListActivity target) {
    // The decor view is the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecycleInFileListActivity_ViewBinding(RecycleInFileListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.recycleInFileListTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'recycleInFileListTitleBg'", LinearLayout.class);
    target.recycleInFileListTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'recycleInFileListTitleName'", TextView.class);
    target.recycleInFileListTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'recycleInFileListTitleBack'", LinearLayout.class);
    target.recyclInFileList = Utils.findRequiredViewAsType(source, R.id.recycle_in_file_list, "field 'recyclInFileList'", RecyclerView.class);
    target.recycleInFileCount = Utils.findRequiredViewAsType(source, R.id.recycle_in_file_count, "field 'recycleInFileCount'", TextView.class);
    target.recycleInMenuIcon = Utils.findRequiredViewAsType(source, R.id.title_menu_img, "field 'recycleInMenuIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleInFileListActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleInFileListTitleBg = null;
    target.recycleInFileListTitleName = null;
    target.recycleInFileListTitleBack = null;
    target.recyclInFileList = null;
    target.recycleInFileCount = null;
    target.recycleInMenuIcon = null;
  }
}
