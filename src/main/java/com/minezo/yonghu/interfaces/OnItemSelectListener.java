/*
 * Reports one selected item of type T to the listener.
 */
package com.minezo.yonghu.interfaces;

public interface OnItemSelectListener<T> {
    void onItemSelect(T bean);
}
