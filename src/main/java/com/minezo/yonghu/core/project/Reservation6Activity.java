package com.minezo.yonghu.core.project;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.masseur.presenter.MasseurNearestTimePresenterCompl;
import com.minezo.yonghu.core.masseur.presenter.MasseurWorkTimePresenterCompl;
import com.minezo.yonghu.core.masseur.view.IMasseurTimeView;
import com.minezo.yonghu.core.masseur.view.IMasseurWorkTimeView;
import com.minezo.yonghu.core.order.adapter.BankCardAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsMasseurAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.adapter.ReservationComboAdapter;
import com.minezo.yonghu.core.order.presenter.BankCardPresenterCompl;
import com.minezo.yonghu.core.order.presenter.CheckDistancePresenterCompl;
import com.minezo.yonghu.core.order.presenter.CreateOrderApiPresenterCompl;
import com.minezo.yonghu.core.order.presenter.InitOrderInfoPresenterCompl;
import com.minezo.yonghu.core.order.presenter.OrderAttentionPresenterCompl;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IBankCardView;
import com.minezo.yonghu.core.order.view.ICheckDistanceView;
import com.minezo.yonghu.core.order.view.ICreateOrderApiView;
import com.minezo.yonghu.core.order.view.IInitOrderInfoView;
import com.minezo.yonghu.core.order.view.IOrderAttentionView;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.adapter.ReservationDiscountDetailAdapter;
import com.minezo.yonghu.core.project.adapter.ReservationRechargeAdapter;
import com.minezo.yonghu.core.project.adapter.ReservationSsmAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.FinalPayInfo6;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.ViewVisibleUtil;
import com.minezo.yonghu.view.SmartHintTextView;
import com.minezo.yonghu.view.banner.ReservationAttentionAdapter;
import com.minezo.yonghu.view.orderprogress.OrderProgressDialog;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.simple.eventbus.Subscriber;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.popup.PopupLayer;

/**
 * Order confirmation and payment screen that acts as the view for several presenters and also
 * handles the bank-card payment dialog. The superclass reads super.mZFHandler and pauseCloseMad,
 * so onCreate must set both.
 *
 * <p>Desc: 预约界面</p>
 *
 * <p>订单预约页 改版
 */
public class Reservation6Activity extends BaseMVPPayActivity implements
        IProjectView, IMasseurWorkTimeView, IInitOrderInfoView, ICheckDistanceView,
        View.OnClickListener, IOrderAttentionView, IMasseurTimeView, ICreateOrderApiView,
        IBankCardView, AlertDialogUtils.OnBankCardPayListener {

    RecyclerView ar6_recharge_rv;
    LinearLayout ar6_bottom_ll;
    TextView ar6_remark_tv;
    RecyclerView ar6_pay_type_rv;
    TextView ar6_youhui_tv;
    TextView ar6_allow_tv;
    CheckBox ar6_allow_cb;
    View ar6_baozhang_i;
    TextView vb_baoxian_tv;
    TextView ar6_total_price_tv;
    TextView ar6_detail_tv;
    TextView ar6_submit_tv;
    LinearLayout ar6_xieyi2_ll;
    LinearLayout ar6_pay_type_ll;
    LinearLayout ar6_pay_bankcard_ll;
    TextView ar6_pay_add_bankcard_tv;
    RecyclerView ar6_pay_bankcard_list_rv;
    RelativeLayout ar6_ssm_rl; //商品推荐的父布局
    TextView ar6_ssm_all_tv; //查看更多商品
    ImageView ar6_ssm_icon_iv;
    RecyclerView ar6_ssm_list_rv;
    LinearLayout ar6_ssm_nav_ll; //加购商品的引导
    NestedScrollView ar6_scroll_nsv;
    LinearLayout ar6_notice_ll;
    LinearLayout iar6_address_ll;
    Banner ar6_attention_b;
    TextView iar6_title_tv;
    TextView iar6_name_tv;
    RoundedImageView ar6_masseur_header_riv;
    RoundedImageView ar6_project_img_riv;
    TextView ar6_project_name_tv;
    TextView ar6_project_child_name_tv;
    TextView ar6_project_time_tv;
    TextView ar6_project_rank_tv;
    View ar6_project_line_v;
    TextView ar6_project_num_tv;
    TextView ar6_project_price_tv; //项目总计
    SmartHintTextView ar6_masseur_name_tv;
    LinearLayout ar6_masseur_main_ll;
    LinearLayout ar6_time_main_ll;
    SmartHintTextView ar6_time_tv; //预约时间
    ImageView ar6_nearest_iv; // 最快到达
    TextView ar6_time_tips_tv; //时间说明
    LinearLayout ar6_traffic_ll;
    LinearLayout ar6_balance_ll; //优惠信息（余额）
    TextView ar6_traffic_tips_tv; //交通费标题，跳转到交通费文案
    SmartHintTextView ar6_traffic_price_tv;
    LinearLayout ar6_traffic_des_ll; //交通费说明
    TextView ar6_traffic_des_tv; //交通费说明内容
    TextView ar6_combo_tv; //优惠信息（套餐）
    LinearLayout ar6_combo_ll;
    TextView ar6_combo_tips_tv; //推荐套餐的说明
    LinearLayout ar6_combo_recommend_list_ll; //无可用套餐时，显示推荐的套餐 父布局
    LinearLayout ar6_coupon_update_ll; //套餐差价
    TextView ar6_coupon_update_tv;
    View ar6_combo_top_v;
    TextView ar6_combo_list_tips_tv;
    RecyclerView ar6_combo_recycler_rv;
    LinearLayout ar6_coupon_platform_ll;
    TextView ar6_coupon_platform_tv; //优惠信息（优惠券）
    LinearLayout ar6_coupon_masseur_ll;
    TextView ar6_coupon_masseur_tv;
    LinearLayout ar6_vip_discount_ll;
    TextView ar6_vip_discount_tv;
    TextView ar6_vip_label_tv;
    LinearLayout ar6_add_discount_ll; //优惠信息（附加优惠）
    TextView ar6_add_label_tv;
    TextView ar6_add_discount_tv;
    LinearLayout ar6_coupon_hg_ll;
    TextView ar6_coupon_hg_tv;
    // 优惠券系统
    LinearLayout ar6_coupon_lj_ll;
    TextView ar6_coupon_lj_tv;
    LinearLayout ar6_coupon_jd_ll;
    TextView ar6_coupon_jd_tv;
    TextView ar6_balance_tv;
    TextView ar6_balance_can_use_tv;
    ImageView ar6_balance_use_iv;
    TextView ar6_balance_tips_tv;
    LinearLayout ar6_recharge_ll; //优惠信息（充值）
    TextView vbcpd_get_code_tv;

    /**
     * Created on the first submit in doSubmitClick and reused for every later submit, including
     * the resubmit that getBankCardPaySmsCode triggers from the bank card dialog.
     */
    CreateOrderApiPresenterCompl orderApiPresenterCompl;
    private ReservationRechargeAdapter rechargeAdapter;
    private OrderProgressDialog createOrderProgressDialog;
    /**
     * True from showCreateOrderProgress until closeCreateOrderProgress. While it is set,
     * doSubmitClick ignores taps and both onShowProgress overrides skip the base progress view, so
     * it does not stack on top of the order progress dialog.
     */
    private boolean createOrderSubmitting;
    /**
     * Dates and time slots from the last onGetMasseurWorkTimes; the time dialog reads this list,
     * and onTimeSelected rewrites the date and slot selection flags inside it.
     */
    private List<WorkDateInfo> workDateList = new ArrayList<>();
    /**
     * Server pricing for the current project, masseur, address and time. clearMasseur and
     * clearTime set it back to null, and the price methods then drop balance, add-on products,
     * traffic fee and the listed discounts and use local project prices.
     */
    private CreateOrderInfo6 createOrderInfo = null;
    private CouponsPlantAdapter couponsPlantAdapter;
    private CouponsMasseurAdapter couponsMasseurAdapter;

    /**
     * Bank card SMS dialog opened by continueOrderPayment for pay type 23; once it is set, later
     * pay results refresh its data through AlertDialogUtils.bankCardPayInfo instead of opening a
     * second dialog.
     */
    DialogLayer bankCardPayDialog;
    BankCardPresenterCompl bankCardPresenterCompl;
    BankCardAdapter bankCardAdapter;
    CheckDistancePresenterCompl checkDistancePresenterCompl;
    /**
     * The order being confirmed, read from the intent and replaced as a whole when request 11003
     * returns; most handlers read or change it in place, so anything holding an older reference
     * will not see that replacement.
     */
    OrderInfo curOrderInfo;
    /**
     * Started anew each time pricing arrives for a fast order; when it runs out it asks for
     * pricing again, which lands back in onGetCreateOrderInfo6 and starts a fresh timer, so a fast
     * order is repriced every five minutes until onDestroy.
     */
    CountDownTimer fastOrderCountDownTimer;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    // presenter的包装类
    ProjectPresenterCompl mProjectDetailPresenterCompl; // 项目详情
    MasseurNearestTimePresenterCompl masseurNearestTimePresenterCompl;
    OrderAttentionPresenterCompl orderAttentionPresenterCompl;
    /**
     * Set just before a payment is launched, or from the WeChat finish event. onResume, the
     * handler and onNewIntent read its order number, so those paths assume a payment has already
     * been started.
     */
    PayBundleInfo payBundleInfo;
    /**
     * Handed over by the bank card dialog through getSmsCodeCountTimer; started when the dialog
     * opens or a new pay result arrives, and cancelled by resetPayDialogCountDown.
     */
    CountTimer payDialogCountTimer;
    OrderPayTypeAdapter payTypeAdapter; //支付渠道
    MasseurWorkTimePresenterCompl presenterCompl; // 调理师工作时间
    ReservationComboAdapter reservationComboAdapter; //推荐套餐列表
    ReservationSsmAdapter ssmAdapter; //商品推荐
    /**
     * Kept so initSelectTimeView can dismiss an earlier time dialog before showing a new one, and
     * so onTimeSelected can close the dialog that raised it.
     */
    DialogLayer timeDialog;

    // 支付宝支付结果回调后查询订单状态
    private final Handler mZFHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // A message with what 10001 logs the result status and then opens the paying screen
            // through getOrderState whatever the status is; payBundleInfo must already be set when
            // it arrives.
            if (message.what == 10001) {
                LogUtils.e("zfb",
                        "支付宝回来 resultStatus: "
                        + new AlipayResult((Map) message.obj).getResultStatus());
                getOrderState(payBundleInfo.getOrderNo());
            }
        }
    };
    // 价格详情
    List<DataInfo> detailList = new ArrayList<>();
    /**
     * Pay channel rows shown by payTypeAdapter. onGetCreateOrderInfo6 swaps in a new list and
     * passes it to setNewData, so this field and the adapter data stay the same object, which the
     * position-based click handlers rely on.
     */
    List<PayTypeInfo> paytypeList = new ArrayList<>();
    /**
     * Set in onDestroy so a tick or finish already queued on the fast-order timer does nothing
     * once the screen is gone.
     */
    private boolean isTimerCanceled = false;
    /**
     * Id returned by the add-card dialog; onGetBankCardList selects the card carrying this id.
     * showAddBankCardDialog clears it first, so only a card added in the latest dialog gets
     * picked.
     */
    String addedBankCardId = "";
    /**
     * Replaced by the presenter list in onGetBankCardList. Selection is a per-card flag; code that
     * needs the chosen card walks the list and keeps the last one flagged.
     */
    private List<BankCardInfo> bankCardList = new ArrayList<>();

    /**
     * Binds views and clicks before initViews, which reads them, then sets pauseCloseMad and hands
     * this activity's handler to the superclass field. initViews may finish the activity early,
     * yet both assignments still run after it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation6);
        __bindViews();
        __bindClicks();
        initViews();
        pauseCloseMad = false;
        super.mZFHandler = mZFHandler;
    }

    /**
     * Coming back from an outside pay app without a success event leaves payBundleInfo
     * unsuccessful; the two checks below then send WeChat orders, and Alipay orders under
     * PayUtils.isZjPay(), to the paying screen so the server decides the outcome.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 支付未成功返回时再查询一次订单状态
        if (payBundleInfo != null && !payBundleInfo.isSuccess() && !TextUtils.isEmpty(curOrderInfo.getOrderId()) && !TextUtils.isEmpty(curOrderInfo.getOrderNo()) && curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_WEIXIN) {
            com.blankj.utilcode.util.LogUtils.e("Reservation6Activity onResume 支付取消 走这里");
            getOrderState(payBundleInfo.getOrderNo());
        }

        // Same check for Alipay, applied only when PayUtils.isZjPay() holds; other Alipay routes
        // are not redirected from here.
        if (payBundleInfo != null
                && !payBundleInfo.isSuccess()
                && !TextUtils.isEmpty(curOrderInfo.getOrderId())
                && !TextUtils.isEmpty(curOrderInfo.getOrderNo())
                && curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_ALIPAY && PayUtils.isZjPay()) {
            LogUtils.e("中金支付 没支付回来 onResume");
            getOrderState(payBundleInfo.getOrderNo());
        }
    }

    /**
     * Every view listed here is dispatched by id in onClick, so a new clickable view needs both an
     * entry here and a case there.
     */
    private void __bindClicks() {
        findViewById(R.id.iar6_address_ll).setOnClickListener(this);
        findViewById(R.id.ar6_masseur_name_tv).setOnClickListener(this);
        findViewById(R.id.ar6_time_tv).setOnClickListener(this);
        findViewById(R.id.ar6_combo_tv).setOnClickListener(this);
        findViewById(R.id.ar6_combo_list_tips_tv).setOnClickListener(this);
        findViewById(R.id.ar6_coupon_platform_tv).setOnClickListener(this);
        findViewById(R.id.ar6_coupon_masseur_tv).setOnClickListener(this);
        findViewById(R.id.ar6_balance_use_iv).setOnClickListener(this);
        findViewById(R.id.ar6_recharge_rv).setOnClickListener(this);
        findViewById(R.id.ar6_remark_tv).setOnClickListener(this);
        findViewById(R.id.ar6_xieyi_tv).setOnClickListener(this);
        findViewById(R.id.ar6_xieyi2_tv).setOnClickListener(this);
        findViewById(R.id.vb_bumanyi_tv).setOnClickListener(this);
        findViewById(R.id.vb_baoxian_tv).setOnClickListener(this);
        findViewById(R.id.ar6_submit_tv).setOnClickListener(this);
        findViewById(R.id.ar6_detail_tv).setOnClickListener(this);
        findViewById(R.id.ar6_allow_tv).setOnClickListener(this);
        findViewById(R.id.ar6_pay_add_bankcard_tv).setOnClickListener(this);
        findViewById(R.id.ar6_balance_tv).setOnClickListener(this);
        findViewById(R.id.ar6_ssm_icon_iv).setOnClickListener(this);
        findViewById(R.id.ar6_ssm_nav_ll).setOnClickListener(this);
        findViewById(R.id.ar6_vip_label_tv).setOnClickListener(this);
    }

    /**
     * Caches the view lookups the rest of the screen uses; vb_late_ll is made visible here but not
     * kept in a field.
     */
    private void __bindViews() {
        ar6_notice_ll = findViewById(R.id.ar6_notice_ll);
        iar6_address_ll = findViewById(R.id.iar6_address_ll);
        ar6_attention_b = findViewById(R.id.ar6_attention_b);
        iar6_title_tv = findViewById(R.id.iar6_title_tv);
        iar6_name_tv = findViewById(R.id.iar6_name_tv);
        ar6_masseur_header_riv = findViewById(R.id.ar6_masseur_header_riv);
        ar6_project_img_riv = findViewById(R.id.ar6_project_img_riv);
        ar6_project_name_tv = findViewById(R.id.ar6_project_name_tv);
        ar6_project_child_name_tv = findViewById(R.id.ar6_project_child_name_tv);
        ar6_project_time_tv = findViewById(R.id.ar6_project_time_tv);
        ar6_project_rank_tv = findViewById(R.id.ar6_project_rank_tv);
        ar6_project_line_v = findViewById(R.id.ar6_project_line_v);
        ar6_project_num_tv = findViewById(R.id.ar6_project_num_tv);
        ar6_project_price_tv = findViewById(R.id.ar6_project_price_tv);
        ar6_masseur_name_tv = findViewById(R.id.ar6_masseur_name_tv);
        ar6_masseur_main_ll = findViewById(R.id.ar6_masseur_main_ll);
        ar6_time_main_ll = findViewById(R.id.ar6_time_main_ll);
        ar6_time_tv = findViewById(R.id.ar6_time_tv);
        ar6_nearest_iv = findViewById(R.id.ar6_nearest_iv);
        ar6_time_tips_tv = findViewById(R.id.ar6_time_tips_tv);
        ar6_traffic_ll = findViewById(R.id.ar6_traffic_ll);
        ar6_balance_ll = findViewById(R.id.ar6_balance_ll);
        ar6_traffic_tips_tv = findViewById(R.id.ar6_traffic_tips_tv);
        ar6_traffic_price_tv = findViewById(R.id.ar6_traffic_price_tv);
        ar6_traffic_des_ll = findViewById(R.id.ar6_traffic_des_ll);
        ar6_traffic_des_tv = findViewById(R.id.ar6_traffic_des_tv);
        ar6_combo_tv = findViewById(R.id.ar6_combo_tv);
        ar6_combo_ll = findViewById(R.id.ar6_combo_ll);
        ar6_combo_tips_tv = findViewById(R.id.ar6_combo_tips_tv);
        ar6_combo_recommend_list_ll = findViewById(R.id.ar6_combo_recommend_list_ll);
        ar6_coupon_update_ll = findViewById(R.id.ar6_coupon_update_ll);
        ar6_coupon_update_tv = findViewById(R.id.ar6_coupon_update_tv);
        ar6_combo_top_v = findViewById(R.id.ar6_combo_top_v);
        ar6_combo_list_tips_tv = findViewById(R.id.ar6_combo_list_tips_tv);
        ar6_combo_recycler_rv = findViewById(R.id.ar6_combo_recycler_rv);
        ar6_coupon_platform_ll = findViewById(R.id.ar6_coupon_platform_ll);
        ar6_coupon_platform_tv = findViewById(R.id.ar6_coupon_platform_tv);
        ar6_coupon_masseur_ll = findViewById(R.id.ar6_coupon_masseur_ll);
        ar6_coupon_masseur_tv = findViewById(R.id.ar6_coupon_masseur_tv);
        ar6_vip_discount_ll = findViewById(R.id.ar6_vip_discount_ll);
        ar6_vip_discount_tv = findViewById(R.id.ar6_vip_discount_tv);
        ar6_vip_label_tv = findViewById(R.id.ar6_vip_label_tv);
        ar6_add_discount_ll = findViewById(R.id.ar6_add_discount_ll);
        ar6_add_label_tv = findViewById(R.id.ar6_add_label_tv);
        ar6_add_discount_tv = findViewById(R.id.ar6_add_discount_tv);
        ar6_coupon_hg_ll = findViewById(R.id.ar6_coupon_hg_ll);
        ar6_coupon_hg_tv = findViewById(R.id.ar6_coupon_hg_tv);
        ar6_coupon_lj_ll = findViewById(R.id.ar6_coupon_lj_ll);
        ar6_coupon_lj_tv = findViewById(R.id.ar6_coupon_lj_tv);
        ar6_coupon_jd_ll = findViewById(R.id.ar6_coupon_jd_ll);
        ar6_coupon_jd_tv = findViewById(R.id.ar6_coupon_jd_tv);
        ar6_balance_tv = findViewById(R.id.ar6_balance_tv);
        ar6_balance_can_use_tv = findViewById(R.id.ar6_balance_can_use_tv);
        ar6_balance_use_iv = findViewById(R.id.ar6_balance_use_iv);
        ar6_balance_tips_tv = findViewById(R.id.ar6_balance_tips_tv);
        ar6_recharge_rv = findViewById(R.id.ar6_recharge_rv);
        ar6_recharge_ll = findViewById(R.id.ar6_recharge_ll);
        ar6_bottom_ll = findViewById(R.id.ar6_bottom_ll);
        ar6_remark_tv = findViewById(R.id.ar6_remark_tv);
        ar6_pay_type_rv = findViewById(R.id.ar6_pay_type_rv);
        ar6_youhui_tv = findViewById(R.id.ar6_youhui_tv);
        ar6_allow_tv = findViewById(R.id.ar6_allow_tv);
        ar6_allow_cb = findViewById(R.id.ar6_allow_cb);
        ar6_baozhang_i = findViewById(R.id.ar6_baozhang_i);
        vb_baoxian_tv = findViewById(R.id.vb_baoxian_tv);
        ar6_total_price_tv = findViewById(R.id.ar6_total_price_tv);
        ar6_detail_tv = findViewById(R.id.ar6_detail_tv);
        ar6_submit_tv = findViewById(R.id.ar6_submit_tv);
        ar6_xieyi2_ll = findViewById(R.id.ar6_xieyi2_ll);
        ar6_pay_type_ll = findViewById(R.id.ar6_pay_type_ll);
        this.findViewById(R.id.vb_late_ll).setVisibility(View.VISIBLE);
        ar6_pay_bankcard_ll = findViewById(R.id.ar6_pay_bankcard_ll);
        ar6_pay_add_bankcard_tv = findViewById(R.id.ar6_pay_add_bankcard_tv);
        ar6_pay_bankcard_list_rv = findViewById(R.id.ar6_pay_bankcard_list_rv);
        ar6_ssm_rl = findViewById(R.id.ar6_ssm_rl);
        ar6_ssm_all_tv = findViewById(R.id.ar6_ssm_all_tv);
        ar6_ssm_icon_iv = findViewById(R.id.ar6_ssm_icon_iv);
        ar6_ssm_list_rv = findViewById(R.id.ar6_ssm_list_rv);
        ar6_ssm_nav_ll = findViewById(R.id.ar6_ssm_nav_ll);
        ar6_scroll_nsv = findViewById(R.id.ar6_scroll_nsv);
    }

    /**
     * Reads the OrderInfo extra; without it the activity finishes and nothing else is set up,
     * which lets the rest of the screen treat curOrderInfo as present.
     */
    private void initViews() {
        curOrderInfo = getIntent().getParcelableExtra("OrderInfo");

        if (curOrderInfo == null) {
            LogUtils.e("确认订单 curOrderInfo == null ");
            activity.finish();
            return;
        }
        setTitle("确认订单");
        // Once an order id exists (set by the 10002 error reply or by the pay flow), leaving asks
        // for confirmation first; OK finishes the screen, cancel stays on it.
        initGoBack(view -> {
            if (!TextUtils.isEmpty(curOrderInfo.getOrderId())) {
                showAlertDialog("请在15分钟内完成支付,超时需重新下单", "知道了"
                        , "取消", false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                finish();
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        });

            } else {
                activity.finish();
            }
        });
        initPresenter();
        initViewContent();
        // Before pricing arrives only WeChat and Alipay are offered, with WeChat preselected;
        // onGetCreateOrderInfo6 later rebuilds the list with nothing selected.
        paytypeList = new ArrayList<>();
        paytypeList.add(new PayTypeInfo(1, "微信支付", true));
        paytypeList.add(new PayTypeInfo(2, "支付宝支付", false));

        payTypeAdapter = new OrderPayTypeAdapter(paytypeList);
        ar6_pay_type_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_pay_type_rv.setAdapter(payTypeAdapter);
        payTypeAdapter.notifyDataSetChanged();

        // Picking a channel also clears every bank card flag, so at most one channel or card is
        // marked; the three branches below differ in how they set the balance toggle and the mix
        // flag.
        ar6_pay_type_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-enables submit on any tap, even on a row that the next check then ignores as
                // unusable.
                ar6_submit_tv.setEnabled(true);
                PayTypeInfo payTypeInfo = (PayTypeInfo) adapter.getItem(position);
                if (!payTypeInfo.isUseAble()) {
                    return;
                }
                // Without pricing there is no balance to draw on, so the tap only moves the
                // selection and sets a pure channel payment.
                if (createOrderInfo == null) {
                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    curOrderInfo.setMixUp(false);
                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // With no usable balance the toggle is also forced off, since mixing has nothing
                // to take from.
                double useAbleBalance = calcUseAbleBalance();
                if (useAbleBalance <= 1e-4) {
                    //账户余额不可用，关闭余额支付
                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }


                    ar6_balance_use_iv.setSelected(false);
                    ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

                    curOrderInfo.setMixUp(false);
                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                    return;
                }

                // Example: due 80.00, usable balance 100.00 and no add-on products means the
                // balance covers it, so the toggle is switched off and the channel pays alone; due
                // 120.00 against 100.00 falls into the next branch instead.
                float waitForPayPrice = waitForPayPrice();
                float ssmPrice = calcSsmPrice();
                if (ConvertUtil.getTwoPointFloat(waitForPayPrice) <= ConvertUtil.getTwoPointFloat(useAbleBalance)
                        && ssmPrice < 1e-4) {
                    //余额足够支付：去掉混合支付
                    curOrderInfo.setMixUp(false);
                    //用余额支付按钮 弹起
                    ar6_balance_use_iv.setSelected(false);
                    ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

                    for (int i = 0; i < paytypeList.size(); i++) {
                        paytypeList.get(i).setSel(i == position);
                    }
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }

                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                } else if (ConvertUtil.getTwoPointFloat(waitForPayPrice) > ConvertUtil.getTwoPointFloat(useAbleBalance)
                        || ssmPrice > 1e-4) {
                    //余额不足或含加购商品：按余额按钮状态决定是否混合支付
                    for (int i = 0; i < paytypeList.size(); i++) {
                        // Add-on products are charged on top of whatever the balance covers, so
                        // any selected product sends the tap here even when the balance would
                        // cover the service; the mix flag then follows the toggle's current state.
                        paytypeList.get(i).setSel(i == position);
                    }
                    //选中微信或者支付宝时，反选银行卡
                    for (int i = 0; i < bankCardList.size(); i++) {
                        bankCardList.get(i).setSel(false);
                    }
                    if (bankCardAdapter != null) {
                        bankCardAdapter.notifyDataSetChanged();
                    }

                    if (ar6_balance_use_iv.isSelected()) {
                        curOrderInfo.setMixUp(true);
                        ar6_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
                    } else {
                        curOrderInfo.setMixUp(false);
                        ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                    }
                    curOrderInfo.setPayType(paytypeList.get(position).getPay_type());
                    payTypeAdapter.notifyDataSetChanged();
                }
                // Reached only from the two balance branches; the earlier returns skip it, so
                // without pricing or without balance the bottom total is left as it was.
                resetBottomPrice();
            }
        });
        // 套餐
        reservationComboAdapter = new ReservationComboAdapter(null);
        ar6_combo_recycler_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_combo_recycler_rv.setAdapter(reservationComboAdapter);
        ar6_combo_recycler_rv.setNestedScrollingEnabled(false);
        // Tapping a recommended combo flips it and clears the others, so at most one
        // recommendation is selected and it becomes the order's combo.
        ar6_combo_recycler_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (createOrderInfo == null) {
                    return;
                }
                for (int i = 0; i < createOrderInfo.getComboRecommendList().size(); i++) {
                    ComboOrderDetail item = createOrderInfo.getComboRecommendList().get(i);
                    if (i == position) {

                        // item is the same object being flipped here, so the isSelect read below
                        // already sees the new value.
                        createOrderInfo.getComboRecommendList().get(i).setSelect(!item.isSelect());

                        if (item.isSelect()) {
                            curOrderInfo.setComboOrderDetail(item);
                        } else {
                            curOrderInfo.setComboOrderDetail(null);
                        }

                    } else {
                        createOrderInfo.getComboRecommendList().get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // A bought combo shows the combo agreement row, whose visibility submit passes on
                // to the agreement dialog, and hides the member-day discount; deselecting brings
                // the member-day row back.
                if (isBuyCombo()) {

                    ar6_xieyi2_ll.setVisibility(View.VISIBLE);
                    ar6_combo_tv.setText("- ¥" + ConvertUtil.float2money(curOrderInfo.getComboOrderDetail().getOnlinePrice()));
                    collectPointV6("C_Order_confirm_buy_Package",
                            curOrderInfo.getOrderProject().getProjectId(), curOrderInfo.getComboOrderDetail().getRecuperatePlanDetailId());
                    hideVipDiscount();
                } else {
                    ar6_xieyi2_ll.setVisibility(View.GONE);
                    ar6_combo_tv.setText("");
                    showVipDiscount();
                }
                //清空优惠券
                curOrderInfo.setCoupon(new CouponInfo());
                // Combos and coupons exclude each other: any combo change empties both coupon
                // choices and their selected flags, and the hints only tell whether coupons exist.
                curOrderInfo.setMasseurCoupon(new CouponInfo());
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {

                    for (int i = 0; i < createOrderInfo.getCouponList().size(); i++) {
                        createOrderInfo.getCouponList().get(i).setSelect(false);
                    }
                    ar6_coupon_platform_tv.setText("");
                    ar6_coupon_platform_tv.setHint("有可用优惠券");
                } else {
                    ar6_coupon_platform_tv.setText("");
                    ar6_coupon_platform_tv.setHint("无可用");
                }

                if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {

                    for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                        createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                    }
                    ar6_coupon_masseur_tv.setText("");
                    ar6_coupon_masseur_tv.setHint("有可用优惠券");
                } else {
                    ar6_coupon_masseur_tv.setText("");
                    ar6_coupon_masseur_tv.setHint("无可用");
                }
                refreshAfterDiscountSelection();
            }
        });
        // Bank cards are offered only when PayUtils.isXsPay(); the list is requested at once and
        // arrives in onGetBankCardList.
        if (PayUtils.isXsPay()) {
            ar6_pay_bankcard_list_rv.setVisibility(View.VISIBLE);
            ar6_pay_bankcard_ll.setVisibility(View.VISIBLE);
            bankCardPresenterCompl = new BankCardPresenterCompl(this);
            bankCardPresenterCompl.getBankCardList();
            initBankCardList();
        } else {
            ar6_pay_bankcard_list_rv.setVisibility(View.GONE);
            ar6_pay_bankcard_ll.setVisibility(View.GONE);
        }
        if (ssmAdapter == null) {
            ssmAdapter = new ReservationSsmAdapter(null);
        }
        ar6_ssm_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        ar6_ssm_list_rv.setAdapter(ssmAdapter);
        ssmAdapter.notifyDataSetChanged();
        // Turning off change animations stops the cross-fade when notifyItemChanged redraws a
        // single toggled product row.
        RecyclerView.ItemAnimator itemAnimator = ar6_ssm_list_rv.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Add-on products: tapping the row opens a detail dialog whose confirm always selects the
        // product, while the check icon toggles it; both then recompute pay type and total,
        // because products are paid on top of any balance.
        ar6_ssm_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                MallCarInfo mallCarInfo = (MallCarInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.irssm_main_cl:

                        collectPointV6("C_Order_confirm_detail_Addition",
                                curOrderInfo.getOrderProject().getProjectId(),
                                mallCarInfo.getProductId(), "1");
                        AlertDialogUtils.showMallProductDialog(
                                (FragmentActivity) activity, mallCarInfo, () -> {
                                    // Collected only when the confirm selects a product that was
                                    // not already selected.
                                    if (!mallCarInfo.isSelect()) {
                                        collectPointV6("C_Order_confirm_detail_Addition",
                                                curOrderInfo.getOrderProject().getProjectId(),
                                                mallCarInfo.getProductId(), "2");
                                    }

                                    mallCarInfo.setSelect(true);
                                    adapter.notifyItemChanged(position);
                                    resetPayType();
                                    resetBottomPrice();
                                });
                        break;
                    case R.id.irssm_select_iv:

                        mallCarInfo.setSelect(!mallCarInfo.isSelect());
                        adapter.notifyItemChanged(position);
                        resetPayType();
                        resetBottomPrice();
                        collectPointV6("C_Order_confirm_detail_Addition",
                                curOrderInfo.getOrderProject().getProjectId(),
                                mallCarInfo.getProductId(),
                                mallCarInfo.isSelect() ? "2" : "3");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 填充项目、地址、技师、服务时间等订单内容
     */
    private void initViewContent() {
        // Fills the screen from curOrderInfo, and runs again after request 11003 replaces the
        // order. Pricing is requested here directly only for fast and add orders; other orders get
        // it after a passing distance check through onCheckDistanceResult6.
        setProjectInfo(curOrderInfo.getOrderProject());
        setAddress(curOrderInfo.getAddress());
        initMasseur();

        // Fast and add orders arrive with a fixed time, so the time row loses its arrow and is
        // disabled before pricing is fetched.
        if (curOrderInfo.isFastOrder() || curOrderInfo.isAddOrder()) {
            ar6_time_tv.setText(curOrderInfo.getBeginTimeDes());
            ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ar6_nearest_iv.setVisibility(View.GONE);
            curOrderInfo.setNearestTime(false);
            ar6_time_tv.setEnabled(false);
            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
        } else {
            // 可选择服务时间；地址完整时回填已选时间并校验距离
            ar6_time_tv.setEnabled(true);
            // A stored begin time is shown as a chosen slot, so the nearest-time icon is hidden
            // and the nearest flag cleared.
            if (curOrderInfo.getAddress().isFullAddress()) {
                if (!TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ar6_time_tv.setText(curOrderInfo.getBeginTimeDes());
                    ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_right_gray_small, 0);
                    ar6_nearest_iv.setVisibility(View.GONE);
                    curOrderInfo.setNearestTime(false);
                }
                // With a masseur already chosen, the distance check confirms coverage and, on
                // success, leads to either the nearest-time request or pricing.
                if (curOrderInfo.getOrderMasseur().isValid()) {
                    if (checkDistancePresenterCompl == null) {
                        checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
                    }
                    checkDistancePresenterCompl.checkDistance6(curOrderInfo, curOrderInfo.getAddress());
                }

            }
        }

        // Totals are computed from local prices until pricing arrives.
        resetBottomPrice();
        resetActiveOrder();

        // For isAddRecuperateOrder orders the coupon and member-day rows are hidden, both coupon
        // choices emptied, and the combo row only hints at a later choice.
        if (curOrderInfo.isAddRecuperateOrder()) {
            setTitle("预约服务");
            ar6_coupon_platform_ll.setVisibility(View.GONE);
            ar6_coupon_masseur_ll.setVisibility(View.GONE);
            ar6_vip_discount_ll.setVisibility(View.GONE);

            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
            ar6_combo_tv.setText("");
            ar6_combo_tv.setHint("确认服务时间后可选");
        }
    }

    /**
     * Requests notices for the current address; the reply comes back in onGetAttentionList.
     */
    private void setAttention() {
        if (orderAttentionPresenterCompl == null) {
            orderAttentionPresenterCompl = new OrderAttentionPresenterCompl(this);
        }
        orderAttentionPresenterCompl.getAttentionList(curOrderInfo.getAddress());
    }

	// ======================================= banner
	// ======================================

	/**
	 * 初始化注意事项banner
	 */
	private void initAttention(List<DataInfo> mDataList) {
		// For isAddRecuperateOrder orders a text built from getWaitAppointmentNumber and
		// getResidueDays is put first, even when the server sent no notices. mDataList is the
		// caller's list and is changed in place.
		if (curOrderInfo.isAddRecuperateOrder()) { // 套餐品专用取值
			if (mDataList == null) {
				mDataList = new ArrayList<>();
			}
			DataInfo data = new DataInfo(
					"",
					"\u5957\u9910" + "\u5185\u8be5\u9879\u76ee\u5269\u4f59\u53ef\u7ea6 "
							+ curOrderInfo.getWaitAppointmentNumber()
							+ " \u6b21\uff0c\u5269\u4f59\u6709\u6548\u671f"
							+ curOrderInfo.getResidueDays() + "\u5929");
			mDataList.add(0, data);
		}

		if (!ListUtils.isEmpty(mDataList)) {
			// A lone notice is added twice so the looping vertical banner has two pages to move
			// between; an empty list hides the notice row instead.
			if (mDataList.size() == 1) {
				mDataList.add(0, mDataList.get(0));
			}
			ar6_notice_ll.setVisibility(View.VISIBLE);
			// Scrolls itself every 3000 ms in vertical direction, with swiping turned off so only
			// the timer moves it.
			ar6_attention_b.isAutoLoop(true);
			ar6_attention_b.isInfiniteLoop();
			ar6_attention_b.setLoopTime(3000);
			ar6_attention_b.setOrientation(Banner.VERTICAL); // 竖直方向
			ar6_attention_b.setUserInputEnabled(false);
			ar6_attention_b.setPageTransformer(new AlphaPageTransformer());
			ReservationAttentionAdapter adapter = new ReservationAttentionAdapter(
					mDataList);
			ar6_attention_b.setAdapter(adapter, true);
			ar6_attention_b.start();
			adapter.notifyDataSetChanged();
		} else {
			ar6_notice_ll.setVisibility(View.GONE);
		}
	}

	// ======================================= address
	// ======================================

	private void setAddress(AddressInfo addr) {
		// Accepts null and treats it as an empty address, which then takes the incomplete-address
		// path.
		if (addr == null) { // 避免空指针
			addr = new AddressInfo("");
		}

		// The address is locked for add and fast orders; onClick likewise ignores address taps for
		// add orders.
		if (curOrderInfo.isAddOrder() || curOrderInfo.isFastOrder()) {
			iar6_title_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
					0, 0);
			iar6_address_ll.setEnabled(false);
		} else {
			iar6_title_tv
					.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
							R.drawable.arrow_right_gray_small, 0);
			iar6_address_ll.setEnabled(true);
		}

		// For an incomplete address the notice banner is cleared; then either the user's
		// first-page address is used if it is complete, or, for again and isAddRecuperateOrder
		// orders, masseur and time are cleared.
		if (addr.isFullAddress()) {
			iar6_title_tv.setText(addr.getOrderShowAddress());
			iar6_name_tv.setText(addr.getOrderShowName());
			iar6_name_tv.setVisibility(View.VISIBLE);
		} else {
			initAttention(null);
			if (!(curOrderInfo.isAgainOrder() || curOrderInfo
					.isAddRecuperateOrder())) {
				// Falls back to the first-page address from AddressDb; if that one is also
				// incomplete the time row asks for a full address instead.
				AddressInfo frist = AddressDb.getFirstPageAddress(AccountInfo
						.getInstance().getUid(activity));
				if (frist.isFullAddress()) {
					curOrderInfo.setAddress(frist);
					iar6_title_tv.setText(frist.getOrderShowAddress());
					iar6_name_tv.setText(frist.getOrderShowName());
					iar6_name_tv.setVisibility(View.VISIBLE);
				} else {
					ar6_time_tv.setText("");
					ar6_time_tv.setHint("请补充完整地址后查看");
				}
			} else {
				clearMasseur("");
				clearTime("请补充完整地址后查看");
			}
		}

		// Reads curOrderInfo rather than addr, so a fallback address taken from AddressDb also
		// triggers the notice request.
		if (curOrderInfo.getAddress().isFullAddress()) {
			setAttention();
		}
	}

	// ======================================= presenter
	// ======================================
	/**
	 * 初始化相应的网络请求的 presenter
	 */
	private void initPresenter() {
		// 初始化project presenter
		mProjectDetailPresenterCompl = new ProjectPresenterCompl(this);
		// 初始化调理师信息 presenter
		presenterCompl = new MasseurWorkTimePresenterCompl(this);
		// 获取调理师最近时间 presenterCompl
		masseurNearestTimePresenterCompl = new MasseurNearestTimePresenterCompl(
				this);
		// 获取所有项目信息;
		// 添加已选择调理师的获取时间才需要添加
		String falg = "";
		// The masseur uid is sent with the project request only when the order started from a
		// chosen masseur.
		if (isMasseurReservation()) {
			falg = curOrderInfo.getOrderMasseur().getUid();
		}

		// Add and again orders skip the project detail request and keep the project they came
		// with.
		if (!(curOrderInfo.isAddOrder() || curOrderInfo.isAgainOrder())) {
			mProjectDetailPresenterCompl.getProjectDetail(
					curOrderInfo.getOrderProject(), curOrderInfo.getAddress(),
					falg, false, false);
		}

		// 规则请求类
		initOrderInfoPresenterCompl = new InitOrderInfoPresenterCompl(this);
	}

	// ================================ 指定的项目 ===========================================
	/**
	 * 初始化调理师展示
	 */
	private void initMasseur() {
		// When the masseur is fixed (masseur reservation, add or fast order), the display price is
		// stored on the masseur as tempPrice: group-buy price first, then seckill price, then the
		// computed project price; the masseur row is then disabled.
		if (isMasseurReservation() || curOrderInfo.isAddOrder()
				|| curOrderInfo.isFastOrder()) {
			if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null) {// GroupBuyInfo
																			// 团购
				curOrderInfo.getOrderMasseur().setTempPrice(
						curOrderInfo.getOrderProject().getGroupBuyInfo()
								.getPrice());
			} else if (curOrderInfo.getOrderProject().getSecKillInfo() != null) {// SecKillInfo
																					// 秒杀
				curOrderInfo.getOrderMasseur().setTempPrice(
						curOrderInfo.getOrderProject().getSecKillInfo()
								.getPrice());
			} else {
				BigDecimal b = getTmpProjectPrice(
						curOrderInfo.getOrderProject(),
						curOrderInfo.getAllChildOrderList());
				curOrderInfo.getOrderMasseur().setTempPrice(b.floatValue());// 设置调理师展示项目的价格
			}
			ar6_masseur_name_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
					0, 0, 0, 0);
			ar6_masseur_name_tv.setEnabled(false);
		} else {
			ar6_masseur_name_tv
					.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
							R.drawable.arrow_right_gray_small, 0);
			ar6_masseur_name_tv.setEnabled(true);
		}
		setMasseur(curOrderInfo.getOrderMasseur());
	}

	/**
	 * 项目类型检查 是否指定调理师
	 * 
	 * @return
	 */
	private boolean isMasseurReservation() {
		// True when the order began from a chosen masseur; such orders cannot change masseur in
		// onClick and lose the address rather than the masseur when out of range.
		return curOrderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR;
	}

	/**
	 * 设置项目相关信息
	 */
	private void setProjectInfo(ProjectInfo projectInfo) {
		// Rank and price set here can later be overwritten by setMasseur and by
		// onGetCreateOrderInfo6, which shows the server price.
		ar6_project_name_tv.setMaxLines(2);
		setProjectRank("");
		ar6_project_name_tv.setText(projectInfo.getProjectName());
		ar6_project_num_tv.setText("x "
				+ curOrderInfo.getMainOrderInfo().getEffectiveQuantity());
		ar6_project_time_tv.setText(curOrderInfo.calculateTotalDuration()
				+ "分钟");
		// 设置子项目
		StringBuilder builder = new StringBuilder();
		// Example: a child list [main, A, B, null] shows "A+B"; index 0 and entries without a
		// project name are skipped.
		List<ChildOrderInfo> childlist = curOrderInfo.getAllChildOrderList();
		for (int i = 1; i < childlist.size(); i++) { // 从1 开始 ，因为第一个是主项目，加子项目
			ChildOrderInfo orderInfo = childlist.get(i);
			if (orderInfo != null && orderInfo.getProject() != null
					&& !TextUtils.isEmpty(orderInfo.getProject().getProjectName())) {
				if (builder.length() > 0) {
					builder.append("+");
				}
				builder.append(orderInfo.getProject().getProjectName());
			}
		}
		ar6_project_child_name_tv.setText(builder.toString());
		// 是否展示图片
		if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null) { // GroupBuyInfo
																		// 团购
			ImageUtils.showImage(activity, projectInfo.getProjectImage(),
					ar6_project_img_riv);
			// Price shown by priority: group-buy, then seckill (both with the plain image and no
			// rank), then the masseur tempPrice when positive, then the computed sum.
			ar6_project_price_tv.setText(ConvertUtil.float2money(curOrderInfo
					.getOrderProject().getGroupBuyInfo().getPrice())); // 价格不参与运算
		} else if (curOrderInfo.getOrderProject().getSecKillInfo() != null) { // SecKillInfo
																				// 秒杀
			ImageUtils.showImage(activity, projectInfo.getProjectImage(),
					ar6_project_img_riv);
			ar6_project_price_tv.setText(ConvertUtil.float2money(curOrderInfo
					.getOrderProject().getSecKillInfo().getPrice())); // 价格不参与运算
		} else if (curOrderInfo.getOrderMasseur().isValid()
				&& ConvertUtil.getTwoPointFloat(curOrderInfo.getOrderMasseur()
						.getTempPrice()) > 0) {

			ImageUtils.showImage(activity,
					projectInfo.getProjectImageWater(), ar6_project_img_riv);
			setProjectRank(curOrderInfo.getOrderMasseur().getLevelStr());
			ar6_project_price_tv.setText(ConvertUtil.float2money(curOrderInfo
					.getOrderMasseur().getTempPrice()));
		} else {
			ImageUtils.showImage(activity, projectInfo.getProjectImageWater(),
					ar6_project_img_riv);

			// Used when no masseur price is known; the sum covers the main project and every
			// child.
			BigDecimal bd = getTmpProjectPrice(projectInfo, childlist);
			ar6_project_price_tv.setText(ConvertUtil.float2money(bd
					.toPlainString()));

		}
	}

	// 计算项目价格：主项目取 realPrice，子项目取 offlinePrice，均乘以数量
	private BigDecimal getTmpProjectPrice(ProjectInfo project,
			List<ChildOrderInfo> childOrderInfoList) {
		BigDecimal bb = BigDecimal.ZERO;
		if (ListUtils.isEmpty(childOrderInfoList)) {
			// Built from String.valueOf so the float turns into its printed decimal digits rather
			// than its binary value. Example: realPrice 99.9 with quantity 2 gives exactly 199.8.
			BigDecimal b = new BigDecimal(String.valueOf(project
					.getRealPrice()));

			bb = b.multiply(BigDecimal.valueOf(curOrderInfo
					.getMainOrderInfo().getEffectiveQuantity()));
		} else {
			// Index 0 is the main project priced at getRealPrice, later entries at
			// getOfflinePrice. Example: main 99.9 ×2 plus child 30 ×1 gives 229.8; null entries or
			// entries without a project add nothing.
			for (int i = 0; i < childOrderInfoList.size(); i++) {
				ChildOrderInfo cio = childOrderInfoList.get(i);
				if (cio == null) {
					continue;
				}
				ProjectInfo info = cio.getProject();
				if (info != null) {
					float pric = 0;
					if (i == 0) {
						pric = info.getRealPrice();
						BigDecimal b = new BigDecimal(String.valueOf(pric));
						bb = bb.add(b.multiply(BigDecimal.valueOf(cio
								.getEffectiveQuantity())));
					} else {
						pric = info.getOfflinePrice();
						BigDecimal b = new BigDecimal(String.valueOf(pric));
						bb = bb.add(b.multiply(BigDecimal.valueOf(cio
								.getEffectiveQuantity())));
					}
				}
			}
		}

		return bb;
	}

	// ===================================== bottom
	// ==============================================

	/**
	 * 优惠券或者使用余额 时改变界面
	 */
	private void refreshAfterDiscountSelection() {
		// Order matters: setCanUseBalance sets the balance toggle and pay type that
		// resetBottomPrice then reads.
		setCanUseBalance();
		resetBottomPrice();
		showAddDiscount();
	}

	// ===================================订单抵扣同步更新底部展示
	// =====================================
	private void refreshOrderDiscountViews() {
		// Three discount rows share one rule in bindOrderDiscount: shown with a minus amount when
		// non-zero, hidden otherwise.
		bindOrderDiscount(ar6_coupon_hg_ll, ar6_coupon_hg_tv,
				CommonUtils.getEffectiveHgAmount(createOrderInfo, curOrderInfo));
		bindOrderDiscount(ar6_coupon_lj_ll, ar6_coupon_lj_tv,
				CommonUtils.getEffectiveFirstAmount(createOrderInfo,
						curOrderInfo));
		bindOrderDiscount(ar6_coupon_jd_ll, ar6_coupon_jd_tv,
				CommonUtils.getEffectiveAddDiscount(createOrderInfo,
						curOrderInfo));
	}

	private void bindOrderDiscount(View container, TextView valueView,
			float amount) {
		// The sign is dropped: amounts 5 and -5 both show "-¥" followed by float2money(5). A value
		// that is zero after getTwoPointFloat hides the row and blanks its text.
		float effectiveAmount = Math.abs(ConvertUtil.getTwoPointFloat(amount));
		boolean visible = effectiveAmount > 0;

		container.setVisibility(visible ? View.VISIBLE : View.GONE);
		valueView.setText(visible ? "-\u00A5"
				+ ConvertUtil.float2money(Math.abs(amount)) : "");
	}

	/**
	 * Bottom total: the amount due, minus the usable balance when the toggle is on and pricing
	 * exists, plus the selected add-on products. Pay channels are hidden when the shown total is
	 * zero.
	 */
	private void resetBottomPrice() { // 设置平台展示
		refreshOrderDiscountViews();

		float wait456 = waitForPayPrice();
		if (createOrderInfo != null && ar6_balance_use_iv.isSelected()) {
			// 减去能用的金额
			float balance = calcUseAbleBalance();
			// Example: due 120.00 with balance 50.00 leaves 70.00; balance 150.00 brings it to 0;
			// equal amounts also give 0 through the first branch.
			if (balance - wait456 < 0.0001) {
				wait456 = ConvertUtil.getTwoPointFloat(wait456 - balance);
			} else {
				wait456 = 0;
			}
		}

		// 使用商品的价格
		float ssm = calcSsmPrice();
		// Add-on products are added after the balance step, so the balance never reduces them.
		if (ssm > 0.0001) {
			wait456 += ssm;
		}

		ar6_total_price_tv.setText(ConvertUtil.float2money(wait456));

		// Compares the formatted text, so "0", "0.0" and "0.00" all count as nothing to pay.
		String tempPrice = ar6_total_price_tv.getText().toString();
		if (tempPrice.equals("0") || tempPrice.equals("0.0")
				|| tempPrice.equals("0.00")) {
			ar6_pay_type_ll.setVisibility(View.GONE);
		} else {
			ar6_pay_type_ll.setVisibility(View.VISIBLE);
		}

		// 优惠
		String discount = calcDiscount();
		// Same zero test on the discount text; any other value shows the savings line.
		if (discount.equals("0") || discount.equals("0.0")
				|| discount.equals("0.00")) {
			ar6_youhui_tv.setVisibility(View.GONE);
		} else {
			ar6_youhui_tv.setVisibility(View.VISIBLE);
			ar6_youhui_tv.setText("已优惠¥" + discount + "元");
		}
	}

	/**
	 * Example: selected products with ids p1 and p3 give "p1,p3"; nothing selected, or no pricing,
	 * gives an empty string. i only decides whether a comma goes before the next id.
	 */
	private String getSsmIds() {
		StringBuilder ssmIds = new StringBuilder();
		if (createOrderInfo != null
				&& !ListUtils.isEmpty(createOrderInfo.getMallProductList())) {
			int i = 0;
			for (int j = 0; j < createOrderInfo.getMallProductList().size(); j++) {
				if (createOrderInfo.getMallProductList().get(j).isSelect()) {
					if (i != 0) {
						ssmIds.append(",");
					}
					i++;
					ssmIds.append(createOrderInfo.getMallProductList().get(j)
							.getId());
				}
			}
		}

		LogUtils.e("ssmIds.toString() " + ssmIds.toString());
		return ssmIds.toString();
	}

	/**
	 * Plain float sum of getActivePrice over selected products; 0 without pricing or products.
	 */
	private float calcSsmPrice() {
		float price = 0;
		if (createOrderInfo != null
				&& !ListUtils.isEmpty(createOrderInfo.getMallProductList())) {
			for (int i = 0; i < createOrderInfo.getMallProductList().size(); i++) {
				if (createOrderInfo.getMallProductList().get(i).isSelect()) {
					price += createOrderInfo.getMallProductList().get(i)
							.getActivePrice();
				}
			}
		}
		return price;
	}

	/**
	 * Adds the combo deduction, exchange amount, both coupons, member-day discount, first-order
	 * and add-order cuts and the addition discount, dropping signs where values may be negative,
	 * then caps the sum at the online price. Example: online 200, platform coupon 30, masseur
	 * coupon 10, first-order cut -20 gives 60; a sum of 230 would show 200.
	 */
	private String calcDiscount() { // 优惠合计
		float discount = 0;
		if (createOrderInfo != null) {
			float comboDiscount = 0f;
			if (curOrderInfo.getComboOrderDetail() != null) {
				comboDiscount = curOrderInfo.getComboOrderDetail()
						.getOnlinePrice();
			}
			// 套餐+换购+优惠券+调理师专用优惠券
			discount = comboDiscount
					+ Math.abs(CommonUtils.getEffectiveHgAmount(
							createOrderInfo, curOrderInfo))
					+ curOrderInfo.getCoupon().getValue()
					+ curOrderInfo.getMasseurCoupon().getValue();

			// 会员日自动抵扣计算 // 套餐品优惠券为零
			if (curOrderInfo.getComboOrderDetail() == null
					&& curOrderInfo.getCoupon().getValue() < 0.0001
					&& Math.abs(ConvertUtil.getTwoPointFloat(createOrderInfo
							.getVip_day_discount())) > 0) {
				// The member-day discount counts only with no combo and no platform coupon, the
				// same condition under which its row is shown.
				discount += Math.abs(createOrderInfo.getVip_day_discount());
			}
			discount = discount
					+ Math.abs(CommonUtils.getEffectiveFirstAmount(
							createOrderInfo, curOrderInfo))
					+ Math.abs(CommonUtils.getEffectiveAddDiscount(
							createOrderInfo, curOrderInfo));

			discount += Math.abs(calculateAdditionDiscount());// 加项优惠
			// Keeps the shown savings from exceeding the project price.
			if (ConvertUtil.getTwoPointFloat(discount) > ConvertUtil
					.getTwoPointFloat(createOrderInfo.getOnlinePrice())) { // 优惠不能大于项目金额
				discount = ConvertUtil.getTwoPointFloat(createOrderInfo
						.getOnlinePrice());
			}
		}
		return ConvertUtil.float2money(discount);
	}

	/**
	 * Refills the shared detailList on each call, so an adapter still holding the earlier result
	 * sees it change. Without pricing there is a single line using the setProjectInfo price order,
	 * except that the last fallback is getRealPrice alone.
	 */
	private List<DataInfo> calcPriceDetail() {
		detailList.clear();
		// 项目原价
		if (createOrderInfo == null) {
			float temp = 0;
			if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null) {// GroupBuyInfo
																			// 团购
				temp = curOrderInfo.getOrderProject().getGroupBuyInfo()
						.getPrice();
			} else if (curOrderInfo.getOrderProject().getSecKillInfo() != null) {// SecKillInfo
																					// 秒杀
				temp = curOrderInfo.getOrderProject().getSecKillInfo()
						.getPrice();
			} else if (curOrderInfo.getOrderMasseur().isValid()
					&& ConvertUtil.getTwoPointFloat(curOrderInfo
							.getOrderMasseur().getTempPrice()) > 0) {
				temp = curOrderInfo.getOrderMasseur().getTempPrice();
			} else {
				temp = curOrderInfo.getOrderProject().getRealPrice();
			}
			detailList.add(new DataInfo("项目原价", temp));
		} else {
			// With pricing, rows follow the server price; combo and coupons are entered as
			// negative numbers, while the other amounts keep the sign that the server or
			// CommonUtils gives them.
			detailList.add(new DataInfo("项目原价", createOrderInfo.getOnlinePrice()));
			if (Math.abs(ConvertUtil.getTwoPointFloat(CommonUtils
					.getEffectiveHgAmount(createOrderInfo, curOrderInfo))) > 0) {
				detailList.add(new DataInfo("换购项目优惠",
						CommonUtils.getEffectiveHgAmount(createOrderInfo,
								curOrderInfo)));
			}
			if (Math.abs(ConvertUtil.getTwoPointFloat(CommonUtils
					.getEffectiveFirstAmount(createOrderInfo, curOrderInfo))) > 0) {
				detailList.add(new DataInfo("技师首单立减",
						CommonUtils.getEffectiveFirstAmount(createOrderInfo,
								curOrderInfo)));
			}
			if (Math.abs(ConvertUtil.getTwoPointFloat(CommonUtils
					.getEffectiveAddDiscount(createOrderInfo, curOrderInfo))) > 0) {
				detailList.add(new DataInfo("技师加单立减",
						CommonUtils.getEffectiveAddDiscount(createOrderInfo,
								curOrderInfo)));
			}
			if (curOrderInfo.getComboOrderDetail() != null) {
				detailList.add(new DataInfo("套餐抵扣", -curOrderInfo
						.getComboOrderDetail().getOnlinePrice()));
			}
			float coupon = ConvertUtil.getTwoPointFloat(curOrderInfo
					.getCoupon().getValue());
			float masseurVoucher = ConvertUtil.getTwoPointFloat(curOrderInfo
					.getMasseurCoupon().getValue());
			if (coupon > 0) {
				detailList.add(new DataInfo("平台优惠券", -coupon));
			}

			// 会员日自动抵扣计算
			// 套餐品优惠券为零
			if (curOrderInfo.getComboOrderDetail() == null
					&& coupon < 0.0001
					&& Math.abs(ConvertUtil.getTwoPointFloat(createOrderInfo
							.getVip_day_discount())) > 0) {
				// Same member-day condition as calcDiscount, so the detail rows and the savings
				// line agree.
				detailList.add(new DataInfo("会员日", createOrderInfo
						.getVip_day_discount()));
			}

			if (masseurVoucher > 0) {
				detailList.add(new DataInfo("调理师优惠券", -masseurVoucher));
			}

			// 加项
			float jds = calculateAdditionDiscount();
			if (Math.abs(ConvertUtil.getTwoPointFloat(jds)) > 0) {
				detailList.add(new DataInfo("加项优惠", jds));
			}
		}
		return detailList;
	}

    /**
     * Display amount of addition discounts as computed by AdditionDiscountCalculator; 0 without
     * pricing or addition entries.
     */
    private float calculateAdditionDiscount() {
        if (createOrderInfo == null || ListUtils.isEmpty(createOrderInfo.getAdditionList())) {
            return 0f;
        }
        Map<String, Float> additionPriceById = new HashMap<>();
        // Entries sharing an id are summed and blank ids skipped. Example: entries A:-5, A:-3,
        // B:-4 give {A:-8, B:-4}.
        for (DataInfo additionItem : createOrderInfo.getAdditionList()) {
            if (additionItem == null || TextUtils.isEmpty(additionItem.getId())) {
                continue;
            }
            Float currentPrice = additionPriceById.get(additionItem.getId());
            additionPriceById.put(additionItem.getId(), (currentPrice == null ? 0f : currentPrice)
                    + additionItem.getPrice());
        }

        // Project ids of the added child projects, starting at index 1 because index 0 holds the
        // main project.
        Set<String> cumulativeProjectIds = new HashSet<>();
        List<ChildOrderInfo> childOrderList = curOrderInfo.getAllChildOrderList();
        if (!ListUtils.isEmpty(childOrderList)) {
            for (int i = 1; i < childOrderList.size(); i++) {
                ChildOrderInfo child = childOrderList.get(i);
                if (child != null && child.getProject() != null
                        && !TextUtils.isEmpty(child.getProject().getProjectId())) {
                    cumulativeProjectIds.add(child.getProject().getProjectId());
                }
            }
        }

        // Project ids in the chosen combo that carry a discountNumber above zero.
        Set<String> discountedComboProjectIds = new HashSet<>();
        ComboOrderDetail comboDetail = curOrderInfo.getComboOrderDetail();
        if (comboDetail != null && !ListUtils.isEmpty(comboDetail.getProjectList())) {
            for (ProjectInfo projectInfo : comboDetail.getProjectList()) {
                if (projectInfo != null && projectInfo.getDiscountNumber() > 0
                        && !TextUtils.isEmpty(projectInfo.getProjectId())) {
                    discountedComboProjectIds.add(projectInfo.getProjectId());
                }
            }
        }

        return AdditionDiscountCalculator.calculateDisplayAmount(
                additionPriceById, cumulativeProjectIds, discountedComboProjectIds);
    }

    /**
     * True only when a combo is chosen and it reports isBuyCombo; it drives the agreement row and
     * the balance limit in calcUseAbleBalance.
     */
    private boolean isBuyCombo() {
        return curOrderInfo.getComboOrderDetail() != null && curOrderInfo.getComboOrderDetail().isBuyCombo();
    }

    /**
     * Base price from CommonUtils.getWaitForPayPrice, the traffic fee (0 without pricing) and the
     * addition discount are combined by AdditionDiscountCalculator.calculatePayableAmount; balance
     * and add-on products are applied later by the callers.
     */
    private float waitForPayPrice() {
        float basePrice = CommonUtils.getWaitForPayPrice(createOrderInfo, curOrderInfo);
        float trafficPrice = createOrderInfo == null ? 0f : createOrderInfo.getTrafficPrice();

        return AdditionDiscountCalculator.calculatePayableAmount(
                basePrice, trafficPrice, calculateAdditionDiscount());
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled picker leaves the order unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Address chosen through goChangeAddress. With a valid masseur the new address is
            // stored only after the distance check comes back in onCheckDistanceResult6; without
            // one it is stored and applied at once.
            if (requestCode == 11001) {
                final AddressInfo selectAddr = data.getParcelableExtra("AddressInfo");
                if (selectAddr == null) return;

                if(curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid()) {
                    // Runs the distance check 300 ms later through a new Handler.
                    new Handler().postDelayed(() -> {
                        if(checkDistancePresenterCompl == null) checkDistancePresenterCompl = new CheckDistancePresenterCompl(this);
                        checkDistancePresenterCompl.checkDistance6(curOrderInfo, selectAddr);
                    }, 300);
                } else { // 未预选调理师
                    // 改变addr
                    AddressDb.setFirstPageAddress(selectAddr, AccountInfo.getInstance().getUid(activity));
                    dealAddress(selectAddr);
                }

                // Hints only appear while those rows are empty, so rows that still hold text keep
                // it.
                ar6_masseur_name_tv.setHint("请选择调理师");
                ar6_time_tv.setHint("请选择服务时间");
            } else if (requestCode == 11003) {
                // Replaces the whole order with the reply, drops combo and coupon choices that
                // belonged to the old pricing, and redraws everything through initViewContent.
                curOrderInfo = data.getParcelableExtra("OrderInfo");
                curOrderInfo.setComboOrderDetail(null);
                curOrderInfo.setCoupon(new CouponInfo());
                curOrderInfo.setMasseurCoupon(new CouponInfo());

                initViewContent();
            } else if (requestCode == 11123) {
                goChangeAddress();
            }
        }
    }

    /**
     * Updates rank, avatar and name, and the price only when tempPrice is positive, so a masseur
     * without one keeps the price already shown.
     */
    public void setMasseur(MasseurInfo masseur) {
        setProjectRank(masseur.getLevelStr());
        if (ConvertUtil.getTwoPointFloat(masseur.getTempPrice()) > 0f) {
            ar6_project_price_tv.setText(ConvertUtil.float2money(masseur.getTempPrice()));
        }

        ImageUtils.showImage(activity, masseur.getFaceUrl(), ar6_masseur_header_riv);
        ar6_masseur_header_riv.setVisibility(View.VISIBLE);

        ar6_masseur_name_tv.setText(masseur.getUserName());
    }

    /**
     * 有等级时显示等级和分隔线，否则隐藏
     */
    private void setProjectRank(String rankTitle) {
        boolean hasRank = !TextUtils.isEmpty(rankTitle);
        ar6_project_rank_tv.setText(rankTitle);
        ar6_project_rank_tv.setVisibility(hasRank ? View.VISIBLE : View.GONE);
        ar6_project_line_v.setVisibility(!hasRank ? View.GONE : View.VISIBLE);
    }

    /**
     * Empties the address fields and hides the notice banner; submit then stops at the address
     * check.
     */
    private void clearAddress() {
        iar6_title_tv.setText("");
        iar6_name_tv.setText("");
        iar6_name_tv.setVisibility(View.GONE);

        curOrderInfo.setAddress(new AddressInfo(""));

        ar6_notice_ll.setVisibility(View.GONE);
    }

    /**
     * Clearing the masseur drops pricing too, so discounts, balance and traffic fall back to local
     * prices and the project price is redrawn.
     */
    private void clearMasseur(String hint) {
        ar6_masseur_name_tv.setText("");
        if(!TextUtils.isEmpty(hint)) ar6_masseur_name_tv.setHint(hint);
        curOrderInfo.setOrderMasseur(new MasseurInfo());

        ar6_masseur_header_riv.setVisibility(View.GONE);
        setProjectRank("");
        setProjectInfo(curOrderInfo.getOrderProject());

        createOrderInfo = null;
        resetBottomPrice();
    }

    /**
     * Clears the chosen time and everything priced for it: balance, recharge, traffic and
     * order-discount rows are hidden, the balance toggle disabled, combo and coupons emptied, and
     * their hints ask for a time first.
     */
    private void clearTime(String hint) {
        createOrderInfo = null;
        curOrderInfo.setBeginTime("");
        curOrderInfo.setBeginTimeShow("");
        curOrderInfo.setBeginTimeDes("");
        curOrderInfo.setNearestTime(false);
        ar6_time_tv.setText("");
        if(!TextUtils.isEmpty(hint)) ar6_time_tv.setHint(hint);
        ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0); // 回复右箭头

        ar6_nearest_iv.setVisibility(View.GONE);
        ar6_balance_tips_tv.setVisibility(View.GONE);
        ar6_balance_ll.setVisibility(View.GONE);
        ar6_recharge_ll.setVisibility(View.GONE);
        ar6_traffic_ll.setVisibility(View.GONE);
        ar6_traffic_des_ll.setVisibility(View.GONE);

        // 关闭全部优惠消息项
        ar6_coupon_lj_ll.setVisibility(View.GONE);
        ar6_coupon_hg_ll.setVisibility(View.GONE);
        ar6_coupon_jd_ll.setVisibility(View.GONE);
        ar6_balance_use_iv.setEnabled(false);
        ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);

        ar6_youhui_tv.setText("");

        curOrderInfo.setComboOrderDetail(null);
        curOrderInfo.setCoupon(new CouponInfo());
        curOrderInfo.setMasseurCoupon(new CouponInfo());
        ar6_combo_tv.setText("");
        ar6_combo_tv.setHint("确认服务时间后可选");
        ar6_coupon_platform_tv.setText("");
        ar6_coupon_platform_tv.setHint("确认服务时间后可选");
        ar6_coupon_masseur_tv.setText("");
        ar6_coupon_masseur_tv.setHint("确认服务时间后可选");
        resetBottomPrice();
    }

    public void dealAddress(AddressInfo selectAddr) {
        curOrderInfo.setAddress(selectAddr);
        setAddress(selectAddr);
    }

    /****************************************回调 start************************************************/
    @Override
    public void onError(final int code, String error) {
        // Progress is closed before the finishing check so createOrderSubmitting is reset even
        // when no dialog can be shown.
        closeCreateOrderProgress();
        if(isFinishing() || isDestroyed()) return;
        dealWithError(code, error, "", "");
    }

    /**
     * Same as the two-argument form, but passes the extra arguments on; code 10002 reads them as
     * order id and number.
     */
    @Override
    public void onError(int code, String error, String arg2, String arg3) {
        closeCreateOrderProgress();
        if(isFinishing() || isDestroyed()) return;
        dealWithError(code, error, arg2, arg3);
    }

    /**
     * Shows the server message; OK opens the main screen with argument 3.
     */
    @Override
    public void onPayCenterChangeType(String error, String arg2, String arg3) {
        closeCreateOrderProgress();
        if(isFinishing() || isDestroyed()) return;
        ar6_submit_tv.setEnabled(true);
        showAlertDialog(error, "确定", null, false, new OnMyDialogClickListener() {
            @Override
            public void doOK(View view) {
                GoUtils.GoMainActivity(activity, 3);
            }

            @Override
            public void doCancel(View view) {

            }
        });
    }

    /**
     * Shared error path: re-enables submit and, except for add orders, the time row that a
     * work-time request disabled. Fast orders finish on any error; other orders pick the dialog
     * action by code.
     */
    private void dealWithError(int code, String error, String arg2, String arg3) {
        ar6_submit_tv.setEnabled(true);
        ar6_time_tv.setEnabled(!curOrderInfo.isAddOrder()); // 续单不能选择时间

        if(curOrderInfo.isFastOrder()) { // 快速下单
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    activity.finish();
                }

                @Override
                public void doCancel(View view) {

                }
            });
            return;
        }

        // After OK, isAddRecuperateOrder orders post the order-list refresh events; the screen
        // then finishes with RESULT_OK.
        if(code == 10001) {
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    if(curOrderInfo.isAddRecuperateOrder()) { // 刷新订单列表
                        postEvent("event_update_order_list6");
                        postEvent("event_update_order_list_num6");
                    }
                    setResult(RESULT_OK);
                    activity.finish();
                }

                @Override
                public void doCancel(View view) {

                }
            });
        } else if (code == 10002) {
            // This reply carries an order id and number, stored so the order detail screen opens
            // that order.
            curOrderInfo.setOrderId(arg2);
            curOrderInfo.setOrderNo(arg3);
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    GoUtils.GoOrderDetailActivity(activity, curOrderInfo, true);
                    activity.finish();
                }

                @Override
                public void doCancel(View view) {

                }
            });
        } else if (code == 10004) {
            // Codes 10004 and 10005 both request pricing again after OK.
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    if(initOrderInfoPresenterCompl != null) initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                }

                @Override
                public void doCancel(View view) {

                }
            });
        } else if(code == 10005) {
            showAlertDialog(error, "知道了", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    if(initOrderInfoPresenterCompl != null) initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                }

                @Override
                public void doCancel(View view) {

                }
            });
        }
        else showAlertDialog(error, "知道了");
    }

    /**
     * isAddRecuperateOrder orders are held to a purchase quantity of exactly 1 before the project
     * is stored.
     */
    @Override
    public void onGetProjectDetail(ProjectInfo projectDetailInfo) {
        if(curOrderInfo.isAddRecuperateOrder()) { // 购买数量只能为1
            projectDetailInfo.setMinPurchaseQuantity(1);
            projectDetailInfo.setMaxPurchaseQuantity(1);
        }
        curOrderInfo.setOrderProject(projectDetailInfo);

        setProjectInfo(curOrderInfo.getOrderProject());
        resetBottomPrice();
    }

    /**
     * Suppressed while the order progress dialog is up; the other overload follows the same rule.
     */
    @Override
    public void onShowProgress(boolean show, boolean cancelable) {
        if (createOrderSubmitting) {
            return;
        }
        super.onShowProgress(show, cancelable);
    }

    @Override
    public void onShowProgress(boolean show) {
        if (createOrderSubmitting) {
            return;
        }
        super.onShowProgress(show);
    }

    @Override
    public void onClick(View v) {
        // checkDoubleClick guards every case below.
        if (checkDoubleClick())
            return;
        switch (v.getId()) {

            case R.id.iar6_address_ll:
                if (curOrderInfo.isAddOrder()) {
                    return;
                }
                // isLogin(11123) may start login; its reply reopens the address picker through
                // onActivityResult.
                if (isLogin(11123)) {
                    goChangeAddress();
                }
                break;
            case R.id.ar6_masseur_name_tv://调理师
                // The masseur is fixed for masseur reservations and add orders, so the tap does
                // nothing for them.
                if (isMasseurReservation()) {
                    return;
                }
                if (curOrderInfo.isAddOrder()) {
                    return;
                }
                collectPointV6("C_Order_confirm_Change_Master", curOrderInfo.getOrderProject().getProjectId());
                if (isLogin(0)) {
                    GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo, 1);
                }

                break;
            case R.id.ar6_time_tv://选择时间
                if (curOrderInfo.isAddOrder() || curOrderInfo.isFastOrder()) {
                    return;
                }
                // An incomplete address with no time shown sends the user to pick an address
                // first.
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_time_tv.getText().toString())) {
                    goChangeAddress();
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || !curOrderInfo.getOrderMasseur().isValid()) {
                    showToast("请选择调理师");
                    return;
                }
                // Stays disabled until onGetMasseurWorkTimes or dealWithError enables it again, so
                // repeated taps do not queue several work-time requests.
                ar6_time_tv.setEnabled(false);
                collectPointV6("C_Order_confirm_Change_Time", curOrderInfo.getOrderProject().getProjectId());
                if (curOrderInfo.isAddRecuperateOrder()) {
                    if (curOrderInfo.getPayFinishComboInfo() != null) {
                        curOrderInfo.getPayFinishComboInfo().getComboOrderId();
                    }
                }
                presenterCompl.getWorkTime(curOrderInfo, 0, "");
                break;
            case R.id.ar6_vip_label_tv:
                GoUtils.GoPublicWebDesActivity(activity, "30", "会员日折扣说明");
                break;
            case R.id.ar6_coupon_masseur_tv://选择调理师优惠券
                // Group-buy and seckill orders reject masseur coupons.
                if (curOrderInfo.getOrderProject().getGroupBuyInfo() != null || curOrderInfo.getOrderProject().getSecKillInfo() != null) {
                    showToast("活动订单不可使用优惠券");
                    return;
                }
                // The exact hint text serves as the marker for the missing-address state.
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_coupon_masseur_tv.getText().toString()) && ar6_coupon_masseur_tv.getHint().equals("请补充完整地址后查看")) {
                    goChangeAddress();
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ToastUtils.show(activity, "确认服务时间后可选");
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    ToastUtils.show(activity, "请选择调理师");
                    return;
                }
                // Coupon lists come from pricing, so nothing opens before it arrives.
                if (createOrderInfo == null) {
                    return;
                }
                collectPointV6("C_Order_confirm_Coupon_Select", curOrderInfo.getOrderProject().getProjectId(), "coupon_master");

                // Opens the coupon dialog in masseur mode, with valid and expired lists and the
                // server's counts.
                initCouponView(createOrderInfo.getMasseurCouponList(), createOrderInfo.getMasseurCouponExpList(),
                        createOrderInfo.getMasseurCouponNumber(), createOrderInfo.getMasseurCouponExpNumber(), false);
                break;
            case R.id.ar6_coupon_platform_tv://选择平台优惠券
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_coupon_platform_tv.getText().toString()) && ar6_coupon_platform_tv.getHint().equals("请补充完整地址后查看")) {
                    goChangeAddress();
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ToastUtils.show(activity, "确认服务时间后可选");
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || TextUtils.isEmpty(curOrderInfo.getOrderMasseur().getUid())) {
                    ToastUtils.show(activity, "请选择调理师");
                    return;
                }

                collectPointV6("C_Order_confirm_Coupon_Select", curOrderInfo.getOrderProject().getProjectId(), "coupon_plat");
                if (createOrderInfo != null) {
                    initCouponView(createOrderInfo.getCouponList(), createOrderInfo.getCouponExpList(),
                            createOrderInfo.getCouponNumber(), createOrderInfo.getCouponExpNumber(), true);
                }
                break;
            case R.id.vb_baoxian_tv:
                GoUtils.GoPublicWebDesActivity(activity, "15", "保险协议");
                break;
            case R.id.vb_bumanyi_tv:
                View viewBumanyi = LayoutInflater.from(activity).inflate(R.layout.view_bumanyi, null);
                AnyLayer.dialog(activity)
                        .contentView(viewBumanyi)
                        .backgroundDimDefault()
                        .outsideTouchedToDismiss(true)
                        .gravity(Gravity.BOTTOM)
                        .onClickToDismiss(R.id.vbb_close_iv)
                        .show();
                break;
            case R.id.ar6_allow_tv:
                ar6_allow_cb.setChecked(!ar6_allow_cb.isChecked());
                break;
            case R.id.ar6_xieyi_tv:
                GoUtils.GoPublicWebDesActivity(activity, "14", "宜生健康服务协议");
                break;
            case R.id.ar6_xieyi2_tv:
                GoUtils.GoPublicWebDesActivity(activity, "19", "套餐购买协议");
                break;
            case R.id.ar6_submit_tv://支付
                // Address, masseur and time are checked in that order, and only the first missing
                // one is reported.
                if (!curOrderInfo.getAddress().isValid()) {
                    showToast("请选择地址");
                    return;
                }
                if (curOrderInfo.getOrderMasseur() == null || !curOrderInfo.getOrderMasseur().isValid()) {
                    showToast("请选择调理师");
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    showToast("请选择服务时间");
                    return;
                }
                curOrderInfo.getPayType();

                if (!ar6_allow_cb.isChecked()) {
                    // With the agreement unticked a dialog appears; accepting ticks the box and
                    // submits straight away. The second argument tells the dialog whether the
                    // combo agreement row is shown.
                    AlertDialogUtils.showAgreeDialog(activity, (ar6_xieyi2_ll.getVisibility() == View.VISIBLE), (View v1) -> {
                        ar6_allow_cb.setChecked(true);
                        doSubmitClick();
                    });
                    return;
                }
                doSubmitClick();
                break;
            case R.id.ar6_detail_tv://优惠明细
                View bottomView = LayoutInflater.from(activity).inflate(R.layout.view_discount_detail_pop, null);
                // Anchored above the bottom bar; its total reuses the bottom total's text rather
                // than recomputing it.
                DialogLayer popupLayer = AnyLayer.popup(ar6_bottom_ll)
                        .align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.CENTER, PopupLayer.Align.Vertical.ABOVE, true)
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .animStyle(DialogLayer.AnimStyle.BOTTOM)
                        .contentView(bottomView)
                        .backgroundDimDefault();
                popupLayer.onClickToDismiss(R.id.vddp_close_iv);

                popupLayer.show();

                View vddp_line_v = getView(R.id.vddp_line_v, bottomView);
                TextView vddp_all_price_tv = getView(R.id.vddp_all_price_tv, bottomView);
                ConstraintLayout vddp_combo_buy_cl = getView(R.id.vddp_combo_buy_cl, bottomView);
                TextView vddp_combo_price_tv = getView(R.id.vddp_combo_price_tv, bottomView);
                TextView vddp_combo_content_tv = getView(R.id.vddp_combo_content_tv, bottomView);
                ConstraintLayout vddp_traffic_cl = getView(R.id.vddp_traffic_cl, bottomView);
                TextView irdd_traffic_price_tv = getView(R.id.irdd_traffic_price_tv, bottomView);

                ConstraintLayout vddp_ssm_cl = getView(R.id.vddp_ssm_cl, bottomView);
                TextView irdd_ssm_price_tv = getView(R.id.irdd_ssm_price_tv, bottomView);

                ConstraintLayout vddp_balance_cl = getView(R.id.vddp_balance_cl, bottomView);
                TextView vddp_balance_price_tv = getView(R.id.vddp_balance_price_tv, bottomView);

                vddp_all_price_tv.setText("¥" + ar6_total_price_tv.getText().toString());

                RecyclerView vddp_recycler_rv = getView(R.id.vddp_recycler_rv, bottomView);
                vddp_recycler_rv.setLayoutManager(new LinearLayoutManager(activity));
                // Detail rows come from calcPriceDetail; the combo purchase, product, traffic and
                // balance rows are filled only when pricing exists.
                List<DataInfo> dataInfoList = calcPriceDetail();

                if (createOrderInfo != null) {
                    if (curOrderInfo.getComboOrderDetail() != null && curOrderInfo.getComboOrderDetail().isBuyCombo()) {
                        vddp_combo_buy_cl.setVisibility(View.VISIBLE);
                        vddp_combo_content_tv.setVisibility(curOrderInfo.getComboOrderDetail().isCash() ? View.GONE : View.VISIBLE);
                        vddp_combo_price_tv.setText(CommonUtils.getShowPrice(curOrderInfo.getComboOrderDetail().getComboPrice()));
                    } else {
                        vddp_combo_buy_cl.setVisibility(View.GONE);
                    }
                    float ssmAmount = calcSsmPrice();
                    if (ssmAmount > 0.0001) {
                        vddp_ssm_cl.setVisibility(View.VISIBLE);
                        irdd_ssm_price_tv.setText(CommonUtils.getShowPrice(ssmAmount));
                    } else {
                        vddp_ssm_cl.setVisibility(View.GONE);
                    }
                    //交通费
                    if (createOrderInfo.getTrafficPrice() > 0) {
                        vddp_traffic_cl.setVisibility(View.VISIBLE);
                        irdd_traffic_price_tv.setText(CommonUtils.getShowPrice(createOrderInfo.getTrafficPrice()));
                    } else {
                        vddp_traffic_cl.setVisibility(View.GONE);
                    }
                    //使用余额
                    if (ar6_balance_use_iv.isSelected()) {
                        float balanceAmount = calcUseAbleBalance();
                        if (balanceAmount >= 0.0001) {
                            vddp_balance_cl.setVisibility(View.VISIBLE);
                            vddp_balance_price_tv.setText(CommonUtils.getShowPrice(-balanceAmount));
                        } else {
                            vddp_balance_cl.setVisibility(View.GONE);
                        }
                    } else {
                        vddp_balance_cl.setVisibility(View.GONE);
                    }
                    // The separator shows when any extra row is visible or the balance toggle is
                    // on.
                    if (vddp_combo_buy_cl.getVisibility() == View.VISIBLE || vddp_traffic_cl.getVisibility() == View.VISIBLE
                            || ar6_balance_use_iv.isSelected() || vddp_ssm_cl.getVisibility() == View.VISIBLE) {

                        vddp_line_v.setVisibility(View.VISIBLE);
                    } else {
                        vddp_line_v.setVisibility(View.GONE);
                    }
                }
                ReservationDiscountDetailAdapter adapter = new ReservationDiscountDetailAdapter(dataInfoList);
                vddp_recycler_rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ar6_ssm_nav_ll:
                // Scrolls to the bottom of the more-products button, hides the guide and stores
                // today's date under the key onGetCreateOrderInfo6 reads, so the guide shows at
                // most once a day.
                ar6_scroll_nsv.smoothScrollTo(0, ar6_ssm_all_tv.getBottom());
                ar6_ssm_nav_ll.setVisibility(View.GONE);
                MyDb.insert("db_cache_reservation_ssm_nav555", TimeUtils.getStringDateShort());
                break;
            case R.id.ar6_remark_tv:
                String remark = ar6_remark_tv.getText().toString();
                // The remark is kept both in the row text and on the order.
                AlertDialogUtils.showRemarkDialog(activity, remark, new AlertDialogUtils.OnTextSelectListener() {
                    @Override
                    public void onSelectText(String test) {
                        ar6_remark_tv.setText(test);
                        curOrderInfo.setRemark(test);
                    }
                });
                break;
            case R.id.ar6_pay_add_bankcard_tv:
                showAddBankCardDialog();
                break;
            case R.id.ar6_ssm_icon_iv:
                GoUtils.GoPublicWebDesActivity(activity, "29", "顺手买活动说明");

                break;

            case R.id.ar6_balance_tv:
                GoUtils.GoPublicWebDesActivity(activity, "2", "余额说明");
                break;
            // Flips the toggle, then recomputes the pay type before the total, which reads the mix
            // result.
            case R.id.ar6_balance_use_iv://是否使用余额
                ar6_balance_use_iv.setSelected(!ar6_balance_use_iv.isSelected());
                ar6_balance_use_iv.setImageResource(ar6_balance_use_iv.isSelected() ? R.drawable.setting_openbtn : R.drawable.setting_offbtn);
                resetPayType();
                resetBottomPrice();
                break;

            case R.id.ar6_combo_list_tips_tv:
                // Uses the plan id of the first recommended combo, or an empty id when there is
                // none.
                String comboId = "";
                if (createOrderInfo != null && !ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                    comboId = createOrderInfo.getComboRecommendList().get(0).getRecuperatePlanId();
                }
                GoUtils.GoPublicWebDesActivity(activity, "56", "服务说明", comboId);
                break;
            case R.id.ar6_combo_tv:
                if (curOrderInfo.isAddRecuperateOrder()) {
                    return;
                }
                if (!curOrderInfo.getAddress().isFullAddress() && TextUtils.isEmpty(ar6_combo_tv.getText().toString()) && ar6_combo_tv.getHint().equals("请补充完整地址后查看")) {
                    goChangeAddress();
                    return;
                }
                if (TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                    ToastUtils.show(activity, "确认服务时间后可选");
                    return;
                }
                if (createOrderInfo == null) {
                    return;
                }
                // Nothing to show when the valid, expired and recommended combo lists are all
                // empty.
                if (ListUtils.isEmpty(createOrderInfo.getComboList()) && ListUtils.isEmpty(createOrderInfo.getComboExpList()) && ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                    showToast("暂无可用套餐");
                    return;
                }

                collectPointV6("C_Order_confirm_Coupon_Select", curOrderInfo.getOrderProject().getProjectId(), "combo");

                //选择套餐
                AlertDialogUtils.showReservationComboListDialog(activity, createOrderInfo.getComboList(), createOrderInfo.getComboExpList(), new AlertDialogUtils.OnRecuperateListener() {
                    @Override
                    public void onUnUseBtnClick() {
                        // Dropping the combo empties the coupon choices too and brings back the
                        // member-day row.
                        ar6_combo_tv.setText("");
                        ar6_combo_tv.setHint("有可用套餐");
                        ar6_coupon_update_ll.setVisibility(View.GONE);
                        curOrderInfo.setComboOrderDetail(null);
                        afterSelectCoupon();

                        showVipDiscount();
                        refreshAfterDiscountSelection();
                    }

                    @Override
                    public void onUseBtnClick(ComboOrderDetail orderDetail) {
                        // applyComboTotal writes the deduction and difference onto orderDetail
                        // before they are shown; choosing a combo empties coupons and hides the
                        // member-day row.
                        curOrderInfo.setComboOrderDetail(orderDetail);

                        applyComboTotal(orderDetail);

                        ar6_combo_tv.setText("- ¥" + ConvertUtil.float2money(orderDetail.getOnlinePrice()));
                        if (orderDetail.getDifferencePrice() > 0) {
                            ar6_coupon_update_ll.setVisibility(View.VISIBLE);
                            ar6_coupon_update_tv.setText("¥" + ConvertUtil.float2money(orderDetail.getDifferencePrice()));
                        } else {
                            ar6_coupon_update_ll.setVisibility(View.GONE);
                        }

                        afterSelectCoupon();

                        hideVipDiscount();
                        refreshAfterDiscountSelection();
                    }

                    @Override
                    public void onNextClick() {
                    }
                });
                break;
        }
    }

    /**
     * Empties both coupon choices and their flags; the hints tell whether any coupon exists. Needs
     * createOrderInfo to be set.
     */
    private void afterSelectCoupon() {
        curOrderInfo.setCoupon(new CouponInfo());
        curOrderInfo.setMasseurCoupon(new CouponInfo());

        if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
            for (int i = 0; i < createOrderInfo.getCouponList().size(); i++) {
                createOrderInfo.getCouponList().get(i).setSelect(false);
            }
            ar6_coupon_platform_tv.setText("");
            ar6_coupon_platform_tv.setHint("有可用优惠券");
        } else {
            ar6_coupon_platform_tv.setText("");
            ar6_coupon_platform_tv.setHint("无可用");
        }

        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
            for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
            }
            ar6_coupon_masseur_tv.setText("");
            ar6_coupon_masseur_tv.setHint("有可用优惠券");
        } else {
            ar6_coupon_masseur_tv.setText("");
            ar6_coupon_masseur_tv.setHint("无可用");
        }

    }

    /**
     * Can be called more than once: dismisses any progress dialog and always clears
     * createOrderSubmitting.
     */
    private void closeCreateOrderProgress() {
        if (createOrderProgressDialog != null) {
            createOrderProgressDialog.dismiss();
            createOrderProgressDialog = null;
        }
        createOrderSubmitting = false;
    }

    /**
     * Example: child quantities 2, 0 and 1 give 4, since each non-null child counts at least 1.
     * The last argument is true when the bottom total text parses to zero.
     */
    private void showCreateOrderProgress() {
        long totalServiceMinutes = 0;
        for (ChildOrderInfo info : curOrderInfo.getAllChildOrderList()) {
            if (info != null) {
                totalServiceMinutes += Math.max(1, info.getEffectiveQuantity());
            }
        }
        createOrderSubmitting = true;
        createOrderProgressDialog = new OrderProgressDialog(this,
                totalServiceMinutes,
                curOrderInfo.getOrderProject().getProjectName(),
                curOrderInfo.getMainOrderInfo().getEffectiveQuantity(),
                curOrderInfo.getBeginTimeDes(),
                Float.parseFloat(ar6_total_price_tv.getText().toString()) == 0);
        createOrderProgressDialog.show();
    }

    /**
     * Creates the order with the amounts shown on screen. The bank card dialog also calls it when
     * a new SMS code is requested, which produces fresh pay data.
     */
    private void doSubmitClick() {
        // Drops taps while a submit is running or the screen is closing.
        if (createOrderSubmitting || isFinishing() || isDestroyed()) {
            return;
        }
        if (!isLogin(0)) {
            return;
        }
        if (orderApiPresenterCompl == null) {
            orderApiPresenterCompl = new CreateOrderApiPresenterCompl(this);
        }
        // Submit stays disabled until an error callback or a channel or card tap enables it again.
        ar6_submit_tv.setEnabled(false);
        String waitForPayPrice = ConvertUtil.float2money(waitForPayPrice());
        BankCardInfo bankCard = null;
        // When several cards are flagged, the last one in the list is sent.
        if (curOrderInfo.getPayType() == OrderInfo.PAY_TYPE_BANK) {
            for (int i = 0; i < bankCardList.size(); i++) {
                if (bankCardList.get(i).isSel()) {
                    bankCard = bankCardList.get(i);
                }
            }
        }
        // The usable balance is computed here whatever the toggle state.
        float balancePrice = calcUseAbleBalance();
        String ssmCardPrice = ConvertUtil.float2money(calcSsmPrice());
        String ssmAllIds = getSsmIds();
        boolean vipDay = isUseVipDiscount();
        // Progress is shown before the request so createOrderSubmitting is already set when the
        // presenter's own progress calls arrive.
        showCreateOrderProgress();
        orderApiPresenterCompl.createOrderApi6(curOrderInfo, waitForPayPrice, String.valueOf(balancePrice), bankCard, ssmCardPrice, ssmAllIds, vipDay, 1);
    }

    /**
     * True only while the member-day row is visible and the discount is non-zero, so the row's
     * visibility decides the vipDay argument of createOrderApi6.
     */
    private boolean isUseVipDiscount() {
        if (createOrderInfo != null) {
            float money = createOrderInfo.getVip_day_discount();
            if (Math.abs(ConvertUtil.getTwoPointFloat(money)) > 0 && ar6_vip_discount_ll.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides which channels and cards are usable and which pay type and mix flag the order
     * carries, from the amount due, the usable balance, add-on products and the balance toggle.
     */
    private void resetPayType() {
        float waitForPayPrice = waitForPayPrice();
        float balancePrice = calcUseAbleBalance();
        float ssmCardPrice = calcSsmPrice();
        if (ar6_balance_use_iv.isSelected()) {//用余额
            // Balance on but short, or products selected, means a mixed payment. Example: due
            // 120.00 against a usable 50.00.
            if (ConvertUtil.getTwoPointFloat(waitForPayPrice) > ConvertUtil.getTwoPointFloat(balancePrice)
                    || ssmCardPrice > 0.0001) {//要混合支付
                if (!ListUtils.isEmpty(paytypeList)) {
                    int count = 0;
                    //支付宝,微信的余额
                    if (waitForPayPrice > 0.0001 || ssmCardPrice > 0.001) {
                        // The card loop runs after the channel loop, so a selected card wins the
                        // pay type; with nothing selected the first channel is chosen.
                        for (int i = 0; i < paytypeList.size(); i++) {
                            paytypeList.get(i).setUseAble(true);
                            if (paytypeList.get(i).isSel()) {
                                curOrderInfo.setPayType(paytypeList.get(i).getPay_type());
                                count++;
                            }
                        }
                        for (int i = 0; i < bankCardList.size(); i++) {
                            bankCardList.get(i).setUseAble(true);
                            if (bankCardList.get(i).isSel()) {
                                curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
                                count++;
                            }
                        }
                        if (count == 0) {
                            paytypeList.get(0).setSel(true);
                            curOrderInfo.setPayType(paytypeList.get(0).getPay_type());
                        }
                    } else {
                        // No channel amount left: every channel and card is disabled and
                        // deselected.
                        for (int i = 0; i < paytypeList.size(); i++) {
                            paytypeList.get(i).setUseAble(false);
                            paytypeList.get(i).setSel(false);
                        }
                        for (int i = 0; i < bankCardList.size(); i++) {
                            bankCardList.get(i).setUseAble(false);
                            bankCardList.get(i).setSel(false);
                        }
                    }
                }
                curOrderInfo.setMixUp(true);

            } else if (ConvertUtil.getTwoPointFloat(waitForPayPrice) <= ConvertUtil.getTwoPointFloat(balancePrice)
                    && ssmCardPrice < 0.0001) {//不要混合支付，用余额支付即可
                // The balance covers everything: channels stay usable but deselected, and the
                // order pays with PAY_TYPE_ACCOUNT.
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setUseAble(true);
                    paytypeList.get(i).setSel(false);
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(true);
                    bankCardList.get(i).setSel(false);
                }
                curOrderInfo.setMixUp(false);
                curOrderInfo.setPayType(OrderInfo.PAY_TYPE_ACCOUNT);

            }
        } else {//不使用余额
            // Balance off: same selection rule as the mixed case, but without mixing.
            if (waitForPayPrice > 0.0001 || ssmCardPrice > 0.001) {
                int count = 0;
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setUseAble(true);
                    if (paytypeList.get(i).isSel()) {
                        curOrderInfo.setPayType(paytypeList.get(i).getPay_type());
                        count++;
                    }
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(true);
                    if (bankCardList.get(i).isSel()) {
                        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
                        count++;
                    }
                }
                if (count == 0) {
                    paytypeList.get(0).setSel(true);
                    curOrderInfo.setPayType(paytypeList.get(0).getPay_type());
                }
                curOrderInfo.setMixUp(false);
            } else {
                //所有的支付方式都不可用
                for (int i = 0; i < paytypeList.size(); i++) {
                    paytypeList.get(i).setUseAble(false);
                    paytypeList.get(i).setSel(false);
                }
                for (int i = 0; i < bankCardList.size(); i++) {
                    bankCardList.get(i).setUseAble(false);
                    bankCardList.get(i).setSel(false);
                }
                curOrderInfo.setMixUp(false);
                // Nothing to pay and no balance used: every channel and card is disabled and the
                // pay type becomes 4.
                curOrderInfo.setPayType(4);
            }
        }
        if (bankCardAdapter != null) {
            bankCardAdapter.notifyDataSetChanged();
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the address picker with request 11001; the masseur uid is passed only for masseur
     * reservations.
     */
    private void goChangeAddress() {
        String masseurUid = "";
        if (isMasseurReservation()) {
            masseurUid = curOrderInfo.getOrderMasseur().getUid();
        }
        String comboOrderId = "";
        String recuperatePlanProId = "";
        // isAddRecuperateOrder orders read getPayFinishComboInfo, which must be present for them.
        if (curOrderInfo.isAddRecuperateOrder()) {
            comboOrderId = curOrderInfo.getPayFinishComboInfo().getComboOrderId();
            recuperatePlanProId = curOrderInfo.getPayFinishComboInfo().getRecuperatePlanProId();
        }
        GoUtils.GoAddressListActivityForResult(this.activity, 11001,
                curOrderInfo.getOrderProject().getProjectId(),
                masseurUid, "",
                comboOrderId,
                curOrderInfo.getAddress().getId(),
                curOrderInfo.getBeginTime(), null,
                recuperatePlanProId);
    }

    /**
     * 初始化时间选择View对话框
     */
    public void initSelectTimeView() {
        // Builds the time dialog from workDateList, so it reflects the selection flags just set by
        // onGetMasseurWorkTimes.
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
        timeDialog = AlertDialogUtils.showReservationTimeDialog(activity, workDateList,
                curOrderInfo.getBeginTime(), curOrderInfo.calculateTotalDuration(),
                curOrderInfo.isAgainOrder(),
                curOrderInfo.getOrderMasseur(), new AlertDialogUtils.OnReservationTimeSelectListener() {
                    @Override
                    public void onTimeSelected(int dateIndex, int timeIndex, WorkDateInfo date, WorkTimeInfo time) {
                        //更新选中状态
                        for (int i = 0; i < workDateList.size(); i++) {
                            // Exactly one date and one slot end up selected.
                            WorkDateInfo workDateInfo = workDateList.get(i);
                            workDateInfo.setSelected(i == dateIndex);
                            // 更新该日的所有时间段
                            for (int j = 0; j < workDateInfo.getWorkTimeList().size(); j++) {
                                WorkTimeInfo workTimeInfo = workDateInfo.getWorkTimeList().get(j);
                                workTimeInfo.setSel(i == dateIndex && j == timeIndex);
                            }
                        }

                        ar6_time_tv.setText(date.getShortDate() + " (" + date.getTitle() + ") " + time.getTime());

                        if (timeDialog != null) {
                            timeDialog.dismiss(true);
                        }

                        // Begin time is the date and the time joined by one space, the form
                        // onGetMasseurWorkTimes splits. For the first date the short form is the
                        // time alone; later dates prefix the short date and a line break.
                        curOrderInfo.setBeginTime(date.getDate() + " " + time.getTime());
                        if (dateIndex != 0) {
                            curOrderInfo.setBeginTimeShow(date.getShortDate() + "\n" + time.getTime());
                        } else {
                            curOrderInfo.setBeginTimeShow(time.getTime());
                        }
                        curOrderInfo.setBeginTimeDes(date.getShortDate() + " (" + date.getTitle() + ") " + time.getTime());
                        curOrderInfo.setNearestTime(false);
                        ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
                        ar6_nearest_iv.setVisibility(View.GONE);
                        // A new time needs new pricing.
                        initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                    }

                    @Override
                    public void onChangeMasseur() {
                        // Changing masseur from the time dialog closes it and opens the masseur
                        // list.
                        if (timeDialog != null) {
                            timeDialog.dismiss();
                        }
                        if (isLogin(0)) {
                            GoUtils.GoProjectMasseurListActivity(activity, curOrderInfo, 1);
                        }
                    }
                });
    }

    /**
     * Coupon choice dialog for platform or masseur coupons. It works on deep copies, so taps do
     * not touch the real lists until OK copies the selection back by index.
     */
    public void initCouponView(List<CouponInfo> couponList, List<CouponInfo> couponExpiredList, int validCount, int invalidCount, boolean isPlatForm) {
        List<CouponInfo> tmpCouponList = new ArrayList<CouponInfo>(ListUtils.deepCopy2(couponList, CouponInfo.class));
        List<CouponInfo> tmpCouponExpiredList = new ArrayList<CouponInfo>(ListUtils.deepCopy2(couponExpiredList, CouponInfo.class));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_coupon_pop, null);
        TabLayout tabLayout = contentView.findViewById(R.id.vcp_data_tl);
        RecyclerView recyclerView = contentView.findViewById(R.id.vcp_list_rv);
        TextView noCouponTv = contentView.findViewById(R.id.coupons_nocoupon_tv);
        // Only masseur mode shows the no-coupon button; platform mode declines by confirming with
        // nothing selected.
        noCouponTv.setVisibility(isPlatForm ? View.GONE : View.VISIBLE);
        TextView ok = contentView.findViewById(R.id.vcp_ok_tv);
        DialogLayer popupWindow = AnyLayer.dialog(activity).contentView(contentView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        popupWindow.onClickToDismiss(R.id.vcp_close_iv).show();
        // Tab counts are the server's numbers, not the list sizes.
        TabLayout.Tab tab1 = tabLayout.newTab().setText("可用优惠券（" + validCount + "）");
        TabLayout.Tab tab2 = tabLayout.newTab().setText("不可用优惠券（" + invalidCount + "）");
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        // Switching tabs swaps between the copied valid and expired coupons and marks expired ones
        // lost, which the click handler checks before changing any selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isPlatForm) {
                    noCouponTv.setVisibility(View.GONE);
                    couponsPlantAdapter.setNewData(tab.getPosition() == 0 ? tmpCouponList : tmpCouponExpiredList);
                    couponsPlantAdapter.setLost(tab.getPosition() == 0 ? false : true);
                    couponsPlantAdapter.notifyDataSetChanged();
                    try {
                        View emptyView = couponsPlantAdapter.getEmptyView();
                        TextView tv = getView(R.id.list_empty_tv, emptyView);
                        tv.setText(tab.getPosition() == 0 ? "暂无可用优惠券" : "暂无不可用优惠券");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    noCouponTv.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                    couponsMasseurAdapter.setNewData(tab.getPosition() == 0 ? tmpCouponList : tmpCouponExpiredList);
                    couponsMasseurAdapter.setLost(tab.getPosition() == 0 ? false : true);
                    couponsMasseurAdapter.notifyDataSetChanged();
                    try {
                        View emptyView = couponsMasseurAdapter.getEmptyView();
                        TextView tv = getView(R.id.list_empty_tv, emptyView);
                        tv.setText(tab.getPosition() == 0 ? "暂无可用优惠券" : "暂无不可用优惠券");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        View couponEmptyView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        ImageView imageView = getView(R.id.list_empty_iv, couponEmptyView);
        imageView.setImageResource(R.drawable.coupon_select_empty);
        TextView tipTv = getView(R.id.list_empty_tv, couponEmptyView);
        tipTv.setText("暂无可用优惠券");
        // The adapter starts on the list of the tab selected at this point.
        if (isPlatForm) {
            couponsPlantAdapter = new CouponsPlantAdapter(tabLayout.getSelectedTabPosition() == 0 ? tmpCouponList : tmpCouponExpiredList, 1, false);
            couponsPlantAdapter.setLost(tabLayout.getSelectedTabPosition() == 0 ? false : true);
            recyclerView.setAdapter(couponsPlantAdapter);
            couponsPlantAdapter.notifyDataSetChanged();
            couponsPlantAdapter.setEmptyView(couponEmptyView);
        } else {
            couponsMasseurAdapter = new CouponsMasseurAdapter(tabLayout.getSelectedTabPosition() == 0 ? tmpCouponList : tmpCouponExpiredList, false, false);
            couponsMasseurAdapter.setLost(tabLayout.getSelectedTabPosition() == 0 ? false : true);
            recyclerView.setAdapter(couponsMasseurAdapter);
            couponsMasseurAdapter.notifyDataSetChanged();
            couponsMasseurAdapter.setEmptyView(couponEmptyView);
        }
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.icn_main_cl) {
                    // A platform tap flips the coupon and clears the rest, so it can be
                    // deselected; a masseur tap always selects exactly the tapped one.
                    if (!couponsPlantAdapter.isLost()) {
                        for (int i = 0; i < tmpCouponList.size(); i++) {
                            if (position == i) {
                                tmpCouponList.get(i).setSelect(!tmpCouponList.get(i).isSelect());
                            } else {
                                tmpCouponList.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.prci_main_ll) {
                    if (!couponsMasseurAdapter.isLost()) {
                        for (int i = 0; i < tmpCouponList.size(); i++) {
                            tmpCouponList.get(i).setSelect(false);
                        }
                        tmpCouponList.get(position).setSelect(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        noCouponTv.setOnClickListener(v -> noUseCoupon(isPlatForm, popupWindow));
        ok.setOnClickListener(v -> {
            // Confirming in platform mode with nothing selected behaves like the decline button.
            if (isPlatForm) {
                //是否选中了平台优惠券
                boolean isSelectPlat = false;
                for (int i = 0; i < tmpCouponList.size(); i++) {
                    if (tmpCouponList.get(i).isSelect()) {
                        isSelectPlat = true;
                    }
                }
                if (!isSelectPlat) {
                    noUseCoupon(isPlatForm, popupWindow);
                    return;
                }
            }
            for (int i = 0; i < tmpCouponList.size(); i++) {
                if (tmpCouponList.get(i).isSelect()) {
                    if (isPlatForm) {
                        curOrderInfo.setCoupon(tmpCouponList.get(i));
                    } else {
                        curOrderInfo.setMasseurCoupon(tmpCouponList.get(i));
                    }
                    // Copies back index for index, so the copies must keep the original order and
                    // size. In masseur mode with nothing selected the order's masseur coupon is
                    // left as it was.
                    couponList.get(i).setSelect(true);
                } else {
                    couponList.get(i).setSelect(false);
                }

            }

            // A valid platform coupon hides the member-day row; anything else brings it back.
            if (isPlatForm && curOrderInfo!=null && curOrderInfo.getCoupon()!=null && curOrderInfo.getCoupon().isValid()) {
                hideVipDiscount();
            } else {
                showVipDiscount();
            }

            // resetCoupons may then drop the combo and pick a default masseur coupon.
            resetCoupons(isPlatForm);
            refreshAfterDiscountSelection();
            popupWindow.dismiss();
        });

    }

    private void hideVipDiscount() {
        ar6_vip_discount_ll.setVisibility(View.GONE);
    }

    /**
     * Shows the row only with pricing and a non-zero member-day amount, printed without its sign.
     */
    private void showVipDiscount() {
        if (createOrderInfo != null) {
            float money = createOrderInfo.getVip_day_discount();
            if (Math.abs(ConvertUtil.getTwoPointFloat(money)) > 0) {
                ar6_vip_discount_ll.setVisibility(View.VISIBLE);
                ar6_vip_discount_tv.setText("-¥" + ConvertUtil.float2money(Math.abs(createOrderInfo.getVip_day_discount())));
            } else {
                hideVipDiscount();
            }
        } else {
            hideVipDiscount();
        }
    }

    /**
     * Same rule for the addition discount row.
     */
    private void showAddDiscount() {
        float total = Math.abs(ConvertUtil.getTwoPointFloat(calculateAdditionDiscount()));
        if (total > 0) {
            ar6_add_discount_ll.setVisibility(View.VISIBLE);
            ar6_add_discount_tv.setText("-" + "¥" + ConvertUtil.float2money(total));
        } else {
            hideAddDiscount();
        }
    }

    private void hideAddDiscount() {
        ar6_add_discount_ll.setVisibility(View.GONE);
    }

    /**
     * Declining a platform coupon brings back the member-day discount; declining a masseur coupon
     * leaves it as it is.
     */
    private void noUseCoupon(boolean isPlatformCoupon, DialogLayer layer) {
        if( isPlatformCoupon){
            //平台券
            clearPlatformCoupon();
            showVipDiscount();
        }else{
            //术师券
            clearMasseurCoupon();
        }
        refreshAfterDiscountSelection();
        layer.dismiss();
    }

    /**
     * Resets the masseur coupon choice, list flags and hint; needs createOrderInfo.
     */
    private void clearMasseurCoupon() {
        //术师券
        curOrderInfo.setMasseurCoupon(new CouponInfo());
        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
            for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
            }
            ar6_coupon_masseur_tv.setText("");
            ar6_coupon_masseur_tv.setHint("有可用优惠券");
        } else {
            ar6_coupon_masseur_tv.setText("");
            ar6_coupon_masseur_tv.setHint("无可用");
        }
    }

    /**
     * Resets the platform coupon choice, list flags and hint; needs createOrderInfo.
     */
    private void clearPlatformCoupon() {
        //平台券
        curOrderInfo.setCoupon(new CouponInfo());
        if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
            for (int i = 0; i < createOrderInfo.getCouponList().size(); i++) {
                createOrderInfo.getCouponList().get(i).setSelect(false);
            }
            ar6_coupon_platform_tv.setText("");
            ar6_coupon_platform_tv.setHint("有可用优惠券");
        } else {
            ar6_coupon_platform_tv.setText("");
            ar6_coupon_platform_tv.setHint("无可用");
        }
    }

    /**
     * Marks the slot matching the current begin time: the first space-separated part is matched
     * against getDate and the second against getTime. Then replaces workDateList and opens the
     * dialog.
     */
    @Override
    public void onGetMasseurWorkTimes(OrderInfo orderInfo, List<WorkDateInfo> workDateList, boolean israffic) {
        ar6_time_tv.setEnabled(true);
        if (!TextUtils.isEmpty(orderInfo.getBeginTime())) {
            String[] bTime = orderInfo.getBeginTime().split(" ");
            for (int i = 0; i < workDateList.size(); i++) {
                if (workDateList.get(i).getDate().equals(bTime[0])) {
                    workDateList.get(i).setSelected(true);
                    List<WorkTimeInfo> workTimeInfoList = workDateList.get(i).getWorkTimeList();
                    for (int j = 0; j < workTimeInfoList.size(); j++) {
                        workTimeInfoList.get(j).setSel(workTimeInfoList.get(j).getTime().equals(bTime[1]));
                    }
                } else {
                    workDateList.get(i).setSelected(false);
                }
            }
        }
        this.workDateList = workDateList;
        initSelectTimeView();
    }

    /**
     * Stores fresh pricing and resets the screen from it; the price methods read this object from
     * now on.
     */
    @Override
    public void onGetCreateOrderInfo6(CreateOrderInfo6 createOrderInfo, OrderInfo orderInfo) {
        this.createOrderInfo = createOrderInfo;
        // The server online price replaces the locally computed project price.
        ar6_project_price_tv.setText(ConvertUtil.float2money(createOrderInfo.getOnlinePrice()));
        // Rebuilt with nothing selected; resetPayType, reached through resetCreateOrderInfo, picks
        // the first channel when none is chosen. Channel 6 is added only when isShowOnDoor.
        paytypeList = new ArrayList<>();
        paytypeList.add(new PayTypeInfo(1, "微信支付", false));
        paytypeList.add(new PayTypeInfo(2, "支付宝支付", false));
        if (createOrderInfo.isShowOnDoor()) {
            paytypeList.add(new PayTypeInfo(6, "当面付", false));
        }
        payTypeAdapter.setNewData(paytypeList);
        payTypeAdapter.notifyDataSetChanged();
        // 如果是快速约单，使用接口返回的极速达时间
        if (curOrderInfo.isFastOrder()) {
            // Fast orders take their time from pricing.
            ar6_time_tips_tv.setVisibility(View.VISIBLE);
            ar6_time_tv.setText(createOrderInfo.getShowFastOrderTime());
            curOrderInfo.setBeginTime(createOrderInfo.getFastOrderTime());
            curOrderInfo.setBeginTimeDes(createOrderInfo.getShowFastOrderTime());

        } else if (curOrderInfo.isAddRecuperateOrder()) {
            //章鱼小费
            ar6_time_tips_tv.setVisibility(View.GONE);
            // isAddRecuperateOrder and add orders take the begin time and its text from pricing.
            ar6_time_tv.setText(createOrderInfo.getBeginTimeDes());
            curOrderInfo.setBeginTime(createOrderInfo.getBeginTime());
            curOrderInfo.setBeginTimeDes(createOrderInfo.getBeginTimeDes());
            ar6_combo_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else if (curOrderInfo.isAddOrder()) {
            ar6_time_tips_tv.setVisibility(View.GONE);
            ar6_time_tv.setText(createOrderInfo.getBeginTimeDes());
            curOrderInfo.setBeginTime(createOrderInfo.getBeginTime());
            curOrderInfo.setBeginTimeDes(createOrderInfo.getBeginTimeDes());
        } else {
            ar6_time_tips_tv.setVisibility(View.GONE);
        }

        // Only isAddRecuperateOrder orders keep a combo across repricing.
        if (!curOrderInfo.isAddRecuperateOrder()) {
            curOrderInfo.setComboOrderDetail(null);//非章鱼小费，一定清空套餐
        }

        resetCreateOrderInfo();

        //预约极速达，需要存五分钟的时间
        // 创建一个 CountDownTimer 对象，设置总时间为 5 分钟，间隔为 1 秒
        if (curOrderInfo.isFastOrder()) {
            if (fastOrderCountDownTimer != null) {
                fastOrderCountDownTimer.cancel();
            }
            isTimerCanceled = false;
            // Five minutes with one-second ticks; ticks only log.
            fastOrderCountDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                //继而在每隔 countDownInterval 时间回调至 onTick 方法 , 次数位 millisUntilFinished/countDownInterval次
                public void onTick(long millisUntilFinished) {
                    //onTick ,每隔1秒调用一次
                    if (isTimerCanceled) {
                        LogUtils.e("isTimerCanceled ");
                        return;
                    }
                    LogUtils.e("极速达刷新 剩余时间  " + TimeUtils.formatSecond(millisUntilFinished));
                }

                // 倒计时结束时调用onFinish 方法，重新获取下单信息
                public void onFinish() {
                    // 倒计时结束后的操作
                    try {
                        // Finishing requests pricing again, which comes back here and starts a
                        // fresh timer.
                        if (isTimerCanceled) {
                            return;
                        }
                        if (initOrderInfoPresenterCompl != null) {
                            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            };
            // 启动计时器
            fastOrderCountDownTimer.start();
        }

        // Add-on product section, shown only when pricing lists products.
        if (!ListUtils.isEmpty(createOrderInfo.getMallProductList())) {
            ar6_ssm_rl.setVisibility(View.VISIBLE);
            //今天是否已展示过加购引导
            String value = MyDb.select("db_cache_reservation_ssm_nav555");
            // The guide shows when the stored date is empty or differs from today.
            if (TextUtils.isEmpty(value) || !TimeUtils.getStringDateShort().equals(value)) {
                ar6_ssm_nav_ll.setVisibility(View.VISIBLE);
            } else {
                ar6_ssm_nav_ll.setVisibility(View.GONE);
            }

            List last2All = new ArrayList<>();
            // Example: five products show two plus the expand button; two or fewer show all
            // without it.
            if (createOrderInfo.getMallProductList().size() > 2) {
                ar6_ssm_all_tv.setVisibility(View.VISIBLE);
                last2All.addAll(createOrderInfo.getMallProductList().subList(0, 2));
            } else {
                last2All.addAll(createOrderInfo.getMallProductList());
                ar6_ssm_all_tv.setVisibility(View.GONE);
            }
            ssmAdapter.setNewData(last2All);
            ssmAdapter.notifyDataSetChanged();
            ar6_ssm_all_tv.setText("查看更多推荐");
            ar6_ssm_all_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);
            // The tag holds the expanded state; null means the first tap, which expands.
            ar6_ssm_all_tv.setOnClickListener(v -> {
                boolean isOpen = false;
                Object tag = ar6_ssm_all_tv.getTag();
                if (tag == null) {
                    ar6_ssm_all_tv.setTag(true);
                    isOpen = true;
                } else {
                    isOpen = !(boolean) tag;
                    ar6_ssm_all_tv.setTag(isOpen);
                }
                if (isOpen) {
                    ar6_ssm_all_tv.setText("点击收起");
                    ar6_ssm_all_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_gray, 0);
                    ssmAdapter.setNewData(createOrderInfo.getMallProductList());
                } else {
                    ar6_ssm_all_tv.setText("查看更多推荐");
                    ar6_ssm_all_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);
                    ssmAdapter.setNewData(last2All);
                }
                ssmAdapter.notifyDataSetChanged();
            });
            // Scrolling until the more button is fully visible hides the guide and stores the
            // date, the same as tapping it.
            ar6_scroll_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //“查看更多”完全可见时，隐藏引导并记录日期
                    if (ViewVisibleUtil.isViewFullyVisible(ar6_ssm_all_tv, ar6_scroll_nsv)) {
                        if (ar6_ssm_nav_ll.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        ar6_ssm_nav_ll.setVisibility(View.GONE);
                        LogUtils.e("nav已展示");
                        MyDb.insert("db_cache_reservation_ssm_nav555", TimeUtils.getStringDateShort());
                    }
                }
            });
        } else {
            ar6_ssm_rl.setVisibility(View.GONE);
            ar6_ssm_nav_ll.setVisibility(View.GONE);
        }


    }

    /**
     * Reapplies default discount choices for fresh pricing: coupons emptied, the first combo
     * applied when usable, otherwise a default coupon; then balance, recharge and traffic rows and
     * the totals. Needs createOrderInfo for the coupon clears at the top.
     */
    public void resetCreateOrderInfo() {
        curOrderInfo.setOrderComboInfo(null);
        clearMasseurCoupon();
        clearPlatformCoupon();

        //先确定优惠券，再会获取可用于抵扣的卡和券，进行展示
        if (createOrderInfo == null) {
            return;
        }

        ar6_combo_tv.setEnabled(true);
        // A combo list whose first entry has no projects counts as no usable combo.
        if (ListUtils.isEmpty(createOrderInfo.getComboList()) || ListUtils.isEmpty(createOrderInfo.getComboList().get(0).getProjectList())) {
            ar6_combo_tv.setText("");
            ar6_combo_tv.setHint("无可用");
            // The row stays tappable when expired combos exist, so they can still be viewed.
            if (ListUtils.isEmpty(createOrderInfo.getComboExpList())) {
                ar6_combo_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                ar6_combo_tv.setEnabled(false);
            } else {//有过期券
                ar6_combo_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
                ar6_combo_tv.setEnabled(true);
            }
            // With no usable combo, recommended combos are listed; with neither and no expired
            // ones the combo section is hidden.
            if (!ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                ar6_combo_recommend_list_ll.setVisibility(View.VISIBLE);
                reservationComboAdapter.setNewData(createOrderInfo.getComboRecommendList());
                reservationComboAdapter.notifyDataSetChanged();
            } else {//无可用、无推荐 隐藏
                ar6_combo_recommend_list_ll.setVisibility(View.GONE);
                if (ListUtils.isEmpty(createOrderInfo.getComboExpList())) {
                    ar6_combo_ll.setVisibility(View.GONE);//无过期
                    ar6_combo_tips_tv.setVisibility(View.GONE);
                }
            }
        } else {
            //默认选择第一个套餐
            ComboOrderDetail bestCoupon = createOrderInfo.getComboList().get(0);
            // The first combo is applied by default and its projects deselected.
            applyComboTotal(bestCoupon);

            createOrderInfo.getComboList().get(0).setSelect(true);
            for (ProjectInfo selectionItem : createOrderInfo.getComboList().get(0).getProjectList()) {
                selectionItem.setSelect(false);
            }

            curOrderInfo.setComboOrderDetail(bestCoupon);
            ar6_combo_tv.setText("- ¥" + ConvertUtil.float2money(bestCoupon.getOnlinePrice()));
            ar6_combo_recommend_list_ll.setVisibility(View.GONE);

            if (bestCoupon.getDifferencePrice() > 0) {
                ar6_coupon_update_ll.setVisibility(View.VISIBLE);
                ar6_coupon_update_tv.setText("¥" + ConvertUtil.float2money(bestCoupon.getDifferencePrice()));
            } else {
                ar6_coupon_update_ll.setVisibility(View.GONE);
            }

            hideVipDiscount();
        }

        // Without a valid combo, the member-day discount wins over the platform coupon, so only
        // the first masseur coupon is preselected; otherwise the first platform coupon is, or
        // failing that the first masseur coupon. With a combo, coupons and member-day stay off.
        if (curOrderInfo.getComboOrderDetail() == null || !curOrderInfo.getComboOrderDetail().isValid()) {
            float vip_discount = ConvertUtil.getTwoPointFloat(createOrderInfo.getVip_day_discount());
            if (Math.abs(vip_discount) > 0) {
                showVipDiscount();
                if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                    for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                        createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                    }
                    createOrderInfo.getMasseurCouponList().get(0).setSelect(true);
                    curOrderInfo.setMasseurCoupon(createOrderInfo.getMasseurCouponList().get(0));
                    ar6_coupon_masseur_tv.setText(createOrderInfo.getMasseurCouponList().get(0).getTitle());
                }
            } else {
                hideVipDiscount();
                //默认选中第一张优惠券
                if (!ListUtils.isEmpty(createOrderInfo.getCouponList())) {
                    for (int i = 0; i < createOrderInfo.getCouponList().size(); i++) {
                        createOrderInfo.getCouponList().get(i).setSelect(false);
                    }
                    createOrderInfo.getCouponList().get(0).setSelect(true);
                    curOrderInfo.setCoupon(createOrderInfo.getCouponList().get(0));
                    ar6_coupon_platform_tv.setText(createOrderInfo.getCouponList().get(0).getTitle());
                } else if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                    for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                        createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                    }
                    createOrderInfo.getMasseurCouponList().get(0).setSelect(true);
                    curOrderInfo.setMasseurCoupon(createOrderInfo.getMasseurCouponList().get(0));
                    ar6_coupon_masseur_tv.setText(createOrderInfo.getMasseurCouponList().get(0).getTitle());
                }
            }
        } else {
            //选择了套餐，清空优惠券信息
            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
            hideVipDiscount();
        }

        //优惠券之外的其他优惠
        resetCoupons(true);
        // Shows the whole account balance, not the usable part.
        ar6_balance_tv.setText("余额（¥" + ConvertUtil.float2money(createOrderInfo.getBalance()) + "）");
        ar6_balance_ll.setVisibility(View.VISIBLE);

        if (ListUtils.isEmpty(createOrderInfo.getRechargeList())) {
            ar6_recharge_ll.setVisibility(View.GONE);
        } else {
            ar6_recharge_ll.setVisibility(View.VISIBLE);
            // Adapter and its click listener are created once; later pricing only swaps the data.
            if (rechargeAdapter == null) {
                rechargeAdapter = new ReservationRechargeAdapter(createOrderInfo.getRechargeList());
                ar6_recharge_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ar6_recharge_rv.setAdapter(rechargeAdapter);

                ar6_recharge_rv.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                        RechargeInfo info = (RechargeInfo) adapter.getItem(position);
                        collectPointV6("V_Balance_page", "order_confirm");
                        collectPointV6("C_Order_confirm_detail_charge", curOrderInfo.getOrderProject().getProjectId());
                        collectPointV6("C_Order_confirm_detail_chargeid", curOrderInfo.getOrderProject().getProjectId(),info.getrId());
                        // The event_recharge_success subscriber below requests pricing again.
                        GoUtils.GoRechargeActivity(activity, info.getrId(), "-10086");
                    }
                });
            } else {
                rechargeAdapter.setNewData(createOrderInfo.getRechargeList());
            }
            rechargeAdapter.notifyDataSetChanged();
        }
        //交通费显示
        if (createOrderInfo != null && createOrderInfo.getTrafficPrice() > 0) {

            // Traffic fee row with its description link.
            ar6_traffic_ll.setVisibility(View.VISIBLE);
            ar6_traffic_price_tv.setText("¥" + ConvertUtil.float2money(createOrderInfo.getTrafficPrice()));
            ar6_traffic_tips_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoPublicWebDesActivity(activity, "22", "交通费说明");
                }
            });

            if (!TextUtils.isEmpty(createOrderInfo.getTrafficPriceDesc())) {
                ar6_traffic_des_ll.setVisibility(View.VISIBLE);
                ar6_traffic_des_tv.setText(createOrderInfo.getTrafficPriceDesc());
            } else {
                ar6_traffic_des_ll.setVisibility(View.VISIBLE);
            }
        } else {
            ar6_traffic_ll.setVisibility(View.GONE);
            ar6_traffic_des_ll.setVisibility(View.GONE);
        }
        // Activity orders hide every discount row before the totals are computed.
        resetActiveOrder();//看是否有活动优惠，并更新总价数
        //刷新优惠后总结
        refreshAfterDiscountSelection();
    }

    /**
     * Changes the combo in place: onlinePrice becomes getTotalDeductionPrice and differencePrice
     * the sum of each project's difference times discountNumber. Example: projects 20 ×1 and 15 ×2
     * give 50.
     */
    private void applyComboTotal(ComboOrderDetail comboOrderDetail) {
        if (comboOrderDetail == null) {
            return;
        }
        float comboOtherDifferencePrice = 0;
        if (ListUtils.isEmpty(comboOrderDetail.getProjectList())) {
            //不需要算
        } else {
            for (ProjectInfo projectInfo : comboOrderDetail.getProjectList()) {
                if (projectInfo != null) {
                    comboOtherDifferencePrice += projectInfo.getDifferencePrice() * projectInfo.getDiscountNumber();
                    projectInfo.setSelect(false);
                }
            }
        }
        comboOrderDetail.setOnlinePrice(comboOrderDetail.getTotalDeductionPrice());
        comboOrderDetail.setDifferencePrice(comboOtherDifferencePrice);
        comboOrderDetail.setRecuperatePlanProId("");
    }

    /**
     * Activity orders get no combo, coupons or member-day discount.
     */
    private void resetActiveOrder() {
        if (curOrderInfo.isActiveOrder()) {
            ar6_combo_ll.setVisibility(View.GONE);
            ar6_combo_tips_tv.setVisibility(View.GONE);
            ar6_combo_top_v.setVisibility(View.GONE);
            ar6_combo_recommend_list_ll.setVisibility(View.GONE);
            ar6_coupon_update_ll.setVisibility(View.GONE);
            ar6_coupon_platform_ll.setVisibility(View.GONE);
            ar6_coupon_masseur_ll.setVisibility(View.GONE);
            ar6_vip_discount_ll.setVisibility(View.GONE);
            curOrderInfo.setComboOrderDetail(null);
            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
        }
    }

    /**
     * Applies the exclusion rules after a coupon change; curIsPlatCoupon tells whether the
     * platform coupon was just changed.
     */
    public void resetCoupons(boolean curIsPlatCoupon) {
        if (curOrderInfo.isActiveOrder()) {
            resetActiveOrder();
        } else if (curOrderInfo.isAddRecuperateOrder()) {
            ar6_coupon_platform_ll.setVisibility(View.GONE);
            ar6_coupon_masseur_ll.setVisibility(View.GONE);
            curOrderInfo.setCoupon(new CouponInfo());
            curOrderInfo.setMasseurCoupon(new CouponInfo());
        } else {
            // A valid coupon deselects every combo and recommendation and drops the order's combo.
            if (curOrderInfo.getCoupon().isValid() || curOrderInfo.getMasseurCoupon().isValid()) {
                //有券 才需要重置
                //如果有套餐  就强制为未选择状态
                if (!ListUtils.isEmpty(createOrderInfo.getComboList())) {
                    for (int i = 0; i < createOrderInfo.getComboList().size(); i++) {
                        createOrderInfo.getComboList().get(i).setSelect(false);
                        if (!ListUtils.isEmpty(createOrderInfo.getComboList().get(i).getProjectList())) {
                            for (int j = 0; j < createOrderInfo.getComboList().get(i).getProjectList().size(); j++) {
                                createOrderInfo.getComboList().get(i).getProjectList().get(j).setSelect(false);
                            }
                        }
                    }
                    ar6_combo_tv.setText("");
                    ar6_combo_tv.setHint("有可用套餐");
                    ar6_coupon_update_ll.setVisibility(View.GONE);
                }
                if (!ListUtils.isEmpty(createOrderInfo.getComboRecommendList())) {
                    for (int i = 0; i < createOrderInfo.getComboRecommendList().size(); i++) {
                        createOrderInfo.getComboRecommendList().get(i).setSelect(false);
                    }
                    if (reservationComboAdapter != null) {
                        reservationComboAdapter.notifyDataSetChanged();
                    }
                    ar6_combo_tv.setText("");
                    ar6_combo_tv.setHint("无可用");
                    ar6_coupon_update_ll.setVisibility(View.GONE);
                }
                curOrderInfo.setComboOrderDetail(null);
            }
            //默认选中第一张调理师券
            if (createOrderInfo != null && curOrderInfo.getCoupon().isValid()) {
                // Platform coupon just set: if its value is below getNo_select_price, the first
                // masseur coupon is added; otherwise the masseur coupon is cleared. Example:
                // coupon 30 against 100 adds the masseur coupon.
                ar6_coupon_platform_tv.setText(curOrderInfo.getCoupon().getTitle());
                if (curIsPlatCoupon) {
                    //当前是选择平台券  更新
                    if (ConvertUtil.getTwoPointFloat(curOrderInfo.getCoupon().getValue()) < ConvertUtil.getTwoPointFloat(createOrderInfo.getNo_select_price())) {
                        //保证优惠券道理上不能大于总价，否则就不自动选
                        //小于给 默认选中
                        if (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                            //重置状态
                            for (int i = 0; i < createOrderInfo.getMasseurCouponList().size(); i++) {
                                createOrderInfo.getMasseurCouponList().get(i).setSelect(false);
                            }
                            curOrderInfo.setMasseurCoupon(createOrderInfo.getMasseurCouponList().get(0));
                            createOrderInfo.getMasseurCouponList().get(0).setSelect(true);
                            ar6_coupon_masseur_tv.setText(curOrderInfo.getMasseurCoupon().getTitle());
                        }
                    } else {
                        clearMasseurCoupon();
                    }
                }
            } else {
                //平台券默认值为0 视为没有
                clearPlatformCoupon();
            }
            // The masseur row shows while valid masseur coupons exist.
            if (createOrderInfo != null && !ListUtils.isEmpty(createOrderInfo.getMasseurCouponList())) {
                ar6_coupon_masseur_ll.setVisibility(View.VISIBLE);
                if (curOrderInfo.getMasseurCoupon().isValid()) {
                    ar6_coupon_masseur_tv.setText(curOrderInfo.getMasseurCoupon().getTitle());
                } else {
                    clearMasseurCoupon();
                }
            } else if (createOrderInfo != null && (!ListUtils.isEmpty(createOrderInfo.getMasseurCouponList()) || !ListUtils.isEmpty(createOrderInfo.getMasseurCouponExpList()))) {
                // Reached when only expired masseur coupons exist.
                ar6_coupon_masseur_ll.setVisibility(View.VISIBLE);
                clearMasseurCoupon();
            } else {
                ar6_coupon_masseur_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the toggle on whenever some balance is usable and disables it otherwise, so each call
     * overrides a manual off choice; then recomputes the pay type.
     */
    private void setCanUseBalance() {
        float canUseBalance = calcUseAbleBalance();
        if (canUseBalance > 0.0001) {
            ar6_balance_can_use_tv.setText("可使用¥" + ConvertUtil.float2money(canUseBalance));
            ar6_balance_use_iv.setSelected(true);
            ar6_balance_use_iv.setEnabled(true);
            ar6_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
        } else {
            // The label tells nothing due apart from no usable balance.
            if (waitForPayPrice() <= 0.0001) {
                ar6_balance_can_use_tv.setText("无需支付");
            } else {
                ar6_balance_can_use_tv.setText("无可用余额");
            }
            ar6_balance_use_iv.setSelected(false);
            ar6_balance_use_iv.setEnabled(false);
            ar6_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
        }
        resetPayType();

    }

    /**
     * Usable balance, capped by the amount balance may pay; also shows the note under balance when
     * a bought combo limits it to the traffic fee.
     */
    private float calcUseAbleBalance() {
        if (createOrderInfo == null) {
            return 0;
        }
        // A negative balance counts as none.
        if (createOrderInfo.getBalance() < 0) {
            LogUtils.e("余额 为0 ");
            return 0;
        }
        float can_use_project_price;
        if (isBuyCombo()) {
            // A cash combo lets balance cover the whole amount due; any other bought combo only
            // the traffic fee.
            if (curOrderInfo.getComboOrderDetail().isCash()) {
                can_use_project_price = waitForPayPrice();
                ar6_balance_tips_tv.setVisibility(View.GONE);
            } else {
                //余额只可抵扣交通费
                ar6_balance_tips_tv.setVisibility(View.VISIBLE);
                can_use_project_price = 0;
                can_use_project_price += createOrderInfo.getTrafficPrice();
            }
        } else {
            ar6_balance_tips_tv.setVisibility(View.GONE);
            can_use_project_price = ConvertUtil.getTwoPointFloat(waitForPayPrice());
        }
        // ConvertUtil.calculateUsableBalance applies cashRate and the result is then capped.
        // Example: if it gives 80 against 120 due, 80 is returned; if it gives 200, 120 is.
        float canUseBalance = ConvertUtil.calculateUsableBalance(createOrderInfo.getBalance(), can_use_project_price, createOrderInfo.getCashRate());
        LogUtils.d("calcUseAbleBalance canUseBalance " + canUseBalance);
        float projectPrice = ConvertUtil.getTwoPointFloat(can_use_project_price);
        LogUtils.d("calcUseAbleBalance projectPrice getTwoPointFloat " + projectPrice);
        if (projectPrice < 0) {
            LogUtils.e("projectPrice < 0.0001  返回0");
            return 0;
        }
        if (ConvertUtil.getTwoPointFloat(canUseBalance) < ConvertUtil.getTwoPointFloat(projectPrice)) {
            return ConvertUtil.getTwoPointFloat(canUseBalance);
        }
        return ConvertUtil.getTwoPointFloat(projectPrice);
    }

    /**
     * Applies and stores the returned address and tells the home and service screens to refresh,
     * whatever the result code.
     */
    @Override
    public void onCheckDistanceResult6(int code, AddressInfo addressInfo) {
        dealAddress(addressInfo);
        AddressDb.setFirstPageAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
        //地址改了  通知首页和服务页刷新
        postEvent("event_update_first_page_list6");
        postEvent("event_update_service6");
        switch (code) {
            case 0:
                //在范围内 调用预约最近时间
                if (curOrderInfo != null && curOrderInfo.getAddress() != null && curOrderInfo.getAddress().isFullAddress() && curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid() && curOrderInfo.getOrderProject().isValid()) {
                    // A visible nearest icon or an empty time means nearest-time mode, so the
                    // nearest slot is requested; a chosen time is just repriced.
                    if (ar6_nearest_iv.getVisibility() == View.VISIBLE || TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
                        //马上到达
                        masseurNearestTimePresenterCompl.getMasseurNearestTime(curOrderInfo);
                    } else {
                        //自选时间 不是马上 重新 init三条值
                        initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);//拉取优惠券套餐
                    }
                }
                break;
            case 1:
                // Out of range: a dialog after 500 ms; masseur reservations lose the address,
                // other orders the masseur.
                new Handler().postDelayed(() -> showAlertDialog("该调理师不在服务范围内，请更换调理师或地址", "知道了", null, false, new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        if (isMasseurReservation()) {
                            clearAddress();
                            clearTime("请补充完整地址后查看");
                        } else {
                            clearMasseur("");
                            clearTime("请选择服务时间");
                        }
                    }

                    @Override
                    public void doCancel(View v) {
                    }
                }), 500);
                break;
            case 2:
                // The chosen time is no longer valid, so it is cleared.
                new Handler().postDelayed(() -> showAlertDialog("您预约的时间已失效，请重新选择时间", "知道了", null, false, new OnMyDialogClickListener() {
                    @Override
                    public void doOK(View v) {
                        clearTime("请选择服务时间");
                    }

                    @Override
                    public void doCancel(View v) {
                    }
                }), 500);
                break;
        }
    }

    @Override
    public void onGetAttentionList(List<DataInfo> attentionList) {
        initAttention(attentionList);
    }

    @Override
    public void onGetMasseurNearestView(int code, int currentMinute, String masseurBeginTime, String masseurBeginTimeDes) {
        // Success takes the nearest slot, marks it with the icon and requests pricing; failure
        // clears the time.
        if (code == 0) {
            ar6_time_tips_tv.setVisibility(View.GONE);
            ar6_time_tv.setText(masseurBeginTimeDes);
            ar6_time_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_small, 0);
            ar6_nearest_iv.setVisibility(View.VISIBLE);
            curOrderInfo.setBeginTime(masseurBeginTime);
            curOrderInfo.setBeginTimeDes(masseurBeginTimeDes);
            curOrderInfo.setNearestTime(true);
            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);//重置底部总价
        } else {
            showToast("该调理师最近7天已约满");
            clearTime("请选择服务时间");
        }
    }

    /**
     * Opens the paying screen for the order number and finishes this one; the order state is read
     * there.
     */
    private void getOrderState(String orderNo) {
        GoUtils.GoOrderPayingActivity(activity, orderNo, 1);
        activity.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("Reservation6Activity onNewIntent ");
        if (intent == null) {
            LogUtils.e("Reservation6Activity onNewIntent == null  ");
            return;
        }
        String action = intent.getAction();
        Uri uri = intent.getData();
        String scheme;
        String host;
        // A view intent with the scheme and host checked here sends the order in payBundleInfo to
        // the paying screen.
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            scheme = uri.getScheme();
            host = uri.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && "yishengdaojia".equals(scheme) && "reservation".equals(host)) {
                //支付成功
                String orderNo = payBundleInfo.getOrderNo();
                getOrderState(orderNo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onGetOrderPayData6(FinalPayInfo6 finalPayInfo6, OrderInfo orderInfo2, String money, String restMoney, BankCardInfo bankCardInfo) {
        if (isFinishing() || isDestroyed()) {
            closeCreateOrderProgress();
            return;
        }
        // With the order progress dialog open, payment continues only inside its success callback,
        // after a fresh finishing check.
        if (createOrderSubmitting && createOrderProgressDialog != null) {
            createOrderProgressDialog.success(() -> {
                closeCreateOrderProgress();
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                continueOrderPayment(finalPayInfo6, orderInfo2, money, restMoney, bankCardInfo);
            });
            return;
        }
        continueOrderPayment(finalPayInfo6, orderInfo2, money, restMoney, bankCardInfo);
    }

    @Override
    public void onGetBankCardList(List<BankCardInfo> bankCardList) {
        // Stores the presenter list as the screen's card list.
        this.bankCardList = bankCardList;
        if (ListUtils.isEmpty(bankCardList)) {
            ar6_pay_add_bankcard_tv.setVisibility(View.VISIBLE);
            ar6_pay_bankcard_list_rv.setVisibility(View.GONE);
        } else {
            ar6_pay_bankcard_list_rv.setVisibility(View.VISIBLE);
            ar6_pay_add_bankcard_tv.setVisibility(View.GONE);

            // With something due, a card just added is selected; with nothing due every card is
            // marked unusable.
            if (ConvertUtil.getTwoPointFloat(waitForPayPrice()) > 0.0001) {
                // 新添加的银行卡自动选中
                if (!TextUtils.isEmpty(addedBankCardId)) {
                    // If the id is not in the list nothing is selected.
                    int position = -1;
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


            // The adapter exists only when initBankCardList ran.
            if (bankCardAdapter != null) {
                bankCardAdapter.setNewData(bankCardList);
                bankCardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets up the card list with a footer that also opens the add-card dialog.
     */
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

                // Re-enables submit before the usability check.
                ar6_submit_tv.setEnabled(true);

                // 如果当前银行卡不可选，直接返回
                if (!((BankCardInfo) adapter.getItem(position)).isUseAble())
                    return;

                resetBankCardListClick(position);
            }
        });
    }

    /**
     * Selects the card at clickPosition, sets PAY_TYPE_BANK and deselects every channel row; the
     * balance handling mirrors the channel click.
     */
    private void resetBankCardListClick(int clickPosition) {
        // 直接选中要刷新支付类型
        curOrderInfo.setPayType(OrderInfo.PAY_TYPE_BANK);
        int position = clickPosition;

        // Without pricing only the selection changes.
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

        // No balance: the toggle is forced off and nothing is mixed.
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

            // The balance covers the amount: the toggle goes off and the card pays alone.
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

                // Balance short: the mix flag follows the toggle.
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
            // The total is recomputed only in the balance branch.
            resetBottomPrice();
        }
    }

    private void showAddBankCardDialog() {

        // Cleared first so only a card added in this dialog is selected automatically.
        addedBankCardId = "";

        AlertDialogUtils.showAddBankCardDialog((BaseActivity) activity, new AlertDialogUtils.OnAddBankCardListener() {
            @Override
            public void onAddBankCard(String bankCardId) {
                addedBankCardId = bankCardId;
                // The refetch comes back in onGetBankCardList.
                bankCardPresenterCompl.getBankCardList();
            }
        });
    }

    /**
     * Reprices after a recharge only when address, masseur, project and time are all set.
     */
    @Subscriber(tag = "event_recharge_success")
    private void onRechargePaySuccess(String unReadMsg) {
        LogUtils.e("充值余额成功  回到确认订单页");

        if (curOrderInfo != null && curOrderInfo.getAddress() != null && curOrderInfo.getAddress().isFullAddress()
                && curOrderInfo.getOrderMasseur() != null && curOrderInfo.getOrderMasseur().isValid()
                && curOrderInfo.getOrderProject().isValid() && !TextUtils.isEmpty(curOrderInfo.getBeginTime())) {
            LogUtils.e("条件满足, 刷新接口");
            initOrderInfoPresenterCompl.createOrderInfo6(curOrderInfo);
        }
    }

    @Subscriber(tag = "event_wechat_pay_order_finish")
    private void onWxPayFinish(PayBundleInfo payBundleInfo) {

        // Kept so onResume and the other return paths can find the order.
        this.payBundleInfo = payBundleInfo;

        LogUtils.e("微信支付回来 " + payBundleInfo.isSuccess());

        // Failure shows the close dialog with argument 1.
        if (payBundleInfo.isSuccess()) {  // 只有付款成功回来才去查询
            getOrderState(payBundleInfo.getOrderNo());  //去获取订单最后状态
        } else {
            AlertDialogUtils.dealWithCloseDialog(activity, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress before super.onDestroy, then stops the timer; the flag covers
        // callbacks already queued.
        closeCreateOrderProgress();
        super.onDestroy();

        isTimerCanceled = true;
        if (fastOrderCountDownTimer != null)
            fastOrderCountDownTimer.cancel();
    }

    /**
     * Routes pay data by getPayType. The parameter curOrderInfo shadows the field:
     * this.curOrderInfo is the screen's order, the bare name the presenter's copy. The two String
     * arguments arrive from onGetOrderPayData6 as money and restMoney.
     */
    private void continueOrderPayment(FinalPayInfo6 finalPayInfo6
            , OrderInfo curOrderInfo, String curPayTypeName, String onlinePayMoney
            , BankCardInfo selBankCard) {
        com.blankj.utilcode.util.LogUtils.e("onGetOrderPayData6 FinalPayInfo6 " + finalPayInfo6.toString());

        AddressInfo longestAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));

        // 与首页地址不同时更新首页地址并通知刷新
        if (!curOrderInfo.getOrderId().equals(longestAddressInfo.getId())) {
            // 更新为最新输入的地址
            AddressDb.setFirstPageAddress(curOrderInfo.getAddress(), AccountInfo.getInstance().getUid(activity));
            // Both branches store the order's address as the first-page address; only this one
            // also posts the refresh events.
            postEvent("event_update_first_page_list6");
            postEvent("event_update_service6");
        } else {
            AddressDb.setFirstPageAddress(curOrderInfo.getAddress(), AccountInfo.getInstance().getUid(activity));
        }


        // Stores the new order id and number, then builds payBundleInfo, whose event tag matches
        // onWxPayFinish, so later return paths can find the order.
        this.curOrderInfo.setOrderId(finalPayInfo6.getOrderId());
        this.curOrderInfo.setOrderNo(finalPayInfo6.getOrderNo());

        // 根据支付方式拉起支付
        this.payBundleInfo = new PayBundleInfo(finalPayInfo6.getOrderId()
                , finalPayInfo6.getOrderNo(), this.curOrderInfo.getCreateType() == OrderInfo.CREATE_TYPE_MASSEUR ? 2 : 1
                , "event_wechat_pay_order_finish"
                , this.curOrderInfo.getSourceType());

        switch (finalPayInfo6.getPayType()) {
            case 1:
                // Mixed payments are counted with code 7 instead of the channel code.
                if (this.curOrderInfo.isMixUp()) {
                    // 支付统计
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "7");
                } else {
                    collectPointV6("C_Order_pay", this.curOrderInfo.getOrderNo(), "1");
                }

                // Under PayUtils.isXsPay() the WeChat SDK is used only when isXsWxPay; otherwise a
                // web pay page opens and this screen finishes.
                if (PayUtils.isXsPay()) {
                    if (finalPayInfo6.isXsWxPay()) {
                        // The bundle is passed as JSON with spaces removed.
                        finalPayInfo6.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                        ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
                        startWxpay(finalPayInfo6.getWeixin());
                    } else {
                        GoUtils.GoXsPayWebViewActivity(activity, finalPayInfo6.getOrderNo(), 1, this.curOrderInfo.isMixUp(), "GoOrderList", 1);
                        activity.finish();
                    }
                } else if (PayUtils.isZjPay()) {
                    // The WeChat flow started here reports back through onResume, which checks the
                    // order.
                    PayUtils.startZjWxPay(activity, finalPayInfo6.getZjWxPay());
                } else {
                    finalPayInfo6.getWeixin().setOrderJson(JSON.toJSONString(payBundleInfo).replace(" ", ""));
                    ToastUtils.show(activity, R.string.pay_preparing_wechat, Toast.LENGTH_LONG);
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
                    // Results come back through this callback; status "9000" leads to the paying
                    // screen, anything else shows the memo and the close dialog.
                    PayUtils.startZjAliPay(activity, finalPayInfo6.getAliPayInfo(), new ZhifubaoCallback() {
                        @Override
                        public void onResult(PayResult payResult) {
                            LogUtils.e("中金支付宝返回值 onResult " + payResult.toString());
                            if (payResult.getResultStatus().equals("9000")) {
                                getOrderState(payBundleInfo.getOrderNo());  //去获取订单最后状态
                            } else {
                                showToast(payResult.getMemo());
                                AlertDialogUtils.dealWithCloseDialog(activity, 1);
                            }
                        }
                    });
                } else {
                    // This Alipay route needs a non-empty pay string.
                    if (TextUtils.isEmpty(finalPayInfo6.getAliPayInfo())) {
                        showToast("支付信息有误,请联系客服人员");
                        return;
                    }
                    startZfbPay(finalPayInfo6.getAliPayInfo());
                }
                break;
            case 3:
                // Types 3, 4, 6, 22 and any unknown type need no outside app and go straight to
                // the paying screen.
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

                // The first result opens the dialog with the last selected card; an empty
                // NcountOrderId shows the error first and opens the dialog on OK with its flag
                // true.
                if (bankCardPayDialog == null) {
                    BankCardInfo bankCardInfo = null;
                    for (int i = 0; i < bankCardList.size(); i++) {
                        if (bankCardList.get(i).isSel()) {
                            bankCardInfo = bankCardList.get(i);
                        }
                    }

                    if (bankCardInfo == null) {
                        showToast("银行卡信息错误,请重新选择银行卡");
                        return;
                    } else {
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
                    // With the dialog already open, a result from a new SMS request resets the
                    // countdown on error or restarts it, and the static bankCardPayInfo is updated
                    // for the open dialog.
                    if (TextUtils.isEmpty(finalPayInfo6.getBankCardPayInfo().getNcountOrderId())) {
                        showAlertDialog("支付遇到问题"
                                , finalPayInfo6.getBankCardPayInfo().getErrorMsg()
                                , "返回修改", null, null);
                        resetPayDialogCountDown();
                    } else {
                        if (payDialogCountTimer != null)
                            payDialogCountTimer.start();
                    }

                    AlertDialogUtils.bankCardPayInfo = finalPayInfo6.getBankCardPayInfo();
                }

                break;
            default:
                getOrderState(finalPayInfo6.getOrderNo());
                break;
        }
    }

    /**
     * Stops the countdown and restores the SMS button, if the dialog handed one over.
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

    /**
     * The dialog hands over its SMS button so resetPayDialogCountDown can restore it.
     */
    @Override
    public void getSmsCodeTextView(TextView smsCodeTextView) {
        this.vbcpd_get_code_tv = smsCodeTextView;
    }

    @Override
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        this.payDialogCountTimer = countTimer;
    }

    /**
     * Asking for an SMS code resubmits the order through doSubmitClick; the fresh bank pay info
     * returns in continueOrderPayment.
     */
    @Override
    public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String phoneNum, String smsVerifyCode, String requestNo) {
        doSubmitClick();
    }

    @Override
    public void onClosePayDialog() {

    }

    /**
     * Opens the paying screen for the order number set by continueOrderPayment and finishes.
     */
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
