/*
 * Binds the theme screen's title bar and grid to fields of an UpdateThemeActivity and sends clicks
 * on the title_back view to the activity's onClick. unbind clears the fields and removes that
 * listener, and throws if called a second time.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class UpdateThemeActivity_ViewBinding implements Unbinder {
  private UpdateThemeActivity target;

  /**
   * Holds the back view on its own so its listener can be removed after the activity's field has
   * been cleared.
   */
  private View updateThemeTitleBackView;

  public UpdateThemeActivity_ViewBinding(UpdateThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateThemeActivity_ViewBinding(final UpdateThemeActivity target, View source) {
    this.target = target;

    View view;
    target.updateThemeTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'updateThemeTitleBg'", LinearLayout.class);
    target.updateThemeTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'updateThemeTitleName'", TextView.class);
    // The view is looked up once and then cast, so the same instance is stored in the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'updataThemeTitleBack' and method 'onClick'");
    target.updataThemeTitleBack = Utils.castView(view, R.id.title_back, "field 'updataThemeTitleBack'", LinearLayout.class);
    updateThemeTitleBackView = view;
    // Clicks are debounced before reaching onClick, which checks the id itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.updateThemeGridView = Utils.findRequiredViewAsType(source, R.id.update_theme_gridView, "field 'updateThemeGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    UpdateThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateThemeTitleBg = null;
    target.updateThemeTitleName = null;
    target.updataThemeTitleBack = null;
    target.updateThemeGridView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    updateThemeTitleBackView.setOnClickListener(null);
    updateThemeTitleBackView = null;
  }
}
