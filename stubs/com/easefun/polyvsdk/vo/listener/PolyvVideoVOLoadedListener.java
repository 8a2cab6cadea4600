// Polyv SDK stand-in (see Video).
package com.easefun.polyvsdk.vo.listener;

import com.easefun.polyvsdk.Video;

public interface PolyvVideoVOLoadedListener {

    void onloaded(Video video);
}
