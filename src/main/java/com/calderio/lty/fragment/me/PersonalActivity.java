/*
 * Shows the user's profile and lets them change nickname, gender, birthday, school, job, address,
 * avatar and inviter code, with each edit sent to the server as a request. onCreate reads userId
 * and token from shared preferences, shows the locally stored user record and starts a background
 * parse of the bundled province.json. onResume asks for fresh profile data each time the screen
 * comes to the front. Every request goes through the inherited post with this activity as
 * callback. onHttpSuccess routes each reply by request code and, for the shared UPDATE_USER_INFO
 * code, by the infoType tag the triggering handler set. Fields such as gender, birthdayStr,
 * jobStr, provinceName and nicknameStr keep the pending values so the success handler can show
 * them once the server accepts.
 */
package com.calderio.lty.fragment.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.JsonBean;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.control.ActivityCollector;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.util.GetJsonDataUtil;
import com.calderio.lty.util.PhotoUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.view.CustomDatePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONArray;

/**
 * Implements BaseInterface so that the inherited post can hand replies back through onHttpSuccess
 * and onHttpError on this activity.
 */
public class PersonalActivity extends BaseActivity implements BaseInterface {
    @BindView(R.id.personal_btn_back)
    ImageView personalBackBtn;

    @BindView(R.id.personal_change_nickname)
    LinearLayout personalChangeNickName;

    @BindView(R.id.personal_change_school)
    LinearLayout personalChangeSchool;

    @BindView(R.id.personal_change_job)
    LinearLayout personalChangeJob;

    @BindView(R.id.personal_change_sign)
    LinearLayout personalChangeSign;

    @BindView(R.id.personal_change_photo)
    CircleImageView personalChangePhoto;

    @BindView(R.id.personal_nickname_textview)
    TextView personalNicknameTextview;

    @BindView(R.id.personal_birthday_textview)
    TextView personalBirthdayTextview;

    @BindView(R.id.personal_sex_textview)
    TextView personalSexTextView;

    @BindView(R.id.personal_job_textview)
    TextView personalJobTextview;

    @BindView(R.id.personal_school_textview)
    TextView personalScloolTextview;

    @BindView(R.id.personal_address_textview)
    TextView personalAddressTextView;

    @BindView(R.id.personal_sign_textview)
    TextView personalSignTextview;

    @BindView(R.id.personal_invite_code_textview)
    TextView personalInviteCodeTextView;

    @BindView(R.id.personal_parent_invite_code_textview)
    TextView personalParentInviteCodeTextView;


    @BindView(R.id.personal_photo_layout)
    LinearLayout personPhotoLayout;

    @BindView(R.id.personal_point_textview)
    TextView personalPointTextView;

    private static final String TAG = "PersonalActivity";

    /**
     * Request codes given to post and echoed back in result.requestCode. onHttpSuccess switches on
     * them, so the four values must stay distinct.
     */
    private final int UPDATE_NICKNAME = 10014;

    private final int UPDATE_USER_INFO = 10042;

    private final int GET_USER_INFO = 10022;

    private final int UPDATE_INVITATION_CODE = 10052;

    /**
     * One popup shared by the nickname, school, job and inviter-code editors. displayUpdateDialog
     * replaces it on every open, and the success handler dismisses whichever one is current.
     */
    private PopupWindow popChangeNickName;

    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Text last confirmed in the edit popup, whatever field it was for. The nickname success
     * branch and the sign branch both read it.
     */
    private String nicknameStr;

    private String token = "";

    /**
     * Tags which field the latest UPDATE_USER_INFO request changed. onHttpSuccess checks sign,
     * sex, birthday, school, job, address and photo, and any other value only shows the toast.
     */
    private String infoType = "";

    private String userId;

    /**
     * Built by the date listener as year-month-day with no zero padding, so picker values 1999, 3
     * and 7 give 1999-3-7. It is shown in the birthday row after a successful save.
     */
    private String birthdayStr = "2025-01-31";

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Sent as 1 for the male choice and 2 for the female choice. The success branch shows the male
     * label only for 1.
     */
    private String gender = "";

    private String schoolStr = "";

    private String jobStr = "";

    private String parentInviteCode = "";

    private String tx;

    /**
     * Filled by initJsonData on a worker thread and kept aligned with options1Items. Entry i holds
     * the city names of province i, and options3Items entry i, c holds the areas of city c in that
     * province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private UserDate userDate;

    private Intent intent = null;

    /**
     * Request codes that onActivityResult matches when a camera, gallery or crop activity returns.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 101;
    private static final int REQUEST_IMAGE_CROP_FROM_CAMERA = 102;
    private static final int REQUEST_CODE_GALLERY = 103;
    private static final int REQUEST_IMAGE_CROP_FROM_GALLERY = 105;

    private Uri currentPhotoUri; // 当前照片的Uri

    private String imageName;

    private List<PermissionItem> permissions = new ArrayList<PermissionItem>();

    private String mFileSuffix = ".png";

    private String imgSrc = null;

    /**
     * Temp file the camera writes into. Its path is saved in onSaveInstanceState and restored in
     * onCreate, so a capture result can still find it if the activity is recreated while the
     * camera is in front.
     */
    private File photoFile;

    /**
     * Helper used to turn gallery and crop results into file paths for upload.
     */
    private PhotoUtils photoUtils = new PhotoUtils();

    private Uri photoURI;

    private String filePath;

    //    对应地址的列表
    private List<String> provinceList;
    /**
     * Working lists for the address picker. getCityListByProvnice and getAreaListByProvinceAndCity
     * replace them on each call, and onValueChange indexes into them.
     */
    private List<String> cityList;
    private List<String> areaList;

    //    当前所选择的地区
    private String provinceName = "北京市";
    /**
     * City and area picked so far in the address dialog. Each stage first sets them to the first
     * entry, so confirming without scrolling still has a value.
     */
    private String cityName = "";
    private String areaName = "";
    /**
     * Arrays currently displayed by the picker at the city stage and at the area stage.
     */
    private String[] array2;
    private String[] array3;

    /**
     * Stage of the address dialog. It is reset to 1 when the dialog opens, when it is cancelled
     * or when an address save succeeds.
     */
    private int step = 1;

    /**
     * Parsed provinces, index-aligned with options2Items and options3Items, used by
     * showPickerView.
     */
    private List<JsonBean> options1Items = new ArrayList<>();

    /**
     * Message codes handled by mHandler to start the JSON parse and to report its outcome.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set once initJsonData reports success. Because it is static, it outlives this activity
     * instance.
     */
    private static boolean isLoaded = false;
    private BottomSheetDialog bottomSheetDialog1;

    /**
     * Created in a field initializer, so it runs its messages on the thread that builds the
     * activity. MSG_LOAD_DATA starts a parse thread only while thread is null, which limits this
     * instance to one parse, and the worker reports back with MSG_LOAD_SUCCESS or MSG_LOAD_FAILED.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(PersonalActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Worker thread for initJsonData. Keeping it in a field is what lets MSG_LOAD_DATA avoid a
     * second parse.
     */
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path before any view work, so a capture result that arrives
        // after recreation can still upload photoFile.
        String path = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (path != null) {
            photoFile = new File(path);
        }
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);

        // userId and token come from the userDateSet preferences and fall back to empty strings.
        // Every request on this screen sends them.
        sharedPreferencesHelper = new SharedPreferencesHelper(PersonalActivity.this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();


        // Local database record for this user. Its username fills the name row until the server
        // reply replaces the whole object.
        userDate = DatabaseSaveMethod.getUserInfo(userId);
        personalNicknameTextview.setText(userDate.username);
        personalBirthdayTextview.setText("2022-6-1");


//        请求城市数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        Log.d("BaseActivity", getClass().getSimpleName());
        ActivityCollector.addActivity(PersonalActivity.this);

        // Parses province.json on the calling thread to fill provinceList, which the address
        // dialog reads as soon as it opens. The returned list is the same object and is not kept
        // here.
        getProvinceList();
    }

    @Override
    protected void onResume() {
        // Profile data is fetched on every resume, so changes made in UpdateSignActivity show up
        // when the user comes back.
        super.onResume();
//        获取个人信息
        post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, true);
    }

    /**
     * One click handler for all editable rows. Nickname, job and school share displayUpdateDialog,
     * sign opens its own screen, and gender, avatar, birthday and address build their dialogs
     * inline.
     */
    @OnClick({R.id.personal_btn_back, R.id.personal_change_nickname, R.id.personal_change_school, R.id.personal_change_job,
            R.id.personal_change_sex, R.id.personal_photo_layout, R.id.personal_change_sign,
            R.id.personal_change_birthday, R.id.personal_change_address})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_btn_back://返回
                finish();
                break;
            case R.id.personal_change_nickname://修改昵称
                displayUpdateDialog(view.getId());
                break;
            case R.id.personal_change_sex://选择性别
                // A new sheet is built on each tap. It is stored in the field so that the sex
                // success branch can dismiss it once the server accepts.
                bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
                View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.person_sex_dialog, null);
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
                bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                TextView male = bottomSheetDialog.findViewById(R.id.choose_male);
                TextView female = bottomSheetDialog.findViewById(R.id.choose_female);
                TextView cancel = bottomSheetDialog.findViewById(R.id.personal_sex_layout_cancel);
                male.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gender is sent on its own: it fills the fourth saveUserInfo slot, every
                        // other slot is empty and the file part is null.
                        gender = "1";
                        post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                                .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                        "", gender, "", "", "", "", ""), null), PersonalActivity.this, true);
                        infoType = "sex";
                    }
                });
                female.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gender = "2";
                        post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                                .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                        "", gender, "", "", "", "", ""), null), PersonalActivity.this, true);
                        infoType = "sex";

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.personal_photo_layout:
                ArrayList<String> arrayList = new ArrayList<>();
                String takePhoto = "拍照";
                String selectFromGallery = "从相册选取";

                arrayList.add(takePhoto);
                arrayList.add(selectFromGallery);

                // Set before the chooser opens, so the photo success branch runs whichever source
                // the image comes from.
                infoType = "photo";
                CharSequence[] charSequences = arrayList.toArray(new CharSequence[arrayList.size()]);
                // The item order sets which: 0 is the camera and 1 is the gallery.
                AlertDialog.Builder alert = new AlertDialog.Builder(PersonalActivity.this, R.style.CustomAlertDialogTheme);
                alert.setItems(charSequences, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:


                                // Only the camera item goes into this request. The storage items
                                // appended to the permissions field are dropped: the gallery branch
                                // clears that field before filling it.
                                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                                permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                                permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                                permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                HiPermission.create(PersonalActivity.this)
                                        .title("调用相机权限说明")
                                        .permissions(permissionItems)
                                        .msg("需要相机权限才能拍照上传照片")
                                        .animStyle(R.style.PermissionAnimModal)
                                        .style(R.style.PermissionDefaultGreenStyle)
                                        .checkMutiPermission(new PermissionCallback() {//权限请求结果回调
                                            @Override
                                            public void onClose() {
                                                // Closing either permission prompt only dismisses
                                                // the chooser.
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Starts the camera when HiPermission reports the
                                                // flow finished. The image comes back in
                                                // onActivityResult under REQUEST_IMAGE_CAPTURE.
                                                dispatchTakePictureIntent(PersonalActivity.this, REQUEST_IMAGE_CAPTURE);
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
                            case 1:
//                                从相册选取
                                permissions.clear();
                                // The list was just cleared, so each gallery request holds exactly
                                // these two storage items, whatever earlier taps appended.
                                permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                                permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                HiPermission.create(PersonalActivity.this)
                                        .title("存储空间/照片/设备信息权限说明")
                                        .permissions(permissions)
                                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                        .animStyle(R.style.PermissionAnimModal)
                                        .style(R.style.PermissionDefaultGreenStyle)
                                        .checkMutiPermission(new PermissionCallback() {//权限请求结果回调
                                            @Override
                                            public void onClose() {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onFinish() {
                                                // The picked image comes back in onActivityResult
                                                // under REQUEST_CODE_GALLERY.
                                                openSystemGallery(PersonalActivity.this);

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
                alert.create().show();
                break;
            case R.id.personal_change_birthday:

                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
                //        获取自定布局
                View dialogView = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.person_birthday_layout, null);
                builder.setView(dialogView);

                CustomDatePicker datePicker = dialogView.findViewById(R.id.date_picker);
                // A one-element array lets the anonymous listeners set and read the flag. It stays
                // false unless the picker reports a change, so closing without scrolling sends
                // nothing.
                final boolean[] dateChanged = {false};
                TextView picCancel = dialogView.findViewById(R.id.person_birthday_cancel);

//        创建一个AlertDialog
                AlertDialog dialog = builder.create();

                dialog.show();
//        设置弹窗的位置
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                // Every scroll overwrites birthdayStr, so the value saved is the last date shown.
                datePicker.setOnDateChangedListener(new CustomDatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(CustomDatePicker picker, int year, int month, int day) {
                        birthdayStr = year + "-" + month + "-" + day;
                        dateChanged[0] = true;
                    }
                });

//                弹窗取消时保存生日
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // The save happens only on cancel, for example a back press or a tap outside.
                    // dismiss() from the cancel text does not trigger this listener.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!dateChanged[0]) {
                            return;
                        }
                        // The birthday goes in the third saveUserInfo slot, with no file part.
                        post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                                .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                        birthdayStr, "", "", "", "", "", ""), null), PersonalActivity.this, true);
                        infoType = "birthday";
                    }
                });

                picCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.personal_change_job://更改职业
                displayUpdateDialog(view.getId());
                break;
            case R.id.personal_change_sign:
//            更改个性签名
                Intent intent = new Intent(PersonalActivity.this, UpdateSignActivity.class);
                // Passes the current intro to the editor. The row shows the new value after the
                // GET_USER_INFO refresh in onResume.
                intent.putExtra("sign", userDate.intro);
                startActivity(intent);
                break;
            case R.id.personal_change_school://更改学校
                displayUpdateDialog(view.getId());
                break;
            case R.id.personal_change_address://地址
                List<String> stringList = provinceList;

                // Province names become the picker's display strings, in province.json order.
                String[] array = stringList.toArray(new String[stringList.size()]);

                AlertDialog.Builder addressBuilder = new AlertDialog.Builder(PersonalActivity.this);

                //        获取自定布局
                View addressView = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.person_region_layout, null);
                addressBuilder.setView(addressView);

                TextView provinceTextView = addressView.findViewById(R.id.person_region_province);
                TextView cityTextView = addressView.findViewById(R.id.person_region_city);
                TextView areaTextView = addressView.findViewById(R.id.person_region_area);
                TextView okBtn = addressView.findViewById(R.id.person_region_btn_ok);


                NumberPicker pickerCity = addressView.findViewById(R.id.person_region_picker);
//                获取省份
                pickerCity.setDisplayedValues(array);
//                1.让控件失去焦点
                pickerCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerCity.setSelectionDividerHeight(0);
                // At this stage values run from 1 to size, so value v shows array entry v-1. The
                // later stages switch to 0-based ranges, which is why onValueChange subtracts 1
                // only at step 1.
                pickerCity.setMinValue(1);
                pickerCity.setMaxValue(provinceList.size());
                step = 1;
                // Raising the minimum to 1 moves the current value to 1, so provinceName starts as
                // the first province.
                provinceName = provinceList.get(pickerCity.getValue() - 1);

                AlertDialog dialog1 = addressBuilder.create();

                dialog1.show();
                Window window1 = dialog1.getWindow();
                // Cancelling resets the stage so that the next confirm flow starts from provinces
                // again.
                dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        step = 1;
                    }
                });
                if (window1 != null) {
                    window1.setGravity(Gravity.BOTTOM);
                    window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));


                // One picker is reused for all three levels, and step decides which name a scroll
                // updates.
                pickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        switch (step) {
                            case 1:
                                provinceName = provinceList.get(picker.getValue() - 1);
                                break;
                            case 2:
                                // Cities and areas use 0-based values, so the value indexes the
                                // list directly.
                                cityName = cityList.get(picker.getValue());
                                break;
                            case 3:
                                areaName = areaList.get(picker.getValue());
                                break;
                        }
                    }
                });

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each confirm advances one level. Step 1 loads cities, step 2 loads
                        // areas, and step 3 sends the address.
                        switch (step) {
                            case 1:
//                                选好省份，进入城市选择
                                step = 2;

                                provinceTextView.setText(provinceName);
                                provinceTextView.setTextColor(getResources().getColor(R.color.common_text_color_gray));
                                cityTextView.setTextColor(getResources().getColor(R.color.black));

                                // getCityListByProvnice rereads and reparses province.json and
                                // also stores its result in the cityList field. This local shadows
                                // the field but holds that same list, which onValueChange reads at
                                // step 2.
                                List<String> cityList = getCityListByProvnice(provinceName);
                                array2 = cityList.toArray(new String[getCityListByProvnice(provinceName).size()]);

                                cityName = array2[0];

//                                判断当前地区只有一个
                                if (array2.length == 1) {
//                                    说明当前地区只有一个，直接到区域选择
                                    cityTextView.setText(array2[0]);

                                    // A province with exactly one city skips the city stage: that
                                    // city is shown as chosen and its areas load at once, so the
                                    // next confirm saves.
                                    List<String> list3 = getAreaListByProvinceAndCity(provinceName, array2[0]);
                                    array3 = list3.toArray(new String[getAreaListByProvinceAndCity(provinceName, array2[0]).size()]);

//                                    默认取第一个
                                    areaName = array3[0];

                                    // The displayed values are cleared before the range changes
                                    // and set again after it, so the old array is never checked
                                    // against the new bounds. Five areas, for example, give a
                                    // range of 0 to 4.
                                    pickerCity.setDisplayedValues(null);
                                    pickerCity.setMinValue(0);
                                    pickerCity.setMaxValue(array3.length - 1);
                                    pickerCity.setDisplayedValues(array3);
                                    pickerCity.setValue(0);

//                                    进入城区选择
                                    step = 3;
                                } else {
                                    // A province with several cities lists them from value 0 and
                                    // stays at step 2 until the next confirm.
                                    pickerCity.setDisplayedValues(null);
                                    pickerCity.setSelectionDividerHeight(0);
                                    pickerCity.setMinValue(0);
                                    pickerCity.setMaxValue(array2.length - 1);
                                    pickerCity.setDisplayedValues(array2);
                                    pickerCity.setValue(0);
                                }
                                break;
                            case 2:
//                                选好城市 默认选第一区
                                step = 3;
                                cityTextView.setTextColor(getResources().getColor(R.color.common_text_color_gray));
                                areaTextView.setTextColor(getResources().getColor(R.color.black));

                                cityTextView.setText(cityName);

//                                默认区域第一个
                                List<String> list2 = getAreaListByProvinceAndCity(provinceName, cityName);
                                // Areas come from the chosen province and city, and the first one
                                // is preselected through areaName.
                                array3 = list2.toArray(new String[getAreaListByProvinceAndCity(provinceName, cityName).size()]);

                                areaName = array3[0];

                                pickerCity.setDisplayedValues(null);
                                pickerCity.setMinValue(0);
                                pickerCity.setMaxValue(array3.length - 1);
                                pickerCity.setDisplayedValues(array3);
                                pickerCity.setValue(0);
                                break;
                            // The save sends province, city and area in slots seven to nine, with
                            // jobStr in the job slot. jobStr is the last job typed on this screen,
                            // or empty. step is reset by the address success branch.
                            case 3:
//                                选好区县，保存地址
                                post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                                        .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                                "", "", "", jobStr, provinceName, cityName, areaName), null), PersonalActivity.this, true);
                                infoType = "address";
                                dialog1.dismiss();
                                break;
                        }


                    }
                });

                break;
        }
    }

    /**
     * Opens the image picker on the external images collection from this activity.
     * onActivityResult gets a content Uri in data.
     */
    public void openSystemGallery(Activity context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 调用系统相机拍照并获取图片
     * 点击按钮,调用此方法可获取系统相机拍照获取的图片 相关详细信息可在 onActivityResult 中获取到
     *
     * @param activity 当前activity
     * @param id       请求码
     */

    public void dispatchTakePictureIntent(Activity activity, int id) {
        // Runs only if some app handles ACTION_IMAGE_CAPTURE; otherwise the tap does nothing and
        // shows no message.
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Cleared first, so a failed file creation leaves photoFile null and the camera is not
            // started.
            photoFile = null;
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The authority is the package name plus .FileProvider. It must match a provider
                // declared in the manifest, or getUriForFile throws.
                currentPhotoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", photoFile);
                // With EXTRA_OUTPUT set, the camera writes the full image to that Uri.
                // onActivityResult therefore reads photoFile rather than the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
                takePictureIntent.putExtra("src", photoFile.getPath());
                activity.startActivityForResult(takePictureIntent, id);
            }
        }
    }

    /**
     * 创建拍照获取图片名称
     */
    private File createImageFile(Context context) throws IOException {
        // The stamp has day precision only. createTempFile adds a generated number between prefix
        // and suffix, so several photos on one day get distinct names in the cache dir.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getCacheDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pending camera file path so that onCreate can rebuild photoFile after a
        // process or configuration restart.
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    /**
     * Handles only RESULT_OK, so a cancelled camera or picker sends nothing. Each branch resolves
     * a local path and uploads it as the multipart part named file, with null in the birthday
     * slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_IMAGE_CAPTURE:
                    // photoFile is the file passed to the camera, or the one restored in onCreate.
                    filePath = photoFile.getPath();
                    post(TAG, UPDATE_USER_INFO, ApiManager.getInstance().getApiService().saveUserInfo(token,
                            RequestMap.saveUserInfo(userId, "", null, "", "", "", "", "", ""),
                            RequestMap.toRequestMultipartBody(filePath, "file")), PersonalActivity.this, true);

                    break;

                case REQUEST_IMAGE_CROP_FROM_CAMERA:
                    // Both crop branches upload too: the camera crop takes its path from
                    // PhotoUtils, the gallery crop from currentPhotoUri.
                    filePath = photoUtils.setCroppedImageFromCamera(this);
                    post(TAG, UPDATE_USER_INFO, ApiManager.getInstance().getApiService().saveUserInfo(token,
                            RequestMap.saveUserInfo(userId, "", null, "", "", "", "", "", ""),
                            RequestMap.toRequestMultipartBody(filePath, "file")), PersonalActivity.this, true);
                    break;
                case REQUEST_CODE_GALLERY:

                    // The picker returns a content Uri. It is kept in currentPhotoUri and turned
                    // into a file path for the upload and for the avatar set on success.
                    Uri uri = data.getData();
                    currentPhotoUri = uri;
                    filePath = photoUtils.getRealPathFromURI(this, uri);
                    post(TAG, UPDATE_USER_INFO, ApiManager.getInstance().getApiService().saveUserInfo(token,
                            RequestMap.saveUserInfo(userId, "", null, "", "", "", "", "", ""),
                            RequestMap.toRequestMultipartBody(filePath, "file")), PersonalActivity.this, true);
                    break;
                case REQUEST_IMAGE_CROP_FROM_GALLERY:
//                    裁切后的文件

                    filePath = photoUtils.getRealPathFromURI(this, currentPhotoUri);
                    post(TAG, UPDATE_USER_INFO, ApiManager.getInstance().getApiService().saveUserInfo(token,
                            RequestMap.saveUserInfo(userId, "", null, "", "", "", "", "", ""),
                            RequestMap.toRequestMultipartBody(filePath, "file")), PersonalActivity.this, true);
                    break;

            }
        }
    }

    //    解析json文件
    private List<String> getProvinceList() {
        // Rebuilds provinceList from scratch on each call and returns names in JSON order.
        provinceList = new ArrayList<>();
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String json = getJsonDataUtil.getJson(PersonalActivity.this, "province.json");
        ArrayList<JsonBean> jsonBeanArrayList = parseData(json);
        for (int i = 0; i < jsonBeanArrayList.size(); i++) {
            provinceList.add(jsonBeanArrayList.get(i).getName());
        }
        return provinceList;
    }

    /**
     * Scans every city of every province but keeps only those whose province name equals the
     * argument exactly. An unknown name gives an empty list.
     */
    private List<String> getCityListByProvnice(String provnice) {
        cityList = new ArrayList<>();

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String json = getJsonDataUtil.getJson(PersonalActivity.this, "province.json");
        ArrayList<JsonBean> jsonBeanArrayList = parseData(json);
        for (int i = 0; i < jsonBeanArrayList.size(); i++) {
            for (int j = 0; j < jsonBeanArrayList.get(i).getCityList().size(); j++) {
                if (jsonBeanArrayList.get(i).getName().equals(provnice)) {
                    String city = jsonBeanArrayList.get(i).getCityList().get(j).getName();
                    cityList.add(city);
                }
            }
        }
        return cityList;
    }

    /**
     * Collects the areas of each city whose name matches inside the matching province. If a
     * province listed the same city twice, both area lists would be appended.
     */
    private List<String> getAreaListByProvinceAndCity(String provnice, String city) {
        areaList = new ArrayList<>();

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String json = getJsonDataUtil.getJson(PersonalActivity.this, "province.json");
        ArrayList<JsonBean> jsonBeanArrayList = parseData(json);
        for (int i = 0; i < jsonBeanArrayList.size(); i++) {
            for (int j = 0; j < jsonBeanArrayList.get(i).getCityList().size(); j++) {
                if (jsonBeanArrayList.get(i).getName().equals(provnice)) {
                    String curProvnice = jsonBeanArrayList.get(i).getCityList().get(j).getName();
                    if (curProvnice.equals(city)) {
                        String city1 = jsonBeanArrayList.get(i).getCityList().get(j).getName();
                        areaList.addAll(jsonBeanArrayList.get(i).getCityList().get(j).getArea());
                    }

                }
            }
        }
        return areaList;
    }

    /**
     * Builds a three-level picker from options1Items, options2Items and options3Items. It depends
     * on initJsonData having filled them, and saves the chosen names directly as the address.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PersonalActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
//返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Each level falls back to an empty string when its list is empty, so the saved
                // address keeps only the levels that have entries.
                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // The three names are joined without separators, so province A, city B and area C
                // give ABC.
                tx = opt1tx + opt2tx + opt3tx;
                post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                        .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                "", "", "", jobStr, opt1tx, opt2tx, opt3tx), null), PersonalActivity.this, true);
                infoType = "address";
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker takes the three lists as-is, so their indexes must stay aligned per province
        // and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // A code of 1 means the server accepted the request. Any other code just shows the
        // server's message.
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case UPDATE_NICKNAME:
//                    修改昵称成功
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                    personalNicknameTextview.setText(nicknameStr);
                    userDate.username = nicknameStr;
                    userDate.save();
                    break;
                // Every profile field except nickname and inviter code shares this code, so
                // infoType picks the row to update.
                case UPDATE_USER_INFO:
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
                    if ("sign".equals(infoType)) {
//                        修改了 个性签名
                        popChangeNickName.dismiss();
                        personalSignTextview.setText(nicknameStr);

                    } else if ("sex".equals(infoType)) {
//                        修改了性别
                        bottomSheetDialog.dismiss();
                        // Any gender other than 1 shows the female label.
                        if ("1".equals(gender)) {
                            personalSexTextView.setText("男");
                        } else {
                            personalSexTextView.setText("女");
                        }
                    } else if ("birthday".equals(infoType)) {
                        // Shows the string built by the date listener, not the server's format.
                        personalBirthdayTextview.setText(birthdayStr);
//                        修改了生日
                    } else if ("school".equals(infoType)) {
//                        修改了学校
                        popChangeNickName.dismiss();
                        // The school and job popups stay open until this success branch dismisses
                        // them, so a rejected value can be edited again.
                        personalScloolTextview.setText(schoolStr);
                    } else if ("job".equals(infoType)) {
//                        修改了职业
                        popChangeNickName.dismiss();
                        personalJobTextview.setText(jobStr);
                    } else if ("address".equals(infoType)) {
//                        修改了地址
                        step = 1;
                        // Shows the names from the address dialog fields, joined without
                        // separators.
                        personalAddressTextView.setText(provinceName + cityName + areaName);
                    } else if ("photo".equals(infoType)) {
//                        修改了头像
                        personalChangePhoto.setImageURI(Uri.parse(filePath));

                    }
                    break;
                case GET_USER_INFO:
//                    获取用户信息成功
                    List<UserDate> userDate1 = (List<UserDate>) result.content;
                    // Takes the first record of the reply and replaces the local database object.
                    // Later nickname saves and prefills then act on the server's record.
                    userDate = userDate1.get(0);
                    Log.d("TAG", "FFFF" + userDate);
                    personalInviteCodeTextView.setText(userDate.InvitationCode);
                    personalPointTextView.setText(userDate.integralCount);

                    // A null inviter code leaves the row as it is. An empty one shows the 可填写
                    // label, which the next check treats as editable.
                    if (userDate.newInvitationCode != null) {
                        if (userDate.newInvitationCode.length() != 0) {
                            personalParentInviteCodeTextView.setText(userDate.newInvitationCode);
                        } else {
                            personalParentInviteCodeTextView.setText("可填写");
                        }
                    }
                    // The row is clickable only while it shows 可填写. Any other text disables the
                    // view, so a recorded inviter cannot be changed here.
                    if (personalParentInviteCodeTextView.getText().toString().equals("可填写")) {
                        personalParentInviteCodeTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayUpdateDialog(v.getId());
                            }
                        });
                    } else {
//                        设置可点击取消
                        personalParentInviteCodeTextView.setEnabled(false);
                    }
//                    解析个性签名
                    if (userDate.intro != null && userDate.intro.length() != 0) {
                        personalSignTextview.setText(userDate.intro);
                    }

                    // A missing sex becomes 0, which the check below shows with the female label,
                    // as for any value other than 1.
                    if (userDate.sex == null) {
                        userDate.sex = "0";
                    }

//                    解析性别

                    if (userDate.sex != null || userDate.sex.length() != 0) {

                        if (userDate.sex.equals("1")) {
                            personalSexTextView.setText("男");
                        } else {
                            personalSexTextView.setText("女");
                        }
                    }
//                    解析生日
                    if (userDate.birthday != null && userDate.birthday.length() != 0) {
                        personalBirthdayTextview.setText(userDate.birthday);
                    }
//                    解析学校
                    if (userDate.school != null && userDate.school.length() != 0) {
                        personalScloolTextview.setText(userDate.school);
                    }
//                    解析职业
                    if (userDate.job != null && userDate.job.length() != 0) {
                        personalJobTextview.setText(userDate.job);
                    }
//                    解析省市区
                    if (userDate.addrProvince != null && userDate.addrProvince.length() != 0) {
                        personalAddressTextView.setText(userDate.addrProvince + userDate.addrCity + userDate.addrArea);
                    }
                    // Returning here only skips the avatar load, because nothing follows the
                    // switch.
                    if (userDate.imageUrl == null) {
                        return;
                    } else if (userDate.imageUrl != null || userDate.imageUrl.length() != 0) {
                        Glide.with(this).load(userDate.imageUrl).into(personalChangePhoto);
                    }

                    break;
                // The inviter code is shown only after the server confirms. The popup was already
                // dismissed when the request went out.
                case UPDATE_INVITATION_CODE:
//                    修改邀请码成功

                    personalParentInviteCodeTextView.setText(parentInviteCode);
                    break;
            }
        } else {
            // Any non-success code, whatever the request, only shows the server's message; dialogs
            // left open by their handlers stay open.
            Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Transport-level failures show the message only, so the pending popups and sheets stay open.
     */
    @Override
    public void onHttpError(int code, int msgRequestCode, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one popup for the nickname, school, job and inviter-code rows. viewID picks the
     * title, the prefill and which request the confirm button sends.
     */
    private void displayUpdateDialog(int viewID) {
        popChangeNickName = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.modify_nickname_layout, null);
        popChangeNickName.setContentView(view);
        popChangeNickName.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popChangeNickName.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popChangeNickName.setOutsideTouchable(true);
        // A focusable popup lets the EditText get keyboard input and lets back press close it.
        popChangeNickName.setFocusable(true);


        // A background drawable is set so that touches outside can close the popup.
        popChangeNickName.setBackgroundDrawable(new ColorDrawable(0));
        popChangeNickName.setAnimationStyle(R.style.PopupAnimationFromBottom);
        // The photo view only lends its window. The popup is centred in that window.
        popChangeNickName.showAtLocation((View) findViewById(R.id.personal_change_photo), Gravity.CENTER, 0, 0);


        EditText updateNickNameEdittext = view.findViewById(R.id.modify_nickname_edittext);

        TextView cancel = view.findViewById(R.id.modify_nickname_cancel);

        TextView updateNickNameConfirm = view.findViewById(R.id.modify_nickname_ok);

        TextView updateNickNameTitle = view.findViewById(R.id.modify_layout_title);

        // Title and prefill come from the clicked row. The inviter editor starts empty.
        if (viewID == R.id.personal_change_nickname) {
            updateNickNameTitle.setText("请输入昵称");
            updateNickNameEdittext.setText(userDate.username);
        } else if (viewID == R.id.personal_change_school) {
            updateNickNameTitle.setText("请输入学校名称");
            updateNickNameEdittext.setText(userDate.school);
        } else if (viewID == R.id.personal_change_job) {
            updateNickNameTitle.setText("请输入您的职业");
            updateNickNameEdittext.setText(userDate.job);
        } else if (viewID == R.id.personal_parent_invite_code_textview) {
            updateNickNameTitle.setText("请输入邀请人");
        }


        updateNickNameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when confirm is pressed, and empty input is rejected per field
                // with its own toast.
                nicknameStr = updateNickNameEdittext.getText().toString();

                if (viewID == R.id.personal_change_nickname) {
//                    点击了修改昵称
                    if (nicknameStr.length() == 0) {
                        Toast.makeText(PersonalActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        post(TAG, UPDATE_NICKNAME, ApiManager.getInstance()
                                .getApiService().updateNickName(token, userId, nicknameStr), PersonalActivity.this, true);
                        // The nickname popup closes as soon as the request goes out, unlike school
                        // and job, which wait for success.
                        popChangeNickName.dismiss();
                        infoType = "nickname";
                    }
                } else if (viewID == R.id.personal_change_school) {
//                    点击修改了学校
                    updateNickNameTitle.setText("请输入学校名称");
                    schoolStr = nicknameStr;
                    if (schoolStr.length() == 0) {
                        Toast.makeText(PersonalActivity.this, "学校名称不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // School goes in the fifth saveUserInfo slot, and every other slot is
                        // empty.
                        post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                                .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                        "", "", schoolStr, "", "", "", ""), null), PersonalActivity.this, true);
                        infoType = "school";

                    }
                } else if (viewID == R.id.personal_change_job) {
//                    点击修改了职业
                    updateNickNameTitle.setText("请输入您的职业");
                    jobStr = nicknameStr;
                    if (jobStr.length() == 0) {
                        Toast.makeText(PersonalActivity.this, "职业不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Job goes in the sixth slot. jobStr keeps it for later address saves,
                        // which also send this slot.
                        post(TAG, UPDATE_USER_INFO, ApiManager.getInstance()
                                .getApiService().saveUserInfo(token, RequestMap.saveUserInfo(userId, "",
                                        "", "", "", jobStr, "", "", ""), null), PersonalActivity.this, true);
                        infoType = "job";
                    }
                } else if (viewID == R.id.personal_parent_invite_code_textview) {
//                    点击了修改邀请码
                    parentInviteCode = nicknameStr;
                    updateNickNameTitle.setText("请输入您的邀请人");
                    // An inviter code is rejected when empty or equal to the user's own
                    // InvitationCode, and only then sent.
                    if (parentInviteCode.length() == 0) {
                        Toast.makeText(PersonalActivity.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (parentInviteCode.equals(userDate.InvitationCode)) {
//                        不能填写自己的邀请码
                        Toast.makeText(PersonalActivity.this, "不能填写自己的邀请码", Toast.LENGTH_SHORT).show();
                    } else {
                        // This request sends userId and the code without the token.
                        post(TAG, UPDATE_INVITATION_CODE, ApiManager.getInstance()
                                .getApiService().UpdateInvitationCode(userId, parentInviteCode), PersonalActivity.this, true);
                        popChangeNickName.dismiss();
                    }
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popChangeNickName.dismiss();
            }
        });

    }

    /**
     * Runs on the worker thread started by MSG_LOAD_DATA. It builds the province, city and area
     * lists that showPickerView needs.
     */
    private void initJsonData() {//   解析数据

        GetJsonDataUtil getJson = new GetJsonDataUtil();
        String JsonData = getJson.getJson(PersonalActivity.this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // The lists are appended to, not reset. A province with 2 cities adds one entry of 2 names
        // to options2Items and one entry of 2 area lists to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // A copy of each city's area list is taken, so the picker lists do not share the
                // JsonBean's list.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);/*添加该省所有市类型的数据*/

            options3Items.add(Province_AreaList);/*添加该省所有地区类型的数据*/
        }
        // If parseData failed it has already posted MSG_LOAD_FAILED and returned a partial or
        // empty list, so both messages can arrive.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses a JSON array and converts each element to a JsonBean with Gson. It is called from
     * both the main thread and the worker thread.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析

        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            // optJSONObject gives null for an element that is not an object, and the toString call
            // then throws into the catch below.
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // On any failure the entries parsed so far are kept, and the handler shows a Parse
            // Failed toast.
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        // Never returns null: malformed input gives a partial or empty list.
        return detail;
    }
}
