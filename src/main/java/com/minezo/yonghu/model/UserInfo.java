package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * A person known to the server (customer, masseur, group-buy member, store contact): ids, name,
 * face image, mobile, login token, gender (1 male, 2 female) and position.
 */
public class UserInfo extends BaseModel implements Parcelable {

    public String uid = "";
    public String xid = "";
    public String userName = "";
    public String faceUrl = "";
    public String mobile = "";
    public String token = "";
    public int gender = 0;
    public double lat = 0;
    public double lng = 0;
    /** Social security card number (hospital bookings). */
    public String shebaoCard = "";

    public UserInfo() {
    }

    public UserInfo(JSONObject json) {
        fillThis(json);
    }

    protected UserInfo(Parcel in) {
        uid = in.readString();
        xid = in.readString();
        userName = in.readString();
        faceUrl = in.readString();
        mobile = in.readString();
        token = in.readString();
        gender = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
        shebaoCard = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Reads the user keys of the server ("id", "xid", "nickname"/"name", "headimg"/"image_head",
     * "mobile", "token", "gander"/"sex", "l_lat", "l_lng"); absent keys keep their values.
     */
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) uid = json2String(json, "id");
        if (json.containsKey("xid")) xid = json2String(json, "xid");
        if (json.containsKey("nickname")) userName = json2String(json, "nickname");
        if (json.containsKey("name")) userName = json2String(json, "name");
        if (json.containsKey("headimg")) faceUrl = json2String(json, "headimg");
        if (json.containsKey("image_head")) faceUrl = json2String(json, "image_head");
        if (json.containsKey("mobile")) mobile = json2String(json, "mobile");
        if (json.containsKey("token")) token = json2String(json, "token");
        if (json.containsKey("gander")) gender = json2Int(json, "gander");
        if (json.containsKey("sex")) gender = json2Int(json, "sex");
        if (json.containsKey("l_lat")) lat = json2Double(json, "l_lat");
        if (json.containsKey("l_lng")) lng = json2Double(json, "l_lng");
        if (json.containsKey("shebao_card")) shebaoCard = json2String(json, "shebao_card");
    }

    /** The contact of a store order: the order's "addressDetail" with the address contact keys. */
    public void fillStore(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("contact_name")) userName = json2String(json, "contact_name");
        if (json.containsKey("contact_phone")) mobile = json2String(json, "contact_phone");
        if (json.containsKey("gander")) gender = json2Int(json, "gander");
    }

    @Override
    public boolean isValid() {
        return uid != null && uid.length() > 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getXid() {
        return xid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The name shown for a group-buy member. */
    public String getNick() {
        return userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** "男" for 1, "女" for 2, else "". */
    public String getGenderStr() {
        return gender == 1 ? "男" : gender == 2 ? "女" : "";
    }

    public String getShebaoCard() {
        return shebaoCard;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(xid);
        dest.writeString(userName);
        dest.writeString(faceUrl);
        dest.writeString(mobile);
        dest.writeString(token);
        dest.writeInt(gender);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(shebaoCard);
    }
}
