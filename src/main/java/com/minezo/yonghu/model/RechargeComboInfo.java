package com.minezo.yonghu.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The combo bought with a member recharge: keys order_id, order_no, name, img_url, expiry_time,
 * wait_appointment_number.
 */
public class RechargeComboInfo extends BaseModel {

    private String orderId = "";
    private String orderNo = "";
    private String name = "";
    private String imgUrl = "";
    private String expiryTime = "";
    private String waitAppointmentNumber = "";

    public RechargeComboInfo(JSONObject json) {
        fillThis(json);
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("order_id")) orderId = json2String(json, "order_id");
        if (json.containsKey("order_no")) orderNo = json2String(json, "order_no");
        if (json.containsKey("name")) name = json2String(json, "name");
        if (json.containsKey("img_url")) imgUrl = json2String(json, "img_url");
        if (json.containsKey("expiry_time")) expiryTime = json2String(json, "expiry_time");
        if (json.containsKey("wait_appointment_number"))
            waitAppointmentNumber = json2String(json, "wait_appointment_number");
    }

    @Override
    public boolean isValid() {
        return orderId != null && orderId.length() > 0;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getWaitAppointmentNumber() {
        return waitAppointmentNumber;
    }
}
