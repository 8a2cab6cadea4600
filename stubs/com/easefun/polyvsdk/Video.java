// Polyv video SDK stand-in (not served here); its library: the folder or URL in system property polyv.library.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.listener.PolyvVideoVOLoadedListener;

import org.json.JSONObject;

import java.net.URL;
import java.util.*;

public class Video {

    private String vid;

    private JSONObject json;

    private long size;

    public static String url(String name) {
        return System.getProperty("polyv.library", "file:stubs/videos/") + name;
    }

    public static void loadVideo(String vid, PolyvVideoVOLoadedListener listener) {
        Video video = new Video();
        video.vid = vid;
        try (Scanner json = new Scanner(new URL(url(vid + ".json")).openStream())) {
            video.json = new JSONObject(json.useDelimiter("\\A").next());
            video.size = new URL(url(vid + ".mp4")).openConnection().getContentLengthLong();
        } catch (Exception e) {
            video = null;
        }
        listener.onloaded(video);
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDuration() {
        return json.optString("duration");
    }

    public List<Long> getFileSize() {
        return Collections.singletonList(size);
    }
}
