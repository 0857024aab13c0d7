/*
 * Shows a success page for an order, filling the address, contact, avatar, project, time, pay
 * type, status text, amount, red-packet image and add-project button from the held OrderInfo. The
 * page is drawn at once from an OrderInfo passed in the intent, if there is one, and redrawn when
 * the order-info presenter returns data through onGetOrderInfo. A launch with only an OrderId
 * waits for that data. Other view callbacks drive popups: onTips can show a dialog and a tips bar,
 * and onGetPopType with 2 starts the zhuli lookup, whose answer can open an image dialog leading
 * to share2XCX. curOrderInfo and isChangeTimeOrder are the state every redraw reads.
 */
package com.minezo.yonghu.core.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.MainActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.order.presenter.OrderCommentPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderZhuliInfoPreesenterCompl;
import com.minezo.yonghu.core.order.view.IOrderCommentView;
import com.minezo.yonghu.core.order.view.IOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderZhuliView;
import com.minezo.yonghu.model.CommentLabelInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.QuestionInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.dialog.MyAdXcxDialog;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.List;
import java.util.TreeMap;

/**
 * Implements the three presenter view interfaces so each presenter reports straight back into this
 * screen; the click listener serves the support row.
 */
public class PayOrderDetailActivity extends BaseMVPActivity implements View.OnClickListener,
        IOrderCommentView, IOrderInfoView, IOrderZhuliView {

    @BindView(R.id.pod_address_tv)
    TextView pod_address_tv;//地址显示
    @BindView(R.id.pod_customer_name_tv)
    TextView pod_customer_name_tv;//客户名称显示
    @BindView(R.id.pod_phone_tv)
    TextView pod_phone_tv;//手机号显示
    @BindView(R.id.pod_masseur_head_iv)
    ImageView pod_masseur_head_iv;//技师head显示
    @BindView(R.id.pod_head_rl)
    RelativeLayout pod_head_rl;
    @BindView(R.id.pod_masseur_name_tv)
    TextView pod_masseur_name_tv;//技师名称显示
    @BindView(R.id.pod_project_name_tv)
    TextView pod_project_name_tv;//项目名称显示
    @BindView(R.id.pod_service_time_tv)
    TextView pod_service_time_tv;//服务时间显示
    @BindView(R.id.pod_paytype_tv)
    TextView pod_paytype_tv;//付款方式
    @BindView(R.id.pod_remark_tv)
    TextView pod_remark_tv;//技师留言
    @BindView(R.id.pod_remark_ll)
    LinearLayout pod_remark_ll;//留言框
    @BindView(R.id.pod_paystatus_tv)
    TextView pod_paystatus_tv;//支付状态
    @BindView(R.id.pod_realpay_tv)
    TextView pod_realpay_tv;//实付款
    @BindView(R.id.pod_paysuccess_tv)
    TextView pod_paysuccess_tv;//显示支付成功
    @BindView(R.id.pod_kefu_rl)
    RelativeLayout pod_kefu_rl;//联系客服
    @BindView(R.id.normal_bottom_btn_rl)
    RelativeLayout common_bottom_btn_rl;//底部btn
    @BindView(R.id.normal_bottom_btn_tv)
    TextView common_res_btn_tv;
    @BindView(R.id.pod_redbao_iv)
    ImageView pod_redbao_iv;
    @BindView(R.id.pod_tips_tv)
    TextView podTipsTv;
    @BindView(R.id.pod_tips_ll)
    LinearLayout podTipsLl;
    public Handler handler = new Handler();
    OrderCommentPresenterCompl commentPresenterCompl;
    OrderInfoPresenterCompl orderInfoPresenterCompl;
    /**
     * Starts as an empty OrderInfo so it is non-null before any load, and is replaced wholesale by
     * onGetOrderInfo.
     */
    OrderInfo curOrderInfo = new OrderInfo();
    OrderZhuliInfoPreesenterCompl orderZhuliInfoPreesenterCompl;
    /**
     * Kept apart from curOrderInfo because onGetOrderInfo stamps this value onto each fresh order
     * again.
     */
    boolean isChangeTimeOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_orderdetail_layout);
        // Binding must happen before init, which reads the bound views.
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        setTitle(R.string.order_detail_title);
        initGoBack(this);

        orderInfoPresenterCompl = new OrderInfoPresenterCompl(this);
        // With a full OrderInfo in the intent the page is drawn at once and reloaded through
        // getOrderInfo 300 ms later, so data shows without waiting for the load.
        if (getIntent().hasExtra("OrderInfo")) {
            curOrderInfo = getIntent().getParcelableExtra("OrderInfo");
            isChangeTimeOrder = curOrderInfo.isChangeTimeOrder();
            showDataToView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderInfo(curOrderInfo.getOrderId(), curOrderInfo.getOrderCode());
                }
            }, 300);
        }
        // With only an OrderId nothing is drawn until onGetOrderInfo arrives, and the order code
        // passed is empty; if both extras are present, two loads are started.
        if (getIntent().hasExtra("OrderId")) {
            String orderId = getIntent().getStringExtra("OrderId");
            // An explicit isChangeTimeOrder extra overrides the flag read from the parcelled order
            // in the branch above.
            if (getIntent().hasExtra("isChangeTimeOrder")) {
                isChangeTimeOrder = getIntent().getBooleanExtra("isChangeTimeOrder", false);
            }
            getOrderInfo(orderId, "");
        }
        pod_kefu_rl.setOnClickListener(this);
        mHandler = mHandler;
    }

    /**
     * Renders every field from curOrderInfo and runs again on each refresh, so it both shows and
     * hides views rather than relying on layout defaults; it expects the address, masseur and
     * project objects to be present.
     */
    private void showDataToView() {
        pod_address_tv.setText(curOrderInfo.getAddress().getLocation() + curOrderInfo.getAddress().getDetailAddress());
        pod_customer_name_tv.setText(curOrderInfo.getUserName());
        pod_phone_tv.setText(curOrderInfo.getMobile());
        ImageLoader.getInstance().displayImage(curOrderInfo.getOrderMasseur().getFaceUrl(),
                pod_masseur_head_iv, MyApplicationLike.headImgOption);
        pod_masseur_name_tv.setText(curOrderInfo.getOrderMasseur().getUserName());
        pod_project_name_tv.setText(curOrderInfo.getOrderProject().getProjectName());
        pod_service_time_tv.setText(curOrderInfo.getServiceTime());
        pod_paytype_tv.setText(curOrderInfo.getRealPayTypeStr());
        // Remark row is shown only for a non-empty remark.
        if (!TextUtils.isEmpty(curOrderInfo.getRemark())) {
            pod_remark_tv.setText(curOrderInfo.getRemark());
            pod_remark_ll.setVisibility(View.VISIBLE);
        } else {
            pod_remark_ll.setVisibility(View.GONE);
        }
        // Cash orders get booking-success wording; every other pay type gets payment-success
        // wording.
        if (curOrderInfo.getPayType()==OrderInfo.PAY_TYPE_CASH){
            pod_paystatus_tv.setText(R.string.pay_order_detail_yuesuccess);
            pod_paysuccess_tv.setText("恭喜您预约成功,请静候安乐家的服务！");
        }else{
            pod_paystatus_tv.setText(R.string.pay_order_detail_paysuccess);
            pod_paysuccess_tv.setText("恭喜您支付成功,请静候安乐家的服务！");
        }
        // Checked after the pay-type branch so a rescheduled order's wording always wins, and its
        // service time is coloured orange.
        if (curOrderInfo.isChangeTimeOrder()) {
            pod_paystatus_tv.setText(R.string.pay_order_detail_changesuccess);
            pod_paysuccess_tv.setText("恭喜您修改成功,请静候安乐家的服务！");
            pod_service_time_tv.setTextColor(getResources().getColor(R.color.orange));
        }
        // Amount is formatted by ConvertUtil and wrapped with a currency sign in front and a unit
        // character behind.
        pod_realpay_tv.setText("￥" + ConvertUtil.float2money(curOrderInfo.getRealPay()) + "元");
        // Red-packet image and add-project button are both withheld for rescheduled orders.
        if (curOrderInfo.isShowShare() && !curOrderInfo.isChangeTimeOrder()) {
            pod_redbao_iv.setVisibility(View.VISIBLE);
            // Setting a listener on each redraw replaces the old one; it reads curOrderInfo at
            // click time, so a refreshed share URL is used, and a click does nothing while the URL
            // is empty.
            pod_redbao_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(curOrderInfo.getShareUrl())) {
                        return;
                    }
                    GoUtils.goActiveWebVewActivity(activity, curOrderInfo.getShareUrl(), "", "payOrderDetail");
                }
            });
        } else {
            pod_redbao_iv.setVisibility(View.GONE);
        }
        // Button text comes from the order, and the click hands the current order to the
        // add-project screen.
        if (curOrderInfo.canAddProject() && !curOrderInfo.isChangeTimeOrder()) {
            common_bottom_btn_rl.setVisibility(View.VISIBLE);
            common_res_btn_tv.setText(curOrderInfo.getAddProjectTitle());
            common_bottom_btn_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoAddProjectActivity(activity, curOrderInfo);
                }
            });
        } else {
            common_bottom_btn_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Both MainActivity cases use FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is
        // brought forward with the activities above it closed, then this page finishes; the tab
        // extra is 0 for the bottom button and 2 for back.
        switch (view.getId()) {
            case R.id.normal_bottom_btn_rl:
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tab", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_common_back:
                Intent intent1 = new Intent(activity, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("tab", 2);
                startActivity(intent1);
                finish();
                break;
            // Support row opens the main screen on tab 2 without finishing this page.
            case R.id.pod_kefu_rl:
                GoUtils.GoMainActivity(activity, 2);
                break;
        }
    }

    /**
     * Each call starts the order-info load and builds a new comment presenter for the same order;
     * results come back only through this activity's view callbacks.
     */
    private void getOrderInfo(String orderId, String orderCode) {
        orderInfoPresenterCompl.getOrderInfo(orderId, "", "1", "");
        commentPresenterCompl = new OrderCommentPresenterCompl(this, orderId, orderCode);
        commentPresenterCompl.loadData();
    }

    public void onQuestionList(List<QuestionInfo> questionInfos) {

    }

    @Override
    public void onCommentComplete(String orderId, String orderCID, String star, String labelsId, String question, String content, String anonymou) {

    }

    @Override
    public void onLabels(List<CommentLabelInfo> list) {

    }

    public void onTips(final String tips, int type) {
        // Tips are shown only for type 1 with non-empty text; otherwise the tips bar is hidden.
        if (TextUtils.isEmpty(tips) || type != 1) {
            podTipsLl.setVisibility(View.GONE);
        } else {
            // The tips bar is filled and revealed only after the user confirms the dialog;
            // cancelling leaves the bar as it was.
            showAlertDialog(tips, "确定", null, new MyDialog.onClickListener() {
                @Override
                public void doOK(MyDialog dialog, View v) {
                    dialog.dismiss();
                    podTipsTv.setText(tips);
                    podTipsLl.setVisibility(View.VISIBLE);
                }

                @Override
                public void doCancel(MyDialog dialog, View v) {
                }
            });
        }
    }

    public void onGetPopType(int popType) {
        // Only pop type 2 has an effect, starting the zhuli lookup; 0, 1 and any other value do
        // nothing.
        switch (popType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                getZhuLiInfo();
                break;
        }
    }

    @Override
    public void onGetOrderInfo(OrderInfo orderInfo) {
        // A null result is ignored and the page keeps its current data.
        if (orderInfo == null) {
            return;
        }
        // Share flag and URL are carried over from the order held before, so the replacement keeps
        // whatever the intent supplied.
        orderInfo.setShowShare(curOrderInfo.isShowShare());
        orderInfo.setShareUrl(curOrderInfo.getShareUrl());
        curOrderInfo = orderInfo;
        // Restore the rescheduled flag from the field before redrawing, since showDataToView
        // branches on it.
        curOrderInfo.setChangeTimeOrder(isChangeTimeOrder);
        showDataToView();
    }

    public void onAddOrder(boolean isSuccess, String orderId) {

    }

    private void getZhuLiInfo() {
        // A new presenter is made on each call, and its answer arrives in OnGetZhuliInfo.
        orderZhuliInfoPreesenterCompl = new OrderZhuliInfoPreesenterCompl(this);
        orderZhuliInfoPreesenterCompl.loadData();
    }

    @Override
    public void onError(int count, String error) {
        // Errors reported to this view end as a toast of the message; count is not used here.
        showToast(error);
    }

    @Override
    public void OnGetZhuliInfo(final String zhuliId) {
        // An empty id shows nothing.
        if (TextUtils.isEmpty(zhuliId)) {

        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhuli);
            MyAdXcxDialog dialog = new MyAdXcxDialog(activity, bitmap);
            dialog.show();
            // Any click in the dialog dismisses it, but only the main image starts the share.
            dialog.setOnClickListener(new MyAdXcxDialog.onClickListener() {
                @Override
                public void onClick(MyAdXcxDialog dialog, View v) {
                    dialog.dismiss();
                    switch (v.getId()) {
                        case R.id.main_ad_img:
                            share2XCX(zhuliId);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 微信小程序 分享
     */
    public void share2XCX(String zhuliId) {
        // Builds the share payload from the id: for id 42 the path becomes
        // pages/index/index?zhuli_id=42. The image URL field receives the drawable's resource id
        // as decimal text.
        mShareInfo = new ShareInfo();
        mShareInfo.setDefaultUrl("http://share.example/");
        mShareInfo.setActiveId(zhuliId);
        mShareInfo.setSharePath("pages/index/index?zhuli_id=" + zhuliId);
        mShareInfo.setTitle("呼朋唤友来助力，一起拿免单大奖！");
        mShareInfo.setContent("真朋友，来助力，大家一起抢免单~");
        mShareInfo.setImageUrl(String.valueOf(R.drawable.zhuli));
        // mHandler is pointed at the plain handler field before shareXiaochegnxu runs.
        mHandler = handler;
        shareXiaochegnxu();
    }

    /**
     * Only a message with what 6000 and arg1 200 produces the success toast; all others are
     * ignored.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6000 && msg.arg1 == 200) {
                showToast("分享成功");
            }
        }
    };
}
