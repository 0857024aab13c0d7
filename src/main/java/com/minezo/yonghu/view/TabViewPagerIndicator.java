/*
 * Builds equal-width text tabs and draws a 2dp underline across the bottom of one tab. Every tab
 * shares the caller's click listener and stores its position as its tag. tabSelected sets the
 * colours and selected state, and scrollto only moves the underline. A caller therefore calls both
 * to keep them in step, and setTitles does so for tab 0.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.CommonUtils;

/**
 * Equal-width tabs with an underline; each tab's tag is its position, tabSelected colours the
 * chosen one and scrollto moves the underline under it.
 */
public class TabViewPagerIndicator extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the tab that gets the underline. It is drawn only while it is below the child
     * count.
     */
    private int lineIndex;

    public TabViewPagerIndicator(Context context) {
        this(context, null);
    }

    public TabViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(CommonUtils.getColor(R.color.color_green));
    }

    public void setTitles(String[] titles, OnClickListener listener) {
        removeAllViews();
        for (int i = 0; titles != null && i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            // One listener for all tabs. The caller reads the clicked tab's position from its tag.
            tv.setOnClickListener(listener);
            addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabSelected(0);
        scrollto(0);
    }

    public void tabSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == index);
            tv.setTextColor(CommonUtils.getColor(i == index ? R.color.color_green : R.color.color_333333));
        }
    }

    public void scrollto(int index) {
        lineIndex = index;
        // Only asks for a redraw. The underline is drawn in dispatchDraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the line appears on top of the tabs.
        super.dispatchDraw(canvas);
        if (lineIndex < getChildCount()) {
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            android.view.View tab = getChildAt(lineIndex);
            // Runs from the tab's left edge to its right edge and rises lineHeight from the
            // bottom, which is 2dp, for example 6px at density 3.
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }
}
