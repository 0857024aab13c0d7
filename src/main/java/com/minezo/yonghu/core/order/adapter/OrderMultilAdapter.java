/*
 * Shows a user's orders in a RecyclerView with three row layouts, one for each kind of order.
 * getItemViewType maps each order's source type to one of the three registered layouts, and
 * convert then fills that row's views from the OrderInfo. Each row builds its bottom action
 * buttons from the order's own button list and styles them with setBtnColor. Every click passes
 * through the single listener field along with the order or button type. Until
 * setOnBtnsClickListener supplies a listener, the row clicks do nothing. Masseur clicks go through
 * getOnMasseurClick, which may show a toast or dialog instead of calling the listener.
 */
package com.minezo.yonghu.core.order.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

/**
 * Rows are recycled, so each branch of convert sets both states of every toggled view (shown and
 * hidden, anchor A and anchor B). Otherwise a row would keep values from the order it last showed.
 */
public class OrderMultilAdapter extends MyBaseMultilRecyclerAdapter<OrderInfo> {

    /**
     * Holds one listener for all rows. It is read when a click happens, not when the row is bound,
     * so a listener set after binding still receives clicks.
     */
    private onBtnsClickListener listener;

    /**
     * Registers the three layouts under their view-type keys. getItemViewType must return only
     * these keys, or no layout would match.
     */
    public OrderMultilAdapter(List<OrderInfo> data) {
        super(data);
        addItemType(OrderInfo.SOURCE_TYPE_O2O, R.layout.item_order);//约服务订单、到店订单、用户调理时在线预约项目订单
        addItemType(OrderInfo.SOURCE_TYPE_STORE, R.layout.item_store_order);
        addItemType(OrderInfo.SOURCE_TYPE_COMBO, R.layout.item_order_combo);
    }

    /**
     * The switch collapses many source types to three layouts: STORE and COMBO map to their own
     * layouts, and every other value maps to the O2O layout. For example, source types 2, 7 or an
     * unknown 99 all return SOURCE_TYPE_O2O.
     */
    @Override
    public int getItemViewType(int position) {
        // With an empty list the position cannot be looked up, so the base class decides the type.
        if (!ListUtils.isEmpty(mData)) {
            switch (mData.get(position).getSourceType()) {
                case OrderInfo.SOURCE_TYPE_STORE: //休闲项目测试订单
                    return OrderInfo.SOURCE_TYPE_STORE;
                case OrderInfo.SOURCE_TYPE_COMBO: //调理方案订单
                    return OrderInfo.SOURCE_TYPE_COMBO;
                case OrderInfo.SOURCE_TYPE_O2O: //约服务订单
                case 2:
                case 3: //到店订单
                case 4:
                case 7: //用户调理时在线预约项目订单
                // Because default shares the O2O return, a new source type is drawn with the O2O
                // row unless a case is added here and in the constructor.
                default:
                    return OrderInfo.SOURCE_TYPE_O2O;
            }
        }
        // This branch is reached only when mData is empty.
        return super.getItemViewType(position);
    }

    /**
     * Picks the fill routine from the holder's view type. That type came from getItemViewType, so
     * STORE and COMBO orders use their own branches and all other orders use the first one.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, OrderInfo item) {
        if (OrderInfo.SOURCE_TYPE_O2O == helper.getItemViewType()) {
            helper.setText(R.id.oai_state_tv, item.getStateStr());
            // A deletable order gets a grey status. Every other order gets a green status.
            if (item.isOrderDelete()) {
                helper.setTextColor(R.id.oai_state_tv, mContext.getResources().getColor(R.color.color_666666));
            } else {
                helper.setTextColor(R.id.oai_state_tv, mContext.getResources().getColor(R.color.color_green));
            }
            // The delete icon is shown and wired only for deletable orders. Its click passes the
            // whole order to onOrderDelClick.
            if (item.isOrderDelete()) {
                helper.setVisibility(R.id.oai_order_del_iv, View.VISIBLE);
                helper.getView(R.id.oai_order_del_iv).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onOrderDelClick(item);
                    }
                });
            } else {
                helper.setVisibility(R.id.oai_order_del_iv, View.GONE);
            }
            // If the masseur has no user name, a placeholder shows instead. That name is used only
            // in the non-2 branch below.
            String masName = TextUtils.isEmpty(item.getOrderMasseur().getUserName()) ? "未确定" : item.getOrderMasseur().getUserName();
            String mainTitle = item.getOrderProject().getProjectName();
            // A masseur that is not valid gets the bundled default avatar instead of a remote
            // image.
            if (item.getOrderMasseur().isValid()) {
                helper.setImageNew(R.id.oai_masseur_header_iv, item.getOrderMasseur().getFaceUrl());
            } else {
                ((ImageView) helper.getView(R.id.oai_masseur_header_iv)).setImageResource(R.drawable.pd_c_user_icon);
            }
            helper.setImageNew(R.id.oai_project_img_riv, item.getOrderProject().getProjectImage());
            helper.setText(R.id.oai_project_name_tv, mainTitle);
            helper.setText(R.id.oai_project_num_tv, "x1");
            // Rows with an empty create time skip this block, so the date view keeps whatever text
            // it already had.
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The text is parsed and then formatted with the same pattern.
                    // DateFormat.parse(String) reads only a leading match, so any text after the
                    // day field is dropped and only the date part shows. On a parse failure the
                    // stack trace is printed and the view is left unchanged.
                    helper.setText(R.id.odb_btn0_tv, sdf.format(sdf.parse(item.getCreateTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //约服务订单
            helper.setText(R.id.od_start_time_tv, "服务时间 " + item.getBeginTime());
            // Source type 2 rows show a final-payment window and a deposit instead of a service
            // time and prices. The masseur line and the order label are hidden or neutral for
            // these rows.
            if (item.getSourceType() == 2) {
                helper.setText(R.id.oai_bottom_yushou_time_tv, "支付尾款时间：\n "
                        + item.getPreSaleFinalPayBeginTime()
                        + " － "
                        + item.getPreSaleFinalPayEndTime());
                helper.setVisibility(R.id.oai_bottom_yushou_time_tv, View.VISIBLE);

                helper.setText(R.id.oai_masseur_name_tv, "调理师：支付尾款后选择");
                // For these orders the paid amount is shown as the deposit, and the project price
                // reads as not yet decided.
                helper.setText(R.id.oai_yushou_price_tv, "定金：¥" + ConvertUtil.float2money(item.getRealPay()));
                helper.setVisibility(R.id.oai_yushou_price_tv, View.VISIBLE);
                helper.setText(R.id.oai_project_price_tv, "待确定");
                helper.setText(R.id.oai_order_price_tv, "");

                // Clears any arrow a recycled row may have put on the masseur name, since no
                // masseur can be opened here.
                helper.setTextDrawableId(R.id.oai_masseur_name_tv, 0, 0, 0, 0);
                helper.setVisibility(R.id.oai_project_label_iv, View.GONE);

                // Anchors the bottom button row under the payment-window text, which is visible in
                // this branch. The else branch moves the anchor back under the start-time row.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((LinearLayout) helper.getView(R.id.oai_bottom_btn_i)).getLayoutParams();
                params.topToBottom = R.id.oai_bottom_yushou_time_tv;
                ((LinearLayout) helper.getView(R.id.oai_bottom_btn_i)).setLayoutParams(params);
                // Hides the start-time row; the else branch shows it again for reused holders.
                helper.setVisibility(R.id.oai_start_time_ll, View.GONE);
            } else {
                helper.setVisibility(R.id.oai_yushou_price_tv, View.GONE);
                // In this branch the start-time text is written again with a colon form, replacing
                // the text set just before the branch.
                helper.setText(R.id.od_start_time_tv, "服务时间：" + item.getBeginTime());
                helper.setVisibility(R.id.oai_start_time_ll, View.VISIBLE);

                helper.setText(R.id.oai_masseur_name_tv, "调理师：" + masName);

                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ((LinearLayout) helper.getView(R.id.oai_bottom_btn_i)).getLayoutParams();
                // Puts the button row back under the start-time row. A holder last used by a
                // source type 2 order would otherwise keep the payment-window anchor.
                params1.topToBottom = R.id.oai_start_time_ll;
                ((LinearLayout) helper.getView(R.id.oai_bottom_btn_i)).setLayoutParams(params1);
                helper.setVisibility(R.id.oai_bottom_yushou_time_tv, View.GONE);

                helper.setText(R.id.oai_project_price_tv, "¥" + ConvertUtil.float2money(item.getOrderProject().getRealPrice()));
                // Orders in INIT or TIMEOUT status label the sum as the amount payable. Every
                // other status labels it as the amount paid.
                if (item.getStatus() == OrderInfo.ORDER_STATUS_INIT || item.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
                    helper.setText(R.id.oai_order_price_tv, "应付总额：¥" + ConvertUtil.float2money(item.getRealPay()));
                } else {
                    helper.setText(R.id.oai_order_price_tv, "实付总额：¥" + ConvertUtil.float2money(item.getRealPay()));
                }
                // An empty uid or the uid "0" counts as having no masseur, so no arrow is drawn.
                // Any other uid gets a right arrow to show the name can be tapped.
                if (TextUtils.isEmpty(item.getOrderMasseur().getUid()) || item.getOrderMasseur().getUid().equals("0")) {
                    helper.setTextDrawableId(R.id.oai_masseur_name_tv, 0, 0, 0, 0);
                } else {
                    helper.setTextDrawableId(R.id.oai_masseur_name_tv, 0, 0, R.drawable.arrow_right_gray_small, 0);
                }
                // Only one label image can show. The checks run in order (group-buy label, then
                // label type 4, then the lucky flag), so a lucky order that also has a label type
                // shows that label.
                if (item.getOrderLabel() == OrderInfo.ORDER_LABEL_TYPE_GROUP_BUY_3) {
                    helper.setVisibility(R.id.oai_project_label_iv, View.VISIBLE);
                    helper.setImageResource(R.id.oai_project_label_iv, R.drawable.order_label_3_groupbuy);
                } else if (item.getOrderLabel() == OrderInfo.ORDER_LABEL_TYPE_4) {
                    helper.setVisibility(R.id.oai_project_label_iv, View.VISIBLE);
                    helper.setImageResource(R.id.oai_project_label_iv, R.drawable.order_label_4_miaosha);
                } else if (item.isLuckyOrder()) {
                    helper.setVisibility(R.id.oai_project_label_iv, View.VISIBLE);
                    helper.setImageResource(R.id.oai_project_label_iv, R.drawable.order_luck);
                } else {
                    helper.setVisibility(R.id.oai_project_label_iv, View.GONE);
                }
            }

            // The refund status text appears only when the order has a refund title. It acts as an
            // extra button of type 3.
            if (!TextUtils.isEmpty(item.getRefundStatusTitle())) {
                helper.setVisibility(R.id.oai_refound_status_tv, View.VISIBLE);
                helper.setText(R.id.oai_refound_status_tv, item.getRefundStatusTitle());
                // Tag 3 is read back in the click handler. A refund-status tap therefore reaches
                // onBtnsClick exactly like an action button of type 3.
                helper.getView(R.id.oai_refound_status_tv).setTag(3);
                helper.getView(R.id.oai_refound_status_tv).setOnClickListener(v -> {
                    Integer type = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onBtnsClick(item, type);
                    }
                });
            } else {
                helper.setVisibility(R.id.oai_refound_status_tv, View.GONE);
            }
            // The button types come from the order itself. Their order here is their left-to-right
            // order in the row.
            List<Integer> btnsList = item.getBtnsList(item, false);
            LinearLayout btnsLl = helper.getView(R.id.odb_btns_ll);
            // Recycled holders still hold the previous order's buttons. Without clearing, buttons
            // would pile up on each bind.
            btnsLl.removeAllViews();
            for (int i = 0; i < btnsList.size(); i++) {
                // Each button is inflated without a parent, so the inflated root is added below
                // with the container's default layout params.
                View btnItemView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                Integer btnType = btnsList.get(i);
                TextView btnItemTv = btnItemView.findViewById(R.id.odb_item_btn_tv);
                LinearLayout.LayoutParams btn1lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 3dp side margins go on the inner text view. For example, three buttons get
                // 6dp between each pair and 3dp at the outer edges.
                btn1lp.setMargins(ConvertUtil.dp2px(mContext, 3), 0, ConvertUtil.dp2px(mContext, 3), 0);
                btnItemTv.setLayoutParams(btn1lp);
                // Styling happens before the text is set. setBtnColor reads only the type and the
                // order's appointment flag.
                setBtnColor(btnType, btnItemTv, item);
                btnItemTv.setText(item.getOrderBtnStr(item, btnType));
                // The handler reads the type from the tag rather than from the loop variable, and
                // forwards it with the order to onBtnsClick.
                btnItemTv.setTag(btnType);
                btnItemTv.setOnClickListener(v -> {
                    Integer type = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onBtnsClick(item, type);
                    }
                });
                btnsLl.addView(btnItemView);
            }

            // The position is read at click time, so it reflects any inserts or removals made
            // after binding. It is RecyclerView.NO_POSITION if the holder has already been
            // removed.
            helper.getView(R.id.oai_main_cl).setOnClickListener(view -> {
                if (listener != null) {
                    // Only the O2O and combo rows report onItemClick. Store rows use
                    // onStoreDetailClick instead.
                    listener.onItemClick(item, helper.getAdapterPosition());
                }
            });

            // The avatar and the name share the same decision logic, including the toast for
            // source type 2 and the dialog for a masseur that cannot be opened.
            helper.getView(R.id.oai_masseur_header_iv).setOnClickListener(getOnMasseurClick(item));
            helper.getView(R.id.oai_masseur_name_tv).setOnClickListener(getOnMasseurClick(item));
        } else if (OrderInfo.SOURCE_TYPE_STORE == helper.getItemViewType()) {
            // Store rows pair the store name with the project and use the child order's price and
            // expiry.
            helper.setText(R.id.iso_store_name_tv, item.getStoreInfo().getStoreName());
            helper.setText(R.id.iso_order_state_tv, item.getStateStr());
            if (item.isOrderDelete()) {
                helper.setTextColor(R.id.iso_order_state_tv, mContext.getResources().getColor(R.color.color_666666));
            } else {
                helper.setTextColor(R.id.iso_order_state_tv, mContext.getResources().getColor(R.color.color_green));
            }
            helper.setImageNew(R.id.iso_img_riv, item.getOrderProject().getProjectImage(), R.drawable.project_default);
            if (item.isOrderDelete()) {
                helper.setVisibility(R.id.iso_order_del_iv, View.VISIBLE);
                helper.getView(R.id.iso_order_del_iv).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onOrderDelClick(item);
                    }
                });
            } else {
                helper.setVisibility(R.id.iso_order_del_iv, View.GONE);
            }
            helper.setText(R.id.iso_store_project_num_tv, "x1");
            helper.setText(R.id.iso_store_project_name_tv, item.getOrderProject().getProjectName());
            // For store activity type "3", the row shows the masseur if a uid is set, or else the
            // child order's expiry if one exists. If neither is set, the text is not written at
            // all.
            if (item.getStoreActivityType().equals("3")) {
                if (!TextUtils.isEmpty(item.getOrderMasseur().getUid())) {
                    helper.setText(R.id.iso_store_project_end_time_tv, "调理师：" + item.getOrderMasseur().getUserName());
                } else if (!TextUtils.isEmpty(item.getChildOrderInfo().getExpTime())) {
                    helper.setText(R.id.iso_store_project_end_time_tv, "有效期至：" + item.getChildOrderInfo().getExpTime());
                }
            } else {
                if (!TextUtils.isEmpty(item.getOrderMasseur().getUid())) {
                    helper.setText(R.id.iso_store_project_end_time_tv, "调理师：" + item.getOrderMasseur().getUserName());
                } else {
                    // Other store orders without a masseur uid show a placeholder meaning one is
                    // assigned at the store.
                    helper.setText(R.id.iso_store_project_end_time_tv, "调理师：到店分配");
                }
            }
            helper.setText(R.id.iso_store_project_price_tv, "¥" + ConvertUtil.float2money(item.getChildOrderInfo().getPriceFinal()));
            // The extra tag view is shown only for store activity type "3".
            helper.setVisibility(R.id.iso_store_project_temai_tv, item.getStoreActivityType().equals("3") ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    helper.setText(R.id.iso_create_time_tv, sdf.format(sdf.parse(item.getCreateTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(item.getRefundStatusTitle())) {
                helper.setVisibility(R.id.iso_refound_status_tv, View.VISIBLE);
                helper.setText(R.id.iso_refound_status_tv, item.getRefundStatusTitle());
                helper.getView(R.id.iso_refound_status_tv).setTag(3);
                helper.getView(R.id.iso_refound_status_tv).setOnClickListener(v -> {
                    Integer type = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onBtnsClick(item, type);
                    }
                });
            } else {
                helper.setVisibility(R.id.iso_refound_status_tv, View.GONE);
            }
            List<Integer> btnsList = item.getBtnsList(item, false);
            // Store rows show the same button types in the reverse order of the other two layouts.
            // For example, a list of 10, 7 becomes 7, 10.
            Collections.reverse(btnsList);
            LinearLayout btnsLl = helper.getView(R.id.iso_store_btns_ll);
            btnsLl.removeAllViews();
            for (int i = 0; i < btnsList.size(); i++) {
                View btnItemView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                Integer btnType = btnsList.get(i);
                TextView btnItemTv = btnItemView.findViewById(R.id.odb_item_btn_tv);
                LinearLayout.LayoutParams btn1lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btn1lp.setMargins(ConvertUtil.dp2px(mContext, 3), 0, ConvertUtil.dp2px(mContext, 3), 0);
                btnItemTv.setLayoutParams(btn1lp);
                setBtnColor(btnType, btnItemTv, item);
                btnItemTv.setText(item.getOrderBtnStr(item, btnType));
                btnItemTv.setTag(btnType);
                btnItemTv.setOnClickListener(v -> {
                    Integer type = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onBtnsClick(item, type);
                    }
                });
                btnsLl.addView(btnItemView);
            }

            // Tapping the store name opens the store. Tapping anywhere else on the row reports
            // onStoreDetailClick.
            helper.getView(R.id.iso_store_name_tv).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onStoreClick(item);
                }
            });
            helper.getView(R.id.iso_main_cl).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onStoreDetailClick(item);
                }
            });
        } else if (OrderInfo.SOURCE_TYPE_COMBO == helper.getItemViewType()) {
            // Combo rows show the plan's rank title followed by a fixed suffix, and the child
            // order's expiry time.
            helper.setText(R.id.ioc_state_tv, item.getStateStr());
            helper.setText(R.id.ioc_project_rank_tv, item.getOrderCombo().getRankTitle() + "调理");
            // The expiry is written as returned, without the date reformatting used for the create
            // time.
            helper.setText(R.id.ioc_project_time_tv, item.getChildOrderInfo().getExpTime());
            if (!TextUtils.isEmpty(item.getRefundStatusTitle())) {
                helper.setVisibility(R.id.ioc_refound_status_tv, View.VISIBLE);
                helper.setText(R.id.ioc_refound_status_tv, item.getRefundStatusTitle());
                helper.getView(R.id.ioc_refound_status_tv).setTag(3);
                helper.getView(R.id.ioc_refound_status_tv).setOnClickListener(v -> {
                    Integer type = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onBtnsClick(item, type);
                    }
                });
            } else {
                helper.setVisibility(R.id.ioc_refound_status_tv, View.GONE);
            }
            helper.setText(R.id.ioc_project_price_tv, "¥" + ConvertUtil.float2money(item.getChildOrderInfo().getPriceFinal()));
            helper.setImageNew(R.id.ioc_project_img_riv, item.getOrderCombo().getImg());
            helper.setText(R.id.ioc_project_name_tv, item.getOrderCombo().getName());
            if (item.isOrderDelete()) {
                helper.setTextColor(R.id.ioc_state_tv, mContext.getResources().getColor(R.color.color_666666));
            } else {
                helper.setTextColor(R.id.ioc_state_tv, mContext.getResources().getColor(R.color.color_green));
            }
            if (item.isOrderDelete()) {
                helper.setVisibility(R.id.ioc_order_del_iv, View.VISIBLE);
                helper.getView(R.id.ioc_order_del_iv).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onOrderDelClick(item);
                    }
                });
            } else {
                helper.setVisibility(R.id.ioc_order_del_iv, View.GONE);
            }
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // This writes into the same view id the O2O layout uses for its date, so both
                    // layouts expose a view with this id.
                    helper.setText(R.id.odb_btn0_tv, sdf.format(sdf.parse(item.getCreateTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Unlike store rows, the button order here is not reversed.
            List<Integer> btnsList = item.getBtnsList(item, false);
            LinearLayout btnsLl = helper.getView(R.id.odb_btns_ll);
            btnsLl.removeAllViews();
            for (int i = 0; i < btnsList.size(); i++) {
                View btnItemView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                Integer btnType = btnsList.get(i);
                TextView btnItemTv = btnItemView.findViewById(R.id.odb_item_btn_tv);
                LinearLayout.LayoutParams btn1lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btn1lp.setMargins(ConvertUtil.dp2px(mContext, 3), 0, ConvertUtil.dp2px(mContext, 3), 0);
                btnItemTv.setLayoutParams(btn1lp);
                setBtnColor(btnType, btnItemTv, item);
                btnItemTv.setText(item.getOrderBtnStr(item, btnType));
                btnItemTv.setTag(btnType);
                btnItemTv.setOnClickListener(v -> {
                    Integer type = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onBtnsClick(item, type);
                    }
                });
                btnsLl.addView(btnItemView);
            }

            // Combo rows have no masseur or store handlers. The whole row reports onItemClick with
            // the current adapter position.
            helper.getView(R.id.ioc_main_cl).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(item, helper.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 通用bottom 按钮 样式修改
     */
    private void setBtnColor(Integer btnType, TextView btnItemTv, OrderInfo data) {
        // Button types 13, 11, 12 and 7 get the green outline style. Every other type starts with
        // a white background and grey text.
        if (btnType == 13 || btnType == 11 || btnType == 12 || btnType == 7) {
            btnItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_b05_r15));
            btnItemTv.setTextColor(mContext.getResources().getColor(R.color.color_green));
        } else {
            btnItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.order_btn_white_13));
            btnItemTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // Type 10 then overrides the base style according to the order's waiting-appointment flag.
        // For example, flag 1 gives a solid green button, flag 2 a pale filled one, and any other
        // value keeps the white and grey style set above.
        if (btnType == 10) {//预约按钮
            if (data.getIsWaitAppointment() == 1) {
                btnItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_r15));
                btnItemTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (data.getIsWaitAppointment() == 2) {
                btnItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_c2e6d7_r15));
                btnItemTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Returns a new handler for each call. Each handler captures the order it was bound with, and
     * checks the listener when the tap happens.
     */
    private View.OnClickListener getOnMasseurClick(OrderInfo item) {
        return v -> {
            if (listener != null) {
                // Source type 2 orders have no masseur to open, so a toast shows and the listener
                // is not called. A null listener skips even the toast.
                if (item.getSourceType() == 2) {
                    /**订单已支付定金但未支付尾款，无调理师**/
                    ToastUtils.show(mContext, "支付尾款后选择调理师");
                    return;
                }
                // The masseur must be both available and valid to reach onMasseurClick. Otherwise
                // a dialog about the masseur is shown.
                if (item.getOrderMasseur().isAvailable() && item.getOrderMasseur().isValid()) {
                    listener.onMasseurClick(item.getOrderMasseur());
                } else {
                    AlertDialogUtils.showMasseurDisAvailableAlert(mContext, item.getOrderMasseur());
                }
            }
        };
    }

    /**
     * This replaces any earlier listener. Passing null makes every row click a no-op.
     */
    public void setOnBtnsClickListener(onBtnsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every user action from the rows. Each callback gets the order, or the masseur for
     * onMasseurClick.
     */
    public interface onBtnsClickListener {

        /**
         * type is the button type taken from the order's button list, or 3 for a tap on the refund
         * status text.
         */
        void onBtnsClick(OrderInfo data, Integer type);

        /**
         * Called only for orders whose source type is not 2 and whose masseur is available and
         * valid.
         */
        void onMasseurClick(MasseurInfo data);

        void onOrderDelClick(OrderInfo data);

        /**
         * position is the adapter position read at the moment of the tap.
         */
        void onItemClick(OrderInfo data, int position);

        void onStoreClick(OrderInfo data);

        void onStoreDetailClick(OrderInfo data);
    }

}
