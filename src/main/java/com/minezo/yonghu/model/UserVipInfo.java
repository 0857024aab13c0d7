/*
 * Holds a user's membership record: identity status, level name and icon, several expiry and
 * day-count strings, a savings figure and a list of perks. It is built from fastjson through
 * fillThis, in bulk through fillList, or from a Parcel. It is written back with writeToParcel in
 * the same field order the Parcel constructor reads. isValid makes a record count only when its id
 * is non-empty. Most getters turn a null field into empty text, so callers can use them without
 * null checks.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserVipInfo extends BaseModel implements Parcelable {
    private String id = "";
    private String identityStatus = "";
    private String levelIcon = "";
    private String levelName = "";
    private String collectExpiredDate = "";
    private String expiredDate = "";
    private String accompanyDays = "";
    private String saveDiscounts = "";
    private String collect_days = "";
    private String expired_time = "";
    /**
     * Perks are parsed by DataInfo.fillUserVipPerksList rather than a generic list parser, and are
     * parceled with DataInfo.CREATOR.
     */
    private List<DataInfo> perksList = new ArrayList<>();

    public UserVipInfo() {
    }

    /**
     * Reads ten strings and then the perk list, in the order writeToParcel writes them; reordering
     * either side shifts every later field. A null written by a setter comes back as null, and the
     * null-guarded getters then hide it.
     */
    protected UserVipInfo(Parcel in) {
        id = in.readString();
        identityStatus = in.readString();
        levelIcon = in.readString();
        levelName = in.readString();
        collectExpiredDate = in.readString();
        expiredDate = in.readString();
        accompanyDays = in.readString();
        saveDiscounts = in.readString();
        collect_days = in.readString();
        expired_time = in.readString();
        perksList = in.createTypedArrayList(DataInfo.CREATOR);
    }

    public static final Creator<UserVipInfo> CREATOR = new Creator<UserVipInfo>() {
        @Override
        public UserVipInfo createFromParcel(Parcel in) {
            return new UserVipInfo(in);
        }

        @Override
        public UserVipInfo[] newArray(int size) {
            return new UserVipInfo[size];
        }
    };

    public UserVipInfo(JSONObject jo) {
        fillThis(jo);
    }

    /**
     * A record is valid only when its id is non-empty. Because getId turns null into "", a null id
     * also fails. For example, an object parsed from {"level_name":"x"} is not valid.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getId());
    }

    /**
     * Always returns a fresh list, and both branches return the same object. It is empty when the
     * array is null or has no elements; otherwise it holds one entry per element, in order.
     */
    public static List<UserVipInfo> fillList(JSONArray ja) {
        List<UserVipInfo> list = new ArrayList<>();
        if (ja != null && ja.size() > 0) {
            for (int i = 0; i < ja.size(); i++) {
                list.add(new UserVipInfo(ja.getJSONObject(i)));
            }
        } else {
            return list;
        }

        return list;
    }

    @Override
    public void fillThis(JSONObject jo) {
        if (jo == null)
            return;

        if (jo.containsKey("id")) {
            id = json2String(jo, "id");
        }
        if (jo.containsKey("identity_status")) {
            identityStatus = json2String(jo, "identity_status");
        }
        if (jo.containsKey("level_icon")) {
            levelIcon = json2String(jo, "level_icon");
        }
        if (jo.containsKey("level_name")) {
            levelName = json2String(jo, "level_name");
        }
        if (jo.containsKey("collect_expired_date")) {
            collectExpiredDate = json2String(jo, "collect_expired_date");
        }
        if (jo.containsKey("expired_date")) {
            expiredDate = json2String(jo, "expired_date");
        }
        if (jo.containsKey("accompany_days")) {
            accompanyDays = json2String(jo, "accompany_days");
        }
        if (jo.containsKey("save_discounts")) {
            saveDiscounts = json2String(jo, "save_discounts");
        }
        if (jo.containsKey("collect_days")) {
            collect_days = json2String(jo, "collect_days");
        }
        if (jo.containsKey("expired_time")) {
            expired_time = json2String(jo, "expired_time");
        }

        // Replaces the whole perk list whenever the key exists, even if the new array is empty.
        if (jo.containsKey("perks_list")) {
            perksList = DataInfo.fillUserVipPerksList(jo.getJSONArray("perks_list"));
        }
    }

    /**
     * The null guard matters because setId or a Parcel read can store null, and isValid depends on
     * getId.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentityStatus() {
        return identityStatus == null ? "" : identityStatus;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getLevelIcon() {
        return levelIcon == null ? "" : levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelName() {
        return levelName == null ? "" : levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCollectExpiredDate() {
        return collectExpiredDate == null ? "" : collectExpiredDate;
    }

    public void setCollectExpiredDate(String collectExpiredDate) {
        this.collectExpiredDate = collectExpiredDate;
    }

    public String getExpiredDate() {
        return expiredDate == null ? "" : expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getAccompanyDays() {
        return accompanyDays == null ? "" : accompanyDays;
    }

    public void setAccompanyDays(String accompanyDays) {
        this.accompanyDays = accompanyDays;
    }

    public String getSaveDiscounts() {
        return saveDiscounts == null ? "" : saveDiscounts;
    }

    public void setSaveDiscounts(String saveDiscounts) {
        this.saveDiscounts = saveDiscounts;
    }

    /**
     * This getter and getExpired_time, unlike the others, return the raw value, null included.
     */
    public String getCollect_days() {
        return collect_days;
    }

    public void setCollect_days(String collect_days) {
        this.collect_days = collect_days;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public List<DataInfo> getPerksList() {
        return perksList;
    }

    public void setPerksList(List<DataInfo> perksList) {
        this.perksList = perksList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(identityStatus);
        dest.writeString(levelIcon);
        dest.writeString(levelName);
        dest.writeString(collectExpiredDate);
        dest.writeString(expiredDate);
        dest.writeString(accompanyDays);
        dest.writeString(saveDiscounts);
        dest.writeString(collect_days);
        dest.writeString(expired_time);
        // Must stay last to match createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(perksList);
    }
}
