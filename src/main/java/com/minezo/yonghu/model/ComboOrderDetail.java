/*
 * Holds one combo order record built from a server JSON object and passed between Android
 * components as a Parcelable. The static fillList methods turn a JSON array into a list: each
 * element goes through the JSONObject constructor into fillThis, and fillList then stamps the two
 * list-wide flags on it. fillThis copies a field only when its key is present, so an absent key
 * keeps the field's declared default. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR rebuilds instances through that constructor.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the server fields, it carries client-side state (isSelect, refuse, recuperatePlanProId)
 * that fillThis never touches; those values reach another component only through the parcel.
 */
public class ComboOrderDetail extends BaseModel implements Parcelable {
    /**
     * Filled from "id" or "recuperate_order_id"; isValid depends on this field alone being
     * non-empty.
     */
    private String comboOrderId = "";
    private String comboOrderNo = "";
    private String recuperatePlanId = "";
    private String recuperatePlanProId = "";
    /**
     * Filled from the JSON key "recuperate_plan_spec_id", not a key named after the field.
     */
    private String recuperatePlanDetailId = "";

    private String comboName = "";
    private String projectId = "";//"项目的ID";
    private String projectName = "";
    private String expire = "";//套餐有效期
    private float unitPrice = 0.00f;
    private float comboPrice = 0.00f;
    // 也可由 deduction_price 填充
    private float onlinePrice = 0.00f;

    private String residueDays = "";//套餐有效天数
    private String buyServiceNum = "";//购买次数
    private String waitAppointmentNumber = "";
    private String rankDesc = "";
    private String rank = "";
    /**
     * Starts as an empty list, but fillThis replaces it with whatever parsing "lose_title" yields,
     * so it is not guaranteed to stay the initial instance.
     */
    private List<String> loseTitle = new ArrayList<>();
    private float differencePrice = 0.00f;//套餐升级的差价

    /**
     * fillList overwrites this right after construction, so the true default only holds for
     * objects made some other way.
     */
    private boolean useAble = true;//可用状态,默认为真。
    /**
     * Set only through setSelect. Nothing in the JSON feeds it, so a freshly parsed order is
     * always unselected.
     */
    private boolean isSelect = false;
    private boolean isCash = false;
    private boolean isBuyCombo = false;

    /**
     * Only assigned through setRefuse; fillThis has no key for it.
     */
    private String refuse = "";
    private String comboType = "";

    private int totalNumber = 0;
    /**
     * Read from the JSON key "can_user_number", spelled that way, separately from
     * totalCanUseNumber.
     */
    private int canUseNumber = 0;
    private int totalCanUseNumber = 0;
    private float totalDeductionPrice = 0f;
    private int totalDiscountNumber = 0;

    /**
     * Stays null unless the JSON has "project_detail", so callers of getProjectList must handle
     * null.
     */
    private List<ProjectInfo> projectList = null;//项目列表

    private float first_amount = 0f;//首笔支付金额
    private float hg_amount = 0f;//保价金额
    private float add_discount = 0f;//加价折

    public ComboOrderDetail() {
    }

    /**
     * This id is never filled from JSON. It exists only through this setter and the parcel round
     * trip.
     */
    public String getRecuperatePlanProId() {
        return recuperatePlanProId;
    }

    public void setRecuperatePlanProId(String recuperatePlanProId) {
        this.recuperatePlanProId = recuperatePlanProId;
    }

    @Override
    public boolean isValid() {
        // An order counts as valid as soon as it has any non-empty id. For example, a null array
        // element leaves comboOrderId as "" and the item reports false.
        return !TextUtils.isEmpty(comboOrderId);
    }

    public String getComboType() {
        return comboType;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getTotalCanUseNumber() {
        return totalCanUseNumber;
    }

    public void setTotalCanUseNumber(int totalCanUseNumber) {
        this.totalCanUseNumber = totalCanUseNumber;
    }

    public float getTotalDeductionPrice() {
        return totalDeductionPrice;
    }

    public void setTotalDeductionPrice(float totalDeductionPrice) {
        this.totalDeductionPrice = totalDeductionPrice;
    }

    public int getTotalDiscountNumber() {
        return totalDiscountNumber;
    }

    public void setTotalDiscountNumber(int totalDiscountNumber) {
        this.totalDiscountNumber = totalDiscountNumber;
    }

    public int getCanUseNumber() {
        return canUseNumber;
    }

    public void setCanUseNumber(int canUseNumber) {
        this.canUseNumber = canUseNumber;
    }

    /**
     * Returns the stored list itself, which may be null when "project_detail" was absent.
     */
    public List<ProjectInfo> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectInfo> projectList) {
        this.projectList = projectList;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public boolean isBuyCombo() {
        return isBuyCombo;
    }

    public void setBuyCombo(boolean buyCombo) {
        isBuyCombo = buyCombo;
    }

    public boolean isCash() {
        return isCash;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this object and in what
     * writeToParcel later writes.
     */
    public List<String> getLoseTitle() {
        return loseTitle;
    }

    public void setLoseTitle(List<String> loseTitle) {
        this.loseTitle = loseTitle;
    }

    public boolean isUseAble() {
        return useAble;
    }

    public void setUseAble(boolean useAble) {
        this.useAble = useAble;
    }


    public float getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(float comboPrice) {
        this.comboPrice = comboPrice;
    }

    public float getOnlinePrice() {
        return onlinePrice;
    }

    public void setOnlinePrice(float onlinePrice) {
        this.onlinePrice = onlinePrice;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public void setComboOrderNo(String comboOrderNo) {
        this.comboOrderNo = comboOrderNo;
    }

    public String getRecuperatePlanId() {
        return recuperatePlanId;
    }

    public void setRecuperatePlanId(String recuperatePlanId) {
        this.recuperatePlanId = recuperatePlanId;
    }

    public String getRecuperatePlanDetailId() {
        return recuperatePlanDetailId;
    }

    public void setRecuperatePlanDetailId(String recuperatePlanDetailId) {
        this.recuperatePlanDetailId = recuperatePlanDetailId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getResidueDays() {
        return residueDays;
    }

    public void setResidueDays(String residueDays) {
        this.residueDays = residueDays;
    }

    public String getBuyServiceNum() {
        return buyServiceNum;
    }

    public void setBuyServiceNum(String buyServiceNum) {
        this.buyServiceNum = buyServiceNum;
    }

    public String getWaitAppointmentNumber() {
        return waitAppointmentNumber;
    }

    public void setWaitAppointmentNumber(String waitAppointmentNumber) {
        this.waitAppointmentNumber = waitAppointmentNumber;
    }

    public float getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(float differencePrice) {
        this.differencePrice = differencePrice;
    }

    public float getFirst_amount() {
        return first_amount;
    }

    public void setFirst_amount(float first_amount) {
        this.first_amount = first_amount;
    }

    public float getHg_amount() {
        return hg_amount;
    }

    public void setHg_amount(float hg_amount) {
        this.hg_amount = hg_amount;
    }

    public float getAdd_discount() {
        return add_discount;
    }

    public void setAdd_discount(float add_discount) {
        this.add_discount = add_discount;
    }

    /**
     * Same as the three-argument form with useAble true and isBuyCombo false.
     */
    public static List<ComboOrderDetail> fillList(JSONArray array) {
        return fillList(array, true, false);
    }

    /**
     * The two flags apply to every item in the returned list, because the server JSON carries
     * neither of them.
     */
    public static List<ComboOrderDetail> fillList(JSONArray array, boolean useAble, boolean isBuyCombo) {
        List<ComboOrderDetail> arrayList = new ArrayList<>();
        // A null or empty array gives an empty, non-null list, so callers can iterate without a
        // check.
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                // A null element reaches fillThis, which returns at once. The item is still added
                // with all defaults and fails isValid.
                ComboOrderDetail item = new ComboOrderDetail(object);
                // Set after fillThis so the caller's value wins. fillThis never writes useAble or
                // isBuyCombo anyway.
                item.setUseAble(useAble);
                item.setBuyCombo(isBuyCombo);
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    /**
     * Field initializers have already run when fillThis is called here, so any key missing from
     * the JSON leaves "" or 0 in place.
     */
    public ComboOrderDetail(JSONObject object) {
        fillThis(object);
    }

    @Override
    public void fillThis(JSONObject object) {
        // A null object leaves every field unchanged rather than throwing.
        if (object == null) {
            return;
        }
        // The order of these two checks matters: when both keys are present, "recuperate_order_id"
        // overwrites "id".
        if (object.containsKey("id")) {
            this.comboOrderId = json2String(object, "id");
        }
        if (object.containsKey("recuperate_order_id")) {
            this.comboOrderId = json2String(object, "recuperate_order_id");
        }
        if (object.containsKey("type")) {
            this.comboType = json2String(object, "type");
        }
        if (object.containsKey("name")) {
            this.comboName = json2String(object, "name");
        }
        if (object.containsKey("order_no")) {
            this.comboOrderNo = json2String(object, "order_no");
        }
        if (object.containsKey("recuperate_plan_id")) {
            this.recuperatePlanId = json2String(object, "recuperate_plan_id");
        }
        if (object.containsKey("recuperate_plan_spec_id")) {
            this.recuperatePlanDetailId = json2String(object, "recuperate_plan_spec_id");
        }
        if (object.containsKey("project_id")) {
            this.projectId = json2String(object, "project_id");
        }
        if (object.containsKey("project_name")) {
            this.projectName = json2String(object, "project_name");
        }
        if (object.containsKey("expire")) {
            this.expire = json2String(object, "expire");
        }
        if (object.containsKey("unit_price")) {
            this.unitPrice = json2Float(object, "unit_price");
        }
        if (object.containsKey("price")) {
            this.comboPrice = json2Float(object, "price");
        }
        // If both "online_price" and "deduction_price" are present, the later deduction_price
        // assignment is the one kept.
        if (object.containsKey("online_price")) {
            this.onlinePrice = json2Float(object, "online_price");
        }
        if (object.containsKey("deduction_price")) {
            this.onlinePrice = json2Float(object, "deduction_price");
        }
        if (object.containsKey("residue_days")) {
            this.residueDays = json2String(object, "residue_days");
        }

        if (object.containsKey("buy_service_num")) {
            this.buyServiceNum = json2String(object, "buy_service_num");
        }
        if (object.containsKey("wait_appointment_number")) {
            this.waitAppointmentNumber = json2String(object, "wait_appointment_number");
        }

        if (object.containsKey("rank")) {
            this.rank = json2String(object, "rank");
        }

        if (object.containsKey("rank_desc")) {
            this.rankDesc = json2String(object, "rank_desc");
        }

        if (object.containsKey("can_user_number")) {
            this.canUseNumber = json2Int(object, "can_user_number");
        }
        if (object.containsKey("total_can_use_number")) {
            this.totalCanUseNumber = json2Int(object, "total_can_use_number");
        }
        if (object.containsKey("total_number")) {
            this.totalNumber = json2Int(object, "total_number");
        }
        if (object.containsKey("total_deduction_price")) {
            this.totalDeductionPrice = json2Float(object, "total_deduction_price");
        }
        if (object.containsKey("total_discount_number")) {
            this.totalDiscountNumber = json2Int(object, "total_discount_number");
        }
        if (object.containsKey("project_detail")) {
            // The key's presence alone triggers this, so the list is rebuilt from getJSONArray
            // even when that value is null or empty.
            this.projectList = ProjectInfo.fillList(object.getJSONArray("project_detail"));
        }
        if (object.containsKey("lose_title")) {
            // The value is read back as JSON text and parsed again into a list of strings, which
            // replaces the default empty list.
            this.loseTitle = JSONArray.parseArray(object.getString("lose_title"), String.class);
        }

        if (object.containsKey("difference_price")) {
            this.differencePrice = json2Float(object, "difference_price");
        }
        if (object.containsKey("is_cash")) {
            // The third argument 1 is passed to the base-class helper together with the key. The
            // helper's mapping from int to boolean decides isCash.
            this.isCash = json2Int_Boolean(object, "is_cash", 1);
        }

        if (object.containsKey("first_amount")) {
            this.first_amount = json2Float(object, "first_amount");
        }
        if (object.containsKey("hg_amount")) {
            this.hg_amount = json2Float(object, "hg_amount");
        }
        if (object.containsKey("add_discount")) {
            this.add_discount = json2Float(object, "add_discount");
        }
    }

    @Override
    public String toString() {
        // Debug text listing the fields. projectList and loseTitle print through their own
        // toString, and a null list prints as "null".
        return "ComboOrderDetail{" +
                "comboOrderId='" + comboOrderId + '\'' +
                ", comboOrderNo='" + comboOrderNo + '\'' +
                ", recuperatePlanId='" + recuperatePlanId + '\'' +
                ", recuperatePlanDetailId='" + recuperatePlanDetailId + '\'' +
                ", comboName='" + comboName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", expire='" + expire + '\'' +
                ", unitPrice=" + unitPrice +
                ", comboPrice=" + comboPrice +
                ", onlinePrice=" + onlinePrice +
                ", residueDays='" + residueDays + '\'' +
                ", buyServiceNum='" + buyServiceNum + '\'' +
                ", waitAppointmentNumber='" + waitAppointmentNumber + '\'' +
                ", rankDesc='" + rankDesc + '\'' +
                ", rank='" + rank + '\'' +
                ", loseTitle=" + loseTitle +
                ", differencePrice=" + differencePrice +
                ", useAble=" + useAble +
                ", isSelect=" + isSelect +
                ", isCash=" + isCash +
                ", isBuyCombo=" + isBuyCombo +
                ", refuse='" + refuse + '\'' +
                ", comboType='" + comboType + '\'' +
                ", totalNumber=" + totalNumber +
                ", canUseNumber=" + canUseNumber +
                ", totalCanUseNumber=" + totalCanUseNumber +
                ", totalDeductionPrice=" + totalDeductionPrice +
                ", totalDiscountNumber=" + totalDiscountNumber +
                ", projectList=" + projectList +
                ", first_amount=" + first_amount +
                ", hg_amount=" + hg_amount +
                ", add_discount=" + add_discount +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor. Adding, removing or reordering a
        // field here without the same change there shifts every later read.
        dest.writeString(this.comboOrderId);
        dest.writeString(this.comboOrderNo);
        dest.writeString(this.recuperatePlanId);
        dest.writeString(this.recuperatePlanProId);
        dest.writeString(this.recuperatePlanDetailId);
        dest.writeString(this.comboName);
        dest.writeString(this.projectId);
        dest.writeString(this.projectName);
        dest.writeString(this.expire);
        dest.writeFloat(this.unitPrice);
        dest.writeFloat(this.comboPrice);
        dest.writeFloat(this.onlinePrice);
        dest.writeString(this.residueDays);
        dest.writeString(this.buyServiceNum);
        dest.writeString(this.waitAppointmentNumber);
        dest.writeString(this.rankDesc);
        dest.writeString(this.rank);
        // Written as a count followed by the strings. The constructor reads it back with
        // createStringArrayList, which yields a new list.
        dest.writeStringList(this.loseTitle);
        dest.writeFloat(this.differencePrice);
        // Each boolean becomes one byte, 1 or 0, and is decoded as "non-zero means true".
        dest.writeByte(this.useAble ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBuyCombo ? (byte) 1 : (byte) 0);
        dest.writeString(this.refuse);
        dest.writeString(this.comboType);
        dest.writeInt(this.totalNumber);
        dest.writeInt(this.canUseNumber);
        dest.writeInt(this.totalCanUseNumber);
        dest.writeFloat(this.totalDeductionPrice);
        dest.writeInt(this.totalDiscountNumber);
        // Needs ProjectInfo to be Parcelable. The matching read uses ProjectInfo.CREATOR, so a
        // null list is written as null and comes back null.
        dest.writeTypedList(this.projectList);
        dest.writeFloat(this.first_amount);
        dest.writeFloat(this.hg_amount);
        dest.writeFloat(this.add_discount);
    }

    /**
     * Field initializers run first, and every field is then overwritten from the parcel in the
     * exact order writeToParcel used.
     */
    protected ComboOrderDetail(Parcel in) {
        this.comboOrderId = in.readString();
        this.comboOrderNo = in.readString();
        this.recuperatePlanId = in.readString();
        this.recuperatePlanProId = in.readString();
        this.recuperatePlanDetailId = in.readString();
        this.comboName = in.readString();
        this.projectId = in.readString();
        this.projectName = in.readString();
        this.expire = in.readString();
        this.unitPrice = in.readFloat();
        this.comboPrice = in.readFloat();
        this.onlinePrice = in.readFloat();
        this.residueDays = in.readString();
        this.buyServiceNum = in.readString();
        this.waitAppointmentNumber = in.readString();
        this.rankDesc = in.readString();
        this.rank = in.readString();
        // Produces a fresh ArrayList rather than the instance the sender held.
        this.loseTitle = in.createStringArrayList();
        this.differencePrice = in.readFloat();
        this.useAble = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        this.isCash = in.readByte() != 0;
        this.isBuyCombo = in.readByte() != 0;
        this.refuse = in.readString();
        this.comboType = in.readString();
        this.totalNumber = in.readInt();
        this.canUseNumber = in.readInt();
        this.totalCanUseNumber = in.readInt();
        this.totalDeductionPrice = in.readFloat();
        this.totalDiscountNumber = in.readInt();
        // Must use the same element CREATOR that matches writeTypedList on the sending side.
        this.projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
        this.first_amount = in.readFloat();
        this.hg_amount = in.readFloat();
        this.add_discount = in.readFloat();
    }

    /**
     * Android looks up this public static field by name to unparcel the class, so it must keep
     * this name and modifiers.
     */
    public static final Creator<ComboOrderDetail> CREATOR = new Creator<ComboOrderDetail>() {
        @Override
        public ComboOrderDetail createFromParcel(Parcel source) {
            return new ComboOrderDetail(source);
        }

        @Override
        public ComboOrderDetail[] newArray(int size) {
            return new ComboOrderDetail[size];
        }
    };
}
