/*
 * Shows one server-side backup folder as a browsable list and lets the user sort, select, upload
 * into, create folders in, rename, delete and download its entries, and hands move and copy off to
 * FileActivity. A Stack of folder paths drives every listing request: onCreate seeds it with the
 * backup root, updatePath pushes a path and backPath pops one. Most requests go through
 * BaseActivity.post() and come back to onHttpSuccess keyed by the request-code fields; initData1
 * and getChildFile call Retrofit directly and handle their own responses. getCheckList rebuilds
 * the selection from the rows' checked flags and opens one of three bottom popups: mixed (folders
 * present), single file, or several files. Each popup dismisses the other two when it opens.
 * Camera shots and system-picker files come back through onActivityResult and are passed to
 * UploadListActivity, while the other upload types go to FilePickActivity.
 */
package com.calderio.lty.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iQueryList;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.FileViewAdapter;
import com.calderio.lty.adapter.MenuListRecyclerAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.download.DownloadListActivity;
import com.calderio.lty.file.FileActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.ClipboardUtils;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.UriToPathUtils;
import com.calderio.lty.web.WebActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.stream.Collectors;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirFileByWeiXinActivity extends BaseActivity implements iShowDialog, BaseInterface, FileViewAdapter.MyActivityCallback, iQueryList, View.OnClickListener {
    @BindView(R.id.rv_files)
    RecyclerView recyclerView;
    /**
     * Built in onCreate around the files list. Each listing load then passes it a new list through
     * setData, so the adapter and the files field refer to the same list after every reload.
     */
    private FileViewAdapter adapter;
    @BindView(R.id.srl_flash)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.file_all_count)
    TextView fileAllCount;
    @BindView(R.id.file_menu_btn)
    FloatingActionButton fileMenuBtn;
    private String queryCondition = null;
    private MenuListRecyclerAdapter arrayAdapter;
    /**
     * Passed as the first argument of every post() call in this class.
     */
    private static final String TAG = "DirFileActivity";
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a camera result
     * (1) from a system file-picker result (2).
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_FILE = 2;
    private View view;
    @BindView(R.id.file_fragment_checkall_btn)
    TextView fileCheckAllBtn;
    @BindView(R.id.file_listview_icon)
    ImageView fileListViewIcon;
    @BindView(R.id.all_file_fragment_title)
    TextView allFileFragmentTitle;
    @BindView(R.id.file_other_btn_back)
    ImageView fileOtherBtnBack;
    @BindView(R.id.fa_back)
    RelativeLayout fbBack;
    @BindView(R.id.file_fragment_search)
    SearchView searchView;
    @BindView(R.id.file_empty_icon)
    ImageView fileEmptyIcon;
    @BindView(R.id.file_fragment_sort_btn)
    ImageView fileFragmentSortBtn;
    /**
     * Folder path stack. onCreate pushes the backup folder first, so the bottom entry is always
     * this screen's root and a size of 1 means it is open. backPath never pops that entry.
     */
    private Stack<String> stack = new Stack<>();
    private List<CloudFile> files = new ArrayList<>();
    /**
     * Request codes handed to post(). onHttpSuccess switches on result.requestCode to pick a
     * handler, so the codes it matches must stay distinct from each other.
     */
    private final int USER_FIlE_LIST = 10002;
    private final int USER_FILE_LIST1 = 10003;
    private final int USER_FILE_DOWNLOAD = 10004;
    private final int USER_FILE_CREATE_FOLD = 10005;
    private final int USER_REMOVE_FILE = 10008;
    private final int FILE_RENAME = 10010;
    private final int USER_FILE_QUKUAILIAN = 10013;
    private final int GET_USER_SPACE = 10026;
    private String userId;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Mirrors the label on the select-all button: true after "全选" was tapped, false after the
     * second tap and after every listing load.
     */
    private boolean isCheckAll = false;
    /**
     * Files selected right now. getCheckList rebuilds it from the rows' isChecked flags,
     * select-all fills it with every row, and it is emptied once a download list has been started.
     */
    private List<CloudFile> checkList = new ArrayList<>();
    private List<String> menuList = null;
    /**
     * Rebuilt from checkList each time a download button is tapped and passed whole to
     * DownloadListActivity, so it never carries entries from an earlier download.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    /**
     * Path of the folder open now (updatePath and backPath set it). Requests use it only when the
     * stack holds more than one entry; at the root they send "/" instead.
     */
    private String joinedString = "/";
    private PopupWindow popWindowRadio, popWindowMultiple;
    private PopupWindow mixFilepopWindow;
    /**
     * Shared by most click handlers. Each one assigns a fresh Intent just before startActivity, so
     * nothing carries over between taps.
     */
    private Intent intent = null;
    /**
     * Temporary file the camera writes into. It is set by dispatchTakePictureIntent, saved in
     * onSaveInstanceState and read back in onCreate, so onActivityResult can still find it.
     */
    private File photoFile = null;
    /**
     * Comma-joined userFileIds with a leading comma, for example ids 7 and 9 give ",7,9". The
     * delete confirm buttons read this field when they are pressed, so it is rebuilt each time
     * just before the dialog opens.
     */
    private String userFileIdStrs;
    /**
     * Stays null until the GET_USER_INFO response arrives. The upload popup checks for null before
     * it reads the space fields.
     */
    private UserDate userDate;

    /**
     * Sort key now highlighted in the sort popup: "0" time, "1" name, "3" size. The same string is
     * sent as the type argument of getFileList.
     */
    private String checkType = "0";
    /**
     * Per-key sort direction, "0" or "1". Each one is flipped by a tap on its row in the sort
     * popup. Because they are fields, a direction survives closing and reopening the popup.
     */
    private String fileByTimeIsDesc = "0";
    private String fileByTypeIsDesc = "0";
    private String fileByNameIsDesc = "0";
    private String fileBySizeIsDesc = "0";
    private PopupWindow sortWindow;
    private int fileCount = 0;
    /**
     * Rebuilt on every listing load as ",id,id,…" from all rows in the folder, in list order.
     */
    private String checkAllFileIds = "";
    private String token = "";
    private final int GET_USER_INFO = 10022;
    /**
     * The folder being unchecked plus every descendant getChildFile has found so far. Only
     * remove() clears it, so the recursive calls keep adding to one list.
     */
    private List<CloudFile> removeFiles = new ArrayList<>();
    /**
     * Descendants of checked folders, gathered from USER_FILE_LIST1 responses. The mixed-popup
     * delete appends them to checkList so their ids go into the same delete request. getCheckList
     * clears it on every call.
     */
    private List<CloudFile> addFiles = new ArrayList<>();

    /**
     * Builds the screen, wires every button, and starts two network calls: the first listing
     * (after a delay) and the user info request. The popups, menu list and sort handlers are also
     * created here. The upload and sort popups are filled only when their buttons are tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);
        // The root is pushed before anything reads the stack. Everything after this treats
        // stack.size() == 1 as "at root", and initData1 lists stack.peek().
        stack.push("/微信文件备份");
        // Must run before any @BindView field is touched. The adapter wiring and the listeners
        // below all use views that only exist after binding.
        ButterKnife.bind(this);
        // If the activity was recreated while the camera app was open, the temp file path saved in
        // onSaveInstanceState is read back here. onActivityResult can then still upload the photo.
        String photoPath = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (photoPath != null) {
            photoFile = new File(photoPath);
        }
        // The adapter starts with the same list object as the files field. Later loads replace
        // that list through setData instead of editing it.
        adapter = new FileViewAdapter(this, DirFileByWeiXinActivity.this, files, 0,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The caller can set the header text through the "title" extra. Without it, the layout's
        // own title stays.
        if (getIntent().getStringExtra("title")!=null){
            allFileFragmentTitle.setText(getIntent().getStringExtra("title"));
        }
        fileMenuBtn.setVisibility(View.GONE);

        fileOtherBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Gaining focus jumps to FileBySearchActivity with fileTypeId "5" instead of searching
        // here. Clearing the focus afterwards means the next tap on the field fires this listener
        // again.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    intent = new Intent(DirFileByWeiXinActivity.this, FileBySearchActivity.class);
                    intent.putExtra("fileTypeId", "5");
                    startActivity(intent);
                    searchView.clearFocus();
                }
            }
        });
        // Pull to refresh reloads the folder on top of the stack.
        swipeRefreshLayout.setOnRefreshListener(this::initData1);
        // The runnable runs half a second later on the main thread, after onCreate has returned.
        // By then token and userId below have been read. The spinner is switched on by hand
        // because a programmatic load does not show it.
        swipeRefreshLayout.postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(true);
            initData1();
        }, 500);

        // userId and token come from the "userDateSet" preferences, with "" when a key is missing.
        // Every request in this class sends both.
        sharedPreferencesHelper = new SharedPreferencesHelper(DirFileByWeiXinActivity.this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // On success userDate is filled. The upload popup fills in its space fields only once it
        // is set.
        post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().
                getUserInfo(token, userId), DirFileByWeiXinActivity.this, true);

        // At this point the stack holds only the root, so the back bar is hidden and "stackSize" 1
        // is written to preferences.
        updateUI();

        menuList = new ArrayList<String>() {
            {
                add("新建文件夹");
                add("上传文件");
            }
        };
        // Toggles select-all. The second tap undoes everything the first one did: adapter state,
        // button label and visibility, both selection popups, checkList, addFiles, checkAllFileIds
        // and each row's checked flag.
        fileCheckAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckAll) {
                    adapter.isCheckAll(false);
                    fileCheckAllBtn.setText("全选");
                    fileCheckAllBtn.setVisibility(View.GONE);
                    isCheckAll = false;
                    // mixFilepopWindow and popWindowMultiple are assigned further down in
                    // onCreate. This is safe because the listener only runs on a tap, after
                    // onCreate has finished.
                    mixFilepopWindow.dismiss();
                    popWindowMultiple.dismiss();
                    checkList.clear();
                    addFiles.clear();
                    checkAllFileIds = "";
                    for (CloudFile file : files) {
                        if (file.isChecked) {
                            file.setChecked(false);
                        }
                    }
                } else {
                    adapter.isCheckAll(true);
                    fileCheckAllBtn.setText("取消全选");
                    isCheckAll = true;
                    checkList.clear();
                    View view = LayoutInflater.from(DirFileByWeiXinActivity.this)
                            .inflate(R.layout.mix_file_popup_window_layout, null);
                    mixFilepopWindow.setContentView(view);
                    // Every row is marked checked and added to checkList. Unlike getCheckList, no
                    // folder contents are fetched here, so a delete started from this path sends
                    // only the top-level ids.
                    for (CloudFile file : files) {
                        file.setChecked(true);
                        checkList.add(file);
                    }
                    // Picks the mixed popup when any selected row is a folder, and the
                    // multiple-file popup otherwise.
                    diplayMenuByCheck();
                }
            }
        });
        // These four popups are created once and reused for the life of the activity. Their
        // content views are inflated again each time they are shown, so old buttons and listeners
        // are dropped.
        popWindowRadio = new PopupWindow(this);
        popWindowMultiple = new PopupWindow(this);
        mixFilepopWindow = new PopupWindow(this);
        sortWindow = new PopupWindow(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        arrayAdapter = new MenuListRecyclerAdapter(DirFileByWeiXinActivity.this, menuList);
        fileListViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DirFileByWeiXinActivity.this, UploadListActivity.class));
            }
        });

        // Opens the sort popup under the sort button. It highlights the active key from checkType
        // and shows each key's direction arrow. The rows change the sort fields and reload the
        // folder through getFileList.
        fileFragmentSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view1 = LayoutInflater.from(DirFileByWeiXinActivity.this)
                        .inflate(R.layout.file_sort_pop_layout, null);
                sortWindow.setContentView(view1);
                sortWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setOutsideTouchable(true);
                sortWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                sortWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                // The selection popups are closed first, so the sort popup never shows together
                // with them. It only opens while the single-file popup is closed.
                if (popWindowMultiple != null) {
                    popWindowMultiple.dismiss();
                }
                if (mixFilepopWindow != null) {
                    mixFilepopWindow.dismiss();
                }
                if (!popWindowRadio.isShowing()) {
                    sortWindow.showAsDropDown(findViewById(R.id.file_fragment_sort_btn));
                }
                ImageView file_by_time_tip = view1.findViewById(R.id.file_by_time_tip);
                ImageView file_by_name_tip = view1.findViewById(R.id.file_by_name_tip);
                ImageView file_by_size_tip = view1.findViewById(R.id.file_by_size_tip);
                TextView file_by_time_text = view1.findViewById(R.id.file_by_time_text);
                LinearLayout file_by_time_sort = view1.findViewById(R.id.file_by_time_sort);
                TextView file_by_name_text = view1.findViewById(R.id.file_by_name_text);
                LinearLayout file_by_name_sort = view1.findViewById(R.id.file_by_name_sort);
                TextView file_by_size_text = view1.findViewById(R.id.file_by_size_text);
                LinearLayout file_by_size_sort = view1.findViewById(R.id.file_by_size_sort);
                ImageView sort_icon_time = view1.findViewById(R.id.sort_icon_time);
                ImageView sort_icon_name = view1.findViewById(R.id.sort_icon_name);
                ImageView sort_icon_size = view1.findViewById(R.id.sort_icon_size);
                // Only "0", "1" and "3" change the colors and icons. Any other checkType value
                // leaves the layout's defaults as they are.
                if ("0".equals(checkType)) {
                    file_by_time_text.setTextColor(getResources().getColor(R.color.blue_5));
                    file_by_name_text.setTextColor(getResources().getColor(R.color.black));
                    file_by_size_text.setTextColor(getResources().getColor(R.color.black));
                    sort_icon_time.setImageResource(R.mipmap.sort_icon_time_checked);
                    sort_icon_name.setImageResource(R.mipmap.sort_icon_name);
                    sort_icon_size.setImageResource(R.mipmap.sort_icon_size);
                } else if ("1".equals(checkType)) {
                    file_by_time_text.setTextColor(getResources().getColor(R.color.black));
                    file_by_name_text.setTextColor(getResources().getColor(R.color.blue_5));
                    file_by_size_text.setTextColor(getResources().getColor(R.color.black));

                    sort_icon_time.setImageResource(R.mipmap.sort_icon_time);
                    sort_icon_name.setImageResource(R.mipmap.sort_icon_name_checked);
                    sort_icon_size.setImageResource(R.mipmap.sort_icon_size);
                } else if ("3".equals(checkType)) {
                    file_by_time_text.setTextColor(getResources().getColor(R.color.black));
                    file_by_name_text.setTextColor(getResources().getColor(R.color.black));
                    file_by_size_text.setTextColor(getResources().getColor(R.color.blue_5));
                    sort_icon_time.setImageResource(R.mipmap.sort_icon_time);
                    sort_icon_name.setImageResource(R.mipmap.sort_icon_name);
                    sort_icon_size.setImageResource(R.mipmap.sort_icon_size_checked);
                }
                Drawable ascDrawable = getResources().getDrawable(R.mipmap.file_sort_asc_icon);
                Drawable descDrawable = getResources().getDrawable(R.mipmap.file_sort_desc_icon);
                // A direction of "0" shows the descending arrow and "1" shows the ascending arrow.
                // The same mapping is used when the rows below flip the value.
                if (fileByTimeIsDesc.equals("0")) {
                    file_by_time_tip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    file_by_time_tip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                if (fileByNameIsDesc.equals("0")) {
                    file_by_name_tip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    file_by_name_tip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                if (fileBySizeIsDesc.equals("0")) {
                    file_by_size_tip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    file_by_size_tip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                file_by_time_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_by_time_text.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_time.setImageResource(R.mipmap.sort_icon_time_checked);
                        checkType = "0";
                        sortWindow.dismiss();
                        if ("0".equals(fileByTimeIsDesc)) {
                            getFileList("0", "0");
                        } else {
                            getFileList("0", "1");
                        }
                    }
                });
                // Each tap on the time row flips fileByTimeIsDesc and reloads with the new value.
                // For example, with "0" stored, the tap stores "1", shows the ascending arrow and
                // calls getFileList("0", "1"). Tapping again goes back to "0" and descending.
                file_by_time_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_by_time_text.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_time.setImageResource(R.mipmap.sort_icon_time_checked);
                        sortWindow.dismiss();
                        checkType = "0";
                        if ("0".equals(fileByTimeIsDesc)) {
                            fileByTimeIsDesc = "1";
                            file_by_time_tip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("0", "1");
                        } else {
                            fileByTimeIsDesc = "0";
                            file_by_time_tip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("0", "0");
                        }

                    }
                });


                file_by_name_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_by_name_text.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_name.setImageResource(R.mipmap.sort_icon_name_checked);
                        checkType = "1";
                        sortWindow.dismiss();

                        if ("0".equals(fileByNameIsDesc)) {
                            getFileList("1", "0");
                        } else {
                            getFileList("1", "1");
                        }
                    }
                });
                // Same toggle for the name key: checkType becomes "1" and fileByNameIsDesc flips.
                // The reload then sends type "1" with the new direction.
                file_by_name_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_by_name_text.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_name.setImageResource(R.mipmap.sort_icon_name_checked);
                        sortWindow.dismiss();
                        checkType = "1";
                        if ("0".equals(fileByNameIsDesc)) {
                            fileByNameIsDesc = "1";
                            file_by_name_tip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("1", "1");
                        } else {
                            fileByNameIsDesc = "0";
                            file_by_name_tip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("1", "0");
                        }
                    }
                });


                file_by_size_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkType = "3";
                        file_by_size_text.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_size.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        if ("0".equals(fileBySizeIsDesc)) {
                            getFileList("3", "0");
                        } else {
                            getFileList("3", "1");
                        }
                    }
                });


                // Same toggle for the size key: checkType becomes "3" and fileBySizeIsDesc flips,
                // for example "1" back to "0", with getFileList("3", "0").
                file_by_size_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file_by_size_text.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_size.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        checkType = "3";
                        if ("0".equals(fileBySizeIsDesc)) {
                            fileBySizeIsDesc = "1";
                            file_by_size_tip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("3", "1");
                        } else {
                            fileBySizeIsDesc = "0";
                            file_by_size_tip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("3", "0");
                        }
                    }
                });
            }
        });
        // Opens the full-screen upload menu. The storage and phone-state permission prompt starts
        // at the same moment, and the menu does not wait for its answer.
        fileMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<PermissionItem> permissions = new ArrayList<>();
                permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                HiPermission.create(DirFileByWeiXinActivity.this).title("存储空间/照片/设备信息权限说明").permissions(permissions).
                        msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                        .animStyle(R.style.PermissionAnimModal)
                        .style(R.style.PermissionDefaultGreenStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            // Closing the permission prompt closes this whole screen, not just the
                            // prompt.
                            @Override
                            public void onClose() {
                                finish();
                            }

                            @Override
                            public void onFinish() {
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
                // A new full-screen popup is built on every tap, dimmed behind with a translucent
                // black. Its close button and each choice dismiss it.
                PopupWindow popWindowUpload = new PopupWindow(DirFileByWeiXinActivity.this);
                View view = LayoutInflater.from(DirFileByWeiXinActivity.this)
                        .inflate(R.layout.file_upload_popup_window_layout, null);
                popWindowUpload.setContentView(view);
                popWindowUpload.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindowUpload.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindowUpload.setAnimationStyle(R.style.PopupAnimationFromBottom);
                popWindowUpload.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                popWindowUpload.setOutsideTouchable(true);
                popWindowUpload.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);

                ImageView ivPhoto = view.findViewById(R.id.iv_photo);
                ImageView ivVideo = view.findViewById(R.id.iv_video);
                ImageView ivMusic = view.findViewById(R.id.iv_music);
                ImageView ivFile = view.findViewById(R.id.iv_file);
                ImageView ivApk = view.findViewById(R.id.iv_apk);
                LinearLayout ivOpenFileLAYOUT = view.findViewById(R.id.iv_open_file_layout);
                LinearLayout newDire = view.findViewById(R.id.file_new_btn);
                TextView popWindowSpaceTextView = view.findViewById(R.id.upload_popup_window_space_textview);
                ProgressBar progressBar = view.findViewById(R.id.upload_popup_space_progress);
                ImageView closeIcon = view.findViewById(R.id.upload_popwindow_close_btn);
                // Space text and progress are filled only after GET_USER_INFO has set userDate.
                // Opened before that response arrives, the popup keeps the layout's placeholders.
                if (userDate != null) {
                // ysySpace is treated as megabytes and divided by 1024. "3072" gives 3.0,
                // formatted by "#.##" as "3GB", while "512" gives 0.5 and falls to the MB branch
                // as "512MB". The total is always shown in GB with two decimals, so "10240" gives
                // "10.00GB".
                double ysyd = Double.parseDouble(userDate.ysySpace) / 1024F;
                DecimalFormat df = new DecimalFormat("#.##");
                String formattedValue = df.format(ysyd);
                if (ysyd >= 1) {
                    popWindowSpaceTextView.setText(formattedValue + "GB" + " / " + String.format("%.2f", Double.parseDouble(userDate.space) / 1024F) + "GB");
                } else {
                    popWindowSpaceTextView.setText(userDate.ysySpace + "MB" + " / " + String.format("%.2f", Double.parseDouble(userDate.space) / 1024F) + "GB");
                }
                // Progress is the used GB at the formatted two decimals, rounded half up to a whole
                // number: "1.5" becomes 2 and "0.49" becomes 0.
                BigDecimal ysydBig1 = BigDecimal.valueOf(ysyd).setScale(2, RoundingMode.HALF_EVEN);
                int ysydBigInt = ysydBig1.setScale(0, RoundingMode.HALF_UP).intValue();
                // The bar's maximum is the total in whole GB by integer division: "10240" gives 10
                // and "1536" gives 1. Progress uses the same GB unit, rounded as described above.
                progressBar.setMax(Integer.parseInt(userDate.space) / 1024);
                progressBar.setProgress(ysydBigInt);
                }
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowUpload.dismiss();
                    }
                });
                // Offers two choices: taking a photo, which goes through the camera and
                // onActivityResult, and picking from the album, which goes through
                // FilePickActivity. The upload popup closes as soon as the choice dialog appears.
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList dialogIconLists = new ArrayList<String>();
                        dialogIconLists.add("拍照");
                        dialogIconLists.add("从相册选取");
                        final CharSequence[] photoItem = (CharSequence[]) dialogIconLists.toArray(new CharSequence[dialogIconLists.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this, R.style.CustomAlertDialogTheme);
                        builder.setItems(photoItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // With the camera permission already granted, the camera
                                        // opens at once. Otherwise HiPermission asks first, and
                                        // the grant callback opens the camera.
                                        if (ContextCompat.checkSelfPermission(DirFileByWeiXinActivity.this,
                                                Manifest.permission.CAMERA)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            dispatchTakePictureIntent();
                                        } else {
                                            List<PermissionItem> permissions = new ArrayList<>();
                                            permissions.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                            HiPermission.create(DirFileByWeiXinActivity.this)
                                                    .title("调用相机权限说明").permissions(permissions).msg("需要相机权限才能拍照上传照片").animStyle(R.style.PermissionAnimModal)
                                                    .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                            // Closing this prompt only closes the choice dialog.
                                                            // The outer permission prompt, by contrast, finishes
                                                            // the activity.
                                                            dialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                        }

                                                        @Override
                                                        public void onDeny(String permission, int position) {
                                                            Log.d("TAG", "未获取相应权限");
                                                        }

                                                        @Override
                                                        public void onGuarantee(String permission, int position) {
                                                            dispatchTakePictureIntent();
                                                        }
                                                    });
                                        }

                                        break;
                                    case 1:
                                        intent = new Intent(DirFileByWeiXinActivity.this, FilePickActivity.class);
                                        // Upload target is "/" at the root, otherwise the folder
                                        // open now (joinedString). The other pickers below
                                        // use the same rule.
                                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                                        intent.putExtra("upload_type", "extra_photo");
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        popWindowUpload.dismiss();
                    }
                });

                // The remaining pickers only differ in the "upload_type" extra ("extra_video",
                // "extra_music", "doc", "apk"). All of them use the same "path" rule as the album
                // pick.
                ivVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileByWeiXinActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_video");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                ivMusic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileByWeiXinActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_music");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                ivFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileByWeiXinActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "doc");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                ivApk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileByWeiXinActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "apk");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                // Asks for a folder name in a custom dialog. The delete icon empties the field,
                // and OK sends createFold.
                newDire.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                        View customView = LayoutInflater.from(DirFileByWeiXinActivity.this)
                                .inflate(R.layout.file_upload_alter_layout_edittext, null);
                        builder.setView(customView);
                        TextView alterTextView = customView.findViewById(R.id.file_alter_text);
                        EditText alterEditText = customView.findViewById(R.id.file_alter_edittext);
                        ImageView delTextView = customView.findViewById(R.id.file_alter_edittext_del);
                        Button alterOkBtn = customView.findViewById(R.id.file_alter_cover);
                        Button alterNoBtn = customView.findViewById(R.id.file_alter_cancel);
                        alterTextView.setText("新建文件夹");
                        alterEditText.setHint("新建文件夹");
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        delTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alterEditText.setText("");
                            }
                        });
                        alterOkBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // At root the new folder is created under "/", otherwise under
                                // joinedString. The text is sent as typed, even if empty. On
                                // success, USER_FILE_CREATE_FOLD in onHttpSuccess reloads the
                                // listing.
                                if (stack.size() == 1) {
                                    post(TAG, USER_FILE_CREATE_FOLD, ApiManager.getInstance().getApiService()
                                            .createFold(token, userId, alterEditText.getText().toString(), "/"), DirFileByWeiXinActivity.this, true);
                                } else {
                                    post(TAG, USER_FILE_CREATE_FOLD, ApiManager.getInstance().getApiService()
                                            .createFold(token, userId, alterEditText.getText().toString(), joinedString), DirFileByWeiXinActivity.this, true);
                                }
                                alertDialog.dismiss();
                            }
                        });
                        alterNoBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        popWindowUpload.dismiss();
                    }
                });
                // Opens the system document picker. The chosen file comes back in onActivityResult
                // under REQUEST_CODE_TAKE_FILE.
                ivOpenFileLAYOUT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowUpload.dismiss();
                        // From Android 11 on, the picker is opened only when all-files access is
                        // already granted. Otherwise a dialog sends the user to the system
                        // settings page for that permission, and picking has to be started again
                        // afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                pickFile();
                            } else {
                                View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this)
                                        .inflate(R.layout.all_file_permission_dialog, null);
                                Button permissionBtn = builderView.findViewById(R.id.all_file_permission_btn);
                                AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                                builder.setView(builderView);
                                builder.setCancelable(true);
                                AlertDialog alertDialog1 = builder.create();
                                alertDialog1.setCanceledOnTouchOutside(false);
                                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog1.show();
                                permissionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        // The "package:" URI points the settings screen at this
                                        // app's own entry instead of the list of all apps.
                                        Uri uri = Uri.fromParts("package", DirFileByWeiXinActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        alertDialog1.dismiss();
                                    }
                                });
                            }
                        } else {
                            // Below Android 11, the runtime storage permissions are requested and
                            // the picker opens from onFinish. Closing the prompt finishes this
                            // activity, as it does in the upload-menu prompt.
                            List<PermissionItem> permissions = new ArrayList<>();
                            permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                            HiPermission.create(DirFileByWeiXinActivity.this).title("存储空间/照片/设备信息权限说明").permissions(permissions).
                                    msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                                    .animStyle(R.style.PermissionAnimModal)
                                    .style(R.style.PermissionDefaultGreenStyle)
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            finish();
                                        }

                                        @Override
                                        public void onFinish() {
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

    /**
     * Loads the folder open now through Retrofit directly, so the response bypasses post() and
     * the result-code check in onHttpSuccess. Page "1" with size "10000" fetches the whole folder
     * in one request. The last two "0" values are sort type and direction, as in getFileList. Used
     * on start and on pull to refresh.
     */
    private void initData1() {
        ApiManager.getInstance().getApiService().getFileList1(token, userId,
                "0", stack.peek(), "1", "10000",
                "0", "0").enqueue(new Callback<Result<List<CloudFile>>>() {
            @Override
            public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {
                // An empty body or a missing content list only stops the spinner. The current list
                // stays on screen unchanged.
                if (response.body() == null || response.body().content == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                files.clear();
                checkAllFileIds = "";
                List<CloudFile> content = response.body().content;
                // The response list replaces the field. The adapter gets that same list, so later
                // edits to files show up in the rows.
                files = content;
                adapter.setData(files);
                adapter.isCheckAll(false);
                fileAllCount.setText("文件总数:" + files.size() + "个");
                swipeRefreshLayout.setRefreshing(false);
                // The server's type is overwritten with one guessed from the file name. The popups
                // later compare this type with "dir" and "photo".
                for (CloudFile file : files) {
                    file.setType(FileTypeUtil.recognizeType(file.name));
                    checkAllFileIds += "," + file.userFileId;
                }
                fileCheckAllBtn.setVisibility(View.GONE);
                fileCheckAllBtn.setText("全选");
                isCheckAll = false;
                // An empty folder hides the whole list, including the pull-to-refresh area, and
                // shows the empty icon.
                if (files.size() == 0) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    fileEmptyIcon.setVisibility(View.VISIBLE);
                } else {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    fileEmptyIcon.setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Result<List<CloudFile>>> call, Throwable t) {
                // A network failure leaves the previous list in place. It stops the spinner and
                // shows a "加载失败" toast.
                Log.d("TAG", t.toString());
                swipeRefreshLayout.setRefreshing(false);
                CommonUtils.toastShow(DirFileByWeiXinActivity.this, "加载失败");
            }
        });
    }

    /**
     * Starts the camera with an output file. Nothing happens if no app can handle
     * ACTION_IMAGE_CAPTURE or if the temp file cannot be created. The result arrives in
     * onActivityResult under REQUEST_CODE_TAKE_PHOTO.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建一个文件用于保存拍摄的照片
            photoFile = createImageFile();
            // 如果文件创建成功，则将Uri传递给相机应用程序
            if (photoFile != null) {
                // The camera app gets a content URI from FileProvider rather than a file path. The
                // authority string must match a provider declared for this app, or getUriForFile
                // throws.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.calderio.lty.FileProvider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's own external Pictures folder. The name is "IMG_", then
     * eight date digits, "_", then the unique part createTempFile adds, so several shots on one
     * day do not collide. Returns null when creation throws IOException.
     */
    private File createImageFile() {
        // 创建照片文件
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName, /* 前缀 */
                    ".jpg", /* 后缀 */
                    storageDir /* 存储路径 */
            );
        } catch (IOException e) {
            // 文件创建失败，返回null
        }
        return image;
    }

    /**
     * Keeps only the photo path across recreation. The folder stack and the list are not saved, so
     * a recreated screen starts again at the root.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    /**
     * Routes camera and picker results to UploadListActivity as a one-item upload list. The target
     * folder is the same for both: "/" at the root, otherwise joinedString.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                UploadInfo uploadInfo = new UploadInfo();
                // photoFile was set by dispatchTakePictureIntent, or restored in onCreate if the
                // activity was recreated meanwhile.
                uploadInfo.setPath(photoFile.getPath());
                uploadInfo.setType("extra_photo");
                List<UploadInfo> uploadInfos = new ArrayList<>();
                uploadInfos.add(uploadInfo);
                Intent intent = new Intent(this, UploadListActivity.class);
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploadInfos);
                intent.putExtra("flag", "extra_photo");
                intent.putExtra("photoType", "takePhoto");
                intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                // The target path is also saved under "path" in preferences, and stored upload
                // records for that path are deleted before UploadListActivity starts.
                sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
                DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : joinedString);
                startActivity(intent);
            }else if(resultCode == RESULT_CANCELED){
                // A cancelled shot leaves an empty temp file behind, so it is deleted here and a
                // "取消拍照" toast is shown.
                if (photoFile != null) {
                    photoFile.delete();
                    CommonUtils.toastShow(this,"取消拍照");

                }
            }
        } else if (requestCode == REQUEST_CODE_TAKE_FILE) {
            // Only a null data intent is filtered out; resultCode is not checked for picker
            // results. Both the type and the "flag" extra come from recognizeType1 on the resolved
            // path.
            if (data == null) {
                return;
            }
            UploadInfo uploadInfo = new UploadInfo();
            // The content URI is turned into a file path by UriToPathUtils, and the type is
            // guessed from that path. Picked files go to the folder open now, "/" at the root.
            uploadInfo.setPath(UriToPathUtils.getPath(this, data.getData()));
            uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            List<UploadInfo> uploadInfos = new ArrayList<>();
            uploadInfos.add(uploadInfo);
            Intent intent = new Intent(this, UploadListActivity.class);
            intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploadInfos);
            intent.putExtra("flag", FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            intent.putExtra("photoType", "takePhoto");
            intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
            sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
            DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : joinedString);
            startActivity(intent);
        }
    }

    /**
     * Lists the folder open now through post(), so the result arrives in onHttpSuccess under
     * USER_FIlE_LIST. Create, delete, rename and updateList all call this.
     */
    private void initData() {
        post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().
                getFileList1(token, userId, "0", stack.peek(), "1", "10000",
                        "0", "0"), this, false);
    }

    /**
     * Writes the current stack depth to preferences under "stackSize". It hides the back bar at
     * the root and shows it anywhere deeper.
     */
    private void updateUI() {
        sharedPreferencesHelper.put("stackSize", stack.size());
        if (stack.size() == 1) {
            fbBack.setVisibility(View.INVISIBLE);
        } else {
            fbBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the folder each time the user comes back from another screen. This lets moves,
     * copies and uploads done there appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Empties the current list and redraws it before the new listing is requested. The argument is
     * not used; the data comes from the initData response. A spinner still running is stopped
     * after 500 ms.
     */
    @Override
    public void updateList(List<CloudFile> files) {
        this.files.clear();
        adapter.index = -1;
        adapter.notifyDataSetChanged();
        initData();
        if (swipeRefreshLayout.isRefreshing()) {
            // The Handler's callback stops the spinner for any message it receives. The message
            // code 1 only serves to schedule the delayed call.
            new Handler((msg) -> {
                swipeRefreshLayout.setRefreshing(false);
                return true;
            }).sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Only the stack, joinedString and the back bar change here, and all three selection popups
     * are closed. No listing request is sent from this method. For example, at the root, path "/a"
     * makes the stack size 2, so later requests use "/a".
     */
    @Override
    public void updatePath(String path) {
        stack.push(path);
        joinedString = path;
        updateUI();
        popWindowRadio.dismiss();
        popWindowMultiple.dismiss();
        mixFilepopWindow.dismiss();
    }

    /**
     * Rebuilds the selection from the rows' isChecked flags and shows the popup that fits it. No
     * selection closes all popups. Any folder in the selection opens the mixed popup, which offers
     * only delete. One file opens the single-file popup and several files open the multiple-file
     * popup.
     */
    @Override
    public void getCheckList(CloudFile file) {
        checkList.clear();
        addFiles.clear();
        for (CloudFile cloudFile : files) {
            if (cloudFile.isChecked) {
                checkList.add(cloudFile);
            }
        }
        // The select-all button is visible only while at least one row is checked.
        if (checkList.size() > 0) {
            fileCheckAllBtn.setVisibility(View.VISIBLE);
        } else {
            fileCheckAllBtn.setVisibility(View.GONE);
        }
        if (checkList.size() == 0) {
            if (popWindowRadio != null) {
                popWindowRadio.dismiss();
            }
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            return;
        } else if (checkList.stream().anyMatch(item -> item.getType().equals("dir"))) {
            for (CloudFile cloudFile : checkList) {
                if (cloudFile.type.equals("dir")) {
                    // The child path joins key and name without doubling the slash. Key "/" with
                    // name "a" gives "/a", and key "/a" with name "b" gives "/a/b". onHttpSuccess
                    // and getChildFile build paths the same way.
                    post(TAG, USER_FILE_LIST1, ApiManager.getInstance().getApiService().
                            getFileList1(token, userId, "0", cloudFile.key.equals("/") ? cloudFile.key + cloudFile.name : cloudFile.key + "/" + cloudFile.name, "1", "10000",
                                    "0", "0"), this, false);
                }
            }
            View mixFilePopWindowView = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(mixFilePopWindowView);
            mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mixFilepopWindow.setOutsideTouchable(false);
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
            if (!mixFilepopWindow.isShowing()) {
                mixFilepopWindow.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }
            if (popWindowRadio != null) {
                popWindowRadio.dismiss();
            }
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            TextView delBtn = mixFilePopWindowView.findViewById(R.id.mix_file_delete_btn);
            TextView delCancelBtn = mixFilePopWindowView.findViewById(R.id.mix_file_cancel_btn);
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    // Whatever descendants have arrived by the time delete is tapped are appended
                    // to checkList. Their ids therefore go into userFileIdStrs together with the
                    // checked rows.
                    if (addFiles.size() > 0){
                        checkList.addAll(addFiles);
                    }
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                    View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(builderView);
                    TextView alterTextView = builderView.findViewById(R.id.file_upload_text);
                    alterTextView.setText("您确定删除嘛？");
                    Button alterOkBtn = builderView.findViewById(R.id.file_upload_alter_cover);
                    Button alterNoBtn = builderView.findViewById(R.id.file_upload_alter_cancel);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alterOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the ids in userFileIdStrs from the folder open now ("/" at
                            // the root). The last argument is "1" in all three delete paths. On
                            // success, onHttpSuccess shows a toast and reloads after 500 ms.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().
                                    removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString,
                                            userFileIdStrs, "1"), DirFileByWeiXinActivity.this, true);
                            alertDialog.dismiss();
                        }
                    });
                    alterNoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    mixFilepopWindow.dismiss();
                }
            });
            delCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mixFilepopWindow.dismiss();
                }
            });
        } else if (checkList.size() == 1) {
            View radioPopWindowView = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_radio_layout, null);
            popWindowRadio.setContentView(radioPopWindowView);
            popWindowRadio.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowRadio.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowRadio.setOutsideTouchable(false);
            popWindowRadio.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindowRadio.setAnimationStyle(R.style.PopupAnimationFromBottom);
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            if (!popWindowRadio.isShowing()) {
                popWindowRadio.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }


            ImageView checkedImageView = radioPopWindowView.findViewById(R.id.menu_file_image);
            TextView checkedFileName = radioPopWindowView.findViewById(R.id.menu_file_name);
            CloudFile checkFile = checkList.get(0);
            // Photos show a Glide thumbnail loaded at 0.1 of full size. Every other type shows the
            // static icon FileTypeUtil maps for that type.
            if (!checkFile.type.equals("photo")) {
                checkedImageView.setImageResource(FileTypeUtil.getIconByFileType(checkFile.type));
            } else {
                Glide.with(this).load(checkFile.url).thumbnail(0.1F).into(checkedImageView);
            }
            checkedFileName.setText(checkFile.name);


            TextView yidongBtn = radioPopWindowView.findViewById(R.id.menu_file_yidong_btn);
            TextView copyBtn = radioPopWindowView.findViewById(R.id.menu_file_copy_btn);
            TextView quKuaiLianBtn = radioPopWindowView.findViewById(R.id.menu_file_qukuailian_btn);
            TextView maBtn = radioPopWindowView.findViewById(R.id.menu_file_ma_btn);
            TextView copyUrlBtn = radioPopWindowView.findViewById(R.id.menu_file_copyurl_btn);
            TextView renameBtn = radioPopWindowView.findViewById(R.id.menu_file_rename_btn);
            TextView delBtn = radioPopWindowView.findViewById(R.id.menu_file_del_btn);
            TextView downBtn = radioPopWindowView.findViewById(R.id.menu_file_download_btn);
            TextView delCancelBtn = radioPopWindowView.findViewById(R.id.menu_file_cancel_btn);
            // Move and copy hand off to FileActivity with "type" "cut" or "copy". A single file
            // sends its bare userFileId, while the multiple-file popup sends the comma-joined
            // string with a leading comma.
            yidongBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DirFileByWeiXinActivity.this, FileActivity.class);
                    intent.putExtra("fileId", checkList.get(0).userFileId);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                }
            });
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DirFileByWeiXinActivity.this, FileActivity.class);
                    intent.putExtra("fileId", checkList.get(0).userFileId);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                }
            });
            quKuaiLianBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty qklczh is opened in the web screen; otherwise a confirm dialog
                    // is shown.
                    if (!checkList.get(0).qklczh.equals("")) {
                        intent = new Intent(DirFileByWeiXinActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", checkList.get(0).qklczh);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                        View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(builderView);
                        TextView alterTextView = builderView.findViewById(R.id.file_upload_text);
                        alterTextView.setText("是否确认存证?");
                        alterTextView.setTextSize(15);
                        Button alterOkBtn = builderView.findViewById(R.id.file_upload_alter_cover);
                        Button alterNoBtn = builderView.findViewById(R.id.file_upload_alter_cancel);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        alterOkBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends sfcz with the file's id and URL under
                                // USER_FILE_QUKUAILIAN. onHttpSuccess has no case for that code,
                                // so a success changes nothing on screen.
                                post(TAG, USER_FILE_QUKUAILIAN, ApiManager.getInstance().getApiService().
                                        sfcz(token, userId, checkList.get(0).userFileId, checkList.get(0).url), DirFileByWeiXinActivity.this, false);
                                alertDialog.dismiss();
                            }
                        });
                        alterNoBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        popWindowRadio.dismiss();
                    }
                }
            });
            maBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                }
            });
            copyUrlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the file's url field to the clipboard as plain text and confirms with
                    // a toast.
                    ClipboardUtils.copyTextToClipboard(DirFileByWeiXinActivity.this, checkList.get(0).url);
                    CommonUtils.toastShow(DirFileByWeiXinActivity.this, "已复制到剪贴板");
                    popWindowRadio.dismiss();
                }
            });
            // Asks for a new name in the same dialog layout used for new folders. OK sends
            // renameFileApp for the selected file.
            renameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                    View customView = LayoutInflater.from(DirFileByWeiXinActivity.this)
                            .inflate(R.layout.file_upload_alter_layout_edittext, null);
                    builder.setView(customView);
                    TextView alterTextView = customView.findViewById(R.id.file_alter_text);
                    EditText alterEditText = customView.findViewById(R.id.file_alter_edittext);
                    ImageView delTextView = customView.findViewById(R.id.file_alter_edittext_del);
                    Button alterOkBtn = customView.findViewById(R.id.file_alter_cover);
                    Button alterNoBtn = customView.findViewById(R.id.file_alter_cancel);
                    alterTextView.setText("重命名");
                    alterEditText.setHint("请输入文件名");
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    delTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alterEditText.setText("");
                        }
                    });
                    alterOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the typed name, the folder open now ("/" at the root) and the
                            // file's id. On success, onHttpSuccess toasts the server's message and
                            // reloads the list.
                            post(TAG, FILE_RENAME, ApiManager.getInstance().getApiService().
                                    renameFileApp(token, userId, alterEditText.getText().toString(), stack.size() == 1 ? "/" : joinedString, checkList.get(0).userFileId), DirFileByWeiXinActivity.this, true);
                            alertDialog.dismiss();
                        }
                    });
                    alterNoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                }
            });
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                    View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(builderView);
                    TextView alterTextView = builderView.findViewById(R.id.file_upload_text);
                    alterTextView.setText("您确定删除嘛？");
                    Button alterOkBtn = builderView.findViewById(R.id.file_upload_alter_cover);
                    Button alterNoBtn = builderView.findViewById(R.id.file_upload_alter_cancel);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alterOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a single file, the bare userFileId is sent in place of the
                            // comma-joined string.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().
                                    removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString,
                                            checkList.get(0).userFileId, "1"), DirFileByWeiXinActivity.this, true);
                            alertDialog.dismiss();
                        }
                    });
                    alterNoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                }
            });
            // Converts each selected file into a DownloadInfo with its url, type, name, id and
            // thumbnail, and passes the list to DownloadListActivity. checkList is cleared
            // afterwards, so a repeat tap without a new selection shows "未选择文件".
            downBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(DirFileByWeiXinActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile item : checkList) {
                            String downloadUrl = item.url;
                            DownloadInfo downloadInfo = new DownloadInfo(downloadUrl);
                            downloadInfo.setType(item.type);
                            downloadInfo.setUrlFileName(item.name);
                            downloadInfo.setUserFileId(item.userFileId);
                            downloadInfo.setThumbnailUrl(item.thumbnailUrl);
                            mData.add(downloadInfo);
                        }
                        // The adapter is reset and redrawn before the download screen opens.
                        adapter.index = -1;
                        adapter.notifyDataSetChanged(); // 通知适配器数据已经改变
                        intent = new Intent(DirFileByWeiXinActivity.this, DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        checkList.clear();
                        popWindowRadio.dismiss();
                    }
                }
            });
            delCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                }
            });
        } else {
            View multiplePopWindowView = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(multiplePopWindowView);
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView yidongMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView copyMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView delMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_del_multiple_btn);
            TextView downMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_download_multiple_btn);
            TextView delMultipleCancelBtn = multiplePopWindowView.findViewById(R.id.menu_cancel_multiple_btn);
            yidongMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local variable is used here, so the userFileIdStrs field that the delete
                    // confirm reads is left untouched.
                    String userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    intent = new Intent(DirFileByWeiXinActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            copyMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    intent = new Intent(DirFileByWeiXinActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            delMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                    View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(builderView);
                    TextView alterTextView = builderView.findViewById(R.id.file_upload_text);
                    alterTextView.setText("您确定删除嘛？");
                    Button alterOkBtn = builderView.findViewById(R.id.file_upload_alter_cover);
                    Button alterNoBtn = builderView.findViewById(R.id.file_upload_alter_cancel);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alterOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().
                                    removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString,
                                            userFileIdStrs, "1"), DirFileByWeiXinActivity.this, true);
                            alertDialog.dismiss();
                        }
                    });
                    alterNoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });
            downMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(DirFileByWeiXinActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile item : checkList) {
                            String downloadUrl = item.url;
                            DownloadInfo downloadInfo = new DownloadInfo(downloadUrl);
                            downloadInfo.setType(item.type);
                            downloadInfo.setUrlFileName(item.name);
                            downloadInfo.setUserFileId(item.userFileId);
                            downloadInfo.setThumbnailUrl(item.thumbnailUrl);
                            mData.add(downloadInfo);
                        }
                        adapter.index = -1;
                        adapter.notifyDataSetChanged(); // 通知适配器数据已经改变
                        intent = new Intent(DirFileByWeiXinActivity.this, DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        checkList.clear();
                        popWindowMultiple.dismiss();
                    }
                }
            });
            delMultipleCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                }
            });
        }
    }

    /**
     * Drops an unchecked folder and all of its descendants from the pending selection.
     * getChildFile walks the folder tree and removes each level from checkList and addFiles as its
     * response arrives.
     */
    @Override
    public void remove(CloudFile file) {
        removeFiles.clear();
        removeFiles.add(file);
        getChildFile(file);
    }

    @OnClick(R.id.file_other_btn_back)
    void backParentPath() {
        backPath();
    }

    /**
     * Moves one level up and reloads that folder. At the root it returns without doing anything.
     * For example, a stack of [root, "/a", "/a/b"] becomes [root, "/a"], joinedString becomes
     * "/a", and "/a" is listed. The spinner is turned on here and turned off by the USER_FIlE_LIST
     * handler.
     */
    public void backPath() {
        if (stack.size() == 1) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        stack.pop();
        joinedString = stack.peek();
        if (stack.size() == 1) {
            fbBack.setVisibility(View.INVISIBLE);
        }
        post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().
                getFileList1(token, userId, "0", stack.peek(), "1", "10000", "0", "0"), this, false);
    }

    /**
     * Shows the given DialogFragment through this activity's support FragmentManager under the
     * given tag.
     */
    @Override
    public void show(DialogFragment dialogFragment, String tag) {
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Handles results from post(). Only code "1" reaches the request-code switch. Codes "101" and
     * "0" toast the server's message, and any other code is ignored. Request codes without a case
     * here fall through with no effect.
     */
    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                case USER_FIlE_LIST:
                    // The old list is emptied before the reference is replaced. The reset that
                    // follows matches initData1: row types guessed from names, select-all state
                    // cleared, empty-folder view toggled.
                    files.clear();
                    checkAllFileIds = "";
                    files = (List<CloudFile>) result.content;
                    adapter.setData(files);
                    fileAllCount.setText("文件总数:" + files.size() + "个");
                    adapter.isCheckAll(false);
                    swipeRefreshLayout.setRefreshing(false);
                    for (CloudFile file : files) {
                        file.setType(FileTypeUtil.recognizeType(file.name));
                        // Builds checkAllFileIds with a leading comma. For ids 3 and 8 the result
                        // is ",3,8".
                        checkAllFileIds += "," + file.userFileId;
                    }
                    fileCheckAllBtn.setVisibility(View.GONE);
                    fileCheckAllBtn.setText("全选");
                    isCheckAll = false;
                    if (files.size() == 0) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        fileEmptyIcon.setVisibility(View.VISIBLE);
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        fileEmptyIcon.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                // Walks the folder tree one response at a time. Each child folder triggers another
                // USER_FILE_LIST1 request, and every level's items are added to addFiles. Deep
                // trees therefore fill addFiles over several responses.
                case USER_FILE_LIST1:
                    List<CloudFile> list1 = (List<CloudFile>) result.content;
                    for (CloudFile item : list1) {
                        if (item.type.equals("dir")) {
                            post(TAG, USER_FILE_LIST1, ApiManager.getInstance().getApiService().
                                    getFileList1(token, userId, "0", item.key.equals("/") ? item.key + item.name : item.key + "/" + item.name, "1", "10000",
                                            "0", "0"), this, false);
                        }
                    }
                    addFiles.addAll(list1);
                    break;
                case USER_FILE_CREATE_FOLD:
                    initData();
                    break;
                case USER_REMOVE_FILE:
                    CommonUtils.toastShow(DirFileByWeiXinActivity.this, "删除成功");
                    // After a delete, the listing is requested 500 ms after the success toast, not
                    // at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 500);
                    break;
                case FILE_RENAME:
                    CommonUtils.toastShow(this, result.message);
                    initData();
                    break;
                case GET_USER_INFO:
                    // The user info response is a list, and only its first entry is kept. The
                    // upload popup reads space figures from it.
                    List<UserDate> list = (List<UserDate>) result.content;
                    userDate = list.get(0);
                    break;
            }

        } else if ("101".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
        } else if ("0".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
        }
    }

    /**
     * Failures from post() are only logged. No toast is shown and the spinner state is not changed
     * here.
     */
    @Override
    public void onHttpError(int requestCode, int errorCode, String msg) {
        Log.d("TAG", msg);
    }

    /**
     * Reloads the current folder through the same path as onRestart.
     */
    @Override
    public void doSomethingInActivity() {
        initData();
    }

    /**
     * Accepts any MIME type. On Android 11 and later, ACTION_OPEN_DOCUMENT is used with a hint to
     * start at the primary storage root. Earlier versions use ACTION_GET_CONTENT. The result is
     * handled under REQUEST_CODE_TAKE_FILE.
     */
    private void pickFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/root/primary:"));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        startActivityForResult(intent, REQUEST_CODE_TAKE_FILE);
    }

    /**
     * Tries three steps in order: MimeTypeMap by extension, then URLConnection's guess from the
     * file name, then "application/octet-stream". For example, "/x/report.pdf" resolves to
     * "application/pdf" in the first step.
     */
    public String getFileMimeType(String filePath) {
        File file = new File(filePath);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null) {
            return mimeType;
        }
        try {
            mimeType = URLConnection.guessContentTypeFromName(file.getName());
            if (mimeType != null) {
                return mimeType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "application/octet-stream";
    }

    /**
     * Sorted reload of the folder on top of the stack. type and isDesc are passed through
     * unchanged, with the same page size of 10000.
     */
    private void getFileList(String type, String isDesc) {
        if (stack.size() == 1) {
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().
                    getFileList1(token, userId, "0", stack.peek(), "1", "10000", type, isDesc), this, true);
        } else {
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().
                    getFileList1(token, userId, "0", stack.peek(), "1", "10000", type, isDesc), this, true);
        }
    }

    /**
     * The popup choice used after select-all. Any folder in checkList opens the mixed popup, and
     * otherwise the multiple-file popup opens. Unlike getCheckList, the mixed delete here does not
     * add addFiles to the request.
     */
    private void diplayMenuByCheck() {
        if (checkList.stream().anyMatch(item -> item.getType().equals("dir"))) {
            View mixFilePopWindowView = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(mixFilePopWindowView);
            mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mixFilepopWindow.setOutsideTouchable(false);
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
            if (!mixFilepopWindow.isShowing()) {
                mixFilepopWindow.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }
            if (popWindowRadio != null) {
                popWindowRadio.dismiss();
            }
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            TextView delBtn = mixFilePopWindowView.findViewById(R.id.mix_file_delete_btn);
            TextView delCancelBtn = mixFilePopWindowView.findViewById(R.id.mix_file_cancel_btn);
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built from checkList as it stands when delete is tapped: ",id,id". The
                    // confirm button reads the field later.
                    userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                    View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(builderView);
                    TextView alterTextView = builderView.findViewById(R.id.file_upload_text);
                    alterTextView.setText("您确定删除嘛？");
                    Button alterOkBtn = builderView.findViewById(R.id.file_upload_alter_cover);
                    Button alterNoBtn = builderView.findViewById(R.id.file_upload_alter_cancel);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alterOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().
                                    removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString,
                                            userFileIdStrs, "1"), DirFileByWeiXinActivity.this, true);
                            alertDialog.dismiss();
                        }
                    });
                    alterNoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    mixFilepopWindow.dismiss();
                }
            });
            delCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mixFilepopWindow.dismiss();
                }
            });
        } else {
            // Same popup and actions as the multiple-file branch in getCheckList, here applied to
            // a checkList filled by select-all.
            View multiplePopWindowView = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(multiplePopWindowView);
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView yidongMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView copyMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView delMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_del_multiple_btn);
            TextView downMultipleBtn = multiplePopWindowView.findViewById(R.id.menu_file_download_multiple_btn);
            TextView delMultipleCancelBtn = multiplePopWindowView.findViewById(R.id.menu_cancel_multiple_btn);
            yidongMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    intent = new Intent(DirFileByWeiXinActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            copyMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    intent = new Intent(DirFileByWeiXinActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            delMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile item : checkList) {
                        userFileIdStrs += "," + item.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileByWeiXinActivity.this);
                    View builderView = LayoutInflater.from(DirFileByWeiXinActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(builderView);
                    TextView alterTextView = builderView.findViewById(R.id.file_upload_text);
                    alterTextView.setText("您确定删除嘛？");
                    Button alterOkBtn = builderView.findViewById(R.id.file_upload_alter_cover);
                    Button alterNoBtn = builderView.findViewById(R.id.file_upload_alter_cancel);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alterOkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().
                                    removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString,
                                            userFileIdStrs, "1"), DirFileByWeiXinActivity.this, true);
                            alertDialog.dismiss();
                        }
                    });
                    alterNoBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });
            downMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(DirFileByWeiXinActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile item : checkList) {
                            String downloadUrl = item.url;
                            DownloadInfo downloadInfo = new DownloadInfo(downloadUrl);
                            downloadInfo.setType(item.type);
                            downloadInfo.setUrlFileName(item.name);
                            downloadInfo.setUserFileId(item.userFileId);
                            downloadInfo.setThumbnailUrl(item.thumbnailUrl);
                            mData.add(downloadInfo);
                        }
                        adapter.index = -1;
                        adapter.notifyDataSetChanged(); // 通知适配器数据已经改变
                        intent = new Intent(DirFileByWeiXinActivity.this, DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        checkList.clear();
                        popWindowMultiple.dismiss();
                    }
                }
            });
            delMultipleCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                }
            });
        }
    }

    /**
     * Lists the given folder directly through Retrofit. It removes the returned children from
     * checkList and addFiles, then recurses into each child folder. An empty body or a failed call
     * stops that branch only.
     */
    private void getChildFile(CloudFile file) {
        ApiManager.getInstance().getApiService().getFileList1(token,
                        userId, "0", file.key.equals("/") ? file.key + file.name : file.key + "/" + file.name,
                        "1", "10000",
                        "0", "0")
                .enqueue(new Callback<Result<List<CloudFile>>>() {
                    @Override
                    public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {
                        if (response.body() == null || response.body().content == null) {
                            return;
                        }
                        List<CloudFile> content = response.body().content;
                        removeFiles.addAll(content);
                        // checkList.removeAll matches with CloudFile's equals, while addFiles is
                        // filtered on equal userFileId values.
                        checkList.removeAll(removeFiles);
                        // 从addFiles中过滤掉已在removeFiles中的文件
                        addFiles = addFiles.stream()
                                .filter(item -> removeFiles.stream()
                                        .noneMatch(removeItem -> item.userFileId.equals(removeItem.userFileId)))
                                .collect(Collectors.toList());
                        // Each child folder starts its own request. Removal of a deep tree
                        // therefore completes over several responses, in whatever order they
                        // arrive.
                        for (CloudFile item : content) {
                            if (item.type.equals("dir")) {
                                getChildFile(item);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<CloudFile>>> call, Throwable t) {
                        Log.d("TAG", t.toString());
                    }
                });
    }

    /**
     * Handles clicks routed to the activity itself. Only the title_back id is matched, and it
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
