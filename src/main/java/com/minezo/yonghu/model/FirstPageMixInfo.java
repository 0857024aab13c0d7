/*
 * Holds one home-page list entry built from a JSON object and lets it pass between Android
 * components as a Parcelable. The JSON constructor and fillList both send each object through
 * fillThis. fillThis overwrites a field only when its key is present, so any field without a key
 * keeps the default set by the initialisers and constructors. getItemType returns dataType, so the
 * multi-item adapter picks a row layout from the data_type value. writeToParcel and the Parcel
 * constructor must list the same fields in the same order, and every field they skip comes back
 * from a parcel at its constructor default.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides BaseModel's fillThis and isValid and reads every JSON value through BaseModel's json2*
 * helpers; MultiItemEntity is what lets the adapter call getItemType.
 */
public class FirstPageMixInfo extends BaseModel implements Parcelable, MultiItemEntity {

    /**
     * The values fillThis can receive for goodsType from the JSON key type; a new object starts at
     * GOODS_TYPE1_REAL until that key is present.
     */
    public static final int GOODS_TYPE1_REAL = 1;
    public static final int GOODS_TYPE2_COUPON = 2;
    public static final int GOODS_TYPE3_THIRD = 3;

    /**
     * The values dataType can take, read from data_type and returned by getItemType as the
     * adapter's view type, so each distinct value selects its own row layout.
     */
    public static final int TYPE_O2O_PROJECT = 1;
    public static final int TYPE_STORE = 2;
    public static final int TYPE_MALL = 3;

    /**
     * String fields start as empty strings rather than null, and numbers and flags start at zero
     * or false. fillThis replaces each one only when its key appears.
     */
    String id = ""; //ID
    int dataType = TYPE_O2O_PROJECT;
    String name = "";
    String categoryId = "";
    String categoryTitle = "";
    String image = "";
    String projectImageWater = "";
    float offlinePrice = 0;
    float onlinePrice = 0;
    /**
     * fillThis replaces this list as a whole from the tags array, and it is parcelled as a typed
     * list of DataInfo.
     */
    List<DataInfo> tags = new ArrayList<>();
    int recuperateNum = 0;  //7日内销量
    float recuperatePrice = 0;  //7日内售价

    String storeId = "";
    String storeName = "";
    String distance = "";
    int tab = 0;
    /**
     * Kept as a String, read from service_minutes, with "0" until that key is present.
     */
    String serviceMinutes = "0";
    boolean isHaveHg = false;  //是否有红绿灯
    boolean isClock = false;  // 是否是打卡服务
    int goodsType = GOODS_TYPE1_REAL;

    //秒杀会员
    public float underlinePrice;  //原价
    /**
     * These sale fields come from underline_price, open_credit_offset, price, credit and
     * offset_price, and all of them are parcelled.
     */
    public boolean openCreditOffset;  //是否支持抵扣积分
    /**
     * Filled from the JSON key price, not from a key named after the field.
     */
    public float pricePre;   //卖价
    public float credit;    //可用积分
    public float dkPrice;   //抵扣价钱

    /**
     * Filled from count_times; this field, fuwuzishiStr and canAppointment are not parcelled.
     */
    public String serveTimes;   //到店多少次
    public String fuwuzishiStr;

    // 项目是否可预约
    public boolean canAppointment;

    /**
     * Sets the fields that are declared further down the class. The same seven assignments open
     * both other constructors, so a new field with a default must be added to all three.
     */
    public FirstPageMixInfo() {
        this.isRecommend = false;
        this.serveTimes = "";
        this.fuwuzishiStr = "";
        this.canAppointment = true;
        this.discount = 0;
        this.discountStr = "";
        this.isRecuperate = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every later
     * value. serveTimes, fuwuzishiStr, canAppointment, discount, discountStr, isRecommend and
     * isRecuperate are not in the parcel, so they come back at these defaults after a round trip.
     * For example, an item parcelled with isRecommend true arrives with false.
     */
    protected FirstPageMixInfo(Parcel in) {
        this.isRecommend = false;
        this.serveTimes = "";
        this.fuwuzishiStr = "";
        canAppointment = true;
        discount = 0;
        discountStr = "";
        this.isRecuperate = false;

        this.id = in.readString();
        this.dataType = in.readInt();
        this.name = in.readString();
        this.categoryId = in.readString();
        this.categoryTitle = in.readString();
        this.image = in.readString();
        this.projectImageWater = in.readString();
        this.offlinePrice = in.readFloat();
        this.onlinePrice = in.readFloat();
        // Pairs with writeTypedList; a list written as null comes back as null, not as an empty
        // list.
        this.tags = in.createTypedArrayList(DataInfo.CREATOR);
        this.recuperateNum = in.readInt();
        this.recuperatePrice = in.readFloat();
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.distance = in.readString();
        this.tab = in.readInt();
        this.serviceMinutes = in.readString();
        // Each boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        this.isHaveHg = in.readByte() != 0;
        this.isClock = in.readByte() != 0;
        this.goodsType = in.readInt();
        this.underlinePrice = in.readFloat();
        this.openCreditOffset = in.readByte() != 0;
        this.pricePre = in.readFloat();
        this.credit = in.readFloat();
        this.dkPrice = in.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<FirstPageMixInfo> CREATOR = new Creator<FirstPageMixInfo>() {
        @Override
        public FirstPageMixInfo createFromParcel(Parcel in) {
            return new FirstPageMixInfo(in);
        }

        @Override
        public FirstPageMixInfo[] newArray(int size) {
            return new FirstPageMixInfo[size];
        }
    };

    /**
     * Sets the defaults first so fillThis can overwrite them. A null json returns early and leaves
     * every default in place.
     */
    public FirstPageMixInfo(JSONObject json) {
        this.isRecommend = false;
        this.serveTimes = "";
        this.fuwuzishiStr = "";
        this.canAppointment = true;
        this.discount = 0;
        this.discountStr = "";
        this.isRecuperate = false;
        fillThis(json);
    }

    /**
     * Returns a new list that is empty when array is null, with one item per element in array
     * order. If an element comes back as null, fillThis returns early and that item holds only
     * defaults.
     */
    public static ArrayList<FirstPageMixInfo> fillList(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        ArrayList<FirstPageMixInfo> array_data = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            FirstPageMixInfo one = new FirstPageMixInfo(array.getJSONObject(i));
            array_data.add(one);
        }
        return array_data;
    }

    /**
     * Uses dataType as the view type, so changing dataType after the item is in an adapter changes
     * which layout it is bound to.
     */
    @Override
    public int getItemType() {
        return dataType;
    }

    /**
     * Copies each present key into its field and leaves the fields of absent keys untouched, so
     * calling it again on a filled object merges the new JSON over the old values. Key names
     * differ from field names; for example, shop_id fills storeId, surface_plot fills image and
     * offset_price fills dkPrice.
     */
    @Override
    public void fillThis(JSONObject detailInfo) {
        if (detailInfo == null) {
            return;
        }

        if (detailInfo.containsKey("id")) {
            this.id = json2String(detailInfo, "id");
        }
        if (detailInfo.containsKey("data_type")) {
            this.dataType = json2Int(detailInfo, "data_type");
        }
        if (detailInfo.containsKey("name")) {
            this.name = json2String(detailInfo, "name");
        }
        if (detailInfo.containsKey("shop_id")) {
            this.storeId = json2String(detailInfo, "shop_id");
        }
        if (detailInfo.containsKey("shop_name")) {
            this.storeName = json2String(detailInfo, "shop_name");
        }
        if (detailInfo.containsKey("offline_price")) {
            this.offlinePrice = json2Float(detailInfo, "offline_price");
        }
        if (detailInfo.containsKey("online_price")) {
            this.onlinePrice = json2Float(detailInfo, "online_price");
        }
        // The thumb key is read later and takes precedence. With surface_plot "a" and thumb "b"
        // both present, image ends up as "b".
        if (detailInfo.containsKey("surface_plot")) {
            this.image = json2String(detailInfo, "surface_plot");
        }
        if (detailInfo.containsKey("watermark_image")) {
            this.projectImageWater = json2String(detailInfo, "watermark_image");
        }
        if (detailInfo.containsKey("service_minutes")) {
            this.serviceMinutes = json2String(detailInfo, "service_minutes");
        }

        if (detailInfo.containsKey("category_id")) {
            this.categoryId = json2String(detailInfo, "category_id");
        }
        if (detailInfo.containsKey("category_title")) {
            this.categoryTitle = json2String(detailInfo, "category_title");
        }

        if (detailInfo.containsKey("recuperate_num")) {
            this.recuperateNum = json2Int(detailInfo, "recuperate_num");
        }
        if (detailInfo.containsKey("recuperate_price")) {
            this.recuperatePrice = json2Float(detailInfo, "recuperate_price");
        }

        if (detailInfo.containsKey("distance")) {
            this.distance = json2String(detailInfo, "distance");
        }
        if (detailInfo.containsKey("tab")) {
            this.tab = json2Int(detailInfo, "tab");
        }
        // The key is_have_alert fills isHaveHg.
        if (detailInfo.containsKey("is_have_alert")) {
            this.isHaveHg = json2Int_Boolean(detailInfo, "is_have_alert", 1);
        }
        if (detailInfo.containsKey("is_clock")) {
            this.isClock = json2Int_Boolean(detailInfo, "is_clock", 1);
        }
        // Replaces the whole tag list instead of appending to it.
        if (detailInfo.containsKey("tags")) {
            this.tags = DataInfo.fillCategoryList(detailInfo.getJSONArray("tags"));
        }
        if (detailInfo.containsKey("thumb")) {
            this.image = json2String(detailInfo, "thumb");
        }
        if (detailInfo.containsKey("type")) {
            this.goodsType = json2Int(detailInfo, "type");
        }
        if (detailInfo.containsKey("underline_price")) {
            this.underlinePrice = json2Float(detailInfo, "underline_price");
        }
        if (detailInfo.containsKey("open_credit_offset")) {
            this.openCreditOffset = json2Int_Boolean(detailInfo, "open_credit_offset", 1);
        }
        // The key price goes into pricePre, which is separate from offlinePrice and onlinePrice.
        if (detailInfo.containsKey("price")) {
            this.pricePre = json2Float(detailInfo, "price");
        }
        if (detailInfo.containsKey("credit")) {
            this.credit = json2Float(detailInfo, "credit");
        }
        if (detailInfo.containsKey("offset_price")) {
            this.dkPrice = json2Float(detailInfo, "offset_price");
        }
        if (detailInfo.containsKey("count_times")) {
            this.serveTimes = json2String(detailInfo, "count_times", "0");
        }
        if (detailInfo.containsKey("show_fuwuzishi")) {
            this.fuwuzishiStr = json2String(detailInfo, "show_fuwuzishi");
        }

        if (detailInfo.containsKey("discount")) {
            this.discount = json2Float(detailInfo, "discount");
        }
        if (detailInfo.containsKey("discount_str")) {
            this.discountStr = json2String(detailInfo, "discount_str");
        }
        if (detailInfo.containsKey("is_recommend")) {
            this.isRecommend = json2Int_Boolean(detailInfo, "is_recommend", 1);
        }
        // Unlike the other flags, this call passes 0 as the third argument instead of 1, so
        // is_appointment is matched against a different value than its neighbours.
        if (detailInfo.containsKey("is_appointment")) {
            this.canAppointment = json2Int_Boolean(detailInfo, "is_appointment", 0);
        }
        if (detailInfo.containsKey("is_recuperate")) {
            // Like the other flags read from JSON, isRecuperate stays at its false default when
            // the key is missing.
            this.isRecuperate = json2Int_Boolean(detailInfo, "is_recuperate", 1);
        }
    }

    // 是否推荐
    public boolean isRecommend;

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getServeTimes() {
        return serveTimes;
    }

    public void setServeTimes(String serveTimes) {
        this.serveTimes = serveTimes;
    }

    public String getFuwuzishiStr() {
        return fuwuzishiStr;
    }

    public void setFuwuzishiStr(String fuwuzishiStr) {
        this.fuwuzishiStr = fuwuzishiStr;
    }

    public boolean canAppointment() {
        return canAppointment;
    }

    public void setCanAppointment(boolean canAppointment) {
        this.canAppointment = canAppointment;
    }

    // 优惠比例
    public float discount;
    // 优惠比例文字
    public String discountStr;

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    //是否支持到店调理的
    public boolean isRecuperate = false;


    public boolean isRecuperate() {
        return isRecuperate;
    }

    public void setRecuperate(boolean recuperate) {
        isRecuperate = recuperate;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public String getServiceMinutes() {
        return serviceMinutes;
    }

    public void setServiceMinutes(String serviceMinutes) {
        this.serviceMinutes = serviceMinutes;
    }

    public boolean isHaveHg() {
        return isHaveHg;
    }

    public void setHaveHg(boolean haveHonLvDeng) {
        isHaveHg = haveHonLvDeng;
    }

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getOfflinePrice() {
        return offlinePrice;
    }

    public void setOfflinePrice(float offlinePrice) {
        this.offlinePrice = offlinePrice;
    }

    public float getOnlinePrice() {
        return onlinePrice;
    }

    public void setOnlinePrice(float onlinePrice) {
        this.onlinePrice = onlinePrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Falls back to image when no watermark image is set. With projectImageWater "" or null and
     * image "a.png", it returns "a.png", while the setter and toString still see the raw field.
     */
    public String getProjectImageWater() {
        if (TextUtils.isEmpty(projectImageWater)) {
            return getImage();
        } else {
            return projectImageWater;
        }
    }

    public void setProjectImageWater(String projectImageWater) {
        this.projectImageWater = projectImageWater;
    }

    public List<DataInfo> getTags() {
        return tags;
    }

    public void setTags(List<DataInfo> tags) {
        this.tags = tags;
    }

    public int getRecuperateNum() {
        return recuperateNum;
    }

    public void setRecuperateNum(int recuperateNum) {
        this.recuperateNum = recuperateNum;
    }

    public float getRecuperatePrice() {
        return recuperatePrice;
    }

    public void setRecuperatePrice(float recuperatePrice) {
        this.recuperatePrice = recuperatePrice;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    //秒杀会员
    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public float getUnderlinePrice() {
        return underlinePrice;
    }

    public void setUnderlinePrice(float underlinePrice) {
        this.underlinePrice = underlinePrice;
    }

    public boolean isOpenCreditOffset() {
        return openCreditOffset;
    }

    public void setOpenCreditOffset(boolean openCreditOffset) {
        this.openCreditOffset = openCreditOffset;
    }

    public float getPricePre() {
        return pricePre;
    }

    public void setPricePre(float pricePre) {
        this.pricePre = pricePre;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public float getDkPrice() {
        return dkPrice;
    }

    public void setDkPrice(float dkPrice) {
        this.dkPrice = dkPrice;
    }

    /**
     * Prints the parcelled fields in parcel order, using the raw projectImageWater rather than the
     * fallback; pricePre appears under the label prePrice.
     */
    @Override
    public String toString() {
        return "FirstPageMixInfo{" +
                "id='" + id + '\'' +
                ", dataType=" + dataType +
                ", name='" + name + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", image='" + image + '\'' +
                ", projectImageWater='" + projectImageWater + '\'' +
                ", offlinePrice=" + offlinePrice +
                ", onlinePrice=" + onlinePrice +
                ", tags=" + tags +
                ", recuperateNum=" + recuperateNum +
                ", recuperatePrice=" + recuperatePrice +
                ", storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", distance='" + distance + '\'' +
                ", tab=" + tab +
                ", serviceMinutes='" + serviceMinutes + '\'' +
                ", isHaveHg=" + isHaveHg +
                ", isClock=" + isClock +
                ", goodsType=" + goodsType +
                ", underlinePrice=" + underlinePrice +
                ", openCreditOffset=" + openCreditOffset +
                ", prePrice=" + pricePre +
                ", credit=" + credit +
                ", dkPrice=" + dkPrice +
                '}';
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them, and flags is not used. A
     * new parcelled field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.dataType);
        dest.writeString(this.name);
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryTitle);
        dest.writeString(this.image);
        dest.writeString(this.projectImageWater);
        dest.writeFloat(this.offlinePrice);
        dest.writeFloat(this.onlinePrice);
        // A null tags list is written as a -1 length and read back as null.
        dest.writeTypedList(this.tags);
        dest.writeInt(this.recuperateNum);
        dest.writeFloat(this.recuperatePrice);
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.distance);
        dest.writeInt(this.tab);
        dest.writeString(this.serviceMinutes);
        // Each boolean is written as a single byte, matching the readByte() != 0 checks in the
        // Parcel constructor.
        dest.writeByte(this.isHaveHg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClock ? (byte) 1 : (byte) 0);
        dest.writeInt(this.goodsType);
        dest.writeFloat(this.underlinePrice);
        dest.writeByte(this.openCreditOffset ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.pricePre);
        dest.writeFloat(this.credit);
        dest.writeFloat(this.dkPrice);
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
