package com.minezo.yonghu.activity.jsbridge;

/**
 * Contract for one named handler the page can call through the bridge; each call gets its own
 * callback for the reply.
 */
public interface BridgeHandler {

	/**
	 * Handles a message sent from the page.
	 *
	 * @param data     payload received from Javascript
	 * @param function callback used to answer the page
	 */
	void handler(String data, CallBackFunction function);
}
