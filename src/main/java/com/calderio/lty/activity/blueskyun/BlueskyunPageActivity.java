/*
 * Shows a full-screen background image chosen by the "type" intent extra, beneath a transparent
 * title bar whose back area closes the screen.
 */
package com.calderio.lty.activity.blueskyun;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.CommonActivity;
import com.calderio.lty.control.ActivityCollector;

public class BlueskyunPageActivity extends CommonActivity {

    @BindView(R.id.title_bg)
    LinearLayout blueskyunTitleBg;
    @BindView(R.id.title_back)
    LinearLayout blueskyunTitleBack;
    @BindView(R.id.blueskyun_bg)
    ImageView blueSkyYunBg;

    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_blueskyun_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        //设置标沉浸式
        blueskyunTitleBg.setBackgroundColor(Color.TRANSPARENT);
        type = getIntent().getStringExtra("type");
        // Only the exact string "blueskyyun" picks the first image; a missing extra (null), any
        // other value or a different letter case falls back to yunpan_bg.
        if ("blueskyyun".equals(type)) {
            blueSkyYunBg.setImageResource(R.mipmap.blueskyyun_bg);
        } else {
            blueSkyYunBg.setImageResource(R.mipmap.yunpan_bg);
        }
        blueskyunTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
