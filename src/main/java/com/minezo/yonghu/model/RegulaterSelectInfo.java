/*
 * Holds one selectable option (an id, a title, and two icon addresses for the unselected and
 * selected look) plus a selection flag that exists only on the client. Server JSON becomes
 * instances through fillList, which calls fillThis for each array element. The flag is never read
 * from JSON, so it starts false and changes only through setSelect or the three-argument
 * constructor. Instances are passed on as a Parcel, whose field order is fixed jointly by
 * writeToParcel and the Parcel constructor.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class RegulaterSelectInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String title = "";
    private String init_icon = "";
    private String checked_icon = "";
    private boolean isSelect = false;//是否选择

    public RegulaterSelectInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the flag comes back true for
     * any non-zero byte.
     */
    protected RegulaterSelectInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        init_icon = in.readString();
        checked_icon = in.readString();
        isSelect = in.readByte() != 0;
    }

    /**
     * Built by hand rather than from JSON, so both icon fields keep their empty-string defaults.
     */
    public RegulaterSelectInfo(String id,String title,boolean isSelect){
        this.id = id;
        this.title = title;
        this.isSelect = isSelect;
    }

    public static final Creator<RegulaterSelectInfo> CREATOR = new Creator<RegulaterSelectInfo>() {
        @Override
        public RegulaterSelectInfo createFromParcel(Parcel in) {
            return new RegulaterSelectInfo(in);
        }

        @Override
        public RegulaterSelectInfo[] newArray(int size) {
            return new RegulaterSelectInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // Each key is copied only when present, so missing keys keep the current values, and
        // isSelect is never touched here.
        if(jsonObject == null) return;
        if(jsonObject.containsKey("id")){
            id = json2String(jsonObject,"id");
        }
        if(jsonObject.containsKey("title")){
            title = json2String(jsonObject,"title");
        }
        if(jsonObject.containsKey("init_icon")){
            init_icon = json2String(jsonObject,"init_icon");
        }
        if(jsonObject.containsKey("checked_icon")){
            checked_icon = json2String(jsonObject,"checked_icon");
        }
    }

    /**
     * Always returns a new list and never null: a null or empty array gives an empty list, and an
     * array of three objects gives three entries in the same order. A null element still adds an
     * entry, left at its defaults, because fillThis returns early on null.
     */
    public static ArrayList<RegulaterSelectInfo> fillList(JSONArray jsonArray){
        ArrayList<RegulaterSelectInfo> regulaterSelectInfos = new ArrayList<>();
        if(jsonArray!=null&&jsonArray.size()>0){
            for(int i=0;i<jsonArray.size();i++){
                RegulaterSelectInfo regulaterSelectInfo = new RegulaterSelectInfo();
                regulaterSelectInfo.fillThis(jsonArray.getJSONObject(i));
                regulaterSelectInfos.add(regulaterSelectInfo);
            }
        }
        return regulaterSelectInfos;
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

    public String getInit_icon() {
        return init_icon;
    }

    public void setInit_icon(String init_icon) {
        this.init_icon = init_icon;
    }

    public String getChecked_icon() {
        return checked_icon;
    }

    public void setChecked_icon(String checked_icon) {
        this.checked_icon = checked_icon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "RegulaterSelectInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", init_icon='" + init_icon + '\'' +
                ", checked_icon='" + checked_icon + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(init_icon);
        dest.writeString(checked_icon);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
