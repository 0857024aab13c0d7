/*
 * Starts the app process. onCreate sets up local storage, reads version and channel data, loads
 * developer flags, builds the shared OkHttp client and registers activity lifecycle tracking. SDKs
 * that need user consent (QbSdk, SDKInitializer, UmengUtils, SophixManager) start only when the
 * stored secrecy_agree value is a positive number. Before that check, SDKInitializer is told
 * privacy is not agreed and UMConfigure is only pre-initialized. Results land in public static
 * fields such as DEVICE_ID, CHANNELID and the DEVELOPER_* flags, and the lifecycle callbacks read
 * DEVELOPER_DEBUG_MODE.
 */
package com.minezo.yonghu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.netease.nis.quicklogin.QuickLogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.sophix.SophixManager;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.UMConfigure;
import com.minezo.yonghu.db.DatabaseManager;
import com.minezo.yonghu.db.DbHelper;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.security.sign.SignV2Interceptor;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.RetryIntercepter;
import com.minezo.yonghu.utils.SpUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.UmengUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.YsProgressUtils;
import com.minezo.yonghu.utils.http.OkHttpDns;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.simple.eventbus.EventBus;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.floats.FloatLayer;

public class MyApplication extends Application implements BaseConfig, UrlConfig {
    private static final int SOPHIX_DAILY_QUERY_LIMIT = 5;
    /**
     * MyDb keys for the daily hot-patch query counter: the date the count belongs to, and the
     * count itself as a decimal string.
     */
    private static final String SOPHIX_QUERY_COUNT_DATE_KEY = "sophix_query_count_date";
    private static final String SOPHIX_QUERY_COUNT_KEY = "sophix_query_count";
    private static final long SOPHIX_QUERY_INTERVAL_MS = 3000;
    /**
     * Wall-clock time of the last query that reached SophixManager. It starts at 0, so the first
     * call passes the 3-second debounce.
     */
    private static long lastSophixQueryTime;
    /**
     * Stays empty unless consent is given in onCreate, which sets it from NetUtils.getDeviceId.
     */
    public static String DEVICE_ID = "";
    public static String DEVICE_TOKEN = "";
    /**
     * Default only. initBase overwrites it with getChannel, which never returns empty, so after
     * onCreate it holds either the packaged channel or A_101_100_default.
     */
    public static String CHANNELID = "A_101_100";
    public static String POPULARIZE_ID = "";
    public static String VERSION_NAME = "";
    /**
     * The DEVELOPER_* values are defaults; initDebug replaces each with the value saved in SpUtils
     * under the keys DM, TS, UT, RR, AJ, LI and DNS.
     */
    public static int DEVELOPER_URL_TYPE = 1;
    public static boolean DEVELOPER_DEBUG_MODE = false;
    public static boolean DEVELOPER_TEST_URL = false;
    public static boolean DEVELOPER_RECORD_REQUEST = false;
    public static boolean DEVELOPER_AJ_TOAST = false;
    public static boolean DEVELOPER_LOG_INFO = false;
    public static boolean DEVELOPER_DNS_BIND = false;
    public Application context;
    /**
     * Counts activities that are started but not yet stopped; together with isAppInBackground it
     * detects moves between foreground and background.
     */
    private int resumeActivityCount = 0;
    private boolean isAppInBackground = true;
    /**
     * Set in initOnePass, which runs at the end of onCreate whether or not consent was given.
     */
    QuickLogin quickLogin;

    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * A null ChannelInfo or an empty channel both yield A_101_100_default.
     */
    public static String getChannel(Context context) {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
        String channel = channelInfo != null ? channelInfo.getChannel() : "";
        if (TextUtils.isEmpty(channel)) {
            return "A_101_100_default";
        }
        return channel;
    }

    /**
     * Reads the extra key popularize_id through WalleChannelReader; null becomes an empty string,
     * so POPULARIZE_ID is never null after initBase.
     */
    public static String getPopularizeId(Context context) {
        String popularizeId = WalleChannelReader.get(context, "popularize_id");
        LogUtils.e("popularize_id  " + popularizeId);
        return popularizeId == null ? "" : popularizeId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        // Runs first so DatabaseManager and MMKV are ready before any later step reads stored
        // values, such as secrecy_agree and the patch counter.
        initDatabase();
        MultiDex.install(this.context);
        // Must precede preInitUmeng, which passes CHANNELID to UMConfigure.preInit.
        initBase();
        // Loads the flags before initOnePass and before any activity is created, since both read
        // DEVELOPER_DEBUG_MODE.
        initDebug();
        initHttp();
        preInitUmeng();
        preInitBaiDu();
        initLifeCycle();
        // Consent gate: a null or empty value, or a number of 0 or less, skips every SDK start in
        // this block. For example, a stored "1" runs them and "0" does not.
        String status = MyDb.select("secrecy_agree");
        if (!TextUtils.isEmpty(status) && Integer.parseInt(status) > 0) {
            // On API 28 and later, any process other than com.minezo.yonghu gets a WebView data
            // directory suffix equal to its process name, set before any X5 setup in that process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = YsProgressUtils.getCurrentProcessName(this.context);
                if (!"com.minezo.yonghu".equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // Applies the X5 user data and TBS settings before QbSdk.initX5Environment further
            // down, so the environment starts with them.
            initTencentX5();
            DEVICE_ID = NetUtils.getDeviceId(this.context);
            // Privacy agreement is set to true before SDKInitializer.initialize; preInitBaiDu had
            // set it to false.
            SDKInitializer.setAgreePrivacy(this.context, true);
            SDKInitializer.initialize(this.context);
            SDKInitializer.setCoordType(CoordType.BD09LL);
            UmengUtils.initUmengs(this.context);
            // Both callbacks only log, and nothing here waits on them.
            QbSdk.initX5Environment(this.context, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LogUtils.e("MyApplication 腾讯x5 初始化完成 ---------");
                }

                @Override
                public void onViewInitFinished(boolean isOpenX5) {
                    LogUtils.e("MyApplication 腾讯x5 onViewInitFinished  是否使用x5: --------- " + isOpenX5);
                }
            });
            // Subject to the 3-second debounce and the daily cap of 5.
            querySophixPatchAfterPrivacy();
        }
        // Runs whether or not consent was given.
        initOnePass();
    }

    /**
     * Synchronized on the class, so the debounce check, the counter read-modify-write and the
     * timestamp update happen as one step across threads. Example: calls at t=0 and t=1200 ms
     * leave the count at 1, because the second call returns early.
     */
    public static synchronized void querySophixPatchAfterPrivacy() {
        long now = System.currentTimeMillis();
        // A call rejected here changes neither lastSophixQueryTime nor the counter.
        if (now - lastSophixQueryTime < 3000) {
            LogUtils.e("热修复: 3秒防抖");
            return;
        }
        // The counter is per day as formatted by TimeUtils.getStringDateShort. A stored date that
        // differs or is missing starts a fresh day, with the count stored as 0.
        String today = TimeUtils.getStringDateShort();
        int count = 0;
        if (today.equals(MyDb.select(SOPHIX_QUERY_COUNT_DATE_KEY))) {
            count = parseSophixQueryCount(MyDb.select(SOPHIX_QUERY_COUNT_KEY));
        } else {
            MyDb.insert(SOPHIX_QUERY_COUNT_DATE_KEY, today);
            MyDb.insert(SOPHIX_QUERY_COUNT_KEY, "0");
        }
        // Counts 0 through 4 go ahead, so the fifth query of a day stores 5 and the sixth returns
        // here.
        if (count >= 5) {
            LogUtils.e("热修复: 当天查询次数已达上限 " + count);
            return;
        }
        int count2 = count + 1;
        LogUtils.e("热修复: 查询次数 " + count);
        // The counter is saved and the timestamp set before the query, so a query that throws
        // still counts toward the day's limit.
        MyDb.insert(SOPHIX_QUERY_COUNT_KEY, String.valueOf(count2));
        lastSophixQueryTime = now;
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * Missing, empty or non-numeric text all count as 0; for example "abc" gives 0 and "3" gives
     * 3.
     */
    private static int parseSophixQueryCount(String countStr) {
        if (TextUtils.isEmpty(countStr)) {
            return 0;
        }
        try {
            return Integer.parseInt(countStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps the QuickLogin singleton in a field and sets its debug mode to DEVELOPER_DEBUG_MODE as
     * loaded by initDebug.
     */
    private void initOnePass() {
        QuickLogin instance = QuickLogin.getInstance();
        this.quickLogin = instance;
        instance.init(this.context, "YOUR_QUICKLOGIN_BUSINESS_ID");
        this.quickLogin.setDebugMode(DEVELOPER_DEBUG_MODE);
    }

    /**
     * Tags the X5 user with the device ID under serial, turns on the two class-loading options and
     * allows downloads without Wi-Fi.
     */
    private void initTencentX5() {
        Bundle userData = new Bundle();
        userData.putString("serial", NetUtils.getDeviceId(this));
        QbSdk.setUserID(this.context, userData);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initTbsSettings(map);
    }

    /**
     * Each flag is read with its current value as the default, and a null result keeps that
     * default. Only the UT lookup sits in a try, so a stored value that is not an Integer falls
     * back to URL type 1.
     */
    private void initDebug() {
        Object dm = SpUtils.get(this.context, "DM", Boolean.valueOf(DEVELOPER_DEBUG_MODE));
        if (dm != null) {
            DEVELOPER_DEBUG_MODE = ((Boolean) dm).booleanValue();
        }
        Object dt = SpUtils.get(this.context, "TS", Boolean.valueOf(DEVELOPER_TEST_URL));
        if (dt != null) {
            DEVELOPER_TEST_URL = ((Boolean) dt).booleanValue();
        }
        Object ut = SpUtils.get(this.context, "UT", Integer.valueOf(DEVELOPER_URL_TYPE));
        if (ut != null) {
            try {
                DEVELOPER_URL_TYPE = ((Integer) ut).intValue();
            } catch (Exception e) {
                DEVELOPER_URL_TYPE = 1;
            }
        }
        Object rr = SpUtils.get(this.context, "RR", Boolean.valueOf(DEVELOPER_RECORD_REQUEST));
        if (rr != null) {
            DEVELOPER_RECORD_REQUEST = ((Boolean) rr).booleanValue();
        }
        Object aj = SpUtils.get(this.context, "AJ", Boolean.valueOf(DEVELOPER_AJ_TOAST));
        if (aj != null) {
            DEVELOPER_AJ_TOAST = ((Boolean) aj).booleanValue();
        }
        Object li = SpUtils.get(this.context, "LI", Boolean.valueOf(DEVELOPER_LOG_INFO));
        if (li != null) {
            DEVELOPER_LOG_INFO = ((Boolean) li).booleanValue();
        }
        Object dns = SpUtils.get(this.context, "DNS", Boolean.valueOf(DEVELOPER_DNS_BIND));
        if (dns != null) {
            DEVELOPER_DNS_BIND = ((Boolean) dns).booleanValue();
        }
        LogUtils.changeLogInfo();
    }

    private void initHttp() {
        // Connect and read timeouts are 60 s, and host lookups go through OkHttpDns. Interceptors
        // run in the order added, so RetryIntercepter(2) wraps SignV2Interceptor, and any attempt
        // it sends through chain.proceed is signed again.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60000, TimeUnit.MILLISECONDS).readTimeout(60000, TimeUnit.MILLISECONDS).dns(OkHttpDns.getInstance()).addInterceptor(new RetryIntercepter(2)).addInterceptor(new SignV2Interceptor(this.context)).build();
        // Installs this client as the shared OkHttpUtils client before RequestUtils is set up.
        OkHttpUtils.initClient(okHttpClient);
        RequestUtils.initialize(this.context);
        RequestUtils.getInstance().changeUrl();
    }

    private void initBase() {
        VERSION_NAME = AppUtils.getVersionName(this.context);
        Application application = this.context;
        CHANNELID = getChannel(application);
        POPULARIZE_ID = getPopularizeId(application);
        Utils.init(this.context);
        // ImageLoader must be initialized before any image is displayed through it; here it uses
        // the default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
    }

    public void initDatabase() {
        DatabaseManager.initialize(new DbHelper(this.context));
        // MMKV.initialize returns its storage root directory, which is only logged.
        String rootDir = MMKV.initialize(this.context);
        LogUtils.e("MMKV rootDir: " + rootDir);
    }

    public void preInitUmeng() {
        // Only pre-initializes; the full start happens in UmengUtils.initUmengs inside the consent
        // block.
        UMConfigure.preInit(this.context, "YOUR_UMENG_APP_KEY", CHANNELID);
    }

    private void preInitBaiDu() {
        // Starts SDKInitializer with privacy not agreed; onCreate sets it to true only inside the
        // consent block.
        SDKInitializer.setAgreePrivacy(this.context, false);
    }

    public void initLifeCycle() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                // The flag is read each time an activity is created, so a change affects only
                // activities created afterward.
                if (MyApplication.DEVELOPER_DEBUG_MODE) {
                    CardView cardView = new CardView(activity);
                    ImageView img = new ImageView(activity);
                    img.setImageResource(R.drawable.ic_launcher);
                    img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cardView.addView(img);
                    cardView.setCardBackgroundColor(Color.TRANSPARENT);
                    // Radius 90 on a 180 x 180 card makes it a circle; these sizes are raw pixels,
                    // not dp.
                    cardView.setRadius(90.0f);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(180, 180);
                    cardView.setLayoutParams(params);
                    // Tapping opens the request record list, and a long press opens the debug
                    // screen and returns false. After 2000 ms idle the bubble drops from alpha 0.9
                    // and scale 1.0 to 0.5 and 0.8.
                    new FloatLayer(activity).floatView(cardView).snapEdge(1).outside(true).defPercentX(1.0f).defPercentY(0.4f).defAlpha(0.0f).defScale(0.0f).normalAlpha(0.9f).normalScale(1.0f).lowProfileDelay(2000L).lowProfileAlpha(0.5f).lowProfileScale(0.8f).lowProfileIndent(0.5f).paddingLeft(45).paddingTop(45).paddingRight(45).paddingBottom(45).marginLeft(0).marginTop(0).marginRight(0).marginBottom(100).onFloatClick(new Layer.OnClickListener() {
                        @Override
                        public void onClick(Layer layer, View v) {
                            GoUtils.GoRequestRecordListActivity(activity);
                        }
                    }).onFloatLongClick(new Layer.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(Layer layer, View v) {
                            GoUtils.GoDebugActivity(activity);
                            return false;
                        }
                    }).show();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Going from 0 to 1 while marked as background is the foreground move, which posts
                // two EventBus events with an empty payload. Example: when A launches B, B starts
                // (1 to 2) before A stops (2 to 1), so nothing fires.
                int i = MyApplication.this.resumeActivityCount;
                MyApplication.this.resumeActivityCount = i + 1;
                if (i == 0 && MyApplication.this.isAppInBackground) {
                    MyApplication.this.isAppInBackground = false;
                    LogUtils.e("onActivityStarted 应用切换到前台");
                    EventBus.getDefault().post("", "event_update_order_list6");
                    EventBus.getDefault().post("", "event_update_order_list_num6");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                MyApplication myApplication = MyApplication.this;
                // Reaching 0 marks the app as background. If the only visible activity is
                // recreated after a configuration change, it stops before the new one starts, so
                // the count passes through 0 and the foreground events are posted again.
                int i = myApplication.resumeActivityCount - 1;
                myApplication.resumeActivityCount = i;
                if (i == 0 && !MyApplication.this.isAppInBackground) {
                    MyApplication.this.isAppInBackground = true;
                    LogUtils.e("onActivityStopped 应用切换到后台");
                }
            }
        });
    }
}
