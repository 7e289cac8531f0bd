/*
 * Shows the signed-in user's download and upload history in two tabs and lets them pick records
 * and delete them. Each server reply arrives in onHttpSuccess and is matched to its request by
 * request code; the list and delete branches share the `files` list, the checked-id list
 * `userFileIds`, the edit flag `menuType` and the tab flag `transType`. `userId` and `token` are
 * read from preferences in onCreate before any request is sent. The first list load starts only
 * from the storage-permission callback. That callback also starts a background scan that hashes
 * local videos and stores MD5 records that are not already saved.
 */
package com.calderio.lty.fragment.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.TrainsListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.VideoFileMd5;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.MediaFileClient;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class TransActivity extends BaseActivity implements BaseInterface, iShowDialog, View.OnClickListener, TrainsListAdapter.TransListCallback {

    private static final String TAG = "TrainsFragment";
    /**
     * Request codes handed to post and read back as t.requestCode in onHttpSuccess; each list and
     * delete call has its own code so its reply reaches the right branch.
     */
    private final int USER_FIlE_UPLOAD_HISTORY = 10017;//上传文件历史记录。
    private final int USER_FILE_DOWNLOAD_HISTORY = 10023;//下载文件历史记录。
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;//拍照
    private static final int REQUEST_CODE_TAKE_FILE = 2;//本地文件
    private int REQUEST_CODE_VIDEO_CAPTURE = 101;//拍摄视频

    @BindView(R.id.trans_activity_list)
    RecyclerView translistRecyclerView;
    @BindView(R.id.trans_activity_tablayout)
    TabLayout transFragmentTablayout;
    @BindView(R.id.trans_file_count)
    TextView transFileCount;
    @BindView(R.id.trans_activity_icon_menu)
    ImageView transFragmentIconMenu;//进入编辑状态的入口
    @BindView(R.id.trans_activity_all)
    TextView transFragmentAll;//全选/全不选/取消编辑
    @BindView(R.id.trans_activity_empty_layout)
    RelativeLayout transFragmentEmptyLayout;//空视图页面
    @BindView(R.id.trans_activity_btn_back)
    ImageView transActivityBtnBack;//返回按钮

    private View view;
    private TrainsListAdapter adapter;
    /**
     * Backing list for the adapter. onHttpSuccess swaps this reference for the response list and
     * passes it to adapter.setData, so the list created here serves only until the first reply.
     */
    private List<CloudFile> files = new ArrayList<>();
    private String userId;
    private String token = "";
    private Uri videoUri;
    private File photoFile = null;//拍照的文件。
    private Intent intent = null;
    private final int USER_FILE_CREATE_FOLD = 10005;//新建文件夹
    private PopupWindow popWindowMultiple;//多选根据上传和下载选择。
    //定义一个list ，添加授权页面的权限。
    private List<PermissionItem> permissions = new ArrayList<>();

    /**
     * "0" is normal mode and "1" is edit mode with checkboxes; the menu icon and the all/cancel
     * label switch between them.
     */
    private String menuType = "0";//编辑类型。
    /**
     * Ids of the rows currently checked. getCheckedFile fills it one at a time, select-all fills
     * it in one step, and tab changes and successful deletes clear it. remove drops only the first
     * matching entry.
     */
    private List<String> userFileIds = new ArrayList<>();
    /**
     * Set by the tab listener; it decides which delete endpoint is called and which joined id
     * string select-all uses.
     */
    private String transType = "download";//默认下载信息页面，如果选择上传，那就设置上传。
    private String userFileIdStr = "";
    private final int DELETE_DOWNLOAD_HISTORY = 10049;//删除下载记录
    private final int DELETE_UPLOAD_HISTORY = 10050;//删除上传记录

    /**
     * Comma-joined ids of the last list loaded for each tab, rebuilt from empty on every list
     * reply; select-all splits them back into `userFileIds`.
     */
    private String userFileIdsDownload = "";
    private String userFileIdsUplaod = "";
    private SharedPreferencesHelper sharedPreferencesHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans);
        ButterKnife.bind(this);
        // Every request below uses the `userId` and `token` read once here; a missing key gives an
        // empty string.
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();


        // The activity is passed as context and as its own listener; the adapter calls
        // getCheckedFile back when a row's checkbox changes.
        adapter = new TrainsListAdapter(this, files, this,this);
        translistRecyclerView.setAdapter(adapter);
        translistRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One popup is reused for every delete prompt; getCheckedFile gives it a new content view
        // each time.
        popWindowMultiple = new PopupWindow(this);
        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "", 0));

        // Asks for read access to external storage. The first history load and the MD5 scan are
        // started only from onFinish, so nothing is fetched before this flow reaches that
        // callback.
        HiPermission.create(this)
                .title("读取本地空间权限说明")
                .permissions(permissions)
                .msg("用于读取本地相册和视频的文件")
                .animStyle(R.style.PermissionAnimModal)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        // Loads the download tab first, which matches tab position 0.
                        post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token,userId), TransActivity.this, true);
                        // 添加延迟0.1s
                        new Handler().postDelayed(() -> { ExecutorService md5Loader = Executors.newSingleThreadExecutor(); md5Loader.execute(() -> {
                            // 子线程中运行的代码
                            List<UploadInfo> infoList = MediaFileClient.getInstance(TransActivity.this).getVideo();
                            ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                            for (UploadInfo info : infoList) {
                                executor.execute(() -> {
                                    String Md5Str = CommonUtils.getFileMD5(new File(info.path));
                                    // A file whose MD5 is already recorded is skipped, so later
                                    // visits add records only for content not yet seen.
                                    if (!DatabaseSaveMethod.isHaveMd5(Md5Str)) { // 检查 MD5 值记录是否存在
                                        // 新视频文件，保存对应的 MD5 记录
                                        VideoFileMd5 videoFileMd5 = new VideoFileMd5(info.path, Md5Str,info.size);
                                        videoFileMd5.save();
                                    }
                                });
                            }
                            // Ends the pool once every hashing task is queued; the queued hashes
                            // still finish.
                            executor.shutdown();


                        }); md5Loader.shutdown(); }, 100);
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
        transFragmentTablayout.setSelectedTabIndicatorColor(Color.parseColor("#3371FF"));
        // Position 0 reloads downloads and position 1 reloads uploads. Both clear the current
        // selection and set `transType`, which the delete and select-all paths read afterwards.
        // Reselecting a tab does nothing.
        transFragmentTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token,userId), TransActivity.this, true);
                        userFileIds.clear();
                        transType="download";
                        break;
                    case 1:
                        post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(token,userId), TransActivity.this, true);
                        userFileIds.clear();
                        transType="upload";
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

        transFragmentIconMenu.setOnClickListener(this);
        transFragmentAll.setOnClickListener(this);
        transActivityBtnBack.setOnClickListener(this);


    }

    @Override
    public <T> void onHttpSuccess(Result<T> t) {
        // Only replies with code "1" are handled here; any other code is ignored without a
        // message.
        if("1".equals(t.code)){
            switch (t.requestCode) {
                case USER_FIlE_UPLOAD_HISTORY:
                    // Clearing first empties the old list the adapter still references; setData
                    // then points the adapter at the new response list.
                    files.clear();
                    files = (List<CloudFile>) t.content;
                    adapter.setData(files, "upload");
                    userFileIdsUplaod = "";
                    // Each row gets a type worked out from its file name, and the ids are joined
                    // as they go: rows with ids a, b and c give "a,b,c".
                    for (CloudFile data : files) {
                        data.setType(FileTypeUtil.recognizeType(data.name));
                        if(userFileIdsUplaod.length()==0){
                            userFileIdsUplaod=data.userFileId;
                        }else{
                            userFileIdsUplaod+=","+data.userFileId;
                        }
                    }
                    transFileCount.setText("上传完成（" + files.size() + "）");
                    // An empty list shows the empty layout and hides the RecyclerView; otherwise
                    // the reverse.
                    if (files.size() == 0) {
                        transFragmentEmptyLayout.setVisibility(View.VISIBLE);
                        translistRecyclerView.setVisibility(View.GONE);
                    } else {
                        transFragmentEmptyLayout.setVisibility(View.GONE);
                        translistRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case USER_FILE_DOWNLOAD_HISTORY:
                    files.clear();
                    files = (List<CloudFile>) t.content;
                    adapter.setData(files, "download");
                    userFileIdsDownload = "";
                    for (CloudFile data : files) {
                        data.setType(FileTypeUtil.recognizeType(data.name));
                        if(userFileIdsDownload.length()==0){
                            userFileIdsDownload=data.userFileId;
                        }else{
                            userFileIdsDownload+=","+data.userFileId;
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
                // After a successful delete, edit mode is left, the selection and checkboxes are
                // reset, and the same tab is fetched again so deleted rows disappear.
                case DELETE_DOWNLOAD_HISTORY:
                    CommonUtils.toastShow(this,t.message);
                    //删除下载记录后把一系列的状态切换到最正常的状态，重新查询一下刷新页面。
                    transFragmentIconMenu.setVisibility(View.VISIBLE);
                    transFragmentAll.setVisibility(View.GONE);
                    menuType = "0";
                    userFileIdStr = "";
                    userFileIds.clear();
                    adapter.setAll(false);
                    adapter.setEdit(false);
                    post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token,userId), TransActivity.this, true);
                    break;
                case DELETE_UPLOAD_HISTORY:
                    CommonUtils.toastShow(this,t.message);
                    //删除上传记录一系列的状态切换到最正常的状态，重新查询一下刷新页面。
                    transFragmentIconMenu.setVisibility(View.VISIBLE);
                    transFragmentAll.setVisibility(View.GONE);
                    menuType = "0";
                    userFileIdStr = "";
                    userFileIds.clear();
                    adapter.setAll(false);
                    adapter.setEdit(false);
                    post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(token,userId), TransActivity.this, true);
                    break;
            }
        }
    }



    @Override
    public void onHttpError(int requestCode, int code, String msg) {
        // Any failed request only shows its message; edit state and the selection are left as they
        // were.
        CommonUtils.toastShow(this, msg);
    }

    @Override
    public void show(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the current tab only when rows are already shown, so the first resume does not
        // repeat the load started from the permission flow; a tab that was empty is not refreshed
        // on return.
        if((adapter != null && adapter.getItemCount() > 0)){
            switch (transFragmentTablayout.getSelectedTabPosition()) {
                case 0:
                    post(TAG, USER_FILE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().getDownloadRecordList(token,userId), TransActivity.this, true);
                    break;
                case 1:
                    post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(token,userId), TransActivity.this, true);
                    break;
            }
        }

    }

    //点击事件。
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_menu_img:
                startActivity(new Intent(TransActivity.this, FileRecoveryActivity.class));
                break;
            case R.id.trans_activity_btn_back:
                finish();
                break;
            // Edit mode can be entered only from normal mode; the label then offers cancel,
            // because nothing is checked yet.
            case R.id.trans_activity_icon_menu:
                if (menuType.equals("0")) {
                    transFragmentIconMenu.setVisibility(View.GONE);
                    transFragmentAll.setVisibility(View.VISIBLE);
                    transFragmentAll.setText("取消编辑");
                    menuType = "1";
                    adapter.setEdit(true);
                }
                break;
            case R.id.trans_activity_all:
                // With nothing checked, getCheckedFile has left the label on cancel. This block
                // and the else branch below therefore both run on the same tap and fully leave
                // edit mode, including the adapter's checkboxes.
                if (menuType.equals("1") && userFileIds.size() == 0) {
                    transFragmentIconMenu.setVisibility(View.VISIBLE);
                    transFragmentAll.setVisibility(View.GONE);
                    menuType = "0";

                }
                // With at least one row checked, the label toggles between select-all and
                // deselect-all.
                if (userFileIds.size() > 0) {

                    //如果是全选则执行相关的操作，如果是全不选，则是执行取消编辑
                    if (transFragmentAll.getText().equals("全选")) {
                        // Select-all takes the full id string of the current tab and loads its
                        // ids into userFileIds.
                        adapter.setAll(true);
                        transFragmentAll.setText("全不选");
                        if("download".equals(transType)){
                            userFileIdStr=userFileIdsDownload;
                        }else{
                            userFileIdStr=userFileIdsUplaod;
                        }
                        userFileIds.clear();
                        // Replaces a partial selection with every id on the tab: "a,b,c" becomes
                        // [a, b, c].
                        userFileIds.addAll(Arrays.asList(userFileIdStr.split(",")));
                    } else if (transFragmentAll.getText().equals("全不选")) {
                        // Deselect-all empties the selection and sets the label back to cancel, so
                        // the next tap takes the empty-selection path and leaves edit mode.
                        adapter.setAll(false);
                        transFragmentAll.setText("取消编辑");
                        userFileIds.clear();
                        userFileIdStr="";
                    }
                } else {
                    if (transFragmentAll.getText().equals("取消编辑")) {
                        menuType = "0";
                        transFragmentIconMenu.setVisibility(View.VISIBLE);
                        transFragmentAll.setVisibility(View.GONE);
                        adapter.setEdit(false);
                    }

                }
                break;

        }
    }

    @Override
    public void getCheckedFile(String userFileId, boolean isChecked) {
        if (isChecked) {
            userFileIds.add(userFileId);
            transFragmentAll.setText("全选");
        } else {
            userFileIds.remove(userFileId);
        }
        if (userFileIds.size() != 0) {
            // The popup's view is inflated and configured again on every checkbox change; the
            // delete listener reads `userFileIds` only when clicked, so it uses the selection as
            // it is at that moment.
            View contentView = LayoutInflater.from(this).inflate(R.layout.trans_powindow_del, null);
            popWindowMultiple.setContentView(contentView);
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowMultiple.setOutsideTouchable(false);
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 设置弹出动画
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);

            if (!popWindowMultiple.isShowing()) {
                // Shown at the bottom of the window, using the list view to find it; it is not
                // shown again if it is already up.
                popWindowMultiple.showAtLocation((View) findViewById(R.id.trans_activity_list), Gravity.BOTTOM, 0, 0);
            }
            TextView popDel = contentView.findViewById(R.id.trans_popwindow_del_btn);
            popDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rebuilds userFileIdStr from the checked ids on every delete, comma-separated.
                    // For example, ids x and y give "x,y".
                    userFileIdStr = "";
                    for(String uid :userFileIds){
                        if(userFileIdStr.length()==0){
                            userFileIdStr=uid;
                        }else {
                            userFileIdStr+=","+uid;
                        }
                    }
                    popWindowMultiple.dismiss();
                    // `transType` picks the delete endpoint. The reply goes to the matching DELETE
                    // branch, which resets edit mode and reloads the list.
                    if("download".equals(transType)){
                        post(TAG, DELETE_DOWNLOAD_HISTORY, ApiManager.getInstance().getApiService().deleteDownloadHistory(token,userId,userFileIdStr), TransActivity.this, true);
                    }else{
                        post(TAG, DELETE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().deleteUploadHistory(token,userId,userFileIdStr), TransActivity.this, true);
                    }
                }
            });
        } else {
            // Reached when the last checked id is removed.
            popWindowMultiple.dismiss();
            transFragmentAll.setText("取消编辑");
        }
    }

}
