/*
 * Binds AuthorizationLoginActivity's five view fields by id from a root view, which defaults to
 * the window's decor view, and unbind nulls them again. No click handling is wired here; the
 * activity sets its own listeners after binding.
 */
package com.calderio.lty.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

public class AuthorizationLoginActivity_ViewBinding implements Unbinder {
    private AuthorizationLoginActivity target;

    public AuthorizationLoginActivity_ViewBinding(AuthorizationLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and type-checked, so a missing id or a view of another class fails
     * at construction.
     */
    public AuthorizationLoginActivity_ViewBinding(AuthorizationLoginActivity target, View source) {
        this.target = target;

        target.authLoginBtnBack = Utils.findRequiredViewAsType(source, R.id.auth_login_btn_back, "field 'authLoginBtnBack'", ImageView.class);
        target.authLoginUserLicence = Utils.findRequiredViewAsType(source, R.id.auth_login_user_licence, "field 'authLoginUserLicence'", TextView.class);
        target.authLoginPrivateLincence = Utils.findRequiredViewAsType(source, R.id.auth_login_private_licence, "field 'authLoginPrivateLincence'", TextView.class);
        target.authLoginBtn = Utils.findRequiredViewAsType(source, R.id.auth_login_btn, "field 'authLoginBtn'", Button.class);
        target.authLoginCancelBtn = Utils.findRequiredViewAsType(source, R.id.auth_login_cancel_btn, "field 'authLoginCancelBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthorizationLoginActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice; no listeners
        // were attached, so nulling the fields is all that remains.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.authLoginBtnBack = null;
        target.authLoginUserLicence = null;
        target.authLoginPrivateLincence = null;
        target.authLoginBtn = null;
        target.authLoginCancelBtn = null;
    }
}
