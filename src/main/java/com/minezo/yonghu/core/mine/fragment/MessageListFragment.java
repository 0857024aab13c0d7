/*
 * Shows the user's messages as a paged list and lets them mark messages read or delete them. The
 * inherited list machinery sends the request that getMap describes and hands each response to
 * onLoadData, which builds MessageInfo objects and passes them to reloadData. A tap on an unread
 * message asks MessagePresenterCompl to mark it read. A long press asks the user to confirm before
 * the presenter deletes the message. The presenter reports back through onReadMessage and
 * onDelMessage, and both reload the list.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.MessageListAdapter;
import com.minezo.yonghu.core.mine.presenter.MessagePresenterCompl;
import com.minezo.yonghu.core.mine.view.IMessageView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MessageListFragment extends BaseRecyclerListFragment<MessageInfo> implements IMessageView {

    /**
     * Presenter for the read and delete requests. It is created in onActivityCreated, and the tap
     * and long-press handlers call it without a null check.
     */
    MessagePresenterCompl mCompl;

    private final int page = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCompl = new MessagePresenterCompl(this);

        // The long press looks up the item at the pressed position and sends a delete only when
        // the user confirms the dialog.
        getCommonRecyclerview().addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // This item is captured when the press happens, and the confirm handler uses its
                // id later.
                MessageInfo messageInfo = (MessageInfo) adapter.getItem(position);
                showAlertDialog("删除这条消息?", "删除", "取消", new OnMyDialogClickListener() {
                    @Override
                    public void doCancel(View dialog) {

                    }

                    @Override
                    public void doOK(View dialog) {
                        mCompl.deleteMessage(messageInfo.getId());
                    }
                });
            }
        });

        // Starts the first load once the presenter and the long-press listener are in place.
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "messageList");
        map.put("module", "UserMessage");
        map.put("start", "1");
        map.put("total", "20");
        return map;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new MessageListAdapter(null);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                MessageInfo item = (MessageInfo) adapter.getItem(position);

                // A null item is skipped. A message that is already read sends no request, so
                // repeated taps on it cost nothing.
                if (item != null && !item.isRead()) {
                    //消息一次点击后变为已读
                    mCompl.readMessage(item.getId(), position);
                }
            }
        };
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> updateCommon();
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon();
    }

    @Override
    public void onLoadData(JSONObject obj, final boolean isFresh) {
        JSONArray list = JSON.parseArray(obj.getString("list"));
        List<MessageInfo> messageInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MessageInfo rs = new MessageInfo();
            rs.fillThis(list.getJSONObject(i));
            messageInfoList.add(rs);
        }
        // isFresh is passed on unchanged from the caller.
        reloadData(isFresh, messageInfoList);
    }


    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    public void onReadMessage(int position) {
        updateCommon();
    }

    @Override
    public void onDelMessage() {
        // After a delete, the list loads again with null parameters.
        update(null);
    }

    /**
     * A public way to mark a message read from outside the click handler. Any exception from the
     * presenter call is caught and ignored.
     */
    public void readMessage(final String messageId, final int position) {
        try {
            mCompl.readMessage(messageId, position);
        } catch (Exception e) {
        }
    }

}
