/*
 * Lets the user pick a service date and time slot for the order passed in the "OrderInfo" extra,
 * then hands the choice back to the caller. init builds a four-column grid and asks
 * DianTimePresenterCompl to load schedules, and the presenter answers through onLoadList or
 * onError. setData turns each WorkDateInfo into a tab and shows the first date's slots, and
 * changing tabs swaps the grid's data. Tapping a slot records beginTime. The bottom button writes
 * that time into the order and returns it as the "beginTime" result extra with RESULT_OK.
 */
package com.minezo.yonghu.core.daodian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.presenter.DianTimePresenterCompl;
import com.minezo.yonghu.core.daodian.adapter.DianTimeAdapter;
import com.minezo.yonghu.core.daodian.view.IDianTimeView;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DianTimeActivity extends BaseMVPActivity implements IDianTimeView,View.OnClickListener {
    @BindView(R.id.selectdate_tl)
    TabLayout selectdate_tl;
    @BindView(R.id.selecttime_rv)
    RecyclerView selectTimeRv;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView common_res_btn_tv;
    @BindView(R.id.selectdate_line)
    View selectdate_line;
    /**
     * Index of the date tab whose slots the grid shows; the span lookup, slot taps and setData all
     * read slot lists through it.
     */
    private int selDateIndex = 0;
    private DianTimeAdapter selTimeAdapter;
    private List<WorkDateInfo> workDateList = new ArrayList<>();
    DianTimePresenterCompl compl;
    private OrderInfo curOrderInfo;
    /**
     * Chosen date and time joined by a space; empty means nothing is picked yet, and onClick then
     * refuses to finish.
     */
    String beginTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_time);
        ButterKnife.bind(this);
        // init reads the project, shop and masseur ids from curOrderInfo, so the activity expects
        // this extra to be present.
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        }
        init();
    }

    private void init() {
        initGoBack();
        setTitle("服务时间");
        common_res_btn_tv.setOnClickListener(this);
        common_res_btn_tv.setText("确认选择");
        selTimeAdapter = new DianTimeAdapter(activity, null);
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        selectTimeRv.setLayoutManager(manager);
        selectTimeRv.setAdapter(selTimeAdapter);
        // The grid has four columns per row: a slot with item type 0 takes one cell, and any other
        // type spans all four, so it stands alone on its line. Before the data arrives the list is
        // empty and every position gets one cell.
        selTimeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                if (!ListUtils.isEmpty(workDateList)) {
                    if (workDateList.get(selDateIndex).getWorkTimeList().get(i).getItemType() != 0)
                        return 4;
                    else
                        return 1;
                }
                return 1;
            }
        });
        selectTimeRv.addOnItemTouchListener(onTimeClickListener());
        compl = new DianTimePresenterCompl(this, curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getShopInfo().getShopId(), curOrderInfo.getOrderMasseur().getUid());
        compl.loadData();
    }

    /**
     * Called only with a non-empty list. The first tab is selected before the listener is
     * attached, so the listener does not fire for it, and the first date's slots are pushed to the
     * adapter by hand at the end.
     */
    protected void setData() {
        for (int i = 0; i < workDateList.size(); i++) {
            selectdate_tl.addTab(selectdate_tl.newTab().setText(workDateList.get(i).getTitle() + "\n" + workDateList.get(i).getShortDate()));
        }
        selectdate_tl.getTabAt(0).select();
        selectdate_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selDateIndex = tab.getPosition();
                // Only the tapped date keeps its selected flag.
                for (int i = 0; i < workDateList.size(); i++) {
                    if (selDateIndex == i) {
                        workDateList.get(i).setSelected(true);
                    } else {
                        workDateList.get(i).setSelected(false);
                    }
                }
                List<WorkTimeInfo> timeInfoList = workDateList.get(selDateIndex).getWorkTimeList();
                selTimeAdapter.setNewData(timeInfoList);
                selTimeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // selDateIndex is still 0 here, so the grid starts on the first date.
        List<WorkTimeInfo> timeInfoList = workDateList.get(selDateIndex).getWorkTimeList();
        selTimeAdapter.setNewData(timeInfoList);
        selTimeAdapter.notifyDataSetChanged();
        selectdate_line.setVisibility(View.VISIBLE);
    }

    private OnItemChildClickListener onTimeClickListener() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on slots that cannot be ordered are ignored and leave any earlier choice in
                // place.
                if (((WorkTimeInfo) adapter.getItem(position)).isCanOrder()) {
                    beginTime = "";
                    // Clears the mark on every slot of every date, so at most one slot is selected
                    // across all dates.
                    for (WorkDateInfo workDateInfo : workDateList) {
                        for (int i = 0; i < workDateInfo.getWorkTimeList().size(); i++) {
                            if (workDateInfo.getWorkTimeList().get(i).isSel()) {
                                workDateInfo.getWorkTimeList().get(i).setSel(false);
                                adapter.notifyItemChanged(i);
                            } else {
                                workDateInfo.getWorkTimeList().get(i).setSel(false);
                            }
                        }
                    }
                    // After the clear this toggle always sets the flag, so tapping the same slot
                    // again keeps it selected rather than unselecting it.
                    workDateList.get(selDateIndex).getWorkTimeList().get(position).setSel(!workDateList.get(selDateIndex).getWorkTimeList().get(position).isSel());
                    adapter.notifyItemChanged(position);
                    // position indexes the shown date's time list, because the adapter holds
                    // exactly that list after setNewData.
                    beginTime=workDateList.get(selDateIndex).getDate() + " " + workDateList.get(selDateIndex).getWorkTimeList().get(position).getTime();
                }
            }
        };
    }

    @Override
    public void onError(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void onLoadList(List<WorkDateInfo> list) {
        // An empty or null list leaves the tabs and grid untouched.
        workDateList = list;
        if (!ListUtils.isEmpty(workDateList)) setData();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.normal_bottom_btn_tv) {
            // Without a chosen slot the screen stays open and shows a toast.
            if (TextUtils.isEmpty(beginTime)){
                ToastUtils.show(activity,"请选择预约时间");
            }
            else {
                // The order object is updated only inside this activity; the caller receives the
                // time through the result extra.
                curOrderInfo.setServiceTime(beginTime);
                Intent intent = new Intent();
                intent.putExtra("beginTime",beginTime);
                setResult(RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
