/*
 * Shows one mall order and runs the actions on it: cancel, delete, confirm receipt, after-sales,
 * logistics, codes and payment. onCreate reads orderId and orderNo from the intent and builds the
 * info presenter; each onResume reloads the order through getOrderInfo, and onGetMallOrderInfo
 * stores the result in orderInfo and rebuilds the status, address, product rows, lists, totals and
 * bottom buttons. Button taps go through dealWithClick to presenters created on first use, and
 * their callbacks reload the order and post a refresh event. A combined payment runs
 * onGetCreateCombineOrderInfo, then onMallPay, which branches on pay type to a payment route or a
 * bank card dialog. That dialog hands its code view and timer back through listener callbacks,
 * while onNewIntent and mZFHandler route payment returns to onAliPayResult.
 */
package com.minezo.yonghu.core.mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.minezo.yonghu.core.mall.presenter.MallOrderStatePresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallPayPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallProductPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallReceivePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallOrderStateView;
import com.minezo.yonghu.core.mall.view.IMallPayView;
import com.minezo.yonghu.core.mall.view.IMallProductView;
import com.minezo.yonghu.core.mall.view.IMallReceiveView;
import com.minezo.yonghu.core.order.BasePayGiftActivity;
import com.minezo.yonghu.core.order.adapter.OrderDetailInfoListAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayListAdapter;
import com.minezo.yonghu.core.order.presenter.CreateOrderApiPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderCancelPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FinalPayInfo;
import com.minezo.yonghu.model.MallProductInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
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

import java.util.List;
import java.util.Map;
import java.util.Set;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 商城订单详情
 */
public class MallOrderDetailActivity extends BasePayGiftActivity implements IOrderInfoView, IOrderCancelView,
    IMallReceiveView, IMallProductView, IMallOrderStateView, IMallPayView, AlertDialogUtils.OnBankCardPayListener {
  /**
   * Both are overwritten in onCreate from intent extras, so an absent extra leaves whatever
   * getStringExtra returns rather than these empty defaults; each reload passes them unchanged.
   */
  String orderId = "", orderNo = "";
  /**
   * 商品订单拉取信息
   */
  OrderInfoPresenterCompl compl;
  /**
   * Assigned only in onGetMallOrderInfo. setViews, setBottomView and dealWithClick read it without
   * a null check, so they depend on the first load having completed. The bottom buttons exist only
   * after that load, so dealWithClick is reached only once it is set.
   */
  private OrderInfo orderInfo;

  /**
   * 订单状态
   */
  TextView amodStatusTv;
  /**
   * 地址
   */
  TextView amodAddressTitleTv;
  /**
   * Holds the receiver line under the location; setViews hides the whole block unless the order is
   * sent and has a location.
   */
  LinearLayout amodAddressLl;
  TextView amodAddressNameTv;

  /**
   * 订单商品
   */
  LinearLayout amodProductsLl;
  LinearLayout amodRemarkLl;
  TextView amodRemarkTextTv;

  /**
   * 支付列表
   */
  RecyclerView amodPaylistRv;

  /**
   * 总金额
   */
  TextView amodPriceLabelTv, amodTotalPriceTv, amodCreditTv;
  /**
   * 订单信息列表
   */
  RecyclerView amodInfoListRv;

  /**
   * 底部按钮
   */
  LinearLayout amodBtnsLl;

  /**
   * 订单取消
   */
  OrderCancelPresenterCompl orderCancelPresenterCompl;
  /**
   * 商城确认收货
   */
  MallReceivePresenterCompl mallReceivePresenterCompl;
  /**
   * 检查商品详情
   */
  MallProductPresenterCompl mallProductPresenterCompl;
  /**
   * 合并付款信息
   */
  MallOrderStatePresenterCompl mallOrderStatePresenterCompl;

  /**
   * 商城合并支付
   */
  MallPayPresenterCompl mallPayPresenterCompl;

  CreateOrderApiPresenterCompl orderApiPresenterCompl;
  /**
   * Formatted with float2money in onGetCreateCombineOrderInfo and sent again by
   * getBankCardPaySmsCode, so a new SMS code request pays the same total as the first attempt.
   */
  String mallPayTotal;

  /**
   * Null until the first pay type 23 result opens the bank card dialog. Once it is set, later type
   * 23 results update the dialog's state and timer instead of opening another dialog.
   */
  DialogLayer bankCardPayDialog;
  /**
   * Only messages with what 10001 are handled. The map in msg.obj becomes an AlipayResult whose
   * status is only logged, and onAliPayResult reloads the order whatever that status is. onCreate
   * copies this handler into the superclass field of the same name.
   */
  private final Handler mZFHandler = new Handler() {
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 10001:
          AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
          String resultStatus = alipayResult.getResultStatus();
          LogUtils.i("zfb", "resultStatus: " + resultStatus);
          onAliPayResult();
          break;
        default:
          break;
      }
    }
  };
  /**
   * Set at the start of onMallPay. onAliPayResult uses its presence to decide whether to open the
   * paying screen, and onBankCardPaySubmit reads its order number without a check.
   */
  PayBundleInfo payBundleInfo;
  /**
   * Supplied by the bank card dialog through getSmsCodeCountTimer. It may still be null, so every
   * start or cancel checks it first.
   */
  CountTimer payDialogCountTimer;
  /**
   * Supplied by the bank card dialog through getSmsCodeTextView. resetPayDialogCountDown restores
   * it only when it is present.
   */
  TextView vbcpd_get_code_tv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mall_order_detail);
    __bindViews();
    setTitle(" ");
    initGoBack();
    // The header image asks for confirmation first; only the OK button dials, and the OK text
    // takes the red colour set on the returned dialog.
    initRightImg(R.drawable.store_order_detail_kefu, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAlertDialog("拨打客服电话?", "是的", "点错了", new OnMyDialogClickListener() {
          @Override
          public void doOK(View view) {
            CommonUtils.callPhone(activity, "4000000000");
          }

          @Override
          public void doCancel(View view) {
          }
        }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
      }
    });




    // Puts the local handler into the superclass field of the same name, so code that uses that
    // field reaches this handler's handleMessage.
    super.mZFHandler = mZFHandler;
    orderId = getIntent().getStringExtra("orderId");
    orderNo = getIntent().getStringExtra("orderNo");
    // The presenter has to exist before onResume calls getOrderInfo. Creating it here, which runs
    // before the first onResume, keeps that order.
    compl = new OrderInfoPresenterCompl(this);

    // The loading state stays on until onGetMallOrderInfo calls disableLoading after the views are
    // filled.
    enableLoading();




  }

  /**
   * Must run after setContentView, because findViewById searches the inflated layout; these fields
   * are filled once and reused on every reload.
   */
  private void __bindViews() {
    amodStatusTv = (TextView) findViewById(R.id.amod_status_tv);
    amodAddressTitleTv = (TextView) findViewById(R.id.amod_address_title_tv);
    amodAddressLl = (LinearLayout) findViewById(R.id.amod_address_ll);
    amodAddressNameTv = (TextView) findViewById(R.id.amod_address_name_tv);
    amodProductsLl = (LinearLayout) findViewById(R.id.amod_products_ll);
    amodRemarkTextTv = (TextView) findViewById(R.id.amod_remark_text_tv);
    amodPaylistRv = (RecyclerView) findViewById(R.id.amod_paylist_rv);
    amodPriceLabelTv = (TextView) findViewById(R.id.amod_price_label_tv);
    amodTotalPriceTv = (TextView) findViewById(R.id.amod_total_price_tv);
    amodCreditTv = (TextView) findViewById(R.id.amod_credit_tv);
    amodInfoListRv = (RecyclerView) findViewById(R.id.amod_info_list_rv);
    amodBtnsLl = (LinearLayout) findViewById(R.id.amod_btns_ll);
    amodRemarkLl = (LinearLayout) findViewById(R.id.amod_remark_ll);

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume brings back changes made on the refund, payment, logistics or code
    // screens this activity opens.
    getOrderInfo();
  }

  @Override
  public void onGetMallOrderInfo(OrderInfo info) {
    this.orderInfo = info;
    // setViews runs before setBottomView, and both read the orderInfo stored just above, so the
    // stored value is always the one just received.
    setViews();
    setBottomView();
    disableLoading();
  }

  private void setViews() {
    amodStatusTv.setText(orderInfo.getStateStr());
    // The address block needs both conditions: isSend equal to 1 and a non-empty location. For
    // example, isSend 1 with an empty location still hides it.
    if (orderInfo.getIsSend() == 1 && !TextUtils.isEmpty(orderInfo.getAddress().getLocation())) {
      amodAddressLl.setVisibility(View.VISIBLE);
      amodAddressTitleTv.setText(orderInfo.getAddress().getLocation());
      amodAddressNameTv.setText(orderInfo.getAddress().getUserName() + "  " + orderInfo.getAddress().getMobile());

    } else {
      amodAddressLl.setVisibility(View.GONE);
    }
    // Cleared first because this runs on every reload; without it each resume would append a
    // second copy of every product row.
    amodProductsLl.removeAllViews();
    for (int i = 0; i < orderInfo.getMallChildOrderInfo().size(); i++) {
      final ChildOrderInfo childOrderInfo = orderInfo.getMallChildOrderInfo().get(i);
      // One row is inflated per child order. The padding is cleared and a 5dp top margin spaces
      // the rows apart.
      View itemView = LayoutInflater.from(activity).inflate(R.layout.item_mall_reservation_list, null);
      LinearLayout imrlMainLl = (LinearLayout) itemView.findViewById(R.id.imrl_main_ll);
      imrlMainLl.setPadding(0, 0, 0, 0);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imrlMainLl.getLayoutParams();
      params.setMargins(0, ConvertUtil.dp2px(5), 0, 0);
      View imrlPriceLl = itemView.findViewById(R.id.imrl_price_ll);
      // INVISIBLE rather than GONE, so the hidden price block still takes its space in the row
      // layout.
      imrlPriceLl.setVisibility(View.INVISIBLE);
      //退款
      RelativeLayout imrlRefundRl = (RelativeLayout) itemView.findViewById(R.id.imrl_refund_rl);
      // The refund strip appears only when the child order has a refund status title. Tapping it
      // opens refund progress for that child's own order id, not the parent's.
      if (!TextUtils.isEmpty(childOrderInfo.getRefundStatusTitle())) {
        //退款状态
        imrlRefundRl.setVisibility(View.VISIBLE);
        TextView imrlRefundTv = (TextView) itemView.findViewById(R.id.imrl_refund_tv);
        imrlRefundTv.setText(childOrderInfo.getRefundStatusTitle());
        imrlRefundTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            GoUtils.GoRefundScheduleActivity(activity, orderInfo, childOrderInfo.getOrderId(), true);
          }
        });

      } else {
        imrlRefundRl.setVisibility(View.GONE);
      }

      RoundedImageView imrlImgRiv = (RoundedImageView) itemView.findViewById(R.id.imrl_img_riv);
      TextView imrlNameTv = (TextView) itemView.findViewById(R.id.imrl_name_tv);
      TextView imrlNumTv = (TextView) itemView.findViewById(R.id.imrl_num_tv);
      TextView imrlAttrTv = (TextView) itemView.findViewById(R.id.imrl_attr_tv);

      TextView orderCancelTv = (TextView) itemView.findViewById(R.id.imrl_order_cancel_tv);
      imrlImgRiv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap does not open the product directly; the presenter first checks it, and
          // onCheckProduct decides between the detail page and the unavailable dialog.
          checkProduct(childOrderInfo.getMallCarInfo().getId());
        }
      });
      ImageUtils.showImage(activity, childOrderInfo.getMallCarInfo().getImage(), imrlImgRiv);
      imrlNameTv.setText(childOrderInfo.getMallCarInfo().getProductName());
      imrlNameTv.setMaxLines(2);
      imrlNumTv.setText("x" + ConvertUtil.float2money(childOrderInfo.getCount()));
      if (!TextUtils.isEmpty(childOrderInfo.getMallCarInfo().getProductSpecsName())) {
        imrlAttrTv.setText(childOrderInfo.getMallCarInfo().getProductSpecsName());
        imrlAttrTv.setVisibility(View.VISIBLE);
      } else {
        imrlAttrTv.setVisibility(View.GONE);
      }

      TextView priceTv = (TextView) itemView.findViewById(R.id.imrl_project_price_tv);
      TextView creditTv = (TextView) itemView.findViewById(R.id.imrl_project_credit_tv);
      View projectPriceLl = itemView.findViewById(R.id.imrl_project_price_ll);
      projectPriceLl.setVisibility(View.VISIBLE);
      priceTv.setText("¥" + ConvertUtil.double2money(childOrderInfo.getMallCarInfo().getPrice()));
      // Credit is shown only when it is strictly greater than 0, so a zero or negative value hides
      // the line.
      if (childOrderInfo.getMallCarInfo().getCredit() > 0f) {
        creditTv.setText("+" + ConvertUtil.float2money(childOrderInfo.getMallCarInfo().getCredit()) + "宜生豆");
        creditTv.setVisibility(View.VISIBLE);
      } else {
        creditTv.setVisibility(View.GONE);
      }
      // The per-row after-sales button uses label code 0 from getOrderBtnStr, the same code the
      // bottom bar uses for cancel or refund. It opens the refund screen for this child order
      // only.
      if (childOrderInfo.isShowRefund()) {
        orderCancelTv.setVisibility(View.VISIBLE);
        orderCancelTv.setText(OrderInfo.getOrderBtnStr(orderInfo, 0));
        orderCancelTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            //售后
            GoUtils.GoRefundActivity(activity, orderInfo, childOrderInfo.getOrderId());
          }
        });
      } else {
        orderCancelTv.setVisibility(View.GONE);
      }
      amodProductsLl.addView(itemView);
    }
    if (TextUtils.isEmpty(orderInfo.getRemark())) {
      amodRemarkLl.setVisibility(View.GONE);
    } else {
      amodRemarkLl.setVisibility(View.VISIBLE);
      amodRemarkTextTv.setText(orderInfo.getRemark());
    }
    setPayListViews(orderInfo.getPayList());
    setOrderViews(orderInfo.getOrderInfoList());
    // Unpaid and timed-out orders are labelled as amount due; every other status is labelled as
    // amount paid.
    if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT || orderInfo.getStatus() == OrderInfo.ORDER_STATUS_TIMEOUT) {
      amodPriceLabelTv.setText("应付");
    } else {
      amodPriceLabelTv.setText("实付");
    }
    amodTotalPriceTv.setText("¥" + ConvertUtil.float2money(orderInfo.getRealPay()));
    // Hidden when empty or exactly "0". The check is a string comparison, so a value such as
    // "0.00" is not equal to "0" and is shown as "+0.00".
    if (TextUtils.isEmpty(orderInfo.getCredit())) {
      amodCreditTv.setText("");
      amodCreditTv.setPadding(0, 0, 0, 0);
    } else if (orderInfo.getCredit().equals("0")) {
      amodCreditTv.setText("");
      amodCreditTv.setPadding(0, 0, 0, 0);
    } else {
      amodCreditTv.setText("+" + orderInfo.getCredit() + "宜生豆");
      amodCreditTv.setPadding(ConvertUtil.dp2px(5), 0, 0, 0);
    }

  }

  /**
   * The presenter is created on first use and reused for later checks on this screen.
   */
  private void checkProduct(String productId) {
    if (mallProductPresenterCompl == null) {
      mallProductPresenterCompl = new MallProductPresenterCompl(this);
    }
    mallProductPresenterCompl.checkMallProduct(productId);
  }

  /**
   * 设置订单信息列表
   */
  private void setOrderViews(List<PayDetailsInfo> infoList) {
    // A new adapter and layout manager are set on every load. When ListUtils.isEmpty reports no
    // rows, the list is hidden instead.
    if (!ListUtils.isEmpty(infoList)) {
      amodInfoListRv.setVisibility(View.VISIBLE);
      OrderDetailInfoListAdapter adapter = new OrderDetailInfoListAdapter(infoList);
      amodInfoListRv.setLayoutManager(new LinearLayoutManager(activity));
      amodInfoListRv.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {
      amodInfoListRv.setVisibility(View.GONE);
    }
  }

  /**
   * 设置支付列表
   */
  private void setPayListViews(List<PayDetailsInfo> payList) {
    // Same pattern as setOrderViews: rebuilt per load, and hidden when ListUtils.isEmpty reports
    // no rows.
    if (!ListUtils.isEmpty(payList)) {
      amodPaylistRv.setVisibility(View.VISIBLE);
      OrderPayListAdapter payListAdapter = new OrderPayListAdapter(payList);
      amodPaylistRv.setLayoutManager(new LinearLayoutManager(activity));
      amodPaylistRv.setAdapter(payListAdapter);
      payListAdapter.notifyDataSetChanged();
    } else {
      amodPaylistRv.setVisibility(View.GONE);
    }
  }

  /**
   * 设置底部按钮
   */
  private void setBottomView() {
    // The button codes come from OrderInfo.getBtnsList with true. Each code is stored as the
    // view's tag, so one listener shape recovers which button was pressed.
    List<Integer> orderInfoBtns = OrderInfo.getBtnsList(orderInfo, true);
    // Cleared for the same reason as the product rows: this runs again on every reload.
    amodBtnsLl.removeAllViews();
    for (int i = 0; i < orderInfoBtns.size(); i++) {
      View view = LayoutInflater.from(activity).inflate(R.layout.order_detail_btns_item, null);
      final Integer number = orderInfoBtns.get(i);
      TextView btnTv = (TextView) view.findViewById(R.id.odb_item_btn_tv);
      LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      // Margins go on the inner TextView, because the inflated item has no parent and its own root
      // params would be replaced by addView.
      itemParams.setMargins(ConvertUtil.dp2px(activity, 3), 0, ConvertUtil.dp2px(activity, 3), 0);
      btnTv.setLayoutParams(itemParams);
      setBtnColor(number, btnTv);
      btnTv.setText(OrderInfo.getOrderBtnStr(orderInfo, number));
      btnTv.setTag(number);
      btnTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Integer number = (Integer) v.getTag();
          dealWithClick(number);
        }
      });
      amodBtnsLl.addView(view);
    }
  }

  /**
   * 设置按钮颜色
   */
  private void setBtnColor(Integer number, TextView btnTv) {
    // 13 支付, 16 确认收货, 17 再次购买
    if (number == 13 || number == 16 || number == 17) {
      // Codes 13, 16 and 17 get the red outline and red text; every other code gets the white
      // background with grey text.
      btnTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_b0_75_r17));
      btnTv.setTextColor(CommonUtils.getColor(R.color.color_d53d31));
    } else {
      btnTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_r17_b1));
      btnTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
    }
  }


  /**
   * 处理底部点击事件
   */
  public void dealWithClick(final Integer number) {
    // A tap that checkDoubleClick flags as repeated is dropped before any dialog or navigation
    // starts.
    if (checkDoubleClick()) {
      return;
    }
    // Only orders whose source type is mall are handled here; for any other source every button
    // does nothing.
    if (orderInfo.getSourceType() != OrderInfo.SOURCE_TYPE_MALL) {
      return;
    }
    switch (number) {
      case 0:
        // Code 0 serves two actions. While the order is in the initial status it cancels after a
        // confirm; in any other status it opens the refund screen for the whole order.
        if (orderInfo.getStatus() == OrderInfo.ORDER_STATUS_INIT) {
          //取消
          String cancelMsg = "本单商品价格优惠，确定继续操作吗？";
          // A combination id other than "0" means the order is paid together with another order,
          // so the message warns that both will be cancelled.
          if (!orderInfo.getPaymentCombinationId().equals("0")) {
            cancelMsg = "该订单和到家服务订单关联，确认后两笔订单将同时取消！";
          }
          showAlertDialog(cancelMsg, "确认取消", "返回", new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
              if (orderCancelPresenterCompl == null) {
                orderCancelPresenterCompl = new OrderCancelPresenterCompl(MallOrderDetailActivity.this);
              }
              orderCancelPresenterCompl.cancelOrder(orderInfo);
            }

            @Override
            public void doCancel(View view) {

            }
          }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
        } else {
          //退款
          GoUtils.GoRefundActivity(activity, orderInfo);
        }
        break;
      // Code 13 pays. A combination id of "0" goes to the standalone pay screen. Any other id asks
      // for confirmation, then fetches combined pay info, which arrives in
      // onGetCreateCombineOrderInfo.
      case 13:
        //立即支付
        if (orderInfo.getPaymentCombinationId().equals("0")) {
          //独立支付
          GoUtils.GoMallPayActivity(activity, orderInfo.getOrderId(), orderInfo.getOrderNo());
        } else {
          //合并支付
          showAlertDialog("该订单和到家服务订单关联，将合并付款", "确认支付", "返回", new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
              if (mallOrderStatePresenterCompl == null) {
                mallOrderStatePresenterCompl = new MallOrderStatePresenterCompl(MallOrderDetailActivity.this);
              }
              mallOrderStatePresenterCompl.getMallCombineOrderPayInfo(orderInfo);
            }

            @Override
            public void doCancel(View view) {

            }
          });
        }
        break;
      case 1:
        //删除订单
        showAlertDialog("订单删除后无法恢复,确定删除?", "确定删除", "再想想", new OnMyDialogClickListener() {
          @Override
          public void doOK(View view) {
            if (orderCancelPresenterCompl == null) {
              orderCancelPresenterCompl = new OrderCancelPresenterCompl(MallOrderDetailActivity.this);
            }
            orderCancelPresenterCompl.deleteOrder(orderInfo.getOrderNo());
          }

          @Override
          public void doCancel(View view) {

          }
        }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
        break;
      case 16:
        //确认收货
        showAlertDialog("是否确认收货?", "确认收货", "取消", new OnMyDialogClickListener() {
          @Override
          public void doOK(View view) {
            if (mallReceivePresenterCompl == null) {
              mallReceivePresenterCompl = new MallReceivePresenterCompl(MallOrderDetailActivity.this);
            }
            // Receipt is confirmed by order number; onReceive shows the server message and
            // refreshes.
            mallReceivePresenterCompl.receive(orderInfo.getOrderNo());
          }

          @Override
          public void doCancel(View view) {

          }
        }).setOkTextColor(CommonUtils.getColor(R.color.color_d53d31));
        break;
      case 14:
        //查看物流
        GoUtils.GoMallExpressActivity(activity, orderInfo.getOrderNo());
        break;
      case 17:
        //再次购买
        GoUtils.GoMallHomeActivity(activity);
        break;
      case 15:
        //查看核销码
        GoUtils.GoMallCodeListActivity(activity, orderInfo.getOrderNo());
        break;
      default:
        break;
    }
  }

  @Override
  public void onOrderCanceled(OrderInfo orderInfo, int cancelBy, String content, boolean isOutSell) {
    // After a cancel the detail is reloaded and a refresh event is posted so screens that listen
    // for it can update.
    getOrderInfo();
    postEvent("", "event_mall_order_refresh");
  }

  @Override
  public void onOrderDelete(String message) {
    getOrderInfo();
    postEvent("", "event_mall_order_refresh");
    // Closes the screen after the refresh is posted, since the order just shown has been deleted.
    activity.finish();
  }

  @Override
  public void onReceive(String message) {
    showToast(message);
    getOrderInfo();
    postEvent("", "event_mall_order_refresh");
  }

  @Override
  public void onCheckProduct(boolean available, String code, final String productId) {
    // When the product is available it opens the product detail. Otherwise a dialog shows the
    // returned code text, and its button closes the dialog and opens the mall home.
    if (available) {
      //进入详情
      GoUtils.GoMallProductDetailActivity(activity, productId);
    } else {
      View view = LayoutInflater.from(activity).inflate(R.layout.view_mall_order_product_unav, null);
      final AlertDialog dialog = AlertDialogUtils.showCustomView(activity, view, true);
      TextView textTv = (TextView) getView(R.id.vmopu_text_tv, view);
      textTv.setText(code);
      getView(R.id.vmopu_btn_tv, view).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          GoUtils.GoMallHomeActivity(activity);
        }
      });
    }

  }

  @Override
  public void onError(int errorCode, String message) {
    super.onError(errorCode, message);
    // The superclass handles the error first, then the message from the server is shown to the
    // user.
    showToast(message);
  }



  @Override
  public void onClosePayDialog() {

  }

  @Override
  public void onGetMallOrderState(String stateName, String stateDesc, String statusCode, float realPayPrice, int status, int subStatus, String mallStateStr, String expectedTime) {
  }

  @Override
  public void onGetMallProductDetial(MallProductInfo info) {
  }

  @Override
  public void onGetProductSpec(MallProductInfo info, String specId, boolean isBuy) {
  }

  @Override
  public void onGetCreateCombineOrderInfo(CreateOrderInfo6 detail6Info, OrderInfo orderInfo) {
    // Stores the order and the formatted total so getBankCardPaySmsCode can resend the same
    // payment later. The lambda replaces payOrderInfo with the order the dialog passes back, then
    // submits with the dialog's SMS code.
    payOrderInfo = orderInfo;
    mallPayTotal = ConvertUtil.float2money(detail6Info.getPriceFinalTotal());
    AlertDialogUtils.showWaitForPayWithBankDialog((BaseActivity) activity, orderInfo, detail6Info, (orderInfo1, bankCardInfo, smsCode) -> {
      payOrderInfo = orderInfo1;
      if (mallPayPresenterCompl == null) {
        mallPayPresenterCompl = new MallPayPresenterCompl(MallOrderDetailActivity.this);
      }
      mallPayPresenterCompl.mallPayCombine(orderInfo1, bankCardInfo, ConvertUtil.float2money(detail6Info.getPriceFinalTotal()),
          smsCode, MallPayPresenterCompl.MALLPAYTYPE_PAY_DETAIL);

    });
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent == null) {
      return;
    }
    // Handles a return through a view link. The scheme, host and every query parameter are logged,
    // and only the exact scheme and host pair below counts as a payment return.
    String action = intent.getAction();
    Uri data = intent.getData();

    if (Intent.ACTION_VIEW.equals(action) && data != null) {
      String scheme = data.getScheme();
      String host = data.getHost();
      LogUtils.e("scheme回来 " + scheme + "  host " + host);
      Set<String> names = data.getQueryParameterNames();
      for (String name : names) {
        String param = data.getQueryParameter(name);
        LogUtils.e("scheme参数 " + name + " = " + param);
      }
      // Both names must match exactly. Any other link that reaches this activity is only logged.
      if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && "yishengdaojia".equals(scheme) && "mallorder".equals(host)) {
        onAliPayResult();
      }

    }

  }

  /**
   * Both branches reload the order. Only after onMallPay has set payBundleInfo does it also open
   * the paying screen for that order number.
   */
  private void onAliPayResult() {
    if (payBundleInfo != null) {
      getOrderInfo();
      GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), 10);
    } else {
      getOrderInfo();
    }
  }

  @Override
  public void onGetOrderInfo(OrderInfo orderInfo) {

  }

  OrderInfo payOrderInfo;

  @Override
  public void onMallPay(FinalPayInfo payInfo, BankCardInfo bankCardInfo) {
    // Built before the switch, so every pay type, including ones with no case, leaves
    // payBundleInfo set. The WeChat branches serialise it with spaces removed as the order JSON.
    payBundleInfo = new PayBundleInfo(payInfo.getOrderId(), payInfo.getOrderNo(), 15,
        "event_wechat_pay_mall_finish_detail6", orderInfo.getSourceType());

    // Handles types 1, 2, 3, 6 and 23. Any other type only leaves payBundleInfo set and does
    // nothing further.
    switch (payInfo.getPayType()) {
      case 1:
        //微信支付
        if (PayUtils.isXsPay()) {
          //如果是新生支付
          if (payInfo.isXsWxPay()) {
            //微信支付
            payInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
            ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
            startWxpay(payInfo.getWeixin());
          } else {
            //如果是聚合支付
            GoUtils.GoXsPayWebViewActivity(activity, payInfo.getOrderNo(), 1, payInfo.isMixedPay(),
                "GoRefresh", 10);
          }
        } else if (PayUtils.isZjPay()) {
          //如果是中金支付
          PayUtils.startZjWxPay(activity, payInfo.getZjWxPay());
        } else {
          //微信支付
          payInfo.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
          ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
          startWxpay(payInfo.getWeixin());
        }
        break;

      // Type 2 follows the same route order as type 1: the first check opens a web view, the
      // second calls the SDK with a callback, and otherwise the plain pay info is started.
      case 2:
        //支付宝支付
        if (PayUtils.isXsPay()) {
          //如果是新生支付
          GoUtils.GoXsPayWebViewActivity(activity, payInfo.getOrderNo(), 2, payInfo.isMixedPay(),
              "GoRefresh", 10);
        } else if (PayUtils.isZjPay()) {
          //如果是中金支付
          PayUtils.startZjAliPay(activity, payInfo.getAliPayInfo(), new ZhifubaoCallback() {

            @Override
            public void onResult(PayResult payResult) {
              LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
              // Only the status "9000" counts as success and reloads through onAliPayResult. Any
              // other status opens the close dialog instead.
              if (payResult.getResultStatus().equals("9000")) {
                onAliPayResult();
              } else {
                AlertDialogUtils.dealWithCloseDialog(activity, 10);
              }
            }
          });
        } else {
          // Empty pay info stops here with a toast. payBundleInfo is already set, so a later
          // onAliPayResult would still open the paying screen.
          if (TextUtils.isEmpty(payInfo.getAliPayInfo())) {
            showToast("支付信息有误,请联系客服人员");
            return;
          }
          startZfbPay(payInfo.getAliPayInfo());
        }
        break;
      case 3:
      case 6:
        GoUtils.GoOrderPayingActivity(activity, payInfo.getOrderNo(), 10);
        break;
      case 23:
        //银行卡支付套餐
        LogUtils.e("银行卡支付套餐 NcountOrderId " + payInfo.getBankCardPayInfo().getNcountOrderId());
        LogUtils.e("银行卡支付套餐 finalPayInfo " + payInfo.getBankCardPayInfo().toString() + " bankCardPayDialog==null " + (bankCardPayDialog == null));
        // First type 23 result: a missing card stops with a toast. An empty NcountOrderId shows
        // the error message first and opens the dialog with the flag true only after OK; otherwise
        // the dialog opens directly with false. The timer is started only if the dialog has
        // already supplied it.
        if (bankCardPayDialog == null) {
          if (bankCardInfo == null) {
            showToast("银行卡信息错误,请重新选择银行卡");
            return;
          }
          if (TextUtils.isEmpty(payInfo.getBankCardPayInfo().getNcountOrderId())) {
            showAlertDialog("支付遇到问题", payInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, false,
                new OnMyDialogClickListener() {
                  @Override
                  public void doOK(View view) {
                    bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, payInfo.getBankCardPayInfo(),
                        payInfo.getOrderNo(), "", "", 10, true, MallOrderDetailActivity.this);
                    if (payDialogCountTimer != null) {
                      payDialogCountTimer.start();
                    }
                  }

                  @Override
                  public void doCancel(View view) {

                  }
                });

          } else {
            bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog((BaseActivity) activity, bankCardInfo, payInfo.getBankCardPayInfo(),
                payInfo.getOrderNo(), "", "", 10, false, MallOrderDetailActivity.this);
            if (payDialogCountTimer != null) {
              payDialogCountTimer.start();
            }
          }
        } else {
          // The dialog is already open. An empty NcountOrderId shows the error and resets the code
          // button so a new code can be requested; otherwise the countdown restarts. Either way
          // the static bankCardPayInfo is replaced with this result.
          if (TextUtils.isEmpty(payInfo.getBankCardPayInfo().getNcountOrderId())) {
            showAlertDialog("支付遇到问题", payInfo.getBankCardPayInfo().getErrorMsg(), "返回修改", null, null);
            resetPayDialogCountDown();
          } else {
            if (payDialogCountTimer != null) {
              payDialogCountTimer.start();
            }
          }
          AlertDialogUtils.bankCardPayInfo = payInfo.getBankCardPayInfo();
        }
        break;
    }
  }

  /**
   * Cancels the countdown and restores the button's text, white text colour, green background and
   * enabled state, so the user can ask for another code.
   */
  private void resetPayDialogCountDown() {
    if (payDialogCountTimer != null) {
      payDialogCountTimer.cancel();
    }
    if (vbcpd_get_code_tv != null) {
      vbcpd_get_code_tv.setText("获取验证码");
      vbcpd_get_code_tv.setTextColor(Color.WHITE);
      vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
      vbcpd_get_code_tv.setEnabled(true);
    }
  }

  @Override
  public void getSmsCodeTextView(TextView vbcpd_get_code_tv) {
    // The bank card dialog passes in its own code button here, which resetPayDialogCountDown later
    // restores.
    this.vbcpd_get_code_tv = vbcpd_get_code_tv;
  }

  @Override
  public void getSmsCodeCountTimer(CountTimer payDialogCountTimer) {
    // The dialog passes in its countdown here. It is started on a successful type 23 result and
    // cancelled on a failed one.
    this.payDialogCountTimer = payDialogCountTimer;
  }

  /**
   * payOrderInfo and mallPayTotal are set in onGetCreateCombineOrderInfo, so this path assumes the
   * combined-pay flow has already run. The pay type is forced to 23, the bank card branch in
   * onMallPay, and the payment is sent again with the stored total to get a new SMS code.
   */
  @Override
  public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String verifyCode, String verifyCodeId, String smsCode) {
    payOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
    if (mallPayPresenterCompl == null) {
      mallPayPresenterCompl = new MallPayPresenterCompl(MallOrderDetailActivity.this);
    }
    mallPayPresenterCompl.mallPayCombine(payOrderInfo, bankCardInfo, mallPayTotal, verifyCodeId, MallPayPresenterCompl.MALLPAYTYPE_PAY_DETAIL);
  }

  @Override
  public void onBankCardPaySubmit(String message, int type) {
    // Reads payBundleInfo without a check, so it relies on onMallPay having run for this payment
    // first.
    GoUtils.GoOrderPayingActivity(activity, payBundleInfo.getOrderNo(), 10);
  }

  /**
   * On timeout the remarks are shown. Only when the user dismisses the dialog are the list and
   * count update events posted and the detail reloaded.
   */
  @Override
  public void onTimeOut(String orderNo, String remarks, String payInfo) {
    AlertDialogUtils.showMsgDialog(activity, null, remarks, "知道了",
        null, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            postEvent("event_update_order_list6");
            postEvent("event_update_order_list_num6");
            getOrderInfo();
          }
        });
  }

  @Override
  public void onPayCenterChangeType(String message, String orderNo, String centerOrderNo) {
    // Shows the server message with a single confirm button. Confirming posts the list update
    // events and reloads the order.
    showAlertDialog(message, "确定", null, false, new OnMyDialogClickListener() {
      @Override
      public void doOK(View view) {

        postEvent("event_update_order_list6");
        postEvent("event_update_order_list_num6");
        getOrderInfo();
      }

      @Override
      public void doCancel(View view) {

      }
    });
  }

  /**
   * 拉取订单信息
   */
  private void getOrderInfo() {
    // Uses the orderNo and orderId read in onCreate. The constant 15 is passed as-is and matches
    // the value given to PayBundleInfo in onMallPay; the result comes back in onGetMallOrderInfo.
    compl.getOrderInfo(orderNo, orderId, 15);
  }
}
