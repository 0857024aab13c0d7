package com.minezo.yonghu.core.project;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.BankCardAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.presenter.BankCardPresenterCompl;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.ToastUtils;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import per.goweii.anylayer.dialog.DialogLayer;

public class Reservation6Activity extends BaseMVPPayActivity implements
        IProjectView,
        IMasseurWorkTimeView,
        IInitOrderInfoView,
        ICheckDistanceView,
        View.OnClickListener,
        IOrderAttentionView,
        IMasseurTimeView,
        ICreateOrderApiView,
        IBankCardView,
        AlertDialogUtils.OnBankCardPayListener {
    ImageView ar6_balance_use_iv;
    BankCardAdapter bankCardAdapter;
    RecyclerView ar6_pay_bankcard_list_rv;
    TextView ar6_pay_add_bankcard_tv;

    DialogLayer bankCardPayDialog;
    BankCardPresenterCompl bankCardPresenterCompl;
    CountTimer payDialogCountTimer;
    TextView vbcpd_get_code_tv;
    PayBundleInfo payBundleInfo;
    OrderInfo curOrderInfo;
    TextView ar6_submit_tv;
    OrderPayTypeAdapter payTypeAdapter;

    private CreateOrderInfo6 createOrderInfo = null;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;

    List<PayTypeInfo> paytypeList = new ArrayList<>();
    @Override
    public void onGetBankCardList(List<BankCardInfo> bankCardList) {
        this.bankCardList = bankCardList;
        if (ListUtils.isEmpty(bankCardList)) {
            ar6_pay_add_bankcard_tv.setVisibility(View.VISIBLE);
            ar6_pay_bankcard_list_rv.setVisibility(View.GONE);
        } else {
            ar6_pay_bankcard_list_rv.setVisibility(View.VISIBLE);
            ar6_pay_add_bankcard_tv.setVisibility(View.GONE);

            // Cards are auto-selected only while something is still owed after two-decimal
            // rounding; 0.0001 absorbs float error, so an owed amount that rounds to 0.00 disables
            // every card below instead.
            if (ConvertUtil.getTwoPointFloat(waitForPayPrice()) > 0.0001) {
                // 新添加的银行卡自动选中
                if (!TextUtils.isEmpty(addedBankCardId)) {
                    int position = -1;
                    // The loop does not break, so if an id appears twice the last match wins; -1
                    // means the new card is not in the returned list and nothing is selected.
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if (bankCardList.get(i).getId().equals(addedBankCardId)) {
                            position = i;
                        }
                    }

                    if (position != -1) {
                        resetBankCardListClick(position);
                    }
                }
            } else {
                // 没有待支付金额，所有银行卡都不可用
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(false);
                }
            }


            if (bankCardAdapter != null) {
                bankCardAdapter.setNewData(bankCardList);
                bankCardAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initBankCardList() {
        if (bankCardAdapter == null) {
            bankCardAdapter = new BankCardAdapter(null);
        }

        ar6_pay_bankcard_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_pay_bankcard_list_rv.setAdapter(bankCardAdapter);
        bankCardAdapter.notifyDataSetChanged();

        View view = LayoutInflater.from(activity).inflate(R.layout.footer_bank_card_pay, null);
        bankCardAdapter.addFooterView(view);
        view.setOnClickListener(v -> showAddBankCardDialog());

        ar6_pay_bankcard_list_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Submit is enabled on any tap, even on a card that is not usable and returns just
                // below.
                ar6_submit_tv.setEnabled(true);

                // 如果当前银行卡不可选，直接返回
                if (!((BankCardInfo) adapter.getItem(position)).isUseAble())
                    return;

                resetBankCardListClick(position);
            }
        });
    }

    private void resetBankCardListClick(int clickPosition) {
        // 直接选中要刷新支付类型
        curOrderInfo.setPayType(23);
        int position = clickPosition;

        // Before the order info has loaded there is no balance to weigh, so the card is selected
        // with mixed payment off. This path also returns before the bottom price is recalculated.
        if (createOrderInfo == null) {
            // 取消其他支付方式的选中
            for (int i = 0; i < paytypeList.size(); i++) {
                if (paytypeList.get(i).isSel()) {
                    paytypeList.get(i).setSel(false);
                    payTypeAdapter.notifyItemChanged(i);
                }

            }

            curOrderInfo.setMixUp(false);

            //选中银行卡
            for (int i = 0; i < bankCardList.size(); i++) {
                bankCardList.get(i).setSel(i == position);
            }

            if (bankCardAdapter != null) {
                bankCardAdapter.notifyDataSetChanged();
            }
            return;
        }

        double useAbleBalance = calcUseAbleBalance();

        // With no usable balance the balance toggle is forced off, so a card selection can never
        // become a mixed payment.
        if (useAbleBalance <= 0.0001) {  // 没有任何余额
            // 取消其他支付方式的选中
            for (int i = 0; i < paytypeList.size(); i++) {
                paytypeList.get(i).setSel(false);
            }

            //选中银行卡
            for (int i = 0; i < bankCardList.size(); i++) {
                bankCardList.get(i).setSel(i == position);
            }


            //设置余额支付按钮不选
            ar6_balance_use_iv.setSelected(false);
            ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
            curOrderInfo.setMixUp(false);

            if (bankCardAdapter != null) {
                bankCardAdapter.notifyDataSetChanged();
            }

            payTypeAdapter.notifyDataSetChanged();
        } else {
            // 有余额
            double waitPrice = waitForPayPrice();

            // Both sides are rounded to two decimals before comparing. With 50.004 owed and 50.00
            // balance, both become 50.00, so the balance counts as enough and no mixed payment is
            // set.
            if (ConvertUtil.getTwoPointFloat(waitPrice) <= ConvertUtil.getTwoPointFloat(useAbleBalance)) { // 余额足够支付，不凑单
                //设置余额支付按钮不选
                curOrderInfo.setMixUp(false);
                ar6_balance_use_iv.setSelected(false);
                ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

                // 取消其他支付方式的选中
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setSel(false);
                }
                //选中银行卡
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setSel(i == position);
                }

            } else if (ConvertUtil.getTwoPointFloat(waitPrice) > ConvertUtil.getTwoPointFloat(useAbleBalance)) { // 余额不足，按余额按钮决定是否凑单
                // 取消其他支付方式的选中
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setSel(false);
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setSel(i == position);
                }

                // The balance toggle's current selected state decides mixed payment here. The icon
                // is only repainted to match it, never flipped.
                if (ar6_balance_use_iv.isSelected()) {
                    curOrderInfo.setMixUp(true);
                    ar6_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
                } else {
                    curOrderInfo.setMixUp(false);
                    ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                }
            }

            if (bankCardAdapter != null) {
                bankCardAdapter.notifyDataSetChanged();
            }
            payTypeAdapter.notifyDataSetChanged();
            resetBottomPrice();
        }
    }

    String addedBankCardId = "";

    private void showAddBankCardDialog() {

        // This is cleared before the dialog opens, so a later list refresh auto-selects only a
        // card added through this dialog.
        addedBankCardId = "";

        AlertDialogUtils.showAddBankCardDialog((BaseActivity) activity, new AlertDialogUtils.OnAddBankCardListener() {
            @Override
            public void onAddBankCard(String bankCardId) {
                addedBankCardId = bankCardId;
                // Reloading the list lands in onGetBankCardList, which uses addedBankCardId to
                // select the new card.
                bankCardPresenterCompl.getBankCardList();
            }
        });
    }

    @Subscriber(tag = "event_recharge_success")
    private void onRechargePaySuccess(String unReadMsg) {
        LogUtils.e("充值余额成功  回到确认订单页");

        // The order info is rebuilt only when address, masseur, project and start time are all
        // complete. getOrderProject is not null-checked, unlike the other parts.
        if (curOrderInfo != null && curOrderInfo.getAddress() != null && curOrderInfo.getAddress().isFullAddress()
                && curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid()
                && curOrderInfo.getOrderProject().isValid() && !TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
            LogUtils.e("条件满足, 刷新接口");
            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
        }
    }

    private List<BankCardInfo> bankCardList = new ArrayList<>();

    @Subscriber(tag = "event_wechat_pay_order_finish")
    private void onWxPayFinish(PayBundleInfo payBundleInfo) {

        this.payBundleInfo = payBundleInfo;

        LogUtils.e("微信支付回来 " + payBundleInfo.isSuccess());

        // A failed or cancelled WeChat return skips the order state query and only shows the
        // close-dialog prompt.
        if (payBundleInfo.isSuccess()) {  // 只有付款成功回来才去查询
            getOrderState(payBundleInfo.getOrderNo());  //去获取订单最后状态
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 1);
        }
    }


    CountDownTimer fastOrderCountDownTimer;
    private boolean isTimerCanceled = false;

    @Override
    protected void onDestroy() {
        // The progress view is closed before super.onDestroy runs. The flag is set before cancel
        // so any later timer callback can see the timer was stopped.
        closeCreateOrderProgress();
        super.onDestroy();

        isTimerCanceled = true;
        if (fastOrderCountDownTimer != null)
            fastOrderCountDownTimer.cancel();
    }

    private void continueOrderPayment(FinalPayInfo6 finalPayInfo6
            , OrderInfo curOrderInfo, String curPayTypeName, String onlinePayMoney
            , BankCardInfo selBankCard) {
        com.blankj.utilcode.util.LogUtils.e("onGetOrderPayData6 FinalPayInfo6 " + finalPayInfo6.toString());

        AddressInfo longestAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));

        // 与首页地址不同时更新首页地址并通知刷新
        if (!curOrderInfo.getOrderId().equals(longestAddressInfo.getId())) {
            // 更新为最新输入的地址
            AddressDb.setFirstPageAddress(curOrderInfo.getAddress(), AccountInfo.getInstance().getUid(activity));
            postEvent("event_update_first_page_list6");
            postEvent("event_update_service6");
        } else {
            AddressDb.setFirstPageAddress(curOrderInfo.getAddress(), AccountInfo.getInstance().getUid(activity));
        }


        // The new order id and number must be stored before payBundleInfo is built and before
        // collectPointV6 reads getOrderNo below.
        this.curOrderInfo.setOrderId(finalPayInfo6.getOrderId());
        this.curOrderInfo.setOrderNo(finalPayInfo6.getOrderNo());

        // 根据支付方式拉起支付
        this.payBundleInfo = new PayBundleInfo(finalPayInfo6.getOrderId()
                , finalPayInfo6.getOrderNo(), this.curOrderInfo.getCreateType() == 1 ? 2 : 1
                , "event_wechat_pay_order_finish"
                , this.curOrderInfo.getSourceType());

        switch (finalPayInfo6.getPayType()) {
            case 1:
                // Mixed payments are reported with code "7" whatever the channel. Otherwise the
                // pay type number itself is sent.
                if (this.curOrderInfo.isMixUp()) {
                    // 支付统计
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "7");
                } else {
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "1");
                }

                if (PayUtils.isXsPay()) {
                    if (finalPayInfo6.isXsWxPay()) {
                        // The bundle is serialised with all spaces stripped before being attached
                        // to the WeChat request.
                        finalPayInfo6.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, 1);
                        startWxpay(finalPayInfo6.getWeixin());
                    } else {
                        // This path hands payment to a web view and finishes this screen, so no
                        // result comes back here.
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo6.getOrderNo(), 1, this.curOrderInfo.isMixUp(), "GoOrderList", 1);
                        activity.finish();
                    }
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, finalPayInfo6.getZjWxPay());
                } else {
                    finalPayInfo6.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, 1);
                    startWxpay(finalPayInfo6.getWeixin());
                }
                break;
            case 2:
                if (this.curOrderInfo.isMixUp()) {
                    // 支付统计
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "7");
                } else {
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "2");
                }

                if (PayUtils.isXsPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo6.getOrderNo(), 2, this.curOrderInfo.isMixUp(), "GoOrderList", 1);
                    activity.finish();
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjAliPay(activity, finalPayInfo6.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            // Only result status "9000" leads to the order state query. Any other
                            // status shows the returned memo.
                            if (payResult.getResultStatus().equals("9000")) {
                                getOrderState(payBundleInfo.getOrderNo());  //去获取订单最后状态
                            } else {
                                showToast(payResult.getMemo());
                                AlertDialogUtils.dealWithCloseDialog(activity, 1);
                            }
                        }
                    });
                } else {
                    // Without Alipay data the method returns before any payment starts, leaving
                    // the order created but unpaid.
                    if (TextUtils.isEmpty(finalPayInfo6.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo6.getAliPayInfo());
                }
                break;
            // Types 3, 4, 6 and 22, like the default case, launch no external payment and go
            // straight to querying the order state.
            case 3:
                collectPointV6("C_Order_pay", curOrderInfo.getOrderNo(), "3");
                getOrderState(finalPayInfo6.getOrderNo());
                break;
            case 4:
                collectPointV6("C_Order_pay", curOrderInfo.getOrderNo(), "4");
                getOrderState(finalPayInfo6.getOrderNo());
                break;
            case 6:
                // 支付统计
                collectPointV6("C_Order_pay", curOrderInfo.getOrderNo(), "6");
                getOrderState(finalPayInfo6.getOrderNo());
                break;
            case 22:
                // 支付统计
                collectPointV6("C_Order_pay", curOrderInfo.getOrderNo(), "22");
                getOrderState(finalPayInfo6.getOrderNo());
                break;
            case 23:

                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo6.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo6.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));

                if (this.curOrderInfo.isMixUp()) {
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "7");
                } else {
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "23");
                }

                // The first time through, the dialog is opened for the selected card. On later
                // calls (for example a resend from the dialog) it already exists and only its
                // timer and pay info are refreshed.
                if (bankCardPayDialog == null) {
                    BankCardInfo bankCardInfo = null;
                    // No break, so if several cards are flagged selected the last one is used.
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if (bankCardList.get(i).isSel()) {
                            bankCardInfo = bankCardList.get(i);
                        }
                    }

                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    } else {
                        // An empty NcountOrderId means the server did not accept the card payment.
                        // The error message is shown first, and the pay dialog opens only when the
                        // user confirms.
                        if (TextUtils.isEmpty(finalPayInfo6.getBankCardPayInfo().getNcountOrderId())) {
                            BankCardInfo finalBankCardInfo = bankCardInfo;
                            showAlertDialog("支付遇到问题"
                                    , finalPayInfo6.getBankCardPayInfo().getErrorMsg()
                                    , "返回修改", null, false, new OnMyDialogClickListener() {
                                        @Override
                                        public void doCancel(View v) {

                                        }

                                        @Override
                                        public void doOK(View v) {
                                            // The final flag passed here is true, where the normal
                                            // path below passes false.
                                            bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, finalBankCardInfo, finalPayInfo6.getBankCardPayInfo()
                                                    , finalPayInfo6.getOrderNo(), "", onlinePayMoney, 1, true, Reservation6Activity.this);

                                            if (payDialogCountTimer != null)
                                                payDialogCountTimer.start();
                                        }
                                    });
                        } else {
                            bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo6.getBankCardPayInfo()
                                    , finalPayInfo6.getOrderNo(), "", onlinePayMoney, 1, false, this);

                            if (payDialogCountTimer != null)
                                payDialogCountTimer.start();
                        }
                    }
                } else {
                    // On failure the SMS countdown is reset so the user can request a code again.
                    if (TextUtils.isEmpty(finalPayInfo6.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题"
                                , finalPayInfo6.getBankCardPayInfo().getErrorMsg()
                                , "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null)
                            payDialogCountTimer.start();
                    }

                    // The pay info is stored in the static field even when NcountOrderId is empty.
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo6.getBankCardPayInfo();
                }

                break;
            default:
                getOrderState(finalPayInfo6.getOrderNo());
                break;
        }
    }
    /**
     * This stops the countdown and restores the button to its initial enabled state. It does
     * nothing for a view or timer the dialog has not handed over yet.
     */
    private void resetPayDialogCountDown() {
        if (payDialogCountTimer != null) {
            payDialogCountTimer.cancel();
        }

        if (vbcpd_get_code_tv != null) {
            vbcpd_get_code_tv.setText("获取验证码");
            vbcpd_get_code_tv.setTextColor(-1);
            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
            vbcpd_get_code_tv.setEnabled(true);
        }
    }

    @Override
    public void getSmsCodeTextView(TextView smsCodeTextView) {
        // The dialog passes in its views through these callbacks. Until it does, the fields stay
        // null, which is why every use is null-checked.
        this.vbcpd_get_code_tv = smsCodeTextView;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        this.payDialogCountTimer = countTimer;
    }

    @Override
    public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String phoneNum, String smsVerifyCode, String requestNo) {
        // Asking for an SMS code submits the order again, which leads back into
        // continueOrderPayment with the dialog already open.
        doSubmitClick();
    }

    @Override
    public void onClosePayDialog() {

    }

    @Override
    public void onBankCardPaySubmit(String verifyCode, int orderType) {
        // 订单提交成功
        GoUtils.GoOrderPayingActivity(activity, curOrderInfo.getOrderNo(), 1);
        activity.finish();
    }

    @Override
    public void onDelBankCard(String id) {

    }

    @Override
    public void onGetRecommendProjectList(List<ProjectInfo> recommendProjectList) {

    }
}
