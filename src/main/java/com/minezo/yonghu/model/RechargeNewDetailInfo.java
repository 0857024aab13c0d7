/*
 * Wraps a recharge details response: a cash balance, membership and level fields, a list of VIP
 * levels and a list of recharge options. fillThis copies each key that is present and hands the
 * two arrays to DataInfo.fillRechargeDetailLevel and RechargeItemInfo.fillList, which build the
 * nested objects. Parcelable support writes both lists as typed lists, so each RechargeItemInfo is
 * parceled through its own writeToParcel and CREATOR.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: RechargeNewDetailInfo
 * 描    述: 新版充值明细
 */

public class RechargeNewDetailInfo extends BaseModel implements android.os.Parcelable{

    private String cash; //现金余额
    private String isOnDoor; //是否会员【0：不是，1：是】
    private String levelId; //等级id的集合
    private String levelName; //等级名称
    private String levelDesc; //升级说明
    private List<DataInfo> levelList;//专属vip等级
    private List<RechargeItemInfo> list; //充值明细

    /**
     * Starts every field at an empty string or empty list, so fillThis only has to overwrite what
     * the JSON supplies.
     */
    public RechargeNewDetailInfo() {
        this.cash = "";
        this.isOnDoor = "";
        this.levelId = "";
        this.levelName = "";
        this.levelDesc = "";
        this.levelList = new ArrayList<>();
        this.list = new ArrayList<>();
    }

    /**
     * Reads in the same order writeToParcel writes. The two lists must stay last and in this
     * order, or DataInfo data would be read as recharge items.
     */
    protected RechargeNewDetailInfo(Parcel in) {
        cash = in.readString();
        isOnDoor = in.readString();
        levelId = in.readString();
        levelName = in.readString();
        levelDesc = in.readString();
        levelList = in.createTypedArrayList(DataInfo.CREATOR);
        list = in.createTypedArrayList(RechargeItemInfo.CREATOR);
    }

    public static final Creator<RechargeNewDetailInfo> CREATOR = new Creator<RechargeNewDetailInfo>() {
        @Override
        public RechargeNewDetailInfo createFromParcel(Parcel in) {
            return new RechargeNewDetailInfo(in);
        }

        @Override
        public RechargeNewDetailInfo[] newArray(int size) {
            return new RechargeNewDetailInfo[size];
        }
    };

    /**
     * Does not apply the empty defaults of the no-arg constructor, so a null raw, or any key
     * missing from it, leaves the matching field null.
     */
    public RechargeNewDetailInfo(JSONObject raw) {
        fillThis(raw);
    }

    /**
     * A null or empty array yields an empty list. Each element gets a fresh instance from the
     * no-arg constructor, so keys it lacks fall back to empty values rather than null.
     */
    public static ArrayList<RechargeNewDetailInfo> fillList(JSONArray array){
        ArrayList<RechargeNewDetailInfo> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                RechargeNewDetailInfo data = new RechargeNewDetailInfo();
                data.fillThis(array.getJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject raw){
        if (raw == null) {
            return;
        }
        if (raw.containsKey("cash")) {
            this.cash = json2String(raw, "cash");
        }
        if (raw.containsKey("is_ondoor")) {
            this.isOnDoor = json2String(raw, "is_ondoor");
        }
        if (raw.containsKey("level_id")) {
            this.levelId = json2String(raw, "level_id");
        }
        if (raw.containsKey("level_name")) {
            this.levelName = json2String(raw, "level_name");
        }
        if (raw.containsKey("level_desc")) {
            this.levelDesc = json2String(raw, "level_desc");
        }
        if (raw.containsKey("level_list")) {
            this.levelList = DataInfo.fillRechargeDetailLevel(raw.getJSONArray("level_list"));
        }
        if (raw.containsKey("list")) {
            this.list = RechargeItemInfo.fillList(raw.getJSONArray("list"));
        }
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getIsOnDoor() {
        return isOnDoor;
    }

    public void setIsOnDoor(String isOnDoor) {
        this.isOnDoor = isOnDoor;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public List<DataInfo> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<DataInfo> levelList) {
        this.levelList = levelList;
    }

    public List<RechargeItemInfo> getList() {
        return list;
    }

    public void setList(List<RechargeItemInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RechargeNewDetailInfo{" +
                "cash=" + cash +
                ", isOnDoor=" + isOnDoor +
                ", levelId=" + levelId +
                ", levelName=" + levelName +
                ", levelDesc=" + levelDesc +
                ", levelList=" + levelList +
                ", list=" + list +
                '}';
    }

    /**
     * Returns false for any content.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout read back by the Parcel constructor: five strings, then the level list, then the
        // recharge item list.
        dest.writeString(cash);
        dest.writeString(isOnDoor);
        dest.writeString(levelId);
        dest.writeString(levelName);
        dest.writeString(levelDesc);
        dest.writeTypedList(levelList);
        dest.writeTypedList(list);
    }
}
