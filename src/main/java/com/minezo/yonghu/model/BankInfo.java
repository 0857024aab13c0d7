/*
 * Holds one bank entry as strings: name, type, region flag, payment elements, single, daily and
 * monthly limits with their descriptions, timestamps and a type description. It also carries a
 * boolean selection flag. Instances are filled from a fastjson object through fillThis, either one
 * at a time via the JSONObject constructor or in bulk via fillList. They pass between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class BankInfo extends BaseModel implements Parcelable {
    /**
     * Every string field starts as "", so a new or partly filled instance returns empty strings
     * from its getters rather than null, unless a setter or a parcel puts null in.
     */
    String id = "";
    String type = "";
    String isRegion = "";
    String bankName = "";
    String paymentElements = "";
    String singleLimit = "";
    String singleLimitDesc = "";
    String dailyLimit = "";
    String dailyLimitDesc = "";
    String monthlyLimit = "";
    String monthlyLimitDesc = "";
    String createTime = "";
    String updateTime = "";
    String bankTypeDesc = "";

    /**
     * Not part of the JSON mapping: only setSel and the parcel round trip change it, so every
     * entry in a list built from JSON starts unselected.
     */
    boolean isSel = false;

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject obj) {
        // A null object leaves the instance unchanged. Each key is copied only when present, so a
        // missing key keeps whatever the field already held: "" on a fresh instance, or the
        // earlier value on a reused one. For example, filling with {"bank_name":"A"} and then
        // {"id":"7"} leaves bankName "A" and id "7".
        if (obj == null) return;
        if (obj.containsKey("id"))
            id = json2String(obj, "id");
        if (obj.containsKey("type"))
            type = json2String(obj, "type");
        if (obj.containsKey("is_region"))
            isRegion = json2String(obj, "is_region");
        if (obj.containsKey("bank_name"))
            bankName = json2String(obj, "bank_name");
        if (obj.containsKey("payment_elements"))
            paymentElements = json2String(obj, "payment_elements");
        if (obj.containsKey("single_limit"))
            singleLimit = json2String(obj, "single_limit");
        if (obj.containsKey("single_limit_desc"))
            singleLimitDesc = json2String(obj, "single_limit_desc");
        if (obj.containsKey("daily_limit"))
            dailyLimit = json2String(obj, "daily_limit");
        if (obj.containsKey("daily_limit_desc"))
            dailyLimitDesc = json2String(obj, "daily_limit_desc");
        if (obj.containsKey("monthly_limit"))
            monthlyLimit = json2String(obj, "monthly_limit");
        if (obj.containsKey("monthly_limit_desc"))
            monthlyLimitDesc = json2String(obj, "monthly_limit_desc");
        if (obj.containsKey("create_time"))
            createTime = json2String(obj, "create_time");
        if (obj.containsKey("update_time"))
            updateTime = json2String(obj, "update_time");
        if (obj.containsKey("bank_type_desc"))
            bankTypeDesc = json2String(obj, "bank_type_desc");
    }

    public BankInfo() {
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side alone shifts every later value into the wrong field.
     */
    protected BankInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        isRegion = in.readString();
        bankName = in.readString();
        paymentElements = in.readString();
        singleLimit = in.readString();
        singleLimitDesc = in.readString();
        dailyLimit = in.readString();
        dailyLimitDesc = in.readString();
        monthlyLimit = in.readString();
        monthlyLimitDesc = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        bankTypeDesc = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        isSel = in.readByte() != 0;
    }
    /**
     * Goes straight to fillThis, so a null argument gives an instance with every string "" and
     * isSel false.
     */
    public BankInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }
    /**
     * Always returns a new list, never null: a null or empty array yields an empty list. Otherwise
     * it keeps the array's order and size, one BankInfo per element, so three elements give
     * entries at indices 0 to 2.
     */
    public static ArrayList<BankInfo> fillList(JSONArray jsonArray) {
        ArrayList<BankInfo> rst = new ArrayList<>();
        if (jsonArray ==null || jsonArray.size()<=0) {
            return rst;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            rst.add(new BankInfo(jsonArray.getJSONObject(i)));
        }
        return rst;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsRegion() {
        return isRegion;
    }

    public void setIsRegion(String isRegion) {
        this.isRegion = isRegion;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPaymentElements() {
        return paymentElements;
    }

    public void setPaymentElements(String paymentElements) {
        this.paymentElements = paymentElements;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getSingleLimitDesc() {
        return singleLimitDesc;
    }

    public void setSingleLimitDesc(String singleLimitDesc) {
        this.singleLimitDesc = singleLimitDesc;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getDailyLimitDesc() {
        return dailyLimitDesc;
    }

    public void setDailyLimitDesc(String dailyLimitDesc) {
        this.dailyLimitDesc = dailyLimitDesc;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public void setMonthlyLimit(String monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
    }

    public String getMonthlyLimitDesc() {
        return monthlyLimitDesc;
    }

    public void setMonthlyLimitDesc(String monthlyLimitDesc) {
        this.monthlyLimitDesc = monthlyLimitDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBankTypeDesc() {
        return bankTypeDesc;
    }

    public void setBankTypeDesc(String bankTypeDesc) {
        this.bankTypeDesc = bankTypeDesc;
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    /**
     * Returns 0 because only strings and a byte are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(isRegion);
        dest.writeString(bankName);
        dest.writeString(paymentElements);
        dest.writeString(singleLimit);
        dest.writeString(singleLimitDesc);
        dest.writeString(dailyLimit);
        dest.writeString(dailyLimitDesc);
        dest.writeString(monthlyLimit);
        dest.writeString(monthlyLimitDesc);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(bankTypeDesc);
        dest.writeByte((byte) (isSel ? 1 : 0));
    }
}
