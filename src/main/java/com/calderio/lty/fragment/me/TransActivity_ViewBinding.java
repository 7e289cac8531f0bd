/*
 * ButterKnife binder for TransActivity that looks up each annotated view by its id and assigns it
 * to the activity's field. findRequiredViewAsType fails at once if a view is missing or has the
 * wrong type, so a layout change shows up when the binding is made. unbind nulls every bound field
 * and the target. A second unbind throws.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;

public class TransActivity_ViewBinding implements Unbinder {
  private TransActivity target;

  public TransActivity_ViewBinding(TransActivity target) {
    // With no view given, lookups search the activity's whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransActivity_ViewBinding(TransActivity target, View source) {
    this.target = target;

    target.translistRecyclerView = Utils.findRequiredViewAsType(source, R.id.trans_activity_list, "field 'translistRecyclerView'", RecyclerView.class);
    target.transFragmentTablayout = Utils.findRequiredViewAsType(source, R.id.trans_activity_tablayout, "field 'transFragmentTablayout'", TabLayout.class);
    target.transFileCount = Utils.findRequiredViewAsType(source, R.id.trans_file_count, "field 'transFileCount'", TextView.class);
    target.transFragmentIconMenu = Utils.findRequiredViewAsType(source, R.id.trans_activity_icon_menu, "field 'transFragmentIconMenu'", ImageView.class);
    target.transFragmentAll = Utils.findRequiredViewAsType(source, R.id.trans_activity_all, "field 'transFragmentAll'", TextView.class);
    target.transFragmentEmptyLayout = Utils.findRequiredViewAsType(source, R.id.trans_activity_empty_layout, "field 'transFragmentEmptyLayout'", RelativeLayout.class);
    target.transActivityBtnBack = Utils.findRequiredViewAsType(source, R.id.trans_activity_btn_back, "field 'transActivityBtnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    TransActivity target = this.target;
    // The target is nulled on the first call, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.translistRecyclerView = null;
    target.transFragmentTablayout = null;
    target.transFileCount = null;
    target.transFragmentIconMenu = null;
    target.transFragmentAll = null;
    target.transFragmentEmptyLayout = null;
    target.transActivityBtnBack = null;
  }
}
