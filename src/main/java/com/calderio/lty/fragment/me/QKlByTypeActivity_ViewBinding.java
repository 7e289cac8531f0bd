/*
 * Binds the views of QKlByTypeActivity and wires its back button to the activity's onClick, then
 * undoes both in unbind. The constructor searches from the view it is given, so the layout must
 * already be set. Each required lookup throws if the id is absent or the view has another type.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.google.android.material.tabs.TabLayout;

public class QKlByTypeActivity_ViewBinding implements Unbinder {
  private QKlByTypeActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view7f08012a;

  @UiThread
  public QKlByTypeActivity_ViewBinding(QKlByTypeActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QKlByTypeActivity_ViewBinding(final QKlByTypeActivity target, View source) {
    this.target = target;

    View view;
    target.qkllTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'qkllTitleBg'", LinearLayout.class);
    target.qklTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'qklTitleName'", TextView.class);
    // Looked up once as a plain View because it serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'qklTitleBack' and method 'onClick'");
    target.qklTitleBack = Utils.castView(view, R.id.title_back, "field 'qklTitleBack'", LinearLayout.class);
    view7f08012a = view;
    // Forwards clicks to the activity's onClick; the debouncing base class ignores rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qklByTypeTablayout = Utils.findRequiredViewAsType(source, R.id.qkl_by_type_tablayout, "field 'qklByTypeTablayout'", TabLayout.class);
    target.qklRecyclerView = Utils.findRequiredViewAsType(source, R.id.qkl_by_type_list, "field 'qklRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QKlByTypeActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qkllTitleBg = null;
    target.qklTitleName = null;
    target.qklTitleBack = null;
    target.qklByTypeTablayout = null;
    target.qklRecyclerView = null;

    // Removing the listener stops the button from pointing back at the activity after unbind.
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
  }
}
