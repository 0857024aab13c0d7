/*
 * Holds the same kind of order payment data as FinalPayInfo, but also has a msg field and keeps no
 * pay type title. fillThis reads the shared order keys, settles payType, and then reads the
 * WeChat, Alipay or bank card payload for that type. Unlike FinalPayInfo, any exception raised
 * while reading wx_pay is caught. writeToParcel and the Parcel constructor share a field order
 * that is different from FinalPayInfo's, so the two classes cannot read each other's parcels.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FinalPayInfo6 extends BaseModel implements Parcelable
{
	private boolean isMixedPay = false;// 是否为混合支付
	private String createTime = "";// 下单时间
	private int payType = 0;// 支付方式
	private float priceTotal = 0;// 总付款金额
	private String orderId = "";// 订单号(订单编号)
	private String orderNo = "";
	private WxPayInfo weixin;// 微信支付信息
	private String zjWxPay = "";// 中金微信支付
	private String aliPayInfo = "";// 支付宝支付信息
	private String xsAppWxType = "1";// 微信app支付类型（2时isXsWxPay为true）
	/**
	 * Not set by fillThis and not written to the Parcel, so it keeps "" unless setters are added.
	 * After a parcel round trip it is always "".
	 */
	private String msg = "";
	private BankCardPayInfo bankCardPayInfo;

	public FinalPayInfo6()
	{
	}

	public FinalPayInfo6(com.alibaba.fastjson.JSONObject jo)
	{
		fillThis(jo);
	}

	@Override
	public void fillThis(com.alibaba.fastjson.JSONObject jo)
	{
		if(jo == null){
			return;
		}
		if(jo.containsKey("order_id")){
			this.orderId = json2String(jo,"order_id");
		}
		if(jo.containsKey("order_no")){
			this.orderNo = json2String(jo,"order_no");
		}
		if(jo.containsKey("create_time")){
			this.createTime = json2String(jo,"create_time");
		}
		if(jo.containsKey("price_final_total")){
			this.priceTotal = json2Float(jo,"price_final_total");
		}
		if(jo.containsKey("is_mixed_pay")){
			this.isMixedPay = json2Int_Boolean(jo,"is_mixed_pay");
		}
		// The camelCase key is read last, so it overrides is_mixed_pay when both are present.
		if(jo.containsKey("isMixedPay")){
			this.isMixedPay = json2Int_Boolean(jo,"isMixedPay");
		}
		if(jo.containsKey("paytype")){
			this.payType = json2Int(jo,"paytype");
		}
		// pay_type overrides paytype when both are present, because it is read second.
		if (jo.containsKey("pay_type")) {
			this.payType = json2Int(jo,"pay_type");
		}
		if (jo.containsKey("xs_app_wx_type")) {
			this.xsAppWxType = json2String(jo,"xs_app_wx_type", "1");
		}
		// Only the payload for the final payType is read. The others keep their defaults: null
		// objects and "" strings.
		if(payType == 1) {
			if(jo.containsKey("wx_pay")){
				this.weixin = new WxPayInfo();
				// Any exception from reading or filling wx_pay is dropped. weixin then remains the
				// new, possibly partly filled, object instead of null.
				try {
					if(!TextUtils.isEmpty(jo.getString("wx_pay"))){
						this.weixin.fillThis(jo.getJSONObject("wx_pay"));
					}
				}catch (Exception e){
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
			// The bank card branch has no try block, so an exception from getJSONObject or
			// fillThis here reaches the caller of fillThis.
			if(jo.containsKey("yhk_pay")){
				this.bankCardPayInfo = new BankCardPayInfo();
				if(!TextUtils.isEmpty(jo.getString("yhk_pay"))){
					this.bankCardPayInfo.fillThis(jo.getJSONObject("yhk_pay"));
				}
			}
		}
	}

	public void setBankCardPayInfo(BankCardPayInfo bankCardPayInfo) {
		this.bankCardPayInfo = bankCardPayInfo;
	}

	public BankCardPayInfo getBankCardPayInfo() {
		return bankCardPayInfo;
	}

	@Override
	public boolean isValid()
	{
		// Returns false regardless of content.
		return false;
	}

	public boolean isMixedPay() {
		return isMixedPay;
	}

	public void setMixedPay(boolean mixedPay) {
		isMixedPay = mixedPay;
	}

	public String getZjWxPay() {
		return zjWxPay;
	}

	public void setZjWxPay(String zjWxPay) {
		this.zjWxPay = zjWxPay;
	}

	public int getPayType()
	{
		return payType;
	}


	public void setPayType(int payType)
	{
		this.payType = payType;
	}


	public String getCreateTime()
	{
		return createTime;
	}


	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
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


	public String getXsAppWxType() {
		return xsAppWxType;
	}


	public void setXsAppWxType(String xsAppWxType) {
		this.xsAppWxType = xsAppWxType;
	}
	/**
	 * Requires a non-null xsAppWxType, since equals is called on it. True only for "2".
	 */
	public boolean isXsWxPay() {
		return getXsAppWxType().equals("2");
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

	@Override
	public String toString() {
		return "FinalPayInfo6{" +
				"isMixedPay=" + isMixedPay +
				", createTime='" + createTime + '\'' +
				", payType=" + payType +
				", priceTotal=" + priceTotal +
				", orderId='" + orderId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", weixin=" + weixin +
				", zjWxPay=" + zjWxPay +
				", aliPayInfo='" + aliPayInfo + '\'' +
				", xsAppWxType='" + xsAppWxType + '\'' +
				", bankCardPayInfo=" + bankCardPayInfo +
				", msg='" + msg + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here differs from FinalPayInfo: createTime is second and there is no
		// payTypeTitle. The constructor below must mirror this order.
		dest.writeByte(isMixedPay ? (byte) 1 : (byte) 0);
		dest.writeString(createTime);
		dest.writeInt(payType);
		dest.writeFloat(priceTotal);
		dest.writeString(orderId);
		dest.writeString(orderNo);
		dest.writeParcelable(weixin, flags);
		dest.writeString(aliPayInfo);
		dest.writeString(xsAppWxType);
		dest.writeParcelable(bankCardPayInfo, flags);
		dest.writeString(zjWxPay);
	}

	/**
	 * Each read matches the write at the same position. msg is not read, so it keeps its ""
	 * initializer.
	 */
	protected FinalPayInfo6(Parcel in) {
		isMixedPay = in.readByte() != 0;
		createTime = in.readString();
		payType = in.readInt();
		priceTotal = in.readFloat();
		orderId = in.readString();
		orderNo = in.readString();
		weixin = in.readParcelable(WxPayInfo.class.getClassLoader());
		aliPayInfo = in.readString();
		xsAppWxType = in.readString();
		bankCardPayInfo = in.readParcelable(BankCardPayInfo.class.getClassLoader());
		zjWxPay = in.readString();
	}

	public static final Creator<FinalPayInfo6> CREATOR = new Creator<FinalPayInfo6>() {
		@Override
		public FinalPayInfo6 createFromParcel(Parcel in) {
			return new FinalPayInfo6(in);
		}

		@Override
		public FinalPayInfo6[] newArray(int size) {
			return new FinalPayInfo6[size];
		}
	};
}
