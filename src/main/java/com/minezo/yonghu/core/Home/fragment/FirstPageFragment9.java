/*
 * Shows a home page whose content depends on a service address, which can come from the saved
 * address, a location fix or the user's choice. setAddress stores that address, updates the top
 * label and calls updateList, which asks FirstPagePresenterCompl for data; the results come back
 * through onHomeData, which fills the banner, navigation, image grid, deal countdown, capsule
 * banner, category tabs, search hints and en-route order card. Whether the city is served decides
 * between showContents and hideContent, and pop-up and floating ads are withheld for unserved
 * cities. The location permission flow, the city-list check and the address and city pickers each
 * end by calling setAddress or dealWithCity again. The countdown Timer is shared state: it is
 * restarted on each render and cancelled when the fragment is hidden or its view is destroyed.
 */
package com.minezo.yonghu.core.Home.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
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
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPageImagesAdapter2;
import com.minezo.yonghu.core.Home.adapter.FirstPageNaviAdapter;
import com.minezo.yonghu.core.Home.adapter.FirstPageTemaiAdapter;
import com.minezo.yonghu.core.Home.presenter.FirstPagePresenterCompl;
import com.minezo.yonghu.core.Home.view.IFirstPageFragmentView;
import com.minezo.yonghu.core.MainActivity8;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.base.presenter.AdPresenterCompl;
import com.minezo.yonghu.core.base.presenter.CityListPresenterCompl;
import com.minezo.yonghu.core.base.view.IAdView;
import com.minezo.yonghu.core.base.view.ICityListView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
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
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;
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

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.floats.FloatLayer;
import per.goweii.anylayer.notification.NotificationLayer;
import per.goweii.anylayer.popup.PopupLayer;
import per.goweii.anylayer.utils.AnimatorHelper;

/**
 * @Description: 首页
 */
public class FirstPageFragment9 extends BaseMVPFragment implements IFirstPageFragmentView, IAdView, ICityListView {

    View view;
    Unbinder unbinder;

    @BindView(R.id.fh_contnet_ll)
    LinearLayout fhContnetLl;
    @BindView(R.id.fh_banner_rl)
    RelativeLayout fhBannerRl;
    @BindView(R.id.fh_navi_ll)
    LinearLayout fhNaviLl;
    @BindView(R.id.fh_navi_tag_tv)
    View fhNaviTagTv;
    @BindView(R.id.fh_navi_tag_ll)
    FrameLayout fhNaviTagLl;
    @BindView(R.id.fh_goods_rv)
    RecyclerView fhGoodsRv;
    @BindView(R.id.fh_goods_cv)
    CardView fhGoodsLl;
    @BindView(R.id.fh_tab_tl)
    TabLayout fhTabTl;
    @BindView(R.id.fh_viewpager_vp)
    ViewPager fhViewpagerVp;
    @BindView(R.id.top_address_tv)
    TextView topAddressTv;
    @BindView(R.id.top_address_ll)
    LinearLayout topAddressLl;
    @BindView(R.id.sbv_saerch_main_ll)
    LinearLayout sbvSearchMainLl;
    @BindView(R.id.fh_appbar_abl)
    AppBarLayout fhAppbarAbl;
    @BindView(R.id.fh_integral_ll)
    LinearLayout fhIntegralLl;
    @BindView(R.id.top_toobar_sign_iv)
    ImageView topToobarSignIv;
    @BindView(R.id.top_toobar_dot_iv)
    ImageView topToobarDotIv;
    @BindView(R.id.fh_navi_rv)
    RecyclerView fhNaviRv;
    @BindView(R.id.fh_coord_cl)
    CoordinatorLayout fhCoordCl;
    @BindView(R.id.sts_search_b)
    Banner stsSearchB;
    @BindView(R.id.fh_refresh_srl)
    SmartRefreshLayout fhRefreshSrl;
    @BindView(R.id.fh_navi_top_ll)
    LinearLayout fhNaviTopLl;
    private FirstPagePresenterCompl compl;

    @BindView(R.id.fh_login_ll)
    LinearLayout fhLoginLl;
    @BindView(R.id.fh_banner_b)
    Banner fhBannerB;
    /**
     * Set in initTopViews to the screen width minus 20dp; setBanner computes the same value again
     * in a local variable.
     */
    int imageWidth = 0;
    /**
     * The list fields here are replaced wholesale by onHomeData, and each one is read back by the
     * matching set... method that follows its assignment.
     */
    private List<HomeDataInfo> bannerList = new ArrayList<>();
    private List<HomeDataInfo> navigationList = new ArrayList<>();
    private List<HomeDataInfo> imageText = new ArrayList<>();
    private StoreTemaiInfo temaiInfo = null;
    private List<HomeDataInfo> capsuleList = new ArrayList<>();
    private List<HomeDataInfo> categoryList = new ArrayList<>();
    private List<HomeDataInfo> searchList = new ArrayList<>();
    /**
     * One styled two-line title per category, rebuilt in setTabViews so that it stays the same
     * length as fragments.
     */
    private CharSequence[] titles;
    /**
     * Refilled on every setTabViews; the load-more listener indexes it by the selected tab
     * position, so it has to line up with the tabs.
     */
    private final List<Fragment> fragments = new ArrayList<>();//存放Fragment
    /**
     * Gates dealWithLocationAddress; it is false until setIsFirstShow(true) is called on this
     * instance.
     */
    private boolean isFirstShow = false;
    /**
     * Request codes are this base + 1 (address), + 2 (city) and + 109 (login), inside the band the
     * host activity routes to this tab.
     */
    int requestCodeBase = 7000;

    /**
     * Must be called before a location fix arrives for the city check in dealWithLocationAddress
     * to run.
     */
    public void setIsFirstShow(boolean isFirst) {
        isFirstShow = isFirst;
    }

    @BindView(R.id.fh_login_tv)
    TextView fhLoginTv;
    @BindView(R.id.fh_discount_b)
    Banner fhDiscountB;
    @BindView(R.id.fh_temai_rv)
    RecyclerView fhTemaiRv;
    @BindView(R.id.hft_tag_tv)
    TextView hftTagTv;
    @BindView(R.id.hft_img_iv)
    ImageView hftImgIv;
    @BindView(R.id.hft_time_d_tv)
    TextView hftTimeDTv;
    @BindView(R.id.hft_time_h_tv)
    TextView hftTimeHTv;
    @BindView(R.id.hft_time_m_tv)
    TextView hftTimeMTv;
    @BindView(R.id.hft_time_s_tv)
    TextView hftTimeSTv;
    @BindView(R.id.hft_time_ll)
    LinearLayout hftTimeLl;
    @BindView(R.id.hft_more_tv)
    TextView hftMoreTv;
    @BindView(R.id.fh_temai_cv)
    CardView fhTemaiLl;
    @BindView(R.id.fh_address_ll)
    LinearLayout fh_address_ll;
    @BindView(R.id.masseur_go_header_riv)
    RoundedImageView masseurGoHeaderRiv;
    @BindView(R.id.masseur_go_status_tv)
    TextView masseurGoStatusTv;
    @BindView(R.id.masseur_go_distance_tv)
    TextView masseurGoDistanceTv;
    @BindView(R.id.masseur_go_main_cl)
    ConstraintLayout masseurGoMainCl;
    private AddressInfo savedAddressInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null parent means the root's layout_ attributes are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_firstpage_layout9, null);
        unbinder = ButterKnife.bind(this, view);
        // Created before initTopViews because that path can start a location fix whose callbacks
        // post getAdAlert calls on this presenter.
        adPresenterCompl = new AdPresenterCompl(this);
        initTopViews();
        return view;
    }

    /**
     * Runs once per view creation, and the order matters: the login bar, presenter and saved
     * address are set up before the permission popup and location start, and those may call back
     * into setAddress and dealWithCity.
     */
    public void initTopViews() {
        int statusH = StatusBarUtil.getStatusBarHeight(activity);
        LogUtils.e("statusBarHeight " + statusH + "   dp  " + ConvertUtil.px2dp(statusH));
        // Top padding equal to the status bar height keeps the address bar clear of the status
        // bar; 5dp is added below it.
        fh_address_ll.setPadding(0, statusH, 0, ConvertUtil.dp2px(5));
        firstPageLoginBar("");
        // Must exist before setAddress below, which ends in updateList and compl.requestData;
        // updateList would also create it lazily.
        compl = new FirstPagePresenterCompl(this);
        Glide.with(activity).asGif().load(R.drawable.fp_check).into(topToobarSignIv);
        imageWidth = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
        // The saved first-page address is stored per user id, so switching accounts gives a
        // different address.
        savedAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        setAddress(savedAddressInfo);
        // setAddress has already issued a live request; this also asks the presenter for cached
        // data for the same address.
        compl.loadCache(savedAddressInfo);

        // Either starts locating at once (permission held) or shows the explanation popup anchored
        // under the address label.
        initPermissionPop();
        initRefresh();
        //初始化搜索样式
        stsSearchB.isAutoLoop(true);
        stsSearchB.setLoopTime(3000);
        stsSearchB.setOrientation(Banner.VERTICAL);
        stsSearchB.setPageTransformer(new AlphaPageTransformer());
        stsSearchB.setUserInputEnabled(true);
        // The city name has its "市" suffix removed before logging, so "杭州市" becomes "杭州"; with no
        // saved address an empty string is sent.
        collectPoint("V_Home_page", savedAddressInfo != null ? savedAddressInfo.getCityName().replace("市", "") : "", AccountInfo.getInstance().getMobile(activity));
    }

    /**
     * Runs for the login-success event and once from initTopViews with an empty message; the
     * message is ignored and only the login state is read.
     */
    @Subscriber(tag = "event_login_success")
    public void firstPageLoginBar(String msg) {
        if (!AccountInfo.getInstance().isLogin(activity)) {
            fhLoginLl.setVisibility(View.VISIBLE);
        } else {
            fhLoginLl.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts on the first show with a saved city name. The located address and alert flag go
     * into fields because the city-list reply, onGetCityList(List), carries only the list.
     */
    public void dealWithLocationAddress(AddressInfo locationAddressInfo, boolean needToAlert) {
        if (isFirstShow && savedAddressInfo != null && !TextUtils.isEmpty(savedAddressInfo.getCityName())) {
            locatedAddress = locationAddressInfo;
            alertOnCity = needToAlert;
            new CityListPresenterCompl(this).getCityList();
        }
    }

    /**
     * Located address and alert flag kept between dealWithLocationAddress and the city-list reply.
     */
    private AddressInfo locatedAddress;
    private boolean alertOnCity;

    @Override
    public void onGetCityList(List<CityInfo> cityList) {
        // Forwards the reply together with the stored location context to the three-argument
        // overload.
        onGetCityList(cityList, locatedAddress, alertOnCity);
    }

    @Override
    public void onGetAreaList(List<String> areaList) {
    }

    /**
     * At most one pop-up ad dialog is kept here; showAlert dismisses a showing one before creating
     * the next.
     */
    MyAdDialog activeDialog;

    /**
     * Compares the saved city with the located city. If they differ, content is hidden when the
     * saved city is not open, and the user may be asked to change the address. If they match, an
     * open city shows content and may upgrade a city-only address to the located one; a closed
     * city hides content and can offer the address picker or the mall.
     */
    public void onGetCityList(List<CityInfo> cityList, AddressInfo locationAddressInfo, boolean needToAlert) {
        if (!CommonUtils.isSameCity(savedAddressInfo.getCityName(), locationAddressInfo.getCityName())) {
            //定位地址不同
            if (!CityInfo.isAvCity(cityList, savedAddressInfo.getCityName())) {
                // Hides before the dialog is shown, so the page stays hidden while the user has
                // not answered yet.
                hideContent();
            }

            if (needToAlert) {
                ((BaseMVPActivity) activity).showAlertDialog("定位显示您在" + locationAddressInfo.getCityName() + "，距离默认地址很远，是否要重新选择服务地址？", "换个地址", "不用更换", false, new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog dialog, View view) {
                        dialog.dismiss();
                        // requestCodeBase + 1 is 7001; the picked address comes back through
                        // onActivityResult.
                        GoUtils.GoAddressManageActivityForResult(activity, savedAddressInfo, requestCodeBase + 1);
                    }

                    @Override
                    public void doCancel(MyDialog dialog, View view) {
                        dialog.dismiss();
                        // Dismissing the dialog rechecks the saved city, so an open saved city
                        // gets its content back even though the locations differ.
                        if (!CityInfo.isAvCity(cityList, savedAddressInfo.getCityName())) {
                            hideContent();
                        } else {
                            showContents();
                        }
                    }
                });

            }
        } else {
            // Any floating ad from an earlier state is removed before the city is checked again.
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            //相同城市
            if (CityInfo.isAvCity(cityList, savedAddressInfo.getCityName())) {
                showContents();
                // A saved address that is not a full address holds only a city; setAddress with
                // the located address replaces it and requests fresh data for it.
                if (!CommonUtils.isAvailableAddress(savedAddressInfo)) {
                    //如果上次保存的不是详细的通过定位的
                    setAddress(locationAddressInfo);
                    // The pop-up ad request is delayed by 2000 ms, giving the new address's data
                    // time to render first.
                    if (adPresenterCompl != null)
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //执行
                                adPresenterCompl.getAdAlert("1", locationAddressInfo);
                            }
                        }, 2000);
                }
            } else {
                hideContent();
                // Rereads the stored first-page address rather than using the field, so the label
                // reflects what is persisted for this user.
                AddressInfo a = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                // The bound view is null after onDestroyView, because unbinding clears the
                // ButterKnife fields.
                if (topAddressTv == null) {
                    LogUtils.e("setAddress -------");
                    return;
                }
                if (CommonUtils.isAvailableAddress(a)) {
                    topAddressTv.setText(TextUtils.isEmpty(a.getTitle()) ? a.getLocation() : a.getTitle());
                }

                if (needToAlert) {
                    ((BaseMVPActivity) activity).showAlertDialog("当前城市暂未开通服务", "换个地址", "去逛商城", false, new MyDialog.onClickListener() {
                        @Override
                        public void doOK(MyDialog dialog, View view) {
                            dialog.dismiss();
                            GoUtils.GoAddressManageActivityForResult(activity, savedAddressInfo, requestCodeBase + 1);
                        }

                        @Override
                        public void doCancel(MyDialog dialog, View view) {
                            dialog.dismiss();
                            // Logs the mall visit with flag "1" before opening the mall, the same
                            // as the mall buttons.
                            collectPoint("V_Mall", "1");
                            GoUtils.GoMallHomeActivity(activity);
                        }
                    });
                }
            }
        }
    }


    /**
     * Holds the current floating ad, if any; each new one replaces it after dismissing the old
     * one.
     */
    FloatLayer floatLayer = null;

    //初始化刷新控件
    private void initRefresh() {
        // Skipped when the view is no longer bound.
        if (fhRefreshSrl == null) {
            LogUtils.e("initRefresh -------");
            return;
        }
        //上拉加载
        fhRefreshSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                try {
                    if (fhRefreshSrl == null || fhTabTl == null) return;
                    fhRefreshSrl.finishLoadMore();
                    if (fragments.get(fhTabTl.getSelectedTabPosition()) != null)
                        ((FirstPageMixListFragment) fragments.get(fhTabTl.getSelectedTabPosition())).loadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //下拉
        fhRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing the field itself keeps the address unchanged while still triggering
                // updateList.
                setAddress(savedAddressInfo);
                if (adPresenterCompl != null)
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //执行
                            adPresenterCompl.getAdAlert("1", savedAddressInfo);
                        }
                    }, 2000);
            }
        });
    }

    /**
     * Handles clicks from the five ButterKnife-bound views below.
     */
    @OnClick({R.id.fh_login_tv, R.id.top_toobar_sign_iv, R.id.top_address_ll, R.id.fh_mall_tv, R.id.masseur_go_main_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.masseur_go_main_cl:
                // The en-route card is only clickable while an order is set; onHomeData and
                // hideContent update that order.
                if (masseurGoOrder != null) {
                    GoUtils.GoOrderDetailActivity(activity, masseurGoOrder, false);
                }
                break;
            case R.id.fh_mall_tv:
                collectPoint("V_Mall", "1");
                GoUtils.GoMallHomeActivity(activity);
                break;
            case R.id.fh_login_tv:
                // requestCodeBase + 109 is 7109; a RESULT_OK with that code hides the login bar in
                // onActivityResult.
                showLogin(requestCodeBase + 109);
                break;
            case R.id.top_toobar_sign_iv:
                // The coupon page opens only when the base-class login check passes.
                if (isLogin(0)) {
                    collectPoint("V_Sign", "1");
                    GoUtils.GoPublicWebDesActivity(activity, "50", "领券中心");
                }
                break;
            case R.id.top_address_ll:
                collectPoint("C_Home_page_Address");
                // Opens the address picker with request code 7001 and passes the current address.
                GoUtils.GoAddressManageActivityForResult(activity, savedAddressInfo, requestCodeBase + 1);
                break;
        }
    }

    @Override
    public void onShowNewAlert(List<HomeDataInfo> popList, UserVipInfo userVipInfo) {
        // An empty list produces no dialog; userVipInfo is not read here.
        if (ListUtils.isEmpty(popList))
            return;
        showAlert(popList);
    }

    /**
     * Shows pop-up ads one at a time. The first item is shown, and cancelling it removes that item
     * from the caller's list and recurses, so a list of three gives three dialogs in turn. Nothing
     * is shown while the fragment is hidden or when the saved city has no CityInfo.
     */
    public void showAlert(final List<HomeDataInfo> popList) {
        if (ListUtils.isEmpty(popList)) return;
        if (isHidden()) return;
        if (CommonUtils.getCityInfo(savedAddressInfo.getCityName()) == null) {
            //未开通该当前城市,不弹框
            return;
        }
        // Only one ad dialog may be open; a showing one is closed before the next is created.
        if (activeDialog != null && activeDialog.isShowing())
            activeDialog.dismiss();
        final HomeDataInfo info = popList.get(0);
        activeDialog = new MyAdDialog(activity, info.getImgUrl());
        activeDialog.show();
        activeDialog.setCanceledOnTouchOutside(true);
        activeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Removing the head of the list before recursing is what moves the chain forward;
                // the recursion stops at the empty check.
                popList.remove(0);

                showAlert(popList);
            }
        });
        activeDialog.setOnClickListener(new MyAdDialog.onClickListener() {
            @Override
            public void onClick(MyAdDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.main_ad_img:
                        if (!TextUtils.isEmpty(info.getImgUrl())) {
                            // The click is reported on an AsyncTask background thread. The dialog
                            // is then cancelled, which runs the cancel listener and so advances to
                            // the next queued ad, and the ad's target is opened.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    adPresenterCompl.clickAd(info.getId());
                                    return null;
                                }
                            }.execute();
                            dialog.cancel();
                            GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle());
                        }
                        break;
                }
            }
        });
    }

    AdPresenterCompl adPresenterCompl;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When hidden, the floating ad and countdown stop. When shown again, a fresh pop-up ad request
     * is made and the countdown restarts if deal data is present and its views are still bound.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (task != null) {
                // Both are cancelled here; updateTemaiTimeView creates a new task and Timer, since
                // a cancelled TimerTask or Timer cannot be scheduled again.
                task.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        } else {
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (adPresenterCompl != null)
                adPresenterCompl.getAdAlert("1", savedAddressInfo);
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
        // The floating ad is taken down whenever the fragment pauses; a later onShowFloatView
        // builds a new one.
        if (floatLayer != null) {
            floatLayer.dismiss();
        }
    }

    //悬浮广告
    @Override
    public void onShowFloatView(List<HomeDataInfo> floatList) {
        if (fhContnetLl == null) {
            LogUtils.e("onShowFloatView -------");
            return;
        }
        if (floatLayer != null) {
            floatLayer.dismiss();
        }
        if (ListUtils.isEmpty(floatList))
            return;
        // A GONE content area means hideContent ran for an unserved city, so no floating ad is
        // shown over it.
        if (fhContnetLl.getVisibility() == View.GONE)
            return;
        // The city comes from the stored first-page address rather than the field.
        if (CommonUtils.getCityInfo(AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity)).getCityName()) == null) {
            //未开通该当前城市,不显示
            return;
        }
        final HomeDataInfo info = floatList.get(0);
        ImageView floatView = new ImageView(activity);
        ImageUtils.showImage(activity, info.getImgUrl(), floatView);
        floatView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The floating image is fixed at 80dp by 88dp.
        floatView.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtil.dp2px(activity, 80), ConvertUtil.dp2px(activity, 88)));
        // Starts at the right edge (x 1.0) and 60% down (y 0.6), grows from scale 0 and alpha 0,
        // and snaps to an edge using mode 4; tapping it reports the ad and opens its target.
        floatLayer = new FloatLayer(activity)
                .floatView(floatView)
                .snapEdge(4)
                .outside(true)
                .defPercentX(1.0f)
                .defPercentY(0.6f)
                .defAlpha(0.0f)
                .defScale(0.0f)
                .normalScale(1.0f)
                .onFloatClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (adPresenterCompl != null) {
                            adPresenterCompl.clickAd(info.getId());
                        }
                        GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle());
                    }
                });
        // Shown after 1000 ms, and only if the fragment is still visible and the layer is not
        // already showing.
        new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
            if (!isHidden() && !floatLayer.isShown()) {
                floatLayer.show();
            }
        }), 1000);
    }

    /**
     * How many explanation notifications are shown before tapping the popup sends the user to app
     * settings; it is 2, or 1 when CommonUtils.isHarmony is true.
     */
    int allowTimes = 2;

    /**
     * With permission held, locating starts at once. Otherwise a popup under the address label is
     * shown, and its button dismisses the popup, counts the attempt and requests the permission.
     */
    private void initPermissionPop() {
        if (topAddressTv == null)
            return;
        if (CommonUtils.isHarmony(activity)) {
            allowTimes = 1;
        }
        boolean hasPermission = checkLocationPermssion();
        if (hasPermission) {
            startLocationAction();
        } else {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_location, null);
            // Touches outside pass through to the page and also dismiss the popup; it slides in
            // from the top.
            permissionDialogLayer = AnyLayer.popup(topAddressTv)
                    .align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.CENTER, PopupLayer.Align.Vertical.BELOW, true)
                    .outsideInterceptTouchEvent(false)
                    .outsideTouchedToDismiss(true)
                    .contentView(contentView)
                    .contentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimatorHelper.createTopInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimatorHelper.createTopOutAnim(target);
                        }
                    });
            permissionDialogLayer.show();

            TextView viewById1 = (TextView) getView(R.id.pl_location_tv, contentView);
            viewById1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    permissionDialogLayer.dismiss();
                    checkPermissionTimes();
                    requestLocationPermission();
                }
            });
        }
    }

    /**
     * permissionDialogLayer is the popup under the address label; notificationLayer is the
     * permission explanation shown while the request runs.
     */
    DialogLayer permissionDialogLayer;
    NotificationLayer notificationLayer;

    /**
     * Counts requests in MyDb. Below the limit, the count is incremented and an explanation
     * notification with no timeout (duration -1) is shown, which dismisses itself when tapped. At
     * the limit, app settings open instead. With allowTimes 2, taps go 0→1 and 1→2 with
     * notifications, and the third opens settings.
     */
    private void checkPermissionTimes() {
        int times = getRequestPermissionTimes();
        if (times < allowTimes) {
            times++;
            MyDb.insert("db_cache_request_location_times", "" + times);
            // Any earlier notification is dismissed and dropped so that only one is shown.
            if (notificationLayer != null) {
                notificationLayer.dismiss();
                notificationLayer = null;
            }
            notificationLayer = new NotificationLayer(activity)
                    .title("位置权限使用说明")
                    .desc("根据您的位置信息为您推荐周边的技师和项目")
                    .duration(-1)
                    .onNotificationClick(new Layer.OnClickListener() {
                        @Override
                        public void onClick(Layer layer, View v) {
                            layer.dismiss();
                        }
                    });
            LogUtils.e("notificationLayer  " + notificationLayer);
            notificationLayer.show();
        } else {
            GoUtils.GoIntentSetting(activity);
        }
    }

    private int getRequestPermissionTimes() {
        // Returns 0 when the stored value is missing or cannot be parsed.
        String times = MyDb.select("db_cache_request_location_times");
        if (!TextUtils.isEmpty(times)) {
            try {
                return Integer.parseInt(times);
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * Returns true for an empty PERMISSIONS_LOCATION array, since the loop never runs.
     */
    private boolean checkLocationPermssion() {
        boolean hasPermission = true;
        for (int i = 0; i < PERMISSIONS_LOCATION.length; i++) {
            // Any one denied location permission means no permission.
            if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(activity, PERMISSIONS_LOCATION[i])) {
                hasPermission = false;
                break;
            }
        }
        return hasPermission;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown Timer is cancelled because its views go away.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Unbinding after the timers stop sets the view fields to null, which is what the many
        // null guards in later callbacks check for.
        unbinder.unbind();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result is handled here, and RESULT_OK cases assume data is present.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; base + 1 is address picking, + 109 login, + 2 city
        // picking, and each expects its extra in data.
        if (Activity.RESULT_OK == resultCode) {
            // An address picked with 7001 is applied and, if it is a full address, persisted for
            // this user; other screens are told to refresh, and the city check runs.
            if (requestCode == requestCodeBase + 1) {
                savedAddressInfo = data.getParcelableExtra("AddressInfo");
                setAddress(savedAddressInfo);
                if (CommonUtils.isAvailableAddress(savedAddressInfo)) {
                    AddressDb.setFirstPageAddress(savedAddressInfo, AccountInfo.getInstance().getUid(activity));
                }
                postEvent("event_update_service");
                postEvent("event_update_order_list");
                dealWithCity(savedAddressInfo);
            } else if (requestCode == requestCodeBase + 109) {
                fhLoginLl.setVisibility(View.GONE);
            } else if (requestCode == requestCodeBase + 2) {
                // A city picked with 7002 becomes a city-only address whose own lat and lng are
                // the city centre. It is not written to AddressDb, and the permission popup is
                // closed because a city is now set.
                CityInfo c = data.getParcelableExtra("CityInfo");
                savedAddressInfo = new AddressInfo("");
                savedAddressInfo.setCityId(c.getCityId());
                savedAddressInfo.setCityName(c.getCityName());
                savedAddressInfo.setCityLat(c.getLat());
                savedAddressInfo.setCityLng(c.getLng());
                savedAddressInfo.setLat(c.getLat());
                savedAddressInfo.setLng(c.getLng());
                setAddress(savedAddressInfo);
                postEvent("event_update_service");
                postEvent("event_update_order_list");
                dealWithCity(savedAddressInfo);
                if (permissionDialogLayer != null)
                    permissionDialogLayer.dismiss();

            }
        }
    }

    /**
     * For a city that has a CityInfo, content is shown and a pop-up ad request is posted after
     * 2000 ms. Otherwise, open ad dialogs and floating ads are closed and the content is hidden.
     */
    public void dealWithCity(AddressInfo savedAddressInfo) {
        if (CommonUtils.getCityInfo(savedAddressInfo.getCityName()) != null) {
            //该当前城市已经初始化了
            if (adPresenterCompl != null)
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //执行
                        adPresenterCompl.getAdAlert("1", savedAddressInfo);
                    }
                }, 2000);
            showContents();
        } else {
            //未开通该当前城市
            if (activeDialog != null && activeDialog.isShowing())
                activeDialog.dismiss();
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            hideContent();
            if (this.savedAddressInfo == null) {
                if (topAddressTv == null) {
                    return;
                }
                topAddressTv.setText(savedAddressInfo.getTitle());
            }
        }
    }

    /**
     * Hides the nav header, content, tabs, pager and deal card, shows the integral block, closes
     * ads and clears the en-route order. Any exception, such as from views already unbound, is
     * swallowed.
     */
    public void hideContent() {
        try {
            fhNaviTopLl.setVisibility(View.GONE);
            fhContnetLl.setVisibility(View.GONE);
            fhTabTl.setVisibility(View.GONE);
            fhViewpagerVp.setVisibility(View.GONE);
            fhIntegralLl.setVisibility(View.VISIBLE);
            fhTemaiLl.setVisibility(View.GONE);
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (activeDialog != null) {
                activeDialog.dismiss();
            }
            masseurGoOrder = null;
            setMasseurGo();
        } catch (Exception e) {

        }
    }

    /**
     * Leaves the deal card and en-route card alone; onHomeData sets those from the data.
     */
    public void showContents() {
        try {
            fhNaviTopLl.setVisibility(View.VISIBLE);
            fhContnetLl.setVisibility(View.VISIBLE);
            fhTabTl.setVisibility(View.VISIBLE);
            fhViewpagerVp.setVisibility(View.VISIBLE);
            fhIntegralLl.setVisibility(View.GONE);
        } catch (Exception e) {

        }

    }

    /**
     * With a full address, the label shows its title or, if that is empty, its location; with only
     * a city, the label shows the city name. savedAddressInfo is replaced only in those two cases,
     * but updateList runs in every case, so an unusable address refetches data for the previous
     * one.
     */
    private void setAddress(AddressInfo addressInfo) {
        if (topAddressTv == null) {
            LogUtils.e("setAddress -------");
            return;
        }
        if (CommonUtils.isAvailableAddress(addressInfo)) {
            topAddressTv.setText(TextUtils.isEmpty(addressInfo.getTitle()) ? addressInfo.getLocation() : addressInfo.getTitle());
            savedAddressInfo = addressInfo;
        } else if (CommonUtils.isAvailableCityAddress(addressInfo)) {
            topAddressTv.setText(addressInfo.getCityName());
            savedAddressInfo = addressInfo;
        }
        LogUtils.e("设置首页地址 -------");
        updateList();
    }

    //获取定位权限后 定位
    private void startLocationAction() {
        // Locating means the permission is held, so the explanation popup is no longer needed.
        if (permissionDialogLayer != null)
            permissionDialogLayer.dismiss();
        LocationUtils tmpLocation = new LocationUtils();
        tmpLocation.startLocation(activity);
        tmpLocation.setCallBack(new LocationUtilsCallBack() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops after the first fix, so each call gives a single location result.
                tmpLocation.stopLocation();
                AddressInfo bdA = new AddressInfo("");
                bdA.fillBdLocation(location);
                // Records the raw fix and the converted address only when the developer record
                // flag is on.
                if (MyApplication.DEVELOPER_RECORD_REQUEST) {
                    RequestDb.insert("startLocation BDLocation: " + location + " city " + location.getCity() + " address " + location.getAddrStr());
                    RequestDb.insert("startLocation 定位地址: " + bdA);
                }
                //保存定位地址
                if (CommonUtils.isAvailableAddress(bdA)) {
                    AccountInfo.getInstance().setAddressInfo(bdA);
                }
                //处理定位地址
                if (!TextUtils.isEmpty(bdA.getCityName())) {
                    dealWithLocationAddress(bdA, true);
                }
                //防止定位城市未开通
                AddressInfo a = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (CommonUtils.isAvailableAddress(a)) {
                    setAddress(a);
                    dealWithCity(a);
                }

                // Other screens are told to update their service data after each fix.
                postEvent("event_update_service");
            }
        });
    }

    /**
     * 处理用户信息的改变, 登录切换等, 重新更新列表
     */
    @Subscriber(tag = "event_update_firstpage_list")
    private void loginUpdateList(String msg) {
        AddressInfo a = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        setAddress(a);
        dealWithCity(a);
    }

    //启动定位
    @Subscriber(tag = "event_update_firstpage_location")
    public void startLocation(String msg) {
        if (checkLocationPermssion()) {
            requestLocationPermission();
        }
    }

    /**
     * Goes through the host BaseActivity. On success the explanation is closed and locating
     * starts; on refusal a toast is shown and the refusal time in milliseconds is stored in MyDb.
     */
    private void requestLocationPermission() {
        ((BaseActivity) activity).onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                if (notificationLayer != null)
                    notificationLayer.dismiss();
                startLocationAction();
            }

            @Override
            public void onPermissionFailed() {
                if (notificationLayer != null)
                    notificationLayer.dismiss();
                showToast("您未同意定位权限，暂时无法定位。");
                MyDb.insert("db_cache_permission_location_refuse", "" + System.currentTimeMillis());
            }
        });
    }

    /**
     * Lazily creates the presenter, requests data for the current address and expands the app bar
     * so the header is visible when new data arrives.
     */
    private void updateList() {
        if (compl == null)
            compl = new FirstPagePresenterCompl(this);
        compl.requestData(savedAddressInfo);
        if (fhAppbarAbl != null)
            fhAppbarAbl.setExpanded(true, true);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Only code 4031 shows its message here; other errors are left to the base class. Refresh
        // and load-more are stopped in every case.
        if (code == 4031) {
            showToast(msg);
        }
        if (fhRefreshSrl != null) {
            fhRefreshSrl.finishRefresh();
            fhRefreshSrl.finishLoadMore();
        }
    }

    /**
     * V2 home data: the image-text block's first group fills the image grid; there is no deal,
     * capsule or en-route data here.
     */
    @Override
    public void onHomeData(ArrayList<HomeDataInfo> banner, ArrayList<HomeDataInfo> navigation, FirstPageImageTextInfo imageText, ArrayList<HomeDataInfo> categoryNav,
                           ArrayList<HomeDataInfo> search, ArrayList<HomeDataInfo> homeSearch, ArrayList<ProjectInfo> list, boolean isSign, boolean isCityOpen, int notifyNumber, boolean isCache) {
        // Maps the V2 callback onto the full renderer. Both nav flags are false, so setShowStore
        // uses the two-entry layout; search becomes the search-hint list, and isCityOpen decides
        // between showing and hiding the content.
        onHomeData(banner, navigation, imageText == null ? new ArrayList<>() : imageText.getFirstImg(), null, new ArrayList<>(), categoryNav, search, isSign, null, false, false, isCityOpen);
    }

    /**
     * Renders sections in a fixed order, and each setter reads the field assigned just before it.
     * setShowStore runs after setNaviList because it checks navigationList again, and the show or
     * hide at the end runs last so that it overrides the visibility the setters set.
     */
    public void onHomeData(List<HomeDataInfo> bannerList, List<HomeDataInfo> navList, List<HomeDataInfo> imgTextList, StoreTemaiInfo temaiInfo, List<HomeDataInfo> capsuleList
            , List<HomeDataInfo> categoryList, List<HomeDataInfo> searchList, boolean showSign, OrderInfo masseurGoOrder, boolean canShowMasseur, boolean canShowStore, boolean showContent) {
        LogUtils.e("首页-渲染");
        if (fhRefreshSrl != null) {
            fhRefreshSrl.finishRefresh();
            fhRefreshSrl.finishLoadMore();
        }
        this.bannerList = bannerList;
        setBanner();
        this.navigationList = navList;
        setNaviList();
        setShowStore(canShowMasseur, canShowStore);
        this.imageText = imgTextList;
        setImageText();
        this.temaiInfo = temaiInfo;
        setTemaiView();
        this.capsuleList = capsuleList;
        setDiscounts();
        this.categoryList = categoryList;
        setTabViews();
        this.searchList = searchList;
        setSearchWords();
        this.masseurGoOrder = masseurGoOrder;
        setMasseurGo();
        setSign(showSign);
        if (showContent) {
            showContents();
        } else {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            hideContent();
            if (CommonUtils.isAvailableAddress(savedAddressInfo) && savedAddressInfo == null) {
                if (topAddressTv != null)
                    topAddressTv.setText(savedAddressInfo.getTitle());
            }
        }
    }

    /**
     * Opens page 0 (projects), 1 (therapists) or 2 (stores) of the host's service tab.
     */
    void selectServiceTab(int page) {
        ((MainActivity8) activity).setBottomSelection(1, page);
    }

    /**
     * Picks the nav header layout from the two flags. Both true uses view_fp_navi_4 with slots for
     * page 1 and page 2. Only canShowMasseur relabels the single slot "约到店" with the store icon
     * and opens page 2. Only canShowStore relabels it "调理师" and opens page 1. Neither uses
     * view_fp_navi_2.
     */
    private void setShowStore(boolean canShowMasseur, boolean canShowStore) {
        if (fhNaviTopLl == null) {
            LogUtils.e("setShowStore -------");
            return;
        }
        View navView;
        if (canShowMasseur && canShowStore) {
            navView = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_4, null);
            getView(R.id.fpn_masseur_ll, navView).setOnClickListener(x -> {
                selectServiceTab(1);
            });
            getView(R.id.fpn_store_ll, navView).setOnClickListener(x -> {
                selectServiceTab(2);
            });
        } else if (canShowMasseur) {
            navView = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_3, null);
            TextView textView = (TextView) getView(R.id.fpn_masseur_tv, navView);
            ImageView imageView = (ImageView) getView(R.id.fpn_masseur_iv, navView);
            textView.setText("约到店");
            imageView.setImageResource(R.drawable.fp_navi_store);
            getView(R.id.fpn_masseur_ll, navView).setOnClickListener(x -> {
                selectServiceTab(2);
            });
        } else if (canShowStore) {
            navView = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_3, null);
            ImageView imageView = (ImageView) getView(R.id.fpn_masseur_iv, navView);
            ((TextView) getView(R.id.fpn_masseur_tv, navView)).setText("调理师");
            imageView.setImageResource(R.drawable.fp_navi_masseur);
            getView(R.id.fpn_masseur_ll, navView).setOnClickListener(x -> {
                selectServiceTab(1);
            });
        } else {
            navView = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_2, null);
        }

        // The mall and project entries exist in every layout, so they are wired after the branch.
        getView(R.id.fpn_mall_ll, navView).setOnClickListener(x -> {
            collectPoint("V_Mall", "1");
            GoUtils.GoMallHomeActivity(activity);
        });
        getView(R.id.fpn_project_ll, navView).setOnClickListener(x -> {
            selectServiceTab(0);
        });

        // The previous header is removed so that repeated renders do not stack headers.
        fhNaviTopLl.removeAllViews();
        fhNaviTopLl.addView(navView);

        LogUtils.e("fhNaviTopLl.getHeight() " + fhNaviTopLl.getHeight());
        // Hides the horizontal navigation row again when the list is empty, in addition to what
        // setNaviList did.
        if (ListUtils.isEmpty(navigationList)) {
            fhNaviLl.setVisibility(View.GONE);
            fhNaviRv.setVisibility(View.GONE);
            fhNaviTagLl.setVisibility(View.GONE);
        }
    }

    /**
     * Order shown on the en-route card; set by onHomeData and cleared by hideContent.
     */
    private OrderInfo masseurGoOrder = null;

    /**
     * The card is shown with the distance and face image from the order's masseur only when an
     * order is present.
     */
    private void setMasseurGo() {
        if (masseurGoMainCl == null) {
            LogUtils.e("setMasseurGo -------");
            return;
        }
        if (masseurGoOrder != null) {
            masseurGoMainCl.setVisibility(View.VISIBLE);
            masseurGoDistanceTv.setText("距您" + masseurGoOrder.getOrderMasseur().getDistance());
            ImageUtils.showImage(activity, masseurGoOrder.getOrderMasseur().getFaceUrl(), masseurGoHeaderRiv);
        } else {
            masseurGoMainCl.setVisibility(View.GONE);
        }

    }

    public void setSearchWords() {
        if (stsSearchB == null) {
            LogUtils.e("setSearchWords -------");
            return;
        }
        // With no hints, a single placeholder is added to searchList itself and auto-looping is
        // turned off, so the banner shows one fixed line.
        if (ListUtils.isEmpty(searchList)) {
            searchList.add(new HomeDataInfo("请输入服务项目/技师/门店等"));
            stsSearchB.isAutoLoop(false);
        }
        TextAdapter adapter = new TextAdapter(searchList);
        // Each render gets a new TextAdapter over the current list.
        stsSearchB.setAdapter(adapter, true);
        adapter.notifyDataSetChanged();

        stsSearchB.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The clicked item is passed to the search screen; a blank item is used if the
                // list has since become empty.
                HomeDataInfo dataInfo = ListUtils.isEmpty(searchList) ? new HomeDataInfo("") : (HomeDataInfo) data;
                GoUtils.GoSearchActivity(activity, dataInfo);
            }
        });
    }

    private void setSign(boolean showSign) {
        if (topToobarDotIv == null) {
            LogUtils.e("setSign -------");
            return;
        }
        // INVISIBLE keeps the dot's space, so the toolbar layout does not shift.
        topToobarDotIv.setVisibility(showSign ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Creates the page for one category and the current address.
     */
    Fragment newTabFragment(int position, HomeDataInfo category, AddressInfo address) {
        return FirstPageMixListFragment.newInstance(category, address);
    }

    /**
     * Rebuilds every tab page and title from categoryList and attaches them to the pager through
     * the child fragment manager.
     */
    private void setTabViews() {
        if (fhViewpagerVp == null || fhTabTl == null) {
            LogUtils.e("setTabViews -------");
            return;
        }

        fragments.clear();//清除不然会重复添加
        titles = new CharSequence[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            fragments.add(newTabFragment(i, categoryList.get(i), savedAddressInfo));
        }
        for (int i = 0; i < categoryList.size(); i++) {
            SpannableString sb = getSpannableString(i, R.color.color_333, R.color.color_999999);
            titles[i] = sb;
        }

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);
        fhViewpagerVp.setAdapter(adapter);//viewpager加载adapter
        // An offscreen limit equal to the tab count keeps every category page alive once created.
        fhViewpagerVp.setOffscreenPageLimit(titles.length);
        fhTabTl.setupWithViewPager(fhViewpagerVp);
        // Five or fewer tabs share the width; more scroll, so 4 tabs are fixed and 7 scroll.
        if (titles.length <= 5) {
            fhTabTl.setTabMode(TabLayout.MODE_FIXED);
        } else {
            fhTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Selection restyles both lines of the title green, and deselection restores dark grey for
        // the title and lighter grey for the subtitle.
        fhTabTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setText(getSpannableString(tab.getPosition(), R.color.color_green, R.color.color_green));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setText(getSpannableString(tab.getPosition(), R.color.color_333, R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The TabLayout's first child is taken as the tab strip; dividers are drawn between tabs
        // and inset 15dp top and bottom.
        LinearLayout linearLayout = (LinearLayout) fhTabTl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(ConvertUtil.dp2px(activity, 15));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_tab_gape));

    }

    /**
     * Builds a two-line title: the category title at 16sp in color, then a newline and the
     * subtitle at 11sp in color2. For "Spa" and "Relax" the text is "Spa\nRelax" (9 chars): [0,3)
     * gets the first style and [3,9), including the newline, gets the second.
     */
    private SpannableString getSpannableString(int i, int color, int color2) {
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ConvertUtil.sp2px(activity, 16f));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(ConvertUtil.sp2px(activity, 11f));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan((getResources().getColor(color)));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan((getResources().getColor(color2)));
        CharSequence charSequence = categoryList.get(i).getTitle() + "\n" + categoryList.get(i).getSubTitle();
        SpannableString sb = new SpannableString(charSequence);
        sb.setSpan(sizeSpan, 0, categoryList.get(i).getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(colorSpan, 0, categoryList.get(i).getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sizeSpan2, categoryList.get(i).getTitle().length(), charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(colorSpan2, categoryList.get(i).getTitle().length(), charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Shows the main image banner when there are items and hides its container otherwise; each
     * item is stretched to fill and loaded with Glide.
     */
    private void setBanner() {
        if (fhBannerRl == null) {
            LogUtils.e("setBanner -------");
            return;
        }
        if (!ListUtils.isEmpty(bannerList)) {
            fhBannerRl.setVisibility(View.VISIBLE);
            fhBannerB.setDatas(bannerList);
            fhBannerB.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<HomeDataInfo>(bannerList) {
                @Override
                public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(holder.itemView).load(data.getImgUrl()).into(holder.imageView);
                }
            }).setIndicator(new RectangleIndicator(activity)).setIndicatorSelectedColorRes(R.color.color_banner_select)
                    .setIndicatorNormalColorRes(R.color.color_banner_normal)
                    .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                    .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
            // Auto-looping only makes sense with more than one image.
            fhBannerB.isAutoLoop((bannerList.size() > 1));
            // Type 1 marks main-banner clicks in the tracking call.
            fhBannerB.setOnBannerListener(getBannerListener(1));

            int imageWidth = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
            ViewGroup.LayoutParams layoutParams = fhBannerB.getLayoutParams();
            layoutParams.width = imageWidth;
            // 宽高比 710:240
            layoutParams.height = (int) (imageWidth * 0.3380281690140845);
            fhBannerB.setLayoutParams(layoutParams);
        } else {
            fhBannerRl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the horizontal navigation row and links a scroll indicator to it; the indicator track
     * is shown only when there are more than five entries.
     */
    public void setNaviList() {
        if (fhNaviLl == null || fhNaviTagLl == null || fhNaviRv == null) {
            LogUtils.e("setNaviList -------");
            return;
        }
        if (!ListUtils.isEmpty(navigationList)) {
            fhNaviLl.setVisibility(View.VISIBLE);
            fhNaviRv.setVisibility(View.VISIBLE);
            fhNaviTagLl.setVisibility(navigationList.size() > 5 ? View.VISIBLE : View.GONE);
            FirstPageNaviAdapter naviAdapter = new FirstPageNaviAdapter(navigationList, activity);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            fhNaviRv.setLayoutManager(linearLayoutManager);
            fhNaviRv.setAdapter(naviAdapter);
            naviAdapter.notifyDataSetChanged();

            fhNaviRv.setTag(false);
            // The names are swapped: offset holds the visible extent and extent holds the full
            // range. percent is scrollOffset / (range − extent), from 0 at the start to 1 at the
            // end. With range 1500, extent 1000 and offset 250, percent is 0.5; a 60px track and
            // 20px thumb give a translation of 20px.
            fhNaviRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(fhNaviRv, dx, dy);
                    int offset = fhNaviRv.computeHorizontalScrollExtent();
                    int extent = fhNaviRv.computeHorizontalScrollRange();
                    float percent = (float) fhNaviRv.computeHorizontalScrollOffset() / (extent - offset);
                    int moveable = fhNaviTagLl.getWidth() - fhNaviTagTv.getWidth();
                    fhNaviTagTv.setTranslationX(moveable * percent);
                }
            });
        } else {
            fhNaviLl.setVisibility(View.GONE);
            fhNaviTagLl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the image items in a two-column grid, or hides the card when there are none.
     */
    private void setImageText() {
        if (fhGoodsLl == null || fhGoodsRv == null) {
            LogUtils.e("setImageText -------");
            return;
        }
        if (!ListUtils.isEmpty(imageText)) {
            fhGoodsLl.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            fhGoodsRv.setLayoutManager(gridLayoutManager);
            FirstPageImagesAdapter2 imageTextAdapter = new FirstPageImagesAdapter2(imageText);
            fhGoodsRv.setAdapter(imageTextAdapter);
            imageTextAdapter.notifyDataSetChanged();
        } else {
            fhGoodsLl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the deal card when deal info is present: it starts the countdown, wires "more" to the
     * deal page with its share info, shows the tag only when it is non-empty, loads the image with
     * a fallback icon and logs an impression with the deal id.
     */
    private void setTemaiView() {
        if (fhTemaiLl == null || fhTemaiRv == null) {
            LogUtils.e("setTemaiView -------");
            return;
        }
        if (temaiInfo != null) {
            fhTemaiLl.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            fhTemaiRv.setLayoutManager(linearLayoutManager);
            FirstPageTemaiAdapter adapter = new FirstPageTemaiAdapter(temaiInfo.getTemaiList());
            updateTemaiTimeView();
            hftMoreTv.setOnClickListener(view -> {
                GoUtils.GoPubWebViewActivity(activity, temaiInfo.getUrl(), null, -1, temaiInfo.getShareInfo());
            });
            if (!TextUtils.isEmpty(temaiInfo.getTag())) {
                hftTagTv.setText(temaiInfo.getTag());
                hftTagTv.setVisibility(View.VISIBLE);
            } else {
                hftTagTv.setVisibility(View.GONE);
            }
            ImageUtils.showImage(activity, temaiInfo.getImg(), hftImgIv, R.drawable.fp_temai_icon);
            fhTemaiRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            collectPoint("v_home_special_porject", temaiInfo.getId());
        } else {
            fhTemaiLl.setVisibility(View.GONE);
        }
    }

    /**
     * The Timer is created at field initialisation and replaced on each restart, because a
     * cancelled Timer cannot schedule again.
     */
    MyFirstPageTimerTask task;
    Timer timer = new Timer();

    /**
     * Parses the end time as "yyyy-MM-dd HH:mm:ss". If less than 10 days remain (864,000,000 ms,
     * which fits in an int), the old timer is replaced and the countdown ticks every 1000 ms;
     * otherwise the countdown row is hidden. An end time already passed gives a negative
     * difference, which also counts as under the limit.
     */
    private void updateTemaiTimeView() {
        try {
            long finishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(temaiInfo.getEndTime()).getTime();
            long diff = finishTime - System.currentTimeMillis();

            //10天之内
            if (diff < 10 * 24 * 60 * 60 * 1000) {

                if (timer != null) {
                    timer.cancel();
                }
                if (task != null) {
                    task.cancel();
                }
                hftTimeLl.setVisibility(View.VISIBLE);
                task = new MyFirstPageTimerTask();
                // Calling run directly posts one update at once; schedule with a delay of 0 then
                // posts its own first tick right away.
                task.run();
                timer = new Timer();
                timer.schedule(task, 0, 1000);// 立即执行，每隔1000毫秒执行一次
            } else {
                hftTimeLl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the capsule banner scaled to the full screen width, looping at the interval of the
     * first item when there is more than one.
     */
    private void setDiscounts() {
        if (fhDiscountB == null) {
            LogUtils.e("setDiscounts -------");
            return;
        }
        if (!ListUtils.isEmpty(capsuleList)) {
            fhDiscountB.setVisibility(View.VISIBLE);
            fhDiscountB.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<HomeDataInfo>(capsuleList) {
                @Override
                public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(holder.itemView).load(data.getImgUrl()).into(holder.imageView);
                }
            }).addPageTransformer(new ScaleInTransformer()).setOrientation(Banner.HORIZONTAL).setLoopTime(capsuleList.get(0).getLoopTime())
                    .addBannerLifecycleObserver(this);
            fhDiscountB.isAutoLoop((capsuleList.size() > 1));
            int imageWidth = screenMetrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = fhDiscountB.getLayoutParams();
            layoutParams.width = imageWidth;
            // A 750:170 ratio, so a 1080px-wide screen gives 1080 × 170 / 750 = 244.8, cast down
            // to 244px.
            layoutParams.height = (int) (imageWidth * 170.0f / 750.0f);
            fhDiscountB.setLayoutParams(layoutParams);
            // Type 4 marks capsule-banner clicks in the tracking call.
            fhDiscountB.setOnBannerListener(getBannerListener(4));
        } else {
            fhDiscountB.setVisibility(View.GONE);
        }
    }

    /**
     * Each click logs "C_Home_page" with the banner type and item id, then lets the item dispatch
     * its own target.
     */
    private OnBannerListener getBannerListener(int type) {
        return new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                HomeDataInfo dataInfo = (HomeDataInfo) data;
                collectPoint("C_Home_page", "" + type, dataInfo.getId());
                dataInfo.dealWithDispatch(activity);
            }
        };
    }

    /**
     * Each tick posts a UI update that turns the time left into the day, hour, minute and second
     * strings from TimeUtils.timeDifferenceArray. The outer catch handles a failure to post to the
     * activity.
     */
    public class MyFirstPageTimerTask extends TimerTask {
        public void run() {
            try {
                //更新时间
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (temaiInfo != null) {
                                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(temaiInfo.getEndTime());//结束时间
                                String diff[] = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), date.getTime());

                                // A non-zero day count such as "2天" is shown as "距结束2天"; with no
                                // whole days left, only the prefix is shown.
                                if (!"0天".equals(diff[0])) {
                                    hftTimeDTv.setText("距结束" + diff[0]);
                                } else {
                                    hftTimeDTv.setText("距结束 ");
                                }
                                hftTimeHTv.setText(diff[1]);
                                hftTimeMTv.setText(diff[2]);
                                hftTimeSTv.setText(diff[3]);

                                String time = diff[1] + ":" + diff[2] + ":" + diff[3];
                                if ("0天".equals(diff[0]) && time.equals("00:00:00")) {
                                    // The timer stops only when no whole days remain and the
                                    // hours, minutes and seconds all read zero.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
