package com.minezo.yonghu.core.project;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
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
import com.minezo.yonghu.core.project.adapter.ReservationRechargeAdapter;
import com.minezo.yonghu.core.project.adapter.ReservationSsmAdapter;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.view.SmartHintTextView;
import com.minezo.yonghu.view.orderprogress.OrderProgressDialog;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Order confirmation and payment screen that acts as the view for several presenters and also
 * handles the bank-card payment dialog. The superclass reads super.mZFHandler and pauseCloseMad,
 * so onCreate must set both.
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
    RelativeLayout ar6_ssm_rl;
    TextView ar6_ssm_all_tv;
    ImageView ar6_ssm_icon_iv;
    RecyclerView ar6_ssm_list_rv;
    LinearLayout ar6_ssm_nav_ll;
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
    TextView ar6_project_price_tv;
    SmartHintTextView ar6_masseur_name_tv;
    LinearLayout ar6_masseur_main_ll;
    LinearLayout ar6_time_main_ll;
    SmartHintTextView ar6_time_tv;
    ImageView ar6_nearest_iv;
    TextView ar6_time_tips_tv;
    LinearLayout ar6_traffic_ll;
    LinearLayout ar6_balance_ll;
    TextView ar6_traffic_tips_tv;
    SmartHintTextView ar6_traffic_price_tv;
    LinearLayout ar6_traffic_des_ll;
    TextView ar6_traffic_des_tv;
    TextView ar6_combo_tv;
    LinearLayout ar6_combo_ll;
    TextView ar6_combo_tips_tv;
    LinearLayout ar6_combo_recommend_list_ll;
    LinearLayout ar6_coupon_update_ll;
    TextView ar6_coupon_update_tv;
    View ar6_combo_top_v;
    TextView ar6_combo_list_tips_tv;
    RecyclerView ar6_combo_recycler_rv;
    LinearLayout ar6_coupon_platform_ll;
    TextView ar6_coupon_platform_tv;
    LinearLayout ar6_coupon_masseur_ll;
    TextView ar6_coupon_masseur_tv;
    LinearLayout ar6_vip_discount_ll;
    TextView ar6_vip_discount_tv;
    TextView ar6_vip_label_tv;
    LinearLayout ar6_add_discount_ll;
    TextView ar6_add_label_tv;
    TextView ar6_add_discount_tv;
    LinearLayout ar6_coupon_hg_ll;
    TextView ar6_coupon_hg_tv;
    LinearLayout ar6_coupon_lj_ll;
    TextView ar6_coupon_lj_tv;
    LinearLayout ar6_coupon_jd_ll;
    TextView ar6_coupon_jd_tv;
    TextView ar6_balance_tv;
    TextView ar6_balance_can_use_tv;
    ImageView ar6_balance_use_iv;
    TextView ar6_balance_tips_tv;
    LinearLayout ar6_recharge_ll;
    TextView vbcpd_get_code_tv;

    CreateOrderApiPresenterCompl orderApiPresenterCompl;
    private ReservationRechargeAdapter rechargeAdapter;
    private OrderProgressDialog createOrderProgressDialog;
    private boolean createOrderSubmitting;
    private List<WorkDateInfo> workDateList = new ArrayList<>();
    private CreateOrderInfo6 createOrderInfo = null;
    private CouponsPlantAdapter couponsPlantAdapter;
    private CouponsMasseurAdapter couponsMasseurAdapter;

    DialogLayer bankCardPayDialog;
    BankCardPresenterCompl bankCardPresenterCompl;
    BankCardAdapter bankCardAdapter;
    CheckDistancePresenterCompl checkDistancePresenterCompl;
    OrderInfo curOrderInfo;
    CountDownTimer fastOrderCountDownTimer;
    InitOrderInfoPresenterCompl initOrderInfoPresenterCompl;
    ProjectPresenterCompl mProjectDetailPresenterCompl;
    MasseurNearestTimePresenterCompl masseurNearestTimePresenterCompl;
    OrderAttentionPresenterCompl orderAttentionPresenterCompl;
    PayBundleInfo payBundleInfo;
    CountTimer payDialogCountTimer;
    OrderPayTypeAdapter payTypeAdapter;
    MasseurWorkTimePresenterCompl presenterCompl;
    ReservationComboAdapter reservationComboAdapter;
    ReservationSsmAdapter ssmAdapter;
    DialogLayer timeDialog;

    // 支付宝支付结果回调后查询订单状态
    private final Handler mZFHandler = new Handler() {
        // Only message code 10001 is handled, and it is the one that carries the Alipay result
        // map. The result status is only logged, and the order state is then queried from the
        // server by order number rather than trusted from the callback.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 10001) {
                LogUtils.e("zfb",
                        "支付宝回来 resultStatus: "
                        + new AlipayResult((Map) message.obj).getResultStatus());
                // payBundleInfo must already be set before an Alipay result arrives. If it is
                // still null here, this line throws.
                getOrderState(payBundleInfo.getOrderNo());
            }
        }
    };
    List<DataInfo> detailList = new ArrayList<>();
    List<PayTypeInfo> paytypeList = new ArrayList<>();
    private boolean isTimerCanceled = false;
    String addedBankCardId = "";
    private List<BankCardInfo> bankCardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation6);
        // Views must be bound before click listeners are attached and before initViews runs,
        // because initViews uses the bound fields.
        __bindViews();
        __bindClicks();
        initViews();
        // This is reset on every create so that a leftover value from the superclass does not
        // carry into this screen.
        pauseCloseMad = false;
        // This hands the local handler to the base pay activity, so Alipay results posted there
        // arrive in handleMessage above. If this line is removed, those results are dropped
        // without any error.
        super.mZFHandler = mZFHandler;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 支付未成功返回时再查询一次订单状态
        if (payBundleInfo != null && !payBundleInfo.isSuccess() && !TextUtils.isEmpty(curOrderInfo.getOrderId()) && !TextUtils.isEmpty(curOrderInfo.getOrderNo()) && curOrderInfo.getPayType() == 1) {
            com.blankj.utilcode.util.LogUtils.e("Reservation6Activity onResume 支付取消 走这里");
            getOrderState(payBundleInfo.getOrderNo());
        }

        // This check has the same preconditions as the one above, but it applies to pay type 2
        // only when PayUtils.isZjPay() is true. If both conditions could match the same order,
        // getOrderState would be called twice in one resume.
        if (payBundleInfo != null
                && !payBundleInfo.isSuccess()
                && !TextUtils.isEmpty(curOrderInfo.getOrderId())
                && !TextUtils.isEmpty(curOrderInfo.getOrderNo())
                && curOrderInfo.getPayType() == 2 && PayUtils.isZjPay()) {
            LogUtils.e("中金支付 没支付回来 onResume");
            getOrderState(payBundleInfo.getOrderNo());
        }
    }

    /**
     * A single onClick in this class dispatches on view id for all of these, so any id added here
     * must also be handled there. findViewById returns null for an id missing from the layout,
     * which would throw here.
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
        // The listener is set on the RecyclerView container itself, so item taps are handled by
        // its adapter and not by this listener.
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
     * Field names match their layout ids one to one. Every id looked up here must exist in
     * activity_reservation6, or the field stays null and fails later when it is used.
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
        // This row is made visible as soon as the views are bound, before any order data is
        // loaded. It is not stored in a field.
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

}
