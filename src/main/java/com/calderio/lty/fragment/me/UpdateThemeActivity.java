/*
 * Lets the user pick one of ten background images from a grid. onCreate binds the views, sets the
 * title, and builds an ImageAdapter with the image ids and the stored "groundId" choice. When an
 * image is chosen, the adapter calls getBackGroundId with its index; the window background changes
 * at once and the index is stored so the choice is there the next time the screen opens.
 */
package com.calderio.lty.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.ImageAdapter;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateThemeActivity extends BaseActivity implements ImageAdapter.UpdateThemeCallback{

    @BindView(R.id.title_bg)
    LinearLayout updateThemeTitleBg;
    @BindView(R.id.title_name)
    TextView updateThemeTitleName;
    @BindView(R.id.title_back)
    LinearLayout updataThemeTitleBack;
    @BindView(R.id.update_theme_gridView)
    GridView updateThemeGridView;

    private SharedPreferencesHelper sharedPreferencesHelper;

    private Integer[] mThumbIds;
    List<Integer> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_theme);

        ButterKnife.bind(this);
        // Runs before the adapter is set up, because it only needs the title views that bind has
        // just assigned.
        initView();

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");

        // The position in this array is the index that is stored as "groundId", so reordering or
        // removing entries changes which image a stored index refers to.
        mThumbIds = new Integer[]{
                R.mipmap.page_bg,
                R.mipmap.page_bg_2,
                R.mipmap.page_bg_3,
                R.mipmap.page_bg_4,
                R.mipmap.page_bg_5,
                R.mipmap.page_bg_6,
                R.mipmap.page_bg_7,
                R.mipmap.page_bg_8,
                R.mipmap.page_bg_9,
                R.mipmap.page_bg_10,
        };

        // With nothing stored, the default 0 is used, so the first image is the starting
        // selection. The stored value is turned into a string and parsed back into an int.
        ImageAdapter mAdapter = new ImageAdapter(this, mThumbIds,this,Integer.parseInt(sharedPreferencesHelper.getSharedPreference("groundId",0).toString()));
        updateThemeGridView.setAdapter(mAdapter);
    }

    private void initView() {
        updateThemeTitleName.setText("更换主题模式");
        updateThemeTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Bound to the shared title bar's back view; that view is its only case.
     */
    @OnClick({R.id.title_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void getBackGroundId(int groundId) {
        // groundId indexes mThumbIds, so it must be from 0 to 9. For example, 2 selects page_bg_3,
        // and any value outside that range throws ArrayIndexOutOfBoundsException.
        getWindow().setBackgroundDrawableResource(mThumbIds[groundId]);
        sharedPreferencesHelper.put("groundId",groundId);
    }
}
