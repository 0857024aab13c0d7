/*
 * Models a limited-time flash sale for one item: its activity id, start and end time text, a
 * time-difference number, a sale price, stock, status text, a link, reminder text and two client
 * flags. fillThis maps server keys such as seckill_activity_id and seckill_price onto these fields
 * and builds the nested ShareInfo through ShareInfo.fillGroupBuy. The object is passed on as a
 * Parcel. The Parcel constructor, readFromParcel and writeToParcel share one field order, so a
 * change to that order must be made in all three together.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class SecKillInfo extends BaseModel implements Parcelable {

    private String seckillId = "";//限时抢购id
    private String startTime = "";//秒杀开始时间
    private String endTime = "";//秒杀结束时间
    private int endTime_int = 0;//当前时间到秒杀时间差
    private float price = 0f;//限时抢购价
    /**
     * Starts as an empty ShareInfo rather than null, so callers can read it before any JSON
     * arrives. A parcel written with a null share reads back as null.
     */
    private ShareInfo share = new ShareInfo();//分享
    private int stock = 0;//限时库存
    private String status = "";// 秒杀状态信息
    private String url = "";// 跳转链接
    private String reminder = "";
    private boolean isSubscribe = false;//是否提醒过

    private boolean isNew = false;//是否为 有新的预约页面，是：true 否 false

    public SecKillInfo() {
    }

    /**
     * Field initializers run before fillThis, so every key absent from the JSON keeps its default,
     * and a null object leaves the whole instance at its defaults.
     */
    public SecKillInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // Keys are applied one at a time and only when present, so calling this again on an
        // existing instance updates just the fields the new JSON carries.
        if (jsonObject == null) return;
        if (jsonObject.containsKey("seckill_activity_id")) {
            seckillId = json2String(jsonObject, "seckill_activity_id");
        }
        if (jsonObject.containsKey("start_time")) {
            startTime = json2String(jsonObject, "start_time");
        }
        if (jsonObject.containsKey("end_time")) {
            endTime = json2String(jsonObject, "end_time");
        }
        if (jsonObject.containsKey("end_time_int")) {
            endTime_int = json2Int(jsonObject, "end_time_int");
        }
        if (jsonObject.containsKey("seckill_price")) {
            price = json2Float(jsonObject, "seckill_price");
        }
        // A share key replaces the old ShareInfo with a fresh one filled by fillGroupBuy. That
        // method reads only share_icon, share_url, share_title and share_des, so any other values
        // on the previous ShareInfo are lost. If the share value is null, fillGroupBuy returns at
        // once and the new ShareInfo stays empty.
        if (jsonObject.containsKey("share")) {
            share = new ShareInfo();
            share.fillGroupBuy(jsonObject.getJSONObject("share"));
        }
        if (jsonObject.containsKey("stock")) {
            stock = json2Int(jsonObject, "stock");
        }
        if (jsonObject.containsKey("seckill_status")) {
            status = json2String(jsonObject, "seckill_status");
        }
        if (jsonObject.containsKey("url")) {
            url = json2String(jsonObject, "url");
        }
        if (jsonObject.containsKey("reminder")) {
            reminder = json2String(jsonObject, "reminder");
        }
        if (jsonObject.containsKey("is_new")) {
            isNew = json2Int_Boolean(jsonObject, "is_new");
        }
        if (jsonObject.containsKey("isSubscribe")) {
            isSubscribe = json2Int_Boolean(jsonObject, "isSubscribe", 1);
        }
    }

    /**
     * Reads in writeToParcel's order, which puts isSubscribe and isNew before reminder even though
     * reminder is declared earlier. Swapping any two reads would shift every field that follows.
     */
    protected SecKillInfo(Parcel in) {
        seckillId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        endTime_int = in.readInt();
        price = in.readFloat();
        // Passes ShareInfo's class loader so that the nested parcelable's CREATOR can be found
        // when the parcel is read in another context.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
        stock = in.readInt();
        status = in.readString();
        url = in.readString();
        isSubscribe = in.readByte() != 0;
        isNew = in.readByte() != 0;
        reminder = in.readString();
    }

    public static final Creator<SecKillInfo> CREATOR = new Creator<SecKillInfo>() {
        @Override
        public SecKillInfo createFromParcel(Parcel in) {
            return new SecKillInfo(in);
        }

        @Override
        public SecKillInfo[] newArray(int size) {
            return new SecKillInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }


    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getSeckillId() {
        return seckillId;
    }

    public void setSeckillId(String seckillId) {
        this.seckillId = seckillId;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEndTime_int() {
        return endTime_int;
    }

    public void setEndTime_int(int endTime_int) {
        this.endTime_int = endTime_int;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    @Override
    public String toString() {
        return "SecKillInfo{" +
                "seckillId='" + seckillId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", endTime_int=" + endTime_int +
                ", price=" + price +
                ", share=" + share +
                ", stock=" + stock +
                ", status='" + status + '\'' +
                ", url='" + url + '\'' +
                ", isSubscribe=" + isSubscribe +
                ", isNew=" + isNew +
                ", reminder" + reminder +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seckillId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(endTime_int);
        dest.writeFloat(price);
        // Writes the class name followed by ShareInfo's own fields, so the ShareInfo parcel layout
        // sits inside this one and any change to it changes this object's parcels too.
        dest.writeParcelable(share, flags);
        dest.writeInt(stock);
        dest.writeString(status);
        dest.writeString(url);
        // Each boolean is stored as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (isSubscribe ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(reminder);
    }

    /**
     * Makes the same reads as the Parcel constructor but fills an existing instance, so it must
     * stay in step with both that constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        seckillId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        endTime_int = in.readInt();
        price = in.readFloat();
        share = (ShareInfo) in.readParcelable(ShareInfo.class.getClassLoader());
        stock = in.readInt();
        status = in.readString();
        url = in.readString();
        isSubscribe = in.readByte() != 0;
        isNew = in.readByte() != 0;
        reminder = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
