/*
 * Lets the user pick a service day and time slot for an order, then either hands the choice back
 * to the caller or changes or pends an existing order. onCreate reads the order, the
 * single-masseur flag, the mode and any earlier selection from the intent, builds the slot grid
 * and asks the work-time presenter for slots. The presenter answers through onGetMasseurWorkTimes,
 * which stores the day list and calls setData to build one tab per day and show the chosen day's
 * slots. Which slot is picked is kept on the slot objects themselves (isSel), and the confirm
 * button scans every day for it. The mode then decides the path: normal mode returns the result to
 * the caller, and the other modes go through confirmation dialogs into pendingOrder, which opens
 * payment or sends the change through the pending-order presenter.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.SelectTimeAdapter;
import com.minezo.yonghu.core.order.presenter.OrderPendingPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderPendingView;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.PendingOrderDialog;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;

public class SelectTimeActivity extends BaseMVPActivity
        implements View.OnClickListener, IMasseurWorkTimeView, IOrderPendingView {
    /**
     * Mode values read from the "type" extra: TYPE_NORMAL returns the chosen time to the caller,
     * and the other three act on the existing order.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CHANGEORDERTIME = 1;
    public static final int TYPE_PENDINGORDER = 2;
    public static final int TYPE_CHANGEORDERMASSEUR = 3;
    boolean isSingleMasseur = false;
    /**
     * Pair of {day position, slot position}; a slot position of -1 means no slot is preselected.
     * It comes from the intent, is overwritten on confirm and is sent back in the result.
     */
    int[] index = new int[]{0, -1};
    /**
     * Set by the work-time callback; in normal mode, together with a night slot, it makes confirm
     * show the late_alert dialog first.
     */
    boolean showLateAlert = false;
    String late_alert;
    String late_title;
    /**
     * Built on confirm as "date time" from the selected slot; empty means nothing is chosen yet.
     */
    String beginTime = "";
    /**
     * Position of the day tab whose slots the grid shows; the click handler uses it to find the
     * tapped slot in workDateList.
     */
    private int selDateIndex = 0;
    /**
     * 界面控件
     */
    @BindView(R.id.selecttime_rv)
    RecyclerView selecttime_rv;
    @BindView(R.id.selectdate_tips_tv)
    TextView selectdate_tips_tv;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView common_res_btn_tv;
    @BindView(R.id.selectdate_tl)
    TabLayout selectdate_tl;
    @BindView(R.id.selectdate_line)
    View selectdate_line;
    /**
     * Model
     */
    private SelectTimeAdapter selectTimeAdapter;
    /**
     * Replaced as a whole by the callback and empty until then, so a confirm before data arrives
     * finds no selection and only shows a toast.
     */
    private List<WorkDateInfo> workDateList = new ArrayList<>();
    /**
     * getTimeData dereferences this straight away, so the launching intent has to carry
     * "OrderInfo".
     */
    private OrderInfo curOrderInfo;
    private int type = TYPE_NORMAL;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_selectdate);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        }
        if (getIntent().hasExtra("isSingleMasseur")) {
            isSingleMasseur = getIntent().getBooleanExtra("isSingleMasseur", false);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", TYPE_NORMAL);
        }
        // setData reads index[1] as well as index[0], so this extra needs at least two entries.
        if (getIntent().hasExtra("index")) {
            index = getIntent().getIntArrayExtra("index");
            selDateIndex = index[0];
        }
        // init has to run first so the adapter exists by the time the callback reaches setData.
        init();
        getTimeData();
    }

    private void init() {
        initGoBack();
        setTitle("服务时间");
        common_res_btn_tv.setOnClickListener(this);
        common_res_btn_tv.setText("确认选择");
        // Only change-time mode gets the top-right pending-order button; its clicks reach onClick
        // under tv_common_btn.
        if (type == TYPE_CHANGEORDERTIME) {
            initRightBtn("挂单", SelectTimeActivity.this);
        }
        // The adapter starts with no data; setData later hands it the selected day's slot list.
        selectTimeAdapter = new SelectTimeAdapter(null);
        RecyclerView.LayoutManager lm = new GridLayoutManager(activity, 4);
        selecttime_rv.setLayoutManager(lm);
        selecttime_rv.setAdapter(selectTimeAdapter);
        selecttime_rv.addOnItemTouchListener(onTimeClickListener());
    }

    private RecyclerView.OnItemTouchListener onTimeClickListener() {
        // A tap on a slot that cannot be ordered does nothing. Otherwise every slot on every day
        // is cleared, so at most one slot is selected across all days; because the tapped slot was
        // cleared just before, the toggle always leaves it selected.
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int index) {
                WorkTimeInfo info = ((WorkTimeInfo) adapter.getItem(index));
                if (info.isCanOrder()) {
                    for (WorkDateInfo l : workDateList) {
                        for (int i = 0; i < l.getWorkTimeList().size(); i++) {
                            if (l.getWorkTimeList().get(i).isSel()) {
                                l.getWorkTimeList().get(i).setSel(false);
                                adapter.notifyItemChanged(i);
                            } else {
                                l.getWorkTimeList().get(i).setSel(false);
                            }
                        }
                    }
                    MobclickAgent.onEvent(activity, "kr_chooseTime_choose_timePoint");
                    workDateList.get(selDateIndex).getWorkTimeList().get(index).setSel(!workDateList.get(selDateIndex).getWorkTimeList().get(index).isSel());
                    adapter.notifyItemChanged(index);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each return to the screen; onClick rebuilds it from the slot flags.
        beginTime = "";
    }

    /**
     * The map gathers the order's address, city and project, but only its "order_no" entry is
     * passed on. In normal mode that key is never put, so the presenter receives null. The second
     * argument is 0 for a single masseur and 2 otherwise.
     */
    private void getTimeData() {
        MasseurWorkTimePresenterCompl presenterCompl = new MasseurWorkTimePresenterCompl(this);
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("address", curOrderInfo.getAddress().getDetailAddress());
        map.put("location", curOrderInfo.getAddress().getAddress());
        map.put("title", curOrderInfo.getAddress().getName());
        map.put("l_lat", "" + curOrderInfo.getAddress().getLat());
        map.put("l_lng", "" + curOrderInfo.getAddress().getLng());
        if (isSingleMasseur) {
            map.put("id", curOrderInfo.getOrderMasseur().getUid());
        }
        map.put("city_id", AccountInfo.getInstance().getSelCity().getCityId());
        map.put("project_id", curOrderInfo.getOrderProject().getItemId());
        // Only the order-changing modes send the existing order number.
        if (type == TYPE_CHANGEORDERTIME || type == TYPE_PENDINGORDER || type == TYPE_CHANGEORDERMASSEUR) {
            map.put("order_no", curOrderInfo.getOrderCode());
        }
        presenterCompl.getWorkTime(curOrderInfo, isSingleMasseur ? 0 : 2, map.get("order_no"));
    }

    /**
     * Marks the preselected day and slot from index, adds one tab per day, selects the tab for
     * index[0] and fills the grid. The check index[1] < size also passes for -1, which marks the
     * day but no slot. Example: index {2, 5} with seven days, of which day 2 has eight slots,
     * marks day 2 and its sixth slot and selects the third tab.
     */
    protected void setData() {
        if (workDateList != null && workDateList.size() > index[0]) {
            if (workDateList.get(index[0]).getWorkTimeList() != null && workDateList.get(index[0]).getWorkTimeList().size() > index[1]) {
                workDateList.get(index[0]).setSelected(true);
                if (index[1] != -1)
                    workDateList.get(index[0]).getWorkTimeList().get(index[1]).setSel(true);
            }
            for (int i = 0; i < workDateList.size(); i++) {
                selectdate_tl.addTab(selectdate_tl.newTab().setText(workDateList.get(i).getTitle() + "\n" + workDateList.get(i).getShortDate()));
            }
            // The tab is selected before the listener is added, so this first selection is not
            // logged; the grid for it is filled by the block further down.
            selectdate_tl.getTabAt(index[0]).select();
            selectdate_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selDateIndex = tab.getPosition();
                    for (int i = 0; i < workDateList.size(); i++) {
                        if (selDateIndex == i) {
                            workDateList.get(i).setSelected(true);
                        } else {
                            workDateList.get(i).setSelected(false);
                        }
                    }
                    MobclickAgent.onEvent(activity, getEvent(selDateIndex));
                    List<WorkTimeInfo> list = workDateList.get(selDateIndex).getWorkTimeList();
                    selectTimeAdapter.setNewData(list);
                    selectTimeAdapter.notifyDataSetChanged();//刷新列表数据

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        // This runs even when the size check above fails, so selDateIndex is checked against the
        // list first.
        if (workDateList != null && selDateIndex >= 0 && workDateList.size() > selDateIndex) {
            List<WorkTimeInfo> list = workDateList.get(selDateIndex).getWorkTimeList();
            selectTimeAdapter.setNewData(list);
            selectTimeAdapter.notifyDataSetChanged();//刷新列表数据
        }
        // The callback passes an empty title when the alert is off, so the tip view keeps its
        // layout visibility in that case.
        if (!TextUtils.isEmpty(late_title)) {
            selectdate_tips_tv.setText(late_title);
            selectdate_tips_tv.setVisibility(View.VISIBLE);
        }
        selectdate_line.setVisibility(View.VISIBLE);
    }

    /**
     * Tab positions 1 to 5 map to their own event names; any other position keeps the initial
     * name.
     */
    private String getEvent(int pos) {
        String event = "kr_chooseTime_click_secondDay";
        switch (pos) {
            case 1:
                event = "kr_chooseTime_click_secondDay";
                break;
            case 2:
                event = "kr_chooseTime_click_thirdDay";
                break;
            case 3:
                event = "kr_chooseTime_click_fourthDay";
                break;
            case 4:
                event = "kr_chooseTime_click_fifthDay";
                break;
            case 5:
                event = "kr_chooseTime_click_sixthDay";
                break;
        }
        return event;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Top-right button, present only in change-time mode: opens the pending-order
            // statement dialog.
            case R.id.tv_common_btn:
                MobclickAgent.onEvent(activity, "kr_changeTime_goTo_guadan");
                showPendingDialog();
                break;
            case R.id.normal_bottom_btn_tv:
                beginTime = "";
                boolean islate = false;
                // Takes the first selected slot in day order and leaves both loops. Example: the
                // fourth slot of the second day gives beginTime = that day's date + " " + the slot
                // time, index {1, 3}, and islate from that slot's night flag.
                for (int j = 0; j < workDateList.size(); j++) {
                    WorkDateInfo info = workDateList.get(j);
                    for (int i = 0; i < info.getWorkTimeList().size(); i++) {
                        if (info.getWorkTimeList().get(i).isSel()) {
                            beginTime = info.getDate() + " " + info.getWorkTimeList().get(i).getTime();
                            index[0] = j;
                            index[1] = i;
                            islate = info.getWorkTimeList().get(i).isNight();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(beginTime)) {
                        break;
                    }
                }
                if (TextUtils.isEmpty(beginTime)) {
                    ToastUtils.show(activity, "请选择预约时间");
                    return;
                }
                // Change-time mode: after confirmation, a change that needs payment gets the
                // payment prompt first; otherwise the new time is sent straight away.
                if (type == TYPE_CHANGEORDERTIME) {
                    showAlertDialog("确认修改订单时间为" + beginTime + "吗？", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            dialog.dismiss();
                            if (curOrderInfo.isChangeTimeNeedPay()) {
                                showChangeTimeNeedPayDialog();
                            } else {
                                MobclickAgent.onEvent(activity, "kr_changeTime_chooseNewTime_confirm");
                                pendingOrder(false);
                            }
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                } else if (type == TYPE_PENDINGORDER || type == TYPE_CHANGEORDERMASSEUR) {
                    showAlertDialog("确认修改订单时间为" + beginTime + "吗？", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            dialog.dismiss();
                            if (curOrderInfo.isPendingOrderNeedPay()) {
                                showPendingNeedPayDialog(false);
                            } else {
                                pendingOrder(false);
                            }
                            MobclickAgent.onEvent(activity, "kr_guadanList_chooseNewTime_confirm");
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                } else if (type == TYPE_CHANGEORDERMASSEUR) {
                    showAlertDialog("确认修改订单时间为" + beginTime + "吗？", "确定", "取消", new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            dialog.dismiss();
                            pendingOrder(false);
                            MobclickAgent.onEvent(activity, "kr_guadanList_chooseNewTime_confirm");
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Normal mode: a night slot with the alert on needs confirming first; OK
                    // returns the time, and cancel clears beginTime so nothing is kept.
                    if (showLateAlert && islate) {
                        showAlertDialog(late_alert, getString(R.string.common_alert_sure), getString(R.string.common_alert_cancel), false, new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog dialog, View view) {
                                dialog.dismiss();
                                MobclickAgent.onEvent(activity, "kr_reservation_night_fee_goTo_pay");
                                goback(beginTime);
                            }

                            @Override
                            public void doCancel(MyDialog dialog, View view) {
                                dialog.dismiss();
                                beginTime = "";
                                MobclickAgent.onEvent(activity, "kr_reservation_night_fee_goTo_cancel");
                            }
                        });
                    } else {
                        goback(beginTime);
                    }
                }
                break;
        }
    }

    /**
     * OK works only while the statement box is checked; it then pends the order, through the
     * payment prompt if pending needs payment.
     */
    private void showPendingDialog() {
        PendingOrderDialog pendingOrderDialog = new PendingOrderDialog(activity, " · 挂单声明", curOrderInfo.getPendingOrderTipsContent(),"确认挂单","取消");
        pendingOrderDialog.setOnClickListener(new PendingOrderDialog.onClickListener() {
            @Override
            public void doOK(PendingOrderDialog dialog, View view) {
                if (dialog.isChecked()) {
                    if (curOrderInfo.isPendingOrderNeedPay()) {
                        showPendingNeedPayDialog(true);
                    } else {
                        pendingOrder(true);
                    }
                    MobclickAgent.onEvent(activity, "kr_changeTime_guadan_describe_confirm");
                    dialog.dismiss();
                } else {
                    ToastUtils.show(activity, "请确认声明");
                }
            }

            @Override
            public void doCancel(PendingOrderDialog dialog, View view) {
                MobclickAgent.onEvent(activity, "kr_changeTime_guadan_describe_cancel");
                dialog.dismiss();
            }
        });
        pendingOrderDialog.show();
    }

    /**
     * Shows the order's own change-fee text; OK sends the new time as a change, not a pend.
     */
    private void showChangeTimeNeedPayDialog() {
        showAlertDialog(curOrderInfo.getChangeOrderDialog(), getString(R.string.common_alert_sure), getString(R.string.common_alert_cancel), new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog dialog, View view) {
                pendingOrder(false);
                MobclickAgent.onEvent(activity, "kr_changeTime_goToPay_confirm");
                dialog.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                MobclickAgent.onEvent(activity, "kr_changeTime_goToPay_cancel");
                dialog.dismiss();
            }
        });
    }

    /**
     * ispending is passed through to pendingOrder, so one dialog serves both pending and time
     * change.
     */
    private void showPendingNeedPayDialog(final boolean ispending) {
        showAlertDialog(curOrderInfo.getPendingOrderDialog(), getString(R.string.common_alert_sure), getString(R.string.common_alert_cancel), new MyDialog.onClickListener() {
            @Override
            public void doOK(MyDialog dialog, View view) {
                pendingOrder(ispending);
                dialog.dismiss();
            }

            @Override
            public void doCancel(MyDialog dialog, View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Marks the order as a time change. If either payment flag is set, it opens payment with the
     * service time (empty when pending, since no new time is kept, and beginTime otherwise) and
     * closes this screen. If not, the presenter is asked to apply the change, and its answer comes
     * back through orderPending or onOrderNeedPay.
     */
    private void pendingOrder(boolean isPending) {
        curOrderInfo.setChangeTimeOrder(true);
        if (curOrderInfo.isChangeTimeNeedPay() || curOrderInfo.isPendingOrderNeedPay()) {
            if (isPending) {
                curOrderInfo.setServiceTime("");
            } else {
                MobclickAgent.onEvent(activity, "kr_changeTime_pay_confirm");
                curOrderInfo.setServiceTime(beginTime);
            }
            GoUtils.GoOrderPayActivity(activity, curOrderInfo);
            finish();
        } else {
            OrderPendingPresenterCompl compl = new OrderPendingPresenterCompl(this);
            curOrderInfo.setServiceTime(beginTime);
            compl.orderPending(curOrderInfo, isPending);
        }
    }

    /**
     * Hands the caller the time string, the index pair and hasMasseur, which is true only when the
     * order has a masseur with a non-empty uid.
     */
    private void goback(String beginTime) {
        Intent intent = new Intent();
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("index", index);
        intent.putExtra("hasMasseur", curOrderInfo.getOrderMasseur() != null && !TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid()));
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean showLateAlert) {
        // The server sends the night text with each day (late_alert); while it turns the alert on,
        // the first day's text is the tip and the night-fee dialog's message.
        String lateAlert = showLateAlert && !workDateList.isEmpty() ? workDateList.get(0).getLateAlert() : "";
        getMasseurWorkTimes(workDateList, lateAlert, lateAlert, showLateAlert);
    }

    /**
     * Each call adds a fresh set of tabs and a new tab listener before showing the slots.
     */
    public void getMasseurWorkTimes(List<WorkDateInfo> workDateList,String late_alert,String late_title,boolean showLateAlert) {
        this.workDateList = workDateList;
        this.late_alert = late_alert;
        this.late_title = late_title;
        this.showLateAlert = showLateAlert;
        setData();
    }

    /**
     * The server answered that the change needs payment, so the order goes to the payment screen.
     */
    @Override
    public void onOrderNeedPay(OrderInfo orderInfo, String msg) {
        GoUtils.GoOrderPayActivity(activity, orderInfo);
        finish();
    }

    @Override
    public void orderPending(OrderInfo curOrderInfo, int code, boolean isPending, String msg) {
        GoUtils.GoPayOrderDetailActivity(activity, curOrderInfo);
        ToastUtils.show(activity, isPending ? "挂单成功" : "修改成功");
        EventBus.getDefault().post("", "refreshOrder");
        activity.finish();
    }
}
