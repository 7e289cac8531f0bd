/*
 * Shows the activity_with_draw layout as a static screen whose only action is a back button that
 * finishes it; WalletActivity opens it from its with-draw info view.
 */
package com.calderio.lty.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.with_draw_btn_back)
    ImageView withDrawTitleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        // Binding must run before initView, which attaches the listener to the bound back button.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        withDrawTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.with_draw_btn_back:
                finish();
                break;
        }
    }
}
