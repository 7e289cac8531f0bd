/*
 * Shows the user's download and upload history in a two-tab list, lets selected records be
 * deleted, and opens camera or picker flows that feed files into the upload list. Server calls go
 * through post() with a request code, and onHttpSuccess switches on that code to refill the list
 * or, after a delete, to leave edit mode and fetch again. Edit state is shared by menuType,
 * transType, userFileIds and the text of transFragmentAll, which onClick and the adapter's
 * getCheckedFile both update. Capture and picker results return through onActivityResult, which
 * wraps one UploadInfo and opens UploadListActivity. After the storage permission check, local
 * videos are hashed in the background.
 */
package com.calderio.lty.fragment;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.TrainsListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.VideoFileMd5;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.fragment.me.FileRecoveryActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.upload.UploadListActivity;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.MediaFileClient;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.UriToPathUtils;
import com.google.android.material.tabs.TabLayout;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Serves as the HTTP callback target for post(), the dialog host for iShowDialog, the click
 * listener for every icon and button bound below, and the adapter's checkbox callback through
 * getCheckedFile.
 */
public class TrainsFragment extends BaseFragment implements BaseInterface, iShowDialog, View.OnClickListener,
       TrainsListAdapter.TransListCallback {
    /**
     * Passed as the tag argument of each post() call; the Log calls in this class use the literal
     * "TAG" instead.
     */
    private static final String TAG = "TrainsFragment";
    /**
     * Shown when the fetched history has at least one record and hidden in favour of the empty
     * layout otherwise; it is also the anchor for the bottom delete popup.
     */
    @BindView(R.id.trans_fragment_list)
    RecyclerView translistRecyclerView;
    /**
     * Visible outside edit mode; tapping it enters edit mode, and it stays hidden while
     * transFragmentAll takes its place.
     */
    @BindView(R.id.trans_fragment_icon_menu)
    ImageView transFragmentIconMenu;//菜单按钮
    /**
     * Position 0 lists download records and position 1 lists upload records; onResume reads the
     * selected position to decide which list to fetch again.
     */
    @BindView(R.id.trans_fragment_tablayout)
    TabLayout transFragmentTablayout;
    @BindView(R.id.trans_file_new_btn)
    LinearLayout transFileNewBtn;
    /**
     * Made visible, with the list hidden, whenever a history response has zero records.
     */
    @BindView(R.id.trans_fragment_empty_layout)
    RelativeLayout transFragmentEmptyLayout;
    /**
     * Receives the completed count of the last fetched tab; for example, a three-record upload
     * response puts 3 in the parentheses of the upload label.
     */
    @BindView(R.id.trans_file_count)
    TextView transFileCount;
    /**
     * Its text is part of the edit state: onClick compares it with the select-all, deselect-all
     * and cancel-edit labels to pick a branch, so those literals must stay identical wherever they
     * are set and compared.
     */
    @BindView(R.id.trans_fragment_all)
    TextView transFragmentAll;
    /**
     * Each of the six source icons from here on routes to its own case in onClick, which checks
     * permissions before opening a picker or the camera.
     */
    @BindView(R.id.trans_iv_photo)
    ImageView transIvPhoto;//照片
    @BindView(R.id.trans_iv_video)
    ImageView transIvVideo;//视频
    @BindView(R.id.trans_iv_music)
    ImageView transIvMusic;//音频
    @BindView(R.id.trans_iv_word)
    ImageView transIvWord;//文档
    @BindView(R.id.trans_iv_apk)
    ImageView transIvApk;//程序
    @BindView(R.id.trans_iv_open_file)
    ImageView transIvOpenFile;//打开其他文件
    /**
     * These request codes come back on the Result and are matched in onHttpSuccess, so each must
     * stay distinct from the other request codes in this class.
     */
    private final int USER_FIlE_UPLOAD_HISTORY = 10017;//历史上传记录
    private final int USER_FILE_DOWNLOAD_HISTORY = 10023;//历史下载记录
    /**
     * Receives the current list and a "download" or "upload" mode string through setData after
     * each fetch; onClick and the delete handlers toggle its edit and select-all flags.
     */
    private TrainsListAdapter adapter;
    /**
     * Root view from BaseFragment; getCheckedFile looks up the list in it to anchor the popup,
     * because a local view variable there shadows this field.
     */
    private View view;
    /**
     * Both credentials are read once in onCreateView, default to an empty string, and are passed
     * to every API call; later changes to preferences are not picked up.
     */
    private String userId;
    private String token;
    /**
     * Also written with key "path" set to "/" before each hand-off to UploadListActivity.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Must differ from REQUEST_CODE_TAKE_PHOTO (1) and REQUEST_CODE_TAKE_FILE (2), because
     * onActivityResult tells the three flows apart only by this number.
     */
    private int REQUEST_CODE_VIDEO_CAPTURE = 101;
    /**
     * Each history fetch replaces this list with the response list instead of filling it in place,
     * so any other holder of the old list keeps the old object.
     */
    private List<CloudFile> files = new ArrayList<>();
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_FILE = 2;
    /**
     * Temp file the camera writes the photo into; it is saved in onSaveInstanceState and restored
     * in onCreateView, so the photo result can still find it if the fragment is recreated while
     * the camera is open.
     */
    private File photoFile = null;
    /**
     * Shared by several click and permission handlers; each assigns a fresh Intent just before
     * starting it, so no handler depends on an earlier value.
     */
    private Intent intent = null;//声明页面跳转
    /**
     * Request code for the new-folder request posted from the folder dialog.
     */
    private final int USER_FILE_CREATE_FOLD = 10005;//新建文件夹
    //动态权限
    private List<PermissionItem> permissions = new ArrayList<>();
    /**
     * "0" means normal mode and "1" means edit mode; only the menu icon moves it to "1", and
     * deletes or cancel-edit put it back to "0".
     */
    private String menuType = "0";
    /**
     * Created once in onCreateView and reused; getCheckedFile swaps its content view and shows or
     * dismisses it as the checked set grows or empties.
     */
    private PopupWindow popWindowMultiple;
    /**
     * Ids checked in the adapter; cleared on tab change, on deselect-all and after a successful
     * delete, and replaced wholesale on select-all.
     */
    private List<String> userFileIds = new ArrayList<>();//编辑删除的文件的集合
    /**
     * Follows the selected tab and decides both which prebuilt id string select-all uses and which
     * delete endpoint the popup calls.
     */
    private String transType = "download";
    /**
     * Comma-joined ids sent with a delete request; rebuilt from userFileIds on each delete tap.
     */
    private String userFileIdStr = "";
    private final int DELETE_DOWNLOAD_HISTORY = 10049;//删除下载记录
    private final int DELETE_UPLOAD_HISTORY = 10050;//删除上传记录
    /**
     * Rebuilt from scratch each time the matching history arrives, so select-all reflects the last
     * fetched list of that tab.
     */
    private String userFileIdsDownload = "";//下载记录的所有用户文件ID
    private String userFileIdsUplaod = "";//上传记录的所有用户文件ID
    /**
     * MediaStore row created before the recorder starts; it is used as the result when the camera
     * returns no data and is deleted when recording does not end with RESULT_OK.
     */
    private Uri videoUri;

    /**
     * The first download fetch is issued from the storage permission callback rather than directly
     * here, and the tab and click listeners are attached only after the adapter and popup exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // A null bundle means a fresh start; otherwise the path stored under "photoFile" recreates
        // the File so that onActivityResult can still read it.
        String path = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (path != null) {
            photoFile = new File(path);
        }
        ButterKnife.bind(getLifecycleActivity());
        // Credentials must be loaded before any post below, since each API call receives token and
        // userId.
        sharedPreferencesHelper = new SharedPreferencesHelper(getLifecycleActivity(), "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        adapter = new TrainsListAdapter(getLifecycleActivity(), files, this, this);
        translistRecyclerView.setAdapter(adapter);
        translistRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        // Built here so that getCheckedFile can test isShowing on the same window across toggles.
        popWindowMultiple = new PopupWindow(getLifecycleActivity());
        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
        // This first request asks only for read access to storage; its onFinish callback starts
        // the initial fetch and the video hashing pass.
        HiPermission.create(getContext()).title("读取本地空间权限说明").permissions(permissions).msg("用于读取本地相册和视频的文件")
                .animStyle(R.style.PermissionAnimModal).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
            }
            // The download tab is first filled here: onResume refetches only when the adapter
            // already has items, so without this call the list would stay empty until a tab is
            // selected.
            @Override
            public void onFinish() {
                /*获取下载记录数据*/
                post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token, userId),
                        getLifecycleActivity(), true);
                /*获取本地视频的MD5*/
                new Handler().postDelayed(() -> new Thread(() -> {
                    // Runs 100 ms after the callback on a new thread, so reading the media list
                    // and hashing never block the main thread.
                    List<UploadInfo> videos = MediaFileClient.getInstance(getLifecycleActivity()).getVideo();
                    // One worker per available processor, and each video becomes one task; with 4
                    // cores and 10 videos, at most 4 are hashed at once.
                    ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                    for (UploadInfo video : videos) {
                        executor.execute(() -> {
                            // The hash is checked against stored rows, and a VideoFileMd5 with
                            // path, hash and size is saved only when that hash is not stored yet,
                            // so a later pass skips videos an earlier pass already recorded.
                            String vfmd5 = CommonUtils.getFileMD5(new File(video.path));
                            boolean isHaveMd5 = DatabaseSaveMethod.isHaveMd5(vfmd5);
                            if (!isHaveMd5) {
                                VideoFileMd5 videoFileMd5 = new VideoFileMd5(video.path, vfmd5, video.size);
                                videoFileMd5.save();
                            }
                        });
                    }
                    // shutdown lets the queued hashing tasks finish but accepts no new ones; the
                    // launching thread does not wait for them.
                    executor.shutdown();
                }).start(), 100);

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
        //tablayout动态设置下划线颜色
        transFragmentTablayout.setSelectedTabIndicatorColor(Color.parseColor("#3371FF"));
        // Each tab selection refetches that tab from the server; reselecting the current tab does
        // nothing.
        transFragmentTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:/*下载记录*/
                        /*拉取下载页数据*/
                        post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token, userId),
                                getLifecycleActivity(), true);
                        // Clearing the checked ids on a switch keeps ids of one tab from being
                        // sent to the other tab's delete endpoint.
                        userFileIds.clear();
                        // transType is set together with the fetch, so select-all and delete both
                        // use the tab now shown.
                        transType = "download";
                        break;
                    case 1:/*上传记录*/
                        post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(token, userId),
                                getLifecycleActivity(), true);
                        userFileIds.clear();
                        transType = "upload";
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
        // Every listener is this fragment, so all taps arrive in onClick and are told apart by
        // view id.
        transIvPhoto.setOnClickListener(this);
        transIvVideo.setOnClickListener(this);
        transIvMusic.setOnClickListener(this);
        transIvWord.setOnClickListener(this);
        transIvApk.setOnClickListener(this);
        transIvOpenFile.setOnClickListener(this);
        transFileNewBtn.setOnClickListener(this);//新建文件夹
        transFragmentIconMenu.setOnClickListener(this);//打开菜单
        transFragmentAll.setOnClickListener(this);
        return view;
    }

    /**
     * Creates the fragment with an empty arguments bundle; no code here reads any arguments.
     */
    public static TrainsFragment newInstance() {
        Bundle args = new Bundle();
        TrainsFragment fragment = new TrainsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout id that BaseFragment uses to inflate the root view.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_trans;
    }

    /**
     * Responses whose code is not "1" fall through with no toast or state change; success results
     * are dispatched by the request code given to post.
     */
    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                case USER_FIlE_UPLOAD_HISTORY:
                    /*上传记录显示*/
                    files.clear();
                    // The content is cast unchecked to a CloudFile list and becomes the new
                    // backing list.
                    files = (List<CloudFile>) result.content;
                    adapter.setData(files, "upload");
                    //获取到上传页面的id，方便全选时使用
                    userFileIdsUplaod = "";
                    // Each record gets a type from FileTypeUtil based on its name, and its id is
                    // appended to the comma string; ids 12, 15 and 20 give "12,15,20", and an
                    // empty response leaves "".
                    for (CloudFile cloudFile : files) {
                        cloudFile.setType(FileTypeUtil.recognizeType(cloudFile.name));
                        if (userFileIdsUplaod.length() == 0) {
                            userFileIdsUplaod = cloudFile.userFileId;
                        } else {
                            userFileIdsUplaod = userFileIdsUplaod + "," + cloudFile.userFileId;
                        }
                    }
                    // The count and the empty-state toggle both use the response size, so zero
                    // records shows the empty layout and hides the list.
                    transFileCount.setText("上传完成（" + files.size() + "）");
                    if (files.size() == 0) {
                        transFragmentEmptyLayout.setVisibility(View.VISIBLE);
                        translistRecyclerView.setVisibility(View.GONE);
                    } else {
                        transFragmentEmptyLayout.setVisibility(View.GONE);
                        translistRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Mirrors the upload case, but stores ids in userFileIdsDownload and gives the
                // adapter "download" mode.
                case USER_FILE_DOWNLOAD_HISTORY:
                    /*下载记录显示*/
                    files.clear();
                    files = (List<CloudFile>) result.content;
                    adapter.setData(files, "download");
                    //获取到下载页面的id，方便全选时使用
                    userFileIdsDownload = "";
                    for (CloudFile cloudFile : files) {
                        cloudFile.setType(FileTypeUtil.recognizeType(cloudFile.name));
                        if (userFileIdsDownload.length() == 0) {
                            userFileIdsDownload = cloudFile.userFileId;
                        } else {
                            userFileIdsDownload = userFileIdsDownload + "," + cloudFile.userFileId;
                        }
                    }
                    transFileCount.setText("下载完成（" + files.size() + "）");
                    if (files.size() == 0) {
                        transFragmentEmptyLayout.setVisibility(View.VISIBLE);
                        translistRecyclerView.setVisibility(View.GONE);
                    } else {
                        transFragmentEmptyLayout.setVisibility(View.GONE);
                        translistRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                // After a successful delete, edit mode is left the same way as with cancel-edit,
                // and then the tab is fetched again so the removed records disappear.
                case DELETE_DOWNLOAD_HISTORY:
                    /*删除下载记录*/
                    CommonUtils.toastShow(getLifecycleActivity(), result.message);
                    transFragmentIconMenu.setVisibility(View.VISIBLE);
                    transFragmentAll.setVisibility(View.GONE);
                    // Selection state is reset before the refetch, so a new checkbox event cannot
                    // reuse ids from the deleted selection.
                    menuType = "0";
                    userFileIdStr = "";
                    userFileIds.clear();
                    // setAll(false) runs before setEdit(false), which leaves the adapter with no
                    // checked rows and no checkboxes.
                    adapter.setAll(false);
                    adapter.setEdit(false);
                    //获取到下载记录的数据
                    post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token, userId),
                            getLifecycleActivity(), true);
                    break;
                case DELETE_UPLOAD_HISTORY:
                    /*删除上传记录*/
                    CommonUtils.toastShow(getLifecycleActivity(), result.message);
                    transFragmentIconMenu.setVisibility(View.VISIBLE);
                    transFragmentAll.setVisibility(View.GONE);
                    menuType = "0";
                    userFileIdStr = "";
                    userFileIds.clear();
                    adapter.setAll(false);
                    adapter.setEdit(false);
                    //获取上传记录
                    post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(token,
                            userId), getLifecycleActivity(), true);
                    break;
            }
        }

    }

    /**
     * Shows the response text for a failure of any request; selection and edit state stay as they
     * were.
     */
    @Override
    public void onHttpError(int type, int requestCode, String response) {
        CommonUtils.toastShow(getLifecycleActivity(), response);
    }

    /**
     * Shows dialogs requested through iShowDialog on this fragment's fragment manager.
     */
    @Override
    public void show(DialogFragment dialogFragment, String tag) {
        dialogFragment.show(getFragmentManager(), tag);
    }

    /**
     * Refetches the selected tab only when the adapter already holds items; an empty list is first
     * filled from the permission callback or by a tab tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged here only delegates to the superclass.
        onHiddenChanged(false);
        if (adapter!=null&&adapter.getItemCount()>0){
            switch (transFragmentTablayout.getSelectedTabPosition()) {
                case 0:/*下载记录*/
                    /*拉取下载页数据*/
                    post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token, userId),
                            getLifecycleActivity(), true);

                    break;
                case 1:/*上传记录*/
                    post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(token, userId),
                            getLifecycleActivity(), true);
                    break;
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view.
        switch (view.getId()) {
            case R.id.title_menu_img://进入最近删除
                getLifecycleActivity().startActivity(new Intent(getLifecycleActivity(), FileRecoveryActivity.class));
                break;
            // The folder dialog posts a create request under the root path "/" when the typed name
            // passes the character check.
            case R.id.trans_file_new_btn://新建文件夹
                //新建文件夹对话框
                new CircleDialog.Builder().setCanceledOnTouchOutside(false).setCancelable(true).setTitle("新建文件夹")
                        .setSubTitle("*(不允许输入'/'和'.')").setInputHeight(115).configInput(params -> params.styleText = Typeface.BOLD)
                        .setNegative("取消", null).setPositiveInput("创建", (text, v) -> {
                    //创建文件夹名字不能包含"/"文件夹非法字符，文件中非法字符'.'
                    if (text.indexOf("/") == -1 && text.indexOf(".") == -1) {
                        // A name such as "photos" is posted, while "a.b" or "a/b" is rejected with
                        // a toast and nothing is sent.
                        post(TAG, USER_FILE_CREATE_FOLD, ApiManager.getInstance().getApiService().createFold(token, userId, text,
                                "/"), getLifecycleActivity(), true);
                    } else {
                        CommonUtils.toastShow(getLifecycleActivity(), "文件名字里包含非法字符");
                    }
                }).show(Objects.requireNonNull(getLifecycleActivity().getSupportFragmentManager()));
                break;
            // Enters edit mode only from mode "0": it swaps the menu icon for the label button,
            // sets that button to cancel-edit and turns on the adapter's checkboxes.
            case R.id.trans_fragment_icon_menu:
                if (menuType.equals("0")) {
                    transFragmentIconMenu.setVisibility(View.GONE);
                    transFragmentAll.setVisibility(View.VISIBLE);
                    transFragmentAll.setText("取消编辑");
                    /*进入编辑*/
                    menuType = "1";
                    adapter.setEdit(true);
                }
                break;
            case R.id.trans_fragment_all:
                // With nothing checked, one tap leaves edit mode: this block hides the label and
                // resets menuType, and the else branch below, seeing the cancel-edit text, turns
                // off the adapter's edit mode.
                if (menuType.equals("1") && userFileIds.size() == 0) {
                    transFragmentIconMenu.setVisibility(View.VISIBLE);
                    transFragmentAll.setVisibility(View.GONE);
                    menuType = "0";
                }
                if (userFileIds.size() > 0) {
                    // With ids checked, the label acts as a toggle: select-all marks every row and
                    // switches the label to deselect-all, while deselect-all clears the ids and
                    // returns the label to cancel-edit.
                    if (transFragmentAll.getText().equals("全选")) {
                        /*全选*/
                        adapter.setAll(true);
                        transFragmentAll.setText("全不选");
                        // Select-all takes the prebuilt comma string of the current tab and
                        // loads its ids into userFileIds.
                        if ("download".equals(transType)) {
                            userFileIdStr = userFileIdsDownload;
                        } else {
                            userFileIdStr = userFileIdsUplaod;
                        }
                        userFileIds.clear();
                        // For the download tab holding "3,8", userFileIds becomes ["3", "8"],
                        // replacing anything checked by hand.
                        userFileIds.addAll(Arrays.asList(userFileIdStr.split(",")));
                    } else if (transFragmentAll.getText().equals("全不选")) {
                        // Deselect-all keeps edit mode on; only a later cancel-edit tap with
                        // nothing checked leaves it.
                        adapter.setAll(false);
                        transFragmentAll.setText("取消编辑");
                        userFileIds.clear();
                        userFileIdStr = "";
                    }
                } else {
                    // Reached only when nothing is checked; with any other label text this tap
                    // changes no state.
                    if (transFragmentAll.getText().equals("取消编辑")) {
                        menuType = "0";
                        transFragmentIconMenu.setVisibility(View.VISIBLE);
                        transFragmentAll.setVisibility(View.GONE);
                        adapter.setEdit(false);
                    }
                }
                break;
            // Offers a two-item chooser: index 0 takes a photo with the camera, and index 1 opens
            // the app's picker in photo mode.
            case R.id.trans_iv_photo:/*从相机或从相册选照片*/
                List<String> type = new ArrayList<>();
                type.add("拍照");
                type.add("从相册选取");
                final CharSequence strs[] = type.toArray(new CharSequence[type.size()]);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getLifecycleActivity(), R.style.CustomAlertDialogTheme);
                builder.setItems(strs, (dialog, which) -> {
                    switch (which) {
                        case 0:/*拍照*/
                            // Launches the camera directly when the permission is already held;
                            // otherwise it asks for it and launches from onGuarantee once it is
                            // granted.
                            if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED) {
                                dispatchTakePictureIntent();
                            } else {
                                List<PermissionItem> permissions1 = new ArrayList<>();
                                permissions1.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                HiPermission.create(getContext()).title("调用相机权限说明").permissions(permissions1).msg("需要相机权限才能拍照上传照片")
                                        .animStyle(R.style.PermissionAnimModal).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                                    @Override
                                    public void onClose() {
                                        // Closing the permission prompt also dismisses the
                                        // chooser.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFinish() {
                                    }

                                    @Override
                                    public void onDeny(String permission, int position) {
                                        Log.d("TAG", "未获取相应权限");
                                    }

                                    // Once camera access is granted, the capture starts straight
                                    // from this callback.
                                    @Override
                                    public void onGuarantee(String permission, int position) {
                                        dispatchTakePictureIntent();
                                    }
                                });
                            }
                            break;
                        case 1:/*从相册选取*/
                            // The shared permissions field, which onCreateView also filled, is
                            // cleared first so it holds only these items.
                            permissions.clear();
                            permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                            // On onFinish, the picker opens at path "/" with upload type
                            // "extra_photo"; video, music, documents and apps follow the same
                            // extras pattern with a different type.
                            HiPermission.create(getContext()).title("存储空间/照片/设备信息权限说明").permissions(permissions)
                                    .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容").animStyle(R.style.PermissionAnimModal)
                                    .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {
                                    getLifecycleActivity().finish();
                                }

                                @Override
                                public void onFinish() {
                                    intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                                    intent.putExtra("path", "/");
                                    intent.putExtra("upload_type", "extra_photo");
                                    startActivity(intent);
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
                            break;
                    }
                });
                builder.create().show();
                break;

            case R.id.trans_iv_video:/*照相机或从相册选取视频*/
                // The video chooser appears 500 ms after the tap; index 0 records with the camera,
                // and index 1 opens the picker in video mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<String> type1 = new ArrayList<>();
                        type1.add("拍摄");
                        type1.add("从相册选取");
                        final CharSequence strs1[] = type1.toArray(new CharSequence[type1.size()]);
                        android.app.AlertDialog.Builder builder3 = new android.app.AlertDialog.Builder(getLifecycleActivity(), R.style.CustomAlertDialogTheme);
                        builder3.setItems(strs1, (dialog3, which3) -> {
                            switch (which3) {
                                case 0:/*拍摄*/
                                    // Recording needs audio, camera and write access, which are
                                    // requested together in a list local to this handler.
                                    List<PermissionItem> photopermissions = new ArrayList<>();
                                    photopermissions.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "", 0));
                                    photopermissions.add(new PermissionItem(Manifest.permission.CAMERA, "", 0));
                                    photopermissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                    HiPermission.create(getContext()).title("调用相机/录音/写入空间权限说明").permissions(photopermissions)
                                            .msg("需要相机权限才能拍视频上传").animStyle(R.style.PermissionAnimModal)
                                            .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            dialog3.dismiss();
                                        }

                                        @Override
                                        public void onFinish() {
                                            // An output row is inserted into MediaStore first so
                                            // the camera writes the clip there; the display name
                                            // carries the current time in milliseconds, so
                                            // consecutive recordings get different names.
                                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                            ContentValues values = new ContentValues();
                                            values.put(MediaStore.Video.Media.DISPLAY_NAME,
                                                    "my_video_" + System.currentTimeMillis() + ".mp4");
                                            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                                            // 设置 MediaStore 的相对保存路径
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                // RELATIVE_PATH is only supported on API 29 and
                                                // above, so on older versions MediaStore chooses the
                                                // location.
                                                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/MyApp");
                                            }

                                            // Stored in a field because onActivityResult needs it
                                            // both as a fallback result and to delete the row on
                                            // cancel.
                                            videoUri = getLifecycleActivity().getContentResolver()
                                                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                                            // EXTRA_OUTPUT points the recorder at the inserted
                                            // row, which is why the result may arrive with no
                                            // data.
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri); // 设置输出路径
                                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置视频质量（0低, 1高）
                                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60); // 限时60秒

                                            // When no activity handles the capture intent, the
                                            // user only gets a toast.
                                            if (intent.resolveActivity(getLifecycleActivity().getPackageManager()) != null) {
                                                startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
                                            } else {
                                                CommonUtils.toastShow(getLifecycleActivity(), "未找到相机应用");
                                            }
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
                                case 1:/*从相册选取*/
                                    permissions.clear();
                                    permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                                    permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                                    permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                                    HiPermission.create(getContext()).title("存储空间/照片/设备信息权限说明").permissions(permissions)
                                            .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容").animStyle(R.style.PermissionAnimModal)
                                            .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            getLifecycleActivity().finish();
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The picker opens 1000 ms after the permission flow
                                            // finishes, with upload type "extra_video".
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                                                    intent.putExtra("path", "/");
                                                    intent.putExtra("upload_type", "extra_video");
                                                    startActivity(intent);
                                                }
                                            },1000);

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
                                    break;
                            }
                        });
                        builder3.create().show();

                    }
                },500);

                break;
            case R.id.trans_iv_music:/*从相册选取音频*/
                // Audio uses the same three storage and phone-state permissions and opens the
                // picker with upload type "extra_music".
                permissions.clear();
                permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                HiPermission.create(getContext()).title("存储空间/照片/设备信息权限说明").permissions(permissions)
                        .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容").animStyle(R.style.PermissionAnimModal)
                        .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        getLifecycleActivity().finish();
                    }

                    @Override
                    public void onFinish() {
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", "/");
                        intent.putExtra("upload_type", "extra_music");
                        startActivity(intent);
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
                break;
            case R.id.trans_iv_word:/*从相册选取文档*/
                // On API 30 and above, document picking needs all-files access: with it the picker
                // opens in "doc" mode, and without it a custom dialog explains the need. Below API
                // 30, the runtime permissions are requested instead.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                    if (Environment.isExternalStorageManager()){
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", "/");
                        intent.putExtra("upload_type", "doc");
                        startActivity(intent);
                    }else {
                        // 创建一个 View，加载自定义布局
                        View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.all_file_permission_dialog, null);
                        // 找到布局中的 Button
                        Button button = dialogView.findViewById(R.id.all_file_permission_btn);
                        // 创建 AlertDialog.Builder
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getLifecycleActivity());
                        builder1.setView(dialogView); // 设置自定义布局
                        builder1.setCancelable(true); // 设置可以取消
                        // 创建 AlertDialog
                        final AlertDialog dialog1 = builder1.create();
                        // An outside tap does not dismiss the dialog; only back or its button
                        // does.
                        dialog1.setCanceledOnTouchOutside(false); // 设置点击外部不关闭
                        // A transparent window background lets the custom layout draw its own
                        // shape and corners.
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.show();
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button opens the system all-files access page for this
                                // package; the user has to come back and tap the icon again, since
                                // nothing here reacts when access is granted.
                                intent =
                                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri =
                                        Uri.fromParts("package", getLifecycleActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog1.dismiss();
                            }
                        });
                    }
                }else {
                    permissions.clear();
                    permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                    permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                    permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                    HiPermission.create(getContext()).title("存储空间/照片/设备信息权限说明").permissions(permissions)
                            .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容").animStyle(R.style.PermissionAnimModal)
                            .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            getLifecycleActivity().finish();
                        }

                        @Override
                        public void onFinish() {
                            intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                            intent.putExtra("path", "/");
                            intent.putExtra("upload_type", "doc");
                            startActivity(intent);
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
                break;
            case R.id.trans_iv_apk:/*从相册选取程序*/
                // Same flow as the document case, with upload type "apk".
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                    if (Environment.isExternalStorageManager()){
                        intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                        intent.putExtra("path", "/");
                        intent.putExtra("upload_type", "apk");
                        startActivity(intent);
                    }else {
                        // 创建一个 View，加载自定义布局
                        View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.all_file_permission_dialog, null);
                        // 找到布局中的 Button
                        Button button = dialogView.findViewById(R.id.all_file_permission_btn);
                        // 创建 AlertDialog.Builder
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getLifecycleActivity());
                        builder1.setView(dialogView); // 设置自定义布局
                        builder1.setCancelable(true); // 设置可以取消
                        // 创建 AlertDialog
                        final AlertDialog dialog1 = builder1.create();
                        dialog1.setCanceledOnTouchOutside(false); // 设置点击外部不关闭
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.show();
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent =
                                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri =
                                        Uri.fromParts("package", getLifecycleActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog1.dismiss();
                            }
                        });
                    }
                }else {
                    permissions.clear();
                    permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                    permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                    permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                    HiPermission.create(getContext()).title("存储空间/照片/设备信息权限说明").permissions(permissions)
                            .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容").animStyle(R.style.PermissionAnimModal)
                            .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            getLifecycleActivity().finish();
                        }
                        @Override
                        public void onFinish() {
                            intent = new Intent(getLifecycleActivity(), FilePickActivity.class);
                            intent.putExtra("path", "/");
                            intent.putExtra("upload_type", "apk");
                            startActivity(intent);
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
                break;
            case R.id.trans_iv_open_file:/*打开其他文件*/
                // Same all-files access check, but when access is granted the system file chooser
                // opens through pickFile instead of the app's picker.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                    if (Environment.isExternalStorageManager()){
                        pickFile();
                    }else {
                        // 创建一个 View，加载自定义布局
                        View dialogView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.all_file_permission_dialog, null);
                        // 找到布局中的 Button
                        Button button = dialogView.findViewById(R.id.all_file_permission_btn);
                        // 创建 AlertDialog.Builder
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getLifecycleActivity());
                        builder2.setView(dialogView); // 设置自定义布局
                        builder2.setCancelable(true); // 设置可以取消
                        // 创建 AlertDialog
                        final AlertDialog dialog2 = builder2.create();
                        dialog2.setCanceledOnTouchOutside(false); // 设置点击外部不关闭
                        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog2.show();
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent =
                                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri =
                                        Uri.fromParts("package", getLifecycleActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog2.dismiss();
                            }
                        });
                    }
                }else {
                    permissions.clear();
                    permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));
                    permissions.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "", 0));
                    permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", 0));
                    HiPermission.create(getContext()).title("存储空间/照片/设备信息权限说明").permissions(permissions)
                            .msg("用于在上传、下载图片和视频等场景中读取和写入相册和文件内容").animStyle(R.style.PermissionAnimModal)
                            .style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            getLifecycleActivity().finish();
                        }

                        // On older versions, finishing the permission flow also opens the system
                        // chooser through pickFile.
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
                break;
        }
    }
    /**
     * Results come back to onActivityResult under REQUEST_CODE_TAKE_FILE. On API 30 and above,
     * ACTION_OPEN_DOCUMENT is used with an initial location at the primary storage root; older
     * versions use ACTION_GET_CONTENT. Both accept any MIME type and only openable items.
     */
    private void pickFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 及以上
            // 直接调用文件选择器
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // 不限制文件类型
            intent.setType("*/*");
            // 指定初始的 URI 为主存储根目录
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse("content://com.android.externalstorage.documents/root/primary:"));
        }else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE_FILE);
    }

    /**
     * Writes the photo path only when a capture is pending, under the key that onCreateView reads
     * back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    /**
     * Each of the three flows wraps exactly one UploadInfo in a list and opens UploadListActivity
     * with "path" "/" and "photoType" "takePhoto"; before the hand-off it writes "path" to
     * preferences and removes stored upload info for "/".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE_TAKE_PHOTO){
            if (resultCode == RESULT_OK){
                UploadInfo uploadInfo = new UploadInfo();
                // Uses the temp file the camera was told to write to, since the capture intent
                // carried that output location.
                uploadInfo.setPath(photoFile.getPath());
                uploadInfo.setType("extra_photo");
                /*设置跳转数据集合*/
                List<UploadInfo> transferData = new ArrayList<>();
                transferData.add(uploadInfo);
                Intent intent = new Intent(getLifecycleActivity(), UploadListActivity.class);
                // putParcelableArrayListExtra needs an ArrayList, which transferData is, so the
                // cast holds.
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) transferData);
                intent.putExtra("flag", "extra_photo");
                intent.putExtra("photoType", "takePhoto");
                //仅仅在SD卡操作
                intent.putExtra("path", "/");
                // The same "/" value goes into both the intent and preferences.
                sharedPreferencesHelper.put("path", "/");
                //清空数据库的ID
                DatabaseSaveMethod.deleteUploadInfoByPath("/");
                startActivity(intent);
            }else if (resultCode==RESULT_CANCELED){
                // 用户取消拍摄
                if (photoFile!=null){
                    // A cancelled capture removes the temp file created before launch, so no empty
                    // image is left in the pictures directory.
                    photoFile.delete();
                    CommonUtils.toastShow(getLifecycleActivity(),"取消拍照");
                }
            }
        }else if (requestCode==REQUEST_CODE_TAKE_FILE){
            // A null result, as when the user backs out of the chooser, ends here without opening
            // the upload list.
            if (data == null) return;
            Log.d("TAG", UriToPathUtils.getPath(getLifecycleActivity(), data.getData()));
            UploadInfo uploadInfo = new UploadInfo();
            // The content Uri is turned into a file path, and the type derived from that path is
            // used both for the item and for the "flag" extra.
            uploadInfo.setPath(UriToPathUtils.getPath(getLifecycleActivity(), data.getData()));
            uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            /*设置跳转数据集合*/
            List<UploadInfo> transferData = new ArrayList<>();
            transferData.add(uploadInfo);
            Intent intent = new Intent(getLifecycleActivity(), UploadListActivity.class);
            intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) transferData);
            intent.putExtra("flag", FileTypeUtil.recognizeType1(uploadInfo.getPath()));
            intent.putExtra("photoType", "takePhoto");
            //仅仅在SD卡操作
            intent.putExtra("path", "/");
            sharedPreferencesHelper.put("path", "/");
            //清空数据库的ID
            DatabaseSaveMethod.deleteUploadInfoByPath("/");
            startActivity(intent);
        }else if (requestCode==REQUEST_CODE_VIDEO_CAPTURE){
            // Any result other than RESULT_OK, not only RESULT_CANCELED, takes the cleanup branch
            // below.
            if (resultCode == RESULT_OK){
                // 相机应用可能不返回数据，此时使用预先插入的输出 URI
                Uri videoData = data != null && data.getData() != null ? data.getData() : videoUri;
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setPath(UriToPathUtils.getPath(getLifecycleActivity(), videoData));
                uploadInfo.setType(FileTypeUtil.recognizeType1(uploadInfo.getPath()));
                /*设置跳转数据集合*/
                List<UploadInfo> transferData = new ArrayList<>();
                transferData.add(uploadInfo);
                Intent intent = new Intent(getLifecycleActivity(), UploadListActivity.class);
                intent.putParcelableArrayListExtra("uploadList", (ArrayList<? extends Parcelable>) transferData);
                intent.putExtra("flag", FileTypeUtil.recognizeType1(uploadInfo.getPath()));
                intent.putExtra("photoType", "takePhoto");
                //仅仅在SD卡操作
                intent.putExtra("path", "/");
                sharedPreferencesHelper.put("path", "/");
                //清空数据库的ID
                DatabaseSaveMethod.deleteUploadInfoByPath("/");
                startActivity(intent);
            }else {
                // 用户取消拍摄
                if (videoUri != null) {
                    // Deletes the pre-inserted MediaStore row and clears the field, so a later
                    // result cannot reuse it.
                    getLifecycleActivity().getContentResolver().delete(videoUri, null, null);
                    videoUri = null;
                }
                CommonUtils.toastShow(getLifecycleActivity(),"取消拍摄");
            }
        }
    }

    /**
     * The photo file is created only when a camera app is available, and the capture starts only
     * if that file exists; otherwise the tap has no effect.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有相机应用可以处理该Intent
        if (takePictureIntent.resolveActivity(getLifecycleActivity().getPackageManager()) != null) {
            // 创建一个文件来保存照片
            photoFile =  createImageFile();

            // The FileProvider authority string must match the provider declared for the app, or
            // getUriForFile throws.
            if (photoFile != null) {
                // 使用FileProvider的URI（适用于Android 7.0及以上）
                Uri photoURI = FileProvider.getUriForFile(getLifecycleActivity().getApplicationContext(),
                        "com.calderio.lty.FileProvider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // 启动相机应用
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }
    private File createImageFile() {
        // 创建一个文件名，并为相机创建一个文件路径
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The prefix is "IMG_" followed by the day as yyyyMMdd and an underscore; createTempFile
        // appends a unique number and ".jpg", so two photos taken on the same day get different
        // names.
        String imageFileName = "IMG_" + timeStamp + "_";

        // 保存到应用私有目录
        File storageDir = getLifecycleActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Stays null when createTempFile throws, and the caller reads null as "do not launch the
        // camera".
        File image = null;

        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            // 创建失败时返回 null
        }

        return image;
    }
    /*获取选中的文件ID*/
    @Override
    public void getCheckedFile(String userFileId, boolean isChecked) {
        // Called by the adapter for each checkbox toggle. Checking an id always sets the label to
        // select-all, and unchecking removes one occurrence of the id.
        if (isChecked) {
            userFileIds.add(userFileId);
            transFragmentAll.setText("全选");
        } else {
            userFileIds.remove(userFileId);
        }

        // While at least one id is checked, the delete popup stays up at the bottom; when the last
        // one is unchecked, the popup is dismissed and the label returns to cancel-edit.
        if (userFileIds.size() != 0) {
            // A new content view is inflated on each toggle, so the delete button's listener is
            // attached to that new view every time.
            View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.trans_powindow_del, null);
            popWindowMultiple.setContentView(view);
            popWindowMultiple.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            // Shown only when it is not already visible, so later toggles only swap its content.
            if (!popWindowMultiple.isShowing()) {
                popWindowMultiple.showAtLocation((View) this.view.findViewById(R.id.trans_fragment_list), Gravity.BOTTOM,
                        0, 0);
            }
            TextView popwindowMultipleDelete = view.findViewById(R.id.trans_popwindow_del_btn);
            // Delete sends the joined ids to the endpoint chosen by transType, and the reply
            // arrives in onHttpSuccess under DELETE_DOWNLOAD_HISTORY or DELETE_UPLOAD_HISTORY.
            popwindowMultipleDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The string is rebuilt from the checked ids on every delete, so checked
                    // ids 5 and 7 give "5,7".
                    userFileIdStr = "";
                    for (String id : userFileIds) {
                        if (userFileIdStr.length() == 0) {
                            userFileIdStr = id;
                        } else {
                            userFileIdStr = userFileIdStr + "," + id;
                        }
                    }
                    /*消失掉PopWindow*/
                    popWindowMultiple.dismiss();
                    /*执行删除操作*/
                    if ("download".equals(transType)) {
                        /*下载记录删除过程*/
                        post(TAG, DELETE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().deleteDownloadHistory(token,
                                userId, userFileIdStr), getLifecycleActivity(), true);

                    } else {
                        /*上传记录删除*/
                        post(TAG, DELETE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().deleteUploadHistory(token,
                                userId, userFileIdStr), getLifecycleActivity(), true);
                    }

                }
            });
        } else {
            // Hides the popup once nothing is checked.
            popWindowMultiple.dismiss();
            transFragmentAll.setText("取消编辑");
        }
    }
}
