/*
 * Binds UploadActivity's views. The constructor finds the pager, the tab layout and seven image
 * buttons in the given root and stores them in the activity's fields. It attaches a debouncing
 * click listener to each button that forwards to onViewsClick. The private View fields keep each
 * button so unbind can remove its listener. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.calderio.lty.upload;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private UploadActivity target;

  private View photoView;
  private View videoView;
  private View musicView;
  private View fileView;
  private View rarView;
  private View apkView;
  private View openFileView;

  public UploadActivity_ViewBinding(UploadActivity target) {
    // The decor view is the root, so ids are searched across the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
    // quoted text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_task, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_task, "field 'tabLayout'", TabLayout.class);
    // The view is found uncast so it can be stored for unbind and given a listener, and then cast
    // into the typed field.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onViewsClick'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    photoView = view;
    // ButterKnife's debouncing listener lets one click through per frame across all such views, so
    // a fast double tap starts FilePickActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onViewsClick'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onViewsClick'");
    target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", ImageView.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'iv_file' and method 'onViewsClick'");
    target.iv_file = Utils.castView(view, R.id.iv_file, "field 'iv_file'", ImageView.class);
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rar, "field 'iv_rar' and method 'onViewsClick'");
    target.iv_rar = Utils.castView(view, R.id.iv_rar, "field 'iv_rar'", ImageView.class);
    rarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apk, "field 'iv_apk' and method 'onViewsClick'");
    target.iv_apk = Utils.castView(view, R.id.iv_apk, "field 'iv_apk'", ImageView.class);
    apkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_file, "field 'iv_open_file' and method 'onViewsClick'");
    target.iv_open_file = Utils.castView(view, R.id.iv_open_file, "field 'iv_open_file'", ImageView.class);
    openFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.iv_photo = null;
    target.iv_video = null;
    target.iv_music = null;
    target.iv_file = null;
    target.iv_rar = null;
    target.iv_apk = null;
    target.iv_open_file = null;

    // Removing each listener drops the listener's reference to the activity along with the stored
    // view.
    photoView.setOnClickListener(null);
    photoView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    rarView.setOnClickListener(null);
    rarView = null;
    apkView.setOnClickListener(null);
    apkView = null;
    openFileView.setOnClickListener(null);
    openFileView = null;
  }
}
