package com.minezo.yonghu.core.common.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface ICommonWebviewView extends IBaseView {
    /**
     * Receives an empty string when the token request fails the status check.
     */
    void onGetAccessToken(String token);

    void onShareComplete();

    /**
     * Called after the page's notice has been praised.
     */
    default void onOptionComplete(int type) {
    }
}
