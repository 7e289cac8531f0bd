/*
 * A fragment that shows one vertical list of UploadInfo items through UploadListAdapter. onCreate
 * keeps the host activity as context. onCreateView inflates the single-list layout, gives the
 * adapter a new empty list, attaches a linear layout manager and turns off change animations.
 * newInstance creates the fragment with an empty arguments bundle.
 */
package com.calderio.lty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calderio.lty.R;
import com.calderio.lty.adapter.UploadListAdapter;
import com.calderio.lty.modle.UploadInfo;

import java.util.ArrayList;

public class OnGoingFragment extends Fragment {

    private static final String TAG = "OnGoingFragment";

    private Context context;
    private UploadListAdapter mAdapter;

    private RecyclerView recycler_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() returns the host here.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves adding the view to container to the fragment system, which attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.recyclerview_single, container, false);

        // The adapter is created over this new list, which starts empty.
        ArrayList<UploadInfo> transferInfos = new ArrayList<>();

        recycler_view = view.findViewById(R.id.recycler);
        mAdapter = new UploadListAdapter(transferInfos, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(mAdapter);
        // The cast relies on the RecyclerView's default animator, which is a SimpleItemAnimator. A
        // different animator type would throw ClassCastException here, and a null animator would
        // throw NullPointerException on the next line.
        SimpleItemAnimator animator = (SimpleItemAnimator) recycler_view.getItemAnimator();
        // Without this, an item refreshed through notifyItemChanged cross-fades between its old
        // and new views, which shows as flicker on rows updated often.
        animator.setSupportsChangeAnimations(false);


        return view;
    }



    public static OnGoingFragment newInstance() {
        // An empty Bundle, so getArguments() is non-null for this fragment even though it carries
        // no keys.
        Bundle args = new Bundle();
        OnGoingFragment fragment = new OnGoingFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
