/*
 * Binds a FilesByTypeActivity to its layout: each widget is found by resource id and stored in the
 * activity, and the all, sort and back controls get debouncing click listeners that call the
 * activity's single onClick. The one-argument constructor starts from the decor view, so the
 * layout must be set first. unbind clears the filled fields and listeners and rejects a second
 * call.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class FilesByTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are gone.
   */
  private FilesByTypeActivity target;

  /**
   * Untyped references to the three clickable views, kept only so unbind can detach their
   * listeners.
   */
  private View viewFileByTypeAll;

  private View viewFileByTypeSort;

  private View viewFileByTypeBtnBack;

  public FilesByTypeActivity_ViewBinding(FilesByTypeActivity target) {
    // Searches the window's decor view, so every required id must be in the content already set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public FilesByTypeActivity_ViewBinding(final FilesByTypeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing or the view is not of the given class; the
    // string names the field in the error.
    target.fileByTypeSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.file_by_type_refresh, "field 'fileByTypeSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fileByTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_by_type_list, "field 'fileByTypeRecyclerView'", RecyclerView.class);
    // The field name starts with a capital letter and is used exactly as the activity declares it.
    target.FileByTypeTitleName = Utils.findRequiredViewAsType(source, R.id.file_by_type_title, "field 'FileByTypeTitleName'", TextView.class);
    target.fileByTypeSearch = Utils.findRequiredViewAsType(source, R.id.file_by_type_search, "field 'fileByTypeSearch'", SearchView.class);
    target.fileByTypeCount = Utils.findRequiredViewAsType(source, R.id.file_by_type_count, "field 'fileByTypeCount'", TextView.class);
    // Found once as a View, cast for the field, then kept untyped for listener cleanup.
    view = Utils.findRequiredView(source, R.id.file_by_type_all, "field 'fileByTypeAllBtn' and method 'onClick'");
    target.fileByTypeAllBtn = Utils.castView(view, R.id.file_by_type_all, "field 'fileByTypeAllBtn'", TextView.class);
    viewFileByTypeAll = view;
    // Repeat taps before the debouncer re-enables are dropped, giving one onClick per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three controls share onClick, which must branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    target.filesByTypeRecyclerviewLayout = Utils.findRequiredViewAsType(source, R.id.files_by_type_recyclerview_layout, "field 'filesByTypeRecyclerviewLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.file_by_type_sort, "field 'fileByTypeSort' and method 'onClick'");
    target.fileByTypeSort = Utils.castView(view, R.id.file_by_type_sort, "field 'fileByTypeSort'", ImageView.class);
    viewFileByTypeSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fileByTypeEmptyLayout = Utils.findRequiredViewAsType(source, R.id.file_by_type_empty_layout, "field 'fileByTypeEmptyLayout'", RelativeLayout.class);
    // The back button has no field in the activity; only its listener is bound, and this reference
    // exists solely to remove it.
    view = Utils.findRequiredView(source, R.id.file_by_type_btn_back, "method 'onClick'");
    viewFileByTypeBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilesByTypeActivity target = this.target;
    // Throws on a second call, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nine fields set in the constructor are nulled; the back button is not among them because
    // it has no field.
    target.fileByTypeSwipeRefreshLayout = null;
    target.fileByTypeRecyclerView = null;
    target.FileByTypeTitleName = null;
    target.fileByTypeSearch = null;
    target.fileByTypeCount = null;
    target.fileByTypeAllBtn = null;
    target.filesByTypeRecyclerviewLayout = null;
    target.fileByTypeSort = null;
    target.fileByTypeEmptyLayout = null;

    // Listeners capture target, so they are detached before each stored view reference is
    // released.
    viewFileByTypeAll.setOnClickListener(null);
    viewFileByTypeAll = null;
    viewFileByTypeSort.setOnClickListener(null);
    viewFileByTypeSort = null;
    viewFileByTypeBtnBack.setOnClickListener(null);
    viewFileByTypeBtnBack = null;
  }
}
