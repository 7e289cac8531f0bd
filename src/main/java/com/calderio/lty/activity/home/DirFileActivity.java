/*
 * Shows one folder of a user's remote file store, fetched through ApiManager, and lets the user
 * browse into and out of folders, tick entries and act on them. A stack of folder paths rooted at
 * "/" decides which listing request goes out and which folder new folders, uploads, renames and
 * deletes target. onCreate pushes that root before any request is made. Listing replies come
 * either through direct Retrofit callbacks or through post and onHttpSuccess, which tells them
 * apart by request tag. Ticking entries rebuilds checkList and picks one of three bottom popups:
 * delete-only when a folder is ticked, a full menu for one file, and move/copy/delete/download for
 * several. Uploads start from a full-screen popup that leads to a picker, the camera or the system
 * chooser, then hand the chosen files and the current folder path to the upload list screen.
 */
package com.calderio.lty.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * @Description: 打开文件目录
 */
public class DirFileActivity extends BaseActivity implements iShowDialog, BaseInterface,
        FileViewAdapter.MyActivityCallback, iQueryList, View.OnClickListener {

    private String queryCondition = null;
    private FileViewAdapter adapter;
    /**
     * The listing shown now. Each list reply replaces this reference with the reply's own list and
     * passes it to the adapter. Check-all and getCheckList walk these entries and read their
     * isChecked flags, so they always work on the latest reply rather than an older listing.
     */
    private List<CloudFile> files = new ArrayList<>();
    /**
     * Preferences store named "userDateSet". userId and token are read from it in onCreate.
     * stackSize and the upload target path under "path" are written to it as the user moves
     * between folders and picks files to upload.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    @BindView(R.id.rv_files)
    RecyclerView recyclerView;

    @BindView(R.id.all_file_fragment_title)
    TextView allFileFragmentTitle;

    @BindView(R.id.file_fragment_search)
    SearchView searchView;

    @BindView(R.id.file_listview_icon)
    ImageView fileListViewIcon;

    @BindView(R.id.file_fragment_sort_btn)
    ImageView fileFragmentSortBtn;


    private static final String TAG = "FileFragment";
    /**
     * Folder paths from root to the folder open now. onCreate pushes "/" first, so size 1 means
     * root. updatePath pushes and backPath pops, but backPath refuses to go below the root entry.
     * Most requests send "/" when the size is 1 and otherwise joinedString or peek(). Stack.peek
     * on an empty stack throws EmptyStackException, so the root entry has to stay in place.
     */
    private Stack<String> stack = new Stack<>();
    /**
     * Request tags passed to post. onHttpSuccess switches on the tag that comes back in
     * result.requestCode to decide how to treat each reply. USER_FIlE_LIST3 and USER_FIlE_LIST
     * both refill the visible list; the second also writes the path into the back bar.
     */
    private final int USER_FIlE_LIST3 = 10066;
    private final int USER_FIlE_LIST = 10002;
    private final int USER_FILE_LIST1 = 10003;
    private final int USER_FILE_DOWNLOAD = 10004;
    private final int USER_FILE_CREATE_FOLD = 10005;
    private final int USER_REMOVE_FILE = 10008;
    private final int FILE_RENAME = 10010;
    private final int USER_FILE_QUKUAILIAN = 10013;
    private final int GET_USER_SPACE = 10026;

    @BindView(R.id.fa_back)
    RelativeLayout fbBack;

    @BindView(R.id.fa_bakc_path)
    TextView dirFileBackPath;

    @BindView(R.id.file_all_count)
    TextView fileAllCount;

    @BindView(R.id.srl_flash)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.file_menu_btn)
    FloatingActionButton fileMenuBtn;

    @BindView(R.id.file_other_btn_back)
    ImageView fileOtherBtnBack;

    @BindView(R.id.file_empty_icon)
    ImageView fileEmptyIcon;

    @BindView(R.id.file_fragment_checkall_btn)
    TextView fileCheckAllBtn;
    /**
     * Flipped by the check-all button. Each list reload sets it back to false and resets the
     * button label to 全选, so a fresh listing starts with nothing marked as fully selected.
     */
    private boolean isCheckAll = false;//是否全选
    /**
     * Entries ticked now, rebuilt from each file's isChecked flag in getCheckList or filled with
     * the whole list by check-all. Popup actions read it when tapped, not when the popup is built.
     * The single-item delete is the one exception, using the entry captured when its popup opened.
     */
    private List<CloudFile> checkList = new ArrayList<>();

    private MenuListRecyclerAdapter arrayAdapter;

    private List<String> menuList = null;


    /**
     * DownloadInfo records built from checkList on each download tap. The list is cleared first,
     * so DownloadListActivity receives only the current selection and no records left over from an
     * earlier tap.
     */
    private List<DownloadInfo> mData = new ArrayList<>();


    /**
     * The folder open now, set by updatePath and backPath. It is read only when the stack is
     * deeper than root.
     */
    private String joinedString = "/";

    /**
     * Shared launcher intent. Each handler that uses it assigns a new Intent right before
     * startActivity, so no launch depends on extras left behind by an earlier one.
     * onActivityResult uses local intents instead.
     */
    private Intent intent = null;

    /**
     * Temp file the camera writes into. It is kept across activity recreation through
     * onSaveInstanceState and the restore in onCreate, because onActivityResult needs its path
     * after the camera app returns and the activity may have been rebuilt in between.
     */
    private File photoFile = null;
    private String userId;
    /**
     * Sort column picked in the sort popup: "0" highlights the time row, "1" the name row and "3"
     * the size row. It controls which row is drawn highlighted; the same code is passed to
     * getFileList as the column argument when a row is tapped.
     */
    private String checkType = "0";
    /**
     * Per-column order flags. "0" shows the descending arrow and "1" the ascending one. Tapping a
     * row flips only that column's flag and requests the listing with the new value, so each
     * column remembers its own order while the popup is reopened.
     */
    private String fileByTimeIsDesc = "0"; // 降序
    private String fileByTypeIsDesc = "0";
    private String fileByNameIsDesc = "0";
    private String fileBySizeIsDesc = "0";
    private int fileCount = 0;
    /**
     * Comma-joined ids built right before a move, copy or delete request. Each id is prefixed with
     * a comma, so ids 12 and 40 give ",12,40", with a leading comma and no trailing one.
     */
    private String userFileIdStrs;
    /**
     * Same comma-led form over every entry of the last listing. It is reset to "" and rebuilt on
     * each list reply, whether from initData1 or onHttpSuccess.
     */
    private String checkAllFileIds = "";
    private String token = "";

    /**
     * Four popups created once near the end of onCreate and reused. Each time one is shown its
     * content view is replaced, so the view field points at whichever layout was inflated last.
     * Code that opens a selection popup dismisses the other selection popups first.
     */
    private PopupWindow popWindowRadio;
    private PopupWindow popWindowMultiple;
    private PopupWindow mixFilepopWindow;
    private PopupWindow sortWindow;
    /**
     * Last inflated popup layout, overwritten by the upload popup, getCheckList, diplayMenuByCheck
     * and the check-all handler. Click handlers look up their buttons from it at wiring time, so
     * each handler keeps the views of the layout that was current then.
     */
    private View view;

    private final int GET_USER_INFO = 10022;
    /**
     * Used by remove: the unticked entry plus every descendant found by getChildFile, gathered so
     * all of them can be taken out of checkList and addFiles together.
     */
    private List<CloudFile> removeFiles = new ArrayList<>();
    /**
     * Contents of ticked folders, gathered from USER_FILE_LIST1 replies, which recurse into
     * sub-folders. The mixed delete in getCheckList appends these to checkList before building its
     * id string. Every list reload clears it: initData1 and both listing cases in onHttpSuccess.
     */
    private List<CloudFile> addFiles = new ArrayList<>();
    /**
     * Filled by the GET_USER_INFO reply. The upload popup fills in its space fields only once it
     * is set.
     */
    private UserDate userDate;


    @SuppressLint("QueryPermissionsNeeded")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);
        // Root entry pushed before binding and before any request, so stack.size() == 1 means root
        // from the first frame, and updateUI, initData and every "stack.size() == 1" test can rely
        // on it.
        stack.push("/");
        ButterKnife.bind(this);
        // After recreation, rebuilds photoFile from the saved path. A camera result delivered to
        // the new instance then still has a file to upload or delete.
        String photoPath = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (photoPath != null) {
            photoFile = new File(photoPath);
        }
        adapter = new FileViewAdapter(this, this, files, 0, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String title = getIntent().getStringExtra("title");
        if (getIntent().getStringExtra("title") != null) {
            allFileFragmentTitle.setText(title);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The add button hides as soon as a drag starts and comes back 1000 ms after the
                // list settles or goes idle. Each non-drag state change posts its own delayed
                // show, so several shows can be queued for one scroll.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    fileMenuBtn.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fileMenuBtn.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        });
        fileOtherBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                finish();
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the search field opens FileBySearchActivity with fileTypeId "5" instead
                // of searching in place. Clearing focus afterwards lets the next tap raise the
                // focus change again; a change to unfocused is ignored.
                if (hasFocus) {
                    intent = new Intent(DirFileActivity.this, FileBySearchActivity.class);
                    intent.putExtra("fileTypeId", "5");
                    startActivity(intent);
                    searchView.clearFocus();

                }

            }
        });

        // Pull to refresh calls initData, which lists the folder open now. The first load calls
        // initData1, which lists "/".
        swipeRefreshLayout.setOnRefreshListener(this::initData);
        // The first load is delayed 500 ms and shows the spinner. initData1 reads token and userId
        // when it runs, which is after the lines below have loaded them from preferences, even
        // though those lines come later in this method.
        swipeRefreshLayout.postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(true);
            initData1();
        }, 500);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // Fetches the account record. Its GET_USER_INFO reply sets userDate, which the upload
        // popup later reads for the used and total space figures and the progress bar.
        post(TAG, GET_USER_INFO,
                ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, true);
        // The stack holds only the root here, so this hides the back bar and stores stackSize 1.
        updateUI();
        // 初始化 菜单List
        menuList = new ArrayList<String>() {{
            add("新建文件夹");
            add("上传文件");
        }};


        // 全选
        fileCheckAllBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // Turning check-all off clears the adapter's marks, every file's isChecked flag
                // and the selection caches checkList, checkAllFileIds and addFiles, then hides the
                // button. getCheckList shows the button again once something is ticked.
                if (isCheckAll) {
                    adapter.isCheckAll(false);
                    fileCheckAllBtn.setText("全选");
                    fileCheckAllBtn.setVisibility(View.GONE);
                    isCheckAll = false;
                    mixFilepopWindow.dismiss();
                    popWindowMultiple.dismiss();
                    checkList.clear();
                    checkAllFileIds = "";
                    addFiles.clear();
                    for (CloudFile f : files) {
                        if (f.isChecked) {
                            f.setChecked(false);
                        }
                    }
                } else {
                    // Turning it on ticks every entry, copies all of them into checkList and lets
                    // diplayMenuByCheck choose the popup. It picks the delete-only popup if any
                    // entry is a folder and otherwise the multi-item popup, even when the folder
                    // holds a single file.
                    adapter.isCheckAll(true);
                    fileCheckAllBtn.setText("取消全选");
                    isCheckAll = true;
                    checkList.clear();
                    view = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.mix_file_popup_window_layout, null);
                    mixFilepopWindow.setContentView(view);
                    for (CloudFile cloudFile : files) {
                        cloudFile.setChecked(true);
                        checkList.add(cloudFile);
                    }
                    diplayMenuByCheck();
                }
            }
        });
        popWindowRadio = new PopupWindow(DirFileActivity.this);
        popWindowMultiple = new PopupWindow(DirFileActivity.this);
        mixFilepopWindow = new PopupWindow(DirFileActivity.this);
        sortWindow = new PopupWindow(DirFileActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        arrayAdapter = new MenuListRecyclerAdapter(DirFileActivity.this, menuList);

        // 传输面板

        fileListViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DirFileActivity.this, UploadListActivity.class));
            }
        });
        // 排序
        fileFragmentSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup is inflated again on every tap, so its highlight and arrows
                // reflect checkType and the three order flags as they stand now rather than when
                // it was last opened.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_sort_pop_layout, null);
                sortWindow.setContentView(view);
                sortWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                sortWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                sortWindow.setOutsideTouchable(true);
                sortWindow.setBackgroundDrawable(new ColorDrawable(0));
                sortWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                // The other selection popups are dismissed first. The sort popup itself is not
                // shown while the single-item popup is open.
                if (popWindowMultiple != null) {
                    popWindowMultiple.dismiss();
                }
                if (mixFilepopWindow != null) {
                    mixFilepopWindow.dismiss();
                }
                if (!popWindowRadio.isShowing()) {
                    sortWindow.showAsDropDown(findViewById(R.id.file_fragment_sort_btn));
                }

                ImageView fileByTimeTip = (ImageView) view.findViewById(R.id.file_by_time_tip);
                ImageView fileByNameTip = (ImageView) view.findViewById(R.id.file_by_name_tip);
                ImageView fileBySizeTip = (ImageView) view.findViewById(R.id.file_by_size_tip);

                TextView fileByTimeTextView = (TextView) view.findViewById(R.id.file_by_time_text);
                LinearLayout fileByTimeSort = (LinearLayout) view.findViewById(R.id.file_by_time_sort);

                TextView fileByNameTextView = (TextView) view.findViewById(R.id.file_by_name_text);
                LinearLayout fileByNameSort = (LinearLayout) view.findViewById(R.id.file_by_name_sort);

                TextView fileBySizeTextView = (TextView) view.findViewById(R.id.file_by_size_text);
                LinearLayout fileBySizeSort = (LinearLayout) view.findViewById(R.id.file_by_size_sort);

                ImageView sortIconTime = (ImageView) view.findViewById(R.id.sort_icon_time);
                ImageView sortIconName = (ImageView) view.findViewById(R.id.sort_icon_name);
                ImageView sortIconSize = (ImageView) view.findViewById(R.id.sort_icon_size);


                // Highlights the active column in blue with its checked icon. A checkType other
                // than "0", "1" or "3" leaves all three rows as the layout draws them.
                if ("0".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                    sortIconTime.setImageResource(R.mipmap.sort_icon_time_checked);
                    sortIconName.setImageResource(R.mipmap.sort_icon_name);
                    sortIconSize.setImageResource(R.mipmap.sort_icon_size);
                } else if ("1".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                    sortIconTime.setImageResource(R.mipmap.sort_icon_time);
                    sortIconName.setImageResource(R.mipmap.sort_icon_name_checked);
                    sortIconSize.setImageResource(R.mipmap.sort_icon_size);
                } else if ("3".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    sortIconTime.setImageResource(R.mipmap.sort_icon_time);
                    sortIconName.setImageResource(R.mipmap.sort_icon_name);
                    sortIconSize.setImageResource(R.mipmap.sort_icon_size_checked);
                }

                getResources().getDrawable(R.mipmap.file_sort_asc_icon);
                getResources().getDrawable(R.mipmap.file_sort_desc_icon);

                // Each column's arrow follows its own flag, so switching to another column keeps
                // the last order chosen for each one.
                if (fileByTimeIsDesc.equals("0")) {
                    fileByTimeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileByTimeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                if (fileByNameIsDesc.equals("0")) {
                    fileByNameTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileByNameTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                if (fileBySizeIsDesc.equals("0")) {
                    fileBySizeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileBySizeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }


                fileByTimeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconTime.setImageResource(R.mipmap.sort_icon_time_checked);
                        checkType = "0";
                        sortWindow.dismiss();
                        if ("0".equals(fileByTimeIsDesc)) {
                            getFileList("0", "0");
                        } else {
                            getFileList("0", "1");
                        }
                    }
                });

                // 按时间排序
                fileByTimeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconTime.setImageResource(R.mipmap.sort_icon_time_checked);
                        sortWindow.dismiss();
                        checkType = "0";
                        // The tap flips the time flag and reloads with the new value. With the
                        // flag at "0" it becomes "1" and getFileList("0", "1") is sent; the next
                        // tap sends getFileList("0", "0").
                        if ("0".equals(fileByTimeIsDesc)) {
                            fileByTimeIsDesc = "1";
                            fileByTimeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("0", "1");
                        } else {
                            fileByTimeIsDesc = "0";
                            fileByTimeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("0", "0");
                        }
                    }
                });


                fileByNameSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconName.setImageResource(R.mipmap.sort_icon_name_checked);
                        checkType = "1";
                        sortWindow.dismiss();

                        if ("0".equals(fileByNameIsDesc)) {
                            getFileList("1", "0");
                        } else {
                            getFileList("1", "1");
                        }
                    }
                });


                // 筛选 按名称
                fileByNameSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconName.setImageResource(R.mipmap.sort_icon_name_checked);
                        sortWindow.dismiss();
                        checkType = "1";
                        // Same toggle for the name column, sent with column code "1". checkType is
                        // set first, so the next popup opens with name highlighted.
                        if ("0".equals(fileByNameIsDesc)) {
                            fileByNameIsDesc = "1";
                            fileByNameTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("1", "1");
                        } else {
                            fileByNameIsDesc = "0";
                            fileByNameTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("1", "0");
                        }
                    }
                });


                fileBySizeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkType = "3";
                        fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconSize.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        if ("0".equals(fileBySizeIsDesc)) {
                            getFileList("3", "0");
                        } else {
                            getFileList("3", "1");
                        }
                    }
                });

                fileBySizeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconSize.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        checkType = "3";
                        // Same toggle for the size column, sent with column code "3". The arrow
                        // image changes in the popup that is being dismissed; the next popup draws
                        // it again from fileBySizeIsDesc.
                        if ("0".equals(fileBySizeIsDesc)) {
                            fileBySizeIsDesc = "1";
                            fileBySizeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("3", "1");
                        } else {
                            fileBySizeIsDesc = "0";
                            fileBySizeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("3", "0");
                        }
                    }
                });
            }
        });


        // 点击打开底部弹窗
        fileMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for storage and phone-state permissions through HiPermission; closing its
                // dialog finishes this screen. The upload popup below is built and shown right
                // away, without waiting for these callbacks.
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                HiPermission.create(DirFileActivity.this)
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
                PopupWindow popWindowUpload = new PopupWindow(DirFileActivity.this);
                // Full-screen popup with a translucent backdrop, anchored at the bottom of the
                // list. Each launcher below dismisses it as it starts its target screen or dialog.
                view = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_popup_window_layout, null);
                popWindowUpload.setContentView(view);
                popWindowUpload.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                popWindowUpload.setHeight(WindowManager.LayoutParams.MATCH_PARENT);


                // 设置Popupwindow显示的位置
                popWindowUpload.setAnimationStyle(R.style.PopupAnimationFromBottom);
                // 弹窗透明度
                ColorDrawable color = new ColorDrawable(Color.parseColor("#80000000"));
                popWindowUpload.setBackgroundDrawable(color);
                popWindowUpload.setOutsideTouchable(true);
                // 在指定位置弹出
                popWindowUpload.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
                ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
                ImageView ivMusic = (ImageView) view.findViewById(R.id.iv_music);
                ImageView ivDoc = (ImageView) view.findViewById(R.id.iv_file);
                ImageView ivApk = (ImageView) view.findViewById(R.id.iv_apk);
                LinearLayout fileNewBtn = (LinearLayout) view.findViewById(R.id.file_new_btn);
                ImageView btnClose = (ImageView) view.findViewById(R.id.upload_popwindow_close_btn);
                LinearLayout ivOpenFile = (LinearLayout) view.findViewById(R.id.iv_open_file_layout);
                TextView spaceText = view.findViewById(R.id.upload_popup_window_space_textview);
                ProgressBar progressBar = view.findViewById(R.id.upload_popup_space_progress);

                // Space figures are filled in only once the account reply has arrived. The stored
                // values are treated as megabytes. ysySpace "512" gives 0.5 and is shown as
                // "512MB", while "2048" gives 2.0 and is shown as "2GB". space "10240" is shown as
                // "10.00GB".
                if (userDate != null) {
                    double ysySpace = Double.parseDouble(userDate.ysySpace) / 1024;
                    DecimalFormat df = new DecimalFormat("#.##");
                    String formattedNumber = df.format(ysySpace);
                    if (ysySpace >= 1) {
                        spaceText.setText(formattedNumber + "GB / " + String.format("%.2f", Double.parseDouble(userDate.space) / 1024) + "GB");
                    } else {
                        spaceText.setText(userDate.ysySpace + "MB / " + String.format("%.2f", Double.parseDouble(userDate.space) / 1024) + "GB");
                    }
                    // Rounds used space in GB to a whole number for the bar: 1.456 becomes 1.46 at
                    // two places and then 1, and 2.5 becomes 3. The bar's maximum is space / 1024
                    // in integer division, so 10240 gives 10 and 1500 gives 1.
                    BigDecimal bigDecimal = BigDecimal.valueOf(ysySpace).setScale(2, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.HALF_UP);
                    int roundedNumber = bigDecimal.intValue();
                    int maxSpace = Integer.parseInt(userDate.space);
                    progressBar.setMax(maxSpace / 1024);
                    progressBar.setProgress(roundedNumber);
                }
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowUpload.dismiss();
                    }
                });
                // 1. 上传图片
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> pickList = new ArrayList<>();
                        pickList.add("拍照");
                        pickList.add("从相册选取");
                        CharSequence[] items = pickList.toArray(new CharSequence[pickList.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this, R.style.CustomAlertDialogTheme);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Choice 0 takes a photo, asking for the camera permission first
                                // if it is missing. Choice 1 opens FilePickActivity for photos
                                // aimed at the current folder.
                                switch (which) {
                                    case 0:
                                        // With the permission already granted the camera starts at
                                        // once. Otherwise it starts from onGuarantee once the user
                                        // grants it, and closing the permission dialog only
                                        // dismisses the choice dialog.
                                        if (ContextCompat.checkSelfPermission(DirFileActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                            dispatchTakePictureIntent();
                                        } else {
                                            List<PermissionItem> permissionItems = new ArrayList<>();
                                            permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                            HiPermission.create(DirFileActivity.this)
                                                    .title("调用相机权限说明")
                                                    .permissions(permissionItems)
                                                    .msg("需要相机权限才能拍照上传照片")
                                                    .animStyle(R.style.PermissionAnimModal)
                                                    .style(R.style.PermissionDefaultGreenStyle)
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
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
                                        intent = new Intent(DirFileActivity.this, FilePickActivity.class);
                                        // Target folder for the upload: "/" at root and the open
                                        // folder otherwise. The same expression is used by every
                                        // picker button below.
                                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                                        intent.putExtra("upload_type", "extra_photo");
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // The upload popup is closed as soon as the choice dialog appears; the
                        // dialog and its permission flow outlive it.
                        popWindowUpload.dismiss();
                    }
                });

                // 2. 视频
                ivVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        // The upload_type extra tells FilePickActivity what to list. Across these
                        // buttons it is "extra_photo", "extra_video", "extra_music", "doc" or
                        // "apk".
                        intent.putExtra("upload_type", "extra_video");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                // 3. 音乐
                ivMusic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_music");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                // 4. 文档
                ivDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "doc");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                // 5. 安装包
                ivApk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(DirFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "apk");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                // [新建文件夹] 触发方法
                fileNewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                        View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                        builder.setView(dialogView);
                        TextView textView = dialogView.findViewById(R.id.file_alter_text);
                        EditText dialogedittext = dialogView.findViewById(R.id.file_alter_edittext);
                        ImageView inputDel = dialogView.findViewById(R.id.file_alter_edittext_del);
                        Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_alter_cover);
                        Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_alter_cancel);
                        textView.setText("新建文件夹");
                        dialogedittext.setHint("新建文件夹");
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        inputDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogedittext.setText("");
                            }
                        });
                        alterBtnCover.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The new folder is created inside the folder open now: "/" at
                                // root, joinedString deeper. The USER_FILE_CREATE_FOLD reply
                                // reloads the listing through initData, so the new folder shows up
                                // without a manual refresh.
                                if (stack.size() == 1) {
                                    post(TAG, USER_FILE_CREATE_FOLD,
                                            ApiManager.getInstance().getApiService().createFold(token, userId, dialogedittext.getText().toString(), "/"), DirFileActivity.this, true);
                                } else {
                                    post(TAG, USER_FILE_CREATE_FOLD,
                                            ApiManager.getInstance().getApiService().createFold(token, userId, dialogedittext.getText().toString(), joinedString), DirFileActivity.this, true);
                                }
                                dialog.dismiss();
                            }
                        });
                        alterBtnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        popWindowUpload.dismiss();
                    }
                });
                // 6. 所有文件
                ivOpenFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowUpload.dismiss();
                        // From Android 11 (API 30) this flow checks for all-files access, which
                        // the user grants on a system settings page. The dialog sends them there;
                        // nothing resumes the pick on return, so they tap this entry again
                        // afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                // 权限已授予，继续操作
                                pickFile();
                            } else {
                                // 权限未授予，引导用户进入设置页面手动授予
                                View alterView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.all_file_permission_dialog, null);
                                Button allFileBtn = alterView.findViewById(R.id.all_file_permission_btn);

                                AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                                builder.setView(alterView);

                                builder.setCancelable(true);

                                AlertDialog dialog = builder.create();

                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                allFileBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        // A package: URI naming this app opens the all-files
                                        // access settings page for this app rather than the
                                        // general list.
                                        Uri uri = Uri.fromParts("package", DirFileActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // 版本低于 Android 11，申请存储权限后选择文件
                            List<PermissionItem> permissionItems = new ArrayList<>();
                            permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                            permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                            HiPermission.create(DirFileActivity.this)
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
     * Loads the root listing with a direct Retrofit call instead of post, so the reply is handled
     * here rather than in onHttpSuccess. The steps match the USER_FIlE_LIST3 case: replace files,
     * rebuild checkAllFileIds, clear addFiles, reset check-all, and swap the list for the empty
     * icon when the folder has no entries.
     */
    private void initData1(){
        ApiManager.getInstance().getApiService().getFileList3(token, userId, "0", "/", "1", "10000", "0", "0").enqueue(
                new Callback<Result<List<CloudFile>>>() {
                    @Override
                    public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {
                        // A reply with no body or no content only stops the spinner; the list on
                        // screen stays as it was.
                        if (response.body() == null || response.body().content == null) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        files.clear();
                        checkAllFileIds = "";
                        files = response.body().content;
                        addFiles.clear();
                        adapter.setData(files);
                        adapter.isCheckAll(false);
                        fileAllCount.setText("文件总数:" + files.size() + "个");
                        swipeRefreshLayout.setRefreshing(false);
                        for (CloudFile f : files) {
                            // Types are derived on the client from the file name, replacing the
                            // type the reply carried. Later checks compare getType() and type
                            // against "dir" and "photo", so they read the value set here.
                            f.setType(FileTypeUtil.recognizeType(f.name));
                            checkAllFileIds += "," + f.userFileId;
                        }
                        fileCheckAllBtn.setVisibility(View.GONE);
                        fileCheckAllBtn.setText("全选");
                        isCheckAll = false;
                        // An empty folder shows the empty icon in place of the refresh layout; the
                        // next listing with entries brings the layout back.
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
                        // Failure logs the error, stops the spinner and shows a load-failed toast;
                        // the previous list stays on screen.
                        Log.d("TAG", t.toString());
                        swipeRefreshLayout.setRefreshing(false);
                        CommonUtils.toastShow(DirFileActivity.this, "加载失败");
                    }
                }
        );
    }

    /**
     * Starts the camera only if some app handles ACTION_IMAGE_CAPTURE and a temp file could be
     * created. The camera writes into that file through a FileProvider content URI. The authority
     * string must match the provider declared for the app, or getUriForFile throws. The result
     * arrives in onActivityResult under REQUEST_CODE_TAKE_PHOTO.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            photoFile = createImageFile();
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),
                        "com.calderio.lty.FileProvider", photoFile));
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures folder. Its name is IMG_ plus the day
     * stamp, an underscore and digits that createTempFile adds to keep names unique. It returns
     * null if creation throws IOException, and dispatchTakePictureIntent then skips the camera.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
        }
        return image;
    }

    /**
     * Request codes for the camera and for the system file chooser, checked in onActivityResult to
     * tell the two results apart.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_FILE = 2;

    /**
     * Saves the camera file path so onCreate can rebuild photoFile if the activity is recreated
     * while the camera is in front.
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

        // Camera success sends one photo to UploadListActivity, and cancel deletes the empty temp
        // file and shows a toast. Other result codes are ignored.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // 拍照成功
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setPath(photoFile.getPath());
                uploadInfo.setType("extra_photo");
                List<UploadInfo> uploads = new ArrayList<>();
                uploads.add(uploadInfo);
                Intent intent = new Intent(this, UploadListActivity.class);
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploads);
                intent.putExtra("flag", "extra_photo");
                intent.putExtra("photoType", "takePhoto");
                // The target folder goes into the extra and is saved under "path" in preferences.
                // Earlier upload records for that folder are deleted from the database before the
                // upload screen opens. Picked files below follow the same three steps.
                intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
                DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : joinedString);
                startActivity(intent);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 取消拍照
                if (photoFile != null) {
                    photoFile.delete();
                    CommonUtils.toastShow(this, "取消拍照");
                }
            }
        } else if (requestCode == REQUEST_CODE_TAKE_FILE) {
            // No data means the chooser was closed without a pick, so nothing is uploaded.
            if (data == null) {
                return;
            }
            // 获取选中文件的Uri
            Uri fileUri = data.getData();
            UploadInfo uploadInfo = new UploadInfo();
            // The content URI is turned into a file path, and the type is guessed from that path.
            // The flag extra reuses the same guess; photoType is sent as "takePhoto" here too.
            uploadInfo.setPath(UriToPathUtils.getPath(this, fileUri));
            uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            List<UploadInfo> uploads = new ArrayList<>();
            uploads.add(uploadInfo);
            Intent intent = new Intent(this, UploadListActivity.class);
            intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploads);
            intent.putExtra("flag", FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            intent.putExtra("photoType", "takePhoto");
            // Picked files target the folder currently open, "/" at root.
            intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
            sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
            DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : joinedString);
            startActivity(intent);
        }
    }

    @Override
    public void doSomethingInActivity() {
        initData();
    }

    /**
     * Lists the folder open now. Root uses getFileList3 with "/" under USER_FIlE_LIST3. Deeper
     * folders use getFileList1 with the top of the stack under USER_FIlE_LIST, whose handler also
     * shows the path in the back bar. Both send "0", "0" in the two places where getFileList puts
     * the chosen column and order.
     */
    private void initData() {
        if (stack.size() == 1) {
            post(TAG, USER_FIlE_LIST3,
                    ApiManager.getInstance().getApiService().getFileList3(token, userId, "0", "/", "1", "10000", "0", "0"), this, false);
        } else {
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", "0", "0"), this, false);
        }
    }

    /**
     * Stores the current depth under stackSize and shows the back bar only below root. INVISIBLE
     * keeps the bar's space, so the layout does not shift when it toggles.
     */
    private void updateUI() {
        sharedPreferencesHelper.put("stackSize", stack.size());
        if (stack.size() == 1) {
            fbBack.setVisibility(View.INVISIBLE);
        } else {
            fbBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen the folder is reloaded, which also drops the ticks. The first
        // load comes from onCreate.
        initData();
    }

    @Override
    public void updateList(List<CloudFile> newData) {
        files.clear();
        adapter.index = -1;
        adapter.notifyDataSetChanged();
        initData();
        if (swipeRefreshLayout.isRefreshing()) {
            Handler handler = new Handler((message) -> {
                swipeRefreshLayout.setRefreshing(false);
                return true;
            });

            handler.sendEmptyMessageDelayed(1, 500);

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updatePath(String uri) {
        // Entering a folder pushes its path and makes it the target for uploads, renames and
        // deletes. Selection popups are closed because their entries belong to the previous
        // folder. No listing is requested here, and the back-bar path text is set when the
        // USER_FIlE_LIST reply arrives.
        stack.push(uri);
        this.joinedString = uri;
        updateUI();
        popWindowRadio.dismiss();
        popWindowMultiple.dismiss();
        mixFilepopWindow.dismiss();
    }

    @Override
    public void getCheckList(CloudFile cloudFile) {
        // Rebuilds checkList from scratch by scanning every entry's isChecked flag.
        checkList.clear();
        for (CloudFile f : files) {
            if (f.isChecked) {
                checkList.add(f);
            }
        }
        // The check-all button is visible only while at least one entry is ticked.
        if (checkList.size() > 0) {
            fileCheckAllBtn.setVisibility(View.VISIBLE);
        } else {
            fileCheckAllBtn.setVisibility(View.GONE);
        }
        // Picks the popup for the selection. None closes every popup; a ticked folder gives the
        // delete-only popup; exactly one file gives the full single-item popup; two or more files
        // give the multi-item popup. The folder test comes before the count test, so a single
        // ticked folder also gets the delete-only popup.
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
        } else if (checkList.stream().anyMatch(s -> s.getType().equals("dir"))) {
            for (CloudFile item : checkList) {
                if (item.type.equals("dir")) {
                    // Builds the path of each checked folder item. Key "/docs" with name "a"
                    // gives "/docs/a". At root the key is "/", so no extra slash is added and name
                    // "a" gives "/a". The reply comes back under USER_FILE_LIST1 and is gathered
                    // into addFiles.
                    post(TAG, USER_FILE_LIST1,
                            ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", (item.key.equals("/") ? (item.key + item.name) : (item.key + "/" + item.name)), "1", "10000", "0", "0"), this, false);
                }
            }
            // The mixed popup is inflated again on each selection change and shown only if it is
            // not already up. Its buttons read checkList when tapped.
            view = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(view);
            mixFilepopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mixFilepopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mixFilepopWindow.setOutsideTouchable(false);
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0));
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
            TextView fileMixDel = view.findViewById(R.id.mix_file_delete_btn);
            TextView fileMixCancel = view.findViewById(R.id.mix_file_cancel_btn);
            fileMixDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    // Folder contents gathered in addFiles are appended, so the id string covers
                    // the ticked folders and what is inside them. A ticked folder with id 3, whose
                    // gathered contents have ids 8 and 9, gives ",3,8,9".
                    if (addFiles.size() > 0) {
                        checkList.addAll(addFiles);
                    }

                    for (CloudFile f : checkList) {
                        userFileIdStrs += "," + f.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                    View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView dialogText = dialogView.findViewById(R.id.file_upload_text);
                    dialogText.setText("您确定删除嘛？");
                    Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alterBtnCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes by id within the open folder. The USER_REMOVE_FILE reply
                            // shows a toast and reloads 500 ms later.
                            post(TAG, USER_REMOVE_FILE,
                                    ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), DirFileActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mixFilepopWindow.dismiss();
                }
            });
            fileMixCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mixFilepopWindow.dismiss();
                }
            });
        } else if (checkList.size() == 1) {
            // Single-file popup. It shows the file's type icon, or for photos a Glide load of its
            // url that requests a thumbnail at 0.1 of full size before the full image. It then
            // wires the per-file actions.
            view = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_radio_layout, null);
            popWindowRadio.setContentView(view);
            popWindowRadio.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popWindowRadio.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popWindowRadio.setOutsideTouchable(false);
            ColorDrawable color = new ColorDrawable(0);
            popWindowRadio.setBackgroundDrawable(color);


            // 设置Popupwindow显示的位置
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

            ImageView fileImage = (ImageView) view.findViewById(R.id.menu_file_image);
            TextView fileName = (TextView) view.findViewById(R.id.menu_file_name);
            // Captured once here. The delete confirm uses this entry, while the other actions read
            // checkList.get(0) when tapped.
            CloudFile f = checkList.get(0);

            if (!f.type.equals("photo")) {
                fileImage.setImageResource(FileTypeUtil.getIconByFileType(f.type));
            } else {
                Glide.with(this).load(f.url)
                        .thumbnail(0.1f)
                        .into(fileImage);
            }
            fileName.setText(f.name);
            TextView menuYiDong = view.findViewById(R.id.menu_file_yidong_btn);
            TextView menuCopy = view.findViewById(R.id.menu_file_copy_btn);
            TextView menuQuKuaiLian = view.findViewById(R.id.menu_file_qukuailian_btn);
            TextView menuMa = view.findViewById(R.id.menu_file_ma_btn);
            TextView menuCopyUrl = view.findViewById(R.id.menu_file_copyurl_btn);
            TextView menuRename = view.findViewById(R.id.menu_file_rename_btn);
            TextView menuDel = view.findViewById(R.id.menu_file_del_btn);
            TextView menuDownload = view.findViewById(R.id.menu_file_download_btn);
            TextView cancelBtn = view.findViewById(R.id.menu_file_cancel_btn);

            // 移动
            menuYiDong.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Move and copy pass the id to FileActivity with type "cut" or "copy". Here
                    // the id is sent bare, while the multi-item popup sends a comma-led list such
                    // as ",5,6".
                    intent = new Intent(DirFileActivity.this, FileActivity.class);
                    intent.putExtra("fileId", checkList.get(0).userFileId);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                }
            });
            // 复制
            menuCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(DirFileActivity.this, FileActivity.class);
                    intent.putExtra("fileId", checkList.get(0).userFileId);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                }
            });
            // 区块链存证
            menuQuKuaiLian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When qklczh is empty, a confirm dialog opens whose 确定 posts the request
                    // (onHttpSuccess has no case for its tag). Otherwise qklczh is opened in
                    // WebActivity.
                    if (checkList.get(0).qklczh.equals("")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                        View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogView);
                        TextView dialogText = dialogView.findViewById(R.id.file_upload_text);
                        dialogText.setText("是否确认存证?");
                        dialogText.setTextSize(15);
                        Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                        Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        alterBtnCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                post(TAG, USER_FILE_QUKUAILIAN,
                                        ApiManager.getInstance().getApiService().sfcz(token, userId, checkList.get(0).userFileId, checkList.get(0).url), DirFileActivity.this, false);
                                dialog.dismiss();
                            }
                        });
                        alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        popWindowRadio.dismiss();
                    } else {
                        intent = new Intent(DirFileActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", checkList.get(0).qklczh);
                        startActivity(intent);
                    }

                }
            });
            // This action only closes the popup.
            menuMa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();

                }
            });
            // 复制链接
            menuCopyUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the file's url, not its name or path, to the clipboard and confirms
                    // with a toast.
                    ClipboardUtils.copyTextToClipboard(DirFileActivity.this, checkList.get(0).url);
                    CommonUtils.toastShow(DirFileActivity.this, "已复制到剪贴板");
                    popWindowRadio.dismiss();
                }
            });
            // 重命名
            menuRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                    View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                    builder.setView(dialogView);
                    TextView textView = dialogView.findViewById(R.id.file_alter_text);
                    EditText dialogedittext = dialogView.findViewById(R.id.file_alter_edittext);
                    ImageView inputDel = dialogView.findViewById(R.id.file_alter_edittext_del);
                    Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_alter_cover);
                    Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_alter_cancel);
                    textView.setText("重命名");
                    dialogedittext.setHint("请输入文件名");
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    inputDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogedittext.setText("");
                        }
                    });
                    alterBtnCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the typed name and the open folder with the file's id. The
                            // FILE_RENAME reply toasts the server's message and reloads the
                            // listing.
                            post(TAG, FILE_RENAME,
                                    ApiManager.getInstance().getApiService().renameFileApp(token, userId, dialogedittext.getText().toString(), stack.size() == 1 ? "/" : joinedString, checkList.get(0).userFileId), DirFileActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                }
            });

            // 删除
            menuDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                    View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView dialogText = dialogView.findViewById(R.id.file_upload_text);
                    dialogText.setText("您确定删除嘛？");
                    Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alterBtnCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE,
                                    ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, f.userFileId, "1"), DirFileActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                }
            });
            // 下载
            menuDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns each ticked entry into a DownloadInfo carrying url, type, name, id and
                    // thumbnail, hands the list to DownloadListActivity and empties checkList. The
                    // adapter index is reset to -1 and the list redrawn before the screen changes.
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(DirFileActivity.this, "未选择文件");
                        return;
                    }
                    mData.clear();
                    for (CloudFile f : checkList) {
                        String downloadUrl = f.url;
                        DownloadInfo downloadInfo = new DownloadInfo(downloadUrl);
                        downloadInfo.setType(f.type);
                        downloadInfo.setUrlFileName(f.name);
                        downloadInfo.setUserFileId(f.userFileId);
                        downloadInfo.setThumbnailUrl(f.thumbnailUrl);
                        mData.add(downloadInfo);
                    }
                    adapter.index = -1;
                    adapter.notifyDataSetChanged();
                    intent = new Intent(DirFileActivity.this, DownloadListActivity.class);
                    intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                    startActivity(intent);
                    // 清空选择
                    checkList.clear();
                    popWindowRadio.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                }
            });
        } else {

            // Multi-item popup for two or more ticked files with no folder among them: move, copy,
            // delete and download over checkList.
            view = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(view);
            popWindowMultiple.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            ColorDrawable color = new ColorDrawable(0);
            popWindowMultiple.setBackgroundDrawable(color);


            // 设置Popupwindow显示的位置
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView menuYiDong = view.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView menuCopy = view.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView menuDel = view.findViewById(R.id.menu_file_del_multiple_btn);
            TextView menuDownload = view.findViewById(R.id.menu_file_download_multiple_btn);
            TextView cancelBtn = view.findViewById(R.id.menu_cancel_multiple_btn);

            // 移动
            menuYiDong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids go as a comma-led string, so ids 5 and 6 give ",5,6".
                    String ids = "";
                    for (CloudFile f : checkList) {
                        ids += "," + f.userFileId;
                    }
                    intent = new Intent(DirFileActivity.this, FileActivity.class);
                    intent.putExtra("fileId", ids);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            // 复制
            menuCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile f : checkList) {
                        userFileIdStrs += "," + f.userFileId;
                    }
                    intent = new Intent(DirFileActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });

            // 删除
            menuDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";

                    // No folder contents are added here, since this popup opens only when no
                    // folder is ticked.
                    for (CloudFile f : checkList) {
                        userFileIdStrs += "," + f.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                    View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView dialogText = dialogView.findViewById(R.id.file_upload_text);
                    dialogText.setText("您确定删除嘛？");
                    Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alterBtnCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE,
                                    ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), DirFileActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });

            // 下载
            menuDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(DirFileActivity.this, "未选择文件");
                        return;
                    }
                    // Same conversion as the single-item download, over every ticked entry.
                    mData.clear();
                    for (CloudFile f : checkList) {
                        String downloadUrl = f.url;
                        DownloadInfo downloadInfo = new DownloadInfo(downloadUrl);
                        downloadInfo.setType(f.type);
                        downloadInfo.setUrlFileName(f.name);
                        downloadInfo.setUserFileId(f.userFileId);
                        downloadInfo.setThumbnailUrl(f.thumbnailUrl);
                        mData.add(downloadInfo);
                    }
                    adapter.index = -1;
                    adapter.notifyDataSetChanged();
                    intent = new Intent(DirFileActivity.this, DownloadListActivity.class);
                    intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                    startActivity(intent);
                    // 清空选择
                    checkList.clear();
                    popWindowMultiple.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                }
            });
        }
    }

    /**
     * Drops an entry and everything under it from the pending selection. removeFiles is reset to
     * this entry alone, and getChildFile then walks its sub-tree, pulling each found item out of
     * checkList and addFiles as the replies arrive.
     */
    @Override
    public void remove(CloudFile f) {
        removeFiles.clear();
        removeFiles.add(f);
        getChildFile(f);
    }

    /**
     * Lists the folder at key plus name, one request per folder. Each reply's items join
     * removeFiles, all gathered items are removed from checkList, and addFiles is filtered by
     * userFileId. It calls itself for each sub-folder, so a tree three folders deep takes three
     * rounds of requests, each handled as it arrives.
     */
    private void getChildFile(CloudFile f) {
        ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", (f.key.equals("/") ? (f.key + f.name) : (f.key + "/" + f.name)), "1", "10000", "0", "0").enqueue(
                new Callback<Result<List<CloudFile>>>() {
                    @Override
                    public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {

                        // A reply without a body or content is skipped.
                        if (response.body() == null || response.body().content == null) {
                            return;
                        }
                        List<CloudFile> data = response.body().content;
                        removeFiles.addAll(data);
                        // removeAll matches by CloudFile.equals, while addFiles below is filtered
                        // by matching userFileId.
                        checkList.removeAll(removeFiles);
                        addFiles = addFiles.stream().filter(item1 -> removeFiles.stream().noneMatch(item2 -> item1.userFileId.equals(item2.userFileId))).collect(Collectors.toList());
                        for (CloudFile item : data) {
                            if (item.type.equals("dir")) {
                                getChildFile(item);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<CloudFile>>> call, Throwable t) {
                        // A failed request is only logged, so items under that folder stay in the
                        // selection.
                        Log.d("TAG", t.toString());
                    }
                }
        );
    }

    @OnClick(R.id.fa_back)
    void backParentPath() {
        backPath();
    }

    /**
     * Goes up one level; at root it returns without a request. Otherwise it pops the top path,
     * makes the new top the open folder, shows it in the back bar and lists it. For a stack of
     * "/", "/a", "/a/b" the pop leaves "/a", which becomes joinedString and is sent to
     * getFileList3 under USER_FIlE_LIST3.
     */
    public void backPath() {
        if (stack.size() == 1) {
            return;
        }
        // The spinner runs until onHttpSuccess or onHttpError stops it.
        swipeRefreshLayout.setRefreshing(true);
        stack.pop();
        joinedString = stack.peek();
        if (stack.size() == 1) {
            // Reaching root hides the back bar here directly.
            fbBack.setVisibility(View.INVISIBLE);
        }
        dirFileBackPath.setText(stack.peek());
        post(TAG, USER_FIlE_LIST3,
                ApiManager.getInstance().getApiService().getFileList3(token, userId, "0", stack.peek(), "1", "10000", "0", "0"), this, false);
    }

    @Override
    public void show(DialogFragment dialog, String tag) {
        // Shows the dialog with the support fragment manager under the given tag.
        dialog.show(getSupportFragmentManager(), tag);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Code "1" is handled per request tag; "101" and "0" show the server message, and other
        // codes are ignored. The cast of content depends on the tag: CloudFile lists for the
        // listing tags and a UserDate list for GET_USER_INFO.
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                // Sub-folder listing: the same refresh as the root case below, plus the open path
                // written into the back bar.
                case USER_FIlE_LIST:
                    files.clear();
                    checkAllFileIds = "";
                    files = (List<CloudFile>) result.content;
                    Log.d("TAG", "DDD" + files);
                    addFiles.clear();
                    adapter.setData(files);
                    fileAllCount.setText("文件总数:" + files.size() + "个");
                    adapter.isCheckAll(false);
                    swipeRefreshLayout.setRefreshing(false);
                    for (CloudFile f : files) {
                        f.setType(FileTypeUtil.recognizeType(f.name));
                        checkAllFileIds += "," + f.userFileId;
                    }
                    dirFileBackPath.setText(stack.peek());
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
                // Root-style listing, also used by backPath for whatever folder is on top of the
                // stack after the pop.
                case USER_FIlE_LIST3:
                    files.clear();
                    checkAllFileIds = "";
                    files = (List<CloudFile>) result.content;
                    addFiles.clear();
                    adapter.setData(files);
                    fileAllCount.setText("文件总数:" + files.size() + "个");
                    adapter.isCheckAll(false);
                    swipeRefreshLayout.setRefreshing(false);
                    for (CloudFile f : files) {
                        f.setType(FileTypeUtil.recognizeType(f.name));
                        checkAllFileIds += "," + f.userFileId;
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
                // Folder-contents replies for the mixed delete. Each sub-folder triggers another
                // USER_FILE_LIST1 request, and every item of this reply, folders included, joins
                // addFiles. For /a holding /a/b this takes two replies, and addFiles ends with the
                // items of both.
                case USER_FILE_LIST1:
                    List<CloudFile> data1 = (List<CloudFile>) result.content;
                    for (CloudFile item : data1) {
                        if (item.type.equals("dir")) {
                            post(TAG, USER_FILE_LIST1,
                                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", (item.key.equals("/") ? (item.key + item.name) : (item.key + "/" + item.name)), "1", "10000", "0", "0"), this, false);
                        }
                    }
                    addFiles.addAll(data1);
                    break;
                case USER_FILE_CREATE_FOLD:
                    initData();
                    break;
                case USER_REMOVE_FILE:
                    CommonUtils.toastShow(this, "删除成功");
                    // The reload waits 500 ms after the delete reply.
                    new Handler().postDelayed(new Runnable() {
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
                    List<UserDate> userDates =
                            (List<UserDate>) result.content;
                    // Takes the first record of the list; an empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    userDate = userDates.get(0);
            }
        } else if ("101".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
        } else if ("0".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
        }
    }

    @Override
    public void onHttpError(int errorType, int userCode, String errorMsg) {
        // Any request error logs the message, stops the spinner and shows the message as a toast;
        // the list on screen is kept.
        Log.d("TAG", errorMsg);
        swipeRefreshLayout.setRefreshing(false);
        CommonUtils.toastShow(this, errorMsg);
    }

    @Override
    public void onClick(View v) {
        // Handles taps on title_back by finishing the screen; other views are ignored.
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    /**
     * Opens the system chooser for any openable file and waits for REQUEST_CODE_TAKE_FILE. From
     * Android 11 it uses ACTION_OPEN_DOCUMENT and asks the chooser, through EXTRA_INITIAL_URI, to
     * start at the root of primary external storage. Older versions use ACTION_GET_CONTENT without
     * a start location.
     */
    private void pickFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //  android 11 ..
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*"); // 可以根据需要设置文件类型
            Uri externalUri = Uri.parse("content://com.android.externalstorage.documents/root/primary:");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, externalUri);
        } else {
            //  android 10 or less
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*"); // 可以根据需要设置文件类型
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE_FILE);
    }

    /**
     * Guesses a MIME type from the path's extension: "docs/report.pdf" gives "pdf" and, through
     * MimeTypeMap, "application/pdf". When the map has no entry, URLConnection's name-based guess
     * is tried, and "application/octet-stream" is the last resort, so the result is never null.
     */
    public String getFileMimeType(String path) {
        File file = new File(path);
        // 1. 从路径获取后缀
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());

        // 2. 使用MimeTypeMap获取准确的文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
        if (mimeType != null) {
            return mimeType;
        }
        // 3. 使用URLConnection获取文件的MIME类型（备用方法）
        try {
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            if (contentType != null) {
                return contentType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "application/octet-stream"; // 默认的未知文件类型
    }

    /**
     * Same routing as initData, but passes the chosen column and order, so the listing is fetched
     * again in that order instead of being sorted locally.
     */
    private void getFileList(String sort, String asc) {
        if (stack.size() == 1) {
            post(TAG, USER_FIlE_LIST3,
                    ApiManager.getInstance().getApiService().getFileList3(token, userId, "0", "/", "1", "10000", sort, asc), this, true);
        } else {
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", sort, asc), this, true);
        }
    }

    /**
     * Picks the popup after check-all: delete-only if any ticked entry is a folder, else the
     * multi-item popup. Unlike getCheckList it starts no folder-contents requests, and its delete
     * does not add addFiles, so the id string holds only the listed entries.
     */
    private void diplayMenuByCheck() {
        if (checkList.stream().anyMatch(s -> s.getType().equals("dir"))) {
            view = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(view);
            mixFilepopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mixFilepopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mixFilepopWindow.setOutsideTouchable(false);
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0));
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
            TextView fileMixDel = view.findViewById(R.id.mix_file_delete_btn);
            TextView fileMixCancel = view.findViewById(R.id.mix_file_cancel_btn);
            fileMixDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";

                    // For listed ids 2, 7 and 9 this gives ",2,7,9". The delete request below
                    // carries only the ids of entries in this folder, folders included.
                    for (CloudFile f : checkList) {
                        userFileIdStrs += "," + f.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                    View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView dialogText = dialogView.findViewById(R.id.file_upload_text);
                    dialogText.setText("您确定删除嘛？");
                    Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alterBtnCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE,
                                    ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), DirFileActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mixFilepopWindow.dismiss();
                }
            });
            fileMixCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mixFilepopWindow.dismiss();
                }
            });

        } else {

            // Same multi-item popup as in getCheckList, built here for the check-all path where no
            // folder is among the entries.
            view = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(view);
            popWindowMultiple.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            ColorDrawable color = new ColorDrawable(0);
            popWindowMultiple.setBackgroundDrawable(color);


            // 设置Popupwindow显示的位置
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView menuYiDong = view.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView menuCopy = view.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView menuDel = view.findViewById(R.id.menu_file_del_multiple_btn);
            TextView menuDownload = view.findViewById(R.id.menu_file_download_multiple_btn);
            TextView cancelBtn = view.findViewById(R.id.menu_cancel_multiple_btn);

            // 移动
            menuYiDong.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ids for the move go as a comma-led string, built at tap time from checkList.
                    String ids = "";
                    for (CloudFile f : checkList) {
                        ids += "," + f.userFileId;
                    }
                    intent = new Intent(DirFileActivity.this, FileActivity.class);
                    intent.putExtra("fileId", ids);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            // 复制
            menuCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile f : checkList) {
                        userFileIdStrs += "," + f.userFileId;
                    }
                    intent = new Intent(DirFileActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });


            // 删除
            menuDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";

                    // The id string is rebuilt on each tap, so it matches checkList at the moment
                    // the confirm dialog opens.
                    for (CloudFile f : checkList) {
                        userFileIdStrs += "," + f.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirFileActivity.this);
                    View dialogView = LayoutInflater.from(DirFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView dialogText = dialogView.findViewById(R.id.file_upload_text);
                    dialogText.setText("您确定删除嘛？");
                    Button alterBtnCover = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button alterBtnCancel = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alterBtnCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE,
                                    ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), DirFileActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    alterBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });


            // 下载
            menuDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(DirFileActivity.this, "未选择文件");
                        return;
                    }
                    // Same conversion as the other download handlers; after launching, checkList
                    // is emptied and the popup closed.
                    mData.clear();
                    for (CloudFile f : checkList) {
                        String downloadUrl = f.url;
                        DownloadInfo downloadInfo = new DownloadInfo(downloadUrl);
                        downloadInfo.setType(f.type);
                        downloadInfo.setUrlFileName(f.name);
                        downloadInfo.setUserFileId(f.userFileId);
                        downloadInfo.setThumbnailUrl(f.thumbnailUrl);
                        mData.add(downloadInfo);
                    }
                    adapter.index = -1;
                    adapter.notifyDataSetChanged();
                    intent = new Intent(DirFileActivity.this, DownloadListActivity.class);
                    intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                    startActivity(intent);
                    // 清空选择
                    checkList.clear();
                    popWindowMultiple.dismiss();
                }
            });

            // Cancel only closes the popup; ticks and checkList stay as they are.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                }
            });
        }
    }

}
