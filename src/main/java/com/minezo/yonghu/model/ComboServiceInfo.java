/*
 * Models one combo service order with id, number, begin time, a numeric status and its status
 * title, filled from a JSON object and passed between Android components as a Parcelable. fillList
 * maps a JSON array to a list, sending each element through the JSONObject constructor and
 * fillThis. The parcel constructor and writeToParcel share one fixed field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ComboServiceInfo extends BaseModel implements Parcelable {
    /**
     * Fields are package-private with empty or zero defaults, which stay in place whenever the
     * JSON lacks the matching key.
     */
    String orderId = "";
    String orderNo = "";
    String beginTime = "";
    int orderStatus = 0;
    String orderStatusTitle = "";

    public ComboServiceInfo() {
    }

    /**
     * Reads back in writeToParcel order: three strings, the int status, then the status title.
     */
    protected ComboServiceInfo(Parcel in) {
        orderId = in.readString();
        orderNo = in.readString();
        beginTime = in.readString();
        orderStatus = in.readInt();
        orderStatusTitle = in.readString();
    }

    public ComboServiceInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    public static final Creator<ComboServiceInfo> CREATOR = new Creator<ComboServiceInfo>() {
        @Override
        public ComboServiceInfo createFromParcel(Parcel in) {
            return new ComboServiceInfo(in);
        }

        @Override
        public ComboServiceInfo[] newArray(int size) {
            return new ComboServiceInfo[size];
        }
    };

    /**
     * A null array gives an empty list, and an empty array also gives an empty list because the
     * loop never runs.
     */
    public static ArrayList<ComboServiceInfo> fillList(JSONArray orderArray) {
        if (orderArray == null) {
            return new ArrayList<>();
        }
        ArrayList<ComboServiceInfo> list = new ArrayList<>();
        for (int i = 0; i < orderArray.size(); i++) {
            ComboServiceInfo info = new ComboServiceInfo(orderArray.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // A null object leaves every field untouched; otherwise each key is copied only if
        // present, so an object holding only order_status changes orderStatus and keeps the other
        // defaults.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("order_id")) {
            orderId = json2String(jsonObject, "order_id");
        }
        if (jsonObject.containsKey("order_no")) {
            orderNo = json2String(jsonObject, "order_no");
        }
        if (jsonObject.containsKey("begin_time")) {
            beginTime = json2String(jsonObject, "begin_time");
        }
        if (jsonObject.containsKey("order_status")) {
            orderStatus = json2Int(jsonObject, "order_status");
        }
        if (jsonObject.containsKey("order_status_title")) {
            orderStatusTitle = json2String(jsonObject, "order_status_title");
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusTitle() {
        return orderStatusTitle;
    }

    public void setOrderStatusTitle(String orderStatusTitle) {
        this.orderStatusTitle = orderStatusTitle;
    }

    @Override
    public String toString() {
        // orderStatus is printed in quotes like the string fields, so a status of 3 appears as
        // orderStatus='3'.
        return "ComboServiceInfo{" +
                "orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusTitle='" + orderStatusTitle + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(beginTime);
        // writeInt for the status must pair with readInt at the same position in the parcel
        // constructor; swapping it with a string write would misalign the remaining fields.
        dest.writeInt(orderStatus);
        dest.writeString(orderStatusTitle);
    }
}
