/*
 * Shows one cloud-drive folder as a list and runs browsing, sorting, selection menus, uploads,
 * downloads and file operations against the server through ApiManager. A Stack of folder paths,
 * seeded with "/", records where the user is. updatePath pushes onto it and backPath pops it.
 * Requests send "/" at depth one and joinedString or stack.peek() deeper down. List replies are
 * handled either in initData1's own Retrofit callback or, for calls made through post, in
 * onHttpSuccess, which switches on the request code; both replace files, reset the selection and
 * toggle the empty-folder icon. Ticking items leads to getCheckList, which rebuilds checkList,
 * gathers the contents of ticked folders into addFiles and opens one of three bottom popups, while
 * camera and system-picker results come back through onActivityResult and go on to
 * UploadListActivity.
 */
package com.calderio.lty.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.Objects;
import java.util.Stack;
import java.util.stream.Collectors;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;

/**
 * The overridden methods (getCheckList, remove, updatePath, updateList, show,
 * doSomethingInActivity, onHttpSuccess, onHttpError, onClick) are the entry points other
 * components call. Everything else hangs off listeners registered in onCreate, so onCreate must
 * have run before any of them can be reached.
 */
public class AllFileActivity extends BaseActivity implements iShowDialog, BaseInterface, FileViewAdapter.MyActivityCallback, iQueryList, View.OnClickListener {
    
    // 请求码常量：拍照
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    // 请求码常量：选择文件
    private static final int REQUEST_CODE_TAKE_FILE = 2;
    // 请求标签
    private static final String TAG = "FileFragment";
    // 页面跳转用的Intent
    private Intent intent = null;


    private View view;

    /**
     * Pull-to-refresh container around the list. Each list load turns its spinner off whether it
     * succeeds or fails, and a list reply hides the whole layout when the folder turns out to be
     * empty.
     */
    @BindView(R.id.srl_flash)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shows the adapter's rows for files. The scroll listener registered in onCreate uses its drag
     * state to hide and show the floating menu button.
     */
    @BindView(R.id.rv_files)
    RecyclerView recyclerView;

    // 上传列表按钮
    @BindView(R.id.file_listview_icon)
    ImageView fileListViewIcon;
    /**
     * Opens the sort popup anchored under itself. Before showing it, the tap closes the two
     * multi-item selection popups.
     */
    @BindView(R.id.file_fragment_sort_btn)
    ImageView fileFragmentSortBtn;
    /**
     * Holds the current folder path. It is set from stack.peek() after each USER_FIlE_LIST reply
     * and again when backPath pops a level.
     */
    @BindView(R.id.fa_bakc_path)
    TextView allFileFaBackPath;
    @BindView(R.id.fa_back)
    RelativeLayout fbBack;
    /**
     * Closes the whole screen with finish(), however deep in the folder stack the user is.
     * backPath is the one that climbs one level.
     */
    @BindView(R.id.file_other_btn_back)
    ImageView fileOtherBtnBack;


    /**
     * Receives the caller's "title" extra in onCreate when one is passed; otherwise the layout's
     * own text stays.
     */
    @BindView(R.id.all_file_fragment_title)
    TextView allFileFragmentTitle;
    /**
     * Receives "文件总数:N个" from two replies. A list reply writes the size of the returned list and a
     * GET_FILE_COUNT reply writes the server's count. Whichever of the two arrives last decides
     * the number shown.
     */
    @BindView(R.id.file_all_count)
    TextView fileAllCount;
    /**
     * Never used for typing here. Gaining focus opens FileBySearchActivity, and focus is cleared
     * again at once.
     */
    @BindView(R.id.file_fragment_search)
    SearchView searchView;
    /**
     * Select-all toggle. It starts hidden after each list load and getCheckList shows it as soon
     * as one item is ticked. Its label switches between 全选 and 取消全选 together with isCheckAll.
     */
    @BindView(R.id.file_fragment_checkall_btn)
    TextView fileCheckAllBtn;


    /**
     * Floating button that opens the upload popup. It is hidden while the list is being dragged
     * and shown again one second after dragging stops.
     */
    @BindView(R.id.file_menu_btn)
    FloatingActionButton fileMenuBtn;
    /**
     * Shown in place of the list container when a list reply holds zero items, and hidden again
     * when the next reply has items.
     */
    @BindView(R.id.file_empty_icon)
    ImageView fileEmptyIcon;



    /**
     * Constructed once in onCreate. List replies later hand it a new list through setData, because
     * files is reassigned rather than refilled.
     */
    private FileViewAdapter adapter;



    private String queryCondition = null;

    /**
     * Current folder listing. Replies assign a new list to this field instead of filling the old
     * one, so each reply calls adapter.setData again. Each CloudFile.type is then overwritten with
     * FileTypeUtil.recognizeType applied to its name.
     */
    private List<CloudFile> files = new ArrayList<>();

    /**
     * Opened on the "userDateSet" preferences file. It supplies userId and token in onCreate and
     * receives "stackSize" and "path" writes later.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read once in onCreate and sent with every request. An absent key yields the empty string.
     */
    private String userId;
    /**
     * Set only by the GET_USER_INFO reply. Until that reply arrives it is null, and the upload
     * popup leaves the space text and progress bar untouched.
     */
    private UserDate userDate;

    // 目录路径栈
    private Stack<String> stack = new Stack<>();

    public AllFileActivity() {
    }

    /**
     * Request codes handed to post and matched in onHttpSuccess. Each must stay distinct from the
     * others and from GET_USER_INFO, or one reply would run another request's branch.
     */
    private final int USER_FIlE_LIST = 10002;
    /**
     * Tags listings of ticked folders made while a selection is open. Those replies are added to
     * addFiles, not shown in the list.
     */
    private final int USER_FILE_LIST1 = 10003;
    /**
     * Not matched by any case in onHttpSuccess; the switch there has no branch for this code.
     */
    private final int USER_FILE_DOWNLOAD = 10004;
    private final int USER_FILE_CREATE_FOLD = 10005;
    private final int USER_REMOVE_FILE = 10008;
    private final int FILE_RENAME = 10010;
    /**
     * Tag for the sfcz request sent from the single-item menu. onHttpSuccess has no case for it,
     * so a code-"1" reply changes nothing on screen.
     */
    private final int USER_FILE_QUKUAILIAN = 10013;
    /**
     * Not matched by any case in onHttpSuccess; the switch there has no branch for this code.
     */
    private final int GET_USER_SPACE = 10026;
    /**
     * Tags the count request that initData and backPath send next to each list reload. Its reply
     * overwrites the total text.
     */
    private final int GET_FILE_COUNT = 10030;

    /**
     * Bottom menu for exactly one ticked item when no folder is ticked. The same window is reused,
     * and its content view is replaced each time the selection changes.
     */
    private PopupWindow popWindowRadio;
    /**
     * Bottom menu for two or more ticked items when none is a folder. It is reused like
     * popWindowRadio.
     */
    private PopupWindow popWindowMultiple;
    /**
     * Bottom menu for any selection that includes a folder. getCheckList puts a new PopupWindow in
     * this field on each change, while check-all reuses whatever window the field holds.
     */
    private PopupWindow mixFilepopWindow;
    /**
     * Sort menu. Its content is inflated again on every tap of the sort button.
     */
    private PopupWindow sortWindow;

    /**
     * Mirrors the select-all button. Each list reload resets it to false, and the button's
     * listener flips it.
     */
    private boolean isCheckAll = false;
    /**
     * Items the open menu acts on. getCheckList rebuilds it from the isChecked flags in files, and
     * check-all fills it with every file. The folder menus' delete buttons append addFiles to it
     * before building ids, and download empties it after handing off.
     */
    private List<CloudFile> checkList = new ArrayList<>();
    /**
     * Labels fed to arrayAdapter in onCreate.
     */
    private List<String> menuList = null;
    private MenuListRecyclerAdapter arrayAdapter;
    /**
     * Reused buffer of DownloadInfo entries. Each download tap clears and refills it before it is
     * passed to DownloadListActivity.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    /**
     * Current folder path, starting as "/" to match the stack's root entry. Outside the root,
     * uploads, new folders, renames and deletes send this value as their directory.
     */
    private String joinedString = "/";


    /**
     * Temp file the camera writes into. onSaveInstanceState stores its path and onCreate restores
     * it, so onActivityResult can still find the photo if the activity was recreated while the
     * camera app was in front.
     */
    private File photoFile = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The layout is set before ButterKnife binds its views, and the
        // root entry is pushed before anything reads the stack.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);
        // Seeds the stack with "/". Code everywhere treats stack size 1 as being at the root and
        // sends "/" in that case.
        stack.push("/");
        // Binds the @BindView fields and the @OnClick on fa_back. Every view field used below is
        // null until this call, so it must stay after setContentView and before the first view
        // access.
        ButterKnife.bind(this);
        // There is no saved state on a first launch; the key exists only if a photo was under way
        // when the activity was last torn down.
        String photoPath = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (photoPath != null) {
            photoFile = new File(photoPath);
        }

        // The adapter starts with the empty files list and is re-pointed on each reply. The
        // activity is passed in three argument positions, so it also receives the adapter's
        // callbacks.
        adapter = new FileViewAdapter(this, this, files, 0, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (getIntent().getStringExtra("title") != null) {
            allFileFragmentTitle.setText(getIntent().getStringExtra("title"));
        }

        // Optional starting folder from the caller. When present, initData1 and pull-to-refresh
        // list it instead of "/". It is not pushed on the stack, so requests that look at stack
        // size still treat the screen as the root.
        if (getIntent().getStringExtra("filePath")!=null) {
            filePath = getIntent().getStringExtra("filePath");
        }

        // Hides the floating menu while the user drags the list and brings it back afterwards.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag hides the button. Any other state, settling or idle, posts a one-second
                // delayed show. A settling followed by an idle event posts two runnables, and both
                // simply set VISIBLE.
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
            public void onClick(View v) {
                // Ends this screen from any depth; backPath is what pops one level.
                finish();
            }
        });





        // Treats the search field as a button that opens FileBySearchActivity with fileTypeId "5".
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    intent= new Intent(AllFileActivity.this, FileBySearchActivity.class);
                    intent.putExtra("fileTypeId","5");
                    startActivity(intent);
                    // Focus is dropped right after launching so that the next tap produces a new
                    // focus change; a view that kept focus would not fire this listener again.
                    searchView.clearFocus();
                }
            }
        });

        // Pull-to-refresh lists filePath when one was passed in, otherwise the folder on top of
        // the stack. It passes "0","0" in the last two (sort) arguments, whatever was chosen in
        // the sort popup. The reply lands in onHttpSuccess under USER_FIlE_LIST, which stops the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                post(TAG, USER_FIlE_LIST,
                        ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", filePath.equals("") ? stack.peek() : filePath, "1", "10000", "0", "0"),
                        AllFileActivity.this, false);
            }
        });

        // 延迟显示刷新动画并加载文件列表
        swipeRefreshLayout.postDelayed(() -> {
            // This runs about 500 ms after onCreate returns, so token and userId, which are read
            // further down in onCreate, are already set when initData1 builds its request. The
            // spinner is turned on first and turned off when the list request answers or fails.
            swipeRefreshLayout.setRefreshing(true);
            initData1();
        }, 500);

        // Must run before any request is built, because token and userId are read from these
        // fields when a request is created, not when it is sent.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        // An absent token becomes the empty string and is still sent with requests.
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        /**
         获取用户空间信息
         */
        post(TAG, GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token, userId), this, true);


        // 更新界面.
        updateUI();

        // 菜单项
        menuList = new ArrayList<String>() {
            {
                add("新建文件夹");
                add("上传文件");
            }
        };


        // Toggles the selection of every item in files. This path does not go through
        // getCheckList: it fills checkList itself and opens the menu through diplayMenuByCheck.
        // Folder contents are therefore not gathered into addFiles here.
        fileCheckAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing select-all resets the flags on every file, hides the button, closes the
                // selection popups and empties checkList and checkAllFileIds.
                if (isCheckAll) {
                    adapter.isCheckAll(false);
                    fileCheckAllBtn.setText("全选");
                    fileCheckAllBtn.setVisibility(View.GONE);
                    isCheckAll = false;
                    // The popups are created further down in onCreate, and a tap can only reach
                    // this listener after onCreate has finished, so both windows exist here.
                    mixFilepopWindow.dismiss();
                    popWindowMultiple.dismiss();
                    checkList.clear();
                    // Set to empty here; the next list reply rebuilds it as a comma-prefixed id
                    // string.
                    checkAllFileIds = "";
                    for (CloudFile file : files) {
                        if (file.isChecked) {
                            file.setChecked(false);
                        }
                    }
                } else {
                    // 全选后显示底部弹窗
                    adapter.isCheckAll(true);
                    fileCheckAllBtn.setText("取消全选");
                    isCheckAll = true;
                    // Cleared first so that the loop below adds each file exactly once, even if
                    // some were already ticked.
                    checkList.clear();

                    // 加载弹窗布局
                    View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.mix_file_popup_window_layout, null);
                    // 将view设置给mixWindow
                    mixFilepopWindow.setContentView(view);

                    // 遍历所有数据，将isChecked设置为true
                    for (CloudFile file : files) {
                        file.setChecked(true);
                        checkList.add(file);
                    }
                    // Picks the menu from the ticked items. Any folder leads to the mixed
                    // delete-only popup, otherwise the multi-item popup opens.
                    diplayMenuByCheck();
                }
            }
        });

        // Created once here. getCheckList later replaces mixFilepopWindow with new instances,
        // while the other three stay the same objects for the activity's lifetime.
        popWindowRadio = new PopupWindow(this);
        popWindowMultiple = new PopupWindow(this);
        mixFilepopWindow = new PopupWindow(this);
        sortWindow = new PopupWindow(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // menuList must already be built above, because the adapter is given that list here.
        arrayAdapter = new MenuListRecyclerAdapter(this, menuList);

        fileListViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllFileActivity.this.startActivity(new Intent(AllFileActivity.this, UploadListActivity.class));
            }
        });
        // Shows the sort popup and wires its three rows. Each row updates the shared sort fields
        // and requests the list again with the matching arguments.
        fileFragmentSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh layout is inflated on every tap, so the listeners below bind to this
                // opening's views. State that has to outlast the popup is kept in checkType and
                // the three IsDesc fields.
                View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_sort_pop_layout, null);
                sortWindow.setContentView(view);
                sortWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setOutsideTouchable(true);
                // A transparent background is set because, on older platform versions, a
                // PopupWindow without a background ignores setOutsideTouchable and does not close
                // on outside taps.
                sortWindow.setBackgroundDrawable(new ColorDrawable(0));
                sortWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                // The multi-item and folder menus are closed before sorting, since their rows
                // would no longer match the reloaded list.
                if (popWindowMultiple != null) {
                    popWindowMultiple.dismiss();
                }
                if (mixFilepopWindow != null) {
                    mixFilepopWindow.dismiss();
                }
                // The sort menu opens only when the single-item menu is not showing.
                if (!popWindowRadio.isShowing()) {
                    sortWindow.showAsDropDown(findViewById(R.id.file_fragment_sort_btn));
                }

                ImageView fileByTimeTip = view.findViewById(R.id.file_by_time_tip);
                ImageView fileByNameTip = view.findViewById(R.id.file_by_name_tip);
                ImageView fileBySizeTip = view.findViewById(R.id.file_by_size_tip);

                TextView fileByTimeTextView = view.findViewById(R.id.file_by_time_text);
                LinearLayout fileByTimeLayout = view.findViewById(R.id.file_by_time_sort);

                TextView fileByNameTextView = view.findViewById(R.id.file_by_name_text);
                LinearLayout fileByNameLayout = view.findViewById(R.id.file_by_name_sort);

                TextView fileBySizeTextView = view.findViewById(R.id.file_by_size_text);
                LinearLayout fileBySizeLayout = view.findViewById(R.id.file_by_size_sort);

                ImageView sortIconTime = view.findViewById(R.id.sort_icon_time);
                ImageView sortIconName = view.findViewById(R.id.sort_icon_name);
                ImageView sortIconSize = view.findViewById(R.id.sort_icon_size);


                // Highlights the row for the last chosen field: "0" is time, "1" is name and "3"
                // is size. Any other value leaves all three rows in their layout defaults.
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

                Drawable arrowUp = getResources().getDrawable(R.mipmap.file_sort_asc_icon);
                Drawable arrowDown = getResources().getDrawable(R.mipmap.file_sort_desc_icon);

                // A flag of "0" shows the descending icon; any other value shows the ascending
                // one. The name and size rows below follow the same rule.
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


                fileByTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconTime.setImageResource(R.mipmap.sort_icon_time_checked);
                        checkType = "0";
                        sortWindow.dismiss();
                        // 根据fileByTimeIsDesc的值来进行判断，获取对应排序的文件列表数据
                        if ("0".equals(fileByTimeIsDesc)) {
                            getFileList("0", "0");
                        } else {
                            getFileList("0", "1");
                        }
                    }
                });

                // Each tap on the time row flips fileByTimeIsDesc and reloads in the new order.
                // Starting from "0", the flag becomes "1", the ascending icon shows and
                // getFileList("0","1") is sent. The next tap returns to "0" with
                // getFileList("0","0"). The flag is a field, so the next opening of the popup
                // shows the order chosen last.
                fileByTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconTime.setImageResource(R.mipmap.sort_icon_time_checked);
                        sortWindow.dismiss();
                        checkType = "0";

                        // 根据fileByTimeIsDesc的值来进行判断，获取对应排序的文件列表数据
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

                fileByNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconName.setImageResource(R.mipmap.sort_icon_name_checked);
                        checkType = "1";
                        sortWindow.dismiss();
                        // 根据fileByNameIsDesc的值来进行判断，获取对应排序的文件列表数据
                        if ("0".equals(fileByNameIsDesc)) {
                            getFileList("1", "0");
                        } else {
                            getFileList("1", "1");
                        }
                    }
                });

                // Same toggle as the time row, with sort type "1". With fileByNameIsDesc at "1", a
                // tap sets it to "0", shows the descending icon and sends getFileList("1","0").
                fileByNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconName.setImageResource(R.mipmap.sort_icon_name_checked);
                        sortWindow.dismiss();
                        checkType = "1";

                        // 根据fileByNameIsDesc的值来进行判断，获取对应排序的文件列表数据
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

                fileBySizeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkType = "3";
                        fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconSize.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        // 根据fileBySizeIsDesc的值来进行判断，获取对应排序的文件列表数据
                        if ("0".equals(fileBySizeIsDesc)) {
                            getFileList("3", "0");
                        } else {
                            getFileList("3", "1");
                        }
                    }
                });

                // Same toggle, with sort type "3" for size. The reply resets any selection,
                // because the USER_FIlE_LIST branch clears the select-all state and reassigns
                // files.
                fileBySizeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortIconSize.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        checkType = "3";
                        // 根据fileBySizeIsDesc的值来进行判断，获取对应排序的文件列表数据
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


        // 点击并显示菜单文件上传窗口
        fileMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a storage and phone-state permission flow through HiPermission
                // and then builds and shows a new full-screen upload popup without waiting for the
                // flow's result.
                List<PermissionItem> permissions = new ArrayList<>();

                PermissionItem permissionReads = new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0);
                permissions.add(permissionReads);
                PermissionItem permissionPhones = new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0);
                permissions.add(permissionPhones);
                PermissionItem permissionWrites = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0);
                permissions.add(permissionWrites);

                HiPermission.create(AllFileActivity.this)
                        .title("存储空间/照片/设备信息权限说明")//自定义标题
                        .permissions(permissions)
                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")//自定义权限描述
                        .animStyle(R.style.PermissionAnimModal)
                        .style(R.style.PermissionDefaultGreenStyle)//使用默认提供的主题样式
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                // Closing this permission prompt finishes the whole screen, not
                                // just the prompt.
                                finish();
                            }

                            //拒绝权限回调
                            @Override
                            public void onDeny(String permission, int position) {
                                Log.d("TAG", "未获取相应权限");
                            }

                            //权限授予回调
                            @Override
                            public void onGuarantee(String permission, int position) {
                                Log.d("TAG", "已获取相应权限");
                            }

                            @Override
                            public void onFinish() {

                            }
                        });



                // A new window is built on every tap, so its listeners below capture this window
                // and dismiss only it. The #80000000 background dims the list behind the sheet.
                PopupWindow popWindowUpload = new PopupWindow(AllFileActivity.this);
                View uploadView = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_popup_window_layout, null);
                popWindowUpload.setContentView(uploadView);
                popWindowUpload.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindowUpload.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindowUpload.setAnimationStyle(R.style.PopupAnimationFromBottom); // 设置动画
                //设置窗口的空白部分背景色
                popWindowUpload.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                popWindowUpload.setOutsideTouchable(true);
                // Anchored to the list view and pinned to the bottom of the window, as the
                // selection menus are.
                popWindowUpload.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                //拍照或相册上传
                ImageView uploadImage = uploadView.findViewById(R.id.iv_photo);
                //视频上传
                ImageView uploadVideo = uploadView.findViewById(R.id.iv_video);
                //音频上传
                ImageView uploadMusic = uploadView.findViewById(R.id.iv_music);
                //设置选取文件上传
                ImageView uploadMang = uploadView.findViewById(R.id.iv_file);
                //设置选取安装包上传
                ImageView uploadApk = uploadView.findViewById(R.id.iv_apk);
                //新建文件夹
                LinearLayout newFile = uploadView.findViewById(R.id.file_new_btn);

                //关闭弹窗按钮
                ImageView closeBtn = uploadView.findViewById(R.id.upload_popwindow_close_btn);

                // Row that opens the system document picker through pickFile, instead of the app's
                // own FilePickActivity.
                LinearLayout fileApkLayout = uploadView.findViewById(R.id.iv_open_file_layout);

                // 动态获取云盘大小和用户使用空间，并用进度条展示

                TextView uploadPopupWindowSpaceTv = uploadView.findViewById(R.id.upload_popup_window_space_textview);
                // The figures below come from userDate.ysySpace and userDate.space, both treated
                // as megabyte counts. userDate is only set by the GET_USER_INFO response, so the
                // figures are filled in only once that response has arrived.
                ProgressBar uploadPopupWindowProgress = uploadView.findViewById(R.id.upload_popup_space_progress);

                // 判断下获取到的ysySpace是否大于1gb的单位，如果大于的话，就需要在MB的单位上转换为GB的单位
                if (userDate != null) {
                // Converts megabytes to gigabytes. For example, ysySpace "2560" gives 2.5, and
                // "#.##" prints it as "2.5". For "512" the quotient is 0.5, so the else branch
                // below shows the raw "512MB". The total is printed in GB with two decimals, so
                // space "10240" shows as "10.00GB".
                double ysySpace = Double.parseDouble(userDate.ysySpace) / 1024;
                String strysySpace = new DecimalFormat("#.##").format(ysySpace);

                if (ysySpace >= 1) {
                    uploadPopupWindowSpaceTv.setText(strysySpace + "GB" + " / " + String.format("%.2f", (Double.parseDouble(userDate.space) / 1024)) + "GB");
                } else {
                    uploadPopupWindowSpaceTv.setText(userDate.ysySpace + "MB" + " / " + String.format("%.2f", (Double.parseDouble(userDate.space) / 1024)) + "GB");
                }
                // 以上已经动态赋值，然后再根据进度条的最大值跟当前接口获取到的值来进行比例显示

                int usedGb = BigDecimal.valueOf(ysySpace).setScale(2, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.HALF_UP).intValue();
                // Integer division drops the remainder: 10240 gives 10 and 1500 gives 1. Here
                // space must parse as an int, even though it was parsed as a double above; a value
                // with a decimal point throws NumberFormatException at this call.
                int spaceGb = Integer.parseInt(userDate.space) / 1024;

                uploadPopupWindowProgress.setMax(spaceGb);
                uploadPopupWindowProgress.setProgress(usedGb);
                }

                //给弹窗关闭按钮设置点击事件
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindowUpload.dismiss();
                    }
                });


                // Offers camera or album. The choice dialog stays up after the upload sheet is
                // dismissed below.
                uploadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<CharSequence> options = new ArrayList<>();
                        options.add("拍照");
                        options.add("从相册选取");

                        CharSequence[] charSequences = options.toArray(new CharSequence[options.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this, R.style.CustomAlertDialogTheme);

                        builder.setItems(charSequences, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position in the dialog list decides the action: 0 is the
                                // camera and 1 is the album picker.
                                switch (which) {
                                    case 0:
                                        // 判断 CAMERA 权限是否授权
                                        if (ContextCompat.checkSelfPermission(AllFileActivity.this, Manifest.permission.CAMERA) == PERMISSION_GRANTED) {
                                            dispatchTakePictureIntent();
                                        } else {
                                            List<PermissionItem> permissionItems = new ArrayList<>();

                                            permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));

                                            HiPermission.create(AllFileActivity.this)
                                                    .title("调用相机权限说明")//自定义标题
                                                    .permissions(permissionItems)
                                                    .msg("需要相机权限才能拍照上传照片")//自定义权限描述
                                                    .animStyle(R.style.PermissionAnimModal)
                                                    .style(R.style.PermissionDefaultGreenStyle)//使用默认提供的主题样式
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                            // Closing the prompt only closes the choice dialog
                                                            // and leaves this screen open, unlike the storage
                                                            // prompts.
                                                            dialog.dismiss();
                                                        }

                                                        //拒绝权限回调
                                                        @Override
                                                        public void onDeny(String permission, int position) {
                                                            Log.d("TAG", "未获取相应权限");
                                                        }

                                                        //权限授予回调
                                                        @Override
                                                        public void onGuarantee(String permission, int position) {
                                                            // 权限申请通过，执行打开相机的操作
                                                            dispatchTakePictureIntent();
                                                        }

                                                        @Override
                                                        public void onFinish() {

                                                        }
                                                    });
                                        }

                                        break;
                                    case 1:
                                        // The album goes through FilePickActivity with upload_type
                                        // "extra_photo" and the current folder, "/" at the root.
                                        intent = new Intent(AllFileActivity.this, FilePickActivity.class);
                                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                                        intent.putExtra("upload_type", "extra_photo");
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        // The sheet is dismissed right after the choice dialog is shown; the
                        // dialog is a separate window and stays up.
                        popWindowUpload.dismiss();

                    }
                });

                uploadVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same hand-off as the album, with upload_type "extra_video".
                        intent = new Intent(AllFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_video");
                        startActivity(intent);
                        popWindowUpload.dismiss();

                    }
                });

                uploadMusic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same hand-off, with upload_type "extra_music".
                        intent = new Intent(AllFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_music");
                        startActivity(intent);
                        popWindowUpload.dismiss();

                    }
                });

                uploadMang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed before any permission dialog, so only that dialog
                        // is left on screen.
                        popWindowUpload.dismiss();

                        // On Android 11 and later, picking arbitrary documents here requires the
                        // all-files-access grant. Without it, a dialog leads to the system
                        // settings page instead of the picker.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                intent = new Intent(AllFileActivity.this, FilePickActivity.class);
                                intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                                intent.putExtra("upload_type", "doc");
                                startActivity(intent);
                            } else {
                                View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.all_file_permission_dialog, null);
                                Button button = view.findViewById(R.id.all_file_permission_btn);

                                AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                                builder.setView(view);
                                builder.setCancelable(true);

                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                dialog.show();

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the all-files-access settings page for this app's
                                        // package. Returning to this screen runs onRestart, which
                                        // reloads the list, and the user must tap the row again to
                                        // pick a file.
                                        intent = new Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);

                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            // Before Android 11, the runtime storage and phone-state permissions
                            // are requested instead. The picker is opened from onFinish, after the
                            // permission flow ends, rather than from onGuarantee.
                            List<PermissionItem> permissions = new ArrayList<>();
                            permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));

                            HiPermission.create(AllFileActivity.this)
                                    .title("存储空间/照片/设备信息权限说明")//自定义标题
                                    .permissions(permissions)
                                    .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")//自定义权限描述
                                    .animStyle(R.style.PermissionAnimModal)
                                    .style(R.style.PermissionDefaultGreenStyle)//使用默认提供的主题样式
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            finish();
                                        }

                                        //拒绝权限回调
                                        @Override
                                        public void onDeny(String permission, int position) {
                                            Log.d("TAG", "未获取相应权限");
                                        }

                                        //权限授予回调
                                        @Override
                                        public void onGuarantee(String permission, int position) {
                                            Log.d("TAG", "已获取相应权限");
                                        }

                                        @Override
                                        public void onFinish() {
                                            intent = new Intent(AllFileActivity.this, FilePickActivity.class);
                                            intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                                            intent.putExtra("upload_type", "doc");
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }
                });

                uploadApk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same hand-off as the other FilePickActivity rows, with upload_type
                        // "apk".
                        intent = new Intent(AllFileActivity.this, FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "apk");
                        startActivity(intent);
                        popWindowUpload.dismiss();
                    }
                });

                //文件弹窗新建文件夹点击事件
                newFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for a folder name and creates it in the current folder. A
                        // successful USER_FILE_CREATE_FOLD reply reloads the list through
                        // initData.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                        View view1 = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                        builder.setView(view1);
                        TextView text = view1.findViewById(R.id.file_alter_text);
                        EditText editText = view1.findViewById(R.id.file_alter_edittext);

                        ImageView delBtn = view1.findViewById(R.id.file_alter_edittext_del);
                        Button coverBtn = view1.findViewById(R.id.file_alter_cover);
                        Button cancelBtn = view1.findViewById(R.id.file_alter_cancel);
                        text.setText("新建文件夹");
                        editText.setHint("新建文件夹");

                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        delBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editText.setText("");
                            }
                        });

                        coverBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // At the root the folder is created under "/", deeper under
                                // joinedString. The typed text is sent as it is, including an
                                // empty string.
                                if (stack.size() == 1) {
                                    post(TAG, USER_FILE_CREATE_FOLD,
                                            ApiManager.getInstance().getApiService().createFold(token, userId, editText.getText().toString(), "/"),
                                            AllFileActivity.this, true);
                                } else {
                                    post(TAG, USER_FILE_CREATE_FOLD,
                                            ApiManager.getInstance().getApiService().createFold(token, userId, editText.getText().toString(), joinedString),
                                            AllFileActivity.this, true);
                                }
                                dialog.dismiss();
                            }
                        });

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The sheet is dismissed while the name dialog stays open on its own.
                        popWindowUpload.dismiss();
                    }
                });


                // Gated like the FilePickActivity document row, but it ends in pickFile. The
                // picked file comes back through onActivityResult under REQUEST_CODE_TAKE_FILE.
                fileApkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowUpload.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                pickFile();
                            } else {
                                View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.all_file_permission_dialog, null);
                                Button button = view.findViewById(R.id.all_file_permission_btn);

                                AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                                builder.setView(view);
                                builder.setCancelable(true);

                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                dialog.show();

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent = new Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);

                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            List<PermissionItem> permissions = new ArrayList<>();
                            permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));

                            HiPermission.create(AllFileActivity.this)
                                    .title("存储空间/照片/设备信息权限说明")//自定义标题
                                    .permissions(permissions)
                                    .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")//自定义权限描述
                                    .animStyle(R.style.PermissionAnimModal)
                                    .style(R.style.PermissionDefaultGreenStyle)//使用默认提供的主题样式
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            finish();
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The picker opens once the permission flow ends.
                                            pickFile();
                                        }

                                        //拒绝权限回调
                                        @Override
                                        public void onDeny(String permission, int position) {
                                            Log.d("TAG", "未获取相应权限");
                                        }

                                        //权限授予回调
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
     * Loads the first listing with Retrofit's enqueue instead of post, so its reply is handled in
     * this callback and never reaches onHttpSuccess. It lists filePath when the caller gave one,
     * else "/", with "0","0" in the sort slots. Unlike the USER_FIlE_LIST branch, it neither sets
     * the path label nor requests the file count.
     */
    private void initData1() {
        ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", filePath.equals("") ? "/" : filePath, "1", "10000", "0", "0").enqueue(new Callback<Result<List<CloudFile>>>() {
            @Override
            public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {
                // A reply without a body or content stops the spinner and leaves the current list
                // as it is.
                if (response.body() == null || response.body().content == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                files.clear();
                checkAllFileIds = "";
                // The field is replaced by the response list rather than filled, so the adapter is
                // handed the new instance on the next line. Code that kept the old reference keeps
                // the cleared list.
                files = response.body().content;
                Log.d("TAG", ""+files);
                adapter.setData(files);
                adapter.isCheckAll(false);
                // The count shown is the size of the returned list, since initData1 does not send
                // a GET_FILE_COUNT request.
                fileAllCount.setText("文件总数:" + files.size() + "个");
                swipeRefreshLayout.setRefreshing(false);

                // Each file's type is derived from its name, and its id is appended with a leading
                // comma. Ids 7 and 9 give ",7,9".
                for (CloudFile file:files){
                    file.setType(FileTypeUtil.recognizeType(file.name));
                    checkAllFileIds += "," + file.userFileId;
                }


                // Any select-all state from before the reload is reset, because the new list
                // objects carry no ticks from the old ones.
                fileCheckAllBtn.setVisibility(View.GONE);
                fileCheckAllBtn.setText("全选");
                isCheckAll = false;

                //判断当前文件夹内文件数量，如果为0，就不显示刷新部分，同时显示空文件折背景
                if (files.size()==0) {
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

                // On failure the spinner stops and the old list stays; no message is shown, unlike
                // onHttpError.
                Log.d("TAG", t.toString());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


     /**
      * Opens the camera only when an app can handle ACTION_IMAGE_CAPTURE and the temp file was
      * created. Otherwise the tap does nothing and shows no message. The outcome arrives in
      * onActivityResult under REQUEST_CODE_TAKE_PHOTO.
      */
     private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有可用的相机应用程序
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建一个临时文件来保存拍摄的照片
            photoFile = createImageFile();
            // photoFile is assigned before this check, so a failed creation leaves it null even if
            // an earlier photo had set it.
            if (photoFile != null) {
                // The authority must match a FileProvider declared for this app, and the file must
                // lie in a directory that provider exposes; otherwise getUriForFile throws
                // IllegalArgumentException. The camera writes the full image through this content
                // Uri.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.calderio.lty.FileProvider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's pictures directory and returns it, or returns null when
     * creation throws IOException.
     */
    private File createImageFile() {
        // 创建图片文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The prefix is "IMG_", the day in yyyyMMdd form and an underscore. createTempFile inserts
        // a unique number before ".jpg", so two shots on the same day do not collide.
        String imageFileName = "IMG_" + timeStamp + "_";
        // The app-specific external directory needs no storage permission on Android 4.4 and
        // later, which is why the camera path asks only for CAMERA.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* 前缀 */
                    ".jpg",         /* 后缀 */
                    storageDir      /* 目录 */
            );
        } catch (IOException e) {
            // 创建失败时返回null
        }
        return image;
    }


    /**
     * Sort field last chosen: "0" is time, "1" is name and "3" is size. It drives the popup's
     * highlight and is passed through getFileList as the sort-field argument.
     */
    private String checkType = "0";
    /**
     * Order flags, one per sort field. "0" pairs with the descending icon and order argument "0",
     * and "1" with the ascending icon and "1". Each flag flips when its row is tapped.
     */
    private String fileByTimeIsDesc = "0";
    private String fileByTypeIsDesc = "0";
    private String fileByNameIsDesc = "0";
    private String fileBySizeIsDesc = "0";
    /**
     * Last value from a GET_FILE_COUNT reply; it is used only to build the total text.
     */
    private int fileCount = 0;
    /**
     * Comma-prefixed ids of every file in the current list, such as ",7,9", rebuilt on each list
     * reply.
     */
    private String checkAllFileIds = "";

    /**
     * Stores the pending photo path so that a recreated activity can restore it in onCreate before
     * the camera result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    /**
     * Handles the camera result and the document-picker result. Both build a one-item upload list
     * for the current folder and open UploadListActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if(resultCode == Activity.RESULT_OK){
                UploadInfo uploadInfo = new UploadInfo();
                // Uses the file the camera was told to write into. photoFile must be non-null
                // here; it survives recreation through the saved instance state.
                uploadInfo.setPath(photoFile.getPath());
                uploadInfo.setType("extra_photo");
                List<UploadInfo> uploadInfoList = new ArrayList<>();
                uploadInfoList.add(uploadInfo);
                Intent intent1 = new Intent(this, UploadListActivity.class);
                // The cast holds because uploadInfoList is created as an ArrayList just above.
                intent1.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploadInfoList);
                intent1.putExtra("flag", "extra_photo");
                intent1.putExtra("photoType", "takePhoto");
                // The target folder is "/" at the root and joinedString below it.
                intent1.putExtra("path", stack.size() == 1 ? "/" : joinedString);

                // The same folder path is written to the preferences and passed to
                // DatabaseSaveMethod.deleteUploadInfoByPath before UploadListActivity starts.
                sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
                DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : joinedString);
                startActivity(intent1);
            }else if(resultCode == Activity.RESULT_CANCELED){
                // The camera had the file before it ran, so a cancelled shot leaves an empty temp
                // file behind. Deleting it keeps the pictures directory from filling with empty
                // images.
                if (photoFile!=null) {
                    photoFile.delete();
                    CommonUtils.toastShow(AllFileActivity.this, "取消拍照");
                }
            }
        } else if (requestCode == REQUEST_CODE_TAKE_FILE) {
            // data is null when the user backs out of the picker; no upload screen opens then.
            if (data == null) {
                return;
            }

            UploadInfo uploadInfo = new UploadInfo();
            // The picker returns a content Uri. UriToPathUtils turns it into the path that
            // UploadInfo carries.
            uploadInfo.setPath(UriToPathUtils.getPath(AllFileActivity.this, data.getData()));
            // recognizeType1 is applied to the path here and again below for the "flag" extra, so
            // both see the same value.
            uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            List<UploadInfo> uploadInfoList = new ArrayList<>();
            uploadInfoList.add(uploadInfo);

            Intent intent1 = new Intent(this, UploadListActivity.class);
            intent1.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) uploadInfoList);
            intent1.putExtra("flag", FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            intent1.putExtra("photoType", "takePhoto");
            intent1.putExtra("path", stack.size() == 1 ? "/" : joinedString);

            sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
            DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : "/");
            startActivity(intent1);
        }
    }

    // 刷新文件列表数据
    private void initData() {
        // Reloads the current folder with "0","0" in the sort slots and also requests its file
        // count. Both replies are handled in onHttpSuccess.
        if (stack.size() == 1) {
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", "/", "1", "10000", "0", "0"),
                    AllFileActivity.this, false);
        } else {
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", "0", "0"),
                    AllFileActivity.this, false);
        }

        // At the root, stack.peek() is "/", so the count request asks for the same folder as the
        // list request.
        post(TAG, GET_FILE_COUNT,
                ApiManager.getInstance().getApiService().getFileCount(token, userId, stack.peek(), "0"),
                AllFileActivity.this, false);

    }

    /**
     * Syncs the back bar with the stack depth.
     */
    private void updateUI() {
        // The depth is written under "stackSize" in the userDateSet preferences each time the UI
        // is synced.
        sharedPreferencesHelper.put("stackSize", stack.size());
        if (stack.size() == 1) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not
            // jump between depths.
            fbBack.setVisibility(View.INVISIBLE);
        } else {
            fbBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen (move, copy, download, ...), the folder is reloaded, which also
        // drops the ticks. The first listing is loaded by initData1 from onCreate.
        initData();
    }

    /**
     * Empties the shown list at once, sets adapter.index to -1 and reloads through initData. If
     * the spinner is on, it is turned off 500 ms later even if the reload has not answered yet.
     * The files argument is not read.
     */
    @Override
    public void updateList(List<CloudFile> files) {
        this.files.clear();

        adapter.index = -1;

        adapter.notifyDataSetChanged();

        initData();

        if (swipeRefreshLayout.isRefreshing()) {
            // A Handler built with only a callback uses the calling thread's looper, here the main
            // thread. Message 1 exists only to trigger the callback.
            new Handler((msg) -> {
                swipeRefreshLayout.setRefreshing(false);
                return true;
            }).sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Pushes the opened folder, so depth grows by one and the back bar shows. Open selection
     * popups are closed because their items belong to the folder just left. This method does not
     * load the new folder's list.
     */
    @Override
    public void updatePath(String path) {
        stack.push(path);
        // joinedString is the folder open now (backPath sets it too). Outside the root, upload,
        // create-folder, rename and delete requests send it as the current directory, while list
        // reloads use stack.peek().
        joinedString = path;
        updateUI();
        popWindowRadio.dismiss();
        popWindowMultiple.dismiss();
        mixFilepopWindow.dismiss();
    }

    /**
     * Contents of ticked folders, collected from USER_FILE_LIST1 replies at every depth.
     * getCheckList clears it on each selection change, and getChildFile drops entries whose
     * userFileId appears in removeFiles.
     */
    private List<CloudFile> addFiles = new ArrayList<>();

    /**
     * Rebuilds checkList from the isChecked flags in files and shows the matching menu. With a
     * folder ticked, it shows the mixed popup and starts gathering folder contents. With only
     * files ticked, it shows the single-item or multi-item popup. The argument is not read.
     */
    @Override
    public void getCheckList(CloudFile cloudFile) {
        checkList.clear();
        addFiles.clear();
        for (CloudFile file : files) {
            if (file.isChecked) {
                checkList.add(file);
            }
        }

        // The select-all button appears with the first tick and hides again when none are left.
        if (checkList.size() > 0) {
            fileCheckAllBtn.setVisibility(View.VISIBLE);
        } else {
            fileCheckAllBtn.setVisibility(View.GONE);
        }


        // With nothing ticked, all three selection popups close.
        if (checkList.size() == 0) {
            if (Objects.nonNull(popWindowRadio)) {
                popWindowRadio.dismiss();
            }

            if (Objects.nonNull(popWindowMultiple)) {
                popWindowMultiple.dismiss();
            }

            if (Objects.nonNull(mixFilepopWindow)) {
                mixFilepopWindow.dismiss();
            }
        } else {
            // For each ticked folder, its path is built from key and name: key "/" with name
            // "docs" gives "/docs", and key "/docs" with name "a" gives "/docs/a". The replies
            // arrive under USER_FILE_LIST1 and fill addFiles.
            if (checkList.stream().anyMatch(file -> file.getType().equals("dir"))) {
                for (CloudFile file : checkList) {
                    if (file.type.equals("dir")) {
                        post(TAG, USER_FILE_LIST1,
                                ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", (file.key.equals("/") ? file.key : file.key + "/") + file.name, "1", "10000", "0", "0"),
                                AllFileActivity.this, false);
                    }
                }


                // A showing window is closed before the field receives a new one, which would
                // otherwise leave it on screen with no reference.
                if (Objects.nonNull(mixFilepopWindow) && mixFilepopWindow.isShowing()) {
                    mixFilepopWindow.dismiss();
                }
                View view;

                //根据选择的数量显示不同菜单
                if (checkList.size() != 1) {
                    mixFilepopWindow = new PopupWindow(this);
                    view = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
                    mixFilepopWindow.setContentView(view);
                    mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With outside touch disabled, the menu stays up until a button or a selection
                    // change closes it.
                    mixFilepopWindow.setOutsideTouchable(false); // 设置点击外部不隐藏
                    mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom); // 设置动画

                    if (!mixFilepopWindow.isShowing()) {
                        mixFilepopWindow.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                    }

                    if (Objects.nonNull(popWindowRadio)) {
                        popWindowRadio.dismiss();
                    }

                    if (Objects.nonNull(popWindowMultiple)) {
                        popWindowMultiple.dismiss();
                    }

                    TextView mixDel = view.findViewById(R.id.mix_file_delete_btn);
                    TextView mixCancel = view.findViewById(R.id.mix_file_cancel_btn);

                    //给删除按钮添加点击事件
                    mixDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 遍历选中的操作，
                            userFileIdStrs = "";

                            // Folder contents gathered so far are merged in, so one remove request
                            // covers the ticked folders and everything found inside them. Replies
                            // that have not arrived yet are not included.
                            if (addFiles.size() > 0) {
                                checkList.addAll(addFiles);
                            }


                            // Ids are joined with leading commas: folders 3 and 5 containing file
                            // 11 give ",3,5,11".
                            for (CloudFile file : checkList) {
                                userFileIdStrs += "," + file.userFileId;
                            }


                            AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                            View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                            builder.setView(view);
                            TextView text = view.findViewById(R.id.file_upload_text);
                            text.setText("您确定删除嘛？");
                            Button coverBtn = view.findViewById(R.id.file_upload_alter_cover);
                            Button cancelBtn = view.findViewById(R.id.file_upload_alter_cancel);

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            coverBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the joined ids with the current folder, "/" at the
                                    // root. A code-"1" reply shows 删除成功 and reloads after 500 ms.
                                    post(TAG, USER_REMOVE_FILE,
                                            ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"),
                                            AllFileActivity.this, true);

                                    dialog.dismiss();
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The menu closes as soon as the confirmation opens; cancelling the
                            // confirmation does not bring it back.
                            mixFilepopWindow.dismiss();
                        }
                    });
                    mixCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mixFilepopWindow.dismiss();
                        }
                    });
                } else {
                    // Exactly one ticked item, and it is a folder: delete and rename are offered.
                    mixFilepopWindow = new PopupWindow(this);
                    view = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout_more, null);
                    mixFilepopWindow.setContentView(view);
                    mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mixFilepopWindow.setOutsideTouchable(false); // 设置点击外部不隐藏
                    mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom); // 设置动画

                    if (!mixFilepopWindow.isShowing()) {
                        mixFilepopWindow.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                    }

                    if (Objects.nonNull(popWindowRadio)) {
                        popWindowRadio.dismiss();
                    }
                    if (Objects.nonNull(popWindowMultiple)) {
                        popWindowMultiple.dismiss();
                    }

                    TextView mixMoreDel = view.findViewById(R.id.mix_more_file_delete_btn);
                    TextView mixMoreCancel = view.findViewById(R.id.mix_more_file_cancel_btn);
                    TextView mixMoreRename = view.findViewById(R.id.mix_more_file_rename_btn);

                    //给删除按钮添加点击事件
                    mixMoreDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 遍历选中的操作，
                            userFileIdStrs = "";

                            // Merged the same way as in the multi-folder menu, so deleting a
                            // single folder also sends the ids found inside it.
                            if (addFiles.size() > 0) {
                                checkList.addAll(addFiles);
                            }


                            for (CloudFile file : checkList) {
                                userFileIdStrs += "," + file.userFileId;
                            }


                            AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                            View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                            builder.setView(view);
                            TextView text = view.findViewById(R.id.file_upload_text);
                            text.setText("您确定删除嘛？");
                            Button coverBtn = view.findViewById(R.id.file_upload_alter_cover);
                            Button cancelBtn = view.findViewById(R.id.file_upload_alter_cancel);

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            coverBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    post(TAG, USER_REMOVE_FILE,
                                            ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"),
                                            AllFileActivity.this, true);

                                    dialog.dismiss();
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            mixFilepopWindow.dismiss();
                        }
                    });

                    mixMoreCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mixFilepopWindow.dismiss();
                        }
                    });

                    //单条批量处理，给重命名按钮添加点击事件
                    mixMoreRename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //显示重命名页面，调用接口完成重命名操作
                            AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                            View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                            builder.setView(view);
                            TextView text = view.findViewById(R.id.file_alter_text);
                            EditText editText = view.findViewById(R.id.file_alter_edittext);
                            ImageView delBtn = view.findViewById(R.id.file_alter_edittext_del);
                            Button coverBtn = view.findViewById(R.id.file_alter_cover);
                            Button cancelBtn = view.findViewById(R.id.file_alter_cancel);

                            text.setText("重命名");
                            editText.setHint("请输入文件名");

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            delBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    editText.setText("");
                                }
                            });

                            coverBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Renames the first item of checkList, which here is the
                                    // single ticked folder, inside the current folder. A code-"1"
                                    // reply toasts the server's message and reloads.
                                    post(TAG, FILE_RENAME,
                                            ApiManager.getInstance().getApiService().renameFileApp(token, userId, editText.getText().toString(), stack.size() == 1 ? "/" : joinedString, checkList.get(0).userFileId),
                                            AllFileActivity.this, true);

                                    dialog.dismiss();
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            mixFilepopWindow.dismiss();
                        }
                    });

                }
            } else {
                // No folder is ticked. A single file gets the full action sheet and several files
                // get the multi-item sheet.
                if (checkList.size() == 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_radio_layout, null);
                    popWindowRadio.setContentView(view);
                    popWindowRadio.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popWindowRadio.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Outside taps are ignored, so the sheet stays until one of its buttons or a
                    // selection change closes it.
                    popWindowRadio.setOutsideTouchable(false);
                    popWindowRadio.setBackgroundDrawable(new ColorDrawable(0));
                    popWindowRadio.setAnimationStyle(R.style.PopupAnimationFromBottom);

                    if (Objects.nonNull(popWindowMultiple)) {
                        popWindowMultiple.dismiss();
                    }

                    if (Objects.nonNull(mixFilepopWindow)) {
                        mixFilepopWindow.dismiss();
                    }

                    if (!popWindowRadio.isShowing()) {
                        popWindowRadio.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                    }

                    ImageView imageView = view.findViewById(R.id.menu_file_image);
                    TextView fileName = view.findViewById(R.id.menu_file_name);
                    // Captured when the sheet is built; the delete button below uses this object,
                    // not the list at tap time.
                    CloudFile checkedFile = checkList.get(0);

                    // Photos show a 10% size Glide thumbnail loaded from url; other types show the
                    // icon FileTypeUtil gives for the type.
                    if (!checkedFile.type.equals("photo")) {
                        imageView.setImageResource(FileTypeUtil.getIconByFileType(checkedFile.type));
                    } else {
                        Glide.with(this).load(checkedFile.url).thumbnail(0.1f).into(imageView);
                    }
                    fileName.setText(checkedFile.name);

                    TextView yidong = view.findViewById(R.id.menu_file_yidong_btn);
                    TextView copy = view.findViewById(R.id.menu_file_copy_btn);
                    TextView zhengju = view.findViewById(R.id.menu_file_qukuailian_btn);
                    TextView ma = view.findViewById(R.id.menu_file_ma_btn);
                    TextView copyUrl = view.findViewById(R.id.menu_file_copyurl_btn);
                    TextView reName = view.findViewById(R.id.menu_file_rename_btn);
                    TextView delete = view.findViewById(R.id.menu_file_del_btn);
                    TextView download = view.findViewById(R.id.menu_file_download_btn);
                    TextView cancel = view.findViewById(R.id.menu_file_cancel_btn);

                    // 给yidong文件按钮添加点击事件
                    yidong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // 跳转页面
                            intent = new Intent(AllFileActivity.this, FileActivity.class);
                            // Sends the single bare id with type "cut" to FileActivity. Returning
                            // to this screen runs onRestart, which reloads the folder.
                            intent.putExtra("fileId", checkList.get(0).userFileId);
                            intent.putExtra("type", "cut");
                            startActivity(intent);
                            popWindowRadio.dismiss();
                        }
                    });

                    // 给copy文件按钮添加点击事件
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转页面
                            intent = new Intent(AllFileActivity.this, FileActivity.class);
                            // Same hand-off as yidong, with type "copy".
                            intent.putExtra("fileId", checkList.get(0).userFileId);
                            intent.putExtra("type", "copy");
                            startActivity(intent);
                            popWindowRadio.dismiss();
                        }
                    });

                    // 存证：已有存证地址时打开网页展示，否则弹出确认框
                    zhengju.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A non-empty qklczh opens that address in WebActivity. An empty
                            // one shows a confirmation whose 确定 sends the sfcz request.
                            if (!checkList.get(0).qklczh.equals("")) {
                                intent = new Intent(AllFileActivity.this, WebActivity.class);
                                intent.putExtra("webUrl", checkList.get(0).qklczh);
                                startActivity(intent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                                View view1 = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                                builder.setView(view1);
                                TextView text = view1.findViewById(R.id.file_upload_text);
                                text.setText("是否确认存证?");
                                text.setTextSize(15);
                                Button coverBtn = view1.findViewById(R.id.file_upload_alter_cover);
                                Button cancelBtn = view1.findViewById(R.id.file_upload_alter_cancel);
                                AlertDialog dialog = builder.create();
                                dialog.show();


                                coverBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Sends the file's id and url in the sfcz request. The
                                        // reply carries USER_FILE_QUKUAILIAN, a code onHttpSuccess
                                        // has no case for.
                                        post(TAG, USER_FILE_QUKUAILIAN,
                                                ApiManager.getInstance().getApiService().sfcz(token, userId, checkList.get(0).userFileId, checkList.get(0).url),
                                                AllFileActivity.this, false);
                                        dialog.dismiss();
                                    }
                                });

                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                popWindowRadio.dismiss();
                            }
                        }
                    });

                    ma.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This button only closes the sheet.
                            popWindowRadio.dismiss();
                        }
                    });

                    copyUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the file's url text as it is and confirms with a toast.
                            ClipboardUtils.copyTextToClipboard(AllFileActivity.this, checkList.get(0).url);
                            CommonUtils.toastShow(AllFileActivity.this, "已复制到剪贴板");
                            popWindowRadio.dismiss();
                        }
                    });


                    //单条批量处理，给重命名按钮添加点击事件
                    reName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            //显示重命名页面，调用接口完成重命名操作
                            AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                            View view1 = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                            builder.setView(view1);
                            TextView text = view1.findViewById(R.id.file_alter_text);
                            EditText editText = view1.findViewById(R.id.file_alter_edittext);
                            ImageView delBtn = view1.findViewById(R.id.file_alter_edittext_del);
                            Button coverBtn = view1.findViewById(R.id.file_alter_cover);
                            Button cancelBtn = view1.findViewById(R.id.file_alter_cancel);

                            text.setText("重命名");
                            editText.setHint("请输入文件名");

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            delBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    editText.setText("");
                                }
                            });

                            coverBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Renames the single ticked file in the current folder, "/" at
                                    // the root. The typed text is sent as it is, including an
                                    // empty string.
                                    post(TAG, FILE_RENAME,
                                            ApiManager.getInstance().getApiService().renameFileApp(token, userId, editText.getText().toString(), stack.size() == 1 ? "/" : joinedString, checkList.get(0).userFileId),
                                            AllFileActivity.this, true);

                                    dialog.dismiss();
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            popWindowRadio.dismiss();
                        }
                    });

                    // 给delete文件按钮添加点击事件
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                            View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                            builder.setView(view);
                            TextView text = view.findViewById(R.id.file_upload_text);
                            text.setText("您确定删除嘛？");
                            Button coverBtn = view.findViewById(R.id.file_upload_alter_cover);
                            Button cancelBtn = view.findViewById(R.id.file_upload_alter_cancel);

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            coverBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The single-item delete sends the bare id, such as "7", while
                                    // the multi-item deletes send a comma-prefixed list, such as
                                    // ",7,9".
                                    post(TAG, USER_REMOVE_FILE,
                                            ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, checkedFile.userFileId, "1"),
                                            AllFileActivity.this, true);

                                    dialog.dismiss();
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            popWindowRadio.dismiss();
                        }
                    });

                    // 给download文件按钮添加点击事件

                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Defensive check; the sheet exists only while one item is ticked.
                            if (checkList.size() == 0) {
                                CommonUtils.toastShow(AllFileActivity.this, "未选择文件");
                                return;
                            }

                            // 遍历所需下载的文件列表
                            mData.clear();

                            for (CloudFile file : checkList) {
                                // 获取下载文件url
                                String url = file.url;
                                DownloadInfo info = new DownloadInfo(url);
                                info.setType(file.type);
                                info.setUrlFileName(file.name);
                                info.setUserFileId(file.userFileId);
                                info.setThumbnailUrl(file.thumbnailUrl);
                                mData.add(info);
                            }

                            // Setting the adapter index to -1 and redrawing happens before leaving
                            // for the download screen.
                            adapter.index = -1;
                            adapter.notifyDataSetChanged();
                            // 跳转页面
                            intent = new Intent(AllFileActivity.this, DownloadListActivity.class);
                            intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                            startActivity(intent);
                            // Cleared after the hand-off, so a second tap on this still-built
                            // sheet would hit the empty-list toast above.
                            checkList.clear();
                            popWindowRadio.dismiss();
                        }
                    });

                    // 给cancel文件按钮添加点击事件
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindowRadio.dismiss();
                        }
                    });
                } else {
                    // Two or more ticked files and no folders: move, copy, delete and download are
                    // offered for the whole set.
                    View view = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
                    popWindowMultiple.setContentView(view);
                    popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popWindowMultiple.setOutsideTouchable(false);
                    popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0));
                    popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
                    popWindowRadio.dismiss();

                    if (!popWindowMultiple.isShowing()) {
                        popWindowMultiple.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                    }

                    if (Objects.nonNull(mixFilepopWindow)) {
                        mixFilepopWindow.dismiss();
                    }
                    TextView yidong = view.findViewById(R.id.menu_file_yidong_multiple_btn);
                    TextView copy = view.findViewById(R.id.menu_file_copy_multiple_btn);
                    TextView delete = view.findViewById(R.id.menu_file_del_multiple_btn);
                    TextView download = view.findViewById(R.id.menu_file_download_multiple_btn);
                    TextView cancel = view.findViewById(R.id.menu_cancel_multiple_btn);

                    // 给yidong文件按钮添加点击事件
                    yidong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 遍历选中的操作，
                            String checkAllFileIds = "";
                            for (CloudFile cloudFile : checkList) {
                                checkAllFileIds += "," + cloudFile.userFileId;
                            }
                            // 跳转页面
                            intent = new Intent(AllFileActivity.this, FileActivity.class);
                            intent.putExtra("fileId", checkAllFileIds);
                            intent.putExtra("type", "cut");
                            startActivity(intent);
                            popWindowMultiple.dismiss();
                        }
                    });

                    // 给copy文件按钮添加点击事件
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 遍历选中的操作，
                            userFileIdStrs = "";
                            for (CloudFile file : checkList) {
                                userFileIdStrs += "," + file.userFileId;
                            }

                            // 跳转页面
                            intent = new Intent(AllFileActivity.this, FileActivity.class);
                            intent.putExtra("fileId", userFileIdStrs);
                            intent.putExtra("type", "copy");
                            startActivity(intent);
                            popWindowMultiple.dismiss();
                        }
                    });

                    // 给delete文件按钮添加点击事件
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 遍历选中的操作，
                            userFileIdStrs = "";
                            for (CloudFile file : checkList) {
                                userFileIdStrs += "," + file.userFileId;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                            View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                            builder.setView(view);
                            TextView text = view.findViewById(R.id.file_upload_text);
                            text.setText("您确定删除嘛？");
                            Button coverBtn = view.findViewById(R.id.file_upload_alter_cover);
                            Button cancelBtn = view.findViewById(R.id.file_upload_alter_cancel);

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            coverBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // One remove request carries every ticked id, sent with the
                                    // current folder.
                                    post(TAG, USER_REMOVE_FILE,
                                            ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"),
                                            AllFileActivity.this, true);

                                    dialog.dismiss();
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            popWindowMultiple.dismiss();
                        }
                    });

                    // 给download文件按钮添加点击事件
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkList.size() == 0) {
                                CommonUtils.toastShow(AllFileActivity.this, "未选择文件");
                                return;
                            }

                            // 遍历所需下载的文件列表
                            mData.clear();
                            // One DownloadInfo is built per ticked file, carrying its url, type,
                            // name, id and thumbnail, in checkList order.
                            for (CloudFile file : checkList) {
                                // 获取下载文件url
                                String url = file.url;
                                DownloadInfo info = new DownloadInfo(url);
                                info.setType(file.type);
                                info.setUrlFileName(file.name);
                                info.setUserFileId(file.userFileId);
                                info.setThumbnailUrl(file.thumbnailUrl);
                                mData.add(info);
                            }
                            adapter.index = -1;
                            adapter.notifyDataSetChanged();
                            // 跳转页面
                            intent = new Intent(AllFileActivity.this, DownloadListActivity.class);
                            intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                            startActivity(intent);
                            checkList.clear();
                            popWindowMultiple.dismiss();
                        }
                    });

                    // 给cancel文件按钮添加点击事件
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindowMultiple.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Items reached from the last removed entry, collected across the recursive getChildFile
     * calls. remove clears it each time.
     */
    private List<CloudFile> removeFiles = new ArrayList<>();

    /**
     * Seeds removeFiles with the given item and walks its subtree through getChildFile, dropping
     * every reached item from checkList and addFiles.
     */
    @Override
    public void remove(CloudFile file) {
        removeFiles.clear();

        removeFiles.add(file);

        getChildFile(file);
    }

    /**
     * Lists one folder asynchronously. Each reply prunes the selection state and recurses into
     * subfolders, so a tree three levels deep takes three rounds of replies. The path is built as
     * in getCheckList: key "/docs" with name "a" gives "/docs/a".
     */
    private void getChildFile(CloudFile cloudFile) {
        ApiManager.getInstance().getApiService().getFileList1(
                token, userId, "0", (cloudFile.key.equals("/") ? cloudFile.key : cloudFile.key + "/") + cloudFile.name, "1", "10000", "0", "0")
                .enqueue(new Callback<Result<List<CloudFile>>>() {
                    @Override
                    public void onResponse(Call<Result<List<CloudFile>>> call, Response<Result<List<CloudFile>>> response) {
                        // A reply without a body or content is skipped.
                        if (response.body() == null || response.body().content == null) {
                            return;
                        }
                        List<CloudFile> files = response.body().content;
                        removeFiles.addAll(files);
                        // removeAll uses CloudFile's equals, while the addFiles filter below
                        // compares userFileId strings.
                        checkList.removeAll(removeFiles);
                        addFiles = addFiles.stream().filter(action1 -> {
                            return removeFiles.stream().noneMatch(action2 -> action1.userFileId.equals(action2.userFileId));
                        }).collect(Collectors.toList());

                        // Each subfolder gets its own request. The replies can arrive in any
                        // order, and each adds to the shared removeFiles.
                        for (CloudFile file : files) {
                            if (file.type.equals("dir")) {
                                getChildFile(file);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<CloudFile>>> call, Throwable t) {
                        // On failure that branch of the walk stops and only logs, leaving its
                        // items in checkList and addFiles.
                        Log.d("TAG", t.toString());
                    }
                });
    }

    /**
     * 返回按钮点击事件
     */
    @OnClick(R.id.fa_back)
    void backParentPath() {
        backPath();
    }

    /**
     * 返回上一级目录
     */
    public void backPath() {
        // At the root nothing happens. Deeper, with a stack of "/", "/docs" and "/docs/a", popping
        // leaves "/docs" on top; it becomes joinedString and the path label, and its list and
        // count are requested.
        if (stack.size() != 1) {
            // The spinner is turned on here and turned off by the USER_FIlE_LIST reply or by
            // onHttpError.
            swipeRefreshLayout.setRefreshing(true);
            stack.pop();
            joinedString = stack.peek();

            if (stack.size() == 1) {
                fbBack.setVisibility(View.INVISIBLE);
            }

            allFileFaBackPath.setText(stack.peek());
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", "0", "0"),
                    AllFileActivity.this, false);

            post(TAG, GET_FILE_COUNT,
                    ApiManager.getInstance().getApiService().getFileCount(token, userId, stack.peek(), "0"),
                    AllFileActivity.this, false);
        } else {
            return;
        }
    }

    @Override
    public void show(DialogFragment dialogFragment, String string) {
        // Shows the fragment on this activity's support fragment manager under the given tag.
        dialogFragment.show(getSupportFragmentManager(), string);
    }

    /**
     * Read from preferences in onCreate and sent with every request.
     */
    private String token = "";

    /**
     * Request code for the user info call in onCreate; its reply sets userDate.
     */
    private final int GET_USER_INFO = 10022;
    /**
     * Starting folder from the caller's "filePath" extra; it stays empty when none is passed.
     */
    private String filePath = "";

    /**
     * Handles replies from requests sent through post. Code "1" runs the branch for the request
     * code. Codes "101" and "0" show the server's message. Any other code is ignored.
     */
    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                case USER_FIlE_LIST:
                    // Does the same as initData1's callback and also sets the path label. Requests
                    // sent with post from anywhere in this class, such as sorting, backPath and
                    // reloads, end here.
                    files.clear();
                    checkAllFileIds = "";
                    // The unchecked cast assumes the USER_FIlE_LIST reply carries a list of
                    // CloudFile.
                    files = (List<CloudFile>) result.content;
                    adapter.setData(files);
                    adapter.isCheckAll(false);
                    swipeRefreshLayout.setRefreshing(false);
                    fileAllCount.setText("文件总数:" + files.size() + "个");

                    for (CloudFile file : files) {
                        file.setType(FileTypeUtil.recognizeType(file.name));
                        checkAllFileIds += "," + file.userFileId;
                    }

                    fileCheckAllBtn.setVisibility(View.GONE);
                    fileCheckAllBtn.setText("全选");
                    allFileFaBackPath.setText(stack.peek());
                    isCheckAll = false;
                    //判断当前文件夹内文件数量，如果为0，就不显示刷新部分，同时显示空文件折背景
                    if (files.size() == 0) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        fileEmptyIcon.setVisibility(View.VISIBLE);
                    } else {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        fileEmptyIcon.setVisibility(View.GONE);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case USER_FILE_LIST1:
                    // Continues the folder walk started in getCheckList. For a ticked "/a" holding
                    // "/a/b", the first reply posts a request for "/a/b" and adds "/a"'s items,
                    // and the second reply adds "/a/b"'s items. addFiles only grows here until the
                    // next getCheckList clears it.
                    List<CloudFile> files1 = (List<CloudFile>) result.content;
                    for (CloudFile f : files1) {
                        if (f.type.equals("dir")) {
                            post(TAG, USER_FILE_LIST1,
                                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", (f.key.equals("/") ? f.key : f.key + "/") + f.name, "1", "10000", "0", "0"),
                                    AllFileActivity.this, false);
                        }
                    }

                    addFiles.addAll(files1);

                    break;
                // A new folder appears after a full reload of the current folder.
                case USER_FILE_CREATE_FOLD:
                    initData();
                    break;
                case USER_REMOVE_FILE:
                    CommonUtils.toastShow(this, "删除成功");
                    // 延迟刷新，以免接口数据尚未更新完
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 500);

                    break;
                case FILE_RENAME:
                    // Shows whatever message the server sent for the rename, then reloads.
                    CommonUtils.toastShow(this, result.message);
                    initData();
                    break;
                case GET_USER_INFO:
                    // Expects content to be a non-empty list and takes its first element as the
                    // user's data.
                    userDate = (UserDate) ((List<?>) result.content).get(0);
                    break;
                case GET_FILE_COUNT:
                    // Expects the content's text to be a plain integer such as "12"; the total
                    // text is then overwritten.
                    fileCount = Integer.parseInt(result.content.toString());

                    fileAllCount.setText("文件总数:" + fileCount + "个");
                    break;
            }
        } else if ("101".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
        } else if ("0".equals(result.code)) {
            CommonUtils.toastShow(this, result.message);
        }
    }

    /**
     * Any failure reported through post stops the spinner and shows the error text, whichever
     * request it was.
     */
    @Override
    public void onHttpError(int flag, int requestCode, String error) {
        Log.d("TAG", error);
        swipeRefreshLayout.setRefreshing(false);
        CommonUtils.toastShow(this, error);
    }

    /**
     * 刷新文件列表
     */
    @Override
    public void doSomethingInActivity() {
        // Reloads the current folder through initData.
        initData();
    }

    /**
     * Opens the system picker for any type of openable file. Android 11 and later use
     * ACTION_OPEN_DOCUMENT starting at the primary storage root; older versions use
     * ACTION_GET_CONTENT.
     */
    private void pickFile() {
        Intent intent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // EXTRA_INITIAL_URI is a hint to the picker about where to start; the user can still
            // browse elsewhere.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/root/primary:"));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        // The pick arrives in onActivityResult under REQUEST_CODE_TAKE_FILE.
        startActivityForResult(intent, REQUEST_CODE_TAKE_FILE);
    }


    /**
     * Finds a MIME type from the file's extension, falls back to URLConnection's guess from the
     * name, and finally to "application/octet-stream". For example, "/x/report.pdf" gives
     * extension "pdf" and "application/pdf".
     */
    public String getFileMimeType(String url) {
        File file = new File(url);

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
        // 如果上述方式都无法确定 MIME 类型，则返回一个默认值
        return "application/octet-stream";
    }

    /**
     * Reloads the current folder with the chosen sort field and order in the last two arguments.
     * For example, getFileList("3","1") lists by size with order "1". The reply runs the
     * USER_FIlE_LIST branch, which also resets any selection.
     */
    private void getFileList(String checkType, String type) {
        if (stack.size() == 1) {
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", "/", "1", "10000", checkType, type),
                    AllFileActivity.this, true);
        } else {
            post(TAG, USER_FIlE_LIST,
                    ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", checkType, type),
                    AllFileActivity.this, true);
        }
    }

    /**
     * Comma-prefixed ids of the items a copy or delete acts on, rebuilt from checkList right
     * before each use.
     */
    private String userFileIdStrs;

    /**
     * Only title_back is handled; a click on any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        }
    }

    /**
     * Opens the menu after select-all. Any folder in checkList leads to the mixed delete-only
     * popup; otherwise the multi-item popup opens. It does not list folder contents the way
     * getCheckList does.
     */
    private void diplayMenuByCheck() {
        View view;
        if (checkList.stream().anyMatch(file -> file.getType().equals("dir"))) {
            // 选中项包含文件夹时显示混合菜单
            view = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(view);
            mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mixFilepopWindow.setOutsideTouchable(false); // 设置点击外部不隐藏
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0));
            mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom); // 设置动画

            if (!mixFilepopWindow.isShowing()) {
                mixFilepopWindow.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
            }

            if (Objects.nonNull(popWindowRadio)) {
                popWindowRadio.dismiss();
            }
            if (Objects.nonNull(popWindowMultiple)) {
                popWindowMultiple.dismiss();
            }
            TextView mixDel = view.findViewById(R.id.mix_file_delete_btn);
            TextView mixCancel = view.findViewById(R.id.mix_file_cancel_btn);
            mixDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 遍历选中的操作，
                    userFileIdStrs = "";
                    // Ids are taken from checkList as it stands, such as ",3,7,9" for a full
                    // selection.
                    for (CloudFile file : checkList) {
                        userFileIdStrs += "," + file.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                    View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(view);
                    TextView text = view.findViewById(R.id.file_upload_text);
                    text.setText("您确定删除嘛？");
                    Button coverBtn = view.findViewById(R.id.file_upload_alter_cover);
                    Button cancelBtn = view.findViewById(R.id.file_upload_alter_cancel);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    coverBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE,
                                    ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"),
                                    AllFileActivity.this, true);

                            dialog.dismiss();
                        }
                    });

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mixFilepopWindow.dismiss();
                }
            });
            mixCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mixFilepopWindow.dismiss();
                }
            });
            return;
        }

        // No folder among the ticked items: the multi-item sheet is reused with fresh content.
        view = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
        popWindowMultiple.setContentView(view);
        popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowMultiple.setOutsideTouchable(false);
        popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0));
        popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
        popWindowRadio.dismiss();

        if (!popWindowMultiple.isShowing()) {
            popWindowMultiple.showAtLocation((View) findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
        }

        if (Objects.nonNull(mixFilepopWindow)) {
            mixFilepopWindow.dismiss();
        }
        TextView yidong = view.findViewById(R.id.menu_file_yidong_multiple_btn);
        TextView copy = view.findViewById(R.id.menu_file_copy_multiple_btn);
        TextView delete = view.findViewById(R.id.menu_file_del_multiple_btn);
        TextView download = view.findViewById(R.id.menu_file_download_multiple_btn);
        TextView cancel = view.findViewById(R.id.menu_cancel_multiple_btn);

        // 给yidong文件按钮添加点击事件
        yidong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 遍历选中的操作，
                String checkAllFileIds = "";
                for (CloudFile cloudFile : checkList) {
                    checkAllFileIds += "," + cloudFile.userFileId;
                }
                // 跳转页面
                intent = new Intent(AllFileActivity.this, FileActivity.class);
                intent.putExtra("fileId", checkAllFileIds);
                intent.putExtra("type", "cut");
                startActivity(intent);
                popWindowMultiple.dismiss();
            }
        });

        // 给copy文件按钮添加点击事件
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 遍历选中的操作，
                userFileIdStrs = "";
                // Ids go to FileActivity with type "copy"; the same joined form is used for the
                // move below.
                for (CloudFile file : checkList) {
                    userFileIdStrs += "," + file.userFileId;
                }

                // 跳转页面
                intent = new Intent(AllFileActivity.this, FileActivity.class);
                intent.putExtra("fileId", userFileIdStrs);
                intent.putExtra("type", "copy");
                startActivity(intent);
                popWindowMultiple.dismiss();
            }
        });

        // 给delete文件按钮添加点击事件
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 遍历选中的操作，
                userFileIdStrs = "";
                for (CloudFile file : checkList) {
                    userFileIdStrs += "," + file.userFileId;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AllFileActivity.this);
                View view = LayoutInflater.from(AllFileActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                builder.setView(view);
                TextView text = view.findViewById(R.id.file_upload_text);
                text.setText("您确定删除嘛？");
                Button coverBtn = view.findViewById(R.id.file_upload_alter_cover);
                Button cancelBtn = view.findViewById(R.id.file_upload_alter_cancel);

                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                coverBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One remove request for the whole selection, sent with the current
                        // folder, "/" at the root.
                        post(TAG, USER_REMOVE_FILE,
                                ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"),
                                AllFileActivity.this, true);

                        dialog.dismiss();
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                popWindowMultiple.dismiss();
            }
        });

        // 给download文件按钮添加点击事件
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkList.size() == 0) {
                    CommonUtils.toastShow(AllFileActivity.this, "未选择文件");
                    return;
                }

                // 遍历所需下载的文件列表
                mData.clear();
                // One DownloadInfo per selected file. After the hand-off checkList is emptied, so
                // a second tap on this sheet hits the empty-list toast.
                for (CloudFile file : checkList) {
                    // 获取下载文件url
                    String url = file.url;
                    DownloadInfo info = new DownloadInfo(url);
                    info.setType(file.type);
                    info.setUrlFileName(file.name);
                    info.setUserFileId(file.userFileId);
                    info.setThumbnailUrl(file.thumbnailUrl);
                    mData.add(info);
                }
                adapter.index = -1;
                adapter.notifyDataSetChanged();
                // 跳转页面
                intent = new Intent(AllFileActivity.this, DownloadListActivity.class);
                intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                startActivity(intent);
                checkList.clear();
                popWindowMultiple.dismiss();
            }
        });

        // 给cancel文件按钮添加点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowMultiple.dismiss();
            }
        });
    }

}
