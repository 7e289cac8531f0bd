/*
 * Plays one audio source named by the launching intent with MediaPlayer, and shows its position in
 * a seek bar and two time labels. onCreate wires the views, sets the data source and prepares the
 * player asynchronously. Once the player is prepared, playback starts and setupSeekBar installs a
 * refresh loop that runs once per second, plus a listener that seeks when the user drags.
 * updateSeekBar is the shared refresh step, used both by that loop and by seeks, and it also
 * switches the button icon back to play when playback has stopped. onDestroy releases the player
 * and clears every pending handler callback, which ends the loop.
 */
package com.calderio.lty.control;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.util.CommonUtils;

import java.io.IOException;

public class AudioPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate and set to null in onDestroy after release; updateSeekBar checks for
     * that null.
     */
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private String fileName;
    /**
     * Created on the main thread in onCreate; it carries the self-reposting refresh runnable.
     */
    private Handler handler;
    private AppCompatSeekBar seekBar;
    private TextView durationTextView, timeDisplay, audioPlayFileName, audioTitleName;
    private ImageView audioPlayBtn;
    private LinearLayout audioTitleBg, audioPlayBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_view_layout);

        mediaPlayer = new MediaPlayer();
        seekBar = findViewById(R.id.seek_bar);
        timeDisplay = findViewById(R.id.text_view_progress);
        durationTextView = findViewById(R.id.text_view_duration);
        audioPlayBtn = findViewById(R.id.button_play_toggle);
        audioPlayFileName = findViewById(R.id.text_view_name);
        audioPlayBack = findViewById(R.id.title_back);
        audioPlayBack.setOnClickListener(this);
        audioTitleBg = findViewById(R.id.title_bg);
        audioTitleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        audioTitleName = findViewById(R.id.title_name);
        audioTitleName.setText("音乐");
        handler = new Handler();

        // audioUrl goes straight to setDataSource. An IOException there shows a toast with the
        // message and leaves the player unprepared, so no playback or seek bar setup follows.
        audioUrl = getIntent().getStringExtra("audioUrl");
        fileName = getIntent().getStringExtra("fileName");
        audioPlayFileName.setText(fileName);

        try{
            mediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once, so starting playback, the stop icon and the seek bar
            // setup all wait for onPrepared, when the duration is known.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    audioPlayBtn.setImageResource(R.mipmap.audio_player_stop_btn);
                    setupSeekBar();
                }
            });
        }catch (IOException e){
            CommonUtils.toastShow(this, "播放失败："+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Seek bar units are milliseconds: max is the track duration and progress is the current
     * position, so a 3-minute track gives a max of 180000.
     */
    private void setupSeekBar(){
        seekBar.setMax(mediaPlayer.getDuration());

        updateSeekBar();

        // The runnable reposts itself every 1000 ms, so the loop keeps running until onDestroy
        // removes all callbacks from handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               updateSeekBar();
               handler.postDelayed(this, 1000);
            }
        }, 1000);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateSeekBar report fromUser as false, so only real
                // drags call seekTo; without this check every refresh would seek to where the
                // player already is.
                if (fromUser){
                    mediaPlayer.seekTo(progress);
                    updateSeekBar();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Both labels are rebuilt from the player on each call, and the right-hand label shows the
     * full duration rather than the time left.
     */
    private void updateSeekBar(){
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(currentPosition);

            String elapsedTime = createTimeLabel(currentPosition);
            String remainingTime = createTimeLabel(mediaPlayer.getDuration());

            timeDisplay.setText(elapsedTime);
            durationTextView.setText(remainingTime);
            // Covers both a pause and the natural end of the track, which is how the icon returns
            // to play after the track finishes.
            if (!mediaPlayer.isPlaying()){
                audioPlayBtn.setImageResource(R.mipmap.audio_player_play_btn);
            }
        }
    }

    /**
     * Converts milliseconds to m:ss with integer division and pads seconds below 10. For example,
     * 65000 gives 1:05 and 3723000 gives 62:03, since minutes never roll over into hours.
     */
    private String createTimeLabel(int time){
        int minutes = time / 1000 / 60;
        int seconds = time / 1000 % 60;
        String timeLabel = minutes + ":";
        if (seconds < 10) timeLabel += "0";
        timeLabel += seconds;
        return timeLabel;
    }

    /**
     * Toggles between pause and start and keeps the icon in step: the stop image while playing,
     * the play image while paused.
     */
    public void onPlayButtonClick(View view){
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            audioPlayBtn.setImageResource(R.mipmap.audio_player_play_btn);
        }else{
            mediaPlayer.start();
            audioPlayBtn.setImageResource(R.mipmap.audio_player_stop_btn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Removing callbacks with a null token clears them all, which stops the self-reposting
        // refresh runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_back) {
            finish();
        }
    }
}
