/*
 * Bundles the reminder shown before an order is cancelled: a total amount, a reminder text, and
 * two optional OrderCancelPayInfo items, one for reparation and one for traffic. fillThis reads
 * each part only when its key is present, and it builds the nested items through the
 * OrderCancelPayInfo JSON constructor. writeToParcel and the Parcel constructor keep the order
 * total, remind, reparation, traffic.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class OrderCancelRemindInfo extends BaseModel implements Parcelable {
    private float total = 0;//总额
    private String remind = "";//提示信息
    /**
     * reparation and traffic stay null unless their keys are present, so callers must null-check
     * both getters.
     */
    private OrderCancelPayInfo reparation = null;//补偿
    private OrderCancelPayInfo traffic = null; //车费

    public OrderCancelRemindInfo() {}

    public OrderCancelRemindInfo(JSONObject json) {
        fillThis(json);
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("total")) {
            this.total = json2Float(json, "total");
        }
        if (json.containsKey("remind")) {
            this.remind = json2String(json, "remind");
        }
        if (json.containsKey("reparation")) {
            // If getJSONObject returns null for this key, the nested constructor's fillThis
            // returns at once. The field then holds an item with default values, not null.
            this.reparation = new OrderCancelPayInfo(json.getJSONObject("reparation"));
        }
        if (json.containsKey("traffic")) {
            this.traffic = new OrderCancelPayInfo(json.getJSONObject("traffic"));
        }
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public OrderCancelPayInfo getReparation() {
        return reparation;
    }

    public void setReparation(OrderCancelPayInfo reparation) {
        this.reparation = reparation;
    }

    public OrderCancelPayInfo getTraffic() {
        return traffic;
    }

    public void setTraffic(OrderCancelPayInfo traffic) {
        this.traffic = traffic;
    }

    @Override
    public boolean isValid() {
        return false;
    }


    @Override
    public String toString() {
        return "OrderCancelRemindInfo{" +
                "total=" + total +
                ", remind='" + remind + '\'' +
                ", reparation=" + reparation +
                ", traffic=" + traffic +
                '}';
    }

    /**
     * readParcelable returns null for a slot written from a null field, so a missing reparation or
     * traffic stays null after the round trip.
     */
    protected OrderCancelRemindInfo(Parcel in) {
        total = in.readFloat();
        remind = in.readString();
        // The OrderCancelPayInfo class loader lets readParcelable find that class's CREATOR.
        reparation = in.readParcelable(OrderCancelPayInfo.class.getClassLoader());
        traffic = in.readParcelable(OrderCancelPayInfo.class.getClassLoader());
    }

    public static final Creator<OrderCancelRemindInfo> CREATOR = new Creator<OrderCancelRemindInfo>() {
        @Override
        public OrderCancelRemindInfo createFromParcel(Parcel in) {
            return new OrderCancelRemindInfo(in);
        }

        @Override
        public OrderCancelRemindInfo[] newArray(int size) {
            return new OrderCancelRemindInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested items use writeParcelable, which records the class as well as the data,
        // matching readParcelable in the constructor.
        dest.writeFloat(total);
        dest.writeString(remind);
        dest.writeParcelable(reparation, flags);
        dest.writeParcelable(traffic, flags);
    }
}
