/*
 * Holds the gifts attached to a combo: groups of gift projects, gift coupons and a stated product
 * value. fillThis builds the two lists from the "project" and "coupon" JSON arrays through the
 * list builders of their element types. The object travels between components as a Parcelable,
 * written and read in the same order: project list, coupon list, price.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**包含：项目 优惠券等**/
public class ComboGiftInfo extends BaseModel implements Parcelable {
    /**
     * The fields are public and also have accessors. The lists start empty and are replaced, not
     * appended to, by fillThis or the setters.
     */
    public List<ComboGroupDetailInfo> giftProjectList = new ArrayList<>();
    public List<CouponInfo> giftCouponList = new ArrayList<>();
    public float price = 0;//产品价值

    public ComboGiftInfo() {
    }

    protected ComboGiftInfo(Parcel in) {
        giftProjectList = in.createTypedArrayList(ComboGroupDetailInfo.CREATOR);
        giftCouponList = in.createTypedArrayList(CouponInfo.CREATOR);
        price = in.readFloat();
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public boolean isValid() {
        // Reports every instance as invalid, whatever its fields hold.
        return false;
    }

    @Override
    public void fillThis(JSONObject jo) {
        if(null==jo){
            return;
        }
        // Each list or value is replaced only when its key is present;
        // ComboGroupDetailInfo.fillList returns an empty list for a null array.
        if(jo.containsKey("project")){
            this.giftProjectList=ComboGroupDetailInfo.fillList(jo.getJSONArray("project"));
        }
        if(jo.containsKey("price")){
            this.price=json2Float(jo,"price");
        }
        if(jo.containsKey("coupon")){
            this.giftCouponList=CouponInfo.fillList(jo.getJSONArray("coupon"));
        }
    }

    public List<ComboGroupDetailInfo> getGiftProjectList() {
        return giftProjectList;
    }

    public void setGiftProjectList(List<ComboGroupDetailInfo> giftProjectList) {
        this.giftProjectList = giftProjectList;
    }

    public List<CouponInfo> getGiftCouponList() {
        return giftCouponList;
    }

    public void setGiftCouponList(List<CouponInfo> giftCouponList) {
        this.giftCouponList = giftCouponList;
    }

    @Override
    public String toString() {
        return "ComboGiftInfo{" +
                "giftProjectList=" + giftProjectList +
                ", giftCouponList=" + giftCouponList +
                ", price=" + price +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: project list, coupon list, then price.
        dest.writeTypedList(giftProjectList);
        dest.writeTypedList(giftCouponList);
        dest.writeFloat(price);
    }

    public static final Creator<ComboGiftInfo> CREATOR = new Creator<ComboGiftInfo>() {
        @Override
        public ComboGiftInfo createFromParcel(Parcel in) {
            return new ComboGiftInfo(in);
        }

        @Override
        public ComboGiftInfo[] newArray(int size) {
            return new ComboGiftInfo[size];
        }
    };
}
