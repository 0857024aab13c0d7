/*
 * Callbacks delivering combo info and the result of a combo check, either success or a message
 * with a code.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ComboInfo;

public interface IComboView extends IBaseView{
    void onGetComboInfo(ComboInfo comboInfo);
    void onGetComboCheckSuccess();
    void onGetComboCheckError(String message,int code);
}
