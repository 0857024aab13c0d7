/*
 * Callback through which an authorization check reports its result code, token, name, phone and
 * message.
 */
package com.minezo.yonghu.core.aj.view;

import com.minezo.yonghu.utils.NetUtils;

public interface IAjCheckAuthView extends NetUtils.MyHttpLoadView {
    void onGetUserAuth(int code, String token, String name, String phone,String msg);
}
