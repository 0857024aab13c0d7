package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Payment parameters returned by the server for one order: order identity plus the Alipay, WeChat
 * and bank-card payloads.
 */
public class PayInfo extends BaseModel implements Parcelable {

    private String orderId = ""; //订单id
    private String oldOrderId = ""; //尚未编辑之前的订单Id
    private String orderNo = "";//订单编号
    private String createTime = ""; // 创建时间
    private WxPayInfo weixin;
    private String aliPayInfo = "";
    private String xsAppWxType = "1";// 微信支付类型，"2" 时 isXsWxPay() 为 true
    private String zjWxPay = "";// cpcn_wx 微信支付
    private BankCardPayInfo bankCardPayInfo;

    public PayInfo() {

    }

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
    }

    /**
     * Keys that are absent leave the current field values unchanged.
     */
    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }
        // Both "id" and "order_id" fill orderId. "order_id" is checked second, so it wins when
        // both keys are present.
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
        // The third argument is passed as the fallback, so the field ends up "1" when the key is
        // there but has no usable value.
        if (object.containsKey("xs_app_wx_type")) {
            this.xsAppWxType = json2String(object, "xs_app_wx_type", "1");
        }
        if (object.containsKey("alipay")) {
            this.aliPayInfo = json2String(object, "alipay");
        }
        // Once the key exists, weixin is always a new object, even when the value is empty. It is
        // filled only when the value is non-empty, so callers may get a blank WxPayInfo instead of
        // null.
        if (object.containsKey("weixin")) {
            weixin = new WxPayInfo();
            if (!TextUtils.isEmpty(object.getString("weixin"))) {
                weixin.fillThis(object.getJSONObject("weixin"));
            }
        }
        if (object.containsKey("cpcn_wx")) {
            this.zjWxPay = json2String(object, "cpcn_wx");
        }
        // Same pattern as "weixin": the key alone creates an empty BankCardPayInfo, and a
        // non-empty value fills it.
        if (object.containsKey("yhk_pay")) {
            bankCardPayInfo = new BankCardPayInfo();
            if (!TextUtils.isEmpty(object.getString("yhk_pay"))){
                bankCardPayInfo.fillThis(object.getJSONObject("yhk_pay"));
            }
        }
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
     * A null xsAppWxType would throw here. A missing key keeps the default "1", which gives false.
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
     * The order must match the Parcel constructor. The nested objects are written as Parcelables
     * and may be null.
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

    @Override
    public boolean isValid() {
        return true;
    }
}
