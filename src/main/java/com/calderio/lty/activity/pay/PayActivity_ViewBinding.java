/*
 * Connects each view field of a PayActivity to the view with the matching ID in its layout, and
 * later drops those links. The constructor looks up 41 views in one pass, casts each to the type
 * its field declares, and keeps the activity in target. unbind then sets target to null and clears
 * every field the constructor filled. The activity must have its content view set before binding,
 * and unbind can run only once on each binding object.
 */
package com.calderio.lty.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.lty.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.igenius.customcheckbox.CustomCheckBox;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind, and
     * unbind uses null to mark that the bindings are gone.
     */
    private PayActivity target;

    /**
     * Binds against the whole window rather than a given view, for an activity that owns its
     * layout.
     */
    public PayActivity_ViewBinding(PayActivity target) {
        // getDecorView holds the content set by setContentView, so calling this before the layout
        // is set makes the first lookup below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches source and its descendants for each ID. The first view that is missing or of the
     * wrong type stops the constructor, which leaves the earlier fields set and target still held.
     */
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // Each call finds the view by ID and casts it to the given class. The quoted text names
        // the field in the IllegalStateException thrown when the view is absent or of another
        // type. title_bg, title_name and title_back are shared title-bar IDs that
        // PayListActivity_ViewBinding also binds.
        target.payTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'payTitleBg'", LinearLayout.class);
        target.payTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'payTitleName'", TextView.class);
        target.payTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'payTitleBack'", LinearLayout.class);
        target.payAlipayCheckbox = Utils.findRequiredViewAsType(source, R.id.pay_alipay_checkbox, "field 'payAlipayCheckbox'", CustomCheckBox.class);
        target.payWxpayCheckbox = Utils.findRequiredViewAsType(source, R.id.pay_wxpay_checkbox, "field 'payWxpayCheckbox'", CustomCheckBox.class);
        target.payInButton = Utils.findRequiredViewAsType(source, R.id.pay_in_button, "field 'payInButton'", Button.class);
        target.payActivityMoneyText = Utils.findRequiredViewAsType(source, R.id.pay_activity_money_text, "field 'payActivityMoneyText'", TextView.class);
        target.payActivityItem1 = Utils.findRequiredViewAsType(source, R.id.pay_activity_item1, "field 'payActivityItem1'", TextView.class);
        target.payActivityItem2 = Utils.findRequiredViewAsType(source, R.id.pay_activity_item2, "field 'payActivityItem2'", TextView.class);
        target.payActivityItem3 = Utils.findRequiredViewAsType(source, R.id.pay_activity_item3, "field 'payActivityItem3'", TextView.class);
        target.payActivityItem4 = Utils.findRequiredViewAsType(source, R.id.pay_activity_item4, "field 'payActivityItem4'", ImageView.class);
        target.payDanCiZhuanCunShuText = Utils.findRequiredViewAsType(source, R.id.pay_danci_zhuancunshu_text, "field 'payDanCiZhuanCunShuText'", TextView.class);
        target.payVipSpaceText = Utils.findRequiredViewAsType(source, R.id.pay_vip_space_text, "field 'payVipSpaceText'", TextView.class);
        target.payVipQuanYiImage1 = Utils.findRequiredViewAsType(source, R.id.pay_vip_quanyi_image1, "field 'payVipQuanYiImage1'", ImageView.class);
        target.payQuanYiDescribe1 = Utils.findRequiredViewAsType(source, R.id.pay_quanyi_describe1, "field 'payQuanYiDescribe1'", TextView.class);
        target.payVipQuanYiDescribe3 = Utils.findRequiredViewAsType(source, R.id.pay_vip_quanyi_describe3, "field 'payVipQuanYiDescribe3'", TextView.class);
        target.payVipVideoText = Utils.findRequiredViewAsType(source, R.id.pay_vip_video_text, "field 'payVipVideoText'", TextView.class);
        target.payTopBg = Utils.findRequiredViewAsType(source, R.id.pay_top_bg, "field 'payTopBg'", RelativeLayout.class);
        target.payTopUserTip = Utils.findRequiredViewAsType(source, R.id.pay_top_user_tip, "field 'payTopUserTip'", ImageView.class);
        target.payUserNickName = Utils.findRequiredViewAsType(source, R.id.pay_user_nickname, "field 'payUserNickName'", TextView.class);
        target.payUserVipDate = Utils.findRequiredViewAsType(source, R.id.pay_user_vip_date, "field 'payUserVipDate'", TextView.class);
        target.payTopCrownBg = Utils.findRequiredViewAsType(source, R.id.pay_top_crown_bg, "field 'payTopCrownBg'", ImageView.class);
        target.payBottomBg = Utils.findRequiredViewAsType(source, R.id.pay_bottom_bg, "field 'payBottomBg'", ImageView.class);
        // The field name differs from its ID here: payMenuIcon is filled from title_menu_img,
        // another title-bar view.
        target.payMenuIcon = Utils.findRequiredViewAsType(source, R.id.title_menu_img, "field 'payMenuIcon'", ImageView.class);
        target.payVipProtocolBtn = Utils.findRequiredViewAsType(source, R.id.pay_vip_protocol_btn, "field 'payVipProtocolBtn'", LinearLayout.class);
        target.payVipProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_vip_protocol_checkbox, "field 'payVipProtocolCheckBox'", CustomCheckBox.class);
        // The layout must contain two separate RecyclerViews, pay_type_recyclerview and
        // pay_type_recyclerview1, and also the four interest_activity lists below.
        target.payTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.pay_type_recyclerview, "field 'payTypeRecyclerview'", RecyclerView.class);
        target.payActivityTipLayout = Utils.findRequiredViewAsType(source, R.id.pay_activity_tip_layout, "field 'payActivityTipLayout'", LinearLayout.class);
        target.payVipXieYiTextView = Utils.findRequiredViewAsType(source, R.id.pay_vip_xieyi, "field 'payVipXieYiTextView'", TextView.class);
        target.payAutoPayTextView = Utils.findRequiredViewAsType(source, R.id.pay_auto_pay, "field 'payAutoPayTextView'", TextView.class);
        // me_photo must be a CircleImageView or a subclass of it for the checked cast to pass.
        target.payMePhoto = Utils.findRequiredViewAsType(source, R.id.me_photo, "field 'payMePhoto'", CircleImageView.class);
        target.interestActivityRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview1, "field 'interestActivityRecyclerView1'", RecyclerView.class);
        target.interestActivityRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview2, "field 'interestActivityRecyclerView2'", RecyclerView.class);
        target.interestActivityRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview3, "field 'interestActivityRecyclerView3'", RecyclerView.class);
        target.interestActivityRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.interest_activity_recyclerview4, "field 'interestActivityRecyclerView4'", RecyclerView.class);
        target.payTypeRecyclerview1 = Utils.findRequiredViewAsType(source, R.id.pay_type_recyclerview1, "field 'payTypeRecyclerview1'", RecyclerView.class);
        target.payQuanyiImage1 = Utils.findRequiredViewAsType(source, R.id.pay_quanyi_image1, "field 'payQuanyiImage1'", ImageView.class);
        target.payActivityMoney1 = Utils.findRequiredViewAsType(source, R.id.pay_activity_money1, "field 'payActivityMoney1'", ImageView.class);
        target.payActivityMoney2 = Utils.findRequiredViewAsType(source, R.id.pay_activity_money2, "field 'payActivityMoney2'", ImageView.class);
        target.payActivityTime = Utils.findRequiredViewAsType(source, R.id.pay_activity_time_textview, "field 'payActivityTime'", TextView.class);
        target.payActivityTimeDesc = Utils.findRequiredViewAsType(source, R.id.pay_activity_time_textview_desc, "field 'payActivityTimeDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind on the same object throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means this object forgets the activity even if a later
        // step throws. It is also what the check above tests on the next call.
        this.target = null;

        // Nulling each field lets the views, and the window behind them, be collected while the
        // activity object still exists. Any code in PayActivity that reads these fields afterwards
        // gets null.
        target.payTitleBg = null;
        target.payTitleName = null;
        target.payTitleBack = null;
        target.payAlipayCheckbox = null;
        target.payWxpayCheckbox = null;
        target.payInButton = null;
        target.payActivityMoneyText = null;
        target.payActivityItem1 = null;
        target.payActivityItem2 = null;
        target.payActivityItem3 = null;
        target.payActivityItem4 = null;
        target.payDanCiZhuanCunShuText = null;
        target.payVipSpaceText = null;
        target.payVipQuanYiImage1 = null;
        target.payQuanYiDescribe1 = null;
        target.payVipQuanYiDescribe3 = null;
        target.payVipVideoText = null;
        target.payTopBg = null;
        target.payTopUserTip = null;
        target.payUserNickName = null;
        target.payUserVipDate = null;
        target.payTopCrownBg = null;
        target.payBottomBg = null;
        target.payMenuIcon = null;
        target.payVipProtocolBtn = null;
        target.payVipProtocolCheckBox = null;
        target.payTypeRecyclerview = null;
        target.payActivityTipLayout = null;
        target.payVipXieYiTextView = null;
        target.payAutoPayTextView = null;
        target.payMePhoto = null;
        target.interestActivityRecyclerView1 = null;
        target.interestActivityRecyclerView2 = null;
        target.interestActivityRecyclerView3 = null;
        target.interestActivityRecyclerView4 = null;
        target.payTypeRecyclerview1 = null;
        target.payQuanyiImage1 = null;
        target.payActivityMoney1 = null;
        target.payActivityMoney2 = null;
        target.payActivityTime = null;
        target.payActivityTimeDesc = null;
    }
}
