/*
 * Describes one rank, or tier, option of a combo, parsed from server JSON and passed between
 * components as a Parcelable. fillList maps a JSON array element by element through the JSONObject
 * constructor into fillThis, which sets a field only when its key is present. The gift details
 * live in a nested ComboGiftInfo that is filled from its own JSON object and written into the
 * parcel as a nested Parcelable.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ComboRankDetail extends BaseModel implements Parcelable {
    private String id = "";
    private String title = "";
    private int number = 0;
    private float onlinePrice = 0.00f;
    private float price = 0.00f;
    /**
     * Filled from the JSON key "unit_price", not from a key named after the field.
     */
    private float convertPrice = 0.00f;
    /**
     * Stored as text. It stays "0" when "expire_day" is absent.
     */
    private String expireDay = "0";
    private boolean isSelect = false;

    /**
     * Public and also exposed by a getter. A default instance exists from construction, so it is
     * non-null unless replaced through setComboGiftInfo or read back null from a parcel.
     */
    public ComboGiftInfo comboGiftInfo = new ComboGiftInfo();

    public ComboRankDetail() {
    }

    public ComboGiftInfo getComboGiftInfo() {
        return comboGiftInfo;
    }

    public void setComboGiftInfo(ComboGiftInfo comboGiftInfo) {
        this.comboGiftInfo = comboGiftInfo;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getOnlinePrice() {
        return onlinePrice;
    }

    public void setOnlinePrice(float onlinePrice) {
        this.onlinePrice = onlinePrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getConvertPrice() {
        return convertPrice;
    }

    public void setConvertPrice(float convertPrice) {
        this.convertPrice = convertPrice;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Null or empty input gives an empty list. A null element still adds an item that keeps all
     * defaults, because fillThis returns early on null.
     */
    public static List<ComboRankDetail> fillList(JSONArray array) {
        List<ComboRankDetail> arrayList = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                ComboRankDetail item = new ComboRankDetail(object);
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    public ComboRankDetail(JSONObject object) {
        fillThis(object);
    }

    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }
        if (object.containsKey("id")) {
            this.id = json2String(object, "id");
        }
        if (object.containsKey("title")) {
            this.title = json2String(object, "title");
        }
        if (object.containsKey("number")) {
            this.number = json2Int(object, "number");
        }
        if (object.containsKey("expire_day")) {
            this.expireDay = json2String(object, "expire_day");
        }
        if (object.containsKey("online_price")) {
            this.onlinePrice = json2Float(object, "online_price");
        }
        if (object.containsKey("price")) {
            this.price = json2Float(object, "price");
        }
        if (object.containsKey("unit_price")) {
            this.convertPrice = json2Float(object, "unit_price");
        }
        // A fresh ComboGiftInfo replaces the default one before it is filled, so no data from an
        // earlier fill carries over.
        if (object.containsKey("gift_list")) {
            this.comboGiftInfo = new ComboGiftInfo();
            this.comboGiftInfo.fillThis(object.getJSONObject("gift_list"));
        }
    }

    @Override
    public String toString() {
        return "ComboRankDetail{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", onlinePrice=" + onlinePrice +
                ", price=" + price +
                ", number=" + number +
                ", convertPrice=" + convertPrice +
                ", expireDay=" + expireDay +
                ", isSelect=" + isSelect +
                ", comboGiftInfo=" + comboGiftInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (id, title, onlinePrice, price, number, ...) differs from the declaration
        // order. The Parcel constructor must follow this sequence, not the field list.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeFloat(this.onlinePrice);
        dest.writeFloat(this.price);
        dest.writeInt(this.number);
        dest.writeFloat(this.convertPrice);
        dest.writeString(this.expireDay);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // Writes the gift object together with its class name. The reader needs ComboGiftInfo's
        // class loader to rebuild it.
        dest.writeParcelable(this.comboGiftInfo, flags);
    }

    protected ComboRankDetail(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.onlinePrice = in.readFloat();
        this.price = in.readFloat();
        this.number = in.readInt();
        this.convertPrice = in.readFloat();
        this.expireDay = in.readString();
        this.isSelect = in.readByte() != 0;
        // Reads the nested gift object last, matching its position in writeToParcel.
        this.comboGiftInfo = in.readParcelable(ComboGiftInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when unparceling, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<ComboRankDetail> CREATOR = new Creator<ComboRankDetail>() {
        @Override
        public ComboRankDetail createFromParcel(Parcel source) {
            return new ComboRankDetail(source);
        }

        @Override
        public ComboRankDetail[] newArray(int size) {
            return new ComboRankDetail[size];
        }
    };
}
