package com.minezo.yonghu.activity.jsbridge;

/**
 * Sends a message to the page, with or without a callback that receives the page's reply.
 */
public interface WebViewJavascriptBridge {
     void send(String data);

     void send(String data, CallBackFunction responseCallback);

     // Page navigation, as the ys:// routes (WebRedirectUtils) use it on either bridge web view.
     void loadUrl(String url);

     boolean canGoBack();

     void goBack();
}
