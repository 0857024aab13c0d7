/*
 * Runs the app's main screen: four bottom Lottie buttons switch four tab fragments that share one
 * container, and a tab is changed by hiding every fragment and then adding or showing the chosen
 * one. On startup it fetches city data, asks for location permission no more than once per two
 * days, and uploads stored tracking points after ten seconds. Each resume reloads user data, which
 * rebuilds the message badge. Activity results are routed to a fragment by request-code range. A
 * Bluetooth chain (scan, connect, find service, write a request, parse the notified reply, report
 * it by HTTP, then disconnect and unpair) shares curDevice, bleConnectionHelper and
 * curCharacteristic.
 */
package com.minezo.yonghu.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.fragment.FirstPageFragment5;
import com.minezo.yonghu.core.Home.fragment.ServiceFragment;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.utils.BleScanHelper;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.mine.fragment.MineFragment5;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IMessageView;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.core.order.fragment.OrderFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.BleDevice;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.QuickLoginUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.UUID;

import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主页面
 */
public class MainActivity5 extends BaseUpdateActivity implements IUserDataView, IMessageView {

    /**
     * Created in initLocation, started only from the permission-granted callback in initOthers,
     * and stopped either once a city is received or in onPause.
     */
    private LocationUtils locInstance;

    /* 所有fragment的管理 */
    private FragmentManager fragmentManager;
    /* 首页 */
    FirstPageFragment5 firstPageFragment;
    /* 订单 */
    OrderFragment orderFragment;

    /**
     * Holds tab index 1. Like the other fragment fields, it stays null until setTabSelection first
     * creates it or initFragments recovers it from the manager by tag.
     */
    ServiceFragment serviceFragment;

    /* 我的 */
    MineFragment5 myFragment;

    /* 主页面 tab */
    @BindView(R.id.main_empty_rl)
    RelativeLayout mainEmptyRl;
    /**
     * The four buttons are added to btnList in the order 0 to 3, so a button's list position is
     * the same as the tab index used by setTabSelection, setLottieSelect and onViewClicked.
     */
    @BindView(R.id.main_lottie_0)
    LottieAnimationView mainLottie0;
    @BindView(R.id.main_lottie_1)
    LottieAnimationView mainLottie1;
    @BindView(R.id.main_lottie_2)
    LottieAnimationView mainLottie2;
    @BindView(R.id.main_lottie_3)
    LottieAnimationView mainLottie3;
    @BindView(R.id.main_content)
    FrameLayout main_content;

    /* 掉线或无网络提示tv */
    @BindView(R.id.home_empty_load_tv)
    TextView homeEmptyLoadTv;

    /* 第一次按回退 */
    long firstPressTime;
    /* 第二次按回退 */
    long secondPressTime;
    /* 是否为一次按回退 */
    boolean isFirstPressLogout = true;

    /* 消息数量 */
    Badge qBadgeView;

    /* 个人数据 */
    UserDataPresenterCompl userDataPresenterCompl;

    /* 订单页要选中的子tab，第二个值为下标 */
    int[] tabIndexs = null;

    /* 底部四个button */
    ArrayList<LottieAnimationView> btnList = new ArrayList<>();

    /* lottie动画json 名称列表 */
    ArrayList<String> lottieAnimList = new ArrayList<>();

    /**
     * 蓝牙
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set in discoveredServices to the fff1 characteristic of the fff0 service. The same object is
     * then the target of the request write.
     */
    BluetoothGattCharacteristic curCharacteristic;
    /* 蓝牙设备 */
    public BleDevice curDevice = null;
    /* 当前要连接的蓝牙 */
    BleConnectionHelper bleConnectionHelper;
    /* 蓝牙搜索帮助类 */
    private BleScanHelper mBleScanHelper;

    /**
     * The order of steps matters: the layout must be set before ButterKnife binds the view fields,
     * and initAllViews must run after binding because it fills btnList from those bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        // If this bind is skipped or moved earlier, the @BindView fields stay null and the first
        // use in initAllViews throws.
        ButterKnife.bind(activity);
        mainEmptyRl.setVisibility(View.GONE);
        main_content.setVisibility(View.VISIBLE);
        // Builds the tab lists, the fragments and the location helper, and starts the location
        // permission flow.
        initAllViews();//初始化view和Fragment
        // Only schedules the upload. The actual request runs ten seconds later on this thread's
        // looper.
        initPointUpload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //检测最新蓝牙设备
        initBle();
    }
    /**
     * 检测最新蓝牙设备
     */
    private void initBle() {
        if (AccountInfo.getInstance().isLogin(activity)) {//登录状态
            if (AccountInfo.getInstance().getMerchantType() != 1) {//非代理商才处理
                AccountInfo.getInstance().getMerchantType();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the badge reflects messages read or deleted
        // on other screens.
        getUserInfo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location in the background. Within this class location is restarted only by the
        // permission callback, which runs once from onCreate, so a fix that was still pending does
        // not resume here.
        if (locInstance != null) {
            locInstance.stopLocation();
        }
    }


    /**
     * 初始化所有view
     */
    private void initAllViews() {
        //按钮
        btnList.clear();
        // The order of these adds defines the tab indices, and lottieAnimList below must keep the
        // same order and length.
        btnList.add(mainLottie0);
        btnList.add(mainLottie1);
        btnList.add(mainLottie2);
        btnList.add(mainLottie3);

        //lottie动画名称
        lottieAnimList.clear();
        // setLottieView pairs these names with btnList by position. A shorter list would throw
        // IndexOutOfBoundsException, and a reordered one would give buttons the wrong animations.
        lottieAnimList.add("home.json");
        lottieAnimList.add("tiaolis.json");
        lottieAnimList.add("dingd.json");
        lottieAnimList.add("my.json");

        // Must run after both lists are filled, because it reads them index by index.
        setLottieView();//填充
        //初始化fragment,这是向mainActivity上添加fragment
        initFragments();
        //初始化定位工具类，以及回调
        initLocation();
        //补充其他，各种
        initOthers();
        // Runs after btnList is filled; on an empty list it would change nothing.
        initAnimPalyListener();

        if (MyApplicationLike.DEVELOPER_DEBUG_MODE) {
            AddressDb.getAll();
        }
    }



    /**
     * 获取用户数据
     */
    private void getUserInfo() {
        // Skipped for logged-out users. The presenter is created once and reused, and its result
        // comes back through onLoadUserData.
        if (AccountInfo.getInstance().isLogin(activity)) {
            if (userDataPresenterCompl == null) {
                userDataPresenterCompl = new UserDataPresenterCompl(this);
            }
            userDataPresenterCompl.loadData();
        }
    }

    /**
     * 切换tab的事件，记录订单页要选中的子tab
     *
     * @param value int[]
     */
    @Subscriber(tag = "main_tab_select")
    private void onTabSelect(int[] value) {
        //跳转页面之前，记录下来
        if (!isLogin()) {//没有登录、跳转登录页面
            // A logged-out user is sent to login and tabIndexs is left unchanged, so no sub-tab is
            // remembered.
            showLogin(null, 0);
            return;
        }
        // Kept until setTabSelection(2) creates a new OrderFragment, which receives tabIndexs[1]
        // as "curIndex". If the order fragment already exists, the value is not applied and stays
        // stored. For example, {2, 1} opens the order list on sub-tab 1.
        tabIndexs = value;
    }

    /**
     * 初始化定位工具类，以及回调
     */
    private void initLocation() {
        // Must exist before initOthers, because the permission callback starts this instance.
        locInstance = new LocationUtils();
        locInstance.setCallBack(new LocationUtilsCallBack() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix without a city is ignored and location keeps running, so only the first
                // fix with a non-empty city name updates state.
                if (bdLocation != null
                        && !TextUtils.isEmpty(bdLocation.getCity())) {
                    AccountInfo.getInstance().setCityStr(activity, bdLocation.getCity());
                    // Stops location after the first usable city so that later fixes do not save
                    // the city and post the three refresh events again.
                    locInstance.stopLocation();
                    //通知首页更新数据
                    postEvent("event_update_firstpage_location");
                    postEvent("event_update_service");
                    postEvent("event_update_order_list");

                }
            }
        });
    }

    /**
     * 初始化fragment,这是向mainActivity中添加fragment
     */
    private void initFragments() {
        // findFragmentByTag recovers fragments the manager already holds, for example after the
        // activity is recreated, so setTabSelection shows them instead of adding duplicates. These
        // tags must match those used in setTabSelection, including "MineFragment4" for the
        // MineFragment5 instance.
        fragmentManager = getSupportFragmentManager();
        firstPageFragment = (FirstPageFragment5) fragmentManager.findFragmentByTag("firstPageFragment");
        serviceFragment = (ServiceFragment) fragmentManager.findFragmentByTag("serviceFragment");
        orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("orderFragment");
        myFragment = (MineFragment5) fragmentManager.findFragmentByTag("MineFragment4");
        // fragmentIndex drives both the visible fragment and the animated button, so the two calls
        // always receive the same index.
        setTabSelection(fragmentIndex);
        setLottieSelect(fragmentIndex);
    }


    /**
     * 初始化其他
     */
    private void initOthers() {
        //先获取下城市数据
        if (mPubCompl != null) {
            // City data is requested at once, and the public parameters 100 ms later through a
            // Handler on this thread. isFirstShow is passed for both arguments.
            mPubCompl.getCityList();//城市数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPubCompl.getPublicParameter(isFirstShow, isFirstShow);//全局广告配置
                }
            }, 100);//延迟100
        }
        if (!AccountInfo.getInstance().isLogin(activity)) {
            // One-key login pre-initialisation runs only while logged out.
            QuickLoginUtils.onekeyPreInit(activity);
        }
        //检查定位权限
        //距上次请求不足两天则不再请求
        String timeSave = MyDb.select("db_cache_permission_location_refuse");
        // 172800000 ms is two days (2 × 24 × 3600 × 1000); within that window of the stored time
        // no location permission request is made unless the permission is already granted, in
        // which case onRequestPerimssion starts location at once without asking.
        if (!TextUtils.isEmpty(timeSave)
                && System.currentTimeMillis() - Long.parseLong(timeSave) < 172800000L
                && !checkPermissions(PERMISSIONS_LOCATION)) {
            return;
        }
        // The stored time is written on both grant and refusal, so either outcome restarts the
        // two-day window. If the permission is already held, the check above lets the request
        // through every time.
        onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                MyDb.insert("db_cache_permission_location_refuse", "" + System.currentTimeMillis());
                // Starts location only after the grant. The events posted right away refresh the
                // tabs now, and the location callback posts them again once a city arrives.
                locInstance.startLocation(activity);//开始定位
                postEvent("event_update_firstpage_location");
                postEvent("event_update_service");
                postEvent("event_update_order_list");
            }

            @Override
            public void onPermissionFailed() {
                // On refusal only the first-page and service events are posted, not the order-list
                // one. The saved time then blocks a new request for two days.
                showToast("\u60a8\u672a\u540c\u610f\u5b9a\u4f4d\u6743\u9650\uff0c\u6682\u65f6\u65e0\u6cd5\u5b9a\u4f4d\u3002");
                postEvent("event_update_firstpage_location");
                postEvent("event_update_service");
                MyDb.insert("db_cache_permission_location_refuse", "" + System.currentTimeMillis());
            }
        });
    }

    /**
     * Activity已存在时再次启动会进入这个方法
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs. setIntent is not called, so getIntent still returns the intent that first
        // started the activity.
        super.onNewIntent(intent);
        LogUtils.e("onNewIntent", " mainactivity onNewIntent");
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isFirstPressLogout becomes false after the first back press and is never set back to
        // true here. Every later press is then measured against firstPressTime. Example: presses
        // at 1000 ms and 2200 ms exit (1200 < 1500). A press at 3000 ms after one at 1000 ms shows
        // the toast again and resets firstPressTime to 3000.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstPressLogout) {//第一次按返回键，弹出取消提示
                showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa");
                firstPressTime = System.currentTimeMillis();
                isFirstPressLogout = false;
            } else {//第二次按返回键
                secondPressTime = System.currentTimeMillis();//第二次按返回键时的时间
                if (secondPressTime - firstPressTime < 1500) {//1.5秒内退出
                    finish();
                    // finish alone would only close this activity. System.exit ends the whole
                    // process right after.
                    System.exit(0);//销毁整个进程，销毁主线程
                } else {//1.5秒后退出
                    showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa");
                    firstPressTime = secondPressTime;
                    isFirstPressLogout = false;
                }
            }
            // Returning true consumes the back key, so the default back action never closes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded. The fragment is picked by range: 7000–7999 first
        // page, 8000–8999 order list, 9000–10009 mine, 10010–10999 service. For example, 9500 goes
        // to the mine fragment and 10010 to the service fragment.
        if (resultCode == RESULT_OK) {
            //首页相应回调
            if (requestCode >= 7000
                    && requestCode < 8000) {
                ((FirstPageFragment5) fragmentManager.findFragmentByTag("firstPageFragment")).onActivityResult(requestCode, resultCode, data);
            }
            //订单列表相关回调
            else if (requestCode >= 8000
                    && requestCode < 9000) {
                // 8103 is the code passed to isLogin when the order tab is tapped. An OK result
                // switches straight to the order tab instead of forwarding.
                if (requestCode == 8103) {
                    fragmentIndex = 2;
                    setTabSelection(fragmentIndex);
                    setLottieSelect(fragmentIndex);
                } else {
                    // This local shadows the field and is fetched fresh by tag, so it reflects
                    // what the manager currently holds.
                    OrderFragment orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("orderFragment");
                    if (orderFragment != null) {
                        orderFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
            //我的fragment相关界面回调
            else if (requestCode >= 9000
                    && requestCode < 10010) {
                ((MineFragment5) fragmentManager.findFragmentByTag("MineFragment4")).onActivityResult(requestCode, resultCode, data);
            }

            //服务界面返回回调
            else if (requestCode >= 10010
                    && requestCode < 11000) {
                ((ServiceFragment) fragmentManager.findFragmentByTag("serviceFragment")).onActivityResult(requestCode, resultCode, data);
            }

        }
        // super is also called for every result, including the ones already forwarded above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据传入的index参数来设置选中的tab页
     *
     * @param index 每个bottomItem
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment
        hideFragments(transaction);
        // Each case adds the fragment under its tag on first use and only shows it afterwards. The
        // tag is what lets initFragments and onActivityResult find it again.
        switch (index) {
            case 0:
                //第一个，首页
                if (firstPageFragment == null) {
                    firstPageFragment = new FirstPageFragment5();
                    // isFirstShow must be set before the add, while the fragment is still new.
                    firstPageFragment.setIsFirstShow(isFirstShow);
                    transaction.add(R.id.main_content, firstPageFragment, "firstPageFragment");
                } else {
                    transaction.show(firstPageFragment);
                }
                break;
            case 1:
                //服务	
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    transaction.add(R.id.main_content, serviceFragment, "serviceFragment");
                } else {
                    transaction.show(serviceFragment);
                }
                // -1 means no sub-tab was requested. Otherwise subTabIndex and thirdTabValue are
                // applied every time this tab is selected, whether the fragment is new or already
                // present.
                if (subTabIndex != -1) {
                    serviceFragment.setSubTab(subTabIndex);
                    serviceFragment.setThirdTab(thirdTabValue);
                }
                break;
            case 2:
                //订单
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    //有待选中的子tab时传给订单页
                    if (tabIndexs != null) {
                        Bundle data = new Bundle();
                        data.putInt("curIndex", tabIndexs[1]);
                        orderFragment.setArguments(data);
                        tabIndexs = null;
                    }
                    transaction.add(R.id.main_content, orderFragment, "orderFragment");
                } else {
                    transaction.show(orderFragment);
                }
                break;

            case 3:
                //我的
                if (myFragment == null) {
                    myFragment = new MineFragment5();
                    transaction.add(R.id.main_content, myFragment, "MineFragment4");
                } else {
                    transaction.show(myFragment);
                }
                break;
            // Any index outside 0–3 shows the home page. setLottieSelect then finds no matching
            // button and resets all four.
            default:
                //第一个，首页
                if (firstPageFragment == null) {
                    firstPageFragment = new FirstPageFragment5();
                    firstPageFragment.setIsFirstShow(isFirstShow);
                    transaction.add(R.id.main_content, firstPageFragment, "firstPageFragment");
                } else {
                    transaction.show(firstPageFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, for
        // example from onActivityResult. The cost is that this change may be lost if the state is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments never created are null and not in the manager, so only existing ones are
        // hidden.
        if (firstPageFragment != null) {
            transaction.hide(firstPageFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * 获取个人数据接口
     *
     * @param customerInfo CustomerInfo
     */
    @Override
    public void onLoadUserData(CustomerInfo customerInfo) {
        // Any positive count becomes -1 and zero stays 0, so the badge is never given the actual
        // count. For example, 5 unread messages set the badge number to -1.
        int messageNum = customerInfo.getMessageNum() > 0 ? -1 : 0;

        // Each load builds a new badge, so the previous one is hidden first to avoid stacking
        // badges on the fourth button.
        if (qBadgeView != null) {
            qBadgeView.hide(true);
        }
        //有消息
        if (messageNum != 0) {
            // Binds to the fourth tab button with a gravity offset of 20 by 2. The drag listener
            // does nothing.
            qBadgeView = new QBadgeView(activity).setBadgeNumber(messageNum)
                    .setExactMode(false).setGravityOffset(20, 2, true)
                    .bindTarget(mainLottie3).setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                        @Override
                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                        }
                    });
        }

        //记住设备mac service & store
        if (customerInfo.getMerchantType() == 1 || customerInfo.getMerchantType() == 2) {
            TextUtils.isEmpty(MyDb.select("'last_device_mac"));
        }
    }

    /**
     * 扫描蓝牙
     */
    private void scanBle(final String deviceMac) {
        // The adapter is stored in mBluetoothAdapter, which removeCache later uses. If Bluetooth
        // is off, the method returns before any scan.
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 蓝牙未打开则不扫描
        if (!mBluetoothAdapter.isEnabled()) {
            return;
        }

        // curDevice is cleared before scanning, so the first device that matches counts as new and
        // triggers a connection.
        curDevice = null;
        mBleScanHelper = new BleScanHelper(activity);
        mBleScanHelper.setOnScanListener(new BleScanHelper.onScanListener() {
            // A device matches when its address equals deviceMac, either with or without colons.
            // For example, "AA:BB:CC:DD:EE:FF" matches both "AABBCCDDEEFF" and
            // "AA:BB:CC:DD:EE:FF".
            @Override
            public void onNext(BleDevice device) {
                //扫描到的，是mac地址还有，不是mac地址就是name
                if (device.device.getAddress().replace(":", "").equals(deviceMac)
                        || device.device.getAddress().equals(deviceMac)) {//是MAC地址，或者设备名是
                    LogUtils.e("\u5339\u914d\u7684\u8bbe\u5907 " + device.device.getName() + "  mac " + device.device.getAddress());
                    mBleScanHelper.stopScanBle();
                    // A repeat match for the device already held returns without connecting a
                    // second time.
                    if (curDevice != null && curDevice.device.getAddress().equals(device.device.getAddress())) {
                        mBleScanHelper.stopScanBle();
                        return;
                    }
                    curDevice = device;
                    // 找到设备
                    LogUtils.e("\u627e\u5230\u4e86\u8bbe\u5907 " + "device name " + device.device.getName() + "  address " + device.device.getAddress());
                    connectDevice(curDevice);
                } else {//不是MAC 地址
                    // Devices that do not match are only logged, and only when they have a name
                    // other than "YSJK".
                    if (!TextUtils.isEmpty(device.device.getName()) && !device.device.getName().equals("YSJK")) {
                        LogUtils.e("\u8fc7\u6ee4\u6389\u7684\u8bbe\u5907\u540d " + device.device.getName() + "  mac " + device.device.getAddress());
                    }
                }
            }

            @Override
            public void onFinish() {
                // onFinish only logs when nothing matched during the scan window.
                if (curDevice == null) {
                    LogUtils.e("\u672a\u627e\u5230\u8bbe\u5907");
                }
            }
        });
        // 默认扫描10秒
        mBleScanHelper.startScanBle(10000);
    }

    /**
     * 尝试建立连接
     */
    private void connectDevice(BleDevice curDevice) {
        // The helper and its listener are created once and reused across connections.
        if (bleConnectionHelper == null) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        }
        // When the target address differs from the stored one, any live connection is dropped
        // before the address is replaced.
        if (!bleConnectionHelper.getMacAddress().equals(curDevice.device.getAddress())) {//mac 地址不一样
            if (bleConnectionHelper.isConnected) {//已连接在
                bleConnectionHelper.disConnection();//断开连接
            }
            bleConnectionHelper.setMacAddress(curDevice.device.getAddress());//先更新

        }
        bleConnectionHelper.setMacAddress(curDevice.device.getAddress());//先更新
        bleConnectionHelper.connection();

    }

    /**
     * 反射 移除蓝牙配对缓存
     */
    private void removeCache(String deviceMac) {
        // removeBond is a hidden BluetoothDevice method reached by reflection. Any failure, such
        // as a missing method or an invalid address rejected by getRemoteDevice, is caught and
        // only logged.
        try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceMac);

            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
            LogUtils.e("\u9996\u9875 \u53cd\u5c04\u6e05\u9664\u7f13\u5b58 ");
        } catch (Exception e) {
            LogUtils.e("\u9996\u9875 \u53cd\u5c04\u5931\u8d25 " + e.toString());
        }
    }

    /**
     * 更新消息数
     *
     * @param value String
     */
    @Subscriber(tag = "event_update_message_num")
    private void onUpdateMessageMum(String value) {
        // Only hides the badge. A new badge appears after the next onLoadUserData.
        if (qBadgeView != null) {
            qBadgeView.hide(true);
        }
    }

    /**
     * 已读消息
     *
     * @param messageNum int
     */
    @Override
    public void onReadMessage(int messageNum) {
        // Reloading user data recomputes the message count, and onLoadUserData rebuilds the badge
        // from it.
        getUserInfo();
    }

    /**
     * 删除消息
     */
    @Override
    public void onDelMessage() {

    }

    @Override
    public void onShowLatestToast() {
    }

    /**
     * 搜索蓝牙连接后
     * 处理蓝牙连接后的事件回调
     */
    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {
        @Override
        public void onConnectionSuccess() {
            LogUtils.e("\u8fde\u63a5\u6210\u529f onConnectionSuccess");
            // Stops the scan once connected. mBleScanHelper is created in scanBle, the only caller
            // of connectDevice.
            mBleScanHelper.stopScanBle();
        }

        @Override
        public void onConnectionFail() {
            LogUtils.e("\u8fde\u63a5\u5931\u8d25 onConnectionFail");
        }

        @Override
        public void disConnection() {
            LogUtils.e("\u65ad\u5f00\u8fde\u63a5 disConnection");
        }

        @Override
        public void discoveredServices() {
            LogUtils.e("\u53d1\u73b0\u670d\u52a1 discoveredServices");
            // Searches the discovered services for the 16-bit service fff0 written in the
            // Bluetooth base UUID form, takes its fff1 characteristic, and writes the ASCII bytes
            // "18" as a request. The reply is expected in characteristicChange with the same "18"
            // prefix.
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                BluetoothGattService gattServer = bleConnectionHelper.mGattServiceList.get(i);
                if (gattServer.getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    BluetoothGattCharacteristic intCharacteristic =
                            gattServer.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                    curCharacteristic = intCharacteristic;
                    LogUtils.e("\u53d1\u73b0\u76ee\u6807\u670d\u52a1 gattServer " + intCharacteristic.getUuid().toString());
                    bleConnectionHelper.writeCharacteristic(curCharacteristic, "18".getBytes());
                }
            }
        }

        @Override
        public void readCharacteristic(String value) {
            LogUtils.e("\u8bfb\u53d6\u7279\u5f81\u503c readDescriptor " + value);
        }

        @Override
        public void readDescriptor(String value) {
            LogUtils.e("\u8bfb\u53d6\u63cf\u8ff0 readDescriptor " + value);
        }

        @Override
        public void writeDescriptor(String value) {
            LogUtils.e("\u5199\u5165\u63cf\u8ff0 writeDescriptor " + value);
        }

        @Override
        public void writeCharacteristic(String value) {

        }

        @Override
        public void characteristicChange(String value) {
            LogUtils.e("\u7279\u5f81\u503c\u6539\u53d8\u901a\u77e5 characteristicChange " + value);
            // The first two characters are the message type and the rest is the payload. For
            // example, "18a,b,c" splits into hex "18" and value "a,b,c". A string of two
            // characters or fewer becomes the type with an empty payload.
            String hex = "";
            if (value.length() > 2) {
                hex = value.substring(0, 2);
                value = value.substring(2);
            } else {
                hex = value;
                value = "";
            }
            //最新数据
            if (hex.equals("18")) {
                onShowProgress(false);
                // The payload needs at least twelve comma-separated fields, since indexes 0
                // through 11 are read.
                String[] values = value.split(",");
                final AjDeviceInfo mAjDeviceInfo = new AjDeviceInfo();
                mAjDeviceInfo.setSendible_temperature(values[0]);
                mAjDeviceInfo.setSafe_distance(values[1]);
                mAjDeviceInfo.setFire_rod(values[2]);
                mAjDeviceInfo.setExhaust_fan(values[4]);
                mAjDeviceInfo.setThree_way_catalyst(values[3]);
                mAjDeviceInfo.setLift(values[5]);
                int curNum = 0, totalNum = 0;
                float runDuration = 0;
                // Fields 6 and 7 are hexadecimal integers, and field 8 is parsed through
                // BigInteger so it may exceed the int range. For example, "1f" gives 31 and "3c"
                // gives 60.0.
                curNum = Integer.parseInt(values[6], 16);
                totalNum = Integer.parseInt(values[7], 16);
                runDuration = new BigInteger(values[8], 16).floatValue();
                mAjDeviceInfo.setDhNum(curNum);
                mAjDeviceInfo.setTotal(totalNum);
                mAjDeviceInfo.setRunDuration(runDuration);
                mAjDeviceInfo.setMac(values[9]);
                mAjDeviceInfo.setUuid(values[10]);
                mAjDeviceInfo.setAliasName(values[11]);
                LogUtils.e("\u540e\u53f0 \u83b7\u53d6\u6700\u65b0\u6570\u636e\u6210\u529f");

                try {
                    // The TreeMap keeps keys sorted. The public parameters are merged after the
                    // device fields, so a public key with the same name would replace a device
                    // field. "caller" is built from the finished map, so it comes after every
                    // other entry.
                    TreeMap<String, String> tree = new TreeMap<>();
                    tree.put("module", "Robot");
                    tree.put("method", "report");
                    tree.put("uuid", mAjDeviceInfo.getUuid());
                    tree.put("balance", mAjDeviceInfo.getDhNum() + "");
                    tree.put("total", mAjDeviceInfo.getTotal() + "");
                    tree.put("run_duration", mAjDeviceInfo.getRunDuration() + "");
                    tree.put("alias_name", mAjDeviceInfo.getAliasName());
                    tree.put("sendible_temperature", mAjDeviceInfo.getSendible_temperature());
                    tree.put("safe_distance", mAjDeviceInfo.getSafe_distance());
                    tree.put("fire_rod", mAjDeviceInfo.getFire_rod());
                    tree.put("exhaust_fan", mAjDeviceInfo.getExhaust_fan());
                    tree.put("three_way_catalyst", mAjDeviceInfo.getThree_way_catalyst());
                    tree.put("lift", mAjDeviceInfo.getLift());
                    tree.put("mac", mAjDeviceInfo.getMac());
                    tree.putAll(NetUtils.getPostPublicMapParameter());
                    tree.put("caller", JSON.toJSONString(new Caller(activity, tree)));
                    RequestUtils.getInstance().sendHttpPost(tree, new MyHttpRequestCallBack<MyHttpInfo>() {
                        @Override
                        public void onSuccess(MyHttpInfo httpInfo) {
                            // Only status 1 ends the session. Any other status leaves the
                            // connection open.
                            if (httpInfo.getStatus() == 1) {
                                LogUtils.e("\u4e0a\u62a5\u6210\u529f");

                                if (bleConnectionHelper != null) {
                                    bleConnectionHelper.disConnection();
                                    if (curDevice != null && curDevice.device != null && !TextUtils.isEmpty(curDevice.device.getAddress())) {
                                        removeCache(curDevice.device.getAddress());
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Exception ex, String errMsg, int type) {
                            LogUtils.e("\u4e0a\u62a5\u5931\u8d25");

                            // On failure the connection is always dropped and the bond removed,
                            // unlike the success path, which first checks the status.
                            if (bleConnectionHelper != null) {
                                bleConnectionHelper.disConnection();
                                if (curDevice != null && curDevice.device != null && !TextUtils.isEmpty(curDevice.device.getAddress())) {
                                    removeCache(curDevice.device.getAddress());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while building the request are only printed, and the
                    // connection is left as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报点信息
     */
    private void initPointUpload() {
        //延迟10秒上传点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that created the Handler, which is the main
                // thread since this is called from onCreate.
                LogUtils.e("\u5f00\u59cb\u4e0a\u4f20\u57cb\u70b9");
                try {
                    // All stored points are sent in one request with the OS release and device
                    // model.
                    JSONArray jArr = PointDb.selectAllPoint();
                    TreeMap<String, String> tree = new TreeMap<>();
                    tree.put("module", "Core");
                    tree.put("method", "buriedPoint");
                    tree.put("o", Build.VERSION.RELEASE);
                    tree.put("p", Build.MODEL);
                    tree.put("json", jArr.toJSONString());
                    tree.putAll(NetUtils.getPostPublicMapParameter());
                    tree.put("caller", JSON.toJSONString(new Caller(activity, tree)));
                    RequestUtils.getInstance().sendHttpPost(tree, new MyHttpRequestCallBack<MyHttpInfo>() {
                        @Override
                        public void onSuccess(MyHttpInfo httpInfo) {
                            // Any onSuccess deletes all stored points, whatever the response
                            // status. On failure they remain for a later upload.
                            PointDb.deleteAllPoint();
                        }

                        @Override
                        public void onFailure(Exception ex, String errMsg, int type) {
                        }
                    });
                } catch (Exception e) {

                }
            }
        }, 10 * 1000);//延迟10秒
    }

    /**
     * 设置动画重复模式
     */
    private void initAnimPalyListener() {
        for (int i = 0; i < btnList.size(); i++) {
            // With RESTART, each time a selected button's animation repeats it starts again from
            // its first frame.
            btnList.get(i).setRepeatMode(LottieDrawable.RESTART);
        }
    }


    /**
     * 设置lottie选择视图
     */
    private void setLottieView() {
        for (int i = 0; i < btnList.size(); i++) {
            // Pairs btnList and lottieAnimList by position, so both must already be filled and
            // have equal length.
            btnList.get(i).setAnimation(lottieAnimList.get(i));
        }
    }

    /**
     * 设置lottie视图选择选中
     */
    private void setLottieSelect(int index) {
        for (int i = 0; i < btnList.size(); i++) {
            if (i == index) {
                // Only the selected button plays. The others are rewound to frame 0 and stopped,
                // so each one starts from the beginning the next time it is selected.
                btnList.get(i).playAnimation();
            } else {
                btnList.get(i).setProgress(0);
                btnList.get(i).cancelAnimation();//停止未选中的动画

            }
        }
    }

    /**
     * Tabs 0, 1 and 3 switch directly. Tab 2 switches only when isLogin(8103) passes, and 8103 is
     * the code that onActivityResult maps to selecting tab 2.
     */
    @OnClick({R.id.main_lottie_0, R.id.main_lottie_1, R.id.main_lottie_2, R.id.main_lottie_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_lottie_0:
                fragmentIndex = 0;
                setTabSelection(fragmentIndex);
                setLottieSelect(fragmentIndex);
                break;
            case R.id.main_lottie_1:
                fragmentIndex = 1;
                setTabSelection(fragmentIndex);
                setLottieSelect(fragmentIndex);
                break;
            case R.id.main_lottie_2:
                if (isLogin(8103)) {
                    fragmentIndex = 2;
                    setTabSelection(fragmentIndex);
                    setLottieSelect(fragmentIndex);
                }
                break;
            case R.id.main_lottie_3:
                fragmentIndex = 3;
                setTabSelection(fragmentIndex);
                setLottieSelect(fragmentIndex);
                break;
            default:
                break;
        }
    }
}
