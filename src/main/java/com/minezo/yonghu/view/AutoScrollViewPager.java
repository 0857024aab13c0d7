/*
 * Drives page changes with a main-thread Handler: startAutoScroll posts scrollTask, which moves
 * one page and reposts itself every interval ms until stopAutoScroll removes it. isAutoScroll
 * records whether scrolling should run. A touch pauses it, and lifting the finger or reattaching
 * the view to a window restarts it after a full interval.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager that moves to the next page every interval ms, back to the first after the last;
 * a touch pauses it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll;
    private boolean stoppedByTouch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    /**
     * Starts scrolling, the first move after delayTimeInMills.
     */
    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Removing any pending task first keeps a single chain of posts, so repeated starts do not
        // speed up the scrolling.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Wrapping back to item 0 happens without animation, and with 0 or 1 pages nothing moves.
        // For example, with 3 pages, item 2 gives next = 3, so the call is setCurrentItem(0,
        // false).
        setCurrentItem(next >= count ? 0 : next, next < count);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            // stoppedByTouch marks that this touch, not the caller, paused scrolling, so only that
            // case resumes on ACTION_UP or ACTION_CANCEL.
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task stops the handler running while the view is off the window.
        // isAutoScroll is kept, so onAttachedToWindow can resume scrolling.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            startAutoScroll();
        }
    }
}
