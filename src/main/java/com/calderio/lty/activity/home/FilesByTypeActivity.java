/*
 * Shows one category of the user's cloud files, chosen by the "fileTypeId" extra, and lets the
 * user select files and act on them from bottom popup menus. onCreate sets the title, initView
 * picks the adapter and layout for the category, and initData sends the list request. Each
 * response comes back through onHttpSuccess, which uses the request code to decide how to refill
 * the adapters and shared lists. Photos ("1") and videos ("3") use grouped data flattened into
 * photoFileList, with the selection kept in photoCheckList and reported through
 * getTimeCheckedFile. Other categories use the flat files list, with the selection kept in
 * checkList and reported through getCheckedFile. Move, copy and download pass the chosen files to
 * other screens, delete and rename post requests whose success reloads the list, and
 * dynamicsMargin keeps the open menu from covering the last rows.
 */
package com.calderio.lty.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.AdapterTimeAxisByMap;
import com.calderio.lty.adapter.AdapterTimeAxisFlat;
import com.calderio.lty.adapter.FileViewByTypeAdapter;
import com.calderio.lty.adapter.PhotoAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.BaseItem;
import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.download.DownloadListActivity;
import com.calderio.lty.file.FileActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.ClipboardUtils;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.web.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.circledialog.CircleDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * Implements the callbacks of both the flat adapter and the time-grouped adapters, so one activity
 * serves every category, plus iShowDialog so adapters can show a DialogFragment through this
 * activity.
 */
public class FilesByTypeActivity extends BaseActivity implements BaseInterface, FileViewByTypeAdapter.FileActivityByTypeCallback, iShowDialog, AdapterTimeAxisByMap.AdapterTimeAxisCallback {
    private static final String TAG = "FileByTypeActivity";
    @BindView(R.id.file_by_type_sort)
    ImageView fileByTypeSort;//排序按钮
    @BindView(R.id.file_by_type_search)
    SearchView fileByTypeSearch;//查询按钮
    @BindView(R.id.file_by_type_all)
    TextView fileByTypeAllBtn;//全选按钮
    @BindView(R.id.file_by_type_count)
    TextView fileByTypeCount;//文件总数
    @BindView(R.id.file_by_type_empty_layout)
    RelativeLayout fileByTypeEmptyLayout;//空视图
    @BindView(R.id.file_by_type_refresh)
    SwipeRefreshLayout fileByTypeSwipeRefreshLayout;//刷新
    @BindView(R.id.file_by_type_title)
    TextView FileByTypeTitleName;//标题
    @BindView(R.id.file_by_type_list)
    RecyclerView fileByTypeRecyclerView;//列表
    /**
     * Wrapper around the list whose bottom margin dynamicsMargin changes while a bottom menu is
     * open; its layout params must be MarginLayoutParams, because dynamicsMargin casts them to
     * that type.
     */
    @BindView(R.id.files_by_type_recyclerview_layout)
    LinearLayout filesByTypeRecyclerviewLayout;

    /**
     * Bottom menu for exactly one selected file. The same PopupWindow is reused and gets a freshly
     * inflated content view each time the selection drops to one file, so its button listeners
     * always belong to the current selection.
     */
    private PopupWindow popWindowRadio;
    /**
     * Bottom menu for two or more selected files or for select-all. initData replaces it with a
     * new PopupWindow, so code must not keep an older reference to it.
     */
    private PopupWindow popWindowMultiple;
    /**
     * Dropdown anchored under the sort button. The onClick sort case inflates its content again on
     * every tap.
     */
    private PopupWindow sortWindow;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Comma-joined ids of the selected files, built just before a batch copy or delete. Every id
     * gets a leading comma, so ids 7 and 9 give ",7,9". It is reset to an empty string whenever a
     * list reloads or the selection is dropped.
     */
    private String userId, userFileIdStrs;
    /**
     * Category code read from the launching intent in onCreate. The titles set there map "1" to
     * photos, "2" documents, "3" videos, "4" audio, "5" files and "10000" recent files. It selects
     * the adapter, the request and which pair of file and selection lists is used.
     */
    private String fileTypeId = "0";
    private final int USER_FILE_DOWNLOAD = 10004;
    private LoadingDailog loadingDailog;
    private Stack<String> stack = new Stack<>();
    /**
     * Flat list shown by the FileViewByTypeAdapter for every category except "1" and "3".
     * onHttpSuccess replaces it with the list from the response, then hands the new list to the
     * adapter.
     */
    private List<CloudFile> files = new ArrayList<>();
    /**
     * Files in the flat list whose isChecked flag is set. getCheckedFile rebuilds it from the
     * flags, and select-all fills it with every file.
     */
    private List<CloudFile> checkList = new ArrayList<>();
    /**
     * Checked entries of photoFileList. While this list is non-empty, onResume skips the reload,
     * so a selection made before opening another screen is still there on return.
     */
    private List<CloudFile> photoCheckList = new ArrayList<>();
    /**
     * Download entries passed to DownloadListActivity as a parcelable list. Each download button
     * clears it and fills it again from the current selection.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    /**
     * Request codes are passed to post and come back in result.requestCode, so onHttpSuccess can
     * tell which request a response belongs to.
     */
    private final int USER_FILE_LIST = 10002;
    private final int USER_FILE_LIST2 = 10043;
    private final int GET_RECENT_FILE = 10038;
    private final int USER_REMOVE_FILE = 10008;
    private final int USER_FILE_QUKUAILIAN = 10013;
    private final int FILE_RENAME = 10010;
    /**
     * initView creates only one of these three adapters, chosen by fileTypeId, and the other two
     * stay null. Code for a category must therefore use the adapter that belongs to it.
     */
    private FileViewByTypeAdapter adapter;
    private AdapterTimeAxisByMap adapterTimeAxis;
    private AdapterTimeAxisFlat adapterTimeAxisFlat;
    private String token = "";
    private PhotoAdapter photoAdapter;
    private boolean isCheckAll = false;
    /**
     * Number of grid columns for photos. The span lookup also uses it as a header's span, so a
     * header fills a whole row.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Shared by the menu listeners for each screen they start. It is assigned again on every
     * click.
     */
    private Intent intent = null;
    private String joinedString = "/";
    /**
     * All photos or videos from the grouped response, flattened in group order. Select-all, the
     * count and getTimeCheckedFile work on this list rather than on the grouped map.
     */
    private List<CloudFile> photoFileList = new ArrayList<>();


    /**
     * The popups are created after initView but before initData. initData dismisses
     * popWindowMultiple, so calling it while the field is still null would fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_by_type);
        ButterKnife.bind(this);
        //接受主页面传递过来的参数
        Intent intent = getIntent();
        fileTypeId = intent.getStringExtra("fileTypeId");
        // Photos and videos hide the sort button. Their lists come from the grouped request, while
        // sorting sends the flat list request through getFileList.
        if ("1".equals(fileTypeId)) {
            //图片
            FileByTypeTitleName.setText("相册");
            fileByTypeSort.setVisibility(View.GONE);
            fileByTypeSearch.setQueryHint("请输入图片名称进行搜索");
        } else if ("2".equals(fileTypeId)) {
            //文档
            FileByTypeTitleName.setText("文档");
            fileByTypeSearch.setQueryHint("请输入文档名称进行搜索");
        } else if ("3".equals(fileTypeId)) {
            //视频
            FileByTypeTitleName.setText("视频");
            fileByTypeSort.setVisibility(View.GONE);
            fileByTypeSearch.setQueryHint("请输入视频名称进行搜索");
        } else if ("4".equals(fileTypeId)) {
            //音频
            FileByTypeTitleName.setText("音频");
            fileByTypeSearch.setQueryHint("请输入音频名称进行搜索");
        } else if ("5".equals(fileTypeId)) {
            FileByTypeTitleName.setText("文件");
        } else if ("10000".equals(fileTypeId)) {
            FileByTypeTitleName.setText("近期文件");
        }
        initView();
        popWindowRadio = new PopupWindow(FilesByTypeActivity.this);
        popWindowMultiple = new PopupWindow(FilesByTypeActivity.this);
        sortWindow = new PopupWindow(FilesByTypeActivity.this);
        initData();
    }

    /**
     * Reads the saved user id and token first, because every request this screen sends includes
     * them. It then builds the list layout and adapter for the category.
     */
    private void initView() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        if ("1".equals(fileTypeId)) {
            // getSpanSize returns SPAN_COUNT for headers, so a header fills a whole row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup only runs during layout, after the adapter below has been set, so
                    // reading adapterTimeAxisFlat here does not see null. A group header spans all
                    // SPAN_COUNT (3) columns; every other item takes 1
                    // column, so a group of 5 photos fills one full row plus a row of 2.
                    int viewType = adapterTimeAxisFlat.getItemViewType(position);
                    //标题占满一行
                    return viewType == BaseItem.TYPE_HEADER ? SPAN_COUNT : 1;
                }
            });
            // Prefetching 20 items and keeping up to 200 off-screen item views cached cuts down
            // how often grid thumbnails are bound again while scrolling. setHasFixedSize tells
            // RecyclerView that adapter changes do not resize the view itself.
            gridLayoutManager.setInitialPrefetchItemCount(20);
            fileByTypeRecyclerView.setItemViewCacheSize(200);
            fileByTypeRecyclerView.setLayoutManager(gridLayoutManager);
            fileByTypeRecyclerView.setHasFixedSize(true);
            adapterTimeAxisFlat = new AdapterTimeAxisFlat(this, this);
            fileByTypeRecyclerView.setAdapter(adapterTimeAxisFlat);
        } else if ("3".equals(fileTypeId)) {
            //视频
            adapterTimeAxis = new AdapterTimeAxisByMap(this, this);
            // Videos use the time-grouped map adapter in a single column. Their data comes from
            // the same grouped request as photos.
            fileByTypeRecyclerView.setAdapter(adapterTimeAxis);
            fileByTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // The flat adapter starts with the current, still empty files list. onHttpSuccess
            // later calls setData with the list from the response, because the field is reassigned
            // to a new object rather than filled in place.
            adapter = new FileViewByTypeAdapter(this, files, this);
            fileByTypeRecyclerView.setAdapter(adapter);
            fileByTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        fileByTypeSwipeRefreshLayout.setEnabled(true);
        // Pull-to-refresh repeats the initial load. Each successful list response calls
        // setRefreshing(false) to stop the spinner.
        fileByTypeSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        //查询按钮点击事件
        fileByTypeSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search view acts as a button. When it gains focus it opens
                // FileBySearchActivity for the same category, then drops focus so the next tap
                // gains focus again and reopens the search screen.
                if (hasFocus) {
                    //跳转到搜索界面
                    Intent intent = new Intent(FilesByTypeActivity.this, FileBySearchActivity.class);
                    intent.putExtra("fileTypeId", fileTypeId);
                    startActivity(intent);
                    fileByTypeSearch.clearFocus();//取消焦点
                }
            }
        });
    }

    /**
     * Reloads grouped photos or videos on return to this screen, but only after a first load has
     * filled an adapter and only when nothing is selected. This keeps an open selection and its
     * menu from being wiped. Flat categories are not reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //用户操作后，重新加载界面
        //判断是图片还是视频
        if ("1".equals(fileTypeId) || "3".equals(fileTypeId)) {
            //曾经初始化后
            if ((adapterTimeAxis != null && adapterTimeAxis.getItemCount() > 0) || (adapterTimeAxisFlat != null && adapterTimeAxisFlat.getItemCount() > 0)) {
                //没有选项时才更新列表
                if (photoCheckList.size() == 0) {
                    post(TAG, USER_FILE_LIST2, ApiManager.getInstance().getApiService().getFileList2(userId, fileTypeId, "1", "0", "0"), this, false);
                }
            }
        }

    }

    /**
     * fileTypeId must be non-null, since equals is called on it. Photos and videos send the
     * grouped request behind a loading dialog, which onHttpSuccess or onHttpError dismisses. Other
     * categories send the flat list request, and "10000" sends the recent-files request. The
     * method ends by closing the batch menu and swapping in a new popup, dropping any content view
     * an earlier menu set.
     */
    private void initData() {
        if (!fileTypeId.equals("10000")) {
            //图片或视频查询
            if ("1".equals(fileTypeId) || "3".equals(fileTypeId)) {
                loadingDailog = createDialog("正在加载.......", this);
                loadingDailog.show();
                post(TAG, USER_FILE_LIST2, ApiManager.getInstance().getApiService().getFileList2(userId, fileTypeId, "1", "0", "0"), this, false);
            } else {
                post(TAG, USER_FILE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, fileTypeId, "/", "1", "10000", "0", "0"), this, false);
            }
        } else {
            post(TAG, GET_RECENT_FILE, ApiManager.getInstance().getApiService().getRecentFileList(token, userId, "0", "1", "2"), this, false);
        }
        popWindowMultiple.dismiss();
        popWindowMultiple = new PopupWindow(FilesByTypeActivity.this);
    }

    /**
     * Handles the back button, the select-all toggle and the sort dropdown. The toggle's text is
     * its state: "全选" means nothing is selected yet, and "取消全选" means everything is.
     */
    @OnClick({R.id.file_by_type_btn_back, R.id.file_by_type_all, R.id.file_by_type_sort})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_by_type_btn_back:
                //返回按钮
                finish();
                break;
            case R.id.file_by_type_all:
                //判断点击筛选的类型
                if ("1".equals(fileTypeId) || "3".equals(fileTypeId)) {
                    //判断当前文字是不是全选
                    if (fileByTypeAllBtn.getText().equals("全选")) {
                        //判断视图中有没有可以选取的内容
                        if (photoFileList.size() == 0) {
                            CommonUtils.toastShow(FilesByTypeActivity.this, "没有可以选取的文件");
                            return;
                        } else {
                            //数据清空，避免累加
                            photoCheckList.clear();
                            fileByTypeAllBtn.setText("取消全选");
                            if ("1".equals(fileTypeId)) {
                                adapterTimeAxisFlat.setCheckAll(true);
                            } else if ("3".equals(fileTypeId)) {
                                adapterTimeAxis.setCheckAll(true);
                            }
                            // Sets every item's flag and copies each item into photoCheckList, so
                            // the menu actions see the whole list. For example, 12 loaded photos
                            // give a 12-entry photoCheckList, and the delete button then sends all
                            // 12 ids.
                            for (CloudFile cloudFile : photoFileList) {
                                cloudFile.setChecked(true);
                                photoCheckList.add(cloudFile);
                            }
                            userFileIdStrs = "";
                            //点击全选菜单栏显示，避免手动点击选项
                            displayPictureFileMenu();
                        }
                    } else {
                        //未选中后，修改文字为全选
                        fileByTypeAllBtn.setText("全选");
                        // Undoing select-all switches off the adapter's check-all mode, closes the
                        // menu, restores the list's bottom margin, and clears both the selection
                        // list and every item's flag.
                        if ("1".equals(fileTypeId)) {
                            adapterTimeAxisFlat.setCheckAll(false);
                        } else if ("3".equals(fileTypeId)) {
                            adapterTimeAxis.setCheckAll(false);
                        }
                        popWindowMultiple.dismiss();
                        dynamicsMargin(0);
                        photoCheckList.clear();
                        userFileIdStrs = "";
                        for (CloudFile f : photoFileList) {
                            if (f.isChecked) {
                                f.setChecked(false);
                            }
                        }
                    }
                } else {
                    // Same toggle for flat categories, over files and checkList. With an empty
                    // list it only shows a toast and returns, leaving the button text unchanged.
                    if (fileByTypeAllBtn.getText().equals("全选")) {
                        if (files.size() == 0) {
                            CommonUtils.toastShow(FilesByTypeActivity.this, "没有可以选取的文件");
                            return;
                        } else {
                            checkList.clear();
                            fileByTypeAllBtn.setText("取消全选");
                            adapter.setCheckAll(true);
                            for (CloudFile f : files) {
                                f.setChecked(true);
                                checkList.add(f);
                            }
                            displayFileMenu();
                        }
                    } else {
                        fileByTypeAllBtn.setText("全选");
                        adapter.setCheckAll(false);
                        popWindowMultiple.dismiss();
                        dynamicsMargin(0);
                        checkList.clear();
                        userFileIdStrs = "";
                        for (CloudFile f : files) {
                            if (f.isChecked) {
                                f.setChecked(false);
                            }
                        }
                    }
                }
                break;
            case R.id.file_by_type_sort:
                //排序按钮
                View popView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_sort_pop_layout, null);
                // The popup gets a newly inflated view on every tap, so the listeners set below
                // are attached to that view only.
                sortWindow.setContentView(popView);
                sortWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setOutsideTouchable(true);
                sortWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                sortWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                // The sort dropdown opens only while the single-file menu is hidden.
                if (!popWindowRadio.isShowing()) {
                    sortWindow.showAsDropDown(fileByTypeSort);
                }
                ImageView fileByTimeTip = popView.findViewById(R.id.file_by_time_tip);
                ImageView fileByNameTip = popView.findViewById(R.id.file_by_name_tip);
                ImageView fileBySizeTip = popView.findViewById(R.id.file_by_size_tip);
                //修改文本颜色
                TextView fileByTimeTextView = popView.findViewById(R.id.file_by_time_text);
                LinearLayout fileByTimeSort = popView.findViewById(R.id.file_by_time_sort);
                TextView fileByNameTextView = popView.findViewById(R.id.file_by_name_text);
                LinearLayout fileByNameSort = popView.findViewById(R.id.file_by_name_sort);
                TextView fileBySizeTextView = popView.findViewById(R.id.file_by_size_text);
                LinearLayout fileBySizeSort = popView.findViewById(R.id.file_by_size_sort);
                ImageView sort_icon_time = popView.findViewById(R.id.sort_icon_time);
                ImageView sort_icon_name = popView.findViewById(R.id.sort_icon_name);
                ImageView sort_icon_size = popView.findViewById(R.id.sort_icon_size);
                // Highlights the field last used for sorting: checkType "0" is time, "1" is name
                // and "3" is size.
                if ("0".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                    sort_icon_time.setImageResource(R.mipmap.sort_icon_time_checked);
                    sort_icon_name.setImageResource(R.mipmap.sort_icon_name);
                    sort_icon_size.setImageResource(R.mipmap.sort_icon_size);
                } else if ("1".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                    sort_icon_time.setImageResource(R.mipmap.sort_icon_time);
                    sort_icon_name.setImageResource(R.mipmap.sort_icon_name_checked);
                    sort_icon_size.setImageResource(R.mipmap.sort_icon_size);
                } else if ("3".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    sort_icon_time.setImageResource(R.mipmap.sort_icon_time);
                    sort_icon_name.setImageResource(R.mipmap.sort_icon_name);
                    sort_icon_size.setImageResource(R.mipmap.sort_icon_size_checked);
                }
                getResources().getDrawable(R.mipmap.file_sort_asc_icon);
                getResources().getDrawable(R.mipmap.file_sort_desc_icon);
                //根据当前排序方向显示图标
                if (fileByTimeIsDesc.equals("0")) {
                    fileByTimeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileByTimeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }
                // As with time above, the name and size arrows follow their own flags: "0" shows
                // the descending icon and any other value the ascending one.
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
                //为父布局添加点击事件
                fileByTimeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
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

                // Tapping time flips its direction and asks for the list sorted that way. With
                // fileByTimeIsDesc "0", the tap sets it to "1", shows the ascending arrow and
                // calls getFileList("0", "1"). The name and size flags keep their values, so each
                // field remembers its last direction.
                fileByTimeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_time.setImageResource(R.mipmap.sort_icon_time_checked);
                        sortWindow.dismiss();
                        checkType = "0";
                        if ("0".equals(fileByTimeIsDesc)) {
                            //正序
                            fileByTimeIsDesc = "1";
                            fileByTimeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("0", "1");
                        } else {
                            //逆序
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

                // Same flip for name, using field code "1". With fileByNameIsDesc "1", a tap
                // stores "0", shows the descending arrow and calls getFileList("1", "0").
                fileByNameSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_name.setImageResource(R.mipmap.sort_icon_name_checked);
                        sortWindow.dismiss();
                        checkType = "1";
                        if ("0".equals(fileByNameIsDesc)) {
                            //正序
                            fileByNameIsDesc = "1";
                            fileByNameTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("1", "1");
                        } else {
                            //逆序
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
                        sort_icon_size.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        if ("0".equals(fileBySizeIsDesc)) {
                            getFileList("3", "0");
                        } else {
                            getFileList("3", "1");
                        }
                    }
                });
                // Same flip for size, using field code "3". Each tap alternates between
                // getFileList("3", "1") and getFileList("3", "0"), starting from the stored flag.
                fileBySizeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sort_icon_size.setImageResource(R.mipmap.sort_icon_size_checked);
                        sortWindow.dismiss();
                        checkType = "3";
                        if ("0".equals(fileBySizeIsDesc)) {
                            //正序
                            fileBySizeIsDesc = "1";
                            fileBySizeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            getFileList("3", "1");
                        } else {
                            //逆序
                            fileBySizeIsDesc = "0";
                            fileBySizeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            getFileList("3", "0");
                        }
                    }
                });
                break;
        }
    }


    /*
     * 排序功能字段
     * */

    private String currentPage = "1";
    private String checkType = "0";
    private String fileByTimeIsDesc = "0";
    private String fileByNameIsDesc = "0";
    private String fileBySizeIsDesc = "0";

    /**
     * Sends the same list request that initData sends for flat categories, with the last two
     * arguments replaced by the sort field code and the direction flag. The response goes through
     * the USER_FILE_LIST case like a normal load, which also resets the selection.
     */
    private void getFileList(String field, String order) {
        post(TAG, USER_FILE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, fileTypeId, "/", "1", "10000", field, order), this, true);
    }


    /**
     * Acts only when result.code is "1". Any other code leaves the screen as it was, including an
     * open loading dialog.
     */
    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                //用户文件列表查询
                case USER_FILE_LIST:
                case GET_RECENT_FILE:
                    // Replaces files with the list from the response and gives it to the adapter
                    // with selection reset. The count text shows result.message, not files.size().
                    // Each file's type is then worked out from its name; the single-file menu
                    // needs it to choose an icon or load a photo preview.
                    fileByTypeSwipeRefreshLayout.setRefreshing(false);
                    files.clear();
                    files = (List<CloudFile>) result.content;
                    userFileIdStrs = "";
                    adapter.setData(files);
                    adapter.setCheckAll(false);
                    fileByTypeCount.setText("文件总数:" + result.message + "个");
                    for (CloudFile c : files) {
                        //设置文件类型
                        c.setType(FileTypeUtil.recognizeType(c.name));
                    }
                    //全选文件文字显示
                    fileByTypeAllBtn.setText("全选");
                    //判断视图中是否有内容，没有就显示空视图
                    if (files.size() == 0) {
                        fileByTypeEmptyLayout.setVisibility(View.VISIBLE);
                        fileByTypeSwipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        fileByTypeEmptyLayout.setVisibility(View.GONE);
                        fileByTypeSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case USER_FILE_LIST2:
                    //图片或视频转换成树形结构
                    List<Object> resultData = (List<Object>) result.content;
                    // The grouped response holds a list whose first element maps a group key to
                    // that group's files; an empty list is treated as an empty map. Each group is
                    // read back into CloudFile objects with Gson from the value's toString form.
                    // The files are appended to photoFileList and stored under their key in a
                    // LinkedHashMap, which keeps the server's group order.
                    fileByTypeSwipeRefreshLayout.setRefreshing(false);
                    photoFileList.clear();
                    userFileIdStrs = "";
                    LinkedHashMap<String, Object> linkedHashMap = resultData.isEmpty() ? new LinkedHashMap<String, Object>() : (LinkedHashMap<String, Object>) resultData.get(0);
                    LinkedHashMap<String, List<CloudFile>> fileLinkedHashMap = new LinkedHashMap<>();
                    List<String> keys = new ArrayList<>(linkedHashMap.keySet());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CloudFile>>() {
                    }.getType();
                    //将返回身体进行转换
                    for (int i = 0; i < keys.size(); i++) {
                        Object fileListObj = linkedHashMap.get(keys.get(i));
                        // A null value, or a group that Gson reads as null, is skipped, so it
                        // appears neither in the count nor in the adapter. For example, groups A
                        // with 2 files and B with 3 give 5 entries and the count "文件总数:5个".
                        if (fileListObj != null) {
                            List<CloudFile> fileList = gson.fromJson(fileListObj.toString(), type);
                            if (fileList != null) {
                                photoFileList.addAll(fileList);
                                fileLinkedHashMap.put(keys.get(i).toString(), fileList);
                            }
                        }
                    }
                    // Unlike the flat case, the count here is the size of the flattened list, not
                    // a server value.
                    fileByTypeCount.setText("文件总数:" + photoFileList.size() + "个");
                    //全选文件文字显示
                    fileByTypeAllBtn.setText("全选");
                    //加载视图关闭
                    if (loadingDailog != null) {
                        loadingDailog.dismiss();
                    }
                    //图片关闭删除选项菜单
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                    userFileIdStrs = "";
                    // The photo grid gets both the grouped map and the flat list, since its span
                    // lookup and check-all need positions across groups. The video adapter only
                    // gets the map.
                    if ("1".equals(fileTypeId)) {
                        adapterTimeAxisFlat.setData(fileLinkedHashMap, photoFileList);
                    } else if ("3".equals(fileTypeId)) {
                        adapterTimeAxis.setData(fileLinkedHashMap);
                    }
                    //判断当前视图中是否有内容
                    if (resultData.size() == 0) {
                        fileByTypeEmptyLayout.setVisibility(View.VISIBLE);
                        fileByTypeSwipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        fileByTypeEmptyLayout.setVisibility(View.GONE);
                        fileByTypeSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // After a delete, the list for the current category is requested again. For photos
                // and videos the grouped response also closes the batch menu and resets the
                // margin.
                case USER_REMOVE_FILE:
                    CommonUtils.toastShow(FilesByTypeActivity.this, "删除成功");
                    if ("1".equals(fileTypeId) || "3".equals(fileTypeId)) {
                        post(TAG, USER_FILE_LIST2, ApiManager.getInstance().getApiService().getFileList2(userId, fileTypeId, "1", "0", "0"), this, true);
                    } else {
                        post(TAG, USER_FILE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, fileTypeId, "/", "1", "10000", "0", "0"), this, false);
                    }
                    break;
                // Shows the server's message and reloads through initData, which also replaces
                // popWindowMultiple.
                case FILE_RENAME:
                    CommonUtils.toastShow(this, result.message);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the message only when it is non-empty, and closes the loading dialog so a failed photo
     * or video load does not leave it open.
     */
    @Override
    public void onHttpError(int code, int requestCode, String msg) {
        if (msg.length() != 0) {
            CommonUtils.toastShow(FilesByTypeActivity.this, msg);
        }
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
    }

    //根据选中的文件数量显示单选或多选菜单
    @Override
    public void getCheckedFile(CloudFile cloudFile) {
        // Called by the flat adapter after a file's check is toggled. The argument is not read;
        // the selection is rebuilt from every file's isChecked flag. No checked files closes both
        // menus, one opens the single-file menu, and two or more open the batch menu.
        checkList.clear();
        for (CloudFile cloudFile1 : files) {
            if (cloudFile1.isChecked) {
                checkList.add(cloudFile1);
            }
        }
        if (checkList.size() == 0) {
            popWindowRadio.dismiss();
            popWindowMultiple.dismiss();
            //还原底部间隔
            dynamicsMargin(0);
        } else if (checkList.size() == 1) {

            // The single-file menu is inflated again on every call. Its listeners read
            // checkList.get(0) when tapped, so they act on the file that is selected at that
            // moment.
            View radioView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_download_popup_window_radio_layout, null);
            popWindowRadio.setContentView(radioView);
            popWindowRadio.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowRadio.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowRadio.setOutsideTouchable(false);
            popWindowRadio.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWindowRadio.setAnimationStyle(R.style.PopupAnimationFromBottom);
            // Closes the batch menu first so that only one bottom menu is shown, for example when
            // the selection drops from two files to one.
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
                dynamicsMargin(0);
            }
            if (!popWindowRadio.isShowing()) {
                popWindowRadio.showAtLocation((View) findViewById(R.id.file_by_type_list), Gravity.BOTTOM, 0, 0);
            }
            ImageView imageView = radioView.findViewById(R.id.menu_file_image);
            TextView textView = radioView.findViewById(R.id.menu_file_name);
            CloudFile cloudFile2 = checkList.get(0);
            // type was set in onHttpSuccess, so it is non-null for loaded files. Photos get a real
            // preview through Glide, which shows a copy at a tenth of the size while the full
            // image loads. Every other type gets the icon for its file type.
            if (!cloudFile2.type.equals("photo")) {
                imageView.setImageResource(FileTypeUtil.getIconByFileType(cloudFile2.type));
            } else {
                Glide.with(FilesByTypeActivity.this)
                        .load(cloudFile2.url)
                        .thumbnail(0.1f)
                        .into(imageView);
            }
            textView.setText(cloudFile2.name);
            TextView textView1 = radioView.findViewById(R.id.menu_file_yidong_btn);
            TextView textView2 = radioView.findViewById(R.id.menu_file_copy_btn);
            TextView textView3 = radioView.findViewById(R.id.menu_file_qukuailian_btn);
            TextView textView4 = radioView.findViewById(R.id.menu_file_ma_btn);
            TextView textView5 = radioView.findViewById(R.id.menu_file_copyurl_btn);
            TextView textView6 = radioView.findViewById(R.id.menu_file_rename_btn);
            TextView textView7 = radioView.findViewById(R.id.menu_file_del_btn);
            TextView textView8 = radioView.findViewById(R.id.menu_file_download_btn);
            TextView textView9 = radioView.findViewById(R.id.menu_file_cancel_btn);
            // Move and copy open FileActivity with the selected id as "fileId" and the operation
            // as "type". That screen carries out the move or copy, and the menu closes here.
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到fileActivity进行操作
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", checkList.get(0).userFileId);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到fileActivity进行操作
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", checkList.get(0).userFileId);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored qklczh, a confirm dialog sends the sfcz request for this
                    // file's id and url. With a value present, WebActivity opens it as "webUrl"
                    // and the early return leaves the menu open.
                    if (checkList.get(0).qklczh == null || checkList.get(0).qklczh.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                        View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogView);
                        TextView textView = dialogView.findViewById(R.id.file_upload_text);
                        textView.setText("是否确认存证?");
                        textView.setTextSize(15);
                        Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                        Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        // 显示对话框
                        dialog.show();
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                post(TAG, USER_FILE_QUKUAILIAN, ApiManager.getInstance().getApiService().sfcz(token, userId, checkList.get(0).userFileId, checkList.get(0).url), FilesByTypeActivity.this, false);
                                dialog.dismiss();
                            }
                        });
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        intent = new Intent(FilesByTypeActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", checkList.get(0).qklczh);
                        startActivity(intent);
                        return;
                    }
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            // This button only closes the menu and restores the margin.
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Copies the selected file's url to the clipboard and confirms it with a toast.
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyTextToClipboard(FilesByTypeActivity.this, checkList.get(0).url);
                    CommonUtils.toastShow(FilesByTypeActivity.this, "已复制到剪贴板");
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Rename asks for the new name in a dialog with a clear button that empties the field.
            // The menu closes as soon as the dialog opens.
            textView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出窗口，让用户选中
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                    View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                    builder.setView(dialogView);
                    TextView textView = dialogView.findViewById(R.id.file_alter_text);
                    EditText dialogedittext = dialogView.findViewById(R.id.file_alter_edittext);
                    ImageView imageView = dialogView.findViewById(R.id.file_alter_edittext_del);
                    Button button1 = dialogView.findViewById(R.id.file_alter_cover);
                    Button button2 = dialogView.findViewById(R.id.file_alter_cancel);
                    textView.setText("重命名");
                    dialogedittext.setHint("请输入文件名");
                    AlertDialog dialog = builder.create();
                    // 显示对话框
                    dialog.show();
                    // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                    Window window = dialog.getWindow();
                    // 修改窗口的布局大小
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置窗口背景色为透明
                    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogedittext.setText("");
                        }
                    });
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The typed name is sent as is, together with the path and the file's
                            // id. A successful rename reaches the FILE_RENAME case, which reloads
                            // the list.
                            String fileName = dialogedittext.getText().toString();
                            String path = "";
                            if (stack.size() == 1) {
                                path = "/";
                            } else {
                                path = joinedString;
                            }
                            post(TAG, FILE_RENAME, ApiManager.getInstance().getApiService().renameFileApp(token, userId, fileName, path, checkList.get(0).userFileId), FilesByTypeActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                }
            });
            //文件删除功能
            textView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出窗口，让用户选中
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                    View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView textView = dialogView.findViewById(R.id.file_upload_text);
                    textView.setText("您确定删除嘛？");
                    Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    // 显示对话框
                    dialog.show();
                    // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                    Window window = dialog.getWindow();
                    // 修改窗口的布局大小
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置窗口背景色为透明
                    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete sends the single selected id with the same path rule as
                            // rename. On success, onHttpSuccess shows a toast and requests the
                            // list again.
                            String path = "";
                            if (stack.size() == 1) {
                                path = "/";
                            } else {
                                path = joinedString;
                            }
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, path, checkList.get(0).userFileId, "1"), FilesByTypeActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });

            // Builds one download entry with url, type, name and id for the selected file, and
            // clears its flag. notifyDataSetChanged makes the list redraw it as unchecked before
            // DownloadListActivity opens.
            textView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(FilesByTypeActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile cloudFile : checkList) {
                            String urlPath = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(urlPath);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            mData.add(downloadInfo);
                            cloudFile.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                        intent = new Intent(FilesByTypeActivity.this, DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        // The selection is dropped once the download screen starts; the files'
                        // check flags were cleared above.
                        checkList.clear();
                        popWindowRadio.dismiss();
                        dynamicsMargin(0);
                    }
                }
            });

            textView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
        } else {
            // Batch menu for two or more files. The single-file menu is closed first so that the
            // two menus never show together.
            View multipleView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(multipleView);
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            dynamicsMargin(0);
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) findViewById(R.id.file_by_type_list), Gravity.BOTTOM, 0, 0);
            }
            TextView textView1 = multipleView.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView textView2 = multipleView.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView textView3 = multipleView.findViewById(R.id.menu_file_del_multiple_btn);
            TextView textView4 = multipleView.findViewById(R.id.menu_file_download_multiple_btn);
            TextView textView5 = multipleView.findViewById(R.id.menu_cancel_multiple_btn);
            // Move joins the selected ids with a leading comma, for example ",7,9", and passes
            // them to FileActivity as "fileId" with type "cut".
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileIdStr = "";
                    for (CloudFile cloudFile : checkList) {
                        fileIdStr = fileIdStr + "," + cloudFile.userFileId;
                    }
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", fileIdStr);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Copy builds the same joined string, but keeps it in userFileIdStrs before passing it
            // to FileActivity with type "copy".
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile cloudFile : checkList) {
                        userFileIdStrs = userFileIdStrs + "," + cloudFile.userFileId;
                    }
                    //跳转到fileActivity进行操作
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
            // The id string is built when the delete button is tapped, before the dialog opens.
            // Confirming sends exactly the files that were selected at that moment, together with
            // the folder path.
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile cloudFile : checkList) {
                        userFileIdStrs = userFileIdStrs + "," + cloudFile.userFileId;
                    }
                    //创建对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                    View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView textView = dialogView.findViewById(R.id.file_upload_text);
                    textView.setText("您确定删除嘛？");
                    Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    // 显示对话框
                    dialog.show();
                    // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                    Window window = dialog.getWindow();
                    // 修改窗口的布局大小
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置窗口背景色为透明
                    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = "";
                            if (stack.size() == 1) {
                                path = "/";
                            } else {
                                path = joinedString;
                            }
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, path, userFileIdStrs, "1"), FilesByTypeActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Builds one download entry per selected file, clears each flag, redraws the list and
            // opens DownloadListActivity. checkList is then emptied so the next selection starts
            // fresh.
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(FilesByTypeActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile cloudFile : checkList) {
                            String urlPath = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(urlPath);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            mData.add(downloadInfo);
                            cloudFile.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                        intent = new Intent(FilesByTypeActivity.this, DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        checkList.clear();
                        popWindowMultiple.dismiss();
                        dynamicsMargin(0);
                    }
                }
            });
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
        }
    }


    /*
     * 全选情况下点击的删除菜单功能
     * */
    private void displayFileMenu() {
        //加载视图
        View multipleView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_by_type_window_layout, null);
        // Menu shown by select-all in flat categories; it works over checkList as filled by
        // select-all. It reuses popWindowMultiple by replacing its content view and shows it only
        // if it is not already showing.
        popWindowMultiple.setContentView(multipleView);
        popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowMultiple.setOutsideTouchable(false);
        popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
        if (!popWindowMultiple.isShowing()) {
            popWindowMultiple.showAtLocation((View) findViewById(R.id.file_by_type_list), Gravity.BOTTOM, 0, 0);
        }
        TextView textView1 = multipleView.findViewById(R.id.file_by_type_download_btn);
        TextView textView2 = multipleView.findViewById(R.id.file_by_type_cancel_btn);
        TextView textView3 = multipleView.findViewById(R.id.file_by_type_del_btn);
        //全选情况下下载文件功能
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download entries here carry url, type and name. Flags are cleared and the
                // adapter is told to redraw before DownloadListActivity opens, and checkList is
                // emptied afterwards.
                mData.clear();
                for (CloudFile cloudFile : checkList) {
                    DownloadInfo downloadInfo = new DownloadInfo(cloudFile.url);
                    downloadInfo.setType(cloudFile.type);
                    downloadInfo.setUrlFileName(cloudFile.name);
                    mData.add(downloadInfo);
                    cloudFile.setChecked(false);
                }
                adapter.notifyDataSetChanged();
                Intent intent1 = new Intent(FilesByTypeActivity.this, DownloadListActivity.class);
                intent1.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                startActivity(intent1);
                checkList.clear();
                adapter.refreshList(true);
                //关闭菜单框
                popWindowMultiple.dismiss();
                dynamicsMargin(0);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowMultiple.dismiss();
                dynamicsMargin(0);
            }
        });
        // Delete-all joins every selected id into userFileIdStrs, for example ",3,4,5" for three
        // files, and asks for confirmation. Confirming posts the ids with the root path "/";
        // either button closes the menu.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户删除的文件列表数组
                userFileIdStrs = "";
                for (CloudFile c : checkList) {
                    userFileIdStrs += "," + c.userFileId;
                }
                //创建对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                builder.setView(dialogView);
                TextView textView = dialogView.findViewById(R.id.file_upload_text);
                textView.setText("您确定删除嘛？");
                Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                AlertDialog dialog = builder.create();
                // 显示对话框
                dialog.show();
                // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                Window window = dialog.getWindow();
                // 修改窗口的布局大小
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置窗口背景色为透明
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, "/", userFileIdStrs, "1"), FilesByTypeActivity.this, true);
                        popWindowMultiple.dismiss();
                        dialog.dismiss();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowMultiple.dismiss();
                        dialog.dismiss();
                    }
                });
                // Runs as soon as the dialog opens, not after the user answers it.
                adapter.refreshList(true);
            }
        });
    }

    //删除同理
    private void displayPictureFileMenu() {
        //加载视图
        View multipleView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_by_type_window_layout, null);
        // Select-all menu for photos and videos, working over photoCheckList. It uses the same
        // layout as displayFileMenu, but also lifts the list above the menu by setting a bottom
        // margin.
        popWindowMultiple.setContentView(multipleView);
        popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowMultiple.setOutsideTouchable(false);
        popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
        if (!popWindowMultiple.isShowing()) {
            popWindowMultiple.showAtLocation((View) findViewById(R.id.file_by_type_list), Gravity.BOTTOM, 0, 0);
        }
        // The single-file menu is closed so that only the select-all menu remains at the bottom.
        popWindowRadio.dismiss();
        //获取菜单栏大小，并且控制移动窗口
        multipleView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after the menu view has been laid out, because
                // getHeight() returns 0 before the first layout. The measured height then becomes
                // the list's bottom margin.
                dynamicsMargin(multipleView.getHeight());
            }
        });
        TextView textView1 = multipleView.findViewById(R.id.file_by_type_download_btn);
        TextView textView2 = multipleView.findViewById(R.id.file_by_type_cancel_btn);
        TextView textView3 = multipleView.findViewById(R.id.file_by_type_del_btn);
        //全选情况下下载文件功能
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.clear();
                // Download entries carry url, type and name from every selected photo or video.
                // photoCheckList is emptied once DownloadListActivity has been started.
                for (CloudFile cloudFile : photoCheckList) {
                    DownloadInfo downloadInfo = new DownloadInfo(cloudFile.url);
                    downloadInfo.setType(cloudFile.type);
                    downloadInfo.setUrlFileName(cloudFile.name);
                    mData.add(downloadInfo);
                }
                Intent intent1 = new Intent(FilesByTypeActivity.this, DownloadListActivity.class);
                intent1.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                startActivity(intent1);
                photoCheckList.clear();
                //关闭菜单框
                popWindowMultiple.dismiss();
                dynamicsMargin(0);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowMultiple.dismiss();
                dynamicsMargin(0);
            }
        });
        // Delete-all for photos and videos joins the ids with leading commas and posts them with
        // the root path "/" after confirmation. On success the grouped list is reloaded.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户删除的文件列表数组
                userFileIdStrs = "";
                for (CloudFile c : photoCheckList) {
                    userFileIdStrs += "," + c.userFileId;
                }
                //创建对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                builder.setView(dialogView);
                TextView textView = dialogView.findViewById(R.id.file_upload_text);
                textView.setText("您确定删除嘛？");
                Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                AlertDialog dialog = builder.create();
                // 显示对话框
                dialog.show();
                // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                Window window = dialog.getWindow();
                // 修改窗口的布局大小
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置窗口背景色为透明
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, "/", userFileIdStrs, "1"), FilesByTypeActivity.this, true);
                        popWindowMultiple.dismiss();
                        dialog.dismiss();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowMultiple.dismiss();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Both path callbacks have empty bodies, so a path reported by an adapter has no effect on
     * this screen.
     */
    @Override
    public void getFilePath(String path) {
        //不进行处理的

    }

    @Override
    public void getTimeFilePath(String path) {
        //不进行处理的

    }

    /**
     * Lets adapters show a DialogFragment through this activity's fragment manager under the tag
     * they pass in.
     */
    @Override
    public void show(DialogFragment fragment, String FragmentTag) {
        fragment.show(getSupportFragmentManager(), FragmentTag);
    }

    /**
     * Called by the time-grouped adapters with the toggled file. Its isChecked value is copied to
     * the entry in photoFileList with the same userFileId, and photoCheckList is rebuilt from all
     * the flags. For example, if A is checked and B is toggled on, the list becomes [A, B] and the
     * batch menu opens.
     */
    @Override
    public void getTimeCheckedFile(CloudFile cloudFile) {
        //清空数组，避免重复添加
        photoCheckList.clear();
        //更新当前对象中的点击状态
        for (CloudFile cloudFile1 : photoFileList) {
            //重新遍历，记录这一组数据中已经点击的数据
            if (cloudFile1.userFileId.equals(cloudFile.userFileId)) {
                //更新点击对象
                cloudFile1.setChecked(cloudFile.isChecked);
            }
            if (cloudFile1.isChecked) {
                photoCheckList.add(cloudFile1);
            }
        }
        //根据photoCheckList对象判断当前选择的选项数量，来把握底部菜单的显示
        if (photoCheckList.size() == 0) {
            // When nothing is selected, the single-file menu closes, the margin is set back to 0,
            // and the method returns without building a menu.
            popWindowRadio.dismiss();
            //还原底部间隔
            dynamicsMargin(0);
            return;
        } else if (photoCheckList.size() > 1) {
            //多选操作，记得隐藏单独操作的菜单栏
            popWindowRadio.dismiss();
        }
        if (photoCheckList.size() == 1) {
            // For one selected item, the batch menu is closed and the single-file menu is inflated
            // again. Its height is read after layout and applied as the list's bottom margin, so
            // the bottom row stays visible above the menu.
            View radioView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_download_popup_window_radio_layout, null);
            popWindowRadio.setContentView(radioView);
            popWindowRadio.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowRadio.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowRadio.setOutsideTouchable(false);
            popWindowRadio.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWindowRadio.setAnimationStyle(R.style.PopupAnimationFromBottom);
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
                dynamicsMargin(0);
            }
            //获取菜单栏大小，并且控制移动窗口
            radioView.post(new Runnable() {
                @Override
                public void run() {
                    dynamicsMargin(radioView.getHeight());
                }
            });
            if (!popWindowRadio.isShowing()) {
                popWindowRadio.showAtLocation((View) findViewById(R.id.file_by_type_list), Gravity.BOTTOM, 0, 0);
            }
            ImageView imageView = radioView.findViewById(R.id.menu_file_image);
            TextView textView = radioView.findViewById(R.id.menu_file_name);
            textView.setText(photoCheckList.get(0).name);
            TextView textView1 = radioView.findViewById(R.id.menu_file_yidong_btn);
            TextView textView2 = radioView.findViewById(R.id.menu_file_copy_btn);
            TextView textView3 = radioView.findViewById(R.id.menu_file_qukuailian_btn);
            TextView textView4 = radioView.findViewById(R.id.menu_file_ma_btn);
            TextView textView5 = radioView.findViewById(R.id.menu_file_copyurl_btn);
            TextView textView6 = radioView.findViewById(R.id.menu_file_rename_btn);
            TextView textView7 = radioView.findViewById(R.id.menu_file_del_btn);
            TextView textView8 = radioView.findViewById(R.id.menu_file_download_btn);
            TextView textView9 = radioView.findViewById(R.id.menu_file_cancel_btn);
            // Move and copy pass the single selected id to FileActivity with "cut" or "copy" as
            // the operation. Both close the menu and restore the margin.
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到fileActivity进行操作
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", photoCheckList.get(0).userFileId);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到fileActivity进行操作
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", photoCheckList.get(0).userFileId);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An existing qklczh opens in WebActivity and leaves the menu open.
                    if (photoCheckList.get(0).qklczh == null || photoCheckList.get(0).qklczh.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                        View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogView);
                        TextView textView = dialogView.findViewById(R.id.file_upload_text);
                        textView.setText("是否确认存证?");
                        textView.setTextSize(15);
                        Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                        Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        // 显示对话框
                        dialog.show();
                        button1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                post(TAG, USER_FILE_QUKUAILIAN, ApiManager.getInstance().getApiService().sfcz(token, userId, photoCheckList.get(0).userFileId, photoCheckList.get(0).url), FilesByTypeActivity.this, false);
                                dialog.dismiss();
                            }
                        });
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        intent = new Intent(FilesByTypeActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", photoCheckList.get(0).qklczh);
                        startActivity(intent);
                        return;
                    }
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            // This button only closes the menu and restores the margin.
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Copies the item's url to the clipboard and confirms it with a toast.
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyTextToClipboard(FilesByTypeActivity.this, photoCheckList.get(0).url);
                    CommonUtils.toastShow(FilesByTypeActivity.this, "已复制到剪贴板");
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Rename uses a CircleDialog input. A name containing "/" or "." is refused with a
            // toast and nothing is sent. For example, "trip" is posted as the new name, while
            // "trip.jpg" is refused. The menu closes as soon as the dialog opens.
            textView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出窗口，让用户选中
                    new CircleDialog.Builder()
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(true)
                            //标题设置支持链式调用，参考alertdialog
                            .setTitle("请输入新文件名")
                            .setSubTitle("*(不允许输入'/'和'.')")
                            //输入框属性设置
                            .setInputHeight(115)
                            .configInput(params -> params.styleText = 1)
                            .setNegative("取消", null)
                            .setPositiveInput("创建", (text, inputView) -> {
                                //判断文字中是否包含“/”和“.”
                                String str = "/";
                                if (text.indexOf(str) == -1 && text.indexOf(".") == -1) {
                                    //提交请求，修改文件名称
                                    String joinedString1 = "/";
                                    if (stack.size() == 1) {
                                        joinedString1 = "/";
                                    } else {
                                        joinedString1 = joinedString;
                                    }
                                    post(TAG, FILE_RENAME, ApiManager.getInstance().getApiService().renameFileApp(token, userId, text, joinedString1, photoCheckList.get(0).userFileId), FilesByTypeActivity.this, true);
                                } else {
                                    CommonUtils.toastShow(FilesByTypeActivity.this, "文件名字里包含非法字符");
                                }
                            })
                            .show(Objects.requireNonNull(getSupportFragmentManager()));
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });

            //文件删除功能
            textView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出窗口，让用户选中
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                    View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView textView = dialogView.findViewById(R.id.file_upload_text);
                    textView.setText("您确定删除嘛？");
                    Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    // 显示对话框
                    dialog.show();
                    // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                    Window window = dialog.getWindow();
                    // 修改窗口的布局大小
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置窗口背景色为透明
                    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single-item delete sends the one id with the current path after
                            // confirmation. A successful delete reloads the grouped list, which
                            // also refreshes the count.
                            String path = "";
                            if (stack.size() == 1) {
                                path = "/";
                            } else {
                                path = joinedString;
                            }
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, path, photoCheckList.get(0).userFileId, "1"), FilesByTypeActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });

            // Photo and video download entries also carry thumbnailUrl, which the flat-list
            // downloads do not set. photoCheckList is emptied once DownloadListActivity has been
            // started.
            textView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoCheckList.size() == 0) {
                        CommonUtils.toastShow(FilesByTypeActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile cloudFile : photoCheckList) {
                            String urlPath = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(urlPath);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            downloadInfo.setThumbnailUrl(cloudFile.thumbnailUrl);
                            mData.add(downloadInfo);
                        }
                        intent = new Intent(FilesByTypeActivity.this, DownloadListActivity.class);
                        Log.d("TAG", "FFFFFFF" + mData);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        photoCheckList.clear();
                        popWindowRadio.dismiss();
                        dynamicsMargin(0);
                    }
                }
            });

            textView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowRadio.dismiss();
                    dynamicsMargin(0);
                }
            });
        } else {
            // Batch menu for two or more photos or videos. It closes the single-file menu, shows
            // itself if hidden, and after layout sets the list's bottom margin to its own height.
            View multipleView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(multipleView);
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            dynamicsMargin(0);
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) findViewById(R.id.file_by_type_list), Gravity.BOTTOM, 0, 0);
            }

            //获取菜单栏大小，并且控制移动窗口
            multipleView.post(new Runnable() {
                @Override
                public void run() {
                    dynamicsMargin(multipleView.getHeight());
                }
            });

            TextView textView1 = multipleView.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView textView2 = multipleView.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView textView3 = multipleView.findViewById(R.id.menu_file_del_multiple_btn);
            TextView textView4 = multipleView.findViewById(R.id.menu_file_download_multiple_btn);
            TextView textView5 = multipleView.findViewById(R.id.menu_cancel_multiple_btn);
            // Move joins every selected id with a leading comma and passes the string to
            // FileActivity with type "cut".
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileIdStr = "";
                    for (CloudFile cloudFile : photoCheckList) {
                        //把选中的文件id组合成一个字符串
                        fileIdStr = fileIdStr + "," + cloudFile.userFileId;
                    }
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", fileIdStr);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Copy builds the same joined string in userFileIdStrs and passes it to FileActivity
            // with type "copy".
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile cloudFile : photoCheckList) {
                        userFileIdStrs = userFileIdStrs + "," + cloudFile.userFileId;
                    }
                    //跳转到fileActivity进行操作
                    intent = new Intent(FilesByTypeActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
            // Delete builds the joined ids when tapped, then confirms. The post sends them with
            // the current path, and a successful delete reloads the grouped list.
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile cloudFile : photoCheckList) {
                        userFileIdStrs = userFileIdStrs + "," + cloudFile.userFileId;
                    }
                    //创建对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilesByTypeActivity.this);
                    View dialogView = LayoutInflater.from(FilesByTypeActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView textView = dialogView.findViewById(R.id.file_upload_text);
                    textView.setText("您确定删除嘛?");
                    Button button1 = dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button button2 = dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    // 显示对话框
                    dialog.show();
                    // 返回Dialog.show()所产生的窗口，以便获取并修改布局大小
                    Window window = dialog.getWindow();
                    // 修改窗口的布局大小
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置窗口背景色为透明
                    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = "";
                            if (stack.size() == 1) {
                                path = "/";
                            } else {
                                path = joinedString;
                            }
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId, path, userFileIdStrs, "1"), FilesByTypeActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });

            // Batch download for photos and videos builds one entry per selected item, thumbnail
            // included. photoCheckList is emptied once DownloadListActivity has been started.
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoCheckList.size() == 0) {
                        CommonUtils.toastShow(FilesByTypeActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile cloudFile : photoCheckList) {
                            String urlPath = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(urlPath);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            downloadInfo.setThumbnailUrl(cloudFile.thumbnailUrl);
                            mData.add(downloadInfo);
                        }
                        intent = new Intent(FilesByTypeActivity.this, DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        startActivity(intent);
                        photoCheckList.clear();
                        popWindowMultiple.dismiss();
                        dynamicsMargin(0);
                    }
                }
            });

            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                    dynamicsMargin(0);
                }
            });
        }
    }

    //点击图片弹出其他菜单的时候，需要动态改变recyclerview底部间隔的问题，不然底部有的图片会被挡住
    private void dynamicsMargin(int marginHeight) {
        // Sets only the bottom margin of the list's wrapper and leaves the other margins at 0;
        // passing 0 gives the list its full height back. Callers pass a menu's measured height, so
        // a 300-pixel menu gives a 300-pixel bottom margin and the last grid row sits just above
        // it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) filesByTypeRecyclerviewLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, marginHeight);
        filesByTypeRecyclerviewLayout.setLayoutParams(layoutParams);
    }
}
