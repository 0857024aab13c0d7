/*
 * Hosts a JS-bridge web view that opens the URL passed in the intent and exposes many named native
 * handlers the page can call to check login, read and store values, open native screens and start
 * several payment flows. onCreate runs initArgs, which reads the extras and wires the close and
 * back buttons, and then init, which registers the handlers, configures the web view and loads the
 * page. Handlers keep the page's CallBackFunction in fields so that results arriving later,
 * through onActivityResult, event-bus subscribers, the message handler or onResume, can be sent
 * back to the page. Setting curAction before leaving for a payment app makes the next onResume
 * open the order-paying screen and close this one.
 */
package com.minezo.yonghu.core.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.common.presenter.CommonWebViewPresenterCompl;
import com.minezo.yonghu.core.common.view.ICommonWebviewView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.interfaces.XsPayJsBridgeCallBack;
import com.minezo.yonghu.interfaces.YsJsBridgeRouterCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BankCardPayInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.GroupBuyInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayBundleInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.SecKillInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.EncodingUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.PayUtils;
import com.minezo.yonghu.utils.RandomUtils;
import com.minezo.yonghu.utils.RouterConfig;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.WebRedirectUtils;
import com.minezo.yonghu.utils.WebViewDownloadUtils;
import com.minezo.yonghu.view.dialog.MyAdDialog;
import com.minezo.yonghu.activity.jsbridge.BridgeHandler;
import com.minezo.yonghu.view.jsbridge.BridgeWebView;
import com.minezo.yonghu.activity.jsbridge.CallBackFunction;
import com.minezo.yonghu.activity.jsbridge.DefaultHandler;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 功能描述:通用区域 webview
 */
public class PubWebViewActivity extends BaseMVPPayActivity implements ICommonWebviewView, RouterConfig, AlertDialogUtils.OnBankCardPayListener {

    private final static String TAG = PubWebViewActivity.class.getSimpleName();
    boolean isShowClose = true;
    /**
     * Read from the intent; when true, neither a login success nor a 126 activity result reloads
     * the page.
     */
    boolean isMall = false;

    /**
     * Only its presence in the intent matters for loading: it shows the loading indicator before
     * the page starts, and onProgressChanged hides it once progress passes 97. It is also written
     * to the afterGoPay log.
     */
    private String xsPage = "";
    /**
     * Page to load. An empty value makes initArgs finish the activity, and RouterPayFinish
     * replaces it with the notify URL after a successful payment, so later loadWebView calls load
     * that page.
     */
    private String url = "";
    /**
     * Main-screen tab to return to; only 0 through 4 are treated as tabs, and -1 means no tab, so
     * back navigates inside the page history.
     */
    private int toPage = -1;
    /**
     * Fallback title used whenever the page reports an empty title.
     */
    private String navTitle = "";

    /**
     * Request code of the image chooser; onActivityResult uses it to deliver the picked URI to
     * whichever upload callback is pending.
     */
    private final static int CHOOSE_REQUEST_CODE = 100;
    private BridgeWebView app_webview_pub;

    /**
     * Pending chooser callbacks: the single-URI form comes from openFileChooser and the array form
     * from onShowFileChooser. Each is answered once in onActivityResult and then cleared, so the
     * page is never answered twice.
     */
    ValueCallback<Uri> uploadFileCallback;
    ValueCallback<Uri[]> uploadFiles;

    /**
     * Presenter that receives this activity as its view; the login handler and loginSuccess call
     * loadData on it, and the 6000 message calls shareComplete.
     */
    CommonWebViewPresenterCompl compl;

    /**
     * Set by the isXsH5Active handler to whether the page reported isActive "1"; xsRedirectUrl
     * from the same call switches loadUrl from POST to GET and adds the xid as token.
     */
    private boolean isXsH5Active = false;
    private String xsRedirectUrl = "";

    /**
     * Page callbacks kept until a result arrives: payFunction answers aliPay and weixinPay,
     * loginCallFunction answers login through onGetAccessToken, and shareCallFunction is told of a
     * successful share in the 6000 message.
     */
    CallBackFunction payFunction;
    private CallBackFunction loginCallFunction = null;
    private CallBackFunction shareCallFunction = null;
    /**
     * Final and null, so the closenotify call made by finishWebView is sent without any reply
     * handler.
     */
    private final CallBackFunction closeNotifyFunction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initArgs, because initArgs looks up the close button and
        // the share button target by id.
        setContentView(R.layout.bridgewebview_layout);
        // initArgs must run before init: loadWebView in init reads url. The back-button lambdas
        // set in initArgs read app_webview_pub only when clicked, after init has assigned it.
        initArgs();
        init();
        // The handler field is built at construction, so it is ready here; giving it to both
        // inherited handler fields sends their messages to handleMessage below, where the 10001
        // payment result and the 6000 share result are handled.
        mZFHandler = handler;
        mHandler = handler;
    }

    private void initArgs() {

        // An intent without a url extra leaves url empty, which the next check treats as an error
        // and closes the activity.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            LogUtils.i("url", url);
        }
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("webview url == null ");
            activity.finish();
            return;
        }

        if (getIntent().hasExtra("Title")) {
            navTitle = getIntent().getStringExtra("Title");
        }

        //支付回来的
        if (getIntent().hasExtra("orderNo")) {
            // A page opened on return from payment carries the order number and category that
            // afterGoPay passes to the order-paying screen.
            orderNo = getIntent().getStringExtra("orderNo");
            payCategory = getIntent().getIntExtra("payCategory", 0);
        }

        if (getIntent().hasExtra("isMall")) {
            isMall = getIntent().getBooleanExtra("isMall", false);
        }

        if (getIntent().hasExtra("xsPage")) {
            xsPage = getIntent().getStringExtra("xsPage");
            LogUtils.e("xsPage  " + xsPage);
            showLoading(true);
            LogUtils.e("开始加载 ");
        }

        // The close button always leaves through finishWebView, first opening the main screen on
        // tab toPage when toPage is in 0..4. toPage is read at click time, so the value read
        // further down applies.
        TextView tv_front = (TextView) getView(R.id.tv_common_close);
        tv_front.setText("关闭");
        tv_front.setVisibility(View.VISIBLE);
        tv_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toPage >= 0 && toPage <= 4) {
                    GoUtils.GoMainActivity(activity, toPage);
                }
                finishWebView();
            }
        });

        // 有分享功能的页面
        if (getIntent().hasExtra("ShareInfo")) {
            // The share button is added only when the intent carries ShareInfo with sharing turned
            // on; tapping it copies that info into mShareInfo, which the share board reads.
            final ShareInfo shareInfo = getIntent().getParcelableExtra("ShareInfo");
            if (shareInfo != null && shareInfo.isShare()) {
                initRightBtn("分享", (v) -> {
                    mShareInfo = shareInfo;
                    share2WeChat(findViewById(R.id.app_webview_pub));
                });
            }
        }

        // Back-button choice: with toPage in 0..4 it always jumps to that main tab and closes; any
        // other toPage, or no extra, walks the page history first and closes only when there is
        // none. Example: toPage 2 skips history, while toPage 7 behaves like no extra.
        if (getIntent().hasExtra("toPage")) {
            toPage = getIntent().getIntExtra("toPage", -1);
            if (toPage >= 0 && toPage <= 4) {
                initGoBack((v) -> {
                    GoUtils.GoMainActivity(activity, toPage);
                    finishWebView();
                });
            } else {
                initGoBack((v) -> {
                    if (app_webview_pub.canGoBack()) {
                        app_webview_pub.goBack();
                    } else {
                        finishWebView();
                    }
                });
            }
        } else {
            initGoBack((v) -> {
                if (app_webview_pub.canGoBack()) {
                    app_webview_pub.goBack();
                } else {
                    finishWebView();
                }
            });
        }
    }

    /**
     * Closes the screen after telling the page through closenotify and wiping cookies, web storage
     * and the two named web view databases, so the next web view starts without this session's
     * state. Any exception in the wipe is printed and swallowed so activity.finish still runs.
     */
    private void finishWebView() {
        app_webview_pub.callHandler("closenotify", "", closeNotifyFunction);

        try {
            CookieSyncManager.createInstance(this).sync();
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    LogUtils.e("webview 清除cookie " + value);
                }
            });

            // flush writes the cookie store out after the asynchronous removeAllCookies request;
            // deleteAllData then clears the pages' web storage.
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }

    @Override//ICommonWebviewView
    public void getSmsCodeTextView(TextView view) {
        vbcpd_get_code_tv = view;
    }

    @Override//ICommonWebviewView
    public void getSmsCodeCountTimer(CountTimer countTimer) {
        payDialogCountTimer = countTimer;
    }

    @Override//ICommonWebviewView
    public void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String ncount_user_id, String goods_type, String goods_help) {
        // call web 获取验证码
        JSONObject cardInfoJson = new JSONObject();
        cardInfoJson.put("cardNo", bankCardInfo.getCardNo());
        cardInfoJson.put("holderName", bankCardInfo.getHolderName());
        cardInfoJson.put("mobileNo", bankCardInfo.getMobileNo());
        cardInfoJson.put("identityCode", bankCardInfo.getIdentityCode());
        cardInfoJson.put("cardAvailableDate", bankCardInfo.getCardAvailableDate());
        cardInfoJson.put("cvv2", bankCardInfo.getCvv2());
        if (bankCardInfo.isEdit()) {
            cardInfoJson.put("user_bank_id", bankCardInfo.getId());
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bankCardInfo",cardInfoJson);

        app_webview_pub.callHandler("BankCardGetSmsCode", jsonObject.toString(), null);
    }


    @Override//ICommonWebviewView
    public void onGetAccessToken(String ys_token) {
        if (loginCallFunction != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", AccountInfo.getInstance().getUid(activity));
            if (!TextUtils.isEmpty(ys_token) && isOwnHost(app_webview_pub.getUrl())) {
                jsonObject.put("token", ys_token);
            }
            loginCallFunction.onCallBack(jsonObject.toString());
        }
    }

    //ICommonWebviewView
    @Override
    public void onError(int error_no, String desc) {
    }

    @Override//ICommonWebviewView
    public void onShareComplete() {
    }

    @Override//OnBankCardPayListener
    public void onBankCardPaySubmit(String msg, int status) {
        if (bankCardPayDialog != null) {
            bankCardPayDialog = null;
        }

        JSONObject resultJson = new JSONObject();
        resultJson.put("status", "1");
        resultJson.put("token", AccountInfo.getInstance().getXid(activity));
        bankCardPayFunction.onCallBack(resultJson.toJSONString());
        closeInput();
    }

    @Override//OnBankCardPayListener
    public void onClosePayDialog() {// 关闭的回调
        if (bankCardPayDialog != null) {
            bankCardPayDialog = null;
        }

        JSONObject resultJson = new JSONObject();
        resultJson.put("status", "0");
        resultJson.put("token", AccountInfo.getInstance().getXid(activity));
        bankCardPayFunction.onCallBack(resultJson.toJSONString());
        closeInput();
    }

    // 仅用于bankcardpay
    TextView vbcpd_get_code_tv;

    /**
     * Non-null while a bank card pay dialog is open; payBankCard uses it to choose between showing
     * a new dialog and updating the one already shown.
     */
    DialogLayer bankCardPayDialog;
    CountTimer payDialogCountTimer;

    private void init() {
        // The presenter is created before the handlers are registered because the login handler
        // calls compl.loadData.
        compl = new CommonWebViewPresenterCompl(this);
        app_webview_pub = findViewById(R.id.app_webview_pub);

        // Registering before loadWebView at the end of this setup means the handlers exist by the
        // time the first page can call them.
        registerOperateFun();
        //设置默认的handler
        app_webview_pub.setDefaultHandler(new DefaultHandler());
        //声明WebSettings子类
        WebSettings webSettings = app_webview_pub.getSettings();
        // LOAD_NO_CACHE ignores the HTTP cache, so loads after login or payment fetch fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        String appCaceDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        //启用应用缓存
        webSettings.setAppCachePath(appCaceDir);
        webSettings.setAppCacheEnabled(true);
        //启用地方DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //webpage adapte device screen
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //UTF-8
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        // Files may be opened, but pages loaded from file URLs cannot read other file URLs or
        // other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        loadWebView();
        LogUtils.i(TAG, "webview.getUrl()  " + app_webview_pub.getUrl());

        app_webview_pub.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.e("加载进度 " + newProgress);
                if (newProgress > 97) {
                    showLoading(false);
                    LogUtils.e("结束加载  " + newProgress);
                }
                if (newProgress == 100) {
                    if (TextUtils.isEmpty(view.getTitle())) {
                        setTitle(navTitle);
                    } else {
                        setTitle(view.getTitle());
                    }
                }
                LogUtils.i(" view.getUrl() ", "newProgress  " + newProgress + "  view.getUrl();" + view.getUrl());
            }

            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);
                if (TextUtils.isEmpty(newTitle)) {
                    setTitle(navTitle);
                } else {
                    setTitle(newTitle);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                super.openFileChooser(valueCallback, acceptType, capture);
                uploadFileCallback = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });

        app_webview_pub.setYsJsBridgeRouterCallBack(new YsJsBridgeRouterCallBack() {
            @Override
            public void dealWithRouterUrl(String url) {
                dealWithUrl(url);
            }
        });

        app_webview_pub.setXsPayJsBridgeCallBack(new XsPayJsBridgeCallBack() {
            @Override
            public void dealWithAliPay(String data) {
                LogUtils.e("新生支付 打开支付宝 " + data);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                intent.setPackage("com.eg.android.AlipayGphone");
                activity.startActivity(intent);
                curAction = "openAliPay";
            }
        });

        // Long press offers saving only for image hits, either a plain image or an image link;
        // returning false for other hits leaves the default long-press behavior in place.
        app_webview_pub.setOnLongClickListener(v -> {
            final WebView.HitTestResult webViewHitTestResult = app_webview_pub.getHitTestResult();
            if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                new AlertDialog.Builder(getActivity())
                        .setItems(new String[]{"保存图片"}, (dialog, which) -> {
                            String DownloadImageURL = webViewHitTestResult.getExtra();
                            LogUtils.e("获取到的图片地址为：" + DownloadImageURL);
                            WebViewDownloadUtils.saveImage(activity, DownloadImageURL, new WebViewDownloadUtils.ImageDownLoadCallBack() {
                                @Override
                                public void onDownLoadSuccess(String path, Uri localFilePath) {
                                    showToast("保存成功");
                                }

                                @Override
                                public void onDownLoadFailed(String reason) {
                                    showToast("保存失败：" + reason);
                                }
                            });
                        })
                        .show();
                return true;
            }
            return false;
        });
    }

    /**
     * Hosts accepted by isOwnHost get the parameter-bearing request built by loadUrl; any other
     * host is loaded as a plain GET without the app's parameters, so the token and address are not
     * sent to those pages.
     */
    private void loadWebView() {
        if (isOwnHost(url)) {
            loadUrl();
        } else {
            app_webview_pub.loadUrl(url);
        }
    }

    /**
     * Reloads whatever page is shown now, unlike loadWebView, which rebuilds the request from url.
     */
    private void reloadWebview() {
        if (app_webview_pub != null) {
            app_webview_pub.reload();
        }
    }

    /**
     * Compares the lowercased host for equality or a dot-prefixed suffix against the two listed
     * domains, so subdomains match but a host that merely ends with the same letters without a
     * separating dot does not. Empty URLs and URLs with no host, such as a bare path, return
     * false.
     */
    private boolean isOwnHost(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("norredex.com") || host.endsWith(".norredex.com")
                || host.equals("yirenjiankang.org") || host.endsWith(".yirenjiankang.org");
    }

    /**
     * Each registerHandler binds a name the page calls to a lambda that receives the page's data
     * string and a reply function. Many handlers parse data as JSON, and a handler that never
     * calls function.onCallBack gives the page no answer.
     */
    private void registerOperateFun() {

        // Replies isLogin "1" or "0". xid and token are added only when the page shown now is on
        // an accepted host, while user_id and the app-scheme success URL are always added for a
        // logged-in user; that URL's scheme and host are what onNewIntent reacts to.
        app_webview_pub.registerHandler("checkLogin", (data, function) -> {
            LogUtils.i("bridgewebview", "handler = submitFromWeb, data from web = " + data);
            JSONObject jsonObject = new JSONObject();
            if (AccountInfo.getInstance().isLogin(activity)) {
                jsonObject.put("isLogin", "1");
                if (isOwnHost(app_webview_pub.getUrl())) {
                    jsonObject.put("xid", AccountInfo.getInstance().getXid(activity));
                    jsonObject.put("token", AccountInfo.getInstance().getToken(activity));
                }
                jsonObject.put("user_id", AccountInfo.getInstance().getUid(activity));
                jsonObject.put("cpcn_success_url", "yishengdaojia://webview?pc=4");
            } else {
                jsonObject.put("isLogin", "0");
            }


            function.onCallBack(jsonObject.toString());
        });

        // Keeps the reply function for onGetAccessToken. Logged-in users get an immediate
        // presenter load; others go to one-key login with request code 108, and is_first_coupon
        // "1" also sets goMainPage so loginSuccess sends the user to main tab 0 instead of staying
        // here.
        app_webview_pub.registerHandler("login", (data, function) -> {
            loginCallFunction = function;
            // Reset on every call so an earlier new-user login does not redirect this one.
            goMainPage = false;
            String is_first_coupon = "0";
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("is_first_coupon")) {
                    is_first_coupon = BaseModel.json2String(jsonObject, "is_first_coupon");
                }
            }
            if (AccountInfo.getInstance().isLogin(activity)) {
                compl.loadData();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("is_first_coupon", is_first_coupon);
                LogUtils.e("新人专区登录 is_first_coupon: " + is_first_coupon);
                if (is_first_coupon.equals("1")) {
                    bundle.putString("is_new_region", "1");
                    goMainPage = true;
                }
                GoOnekeyLogin(bundle, 108);
            }
        });

        // Only acts when the user is logged in, and it never replies to the page.
        app_webview_pub.registerHandler("logout", (data, function) -> {
            LogUtils.e("Jsbridge调用logout");
            if (AccountInfo.getInstance().isLogin(activity)) {
                AccountInfo.getInstance().logOut(activity);
                GoUtils.GoMainActivity(activity, 0);
            }
        });

        app_webview_pub.registerHandler("call", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Dials the number under mobile; a JSON object without that key shows an
                // invalid-number toast instead.
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("mobile")) {
                    String mobile = BaseModel.json2String(jsonObject, "mobile");
                    CommonUtils.callPhone(activity, mobile);
                } else {
                    showToast("手机号码不正确");
                }
            }
        });

        app_webview_pub.registerHandler("projectList", (data, function) -> {
            // Leaves for main tab 0 and closes through finishWebView, so the page gets its
            // closenotify.
            GoUtils.GoMainActivity(activity, 0);
            finishWebView();
        });

        app_webview_pub.registerHandler("project", (data, function) -> {
            // Here data is the raw project id, not JSON; compare projectDetail, which reads id
            // from a JSON object and may also store physical_id.
            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setProjectId(data);
            collectPointV6("V_Project_detail", "9", projectInfo.getProjectId());
            GoUtils.GoProjectDetailActivity(activity, projectInfo);
        });

        app_webview_pub.registerHandler("projectDetail", (data, function) -> {
            LogUtils.e("projectDetail " + data);
            JSONObject jsonObject = JSON.parseObject(data);
            // physical_id is saved under the key physicalId before navigation; the regulaterDetail
            // and Physical handlers write the same key.
            if (jsonObject.containsKey("physical_id")) {
                MyDb.insert("physicalId", jsonObject.getString("physical_id"));
            }
            if (jsonObject.containsKey("id")) {
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectId(jsonObject.getString("id"));
                collectPointV6("V_Project_detail", "9", projectInfo.getProjectId());
                GoUtils.GoProjectDetailActivity(activity, projectInfo);
            }
        });

        app_webview_pub.registerHandler("regulater", (data, function) -> {
            // data is the masseur uid itself; it is wrapped in order, child order and masseur
            // objects because the detail screen takes an OrderInfo built with the masseur create
            // type.
            OrderInfo orderInfo = new OrderInfo();
            ChildOrderInfo childOrderInfo = new ChildOrderInfo();
            MasseurInfo masseurInfo = new MasseurInfo();
            masseurInfo.setUid(data);
            childOrderInfo.setMasseur(masseurInfo);
            orderInfo.setChildOrderInfo(childOrderInfo);
            orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
            GoUtils.GoMasseurDetailActivity(activity, orderInfo);
        });

        app_webview_pub.registerHandler("regulaterDetail", (data, function) -> {
            LogUtils.e("regulaterDetail " + data);
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("physical_id")) {
                MyDb.insert("physicalId", jsonObject.getString("physical_id"));
            }
            if (jsonObject.containsKey("id")) {
                OrderInfo orderInfo = new OrderInfo();
                ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                MasseurInfo masseurInfo = new MasseurInfo();
                masseurInfo.setUid(jsonObject.getString("id"));
                childOrderInfo.setMasseur(masseurInfo);
                orderInfo.setChildOrderInfo(childOrderInfo);
                orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                GoUtils.GoMasseurDetailActivity(activity, orderInfo);
            }
        });

        app_webview_pub.registerHandler("share", (data, function) -> {
            // Builds mShareInfo from the JSON and keeps the reply for the 6000 share message.
            // showType is matched per digit: for example "13" turns options 1 and 3 on and 2 and 4
            // off, and an empty showType uses the fixed true, true, false choice. The listener
            // passed with the board replies {"showType":"4"} when it is invoked.
            JSONObject jsonObject = JSON.parseObject(data);
            shareCallFunction = function;
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.fillThis(jsonObject);
            mShareInfo = shareInfo;

            if (TextUtils.isEmpty(mShareInfo.getShowType())) {
                share2WechatBoard(true, true, false, "", "");
            } else {
                share2WechatBoard(mShareInfo.getShowType().contains("1"), mShareInfo.getShowType().contains("2"), mShareInfo.getShowType().contains("3"), mShareInfo.getShowType().contains("4"), (platform) -> {
                    if (function != null) {
                        function.onCallBack("{\"showType\":\"4\"}");
                    }
                }, "", "");
            }
        });

        app_webview_pub.registerHandler("company", (data, function) -> {
            GoUtils.GoCompanyReservationActivity(activity);
        });

        //充值
        app_webview_pub.registerHandler("recharge", (data, function) -> {
            // isLogin's argument is the request code used when a login screen is needed; 0 gets no
            // handling in onActivityResult, while coupons uses 103 so that a successful login
            // opens the coupon list there.
            collectPointV6("V_Balance_page", "activity");
            if (isLogin(0)) {
                GoUtils.GoRechargeActivity(activity, data, "");
            }
        });

        //优惠券
        app_webview_pub.registerHandler("coupons", (data, function) -> {
            if (isLogin(103)) {
                GoUtils.GoMyCouponActivity(activity, 0);
            }
        });
        //预约
        app_webview_pub.registerHandler("reservation", (data, function) -> {
            ProjectInfo info = new ProjectInfo();
            // data is the raw project id, as in the project handler.
            info.setProjectId(data);
            collectPointV6("V_Order_confirm", info.getProjectId(), "", "other");
            GoUtils.GoReservationActivity(activity, info);
        });

        app_webview_pub.registerHandler("aliPay", (data, function) -> {
            LogUtils.e("aliPay data " + data);
            // data is passed as-is to startZfbPay; the result arrives as message 10001 in handler,
            // which replies through payFunction and then loads notifyUrl.
            payFunction = function;
            startZfbPay(data);
        });

        app_webview_pub.registerHandler("weixinPay", (data, function) -> {
            LogUtils.e("weixinPay data " + data);
            // Fills the pay request from the JSON and attaches PayBundleInfo("", 7) as JSON with
            // every space removed; the result arrives through the event_wechat_pay_webview
            // subscriber, which replies through payFunction.
            payFunction = function;
            WxPayInfo wxPayInfo = new WxPayInfo();
            wxPayInfo.fillThis(JSON.parseObject(data));
            wxPayInfo.setOrderJson(JSON.toJSONString(new PayBundleInfo("", 7)).replace(" ", ""));
            startWxpay(wxPayInfo);
        });

        app_webview_pub.registerHandler("cpcnWeixinPay", (data, function) -> {
            LogUtils.e("cpcnWeixinPay data " + data);
            // Stores the reply for onWxZjPayFinish, which sends payStatus "0" back when the pay
            // result event arrives.
            zjWxPayFunction = function;
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("wx_pay")) {
                String wx_pay = BaseModel.json2String(jsonObject, "wx_pay");
                PayUtils.startZjWxPay(activity, wx_pay);
            }
        });

        app_webview_pub.registerHandler("cpcnAliPay", (data, function) -> {
            LogUtils.e("cpcnAliPay data " + data);
            // Only result status 9000 counts as success and replies payStatus 1; any other status
            // shows a failure toast and sends nothing from here. onNewIntent replies payStatus "0"
            // to the same function when the app is reopened through the success URL given in
            // checkLogin.
            zjAliPayFunction = function;
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("ali_pay")) {
                String ali_pay = BaseModel.json2String(jsonObject, "ali_pay");
                PayUtils.startZjAliPay(activity, ali_pay, new ZhifubaoCallback() {
                    @Override
                    public void onResult(PayResult payResult) {
                        LogUtils.i("zfb", "webview 支付结果  " + payResult);
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            showToast("支付成功");
                            JSONObject job = new JSONObject();
                            job.put("payResult", "");
                            job.put("payStatus", 1);
                            LogUtils.e("object.toString  " + job);
                            if (zjAliPayFunction != null) {
                                zjAliPayFunction.onCallBack(job.toString());
                            }
                        } else {
                            showToast("支付失败");
                        }
                    }
                });
            }
        });

        app_webview_pub.registerHandler("showWeb", (data, function) -> {
            // Opens another instance of this screen with data as its URL, an empty title and
            // toPage -1.
            GoUtils.GoPubWebViewActivity(activity, data, "", -1);
        });

        // data is a package name. The app is launched only after the user confirms, with flags
        // that start it in a new task and reset that task if needed; a package that is not
        // installed shows an install hint.
        app_webview_pub.registerHandler("openThirdApp", (packageName, function) -> {
            if (AppUtils.isAvilible(activity, packageName)) {
                AlertDialogUtils.showMsgDialog(activity, "打开应用", "确定打开此应用?", "打开", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 启动和打开apk的包名
                                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(intent);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                ToastUtils.show(activity, "您未安装此应用,请先下载安装.");
            }
        });

        app_webview_pub.registerHandler("return", (data, function) -> {
            // Closes through finishWebView, so the page gets closenotify and the cookie wipe runs.
            finishWebView();
        });

        app_webview_pub.registerHandler("alert", (data, function) -> {
            // Shows data as a message with one button; both listener methods are empty, so the
            // page gets no reply.
            showAlertDialog(data, "确定", null, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {

                }

                @Override
                public void doCancel(View view) {

                }
            });
        });

        app_webview_pub.registerHandler("reload", (data, function) -> {
            // Rebuilds the request from url, so pages on accepted hosts get a fresh token, random
            // value and address, unlike reloadWebview.
            loadWebView();
        });

        app_webview_pub.registerHandler("firstAddress", (data, function) -> {
            // Replies with the current user's home-page address; address_id is omitted when the
            // stored address has no id, while the other fields are always sent even if empty.
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(addressInfo.getId())) {
                jsonObject.put("address_id", addressInfo.getId());
            }
            jsonObject.put("show_title", addressInfo.getShowAddress());
            jsonObject.put("city_id", addressInfo.getCityId());
            jsonObject.put("city_name", addressInfo.getCityName());
            jsonObject.put("l_lat", addressInfo.getLat());
            jsonObject.put("l_lng", addressInfo.getLng());
            function.onCallBack(jsonObject.toJSONString());
        });

        app_webview_pub.registerHandler("setAjMerchantSetting", (data, function) -> {
            // Stores the reply only when a non-empty merchantId is given, then opens the shop
            // setting screen for a result; onActivityResult replies "1" for request 9501 whatever
            // the result code.
            String ajMerchantId = "";
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("merchantId")) {
                    ajMerchantId = jsonObject.getString("merchantId");
                    if (!TextUtils.isEmpty(ajMerchantId)) {
                        ajMerchantSettingFunction = function;
                        GoUtils.GoAjShopSettingActivityForResult(activity, ajMerchantId);
                    }
                }
            }
        });

        app_webview_pub.registerHandler("setAjStoreSetting", (data, function) -> {
            // Like setAjMerchantSetting, but both storeId and merchantId must be present and
            // non-empty; the reply comes back under request 9502.
            String ajMerchantId = "";
            String ajStoreId = "";
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("storeId") && jsonObject.containsKey("merchantId")) {
                    ajStoreId = jsonObject.getString("storeId");
                    ajMerchantId = jsonObject.getString("merchantId");
                    if (!TextUtils.isEmpty(ajMerchantId) && !TextUtils.isEmpty(ajStoreId)) {
                        ajStoreSettingFunction = function;
                        GoUtils.GoAjStoreSettingActivityForResult(activity, ajStoreId, ajMerchantId, false);
                    }
                }
            }
        });

        //OrderDetail  id 为 订单id,  order_no 订单号
        app_webview_pub.registerHandler("OrderDetail", (data, function) -> {
            // Needs id; order_no and order_category are read as they are, and order_category is
            // read as an Integer.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("id")) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderId(jsonObject.getString("id"));
                    orderInfo.setOrderNo(jsonObject.getString("order_no"));
                    orderInfo.setSourceType(jsonObject.getInteger("order_category"));
                    GoUtils.GoOrderDetailActivity(activity, orderInfo, false);
                }
            }
        });

        //返回订单列表
        app_webview_pub.registerHandler("OrderList", (data, function) -> {
            GoUtils.GoMainActivity(activity, 3);
        });

        //跳转详情页，拼团
        app_webview_pub.registerHandler("GroupBuy", (data, function) -> {
            // Needs id; the spell group and spell order ids are read as they are and attached as
            // group-buy info before opening the project detail.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("id")) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setProjectId(jsonObject.getString("id"));

                    GroupBuyInfo groupBuyInfo = new GroupBuyInfo();
                    groupBuyInfo.setGroupId(jsonObject.getString("spell_group_id"));
                    groupBuyInfo.setGroupOrderId(jsonObject.getString("spell_order_id"));
                    projectInfo.setGroupBuyInfo(groupBuyInfo);
                    collectPointV6("V_Project_detail", "9", projectInfo.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, projectInfo);
                }
            }
        });

        //秒杀
        app_webview_pub.registerHandler("SecKill", (data, function) -> {
            // Needs id; seckill_activity_id is attached as seckill info before opening the project
            // detail.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("id")) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setProjectId(jsonObject.getString("id"));

                    SecKillInfo secKillInfo = new SecKillInfo();
                    secKillInfo.setSeckillId(jsonObject.getString("seckill_activity_id"));
                    projectInfo.setSecKillInfo(secKillInfo);
                    collectPointV6("V_Project_detail", "9", projectInfo.getProjectId());
                    GoUtils.GoProjectDetailActivity(activity, projectInfo);
                }
            }
        });

        //到店项目
        app_webview_pub.registerHandler("StoreProjectDetail", (data, function) -> {
            // Keyed on department_id, not project_id: without a department nothing opens, even if
            // project_id is present.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("department_id")) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setProjectId(jsonObject.getString("project_id"));

                    StoreInfo storeInfo = new StoreInfo();
                    storeInfo.setStoreId(jsonObject.getString("department_id"));
                    projectInfo.setStoreInfo(storeInfo);
                    GoUtils.GoStoreProjectDetailActivity(activity, projectInfo);
                }
            }
        });

        //展示广告
        app_webview_pub.registerHandler("ShowAD", (data, function) -> {
            // The ad dialog shows img; tapping it dismisses the dialog and opens adUrl in a new
            // web view titled with title.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("url")) {
                    String adUrl = jsonObject.getString("url");
                    String img = jsonObject.getString("img");
                    String title = jsonObject.getString("title");
                    MyAdDialog adDialog = new MyAdDialog(activity, img);
                    adDialog.show();
                    adDialog.setOnClickListener((dialog, view) -> {
                        dialog.dismiss();
                        GoUtils.GoPubWebViewActivity(activity, adUrl, title);
                    });
                }
            }
        });

        //消息列表
        app_webview_pub.registerHandler("MessageList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                GoUtils.GoMessageActivity(activity);
            }
        });

        //健康商城商品详情页
        app_webview_pub.registerHandler("HealthMallProductDetail", (data, function) -> {
            // Needs product_id; is_physical is passed along as it is.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("product_id")) {
                    String productId = jsonObject.getString("product_id");
                    String isPhysical = jsonObject.getString("is_physical");
                    GoUtils.GoMallProductDetailActivity(activity, productId, isPhysical);
                }
            }
        });

        //健康商城订单详情
        app_webview_pub.registerHandler("HealthMallOrderDetail", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("order_no")) {
                    String orderNo = jsonObject.getString("order_no");
                    String orderId = jsonObject.getString("order_id");
                    GoUtils.GoMallOrderDetailActivity(activity, orderId, orderNo);
                }
            }
        });

        //健康商城订单列表
        app_webview_pub.registerHandler("HealthMallOrderList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                GoUtils.GoMainActivity(activity, 3);
            }
        });

        //健康商城home
        app_webview_pub.registerHandler("HealthMallHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                GoUtils.GoMallHomeActivity(activity);
            }
        });

        //套餐订单详情页
        app_webview_pub.registerHandler("RecuperateOrderDetail", (data, function) -> {
            // Same as StoreOrderDetail except for the source type and target screen: order_no must
            // be present, and order_id is passed as it is.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("order_no")) {
                    String orderNo = jsonObject.getString("order_no");
                    String orderId = jsonObject.getString("order_id");
                    OrderInfo info = new OrderInfo();
                    info.setOrderId(orderId);
                    info.setOrderNo(orderNo);
                    info.setSourceType(OrderInfo.SOURCE_TYPE_COMBO);
                    GoUtils.GoComboOrderDetailActivity(activity, info, false);
                }
            }
        });

        //到店商品订单详情页
        app_webview_pub.registerHandler("StoreOrderDetail", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("order_no")) {
                    String orderNo = jsonObject.getString("order_no");
                    String orderId = jsonObject.getString("order_id");
                    OrderInfo info = new OrderInfo();
                    info.setOrderId(orderId);
                    info.setOrderNo(orderNo);
                    info.setSourceType(OrderInfo.SOURCE_TYPE_STORE);
                    GoUtils.GoStoreOrderDetailActivity(activity, info, false);
                }
            }
        });

        //跳转fragment
        app_webview_pub.registerHandler("Physical", (data, function) -> {
            // Stores physical_id under the shared physicalId key and opens main tab 0; without
            // that key nothing happens.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("physical_id")) {
                MyDb.insert("physicalId", jsonObject.getString("physical_id"));
                GoUtils.GoMainActivity(activity, 0);
            }
        });

        //存数据
        app_webview_pub.registerHandler("jsStoragePut", (data, function) -> {
            // Key-value write into MyDb that replies is_success "1" or "0" from the insert result,
            // e.g. {"key":"k","value":"v"} gives {"is_success":"1"} when the insert succeeds.
            // Without both keys the page gets no reply.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                LogUtils.e("jsStoragePut 存数据 " + data);
                if (jsonObject.containsKey("key") && jsonObject.containsKey("value")) {
                    String key = jsonObject.getString("key");
                    String value = jsonObject.getString("value");
                    boolean isSuccess = MyDb.insert(key, value);
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("is_success", (isSuccess ? "1" : "0"));
                    LogUtils.e("jsStoragePut 存结果 " + resultJson.toJSONString());
                    function.onCallBack(resultJson.toJSONString());
                }
            }
        });

        //取数据
        app_webview_pub.registerHandler("jsStorageGet", (data, function) -> {
            // A missing or empty stored value comes back as an empty string, e.g.
            // {"key":"k","value":""}, so the page cannot tell an absent key from a stored empty
            // value.
            if (!TextUtils.isEmpty(data)) {
                LogUtils.e("jsStorageGet 取数据 " + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.containsKey("key")) {
                    String key = jsonObject.getString("key");
                    String value = MyDb.select(key);
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("key", key);
                    resultJson.put("value", TextUtils.isEmpty(value) ? "" : value);
                    LogUtils.e("jsStorageGet 取结果 " + resultJson.toJSONString());
                    function.onCallBack(resultJson.toJSONString());
                }
            }
        });

        //打开微信小程序
        app_webview_pub.registerHandler("openWeChatMiniProgram", (data, function) -> {
            // Opens the mini program only when both gid and path are non-empty.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("gid") && jsonObject.containsKey("path")) {
                String gid = jsonObject.getString("gid");
                String path = jsonObject.getString("path");
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(path)) {
                    GoUtils.openWeChatMiniProgram(activity, gid, path);
                }
            }
        });
        //调起微信app
        app_webview_pub.registerHandler("openWeChat", (data, function) -> {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("url") && !TextUtils.isEmpty(jsonObject.getString("url"))) {
                GoUtils.openWeChat(activity, jsonObject.getString("url"));
            }
        });
        //调起新的地址列表
        app_webview_pub.registerHandler("addressList", (data, function) -> {
            // Stores the reply for request 15001. When the page gives no address_id, the home-page
            // address supplies one if it is complete; an incomplete one is passed as addressInfo
            // instead, with address_id left empty. A given address_id is passed with addressInfo
            // null.
            addressListFunction = function;

            String address_id = "";
            JSONObject jsonObject = JSON.parseObject(data);

            address_id = BaseModel.json2String(jsonObject, "address_id");
            AddressInfo addressInfo = null;
            if (TextUtils.isEmpty(address_id)) {
                AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                if (firstPageAddress != null && firstPageAddress.isFullAddress()) {
                    address_id = firstPageAddress.getId();
                } else {
                    addressInfo = firstPageAddress;
                }
            }
            GoUtils.GoAddressListActivityForResult(activity, 15001, addressInfo, address_id);
        });

        //套餐详情页;
        app_webview_pub.registerHandler("RecuperateDetail", (data, function) -> {
            JSONObject jsonObject = JSON.parseObject(data);
            String recuperate_id = BaseModel.json2String(jsonObject, "recuperate_id");
            if (TextUtils.isEmpty(recuperate_id)) {
                return;
            }
            GoUtils.GoComboInfoActivity(activity, recuperate_id);
        });

        //xsPayCenterTypeChange
        app_webview_pub.registerHandler("xsPayCenterTypeChange", (data, function) -> {
            // Stores the payee type under the key paycenter_payee_type and replies is_success; an
            // empty value gets no reply.
            JSONObject jsonObject = JSON.parseObject(data);
            String paycenter_payee_type = BaseModel.json2String(jsonObject, "paycenter_payee_type");
            if (!TextUtils.isEmpty(paycenter_payee_type)) {
                boolean isSuccess = MyDb.insert("paycenter_payee_type", paycenter_payee_type);
                JSONObject resultJson = new JSONObject();
                resultJson.put("is_success", (isSuccess ? "1" : "0"));
                function.onCallBack(resultJson.toJSONString());
            }
        });

        //xsWxPayment
        app_webview_pub.registerHandler("xsWxPayment", (data, function) -> {
            // Sets curAction before opening the mini program, so returning to this screen triggers
            // afterGoPay.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("gid") && jsonObject.containsKey("path")) {
                String gid = jsonObject.getString("gid");
                String path = jsonObject.getString("path");
                //微信支付
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(path)) {
                    curAction = "openWeiChatPay";
                    GoUtils.openWeChatMiniProgram(activity, gid, path);
                }
            }

        });

        //isXsH5Active 是否H5的活动支付
        app_webview_pub.registerHandler("isXsH5Active", (data, function) -> {
            // Both isActive and redirect_url must be present. The assignment inside the condition
            // stores whether isActive is "1"; only then is payCategory set to 4, which afterGoPay
            // passes on together with the order number read here.
            JSONObject jsonObject = JSON.parseObject(data);
            LogUtils.e("是h5的活动支付 isXsH5Active " + data.toString());
            if (jsonObject.containsKey("isActive") && jsonObject.containsKey("redirect_url")) {
                xsRedirectUrl = jsonObject.getString("redirect_url");
                orderNo = jsonObject.getString("order_no");
                if (isXsH5Active = jsonObject.getString("isActive").equals("1")) {
                    payCategory = 4;
                }
            }
        });

        app_webview_pub.registerHandler("xsAliPayment", (data, function) -> {
            // Opens jumpUrl with any app that handles ACTION_VIEW, after marking curAction for
            // afterGoPay; a missing jumpUrl does nothing.
            JSONObject jsonObject = JSON.parseObject(data);
            if (!jsonObject.containsKey("jumpUrl")) {
                return;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(jsonObject.getString("jumpUrl")));
            curAction = "openAliPay";
            activity.startActivity(intent);
        });

        //selectRegulater
        app_webview_pub.registerHandler("selectRegulater", (data, function) -> {
            JSONObject jsonObject = JSON.parseObject(data);
            // Needs project_id; the home-page address is attached so the masseur list is built for
            // that location.
            if (jsonObject.containsKey("project_id")) {
                String projectId = jsonObject.getString("project_id");
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectId(projectId);
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderProject(projectInfo);
                AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
                orderInfo.setAddress(addressInfo);//选择首页地址
                GoUtils.GoProjectMasseurListActivity(activity, orderInfo);
            }
        });

        app_webview_pub.registerHandler("addBankCard", (data, function) -> {
            // Only for logged-in users; replies the new card id with the current xid once the add
            // dialog reports it.
            if (isLogin(0)) {
                AlertDialogUtils.showAddBankCardDialog(((BaseActivity) activity), new AlertDialogUtils.OnAddBankCardListener() {
                    @Override
                    public void onAddBankCard(String user_bank_id) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_bank_id", user_bank_id);
                        jsonObject.put("token", AccountInfo.getInstance().getXid(activity));
                        function.onCallBack(jsonObject.toJSONString());
                    }
                });
            }
        });

        app_webview_pub.registerHandler("payBankCard", (data, function) -> {
            // Stores the reply used by onBankCardPaySubmit and onClosePayDialog. With no dialog
            // open, an empty getNcountOrderId shows the error first and opens the dialog, flagged
            // true, only after OK; otherwise the dialog opens at once. With a dialog open, the new
            // info replaces AlertDialogUtils.bankCardPayInfo and either the error is shown or the
            // countdown starts.
            bankCardPayFunction = function;

            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("bankCardInfo")) {
                BankCardInfo bankCardInfo = new BankCardInfo(jsonObject.getJSONObject("bankCardInfo"));
                BankCardPayInfo bankCardPayInfo = new BankCardPayInfo(jsonObject.getJSONObject("yhkPay"));
                if (bankCardPayDialog == null) {
                    if (TextUtils.isEmpty(bankCardPayInfo.getNcountOrderId())) {
                        // 异步 如果 orderid 为空 或者超时
                        showAlertDialog("支付遇到问题", bankCardPayInfo.getErrorMsg(), "返回修改", null, false, new OnMyDialogClickListener() {
                            @Override
                            public void doOK(View view) {
                                bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog(((BaseActivity) activity), bankCardInfo, bankCardPayInfo, "", "", "", 4, true, PubWebViewActivity.this);
                                if (payDialogCountTimer != null) {
                                    payDialogCountTimer.start();
                                }
                            }

                            @Override
                            public void doCancel(View view) {

                            }
                        });
                    } else {
                        // Inside a lambda, this is the activity, which is the
                        // OnBankCardPayListener passed as the last argument.
                        bankCardPayDialog = AlertDialogUtils.showBankCardPayDialog(((BaseActivity) activity), bankCardInfo, bankCardPayInfo, "", "", "", 4, false, this);
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(bankCardPayInfo.getNcountOrderId())) {
                        // 异步 如果 orderid 为空 或者超时
                        showAlertDialog("支付遇到问题", bankCardPayInfo.getErrorMsg(), "返回修改", null, null);
                    } else {
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.start();
                        }
                    }
                    AlertDialogUtils.bankCardPayInfo = bankCardPayInfo;
                }
            }
        });

        app_webview_pub.registerHandler("getVerificationCodeErr", (data, function) -> {
            // Shows errorMsg and replies an empty JSON object, {}, only after the user presses OK;
            // without errorMsg nothing is shown.
            JSONObject jsonObject = JSON.parseObject(data);
            if (!jsonObject.containsKey("errorMsg")) {
                return;
            }
            showAlertDialog("支付遇到问题", BaseModel.json2String(jsonObject, "errorMsg"), "返回修改", null, false, new OnMyDialogClickListener() {
                @Override
                public void doOK(View view) {
                    function.onCallBack(new JSONObject().toJSONString());
                }

                @Override
                public void doCancel(View view) {

                }
            });
        });

        app_webview_pub.registerHandler("withdraw", (data, function) -> {
            GoUtils.GoWalletDetailActivity(activity);
        });

        app_webview_pub.registerHandler("regulaterList", (data, function) -> {
            //MasseurListActivity
            JSONObject jsonObject = JSON.parseObject(data);
            // Needs tag_id; the list opens filtered by that tag with an empty first argument.
            if (jsonObject.containsKey("tag_id")) {
                String tagId = BaseModel.json2String(jsonObject, "tag_id");
                GoUtils.GoMasseurListActivity(activity, "", tagId);
            }
        });

        app_webview_pub.registerHandler("userCouponProjectList", (data, function) -> {
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("user_coupon_id")) {
                String userCouponId = BaseModel.json2String(jsonObject, "user_coupon_id");
                GoUtils.GoCouponProjectListActivity(activity, userCouponId);
            }
        });

        app_webview_pub.registerHandler("mineTypeJump", (data, function) -> {
            // type "1" to "4" open balance, coupons, health coins and wallet detail, each only
            // when logged in; any other type is ignored.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject.containsKey("type")) {
                String type = BaseModel.json2String(jsonObject, "type");
                switch (type) {
                    case "1":
                        //余额明细
                        if (isLogin(0)) {
                            GoUtils.GoRechargeActivity(activity);
                        }
                        break;
                    case "2":
                        //卡券
                        if (isLogin(0)) {
                            GoUtils.GoMyCouponActivity(activity, 0);
                        }
                        break;
                    case "3":
                        //健康币
                        if (isLogin(0)) {
                            GoUtils.GoMallCreditActivity(activity);
                        }
                        break;
                    case "4":
                        //余额明细
                        if (isLogin(0)) {
                            GoUtils.GoWalletDetailActivity(activity);
                        }
                        break;
                }
            }
        });

        app_webview_pub.registerHandler("buriedPoint", (data, function) -> {
            JSONObject jsonObject = JSON.parseObject(data);
            // Passes p_1 to p_5 of eventData as the event parameters; keys missing from eventData
            // become null.
            if (jsonObject.containsKey("eventName")) {
                String eventName = BaseModel.json2String(jsonObject, "eventName");
                JSONObject eventData = jsonObject.getJSONObject("eventData");
                collectPointV6(eventName, eventData.getString("p_1"), eventData.getString("p_2"), eventData.getString("p_3"), eventData.getString("p_4"), eventData.getString("p_5"));
            }
        });

        //唤起企业微信会话界面
        app_webview_pub.registerHandler("openWeChatCustomerService", (data, function) -> {
            // Both url and corpId must be non-empty. The request is sent only when the installed
            // WeChat reports a supported API level at or above the fixed threshold; otherwise the
            // user is asked to update.
            JSONObject jsonObject = JSON.parseObject(data);
            String url = BaseModel.json2String(jsonObject, "url");
            String corpId = BaseModel.json2String(jsonObject, "corpId");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(corpId)) {
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            if (api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                // 企业ID
                req.corpId = corpId;
                // 商品客服URL
                req.url = url;
                api.sendReq(req);
            } else {
                showToast("当前微信版本不支持，请更新微信");
            }
        });

        app_webview_pub.registerHandler("editProfile", (data, function) ->
                GoUtils.GoUserInfoActivity(activity, AccountInfo.getInstance())
        );
    }

    /**
     * Builds a sorted parameter map: the home address, or city_id "2" with zero coordinates when
     * the address is unusable, then the shared public parameters, an 8-digit random value, the xid
     * as ys_app_token and, after an isXsH5Active call, the xid again as token. A Caller built from
     * that map and the URL is then added as JSON. The agent string gets a version suffix before
     * loading.
     */
    private void loadUrl() {
        String newUrl = url;
        String postData = "";

        // A TreeMap keeps keys sorted, so the parameter string always comes out in the same key
        // order.
        TreeMap<String, String> treeMap = new TreeMap<>();
        //必须加上commonParam
        try {
            AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
            TreeMap<String, String> addrParams = new TreeMap<>();
            if (CommonUtils.isAvailableAddress(addressInfo)) {
                addrParams.put("city_id", TextUtils.isEmpty(addressInfo.getCityId()) ? "" : addressInfo.getCityId());
                addrParams.put("city_name", TextUtils.isEmpty(addressInfo.getCityName()) ? "" : addressInfo.getCityName());
                addrParams.put("l_lat", addressInfo.getLat() + "");
                addrParams.put("l_lng", addressInfo.getLng() + "");
            } else {
                addrParams.put("city_id", "2");
                addrParams.put("city_name", "北京");
                addrParams.put("l_lat", "0");
                addrParams.put("l_lng", "0");
            }

            if (addrParams.size() > 0) {
                treeMap.putAll(addrParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Public parameters are added after the address, so on a shared key they replace the
        // address value.
        treeMap.putAll(NetUtils.getPostPublicMapParameter());
        String token = AccountInfo.getInstance().getXid(activity);
        treeMap.put("random", RandomUtils.getRandomNumbers(8));
        treeMap.put("ys_app_token", token);

        if (!TextUtils.isEmpty(xsRedirectUrl)) {
            treeMap.put("token", AccountInfo.getInstance().getXid(activity));
        }

        // caller is built from the map before it is added, so it does not describe itself.
        Caller caller = new Caller(activity, treeMap, newUrl);
        treeMap.put("caller", JSON.toJSONString(caller));

        postData = NetUtils.getPostParamsStr(treeMap);

        LogUtils.e(TAG, "realUrl  " + newUrl);
        String loadRealUrl = (newUrl.contains("?") ? newUrl + "&" : newUrl + "?") + postData;

        // With request recording on, the full GET form of the URL is saved to RequestDb even when
        // the page is then loaded by POST.
        if (MyApplication.DEVELOPER_RECORD_REQUEST) {
            RequestDb.insert(newUrl.contains("?") ? newUrl + "&" + postData : newUrl + "?" + postData);
        }

        String mUserAgentString = app_webview_pub.getSettings().getUserAgentString();
        LogUtils.e(TAG, "UserAgent before " + mUserAgentString);
        // Appends the app's marker and version name to the agent string currently in the settings.
        app_webview_pub.getSettings().setUserAgentString(mUserAgentString + " Minezo-Android/" + AppUtils.getVersionName(activity));
        LogUtils.e(TAG, "UserAgent After  " + app_webview_pub.getSettings().getUserAgentString());

        // GET with the query string after an isXsH5Active call; otherwise a POST to the bare URL
        // with postData, converted by EncodingUtils, as the body, so the parameters do not appear
        // in the address.
        if (!TextUtils.isEmpty(xsRedirectUrl)) {
            app_webview_pub.loadUrl(loadRealUrl);
        } else {
            app_webview_pub.postUrl(newUrl, EncodingUtils.getBytes(postData, "BASE64"));
        }
    }

    private void openFileChooseProcess() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Choose"), CHOOSE_REQUEST_CODE);
    }

    public void dealWithUrl(String url) {
        LogUtils.e("webview  url : " + url);
        if (url.startsWith("ys://Alipay")) {
            String params = url.substring(12);

            String ysnotify = params.substring(params.indexOf("ysnotify=") + 10 - 1, params.indexOf("&ysali="));
            String ysali = params.substring(params.indexOf("&ysali=") + 7);

            LogUtils.e("ysnotify before decode  " + ysnotify);
            LogUtils.e("ysali  " + ysali);
            try {
                notifyUrl = EncodeUtils.urlDecode(ysnotify, "UTF-8");
                LogUtils.e("ysnotify " + notifyUrl);
                startZfbPay(ysali);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("ys://WechatPay")) {
            // WechatPay URLs are parsed as ordinary query parameters; ysnotify is URL-decoded into
            // notifyUrl and the whole map fills the pay request.
            TreeMap<String, String> treeMap = NetUtils.getUrlMapParams(url);
            LogUtils.e("ysnotify before decode  " + treeMap.get("ysnotify"));
            try {
                notifyUrl = EncodeUtils.urlDecode(treeMap.get("ysnotify"), "UTF-8");
                LogUtils.e("ysnotify " + notifyUrl);
                YsWeChatPay(treeMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("ys://h5share")) {
            YsShare(url);
        } else {
            WebRedirectUtils.DoRedirect(activity, app_webview_pub, url);
        }
    }

    private void YsShare(String encrypturl) {
        try {
            // The whole URL is decoded first and then split into parameters, which fill a new
            // mShareInfo before the share board opens.
            String url = EncodeUtils.urlDecode(encrypturl, "UTF-8");
            TreeMap<String, String> urlMapParams = NetUtils.getUrlMapParams(url);
            mShareInfo = new ShareInfo();
            mShareInfo.fillThis(urlMapParams);
            share2WechatBoard(true, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void YsWeChatPay(TreeMap<String, String> treeMap) {
        WxPayInfo wxPayInfo = new WxPayInfo();
        wxPayInfo.fillThis(treeMap);
        // Uses the same space-stripped PayBundleInfo("", 7) order JSON as the weixinPay handler.
        wxPayInfo.setOrderJson(JSON.toJSONString(new PayBundleInfo("", 7)).replace(" ", ""));
        startWxpay(wxPayInfo);
    }

    @Override
    protected void onPause() {
        // Pauses the page and its JavaScript timers while the screen is hidden; errors are ignored
        // so super.onPause always runs.
        try {
            if (app_webview_pub != null) {
                app_webview_pub.onPause();
                app_webview_pub.pauseTimers();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            if (app_webview_pub != null) {
                app_webview_pub.onResume();
                app_webview_pub.resumeTimers();
            }
        } catch (Exception e) {

        }
        super.onResume();
        // afterGoPay runs after the web view resumes, so returning from a payment app or mini
        // program hands over straight away to the order-paying screen.
        afterGoPay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an ACTION_VIEW intent with the same scheme and host as the cpcn_success_url sent by
        // checkLogin is handled: it replies payStatus "0" to the pending cpcnAliPay call. Other
        // intents are ignored.
        super.onNewIntent(intent);
        if (intent == null)
            return;
        String action = intent.getAction();
        Uri uri = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            LogUtils.e("scheme回来 " + scheme + "  host " + host);
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                if ("yishengdaojia".equals(scheme)) {
                    if ("webview".equals(host)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("payStatus", "0");
                        if (zjAliPayFunction != null) {
                            zjAliPayFunction.onCallBack(jsonObject.toString());
                        }
                    }
                }
            }
        }
    }

    // 支付
    protected String orderId;
    /**
     * Set from ysnotify in dealWithUrl; after a successful Alipay or WeChat result RouterPayFinish
     * loads it.
     */
    String notifyUrl = "";
    private String orderNo = "";
    private int payCategory = 0;

    /**
     * Non-empty once the page has opened an external payment; afterGoPay checks it on every
     * resume.
     */
    private String curAction = "";
    CallBackFunction zjAliPayFunction;
    CallBackFunction zjWxPayFunction;
    private CallBackFunction ajMerchantSettingFunction;
    private CallBackFunction ajStoreSettingFunction;

    /**
     * Example: after xsAliPayment sets curAction to openAliPay, the next resume opens the
     * order-paying screen with the orderNo and payCategory taken from the intent or from
     * isXsH5Active, then closes this screen. With curAction empty, resume does nothing here.
     */
    private void afterGoPay() {
        LogUtils.e("afterGoPay " + xsPage + "  curAction " + curAction + " payCategory " + payCategory);
        if (!TextUtils.isEmpty(curAction)) {
            GoUtils.GoOrderPayingActivity(activity, orderNo, payCategory);
            finishWebView();
        }
    }

    /**
     * Receives the messages posted through the inherited handler fields set in onCreate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001: {

                    // msg.obj must be the result map. Status 9000 replies payStatus 1 to
                    // payFunction and then loads notifyUrl, 8000 only shows a processing toast,
                    // and anything else shows a failure toast; neither of the last two replies to
                    // the page.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResultStatus();
                    LogUtils.i("zfb", "resultStatus: " + resultInfo);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("payResult", "");
                    if (TextUtils.equals(resultInfo, "9000")) {
                        LogUtils.i("zfb", "支付成功  " + resultInfo);
                        showToast("支付成功");
                        jsonObject.put("payStatus", 1);
                        LogUtils.e("job.tostring  " + jsonObject);
                        if (payFunction != null) {
                            payFunction.onCallBack(jsonObject.toString());
                        }
                        RouterPayFinish();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        showToast("正在处理中....");
                    } else {
                        showToast("支付失败");
                        LogUtils.i("zfb", "支付失败   else");
                    }

                    break;
                }
                case 6000:
                    // Share result: only arg1 200 counts, and then the page's share callback gets
                    // shareok "1" and the presenter is told with obj as a string and arg2.
                    int payResCode = msg.arg1;
                    if (payResCode == 200) {
                        if (shareCallFunction != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("shareok", "1");
                            shareCallFunction.onCallBack(jsonObject.toString());
                        }

                        compl.shareComplete((String) msg.obj, msg.arg2);
                    }
                    break;
                default:

            }
        }
    };

    @Override
    protected void onDestroy() {
        // The web view is destroyed after super.onDestroy; errors are ignored.
        super.onDestroy();
        try {
            if (app_webview_pub != null) {
                app_webview_pub.destroy();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results are routed by request code and most branches return early; the 9501
        // and 9502 checks at the end run for any result code, including a cancel.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 107 and 108 are login returns; the page's login reply comes through the
            // event_login_success subscriber instead.
            if (requestCode == 107 || requestCode == 108) {
                return;
            }
            // 跳转卡券
            if (requestCode == 103) {
                GoUtils.GoMyCouponActivity(activity, 0);
                return;
            }
            if (requestCode == CHOOSE_REQUEST_CODE) {
                // Both callback kinds are answered with the single picked URI, and a null data
                // intent yields null; clearing each lets the next file input start fresh.
                if (uploadFileCallback != null) {
                    Uri result = (data == null) ? null : data.getData();
                    uploadFileCallback.onReceiveValue(result);
                    uploadFileCallback = null;
                }

                if (uploadFiles != null) {
                    Uri result = (data == null) ? null : data.getData();
                    // The array form gets a one-element array even when the URI is null.
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
                return;
            }
            // 此处要判断是否是商城里面需要调用
            if (requestCode == 126) {
                // Request 126 reloads with fresh parameters except in mall mode; it then falls
                // through to the 15001 check, which does not match.
                if (!isMall) {
                    // 重新加载webview
                    loadUrl();
                }
            }

            // Replies to the stored addressList call with the chosen address; if the result
            // carries no AddressInfo, the page gets no reply.
            if (requestCode == 15001) {
                AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                if (addressInfo != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("address_id", addressInfo.getId());
                    jsonObject.put("city_id", addressInfo.getCityId());
                    jsonObject.put("city_name", addressInfo.getCityName());
                    jsonObject.put("l_lat", addressInfo.getLat());
                    jsonObject.put("l_lng", addressInfo.getLng());
                    jsonObject.put("show_title", addressInfo.getShowAddress());
                    addressListFunction.onCallBack(jsonObject.toJSONString());

                    return;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 取消各种操作的回调
            if (requestCode == CHOOSE_REQUEST_CODE) {
                // Cancelling the chooser still answers each pending callback with null, or the web
                // view would keep waiting on it.
                if (uploadFileCallback != null) {
                    uploadFileCallback.onReceiveValue(null);
                    uploadFileCallback = null;
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }
        }

        // Reply "1" means only that the setting screen returned, not that anything was saved.
        if (requestCode == 9501) {
            LogUtils.e("onActivityResult 收到 AJ_WV_GO_SHOP_SETTING ");
            if (ajMerchantSettingFunction != null) {
                ajMerchantSettingFunction.onCallBack("1");
            }
        } else if (requestCode == 9502) {
            LogUtils.e("onActivityResult 收到 AJ_WV_GO_STORE_SETTING ");
            if (ajStoreSettingFunction != null) {
                ajStoreSettingFunction.onCallBack("1");
            }
        }
    }

    @Subscriber(tag = "event_combo_refresh")
    private void refreshCombo(String msg) {
        reloadWebview();
    }

    @Subscriber(tag = "event_login_success")
    public void loginSuccess(String msg) {
        if (goMainPage) {
            GoUtils.GoMainActivity(activity, 0);
            activity.finish();
        }
        if (!isMall) {
            // 重新加载webview
            loadWebView();
        }

        compl.loadData();
    }

    @Subscriber(tag = "event_wechat_pay_result")
    private void onWxZjPayFinish(int payResultCode) {
        if (zjWxPayFunction != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payStatus", "0");
            if (zjWxPayFunction != null) {
                zjWxPayFunction.onCallBack(jsonObject.toString());
            }
        }
    }

    /**
     * Reply for the addressList handler, answered under request 15001.
     */
    private CallBackFunction addressListFunction;
    private CallBackFunction bankCardPayFunction = null;
    /**
     * Set by the login handler for new-user logins and read by loginSuccess.
     */
    private boolean goMainPage = false;

    @Subscriber(tag = "event_wechat_pay_webview")
    private void onWxpayFinish(int payResult) {
        if (payResult == 1) {
            // 支付成功
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payResult", "");
            jsonObject.put("payStatus", payResult);
            LogUtils.e("job.tostring  " + jsonObject);
            if (payFunction != null) {
                payFunction.onCallBack(jsonObject.toString());
            }
            RouterPayFinish();
        }
    }

    private void RouterPayFinish() {
        // Also stores notifyUrl in url, so later loadWebView calls from the reload handler or a
        // login success load the notify page instead of the first one.
        if (!TextUtils.isEmpty(notifyUrl)) {
            url = notifyUrl;
            app_webview_pub.loadUrl(notifyUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && app_webview_pub.canGoBack()) {
            app_webview_pub.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
