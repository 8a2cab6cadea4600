// Polyv SDK stand-in (see Video).
package com.easefun.polyvsdk;

import java.util.*;

public class PolyvDownloaderManager {

    private static Map<String, PolyvDownloader> downloaders = new HashMap<>();

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        return downloaders.computeIfAbsent(vid + bitrate, key -> new PolyvDownloader(vid));
    }

    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        getPolyvDownloader(vid, bitrate);
        return downloaders.remove(vid + bitrate);
    }
}
