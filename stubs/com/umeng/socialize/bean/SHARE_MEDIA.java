// Stand-in for Umeng share SDK's SHARE_MEDIA (platforms).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three platforms in this stub; the real enum lists many more.
     */
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), MORE(null);

    /** The package of the app that carries the share, or null for the system share sheet. */
    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
