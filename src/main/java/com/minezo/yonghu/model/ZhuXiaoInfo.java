/*
 * Groups a title with a list of DataInfo entries. It is built from server JSON in which each
 * object has "title" and "list", and it passes between components as a Parcel.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhuXiaoInfo extends BaseModel implements Parcelable {

    String title = "";
    List<DataInfo> list = new ArrayList<>();

    public ZhuXiaoInfo() {
    }

    /**
     * Reads the title and then the list, the same order in which writeToParcel writes them.
     */
    protected ZhuXiaoInfo(Parcel in) {
        title = in.readString();
        list = in.createTypedArrayList(DataInfo.CREATOR);
    }

    public ZhuXiaoInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * Builds one ZhuXiaoInfo per array element, in order. A null or empty array gives an empty
     * list, never null.
     */
    public static List<ZhuXiaoInfo> fillList(JSONArray jsonArray) {
        List<ZhuXiaoInfo> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(new ZhuXiaoInfo(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }

        if (json.containsKey("list")) {
            // The entry list is replaced by what DataInfo.fillZhuxiaoList builds, not appended to.
            list = DataInfo.fillZhuxiaoList(json.getJSONArray("list"));
        }
        if (json.containsKey("title")) {
            title = json2String(json, "title");
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataInfo> getList() {
        return list;
    }

    public void setList(List<DataInfo> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZhuXiaoInfo> CREATOR = new Creator<ZhuXiaoInfo>() {
        @Override
        public ZhuXiaoInfo createFromParcel(Parcel in) {
            return new ZhuXiaoInfo(in);
        }

        @Override
        public ZhuXiaoInfo[] newArray(int size) {
            return new ZhuXiaoInfo[size];
        }
    };
}
