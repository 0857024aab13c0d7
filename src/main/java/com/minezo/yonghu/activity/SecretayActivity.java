/*
 * Shows a paged, pull-to-refresh list of messages fetched from the server's UserMessage module,
 * and when opened asks the server to mark all messages read. page holds the number of the page
 * last requested: pulling down resets it to 1 and replaces the list, and pulling up advances it
 * and appends. getData fills the shared list that the adapter was given at setup, and setData
 * redraws it. Every response path ends the refresh animation.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.norredex.yspulltorefreshlib.PullToRefreshBase;
import com.norredex.yspulltorefreshlib.PullToRefreshListView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.SecretayAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MessageInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SecretayActivity extends BaseActivity {

    /**
     * Owned by the activity and handed to the adapter in initviews. getData clears it or appends
     * to it in place.
     */
    private final List<MessageInfo> list = new ArrayList<>();
    private PullToRefreshListView message_list_lv;
    private SecretayAdapter adapter;
    /**
     * One-based page counter, sent as the start parameter. The first load uses 1.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);

        initStatusBar(true);

        initviews();

        // The first load takes the replacing path, so page stays 1 even if the request fails.
        getData(true);
    }

    /**
     * With isupdate true the returned page replaces the list, and with false it is appended. When
     * an append fails, page is stepped back so the next pull-up asks for the same page again. For
     * example, if page 3 fails, page returns to 2 and the retry requests 3.
     */
    private void getData(final boolean isupdate) {
        // The TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "secretaryList");
        params.put("module", "UserMessage");
        params.put("start", page + "");
        params.put("total", "20");
        params.putAll(NetUtils.getPostPublicMapParameter());
        // Caller is built after the common parameters are merged, so it receives the full map.
        params.put("caller", JSON.toJSONString(new Caller(activity,params)));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo httpinfo) {
                // Status 1 means success. Any other status shows the server's message as a toast.
                if (httpinfo.getStatus() == 1) {
                    if (httpinfo.getData() != null) {
                        if (isupdate) {
                            list.clear();
                        }
                        // Rows come from the list field inside data, and each one is parsed by
                        // MessageInfo.fillThis.
                        JSONArray jsonarray = JSON.parseArray(httpinfo.getData().getString("list"));
                        for (int i = 0; i < jsonarray.size(); i++) {
                            MessageInfo messageInfo = new MessageInfo();
                            messageInfo.fillThis(jsonarray.getJSONObject(i));
                            list.add(messageInfo);
                        }
                        message_list_lv.onRefreshComplete();
                        setData();
                    } else {
                        // A pull-up that returns no data is treated as a failed page, so the
                        // counter is rolled back.
                        if (!isupdate) {
                            page--;
                        }
                        message_list_lv.onRefreshComplete();
                    }
                } else {
                    if (!isupdate) {
                        page--;
                    }
                    message_list_lv.onRefreshComplete();
                    ToastUtils.show(activity, httpinfo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                // A network failure still ends the refresh animation. It shows a toast only when a
                // message is present.
                message_list_lv.onRefreshComplete();
                if (!isupdate) {
                    page--;
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(activity, msg);
                }
            }
        });
    }

    private void setData() {
        // Rebinds the shared list and redraws the rows.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void initviews() {
        setTitle("禾悦小秘书");
        LogUtils.e("TaskActivityCount  " + AppUtils.getTaskActivityCount(activity));
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this is the only activity in the task, the main screen is opened before
                // this one finishes.
                if (AppUtils.getTaskActivityCount(activity) == 1) {
                    GoUtils.GoMainActivity(activity, 0);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });

        message_list_lv = (PullToRefreshListView) getView(R.id.message_list_lv);
        // The adapter starts with the still-empty list. Rows appear once getData calls setData.
        adapter = new SecretayAdapter(activity, list);
        message_list_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initPulltoRefresh();

        // Sent once each time the screen opens, separately from the list load.
        readMessage();

    }

    private void initPulltoRefresh() {
        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        message_list_lv.setMode(PullToRefreshBase.Mode.BOTH);

        message_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is incremented before the request, and getData undoes the increment
                // on failure.
                page++;
                getData(false);
            }

        });

    }

    /**
     * 全部已读
     */
    private void readMessage() {
        TreeMap<String,String> params = new TreeMap<>();
        params.put("method","messageRead");
        params.put("module","UserMessage");
        params.put("id", "-1"); //全部已读
        params.putAll(NetUtils.getPostPublicMapParameter());
        params.put("caller",JSON.toJSONString(new Caller(activity,params)));
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (info.getStatus() == 1) {
                    info.getData();
                }
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                // Failures are only logged, and the screen does not react to them.
                if (exception != null ) {
                    exception.printStackTrace();
                }
            }
        });
    }


}
