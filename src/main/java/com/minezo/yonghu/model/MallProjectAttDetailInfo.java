/*
 * Holds one selectable attribute option with an id, a title, a local selection flag and a nested
 * list of spec details. JSON input fills only the id and title, through the constructor or
 * fillList. The selection flag and the nested list are set through setters or carried across a
 * Parcel, and the Parcel read and write orders must match.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MallProjectAttDetailInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String title = "";
    /**
     * Never set from JSON, since fillThis does not touch it; only setSelect or a Parcel changes
     * it.
     */
    private boolean isSelect = false;
    private List<MallProjectSpecDetailInfo> list = new ArrayList<>();

    public MallProjectAttDetailInfo() {
    }

    public MallProjectAttDetailInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * Reads the id, the title, the select byte and the nested list in the order writeToParcel
     * writes them.
     */
    protected MallProjectAttDetailInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        isSelect = in.readByte() != 0;
        list = in.createTypedArrayList(MallProjectSpecDetailInfo.CREATOR);
    }

    public static final Creator<MallProjectAttDetailInfo> CREATOR = new Creator<MallProjectAttDetailInfo>() {
        @Override
        public MallProjectAttDetailInfo createFromParcel(Parcel in) {
            return new MallProjectAttDetailInfo(in);
        }

        @Override
        public MallProjectAttDetailInfo[] newArray(int size) {
            return new MallProjectAttDetailInfo[size];
        }
    };

    /**
     * Builds one entry per array element, in order; null or empty input gives an empty list, never
     * null.
     */
    public static List<MallProjectAttDetailInfo> fillList(JSONArray array){
        List<MallProjectAttDetailInfo> infoList = new ArrayList<>();
        if (array == null || array.size() <= 0)return infoList;
        for (int i = 0;i < array.size();i++){
            MallProjectAttDetailInfo info = new MallProjectAttDetailInfo(array.getJSONObject(i));
            infoList.add(info);
        }
        return infoList;
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        // Unlike the other models, id and title are assigned without a containsKey check, so
        // whatever json2String yields for a missing key replaces the current value.
        id = json2String(json, "id");
        title = json2String(json, "title");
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<MallProjectSpecDetailInfo> getList() {
        return list;
    }

    public void setList(List<MallProjectSpecDetailInfo> list) {
        this.list = list;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String toString() {
        return "MallProjectAttDetailInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", isSelect=" + isSelect +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same four values in the same order as the Parcel constructor; the boolean is stored
        // as one byte.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeTypedList(list);
    }
}
