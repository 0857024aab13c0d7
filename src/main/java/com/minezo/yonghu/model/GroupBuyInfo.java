/*
 * Holds one group-buy offer and its orders, filled from a fastjson object and carried between
 * Android components as a Parcelable. fillThis copies each recognised key into a field and leaves
 * fields whose key is absent unchanged. Nested values are built through ShareInfo and
 * GroupOrderInfo: the in-progress orders, the leader's order and the member orders. writeToParcel,
 * the Parcel constructor and readFromParcel must handle the fields in exactly the same order,
 * because a Parcel is read back by position, not by name.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团信息类
 */
public class GroupBuyInfo extends BaseModel implements Parcelable {
    private String groupId = "";//拼团ID
    private String groupOrderId = "";//拼团订单ID
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    private int limitPeople = 0;//限制人数
    private float price = 0f;//拼团价格
    /**
     * Starts as a non-null object, so callers get a ShareInfo even when the JSON has no "share"
     * key.
     */
    private ShareInfo shareInfo = new ShareInfo();//分享信息
    /**
     * The count fields below are kept as the strings the JSON gave, not parsed to numbers.
     */
    private String successNumber = "";//成功人数
    private boolean isSuccess = false;//是否成功
    private boolean isCountdown = false;//是否有倒计时

    private boolean isGroupMaster = false;//拼团是否是团长
    private String allNumber = "";//拼团总人数
    private String userNumber = "";//拼团已参与人数
    private String differNumber = "";//差距人数
    private String underwayOrderNum = "";//进行中订单数
    private String url = "";//链接地址
    private List<GroupOrderInfo> underwayOrder = new ArrayList<>();//拼团进行中订单
    /**
     * Starts as a non-null object because fillThis fills this instance in place from the "group"
     * header instead of replacing it.
     */
    private GroupOrderInfo masterOrderInfo = new GroupOrderInfo();//团长订单
    private List<GroupOrderInfo> memberOrderList = new ArrayList<>();//拼团已参与订单

    private String status = "";//拼团状态 枚举类型
    /**
     * fillThis never sets this field; it changes only through its setter or a Parcel.
     */
    private String orderEndTime = "";//拼团订单结束时间


    private boolean isNew = false;//是否是新人拼团


    /**
     * Leaves every field at its default: empty strings, zero, false and empty lists.
     */
    public GroupBuyInfo() {
    }

    /**
     * Same as the empty constructor followed by fillThis, so a null json gives an object with all
     * defaults.
     */
    public GroupBuyInfo(JSONObject json) {
       fillThis(json);
    }


    /**
     * Can be called again on an existing object to apply a partial update, because each field is
     * overwritten only when its key is present.
     */
    public void fillThis(JSONObject json) {

        // A null object is ignored, so the fields keep whatever they held before.
        if (json == null) {
            return;
        }
        // Checking containsKey before each read means a missing key never resets a value that an
        // earlier call already set.
        if (json.containsKey("spell_group_id")) {
            groupId = json2String(json, "spell_group_id");
        }
        if (json.containsKey("spell_order_id")) {
            groupOrderId = json2String(json, "spell_order_id");
        }
        if (json.containsKey("differ_number")) {
            differNumber = json2String(json, "differ_number");
        }

        // The server sends these flags as integers; each is turned into a boolean by comparing it
        // with 1.
        if (json.containsKey("is_success")) {
            isSuccess = json2Int_Boolean(json, "is_success", 1);
        }
        if (json.containsKey("is_countdown")) {
            isCountdown = json2Int_Boolean(json, "is_countdown", 1);
        }
        if (json.containsKey("is_head")) {
            isGroupMaster = json2Int_Boolean(json, "is_head", 1);
        }

        if (json.containsKey("start_time")) {
            startTime = json2String(json, "start_time");
        }
        if (json.containsKey("end_time")) {
            endTime = json2String(json, "end_time");
        }
        if (json.containsKey("limit_people")) {
            limitPeople = json2Int(json, "limit_people");
        }
        if (json.containsKey("spell_price")) {
            price = json2Float(json, "spell_price");
        }
        // A new ShareInfo is made before filling, so values from an earlier fill are not mixed
        // into the new share data.
        if (json.containsKey("share")) {
            shareInfo = new ShareInfo();
            shareInfo.fillThis(json.getJSONObject("share"));
        }
        if (json.containsKey("success_number")) {
            successNumber = json2String(json, "success_number");
        }
        if (json.containsKey("all_number")) {
            allNumber = json2String(json, "all_number");
        }
        if (json.containsKey("user_number")) {
            userNumber = json2String(json, "user_number");
        }

        if (json.containsKey("underway_order_number")) {
            underwayOrderNum = json2String(json, "underway_order_number");
        }
        // The whole list is replaced, and fillList returns an empty list rather than null when the
        // array is missing or empty.
        if (json.containsKey("underway_order")) {
            underwayOrder = GroupOrderInfo.fillList(json.getJSONArray("underway_order"));
        }
        if (json.containsKey("spell_status")) {
            status = json2String(json, "spell_status");

        }
        if (json.containsKey("all_number")) {
            allNumber = json2String(json, "all_number");

        }
        if (json.containsKey("user_number")) {
            userNumber = json2String(json, "user_number");

        }
        if (json.containsKey("url")) {
            url = json2String(json, "url");
        }
        // The two checks are joined with OR, so the flag is set when either the comparison with 1
        // or the comparison with 2 matches.
        if (json.containsKey("is_new")) {
            isNew = json2Int_Boolean(json, "is_new", 1) || json2Int_Boolean(json, "is_new", 2);
        }

        // "group" holds the leader's order under "header" and the member orders under "list".
        if (json.containsKey("group")) {
            JSONObject groupJo = json.getJSONObject("group");
            // Fills the existing leader object; if "header" is missing, GroupOrderInfo.fillThis
            // gets null and returns, so the previous leader values stay.
            masterOrderInfo.fillThis(groupJo.getJSONObject("header"));
            // The member list is replaced as a whole, so members from an earlier fill are dropped.
            memberOrderList = GroupOrderInfo.fillList(groupJo.getJSONArray("list"));
        }
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isCountdown() {
        return isCountdown;
    }

    public void setCountdown(boolean countdown) {
        isCountdown = countdown;
    }

    public boolean isGroupMaster() {
        return isGroupMaster;
    }

    public void setGroupMaster(boolean groupMaster) {
        isGroupMaster = groupMaster;
    }

    public String getDifferNumber() {
        return differNumber;
    }

    public void setDifferNumber(String differNumber) {
        this.differNumber = differNumber;
    }

    public GroupOrderInfo getMasterOrderInfo() {
        return masterOrderInfo;
    }

    public void setMasterOrderInfo(GroupOrderInfo masterOrderInfo) {
        this.masterOrderInfo = masterOrderInfo;
    }

    public List<GroupOrderInfo> getMemberOrderList() {
        return memberOrderList;
    }

    public void setMemberOrderList(List<GroupOrderInfo> memberOrderList) {
        this.memberOrderList = memberOrderList;
    }

    /**
     * Returns an empty string instead of null, which matters after readFromParcel or the setter
     * has stored null.
     */
    public String getGroupOrderId() {
        return TextUtils.isEmpty(groupOrderId) ? "" : groupOrderId;
    }

    public void setGroupOrderId(String groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public String getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(String allNumber) {
        this.allNumber = allNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLimitPeople() {
        return limitPeople;
    }

    public void setLimitPeople(int limitPeople) {
        this.limitPeople = limitPeople;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getSuccessNumber() {
        return successNumber;
    }

    public void setSuccessNumber(String successNumber) {
        this.successNumber = successNumber;
    }


    public String getUnderwayOrderNum() {
        return underwayOrderNum;
    }

    public void setUnderwayOrderNum(String underwayOrderNum) {
        this.underwayOrderNum = underwayOrderNum;
    }

    public List<GroupOrderInfo> getUnderwayOrder() {
        return underwayOrder;
    }

    public void setUnderwayOrder(List<GroupOrderInfo> underwayOrder) {
        this.underwayOrder = underwayOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    @Override
    public String toString() {
        return "GroupBuyInfo{" +
                "groupId='" + groupId + '\'' +
                ", groupOrderId='" + groupOrderId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", limitPeople=" + limitPeople +
                ", price=" + price +
                ", shareInfo=" + shareInfo +
                ", successNumber='" + successNumber + '\'' +
                ", isSuccess=" + isSuccess +
                ", isCountdown=" + isCountdown +
                ", isGroupMaster=" + isGroupMaster +
                ", allNumber='" + allNumber + '\'' +
                ", userNumber='" + userNumber + '\'' +
                ", differNumber='" + differNumber + '\'' +
                ", underwayOrderNum='" + underwayOrderNum + '\'' +
                ", url='" + url + '\'' +
                ", underwayOrder=" + underwayOrder +
                ", masterOrderInfo=" + masterOrderInfo +
                ", memberOrderList=" + memberOrderList +
                ", status='" + status + '\'' +
                ", orderEndTime='" + orderEndTime + '\'' +
                ", isNew=" + isNew +
                '}';
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is a contract with the Parcel constructor and readFromParcel; adding, removing
     * or moving a field here requires the same change in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupOrderId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.limitPeople);
        dest.writeFloat(this.price);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.successNumber);
        // Booleans go out as a single byte, 1 or 0, and are read back as true for any non-zero
        // byte.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCountdown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGroupMaster ? (byte) 1 : (byte) 0);
        dest.writeString(this.allNumber);
        dest.writeString(this.userNumber);
        dest.writeString(this.differNumber);
        dest.writeString(this.underwayOrderNum);
        dest.writeString(this.url);
        // Typed lists are written without class names, so the reader must use
        // GroupOrderInfo.CREATOR to rebuild them.
        dest.writeTypedList(this.underwayOrder);
        dest.writeParcelable(this.masterOrderInfo, flags);
        dest.writeTypedList(this.memberOrderList);
        dest.writeString(this.status);
        dest.writeString(this.orderEndTime);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as the Parcel constructor, but into this existing instance, so every
     * field is replaced by the Parcel's value.
     */
    public void readFromParcel(Parcel source) {
        this.groupId = source.readString();
        this.groupOrderId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.limitPeople = source.readInt();
        this.price = source.readFloat();
        // The ShareInfo class loader is passed so the nested Parcelable can be found when it is
        // unmarshalled.
        this.shareInfo = source.readParcelable(ShareInfo.class.getClassLoader());
        this.successNumber = source.readString();
        this.isSuccess = source.readByte() != 0;
        this.isCountdown = source.readByte() != 0;
        this.isGroupMaster = source.readByte() != 0;
        this.allNumber = source.readString();
        this.userNumber = source.readString();
        this.differNumber = source.readString();
        this.underwayOrderNum = source.readString();
        this.url = source.readString();
        this.underwayOrder = source.createTypedArrayList(GroupOrderInfo.CREATOR);
        this.masterOrderInfo = source.readParcelable(GroupOrderInfo.class.getClassLoader());
        this.memberOrderList = source.createTypedArrayList(GroupOrderInfo.CREATOR);
        this.status = source.readString();
        this.orderEndTime = source.readString();
        this.isNew = source.readByte() != 0;
    }

    /**
     * Used only by CREATOR; reads the fields back in the exact order writeToParcel wrote them.
     */
    protected GroupBuyInfo(Parcel in) {
        this.groupId = in.readString();
        this.groupOrderId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.limitPeople = in.readInt();
        this.price = in.readFloat();
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.successNumber = in.readString();
        this.isSuccess = in.readByte() != 0;
        this.isCountdown = in.readByte() != 0;
        this.isGroupMaster = in.readByte() != 0;
        this.allNumber = in.readString();
        this.userNumber = in.readString();
        this.differNumber = in.readString();
        this.underwayOrderNum = in.readString();
        this.url = in.readString();
        this.underwayOrder = in.createTypedArrayList(GroupOrderInfo.CREATOR);
        this.masterOrderInfo = in.readParcelable(GroupOrderInfo.class.getClassLoader());
        this.memberOrderList = in.createTypedArrayList(GroupOrderInfo.CREATOR);
        this.status = in.readString();
        this.orderEndTime = in.readString();
        this.isNew = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild objects from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<GroupBuyInfo> CREATOR = new Parcelable.Creator<GroupBuyInfo>() {
        @Override
        public GroupBuyInfo createFromParcel(Parcel source) {
            return new GroupBuyInfo(source);
        }

        @Override
        public GroupBuyInfo[] newArray(int size) {
            return new GroupBuyInfo[size];
        }
    };
}
