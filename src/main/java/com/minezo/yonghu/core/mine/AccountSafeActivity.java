/*
 * Shows the account and security screen with the signed-in user's mobile number partly masked, and
 * two rows that open the change-mobile screen and the log-out screen. The number is filled in only
 * when AccountInfo reports a login; otherwise the text view keeps its layout value.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.utils.GoUtils;

public class AccountSafeActivity extends BaseMVPActivity implements View.OnClickListener{
    TextView asMobileTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        __bindViews();
        __bindClicks();
        initViews();
    }

    private void __bindClicks() {
        findViewById(R.id.st_mobile_rl).setOnClickListener(this);
        findViewById(R.id.st_delete_rl).setOnClickListener(this);
    }

    private void __bindViews() {
        asMobileTv = (TextView) findViewById(R.id.as_mobile_tv);
    }

    private void initViews() {
        setTitle("账户与安全");
        initGoBack();

        // Both branches read the number from the AccountInfo singleton.
        if (AccountInfo.getInstance().isLogin(activity)) {
            String s = null;
            CustomerInfo bean = AccountInfo.getInstance();
            if (!TextUtils.isEmpty(bean.getMobile())) {
                s = bean.getMobile();
            } else {
                s = AccountInfo.getInstance().getMobile();
            }
            try {
                // Masking keeps the first three and everything from index 7 on, for example
                // 12345678901 becomes 123****8901. A shorter or null value throws, the exception
                // is caught, and the unmasked value is shown.
                s = s.substring(0, 3) +"****"+ s.substring(7);
            } catch (Exception e) {
                e.printStackTrace();
            }
            asMobileTv.setText(s);

        }
    }

    @Override
    public void onError(int errno, String msg) {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than these two rows are ignored.
        switch (v.getId()) {
            case R.id.st_mobile_rl:
                GoUtils.GoChangeMobileActivity(activity);
                break;
            case R.id.st_delete_rl:
                GoUtils.GoLogOutActivity(activity);
                break;
        }
    }
}
