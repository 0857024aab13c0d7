/*
 * Holds the reply to a payment request for a store order. The JSON constructor passes the object
 * to fillThis, which copies each key that is present into its field and leaves absent keys at
 * their declared defaults. Payment data can arrive in three forms: a nested wx_pay object parsed
 * into WxPayInfo, an ali_pay string and a cpcn_wx string. xs_app_wx_type decides what isXsWxPay
 * reports. The object also crosses Android component boundaries as a Parcelable, so writeToParcel
 * and the Parcel constructor must handle the same fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/*
支付请求接口返回json数据内容解析类
 */
public class StoreFinalPayInfo extends BaseModel implements Parcelable {

    /**
     * String fields start as empty strings, so a caller reading a reply that lacked a key gets ""
     * instead of null until the Parcel constructor overwrites them.
     */
    private String orderId = "";
    private String title = "";
    private String orderNo = "";
    private String orderStatus = "";
    private String orderStatusDes = "";
    private String activityType = "";
    private String activityTypeDes = "";
    private String activityId = "";
    /**
     * Both prices are floats read through json2Float and stay 0 when the reply omits them.
     */
    private float priceFinalTotal = 0;
    private float priceOriginalTotal = 0;
    private String createTime = "";
    private int payType = 0;
    private String payTypeDes = "";

    /**
     * Stays null unless the reply contains a wx_pay key, so callers must null-check it before
     * reading WeChat parameters.
     */
    private WxPayInfo wxPay = null;
    private String aliPay = "";

    /**
     * The "1" default means a reply without xs_app_wx_type makes isXsWxPay return false.
     */
    private String xsAppWxType = "1"; //"2" 时 isXsWxPay() 为 true

    /**
     * Filled from the cpcn_wx key, not from a key that matches the field name, and stays empty
     * when that key is absent.
     */
    private String zjWxPay = "";

    public String getXsAppWxType() {
        return xsAppWxType;
    }

    public void setXsAppWxType(String xsAppWxType) {
        this.xsAppWxType = xsAppWxType;
    }

    /**
     * Applies the JSON on top of the field initializers; a null object leaves every default in
     * place.
     */
    public StoreFinalPayInfo(JSONObject data) {
        fillThis(data);
    }

    @Override
    public void fillThis(JSONObject data) {
        // A null object is ignored instead of throwing, so the instance keeps whatever values it
        // already held.
        if (data == null) {
            return;
        }
        // Every key is checked with containsKey before copying, so a key missing from a partial
        // reply keeps the current value instead of being overwritten.
        if (data.containsKey("id")) {
            this.orderId = json2String(data, "id");
        }
        if (data.containsKey("title")) {
            this.title = json2String(data, "title");
        }
        if (data.containsKey("order_no")) {
            this.orderNo = json2String(data, "order_no");
        }
        if (data.containsKey("order_status")) {
            this.orderStatus = json2String(data, "order_status");
        }
        if (data.containsKey("order_status_title")) {
            this.orderStatusDes = json2String(data, "order_status_title");
        }
        if (data.containsKey("activity_type")) {
            this.activityType = json2String(data, "activity_type");
        }
        if (data.containsKey("activity_type_des")) {
            this.activityTypeDes = json2String(data, "activity_type_des");
        }
        if (data.containsKey("activity_id")) {
            this.activityId = json2String(data, "activity_id");
        }
        if (data.containsKey("price_final_total")) {
            this.priceFinalTotal = json2Float(data, "price_final_total");
        }
        if (data.containsKey("price_original_total")) {
            this.priceOriginalTotal = json2Float(data, "price_original_total");
        }
        if (data.containsKey("create_time")) {
            this.createTime = json2String(data, "create_time");
        }
        if (data.containsKey("pay_type")) {
            // The extra 0 passed to json2Int is the same value the field starts with.
            this.payType = json2Int(data, "pay_type", 0);
        }
        if (data.containsKey("pay_type_des")) {
            this.payTypeDes = json2String(data, "pay_type_des");
        }
        if (data.containsKey("xs_app_wx_type")) {
            // The extra "1" passed here is the same value as the field initializer.
            this.xsAppWxType = json2String(data, "xs_app_wx_type","1");
        }

        // Any wx_pay key creates a WxPayInfo, even an empty one, so getWxPay is non-null whenever
        // the key was sent. The nested object is parsed only when its text is non-empty. For
        // example, wx_pay set to "" yields a WxPayInfo that has not been filled.
        if (data.containsKey("wx_pay")) {
            this.wxPay = new WxPayInfo();
            if (!TextUtils.isEmpty(data.getString("wx_pay"))) {
                this.wxPay.fillThis(data.getJSONObject("wx_pay"));
            }
        }

        if (data.containsKey("cpcn_wx")) {
            this.zjWxPay = json2String(data, "cpcn_wx");
        }
        if (data.containsKey("ali_pay")) {
            this.aliPay = json2String(data, "ali_pay");
        }
    }

    /**
     * Compares the stored type with "2": the default "1" gives false, and a reply carrying
     * xs_app_wx_type "2" gives true.
     */
    public boolean isXsWxPay() {
        return getXsAppWxType().equals("2");
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getZjWxPay() {
        return zjWxPay;
    }

    public void setZjWxPay(String zjWxPay) {
        this.zjWxPay = zjWxPay;
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor and to
     * allocate arrays of them.
     */
    public static final Creator<StoreFinalPayInfo> CREATOR = new Creator<StoreFinalPayInfo>() {
        @Override
        public StoreFinalPayInfo createFromParcel(Parcel in) {
            return new StoreFinalPayInfo(in);
        }

        @Override
        public StoreFinalPayInfo[] newArray(int size) {
            return new StoreFinalPayInfo[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDes() {
        return orderStatusDes;
    }

    public void setOrderStatusDes(String orderStatusDes) {
        this.orderStatusDes = orderStatusDes;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityTypeDes() {
        return activityTypeDes;
    }

    public void setActivityTypeDes(String activityTypeDes) {
        this.activityTypeDes = activityTypeDes;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public float getPriceFinalTotal() {
        return priceFinalTotal;
    }

    public void setPriceFinalTotal(float priceFinalTotal) {
        this.priceFinalTotal = priceFinalTotal;
    }

    public float getPriceOriginalTotal() {
        return priceOriginalTotal;
    }

    public void setPriceOriginalTotal(float priceOriginalTotal) {
        this.priceOriginalTotal = priceOriginalTotal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeDes() {
        return payTypeDes;
    }

    public void setPayTypeDes(String payTypeDes) {
        this.payTypeDes = payTypeDes;
    }

    public WxPayInfo getWxPay() {
        return wxPay;
    }

    public void setWxPay(WxPayInfo wxPay) {
        this.wxPay = wxPay;
    }

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    @Override
    public String toString() {
        return "StoreFinalPayInfo{" +
                "orderId='" + orderId + '\'' +
                ", title='" + title + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusDes='" + orderStatusDes + '\'' +
                ", activityType='" + activityType + '\'' +
                ", activityTypeDes='" + activityTypeDes + '\'' +
                ", activityId='" + activityId + '\'' +
                ", priceFinalTotal=" + priceFinalTotal +
                ", priceOriginalTotal=" + priceOriginalTotal +
                ", createTime='" + createTime + '\'' +
                ", payType=" + payType +
                ", payTypeDes='" + payTypeDes + '\'' +
                ", wxPay=" + wxPay +
                ", aliPay='" + aliPay + '\'' +
                ", xsAppWxType='" + xsAppWxType + '\'' +
                ", zjWxPay='" + zjWxPay + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel layout. The Parcel constructor reads the same seventeen
        // values in this exact sequence, so a field added or moved here must be added or moved
        // there at the same position.
        dest.writeString(orderId);
        dest.writeString(title);
        dest.writeString(orderNo);
        dest.writeString(orderStatus);
        dest.writeString(orderStatusDes);
        dest.writeString(activityType);
        dest.writeString(activityTypeDes);
        dest.writeString(activityId);
        dest.writeFloat(priceFinalTotal);
        dest.writeFloat(priceOriginalTotal);
        dest.writeString(createTime);
        dest.writeInt(payType);
        dest.writeString(payTypeDes);
        // wxPay may be null; writeParcelable records the null, and readParcelable on the receiving
        // side returns null again.
        dest.writeParcelable(wxPay, flags);
        dest.writeString(aliPay);
        dest.writeString(xsAppWxType);
        dest.writeString(zjWxPay);
    }

    /**
     * Overwrites every field initializer with values read in writeToParcel's order without going
     * through fillThis; one mismatched read would shift every later field.
     */
    protected StoreFinalPayInfo(Parcel in) {
        orderId = in.readString();
        title = in.readString();
        orderNo = in.readString();
        orderStatus = in.readString();
        orderStatusDes = in.readString();
        activityType = in.readString();
        activityTypeDes = in.readString();
        activityId = in.readString();
        priceFinalTotal = in.readFloat();
        priceOriginalTotal = in.readFloat();
        createTime = in.readString();
        payType = in.readInt();
        payTypeDes = in.readString();
        // WxPayInfo's class loader lets the nested Parcelable's class be found during
        // unparcelling.
        wxPay = in.readParcelable(WxPayInfo.class.getClassLoader());
        aliPay = in.readString();
        xsAppWxType = in.readString();
        zjWxPay = in.readString();
    }
}
