/*
 * Holds one project label or activity entry: an id, a type, a title, an activity description and a
 * collected flag. Instances are filled from a fastjson object and passed between Android
 * components as a Parcelable. fillList turns a JSON array into instances through the JSONObject
 * constructor, which hands off to fillThis. The Parcel constructor and writeToParcel carry the
 * same five fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 项目 标签 & 活动
 */
public class ProjectLabelInfo extends BaseModel implements Parcelable {

    /**
     * Fields default to empty strings, so a key missing from the JSON reads as "" rather than
     * null.
     */
    String id = "" ;
    String type = "" ;
    String title = "" ;
    /**
     * 活动说明
     */
    String activityDes = "";

    /**
     * 是否被收藏
     */
    boolean isCollect = false;

    public ProjectLabelInfo() {
    }

    /**
     * Delegates to fillThis, so a null object leaves every default in place.
     */
    public ProjectLabelInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every later value. The boolean travels as a byte, and any nonzero byte means
     * true.
     */
    protected ProjectLabelInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        activityDes = in.readString();
        isCollect = in.readByte() != 0;
    }

    public static final Creator<ProjectLabelInfo> CREATOR = new Creator<ProjectLabelInfo>() {
        @Override
        public ProjectLabelInfo createFromParcel(Parcel in) {
            return new ProjectLabelInfo(in);
        }

        @Override
        public ProjectLabelInfo[] newArray(int size) {
            return new ProjectLabelInfo[size];
        }
    };


    /**
     * Always returns a new list, which is empty for a null or empty array. Each element becomes
     * one instance in array order. If getJSONObject yields null for an element, that instance
     * keeps its defaults but is still added.
     */
    public static List<ProjectLabelInfo> fillList(JSONArray jsonArray) {
        List<ProjectLabelInfo>list = new ArrayList<>() ;
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(new ProjectLabelInfo(jsonArray.getJSONObject(i))) ;
            }
        }
        return list ;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // Each key is copied only when present, so absent keys keep the current value. Calling
        // this again on the same instance overwrites only the keys found in the new object.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("id")) {
            this.id = json2String(jsonObject, "id");
        }
        if (jsonObject.containsKey("type")) {
            this.type = json2String(jsonObject, "type");
        }
        if (jsonObject.containsKey("title")) {
            this.title = json2String(jsonObject, "title");
        }
        if (jsonObject.containsKey("activity_des")) {
            this.activityDes = json2String(jsonObject, "activity_des");
        }
        if (jsonObject.containsKey("is_collect")) {
            // The collected flag is converted by the base class helper, which is given 1 as its
            // third argument.
            this.isCollect = json2Int_Boolean(jsonObject, "is_collect",1);
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getActivityDes() {
        return activityDes;
    }

    public void setActivityDes(String activityDes) {
        this.activityDes = activityDes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public String toString() {
        return "ProjectLabelInfo{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", activityDes='" + activityDes + '\'' +
                ", isCollect=" + isCollect +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(activityDes);
        // Writes 1 or 0, which the Parcel constructor reads back with a != 0 test.
        dest.writeByte((byte) (isCollect ? 1 : 0));
    }
}
