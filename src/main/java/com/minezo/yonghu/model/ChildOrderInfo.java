/*
 * Holds one line item of an order (times, prices, quantity, order, refund and shipping status,
 * plus nested project, masseur, coupon, combo and mall-cart objects), filled from a server JSON
 * object and passed between Android components as a Parcelable. fillThis copies only the keys that
 * are present, so absent keys keep their defaults or earlier values. Its handling of the "project"
 * key depends on isStore and sourceType, so those must be set through their setters before
 * fillThis is called. writeToParcel and the Parcel constructor must keep the same field order and
 * types, because each read consumes the next value written.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ChildOrderInfo extends BaseModel implements Parcelable {

	/**
	 * String fields start as "" so that getters return an empty string, not null, when the JSON
	 * never supplied the key.
	 */
	private String orderId = "";
	private String orderNo = "";
	private String reservationTime = "";
	private String startServiceTime = "";
	private String createTime = "";
	private String remark = "";
	private String expTime = "";
	/**
	 * Nested objects are created up front so that fillThis can fill masseur, project and
	 * mallCarInfo in place without null checks; comboInfo is instead replaced by a new instance
	 * when "recuperate_info" is present.
	 */
	private ProjectInfo project = new ProjectInfo();
	private MasseurInfo masseur = new MasseurInfo();
	private CouponInfo couponInfo = new CouponInfo();
	private ComboInfo comboInfo = new ComboInfo();
	private MallCarInfo mallCarInfo = new MallCarInfo();
	/**
	 * price holds the original price and priceFinal the final price; fillThis may overwrite either
	 * with the "_total" variant, which it reads later.
	 */
	private float price = 0;
	private float priceFinal = 0;
	/**
	 * Stored as a float but filled from an int key; getCountInt truncates it and
	 * getEffectiveQuantity rounds it.
	 */
	private float count = 0;
	private int refundNumber=0;//已经申请售后的商品的数量
	/**
	 * Never read from JSON; it is set only by the setter or a Parcel, and when positive it
	 * overrides count in getEffectiveQuantity.
	 */
	private int selectedQuantity = 0;
	private int orderStatus = 0;
	private String orderStatusTitle = "";
	private boolean isStore = false;
	/**
	 * Defaults to the O2O source, so fillThis sends "project" into project.fillThis unless the
	 * item is marked as a store or mall item first.
	 */
	private int sourceType = OrderInfo.SOURCE_TYPE_O2O;
	private int refundStatus = 0;
	private String refundStatusTitle = "";
	private ArrayList<DataInfo> refundStatusList= new ArrayList<>();
	private boolean isShowRefund = false;
	private int sendStatus = 0;
	private String sendStatusDesc = "";
	// Comment the user writes on a store order line (older store flow): text, input hint, stars.
	private String commentContent = "";
	private String commentHint = "";
	/**
	 * Star rating starts at 5 until the user changes it through settStar.
	 */
	private float tStar = 5f;
	private String activeId = "";// 预售活动id

	public ChildOrderInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
	 * at the same position in both methods.
	 */
	protected ChildOrderInfo(Parcel in) {
		orderId = in.readString();
		orderNo = in.readString();
		reservationTime = in.readString();
		startServiceTime = in.readString();
		createTime = in.readString();
		remark = in.readString();
		expTime = in.readString();
		project = in.readParcelable(ProjectInfo.class.getClassLoader());
		masseur = in.readParcelable(MasseurInfo.class.getClassLoader());
		couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
		comboInfo = in.readParcelable(ComboInfo.class.getClassLoader());
		mallCarInfo = in.readParcelable(MallCarInfo.class.getClassLoader());
		price = in.readFloat();
		priceFinal = in.readFloat();
		count = in.readFloat();
		// Booleans travel as one byte, with any non-zero value read as true.
		isStore = in.readByte() != 0;
		sourceType = in.readInt();
		refundStatus = in.readInt();
		refundStatusTitle = in.readString();
		isShowRefund = in.readByte() != 0;
		sendStatus = in.readInt();
		sendStatusDesc = in.readString();
		selectedQuantity = in.readInt();
		orderStatus = in.readInt();
		orderStatusTitle = in.readString();
		// Pairs with writeTypedList in writeToParcel, and both use DataInfo's CREATOR format for
		// each element.
		refundStatusList = in.createTypedArrayList(DataInfo.CREATOR);
		refundNumber=in.readInt();
		commentContent = in.readString();
		commentHint = in.readString();
		tStar = in.readFloat();
		activeId = in.readString();
	}

	public static final Creator<ChildOrderInfo> CREATOR = new Creator<ChildOrderInfo>() {
		@Override
		public ChildOrderInfo createFromParcel(Parcel in) {
			return new ChildOrderInfo(in);
		}

		@Override
		public ChildOrderInfo[] newArray(int size) {
			return new ChildOrderInfo[size];
		}
	};

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void settStar(float tStar) {
		this.tStar = tStar;
	}

	public String getActiveId() {
		return activeId;
	}

	public void setCommentHint(String commentHint) {
		this.commentHint = commentHint;
	}

	public String getCommentHint() {
		return commentHint;
	}

	public float gettStar() {
		return tStar;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getSendStatusDesc() {
		return sendStatusDesc;
	}

	public void setSendStatusDesc(String sendStatusDesc) {
		this.sendStatusDesc = sendStatusDesc;
	}

	public boolean isShowRefund() {
		return isShowRefund;
	}

	public void setShowRefund(boolean showRefund) {
		isShowRefund = showRefund;
	}

	public MallCarInfo getMallCarInfo() {
		return mallCarInfo;
	}

	public void setMallCarInfo(MallCarInfo mallCarInfo) {
		this.mallCarInfo = mallCarInfo;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundStatusTitle() {
		return refundStatusTitle;
	}

	public void setRefundStatusTitle(String refundStatusTitle) {
		this.refundStatusTitle = refundStatusTitle;
	}

	public ArrayList<DataInfo> getRefundStatusList() {
		return refundStatusList;
	}

	public void setRefundStatusList(ArrayList<DataInfo> refundStatusList) {
		this.refundStatusList = refundStatusList;
	}

	public String getExpTime() {
		return expTime;
	}

	public void setExpTime(String expTime) {
		this.expTime = expTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isStore() {
		return isStore;
	}

	public void setIsStore(boolean isStore) {
		this.isStore = isStore;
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

	public String getReservationTime() {
		return reservationTime;
	}

	public void setReservationTime(String reservationTime) {
		this.reservationTime = reservationTime;
	}

	public String getStartServiceTime() {
		return startServiceTime;
	}

	public void setStartServiceTime(String startServiceTime) {
		this.startServiceTime = startServiceTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ComboInfo getComboInfo() {
		return comboInfo;
	}

	public void setComboInfo(ComboInfo comboInfo) {
		this.comboInfo = comboInfo;
	}

	public ProjectInfo getProject() {
		return project;
	}

	public void setProject(ProjectInfo project) {
		this.project = project;
	}

	public MasseurInfo getMasseur() {
		return masseur;
	}

	public void setMasseur(MasseurInfo masseur) {
		this.masseur = masseur;
	}

	public CouponInfo getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(CouponInfo couponInfo) {
		this.couponInfo = couponInfo;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getPriceFinal() {
		return priceFinal;
	}

	public void setPriceFinal(float priceFinal) {
		this.priceFinal = priceFinal;
	}

	public float getCount() {
		return count;
	}

	/**
	 * Casts the float count, which truncates toward zero; for example 2.7 gives 2.
	 */
	public int getCountInt(){
		return (int)count;
	}

	public void setCount(float count) {
		this.count = count;
	}

	public int getRefundNumber() {
		return refundNumber;
	}

	public void setRefundNumber(int refundNumber) {
		this.refundNumber = refundNumber;
	}

	public int getSelectedQuantity() {
		return selectedQuantity;
	}

	public void setSelectedQuantity(int selectedQuantity) {
		this.selectedQuantity = selectedQuantity;
	}

	/**
	 * Returns selectedQuantity when it is positive, otherwise count rounded to the nearest int and
	 * clamped at 0. For example, selectedQuantity 0 with count 2.6 gives 3, count -1 gives 0, and
	 * selectedQuantity 2 gives 2 whatever count is.
	 */
	public int getEffectiveQuantity() {
		return selectedQuantity > 0 ? selectedQuantity : Math.max(0, Math.round(count));
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusTitle() {
		return orderStatusTitle;
	}

	public void setOrderStatusTitle(String orderStatusTitle) {
		this.orderStatusTitle = orderStatusTitle;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void fillThis(JSONObject jo) {
		// A null object leaves every field unchanged.
		if(null == jo){
			return;
		}
			// Each field is overwritten only when its key exists, so a partial object updates just
			// those fields.
			if(jo.containsKey("id")){this.orderId=json2String(jo,"id");}
			if(jo.containsKey("order_no")){this.orderNo=json2String(jo,"order_no");}
			if(jo.containsKey("remark")){this.remark=json2String(jo,"remark");}
			if(jo.containsKey("activity_id")){this.activeId=json2String(jo,"activity_id");}
			if(jo.containsKey("expiry_time")){this.expTime=json2String(jo,"expiry_time");}//套餐有效期
			if(jo.containsKey("begin_time")){this.reservationTime=json2String(jo,"begin_time");}
			if(jo.containsKey("create_time")){this.createTime =json2String(jo,"create_time");}
			// Per-unit prices are read before the totals, so when both are present the totals win;
			// price_original 10 with price_original_total 30 leaves price at 30.
			if(jo.containsKey("price_original")){this.price=json2Float(jo,"price_original");}
			if(jo.containsKey("price_final")){this.priceFinal=json2Float(jo,"price_final");}
			if(jo.containsKey("price_original_total")){this.price=json2Float(jo,"price_original_total");}
			if(jo.containsKey("price_final_total")){this.priceFinal=json2Float(jo,"price_final_total");}
			// The int value is widened into the float count.
			if(jo.containsKey("number")){this.count=json2Int(jo,"number");}//服务项目的次数
			if(jo.containsKey("refund_number")){this.refundNumber=json2Int(jo,"refund_number");}//申请售后的商品数量
			if(jo.containsKey("order_status")){this.orderStatus=json2Int(jo,"order_status");}
			if(jo.containsKey("order_status_title")){this.orderStatusTitle=json2String(jo,"order_status_title");}
			if(jo.containsKey("refund_status")){this.refundStatus=json2Int(jo,"refund_status");}//退款状态
			if(jo.containsKey("refund_status_title")){this.refundStatusTitle=json2String(jo,"refund_status_title");}
			// Replaces the whole refund-status list with the one DataInfo builds from the array.
			if(jo.containsKey("refund_status_list")){this.refundStatusList= DataInfo.fillRefundStatusList(jo.getJSONArray("refund_status_list"));}
			if(jo.containsKey("send_status")){this.sendStatus=json2Int(jo,"send_status");}//发货状态
			if(jo.containsKey("send_status_desc")){this.sendStatusDesc=json2String(jo,"send_status_desc");}//发货状态字符串

			if(jo.containsKey("is_show_refund")){this.isShowRefund=json2Int_Boolean(jo,"is_show_refund",1);}//是否显示退款按钮
			// The masseur is filled in place, so it keeps any fields that are absent from the
			// "regulater" object.
			if(jo.containsKey("regulater")){this.masseur.fillThis(jo.getJSONObject("regulater"));}
			// isStore is checked first and takes precedence over sourceType. A mall source sends
			// the JSON into mallCarInfo and leaves project untouched. Any other source fills
			// project.
			if(jo.containsKey("project")){
				if(isStore()){
					this.project.fillStore(jo.getJSONObject("project"));
				}else if(sourceType == OrderInfo.SOURCE_TYPE_MALL){
					this.mallCarInfo.fillThis(jo.getJSONObject("project"));
				}else{
					this.project.fillThis(jo.getJSONObject("project"));
				}
			}
			// "projects" and "gifts" are applied only inside this branch, to the new comboInfo, so
			// they are ignored when "recuperate_info" is absent.
			if(jo.containsKey("recuperate_info")){
				this.comboInfo=new ComboInfo(jo.getJSONObject("recuperate_info"));
				if(jo.containsKey("projects")){//套餐项目
					this.comboInfo.fillGroupDetail(jo.getJSONArray("projects"));
				}
				if(jo.containsKey("gifts")){//套餐赠品
					this.comboInfo.fillGifts(jo.getJSONObject("gifts"));
				}
			}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(orderNo);
		dest.writeString(reservationTime);
		dest.writeString(startServiceTime);
		dest.writeString(createTime);
		dest.writeString(remark);
		dest.writeString(expTime);
		dest.writeParcelable(project, flags);
		dest.writeParcelable(masseur, flags);
		dest.writeParcelable(couponInfo, flags);
		dest.writeParcelable(comboInfo, flags);
		dest.writeParcelable(mallCarInfo, flags);
		dest.writeFloat(price);
		dest.writeFloat(priceFinal);
		dest.writeFloat(count);
		dest.writeByte((byte) (isStore ? 1 : 0));
		dest.writeInt(sourceType);
		dest.writeInt(refundStatus);
		dest.writeString(refundStatusTitle);
		dest.writeByte((byte) (isShowRefund ? 1 : 0));
		dest.writeInt(sendStatus);
		dest.writeString(sendStatusDesc);
		dest.writeInt(selectedQuantity);
		dest.writeInt(orderStatus);
		dest.writeString(orderStatusTitle);
		dest.writeTypedList(refundStatusList);
		dest.writeInt(refundNumber);
		dest.writeString(commentContent);
		dest.writeString(commentHint);
		dest.writeFloat(tStar);
		dest.writeString(activeId);
	}

	@Override
	public String toString() {
		return "ChildOrderInfo{" +
				"orderId='" + orderId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", reservationTime='" + reservationTime + '\'' +
				", startServiceTime='" + startServiceTime + '\'' +
				", createTime='" + createTime + '\'' +
				", remark='" + remark + '\'' +
				", expTime='" + expTime + '\'' +
				", project=" + project +
				", masseur=" + masseur +
				", couponInfo=" + couponInfo +
				", comboInfo=" + comboInfo +
				", mallCarInfo=" + mallCarInfo +
				", price=" + price +
				", priceFinal=" + priceFinal +
				", count=" + count +
				", selectedQuantity=" + selectedQuantity +
				", orderStatus=" + orderStatus +
				", orderStatusTitle='" + orderStatusTitle + '\'' +
				", isStore=" + isStore +
				", sourceType=" + sourceType +
				", refundStatus=" + refundStatus +
				", refundStatusTitle='" + refundStatusTitle + '\'' +
				", isShowRefund=" + isShowRefund +
				", sendStatus=" + sendStatus +
				", sendStatusDesc='" + sendStatusDesc + '\'' +
				", refundStatusList='" + refundStatusList + '\'' +
				", refundNumber='" + refundNumber + '\'' +
				'}';
	}
}
