/*
 * Callback through which a bridge handler returns its reply string.
 */
package com.minezo.yonghu.activity.jsbridge;

public interface CallBackFunction {

	void onCallBack(String data);
}
