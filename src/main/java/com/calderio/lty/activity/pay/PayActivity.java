/*
 * Drives a membership purchase screen. On creation it reads the saved user id, token and
 * background index. It then fires requests for payment keys, four price lists, the tier rights
 * table, image URLs and the user's VIP record, and builds two fixed discount tables in code. Each
 * reply comes back through onHttpSuccess, keyed by request code, which stores the data in fields
 * and refreshes views. onClick swaps the visible tier by reading those stored lists, so tier
 * switching depends on the replies having arrived first. Buying calls generateOrder, hands the
 * returned order string to the Alipay PayTask on a worker thread, and mHandler brings the result
 * back to the main thread.
 */
package com.calderio.lty.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.CommonActivity;
import com.calderio.lty.activity.login.UserProtocol_Activity;
import com.calderio.lty.adapter.MyAdapter;
import com.calderio.lty.adapter.PayPriceListAdapter;
import com.calderio.lty.adapter.PayTypeListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.control.ActivityCollector;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.SpacesItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * The activity is its own click listener, HTTP callback target and item-click listener; onCreate
 * passes it to both price adapters and to every post call.
 */
public class PayActivity extends CommonActivity implements View.OnClickListener, BaseInterface, PayTypeListAdapter.OnItemClickListener, PayPriceListAdapter.OnItemClickListener {

    /**
     * Passed as the first argument of every post call in this class, and not used as a log tag
     * here.
     */
    private static final String TAG = "PayActivity";


    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    /**
     * Title bar views from the shared title layout; onCreate makes the bar transparent, sets the
     * title and routes the back and menu taps to onClick.
     */
    @BindView(R.id.title_bg)
    LinearLayout payTitleBg;
    //title的返回键
    @BindView(R.id.title_back)
    LinearLayout payTitleBack;
    //title的名字
    @BindView(R.id.title_name)
    TextView payTitleName;
    //菜单按钮
    @BindView(R.id.title_menu_img)
    ImageView payMenuIcon;

    /**
     * Avatar, loaded by Glide from userDate.imageUrl when the GET_USER_INFO reply arrives.
     */
    @BindView(R.id.me_photo)
    CircleImageView payMePhoto;
    //支付类型列表
    @BindView(R.id.pay_type_recyclerview)
    RecyclerView payTypeRecyclerview;
    /**
     * Shown in place of payTypeRecyclerview only while the fourth tab is selected; it is backed by
     * payPriceListAdapter and priceList4.
     */
    @BindView(R.id.pay_type_recyclerview1)
    RecyclerView payTypeRecyclerview1;
    /**
     * Header background, replaced by setUIbyVipLevel to match the user's level.
     */
    @BindView(R.id.pay_top_bg)
    RelativeLayout payTopBg;
    /**
     * Level badge next to the nickname, set by setUIbyVipLevel.
     */
    @BindView(R.id.pay_top_user_tip)
    ImageView payTopUserTip;
    @BindView(R.id.pay_user_nickname)
    TextView payUserNickName;
    /**
     * Holds either the sign-up prompt for level "0" or "有效期至" plus userDate.vipDate for the other
     * levels.
     */
    @BindView(R.id.pay_user_vip_date)
    TextView payUserVipDate;
    /**
     * Crown image, hidden for level "0" and shown with a level-specific image otherwise.
     */
    @BindView(R.id.pay_top_crown_bg)
    ImageView payTopCrownBg;
    /**
     * Label of the first benefit cell; tabs one to three set it to storage space, and tab four
     * sets it to online unzip.
     */
    @BindView(R.id.pay_quanyi_describe1)
    TextView payQuanYiDescribe1;
    @BindView(R.id.pay_vip_space_text)
    TextView payVipSpaceText;
    //存证权益
    @BindView(R.id.pay_quanyi_image1)
    ImageView payQuanyiImage1;
    /**
     * Label and value of the second benefit cell; each tab rewrites both, e.g. tab two shows
     * "存证权益金" with "1000元".
     */
    @BindView(R.id.pay_vip_quanyi_describe3)
    TextView payVipQuanYiDescribe3;
    @BindView(R.id.pay_vip_video_text)
    TextView payVipVideoText;
    //存证权益
    @BindView(R.id.pay_vip_quanyi_image1)
    ImageView payVipQuanYiImage1;
    /**
     * Per-tier transfer count, set as fixed text by tabs one to three ("5000", "10000", "50000")
     * and left unchanged by tab four.
     */
    @BindView(R.id.pay_danci_zhuancunshu_text)
    TextView payDanCiZhuanCunShuText;
    /**
     * Four columns of the rights table: the first holds the fixed row labels from onCreate, and
     * the other three hold entries 1 to 3 of the GET_USER_RIGHTS reply.
     */
    @BindView(R.id.interest_activity_recyclerview1)
    RecyclerView interestActivityRecyclerView1;
    @BindView(R.id.interest_activity_recyclerview2)
    RecyclerView interestActivityRecyclerView2;
    @BindView(R.id.interest_activity_recyclerview3)
    RecyclerView interestActivityRecyclerView3;
    @BindView(R.id.interest_activity_recyclerview4)
    RecyclerView interestActivityRecyclerView4;

    /**
     * Tier tabs: three text tabs whose color marks the selection, plus an image tab that swaps
     * between its normal and selected drawables.
     */
    @BindView(R.id.pay_activity_item1)
    TextView payActivityItem1;
    @BindView(R.id.pay_activity_item2)
    TextView payActivityItem2;
    @BindView(R.id.pay_activity_item3)
    TextView payActivityItem3;
    @BindView(R.id.pay_activity_item4)
    ImageView payActivityItem4;


    /**
     * Promotional images, loaded from the money1 and money2 URLs in the GET_MINIO_URL reply.
     */
    @BindView(R.id.pay_activity_money1)
    ImageView payActivityMoney1;
    @BindView(R.id.pay_activity_money2)
    ImageView payActivityMoney2;

    //支付宝选中框
    @BindView(R.id.pay_alipay_checkbox)
    CustomCheckBox payAlipayCheckbox;
    /**
     * Paired with payAlipayCheckbox through the listeners in onCreate; checking either box
     * unchecks the other.
     */
    @BindView(R.id.pay_wxpay_checkbox)
    CustomCheckBox payWxpayCheckbox;
    //应付金额
    @BindView(R.id.pay_activity_money_text)
    TextView payActivityMoneyText;

    /**
     * Must be checked before the pay button sends GENERATE_ORDER; otherwise the button only shows
     * a toast.
     */
    @BindView(R.id.pay_vip_protocol_checkbox)
    CustomCheckBox payVipProtocolCheckBox;
    @BindView(R.id.pay_vip_protocol_btn)
    LinearLayout payVipProtocolBtn;
    @BindView(R.id.pay_vip_xieyi)
    TextView payVipXieYiTextView;
    //自动续费
    @BindView(R.id.pay_auto_pay)
    TextView payAutoPayTextView;
    //支付按钮
    @BindView(R.id.pay_in_button)
    Button payInButton;
    /**
     * Hidden by every tier tab click.
     */
    @BindView(R.id.pay_activity_tip_layout)
    LinearLayout payActivityTipLayout;
    /**
     * Countdown seconds and their label; both become visible only when userDate.IsEnjoy is "1",
     * and both are hidden again when the timer finishes.
     */
    @BindView(R.id.pay_activity_time_textview)
    TextView payActivityTime;

    @BindView(R.id.pay_activity_time_textview_desc)
    TextView payActivityTimeDesc;

    /**
     * Comparison image at the bottom; tapping it opens InterestActivity, and each tier tab swaps
     * its drawable.
     */
    @BindView(R.id.pay_bottom_bg)
    ImageView payBottomBg;

    /**
     * Holds the most recent timer from startCountDown; a later call replaces the reference.
     */
    private CountDownTimer countDownTimer;
    /**
     * Reassigned for each rights column, so after GET_USER_RIGHTS it refers to the adapter of the
     * last column.
     */
    private MyAdapter myAdapter;
    /**
     * Request codes passed to post and echoed back as message.requestCode, which onHttpSuccess
     * switches on, so each value must stay distinct.
     */
    private final int GET_PAY_MESSAGE = 10028;
    private final int GET_PAY_MONEY1 = 10029;
    private final int GET_PAY_MONEY2 = 10030;
    private final int GET_PAY_MONEY3 = 10031;
    private final int GET_PAY_MONEY4 = 10032;
    private final int GENERATE_ORDER = 10019;
    private final int GET_USER_INFO = 10022;
    private final int GET_USER_RIGHTS = 10053;
    private final int GET_MINIO_URL = 10060;
    /**
     * Opened on the "userDateSet" preferences, which supply groundId, userId and token in
     * onCreate.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    //折扣ID
    private String zhekouId;
    //价格ID
    private String priceId;
    private String orderId;
    private String orderContent;
    /**
     * The lists start empty and are replaced wholesale by the GET_PAY_MONEY replies. Tier tabs
     * index into them (last entry for lists 1 to 3, first entry for list 4), so tapping a tab
     * before its reply arrives throws IndexOutOfBoundsException.
     */
    private List<Map> priceList1 = new ArrayList<Map>();
    private List<Map> priceList2 = new ArrayList<Map>();
    private List<Map> priceList3 = new ArrayList<Map>();
    private List<Map> priceList4 = new ArrayList<Map>();
    private PayTypeListAdapter payTypeListAdapter;
    private PayPriceListAdapter payPriceListAdapter;
    private int vipType = 1;
    /**
     * Null until the first GET_USER_INFO success; the fourth tab reads userDate.vip.
     */
    private UserDate userDate;
    private String userId;
    /**
     * Token and user id from preferences, sent with every authenticated request and with the order
     * request.
     */
    private String token = "";
    /**
     * Image URLs from the GET_MINIO_URL reply; tabs one to three load the matching vip URL into
     * payQuanyiImage1.
     */
    private String vip1Url = "";
    private String vip2Url = "";
    private String vip3Url = "";
    private String moneyUrl1 = "";
    private String moneyUrl2 = "";

    // 支付宝APPID
    public static String APPID = "";
    // 商户PID
    public static final String PID = "";
    // 商户号
    public static final String TARGET_ID = "";
    // 商户私钥
    public static String RSA_PRIVATE = "";
    // 商户私钥（RSA2）
    public static String RSA2_PRIVATE = "";
    /**
     * Value of msg.what for the message the pay thread sends to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * This is an instance field, so it is created when the activity is constructed on the main
     * thread, and the no-argument Handler binds to that thread's looper. As a result,
     * handleMessage can touch views even though the message is sent from payThread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in payRunnable, which PayResult
                    // wraps to expose its result and status.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string picks the branch: "9000" leads to a user-info refresh
                    // so the header and VIP date update, and any other value shows the failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getUserInfo();

                        Log.d("TAG",payResult+"");

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        CommonUtils.toastShow(PayActivity.this,"支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };


    /**
     * onCreate configures the title bar, fires all initial requests and builds the static tables.
     * It then wires the checkboxes, the pay button, the tier tabs and the two horizontal price
     * lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen with ActivityCollector.
        ActivityCollector.addActivity(this);
        payTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        payTitleName.setText("会员中心");
        payTitleBack.setOnClickListener(this);
        payTitleName.setTextColor(getResources().getColor(R.color.black));
        payMenuIcon.setImageResource(R.mipmap.feed_back_icon_menu);
        payMenuIcon.setVisibility(View.VISIBLE);
        payMenuIcon.setOnClickListener(this);

        payVipProtocolBtn.setOnClickListener(this);
        payVipXieYiTextView.setOnClickListener(this);
        payAutoPayTextView.setOnClickListener(this);
        payBottomBg.setOnClickListener(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");

        // The discount id comes from the "id" intent extra, is null when that extra is absent, and
        // is passed unchanged to every price and order request.
        zhekouId = getIntent().getStringExtra("id");
        // The stored value is read through toString and parseInt; it defaults to 0 when unset and
        // picks the window background through CommonUtils.getBackGoundId.
        int groundId = Integer.parseInt(sharedPreferencesHelper.getSharedPreference("groundId", 0).toString());
        getWindow().setBackgroundDrawableResource(CommonUtils.getBackGoundId(groundId));
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        DatabaseSaveMethod.getUserInfo(userId);
        //支付密钥信息
        post(TAG, GET_PAY_MESSAGE, ApiManager.getInstance().getApiService().getPrivateKey(token, userId), this, true);

        //支付价格列表
        post(TAG, GET_PAY_MONEY1, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "1", zhekouId), this, true);
        //支付价格列表
        post(TAG, GET_PAY_MONEY2, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "2", zhekouId), this, true);
        //支付价格列表
        post(TAG, GET_PAY_MONEY3, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "3", zhekouId), this, true);
        //支付价格列表
        post(TAG, GET_PAY_MONEY4, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "4", zhekouId), this, true);

        //底部用户特权 array:权益，单年存证，单季存证，单月存证，存储空间，下载速度，单次转存，回收站保留，数据恢复，第二年续费
        post(TAG, GET_USER_RIGHTS, ApiManager.getInstance().getApiService().getUserRights(), this, false);
        // The VIP record arrives through GET_USER_INFO, whose handler fills the header and may
        // start the countdown.
        getUserInfo();


        // Fetches the image URLs that the GET_MINIO_URL case stores and loads.
        post(TAG, GET_MINIO_URL, ApiManager.getInstance().getApiService().getMinioUrl(), this, false);


        // Ten row labels for the first rights column; their order must match the ten values built
        // for each tier in the GET_USER_RIGHTS case.
        List list = Arrays.asList("权益", "单年存证", "单季存证", "单月存证", "存储空间", "下载速度", "单次转存", "回收站保留", "数据恢复", "第二年续费");
        interestActivityRecyclerView1.setLayoutManager(new LinearLayoutManager(PayActivity.this));
        myAdapter = new MyAdapter(PayActivity.this, list);
        myAdapter.setType(true);
        interestActivityRecyclerView1.setAdapter(myAdapter);

        // Fills the table with one TableRow per data row, with each cell a bordered 12sp TextView.
        // The values are fixed text, e.g. the row "100-499条" shows 10元 at 9折, giving the listed
        // 9元/条.
        TableLayout tableLayout = findViewById(R.id.tabLayout);
        String[][] data = {
                {"文件数量", "单价", "折扣", "优惠价"},
                {"1-99条", "10元/条", "—", "10元/条"},
                {"100-499条", "10元/条", "9折", "9元/条"},
                {"500-999条", "10元/条", "8折", "8元/条"},
                {"1000-4999条", "10元/条", "7折", "7元/条"},
                {"5000-9999条", "10元/条", "6折", "6元/条"},
                {"10000以上", "10元/条", "5折", "5元/条"}
        };

        // The header row is added the same way as the data rows, so it gets the same cell style.
        for (String[] row : data) {
            TableRow tableRow = new TableRow(this);
            for (String text : row) {
                TextView textView = new TextView(this);
                textView.setText(text);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.cell_border);
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow);
        }

        // Same fixed rows and cell style, added to the second table.
        TableLayout tableLayout1 = findViewById(R.id.tabLayout1);
        String[][] data1 = {
                {"文件数量", "单价", "折扣", "优惠价"},
                {"1-99条", "10元/条", "—", "10元/条"},
                {"100-499条", "10元/条", "9折", "9元/条"},
                {"500-999条", "10元/条", "8折", "8元/条"},
                {"1000-4999条", "10元/条", "7折", "7元/条"},
                {"5000-9999条", "10元/条", "6折", "6元/条"},
                {"10000以上", "10元/条", "5折", "5元/条"}
        };

        for (String[] row : data1) {
            TableRow tableRow = new TableRow(this);
            for (String text : row) {
                TextView textView = new TextView(this);
                textView.setText(text);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.cell_border);
                tableRow.addView(textView);
            }
            tableLayout1.addView(tableRow);
        }


        // Alipay starts checked.
        payAlipayCheckbox.setChecked(true);
        // Checking one box clears the other, but unchecking does not re-check anything, so both
        // boxes can end up unchecked.
        payAlipayCheckbox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    payWxpayCheckbox.setChecked(false);
                }
            }
        });

        payWxpayCheckbox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    payAlipayCheckbox.setChecked(false);
                }
            }
        });

        // Sends the current priceId and zhekouId. priceId stays null until a price reply or a list
        // pick sets it.
        payInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payVipProtocolCheckBox.isChecked()) {
                    post(TAG, GENERATE_ORDER, ApiManager.getInstance().getApiService().generateOrder(token, userId, priceId, zhekouId), PayActivity.this, true);
                } else {
                    CommonUtils.toastShow(PayActivity.this, "请先阅读并同意《会员协议》");
                }

            }
        });

        // All four tier tabs go through onClick.
        payActivityItem1.setOnClickListener(this);
        payActivityItem2.setOnClickListener(this);
        payActivityItem3.setOnClickListener(this);
        payActivityItem4.setOnClickListener(this);

        // Horizontal price list for tiers one to three, with page_margin spacing between items.
        payTypeListAdapter = new PayTypeListAdapter(this, this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        payTypeRecyclerview.setLayoutManager(linearLayout);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.page_margin);
        payTypeRecyclerview.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        payTypeRecyclerview.setAdapter(payTypeListAdapter);

        // Horizontal price list for the fourth tab, set up the same way.
        payPriceListAdapter = new PayPriceListAdapter(this, this);
        LinearLayoutManager linearLayout1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        payTypeRecyclerview1.setLayoutManager(linearLayout1);
        int spacingInPixels1 = getResources().getDimensionPixelSize(R.dimen.page_margin);
        payTypeRecyclerview1.addItemDecoration(new SpacesItemDecoration(spacingInPixels1));
        payTypeRecyclerview1.setAdapter(payPriceListAdapter);


    }

    //获取用户VIP信息
    private void getUserInfo() {
        //用户信息
        post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, true);

    }

    /**
     * Handles the title buttons, the bottom image, the four tier tabs and the two protocol links.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_menu_img:
                Intent intent3 = new Intent(this, PayListActivity.class);
                startActivity(intent3);
                break;
            case R.id.pay_bottom_bg:
                startActivity(new Intent(this, InterestActivity.class));
                break;
            // Tabs one to three share a pattern: mark their own tab, show payTypeRecyclerview,
            // load their price list, set fixed benefit texts and the bottom image, then preselect
            // the list's last entry.
            case R.id.pay_activity_item1:
                payActivityItem1.setTextColor(getResources().getColor(R.color.pay_text_checked_bg));
                payActivityItem2.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem3.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem4.setImageResource(R.mipmap.pay_activity_kuorong_normal);

                payTypeRecyclerview1.setVisibility(View.GONE);
                payTypeRecyclerview.setVisibility(View.VISIBLE);
                payTypeListAdapter.setData(priceList1);

                payDanCiZhuanCunShuText.setText("5000");
                payVipQuanYiDescribe3.setText("存证权益金");
                payVipVideoText.setText("500元");
                payQuanYiDescribe1.setText("存储空间");
                payVipSpaceText.setText("2TB");
                payVipQuanYiImage1.setImageResource(R.mipmap.pay_space_icon);
                payBottomBg.setImageResource(R.mipmap.pay_vip_compare_bg);

                // The last entry becomes the default: with a three-entry list, index 2 supplies
                // the shown price, priceId and the adapter position 2.
                payActivityMoneyText.setText("¥" + priceList1.get(priceList1.size() - 1).get("price"));
                priceId = priceList1.get(priceList1.size() - 1).get("id").toString();
                payTypeListAdapter.setPosition(priceList1.size() - 1);
                payActivityTipLayout.setVisibility(View.GONE);

                Glide.with(this).load(vip1Url).into(payQuanyiImage1);

                break;
            case R.id.pay_activity_item2:
                payActivityItem1.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem2.setTextColor(getResources().getColor(R.color.pay_text_checked_bg));
                payActivityItem3.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem4.setImageResource(R.mipmap.pay_activity_kuorong_normal);

                payTypeRecyclerview1.setVisibility(View.GONE);
                payTypeRecyclerview.setVisibility(View.VISIBLE);
                payTypeListAdapter.setData(priceList2);
                payDanCiZhuanCunShuText.setText("10000");
                payVipSpaceText.setText("6TB");
                payVipQuanYiDescribe3.setText("存证权益金");
                payVipVideoText.setText("1000元");
                payVipQuanYiImage1.setImageResource(R.mipmap.pay_space_icon);
                payQuanYiDescribe1.setText("存储空间");
                payBottomBg.setImageResource(R.mipmap.pay_svip1_compare_bg);

                payActivityMoneyText.setText("¥" + priceList2.get(priceList2.size() - 1).get("price"));
                priceId = priceList2.get(priceList2.size() - 1).get("id").toString();
                Glide.with(this).load(vip2Url).into(payQuanyiImage1);
                payTypeListAdapter.setPosition(priceList2.size() - 1);

                payActivityTipLayout.setVisibility(View.GONE);

                break;
            case R.id.pay_activity_item3:
                payActivityItem1.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem2.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem3.setTextColor(getResources().getColor(R.color.pay_text_checked_bg));
                payActivityItem4.setImageResource(R.mipmap.pay_activity_kuorong_normal);

                payTypeRecyclerview1.setVisibility(View.GONE);
                payTypeRecyclerview.setVisibility(View.VISIBLE);
                payTypeListAdapter.setData(priceList3);
                payDanCiZhuanCunShuText.setText("50000");
                payQuanYiDescribe1.setText("存储空间");
                payVipQuanYiImage1.setImageResource(R.mipmap.pay_space_icon);
                payVipSpaceText.setText("8TB");
                payVipQuanYiDescribe3.setText("存证权益金");
                payVipVideoText.setText("2000元");
                payBottomBg.setImageResource(R.mipmap.pay_svip2_compare_bg);

                payActivityMoneyText.setText("¥" + priceList3.get(priceList3.size() - 1).get("price"));
                priceId = priceList3.get(priceList3.size() - 1).get("id").toString();
                payTypeListAdapter.setPosition(priceList3.size() - 1);
                payActivityTipLayout.setVisibility(View.GONE);
                Glide.with(this).load(vip3Url).into(payQuanyiImage1);

                break;
            // Tab four shows the second list fed by priceList4, switches the benefit cells to the
            // unzip and playback texts, and preselects the list's first entry.
            case R.id.pay_activity_item4:
                payActivityItem1.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem2.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem3.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem4.setImageResource(R.mipmap.pay_activity_kuorong_selected);

                payTypeRecyclerview1.setVisibility(View.VISIBLE);
                payTypeRecyclerview.setVisibility(View.GONE);
                payPriceListAdapter.setData(priceList4);

                payVipQuanYiImage1.setImageResource(R.mipmap.pay_zip_online);
                payQuanYiDescribe1.setText("在线解压");
                payVipSpaceText.setText("10G");
                payVipQuanYiDescribe3.setText("倍速播放");
                payVipVideoText.setText("√");

                //设置底部权益判断
                if (userDate.vip.equals("0")) {
                    // The chain picks the bottom image by userDate.vip: "0" and "1" share the
                    // plain VIP image, while "2" and "3" use the two higher ones, and any other
                    // value keeps the previous image. userDate is null before GET_USER_INFO
                    // succeeds, so the first test throws if the tab is tapped earlier.
                    payBottomBg.setImageResource(R.mipmap.pay_vip_compare_bg);
                } else if (userDate.vip.equals("1")) {
                    payBottomBg.setImageResource(R.mipmap.pay_vip_compare_bg);
                } else if (userDate.vip.equals("2")) {
                    payBottomBg.setImageResource(R.mipmap.pay_svip1_compare_bg);
                } else if (userDate.vip.equals("3")) {
                    payBottomBg.setImageResource(R.mipmap.pay_svip2_compare_bg);
                }

                // Uses index 0 here, unlike the other tabs, so the first entry of priceList4 is
                // the default price and priceId.
                payActivityMoneyText.setText("¥" + priceList4.get(0).get("price"));
                priceId = priceList4.get(0).get("id").toString();
                payTypeListAdapter.setPosition(0);
                payActivityTipLayout.setVisibility(View.GONE);

                break;
            // Both links open UserProtocol_Activity with a title and a page address.
            case R.id.pay_vip_xieyi:
                UserProtocol_Activity.startUserProtocol(this, "示例网盘会员服务协议", "http://203.0.113.1:8080/membership-Agreement.html");
                break;
            case R.id.pay_auto_pay:
                UserProtocol_Activity.startUserProtocol(this, "示例网盘自动续费协议", "http://203.0.113.1:8080/Auto-renewal.html");
                break;
        }
    }

    /**
     * A code of "1" dispatches on requestCode; any other code shows the server's message as a
     * toast.
     */
    @Override
    public <T> void onHttpSuccess(Result<T> message) {
        if (message.code.equals("1")) {
            switch (message.requestCode) {
                case GET_PAY_MESSAGE:   //获取密钥信息
                    Map map = (Map) message.content;
                    // APPID and RSA_PRIVATE are static, so the keys outlive this instance. payV2
                    // refuses to pay until they are set here.
                    APPID = map.get("AliPayAppId").toString();
                    RSA_PRIVATE = map.get("AliPayPrivateKey").toString();
                    break;
                case GET_PAY_MONEY1:
                    // Tier one is the default view, so its list is shown at once and its last
                    // entry is preselected, the same way tab one's click does it.
                    priceList1 = (List) message.content;
                    payTypeListAdapter.setData(priceList1);
                    payActivityMoneyText.setText("¥" + priceList1.get(priceList1.size() - 1).get("price"));
                    priceId = priceList1.get(priceList1.size() - 1).get("id").toString();
                    payTypeListAdapter.setPosition(priceList1.size() - 1);
                    break;
                case GET_PAY_MONEY2:
                    // Lists 2 to 4 are only stored; they appear when their tab is clicked.
                    priceList2 = (List) message.content;
                    break;
                case GET_PAY_MONEY3:
                    priceList3 = (List) message.content;
                    break;
                case GET_PAY_MONEY4:
                    priceList4 = (List) message.content;
                    break;
                case GENERATE_ORDER:   //生成订单
                    // The server-built order string is handed straight to payV2.
                    orderContent = (String) message.content;
                    Log.d("TAG", orderContent + "请求参数");
                    payV2(orderContent);
                    break;
                case GET_USER_INFO://获取用户信息
                    //先刷新头像、VIP
                    List<UserDate> userDateList = (List<UserDate>) message.content;
                    // Only the first record is used; an empty list throws here.
                    userDate = userDateList.get(0);
                    setUIbyVipLevel(userDate);
                    Glide.with(this).load(userDate.imageUrl).into(payMePhoto);

                    // When IsEnjoy is "1", a 30-second countdown starts: 30 * 1000 = 30000 ms,
                    // ticking every 1000 ms. This check runs on every GET_USER_INFO success,
                    // including the refresh after payment, so each such success starts a new
                    // timer.
                    if ("1".equals(userDate.IsEnjoy)) {
                        payActivityTime.setVisibility(View.VISIBLE);
                        payActivityTimeDesc.setVisibility(View.VISIBLE);
                        long milliseconds = 30 * 1000;
                        // The int cast keeps 30000 unchanged, and startCountDown widens it back to
                        // long.
                        startCountDown((int) milliseconds);
                    }
                    break;
                case GET_MINIO_URL:   //获取权益效果图
                    // Expects the keys vip1 to vip3, money1 and money2; a missing key throws on
                    // toString.
                    Map map1 = (Map) message.content;
                    vip1Url = map1.get("vip1").toString();
                    vip2Url = map1.get("vip2").toString();
                    vip3Url = map1.get("vip3").toString();
                    moneyUrl1 = map1.get("money1").toString();
                    moneyUrl2 = map1.get("money2").toString();

                    Glide.with(this).load(vip1Url).into(payQuanyiImage1);
                    Glide.with(this).load(moneyUrl1).into(payActivityMoney1);
                    Glide.with(this).load(moneyUrl2).into(payActivityMoney2);
                    break;
                case GET_USER_RIGHTS:   //获取权益信息
                    // Reads entries 1 to 3 for the three tier columns and skips entry 0, so the
                    // reply needs at least four entries. Each tier's ten values line up with the
                    // ten row labels, with counts suffixed as per year, season or month.
                    List<Map<String, String>> maps = (List<Map<String, String>>) message.content;
                    Map map1_1 = maps.get(1);
                    Map map2_1 = maps.get(2);
                    Map map3_1 = maps.get(3);


                    //会员
                    List list1 = Arrays.asList(
                            map1_1.get("userVip").toString(),
                            map1_1.get("sfcz3") + "条/年",
                            map1_1.get("sfcz2") + "条/季",
                            map1_1.get("sfcz1") + "条/月",
                            map1_1.get("storageSpace").toString(),
                            map1_1.get("downloadFileSpeed").toString(),
                            map1_1.get("fileUnloading").toString(),
                            map1_1.get("deleteFileTime").toString(),
                            map1_1.get("dataRecover") + "条/年",
                            "福利同首年有存证需求永久免费");
                    // Each column gets its own layout manager and adapter, and myAdapter is
                    // overwritten each time.
                    interestActivityRecyclerView2.setLayoutManager(new LinearLayoutManager(PayActivity.this));
                    myAdapter = new MyAdapter(PayActivity.this, list1);
                    interestActivityRecyclerView2.setAdapter(myAdapter);

                    //会员
                    List list2 = Arrays.asList(
                            map2_1.get("userVip").toString(),
                            map2_1.get("sfcz3") + "条/年",
                            map2_1.get("sfcz2") + "条/季",
                            map2_1.get("sfcz1") + "条/月",
                            //存储空间
                            map2_1.get("storageSpace").toString(),
                            //下载速度
                            map2_1.get("downloadFileSpeed").toString(),
                            //单次转存
                            map2_1.get("fileUnloading").toString(),
                            //回收站保留
                            map2_1.get("deleteFileTime").toString(),
                            map2_1.get("dataRecover") + "条/年",
                            "福利同首年有存证需求永久免费");
                    interestActivityRecyclerView3.setLayoutManager(new LinearLayoutManager(PayActivity.this));
                    myAdapter = new MyAdapter(PayActivity.this, list2);
                    interestActivityRecyclerView3.setAdapter(myAdapter);

                    //会员
                    List list3 = Arrays.asList(
                            map3_1.get("userVip").toString(),
                            map3_1.get("sfcz3") + "条/年",
                            map3_1.get("sfcz2") + "条/季",
                            map3_1.get("sfcz1") + "条/月",
                            map3_1.get("storageSpace").toString(),
                            map3_1.get("downloadFileSpeed").toString(),
                            map3_1.get("fileUnloading").toString(),
                            map3_1.get("deleteFileTime").toString(),
                            map3_1.get("dataRecover") + "条/年",
                            "福利同首年有存证需求永久免费");
                    interestActivityRecyclerView4.setLayoutManager(new LinearLayoutManager(PayActivity.this));
                    myAdapter = new MyAdapter(PayActivity.this, list3);
                    interestActivityRecyclerView4.setAdapter(myAdapter);

                    break;
            }
        } else {

            // Non-"1" codes from any request land here, including failed price or order requests.
            CommonUtils.toastShow(PayActivity.this, message.message);

        }
    }


    /**
     * Transport-level failures show only the error text; no request is retried.
     */
    @Override
    public void onHttpError(int errorHttpStatus, int errorStatus, String errorMessage) {
        CommonUtils.toastShow(PayActivity.this, errorMessage);
    }

    /**
     * Counts down startTime in 1000 ms steps and updates the seconds view on each tick. When it
     * ends, it resets to tier one and refreshes the first three price lists.
     */
    private void startCountDown(long startTime) {
        countDownTimer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 29400 ms left shows 29.
                long remainingSeconds = millisUntilFinished / 1000; // 将毫秒转换为秒
                payActivityTime.setText("" + remainingSeconds);
            }

            @Override
            public void onFinish() {
                // 倒计时结束后的逻辑
                payActivityTime.setVisibility(View.GONE);
                payActivityTimeDesc.setVisibility(View.GONE);
                // Restores tab one's highlight and its benefit image. The GET_PAY_MONEY1 reply to
                // the request below then resets the price and priceId to list 1's last entry.
                payActivityItem1.setTextColor(getResources().getColor(R.color.pay_text_checked_bg));
                payActivityItem2.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));
                payActivityItem3.setTextColor(getResources().getColor(R.color.pay_text_normal_bg));

                Glide.with(PayActivity.this).load(vip1Url).into(payQuanyiImage1);
                // Re-requests lists 1 to 3 with the same zhekouId; list 4 is not refetched.
                post(TAG, GET_PAY_MONEY1, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "1", zhekouId), PayActivity.this, true);
                //支付价格列表
                post(TAG, GET_PAY_MONEY2, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "2", zhekouId), PayActivity.this, true);
                //支付价格列表
                post(TAG, GET_PAY_MONEY3, ApiManager.getInstance().getApiService().getMoneyType(token, userId, "3", zhekouId), PayActivity.this, true);

            }
        }.start();
    }


    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    public void payV2(final String orderInfo) {
        // Shows a toast and returns unless APPID and at least one of the two private keys are
        // non-empty.
        if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
            Toast.makeText(this, "Error: Missing \"APPID\" or \"RSA_PRIVATE\" in PayDemoActivity.", Toast.LENGTH_SHORT).show();
            return;
        }


        // A non-empty RSA2 key selects RSA2 signing and that key; otherwise RSA_PRIVATE is used.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, rsa2);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);


        // PayTask.payV2 blocks until the payment UI returns, so it runs on a separate thread, and
        // the second argument asks the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels to mHandler as msg.obj under SDK_PAY_FLAG, to be read on
                // the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new thread is started for each payment attempt.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Maps the level string to the header style: "0" shows the sign-up prompt and hides the crown,
     * while "1" to "3" show the expiry date with a level-specific background, badge, crown and
     * text color. Any other value leaves the header unchanged.
     */
    private void setUIbyVipLevel(UserDate vip) {
        String vipFlag = vip.vip;
        if ("0".equals(vipFlag)) {
            payTopBg.setBackground(ContextCompat.getDrawable(this, R.mipmap.pay_top_bg_normal));
            payTopUserTip.setImageResource(R.mipmap.pay_user_type_normal);
            payUserNickName.setText(vip.username);
            payUserNickName.setTextColor(ContextCompat.getColor(this, R.color.me_text_bg));
            payUserVipDate.setText("开通会员，畅享更多权益");
            payUserVipDate.setTextColor(ContextCompat.getColor(this, R.color.me_text_bg));
            payTopCrownBg.setVisibility(View.GONE);

        } else if ("1".equals(vipFlag)) { //会员
            payTopBg.setBackground(ContextCompat.getDrawable(this, R.mipmap.pay_top_bg_vip));
            payTopUserTip.setImageResource(R.mipmap.pay_user_type_svip);
            payUserNickName.setText(vip.username);
            payUserNickName.setTextColor(ContextCompat.getColor(this, R.color.black));
            payUserVipDate.setText("有效期至" + vip.vipDate);
            payUserVipDate.setTextColor(ContextCompat.getColor(this, R.color.black));
            payTopCrownBg.setVisibility(View.VISIBLE);
            payTopCrownBg.setImageResource(R.mipmap.me_top_crown_vip);

        } else if ("2".equals(vipFlag)) {//svip1
            payTopBg.setBackground(ContextCompat.getDrawable(this, R.mipmap.pay_top_bg_svip1));
            payTopUserTip.setImageResource(R.mipmap.pay_user_type_svip1);
            payUserNickName.setText(vip.username);
            payUserNickName.setTextColor(ContextCompat.getColor(this, R.color.pay_svip1_text));
            payUserVipDate.setText("有效期至" + vip.vipDate);
            payUserVipDate.setTextColor(ContextCompat.getColor(this, R.color.pay_svip1_text));
            payTopCrownBg.setVisibility(View.VISIBLE);
            payTopCrownBg.setImageResource(R.mipmap.me_top_crown_svip1);

        } else if ("3".equals(vipFlag)) {//svip2
            payTopBg.setBackground(ContextCompat.getDrawable(this, R.mipmap.pay_top_bg_svip2));
            payTopUserTip.setImageResource(R.mipmap.pay_user_type_svip2);
            payUserNickName.setText(vip.username);
            payUserNickName.setTextColor(ContextCompat.getColor(this, R.color.white));
            payUserVipDate.setText("有效期至" + vip.vipDate);
            payUserVipDate.setTextColor(ContextCompat.getColor(this, R.color.white));
            payTopCrownBg.setVisibility(View.VISIBLE);
            payTopCrownBg.setImageResource(R.mipmap.me_top_crown_svip2);

        }
    }


    /**
     * A pick in a price list shows that entry's price and makes its id the priceId sent by the pay
     * button; a missing "id" key throws on toString.
     */
    @Override
    public void onItemClick(Map map) {
        payActivityMoneyText.setText("¥" + map.get("price"));
        priceId = map.get("id").toString();

    }

}
