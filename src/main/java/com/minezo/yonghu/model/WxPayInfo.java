/*
 * Carries the parameters of a WeChat Pay request: app id, partner and prepay ids, package, nonce,
 * timestamp and signature. They are copied in by either fillThis overload, one reading a fastjson
 * object and one a sorted string map, and both read the same seven keys. The order JSON and the
 * appsceret field are not among those keys and change only through their setters or a parcel. The
 * object can be passed between Android components as a Parcel, whose constructor reads the nine
 * strings in the order writeToParcel writes them.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.TreeMap;

public class WxPayInfo implements Parcelable {

    /**
     * Every field starts as a non-null string, so the getters return non-null values before any
     * fill.
     */
    private String appid = "";
    /**
     * Keeps its initial value unless setAppsceret or a parcel replaces it; neither fillThis
     * overload reads a key for it.
     */
    private String appsceret = "YOUR_WX_APP_SECRET";
    /**
     * Shared by two accessor pairs: getOrderJson/setOrderJson and getOrderid/setOrderid all read
     * or write this one field.
     */
    private String orderJson = "";
    private String partnerid = "";
    private String prepayid = "";
    private String wx_package = "";
    private String noncestr = "";
    private String timestamp = "";
    private String sign = "";

    public WxPayInfo() {
    }


    protected WxPayInfo(Parcel in) {
        appid = in.readString();
        appsceret = in.readString();
        orderJson = in.readString();
        partnerid = in.readString();
        prepayid = in.readString();
        wx_package = in.readString();
        noncestr = in.readString();
        timestamp = in.readString();
        sign = in.readString();
    }

    /**
     * The argument must be non-null, since containsKey is called on it directly. A key that is
     * absent leaves its field as it was.
     */
    public void fillThis(JSONObject json) {
        if (json.containsKey("appid")) {
            appid = json.getString("appid");
        }
        if (json.containsKey("partnerid")) {
            partnerid = json.getString("partnerid");
        }
        if (json.containsKey("prepayid")) {
            prepayid = json.getString("prepayid");
        }
        // "package" is a reserved word in Java, so the value is held in wx_package.
        if (json.containsKey("package")) {
            wx_package = json.getString("package");
        }
        if (json.containsKey("noncestr")) {
            noncestr = json.getString("noncestr");
        }
        if (json.containsKey("timestamp")) {
            // fastjson's getString returns the text form of the value, so a numeric timestamp is
            // stored as a string.
            timestamp = json.getString("timestamp");
        }
        if (json.containsKey("sign")) {
            sign = json.getString("sign");
        }

    }

    /**
     * Reads the same key set as the JSON overload, for callers that already hold the values as
     * strings. Again, an absent key leaves its field unchanged.
     */
    public void fillThis(TreeMap<String, String> json) {
        if (json.containsKey("appid")) {
            appid = json.get("appid");
        }
        if (json.containsKey("partnerid")) {
            partnerid = json.get("partnerid");
        }
        if (json.containsKey("prepayid")) {
            prepayid = json.get("prepayid");
        }
        if (json.containsKey("package")) {
            wx_package = json.get("package");
        }
        if (json.containsKey("noncestr")) {
            noncestr = json.get("noncestr");
        }
        if (json.containsKey("timestamp")) {
            timestamp = json.get("timestamp");
        }
        if (json.containsKey("sign")) {
            sign = json.get("sign");
        }

    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsceret() {
        return appsceret;
    }

    public void setAppsceret(String appsceret) {
        this.appsceret = appsceret;
    }

    public String getOrderJson() {
        return orderJson;
    }

    /** The order data handed back by WeChat (extData), as JSON. */
    public String getOrderid() {
        return orderJson;
    }

    /**
     * Writes the same field as setOrderJson, so whichever setter runs last wins.
     */
    public void setOrderid(String orderid) {
        this.orderJson = orderid;
    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getWx_package() {
        return wx_package;
    }

    public void setWx_package(String wx_package) {
        this.wx_package = wx_package;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "WxPayInfo{" +
                "appid='" + appid + '\'' +
                ", appsceret='" + appsceret + '\'' +
                ", orderJson='" + orderJson + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", wx_package='" + wx_package + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads these back in this same order. Inserting or moving a field
        // here needs the same change there.
        dest.writeString(appid);
        dest.writeString(appsceret);
        dest.writeString(orderJson);
        dest.writeString(partnerid);
        dest.writeString(prepayid);
        dest.writeString(wx_package);
        dest.writeString(noncestr);
        dest.writeString(timestamp);
        dest.writeString(sign);
    }

    public static final Creator<WxPayInfo> CREATOR = new Creator<WxPayInfo>() {
        @Override
        public WxPayInfo createFromParcel(Parcel in) {
            return new WxPayInfo(in);
        }

        @Override
        public WxPayInfo[] newArray(int size) {
            return new WxPayInfo[size];
        }
    };
}
