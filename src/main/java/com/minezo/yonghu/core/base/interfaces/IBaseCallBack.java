/*
 * Callback contract for showing a short text message to the user.
 */
package com.minezo.yonghu.core.base.interfaces;

public interface IBaseCallBack {

    void showToast(String message);
}
