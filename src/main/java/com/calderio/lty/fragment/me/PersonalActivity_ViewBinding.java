/*
 * Connects PersonalActivity to its profile layout. The constructor finds each view under a root,
 * stores typed references into the activity's fields, and routes clicks on nine views to the
 * activity's single onClick(View), which receives the clicked view and so can branch on it. Views
 * that take clicks are also kept in this object's own fields, because unbind needs them to remove
 * the listeners after it has nulled the activity's fields. Construction must happen after the
 * layout is in place, and unbind may run only once.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  /**
   * Holds one field per click-bound view. These are the only references unbind has to the views
   * that carry listeners, including the three (sex, birthday, address) that have no matching field
   * in the activity.
   */
  private View personPhotoLayoutView;
  private View personalChangeNickNameView;
  private View personalChangeSignView;
  private View personalChangeSchoolView;
  private View personalChangeJobView;
  private View personalBackBtnView;
  private View personalChangeSexView;
  private View personalChangeBirthdayView;
  private View personalChangeAddressView;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it.
   */
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.personalChangePhoto = Utils.findRequiredViewAsType(source, R.id.personal_change_photo, "field 'personalChangePhoto'", CircleImageView.class);
    // findRequiredView throws if the id is absent, and castView then checks the class separately,
    // so one lookup serves both the field and the listener. The message names both the field and
    // the method, so a missing view points at both uses.
    view = Utils.findRequiredView(source, R.id.personal_photo_layout, "field 'personPhotoLayout' and method 'onClick'");
    target.personPhotoLayout = Utils.castView(view, R.id.personal_photo_layout, "field 'personPhotoLayout'", LinearLayout.class);
    personPhotoLayoutView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_nickname, "field 'personalChangeNickName' and method 'onClick'");
    target.personalChangeNickName = Utils.castView(view, R.id.personal_change_nickname, "field 'personalChangeNickName'", LinearLayout.class);
    personalChangeNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_sign, "field 'personalChangeSign' and method 'onClick'");
    target.personalChangeSign = Utils.castView(view, R.id.personal_change_sign, "field 'personalChangeSign'", LinearLayout.class);
    personalChangeSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_school, "field 'personalChangeSchool' and method 'onClick'");
    target.personalChangeSchool = Utils.castView(view, R.id.personal_change_school, "field 'personalChangeSchool'", LinearLayout.class);
    personalChangeSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_job, "field 'personalChangeJob' and method 'onClick'");
    target.personalChangeJob = Utils.castView(view, R.id.personal_change_job, "field 'personalChangeJob'", LinearLayout.class);
    personalChangeJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These seven text views and the three after the back button only display data. They get
    // fields but no listeners, so unbind only nulls them.
    target.personalNicknameTextview = Utils.findRequiredViewAsType(source, R.id.personal_nickname_textview, "field 'personalNicknameTextview'", TextView.class);
    target.personalSignTextview = Utils.findRequiredViewAsType(source, R.id.personal_sign_textview, "field 'personalSignTextview'", TextView.class);
    target.personalBirthdayTextview = Utils.findRequiredViewAsType(source, R.id.personal_birthday_textview, "field 'personalBirthdayTextview'", TextView.class);
    target.personalScloolTextview = Utils.findRequiredViewAsType(source, R.id.personal_school_textview, "field 'personalScloolTextview'", TextView.class);
    target.personalJobTextview = Utils.findRequiredViewAsType(source, R.id.personal_job_textview, "field 'personalJobTextview'", TextView.class);
    target.personalSexTextView = Utils.findRequiredViewAsType(source, R.id.personal_sex_textview, "field 'personalSexTextView'", TextView.class);
    target.personalAddressTextView = Utils.findRequiredViewAsType(source, R.id.personal_address_textview, "field 'personalAddressTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_btn_back, "field 'personalBackBtn' and method 'onClick'");
    target.personalBackBtn = Utils.castView(view, R.id.personal_btn_back, "field 'personalBackBtn'", ImageView.class);
    personalBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalInviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.personal_invite_code_textview, "field 'personalInviteCodeTextView'", TextView.class);
    target.personalParentInviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.personal_parent_invite_code_textview, "field 'personalParentInviteCodeTextView'", TextView.class);
    target.personalPointTextView = Utils.findRequiredViewAsType(source, R.id.personal_point_textview, "field 'personalPointTextView'", TextView.class);
    // This view is bound for clicks only: no activity field receives it, so the reference kept
    // here is the only one unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.personal_change_sex, "method 'onClick'");
    personalChangeSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_birthday, "method 'onClick'");
    personalChangeBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_address, "method 'onClick'");
    personalChangeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call throws at the check above, instead
    // of calling setOnClickListener on view fields that are already null.
    this.target = null;

    target.personalChangePhoto = null;
    target.personPhotoLayout = null;
    target.personalChangeNickName = null;
    target.personalChangeSign = null;
    target.personalChangeSchool = null;
    target.personalChangeJob = null;
    target.personalNicknameTextview = null;
    target.personalSignTextview = null;
    target.personalBirthdayTextview = null;
    target.personalScloolTextview = null;
    target.personalJobTextview = null;
    target.personalSexTextView = null;
    target.personalAddressTextView = null;
    target.personalBackBtn = null;
    target.personalInviteCodeTextView = null;
    target.personalParentInviteCodeTextView = null;
    target.personalPointTextView = null;

    // Removing each listener takes the anonymous listener, and the activity it captured, off the
    // view. The field is then cleared so this binding holds no views either.
    personPhotoLayoutView.setOnClickListener(null);
    personPhotoLayoutView = null;
    personalChangeNickNameView.setOnClickListener(null);
    personalChangeNickNameView = null;
    personalChangeSignView.setOnClickListener(null);
    personalChangeSignView = null;
    personalChangeSchoolView.setOnClickListener(null);
    personalChangeSchoolView = null;
    personalChangeJobView.setOnClickListener(null);
    personalChangeJobView = null;
    personalBackBtnView.setOnClickListener(null);
    personalBackBtnView = null;
    personalChangeSexView.setOnClickListener(null);
    personalChangeSexView = null;
    personalChangeBirthdayView.setOnClickListener(null);
    personalChangeBirthdayView = null;
    personalChangeAddressView.setOnClickListener(null);
    personalChangeAddressView = null;
  }
}
