/*
 * Plays one video in a window-filling PolyvVideoView: the activity registers with AppUtils, shows
 * the view, then sets the video id from the intent extra "val" and starts playback.
 */
package com.bralatra.www;

import android.app.Activity;
import android.os.Bundle;

import com.bralatra.www.utilcode.util.AppUtils;
import com.easefun.polyvsdk.video.PolyvVideoView;

public class PolyvPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
        PolyvVideoView videoView = new PolyvVideoView(this);
        setContentView(videoView);
        videoView.setVid(getIntent().getStringExtra("val"));
        videoView.start();
    }
}
