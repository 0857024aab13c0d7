/*
 * Describes one compensation item from cancelling an order: a category code, an amount, a
 * description, and whether it is charged. Instances come from a JSONObject, from a JSONArray
 * through fillList, or from a Parcel. OrderCancelRemindInfo holds two of them, one for reparation
 * and one for traffic.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 订单取消分类补偿信息
 */
public class OrderCancelPayInfo extends BaseModel implements Parcelable  {
    /**
     * -1 means no type key was read.
     */
    private int type = -1;//补偿类别
    private float price = 0;//金额
    private String desc = ""; //说明
    /**
     * Defaults to true, so an item without is_charge counts as charged.
     */
    private boolean isCharge = true; //是否收费

    public OrderCancelPayInfo() {}

    public OrderCancelPayInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * Returns an empty ArrayList for a null array. Otherwise it builds each item with the empty
     * constructor and then fillThis, so the result keeps the array's size and order.
     */
    public static ArrayList<OrderCancelPayInfo> fillList(JSONArray json) {
        if (json == null) {
            return new ArrayList<>();
        }
        ArrayList<OrderCancelPayInfo> list = new ArrayList<>();
        for (int i = 0; i < json.size(); i ++) {
            OrderCancelPayInfo model = new OrderCancelPayInfo();
            model.fillThis(json.getJSONObject(i));
            list.add(model);
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("type")) {
            this.type = json2Int(json, "type");
        }
        if (json.containsKey("price")) {
            this.price = json2Float(json,"price");
        }
        if (json.containsKey("desc")) {
            this.desc = json2String(json, "desc");
        }
        if (json.containsKey("is_charge")) {
            this.isCharge = json2Int_Boolean(json, "is_charge", 1);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    @Override
    public boolean isValid() {
        return false;
    }


    @Override
    public String toString() {
        return "OrderCancelPayInfo{" +
                "type=" + type +
                ", price=" + price +
                ", desc='" + desc + '\'' +
                ", isCharge=" + isCharge +
                '}';
    }

    /**
     * Reads type, price, desc and the isCharge byte in the same order writeToParcel writes them.
     */
    protected OrderCancelPayInfo(Parcel in) {
        type = in.readInt();
        price = in.readFloat();
        desc = in.readString();
        isCharge = in.readByte() != 0;
    }

    public static final Creator<OrderCancelPayInfo> CREATOR = new Creator<OrderCancelPayInfo>() {
        @Override
        public OrderCancelPayInfo createFromParcel(Parcel in) {
            return new OrderCancelPayInfo(in);
        }

        @Override
        public OrderCancelPayInfo[] newArray(int size) {
            return new OrderCancelPayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly.
        dest.writeInt(type);
        dest.writeFloat(price);
        dest.writeString(desc);
        dest.writeByte(isCharge ? (byte) 1 : (byte) 0);
    }
}
