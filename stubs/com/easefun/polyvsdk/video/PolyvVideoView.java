// Polyv SDK stand-in (see Video), a renderer stand-in.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.easefun.polyvsdk.*;

import java.io.File;

public class PolyvVideoView extends VideoView {

    public PolyvVideoView(Context context) {
        super(context);
    }

    public void setVid(String vid) {
        File file = PolyvDownloader.file(vid);
        setVideoURI(file.exists() ? Uri.fromFile(file) : Uri.parse(Video.url(vid + ".mp4")));
    }
}
