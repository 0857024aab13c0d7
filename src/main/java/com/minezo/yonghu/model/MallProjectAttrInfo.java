/*
 * Holds one option group of a mall product, a title plus its list of detail options, built from
 * fastjson data and passed between Android components as a Parcelable. fillList turns a JSON array
 * into groups by calling fillThis on each element. fillThis hands the nested option array to
 * MallProjectAttDetailInfo.fillList. The selection flag is not read from JSON; it changes through
 * setSelect or is restored from a parcel.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商品属性
 */
public class MallProjectAttrInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String title = "";
    private boolean isSelect = false; // 是否选中

    /**
     * Starts as an empty list, so getList returns a list even when the JSON has no "list" key;
     * fillThis replaces it as a whole rather than appending.
     */
    private List<MallProjectAttDetailInfo> list = new ArrayList<MallProjectAttDetailInfo>();

//    "title": 选项组名称
//    "list": 选项数组

    public static List<MallProjectAttrInfo> fillList(JSONArray array) {
        // Returns an empty list, not null, when the array is null or empty; groups keep the
        // array's order, e.g. two JSON objects give groups at indexes 0 and 1.
        List<MallProjectAttrInfo> list = new ArrayList<MallProjectAttrInfo>();
        if (array != null && array.size() != 0) {
            for (int i = 0; i < array.size(); i++) {
                MallProjectAttrInfo mallProjectAttrInfo = new MallProjectAttrInfo();
                mallProjectAttrInfo.fillThis(array.getJSONObject(i));
                list.add(mallProjectAttrInfo);
            }
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }

        // A missing key leaves the current value, so a fresh instance keeps its empty-string
        // title.
        if (object.containsKey("title")) {
            this.title = json2String(object, "title");
        }
        if (object.containsKey("list")) {
            this.list = MallProjectAttDetailInfo.fillList(object.getJSONArray("list"));
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public MallProjectAttrInfo() {
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        // Maps a null id, which setId(null) or a parcel can produce, to an empty string; getTitle
        // has no such guard.
        return id == null ? "" : id;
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

    public List<MallProjectAttDetailInfo> getList() {
        return list;
    }

    public void setList(List<MallProjectAttDetailInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MallProjectAttrInfo{" +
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
        // Parcel reads values back by position, so this write order must match the Parcel
        // constructor; isSelect goes as one byte, 1 for true and 0 for false.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.list);
    }

    protected MallProjectAttrInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.isSelect = in.readByte() != 0;
        // Rebuilds the options with the detail type's CREATOR, the counterpart of writeTypedList
        // above.
        this.list = in.createTypedArrayList(MallProjectAttDetailInfo.CREATOR);
    }

    public static final Creator<MallProjectAttrInfo> CREATOR = new Creator<MallProjectAttrInfo>() {
        @Override
        public MallProjectAttrInfo createFromParcel(Parcel source) {
            return new MallProjectAttrInfo(source);
        }

        @Override
        public MallProjectAttrInfo[] newArray(int size) {
            return new MallProjectAttrInfo[size];
        }
    };
}
