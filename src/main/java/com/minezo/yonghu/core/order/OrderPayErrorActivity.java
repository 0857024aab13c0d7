/*
 * Handles a failed payment. The back button and the order button both run goError, which reads
 * payCategory from the intent to pick where to go next. Category 4 opens the main screen with
 * argument 0, categories 10, 6 and 7 open nothing, and any other value, including the default 0,
 * uses argument 3. Every path then closes this screen.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

public class OrderPayErrorActivity extends BaseMVPActivity implements View.OnClickListener {
    /**
     * Both defaults are kept when the intent lacks these extras.
     */
    String orderNo = "";
    int payCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_error);
        if (getIntent().hasExtra("payCategory")) {
            payCategory = getIntent().getIntExtra("payCategory", 0);
        }
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }
        __bindClicks();
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goError();
            }
        });
        setTitle(" ");
    }

    private void __bindClicks() {
        findViewById(R.id.aope_order_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aope_order_tv:
                goError();
                break;
        }

    }

    private void goError() {
        LogUtils.e("goError 失败 " + payCategory);
        switch (payCategory) {
            case 4:
                GoUtils.GoMainActivity(activity, 0);
                break;
            case 10:
            case 6:
            case 7:
                break;
            default:
                GoUtils.GoMainActivity(activity, 3);
                break;
        }
        // Runs after every branch, including 10, 6 and 7, which navigate nowhere.
        activity.finish();
    }
}
