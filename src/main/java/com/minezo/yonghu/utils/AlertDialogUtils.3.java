package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.mall.adapter.MallAddressAdapter;
import com.minezo.yonghu.core.order.adapter.ComboUseAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.core.order.adapter.ReservationUnUseComboListAdapter;
import com.minezo.yonghu.core.project.adapter.ComboSelectExpandAdapter;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ComboGroupDetailInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;
import com.minezo.yonghu.view.NonScrollExpandableListView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Builds bottom and centred AnyLayer dialogs for address, combo, promotion and privacy choices.
 * Each dialog is shown before its inner views are wired, and the views come from the inflated
 * layout rather than the layer.
 */
public class AlertDialogUtils implements BaseConfig {

    public interface OnRecuperateListener {

        void onUseBtnClick(ComboOrderDetail comboOrderDetail);

        void onUnUseBtnClick();

        void onNextClick();
    }

    /**
     * Lists mall addresses; the bottom bar opens the add-address screen, and the result comes back
     * through the activity, not this listener.
     */
    public static void showMallAddressListDialog(final Activity activity, final List<AddressInfo> addressList,
                                                 final OnMallAddressSelectListener onMallAddressSelectListener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_mall_address_list, null);
        DialogLayer dialog = AnyLayer.dialog(activity)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{R.id.vmal_close_iv, R.id.vmal_main_rl});
        dialog.show();
        RecyclerView vmal_list_rv = (RecyclerView) getView(R.id.vmal_list_rv, inflate);
        LinearLayout vmal_bottom_ll = (LinearLayout) getView(R.id.vmal_bottom_ll, inflate);
        vmal_bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GoUtils.GoMallAddressAddActivityForResult(activity, null);
            }
        });
        vmal_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        MallAddressAdapter adapter = new MallAddressAdapter(addressList);
        vmal_list_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        View inflate1 = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        TextView list_empty_tv = (TextView) getView(R.id.list_empty_tv, inflate1);
        ImageView list_empty_iv = (ImageView) getView(R.id.list_empty_iv, inflate1);
        list_empty_iv.setImageResource(R.drawable.amf_empty);
        list_empty_tv.setText("暂无收货地址");
        adapter.setEmptyView(inflate1);
        vmal_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Any child click closes the dialog first, including the edit icon, so editing
                // always leaves the list.
                dialog.dismiss();
                if (view.getId() == R.id.imal_img_iv || view.getId() == R.id.imal_content_ll) {
                    // Selection is exclusive: all flags are cleared before the tapped one is set,
                    // and the caller's list objects are changed in place.
                    for (int i = 0; i < addressList.size(); i++) {
                        addressList.get(i).setSelected(false);
                    }
                    addressList.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    if (onMallAddressSelectListener != null) {
                        AddressInfo addressInfo = addressList.get(position);
                        onMallAddressSelectListener.onSelectAddress(addressInfo);
                    }
                } else if (view.getId() == R.id.imal_edit_iv) {
                    GoUtils.GoMallAddressAddActivityForResult(activity, addressList.get(position));
                }
            }
        });
    }

    public interface OnMallAddressSelectListener {
        void onSelectAddress(AddressInfo addressInfo);
    }

    /**
     * Shows usable combos as an expandable single-choice list and unusable ones read-only; the
     * result reaches the listener as a selected combo or as an "unused" call.
     */
    public static void showReservationComboListDialog(final Context context, final List<ComboOrderDetail> useAbleComboList,
                                                      final List<ComboOrderDetail> useLessComboList, final OnRecuperateListener onRecuperateListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_reservation_combo_pop, null);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{
                R.id.vrcp_close_iv,
        });
        dialog.show();

        LinearLayout vrcp_bottom_ll = getView(R.id.vrcp_bottom_ll, inflate);
        //可用
        LinearLayout vrcp_use_able_combo_ll = getView(R.id.vrcp_use_able_combo_ll, inflate);
        ConstraintLayout vrc_un_use_cl = getView(R.id.vrc_un_use_cl, inflate);
        ImageView vrc_un_use_iv = getView(R.id.vrc_un_use_iv, inflate);
        NonScrollExpandableListView vrcp_use_able_combo_nselv = //可使用套餐
                getView(R.id.vrcp_use_able_combo_nselv, inflate);
        //不可用
        LinearLayout vrcp_use_less_combo_ll = getView(R.id.vrcp_use_less_combo_ll, inflate);
        RecyclerView vrcp_use_less_combo_rv = getView(R.id.vrcp_use_less_combo_rv, inflate);

        TextView vrcp_cancel_tv = getView(R.id.vrcp_cancel_tv, inflate);
        TextView vrcp_submit_tv = getView(R.id.vrcp_submit_tv, inflate);

        // The dialog edits a deep copy, so selecting or collapsing groups here leaves the caller's
        // list untouched until submit writes the choice back.
        List<ComboOrderDetail> useAbleCombos = new ArrayList<>(ListUtils.deepCopy2(useAbleComboList, ComboOrderDetail.class));

        if (!ListUtils.isEmpty(useAbleComboList)) {
            ComboSelectExpandAdapter adapter = new ComboSelectExpandAdapter(context, useAbleCombos);
            vrc_un_use_cl.setVisibility(View.VISIBLE);

            vrc_un_use_iv.setTag(false);
            // Choosing "not use" clears every selection on the copy and collapses all groups, so
            // the two choices never hold at once.
            vrc_un_use_cl.setOnClickListener(v -> {
                vrc_un_use_iv.setImageResource(R.drawable.common_selected);
                vrc_un_use_iv.setTag(true);
                for (int i = 0; i < useAbleCombos.size(); i++) {
                    useAbleCombos.get(i).setSelect(false);
                    vrcp_use_able_combo_nselv.collapseGroup(i);
                }
                adapter.notifyDataSetChanged();
            });
            vrcp_bottom_ll.setVisibility(View.VISIBLE);
            vrcp_use_able_combo_ll.setVisibility(View.VISIBLE);
            vrcp_use_able_combo_nselv.setAdapter(adapter);
            // Initial expansion follows the incoming selection flags, so a combo already chosen
            // opens expanded; the list must be set on the view first so group indexes exist.
            for (int i = 0; i < useAbleCombos.size(); i++) {
                if (useAbleCombos.get(i).isSelect()) {
                    vrcp_use_able_combo_nselv.expandGroup(i);
                } else {
                    vrcp_use_able_combo_nselv.collapseGroup(i);
                }
            }
            adapter.notifyDataSetChanged();

            // Group clicks act as single choice: only the tapped group is selected and expanded,
            // and "not use" is unticked. Returning true stops the list's own expand toggle from
            // undoing this.
            vrcp_use_able_combo_nselv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                for (int i = 0; i < useAbleCombos.size(); i++) {
                    useAbleCombos.get(i).setSelect(groupPosition == i);
                    if (groupPosition == i) {
                        vrcp_use_able_combo_nselv.expandGroup(i);
                    } else {
                        vrcp_use_able_combo_nselv.collapseGroup(i);
                    }
                }
                adapter.notifyDataSetChanged();
                vrc_un_use_iv.setImageResource(R.drawable.common_normal);
                vrc_un_use_iv.setTag(false);
                return true;
            });
        } else {
            vrc_un_use_cl.setVisibility(View.GONE);
            vrcp_use_able_combo_ll.setVisibility(View.GONE);
        }
        // When only unusable combos exist, the confirm bar is hidden because there is nothing to
        // pick.
        if (!ListUtils.isEmpty(useLessComboList)) {
            if (ListUtils.isEmpty(useAbleComboList)) {
                vrcp_bottom_ll.setVisibility(View.GONE);
            }
            vrcp_use_less_combo_ll.setVisibility(View.VISIBLE);
            ReservationUnUseComboListAdapter reservationUnUseComboListAdapter = new ReservationUnUseComboListAdapter(useLessComboList);
            vrcp_use_less_combo_rv.setLayoutManager(new LinearLayoutManager(context));
            vrcp_use_less_combo_rv.setAdapter(reservationUnUseComboListAdapter);
            reservationUnUseComboListAdapter.notifyDataSetChanged();
        } else {
            vrcp_use_less_combo_ll.setVisibility(View.GONE);
        }
        // Cancel closes the dialog only when a listener was given; with a null listener, cancel
        // and submit do nothing.
        vrcp_cancel_tv.setOnClickListener(v -> {
            if (onRecuperateListener != null) {
                dialog.dismiss();
            }
        });
        vrcp_submit_tv.setOnClickListener(v -> {
            if (onRecuperateListener != null) {
                //未选套餐
                if ((boolean) vrc_un_use_iv.getTag()) {
                    //重置选中状态
                    for (int i = 0; i < useAbleComboList.size(); i++) {
                        useAbleComboList.get(i).setSelect(false);
                        if (!ListUtils.isEmpty(useAbleComboList.get(i).getProjectList())) {
                            for (int j = 0; j < useAbleComboList.get(i).getProjectList().size(); j++) {
                                useAbleComboList.get(i).getProjectList().get(j).setSelect(false);
                            }
                        }
                    }
                    dialog.dismiss();
                    onRecuperateListener.onUnUseBtnClick();
                } else {//选择了套餐
                    ComboOrderDetail comboOrderDetail = null;
                    for (int i = 0; i < useAbleCombos.size(); i++) {
                        if (useAbleCombos.get(i).isSelect()) {
                            comboOrderDetail = useAbleCombos.get(i);
                            break;
                        }
                    }
                    //未选择套餐
                    if (comboOrderDetail == null) {
                        ToastUtils.show(context, "请选择要抵扣的套餐");
                        return;
                    }
                    for (int i = 0; i < useAbleComboList.size(); i++) {
                        // The pick is matched back to the caller's list by combo order id, because
                        // the chosen object belongs to the copy; exactly the matching entries
                        // become selected and every project selection is cleared.
                        boolean b = useAbleComboList.get(i).getComboOrderId().equals(comboOrderDetail.getComboOrderId());
                        useAbleComboList.get(i).setSelect(b);
                        if (!ListUtils.isEmpty(useAbleComboList.get(i).getProjectList())) {
                            for (int j = 0; j < useAbleComboList.get(i).getProjectList().size(); j++) {
                                useAbleComboList.get(i).getProjectList().get(j).setSelect(false);
                            }
                        }
                    }
                    dialog.dismiss();
                    onRecuperateListener.onUseBtnClick(comboOrderDetail);
                }

            }
        });
    }


    /**
     * Stretches the root to full screen width before filling the content, and returns the layer so
     * the caller can refill or dismiss it later.
     */
    public static DialogLayer showProjectActiveDialog(final Context context, List<CouponInfo> couponList,
                                                      final List<ProjectLabelInfo> comboList, final String desc,
                                                      final OnProjectActiveSelectListener onProjectActiveSelectListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_project_active_dialog, null);
        RelativeLayout vpad_main_rl = getView(R.id.vpad_main_rl, inflate);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{R.id.vpad_close_iv, R.id.vpad_main_rl});
        dialog.show();
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        vpad_main_rl.setLayoutParams(params);
        fillProjectActive(context, couponList, comboList, desc, onProjectActiveSelectListener, inflate, dialog);
        return dialog;
    }

    /**
     * Can run again on an already inflated view; every section's visibility is set each time, so
     * stale state from an earlier fill does not remain.
     */
    public static void fillProjectActive(final Context context, List<CouponInfo> couponList,
                                         final List<ProjectLabelInfo> comboList, String desc,
                                         final OnProjectActiveSelectListener onProjectActiveSelectListener,
                                         View inflate, DialogLayer dialog) {
        LinearLayout vpad_active_ll = getView(R.id.vpad_active_ll, inflate);
        TextView vpad_active_spell_tv = getView(R.id.vpad_active_spell_tv, inflate);
        TextView vpad_active_seckill_tv = getView(R.id.vpad_active_seckill_tv, inflate);
        LinearLayout vpad_member_ll = getView(R.id.vpad_member_ll, inflate);
        TextView vpad_member_desc_tv = getView(R.id.vpad_member_desc_tv, inflate);

        vpad_active_ll.setVisibility(View.GONE);
        vpad_active_spell_tv.setVisibility(View.GONE);
        vpad_active_seckill_tv.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(desc)) {
            vpad_member_ll.setVisibility(View.VISIBLE);
            vpad_member_desc_tv.setText(desc);
        } else {
            vpad_member_ll.setVisibility(View.GONE);
        }

        LinearLayout vpad_coupon_ll = getView(R.id.vpad_coupon_ll, inflate);
        RecyclerView vpad_coupon_list_rv = getView(R.id.vpad_coupon_list_rv, inflate);
        if (!ListUtils.isEmpty(couponList)) {
            vpad_coupon_ll.setVisibility(View.VISIBLE);
            vpad_coupon_list_rv.setLayoutManager(new LinearLayoutManager(context));
            CouponsPlantAdapter couponsPlantAdapter
                    = new CouponsPlantAdapter(couponList, 2, false);
            vpad_coupon_list_rv.setAdapter(couponsPlantAdapter);
            couponsPlantAdapter.notifyDataSetChanged();
            couponsPlantAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                CouponInfo couponInfo = (CouponInfo) adapter.getItem(position);
                // Only coupons not yet collected are reported, with type "coupon" and the coupon
                // id; the listener must not be null when coupons exist.
                if (!couponInfo.isCollect()) {
                    onProjectActiveSelectListener.onActiveSelect(dialog, "coupon", couponInfo.getId());// 领取优惠券
                }
            });

        } else {
            vpad_coupon_ll.setVisibility(View.GONE);
        }
    }

    public interface OnProjectActiveSelectListener {
        void onActiveSelect(DialogLayer dialog, String type, String id);
    }


    /*套餐使用中项目选择*/
    public static void showComboSelectDialog(final Context context, final ComboInfo comboInfo,
                                             final OnComboProjectSelectListener onComboProjectSelectListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_combo_use_dialog, null);
        RelativeLayout vcud_main_rl = getView(R.id.vcud_main_rl, inflate);
        RecyclerView vcud_list_rv = getView(R.id.vcud_list_rv, inflate);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{R.id.vcud_close_iv, R.id.vcud_main_rl});
        dialog.show();
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        vcud_main_rl.setLayoutParams(params);

        vcud_list_rv.setLayoutManager(new LinearLayoutManager(context));
        List<ProjectInfo> list = new ArrayList<>();

        // Flattens groups into one adapter list: item type 0 is a header row and 1 is a selectable
        // project. Groups with no uses left are skipped. For example, a pick-any group with 3 uses
        // left gives one header "剩余 3 次" followed by its projects.
        for (int i = 0; i < comboInfo.getGroupDetailList().size(); i++) {
            ComboGroupDetailInfo comboGroupDetailInfo = comboInfo.getGroupDetailList().get(i);
            if (comboGroupDetailInfo.getCanUseNumber() <= 0) continue;
            if (comboGroupDetailInfo.getType().equals("1")) {
                //指定模式
                for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                    ProjectInfo projectInfo = comboGroupDetailInfo.getProjectList().get(j);
                    // The project objects from the combo are changed in place, so their item type
                    // and plan id stay set on the caller's data.
                    projectInfo.setItemType(1);
                    projectInfo.setRecuperatePlanId(comboGroupDetailInfo.getId());
                    // Fixed groups get no header, so the remaining count is stored on each project
                    // row instead.
                    projectInfo.setAllNum(comboGroupDetailInfo.getCanUseNumber());
                    list.add(projectInfo);
                }
            } else {
                //任选
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectName("以下项目任选，剩余 " +
                        comboGroupDetailInfo.getCanUseNumber() + " 次");
                projectInfo.setItemType(0);
                list.add(projectInfo);

                for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                    ProjectInfo projectInfo2 = comboGroupDetailInfo.getProjectList().get(j);
                    projectInfo2.setItemType(1);
                    projectInfo2.setRecuperatePlanId(comboGroupDetailInfo.getId());
                    list.add(projectInfo2);
                }
            }
        }

        // Gift groups always show a header and go after the regular groups; getComboGiftInfo must
        // not be null here.
        for (int i = 0; i < comboInfo.getComboGiftInfo().getGiftProjectList().size(); i++) {
            ComboGroupDetailInfo comboGroupDetailInfo = comboInfo.getComboGiftInfo().getGiftProjectList().get(i);
            if (comboGroupDetailInfo.getCanUseNumber() <= 0) continue;

            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setProjectName("以下是赠送项目，剩余 " +
                    comboGroupDetailInfo.getCanUseNumber() + " 次");
            projectInfo.setItemType(0);
            list.add(projectInfo);

            for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                ProjectInfo projectInfo2 = comboGroupDetailInfo.getProjectList().get(j);
                projectInfo2.setItemType(1);
                projectInfo2.setRecuperatePlanId(comboGroupDetailInfo.getId());
                list.add(projectInfo2);
            }
        }

        ComboUseAdapter comboUseAdapter = new ComboUseAdapter(list, 0);
        vcud_list_rv.setAdapter(comboUseAdapter);
        comboUseAdapter.notifyDataSetChanged();
        vcud_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The position is read from the local list, which is the same list given to the
                // adapter, so indexes match.
                ProjectInfo projectInfo = list.get(i);
                if (view.getId() == R.id.icul_sel_tv) {
                    // An unavailable project keeps the dialog open and shows its reason; only
                    // available ones close it and report project and plan ids.
                    if (!projectInfo.isAvailable()) {
                        ToastUtils.show(context, projectInfo.getDisAvailableReason());
                        return;
                    }
                    dialog.dismiss();
                    onComboProjectSelectListener.onComboProjectSelect(projectInfo.getProjectId(), projectInfo.getRecuperatePlanId());
                }
            }
        });
    }

    public interface OnComboProjectSelectListener {
        void onComboProjectSelect(String id, String recuperatePlanId);
    }


    public static void showLoginPrivacyDialog(final Context context, View.OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_login_privacy_dialog, null);
        TextView vlpd_text_tv = getView(R.id.vlpd_text_tv, inflate);
        TextView vlpd_submit_tv = getView(R.id.vlpd_submit_tv, inflate);
        //添加点击事件
        String str = "请阅读并同意《示例用户协议》和《隐私政策》";
        // 查找书名号的位置
        List<int[]> bookNameIndices = new ArrayList<int[]>();
        int index = -1;
        // Finds each 《…》 pair; the end index is exclusive, so +1 takes in the closing mark. A mark
        // with no closing partner gets no span.
        while ((index = str.indexOf('《', index + 1)) != -1) {
            int end = str.indexOf('》', index);
            if (end != -1) {
                bookNameIndices.add(new int[]{index, end + 1});
            }
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // 设置颜色和添加点击事件
        for (int[] indices : bookNameIndices) {
            final int start = indices[0];
            final int end = indices[1];

            // 设置颜色为#26C281
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#26C281")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 添加点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 点击事件逻辑
                    String bookName = str.substring(start, end);
                    // The link is picked by the text inside the marks, so changing the wording in
                    // str also needs these checks changed.
                    if (bookName.contains("示例用户协议")) {
                        GoUtils.GoPublicWebDesActivity(context, "6", "用户协议");
                    } else if (bookName.contains("隐私政策")) {
                        GoUtils.GoPublicWebDesActivity(context, "13", "隐私政策");
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置点击事件
        vlpd_text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        vlpd_text_tv.setText(spannableString);

        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialog.onClickToDismiss(new int[]{
                R.id.vlpd_cancel_tv,
        });
        dialog.show();
        // The dismiss happens before the callback, so the listener may open another dialog without
        // this one staying on top.
        vlpd_submit_tv.setOnClickListener(v -> {
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }
}
