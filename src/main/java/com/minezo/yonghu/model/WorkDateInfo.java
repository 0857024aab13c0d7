/*
 * Holds one day of a bookable schedule: its labels, a late-hours notice, a subscription flag and
 * the list of time slots for that day. Data comes in through fillThis from a server JSON object,
 * where each element of "tmlist" becomes a WorkTimeInfo filled by that class's own fillThis. The
 * object moves between Android components as a Parcel. Selection lives on two levels: isSelected
 * marks the day, while getSelectTimePosition scans the slots for the first one whose own flag is
 * set.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WorkDateInfo extends BaseModel implements Parcelable {
    private String title = "";
    private String date = "";
    private String shortDate = "";
    private String lateAlert = "";
    private String vipDesc = "";
    /**
     * Starts empty rather than null, so fillThis can append to it and callers can iterate it
     * before any data arrives.
     */
    private List<WorkTimeInfo> workTimeList = new ArrayList<>();
    /**
     * Not read from JSON; it changes only through setSelected or when restored from a parcel.
     */
    private boolean isSelected = false;
    private boolean isSubscribe = false;

    @Override
    public boolean isValid() {
        return false;
    }

    public WorkDateInfo() {
    }


    /**
     * Fields must be read in exactly the order writeToParcel writes them: four strings, the slot
     * list, the two flag bytes, then vipDesc last. Reordering either side shifts every later
     * value.
     */
    protected WorkDateInfo(Parcel in) {
        title = in.readString();
        date = in.readString();
        shortDate = in.readString();
        lateAlert = in.readString();
        workTimeList = in.createTypedArrayList(WorkTimeInfo.CREATOR);
        // Any non-zero byte counts as true, so the 1 written for true comes back as true.
        isSelected = in.readByte() != 0;
        isSubscribe = in.readByte() != 0;
        vipDesc = in.readString();

    }

    /**
     * A missing key leaves the current value in place, so a partial object only overwrites the
     * fields it carries. A null argument changes nothing.
     */
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }

        if (json.containsKey("title")) {
            title = json2String(json, "title");
        }
        if (json.containsKey("dt")) {
            date = json2String(json, "dt");
        }
        if (json.containsKey("is_subscribe")) {
            isSubscribe = json2Int_Boolean(json, "is_subscribe", 1);
        }
        if (json.containsKey("short_date")) {
            shortDate = json2String(json, "short_date");
        }
        if (json.containsKey("late_alert")) {
            lateAlert = json2String(json, "late_alert");
        }
        if (json.containsKey("title_desc")) {
            vipDesc = json2String(json, "title_desc");
        }
        // Slots are added to the existing list, not swapped in, so calling fillThis twice on one
        // object holds each slot twice.
        if (json.containsKey("tmlist")) {
            JSONArray sjsonArray = json.getJSONArray("tmlist");
            for (int i = 0; i < sjsonArray.size(); i++) {
                WorkTimeInfo workTimeInfo = new WorkTimeInfo();
                workTimeInfo.fillThis(sjsonArray.getJSONObject(i));
                workTimeList.add(workTimeInfo);
            }
        }


    }

    /** A day of a store's time table (older store flow); same keys as fillThis. */
    public void fillDian(JSONObject json) {
        fillThis(json);
    }

    /**
     * 获取默认选定的时间段
     */
    public int getSelectTimePosition() {
        // Returns the index of the first slot marked selected. For flags false, true, true it
        // returns 1; with no marked slot or an empty list it returns -1.
        for (int i = 0; i < workTimeList.size(); i++) {
            WorkTimeInfo workTimeInfo = workTimeList.get(i);
            if (workTimeInfo.isSel()) {
                return i;
            }
        }
        return -1;
    }

    public String getLateAlert() {
        return lateAlert;
    }

    public void setLateAlert(String lateAlert) {
        this.lateAlert = lateAlert;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<WorkTimeInfo> getWorkTimeList() {
        return workTimeList;
    }

    public void setWorkTimeList(List<WorkTimeInfo> workTimeList) {
        this.workTimeList = workTimeList;
    }

    public String getShortDate() {
        return shortDate;
    }

    public void setShortDate(String shortDate) {
        this.shortDate = shortDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "WorkDateInfo{" +
                "title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", shortDate='" + shortDate + '\'' +
                ", lateAlert='" + lateAlert + '\'' +
                ", vipDesc='" + vipDesc + '\'' +
                ", workTimeList=" + workTimeList +
                ", isSelected=" + isSelected +
                ", isSubscribe=" + isSubscribe +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(shortDate);
        dest.writeString(lateAlert);
        dest.writeTypedList(workTimeList);
        // Each boolean travels as a single byte, 1 or 0, matched by the != 0 test in the parcel
        // constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isSubscribe ? 1 : 0));
        dest.writeString(vipDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkDateInfo> CREATOR = new Creator<WorkDateInfo>() {
        @Override
        public WorkDateInfo createFromParcel(Parcel in) {
            return new WorkDateInfo(in);
        }

        @Override
        public WorkDateInfo[] newArray(int size) {
            return new WorkDateInfo[size];
        }
    };
}
