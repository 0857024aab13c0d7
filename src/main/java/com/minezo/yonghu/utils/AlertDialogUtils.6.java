package com.minezo.yonghu.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AlertDialogUtils implements BaseConfig {

    public interface OnOrderPayClickListener {
        void onOrderPayClick(OrderInfo order, BankCardInfo bankCardInfo, String useCash);
    }

    public interface OnAddBankCardListener {
        void onAddBankCard(String id);
    }

    public static void showWaitForPayWithBankDialog(BaseActivity context, OrderInfo order, CreateOrderInfo6 createOrderInfo6, OnOrderPayClickListener onOrderPayClickListener) {
        // With Xs pay on, the saved cards are fetched first. The dialog opens only when the
        // response status is 1, and on failure a toast is shown instead.
        if (PayUtils.isXsPay()) {
            context.showProgress(true);
            TreeMap<String, String> map = new TreeMap<>();
            map.put("module", "User");
            map.put("method", "bankCardList");
            map.putAll(NetUtils.getPostPublicMapParameter());
            // Caller is built from the map after the public parameters are merged in, so those
            // entries must be added before this line.
            map.put("caller", JSON.toJSONString(new Caller(context, map)));
            RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
                @Override
                public void onSuccess(MyHttpInfo httpInfo) {
                    context.hideProgress();
                    if (httpInfo.getStatus() == 1) {
                        ArrayList<BankCardInfo> list = BankCardInfo.fillList(httpInfo.getData().getJSONArray("list"));
                        showWaitForPayDialog(context, order, createOrderInfo6, list, onOrderPayClickListener);
                    }
                }

                @Override
                public void onFailure(Exception e, String errMsg, int code) {
                    context.hideProgress();
                    context.showToast(errMsg);
                    e.printStackTrace();
                }
            });
        } else {
            // Without Xs pay there are no card rows, so an empty card list is enough.
            showWaitForPayDialog(context, order, createOrderInfo6, new ArrayList<>(), onOrderPayClickListener);
        }

    }


    public static DialogLayer showWaitForPayDialog(Activity context, OrderInfo order, CreateOrderInfo6 createOrderInfo6, List<BankCardInfo> listBankCard, OnOrderPayClickListener onOrderPayClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_pay_dialog, null);
        DialogLayer layer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        layer.onClickToDismiss(R.id.vrmp_close_iv);
        layer.show();

        // JSON round-trip gives a separate OrderInfo, so the pay-type and mix-up edits made in
        // this dialog stay off the caller's order until submit hands curOrder back.
        final OrderInfo curOrder = JSONObject.parseObject(JSON.toJSONString(order), OrderInfo.class);

        LinearLayout vopd_main_ll = getView(R.id.vopd_main_ll, view);
        TextView vopd_price_tv = getView(R.id.vopd_price_tv, view);
        TextView vopd_balance_tv = getView(R.id.vopd_balance_tv, view);
        LinearLayout vopd_balance_ll = getView(R.id.vopd_balance_ll, view);
        View vopd_line_v = getView(R.id.vopd_line_v, view);
        TextView vopd_balance_can_use_tv = getView(R.id.vopd_balance_can_use_tv, view);
        ImageView vopd_balance_use_iv = getView(R.id.vopd_balance_use_iv, view);


        RecyclerView vopd_pay_type_rv = getView(R.id.vopd_pay_type_rv, view);


        TextView vopd_submit_tv = getView(R.id.vopd_submit_tv, view);


        // Forces the content to full screen width, since the layer's bottom gravity alone does not
        // stretch it.
        vopd_main_ll.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));

        List<PayTypeInfo> list = new ArrayList<>();
        OrderPayTypeAdapter orderPayTypeAdapter = new OrderPayTypeAdapter(list);
        vopd_pay_type_rv.setLayoutManager(new LinearLayoutManager(context));
        vopd_pay_type_rv.setAdapter(orderPayTypeAdapter);
        if (PayUtils.isXsPay()) {
            View footView = LayoutInflater.from(context).inflate(R.layout.footer_bank_card_pay, null);
            orderPayTypeAdapter.addFooterView(footView);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addBankCardDialog(context, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_pay_type_rv, vopd_balance_use_iv, vopd_price_tv);
                }
            });
        }

        if (createOrderInfo6.isCash()) {
            vopd_balance_tv.setText("余额（¥" + ConvertUtil.float2money(createOrderInfo6.getBalance()) + "）");
            vopd_balance_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoPublicWebDesActivity(context, "2", "余额说明");
                }
            });
            vopd_balance_ll.setVisibility(View.VISIBLE);
            vopd_line_v.setVisibility(View.VISIBLE);
            // Values are compared after rounding to two decimals, so tiny float remainders do not
            // count as usable balance.
            if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) > 0) {
                vopd_balance_use_iv.setOnClickListener(v -> {
                    vopd_balance_use_iv.setSelected(!vopd_balance_use_iv.isSelected());
                    vopd_balance_use_iv.setImageResource(vopd_balance_use_iv.isSelected() ? R.drawable.setting_openbtn : R.drawable.setting_offbtn);
                    // The price text is refreshed right after the switch flips, because
                    // getWaitForPay reads the switch's selected state.
                    resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
                    if (vopd_balance_use_iv.isSelected()) {//使用
                        // Switching the balance on when it covers the total clears every channel
                        // row and sets pay type 3. Otherwise the current channel is kept (or the
                        // first row chosen) and mix-up is set.
                        if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {//全额抵扣
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setSel(false);
                            }
                            curOrder.setMixUp(false);
                            curOrder.setPayType(3);
                        } else {//混合扣款
                            boolean hasSel = false;
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setUseAble(true);
                                if (list.get(i).isSel()) {
                                    curOrder.setPayType(list.get(i).getPay_type());
                                    hasSel = true;
                                }
                            }
                            if (!hasSel) {
                                list.get(0).setSel(true);
                                curOrder.setPayType(list.get(0).getPay_type());
                            }
                            curOrder.setMixUp(true);
                        }
                    } else {//不用
                        boolean hasSel = false;
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setUseAble(true);
                            if (list.get(i).isSel()) {
                                curOrder.setPayType(list.get(i).getPay_type());
                                hasSel = true;
                            }
                        }
                        if (!hasSel) {
                            list.get(0).setSel(true);
                            curOrder.setPayType(list.get(0).getPay_type());
                        }
                        curOrder.setMixUp(false);
                    }
                    orderPayTypeAdapter.notifyDataSetChanged();
                });
                vopd_balance_can_use_tv.setText("可使用¥" + ConvertUtil.float2money(createOrderInfo6.getMaxCash()));
                vopd_balance_use_iv.setEnabled(true);

                // The switch starts on whenever max cash is positive, matching the default that
                // resetPayType picks for the same condition.
                vopd_balance_use_iv.setSelected(true);
                vopd_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
            } else {
                // With no usable balance the switch is shown off and disabled, so mix-up can never
                // be set from it.
                vopd_balance_use_iv.setSelected(false);
                vopd_balance_use_iv.setEnabled(false);
                vopd_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                curOrder.setMixUp(false);
                vopd_balance_can_use_tv.setText("无可用余额");
            }
        } else {
            // Without cash support the balance row and its divider are hidden, and mix-up is
            // cleared.
            curOrder.setMixUp(false);
            vopd_balance_ll.setVisibility(View.GONE);
            vopd_line_v.setVisibility(View.GONE);
        }


        // Fills the list after the footer is added. resetPayType touches the footer layout only
        // when Xs pay is on, the same condition under which the footer exists.
        resetPayType(listBankCard, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_balance_use_iv, vopd_price_tv, false);

        // Price text is set only after the switch's initial state is fixed above, since the amount
        // depends on it.
        resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
        orderPayTypeAdapter.setNewData(list);
        orderPayTypeAdapter.notifyDataSetChanged();

        vopd_pay_type_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                PayTypeInfo info = (PayTypeInfo) adapter.getItem(position);
                // Pay type -2 is the quick-pay header row. It opens the add-card dialog only when
                // no card row (type 23) is listed yet. Once cards exist, the footer is the way to
                // add another. The header row itself is never selected.
                if (info.getPay_type() == -2) {
                    boolean isShow = false;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (((PayTypeInfo) adapter.getData().get(i)).getPay_type() == 23) {
                            isShow = true;
                            break;
                        }
                    }
                    if (!isShow) {
                        addBankCardDialog(context, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_pay_type_rv, vopd_balance_use_iv, vopd_price_tv);
                    }
                    return;
                }
                if (createOrderInfo6.isCash()) {
                    // When the balance alone could cover the total, picking a channel turns the
                    // balance switch off. That way the two never combine into a mixed payment.
                    if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {
                        curOrder.setMixUp(false);
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSel(i == position);
                        }
                        vopd_balance_use_iv.setSelected(false);
                        vopd_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSel(i == position);
                        }
                        // Below full coverage, a channel can combine with the balance, so mix-up
                        // follows the switch.
                        curOrder.setMixUp(vopd_balance_use_iv.isSelected());
                    }
                } else {
                    curOrder.setMixUp(false);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSel(i == position);
                    }
                }

                resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
                curOrder.setPayType(info.getPay_type());
                orderPayTypeAdapter.notifyDataSetChanged();
            }
        });

        vopd_submit_tv.setOnClickListener(v -> {
            // Pay type 0 means none was chosen. The selected row is used as a fallback, and
            // submitting stops with a toast if no row is selected either.
            if (curOrder.getPayType() == 0) {
                int payType = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSel()) {
                        payType = list.get(i).getPay_type();
                    }
                }
                if (payType == 0) {
                    ToastUtils.show(context, "请选择支付方式");
                    return;
                } else {
                    curOrder.setPayType(payType);
                }
            }
            BankCardInfo bankCardInfo = null;
            // Only card rows (type 23) carry a BankCardInfo, so the card is passed on only for
            // that pay type and stays null otherwise.
            if (curOrder.getPayType() == 23) {
                for (int i = 0; i < list.size(); i++) {
                    PayTypeInfo info = list.get(i);
                    if (info.isSel()) {
                        bankCardInfo = info.getBankCardInfo();
                    }
                }
            }

            layer.dismiss();

            if (onOrderPayClickListener != null) {
                // useCash is always the max cash formatted as money, whatever the switch shows.
                // Whether it applies is carried by curOrder's pay type and mix-up flag.
                onOrderPayClickListener.onOrderPayClick(curOrder, bankCardInfo, ConvertUtil.float2money(createOrderInfo6.getMaxCash()));
            }
        });

        return layer;
    }

    private static void resetWaitForPayTv(CreateOrderInfo6 createOrderInfo6, ImageView vopd_balance_use_iv, TextView vopd_price_tv) {
        vopd_price_tv.setText("¥" + ConvertUtil.float2money(getWaitForPay(createOrderInfo6, vopd_balance_use_iv)));
    }

    private static void addBankCardDialog(Activity context, OrderPayTypeAdapter orderPayTypeAdapter, List<PayTypeInfo> list, CreateOrderInfo6 createOrderInfo6, OrderInfo curOrder, RecyclerView vopd_pay_type_rv, ImageView vopd_balance_use_iv, TextView vopd_price_tv) {
        showAddBankCardDialog((BaseActivity) context, new OnAddBankCardListener() {
            @Override
            public void onAddBankCard(String id) {
                ((BaseActivity) context).showProgress(true);
                TreeMap<String, String> map = new TreeMap<>();
                map.put("module", "User");
                map.put("method", "bankCardList");
                map.putAll(NetUtils.getPostPublicMapParameter());
                map.put("caller", JSON.toJSONString(new Caller(context, map)));
                RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo httpInfo) {
                        ((BaseActivity) context).hideProgress();
                        if (httpInfo.getStatus() == 1) {
                            List<BankCardInfo> bankCardList = BankCardInfo.fillList(httpInfo.getData().getJSONArray("list"));
                            for (int i = 0; i < bankCardList.size(); i++) {
                                // Marks the card just added, matched by id, so its row comes up
                                // selected after the refresh.
                                if (bankCardList.get(i).getId().equals(id)) {
                                    bankCardList.get(i).setSel(true);
                                }
                            }
                            // Rebuilds the rows in place with isRefresh true, which keeps the
                            // balance state and selects pay type 23.
                            resetPayType(bankCardList, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_balance_use_iv, vopd_price_tv, true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errMsg, int code) {
                        ((BaseActivity) context).hideProgress();
                        ((BaseActivity) context).showToast(errMsg);
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private static void resetPayType(List<BankCardInfo> listBankCard, OrderPayTypeAdapter orderPayTypeAdapter, List<PayTypeInfo> list, CreateOrderInfo6 createOrderInfo6, OrderInfo curOrder, ImageView vopd_balance_use_iv, TextView vopd_price_tv, boolean isRefresh) {
        list.clear();
        list.add(new PayTypeInfo(1, "微信支付", false));
        list.add(new PayTypeInfo(2, "支付宝支付", false));
        // The face-to-face row is added only when the order allows it, so row positions after it
        // shift.
        if (createOrderInfo6.isShowOnDoor()) {
            list.add(new PayTypeInfo(6, "当面付", false));
        }
        if (PayUtils.isXsPay()) {
            list.add(new PayTypeInfo(-2, "快捷支付", false));
            // One row per saved card, labelled with bank type and last digits. The footer for
            // adding more is shown only when at least one card exists.
            if (!ListUtils.isEmpty(listBankCard)) {
                for (int i = 0; i < listBankCard.size(); i++) {
                    BankCardInfo cardInfo = listBankCard.get(i);
                    list.add(new PayTypeInfo(23, cardInfo.getBankTypeDesc() + "（" + cardInfo.getCardLast() + "）", cardInfo.isSel(), cardInfo));
                }
                orderPayTypeAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            } else {
                orderPayTypeAdapter.getFooterLayout().setVisibility(View.GONE);
            }
        }

        // First fill picks a default selection. After a card is added (isRefresh), the balance
        // switch keeps its state and pay type 23 is forced, because the new card row was already
        // marked selected from its id.
        if (!isRefresh) {
            if (createOrderInfo6.isCash() && ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) > 0) {//可以使用余额
                // When the balance covers the whole total, no channel row stays selected and pay
                // type 3 is used alone.
                if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {//全额抵扣
                    curOrder.setMixUp(false);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSel(false);
                    }
                    curOrder.setPayType(3);
                } else {//混合扣款
                    boolean hasSel = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setUseAble(true);
                        if (list.get(i).isSel()) {
                            curOrder.setPayType(list.get(i).getPay_type());
                            hasSel = true;
                        }
                    }
                    // Mixed payment still needs a channel. Without a prior selection, the first
                    // row (WeChat, always added first) becomes the default.
                    if (!hasSel) {
                        list.get(0).setSel(true);
                        curOrder.setPayType(list.get(0).getPay_type());
                    }
                    curOrder.setMixUp(true);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSel(i == 0);
                    list.get(i).setUseAble(true);
                }
                curOrder.setPayType(list.get(0).getPay_type());
                curOrder.setMixUp(false);
            }

            // A total that rounds to zero needs no channel. Every row is deselected and disabled,
            // and pay type 4 is set. This overrides whatever the balance branch chose above.
            if (Math.abs(ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) < 0.000001) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSel(false);
                    list.get(i).setUseAble(false);
                }
                curOrder.setPayType(4);
                curOrder.setMixUp(false);
            }

        } else {//添加银行卡后刷新
            if (createOrderInfo6.isCash() && ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) > 0) {//可以使用余额
                if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {//全额抵扣
                    vopd_balance_use_iv.setSelected(false);
                    curOrder.setMixUp(false);
                } else {//混合扣款
                    curOrder.setMixUp(true);
                }
            } else {
                curOrder.setMixUp(false);
            }
            curOrder.setPayType(23);
            vopd_balance_use_iv.setImageResource(vopd_balance_use_iv.isSelected() ? R.drawable.setting_openbtn : R.drawable.setting_offbtn);
            resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
            orderPayTypeAdapter.notifyDataSetChanged();
        }
        orderPayTypeAdapter.notifyDataSetChanged();

    }

    /**
     * Amount still to pay. The balance is subtracted only while the switch is selected. For
     * example, a total of 100.00 with a max cash of 30.00 gives 70.00 with the switch on and
     * 100.00 with it off.
     */
    private static float getWaitForPay(CreateOrderInfo6 createOrderInfo6, ImageView vopd_balance_use_iv) {
        float waitForPay = createOrderInfo6.getPriceFinalTotal();
        if (vopd_balance_use_iv.isSelected()) {
            waitForPay -= createOrderInfo6.getMaxCash();
        }
        return waitForPay;
    }

}
