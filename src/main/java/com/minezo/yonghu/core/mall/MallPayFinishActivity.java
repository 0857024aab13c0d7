/*
 * Shows the page after a mall payment by passing the intent's "orderId" and "orderNo" extras to
 * MallPayFinishFragment, which displays them.
 */
package com.minezo.yonghu.core.mall;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallPayFinishFragment;

public class MallPayFinishActivity extends BaseFragmentListActivity {
    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        // A single space keeps the title bar blank.
        setTitle(" ");
        String orderId = getIntent().getStringExtra("orderId");
        String orderNo = getIntent().getStringExtra("orderNo");

        return MallPayFinishFragment.newInstance(orderId, orderNo);
    }
}
