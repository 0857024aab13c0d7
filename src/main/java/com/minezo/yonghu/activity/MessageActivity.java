/*
 * Shows the user's messages in a pull-to-refresh list. Resuming the screen or pulling down reloads
 * page 1 and replaces the list, while pulling up fetches the next page of 20 and appends it. Each
 * page response also carries one separate message that is kept at the top of the list. Tapping a
 * row marks it read on the server and opens a screen chosen by its message type; a long press
 * offers deletion, and the title-bar button marks every message read. All requests build their
 * parameters the same way and change the one list the adapter displays.
 */
package com.minezo.yonghu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norredex.yspulltorefreshlib.PullToRefreshBase;
import com.norredex.yspulltorefreshlib.PullToRefreshListView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.MessageAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MessageInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private PullToRefreshListView message_list_lv;
    private ListView listview;
    private MessageAdapter adapter;
    /**
     * Single list shared with the adapter; every load, read and delete changes it in place and
     * then calls setData so the adapter redraws it.
     */
    private final List<MessageInfo> list = new ArrayList<>();
    /**
     * Page number sent as start; it counts from 1 and is advanced before a load-more request, so
     * the failure paths step it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.message_layout);
        initviews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen reloads from the first page and
        // replaces the list.
        page = 1;
        getData(true);
    }

    private void initviews() {
        setTitle("我的消息");
        initGoBack();
        message_list_lv = (PullToRefreshListView) getView(R.id.message_list_lv);
        listview = message_list_lv.getRefreshableView();
        adapter = new MessageAdapter(activity, list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        initRightBtn("全部已读", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id "-2" with position -1 asks the server to mark all messages read and, on
                // success, flags every row locally.
                readMessage("-2", -1);
            }
        });
        initPulltoRefresh();
    }

    private void initPulltoRefresh() {
        // BOTH enables pull-down refresh and pull-up loading at the same time.
        message_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        message_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; if the request fails, getData rolls it back,
                // e.g. page 2 becomes 3 and returns to 2 on error.
                page++;
                getData(false);
            }
        });
    }

    /**
     * isupdate true means a refresh from page 1 that replaces the list; false appends the page
     * that was just requested.
     */
    private void getData(final boolean isupdate) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "messageList");
        params.put("module", "UserMessage");
        params.put("start", page + "");
        params.put("total", "20");
        // Shared request parameters are merged before the caller value is built, so that value
        // covers them; caller is added last and so is not part of its own input.
        params.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, params));
        params.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                MessageInfo mi = null;
                if (responseInfo.getStatus() == 1) {
                    if (responseInfo.getData() != null) {
                        // Clearing only after a successful response keeps the old rows on screen
                        // when a refresh fails.
                        if (isupdate) {
                            list.clear();
                        }
                        JSONArray ja = JSON.parseArray(responseInfo.getData().getString("list"));
                        for (int i = 0; i < ja.size(); i++) {
                            mi = new MessageInfo();
                            mi.fillThis(ja.getJSONObject(i));
                            list.add(mi);
                        }
                        // The separate message object becomes the row at index 0.
                        JSONObject job = JSON.parseObject(responseInfo.getData().getString("message"));
                        mi = new MessageInfo();
                        mi.fillThis(job);
                        // An existing type-0 row at the top is the previous top entry, and
                        // removing it before inserting keeps just one. Example: [top, a, b] plus
                        // page c, d gives [top, a, b, c, d], then the old top row is replaced by
                        // the new one.
                        if (list != null && list.size() > 0) {
                            MessageInfo tempMessage = list.get(0);
                            if (tempMessage.getMessageType() == 0) {
                                list.remove(0);
                            }
                        }
                        list.add(0, mi);
                        // A load-more that returned no items shows the end-of-list toast; both
                        // pull modes stay enabled either way.
                        if (ja.size() <= 0 && !isupdate) {
                            message_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
                            ToastUtils.show(activity, "已经到底啦~~");
                        } else {
                            message_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Called on every path, including the callbacks below, so the pull
                        // indicator stops.
                        message_list_lv.onRefreshComplete();
                        setData();
                    } else {
                        // No data on a load-more keeps page at the last loaded value.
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
                    ToastUtils.show(activity, responseInfo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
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
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageInfo mi = (MessageInfo) parent.getAdapter().getItem(position);
        if (null != mi) {
            // The read request and the navigation run together; the row's read flag changes only
            // when the server answers.
            if (!mi.isRead()) {
                readMessage(mi.getId(), position);
            }
            // Routes by message type; a type with no case is only marked read and opens nothing.
            switch (mi.getMessageType()) {
                case 0:
                    GoUtils.GoSecretayActivity(activity);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 11:
                case 12:
                case 13:
                    // 点击消息跳转到订单详情页
                    OrderInfo curOrderInfo;
                    // Without an order id no detail screen is opened.
                    if (!TextUtils.isEmpty(mi.getOrderId())) {
                        curOrderInfo = new OrderInfo();
                        curOrderInfo.setOrderId(mi.getOrderId());
                        GoUtils.GoOrderDetailActivity(activity, curOrderInfo);
                    }
                    break;
                case 7:
                case 8:
                    GoUtils.GoMyCouponActivity(activity, 0);
                    break;
                case 9:
                case 10:
                    GoUtils.GoMyAccountActivity(activity);
                    break;
                case 20:
                    GoUtils.goActiveWebVewActivity(getApplicationContext(), mi.getUrl(), "", "notify", true);
                    break;
                case 30:
                case 31:
                case 32:
                case 33:
                    OrderInfo orderinfo = new OrderInfo();
                    orderinfo.setOrderId(mi.getOrderId());
                    orderinfo.setOrderCode(mi.getOrderCode());
                    orderinfo.setSourceType(mi.getSourceType());
                    GoUtils.GoDianPayOrderDetailActivity(activity, orderinfo);
                    break;
            }
        }
    }

    /**
     * @param position 从1开始， -1 全部已读
     */
    private void readMessage(final String id, final int position) {
        // Sends messageRead for one id, or for all when called with "-2" and -1; local flags
        // change only when status is 1 and data is present, and failures are only logged.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("method", "messageRead");
        map.put("module", "UserMessage");
        map.put("id", id);
        map.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, map));
        map.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                if (responseInfo.getStatus() == 1) {
                    if (responseInfo.getData() != null) {
                        logger("message", "消息已读 id= " + id);
                        if (position == -1) {
                            for (MessageInfo mi : list) {
                                mi.setRead(true);
                            }
                        } else {
                            // position counts from 1, so row 1 is list index 0.
                            list.get(position - 1).setRead(true);
                        }
                        setData();
                    }
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    logger("message", "消息已读 error= " + msg);
                }
            }
        });
    }

    /**
     * Sends messageDel and only reports the result; the long-press dialog has already removed the
     * row from list, so after a failed delete the row stays hidden until the next reload.
     */
    private void delMessage(final String id) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "messageDel");
        params.put("module", "UserMessage");
        params.put("id", id);
        params.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, params));
        params.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {

            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                if (responseInfo.getStatus() == 1) {
                    ToastUtils.show(activity, "删除成功");
                    logger("delMessage", "删除成功");
                } else {
                    ToastUtils.show(activity, "删除失败");
                    logger("delMessage", "删除失败");
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(activity, msg);
                }
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final MessageInfo info = (MessageInfo) parent.getAdapter().getItem(position);
        // Type-0 rows, the entry kept at the top, cannot be deleted; returning true still consumes
        // the long press.
        if (info.getMessageType() == 0) {
            return true;
        }
        showAlertDialog("删除这条消息?", "删除", "取消", new MyDialog.onClickListener() {

            @Override
            public void doOK(MyDialog dialog, View view) {
                delMessage(info.getId());
                // The row is dropped locally right away, without waiting for the server response.
                list.remove(info);
                setData();
                dialog.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        // Returning true marks the long press as handled, so a normal item click is not also
        // delivered.
        return true;
    }
}
