/*
 * Connects TrainsFragment's thirteen view fields to views under a root view: a list, a tab layout,
 * six image views, a linear layout, two text views, another image view and a relative layout. The
 * constructor finds each view by id and checks its type before storing it. unbind nulls all
 * thirteen fields and may run only once.
 */
package com.calderio.lty.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;

public class TrainsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the binding as spent.
   */
  private TrainsFragment target;

  /**
   * Every id must exist under source with the requested class, or the lookup throws naming the
   * field, leaving the earlier fields set.
   */
  public TrainsFragment_ViewBinding(TrainsFragment target, View source) {
    this.target = target;

    target.translistRecyclerView = Utils.findRequiredViewAsType(source, R.id.trans_fragment_list, "field 'translistRecyclerView'", RecyclerView.class);
    // TabLayout comes from the Material Components library, so the view under this id must be that
    // class or a subclass.
    target.transFragmentTablayout = Utils.findRequiredViewAsType(source, R.id.trans_fragment_tablayout, "field 'transFragmentTablayout'", TabLayout.class);
    target.transIvPhoto = Utils.findRequiredViewAsType(source, R.id.trans_iv_photo, "field 'transIvPhoto'", ImageView.class);
    target.transIvVideo = Utils.findRequiredViewAsType(source, R.id.trans_iv_video, "field 'transIvVideo'", ImageView.class);
    target.transIvMusic = Utils.findRequiredViewAsType(source, R.id.trans_iv_music, "field 'transIvMusic'", ImageView.class);
    target.transIvWord = Utils.findRequiredViewAsType(source, R.id.trans_iv_word, "field 'transIvWord'", ImageView.class);
    target.transIvApk = Utils.findRequiredViewAsType(source, R.id.trans_iv_apk, "field 'transIvApk'", ImageView.class);
    target.transIvOpenFile = Utils.findRequiredViewAsType(source, R.id.trans_iv_open_file, "field 'transIvOpenFile'", ImageView.class);
    // Bound as a LinearLayout rather than a button type, so the view under this id must be a
    // LinearLayout or a subclass.
    target.transFileNewBtn = Utils.findRequiredViewAsType(source, R.id.trans_file_new_btn, "field 'transFileNewBtn'", LinearLayout.class);
    target.transFileCount = Utils.findRequiredViewAsType(source, R.id.trans_file_count, "field 'transFileCount'", TextView.class);
    target.transFragmentIconMenu = Utils.findRequiredViewAsType(source, R.id.trans_fragment_icon_menu, "field 'transFragmentIconMenu'", ImageView.class);
    target.transFragmentAll = Utils.findRequiredViewAsType(source, R.id.trans_fragment_all, "field 'transFragmentAll'", TextView.class);
    // Changing the container type under this id from RelativeLayout breaks the type check when
    // binding.
    target.transFragmentEmptyLayout = Utils.findRequiredViewAsType(source, R.id.trans_fragment_empty_layout, "field 'transFragmentEmptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so this.target can be cleared first, making a repeat call hit the exception
    // on the next line.
    TrainsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field. Any field left out here keeps its view referenced
    // after unbind.
    target.translistRecyclerView = null;
    target.transFragmentTablayout = null;
    target.transIvPhoto = null;
    target.transIvVideo = null;
    target.transIvMusic = null;
    target.transIvWord = null;
    target.transIvApk = null;
    target.transIvOpenFile = null;
    target.transFileNewBtn = null;
    target.transFileCount = null;
    target.transFragmentIconMenu = null;
    target.transFragmentAll = null;
    target.transFragmentEmptyLayout = null;
  }
}
