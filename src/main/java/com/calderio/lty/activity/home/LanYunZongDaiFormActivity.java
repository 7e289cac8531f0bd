/*
 * Shows an application form with a personal tab and a company tab, checks the input and posts it
 * to the server, or shows the applicant's review progress instead. onCreate reads userId and token
 * from the "userDateSet" preferences, then requests both the application progress and the user
 * info. Both replies arrive in onHttpSuccess and are told apart by request code. TextWatchers copy
 * each EditText into a matching String field, and onClick validates those fields for the tab
 * recorded in type before posting. The personal path also depends on accumulatedAmount, which is
 * set only once the user-info reply has arrived.
 */
package com.calderio.lty.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.activity.login.UserProtocol_Activity;
import com.calderio.lty.activity.pay.PayActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * 蓝云总代申请表
 */

public class LanYunZongDaiFormActivity extends BaseActivity implements View.OnClickListener, BaseInterface {

    @BindView(R.id.lan_yun_zong_dai_form_btn_back)
    ImageView lanYunZongDaiFormBtnBack;
    @BindView(R.id.lan_yun_zong_dai_tablayout)
    TabLayout lanYunZongDaiTablayout;
    @BindView(R.id.lan_yun_zong_dai_form_name_edittext)
    EditText lanYunZongDaiFormNameEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_phone_edittext)
    EditText lanYunZongDaiFormPhoneEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_idnumber_edittext)
    EditText lanYunZongDaiFormidnumberEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_alipay_edittext)
    EditText lanYunZongDaiFormAlipayEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_company_name_edittext)
    EditText lanYunZongDaiFormCompanyNameEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_code_edittext)
    EditText lanYunZongDaiFormCodeEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_faren_edittext)
    EditText lanYunZongDaiFormFaRenEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_company_phone_edittext)
    EditText lanYunZongDaiFormCompanyPhoneEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_company_alipay_edittext)
    EditText lanYunZongDaiFormCompanyAlipayEdittext;
    @BindView(R.id.lan_yun_zong_dai_form_submit_btn)
    Button lanYunZongDaiFormSubmitBtn;
    /**
     * Both submit branches refuse to post while this is unchecked.
     */
    @BindView(R.id.lan_yun_zong_dai_form_protocol_checkbox)
    CustomCheckBox lanYunZongDaiFormProtocolCheckBox;
    @BindView(R.id.lan_yun_zong_dai_form_btn_license)
    TextView lanYunZongDaiFormBtnLicense;
    /**
     * Holds the personal-tab inputs; it is shown for tab 0 and hidden for tab 1, the opposite of
     * the company layout below.
     */
    @BindView(R.id.lan_yun_zong_dai_form_personal)
    LinearLayout lanYunZongDaiFormPersonal;
    @BindView(R.id.lan_yun_zong_dai_form_company)
    LinearLayout lanYunZongDaiFormCompany;
    @BindView(R.id.lan_yun_zong_dai_form_status1)
    TextView lanYunZongDaiFormStatus1;
    @BindView(R.id.lan_yun_zong_dai_form_status2)
    TextView lanYunZongDaiFormStatus2;
    @BindView(R.id.lan_yun_zong_dai_form_status3)
    TextView lanYunZongDaiFormStatus3;
    /**
     * Three-step progress display; it is hidden in onCreate and shown only when the progress reply
     * reports status 1 or 2.
     */
    @BindView(R.id.lan_yun_zong_dai_form_status_layout)
    LinearLayout lanYunZongDaiFormStatusLayout;
    @BindView(R.id.lan_yun_zong_dai_form_yaoqingma_text)
    TextView lanYunZongDaiFormYaoQingMaText;
    /**
     * The fillable form; it is hidden whenever the progress layout is shown.
     */
    @BindView(R.id.lan_yun_zong_dai_layout)
    LinearLayout lanYunZongDaiLayout;

    /**
     * Request codes are passed to post and read back from result.requestCode to route replies, so
     * they must stay distinct from each other.
     */
    private final int SAVE_LANYUNZONGDAI_FORM = 10057;
    private final int GET_LANYUNZONGDAI = 10058;
    private final int GET_USER_INFO = 10022;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    private String token;
    private UserDate userDate;
    /**
     * Applicant kind sent to the server: "1" for the personal tab and "2" for the company tab,
     * kept in step by the tab listener; onClick picks its validation branch from it.
     */
    private String type = "1";
    /**
     * Each of these fields mirrors one EditText through its TextWatcher and starts empty, so the
     * length checks in onClick never meet null.
     */
    private String name = "";
    private String phone = "";
    private String idNumber = "";
    private String aliPay = "";
    private String companyName = "";
    private String code = "";
    private String faRenName = "";
    private String companyPhone = "";
    private String companyAlipay = "";
    /**
     * Set from the user-info reply. Until that reply arrives it stays 0.0, which is below 18000,
     * so a personal submission opens the dialog instead of posting.
     */
    private double accumulatedAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_yun_zong_dai_form);
        ButterKnife.bind(this);

        lanYunZongDaiFormBtnBack.setOnClickListener(this);
        lanYunZongDaiFormBtnLicense.setOnClickListener(this);
        lanYunZongDaiFormSubmitBtn.setOnClickListener(this);

        // Only onTabSelected acts: it swaps the two input layouts and updates type, so a later
        // submit validates and sends the fields of the visible tab.
        lanYunZongDaiTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        lanYunZongDaiFormPersonal.setVisibility(View.VISIBLE);
                        lanYunZongDaiFormCompany.setVisibility(View.GONE);
                        type = "1";
                        break;
                    case 1:
                        lanYunZongDaiFormPersonal.setVisibility(View.GONE);
                        lanYunZongDaiFormCompany.setVisibility(View.VISIBLE);
                        type = "2";
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        sharedPreferencesHelper = new SharedPreferencesHelper(LanYunZongDaiFormActivity.this, "userDateSet");
        // Read once here; every later request in this activity reuses these two values.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // Both requests start together and their replies may arrive in either order; onHttpSuccess
        // tells them apart by request code.
        post(BaseInterface.class.getSimpleName(), GET_LANYUNZONGDAI,
                ApiManager.getInstance().getApiService().getLanYunZongDaiProgress(token,
                        userId), this, true);
        post(BaseInterface.class.getSimpleName(), GET_USER_INFO,
                ApiManager.getInstance().getApiService().getUserInfo(token,
                        userId), this, false);

        // Stays hidden until the progress reply reports that an application exists.
        lanYunZongDaiFormStatusLayout.setVisibility(View.GONE);

        // Each watcher below follows the same pattern: after every edit it copies the whole text
        // into its field, and a non-empty value switches the submit button to the selected
        // background. Nothing switches the background back, so once any field has held text the
        // button stays highlighted even after it is cleared.
        lanYunZongDaiFormNameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                if (name.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormPhoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if (phone.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormidnumberEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                idNumber = s.toString();
                if (idNumber.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormAlipayEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                aliPay = s.toString();
                if (aliPay.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormCompanyNameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyName = s.toString();
                if (companyName.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormCodeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString();
                if (code.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormFaRenEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                faRenName = s.toString();
                if (faRenName.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormCompanyPhoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyPhone = s.toString();
                if (companyPhone.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
        lanYunZongDaiFormCompanyAlipayEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                companyAlipay = s.toString();
                if (companyAlipay.length() > 0) {
                    lanYunZongDaiFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lan_yun_zong_dai_form_btn_back:
                finish();
                break;
            case R.id.lan_yun_zong_dai_form_btn_license:
                // Opens the agreement text in UserProtocol_Activity from a fixed title and
                // address.
                UserProtocol_Activity.startUserProtocol(LanYunZongDaiFormActivity.this, "蓝云总代推广协议", "http://203.0.113.10:8080/lyzd.html");
                break;
            case R.id.lan_yun_zong_dai_form_submit_btn:
                // Checks run in order and stop at the first failure with a single toast, so the
                // user sees only the earliest problem. For example, with name and phone both
                // empty, only the name message appears.
                if ("1".equals(type)) {
                    if (name.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "名字不能为空");
                        return;
                    }
                    if (phone.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "联系电话不能为空");
                        return;
                    }
                    if (idNumber.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "身份证号码不能为空");
                        return;
                    }
                    if (aliPay.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "收款信息不能为空");
                        return;
                    }
                    if (!lanYunZongDaiFormProtocolCheckBox.isChecked()) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请先同意协议");
                        return;
                    }
                    // The amount from the user-info reply is compared only after the required
                    // fields and the agreement pass. Below 18000, for example 12000.0, the dialog
                    // opens and nothing is posted; at 18000 or more the code goes on to the post.
                    if (accumulatedAmount < 18000) {
                        View dialogView = getLayoutInflater().inflate(R.layout.lanyunzongdai_bg_dialog,null);
                        AlertDialog.Builder alb = new AlertDialog.Builder(this);
                        alb.setView(dialogView);
                        AlertDialog mDialog = alb.create();
                        // A ColorDrawable of color 0 is fully transparent, so only the inflated
                        // layout's own drawing shows around the dialog.
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        // Tapping outside closes the dialog and leaves the form open with its
                        // input intact.
                        mDialog.setCanceledOnTouchOutside(true);
                        mDialog.show();
                        ImageView button = (ImageView) dialogView.findViewById(R.id.lanyunzongdai_dialog_bottom_btn);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens PayActivity and finishes this form, so it is no longer on
                                // the back stack when the user leaves payment.
                                startActivity(new Intent(LanYunZongDaiFormActivity.this, PayActivity.class));
                                finish();
                            }
                        });
                        return;
                    }
                    // The personal branch sends empty strings for the two company-only parameters.
                    post(BaseInterface.class.getSimpleName(), SAVE_LANYUNZONGDAI_FORM,
                            ApiManager.getInstance().getApiService().LyGeneralAgent(token, userId,
                                    type, name, phone, idNumber, aliPay, "", ""), this, true);
                } else if ("2".equals(type)) {
                    // The five company fields must be non-empty, then the agreement must be
                    // checked, and only then do the format checks run.
                    if (companyName.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "机构名称不能为空");
                        return;
                    }
                    if (code.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "统一社会信用代码不能为空");
                        return;
                    }
                    if (faRenName.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "授权联系人不能为空");
                        return;
                    }
                    if (companyPhone.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "联系电话不能为空");
                        return;
                    }
                    if (companyAlipay.length() == 0) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "收款信息不能为空");
                        return;
                    }
                    if (!lanYunZongDaiFormProtocolCheckBox.isChecked()) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请先同意协议");
                        return;
                    }
                    // These three checks read the personal-tab fields and run only when those
                    // fields hold text, so a company applicant who left the personal tab blank
                    // skips them. The phone pattern takes 11 digits, starting with 1 and then 3–9:
                    // 13812345678 passes and 12812345678 fails.
                    if (phone.length() > 0 && !phone.matches("^1[3-9]\\d{9}$")) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请输入正确的手机号");
                        return;
                    }
                    // Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
                    if (idNumber.length() > 0 && !idNumber.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)")) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请输入正确的身份证号码");
                        return;
                    }
                    // Accepts 2 to 20 characters, each a CJK ideograph, a Latin letter or the
                    // middle dot, so a single character or a name containing digits is refused.
                    if (name.length() > 0 && !name.matches("^[\\u4e00-\\u9fa5a-zA-Z·]{2,20}$")) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请输入正确的姓名");
                        return;
                    }
                    // The company phone and contact name are always format-checked, since the
                    // earlier checks already made sure they are non-empty.
                    if (!companyPhone.matches("^1[3-9]\\d{9}$")) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请输入正确的手机号");
                        return;
                    }
                    if (!faRenName.matches("^[\\u4e00-\\u9fa5a-zA-Z·]{2,20}$")) {
                        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, "请输入正确的姓名");
                        return;
                    }
                    // The company branch puts the contact name, company phone and company payee
                    // into the name, phone and payee parameters, and fills the last two with the
                    // company name and code. idNumber still comes from the personal field.
                    post(BaseInterface.class.getSimpleName(), SAVE_LANYUNZONGDAI_FORM,
                            ApiManager.getInstance().getApiService().LyGeneralAgent(token, userId,
                                    type, faRenName, companyPhone, idNumber, companyAlipay, companyName, code), this, true);
                }
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" reaches the per-request handling; any other code just shows the server
        // message, whatever the request was.
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case SAVE_LANYUNZONGDAI_FORM:
                    CommonUtils.toastShow(LanYunZongDaiFormActivity.this, result.message);
                // The toast is shown first, and the form closes after a successful save.
                finish();
                    break;
                case GET_LANYUNZONGDAI:
                    // The content is cast to a map whose "status" value selects the view below.
                    Map<String, Object> lanyunzongdai = (Map<String, Object>) result.content;
                    String status = lanyunzongdai.get("status").toString();
                    Drawable shenhe_normal = LanYunZongDaiFormActivity.this.getResources().getDrawable(R.mipmap.application_form_normal_icon);
                    // 这一步必须要做,否则不会显示.
                    shenhe_normal.setBounds(0, 0, shenhe_normal.getMinimumWidth(), shenhe_normal.getMinimumHeight());
                    Drawable shenhe_check = LanYunZongDaiFormActivity.this.getResources().getDrawable(R.mipmap.application_form_checked_icon);
                    // The checked icon takes its bounds from the normal icon's minimum size, so
                    // both icons are drawn at the same size.
                    shenhe_check.setBounds(0, 0, shenhe_normal.getMinimumWidth(), shenhe_normal.getMinimumHeight());
                    // Status "0" shows the form and hides the invite code. Status "1" shows
                    // progress with the first two steps checked. Status "2" checks all three steps
                    // and shows the invite code. Any other value leaves the views unchanged.
                    if ("0".equals(status)) {
                        lanYunZongDaiFormStatusLayout.setVisibility(View.GONE);
                        lanYunZongDaiLayout.setVisibility(View.VISIBLE);
                        lanYunZongDaiFormYaoQingMaText.setVisibility(View.GONE);
                    } else if ("1".equals(status)) {
                        lanYunZongDaiFormStatusLayout.setVisibility(View.VISIBLE);
                        lanYunZongDaiLayout.setVisibility(View.GONE);
                        lanYunZongDaiFormStatus1.setCompoundDrawables(shenhe_check, null, null, null);
                        lanYunZongDaiFormStatus2.setCompoundDrawables(shenhe_check, null, null, null);
                        lanYunZongDaiFormStatus3.setCompoundDrawables(shenhe_normal, null, null, null);
                        lanYunZongDaiFormYaoQingMaText.setVisibility(View.GONE);
                    } else if ("2".equals(status)) {
                        lanYunZongDaiFormStatusLayout.setVisibility(View.VISIBLE);
                        lanYunZongDaiLayout.setVisibility(View.GONE);
                        lanYunZongDaiFormStatus1.setCompoundDrawables(shenhe_check, null, null, null);
                        lanYunZongDaiFormStatus2.setCompoundDrawables(shenhe_check, null, null, null);
                        lanYunZongDaiFormStatus3.setCompoundDrawables(shenhe_check, null, null, null);
                        lanYunZongDaiFormYaoQingMaText.setVisibility(View.VISIBLE);
                        // The value is concatenated as is, so a missing key shows the text "null".
                        lanYunZongDaiFormYaoQingMaText.setText("您的邀请码：" + lanyunzongdai.get("invitedCode"));
                    }
                    break;
                case GET_USER_INFO:
                    // The user-info reply is a list, and only its first entry is read.
                    List<UserDate> userDateList = ((List<UserDate>) result.content);
                    userDate = userDateList.get(0);
                    // The amount arrives as a string and is parsed: "20000.5" gives 20000.5, which
                    // passes the 18000 check in onClick.
                    accumulatedAmount = Double.parseDouble(userDate.accumulatedAmount);
                    break;

            }
        } else {
            CommonUtils.toastShow(LanYunZongDaiFormActivity.this, result.message);
        }
    }

    @Override
    public void onHttpError(int requestCode, int errCode, String errMsg) {
        // Only errMsg is shown and no state changes. If the user-info request fails,
        // accumulatedAmount stays 0.0 and personal submissions keep opening the dialog.
        CommonUtils.toastShow(LanYunZongDaiFormActivity.this, errMsg);
    }
}
