package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * One line of an order's price or info list: name, amount, the text shown for it and whether it
 * can be copied. Keys: name, price, price_title, is_show.
 */
public class PayDetailsInfo extends BaseModel implements Parcelable {

    private String name = "";
    private float price = 0f;
    private String priceTitle = "";
    private boolean show = false;

    public PayDetailsInfo() {
    }

    protected PayDetailsInfo(Parcel in) {
        name = in.readString();
        price = in.readFloat();
        priceTitle = in.readString();
        show = in.readByte() != 0;
    }

    public static final Creator<PayDetailsInfo> CREATOR = new Creator<PayDetailsInfo>() {
        @Override
        public PayDetailsInfo createFromParcel(Parcel in) {
            return new PayDetailsInfo(in);
        }

        @Override
        public PayDetailsInfo[] newArray(int size) {
            return new PayDetailsInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("name")) name = json2String(json, "name");
        if (json.containsKey("price")) price = json2Float(json, "price");
        if (json.containsKey("price_title")) priceTitle = json2String(json, "price_title");
        if (json.containsKey("is_show")) show = json2Int_Boolean(json, "is_show");
    }

    @Override
    public boolean isValid() {
        return name != null && name.length() > 0;
    }

    public static ArrayList<PayDetailsInfo> getPayDetails(JSONArray array) {
        ArrayList<PayDetailsInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            PayDetailsInfo info = new PayDetailsInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /** The pay lines of a points order. */
    public static ArrayList<PayDetailsInfo> fillIntegralList(JSONArray array) {
        return getPayDetails(array);
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloat(price);
        dest.writeString(priceTitle);
        dest.writeByte((byte) (show ? 1 : 0));
    }
}
