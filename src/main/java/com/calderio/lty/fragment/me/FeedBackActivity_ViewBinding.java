/*
 * Connects the views of FeedBackActivity's layout to the activity's fields and routes clicks from
 * six of them to the activity's onClick. The constructor looks up each view by id and checks its
 * type. For each clickable view it keeps a reference in a view7f field so that unbind can later
 * detach the listener. unbind clears every field on the activity and every listener it set, and it
 * may run only once.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.lty.R;
import com.calderio.lty.view.NoScrollRecyclerViewFeedBack;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private FeedBackActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners; the other three are
     * declared at the end of the class.
     */
    private View view7f0800fb;
    private View view7f080131;
    private View view7f080139;

    /**
     * Searches from the window's decor view, so the layout must already be set; each required
     * lookup fails if its view is missing.
     */
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is not found, and
        // castView then checks the type; the assignment inside the call keeps the same view for
        // the listener below.
        target.feedBackPhotoButton1 = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feedback_photo_button1, "field 'feedBackPhotoButton1' and method 'onClick'"),
                R.id.feedback_photo_button1, "field 'feedBackPhotoButton1'", ImageView.class);
        view7f080131 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedBackPhotoButton2 = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feedback_photo_button2, "field 'feedBackPhotoButton2' and method 'onClick'"),
                R.id.feedback_photo_button2, "field 'feedBackPhotoButton2'", ImageView.class);
        view7f080132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedBackPhotoButton3 = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feedback_photo_button3, "field 'feedBackPhotoButton3' and method 'onClick'"),
                R.id.feedback_photo_button3, "field 'feedBackPhotoButton3'", ImageView.class);
        view7f080133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Previews and text fields get no click handler, so they are only looked up and
        // type-checked.
        target.feedBackPhoto1 = Utils.findRequiredViewAsType(source,
                R.id.feedback_photo1, "field 'feedBackPhoto1'", ImageView.class);
        target.feedBackPhoto2 = Utils.findRequiredViewAsType(source,
                R.id.feedback_photo2, "field 'feedBackPhoto2'", ImageView.class);
        target.feedBackPhoto3 = Utils.findRequiredViewAsType(source,
                R.id.feedback_photo3, "field 'feedBackPhoto3'", ImageView.class);
        target.feedbackEdittext = Utils.findRequiredViewAsType(source,
                R.id.feedback_edittext, "field 'feedbackEdittext'", EditText.class);
        target.feedbackPhoneEdittext = Utils.findRequiredViewAsType(source,
                R.id.feedback_phone_edittext, "field 'feedbackPhoneEdittext'", EditText.class);
        // The submit button is bound the same way, so a quick double tap does not send the
        // feedback twice.
        target.feedbackInButton = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feedback_in_button, "field 'feedbackInButton' and method 'onClick'"),
                R.id.feedback_in_button, "field 'feedbackInButton'", Button.class);
        view7f080139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedbackMenuIcon = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feed_back_menu_btn, "field 'feedbackMenuIcon' and method 'onClick'"),
                R.id.feed_back_menu_btn, "field 'feedbackMenuIcon'", ImageView.class);
        view7f0800fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedBackBtnBack = Utils.castView(view = Utils.findRequiredView(source,
                R.id.feed_back_btn_back, "field 'feedBackBtnBack' and method 'onClick'"),
                R.id.feed_back_btn_back, "field 'feedBackBtnBack'", ImageView.class);
        view7f0800f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.feedBackCount = Utils.findRequiredViewAsType(source,
                R.id.feedback_count, "field 'feedBackCount'", TextView.class);
        target.feedbackActivityRecyclerview = Utils.findRequiredViewAsType(source,
                R.id.feedback_activity_recyclerview, "field 'feedbackActivityRecyclerview'",
                NoScrollRecyclerViewFeedBack.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedBackPhotoButton1 = null;
        target.feedBackPhotoButton2 = null;
        target.feedBackPhotoButton3 = null;
        target.feedBackPhoto1 = null;
        target.feedBackPhoto2 = null;
        target.feedBackPhoto3 = null;
        target.feedbackEdittext = null;
        target.feedbackPhoneEdittext = null;
        target.feedbackInButton = null;
        target.feedbackMenuIcon = null;
        target.feedBackBtnBack = null;
        target.feedBackCount = null;
        target.feedbackActivityRecyclerview = null;

        // Listeners are cleared through the saved references because the activity's own fields
        // have just been nulled.
        view7f080131.setOnClickListener(null);
        view7f080131 = null;
        view7f080132.setOnClickListener(null);
        view7f080132 = null;
        view7f080133.setOnClickListener(null);
        view7f080133 = null;
        view7f080139.setOnClickListener(null);
        view7f080139 = null;
        view7f0800fb.setOnClickListener(null);
        view7f0800fb = null;
        view7f0800f7.setOnClickListener(null);
        view7f0800f7 = null;
    }
    /**
     * Declared after unbind but used exactly like the view fields at the top.
     */
    private View view7f080132;
    private View view7f080133;
    private View view7f0800f7;
}
