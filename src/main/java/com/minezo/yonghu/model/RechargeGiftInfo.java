/*
 * Holds one recharge gift entry: a gift type, icon, title, description and a list of coupons.
 * fillList builds one instance per JSON array element through fillThis, which takes the coupons
 * through CouponInfo.fillList. Parceling writes the four strings and then the coupon list, and the
 * Parcel constructor reads them back in that same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class RechargeGiftInfo extends BaseModel implements Parcelable {

    private String giftType = "";
    private String icon = "";
    private String title = "";
    private String description = "";
    /**
     * Declared as ArrayList, which matches both what CouponInfo.fillList is assigned from and what
     * createTypedArrayList returns.
     */
    private ArrayList<CouponInfo> coupon = new ArrayList<>();

    public RechargeGiftInfo() {
    }

    public RechargeGiftInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    /**
     * Field order here must mirror writeToParcel, or the strings and the coupon list would be read
     * into the wrong fields.
     */
    protected RechargeGiftInfo(Parcel in) {
        giftType = in.readString();
        icon = in.readString();
        title = in.readString();
        description = in.readString();
        coupon = in.createTypedArrayList(CouponInfo.CREATOR);
    }

    public static final Creator<RechargeGiftInfo> CREATOR = new Creator<RechargeGiftInfo>() {
        @Override
        public RechargeGiftInfo createFromParcel(Parcel in) {
            return new RechargeGiftInfo(in);
        }

        @Override
        public RechargeGiftInfo[] newArray(int size) {
            return new RechargeGiftInfo[size];
        }
    };

    /**
     * Returns an empty list for a null or empty array. Otherwise it creates one entry per element,
     * in array order.
     */
    public static ArrayList<RechargeGiftInfo> fillList(JSONArray jsonArray) {
        ArrayList<RechargeGiftInfo>list = new ArrayList<>() ;
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                RechargeGiftInfo info = new RechargeGiftInfo() ;
                info.fillThis(jsonArray.getJSONObject(i));
                list.add(info) ;
            }
        }
        return list ;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // A null object leaves the instance unchanged. Otherwise only the keys that are present
        // overwrite fields.
        if (jsonObject == null) {
            return;
        }
        // The wire key is gift_type, in snake case, while the field name is camel case.
        if (jsonObject.containsKey("gift_type")) {
            this.giftType = json2String(jsonObject, "gift_type");
        }
        if (jsonObject.containsKey("icon")) {
            this.icon = json2String(jsonObject, "icon");
        }
        if (jsonObject.containsKey("title")) {
            this.title = json2String(jsonObject, "title");
        }
        if (jsonObject.containsKey("description")) {
            this.description = json2String(jsonObject, "description");
        }
        // The coupon list is replaced as a whole, not merged with any earlier coupons.
        if (jsonObject.containsKey("coupon")) {
            this.coupon = CouponInfo.fillList(jsonObject.getJSONArray("coupon"));
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<CouponInfo> getCoupon() {
        return coupon;
    }

    public void setCoupon(ArrayList<CouponInfo> coupon) {
        this.coupon = coupon;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order than they are declared or parceled. This affects
        // only logging.
        return "RechargeGiftInfo{" +
                "giftType=" + giftType +
                ", icon=" + icon +
                ", title=" + title +
                ", coupon=" + coupon +
                ", description=" + description +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftType);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(description);
        // Written last, after the four strings, matching the read order in the Parcel constructor.
        dest.writeTypedList(coupon);
    }
}
