/*
 * Shows request records kept in the local RequestDb table as a list, reading them straight from
 * the database instead of from a server response. A tap copies a record's content to the
 * clipboard. A long press asks for confirmation, deletes the record by its time and reloads the
 * whole table. Pull-to-refresh re-reads every row, and clearData empties both the table and the
 * list. The paging, header, footer, parameter and layout hooks all return null.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.RequestRecordAdapter;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RequestRecordListFragment extends BaseRecyclerListFragment<DataInfo> {
    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter at the tapped position and cast to
                // DataInfo.
                DataInfo info = (DataInfo) adapter.getItem(position);
                CommonUtils.copyString(activity, info.getContent());
                showToast("接口已拷贝");
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo info = (DataInfo) adapter.getItem(position);
                AlertDialogUtils.showMsgDialog(activity, "删除提示", "确定要删除这条数据?", "确定", "取消", (DialogInterface dialog, int which) -> {
                    // The record is deleted by its time value. The list is then re-read in full
                    // instead of removing one row, so the display matches what the table now
                    // holds.
                    RequestDb.delete(info.getTime());
                    List<DataInfo> list = RequestDb.selectAll();
                    reloadData(true, list);
                }, null);
            }
        };
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter starts with the current table contents, so records are visible before any
        // refresh runs.
        List<DataInfo> list = RequestDb.selectAll();
        RequestRecordAdapter adapter = new RequestRecordAdapter(list);
        return adapter;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            List<DataInfo> list = RequestDb.selectAll();
            reloadData(true, list);
            // The empty message is set only when the re-read table has no rows.
            if (ListUtils.isEmpty(list)) {
                onEmptyView("还没有数据呢~");
            }
            onEndRefresh();
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // No paging: selectAll returns every record in one call.
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    /**
     * Deletes every stored record, then replaces the shown data with an empty list (refresh true)
     * and sets the empty-state text.
     */
    public void clearData() {
        RequestDb.deleteAll();
        reloadData(true, new ArrayList<>());
        onEmptyView("已经没有数据了~");
    }

    /**
     * Nothing arrives as a JSON response here, because all data comes from RequestDb.
     */
    @Override
    public void onLoadData(JSONObject response, boolean isRefresh) {

    }

}
