/*
 * Plays the URL from the "VideoURL" extra in a full-screen VideoView with the standard media
 * controls, starting at once.
 */
package com.mivebex.goodnesstv.helperclass;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the stream given in the "VideoURL" extra full screen.
 */
public class VideoViewPlayer extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // The extra must be present, because Uri.parse throws NullPointerException on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VideoURL")));
        videoView.start();
    }
}
