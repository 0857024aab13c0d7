/*
 * Carries one traffic fee entry: a type string, a numeric amount and its display text. It is built
 * from a fastjson object or restored from a Parcel. fillList turns a JSON array into a list by
 * building one entry per element, and each JSON constructor hands off to fillThis. The Parcel
 * constructor reads type, money and moneyShow in the same order writeToParcel writes them, with
 * money as a float between the two strings.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class TrafficCostInfo extends BaseModel implements Parcelable {
    private String type = "";
    private float money = 0.f;
    private String moneyShow = "";

    public TrafficCostInfo() {

    }

    protected TrafficCostInfo(Parcel in) {
        type = in.readString();
        money = in.readFloat();
        moneyShow = in.readString();
    }

    public static final Creator<TrafficCostInfo> CREATOR = new Creator<TrafficCostInfo>() {
        @Override
        public TrafficCostInfo createFromParcel(Parcel in) {
            return new TrafficCostInfo(in);
        }

        @Override
        public TrafficCostInfo[] newArray(int size) {
            return new TrafficCostInfo[size];
        }
    };

    public TrafficCostInfo(JSONObject jo) {
        fillThis(jo);
    }

    /**
     * Returns a new list on every call. The list is empty for a null or zero-length array;
     * otherwise it holds one entry per array index, in order. For example, a three-element array
     * yields three items.
     */
    public static ArrayList<TrafficCostInfo> fillList(JSONArray ja) {
        ArrayList<TrafficCostInfo> list = new ArrayList<>();

        if (ja != null && ja.size() > 0) {
            for (int i = 0; i < ja.size(); i++) {
                list.add(new TrafficCostInfo(ja.getJSONObject(i)));
            }
        }

        return list;
    }

    @Override
    public void fillThis(JSONObject jo) {
        if (jo == null)
            return;

        if (jo.containsKey("type")) {
            type = json2String(jo, "type");
        }
        // The amount and its display form come from the modify_car_fee keys, not from keys named
        // money.
        if (jo.containsKey("modify_car_fee")) {
            money = json2Float(jo, "modify_car_fee");
        }
        if (jo.containsKey("modify_car_fee_show")) {
            moneyShow = json2String(jo, "modify_car_fee_show");
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getMoneyShow() {
        return moneyShow;
    }

    public void setMoneyShow(String moneyShow) {
        this.moneyShow = moneyShow;
    }

    @Override
    public String toString() {
        return "TrafficCostInfo{" +
                "type='" + type + '\'' +
                ", money=" + money +
                ", moneyShow='" + moneyShow + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(money);
        dest.writeString(moneyShow);
    }
}
