/*
 * Requests the finished-upload list once, when the view is created, sending the token and userId
 * kept in the "userDateSet" preferences. Each returned file gets a type taken from its name and
 * goes to TrainsListAdapter in its "upload" mode. Dialogs requested through show go on the parent
 * fragment manager, and request failures appear as a toast.
 */
package com.calderio.lty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseFragment;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.adapter.TrainsListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The history tab of UploadActivity: the user's finished uploads (historyFileList), as the
 * transfer records show them.
 */
public class HistoryFragment extends BaseFragment implements BaseInterface, iShowDialog, TrainsListAdapter.TransListCallback {
    private static final String TAG = "HistoryFragment";
    /**
     * onHttpSuccess compares replies against this code, so replies to any other request are
     * ignored.
     */
    private final int USER_FIlE_UPLOAD_HISTORY = 10017;
    private TrainsListAdapter adapter;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.recyclerview_single;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter starts empty and is filled by setData once the history reply arrives.
        adapter = new TrainsListAdapter(getLifecycleActivity(), new ArrayList<>(), this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerView.setAdapter(adapter);
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(getLifecycleActivity(), "userDateSet");
        // The request is posted from onCreateView, so the history reloads when the view is
        // recreated, not on every resume.
        post(TAG, USER_FIlE_UPLOAD_HISTORY, ApiManager.getInstance().getApiService().historyFileList(
                prefs.getSharedPreference("token", "").toString(), prefs.getSharedPreference("userId", "").toString()),
                getLifecycleActivity(), false);
        return view;
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // A reply whose code is not "1" is dropped without a message; only onHttpError shows a
        // toast.
        if ("1".equals(result.code) && result.requestCode == USER_FIlE_UPLOAD_HISTORY) {
            List<CloudFile> files = (List<CloudFile>) result.content;
            // Each file's type is overwritten from its name before display, so any type carried in
            // the reply is not used.
            for (CloudFile file : files) {
                file.setType(FileTypeUtil.recognizeType(file.name));
            }
            adapter.setData(files, "upload");
        }
    }

    @Override
    public void onHttpError(int requestCode, int responseCode, String message) {
        CommonUtils.toastShow(getLifecycleActivity(), message);
    }

    @Override
    public void show(DialogFragment dialog, String tag) {
        // The parent fragment manager is used, so the dialog belongs to the host rather than to
        // this fragment's child manager.
        dialog.show(getParentFragmentManager(), tag);
    }

    /** The list has no edit mode here, so no row is ever checked. */
    @Override
    public void getCheckedFile(String key, boolean isChecked) {
    }
}
