/*
 * Holds the order-creation data the server returns: reservation and start times, payment amounts
 * and discounts, package lists, coupon and masseur-voucher lists with their counts, travel fee,
 * balance, cash-out settings, recharge options, products and additions. A JSONObject enters
 * through the constructor or fillThis, which copies each recognised key into its field and builds
 * each list through the element type's own fillList; a missing key leaves its field as it was.
 * Callers then read and adjust values through getters and setters. writeToParcel flattens the
 * object to a Parcel, and CREATOR rebuilds it through the Parcel constructor, which must read the
 * fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseModel, whose json2String, json2Float, json2Int and json2Int_Boolean helpers do the
 * per-key conversion in fillThis. Implements Parcelable so the whole parsed state can be written
 * to a Parcel and restored from one.
 */
public class CreateOrderInfo6 extends BaseModel implements Parcelable {

    /**
     * The time strings default to empty rather than null, so callers can use them before any JSON
     * arrives. fastOrderTime is filled from reserve_time and showFastOrderTime from
     * show_speed_up_time.
     */
    private String showFastOrderTime = "";
    private String fastOrderTime = "";

    /**
     * Filled from begin_time, while beginTimeDes below comes from show_begin_time. Both stay empty
     * if the server leaves the key out.
     */
    private String beginTime = "";
    private String beginTimeDes = "";


    /**
     * Every amount field is a float that starts at 0, and that 0 is what callers see when the
     * server omits the key.
     */
    private float onlinePrice = 0f; // 在线支付 支付金额
    private float hg_amount = 0f; // 在线支付金额

    private float no_select_price = 0f; // 未选推荐生效项目时 优惠抵扣
    private float first_amount = 0f;    // 首次下单优惠

    /**
     * The only field that fillThis resets to 0 when its key is absent. Every other field keeps
     * whatever value it held before the call.
     */
    private float vip_day_discount = 0f; // VIP每日优惠
    private float add_discount = 0f;    // 续单优惠

    // 套餐相关
    private List<ComboOrderDetail> comboList = new ArrayList<>();                // 我的可用套餐列表
    private List<ComboOrderDetail> comboExpList = new ArrayList<>();             // 我的过期套餐列表
    private List<ComboOrderDetail> comboRecommendList = new ArrayList<>();       // 推荐套餐

    // 优惠券
    private int couponNumber = 0;                   // 我的优惠券数量
    /**
     * couponNumber and couponList come from separate keys, so the count is whatever the server
     * sent. It is not derived from the list size or checked against it, and the same holds for
     * each count/list pair below.
     */
    private ArrayList<CouponInfo> couponList = new ArrayList<>();        // 我的可用优惠券列表
    private int couponExpNumber = 0;                // 我的过期优惠卷数量
    private ArrayList<CouponInfo> couponExpList = new ArrayList<>();     // 我的过期优惠券列表

    // 按摩师抵用券
    private int masseurCouponNumber = 0;                   // 按摩师抵用数量
    /**
     * Holds the same CouponInfo element type as the regular coupons, but is filled from the
     * regulater_ keys.
     */
    private ArrayList<CouponInfo> masseurCouponList = new ArrayList<>();        // 按摩师抵用列表
    private int masseurCouponExpNumber = 0;                // 过期优惠卷数量
    private ArrayList<CouponInfo> masseurCouponExpList = new ArrayList<>();     // 过期抵用券列表

    /**
     * Built by DataInfo.fillAdditionList rather than a plain fillList, and written as the last
     * item of the Parcel.
     */
    private ArrayList<DataInfo> additionList = new ArrayList<>();

    private float trafficPrice = 0f;  // 路费
    private String trafficPriceDesc = ""; // 路费说明
    private float balance = 0f;  // 账户余额
    private String rechargeDesc = "";   // 充值提示
    private boolean showOnDoor = false; // 是否支持上门
    /**
     * Set through json2Int_Boolean with 1 as its extra argument, and parceled as a single byte.
     */
    private boolean isCash = false; // 取现 可兑换现金
    private float maxCash = 0f; //最多 兑换现金
    private float priceFinalTotal = 0f; // 优惠合计 余额和现金
    private int comboAllTimes = 0;  // 总次数
    private int cashRate = 0;   // 现次转换

    private float canUseBalance = 0f;

    /**
     * Declared as List, but after a Parcel round trip these hold the ArrayList that
     * createTypedArrayList returns.
     */
    private List<RechargeInfo> rechargeList = new ArrayList<>();
    private List<MallCarInfo> mallProductList = new ArrayList<>();

    /**
     * Leaves every field at its declared default: empty strings, zeros, false and empty lists.
     */
    public CreateOrderInfo6() {
        super();
    }

    /**
     * Delegates to fillThis, so a null jsonObject yields an object holding only the defaults.
     */
    public CreateOrderInfo6(JSONObject jsonObject) {
        super();

        fillThis(jsonObject);
    }

    /**
     * Copies each recognised key into its field, and an absent key leaves the field unchanged, so
     * a second call overwrites only the keys it carries. Example: fill with a JSON holding only
     * account, then with one holding only car_fare. balance keeps the value from the first call,
     * trafficPrice takes the second, and vip_day_discount is reset to 0 both times because neither
     * JSON has that key.
     */
    @Override
    public void fillThis(JSONObject jsonObject) {
        // A null input returns before anything is touched, so here vip_day_discount keeps its
        // current value too.
        if (jsonObject == null)
            return;

        if (jsonObject.containsKey("reserve_time")) {
            fastOrderTime = json2String(jsonObject, "reserve_time");
        }

        if (jsonObject.containsKey("show_speed_up_time")) {
            showFastOrderTime = json2String(jsonObject, "show_speed_up_time");
        }

        if (jsonObject.containsKey("begin_time")) {
            beginTime = json2String(jsonObject, "begin_time");
        }

        if (jsonObject.containsKey("show_begin_time")) {
            beginTimeDes = json2String(jsonObject, "show_begin_time");
        }

        if (jsonObject.containsKey("online_price")) {
            onlinePrice = json2Float(jsonObject, "online_price");
        }

        if (jsonObject.containsKey("hg_amount")) {
            hg_amount = json2Float(jsonObject, "hg_amount");
        }

        if (jsonObject.containsKey("first_amount")) {
            first_amount = json2Float(jsonObject, "first_amount");
        }

        // The else branch makes a missing vip_day_discount clear any earlier value instead of
        // keeping it, unlike the other keys.
        if (jsonObject.containsKey("vip_day_discount")) {
            vip_day_discount = json2Float(jsonObject, "vip_day_discount");
        } else {
            vip_day_discount = 0f;
        }

        if (jsonObject.containsKey("add_discount")) {
            add_discount = json2Float(jsonObject, "add_discount");
        }

        if (jsonObject.containsKey("no_select_price")) {
            no_select_price = json2Float(jsonObject, "no_select_price");
        }

        // Each list key is read back as text with getString and re-parsed with JSON.parseArray
        // before it reaches the element type's fillList. The resulting list replaces the old one
        // entirely rather than being appended to it.
        if (jsonObject.containsKey("recuperate_new_list")) {
            JSONArray comboArray = JSON.parseArray(jsonObject.getString("recuperate_new_list"));
            // All three package lists go through ComboOrderDetail.fillList with different flag
            // pairs: (true, false) here, (false, false) for recuperate_new_lose and (true, true)
            // for recuperate_sale. Changing a pair changes how that list's elements are built.
            comboList = ComboOrderDetail.fillList(comboArray, true, false);
        }

        if (jsonObject.containsKey("recuperate_new_lose")) {
            JSONArray comboArray = JSON.parseArray(jsonObject.getString("recuperate_new_lose"));
            comboExpList = ComboOrderDetail.fillList(comboArray, false, false);
        }

        if (jsonObject.containsKey("recuperate_sale")) {
            JSONArray comboArray = JSON.parseArray(jsonObject.getString("recuperate_sale"));
            comboRecommendList = ComboOrderDetail.fillList(comboArray, true, true);
        }

        // The count is stored as sent and is not compared with the length of coupon_list.
        if (jsonObject.containsKey("coupon_number")) {
            couponNumber = json2Int(jsonObject, "coupon_number");
        }

        if (jsonObject.containsKey("coupon_list")) {
            JSONArray couponArray = JSON.parseArray(jsonObject.getString("coupon_list"));
            couponList = CouponInfo.fillList(couponArray);
        }


        if (jsonObject.containsKey("coupon_lose_number")) {
            couponExpNumber = json2Int(jsonObject, "coupon_lose_number");
        }

        if (jsonObject.containsKey("coupon_lose")) {
            JSONArray couponArray = JSON.parseArray(jsonObject.getString("coupon_lose"));
            couponExpList = CouponInfo.fillList(couponArray);
        }

        // The regulater_ keys fill the masseur voucher fields, a second set of counts and
        // CouponInfo lists parallel to the regular coupons.
        if (jsonObject.containsKey("regulater_coupon_number")) {
            masseurCouponNumber = json2Int(jsonObject, "regulater_coupon_number");
        }

        if (jsonObject.containsKey("regulater_coupon_list")) {
            JSONArray couponArray = JSON.parseArray(jsonObject.getString("regulater_coupon_list"));
            masseurCouponList = CouponInfo.fillList(couponArray);
        }

        if (jsonObject.containsKey("regulater_coupon_lose_number")) {
            masseurCouponExpNumber = json2Int(jsonObject, "regulater_coupon_lose_number");
        }

        if (jsonObject.containsKey("regulater_coupon_lose")) {
            JSONArray couponArray = JSON.parseArray(jsonObject.getString("regulater_coupon_lose"));
            masseurCouponExpList = CouponInfo.fillList(couponArray);
        }

        // Server keys differ from field names here: car_fare fills trafficPrice, car_fare_desc
        // fills trafficPriceDesc and account fills balance.
        if (jsonObject.containsKey("car_fare")) {
            trafficPrice = json2Float(jsonObject, "car_fare");
        }

        if (jsonObject.containsKey("car_fare_desc")) {
            trafficPriceDesc = json2String(jsonObject, "car_fare_desc");
        }

        if (jsonObject.containsKey("account")) {
            balance = json2Float(jsonObject, "account");
        }

        if (jsonObject.containsKey("cash_rate")) {
            cashRate = json2Int(jsonObject, "cash_rate");
        }

        // all_number fills comboAllTimes.
        if (jsonObject.containsKey("all_number")) {
            comboAllTimes = json2Int(jsonObject, "all_number");
        }

        if (jsonObject.containsKey("recharge_desc")) {
            rechargeDesc = json2String(jsonObject, "recharge_desc");
        }

        // is_ondoor fills showOnDoor through the same json2Int_Boolean call with 1 that is_cash
        // uses.
        if (jsonObject.containsKey("is_ondoor")) {
            showOnDoor = json2Int_Boolean(jsonObject, "is_ondoor", 1);
        }

        if (jsonObject.containsKey("is_cash")) {
            isCash = json2Int_Boolean(jsonObject, "is_cash", 1);
        }

        if (jsonObject.containsKey("max_cash")) {
            maxCash = json2Float(jsonObject, "max_cash");
        }

        // priceFinalTotal is taken as sent. Nothing in this class sums the discount, balance or
        // cash fields to produce it.
        if (jsonObject.containsKey("price_final_total")) {
            priceFinalTotal = json2Float(jsonObject, "price_final_total");
        }

        if (jsonObject.containsKey("recharge_list")) {
            JSONArray array = JSON.parseArray(jsonObject.getString("recharge_list"));
            rechargeList = RechargeInfo.fillList(array);
        }

        // buy_product_list fills mallProductList.
        if (jsonObject.containsKey("buy_product_list")) {
            JSONArray array = JSON.parseArray(jsonObject.getString("buy_product_list"));
            mallProductList = MallCarInfo.fillList(array);
        }
        // Uses DataInfo.fillAdditionList rather than a generic fillList, matching the element type
        // restored by DataInfo.CREATOR when unparceling.
        if (jsonObject.containsKey("addition_list")) {
            JSONArray array = JSON.parseArray(jsonObject.getString("addition_list"));
            additionList =DataInfo.fillAdditionList(array);
        }

    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object and in any
     * later writeToParcel. The other list getters behave the same way.
     */
    public ArrayList<DataInfo> getAdditionList() {
        return additionList;
    }

    /**
     * Stores the given reference as is. A null passed here reaches writeTypedList, which writes a
     * null marker, and the Parcel constructor then restores null instead of an empty list.
     */
    public void setAdditionList(ArrayList<DataInfo> additionList) {
        this.additionList = additionList;
    }





    public int getCashRate() {
        return cashRate;
    }

    public void setCashRate(int cashRate) {
        this.cashRate = cashRate;
    }

    public int getComboAllTimes() {
        return comboAllTimes;
    }

    public void setComboAllTimes(int comboAllTimes) {
        this.comboAllTimes = comboAllTimes;
    }

    /**
     * The boolean field is named isCash, so the accessor pair is isCash and setCash.
     */
    public boolean isCash() {
        return isCash;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    public float getMaxCash() {
        return maxCash;
    }

    public void setMaxCash(float maxCash) {
        this.maxCash = maxCash;
    }

    public float getPriceFinalTotal() {
        return priceFinalTotal;
    }

    public void setPriceFinalTotal(float priceFinalTotal) {
        this.priceFinalTotal = priceFinalTotal;
    }

    public String getFastOrderTime() {
        return fastOrderTime;
    }

    public void setFastOrderTime(String fastOrderTime) {
        this.fastOrderTime = fastOrderTime;
    }

    public String getShowFastOrderTime() {
        return showFastOrderTime;
    }

    public void setShowFastOrderTime(String showFastOrderTime) {
        this.showFastOrderTime = showFastOrderTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTimeDes() {
        return beginTimeDes;
    }

    public void setBeginTimeDes(String beginTimeDes) {
        this.beginTimeDes = beginTimeDes;
    }

    public float getOnlinePrice() {
        return onlinePrice;
    }

    public void setOnlinePrice(float onlinePrice) {
        this.onlinePrice = onlinePrice;
    }

    public float getHg_amount() {
        return hg_amount;
    }

    public void setHg_amount(float hg_amount) {
        this.hg_amount = hg_amount;
    }

    public float getNo_select_price() {
        return no_select_price;
    }

    public void setNo_select_price(float no_select_price) {
        this.no_select_price = no_select_price;
    }

    public float getFirst_amount() {
        return first_amount;
    }

    public void setFirst_amount(float first_amount) {
        this.first_amount = first_amount;
    }

    public float getVip_day_discount() {
        return vip_day_discount;
    }

    public void setVip_day_discount(float vip_day_discount) {
        this.vip_day_discount = vip_day_discount;
    }

    public float getAdd_discount() {
        return add_discount;
    }

    public void setAdd_discount(float add_discount) {
        this.add_discount = add_discount;
    }

    public List<ComboOrderDetail> getComboList() {
        return comboList;
    }

    public void setComboList(List<ComboOrderDetail> comboList) {
        this.comboList = comboList;
    }

    public List<ComboOrderDetail> getComboExpList() {
        return comboExpList;
    }

    public void setComboExpList(List<ComboOrderDetail> comboExpList) {
        this.comboExpList = comboExpList;
    }

    public List<ComboOrderDetail> getComboRecommendList() {
        return comboRecommendList;
    }

    public void setComboRecommendList(List<ComboOrderDetail> comboRecommendList) {
        this.comboRecommendList = comboRecommendList;
    }

    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public ArrayList<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public int getCouponExpNumber() {
        return couponExpNumber;
    }

    public void setCouponExpNumber(int couponExpNumber) {
        this.couponExpNumber = couponExpNumber;
    }

    public ArrayList<CouponInfo> getCouponExpList() {
        return couponExpList;
    }

    public void setCouponExpList(ArrayList<CouponInfo> couponExpList) {
        this.couponExpList = couponExpList;
    }

    public int getMasseurCouponNumber() {
        return masseurCouponNumber;
    }

    public void setMasseurCouponNumber(int masseurCouponNumber) {
        this.masseurCouponNumber = masseurCouponNumber;
    }

    public ArrayList<CouponInfo> getMasseurCouponList() {
        return masseurCouponList;
    }

    public void setMasseurCouponList(ArrayList<CouponInfo> masseurCouponList) {
        this.masseurCouponList = masseurCouponList;
    }

    public int getMasseurCouponExpNumber() {
        return masseurCouponExpNumber;
    }

    public void setMasseurCouponExpNumber(int masseurCouponExpNumber) {
        this.masseurCouponExpNumber = masseurCouponExpNumber;
    }

    public ArrayList<CouponInfo> getMasseurCouponExpList() {
        return masseurCouponExpList;
    }

    public void setMasseurCouponExpList(ArrayList<CouponInfo> masseurCouponExpList) {
        this.masseurCouponExpList = masseurCouponExpList;
    }

    public List<RechargeInfo> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeInfo> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public List<MallCarInfo> getMallProductList() {
        return mallProductList;
    }

    public void setMallProductList(List<MallCarInfo> mallProductList) {
        this.mallProductList = mallProductList;
    }

    public float getTrafficPrice() {
        return trafficPrice;
    }

    public void setTrafficPrice(float trafficPrice) {
        this.trafficPrice = trafficPrice;
    }

    public String getTrafficPriceDesc() {
        return trafficPriceDesc;
    }

    public void setTrafficPriceDesc(String trafficPriceDesc) {
        this.trafficPriceDesc = trafficPriceDesc;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getRechargeDesc() {
        return rechargeDesc;
    }

    public void setRechargeDesc(String rechargeDesc) {
        this.rechargeDesc = rechargeDesc;
    }

    public boolean isShowOnDoor() {
        return showOnDoor;
    }

    public void setShowOnDoor(boolean showOnDoor) {
        this.showOnDoor = showOnDoor;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * Prints the fields in the same order writeToParcel writes them. List fields print through
     * their elements' own toString.
     */
    @Override
    public String toString() {
        return "CreateOrderInfo6{" +
                "showFastOrderTime='" + showFastOrderTime + '\'' +
                ", fastOrderTime='" + fastOrderTime + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", beginTimeDes='" + beginTimeDes + '\'' +
                ", onlinePrice=" + onlinePrice +
                ", hg_amount=" + hg_amount +
                ", no_select_price=" + no_select_price +
                ", first_amount=" + first_amount +
                ", add_discount=" + add_discount +
                ", comboList=" + comboList +
                ", comboExpList=" + comboExpList +
                ", comboRecommendList=" + comboRecommendList +
                ", couponNumber=" + couponNumber +
                ", couponList=" + couponList +
                ", couponExpNumber=" + couponExpNumber +
                ", couponExpList=" + couponExpList +
                ", masseurCouponNumber=" + masseurCouponNumber +
                ", masseurCouponList=" + masseurCouponList +
                ", masseurCouponExpNumber=" + masseurCouponExpNumber +
                ", masseurCouponExpList=" + masseurCouponExpList +
                ", trafficPrice=" + trafficPrice +
                ", trafficPriceDesc='" + trafficPriceDesc + '\'' +
                ", balance=" + balance +
                ", rechargeDesc='" + rechargeDesc + '\'' +
                ", showOnDoor=" + showOnDoor +
                ", isCash=" + isCash +
                ", maxCash=" + maxCash +
                ", priceFinalTotal=" + priceFinalTotal +
                ", comboAllTimes=" + comboAllTimes +
                ", cashRate=" + cashRate +
                ", rechargeList=" + rechargeList +
                ", mallProductList=" + mallProductList +
                ", vip_day_discount=" + vip_day_discount +
                ", additionList=" + additionList +
                '}';
    }

    /**
     * No file descriptors are written into the Parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the Parcel format. The Parcel constructor must read the same types in the
     * same sequence, or every later read shifts onto the wrong bytes. A new field has to go at the
     * same position in both methods, at the end as vip_day_discount and additionList are here.
     * writeTypedList writes each element with that element's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showFastOrderTime);
        dest.writeString(this.fastOrderTime);
        dest.writeString(this.beginTime);
        dest.writeString(this.beginTimeDes);
        dest.writeFloat(this.onlinePrice);
        dest.writeFloat(this.hg_amount);
        dest.writeFloat(this.no_select_price);
        dest.writeFloat(this.first_amount);
        dest.writeFloat(this.add_discount);
        dest.writeTypedList(this.comboList);
        dest.writeTypedList(this.comboExpList);
        dest.writeTypedList(this.comboRecommendList);
        dest.writeInt(this.couponNumber);
        dest.writeTypedList(this.couponList);
        dest.writeInt(this.couponExpNumber);
        dest.writeTypedList(this.couponExpList);
        dest.writeInt(this.masseurCouponNumber);
        dest.writeTypedList(this.masseurCouponList);
        dest.writeInt(this.masseurCouponExpNumber);
        dest.writeTypedList(this.masseurCouponExpList);
        dest.writeFloat(this.trafficPrice);
        dest.writeString(this.trafficPriceDesc);
        dest.writeFloat(this.balance);
        dest.writeString(this.rechargeDesc);
        // Booleans are written as one byte each: 1 for true and 0 for false.
        dest.writeByte(this.showOnDoor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCash ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.maxCash);
        dest.writeFloat(this.priceFinalTotal);
        dest.writeInt(this.comboAllTimes);
        dest.writeInt(this.cashRate);
        dest.writeTypedList(this.rechargeList);
        dest.writeTypedList(this.mallProductList);
        // Written after the lists rather than beside the other discounts, and its position must
        // match the read in the Parcel constructor.
        dest.writeFloat(this.vip_day_discount);
        dest.writeTypedList(this.additionList);
    }

    /**
     * Reads the values back in exactly writeToParcel's order. Field initialisers run first and are
     * then overwritten by the values read here.
     */
    protected CreateOrderInfo6(Parcel in) {
        this.showFastOrderTime = in.readString();
        this.fastOrderTime = in.readString();
        this.beginTime = in.readString();
        this.beginTimeDes = in.readString();
        this.onlinePrice = in.readFloat();
        this.hg_amount = in.readFloat();
        this.no_select_price = in.readFloat();
        this.first_amount = in.readFloat();
        this.add_discount = in.readFloat();
        // createTypedArrayList uses the element type's CREATOR and returns a new ArrayList, or
        // null when a null list was written.
        this.comboList = in.createTypedArrayList(ComboOrderDetail.CREATOR);
        this.comboExpList = in.createTypedArrayList(ComboOrderDetail.CREATOR);
        this.comboRecommendList = in.createTypedArrayList(ComboOrderDetail.CREATOR);
        this.couponNumber = in.readInt();
        this.couponList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.couponExpNumber = in.readInt();
        this.couponExpList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.masseurCouponNumber = in.readInt();
        this.masseurCouponList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.masseurCouponExpNumber = in.readInt();
        this.masseurCouponExpList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.trafficPrice = in.readFloat();
        this.trafficPriceDesc = in.readString();
        this.balance = in.readFloat();
        this.rechargeDesc = in.readString();
        // Any non-zero byte reads as true, so the 1/0 bytes written above restore the original
        // flags.
        this.showOnDoor = in.readByte() != 0;
        this.isCash = in.readByte() != 0;
        this.maxCash = in.readFloat();
        this.priceFinalTotal = in.readFloat();
        this.comboAllTimes = in.readInt();
        this.cashRate = in.readInt();
        this.rechargeList = in.createTypedArrayList(RechargeInfo.CREATOR);
        this.mallProductList = in.createTypedArrayList(MallCarInfo.CREATOR);
        this.vip_day_discount = in.readFloat();
        this.additionList = in.createTypedArrayList(DataInfo.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel delegates
     * to the protected Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<CreateOrderInfo6> CREATOR = new Creator<CreateOrderInfo6>() {
        @Override
        public CreateOrderInfo6 createFromParcel(Parcel source) {
            return new CreateOrderInfo6(source);
        }

        @Override
        public CreateOrderInfo6[] newArray(int size) {
            return new CreateOrderInfo6[size];
        }
    };
}
