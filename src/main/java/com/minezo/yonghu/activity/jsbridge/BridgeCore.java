package com.minezo.yonghu.activity.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message passing shared by both bridge web views. The page gets window.WebViewJavascriptBridge
 * (registerHandler, callHandler, send, init) from SCRIPT, injected when a page finishes loading;
 * it posts JSON messages {handlerName, data, callbackId | responseId, responseData} to the
 * NATIVE_NAME JavascriptInterface, and native messages reach it through
 * WebViewJavascriptBridge._handleMessageFromNative. Messages sent before the script is in place
 * wait for it.
 */
public class BridgeCore {
    public static final String NATIVE_NAME = "YsJsBridgeNative";

    /**
     * The early return keeps a second injection in the same page from replacing the handlers and
     * pending callbacks. Page callback ids have the form cb_<n>_<time>. A message carrying
     * responseId is a reply and is never answered itself.
     */
    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,messageHandler;"
            + "function doSend(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "window." + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "function dispatch(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var reply=function(){};if(m.callbackId){var id=m.callbackId;reply=function(d){doSend({responseId:id,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:messageHandler;if(h){h(m.data,reply);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){messageHandler=h;},"
            + "send:function(data,cb){doSend({data:data},cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){doSend({handlerName:name,data:data},cb);},"
            + "_handleMessageFromNative:dispatch};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    /**
     * Runs a script in the page of the web view that owns this core.
     */
    public interface Page {
        void evaluate(String script);
    }

    private final Page page;
    /**
     * Page messages and queued sends are handled on the main thread through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null while a page is loading, null once the script is in place. It starts non-null, so
     * sends made before the first load wait.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeCore(Page page) {
        this.page = page;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler handlerName; its answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    /**
     * Sends to the page's init() handler.
     */
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        if (!TextUtils.isEmpty(handlerName)) {
            m.put("handlerName", handlerName);
        }
        m.put("data", data);
        if (callBack != null) {
            // The JAVA_CB_ prefix keeps these ids apart from the page's cb_ ids, e.g.
            // "JAVA_CB_3_52000".
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
            // Kept until the page answers with this id; a call the page never answers stays in the
            // map.
            responseCallbacks.put(callbackId, callBack);
            m.put("callbackId", callbackId);
        }
        // Without a handlerName, the message goes to the handler the page passed to init().
        queue(m);
    }

    private void queue(final JSONObject m) {
        // Posted even when already on the main thread, so sends stay in order with the page-load
        // events.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (startupMessages != null) {
                    startupMessages.add(m);
                } else {
                    dispatch(m);
                }
            }
        });
    }

    /**
     * Serialises m to JSON text and then quotes that text as a JS string, which dispatch in SCRIPT
     * passes to JSON.parse.
     */
    private void dispatch(JSONObject m) {
        // The message goes in as a JS string literal; U+2028/2029 end a line in older engines.
        String json = JSON.toJSONString(m.toJSONString())
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        page.evaluate("WebViewJavascriptBridge._handleMessageFromNative(" + json + ");");
    }

    /**
     * Called by the web view when a page starts loading: until it has loaded, messages wait.
     */
    public void onPageStarted() {
        // Keeps messages that are already waiting if a new load starts before the previous page
        // finished.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * Called by the web view on the main thread when a page has loaded: puts the page side in
     * place and delivers what waited for it.
     */
    public void onPageFinished() {
        // The script must be in place before the waiting messages, because they call into it.
        page.evaluate(SCRIPT);
        List<JSONObject> waiting = startupMessages;
        // Cleared before dispatching, so later sends go straight to the page rather than into this
        // list.
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject m : waiting) {
                dispatch(m);
            }
        }
    }

    /**
     * Entry point for the page, called on a binder thread.
     */
    @JavascriptInterface
    public void postMessage(final String json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                receive(json);
            }
        });
    }

    private void receive(String json) {
        JSONObject m;
        try {
            // Text from the page that cannot be parsed is dropped without a reply.
            m = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return;
        }
        if (m == null) {
            return;
        }
        String responseId = m.getString("responseId");
        if (!TextUtils.isEmpty(responseId)) {
            // Removed on first use, so each callback runs at most once; a repeated or unknown
            // responseId is ignored.
            CallBackFunction f = responseCallbacks.remove(responseId);
            if (f != null) {
                f.onCallBack(m.getString("responseData"));
            }
            return;
        }
        final String callbackId = m.getString("callbackId");
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The page sent no callbackId, so it expects no answer.
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject r = new JSONObject();
                r.put("responseId", callbackId);
                r.put("responseData", data);
                queue(r);
            }
        };
        String handlerName = m.getString("handlerName");
        // A named handler that is not registered gets no reply, so the page's callback stays
        // pending.
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : handlers.get(handlerName);
        if (handler != null) {
            handler.handler(m.getString("data"), reply);
        }
    }
}
