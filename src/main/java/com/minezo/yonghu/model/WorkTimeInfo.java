/*
 * Models one entry in a list of time slots. The entry is either a bookable slot filled from server
 * JSON or, through the int constructor, a header or blank row placed between slots. As a
 * MultiItemEntity of the BaseRecyclerViewAdapterHelper library it reports its itemType, so a
 * multi-type adapter can pick the layout for each row. Each slot carries its sub-parts as
 * WorkTimePartInfo objects, and the whole entry is passed between components as a Parcel.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeInfo extends BaseModel implements Parcelable, MultiItemEntity {

    private String id = "";
    private String time = "";
    private String type = "";

    @Override
    public boolean isValid() {
        return false;
    }

    private boolean isNight = false;
    private boolean isSel = false;

    private List<WorkTimePartInfo> timePartList = new ArrayList<>();

    /**
     * Used for slots parsed from JSON; itemType stays 0.
     */
    public WorkTimeInfo() {
    }

    // Why the slot cannot be booked, the night fee, and the kind of list entry: 0 a time slot,
    // 1-3 the morning / afternoon / night headers (or blank cells) put between the slots.
    private String reason = "";
    private float lateMoney = 0f;
    private int itemType = 0;

    /**
     * Builds a row that carries no slot data, only the given item type; all text fields stay
     * empty.
     */
    public WorkTimeInfo(int itemType) {
        this.itemType = itemType;
    }


    protected WorkTimeInfo(Parcel in) {
        id = in.readString();
        time = in.readString();
        type = in.readString();
        isNight = in.readByte() != 0;
        isSel = in.readByte() != 0;
        // The part list is read with readList into a fresh ArrayList, the counterpart of writeList
        // in writeToParcel. WorkTimePartInfo's class loader is used to rebuild its elements.
        in.readList(this.timePartList = new ArrayList<WorkTimePartInfo>(), WorkTimePartInfo.class.getClassLoader());
        reason = in.readString();
        lateMoney = in.readFloat();
        itemType = in.readInt();
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("id")) {
            id = json2String(json, "id");
        }
        // The server's "title" key holds the slot's displayed time, so it lands in the time field.
        if (json.containsKey("title")) {
            time = json2String(json, "title");
        }
        if (json.containsKey("type")) {
            type = json2String(json, "type");
        }
        if (json.containsKey("is_late")) {
            isNight = json2Int_Boolean(json, "is_late", 1);
        }

        if (json.containsKey("tmlist_detail")) {
            // Replaces the whole part list with what WorkTimePartInfo.fillList builds from the
            // array.
            timePartList = WorkTimePartInfo.fillList(json.getJSONArray("tmlist_detail"));
        }
        if (json.containsKey("reason")) {
            reason = json2String(json, "reason");
        }
        if (json.containsKey("late_money")) {
            lateMoney = json2Float(json, "late_money");
        }

    }

    /**
     * True only when type is exactly "available". A slot that was never filled keeps type "" and
     * so cannot be ordered.
     */
    public boolean isCanOrder() {
        return getType().equals("available");
    }

    public List<WorkTimePartInfo> getTimePartList() {
        return timePartList;
    }

    public void setTimePartList(List<WorkTimePartInfo> timePartList) {
        this.timePartList = timePartList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isNight() {
        return isNight;
    }

    public void setNight(boolean night) {
        isNight = night;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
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

    @Override
    public String toString() {
        // Leaves out reason, lateMoney and itemType.
        return "WorkTimeInfo{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", isNight=" + isNight +
                ", isSel=" + isSel +
                ", timePartList=" + timePartList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor field by field. itemType goes last so
        // header rows keep their kind after a round trip.
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(type);
        dest.writeByte((byte) (isNight ? 1 : 0));
        dest.writeByte((byte) (isSel ? 1 : 0));
        dest.writeList(timePartList);
        dest.writeString(reason);
        dest.writeFloat(lateMoney);
        dest.writeInt(itemType);
    }

    public String getReason() {
        return reason;
    }

    public float getLateMoney() {
        return lateMoney;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the same value as getItemType; for header or blank rows it tells which of them the
     * row is.
     */
    public int getBlankIndex() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkTimeInfo> CREATOR = new Creator<WorkTimeInfo>() {
        @Override
        public WorkTimeInfo createFromParcel(Parcel in) {
            return new WorkTimeInfo(in);
        }

        @Override
        public WorkTimeInfo[] newArray(int size) {
            return new WorkTimeInfo[size];
        }
    };
}
