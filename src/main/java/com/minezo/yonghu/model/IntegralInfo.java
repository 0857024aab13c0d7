/*
 * Represents one points record from the server: id, amount, type, reason, related order number and
 * creation time, all kept as strings. getIntegralGoodsList turns a JSON array into records,
 * building each one through the JSON constructor, which delegates to fillThis. Getters return an
 * empty string instead of null. The six fields pass through a Parcel in one fixed order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IntegralInfo extends BaseModel implements Parcelable {

    private String id = "";//序号
    /**
     * The amount is kept as the raw string from the credit key, so it is displayed exactly as sent
     * with no numeric parsing.
     */
    private String integralNum = "";//宜生豆数目
    private String type = "";//类型
    private String reason = "";//获取理由
    private String orderNo = "";//相关订单号
    private String time = "";//创建时间

    public IntegralInfo() {
    }

    /**
     * A null object leaves every field at its empty-string default, because fillThis returns
     * early.
     */
    public IntegralInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }


    public static List<IntegralInfo> getIntegralGoodsList(JSONArray jsonArray) {
        List<IntegralInfo> integralInfoList = new ArrayList<>();
        // A null or empty array gives an empty list, never null, so callers can iterate without
        // checks. An array of 2 objects gives 2 records in the same order.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // A null element becomes a record with all-empty fields, since fillThis skips null
                // input.
                integralInfoList.add(new IntegralInfo(jsonArray.getJSONObject(i)));
            }
        }
        return integralInfoList;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Server keys differ from the field names: credit fills integralNum, order_no fills
        // orderNo and create_time fills time.
        id = json2String(jsonObject, "id");
        integralNum = json2String(jsonObject, "credit");
        type = json2String(jsonObject, "type");
        reason = json2String(jsonObject, "reason");
        orderNo = json2String(jsonObject, "order_no");
        time = json2String(jsonObject, "create_time");
    }

    @Override
    public String toString() {
        return "IntegralInfo{" +
                "id='" + id + '\'' +
                ", integralNum='" + integralNum + '\'' +
                ", type='" + type + '\'' +
                ", reason='" + reason + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    public String getId() {
        // Each getter maps a null field, which a setter or the parcel can leave behind, to an
        // empty string, so text views and string joins never receive null.
        if (id == null) return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegralNum() {
        if (integralNum == null) return "";
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getType() {
        if (type == null) return "";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        if (reason == null) return "";
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrderNo() {
        if (orderNo == null) return "";
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTime() {
        if (time == null) return "";
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    protected IntegralInfo(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; reordering one side
        // swaps values between fields.
        id = in.readString();
        integralNum = in.readString();
        type = in.readString();
        reason = in.readString();
        orderNo = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(integralNum);
        dest.writeString(type);
        dest.writeString(reason);
        dest.writeString(orderNo);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild records from a Parcel, for example when a list of them is passed
     * between screens.
     */
    public static final Creator<IntegralInfo> CREATOR = new Creator<IntegralInfo>() {
        @Override
        public IntegralInfo createFromParcel(Parcel in) {
            return new IntegralInfo(in);
        }

        @Override
        public IntegralInfo[] newArray(int size) {
            return new IntegralInfo[size];
        }
    };
}
