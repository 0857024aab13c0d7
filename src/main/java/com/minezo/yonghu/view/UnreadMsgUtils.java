/*
 * Shows an unread count on a ShapeTextView badge, always with 10sp text and a fixed 18dp height.
 */
package com.minezo.yonghu.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an unread count on a badge: hidden for 0 or less, "99+" above 99, a small dot size for
 * one digit.
 */
public class UnreadMsgUtils {

    public static void show(ShapeTextView msgView, int num) {
        if (msgView == null) {
            return;
        }
        // Zero or a negative count hides the badge completely.
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        float density = msgView.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // A single digit gets a fixed 18dp width. Larger counts wrap their text with 6dp side
        // padding.
        if (num < 10) {
            if (lp != null) {
                lp.width = (int) (18 * density);
            }
            msgView.setText(String.valueOf(num));
        } else {
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            msgView.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
            // For example, 150 displays as "99+" and 42 displays as "42".
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        }
        // Without layout params only the text, padding and visibility change, and the size is left
        // alone.
        if (lp != null) {
            lp.height = (int) (18 * density);
            msgView.setLayoutParams(lp);
        }
    }
}
