/*
 * Opens a screen that only shows the activity_vlc_player layout. onDestroy adds nothing beyond the
 * superclass call.
 */
package com.calderio.lty.fragment.me;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calderio.lty.R;

public class VlcPlayerActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vlc_player);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
