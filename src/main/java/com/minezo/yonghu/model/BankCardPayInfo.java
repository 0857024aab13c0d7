/*
 * Holds thirteen string values copied from a JSON object and moves them between Android components
 * as a Parcelable. The values include an error code and message, a result code, order ids,
 * signType, signValue, submitTime and version. fillThis reads each value from a key spelled
 * exactly like its field, and both fillList and the JSONObject constructor go through it. The
 * Parcel constructor and writeToParcel share one field order, from charset to version, so a change
 * in one must be made in the other.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class BankCardPayInfo extends BaseModel implements Parcelable {
    /**
     * Every field starts as an empty string, so a key absent from the JSON leaves "" rather than
     * null.
     */
    String charset = "";
    String errorCode = "";
    String errorMsg = "";
    String merAttach = "";
    String merId = "";
    String merOrderId = "";
    String ncountOrderId = "";
    String resultCode = "";
    String signType = "";
    String signValue = "";
    String submitTime = "";
    String tranCode = "";
    String version = "";

    public BankCardPayInfo() {
    }

    /**
     * Reads back in writeToParcel's order, charset first and version last; any mismatch shifts
     * later strings into the wrong fields.
     */
    protected BankCardPayInfo(Parcel in) {
        charset = in.readString();
        errorCode = in.readString();
        errorMsg = in.readString();
        merAttach = in.readString();
        merId = in.readString();
        merOrderId = in.readString();
        ncountOrderId = in.readString();
        resultCode = in.readString();
        signType = in.readString();
        signValue = in.readString();
        submitTime = in.readString();
        tranCode = in.readString();
        version = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a parcel; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Creator<BankCardPayInfo> CREATOR = new Creator<BankCardPayInfo>() {
        @Override
        public BankCardPayInfo createFromParcel(Parcel in) {
            return new BankCardPayInfo(in);
        }

        @Override
        public BankCardPayInfo[] newArray(int size) {
            return new BankCardPayInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it returns one item per element, in
     * array order, each built through the JSONObject constructor below.
     */
    public static ArrayList<BankCardPayInfo> fillList(JSONArray items){
        ArrayList<BankCardPayInfo> list = new ArrayList<>();
        if (items==null || items.size()<=0) return list;
        for (int i=0; i<items.size(); i++){
            JSONObject obj = items.getJSONObject(i);
            BankCardPayInfo item = new BankCardPayInfo(obj);
            list.add(item);
        }
        return list;
    }

    /**
     * Runs after the field initializers, so unfilled fields stay empty; a null object leaves all
     * thirteen fields at "".
     */
    public BankCardPayInfo (JSONObject obj) {
        this.fillThis(obj);
    }

    /**
     * 填充数据
     */
    @Override
    public void fillThis(JSONObject obj) {
        // Null input is a no-op and keeps whatever values the instance already holds.
        if (obj==null) return;

        // Keys are camelCase and match the field names. A present key overwrites its field and an
        // absent key leaves it, so {"resultCode":"x"} sets only resultCode.
        if (obj.containsKey("charset")) this.charset = this.json2String(obj, "charset");
        if (obj.containsKey("errorCode")) this.errorCode = this.json2String(obj, "errorCode");
        if (obj.containsKey("errorMsg")) this.errorMsg = this.json2String(obj, "errorMsg");
        if (obj.containsKey("merAttach")) this.merAttach = this.json2String(obj, "merAttach");
        if (obj.containsKey("merId")) this.merId = this.json2String(obj, "merId");
        if (obj.containsKey("merOrderId")) this.merOrderId = this.json2String(obj, "merOrderId");
        if (obj.containsKey("ncountOrderId")) this.ncountOrderId = this.json2String(obj, "ncountOrderId");
        if (obj.containsKey("resultCode")) this.resultCode = this.json2String(obj, "resultCode");
        if (obj.containsKey("signType")) this.signType = this.json2String(obj, "signType");
        if (obj.containsKey("signValue")) this.signValue = this.json2String(obj, "signValue");
        if (obj.containsKey("submitTime")) this.submitTime = this.json2String(obj, "submitTime");
        if (obj.containsKey("tranCode")) this.tranCode = this.json2String(obj, "tranCode");
        if (obj.containsKey("version")) this.version = this.json2String(obj, "version");
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMerAttach() {
        return merAttach;
    }

    public void setMerAttach(String merAttach) {
        this.merAttach = merAttach;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getNcountOrderId() {
        return ncountOrderId;
    }

    public void setNcountOrderId(String ncountOrderId) {
        this.ncountOrderId = ncountOrderId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTranCode() {
        return tranCode;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists all thirteen fields in the same order as the parcel, which makes a logged instance
     * easy to compare with a parcel's contents.
     */
    @Override
    public String toString() {
        return "BankCardPayInfo{" +
                "charset='" + charset + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", merAttach='" + merAttach + '\'' +
                ", merId='" + merId + '\'' +
                ", merOrderId='" + merOrderId + '\'' +
                ", ncountOrderId='" + ncountOrderId + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", signType='" + signType + '\'' +
                ", signValue='" + signValue + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", tranCode='" + tranCode + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Returns zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the layout the Parcel constructor reads, so a new field must be added at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charset);
        dest.writeString(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(merAttach);
        dest.writeString(merId);
        dest.writeString(merOrderId);
        dest.writeString(ncountOrderId);
        dest.writeString(resultCode);
        dest.writeString(signType);
        dest.writeString(signValue);
        dest.writeString(submitTime);
        dest.writeString(tranCode);
        dest.writeString(version);
    }
}
