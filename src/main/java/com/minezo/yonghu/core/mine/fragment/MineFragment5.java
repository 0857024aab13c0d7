/*
 * Builds and drives the signed-in user's "mine" screen: a profile header, balance counters, a
 * membership card, a tool grid, a banner, recommended projects and a floating ad icon. The
 * fragment is the view for several presenters. It creates them in init and onActivityCreated,
 * starts loads from refreshMine, and fills widgets in the callbacks those presenters invoke. Taps
 * that need a signed-in user go through isLogin with a numeric code. The same codes reappear in
 * onActivityResult, where a RESULT_OK repeats the same navigation. A scanned device QR code is
 * parsed, checked by an auth presenter, and routed in onGetUserAuth to a device, shop or store
 * screen.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.MineNavAdapter;
import com.minezo.yonghu.core.Home.adapter.RecommendProjectAdapter;
import com.minezo.yonghu.core.aj.presenter.AjCheckAuthCompl;
import com.minezo.yonghu.core.aj.view.IAjCheckAuthView;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.presenter.AdPresenterCompl;
import com.minezo.yonghu.core.base.view.IAdView;
import com.minezo.yonghu.core.base.view.IPublicView;
import com.minezo.yonghu.core.common.presenter.CommonWebViewPresenterCompl;
import com.minezo.yonghu.core.common.view.ICommonWebviewView;
import com.minezo.yonghu.core.mine.adapter.GetVipBenefitAdapter;
import com.minezo.yonghu.core.mine.presenter.MinePresenterCompl;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IMainView;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.core.order.presenter.ProjectPresenterCompl;
import com.minezo.yonghu.core.order.view.IProjectView;
import com.minezo.yonghu.core.project.presenter.HgProjectPresenterCompl;
import com.minezo.yonghu.core.project.view.IHgProjectView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.MineNavInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.UpdateInfo;
import com.minezo.yonghu.model.UserVipInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.HgAlertDialogUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.minezo.yonghu.view.RecyclerLayout.manager.ExStaggeredGridLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.floats.FloatLayer;

/**
 * Implements every callback interface its presenters report to. Several callbacks (update, share,
 * project detail, new alert) are left empty because this screen has nothing to show for them.
 */
public class MineFragment5 extends BaseMVPFragment implements IUserDataView, IPublicView, ICommonWebviewView, IProjectView, IMainView, IAdView, IAjCheckAuthView, View.OnClickListener, IHgProjectView {

    /**
     * Root view inflated in onCreateView and returned to the framework; the widget fields below
     * are all looked up from it in __bindViews.
     */
    private View view;
    RecyclerView mtvNavRv;
    ConstraintLayout mtMainCl;
    TextView mtTitleTv;
    CircleImageView muvHeaderIv;   //头像
    CircleImageView mtHeadIv; //标题头像
    TextView muvMobileTv; //昵称
    ImageView mtSettingIv;
    ImageView mtQrIv;
    ImageView mtMsgIv;
    ImageView mtMsgNumIv;  //消息红点
    TextView mdvMoneyTv; //账户余额
    TextView mdvCouponTv; //现金券
    TextView mdvYsdTv;  //积分
    TextView mdvWalletTv; //钱包余额
    LinearLayout mineTopLl;  //顶部区域
    LinearLayout mdv_wallet_ll;  //钱包
    NestedScrollView mineScrollNsv;
    SmartRefreshLayout mine_refresh_srl;
    Banner mineBannerB; //轮播图
    RecyclerView prvTuijianRv;
    LinearLayout prvTuijianLl;
    LinearLayout mdvCouponLl;

    RecommendProjectAdapter recommendProjectAdapter;
    MineNavAdapter mineNavAdapter;
    MinePresenterCompl minePresenterCompl;
    UserDataPresenterCompl userDataPresenterCompl;
    ProjectPresenterCompl projectPresenterCompl;
    AdPresenterCompl adPresenterCompl;
    CommonWebViewPresenterCompl webViewPresenterCompl;
    HgProjectPresenterCompl presenterCompl;
    /**
     * Last profile delivered to onLoadUserData. The header tap needs it to open the user info
     * screen, and the wallet tap reads its wallet status, so both do nothing until a load has
     * succeeded.
     */
    CustomerInfo curCustomerInfo;

    /*
    会员卡相关
     */
    RelativeLayout mvvRootRl;
    ConstraintLayout mvvCardCl;
    TextView mvvTipTv;
    TextView mvvTitleTv;
    TextView mvvSubtitleTv;
    TextView mvvDescTv;
    LinearLayout mvv_benefit_ll;
    ConstraintLayout mvvCornerCl;
    ImageView mvvCornerBgIv;
    TextView mvvCornerTitleTv;
    TextView mvvCornerSubtitleTv;
    ImageView mvvLevelIv;   //等级icon
    RecyclerView mvvBenefitRv;  //权益图片列表
    GetVipBenefitAdapter mvvBenefitAdapter;

    /**
     * Sub-tab requested through newInstance; -1 means none. 401 and 402 are the only values
     * onViewCreated acts on.
     */
    int subTab = -1;


    /**
     * Stores the index in the arguments Bundle so it survives fragment re-creation, and
     * onViewCreated reads it back under the same "subTabIndex" key.
     */
    public static MineFragment5 newInstance(int subTabIndex) {
        MineFragment5 fragment = new MineFragment5();
        Bundle bundle = new Bundle();
        bundle.putInt("subTabIndex", subTabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root element are not resolved
        // against a container. Binding views, then clicks, then init is the required order,
        // because init configures the widgets that __bindViews fills in.
        view = inflater.inflate(R.layout.mine_center5_layout, null);
        __bindViews(view);
        __bindClicks(view);
        init();
        return view;
    }


    /**
     * Reads the sub-tab after the view exists and may jump straight to another activity. Because
     * arguments persist, the jump runs again every time this fragment's view is created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a key actually present in the arguments overrides the -1 default, so a missing key
        // leaves no jump.
        if (getArguments().containsKey("subTabIndex")) {
            subTab = getArguments().getInt("subTabIndex", -1);
        }
        LogUtils.e("MineFragment5 subTabIndex " + subTab);
        // The isAdded check keeps the jump from firing when the fragment is no longer attached to
        // its activity. For example, 401 opens the recharge screen and 402 opens the cash account
        // screen.
        if (isAdded() && subTab != -1) {
            if (subTab == 401) {  //跳转充值界面
                GoUtils.GoRechargeActivity(activity);
            } else if (subTab == 402) { //跳转到现金账户
                GoUtils.GoMyAccountActivity(activity);
            }
        }
    }


    /**
     * Every view registered here routes to this fragment's onClick, which tells them apart by view
     * id; a new clickable view must be added both here and in that switch.
     */
    private void __bindClicks(View view) {
        view.findViewById(R.id.muv_header_iv).setOnClickListener(this);
        view.findViewById(R.id.muv_mobile_tv).setOnClickListener(this);
        view.findViewById(R.id.mdv_recharge_ll).setOnClickListener(this);
        view.findViewById(R.id.mdv_coupon_ll).setOnClickListener(this);
        view.findViewById(R.id.mdv_ysd_ll).setOnClickListener(this);
        view.findViewById(R.id.mdv_wallet_ll).setOnClickListener(this);
        view.findViewById(R.id.mt_head_iv).setOnClickListener(this);
        view.findViewById(R.id.mt_setting_iv).setOnClickListener(this);
        view.findViewById(R.id.mt_qr_iv).setOnClickListener(this);
        view.findViewById(R.id.mt_msg_iv).setOnClickListener(this);

    }

    /**
     * The ids must exist in mine_center5_layout; a missing id leaves its field null, and most
     * later uses would then throw.
     */
    private void __bindViews(View view) {
        mtvNavRv = view.findViewById(R.id.mtv_navi_rv);
        muvHeaderIv = view.findViewById(R.id.muv_header_iv);
        muvMobileTv = view.findViewById(R.id.muv_mobile_tv);
        mdvCouponLl = view.findViewById(R.id.mdv_coupon_ll);
        mdvMoneyTv = view.findViewById(R.id.mdv_money_tv);
        mdvCouponTv = view.findViewById(R.id.mdv_coupon_tv);
        mdvYsdTv = view.findViewById(R.id.mdv_ysd_tv);
        mdvWalletTv = view.findViewById(R.id.mdv_wallet_tv);
        mineBannerB = view.findViewById(R.id.mine_banner_b);
        prvTuijianRv = view.findViewById(R.id.prv_tuijian_rv);
        mtTitleTv = view.findViewById(R.id.mt_title_tv);
        mtHeadIv = view.findViewById(R.id.mt_head_iv);
        mtSettingIv = view.findViewById(R.id.mt_setting_iv);
        mtQrIv = view.findViewById(R.id.mt_qr_iv);
        mtMsgIv = view.findViewById(R.id.mt_msg_iv);
        mtMsgNumIv = view.findViewById(R.id.mt_msg_num_iv);
        mtMainCl = view.findViewById(R.id.mt_main_cl);
        prvTuijianLl = view.findViewById(R.id.prv_tuijian_ll);
        mineTopLl = view.findViewById(R.id.mine_top_ll);
        mineScrollNsv = view.findViewById(R.id.mine_scroll_nsv);

        mdv_wallet_ll = view.findViewById(R.id.mdv_wallet_ll);
        mine_refresh_srl = view.findViewById(R.id.mine_refresh_srl);


        mvvRootRl = view.findViewById(R.id.mvv_root_rl);
        mvvCardCl = view.findViewById(R.id.mvv_card_cl);
        mvvTipTv = view.findViewById(R.id.mvv_tip_tv);
        mvvTitleTv = view.findViewById(R.id.mvv_title_tv);
        mvvSubtitleTv = view.findViewById(R.id.mvv_subtitle_tv);
        mvvDescTv = view.findViewById(R.id.mvv_desc_tv);
        mvvCornerCl = view.findViewById(R.id.mvv_corner_cl);
        mvvCornerBgIv = view.findViewById(R.id.mvv_corner_bg_iv);
        mvvCornerTitleTv = view.findViewById(R.id.mvv_corner_title_tv);
        mvvCornerSubtitleTv = view.findViewById(R.id.mvv_corner_subtitle_tv);
        mvvLevelIv = view.findViewById(R.id.mvv_level_iv);
        mvvBenefitRv = view.findViewById(R.id.mvv_benefit_rv);

        mvv_benefit_ll = view.findViewById(R.id.mvv_benefit_ll);


    }


    /**
     * Creates the user, project, mine and ad presenters before any load can start, so refreshMine
     * (triggered from onResume) finds them non-null. It also wires scrolling, the recommend grid,
     * the tool grid and pull-to-refresh.
     */
    private void init() {
        userDataPresenterCompl = new UserDataPresenterCompl(this);
        projectPresenterCompl = new ProjectPresenterCompl(this);
        minePresenterCompl = new MinePresenterCompl(this);
        adPresenterCompl = new AdPresenterCompl(this);

        // The title bar starts fully transparent; the scroll listener below fades it in as the
        // page scrolls.
        mtMainCl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));

        mineScrollNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll range over which the title bar fades. Values below 0 or above 1020 return
                // early, so the last applied colors stay in place.
                int maxScroll = 1020;
                if (scrollY < 0 || scrollY > maxScroll) return;
                // The small header avatar appears once scrollY / 4 exceeds 200. With integer
                // division, that first happens at scrollY 804 (804 / 4 = 201), and the avatar
                // hides again below that.
                int y = scrollY / 4;
                if (y > 200) {
                    mtHeadIv.setVisibility(View.VISIBLE);
                } else {
                    mtHeadIv.setVisibility(View.GONE);
                }
                //颜色渐变
                float fraction = scrollY / (float) maxScroll;
                //argb颜色过度
                ArgbEvaluator evaluator = new ArgbEvaluator();
                int startColor = Color.parseColor("#00ffffff");
                int endColor = Color.parseColor("#ffffffff");
                // Linear ARGB blend by fraction = scrollY / 1020. For example, scrollY 510 gives
                // 0.5, a half-opaque white bar, while the title text moves the same way from
                // transparent to opaque dark grey.
                int bgColor = (int) evaluator.evaluate(fraction, startColor, endColor);
                mtMainCl.setBackgroundColor(bgColor);

                //颜色过度
                int startColorTitle = Color.parseColor("#00323232");
                int endColorTitle = Color.parseColor("#ff323232");
                int titleColor = (int) evaluator.evaluate(fraction, startColorTitle, endColorTitle);
                mtTitleTv.setTextColor(titleColor);
            }
        });


        // Nested scrolling is off so the inner list does not scroll by itself and the outer
        // NestedScrollView carries the whole page.
        prvTuijianRv.setNestedScrollingEnabled(false);
        //错位的格子布局管理器
        prvTuijianRv.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Kept when already present so a re-created view reuses the adapter;
        // onGetRecommendProjectList also creates it lazily for the same reason.
        if (recommendProjectAdapter == null)
            recommendProjectAdapter = new RecommendProjectAdapter(null);
        prvTuijianRv.setAdapter(recommendProjectAdapter);
        // Child clicks are told apart by view id: the item body opens the project detail, the buy
        // button starts the purchase flow.
        prvTuijianRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // checkDoubleClick short-circuits rapid repeat taps so one tap opens only one
                // screen.
                if (checkDoubleClick()) return;
                ProjectInfo info = (ProjectInfo) adapter.getItem(position);
                if (view.getId() == R.id.fppi_main_ll) {
                    collectPointV6("V_Project_detail", "8", info.getProjectId());

                    collectPointV6("C_User_center_Recommend", "1", info.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, info);
                } else if (view.getId() == R.id.fppi_buy_tv) {
                    collectPointV6("C_User_center_Recommend", "2", info.getProjectId());
                    // The purchase flow starts only for a signed-in user. The project presenter is
                    // created on first use and reused after that, and its result returns in
                    // onGetHgProjectList.
                    if (isLogin(0)) {
                        if (presenterCompl == null) presenterCompl = new HgProjectPresenterCompl(MineFragment5.this);
                        presenterCompl.getHgProjectList(info, "");
                    }
                }
            }
        });

        initNav(); //内部设置了GridLayoutManager

        // Pull-down refresh only; load-more is disabled because the page has no paging.
        mine_refresh_srl.setEnableRefresh(true);
        mine_refresh_srl.setEnableLoadMore(false);
        mine_refresh_srl.setOnRefreshListener(refreshLayout -> {
            // The spinner is stopped after a fixed 2000 ms whether or not the reloads have
            // finished. The null check covers a view torn down in the meantime.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (mine_refresh_srl != null)
                    mine_refresh_srl.finishRefresh();
            }, 2000);
            refreshMine("");
        });
    }


    //个人中心的"工具列表"，列表数据，内部设置了GridLayoutManager
    private void initNav() {
        // Starts empty; setNavList, called at the end of every fillUserData, supplies the items.
        mineNavAdapter = new MineNavAdapter(null);
        // Four columns, so the ten fixed tools fill three rows (4, 4, 2), and the optional device
        // and merchant items extend the last row.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        mtvNavRv.setLayoutManager(manager);
        mtvNavRv.setAdapter(mineNavAdapter);
        mineNavAdapter.notifyDataSetChanged();
        mtvNavRv.setTag(false);
        // Dispatches on the item's type constant rather than its position, because setNavList
        // inserts optional items in the middle of the list and shifts the positions.
        mtvNavRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineNavInfo info = (MineNavInfo) adapter.getItem(position);
                switch (info.getType()) {
                    case MineNavInfo.MINE_NAV_SALER:  //商家管理
                        // Opens the merchant page only when signed in and the account has a
                        // non-empty merchant URL; an empty URL makes the tap do nothing.
                        if (isLogin(5141) && !TextUtils.isEmpty(AccountInfo.getInstance().getSalerUrl()))
                            GoUtils.GoPubWebViewActivity(activity, AccountInfo.getInstance().getSalerUrl(), null, true);
                        break;
                    case MineNavInfo.MINE_NAV_AJY:  //艾灸仪
                        // goAjHome chooses between shop and store by merchant type.
                        if (isLogin(5140)) goAjHome();
                        break;
                    case MineNavInfo.MINE_NAV_COMPANY:   //企业预约
                        collectPointV6("C_User_center_action", "2");
                        if (isLogin(5133))
                            GoUtils.GoPublicWebDesActivity(activity, "51", "企业预约");
                        break;
                    case MineNavInfo.MINE_NAV_COLLECT:   //我的收藏
                        collectPointV6("C_User_center_action", "9");
                        if (isLogin(5132))
                            GoUtils.GoMyCollectActivity(activity);
                        break;
                    case MineNavInfo.MINE_NAV_ADDRESS:  //服务地址
                        collectPointV6("C_User_center_action", "3");
                        if (isLogin(5123))
                            GoUtils.GoAddressListActivity(activity);
                        break;
                    case MineNavInfo.MINE_NAV_HEALTHY:  //健康档案
                        collectPointV6("C_User_center_action", "10");
                        if (isLogin(5131))
                            GoUtils.GoPublicWebDesActivity(activity, "52", "健康档案");
                        break;
                    case MineNavInfo.MINE_NAV_SERVICE:  //客户服务
                        collectPointV6("C_User_center_action", "4");
                        if (isLogin(5130))
                            GoUtils.GoPublicWebDesActivity(activity, "53", "客服");
                        break;
                    case MineNavInfo.MINE_NAV_HISTORY:  //浏览历史
                        collectPointV6("C_User_center_action", "1");
                        if (isLogin(5129))
                            GoUtils.GoHistoryListActivity(activity);
                        break;
                    case MineNavInfo.MINE_NAV_SIGN:  //签到领券
                        collectPointV6("V_Sign", "mine");
                        collectPointV6("C_User_center_action", "7");
                        if (isLogin(5134))
                            GoUtils.GoPublicWebDesActivity(activity, "50", "签到领券");
                        break;
                    // The invite item is the only tool opened without a sign-in check.
                    case MineNavInfo.MINE_NAV_INVITE:  //邀请有礼
                        collectPointV6("C_User_center_action", "6");
                        GoUtils.GoPublicWebDesActivity(activity, "55");
                        break;
                    case MineNavInfo.MINE_NAV_GIFT_CARD:  //礼品卡
                        collectPointV6("C_User_center_action", "5");
                        if (isLogin(5142))
                            GoUtils.GoPublicWebDesActivity(activity, "57");
                        break;
                    case MineNavInfo.MINE_NAV_STORE:  //店铺卡
                        collectPointV6("C_User_center_action", "8");
                        // Like the merchant item, the shop card needs both sign-in and a non-empty
                        // URL from the account.
                        if (isLogin(5139) && !TextUtils.isEmpty(AccountInfo.getInstance().getShop_card_url()))
                            GoUtils.GoPubWebViewActivity(activity, AccountInfo.getInstance().getShop_card_url());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Merchant type 1 opens the shop home with the account's shop id. Types 2 and 3 open the store
     * home with the store id plus the parent shop id. Any other type does nothing.
     */
    private void goAjHome() {
        if (AccountInfo.getInstance().getMerchantType() == 1) {
            AjShopInfo info = new AjShopInfo();
            info.setId(AccountInfo.getInstance().getMerShopId());
            GoUtils.GoAjShopHomeActivity(activity, info);
        } else if (AccountInfo.getInstance().getMerchantType() == 2 || AccountInfo.getInstance().getMerchantType() == 3) {
            AjStoreInfo info = new AjStoreInfo();
            info.setId(AccountInfo.getInstance().getMerStoreId());
            GoUtils.GoAJStoreHomeActivity(activity, info, AccountInfo.getInstance().getMerShopId());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reloads on every resume so balances and membership reflect changes made on screens opened
     * from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshMine("");
    }

    /**
     * Fragments switched by show/hide do not get onResume, so becoming visible again triggers the
     * same reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshMine("");
    }

    /**
     * Also subscribed on the event bus under tag "event_update_mine6", so other screens can force
     * a refresh; the String argument exists only to satisfy the subscriber signature and is
     * ignored.
     */
    @Subscriber(tag = "event_update_mine6")
    private void refreshMine(String unuse) {
        // The profile request goes out only when signed in. The cached account is drawn right
        // away, so the header shows something before onLoadUserData replaces it.
        if (AccountInfo.getInstance().isLogin(activity)) userDataPresenterCompl.loadData();
        fillUserData(AccountInfo.getInstance());
        // Recommended projects load whether or not the user is signed in; the result arrives in
        // onGetRecommendProjectList.
        projectPresenterCompl.getRecommendProject("-1", "1", "", "");
        // Uses the first-page address stored for the current user id. The ad alert needs a usable
        // city, so it is skipped when the address fails isAvailableAddress.
        AddressInfo address = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        if (CommonUtils.isAvailableAddress(address)) {
            if (adPresenterCompl != null) adPresenterCompl.getAdAlert("2", address.getCityId(), address.getCityName());
        }
        // The banner request is posted 50 ms later and receives the address even when it is null
        // or unusable; the result arrives in onGetBannerList.
        new Handler().postDelayed(() -> {
            minePresenterCompl.getBannerList(address, "2");
        }, 50);

    }

    /**
     * Draws either the signed-in header and counters or the signed-out placeholders, then rebuilds
     * the tool grid from the account's merchant flags. It returns early if the header views are
     * not bound yet, which happens when the event bus calls in before onCreateView.
     */
    public void fillUserData(CustomerInfo customerInfo) {
        if (muvHeaderIv == null || mtHeadIv == null || muvMobileTv == null) return;
        boolean merchant = false;
        // Both a non-null profile and a signed-in account are required; a null profile, as onError
        // passes for tag 4031, falls to the signed-out branch.
        if (customerInfo != null && AccountInfo.getInstance().isLogin(activity)) {
            ImageUtils.showImage(activity, customerInfo.getFaceUrl(), muvHeaderIv, R.drawable.mine_header_big);
            ImageUtils.showImage(activity, customerInfo.getFaceUrl(), mtHeadIv, R.drawable.mine_header_big);
            // An empty or blank user name falls back to a masked mobile number, taken from the
            // profile first and then from the account.
            String userName = customerInfo.getUserName().trim();
            if (TextUtils.isEmpty(userName.trim())) {
                String mobile;
                if (!TextUtils.isEmpty(customerInfo.getMobile()))
                    mobile = customerInfo.getMobile();
                else mobile = AccountInfo.getInstance().getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    try {
                        // Keeps the first three and the last digits, for example 13812345678
                        // becomes 138****5678. A number shorter than 7 characters throws inside
                        // substring, which is caught, and the name then stays empty.
                        userName = mobile.substring(0, 3) + "****" + mobile.substring(7);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            muvMobileTv.setText(userName);
            mineTopLl.setBackground(CommonUtils.getDrawable(R.drawable.mine_top_bg));
            muvHeaderIv.setBorderColor(CommonUtils.getColor(R.color.white));
            mtHeadIv.setBorderColor(CommonUtils.getColor(R.color.white));

            mdvCouponTv.setText("" + customerInfo.getCouponNum());
            mdvMoneyTv.setText(ConvertUtil.float2money(customerInfo.getBalance()));
            mdvCouponTv.setText("" + customerInfo.getCouponNum());
            mdvYsdTv.setText(customerInfo.getIntegralNum());
            mdvWalletTv.setText(ConvertUtil.float2money(customerInfo.getWallet_balance()));
            // The red dot shows only when the unread count is above zero; INVISIBLE keeps its
            // space in the layout.
            if (customerInfo.getMessageNum() > 0)
                mtMsgNumIv.setVisibility(View.VISIBLE);
            else mtMsgNumIv.setVisibility(View.INVISIBLE);

            //已登录
            setUserVip(customerInfo.getVipInfo());


        } else {
            // Signed-out state: default avatars, a sign-in prompt, "--" in every counter, and the
            // membership card hidden.
            muvHeaderIv.setBorderColor(CommonUtils.getColor(R.color.white));
            mtHeadIv.setBorderColor(CommonUtils.getColor(R.color.white));
            mineTopLl.setBackground(CommonUtils.getDrawable(R.drawable.mine_top_bg));
            muvHeaderIv.setImageResource(R.drawable.mine_header_big);
            mtHeadIv.setImageResource(R.drawable.mine_header_big);
            muvMobileTv.setText("登录/注册 >");
            mdvMoneyTv.setText("--");
            mdvCouponTv.setText("--");
            mdvYsdTv.setText("--");
            mdvWalletTv.setText("--");
            mtMsgIv.setImageResource(R.drawable.mine_top_msg_normal);
            mtMsgNumIv.setVisibility(View.INVISIBLE);
            mvvRootRl.setVisibility(View.GONE);
        }

        //商家标志显示
        setNavList(AccountInfo.getInstance().getMerSalerType() != 0, AccountInfo.getInstance().getMerchantType() != 0);

    }

    /**
     * A valid membership shows the card, whose background comes from the level id and whose
     * content depends on identityStatus. A null or invalid membership hides the whole card.
     */
    private void setUserVip(UserVipInfo vipInfo) {

        if (vipInfo != null && vipInfo.isValid()) {
            mvvRootRl.setVisibility(View.VISIBLE);
            mvvCardCl.setBackgroundResource(getVipCardBg(vipInfo.getId()));

            //跳转会员中心的 Listener
            View.OnClickListener vipClickListener = view -> {
                GoUtils.GoPublicWebDesActivity(activity, "60", "会员");
            };

            if (!ListUtils.isEmpty(vipInfo.getPerksList())) {
                mvv_benefit_ll.setVisibility(View.VISIBLE);
                // The perks adapter and its horizontal layout manager are created once. Later
                // calls only swap the data, so the item-touch listener is not added twice.
                if (mvvBenefitAdapter == null) {
                    mvvBenefitAdapter = new GetVipBenefitAdapter(R.layout.item_get_vip_benefit_mine, vipInfo.getPerksList());
                    mvvBenefitRv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                    mvvBenefitRv.setAdapter(mvvBenefitAdapter);
                    mvvBenefitRv.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            vipClickListener.onClick(view);
                        }
                    });
                } else {
                    mvvBenefitAdapter.setNewData(vipInfo.getPerksList());
                }
                mvvBenefitAdapter.notifyDataSetChanged();
            } else {
                mvv_benefit_ll.setVisibility(View.GONE);
            }

            //卡片跳转
            mvvRootRl.setOnClickListener(vipClickListener);
            // The card, the perks row and the perks list all lead to the same membership page.
            mvv_benefit_ll.setOnClickListener(vipClickListener);
            mvvBenefitRv.setOnClickListener(vipClickListener);

            mvvTitleTv.setText(vipInfo.getLevelName());
            // Counts perks from the same list the adapter shows, for example 3 perks yields the
            // text "查看3项权益".
            mvvCornerSubtitleTv.setText("查看" + vipInfo.getPerksList().size() + "项权益");

            String identityStatus = vipInfo.getIdentityStatus();
            // Status "2" shows the expiry date, days accompanied, total saved and the level icon,
            // and hides the tip and corner badge.
            if ("2".equals(identityStatus)) {
                mvvTipTv.setVisibility(View.GONE);
                mvvDescTv.setVisibility(View.VISIBLE);
                mvvCornerCl.setVisibility(View.GONE);
                //显示等级icon
                mvvLevelIv.setVisibility(View.VISIBLE);

                mvvSubtitleTv.setText("有效期至" + vipInfo.getExpiredDate());

                //会员已陪伴xx天，累计节省¥xx.xx元
                mvvDescTv.setText("会员已陪伴" + vipInfo.getAccompanyDays() + "天，累计节省¥" + vipInfo.getSaveDiscounts() + "元");
                if (!TextUtils.isEmpty(vipInfo.getLevelIcon()))
                    ImageUtils.showImage(activity, vipInfo.getLevelIcon(), mvvLevelIv);

            } else if ("1".equals(identityStatus)) {
                // Status "1" shows the tip, a collection deadline and a green "领取会员" corner badge,
                // and hides the description and the level icon.
                mvvTipTv.setVisibility(View.VISIBLE);
                mvvDescTv.setVisibility(View.GONE);
                mvvCornerCl.setVisibility(View.VISIBLE);
                mvvLevelIv.setVisibility(View.GONE);

                mvvTipTv.setText("待领取，限时免费放送（仅受邀用户参与）");
                //重磅权益更新，请在xxx前领取

                mvvSubtitleTv.setText("重磅权益更新，请在" + vipInfo.getCollectExpiredDate() + "前领取");
                mvvCornerBgIv.setImageResource(R.drawable.vip_corner_green);
                mvvCornerTitleTv.setText("领取会员");

            } else {
                // Any other status, null included, shows the locked variant with its own corner
                // image and "解锁会员" badge.
                mvvTipTv.setVisibility(View.VISIBLE);
                mvvDescTv.setVisibility(View.GONE);
                mvvCornerCl.setVisibility(View.VISIBLE);
                mvvLevelIv.setVisibility(View.GONE);

                mvvTipTv.setText("待解锁，充值或购买套餐获得升级机会");
                mvvSubtitleTv.setText("重磅权益更新");
                mvvCornerBgIv.setImageResource(R.drawable.vip_corner_born);
                mvvCornerTitleTv.setText("解锁会员");
            }


        } else {
            mvvRootRl.setVisibility(View.GONE);
        }

    }

    /**
     * Level id "1" uses the default card shape and "2" the blue one. Anything else, null included,
     * gets the orange one.
     */
    private int getVipCardBg(String id) {
        if ("1".equals(id)) {
            return R.drawable.shape_mine_vip_card_bg;
        } else if ("2".equals(id)) {
            return R.drawable.shape_mine_vip_card_bg_blue;
        } else {
            return R.drawable.shape_mine_vip_card_bg_orange;

        }
    }

    /**
     * A non-empty list rebuilds the banner with a new image adapter on each call; an empty or null
     * list hides the banner.
     */
    private void setDiscounts(List<HomeDataInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            mineBannerB.setVisibility(View.VISIBLE);
            // Images are stretched with FIT_XY. Auto-loop is on only when there is more than one
            // image, so a single image stays still.
            mineBannerB.addBannerLifecycleObserver(this)
                    .setAdapter(new BannerImageAdapter<HomeDataInfo>(list) {
                        @Override
                        public void onBindView(BannerImageHolder holder, HomeDataInfo item, int pos, int size) {
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(holder.itemView).load(item.getImgUrl()).into(holder.imageView);
                        }
                    })
                    .addPageTransformer(new ScaleInTransformer())
                    .setOrientation(Banner.HORIZONTAL).isAutoLoop(list.size() > 1).addBannerLifecycleObserver(this)
                    .setIndicator(new RectangleIndicator(activity))
                    .setIndicatorSelectedColorRes(R.color.color_banner_select)
                    .setIndicatorNormalColorRes(R.color.color_banner_normal)
                    .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                    .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
            // Repeats the auto-loop rule after the builder chain so the banner keeps it after the
            // rest of the configuration.
            mineBannerB.isAutoLoop(list.size() > 1);
            mineBannerB.isInfiniteLoop();
            // A tap logs the banner id for analytics, then lets the item dispatch its own
            // navigation with source code 2.
            mineBannerB.setOnBannerListener((data, position) -> {
                HomeDataInfo data1 = (HomeDataInfo) data;
                Bundle extras = new Bundle();
                extras.putParcelable("HomeDataInfo", data1);
                collectPointV6("C_User_center_Banner", data1.getId());
                data1.dealWithDispatch(activity, 2);
            });
        } else {
            mineBannerB.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the whole list on each call, so flags that change between calls, such as after
     * signing out, add or drop items without leftovers. The result is 10 fixed items plus up to 2
     * optional ones.
     */
    public void setNavList(boolean isMerchant, boolean ajAuth) {

        //默认设置的项目
        List<MineNavInfo> list = new ArrayList<>();
        list.add(new MineNavInfo("浏览历史", R.drawable.mine_tool_history, MineNavInfo.MINE_NAV_HISTORY));
        list.add(new MineNavInfo("企业预约", R.drawable.mine_tool_company, MineNavInfo.MINE_NAV_COMPANY));
        list.add(new MineNavInfo("服务地址", R.drawable.mine_tool_location, MineNavInfo.MINE_NAV_ADDRESS));
        list.add(new MineNavInfo("客户服务", R.drawable.mine_tool_service, MineNavInfo.MINE_NAV_SERVICE));
        list.add(new MineNavInfo("礼品卡", R.drawable.mine_tool_gift, MineNavInfo.MINE_NAV_GIFT_CARD));
        list.add(new MineNavInfo("邀请有礼", R.drawable.mine_tool_invite, MineNavInfo.MINE_NAV_INVITE));
        list.add(new MineNavInfo("签到领券", R.drawable.mine_tool_sign, MineNavInfo.MINE_NAV_SIGN));
        list.add(new MineNavInfo("店铺卡", R.drawable.mine_tool_store, MineNavInfo.MINE_NAV_STORE));
        // The optional items sit between the fixed eight and the last two, so "我的收藏" and "健康档案"
        // always stay at the end of the grid.
        if (ajAuth) list.add(new MineNavInfo("艾灸仪", R.drawable.mine_tool_ajy, MineNavInfo.MINE_NAV_AJY));
        if (isMerchant) list.add(new MineNavInfo("商家管理", R.drawable.mine_tool_saler, MineNavInfo.MINE_NAV_SALER));


        list.add(new MineNavInfo("我的收藏", R.drawable.mine_tool_collect, MineNavInfo.MINE_NAV_COLLECT));
        list.add(new MineNavInfo("健康档案", R.drawable.mine_tool_healthy, MineNavInfo.MINE_NAV_HEALTHY));

        //替换数据
        mineNavAdapter.setNewData(list);
        // setNewData replaces the adapter's list; the notify call redraws the grid with the new
        // items.
        mineNavAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the common web data once per activity creation. Its token result comes back
        // through onGetAccessToken.
        webViewPresenterCompl = new CommonWebViewPresenterCompl(this);
        webViewPresenterCompl.loadData();

    }


    /**
     * Keeps the profile for later taps, then redraws the header.
     */
    @Override
    public void onLoadUserData(CustomerInfo customerInfo) {
        curCustomerInfo = customerInfo;
        fillUserData(customerInfo);
    }

    @Override
    public void onError(int tag, String string) {
        showToast(string);
        // Tag 4031 clears the header to the signed-out state; any other tag only shows the
        // message.
        if (tag == 4031) fillUserData(null);
    }

    @Override
    public void onGetAccessToken(String token) {
        // A null token is ignored, so a previously stored "WebAccessToken" value stays in MyDb.
        if (token != null) MyDb.insert("WebAccessToken", token);
    }

    /**
     * Header taps open sign-in when signed out, or the user info screen once a profile has loaded.
     * The counter taps use isLogin codes that onActivityResult resumes after sign-in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //个人中心
            case R.id.mt_head_iv:
            case R.id.muv_header_iv:
            case R.id.muv_mobile_tv:
                if (!AccountInfo.getInstance().isLogin(activity)) {
                    showLogin(0);
                } else if (null != curCustomerInfo) {
                    GoUtils.GoUserInfoActivity(activity, curCustomerInfo);
                }
                break;

            case R.id.mdv_recharge_ll:
                collectPointV6("V_Balance_page", "user_center");
                if (isLogin(5105))
                    GoUtils.GoRechargeActivity(activity); //充值界面
                break;
            case R.id.mdv_coupon_ll:
                if (isLogin(5103)) //优惠券
                    GoUtils.GoMyCouponActivity(activity, 0);
                break;
            case R.id.mdv_ysd_ll:
                if (isLogin(5122))
                    GoUtils.GoMallCreditActivity(activity);
                break;
            case R.id.mdv_wallet_ll: //钱包
                if (isLogin(5146)) {
                    if (null != curCustomerInfo) {
                        // Wallet status 0 blocks the wallet screen with a toast. If no profile has
                        // loaded yet, the tap does nothing.
                        if (curCustomerInfo.getWallet_status() == 0) {
                            showToast("钱包状态异常，请联系平台核实");
                            return;
                        }
                        GoUtils.GoWalletDetailActivity(activity);
                    }
                }
                break;
            case R.id.mt_msg_iv: //消息
                if (isLogin(5128))
                    GoUtils.GoMessageActivity(activity);
                break;
            case R.id.mt_setting_iv: //设置
                GoUtils.GoSystemSettingActivity(activity);
                break;
            case R.id.mt_qr_iv:
                // Opens the scanner directly when the camera permission is granted. Otherwise a
                // prompt opens it when the positive button is pressed.
                if (((BaseActivity) activity).checkPermissions(PERMISSIONS_CAMERA)) {
                    GoUtils.GoAjScanQrActivityForResult(activity);
                } else {
                    AlertDialogUtils.showMsgDialog(activity, "提示", "禾悦到家将要申请相机权限用来扫描二维码,请同意权限", "同意", "拒绝", (dialog, which) -> {
                        GoUtils.GoAjScanQrActivityForResult(activity);
                    });
                }
                break;
        }
    }

    @Override
    public void onGetRecommendProjectList(List<ProjectInfo> list) {
        // An empty list hides the whole recommend section, title included; a non-empty one
        // replaces the adapter data.
        if (!ListUtils.isEmpty(list)) {
            prvTuijianLl.setVisibility(View.VISIBLE);
            if (recommendProjectAdapter == null)
                recommendProjectAdapter = new RecommendProjectAdapter(null);
            recommendProjectAdapter.setNewData(list);
            recommendProjectAdapter.notifyDataSetChanged();
        } else {
            prvTuijianLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetBannerList(List<HomeDataInfo> list) {
        setDiscounts(list);
    }


    /**
     * 有数据返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replays navigation. Each request code repeats the action its tap would
        // have done. Code 5141 deliberately does nothing, and 9500 carries a scanned QR string.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5139) {  //店铺卡
                if (!TextUtils.isEmpty(AccountInfo.getInstance().getShop_card_url()))
                    GoUtils.GoPubWebViewActivity(activity, AccountInfo.getInstance().getShop_card_url());
            } else if (requestCode == 5128) {  //消息
                GoUtils.GoMessageActivity(activity);
            } else if (requestCode == 5129) {  //浏览历史
                GoUtils.GoHistoryListActivity(activity);
            } else if (requestCode == 5130) { //客户服务
                GoUtils.GoPublicWebDesActivity(activity, "53", "客服");
            } else if (requestCode == 5131) { //健康档案
                GoUtils.GoPublicWebDesActivity(activity, "52", "健康档案");
            } else if (requestCode == 5142) { //礼品卡
                GoUtils.GoPublicWebDesActivity(activity, "57");
            } else if (requestCode == 5132) { //我的收藏
                GoUtils.GoMyCollectActivity(activity);
            } else if (requestCode == 5123) { //服务地址管理
                GoUtils.GoAddressListActivity(activity);
            } else if (requestCode == 5133) { //企业预约
                GoUtils.GoPublicWebDesActivity(activity, "51", "企业预约");
            } else if (requestCode == 5140) { //艾灸仪
                goAjHome();
            } else if (requestCode == 5141) {
                //商家管理：登录后不跳转
            } else if (requestCode == 5134) { //签到领券
                GoUtils.GoPublicWebDesActivity(activity, "50", "签到领券");
            } else if (requestCode == 5122) { //积分
                GoUtils.GoMallCreditActivity(activity);
            } else if (requestCode == 5103) { //优惠券
                GoUtils.GoMyCouponActivity(activity, 0);
            } else if (requestCode == 5105) { //充值界面
                GoUtils.GoRechargeActivity(activity);
            } else if (requestCode == 9500) {//扫码后，校验设备是否授权
                // A result without a scanResult extra is ignored silently, while an empty string
                // or a malformed one shows "二维码错误".
                if (data != null && data.hasExtra("scanResult")) {
                    String qrString = data.getStringExtra("scanResult");
                    LogUtils.e("二维码信息 " + qrString);
                    if (TextUtils.isEmpty(qrString)) {
                        showToast("二维码错误");
                        return;
                    }
                    // Counts commas as the length difference after removing them, for example
                    // "a,b,c" gives 5 − 3 = 2. Fewer than 11 commas, that is fewer than 12 fields,
                    // is rejected.
                    int count = qrString.length() - qrString.replace(",", "").length(); //逗号个数
                    if (count < 11) {
                        showToast("二维码错误");
                        return;
                    }
                    // Any exception thrown while parsing the string or starting the auth check
                    // ends in the same error toast.
                    try {
                        AjDeviceInfo deviceInfo = new AjDeviceInfo();
                        if (qrString.startsWith("29")) {
                            deviceInfo = AjDeviceInfo.fillQrInfo(qrString);
                        } else {
                            deviceInfo = AjDeviceInfo.fillQrInfo(qrString);
                        }

                        LogUtils.e("获取二维码数据成功");

                        AjCheckAuthCompl authCompl = new AjCheckAuthCompl(this);
                        // Older devices are identified by MAC and newer ones by UUID. The
                        // presenter receives this fragment as its view, and onGetUserAuth routes
                        // the outcome.
                        authCompl.checkAuth(deviceInfo.isOldDevice() ? deviceInfo.getMac() : deviceInfo.getUuid());
                    } catch (Exception e) {
                        showToast("二维码错误");
                        e.printStackTrace();
                        return;
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The single floating ad icon. It is replaced on every onShowFloatView call and shown or
     * hidden by setFragmentShow.
     */
    FloatLayer mFloatLayer = null;

    @Override
    public void onShowFloatView(List<HomeDataInfo> list) {
        // Any existing icon is dismissed first, so an empty list removes the float entirely.
        if (null != mFloatLayer) {
            mFloatLayer.dismiss();
        }
        if (ListUtils.isEmpty(list)) return;
        // Only the first item is shown; the rest of the list is ignored.
        HomeDataInfo info = list.get(0);
        ImageView iconImageView = new ImageView(activity);
        ImageUtils.showImage(activity, info.getImgUrl(), iconImageView);
        // The icon is 80 × 88 dp and starts at the right edge, 60% down the screen, snapping to an
        // edge after a drag.
        iconImageView.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtil.dp2px(activity, 80), ConvertUtil.dp2px(activity, 88)));
        // A tap logs analytics in any case. The ad click is reported and its target opened only
        // for a signed-in user.
        mFloatLayer = new FloatLayer(activity)
                .floatView(iconImageView)
                //自动吸边
                .snapEdge(4)
                //设置浮层在屏幕外部依然可见
                .outside(true)
                //显示的位置
                .defPercentX(1f).defPercentY(0.6f)
                //进入隐藏时的缩放效果
                .defAlpha(0f).defScale(0.0f).normalScale(1.0f)
                //悬浮图被点击
                .onFloatClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        collectPointV6("C_Home_page_Popup", "float", "user_center", info.getId(), "detail");
                        if (isLogin(0)) {
                            if (adPresenterCompl != null) adPresenterCompl.clickAd(info.getId());
                            GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(),
                                    info.getTitle(), 2);
                        }
                    }
                });
        //延时 1000 ms  postDelayed
        new Handler().postDelayed(() -> {
            // After a 1000 ms delay the icon is shown on the UI thread, but only if the fragment
            // is still visible and the layer is not already showing.
            activity.runOnUiThread(() -> {
                if (!this.isHidden() && !mFloatLayer.isShown()) {
                    mFloatLayer.show();
                    collectPointV6("V_Home_page_Popup", "float", "user_center", info.getId());
                }
            });
        }, 1000);

    }


    @Override
    public void onShowLatestToast() {
    }

    /**
     * An empty showLevel of 0 sends the user to the auth-check screen. Otherwise a non-empty MAC
     * opens the device home for that store. Without a MAC, level 1 opens the shop home and levels
     * 2 or 3 the store home.
     */
    @Override
    public void onGetUserAuth(int showLevel, String shopId, String storeId, String msg, String mac) {
        if (!TextUtils.isEmpty(msg)) showToast(msg);
        if (showLevel != 0) {
            if (!TextUtils.isEmpty(mac)) {
                AjDeviceInfo ajDeviceInfo = new AjDeviceInfo();
                ajDeviceInfo.setMac(mac);
                GoUtils.GoAJDeviceHomeActivity(activity, ajDeviceInfo, storeId);
            } else if (showLevel == 1) {
                AjShopInfo shopInfo = new AjShopInfo();
                shopInfo.setId(shopId);
                GoUtils.GoAjShopHomeActivity(activity, shopInfo);
            } else if (showLevel == 2 || showLevel == 3) {
                AjStoreInfo storeInfo = new AjStoreInfo();
                storeInfo.setId(storeId);
                GoUtils.GoAJStoreHomeActivity(activity, storeInfo, shopId);
            }
        } else {
            GoUtils.GoAjCheckAuthActivity(activity);
        }


    }

    /**
     * Lets the host show or dismiss the floating icon when this tab becomes visible or hidden.
     * With no icon created yet, only the flag changes.
     */
    public void setFragmentShow(boolean changeIsHidden) {
        isFragmentShown = changeIsHidden;
        if (mFloatLayer != null) if (changeIsHidden) mFloatLayer.show();
        else mFloatLayer.dismiss();
    }

    boolean isFragmentShown = false;

    @Override
    public void onShareComplete() {

    }

    @Override
    public void onUpdateInfo(UpdateInfo info, boolean show) {

    }

    @Override
    public void onUpdateExit() {

    }


    /**
     * Project selection dialog from the last purchase attempt; kept so a new result can dismiss
     * the previous dialog before opening another.
     */
    DialogLayer hgLayer;

    @Override
    public void onGetHgProjectList(ArrayList<ProjectInfo> list, String con, ProjectInfo mainInfo, boolean needChoose, int minQ) {
        if (hgLayer != null && hgLayer.isShown()) hgLayer.dismiss();
        // The order address is read when the result arrives and is captured by the dialog callback
        // below.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // needChoose opens a selection dialog. Confirming builds an order from the chosen child
        // items, but only when getMainProject finds a main project among them.
        if (needChoose) {
            hgLayer = HgAlertDialogUtils.showHgView((BaseActivity) activity, mainInfo.getProjectId(), con, list, new HgAlertDialogUtils.OnHgSelectListener() {
                @Override
                public void onSwitchMainProject(ProjectInfo info) {
                }

                @Override
                public void onConfirmSelection(List<ChildOrderInfo> list) {
                    ProjectInfo projectInfo = HgAlertDialogUtils.getMainProject(list);
                    if (projectInfo != null) {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setChildOrderList(list);
                        orderInfo.setAddress(addressInfo);
                        GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
                    }
                }
            });
        } else { //（无需勾选,数量跟随主项目）
            // Without a choice step the main project alone becomes the order. For example, minQ 2
            // sets both the minimum and the selected quantity to 2 before the masseur list opens.
            OrderInfo orderInfo = new OrderInfo();
            mainInfo.setMinPurchaseQuantity(minQ);
            orderInfo.setOrderProject(mainInfo);
            orderInfo.getMainOrderInfo().setSelectedQuantity(mainInfo.getMinPurchaseQuantity());
            orderInfo.setAddress(addressInfo);
            GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
        }
    }

    @Override
    public void onGetProjectDetail(ProjectInfo info) {

    }

    @Override
    public void onShowNewAlert(List<HomeDataInfo> list, UserVipInfo userVip) {

    }
}
