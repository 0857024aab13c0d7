/*
 * Holds the answer to a pay request: order ids and numbers, and the per-channel payloads. WeChat
 * data is a WxPayInfo and bank card data a BankCardPayInfo, while alipay, bestpay and cpcn_wx stay
 * as strings. For the older flow it also holds the totals, balance, coupon, share and pre-sale
 * data and a list of pay types. fillThis reads the newer keys and then calls fillOlderKeys for the
 * rest, while fillDian runs fillThis and then takes its amount from "total". Instances are passed
 * as a Parcel whose write and read order must stay identical.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PayInfo extends BaseModel implements Parcelable {

    private String orderId = ""; //订单id
    private String oldOrderId = ""; //尚未编辑之前的订单Id
    private String orderNo = "";//订单编号
    private String createTime = ""; // 创建时间
    /**
     * Stays null until fillThis sees a weixin key or setWeixin is called, so callers must
     * null-check it; bankCardPayInfo follows the same rule with yhk_pay.
     */
    private WxPayInfo weixin;
    private String aliPayInfo = "";
    private String xsAppWxType = "1";// 微信支付类型，"2" 时 isXsWxPay() 为 true
    private String zjWxPay = "";// cpcn_wx 微信支付
    private BankCardPayInfo bankCardPayInfo;
    // Older pay screens.
    private float priceTotal = 0f;// 应付总额
    private float balance = 0f;// 可用余额
    private boolean isSupportCash = false;// 是否支持部分余额支付
    private boolean isCoupon = false;// 是否优惠券全额抵扣
    private String shareUrl = "";
    private String bestPayInfo = "";// 翼支付信息
    private String preSaleOrderId = "";
    private String preSaleOrderNo = "";
    private int type = 0;// 订单来源类型
    /**
     * Starts as an empty list and is replaced, not appended to, whenever payTypeList is present in
     * the JSON.
     */
    private List<PayTypeInfo> payTypeList = new ArrayList<>();

    public PayInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two nested objects come
     * back through readParcelable with their own class loaders, and the list is rebuilt through
     * PayTypeInfo.CREATOR.
     */
    protected PayInfo(Parcel in) {
        this.orderId = in.readString();
        this.oldOrderId = in.readString();
        this.orderNo = in.readString();
        this.createTime = in.readString();
        this.weixin = in.readParcelable(WxPayInfo.class.getClassLoader());
        this.aliPayInfo = in.readString();
        this.xsAppWxType = in.readString();
        this.zjWxPay = in.readString();
        this.bankCardPayInfo = in.readParcelable(BankCardPayInfo.class.getClassLoader());
        this.priceTotal = in.readFloat();
        this.balance = in.readFloat();
        this.isSupportCash = in.readByte() != 0;
        this.isCoupon = in.readByte() != 0;
        this.shareUrl = in.readString();
        this.bestPayInfo = in.readString();
        this.preSaleOrderId = in.readString();
        this.preSaleOrderNo = in.readString();
        this.type = in.readInt();
        this.payTypeList = in.createTypedArrayList(PayTypeInfo.CREATOR);
    }

    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }
        // Both id and order_id feed orderId, and order_id is checked second, so it wins: {id:"5",
        // order_id:"9"} leaves orderId as "9".
        if (object.containsKey("id")) {
            this.orderId = json2String(object, "id");
        }
        if (object.containsKey("order_id")) {
            this.orderId = json2String(object, "order_id");
        }
        if (object.containsKey("order_no")) {
            this.orderNo = json2String(object, "order_no");
        }
        if (object.containsKey("create_time")) {
            this.createTime = json2String(object, "create_time");
        }
        if (object.containsKey("xs_app_wx_type")) {
            // The third argument "1" is passed as the fallback for this key, matching the field's
            // default.
            this.xsAppWxType = json2String(object, "xs_app_wx_type", "1");
        }
        if (object.containsKey("alipay")) {
            this.aliPayInfo = json2String(object, "alipay");
        }
        // A present weixin key always yields a non-null WxPayInfo, even when its value is empty.
        // That object is filled from the nested JSON only when the value's text is non-empty. An
        // absent key leaves the previous weixin untouched.
        if (object.containsKey("weixin")) {
            weixin = new WxPayInfo();
            if (!TextUtils.isEmpty(object.getString("weixin"))) {
                weixin.fillThis(object.getJSONObject("weixin"));
            }
        }
        if (object.containsKey("cpcn_wx")) {
            this.zjWxPay = json2String(object, "cpcn_wx");
        }
        // Same rule as weixin: a yhk_pay key that is present but empty gives an unfilled
        // BankCardPayInfo rather than null.
        if (object.containsKey("yhk_pay")) {
            bankCardPayInfo = new BankCardPayInfo();
            if (!TextUtils.isEmpty(object.getString("yhk_pay"))){
                bankCardPayInfo.fillThis(object.getJSONObject("yhk_pay"));
            }
        }
        // The older keys are read on every fillThis call, after the channel payloads.
        fillOlderKeys(object);
    }

    /** The older pay screens' keys: totals, balance, pay types, share and pre-sale data. */
    private void fillOlderKeys(JSONObject object) {
        if (object.containsKey("price_final_total")) priceTotal = json2Float(object, "price_final_total");
        if (object.containsKey("account")) balance = json2Float(object, "account");
        if (object.containsKey("is_cash")) isSupportCash = json2Int_Boolean(object, "is_cash");
        if (object.containsKey("is_coupon")) isCoupon = json2Int_Boolean(object, "is_coupon");
        if (object.containsKey("share_url")) shareUrl = json2String(object, "share_url");
        if (object.containsKey("bestpay")) bestPayInfo = json2String(object, "bestpay");
        if (object.containsKey("presell_order_id")) preSaleOrderId = json2String(object, "presell_order_id");
        if (object.containsKey("presell_order_no")) preSaleOrderNo = json2String(object, "presell_order_no");
        if (object.containsKey("type")) type = json2Int(object, "type");
        // A present payTypeList key replaces the list with a new one built in array order; a null
        // or empty array gives an empty list, never null.
        if (object.containsKey("payTypeList")) payTypeList = PayTypeInfo.getPayTypeList(object.getJSONArray("payTypeList"));
    }

    /** The pay data of a store order of the older store flow ("total" is its amount). */
    public void fillDian(JSONObject object) {
        // fillThis already reads price_final_total, so when both keys are present "total"
        // overwrites it: price_final_total 30 and total 25 leave priceTotal at 25.
        if (object == null) return;
        fillThis(object);
        if (object.containsKey("total")) priceTotal = json2Float(object, "total");
    }

    public String getOrder_no() {
        return orderNo;
    }

    public void setOrder_no(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOldOrderId() {
        return oldOrderId;
    }

    public float getPriceTotal() {
        return priceTotal;
    }

    /** From the amount text of a pay answer; no number gives 0. */
    public void setPriceTotal(String priceTotal) {
        // "12.5" gives 12.5f. "abc" throws NumberFormatException and null throws
        // NullPointerException, and both are caught and give 0.
        try {
            this.priceTotal = Float.parseFloat(priceTotal);
        } catch (Exception e) {
            this.priceTotal = 0f;
        }
    }

    public float getBalance() {
        return balance;
    }

    public boolean isSupportCash() {
        return isSupportCash;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    /**
     * True when shareUrl holds any text; null and "" both count as no URL.
     */
    public boolean isShareUrl() {
        return !TextUtils.isEmpty(shareUrl);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getBestPayInfo() {
        return bestPayInfo;
    }

    public String getPreSaleOrderId() {
        return preSaleOrderId;
    }

    public String getPreSaleOrderNo() {
        return preSaleOrderNo;
    }

    public int getType() {
        return type;
    }

    public List<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    public String getXsAppWxType() {
        return xsAppWxType;
    }

    public void setXsAppWxType(String xsAppWxType) {
        this.xsAppWxType = xsAppWxType;
    }

    public void setBankCardPayInfo(BankCardPayInfo bankCardPayInfo) {
        this.bankCardPayInfo = bankCardPayInfo;
    }

    public BankCardPayInfo getBankCardPayInfo() {
        return bankCardPayInfo;
    }

    /**
     * Compares text exactly: only "2" gives true, so the default "1" and any other value give
     * false.
     */
    public boolean isXsWxPay() {
        return getXsAppWxType().equals("2");
    }

    public WxPayInfo getWeixin() {
        return weixin;
    }

    public void setWeixin(WxPayInfo weixin) {
        this.weixin = weixin;
    }

    public String getZjWxPay() {
        return zjWxPay;
    }

    public void setZjWxPay(String zjWxPay) {
        this.zjWxPay = zjWxPay;
    }

    public String getAliPayInfo() {
        return aliPayInfo;
    }

    public void setAliPayInfo(String aliPayInfo) {
        this.aliPayInfo = aliPayInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Prints only the order and channel fields; the older-flow amounts, flags and list are left
     * out.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "orderId='" + orderId + '\'' +
                ", oldOrderId='" + oldOrderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", weixin=" + weixin +
                ", zjWxPay=" + zjWxPay +
                ", aliPayInfo='" + aliPayInfo + '\'' +
                ", xsAppWxType='" + xsAppWxType + '\'' +
                ", BankCardPayInfo=" + bankCardPayInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen values in a fixed sequence, and anything added must go into the same
     * position in the Parcel constructor. Nested objects use writeParcelable, which also records
     * their class so readParcelable can rebuild them; a null child is written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.oldOrderId);
        dest.writeString(this.orderNo);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.weixin, flags);
        dest.writeString(this.aliPayInfo);
        dest.writeString(this.xsAppWxType);
        dest.writeString(this.zjWxPay);
        dest.writeParcelable(this.bankCardPayInfo, flags);
        dest.writeFloat(this.priceTotal);
        dest.writeFloat(this.balance);
        dest.writeByte(this.isSupportCash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        dest.writeString(this.bestPayInfo);
        dest.writeString(this.preSaleOrderId);
        dest.writeString(this.preSaleOrderNo);
        dest.writeInt(this.type);
        // Each PayTypeInfo writes itself through its own writeToParcel, so that class's parcel
        // layout matters here too.
        dest.writeTypedList(this.payTypeList);
    }

    public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    /**
     * Returns true for every instance, whatever its content.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
