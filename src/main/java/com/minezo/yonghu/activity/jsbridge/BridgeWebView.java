/*
 * Connects a page's JavaScript to native handlers through one BridgeCore. The core is exposed to
 * the page as a JavaScript interface object, and it answers the page by running script through
 * evaluateJavascript. An inner WebViewClient sits in front of any client the app supplies. It
 * reports page start and finish to the core, consumes router URLs, and forwards every other
 * callback to the app's client, or to the default WebViewClient behaviour when there is none.
 */
package com.minezo.yonghu.activity.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minezo.yonghu.interfaces.YsJsBridgeRouterCallBack;
import com.minezo.yonghu.utils.WebRedirectUtils;

/**
 * WebView with the JS bridge of BridgeCore: the page calls the handlers registered here, and
 * callHandler calls the page's. ys:// links go to the router callback when one is set. A client
 * set with setWebViewClient is kept and called; the bridge wraps it.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * Created once in the constructor and never replaced, so handlers registered before or after a
     * page loads stay in the same core for the life of the view.
     */
    private final BridgeCore core;
    /**
     * Read on every URL override, so setting or clearing it takes effect for the next navigation.
     * While it is null no URL is routed and all of them reach the delegate.
     */
    private YsJsBridgeRouterCallBack routerCallBack;

    public BridgeWebView(Context context) {
        // Passes null attributes so that code-built views get exactly the same bridge setup as
        // views inflated from XML.
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The core reaches the page only through this callback, which runs script in this view and
        // discards the script's return value.
        core = new BridgeCore(new BridgeCore.Page() {
            @Override
            public void evaluate(String script) {
                evaluateJavascript(script, null);
            }
        });
        // JavaScript must be on, or the page can never call the interface object added on the next
        // line.
        getSettings().setJavaScriptEnabled(true);
        // The page finds the core as a global object named BridgeCore.NATIVE_NAME. Android makes
        // an added interface visible from the next page load, so this runs before any URL is
        // loaded.
        addJavascriptInterface(core, BridgeCore.NATIVE_NAME);
        // Calls super directly because the overridden setWebViewClient would wrap a second time. A
        // wrapper with no delegate still tells the core when pages start and finish, even if the
        // app never sets a client.
        super.setWebViewClient(new BridgeClient(null));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Each call replaces the whole wrapper, so only the latest client is delegated to. Passing
        // null leaves a bare wrapper that keeps the bridge working.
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

    private class BridgeClient extends WebViewClient {
        private final WebViewClient delegate;

        BridgeClient(WebViewClient delegate) {
            this.delegate = delegate;
        }

        /**
         * Returns true only when a router callback is set and the URL passes checkRouterUrl. In
         * that case the URL is handed over and the WebView must not load it.
         */
        private boolean route(String url) {
            if (routerCallBack != null && WebRedirectUtils.checkRouterUrl(url)) {
                routerCallBack.dealWithRouterUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Router URLs are taken before the delegate sees them. Otherwise the delegate decides,
            // and with no delegate the result is false, so the WebView loads the URL itself.
            return route(url) || (delegate != null && delegate.shouldOverrideUrlLoading(view, url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same decision for the request-based callback, using the request's URL as a string.
            return route(request.getUrl().toString()) || (delegate != null && delegate.shouldOverrideUrlLoading(view, request));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The core is told before the app's client on start. On finish (below) it is told
            // after, so the app's handlers run between the core's two notifications.
            core.onPageStarted();
            if (delegate != null) delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) delegate.onPageFinished(view, url);
            core.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors go to the delegate alone. The super call is the default behaviour when no
            // client was set. The core is never told about errors.
            if (delegate != null) delegate.onReceivedError(view, errorCode, description, failingUrl);
            else super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (delegate != null) delegate.onReceivedError(view, request, error);
            else super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (delegate != null) delegate.onReceivedHttpError(view, request, errorResponse);
            else super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (delegate != null) delegate.onReceivedSslError(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The bridge never intercepts resources itself. The delegate's answer, including null,
            // is returned unchanged.
            return delegate != null ? delegate.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate != null ? delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
        }
    }
}
