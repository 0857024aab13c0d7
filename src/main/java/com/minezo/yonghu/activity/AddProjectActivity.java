/*
 * Loads the projects that can be added to an existing order and lists them. init takes the order
 * from the launching intent and turns it into an add-on order tied to the original order number,
 * with the coupon, mix-up flag and pay type reset. getdata then posts a request for that order's
 * overtime projects, fills the shared list and hands both the list and the order to the adapter.
 * Tapping a row opens the project detail screen with the prepared order and the chosen project.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.norredex.yspulltorefreshlib.PullToRefreshBase;
import com.norredex.yspulltorefreshlib.PullToRefreshListView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.ProjectAdapter;
import com.minezo.yonghu.core.home.ProjectDetailActivity;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * description：追加项目页面
 */

public class AddProjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by appending on each successful request; the adapter is given this same list.
     */
    private final List<ProjectInfo> list = new ArrayList<>();
    private ProjectAdapter adapter;
    private OrderInfo curOrderInfo;


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.order_list_layout);
        init();
        getdata();

    }

    private void init() {
        // The activity requires an "OrderInfo" extra; without it, the next line fails on a null
        // order.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        curOrderInfo.setAddOrder(true);
        // The add-on order keeps the original order code as its main order number.
        curOrderInfo.setMainOrderNo(curOrderInfo.getOrderCode());
        curOrderInfo.setCoupon(new CouponInfo());
        curOrderInfo.setMixUp(false);
        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_NULL);
        setTitle("追加项目");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to the main screen with arguments 2 and false, then closes this page
                // instead of returning to the previous screen.
                GoUtils.GoMainActivity(activity, 2, false);
                activity.finish();
            }
        });
        PullToRefreshListView ptrlv = (PullToRefreshListView) getView(R.id.order_list_lv);
        // Pull-to-refresh is turned off, so the list loads only once, from onCreate.
        ptrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrlv.setOnItemClickListener(this);
        adapter = new ProjectAdapter(activity, list, 2);
        ptrlv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getdata() {
        showProgress();
        // The TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "OrderUser");
        params.put("method", "getOrderOvertimeProjects");
        params.put("order_no", curOrderInfo.getOrderCode());
        params.putAll(NetUtils.getPostPublicMapParameter());
        // The caller JSON is built from all parameters, including the public ones added above. It
        // is added afterwards, so it does not contain itself.
        String callerStr = JSON.toJSONString(new Caller(activity, params));
        params.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                hideProgress();
                // Only a reply with status 1 and a data object is used; any other reply just hides
                // the progress with no message.
                if (responseInfo.getStatus() == 1 && responseInfo.getData() != null) {
                    JSONArray ja = JSON.parseArray(responseInfo.getData().getString("list"));
                    for (int i = 0; i < ja.size(); i++) {
                        ProjectInfo pi = new ProjectInfo();
                        pi.fillThis(ja.getJSONObject(i));
                        list.add(pi);
                    }
                    // When the reply includes an order, its begin_time becomes the add-on order's
                    // service time, which the detail screen later receives.
                    if (responseInfo.getData().containsKey("order")) {
                        String begin_time = JSON.parseObject(responseInfo.getData().getString("order")).getString("begin_time");
                        curOrderInfo.setServiceTime(begin_time);
                    }
                    setdata();
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                hideProgress();
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.show(activity, msg);
            }
        });
    }

    protected void setdata() {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Gives the adapter the updated order, including any service time taken from the reply.
        adapter.setOrder(curOrderInfo);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ProjectDetailActivity.class);
        // The detail screen receives the prepared add-on order, the tapped row's project and
        // destination 2.
        intent.putExtra("OrderInfo", curOrderInfo);
        intent.putExtra("ProjectInfo", (ProjectInfo) (parent.getAdapter().getItem(position)));
        intent.putExtra("destination", 2);
        startActivity(intent);
    }
}
