/*
 * Sets up process-wide state for the app as a Tinker application delegate. onBaseContextAttached
 * opens the SQLite helper and MMKV first, because later steps read the "secrecy_agree" value from
 * MyDb. onCreate then fills the static device, version and channel fields, configures the X5 web
 * engine, and loads the developer switches from shared preferences. After that it builds the
 * shared OkHttp client and registers activity callbacks. The map, analytics, crash-report and X5
 * start-up, and the Tinker patch install, run only when that stored value parses to a positive
 * integer. initDebug runs before the HTTP, one-pass login and floating-button code that read the
 * DEVELOPER_* flags.
 */
package com.minezo.yonghu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.bun.miitmdid.core.JLibrary;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.netease.nis.quicklogin.QuickLogin;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.tencent.bugly.beta.Beta;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.commonsdk.UMConfigure;
import com.minezo.yonghu.db.DatabaseManager;
import com.minezo.yonghu.db.DbHelper;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.BuglyUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.RetryIntercepter;
import com.minezo.yonghu.utils.SpUtils;
import com.minezo.yonghu.utils.UmengUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.YsTinkerLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.floats.FloatLayer;

/**
 * Tinker builds this delegate from MyTinkerApplication and forwards the application callbacks to
 * it; its public static fields are read directly by other classes as app-wide settings.
 */
public class MyApplicationLike extends DefaultApplicationLike implements BaseConfig, UrlConfig {

    //广告渠道号
    public static String CHANNELID = "A_101_100";
    //推广ID
    public static String POPULARIZE_ID = "";
    //设备唯一ID
    public static String DEVICE_ID = "";
    //版本名称
    public static String VERSION_NAME = "";

    //本地调试--选择URL
    public static int DEVELOPER_URL_TYPE = 1;
    //记录所有请求
    public static boolean DEVELOPER_RECORD_REQUEST;
    //本地调试--日志开关
    public static boolean DEVELOPER_LOG_INFO;
    //开发者调试模式
    public static boolean DEVELOPER_DEBUG_MODE;
    //使用测试地址开关--调试
    public static boolean DEVELOPER_TEST_URL;

    /**
     * Nothing in this class assigns DEVICE_TOKEN, so it stays empty unless other code sets it.
     */
    public static String DEVICE_TOKEN = "";

    //图片显示配置（ImageLoader）
    public static DisplayImageOptions bannerImgOption = imgOption();
    /**
     * Each option set comes from its own imgOption() call, so all nine have identical settings but
     * are separate instances that can be changed independently.
     */
    public static DisplayImageOptions greetingImgOption = imgOption();
    public static DisplayImageOptions headImgOption = imgOption();
    public static DisplayImageOptions myHeadImgOption = imgOption();
    public static DisplayImageOptions masseurProject = imgOption();
    public static DisplayImageOptions nearImgOption = imgOption();
    public static DisplayImageOptions projectFirstPic = imgOption();
    public static DisplayImageOptions projectListImgOption = imgOption();
    public static DisplayImageOptions vipIconOption = imgOption();

    /**
     * Caches decoded images in memory and on disk, applies EXIF rotation, and decodes to RGB_565,
     * which uses 2 bytes per pixel instead of 4 and has no alpha channel.
     */
    private static DisplayImageOptions imgOption() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    /**
     * Holds the Application. It is null until onBaseContextAttached runs and is assigned again in
     * onCreate.
     */
    public Context context;

    /**
     * Created in initOnePass at the very end of onCreate, so it is null during the earlier init
     * steps.
     */
    QuickLogin quickLogin;


    /**
     * This delegate is not itself an Application, so this method lets callers add lifecycle
     * callbacks on the real host Application.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallback) {
        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /***
     * 该方法可初始化数据库
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        context = getApplication();
        //初始化数据库
        initDatabase();

        //解决 Android 9.0 上使用 Webview 的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 one WebView data directory cannot be shared between processes, so any
            // process other than the main package process gets its own directory suffix.
            String processName = YsTinkerLoaderUtils.getCurrentProcessName(context);
            if (!"com.minezo.yonghu".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }

        //解决 方法数超过 65535
        MultiDex.install(context);

        // The value comes from the database opened by initDatabase above, so that call must stay
        // first. For example, "1" installs the Tinker patch, while an empty value or "0" skips it.
        String tinper_res = MyDb.select("secrecy_agree");
        if (!TextUtils.isEmpty(tinper_res) && Integer.parseInt(tinper_res) > 0) {
            Beta.installTinker(this);
        }

        // Receives the raw base context, because this runs before onCreate.
        JLibrary.InitEntry(base);               //移动安全联盟
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplication();
        // initBase must come before initUmeng so that CHANNELID is already resolved when it is
        // passed to the SDK. initDebug must come before initHttp and initOnePass.
        initBase();
        initTencentX5();
        initDebug();
        initHttp();
        initUmeng();

        initLifeCycle();

        // This is the same agreement gate as in onBaseContextAttached; until the stored value is a
        // positive integer, none of the SDKs below start.
        String tinper_res = MyDb.select("secrecy_agree");
        if (!TextUtils.isEmpty(tinper_res) && Integer.parseInt(tinper_res) > 0) {
            /***地图初始化***/
            SDKInitializer.initialize(getApplication());
            // Sets BD09LL as the map SDK's coordinate type, the latitude/longitude form of its
            // coordinate system.
            SDKInitializer.setCoordType(CoordType.BD09LL);
            //友盟SDK初始化
            UmengUtils.initUmengs(context);
            BuglyUtils.initBugly(context);
            // Both callbacks only log the result. Nothing here waits on X5 before continuing.
            QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LogUtils.e("MyApplication 腾讯x5 初始化完成 ---------");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    LogUtils.e("MyApplication 腾讯x5 onViewInitFinished  是否使用x5: --------- " + b);
                }
            });
        }
        // Runs whether or not agreement is stored, using the debug flag that initDebug has already
        // loaded.
        initOnePass();

    }


    private void initOnePass() {
        //请替换您的AppId
        quickLogin = QuickLogin.getInstance(context, "YOUR_QUICKLOGIN_BUSINESS_ID");
        quickLogin.setDebugMode(DEVELOPER_DEBUG_MODE);
    }

    private void initTencentX5() {
        /***腾讯X5WEB引擎***/
        Bundle bundle = new Bundle();
        bundle.putString("serial", "Build.Serial");
        QbSdk.setUserID(context, bundle);

        //   x5內核优化设置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Sets the X5 settings only. The engine is actually started later by initX5Environment,
        // behind the agreement gate.
        QbSdk.setDownloadWithoutWifi(true); // 允许在非Wi-Fi环境下下载内核，会消耗流量。
        QbSdk.initTbsSettings(map);
    }

    private void initDebug() {
        //开发者调试开关
        Object psw = SpUtils.get(getApplication(), "DM", DEVELOPER_DEBUG_MODE);
        if (psw != null) {
            DEVELOPER_DEBUG_MODE = (boolean) psw;
        }
        Object test = SpUtils.get(getApplication(), "TS", DEVELOPER_TEST_URL);
        if (test != null) {
            DEVELOPER_TEST_URL = (boolean) test;
        }

        Object urlType = SpUtils.get(getApplication(), "UT", DEVELOPER_URL_TYPE);
        if (urlType != null) {
            try {
                // Only this cast is wrapped in a try, so a stored value that is not an int resets
                // the URL choice to 1 instead of crashing.
                DEVELOPER_URL_TYPE = (int) urlType;
            } catch (Exception e) {
                DEVELOPER_URL_TYPE = 1;
            }
        }

        Object record = SpUtils.get(getApplication(), "RR", DEVELOPER_RECORD_REQUEST);
        if (record != null) {
            DEVELOPER_RECORD_REQUEST = (boolean) record;
        }
        Object log = SpUtils.get(getApplication(), "LI", DEVELOPER_LOG_INFO);
        if (log != null) {//日志开关
            DEVELOPER_LOG_INFO = (boolean) log;
        }
        // Applies the log switch only after DEVELOPER_LOG_INFO has been read.
        LogUtils.changeLogInfo();
    }

    /**
     * Connect and read timeouts are 60 seconds each. The application interceptors run in the order
     * added: Chuck records the call first, and RetryIntercepter(2) runs after it.
     */
    private void initHttp() {
        /** okhttp请求设置 */
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .addInterceptor(new ChuckInterceptor(context))
                .addInterceptor(new RetryIntercepter(2))
                .build();
        // Installs this client as the global one used by OkHttpUtils requests.
        OkHttpUtils.initClient(okHttpClient);

        /** 网络请求统一工具类 */
        RequestUtils.initialize(context);
        /** 从sp中获取URL */
        RequestUtils.getInstance().changeUrl();
    }

    private void initBase() {
        // Fills the static identity fields that later steps, such as initUmeng, read.
        DEVICE_ID = NetUtils.getDeviceId(context);
        VERSION_NAME = AppUtils.getVersionName(context);
        CHANNELID = getChannel(context);
        POPULARIZE_ID = getPopularizeId(context);
    }

    /**
     * 初始数据库
     */
    public void initDatabase() {
        // Opens the database helper and then initialises MMKV storage. MMKV.initialize returns the
        // root directory it uses, which is logged.
        DatabaseManager.initialize(new DbHelper(getApplication()));
        String rootDir = MMKV.initialize(getApplication());
        LogUtils.e("MMKV rootDir: " + rootDir);
    }

    /*
     * @Description: 友盟初始化
     */
    public void initUmeng() {
        //仅初始化appkey,channelID
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", CHANNELID);
    }


    /***
     * @description Activity 生命周期
     */
    public void initLifeCycle() {

        // DEVELOPER_DEBUG_MODE is checked when each activity is created, so turning it on affects
        // only activities created afterwards.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (DEVELOPER_DEBUG_MODE) {
                    /***本地调试--网络请求记录显示**/
                    CardView imageView = new CardView(activity);
                    ImageView imageView1 = new ImageView(activity);
                    imageView1.setImageResource(R.drawable.ic_launcher);
                    imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.addView(imageView1);
                    imageView.setCardBackgroundColor(Color.TRANSPARENT);
                    imageView.setRadius(90.0F);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(180, 180));
                    // The button starts at the right edge (defPercentX 1) and 60% of the way down,
                    // hidden at alpha 0 and scale 0. After 2 s without touches it shrinks to 0.8,
                    // fades to 0.5 and tucks half of its width past the edge.
                    new FloatLayer(activity)
                            // 设置浮动的View
                            .floatView(imageView)
                            // 控件停靠边框、自动近边
                            .snapEdge(1)
                            // 浮动View的覆盖范围，或者说浮动控件可活动的范围
                            .outside(true)
                            // 默认的X位置比例
                            .defPercentX(1F)
                            // 默认的Y位置比例
                            .defPercentY(0.6f)
                            // 默认的透明度
                            .defAlpha(0F)
                            // 默认的缩放
                            .defScale(0F)
                            // 边界停靠释放后的透明度（停靠近边态）
                            .normalAlpha(0.9F)
                            // 边界停靠释放后的缩放（停靠近边态）
                            .normalScale(1F)
                            // 完全停靠隐藏时间2秒（无触摸时的空闲态）
                            .lowProfileDelay(2 * 1000)
                            // 完全停靠近边时的最大透明度
                            .lowProfileAlpha(0.5F)
                            // 完全停靠隐藏时的缩放
                            .lowProfileScale(0.8F)
                            // 半隐藏状态的Indent(x)
                            .lowProfileIndent(0.5F)
                            .paddingLeft(45)
                            .paddingTop(45)
                            .paddingRight(45)
                            .paddingBottom(45)
                            .marginLeft(0)
                            .marginTop(0)
                            .marginRight(0)
                            .marginBottom(0)
                            .onFloatClick(new Layer.OnClickListener() {
                                @Override
                                public void onClick(Layer layer, View target) {
                                    // A tap opens the recorded-requests list. A long press opens
                                    // the debug screen and returns false.
                                    GoUtils.GoRequestRecordListActivity(activity);
                                }
                            })
                            .onFloatLongClick(new Layer.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(Layer layer, View target) {
                                    GoUtils.GoDebugActivity(activity);
                                    return false;
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume and pause events are logged with the activity's simple class name, as a
                // basic trace of user navigation.
                LogUtils.e("user behavior---- onActivityResumed ----  " + activity.getClass().getSimpleName());

            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.e("user behavior---- onActivityPaused ----  " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Reads the channel that Walle stores in the APK. If there is no channel info or the channel
     * is empty, it returns "A_101_100_default", which differs from the field's initial
     * "A_101_100".
     */
    public static String getChannel(Context context) {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
        String channel;
        if (channelInfo != null) {
            channel = channelInfo.getChannel();
        } else {
            channel = "";
        }
        return TextUtils.isEmpty(channel) ? "A_101_100_default" : channel;
    }

    public static String getPopularizeId(Context context) {
        // Reads the extra Walle key "popularize_id". A missing value becomes "" so that callers
        // never see null.
        String channel = WalleChannelReader.get(context, "popularize_id");
        return channel == null ? "" : channel;
    }

}
