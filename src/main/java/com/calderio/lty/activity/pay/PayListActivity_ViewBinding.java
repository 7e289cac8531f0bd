/*
 * Links the six views that PayListActivity uses to the IDs in its layout, and clears those links
 * on unbind. It follows the same pattern as the PayActivity binding: the single-argument
 * constructor searches the window's decor view, each lookup throws if its view is missing or of
 * another type, and unbind can run only once.
 */
package com.calderio.lty.activity.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class PayListActivity_ViewBinding implements Unbinder {
    private PayListActivity target;

    public PayListActivity_ViewBinding(PayListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayListActivity_ViewBinding(PayListActivity target, View source) {
        this.target = target;

        target.payListTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'payListTitleBg'", LinearLayout.class);
        target.payListTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'payListTitleName'", TextView.class);
        target.payListTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'payListTitleBack'", LinearLayout.class);
        target.payTabVip = Utils.findRequiredViewAsType(source, R.id.pay_tab_vip, "field 'payTabVip'", TextView.class);
        target.payTabSpace = Utils.findRequiredViewAsType(source, R.id.pay_tab_space, "field 'payTabSpace'", TextView.class);
        // pay_list must be a RecyclerView, and onHttpSuccess gives it a new adapter on each
        // successful response.
        target.payListRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'payListRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that a repeat call hits the check above. The six fields below
        // then drop their view references.
        this.target = null;

        target.payListTitleBg = null;
        target.payListTitleName = null;
        target.payListTitleBack = null;
        target.payTabVip = null;
        target.payTabSpace = null;
        target.payListRecyclerView = null;
    }
}
