/*
 * Holds one goods item whose price has a credit part and a cash part, filled from a fastjson
 * object, and turns those prices into display text. The JSON constructor calls fillThis, and
 * getIntegralGoodsList runs that constructor over each element of an array. String getters return
 * an empty string in place of null, and the one-argument price formatter reads its prices through
 * them. Items can be sent between Android components through Parcel, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsInfo extends BaseModel implements Parcelable {
    /**
     * 优惠券
     */
    public static final int GOODS_TYPE1_COUPON = 1;
    /**
     * 实体物料
     */
    public static final int GOODS_TYPE2_REALGOODS = 2;
    /**
     * 第三方券
     */
    public static final int GOODS_TYPE3_THIRD = 3;

    public String id = "";//  商品id
    public String goodsName = "";
    /**
     * Starts as the coupon type, but fillThis overwrites it with whatever integer "type" holds,
     * which is not checked against the three constants.
     */
    public int type = GOODS_TYPE1_COUPON;
    public String couponId = "";
    public String time = "";
    public String onlinePrice = "";
    public String realPrice = "";
    public String integralPrice = "";
    public String stock = "";
    public String saleTotle = "";
    public String des = "";
    public String img = "";
    /**
     * Stays true until fillThis reads "is_buy" or a setter changes it.
     */
    public boolean canBuy = true;
    public List<String> bannerList = new ArrayList<>();
    public boolean isShowEmpcode = false;
    /**
     * Created up front because fillThis fills this instance in place rather than replacing it.
     */
    public ShareInfo shareInfo = new ShareInfo();

    public IntegralGoodsInfo() {
    }

    public IntegralGoodsInfo(JSONObject object) {
        fillThis(object);
    }

    @Override
    public void fillThis(JSONObject info) {
        // A null object leaves every field at its current value, which for a new instance means
        // the defaults above.
        if (info == null) {
            return;
        }
        id = json2String(info, "id");
        goodsName = json2String(info, "name");
        type = json2Int(info, "type");
        couponId = json2String(info, "coupon_id");
        img = json2String(info, "thumb");
        onlinePrice = json2String(info, "original_price");
        realPrice = json2String(info, "price_money");
        integralPrice = json2String(info, "price_credit");
        stock = json2String(info, "stock");
        saleTotle = json2String(info, "sale_totle");
        des = json2String(info, "description");
        canBuy = json2Int_Boolean(info, "is_buy", 1);
        isShowEmpcode = json2Int_Boolean(info, "is_regulater_discounts", 1);

        // The list is replaced only when "image_list" is present, so a missing key keeps the
        // earlier list.
        if (info.containsKey("image_list")) {
            bannerList = JSONArray.parseArray(info.getString("image_list"), String.class);
        }
        // Writes into the existing ShareInfo, so any other holder of that same object sees the new
        // values.
        if (info.containsKey("share")) {
            shareInfo.fillThis(info.getJSONObject("share"));
        }
    }

    public static List<IntegralGoodsInfo> getIntegralGoodsList(JSONArray array) {
        List<IntegralGoodsInfo> list = new ArrayList<>();
        // Null and empty arrays both give a new empty list, so callers can iterate the result
        // without a null check.
        if (array == null || array.size() <= 0) {
            return list;
        }

        for (int i = 0; i < array.size(); i++) {
            // A null element still adds an item, because fillThis returns early and the item keeps
            // its defaults.
            list.add(new IntegralGoodsInfo(array.getJSONObject(i)));
        }

        return list;
    }

    public static String getIntegralPriceStr(IntegralGoodsInfo integralGoodsInfo) {
        // Goes through the getters, so null prices arrive as empty strings and are skipped by the
        // isEmpty checks instead of reaching Float.valueOf.
        return getIntegralPriceStr(integralGoodsInfo.getIntegralPrice(), integralGoodsInfo.getRealPrice());
    }

    public static String getIntegralPriceStr(String integralPrice, String realMoneyPrice){
        // A quantity of 1 prints the unit prices unchanged.
        return getIntegralPriceStr(integralPrice, realMoneyPrice, 1);
    }


    /**
     * 获得价格的文字显示，比如 1000宜生豆+10元
     */
    public static String getIntegralPriceStr(String integralPrice, String realMoneyPrice, int buyNum) {
        StringBuilder builder = new StringBuilder();
        // Empty, zero or negative credit prices add nothing; text that is not a number makes
        // Float.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(integralPrice) && Float.valueOf(integralPrice) > 0) {
            // The unit price is multiplied by buyNum before formatting, so "1000" with buyNum 2
            // formats 2000 and appends the credit suffix.
            builder.append(ConvertUtil.float2money(Float.valueOf(integralPrice) * buyNum) + "宜生豆");
        }

        if (!TextUtils.isEmpty(realMoneyPrice) && Float.valueOf(realMoneyPrice) > 0) {
            // The "+" goes in only when a credit part is already there, so a cash-only price has
            // no leading "+"; with credit "1000", cash "10" and buyNum 1 the result is the
            // formatted 1000 with its suffix, "+", then the formatted 10 with "元".
            if (!TextUtils.isEmpty(builder.toString().trim())) {
                builder.append("+");
            }

            builder.append(ConvertUtil.float2money(Float.valueOf(realMoneyPrice) * buyNum) + "元");
        }

        // When both parts were skipped, for example both prices empty or "0", the result is "0元"
        // rather than an empty string.
        if (TextUtils.isEmpty(builder.toString().trim()))
            builder.append("0元");
        return builder.toString();
    }



    //---------------------------------************** setter和getter *****-------------------------------------

    public String getIntegralPrice() {
        // Fields can become null through the setters or a Parcel read, so this getter and the ones
        // below turn null into "".
        return integralPrice == null ? "" : integralPrice;
    }


    public String getRealPrice() {
        return realPrice == null ? "" : realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public void setIntegralPrice(String integralPrice) {
        this.integralPrice = integralPrice;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isVirtualGoods() {
        // Types 1 and 3 count as virtual and type 2 does not; any other integer from the JSON also
        // counts as not virtual.
        return getType() == IntegralGoodsInfo.GOODS_TYPE1_COUPON || getType() == IntegralGoodsInfo.GOODS_TYPE3_THIRD;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowEmpcode() {
        return isShowEmpcode;
    }

    public void setShowEmpcode(boolean showEmpcode) {
        isShowEmpcode = showEmpcode;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCouponId() {
        return couponId == null ? "" : couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOnlinePrice() {
        return onlinePrice == null ? "" : onlinePrice;
    }

    public void setOnlinePrice(String onlinePrice) {
        this.onlinePrice = onlinePrice;
    }

    public String getStock() {
        return stock == null ? "" : stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSaleTotle() {
        return saleTotle == null ? "" : saleTotle;
    }

    public void setSaleTotle(String saleTotle) {
        this.saleTotle = saleTotle;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getBannerList() {
        // The fallback list is new each call and is not stored, so adding to it does not change
        // this item.
        return bannerList == null ? new ArrayList<>() : bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    @Override
    public String toString() {
        return "IntegralGoodsInfo{" +
                "id='" + id + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", type=" + type +
                ", couponId='" + couponId + '\'' +
                ", time='" + time + '\'' +
                ", onlinePrice='" + onlinePrice + '\'' +
                ", realPrice='" + realPrice + '\'' +
                ", integralPrice='" + integralPrice + '\'' +
                ", stock='" + stock + '\'' +
                ", saleTotle='" + saleTotle + '\'' +
                ", des='" + des + '\'' +
                ", img='" + img + '\'' +
                ", canBuy=" + canBuy +
                ", bannerList=" + bannerList +
                ", isShowEmpcode=" + isShowEmpcode +
                ", shareInfo=" + shareInfo +
                '}';
    }

    @Override
    public boolean isValid() {
        return false;
    }

    //------------------------***************** 下面是序列化相关的代码******------------------------------



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one by one;
        // adding or moving a field means changing both places.
        dest.writeString(this.id);
        dest.writeString(this.goodsName);
        dest.writeInt(this.type);
        dest.writeString(this.couponId);
        dest.writeString(this.time);
        dest.writeString(this.onlinePrice);
        dest.writeString(this.realPrice);
        dest.writeString(this.integralPrice);
        dest.writeString(this.stock);
        dest.writeString(this.saleTotle);
        dest.writeString(this.des);
        dest.writeString(this.img);
        // The boolean is written as one byte, 1 or 0, and read back as non-zero means true.
        dest.writeByte(this.canBuy ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.bannerList);
        dest.writeByte(this.isShowEmpcode ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.shareInfo, flags);
    }

    /**
     * Reads must follow writeToParcel exactly; a mismatch shifts every later value into the wrong
     * field.
     */
    protected IntegralGoodsInfo(Parcel in) {
        this.id = in.readString();
        this.goodsName = in.readString();
        this.type = in.readInt();
        this.couponId = in.readString();
        this.time = in.readString();
        this.onlinePrice = in.readString();
        this.realPrice = in.readString();
        this.integralPrice = in.readString();
        this.stock = in.readString();
        this.saleTotle = in.readString();
        this.des = in.readString();
        this.img = in.readString();
        this.canBuy = in.readByte() != 0;
        this.bannerList = in.createStringArrayList();
        this.isShowEmpcode = in.readByte() != 0;
        // ShareInfo's class loader is passed so the nested Parcelable can be rebuilt.
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild single items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<IntegralGoodsInfo> CREATOR = new Parcelable.Creator<IntegralGoodsInfo>() {
        @Override
        public IntegralGoodsInfo createFromParcel(Parcel source) {
            return new IntegralGoodsInfo(source);
        }

        @Override
        public IntegralGoodsInfo[] newArray(int size) {
            return new IntegralGoodsInfo[size];
        }
    };
}
