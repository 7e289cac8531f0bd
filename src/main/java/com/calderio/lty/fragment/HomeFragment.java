/*
 * Builds the home screen once in initView, after reading the token and userId from the
 * "userDateSet" preferences, and fetches recent files again on every onResume. Most controls only
 * start other activities: the search box on focus, each category cell by its tag, the shortcut
 * tiles through a map holding the target class, and the banner pages with a type extra. The scan
 * icon launches a scanner intent whose result opens the login authorization screen. The
 * recent-file reply is grouped by upload day into at most four labelled rows, and a failed reply
 * is shown as a toast.
 */
package com.calderio.lty.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.activity.blueskyun.BlueskyunPageActivity;
import com.calderio.lty.activity.home.AllFileActivity;
import com.calderio.lty.activity.home.AuthorizationLoginActivity;
import com.calderio.lty.activity.home.BackupsActivity;
import com.calderio.lty.activity.home.ContactActivity;
import com.calderio.lty.activity.home.FileBySearchActivity;
import com.calderio.lty.activity.home.FilesByTypeActivity;
import com.calderio.lty.activity.home.LanYunDaShiApplicationFormActivity;
import com.calderio.lty.activity.home.LanYunZongDaiFormActivity;
import com.calderio.lty.activity.home.WalletActivity;
import com.calderio.lty.adapter.HomeFileTabListAdapter;
import com.calderio.lty.adapter.HomeTabListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 首页：搜索、文件分类、常用功能、宣传页、近期文件（按上传日期分组）、扫码授权登录。
 */
public class HomeFragment extends BaseFragment implements BaseInterface {
    private static final String TAG = "HomeFragment";
    private static final int GET_RECENT_FILE = 10038;
    /**
     * This request code is passed to the scanner; onActivityResult acts only on results with this
     * code.
     */
    private static final int REQUEST_CODE_SCAN = 3;

    @BindView(R.id.sv_file)
    SearchView homeSearchFile;
    @BindView(R.id.gridLayout)
    GridLayout homeGridLayout;
    @BindView(R.id.home_fragment_recyclerview)
    RecyclerView homeFragmentRecyclerview;
    @BindView(R.id.home_viewPager)
    ViewPager homeViewPager;
    @BindView(R.id.home_fragment_file_recyclerview1)
    RecyclerView homeFragmentFileRecyclerview1;
    @BindView(R.id.home_fragment_file_recyclerview2)
    RecyclerView homeFragmentFileRecyclerview2;
    @BindView(R.id.home_fragment_file_recyclerview3)
    RecyclerView homeFragmentFileRecyclerview3;
    @BindView(R.id.home_fragment_file_recyclerview4)
    RecyclerView homeFragmentFileRecyclerview4;
    @BindView(R.id.recyclerview1_text)
    TextView recyclerview1Text;
    @BindView(R.id.recyclerview2_text)
    TextView recyclerview2Text;
    @BindView(R.id.recyclerview3_text)
    TextView recyclerview3Text;
    @BindView(R.id.recyclerview4_text)
    TextView recyclerview4Text;
    @BindView(R.id.home_fragment_more_btn)
    TextView homeFragmentMoreBtn;
    @BindView(R.id.home_fragment_file_menu_btn)
    ImageView homeFragmentFileMenuBtn;
    @BindView(R.id.home_fragment_recentfile_layout)
    LinearLayout homeFragmentRecentfileLayout;
    @BindView(R.id.home_icon_scan_code_imageview)
    ImageView homeIconScanCodeImageView;

    /**
     * These are read only in onCreateView, so a token stored later is used only after the view is
     * recreated.
     */
    private String token, userId;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getLifecycleActivity(), "userDateSet");
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        initView();
        return view;
    }

    private void initView() {
        // Clearing focus right after opening the search screen means the box is unfocused on
        // return and can open search again on the next tap.
        homeSearchFile.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startActivity(new Intent(getLifecycleActivity(), FileBySearchActivity.class));
                homeSearchFile.clearFocus();
            }
        });
        // 文件分类：每格的 tag 为 fileTypeId，"0" 为全部文件
        for (int i = 0; i < homeGridLayout.getChildCount(); i++) {
            // Every grid child needs a tag, or toString throws on click. The id is passed as an
            // extra even when "0" opens AllFileActivity.
            View item = homeGridLayout.getChildAt(i);
            item.setOnClickListener(v -> {
                String fileTypeId = v.getTag().toString();
                Intent intent = new Intent(getLifecycleActivity(), "0".equals(fileTypeId) ? AllFileActivity.class : FilesByTypeActivity.class);
                intent.putExtra("fileTypeId", fileTypeId);
                startActivity(intent);
            });
        }
        // 常用功能
        List<Map> homeTabList = new ArrayList<>();
        homeTabList.add(homeTab(R.mipmap.home_tab_backups, "备份", BackupsActivity.class));
        homeTabList.add(homeTab(R.mipmap.home_tab_contact, "通讯录", ContactActivity.class));
        homeTabList.add(homeTab(R.mipmap.home_tab_wallet, "钱包", WalletActivity.class));
        homeTabList.add(homeTab(R.mipmap.home_tab_zongdai, "蓝云总代", LanYunZongDaiFormActivity.class));
        homeTabList.add(homeTab(R.mipmap.home_tab_dashi, "蓝云大使", LanYunDaShiApplicationFormActivity.class));
        // Five columns fit the five shortcut tiles on one row.
        homeFragmentRecyclerview.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 5));
        homeFragmentRecyclerview.setAdapter(new HomeTabListAdapter(getLifecycleActivity(), homeTabList,
                map -> startActivity(new Intent(getLifecycleActivity(), (Class) map.get("activity")))));
        // 宣传页
        String[] pages = {"blueskyyun", "yunpan"};
        // pages and images are paired by index and getCount uses pages, so both arrays must keep
        // the same length and order.
        int[] images = {R.mipmap.blueskyyun_bg, R.mipmap.yunpan_bg};
        homeViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the ImageView itself, so an identity
                // check is all the pager needs.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(images[position]);
                // position is captured for each page, so every banner sends its own type; for
                // example, page 1 sends "yunpan".
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(getLifecycleActivity(), BlueskyunPageActivity.class);
                    intent.putExtra("type", pages[position]);
                    startActivity(intent);
                });
                // The view is added here and removed in destroyItem, so only the pages the pager
                // currently holds stay attached to the container.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        homeFragmentMoreBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getLifecycleActivity(), FilesByTypeActivity.class);
            // More reuses FilesByTypeActivity with a fixed fileTypeId instead of a grid tag.
            intent.putExtra("fileTypeId", "10000");
            startActivity(intent);
        });
        // The file menu icon opens AllFileActivity without a fileTypeId extra, unlike the category
        // cells.
        homeFragmentFileMenuBtn.setOnClickListener(v -> startActivity(new Intent(getLifecycleActivity(), AllFileActivity.class)));
        // 扫码：由扫码应用返回另一台设备上的登录令牌
        homeIconScanCodeImageView.setOnClickListener(v ->
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_CODE_SCAN));
    }

    /**
     * A raw Map is returned to match the List<Map> that HomeTabListAdapter is given. Its values
     * are an Integer resource id, a String label and the activity Class.
     */
    private static Map homeTab(int icon, String text, Class activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon", icon);
        map.put("text", text);
        map.put("activity", activity);
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the recent files reload whenever the user comes back, for
        // example after uploading on another screen.
        post(TAG, GET_RECENT_FILE, ApiManager.getInstance().getApiService().getRecentFileList(token, userId, "0", "1", "40"), getLifecycleActivity(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and missing data are ignored. The scanned text in "SCAN_RESULT" is
        // forwarded as the "token" extra.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            Intent intent = new Intent(getLifecycleActivity(), AuthorizationLoginActivity.class);
            intent.putExtra("token", data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Any failed reply shows its message, whichever request it answered, and stops here.
        if (!"1".equals(result.code)) {
            CommonUtils.toastShow(getLifecycleActivity(), result.message);
            return;
        }
        // The null check skips the update when the bound layout is no longer set by the time the
        // reply arrives.
        if (result.requestCode == GET_RECENT_FILE && homeFragmentRecentfileLayout != null) {
            // 按上传日期分组，最多显示 4 组；每组第 5 格显示其余文件数
            Map<String, List<CloudFile>> groups = new LinkedHashMap<>();
            for (CloudFile file : (List<CloudFile>) result.content) {
                // The day is the text before the first space, so an uploadTime of "D T" gives "D".
                // Files with no time group under "". LinkedHashMap keeps the days in the order
                // they first appear in the reply.
                String day = file.uploadTime == null ? "" : file.uploadTime.split(" ")[0];
                groups.computeIfAbsent(day, k -> new ArrayList<>()).add(file);
            }
            RecyclerView[] lists = {homeFragmentFileRecyclerview1, homeFragmentFileRecyclerview2, homeFragmentFileRecyclerview3, homeFragmentFileRecyclerview4};
            TextView[] titles = {recyclerview1Text, recyclerview2Text, recyclerview3Text, recyclerview4Text};
            // Days past the fourth are never shown, and a slot with no day hides both its list and
            // its title.
            List<String> days = new ArrayList<>(groups.keySet());
            for (int i = 0; i < lists.length; i++) {
                boolean shown = i < days.size();
                lists[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                titles[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    List<CloudFile> files = groups.get(days.get(i));
                    titles[i].setText(days.get(i));
                    lists[i].setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 5));
                    // A row shows at most five files and passes files.size() - 4 for the fifth
                    // cell. For example, 9 files show 5 cells and pass 5, while 3 files show 3
                    // cells and pass -1.
                    lists[i].setAdapter(new HomeFileTabListAdapter(getLifecycleActivity(), files.subList(0, Math.min(5, files.size())), files.size() - 4));
                }
            }
            // The whole recent section is hidden when the reply held no files, and shown again by
            // a later non-empty reply.
            homeFragmentRecentfileLayout.setVisibility(days.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
