/*
 * Finds the back-button ImageView with_draw_license_btn_back, either anywhere in a
 * WithDrawLicenseActivity's window (one-argument constructor) or inside a given view, and stores
 * it in the activity's withDrawLicenseTitleBack field; unbind() sets that field back to null.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class WithDrawLicenseActivity_ViewBinding implements Unbinder {
    private WithDrawLicenseActivity target;

    @UiThread
    public WithDrawLicenseActivity_ViewBinding(WithDrawLicenseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawLicenseActivity_ViewBinding(WithDrawLicenseActivity target, View source) {
        this.target = target;

        target.withDrawLicenseTitleBack = Utils.findRequiredViewAsType(source, R.id.with_draw_license_btn_back, "field 'withDrawLicenseTitleBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawLicenseActivity target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withDrawLicenseTitleBack = null;
    }
}
