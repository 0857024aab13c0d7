/*
 * Holds one bank card record: ids, bank codes, the card number, phone and identity values in full
 * and in shortened title forms, expiry, verification code, status, plus an error message and an
 * order id. fillThis copies each value from its JSON key when present, and both fillList and the
 * JSONObject constructor go through it. Three flags, isSel, isEdit and useAble, are never read
 * from JSON; only setters and parceling change them. The Parcelable code writes and reads nineteen
 * strings and then three flag bytes in one fixed order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class BankCardInfo extends BaseModel implements Parcelable {

    String id = "";
    /**
     * 平台用户id
     */
    String userId = "";
    /**
     * 银行编号
     */
    String bankType = "";
    /**
     * 卡号-加密
     */
    String cardNo = "";
    /**
     * 卡号md5值
     */
    String cardMd5 = "";
    /**
     * 卡号前6后4拼接
     */
    String cardTitle = "";
    /**
     * 卡号后4位
     */
    String cardLast = "";
    /**
     * 持卡人姓名
     */
    String holderName = "";
    /**
     * 手机号，加密
     */
    String mobileNo = "";
    /**
     * 手机号前3后4拼接
     */
    String mobileNoTitle = "";
    /**
     * 身份证，加密
     */
    String identityCode = "";
    /**
     * 身份证前6后4拼接
     */
    String identityTitle = "";
    /**
     * 信用卡有效期
     */
    String cardAvailableDate = "";
    /**
     * 信用卡验证码
     */
    String cvv2 = "";
    /**
     * '状态:0-可用,1-委托授权,2-停用,3-(未实名认证，不可用)'
     */
    String status = "";
    /**
     * 审核管理员
     */
    String adminId = "";

    /**
     * 银行卡类型
     */
    String bankTypeDesc = "";
    /**
     * Local flag that fillThis does not set, so a freshly parsed card starts false and the value
     * changes only through setSel or a parcel.
     */
    boolean isSel = false;

    /**
     * Like isSel, only setEdit and parceling change it; fillThis always leaves it at its current
     * value.
     */
    boolean isEdit = false;

    /**
     * Defaults to true, unlike the other two flags, so a card stays usable until setUseAble(false)
     * is called; fillThis never touches it.
     */
    private boolean useAble = true;
    /**
     * Filled from the camelCase key "errorMsg", not from a snake_case key like most fields above.
     */
    String errorMsg = "";

    /**
     * Read from the camelCase key "ncountOrderId"; it stays empty until a JSON object carrying
     * that key is applied.
     */
    String ncountOrderId = "";


    public BankCardInfo() {
    }

    /**
     * Field initializers run before this body, so any key the object lacks keeps its empty-string
     * default; a null object leaves every field at its default.
     */
    public BankCardInfo(JSONObject obj) {
        this.fillThis(obj);
    }

    /**
     * Read order must mirror writeToParcel exactly: nineteen strings, then the three flags as
     * bytes in the order isSel, isEdit, useAble.
     */
    protected BankCardInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        bankType = in.readString();
        cardNo = in.readString();
        cardMd5 = in.readString();
        cardTitle = in.readString();
        cardLast = in.readString();
        holderName = in.readString();
        mobileNo = in.readString();
        mobileNoTitle = in.readString();
        identityCode = in.readString();
        identityTitle = in.readString();
        cardAvailableDate = in.readString();
        cvv2 = in.readString();
        status = in.readString();
        adminId = in.readString();
        bankTypeDesc = in.readString();
        errorMsg = in.readString();
        ncountOrderId = in.readString();
        isSel = in.readByte() != 0;
        isEdit = in.readByte() != 0;
        useAble = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild cards from a parcel, for example one placed in an Intent extra;
     * newArray supplies typed arrays of the requested size.
     */
    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Null or empty arrays give an empty list. Otherwise each element becomes one card through the
     * JSONObject constructor, in array order.
     */
    public static ArrayList<BankCardInfo> fillList(JSONArray items) {
        ArrayList<BankCardInfo> list = new ArrayList<>();
        if (items == null || items.size() <= 0) return list;
        for (int i = 0; i < items.size(); i++) {
            JSONObject obj = items.getJSONObject(i);
            BankCardInfo item = new BankCardInfo(obj);
            list.add(item);
        }
        return list;
    }

    /**
     * 填充数据
     */
    @Override
    public void fillThis(JSONObject obj) {
        // A null object changes nothing, so calling fillThis with null on an existing card keeps
        // all its prior values.
        if (obj == null) return;

        // Each line copies one key only if it is present, so a later partial object such as
        // {"status":"2"} updates status and leaves every other field as it was.
        if (obj.containsKey("id")) this.id = this.json2String(obj, "id");
        if (obj.containsKey("user_id")) this.userId = this.json2String(obj, "user_id");
        if (obj.containsKey("bank_type")) this.bankType = this.json2String(obj, "bank_type");
        if (obj.containsKey("card_no")) this.cardNo = this.json2String(obj, "card_no");
        if (obj.containsKey("card_md5")) this.cardMd5 = this.json2String(obj, "card_md5");
        if (obj.containsKey("card_title")) this.cardTitle = this.json2String(obj, "card_title");
        if (obj.containsKey("card_last")) this.cardLast = this.json2String(obj, "card_last");
        if (obj.containsKey("holder_name"))
            this.holderName = this.json2String(obj, "holder_name");
        if (obj.containsKey("mobile_no")) this.mobileNo = this.json2String(obj, "mobile_no");
        if (obj.containsKey("mobile_no_title"))
            this.mobileNoTitle = this.json2String(obj, "mobile_no_title");
        if (obj.containsKey("identity_code"))
            this.identityCode = this.json2String(obj, "identity_code");
        if (obj.containsKey("identity_title"))
            this.identityTitle = this.json2String(obj, "identity_title");
        if (obj.containsKey("card_available_date"))
            this.cardAvailableDate = this.json2String(obj, "card_available_date");
        if (obj.containsKey("cvv2")) this.cvv2 = this.json2String(obj, "cvv2");
        if (obj.containsKey("status")) this.status = this.json2String(obj, "status");
        if (obj.containsKey("admin_id")) this.adminId = this.json2String(obj, "admin_id");
        if (obj.containsKey("bank_type_desc"))
            this.bankTypeDesc = this.json2String(obj, "bank_type_desc");

        // These two keys are camelCase, unlike the snake_case keys above. The spellings
        // "ncount_order_id" or "error_msg" would not fill these fields.
        if (obj.containsKey("ncountOrderId"))
            this.ncountOrderId = this.json2String(obj, "ncountOrderId");
        if (obj.containsKey("errorMsg"))
            this.errorMsg = this.json2String(obj, "errorMsg");
    }

    public boolean isUseAble() {
        return useAble;
    }

    public void setUseAble(boolean useAble) {
        this.useAble = useAble;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getNcountOrderId() {
        return ncountOrderId;
    }

    public void setNcountOrderId(String ncountOrderId) {
        this.ncountOrderId = ncountOrderId;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardMd5() {
        return cardMd5;
    }

    public void setCardMd5(String cardMd5) {
        this.cardMd5 = cardMd5;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardLast() {
        return cardLast;
    }

    public void setCardLast(String cardLast) {
        this.cardLast = cardLast;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNoTitle() {
        return mobileNoTitle;
    }

    public void setMobileNoTitle(String mobileNoTitle) {
        this.mobileNoTitle = mobileNoTitle;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getIdentityTitle() {
        return identityTitle;
    }

    public void setIdentityTitle(String identityTitle) {
        this.identityTitle = identityTitle;
    }

    public String getCardAvailableDate() {
        return cardAvailableDate;
    }

    public void setCardAvailableDate(String cardAvailableDate) {
        this.cardAvailableDate = cardAvailableDate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getBankTypeDesc() {
        return bankTypeDesc;
    }

    public void setBankTypeDesc(String bankTypeDesc) {
        this.bankTypeDesc = bankTypeDesc;
    }

    /**
     * Lists all twenty-two fields in the same order the parcel uses, with the three flags last.
     */
    @Override
    public String toString() {
        return "BankCardInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", bankType='" + bankType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardMd5='" + cardMd5 + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardLast='" + cardLast + '\'' +
                ", holderName='" + holderName + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", mobileNoTitle='" + mobileNoTitle + '\'' +
                ", identityCode='" + identityCode + '\'' +
                ", identityTitle='" + identityTitle + '\'' +
                ", cardAvailableDate='" + cardAvailableDate + '\'' +
                ", cvv2='" + cvv2 + '\'' +
                ", status='" + status + '\'' +
                ", adminId='" + adminId + '\'' +
                ", bankTypeDesc='" + bankTypeDesc + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", ncountOrderId='" + ncountOrderId + '\'' +
                ", isSel=" + isSel +
                ", isEdit=" + isEdit +
                ", useAble=" + useAble +
                '}';
    }

    /**
     * Returns zero because the parcel holds only strings and bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. The flags go last as single bytes, 1 for true
     * and 0 for false, and are read back with any nonzero byte meaning true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(bankType);
        dest.writeString(cardNo);
        dest.writeString(cardMd5);
        dest.writeString(cardTitle);
        dest.writeString(cardLast);
        dest.writeString(holderName);
        dest.writeString(mobileNo);
        dest.writeString(mobileNoTitle);
        dest.writeString(identityCode);
        dest.writeString(identityTitle);
        dest.writeString(cardAvailableDate);
        dest.writeString(cvv2);
        dest.writeString(status);
        dest.writeString(adminId);
        dest.writeString(bankTypeDesc);
        dest.writeString(errorMsg);
        dest.writeString(ncountOrderId);
        dest.writeByte((byte) (isSel ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeByte((byte) (useAble ? 1 : 0));
    }
}
