/*
 * Pairs a time string with a list of DynamicInfo entries and moves them through an Android Parcel.
 * Only time and dynamicArray are parcelled, in that order, so the isTop flag always comes back
 * false after recreation. fillThis has an empty body, so the fields change only through the
 * constructor or the setters.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DateDynamicInfo implements Parcelable {
    /**
     * Not written to the Parcel, so a recreated instance always starts at false.
     */
    private boolean isTop = false;		//当前分组动态list是否已显示到最顶端
    public String time = "";
    public List<DynamicInfo> dynamicArray = new ArrayList<>();

    public DateDynamicInfo(){}

    public DateDynamicInfo(Parcel in) {
        time = in.readString();
        // Reads the list that writeList wrote right after the time string. The class loader lets
        // the DynamicInfo elements be rebuilt.
        dynamicArray = in.readArrayList(DynamicInfo.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeList(dynamicArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DateDynamicInfo> CREATOR = new Creator<DateDynamicInfo>() {
        @Override
        public DateDynamicInfo[] newArray(int size) {
            return new DateDynamicInfo[size];
        }

        @Override
        public DateDynamicInfo createFromParcel(Parcel in) {
            return new DateDynamicInfo(in);
        }
    };

    /**
     * The body is empty, so calling this leaves every field unchanged.
     */
    public void fillThis(JSONObject obj){

    }

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public List<DynamicInfo> getDynamicArray() {
        return dynamicArray;
    }
    public void setDynamicArray(List<DynamicInfo> dynamicArray) {
        this.dynamicArray = dynamicArray;
    }

    @Override
    public String toString() {
        return "DateDynamicInfo [time=" + time + ", dynamicArray="
                + dynamicArray + "]";
    }
    public boolean isTop() {
        return isTop;
    }
    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

}
