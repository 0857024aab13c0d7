/*
 * Holds one record of four values, the strings tid and uuid and the ints number and lock. It is
 * filled from a fastjson object and carried between Android components as a Parcelable. fillList
 * builds a list by running fillThis on each array element. The parcel constructor, readFromParcel
 * and writeToParcel all share one field order: tid, uuid, number, lock.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class AjSendNumInfo extends BaseModel implements Parcelable {

    /**
     * 消息ID
     */
    String tid;
    /**
     * 上传者UUID
     */
    String uuid;
    /**
     * 可抢订单数
     */
    int number;
    /** （倒计时）
     * 状态0-1,1-2,2-3...
     */
    int lock;

    /**
     * Starts every field at an empty string or zero, so a key missing from the JSON later leaves
     * these values in place rather than null.
     */
    public AjSendNumInfo() {
        tid = "";
        uuid = "";
        number = 0;
        lock = 0;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing one order without the other
     * shifts every later value into the wrong field.
     */
    protected AjSendNumInfo(Parcel in) {
        tid = in.readString();
        uuid = in.readString();
        number = in.readInt();
        lock = in.readInt();
    }

    public static final Creator<AjSendNumInfo> CREATOR = new Creator<AjSendNumInfo>() {
        @Override
        public AjSendNumInfo createFromParcel(Parcel in) {
            return new AjSendNumInfo(in);
        }

        @Override
        public AjSendNumInfo[] newArray(int size) {
            return new AjSendNumInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Returns an empty, non-null list for a null or empty array, so callers can iterate without a
     * check. Otherwise it returns one item per element, in array order.
     */
    public static ArrayList<AjSendNumInfo> fillList(JSONArray items) {
        ArrayList<AjSendNumInfo> list = new ArrayList<>();
        if (items==null || items.size()==0) return list;

        for (int i=0; i<items.size(); i++){
            JSONObject obj = items.getJSONObject(i);
            AjSendNumInfo info = new AjSendNumInfo();
            info.fillThis(obj);
            list.add(info);
        }
        return list;
    }

    /**
     * 填充数据
     */
    @Override
    public void fillThis(JSONObject obj) {
        // Each key overwrites its field only when present, so {"tid":"a"} sets tid to "a" and
        // leaves uuid "", number 0 and lock 0.
        if (obj==null) return;

        if (obj.containsKey("tid")) this.tid = this.json2String(obj, "tid");
        if (obj.containsKey("uuid")) this.uuid = this.json2String(obj, "uuid");
        if (obj.containsKey("number")) this.number = this.json2Int(obj, "number");
        if (obj.containsKey("lock")) this.lock = this.json2Int(obj, "lock");

    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    @Override
    public String toString() {
        return "AjSendNumInfo{" +
                "tid='" + tid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", number=" + number +
                ", lock=" + lock +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(uuid);
        dest.writeInt(number);
        dest.writeInt(lock);
    }

    /**
     * Refills an existing instance from a parcel, in the same order as the parcel constructor and
     * writeToParcel, so all three must change together.
     */
    public void readFromParcel(Parcel source) {
        tid = source.readString();
        uuid = source.readString();
        number = source.readInt();
        lock = source.readInt();
    }
}
