package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.mine.adapter.RechargeItemListAdapter;
import com.minezo.yonghu.core.mine.adapter.UserHealthLabelAdapter;
import com.minezo.yonghu.core.order.adapter.SelectTimeAdapter;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.model.UserHealthInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AlertDialogUtils implements BaseConfig {


    /**
     * 提现操作
     */
    public interface OnWdOptionClickListener {
        void onClick(int type);
    }

    /**
     * Index 0 means the balance option and 1 means the WeChat option; the dialog closes before the
     * listener runs.
     */
    public static void showWdOptionDialog(Context context, OnWdOptionClickListener listener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wd_option_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER);

        TextView wechatTv = getView(R.id.vwdod_wechat_tv, contentView);
        TextView balanceTv = getView(R.id.vwdod_balance_tv, contentView);

        dialogLayer.show();

        balanceTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClick(0);
            }
        });

        wechatTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClick(1);
            }
        });
    }


    /**
     * 充值
     */
    public interface OnRechargeItemClickListener {
        void onClick(String rId);
    }

    public static void showRechargeListDialog(Context context, List<RechargeInfo> list, OnRechargeItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recharge_item, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);

        RecyclerView listRv = getView(R.id.vri_list_rv, contentView);
        TextView submitTv = getView(R.id.vri_submit_tv, contentView);
        dialogLayer.onClickToDismiss(R.id.vri_close_iv);

        listRv.setLayoutManager(new LinearLayoutManager(context));
        RechargeItemListAdapter adapter = new RechargeItemListAdapter(list);
        listRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Single selection: the tapped item is selected and every other item is cleared.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialogLayer.show();

        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Finds the selected recharge item; if none is selected it stays -1 and the dialog
                // remains open with a prompt. If several were flagged, the last one wins.
                int position = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        position = i;
                    }
                }
                if (position == -1) {
                    ToastUtils.show(context, "请选择充值金额");
                    return;
                }
                dialogLayer.dismiss();
                listener.onClick(list.get(position).getrId());
            }
        });

    }

    /**
     * 充值详情
     */
    public static void showRechargeGoodsDetailDialog(Context context, String html) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recharge_goods_detail, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        dialogLayer.show();
        dialogLayer.onClickToDismiss(R.id.vrgd_close_iv);

        LinearLayout webviewLl = getView(R.id.vrgd_webview_ll, contentView);
        // If conversion fails, the raw html string is loaded as is.
        try {
            html = ConvertUtil.getHtmlContent(html);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new WebView is created on each call and replaces any previous child of the container.
        WebView webView = new WebView(context);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webviewLl.removeAllViews();
        webviewLl.addView(webView);
    }

    /**
     * 选择用户标签
     */

    public interface OnUserHealthClickListener {
        void onClickSbumit(List<DataInfo> list);
    }

    public static void showUserHealthDialog(Context context, List<UserHealthInfo> labelList, OnUserHealthClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_user_health_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);

        TextView submitTv = getView(R.id.vuhd_submit_tv, contentView);
        RecyclerView recyclerView = getView(R.id.vuhd_recycler_rv, contentView);
        TabLayout vuhd_tab_tl = getView(R.id.vuhd_tab_tl, contentView);
        ImageView closeIv = getView(R.id.vuhd_close_iv, contentView);

        dialogLayer.onClickToDismiss(R.id.vuhd_close_iv);
        dialogLayer.show();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Starts with no data; the first addTab below with setSelected true fires onTabSelected,
        // which loads tab 0's labels.
        UserHealthLabelAdapter adapter = new UserHealthLabelAdapter(null, true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Flips the flag in labelList for the currently shown tab. The adapter shows that
                // tab's list, so a single-item refresh is enough.
                labelList.get(vuhd_tab_tl.getSelectedTabPosition()).getDataList().get(position)
                        .setSelect(!labelList.get(vuhd_tab_tl.getSelectedTabPosition()).getDataList().get(position).isSelect());
                baseQuickAdapter.notifyItemChanged(position);
            }
        });

        // The listener is added before the tabs, so selecting the first tab during addTab fills
        // the grid. Reversing this order would leave the grid empty until the user taps a tab.
        vuhd_tab_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.setNewData(labelList.get(tab.getPosition()).getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < labelList.size(); i++) {
            vuhd_tab_tl.addTab(vuhd_tab_tl.newTab().setText(labelList.get(i).getTitle()), i == 0);
        }

        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                // Collects selected labels from every tab, not just the visible one, in tab order
                // and then item order.
                List<DataInfo> selList = new ArrayList<>();
                for (int i = 0; i < labelList.size(); i++) {
                    for (int j = 0; j < labelList.get(i).getDataList().size(); j++) {
                        if (labelList.get(i).getDataList().get(j).isSelect()) {
                            selList.add(labelList.get(i).getDataList().get(j));
                        }
                    }
                }

                listener.onClickSbumit(selList);
            }
        });
    }


    /**
     * 提现到零钱
     */
    public interface OnWdBalanceClickListener {
        void onClickSbumit();
    }

    /**
     * Cancel only dismisses; the listener is called only on submit, after the dialog closes.
     */
    public static void showWdBalanceDialog(Context context, String text, OnWdBalanceClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wd_balance_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER);

        TextView textTv = getView(R.id.vwdbd_text_tv, contentView);
        TextView submitTv = getView(R.id.vwdbd_submit_tv, contentView);

        textTv.setText(text);

        dialogLayer.onClickToDismiss(R.id.vwdbd_cancel_tv);
        dialogLayer.show();
        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClickSbumit();
            }
        });
    }

    /**
     * 提现记录
     */
    public interface OnWdHaveRecordListener {
        void onClickReSubmit();

        void onClickCancel();
    }

    public static void showWdHaveRecordDialog(Context context, String text, OnWdHaveRecordListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wd_remind_dialog, null);
        // Back key and outside touches are disabled, so the dialog closes only through one of its
        // two buttons and the listener is always told which one.
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.CENTER);

        TextView submitTv = getView(R.id.vwrd_submit_tv, contentView);
        TextView cancelTv = getView(R.id.vwrd_cancel_tv, contentView);
        TextView textTv = getView(R.id.vwrd_text_tv, contentView);

        textTv.setText(text);
        dialogLayer.show();
        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClickReSubmit();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClickCancel();
            }
        });

    }

    public interface OnReservationTimeSelectListener {
        void onTimeSelected(int tabPosition, int timePosition, WorkDateInfo workDateInfo, WorkTimeInfo workTimeInfo);

        void onChangeMasseur();
    }

    /**
     * Shows a bottom dialog with one tab per date and a four-column grid of time slots. It returns
     * the DialogLayer so the caller can dismiss it, because choosing a time does not close the
     * dialog on its own.
     */
    public static DialogLayer showReservationTimeDialog(final Activity activity, List<WorkDateInfo> dateInfos, String dataText, int duration, boolean isClick,
                                                        MasseurInfo masseurInfo, OnReservationTimeSelectListener listener) {
        if (ListUtils.isEmpty(dateInfos)) {
            ToastUtils.show(activity, "暂无可约时间");
            // Returns null instead of a dialog when there are no dates, so callers must check for
            // null before using the result.
            return null;
        }

        // Works on a deep copy of dateInfos, so selection flags set while the dialog is open never
        // touch the caller's list; the listener receives objects from this copy, not the
        // originals.
        List<WorkDateInfo> temporaryWorkDateList = new ArrayList<>(ListUtils.deepCopy2(dateInfos, WorkDateInfo.class));

        View timePopView = LayoutInflater.from(activity).inflate(R.layout.view_time_pop, null);
        TabLayout dataTl = timePopView.findViewById(R.id.vtp_data_tl);
        RecyclerView listRv = timePopView.findViewById(R.id.vtp_list_rv);
        TextView reservationTv = timePopView.findViewById(R.id.vtp_reservation_tv);

        LinearLayout vmtp_change_ll = getView(R.id.vmtp_change_ll, timePopView);
        ImageView vmtp_level_iv = getView(R.id.vmtp_level_iv, timePopView);
        LinearLayout vmtp_masseur_ll = getView(R.id.vmtp_masseur_ll, timePopView);
        TextView vmtp_name_tv = getView(R.id.vmtp_name_tv, timePopView);
        TextView vmtp_year_tv = getView(R.id.vmtp_year_tv, timePopView);
        LinearLayout vtp_vip_ll = getView(R.id.vtp_vip_ll, timePopView);
        TextView vtp_vip_tv = getView(R.id.vtp_vip_tv, timePopView);
        RoundedImageView vmtp_header_riv = getView(R.id.vmtp_header_riv, timePopView);

        View resetView = timePopView.findViewById(R.id.vtp_content_top_rl);
        resetView.setVisibility(View.VISIBLE);
        View rootTop = timePopView.findViewById(R.id.vtp_reset_tv);
        rootTop.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = listRv.getLayoutParams();
        // These device models get a shorter list, 200 dp instead of 250 dp, presumably so the
        // dialog fits their screen.
        if (Build.MODEL.startsWith("TAH") || Build.MODEL.startsWith("TET") || Build.MODEL.startsWith("SM-F9160") || Build.MODEL.startsWith("SM-W2021") || Build.MODEL.startsWith("M2011J18C")) {
            params.height = ConvertUtil.dp2px(activity, 200);
        } else {
            params.height = ConvertUtil.dp2px(activity, 250);
        }
        listRv.setLayoutParams(params);

        for (WorkDateInfo workDateInfo : temporaryWorkDateList) {
            dataTl.addTab(dataTl.newTab().setText(createReservationTimeTabText(workDateInfo)));
        }

        listRv.setLayoutManager(new GridLayoutManager(activity, 4));
        //自定义适配器
        SelectTimeAdapter adapter = new SelectTimeAdapter(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()).getWorkTimeList());
        adapter.setSelectedTimeRange(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()).getSelectTimePosition(), duration);
        View noDataView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        TextView emptyTv = getView(R.id.list_empty_tv, noDataView);
        ImageView emptyIv = getView(R.id.list_empty_iv, noDataView);
        emptyIv.setVisibility(View.GONE);
        emptyTv.setText("当前日期已约满，请选择其他日期");

        adapter.setEmptyView(noDataView);
        listRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        dataTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected and unselected tabs are both restyled through
                // updateReservationTimeTab, so only the current tab looks active.
                updateReservationTimeTab(tab, temporaryWorkDateList);
                WorkDateInfo workDateInfo = temporaryWorkDateList.get(tab.getPosition());
                // The selection range is set before the new data, so the first rebind already
                // highlights this date's chosen slot for the given duration.
                adapter.setSelectedTimeRange(workDateInfo.getSelectTimePosition(), duration);
                adapter.setNewData(workDateInfo.getWorkTimeList());
                adapter.notifyDataSetChanged();
                updateReservationButton(workDateInfo, reservationTv);
                updateReservationVipDesc(workDateInfo, vtp_vip_ll, vtp_vip_tv);
                scrollToReservationTime(workDateInfo, listRv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateReservationTimeTab(tab, temporaryWorkDateList);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        updateReservationButton(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()), reservationTv);
        updateReservationVipDesc(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()), vtp_vip_ll, vtp_vip_tv);

        // Runs 10 ms after setup so the tabs exist before selectReservationDateTab moves to the
        // date matching dataText. Scrolling here only when the tab did not change avoids scrolling
        // twice, because a tab change already scrolls inside onTabSelected.
        dataTl.postDelayed(() -> {
            int selectDatePosition = dataTl.getSelectedTabPosition();
            selectReservationDateTab(dataText, temporaryWorkDateList, dataTl, vtp_vip_ll, vtp_vip_tv);
            if (selectDatePosition == dataTl.getSelectedTabPosition()) {
                scrollToReservationTime(temporaryWorkDateList.get(selectDatePosition), listRv);
            }
        }, 10);

        listRv.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.time_item_rl: {
                        WorkTimeInfo workTimeInfo = (WorkTimeInfo) baseQuickAdapter.getItem(position);
                        // Slots that are null or not orderable ignore the tap, leaving the current
                        // selection unchanged.
                        if (workTimeInfo != null && workTimeInfo.isCanOrder()) {
                            // Clears the selection on every date, not only the visible one, so at
                            // most one time slot across all dates is marked selected when the user
                            // taps.
                            for (WorkDateInfo workDateInfo : temporaryWorkDateList) {
                                for (WorkTimeInfo info : workDateInfo.getWorkTimeList()) {
                                    info.setSel(false);
                                }
                            }
                            workTimeInfo.setSel(true);
                            adapter.setSelectedTimeRange(position, duration);
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });

        DialogLayer dialogLayer = AnyLayer.dialog(activity)
                .contentView(timePopView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialogLayer.onClickToDismiss(R.id.vtp_close_iv).show();
        reservationTv.setOnClickListener(view -> {
            int tabPos = dataTl.getSelectedTabPosition();
            WorkDateInfo workDateInfo = temporaryWorkDateList.get(tabPos);
            List<WorkTimeInfo> workTimeInfoList = workDateInfo.getWorkTimeList();
            // A date with no time slots shows the empty view, so the button does nothing rather
            // than report a missing selection.
            if (ListUtils.isEmpty(workTimeInfoList)) {
                return;
            }
            // The selected index comes from the date's own selectTimePosition, not from the tap
            // flags; -1 means no slot is chosen on this date, so the user is asked to pick a time.
            int timePos = workDateInfo.getSelectTimePosition();
            if (timePos == -1) {
                ToastUtils.show(activity, "请选择时间");
                return;
            }
            if (listener != null) {
                WorkTimeInfo workTimeInfo = workDateInfo.getWorkTimeList().get(timePos);
                listener.onTimeSelected(tabPos, timePos, workDateInfo, workTimeInfo);
            }
        });

        // The masseur panel appears only when isClick is true and masseurInfo is present and
        // valid; otherwise it stays hidden and no change-masseur handler is attached.
        boolean isShow = isClick && masseurInfo != null && masseurInfo.isValid();
        vmtp_masseur_ll.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            vmtp_change_ll.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onChangeMasseur();
                }
            });

            if (!ListUtils.isEmpty(masseurInfo.getMasseurLabelInfo().getImageList())) {
                vmtp_level_iv.setVisibility(View.VISIBLE);
                IconInfo iconInfo = masseurInfo.getMasseurLabelInfo().getImageList().get(0);
                LinearLayout.LayoutParams vipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A width or height of 0 keeps WRAP_CONTENT. Otherwise each side is halved before
                // dp conversion; for example, an icon reported as 60x30 is shown at 30x15 dp.
                if (iconInfo.getWidth() != 0 && iconInfo.getHeight() != 0) {
                    vipParams = new LinearLayout.LayoutParams(ConvertUtil.dp2px(activity, iconInfo.getWidth() / 2f), ConvertUtil.dp2px(activity, iconInfo.getHeight() / 2f));
                }
                vmtp_level_iv.setLayoutParams(vipParams);
                ImageUtils.showImage(activity, iconInfo.getSmall(), vmtp_level_iv);
            } else {
                vmtp_level_iv.setVisibility(View.GONE);
            }
            vmtp_name_tv.setText(masseurInfo.getUserName());
            ImageUtils.showImage(activity, masseurInfo.getFaceUrl(), vmtp_header_riv);
            vmtp_year_tv.setText(masseurInfo.getWorkYears() + "年");
        }

        return dialogLayer;
    }

}
