/*
 * Renders one order card: status, who serves it, a project label, the masseur number, service time
 * and amounts, then up to three action buttons. For home-service orders (SOURCE_TYPE_O2O), the
 * name and photo come from the order's masseur; for other orders they come from the shop. Each
 * button slot takes the first true flag in a fixed priority chain, sets its label and registers a
 * child click. When no flag matches, the slot is hidden with INVISIBLE, which keeps its space in
 * the row. Clicks are registered by view id, not by action, so a click handler must check the same
 * flags to know which action a label stood for.
 */
package com.minezo.yonghu.core.order.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * 功能:订单列表adapter
 */
public class OrderAdapter3 extends MyBaseRecyclerAdapter<OrderInfo> {

    public OrderAdapter3(List<OrderInfo> data) {
        super(R.layout.order_item3, data);
    }

    @Override
    protected void convert(MyBaseViewHolder h, OrderInfo order) {
        h.setText(R.id.order_status_tv, order.getStateStr());
        // The fields default to empty strings, so an unavailable masseur with no uid leaves the
        // name slot blank instead of null.
        String name = "";
        String imageUrl = "";
        String projectName = "";
        String orderTypeName = "";
        if (order.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {       // 服务分类:  1 上门服务 ，其他 到店服务
            if (order.getOrderMasseur().isAvailable()) {
                name = order.getOrderMasseur().getUserName();
            } else if (!TextUtils.isEmpty(order.getOrderMasseur().getUid())){           // 有员工ID，但不可用时显示原因
                name = order.getOrderMasseur().getDisavailableReason();
            }
            imageUrl = order.getOrderMasseur().getFaceUrl();
            projectName = order.getOrderProject().getItemName();
            orderTypeName = "到家";
        } else {
            name = order.getShopInfo().getShopName();
            imageUrl = order.getShopInfo().getLogo();
            projectName = "到店服务";
            orderTypeName = "到店";
        }

        h.setText(R.id.order_masseur_name_tv, name);
        h.setImage(R.id.masseur_head_iv, imageUrl);
        h.setText(R.id.order_project_name_tv, projectName);
        h.setText(R.id.order_project_lable_tv, orderTypeName);

        // GONE collapses the number view's space, unlike the INVISIBLE action buttons. This check
        // reads the order's masseur for shop orders as well.
        if (TextUtils.isEmpty(order.getOrderMasseur().getEmpcode()) || !order.getOrderMasseur().isAvailable()) {    // 技师编号 控制显示
            h.setVisibility(R.id.order_masseur_number_tv, View.GONE);
        } else {
            h.setVisibility(R.id.order_masseur_number_tv, View.VISIBLE);
            h.setText(R.id.order_masseur_number_tv, "编号: " + order.getOrderMasseur().getEmpcode());
        }

        h.setText(R.id.order_service_time_tv, "服务时间：" + order.getServiceTime());
        h.setText(R.id.order_price_tv, "订单金额：" + ConvertUtil.float2money(order.getAllPrice()) + "元");
        h.setText(R.id.order_real_price_tv, "实付：" + ConvertUtil.float2money(order.getRealPay()) + "元");

        // Slot 1 priority is change time, then comment, then gift red packet. For example, an
        // order that can be commented and also has a gift shows only 评价有礼.
        if (order.canChangeTime()) {
            h.setText(R.id.order_btn1_tv, "修改时间");
            h.addOnClickListener(R.id.order_btn1_tv);
            h.setVisibility(R.id.order_btn1_tv, View.VISIBLE);
        } else {
            if (order.isShowComment()) {
                h.setText(R.id.order_btn1_tv, "评价有礼");
                h.addOnClickListener(R.id.order_btn1_tv);
                h.setVisibility(R.id.order_btn1_tv, View.VISIBLE);
            } else {
                if (order.getIsGift()) {
                    h.setText(R.id.order_btn1_tv, "裂变红包");
                    h.addOnClickListener(R.id.order_btn1_tv);
                    h.setVisibility(R.id.order_btn1_tv, View.VISIBLE);
                } else {
                    h.setVisibility(R.id.order_btn1_tv, View.INVISIBLE);
                }
            }
        }

        // Slot 2 priority is cancel, then add project. An order that allows both shows only 取消订单.
        if (order.isOrderCancel()) {
            h.setText(R.id.order_btn2_tv, "取消订单");
            h.addOnClickListener(R.id.order_btn2_tv);
            h.setVisibility(R.id.order_btn2_tv, View.VISIBLE);
        } else {
            if (order.canAddProject()) {
                h.setText(R.id.order_btn2_tv, "追加项目");
                h.addOnClickListener(R.id.order_btn2_tv);
                h.setVisibility(R.id.order_btn2_tv, View.VISIBLE);
            } else {
                h.setVisibility(R.id.order_btn2_tv, View.INVISIBLE);
            }
        }

        // Slot 3 priority is pay, then book again, then choose masseur. The first of these flags
        // that is true decides the label.
        if (order.isOrderPay()) {
            h.setText(R.id.order_btn3_tv, "立即付款");
            h.addOnClickListener(R.id.order_btn3_tv);
            h.setVisibility(R.id.order_btn3_tv, View.VISIBLE);
        } else {
            if (order.isAppointment()) {
                h.setText(R.id.order_btn3_tv, "再次预约");
                h.addOnClickListener(R.id.order_btn3_tv);
                h.setVisibility(R.id.order_btn3_tv, View.VISIBLE);
            } else {
                if (order.isEditMasseur()) {
                    h.setText(R.id.order_btn3_tv, "选择技师");
                    h.setVisibility(R.id.order_btn3_tv, View.VISIBLE);
                    h.addOnClickListener(R.id.order_btn3_tv);
                } else {
                    h.setVisibility(R.id.order_btn3_tv, View.INVISIBLE);
                }
            }
        }
    }
}
