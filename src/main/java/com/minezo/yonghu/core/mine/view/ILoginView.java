/*
 * Reports the login outcome: success with no data, or failure with a message.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface ILoginView extends IBaseView {

    void onLoginSuccess();

    void onLoginFailed(String message);
}
