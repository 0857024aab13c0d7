/*
 * Callback through which a view receives one MallExpressInfo detail record.
 */
package com.minezo.yonghu.core.mall.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.MallExpressInfo;

public interface IMallExpressDetailView extends IBaseView {

    void onGetExpressDetail(MallExpressInfo info);

}
