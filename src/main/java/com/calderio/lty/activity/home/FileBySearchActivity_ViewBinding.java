/*
 * Finds the views of a FileBySearchActivity layout by resource id, stores them in the activity's
 * fields, and sends clicks on four of them to the activity's one onClick method through debouncing
 * listeners. The one-argument constructor searches from the window's decor view, so the activity's
 * content view must already be set when it runs. unbind undoes the work: it nulls each field the
 * constructor filled and detaches the four listeners, and a binding can be unbound only once.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class FileBySearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private FileBySearchActivity target;

  /**
   * The four View fields keep the clickable views so unbind can still remove their listeners after
   * it has nulled the activity's own fields.
   */
  private View viewFileBySearchBackBtn;

  private View viewFileBySearchBtnBack;

  private View viewFileBySearchBtnCancel;

  private View viewFileBySearchAll;

  public FileBySearchActivity_ViewBinding(FileBySearchActivity target) {
    // Binds against the whole window hierarchy, so a view id missing from the current content
    // makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public FileBySearchActivity_ViewBinding(final FileBySearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has another type; the quoted text
    // only names the field in that error.
    target.fileBySearchFiles = Utils.findRequiredViewAsType(source, R.id.file_by_search_files, "field 'fileBySearchFiles'", RecyclerView.class);
    // Clickable views are found once as plain Views, then cast for the typed field and also kept
    // untyped here for listener removal.
    view = Utils.findRequiredView(source, R.id.file_by_search_backsecond_btn, "field 'fileBySearchBackBtn' and method 'onClick'");
    target.fileBySearchBackBtn = Utils.castView(view, R.id.file_by_search_backsecond_btn, "field 'fileBySearchBackBtn'", LinearLayout.class);
    viewFileBySearchBackBtn = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so two fast
    // taps produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so the activity must tell the buttons apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    target.fileBySearchFind = Utils.findRequiredViewAsType(source, R.id.file_by_search_find, "field 'fileBySearchFind'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.file_by_search_btn_back, "field 'fileBySearchBtnBack' and method 'onClick'");
    target.fileBySearchBtnBack = Utils.castView(view, R.id.file_by_search_btn_back, "field 'fileBySearchBtnBack'", ImageView.class);
    viewFileBySearchBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fileBySearchTitle = Utils.findRequiredViewAsType(source, R.id.file_by_search_title, "field 'fileBySearchTitle'", TextView.class);
    target.fileBySearchCount = Utils.findRequiredViewAsType(source, R.id.file_by_search_count, "field 'fileBySearchCount'", TextView.class);
    target.fileBySearchListLayout = Utils.findRequiredViewAsType(source, R.id.file_by_search_list_layout, "field 'fileBySearchListLayout'", LinearLayout.class);
    target.fileBySearchTip = Utils.findRequiredViewAsType(source, R.id.file_by_search_tip, "field 'fileBySearchTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_by_search_btn_cancel, "field 'fileBySearchBtnCancel' and method 'onClick'");
    target.fileBySearchBtnCancel = Utils.castView(view, R.id.file_by_search_btn_cancel, "field 'fileBySearchBtnCancel'", TextView.class);
    viewFileBySearchBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fileBySearchEmptyLayout = Utils.findRequiredViewAsType(source, R.id.file_by_search_empty_layout, "field 'fileBySearchEmptyLayout'", RelativeLayout.class);
    target.fileBySearchTitleLayout = Utils.findRequiredViewAsType(source, R.id.file_by_search_title_layout, "field 'fileBySearchTitleLayout'", RelativeLayout.class);
    target.fileBySearchSearchLayout = Utils.findRequiredViewAsType(source, R.id.file_by_search_search_layout, "field 'fileBySearchSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.file_by_search_all, "field 'fileBySearchAll' and method 'onClick'");
    target.fileBySearchAll = Utils.castView(view, R.id.file_by_search_all, "field 'fileBySearchAll'", TextView.class);
    viewFileBySearchAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileBySearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work means any later unbind is rejected even if this one
    // fails part way.
    this.target = null;

    // Only the fields this binding set are nulled, which drops the activity's references to its
    // views.
    target.fileBySearchFiles = null;
    target.fileBySearchBackBtn = null;
    target.fileBySearchFind = null;
    target.fileBySearchBtnBack = null;
    target.fileBySearchTitle = null;
    target.fileBySearchCount = null;
    target.fileBySearchListLayout = null;
    target.fileBySearchTip = null;
    target.fileBySearchBtnCancel = null;
    target.fileBySearchEmptyLayout = null;
    target.fileBySearchTitleLayout = null;
    target.fileBySearchSearchLayout = null;
    target.fileBySearchAll = null;

    // Each listener captures target, so it is removed before the view reference is dropped to
    // break that link.
    viewFileBySearchBackBtn.setOnClickListener(null);
    viewFileBySearchBackBtn = null;
    viewFileBySearchBtnBack.setOnClickListener(null);
    viewFileBySearchBtnBack = null;
    viewFileBySearchBtnCancel.setOnClickListener(null);
    viewFileBySearchBtnCancel = null;
    viewFileBySearchAll.setOnClickListener(null);
    viewFileBySearchAll = null;
  }
}
