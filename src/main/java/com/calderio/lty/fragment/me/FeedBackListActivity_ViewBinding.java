/*
 * Binds the list activity's recycler view, back button and empty-state layout to its fields, and
 * forwards back-button clicks to the activity's onClick. The constructor fails if any of the three
 * views is missing, and unbind reverses the binding once.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class FeedBackListActivity_ViewBinding implements Unbinder {
    private FeedBackListActivity target;

    /**
     * Back button kept so that unbind can remove its click listener after the activity's field is
     * nulled.
     */
    private View view7f080134;

    /**
     * Searches the window's decor view, so setContentView must already have run.
     */
    public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackListActivity_ViewBinding(final FeedBackListActivity target, View source) {
        this.target = target;

        View view;
        target.feedbackListRecyclerview = Utils.findRequiredViewAsType(source,
                R.id.feedback_list_recyclerview, "field 'feedbackListRecyclerview'",
                RecyclerView.class);
        // The assignment inside the call keeps the button so the debounced listener can be
        // attached to it.
        target.feedBackListBtnBack = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feed_back_list_btn_back, "field 'feedBackListBtnBack' and method 'onClick'"),
                R.id.feed_back_list_btn_back, "field 'feedBackListBtnBack'", ImageView.class);
        view7f080134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedBackListEmptyLayout = Utils.findRequiredViewAsType(source,
                R.id.feed_back_list_empty_layout, "field 'feedBackListEmptyLayout'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FeedBackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackListRecyclerview = null;
        target.feedBackListBtnBack = null;
        target.feedBackListEmptyLayout = null;

        view7f080134.setOnClickListener(null);
        view7f080134 = null;
    }
}
