// Polyv SDK stand-in (see Video).
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.*;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.*;
import java.net.*;

public class PolyvDownloader {

    private String vid;

    private Handler main = new Handler(Looper.getMainLooper());

    private IPolyvDownloaderProgressListener listener;

    private volatile boolean downloading;

    PolyvDownloader(String vid) {
        this.vid = vid;
    }

    public static File file(String vid) {
        return new File(Environment.getExternalStorageDirectory(), "polyvdownload/" + vid + ".mp4");
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        if (!downloading) {
            downloading = true;
            new Thread(this::download).start();
        }
    }

    public void stop() {
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void deleteVideo() {
        stop();
        file(vid).delete();
    }

    private synchronized void download() {
        File file = file(vid);
        file.getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(Video.url(vid + ".mp4")).openConnection();
            long total = connection.getContentLengthLong(), current = file.length();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, true)) {
                in.skip(current);
                byte[] buffer = new byte[65536];
                for (int n; downloading && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    long done = current += n;
                    main.post(() -> listener.onDownload(done, total));
                }
            }
            if (downloading) {
                downloading = false;
                main.post(listener::onDownloadSuccess);
            }
        } catch (IOException e) {
            downloading = false;
            main.post(() -> listener.onDownloadFail(new PolyvDownloaderErrorReason()));
        }
    }
}
