package com.calderio.lty.control;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.PhotoViewPagerAdapter;
import com.calderio.lty.modle.CloudFile;

import java.util.Collections;

/**
 * Shows the photo of the "cloudFile" extra full screen, loaded from its URL; it zooms with a
 * pinch, and a tap closes it.
 */
public class PreviewPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        CloudFile cloudFile = (CloudFile) getIntent().getSerializableExtra("cloudFile");
        PhotoViewPagerAdapter adapter = new PhotoViewPagerAdapter(Collections.singletonList(cloudFile));
        adapter.setOnPhotoTapListener(position -> finish());
        ViewPager2 pager = findViewById(R.id.preview_picture_pager);
        pager.setAdapter(adapter);
    }
}
