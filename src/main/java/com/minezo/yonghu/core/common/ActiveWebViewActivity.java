/*
 * Hosts a JS-bridge web view for campaign pages. Launch extras configure the back, refresh, share,
 * close and praise controls. The URL is then loaded as a signed POST for the recognised site
 * hosts, or as a plain GET otherwise. Pages call native code through named bridge handlers that
 * check login, open native screens, start Alipay or WeChat payments, share and reload. Several
 * handlers keep their CallBackFunction in a field, so a later message, EventBus event or activity
 * result can answer the page. The shared handler receives payment and share results through the
 * base class fields mZFHandler and mHandler.
 */
package com.minezo.yonghu.core.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.jsbridge.BridgeHandler;
import com.minezo.yonghu.activity.jsbridge.BridgeWebView;
import com.minezo.yonghu.activity.jsbridge.CallBackFunction;
import com.minezo.yonghu.activity.jsbridge.DefaultHandler;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.common.presenter.CommonWebViewPresenterCompl;
import com.minezo.yonghu.core.common.view.ICommonWebviewView;
import com.minezo.yonghu.interfaces.YsJsBridgeRouterCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.EncodingUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RandomUtils;
import com.minezo.yonghu.utils.RouterConfig;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

/**
 * 活动-通用网页界面
 */
public class ActiveWebViewActivity extends BaseMVPPayActivity implements ICommonWebviewView, RouterConfig {
    private static final String TAG = ActiveWebViewActivity.class.getSimpleName();
    /**
     * Request code for the image chooser; onActivityResult matches it to deliver or cancel the
     * pending upload callback.
     */
    private static final int CHOOSE_REQUEST_CODE = 100;
    protected String orderId;
    /**
     * Callback of the latest aliPay or weixinPay bridge call; each new payment request overwrites
     * it. The Alipay branch of the handler and onWxpayFinish answer it with a payStatus.
     */
    CallBackFunction payFunction;
    /**
     * Callback handed over by onShowFileChooser; onActivityResult gives it a value (or null on
     * cancel) and then clears it.
     */
    ValueCallback<Uri[]> uploadFiles;
    CommonWebViewPresenterCompl compl;
    /**
     * When true, the toolbar back and the hardware back key step through web history instead of
     * closing, and a separate close button finishes the screen.
     */
    boolean isShowClose = false;
    /**
     * Praise bar, shown only when the NoticeInfo extra allows praise; zan is its button.
     */
    LinearLayout bottom; //新闻中心点赞
    TextView zan;
    private BridgeWebView app_webview_pub;
    private String url = "";
    private String from = "";
    private String navTitle = "";
    /**
     * Stored by the "login" handler and answered in onGetAccessToken.
     */
    private CallBackFunction loginCallFunction = null;
    /**
     * Stored by the "share" handler; answered with shareok only when a successful share message
     * reaches the handler.
     */
    private CallBackFunction shareCallFunction = null;


    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. onCreate points both base-class handler fields here.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Alipay result: msg.obj is read as the result map. The page receives JSON with an
                // empty payResult and a payStatus of 1, 0 or -1.
                case 10001: {
                    @SuppressWarnings("unchecked")
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();

                    LogUtils.i("zfb", "resultStatus: " + resultStatus);
                    JSONObject jo = new JSONObject();
                    // payResult stays empty in every branch; only payStatus differs.
                    jo.put("payResult", "");

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogUtils.i("zfb", "支付成功  " + resultStatus);
                        showToast("支付成功");
                        jo.put("payStatus", 1);
                        LogUtils.e("job.tostring  " + jo.toString());
                        if (payFunction != null) {
                            payFunction.onCallBack(jo.toString());
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("正在处理中....");
                        jo.put("payStatus", 0);
                        if (payFunction != null) {
                            payFunction.onCallBack(jo.toString());
                        }
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        showToast("支付失败");
                        LogUtils.i("zfb", "支付失败   else");
                        jo.put("payStatus", -1);
                        if (payFunction != null) {
                            payFunction.onCallBack(jo.toString());
                        }
                    }
                    break;
                }

                // Share result: arg1 200 counts as success, and obj and arg2 go on to the
                // presenter's shareComplete. Any other arg1 is ignored, so the page callback is
                // answered only on success.
                case 6000:
                    if (msg.arg1 == 200) {
                        // Null when the share came from the toolbar button rather than the bridge,
                        // so only bridge-started shares notify the page.
                        if (shareCallFunction != null) {
                            JSONObject jo = new JSONObject();
                            jo.put("shareok", "1");
                            shareCallFunction.onCallBack(jo.toString());
                        }
                        compl.shareComplete((String) msg.obj, msg.arg2);
                        ToastUtils.show(activity, "分享成功");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bridgewebview_layout);
        // initArgs runs before init, so url, from and navTitle are set before the page loads. Its
        // click listeners touch compl and the web view only when clicked, after init has created
        // them.
        initArgs();
        init();
        initStatusBar(true);
        // Both base-class handler fields point at the local handler, so payment and share results
        // reach handleMessage.
        mZFHandler = handler;
        mHandler = handler;
    }

    /**
     * Missing extras leave url, from and navTitle as empty strings, so the switch on from below
     * never sees null.
     */
    private void initArgs() {
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            LogUtils.i("url", url);
        }

        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }

        if (getIntent().hasExtra("Title")) {
            navTitle = getIntent().getStringExtra("Title");
        }

        // 按来源决定返回键的行为
        switch (from) {
            case "comment":
            case "payOrderDetail":
                initGoBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoUtils.GoMainActivity(activity, 2);
                        activity.finish();
                    }
                });
                break;
            case "christmas":
            case "notify":
            case "newYear":
                initGoBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoUtils.GoMainActivity(activity, 0);
                        activity.finish();
                    }
                });
                break;
            default:
                initGoBack(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With isShowClose, toolbar back only moves through web history and does
                        // nothing on the first page; leaving is then done with the close button.
                        if (isShowClose) {
                            if (app_webview_pub.canGoBack()) {
                                app_webview_pub.goBack();
                            }
                        } else {
                            activity.finish();
                        }
                    }
                });
                break;
        }

        if (getIntent().hasExtra("showrefresh")) {
            // The refresh icon appears only when the extra is present and true.
            if (getIntent().getBooleanExtra("showrefresh", false)) {
                initRightImg(R.drawable.masseur_refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadWebview();
                    }
                });
            }
        }

        if (getIntent().hasExtra("ShareInfo")) {
            final ShareInfo shareInfo = getIntent().getParcelableExtra("ShareInfo");
            // The button copies the launch ShareInfo into mShareInfo just before sharing, so it
            // shares the launch data even if a bridge share replaced mShareInfo earlier.
            if (shareInfo != null && shareInfo.isShare()) {
                initRightBtn("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShareInfo = shareInfo;
                        share2WeChat(findViewById(R.id.app_webview_pub));
                    }
                });
            }
        }


        if (getIntent().hasExtra("isShowClose")) {
            isShowClose = getIntent().getBooleanExtra("isShowClose", false);
            // The close text button finishes the screen directly, whatever the web history holds.
            if (isShowClose) {
                TextView tv_common_close = (TextView) getView(R.id.tv_common_close);
                tv_common_close.setText("关闭");
                tv_common_close.setVisibility(View.VISIBLE);
                tv_common_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        }

        if (getIntent().hasExtra("NoticeInfo")) {
            final NoticeInfo noticeInfo = getIntent().getParcelableExtra("NoticeInfo");
            bottom = (LinearLayout) getView(R.id.common_webview_bottom_ll);
            // This return ends initArgs when praise is hidden. It is the last block today, but any
            // block added below it would also be skipped.
            if (noticeInfo == null || !noticeInfo.isShowPraise()) {
                bottom.setVisibility(View.GONE);
                return;
            }
            bottom.setVisibility(View.VISIBLE);
            zan = (TextView) getView(R.id.common_webview_zan_tv);
            // A praise value of 0 leaves the button enabled as 赞; any other value shows the
            // disabled 已赞 state.
            if (noticeInfo.getPraise() == 0) {
                zan.setEnabled(true);
                zan.setText("赞");
            } else {
                zan.setEnabled(false);
                zan.setText("已赞");
            }
            zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the praise value from launch time; onOptionComplete then disables the
                    // button.
                    compl.operatePraise(noticeInfo.getId(), noticeInfo.getPraise());
                }
            });
        }
    }

    private void init() {
        compl = new CommonWebViewPresenterCompl(this);
        app_webview_pub = (BridgeWebView) findViewById(R.id.app_webview_pub);
        // Handlers are registered before the first load, so early bridge calls from the page find
        // them.
        registerOperateFun();
        app_webview_pub.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = app_webview_pub.getSettings();
        // Every load fetches from the network. The app cache path and DOM storage set below still
        // let the page keep its own stored data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        /* 设置支持JS */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);

        String cacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件
        // 是否允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Mixed content mode exists from Lollipop on; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Site hosts get the signed POST from loadUrl. Any other URL, including an empty one, is
        // loaded as a plain GET with no app parameters.
        if (isSiteUrl(url)) {
            loadUrl();
        } else {
            app_webview_pub.loadUrl(url);
        }
        // Loading is asynchronous, so getUrl here may not yet show the requested URL.
        LogUtils.i(TAG, "webview.getUrl()  " + app_webview_pub.getUrl());
        app_webview_pub.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // Once progress reaches 100, the document title is applied.
                    setTitle(view.getTitle());
                }
                LogUtils.i(" view.getUrl() ", "newProgress  " + newProgress + "  view.getUrl();" + view.getUrl());

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // navTitle from the launch extra takes precedence over the page title in this
                // callback.
                if (TextUtils.isEmpty(navTitle)) {
                    setTitle(title);
                } else {
                    setTitle(navTitle);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes over the request, so the callback must later get a value or
                // null; onActivityResult does this.
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });

        // Router URLs from the bridge go to dealWithUrl, which picks a payment path or a generic
        // redirect.
        app_webview_pub.setYsJsBridgeRouterCallBack(new YsJsBridgeRouterCallBack() {
            @Override
            public void dealWithRouterUrl(String url) {
                dealWithUrl(url);
            }
        });
    }

    private void reloadWebview() {
        if (app_webview_pub != null) {
            app_webview_pub.reload();
        }
    }

    /**
     * Host match ignores case and covers the bare domain and any subdomain. For example,
     * "m.paysite.example" matches, but "otherpaysite.example" does not, because it lacks the dot
     * before the suffix. A URL with no host, such as an empty or relative one, returns false.
     */
    private boolean isSiteUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("mainsite.example") || host.endsWith(".mainsite.example")
                || host.equals("paysite.example") || host.endsWith(".paysite.example");
    }

    private boolean isCurrentPageSite() {
        // Checks the page showing now, not the launch url. A page that has navigated to another
        // host therefore loses the login handlers.
        String current = app_webview_pub.getUrl();
        return current != null && isSiteUrl(current);
    }


    /**
     * Names are what the page passes to the bridge, and data is the raw string it sends. Only
     * checkLogin and login are limited to the site hosts.
     */
    private void registerOperateFun() {
        app_webview_pub.registerHandler("checkLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i("bridgewebview", "handler = submitFromWeb, data from web = " + data);
                // Off-site pages get no reply at all; the callback is never invoked.
                if (!isCurrentPageSite()) {
                    return;
                }
                JSONObject js = new JSONObject();
                // Logged-in pages get isLogin "1" plus user_id; otherwise only isLogin "0" is
                // sent.
                if (AccountInfo.getInstance().isLogin(activity)) {
                    js.put("isLogin", "1");
                    js.put("user_id", AccountInfo.getInstance().getUid(activity));
                } else {
                    js.put("isLogin", "0");
                }
                function.onCallBack(js.toString());
            }
        });

        app_webview_pub.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isCurrentPageSite()) {
                    return;
                }
                // The stored callback is answered in onGetAccessToken. Both paths lead to
                // compl.loadData: directly when logged in, or from onActivityResult with code 108
                // after the login screen returns RESULT_OK.
                loginCallFunction = function;
                if (AccountInfo.getInstance().isLogin(activity)) {
                    compl.loadData();
                } else {
                    showLoginActivity(108);
                }
            }
        });

        app_webview_pub.registerHandler("projectList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Returns to the main screen with 0 and closes this page.
                GoUtils.GoMainActivity(activity, 0);
                finish();
            }
        });
        app_webview_pub.registerHandler("project", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ProjectInfo projectInfo = new ProjectInfo();
                // data is used as the project id without parsing.
                projectInfo.setProjectId(data);
                GoUtils.GoProjectDetailActivity(activity, projectInfo);
            }
        });


        app_webview_pub.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data must be a JSON object; fillThis copies it into a ShareInfo that replaces
                // mShareInfo before sharing.
                JSONObject jsonObject = JSON.parseObject(data);
                shareCallFunction = function;
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.fillThis(jsonObject);
                mShareInfo = shareInfo;
                share2WeChat(findViewById(R.id.app_webview_pub));
            }
        });

        app_webview_pub.registerHandler("company", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                GoUtils.GoCompanyReservationActivity(activity);
            }
        });


        app_webview_pub.registerHandler("recharge", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                GoUtils.GoRechargeActivity(activity);
            }
        });

        app_webview_pub.registerHandler("coupons", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // If isLogin(103) returns false, the coupon screen can still open later, because
                // onActivityResult handles code 103 with RESULT_OK.
                if (isLogin(103)) {
                    GoUtils.GoMyCouponActivity(activity, 0);
                }
            }
        });

        app_webview_pub.registerHandler("reservation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectId(data);
                GoUtils.GoProjectReservationActivity(activity, projectInfo);
            }
        });

        app_webview_pub.registerHandler("regulater", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The uid in data is wrapped as order → child → masseur, since GoMasseurActivity
                // takes an OrderInfo.
                OrderInfo info = new OrderInfo();
                ChildOrderInfo child = new ChildOrderInfo();
                MasseurInfo masseur = new MasseurInfo();
                masseur.setUid(data);
                child.setMasseur(masseur);
                info.getChildList().add(child);
                GoUtils.GoMasseurActivity(activity, info);
            }
        });

        app_webview_pub.registerHandler("aliPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("aliPay data " + data);
                // The callback is stored before payment starts, so the Alipay message branch can
                // answer it.
                payFunction = function;
                startZfbPay(data);
            }
        });

        app_webview_pub.registerHandler("weixinPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("weixinPay data " + data);
                payFunction = function;
                WxPayInfo wxPayInfo = new WxPayInfo();
                JSONObject json = JSON.parseObject(data);
                wxPayInfo.fillThis(json);
                // orderid is set to the compact JSON of PayBundleInfo("", 7) with spaces removed,
                // not to an id from the page. YsWeChatPay does the same.
                wxPayInfo.setOrderid(JSON.toJSONString(new PayBundleInfo("", 7)).replace(" ", ""));
                startWxpay(wxPayInfo);
            }
        });
        app_webview_pub.registerHandler("showWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens another instance of this screen, passing data through with two empty
                // strings.
                GoUtils.goActiveWebVewActivity(activity, data, "", "");
            }
        });
        app_webview_pub.registerHandler("openThirdApp", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // data is used as a package name. The app is launched only after the user confirms
                // in the dialog.
                if (AppUtils.isAvilible(activity, data)) {
                    AlertDialogUtils.showMsgDialog(activity, "打开应用", "确定打开此应用?", "打开", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(data);
                            // The launch intent starts or resets the other app's task instead of
                            // stacking it onto this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.show(activity, "您未安装此应用,请先下载安装.");
                }
            }
        });
        app_webview_pub.registerHandler("return", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        app_webview_pub.registerHandler("alert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Shows data as the message, with a single button that cancels the dialog; cancel
                // does nothing.
                showAlertDialog(data, "确定", null, new MyDialog.onClickListener() {
                    @Override
                    public void doOK(MyDialog dialog, View v) {
                        dialog.cancel();
                    }

                    @Override
                    public void doCancel(MyDialog dialog, View v) {

                    }
                });
            }
        });

        app_webview_pub.registerHandler("reload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The reload runs 100 ms later on a new Handler, not inside the bridge callback
                // itself.
                final Handler han = new Handler();
                han.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        app_webview_pub.reload();
                    }
                }, 100);
            }
        });
    }


    /**
     * load url
     */

    private void loadUrl() {
        // Builds a TreeMap, so parameters are sorted by key. It holds the stored address or a
        // default, the public post parameters, a random value, the app token and a Caller, and
        // then POSTs it to the launch url.
        String url = this.url;

        TreeMap<String, String> map = new TreeMap<String, String>();

        try {
            // The try covers only the address lookup. On an exception no address keys are added,
            // but the remaining parameters and the POST still go ahead.
            AddressInfo info = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
            TreeMap<String, String> normalMap = new TreeMap<String, String>();
            if (info != null) {
                normalMap.put("city_id", TextUtils.isEmpty(info.getCityId()) ? "" : info.getCityId());
                normalMap.put("city_name", TextUtils.isEmpty(info.getCityName()) ? "" : info.getCityName());
                normalMap.put("l_lat", info.getLat() + "");
                normalMap.put("l_lng", info.getLng() + "");
            } else {
                // Without a stored address, a default is used: city_id "2", city_name 北京, and
                // coordinates of 0.
                normalMap.put("city_id", "2");
                normalMap.put("city_name", "北京");
                normalMap.put("l_lat", "0");
                normalMap.put("l_lng", "0");
            }
            if (normalMap.size() > 0) {
                map.putAll(normalMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Public parameters are added after the address keys, so any shared key takes the public
        // value.
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("random", RandomUtils.getRandomNumbers(8));
        map.put("ys_app_token", AccountInfo.getInstance().getXid(activity));
        // The Caller is built from the map before "caller" is added, so it covers every other
        // parameter; it is then stored as JSON.
        Caller caller = new Caller(activity, map, url);
        map.put("caller", JSON.toJSONString(caller));

        String postData = NetUtils.getPostParamsStr(map);
        LogUtils.e(TAG, "url  " + url);
        String uaBefore = app_webview_pub.getSettings().getUserAgentString();
        LogUtils.e(TAG, "UserAgent before " + uaBefore);
        // The app marker and version name are appended to the existing user agent before posting,
        // so the page can recognise the app.
        app_webview_pub.getSettings().setUserAgentString(uaBefore + " Minezo-Android/" + AppUtils.getVersionName(activity));
        String ua = app_webview_pub.getSettings().getUserAgentString();
        LogUtils.e(TAG, "UserAgent After  " + ua);
        // The body is the form string from getPostParamsStr, turned into bytes by
        // EncodingUtils.getBytes with the name "BASE64".
        app_webview_pub.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
    }

    /**
     * 响应H5 页面 上传文件的操作。
     */

    private void openFileChooseProcess() {
        // Offers only images from any openable source; the pick returns through onActivityResult
        // with CHOOSE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
    }

    /**
     * 处理路由的URL
     *
     * @param url
     */
    public void dealWithUrl(String url) {
        LogUtils.e("webview  url : " + url);
        // Prefix checks are case-sensitive. An Alipay router URL passes the part from splitUrl to
        // startZfbPay, a WechatPay one goes to YsWeChatPay, and anything else goes to DoRedirect.
        if (url.startsWith("ys://Alipay")) {
            startZfbPay(WebRedirectUtils.splitUrl(url));
        } else if (url.startsWith("ys://WechatPay")) {
            YsWeChatPay(url);
        } else {
            WebRedirectUtils.DoRedirect(activity, app_webview_pub, url);
        }
    }

    private void YsWeChatPay(String url) {
        // Query parameters fill the WxPayInfo. Unlike the weixinPay handler, this path stores no
        // callback, so onWxpayFinish answers whatever payFunction already holds, if anything.
        TreeMap<String, String> map = NetUtils.getUrlMapParams(url);
        WxPayInfo wxPayInfo = new WxPayInfo();
        wxPayInfo.fillThis(map);
        wxPayInfo.setOrderid(JSON.toJSONString(new PayBundleInfo("", 7)).replace(" ", ""));
        startWxpay(wxPayInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser must still answer the callback, with null, or the page's file input
        // cannot open the chooser again.
        if (requestCode == CHOOSE_REQUEST_CODE && resultCode != RESULT_OK && uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
        if (resultCode == RESULT_OK) {
            // Request code 107 with RESULT_OK is deliberately handled by no branch here.
            if (requestCode != 107) {
                if (requestCode == 108) {
                    compl.loadData();
                } else if (requestCode == 103) {
                    //优惠券返回到我的优惠券
                    GoUtils.GoMyCouponActivity(activity, 0);
                } else if (requestCode == CHOOSE_REQUEST_CODE) {
                    if (null == uploadFiles) return;
                    // resultCode is always RESULT_OK at this point, so the result is null only
                    // when no data came back. The page then gets an array holding null.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                } else if (requestCode == 126) {
                    // Code 108 returns above; code 126 reloads the launch url the same way init
                    // does, signed POST or plain GET.
                    if (isSiteUrl(url)) {
                        loadUrl();
                    } else {
                        app_webview_pub.loadUrl(url);
                    }
                }
            }
        }
    }


    /**
     * EventBus delivery for the WeChat result: the flag goes to the page unchanged as payStatus,
     * and the success toast shows only when the flag is 1.
     */
    @Subscriber(tag = "event_webview_wxpay")
    private void onWxpayFinish(int flag) {
        JSONObject jo = new JSONObject();
        jo.put("payResult", "");
        jo.put("payStatus", flag);
        LogUtils.e("job.tostring  " + jo.toString());
        if (payFunction != null) {
            payFunction.onCallBack(jo.toString());
        }
        showToast(flag == 1 ? "支付成功" : "支付失败");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in web history only in close-button mode; otherwise the
        // default handling finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowClose && app_webview_pub.canGoBack()) {
            app_webview_pub.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onGetAccessToken(String token) {
        JSONObject jo = new JSONObject();
        // uid is always sent; token is added only when it is non-empty.
        jo.put("uid", AccountInfo.getInstance().getUid(activity));
        if (!TextUtils.isEmpty(token)) {
            jo.put("token", token);
        }
        // Answers the callback stored by the "login" bridge handler.
        loginCallFunction.onCallBack(jo.toString());
    }

    @Override
    public void onOptionComplete(int size) {
        // The size argument is not used; any completed praise disables the button and shows 已赞.
        zan.setEnabled(false);
        zan.setText("已赞");
    }

    @Override
    public void onError(int type, String message) {

    }

    @Override
    public void onShareComplete() {

    }

    @Deprecated
    private boolean isAddAddress = false;

}
