/*
 * Carries the order a payment is for (id and order number), a pay-source code from the
 * PAY_SOURCE_* constants, free-form extra and event strings, an order source type and a success
 * flag. Instances are built through one of the constructors or the setters, passed between Android
 * components as a Parcel, and can be flattened to a JSON string with tojsonStr.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

public class PayBundleInfo implements Parcelable {

    /**
     * Pay-source codes stored in paySource; the numbering has gaps, and only these values are
     * named here.
     */
    public static final int PAY_SOURCE_PROJECT = 1;//项目预约支付
    public static final int PAY_SOURCE_MASSEUR = 2;//推/接点支付
    public static final int PAY_SOURCE_ONLINE = 3;//在线支付
    public static final int PAY_SOURCE_CHANGE_ORDER = 4;

    public static final int PAY_SOURCE_WEBVIEW = 7;//webView 在线支付

    public static final int PAY_SOURCE_STORE = 11; //点餐支付

    public static final int PAY_SOURCE_STORE_LIST = 12; //购物车支付

    public static final int PAY_SOURCE_COMBO = 13;

    public static final int PAY_SOURCE_MALL_PAY = 15; //商城支付

    public static final int PAY_SOURCE_O2O_REFUND = 16; //商城订单的退款

    private String id = ""; //订单id
    /**
     * Defaults to PAY_SOURCE_PROJECT (1) unless a constructor or the setter supplies another code;
     * the setter accepts any int, not just the named codes.
     */
    private int paySource = PAY_SOURCE_PROJECT; //PayBundleInfo.PAY_SOURCE_*
    private String orderNo = "";//订单编号
    private String extra = "";//额外参数
    private String event = ""; //额外事件
    /**
     * Starts at 1 and changes only through the five-argument constructor or setOrderSourceType.
     */
    private int orderSourceType = 1;
    private boolean isSuccess = false; //是否支付成功

    public PayBundleInfo() {
    }

    public PayBundleInfo(String id, int paySource) {
        this.id = id;
        this.paySource = paySource;
    }

    public PayBundleInfo(String id, String orderNo, int paySource) {
        this.id = id;
        this.orderNo = orderNo;
        this.paySource = paySource;
    }

    public PayBundleInfo(String id, String orderNo, int paySource, String event, int orderSourceType) {
        this.id = id;
        this.orderNo = orderNo;
        this.paySource = paySource;
        this.event = event;
        this.orderSourceType = orderSourceType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    /**
     * Serializes the bean with fastjson and then deletes every space in the result, including
     * spaces inside values: an event of "a b" comes out as "ab".
     */
    public String tojsonStr() {
        return JSON.toJSONString(this).replace(" ", "");
    }


    @Override
    public String toString() {
        return "PayBundleInfo{" +
                "id='" + id + '\'' +
                ", paySource=" + paySource +
                ", orderNo='" + orderNo + '\'' +
                ", extra='" + extra + '\'' +
                ", event='" + event + '\'' +
                ", orderSourceType=" + orderSourceType +
                ", isSuccess=" + isSuccess +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in a fixed order, and the Parcel constructor reads them back in that
     * same order. A field added or moved here must be added or moved there too, or every later
     * field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.paySource);
        dest.writeString(this.orderNo);
        dest.writeString(this.extra);
        dest.writeString(this.event);
        dest.writeInt(this.orderSourceType);
        // The flag goes out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
    }

    protected PayBundleInfo(Parcel in) {
        this.id = in.readString();
        this.paySource = in.readInt();
        this.orderNo = in.readString();
        this.extra = in.readString();
        this.event = in.readString();
        this.orderSourceType = in.readInt();
        this.isSuccess = in.readByte() != 0;
    }

    public static final Creator<PayBundleInfo> CREATOR = new Creator<PayBundleInfo>() {
        @Override
        public PayBundleInfo createFromParcel(Parcel source) {
            return new PayBundleInfo(source);
        }

        @Override
        public PayBundleInfo[] newArray(int size) {
            return new PayBundleInfo[size];
        }
    };
}
