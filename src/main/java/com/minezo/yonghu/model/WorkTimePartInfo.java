package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a booking time slot: its state in key type ("available" when it can be booked).
 */
public class WorkTimePartInfo extends BaseModel implements Parcelable {

    private String type = "";

    public WorkTimePartInfo() {
    }

    protected WorkTimePartInfo(Parcel in) {
        type = in.readString();
    }

    public static final Creator<WorkTimePartInfo> CREATOR = new Creator<WorkTimePartInfo>() {
        @Override
        public WorkTimePartInfo createFromParcel(Parcel in) {
            return new WorkTimePartInfo(in);
        }

        @Override
        public WorkTimePartInfo[] newArray(int size) {
            return new WorkTimePartInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("type")) type = json2String(json, "type");
    }

    @Override
    public boolean isValid() {
        return type != null && type.length() > 0;
    }

    public static List<WorkTimePartInfo> fillList(JSONArray array) {
        List<WorkTimePartInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            WorkTimePartInfo info = new WorkTimePartInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }
}
