package com.minezo.yonghu.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's response envelope {"status", "msg", "data"}: status 1 is success, data is the
 * endpoint's object (null when the body carries none or not an object).
 */
public class MyHttpInfo extends BaseModel {

    private int status = 0;
    private String msg = "";
    private JSONObject data = null;

    public MyHttpInfo() {
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("status")) status = json2Int(json, "status");
        if (json.containsKey("msg")) msg = json2String(json, "msg");
        if (json.containsKey("data")) {
            Object value = json.get("data");
            data = value instanceof JSONObject ? (JSONObject) value : null;
        }
    }

    @Override
    public boolean isValid() {
        return status == 1 && data != null;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }
}
