/*
 * A ViewPager that lets the user drag past the first page toward LEFT or past the last page toward
 * RIGHT, showing the view set for that side. setRefreshView adds those views as extra children,
 * and onMeasure and onLayout place them just outside the strip of pages. onTouchEvent picks a side
 * on the first qualifying move and adds up the finger distance in stretch. It scrolls the pages
 * half that far and reports each step to the listener. On release it snaps back to baseScrollX,
 * calls onRefresh and then onRelease, and sends the pager a cancel so its own drag ends.
 */
package com.minezo.yonghu.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be pulled past its first page (LEFT) or its last page (RIGHT), showing the
 * refresh view set for that side. The listener hears the pull distance while dragging and, on
 * release, onRefresh with the final distance and then onRelease; the pager then springs back.
 */
public class StretchPager extends ViewPager {
    /**
     * Values of direction and the side given to the listener; a direction of 0 means no pull is
     * under way.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 16;

    private View leftView, rightView;
    private OnStretchListener listener;
    private int direction;
    /**
     * Finger distance of the current pull in pixels; it stays above 0 while direction is set and
     * returns to 0 on DOWN, on release, and when the finger comes back past the start.
     */
    private int stretch;
    /**
     * Scroll position at the start of the pull, restored when the pull shrinks to nothing and on
     * release.
     */
    private int baseScrollX;
    private float lastX;

    public StretchPager(Context context) {
        super(context);
    }

    public StretchPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStretchListener(OnStretchListener listener) {
        this.listener = listener;
    }

    public void setRefreshView(View left, View right) {
        // The old views are removed first, so a second call doesn't leave the earlier views as
        // children.
        if (leftView != null) removeView(leftView);
        if (rightView != null) removeView(rightView);
        leftView = left;
        rightView = right;
        // Not pages: the pager neither measures nor places them, onMeasure/onLayout below do.
        if (left != null) addView(left, new ViewPager.LayoutParams());
        if (right != null) addView(right, new ViewPager.LayoutParams());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The views get the pager's exact height but an unspecified width, so each takes the width
        // it asks for.
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftView != null) leftView.measure(w, h);
        if (rightView != null) rightView.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (leftView != null) {
            // The left view ends at x 0, so it shows only while scrollX is negative, which the
            // LEFT pull causes.
            leftView.layout(-leftView.getMeasuredWidth(), 0, 0, b - t);
        }
        if (rightView != null) {
            // Right edge of the last page, e.g. 3 pages of width 1080 with margin 20 give 3 * 1100
            // - 20 = 3280; the last page starts at 2200 and ends there. With no adapter, count is
            // 0 and x is minus the margin.
            int x = count * (width + getPageMargin()) - getPageMargin();
            rightView.layout(x, 0, x + rightView.getMeasuredWidth(), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Resetting here as well matters when a child takes the DOWN: onTouchEvent then never sees
        // it, and later moves would be measured from a stale lastX.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            direction = 0;
            stretch = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                direction = 0;
                stretch = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                lastX = x;
                // A side is chosen only while none is set and the adapter has pages; a right move
                // on the first page at scrollX <= 0 picks LEFT, and a left move on the last page
                // scrolled to its end picks RIGHT.
                if (direction == 0 && count > 0) {
                    int lastPageX = (count - 1) * (getWidth() + getPageMargin());
                    if (dx > 0 && getCurrentItem() == 0 && getScrollX() <= 0 && leftView != null) {
                        direction = LEFT;
                    } else if (dx < 0 && getCurrentItem() == count - 1 && getScrollX() >= lastPageX && rightView != null) {
                        direction = RIGHT;
                    }
                    // Stored on every move until a pull starts, so it holds the position from just
                    // before the pull began.
                    baseScrollX = getScrollX();
                }
                if (direction != 0) {
                    // For RIGHT the finger moves left, so dx is negated and both sides grow
                    // stretch with positive numbers.
                    stretch += (int) (direction == LEFT ? dx : -dx);
                    // Once the finger returns past where the pull began, the pull ends and later
                    // moves go back to ViewPager.
                    if (stretch <= 0) {
                        stretch = 0;
                        direction = 0;
                        scrollTo(baseScrollX, 0);
                        break;
                    }
                    // The pull moves the pages half as far as the finger.
                    scrollTo(baseScrollX + (direction == LEFT ? -stretch : stretch) / 2, 0);
                    // With LEFT and a stretch of 100, the pages sit at baseScrollX - 50, but the
                    // listener gets the full 100.
                    if (listener != null) listener.onScrolled(direction, stretch);
                    // Returning without calling super keeps ViewPager from dragging the pages as
                    // well during the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0) {
                    // Copied before the fields are reset, so the callbacks get the values of the
                    // pull that just ended.
                    int side = direction;
                    int distance = stretch;
                    direction = 0;
                    stretch = 0;
                    // The snap back has no animation; the pages jump straight to where the pull
                    // began.
                    scrollTo(baseScrollX, 0);
                    if (listener != null) {
                        listener.onRefresh(side, distance);
                        listener.onRelease(side);
                    }
                    // Lets the pager end its own drag and settle on the current page.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // The copy from obtain is changed instead of ev, and it is recycled once super
                    // has seen it.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
