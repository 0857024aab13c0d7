/*
 * Carries a reduced set of masseur fields on top of the inherited user data: price, rank type,
 * years of work, a high-opinion value kept as text, an introduction, a label object and the
 * isExpan flag. Instances come from three sources: a JSON object through fillThis, a MasseurInfo
 * whose values are copied one by one, or an Android parcel. The parcel form writes the parent's
 * data first and then this class's fields in a fixed order, which the Parcel constructor reads
 * back in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 精简的技师信息
 */
public class MasseurLiteInfo extends UserInfo implements Parcelable {

    private float tempPrice = 0;//个人时价
    public String typeRank = "";//技师等级type
    public String workYears = "";//从业年限
    public String highOpinion = "0";//高度好评
    public String introduce = "";//简介
    /**
     * Created by the field initializer, which runs before any constructor body, so the JSON
     * constructor's fillThis can fill the label in place.
     */
    private MasseurLabelInfo masseurLabelInfo = new MasseurLabelInfo();

    /**
     * Never read from JSON or from MasseurInfo. It keeps its false default unless setExpan changes
     * it or a parcel restores it.
     */
    boolean isExpan;

    public MasseurLiteInfo(){
        isExpan = false;
    }

    public MasseurLiteInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    /**
     * The user keys are read by the parent; the masseur keys are those MasseurInfo reads for the
     * same fields.
     */
    @Override
    public void fillThis(JSONObject json) {
        super.fillThis(json);
        // The null check comes after the parent call, so a null object skips only this class's
        // keys.
        if (json == null) return;
        if (json.containsKey("price")) tempPrice = json2Float(json, "price");
        if (json.containsKey("type_rank")) typeRank = json2String(json, "type_rank");
        if (json.containsKey("work_years")) workYears = json2String(json, "work_years");
        if (json.containsKey("highOpinion")) highOpinion = json2String(json, "highOpinion");
        // The introduction text comes from the work_experience key.
        if (json.containsKey("work_experience")) introduce = json2String(json, "work_experience");
        // The instanceof test skips a missing, null or non-object label, leaving the existing
        // label data unchanged.
        if (json.get("label") instanceof JSONObject) masseurLabelInfo.fillThis(json.getJSONObject("label"));
    }

    /**
     * On null input this returns early, so every field keeps its initializer value: price 0, empty
     * strings, highOpinion "0" and a new label object. Of the inherited fields, only uid, faceUrl
     * and userName are assigned here.
     */
    public MasseurLiteInfo(MasseurInfo masseurInfo){
        if (masseurInfo == null){
            return;
        }

        uid = masseurInfo.getUid();
        masseurLabelInfo = masseurInfo.getMasseurLabelInfo();
        tempPrice = masseurInfo.getTempPrice();
        typeRank = masseurInfo.getTypeRank();
        workYears = masseurInfo.workYears;
        highOpinion = masseurInfo.getHighOpinion();
        introduce = masseurInfo.getIntroduce();
        faceUrl = masseurInfo.getFaceUrl();
        userName = masseurInfo.getUserName();
    }

    protected MasseurLiteInfo(Parcel in) {
        // super(in) has to run first because writeToParcel puts the parent's data at the front of
        // the parcel.
        super(in);
        tempPrice = in.readFloat();
        typeRank = in.readString();
        workYears = in.readString();
        highOpinion = in.readString();
        introduce = in.readString();
        masseurLabelInfo = in.readParcelable(MasseurLabelInfo.class.getClassLoader());
        // isExpan is stored as one byte: 1 for true and 0 for false.
        isExpan = in.readByte() != 0;
    }

    public static final Creator<MasseurLiteInfo> CREATOR = new Creator<MasseurLiteInfo>() {
        @Override
        public MasseurLiteInfo createFromParcel(Parcel in) {
            return new MasseurLiteInfo(in);
        }

        @Override
        public MasseurLiteInfo[] newArray(int size) {
            return new MasseurLiteInfo[size];
        }
    };

    public float getTempPrice() {
        return tempPrice;
    }

    public void setTempPrice(float tempPrice) {
        this.tempPrice = tempPrice;
    }

    public String getTypeRank() {
        return typeRank;
    }

    public void setTypeRank(String typeRank) {
        this.typeRank = typeRank;
    }

    /**
     * Converts the stored text on each call. An empty or null string gives 0, "5" gives 5, and
     * text that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public int getWorkYears() {
        return TextUtils.isEmpty(workYears) ? 0 : Integer.parseInt(workYears);
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getHighOpinion() {
        return highOpinion;
    }

    public void setHighOpinion(String highOpinion) {
        this.highOpinion = highOpinion;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public MasseurLabelInfo getMasseurLabelInfo() {
        return masseurLabelInfo;
    }

    public void setMasseurLabelInfo(MasseurLabelInfo masseurLabelInfo) {
        this.masseurLabelInfo = masseurLabelInfo;
    }

    public boolean isExpan() {
        return isExpan;
    }

    public void setExpan(boolean expan) {
        isExpan = expan;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(tempPrice);
        dest.writeString(typeRank);
        dest.writeString(workYears);
        dest.writeString(highOpinion);
        dest.writeString(introduce);
        dest.writeParcelable(masseurLabelInfo, flags);
        dest.writeByte((byte) (isExpan ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
