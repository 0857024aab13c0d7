/*
 * Carries the reply from creating an order: coupon lists, pay details, pay types, amounts, presale
 * fields, address, project, health text and an optional night-fee entry. fillThis(obj,
 * hasMixedPay) fills these from a fastjson object and reads each key only when it is present. Keys
 * that are absent leave their fields unchanged. The coupon and pay-type arrays are appended to the
 * existing lists, while "pay_info" replaces payList, so filling one instance twice duplicates the
 * appended entries. The Parcel constructor and writeToParcel handle every field except those
 * BaseModel may hold, in one fixed order, and any field added must go into both at the same
 * position.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单返回的信息
 */

public class CreateOrderInfo extends BaseModel implements Parcelable {
    /**
     * Receives the "coupon" entries first and then any "storeCouponList" entries, in that order.
     */
    private ArrayList<CouponInfo> couponList = new ArrayList<>();//可用优惠券
    private ArrayList<CouponInfo> couponExpList = new ArrayList<>();//不可用优惠券
    private ArrayList<CouponInfo> masseurCouponList = new ArrayList<>();//可用优惠券(技师)
    private ArrayList<CouponInfo> masseurCouponExpList = new ArrayList<>();//不可用优惠券(技师)
    private List<PayDetailsInfo> payList = new ArrayList<>();//不使用优惠卷的支付明细
    private List<PayTypeInfo> payTypeList = new ArrayList<>();//支付类型列表
    private float noCouponMoney = 0f;//不使用优惠卷的总金额
    private float discountMoney = 0f;//优惠金额
    private float account = 0f;//账户余额
    private String title = "";//标题
    private boolean isSupportMixedPay = false; //是否支持混合支付
    private float preSalePrice = 0;
    private String preSaleTips = "";
    private String presaleOrderId = "";
    private String presaleOrderNo = "";
    private AddressInfo addressInfo = new AddressInfo();
    private ProjectInfo projectInfo = new ProjectInfo();
    private String healthStr = "";
    private String healthUrl = "";
    private String alertTitle = "";
    /**
     * Stays null unless the object being filled contains "night_fee", so callers of
     * getNightOrderInfo must handle null.
     */
    private PayDetailsInfo nightOrderInfo = null; // 夜间费对象

    public CreateOrderInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The four coupon counts and
     * diffPrice are declared further down but come last in both places.
     */
    protected CreateOrderInfo(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so each of these lists
        // can be null after unparcelling.
        couponList = in.createTypedArrayList(CouponInfo.CREATOR);
        couponExpList = in.createTypedArrayList(CouponInfo.CREATOR);
        masseurCouponList = in.createTypedArrayList(CouponInfo.CREATOR);
        masseurCouponExpList = in.createTypedArrayList(CouponInfo.CREATOR);
        payList = in.createTypedArrayList(PayDetailsInfo.CREATOR);
        payTypeList = in.createTypedArrayList(PayTypeInfo.CREATOR);
        noCouponMoney = in.readFloat();
        discountMoney = in.readFloat();
        account = in.readFloat();
        // readString gives back null when null was written, which is why several string getters
        // map null to "".
        title = in.readString();
        isSupportMixedPay = in.readByte() != 0;
        preSalePrice = in.readFloat();
        preSaleTips = in.readString();
        presaleOrderId = in.readString();
        presaleOrderNo = in.readString();
        // The class loader of each concrete type is passed so that readParcelable can find that
        // type's CREATOR.
        addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        projectInfo = in.readParcelable(ProjectInfo.class.getClassLoader());
        healthStr = in.readString();
        healthUrl = in.readString();
        alertTitle = in.readString();
        nightOrderInfo = in.readParcelable(PayDetailsInfo.class.getClassLoader());
        couponNumber = in.readInt();
        couponExpireNumber = in.readInt();
        regcouponNumber = in.readInt();
        regcouponExpireNumber = in.readInt();
        diffPrice = in.readFloat();
    }

    public static final Creator<CreateOrderInfo> CREATOR = new Creator<CreateOrderInfo>() {
        @Override
        public CreateOrderInfo createFromParcel(Parcel in) {
            return new CreateOrderInfo(in);
        }

        @Override
        public CreateOrderInfo[] newArray(int size) {
            return new CreateOrderInfo[size];
        }
    };

    /**
     * Returns false whatever has been filled in.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Delegates with hasMixedPay set to false, so this path never sets isSupportMixedPay.
     */
    @Override
    public void fillThis(JSONObject obj) {
        fillThis(obj, false);
    }

    /**
     * These counts come directly from their own JSON keys and are not derived from the sizes of
     * the coupon lists.
     */
    private int couponNumber = 0;
    private int couponExpireNumber = 0;
    private int regcouponNumber = 0;
    private int regcouponExpireNumber = 0;
    private float diffPrice = 0f; // 差价

    public float getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(float diffPrice) {
        this.diffPrice = diffPrice;
    }

    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public int getCouponExpireNumber() {
        return couponExpireNumber;
    }

    public void setCouponExpireNumber(int couponExpireNumber) {
        this.couponExpireNumber = couponExpireNumber;
    }

    public int getRegcouponNumber() {
        return regcouponNumber;
    }

    public void setRegcouponNumber(int regcouponNumber) {
        this.regcouponNumber = regcouponNumber;
    }

    public int getRegcouponExpireNumber() {
        return regcouponExpireNumber;
    }

    public void setRegcouponExpireNumber(int regcouponExpireNumber) {
        this.regcouponExpireNumber = regcouponExpireNumber;
    }

    /**
     * Each key is checked with containsKey before it is read, and the order of the blocks matters
     * only where two keys feed the same list. A null obj returns at once and leaves every field as
     * it was.
     */
    public void fillThis(JSONObject obj, boolean hasMixedPay) {
        if (obj == null)
            return;

        if (obj.containsKey("coupon")) {
            // A present key whose value is not a JSON array makes parseArray fail; a null or empty
            // value makes it return null, and the loop is then skipped.
            JSONArray coupon = JSON.parseArray(obj.getString("coupon"));

            // Each element is turned back into a string and parsed again into a JSONObject before
            // CouponInfo.fillThis receives it.
            for (int i = 0; coupon != null && i < coupon.size(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.fillThis(JSON.parseObject(coupon.get(i).toString()));
                couponList.add(couponInfo);
            }
        }
        if (obj.containsKey("coupon_number")) {
            couponNumber = BaseModel.json2Int(obj, "coupon_number");
        }
        if (obj.containsKey("coupon_expire_number")) {
            couponExpireNumber = BaseModel.json2Int(obj, "coupon_expire_number");
        }
        if (obj.containsKey("regcoupon_number")) {
            regcouponNumber = BaseModel.json2Int(obj, "regcoupon_number");
        }
        if (obj.containsKey("regcoupon_expire_number")) {
            regcouponExpireNumber = BaseModel.json2Int(obj, "regcoupon_expire_number");
        }

        // Unusable coupons go to couponExpList. The "regcoupon" and "regcoupon_expire" blocks
        // below fill the two masseur lists in the same way.
        if (obj.containsKey("coupon_expire")) {
            JSONArray coupon = JSON.parseArray(obj.getString("coupon_expire"));

            for (int i = 0; coupon != null && i < coupon.size(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.fillThis(JSON.parseObject(coupon.get(i).toString()));
                couponExpList.add(couponInfo);
            }
        }
        if (obj.containsKey("regcoupon")) {
            JSONArray coupon = JSON.parseArray(obj.getString("regcoupon"));

            for (int i = 0; coupon != null && i < coupon.size(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.fillThis(JSON.parseObject(coupon.get(i).toString()));
                masseurCouponList.add(couponInfo);
            }
        }
        if (obj.containsKey("regcoupon_expire")) {
            JSONArray coupon = JSON.parseArray(obj.getString("regcoupon_expire"));

            for (int i = 0; coupon != null && i < coupon.size(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.fillThis(JSON.parseObject(coupon.get(i).toString()));
                masseurCouponExpList.add(couponInfo);
            }
        }

        // Appended after any "coupon" entries. For example, 2 entries under "coupon" and 1 under
        // "storeCouponList" leave couponList with 3 items.
        if (obj.containsKey("storeCouponList")) {
            JSONArray coupon = JSON.parseArray(obj.getString("storeCouponList"));

            for (int i = 0; coupon != null && i < coupon.size(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.fillThis(JSON.parseObject(coupon.get(i).toString()));
                couponList.add(couponInfo);
            }

        }

        if (obj.containsKey("payTypeList")) {
            // The local variable named payList hides the field, and this loop adds only to
            // payTypeList.
            JSONArray payList = JSON.parseArray(obj.getString("payTypeList"));
            for (int i = 0; payList != null && i < payList.size(); i++) {
                PayTypeInfo payInfo = new PayTypeInfo();
                payInfo.fillThis(JSON.parseObject(payList.get(i).toString()));
                payTypeList.add(payInfo);
            }
        }

        if (obj.containsKey("pay_info")) {
            // Replaces the field with the list that PayDetailsInfo.getPayDetails returns, instead
            // of appending to it.
            payList = PayDetailsInfo.getPayDetails(obj.getJSONArray("pay_info"));
        }
        if (obj.containsKey("noCouponMoney")) {
            noCouponMoney = json2Float(obj, "noCouponMoney");
        }

        if (obj.containsKey("order_discount_money")) {
            // Uses the json2Float overload that takes 0f as an extra argument. The other float
            // keys use the two-argument form.
            discountMoney = json2Float(obj, "order_discount_money", 0f);
        }

        // Read only when hasMixedPay is true. In that case "1" gives true, any other integer or
        // empty text gives false, and non-numeric text throws NumberFormatException.
        if (hasMixedPay && obj.containsKey("isSupportMixedPay")) {
            isSupportMixedPay = TextUtils.isEmpty(obj.getString("isSupportMixedPay")) ? false : (Integer.valueOf(obj.getString("isSupportMixedPay")) == 1 ? true : false);
        }
        if (obj.containsKey("account")) {
            account = json2Float(obj, "account");
        }
        if (obj.containsKey("title")) {
            title = json2String(obj, "title");
        }
        if (obj.containsKey("price_final_total")) {
            // The "price_final_total" key is stored as preSalePrice.
            preSalePrice = json2Float(obj, "price_final_total");
        }

        if (obj.containsKey("presell_order_id")) {
            presaleOrderId = json2String(obj, "presell_order_id");
        }

        if (obj.containsKey("presell_order_no")) {
            presaleOrderNo = json2String(obj, "presell_order_no");
        }

        if (obj.containsKey("addressDetail")) {
            // Replaces the default AddressInfo with one built from the nested object, and
            // "project" does the same for projectInfo.
            addressInfo = new AddressInfo(obj.getJSONObject("addressDetail"));
        }
        if (obj.containsKey("project")) {
            projectInfo = new ProjectInfo(obj.getJSONObject("project"));
        }
        if (obj.containsKey("presell_tip")) {
            preSaleTips = json2String(obj, "presell_tip");
        }
        if (obj.containsKey("regulater_health")) {
            healthStr = json2String(obj, "regulater_health");
        }
        if (obj.containsKey("health_url")) {
            healthUrl = json2String(obj, "health_url");
        }
        if (obj.containsKey("alert_title")) {
            alertTitle = json2String(obj, "alert_title");
        }
        if (obj.containsKey("difference_price")) {
            diffPrice = json2Float(obj, "difference_price");
        }

        if (obj.containsKey("night_fee")) {
            // A fresh PayDetailsInfo is created each time the key is present and replaces any
            // earlier one.
            nightOrderInfo = new PayDetailsInfo();
            nightOrderInfo.fillThis(obj.getJSONObject("night_fee"));
        }
    }

    public PayDetailsInfo getNightOrderInfo() {
        return nightOrderInfo;
    }

    public void setNightOrderInfo(PayDetailsInfo nightOrderInfo) {
        this.nightOrderInfo = nightOrderInfo;
    }

    public String getPresaleOrderId() {
        return presaleOrderId;
    }

    public void setPresaleOrderId(String presaleOrderId) {
        this.presaleOrderId = presaleOrderId;
    }

    public String getPresaleOrderNo() {
        return presaleOrderNo;
    }

    public void setPresaleOrderNo(String presaleOrderNo) {
        this.presaleOrderNo = presaleOrderNo;
    }

    /**
     * Replaces a null list with a new empty one and stores it, so callers always get a non-null
     * list they can add to. A null list can come from unparcelling or from setCouponExpList(null).
     */
    public ArrayList<CouponInfo> getCouponExpList() {
        if (couponExpList == null) {
            couponExpList = new ArrayList<>();
        }
        return couponExpList;
    }

    public void setCouponExpList(ArrayList<CouponInfo> couponExpList) {
        this.couponExpList = couponExpList;
    }

    public ArrayList<CouponInfo> getMasseurCouponExpList() {
        return masseurCouponExpList;
    }

    public void setMasseurCouponExpList(ArrayList<CouponInfo> masseurCouponExpList) {
        this.masseurCouponExpList = masseurCouponExpList;
    }

    /**
     * Returns "" for null, as getHealthUrl, getPreSaleTips and getAlertTitle also do.
     */
    public String getHealthStr() {
        if (healthStr == null) {
            return "";
        }
        return healthStr;
    }

    public void setHealthStr(String healthStr) {
        this.healthStr = healthStr;
    }

    public String getHealthUrl() {
        if (healthUrl == null) {
            return "";
        }
        return healthUrl;
    }

    public void setHealthUrl(String healthUrl) {
        this.healthUrl = healthUrl;
    }

    public float getPreSalePrice() {
        return preSalePrice;
    }

    public void setPreSalePrice(float preSalePrice) {
        this.preSalePrice = preSalePrice;
    }

    public String getPreSaleTips() {
        if (preSaleTips == null) {
            return "";
        }
        return preSaleTips;
    }

    public void setPreSaleTips(String preSaleTips) {
        this.preSaleTips = preSaleTips;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    /**
     * Uses the same lazy null replacement as getCouponExpList.
     */
    public ArrayList<CouponInfo> getCouponList() {
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        return couponList;
    }

    public void setCouponList(ArrayList<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public List<PayDetailsInfo> getPayList() {
        return payList;
    }

    public void setPayList(List<PayDetailsInfo> payList) {
        this.payList = payList;
    }

    public float getNoCouponMoney() {
        return noCouponMoney;
    }

    public void setNoCouponMoney(float noCouponMoney) {
        this.noCouponMoney = noCouponMoney;
    }

    public float getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(float discountMoney) {
        this.discountMoney = discountMoney;
    }

    public boolean isSupportMixedPay() {
        return isSupportMixedPay;
    }

    public void setSupportMixedPay(boolean supportMixedPay) {
        isSupportMixedPay = supportMixedPay;
    }

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }

    public List<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CouponInfo> getMasseurCouponList() {
        return masseurCouponList;
    }

    public void setMasseurCouponList(ArrayList<CouponInfo> masseurCouponList) {
        this.masseurCouponList = masseurCouponList;
    }

    public String getAlertTitle() {
        if (alertTitle == null) {
            return "";
        }
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    @Override
    public String toString() {
        return "CreateOrderInfo{" +
                "couponList=" + couponList +
                ", couponExpList=" + couponExpList +
                ", masseurCouponList=" + masseurCouponList +
                ", masseurCouponExpList=" + masseurCouponExpList +
                ", payList=" + payList +
                ", payTypeList=" + payTypeList +
                ", noCouponMoney=" + noCouponMoney +
                ", discountMoney=" + discountMoney +
                ", account=" + account +
                ", title='" + title + '\'' +
                ", isSupportMixedPay=" + isSupportMixedPay +
                ", preSalePrice=" + preSalePrice +
                ", preSaleTips='" + preSaleTips + '\'' +
                ", presaleOrderId='" + presaleOrderId + '\'' +
                ", presaleOrderNo='" + presaleOrderNo + '\'' +
                ", addressInfo=" + addressInfo +
                ", projectInfo=" + projectInfo +
                ", healthStr='" + healthStr + '\'' +
                ", healthUrl='" + healthUrl + '\'' +
                ", alertTitle='" + alertTitle + '\'' +
                ", nightOrderInfo=" + nightOrderInfo +
                ", couponNumber=" + couponNumber +
                ", couponExpireNumber=" + couponExpireNumber +
                ", regcouponNumber=" + regcouponNumber +
                ", regcouponExpireNumber=" + regcouponExpireNumber +
                ", diffPrice=" + diffPrice +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay aligned with the reads in the Parcel constructor.
        dest.writeTypedList(couponList);
        dest.writeTypedList(couponExpList);
        dest.writeTypedList(masseurCouponList);
        dest.writeTypedList(masseurCouponExpList);
        dest.writeTypedList(payList);
        dest.writeTypedList(payTypeList);
        dest.writeFloat(noCouponMoney);
        dest.writeFloat(discountMoney);
        dest.writeFloat(account);
        dest.writeString(title);
        // The boolean is written as the byte 1 or 0 and read back with "!= 0".
        dest.writeByte((byte) (isSupportMixedPay ? 1 : 0));
        dest.writeFloat(preSalePrice);
        dest.writeString(preSaleTips);
        dest.writeString(presaleOrderId);
        dest.writeString(presaleOrderNo);
        dest.writeParcelable(addressInfo, flags);
        dest.writeParcelable(projectInfo, flags);
        dest.writeString(healthStr);
        dest.writeString(healthUrl);
        dest.writeString(alertTitle);
        // nightOrderInfo may be null, and writeParcelable then writes a null marker that
        // readParcelable turns back into null.
        dest.writeParcelable(nightOrderInfo, flags);
        dest.writeInt(couponNumber);
        dest.writeInt(couponExpireNumber);
        dest.writeInt(regcouponNumber);
        dest.writeInt(regcouponExpireNumber);
        dest.writeFloat(diffPrice);
    }
}
