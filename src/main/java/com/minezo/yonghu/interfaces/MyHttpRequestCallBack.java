package com.minezo.yonghu.interfaces;

import com.minezo.yonghu.model.MyHttpInfo;

/**
 * Result callback for an HTTP request; failures arrive with the exception, a message and an error
 * code.
 */
public interface MyHttpRequestCallBack<T> {
    void onSuccess(MyHttpInfo info);

    /**
     * Callers that only implement the older two-argument form receive failures there.
     */
    default void onFailure(Exception e, String msg, int errorCode) {
        onFailure(e, msg);
    }

    default void onFailure(Exception e, String msg) {
    }
}
