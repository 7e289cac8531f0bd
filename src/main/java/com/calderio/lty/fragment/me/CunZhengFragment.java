/*
 * Reads the token and userId from "userDateSet", shows the chain-record list layout with its back
 * button hidden, and requests files for the current qklType. Selecting another tab changes qklType
 * and requests again. Each reply's files get a type from their names and go to QklFielListAdapter
 * along with qklType. The adapter is given this fragment as its callback, so getCunZhengStatus can
 * also be triggered from a row.
 */
package com.calderio.lty.fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.adapter.QklFielListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 存证 tab: the files of one chain-record type, chosen by tab ("0" to record, "1" being recorded,
 * "2" recorded), as QKlByTypeActivity lists them; the list reloads after a file is recorded.
 */
public class CunZhengFragment extends BaseFragment implements BaseInterface, QklFielListAdapter.CunZhengFragmentCallback {
    private static final String TAG = "CunZhengFragment";
    private static final int QKl_BY_TYPE = 10020;
    /**
     * Tab positions index this array, so the tab order in the layout must match it; for example,
     * position 2 sends "2". A fourth tab would throw ArrayIndexOutOfBoundsException.
     */
    private final String[] qklTypes = new String[]{"0", "1", "2"};
    /**
     * It starts at "0" because the first request is made before any tab is selected, and it
     * matches the first tab.
     */
    private String qklType = "0";
    private String token, userId;
    private QklFielListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_qkl_by_type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getLifecycleActivity(), "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        // INVISIBLE, unlike GONE, keeps the space of the back button, so the title bar lays out as
        // it does on screens that show it.
        view.findViewById(R.id.title_back).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.title_name)).setText("区块链存证");
        adapter = new QklFielListAdapter(getLifecycleActivity(), new ArrayList<>(), this);
        RecyclerView recyclerView = view.findViewById(R.id.qkl_by_type_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerView.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.qkl_by_type_tablayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads; reselecting the current tab does nothing.
                qklType = qklTypes[tab.getPosition()];
                getCunZhengStatus();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getCunZhengStatus();
        return view;
    }

    @Override
    public void getCunZhengStatus() {
        // The current qklType is read at call time, so a reload triggered through the adapter
        // refreshes whichever tab is showing.
        post(TAG, QKl_BY_TYPE, ApiManager.getInstance().getApiService().getQklTypeList(token, userId, qklType), getLifecycleActivity(), true);
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Replies with a failing code are dropped here without any message to the user.
        if ("1".equals(result.code) && result.requestCode == QKl_BY_TYPE) {
            List<CloudFile> files = (List<CloudFile>) result.content;
            for (CloudFile file : files) {
                file.setType(FileTypeUtil.recognizeType(file.name));
            }
            // qklType is read when the reply arrives and is passed to the adapter together with
            // the files.
            adapter.setData(files, qklType);
        }
    }
}
