/*
 * Holds the start-up ad settings parsed from JSON and passes them between components as a
 * Parcelable, nesting an ADPxInfo for the per-screen URLs. fillThis sets each scalar field from
 * its key and hands px_info to the nested object's own fillThis. isValid reports only the show
 * flag, so an ad with show off counts as invalid whatever its URLs hold.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * The greeting/ad shown at start (Core.getVideoList). Keys: is_show, show_type (0 image, 1 gif,
 * 2 video), duration (seconds), target_type (1-3 open target_obj as a web page), target_obj,
 * normal_show_url, px_info (one URL per screen size, see ADPxInfo). The public fields are also its
 * fastjson bean form (the local copy).
 */
public class NewYearAdInfo extends BaseModel implements Parcelable {

    public boolean show = false;
    public int showType = 0;
    public int duration = 0;
    public int targetType = 0;
    public String targetObj = "";
    public String normalShowUrl = "";
    /**
     * Created up front so fillThis can fill it in place. The parcel constructor replaces it with
     * whatever readParcelable returns.
     */
    public ADPxInfo pxInfo = new ADPxInfo();

    public NewYearAdInfo() {
    }

    public NewYearAdInfo(JSONObject json) {
        fillThis(json);
    }

    protected NewYearAdInfo(Parcel in) {
        show = in.readByte() != 0;
        showType = in.readInt();
        duration = in.readInt();
        targetType = in.readInt();
        targetObj = in.readString();
        normalShowUrl = in.readString();
        // Read with ADPxInfo's class loader. This read must stay last, matching the
        // writeParcelable call at the end of writeToParcel.
        pxInfo = in.readParcelable(ADPxInfo.class.getClassLoader());
    }

    public static final Creator<NewYearAdInfo> CREATOR = new Creator<NewYearAdInfo>() {
        @Override
        public NewYearAdInfo createFromParcel(Parcel in) {
            return new NewYearAdInfo(in);
        }

        @Override
        public NewYearAdInfo[] newArray(int size) {
            return new NewYearAdInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("is_show")) show = json2Int_Boolean(json, "is_show");
        if (json.containsKey("show_type")) showType = json2Int(json, "show_type");
        if (json.containsKey("duration")) duration = json2Int(json, "duration");
        if (json.containsKey("target_type")) targetType = json2Int(json, "target_type");
        if (json.containsKey("target_obj")) targetObj = json2String(json, "target_obj");
        if (json.containsKey("normal_show_url")) normalShowUrl = json2String(json, "normal_show_url");
        // The existing pxInfo is filled in place rather than replaced by a new object.
        if (json.containsKey("px_info")) pxInfo.fillThis(json.getJSONObject("px_info"));
    }

    @Override
    public boolean isValid() {
        // Validity is the show flag alone. For example, show true with empty URLs still counts as
        // valid.
        return show;
    }

    public boolean isShow() {
        return show;
    }

    public int getShowType() {
        return showType;
    }

    public int getDuration() {
        return duration;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetObj() {
        return targetObj;
    }

    public String getNormalShowUrl() {
        return normalShowUrl;
    }

    public ADPxInfo getPxInfo() {
        return pxInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeInt(showType);
        dest.writeInt(duration);
        dest.writeInt(targetType);
        dest.writeString(targetObj);
        dest.writeString(normalShowUrl);
        // The nested object is written with the same flags the outer write received.
        dest.writeParcelable(pxInfo, flags);
    }
}
