/*
 * Shows the finished-exchange screen titled "兑换". Its back listener opens the main activity
 * instead of returning, errors show as a toast, and onIntegralOrderDetail only stores the order it
 * is given.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.view.IIntegralOrderDetailView;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.utils.GoUtils;

public class IntegralOrderFinishActivity extends BaseMVPActivity implements IIntegralOrderDetailView {

    IntegralOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_finish);
        ButterKnife.bind(this);
        initStatusBar(true);
        setTitle("兑换");
        // Replaces the default back handling with a listener that calls GoUtils.GoMainActivity
        // with this activity and 3.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMainActivity(activity,3);
            }
        });
    }

    @Override
    public void onError(int typeCode, String msg) {
        showToast(msg);
    }

    @Override
    public void onIntegralOrderDetail(IntegralOrderInfo orderInfo) {
      this.orderInfo=orderInfo;
    }
}
