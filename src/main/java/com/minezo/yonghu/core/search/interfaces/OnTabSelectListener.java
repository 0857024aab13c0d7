/*
 * Single-method callback that receives the selected tab position as an int.
 */
package com.minezo.yonghu.core.search.interfaces;

public interface OnTabSelectListener {
    void onTabSelect(int position);
}
