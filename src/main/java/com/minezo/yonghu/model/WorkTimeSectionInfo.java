/*
 * Holds one bookable time slot for a list that mixes item layouts. It is filled from a fastjson
 * object, passed between Android components as a Parcelable, and exposed to the adapter through
 * getItemType. fillThis and fillDian copy the same keys into the fields, except that only fillThis
 * reads late_money. Keys missing from the JSON leave the current values untouched. isSel and
 * blankIndex come from no JSON key and are set in code; both survive parceling because
 * writeToParcel and the Parcel constructor carry all ten fields in the same fixed order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 预约时间
 */

public class WorkTimeSectionInfo extends BaseModel implements Parcelable,MultiItemEntity {

    /**
     * Every field starts at an empty string, false or 0, so an instance filled from JSON that
     * lacks a key keeps that default.
     */
    private String id = "";
    private String time = "";
    private String reason = "";
    private boolean isCanOrder = false;
    private String type = "";
    private String showtip = "";
    private float lateMoney = 0;
    private boolean isNight = false;
    /**
     * Selection state for the list; no JSON key sets it, only setSel.
     */
    private boolean isSel = false;
    /**
     * Returned by getItemType, so this value picks the item layout in the multi-type adapter.
     */
    private int blankIndex = 0;

    /**
     * Named values 0 to 3 that fit blankIndex; for example, TYPE_NIGHT gives item type 3.
     */
    public final static int TYPE_COMMON = 0;
    public final static int TYPE_MORNING = 1;
    public final static int TYPE_MIDDLE = 2;
    public final static int TYPE_NIGHT = 3;




    public WorkTimeSectionInfo() {

    }


    /**
     * Copies the same keys as fillThis except late_money, so lateMoney keeps whatever value it had
     * before the call; a null object changes nothing.
     */
    public void fillDian(JSONObject jo) {
        if (jo == null) return;
        if (jo.containsKey("id")) {
            this.id = json2String(jo, "id");
        }
        if (jo.containsKey("title")) {
            this.time = json2String(jo, "title");
        }
        if (jo.containsKey("reason")) {
            this.reason = json2String(jo, "reason");
        }
        if (jo.containsKey("isbusy")) {
            this.isCanOrder = json2Int_Boolean(jo, "isbusy", 0);
        }
        if (jo.containsKey("is_late")) {
            this.isNight = json2Int_Boolean(jo, "is_late", 1);
        }
        if (jo.containsKey("type")) {
            this.type = json2String(jo, "type");
        }
        if (jo.containsKey("showtip")) {
            this.showtip = json2String(jo, "showtip");
        }
    }



    /**
     * Each key is copied only when present, so on a reused instance absent keys keep values from
     * an earlier fill; title lands in time, isbusy in isCanOrder and is_late in isNight.
     */
    @Override
    public void fillThis(JSONObject jo) {
        if (jo == null) return;
        if (jo.containsKey("id")) {
            this.id = json2String(jo, "id");
        }
        if (jo.containsKey("title")) {
            this.time = json2String(jo, "title");
        }
        if (jo.containsKey("reason")) {
            this.reason = json2String(jo, "reason");
        }
        if (jo.containsKey("isbusy")) {
            this.isCanOrder = json2Int_Boolean(jo, "isbusy", 0);
        }
        if (jo.containsKey("is_late")) {
            this.isNight = json2Int_Boolean(jo, "is_late", 1);
        }
        if (jo.containsKey("type")) {
            this.type = json2String(jo, "type");
        }
        if (jo.containsKey("showtip")) {
            this.showtip = json2String(jo, "showtip");
        }
        if (jo.containsKey("late_money")) {
            this.lateMoney = json2Float(jo, "late_money", 0);
        }
    }

    public float getLateMoney() {
        return lateMoney;
    }

    public void setLateMoney(float lateMoney) {
        this.lateMoney = lateMoney;
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * shifts every later read and corrupts the rest of the object.
     */
    protected WorkTimeSectionInfo(Parcel in) {
        id = in.readString();
        time = in.readString();
        reason = in.readString();
        // Booleans travel as one byte each, 1 or 0, and any non-zero byte reads back as true.
        isCanOrder = in.readByte() != 0;
        type = in.readString();
        showtip = in.readString();
        lateMoney = in.readFloat();
        isNight = in.readByte() != 0;
        isSel = in.readByte() != 0;
        blankIndex = in.readInt();
    }

    public static final Creator<WorkTimeSectionInfo> CREATOR = new Creator<WorkTimeSectionInfo>() {
        @Override
        public WorkTimeSectionInfo createFromParcel(Parcel in) {
            return new WorkTimeSectionInfo(in);
        }

        @Override
        public WorkTimeSectionInfo[] newArray(int size) {
            return new WorkTimeSectionInfo[size];
        }
    };

    public int getBlankIndex() {
        return blankIndex;
    }

    public void setBlankIndex(int blankIndex) {
        this.blankIndex = blankIndex;
    }

    /**
     * Makes a placeholder item whose only set field is its item type; every other field keeps its
     * default.
     */
    public WorkTimeSectionInfo(int blankIndex){
        this.blankIndex = blankIndex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public boolean isCanOrder() {
        return isCanOrder;
    }

    public void setCanOrder(boolean canOrder) {
        isCanOrder = canOrder;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getShowtip() {
        return showtip;
    }

    public void setShowtip(String showtip) {
        this.showtip = showtip;
    }

    @Override
    public String toString() {
        return "WorkTimeInfo{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", reason='" + reason + '\'' +
                ", isCanOrder=" + isCanOrder +
                ", type='" + type + '\'' +
                ", showtip='" + showtip + '\'' +
                ", lateMoney=" + lateMoney +
                ", isNight=" + isNight +
                ", isSel=" + isSel +
                ", blankIndex=" + blankIndex +
                '}';
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * The adapter view type equals blankIndex; for example, an instance built with new
     * WorkTimeSectionInfo(3) reports type 3.
     */
    @Override
    public int getItemType() {
        return blankIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the parcel format, ending with isSel as a byte and blankIndex as an
     * int; the Parcel constructor must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(reason);
        dest.writeByte((byte) (isCanOrder ? 1 : 0));
        dest.writeString(type);
        dest.writeString(showtip);
        dest.writeFloat(lateMoney);
        dest.writeByte((byte) (isNight ? 1 : 0));
        dest.writeByte((byte) (isSel ? 1 : 0));
        dest.writeInt(blankIndex);
    }
}
