/*
 * Models a tree of named areas for a picker: each node has an id, a title taken from the JSON key
 * "name", and a child list of the same type. fillThis recurses through fillAreaList for the "list"
 * key, so one call on the root builds the whole tree. The parcel code writes and reads children
 * with the same CREATOR, which gives back the same nesting.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class AreaInfo extends BaseModel implements Parcelable, IPickerViewData {

    private String id = "";
    private String title = "";
    /**
     * Starts empty so that a node without a "list" key reports no children instead of null.
     */
    private ArrayList<AreaInfo> list = new ArrayList<>();

    public AreaInfo() {}

    public AreaInfo(JSONObject obj){
        this.fillThis(obj);
    }

    protected AreaInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Rebuilds the children recursively through AreaInfo.CREATOR, matching writeTypedList in
        // writeToParcel; a leaf comes back with an empty list.
        list = in.createTypedArrayList(AreaInfo.CREATOR);
    }

    public static final Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
        @Override
        public AreaInfo createFromParcel(Parcel in) {
            return new AreaInfo(in);
        }

        @Override
        public AreaInfo[] newArray(int size) {
            return new AreaInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    public static ArrayList<AreaInfo> fillAreaList(JSONArray items){
        ArrayList<AreaInfo> list = new ArrayList<>();
        // Null or empty input yields an empty list, and this is also where the recursion stops at
        // leaf nodes.
        if (items==null || items.size()<=0) return list;
        for (int i=0; i<items.size(); i++){
            JSONObject obj = items.getJSONObject(i);
            AreaInfo item = new AreaInfo(obj);
            list.add(item);
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject obj) {
        if (obj==null) return;

        if (obj.containsKey("id")) this.id = this.json2String(obj, "id");
        // The JSON key is "name", not "title"; this title is also the text getPickerViewText hands
        // to the picker.
        if (obj.containsKey("name")) this.title = this.json2String(obj, "name");
        if (obj.containsKey("list")) this.list = fillAreaList(obj.getJSONArray("list"));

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

    public ArrayList<AreaInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AreaInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AreaInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public String getPickerViewText() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeTypedList(list);
    }
}
