/*
 * Shows the account balance and a list of money records, both read from the AccountInfo singleton.
 * On create, views are bound, the title-bar buttons and recharge link are set up, the adapter gets
 * the singleton's current list, and an account request is sent. Its success fills the singleton,
 * and setData then reads the balance and list back into the views. Back either just finishes or,
 * when this is the only activity in the task, opens the main activity first.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.AccountAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.TreeMap;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.account_gorecharge_lv)
    TextView account_gorecharge_lv;
    @BindView(R.id.account_yue_lv)
    TextView account_yue_lv;
    @BindView(R.id.account_detail_lv)
    RecyclerView account_detail_lv;
    AccountAdapter adapter;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.my_account_layout);
        // Binding must follow setContentView, since it looks the views up in the inflated layout.
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        initGoBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When AppUtils counts one activity in the task, the main activity is started
                // before this one finishes; otherwise back only finishes.
                if (AppUtils.getTaskActivityCount(activity) == 1) {
                    GoUtils.GoMainActivity(activity, 3, false);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });
        initRightImg(R.drawable.my_nav_right_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "http://help.example/index2.php?module=Core&method=introduce&type=2";
                String title = "余额说明";
                GoUtils.goActiveWebVewActivity(activity, url, title);
            }
        });
        setTitle(R.string.account_title);
        account_gorecharge_lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoUtils.GoRechargeActivity(activity);
            }
        });
        // Starts with whatever list the singleton already holds, so that data shows until the
        // request returns.
        adapter = new AccountAdapter(AccountInfo.getInstance().getMoneyList());
        account_detail_lv.setLayoutManager(new LinearLayoutManager(this));
        account_detail_lv.setAdapter(adapter);
        getMoneyDetail();
    }

    private void setData() {
        // Balance is formatted by ConvertUtil.float2money and shown on the line under the label.
        account_yue_lv.setText("余额\n" + ConvertUtil.float2money(AccountInfo.getInstance().getBalance()) + "元");
        adapter.setList(AccountInfo.getInstance().getMoneyList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_gorecharge_lv:
                break;
        }
    }

    private void getMoneyDetail() {  // 得到账户余额信息
        // Progress is shown here and hidden at the start of both callbacks.
        showProgress();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "account");
        params.put("module", "UserAccount");
        params.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, params));
        params.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                hideProgress();
                if (responseInfo.getStatus() == 1) {
                    if (responseInfo.getData() != null) {
                        AccountInfo.getInstance().fillMoneyThis(responseInfo.getData());
                        setData();
                    }
                } else {
                    // A status other than 1 shows the server's message; a transport failure only
                    // prints its stack trace.
                    ToastUtils.show(activity, responseInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                hideProgress();
                error.printStackTrace();
            }
        });
    }
}
