/*
 * Streams the given video URL in a VideoView with a MediaController, and pauses it when the screen
 * leaves the foreground.
 */
package com.calderio.lty.control;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;

/**
 * Plays the video at the "videoUrl" extra, streamed from the server, with the standard controls.
 */
public class VideoPlayerActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ((TextView) findViewById(R.id.title_name)).setText("视频");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.video_player_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Starts playback as soon as the stream is prepared, without waiting for a tap on the
        // controls.
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the video from playing on after the user leaves the screen.
        videoView.pause();
    }
}
