/*
 * Carries the response to an order cancellation. It holds a payment flag, a message, whether to
 * open a refund page and that page's id, the order and transaction numbers, the amount paid, a
 * cash flag, an account amount and an on-door flag. fillThis maps snake_case JSON keys onto these
 * fields and leaves a field at its default when its key is absent. The same data can cross a
 * Parcel, and writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单取消信息
 */
public class OrderCancelInfo extends BaseModel implements Parcelable {
    /**
     * Defaults to true, unlike the other three flags, so a response without is_pay leaves it true.
     */
    private boolean isPay = true;
    private String msg = ""; //免责提示
    private boolean isRefund = false; //是否进入退款页
    private String id = ""; //退款页ID
    private String orderNo = ""; //订单号
    private String relOrderNo =""; //交易流水号
    /**
     * Amounts are floats read with json2Float, so decimal values such as 0.1 are held only
     * approximately.
     */
    private float priceFinalTotal = 0;//实付金额
    private boolean isCash = false; //是否使用现金支付方式
    private float account = 0;
    private boolean isOnDoor = false;

    /**
     * Leaves every field at its declared default, the same state fillThis keeps when it is given
     * null.
     */
    public OrderCancelInfo() {
    }

    public OrderCancelInfo(JSONObject json) {
        fillThis(json);
    }
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("is_pay")) {
            this.isPay = json2Int_Boolean(json, "is_pay", 1);
        }
        if (json.containsKey("msg")) {
            this.msg = json2String(json, "msg");
        }
        // The JSON key is return_refund, while the field is isRefund. Search by the key when
        // tracing refund handling.
        if (json.containsKey("return_refund")) {
            this.isRefund = json2Int_Boolean(json, "return_refund", 1);
        }
        if (json.containsKey("id")) {
            this.id = json2String(json, "id");
        }
        if (json.containsKey("order_no")) {
            this.orderNo = json2String(json, "order_no");
        }
        if (json.containsKey("rel_order_no")) {
            this.relOrderNo = json2String(json, "rel_order_no");
        }
        if (json.containsKey("is_cash")) {
            this.isCash = json2Int_Boolean(json, "is_cash", 1);
        }
        if (json.containsKey("account")) {
            // account and price_final_total are both parsed as floats, so no rounding happens
            // here.
            this.account = json2Float(json, "account");
        }
        if (json.containsKey("is_ondoor")) {
            this.isOnDoor = json2Int_Boolean(json, "is_ondoor", 1);
        }
        if (json.containsKey("price_final_total")) {
            this.priceFinalTotal = json2Float(json, "price_final_total");
        }

    }

    public float getPriceFinalTotal() {
        return priceFinalTotal;
    }

    public void setPriceFinalTotal(float priceFinalTotal) {
        this.priceFinalTotal = priceFinalTotal;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean refund) {
        isRefund = refund;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRelOrderNo() {
        return relOrderNo;
    }

    public void setRelOrderNo(String relOrderNo) {
        this.relOrderNo = relOrderNo;
    }

    public boolean isCash() {
        return isCash;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }

    public boolean isOnDoor() {
        return isOnDoor;
    }

    public void setOnDoor(boolean onDoor) {
        isOnDoor = onDoor;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String toString() {
        return "OrderCancelInfo{" +
                "isPay=" + isPay +
                ", msg='" + msg + '\'' +
                ", isRefund='" + isRefund + '\'' +
                ", id='" + id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", relOrderNo='" + relOrderNo + '\'' +
                ", isCash=" + isCash +
                ", account=" + account +
                ", priceFinalTotal=" + priceFinalTotal +
                ", isOnDoor=" + isOnDoor +
                '}';
    }

    /**
     * Reads the ten fields in writeToParcel's order. The four booleans each take one byte, and the
     * two amounts use readFloat.
     */
    protected OrderCancelInfo(Parcel in) {
        isPay = in.readByte() != 0;
        msg = in.readString();
        isRefund = in.readByte() != 0;
        id = in.readString();
        orderNo = in.readString();
        relOrderNo = in.readString();
        priceFinalTotal = in.readFloat();
        isCash = in.readByte() != 0;
        account = in.readFloat();
        isOnDoor = in.readByte() != 0;
    }

    /**
     * Parcelable requires this creator. Both methods delegate directly to the Parcel constructor
     * or to array allocation.
     */
    public static final Creator<OrderCancelInfo> CREATOR = new Creator<OrderCancelInfo>() {
        @Override
        public OrderCancelInfo createFromParcel(Parcel in) {
            return new OrderCancelInfo(in);
        }

        @Override
        public OrderCancelInfo[] newArray(int size) {
            return new OrderCancelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field by field. Inserting a field here alone would
        // make every later read return the wrong value.
        dest.writeByte(isPay ? (byte) 1 : (byte) 0);
        dest.writeString(msg);
        dest.writeByte(isRefund ? (byte) 1 : (byte) 0);
        dest.writeString(id);
        dest.writeString(orderNo);
        dest.writeString(relOrderNo);
        dest.writeFloat(priceFinalTotal);
        dest.writeByte(isCash ? (byte) 1 : (byte) 0);
        dest.writeFloat(account);
        dest.writeByte(isOnDoor ? (byte) 1 : (byte) 0);
    }
}
