/*
 * Upload hub screen. It shows a two-tab pager, one tab for ongoing uploads and one for history,
 * above a row of file-type buttons. In onCreate, ButterKnife binds the views, the fragments are
 * created once, userId is read from the "userDateSet" preferences, and the "path" extra is saved.
 * Each type button opens FilePickActivity with an "upload_type" tag and that saved path. The
 * open-file button launches the system content picker instead.
 */
package com.calderio.lty.upload;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.control.FilePickActivity;
import com.calderio.lty.fragment.HistoryFragment;
import com.calderio.lty.fragment.OnGoingFragment;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.net.URLConnection;

public class UploadActivity extends AppCompatActivity {
    @BindView(R.id.vp_task)
    ViewPager viewPager;
    /**
     * Created once in onCreate; the pager adapter always returns this same instance for page 0.
     */
    private Fragment fragment1;
    private BaseFragment fragment2;
    @BindView(R.id.tl_task)
    TabLayout tabLayout;
    /**
     * Request code sent with the system picker in pickFile.
     */
    private static final int PICK_FILE_REQUEST_CODE = 1;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_music)
    ImageView iv_music;
    @BindView(R.id.iv_file)
    ImageView iv_file;
    @BindView(R.id.iv_rar)
    ImageView iv_rar;
    @BindView(R.id.iv_apk)
    ImageView iv_apk;
    @BindView(R.id.iv_open_file)
    ImageView iv_open_file;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;

    /**
     * Folder path from the launching intent's "path" extra. It is forwarded to FilePickActivity
     * and is null when the extra is absent.
     */
    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // This must run before viewPager and tabLayout are used, because the fields stay null
        // until UploadActivity_ViewBinding fills them.
        ButterKnife.bind(this);
        fragment1= OnGoingFragment.newInstance();
        fragment2=HistoryFragment.newInstance();
        sharedPreferencesHelper = new SharedPreferencesHelper(
                this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        path = getIntent().getStringExtra("path");
        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 maps to the history fragment; getCount limits
                // positions to 0 and 1.
                return position == 0 ? fragment1 : fragment2;
            }
            @Override
            public int getCount() {
                return 2;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // The tab titles mean "in progress" and "history".
                return position == 0 ? "正在进行" : "历史记录";
            }
        };
        viewPager.setAdapter(adapter);
        // Passing false turns off auto-refresh, so later adapter changes do not rebuild the tabs.
        tabLayout.setupWithViewPager(viewPager,false);
        // Every state gets white, so selected and unselected tab text look the same.
        tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
    }
    @OnClick({R.id.iv_file,R.id.iv_open_file,R.id.iv_video,R.id.iv_music,R.id.iv_rar,R.id.iv_apk,R.id.iv_photo})
    void onViewsClick(View view){
        // The intent is built before the switch, so the iv_open_file case builds one that it never
        // starts.
        Intent intent = new Intent(UploadActivity.this, FilePickActivity.class);
        intent.putExtra("path", path);
        switch (view.getId()){
            case R.id.iv_file:
                // Each case only changes the "upload_type" tag. "extra_photo" and "extra_video"
                // are the same type strings that ShareReceiverActivity uses.
                intent.putExtra("upload_type", "doc");
                startActivity(intent);
                break;
            case R.id.iv_open_file:
                pickFile();

                break;
            case R.id.iv_video:
                intent.putExtra("upload_type", "extra_video");
                startActivity(intent);
                break;
            case R.id.iv_music:
                intent.putExtra("upload_type", "extra_music");
                startActivity(intent);
                break;
            case R.id.iv_rar:
                intent.putExtra("upload_type", "rar");
                startActivity(intent);
                break;
            case R.id.iv_apk:
                intent.putExtra("upload_type", "apk");
                startActivity(intent);
                break;
            case R.id.iv_photo:
                intent.putExtra("upload_type", "extra_photo");
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PICK_FILE_REQUEST_CODE);
    }
    /**
     * Tries three lookups in order: the extension table, then a guess from the file name, then
     * "application/octet-stream". For example, "/sdcard/a.pdf" gives extension "pdf" and returns
     * "application/pdf". An unknown extension falls through to the name guess.
     */
    public String getFileMimeType(String localFilePath) {
        File file = new File(localFilePath);
        // 使用MimeTypeMap获取mimetype
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (null != mimetype) {
            return mimetype;
        }
        try {
            mimetype = URLConnection.guessContentTypeFromName(file.getName());
            if (null != mimetype) {
                return mimetype;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "application/octet-stream";
    }
}
