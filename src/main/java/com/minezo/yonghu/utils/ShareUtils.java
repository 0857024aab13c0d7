/*
 * Shares a web page card straight to WeChat friends through the Umeng share SDK, with no chooser
 * shown. A UMWeb is built from the ShareInfo's url, title, thumbnail and description, and the
 * result is reported to the given listener.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;

import com.minezo.yonghu.model.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */
public class ShareUtils {

    /**
     * 网页分享给微信好友（不弹面板）
     */
    public static void shareWxWeb(Activity activity, ShareInfo shareInfo, UMShareListener listener) {
        // A null ShareInfo returns silently, and the listener is never called.
        if (shareInfo == null) {
            return;
        }
        UMWeb web = new UMWeb(shareInfo.getShareUrl());
        web.setTitle(shareInfo.getTitle());
        web.setThumb(new UMImage(activity, shareInfo.getSharePic()));
        web.setDescription(shareInfo.getContent());
        new ShareAction(activity)
                .withText(shareInfo.getTitle())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
