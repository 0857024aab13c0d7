package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for form values that shows its hint while the text is empty.
 */
public class SmartHintTextView extends TextView {

    public SmartHintTextView(Context context) {
        super(context);
    }

    /**
     * The attrs constructor lets it be inflated from XML layouts.
     */
    public SmartHintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
