package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.mine.adapter.RechargeAddressListAdapter;
import com.minezo.yonghu.core.order.adapter.RefundPayReasonAdapter;
import com.minezo.yonghu.core.order.adapter.RefundReasonAdapter;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.Gps;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderCancelPayInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.recycler.RecyclerUtils;
import com.minezo.yonghu.view.dialog.MyDialog2;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AlertDialogUtils implements BaseConfig {

    public interface OnMallAddressSelectListener {
        void onSelectAddress(AddressInfo addressInfo);
    }

    public interface OnRechargeAddressSelectListener extends OnMallAddressSelectListener {
        void onNewAddress();
    }

    public interface OnTextSelectListener{
        void onSelectText(String text);
    }

    private static void selectReservationDateTab(String date,List<WorkDateInfo> dateList,TabLayout tab,LinearLayout llVip,TextView tvVip) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // Only the part before the first space is compared, so a value like "2024-01-02 10:00"
        // matches a date entry "2024-01-02"; a value with no space is compared as a whole.
        String selDate = date.split(" ")[0];
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).getDate().equals(selDate)) {
                TabLayout.Tab t = tab.getTabAt(i);
                if (t != null) {
                    t.select();
                    updateReservationVipDesc(dateList.get(i), llVip, tvVip);
                }
                // Stops at the first matching date even when the tab lookup fails, so a later
                // entry with the same date is never selected.
                break;
            }
        }
    }

    private static CharSequence createReservationTimeTabText(WorkDateInfo bean) {
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(11, true);
        String title = bean.getTitle() + bean.getShortDate();
        CharSequence text = title + "\n" + (bean.isSubscribe() ? "可约" : "约满");

        SpannableString ss = new SpannableString(text);
        ss.setSpan(ass, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last two characters are always the status label ("可约" or "约满"), so this span covers
        // exactly that suffix; the status string must stay two characters or the span will cover
        // the wrong text.
        ss.setSpan(ass1, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private static void updateReservationTimeTab(TabLayout.Tab tab,List<WorkDateInfo> dateList) {
        // Selected tabs are drawn green and unselected ones dark grey; this must be called again
        // for both tabs whenever the selection changes, because the color is baked into the text.
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(tab.isSelected() ? "#26C281" : "#333333"));
        // Rebuilds the whole label from the date entry rather than recoloring the existing text,
        // so the size spans from createReservationTimeTabText are kept and the color span is
        // applied over them.
        SpannableString ss = new SpannableString(createReservationTimeTabText(dateList.get(tab.getPosition())));
        ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(ss);
    }

    private static void updateReservationButton(WorkDateInfo bean,TextView rvTv) {
        if (bean.isSubscribe()) {
            rvTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r20));
            rvTv.setTextColor(CommonUtils.getColor(R.color.white));
        } else {
            rvTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f5f5f5_r20));
            rvTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    private static void updateReservationVipDesc(WorkDateInfo bean,LinearLayout llVip,TextView tvVip) {
        boolean visible = !TextUtils.isEmpty(bean.getVipDesc());
        llVip.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            tvVip.setText(bean.getVipDesc());
        }
    }

    public static void scrollToReservationTime(WorkDateInfo dateBean,RecyclerView rv) {
        scrollToReservationTime(dateBean,rv,null);
    }

    public static void scrollToReservationTime(WorkDateInfo dateBean,RecyclerView rv,String time) {
        if (dateBean == null || ListUtils.isEmpty(dateBean.getWorkTimeList())) {
            return;
        }
        List<WorkTimeInfo> timeBeanList = dateBean.getWorkTimeList();
        int index = -1;
        int index0 = 0;
        for (int i = 0; i < timeBeanList.size(); i++) {
            WorkTimeInfo timeBean = timeBeanList.get(i);
            // A selected slot wins and ends the search at once; a slot matching the given time is
            // only a fallback, and the last such match is kept if no slot is selected.
            if (timeBean.isSel()) {
                index = i;
                break;
            } else if (timeBean.getTime().equals(time)) {
                index = i;
            }
            // Remembers the "08:00" slot as the default scroll target; this is skipped for entries
            // after a selected slot because the loop has already broken.
            if ("08:00".equals(timeBean.getTime())) {
                index0 = i;
            }
        }
        // With no selected or matching slot and no "08:00" slot, this scrolls to position 0.
        RecyclerUtils.smoothMoveToPosition(rv, index >= 0 ? index : index0);
    }

    public static void showRefundDialog(Context context, List<String> list,String selReason,int type,final OnTextSelectListener listener){
        View pView = LayoutInflater.from(context).inflate(R.layout.view_refund_pop, null);
        RecyclerView rv = pView.findViewById(R.id.vrp_list_rv);
        List<DataInfo> dataList=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DataInfo dataInfo=new DataInfo(list.get(i), false);
            dataList.add(dataInfo);
            // Every entry equal to selReason is preselected, so duplicate reasons in the list can
            // start with more than one row selected.
            if(!TextUtils.isEmpty(selReason) && list.get(i).equals(selReason)){
                dataInfo.setSelect(true);
            }
        }
        RefundReasonAdapter refundReasonAdapter=new RefundReasonAdapter(dataList,type);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(refundReasonAdapter);
        refundReasonAdapter.notifyDataSetChanged();
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataBean= (DataInfo) adapter.getItem(position);
                for (int i = 0; i < dataList.size(); i++) {
                    // Single-choice selection: exactly the tapped row is marked, all others are
                    // cleared.
                    dataList.get(i).setSelect(i==position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvSubmit=(TextView) pView.findViewById(R.id.vrp_reservation_tv);
        // Type 15 uses the red submit button background; every other type uses green.
        if(type==15){
            tvSubmit.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_r23));
        } else {
            tvSubmit.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r23));
        }
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(R.id.vrp_close_iv);
        dialog.show();
        tvSubmit.setOnClickListener(view -> {
            int selIndex=-1;
            // The last selected row wins if several are marked, which can only happen through
            // duplicate preselection.
            for (int i = 0; i < dataList.size(); i++) {
               if(dataList.get(i).isSelect()){
                   selIndex=i;
               }
            }
            // Submitting with nothing chosen keeps the dialog open and shows a prompt instead of
            // calling the listener.
            if(selIndex==-1){
                ToastUtils.show(context,"请选择退款原因!");
                return;
            }
            // The dialog is dismissed before the listener runs, so the listener may open another
            // dialog without stacking on this one.
            dialog.dismiss();
            listener.onSelectText(dataList.get(selIndex).getTitle());
        });
    }

    public static void showRefundPayDialog(Context context, int type, OrderCancelRemindInfo orderCancel, View.OnClickListener listener){
        View pView = LayoutInflater.from(context).inflate(R.layout.view_refund_pay_pop, null);
        RecyclerView rv = pView.findViewById(R.id.vrpp_list_rv);
        LinearLayout llMain=(LinearLayout) pView.findViewById(R.id.vrpp_main_ll);
        // The panel is fixed at screen width minus 60dp (30dp on each side) and centered; for
        // example, a 1080px screen at 3x density gives 1080 - 180 = 900px.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)-ConvertUtil.dp2px(60),LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        llMain.setLayoutParams(params);
        List<OrderCancelPayInfo> cancelList=new ArrayList<>();
        if(orderCancel.getReparation()!=null){
            // Marks the compensation entry with type -1 so the adapter can tell it apart. This
            // changes the caller's object in place, not a copy.
            orderCancel.getReparation().setType(-1);
            cancelList.add(orderCancel.getReparation());
        }
        if(orderCancel.getTraffic()!=null){
            cancelList.add(orderCancel.getTraffic());
        }
        if(!TextUtils.isEmpty(orderCancel.getRemind())){
            OrderCancelPayInfo payInfo=new OrderCancelPayInfo();
            payInfo.setDesc(orderCancel.getRemind());
            // A synthetic entry carrying only the reminder text, tagged -2. Order in the list is
            // compensation, traffic, then reminder.
            payInfo.setType(-2);
            cancelList.add(payInfo);
        }
        RefundPayReasonAdapter refundReasonAdapter=new RefundPayReasonAdapter(cancelList,type);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(refundReasonAdapter);
        refundReasonAdapter.notifyDataSetChanged();
        DialogLayer dialogLayer=AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(R.id.vrpp_cancel_tv);
        dialogLayer.show();
        getView(R.id.vrpp_submit_tv,pView).setOnClickListener(view -> {
            // With a null listener, the submit button does nothing and does not even dismiss the
            // dialog; only the cancel view closes it then.
            if(listener!=null){
                dialogLayer.dismiss();
                listener.onClick(view);
            }
        });
    }

    @Deprecated
    public static Layer showMasseurDisAvailableAlert(Context context, MasseurInfo masseurInfo) {
        View pView = LayoutInflater.from(context).inflate(R.layout.order_detail_disavailable_pop, null);
        ((TextView) pView.findViewById(R.id.odmp_title_tv))
                .setText(TextUtils.isEmpty(masseurInfo.getDisAvailableReason())
                        ? "当前技师暂时无法为您提供服务" : masseurInfo.getDisAvailableReason());
        ((TextView) pView.findViewById(R.id.odmp_content_tv)).setText("查看附近调理师 >>");
        // Built without a context, unlike the other dialogs here; tapping the panel navigates but
        // does not dismiss the layer, so the returned Layer is how callers close it.
        Layer layer = AnyLayer.dialog()
                .contentView(pView)
                .backgroundDimDefault()
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        GoUtils.GoMainActivity(context, 1, 100);
                    }
                }, R.id.odmp_main_ll);
        layer.show();
        return layer;
    }

    @Deprecated
    public static Layer showProjectDisAvailableAlert(Context context, ProjectInfo projectInfo) {
        View pView = LayoutInflater.from(context).inflate(R.layout.order_detail_disavailable_pop, null);
        ((TextView) pView.findViewById(R.id.odmp_title_tv))
                .setText(TextUtils.isEmpty(projectInfo.getDisAvailableReason())
                        ? "当前项目暂时不可预约" : projectInfo.getDisAvailableReason());
        ((TextView) pView.findViewById(R.id.odmp_content_tv)).setText("查看更多项目 >>");
        Layer layer = AnyLayer.dialog()
                .contentView(pView)
                .backgroundDimDefault()
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        GoUtils.GoMainActivity(context, 1, 101);
                    }
                }, R.id.odmp_main_ll);
        layer.show();
        return layer;
    }

    public static MyDialog2 showAlertDialog(String title, String content, String leftText, String rightText, boolean cancelable, OnMyDialogClickListener listener) {
        // The same flag is passed twice to the dialog constructor.
        MyDialog2 dialog = new MyDialog2(title, content, leftText, rightText, cancelable, cancelable);
        if (listener != null) {
            dialog.setOnClickListener(listener);
        }
        dialog.showDialog();
        return dialog;
    }

    public static void showNaviDialog(Context context, String name, double lat, double lng) {
        String[] mapNames = new String[]{"高德地图", "百度地图"};
        showListDialog(context, "请选择", mapNames, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Both map choices get converted coordinates, but only the first scheme uses
                    // them; the second scheme is sent the raw lat/lng.
                    Gps gps = PositionUtil.bd09_To_Gcj02(lat, lng);
                    if (which == 0) {
                        // The name is concatenated without URL encoding, so characters like '&' or
                        // '#' in it will break the query.
                        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gps.getWgLat() + "&dlon=" + gps.getWgLon()
                                + "&dname=" + name + "&dev=0&t=0");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else if (which == 1) {
                        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:"
                                + name + "&mode=driving");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // which is only 0 or 1 here, matching the two entries in mapNames.
                    ToastUtils.show(context, "打开失败,请确定已安装" + mapNames[which]);
                }
            }
        });
    }

    public static void showRechargeAddressListDialog(Context context, List<AddressInfo> dataList, final OnRechargeAddressSelectListener listener) {
        View pView = LayoutInflater.from(context).inflate(R.layout.view_recharge_address_list, null);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // Tapping the outer container also closes the dialog, in addition to the close icon.
        dialog.onClickToDismiss(R.id.vral_close_iv, R.id.vral_main_rl);
        dialog.show();
        RecyclerView rv = getView(R.id.vral_list_rv, pView);
        LinearLayout bottom = getView(R.id.vral_bottom_ll, pView);
        bottom.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNewAddress();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        RechargeAddressListAdapter addressListAdapter = new RechargeAddressListAdapter(dataList);
        rv.setAdapter(addressListAdapter);
        addressListAdapter.notifyDataSetChanged();

        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_list_empty_img, null);
        TextView emptyTv = getView(R.id.list_empty_tv, emptyView);
        ImageView emptyIv = getView(R.id.list_empty_iv, emptyView);
        emptyIv.setImageResource(R.drawable.amf_empty);
        emptyTv.setText("暂无收货地址");
        // The empty view is shown by the adapter when dataList is empty.
        addressListAdapter.setEmptyView(emptyView);

        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                if (listener != null) {
                    // Reads from the caller's list by adapter position, so dataList must be the
                    // same list the adapter displays, with no header offset.
                    AddressInfo addressInfo = dataList.get(position);
                    listener.onSelectAddress(addressInfo);
                }
            }
        });
    }

    public static void showRechargeAddAddressDialog(final Activity context, OnMallAddressSelectListener listener) {
        View pView = LayoutInflater.from(context).inflate(R.layout.view_recharge_add_address, null);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .compatSoftInput(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(R.id.vraa_cancel_tv);
        dialog.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                // Hides the soft keyboard after the dialog is fully gone, because a text field
                // inside it may still hold focus.
                CommonUtils.closeInput(context);
            }
        });
        dialog.show();
        AddressInfo addressInfo = new AddressInfo("");
        TextView tvNan = getView(R.id.vraa_nan_tv, pView);
        TextView tvNv = getView(R.id.vraa_nv_tv, pView);
        TextView tvSubmit = getView(R.id.vraa_submit_tv, pView);
        TextView vraa_name_et = getView(R.id.vraa_name_et, pView);
        TextView vraa_mobile_et = getView(R.id.vraa_mobile_et, pView);
        EditText vraa_area_et = getView(R.id.vraa_area_et, pView);
        tvNan.setOnClickListener(view -> {
            addressInfo.setGender(1);
            tvNv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6e6e6_r3_b));
            tvNan.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f4e6_r3_b));
            tvNv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            tvNan.setTextColor(CommonUtils.getColor(R.color.color_green));
        });
        // Applies the gender-1 default, both the value and the highlight, before the second button
        // is wired up; the dialog therefore never submits without a gender.
        tvNan.performClick();
        tvNv.setOnClickListener(view -> {
            addressInfo.setGender(2);
            tvNv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f4e6_r3_b));
            tvNan.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6e6e6_r3_b));
            tvNv.setTextColor(CommonUtils.getColor(R.color.color_green));
            tvNan.setTextColor(CommonUtils.getColor(R.color.color_666666));
        });
        tvSubmit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(vraa_name_et.getText().toString().trim())) {
                // The field's hint doubles as the validation message, so each of these fields
                // needs a non-null hint in the layout or this line throws.
                ToastUtils.show(context, ((TextView) vraa_name_et).getHint().toString());
                return;
            }
            // Only the trimmed length is checked: exactly 11 characters are required, and the
            // content is not checked to be digits.
            if (vraa_mobile_et.getText().toString().trim().length() != 11) {
                ToastUtils.show(context, ((TextView) vraa_mobile_et).getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(vraa_area_et.getText().toString().trim())) {
                ToastUtils.show(context, ((EditText) vraa_area_et).getHint().toString());
                return;
            }
            // Dismisses before the values are copied and the listener fires; the trimmed text is
            // still readable after dismissal because the views are referenced directly.
            dialog.dismiss();
            addressInfo.setUserName(vraa_name_et.getText().toString().trim());
            addressInfo.setMobile(vraa_mobile_et.getText().toString().trim());
            addressInfo.setLocation(vraa_area_et.getText().toString().trim());
            if (listener != null) {
                listener.onSelectAddress(addressInfo);
            }
        });
    }

}
