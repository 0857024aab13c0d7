/*
 * View callback delivering a single amount value as a String.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;

public interface IOrderZhuliView extends IBaseView {

    void OnGetZhuliInfo(String amount);
}
