/*
 * Receives the loaded CustomerInfo for display on a user data screen.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CustomerInfo;

public interface IUserDataView extends IBaseView {

    void onLoadUserData(CustomerInfo customerInfo);
}
