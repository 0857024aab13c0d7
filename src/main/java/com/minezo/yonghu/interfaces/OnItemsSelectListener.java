/*
 * Reports a selection given as three int option values together.
 */
package com.minezo.yonghu.interfaces;

public interface OnItemsSelectListener {
    void onItemSelect(int options1, int option2, int options3);
}
