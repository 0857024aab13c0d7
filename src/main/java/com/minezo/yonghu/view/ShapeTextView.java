package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used as a count badge; UnreadMsgUtils sizes and fills it.
 */
public class ShapeTextView extends TextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    /**
     * The attrs constructor lets the badge be inflated from XML layouts.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
