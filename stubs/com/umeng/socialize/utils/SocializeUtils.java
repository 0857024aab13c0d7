// Stand-in for Umeng share SDK's SocializeUtils (dialog helpers).
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) dialog.show();
        } catch (Exception ignored) {
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
