/*
 * Holds one order in a group buy, including the buyer's UserInfo, filled from a fastjson object
 * and passed as a Parcelable. GroupBuyInfo builds lists of these through fillList and rebuilds
 * them from a Parcel through CREATOR. fillThis writes a field only when its key is present.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团订单信息类
 */
public class GroupOrderInfo extends BaseModel implements Parcelable {

    /**
     * Taken from "id" or "order_id"; when both keys are present, "order_id" wins because it is
     * read second.
     */
    String orderId = "";//拼团订单id
    String orderNo = "";//拼团订单编号
    String orderStatus = "";//拼团订单状态
    /**
     * Holds the display title from "order_status_title", while orderStatus holds the raw
     * "order_status" value.
     */
    String orderStatusStr = "";//拼团订单状态
    String createTime = "";//拼团订单创建时间
    String startTime = "";//拼团订单开始时间
    String endTime = "";//拼团订单结束时间
    String differNumber = "";//拼团订单差几人成团
    /**
     * Starts as a non-null object; fillThis replaces it with a new UserInfo when "user" is
     * present.
     */
    UserInfo userInfo = new UserInfo();

    public GroupOrderInfo() {
    }

    /**
     * 从json格式返回对象的初始结构
     *
     * @param json
     */
    public GroupOrderInfo(JSONObject json) {
        // A null json leaves all fields at their defaults, because fillThis returns at once.
        fillThis(json);
    }

    /**
     * Turns each array element into a GroupOrderInfo in order, so an array of 3 objects gives a
     * list of 3.
     */
    public static List<GroupOrderInfo> fillList(JSONArray ja) {
        List<GroupOrderInfo> infos=new ArrayList<>();
        // A null or empty array gives an empty, modifiable list rather than null, so callers can
        // iterate without a null check.
        if (ja!=null&&ja.size()>0){
            for (int i = 0; i < ja.size(); i++) {
                infos.add(new GroupOrderInfo(ja.getJSONObject(i)));
            }
        }
        return infos;
    }

    /**
     * Only keys present in json are copied, so calling it again with partial data keeps earlier
     * values for the missing keys.
     */
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("id")) {
            orderId = json2String(json, "id");
        }
        // Example: {"id":"5","order_id":"9"} leaves orderId as "9", because the second check
        // overwrites the first.
        if (json.containsKey("order_id")) {
            orderId = json2String(json, "order_id");
        }
        if (json.containsKey("order_no")) {
            orderNo = json2String(json, "order_no");
        }
        if (json.containsKey("order_status")) {
            orderStatus = json2String(json, "order_status");
        }
        if (json.containsKey("order_status_title")) {
            orderStatusStr = json2String(json, "order_status_title");
        }
        if (json.containsKey("create_time")) {
            createTime = json2String(json, "create_time");
        }
        if (json.containsKey("start_time")) {
            startTime = json2String(json, "start_time");
        }
        if (json.containsKey("end_time")) {
            endTime = json2String(json, "end_time");
        }
        if (json.containsKey("differ_number")) {
            differNumber = json2String(json, "differ_number");
        }
        if (json.containsKey("user")) {

            // A new UserInfo is built each time, so values from a previous user are not carried
            // over.
            userInfo = new UserInfo(json.getJSONObject("user"));

        }


    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDifferNumber() {
        return differNumber;
    }

    public void setDifferNumber(String differNumber) {
        this.differNumber = differNumber;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "GroupOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusStr='" + orderStatusStr + '\'' +
                ", createTime='" + createTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", differNumber='" + differNumber + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because a Parcel is read
     * back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderStatusStr);
        dest.writeString(this.createTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.differNumber);
        dest.writeParcelable(this.userInfo, flags);
    }

    /**
     * Reads the same nine values in write order; the UserInfo class loader is needed to rebuild
     * the nested Parcelable.
     */
    protected GroupOrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.orderNo = in.readString();
        this.orderStatus = in.readString();
        this.orderStatusStr = in.readString();
        this.createTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.differNumber = in.readString();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    /**
     * GroupBuyInfo passes this to createTypedArrayList to rebuild its order lists from a Parcel.
     */
    public static final Parcelable.Creator<GroupOrderInfo> CREATOR = new Parcelable.Creator<GroupOrderInfo>() {
        @Override
        public GroupOrderInfo createFromParcel(Parcel source) {
            return new GroupOrderInfo(source);
        }

        @Override
        public GroupOrderInfo[] newArray(int size) {
            return new GroupOrderInfo[size];
        }
    };
}
