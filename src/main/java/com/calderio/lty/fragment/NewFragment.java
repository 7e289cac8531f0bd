package com.calderio.lty.fragment;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A download list page with a toolbar, a search box and pull-to-refresh; its views are bound by
 * NewFragment_ViewBinding. No screen of the app shows it.
 */
public class NewFragment extends BaseFragment {
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    SearchView searchView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }
}
