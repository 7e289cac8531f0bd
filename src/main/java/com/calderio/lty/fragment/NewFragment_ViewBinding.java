/*
 * Binds NewFragment's five view fields (app bar, toolbar, search view, swipe-refresh layout and
 * list) to views found by id under a root view, and unbind clears them again. The binding holds
 * the fragment until unbind, and a second unbind throws.
 */
package com.calderio.lty.fragment;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.appbar.AppBarLayout;

public class NewFragment_ViewBinding implements Unbinder {
  private NewFragment target;

  public NewFragment_ViewBinding(NewFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source or the view has another type. The fields
    // bound before the failing one stay assigned.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_download, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tl_download, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_download, "field 'searchView'", SearchView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_download, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewFragment target = this.target;
    // Clearing the target on the line after this check makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.searchView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
