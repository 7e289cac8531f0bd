/*
 * Keeps a stack of folder paths with "/" at the bottom, and its top is both the folder listed and
 * the destination. doSomethingInActivity requests a listing of the top path. updateList keeps only
 * the "dir" entries for the adapter, and updatePath pushes a newly opened folder. The path bar
 * pops one level unless only the root is left. The confirm button posts a copy or move of fileId
 * to whatever path is on top at click time, and a reply code of "1" closes the screen.
 */
package com.calderio.lty.file;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.absolute.iQueryList;
import com.calderio.lty.adapter.FileViewAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.web.QueryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Chooses the folder that the files of the "fileId" extra (one id, or ",id1,id2") are moved into
 * ("type" "cut") or copied into ("copy"). It lists the folders of the current folder; a folder
 * opens, the path bar goes up a level, and the button sends the files here.
 */
public class FileActivity extends BaseActivity implements iQueryList, FileViewAdapter.MyActivityCallback, BaseInterface {
    private static final String TAG = "FileActivity";
    /**
     * This is the request code for the copy or move post; the reply handlers here do not check it.
     */
    private static final int FILE_MOVE = 10050;

    /**
     * The root is never popped, so peek() always has a path to list or to send as the destination.
     */
    private final Stack<String> stack = new Stack<>();
    private final List<CloudFile> folders = new ArrayList<>();
    private FileViewAdapter adapter;
    private TextView pathView;
    private String token;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        // The root is pushed before the first listing and before any click, so stack.peek() cannot
        // fail on an empty stack.
        stack.push("/");
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(this, "userDateSet");
        token = prefs.getSharedPreference("token", "").toString();
        userId = prefs.getSharedPreference("userId", "").toString();
        // fileId and copy are captured once by the confirm lambda, but stack.peek() is read on
        // each click. The target is therefore the folder shown at that moment.
        String fileId = getIntent().getStringExtra("fileId");
        boolean copy = "copy".equals(getIntent().getStringExtra("type"));

        ((TextView) findViewById(R.id.title_name)).setText(copy ? "复制到" : "移动到");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        pathView = findViewById(R.id.file_activity_path);
        pathView.setOnClickListener(v -> {
            // With ["/", "x"] one click pops back to "/" and relists it, and a second click does
            // nothing because only the root remains.
            if (stack.size() > 1) {
                stack.pop();
                doSomethingInActivity();
            }
        });
        RecyclerView list = findViewById(R.id.file_activity_folders);
        adapter = new FileViewAdapter(this, this, folders, 1, this);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(this));
        Button confirm = findViewById(R.id.file_activity_confirm);
        confirm.setText(copy ? "复制到此处" : "移动到此处");
        confirm.setOnClickListener(v -> post(TAG, FILE_MOVE, copy
                        ? ApiManager.getInstance().getApiService().copyFile(token, userId, fileId, stack.peek())
                        : ApiManager.getInstance().getApiService().moveFile(token, userId, fileId, stack.peek()),
                this, true));
        doSomethingInActivity();
    }

    /**
     * Lists the folder on top of the stack.
     */
    @Override
    public void doSomethingInActivity() {
        pathView.setText(stack.peek());
        // Only the path text changes here; the rows are replaced when updateList receives the
        // listing.
        new QueryList.Builder(this).setPrefix(stack.peek()).build().execute();
    }

    @Override
    public void updatePath(String path) {
        // This only pushes and shows the path; the listing of the opened folder is not started
        // here.
        stack.push(path);
        pathView.setText(path);
    }

    @Override
    public void updateList(List<CloudFile> files) {
        folders.clear();
        for (CloudFile file : files) {
            // Plain files cannot be a destination, so only folders are kept; an empty reply leaves
            // an empty list.
            if ("dir".equals(file.type)) {
                folders.add(file);
            }
        }
        // index is reset to -1 before the rows are redrawn, so a position from the previous list
        // does not carry over to the new one.
        adapter.index = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Removing and checking rows have no use on this picker, so both callbacks do nothing.
     */
    @Override
    public void remove(CloudFile file) {
    }

    @Override
    public void getCheckList(CloudFile file) {
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        CommonUtils.toastShow(this, result.message);
        // Any code other than "1" only shows its message and leaves the user on the same folder to
        // try again.
        if ("1".equals(result.code)) {
            finish();
        }
    }

    @Override
    public void onHttpError(int requestCode, int responseCode, String message) {
        CommonUtils.toastShow(this, message);
    }
}
