/*
 * Binds AllFileActivity's views from a root view: each field is looked up by id and cast to its
 * type, and the back-path view also gets a click listener that calls backParentPath on the
 * activity. The one-argument constructor uses the activity window's decor view as that root.
 * unbind reverses the work by nulling every field it set and removing that listener, and it can
 * run only once because it clears target first.
 */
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

public class AllFileActivity_ViewBinding implements Unbinder {
    private AllFileActivity target;

    /**
     * Holds the fa_back view after binding so unbind can detach its click listener; no other view
     * gets a listener, so only this one is kept.
     */
    private View view7f0900f7;

    public AllFileActivity_ViewBinding(AllFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is a required one, so a layout lacking any of these ids makes binding fail here
     * instead of leaving a null field in the activity.
     */
    public AllFileActivity_ViewBinding(final AllFileActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_flash, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The fa_back view is fetched once as a plain View so the same object can be cast into
        // fbBack, kept in view7f0900f7 and given the listener.
        view = Utils.findRequiredView(source, R.id.fa_back, "field 'fbBack' and method 'backParentPath'");
        target.fbBack = Utils.castView(view, R.id.fa_back, "field 'fbBack'", RelativeLayout.class);
        view7f0900f7 = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous click has
        // been handled, so a quick double tap calls backParentPath once.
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
        target.allFileFaBackPath = Utils.findRequiredViewAsType(source, R.id.fa_bakc_path, "field 'allFileFaBackPath'", TextView.class);
    }

    @Override
    public void unbind() {
        AllFileActivity target = this.target;
        // A second unbind finds target already null and throws, so double unbinding is reported
        // instead of silently repeated.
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
        target.allFileFaBackPath = null;

        // The anonymous listener captured target, so clearing it keeps the view from holding on to
        // the activity after unbind.
        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;
    }
}
