/*
 * Models one order paid in points and money, filled from a server JSON object whose keys
 * (total_credit, total_money, sku, address, payList and others) map onto fields, and passable
 * between Android components as a Parcelable. The JSON constructor first sets defaults and nested
 * objects, then calls fillThis, which copies only the keys that are present. getIntegralOrderList
 * applies that constructor to each element of an array. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so both must change together. String getters turn a
 * null field into "", so callers can display values without null checks.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IntegralOrderInfo extends BaseModel implements Parcelable {

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor, and
     * create typed arrays for bulk unparceling.
     */
    public static final Creator<IntegralOrderInfo> CREATOR = new Creator<IntegralOrderInfo>() {
        @Override
        public IntegralOrderInfo createFromParcel(Parcel in) {
            return new IntegralOrderInfo(in);
        }

        @Override
        public IntegralOrderInfo[] newArray(int size) {
            return new IntegralOrderInfo[size];
        }
    };

    /**
     * These three package-private fields get their defaults only from these initializers; neither
     * constructor resets them, so they stay 0 or "" until fillThis or a setter changes them.
     */
    int maxNumber=0;//最大购买数量
    float deductionMoney=0;//抵扣金额
    String deductionTitle="";//抵扣说明
    private String orderId;
    private String orderNo;
    private GoodsInfo goodsInfo;
    private AddressInfo addressInfo;
    private float totalIntegral;//消费用的积分
    private float totalMoney;//所有支付方式支付的所有的钱
    private float priceIntegral;//单价所需要的积分
    private float priceMoney;
    private float deductionIntegral;//抵扣消耗的积分
    private String orderTime;
    private int orderState;
    private int payType;
    private String payTypeStr;

    private String orderStateStr;
    private String userNote;
    private String postNum;
    private String postName;
    private int number;//购买数量

    private MasseurInfo masseurInfo;//技师信息
    private String exchangeCode;//兑换码
    private float masseurDiscount;//技师下单折扣
    /**
     * Starts as an empty list, but can later become null through setPayList or through unparceling
     * a null list; getPayList covers that case.
     */
    private List<PayDetailsInfo>payList=new ArrayList<>();

    /**
     * Gives every reference field a non-null starting value, including the nested goods, address
     * and masseur objects; priceMoney, deductionIntegral and masseurDiscount are left at Java's
     * default 0.
     */
    public IntegralOrderInfo() {
        goodsInfo = new GoodsInfo();
        addressInfo = new AddressInfo();
        masseurInfo = new MasseurInfo();
        orderId = "";
        orderNo = "";
        totalIntegral = 0;
        totalMoney = 0;
        orderTime = "";
        orderState = 0;
        orderStateStr = "";
        payType = 0;
        payTypeStr="";
        userNote = "";
        postNum = "";
        postName = "";
        number = 0;
        exchangeCode = "";
        priceIntegral = 0;
    }
    /**
     * Each read must match the type and position of the corresponding write in writeToParcel; a
     * mismatch shifts every later field and yields wrong values. Nested parcelables need their own
     * class loaders to be found.
     */
    protected IntegralOrderInfo(Parcel in) {
        maxNumber = in.readInt();
        deductionMoney = in.readFloat();
        deductionTitle = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        goodsInfo = in.readParcelable(GoodsInfo.class.getClassLoader());
        addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        totalIntegral = in.readFloat();
        totalMoney = in.readFloat();
        priceIntegral = in.readFloat();
        priceMoney = in.readFloat();
        deductionIntegral = in.readFloat();
        orderTime = in.readString();
        orderState = in.readInt();
        payType = in.readInt();
        payTypeStr = in.readString();
        orderStateStr = in.readString();
        userNote = in.readString();
        postNum = in.readString();
        postName = in.readString();
        number = in.readInt();
        masseurInfo = in.readParcelable(MasseurInfo.class.getClassLoader());
        exchangeCode = in.readString();
        masseurDiscount = in.readFloat();
        payList = in.createTypedArrayList(PayDetailsInfo.CREATOR);

    }

    /**
     * The defaults must come before fillThis, because fillThis fills the existing addressInfo and
     * goodsInfo in place instead of creating them, so they must already exist.
     */
    public IntegralOrderInfo(JSONObject json) {
        goodsInfo = new GoodsInfo();
        addressInfo = new AddressInfo();
        masseurInfo = new MasseurInfo();
        orderId = "";
        orderNo = "";
        totalIntegral = 0;
        totalMoney = 0;
        orderTime = "";
        orderState = 0;
        payType = 0;
        orderStateStr = "";
        payTypeStr="";
        userNote = "";
        postNum = "";
        postName = "";
        exchangeCode = "";
        number = 0;
        priceIntegral = 0;

        fillThis(json);
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null)
            return;

        if (json.containsKey("id"))
            orderId = json2String(json, "id");
        if (json.containsKey("order_no"))
            orderNo = json2String(json, "order_no");
        if (json.containsKey("create_time"))
            orderTime = json2String(json, "create_time");

        if (json.containsKey("total_credit"))
            totalIntegral = json2Float(json, "total_credit");
        if (json.containsKey("total_money"))
            totalMoney = json2Float(json, "total_money");
        if (json.containsKey("price_money"))
            priceMoney = json2Float(json, "price_money");
        if (json.containsKey("price_credit"))
            priceIntegral = json2Float(json, "price_credit");
        // The pay_type value is stored as text in payTypeStr; the int payType is not touched by
        // this method.
        if (json.containsKey("pay_type"))
            payTypeStr = json2String(json, "pay_type");
        if (json.containsKey("user_note"))
            userNote = json2String(json, "user_note");
        if (json.containsKey("state"))
            orderState = json2Int(json, "state");
        if (json.containsKey("state_name"))
            orderStateStr = json2String(json, "state_name");
        if (json.containsKey("shipment_title"))
            postName = json2String(json, "shipment_title");
        if (json.containsKey("shipment_no"))
            postNum = json2String(json, "shipment_no");
        if (json.containsKey("exchange_code"))
            exchangeCode = json2String(json, "exchange_code");
        // Address and sku are filled into the existing nested objects rather than replacing them,
        // so any reference a caller already holds sees the update.
        if (json.containsKey("address"))
            addressInfo.fillThis(json.getJSONObject("address"));
        if (json.containsKey("sku"))
            goodsInfo.fillThis(json.getJSONObject("sku"));
        if (json.containsKey("number"))
            number = json2Int(json, "number");
        if (json.containsKey("buy_max_number"))
            maxNumber = json2Int(json, "buy_max_number");
        if (json.containsKey("deduction_credit"))
            deductionIntegral = json2Float(json, "deduction_credit");
        if (json.containsKey("deduction_money"))
            deductionMoney = json2Float(json, "deduction_money");
        if (json.containsKey("deduction_title"))
            deductionTitle = json2String(json, "deduction_title");
        // The key regulater_discounts feeds masseurDiscount; the spelling must match the server's
        // key exactly, or the field keeps its previous value.
        if (json.containsKey("regulater_discounts"))
            masseurDiscount = json2Float(json, "regulater_discounts");
        // Unlike the other fields, the pay list is replaced as a whole by the list PayDetailsInfo
        // builds, not merged with the existing entries.
        if(json.containsKey("payList")){
            payList= PayDetailsInfo.fillIntegralList(json.getJSONArray("payList"));
        }
    }


    /**
     * Never returns null: a null or empty array gives an empty list. Otherwise each element
     * becomes a new order in the same position, so an array of three objects gives a list of
     * three. A null element still produces an order holding only the constructor's defaults,
     * because fillThis returns early on null.
     */
    public static List<IntegralOrderInfo> getIntegralOrderList(JSONArray arr) {
        List<IntegralOrderInfo> info = new ArrayList<>();

        if (arr != null && arr.size() > 0) {
            for (int i = 0; i < arr.size(); i++) {
                JSONObject json = arr.getJSONObject(i);
                info.add(new IntegralOrderInfo(json));
            }
        }
        return info;
    }

    /**
     * Returns the stored list itself when it is non-null, so edits by the caller change this
     * order. When the field is null, a fresh empty list is returned but not stored, so adding to
     * it has no effect on this order.
     */
    public List<PayDetailsInfo> getPayList() {
        return payList == null ? new ArrayList<>() : payList;
    }

    public void setPayList(List<PayDetailsInfo> payList) {
        this.payList = payList;
    }

    public float getMasseurDiscount() {
        return masseurDiscount;
    }

    public void setMasseurDiscount(float masseurDiscount) {
        this.masseurDiscount = masseurDiscount;
    }

    public float getPriceMoney() {
        return priceMoney;
    }

    public void setPriceMoney(float priceMoney) {
        this.priceMoney = priceMoney;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public float getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(float deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    /**
     * The null check is needed because the setter accepts null and readString can return null
     * after unparceling.
     */
    public String getDeductionTitle() {
        return deductionTitle == null ? "" : deductionTitle;
    }

    public void setDeductionTitle(String deductionTitle) {
        this.deductionTitle = deductionTitle;
    }

    public float getDeductionIntegral() {
        return deductionIntegral;
    }

    public void setDeductionIntegral(float deductionIntegral) {
        this.deductionIntegral = deductionIntegral;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getPriceIntegral() {
        return priceIntegral;
    }

    public void setPriceIntegral(float priceIntegral) {
        this.priceIntegral = priceIntegral;
    }

    public MasseurInfo getMasseurInfo() {
        return masseurInfo;
    }

    public void setMasseurInfo(MasseurInfo masseurInfo) {
        this.masseurInfo = masseurInfo;
    }

    public String getExchangeCode() {
        return exchangeCode == null ? "" : exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    /**
     * Writes the same field as setOrderNo; both setters set orderNo.
     */
    public void setOrderCode(String orderCode) {
        this.orderNo = orderCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public float getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(float totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getOrderTime() {
        return orderTime == null ? "" : orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateStr() {
        return orderStateStr == null ? "" : orderStateStr;
    }

    public void setOrderStateStr(String orderStateStr) {
        this.orderStateStr = orderStateStr;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeStr() {
        return payTypeStr == null ? "" : payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getUserNote() {
        return userNote == null ? "" : userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getPostNum() {
        return postNum == null ? "" : postNum;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public String getPostName() {
        return postName == null ? "" : postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * Returns false for every instance, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout that the Parcel constructor reads back. A new
     * field has to be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxNumber);
        dest.writeFloat(deductionMoney);
        dest.writeString(deductionTitle);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeParcelable(goodsInfo, flags);
        dest.writeParcelable(addressInfo, flags);
        dest.writeFloat(totalIntegral);
        dest.writeFloat(totalMoney);
        dest.writeFloat(priceIntegral);
        dest.writeFloat(priceMoney);
        dest.writeFloat(deductionIntegral);
        dest.writeString(orderTime);
        dest.writeInt(orderState);
        dest.writeInt(payType);
        dest.writeString(payTypeStr);
        dest.writeString(orderStateStr);
        dest.writeString(userNote);
        dest.writeString(postNum);
        dest.writeString(postName);
        dest.writeInt(number);
        // masseurInfo is never set from JSON in fillThis, so after a JSON parse this writes the
        // constructor's empty instance unless a setter replaced it.
        dest.writeParcelable(masseurInfo,flags);
        dest.writeString(exchangeCode);
        dest.writeFloat(masseurDiscount);
        // writeTypedList records a null list with a marker, so createTypedArrayList on the reading
        // side gives back null rather than an empty list.
        dest.writeTypedList(payList);
    }

    /**
     * Prints the raw fields, so null strings appear as "null" here even though the getters would
     * return "".
     */
    @Override
    public String toString() {
        return "IntegralOrderInfo{" +
                "maxNumber=" + maxNumber +
                ", deductionMoney=" + deductionMoney +
                ", deductionTitle='" + deductionTitle + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", goodsInfo=" + goodsInfo +
                ", addressInfo=" + addressInfo +
                ", totalIntegral=" + totalIntegral +
                ", totalMoney=" + totalMoney +
                ", priceIntegral=" + priceIntegral +
                ", priceMoney=" + priceMoney +
                ", deductionIntegral=" + deductionIntegral +
                ", orderTime='" + orderTime + '\'' +
                ", orderState=" + orderState +
                ", payType=" + payType +
                ", payTypeStr='" + payTypeStr + '\'' +
                ", orderStateStr='" + orderStateStr + '\'' +
                ", userNote='" + userNote + '\'' +
                ", postNum='" + postNum + '\'' +
                ", postName='" + postName + '\'' +
                ", number=" + number +
                ", masseurInfo=" + masseurInfo +
                ", exchangeCode='" + exchangeCode + '\'' +
                ", masseurDiscount=" + masseurDiscount +
                ", payList=" + payList +
                '}';
    }
}
