/*
 * Flips through an adapter's row views every 3 seconds. Each change slides the current row up out
 * of view over 500ms while the next row slides in from below.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * ViewFlipper over an adapter's rows, each sliding up out of view as the next slides in.
 */
public class VerticalScrollLayout extends ViewFlipper {

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        // RELATIVE_TO_SELF fractions are in units of the view's own height. The incoming row
        // starts one height below and the outgoing row ends one height above.
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(500);
        return a;
    }

    /**
     * Builds every row once, with no convertView, so rows are not recycled.
     */
    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
