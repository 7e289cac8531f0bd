/*
 * Connects WalletActivity's annotated view fields to views in its layout and later clears them.
 * ButterKnife.bind in WalletActivity.onCreate creates this binding with the window's decor view as
 * the search root. Each field is looked up by id and checked against its declared type, with the
 * field name passed for error messages. unbind releases the activity and nulls the same fields,
 * and works only once.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here instead of
        // leaving the field null.
        target.walletBtnBack = Utils.findRequiredViewAsType(source, R.id.wallet_btn_back, "field 'walletBtnBack'", ImageView.class);
        target.walletRecyclerview = Utils.findRequiredViewAsType(source, R.id.wallet_recyclerview, "field 'walletRecyclerview'", RecyclerView.class);
        target.walletActivityTitle = Utils.findRequiredViewAsType(source, R.id.wallet_activity_title, "field 'walletActivityTitle'", TextView.class);
        target.walletActivityDrawBtn = Utils.findRequiredViewAsType(source, R.id.wallet_activity_draw_btn, "field 'walletActivityDrawBtn'", ImageView.class);
        target.walletActivityMoneyText = Utils.findRequiredViewAsType(source, R.id.wallet_activity_money_text, "field 'walletActivityMoneyText'", TextView.class);
        target.walletActivityMoneyText1 = Utils.findRequiredViewAsType(source, R.id.wallet_activity_money_text1, "field 'walletActivityMoneyText1'", TextView.class);
        target.walletFlash = Utils.findRequiredViewAsType(source, R.id.wallet_flash, "field 'walletFlash'", SmartRefreshLayout.class);
        target.walletEmptyLayout = Utils.findRequiredViewAsType(source, R.id.wallet_empty_layout, "field 'walletEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.walletBtnBack = null;
        target.walletRecyclerview = null;
        target.walletActivityTitle = null;
        target.walletActivityDrawBtn = null;
        target.walletActivityMoneyText = null;
        target.walletActivityMoneyText1 = null;
        target.walletFlash = null;
        target.walletEmptyLayout = null;
    }
}
