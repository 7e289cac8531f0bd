package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.calderio.lty.view.LetterSideBarView;
import com.calderio.lty.view.SwitchButton;

/**
 * Holds the six ContactActivity views found by id. unbind() nulls them so the activity keeps no
 * view references after teardown.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.cotactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_btn_back, "field 'cotactTitleBack'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", ListView.class);
    target.mLetterSideBarView = Utils.findRequiredViewAsType(source, R.id.letterSideBarView, "field 'mLetterSideBarView'", LetterSideBarView.class);
    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.indexTv, "field 'mIndexTv'", TextView.class);
    target.contactNunmberTextView = Utils.findRequiredViewAsType(source, R.id.contact_number_textview, "field 'contactNunmberTextView'", TextView.class);
    target.contactInButton = Utils.findRequiredViewAsType(source, R.id.contact_in_button, "field 'contactInButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // One-shot: target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cotactTitleBack = null;
    target.mRv = null;
    target.mLetterSideBarView = null;
    target.mIndexTv = null;
    target.contactNunmberTextView = null;
    target.contactInButton = null;
  }
}
