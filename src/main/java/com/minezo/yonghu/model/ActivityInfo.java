/*
 * Describes one activity entry with an id, title, integer type, target and image URLs, description
 * and a share flag, filled from a JSON object by fillThis and passed between components as a
 * Parcelable. JSON keys differ from field names: "content" fills targetUrl, "url" fills imageUrl
 * and "des" fills desc. The Parcel constructor and writeToParcel must read and write the seven
 * fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class ActivityInfo implements Parcelable {
    /**
     * Values the type field can hold; ACTIVITY_PROJECT is also what a present but empty "type" key
     * produces in fillThis.
     */
    public static final int ACTIVITY_PROJECT = 1;//项目
    public static final int ACTIVITY_COMPANY = 2;//公司
    public static final int ACTIVITY_WEB = 3;//网页

    public static final int ACTIVITY_DIAN = 4;//点


    private String activityId = "";
    private String title = "";
    /**
     * Starts at 0, which matches none of the constants, until fillThis or setType assigns it.
     */
    private int type = 0;
    private String targetUrl = "";
    private String imageUrl = "";

    private String desc = "";
    private boolean isShare = false;

    public ActivityInfo() {
    }

    protected ActivityInfo(Parcel in) {
        activityId = in.readString();
        title = in.readString();
        type = in.readInt();
        targetUrl = in.readString();
        imageUrl = in.readString();
        desc = in.readString();
        // The flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        isShare = in.readByte() != 0;
    }

    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    /**
     * Only present keys overwrite a field; a present key whose value is null or empty becomes ""
     * (or the default for the type and share flag), while a missing key keeps the earlier value.
     */
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }

        if (json.containsKey("id")) {
            activityId = TextUtils.isEmpty(json.getString("id")) ? "" : json.getString("id");
        }

        if (json.containsKey("title")) {
            title = TextUtils.isEmpty(json.getString("title")) ? "" : json.getString("title");
        }

        if (json.containsKey("type")) {
            // A non-empty value must parse as an integer; "3" gives ACTIVITY_WEB, while a
            // non-numeric value throws NumberFormatException out of fillThis.
            type = TextUtils.isEmpty(json.getString("type")) ? ACTIVITY_PROJECT : Integer.valueOf(json.getString("type"));
        }

        if (json.containsKey("content")) {
            targetUrl = TextUtils.isEmpty(json.getString("content")) ? "" : json.getString("content");
        }

        if (json.containsKey("url")) {
            imageUrl = TextUtils.isEmpty(json.getString("url")) ? "" : json.getString("url");
        }

        if (json.containsKey("des")) {
            desc = TextUtils.isEmpty(json.getString("des")) ? "" : json.getString("des");
        }

        if (json.containsKey("is_share")) {
            // Only the value 1 yields true; "0" or "2" give false, empty gives false, and a
            // non-numeric value throws NumberFormatException.
            isShare = TextUtils.isEmpty(json.getString("is_share")) ? false : Integer.parseInt(json.getString("is_share")) == 1;
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activityId='" + activityId + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", targetUrl='" + targetUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", isShare=" + isShare +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(targetUrl);
        dest.writeString(imageUrl);
        dest.writeString(desc);
        dest.writeByte((byte) (isShare ? 1 : 0));
    }
}
