/*
 * Hosts the main screen: a content area that swaps cached fragments, a radio-button tab bar, and
 * two action buttons. One button opens a combined capture screen; the other opens an upload popup
 * whose entries lead to pickers, capture screens, a new-folder request and the system document
 * picker. Network calls go through the inherited post() with this class as the callback, and
 * replies arrive in onHttpSuccess or onHttpError keyed by request code; the user-info reply fills
 * userDate, which the popup later reads for its storage meter. Camera and picker results return
 * through onActivityResult, which wraps the chosen path in a one-item UploadInfo list and starts
 * UploadListActivity. Back presses go through exit(), which either moves FileFragment up a
 * directory or, at the top level, requires a second press within two seconds.
 */
package com.calderio.lty.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bytedance.ads.convert.BDConvert;
import com.calderio.lty.R;
import com.calderio.lty.absolute.CommonActivity;
import com.calderio.lty.activity.home.AllFileActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UpdataInfo;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.control.ActivityCollector;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.control.FragmentFactory;
import com.calderio.lty.control.TakePhotoActivity;
import com.calderio.lty.control.TakePhotoAndVideoActivity;
import com.calderio.lty.control.TakeVideoActivity;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.file.FileFragment;
import com.calderio.lty.fragment.HomeFragment;
import com.calderio.lty.fragment.TrainsFragment;
import com.calderio.lty.fragment.me.CunZhengFragment;
import com.calderio.lty.fragment.me.MeFragment;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.UriToPathUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Implements the navigation, radio-group and BaseInterface callbacks itself, which is why this is
 * passed both as the tab listener and as the callback argument of post().
 */
public class MainActivity extends CommonActivity implements BottomNavigationView.OnNavigationItemSelectedListener, RadioGroup.OnCheckedChangeListener, BaseInterface {
    private static final String TAG = "MainActivity";
    /**
     * Caches one fragment instance per fragment class so that switching tabs hides and shows
     * existing fragments instead of creating new ones; only setFragment adds entries.
     */
    private Map<Class, Fragment> fragmentMap = new HashMap<>();
    private RadioButton tabHome,tabCunZheng,tabTrains;
    /**
     * Maps tab and menu view ids to fragment classes; it is shared by every instance and filled
     * once in the static block, and ids without an entry give null from get().
     */
    private static SparseArray<Class> clzs = new SparseArray<>(5);
    private int position;
    private RadioGroup tabGroup;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * True during the two-second window after the first back press at the top level; exit() sets
     * it and the delayed message 0 in mHandler clears it.
     */
    private boolean extFlag = false;
    private Stack<String> stack = new Stack<>();
    private String token;
    private String userId;
    protected UpdataInfo info = new UpdataInfo();
    /**
     * Copy of the stackSize preference, re-read on every back press; exit() treats a value of 1 as
     * the top level and anything else as a nested directory.
     */
    private int stackSize = 0;

    /**
     * Request codes are final ints initialised with literals, which makes them constant variables
     * and so usable as case labels in onHttpSuccess.
     */
    private final int GET_USER_INFO = 10022;
    /**
     * Shared by many click handlers below, each of which overwrites it just before starting an
     * activity, so it holds whatever intent the last handler built.
     */
    private Intent intent = null;
    /**
     * Target file of a pending camera capture; it is carried across recreation by
     * onSaveInstanceState and onCreate so onActivityResult can still find the photo's path.
     */
    private File photoFile=null;
    /**
     * Request code tagging the create-folder call; a successful reply with this code opens
     * AllFileActivity.
     */
    private final int USER_FILE_CREATE_FOLD = 10005;

    private Uri videoUri;
    /**
     * Not final, so it cannot be a case label and is compared in the if-chain of onActivityResult;
     * its value differs from the photo and file codes, keeping the three branches apart.
     */
    private int REQUEST_CODE_VIDEO_CAPTURE=101;
    private UserDate userDate;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_FILE = 2;

    /**
     * Built during construction on the main thread, so the Callback-only constructor binds it to
     * the main looper; exit() posts message 0 here with a two-second delay.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Only what 0 is handled: it ends the double-press window, so a later single back
            // press shows the toast again instead of exiting.
            switch (message.what) {
                case 0:
                    extFlag = false;
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which in the base
            // Handler does nothing.
            return false;
        }
    });


    static {
        // Three tabs map to fragments; the add and camera buttons have no entry and are filtered
        // out in onCheckedChanged before the lookup.
        clzs.put(R.id.nav_home, HomeFragment.class);
        clzs.put(R.id.nav_file, CunZhengFragment.class);
        clzs.put(R.id.nav_me, MeFragment.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start; otherwise the capture path saved by
        // onSaveInstanceState is restored, and if none was saved photoFile stays null.
        String photoPath = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (photoPath != null) {
            photoFile = new File(photoPath);
        }


        // Only a fresh start adds FileFragment; after recreation the fragment manager restores its
        // fragments itself, and setFragment later finds them by tag instead of adding duplicates.
        if (savedInstanceState == null) {
            setFragment(FileFragment.class);
        }

        // Status-bar coloring needs API 21, so older versions keep the default window decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Fullscreen plus stable layout lets content draw beneath the now-transparent status
            // bar; the light-status-bar flag exists only from API 23, so older versions get the
            // first two flags alone.
            int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            //设置状态栏字体为黑色
            window.getDecorView().setSystemUiVisibility(color);
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added before the transparent color is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        ActivityCollector.addActivity(this);

        BDConvert.INSTANCE.init(this,this);
        // All preferences used here (groundId, userId, token, stackSize, activity, path) live in
        // the userDateSet file opened here, so the helper must exist before exit() or onResume
        // reads it.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");

        // The preference comes back as an Object and is parsed through its string form; with
        // nothing stored, the default 0 gives "0" and position 0, while a non-numeric stored value
        // would make parseInt throw.
        String groundId = sharedPreferencesHelper.getSharedPreference("groundId", 0).toString();
        position = Integer.parseInt(groundId);

        // The home background image becomes the window background and shows behind the transparent
        // status bar set above.
        getWindow().setBackgroundDrawableResource(R.mipmap.home_bg);


        // A non-null flag extra switches the screen to the trains fragment and skips the tab bar,
        // the user-info request and all button setup, so token and userId then stay null.
        String flag = getIntent().getStringExtra("flag");
        if(flag!=null){
            setFragment(TrainsFragment.class);
            // The bottom bar has no trains tab, so tabTrains stays unset and there is none to check.
            if (tabTrains != null) {
                tabTrains.setChecked(true);
            }
        }else {
            // The listener is attached before the home tab is checked, so the check below already
            // goes through onCheckedChanged.
            tabGroup = findViewById(R.id.tabGroup);
            tabCunZheng = findViewById(R.id.nav_file);
            tabGroup.setOnCheckedChangeListener(this);

            tabHome = findViewById(R.id.nav_home);
            // When nav_home is one of tabGroup's buttons, this fires onCheckedChanged, which shows
            // HomeFragment and hides the FileFragment added on a fresh start.
            tabHome.setChecked(true);
            CheckVersionTask();
            // userId and token are read here and reused by the user-info and create-folder
            // requests; an empty string is the fallback when nothing is stored.
            userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
            token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
            // The reply reaches onHttpSuccess with requestCode GET_USER_INFO; until it arrives
            // userDate is null, which the upload popup checks before drawing its storage meter.
            post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, true);


            // The camera button asks for audio, camera and storage-write permissions on every tap,
            // and only onFinish continues to the combined photo and video capture screen.
            findViewById(R.id.nav_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "", 0));
                    permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                    permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                    HiPermission.create(MainActivity.this)
                            .title("调用相机/录音/写入空间权限说明")
                            .permissions(permissionItems)
                            .msg("需要相机权限才能拍视频上传")
                            .animStyle(R.style.PermissionAnimModal)
                            .style(R.style.PermissionDefaultGreenStyle)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {
                                }
                                @Override
                                public void onFinish() {
                                    Intent intent = new Intent(MainActivity.this, TakePhotoAndVideoActivity.class);
                                    startActivity(intent);

                                }
                                @Override
                                public void onDeny(String permission, int position) {
                                    Log.d("TAG", "未获取相应权限");
                                }
                                @Override
                                public void onGuarantee(String permission, int position) {
                                }
                            });

                }
            });


            // The add button starts a permission request and then, without waiting for its
            // outcome, builds and shows the upload popup, so the popup appears whatever the
            // permission answer is.
            findViewById(R.id.nav_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                    permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                    permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                    HiPermission.create(MainActivity.this)
                            .title("存储空间/照片/设备信息权限说明")
                            .permissions(permissionItems)
                            .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                            .animStyle(R.style.PermissionAnimModal)
                            .style(R.style.PermissionDefaultGreenStyle)
                            .checkMutiPermission(new PermissionCallback() {
                                // From onClose this calls finish(), which closes the main screen
                                // itself, not just the popup.
                                @Override
                                public void onClose() {
                                    finish();
                                }
                                // When the permission flow finishes, CommonUtils.getVideoFileMD5S
                                // runs with this activity; nothing in the popup below depends on
                                // it.
                                @Override
                                public void onFinish() {
//                                    获取MD5码
                                    CommonUtils.getVideoFileMD5S(MainActivity.this);
                                }
                                @Override
                                public void onDeny(String permission, int position) {
                                    Log.d("TAG", "未获取相应权限");
                                }
                                @Override
                                public void onGuarantee(String permission, int position) {
                                    Log.d("TAG", "已获取相应权限");
                                }
                            });

                    // 上传文件
                    final PopupWindow popupWindows = new PopupWindow(MainActivity.this);
                    // A new popup and view are inflated on every tap, so the listeners and the
                    // storage meter are rebuilt from the current userDate each time.
                    View upload_view = LayoutInflater.from(MainActivity.this).inflate(R.layout.file_upload_popup_window_layout, null);
                    popupWindows.setContentView(upload_view);
                    // 设置宽
                    popupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    // 设置高
                    popupWindows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindows.setAnimationStyle(R.style.PopupAnimationFromBottom);
                    // 设置一个半透明的背景
                    popupWindows.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                    // 设置点击外边可消失
                    popupWindows.setOutsideTouchable(true);
                    // The popup is shown at the bottom of the window, using the rv_files view
                    // found in the activity's layout as its anchor.
                    View rootView = findViewById(R.id.rv_files);
                    popupWindows.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                    ImageView upload_photo_btn = upload_view.findViewById(R.id.iv_photo);
                    ImageView upload_video_btn = upload_view.findViewById(R.id.iv_video);
                    ImageView upload_music_btn = upload_view.findViewById(R.id.iv_music);
                    ImageView upload_file_btn = upload_view.findViewById(R.id.iv_file);
                    ImageView upload_apk_btn = upload_view.findViewById(R.id.iv_apk);
                    LinearLayout upload_new_file_btn = upload_view.findViewById(R.id.file_new_btn);
                    ImageView upload_popup_window_close_btn = upload_view.findViewById(R.id.upload_popwindow_close_btn);
                    LinearLayout upload_file_btn_layout = upload_view.findViewById(R.id.iv_open_file_layout);

                    TextView upload_popup_window_space_textview = upload_view.findViewById(R.id.upload_popup_window_space_textview);
                    ProgressBar upload_popup_space_progress = upload_view.findViewById(R.id.upload_popup_space_progress);

                    // Skipped while the user-info reply has not arrived, which leaves the text and
                    // progress bar as they were inflated.
                    if (userDate != null) {
                    // ysySpace is labelled MB when under 1024, so dividing by 1024 gives
                    // gigabytes: "1536" gives 1.5 and the text "1.5GB / …", while "512" gives 0.5
                    // and keeps the raw "512MB".
                    double ysyspace = Double.parseDouble(userDate.ysySpace) / 1024;
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formattedNumber = decimalFormat.format(ysyspace);
                    if (ysyspace >= 1) {
                        // Total space is always shown in gigabytes with two decimals, so space
                        // "10240" gives "10.00GB"; DecimalFormat "#.##" drops trailing zeros, so
                        // 2.0 used shows as "2GB".
                        upload_popup_window_space_textview.setText(formattedNumber + "GB / " + String.format("%.2f", Double.parseDouble(userDate.space) / 1024) + "GB");
                    } else {
                        upload_popup_window_space_textview.setText(userDate.ysySpace + "MB / " + String.format("%.2f", Double.parseDouble(userDate.space) / 1024) + "GB");
                    }

                    // The progress value is used space in whole gigabytes: first rounded to two
                    // decimals with banker's rounding, then to an integer half-up; 1.5 gives 1.50
                    // then 2, and 0.4 gives 0, an empty bar.
                    BigDecimal bigDecimal = BigDecimal.valueOf(ysyspace).setScale(2, RoundingMode.HALF_EVEN);
                    BigDecimal roundedDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);

                    int roundedInt = roundedDecimal.intValue();
                    // Max is the total in whole gigabytes by integer division, so "10240" gives 10
                    // and "1500" gives 1; space must be an integer string here or parseInt throws,
                    // although parseDouble above accepts decimals.
                    upload_popup_space_progress.setMax(Integer.parseInt(userDate.space) / 1024);
                    upload_popup_space_progress.setProgress(roundedInt);
                    }
                    upload_popup_window_close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindows.dismiss();
                        }
                    });
                    // Photo opens a bottom-aligned two-choice dialog from upload_camera_layout:
                    // the first entry takes a picture, the second picks from storage.
                    upload_photo_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.upload_camera_layout, null);
                            builder.setView(dialogView);


                            TextView TakePictureText = dialogView.findViewById(R.id.upload_camera_title1);
                            TextView AlbumText = dialogView.findViewById(R.id.upload_camera_title2);
                            TextView CancelText = dialogView.findViewById(R.id.upload_camera_layout_cancel);

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                window.setGravity(Gravity.BOTTOM);
                                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                            // A ColorDrawable of 0 is fully transparent, so only the inflated
                            // layout's own background shows.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            alertDialog.setCanceledOnTouchOutside(true);


                            // The upload popup closes right after the dialog appears; the dialog's
                            // listeners keep their own references and still work.
                            popupWindows.dismiss();

                            // Take picture closes the dialog first, then requests only the camera
                            // permission and opens TakePhotoActivity from onFinish.
                            TakePictureText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    List<PermissionItem> permissionItems = new ArrayList<>();
                                    permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                    HiPermission.create(MainActivity.this)
                                            .title("调用相机权限说明")
                                            .permissions(permissionItems)
                                            .msg("需要相机权限才能拍照上传照片")
                                            .animStyle(R.style.PermissionAnimModal)
                                            .style(R.style.PermissionDefaultGreenStyle)
                                            .checkMutiPermission(new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                    alertDialog.dismiss();
                                                }
                                                @Override
                                                public void onFinish() {
                                                    Intent intent = new Intent(MainActivity.this, TakePhotoActivity.class);
                                                    startActivity(intent);
                                                }
                                                @Override
                                                public void onDeny(String permission, int position) {
                                                    Log.d("TAG", "未获取相应权限");
                                                }
                                                @Override
                                                public void onGuarantee(String permission, int position) {

                                                }
                                            });


                                }
                            });

                            // Album starts FilePickActivity at the root path "/" with upload_type
                            // extra_photo, with no permission request of its own.
                            AlbumText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    intent = new Intent(MainActivity.this, FilePickActivity.class);
                                    intent.putExtra("path", "/");
                                    intent.putExtra("upload_type", "extra_photo");
                                    startActivity(intent);
                                    alertDialog.dismiss();
                                }
                            });

                            CancelText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });
                    // Video dismisses the popup and builds its dialog after a 500 ms delay.
                    upload_video_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A Handler created inside a click listener binds to the main looper,
                            // so the delayed block runs on the UI thread where dialogs may be
                            // built.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popupWindows.dismiss();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                                    View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.upload_camera_layout, null);
                                    builder.setView(dialogView);

                                    TextView RecordText = dialogView.findViewById(R.id.upload_camera_title1);
                                    TextView AlbumText = dialogView.findViewById(R.id.upload_camera_title2);
                                    TextView CancelText = dialogView.findViewById(R.id.upload_camera_layout_cancel);

                                    // The same layout as the photo dialog is reused, with its two
                                    // entries relabelled for recording and choosing a video.
                                    RecordText.setText("录制");
                                    AlbumText.setText("选择视频");
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();

                                    Window window = alertDialog.getWindow();
                                    if (window != null) {
                                        window.setGravity(Gravity.BOTTOM);
                                        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    }
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    alertDialog.setCanceledOnTouchOutside(true);

                                    // Record requests audio, camera and storage-write permissions
                                    // and opens TakeVideoActivity from onFinish.
                                    RecordText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();


                                            List<PermissionItem> permissionItems = new ArrayList<>();
                                            permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "", 0));
                                            permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                            HiPermission.create(MainActivity.this)
                                                    .title("调用相机/录音/写入空间权限说明")
                                                    .permissions(permissionItems)
                                                    .msg("需要相机权限才能拍视频上传")
                                                    .animStyle(R.style.PermissionAnimModal)
                                                    .style(R.style.PermissionDefaultGreenStyle)
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                            alertDialog.dismiss();
                                                        }
                                                        @Override
                                                        public void onFinish() {
                                                            Intent intent = new Intent(MainActivity.this, TakeVideoActivity.class);
                                                            startActivity(intent);

                                                        }
                                                        @Override
                                                        public void onDeny(String permission, int position) {
                                                            Log.d("TAG", "未获取相应权限");
                                                        }
                                                        @Override
                                                        public void onGuarantee(String permission, int position) {
                                                        }
                                                    });

                                        }
                                    });

                                    // Choose video closes the dialog before asking for the storage
                                    // and phone-state permissions again.
                                    AlbumText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();

                                            // A fresh list is built for each tap and holds only
                                            // these three entries.
                                            List<PermissionItem> permissionItems = new ArrayList<>();
                                            permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                                            permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                                            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                            HiPermission.create(MainActivity.this)
                                                    .title("存储空间/照片/设备信息权限说明")
                                                    .permissions(permissionItems)
                                                    .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                                    .animStyle(R.style.PermissionAnimModal)
                                                    .style(R.style.PermissionDefaultGreenStyle)
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        // Closing this permission dialog calls finish() on
                                                        // the main screen, as the other storage requests do.
                                                        @Override
                                                        public void onClose() {
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onFinish() {

                                                            // The picker opens one second after the flow
                                                            // finishes; the popup is already closed by then, and
                                                            // dismissing a PopupWindow that is not showing has
                                                            // no effect.
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    intent = new Intent(MainActivity.this, FilePickActivity.class);
                                                                    intent.putExtra("path", "/");
                                                                    intent.putExtra("upload_type", "extra_video");
                                                                    startActivity(intent);

                                                                    popupWindows.dismiss();
                                                                }
                                                            }, 1000);


                                                        }

                                                        @Override
                                                        public void onDeny(String permission, int position) {
                                                            Log.d("TAG", "未获取相应权限");
                                                        }

                                                        @Override
                                                        public void onGuarantee(String permission, int position) {
                                                            Log.d("TAG", "已获取相应权限");
                                                        }
                                                    });

                                        }
                                    });

                                    CancelText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();

                                        }
                                    });


                                }
                            },500);
                        }
                    });

                    // Music goes straight to FilePickActivity with upload_type extra_music, with
                    // no permission or version check.
                    upload_music_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(MainActivity.this, FilePickActivity.class);
                            intent.putExtra("path", "/");
                            intent.putExtra("upload_type", "extra_music");
                            startActivity(intent);
                            popupWindows.dismiss();
                        }
                    });

                    // On Android 11 and later, document picking requires all-files access; without
                    // it, a dialog offers the system setting for this package, and the picker is
                    // not opened on that tap.
                    upload_file_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 安卓11开启所有文件权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    intent = new Intent(MainActivity.this, FilePickActivity.class);
                                    intent.putExtra("path", "/");
                                    intent.putExtra("upload_type", "doc");
                                    startActivity(intent);
                                    popupWindows.dismiss();
                                } else {
                                    View allfile_view = LayoutInflater.from(MainActivity.this).inflate(R.layout.all_file_permission_dialog, null);
                                    Button allfile_btn = allfile_view.findViewById(R.id.all_file_permission_btn);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setView(allfile_view);
                                    builder.setCancelable(true);
                                    AlertDialog alertDialog1 = builder.create();
                                    alertDialog1.setCanceledOnTouchOutside(false);
                                    alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    alertDialog1.show();
                                    allfile_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The settings screen is opened for this app's package
                                            // URI; once access is granted, a new tap on the entry
                                            // reaches the picker branch.
                                            intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            alertDialog1.dismiss();
                                        }
                                    });
                                }
                            } else {
                                // Below Android 11, the three storage and phone-state permissions
                                // are requested at runtime through HiPermission, in a list built
                                // for this tap.
                                List<PermissionItem> permissionItems = new ArrayList<>();
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                HiPermission.create(MainActivity.this)
                                        .title("存储空间/照片/设备信息权限说明")
                                        .permissions(permissionItems)
                                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                        .animStyle(R.style.PermissionAnimModal)
                                        .style(R.style.PermissionDefaultGreenStyle)
                                        .checkMutiPermission(new PermissionCallback() {
                                            @Override
                                            public void onClose() {
                                                finish();
                                            }

                                            @Override
                                            public void onFinish() {
                                                intent = new Intent(MainActivity.this, FilePickActivity.class);
                                                intent.putExtra("path", "/");
                                                intent.putExtra("upload_type", "doc");
                                                startActivity(intent);
                                                popupWindows.dismiss();
                                            }

                                            @Override
                                            public void onDeny(String permission, int position) {
                                                Log.d("TAG", "未获取相应权限");
                                            }

                                            @Override
                                            public void onGuarantee(String permission, int position) {
                                                Log.d("TAG", "已获取相应权限");
                                            }
                                        });
                            }
                        }
                    });
                    // APK files use the same picker with upload_type apk and no permission check.
                    upload_apk_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            intent = new Intent(MainActivity.this, FilePickActivity.class);
                            intent.putExtra("path", "/");
                            intent.putExtra("upload_type", "apk");
                            startActivity(intent);
                            popupWindows.dismiss();
                        }
                    });
                    // New folder shows an input dialog and closes the upload popup; the request is
                    // sent only when the confirm button is tapped.
                    upload_new_file_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            final View view1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                            builder.setView(view1);
                            TextView textView = view1.findViewById(R.id.file_alter_text);
                            final EditText dialogedittext = view1.findViewById(R.id.file_alter_edittext);
                            ImageView del_btn = view1.findViewById(R.id.file_alter_edittext_del);
                            Button cover_btn = view1.findViewById(R.id.file_alter_cover);
                            Button cancel_btn = view1.findViewById(R.id.file_alter_cancel);
                            textView.setText("新建文件夹");
                            dialogedittext.setHint("新建文件夹");
                            final AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            del_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The delete icon only clears the text field and leaves the
                                    // dialog open.
                                    dialogedittext.setText("");
                                }
                            });
                            cover_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Creates the folder under the root "/" with the typed text as
                                    // its name, using the token and userId loaded in onCreate; a
                                    // successful reply opens AllFileActivity from onHttpSuccess.
                                    post(TAG, USER_FILE_CREATE_FOLD, ApiManager.getInstance().getApiService().createFold(token, userId, dialogedittext.getText().toString(), "/"), MainActivity.this, true);
                                    dialog.dismiss();
                                }
                            });
                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            popupWindows.dismiss();
                        }
                    });


                    // Open file closes the popup first, then reaches pickFile() once storage
                    // access is available for the running version; the choice returns through
                    // onActivityResult with REQUEST_CODE_TAKE_FILE.
                    upload_file_btn_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindows.dismiss();
//                                 安卓11开启所有文件权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    pickFile();
                                } else {
                                    View allfile_view = LayoutInflater.from(MainActivity.this).inflate(R.layout.all_file_permission_dialog, null);
                                    Button allfile_btn = allfile_view.findViewById(R.id.all_file_permission_btn);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setView(allfile_view);
                                    builder.setCancelable(true);
                                    AlertDialog alertDialog1 = builder.create();
                                    alertDialog1.setCanceledOnTouchOutside(false);
                                    alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    alertDialog1.show();
                                    allfile_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            alertDialog1.dismiss();
                                        }
                                    });
                                }
                            } else {
                                List<PermissionItem> permissionItems = new ArrayList<>();
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                                permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                HiPermission.create(MainActivity.this)
                                        .title("存储空间/照片/设备信息权限说明")
                                        .permissions(permissionItems)
                                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                        .animStyle(R.style.PermissionAnimModal)
                                        .style(R.style.PermissionDefaultGreenStyle)
                                        .checkMutiPermission(new PermissionCallback() {
                                            @Override
                                            public void onClose() {
                                                finish();
                                            }

                                            @Override
                                            public void onFinish() {
                                                // On versions below Android 11, pickFile is reached
                                                // only after the permission flow finishes.
                                                pickFile();
                                            }

                                            @Override
                                            public void onDeny(String permission, int position) {
                                                Log.d("TAG", "未获取相应权限");
                                            }

                                            @Override
                                            public void onGuarantee(String permission, int position) {
                                                Log.d("TAG", "已获取相应权限");
                                            }
                                        });
                            }


                        }
                    });
                }
            });
        }
     }

    /**
     * Back is consumed here so that exit() decides between moving up a directory and leaving;
     * other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Top-level detection relies only on the stackSize preference; with the default 0, or any
     * value other than 1, the press goes to backPath().
     */
    private void exit() {
        //两次点击退出功能
        String stackSizestr = sharedPreferencesHelper.getSharedPreference("stackSize", 0).toString();
        stackSize = Integer.parseInt(stackSizestr);
        // The first fragment in the manager is cast to FileFragment, which holds when FileFragment
        // was the first one added, as on a fresh start in onCreate; otherwise the cast throws
        // ClassCastException.
        FileFragment fragment = (FileFragment) getSupportFragmentManager().getFragments().get(0);
        if (stackSize == 1) {
            if (!extFlag) {
                extFlag = true;
                CommonUtils.toastShow(this, "再按一次退出应用");
                // A first press arms extFlag and schedules message 0 two seconds out, and a second
                // press before that message finishes the activity; presses at 0 s and 1.5 s exit,
                // while presses at 0 s and 2.5 s show the toast twice.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
            }
        } else {
            // Below the top level, each back press moves FileFragment up one directory instead of
            // leaving.
            fragment.backPath();
        }

    }

    /**
     * Reaching this method finishes the activity at once, without the two-press check that
     * onKeyDown applies.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        finish();
    }


    /**
     * Menu item ids are looked up in the same clzs map as the radio tabs.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        setFragment(clzs.get(itemId));
        return true;
    }

    /**
     * Replies are acted on only when the result code is the string "1"; other codes get only the
     * base-class handling from the super call.
     */
    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        super.onHttpSuccess(result);
        if("1".equals(result.code)){
            switch (result.requestCode){
                case GET_USER_INFO:
                    // The content is cast to a list of UserDate and only its first element is
                    // kept; an empty list would throw IndexOutOfBoundsException.
                    userDate = ((List<UserDate>)result.content).get(0);
                    // sfczTanChuang "0" shows an image dialog for this reply; any other value
                    // shows nothing.
                    if("0".equals(userDate.sfczTanChuang)){
                        View view = getLayoutInflater().inflate(R.layout.user_vip_dialog, null);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                        builder1.setView(view);
                        AlertDialog alertDialogNormal = builder1.create();

                        // The dialog closes itself three seconds after this point; the isShowing
                        // check skips the dismiss when the close button or an image tap already
                        // closed it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(alertDialogNormal.isShowing()){
                                    alertDialogNormal.dismiss();
                                }
                            }
                        },3000);
                   
                        // Outside touches do not close it; the close button, an image tap and the
                        // timer each dismiss it.
                        alertDialogNormal.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialogNormal.setCanceledOnTouchOutside(false);
                        alertDialogNormal.show();
                        ImageView user_vip_dialog_icon = view.findViewById(R.id.user_vip_dialog_icon);
                        user_vip_dialog_icon.setBackgroundResource(R.mipmap.sifacunzheng_bg_tanchuang);
                        ImageView close_btn = view.findViewById(R.id.vip_dialog_btn_close);
                        close_btn.setOnClickListener(v -> {
                            alertDialogNormal.dismiss();
                        });

                        user_vip_dialog_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogNormal.dismiss();
                            }
                        });
                    }

                    break;
                // After a folder is created the app moves to AllFileActivity, and this activity
                // stays underneath.
                case USER_FILE_CREATE_FOLD:
                    startActivity(new Intent(MainActivity.this, AllFileActivity.class));
                    break;


            }
        }

    }

    /**
     * Errors are passed to the base class and logged; userDate and any open dialog are left
     * unchanged.
     */
    @Override
    public void onHttpError(int requestCode, int code, String message) {
        super.onHttpError(requestCode, code, message);
        Log.d("TAG", message);
    }

    /**
     * Creates or recovers the fragment for clz, then hides the previous one and shows this one;
     * tags are String.valueOf(clz), e.g. "class com.calderio.lty.fragment.HomeFragment", which is
     * how recreated fragments are matched.
     */
    private void setFragment(Class clz) {
        if (!fragmentMap.containsKey(clz)) {
            // After recreation the fragment manager already holds the old fragments, so they are
            // put back into the empty map instead of a second copy being added.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(clz));
            if (restored != null) {
                fragmentMap.put(clz, restored);
            } else {
            fragmentMap.put(clz, FragmentFactory.create(clz));
            // A newly added fragment is visible by default, so the first call needs no show(); the
            // hide/show transaction below is committed after this one, so the two apply in order.
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragmentMap.get(clz), String.valueOf(clz)).commit();
            }
        }
        // Switching to the fragment already shown does nothing; when last is null, on the first
        // call or after recreation, nothing is hidden.
        if (last != null && last != clz) {
            getSupportFragmentManager().beginTransaction().hide(fragmentMap.get(last)).show(fragmentMap.get(clz)).commit();

        }
        // last always names the most recently requested class, including on the first call.
        last = clz;

    }

    /**
     * Declared after its use, which Java allows for fields read inside methods; it holds the class
     * of the fragment currently shown.
     */
    private Class last = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("FileFragment", "activity create");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returning false leaves the item unconsumed, so the fragments' own option handlers still
     * receive it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("FileFragment", "activity selected");
        return false;
    }


    /**
     * Runs on every return to this screen; a marker stored under "activity" switches to
     * CunZhengFragment once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("TiYanJuanActivity".equals(sharedPreferencesHelper.getSharedPreference("activity", ""))) {
            setFragment(CunZhengFragment.class);
            // Checking the tab also fires onCheckedChanged. That second setFragment call is a
            // no-op because last already equals CunZhengFragment. Opened with a "flag" extra, the
            // screen has no tab set to check.
            if (tabCunZheng != null) {
                tabCunZheng.setChecked(true);
            }
            // Clearing the marker makes the switch a one-time jump; without it every later resume
            // would force the same tab.
            sharedPreferencesHelper.put("activity","");
        }
    }
    /**
     * Launches the external camera with a FileProvider URI for a new temp file, and the result
     * returns through onActivityResult with REQUEST_CODE_TAKE_PHOTO; nothing starts if no camera
     * app resolves the intent or the file cannot be created.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 确保有一个相机应用可用
            // 创建一个文件来存储图片
            photoFile = null;
            photoFile = createImageFile();

            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        "com.calderio.lty.FileProvider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Returns a new empty .jpg in the app-specific pictures directory, or null when creation
     * fails.
     */
    private File createImageFile() {
        // 创建图片文件名，每个图片文件名都是唯一的
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // 指定存储图片的目录
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* 前缀 */
                    ".jpg",         /* 后缀 */
                    storageDir      /* 存储目录 */
            );
        } catch (IOException e) {
            // 创建失败时返回 null
        }
        return image;
    }
    /**
     * Opens the system picker for any MIME type; the result returns with REQUEST_CODE_TAKE_FILE.
     */
    private void pickFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // On Android 11 and later the document picker is asked to start at the primary
            // external storage root; EXTRA_INITIAL_URI is only a hint to the picker.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/root/primary:"));
        } else {
            // Older versions use ACTION_GET_CONTENT, which also accepts any openable type.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE_FILE);
    }
    /**
     * Stores only the capture path, the one piece of state onActivityResult needs that cannot be
     * rebuilt; onCreate reads it back first thing.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled; any other gets only the super call.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {

                UploadInfo uploadInfo=new UploadInfo();
                // Uses the file given to the camera as EXTRA_OUTPUT, so this branch relies on
                // photoFile being set, either by dispatchTakePictureIntent or by restoration in
                // onCreate.
                uploadInfo.setPath(photoFile.getPath());
                uploadInfo.setType("extra_photo");

                List<UploadInfo> list = new ArrayList<>();
                list.add(uploadInfo);
                Intent intent = new Intent(MainActivity.this, UploadListActivity.class);
                // The list is an ArrayList, so the cast succeeds; UploadInfo must be Parcelable
                // for the receiving screen to read it back.
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("flag","extra_photo");
                intent.putExtra("photoType","takePhoto");
                intent.putExtra("path","/");

                // The path preference is reset to "/" and stored upload records for "/" are
                // deleted before the upload screen starts; the same two steps come before each of
                // the three launches here.
                sharedPreferencesHelper.put("path", "/");
                DatabaseSaveMethod.deleteUploadInfoByPath("/");
                startActivity(intent);

            }else if(resultCode==RESULT_CANCELED){
                // A cancelled capture leaves an empty temp file, which is deleted here; the toast
                // shows only when such a file exists.
                if(photoFile != null){
                    photoFile.delete();
                    CommonUtils.toastShow(this,"取消拍照");
                }

            }
        } else if (requestCode == REQUEST_CODE_TAKE_FILE) {
            // A null result means the picker returned nothing; resultCode itself is not checked in
            // this branch.
            if(data==null){
                return;
            }
            UploadInfo uploadInfo=new UploadInfo();
            // The content URI is turned into a file path by UriToPathUtils, and the file type is
            // derived from that path; the same derived type is also sent as the flag extra.
            uploadInfo.setPath(UriToPathUtils.getPath(this,data.getData()));
            uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            List<UploadInfo> list = new ArrayList<>();
            list.add(uploadInfo);
            Intent intent = new Intent(MainActivity.this, UploadListActivity.class);
            intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) list);
            intent.putExtra("flag",FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            intent.putExtra("photoType","takePhoto");
            intent.putExtra("path","/");
            sharedPreferencesHelper.put("path", "/");
            DatabaseSaveMethod.deleteUploadInfoByPath("/");
            startActivity(intent);
        } else if (requestCode == REQUEST_CODE_VIDEO_CAPTURE ) {
            if(resultCode == RESULT_OK) {

                UploadInfo uploadInfo=new UploadInfo();
                uploadInfo.setPath(UriToPathUtils.getPath(this,data.getData()));
                uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
                List<UploadInfo> list = new ArrayList<>();
                list.add(uploadInfo);
                Intent intent = new Intent(MainActivity.this, UploadListActivity.class);
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("flag",FileTypeUtil.recognizeType1(uploadInfo.getPath()));
                intent.putExtra("photoType","takePhoto");
                intent.putExtra("path","/");
                sharedPreferencesHelper.put("path", "/");
                DatabaseSaveMethod.deleteUploadInfoByPath("/");
                startActivity(intent);

            }else{
                // Any other result code, a cancel included, only shows a toast.
                CommonUtils.toastShow(this,"取消拍摄");
            }
        }

    }

    /**
     * Receives tab changes from tabGroup; the add and camera buttons are handled by their click
     * listeners, so their ids return early.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.nav_add){
            return;
        }
        if(i == R.id.nav_camera){
            return;
        }
        // Remaining ids are mapped through clzs to a fragment class and shown via setFragment.
        setFragment(clzs.get(i));
    }
}
