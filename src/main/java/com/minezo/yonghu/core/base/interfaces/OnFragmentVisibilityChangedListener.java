/*
 * Single callback that reports a fragment visibility change as a boolean.
 */
package com.minezo.yonghu.core.base.interfaces;

public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean visibility);
}
