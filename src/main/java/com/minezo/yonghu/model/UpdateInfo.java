/*
 * Describes an app update offer: whether the update is forced, its message, the latest and lowest
 * version strings, a download address and a channel. Unlike the other models it does not extend
 * BaseModel, so fillThis reads values straight from fastjson with getString. The Parcel
 * constructor and writeToParcel move all six fields in the same order, with the flag as an int
 * first.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class UpdateInfo implements Parcelable{

    public int isfocusupdate = 0;   //是否强制更新
    public String msg = "";        //更新内容
    public String latestversion = "0";  //最新版本
    public String lowestversion = "0";  //最低版本
    public String url = "";         //下载地址
    /**
     * fillThis never sets this field, so it keeps its default or a value given through setChannel.
     * It is still carried through the Parcel.
     */
    public String channel = "default"; //渠道

    public static final int UPDATE_TYPE_0 = 0;
    public static final int UPDATE_TYPE_1 = 1;
    public static final int UPDATE_TYPE_2 = 2;
    public static final int UPDATE_TYPE_3 = 3;

    public UpdateInfo(){

    }

    protected UpdateInfo(Parcel in) {
        isfocusupdate = in.readInt();
        msg = in.readString();
        latestversion = in.readString();
        lowestversion = in.readString();
        url = in.readString();
        channel = in.readString();
    }

    /**
     * Unlike the BaseModel classes, this writes every JSON-backed field on each call. A missing
     * key resets msg, the versions and url to empty text and the flag to 0. So an object without
     * latestversion turns its starting value "0" into "".
     */
    public void fillThis(JSONObject jo){
        if (jo == null)
            return;
        // The flag is parsed from its string form, so "1" becomes 1. A value that is not an
        // integer string makes Integer.valueOf throw NumberFormatException out of fillThis.
        isfocusupdate = jo.getString("isfocusupdate") == null ? 0 : Integer.valueOf(jo.getString("isfocusupdate"));
        msg = jo.getString("msg") == null ? "" : jo.getString("msg");
        latestversion =  jo.getString("latestversion") == null ? "" : jo.getString("latestversion");
        lowestversion =  jo.getString("lowestversion") == null ? "" : jo.getString("lowestversion");
        url = jo.getString("url") == null ? "" : jo.getString("url");
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getIsfocusupdate() {
        return isfocusupdate;
    }

    public void setIsfocusupdate(int isfocusupdate) {
        this.isfocusupdate = isfocusupdate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLatestversion() {
        return latestversion;
    }

    public void setLatestversion(String latestversion) {
        this.latestversion = latestversion;
    }

    public String getLowestversion() {
        return lowestversion;
    }

    public void setLowestversion(String lowestversion) {
        this.lowestversion = lowestversion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "channel=" + channel +
                "isfocusupdate=" + isfocusupdate +
                ", msg='" + msg + '\'' +
                ", latestversion=" + latestversion +
                ", lowestversion=" + lowestversion +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first and channel last; the Parcel constructor must keep this exact order.
        dest.writeInt(isfocusupdate);
        dest.writeString(msg);
        dest.writeString(latestversion);
        dest.writeString(lowestversion);
        dest.writeString(url);
        dest.writeString(channel);
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
