/*
 * Holds one recharge option parsed from a JSON object, plus three client-side values (selection
 * flag, gift delivery address, chosen payment type) that no JSON key fills. fillList turns a JSON
 * array into a list of these by running fillThis on each element, and RechargeNewDetailInfo uses
 * it for its own list. The Parcel constructor and writeToParcel carry every field, including the
 * client-side ones, so a selection made on one screen survives being passed to another. Amounts
 * stay as the strings received and become floats only on demand through getMoneyFloat.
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
 * 文件名: RechargeItemInfo
 * 描    述: 充值明细
 */

public class RechargeItemInfo extends BaseModel implements android.os.Parcelable{

    /**
     * The no-arg constructor starts the fields from id to giveMoney at empty strings, so a key
     * missing from the JSON never leaves them null.
     */
    private String id;//项目id
    private String title;//项目名称
    private String money;//原价
    private String isFirst;//是否是首充项目
    private String isGive;//是否赠送礼品 1是 0否
    private String isAddress;//是否选择地址 1是 0否
    private String giveMoney; //赠送的面额
    private List<RechargeGiftInfo> giveGift;//赠送的礼品
    private RechargeGiveProjectInfo giveProject;//赠送的体验项目
    /**
     * isSelect, addressInfo and payType are never touched by fillThis; they keep their defaults
     * until a setter runs, and writeToParcel carries them along.
     */
    private boolean isSelect; //是否选择（非接口字段）
    private String desc = "";//赠送说明
    private AddressInfo addressInfo = null;//礼品寄送地址（非接口字段）
    private int payType = 0;//选择的支付方式（非接口字段）

    public RechargeItemInfo() {
        id = "";
        title = "";
        money = "";
        isFirst = "";
        isGive = "";
        isAddress = "";
        giveMoney = "";
        giveGift = new ArrayList<>();
        giveProject = new RechargeGiveProjectInfo();
        isSelect = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later value.
     */
    protected RechargeItemInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        money = in.readString();
        isFirst = in.readString();
        isGive = in.readString();
        isAddress = in.readString();
        giveMoney = in.readString();
        giveGift = in.createTypedArrayList(RechargeGiftInfo.CREATOR);
        // readParcelable needs the nested type's class loader to rebuild it; a null written by
        // writeParcelable comes back as null.
        giveProject = in.readParcelable(RechargeGiveProjectInfo.class.getClassLoader());
        isSelect = in.readByte() != 0;
        desc = in.readString();
        addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        payType = in.readInt();
    }

    public static final Creator<RechargeItemInfo> CREATOR = new Creator<RechargeItemInfo>() {
        @Override
        public RechargeItemInfo createFromParcel(Parcel in) {
            return new RechargeItemInfo(in);
        }

        @Override
        public RechargeItemInfo[] newArray(int size) {
            return new RechargeItemInfo[size];
        }
    };

    /**
     * A null or empty array gives an empty list, never null. Each element gets its own fresh
     * instance with defaults, and an element for which getJSONObject returns null still adds an
     * all-default item, because fillThis returns early.
     */
    public static ArrayList<RechargeItemInfo> fillList(JSONArray array) {
        ArrayList<RechargeItemInfo> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                RechargeItemInfo data = new RechargeItemInfo();
                data.fillThis(array.getJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject rawItem) {
        if (rawItem == null) {
            return;
        }
        if (rawItem.containsKey("id")) {
            this.id = json2String(rawItem,"id");
        }
        if (rawItem.containsKey("title")) {
            this.title = json2String(rawItem,"title");
        }
        if (rawItem.containsKey("money")) {
            this.money = json2String(rawItem,"money");
        }
        if (rawItem.containsKey("is_first")) {
            this.isFirst = json2String(rawItem,"is_first");
        }
        if (rawItem.containsKey("is_give")) {
            this.isGive = json2String(rawItem,"is_give");
        }
        if (rawItem.containsKey("is_address")) {
            this.isAddress = json2String(rawItem,"is_address");
        }
        if (rawItem.containsKey("give_money")) {
            this.giveMoney = json2String(rawItem,"give_money");
        }
        if (rawItem.containsKey("give_gift")) {
            // Replaces the whole gift list rather than appending to it.
            this.giveGift = RechargeGiftInfo.fillList(rawItem.getJSONArray("give_gift"));
        }
        if (rawItem.containsKey("give_project")) {
            this.giveProject = new RechargeGiveProjectInfo(rawItem.getJSONObject("give_project"));
        }
        if (rawItem.containsKey("desc")) {
            this.desc = json2String(rawItem, "desc");
        }

    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same id as getId.
     */
    public String getrId() {
        return id;
    }

    /**
     * Same value as getMoneyFloat.
     */
    public float getRecharge() {
        return getMoneyFloat();
    }

    public String getDesc() {
        return desc;
    }

    /**
     * True only for the exact string "1"; "0", an empty string or null all give false.
     */
    public boolean isNeedAddress() {
        return "1".equals(isAddress);
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Returns 0 for empty or null money and for text that Float.parseFloat rejects, so a zero
     * price and an unparsable one look alike: "100.5" gives 100.5f, while "" and "abc" both give
     * 0f.
     */
    public float getMoneyFloat(){
        if(TextUtils.isEmpty(getMoney())){
            return 0f;
        }
        try {
            return Float.parseFloat(getMoney());
        }catch (Exception e){
            return 0f;
        }
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsGive() {
        return isGive;
    }

    public void setIsGive(String isGive) {
        this.isGive = isGive;
    }

    public String getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(String isAddress) {
        this.isAddress = isAddress;
    }

    public String getGiveMoney() {
        return giveMoney;
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public List<RechargeGiftInfo> getGiveGift() {
        return giveGift;
    }

    public void setGiveGift(List<RechargeGiftInfo> giveGift) {
        this.giveGift = giveGift;
    }

    public RechargeGiveProjectInfo getGiveProject() {
        return giveProject;
    }

    public void setGiveProject(RechargeGiveProjectInfo giveProject) {
        this.giveProject = giveProject;
    }

    @Override
    public String toString() {
        return "RechargeItemInfo{" +
                "id=" + id +
                ", title=" + title +
                ", money=" + money +
                ", isFirst=" + isFirst +
                ", isGive=" + isGive +
                ", isAddress=" + isAddress +
                ", giveMoney=" + giveMoney +
                ", giveGift=" + giveGift +
                ", giveProject=" + giveProject +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Returns false whatever the fields hold.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(money);
        dest.writeString(isFirst);
        dest.writeString(isGive);
        dest.writeString(isAddress);
        dest.writeString(giveMoney);
        dest.writeTypedList(giveGift);
        dest.writeParcelable(giveProject, flags);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(desc);
        dest.writeParcelable(addressInfo, flags);
        dest.writeInt(payType);
    }
}
