package com.minezo.yonghu.activity.jsbridge;

/**
 * Handler for page messages sent without a handler name (WebViewJavascriptBridge.send): it only
 * acknowledges them, with an empty answer, so the page's callback is released.
 */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		// A null function means the page expects no reply.
		if (function != null) {
			function.onCallBack("");
		}
	}
}
