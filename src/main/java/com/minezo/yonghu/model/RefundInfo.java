/*
 * Carries the data for a refund request screen: order identity and category, explanatory texts,
 * the refund payment methods and reasons to choose from, whether a refund is still allowed, and
 * the amount and entries of any linked pickup-voucher payment. Fields start from their declared
 * defaults, and fillThis overwrites only those whose JSON keys are present. The two DataInfo lists
 * are built by DataInfo.fillRefundList and DataInfo.fillRefundLinkList. No public no-arg
 * constructor is declared, so instances come either from a JSON object or from a Parcel.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: RefundInfo
 * 描    述: 申请退款数据
 */

public class RefundInfo extends BaseModel implements Parcelable {

    private String orderId = "";              //订单id
    private String orderNo = "";                //订单编号
    /**
     * Stays 1 when the JSON carries no order_category.
     */
    private int orderCategory = 1;                //订单类型
    private String refundRemind = "";           //退款说明
    private String refundTrafficTips = "";  //流量订单的退款说明
    private String linkRefundTrafficTips = "";  //关联流量充值订单的退款说明
    /**
     * Starts empty so callers can iterate before any JSON is applied; fillThis replaces it from
     * refund_pay_list.
     */
    private List<DataInfo> refundPayList = new ArrayList<>();               //退款支付列表
    private List<String> refundCauseList = new ArrayList<>();               //退款原因列表
    private String linkTitle = "";            //联合支付标题
    private String refund_remind_two = ""; // 提货券退款说明
    /**
     * Defaults to true, so a response without refund_limit_time leaves refunds allowed.
     */
    private boolean canRefund = true; //是否可以退款
    private float linkAmount = 0f;// 提货券支付金额
    private List<DataInfo> LinkList = new ArrayList<>();// 提货券名称

    public String getRefundTrafficTips() {
        return refundTrafficTips;
    }

    public void setRefundTrafficTips(String refundTrafficTips) {
        this.refundTrafficTips = refundTrafficTips;
    }

    public String getLinkRefundTrafficTips() {
        return linkRefundTrafficTips;
    }

    public void setLinkRefundTrafficTips(String linkRefundTrafficTips) {
        this.linkRefundTrafficTips = linkRefundTrafficTips;
    }

    public String getRefund_remind_two() {
        return refund_remind_two;
    }

    public void setRefund_remind_two(String refund_remind_two) {
        this.refund_remind_two = refund_remind_two;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    /**
     * Reads in the order writeToParcel writes, which differs from the field declaration order:
     * refund_remind_two comes last, after LinkList. Both methods must change together.
     */
    protected RefundInfo(Parcel in) {
        orderId = in.readString();
        orderNo = in.readString();
        orderCategory = in.readInt();
        refundRemind = in.readString();
        refundTrafficTips = in.readString();
        linkRefundTrafficTips = in.readString();
        refundPayList = in.createTypedArrayList(DataInfo.CREATOR);
        // createStringArrayList pairs with writeStringList in writeToParcel.
        refundCauseList = in.createStringArrayList();
        linkTitle = in.readString();
        canRefund = in.readByte() != 0;
        linkAmount = in.readFloat();
        LinkList = in.createTypedArrayList(DataInfo.CREATOR);
        refund_remind_two = in.readString();
    }

    public static final Creator<RefundInfo> CREATOR = new Creator<RefundInfo>() {
        @Override
        public RefundInfo createFromParcel(Parcel in) {
            return new RefundInfo(in);
        }

        @Override
        public RefundInfo[] newArray(int size) {
            return new RefundInfo[size];
        }
    };

    /**
     * Field initializers run before fillThis, so a null data object or missing keys leave the
     * declared defaults in place.
     */
    public RefundInfo(JSONObject data){
        fillThis(data);
    }

    @Override
    public void fillThis(JSONObject data){
        if(data==null){return;}

        if(data.containsKey("id")){
            this.orderId = json2String(data,"id");
        }
        if(data.containsKey("order_no")){
            this.orderNo = json2String(data,"order_no");
        }
        if(data.containsKey("refund_limit_time")){
            // canRefund is derived from the refund_limit_time key through json2Int_Boolean with
            // argument 1, not from a key of its own name.
            this.canRefund = json2Int_Boolean(data,"refund_limit_time",1);
        }
        if(data.containsKey("refund_remind")){
            this.refundRemind = json2String(data,"refund_remind");
        }
        if(data.containsKey("order_category")){
            this.orderCategory = json2Int(data,"order_category");
        }
        if(data.containsKey("refund_cause_list")){
            // Reads the value back as text and parses it as a JSON array of strings, which
            // replaces the default empty list.
            this.refundCauseList = JSONArray.parseArray(data.getString("refund_cause_list"),String.class);
        }
        if(data.containsKey("refund_pay_list")){
            this.refundPayList = DataInfo.fillRefundList(data.getJSONArray("refund_pay_list"));
        }
        if(data.containsKey("refund_traffic_remind")){
            this.refundTrafficTips = json2String(data, "refund_traffic_remind");
        }
        if(data.containsKey("link_traffic_remind")){
            this.linkRefundTrafficTips = json2String(data, "link_traffic_remind");
        }
        if(data.containsKey("link_title")){
            this.linkTitle = json2String(data,"link_title");
        }
        if(data.containsKey("refund_remind_two")){
            this.refund_remind_two = json2String(data, "refund_remind_two");
        }
        if(data.containsKey("link_amount")){
            // Unlike the texts, this is stored as a float through json2Float; it stays 0 when the
            // key is absent.
            this.linkAmount = json2Float(data, "link_amount");
        }
        if(data.containsKey("link_list")){
            this.LinkList = DataInfo.fillRefundLinkList(data.getJSONArray("link_list"));
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getRefundRemind() {
        return refundRemind;
    }

    public void setRefundRemind(String refundRemind) {
        this.refundRemind = refundRemind;
    }

    public List<DataInfo> getRefundPayList() {
        return refundPayList;
    }

    public void setRefundPayList(List<DataInfo> refundPayList) {
        this.refundPayList = refundPayList;
    }


    public List<String> getRefundCauseList() {
        return refundCauseList;
    }

    public void setRefundCauseList(List<String> refundCauseList) {
        this.refundCauseList = refundCauseList;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public float getLinkAmount() {
        return linkAmount;
    }

    public void setLinkAmount(float linkAmount) {
        this.linkAmount = linkAmount;
    }

    public List<DataInfo> getLinkList() {
        return LinkList;
    }

    public void setLinkList(List<DataInfo> linkList) {
        LinkList = linkList;
    }

    @Override
    public String toString() {
        return "RefundInfo{" +
                "orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderCategory=" + orderCategory +
                ", refundRemind='" + refundRemind + '\'' +
                ", refundTrafficTips='" + refundTrafficTips + '\'' +
                ", linkRefundTrafficTips='" + linkRefundTrafficTips + '\'' +
                ", refundPayList=" + refundPayList +
                ", refundCauseList=" + refundCauseList +
                ", linkTitle='" + linkTitle + '\'' +
                ", canRefund=" + canRefund +
                ", linkAmount=" + linkAmount +
                ", LinkList=" + LinkList +
                ", refund_remind_two=" + refund_remind_two +
                '}';
    }

    /**
     * Returns false for any content.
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
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeInt(orderCategory);
        dest.writeString(refundRemind);
        dest.writeString(refundTrafficTips);
        dest.writeString(linkRefundTrafficTips);
        dest.writeTypedList(refundPayList);
        dest.writeStringList(refundCauseList);
        dest.writeString(linkTitle);
        // canRefund travels as one byte, 1 for true and 0 for false, which matches the readByte()
        // != 0 check on the way back.
        dest.writeByte((byte) (canRefund ? 1 : 0));
        dest.writeFloat(linkAmount);
        dest.writeTypedList(LinkList);
        dest.writeString(refund_remind_two);
    }
}
