/*
 * Carries a recharge detail record: an id, a title, money and cash strings, a coupon count, and
 * two lists of DataInfo for coupons and goods. It also records whether an address is required.
 * fillThis maps the server keys onto these fields and builds both lists through
 * DataInfo.fillRechargeDetailList. The Parcel constructor reads fields in the order writeToParcel
 * writes them. getMoneyFloat turns the money string into a number, falling back to zero.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RechargeDetailInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String title = "";
    private String money = "";
    private String cash = "" ;
    /**
     * Kept exactly as read from coupon_number. Nothing here checks it against the size of the
     * coupon list.
     */
    private String couponNumber = "";

    /**
     * Both lists start empty and are replaced as a whole when their key is present. Parceling them
     * relies on DataInfo.CREATOR.
     */
    private List<DataInfo> coupon = new ArrayList<>();
    private List<DataInfo> good = new ArrayList<>();

    /**
     * Filled from the is_address key, not from a key named after the field.
     */
    private boolean needAddress = false ;

    public RechargeDetailInfo() {
    }

    protected RechargeDetailInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        money = in.readString();
        cash = in.readString();
        couponNumber = in.readString();
        // createTypedArrayList rebuilds each entry with DataInfo.CREATOR, so it must line up with
        // the matching writeTypedList call in writeToParcel.
        coupon = in.createTypedArrayList(DataInfo.CREATOR);
        good = in.createTypedArrayList(DataInfo.CREATOR);
        needAddress = in.readByte() != 0;
    }

    public static final Creator<RechargeDetailInfo> CREATOR = new Creator<RechargeDetailInfo>() {
        @Override
        public RechargeDetailInfo createFromParcel(Parcel in) {
            return new RechargeDetailInfo(in);
        }

        @Override
        public RechargeDetailInfo[] newArray(int size) {
            return new RechargeDetailInfo[size];
        }
    };

    /**
     * Delegates to fillThis, so a null object leaves the defaults.
     */
    public RechargeDetailInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }


    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("id")) {
            this.id = json2String(jsonObject, "id");
        }
        if (jsonObject.containsKey("title")) {
            this.title = json2String(jsonObject, "title");
        }
        if (jsonObject.containsKey("money")) {
            this.money = json2String(jsonObject, "money");
        }
        if (jsonObject.containsKey("cash")) {
            this.cash = json2String(jsonObject, "cash");
        }
        if (jsonObject.containsKey("coupon_number")) {
            this.couponNumber = json2String(jsonObject, "coupon_number");
        }
        if (jsonObject.containsKey("coupon")) {
            this.coupon = DataInfo.fillRechargeDetailList(jsonObject.getJSONArray("coupon"));
        }
        if (jsonObject.containsKey("good")) {
            this.good = DataInfo.fillRechargeDetailList(jsonObject.getJSONArray("good"));
        }
        if (jsonObject.containsKey("is_address")) {
            this.needAddress = json2Int_Boolean(jsonObject, "is_address",1);
        }
    }

    @Override
    public boolean isValid() {
        // An instance counts as valid only once it has a non-empty id. TextUtils.isEmpty treats
        // null as empty too.
        return !TextUtils.isEmpty(getId());
    }

    @Override
    public String toString() {
        return "RechargeDetailInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", money='" + money + '\'' +
                ", cash='" + cash + '\'' +
                ", couponNumber='" + couponNumber + '\'' +
                ", coupon=" + coupon +
                ", good=" + good +
                ", needAddress=" + needAddress +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Returns 0 for an empty or unparseable money string, so callers cannot tell a real "0" from
     * bad data. For example, "12.50" gives 12.5f and "abc" gives 0f.
     */
    public float getMoneyFloat(){
        if (TextUtils.isEmpty(getMoney())){
            return 0f ;
        }
        try {
            return Float.parseFloat(getMoney()) ;
        }catch (Exception e){
            return 0f ;
        }
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public List<DataInfo> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<DataInfo> coupon) {
        this.coupon = coupon;
    }

    public List<DataInfo> getGood() {
        return good;
    }

    public void setGood(List<DataInfo> good) {
        this.good = good;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(money);
        dest.writeString(cash);
        dest.writeString(couponNumber);
        // The coupon list is written before the good list. The Parcel constructor depends on that
        // order.
        dest.writeTypedList(coupon);
        dest.writeTypedList(good);
        dest.writeByte((byte) (needAddress ? 1 : 0));
    }
}
