/*
 * Contract for models that fill themselves from JSON and report validity.
 */
package com.minezo.yonghu.interfaces;

import com.alibaba.fastjson.JSONObject;

public interface BaseModelCallBack {
    void fillThis(JSONObject json);
    boolean isValid();
}
