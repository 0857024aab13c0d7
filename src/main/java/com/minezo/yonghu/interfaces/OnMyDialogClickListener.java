/*
 * Receives a dialog's confirm and cancel clicks, each with the clicked view.
 */
package com.minezo.yonghu.interfaces;

import android.view.View;

public interface OnMyDialogClickListener {
    void doOK(View v);
    void doCancel(View v);
}
