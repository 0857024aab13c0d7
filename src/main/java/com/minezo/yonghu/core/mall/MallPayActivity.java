/*
 * Cashier screen for a single mall order. onCreate loads the order's pay info through stateCompl,
 * and the answer either forwards an already paid order to MallPayFinishActivity or fills in the
 * amount and item count. The user picks one of three pay types, and submit asks payCompl to pay.
 * onMallPay then hands WeChat or Alipay to the channel in use. Every way back ends in goPaying,
 * which opens the paying-status page and closes this one: the handler message, the WeChat event,
 * the deep-link intent, the Alipay callback or balance. orderId and orderNo may be replaced by the
 * server's values before paying.
 */
package com.minezo.yonghu.core.mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.mall.presenter.MallOrderStatePresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallPayPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallOrderStateView;
import com.minezo.yonghu.core.mall.view.IMallPayView;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.ToastUtils;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城收银台: pays one mall order on its own ("orderId", "orderNo" extras). The amount comes from
 * the order's pay info; WeChat and Alipay go through their SDKs (or the XS/CPCN pay centre) and
 * balance needs no client step, and every return ends on the paying-status page (category 8).
 */
public class MallPayActivity extends BaseMVPPayActivity implements IMallPayView, IMallOrderStateView {
    /**
     * Sent to both the pay web page and the paying-status page, so the two stay in step.
     */
    private static final int PAY_CATEGORY = 8;

    TextView ampPriceTv;
    TextView ampNumTv;
    TextView ampSubmitTv;
    RecyclerView ampPaytypeRv;

    String orderId;
    String orderNo;
    List<PayTypeInfo> payTypeList = new ArrayList<>();
    OrderPayTypeAdapter payTypeAdapter;
    MallPayPresenterCompl payCompl;
    MallOrderStatePresenterCompl stateCompl;

    /**
     * Given to the parent in onCreate. Only a message whose what is 10001 is acted on, by moving
     * to the paying-status page.
     */
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                goPaying();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_pay);
        // Points the parent class's mZFHandler field at the handler above, so messages sent
        // through that field end in goPaying.
        super.mZFHandler = mZFHandler;
        setTitle("收银台");
        initGoBack();
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");

        ampPriceTv = (TextView) findViewById(R.id.amp_price_tv);
        ampNumTv = (TextView) findViewById(R.id.amp_num_tv);
        ampSubmitTv = (TextView) findViewById(R.id.amp_submit_tv);
        ampPaytypeRv = (RecyclerView) findViewById(R.id.amp_paytype_rv);

        // WeChat starts selected. The pay types 1, 2 and 3 are what submit sends and what
        // onMallPay switches on, and any type other than 1 or 2 is handled there as balance.
        payTypeList.add(new PayTypeInfo(1, "微信支付", true));
        payTypeList.add(new PayTypeInfo(2, "支付宝支付", false));
        payTypeList.add(new PayTypeInfo(3, "余额支付", false));
        payTypeAdapter = new OrderPayTypeAdapter(payTypeList);
        ampPaytypeRv.setLayoutManager(new LinearLayoutManager(activity));
        ampPaytypeRv.setAdapter(payTypeAdapter);
        ampPaytypeRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: tapping a row clears every other row, so submit finds at most one
                // selected entry.
                for (int i = 0; i < payTypeList.size(); i++) {
                    payTypeList.get(i).setSel(i == position);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        ampSubmitTv.setOnClickListener(v -> {
            // Stops a second tap from sending a second pay request.
            if (checkDoubleClick()) {
                return;
            }
            // The first selected type is sent; the toast below shows only if no row is selected.
            for (PayTypeInfo info : payTypeList) {
                if (info.isSel()) {
                    payCompl.mallPay(orderId, info.getPay_type(), null);
                    return;
                }
            }
            showToast("请选择支付方式");
        });

        payCompl = new MallPayPresenterCompl(this);
        stateCompl = new MallOrderStatePresenterCompl(this);
        // This request starts the flow, and its answer arrives in onGetMallOrderState.
        stateCompl.getMallOrderPayInfo(orderId, orderNo);
    }

    @Override
    public void onGetMallOrderState(String id, String orderNo, String msg, float price, int count, int payState, String payTime, String createTime) {
        // Server values replace the extras only when they are non-empty. A start with only an
        // orderNo therefore picks up the orderId before paying, and the other way round.
        if (!TextUtils.isEmpty(id)) {
            this.orderId = id;
        }
        if (!TextUtils.isEmpty(orderNo)) {
            this.orderNo = orderNo;
        }
        // An order that is already paid goes straight to the result page.
        if (payState == 1) {
            Intent intent = new Intent(activity, MallPayFinishActivity.class);
            intent.putExtra("orderId", this.orderId);
            intent.putExtra("orderNo", this.orderNo);
            startActivity(intent);
            activity.finish();
            return;
        }
        // The amount comes from the order's pay info, not from the calling screen; count is the
        // number of items.
        ampPriceTv.setText(ConvertUtil.float2money(price));
        ampNumTv.setText("共" + count + "件商品");
    }

    @Override
    public void onGetCreateCombineOrderInfo(CreateOrderInfo6 info, OrderInfo orderInfo) {
    }

    @Override
    public void onMallPay(FinalPayInfo payInfo, BankCardInfo cardInfo) {
        // The bundle is tagged with pay source 15. On the SDK WeChat path it is attached as JSON
        // with spaces removed, and it comes back in the event that onWechatPayFinish handles.
        PayBundleInfo payBundleInfo = new PayBundleInfo(payInfo.getOrderId(), payInfo.getOrderNo(), 15);
        switch (payInfo.getPayType()) {
            case 1:
                // The XS pay centre opens its web page unless the server marks this as an XS
                // WeChat payment. Otherwise the CPCN (Zj) centre uses its own WeChat launch, and
                // failing both, the WeChat SDK is used.
                if (PayUtils.isXsPay() && !payInfo.isXsWxPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, payInfo.getOrderNo(), 1, payInfo.isMixedPay(), "GoRefresh", PAY_CATEGORY);
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjWxPay(activity, payInfo.getZjWxPay());
                } else {
                    payInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                    startWxpay(payInfo.getWeixin());
                }
                break;
            case 2:
                // Alipay tries the channels in the same order. Only the SDK path checks that the
                // pay string is present, and the CPCN path reaches goPaying through its callback.
                if (PayUtils.isXsPay()) {
                    GoUtils.GoXsPayWebViewActivity(activity, payInfo.getOrderNo(), 2, payInfo.isMixedPay(), "GoRefresh", PAY_CATEGORY);
                } else if (PayUtils.isZjPay()) {
                    PayUtils.startZjAliPay(activity, payInfo.getAliPayInfo(), payResult -> goPaying());
                } else if (TextUtils.isEmpty(payInfo.getAliPayInfo())) {
                    showToast("支付信息有误,请联系客服人员");
                } else {
                    startZfbPay(payInfo.getAliPayInfo());
                }
                break;
            default:
                // Balance needs no client step: the server has settled it.
                goPaying();
                break;
        }
    }

    /**
     * WeChat's result for pay source 15 (see WXPayEntryActivity).
     */
    @Subscriber(tag = "event_mall_wechat_pay_finish")
    private void onWechatPayFinish(PayBundleInfo info) {
        // The payload is not read: any event on this tag moves on to the paying-status page.
        goPaying();
    }

    /**
     * Return from the XS/CPCN pay page through the "yishengdaojia://mall" link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a VIEW intent with scheme yishengdaojia and host mall counts as a return from the
        // pay page; other new intents are ignored.
        Uri data = intent == null ? null : intent.getData();
        if (data != null && Intent.ACTION_VIEW.equals(intent.getAction())
                && "yishengdaojia".equals(data.getScheme()) && "mall".equals(data.getHost())) {
            goPaying();
        }
    }

    private void goPaying() {
        // Uses orderNo, which onGetMallOrderState may have replaced with the server's value.
        // Finishing here keeps back navigation from returning to the cashier.
        GoUtils.GoOrderPayingActivity(activity, orderNo, PAY_CATEGORY);
        activity.finish();
    }

    @Override
    public void onTimeOut(String code, String remarks, String orderId) {
        // On a timeout the server's remarks are shown. The button asks order lists to refresh and
        // then closes the cashier.
        AlertDialogUtils.showMsgDialog(activity, null, remarks, "知道了", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postEvent("event_update_order_list6");
                activity.finish();
            }
        });
    }

    @Override
    public void onPayCenterChangeType(String message, String payeeType, String orderNo) {
        // The pay centre changed on the server; paying again uses the new one.
        showToast(message);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Hides any progress still showing before the error toast appears.
        onShowProgress(false);
        showToast(msg);
    }
}
