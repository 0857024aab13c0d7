/*
 * Binds one store order per list row: store name, a state label whose colour depends on whether
 * the order is deleted, project image and name, a technician-or-expiry line, final price,
 * special-sale tag, creation date and a row of action buttons. Every tap in the row is forwarded
 * to the single onBtnsClickListener field. The tapped areas are the delete icon, the store name,
 * the whole row and each action button. Each handler reads that field when tapped, so the listener
 * may be set after binding, and taps do nothing while it is null.
 */
package com.minezo.yonghu.core.store.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.text.SimpleDateFormat;
import java.util.List;

@Deprecated
public class StoreOrderAdapter extends MyBaseRecyclerAdapter<OrderInfo> {

    /**
     * Receiver for all row taps; stays null until setOnBtnsClickListener is called, and until then
     * taps are dropped.
     */
    private onBtnsClickListener listener;

    public StoreOrderAdapter(List<OrderInfo> data) {
        super(R.layout.item_store_order, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final OrderInfo item) {
        helper.setText(R.id.iso_store_name_tv, item.getStoreInfo().getStoreName());
        helper.setText(R.id.iso_order_state_tv, item.getStateStr());
        // Deleted orders get a grey state label and all others green; both branches set the
        // colour, so a reused row never keeps the other one.
        if (item.isOrderDelete()) {
            helper.setTextColor(R.id.iso_order_state_tv, getColor(R.color.color_666666));
        } else {
            helper.setTextColor(R.id.iso_order_state_tv, getColor(R.color.color_green));
        }
        helper.setImageNew(R.id.iso_img_riv, item.getOrderProject().getProjectImage(), R.drawable.project_default);

        if (item.isOrderDelete()) {
            helper.setVisibility(R.id.iso_order_del_iv, View.VISIBLE);
            // The handler captures this row's item and is attached only in the branch where the
            // icon is shown.
            helper.getView(R.id.iso_order_del_iv).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDelClick(item);
                }
            });
        } else {
            helper.setVisibility(R.id.iso_order_del_iv, View.GONE);
        }

        // The quantity is always shown as one.
        helper.setText(R.id.iso_store_project_num_tv, "x1");
        helper.setText(R.id.iso_store_project_name_tv, item.getOrderProject().getProjectName());
        // Type "3" rows also show the special-sale tag. Unassigned, they show the expiry date if
        // present; otherwise the line is left empty.
        if (item.getStoreActivityType().equals("3")) {
            if (!TextUtils.isEmpty(item.getOrderMasseur().getUid())) {
                //已接单,显示调理师
                helper.setText(R.id.iso_store_project_end_time_tv, "调理师：" + item.getOrderMasseur().getUserName());
            } else {
                //未接单显示有效期
                if (!TextUtils.isEmpty(item.getChildOrderInfo().getExpTime())) {
                    helper.setText(R.id.iso_store_project_end_time_tv, "有效期至：" + item.getChildOrderInfo().getExpTime());
                } else {
                    helper.setText(R.id.iso_store_project_end_time_tv, "");
                }
            }
        } else {  //其他状态
            // Outside activity type "3" there is no expiry fallback: an unassigned order always
            // gets the fixed placeholder text.
            if (!TextUtils.isEmpty(item.getOrderMasseur().getUid())) {
                //已接单,显示调理师
                helper.setText(R.id.iso_store_project_end_time_tv, "调理师：" + item.getOrderMasseur().getUserName());
            } else {
                //未接单显示到店分配
                helper.setText(R.id.iso_store_project_end_time_tv, "调理师：到店分配");
            }
        }


        // The price comes from the child order's final price, formatted by ConvertUtil.float2money
        // after a yen sign.
        helper.setText(R.id.iso_store_project_price_tv, "¥" + ConvertUtil.float2money(item.getChildOrderInfo().getPriceFinal()));
        // The special-sale tag follows the same "3" activity type that selects the expiry branch
        // above.
        helper.setVisibility(R.id.iso_store_project_temai_tv, item.getStoreActivityType().equals("3") ? View.VISIBLE : View.GONE);

        // An empty createTime leaves the date view untouched for this bind.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Parsing with the date-only pattern reads the leading year-month-day and ignores
                // anything after it, so a timestamp that also carries a time of day is cut to its
                // date. A string that does not start that way throws; the error is only printed
                // and the date text is not set.
                helper.setText(R.id.iso_create_time_tv, sdf.format(sdf.parse(item.getCreateTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // OrderInfo.getBtnsList, called with false, decides which button types apply to this
        // order; each type becomes one button, in list order.
        List<Integer> btnsList = OrderInfo.getBtnsList(item, false);
        LinearLayout btnsLl = (LinearLayout) helper.getView(R.id.iso_store_btns_ll);
        // Clearing first is required because the row is reused; without it, buttons from earlier
        // binds would pile up beside the new ones.
        btnsLl.removeAllViews();
        for (int i = 0; i < btnsList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_detail_btns_item, null);
            Integer btnType = btnsList.get(i);
            TextView btnTv = view.findViewById(R.id.odb_item_btn_tv);
            // 获取需要改变的布局属性
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置左右边距
            lp.setMargins(ConvertUtil.dp2px(mContext, 3), 0, ConvertUtil.dp2px(mContext, 3), 0);
            btnTv.setLayoutParams(lp);
            btnTv.setBackground(CommonUtils.getDrawable(R.drawable.order_btn_white_13));
            btnTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            btnTv.setText(OrderInfo.getOrderBtnStr(item, btnType));
            // The button type is kept in the view tag and read back in the click handler, which
            // passes it to onBtnsClick.
            btnTv.setTag(btnType);
            btnTv.setOnClickListener(v -> {
                Integer tag = (Integer) v.getTag();
                if (listener != null) {
                    listener.onBtnsClick(item, tag);
                }
            });
            btnsLl.addView(view);
        }

        // Tapping the store name reports onStoreClick, while a tap elsewhere on the main container
        // reports onDetailClick.
        helper.getView(R.id.iso_store_name_tv).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStoreClick(item);
            }
        });
        helper.getView(R.id.iso_main_cl).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick(item);
            }
        });
    }

    public void setOnBtnsClickListener(onBtnsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four kinds of tap a row reports; each receives the bound OrderInfo, and
     * onBtnsClick also gets the button type taken from getBtnsList.
     */
    public interface onBtnsClickListener {
        void onDelClick(OrderInfo info);

        void onStoreClick(OrderInfo info);

        void onDetailClick(OrderInfo info);

        void onBtnsClick(OrderInfo info, Integer type);
    }
}
