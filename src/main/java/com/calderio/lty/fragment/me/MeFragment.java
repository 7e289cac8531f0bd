/*
 * Shows the signed-in user's account page, with nickname, invite codes, coupon count, storage use
 * and styling by membership level. On every resume, and whenever the hidden fragment is shown
 * again, it reads the user id and token from shared preferences and posts a user-info request. The
 * reply comes back through onHttpSuccess, which dispatches on the request code it was sent with.
 * It stores the UserDate and fills the views from it. Clicks on the wired views open other
 * activities or a share chooser. A bottom popup collects a parent invite code and posts it, but
 * only once user info has loaded, because its listener is attached from the user-info reply. The
 * file-list callbacks of iQueryList have empty bodies.
 */
package com.calderio.lty.fragment.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.absolute.iQueryList;
import com.calderio.lty.activity.pay.PayActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class MeFragment extends BaseFragment implements iQueryList, View.OnClickListener, BaseInterface {

   /**
    * 类头信息
    */
   private static final String TAG = "MeFragment";

   /**
    * 上下文对象
    */
   private Context context;

   /**
    * 用户信息
    */
   private UserDate userDate;

   /**
    * 背景
    */
   @BindView(R.id.me_fragment_bg_layout)
   RelativeLayout meFragmentByLayout;

   /**
    * 用户等级图标
    */
   @BindView(R.id.me_top_user_tip)
   ImageView meTopUserTip;

   /**
    * 设置
    */
   @BindView(R.id.me_fragment_setting_menu)
   ImageView meFragmentSettingMenu;

   /**
    * 头像
    */
   @BindView(R.id.me_photo)
   CircleImageView mePhoto;
   /**
    * 昵称
    */
   @BindView(R.id.tv_nick)
   TextView tvNickName;

   /**
    * 开通会员按钮
    */
   @BindView(R.id.me_kaitong_btn)
   ImageView meKaiTongBtn;

   /**
    * 个人信息
    */
   @BindView(R.id.me_personal_btn)
   LinearLayout mePersonalBtn;

   /**
    * 会员有效期字段
    */
   @BindView(R.id.tv_date)
   TextView tvDate;

   /**
    * 空间布局
    */
   @BindView(R.id.me_space_layout)
   LinearLayout meSpaceLayout;

   /**
    * 空间进度条
    */
   @BindView(R.id.me_space_progress)
   ProgressBar meSpaceProgress;

   /**
    * 已用空间和可用空间
    */
   @BindView(R.id.me_space_display)
   TextView meSpaceDisplay;

   /**
    * Opens QKlByTypeActivity when clicked.
    */
   @BindView(R.id.tv_qkl_list)
   TextView tvQklList;

   /**
    * 下载文件路径
    */
   @BindView(R.id.tv_download_path)
   TextView tvDownloadPath;

   /**
    * 回收站
    */
   @BindView(R.id.tv_recycle_in)
   TextView tvRecycleIn;

   /**
    * 关于我们
    */
   @BindView(R.id.tv_about_us)
   TextView tvAboutUs;

   /**
    * 直播列表
    */
   @BindView(R.id.tv_zhibo_list)
   TextView tvZhiBoList;

   /**
    * 意见反馈
    */
   @BindView(R.id.tv_help)
   TextView tvHelp;

   /**
    * 我的邀请码
    */
   @BindView(R.id.me_invite_code_textview)
   TextView meInviteCodeTextView;

   /**
    * 顶部提示
    */
   @BindView(R.id.me_top_tishi)
   TextView meTopTiShi;

   /**
    * 福利码信息
    */
   @BindView(R.id.me_parent_invite_code_textview)
   TextView meParentInviteCodeTextView;

   /**
    * 顶部冠子
    */
   @BindView(R.id.me_top_crown_bg)
   ImageView meTopCrownBg;


   /**
    * 体验卷(优惠券)数量
    */
   @BindView(R.id.me_fragment_juan_count)
   TextView meFragmentJuanCount;

   /**
    * 体验卷
    */
   @BindView(R.id.me_tiyan_layout)
   LinearLayout meTiYanLayout;

   /**
    * 传输列表
    */
   @BindView(R.id.tv_trans)
   TextView tvTrans;

   /**
    * 分享
    */
   @BindView(R.id.me_share_layout)
   LinearLayout meShareLayout;

   /**
    * 获取用户信息标记
    */
   private final int GET_USER_INFO = 10022;
   /**
    * 获得用户空间大小
    */
   private final int GET_USER_SPACE = 10026;

   /**
    * 会员等级，0表示非会员
    */
   private String vip = "0";
   /**
    * vip有效期
    */
   private String vipDate = "";

   /**
    * 用户id
    */
   private String userId;

   /**
    * 用户昵称
    */
   private String nicknameStr;

   /**
    * token
    */
   private String token = "";

   /**
    * 展示更新提示弹窗
    */
   private PopupWindow updateMsgPopupWindow;
   /**
    * 输入的更新信息
    */
   private String msgStr;

   /**
    * 更新邀请码成功
    */
   private final int UPDATE_INVITATION_CODE = 10052;

   /**
    * 父辈邀请码
    */
   private String parentInviteCode = "";

   /**
    * SharedPreferences工具
    */
   private SharedPreferencesHelper sharedPreferencesHelper;

   /**
    * Only sets fixed text and click wiring here; every value that depends on the user is filled
    * later from the user-info reply.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // The bound view fields are dereferenced right after this call, so the base class must have
      // bound them by the time it returns.
      View view = super.onCreateView(inflater, container, savedInstanceState);
      context = getLifecycleActivity();
      // The download path label is a fixed string and does not come from the server.
      tvDownloadPath.setText("手机/Download");
      meFragmentSettingMenu.setOnClickListener(this);
      mePersonalBtn.setOnClickListener(this);
      meKaiTongBtn.setOnClickListener(this);
      tvQklList.setOnClickListener(this);
      meSpaceLayout.setOnClickListener(this);
      tvRecycleIn.setOnClickListener(this);

      tvAboutUs.setOnClickListener(this);
      tvZhiBoList.setOnClickListener(this);
      tvHelp.setOnClickListener(this);

      meTiYanLayout.setOnClickListener(this);

      tvTrans.setOnClickListener(this);
      meShareLayout.setOnClickListener(this);

      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The id and token are re-read on every resume, so values saved while the fragment was
      // paused are the ones sent with the request. A missing key yields an empty string.
      sharedPreferencesHelper = new SharedPreferencesHelper(getLifecycleActivity(), "userDateSet");
      userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
      token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
      // GET_USER_INFO travels with the request and comes back as result.requestCode, which is how
      // onHttpSuccess tells this reply apart from the invite-code update.
      post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), getLifecycleActivity(), false);
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Fragments switched with hide and show do not get onResume again, so the data is refetched
      // here when the fragment becomes visible. It reuses the token and userId read in the last
      // onResume.
      if (hidden == false) {
         post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), getLifecycleActivity(), false);
      }
   }

   /**
    * Attaches an empty argument bundle; nothing in this class reads arguments back.
    */
   public static MeFragment newInstance() {
      Bundle args = new Bundle();
      MeFragment fragment = new MeFragment();
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Layout resource this fragment reports to its base class.
    */
   @Override
   public int getLayout() {
      return R.layout.fragment_me;
   }

   @Override
   public void onClick(View v) {
      // Dispatches on the clicked view's id. Both the open-membership button and the storage area
      // lead to PayActivity. Ids not listed fall through to default and do nothing.
      switch (v.getId()) {
         case R.id.me_fragment_setting_menu:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), SettingActivity.class));
            break;
         case R.id.me_personal_btn:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), PersonalActivity.class));
            break;
         case R.id.me_kaitong_btn:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), PayActivity.class));
            break;
         case R.id.tv_qkl_list:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), QKlByTypeActivity.class));
            break;
         case R.id.me_space_layout:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), PayActivity.class));
            break;
         case R.id.tv_recycle_in:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), FileRecoveryActivity.class));
            break;
         case R.id.tv_about_us:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), AboutUsActivity.class));
            break;
         case R.id.tv_zhibo_list:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), VlcPlayerActivity.class));
            break;
         case R.id.tv_help:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), FeedBackActivity.class));
            break;
         case R.id.me_tiyan_layout:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), TiYanJuanActivity.class));
            break;
         case R.id.tv_trans:
            getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), TransActivity.class));
            break;
         case R.id.me_share_layout:
            // Shares a fixed plain-text promotion through the system chooser rather than a
            // specific app, so the user picks the target.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String content = "蓝天云盘 - 一款定制级超级云存储产品，为个人及小微企业提供专属云服务，支持多类型文件的存储、备份、分享和处理，赋予数据司法效力，安全稳定的云空间。立即下载体验：http://download.example/downPage.html";
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(intent, "分享列表"));
            break;
         default:
            break;
      }
   }

   /**
    * 显示填写信息的悬浮窗口
    *
    * @param id 触发弹窗的控件id
    */
   private void displayUpdateDialog(final int id) {
      // Each call builds a new PopupWindow and overwrites the field. The ok and cancel handlers
      // dismiss whichever window the field holds at click time.
      updateMsgPopupWindow = new PopupWindow(getLifecycleActivity());
      View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.modify_nickname_layout, null);
      updateMsgPopupWindow.setContentView(view);
      //悬浮窗口的宽度和高度
      updateMsgPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      updateMsgPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      //设置悬浮窗口可触
      updateMsgPopupWindow.setOutsideTouchable(true);
      //设置得到焦点才能输入
      updateMsgPopupWindow.setFocusable(true);
      // A transparent background, so only the inflated layout is visible inside the window.
      updateMsgPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
      updateMsgPopupWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
      // The popup is anchored to the activity's view with id me_fragment_bg_layout and centred on
      // screen.
      updateMsgPopupWindow.showAtLocation((View) getLifecycleActivity().findViewById(R.id.me_fragment_bg_layout), Gravity.CENTER, 0, 0);
      final EditText updateNickNameEdittext = (EditText) view.findViewById(R.id.modify_nickname_edittext);
      TextView cancelButton = (TextView) view.findViewById(R.id.modify_nickname_cancel);
      TextView okButton = (TextView) view.findViewById(R.id.modify_nickname_ok);
      TextView titleView = (TextView) view.findViewById(R.id.modify_layout_title);
      //填写福利码时更改标题
      if (id == R.id.me_parent_invite_code_textview) {
         titleView.setText("请填写福利码");
      }
      okButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The text is read at click time. An empty code or the user's own InvitationCode shows
            // a toast and leaves the popup open for another try. Anything else is posted and the
            // popup closes before the reply arrives. The label changes only when
            // UPDATE_INVITATION_CODE succeeds.
            msgStr = updateNickNameEdittext.getText().toString();
            switch (id) {
               case R.id.me_parent_invite_code_textview:
                  parentInviteCode = msgStr;
                  //判断是否输入
                  if (parentInviteCode.length() == 0) {
                     Toast.makeText(getLifecycleActivity(), "福利码不能为空", Toast.LENGTH_SHORT).show();
                  } else if (parentInviteCode.equals(userDate.InvitationCode)) {
                     //不能填写自己的蓝云大使邀请码
                     Toast.makeText(getLifecycleActivity(), "不能填写自己的蓝云大使邀请码", Toast.LENGTH_SHORT).show();
                  } else {
                     //更新信息
                     post(TAG, UPDATE_INVITATION_CODE, ApiManager.getInstance().getApiService().UpdateInvitationCode(userId, parentInviteCode), getLifecycleActivity(), true);
                     //隐藏悬浮窗口
                     updateMsgPopupWindow.dismiss();
                  }
                  // Needs userDate to be set already, which holds because this dialog is reachable
                  // only through a listener attached in the user-info reply.
                  break;
               default:
                  break;
            }

         }
      });
      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            //隐藏悬浮窗口
            updateMsgPopupWindow.dismiss();
         }
      });
   }

   @Override
   public <T> void onHttpSuccess(Result<T> result) {
      // A code of "1" marks success and is then dispatched by requestCode. Any other code shows
      // the server's message and changes no view.
      if ("1".equals(result.code)) {
         // requestCode is the constant passed to post, either GET_USER_INFO or
         // UPDATE_INVITATION_CODE.
         int code = result.requestCode;
         switch (code) {
            case GET_USER_INFO:
               //成功获取用户信息
               List<UserDate> list = (List<UserDate>) result.content;
               // Takes the first entry of the returned list as the current user, so the reply is
               // assumed to hold at least one element.
               userDate = list.get(0);
               userDate.save();
               // vip and vipDate are copied out here because setPageUIByVipLevel reads vipDate
               // from the field when it builds the validity line.
               vip = userDate.vip;
               vipDate = userDate.vipDate;
               tvNickName.setText(userDate.username);
               //判断用户是否为普通用户
               if (!userDate.identity.equals("0")) {//普通用户为0
                  // Identity "0" is an ordinary user and gets a blank invite code. Every other
                  // identity shows its own code.
                  meInviteCodeTextView.setText(userDate.InvitationCode);
               } else {
                  //清空邀请码
                  meInviteCodeTextView.setText("");
               }
               //设置体验卷数量
               meFragmentJuanCount.setText(userDate.coupon);
               //设置福利码信息
               if (userDate.newInvitationCode != null) {
                  // A null newInvitationCode leaves the label as it was. An empty one shows the
                  // "可填写" prompt, and a non-empty one shows the code.
                  if (userDate.newInvitationCode.length() != 0) {
                     meParentInviteCodeTextView.setText(userDate.newInvitationCode);
                  } else {
                     meParentInviteCodeTextView.setText("可填写");
                  }
               }

               // The decision goes by the label text. Only the prompt text makes the label open
               // the entry dialog. Once a code is shown, the label is disabled so the code cannot
               // be changed.
               if (meParentInviteCodeTextView.getText().toString().equals("可填写")) {
                  meParentInviteCodeTextView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        displayUpdateDialog(v.getId());
                     }
                  });
               } else {
                  meParentInviteCodeTextView.setEnabled(false);
               }


               //设置空间布局
               double ysyUseSpace = Double.parseDouble(userDate.ysySpace) / 1024;
               // ysySpace is used as MB and divided by 1024 to get GB. For example, "2560" gives
               // 2.5 and displays "2.5GB/…". "512" gives 0.5, which is under 1, so the raw
               // "512MB/…" is shown instead.
               DecimalFormat decimalFormat = new DecimalFormat("#.##");
               String ysySpace = decimalFormat.format(ysyUseSpace);
               if (ysyUseSpace >= 1) {
                  // The total uses integer division, so space "10240" shows "10GB" and "1500"
                  // shows "1GB", with the fraction dropped.
                  meSpaceDisplay.setText(ysySpace + "GB/" + Integer.parseInt(userDate.space) / 1024 + "GB");
               } else {
                  meSpaceDisplay.setText(userDate.ysySpace + "MB/" + Integer.parseInt(userDate.space) / 1024 + "GB");
               }
               // The used value is rounded first to two decimals with HALF_EVEN and then to a
               // whole GB with HALF_UP. For example, 0.5 becomes 1 and 2.499 becomes 2.50 and then
               // 3. Progress and max are therefore both whole GB.
               int spaceInt = BigDecimal.valueOf(ysyUseSpace).setScale(2, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.HALF_UP).intValue();
               // Max uses the same truncated total GB as the text, so 1500 MB of space gives a max
               // of 1.
               meSpaceProgress.setMax(Integer.parseInt(userDate.space) / 1024);
               meSpaceProgress.setProgress(spaceInt);
               //根据用户会员等级进行选择布局
               setPageUIByVipLevel(vip);
               // A null URL falls back to the bundled avatar. Any non-null string, even an empty
               // one, goes to Glide.
               if (userDate.imageUrl != null) {
                  Glide.with(getLifecycleActivity()).load(userDate.imageUrl).into(mePhoto);
               } else {
                  mePhoto.setImageResource(R.mipmap.me_iphoto_icon);
               }
               break;
            case UPDATE_INVITATION_CODE:
               // Shows the code the user submitted, stored in parentInviteCode by the dialog, and
               // locks the label.
               meParentInviteCodeTextView.setText(parentInviteCode);
               meParentInviteCodeTextView.setEnabled(false);
               break;
            default:
               break;
         }
      } else {
         CommonUtils.toastShow(getLifecycleActivity(), result.message);
      }
   }

   @Override
   public void onHttpError(int tag, int reqCode, String error) {
      // Every failed request, whatever its tag or request code, ends only in a toast of the error
      // text.
      CommonUtils.toastShow(getLifecycleActivity(), error);
   }

   /**
    * 根据会员等级进行选择布局
    *
    * @param vip 会员等级
    */
   private void setPageUIByVipLevel(String vip) {
      //灰色字，如果用户未开通会员，使用灰色字，其他用黑色字
      if ("0".equals(vip)) {
         // A non-member gets grey text, the plain arrow and icon, no crown, and a prompt in place
         // of an expiry date.
         tvNickName.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.me_text_bg));
         tvDate.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.me_text_bg));
         meTopTiShi.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.me_text_bg));
         Drawable drawable = ContextCompat.getDrawable(getLifecycleActivity(), R.mipmap.me_top_arrow_right);
         tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
         meTopUserTip.setImageResource(R.mipmap.me_user_type);//普通用户图标
         meTopCrownBg.setVisibility(View.GONE);
         meKaiTongBtn.setImageResource(R.mipmap.me_kaitong_btn);
         tvDate.setText("开通会员，畅享更多权益");
      } else {
         //设置为黑色
         tvNickName.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.black));
         tvDate.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.black));
         meTopTiShi.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.black));
         Drawable drawable = ContextCompat.getDrawable(getLifecycleActivity(), R.mipmap.me_arrow_smal_icon);
         tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
         // Levels 1, 2 and 3 each pick their own badge, button and crown image and show "有效期至"
         // plus vipDate. Level 3 also repaints the texts white over the black set just above. Any
         // other non-zero value keeps black text and leaves the badge, button, crown and date line
         // as they were before.
         if ("1".equals(vip)) {
            meTopUserTip.setImageResource(R.mipmap.me_user_type_vip);
            //显示冠子
            meTopCrownBg.setVisibility(View.VISIBLE);
            meKaiTongBtn.setImageResource(R.mipmap.me_kaitong_shengji_vip);
            meTopCrownBg.setImageResource(R.mipmap.me_top_crown_vip);
            tvDate.setText("有效期至" + vipDate);
         } else if ("2".equals(vip)) {
            meTopUserTip.setImageResource(R.mipmap.me_user_type_svip1);
            //显示冠子
            meTopCrownBg.setVisibility(View.VISIBLE);
            meKaiTongBtn.setImageResource(R.mipmap.me_kaitong_shengji_svip1);
            meTopCrownBg.setImageResource(R.mipmap.me_top_crown_svip1);
            tvDate.setText("有效期至" + vipDate);
         } else if ("3".equals(vip)) {
            meTopUserTip.setImageResource(R.mipmap.me_user_type_svip2);
            //显示冠子
            meTopCrownBg.setVisibility(View.VISIBLE);
            meKaiTongBtn.setImageResource(R.mipmap.me_kaitong_shengji_svip2);
            meTopCrownBg.setImageResource(R.mipmap.me_top_crown_svip2);
            tvNickName.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.white));
            tvDate.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.white));
            meTopTiShi.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.white));
            Drawable right = ContextCompat.getDrawable(getLifecycleActivity(), R.mipmap.me_top_arrow_right_white);
            tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            tvDate.setText("有效期至" + vipDate);
         }
      }
      //根据身份(1星推，2代办,3总代，4蓝云大师)显示不同的图标
      if ("4".equals(userDate.identity)) {
         if ("1".equals(userDate.LyMaster)) {
            meTopUserTip.setImageResource(R.mipmap.lanyundashi_lv1);
         } else if ("2".equals(userDate.LyMaster)) {
            meTopUserTip.setImageResource(R.mipmap.lanyundashi_lv2);
         } else if ("3".equals(userDate.LyMaster)) {
            meTopUserTip.setImageResource(R.mipmap.lanyundashi_lv3);
         }
      } else if ("1".equals(userDate.identity)) {
         meTopUserTip.setImageResource(R.mipmap.xingtui_icon);
      } else if ("2".equals(userDate.identity)) {
         meTopUserTip.setImageResource(R.mipmap.daiban_icon);
      } else if ("3".equals(userDate.identity)) {
         meTopUserTip.setImageResource(R.mipmap.zongdai_icon);
      }
   }

   /**
    * The four file-list callbacks from iQueryList have empty bodies, so calls to them change
    * nothing on this page.
    */
   @Override
   public void updatePath(String uid) {

   }

   @Override
   public void updateList(List<CloudFile> cloudFiles) {

   }

   @Override
   public void remove(CloudFile cloudFile) {

   }

   @Override
   public void getCheckList(CloudFile cloudFile) {

   }


}
