/*
 * Looks up the activity's five views by id in a root view and assigns them to its @BindView
 * fields. When only the activity is given, that root is the window's decor view.
 * findRequiredViewAsType gets a field description to name in its error message. unbind clears
 * those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TiYanJuanActivity_ViewBinding implements Unbinder {
  private TiYanJuanActivity target;

  public TiYanJuanActivity_ViewBinding(TiYanJuanActivity target) {
    // The decor view is used as the search root, so every view in the layout set by setContentView
    // can be found; this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TiYanJuanActivity_ViewBinding(TiYanJuanActivity target, View source) {
    this.target = target;

    target.tiYanJuanBtnBack = Utils.findRequiredViewAsType(source, R.id.ti_yan_juan_btn_back, "field 'tiYanJuanBtnBack'", ImageView.class);
    target.tiYanJuanTabLayout = Utils.findRequiredViewAsType(source, R.id.ti_yan_juan_tablayout, "field 'tiYanJuanTabLayout'", TabLayout.class);
    target.tiYanJuanRecyclerview = Utils.findRequiredViewAsType(source, R.id.ti_yan_juan_recyclerview, "field 'tiYanJuanRecyclerview'", RecyclerView.class);
    target.tiYanJuanFlash = Utils.findRequiredViewAsType(source, R.id.ti_yan_juan_flash, "field 'tiYanJuanFlash'", SmartRefreshLayout.class);
    target.tiYanEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ti_yan_empty_layout, "field 'tiYanEmptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TiYanJuanActivity target = this.target;
    // The null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiYanJuanBtnBack = null;
    target.tiYanJuanTabLayout = null;
    target.tiYanJuanRecyclerview = null;
    target.tiYanJuanFlash = null;
    target.tiYanEmptyLayout = null;
  }
}
