/*
 * Collects an application form (name, phone, ID number, payment account, and front and back
 * ID-card photos), checks it and uploads it as a multipart request, or shows a three-step progress
 * display when the server already holds an application. onCreate reads the user id and token from
 * shared preferences and sends two requests, a status query and a user-info query; their answers
 * arrive in onHttpSuccess, matched by request code. Text watchers copy each field into a String
 * field that onClick checks on submit, and the phone field shows a masked form while realPhone
 * keeps the digits. Photos come from the camera or the gallery through getShenFenZhengPhoto, and
 * onActivityResult stores their paths in filePath1 or filePath2 according to fileType.
 */
package com.calderio.lty.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.activity.login.UserProtocol_Activity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.PhotoUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import net.igenius.customcheckbox.CustomCheckBox;

public class LanYunDaShiApplicationFormActivity extends BaseActivity implements View.OnClickListener, BaseInterface {

    /**
     * Views are injected by ButterKnife.bind in onCreate, so none of these may be touched before
     * that call.
     */
    @BindView(R.id.application_form_btn_back)
    ImageView applicationFormBtnBack;
    @BindView(R.id.application_form_btn_license)
    TextView applicationFormBtnLincense;
    @BindView(R.id.application_form_yaoqingma_text)
    TextView applicationFormYaoQingMaText;
    @BindView(R.id.application_form_status1)
    TextView applicationFormStatus1;
    @BindView(R.id.application_form_status2)
    TextView applicationFormStatus2;
    @BindView(R.id.application_form_status3)
    TextView applicationFormStatus3;
    @BindView(R.id.application_form_status_layout)
    LinearLayout applicationFormStatusLayout;
    @BindView(R.id.application_form_name_edittext)
    EditText applicationNameEditext;
    @BindView(R.id.application_form_idnumber_edittext)
    EditText applicationidNumberEditext;
    @BindView(R.id.application_form_alipay_edittext)
    EditText applicationAlipayEditext;
    @BindView(R.id.application_form_phone_edittext)
    EditText applicationPhoneEditext;
    @BindView(R.id.application_form_protocol_checkbox)
    CustomCheckBox applicationFormProtocolCheckBox;
    @BindView(R.id.application_form_submit_btn)
    Button applicationFormSubmitBtn;
    @BindView(R.id.application_form_submit_layout)
    LinearLayout applicationFormSubmitLayout;
    @BindView(R.id.idcard_zhengmian_btn)
    ImageView idCardZhengMianBtn;
    @BindView(R.id.idcard_fanmian_btn)
    ImageView idCardFanMianBtn;

    /**
     * Read once in onCreate from the "userDateSet" preferences; an absent key yields an empty
     * string, which is then sent as is.
     */
    private String userId, token;

    /**
     * Request codes passed to post and handed back in result.requestCode, so onHttpSuccess can
     * tell the three responses apart; each must stay distinct.
     */
    private final int SAVE_APPLICATION_FORM = 10054;
    private final int GET_MASTER_SHENHE_STATE = 10055;

    /**
     * Trimmed copies of the form fields kept by the text watchers; they start empty so the submit
     * checks can call length() without a null test, and phone holds unmasked digits.
     */
    private String name = "", phone = "", idNumber = "", alipayNumber = "";

    private final int GET_USER_INFO = 10022;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 101;
    private static final int REQUEST_CODE_GALLERY = 103;
    /**
     * Permission list kept across dialog choices; the gallery branch clears it before adding its
     * own entries.
     */
    private List<PermissionItem> permissions = new ArrayList<>();
    /**
     * Target file of the camera capture; onSaveInstanceState saves its path and onCreate restores
     * it, so the captured path can still be read if the activity is recreated while the camera is
     * open.
     */
    private File photoFile = null;
    private PhotoUtils photoUtils = new PhotoUtils();
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Uri currentPhotoUri;

    /**
     * Selects which ID-card slot the next camera or gallery result fills: "file1" for the front,
     * any other value for the back.
     */
    private String fileType = "file1";

    /**
     * Holds at most 11 digits: the typing path stops appending at 11, and the paste path and
     * setPhoneNumber cut to 11.
     */
    private StringBuilder realPhone = new StringBuilder(); // 存储真实手机号
    private boolean isFormatting = false; // 防止递归调用
    private int lastCursorPosition = 0; // 记录光标位置

    /**
     * Paths of the chosen front and back photos; null until a result arrives, and submit stops
     * while either is null.
     */
    private String filePath1, filePath2;

    private UserDate userDate;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation, restores the pending camera file and the slot selection written by
        // onSaveInstanceState; a missing "photoFile" key leaves photoFile null.
        if (bundle != null) {
            String path = bundle.getString("photoFile");
            photoFile = path == null ? null : new File(path);
            fileType = bundle.getString("fileType", fileType);
        }
        setContentView(R.layout.activity_lan_yun_da_shi_application_form);
        ButterKnife.bind(this);

        applicationFormBtnBack.setOnClickListener(this);
        applicationFormBtnLincense.setOnClickListener(this);
        applicationFormSubmitBtn.setOnClickListener(this);
        idCardZhengMianBtn.setOnClickListener(this);
        idCardFanMianBtn.setOnClickListener(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // Both requests go out on every creation; GET_USER_INFO later prefills the phone field.
        post("BaseInterface", GET_MASTER_SHENHE_STATE, ApiManager.getInstance().getApiService().lyMasterShengHeState(token, userId), this, true);

        post("BaseInterface", GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, true);

        applicationNameEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the trimmed text, so surrounding spaces never reach the checks or the
                // request; the selected button look is set on any non-empty value, but submit
                // still runs every check itself.
                name = s.toString().trim();
                if (name.length() > 0)
                    applicationFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
            }
        });

        applicationPhoneEditext.addTextChangedListener(new TextWatcher() {
            // Snapshot of the field before each edit; comparing its length with the new text is
            // how afterTextChanged tells typing, pasting and deleting apart.
            private String beforeText = ""; // 记录输入前的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString(); // 记录输入前的文本
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 处理文本变化，但延迟到afterTextChanged执行实际操作
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below re-enters this watcher; the flag makes that nested call return at
                // once, so the masked text is not parsed as input.
                if (isFormatting) return;

                String newText = s.toString();
                int newLength = newText.length();
                int beforeLength = beforeText.length();

                // 处理输入、删除和粘贴操作
                if (newLength == 0) {
                    // 全部删除
                    realPhone = new StringBuilder();
                    phone = "";
                    return;
                } else if (newLength > beforeLength) {
                    // 输入或粘贴操作
                    int inputLength = newLength - beforeLength;

                    // 如果是单个字符输入
                    if (inputLength == 1) {
                        // A one-character growth is taken as a digit typed at the end: the last
                        // character is read wherever the cursor was, non-digits are dropped, and
                        // the redisplay below erases anything dropped. Example: realPhone "138",
                        // typing "5" gives "1385" and the field shows "138*".
                        char inputChar = newText.charAt(newLength - 1);
                        if (Character.isDigit(inputChar)) {
                            // 追加输入的数字到真实手机号
                            if (realPhone.length() < 11) {
                                realPhone.append(inputChar);
                            }
                        }
                    } else {
                        // 粘贴操作，清理非数字字符
                        String cleaned = newText.replaceAll("[^0-9]", "");
                        // 限制最大长度为11位
                        if (cleaned.length() > 11) {
                            // The paste path rebuilds the digits from the whole field text with
                            // every non-digit stripped, so the asterisks of the mask are discarded
                            // too; the result is capped at 11.
                            cleaned = cleaned.substring(0, 11);
                        }
                        realPhone = new StringBuilder(cleaned);
                    }
                } else if (newLength < beforeLength) {
                    // 删除操作
                    int deleteCount = beforeLength - newLength;
                    // Works because maskPhone keeps one display character per digit, so the count
                    // of characters removed from the field equals the count of digits to drop from
                    // the end. Example: "138****56" cut to 7 characters drops two digits, leaving
                    // "1381234".
                    int newRealLength = Math.max(0, realPhone.length() - deleteCount);

                    // 更新真实手机号
                    realPhone = new StringBuilder(realPhone.substring(0, newRealLength));
                }

                // Reached for typing, paste and deletion, and for an equal-length replacement,
                // which leaves realPhone unchanged and only restores the masked display.
                phone = realPhone.toString();
                if (phone.length() > 0) applicationFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);

                // 更新显示
                isFormatting = true;
                String maskedText = maskPhone(phone);
                // The cursor is forced to the end because every edit is handled as if it happened
                // there.
                applicationPhoneEditext.setText(maskedText);

                // 设置光标到末尾
                applicationPhoneEditext.setSelection(maskedText.length());
                isFormatting = false;
            }
        });

        applicationidNumberEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the name field: the trimmed value is what submit checks and
                // sends.
                idNumber = s.toString().trim();
                if (idNumber.length() > 0)
                    applicationFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
            }
        });

        applicationAlipayEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern again; the trimmed value is sent as the payment account.
                alipayNumber = s.toString().trim();
                if (alipayNumber.length() > 0)
                    applicationFormSubmitBtn.setBackgroundResource(R.mipmap.login_bg_btn_selected);
            }
        });
    }

    /**
     * Masks a digit string without changing its length: up to 3 characters are shown as is, up to
     * 7 the first three plus one asterisk per further digit, and beyond that the first three, four
     * asterisks and everything from index 7. Examples: "13812" becomes "138**", "13812345678"
     * becomes "138****5678"; null or empty gives "".
     */
    private String maskPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) return "";
        int length = phoneNumber.length();
        if (length <= 3) return phoneNumber; // 长度不足3，直接显示

        if (length <= 7) { // 显示前3位和后续*
            StringBuilder sb = new StringBuilder(phoneNumber.substring(0, 3));
            for (int i = 3; i < length; i++) {
                sb.append("*");
            }
            return sb.toString();
        }

        // 显示前3位，中间****，最后4位
        return phoneNumber.substring(0, 3) + "****" +
                phoneNumber.substring(7, length);
    }

    /**
     * Sets the stored digits and the display in one step: non-digits are stripped, the result is
     * capped at 11, and isFormatting is raised first so the phone watcher ignores the setText it
     * triggers. Example: "138-1234-5678" stores "13812345678" and shows "138****5678".
     */
    public void setPhoneNumber(String newPhone) {
        if (newPhone == null) newPhone = "";

        // 清理非数字字符
        String cleaned = newPhone.replaceAll("[^0-9]", "");
        if (cleaned.length() > 11) {
            cleaned = cleaned.substring(0, 11);
        }

        isFormatting = true;
        realPhone = new StringBuilder(cleaned);
        phone = cleaned;

        // 更新显示
        String maskedText = maskPhone(cleaned);
        applicationPhoneEditext.setText(maskedText);

        // 设置光标到末尾
        if (maskedText.length() > 0) {
            applicationPhoneEditext.setSelection(maskedText.length());
        }

        isFormatting = false;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view among the five registered in onCreate.
        switch (view.getId()) {
            case R.id.application_form_btn_back:
                finish();
                break;
            case R.id.application_form_btn_license:
                // Opens the protocol page in UserProtocol_Activity with a title and a page
                // address.
                UserProtocol_Activity.startUserProtocol(this, "蓝云大使推广协议", "http://203.0.113.10:8080/YunpanAPP-LYDS.html");
                break;
            case R.id.application_form_submit_btn:
                // Checks run in a fixed order and stop at the first failure with a toast:
                // emptiness of the four text fields, the protocol checkbox, both photos, then
                // formats, so an empty field is reported before a malformed one.
                if (name.length() == 0) {
                    CommonUtils.toastShow(this, "名字不能为空");
                    return;
                }
                if (phone.length() == 0) {
                    CommonUtils.toastShow(this, "联系电话不能为空");
                    return;
                }
                if (idNumber.length() == 0) {
                    CommonUtils.toastShow(this, "身份证号码不能为空");
                    return;
                }
                if (alipayNumber.length() == 0) {
                    CommonUtils.toastShow(this, "收款信息不能为空");
                    return;
                }
                if (!applicationFormProtocolCheckBox.isChecked()) {
                    CommonUtils.toastShow(this, "请先同意协议");
                    return;
                }

                if (filePath1 == null) {
                    CommonUtils.toastShow(this, "请上传身份证正面照片");
                    return;
                }

                if (filePath2 == null) {
                    CommonUtils.toastShow(this, "请上传身份证反面照片");
                    return;
                }

                // Accepts 11 digits that start with 1 followed by a digit from 3 to 9;
                // "13812345678" passes, "12812345678" fails at the second digit.
                if (!phone.matches("^1[3-9]\\d{9}$")) {
                    CommonUtils.toastShow(this, "请输入正确的手机号");
                    return;
                }

                // Accepts 15 digits, 18 digits, or 17 digits followed by X or x; only the shape is
                // checked, no check digit is computed.
                if (!idNumber.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)")) {
                    CommonUtils.toastShow(this, "请输入正确的身份证号码");
                    return;
                }

                // Accepts 2 to 20 characters, each a CJK ideograph in U+4E00 to U+9FA5, a Latin
                // letter or the middle dot; any space or digit fails.
                if (!name.matches("^[\\u4e00-\\u9fa5a-zA-Z·]{2,20}$")) {
                    CommonUtils.toastShow(this, "请输入正确的姓名");
                    return;
                }

                // The phone is sent from the stored digits because the field holds the masked
                // form; the other values are sent as the trimmed values checked above.
                post("BaseInterface", SAVE_APPLICATION_FORM, ApiManager.getInstance().getApiService().registerLyMaster(token, RequestMap.saveLanYunDaShiData(userId, name, phone, alipayNumber, idNumber), filePath1 == null ? null : RequestMap.toRequestMultipartBody(filePath1, "file1"), filePath2 == null ? null : RequestMap.toRequestMultipartBody(filePath2, "file2")), this, true);

                break;

            // fileType is set just after the chooser is shown; the camera or gallery result
            // arrives later, so onActivityResult sees the slot of this click.
            case R.id.idcard_zhengmian_btn:
                getShenFenZhengPhoto();
                fileType = "file1";
                break;

            case R.id.idcard_fanmian_btn:
                getShenFenZhengPhoto();
                fileType = "file2";
                break;

        }
    }

    /**
     * Saves what is needed to route a pending camera result after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
        outState.putString("fileType", fileType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave both slots and their previews as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    // The camera wrote into photoFile through the Uri given as EXTRA_OUTPUT, so
                    // its path is stored and Glide shows the image in the tapped button.
                    if ("file1".equals(fileType)) {
                        filePath1 = photoFile.getPath();
                        Glide.with(this).load(new File(filePath1)).into(idCardZhengMianBtn);
                    } else {
                        filePath2 = photoFile.getPath();
                        Glide.with(this).load(new File(filePath2)).into(idCardFanMianBtn);
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    // The gallery result carries a content Uri in data, which PhotoUtils turns
                    // into the file path used for upload.
                    currentPhotoUri = data.getData();
                    if ("file1".equals(fileType)) {
                        filePath1 = photoUtils.getRealPathFromURI(LanYunDaShiApplicationFormActivity.this, currentPhotoUri);
                        Glide.with(this).load(new File(filePath1)).into(idCardZhengMianBtn);
                    } else {
                        filePath2 = photoUtils.getRealPathFromURI(LanYunDaShiApplicationFormActivity.this, currentPhotoUri);
                        Glide.with(this).load(new File(filePath2)).into(idCardFanMianBtn);
                    }

                    break;
            }
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // For any code other than "1" only the server message is shown, whichever request it
        // answers.
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case GET_MASTER_SHENHE_STATE:
                    Log.d("TAG", result.toString());
                    // Non-null content means an application already exists: the submit area is
                    // hidden and the progress area shown.
                    Map<String, Object> shenhe_apply_state = (Map<String, Object>) result.content;
                    if (result.content != null) {
                        applicationFormStatusLayout.setVisibility(View.VISIBLE);
                        applicationFormSubmitLayout.setVisibility(View.GONE);
                        // setCompoundDrawables uses the drawables' own bounds, so both icons get
                        // bounds first; both take the normal icon's minimum size.
                        Drawable checkedDrawable = getResources().getDrawable(R.mipmap.application_form_normal_icon);
                        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),
                                checkedDrawable.getMinimumHeight());

                        Drawable checkedDrawable2 = getResources().getDrawable(R.mipmap.application_form_checked_icon);
                        checkedDrawable2.setBounds(0, 0, checkedDrawable.getMinimumWidth(),
                                checkedDrawable.getMinimumHeight());

                        // shenQingState 1, 2 and 3 mark one, two or all three steps with the
                        // checked icon; only state 3 shows the "yaoqingma" value, and any other
                        // state leaves the step icons as the layout set them.
                        if ("1".equals(shenhe_apply_state.get("shenQingState").toString())) {
                            applicationFormStatus1.setCompoundDrawables(checkedDrawable2, null, null, null);
                            applicationFormStatus2.setCompoundDrawables(checkedDrawable, null, null, null);
                            applicationFormStatus3.setCompoundDrawables(checkedDrawable, null, null, null);
                            applicationFormYaoQingMaText.setVisibility(View.GONE);
                        } else if ("2".equals(shenhe_apply_state.get("shenQingState").toString())) {
                            applicationFormStatus1.setCompoundDrawables(checkedDrawable2, null, null, null);
                            applicationFormStatus2.setCompoundDrawables(checkedDrawable2, null, null, null);
                            applicationFormStatus3.setCompoundDrawables(checkedDrawable, null, null, null);
                            applicationFormYaoQingMaText.setVisibility(View.GONE);
                        } else if ("3".equals(shenhe_apply_state.get("shenQingState").toString())) {
                            applicationFormStatus1.setCompoundDrawables(checkedDrawable2, null, null, null);
                            applicationFormStatus2.setCompoundDrawables(checkedDrawable2, null, null, null);
                            applicationFormStatus3.setCompoundDrawables(checkedDrawable2, null, null, null);
                            applicationFormYaoQingMaText.setVisibility(View.VISIBLE);
                            applicationFormYaoQingMaText.setText("您的邀请码：" + shenhe_apply_state.get("yaoqingma"));
                        }
                    } else {
                        // No application yet, so the form stays visible and usable.
                        applicationFormStatusLayout.setVisibility(View.GONE);
                        applicationFormSubmitLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                case SAVE_APPLICATION_FORM:
                    // After a successful save the server message is shown and the screen closes.
                    CommonUtils.toastShow(this, result.message);
                    finish();
                    break;

                case GET_USER_INFO:
                    // Expects a non-empty list and uses its first entry; setText on the phone
                    // field runs the phone watcher, where a change of more than one character
                    // takes the paste path, so the digits land in realPhone and the field shows
                    // the mask.
                    List<UserDate> userDate_list = (List<UserDate>) result.content;
                    userDate = userDate_list.get(0);

                    applicationPhoneEditext.setText(userDate.telephone);
                    applicationAlipayEditext.setText(userDate.telephone);

                    break;
            }
        } else {
            CommonUtils.toastShow(this, result.message);
        }
    }

    /**
     * Launches the camera only if some app handles ACTION_IMAGE_CAPTURE and a temp file could be
     * created; otherwise nothing starts and no result arrives.
     */
    public void dispatchTakePictureIntent(Activity context, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = null;
            try {
                photoFile = createImageFile(context);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider gives the camera app a content Uri for the private cache file; the
                // authority, package name plus ".FileProvider", must match a provider declared for
                // the app or getUriForFile throws.
                currentPhotoUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".FileProvider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
                takePictureIntent.putExtra("src", photoFile.getPath());
                context.startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    private File createImageFile(Context context) throws IOException {
        // createTempFile adds a unique random part after the prefix, so repeated captures on the
        // same day still get distinct files in the cache directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getCacheDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Offers two choices by index: 0 asks for the camera permission and then takes a picture, 1
     * asks for storage permissions and then opens the gallery; each continues only from its
     * permission callback's onFinish.
     */
    private void getShenFenZhengPhoto() {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册选取");
        CharSequence[] copy_items = items.toArray(new CharSequence[items.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(LanYunDaShiApplicationFormActivity.this, R.style.CustomAlertDialogTheme);

        builder.setItems(copy_items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                switch (which) {
                    case 0:
                        // Only the camera permission in this list is requested before taking a
                        // picture.
                        List<PermissionItem> permissionItems_camera = new ArrayList<>();   //权限列表
                        permissionItems_camera.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                        permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                        HiPermission.create(LanYunDaShiApplicationFormActivity.this)
                                .title("调用相机权限说明")
                                .permissions(permissionItems_camera)
                                .msg("需要相机权限才能拍照上传照片")
                                .animStyle(R.style.PermissionAnimModal)
                                .style(R.style.PermissionDefaultGreenStyle)
                                .checkMutiPermission(new PermissionCallback() {

                                    @Override
                                    public void onClose() {
                                        // Closing either permission prompt only dismisses the
                                        // chooser.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        dispatchTakePictureIntent(LanYunDaShiApplicationFormActivity.this, REQUEST_IMAGE_CAPTURE);
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {
                                        // A refusal is only logged here.
                                        Log.d("TAG", "未获取相应权限");
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {

                                    }
                                });
                        break;

                    case 1:
                        // Cleared first so repeated gallery choices don't pile up duplicate
                        // entries in the shared list.
                        permissions.clear();
                        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                        HiPermission.create(LanYunDaShiApplicationFormActivity.this)
                                .title("存储空间/照片/设备信息权限说明")
                                .permissions(permissions)
                                .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                .animStyle(R.style.PermissionAnimModal)
                                .style(R.style.PermissionDefaultGreenStyle)
                                .checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                        openSystemGallery(LanYunDaShiApplicationFormActivity.this);
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Log.d("TAG", "未获取相应权限");
                                    }

                                    @Override
                                    public void onGuarantee(String permission, int position) {

                                    }
                                });
                        break;
                }
            }

        });

        builder.create().show();
    }

    /**
     * Picks from the external image collection; startActivityForResult is called on this activity,
     * so the chosen item's Uri returns to onActivityResult under REQUEST_CODE_GALLERY.
     */
    public void openSystemGallery(Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
}
