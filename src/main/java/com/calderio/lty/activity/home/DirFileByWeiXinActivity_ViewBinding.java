package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * Binds the file-list views and routes clicks on fa_back to backParentPath. unbind() releases both
 * the fields and that listener.
 */
public class DirFileByWeiXinActivity_ViewBinding implements Unbinder {
  private DirFileByWeiXinActivity target;

  /**
   * Kept so unbind can detach the click listener. The listener captures target, so leaving it set
   * would keep the activity reachable.
   */
  private View fbBackView;

  /**
   * Searches from the decor view, so setContentView must already have run.
   */
  public DirFileByWeiXinActivity_ViewBinding(DirFileByWeiXinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DirFileByWeiXinActivity_ViewBinding(final DirFileByWeiXinActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_flash, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Found as a plain View and cast separately, because it receives both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.fa_back, "field 'fbBack' and method 'backParentPath'");
    target.fbBack = Utils.castView(view, R.id.fa_back, "field 'fbBack'", RelativeLayout.class);
    fbBackView = view;
    // Clicks arriving before the main thread re-enables the listener are dropped, so a double tap
    // calls backParentPath once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backParentPath();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.file_fragment_search, "field 'searchView'", SearchView.class);
    target.fileMenuBtn = Utils.findRequiredViewAsType(source, R.id.file_menu_btn, "field 'fileMenuBtn'", FloatingActionButton.class);
    target.fileFragmentSortBtn = Utils.findRequiredViewAsType(source, R.id.file_fragment_sort_btn, "field 'fileFragmentSortBtn'", ImageView.class);
    target.fileListViewIcon = Utils.findRequiredViewAsType(source, R.id.file_listview_icon, "field 'fileListViewIcon'", ImageView.class);
    target.fileAllCount = Utils.findRequiredViewAsType(source, R.id.file_all_count, "field 'fileAllCount'", TextView.class);
    target.fileCheckAllBtn = Utils.findRequiredViewAsType(source, R.id.file_fragment_checkall_btn, "field 'fileCheckAllBtn'", TextView.class);
    target.fileOtherBtnBack = Utils.findRequiredViewAsType(source, R.id.file_other_btn_back, "field 'fileOtherBtnBack'", ImageView.class);
    target.fileEmptyIcon = Utils.findRequiredViewAsType(source, R.id.file_empty_icon, "field 'fileEmptyIcon'", ImageView.class);
    target.allFileFragmentTitle = Utils.findRequiredViewAsType(source, R.id.all_file_fragment_title, "field 'allFileFragmentTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DirFileByWeiXinActivity target = this.target;
    // One-shot: target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.fbBack = null;
    target.searchView = null;
    target.fileMenuBtn = null;
    target.fileFragmentSortBtn = null;
    target.fileListViewIcon = null;
    target.fileAllCount = null;
    target.fileCheckAllBtn = null;
    target.fileOtherBtnBack = null;
    target.fileEmptyIcon = null;
    target.allFileFragmentTitle = null;

    // fbBackView is always set in the constructor. Detaching here drops the listener's hold on the
    // activity.
    fbBackView.setOnClickListener(null);
    fbBackView = null;
  }
}
