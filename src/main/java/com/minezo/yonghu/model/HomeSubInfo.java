/*
 * Holds one image item inside a HomeDataInfo: an id, a type, an image URL, a sysobjKey and an
 * is_close value kept as a string. fillThis copies the JSON keys that are present, and fillList
 * applies it across an array. dealWithDispatch sends type and sysobjKey to GoUtils.JumpDispatch.
 * The Parcel write and read order must match for the item to survive being passed between
 * components inside HomeDataInfo's typed list.
 */
package com.minezo.yonghu.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSubInfo extends BaseModel implements Parcelable {

    private String id;
    private int type;
    private String imgUrl;
    private String sysobjKey;

    /**
     * Kept as the raw string from is_close, unlike the boolean isClose of HomeDataInfo.
     */
    private String isClose;

    /**
     * Starts every field at an empty string or zero, so getters return non-null values until JSON
     * or a Parcel sets something else.
     */
    public HomeSubInfo() {
        id = "";
        type = 0;
        imgUrl = "";
        sysobjKey = "";
        isClose = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Opens the item's target, as a home page banner (position 1). */
    public void dealWithDispatch(Context context) {
        // Passes an empty title, because this item carries no title field of its own.
        GoUtils.JumpDispatch(context, type, sysobjKey, "", 1);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSysobjKey() {
        return sysobjKey;
    }

    public void setSysobjKey(String sysobjKey) {
        this.sysobjKey = sysobjKey;
    }

    /**
     * A null array yields a new empty list. Each slot gets a fresh instance, in order, and a null
     * slot keeps default values because fillThis returns on null.
     */
    public static List<HomeSubInfo> fillList(JSONArray a) {
        if (null == a) return new ArrayList<>();
        List<HomeSubInfo> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            HomeSubInfo homeSubInfo = new HomeSubInfo();
            homeSubInfo.fillThis(a.getJSONObject(i));
            list.add(homeSubInfo);
        }
        return list;
    }

    /**
     * Absent keys keep their current values. type uses the two-argument json2Int, whereas
     * HomeDataInfo passes 0 as a third argument.
     */
    @Override
    public void fillThis(JSONObject o) {
        if (null == o) return;
        if (o.containsKey("id")) id = json2String(o, "id");
        if (o.containsKey("type")) type = json2Int(o, "type");
        if (o.containsKey("img_url")) imgUrl = json2String(o, "img_url");
        if (o.containsKey("sysobj_key")) sysobjKey = json2String(o, "sysobj_key");
        if (o.containsKey("is_close")) isClose = json2String(o, "is_close");
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    @Override
    public String toString() {
        return "HomeSubInfo{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", imgUrl='" + imgUrl + '\'' +
                ", sysobjKey='" + sysobjKey + '\'' +
                ", isClose='" + isClose + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these five values in exactly this order, and HomeDataInfo's
     * createTypedArrayList depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.imgUrl);
        dest.writeString(this.sysobjKey);
        dest.writeString(this.isClose);
    }

    protected HomeSubInfo(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.imgUrl = in.readString();
        this.sysobjKey = in.readString();
        this.isClose = in.readString();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public static final Creator<HomeSubInfo> CREATOR = new Creator<HomeSubInfo>() {
        @Override
        public HomeSubInfo createFromParcel(Parcel source) {
            return new HomeSubInfo(source);
        }

        @Override
        public HomeSubInfo[] newArray(int size) {
            return new HomeSubInfo[size];
        }
    };
}
