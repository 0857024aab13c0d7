/*
 * Records the outcome of an order lottery: whether it was won, the prize id, a corporate id, a
 * link and an image address. fillThis fills each field from its JSON key when present, and isValid
 * reports the win flag alone. The five fields cross a Parcel in the same order in writeToParcel
 * and the Parcel constructor.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class OrderLuckInfo extends BaseModel implements Parcelable {
    boolean isLucky = false; //是否中奖
    String luckyId = ""; //中奖ID
    String corpId = ""; //所属企业ID
    String url = ""; //链接
    String imgUrl = ""; //图片地址

    public OrderLuckInfo() {}

    public OrderLuckInfo(JSONObject json) {
        fillThis(json);
    }
    @Override
    public void fillThis(JSONObject json) {
        // A null json leaves isLucky false and every string empty, so isValid then returns false.
        if (json == null) {
            return;
        }
        if (json.containsKey("is_lucky")) {
            this.isLucky = json2Int_Boolean(json, "is_lucky", 1);
        }
        if (json.containsKey("lucky_id")) {
            this.luckyId = json2String(json, "lucky_id");
        }
        // The key here is camelCase corpId, unlike the snake_case keys around it.
        if (json.containsKey("corpId")) {
            this.corpId = json2String(json, "corpId");
        }
        if (json.containsKey("url")) {
            this.url = json2String(json, "url");
        }
        if (json.containsKey("img_url")) {
            this.imgUrl = json2String(json, "img_url");
        }
    }

    public boolean isLucky() {
        return isLucky;
    }

    public void setLucky(boolean lucky) {
        isLucky = lucky;
    }

    public String getLuckyId() {
        return luckyId;
    }

    public void setLuckyId(String luckyId) {
        this.luckyId = luckyId;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Only isLucky decides validity. A won entry with an empty url or imgUrl still counts as
     * valid.
     */
    @Override
    public boolean isValid() {
        return isLucky;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The isLucky byte goes first and the four strings follow. The Parcel constructor reads
        // them back in this same order.
        dest.writeByte(this.isLucky ? (byte) 1 : (byte) 0);
        dest.writeString(this.luckyId);
        dest.writeString(this.corpId);
        dest.writeString(this.url);
        dest.writeString(this.imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields back in writeToParcel's order. Any non-zero byte is read as a win.
     */
    protected OrderLuckInfo(Parcel in){
        this.isLucky = in.readByte() != 0;
        this.luckyId = in.readString();
        this.corpId = in.readString();
        this.url = in.readString();
        this.imgUrl = in.readString();
    }
    public static final Creator<OrderLuckInfo> CREATOR = new Creator<OrderLuckInfo>() {
        @Override
        public OrderLuckInfo createFromParcel(Parcel source) {return new OrderLuckInfo(source);}
        @Override
        public OrderLuckInfo[] newArray(int size) {
            return new OrderLuckInfo[size];
        }
    };
}
