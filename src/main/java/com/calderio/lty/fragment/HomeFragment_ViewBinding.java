/*
 * Connects HomeFragment's view fields to views inside a given root view and later disconnects
 * them. The constructor looks up sixteen views by id under source, checks each against its field's
 * type and stores it on the target. unbind then nulls the same sixteen fields. The binding keeps a
 * reference to its fragment until unbind, which may run only once.
 */
package com.calderio.lty.fragment;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * source must contain every id below. Each lookup throws if its id is missing under source or if
   * the view is not of the requested class, and the quoted string names the field in that error.
   * One absent view therefore stops the binding part-way, with the fields before it already set.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The class must match the layout's widget. This is androidx.appcompat's SearchView, so a
    // framework android.widget.SearchView under this id would fail the type check.
    target.homeSearchFile = Utils.findRequiredViewAsType(source, R.id.sv_file, "field 'homeSearchFile'", SearchView.class);
    target.homeGridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'homeGridLayout'", GridLayout.class);
    target.homeFragmentRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_fragment_recyclerview, "field 'homeFragmentRecyclerview'", RecyclerView.class);
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'homeViewPager'", ViewPager.class);
    target.homeFragmentFileRecyclerview1 = Utils.findRequiredViewAsType(source, R.id.home_fragment_file_recyclerview1, "field 'homeFragmentFileRecyclerview1'", RecyclerView.class);
    target.homeFragmentFileRecyclerview2 = Utils.findRequiredViewAsType(source, R.id.home_fragment_file_recyclerview2, "field 'homeFragmentFileRecyclerview2'", RecyclerView.class);
    target.homeFragmentFileRecyclerview3 = Utils.findRequiredViewAsType(source, R.id.home_fragment_file_recyclerview3, "field 'homeFragmentFileRecyclerview3'", RecyclerView.class);
    target.homeFragmentFileRecyclerview4 = Utils.findRequiredViewAsType(source, R.id.home_fragment_file_recyclerview4, "field 'homeFragmentFileRecyclerview4'", RecyclerView.class);
    target.recyclerview1Text = Utils.findRequiredViewAsType(source, R.id.recyclerview1_text, "field 'recyclerview1Text'", TextView.class);
    target.recyclerview2Text = Utils.findRequiredViewAsType(source, R.id.recyclerview2_text, "field 'recyclerview2Text'", TextView.class);
    target.recyclerview3Text = Utils.findRequiredViewAsType(source, R.id.recyclerview3_text, "field 'recyclerview3Text'", TextView.class);
    target.recyclerview4Text = Utils.findRequiredViewAsType(source, R.id.recyclerview4_text, "field 'recyclerview4Text'", TextView.class);
    // Bound as a TextView, so the view under this id may be a TextView or a subclass such as
    // Button.
    target.homeFragmentMoreBtn = Utils.findRequiredViewAsType(source, R.id.home_fragment_more_btn, "field 'homeFragmentMoreBtn'", TextView.class);
    target.homeFragmentFileMenuBtn = Utils.findRequiredViewAsType(source, R.id.home_fragment_file_menu_btn, "field 'homeFragmentFileMenuBtn'", ImageView.class);
    target.homeFragmentRecentfileLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_recentfile_layout, "field 'homeFragmentRecentfileLayout'", LinearLayout.class);
    target.homeIconScanCodeImageView = Utils.findRequiredViewAsType(source, R.id.home_icon_scan_code_imageview, "field 'homeIconScanCodeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the fragment's fields are nulled
    // through the copy.
    HomeFragment target = this.target;
    // A second call finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's. A field assigned there but not nulled here keeps its
    // view referenced after unbind.
    target.homeSearchFile = null;
    target.homeGridLayout = null;
    target.homeFragmentRecyclerview = null;
    target.homeViewPager = null;
    target.homeFragmentFileRecyclerview1 = null;
    target.homeFragmentFileRecyclerview2 = null;
    target.homeFragmentFileRecyclerview3 = null;
    target.homeFragmentFileRecyclerview4 = null;
    target.recyclerview1Text = null;
    target.recyclerview2Text = null;
    target.recyclerview3Text = null;
    target.recyclerview4Text = null;
    target.homeFragmentMoreBtn = null;
    target.homeFragmentFileMenuBtn = null;
    target.homeFragmentRecentfileLayout = null;
    target.homeIconScanCodeImageView = null;
  }
}
