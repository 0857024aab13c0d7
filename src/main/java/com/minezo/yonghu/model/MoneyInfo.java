/*
 * Holds one money record: a title, an amount, a balance and a time string, parsed from JSON and
 * carried across Android parcels. fillList turns a JSON array into a list by filling one new
 * MoneyInfo per element. fillThis maps the reason, money and create_time keys onto title, money
 * and time. balance is never read from JSON, so it stays 0 unless setBalance or a parcel supplies
 * a value.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoneyInfo implements Parcelable {
    private String title;
    private float money;
    private float balance;
    private String time;

    /**
     * Starts with empty strings and zero amounts, so a record that is never filled still has
     * usable defaults.
     */
    public MoneyInfo() {
        title = "";
        money = 0;
        balance = 0;
        time = "";
    }

    /**
     * A null array gives an empty list rather than null, so callers can iterate the result
     * directly. Each element becomes one entry, in array order. If an element comes back as null,
     * fillThis returns at once and that slot holds a default record.
     */
    public static List<MoneyInfo> fillList(JSONArray jsonArray){
        if(jsonArray == null){
            return new ArrayList<>();
        }
        List<MoneyInfo> moneyInfoList = new ArrayList<>();
        for(int i = 0; i < jsonArray.size(); ++i){
            MoneyInfo moneyInfo = new MoneyInfo();
            moneyInfo.fillThis(jsonArray.getJSONObject(i));
            moneyInfoList.add(moneyInfo);
        }
        return moneyInfoList;
    }

    /**
     * A key that is absent leaves the current value. A key present with a null value resets title
     * and time to an empty string and money to 0.
     */
    public void fillThis(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }

        if(jsonObject.containsKey("reason")){
            this.title = jsonObject.getString("reason") == null ? "" : jsonObject.getString("reason");
        }

        if(jsonObject.containsKey("money")){
            // The value is read as a string and then parsed, so "12.50" gives 12.5f. Text that is
            // not a number makes Float.valueOf throw NumberFormatException.
            this.money = jsonObject.getString("money") == null ? 0 : Float.valueOf(jsonObject.getString("money"));
        }

        if(jsonObject.containsKey("create_time")){
            this.time = jsonObject.getString("create_time") == null ? "" : jsonObject.getString("create_time");
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "MoneyInfo [title=" + title + ", money=" + money + ", balance=" + balance + ", time=" + time + "]";
    }


    /**
     * Reads title, money, balance and time in the order writeToParcel writes them, with the two
     * floats between the two strings.
     */
    protected MoneyInfo(Parcel in) {
        title = in.readString();
        money = in.readFloat();
        balance = in.readFloat();
        time = in.readString();
    }

    public static final Creator<MoneyInfo> CREATOR = new Creator<MoneyInfo>() {
        @Override
        public MoneyInfo createFromParcel(Parcel in) {
            return new MoneyInfo(in);
        }

        @Override
        public MoneyInfo[] newArray(int size) {
            return new MoneyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(money);
        dest.writeFloat(balance);
        dest.writeString(time);
    }
}
