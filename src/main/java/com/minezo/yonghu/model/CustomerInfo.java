/*
 * Holds a customer's profile, money figures, store and merchant links, wallet state, tags and VIP
 * data on top of UserInfo. It is filled from fastjson objects and passed between Android
 * components as a Parcelable. Three fill methods each read a different set of keys: fillThis takes
 * a profile with city, token and location, fillUserInfo takes a fuller profile with merchant,
 * wallet, tag and VIP data, and fillMoneyThis takes a money summary with a record list. Each fill
 * method overwrites only the fields whose keys are present, so calling several of them on one
 * instance merges their results. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, after the superclass part.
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
 * uid, xid, userName, mobile, token, gender, lng, lat and faceUrl are assigned here but declared
 * in UserInfo, so their types and defaults come from there.
 */
public class CustomerInfo extends UserInfo {

    /**
     * Leaves every field at its declared default: zero amounts, empty strings, empty lists and a
     * fresh UserVipInfo. A fill method or the setters then supply real values.
     */
    public CustomerInfo() {
        super();
    }

    /**
     * Kept as a boxed Boolean and moved through the parcel with writeValue and readValue, so a
     * null passed to the setter also survives a parcel round trip.
     */
    Boolean showHeadimg = false;                    // 是否显示头像  1显示 0不显示
    /**
     * The amounts are floats starting at 0. allMoney is set from cash_total by both fillUserInfo
     * and fillMoneyThis.
     */
    private float allMoney = (float) 0.00;          // 累计消费金额
    private float balance = (float) 0.00;           // 余额
    private float recharge = (float) 0.00;          // 充值金额
    private float give = (float) 0.00;              // 赠送金额
    /**
     * Only fillUserInfo sets this, from free_amount. It is the one amount kept as a double, and
     * the parcel uses writeDouble for it.
     */
    private double freeAmount = 0                  ; // 免费食堂额度
    /**
     * fillMoneyThis replaces this with a new list every time it runs, so records from an earlier
     * call are not kept.
     */
    private List<MoneyInfo> moneyList = new ArrayList<>();   // 转赠/充进记录
    private int couponNum = 0;                      // 可使用优惠券数量
    private int storeCard = 0;                      // 会员卡折扣
    /**
     * None of the fill methods shown writes this list. It changes only through setCouponList or
     * the parcel constructor.
     */
    private List<CouponInfo> couponList = new ArrayList<>();  // 优惠券列表
    private Boolean hasFirstPreferential = false;;             // 是否存在首单优惠

    private int messageNum = 0;                  // 未读消息数量
    /**
     * Set from is_new by fillThis and fillUserInfo, with 1 as the third argument to
     * json2Int_Boolean. In the parcel it is stored as a single byte.
     */
    private boolean isNewUser = false;           // 是否是第一次登录新用户(新用户不弹窗1是0否)
    @Deprecated
    private String vipBirthday = "";             // 会员生日
    /**
     * Kept as text as received from credit. The getter turns null into "0", where getStoreMoney
     * turns null into "".
     */
    private String integralNum = "0";              // 会员积分
    private String storeMoney = "0";               // 商家余额
    /**
     * The store links are protected, unlike most fields here. fillUserInfo fills them from
     * store_url, store_order_url and store_coupon_url.
     */
    protected String storeMiniUrl = "";             // 商家链接
    protected String storeOrderUrl = "";            // 商家订单
    protected String storeCouponUrl = "";           // 商家优惠券
    /**
     * No fill method shown sets kefuUrl. It changes only through its setter or the parcel.
     */
    private String kefuUrl = "";                   // 客服链接

    private String merStoreName = "";             // 门店名称
    private String merStoreId = "" ;               // 门店ID
    private String merShopId = "";                // 商城ID
    private String salerUrl = "" ;                 // 商城授权链接

    /**
     * Read from merchant_type and saler_type with the two-argument json2Int. Ints outside the
     * values listed in these comments are stored unchanged.
     */
    private int merchantType = 0;    // 商城信息 商家类型 0 非商家 1单门店 2 商城
    private int merSalerType = 0;    // 商家身份(非商家 0 普通店铺 1 超能合伙人 2 合伙人

    private String shop_card_number = "";         // 店铺码编码
    private String shop_card_url = "";            // 店铺码图片链接
    private String partner_url = "";              // 店铺码后台链接
    private String enchashment_url = "";          // 提现链接
    /**
     * Stays null until a response carries a partner object. Each later partner key replaces it
     * with a new PartnerInfo.
     */
    private PartnerInfo partnerInfo = null;       // 当前代理商

    /**
     * Kept as text, not parsed to a number, so it keeps whatever form the response uses.
     */
    private String   wallet_balance  =  "";       // 用户零钱包余额
    /**
     * Defaults to 1, and fillUserInfo passes 1 as the default when it reads wallet_status.
     */
    private int       wallet_status = 1;          // 零钱包状态



    /**
     * Replaced as a whole when fillUserInfo sees tags, not merged with earlier labels.
     */
    private List<String> labelList= new ArrayList<>();       //用户标签组


    /**
     * Created at construction so that getVipLevel, getVipEndTime and getVipIcon have an object
     * before any user_vip data arrives.
     */
    private UserVipInfo vipInfo = new UserVipInfo();   // vip会员等级
    /**
     * Only fillThis sets cityId and cityName, from city_id and city. Neither has a getter or
     * setter in this class.
     */
    protected String cityId = "";                 // 所在城市id
    protected String cityName = "";               // 所在城市
    /**
     * Set only by fillUserInfo from health_url. It has no setter and is read through getHealthUrl.
     */
    private String healthUrl = "";                // 健康档案链接

    public List<String> getLabelList() {
        return labelList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public int getWallet_status() {
        return wallet_status;
    }

    public void setWallet_status(int wallet_status) {
        this.wallet_status = wallet_status;
    }

    public String getShop_card_number() {
        return shop_card_number;
    }

    public void setShop_card_number(String shop_card_number) {
        this.shop_card_number = shop_card_number;
    }

    public String getShop_card_url() {
        return shop_card_url;
    }

    public void setShop_card_url(String shop_card_url) {
        this.shop_card_url = shop_card_url;
    }


    public String getPartner_url() {
        return partner_url;
    }

    public void setPartner_url(String partner_url) {
        this.partner_url = partner_url;
    }

    public String getEnchashment_url() {
        return enchashment_url;
    }

    public void setEnchashment_url(String enchashment_url) {
        this.enchashment_url = enchashment_url;
    }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public void setPartnerInfo(PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public String getMerStoreName() {
        return merStoreName;
    }

    public void setMerStoreName(String merStoreName) {
        this.merStoreName = merStoreName;
    }

    public String getMerStoreId() {
        return merStoreId;
    }

    public void setMerStoreId(String merStoreId) {
        this.merStoreId = merStoreId;
    }

    public String getSalerUrl() {
        return salerUrl;
    }

    public void setSalerUrl(String salerUrl) {
        this.salerUrl = salerUrl;
    }

    public String getMerShopId() {
        return merShopId;
    }

    public void setMerShopId(String merShopId) {
        this.merShopId = merShopId;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public int getMerSalerType() {
        return merSalerType;
    }

    public void setMerSalerType(int merSalerType) {
        this.merSalerType = merSalerType;
    }

    public double getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(double freeAmount) {
        this.freeAmount = freeAmount;
    }


    public String getStoreOrderUrl() {
        return storeOrderUrl;
    }

    public void setStoreOrderUrl(String storeOrderUrl) {
        this.storeOrderUrl = storeOrderUrl;
    }

    public String getStoreCouponUrl() {
        return storeCouponUrl;
    }

    public void setStoreCouponUrl(String storeCouponUrl) {
        this.storeCouponUrl = storeCouponUrl;
    }


    public String getKefuUrl() {
        return kefuUrl;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    public String getStoreMoney() {
        // A null storeMoney, which only the setter or the parcel can produce, comes out as an
        // empty string.
        return storeMoney == null ?  "" : storeMoney;
    }

    public void setStoreMoney(String storeMoney) {
        this.storeMoney = storeMoney;
    }

    public String getStoreMiniUrl() {
        return storeMiniUrl == null ?  "" : storeMiniUrl;
    }

    public void setStoreMiniUrl(String storeMiniUrl) {
        this.storeMiniUrl = storeMiniUrl;
    }

    public String getIntegralNum() {
        // Null maps to "0" so callers always get a numeric-looking string. Any other text,
        // including a non-numeric value from credit, is returned as is.
        return integralNum ==null? "0" : integralNum;
    }


    public Boolean getShowHeadimg() {
        return showHeadimg;
    }

    public void setShowHeadimg(Boolean showHeadimg) {
        this.showHeadimg = showHeadimg;
    }

    public float getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(float allMoney) {
        this.allMoney = allMoney;
    }


    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getRecharge() {
        return recharge;
    }

    public void setRecharge(float recharge) {
        this.recharge = recharge;
    }

    public float getGive() {
        return give;
    }

    public void setGive(float give) {
        this.give = give;
    }

    public List<MoneyInfo> getMoneyList() {
        // When the field is null, a new empty list is returned but not stored, so items added to
        // that returned list are not kept in this object.
        return moneyList == null ? new ArrayList<>() : moneyList;
    }

    public void setMoneyList(List<MoneyInfo> moneyList) {
        this.moneyList = moneyList;
    }

    public int getStoreCard() {
        return storeCard;
    }

    public void setStoreCard(int storeCard) {
        this.storeCard = storeCard;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public List<CouponInfo> getCouponList() {
        // Same null handling as getMoneyList: the empty list returned for null is not stored back
        // into the field.
        return couponList == null ? new ArrayList<>() : couponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public Boolean getHasFirstPreferential() {
        return hasFirstPreferential;
    }

    public void setHasFirstPreferential(Boolean hasFirstPreferential) {
        this.hasFirstPreferential = hasFirstPreferential;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    @Deprecated
    /** The member level (the level id of user_vip; 0 when not a member). */
    public int getVipLevel() {
        // Parses the VIP id as an int. Any exception gives 0: a NumberFormatException for an id
        // such as "abc" or a null id, and a NullPointerException if vipInfo was set to null. For
        // example, id "3" gives 3.
        try {
            return Integer.parseInt(vipInfo.getId());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Delegates to vipInfo with no null guard, unlike getVipLevel, so it throws if setVipInfo was
     * given null.
     */
    public String getVipEndTime() {
        return vipInfo.getExpiredDate();
    }

    public String getVipIcon() {
        return vipInfo.getLevelIcon();
    }

    public String getHealthUrl() {
        return healthUrl;
    }

    public String getVipBirthday() {
        // Null maps to an empty string. The value is set only from the birth key in fillUserInfo
        // or through the deprecated setter.
        return vipBirthday == null ? "" : vipBirthday;
    }

    @Deprecated
    public void setVipBirthday(String vipBirthday) {
        this.vipBirthday = vipBirthday;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public UserVipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(UserVipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }
        // The response key id goes to uid, and the user's display name comes from nickname or
        // name.
        if (object.containsKey("id")) {
            this.uid = json2String(object, "id");
        }
        if (object.containsKey("xid")) {
            this.xid = json2String(object, "xid");
        }
        if (object.containsKey("nickname")) {
            this.userName = json2String(object, "nickname");
        }
        // Checked after nickname, so when both keys are present name wins. For example,
        // {"nickname":"a","name":"b"} leaves userName as "b".
        if (object.containsKey("name")) {
            this.userName = json2String(object, "name");
        }
        if (object.containsKey("mobile")) {
            this.mobile = json2String(object, "mobile");
        }
        if (object.containsKey("city")) {
            this.cityName = json2String(object, "city");
        }
        if (object.containsKey("token")) {
            this.token = json2String(object, "token");
        }
        if (object.containsKey("credit")) {
            this.integralNum = json2String(object, "credit");
        }
        // The key is spelled gander and read with the two-argument json2Int, where fillUserInfo
        // passes 0 as an explicit default.
        if (object.containsKey("gander")) {
            this.gender = json2Int(object, "gander");
        }
        if (object.containsKey("city_id")) {
            this.cityId = json2String(object, "city_id");
        }

        // Location comes from l_lng and l_lat, each read with 0f as the default passed to
        // json2Float.
        if (object.containsKey("l_lng")) {
            this.lng = json2Float(object, "l_lng", 0f);
        }

        if (object.containsKey("l_lat")) {
            this.lat = json2Float(object, "l_lat", 0f);
        }

        if (object.containsKey("is_new")) {
            this.isNewUser = json2Int_Boolean(object, "is_new", 1);
        }

        if (object.containsKey("headimg")) {
            this.faceUrl = json2String(object, "headimg");
        }
        if (object.containsKey("shop_card_number")) {
            this.shop_card_number = json2String(object, "shop_card_number");
        }
        if (object.containsKey("shop_card_url")) {
            this.shop_card_url = json2String(object, "shop_card_url");
        }
        if (object.containsKey("partner_url")) {
            this.partner_url = json2String(object, "partner_url");
        }
        if (object.containsKey("enchashment_url")) {
            this.enchashment_url = json2String(object, "enchashment_url");
        }
        // Builds a new PartnerInfo from the nested partner object whenever the key is present,
        // discarding any earlier instance.
        if (object.containsKey("partner")) {
            this.partnerInfo = new PartnerInfo(object.getJSONObject("partner"));
        }
        if (object.containsKey("wallet_balance")) {
            this.wallet_balance = json2String(object, "wallet_balance");
        }

    }


    /**
     * Returns null for a null object and otherwise returns this, so a call can be chained or used
     * as an expression. Unlike fillThis it reads only nickname for the name, and it does not read
     * city, city_id, token or location.
     */
    public CustomerInfo fillUserInfo(JSONObject object) {
        if (object == null) {
            return null;
        }
        if (object.containsKey("id")) {
            this.uid = json2String(object, "id");
        }
        if (object.containsKey("xid")) {
            this.xid = json2String(object, "xid");
        }
        if (object.containsKey("nickname")) {
            this.userName = json2String(object, "nickname");
        }

        if (object.containsKey("mobile")) {
            this.mobile = json2String(object, "mobile");
        }
        if (object.containsKey("headimg")) {
            this.faceUrl = json2String(object, "headimg");
        }
        // free_amount is read with json2Double, the only double-valued read in this class.
        if (object.containsKey("free_amount")) {
            this.freeAmount = json2Double(object, "free_amount");
        }

        // Coupon count and store card come from coupon and store_card, each with 0 as the default
        // argument.
        if (object.containsKey("coupon")) {
            this.couponNum = json2Int(object, "coupon", 0);
        }
        if (object.containsKey("store_card")) {
            this.storeCard = json2Int(object, "store_card", 0);
        }

        if (object.containsKey("recharge")) {
            this.recharge = json2Float(object, "recharge", 0f);
        }
        if (object.containsKey("give")) {
            this.give = json2Float(object, "give", 0f);
        }
        // Here balance comes from cash, while fillMoneyThis takes balance from account. Which key
        // fills balance therefore depends on which method handled the response.
        if (object.containsKey("cash_total")) {
            this.allMoney =  json2Float(object, "cash_total", 0f);
        }
        if (object.containsKey("cash")) {
            this.balance =  json2Float(object, "cash", 0f);
        }
        if (object.containsKey("no_read_message")) {
            this.messageNum = json2Int(object, "no_read_message", 0);
        }
        // show_headimg is turned into the boxed showHeadimg with 1 as the third argument to
        // json2Int_Boolean.
        if (object.containsKey("show_headimg")) {
            this.showHeadimg = json2Int_Boolean(object, "show_headimg", 1);
        }
        if (object.containsKey("is_new")) {
            this.isNewUser = json2Int_Boolean(object, "is_new", 1);
        }
        if (object.containsKey("gander")) {
            this.gender = json2Int(object, "gander", 0);
        }
        // This is the only fill path for vipBirthday; the other two fill methods never touch it.
        if (object.containsKey("birth")) {
            this.vipBirthday = json2String(object, "birth");
        }
        if (object.containsKey("credit")) {
            this.integralNum = json2String(object, "credit");
        }
        if (object.containsKey("store_account")) {
            this.storeMoney = json2String(object, "store_account");
        }
        if (object.containsKey("store_url")) {
            this.storeMiniUrl = json2String(object, "store_url");
        }
        if (object.containsKey("store_order_url")) {
            this.storeOrderUrl = json2String(object, "store_order_url");
        }
        if (object.containsKey("store_coupon_url")) {
            this.storeCouponUrl = json2String(object, "store_coupon_url");
        }
        if (object.containsKey("saler_type")) {
            // saler_type and merchant_type use the two-argument json2Int, unlike the coupon and
            // store_card reads above, which pass 0.
            this.merSalerType = json2Int(object,"saler_type");
        }
        if (object.containsKey("merchant_type")) {
            this.merchantType = json2Int(object,"merchant_type");
        }
        // merchant_id fills merShopId, and store_id and store_name fill the store id and store
        // name.
        if (object.containsKey("merchant_id")) {
            this.merShopId = json2String(object,"merchant_id");
        }
        if (object.containsKey("store_id")) {
            this.merStoreId = json2String(object,"store_id");
        }

        if (object.containsKey("store_name")) {
            this.merStoreName = json2String(object,"store_name");
        }
        if (object.containsKey("saler_url")) {
            this.salerUrl = json2String(object,"saler_url");
        }
        if (object.containsKey("shop_card_number")) {
            this.shop_card_number = json2String(object,"shop_card_number");
        }
        if (object.containsKey("shop_card_url")) {
            this.shop_card_url = json2String(object,"shop_card_url");
        }
        if (object.containsKey("partner_url")) {
            this.partner_url = json2String(object,"partner_url");
        }
        if (object.containsKey("health_url")) {
            this.healthUrl = json2String(object, "health_url");
        }
        if (object.containsKey("enchashment_url")) {
            this.enchashment_url = json2String(object,"enchashment_url");
        }

        // As in fillThis, a present partner key always replaces partnerInfo with a new instance.
        if (object.containsKey("partner")) {
            this.partnerInfo = new PartnerInfo(object.getJSONObject("partner"));
        }

        if (object.containsKey("wallet_balance")) {
            this.wallet_balance = json2String(object,"wallet_balance");
        }

        if (object.containsKey("wallet_status")) {
            // wallet_status is read with 1 as the default argument, matching the field's initial
            // value.
            this.wallet_status = json2Int(object, "wallet_status", 1);
        }

        if (object.containsKey("tags")) {
            // tags is read as a string and parsed by fastjson into a List of String, replacing
            // labelList.
            this.labelList = JSON.parseArray(object.getString("tags"),String.class);
        }

        if (object.containsKey("user_vip")) {
            // Replaces the VIP data with a new UserVipInfo built from the nested user_vip object.
            this.vipInfo = new UserVipInfo(object.getJSONObject("user_vip"));
        }


        return this;
    }

    /**
     * Fills the money summary and the list of money records. It returns without changes on a null
     * object.
     */
    public void fillMoneyThis(JSONObject object) {
        if (object == null) {
            return;
        }

        if (object.containsKey("recharge")) {
            this.recharge = json2Float(object, "recharge", 0f);
        }
        if (object.containsKey("give")) {
            this.give = json2Float(object, "give", 0f);
        }
        // Balance here is read from account, not from cash as in fillUserInfo.
        if (object.containsKey("account")) {
            this.balance = json2Float(object, "account", 0f);
        }
        if (object.containsKey("cash_total")) {
            this.allMoney = json2Float(object, "cash_total", 0f);
        }

        if (object.containsKey("coupon")) {
            this.couponNum = json2Int(object, "coupon", 0);
        }

        // The list is reset before the list key is checked. For example, a response without list
        // leaves moneyList empty even if it held three records before.
        this.moneyList = new ArrayList<>();
        if (object.containsKey("list")) {
            // Each array element becomes a MoneyInfo through its own fillThis, appended in array
            // order, so index i in the response matches index i in moneyList.
            JSONArray jsonArray = object.getJSONArray("list");
            for (int i = 0; i < jsonArray.size(); i++) {
                MoneyInfo mi = new MoneyInfo();
                mi.fillThis(jsonArray.getJSONObject(i));
                this.moneyList.add(mi);
            }
        }
        // xid is read last. Its position has no effect, because every assignment here is
        // independent.
        if (object.containsKey("xid")) {
            this.xid = json2String(object, "xid");
        }
    }

    @Override
    public String toString() {
        return "CustomerInfo{" +
                "showHeadimg=" + showHeadimg +
                ", allMoney=" + allMoney +
                ", balance=" + balance +
                ", recharge=" + recharge +
                ", give=" + give +
                ", freeAmount=" + freeAmount +
                ", moneyList=" + moneyList +
                ", couponNum=" + couponNum +
                ", storeCard=" + storeCard +
                ", couponList=" + couponList +
                ", hasFirstPreferential=" + hasFirstPreferential +
                ", messageNum=" + messageNum +
                ", isNewUser=" + isNewUser +
                ", vipBirthday='" + vipBirthday + '\'' +
                ", integralNum='" + integralNum + '\'' +
                ", storeMoney='" + storeMoney + '\'' +
                ", storeMiniUrl='" + storeMiniUrl + '\'' +
                ", storeOrderUrl='" + storeOrderUrl + '\'' +
                ", storeCouponUrl='" + storeCouponUrl + '\'' +
                ", kefuUrl='" + kefuUrl + '\'' +
                ", merStoreName='" + merStoreName + '\'' +
                ", merStoreId='" + merStoreId + '\'' +
                ", merShopId='" + merShopId + '\'' +
                ", salerUrl='" + salerUrl + '\'' +
                ", merchantType=" + merchantType +
                ", merSalerType=" + merSalerType +
                ", shop_card_number='" + shop_card_number + '\'' +
                ", shop_card_url='" + shop_card_url + '\'' +
                ", partner_url='" + partner_url + '\'' +
                ", enchashment_url='" + enchashment_url + '\'' +
                ", wallet_balance='" + wallet_balance + '\'' +
                ", wallet_status='" + wallet_status + '\'' +
                ", partnerInfo=" + partnerInfo +
                ", labelList=" + labelList +
                ", vipInfo=" + vipInfo +
                '}';
    }

    /**
     * Rebuilds an instance from a parcel. The reads must stay in the same order and types as
     * writeToParcel, or every later field would be read from the wrong bytes.
     */
    protected CustomerInfo(Parcel in) {
        // Must run first, because writeToParcel writes the superclass part before this class's
        // fields.
        super(in);
        // readValue pairs with writeValue and returns a Boolean object that may be null.
        showHeadimg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        allMoney = in.readFloat();
        balance = in.readFloat();
        recharge = in.readFloat();
        give = in.readFloat();
        freeAmount = in.readDouble();
        // createTypedArrayList with MoneyInfo.CREATOR pairs with writeTypedList and builds a new
        // list of MoneyInfo objects.
        moneyList = in.createTypedArrayList(MoneyInfo.CREATOR);
        couponNum = in.readInt();
        storeCard = in.readInt();
        couponList = in.createTypedArrayList(CouponInfo.CREATOR);
        hasFirstPreferential = (Boolean) in.readValue(Boolean.class.getClassLoader());
        messageNum = in.readInt();
        // A nonzero byte means true, matching the 1 or 0 byte written for isNewUser.
        isNewUser = in.readByte() != 0;
        vipBirthday = in.readString();
        integralNum = in.readString();
        storeMoney = in.readString();
        storeMiniUrl = in.readString();
        storeOrderUrl = in.readString();
        storeCouponUrl = in.readString();
        kefuUrl = in.readString();
        merStoreName = in.readString();
        merStoreId = in.readString();
        merShopId  = in.readString();
        salerUrl = in.readString();
        merchantType = in.readInt();
        merSalerType = in.readInt();
        wallet_balance = in.readString();
        wallet_status = in.readInt();
        // createStringArrayList pairs with writeStringList for the tag labels.
        labelList = in.createStringArrayList();
        // Uses UserVipInfo's class loader so the nested parcelable can be found when it is
        // unmarshalled.
        vipInfo = in.readParcelable(UserVipInfo.class.getClassLoader());
        cityId = in.readString();
        cityName = in.readString();
        healthUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags) {
        super.writeToParcel(dest,flags);
        dest.writeValue(showHeadimg);
        dest.writeFloat(allMoney);
        dest.writeFloat(balance);
        dest.writeFloat(recharge);
        dest.writeFloat(give);
        dest.writeDouble(freeAmount);
        dest.writeTypedList(moneyList);
        dest.writeInt(couponNum);
        dest.writeInt(storeCard);
        dest.writeTypedList(couponList);
        dest.writeValue(hasFirstPreferential);
        dest.writeInt(messageNum);
        // Written as one byte, 1 for true and 0 for false, because this field is a primitive
        // boolean rather than a boxed Boolean.
        dest.writeByte((byte) (isNewUser ? 1 : 0));
        dest.writeString(vipBirthday);
        dest.writeString(integralNum);
        dest.writeString(storeMoney);
        dest.writeString(storeMiniUrl);
        dest.writeString(storeOrderUrl);
        dest.writeString(storeCouponUrl);
        dest.writeString(kefuUrl);
        dest.writeString(merStoreName);
        dest.writeString(merStoreId);
        dest.writeString(merShopId);
        dest.writeString(salerUrl);
        dest.writeInt(merchantType);
        dest.writeInt(merSalerType);
        dest.writeString(wallet_balance);
        dest.writeInt(wallet_status);
        dest.writeStringList(labelList);
        // Passes flags on to UserVipInfo's writeToParcel for the nested VIP object.
        dest.writeParcelable(vipInfo,flags);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(healthUrl);
    }

    /**
     * The Parcelable framework uses this creator to rebuild instances. createFromParcel hands the
     * parcel to the protected constructor.
     */
    public static final Parcelable.Creator<CustomerInfo> CREATOR = new Parcelable.Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the framework
            // expects.
            return new CustomerInfo[size];
        }
    };
}
