/*
 * Drives a home screen fragment. It picks a service address from local storage or a one-shot
 * location fix, asks a presenter for home data for that address, and renders the banner,
 * navigation strip, image grid, deal card with countdown, discount banner, category tabs and
 * search hints from the callbacks. Address state lives in savedAddressInfo, which setAddress,
 * onActivityResult and the city checks read and update; setAddress ends in updateList, which
 * requests data again. Location results go through dealWithLocationAddress, and sometimes a city
 * list request that answers in the three-argument onGetCityList; each path ends by showing or
 * hiding the content area. Ad alerts and a floating ad are tracked in activeDialog and floatLayer
 * so that hiding, pausing or an unserved city can dismiss them, while a Timer drives the deal
 * countdown and is cancelled when the fragment is hidden or its view destroyed.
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
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.FirstPageImagesAdapter2;
import com.minezo.yonghu.core.Home.adapter.FirstPageNaviAdapter;
import com.minezo.yonghu.core.Home.adapter.FirstPageTemaiAdapter;
import com.minezo.yonghu.core.Home.presenter.FirstPagePresenterCompl;
import com.minezo.yonghu.core.Home.view.IFirstPageFragmentView;
import com.minezo.yonghu.core.MainActivity8;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.presenter.AdPresenterCompl;
import com.minezo.yonghu.core.base.presenter.CityListPresenterCompl;
import com.minezo.yonghu.core.base.view.IAdView;
import com.minezo.yonghu.core.base.view.ICityListView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.FirstPageImageTextInfo;
import com.minezo.yonghu.model.CityInfo;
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

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.floats.FloatLayer;

/**
 * Fragment that implements the home, ad and city list view callbacks. onCreateView must run first:
 * it binds the views, creates the ad presenter and starts initTopViews, and the later callbacks
 * depend on all three.
 */
@Deprecated
public class FirstPageFragment8 extends BaseMVPFragment implements IFirstPageFragmentView, IAdView, ICityListView {
    /**
     * Screen width minus 20 dp, computed once in initTopViews.
     */
    int imageWidth = 0;
    View view;
    Unbinder unbinder;
    /**
     * Section data from the latest onHomeData call. Each list is replaced by reference, not
     * copied, just before its matching set method renders it.
     */
    private List<HomeDataInfo> bannerList = new ArrayList<>();
    private List<HomeDataInfo> navigationList = new ArrayList<>();
    private List<HomeDataInfo> imageText = new ArrayList<>();
    /**
     * Null hides the deal card. The countdown task and onHiddenChanged also check it before
     * touching the timer views.
     */
    private StoreTemaiInfo temaiInfo = null;
    private List<HomeDataInfo> capsuleList = new ArrayList<>();
    private List<HomeDataInfo> categoryList = new ArrayList<>();
    private List<HomeDataInfo> searchList = new ArrayList<>();
    /**
     * Home data presenter. initTopViews creates it, and updateList creates it lazily, so a request
     * can run even before initTopViews has set it.
     */
    private FirstPagePresenterCompl compl;
    /**
     * One child list fragment per category, rebuilt in setTabViews. Load-more is forwarded to the
     * entry at the selected tab index, so its order must match the tabs.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Styled tab titles, with the same length and order as categoryList and fragments.
     */
    private CharSequence[] titles;
    /**
     * Set through setIsFirstShow. When true and a saved address exists, a location fix is checked
     * against the city list instead of being shown directly.
     */
    private boolean isFirstShow = false;
    /**
     * En-route order shown in the card at the top. Null hides the card and makes its click do
     * nothing.
     */
    private OrderInfo masseurGoOrder = null;

    /**
     * ButterKnife fills these fields in onCreateView and sets them back to null on unbind, which
     * is why the render methods check their views for null before use.
     */
    @BindView(R.id.fh_address_ll)
    LinearLayout fh_address_ll;
    @BindView(R.id.fh_refresh_srl)
    SmartRefreshLayout fhRefreshSrl;
    @BindView(R.id.fh_appbar_abl)
    AppBarLayout fhAppbarAbl;
    @BindView(R.id.top_address_tv)
    TextView topAddressTv;
    @BindView(R.id.top_toobar_dot_iv)
    ImageView topToobarDotIv;
    @BindView(R.id.top_toobar_sign_iv)
    ImageView topToobarSignIv;
    @BindView(R.id.top_address_ll)
    LinearLayout topAddressLl;
    @BindView(R.id.fh_banner_b)
    Banner fhBannerB;
    @BindView(R.id.fh_banner_rl)
    RelativeLayout fhBannerRl;
    @BindView(R.id.sbv_saerch_main_ll)
    LinearLayout sbvSearchMainLl;
    @BindView(R.id.fh_login_tv)
    TextView fhLoginTv;
    @BindView(R.id.masseur_go_status_tv)
    TextView masseurGoStatusTv;
    @BindView(R.id.masseur_go_distance_tv)
    TextView masseurGoDistanceTv;
    @BindView(R.id.masseur_go_header_riv)
    RoundedImageView masseurGoHeaderRiv;

    @BindView(R.id.fh_login_ll)
    LinearLayout fhLoginLl;
    @BindView(R.id.sts_search_b)
    Banner stsSearchB;
    @BindView(R.id.fh_coord_cl)
    CoordinatorLayout fhCoordCl;
    @BindView(R.id.fh_viewpager_vp)
    ViewPager fhViewpagerVp;
    @BindView(R.id.fh_tab_tl)
    TabLayout fhTabTl;
    @BindView(R.id.fh_contnet_ll)
    LinearLayout fhContnetLl;
    @BindView(R.id.fh_integral_ll)
    LinearLayout fhIntegralLl;
    @BindView(R.id.fh_navi_rv)
    RecyclerView fhNaviRv;
    @BindView(R.id.fh_navi_ll)
    LinearLayout fhNaviLl;
    @BindView(R.id.fh_goods_rv)
    RecyclerView fhGoodsRv;
    @BindView(R.id.fh_goods_cv)
    CardView fhGoodsLl;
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
    @BindView(R.id.hft_more_tv)
    TextView hftMoreTv;
    @BindView(R.id.hft_tag_tv)
    TextView hftTagTv;
    @BindView(R.id.hft_img_iv)
    ImageView hftImgIv;
    @BindView(R.id.fh_temai_rv)
    RecyclerView fhTemaiRv;
    @BindView(R.id.fh_temai_cv)
    CardView fhTemaiLl;
    @BindView(R.id.fh_discount_b)
    Banner fhDiscountB;
    @BindView(R.id.fh_navi_top_ll)
    LinearLayout fhNaviTopLl;
    @BindView(R.id.masseur_go_main_cl)
    ConstraintLayout masseurGoMainCl;

    /**
     * Address that home data is requested for. Only a usable address passed to setAddress, or the
     * result of address management, replaces it; onActivityResult persists it as the first-page
     * address.
     */
    private AddressInfo savedAddressInfo;
    /**
     * Drives MyFirstPageTimerTask once per second. A cancelled Timer cannot schedule again, so
     * updateTemaiTimeView creates a new one each time it restarts the countdown.
     */
    Timer timer = new Timer();
    MyFirstPageTimerTask task;
    /**
     * Track of the navigation scroll indicator; fhNaviTagTv below is the bar that moves inside it.
     */
    @BindView(R.id.fh_navi_tag_ll)
    FrameLayout fhNaviTagLl;
    @BindView(R.id.fh_navi_tag_tv)
    View fhNaviTagTv;

    /**
     * Floating ad built in onShowFloatView. It is kept so that pause, hiding, an unserved city or
     * a newer float can dismiss it.
     */
    private FloatLayer floatLayer = null;
    AdPresenterCompl adPresenterCompl;
    /**
     * Ad alert currently shown. showAlert replaces it, and it is dismissed whenever content is
     * hidden.
     */
    MyAdDialog activeDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_firstpage_layout9, null);
        // Binding must come before initTopViews, which reads the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        // The ad presenter is created before initTopViews so that refresh and city checks started
        // from there can request ads.
        adPresenterCompl = new AdPresenterCompl(this);
        initTopViews();
        return view;
    }

    public void setIsFirstShow(boolean isFirstShow) {
        this.isFirstShow = isFirstShow;
    }


    /**
     * Sets up the header and starts the first loads: status bar padding, login bar, presenter,
     * saved address with a network request and a cached render, location, refresh listeners and
     * the vertical search hint banner.
     */
    public void initTopViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        LogUtils.e("statusBarHeight " + statusBarHeight + "   dp  " + ConvertUtil.px2dp(statusBarHeight));


        // The top padding equals the status bar height so the address bar sits below it; for
        // example, a 72 px status bar gives 72 px of top padding.
        fh_address_ll.setPadding(0, statusBarHeight, 0, ConvertUtil.dp2px(5.0F));
        // The argument is empty because the method reads only the login state.
        firstPageLoginBar("");
        // Created before setAddress below, since setAddress ends in updateList, which uses it.
        compl = new FirstPagePresenterCompl(this);
        Glide.with(activity).asGif().load(Integer.valueOf(R.drawable.fp_check)).into(topToobarSignIv);

        imageWidth = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
        // The address is stored per user id, so switching accounts yields a different saved
        // address.
        savedAddressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        // Shows the saved address and requests fresh data. If the stored address is not usable,
        // the text and field stay as they are, but the request still runs.
        setAddress(savedAddressInfo);
        // Renders cached home data for the same address while the request is in flight.
        compl.loadCache(savedAddressInfo);

        initLocation();
        initRefresh();

        // Search hints flip vertically every 3000 ms with a fade; setSearchWords turns looping off
        // when only the placeholder hint exists.
        stsSearchB.isAutoLoop(true);
        stsSearchB.setLoopTime(3000);
        stsSearchB.setOrientation(Banner.VERTICAL);
        stsSearchB.setPageTransformer(new AlphaPageTransformer());
        stsSearchB.setUserInputEnabled(true);

        // Records a page view with the user's phone number and the saved city name with the 市
        // character removed, or an empty city when nothing is saved.
        collectPoint("V_Home_page",savedAddressInfo != null ? savedAddressInfo.getCityName().replace("市", "") : "",AccountInfo.getInstance().getMobile(activity));
    }

    /**
     * Runs during setup and again on the login success event; the login bar is visible only while
     * the user is logged out.
     */
    @Subscriber(tag = "event_login_success")
    public void firstPageLoginBar(String uid) {
        if (!AccountInfo.getInstance().isLogin(activity)) {
            fhLoginLl.setVisibility(View.VISIBLE);
        } else {
            fhLoginLl.setVisibility(View.GONE);
        }
    }

    /**
     * Takes one location fix. The callback stops the client on its first result, so later fixes
     * are not handled.
     */
    private void initLocation() {
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.startLocation(activity);
        locationUtils.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationUtils.stopLocation();
                if (MyApplication.DEVELOPER_RECORD_REQUEST) {
                    // Only in developer recording mode is the raw fix written to the request log.
                    RequestDb.insert("BDLocation: " + location.toString() + " city " + location.getCity() + " address " + location.getAddrStr());
                }
                // A fix counts only if it came from network, GPS or offline lookup and has both a
                // city and a street address. Any other fix type, or a fix missing either field,
                // falls through to the else branch.
                if ((location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeOffLineLocation) && !TextUtils.isEmpty(location.getCity())
                        && location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().address)) {
                    AddressInfo info = new AddressInfo("");
                    info.fillBdLocation(location);
                    if (MyApplication.DEVELOPER_RECORD_REQUEST) {
                        RequestDb.insert("定位地址: " + info);
                    }
                    // The account address is updated only for a usable address, but the located
                    // info is passed on below either way.
                    if (CommonUtils.isAvailableAddress(info)) {
                        AccountInfo.getInstance().setAddressInfo(info);
                        //先把地址设置进去
                    }
                    dealWithLocationAddress(info, true);
                } else {
                    // With no accepted fix and no usable saved address, the fixed default city
                    // text is shown so the bar is not left empty.
                    if (!CommonUtils.isAvailableAddress(savedAddressInfo)) {
                        setNoneAddress("北京");
                    }
                }
            }
        });
    }

    /**
     * Shows the given title, or the fixed default city text when the title is empty.
     */
    private void setNoneAddress(String title) {
        if (!TextUtils.isEmpty(title)) {
            topAddressTv.setText(TextUtils.isEmpty(title) ? "北京" : title);
        } else {
            topAddressTv.setText("北京");
        }
    }

    /**
     * Decides how a located address affects the screen. On first show with a saved address, the
     * city list is requested, and the answer arrives in the three-argument onGetCityList with the
     * same info and isAlert. Otherwise content is shown and the saved address wins when usable; if
     * it is not, the located address is displayed and, through setAddress, used for the request.
     */
    public void dealWithLocationAddress(AddressInfo info, boolean isAlert) {
        if (isFirstShow && savedAddressInfo != null) {
            new CityListPresenterCompl(this).getCityList(info, isAlert);
        } else {
            showContents();
            if (!CommonUtils.isAvailableAddress(savedAddressInfo)) {
//                这里需要处理两个地址信息的，一个是定位地址信息，一个是展示的地址信息
                setAddress(info);
            } else {
                setAddress(savedAddressInfo);
            }
        }
    }

    /**
     * The city list arrives with the located address through the three-argument form below.
     */
    @Override
    public void onGetCityList(List<CityInfo> cityList) {
    }

    @Override
    public void onGetAreaList(List<String> areaList) {
    }

    /**
     * Compares the located city with the saved one. If they differ, content is hidden when the
     * saved city is not in cityList. With isAlert, the user may then open address management
     * (request 7001) or keep the address, and keeping it shows or hides content by the same city
     * test. If the cities match, content is shown when the saved city is open. Otherwise it is
     * hidden, the header shows the stored address text, and with isAlert the user chooses between
     * address management and the mall.
     */
    @Override
    public void onGetCityList(List<CityInfo> cityList, AddressInfo info, boolean isAlert) {
        if (!CommonUtils.isSameCity(savedAddressInfo.getCityName(), info.getCityName())) {
//            定位和保存的地址不一致
            if (!CityInfo.isAvCity(cityList, savedAddressInfo.getCityName())) {
                hideContent();
            }
            if (isAlert)
                showAlertDialog("定位显示您在" + info.getCityName() + "，距离默认地址很远，是否要重新选择服务地址？", "换个地址", "不用更换", false, new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog dialog, View view) {
                        dialog.dismiss();
                        // The chosen address comes back in onActivityResult under request code
                        // 7001.
                        GoUtils.GoAddressManageActivityForResult(activity, savedAddressInfo, 7001);
                    }

                    @Override
                    public void doCancel(MyDialog dialog, View view) {
                        dialog.dismiss();
                        if (!CityInfo.isAvCity(cityList, savedAddressInfo.getCityName())) {
                            hideContent();
                        } else {
                            showContents();
                        }
                    }
                });
        } else {
            // Any floating ad is removed before the same-city branch re-evaluates the content.
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
//            选择的是同一个城市，并且城市在开通列表中
//            保存的地址不合法时，改用定位地址并获取一次推广信息
            if (CityInfo.isAvCity(cityList, savedAddressInfo.getCityName())) {
                showContents();
                // If the saved address is in an open city but not usable, the screen switches to
                // the located address and requests the alert ad for it after 2000 ms.
                if (!CommonUtils.isAvailableAddress(savedAddressInfo)) {
                    setAddress(info);
                    if (adPresenterCompl != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adPresenterCompl.getAdAlert("1", info);
                            }
                        }, 2000);
                    }
                }
            } else {
                hideContent();
                // Reads the stored first-page address afresh rather than using savedAddressInfo
                // for the header text.
                AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (topAddressTv == null) {
                    LogUtils.e("setAddress -------");
                } else {
                    if (CommonUtils.isAvailableAddress(firstPageAddress)) {
                        topAddressTv.setText(TextUtils.isEmpty(firstPageAddress.getTitle()) ? firstPageAddress.getLocation() : firstPageAddress.getTitle());
                    }
                    if (isAlert)
                        showAlertDialog("当前城市暂未开通服务", "换个地址", "去逛商城", false, new MyDialog.onClickListener() {
                            @Override
                            public void doOK(MyDialog dialog, View view) {
                                dialog.dismiss();
                                GoUtils.GoAddressManageActivityForResult(activity, savedAddressInfo, 7001);
                            }

                            @Override
                            public void doCancel(MyDialog dialog, View view) {
                                dialog.dismiss();
                                // Records the mall visit with the same event name the mall buttons
                                // use, then leaves for the mall.
                                collectPoint("V_Mall", "1");
                                GoUtils.GoMallHomeActivity(activity);
                            }
                        });
                }
            }
        }
    }

    /**
     * Handles the location update event with a fresh one-shot fix. The fix updates the account
     * address only when usable. The header shows the stored first-page address, and dealWithCity
     * decides the content for it. event_update_service is posted whether or not anything changed.
     */
    @Subscriber(tag = "event_update_firstpage_location")
    public void startLocation(String objKey) {
        LocationUtils tmpLocation = new LocationUtils();
        tmpLocation.startLocation(activity);
        tmpLocation.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                tmpLocation.stopLocation();
                AddressInfo info = new AddressInfo("");
                // Unlike initLocation, no location type check is made here; usability is judged
                // only by isAvailableAddress.
                info.fillBdLocation(location);
                if (MyApplication.DEVELOPER_RECORD_REQUEST) {
                    RequestDb.insert("startLocation BDLocation: " + location + " city " + location.getCity() + " address " + location.getAddrStr());
                    RequestDb.insert("startLocation 定位地址: " + info);
                }
                if (CommonUtils.isAvailableAddress(info)) {
                    AccountInfo.getInstance().setAddressInfo(info);
                }
                AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (CommonUtils.isAvailableAddress(firstPageAddress)) {
                    setAddress(firstPageAddress);
                    dealWithCity(firstPageAddress);
                }
                postEvent("event_update_service");
            }
        });
    }

    /**
     * On the list update event, redisplays the stored first-page address, which also re-requests
     * data, then re-checks its city.
     */
    @Subscriber(tag = "event_update_firstpage_list")
    private void loginUpdateList(String objKey) {
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        setAddress(firstPageAddress);
        dealWithCity(firstPageAddress);
    }

    /**
     * Requests home data for the current saved address. Results arrive in onHomeData or onError,
     * and both end the refresh spinner.
     */
    private void updateList() {
        if (compl == null) {
            compl = new FirstPagePresenterCompl(this);
        }
        compl.requestData(savedAddressInfo);

        if (fhAppbarAbl != null) {
            // Re-expands the collapsing header with animation so new data is seen from the top.
            fhAppbarAbl.setExpanded(true, true);
        }
    }


    /**
     * Only code 4031 shows its message as a toast. Every error stops both the refresh and
     * load-more spinners so the pull gestures are released.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (code == 4031) {
            showToast(msg);
        }
        if (fhRefreshSrl != null) {
            fhRefreshSrl.finishRefresh();
            fhRefreshSrl.finishLoadMore();
        }
    }


    /**
     * Current home data form: the image-text block's first group fills the image grid; there is no
     * deal, capsule or en-route data here.
     */
    @Override
    public void onHomeData(ArrayList<HomeDataInfo> banner, ArrayList<HomeDataInfo> navigation, FirstPageImageTextInfo imageText, ArrayList<HomeDataInfo> categoryNav,
                           ArrayList<HomeDataInfo> search, ArrayList<HomeDataInfo> homeSearch, ArrayList<ProjectInfo> list, boolean isSign, boolean isCityOpen, int notifyNumber, boolean isCache) {
        // Adapts to the twelve-argument form. It passes a null deal and en-route order, an empty
        // capsule list, and false for both hasStore and hasMasseur, so setShowStore falls to its
        // two-entry layout. isSign becomes hasUnread for the dot; homeSearch, list, notifyNumber
        // and isCache are not used.
        onHomeData(banner, navigation, imageText == null ? new ArrayList<>() : imageText.getFirstImg(), null, new ArrayList<>(), categoryNav, search, isSign, null, false, false, isCityOpen);
    }

    @Override
    public void onShowNewAlert(List<HomeDataInfo> popList, UserVipInfo userVipInfo) {
        // The VIP info is dropped; only the pop list is passed on.
        onShowNewAlert(popList);
    }

    @Override
    public void onHomeData(List<HomeDataInfo> bannerList, List<HomeDataInfo> navigationList, List<HomeDataInfo> imageText,
                           StoreTemaiInfo temaiInfo, List<HomeDataInfo> capsuleList, List<HomeDataInfo> categoryList,
                           List<HomeDataInfo> searchList, boolean hasUnread, OrderInfo masseurGoOrder, boolean hasStore, boolean hasMasseur, boolean isAvailable) {
        // Renders every section from one response. The spinners are stopped first, then each field
        // is stored just before its set method reads it. navigationList must be stored before
        // setShowStore, which hides the navigation strip when that list is empty. Last,
        // isAvailable decides whether content stays, or whether the alert, float and content are
        // hidden.
        LogUtils.e("首页-渲染");
        if (fhRefreshSrl != null) {
            fhRefreshSrl.finishRefresh();
            fhRefreshSrl.finishLoadMore();
        }


        this.bannerList = bannerList;
        setBanner();
        this.navigationList = navigationList;
        setNaviList();

        setShowStore(hasStore,hasMasseur);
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
        this.masseurGoOrder = masseurGoOrder;
        setMasseurGo();

        setSign(hasUnread);

        if (isAvailable) {
            showContents();
        } else {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            hideContent();
            if (CommonUtils.isAvailableAddress(savedAddressInfo)) {
                if (savedAddressInfo == null) {
                    if (topAddressTv != null) {
                        topAddressTv.setText(savedAddressInfo.getTitle());
                    }
                }
            }
        }
    }

    /**
     * Chooses the top entry layout: four entries when both store and masseur exist, three with the
     * middle entry relabelled for store or masseur, and two otherwise. Entries switch the host's
     * bottom tab with setBottomSelection(1, n), where project uses 0, masseur 1 and store 2. The
     * host must be a MainActivity8 or the cast in the click fails.
     */
    private void setShowStore(boolean hasStore,boolean hasMasseur) {
        if(fhNaviTopLl == null){
            LogUtils.e("setShowStore -------");
            return;
        }
        View inflate;
        if(hasStore && hasMasseur){
            inflate  = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_4, null);
            getView(R.id.fpn_masseur_ll,inflate).setOnClickListener(v -> ((MainActivity8)activity).setBottomSelection(1,1));
            getView(R.id.fpn_store_ll,inflate).setOnClickListener(v->((MainActivity8)activity).setBottomSelection(1,2));

        }else if (hasStore) {
//            门店服务、疗程、商城三行
            inflate  = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_3, null);
            TextView masseurTv = (TextView) getView(R.id.fpn_masseur_tv,inflate);
            ImageView masseurIv = (ImageView) getView(R.id.fpn_masseur_iv,inflate);
            masseurTv.setText("约到店");
            masseurIv.setImageResource(R.drawable.fp_navi_store);
            getView(R.id.fpn_masseur_ll,inflate).setOnClickListener(v->((MainActivity8)activity).setBottomSelection(1,2));
        }else if(hasMasseur){
//            技师上门、疗程、商城三行
            inflate  = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_3, null);
            ImageView masseurIv = (ImageView) getView(R.id.fpn_masseur_iv,inflate);
            TextView masseurTv = (TextView) getView(R.id.fpn_masseur_tv,inflate);
            masseurTv.setText("调理师");
            masseurIv.setImageResource(R.drawable.fp_navi_masseur);
            getView(R.id.fpn_masseur_ll,inflate).setOnClickListener(v->((MainActivity8)activity).setBottomSelection(1,1));
        }else{
            inflate  = LayoutInflater.from(activity).inflate(R.layout.view_fp_navi_2, null);
        }

        // The mall and project entries exist in every layout, so they are wired after the branch,
        // and the old entries are removed before the new layout is added.
        getView(R.id.fpn_mall_ll,inflate).setOnClickListener(v->{
            collectPoint("V_Mall", "1");
            GoUtils.GoMallHomeActivity(activity);
        });
        getView(R.id.fpn_project_ll,inflate).setOnClickListener(v-> ((MainActivity8)activity).setBottomSelection(1,0));
        fhNaviTopLl.removeAllViews();
        fhNaviTopLl.addView(inflate);

        LogUtils.e("fhNaviTopLl.getHeight() " + fhNaviTopLl.getHeight());

        // When there are no navigation items, the whole navigation strip is hidden, including the
        // recycler and the indicator.
        if(ListUtils.isEmpty(navigationList)){
            fhNaviLl.setVisibility(View.GONE);
            fhNaviRv.setVisibility(View.GONE);
            fhNaviTagLl.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the en-route card with the masseur's distance and face image when an order exists; the
     * order's masseur must be non-null.
     */
    private void setMasseurGo() {
        if (masseurGoMainCl == null) {
            LogUtils.e("setMasseurGo -------");
        } else {
            if (masseurGoOrder != null) {
                masseurGoMainCl.setVisibility(View.VISIBLE);
                masseurGoDistanceTv.setText("距您" + masseurGoOrder.getOrderMasseur().getDistance());
                ImageUtils.showImage(activity, masseurGoOrder.getOrderMasseur().getFaceUrl(), masseurGoHeaderRiv);
            } else {
                masseurGoMainCl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the vertical hint banner from searchList. An empty list gets one placeholder hint
     * added to it in place, and looping is turned off since there is nothing to rotate to. Tapping
     * a hint opens search with the tapped item.
     */
    public void setSearchWords() {
        if (stsSearchB == null) {
            LogUtils.e("setSearchWords -------");
        } else {
            if (ListUtils.isEmpty(searchList)) {
                searchList.add(new HomeDataInfo("请输入服务项目/技师/门店等"));
                stsSearchB.isAutoLoop(false);
            }
            TextAdapter adapter = new TextAdapter(searchList);
            stsSearchB.setAdapter(adapter, true);
            adapter.notifyDataSetChanged();
            stsSearchB.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    //            跳转综合搜索页面
                    GoUtils.GoSearchActivity(activity, ListUtils.isEmpty(searchList) ? new HomeDataInfo("") : (HomeDataInfo) data);
                }
            });
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the header does not shift when the dot
     * toggles.
     */
    private void setSign(boolean hasUnread) {

        if (topToobarDotIv == null) {
            LogUtils.e("setSign -------");
        } else {
            topToobarDotIv.setVisibility(hasUnread ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Rebuilds the tabs from categoryList, with one child fragment and one two-line title per
     * category in the same index order. All pages are kept alive with an offscreen limit equal to
     * the tab count. Up to five tabs share the width in fixed mode; six or more scroll. The
     * selection listener colours a tab green when chosen and restores the grey pair when it is
     * left.
     */
    private void setTabViews() {
        if (fhViewpagerVp == null || fhTabTl == null) {
            LogUtils.e("setTabViews -------");
        } else {
            fragments.clear();
            titles = new CharSequence[categoryList.size()];
            for (int position = 0; position < categoryList.size(); position++) {
                fragments.add(FirstPageMixListFragment.newInstance(categoryList.get(position), savedAddressInfo));
            }

            for (int position = 0; position < categoryList.size(); position++) {
                SpannableString spannableString = getSpannableString(position, R.color.color_333, R.color.color_999999);
                titles[position] = spannableString;
            }


            FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);
            fhViewpagerVp.setAdapter(adapter);
            fhViewpagerVp.setOffscreenPageLimit(titles.length);
            fhTabTl.setupWithViewPager(fhViewpagerVp);


            if (titles.length <= 5) {
                fhTabTl.setTabMode(TabLayout.MODE_FIXED);
            } else {
                fhTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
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
            // The tab strip's first child is its row of tabs. Dividers are drawn between tabs,
            // inset 15 dp at top and bottom.
            LinearLayout linearLayout = (LinearLayout) fhTabTl.getChildAt(0);
//            设置分割线
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerPadding(ConvertUtil.dp2px(activity,15));
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_tab_gape));
        }
    }

    /**
     * Builds a tab label as title, newline, subtitle. The title gets 16 sp in mainColor, and the
     * rest, starting at the newline, gets 11 sp in the subtitle colour. For example, a 2-character
     * title and a 4-character subtitle make a 7-character string, with [0,2) large and [2,7)
     * small.
     */
    @NonNull
    private SpannableString getSpannableString(int position, int mainColor, int subTitle) {
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ConvertUtil.sp2px(activity, 16));
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(ConvertUtil.sp2px(activity, 11));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(mainColor));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(subTitle));
        CharSequence title = categoryList.get(position).getTitle() + "\n" + categoryList.get(position).getSubTitle();
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(absoluteSizeSpan, 0, categoryList.get(position).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, categoryList.get(position).getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan2, categoryList.get(position).getTitle().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, categoryList.get(position).getTitle().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Load-more is forwarded to the child list of the selected tab. Pull-to-refresh redisplays the
     * saved address, which re-requests data, and asks for the alert ad again after 2000 ms.
     */
    private void initRefresh() {
        if (fhRefreshSrl == null) {
            LogUtils.e("initRefresh -------");
        } else {
            fhRefreshSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                    try {
                        if (fhRefreshSrl != null && fhTabTl != null) {
                            // The spinner ends at once; the child fragment handles its own paging.
                            fhRefreshSrl.finishLoadMore();
                            // With no tabs, the selected position is -1 and the list lookup
                            // throws. The catch below absorbs that, as it does a position past the
                            // end of fragments.
                            if (fragments.get(fhTabTl.getSelectedTabPosition()) != null) {
                                ((FirstPageMixListFragment) fragments.get(fhTabTl.getSelectedTabPosition())).loadMore();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            fhRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                    setAddress(savedAddressInfo);
                    if (adPresenterCompl != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adPresenterCompl.getAdAlert("1", savedAddressInfo);
                            }
                        }, 2000);
                    }
                }
            });
        }
    }

    /**
     * Shows the top banner when there are items, autoplaying only with more than one. The
     * lifecycle observer ties the banner to the fragment. Width is screen width minus 20 dp and
     * height is width times a fixed ratio; for example, a 1060 px width gives 358.3, truncated to
     * 358 px.
     */
    private void setBanner() {
        if (fhBannerRl == null) {
            LogUtils.e("setBanner -------");
        } else {
            if (!ListUtils.isEmpty(bannerList)) {
                fhBannerRl.setVisibility(View.VISIBLE);
                fhBannerB.setDatas(bannerList);
                fhBannerB.addBannerLifecycleObserver(this)//添加生命周期观察者
                        .setAdapter(new BannerImageAdapter<HomeDataInfo>(bannerList) {
                            @Override
                            public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(holder.itemView)
                                        .load(data.getImgUrl())
                                        .into(holder.imageView);

                            }
                        })
                        .setIndicator(new RectangleIndicator((activity)))
                        .setIndicatorSelectedColorRes(R.color.color_banner_select)
                        .setIndicatorNormalColorRes(R.color.color_banner_normal)
                        .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                        .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                        .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                        .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
                fhBannerB.isAutoLoop(bannerList.size() > 1);
                // 1 is the section code sent with each click on this banner.
                fhBannerB.setOnBannerListener(getBannerListener(1));
                int width = screenMetrics.widthPixels - ConvertUtil.dp2px(activity, 20);
                ViewGroup.LayoutParams layoutParams = fhBannerB.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 0.3380281690140845);
                fhBannerB.setLayoutParams(layoutParams);
            } else {
                fhBannerRl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Lays out the navigation items in a horizontal list. The scroll indicator is shown only for
     * more than five items, and its bar is moved by the scroll fraction.
     */
    public void setNaviList() {
        if (fhNaviLl == null || fhNaviTagLl == null || fhNaviRv == null) {
            LogUtils.e("setNaviList -------");
        } else {
            if (ListUtils.isEmpty(navigationList)) {
                fhNaviLl.setVisibility(View.GONE);
                fhNaviTagLl.setVisibility(View.GONE);
            } else {
                fhNaviLl.setVisibility(View.VISIBLE);
                fhNaviRv.setVisibility(View.VISIBLE);
                fhNaviTagLl.setVisibility(navigationList.size() > 5 ? View.VISIBLE : View.GONE);
                FirstPageNaviAdapter adapter = new FirstPageNaviAdapter(navigationList, activity);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                fhNaviRv.setLayoutManager(linearLayoutManager);
                fhNaviRv.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                fhNaviRv.setTag(false);

                fhNaviRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(fhNaviRv, dx, dy);
                        // The fraction below is the offset over the scrollable distance, range
                        // minus extent; for example, offset 150, range 900 and extent 600 give 150
                        // / 300 = 0.5.
                        int offSet = fhNaviRv.computeHorizontalScrollOffset();
                        int extend = fhNaviRv.computeHorizontalScrollExtent();
                        int range = fhNaviRv.computeHorizontalScrollRange();

                        // 按滚动比例移动指示条
                        float ratio = offSet / (float) (range - extend);
                        // The distance the bar can travel inside the track: a 120 px track and a
                        // 60 px bar leave 60 px, so at ratio 0.5 the bar sits 30 px in.
                        int maxWidth = fhNaviTagLl.getWidth() - fhNaviTagTv.getWidth();
                        fhNaviTagTv.setTranslationX(maxWidth * ratio);

                    }
                });
            }
        }
    }

    /**
     * Puts the image-text items in a two-column grid; the card is hidden when there are none.
     */
    private void setImageText() {
        if (fhGoodsLl == null || fhGoodsRv == null) {
            LogUtils.e("setImageText -------");
        } else {
            if (!ListUtils.isEmpty(imageText)) {
                fhGoodsLl.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                fhGoodsRv.setLayoutManager(gridLayoutManager);
                FirstPageImagesAdapter2 imagesAdapter2 = new FirstPageImagesAdapter2(imageText);
                fhGoodsRv.setAdapter(imagesAdapter2);
                imagesAdapter2.notifyDataSetChanged();
            } else {
                fhGoodsLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the deal card from temaiInfo: a horizontal item list, the countdown, a more link, an
     * optional tag and header image, and a view record with the deal id.
     */
    private void setTemaiView() {
        if (fhTemaiLl == null || fhTemaiRv == null) {
            LogUtils.e("setTemaiView -------");
        } else {
            if (temaiInfo != null) {
                fhTemaiLl.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

                fhTemaiRv.setLayoutManager(linearLayoutManager);
                FirstPageTemaiAdapter firstPageTemaiAdapter = new FirstPageTemaiAdapter(temaiInfo.getTemaiList());

                // The countdown is set up before the list is attached because it needs only the
                // end time.
                updateTemaiTimeView();

                hftMoreTv.setOnClickListener(v -> {
                    // Opens the deal page in the web view with its share info; -1 is passed
                    // through as given.
                    GoUtils.GoPubWebViewActivity(activity, temaiInfo.getUrl(), null, -1, temaiInfo.getShareInfo());
                });

                if (!TextUtils.isEmpty(temaiInfo.getTag())) {
                    hftTagTv.setText(temaiInfo.getTag());
                    hftTagTv.setVisibility(View.VISIBLE);
                } else {
                    hftTagTv.setVisibility(View.GONE);
                }
                // fp_temai_icon is the fallback image for the header.
                ImageUtils.showImage(activity, temaiInfo.getImg(), hftImgIv, R.drawable.fp_temai_icon);
                fhTemaiRv.setAdapter(firstPageTemaiAdapter);
                firstPageTemaiAdapter.notifyDataSetChanged();

                collectPoint("v_home_special_porject", temaiInfo.getId());

            } else {
                fhTemaiLl.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Starts the per-second countdown when the deal ends within 10 days (864,000,000 ms),
     * including an end time already past; otherwise the countdown row is hidden. For example, an
     * end 3 days away leaves 259,200,000 ms, under the limit, so the row is shown. The end time
     * must match yyyy-MM-dd HH:mm:ss; a parse failure is caught and leaves the row as it was.
     */
    private void updateTemaiTimeView() {
        try {
//            这里处理一下显示时间的时候，距离结束时间差值
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(temaiInfo.getEndTime());
//            这里如果大于了10天就不显示倒计时了
            if (date != null && date.getTime() - System.currentTimeMillis() < 10 * 24 * 60 * 60 * 1000L) {
                //关闭定时器
                if (timer != null) {
                    // The old Timer and task are both cancelled first so the previous countdown
                    // stops writing to the same views.
                    timer.cancel();
                }
                //取消原有任务
                if (task != null) {
                    task.cancel();
                }
                hftTimeLl.setVisibility(View.VISIBLE);
                // A new task and Timer are needed because cancelled ones cannot be scheduled
                // again.
                task = new MyFirstPageTimerTask();
                // The direct run fills the views at once; the schedule then repeats it every 1000
                // ms starting with no delay.
                task.run();
                timer = new Timer();
                timer.schedule(task, 0, 1000);
            } else {
                hftTimeLl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the capsule banner when there are items. The loop time comes from the first item only,
     * autoplay needs more than one item, and pages scale in horizontally. The banner takes the
     * full screen width with height width * 170 / 750; for example, 1080 px gives 244.8, truncated
     * to 244 px. Clicks report section code 4.
     */
    private void setDiscounts() {
        if (fhDiscountB == null) {
            LogUtils.e("setDiscounts -------");
        } else {
            if (!ListUtils.isEmpty(capsuleList)) {
                fhDiscountB.setVisibility(View.VISIBLE);
                fhDiscountB.addBannerLifecycleObserver(this)
                        .setAdapter(new BannerImageAdapter<HomeDataInfo>(capsuleList) {
                            @Override
                            public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                Glide.with(holder.itemView)
                                        .load(data.getImgUrl())
                                        .into(holder.imageView);
                            }
                        })
                        .addPageTransformer(new ScaleInTransformer())
                        .setOrientation(Banner.HORIZONTAL)
                        .setLoopTime(capsuleList.get(0).getLoopTime())
                        .addBannerLifecycleObserver(this);
                fhDiscountB.isAutoLoop(capsuleList.size() > 1);

                int width = screenMetrics.widthPixels;
                ViewGroup.LayoutParams layoutParams = fhDiscountB.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int) (width * 170.0f / 750.0f);
                fhDiscountB.setLayoutParams(layoutParams);
                fhDiscountB.setOnBannerListener(getBannerListener(4));
            } else {
                fhDiscountB.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns a click listener for one banner section. The argument is a fixed section code sent
     * with the click record, not the page index; the page index arrives as position0 and is not
     * used. Each item is then dispatched by its own data.
     */
    @androidx.annotation.NonNull
    private OnBannerListener getBannerListener(int position) {
        return new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position0) {
                HomeDataInfo info = (HomeDataInfo) o;
                collectPoint("C_Home_page", "" + position, info.getId());
                info.dealWithDispatch(activity);
            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife bindings are released together with the view, and the countdown Timer
        // is cancelled because its views go away.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // After this the bound fields are null, so presenter callbacks that arrive later fall into
        // the null checks in the render methods.
        unbinder.unbind();
    }

    /**
     * Handles two results; anything other than RESULT_OK is ignored. Request 7001 from address
     * management carries the chosen address under the AddressInfo extra. That address becomes the
     * saved one and is persisted for the user when usable; other screens are then told to refresh
     * service and orders, and the city check runs. Request 7109 is the login started from the
     * login bar, and success hides the bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7001) {
                // data is expected to be non-null whenever the result is OK.
                savedAddressInfo = data.getParcelableExtra("AddressInfo");
                setAddress(savedAddressInfo);
                if (CommonUtils.isAvailableAddress(savedAddressInfo)) {
                    AddressDb.setFirstPageAddress(savedAddressInfo, AccountInfo.getInstance().getUid(activity));
                }
                postEvent("event_update_service");
                postEvent("event_update_order_list");
                dealWithCity(savedAddressInfo);
            } else if (requestCode == 7109) {
                fhLoginLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the city lookup finds the address's city, content is shown and the alert ad for that
     * address is requested after 2000 ms. Otherwise the alert and float are dismissed and content
     * is hidden; the header falls back to this address's title only when nothing is saved.
     */
    public void dealWithCity(AddressInfo addressInfo) {
        if (CommonUtils.getCityInfo(addressInfo.getCityName()) != null) {
            if (adPresenterCompl != null) {
                // The Handler uses the calling thread's looper, so the delayed request runs back
                // on this thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adPresenterCompl.getAdAlert("1", addressInfo);
                    }
                }, 2000);
            }
            showContents();
        } else {
            if (activeDialog != null && activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            hideContent();
            if (savedAddressInfo == null) {
                if (topAddressTv != null) {
                    topAddressTv.setText(addressInfo.getTitle());
                }
            }
        }
    }

    /**
     * Switches to the unserved-city view. It hides navigation, content, tabs, pager and the deal
     * card, shows the integral area, and dismisses the alert and float. Exceptions, such as those
     * from views already unbound, are swallowed.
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

            // Cleared before setMasseurGo so the card hides and its click no longer opens an
            // order.
            masseurGoOrder = null;
            setMasseurGo();
        } catch (Exception e) {
        }
    }

    /**
     * Reverses hideContent for navigation, content, tabs, pager and the integral area. The deal
     * card is left as it is, so it returns only when setTemaiView runs again.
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
     * For a usable address only, shows its title, or its location text when the title is empty,
     * and makes it savedAddressInfo. updateList runs for any input, so an unusable address
     * re-requests data for the previous saved address. The parameter shadows the field. If the
     * header view is unbound, nothing happens at all.
     */
    private void setAddress(AddressInfo savedAddressInfo) {
        if (topAddressTv == null) {
            LogUtils.e("setAddress -------");
        } else {
            if (CommonUtils.isAvailableAddress(savedAddressInfo)) {
                topAddressTv.setText(TextUtils.isEmpty(savedAddressInfo.getTitle()) ? savedAddressInfo.getLocation() : savedAddressInfo.getTitle());
                this.savedAddressInfo = savedAddressInfo;
            }
            LogUtils.e("设置首页地址 -------");
            updateList();
        }
    }

    /**
     * One handler for the bound clicks. The address bar opens address management (7001), the sign
     * icon opens the coupon page, the mall link opens the mall, the login text starts login
     * (7109), and the en-route card opens its order when one exists.
     */
    @OnClick({R.id.fh_mall_tv, R.id.fh_login_tv, R.id.masseur_go_main_cl, R.id.top_toobar_sign_iv, R.id.top_address_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_address_ll:
                collectPoint("C_Home_page_Address");
                GoUtils.GoAddressManageActivityForResult(activity, savedAddressInfo, 7001);
                break;
            case R.id.top_toobar_sign_iv:
                // isLogin(0) is inherited from the base fragment; the page opens only when it
                // returns true.
                if (isLogin(0)) {
                    collectPoint("V_Sign", "1");
                    // "50" and the page title are passed through as given to the public web page.
                    GoUtils.GoPublicWebDesActivity(activity, "50", "领券中心");
                }
                break;

            case R.id.fh_mall_tv:
                collectPoint("V_Mall", "1");
                GoUtils.GoMallHomeActivity(activity);
                break;

            case R.id.fh_login_tv:
                showLogin(7109);
                break;
            case R.id.masseur_go_main_cl:
                if (masseurGoOrder != null) {
                    GoUtils.GoOrderDetailActivity(activity, masseurGoOrder, false);

                }
                break;
            default:
                break;
        }

    }

    /**
     * The two-argument form also ends here; only a non-empty list goes on to showAlert.
     */
    @Override
    public void onShowNewAlert(List<HomeDataInfo> adList) {
        if (!ListUtils.isEmpty(adList)) {
            showAlert(adList);
        }
    }

    /**
     * Shows ad alerts one at a time. Nothing is shown while the fragment is hidden or when the
     * city lookup cannot find the saved city. Only the first item is shown; cancelling it removes
     * that item from the caller's list and shows the next, so a list of three yields three dialogs
     * in turn.
     */
    public void showAlert(final List<HomeDataInfo> adList) {
        if (ListUtils.isEmpty(adList)) return;
        if (isHidden()) return;

        if (CommonUtils.getCityInfo(savedAddressInfo.getCityName()) == null) return;

        // Any previous alert is closed first so two do not stack.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }

        final HomeDataInfo info = adList.get(0);

        activeDialog = new MyAdDialog(activity, info.getImgUrl());
        activeDialog.show();
        activeDialog.setCanceledOnTouchOutside(true);
        activeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This changes the list passed in, so the caller sees it shrink.
                adList.remove(0);
                showAlert(adList);
            }
        });
        activeDialog.setOnClickListener(new MyAdDialog.onClickListener() {
            @Override
            public void onClick(MyAdDialog adDialog, View v) {
                if (v.getId() == R.id.main_ad_img) {
                    // With an empty image URL, a tap on the image does nothing.
                    if (!TextUtils.isEmpty(info.getImgUrl())) {
                        // clickAd runs on an AsyncTask background thread, so the dialog closes and
                        // the jump happens without waiting for it.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                adPresenterCompl.clickAd(info.getId());
                                return null;
                            }
                        }.execute();
                        // cancel rather than dismiss, so the cancel listener runs and the next ad
                        // follows.
                        adDialog.cancel();
                        GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle());
                    }
                }
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * When hidden, the float is dismissed and the countdown stopped. When shown again, any float
     * is dismissed and ads for the saved address are requested again. The countdown restarts only
     * if a deal exists and its time views are still bound.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        } else {
            if (floatLayer != null) {
                floatLayer.dismiss();
            }
            if (adPresenterCompl != null) {
                adPresenterCompl.getAdAlert("1", savedAddressInfo);
            }
            // 重新显示时恢复特卖倒计时
            if (temaiInfo != null) {
                if (hftTimeDTv != null && hftTimeHTv != null && hftTimeMTv != null && hftTimeSTv != null) {
                    updateTemaiTimeView();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The float is dismissed on pause; a later onShowFloatView can build and show it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (floatLayer != null) {
            floatLayer.dismiss();
        }

    }

    /**
     * Replaces the floating ad with the first item of floatList. Nothing is shown if the views are
     * unbound, the list is empty, the content area is hidden, or the stored first-page address's
     * city is not found. The 80 x 88 dp image snaps to an edge and starts at the right edge, 60%
     * down. It fades and scales in from zero, and a tap records the click and dispatches the jump.
     */
    @Override
    public void onShowFloatView(List<HomeDataInfo> floatList) {
        if (fhContnetLl == null) {
            LogUtils.e("onShowFloatView -------");
            return;
        }
        // The old float is dismissed before any checks, so even an empty list clears it.
        if (floatLayer != null) {
            floatLayer.dismiss();
        }

        if (ListUtils.isEmpty(floatList)) return;
        if (fhContnetLl.getVisibility() == View.GONE) return;

        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));

        if (CommonUtils.getCityInfo(firstPageAddress.getCityName()) == null) return;
        final HomeDataInfo info = floatList.get(0);
        ImageView imageView = new ImageView(activity);
        Glide.with(activity).load(info.getImgUrl()).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtil.dp2px(activity, 80), ConvertUtil.dp2px(activity, 88)));

        // snapEdge(4) is passed to the layer as given.
        floatLayer = new FloatLayer(activity)
                .floatView(imageView)
                .snapEdge(4)
                .outside(true)
                .defPercentX(1F)
                .defPercentY(0.6F)
                .defAlpha(0F)
                .defScale(0F)
                .normalScale(1F)
                .onFloatClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (adPresenterCompl != null) {
                            adPresenterCompl.clickAd(info.getId());
                        }
                        GoUtils.JumpDispatch(activity, info.getType(), info.getSysobjKey(), info.getTitle());
                    }
                });
        //显示弹窗
        new Handler().postDelayed(() -> {
            // Runs 1000 ms after posting; the float appears only if the fragment is still visible
            // and the layer is not already shown.
            activity.runOnUiThread(() -> {
                if (!isHidden()) {
                    if (!floatLayer.isShown()) {
                        floatLayer.show();
                    }
                }
            });
        }, 1000);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Countdown tick that the Timer runs on its own thread each second and that posts its work to
     * the UI thread. Each tick parses the end time and gets the time left from TimeUtils as day,
     * hour, minute and second text. It stops the timer when that reaches zero days and 00:00:00.
     */
    public class MyFirstPageTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                // activity can be null once the fragment is detached; the outer catch logs that
                // case.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (temaiInfo != null) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = sdf.parse(temaiInfo.getEndTime());
                                String[] timeArray = TimeUtils.timeDifferenceArray(System.currentTimeMillis(), date.getTime());
                                // With days left, the day count follows the prefix; at zero days
                                // only the prefix and a space are shown.
                                if (!"0天".equals(timeArray[0])) {
                                    hftTimeDTv.setText("距结束" + timeArray[0]);
                                } else {
                                    hftTimeDTv.setText("距结束 ");
                                }
                                hftTimeHTv.setText(timeArray[1]);
                                hftTimeMTv.setText(timeArray[2]);
                                hftTimeSTv.setText(timeArray[3]);
                                String hms = timeArray[1] + ":" + timeArray[2] + ":" + timeArray[3];
//                            判断倒计时结束，需要关闭计时器
                                if ("0天".equals(timeArray[0]) && hms.equals("00:00:00")) {
                                    // Stops the field's current timer, which is the one running
                                    // this task unless updateTemaiTimeView has replaced it.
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


}
