// Stand-in for GSYVideoPlayer VideoAllCallBack (player event callback; the stand-in player raises no events).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
