/*
 * Runs the refund request screen for one order. onCreate reads the cached OrderInfo and an
 * optional child order id from the intent and asks a presenter for refund details, and
 * onGetRefundInfo then fills the page through setData. Submitting routes by source type to one of
 * three paths: a direct cancel, a confirm dialog followed by a cancel, or a remind request whose
 * callback cancels. When a cancel reply says money is still owed, a pay dialog leads to
 * onGetChangeOrderPayData, which starts balance, Alipay, WeChat or bank card payment. On their
 * success path, payment returns from the handler, event bus, deep link or bank dialog open the
 * paying page with an id built by getOrderNo, so refundInfo and finalPayInfo must already be set.
 */
package com.minezo.yonghu.core.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.adapter.RefundAccountAdapter;
import com.minezo.yonghu.core.order.adapter.RefundLinkListAdapter;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderChangeTime6PresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.RefundInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IChangeOrderPayView;
import com.minezo.yonghu.core.order.view.IOrderCancel6View;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.order.view.IRefundInfoView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.OrderCancelInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.RefundInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Acts as the view for four presenters: refund info, cancel, change order pay and order info. It
 * is also the listener the bank card pay dialog reports back to. The presenters report only
 * through the interface callbacks below, so every screen change after onCreate happens inside
 * those callbacks.
 */
public class RefundActivity extends BaseMVPPayActivity implements IRefundInfoView, IOrderCancel6View
        , View.OnClickListener, IChangeOrderPayView, AlertDialogUtils.OnBankCardPayListener, IOrderInfoView {


    /**
     * View fields are filled in __bindViews. ar_projects_ll holds one inflated row per child
     * order, while ar_project_single_ll shows a single item. setData makes exactly one of the two
     * visible.
     */
    LinearLayout ar_projects_ll;
    LinearLayout ar_project_single_ll;
    // 项目项
    RoundedImageView arImgRiv;
    TextView arProjectNameTv;
    TextView arMasseurNameTv;
    TextView arPriceTv;
    TextView arNumTv;
    TextView arRefundDesTv;
    TextView arReasonTv;
    EditText arReasonEt;
    TextView arInputNumTv;
    RecyclerView arPayListRv;
    TextView arPay0Tv;
    TextView normalBottomBtnTv;
    RelativeLayout normalBottomBtnRl;
    TextView arLinkTitleTv;
    TextView ar_link_traffic_tv;
    TextView arLinkTotalTv;
    RecyclerView arLinkListRv;
    LinearLayout arLinkLl;

    OrderInfo curOrderInfo;// 本地缓存
    RefundInfo refundInfo;// 从后台获取的
    /**
     * Comes from the intent and may be empty. setData matches it against mall child orders, it is
     * passed to the refund and cancel calls, and getOrderNo appends it for category 15 orders.
     */
    String childOrderId = "";
    // 接口
    RefundInfoPresenterCompl refundInfoPresenterCompl;
    OrderCancelPresenterCompl orderCancelPresenterCompl;
    OrderChangeTime6PresenterCompl orderChangeTime6PresenterCompl;// 改变支付方式接口
    /**
     * Set only in onGetChangeOrderPayData. Every later payment return reads it through getOrderNo,
     * so a return arriving before that call has no pay info to build an id from.
     */
    FinalPayInfo6 finalPayInfo;
    // 银行卡支付
    DialogLayer bankCardPayDialog;
    /**
     * Handed over by the bank card dialog through getSmsCodeCountTimer. It stays null until that
     * dialog exists, which is why each start and cancel is null-checked.
     */
    CountTimer payDialogCountTimer;
    /**
     * Handed over by the bank card dialog through getSmsCodeTextView. resetPayDialogCountDown
     * restores its text, colour and enabled state after a failed code request.
     */
    TextView vbcpd_get_code_tv;
    /**
     * Created lazily, and only when a grouped order needs its info refreshed before the refund
     * progress page opens.
     */
    OrderInfoPresenterCompl orderInfoPresenterCompl;

    // 支付宝支付返回
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 10001 are handled. msg.obj is wrapped in AlipayResult just
            // for the log line, and the paying page opens whatever status it reports.
            if (msg.what == 10001) {
                LogUtils.i("zfb", "resultStatus: " + new AlipayResult((Map) msg.obj).getResultStatus());
                GoUtils.GoOrderPayingActivity(activity, getOrderNo(finalPayInfo), 2);
                activity.finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        __bindViews();
        __bindClicks();
        // Points the base class field of the same name at this activity's handler, because the
        // local field hides the inherited one.
        super.mZFHandler = mZFHandler;
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
        childOrderId = getIntent().getStringExtra("childOrderId");
        // Without a cached order nothing on the page can be filled, so the activity closes before
        // any presenter is created.
        if (curOrderInfo == null) {
            LogUtils.e("退款 curOrderInfo == null ");
            activity.finish();
            return;
        }
        setTitle("申请退款");
        initGoBack();
        initRightImg(R.drawable.store_order_detail_kefu, v -> {
            showAlertDialog("拨打客服电话?", "是的", "点错了", new OnMyDialogClickListener() {
                @Override
                public void doOK(View v) {
                    // 拨打客服电话
                    CommonUtils.callPhone(activity, "4001234567");
                }

                @Override
                public void doCancel(View v) {

                }
            });
        });
        // This is a first label and button style chosen only by source type. setData replaces both
        // once the refund info arrives.
        if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) {
            arRefundDesTv.setText("退款金额不可更改");
            normalBottomBtnTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_r21));
        } else {
            arRefundDesTv.setText("退款金额不可更改，购买的优惠券/套餐剩余次数将原路退回");
            normalBottomBtnTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_selector_s21_project));
        }
        refundInfoPresenterCompl = new RefundInfoPresenterCompl(this);
        // O2O orders use the 6-style request without a child id; all other source types pass
        // childOrderId. Both requests fill the page through onGetRefundInfo.
        if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_O2O) {
            refundInfoPresenterCompl.getRefundInfo6(curOrderInfo);
        } else refundInfoPresenterCompl.getRefundInfo(curOrderInfo, childOrderId);
        orderCancelPresenterCompl = new OrderCancelPresenterCompl(this);
        normalBottomBtnTv.setText("提交");
        // Only afterTextChanged does work. It keeps the counter in step with the reason text, for
        // example 37 typed characters show "37/100".
        arReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                arInputNumTv.setText(s.length() + "/100");
            }
        });
    }

    /**
     * Registers three click targets: the reason picker, the refund rules link and the submit
     * button. All three are dispatched by id in onClick.
     */
    private void __bindClicks() {
        findViewById(R.id.ar_reason_tv).setOnClickListener(this);
        findViewById(R.id.ar_refund_info_tv).setOnClickListener(this);
        findViewById(R.id.normal_bottom_btn_rl).setOnClickListener(this);
    }

    /**
     * Must run before anything touches the view fields; onCreate calls it right after
     * setContentView.
     */
    private void __bindViews() {
        ar_projects_ll = findViewById(R.id.ar_projects_ll);
        ar_project_single_ll = findViewById(R.id.ar_project_single_ll);
        arImgRiv = findViewById(R.id.ar_img_riv);
        arProjectNameTv = findViewById(R.id.ar_project_name_tv);
        arMasseurNameTv = findViewById(R.id.ar_masseur_name_tv);
        arPriceTv = findViewById(R.id.ar_price_tv);
        arNumTv = findViewById(R.id.ar_num_tv);
        arRefundDesTv = findViewById(R.id.ar_refund_des_tv);
        arReasonTv = findViewById(R.id.ar_reason_tv);
        arReasonEt = findViewById(R.id.ar_reason_et);
        arInputNumTv = findViewById(R.id.ar_input_num_tv);
        arPayListRv = findViewById(R.id.ar_pay_list_rv);
        arPay0Tv = findViewById(R.id.ar_pay_0_tv);
        normalBottomBtnTv = findViewById(R.id.normal_bottom_btn_tv);
        normalBottomBtnRl = findViewById(R.id.normal_bottom_btn_rl);
        arLinkTitleTv = findViewById(R.id.ar_link_title_tv);
        ar_link_traffic_tv = findViewById(R.id.ar_link_traffic_tv);
        arLinkTotalTv = findViewById(R.id.ar_link_total_tv);
        arLinkListRv = findViewById(R.id.ar_link_list_rv);
        arLinkLl = findViewById(R.id.ar_link_ll);
    }

    /**
     * Stores the server's refund info, which onClick and getOrderNo depend on, and then decides
     * whether the page may be filled at all.
     */
    @Override
    public void onGetRefundInfo(RefundInfo refundInfo) {
        this.refundInfo = refundInfo;
        // A refund that is no longer allowed shows a blocking message whose button closes the
        // screen. The return skips setData, so the page is never filled.
        if (!this.refundInfo.isCanRefund()) {
            AlertDialogUtils.showMsgDialog(activity, null, "该订单已超过退款时限，请联系客服4001234567申请退款", "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            return;
        }
        // A non-empty remind text is shown over the page. The first listener only dismisses it,
        // and the second also closes the activity. setData still runs underneath in both cases.
        if (!TextUtils.isEmpty(this.refundInfo.getRefundRemind())) {
            AlertDialogUtils.showMsgDialog(activity, null, this.refundInfo.getRefundRemind(), "确认", "再想想", (dialog, which) -> {
                dialog.dismiss();
            }, (dialog, which) -> {
                dialog.dismiss();
                activity.finish();
            });
        }
        setData();
    }


    /**
     * Fills the page from refundInfo plus the cached order. It takes one item layout by order
     * category, then the refundable accounts list, then the optional linked amount section.
     */
    private void setData() {
        // Category 15 keeps a fixed description and button style. Every other category shows the
        // server's refund traffic tips instead.
        if (refundInfo.getOrderCategory() == 15) {
            arRefundDesTv.setText("退款金额不可更改");
            normalBottomBtnTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_r21));
        } else {
            arRefundDesTv.setText(refundInfo.getRefundTrafficTips());
            normalBottomBtnTv.setBackground(CommonUtils.getDrawable(R.drawable.normal_selector_s21_project));
        }
        // This is the default price for the single-item layout. The category 15 branch overwrites
        // it with the matched mall item's price.
        arPriceTv.setText("¥" + ConvertUtil.float2money(curOrderInfo.getChildOrderInfo().getPrice()));
        if (refundInfo.getOrderCategory() == 11){
            ar_projects_ll.setVisibility(View.GONE);
            ar_project_single_ll.setVisibility(View.VISIBLE);
            arProjectNameTv.setText(curOrderInfo.getOrderProject().getProjectName());
            ImageUtils.showImage(activity, curOrderInfo.getOrderProject().getProjectImage(),arImgRiv);
            arMasseurNameTv.setVisibility(View.VISIBLE);
            arMasseurNameTv.setText(curOrderInfo.getStoreInfo().getStoreName());

        }else if (refundInfo.getOrderCategory() == 5) {
            ar_projects_ll.setVisibility(View.GONE);
            ar_project_single_ll.setVisibility(View.VISIBLE);
            ImageUtils.showImage(activity,curOrderInfo.getOrderCombo().getImg(), arImgRiv);
            arProjectNameTv.setText(curOrderInfo.getOrderCombo().getName());
            arMasseurNameTv.setVisibility(View.GONE);
        } else if (refundInfo.getOrderCategory() ==15) {
            ar_projects_ll.setVisibility(View.GONE);
            ar_project_single_ll.setVisibility(View.VISIBLE);
            ChildOrderInfo childOrderInfo = null;
            // Linear search for the mall child order whose orderId equals childOrderId. The first
            // match wins, and if none match, the single row keeps only the default price set
            // above.
            for (int i = 0; i < curOrderInfo.getMallChildOrderInfo().size(); i++) {
                if (curOrderInfo.getMallChildOrderInfo().get(i).getOrderId().equals(childOrderId)) {
                    childOrderInfo = curOrderInfo.getMallChildOrderInfo().get(i);
                    break;
                }
            }
            if (childOrderInfo != null) {
                ImageUtils.showImage(activity, childOrderInfo.getMallCarInfo().getImage(), arImgRiv);
                arProjectNameTv.setText(childOrderInfo.getMallCarInfo().getProductName());
                arMasseurNameTv.setText(childOrderInfo.getMallCarInfo().getProductSpecsName());
                arMasseurNameTv.setVisibility(View.VISIBLE);
                arNumTv.setText("x" + ConvertUtil.float2money(childOrderInfo.getCount()));
                arPriceTv.setText("¥" + ConvertUtil.double2money(childOrderInfo.getMallCarInfo().getPrice()));
            }
        }else{
            // Any category other than 11, 5 and 15 lists every child order as its own row.
            ar_projects_ll.setVisibility(View.VISIBLE);
            ar_project_single_ll.setVisibility(View.GONE);
            setProjectInfo();
        }
        // With no refundable accounts a placeholder text replaces the list. Otherwise the
        // placeholder becomes INVISIBLE, not GONE, so it still takes up its space.
        if (ListUtils.isEmpty(refundInfo.getRefundPayList())) {
            arPay0Tv.setVisibility(View.VISIBLE);
            arPayListRv.setVisibility(View.GONE);
        } else {
            arPay0Tv.setVisibility(View.INVISIBLE);
            arPayListRv.setVisibility(View.VISIBLE);
            arPayListRv.setLayoutManager(new LinearLayoutManager(activity));
            RefundAccountAdapter refundAccountAdapter = new RefundAccountAdapter(refundInfo.getRefundPayList(),9);
            arPayListRv.setAdapter(refundAccountAdapter);
            refundAccountAdapter.notifyDataSetChanged();
        }
        // The linked section appears only for a positive linkAmount. Its traffic tips line is
        // hidden when the server sends no tips.
        if (refundInfo.getLinkAmount() > 0) {
            arLinkLl.setVisibility(View.VISIBLE);
            arLinkTitleTv.setText(refundInfo.getLinkTitle());
            if (!TextUtils.isEmpty(refundInfo.getLinkRefundTrafficTips())) {
                ar_link_traffic_tv.setVisibility(View.VISIBLE);
                ar_link_traffic_tv.setText(refundInfo.getLinkRefundTrafficTips());
            } else {
                ar_link_traffic_tv.setVisibility(View.GONE);
            }
            arLinkTotalTv.setText("¥" + ConvertUtil.float2money(refundInfo.getLinkAmount()));
            arLinkListRv.setLayoutManager(new LinearLayoutManager(activity));
            RefundLinkListAdapter refundLinkListAdapter = new RefundLinkListAdapter(refundInfo.getLinkList());
            arLinkListRv.setAdapter(refundLinkListAdapter);
            refundLinkListAdapter.notifyDataSetChanged();
        } else {
            arLinkLl.setVisibility(View.GONE);
        }
    }
    /**
     * Clearing the container first keeps repeated calls from stacking duplicate rows.
     */
    private void setProjectInfo() {
        ar_projects_ll.removeAllViews();
        // Builds the list of rows still worth showing. Children with nothing refunded are shown as
        // they are, partly refunded ones have their count reduced in the cached order itself, and
        // fully refunded ones are dropped.
        List<ChildOrderInfo> sourceChildOrderInfoList = curOrderInfo.getAllChildOrderList();
        List<ChildOrderInfo> list = new ArrayList<>();
        for (int i = 0; i < sourceChildOrderInfoList.size(); i++) {
            ChildOrderInfo orderChild = sourceChildOrderInfoList.get(i);
            int refundNumber = orderChild.getRefundNumber();
            if (refundNumber == 0) {
                list.add(orderChild);
            } else if (refundNumber < orderChild.getCount()) {
                // 0 1 2 3 4中 退2项，还剩3项
                orderChild.setCount(Math.max((int) orderChild.getCount() - refundNumber, 1));
                list.add(orderChild);
            } // 已全部退款的不显示
        }
        for (int i = 0; i < list.size(); ++i) {
            ChildOrderInfo childOrderInfo = list.get(i);
            // Each row is inflated without a parent and added to the container at the end of the
            // loop body, so rows appear in list order.
            View orderProjectItemView = LayoutInflater.from(activity).inflate(R.layout.item_order_project_list, null);
            TextView oaiProjectNameTv = orderProjectItemView.findViewById(R.id.oai_project_name_tv);
            View oaiShopStoreInfoTv = orderProjectItemView.findViewById(R.id.iso_store_img_tl_iv);
            oaiShopStoreInfoTv.setVisibility(View.GONE);// 不显示门店
            oaiProjectNameTv.setText(childOrderInfo.getProject().getProjectName());
            RoundedImageView roundedImageView = orderProjectItemView.findViewById(R.id.oai_project_img_riv);
            ImageUtils.showImage(activity, childOrderInfo.getProject().getProjectImage(), roundedImageView);
            TextView odpServiceTimeTv = orderProjectItemView.findViewById(R.id.odp_service_time_tv);
            odpServiceTimeTv.setText(childOrderInfo.getProject().getTimeLen() + "分钟");
            odpServiceTimeTv.setVisibility(View.VISIBLE);
            TextView oai_project_num_tv = orderProjectItemView.findViewById(R.id.oai_project_num_tv);
            int effectiveQuantity = childOrderInfo.getEffectiveQuantity();
            // The displayed quantity comes from getEffectiveQuantity, and any value below 1 is
            // shown as "x1".
            oai_project_num_tv.setText("x" + (effectiveQuantity < 1 ? "1" : effectiveQuantity));
            TextView oai_project_price_tv = orderProjectItemView.findViewById(R.id.oai_project_price_tv);
            oai_project_price_tv.setText("¥" + ConvertUtil.float2money(childOrderInfo.getProject().getRealPrice())); // 这里是单项的金额，所以不能*数量
            View orderCancelTv = orderProjectItemView.findViewById(R.id.oai_order_cancel_tv);
            orderCancelTv.setVisibility(View.GONE);// 不显示“取消预约”
            View oai_refound_status_tv = orderProjectItemView.findViewById(R.id.oai_refound_status_tv);
            oai_refound_status_tv.setVisibility(View.GONE);// 不显示退款状态
            ar_projects_ll.addView(orderProjectItemView);
        }
    }
    /**
     * Dispatches the three ids registered in __bindClicks. Other ids fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ar_reason_tv) {
            closeInput();
            // refundInfo is null until onGetRefundInfo runs, so a tap before the data arrives does
            // nothing.
            if (refundInfo == null) {
                return;
            }
            AlertDialogUtils.showRefundDialog(activity, refundInfo.getRefundCauseList(),
                    arReasonTv.getText().toString(),curOrderInfo.getSourceType(), new AlertDialogUtils.OnTextSelectListener() {
                        @Override
                        public void onSelectText(String text) {
                            // 选择退款原因后
                            arReasonTv.setText(text);
                        }
                    });

        } else if (id == R.id.ar_refund_info_tv) {
            closeInput();
            // 跳转到退款规则
            GoUtils.GoPublicWebDesActivity(activity, "24", "退款规则");
        } else if (id == R.id.normal_bottom_btn_rl) {
            // A reason picked from the dialog is required. The free-text description is optional
            // and trimmed before it is sent.
            if (TextUtils.isEmpty(arReasonTv.getText().toString())) {
                showToast("请选择退款原因");
                return;
            }
            closeInput();
            // 申请退款
            if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) {  // 商城
                orderCancelPresenterCompl.cancelOrder(curOrderInfo, arReasonTv.getText().toString(), arReasonEt.getText().toString().trim(), childOrderId);
                return;
            }
            if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_COMBO) {  // 套餐
                // The server's second remind text is preferred, and a built-in message is used
                // when it is empty.
                showAlertDialog(TextUtils.isEmpty(refundInfo.getRefund_remind_two())?"取消后将无法享受套餐优惠，确认要取消订单吗？":refundInfo.getRefund_remind_two(), "确定", "关闭", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        orderCancelPresenterCompl.cancelOrder(curOrderInfo, arReasonTv.getText().toString(), arReasonEt.getText().toString().trim(), childOrderId);
                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
                return;
            }
            if (curOrderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_STORE) {
                showAlertDialog("订单取消后需要重新预约,确定取消？" , "确定", "再想想", new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        orderCancelPresenterCompl.cancelOrder(curOrderInfo, arReasonTv.getText().toString(), arReasonEt.getText().toString().trim(), childOrderId);
                    }

                    @Override
                    public void doCancel(View v) {

                    }
                });
                return;
            }
            orderCancelPresenterCompl.cancelOrder6Remind(curOrderInfo.getOrderNo());
        }
    }

    /**
     * Result of cancelOrder. Both branches post list refresh events and then close the screen. A
     * mall order always opens the refund progress page for its child order, while other orders
     * open it only when isCanceledNow is true.
     */
    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int cancelStatus, String cancelRemind, boolean isCanceledNow) {
        // isCanceledNow  true 表示当前取消成功
        // 商城
        if (orderInfo.getSourceType() == OrderInfo.SOURCE_TYPE_MALL) {
            postEvent("event_mall_order_refresh");
            postEvent("event_mall_order_num");
            GoUtils.GoRefundScheduleActivity(activity, orderInfo, childOrderId, true);
            activity.finish();

        } else {
            // 更新订单列表
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
            if (isCanceledNow) {   // 申请成功的显示申请进度
                GoUtils.GoRefundScheduleActivity(activity, orderInfo, true);
            }
            activity.finish();
        }
    }

    /**
     * A null remind means there is nothing to show, so the 6-style cancel is sent straight away.
     * Otherwise the refundable accounts dialog is shown, and the cancel is sent only from its
     * click listener.
     */
    @Override
    public void onOrderCancelRemind(OrderCancelRemindInfo orderCancelRemindInfo) {
        if (orderCancelRemindInfo == null) {
            orderCancelPresenterCompl.cancelOrder6(curOrderInfo, arReasonTv.getText().toString(), arReasonEt.getText().toString().trim(), 1);
        } else {
            // 显示取消可退款账户
            AlertDialogUtils.showRefundPayDialog(activity, 1, orderCancelRemindInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelPresenterCompl.cancelOrder6(curOrderInfo, arReasonTv.getText().toString(), arReasonEt.getText().toString().trim(), 1);
                }
            });
        }
    }

    /**
     * Result of the 6-style cancel. When isPay is set the user still owes money, so a pay dialog
     * opens and the activity stays open. Otherwise the lists are refreshed, the progress page may
     * open, and the screen closes.
     */
    @Override
    public void onOrderCanceled6(OrderInfo orderInfo, OrderCancelInfo orderCancelInfo, int cancelStatus) {
        if (orderCancelInfo.isPay()) {  // 补差价
            CreateOrderInfo6 createInfo = new CreateOrderInfo6();
            createInfo.setBalance(orderCancelInfo.getAccount());
            createInfo.setCash(orderCancelInfo.isCash());
            createInfo.setShowOnDoor(orderCancelInfo.isOnDoor());
            createInfo.setPriceFinalTotal(orderCancelInfo.getPriceFinalTotal()); // 总金额
            // maxCash is the smaller of balance and total, each rounded to two decimal places. For
            // example a balance of 30.00 and a total of 25.50 give 25.50, and a balance of 10.00
            // gives 10.00.
            if (ConvertUtil.getTwoPointFloat(createInfo.getBalance()) > ConvertUtil.getTwoPointFloat(createInfo.getPriceFinalTotal())) {
                createInfo.setMaxCash(ConvertUtil.getTwoPointFloat(createInfo.getPriceFinalTotal()));
            } else {
                createInfo.setMaxCash(ConvertUtil.getTwoPointFloat(createInfo.getBalance()));
            }
            AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, orderInfo, createInfo, new AlertDialogUtils.OnOrderPayClickListener() {
                @Override
                public void onOrderPayClick(OrderInfo orderInfo, BankCardInfo bankCardInfo, String smsCode) {
                    // Created lazily on the first pay click. getBankCardPaySmsCode later reuses
                    // this same instance.
                    if (orderChangeTime6PresenterCompl == null) {
                        orderChangeTime6PresenterCompl = new OrderChangeTime6PresenterCompl(RefundActivity.this);
                    }
                    orderChangeTime6PresenterCompl.orderChangeTime(orderInfo, orderCancelInfo.getOrderNo(), bankCardInfo, false);
                }
            });

        } else {
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
            if (orderCancelInfo.isRefund()) {  // 显示申请进度
                // Grouped orders are fetched again first, and onGetOrderInfo opens the progress
                // page with the fresh data. Single orders open it straight from the cached order.
                if (!TextUtils.isEmpty(curOrderInfo.getBatchOrderNo())) {
                    // 分组购买的订单先刷新订单信息，再跳转
                    if (orderInfoPresenterCompl == null) {
                        orderInfoPresenterCompl = new OrderInfoPresenterCompl(this);
                    }
                    orderInfoPresenterCompl.getOrderInfo(curOrderInfo.getOrderNo(), "", 1);
                } else {
                    GoUtils.GoRefundScheduleActivity(activity, curOrderInfo, false);
                }
            }
            activity.finish();
        }
    }


    /**
     * Receives the pay data for the owed amount and starts the matching payment by the order's pay
     * type. The finalPayInfo it stores is what every later payment return uses to build its id.
     */
    @Override
    public void onGetChangeOrderPayData(FinalPayInfo6 finalPayInfo, OrderInfo orderInfo, BankCardInfo bankCardInfo) {
        // 本地支付方式
        this.finalPayInfo = finalPayInfo;
        switch (orderInfo.getPayType()) {
            case OrderInfo.PAY_TYPE_ACCOUNT:
            case OrderInfo.PAY_TYPE_CASH:
            // Pay types with no outside payment step, including the literal 4, are treated as
            // already paid and go straight to the progress page.
            case 4:
                showToast("支付成功");
                GoUtils.GoRefundScheduleActivity(activity, orderInfo, childOrderId, true);
                activity.finish();
                break;
            case OrderInfo.PAY_TYPE_ALIPAY:  // 支付宝
                // Alipay has three routes. isXsPay opens a web pay page, isZjPay uses the SDK
                // callback, and the default passes the order string to startZfbPay, whose result
                // comes back through mZFHandler.
                if (PayUtils.isXsPay()) {  // h5支付
                    GoUtils.GoXsPayWebViewActivity(activity, getOrderNo(finalPayInfo),
                            2, finalPayInfo.isMixedPay(), "GoOrderList", 2);
                    activity.finish();
                } else if (PayUtils.isZjPay()) { // 中金支付宝
                    PayUtils.startZjAliPay(activity, finalPayInfo.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            // Only resultStatus "9000" continues to the paying page. Any other
                            // status is handed to dealWithCloseDialog.
                            if (payResult.getResultStatus().equals("9000")) {
                                GoUtils.GoOrderPayingActivity(activity, getOrderNo(finalPayInfo), 2);
                                activity.finish();
                            } else {
                                AlertDialogUtils.dealWithCloseDialog(activity, 2);
                            }
                        }
                    });
                } else {// 支付宝
                    // An empty order string cannot start Alipay, so the user is told and the
                    // activity stays open.
                    if (TextUtils.isEmpty(finalPayInfo.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo.getAliPayInfo());
                }


                break;

            case OrderInfo.PAY_TYPE_WEIXIN: // 微信
                if (PayUtils.isXsPay()) {  // h5支付
                    // Under isXsPay, WeChat either starts the app pay with a PayBundleInfo order
                    // JSON or opens the web pay page. Only the web route closes this activity
                    // immediately.
                    if (finalPayInfo.isXsWxPay()) {
                        // 小程序支付
                        PayBundleInfo payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(),
                                finalPayInfo.getOrderNo(), 16);
                        // The bundle is serialized with fastjson, and every space is removed
                        // before it is stored as the WeChat order JSON.
                        finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));

                        ToastUtils.show(activity, R.string.pay_preparing_wechat,Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, getOrderNo(finalPayInfo),
                                1, finalPayInfo.isMixedPay(), "GoOrderList", 2);
                        activity.finish();
                    }
                } else if (PayUtils.isZjPay()) { // 中金微信
                    PayBundleInfo payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(), finalPayInfo.getOrderNo(), 16);
                    // Under isZjPay the result arrives later as the event_wechat_pay_result event
                    // handled by onWxZJPay.
                    PayUtils.startZjWxPay(activity, finalPayInfo.getZjWxPay());
                } else {
                    PayBundleInfo payBundleInfo = new PayBundleInfo(finalPayInfo.getOrderId(),
                            finalPayInfo.getOrderNo(), 16);
                    finalPayInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));

                    ToastUtils.show(activity, R.string.pay_preparing_wechat,Toast.LENGTH_LONG);
                    startWxpay(finalPayInfo.getWeixin());
                }

                break;
            case OrderInfo.PAY_TYPE_BANK:  // 银行卡支付
                LogUtils.e("银行卡支付 NcountOrderId " + finalPayInfo.getBankCardPayInfo().getNcountOrderId());
                LogUtils.e("银行卡支付 finalPayInfo " + finalPayInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
                // A null dialog means this is the first pay data for bank card payment. Later
                // replies come from SMS code requests made while the dialog is open.
                if (bankCardPayDialog == null) {  // 第一次显示
                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    }
                    // The cached order is marked as bank card paid because getBankCardPaySmsCode
                    // sends this same cached order back to the presenter.
                    curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);  // 设置支付方式为银行卡，重要数据，中间会用到
                    // An empty ncountOrderId means the server could not prepare the payment. The
                    // error dialog's button still opens the pay dialog, passing true where the
                    // normal path passes false.
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false,
                                new OnMyDialogClickListener() {
                                    @Override
                                    public void doOK(View v) {
                                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(),
                                                finalPayInfo.getOrderNo(), "", "", 2,
                                                true, RefundActivity.this);
                                        if (payDialogCountTimer != null) {
                                            payDialogCountTimer.start();
                                        }
                                    }

                                    @Override
                                    public void doCancel(View v) {

                                    }
                                });
                        return;
                    }
                    bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, finalPayInfo.getBankCardPayInfo(),
                            finalPayInfo.getOrderNo(), "", "", 2, false,
                            this);
                    if (payDialogCountTimer != null) {
                        payDialogCountTimer.start();
                    }
                } else {
                    // On a repeated request, an empty ncountOrderId shows the error and resets the
                    // code button so the user can ask again. A valid one restarts the countdown.
                    if (TextUtils.isEmpty(finalPayInfo.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题", finalPayInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    // The static field is refreshed so the open dialog uses the newest bank card
                    // pay info.
                    AlertDialogUtils.bankCardPayInfo = finalPayInfo.getBankCardPayInfo();
                }
                break;
        }
    }

    /**
     * After the base class handles the error, the message is shown, and confirming it closes the
     * screen.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        showAlertDialog(errorMsg, "确定", new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                activity.finish();
            }

            @Override
            public void doCancel(View v) {

            }
        });
    }

    /**
     * Reached only after the grouped order refresh in onOrderCanceled6. It replaces the cache and
     * passes the order number where other calls pass a child order id.
     */
    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        curOrderInfo = orderInfo;
        GoUtils.GoRefundScheduleActivity(activity, curOrderInfo, curOrderInfo.getOrderNo(), true);
    }

    /**
     * Any change-pay failure is shown as a message, and confirming it closes the screen.
     */
    @Override
    public void onChangeOrderError(int errorCode, String errorMsg, String popMsg, String orderNo) {
        showAlertDialog(errorMsg, "确定", new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                activity.finish();
            }

            @Override
            public void doCancel(View v) {

            }
        });
    }


    @Override
    public void onGetMallOrderInfo(OrderInfo orderInfo) {
    }

    @Override
    public void onOrderDelete(String orderNo) {

    }

    /**
     * Shows popMsg rather than errorMsg. Only the confirm button closes the screen.
     */
    @Override
    public void onPayCenterChangeType(String popMsg, String errorMsg, String orderNo) {
        showAlertDialog(popMsg, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View v) {
                finish();
            }

            @Override
            public void doCancel(View v) {

            }
        });
    }
    /**
     * Builds the id the paying page receives: pay order number, then cached order number, then the
     * child id for category 15. For example "P1", "O2" and child "C3" give "P1_O2_C3", and other
     * categories give "P1_O2". Both finalPayInfo and refundInfo must be non-null.
     */
    private String getOrderNo(FinalPayInfo6 finalPayInfo6) {
        String orderNo = finalPayInfo6.getOrderNo();
        String childOrderNo = curOrderInfo.getOrderNo();
        String payOrderNo = "";
        if (refundInfo.getOrderCategory() == 15) {
            payOrderNo = "_" + childOrderId;
        }
        return orderNo + "_" + childOrderNo + payOrderNo;
    }

    /**
     * Cancels any running countdown before restoring the code button. Without the cancel, a
     * still-running timer could keep changing the button text.
     */
    private void resetPayDialogCountDown() {
        // 重置验证码倒计时
        // 关闭掉之前的
        if (payDialogCountTimer != null) {
            payDialogCountTimer.cancel();
        }
        // 设置按钮状态
        if (vbcpd_get_code_tv != null) {
            vbcpd_get_code_tv.setText("获取验证码");
            vbcpd_get_code_tv.setTextColor(Color.WHITE);
            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
            vbcpd_get_code_tv.setEnabled(true); // 设置可点状态
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles a return from an outside pay page through a VIEW intent. The URI parts are logged,
     * and only the exact scheme and host checked below lead to the paying page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // 跳转回来了
            String scheme = data.getScheme();
            String host = data.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            Set<String> queryParameterNames = data.getQueryParameterNames();
            for (String name : queryParameterNames) {
                LogUtils.e("scheme参数 " + name + " = " + data.getQueryParameter(name));
            }
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                if ("yishengdaojia".equals(scheme) && "refund".equals(host)) {
                    GoUtils.GoOrderPayingActivity(activity, getOrderNo(finalPayInfo), 2);
                    activity.finish();
                }
            }
        }
    }

    // 中金支付 微信支付返回
    @Subscriber(tag = "event_wechat_pay_result")
    private void onWxZJPay(int code) {
        if (PayUtils.isZjPay()) {
            LogUtils.e("中金支付 微信 返回 " + code);
            if (code == 1) {// 支付成功
                // 返回待支付页面，去查询结果
                GoUtils.GoOrderPayingActivity(activity, getOrderNo(finalPayInfo), 2);
                activity.finish();
            } else {
                AlertDialogUtils.dealWithCloseDialog(activity, 2);
            }
        }
    }

    // 微信支付返回
    @Subscriber(tag = "event_wechat_pay_refund_finish")
    private void onWechatPay(PayBundleInfo payBundleInfo) {
        // WeChat pay finish event. A successful bundle leads to the paying page, and a failed one
        // is passed to dealWithCloseDialog without closing the activity.
        if (payBundleInfo.isSuccess()) {// 支付成功
            GoUtils.GoOrderPayingActivity(activity, getOrderNo(finalPayInfo), 2);
            activity.finish();
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 2);
        }
    }

    // 银行卡支付
    @Override
    public void getSmsCodeTextView(TextView textView) {
        vbcpd_get_code_tv = textView;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        payDialogCountTimer = countTimer;
    }


    @Override
    public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String orderId, String orderNo, String ncountOrderId) {
        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
        orderChangeTime6PresenterCompl.orderChangeTime(curOrderInfo, ncountOrderId, bankCardInfo, false);
    }


    @Override
    public void onBankCardPaySubmit(String smsCode, int smsType) {
        GoUtils.GoOrderPayingActivity(activity, getOrderNo(finalPayInfo), 2);
        activity.finish();
    }

    @Override
    public void onClosePayDialog() {
        if (bankCardPayDialog != null) {
            bankCardPayDialog = null;
        }
    }

}
