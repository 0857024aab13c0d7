/*
 * Lets the whole vertical stack scroll by up to the top view's height. The pager is forced to the
 * full height below the indicator. Touch interception decides when a vertical drag moves this
 * layout instead of the page inside the pager. The overridden scrollTo clamps every scroll,
 * because View.scrollBy also goes through it, and fires the hidden listener when the top view
 * becomes fully hidden or visible again.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.minezo.yonghu.R;

/**
 * Vertical layout of a top view, an indicator and a pager (ids id_stickynavlayout_topview,
 * _indicator, _viewpager): dragging up first scrolls the top view away until the indicator sticks
 * at the top, dragging down brings it back once the page's inner list
 * (id_stickynavlayout_innerscrollview) is at its top.
 */
public class StickyNavLayout extends LinearLayout {
    private View topView, indicator;
    private ViewPager viewPager;
    /**
     * Maximum scroll, taken from the top view's measured height on each size change.
     */
    private int topViewHeight;
    /**
     * True while scrolled by exactly topViewHeight. It is updated only in scrollTo.
     */
    private boolean topHidden;
    private onTopViewHidden topViewHiddenListener;
    private final int touchSlop;
    private float lastY, downY;

    public interface onTopViewHidden {
        void onHidden(boolean isHidden);
    }

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTopViewHiddenListener(onTopViewHidden listener) {
        topViewHiddenListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null) {
            // The pager takes the whole height below the indicator, so it fills the view once the
            // top view has scrolled away.
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            int h = getMeasuredHeight() - (indicator == null ? 0 : indicator.getMeasuredHeight());
            if (lp.height != h) {
                lp.height = h;
                // Measures a second time only when the pager's height had to change, so that the
                // new height takes effect in this pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Falls back to 0 without a top view, which leaves nothing to scroll and never reports
        // hidden.
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                // Steals the drag once it passes the touch slop, in two cases. One is an upward
                // drag while the top view still shows. The other is a downward drag while this
                // layout is scrolled and the current page's inner list is at its top.
                if (Math.abs(dy) > touchSlop && ((!topHidden && dy < 0) || (dy > 0 && getScrollY() > 0 && innerAtTop()))) {
                    // Resets lastY so onTouchEvent scrolls from the point of interception and does
                    // not jump by the slop distance.
                    lastY = y;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Claims the gesture so the following moves are delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY - y positive and scrolls the content up. For
                // example, with topViewHeight 400 and scrollY 350, a move of 80px asks for 430,
                // which is clamped to 400.
                scrollBy(0, (int) (lastY - y));
                lastY = y;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean innerAtTop() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return true;
        }
        // Searches the pager's attached pages, because the pager keeps neighbouring pages as
        // children as well.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // The page on screen is the one whose left edge is at the pager's scroll position.
            if (page.getLeft() == viewPager.getScrollX()) {
                View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
                View target = inner != null ? inner : page;
                // canScrollVertically(-1) is false when the view cannot scroll further up, meaning
                // it is at its top.
                return !target.canScrollVertically(-1);
            }
        }
        // If no page matches the scroll position, the inner list is treated as being at its top.
        return true;
    }

    public void scrollToTopViewHeight() {
        scrollTo(0, topViewHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Holds every scroll, including those from scrollBy, between 0 and topViewHeight.
        y = Math.max(0, Math.min(topViewHeight, y));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        boolean hidden = y == topViewHeight && topViewHeight > 0;
        if (hidden != topHidden) {
            topHidden = hidden;
            // Fires only on a change of state, not on every scroll.
            if (topViewHiddenListener != null) topViewHiddenListener.onHidden(hidden);
        }
    }
}
