package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.core.base.view.IBaseView;

/**
 * Callback for the user authorization check; code, token, name, phone and msg arrive together in
 * one call.
 */
public interface IAjCheckAuthView extends IBaseView {
    void onGetUserAuth(int code, String token, String name, String phone,String msg);
}
