/*
 * Callbacks for profile editing: the type of field changed and its new value, the list of user
 * labels as UserHealthInfo, and reloaded CustomerInfo.
 */
package com.minezo.yonghu.core.mine.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.UserHealthInfo;

import java.util.List;

public interface IUserInfoEditView extends IBaseView {

    void onEditUserInfo(int type, String value);

    void onGetUserLabelList(List<UserHealthInfo> userHealthInfoList);

    void onLoadUserData(CustomerInfo customerInfo);
}
