/*
 * Binds three required views of PreviewOfficeFileActivity, the web view, the title name and the
 * back bar, and nulls them again in a one-time unbind.
 */
package com.calderio.lty.control;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class PreviewOfficeFileActivity_ViewBinding implements Unbinder {
  private PreviewOfficeFileActivity target;

  public PreviewOfficeFileActivity_ViewBinding(PreviewOfficeFileActivity target) {
    // The window's decor view is the search root for each id.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewOfficeFileActivity_ViewBinding(PreviewOfficeFileActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.previewOfficeWebView = Utils.findRequiredViewAsType(source, R.id.preview_office_WebView, "field 'previewOfficeWebView'", WebView.class);
    target.titleNameView = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleNameView'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreviewOfficeFileActivity target = this.target;
    // A second unbind finds target null and throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewOfficeWebView = null;
    target.titleNameView = null;
    target.titleBack = null;
  }
}
