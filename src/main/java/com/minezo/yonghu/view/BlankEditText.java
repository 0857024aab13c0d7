package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for codes typed with spaces: getRealText() is the text without any whitespace.
 */
public class BlankEditText extends EditText {

    public BlankEditText(Context context) {
        super(context);
    }

    public BlankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRealText() {
        // \s removes spaces, tabs and line breaks anywhere, so "12 34\n5" becomes "12345". With no
        // text the result is "".
        return getText() == null ? "" : getText().toString().replaceAll("\\s", "");
    }
}
