/*
 * Decides for each drag whether the NestedScrollView may intercept it. The down position is saved,
 * and each later move is compared with it. A drag that has moved more sideways than vertically,
 * and beyond the touch slop, is left to the child.
 */
package com.minezo.yonghu.view.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that takes only vertical drags, leaving sideways drags to children such as
 * banners and pagers.
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private final int touchSlop;
    private float downX, downY;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Example with a slop of 8: a move of dx 20, dy 5 returns false here; dx 5, dy 20
                // falls through to the normal scroll handling.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
