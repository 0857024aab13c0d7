/*
 * Forwards a click to onSingleClick only if more than 800 ms have passed since this listener last
 * forwarded one.
 */
package com.dorbebex.updater.upsdk.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    // Minimum interval between two handled clicks, in milliseconds
    public static final int DEBOUNCE_INTERVAL_MS = 800;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Math.abs also lets a click through when the wall clock has jumped backward by more than
        // 800 ms.
        if (Math.abs(currentTime - lastClickTime) > DEBOUNCE_INTERVAL_MS) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
