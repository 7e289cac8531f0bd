/*
 * Shows one cloud folder at a time for the user whose userId and token are stored in preferences.
 * From this screen the user navigates folders, changes sort order, selects entries and starts
 * uploads, downloads, deletes, renames, moves and copies through bottom sheets and dialogs. A
 * stack of folder paths, seeded with "/" in onCreate, holds the navigation: updatePath pushes,
 * backPath pops, and every list and file-count request reads the top. Requests go out through post
 * with a request code, and onHttpSuccess routes each reply by that code; a successful create,
 * rename or delete reloads the folder through initData. Selection lives on each CloudFile's
 * checked flag and is copied into checkList, which decides which of three reused bottom sheets
 * appears.
 */
package com.calderio.lty.file;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.absolute.iQueryList;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.activity.home.FileBySearchActivity;
import com.calderio.lty.adapter.FileViewAdapter;
import com.calderio.lty.adapter.MenuListRecyclerAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.DownloadInfo;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.download.DownloadListActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.ClipboardUtils;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.web.QueryList;
import com.calderio.lty.web.WebActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Serves as the adapter's callback target, the pull-to-refresh QueryList listener and the reply
 * handler for every post call. updatePath and getCheckList are the entry points for opening a
 * folder and changing the selection. doSomethingInActivity, updateList and onResume all end in
 * initData, which fetches the current folder's list and file count again.
 */
public class FileFragment extends BaseFragment implements iQueryList, iShowDialog, BaseInterface, FileViewAdapter.MyActivityCallback {
    private static final String TAG = "FileFragment";
    /**
     * Built in onCreateView over the same files list object. A list reply later hands it the
     * reply's list through setData, and its public index is reset to -1 whenever the list is
     * emptied or a download is launched.
     */
    private FileViewAdapter adapter;
    private String queryCondition = null;
    /**
     * Entries of the folder on top of the stack. A list reply replaces this reference outright, so
     * anything still holding the old list sees stale data. Each entry's checked flag is the
     * selection record that getCheckList and the check-all button read and write.
     */
    private List<CloudFile> files = new ArrayList<>();
    /**
     * Folder paths from the root down. onCreate pushes "/" once and backPath refuses to pop at
     * size 1, so the stack is never empty, peek always has a value, and size 1 means the root is
     * open. updatePath pushes and backPath pops one entry at a time.
     */
    private Stack<String> stack = new Stack<>();
    /**
     * Request codes handed to post and switched on in onHttpSuccess to tell replies apart. A reply
     * whose code has no case there, such as USER_FILE_QUKUAILIAN, passes the success check without
     * changing the screen.
     */
    private final int USER_FIlE_LIST = 10002;
    private final int USER_FILE_DOWNLOAD = 10004;
    private final int USER_FILE_CREATE_FOLD = 10005;
    private final int USER_REMOVE_FILE = 10008;
    private final int FILE_RENAME = 10010;
    private final int USER_FILE_QUKUAILIAN = 10013;
    private final int GET_USER_SPACE = 10026;
    private final int GET_FILE_COUNT = 10030;

    /**
     * Bottom sheet for exactly one selected non-folder entry, offering the full single-item menu.
     * All four popups are created once in onCreateView and get a fresh content view each time they
     * are shown, so their listeners always bind to the layout on screen.
     */
    private PopupWindow popWindowRadio;
    /**
     * Bottom sheet for two or more selected entries with no folder among them, and for select-all
     * when the folder holds no folders.
     */
    private PopupWindow popWindowMultiple;
    /**
     * Bottom sheet used whenever any selected entry is a folder; it offers only delete and cancel.
     */
    private PopupWindow mixFilepopWindow;
    /**
     * Sort-order sheet opened from the sort icon. Its layout is inflated anew on every open, so
     * its labels reflect the current flags.
     */
    private PopupWindow sortWindow;

    @BindView(R.id.file_fragment_checkall_btn)
    TextView fileCheckAllBtn;
    @BindView(R.id.file_fragment_search)
    SearchView searchView;
    @BindView(R.id.file_listview_icon)
    ImageView fileListViewIcon;
    @BindView(R.id.file_fragment_sort_btn)
    ImageView fileFragmentSortBtn;
    @BindView(R.id.file_menu_btn)
    FloatingActionButton fileMenuBtn;
    @BindView(R.id.fa_back)
    RelativeLayout fbBack;
    @BindView(R.id.rv_files)
    RecyclerView recyclerView;
    @BindView(R.id.srl_flash)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.file_all_count)
    TextView fileAllCount;

    /**
     * True after the check-all button has selected every entry. A second tap clears the selection,
     * and each list reply sets it back to false.
     */
    private boolean isCheckAll = false;
    private String userId;
    /**
     * Selected entries. getCheckList rebuilds it from the checked flags, select-all fills it with
     * every entry, and launching a download clears it while leaving the flags set.
     */
    private List<CloudFile> checkList = new ArrayList<>();
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Two action labels handed to arrayAdapter, added by the initializer block of an anonymous
     * ArrayList subclass.
     */
    private List<String> menuList = null;
    private MenuListRecyclerAdapter arrayAdapter;

    private View view;
    /**
     * Download entries built from the selection just before DownloadListActivity is started. The
     * list is cleared before each fill, so an earlier selection never carries over.
     */
    private List<DownloadInfo> mData = new ArrayList<>();
    /**
     * This holds the path of the folder open now, set in updatePath and backPath. Uploads,
     * folder creation, rename and delete send it whenever the stack is deeper than the root; at
     * the root they send "/".
     */
    private String joinedString = "/";
    /**
     * Shared by every launch in this fragment and overwritten each time, so it holds only the most
     * recent intent.
     */
    private Intent intent = null;
    /**
     * Target file for the camera. Its path is written in onSaveInstanceState and read back in
     * onCreate, so onActivityResult can still reach the photo if the fragment is rebuilt while the
     * camera app is in front.
     */
    private File photoFile = null;
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on
     * REQUEST_CODE_TAKE_PHOTO.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_FILE = 2;

    //排序
    private String checkType = "0";
    /**
     * Per-field direction flags, "0" or "1", sent as the isDesc argument of getFileList. checkType
     * above names the field chosen last: "0" time, "1" name, "2" type, "3" size, matching the
     * orderBy each sort handler sends. Tapping a field's label queries again with its flag
     * unchanged; tapping its toggle flips the flag first.
     */
    private String fileByTimeIsDesc = "0";
    private String fileByTypeIsDesc = "0";
    private String fileByNameIsDesc = "0";
    private String fileBySizeIsDesc = "0";
    /**
     * File count parsed from the GET_FILE_COUNT reply and shown in fileAllCount.
     */
    private int fileCount = 0;
    /**
     * Comma-led join of every listed entry's id, rebuilt on each list reply; ids 7 and 9 give
     * ",7,9". The check-all button's deselect branch clears it.
     */
    private String checkAllFileIds = "";
    /**
     * Session value read from the "userDateSet" preferences in onCreateView, defaulting to an
     * empty string, and sent with every request.
     */
    private String token = "";
    /**
     * Comma-led id string for a delete. It is kept in a field so the dialog's confirm listener
     * sends what the delete tap built; selecting ids 3 and 8 gives ",3,8".
     */
    private String userFileIdStrs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved by onSaveInstanceState. With no saved state, or no
        // photo pending, photoFile stays null.
        String path = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (path != null) {
            photoFile = new File(path);
        }
        stack.push("/");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The @BindView fields are used straight after this call, so they must already be bound
        // when it returns.
        view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter shares the files list and calls back into this fragment. The spinner
        // switched on below stays on until the list reply in onHttpSuccess turns it off.
        this.adapter = new FileViewAdapter(getLifecycleActivity(), this, files, 0, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout.setRefreshing(true);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // AbsListView's SCROLL_STATE_TOUCH_SCROLL has the value 1, the same as
                // RecyclerView's SCROLL_STATE_DRAGGING, so the button hides while a finger drags
                // the list. Settling and idle both schedule it to reappear after 1000 ms. Each
                // state change makes a new Handler, so several delayed shows can be pending at
                // once.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    fileMenuBtn.setVisibility(View.GONE);
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fileMenuBtn.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search box acts only as a button: gaining focus opens FileBySearchActivity.
                // Clearing focus straight away lets the next tap gain focus and fire this listener
                // again.
                if (hasFocus) {
                    intent = new Intent(getLifecycleActivity(), FileBySearchActivity.class);
                    getLifecycleActivity().startActivity(intent);
                    searchView.clearFocus();
                }
            }
        });
        // Pull-to-refresh queries the folder on top of the stack through a QueryList that uses
        // this fragment as its listener. The spinner stays on until a list reply, or the delayed
        // message in updateList, turns it off.
        swipeRefreshLayout.setOnRefreshListener(() -> new QueryList.Builder(this).setPrefix(stack.peek()).build().execute());

        sharedPreferencesHelper = new SharedPreferencesHelper(this.getLifecycleActivity(), "userDateSet");
        // Missing preference values come back as an empty string, which is then sent unchanged
        // with requests.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        updateUI();

        menuList = new ArrayList<String>() {{
            add("新建文件夹");
            add("上传文件");
        }};

        // Toggles between select-all and deselect-all. Deselecting clears the flags, checkList,
        // checkAllFileIds and both selection sheets, and hides the button. Selecting flags every
        // entry, copies all of them into checkList and lets diplayMenuByCheck choose the sheet.
        this.fileCheckAllBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (isCheckAll) {
                    adapter.isCheckAll(false);
                    fileCheckAllBtn.setText("全选");
                    fileCheckAllBtn.setVisibility(View.GONE);
                    isCheckAll = false;
                    mixFilepopWindow.dismiss();
                    popWindowMultiple.dismiss();
                    checkList.clear();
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
                    View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.mix_file_popup_window_layout, null);
                    mixFilepopWindow.setContentView(view);
                    // This path has no single-item branch, unlike getCheckList. One selected file
                    // still gets the multiple-selection sheet, and a folder anywhere in the list
                    // gets the folder sheet.
                    for (CloudFile file : files) {
                        file.setChecked(true);
                        checkList.add(file);
                    }
                    diplayMenuByCheck();
                }
            }
        });

        // Created once for the fragment's view and reused by every selection change, select-all
        // and sort tap.
        this.popWindowRadio = new PopupWindow(getLifecycleActivity());
        this.popWindowMultiple = new PopupWindow(getLifecycleActivity());
        this.mixFilepopWindow = new PopupWindow(getLifecycleActivity());
        this.sortWindow = new PopupWindow(getLifecycleActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false);
        arrayAdapter = new MenuListRecyclerAdapter(getLifecycleActivity(), menuList);
        this.fileListViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到传输管理页面
                getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), UploadListActivity.class));
            }
        });
        // Builds the sort sheet again on every tap. It closes the selection sheets and shows the
        // sort sheet only while the single-item sheet is not showing. It then colours the labels
        // from checkType and sets each toggle's text and icon from its flag.
        this.fileFragmentSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_sort_pop_layout, null);
                sortWindow.setContentView(view);
                sortWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                sortWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                sortWindow.setOutsideTouchable(true);
                sortWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                sortWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                if (popWindowMultiple != null) {
                    popWindowMultiple.dismiss();
                }

                if (mixFilepopWindow != null) {
                    mixFilepopWindow.dismiss();
                }
                if (!popWindowRadio.isShowing()) {
                    sortWindow.showAtLocation((View) getLifecycleActivity().findViewById(R.id.nav_file), Gravity.BOTTOM, 0, 0);
                }
                ImageView fileByTimeTip = view.findViewById(R.id.file_by_time_tip);
                ImageView fileByNameTip = view.findViewById(R.id.file_by_name_tip);
                ImageView fileBySizeTip = view.findViewById(R.id.file_by_size_tip);
                TextView fileByTimeTextView = view.findViewById(R.id.file_by_time_text);
                TextView fileByTimeSort = view.findViewById(R.id.file_by_time_sort);
                TextView fileByNameTextView = view.findViewById(R.id.file_by_name_text);
                TextView fileByNameSort = view.findViewById(R.id.file_by_name_sort);
                TextView fileByTypeSort = view.findViewById(R.id.file_by_type_sort);
                TextView fileBySizeTextView = view.findViewById(R.id.file_by_size_text);
                TextView fileBySizeSort = view.findViewById(R.id.file_by_size_sort);

                // "2" is type order, which has no coloured label, so all three labels turn black.
                if ("0".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                } else if ("1".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                } else if ("2".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.black));
                } else if ("3".equals(checkType)) {
                    fileByTimeTextView.setTextColor(getResources().getColor(R.color.black));
                    fileByNameTextView.setTextColor(getResources().getColor(R.color.black));
                    fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                }

                Drawable ascend = getResources().getDrawable(R.mipmap.file_sort_asc_icon);
                Drawable desc = getResources().getDrawable(R.mipmap.file_sort_desc_icon);

                // A flag of "0" shows 升序 with the blue descending icon, and "1" shows 降序 with the
                // blue ascending icon; the type toggle has text only.
                if (fileByTimeIsDesc.equals("0")) {
                    fileByTimeSort.setText("升序");
                    fileByTimeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileByTimeSort.setText("降序");
                    fileByTimeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                if (fileByNameIsDesc.equals("0")) {
                    fileByNameSort.setText("升序");
                    fileByNameTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileByNameSort.setText("降序");
                    fileByNameTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                if (fileByTypeIsDesc.equals("0")) {
                    fileByTypeSort.setText("升序");
                } else {
                    fileByTypeSort.setText("降序");
                }

                if (fileBySizeIsDesc.equals("0")) {
                    fileBySizeSort.setText("升序");
                    fileBySizeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                } else {
                    fileBySizeSort.setText("降序");
                    fileBySizeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                }

                // Picking the time label keeps its direction: with fileByTimeIsDesc at "1" this
                // sends getFileList("0", "1"). The name and size labels below work the same way
                // with orderBy "1" and "3".
                fileByTimeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        checkType = "0";
                        sortWindow.dismiss();
                        if ("0".equals(fileByTimeIsDesc)) {//由小到大
                            getFileList("0", "0");
                        } else {
                            getFileList("0", "1");
                        }

                    }
                });

                // The toggle flips the flag and queries with the new value: from "0" it stores "1"
                // and sends getFileList("0", "1"). The window is dismissed first, and the next
                // open inflates a fresh layout whose labels come from the stored flags. The name,
                // type and size toggles below repeat this with orderBy "1", "2" and "3".
                fileByTimeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByTimeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortWindow.dismiss();
                        checkType = "0";
                        if ("0".equals(fileByTimeIsDesc)) {//由小到大
                            fileByTimeIsDesc = "1";
                            fileByTimeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            fileByTimeSort.setText("升序");
                            getFileList("0", "1");
                        } else {
                            fileByTimeIsDesc = "0";
                            fileByTimeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            fileByTimeSort.setText("降序");
                            getFileList("0", "0");
                        }
                    }
                });

                fileByNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        checkType = "1";
                        sortWindow.dismiss();
                        if ("0".equals(fileByNameIsDesc)) {//由小到大
                            getFileList("1", "0");
                        } else {
                            getFileList("1", "1");
                        }

                    }
                });

                fileByNameSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fileByNameTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortWindow.dismiss();
                        checkType = "1";
                        if ("0".equals(fileByNameIsDesc)) {//由小到大
                            fileByNameIsDesc = "1";
                            fileByNameTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            fileByNameSort.setText("升序");
                            getFileList("1", "1");
                        } else {
                            fileByNameIsDesc = "0";
                            fileByNameTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            fileByNameSort.setText("降序");
                            getFileList("1", "0");
                        }


                    }
                });

                // Type order has only this toggle and no label of its own, so checkType becomes
                // "2" only here.
                fileByTypeSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sortWindow.dismiss();
                        checkType = "2";
                        if ("0".equals(fileByTypeIsDesc)) {//由小到大
                            fileByTypeIsDesc = "1";
                            fileByTypeSort.setText("升序");
                            getFileList("2", "1");
                        } else {
                            fileByTypeIsDesc = "0";
                            fileByTypeSort.setText("降序");
                            getFileList("2", "0");
                        }

                    }
                });

                fileBySizeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkType = "3";
                        fileBySizeTextView.setTextColor(getResources().getColor(R.color.blue_5));
                        sortWindow.dismiss();
                        if ("0".equals(fileBySizeIsDesc)) {//由小到大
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
                        sortWindow.dismiss();
                        checkType = "3";
                        if ("0".equals(fileBySizeIsDesc)) {//由小到大
                            fileBySizeIsDesc = "1";
                            fileBySizeTip.setImageResource(R.mipmap.file_sort_asc_icon_blue);
                            fileBySizeSort.setText("升序");
                            getFileList("3", "1");
                        } else {
                            fileBySizeIsDesc = "0";
                            fileBySizeTip.setImageResource(R.mipmap.file_sort_desc_icon_blue);
                            fileBySizeSort.setText("降序");
                            getFileList("3", "0");
                        }
                    }
                });
            }
        });

        // Asks for storage and phone-state permissions, then opens the upload sheet at once. The
        // sheet does not wait for the permission result, which arrives later through the callback.
        this.fileMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PermissionItem> permissionItems = new ArrayList<>();
                permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                HiPermission.create(getContext())
                        .title("存储空间/照片/设备信息权限说明")
                        .permissions(permissionItems)
                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容")
                        .animStyle(R.style.PermissionAnimModal)
                        .style(R.style.PermissionDefaultGreenStyle)
                        .checkMutiPermission(new PermissionCallback() {
                            // Closing the permission dialog finishes the host activity, not just
                            // this fragment.
                            @Override
                            public void onClose() {
                                getLifecycleActivity().finish();
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                // Logs here use the literal tag "TAG", not this class's TAG
                                // constant.
                                Log.d("TAG", "未获取相应权限");
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                                Log.d("TAG", "已获取相应权限");
                            }
                        });
                // A new sheet is made for each tap and held only in this local, so every button
                // below dismisses it through the captured reference. Its half-transparent black
                // background dims the list behind it.
                PopupWindow popupWindow = new PopupWindow(getLifecycleActivity());
                View view2 = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_popup_window_layout, null);
                popupWindow.setContentView(view2);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation((View) getLifecycleActivity().findViewById(R.id.rv_files), Gravity.BOTTOM, 0, 0);
                ImageView photoBtn = (ImageView) view2.findViewById(R.id.iv_photo);
                ImageView videoBtn = (ImageView) view2.findViewById(R.id.iv_video);
                ImageView musicBtn = (ImageView) view2.findViewById(R.id.iv_music);
                ImageView fileBtn = (ImageView) view2.findViewById(R.id.iv_file);
                ImageView apkBtn = (ImageView) view2.findViewById(R.id.iv_apk);
                ImageView openFilebtn = (ImageView) view2.findViewById(R.id.iv_open_file);
                LinearLayout newFileFold = (LinearLayout) view2.findViewById(R.id.file_new_btn);
                photoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Item 0 takes a photo with the camera and item 1 picks from the gallery
                        // through FilePickActivity; the switch below relies on this order.
                        List<String> types = new ArrayList<>();
                        types.add("拍照");
                        types.add("从相册选取");
                        CharSequence[] choices = new CharSequence[types.size()];
                        types.toArray(choices);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.CustomAlertDialogTheme);
                        builder.setItems(choices, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // With the camera permission already granted, the capture
                                        // starts at once. Otherwise it starts from onGuarantee,
                                        // which fires for the one requested permission once it is
                                        // granted.
                                        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CAMERA)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            dispatchTakePictureIntent();
                                        } else {
                                            List<PermissionItem> permissionItems = new ArrayList<>();
                                            permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                            HiPermission.create(getContext())
                                                    .title("调用相机权限说明")
                                                    .permissions(permissionItems)
                                                    .msg("需要相机权限才能拍照上传照片")
                                                    .animStyle(R.style.PermissionAnimModal)
                                                    .style(R.style.PermissionDefaultGreenStyle)
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                            // Closing the camera permission dialog only closes
                                                            // the photo choice dialog.
                                                            dialog.dismiss();
                                                            return;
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
                                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                                        // Every upload launch sends "/" at the root and
                                        // joinedString in deeper folders, together with an
                                        // upload_type key. The key is extra_photo here, then
                                        // extra_video, extra_music, doc and apk for the buttons
                                        // below.
                                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                                        intent.putExtra("upload_type", "extra_photo");
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // The choice dialog is shown before the upload sheet closes and stays open
                        // after it, so the pick still works.
                        builder.create().show();
                        popupWindow.dismiss();
                    }
                });
                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_video");
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                musicBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "extra_music");
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                fileBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "doc");
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });

                apkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                        intent.putExtra("upload_type", "apk");
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });

                // Opens the system document picker instead of FilePickActivity.
                openFilebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickFile();
                        popupWindow.dismiss();
                    }
                });

                newFileFold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CircleDialog.Builder()
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(true)
                                .setTitle("新建文件夹")
                                .setSubTitle("*(不允许输入'/'和'.')")
                                .setInputHeight(115)
                                .configInput(params -> {
                                    params.styleText = 1;
                                })
                                .setNegative("取消", null)
                                .setPositiveInput("创建", (text, v1) -> {
                                    // The name must contain neither "/" nor ".": "photos" is sent,
                                    // while "a.b" only shows a toast. Both branches pass the
                                    // current folder as the parent, "/" at the root. The
                                    // USER_FILE_CREATE_FOLD reply reloads the list through
                                    // initData.
                                    if (text.indexOf("/") == -1 && text.indexOf(".") == -1) {
                                        if (stack.size() == 1) {
                                            post(TAG, USER_FILE_CREATE_FOLD, ApiManager.getInstance()
                                                    .getApiService()
                                                    .createFold(token, userId, text, "/"), getLifecycleActivity(), true);
                                        } else {
                                            post(TAG, USER_FILE_CREATE_FOLD, ApiManager.getInstance()
                                                    .getApiService()
                                                    .createFold(token, userId, text, joinedString), getLifecycleActivity(), true);
                                        }
                                    } else {
                                        CommonUtils.toastShow(getLifecycleActivity(), "文件名字里包含非法字符");
                                    }
                                })
                                .show(Objects.requireNonNull(getLifecycleActivity().getSupportFragmentManager()));
                        popupWindow.dismiss();
                    }
                });
            }
        });
        return view;
    }


    /**
     * Launches the camera only when some app handles ACTION_IMAGE_CAPTURE and createImageFile
     * returned a file. The content URI comes from FileProvider, whose getUriForFile throws unless
     * the authority string matches a provider declared for the app. The camera writes the full
     * image to that URI, and onActivityResult picks it up under REQUEST_CODE_TAKE_PHOTO.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getLifecycleActivity().getPackageManager()) != null) {
            photoFile = createImageFile();
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getLifecycleActivity().getApplicationContext(),
                        "com.calderio.lty.FileProvider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty JPEG in the app's external pictures folder. Its name is "IMG_", an
     * eight-digit year-month-day stamp and "_", then a part generated by createTempFile, then
     * ".jpg". On IOException it returns null, and dispatchTakePictureIntent then skips the launch.
     * If getExternalFilesDir returns null, createTempFile falls back to the system temporary
     * folder.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getLifecycleActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException exception) {

        }
        return image;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results are handled here. On RESULT_OK the photo becomes a one-item upload
        // list for UploadListActivity, tagged extra_photo and takePhoto, with the current folder
        // as target. On RESULT_CANCELED the empty temp file is deleted. Any other result code does
        // nothing.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                UploadInfo uploadInfo = new UploadInfo();
                // photoFile is non-null here because dispatchTakePictureIntent launches only after
                // creating it, and onCreate restores it after recreation.
                uploadInfo.setPath(photoFile.getPath());
                uploadInfo.setType("extra_photo");
                List<UploadInfo> list = new ArrayList<>();
                list.add(uploadInfo);
                Intent intent2 = new Intent(getLifecycleActivity(), UploadListActivity.class);
                intent2.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) list);
                intent2.putExtra("flag", "extra_photo");
                intent2.putExtra("photoType", "takePhoto");
                intent2.putExtra("path", stack.size() == 1 ? "/" : joinedString);
                // The same folder is stored under "path" in preferences and passed to
                // deleteUploadInfoByPath before the upload screen opens; all three use "/" at the
                // root.
                sharedPreferencesHelper.put("path", stack.size() == 1 ? "/" : joinedString);
                DatabaseSaveMethod.deleteUploadInfoByPath(stack.size() == 1 ? "/" : joinedString);
                startActivity(intent2);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (photoFile != null) {
                    photoFile.delete();
                    CommonUtils.toastShow(getLifecycleActivity(), "取消拍照");
                }
            }
        }
    }


    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment;
     * arguments go through newInstance's Bundle instead.
     */
    public FileFragment() {
    }

    /**
     * Fetches the current folder's list in default order, then its file count. The two trailing
     * "0" arguments fill the orderBy and isDesc slots that getFileList sets. Both branches send
     * the same path, since the top of the stack is "/" at the root. The two replies arrive
     * separately in onHttpSuccess under USER_FIlE_LIST and GET_FILE_COUNT.
     */
    private void initData() {
        if (stack.size() == 1) {
            //获取列表
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", "/", "1", "10000", "0", "0"), getLifecycleActivity(), false);
        } else {
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", "0", "0"), getLifecycleActivity(), false);
        }
        post(TAG, GET_FILE_COUNT, ApiManager.getInstance().getApiService().getFileCount(token, userId, stack.peek(), "0"), getLifecycleActivity(), false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_file;
    }

    /**
     * Writes the stack depth under "stackSize" in preferences and shows the back button only below
     * the root. INVISIBLE keeps the button's space in the layout, so nothing shifts.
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
    public void onResume() {
        super.onResume();
        updateUI();
        this.initData();
    }

    @Override
    public void updateList(List<CloudFile> files) {
        this.files.clear();
        this.adapter.index = -1;
        this.adapter.notifyDataSetChanged();
        this.initData();
        if (swipeRefreshLayout.isRefreshing()) {
            Handler handler = new Handler(message -> {
                swipeRefreshLayout.setRefreshing(false);
                return true;
            });
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public void updatePath(String subPath) {
        stack.push(subPath);
        joinedString = subPath;
        updateUI();
        popWindowRadio.dismiss();
        popWindowMultiple.dismiss();
        mixFilepopWindow.dismiss();
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void getCheckList(CloudFile file) {
        checkList.clear();

        for (CloudFile model : files) {
            if (model.isChecked) {
                checkList.add(model);
            }
        }

        // The check-all button appears only while something is selected.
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
        } else {
            // A type of "dir", set from FileTypeUtil.recognizeType when the list loads, marks a
            // folder. One such entry anywhere in the selection decides the sheet.
            if (checkList.stream().anyMatch(file1 -> file1.getType().equals("dir"))) {
                View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.mix_file_popup_window_layout, null);
                mixFilepopWindow.setContentView(view);
                mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mixFilepopWindow.setOutsideTouchable(false);
                mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
                if (!mixFilepopWindow.isShowing()) {
                    mixFilepopWindow.showAtLocation((View) getLifecycleActivity().findViewById(R.id.nav_file), Gravity.BOTTOM, 0, 0);
                }

                if (popWindowRadio != null) {
                    popWindowRadio.dismiss();
                }
                if (popWindowMultiple != null) {
                    popWindowMultiple.dismiss();
                }

                // Buttons are looked up in the layout just inflated and set as content, so their
                // listeners attach to what is on screen.
                TextView deleteBtn = view.findViewById(R.id.mix_file_delete_btn);
                TextView cancelBtn = view.findViewById(R.id.mix_file_cancel_btn);

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each id is appended after a comma, so the string starts with one: ids 3
                        // and 8 give ",3,8". It is built in the field before the dialog opens, and
                        // the confirm button reads it when pressed.
                        userFileIdStrs = "";
                        for (CloudFile model : checkList) {
                            userFileIdStrs = userFileIdStrs + "," + model.userFileId;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                        View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogView);
                        TextView fileUploadText = (TextView) dialogView.findViewById(R.id.file_upload_text);
                        fileUploadText.setText("您确定删除嘛？");
                        Button fileCoverUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                        Button fileCancelUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        fileCoverUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes from the current folder, "/" at the root. A successful
                                // reply shows a toast and reloads through initData 500 ms later.
                                post(TAG, USER_REMOVE_FILE, ApiManager.getInstance()
                                        .getApiService()
                                        .removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), getLifecycleActivity(), true);
                                dialog.dismiss();
                            }
                        });

                        fileCancelUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        mixFilepopWindow.dismiss();
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mixFilepopWindow.dismiss();
                    }
                });
            } else if (checkList.size() == 1) {
                View view3 = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_download_popup_window_radio_layout, null);
                popWindowRadio.setContentView(view3);
                popWindowRadio.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindowRadio.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindowRadio.setOutsideTouchable(false);
                popWindowRadio.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popWindowRadio.setAnimationStyle(R.style.PopupAnimationFromBottom);

                if (popWindowMultiple != null) {
                    popWindowMultiple.dismiss();
                }
                if (mixFilepopWindow != null) {
                    mixFilepopWindow.dismiss();
                }
                // The single-item sheet is shown only if it is not already up; a further single
                // selection just swaps its content.
                if (!popWindowRadio.isShowing()) {
                    popWindowRadio.showAtLocation((View) getLifecycleActivity().findViewById(R.id.nav_file), Gravity.BOTTOM, 0, 0);
                }
                ImageView menuFileImage = (ImageView) view3.findViewById(R.id.menu_file_image);
                TextView menuFileName = (TextView) view3.findViewById(R.id.menu_file_name);
                CloudFile file2 = checkList.get(0);
                // Photos show the file's own image through Glide, with a 0.1-scale preview loaded
                // first. Other types get the icon FileTypeUtil maps from the type.
                if (!file2.type.equals("photo")) {
                    menuFileImage.setImageResource(FileTypeUtil.getIconByFileType(file2.type));
                } else {
                    Glide.with(getLifecycleActivity()).load(file2.url).thumbnail(0.1f).into(menuFileImage);
                }
                menuFileName.setText(file2.name);
                TextView yidongBtn = (TextView) view3.findViewById(R.id.menu_file_yidong_btn);
                TextView copyBtn = (TextView) view3.findViewById(R.id.menu_file_copy_btn);
                TextView qukuailianBtn = (TextView) view3.findViewById(R.id.menu_file_qukuailian_btn);
                TextView maBtn = (TextView) view3.findViewById(R.id.menu_file_ma_btn);
                TextView copyUrlBtn = (TextView) view3.findViewById(R.id.menu_file_copyurl_btn);
                TextView renameBtn = (TextView) view3.findViewById(R.id.menu_file_rename_btn);
                TextView delBtn = (TextView) view3.findViewById(R.id.menu_file_del_btn);
                TextView downloadBtn = (TextView) view3.findViewById(R.id.menu_file_download_btn);
                TextView cancelRadioBtn = (TextView) view3.findViewById(R.id.menu_file_cancel_btn);

                // Opens FileActivity with the single entry's bare id and type "cut"; the copy
                // button below does the same with "copy". The multiple-selection versions send a
                // comma-led id list instead.
                yidongBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(getLifecycleActivity(), FileActivity.class);
                        intent.putExtra("fileId", checkList.get(0).userFileId);
                        intent.putExtra("type", "cut");
                        getLifecycleActivity().startActivity(intent);
                        popWindowRadio.dismiss();
                    }
                });

                copyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(getLifecycleActivity(), FileActivity.class);
                        intent.putExtra("fileId", checkList.get(0).userFileId);
                        intent.putExtra("type", "copy");
                        getLifecycleActivity().startActivity(intent);
                        popWindowRadio.dismiss();
                    }
                });

                qukuailianBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty qklczh is opened as a web page. An empty one shows a dialog
                        // whose 确定 sends the request.
                        if (!checkList.get(0).qklczh.equals("")) {
                            intent = new Intent(getLifecycleActivity(), WebActivity.class);
                            intent.putExtra("webUrl", checkList.get(0).qklczh);
                            getLifecycleActivity().startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                            View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_alter_layout, null);
                            builder.setView(dialogView);
                            TextView fileUploadText = (TextView) dialogView.findViewById(R.id.file_upload_text);
                            fileUploadText.setText("是否确认存证?");
                            fileUploadText.setTextSize(15f);
                            Button fileCoverUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                            Button fileCancelUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            fileCoverUpload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The USER_FILE_QUKUAILIAN reply has no case in onHttpSuccess.
                                    // Only a "101" or "0" reply shows anything, and then only the
                                    // server's message as a toast.
                                    post(TAG, USER_FILE_QUKUAILIAN, ApiManager.getInstance().getApiService().sfcz(token, userId, checkList.get(0).userFileId, checkList.get(0).url), getLifecycleActivity(), false);
                                    dialog.dismiss();
                                }
                            });

                            fileCancelUpload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            popWindowRadio.dismiss();
                        }
                    }
                });

                // This button only closes the sheet.
                maBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowRadio.dismiss();
                    }
                });

                copyUrlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the entry's url as text, not the file itself, to the clipboard.
                        ClipboardUtils.copyTextToClipboard(getLifecycleActivity(), checkList.get(0).url);
                        CommonUtils.toastShow(getLifecycleActivity(), "已复制到剪贴板");
                        popWindowRadio.dismiss();
                    }
                });

                renameBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CircleDialog.Builder()
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(true)
                                .setTitle("请输入新文件名")
                                .setSubTitle("*(不允许输入'/'和'.')")
                                .setInputHeight(115)
                                .configInput(params -> {
                                    params.styleText = 1;
                                })
                                .setNegative("取消", null)
                                .setPositiveInput("创建", (text, v1) -> {
                                    // Same character rule as for new folders: any "/" or "." is
                                    // refused with a toast. The request sends the new name, the
                                    // current folder and the entry's id. The FILE_RENAME reply
                                    // shows the server's message and reloads the list.
                                    if (text.indexOf("/") == -1 && text.indexOf(".") == -1) {
                                        post(TAG, FILE_RENAME, ApiManager.getInstance().getApiService().renameFileApp(token, userId, text, stack.size() == 1 ? "/" : joinedString, checkList.get(0).userFileId), getLifecycleActivity(), true);
                                    } else {
                                        CommonUtils.toastShow(getLifecycleActivity(), "文件名字里包含非法字符");
                                    }
                                })
                                .show(Objects.requireNonNull(getLifecycleActivity().getSupportFragmentManager()));
                        popWindowRadio.dismiss();
                    }
                });

                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                        View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogView);
                        TextView fileUploadText = (TextView) dialogView.findViewById(R.id.file_upload_text);
                        fileUploadText.setText("您确定删除嘛？");
                        Button fileCoverUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                        Button fileCancelUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        fileCoverUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A single delete sends the bare id with no leading comma, unlike
                                // the comma-led string from the folder and multiple sheets.
                                post(TAG, USER_REMOVE_FILE, ApiManager.getInstance()
                                        .getApiService()
                                        .removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, checkList.get(0).userFileId, "1"), getLifecycleActivity(), true);
                                dialog.dismiss();
                            }
                        });

                        fileCancelUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        popWindowRadio.dismiss();
                    }
                });

                downloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty selection only shows a toast and starts nothing.
                        if (checkList.size() == 0) {
                            CommonUtils.toastShow(getLifecycleActivity(), "未选择文件");
                            return;
                        }
                        // Each selected entry becomes a DownloadInfo keyed by its url, carrying
                        // type, name, id and thumbnail url. The multiple-selection version below
                        // sets no thumbnail url.
                        mData.clear();
                        for (CloudFile model : checkList) {
                            DownloadInfo downloadInfo = new DownloadInfo(model.url);
                            downloadInfo.setType(model.type);
                            downloadInfo.setUrlFileName(model.name);
                            downloadInfo.setUserFileId(model.userFileId);
                            downloadInfo.setThumbnailUrl(model.thumbnailUrl);
                            mData.add(downloadInfo);
                        }
                        adapter.index = -1;
                        adapter.notifyDataSetChanged();
                        intent = new Intent(getLifecycleActivity(), DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        getLifecycleActivity().startActivity(intent);
                        // The selection list is cleared after the hand-off, but the entries'
                        // checked flags stay set, so the next getCheckList call rebuilds the same
                        // selection.
                        checkList.clear();
                        popWindowRadio.dismiss();
                    }
                });

                cancelRadioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowRadio.dismiss();
                    }
                });
            } else {
                // Two or more non-folder entries: move, copy, delete and download all act on the
                // whole checkList as it stands when tapped.
                View view4 = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_download_popup_window_multiple_layout, null);
                popWindowMultiple.setContentView(view4);
                popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWindowMultiple.setOutsideTouchable(false);
                popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
                popWindowRadio.dismiss();
                if (!popWindowMultiple.isShowing()) {
                    popWindowMultiple.showAtLocation((View) getLifecycleActivity().findViewById(R.id.nav_file), Gravity.BOTTOM, 0, 0);
                }
                if (mixFilepopWindow != null) {
                    mixFilepopWindow.dismiss();
                }
                TextView moveMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_yidong_multiple_btn);
                TextView copyMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_copy_multiple_btn);
                TextView delMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_del_multiple_btn);
                TextView downloadMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_download_multiple_btn);
                TextView cancelMultipleBtn = (TextView) view4.findViewById(R.id.menu_cancel_multiple_btn);

                moveMultipleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Move builds its id list in a local, while copy below reuses the
                        // userFileIdStrs field. Both produce the same comma-led form, for example
                        // ",3,8".
                        String ids = "";
                        for (CloudFile model : checkList) {
                            ids = ids + "," + model.userFileId;
                        }
                        intent = new Intent(getLifecycleActivity(), FileActivity.class);
                        intent.putExtra("fileId", ids);
                        intent.putExtra("type", "cut");
                        getLifecycleActivity().startActivity(intent);
                        popWindowMultiple.dismiss();
                    }
                });

                copyMultipleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userFileIdStrs = "";
                        for (CloudFile model : checkList) {
                            userFileIdStrs = userFileIdStrs + "," + model.userFileId;
                        }
                        intent = new Intent(getLifecycleActivity(), FileActivity.class);
                        intent.putExtra("fileId", userFileIdStrs);
                        intent.putExtra("type", "copy");
                        getLifecycleActivity().startActivity(intent);
                        popWindowMultiple.dismiss();
                    }
                });

                delMultipleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the id string before the dialog opens; the confirm button sends
                        // it with the current folder, "/" at the root.
                        userFileIdStrs = "";
                        for (CloudFile checkFile : checkList) {
                            userFileIdStrs = userFileIdStrs + "," + checkFile.userFileId;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                        View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogView);
                        TextView fileUploadText = (TextView) dialogView.findViewById(R.id.file_upload_text);
                        fileUploadText.setText("您确定删除嘛？");
                        Button fileCoverUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                        Button fileCancelUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        fileCoverUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                post(TAG, USER_REMOVE_FILE, ApiManager.getInstance()
                                        .getApiService()
                                        .removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), getLifecycleActivity(), true);
                                dialog.dismiss();
                            }
                        });

                        fileCancelUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        popWindowMultiple.dismiss();
                    }
                });

                downloadMultipleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkList.size() == 0) {
                            CommonUtils.toastShow(getLifecycleActivity(), "未选择文件");
                            return;
                        }
                        mData.clear();
                        for (CloudFile model : checkList) {
                            DownloadInfo downloadInfo = new DownloadInfo(model.url);
                            downloadInfo.setType(model.type);
                            downloadInfo.setUrlFileName(model.name);
                            downloadInfo.setUserFileId(model.userFileId);
                            mData.add(downloadInfo);
                        }
                        adapter.index = -1;
                        adapter.notifyDataSetChanged();
                        intent = new Intent(getLifecycleActivity(), DownloadListActivity.class);
                        intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                        getLifecycleActivity().startActivity(intent);
                        checkList.clear();
                        popWindowMultiple.dismiss();
                    }
                });

                cancelMultipleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindowMultiple.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Empty: removal goes through the delete requests and the USER_REMOVE_FILE reply instead.
     */
    @Override
    public void remove(CloudFile file) {

    }

    /**
     * Bound by ButterKnife to clicks on the fa_back view.
     */
    @OnClick({R.id.fa_back})
    void backParentPath() {
        backPath();
    }

    /**
     * At the root this returns at once, so the root entry is never popped. Otherwise it drops one
     * level and fetches the parent in the default order, along with its file count.
     */
    public void backPath() {
        if (stack.size() == 1) return;
        // Shows the spinner until the list reply stops it. joinedString follows the new top, so
        // later uploads, renames and deletes target the parent. The stackSize preference is not
        // rewritten here; updateUI writes it on the next resume or updatePath.
        swipeRefreshLayout.setRefreshing(true);
        stack.pop();
        joinedString = stack.peek();
        if (stack.size() == 1) {
            this.fbBack.setVisibility(View.INVISIBLE);
        }
        // Same requests as initData, using the top of the stack as the path in both, which is "/"
        // after returning to the root.
        post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(this.token, userId, "0", stack.peek(), "1", "10000", "0", "0"), getLifecycleActivity(), false);
        post(TAG, GET_FILE_COUNT, ApiManager.getInstance().getApiService().getFileCount(token, userId, stack.peek(), "0"), getLifecycleActivity(), false);
    }

    @Override
    public void show(DialogFragment fragment, String path) {
        fragment.show(getFragmentManager(), path);
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static FileFragment newInstance() {
        Bundle args = new Bundle();
        FileFragment fragment = new FileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                case USER_FIlE_LIST:
                    // The list reply replaces the files reference with the reply's content, hands
                    // it to the adapter and turns off the spinner. It then gives each entry a type
                    // recognised from its name and rebuilds checkAllFileIds. The selection state
                    // resets: check-all is hidden, its text goes back to 全选, and isCheckAll
                    // becomes false.
                    this.files.clear();
                    checkAllFileIds = "";
                    // Unchecked cast: for this request code the reply's content has to be a list
                    // of CloudFile.
                    this.files = (List<CloudFile>) result.content;
                    this.adapter.setData(this.files);
                    this.adapter.isCheckAll(false);
                    swipeRefreshLayout.setRefreshing(false);
                    for (CloudFile file : files) {
                        file.setType(FileTypeUtil.recognizeType(file.name));
                        checkAllFileIds = checkAllFileIds + "," + file.userFileId;
                    }
                    this.fileCheckAllBtn.setVisibility(View.GONE);
                    this.fileCheckAllBtn.setText("全选");
                    this.isCheckAll = false;
                    break;
                case USER_FILE_CREATE_FOLD:
                    initData();
                    break;

                case USER_REMOVE_FILE:
                    CommonUtils.toastShow(getLifecycleActivity(), "删除成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 500);
                    break;
                case FILE_RENAME:
                    CommonUtils.toastShow(getLifecycleActivity(), result.message);
                    initData();
                    break;
                case GET_FILE_COUNT:
                    // Parses the content's text as an int and throws NumberFormatException if it
                    // is not plain integer text. Content "12" shows 文件总数:12个.
                    fileCount = Integer.parseInt(result.content.toString());
                    fileAllCount.setText("文件总数:"+fileCount+"个");
                    break;
            }
        } else if ("101".equals(result.code)) {
            CommonUtils.toastShow(getLifecycleActivity(), result.message);
        } else if ("0".equals(result.code)) {
            CommonUtils.toastShow(getLifecycleActivity(), result.message);
        }
    }

    @Override
    public void onHttpError(int requestCode, int errorCode, String message) {
        Log.d("TAG", message);
    }

    @Override
    public void doSomethingInActivity() {
        initData();
    }

    /**
     * 选择文件
     */
    private void pickFile() {
        // This opens any openable document type, using REQUEST_CODE_PICK_FILE.
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
    }

    //获取文件的MimeType
    public String getFileMimeType(String filePath) {
        File file = new File(filePath);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (mimeType != null) {
            return mimeType;
        }
        try {
            String fileName = file.getName();
            String contentType = URLConnection.guessContentTypeFromName(fileName);
            if (contentType != null) {
                return contentType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "application/octet-stream";
    }

    /**
     * Fetches the current folder sorted by orderBy ("0" time, "1" name, "2" type, "3" size, as the
     * sort handlers pass it) with isDesc "0" or "1". The reply arrives under USER_FIlE_LIST like
     * any other list load, so it also resets the selection.
     */
    private void getFileList(String orderBy, String isDesc) {
        if (stack.size() == 1) {
            //获取列表
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", "/", "1", "10000", orderBy, isDesc), getLifecycleActivity(), true);
        } else {
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(token, userId, "0", stack.peek(), "1", "10000", orderBy, isDesc), getLifecycleActivity(), true);
        }
    }

    /**
     * Chooses the sheet after select-all: the delete-only folder sheet if any entry is a folder,
     * otherwise the multiple sheet. It repeats getCheckList's non-empty branches without the
     * single-item case, so a change to a sheet's buttons has to be made in both places.
     */
    private void diplayMenuByCheck() {
        if (checkList.stream().anyMatch(file -> file.getType().equals("dir"))) {
            View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(view);
            mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mixFilepopWindow.setOutsideTouchable(false);
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
            if (!mixFilepopWindow.isShowing()) {
                mixFilepopWindow.showAtLocation((View) getLifecycleActivity().findViewById(R.id.nav_file), Gravity.BOTTOM, 0, 0);
            }

            if (popWindowRadio != null) {
                popWindowRadio.dismiss();
            }
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }

            TextView deleteBtn = view.findViewById(R.id.mix_file_delete_btn);
            TextView cancelBtn = view.findViewById(R.id.mix_file_cancel_btn);

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    userFileIdStrs = "";
                    for (CloudFile model : checkList) {
                        userFileIdStrs = userFileIdStrs + "," + model.userFileId;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                    View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView fileUploadText = (TextView) dialogView.findViewById(R.id.file_upload_text);
                    fileUploadText.setText("您确定删除嘛？");
                    Button fileCoverUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button fileCancelUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    fileCoverUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance()
                                    .getApiService()
                                    .removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), getLifecycleActivity(), true);
                            dialog.dismiss();
                        }
                    });

                    fileCancelUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The folder sheet closes as soon as the confirm dialog opens, whatever the
                    // dialog's outcome.
                    mixFilepopWindow.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mixFilepopWindow.dismiss();
                }
            });
        } else {
            View view4 = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            popWindowMultiple.setContentView(view4);
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            popWindowRadio.dismiss();
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) getLifecycleActivity().findViewById(R.id.nav_file), Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView moveMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView copyMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView delMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_del_multiple_btn);
            TextView downloadMultipleBtn = (TextView) view4.findViewById(R.id.menu_file_download_multiple_btn);
            TextView cancelMultipleBtn = (TextView) view4.findViewById(R.id.menu_cancel_multiple_btn);

            // Same move, copy, delete and download handlers as the multiple sheet in getCheckList;
            // each reads checkList when tapped.
            moveMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ids = "";
                    for (CloudFile model : checkList) {
                        ids = ids + "," + model.userFileId;
                    }
                    intent = new Intent(getLifecycleActivity(), FileActivity.class);
                    intent.putExtra("fileId", ids);
                    intent.putExtra("type", "cut");
                    getLifecycleActivity().startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });

            copyMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile model : checkList) {
                        userFileIdStrs = userFileIdStrs + "," + model.userFileId;
                    }
                    intent = new Intent(getLifecycleActivity(), FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    getLifecycleActivity().startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });

            delMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userFileIdStrs = "";
                    for (CloudFile checkFile : checkList) {
                        userFileIdStrs = userFileIdStrs + "," + checkFile.userFileId;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                    View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogView);
                    TextView fileUploadText = (TextView) dialogView.findViewById(R.id.file_upload_text);
                    fileUploadText.setText("您确定删除嘛？");
                    Button fileCoverUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cover);
                    Button fileCancelUpload = (Button) dialogView.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    fileCoverUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance()
                                    .getApiService()
                                    .removeFileAndFolder(token, userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), getLifecycleActivity(), true);
                            dialog.dismiss();
                        }
                    });

                    fileCancelUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });

            // Builds the download list without thumbnail urls, unlike the single-item download in
            // getCheckList.
            downloadMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(getLifecycleActivity(), "未选择文件");
                        return;
                    }
                    mData.clear();
                    for (CloudFile model : checkList) {
                        DownloadInfo downloadInfo = new DownloadInfo(model.url);
                        downloadInfo.setType(model.type);
                        downloadInfo.setUrlFileName(model.name);
                        downloadInfo.setUserFileId(model.userFileId);
                        mData.add(downloadInfo);
                    }
                    adapter.index = -1;
                    adapter.notifyDataSetChanged();
                    intent = new Intent(getLifecycleActivity(), DownloadListActivity.class);
                    intent.putParcelableArrayListExtra("downloadList", (ArrayList<? extends Parcelable>) mData);
                    getLifecycleActivity().startActivity(intent);
                    checkList.clear();
                    popWindowMultiple.dismiss();
                }
            });

            cancelMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindowMultiple.dismiss();
                }
            });
        }
    }
}
