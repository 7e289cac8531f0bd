/*
 * Shows the user's wallet (withdrawable and total amounts, a title picked from the user's identity
 * code, and a paged list of profit records) and runs the withdrawal flow. Every server call goes
 * through post with a request code. Replies come back to onHttpSuccess or onHttpError, which
 * switch on that code. Pressing the draw button first fetches the user's detail. With no detail on
 * file, a form dialog collects name, phone, ID number and payee account and submits them; once an
 * account is known, withDrawDialog takes an amount and posts the withdrawal, checking it against
 * userDate loaded at start.
 */
package com.calderio.lty.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.WalletListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back and draw buttons and as the BaseInterface callback that
 * receives the reply to every request posted from this activity.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    private static final String TAG = "WalletActivity";
    @BindView(R.id.wallet_btn_back)
    ImageView walletBtnBack;
    @BindView(R.id.wallet_recyclerview)
    RecyclerView walletRecyclerview;
    @BindView(R.id.wallet_activity_title)
    TextView walletActivityTitle;
    @BindView(R.id.wallet_activity_draw_btn)
    ImageView walletActivityDrawBtn;
    @BindView(R.id.wallet_activity_money_text)
    TextView walletActivityMoneyText;
    @BindView(R.id.wallet_flash)
    SmartRefreshLayout walletFlash;
    @BindView(R.id.wallet_empty_layout)
    RelativeLayout walletEmptyLayout;
    @BindView(R.id.wallet_activity_money_text1)
    TextView walletActivityMoneyText1;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token;
    /**
     * Request codes tag each post call so the reply handlers can tell which request answered; they
     * must stay distinct from one another.
     */
    private final int GET_USER_INFO = 10022;
    private final int GET_USER_DETAIL = 10062;
    private final int ADD_WITH_USER = 10063;
    private final int WITH_DRAWAL = 10064;
    private final int GET_PROFIT_LIST = 10065;
    private String userId;
    /**
     * The detail-form dialog, kept in a field so the ADD_WITH_USER reply can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Form values copied from the detail dialog's fields by TextWatchers, already trimmed; they
     * start empty so the submit checks can call length() without a null test.
     */
    private String walletMessageName = "";
    private String walletMessagePhone = "";
    private String walletMessageIdNumber = "";
    private String walletMessageAlipay = "";
    /**
     * Payee account and user name taken from a detail reply; the withdraw dialog shows the account
     * and the withdrawal request sends both.
     */
    private String accountStr = "";
    private String userName = "";
    /**
     * The amount dialog, closed by its own submit button once an amount is accepted.
     */
    private AlertDialog alertDialog1;
    /**
     * One-based page of the profit list; load-more raises it before requesting and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    private int dataType = 0;
    /**
     * "flash" makes the next list reply replace the adapter's rows, "add" makes it append them.
     */
    private String addType = "flash";
    private WalletListAdapter adapter;
    /**
     * Set by the GET_USER_INFO reply; withDrawDialog and the WITH_DRAWAL handler read it, so the
     * draw flow expects it to be loaded.
     */
    private UserDate userDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // On API 21 and up the content is laid out behind a coloured status bar: translucency is
        // cleared, stable fullscreen layout flags are set, and the bar takes blue_5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int flags;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // API 23 adds the light-status-bar flag, which turns the status bar icons dark
                // over that colour.
                flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.blue_5));
        }

        // Resets paging so the first list reply replaces rather than appends.
        currentPage = 1;
        addType = "flash";
        // Binding must come before initView, which sets listeners on bound views that are still
        // null until bind runs.
        ButterKnife.bind(this);
        initView();

        // userId and token are read from the userDateSet preferences, with empty strings as
        // defaults, and every request below sends them.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, false);

        walletActivityDrawBtn.setOnClickListener(this);

        // The adapter is created and attached before the first list request is posted, because the
        // GET_PROFIT_LIST handler writes into it.
        adapter = new WalletListAdapter(this);
        walletRecyclerview.setAdapter(adapter);
        walletRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        //收益列表
        post(TAG, GET_PROFIT_LIST, ApiManager.getInstance().getApiService().profitList(token, userId, currentPage + "", "10"), this, true);
        //下拉刷新
        walletFlash.setEnableRefresh(false);
        //上拉加载更多
        walletFlash.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page in append mode; after page 1 this asks for page "2" with
                // size "10". If the request fails, the page is stepped back, so the next pull asks
                // for "2" again.
                currentPage += 1;
                addType = "add";
                post(TAG, GET_PROFIT_LIST, ApiManager.getInstance().getApiService().profitList(token, userId, currentPage + "", "10"), WalletActivity.this, true);
            }
        });
    }

    private void initView() {
        walletBtnBack.setOnClickListener(this);
        // This view is looked up by id rather than bound, and opens WithDrawActivity.
        findViewById(R.id.wallet_with_draw_info).setOnClickListener(v -> startActivity(new Intent(this, WithDrawActivity.class)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_btn_back:
                finish();
                break;
            case R.id.wallet_activity_draw_btn:
                // The draw button opens no dialog itself; the GET_USER_DETAIL reply decides
                // whether the detail form or the amount dialog appears.
                post(TAG, GET_USER_DETAIL, ApiManager.getInstance().getApiService().getUserDetail(token, userId), this, false);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" enters the per-request switch, and each case casts content to the shape
        // its own request returns.
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                case GET_USER_INFO:
                    List<UserDate> userDateList = (List<UserDate>) result.content;
                    // Expects the user list to hold at least one entry and uses the first.
                    userDate = userDateList.get(0);
                    // A null totalAmount is stored as "0" so the amount dialog's "0" test and its
                    // parseDouble comparison always get a number.
                    if (userDate.totalAmount == null) {
                        walletActivityMoneyText1.setText("当前可提现(元) 0");
                        userDate.totalAmount = "0";
                    } else {
                        walletActivityMoneyText1.setText("当前可提现(元) " + userDate.totalAmount);
                    }
                    if (userDate.allMoney == null) {
                        walletActivityMoneyText.setText("0");
                    } else {
                        walletActivityMoneyText.setText(userDate.allMoney);
                    }
                    // Each identity code from "0" to "4" selects its own title text; any other
                    // value leaves the layout's title as it is.
                    if (userDate.identity != null) {
                        if (userDate.identity.equals("0")) {
                            walletActivityTitle.setText("累计收益");
                        } else if (userDate.identity.equals("1")) {
                            walletActivityTitle.setText("蓝云星推累计收益");
                        } else if (userDate.identity.equals("2")) {
                            walletActivityTitle.setText("蓝云代办累计收益");
                        } else if (userDate.identity.equals("3")) {
                            walletActivityTitle.setText("蓝云总代累计收益");
                        } else if (userDate.identity.equals("4")) {
                            walletActivityTitle.setText("蓝云大使累计收益");
                        }
                    }

                    break;
                case GET_USER_DETAIL:
                    // Null content means no payout details are on file, so a form asks for them;
                    // otherwise the detail map goes straight to the amount dialog.
                    if (result.content == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        final View view = LayoutInflater.from(this).inflate(R.layout.wallet_message_dialog_layout, null);
                        builder.setView(view);
                        alertDialog = builder.create();
                        alertDialog.show();
                        // Bottom-aligned, full width and undimmed, with a transparent background
                        // so the inflated layout's own background shows.
                        Window dialogWindow = alertDialog.getWindow();
                        if (dialogWindow != null) {
                            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            dialogWindow.setDimAmount(0);
                            dialogWindow.setGravity(Gravity.BOTTOM);
                            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//替换背景
                        alertDialog.setCanceledOnTouchOutside(true);
                        final EditText walletMessageDialogNameEdittext = view.findViewById(R.id.wallet_message_dialog_name_edittext);
                        final EditText walletMessageDialogPhoneEdittext = view.findViewById(R.id.wallet_message_dialog_phone_edittext);
                        final EditText walletMessageDialogIdEdittext = view.findViewById(R.id.wallet_message_dialog_idnumber_edittext);
                        final EditText walletMessageDialogAlipayEdittext = view.findViewById(R.id.wallet_message_dialog_alipay_edittext);
                        Button walletMessageSubmitBtn = view.findViewById(R.id.wallet_message_submit_btn);
                        // The license link opens WithDrawLicenseActivity on top while the form
                        // stays open.
                        view.findViewById(R.id.wallet_message_dialog_license).setOnClickListener(v -> startActivity(new Intent(this, WithDrawLicenseActivity.class)));
                        // Each watcher copies its field's trimmed text into a member after every
                        // edit, so the submit handler reads the latest input without querying the
                        // views.
                        walletMessageDialogNameEdittext.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                walletMessageName = s.toString().trim();
                            }
                        });
                        walletMessageDialogPhoneEdittext.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                walletMessagePhone = s.toString().trim();
                            }
                        });
                        walletMessageDialogIdEdittext.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                walletMessageIdNumber = s.toString().trim();
                            }
                        });
                        walletMessageDialogAlipayEdittext.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                walletMessageAlipay = s.toString().trim();
                            }
                        });
                        walletMessageSubmitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty checks run first, in form order, and stop at the first
                                // empty field with that field's message.
                                if (walletMessageName.length() == 0) {
                                    CommonUtils.toastShowByTop(WalletActivity.this, "名字不能为空");
                                } else if (walletMessagePhone.length() == 0) {
                                    CommonUtils.toastShowByTop(WalletActivity.this, "联系电话不能为空");
                                } else if (walletMessageIdNumber.length() == 0) {
                                    CommonUtils.toastShowByTop(WalletActivity.this, "身份证号码不能为空");
                                } else if (walletMessageAlipay.length() == 0) {
                                    CommonUtils.toastShowByTop(WalletActivity.this, "收款信息不能为空");
                                } else {
                                    // Format checks run in order (phone, ID number, name) and
                                    // return at the first failure. The phone must be 11 digits,
                                    // starting with 1 and then 3 to 9: "13812345678" passes and
                                    // "12812345678" fails.
                                    String regEx2 = "^1[3-9]\\d{9}$";
                                    if (!walletMessagePhone.matches(regEx2)) {
                                        CommonUtils.toastShowByTop(WalletActivity.this, "请输入正确的手机号");
                                        return;
                                    }
                                    //身份证验证
                                    String s = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";
                                    // Accepts exactly 15 digits, exactly 18 digits, or 17 digits
                                    // ending in X or x; a 16-digit entry fails.
                                    if (!walletMessageIdNumber.matches(s)) {
                                        CommonUtils.toastShowByTop(WalletActivity.this, "请输入正确的身份证号码");
                                        return;
                                    }
                                    //验证姓名
                                    String regEx = "^[\\u4e00-\\u9fa5a-zA-Z·]{2,20}$";
                                    // The name must be 2 to 20 characters, each a CJK ideograph
                                    // from U+4E00 to U+9FA5, a Latin letter or the middle dot; a
                                    // one-letter name or any digit fails.
                                    if (!walletMessageName.matches(regEx)) {
                                        CommonUtils.toastShowByTop(WalletActivity.this, "请输入正确的姓名");
                                        return;
                                    }
                                    //添加提现用户信息
                                    post(TAG, ADD_WITH_USER, ApiManager.getInstance().getApiService().addWithUser(token, userId, walletMessageName, walletMessagePhone, walletMessageIdNumber, walletMessageAlipay), WalletActivity.this, false);
                                }

                            }
                        });

                    } else {
                        // The detail map is expected to carry account and userName; both are kept
                        // in members for the amount dialog and the withdrawal request.
                        Map<String, Object> userDetailMap = (Map<String, Object>) result.content;
                        accountStr = userDetailMap.get("account").toString();
                        userName = userDetailMap.get("userName").toString();
                        withDrawDialog();
                    }

                    break;
                case ADD_WITH_USER:
                    // Closes the detail form, then opens the amount dialog with the account and
                    // name the server returns for the saved details.
                    alertDialog.dismiss();
                    Map<String, Object> userDetailMap1 = (Map<String, Object>) result.content;
                    accountStr = userDetailMap1.get("account").toString();
                    userName = userDetailMap1.get("userName").toString();
                    withDrawDialog();
                    break;
                // After a withdrawal, the withdrawable amount view and the withdraw dialog take the
                // returned totalAmount, and the list starts again from page 1.
                case WITH_DRAWAL:
                    CommonUtils.toastShow(WalletActivity.this, result.message);
                    UserDate userDateWith = (UserDate) result.content;
                    walletActivityMoneyText.setText(userDate.allMoney == null ? "0" : userDate.allMoney);
                    walletActivityMoneyText1.setText("当前可提现(元) " + userDateWith.totalAmount);
                    // Keeps userDate in step so the next amount dialog shows, and checks against,
                    // the new withdrawable figure.
                    userDate.totalAmount = userDateWith.totalAmount;
                    currentPage = 1;
                    addType = "flash";
                    post(TAG, GET_PROFIT_LIST, ApiManager.getInstance().getApiService().profitList(token, userId, "1", "10"), WalletActivity.this, true);
                    break;
                case GET_PROFIT_LIST:
                    // The list reply's first map holds this page's rows under "records".
                    List<Map<String, Object>> listAll = (List<Map<String, Object>>) result.content;
                    Map map = listAll.get(0);
                    List<Map> list = (List<Map>) map.get("records");
                    // The mode was set by whoever posted the request: onCreate and the WITH_DRAWAL
                    // handler use "flash", load-more uses "add".
                    if ("flash".equals(addType)) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // The empty layout replaces the list whenever the adapter reports no items
                    // after this update.
                    if (adapter.getItemCount() == 0) {
                        walletEmptyLayout.setVisibility(View.VISIBLE);
                        walletFlash.setVisibility(View.GONE);
                    } else {
                        walletEmptyLayout.setVisibility(View.GONE);
                        walletFlash.setVisibility(View.VISIBLE);
                    }
                    // Stops the load-more indicator on every list reply, whether or not it came
                    // from a load-more.
                    walletFlash.finishLoadMore();
                    break;
                default:
                    break;
            }
        } else {
            // Failure codes from the server show a toast. A failed load-more also steps the page
            // back and stops the load-more indicator.
            CommonUtils.toastShow(this, result.message);
            // Only a failed append steps the page back; a failed first load or reload leaves
            // currentPage where it was.
            if (result.requestCode == GET_PROFIT_LIST && "add".equals(addType)) {
                currentPage -= 1;
                walletFlash.finishLoadMore();
            }
        }
    }

    /**
     * Transport errors get the same handling as server failure codes: a toast, plus the page
     * rollback when a load-more fails.
     */
    @Override
    public void onHttpError(int request, int status, String errorMessage) {
        CommonUtils.toastShow(this, errorMessage);
        if (request == GET_PROFIT_LIST && "add".equals(addType)) {
            currentPage -= 1;
            walletFlash.finishLoadMore();
        }
    }

    //提现的dialog
    private void withDrawDialog() {
        // Builds the amount dialog from accountStr and userDate, and the withdrawal it posts also
        // sends userName, so all three must be set before this is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.wallet_draw_dialog_layout, null);
        builder.setView(view);
        alertDialog1 = builder.create();
        alertDialog1.show();
        Window dialogWindow = alertDialog1.getWindow();
        if (dialogWindow != null) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setDimAmount(0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Clearing these two flags lets the EditText inside the dialog take focus and bring up
            // the soft keyboard.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//替换背景
        alertDialog1.setCanceledOnTouchOutside(true);
        final EditText walletDrawDialogMoney = view.findViewById(R.id.wallet_draw_dialog_edittext);
        TextView walletDrawDialogAlipay = view.findViewById(R.id.wallet_draw_dialog_alipay);
        Button walletDrawDialogbtn = view.findViewById(R.id.wallet_draw_dialog_btn);
        TextView walletDrawDialogMoneyText = view.findViewById(R.id.wallet_draw_dialog_money);
        TextView walletDrawDialogMoneyAll = view.findViewById(R.id.wallet_draw_dialog_money_all);
        // Focus and keyboard are requested 200 ms later so the call runs after the dialog window
        // is showing.
        walletDrawDialogMoney.postDelayed(new Runnable() {
            @Override
            public void run() {
                walletDrawDialogMoney.requestFocus();
                InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(walletDrawDialogMoney,InputMethodManager.SHOW_IMPLICIT);
            }
        },200);
        walletDrawDialogAlipay.setText(accountStr);
        walletDrawDialogMoneyText.setText("当前可提现(元) " + userDate.totalAmount);
        // The fill-all link is hidden when nothing is withdrawable; this relies on a null total
        // having been stored as "0".
        if ("0".equals(userDate.totalAmount)) {
            walletDrawDialogMoneyAll.setVisibility(View.GONE);
        } else {
            walletDrawDialogMoneyAll.setVisibility(View.VISIBLE);
        }
        walletDrawDialogMoneyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the whole withdrawable amount and puts the cursor after it; "12.50"
                // leaves it at index 5.
                walletDrawDialogMoney.setText(userDate.totalAmount);
                walletDrawDialogMoney.setSelection(userDate.totalAmount.length());
            }
        });

        walletDrawDialogbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, exactly "0", then more than the withdrawable amount,
                // so "150" against "100.5" is refused. Only an accepted amount posts the
                // withdrawal and closes the dialog; a refused one stays open for correction.
                if (walletDrawDialogMoney.getText().length() == 0) {
                    CommonUtils.toastShowByTop(WalletActivity.this, "金额不能为空");
                } else if (walletDrawDialogMoney.getText().toString().equals("0")) {
                    CommonUtils.toastShowByTop(WalletActivity.this, "金额不能为0");
                } else if (Double.parseDouble(walletDrawDialogMoney.getText().toString()) > Double.parseDouble(userDate.totalAmount)) {
                    CommonUtils.toastShowByTop(WalletActivity.this, "提现金额不能超过可提现金额");
                } else {
                    post(TAG, WITH_DRAWAL, ApiManager.getInstance().getApiService().withdrawal(token, userId, userName, walletDrawDialogMoney.getText().toString(), accountStr), WalletActivity.this, true);
                    alertDialog1.dismiss();
                }

            }
        });
    }
}
