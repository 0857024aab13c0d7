/*
 * Builds a home screen that shows an address bar, a main banner, a navigation strip with a shop
 * card, an image grid, a special-sale card with a countdown, a capsule banner, category tabs and
 * rotating search hints. The sections are filled from presenter callbacks. onCreateView binds the
 * views and calls initTopViews, which reads the stored home address, asks the presenter for cached
 * and then fresh data, wires the refresh and app-bar listeners and starts a one-shot location
 * request. Later address changes come from the location callback, EventBus subscribers and the
 * address screen's result. Most of those paths end in setAddress, which re-requests data, while
 * dealWithCity and dealWithLocationAddress switch between the content and an unopened-city panel.
 * The timer and task fields are shared by the countdown and are cancelled when the fragment is
 * hidden or its view is destroyed.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPageImagesAdapter2;
import com.minezo.yonghu.core.Home.adapter.FirstPageNaviAdapter;
import com.minezo.yonghu.core.Home.adapter.FirstPageTemaiAdapter;
import com.minezo.yonghu.core.Home.presenter.FirstPagePresenterCompl;
import com.minezo.yonghu.core.Home.view.IFirstPageFragmentView;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.presenter.AdPresenterCompl;
import com.minezo.yonghu.core.base.view.IAdView;
import com.minezo.yonghu.core.mine.presenter.GetAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetAddressView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.AppBarStateChangeListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageImageTextInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreTemaiInfo;
import com.minezo.yonghu.model.UserVipInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.view.banner.TextAdapter;
import com.minezo.yonghu.view.dialog.MyAdDialog;
import com.minezo.yonghu.view.dialog.MyDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.transformer.ScaleInTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.floats.FloatLayer;

/**
 * 首页
 */
public class FirstPageFragment5 extends BaseMVPFragment implements IFirstPageFragmentView, IGetAddressView, IAdView {

    /**
     * Root view inflated in onCreateView and returned to the fragment machinery.
     */
    View view;
    /**
     * Released in onDestroyView; after that, ButterKnife sets the bound view fields back to null,
     * which is why every section setter null-checks its view first.
     */
    Unbinder unbinder;
    @BindView(R.id.fh_toolbar_tb)
    Toolbar fhToolbarTb;
    @BindView(R.id.fh_contnet_ll)
    LinearLayout fhContnetLl;
    @BindView(R.id.fh_integral_ll)
    LinearLayout fhIntegralLl;
    @BindView(R.id.fh_banner_rl)
    RelativeLayout fhBannerRl;
    @BindView(R.id.fh_discount_b)
    Banner fhDiscountB;
    @BindView(R.id.fh_goods_cv)
    CardView fhGoodsLl;
    @BindView(R.id.fh_goods_rv)
    RecyclerView fhGoodsRv;
    @BindView(R.id.fh_temai_cv)
    CardView fhTemaiLl;
    @BindView(R.id.fh_temai_rv)
    RecyclerView fhTemaiRv;
    @BindView(R.id.fh_tab_tl)
    TabLayout fhTabTl;
    @BindView(R.id.fh_banner_b)
    Banner fhBannerB;
    @BindView(R.id.fh_navi_rv)
    RecyclerView fhNaviRv;
    @BindView(R.id.fh_navi_ll)
    LinearLayout fhNaviLl;
    int imageWidth = 0;
    @BindView(R.id.fh_viewpager_vp)
    ViewPager fhViewpagerVp;
    @BindView(R.id.fh_refresh_srl)
    SmartRefreshLayout fhRefreshSrl;
    @BindView(R.id.sts_search_b)
    Banner stsSearchB;
    @BindView(R.id.top_toobar_sign_iv)
    ImageView topToobarSignIv;
    @BindView(R.id.top_toobar_dot_iv)
    ImageView topToobarDotIv;

    @BindView(R.id.sbv_saerch_main_ll)
    LinearLayout sbvSearchMainLl;
    @BindView(R.id.top_address_ll)
    LinearLayout topAddressLl;
    @BindView(R.id.top_address_tv)
    TextView topAddressTv;
    @BindView(R.id.fh_appbar_abl)
    AppBarLayout fhAppbarAbl;

    @BindView(R.id.fh_coord_cl)
    CoordinatorLayout fhCoordCl;


    /**
     * Changed by setAddress only when the address passes CommonUtils.isAvailableAddress, and
     * assigned directly in onActivityResult. It is the address passed to data requests, tab
     * fragments, ad requests and the address manager.
     */
    private AddressInfo addressInfo;//搜索用的地址
    /**
     * Each section list is replaced as a whole in onHomeData just before its setter runs, because
     * the setters read these fields rather than parameters.
     */
    private List<HomeDataInfo> bannerList = new ArrayList<>();
    private List<HomeDataInfo> navigationList = new ArrayList<>();
    private List<HomeDataInfo> imageText = new ArrayList<>();
    private StoreTemaiInfo temaiInfo = null;
    private List<HomeDataInfo> capsuleList = new ArrayList<>();
    private List<HomeDataInfo> categoryList = new ArrayList<>();
    private List<HomeDataInfo> searchList = new ArrayList<>();
    /**
     * Rebuilt by setTabViews in tab order; load-more indexes it with the selected tab position, so
     * its order must match the tabs.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private FirstPagePresenterCompl compl;
    /**
     * One styled title per entry of categoryList, same length and order as fragments.
     */
    private CharSequence[] titles;
    /**
     * Set from outside through setIsFirstShow; while true and an address is held, the first
     * location fix can raise the change-address or unopened-city dialogs in
     * dealWithLocationAddress.
     */
    private boolean isFirstShow = false;
    /**
     * Last state reported by the app-bar state listener registered in initTopViews.
     */
    AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.IDLE;
    private GetAddressPresenterCompl getAddressPresenterCompl;
    /**
     * Created in onCreateView before initTopViews, since the refresh, location and city callbacks
     * post ad requests on it.
     */
    AdPresenterCompl adPresenterCompl;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view.
        view = inflater.inflate(R.layout.fragment_firstpage_layout5, null);
        // Binding must happen before initTopViews, because everything it calls touches bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        adPresenterCompl = new AdPresenterCompl(this);
        initTopViews();
        return view;
    }

    /**
     * Must be called before the first location callback arrives to affect how that fix is handled.
     */
    public void setIsFirstShow(boolean isFirst) {
        this.isFirstShow = isFirst;
    }

    public void initTopViews() {
        // The string argument is ignored; this only toggles the login prompt for the current login
        // state.
        firstPageLoginBar("");
        Glide.with(activity).asGif().load(R.drawable.fp_check).into(topToobarSignIv);
        // Screen width minus 20dp, in pixels; for example 1080px minus 60px (20dp at density 3)
        // gives 1020.
        imageWidth = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
        // Stores null as this user's selected-location address before the home address is read.
        AddressDb.setSelectLocationAddress(null, AccountInfo.getInstance().getUid(activity));
        addressInfo = AddressDb.getFirstpageAddress(AccountInfo.getInstance().getUid(activity));
        // setAddress runs before compl exists, so updateList inside it creates a presenter and
        // requests data; the next line then replaces that presenter with a new one.
        setAddress(addressInfo);
        compl = new FirstPagePresenterCompl(this);
        getAddressList();
        // Cached data and then a fresh request, both for the same address; each answer arrives
        // through onHomeData.
        compl.loadCache(addressInfo);
        compl.requestData(addressInfo);
        initRefresh();
        // Half the screen width in dp plus 30; a 360dp-wide screen gives 210.
        leftMax = ConvertUtil.px2dp(activity, screenMetrics.widthPixels) / 2 + 30;
        LogUtils.e("gap_ appBarLayout.onOffset  leftMax " + leftMax);

        // Records only which of the three states the bar is in; this does not post any event.
        fhAppbarAbl.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    appBarState = State.EXPANDED;
                    LogUtils.e("gap_ onStateChanged state 展开状态");
                } else if (state == State.COLLAPSED) {
                    appBarState = State.COLLAPSED;
                } else {
                    appBarState = State.IDLE;
                }
            }
        });
        // Runs on every offset change. It posts true under the "main_tab_change" tag once the bar
        // has moved more than 800 pixels up, and false otherwise. For example, an offset of -900
        // posts true and -300 posts false.
        fhAppbarAbl.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i < -800) {
                    EventBus.getDefault().post(true, "main_tab_change");
                } else {
                    EventBus.getDefault().post(false, "main_tab_change");
                }
                if (fhAppbarAbl != null) {
                    // Integer division of the bar's total scroll range by 150, raised to 1 when it
                    // comes out 0. A range of 600 gives 4; a range of 100 gives 0, which becomes
                    // 1.
                    realValue = (Math.abs(fhAppbarAbl.getTotalScrollRange()) / 150);
                    if (realValue == 0) {
                        realValue = 1;
                        LogUtils.e("gap_ onOffsetChanged realValue 修正  " + realValue);
                    }
                }
            }


        });

        // Started after addressInfo is set, because the callback compares the fix against it.
        initLocation();


        // 搜索词轮播
        stsSearchB.isAutoLoop(true);
        // The hint list rotates vertically every 3 seconds with a fade; setSearchWords turns
        // auto-loop off again when it has to insert the placeholder.
        stsSearchB.setLoopTime(3000);
        stsSearchB.setOrientation(Banner.VERTICAL);
        stsSearchB.setPageTransformer(new AlphaPageTransformer());
        stsSearchB.setUserInputEnabled(true);
        // Reports the page view with the city name minus its 市 suffix, or an empty string when no
        // address is held.
        collectPoint("V_Home_page", addressInfo != null ? addressInfo.getCityName().replace("市", "") : "", AccountInfo.getInstance().getMobile(activity));
    }

    /**
     * Called directly from initTopViews and again on each "event_login_success" post; the login
     * bar shows only while the account is not logged in.
     */
    @Subscriber(tag = "event_login_success")
    public void firstPageLoginBar(String arg) {
        if (!AccountInfo.getInstance().isLogin(activity)) {
            fhLoginLl.setVisibility(View.VISIBLE);
        } else {
            fhLoginLl.setVisibility(View.GONE);
        }
    }


    @BindView(R.id.masseur_go_main_cl)
    ConstraintLayout masseurGoMainCl;
    @BindView(R.id.masseur_go_distance_tv)
    TextView masseurGoDistanceTv;
    @BindView(R.id.masseur_go_status_tv)
    TextView masseurGoStatusTv;
    @BindView(R.id.masseur_go_header_riv)
    RoundedImageView masseurGoHeaderRiv;

    float curLeft = 15, curTop = 40, curRight = 15;
    /**
     * Set once in initTopViews from the screen width.
     */
    float leftMax = 0;

    /**
     * One handler for five ids; ids not listed in the switch fall through to default and do
     * nothing.
     */
    @OnClick({R.id.top_address_ll, R.id.top_toobar_sign_iv, R.id.fh_mall_tv, R.id.fh_login_tv, R.id.masseur_go_main_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.masseur_go_main_cl:
                // The en-route card opens the order detail only while an order is held;
                // hideContent clears it, which makes this tap do nothing.
                if (masseurGoOrder != null) {
                    GoUtils.GoOrderDetailActivity(activity, masseurGoOrder, false);
                }
                break;
            case R.id.fh_mall_tv:
                GoUtils.GoMallActivity(activity);
                break;
            case R.id.fh_login_tv:
                // Request code 7109 is matched in onActivityResult, where an OK result hides the
                // login bar.
                showLogin(7109);
                break;
            case R.id.top_address_ll:
                collectPoint("C_Home_page_Address");
                // Request code 7001 is matched in onActivityResult, which reads the chosen address
                // from the "AddressInfo" extra.
                GoUtils.GoAddressManageActivityForResult(activity, this.addressInfo, 7001);
                break;
            case R.id.top_toobar_sign_iv:
                // The sign-in icon opens the coupon web page only when isLogin(0) returns true.
                if (isLogin(0)) {

                    collectPoint("V_Sign", "1");
                    GoUtils.GoPublicWebDesActivity(activity, "50", "领券中心");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order shown in the en-route card; set by onHomeData and cleared by hideContent.
     */
    private OrderInfo masseurGoOrder = null;

    /**
     * Current home data form: the image-text block's first group fills the image grid; there is no
     * deal, capsule or en-route data here.
     */
    @Override
    public void onHomeData(ArrayList<HomeDataInfo> banner, ArrayList<HomeDataInfo> navigation, FirstPageImageTextInfo imageText, ArrayList<HomeDataInfo> categoryNav,
                           ArrayList<HomeDataInfo> search, ArrayList<HomeDataInfo> homeSearch, ArrayList<ProjectInfo> list, boolean isSign, boolean isCityOpen, int notifyNumber, boolean isCache) {
        // The category navigation becomes the tab list and search becomes the hint list.
        // homeSearch, list, isCityOpen, notifyNumber and isCache are not passed on. Both pack
        // flags are false, so setShowStore picks the two-button layout.
        onHomeData(banner, navigation, imageText == null ? new ArrayList<>() : imageText.getFirstImg(), null, new ArrayList<>(), categoryNav, search, isSign, null, false, false);
    }

    @Override
    public void onShowNewAlert(List<HomeDataInfo> popList, UserVipInfo userVipInfo) {
        // The VIP info is dropped; only the pop-up list is used.
        onShowNewAlert(popList);
    }

    @Override
    public void onHomeData(List<HomeDataInfo> bannerList, List<HomeDataInfo> navigationList, List<HomeDataInfo> imageText, StoreTemaiInfo temaiInfo, List<HomeDataInfo> capsuleList, List<HomeDataInfo> categoryList, List<HomeDataInfo> searchList, boolean hasNew, OrderInfo orderInfo, boolean servicePack, boolean masseurPack) {
        // Ends both the pull-to-refresh and the load-more animations as soon as any data answer
        // arrives.
        if (fhRefreshSrl != null) {
            fhRefreshSrl.finishRefresh();
            fhRefreshSrl.finishLoadMore();
        }
        // Each field is assigned right before its setter, because every setter reads the field.
        this.bannerList = bannerList;
        setBanner();
        this.navigationList = navigationList;
        setNaviList();
        // Runs after setNaviList with navigationList already assigned, since it checks that list
        // and re-shows the navigation container that setNaviList hid when the list is empty.
        setShowStore(servicePack, masseurPack);
        this.imageText = imageText;
        setImageText();
        this.temaiInfo = temaiInfo;
        setTemaiView();
        this.capsuleList = capsuleList;
        setDiscounts();
        this.categoryList = categoryList;
        setTabViews();
        this.searchList = searchList;
        setSearchWords();
        this.masseurGoOrder = orderInfo;
        setMasseurGo();
        setSign(hasNew);
        if (fhAppbarAbl == null) {
            return;
        }
        // Same division as the offset listener but without the raise to 1, so a range under 150
        // leaves realValue at 0.
        realValue = (Math.abs(fhAppbarAbl.getTotalScrollRange()) / 150);
        LogUtils.e("gap_ onHomeData realValue " + realValue);
    }

    /**
     * 配置门店卡片
     */
    private void setShowStore(boolean servicePack, boolean masseurPack) {
        // Picks one of three layouts from the two flags. Both flags give the four-button layout,
        // with technician and shop entries opening tabs (1,1) and (1,2). Either flag alone gives
        // the three-button layout, relabelled and re-iconed as shop or technician. Neither flag
        // gives the two-button layout.
        if (fhNaviTopLl == null) {
            LogUtils.e("setShowStore -------");
            return;
        }
        View view = null;
        if (servicePack && masseurPack) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_4, null);
            getView(R.id.fpn_masseur_ll, view).setOnClickListener(v -> GoUtils.GoMainActivity(activity, 1, 1));
            getView(R.id.fpn_store_ll, view).setOnClickListener(v -> GoUtils.GoMainActivity(activity, 1, 2));

        } else if (servicePack) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_3, null);
            TextView fpnMasseurTv = ((TextView) getView(R.id.fpn_masseur_tv, view));
            ImageView fpnMasseurIv = ((ImageView) getView(R.id.fpn_masseur_iv, view));
            fpnMasseurTv.setText("约到店");
            fpnMasseurIv.setImageResource(R.drawable.fp_navi_store);
            getView(R.id.fpn_masseur_ll, view).setOnClickListener(v -> GoUtils.GoMainActivity(activity, 1, 2));
        } else if (masseurPack) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_3, null);
            ImageView fpnMasseurIv = ((ImageView) getView(R.id.fpn_masseur_iv, view));
            TextView fpnMasseurTv = ((TextView) getView(R.id.fpn_masseur_tv, view));
            fpnMasseurTv.setText("调理师");
            fpnMasseurIv.setImageResource(R.drawable.fp_navi_masseur);
            getView(R.id.fpn_masseur_ll, view).setOnClickListener(v -> GoUtils.GoMainActivity(activity, 1, 1));
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_2, null);
        }
        // The mall and project buttons are wired for every branch, so each of the three layouts
        // must contain fpn_mall_ll and fpn_project_ll.
        getView(R.id.fpn_mall_ll, view).setOnClickListener(v -> GoUtils.GoMallActivity(activity));
        getView(R.id.fpn_project_ll, view).setOnClickListener(v -> GoUtils.GoMainActivity(activity, 1,  0));

        // Clears the previous card first so repeated data answers do not stack cards.
        fhNaviTopLl.removeAllViews();
        fhNaviTopLl.addView(view);
        LogUtils.e("fhNaviTopLl.getHeight() " + fhNaviTopLl.getHeight());
        // With no navigation entries, the container stays visible to host the card while the
        // scrolling strip and its indicator are hidden.
        if (ListUtils.isEmpty(navigationList)) {
            fhNaviLl.setVisibility(View.VISIBLE);
            fhNaviRv.setVisibility(View.GONE);
            fhNaviTagLl.setVisibility(View.GONE);
        }
    }

    /**
     * 配置调理师上门提醒
     */
    private void setMasseurGo() {
        if (masseurGoMainCl == null) {
            LogUtils.e("setMasseurGo -------");
            return;
        }
        // With an order, shows the card with distance text prefixed by 距您 and the technician's
        // face; without one, hides the card.
        if (masseurGoOrder != null) {
            masseurGoMainCl.setVisibility(View.VISIBLE);
            masseurGoDistanceTv.setText("距您" + masseurGoOrder.getOrderMasseur().getDistance());
            ImageUtils.showImage(activity, masseurGoOrder.getOrderMasseur().getFaceUrl(), masseurGoHeaderRiv);
        } else {
            masseurGoMainCl.setVisibility(View.GONE);
        }
    }

    /**
     * 配置搜索词
     */
    public void setSearchWords() {
        if (stsSearchB == null) {
            LogUtils.e("setSearchWords -------");
            return;
        }
        // An empty list gets one placeholder hint added and auto-loop is turned off, since a
        // single entry has nothing to rotate. This adds to the searchList field itself.
        if (ListUtils.isEmpty(searchList)) {
            searchList.add(new HomeDataInfo("输入服务项目/技师/门店等"));
            stsSearchB.isAutoLoop(false);
        }
        TextAdapter searchAdapter = new TextAdapter(searchList);
        // A new adapter is built on each call from the current searchList.
        stsSearchB.setAdapter(searchAdapter, true);
        searchAdapter.notifyDataSetChanged();
        stsSearchB.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opens search with the tapped hint item.
                GoUtils.GoSearchActivity(activity,  ListUtils.isEmpty(searchList) ? new HomeDataInfo("") : (HomeDataInfo) data);
            }
        });
    }

    @Override
    public void onShowNewAlert(List<HomeDataInfo> popList) {
        // Empty or null pop-up lists are ignored.
        if (!ListUtils.isEmpty(popList)) {
            showAlert(popList);
        }
    }

    /**
     * The pop-up dialog currently or last shown; dismissed by hideContent and dealWithCity.
     */
    MyAdDialog activeDialog;

    /**
     * Shows the list's first entry. When it is cancelled, that entry is removed and the method
     * recurses, so the entries appear one at a time and the list is consumed as they go.
     */
    public void showAlert(List<HomeDataInfo> popList) {
        if (ListUtils.isEmpty(popList)) {
            return;
        }
        // Nothing is shown while the fragment is hidden; the rest of the list is kept.
        if (isHidden()) {//fragment 是否被隐藏
            return;
        }
        // Pop-ups appear only for a city that CommonUtils.getCityInfo recognises.
        if (CommonUtils.getCityInfo(addressInfo.getCityName()) == null) {
            return;
        }
        // Dismissing rather than cancelling the old dialog avoids firing its cancel listener,
        // which would advance the list.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
        HomeDataInfo info = popList.get(0);
        activeDialog = new MyAdDialog(activity, info.getImgUrl());
        activeDialog.show();
        // Touching outside cancels the dialog, which triggers the cancel listener and moves on to
        // the next entry.
        activeDialog.setCanceledOnTouchOutside(true);
        activeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                popList.remove(0);
                showAlert(popList);
            }
        });

        activeDialog.setOnClickListener(new MyAdDialog.onClickListener() {
            @Override
            public void onClick(MyAdDialog dialog, View v) {
                // Only taps on the ad image act, and only when the entry has an image URL.
                if (v.getId() == R.id.main_ad_img) {
                    if (!TextUtils.isEmpty(info.getImgUrl())) {
                        // The click report runs off the main thread in an AsyncTask.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... arg0) {
                                adPresenterCompl.clickAd(info.getId());
                                return null;
                            }
                        }.execute();
                        // cancel() rather than dismiss() fires the cancel listener, so the next
                        // pop-up is queued before the jump happens.
                        dialog.cancel();
                        GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle());
                    }
                }
            }
        });
    }

    private void setSign(boolean hasNew) {
        if (topToobarDotIv == null) {
            LogUtils.e("setSign -------");
            return;
        }
        // INVISIBLE rather than GONE keeps the dot's space in the toolbar layout.
        topToobarDotIv.setVisibility(hasNew ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 初始化首页Tab
     */
    private void setTabViews() {
        if ((fhViewpagerVp == null || fhTabTl == null)) {
            LogUtils.e("setTabViews -------");
            return;
        }
        // Fragments and titles are rebuilt from categoryList; an empty list yields no tabs and an
        // empty adapter.
        fragments.clear();
        titles = new CharSequence[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            fragments.add(FirstPageMixListFragment.newInstance(categoryList.get(i), addressInfo));
        }
        for (int i = 0; i < categoryList.size(); i++) {
            SpannableString spannableString = getSpannableString(i, R.color.color_222222, R.color.color_999999);
            titles[i] = spannableString;
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);
        fhViewpagerVp.setAdapter(adapter);
        // Keeping every page offscreen keeps all tab fragments alive, which load-more relies on
        // when it casts and calls the selected one.
        fhViewpagerVp.setOffscreenPageLimit(titles.length);
        fhTabTl.setupWithViewPager(fhViewpagerVp);
        // Five or fewer tabs share the width; six or more make the strip scrollable.
        if (titles.length <= 5) {
            fhTabTl.setTabMode(TabLayout.MODE_FIXED);
        } else {
            fhTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The selected tab is redrawn with both lines in the green colour, and an unselected tab
        // goes back to the dark title and grey subtitle.
        fhTabTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setText(getSpannableString(tab.getPosition(), R.color.color_green, R.color.color_green));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setText(getSpannableString(tab.getPosition(), R.color.color_222222, R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The TabLayout's first child is the strip that holds the tab views; giving it middle
        // dividers draws a gap drawable between tabs, inset by 15dp.
        LinearLayout ll = (LinearLayout) fhTabTl.getChildAt(0);
        ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ll.setDividerPadding(ConvertUtil.dp2px(activity, 15));
        ll.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_tab_gape));
    }

    @NonNull
    private SpannableString getSpannableString(int i, int title, int subTitle) {
        // The text is the title, a newline and the subtitle. The title range gets 16sp and the
        // first colour; everything after it, including the newline, gets 11sp and the second
        // colour. For example, title "AB" and subtitle "xyz" give a 6-character string with spans
        // [0,2) and [2,6).
        AbsoluteSizeSpan twoSp = new AbsoluteSizeSpan(ConvertUtil.sp2px(activity, 16));
        AbsoluteSizeSpan fourSp = new AbsoluteSizeSpan(ConvertUtil.sp2px(activity, 11));
        ForegroundColorSpan bSpan = new ForegroundColorSpan(getResources().getColor(title));
        ForegroundColorSpan cSpan = new ForegroundColorSpan(getResources().getColor(subTitle));
        CharSequence tabText = categoryList.get(i).getTitle() + "\n" + categoryList.get(i).getSubTitle();
        SpannableString spannableString = new SpannableString(tabText);
        // 标题与副标题分别设置字号和颜色
        spannableString.setSpan(twoSp, 0, categoryList.get(i).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bSpan, 0, categoryList.get(i).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(fourSp, categoryList.get(i).getTitle().length(), tabText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(cSpan, categoryList.get(i).getTitle().length(), tabText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initRefresh() {
        if (fhRefreshSrl == null) {
            LogUtils.e("initRefresh -------");
            return;
        }
        // Load-more finishes the footer at once and hands the work to the selected tab's fragment.
        fhRefreshSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (fhRefreshSrl != null) {
                    fhRefreshSrl.finishLoadMore();
                    // The bounds check skips the call when no tab is selected (position -1) or
                    // when fragments is shorter than the tab count.
                    int index = fhTabTl.getSelectedTabPosition();
                    if (index >= 0 && index < fragments.size()) {
                        ((FirstPageMixListFragment) fragments.get(index)).loadMore();
                    }
                }

            }
        });
        // Pull-to-refresh re-applies the current address, which re-requests data and expands the
        // app bar; the ad pop-up request follows 2 seconds later. The spinner stops in onHomeData.
        fhRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setAddress(addressInfo);
                if (adPresenterCompl != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            adPresenterCompl.getAdAlert("1", addressInfo);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // Only logged-in accounts fetch saved addresses; the answer arrives in onGetAddressList.
        if (AccountInfo.getInstance().isLogin(activity)) {
            getAddressPresenterCompl = new GetAddressPresenterCompl(this);
            getAddressPresenterCompl.getAddressList();
        }
    }

    /**
     * 设置banner图
     */
    private void setBanner() {
        if (fhBannerRl == null) {
            LogUtils.e("setBanner -------");
            return;
        }
        // An empty list hides the whole banner block.
        if (!ListUtils.isEmpty(bannerList)) {
            fhBannerRl.setVisibility(View.VISIBLE);
            fhBannerB.setDatas(bannerList);
            fhBannerB.addBannerLifecycleObserver(this)
                    .setAdapter(new BannerImageAdapter<HomeDataInfo>(bannerList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                            HomeDataInfo p = data;

                            BannerImageHolder bannerImageHolder = holder;
                            // MATRIX scale draws the image at its own size from the top-left
                            // corner, so the banner height below is sized to match the image
                            // ratio.
                            bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                            Glide.with(bannerImageHolder.itemView)
                                    .load(p.getImgUrl())
                                    .into(bannerImageHolder.imageView);
                        }
                    })
                    .setIndicator(new RectangleIndicator(activity))
                    .setIndicatorSelectedColorRes(R.color.color_banner_select)
                    .setIndicatorNormalColorRes(R.color.color_banner_normal)
                    .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                    .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
            // Auto-loop runs only with more than one image.
            fhBannerB.isAutoLoop(bannerList.size() > 1);
            // Source id 1 tags clicks on this banner in the tracking call.
            fhBannerB.setOnBannerListener(getBannerListener(1));


            // Width is the screen width minus 20dp, and height is width times 0.33802816. For
            // example, a width of 1060px gives 358px.
            int width = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
            ViewGroup.LayoutParams params = fhBannerB.getLayoutParams();
            params.width = width;
            // 按图片宽高比例计算高度
            params.height = (int) (width * 0.3380281690140845);
            fhBannerB.setLayoutParams(params);
        } else {
            fhBannerRl.setVisibility(View.GONE);
        }
    }

    /**
     * Container that setShowStore fills with the shop card.
     */
    @BindView(R.id.fh_navi_top_ll)
    LinearLayout fhNaviTopLl;
    @BindView(R.id.fh_navi_tag_ll)
    FrameLayout fhNaviTagLl;
    /**
     * Indicator thumb that the navigation scroll listener slides inside fhNaviTagLl.
     */
    @BindView(R.id.fh_navi_tag_tv)
    View fhNaviTagTv;
    /**
     * Login prompt; shown by firstPageLoginBar and hidden after a successful login result.
     */
    @BindView(R.id.fh_login_ll)
    LinearLayout fhLoginLl;
    @BindView(R.id.fh_login_tv)
    TextView fhLoginTv;

    /**
     * 设置导航列表
     */
    public void setNaviList() {
        // fhNaviTagTv is not checked here, so the scroll listener assumes it was bound along with
        // the others.
        if (fhNaviLl == null || fhNaviTagLl == null || fhNaviRv == null) {
            LogUtils.e("setNaviList -------");
            return;
        }
        if (!ListUtils.isEmpty(navigationList)) {
            // The toolbar's bottom edge becomes the strip's top margin. If the toolbar has not
            // been laid out yet, getBottom returns 0 and no margin is added.
            int toolBarBottom = fhToolbarTb.getBottom();
            LogUtils.e("gap_ onStateChanged  setNaviList toolBarBottom   " + toolBarBottom);
            setNaviParams(toolBarBottom);

            fhNaviLl.setVisibility(View.VISIBLE);
            fhNaviRv.setVisibility(View.VISIBLE);
            // The scroll indicator appears only with more than five entries; six entries show it.
            fhNaviTagLl.setVisibility(navigationList.size() > 5 ? View.VISIBLE : View.GONE);
            FirstPageNaviAdapter adapter = new FirstPageNaviAdapter(navigationList, activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            fhNaviRv.setLayoutManager(layoutManager);
            fhNaviRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            fhNaviRv.setTag(false);
            // pace is the scroll offset over the scrollable distance (range minus extent), from 0
            // at the start to 1 at the end. The thumb moves by pace times the free track width.
            // For example, range 1500, extent 1000 and offset 250 give pace 0.5; a 100px track
            // with a 40px thumb then moves it 30px.
            fhNaviRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(fhNaviRv, dx, dy);
                    int scrollEx = fhNaviRv.computeHorizontalScrollExtent();
                    int scrollRange = fhNaviRv.computeHorizontalScrollRange();
                    float pace = (float) fhNaviRv.computeHorizontalScrollOffset() / (scrollRange - scrollEx);
                    int moveDis = fhNaviTagLl.getWidth() - fhNaviTagTv.getWidth();
                    fhNaviTagTv.setTranslationX(moveDis * pace);
                }
            });
        } else {
            fhNaviLl.setVisibility(View.GONE);
            fhNaviTagLl.setVisibility(View.GONE);
        }
    }

    private void setNaviParams(int toolBarBottom) {
        LogUtils.e("setNaviParams " + toolBarBottom);
        // Casts to LinearLayout.LayoutParams, so fhNaviLl's parent must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fhNaviLl.getLayoutParams();
        layoutParams.setMargins(0, toolBarBottom, 0, 0);
        fhNaviLl.setLayoutParams(layoutParams);
    }

    private void initLocation() {
        // One-shot: the first callback stops the location updates.
        LocationUtils tmpLocation = new LocationUtils();
        tmpLocation.startLocation(activity);
        tmpLocation.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                tmpLocation.stopLocation();
                // A fix is used only when it is a network, GPS or offline fix and has a non-empty
                // city and address text.
                if ((bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)
                        && !TextUtils.isEmpty(bdLocation.getCity()) && bdLocation.getAddress() != null && !TextUtils.isEmpty(bdLocation.getAddress().address)) {
                    AddressInfo bdAddress = new AddressInfo("");
                    bdAddress.fillBdLocation(bdLocation);
                    dealWithLocationAddress(bdAddress);
                    LogUtils.e("initLocation  定位成功");
                } else {
                    // Without a usable fix, a stored address that is not usable goes to
                    // setAddress(null), which keeps the field unless that address counts as
                    // available. A usable stored address is handled as if it were the located one.
                    if (!CommonUtils.isAvailableAddress(addressInfo)) {
                        setAddress(null);
                    } else {
                        dealWithLocationAddress(addressInfo);
                    }
                }
            }
        });
    }

    public void dealWithLocationAddress(AddressInfo bdAddress) {

        // First display with a held address compares the stored city with the located city. Any
        // other case shows the content and picks an address through the fallback at the bottom.
        if (isFirstShow && addressInfo != null) {//如果是第一次显示,且选择的地址不为空
            // Empty city names are passed as "" so the comparison gets no null names.
            if (!CommonUtils.isSameCity(TextUtils.isEmpty(addressInfo.getCityName()) ? "" : addressInfo.getCityName(), TextUtils.isEmpty(bdAddress.getCityName()) ? "" : bdAddress.getCityName())) {
                // Located in a different city that is not open: hide the content, keep the fix as
                // the selected-location address when usable, show it, and offer the address
                // manager or the mall.
                if (CommonUtils.getCityInfo(bdAddress.getCityName()) == null) {
                    //不允许操作
                    hideContent();
                    if (CommonUtils.isAvailableAddress(bdAddress)) {
                        AddressDb.setSelectLocationAddress(bdAddress, AccountInfo.getInstance().getUid(activity));
                    }
                    setAddress(bdAddress);
                    showAlertDialog("当前定位城市暂未开通服务", "换个地址", "去逛商城",false, new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            dialog.dismiss();
                            GoUtils.GoAddressManageActivityForResult(activity, addressInfo, 7001);
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.dismiss();
                            GoUtils.GoMallActivity(activity);
                        }
                    });
                    return;
                }
                //引导更改地址
                showAlertDialog("定位显示您在" + bdAddress.getCityName() + "，距离默认地址很远，是否要重新选择服务地址？", "换个地址", "不用更换",false, new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog dialog, View v) {
                        dialog.dismiss();
                        if (CommonUtils.isAvailableAddress(bdAddress)) {
                            AddressDb.setSelectLocationAddress(bdAddress, AccountInfo.getInstance().getUid(activity));
                        }
                        GoUtils.GoAddressManageActivityForResult(activity, addressInfo, 7001);

                    }

                    @Override
                    public void doCancel(MyDialog dialog, View v) {
                        dialog.dismiss();
                        showContents();
                        setAddress(addressInfo);

                    }
                });
            } else {
                // Same city and open: show the content, pick the stored address if usable, else
                // the first saved address, else the fix, then drop any floating ad and request the
                // pop-up after 2 seconds.
                if (CommonUtils.getCityInfo(addressInfo.getCityName()) != null) {
                    showContents();
                    if (!CommonUtils.isAvailableAddress(addressInfo)) {
                        List<AddressInfo> addressList = AddressDb.getAddressList(AccountInfo.getInstance().getUid(activity));
                        if (addressList.size() > 0) {
                            setAddress(addressList.get(0));
                        } else {
                            setAddress(bdAddress);
                        }
                    } else {
                        setAddress(addressInfo);
                    }
                    if (floatLayer != null) {
                        floatLayer.dismiss();
                    }
                    if (adPresenterCompl != null) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                adPresenterCompl.getAdAlert("1", addressInfo);
                            }
                        }, 2000);
                    }
                } else {//不允许操作
                    // Same city but not open: the content is hidden and the same two-choice dialog
                    // appears.
                    if (floatLayer != null) {
                        floatLayer.dismiss();
                    }
                    hideContent();
                    setAddress(addressInfo);
                    showAlertDialog("当前定位城市暂未开通服务", "换个地址", "去逛商城",false, new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View v) {
                            dialog.dismiss();
                            GoUtils.GoAddressManageActivityForResult(activity, addressInfo, 7001);
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View v) {
                            dialog.dismiss();
                            GoUtils.GoMallActivity(activity);
                        }
                    });
                }
            }
        } else {//不是第一次打开，或者addressInfo为空
            showContents();
            // Fallback order: usable stored address, then the first saved address, then the
            // located address.
            if (!CommonUtils.isAvailableAddress(addressInfo)) {//首页地址不可用时，取地址列表第一个或定位地址
                List<AddressInfo> addressList = AddressDb.getAddressList(AccountInfo.getInstance().getUid(activity));
                if (addressList.size() > 0) {
                    setAddress(addressList.get(0));
                } else {
                    setAddress(bdAddress);
                }
            } else {
                setAddress(addressInfo);
            }
        }
    }

    /**
     * Total app-bar scroll range divided by 150; computed in onHomeData and in the offset
     * listener.
     */
    int realValue = 0;

    /**
     * 重新读取首页地址并刷新
     */
    @Subscriber(tag = "event_update_firstpage_list")
    private void loginUpdateList(String isLogin) {

        // Re-reads the stored home address, re-requests data through setAddress and then shows or
        // hides the content for its city.
        AddressInfo firstpageAddress = AddressDb.getFirstpageAddress(AccountInfo.getInstance().getUid(activity));
        setAddress(firstpageAddress);
        dealWithCity(firstpageAddress);
    }

    @Subscriber(tag = "event_update_firstpage_location")
    public void startLocation(String tag) {
        // Unlike initLocation, the fix is used without checking its type or fields.
        LocationUtils tmpLocation = new LocationUtils();
        tmpLocation.startLocation(activity);
        tmpLocation.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                tmpLocation.stopLocation();
                AddressInfo bdAddress = new AddressInfo("");
                bdAddress.fillBdLocation(bdLocation);
                AddressInfo defaultAddress = AddressDb.getShowAddress(AccountInfo.getInstance().getUid(activity));
                // With a valid show address, the label keeps that address, but the open-city check
                // uses the located city and the fix is saved as the location address when usable.
                if (defaultAddress != null && defaultAddress.isValid()) {
                    setAddress(defaultAddress);
                    dealWithCity(bdAddress);
                    if (CommonUtils.isAvailableAddress(bdAddress)) {
                        AddressDb.setLocationAddress(bdAddress, AccountInfo.getInstance().getUid(activity));
                    }
                    updateList();
                } else {
                    // Without one, the fix becomes the displayed address and is saved as the
                    // location address when usable.
                    if (CommonUtils.isAvailableAddress(bdAddress)) {
                        AddressDb.setLocationAddress(bdAddress, AccountInfo.getInstance().getUid(activity));
                    }
                    setAddress(bdAddress);
                    dealWithCity(bdAddress);
                    updateList();
                }
            }
        });
    }

    public void dealWithCity(AddressInfo addressInfo) {
        // An empty or null city name leaves everything unchanged.
        if (TextUtils.isEmpty(addressInfo.getCityName())) {
            return;
        }
        // Unknown city: close the pop-up and the float, hide the content and put the address title
        // in the label without changing the addressInfo field.
        if (CommonUtils.getCityInfo(addressInfo.getCityName()) == null) {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            hideContent();
            if (topAddressTv != null) {
                if (!TextUtils.isEmpty(addressInfo.getTitle())) {
                    topAddressTv.setText(addressInfo.getTitle());
                }
            }
        } else {
            // Known city: show the content and request the ad pop-up after 2 seconds.
            if (adPresenterCompl != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        adPresenterCompl.getAdAlert("1", addressInfo);
                    }
                }, 2000);
            }
            showContents();
        }


    }

    public void hideContent() {
        // Any exception from the views is caught and ignored, leaving whatever visibility changes
        // were made before it.
        try {
            fhContnetLl.setVisibility(View.GONE);
            fhTabTl.setVisibility(View.GONE);
            fhViewpagerVp.setVisibility(View.GONE);
            // fhIntegralLl is shown in place of the content while the city is not open.
            fhIntegralLl.setVisibility(View.VISIBLE);
            fhTemaiLl.setVisibility(View.GONE);
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (activeDialog != null) {
                activeDialog.dismiss();
            }
            // Clearing the order hides the en-route card and disables its tap.
            masseurGoOrder = null;
            setMasseurGo();
        } catch (Exception err) {

        }
    }

    /**
     * The special-sale card is not restored here; setTemaiView sets its visibility on the next
     * data answer.
     */
    public void showContents() {
        try {
            fhContnetLl.setVisibility(View.VISIBLE);
            fhTabTl.setVisibility(View.VISIBLE);
            fhViewpagerVp.setVisibility(View.VISIBLE);
            fhIntegralLl.setVisibility(View.GONE);
        } catch (Exception err) {

        }
    }

    private void updateList() {
        // Created lazily because setAddress can run before initTopViews creates the presenter.
        if (compl == null) {
            compl = new FirstPagePresenterCompl(this);
        }
        compl.requestData(addressInfo);
        if (fhAppbarAbl != null) {
            // Expands the app bar with animation so new data is seen from the top.
            fhAppbarAbl.setExpanded(true, true);
        }
    }

    /**
     * A usable address sets the label to its title, or to its location when the title is empty,
     * and becomes the field. Any other address shows 北京 and leaves the field as it was. Either
     * way, data is re-requested for the field's address.
     */
    private void setAddress(AddressInfo addressInfo) {
        if (topAddressTv == null) {
            LogUtils.e("setAddress -------");
            return;
        }
        if (CommonUtils.isAvailableAddress(addressInfo)) {
            topAddressTv.setText(TextUtils.isEmpty(addressInfo.getTitle()) ? addressInfo.getLocation() : addressInfo.getTitle());
            this.addressInfo = addressInfo;
        } else {
            topAddressTv.setText("北京");
        }
        updateList();
    }

    @Override
    public void onGetAddressList(ArrayList<AddressInfo> list) {
        // The whole list is stored first; then setDefaultAddress is called once for each entry
        // flagged as default, in list order.
        AddressDb.setAddressList(list, AccountInfo.getInstance().getUid(activity));
        if (!ListUtils.isEmpty(list) && !ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isDefault()) {
                    AddressDb.setDefaultAddress(list.get(i), AccountInfo.getInstance().getUid(activity));
                }
            }
        }
    }

    /**
     * 设置图文
     */
    private void setImageText() {
        if (fhGoodsLl == null || fhGoodsRv == null) {
            LogUtils.e("setImageText -------");
            return;
        }
        if (!ListUtils.isEmpty(imageText)) {
            fhGoodsLl.setVisibility(View.VISIBLE);
            // Two-column grid with a new adapter on each call.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            fhGoodsRv.setLayoutManager(layoutManager);
            FirstPageImagesAdapter2 itemAdapter = new FirstPageImagesAdapter2(imageText);
            fhGoodsRv.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        } else {
            fhGoodsLl.setVisibility(View.GONE);
        }
    }

    int scrollY = 0;

    /**
     * 设置特卖区域
     */
    private void setTemaiView() {
        if (fhTemaiLl == null || fhTemaiRv == null) {
            LogUtils.e("setTemaiView -------");
            return;
        }
        // A null sale info hides the card; otherwise the countdown, the more link, the tag and the
        // image are set up from it.
        if (temaiInfo != null) {
            fhTemaiLl.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            fhTemaiRv.setLayoutManager(linearLayoutManager);
            FirstPageTemaiAdapter itemAdapter = new FirstPageTemaiAdapter(temaiInfo.getTemaiList());
            updateTemaiTimeView();
            // The more link opens the sale URL in a web page with the sale's share info.
            hftMoreTv.setOnClickListener(v -> GoUtils.GoPubWebViewActivity(activity, temaiInfo.getUrl(), null, -1, temaiInfo.getShareInfo()));
            if (!TextUtils.isEmpty(temaiInfo.getTag())) {
                hftTagTv.setText(temaiInfo.getTag());
                hftTagTv.setVisibility(View.VISIBLE);
            } else {
                hftTagTv.setVisibility(View.GONE);
            }
            ImageUtils.showImage(activity, temaiInfo.getImg(), hftImgIv, R.drawable.fp_temai_icon);
            fhTemaiRv.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
            // Records a view of this sale by its id each time the card is filled.
            collectPoint("v_home_special_porject", temaiInfo.getId());
        } else {
            fhTemaiLl.setVisibility(View.GONE);
        }
    }

    /**
     * Shared with onDestroyView and onHiddenChanged, which cancel both; updateTemaiTimeView
     * replaces both on each start.
     */
    MyFirstPageTimerTask task;
    Timer timer = new Timer();

    private void updateTemaiTimeView() {
        Date endDate = null;
        try {
            // The end time is parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone.
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(temaiInfo.getEndTime());
            long time = (endDate.getTime() - System.currentTimeMillis());
            // The limit is 864,000,000 ms. An end 3 days away shows the countdown; an end 12 days
            // away hides it. An end already past also falls under the limit.
            if (time < 24 * 60 * 60 * 1000L * 10) {// 距结束不足10天时显示倒计时
                // A cancelled java.util.Timer cannot schedule again and a TimerTask runs under
                // only one schedule, so both are cancelled and a new pair is made.
                if (timer != null) {
                    timer.cancel();
                }
                if (task != null) {
                    task.cancel();
                }
                hftTimeLl.setVisibility(View.VISIBLE);
                task = new MyFirstPageTimerTask();
                // Runs once synchronously so the fields are filled before the first scheduled
                // tick; the schedule then fires at once and every 1000 ms.
                task.run();
                timer = new Timer();
                timer.schedule(task, 0, 1000);
            } else {
                hftTimeLl.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            // A parse failure or missing end time is printed, and the countdown visibility stays
            // as it was.
            ignored.printStackTrace();
        }
    }

    @BindView(R.id.hft_more_tv)
    TextView hftMoreTv;
    @BindView(R.id.hft_tag_tv)
    TextView hftTagTv;
    @BindView(R.id.hft_img_iv)
    ImageView hftImgIv;
    @BindView(R.id.hft_time_ll)
    LinearLayout hftTimeLl;
    @BindView(R.id.hft_time_d_tv)
    TextView hftTimeDTv;
    @BindView(R.id.hft_time_h_tv)
    TextView hftTimeHTv;
    @BindView(R.id.hft_time_m_tv)
    TextView hftTimeMTv;
    @BindView(R.id.hft_time_s_tv)
    TextView hftTimeSTv;

    /**
     * Countdown tick for the special-sale end time; each run hops to the UI thread, reparses the
     * end time and redraws day, hour, minute and second fields. It cancels the shared timer field
     * once the day part reads 0天 and the hour:minute:second parts read 00:00:00, so the timer
     * instance must be the one that scheduled this task.
     */
    public class MyFirstPageTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                // The tick runs on the timer thread and posts to the UI thread. A null activity
                // throws there, which the outer catch logs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (null != temaiInfo) {
                                // A new formatter on each tick avoids sharing one SimpleDateFormat
                                // across threads.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date endDate = formatter.parse(temaiInfo.getEndTime());
                                // Used as four strings: days with a 天 suffix, then hours, minutes
                                // and seconds.
                                String[] difference = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), endDate.getTime());
                                // When no whole days remain, the day field shows only the prefix
                                // and a space.
                                if (!"0天".equals(difference[0])) {
                                    hftTimeDTv.setText("距结束" + difference[0]);
                                } else {
                                    hftTimeDTv.setText("距结束" + " ");
                                }
                                hftTimeHTv.setText(difference[1]);
                                hftTimeMTv.setText(difference[2]);
                                hftTimeSTv.setText(difference[3]);
                                // The timer stops only when no whole days remain and the clock
                                // reads 00:00:00.
                                if ("0天".equals(difference[0]) && (difference[1] + ":" + difference[2] + ":" + difference[3]).equals("00:00:00")) {
                                    timer.cancel();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e("  timer  activity.runOnUiThread Exception ");
                e.printStackTrace();
            }
        }
    }

    /**
     * Floating ad created by onShowFloatView and dismissed on pause, on hide, on unopened cities
     * and before a replacement.
     */
    private FloatLayer floatLayer = null;

    /**
     * 设置特卖胶囊
     */
    private void setDiscounts() {
        if (fhDiscountB == null) {
            LogUtils.e("setDiscounts -------");
            return;
        }
        // An empty list hides the capsule banner.
        if (!ListUtils.isEmpty(capsuleList)) {
            fhDiscountB.setVisibility(View.VISIBLE);
            fhDiscountB.addBannerLifecycleObserver(this)
                    .setAdapter(new BannerImageAdapter<HomeDataInfo>(capsuleList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                            HomeDataInfo p = data;

                            BannerImageHolder bannerImageHolder = holder;
                            bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                            Glide.with(bannerImageHolder.itemView)
                                    .load(p.getImgUrl())
                                    .into(bannerImageHolder.imageView);
                        }
                    }).addPageTransformer(new ScaleInTransformer())
                    .setOrientation(Banner.HORIZONTAL)
                    .setLoopTime(capsuleList.get(0).getLoopTime())
                    .addBannerLifecycleObserver(this);
            // Auto-loop runs only with more than one capsule.
            fhDiscountB.isAutoLoop(capsuleList.size() > 1);


            int width = this.screenMetrics.widthPixels;
            ViewGroup.LayoutParams params = fhDiscountB.getLayoutParams();
            params.width = width;
            int height, mget;

            // Full screen width with height at the 750:170 ratio; a width of 1080 gives 244.8,
            // cast down to 244.
            mget = (int) (width * 170.0F / 750.0F);//图片宽高比例750:170
            height = mget;


            params.height = height;
            fhDiscountB.setLayoutParams(params);


            // Source id 4 tags capsule clicks in the tracking call.
            fhDiscountB.setOnBannerListener(getBannerListener(4));
        } else {
            fhDiscountB.setVisibility(View.GONE);
        }
    }

    @NonNull
    private OnBannerListener getBannerListener(int id) {
        OnBannerListener onBannerListener = new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                HomeDataInfo info = (HomeDataInfo) data;
                collectPoint("C_Home_page", id + "", info.getId());
                info.dealWithDispatch(activity);
            }
        };
        return onBannerListener;
    }

    @Override
    public void onDestroyView() {
        // The ticks write to the countdown views, so the timer stops here before unbind clears
        // those fields.
        super.onDestroyView();
        // The countdown Timer is cancelled because its views go away.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7001) {
                // The returned address becomes the field even when it is not usable; setAddress
                // then decides the label.
                addressInfo = data.getParcelableExtra("AddressInfo");
                setAddress(addressInfo);
                // A valid choice becomes the last order address and clears the selected-location
                // address. The next check can then set the selected-location address again when
                // the choice is usable and flagged as a selected address, so the order of these
                // writes matters.
                if (addressInfo != null && addressInfo.isValid()) {
                    AddressDb.setLastOrderAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                    AddressDb.setSelectLocationAddress(null, AccountInfo.getInstance().getUid(activity));
                }
                if (CommonUtils.isAvailableAddress(addressInfo) && addressInfo.isSelectAddress()) {
                    AddressDb.setSelectLocationAddress(addressInfo, AccountInfo.getInstance().getUid(activity));
                }
                // Other screens are told, through these event tags, to reload for the new address.
                postEvent("event_update_masseur_list");
                postEvent("event_update_service");
                postEvent("event_update_order_list");
                // Shows or hides the content for the chosen address's city.
                dealWithCity(addressInfo);
            } else if (requestCode == 7109) {
                fhLoginLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops the float and stops the countdown.
        if (hidden) {//不在最前端显示
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        } else {//切换最前端
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            // On return to the front, the ad pop-up is requested without the 2-second delay used
            // elsewhere.
            if (adPresenterCompl != null) {
                adPresenterCompl.getAdAlert("1", addressInfo);
            }
            // The countdown restarts only while sale data exists and all four countdown views are
            // still bound.
            if (temaiInfo != null && hftTimeDTv != null && hftTimeHTv != null && hftTimeMTv != null && hftTimeSTv != null) {
                updateTemaiTimeView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating ad is dismissed whenever the fragment pauses.
        if (floatLayer != null) {
            floatLayer.dismiss();
        }
    }

    @Override
    public void onShowFloatView(List<HomeDataInfo> exitList) {

        // The float is skipped when the view is unbound, the list is empty, the content is hidden,
        // or the stored home address's city is not recognised.
        if (fhContnetLl == null) {
            LogUtils.e("onShowFloatView -------");
            return;
        }
        if (floatLayer != null) {
            floatLayer.dismiss();
        }
        if (ListUtils.isEmpty(exitList)) return;
        if (fhContnetLl.getVisibility() == View.GONE) {
            return;
        }
        AddressInfo add = AddressDb.getFirstpageAddress(AccountInfo.getInstance().getUid(activity));
        if (CommonUtils.getCityInfo(add.getCityName()) == null) {
            return;
        }
        // Only the first entry is shown, as an 80 by 88 dp image scaled to fit.
        HomeDataInfo info = exitList.get(0);
        ImageView floatV = new ImageView(activity);
        Glide.with(activity).load(info.getImgUrl()).into(floatV);
        floatV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        floatV.setLayoutParams(new ViewGroup.LayoutParams(
                ConvertUtil.dp2px(activity, 80),
                ConvertUtil.dp2px(activity, 88)
        ));
        // The float starts at default position fractions 1.0 across and 0.6 down, with alpha and
        // scale at 0 and a normal scale of 1. A tap reports the ad click and then dispatches to
        // the entry's target.
        floatLayer = new FloatLayer(activity)
                .floatView(floatV)
                .snapEdge(4)
                .outside(true)
                .defPercentX(1.0f)
                .defPercentY(0.6f)
                .defAlpha(0.0f)
                .defScale(0.0f)
                .normalScale(1.0f)
                .onFloatClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        if (adPresenterCompl != null) {
                            adPresenterCompl.clickAd(info.getId());
                        }

                        GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle());
                    }
                });
        // Shown after one second, only if the fragment is still not hidden and the layer is not
        // already up. The field is read at that moment, so a newer layer replaces this one if
        // another call ran in between.
        new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
            if (!isHidden()) {
                if (!floatLayer.isShown()) {
                    floatLayer.show();
                }
            }
        }), 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
