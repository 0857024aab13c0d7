/*
 * Binds a RecyclerView list of orders and picks one of four row layouts from each order's source
 * type: service (O2O), store, combo and mall orders. getItemViewType maps the source type to a
 * layout key registered in the constructor, and convert fills the matching layout with status text
 * and colour, delete icon, creation date, prices and child-order lines. Each row also gets a row
 * of action buttons built from OrderInfo.getBtnsList. Most taps are forwarded to the single
 * onBtnsClickListener set by the caller, while some navigate directly through GoUtils or the
 * hosting activity. Holders are recycled, so every dynamic container is emptied with
 * removeAllViews before its children are inflated again.
 */
package com.minezo.yonghu.core.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.base.adapter.MyBaseMultilRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The only field is the click listener; all row content is read from the OrderInfo handed to
 * convert on each bind.
 */
public class OrderMultiAdapter extends MyBaseMultilRecyclerAdapter<OrderInfo> {

    /**
     * Registers one layout per order source type. Every value getItemViewType can return needs a
     * layout registered here, so a new case there needs a matching addItemType call.
     */
    public OrderMultiAdapter(List<OrderInfo> data) {
        super(data);
        addItemType(OrderInfo.SOURCE_TYPE_O2O, R.layout.item_order_multi);
        addItemType(OrderInfo.SOURCE_TYPE_STORE, R.layout.item_store_order);
        addItemType(OrderInfo.SOURCE_TYPE_COMBO, R.layout.item_order_combo);
        addItemType(OrderInfo.SOURCE_TYPE_MALL, R.layout.item_mall_order_list);
    }

    /**
     * Maps the order at this position to its view type. The default branch is shared with O2O, so
     * any source type not listed is drawn with the service-order layout. With an empty data list
     * the base class decides.
     */
    @Override
    public int getItemViewType(int position) {
        if (!ListUtils.isEmpty(mData)) {
            switch (mData.get(position).getSourceType()) {
                case OrderInfo.SOURCE_TYPE_O2O:
                default:
                    return OrderInfo.SOURCE_TYPE_O2O;
                case OrderInfo.SOURCE_TYPE_COMBO:
                    return OrderInfo.SOURCE_TYPE_COMBO;
                case OrderInfo.SOURCE_TYPE_STORE:
                    return OrderInfo.SOURCE_TYPE_STORE;
                case OrderInfo.SOURCE_TYPE_MALL:
                    return OrderInfo.SOURCE_TYPE_MALL;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Callbacks for row actions. Every call site checks the listener for null first, so taps are
     * ignored while none is set.
     */
    public interface onBtnsClickListener {
        /**
         * Called by the action buttons with the button type stored in each button's tag. Also
         * called by the refund-status labels of store and combo rows with the fixed type 3.
         */
        void onBtnsClick(OrderInfo data, Integer btnType);

        /**
         * Called when the body of a service or combo row is tapped; the position is read from the
         * holder at tap time.
         */
        void onItemClick(OrderInfo data, int position);

        /**
         * Called from a service row's masseur avatar or name, and only for a masseur that is both
         * valid and available; see getOnMasseurClick.
         */
        void onMasseurClick(MasseurInfo orderMasseur);

        /**
         * Called when the store name in a store row is tapped.
         */
        void onStoreClick(OrderInfo data);

        /**
         * Called by the delete icon, which every row type shows only when isOrderDelete is true.
         */
        void onOrderDelClick(OrderInfo data);

        /**
         * Called when the body of a store row is tapped; store rows do not use onItemClick.
         */
        void onStoreDetailClick(OrderInfo data);
    }

    /**
     * Null until setOnBtnsClickListener is called. The click handlers read this field when tapped
     * rather than keeping a copy, so replacing the listener also affects rows that are already
     * bound.
     */
    private onBtnsClickListener listener;

    public void setOnBtnsClickListener(onBtnsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one row. The branch is chosen from the holder's view type, which getItemViewType
     * derived from this order's source type. Click handlers are set again on each bind so that
     * they close over the current orderInfo and not the order a recycled holder showed before.
     */
    @Override
    protected void convert(final MyBaseViewHolder holder, final OrderInfo orderInfo) {
        if (OrderInfo.SOURCE_TYPE_O2O == holder.getItemViewType()) {
            //状态文字及颜色
            holder.setText(R.id.oai_state_tv, orderInfo.getStateStr());
            // When isOrderDelete is true the status text is gray and the delete icon below is
            // shown; otherwise the status is green.
            if (orderInfo.isOrderDelete()) {
                holder.setTextColor(R.id.oai_state_tv, CommonUtils.getColor(R.color.color_666666));
            } else {
                holder.setTextColor(R.id.oai_state_tv, CommonUtils.getColor(R.color.color_green));
            }

            //========================================签到领豆逻辑===========================================
            boolean objPrice = false;
            // The reward row needs a credit string that parses, through Float.parseFloat, to more
            // than 0.0001. For example "5" shows the row, while "0" or "0.00001" hides it. Text
            // that fails to parse is caught and counts as no credit.
            if (!TextUtils.isEmpty(orderInfo.getCredit())) {
                try {
                    double credit = Float.parseFloat(orderInfo.getCredit());
                    if (credit > 0.0001) {
                        objPrice = true;
                    }
                } catch (Exception e) {
                    objPrice = false;
                }
            }
            // Shown only while the credit has not been received. The raw credit string is put into
            // the message as it is, not reformatted.
            if (!orderInfo.isReceiveCredit() && objPrice) {
                holder.setVisibility(R.id.oai_bottom_dou_ll, View.VISIBLE);
                holder.setText(R.id.oai_bottom_dou_tv, "服务奖励" + orderInfo.getCredit() + "康和豆待领取");
                holder.getView(R.id.oai_bottom_dou_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a point event in PointDb, then opens the public web page;
                        // neither step goes through the listener.
                        PointDb.insertPointV6(mContext, "V_Sign", "order_list");
                        GoUtils.GoPublicWebDesActivity(mContext, "50", "签到领券");
                    }
                });
            } else {
                holder.setVisibility(R.id.oai_bottom_dou_ll, View.GONE);
            }

            //删除按钮逻辑
            if (orderInfo.isOrderDelete()) {
                // The delete icon and its handler are set only for orders flagged by
                // isOrderDelete. When hidden with GONE, the view cannot be tapped.
                holder.setVisibility(R.id.oai_order_del_iv, View.VISIBLE);
                holder.getView(R.id.oai_order_del_iv).setOnClickListener(v -> {
                    if (null != listener) {
                        listener.onOrderDelClick(orderInfo);
                    }
                });
            } else {
                holder.setVisibility(R.id.oai_order_del_iv, View.GONE);
            }

            //按摩师信息逻辑
            if (orderInfo.getOrderMasseur().isValid()) {
                // A valid masseur shows its face image. Otherwise the avatar is reset to the
                // default icon, so a recycled row does not keep the previous masseur's picture.
                holder.setImageNew(R.id.oai_masseur_header_iv, orderInfo.getOrderMasseur().getFaceUrl());
            } else {
                ((ImageView) holder.getView(R.id.oai_masseur_header_iv)).setImageResource(R.drawable.pd_c_user_icon);
            }

            //预约时间逻辑
            //app端预约时间显示，用createTime
            if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
                // Parsing with a yyyy-MM-dd pattern reads only the leading date and ignores any
                // time text after it, so formatting the result back yields just the date. A parse
                // failure is printed and leaves the view's text as it was.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(orderInfo.getCreateTime());
                    holder.setText(R.id.odb_btn0_tv, format.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The masseur line is the prefix followed by the masseur's name, or by 未确定 when the
            // name is empty.
            String masseurName = "调理师：";
            if (!TextUtils.isEmpty(orderInfo.getOrderMasseur().getUserName())) {
                masseurName += orderInfo.getOrderMasseur().getUserName();
            } else {
                masseurName += "未确定";
            }
            holder.setText(R.id.oai_masseur_name_tv, masseurName);
            //开始时间逻辑（与底下按钮横线连接）
            holder.setText(R.id.od_start_time_tv, "服务时间 " + orderInfo.getBeginTimeDes());
            holder.setVisibility(R.id.oai_start_time_ll, View.VISIBLE);
            // The params object is fetched, given a constraint placing the button row below the
            // start-time row, and set back. Setting it back makes the layout pick up the changed
            // constraint.
            LinearLayout btnsLL = holder.getView(R.id.oai_bottom_btn_i);
            ConstraintLayout.LayoutParams lp = ((ConstraintLayout.LayoutParams) btnsLL.getLayoutParams());
            lp.topToBottom = R.id.oai_start_time_ll;
            btnsLL.setLayoutParams(lp);

            //项目信息逻辑
            LinearLayout projectLL = holder.getView(R.id.oai_order_projects_ll);
            // Rebuilds one line per child order inside projectLL; see setProjectInfo.
            setProjectInfo(projectLL, orderInfo);
            // Unpaid (INIT) and timed-out orders label the total as amount due, and every other
            // status labels it as amount paid. Both show getRealPay formatted by float2money.
            if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT || orderInfo.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
                holder.setText(R.id.oai_order_price_tv, "应付总额：¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
            } else {
                holder.setText(R.id.oai_order_price_tv, "实付总额：¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
            }
            // The small arrow beside the masseur name appears only when the masseur uid is
            // non-empty and not "0". Passing zero for every drawable clears the arrow on recycled
            // rows.
            if (!TextUtils.isEmpty(orderInfo.getOrderMasseur().getUid())
                    && !orderInfo.getOrderMasseur().getUid().equals("0")) {
                holder.setTextDrawableId(R.id.oai_masseur_name_tv, 0, 0, R.drawable.arrow_right_gray_small, 0);
            } else {
                holder.setTextDrawableId(R.id.oai_masseur_name_tv, 0, 0, 0, 0);
            }
            //按钮逻辑
            List<Integer> btnsData = OrderInfo.getBtnsList(orderInfo, false);
            // Every row type calls getBtnsList with false; the list it returns decides which
            // buttons appear and in what order.
            LinearLayout btnsLayout = holder.getView(R.id.odb_btns_ll);
            // Cleared first because the holder may be recycled; without this, the previous order's
            // buttons would stay and the new ones would be appended after them.
            btnsLayout.removeAllViews();
            for (int i = 0; i < btnsData.size(); i++) {
                // Each button is inflated with a null parent and attached by addView at the end of
                // the loop iteration.
                View btnContainer = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                final Integer btnType = btnsData.get(i);
                TextView btn = btnContainer.findViewById(R.id.odb_item_btn_tv);
                ImageView btnRewardIv = btnContainer.findViewById(R.id.odb_item_reward_iv);
                // The reward badge shows only on button type 4, and only when
                // TimeUtils.isWithin8Days accepts the order's begin time. INVISIBLE rather than
                // GONE keeps the badge's space on every other button.
                if (btnsData.get(i) == 4) {
                    if (TimeUtils.isWithin8Days(orderInfo.getBeginTime())) {
                        btnRewardIv.setVisibility(View.VISIBLE);
                    } else {
                        btnRewardIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btnRewardIv.setVisibility(View.INVISIBLE);
                }
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 3dp is converted to pixels for the screen density and applied to the left and
                // right sides only.
                int margin = ConvertUtil.dp2px(mContext, 3.0f);
                param.setMargins(margin, 0, margin, 0);
                btn.setLayoutParams(param);
                //颜色
                setBtnColor(btnType, btn, orderInfo);
                // The label is looked up from both the order and the button type.
                String btnStr = OrderInfo.getOrderBtnStr(orderInfo, btnType);
                btn.setText(btnStr);
                // The type is stored in the tag and read back in the click handler, which passes
                // it on to onBtnsClick.
                btn.setTag(btnType);
                btn.setOnClickListener(v -> {
                    Integer tag = (Integer) v.getTag();
                    if (null != listener) {
                        listener.onBtnsClick(orderInfo, tag);
                    }
                });
                btnsLayout.addView(btnContainer);
            }

            //外部响应
            holder.getView(R.id.oai_main_cl).setOnClickListener(v -> {
                // The position is taken when the row is tapped, not when it is bound, so it
                // follows the row if items above it are inserted or removed.
                if (null != listener) {
                    listener.onItemClick(orderInfo, holder.getAdapterPosition());
                }
            });
            // The avatar and the name each get a handler from getOnMasseurClick; the handler reads
            // the masseur from orderInfo at tap time.
            holder.getView(R.id.oai_masseur_header_iv).setOnClickListener(getOnMasseurClick(orderInfo));
            holder.getView(R.id.oai_masseur_name_tv).setOnClickListener(getOnMasseurClick(orderInfo));
        } else if (OrderInfo.SOURCE_TYPE_STORE == holder.getItemViewType()) {
            // Store rows show the store name, status, a single project with image and name, and a
            // price from the child order.
            holder.setText(R.id.iso_store_name_tv, orderInfo.getStoreInfo().getStoreName());
            holder.setText(R.id.iso_order_state_tv, orderInfo.getStateStr());
            if (orderInfo.isOrderDelete()) {
                holder.setTextColor(R.id.iso_order_state_tv, CommonUtils.getColor(R.color.color_666666));
            } else {
                holder.setTextColor(R.id.iso_order_state_tv, CommonUtils.getColor(R.color.color_green));
            }
            //项目信息
            holder.setImageNew(R.id.iso_img_riv, orderInfo.getOrderProject().getProjectImage(), R.drawable.project_default);

            if (orderInfo.isOrderDelete()) {
                holder.setVisibility(R.id.iso_order_del_iv, View.VISIBLE);
                holder.getView(R.id.iso_order_del_iv).setOnClickListener(v -> {
                    if (null != listener) {
                        listener.onOrderDelClick(orderInfo);
                    }
                });
            } else {
                holder.setVisibility(R.id.iso_order_del_iv, View.GONE);
            }

            // Store orders always show a quantity of x1.
            holder.setText(R.id.iso_store_project_num_tv, "x1");
            holder.setText(R.id.iso_store_project_name_tv, orderInfo.getOrderProject().getProjectName());
            // For activity type "3", the line shows the masseur's name when a uid is set, else the
            // child order's expiry time when that is set. If both are empty the text is not
            // changed. Any other activity type always shows a masseur line, ending in 到店分配 when no
            // uid is set.
            if (orderInfo.getStoreActivityType().equals("3") && !TextUtils.isEmpty(orderInfo.getOrderMasseur().getUid())) {
                String masseurStr = "调理师：" + orderInfo.getOrderMasseur().getUserName();
                holder.setText(R.id.iso_store_project_end_time_tv, masseurStr);
            } else if (orderInfo.getStoreActivityType().equals("3") &&
                    !TextUtils.isEmpty(orderInfo.getChildOrderInfo().getExpTime())) {
                String endTime = "有效期至：" + orderInfo.getChildOrderInfo().getExpTime();
                holder.setText(R.id.iso_store_project_end_time_tv, endTime);
            } else if (!orderInfo.getStoreActivityType().equals("3")) {
                String masseurStr = "调理师：";
                if (!TextUtils.isEmpty(orderInfo.getOrderMasseur().getUid())) {
                    masseurStr += orderInfo.getOrderMasseur().getUserName();
                } else {
                    masseurStr += "到店分配";
                }
                holder.setText(R.id.iso_store_project_end_time_tv, masseurStr);
            }
            // The price comes from the child order's final price, not from getRealPay as in
            // service and mall rows.
            holder.setText(R.id.iso_store_project_price_tv, "¥" + ConvertUtil.float2money(orderInfo.getChildOrderInfo().getPriceFinal()));
            // The temai label is visible only for activity type "3".
            holder.setVisibility(R.id.iso_store_project_temai_tv, orderInfo.getStoreActivityType().equals("3") ? View.VISIBLE : View.GONE);

            //预约时间逻辑
            //门店订单显示，用createTime
            if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(orderInfo.getCreateTime());
                    holder.setText(R.id.iso_create_time_tv, format.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //售后
            if (!TextUtils.isEmpty(orderInfo.getRefundStatusTitle())) {
                // The refund-status label is tagged with 3 and routed through onBtnsClick, so the
                // listener handles it like an action button of type 3.
                holder.setVisibility(R.id.iso_refound_status_tv, View.VISIBLE);
                holder.setText(R.id.iso_refound_status_tv, orderInfo.getRefundStatusTitle());
                holder.getView(R.id.iso_refound_status_tv).setTag(3);
                holder.getView(R.id.iso_refound_status_tv).setOnClickListener(v -> {
                    Integer tag = (Integer) v.getTag();
                    if (null != listener) {
                        listener.onBtnsClick(orderInfo, tag);
                    }
                });
            } else {
                holder.setVisibility(R.id.iso_refound_status_tv, View.GONE);
            }
            //按钮逻辑
            List<Integer> btnsData = OrderInfo.getBtnsList(orderInfo, false);
            // Store rows list the buttons in the reverse of getBtnsList's order. This reverses the
            // returned list in place, so that list must be modifiable.
            Collections.reverse(btnsData);
            // Store buttons go into iso_store_btns_ll and get no reward badge, but are coloured by
            // setBtnColor like service buttons.
            LinearLayout btnsLayout = holder.getView(R.id.iso_store_btns_ll);
            btnsLayout.removeAllViews();
            for (int i = 0; i < btnsData.size(); i++) {
                View btnContainer = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                final Integer btnType = btnsData.get(i);
                TextView btn = btnContainer.findViewById(R.id.odb_item_btn_tv);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = ConvertUtil.dp2px(mContext, 3.0f);
                param.setMargins(margin, 0, margin, 0);
                btn.setLayoutParams(param);
                //颜色
                setBtnColor(btnType, btn, orderInfo);
                String btnStr = OrderInfo.getOrderBtnStr(orderInfo, btnType);
                btn.setText(btnStr);
                btn.setTag(btnType);
                btn.setOnClickListener(v -> {
                    Integer tag = (Integer) v.getTag();
                    if (null != listener) {
                        listener.onBtnsClick(orderInfo, tag);
                    }
                });
                btnsLayout.addView(btnContainer);
            }

            //外部响应
            holder.getView(R.id.iso_store_name_tv).setOnClickListener(v -> {
                if (null != listener) {
                    listener.onStoreClick(orderInfo);
                }
            });
            // Tapping the row body calls onStoreDetailClick, while the store name above calls
            // onStoreClick.
            holder.getView(R.id.iso_main_cl).setOnClickListener(v -> {
                if (null != listener) {
                    listener.onStoreDetailClick(orderInfo);
                }
            });
        } else if (OrderInfo.SOURCE_TYPE_COMBO == holder.getItemViewType()) {
            // Combo rows take their title, image and name from getOrderCombo, and their expiry
            // time and price from getChildOrderInfo.
            holder.setText(R.id.ioc_state_tv, orderInfo.getStateStr());
            String comboName = orderInfo.getOrderCombo().getRankTitle();
            // The rank title gets 调理 appended, so a title T is shown as T调理.
            holder.setText(R.id.ioc_project_rank_tv, comboName + "调理");
            holder.setText(R.id.ioc_project_time_tv, orderInfo.getChildOrderInfo().getExpTime());
            //售后
            if (!TextUtils.isEmpty(orderInfo.getRefundStatusTitle())) {
                // Same routing as in store rows: the refund label's tag 3 is passed to
                // onBtnsClick.
                holder.setVisibility(R.id.ioc_refound_status_tv, View.VISIBLE);
                holder.setText(R.id.ioc_refound_status_tv, orderInfo.getRefundStatusTitle());
                holder.getView(R.id.ioc_refound_status_tv).setTag(3);
                holder.getView(R.id.ioc_refound_status_tv).setOnClickListener(v -> {
                    Integer tag = (Integer) v.getTag();
                    if (null != listener) {
                        listener.onBtnsClick(orderInfo, tag);
                    }
                });
            } else {
                holder.setVisibility(R.id.ioc_refound_status_tv, View.GONE);
            }
            holder.setText(R.id.ioc_project_price_tv, "¥" + ConvertUtil.float2money(orderInfo.getChildOrderInfo().getPriceFinal()));
            holder.setImageNew(R.id.ioc_project_img_riv, orderInfo.getOrderCombo().getImg());
            holder.setText(R.id.ioc_project_name_tv, orderInfo.getOrderCombo().getName());

            // Status colour rule matches the other row types: gray when isOrderDelete is true,
            // green otherwise.
            if (orderInfo.isOrderDelete()) {
                holder.setTextColor(R.id.ioc_state_tv, CommonUtils.getColor(R.color.color_666666));
            } else {
                holder.setTextColor(R.id.ioc_state_tv, CommonUtils.getColor(R.color.color_green));
            }

            //删除按钮逻辑
            if (orderInfo.isOrderDelete()) {
                holder.setVisibility(R.id.ioc_order_del_iv, View.VISIBLE);
                holder.getView(R.id.ioc_order_del_iv).setOnClickListener(v -> {
                    if (null != listener) {
                        listener.onOrderDelClick(orderInfo);
                    }
                });
            } else {
                holder.setVisibility(R.id.ioc_order_del_iv, View.GONE);
            }

            //预约时间逻辑
            //app端预约时间显示，用createTime
            if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(orderInfo.getCreateTime());
                    // The creation date is written into odb_btn0_tv, the same view id the service
                    // row uses.
                    holder.setText(R.id.odb_btn0_tv, format.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //按钮逻辑
            List<Integer> btnsData = OrderInfo.getBtnsList(orderInfo, false);
            // Combo buttons are coloured with setBtnColor like service buttons, but have no reward
            // badge and are not reversed.
            LinearLayout btnsLayout = holder.getView(R.id.odb_btns_ll);
            btnsLayout.removeAllViews();
            for (int i = 0; i < btnsData.size(); i++) {
                View btnContainer = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                final Integer btnType = btnsData.get(i);
                TextView btn = btnContainer.findViewById(R.id.odb_item_btn_tv);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = ConvertUtil.dp2px(mContext, 3.0f);
                param.setMargins(margin, 0, margin, 0);
                btn.setLayoutParams(param);
                //颜色
                setBtnColor(btnType, btn, orderInfo);
                String btnStr = OrderInfo.getOrderBtnStr(orderInfo, btnType);
                btn.setText(btnStr);
                btn.setTag(btnType);
                btn.setOnClickListener(v -> {
                    Integer tag = (Integer) v.getTag();
                    if (null != listener) {
                        listener.onBtnsClick(orderInfo, tag);
                    }
                });
                btnsLayout.addView(btnContainer);
            }

            //外部响应
            holder.getView(R.id.ioc_main_cl).setOnClickListener(v -> {
                // The combo row body reports onItemClick with the holder's position at tap time.
                if (null != listener) {
                    listener.onItemClick(orderInfo, holder.getAdapterPosition());
                }
            });
        } else if (OrderInfo.SOURCE_TYPE_MALL == holder.getItemViewType()) {
            // The cast requires the adapter to be created with a MainActivity9 context; with any
            // other context this tap throws ClassCastException. The tap switches the activity's
            // bottom selection to index 2.
            holder.getView(R.id.imol_mall_tv).setOnClickListener(v -> ((MainActivity9) mContext).setBottomSelection(2));
            holder.setText(R.id.imol_state_tv, orderInfo.getStateStr());
            // The item count comes from getBuyNumber placed between 共 and 件.
            holder.setText(R.id.imol_buy_num_tv, "共" + orderInfo.getBuyNumber() + "件");
            if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT || orderInfo.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
                holder.setText(R.id.imol_total_price_tv, "应付总额：¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
            } else {
                holder.setText(R.id.imol_total_price_tv, "实付总额：¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
            }
            // A non-zero credit total is shown as a plus sign, the value and 康和豆. A zero total
            // keeps the view visible but with empty text.
            if (orderInfo.getCreditTotal() != 0) {
                holder.setVisibility(R.id.imol_total_credit_tv, View.VISIBLE);
                holder.setText(R.id.imol_total_credit_tv, "+" + orderInfo.getCreditTotal() + "康和豆");
            } else {
                holder.setVisibility(R.id.imol_total_credit_tv, View.VISIBLE);
                holder.setText(R.id.imol_total_credit_tv, "");
            }
            if (orderInfo.isOrderDelete()) {
                // Mall status text uses the adapter's getColor and a red tone instead of green
                // when the order is not flagged for deletion.
                holder.setTextColor(R.id.imol_state_tv, getColor(R.color.color_666666));
            } else {
                holder.setTextColor(R.id.imol_state_tv, getColor(R.color.color_d53d31));
            }
            //删除按钮逻辑
            if (orderInfo.isOrderDelete()) {
                holder.setVisibility(R.id.imol_order_del_iv, View.VISIBLE);
                holder.getView(R.id.imol_order_del_iv).setOnClickListener(v -> {
                    if (null != listener) {
                        listener.onOrderDelClick(orderInfo);
                    }
                });
            } else {
                holder.setVisibility(R.id.imol_order_del_iv, View.GONE);
            }
            if (!TextUtils.isEmpty(orderInfo.getCreateTime())) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(orderInfo.getCreateTime());
                    // Same date handling as the service row: only the leading yyyy-MM-dd part is
                    // shown, and a parse failure leaves the text unchanged.
                    holder.setText(R.id.odb_btn0_tv, format.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //按钮逻辑
            List<Integer> btnsData = OrderInfo.getBtnsList(orderInfo, false);
            LinearLayout btnsLayout = holder.getView(R.id.odb_btns_ll);
            btnsLayout.removeAllViews();
            for (int i = 0; i < btnsData.size(); i++) {
                View btnContainer = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
                final Integer btnType = btnsData.get(i);
                TextView btn = btnContainer.findViewById(R.id.odb_item_btn_tv);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = ConvertUtil.dp2px(mContext, 3.0f);
                param.setMargins(margin, 0, margin, 0);
                btn.setLayoutParams(param);
                //颜色
                setMallBtnColor(btnType, btn);
                String btnStr = OrderInfo.getOrderBtnStr(orderInfo, btnType);
                btn.setText(btnStr);
                btn.setTag(btnType);
                btn.setOnClickListener(v -> {
                    Integer tag = (Integer) v.getTag();
                    if (null != listener) {
                        listener.onBtnsClick(orderInfo, tag);
                    }
                });
                btnsLayout.addView(btnContainer);
            }

            //项目信息item
            LinearLayout items = holder.getView(R.id.imol_products_ll);
            // The product list is emptied and rebuilt from getMallChildOrderInfo on every bind,
            // with one inflated view per child order.
            items.removeAllViews();
            for (int i = 0; i < orderInfo.getMallChildOrderInfo().size(); i++) {
                ChildOrderInfo p = orderInfo.getMallChildOrderInfo().get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_reservation_list, null);
                LinearLayout main = itemView.findViewById(R.id.imrl_main_ll);
                // Clears the padding of the item's main layout and writes a 5dp top margin into
                // its existing layout params in place.
                main.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams mainParam = (LinearLayout.LayoutParams) main.getLayoutParams();
                mainParam.setMargins(0, ConvertUtil.dp2px((float) 5), 0, 0);

                // The item's own price block is hidden; the price is shown in
                // imrl_project_price_ll further down.
                itemView.findViewById(R.id.imrl_price_ll).setVisibility(View.GONE);
                RelativeLayout refoundLL = itemView.findViewById(R.id.imrl_refund_rl);
                // A child order with a refund title shows the refund block. Tapping it opens the
                // refund schedule for that child's order id directly, without going through the
                // listener.
                if (!TextUtils.isEmpty(p.getRefundStatusTitle())) {
                    refoundLL.setVisibility(View.VISIBLE);
                    TextView refoundTv = itemView.findViewById(R.id.imrl_refund_tv);
                    refoundTv.setText(p.getRefundStatusTitle());
                    refoundTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoUtils.GoRefundScheduleActivity(mContext, orderInfo, p.getOrderId(), true);
                        }
                    });
                } else {
                    refoundLL.setVisibility(View.GONE);
                }
                RoundedImageView imgRIV = itemView.findViewById(R.id.imrl_img_riv);
                TextView nameTv = itemView.findViewById(R.id.imrl_name_tv);
                TextView numTv = itemView.findViewById(R.id.imrl_num_tv);
                TextView projectAttrTv = itemView.findViewById(R.id.imrl_attr_tv);

                TextView projectPriceTv;
                TextView projectCreditTv;
                LinearLayout projectPriceLL;
                ImageUtils.showImage(mContext, p.getMallCarInfo().getImage(), imgRIV);
                nameTv.setText(p.getMallCarInfo().getProductName());
                nameTv.setMaxLines(2);
                // The count is formatted with float2money, while the cart price below uses
                // double2money.
                numTv.setText("x" + ConvertUtil.float2money(p.getCount()));
                projectPriceTv = itemView.findViewById(R.id.imrl_project_price_tv);
                projectCreditTv = itemView.findViewById(R.id.imrl_project_credit_tv);
                // The credit text is always hidden in mall order rows, as is the cancel button
                // below.
                projectCreditTv.setVisibility(View.GONE);
                projectPriceLL = itemView.findViewById(R.id.imrl_project_price_ll);
                projectPriceLL.setVisibility(View.VISIBLE);
                projectPriceTv.setText("¥" + ConvertUtil.double2money(p.getMallCarInfo().getPrice()));
                if (!TextUtils.isEmpty(p.getMallCarInfo().getProductSpecsName())) {
                    projectAttrTv.setText(p.getMallCarInfo().getProductSpecsName());
                    projectAttrTv.setVisibility(View.VISIBLE);
                } else {
                    projectAttrTv.setVisibility(View.GONE);
                }
                itemView.findViewById(R.id.imrl_order_cancel_tv).setVisibility(View.GONE);
                items.addView(itemView);
            }
            // Tapping the product list opens the mall order detail by order id and order number.
            // Mall rows never call onItemClick.
            holder.getView(R.id.imol_products_ll).setOnClickListener(v -> {
                GoUtils.GoMallOrderDetailActivity(mContext, orderInfo.getOrderId(), orderInfo.getOrderNo());
            });
        }
    }

    /**
     * Fills projectLL with one line per entry of getAllChildOrderList, removing old lines first.
     * Each line shows the project name, image, quantity and real price, plus an optional label and
     * an optional refund status.
     */
    private void setProjectInfo(LinearLayout projectLL, OrderInfo orderInfo) {
        projectLL.removeAllViews();
        for (int i = 0; i < orderInfo.getAllChildOrderList().size(); i++) {
            ChildOrderInfo childOrder = orderInfo.getAllChildOrderList().get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_order_project_list, null);
            TextView projectNameTv = itemView.findViewById(R.id.oai_project_name_tv);
            // The store image overlay in the shared line layout is always hidden for service
            // orders.
            itemView.findViewById(R.id.iso_store_img_tl_iv).setVisibility(View.GONE);
            projectNameTv.setText(childOrder.getProject().getProjectName());
            RoundedImageView projectImgRIV = itemView.findViewById(R.id.oai_project_img_riv);
            ImageUtils.showImage(mContext, childOrder.getProject().getProjectImage(), projectImgRIV);
            TextView projectNumTv = itemView.findViewById(R.id.oai_project_num_tv);
            // Quantity is clamped to at least 1: 0 or a negative value shows x1, and 3 shows x3.
            int num = childOrder.getEffectiveQuantity();
            projectNumTv.setText("x" + (num < 1 ? 1 : num));
            TextView projectPriceTv = itemView.findViewById(R.id.oai_project_price_tv);
            projectPriceTv.setText("¥" + ConvertUtil.float2money(childOrder.getProject().getRealPrice()));
            ImageView labelIv = itemView.findViewById(R.id.oai_project_label_iv);
            // The label is taken from the parent order, so every line of one order shows the same
            // one. Order of checks: group-buy label 3 first, then label type 4, then isLuckyOrder;
            // the first match wins, and no match hides the image.
            if (orderInfo.getOrderLabel() == OrderInfo.ORDER_LABEL_TYPE_GROUP_BUY_3) {
                labelIv.setVisibility(View.VISIBLE);
                labelIv.setImageResource(R.drawable.order_label_3_groupbuy);
            } else if (orderInfo.getOrderLabel() == OrderInfo.ORDER_LABEL_TYPE_4) {
                labelIv.setVisibility(View.VISIBLE);
                labelIv.setImageResource(R.drawable.order_label_4_miaosha);
            } else if (orderInfo.isLuckyOrder()) {
                labelIv.setVisibility(View.VISIBLE);
                labelIv.setImageResource(R.drawable.order_luck);
            } else {
                labelIv.setVisibility(View.GONE);
            }

            TextView refoundTv = itemView.findViewById(R.id.oai_refound_status_tv);
            if (!TextUtils.isEmpty(childOrder.getRefundStatusTitle())) {
                refoundTv.setVisibility(View.VISIBLE);
                refoundTv.setText(childOrder.getRefundStatusTitle());
                // The child's own id is captured, so the handler opens this child's refund
                // schedule rather than the parent order's.
                String orderId = childOrder.getOrderId();
                refoundTv.setOnClickListener(v ->
                        GoUtils.GoRefundScheduleActivity(mContext, orderInfo, orderId, true));
            } else {
                refoundTv.setVisibility(View.GONE);
            }
            projectLL.addView(itemView);
        }
    }

    /**
     * Types 13 and 11 get a green outline with green text; every other type gets the white
     * background with gray text. Type 10 is then overridden by getIsWaitAppointment: 1 gives a
     * solid green fill and 2 a light fill, both with white text. Any other value keeps the white
     * default, so the override must stay after the default.
     */
    private void setBtnColor(Integer btnType, TextView btn, OrderInfo orderInfo) {
        //颜色
        if (btnType == 13 || btnType == 11) {
            btn.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_b05_r15));
            btn.setTextColor(CommonUtils.getColor(R.color.color_green));
        } else {
            btn.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            btn.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }

        if (btnType == 10) {
            if (orderInfo.getIsWaitAppointment() == 1) {
                btn.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r15));
                btn.setTextColor(CommonUtils.getColor(R.color.white));
            } else if (orderInfo.getIsWaitAppointment() == 2) {
                btn.setBackground(CommonUtils.getDrawable(R.drawable.shape_c2e6d7_r15));
                btn.setTextColor(CommonUtils.getColor(R.color.white));
            }
        }
    }

    /**
     * Types 13, 17 and 16 get a red outline with red text; all others get the white background
     * with gray text. Unlike setBtnColor, it takes no order, so mall button colour depends on the
     * type alone.
     */
    private void setMallBtnColor(Integer btnType, TextView btn) {
        //颜色
        if (btnType == 13 || btnType == 17 || btnType == 16) {
            btn.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_b0_75_r15));
            btn.setTextColor(CommonUtils.getColor(R.color.color_d53d31));
        } else {
            btn.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            btn.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    /**
     * Returns a new handler that reads the masseur when tapped. Nothing happens without a listener
     * or with an invalid masseur. An available masseur goes to onMasseurClick; otherwise a dialog
     * shows getDisAvailableReason with a 查看附近调理师 button.
     */
    private View.OnClickListener getOnMasseurClick(OrderInfo orderInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    MasseurInfo masseurInfo = orderInfo.getOrderMasseur();
                    if (!masseurInfo.isValid()) return;
                    if (masseurInfo.isAvailable()) {
                        listener.onMasseurClick(masseurInfo);
                    } else {
                        // In this branch the local name listener is the dialog callback and hides
                        // the adapter field of the same name.
                        OnMyDialogClickListener listener = new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View v) {
                                // Confirming opens the main activity with the arguments 1 and 100,
                                // while doCancel does nothing.
                                GoUtils.GoMainActivity(mContext, 1, 100);
                            }

                            @Override
                            public void doCancel(View v) {

                            }
                        };
                        AlertDialogUtils.showAlertDialog(null, masseurInfo.getDisAvailableReason(),
                                "查看附近调理师", null, true, listener);
                    }
                }
            }
        };
    }
}
