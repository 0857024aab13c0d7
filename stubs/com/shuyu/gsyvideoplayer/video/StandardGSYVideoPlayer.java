// Stand-in for GSYVideoPlayer StandardGSYVideoPlayer (a plain view holding the url, title, thumb and seek position; no media playback).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Nothing is ever played, so the settings stored below change nothing that is shown; the real
 * player uses them for its controls, its thumbnail and its playback.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private String url;
    private String title;
    private boolean cacheWithPlay;
    private long seekOnStart;
    private boolean thumbPlay;
    private boolean touchWidgetFull = true;
    private int enlargeImageRes;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        return true;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        touchWidgetFull = isTouchWigetFull;
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /**
     * The callback is only stored and never called here, while the real player calls it on its
     * playback events.
     */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    /** Never playing: the stand-in plays no media. */
    public boolean isInPlayingState() {
        return false;
    }

    /** Nothing plays, so the position is where playback would start. */
    public long getCurrentPositionWhenPlaying() {
        return seekOnStart;
    }

    /**
     * This does nothing, while the real player pauses its playback.
     */
    public void onVideoPause() {
    }
}
