/*
 * Describes a badge image parsed from JSON, through either the JSON constructor or fillThis, and
 * passes it between components as a Parcelable. fillMasseurLabelList maps each array element to
 * one icon through the JSON constructor. Width and height remain strings exactly as json2String
 * returns them, so any numeric use needs its own parsing.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A small badge image with its size in pixels, as text (keys small, width, height). Also parsed as
 * a fastjson bean.
 */
public class IconInfo extends BaseModel implements Parcelable {

    private String small = "";
    private String width = "";
    private String height = "";

    public IconInfo() {
    }

    /**
     * Delegates to fillThis, so a null object yields an icon with all fields empty.
     */
    public IconInfo(JSONObject json) {
        fillThis(json);
    }

    protected IconInfo(Parcel in) {
        small = in.readString();
        width = in.readString();
        height = in.readString();
    }

    public static final Creator<IconInfo> CREATOR = new Creator<IconInfo>() {
        @Override
        public IconInfo createFromParcel(Parcel in) {
            return new IconInfo(in);
        }

        @Override
        public IconInfo[] newArray(int size) {
            return new IconInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("small")) small = json2String(json, "small");
        if (json.containsKey("width")) width = json2String(json, "width");
        if (json.containsKey("height")) height = json2String(json, "height");
    }

    @Override
    public boolean isValid() {
        // Validity depends only on the image URL; width and height may be empty.
        return small != null && small.length() > 0;
    }

    public static ArrayList<IconInfo> fillMasseurLabelList(JSONArray array) {
        ArrayList<IconInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            // Invalid icons are kept, so the list has one entry per array element.
            list.add(new IconInfo(array.getJSONObject(i)));
        }
        return list;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in IconInfo(Parcel).
        dest.writeString(small);
        dest.writeString(width);
        dest.writeString(height);
    }
}
