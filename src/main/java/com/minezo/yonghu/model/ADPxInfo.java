/*
 * Holds one image URL per screen size, filled from JSON keys such as "1080x1920", and picks the
 * one matching the device's width in pixels. When that slot is empty it falls back to a URL the
 * caller gives. Instances move between components as a Parcelable, so the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.minezo.yonghu.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.LogUtils;

public class ADPxInfo extends BaseModel implements Parcelable{
    /**
     * Each slot defaults to "", so an absent JSON key leaves getValPx seeing an empty slot and
     * using its fallback.
     */
    String url320x480 = "";
    String url480x800 = "";
    String url720x1280 = "";
    String url1080x1920 = "";

    public ADPxInfo() {
    }

    /**
     * Only keys present in json overwrite a slot; a null object or a missing key leaves the
     * earlier value, initially "", in place.
     */
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }

        if (json.containsKey("320x480")) {
            url320x480 = json2String(json, "320x480");
        }

        if (json.containsKey("480x800")) {
            url480x800 = json2String(json, "480x800");
        }

        if (json.containsKey("720x1280")) {
            url720x1280 = json2String(json, "720x1280");
        }

        if (json.containsKey("1080x1920")) {
            url1080x1920 = json2String(json, "1080x1920");
        }
    }

    /**
     * Chooses by widthPixels alone, in the bands [0,480), [480,720), [720,1080) and 1080 up; for
     * example a width of 1080 returns the 1080x1920 URL and 719 returns the 480x800 one. When the
     * chosen slot is empty, url is returned instead, so a device 720 wide with no 720x1280 entry
     * gets url. context must not be null.
     */
    public String getValPx(Context context, String url){
        // This starting value is always replaced, since the four bands below cover every possible
        // width.
        String result = url480x800;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        LogUtils.e("DisplayMetrics  width  " + width +  "   height " + height);

        if (width < 480) {
            result = url320x480;
            LogUtils.e("p320 " + url320x480);
        } else if (width >= 480 && width < 720) {
            result = url480x800;
            LogUtils.e("p480 " + url480x800);
        } else if (width >= 720 && width < 1080) {
            result = url720x1280;
            LogUtils.e("p720 " + url720x1280);
        } else if (width >= 1080) {
            result = url1080x1920;
            LogUtils.e("p1080 " + url1080x1920);
        }

        if (TextUtils.isEmpty(result)) {
            result = url;
            LogUtils.e(" 还是用normalUrl " + url);
        }

        return result;
    }


    /**
     * Reads in the same order writeToParcel writes; reordering either side shifts values into the
     * wrong slots.
     */
    protected ADPxInfo(Parcel in) {
        url480x800 = in.readString();
        url720x1280 = in.readString();
        url1080x1920 = in.readString();
    }

    public static final Creator<ADPxInfo> CREATOR = new Creator<ADPxInfo>() {
        @Override
        public ADPxInfo createFromParcel(Parcel in) {
            return new ADPxInfo(in);
        }

        @Override
        public ADPxInfo[] newArray(int size) {
            return new ADPxInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getP480() {
        return url480x800;
    }

    public void setP480(String p480) {
        this.url480x800 = p480;
    }

    public String getP720() {
        return url720x1280;
    }

    public void setP720(String p720) {
        this.url720x1280 = p720;
    }

    public String getP1080() {
        return url1080x1920;
    }

    public void setP1080(String p1080) {
        this.url1080x1920 = p1080;
    }

    @Override
    public String toString() {
        return "ADPxInfo{" +
                "p480='" + url480x800 + '\'' +
                ", p720='" + url720x1280 + '\'' +
                ", p1080='" + url1080x1920 + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url480x800);
        dest.writeString(url720x1280);
        dest.writeString(url1080x1920);
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
