/*
 * Holds the payment details of one order, built from a fastjson object by fillThis and carried
 * between screens as a Parcelable. fillThis first reads the order-wide keys, including the pay
 * type, and then reads only the payload that matches that pay type: the WeChat object and cpcn_wx
 * string for 1, the Alipay string for 2, or the bank card object for 23. writeToParcel and the
 * Parcel constructor must keep the same field order, because the Parcel stores values by position
 * only.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FinalPayInfo extends BaseModel implements Parcelable
{
	private boolean isMixedPay = false;// 是否为混合支付
	private String payTypeTitle = "";// 支付方式名称
	private int payType = 0;// 支付方式（1：微信/2：支付宝/23：银行卡）
	private float priceTotal = 0;// 总付款金额
	private String orderId = "";// 订单号(订单编号)
	private String orderNo = "";
	private WxPayInfo weixin;// 微信支付信息
	private String aliPayInfo = "";// 支付宝支付信息
	private String xsAppWxType = "1";// 微信app支付类型（2时isXsWxPay为true）
	private String createTime = "";// 下单时间
	private String zjWxPay = "";// 中金微信支付
	private BankCardPayInfo bankCardPayInfo;// 银行卡支付信息

	public FinalPayInfo()
	{
	}

	public FinalPayInfo(com.alibaba.fastjson.JSONObject jo)
	{
		fillThis(jo);
	}

	@Override
	public void fillThis(com.alibaba.fastjson.JSONObject jo)
	{
		if(jo == null){
			return;
		}
		// Each key is read only if present, so a missing key leaves the field at its current value
		// and fillThis can be applied over an already filled object.
		if(jo.containsKey("order_id")){
			this.orderId = json2String(jo,"order_id");
		}
		if(jo.containsKey("order_no")){
			this.orderNo = json2String(jo,"order_no");
		}
		if(jo.containsKey("price_final_total")){
			this.priceTotal = json2Float(jo,"price_final_total");
		}
		if(jo.containsKey("paytype_title")){
			this.payTypeTitle = json2String(jo,"paytype_title");
		}
		if(jo.containsKey("create_time")){
			this.createTime = json2String(jo,"create_time");
		}
		if(jo.containsKey("is_mixed_pay")){
			this.isMixedPay = json2Int_Boolean(jo,"is_mixed_pay");
		}
		// Read after is_mixed_pay, so the camelCase key wins when the response carries both
		// spellings.
		if(jo.containsKey("isMixedPay")){
			this.isMixedPay = json2Int_Boolean(jo,"isMixedPay");
		}
		if(jo.containsKey("paytype")){
			this.payType = json2Int(jo,"paytype");
		}
		// Read after paytype, so pay_type takes priority. For example, paytype 1 with pay_type 23
		// leaves payType at 23.
		if (jo.containsKey("pay_type")) {
			this.payType = json2Int(jo,"pay_type");
		}
		if (jo.containsKey("xs_app_wx_type")) {
			this.xsAppWxType = json2String(jo,"xs_app_wx_type", "1");
		}
		// The branch runs only after payType is settled, so only the payload for the final type is
		// read. With payType 2 and a wx_pay key present, weixin stays null.
		if(payType == 1) {
			if(jo.containsKey("wx_pay")){
				// weixin is created whenever the key exists, even if its value is empty, so a
				// non-null weixin does not prove it was filled.
				this.weixin = new WxPayInfo();
				// TextUtils.isEmpty is true for null or "", so getJSONObject is only called when
				// the key holds a value.
				if(!TextUtils.isEmpty(jo.getString("wx_pay"))){
					this.weixin.fillThis(jo.getJSONObject("wx_pay"));
				}
			}
			if(jo.containsKey("cpcn_wx")){
				this.zjWxPay = json2String(jo,"cpcn_wx");
			}
		}else if(payType == 2) {
			if(jo.containsKey("ali_pay")){
				this.aliPayInfo = json2String(jo,"ali_pay");
			}
		}else if(payType == 23) {
			if(jo.containsKey("yhk_pay")){
				// As with weixin, the object exists as soon as yhk_pay is present, even when the
				// value is empty and the object is left unfilled.
				this.bankCardPayInfo = new BankCardPayInfo();
				if(!TextUtils.isEmpty(jo.getString("yhk_pay"))){
					this.bankCardPayInfo.fillThis(jo.getJSONObject("yhk_pay"));
				}
			}
		}
	}

	@Override
	public String toString()
	{
		return "FinalPayInfo{" +
				"isMixedPay=" + isMixedPay +
				", payTypeTitle='" + payTypeTitle + '\'' +
				", payType=" + payType +
				", priceTotal=" + priceTotal +
				", orderId='" + orderId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", weixin=" + weixin +
				", BankCardPayInfo=" + bankCardPayInfo +
				", aliPayInfo='" + aliPayInfo + '\'' +
				", xsAppWxType='" + xsAppWxType + '\'' +
				", createTime='" + createTime + '\'' +
				", zjWxPay='" + zjWxPay + '\'' +
				'}';
	}

	/**
	 * Returns false whatever the fields hold, so callers cannot use it to tell a filled object
	 * from an empty one.
	 */
	@Override
	public boolean isValid()
	{
		return false;
	}

	public String getXsAppWxType() {
		return xsAppWxType;
	}

	public void setXsAppWxType(String xsAppWxType) {
		this.xsAppWxType = xsAppWxType;
	}
	/**
	 * Calls equals on the field, so xsAppWxType must not be null, for example after
	 * setXsAppWxType(null). Only the exact string "2" gives true.
	 */
	public boolean isXsWxPay() {
		return getXsAppWxType().equals("2");
	}
	public boolean isMixedPay() {
		return isMixedPay;
	}

	public String getZjWxPay() {
		return zjWxPay;
	}

	public void setZjWxPay(String zjWxPay) {
		this.zjWxPay = zjWxPay;
	}
	public void setBankCardPayInfo(BankCardPayInfo bankCardPayInfo) {
		this.bankCardPayInfo = bankCardPayInfo;
	}

	public BankCardPayInfo getBankCardPayInfo() {
		return bankCardPayInfo;
	}

	public void setMixedPay(boolean mixedPay) {
		isMixedPay = mixedPay;
	}

	public String getPayTypeTitle() {
		return payTypeTitle;
	}

	public void setPayTypeTitle(String payTypeTitle) {
		this.payTypeTitle = payTypeTitle;
	}

	/**
	 * Returns the same field as getPayType.
	 */
	public int getPaytype() {
		return payType;
	}

	public int getPayType()
	{
		return payType;
	}


	public void setPayType(int payType)
	{
		this.payType = payType;
	}


	public float getPriceTotal()
	{
		return priceTotal;
	}


	public void setPriceTotal(float priceTotal)
	{
		this.priceTotal = priceTotal;
	}


	public String getOrderId()
	{
		return orderId;
	}


	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}


	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}


	public WxPayInfo getWeixin()
	{
		return weixin;
	}


	public void setWeixin(WxPayInfo weixin)
	{
		this.weixin = weixin;
	}


	public String getAliPayInfo()
	{
		return aliPayInfo;
	}


	public void setAliPayInfo(String aliPayInfo)
	{
		this.aliPayInfo = aliPayInfo;
	}


	public String getCreateTime()
	{
		return createTime;
	}


	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes in as a byte, 1 or 0, and the constructor below reads it back with !=
		// 0.
		dest.writeByte(isMixedPay ? (byte) 1 : (byte) 0);
		dest.writeString(payTypeTitle);
		dest.writeInt(payType);
		dest.writeFloat(priceTotal);
		dest.writeString(orderId);
		dest.writeString(orderNo);
		// weixin and bankCardPayInfo are null unless the matching pay type was parsed, and
		// writeParcelable accepts null here.
		dest.writeParcelable(weixin, flags);
		dest.writeString(aliPayInfo);
		dest.writeString(createTime);
		dest.writeString(xsAppWxType);
		dest.writeParcelable(bankCardPayInfo, flags);
		dest.writeString(zjWxPay);
	}

	/**
	 * Reads the values in exactly the order writeToParcel wrote them. Adding a field means adding
	 * it at the same position in both methods.
	 */
	protected FinalPayInfo(Parcel in) {
		isMixedPay = in.readByte() != 0;
		payTypeTitle = in.readString();
		payType = in.readInt();
		priceTotal = in.readFloat();
		orderId = in.readString();
		orderNo = in.readString();
		weixin = in.readParcelable(WxPayInfo.class.getClassLoader());
		aliPayInfo = in.readString();
		createTime = in.readString();
		xsAppWxType = in.readString();
		bankCardPayInfo = in.readParcelable(BankCardPayInfo.class.getClassLoader());
		zjWxPay = in.readString();
	}

	/**
	 * The Parcelable contract requires this static field to rebuild instances, either one at a
	 * time or as arrays.
	 */
	public static final Creator<FinalPayInfo> CREATOR = new Creator<FinalPayInfo>() {
		@Override
		public FinalPayInfo createFromParcel(Parcel in) {
			return new FinalPayInfo(in);
		}

		@Override
		public FinalPayInfo[] newArray(int size) {
			return new FinalPayInfo[size];
		}
	};
}
