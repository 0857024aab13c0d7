package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.LabelInfo;

import java.util.List;

/**
 * Reports the result of a distance check for an address.
 */
public interface ICheckDistanceView extends IBaseView {
    /**
     * Receives the checked address together with the result code.
     */
    default void onCheckDistanceResult6(int code, AddressInfo address) {}

    /**
     * Result of checkDistance(OrderInfo): whether the address is out of the zone, with the
     * server's message and link when it sends them.
     */
    default void onCheckDistanceResult(boolean isOut, String msg, String url) {}

    /**
     * Remark labels offered on the booking form.
     */
    default void onGetLabels(List<LabelInfo> list) {}
}
