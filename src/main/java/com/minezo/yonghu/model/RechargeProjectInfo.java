/*
 * Holds one gifted service project: its name, its duration in minutes and its count, all kept as
 * the strings the JSON supplies. It is built from a JSON object, either singly or through fillList
 * for an array, and is moved between components as a Parcelable of three strings.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 文件名: RechargeProjectInfo
 * 描    述: 项目赠送
 */

public class RechargeProjectInfo extends BaseModel implements Parcelable {

    private String name; //名称
    private String serviceMinutes; //时长
    private String number; //次数

    /**
     * Empty-string defaults let fillThis skip missing keys without leaving nulls.
     */
    public RechargeProjectInfo(){
        this.name = "";
        this.serviceMinutes = "";
        this.number = "";
    }
    protected RechargeProjectInfo(Parcel in) {
        name = in.readString();
        serviceMinutes = in.readString();
        number = in.readString();
    }

    public static final Creator<RechargeProjectInfo> CREATOR = new Creator<RechargeProjectInfo>() {
        @Override
        public RechargeProjectInfo createFromParcel(Parcel in) {
            return new RechargeProjectInfo(in);
        }

        @Override
        public RechargeProjectInfo[] newArray(int size) {
            return new RechargeProjectInfo[size];
        }
    };

    /**
     * Skips those defaults: a null raw, or a key absent from it, leaves the matching field null.
     */
    public RechargeProjectInfo(JSONObject raw) {
        fillThis(raw);
    }

    /**
     * A null or empty array gives an empty list. Every element becomes a separately defaulted
     * instance, even one for which getJSONObject returns null.
     */
    public static ArrayList<RechargeProjectInfo> fillList(JSONArray array){
        ArrayList<RechargeProjectInfo> list = new ArrayList<>();
        if(array!=null && array.size()>0){
            for(int i=0;i<array.size();i++){
                RechargeProjectInfo data = new RechargeProjectInfo();
                data.fillThis(array.getJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject raw) {
        if (raw == null) {
            return;
        }
        if (raw.containsKey("name")) {
            this.name = json2String(raw, "name");
        }
        if (raw.containsKey("service_minutes")) {
            this.serviceMinutes = json2String(raw, "service_minutes");
        }
        if (raw.containsKey("number")) {
            this.number = json2String(raw, "number");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceMinutes() {
        return serviceMinutes;
    }

    public void setServiceMinutes(String serviceMinutes) {
        this.serviceMinutes = serviceMinutes;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "RechargeProjectInfo{" +
                "name=" + name +
                ", serviceMinutes=" + serviceMinutes +
                ", number=" + number +
                '}';
    }

    /**
     * Returns false for any content.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them: name, serviceMinutes, number.
        dest.writeString(name);
        dest.writeString(serviceMinutes);
        dest.writeString(number);
    }
}
