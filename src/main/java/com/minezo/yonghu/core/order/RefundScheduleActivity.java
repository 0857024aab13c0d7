/*
 * Shows the refund progress of an order. onCreate reads the OrderInfo and child order id from the
 * intent, chooses which refund number to query and asks the presenter, which answers through
 * onGetRefundSchedule. For O2O orders with more than one refund record, one tab per record lets
 * the user switch the query between refund numbers. The callback switches between a
 * closed/rejected panel and a normal panel and fills the account and schedule lists. For
 * unfinished mall refunds it starts a countdown that queries again when it runs out, and
 * onStop/onRestart cancel and rebuild that countdown through a fresh query.
 */
package com.minezo.yonghu.core.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.mall.adapter.MallRefundRejectImgAdapter;
import com.minezo.yonghu.core.order.adapter.RefundAccountAdapter;
import com.minezo.yonghu.core.order.adapter.RefundScheduleAdapter;
import com.minezo.yonghu.core.order.presenter.RefundSchedulePresenterCompl;
import com.minezo.yonghu.core.order.view.IRefundScheduleView;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款进度界面
 */

public class RefundScheduleActivity extends BaseMVPPayActivity implements IRefundScheduleView {
    /**
     * Created in onCreate; every refund query goes through it, and its results come back to this
     * activity as the view.
     */
    RefundSchedulePresenterCompl compl;

    LinearLayout arsTimeLl;
    ImageView arsStateIv;
    TextView arsStateTv;
    RecyclerView arsRefundAccountRv;
    LinearLayout arsRefundAccountLl;
    RecyclerView arsScheduleRv;
    RecyclerView arsRejectImgRv;
    TextView arsRejectReasonTv;
    TextView arsRejectDesTv;
    TextView arsRejectTitleTv;
    TextView arsTimeTv;
    LinearLayout arsStateRejectLl;
    LinearLayout arsStateNormalLl;
    TabLayout ars_tab_tl;


    /**
     * Countdown for the remaining processing time; each callback cancels and replaces it, and
     * onStop cancels and nulls it.
     */
    CountDownTimer timer;
    /**
     * Read from the intent. When empty or null the time row is hidden, and for non-O2O orders it
     * is passed as the child order filter of the query.
     */
    String childOrderId = ""; // 子单id
    OrderInfo curOrderInfo;

    /**
     * Checked on every tick so that a timer that should no longer run ignores late ticks; set true
     * in onStop and whenever no countdown is wanted.
     */
    private boolean isTimerCanceled = false;
    /**
     * Set only when onStop actually cancels a running timer, so onRestart queries again only in
     * that case.
     */
    private boolean isTimerStopped = false;
    /**
     * Refund records of the matching O2O child order; each record's title is used as a refund
     * number. Stays null when no child matches.
     */
    ArrayList<DataInfo> refundList = null;
    /**
     * Records behind the tabs, kept in the same order as the tabs.
     */
    private final ArrayList<DataInfo> tabList = new ArrayList<>();  // 标签列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_schedule);
        __bindViews();
        setTitle("退款进度");
        initGoBack();
        // The caller must supply the "OrderInfo" extra, because it is dereferenced below with no
        // null check.
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        childOrderId = getIntent().getStringExtra("childOrderId");
        compl = new RefundSchedulePresenterCompl(this);
        if (!TextUtils.isEmpty(childOrderId)) arsTimeLl.setVisibility(View.VISIBLE);
        else arsTimeLl.setVisibility(View.GONE);


        // For O2O orders the query key depends on the child's refund records. Two or more records
        // show tabs and query the first record's title, one record queries its title, and none
        // falls back to the order number.
        if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
            for (int i = 0; i < curOrderInfo.getAllChildOrderList().size(); i++) {
                ChildOrderInfo childInfo = curOrderInfo.getAllChildOrderList().get(i);
                // The first child whose id equals childOrderId supplies the refund records.
                if (childInfo.getOrderId().equals(childOrderId)) {
                    refundList = childInfo.getRefundStatusList();
                    break;
                }
            }

            if (!ListUtils.isEmpty(refundList) && refundList.size() > 1) {
                ars_tab_tl.setVisibility(View.VISIBLE);
                setTabView();
                // The child order id is sent empty because the refund number already identifies
                // the refund.
                compl.getRefundScheduleInfo(refundList.get(0).getTitle(), curOrderInfo.getSourceType() + "", "");
            } else {
                ars_tab_tl.setVisibility(View.GONE);
                // 退款单id 是 title字段
                String refundNo = ListUtils.isEmpty(refundList) ? curOrderInfo.getOrderNo() : refundList.get(0).getTitle();
                compl.getRefundScheduleInfo(refundNo, curOrderInfo.getSourceType() + "", "");
            }
        } else {
            ars_tab_tl.setVisibility(View.GONE);
            // Other source types query by order number and filter by the child order id.
            compl.getRefundScheduleInfo(curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", childOrderId);
        }
    }


    /**
     * Rebuilds one tab per refund record, labelled 退款单1, 退款单2 and so on. It then selects the first
     * tab and adds a listener that queries the refund number of whichever tab is selected.
     */
    private void setTabView() {
        ars_tab_tl.removeAllTabs();
        tabList.clear();

        for (int i = 0; i < refundList.size(); i++) {
            DataInfo dataInfo = refundList.get(i);
            // The label number is taken from tabList's size before the add, so the third record
            // gets 退款单3.
            TabLayout.Tab tab = ars_tab_tl.newTab().setText("退款单" + (tabList.size() + 1));
            ars_tab_tl.addTab(tab);
            tabList.add(dataInfo);
        }
        // The selection happens before the listener is attached, so it sends no query; onCreate
        // issues the first query itself.
        ars_tab_tl.selectTab(ars_tab_tl.getTabAt(0));

        if (tabList.size() > 1) ars_tab_tl.setVisibility(View.VISIBLE);
        else ars_tab_tl.setVisibility(View.GONE);

        // The selected position maps straight back into refundList because tabs were added in list
        // order.
        ars_tab_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 退款单id 是 title字段
                String refundNo = refundList.get(ars_tab_tl.getSelectedTabPosition()).getTitle();
                compl.getRefundScheduleInfo(refundNo, curOrderInfo.getSourceType() + "", "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Looks up every view field in activity_refund_schedule; it must run after setContentView and
     * before any field is used.
     */
    private void __bindViews() {
        ars_tab_tl = (TabLayout) findViewById(R.id.ars_tab_tl);
        arsStateTv = (TextView) findViewById(R.id.ars_state_tv);
        arsStateIv = (ImageView) findViewById(R.id.ars_state_iv);
        arsRefundAccountRv = (RecyclerView) findViewById(R.id.ars_refund_account_rv);
        arsScheduleRv = (RecyclerView) findViewById(R.id.ars_schedule_rv);
        arsTimeLl = (LinearLayout) findViewById(R.id.ars_time_ll);
        arsTimeTv = (TextView) findViewById(R.id.ars_time_tv);
        arsRejectTitleTv = (TextView) findViewById(R.id.ars_reject_title_tv);
        arsRejectReasonTv = (TextView) findViewById(R.id.ars_reject_reason_tv);
        arsRejectDesTv = (TextView) findViewById(R.id.ars_reject_des_tv);
        arsRejectImgRv = (RecyclerView) findViewById(R.id.ars_reject_img_rv);
        arsStateRejectLl = (LinearLayout) findViewById(R.id.ars_state_reject_ll);
        arsRefundAccountLl = (LinearLayout) findViewById(R.id.ars_refund_account_ll);
        arsStateNormalLl = (LinearLayout) findViewById(R.id.ars_state_normal_ll);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the timer after the cancel means the next callback has nothing left to cancel.
        if (timer != null) {
            timer.cancel();
            isTimerCanceled = true;
            isTimerStopped = true;
            timer = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isTimerStopped) {
            isTimerStopped = false;
            // The new query returns a fresh remaining duration, and the callback builds a new
            // timer from it. Like the non-O2O path in onCreate, it queries by order number and
            // child order id.
            compl.getRefundScheduleInfo(curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", childOrderId);
        }
    }

    @Override
    public void onError(int tag, String err) {
        // Logs the presenter's error text and shows it as a toast after the base handling.
        super.onError(tag, err);
        LogUtils.e("onError " + err);
        showToast(err);
    }

    /**
     * type：0 退款开始，1 退款中，3 退款已完成，10 平台关闭退款，11 拒绝退款
     */
    @Override
    public void onGetRefundSchedule(int type, List<DataInfo> refundAccountList, List<DataInfo> scheduleList,
                                    List<DataInfo> imageList, int refundState, boolean isCanCancelAfterSale,
                                    int duration, String rejectExplain, String rejectReason) {
        // 平台关闭退款
        if (type == 10) {
            // Type 10 shows the reject panel with a fixed title and hides both reason lines and
            // the account list. The schedule list is still filled at the end.
            arsStateTv.setText("退款关闭，交易恢复正常");
            arsStateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.refund_wrong, 0, 0, 0);
            arsRejectTitleTv.setText("平台对商品进行了发货操作");
            arsStateRejectLl.setVisibility(View.VISIBLE);
            arsStateNormalLl.setVisibility(View.GONE);
            arsRefundAccountLl.setVisibility(View.GONE);
            arsRejectReasonTv.setVisibility(View.GONE);
            arsRejectDesTv.setVisibility(View.GONE);
        }
        // 拒绝退款
        else if (type == 11) {
            // Type 11 also shows the reject panel, adding the reason, the explanation when
            // present, and any images.
            arsStateTv.setText("退款关闭，交易恢复正常");
            arsStateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.refund_wrong, 0, 0, 0);
            arsStateRejectLl.setVisibility(View.VISIBLE);
            arsStateNormalLl.setVisibility(View.GONE);
            arsRefundAccountLl.setVisibility(View.GONE);
            arsRejectReasonTv.setVisibility(View.VISIBLE);
            arsRejectReasonTv.setText("拒绝退款原因：" + rejectReason);
            // An empty explanation hides its line instead of showing the label alone.
            if (TextUtils.isEmpty(rejectExplain)) {
                arsRejectDesTv.setVisibility(View.GONE);
            } else {
                arsRejectDesTv.setVisibility(View.VISIBLE);
                arsRejectDesTv.setText("拒绝退款说明：" + rejectExplain);
            }
            arsRejectTitleTv.setText("平台拒绝了您退款申请");

            if (!ListUtils.isEmpty(imageList)) {
                arsRejectImgRv.setVisibility(View.VISIBLE);
                // Images are laid out five per row, and the adapter is recreated on every
                // callback.
                arsRejectImgRv.setLayoutManager(new GridLayoutManager(activity, 5));
                MallRefundRejectImgAdapter refundAdapter = new MallRefundRejectImgAdapter(imageList);
                arsRejectImgRv.setAdapter(refundAdapter);
                refundAdapter.notifyDataSetChanged();
            } else {
                arsRejectImgRv.setVisibility(View.GONE);
            }
        }
        // 正常退款
        else {
            // Every other type, including 0 to 3, shows the normal panel with the refund account
            // list.
            arsStateNormalLl.setVisibility(View.VISIBLE);
            arsRefundAccountLl.setVisibility(View.VISIBLE);
            arsStateRejectLl.setVisibility(View.GONE);
            arsStateTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.refund_right, 0, 0, 0);
            // Mall orders get the longer submitted text, and type 3 overwrites either text with
            // 退款已完成.
            if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) arsStateTv.setText("退款申请已提交成功，请等待平台处理");
            else arsStateTv.setText("退款申请已提交");

            switch (type) {
                case 0:
                    arsStateIv.setImageResource(R.drawable.refund_state_start);
                    break;
                case 1:
                    arsStateIv.setImageResource(R.drawable.refund_state_ing);
                    break;
                // Type 2 leaves the state image as it was.
                case 2:
                    break;
                case 3:
                    arsStateIv.setImageResource(R.drawable.refund_state_finish);
                    arsStateTv.setText("退款已完成");
                    // A finished refund has no remaining time, so the time row is hidden.
                    arsTimeLl.setVisibility(View.GONE);
                    break;
            }

            arsRefundAccountRv.setLayoutManager(new LinearLayoutManager(activity));
            RefundAccountAdapter addressAdapter = new RefundAccountAdapter(refundAccountList, 4);
            arsRefundAccountRv.setAdapter(addressAdapter);
            addressAdapter.notifyDataSetChanged();

            // Any earlier countdown is cancelled before a new one may start, so at most one timer
            // writes to arsTimeTv.
            if (timer != null) timer.cancel();
            // A countdown runs only for mall orders whose refund is not finished. In every other
            // normal case isTimerCanceled is set, so stray ticks do nothing.
            if (type != 3) {
                if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) {
                    isTimerCanceled = false;
                    // duration 为剩余时间  秒
                    timer = new CountDownTimer(duration * 1000, 10000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (isTimerCanceled) {
                                LogUtils.e("isTimerCanceled ");
                                return;
                            }
                            // Shows the remaining time millisUntilFinished as a difference between
                            // two timestamps millisUntilFinished ms apart. When it is 120000 this
                            // gives the text for two minutes.
                            String remainTime = TimeUtils.timeDifferenceMin(System.currentTimeMillis() - millisUntilFinished, System.currentTimeMillis());
                            LogUtils.e("millisUntilFinished  " + millisUntilFinished + "   str " + remainTime);
                            arsTimeTv.setText(remainTime);
                        }

                        @Override
                        public void onFinish() {
                            // When time runs out, the query is repeated so that the new state and
                            // duration replace this timer.
                            arsTimeTv.setText("0分");
                            compl.getRefundScheduleInfo(curOrderInfo.getOrderNo(), curOrderInfo.getSourceType() + "", childOrderId);
                        }
                    }.start();
                } else {
                    isTimerCanceled = true;
                }
            } else {
                isTimerCanceled = true;
            }
        }

        // The schedule list is rebuilt for every type, and the adapter receives the type as well.
        arsScheduleRv.setLayoutManager(new LinearLayoutManager(activity));
        RefundScheduleAdapter addressAdapter = new RefundScheduleAdapter(scheduleList, type);
        arsScheduleRv.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
    }
}
