package com.minezo.yonghu.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The server's response envelope {"status", "msg", "data"}: status 1 is success, data is the
 * endpoint's object.
 */
public class MyHttpInfo extends BaseModel {

    private int status = 0;
    private String msg = "";
    private JSONObject data = null;

    public MyHttpInfo() {
    }

    /** Parses a response body; a body that is not a JSON object throws fastjson's JSONException. */
    public MyHttpInfo(String body) {
        fillThis(body);
    }

    public void fillThis(String body) {
        fillThis(JSON.parseObject(body));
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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
