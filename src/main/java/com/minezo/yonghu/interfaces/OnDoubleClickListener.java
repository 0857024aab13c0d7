/*
 * Receives a view's single and double clicks as two separate callbacks.
 */
package com.minezo.yonghu.interfaces;

import android.view.View;

public interface OnDoubleClickListener {
    void OnSingleClick(View v);
    void OnDoubleClick(View v);
}
