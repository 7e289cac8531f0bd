/*
 * Finds each of FileFragment's views in the given root by id, checks its type, and stores it in
 * the matching field. The back bar also gets a debounced click listener that calls backParentPath.
 * unbind clears every field and that listener exactly once.
 */
package com.calderio.lty.file;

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
 * Binds FileFragment's views from its fragment_file view and wires the back bar to
 * backParentPath; unbind reverses both.
 */
public class FileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment is held until unbind, and null afterwards marks the binding as cleared.
     */
    private FileFragment target;

    /**
     * This is kept only so that unbind can remove the listener set on it.
     */
    private View viewFaBack;

    public FileFragment_ViewBinding(final FileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.fileCheckAllBtn = Utils.findRequiredViewAsType(source, R.id.file_fragment_checkall_btn, "field 'fileCheckAllBtn'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.file_fragment_search, "field 'searchView'", SearchView.class);
        target.fileListViewIcon = Utils.findRequiredViewAsType(source, R.id.file_listview_icon, "field 'fileListViewIcon'", ImageView.class);
        target.fileFragmentSortBtn = Utils.findRequiredViewAsType(source, R.id.file_fragment_sort_btn, "field 'fileFragmentSortBtn'", ImageView.class);
        target.fileMenuBtn = Utils.findRequiredViewAsType(source, R.id.file_menu_btn, "field 'fileMenuBtn'", FloatingActionButton.class);
        // One lookup serves two uses, the fbBack field and the click listener, so the description
        // text names both.
        view = Utils.findRequiredView(source, R.id.fa_back, "field 'fbBack' and method 'backParentPath'");
        target.fbBack = Utils.castView(view, R.id.fa_back, "field 'fbBack'", RelativeLayout.class);
        viewFaBack = view;
        // The debouncing listener drops further clicks until the current one is handled, so a
        // quick double tap goes up only one level.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backParentPath();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_flash, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.fileAllCount = Utils.findRequiredViewAsType(source, R.id.file_all_count, "field 'fileAllCount'", TextView.class);
    }

    @Override
    public void unbind() {
        FileFragment target = this.target;
        // A second unbind call is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fileCheckAllBtn = null;
        target.searchView = null;
        target.fileListViewIcon = null;
        target.fileFragmentSortBtn = null;
        target.fileMenuBtn = null;
        target.fbBack = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.fileAllCount = null;

        // Removing the listener drops its captured reference to the fragment, so the view no
        // longer keeps the fragment reachable.
        viewFaBack.setOnClickListener(null);
        viewFaBack = null;
    }
}
