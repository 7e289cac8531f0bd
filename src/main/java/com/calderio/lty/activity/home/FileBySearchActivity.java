/*
 * Runs a live search over the user's cloud files and lets the user browse into result folders,
 * tick entries and act on the ticked set through bottom popups. Each non-empty change to the query
 * posts a search request. The adapter calls getFilePath to enter a folder, which pushes the folder
 * onto a path stack, and calls getCheckedFile when ticks change. onHttpSuccess sorts responses by
 * request code into the shared files list, and after a delete or rename it reloads through
 * reloadList. onCreate must run first, because it pushes the root "/" that the back button and the
 * parent-path choice rely on.
 */
package com.calderio.lty.activity.home;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.FileViewBySearchAdapter;
import com.calderio.lty.all_interface.BaseInterface;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

//全局搜索
public class FileBySearchActivity extends BaseActivity implements BaseInterface, FileViewBySearchAdapter.FileActivityBySearchCallback, iShowDialog {

    /**
     * Passed as the first argument of every post call in this class. The log line in the query
     * listener uses the literal "TAG" instead.
     */
    private static final String TAG = "FileBySearchActivity";
    /**
     * Request codes are paired with each post call, and onHttpSuccess switches on
     * tResult.requestCode to match them. The five codes here and at the later fields must stay
     * distinct, or the switch would have duplicate case labels and fail to compile.
     */
    private final int SEARCH_FIlE_LIST = 10016;
    private final int FILE_RENAME = 10010;
    private final int USER_FILE_QUKUAILIAN = 10013;
    /**
     * Holds the rows on screen. Each list or search response replaces this reference, and the same
     * list is handed to the adapter. getCheckedFile reads the isChecked flags from it, and
     * select-all writes them.
     */
    private List<CloudFile> files = new ArrayList<CloudFile>();
    /**
     * Holds the ticked subset of files, in list order. getCheckedFile rebuilds it and select-all
     * fills it. Every menu action reads it when the button is clicked, not when the popup was
     * built.
     */
    private List<CloudFile> checkList = new ArrayList<CloudFile>();
    /**
     * Rebuilt on each download click from checkList and sent to DownloadListActivity as a
     * parcelable list. The cast to ArrayList further down holds because this field starts as an
     * ArrayList and is never reassigned.
     */
    private List<DownloadInfo> mData = new ArrayList<>();

    /**
     * These views are filled by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.file_by_search_btn_back)
    ImageView fileBySearchBtnBack;
    @BindView(R.id.file_by_search_find)
    SearchView fileBySearchFind;
    @BindView(R.id.file_by_search_btn_cancel)
    TextView fileBySearchBtnCancel;
    @BindView(R.id.file_by_search_tip)
    TextView fileBySearchTip;
    @BindView(R.id.file_by_search_count)
    TextView fileBySearchCount;
    @BindView(R.id.file_by_search_files)
    RecyclerView fileBySearchFiles;
    /**
     * Keeps the last query text, so reloadList can rerun the same search at the root. It is null
     * until the first text change.
     */
    private String str;
    private String getFilePath = "";
    /**
     * Holds the folder path history. The bottom entry is the "/" pushed in onCreate, so a size of
     * 1 means the user is at the root. getFilePath pushes a folder and the second back button pops
     * one.
     */
    private Stack<String> stack = new Stack<>();
    private FileViewBySearchAdapter adapter;
    /**
     * Used when the selection includes a directory, and it offers only delete and cancel. Each
     * menu path dismisses the other two popups when it shows one, so only one of the three menus
     * is up at a time.
     */
    private PopupWindow mixFilepopWindow;
    private final int USER_FIlE_LIST = 10002;
    private final int USER_REMOVE_FILE = 10008;
    /**
     * Opened on the "userDateSet" preferences file. userId and token are read from it once in
     * onCreate, and getCheckedFile writes the selection count back to it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    private PopupWindow popWindowMultiple;
    /**
     * Used for a single ticked file that is not a directory. It is built with the activity context
     * in onCreate, so the unguarded dismiss calls on it elsewhere rely on onCreate having run.
     */
    private PopupWindow popWindowRadio;
    /**
     * Reused by every menu action that starts another activity. Each action builds a fresh Intent
     * before calling startActivity.
     */
    private Intent intent;
    /**
     * This is the folder open now (getFilePath and the back button set it). Remove and rename send
     * it as the parent path only when the stack holds more than the root.
     */
    private String joinedString = "/";
    /**
     * Comma-joined ids of the ticked files, each preceded by a comma. For example, ids 7 and 9
     * give ",7,9". Because this is a field, a delete confirm sends whatever it held when confirm
     * was pressed.
     */
    private String userFileIdStrs;
    @BindView(R.id.file_by_search_search_layout)
    LinearLayout fileBySearchSearchLayout;
    @BindView(R.id.file_by_search_backsecond_btn)
    LinearLayout fileBySearchBackBtn;
    @BindView(R.id.file_by_search_title)
    TextView fileBySearchTitle;
    @BindView(R.id.file_by_search_all)
    TextView fileBySearchAll;
    @BindView(R.id.file_by_search_title_layout)
    RelativeLayout fileBySearchTitleLayout;
    @BindView(R.id.file_by_search_empty_layout)
    RelativeLayout fileBySearchEmptyLayout;
    @BindView(R.id.file_by_search_list_layout)
    LinearLayout fileBySearchListLayout;
    //        "1":相册,"2":文档,"3":视频,"4":音乐,"5":其他 6:所有文件
    private String fileTypeId = "0";
    /**
     * Starts empty and is replaced in onCreate by the stored token. The stored token is sent first
     * in every API call.
     */
    private String token = "";
    /**
     * Toggles the select-all button between its two states. The same click handler flips it,
     * clears checkList and rewrites the button label.
     */
    private boolean isCheckAll = false;
    private String checkAllFileIds="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the annotated ids
        // up in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_by_search);
        ButterKnife.bind(this);
        // The root is pushed before any folder opens. The back button's peek and the stack.size()
        // == 1 root checks in reloadList and in the delete and rename calls depend on this bottom
        // entry.
        stack.push("/");
        // A missing extra falls back to "0", so later search calls never send a null type.
        if (getIntent().getStringExtra("fileTypeId") == null) {
            fileTypeId = "0";
        } else {
            fileTypeId = getIntent().getStringExtra("fileTypeId");
        }
        if ("1".equals(fileTypeId)) {
            fileBySearchTitle.setText("相册");
        } else if ("2".equals(fileTypeId)) {
            fileBySearchTitle.setText("文档");
        } else if ("3".equals(fileTypeId)) {
            fileBySearchTitle.setText("视频");
        } else if ("4".equals(fileTypeId)) {
            fileBySearchTitle.setText("音乐");
        } else if ("5".equals(fileTypeId)) {
            fileBySearchTitle.setText("其他");
        } else if ("6".equals(fileTypeId)) {
            fileBySearchTitle.setText("所有文件");
        }
        // The adapter gets the same files list and this activity as its callback. Through that
        // callback, folder taps reach getFilePath and tick changes reach getCheckedFile.
        adapter = new FileViewBySearchAdapter(this, files, this);
        fileBySearchFiles.setAdapter(adapter);
        fileBySearchFiles.setLayoutManager(new LinearLayoutManager(this));
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        // The "" default plus toString means a missing key yields an empty string rather than
        // null.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // The multiple and mix popups use the no-argument constructor. They get their content,
        // size and style only when a menu is about to show.
        popWindowMultiple = new PopupWindow();
        mixFilepopWindow = new PopupWindow();
        // Focus lands in the search box so the user can type at once.
        fileBySearchFind.requestFocus();
        fileBySearchFind.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView. Searching happens per
                // keystroke in onQueryTextChange instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The text is stored before the request so that reloadList can repeat this search
                // after a delete or rename.
                str = s;
                // Only non-empty text posts a search, one request per change. Clearing the box
                // only logs, so the last results stay on screen.
                if (s.length() != 0) {
                    post(TAG, SEARCH_FIlE_LIST, ApiManager.getInstance().getApiService().searchFile(
                            token,userId,
                            str, fileTypeId), FileBySearchActivity.this, false);
                } else {
                    Log.d("TAG", "清空内容");
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });
        // Created here with a context, unlike the other two popups, so it is non-null whenever a
        // menu path dismisses it without a check.
        popWindowRadio = new PopupWindow(this);
    }

    /**
     * A single handler serves four bound views, and it branches on the id of the clicked view.
     */
    @OnClick({R.id.file_by_search_all, R.id.file_by_search_backsecond_btn, R.id.file_by_search_btn_back, R.id.file_by_search_btn_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            // This swaps the title bar back to the search bar only. It leaves ticks, checkList and
            // any open popup as they are.
            case R.id.file_by_search_btn_back:
                fileBySearchTitleLayout.setVisibility(View.GONE);
                fileBySearchSearchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.file_by_search_btn_cancel:
                finish();
                break;
            // Pops the folder being shown and makes the one beneath it current. For example, a
            // stack of "/", "/a", "/a/b" becomes "/", "/a", and "/a" is listed. The button is
            // visible only after getFilePath has pushed a folder, and it is hidden again once size
            // returns to 1. This keeps pop and peek from ever meeting an empty stack.
            case R.id.file_by_search_backsecond_btn:
                stack.pop();
                // joinedString must follow the stack here, because delete and rename send it as
                // the parent path whenever the stack holds more than the root.
                joinedString = stack.peek();
                post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(
                        token,
                        userId, "0", stack.peek(),
                        "1", "10000", "0", "0"
                ), this, true);
                // Back at the root, the button hides. getFilePath shows it again on the next
                // folder entry.
                if (stack.size() == 1) {
                    fileBySearchBackBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.file_by_search_all:
                // Select-all marks every row in files as checked and copies each row into
                // checkList. It then lets diplayMenuByCheck choose the popup. With an empty list,
                // checkList stays empty and the multiple-choice popup still opens.
                if (!isCheckAll) {
                    adapter.setCheckAll(true);
                    fileBySearchAll.setText("不全选");
                    isCheckAll = true;
                    checkList.clear();
                    // This content is set before diplayMenuByCheck runs, and the directory branch
                    // there replaces it with a freshly inflated copy.
                    View mixLinearLayout = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
                    mixFilepopWindow.setContentView(mixLinearLayout);
                    for (CloudFile file : files) {
                        file.setChecked(true);
                        checkList.add(file);
                    }
                    diplayMenuByCheck();
                } else {
                    adapter.setCheckAll(false);
                    fileBySearchAll.setText("全选");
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
                    // 设置适配器为未选择模式 回到没选中的样式
                    adapter.setChoiceMode(FileViewBySearchAdapter.SEARCH_MODE_MULTIPLE);
                }
                break;
        }
    }


    @Override
    public <T> void onHttpSuccess(Result<T> tResult) {
        // Only a response code of "1" is handled. Any other code passes without a toast or state
        // change. Transport failures arrive through onHttpError instead.
        if ("1".equals(tResult.code)) {
            switch (tResult.requestCode) {
                case USER_FIlE_LIST:
                    // 文件列表
                    files.clear();
                    files = (List<CloudFile>) tResult.content;
                    adapter.setData(files);
                    // Each file's type is derived from its name after the list reaches the
                    // adapter. The menu code later compares these types with "dir" and "photo" and
                    // uses them to pick icons.
                    for (CloudFile file : files) {
                        String type = FileTypeUtil.recognizeType(file.name);// 文件类型
                        file.setType(type);
                    }
                    break;
                // Handles search results like the folder listing, then also updates the result
                // count and switches between the list and the empty view.
                case SEARCH_FIlE_LIST:
                    files.clear();
                    files = (List<CloudFile>) tResult.content;
                    adapter.setData(files);
                    for (CloudFile file : files) {
                        String type = FileTypeUtil.recognizeType(file.name);// 文件类型
                        file.setType(type);
                    }
                    // The count shows the size of the new list. For example, three matches read
                    // "搜索结果  (3)".
                    fileBySearchCount.setText("搜索结果  (" + files.size() + ")");
                    // A non-empty result shows the list and count and hides the tip and the empty
                    // view. An empty result shows the empty view and hides the list and count.
                    if (files.size() != 0) {
                        fileBySearchListLayout.setVisibility(View.VISIBLE);
                        fileBySearchFiles.setVisibility(View.VISIBLE);
                        fileBySearchTip.setVisibility(View.GONE);
                        fileBySearchCount.setVisibility(View.VISIBLE);
                        fileBySearchEmptyLayout.setVisibility(View.GONE);
                    } else {
                        fileBySearchListLayout.setVisibility(View.VISIBLE);
                        fileBySearchFiles.setVisibility(View.GONE);
                        fileBySearchEmptyLayout.setVisibility(View.VISIBLE);
                        fileBySearchCount.setVisibility(View.GONE);
                    }

                    break;
                // A delete success runs the same refresh as a rename. Inside a folder it relists
                // that folder, and at the root it reruns the search.
                case USER_REMOVE_FILE:
                    CommonUtils.toastShow(this, "删除成功");
                    // 再次发起一次获取数据的请求  全局搜索删除后，list重置
                    reloadList();
                    break;
                case FILE_RENAME:
                    CommonUtils.toastShow(this, "修改成功");
                    reloadList();
                    break;
                // The response for this request needs no handling beyond passing the code check
                // above.
                case USER_FILE_QUKUAILIAN: {
                    break;
                }
            }
        }
    }

    @Override
    public void onHttpError(int errorId, int position, String error) {
        // Only the error text is shown. errorId and position are not read here.
        CommonUtils.toastShow(this, error);
    }

    @Override
    public void show(DialogFragment dialogFragment, String tag) {
        // Shows the given dialog fragment through this activity's support fragment manager under
        // the caller's tag.
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * After a delete or rename: inside a folder that folder is listed again; at the root the
     * search runs again with the last query text.
     */
    private void reloadList() {
        // More than one entry means a folder is open, so stack.peek() is the folder to list. For
        // example, after deleting inside "/docs" the stack is "/", "/docs" and "/docs" is fetched
        // again.
        if (stack.size() > 1) {
            post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(
                    token,
                    userId, "0", stack.peek(),
                    "1", "10000", "0", "0"
            ), this, true);
        } else {
            post(TAG, SEARCH_FIlE_LIST, ApiManager.getInstance().getApiService().searchFile(token,userId,
                    str, fileTypeId), this, false);
        }
    }

    @Override
    public void getFilePath(String filePath) {
        // This is the adapter's callback when a folder row is opened.
        getFilePath = filePath;
        // Pushing first makes stack.peek() equal filePath for the request below. For example,
        // opening "/docs" from the root gives a stack of "/", "/docs".
        stack.push(filePath);
        // Later delete and rename calls send this path as the parent, because the stack is no
        // longer at root size.
        joinedString = filePath;
        post(TAG, USER_FIlE_LIST, ApiManager.getInstance().getApiService().getFileList1(
                token,
                userId, "0", stack.peek(),
                "1", "10000", "0", "0"
        ), this, true);

        //展示回到操作文件夹页面的按钮
        fileBySearchBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Called only from select-all. It chooses the mix popup when any ticked entry is a directory
     * and the multiple popup otherwise. Unlike getCheckedFile it has no single-file branch, so
     * select-all over one file still shows the multiple menu.
     */
    private void diplayMenuByCheck() {
        // getType() must not be null here.
        if (checkList.stream().anyMatch(file -> file.getType().equals("dir"))) {
            // A new layout is inflated on each call, so the listeners below attach to the views
            // that are actually on screen.
            View mixLinearLayout = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(mixLinearLayout);
            //设置SelectPicPopupWindow的View
            mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的高
            mixFilepopWindow.setOutsideTouchable(false);
            //  设置SelectPicPopupWindow外面点击无效
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
            // 设置SelectPicPopupWindow弹出窗体的背景  背景透明
            mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
            //设置SelectPicPopupWindow弹出窗体动画效果
            if (!mixFilepopWindow.isShowing()) {
                // 在底部显示
                mixFilepopWindow.showAtLocation((View) findViewById(R.id.file_by_search_backsecond_btn),
                        Gravity.BOTTOM, 0, 0);
            }
            // Opening this menu closes the other two, so only one bottom menu is visible.
            if (popWindowRadio != null) {
                popWindowRadio.dismiss();
            }
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            TextView mixFileDeleteBtn = mixLinearLayout.findViewById(R.id.mix_file_delete_btn);
            TextView mixFileCanceLBtn = mixLinearLayout.findViewById(R.id.mix_file_cancel_btn);
            mixFileDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The join restarts from empty on each click, so ids from an earlier selection
                    // are not carried over.
                    userFileIdStrs="";
                    for (CloudFile file : checkList) {
                        userFileIdStrs=userFileIdStrs+","+file.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                    View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogAlter);
                    TextView updateText = dialogAlter.findViewById(R.id.file_upload_text);
                    updateText.setText("您确定删除嘛？");
                    Button buttonSub = dialogAlter.findViewById(R.id.file_upload_alter_cover);
                    Button buttonCanel = dialogAlter.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                    buttonSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // At the root the parent is sent as "/", and inside a folder it is the
                            // current folder path. The list refreshes only after the server
                            // confirms, through onHttpSuccess.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService()
                                    .removeFileAndFolder(token,
                                            userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), FileBySearchActivity.this, true);

                            dialog.dismiss();
                        }
                    });
                    buttonCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The popup closes as soon as the confirm dialog opens, whether or not the
                    // user goes on to confirm.
                    mixFilepopWindow.dismiss();
                }
            });
            mixFileCanceLBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the popup. The ticks and checkList stay as they are.
                    mixFilepopWindow.dismiss();
                }
            });
        } else {
            //多选
            View multipleLinearLayout = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            // This content is replaced on each call, so the buttons below are always the ones
            // shown.
            popWindowMultiple.setContentView(multipleLinearLayout);
            //设置SelectPicPopupWindow的View
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的高
            popWindowMultiple.setOutsideTouchable(false);
            //  设置SelectPicPopupWindow外面点击无效
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x000000));
            // 设置SelectPicPopupWindow弹出窗体的背景  背景透明
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            //设置SelectPicPopupWindow弹出窗体动画效果
            popWindowRadio.dismiss();
            if (!popWindowMultiple.isShowing()) {
                // 在底部显示
                popWindowMultiple.showAtLocation((View) findViewById(R.id.file_by_search_backsecond_btn),
                        Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView yiDongMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView copyMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView delMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_del_multiple_btn);
            TextView downloadMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_download_multiple_btn);
            TextView cancelMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_cancel_multiple_btn);
            // 多选按钮相应监听事件：删除 复制 剪切
            yiDongMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the same ",id,id" form as userFileIdStrs but in a local variable, so
                    // a pending delete confirm keeps its own ids.
                    String mJoinedString = "";
                    for (CloudFile file : checkList) {
                        mJoinedString = mJoinedString + ",";
                        mJoinedString = mJoinedString + file.userFileId;
                    }
                    intent = new Intent(FileBySearchActivity.this, FileActivity.class);
                    // FileActivity receives the joined ids under "fileId" and the operation under
                    // "type". Copy sends the same shape with "copy".
                    intent.putExtra("fileId", mJoinedString);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            copyMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userFileIdStrs="";
                    for (CloudFile file : checkList) {
                        userFileIdStrs=userFileIdStrs+","+file.userFileId;
                    }
                    intent = new Intent(FileBySearchActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            delMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userFileIdStrs="";
                    for (CloudFile file : checkList) {
                        userFileIdStrs=userFileIdStrs+","+file.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                    View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogAlter);
                    TextView updateText = dialogAlter.findViewById(R.id.file_upload_text);
                    updateText.setText("您确定删除嘛？");
                    Button buttonSub = dialogAlter.findViewById(R.id.file_upload_alter_cover);
                    Button buttonCanel = dialogAlter.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                    buttonSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Like the mix menu's delete, this sends the comma-led id string and
                            // picks the parent path from the stack size at confirm time.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService()
                                    .removeFileAndFolder(token,
                                            userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), FileBySearchActivity.this, true);

                            dialog.dismiss();
                        }
                    });
                    buttonCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });
            downloadMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SdCardPath")
                @Override
                public void onClick(View view) {
                    // An empty selection only shows a toast. This can happen after select-all over
                    // an empty list or after an earlier download cleared checkList.
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(FileBySearchActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        // Each ticked file becomes one DownloadInfo carrying its url, type, name,
                        // id and thumbnail url, and its tick is cleared on the way.
                        for (CloudFile cloudFile : checkList) {
                            String mWebUrl = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(mWebUrl);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            downloadInfo.setThumbnailUrl(cloudFile.thumbnailUrl);
                            mData.add(downloadInfo);
                            cloudFile.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                        intent = new Intent(FileBySearchActivity.this, DownloadListActivity.class);
                        ArrayList dataArrayList = (ArrayList) mData;
                        // The list is sent as parcelable extras, so each DownloadInfo must be
                        // Parcelable for the Intent to carry it.
                        intent.putParcelableArrayListExtra("downloadList", dataArrayList);
                        startActivity(intent);
                        // The flags were cleared above, so the next tick starts a new selection.
                        checkList.clear();
                        popWindowMultiple.dismiss();
                    }
                }
            });
            cancelMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindowMultiple.dismiss();
                }
            });
        }
    }


    /**
     * The adapter calls this after a tick changes. It rebuilds checkList from the flags in files
     * and then picks the menu in this order: none ticked, any directory, exactly one, otherwise
     * several. Because directories are tested before the single case, one ticked folder gets the
     * mix menu with delete only.
     */
    @Override
    public void getCheckedFile(CloudFile cloudFile) {
        // 键盘操作为收回状态
        CommonUtils.hideKeyboard(this);
        //页面重新布局
        fileBySearchTitleLayout.setVisibility(View.VISIBLE);
        fileBySearchSearchLayout.setVisibility(View.GONE);
        // While ticks are being made the adapter runs in the single mode. Unselect-all returns it
        // to the multiple mode.
        adapter.setChoiceMode(FileViewBySearchAdapter.SEARCH_MODE_SINGLE);
        checkList.clear();
        for (CloudFile file : files) {
            if (file.isChecked) {
                checkList.add(file);
            }
        }
        // The title shows the size of the rebuilt selection. For example, 3 ticked files shows
        // "已选择3项".
        fileBySearchTitle.setText("已选择" + checkList.size() + "项");
        // The count is stored under "searchFileCount" in the "userDateSet" preferences on every
        // tick change, including zero.
        sharedPreferencesHelper.put("searchFileCount", checkList.size());
        // With nothing ticked, all three popups close and the search bar returns in place of the
        // title bar.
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
            fileBySearchTitleLayout.setVisibility(View.GONE);
            fileBySearchSearchLayout.setVisibility(View.VISIBLE);
        } else if (checkList.stream().anyMatch(file -> file.getType().equals("dir"))) {// 包含文件夹的情况
            // A fresh layout per call keeps these listeners on the visible popup's buttons.
            View mixLinearLayout = LayoutInflater.from(this).inflate(R.layout.mix_file_popup_window_layout, null);
            mixFilepopWindow.setContentView(mixLinearLayout);
            //设置SelectPicPopupWindow的View
            mixFilepopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            mixFilepopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的高
            mixFilepopWindow.setOutsideTouchable(false);
            //  设置SelectPicPopupWindow外面点击无效
            mixFilepopWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
            // 设置SelectPicPopupWindow弹出窗体的背景  背景透明
            mixFilepopWindow.setAnimationStyle(R.style.PopupAnimationFromBottom);
            //设置SelectPicPopupWindow弹出窗体动画效果
            if (!mixFilepopWindow.isShowing()) {
                // 在底部显示
                mixFilepopWindow.showAtLocation((View) findViewById(R.id.file_by_search_backsecond_btn),
                        Gravity.BOTTOM, 0, 0);
            }
            if (popWindowRadio != null) {
                popWindowRadio.dismiss();
            }
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            TextView mixFileDeleteBtn = mixLinearLayout.findViewById(R.id.mix_file_delete_btn);
            TextView mixFileCanceLBtn = mixLinearLayout.findViewById(R.id.mix_file_cancel_btn);
            mixFileDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userFileIdStrs="";
                    for (CloudFile file : checkList) {
                        userFileIdStrs=userFileIdStrs+","+file.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                    View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogAlter);
                    TextView updateText = dialogAlter.findViewById(R.id.file_upload_text);
                    updateText.setText("您确定删除嘛？");
                    Button buttonSub = dialogAlter.findViewById(R.id.file_upload_alter_cover);
                    Button buttonCanel = dialogAlter.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                    buttonSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete request reads userFileIdStrs and joinedString when
                            // confirm is pressed, not when the popup opened.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService()
                                    .removeFileAndFolder(token,
                                            userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), FileBySearchActivity.this, true);

                            dialog.dismiss();
                        }
                    });
                    buttonCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    mixFilepopWindow.dismiss();
                }
            });
            mixFileCanceLBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mixFilepopWindow.dismiss();
                }
            });
        } else if (checkList.size() == 1) {
            //  单选
            View radioLinearLayout = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_radio_layout,
                    null);
            //设置SelectPicPopupWindow的View
            popWindowRadio.setContentView(radioLinearLayout);
            //设置SelectPicPopupWindow的View
            popWindowRadio.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            popWindowRadio.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的高
            popWindowRadio.setOutsideTouchable(false);
            //  设置SelectPicPopupWindow外面点击无效
            popWindowRadio.setBackgroundDrawable(new ColorDrawable(0x000000));
            // 设置SelectPicPopupWindow弹出窗体的背景  背景透明
            popWindowRadio.setAnimationStyle(R.style.PopupAnimationFromBottom);
            //设置SelectPicPopupWindow弹出窗体动画效果
            if (popWindowMultiple != null) {
                popWindowMultiple.dismiss();
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            // The popup is shown only if it is not already up. An open popup keeps its place while
            // its content and listeners are swapped.
            if (!popWindowRadio.isShowing()) {
                // 在底部显示
                popWindowRadio.showAtLocation((View) findViewById(R.id.file_by_search_backsecond_btn),
                        Gravity.BOTTOM, 0, 0);
            }
            ImageView menuImage = radioLinearLayout.findViewById(R.id.menu_file_image);
            TextView menuName = radioLinearLayout.findViewById(R.id.menu_file_name);
            // This file drives only the header image and name. Each button below reads
            // checkList.get(0) again at click time.
            CloudFile file = checkList.get(0);
            // Types other than "photo" get a stock icon from their type. Photos load from their
            // url through Glide, with a thumbnail request at a 0.1 size multiplier shown first.
            // type must be non-null here, which onHttpSuccess ensures for listed rows.
            if (!file.type.equals("photo")) {  // 文件类型
                menuImage.setImageResource(FileTypeUtil.getIconByFileType(file.type));
            } else {
                Glide.with(this).load(file.url).thumbnail(0.1f).into(menuImage);
            }
            menuName.setText(file.name);

            TextView yiDongBtn = radioLinearLayout.findViewById(R.id.menu_file_yidong_btn);
            TextView copyBtn = radioLinearLayout.findViewById(R.id.menu_file_copy_btn);
            TextView quKuaiLianCunZhengBtn = radioLinearLayout.findViewById(R.id.menu_file_qukuailian_btn);
            TextView maBtn = radioLinearLayout.findViewById(R.id.menu_file_ma_btn);
            TextView copyUrlBtn = radioLinearLayout.findViewById(R.id.menu_file_copyurl_btn);
            TextView renameBtn = radioLinearLayout.findViewById(R.id.menu_file_rename_btn);
            TextView delBtn = radioLinearLayout.findViewById(R.id.menu_file_del_btn);
            TextView downloadBtn = radioLinearLayout.findViewById(R.id.menu_file_download_btn);
            TextView cancelBtn = radioLinearLayout.findViewById(R.id.menu_file_cancel_btn);
            // 设置相关点击监听
            yiDongBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(FileBySearchActivity.this, FileActivity.class);
                    CloudFile file = checkList.get(0);
                    // A single cut or copy sends the bare id with no leading comma, unlike the
                    // multi-select string.
                    intent.putExtra("fileId", file.userFileId);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                }
            });
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(FileBySearchActivity.this, FileActivity.class);
                    CloudFile file = checkList.get(0);
                    intent.putExtra("fileId", file.userFileId);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowRadio.dismiss();
                }
            });
            quKuaiLianCunZhengBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 存证功能：已经存证的话打开存证页面，没有的话弹出确认框

                    // qklczh must not be null. A non-empty value is opened as a page, and an empty
                    // one leads to the confirm dialog.
                    if (!checkList.get(0).qklczh.equals("")) {
                        intent = new Intent(FileBySearchActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", checkList.get(0).qklczh);
                        startActivity(intent);
                        return;
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                        View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                        builder.setView(dialogAlter);
                        TextView updateText = dialogAlter.findViewById(R.id.file_upload_text);
                        updateText.setText("是否确认存证?");
                        updateText.setTextSize(15);
                        Button buttonSub = dialogAlter.findViewById(R.id.file_upload_alter_cover);
                        Button buttonCanel = dialogAlter.findViewById(R.id.file_upload_alter_cancel);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        buttonSub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm posts the file id and url under
                                // USER_FILE_QUKUAILIAN. onHttpSuccess does nothing further with
                                // that response.
                                post(TAG, USER_FILE_QUKUAILIAN, ApiManager.getInstance().getApiService().sfcz(
                                        token,
                                        userId,
                                        checkList.get(0).userFileId,
                                        checkList.get(0).url
                                ), FileBySearchActivity.this, false);
                                dialog.dismiss();
                            }
                        });
                        buttonCanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                    // Reached only on the confirm-dialog path. The popup closes while the dialog
                    // stays open.
                    popWindowRadio.dismiss();

                }
            });
            maBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button only closes the popup.
                    popWindowRadio.dismiss();
                }
            });
            copyUrlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the file url to the clipboard and confirms with a toast before the
                    // popup closes.
                    ClipboardUtils.copyTextToClipboard(FileBySearchActivity.this, checkList.get(0).url);
                    CommonUtils.toastShow(FileBySearchActivity.this, "已复制到剪贴板");
                    popWindowRadio.dismiss();
                }
            });
            renameBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                    View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout_edittext, null);
                    builder.setView(dialogAlter);
                    TextView text = dialogAlter.findViewById(R.id.file_alter_text);
                    EditText etext = dialogAlter.findViewById(R.id.file_alter_edittext);
                    ImageView delEditText = dialogAlter.findViewById(R.id.file_alter_edittext_del);
                    Button buttonSub = dialogAlter.findViewById(R.id.file_alter_cover);
                    Button buttonCanel = dialogAlter.findViewById(R.id.file_alter_cancel);
                    text.setText("重命名");
                    etext.setHint("请输入文件名");
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                    delEditText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etext.setText("");
                        }
                    });
                    buttonSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The text is sent as typed, empty or not. The parent path follows the
                            // same root rule as delete, and success relists through reloadList
                            // with FILE_RENAME.
                            post(TAG, FILE_RENAME, ApiManager.getInstance().getApiService().renameFileApp(
                                    token,
                                    userId,
                                    etext.getText().toString(), stack.size() == 1 ? "/" : joinedString,
                                    checkList.get(0).userFileId), FileBySearchActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    buttonCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The popup closes when the rename dialog opens, so the dialog's listeners
                    // still read checkList.get(0) from a popup that is already gone.
                    popWindowRadio.dismiss();
                }
            });
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                    View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogAlter);
                    TextView updateText = dialogAlter.findViewById(R.id.file_upload_text);
                    updateText.setText("您确定删除嘛？");
                    Button buttonSub = dialogAlter.findViewById(R.id.file_upload_alter_cover);
                    Button buttonCanel = dialogAlter.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                    buttonSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A single delete sends only the first ticked id, without the leading
                            // comma used by the multi-select delete.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService().removeFileAndFolder(
                                    token,
                                    userId, stack.size() == 1 ? "/" : joinedString,
                                    checkList.get(0).userFileId, "1"), FileBySearchActivity.this, true);
                            dialog.dismiss();
                        }
                    });
                    buttonCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    popWindowRadio.dismiss();
                }
            });
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkList always holds one entry while this popup is up, but an earlier
                    // download may have cleared it, so the empty case still shows a toast.
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(FileBySearchActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile cloudFile : checkList) {
                            String mWebUrl = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(mWebUrl);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            downloadInfo.setThumbnailUrl(cloudFile.thumbnailUrl);
                            mData.add(downloadInfo);
                            cloudFile.setChecked(false);
                        }
                        // The rows redraw without the ticks cleared above.
                        adapter.notifyDataSetChanged();
                        intent = new Intent(FileBySearchActivity.this, DownloadListActivity.class);
                        ArrayList dataArrayList = (ArrayList) mData;
                        intent.putParcelableArrayListExtra("downloadList", dataArrayList);
                        startActivity(intent);
                        // Clearing after the Intent is built is safe because mData already holds
                        // the download entries. The next tick starts a new selection.
                        checkList.clear();
                        popWindowRadio.dismiss();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindowRadio.dismiss();
                }
            });
        } else {
            //多选
            View multipleLinearLayout = LayoutInflater.from(this).inflate(R.layout.file_download_popup_window_multiple_layout, null);
            // This branch matches the multiple-choice branch of diplayMenuByCheck. It is reached
            // when two or more files are ticked and none is a directory.
            popWindowMultiple.setContentView(multipleLinearLayout);
            //设置SelectPicPopupWindow的View
            popWindowMultiple.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的宽
            popWindowMultiple.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体的高
            popWindowMultiple.setOutsideTouchable(false);
            //  设置SelectPicPopupWindow外面点击无效
            popWindowMultiple.setBackgroundDrawable(new ColorDrawable(0x000000));
            // 设置SelectPicPopupWindow弹出窗体的背景  背景透明
            popWindowMultiple.setAnimationStyle(R.style.PopupAnimationFromBottom);
            //设置SelectPicPopupWindow弹出窗体动画效果
            popWindowRadio.dismiss();
            // This is anchored like the other popups in getCheckedFile.
            if (!popWindowMultiple.isShowing()) {
                // 在底部显示
                popWindowMultiple.showAtLocation((View) findViewById(R.id.file_by_search_backsecond_btn),
                        Gravity.BOTTOM, 0, 0);
            }
            if (mixFilepopWindow != null) {
                mixFilepopWindow.dismiss();
            }
            TextView yiDongMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_yidong_multiple_btn);
            TextView copyMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_copy_multiple_btn);
            TextView delMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_del_multiple_btn);
            TextView downloadMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_file_download_multiple_btn);
            TextView cancelMultipleBtn = multipleLinearLayout.findViewById(R.id.menu_cancel_multiple_btn);
            // 多选按钮相应监听事件：删除 复制 剪切
            yiDongMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the comma-led ids locally, so a pending delete confirm that reads
                    // userFileIdStrs is left untouched.
                    String mJoinedString = "";
                    for (CloudFile file : checkList) {
                        mJoinedString = mJoinedString + ",";
                        mJoinedString = mJoinedString + file.userFileId;
                    }
                    intent = new Intent(FileBySearchActivity.this, FileActivity.class);
                    intent.putExtra("fileId", mJoinedString);
                    intent.putExtra("type", "cut");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            copyMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userFileIdStrs="";
                    for (CloudFile file : checkList) {
                        userFileIdStrs=userFileIdStrs+","+file.userFileId;
                    }
                    intent = new Intent(FileBySearchActivity.this, FileActivity.class);
                    intent.putExtra("fileId", userFileIdStrs);
                    intent.putExtra("type", "copy");
                    startActivity(intent);
                    popWindowMultiple.dismiss();
                }
            });
            delMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userFileIdStrs="";
                    for (CloudFile file : checkList) {
                        userFileIdStrs=userFileIdStrs+","+file.userFileId;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBySearchActivity.this);
                    View dialogAlter = LayoutInflater.from(FileBySearchActivity.this).inflate(R.layout.file_upload_alter_layout, null);
                    builder.setView(dialogAlter);
                    TextView updateText = dialogAlter.findViewById(R.id.file_upload_text);
                    updateText.setText("您确定删除嘛？");
                    Button buttonSub = dialogAlter.findViewById(R.id.file_upload_alter_cover);
                    Button buttonCanel = dialogAlter.findViewById(R.id.file_upload_alter_cancel);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
                    buttonSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delete sends the comma-joined ids with the parent chosen from
                            // the stack size at confirm time, and the list refreshes on success
                            // through reloadList.
                            post(TAG, USER_REMOVE_FILE, ApiManager.getInstance().getApiService()
                                    .removeFileAndFolder(token,
                                            userId, stack.size() == 1 ? "/" : joinedString, userFileIdStrs, "1"), FileBySearchActivity.this, true);

                            dialog.dismiss();
                        }
                    });
                    buttonCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    popWindowMultiple.dismiss();
                }
            });
            downloadMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SdCardPath")
                @Override
                public void onClick(View view) {
                    // Only an empty checkList stops the download, with a toast. Otherwise every
                    // ticked file becomes a DownloadInfo.
                    if (checkList.size() == 0) {
                        CommonUtils.toastShow(FileBySearchActivity.this, "未选择文件");
                    } else {
                        mData.clear();
                        for (CloudFile cloudFile : checkList) {
                            String mWebUrl = cloudFile.url;
                            DownloadInfo downloadInfo = new DownloadInfo(mWebUrl);
                            downloadInfo.setType(cloudFile.type);
                            downloadInfo.setUrlFileName(cloudFile.name);
                            downloadInfo.setUserFileId(cloudFile.userFileId);
                            downloadInfo.setThumbnailUrl(cloudFile.thumbnailUrl);
                            mData.add(downloadInfo);
                            cloudFile.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                        intent = new Intent(FileBySearchActivity.this, DownloadListActivity.class);
                        ArrayList dataArrayList = (ArrayList) mData;
                        intent.putParcelableArrayListExtra("downloadList", dataArrayList);
                        startActivity(intent);
                        // checkList empties after the hand-off, while the rows' flags were already
                        // cleared in the loop above.
                        checkList.clear();
                        popWindowMultiple.dismiss();
                    }
                }
            });
            cancelMultipleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the menu and leaves the ticks in place.
                    popWindowMultiple.dismiss();
                }
            });
        }
    }
}
