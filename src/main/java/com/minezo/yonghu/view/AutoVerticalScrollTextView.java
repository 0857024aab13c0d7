/*
 * Cycles through a string array with a main-thread Handler. startScroll posts the next task, which
 * every INTERVAL ms advances curIndex, wrapping to 0 after the last string, and shows the new
 * string with a slide-up animation. setStrings resets the view to the first string, and detaching
 * from the window removes the pending task.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * TextView that shows its strings one after another, each sliding in from below every few
 * seconds; getCurIndex() is the one shown.
 */
public class AutoVerticalScrollTextView extends TextView {
    private static final long INTERVAL = 3000;
    private String[] strings = new String[0];
    private int curIndex;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one string there is nothing to cycle, but the task still reposts
            // itself, so strings set later start rotating.
            if (strings.length > 1) {
                curIndex = (curIndex + 1) % strings.length;
                show();
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrings(String[] strings) {
        this.strings = strings == null ? new String[0] : strings;
        curIndex = 0;
        if (this.strings.length > 0) {
            setText(this.strings[0]);
        }
    }

    public void startScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public int getCurIndex() {
        return curIndex;
    }

    private void show() {
        setText(strings[curIndex]);
        // The translation starts one view height below and ends at 0, sliding the new text up into
        // place over 300 ms.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
