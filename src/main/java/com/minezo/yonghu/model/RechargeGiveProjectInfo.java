/*
 * Pairs a price string with a list of RechargeProjectInfo entries, read from the price and list
 * keys of a fastjson object. fillList builds one instance per array element through fillThis. The
 * entries are parsed by RechargeProjectInfo.fillList and parceled after the price as a typed list
 * using RechargeProjectInfo.CREATOR.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RechargeGiveProjectInfo extends BaseModel implements Parcelable {

    private String price = "";
    /**
     * Starts empty and is replaced as a whole when the list key is present, never merged.
     */
    private List<RechargeProjectInfo>list = new ArrayList<>();


    public RechargeGiveProjectInfo() {
    }

    public RechargeGiveProjectInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    protected RechargeGiveProjectInfo(Parcel in) {
        price = in.readString();
        // Must be read after the price, mirroring writeToParcel.
        list = in.createTypedArrayList(RechargeProjectInfo.CREATOR);
    }

    public static final Creator<RechargeGiveProjectInfo> CREATOR = new Creator<RechargeGiveProjectInfo>() {
        @Override
        public RechargeGiveProjectInfo createFromParcel(Parcel in) {
            return new RechargeGiveProjectInfo(in);
        }

        @Override
        public RechargeGiveProjectInfo[] newArray(int size) {
            return new RechargeGiveProjectInfo[size];
        }
    };

    /**
     * Returns an empty list for a null or empty array. Each element is filled through fillThis, in
     * array order.
     */
    public static ArrayList<RechargeGiveProjectInfo> fillList(JSONArray jsonArray) {
        ArrayList<RechargeGiveProjectInfo> list = new ArrayList<>() ;
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                RechargeGiveProjectInfo info = new RechargeGiveProjectInfo() ;
                info.fillThis(jsonArray.getJSONObject(i));
                list.add(info) ;
            }
        }
        return list ;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("price")) {
            this.price = json2String(jsonObject, "price");
        }
        // Any entry parsing is delegated to RechargeProjectInfo.fillList.
        if (jsonObject.containsKey("list")) {
            this.list = RechargeProjectInfo.fillList(jsonObject.getJSONArray("list"));
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<RechargeProjectInfo> getList() {
        return list;
    }

    public void setList(List<RechargeProjectInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RechargeGiveProjectInfo{" +
                "price=" + price +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeTypedList(list);
    }

}
