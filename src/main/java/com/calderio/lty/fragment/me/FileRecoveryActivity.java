/*
 * Shows the user's recycle-bin files in a list and lets the user select some or all of them, then
 * restore or permanently remove them after a confirmation dialog. onCreate reads the user id and
 * token from shared preferences and requests the list. onHttpSuccess fills the adapter and builds
 * a comma-joined id string of every file. Adapter callbacks add items to and remove items from
 * checkFileList, and the title toggle switches select-all mode. The two action buttons turn the
 * current selection into an id string sent through the same remove endpoint, and a successful
 * reply reloads the list and resets all selection state.
 */
package com.calderio.lty.fragment.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.FileRecoveryAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class FileRecoveryActivity extends BaseActivity implements BaseInterface, View.OnClickListener, FileRecoveryAdapter.FileRecoveryCallback, iShowDialog {

    private final static String TAG = "FileRecoveryActivity";

    @BindView(R.id.recovery_file_list) RecyclerView recoveryFileList;       //全部的文件列表
    @BindView(R.id.recovery_file_recovery_btn) TextView recoveryFileBtn;    //恢复文件
    @BindView(R.id.recovery_file_delete_btn) TextView recoveryFileDelBtn;      //删除文件

    @BindView(R.id.file_recovery_file_count) TextView fileRecoveryFileCount;        //文件数量

    @BindView(R.id.file_recovery_btn_back) ImageView fileRecoveryBtnBack;       //返回按钮
    @BindView(R.id.file_recovery_all) TextView fileRecoveryTitleMx;     //全选

    private SharedPreferencesHelper sharedPreferencesHelper;

    private FileRecoveryAdapter adapter;

    private String userId = "";

    private static final int GET_RECYCLE_IN_FILE_LIST = 10037;

    /**
     * While true, both action buttons send checkAllFileIdStrs instead of building ids from
     * checkFileList; any single check or uncheck reported by the adapter sets it back to false.
     */
    private boolean isCheckAll = false;         //是否是全选

    /**
     * Id string for the pending request, with each id prefixed by a comma, so ids 12 and 15 give
     * ",12,15"; the confirm buttons read it at the moment they are pressed.
     */
    private String delFileIdStrs = "";        //删除文件ID

    /**
     * Rebuilt on every list load from all loaded files, in the same comma-prefixed form.
     */
    private String checkAllFileIdStrs = "";        //全部文件ID

    /**
     * Files the user has checked. Select-all replaces it with a copy of the loaded list, so
     * clearing it later leaves fileRecoveryList intact.
     */
    private List<CloudFile> checkFileList = new ArrayList<>();

    /**
     * Replaced by the server's list on each successful load.
     */
    private List<CloudFile> fileRecoveryList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_recovery);

        ButterKnife.bind(this);

        initView();

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");

        // userId and token fall back to empty strings when preferences hold no value, and both go
        // into every request this screen makes.
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();

        // initView has already run, so the adapter exists before this response can reach
        // onHttpSuccess and call setData.
        post(TAG, GET_RECYCLE_IN_FILE_LIST,
                ApiManager.getInstance().getApiService().getRecycleInFileList(token,userId,"1"), this, true);

    }

    /**
     * Declared here but filled in onCreate and used by every request.
     */
    private String token = "";

    private void initView(){
        fileRecoveryBtnBack.setOnClickListener(this);
        // The title view doubles as the select-all toggle; its text switches between 全选 and 取消全选
        // along with isCheckAll.
        fileRecoveryTitleMx.setVisibility(View.VISIBLE);
        fileRecoveryTitleMx.setText("全选");
        fileRecoveryTitleMx.setOnClickListener(this);

        adapter = new FileRecoveryAdapter(this, this);
        recoveryFileList.setAdapter(adapter);
        recoveryFileList.setLayoutManager(new LinearLayoutManager(this));

        //恢复,删除
        recoveryFileBtn.setOnClickListener(this);
        recoveryFileDelBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.file_recovery_btn_back:{
                finish();
                break;
            }
            //全选
            case R.id.file_recovery_all:{
                // Turning select-all on needs a loaded, non-empty list. With no files, only a
                // toast is shown and the flag stays false.
                if(isCheckAll == false){
                    //设置点击全部选中后
                    if (fileRecoveryList.size() == 0){
                        CommonUtils.toastShow(this,"没有可以选取的文件");
                    }else{
                        adapter.setCheckAll(true);
                        fileRecoveryTitleMx.setText("取消全选");
                        isCheckAll = true;
                        checkFileList = new ArrayList<>(fileRecoveryList);
                    }
                }else{
                    adapter.setCheckAll(false);
                    fileRecoveryTitleMx.setText("全选");
                    isCheckAll = false;
                    // Turning select-all off clears the id string and the selection, so a later
                    // action needs fresh checks.
                    delFileIdStrs = "";
                    checkFileList.clear();
                }
                break;
            }
            //删除
            case R.id.recovery_file_delete_btn: {
                // With select-all off and files 12 and 15 checked, the loop yields ",12,15". With
                // nothing checked, the string stays empty and the toast returns before any dialog
                // opens.
                if(isCheckAll == false){
                    //删除选中文件
                    delFileIdStrs = "";
                    for (CloudFile cloudFile:checkFileList){
                        delFileIdStrs += ","+cloudFile.userFileId;
                    }
                    if (checkFileList.size() == 0){
                        CommonUtils.toastShow(this,"请先选择文件");
                        return;
                    }
                }else{
                    //删除全部文件
                    delFileIdStrs = checkAllFileIdStrs;
                }

                AlertDialog.Builder delBuilder = new AlertDialog.Builder(this);
                // The confirm dialog reuses the upload alert layout, with only its text replaced.
                View delDialog = LayoutInflater.from(this).inflate(R.layout.file_upload_alter_layout, null);
                delBuilder.setView(delDialog);
                TextView textView = (TextView) delDialog.findViewById(R.id.file_upload_text);
                textView.setText("确定彻底删除所选文件");
                Button coverButton = (Button) delDialog.findViewById(R.id.file_upload_alter_cover);
                Button cancelButton = (Button) delDialog.findViewById(R.id.file_upload_alter_cancel);
                AlertDialog alertDialog = delBuilder.create();
                alertDialog.show();

                coverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends "2" as the last argument. The restore branch sends "0" through the
                        // same call and the same request code, so onHttpSuccess handles both
                        // replies identically.
                        post(TAG, USER_REMOVE_FILE,
                                ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId,"/",delFileIdStrs,"2"),
                                FileRecoveryActivity.this, true);
                        alertDialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                break;
            }
            //恢复
            case R.id.recovery_file_recovery_btn:{
                // Builds the ids and guards against an empty selection exactly like the delete
                // branch.
                if(isCheckAll == false){
                    //恢复选中文件
                    delFileIdStrs = "";
                    for (CloudFile cloudFile:checkFileList){
                        delFileIdStrs += ","+cloudFile.userFileId;
                    }
                    if (checkFileList.size() == 0){
                        CommonUtils.toastShow(this,"请先选择文件");
                        return;
                    }
                }else{
                    //恢复全部文件
                    delFileIdStrs = checkAllFileIdStrs;
                }

                AlertDialog.Builder recoveryBuilder = new AlertDialog.Builder(this);
                View recoveryDialog = LayoutInflater.from(this).inflate(R.layout.file_upload_alter_layout, null);
                recoveryBuilder.setView(recoveryDialog);
                TextView textRecoveryView = (TextView) recoveryDialog.findViewById(R.id.file_upload_text);
                textRecoveryView.setText("确定恢复所选文件");
                Button coverRecoveryButton = (Button) recoveryDialog.findViewById(R.id.file_upload_alter_cover);
                Button cancelRecoveryButton = (Button) recoveryDialog.findViewById(R.id.file_upload_alter_cancel);
                AlertDialog alertRecoveryDialog = recoveryBuilder.create();
                alertRecoveryDialog.show();
                coverRecoveryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post(TAG, USER_REMOVE_FILE,
                                ApiManager.getInstance().getApiService().removeFileAndFolder(token, userId,"/",delFileIdStrs,"0"),
                                FileRecoveryActivity.this, true);
                        alertRecoveryDialog.dismiss();
                    }
                });
                cancelRecoveryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertRecoveryDialog.dismiss();
                    }
                });
                break;
            }
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> t) {
        // The request code carried on the raw Result decides which branch handles the response.
        int requestcode = ((Result) t).requestCode;
        // Only a code of "1" is processed; any other code just toasts the server's message.
        if (t.code.equals("1")){
            switch(requestcode) {
                case GET_RECYCLE_IN_FILE_LIST : {
                    checkAllFileIdStrs = "";
                    fileRecoveryList = (List<CloudFile>) t.content;
                    for (CloudFile cloudFile:fileRecoveryList){
                        // Each file's type is recognized from its name before the adapter receives
                        // the list, and its id is appended to the all-files string.
                        cloudFile.setType(FileTypeUtil.recognizeType(cloudFile.name));
                        checkAllFileIdStrs = checkAllFileIdStrs+","+cloudFile.userFileId;
                    }
                    adapter.setData(fileRecoveryList);
                    // The displayed count comes from the response message, not from the list size.
                    fileRecoveryFileCount.setText("文件总数:"+t.message+"个");

                    if (t.message.equals("0")){
                        fileRecoveryTitleMx.setText("全选");
                    }
                    break;
                }
                case USER_REMOVE_FILE:{
                    // The list is requested again so the screen reflects the change. The selection
                    // below is reset immediately, before that reply arrives.
                    post(TAG, GET_RECYCLE_IN_FILE_LIST,
                            ApiManager.getInstance().getApiService().getRecycleInFileList(token,userId,"1"), this, true);
                    // Clears the adapter's check marks and the selection.
                    adapter.setCheckAll(false);
                    isCheckAll = false;
                    fileRecoveryTitleMx.setText("全选");
                    checkFileList.clear();
                    delFileIdStrs = "";
                    CommonUtils.toastShow(this,t.message);
                break;
                }
            }
        }else{
            CommonUtils.toastShow(this,t.message);
        }
    }

    @Override
    public void onHttpError(int sourceModule, int errorCode, String errorMsg) {
        // Network failures from either request only toast the error text and leave the list and
        // selection unchanged.
        CommonUtils.toastShow(this,errorMsg);
    }

    @Override
    public void getCheckedFile(CloudFile checkedFile) {
        // Any individual check ends select-all mode, so the next action builds ids from
        // checkFileList. After select-all, unchecking one file leaves the rest in the copied list,
        // so an action then sends only those.
        isCheckAll = false;
        checkFileList.add(checkedFile);
    }

    @Override
    public void getUnCheckFile(CloudFile uncheckedFile) {
        isCheckAll = false;
        // Also ends select-all mode, so the files still in checkFileList become the ones sent.
        checkFileList.remove(uncheckedFile);
    }

    @Override
    public void show(DialogFragment dialogFragment, String uploadProgressAlert) {
        // Shows the fragment through the support fragment manager under the given tag.
        dialogFragment.show(getSupportFragmentManager(),uploadProgressAlert);
    }

    /**
     * Request code shared by remove and restore calls; it is declared here but used in onClick and
     * onHttpSuccess.
     */
    private static final int USER_REMOVE_FILE = 10008;

}
