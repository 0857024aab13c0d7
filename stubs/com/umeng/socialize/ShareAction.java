// Stand-in for Umeng share SDK's ShareAction.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share SDK's ShareAction: keeps what it is given (last share in
 * ShareAction.last) and reports asynchronously on the main looper: onStart, then onResult when the
 * platform's app is installed, else onError.
 */
public class ShareAction {
    /** The last share started, for tests. */
    public static ShareAction last;

    private final Activity activity;
    public String text;
    public BaseMediaObject media;
    public SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction withMedia(UMImage image) { media = image; return this; }
    public ShareAction withMedia(UMWeb web) { media = web; return this; }
    public ShareAction withMedia(UMMin min) { media = min; return this; }
    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        last = this;
        final boolean installed = platform != null && UMShareAPI.installed(activity, platform);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                if (installed) callback.onResult(platform);
                else callback.onError(platform, new Throwable("2008 没有安装应用"));
            }
        });
    }
}
