/*
 * Holds a combo order as returned after payment: order id and number, plan ids, expiry, remaining
 * days, name, image, service counts, a subscribe flag and a discount. fillThis copies each JSON
 * key it knows into its field, leaving the current value for any key that is absent, and isValid
 * decides from two of those fields whether the order counts as valid. The object also travels as a
 * Parcel, with writeToParcel and the Parcel constructor sharing one field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class PayFinishComboInfo extends BaseModel implements Parcelable {

    /**
     * Every field starts as an empty string, and isSubscribe as "0", so a freshly built object
     * never returns null from its getters.
     */
    private String comboOrderId = "";
    private String comboOrderNo = "";
    private String recuperatePlanId = ""; // 套餐计划表 id
    /**
     * recuperatePlanProId, rankDesc and rank are not read by fillThis; they change only through
     * their setters or a Parcel.
     */
    private String recuperatePlanProId = ""; // 套餐项目表 id
    private String recuperatePlanSpecId = ""; // 套餐详情表 id
    /**
     * Expiry and remaining days are kept as the strings received; no date or number parsing
     * happens in this class.
     */
    private String expiry_time = ""; // 到期时间
    private String residue_days = ""; // 距离到期时间
    private String recuperate_name = ""; // 套餐名称
    private String recuperate_img_url = ""; // 套餐图片
    private String buy_service_num = ""; // 已购服务次数
    private String wait_appointment_number = ""; // 待预约次数
    private String isSubscribe = "0"; // 订单类型是否可约 1可约 0不可约
    /**
     * recuperate_discounts is public, so other code can change it without going through the
     * setter.
     */
    public String recuperate_discounts = ""; // 套餐折扣
    private String rankDesc = ""; // 会员卡描述
    /**
     * The digits listed beside this field are kept as text; nothing in this class parses or checks
     * them.
     */
    private String rank = ""; // 1普通用户、2月卡、3季卡、4年卡、0未收费

    public PayFinishComboInfo(){

    }

    /**
     * Fills the object from JSON at construction; a null object leaves every default in place.
     */
    public PayFinishComboInfo(JSONObject object) {
        fillThis(object);
    }

    /**
     * Each key is copied only if present, so calling fillThis again with a smaller object
     * overwrites just the keys that object has and keeps the rest from the earlier call.
     */
    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }
        // Some JSON key names differ from the field names: recuperate_order_id feeds comboOrderId,
        // recuperate_order_no feeds comboOrderNo, and is_subscribe feeds isSubscribe.
        if (object.containsKey("recuperate_order_id")) {
            comboOrderId = json2String(object, "recuperate_order_id");
        }
        if (object.containsKey("recuperate_order_no")) {
            comboOrderNo = json2String(object, "recuperate_order_no");
        }
        if (object.containsKey("recuperate_plan_id")) {
            recuperatePlanId = json2String(object, "recuperate_plan_id");
        }
        if (object.containsKey("recuperate_plan_spec_id")) {
            recuperatePlanSpecId = json2String(object, "recuperate_plan_spec_id");
        }
        if (object.containsKey("expiry_time")) {
            expiry_time = json2String(object, "expiry_time");
        }
        if (object.containsKey("residue_days")) {
            residue_days = json2String(object, "residue_days");
        }
        if (object.containsKey("recuperate_name")) {
            recuperate_name = json2String(object, "recuperate_name");
        }
        if (object.containsKey("recuperate_img_url")) {
            recuperate_img_url = json2String(object, "recuperate_img_url");
        }
        if (object.containsKey("buy_service_num")) {
            buy_service_num = json2String(object, "buy_service_num");
        }
        if (object.containsKey("wait_appointment_number")) {
            wait_appointment_number = json2String(object, "wait_appointment_number");
        }
        if (object.containsKey("is_subscribe")) {
            isSubscribe = json2String(object, "is_subscribe");
        }
        if (object.containsKey("recuperate_discounts")) {
            recuperate_discounts = json2String(object, "recuperate_discounts");
        }
    }

    /**
     * True only when comboOrderId is non-empty and isSubscribe is exactly "1". For example, id
     * "A1" with "1" passes, while "A1" with "0" or an empty id with "1" fails. The comparison is
     * on text, so a value such as " 1" also fails.
     */
    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(getComboOrderId()) && getSubscribe().equals("1")){
            return true;
        }
        return false;
    }

    public String getRecuperatePlanProId() {
        return recuperatePlanProId;
    }

    public void setRecuperatePlanProId(String recuperatePlanProId) {
        this.recuperatePlanProId = recuperatePlanProId;
    }

    public String getResidue_days() {
        return residue_days;
    }

    public void setResidue_days(String residue_days) {
        this.residue_days = residue_days;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getComboOrderId() {
        return comboOrderId;
    }

    public void setComboOrderId(String comboOrderId) {
        this.comboOrderId = comboOrderId;
    }

    public String getComboOrderNo() {
        return comboOrderNo;
    }

    public String getRecuperate_discounts() {
        return recuperate_discounts;
    }

    public void setRecuperate_discounts(String recuperate_discounts) {
        this.recuperate_discounts = recuperate_discounts;
    }

    public void setComboOrderNo(String comboOrderNo) {
        this.comboOrderNo = comboOrderNo;
    }

    public String getRecuperatePlanId() {
        return recuperatePlanId;
    }

    public void setRecuperatePlanId(String recuperatePlanId) {
        this.recuperatePlanId = recuperatePlanId;
    }

    public String getRecuperatePlanSpecId() {
        return recuperatePlanSpecId;
    }

    public void setRecuperatePlanSpecId(String recuperatePlanSpecId) {
        this.recuperatePlanSpecId = recuperatePlanSpecId;
    }

    public String getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(String expiry_time) {
        this.expiry_time = expiry_time;
    }

    public String getRecuperate_name() {
        return recuperate_name;
    }

    public void setRecuperate_name(String recuperate_name) {
        this.recuperate_name = recuperate_name;
    }

    public String getRecuperate_img_url() {
        return recuperate_img_url;
    }

    public void setRecuperate_img_url(String recuperate_img_url) {
        this.recuperate_img_url = recuperate_img_url;
    }

    public String getBuy_service_num() {
        return buy_service_num;
    }

    public void setBuy_service_num(String buy_service_num) {
        this.buy_service_num = buy_service_num;
    }

    public String getWait_appointment_number() {
        return wait_appointment_number;
    }

    public void setWait_appointment_number(String wait_appointment_number) {
        this.wait_appointment_number = wait_appointment_number;
    }

    /**
     * Lists all fifteen fields, including the three that fillThis never sets.
     */
    @Override
    public String toString() {
        return "PayFinishComboInfo{" +
                "comboOrderId='" + comboOrderId + '\'' +
                ", comboOrderNo='" + comboOrderNo + '\'' +
                ", recuperatePlanId='" + recuperatePlanId + '\'' +
                ", recuperatePlanProId='" + recuperatePlanProId + '\'' +
                ", recuperatePlanSpecId='" + recuperatePlanSpecId + '\'' +
                ", expiry_time='" + expiry_time + '\'' +
                ", residue_days='" + residue_days + '\'' +
                ", recuperate_name='" + recuperate_name + '\'' +
                ", recuperate_img_url='" + recuperate_img_url + '\'' +
                ", buy_service_num='" + buy_service_num + '\'' +
                ", wait_appointment_number='" + wait_appointment_number + '\'' +
                ", isSubscribe='" + isSubscribe + '\'' +
                ", recuperate_discounts='" + recuperate_discounts + '\'' +
                ", rankDesc='" + rankDesc + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifteen fields as strings in declaration order. The Parcel constructor must read
     * them in exactly this order, because a Parcel stores values by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comboOrderId);
        dest.writeString(this.comboOrderNo);
        dest.writeString(this.recuperatePlanId);
        dest.writeString(this.recuperatePlanProId);
        dest.writeString(this.recuperatePlanSpecId);
        dest.writeString(this.expiry_time);
        dest.writeString(this.residue_days);
        dest.writeString(this.recuperate_name);
        dest.writeString(this.recuperate_img_url);
        dest.writeString(this.buy_service_num);
        dest.writeString(this.wait_appointment_number);
        dest.writeString(this.isSubscribe);
        dest.writeString(this.recuperate_discounts);
        dest.writeString(this.rankDesc);
        dest.writeString(this.rank);
    }

    /**
     * Mirrors writeToParcel: each readString takes the next value in sequence, so swapping two
     * lines here silently swaps those two fields.
     */
    protected PayFinishComboInfo(Parcel in) {
        this.comboOrderId = in.readString();
        this.comboOrderNo = in.readString();
        this.recuperatePlanId = in.readString();
        this.recuperatePlanProId = in.readString();
        this.recuperatePlanSpecId = in.readString();
        this.expiry_time = in.readString();
        this.residue_days = in.readString();
        this.recuperate_name = in.readString();
        this.recuperate_img_url = in.readString();
        this.buy_service_num = in.readString();
        this.wait_appointment_number = in.readString();
        this.isSubscribe = in.readString();
        this.recuperate_discounts = in.readString();
        this.rankDesc = in.readString();
        this.rank = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor, and allocate
     * typed arrays of them.
     */
    public static final Creator<PayFinishComboInfo> CREATOR = new Creator<PayFinishComboInfo>() {
        @Override
        public PayFinishComboInfo createFromParcel(Parcel source) {
            return new PayFinishComboInfo(source);
        }

        @Override
        public PayFinishComboInfo[] newArray(int size) {
            return new PayFinishComboInfo[size];
        }
    };
}
