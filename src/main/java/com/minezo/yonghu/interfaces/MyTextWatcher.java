/*
 * Lets implementers override only afterTextChanged; the other two TextWatcher callbacks default to
 * doing nothing.
 */
package com.minezo.yonghu.interfaces;

import android.text.TextWatcher;

public interface MyTextWatcher extends TextWatcher{
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
