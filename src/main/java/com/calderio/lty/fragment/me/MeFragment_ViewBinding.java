/*
 * Looks up each view the me-screen fragment needs in a given root view and stores it in the
 * matching field of that fragment, then clears those same fields on unbind. The constructor does
 * every lookup at once, so it must be given a root that already contains every listed id. Unbind
 * must be called at most once, since a second call finds the target already cleared and throws.
 */
package com.calderio.lty.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as released, which is what
   * the check in unbind relies on.
   */
  private MeFragment target;

  /**
   * Expects source to be the fragment's inflated root view. Each lookup throws an exception whose
   * message names the field if the id is absent from source or the view is not of the requested
   * class. A layout edit that drops or retypes one of these views therefore breaks fragment
   * creation instead of leaving a null field.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.tvDownloadPath = Utils.findRequiredViewAsType(source, R.id.tv_download_path, "field 'tvDownloadPath'", TextView.class);
    target.mePersonalBtn = Utils.findRequiredViewAsType(source, R.id.me_personal_btn, "field 'mePersonalBtn'", LinearLayout.class);
    target.tvQklList = Utils.findRequiredViewAsType(source, R.id.tv_qkl_list, "field 'tvQklList'", TextView.class);
    target.tvRecycleIn = Utils.findRequiredViewAsType(source, R.id.tv_recycle_in, "field 'tvRecycleIn'", TextView.class);
    target.meSpaceProgress = Utils.findRequiredViewAsType(source, R.id.me_space_progress, "field 'meSpaceProgress'", ProgressBar.class);
    target.meSpaceDisplay = Utils.findRequiredViewAsType(source, R.id.me_space_display, "field 'meSpaceDisplay'", TextView.class);
    target.meSpaceLayout = Utils.findRequiredViewAsType(source, R.id.me_space_layout, "field 'meSpaceLayout'", LinearLayout.class);
    target.meFragmentByLayout = Utils.findRequiredViewAsType(source, R.id.me_fragment_bg_layout, "field 'meFragmentByLayout'", RelativeLayout.class);
    target.meTopUserTip = Utils.findRequiredViewAsType(source, R.id.me_top_user_tip, "field 'meTopUserTip'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNickName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.meTopTiShi = Utils.findRequiredViewAsType(source, R.id.me_top_tishi, "field 'meTopTiShi'", TextView.class);
    target.meTopCrownBg = Utils.findRequiredViewAsType(source, R.id.me_top_crown_bg, "field 'meTopCrownBg'", ImageView.class);
    target.meKaiTongBtn = Utils.findRequiredViewAsType(source, R.id.me_kaitong_btn, "field 'meKaiTongBtn'", ImageView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
    // CircleImageView comes from the hdodenhof library, so the layout view with id me_photo must
    // be that class, not a plain ImageView, for this type-checked lookup to succeed.
    target.mePhoto = Utils.findRequiredViewAsType(source, R.id.me_photo, "field 'mePhoto'", CircleImageView.class);
    target.tvZhiBoList = Utils.findRequiredViewAsType(source, R.id.tv_zhibo_list, "field 'tvZhiBoList'", TextView.class);
    target.meFragmentSettingMenu = Utils.findRequiredViewAsType(source, R.id.me_fragment_setting_menu, "field 'meFragmentSettingMenu'", ImageView.class);
    target.meInviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.me_invite_code_textview, "field 'meInviteCodeTextView'", TextView.class);
    target.meParentInviteCodeTextView = Utils.findRequiredViewAsType(source, R.id.me_parent_invite_code_textview, "field 'meParentInviteCodeTextView'", TextView.class);
    target.meTiYanLayout = Utils.findRequiredViewAsType(source, R.id.me_tiyan_layout, "field 'meTiYanLayout'", LinearLayout.class);
    target.meShareLayout = Utils.findRequiredViewAsType(source, R.id.me_share_layout, "field 'meShareLayout'", LinearLayout.class);
    target.meFragmentJuanCount = Utils.findRequiredViewAsType(source, R.id.me_fragment_juan_count, "field 'meFragmentJuanCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing any views means a repeated call
    // throws straight away instead of touching a fragment that was already released.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, dropping the fragment's references to the
    // old view tree; the two lists must be kept in step when a view is added or removed.
    target.tvDownloadPath = null;
    target.mePersonalBtn = null;
    target.tvQklList = null;
    target.tvRecycleIn = null;
    target.meSpaceProgress = null;
    target.meSpaceDisplay = null;
    target.meSpaceLayout = null;
    target.meFragmentByLayout = null;
    target.meTopUserTip = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvHelp = null;
    target.meTopTiShi = null;
    target.meTopCrownBg = null;
    target.meKaiTongBtn = null;
    target.tvAboutUs = null;
    target.tvTrans = null;
    target.mePhoto = null;
    target.tvZhiBoList = null;
    target.meFragmentSettingMenu = null;
    target.meInviteCodeTextView = null;
    target.meParentInviteCodeTextView = null;
    target.meTiYanLayout = null;
    target.meShareLayout = null;
    target.meFragmentJuanCount = null;
  }
}
