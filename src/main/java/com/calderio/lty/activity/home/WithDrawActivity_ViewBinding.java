/*
 * Binds WithDrawActivity's back-button field to the with_draw_btn_back view and nulls it again on
 * unbind. When given only the activity, it searches from the window's decor view.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
    private WithDrawActivity target;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
        this.target = target;

        // A required lookup: a missing view, or one that is not an ImageView, fails at bind time.
        target.withDrawTitleBack = Utils.findRequiredViewAsType(source, R.id.with_draw_btn_back, "field 'withDrawTitleBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawActivity target = this.target;
        // Nulling target first means a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withDrawTitleBack = null;
    }
}
