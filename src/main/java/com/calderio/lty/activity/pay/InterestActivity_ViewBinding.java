/*
 * Assigns InterestActivity's four RecyclerView fields from its layout and clears them on unbind.
 * The one-argument constructor searches the window's decor view, so the content view must be set
 * first. A missing id, or a view that is not a RecyclerView, makes the lookup throw with the
 * quoted field name.
 */
package com.calderio.lty.activity.pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  public InterestActivity_ViewBinding(InterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    this.target = target;

    target.interestActivityRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview1, "field 'interestActivityRecyclerView1'", RecyclerView.class);
    target.interestActivityRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview2, "field 'interestActivityRecyclerView2'", RecyclerView.class);
    target.interestActivityRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview3, "field 'interestActivityRecyclerView3'", RecyclerView.class);
    target.interestActivityRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview4, "field 'interestActivityRecyclerView4'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    // A second unbind throws here, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestActivityRecyclerView1 = null;
    target.interestActivityRecyclerView2 = null;
    target.interestActivityRecyclerView3 = null;
    target.interestActivityRecyclerView4 = null;
  }
}
