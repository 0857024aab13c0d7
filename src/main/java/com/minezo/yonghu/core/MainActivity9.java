/*
 * Hosts a five-tab main screen. A row of Lottie icons at the bottom switches which of five
 * fragments is visible in the content frame. The same screen also gathers device advertising
 * identifiers, pre-initialises quick login and uploads stored tracking points a few seconds after
 * launch. A tap goes through setBottomSelection, which records fragmentIndex and calls
 * setTabSelection to hide every added fragment and add or show the chosen one, then
 * setLottieSelect to animate the chosen icon and reset the rest. Fragments are created lazily and
 * tagged, so they can be found again after recreation and when routing activity results, and the
 * home icon doubles as a back-to-top button whose animation segment depends on
 * homeScrollToTopVisible.
 */
package com.minezo.yonghu.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.PhoneUtils;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.fragment.FirstPageFragment12;
import com.minezo.yonghu.core.Home.fragment.ServiceNew6Fragment;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.core.base.fragment.FpRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.mall.fragment.HomeMallFragment;
import com.minezo.yonghu.core.mine.fragment.MineFragment5;
import com.minezo.yonghu.core.order.fragment.OrderFragment;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.AdUtils;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.QuickLoginUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.notification.NotificationLayer;

/**
 * Reads and writes fragmentIndex, subTabIndex, isFirstShow, mPubCompl and activity, which are not
 * declared here and come from the base activity chain.
 */
public class MainActivity9 extends BaseUpdateActivity implements View.OnClickListener {
    /**
     * Each tab fragment field stays null until its tab is first shown or a tagged instance is
     * found in initFragments. hideFragments and setTabSelection test these fields for null to
     * choose between adding and showing.
     */
    FirstPageFragment12 firstPageFragment;
    ServiceNew6Fragment serviceFragment;

    HomeMallFragment mallFragment;
    OrderFragment orderFragment;
    MineFragment5 mineFragment;
    FrameLayout main_content;
    RelativeLayout mainEmptyRl;
    TextView homeEmptyLoadTv;
    /**
     * The on-screen notice shown while the phone-state permission request is pending. It is
     * replaced rather than stacked, and either permission callback dismisses it.
     */
    NotificationLayer notificationLayer;
    /**
     * Back-press timing: firstPressTime marks the start of the current 1500 ms exit window.
     * isFirstPressLogout is true only until the first back press and is never set back.
     */
    long firstPressTime;
    long secondPressTime;
    boolean isFirstPressLogout = true;
    /**
     * Frame ranges within the single home icon animation: 0–21 plays the selected state, 22–33
     * morphs home into back-to-top and 34–47 morphs it back.
     */
    private static final int HOME_SELECT_START_FRAME = 0;
    private static final int HOME_SELECT_END_FRAME = 21;
    private static final int HOME_TO_TOP_START_FRAME = 22;
    private static final int HOME_TO_TOP_END_FRAME = 33;
    private static final int TOP_TO_HOME_START_FRAME = 34;
    private static final int TOP_TO_HOME_END_FRAME = 47;

    LottieAnimationView mainLottie0;
    LottieAnimationView mainLottie1;
    LottieAnimationView mainLottie2;
    LottieAnimationView mainLottie3;
    LottieAnimationView mainLottie4;

    /**
     * btnList and lottieAnimList are index-aligned with tabs 0–4, so position i of each belongs to
     * tab i. setLottieView reads both lists at the same index and needs them to be the same
     * length.
     */
    ArrayList<LottieAnimationView> btnList = new ArrayList<>();
    ArrayList<String> lottieAnimList = new ArrayList<>();


    private FragmentManager fragmentManager;
    /**
     * True while the home icon stands for back-to-top; it changes only through
     * setHomeScrollToTopVisible.
     */
    private boolean homeScrollToTopVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main4);

        __bindViews();
        __bindClicks();

        // The empty-state layout is hidden up front and the content frame shown, so the tabs
        // appear without waiting on any load.
        mainEmptyRl.setVisibility(View.GONE);
        main_content.setVisibility(View.VISIBLE);
        initAllViews();

        // The upload is posted with a three-second delay, so it runs after the rest of onCreate
        // has returned.
        initPointUpload();
        // Turns on the analytics SDK's debug logging and obtains its instance with this activity
        // as context.
        HiAnalyticsTools.enableLog();
        HiAnalytics.getInstance(activity);
    }

    private void __bindClicks() {
        // All five tab icons route to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.main_lottie_0).setOnClickListener(this);
        findViewById(R.id.main_lottie_1).setOnClickListener(this);
        findViewById(R.id.main_lottie_2).setOnClickListener(this);
        findViewById(R.id.main_lottie_3).setOnClickListener(this);
        findViewById(R.id.main_lottie_4).setOnClickListener(this);
    }

    private void __bindViews() {
        main_content = findViewById(R.id.main_content);
        homeEmptyLoadTv = findViewById(R.id.home_empty_load_tv);
        mainEmptyRl = findViewById(R.id.main_empty_rl);

        mainLottie0 = findViewById(R.id.main_lottie_0);
        mainLottie1 = findViewById(R.id.main_lottie_1);
        mainLottie2 = findViewById(R.id.main_lottie_2);
        mainLottie3 = findViewById(R.id.main_lottie_3);
        mainLottie4 = findViewById(R.id.main_lottie_4);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initAllViews() {
        // Both lists are cleared first, so calling this again rebuilds them instead of appending a
        // second set of five.
        btnList.clear();
        btnList.add(mainLottie0);
        btnList.add(mainLottie1);
        btnList.add(mainLottie2);
        btnList.add(mainLottie3);
        btnList.add(mainLottie4);

        lottieAnimList.clear();
        lottieAnimList.add("home.json");
        lottieAnimList.add("tiaoli.json");
        lottieAnimList.add("mall.json");
        lottieAnimList.add("order.json");
        lottieAnimList.add("my.json");

        // Animations are loaded before initFragments because initFragments ends with
        // setLottieSelect, which plays or resets frames on these views.
        setLottieView();
        initFragments();
        initOthers();
        initAnimPlayListener();

    }

    /**
     * 初始化fragment相关
     */
    private void initFragments() {
        // Looking fragments up by tag reuses instances the FragmentManager restored after
        // recreation. Without this, setTabSelection would see null fields and add duplicates on
        // top of the restored fragments.
        fragmentManager = getSupportFragmentManager();
        firstPageFragment = (FirstPageFragment12) fragmentManager.findFragmentByTag("firstPageFragment");
        serviceFragment = (ServiceNew6Fragment) fragmentManager.findFragmentByTag("serviceFragment");
        mallFragment = (HomeMallFragment) fragmentManager.findFragmentByTag("mallFragment");
        orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("orderFragment");
        mineFragment = (MineFragment5) fragmentManager.findFragmentByTag("mineFragment");
        // Selects the tab in fragmentIndex directly, bypassing the login check that
        // setBottomSelection applies to the order tab.
        setTabSelection(fragmentIndex);
        setLottieSelect(fragmentIndex);
    }

    /**
     * 初始化 广告标识、一键登录预取 和定位权限拒绝记录
     */
    private void initOthers() {
        // With no mPubCompl nothing is posted. Otherwise, after 100 ms, the identifier flow runs
        // (it ends by asking mPubCompl for public parameters) or the parameters are requested at
        // once.
        if (mPubCompl != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdUtils.isAd(activity)) {
                        getAdId();
                    } else {
                        mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                    }
                }
            }, 100);

        // Quick login is pre-initialised only for users who are not logged in yet.
        if (!AccountInfo.getInstance().isLogin(activity)) {
            QuickLoginUtils.onekeyPreInit(activity);
        }

        String limitation_refuse_time = MyDb.select("db_cache_permission_location_refuse");
        if (!TextUtils.isEmpty(limitation_refuse_time)) {
            long refuse = Long.parseLong(limitation_refuse_time);
            long currentTime = System.currentTimeMillis();
        }
    }

    /**
     * 获取IMEI和OAID
     */
    private void getAdId() {
        // Two branches are keyed on AdUtils.isMIAndLower10. One collects the IMEI behind a consent
        // dialog and a runtime permission; the other fetches the OAID through the Umeng SDK. Each
        // branch stores its result in MyDb, so later launches go straight to getPublicParameter.
        if (AdUtils.isAd(activity)) {
            if (AdUtils.isMIAndLower10(activity)) {
                /*小米系统IMEI获取 而且安卓10以下才需要获取imei*/
                String storeImei = MyDb.select("store_imei");
                // An empty store_imei means the user has not been asked yet. Any stored value,
                // including the "-1" written on refusal, leads to the else branch, so the consent
                // dialog is shown only until something is stored.
                if (TextUtils.isEmpty(storeImei)) {
                    AlertDialogUtils.showMsgDialog(activity,
                            "权限申请提示",
                            "为了您更好的体验，需要获取设备信息权限",
                            "同意",
                            "拒绝",
                            (dialog, which) -> {
                                // Any notice left from an earlier tap is dismissed and dropped
                                // before a new one is built, so two notices never stack.
                                if (notificationLayer != null) {
                                    notificationLayer.dismiss();
                                    notificationLayer = null;
                                }
                                notificationLayer = new NotificationLayer(activity)
                                        .title("权限使用说明")
                                        .desc("为了您更好的体验，需要获取设备信息权限")
                                        .duration(-1)
                                        .onNotificationClick(new Layer.OnClickListener() {
                                            @Override
                                            public void onClick(Layer layer, View v) {
                                                layer.dismiss();
                                            }
                                        });
                                LogUtils.e("notificationLayer  " + notificationLayer);
                                notificationLayer.show();
                                // The notice stays up while the system permission dialog is shown;
                                // each callback below dismisses it on the UI thread.
                                onRequestPerimssion(BaseConfig.PERMISSIONS_PHONE_STATUS, new MyPermissionCallback() {
                                    @Override
                                    public void onPermissionSuccess() {
                                        // READ_PHONE_STATE is checked again before
                                        // PhoneUtils.getIMEI, which needs that permission granted.
                                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        String imei = PhoneUtils.getIMEI();
                                        // Caching the IMEI sends later launches to the else
                                        // branch, skipping the dialog.
                                        MyDb.insert("store_imei", imei);
                                        LogUtils.e("取到imei " + imei);

                                        // Dismissing the layer and requesting parameters are
                                        // posted to the UI thread, because the layer is a view and
                                        // the callback could arrive on another thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                notificationLayer.dismiss();
                                                mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onPermissionFailed() {
                                        //拒绝的话 存储 imei -1 防止重复请求IMEI
                                        MyDb.insert("store_imei", "-1");
                                        LogUtils.e("未同意权限,取不到imei -1");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                notificationLayer.dismiss();
                                                mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                                            }
                                        });
                                    }
                                });
                            },
                            (dialog, which) -> {
                                // Declining the first dialog also stores "-1" and still requests
                                // public parameters, just without an IMEI.
                                LogUtils.e("未同意权限弹框,不能取imei");
                                MyDb.insert("store_imei", "-1");
                                mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                            }
                    );
                } else {
                    LogUtils.e("storeImei " + storeImei);
                    mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                }
            } else {
                String storeOaid = MyDb.select("store_oaid");
                // An empty store_oaid triggers a fetch; once a value is stored, later launches
                // request parameters immediately.
                if (TextUtils.isEmpty(storeOaid)) {
                    try {
                        OnGetOaidListener oaidListener = new OnGetOaidListener() {
                            @Override
                            public void onGetOaid(String oaid) {
                                LogUtils.e("取到oaid " + oaid);
                                MyDb.insert("store_oaid", oaid);
                                // The parameter request is moved to the main thread whichever
                                // thread the OAID listener fires on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                                    }
                                });
                            }
                        };
                        // If starting the OAID request throws, the exception is only printed and
                        // this path never calls getPublicParameter.
                        UMConfigure.getOaid(activity, oaidListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.e("storeOaid " + storeOaid);
                    mPubCompl.getPublicParameter(isFirstShow, isFirstShow);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs here. The new intent is not passed to setIntent, so getIntent() still returns
        // the one that started the activity.
        LogUtils.e("onNewIntent", " mainActivity onNewIntent");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here in every case, so the base class never sees it. Example: presses
        // at 0 ms and 1200 ms finish and exit. Presses at 0 ms and 2000 ms show the toast again
        // and restart the window at 2000 ms, so a third press before 3500 ms exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出程序 ，连续点击两次退出
            if (isFirstPressLogout) {
                showToast("再按一次退出");
                firstPressTime = System.currentTimeMillis();
                isFirstPressLogout = false;
            } else {
                secondPressTime = System.currentTimeMillis();
                if (secondPressTime - firstPressTime < 1500) {
                    finish();
                    // System.exit(0) ends the whole process after finish(), not just this
                    // activity.
                    System.exit(0);
                } else {
                    showToast("再按一次退出");
                    firstPressTime = secondPressTime;
                    isFirstPressLogout = false;
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("MainActivity onActivityResult " + resultCode);
        // Request codes are routed by thousand band: 1000–1999 go to the home fragment, 2000–2999
        // to service, 3000–3999 to mall, 4000–4999 to order and 5000–5999 to mine, as does the
        // Mine tab's scan (9500). Each fragment is looked up by the tag it was added with in
        // setTabSelection. So a new code must fall in its owner's band, and the tag strings must
        // stay identical in both places.
        if (requestCode < 2000 && requestCode >= 1000) {
            ((FirstPageFragment12) fragmentManager.findFragmentByTag("firstPageFragment")).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode < 3000 && requestCode >= 2000) {
            ((ServiceNew6Fragment) fragmentManager.findFragmentByTag("serviceFragment")).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode < 4000 && requestCode >= 3000) {
            ((HomeMallFragment) fragmentManager.findFragmentByTag("mallFragment")).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode < 5000 && requestCode >= 4000) {
            // In the order band only RESULT_OK results are acted on. 4103 is the code
            // setBottomSelection passes to isLogin for the order tab, and a successful return
            // re-selects that tab instead of forwarding the result to OrderFragment.
            if (resultCode == RESULT_OK) {
                if (requestCode == 4103) {
                    setBottomSelection(3);
                } else {
                    // The order fragment exists only once its tab has been opened, so it is
                    // null-checked before forwarding.
                    OrderFragment fragment = (OrderFragment) fragmentManager.findFragmentByTag("orderFragment");
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else if (requestCode < 6000 && requestCode >= 5000 || requestCode == 9500) {
            ((MineFragment5) fragmentManager.findFragmentByTag("mineFragment")).onActivityResult(requestCode, resultCode, data);
        }
        // super runs after routing, so the base activity also receives every result, including
        // those already forwarded.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示首页，1表示调理，2代表商城，3代表订单,4代表个人中心
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // default shares case 0, so any index outside 0–4 shows the home tab. For such an index,
        // setLottieSelect selects no icon.
        switch (index) {
            case 0:
            default:
                if (firstPageFragment == null) {
                    // 如果firstPageFragment为空，则创建一个并添加到界面上
                    firstPageFragment = new FirstPageFragment12();
                    // A newly created home fragment gets the activity's isFirstShow; a reused one
                    // is always told false.
                    firstPageFragment.setIsFirstShow(isFirstShow);
                    transaction.add(R.id.main_content, firstPageFragment, "firstPageFragment");
                } else {
                    // 如果firstPageFragment不为空，则直接将它显示出来
                    firstPageFragment.setIsFirstShow(false);
                    transaction.show(firstPageFragment);
                }
                break;
            case 1:
                if (serviceFragment == null) {
                    // 如果serviceFragment为空，则创建一个并添加到界面上
                    serviceFragment = ServiceNew6Fragment.newInstance(subTabIndex == -1 || subTabIndex <= 100 || subTabIndex >= 200 ? -1 : subTabIndex);
                    // subTabIndex is reset after use so a later plain tab switch does not apply it
                    // again.
                    subTabIndex = -1;
                    transaction.add(R.id.main_content, serviceFragment, "serviceFragment");
                    // The service page-view point is recorded only when the fragment is first
                    // created, whereas the mall and mine points fire on every selection.
                    collectPointV6("V_Master_list","2");
                } else {
                    // 如果serviceFragment不为空，则直接将它显示出来
                    transaction.show(serviceFragment);
                    // For an existing fragment, any pending subTabIndex is passed through without
                    // the band check used at creation.
                    if (subTabIndex != -1) {
                        serviceFragment.setSubTab(subTabIndex);
                        subTabIndex = -1;
                    }
                }

                break;
            case 2:
                collectPointV6("V_Mall","1");
                if (mallFragment == null) {
                    // 如果mallFragment为空，则创建一个并添加到界面上
                    mallFragment = HomeMallFragment.newInstance(subTabIndex == -1 || subTabIndex <= 200 || subTabIndex >= 300 ? -1 : subTabIndex);
                    subTabIndex = -1;
                    transaction.add(R.id.main_content, mallFragment, "mallFragment");
                } else {
                    // 如果mallFragment不为空，则直接将它显示出来
                    transaction.show(mallFragment);
                    // An existing mall fragment ignores a pending subTabIndex; it is just cleared.
                    subTabIndex = -1;
                }

                break;
            case 3:
                if (orderFragment == null) {
                    // 如果orderFragment为空，则创建一个并添加到界面上
                    orderFragment = OrderFragment.newInstance(subTabIndex == -1 || subTabIndex <= 300 || subTabIndex >= 400 ? -1 : subTabIndex);
                    subTabIndex = -1;
                    transaction.add(R.id.main_content, orderFragment, "orderFragment");
                } else {
                    // 如果orderFragment不为空，则直接将它显示出来
                    transaction.show(orderFragment);
                    // Same pass-through as the service tab: an existing order fragment gets no
                    // band check.
                    if (subTabIndex != -1) {
                        orderFragment.setSubTab(subTabIndex);
                        subTabIndex = -1;
                    }
                }
                break;

            case 4:
                collectPointV6("V_User_center");
                if (mineFragment == null) {
                    // 如果mineFragment为空，则创建一个并添加到界面上
                    mineFragment = MineFragment5.newInstance(subTabIndex == -1 || subTabIndex <= 400 || subTabIndex >= 500 ? -1 : subTabIndex);
                    subTabIndex = -1;
                    transaction.add(R.id.main_content, mineFragment, "mineFragment");
                } else {
                    // 如果mineFragment不为空，则直接将它显示出来
                    transaction.show(mineFragment);
                    // An existing mine fragment likewise discards a pending subTabIndex.
                    subTabIndex = -1;
                }
                break;
        }

        // commitAllowingStateLoss lets the switch proceed even after the activity state was saved,
        // where commit() would throw; the change may then be lost on restore.
        transaction.commitAllowingStateLoss();

        // hideFragments has already set both flags to false, so after this only the chosen
        // fragment, if it is home or mine, ends up with true.
        if (firstPageFragment != null) firstPageFragment.setFragmentShow(index == 0);
        if (mineFragment != null) mineFragment.setFragmentShow(4 == index);

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only the home and mine fragments are told setFragmentShow(false) in addition to being
        // hidden.
        if (firstPageFragment != null) {
            firstPageFragment.setFragmentShow(false);
            transaction.hide(firstPageFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (mallFragment != null) {
            transaction.hide(mallFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (mineFragment != null) {
            mineFragment.setFragmentShow(false);
            transaction.hide(mineFragment);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    private void initPointUpload() {
        //延时三秒上传埋点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("开始上传埋点");
                try {
                    // All stored points are sent together as one JSON array string in the json
                    // parameter.
                    JSONArray jsonArrayAllPoint = PointDb.selectAllPoint();
                    // A TreeMap keeps the request keys in sorted order.
                    TreeMap<String, String> realParams = new TreeMap<>();
                    String mod = "Core";
                    String act = "buriedPointV2";
                    realParams.put("module", mod);
                    realParams.put("method", act);
                    realParams.put("device_id", MyApplication.DEVICE_ID);
                    realParams.put("os_version", android.os.Build.VERSION.RELEASE);
                    realParams.put("phone_model", android.os.Build.MODEL);
                    realParams.put("brand", android.os.Build.BRAND);
                    realParams.put("json", jsonArrayAllPoint.toJSONString());
                    // Public parameters are merged after the fixed keys, so a public parameter
                    // with the same key replaces the fixed value.
                    realParams.putAll(NetUtils.getPostPublicMapParameter());
                    // The Caller is built from realParams before the caller key is added, then
                    // serialised with fastjson and stored under caller.
                    Caller caller = new Caller(activity, realParams);
                    realParams.put("caller", JSON.toJSONString(caller));
                    RequestUtils.getInstance().sendHttpPost(realParams, new MyHttpRequestCallBack() {
                        @Override
                        public void onSuccess(MyHttpInfo myHttpInfo) {
                            // Points are deleted only on success. On failure or any caught
                            // exception they stay in PointDb and are sent with newer points the
                            // next time this runs.
                            PointDb.deleteAllPoint();
                        }

                        @Override
                        public void onFailure(Exception e, String s, int errorCode) {
                        }
                    });

                } catch (Exception ignored) {

                }
            }
        }, 1000 * 3);

    }

    private void initAnimPlayListener() {
        for (int i = 0; i < btnList.size(); i++) {
            // Sets RESTART repeat mode on each tab icon.
            btnList.get(i).setRepeatMode(LottieDrawable.RESTART);
        }
    }

    private void setLottieView() {
        for (int i = 0; i < btnList.size(); i++) {
            // Loads each icon's animation from the asset name at the same index.
            btnList.get(i).setAnimation(lottieAnimList.get(i));
        }
    }

    private void setLottieSelect(int fragmentIndex) {
        // Example: with fragmentIndex 2, the mall icon plays its full animation, icons 1, 3 and 4
        // return to progress 0, and the home icon is parked on frame 0. With fragmentIndex 0, the
        // home icon plays 22–33 if back-to-top is showing, otherwise 0–21.
        for (int i = 0; i < btnList.size(); i++) {
            if (i == fragmentIndex) {
                if (i == 0) {
                    if (homeScrollToTopVisible) {
                        playHomeLottie(HOME_TO_TOP_START_FRAME, HOME_TO_TOP_END_FRAME);
                    } else {
                        playHomeLottie(HOME_SELECT_START_FRAME, HOME_SELECT_END_FRAME);
                    }
                } else {
                    btnList.get(i).playAnimation();
                }
            } else {
                if (i == 0) {
                    resetHomeLottieToUnselected();
                } else {
                    // Progress is set to 0 before cancelling, so the icon rests on its first
                    // frame.
                    btnList.get(i).setProgress(0);
                    btnList.get(i).cancelAnimation();
                }
            }
        }
    }

    private void playHomeLottie(int startFrame, int endFrame) {
        // Cancelling first stops any segment already running before the new min/max range is
        // applied and played.
        mainLottie0.cancelAnimation();
        mainLottie0.setMinAndMaxFrame(startFrame, endFrame);
        mainLottie0.playAnimation();
    }

    private void resetHomeLottieToUnselected() {
        mainLottie0.cancelAnimation();
        // The range is widened back to 0–47 before setFrame, so frame 0 lies inside the active
        // range whichever segment was set last.
        mainLottie0.setMinAndMaxFrame(HOME_SELECT_START_FRAME, TOP_TO_HOME_END_FRAME);
        mainLottie0.setFrame(HOME_SELECT_START_FRAME);
        mainLottie0.setContentDescription("首页");
    }

    public void setHomeScrollToTopVisible(boolean visible) {
        // Repeated calls with the same value return early, so no animation replays.
        if (homeScrollToTopVisible == visible) {
            return;
        }
        homeScrollToTopVisible = visible;
        mainLottie0.setContentDescription(visible ? "点击回到顶部" : "首页");
        // Off the home tab, only the flag and content description change. The icon animates when
        // home is next selected, because setLottieSelect reads the flag.
        if (fragmentIndex != 0) {
            return;
        }
        if (visible) {
            playHomeLottie(HOME_TO_TOP_START_FRAME, HOME_TO_TOP_END_FRAME);
        } else {
            playHomeLottie(TOP_TO_HOME_START_FRAME, TOP_TO_HOME_END_FRAME);
        }
    }

    private void scrollFirstPageToTop() {
        // The fragment's own scrollToTop runs first, then the posted block also resets the list of
        // the first resumed FpRecyclerListFragment child.
        firstPageFragment.scrollToTop();
        View firstPageView = firstPageFragment.getView();
        if (firstPageView == null) {
            return;
        }
        // Posting to the view's queue runs the child lookup on a later pass of the main looper,
        // after a tab switch just committed by setBottomSelection.
        firstPageView.post(() -> {
            List<Fragment> fragments = firstPageFragment.getChildFragmentManager().getFragments();
            for (Fragment child : fragments) {
                if (child instanceof FpRecyclerListFragment
                        && child.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    RecyclerView recyclerView = ((FpRecyclerListFragment) child).getCommonRecyclerview();
                    if (recyclerView != null) {
                        // stopScroll halts any fling first; otherwise the fling could carry the
                        // list away from position 0 again.
                        recyclerView.stopScroll();
                        recyclerView.scrollToPosition(0);
                    }
                    // The loop stops at the first resumed list child, even if its RecyclerView is
                    // null.
                    break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_lottie_0:
                // Example: with back-to-top showing while on the mall tab, the flag is cleared
                // without animation because fragmentIndex is still 2. setBottomSelection(0) then
                // plays the 0–21 select segment and the list scrolls to the top. On the home tab
                // the 34–47 morph plays instead.
                if (homeScrollToTopVisible && firstPageFragment != null) {
                    if (fragmentIndex == 0) {
                        setHomeScrollToTopVisible(false);
                    } else {
                        setHomeScrollToTopVisible(false);
                        setBottomSelection(0);
                    }
                    scrollFirstPageToTop();
                } else {
                    // Without the back-to-top state, the home icon acts as a plain tab.
                    setBottomSelection(0);
                }
                break;
            case R.id.main_lottie_1:
                setBottomSelection(1);
                break;
            case R.id.main_lottie_2:
                setBottomSelection(2);
                break;
            case R.id.main_lottie_3:
                setBottomSelection(3);
                break;
            case R.id.main_lottie_4:
                setBottomSelection(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowLatestToast() {
    }


    public void setBottomSelection(int fragmentIndex, int subTabIndex) {
        // -1 leaves any previously stored subTabIndex in place, to be consumed by the next of tabs
        // 1–4 that is shown.
        if (subTabIndex != -1) {
            this.subTabIndex = subTabIndex;
        }
        setBottomSelection(fragmentIndex);
    }

    public void setBottomSelection(int fragmentIndex) {
        // Opening the order tab requires isLogin(4103) to return true; otherwise fragmentIndex and
        // the visible tab stay unchanged.
        if (fragmentIndex == 3 && !isLogin(4103)) {
            return;
        }
        // Stored before the tab switch so that onClick and setHomeScrollToTopVisible see the new
        // tab.
        this.fragmentIndex = fragmentIndex;
        setTabSelection(this.fragmentIndex);
        setLottieSelect(this.fragmentIndex);
    }

}
