/*
 * Holds the result of creating a points order: the order itself, the available payment types and a
 * credit amount. fillThis reads each of the order, payTypeList and credit keys only when the key
 * is present, so a partial response leaves the other fields as they were. The same three fields
 * are written to a Parcel and read back in one fixed order, so the object can travel between
 * Android components.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建宜生豆订单后信息
 */
public class CreateIntegralOrderInfo extends BaseModel implements Parcelable {

    /**
     * Package-private with no initial value. It stays null until fillThis sees an order key or
     * setOrderInfo is called.
     */
    IntegralOrderInfo orderInfo;
    private List<PayTypeInfo> payTypeList = new ArrayList<>();
    /**
     * Filled from the credit key. It has no getter or setter, and is only carried through
     * fillThis, toString and the parcel.
     */
    private float integralNum = 0;

    @Override
    public boolean isValid() {
        // Returns false whatever the contents are.
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("order")) {
            // An existing order object is reused and refilled; a new one is created only on the
            // first fill.
            if (orderInfo == null) {
                orderInfo = new IntegralOrderInfo();
            }
            orderInfo.fillThis(jsonObject.getJSONObject("order"));
        }
        if (jsonObject.containsKey("payTypeList")) {
            // The whole list is replaced, not merged with the earlier one.
            payTypeList = PayTypeInfo.getPayTypeList(jsonObject.getJSONArray("payTypeList"));
        }
        if (jsonObject.containsKey("credit")) {
            // 0 is passed as the fallback for the credit value.
            integralNum = BaseModel.json2Float(jsonObject, "credit", 0);
        }
    }

    public IntegralOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(IntegralOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }


    public List<PayTypeInfo> getPayTypeList() {
        // setPayTypeList or the parcel can leave the field null, and in that case callers get a
        // new empty list instead.
        if (payTypeList == null) {
            return new ArrayList<>();
        }
        return payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }


    @Override
    public String toString() {
        return "CreateIntegralOrderInfo{" +
                "orderInfo=" + orderInfo +
                ", payTypeList=" + payTypeList +
                ", integralNum=" + integralNum +
                '}';
    }

    public CreateIntegralOrderInfo() {
    }

    protected CreateIntegralOrderInfo(Parcel in) {
        // The read order must match writeToParcel: order, then pay types, then credit. Changing
        // one side without the other misreads every later field.
        orderInfo = in.readParcelable(IntegralOrderInfo.class.getClassLoader());
        // A null list written by writeTypedList comes back as null here, which getPayTypeList
        // covers.
        payTypeList = in.createTypedArrayList(PayTypeInfo.CREATOR);
        integralNum = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderInfo, flags);
        dest.writeTypedList(payTypeList);
        dest.writeFloat(integralNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<CreateIntegralOrderInfo> CREATOR = new Creator<CreateIntegralOrderInfo>() {
        @Override
        public CreateIntegralOrderInfo createFromParcel(Parcel in) {
            return new CreateIntegralOrderInfo(in);
        }

        @Override
        public CreateIntegralOrderInfo[] newArray(int size) {
            return new CreateIntegralOrderInfo[size];
        }
    };
}
