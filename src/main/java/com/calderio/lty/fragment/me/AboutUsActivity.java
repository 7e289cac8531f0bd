package com.calderio.lty.fragment.me;

import android.os.Bundle;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;

/**
 * About us: what the app is, with a way back.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.about_us_btn_back).setOnClickListener(v -> finish());
    }
}
