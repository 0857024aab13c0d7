/*
 * Lets the user pick a service date and time for an order, or re-time an existing order, from a
 * per-day grid of time slots loaded through a work-time presenter. onCreate reads the intent
 * extras and calls init, which creates the presenter and grid, then asks for the work times. The
 * presenter's callback stores the day list and calls setData, which builds one tab per day and
 * fills the grid. The confirm button finds the single selected slot, then either returns it to the
 * caller as a result or, for types 1 to 3, sends a time change through a pending-order presenter.
 * The presenter then answers in orderPending or onOrderNeedPay.
 */
package com.minezo.yonghu.core.order;

import android.app.Activity;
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
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.SelectTimeAdapter;
import com.minezo.yonghu.core.order.presenter.OrderPendingPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPendingView;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.EnhanceTabLayout;
import com.minezo.yonghu.view.dialog.EditOrderDialog;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Serves as both the work-time view and the pending-order view, so the two presenters call back
 * into this same screen.
 */
public class SelectTime2Activity extends BaseMVPActivity implements View.OnClickListener, IMasseurWorkTimeView, IOrderPendingView {

    @BindView(R.id.select_datetime_rv)
    RecyclerView selectDatetimeRv;
    @BindView(R.id.select_datetime_tips_tv)
    TextView selectDatetimeTipsTv;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView commonResBtnTv;
    @BindView(R.id.select_datetime_tab)
    EnhanceTabLayout selectDatetimeTab;


    /**
     * Created in init, so the work-time request in onCreate has to run after init.
     */
    MasseurWorkTimePresenterCompl presenterCompl;

    /**
     * Picks the mode passed to getWorkTime: 0 when true, 2 otherwise.
     */
    boolean isSingleMasseur = false;
    boolean isPreSale = false;
    /**
     * Holds the day position and the slot position within that day, with -1 meaning no slot. It is
     * both read from and returned in the "index" extra, so a caller can reopen the screen on its
     * earlier choice.
     */
    int[] index = new int[]{0, -1};

    /**
     * Taken from the confirmed slot and returned to the caller. It is reset on every confirm, so a
     * slot with no late charge sends 0.
     */
    float late_money = 0f;

    /**
     * Set from the presenter's showDialog flag. The night alert appears only when this is true and
     * the chosen slot is a night slot.
     */
    boolean showLateAlert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_datetime);
        ButterKnife.bind(this);
        initStatusBar(true);
        if (getIntent().hasExtra("OrderInfo"))
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        if (getIntent().hasExtra("isSingleMasseur"))
            isSingleMasseur = getIntent().getBooleanExtra("isSingleMasseur", false);
        if (getIntent().hasExtra("isPreSale"))
            isPreSale = getIntent().getBooleanExtra("isPreSale", false);
        if (getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", 0);
        // The day from the passed index also becomes the first grid shown; without this extra both
        // start at day 0.
        if (getIntent().hasExtra("index")) {
            index = getIntent().getIntArrayExtra("index");
            selDateIndex = index[0];
        }

        init();

        // Only the order types with a nonzero type send the order code. A plain booking (type 0)
        // sends an empty string.
        presenterCompl.getWorkTime(curOrderInfo, isSingleMasseur ? 0 : 2, type != 0 ? curOrderInfo.getOrderCode() : "");

        CommonUtils.collectPoint(activity, "Yn_chooseTime_choose_timePoint", "优鲜_选择时间");
    }

    private void init() {
        initGoBack();
        setTitle("服务时间");


        presenterCompl = new MasseurWorkTimePresenterCompl(this);

        commonResBtnTv.setOnClickListener(this);
        commonResBtnTv.setText("确定选择");
        // Only type 1 gets the right-hand button, and onClick handles it in the tv_common_btn
        // case, which opens the pending dialog.
        if (type == 1) {
            initRightBtn("挂单", this);
        }


        selectTimeAdapter = new SelectTimeAdapter(null);
        // Each row has four columns. A normal slot takes one cell, so four slots fit on a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        selectDatetimeRv.setLayoutManager(gridLayoutManager);
        selectDatetimeRv.setAdapter(selectTimeAdapter);
        selectTimeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // blank entries take a whole row
                boolean b = !ListUtils.isEmpty(workDateList) && workDateList.get(selDateIndex).getWorkTimeList().get(i).getBlankIndex() != 0;
                return b ? 4 : 1;
            }
        });
        selectDatetimeRv.addOnItemTouchListener(onTimeClickListener());


    }

    private RecyclerView.OnItemTouchListener onTimeClickListener() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Slots that cannot be ordered ignore taps and leave the current selection
                // unchanged.
                WorkTimeInfo workTimeInfo = (WorkTimeInfo) baseQuickAdapter.getItem(i);
                if (!workTimeInfo.isCanOrder()) {
                    return;
                }

                // Clears the flag on every slot of every day, not just the visible day, so at most
                // one slot is selected across all days.
                for (WorkDateInfo workDateInfo : workDateList) {
                    for (int j = 0; j < workDateInfo.getWorkTimeList().size(); j++) {
                        if (workDateInfo.getWorkTimeList().get(j).isSel()) {
                            workDateInfo.getWorkTimeList().get(j).setSel(false);
                            baseQuickAdapter.notifyItemChanged(j);
                        } else {
                            workDateInfo.getWorkTimeList().get(j).setSel(false);
                        }
                    }
                }
                // Everything was cleared above, so this toggle always ends in true. Tapping the
                // already chosen slot keeps it chosen.
                workDateList.get(selDateIndex).getWorkTimeList().get(i).
                        setSel(!workDateList.get(selDateIndex).getWorkTimeList().get(i).isSel());
                baseQuickAdapter.notifyItemChanged(i);
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears any time left over from an earlier confirm whenever the screen comes back to the
        // front.
        beginTime = "";
    }

    protected void setData() {
        // Marks the day (and, when index[1] is not -1, the slot) only when both positions fit the
        // loaded lists. With index {0, -1}, day 0 is marked and no slot is.
        if (workDateList != null && workDateList.size() > index[0]) {
            if (workDateList.get(index[0]).getWorkTimeList() != null && workDateList.get(index[0]).getWorkTimeList().size() > index[1]) {
                workDateList.get(index[0]).setSelected(true);
                if (index[1] != -1) {
                    workDateList.get(index[0]).getWorkTimeList().get(index[1]).setSel(true);
                }
            }


            for (int i = 0; i < workDateList.size(); i++) {
                // Tabs are added in list order, so a tab's position equals its day's index in
                // workDateList.
                selectDatetimeTab.addTab(workDateList.get(i).getTitle(), workDateList.get(i).getShortDate());
            }

            selectDatetimeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Switching tabs changes which day's list the grid and the span lookup read.
                    // Exactly one day stays marked as selected.
                    selDateIndex = tab.getPosition();
                    for (int i = 0; i < workDateList.size(); i++) {
                        if (selDateIndex == i) {
                            workDateList.get(i).setSelected(true);
                        } else {
                            workDateList.get(i).setSelected(false);
                        }
                    }
                    List<WorkTimeInfo> workTimeList = workDateList.get(selDateIndex).getWorkTimeList();
                    selectTimeAdapter.setNewData(workTimeList);
                    selectTimeAdapter.notifyDataSetChanged();
                    timeCollectPoint(selDateIndex);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }


        // The grid is filled only when the date position fits the loaded list.
        if (workDateList != null && selDateIndex < workDateList.size()) {
            List<WorkTimeInfo> workTimeList = workDateList.get(selDateIndex).getWorkTimeList();
            selectTimeAdapter.setNewData(workTimeList);
            selectTimeAdapter.notifyDataSetChanged();
        }
        // The tip line stays hidden unless the presenter supplied a title.
        if (!TextUtils.isEmpty(late_title)) {
            selectDatetimeTipsTv.setText(late_title);
            selectDatetimeTipsTv.setVisibility(View.VISIBLE);
        }

    }

    private void timeCollectPoint(int position) {
        // The event name uses a 1-based position, so the first tab (position 0) logs
        // "Yn_chooseTime_click_1".
        CommonUtils.collectPoint(activity, "Yn_chooseTime_click_" + (position + 1));

    }

    /**
     * The confirmed "date time" string, built as day date plus a space plus slot time. An empty
     * value means nothing is confirmed.
     */
    String beginTime = "";
    /**
     * Index of the day whose slots the grid shows. It is kept in step with the selected tab.
     */
    private int selDateIndex = 0;
    private List<WorkDateInfo> workDateList = new ArrayList<>();
    private List<CategoryInfo> cateList;
    String late_alert;
    String late_title;
    private SelectTimeAdapter selectTimeAdapter;
    private int type = 0;
    private OrderInfo curOrderInfo;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.normal_bottom_btn_tv:
                boolean _late = false;
                beginTime = "";
                late_money = 0f;
                // Days are scanned in order and the first selected slot wins. Its day and slot
                // positions are written back into index for the result.
                for (int i = 0; i < workDateList.size(); i++) {
                    WorkDateInfo workDateInfo = workDateList.get(i);
                    for (int j = 0; j < workDateInfo.getWorkTimeList().size(); j++) {
                        if (workDateInfo.getWorkTimeList().get(j).isSel()) {
                            beginTime = workDateInfo.getDate() + " " + workDateInfo.getWorkTimeList().get(j).getTime();
                            index[0] = i;
                            index[1] = j;
                            _late = workDateInfo.getWorkTimeList().get(j).isNight();
                            late_money = workDateInfo.getWorkTimeList().get(j).getLateMoney();
                            break;
                        }
                    }
                    // Leaves the outer loop as soon as a slot was found; the inner break alone
                    // only ends that day's scan.
                    if (!TextUtils.isEmpty(beginTime)) {
                        break;
                    }
                }

                // With no selected slot, a toast asks for a time and nothing is sent or returned.
                if (TextUtils.isEmpty(beginTime)) {
                    ToastUtils.show(activity, "请选择预约时间");
                    return;
                }


                // Types 1, 2 and 3 change an existing order, so the chosen time goes to the server
                // after a confirm dialog instead of back to the caller.
                if (type == 1 || type == 2 || type == 3) {
                    showAlertDialog("确认修改订单时间为" + beginTime + "吗？", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog myDialog, View view) {
                            myDialog.dismiss();
                            pendingOrder(false);
                        }

                        @Override
                        public void doCancel(MyDialog myDialog, View view) {
                            myDialog.dismiss();
                        }
                    });
                } else {
                    // A night slot asks for confirmation with the presenter's night text.
                    // Declining clears beginTime, so the user must confirm again.
                    if (showLateAlert && _late) {
                        showAlertDialog(late_alert, "确定", "取消", false, new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog myDialog, View view) {
                                myDialog.dismiss();
                                goback(beginTime);
                            }

                            @Override
                            public void doCancel(MyDialog myDialog, View view) {
                                myDialog.dismiss();
                                beginTime = "";
                            }
                        });
                    } else {
                        goback(beginTime);
                    }
                }


                break;
            case R.id.tv_common_btn:
                showPendingDialog();
                break;
        }
    }

    private void showPendingDialog() {
        // The dialog body comes from the order's own pending-order tip text.
        EditOrderDialog editOrderDialog = new EditOrderDialog(activity, "挂单声明", curOrderInfo.getPendingOrderTipsContent(), "确认挂单", "取消");
        editOrderDialog.setOnClickListener(new EditOrderDialog.onClickListener() {
            @Override
            public void doOK(EditOrderDialog myDialog, View view) {
                // Nothing is sent until the dialog's checkbox is ticked. Without it a toast asks
                // the user to confirm the statement.
                if (myDialog.isChecked()) {
                    pendingOrder(true);
                    myDialog.dismiss();
                } else {
                    ToastUtils.show(activity, "请确认声明");
                }
            }

            @Override
            public void doCancel(EditOrderDialog editOrderDialog, View view) {
                editOrderDialog.dismiss();
            }
        });
        editOrderDialog.show();
    }

    /**
     * Marks the order as a time change and keeps the current service time as the old one. A
     * pending request clears the new time; a change request uses beginTime.
     */
    private void pendingOrder(boolean isPending) {
        curOrderInfo.setChangeTimeOrder(true);
        if (isPending) {
            curOrderInfo.setOldServiceTime(curOrderInfo.getServiceTime());
            curOrderInfo.setServiceTime("");
        } else {
            curOrderInfo.setOldServiceTime(curOrderInfo.getServiceTime());
            curOrderInfo.setServiceTime(beginTime);
        }

        // A new pending presenter is made per request. It answers through orderPending or
        // onOrderNeedPay on this screen.
        OrderPendingPresenterCompl pendingPresenterCompl = new OrderPendingPresenterCompl(this);
        pendingPresenterCompl.orderPending(curOrderInfo, isPending);
    }


    private void goback(String time) {
        Intent intent = new Intent();
        intent.putExtra("beginTime", time);
        intent.putExtra("index", index);
        intent.putExtra("late_money", late_money);
        // Reports a masseur only when the order has one with a non-empty uid.
        intent.putExtra("hasMasseur", curOrderInfo.getOrderMasseur() != null && !TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid()));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        showAlertDialog(msg, "确定", null, new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog myDialog, View view) {
                Intent intent = new Intent();
                intent.putExtra("msg", msg);
                // After a load error, confirming the dialog closes the screen with RESULT_CANCELED
                // and hands the message back to the caller.
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
            }

            @Override
            public void doCancel(MyDialog myDialog, View view) {

            }
        });
    }

    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean showDialog) {
        // As in SelectTimeActivity: the night text comes with each day (late_alert).
        String lateAlert = showDialog && !workDateList.isEmpty() ? workDateList.get(0).getLateAlert() : "";
        // The same text serves as both the confirm alert and the visible tip title. It is empty
        // unless showDialog is set and at least one day came back.
        getMasseurWorkTimes(workDateList, lateAlert, lateAlert, showDialog);
    }

    public void getMasseurWorkTimes(List<WorkDateInfo> workDateList, String late_alert_content, String late_title, boolean showDialog) {
        this.cateList = cateList;
        // setData reads these fields, so they must be stored before it runs.
        this.workDateList = workDateList;
        this.late_alert = late_alert_content;
        this.late_title = late_title;
        this.showLateAlert = showDialog;
        setData();
    }


    @Override
    public void orderPending(OrderInfo orderInfo, int code, boolean isPending, String msg) {
        // Opens the order detail whatever the code, then shows either the server's message (code
        // -1) or a success toast for a pending request or a time change.
        GoUtils.GoPayOrderDetailActivity(activity, orderInfo);
        if (code == -1) {
            ToastUtils.show(activity, msg);
        } else {
            ToastUtils.show(activity, isPending ? "挂单成功" : "修改成功");

        }
        // Broadcasts an empty "refreshOrder" event so subscribers reload their order data.
        EventBus.getDefault().post("", "refreshOrder");
        activity.finish();
    }

    @Override
    public void onOrderNeedPay(OrderInfo orderInfo, String msg) {
        showAlertDialog(msg, "确定", "取消", false, new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog myDialog, View view) {
                myDialog.dismiss();
                // The payment screen gets the order marked as a time change before this screen
                // closes.
                orderInfo.setChangeTimeOrder(true);
                GoUtils.GoOrderPayActivity(activity, orderInfo);
                activity.finish();
            }

            @Override
            public void doCancel(MyDialog myDialog, View view) {
                myDialog.dismiss();
                // Cancelling the payment prompt drops the chosen time but leaves the grid
                // selection in place.
                beginTime = "";
            }
        });
    }
}
