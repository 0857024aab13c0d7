// Stand-in for NetEase quick login's UnifyUiConfig (the one-tap page look; kept, not drawn).
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {
    public static class Builder {
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
