// Stand-in for GSYVideoPlayer GSYVideoManager (global player settings; the stand-in plays no media).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** No player ever plays, so there is nothing to release. */
    public static void releaseAllVideos() {
    }
}
