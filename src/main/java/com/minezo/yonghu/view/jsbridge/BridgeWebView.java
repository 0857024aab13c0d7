/*
 * Wires a WebView to a BridgeCore. The core is exposed to page script under BridgeCore.NATIVE_NAME
 * and runs its own script through evaluateJavascript, and the handler and send methods pass
 * straight to it. Every WebViewClient set from outside is wrapped in BridgeClient, so URL routing
 * and the core's page-start and page-finish hooks run whichever client the caller installs. The
 * two callbacks are held in fields and read at each navigation, so they can be set or changed at
 * any time.
 */
package com.minezo.yonghu.view.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.minezo.yonghu.activity.jsbridge.BridgeCore;
import com.minezo.yonghu.activity.jsbridge.BridgeHandler;
import com.minezo.yonghu.activity.jsbridge.CallBackFunction;
import com.minezo.yonghu.activity.jsbridge.WebViewJavascriptBridge;
import com.minezo.yonghu.interfaces.XsPayJsBridgeCallBack;
import com.minezo.yonghu.interfaces.YsJsBridgeRouterCallBack;
import com.minezo.yonghu.utils.WebRedirectUtils;

/**
 * The X5 twin of activity.jsbridge.BridgeWebView, with the same bridge (BridgeCore): page and app
 * call each other's named handlers, ys:// links go to the router callback, and Alipay app links
 * (alipays://, alipay://) opened by the cashier page go to the XS-pay callback.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * The single bridge for this view; the page reaches it through the JavaScript interface added
     * in the constructor.
     */
    private final BridgeCore core;
    private YsJsBridgeRouterCallBack routerCallBack;
    private XsPayJsBridgeCallBack xsPayCallBack;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs each script the core produces through evaluateJavascript and ignores the returned
        // value.
        core = new BridgeCore(new BridgeCore.Page() {
            @Override
            public void evaluate(String script) {
                evaluateJavascript(script, null);
            }
        });
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(core, BridgeCore.NATIVE_NAME);
        // super is called directly so the override below does not wrap a BridgeClient inside
        // another; a null delegate means only the bridge's own handling runs.
        super.setWebViewClient(new BridgeClient(null));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Wrapping keeps the bridge hooks in place; for loading decisions the bridge routes first,
        // and the caller's client is asked only when routing declines.
        super.setWebViewClient(new BridgeClient(client));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        core.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        core.setDefaultHandler(handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        core.callHandler(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        core.send(data);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        core.send(data, responseCallback);
    }

    public void setYsJsBridgeRouterCallBack(YsJsBridgeRouterCallBack callBack) {
        routerCallBack = callBack;
    }

    public void setXsPayJsBridgeCallBack(XsPayJsBridgeCallBack callBack) {
        xsPayCallBack = callBack;
    }

    private class BridgeClient extends WebViewClient {
        private final WebViewClient delegate;

        BridgeClient(WebViewClient delegate) {
            this.delegate = delegate;
        }

        /**
         * Checks run in a fixed order: router URLs first, then the two pay schemes. Each check is
         * skipped while its callback is null, and the URL then falls through to the delegate.
         */
        private boolean route(String url) {
            if (url == null) {
                return false;
            }
            if (routerCallBack != null && WebRedirectUtils.checkRouterUrl(url)) {
                routerCallBack.dealWithRouterUrl(url);
                return true;
            }
            if (xsPayCallBack != null && (url.startsWith("alipays://") || url.startsWith("alipay://"))) {
                xsPayCallBack.dealWithAliPay(url);
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True when either the bridge or the delegate consumed the URL; || short-circuits, so
            // the delegate never sees URLs the bridge took.
            return route(url) || (delegate != null && delegate.shouldOverrideUrlLoading(view, url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form follows the same rule, with the URL taken from the request.
            return route(request.getUrl().toString()) || (delegate != null && delegate.shouldOverrideUrlLoading(view, request));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The core hears of the new page before the delegate does.
            core.onPageStarted();
            if (delegate != null) delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Here the order is reversed: the delegate runs first and the core last.
            if (delegate != null) delegate.onPageFinished(view, url);
            core.onPageFinished();
        }
    }
}
