package com.calderio.lty.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;

/**
 * The camera button's screen: asks for a photo or a video and opens that capture.
 */
public class TakePhotoAndVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme)
                .setItems(new CharSequence[]{"拍照", "拍摄"}, (dialog, which) ->
                        startActivity(new Intent(this, which == 0 ? TakePhotoActivity.class : TakeVideoActivity.class)))
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
