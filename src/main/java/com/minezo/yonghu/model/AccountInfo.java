/*
 * Keeps the signed-in user's profile in memory on top of CustomerInfo, mirroring many fields into
 * the "Account" preferences through SpUtils so they survive restarts. Getters load a field from
 * storage only while the in-memory value is "", and setters write storage first and then the
 * field, so the two stay in step. Address and city data go through AddressDb. dealWithLogin and
 * logOut persist or clear the session and then post delayed EventBus events so other screens
 * refresh; both create Handlers and so must run on a thread with a Looper, normally the main
 * thread.
 */
package com.minezo.yonghu.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.QuickLoginUtils;
import com.minezo.yonghu.utils.SpUtils;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AccountInfo extends CustomerInfo {
    private static final AccountInfo instance = new AccountInfo();
    public String expCouponNum = "";
    public String newUserUrl = "";
    private String deviceToken = "";
    public AddressInfo addressInfo = new AddressInfo();
    /**
     * Stays null until it is set or first read through getSelCity, which then derives it from the
     * stored address.
     */
    private CityInfo selCity = null;
    /**
     * In-memory copy of the open cities; setCityList also writes it to AddressDb, and
     * checkCityAvailable reads the database copy while this list is empty.
     */
    private List<CityInfo> cityList = new ArrayList<>();


    public static AccountInfo getInstance() {
        return instance;
    }

    public AccountInfo() {
    }

    /**
     * Lazy read: storage is consulted only while the cached value is "", so an empty stored value
     * is re-read on every call.
     */
    public String getDeviceToken(Context context) {
        if ("".equals(deviceToken)) {
            deviceToken = (String) SpUtils.get(context, "user_devicetoken", "", "Account");
        }
        return deviceToken;
    }

    public String getXid(Context context) {
        if ("".equals(xid)) {
            xid = (String) SpUtils.get(context, "user_xid", "", "Account");
        }
        return xid;
    }

    public String getToken(Context context) {
        // Unlike the other lazy getters, this one also reloads when the field is null.
        if ("".equals(token) || token == null) {
            token = (String) SpUtils.get(context, "user_token", "", "Account");
        }
        return token;
    }

    /**
     * Write-through: the preference is written before the field, and getUserName then serves the
     * field without touching storage.
     */
    public void setUserName(Context context, String userName) {
        SpUtils.put(context, "user_name",userName, "Account");
        this.userName = userName;
    }

    public String getUserName(Context context) {
        if ("".equals(userName)) {
            userName = (String) SpUtils.get(context, "user_name", "", "Account");
        }
        return userName;
    }


    public void setMobile(Context context, String mobile) {
        // The key is "user_mobil", which getMobile reads back; renaming it on one side only would
        // lose stored numbers.
        SpUtils.put(context, "user_mobil",mobile, "Account");
        this.mobile = mobile;
    }

    public String getMobile(Context context) {
        if ("".equals(mobile)) {
            mobile = (String) SpUtils.get(context, "user_mobil", "", "Account");
        }
        return mobile;
    }

    public String getFaceUrl(Context context) {
        if ("".equals(faceUrl)) {
            faceUrl = (String) SpUtils.get(context, "user_faceurl", "", "Account");
        }
        return faceUrl;
    }

    public void setFaceUrl(Context context, String faceUrl) {
        SpUtils.put(context, "user_faceurl",faceUrl, "Account");
        this.faceUrl = faceUrl;
    }

    public String getStoreOrderUrl(Context context) {
        if ("".equals(storeOrderUrl)) {
            storeOrderUrl = (String) SpUtils.get(context, "user_storeorderurl", "", "Account");
        }
        return storeOrderUrl;
    }

    public void setStoreOrderUrl(Context context, String storeOrderUrl) {
        SpUtils.put(context, "user_storeorderurl",storeOrderUrl, "Account");
        this.storeOrderUrl = storeOrderUrl;
    }

    public String getStoreCouponUrl(Context context) {
        if ("".equals(storeCouponUrl)) {
            storeCouponUrl = (String) SpUtils.get(context, "user_storecouponurl", "", "Account");
        }
        return storeCouponUrl;
    }

    public void setStoreCouponUrl(Context context, String storeCouponUrl) {
        SpUtils.put(context, "user_storecouponurl",storeCouponUrl, "Account");
        this.storeCouponUrl = storeCouponUrl;
    }

    /**
     * Always reads from storage and casts to boolean, with false passed as the default for a missing
     * key.
     */
    public boolean getShowHeadImg(Context context) {
        showHeadimg = (boolean) SpUtils.get(context, "showheadimg", false, "Account");
        return showHeadimg;
    }

    public void setShowHeadImg(Context context, boolean showHeadImg) {
        SpUtils.put(context, "showheadimg",showHeadImg, "Account");
        this.showHeadimg = showHeadImg;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /** The user's current (first page) address, the Beijing default when none is saved. */
    public AddressInfo getAddressInfo(String uid) {
        return AddressDb.getFirstPageAddress(uid);
    }

    /** The user's saved current address when it lies in the given city, else null. */
    public static AddressInfo getAddress(String uid, String cityId) {
        AddressInfo address = AddressDb.getFirstPageAddress(uid);
        // TextUtils.equals treats two nulls as equal, so an address with no city id matches a null
        // cityId.
        return address.isValid() && TextUtils.equals(address.getCityId(), cityId) ? address : null;
    }

    /** Keeps the address chosen in a city as the user's current address. */
    public static void saveAddress(String uid, String cityId, AddressInfo addressInfo) {
        if (addressInfo == null) return;
        // An empty cityId keeps whatever city id the address already carries; otherwise cityId
        // overwrites it before saving.
        if (!TextUtils.isEmpty(cityId)) addressInfo.setCityId(cityId);
        AddressDb.setFirstPageAddress(addressInfo, uid);
    }

    /** The chosen city; until one is chosen, the city of the current address. */
    public CityInfo getSelCity() {
        if (selCity == null) {
            // Built once from the first-page address of the in-memory uid and cached; later
            // address changes do not reach it until setSelCity is called.
            selCity = new CityInfo(AddressDb.getFirstPageAddress(uid));
        }
        return selCity;
    }

    public void setSelCity(CityInfo selCity) {
        this.selCity = selCity;
    }

    /** The open cities fetched this session (empty until fetched). */
    public List<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfo> cityList) {
        // A null list is replaced by an empty one, so getCityList never returns null after this
        // call, and the result is persisted to AddressDb.
        this.cityList = cityList == null ? new ArrayList<CityInfo>() : cityList;
        AddressDb.setCityList(this.cityList);
    }

    /** The open city matching a located city name, or null. */
    public CityInfo checkCityAvailable(String cityName) {
        // Falls back to the cities saved in AddressDb, as after a restart before the list is
        // fetched again; matching uses CommonUtils.isSameCity rather than plain equality, and the
        // first match wins.
        List<CityInfo> list = cityList.isEmpty() ? AddressDb.getCityList() : cityList;
        for (CityInfo info : list) {
            if (CommonUtils.isSameCity(info.getCityName(), cityName)) return info;
        }
        return null;
    }

    /** The located city name. */
    public void setCityStr(Context context, String cityStr) {
        // Stored under "user_city"; the in-memory copy lives in the inherited cityName field.
        SpUtils.put(context, "user_city", cityStr, "Account");
        this.cityName = cityStr;
    }

    public String getMobil(Context context) {
        return getMobile(context);
    }

    public void setMobil(Context context, String mobile) {
        setMobile(context, mobile);
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setExpCouponNum(Context context, String expCouponNum) {
        SpUtils.put(context, "user_expcouponnum", expCouponNum, "Account");
        this.expCouponNum = expCouponNum;
    }

    public String getExpCouponNum(Context context) {
        // Always re-reads storage, so a value placed only in the public field is overwritten here;
        // getNewUserUrl behaves the same way.
        expCouponNum = (String) SpUtils.get(context, "user_expcouponnum", "", "Account");
        return expCouponNum;
    }

    public void setNewUserUrl(Context context, String newUserUrl) {
        SpUtils.put(context, "user_newuserurl", newUserUrl, "Account");
        this.newUserUrl = newUserUrl;
    }

    public String getNewUserUrl(Context context) {
        newUserUrl = (String) SpUtils.get(context, "user_newuserurl", "", "Account");
        return newUserUrl;
    }


    /**
     * 是否正式登陆
     */
    public boolean isLogin(Context context) {
        // A null context counts as logged out, since getUid could not read storage without one.
        if (null == context) {
            return false;
        }

        // Login status rests solely on a non-empty uid; token and xid are not checked.
        if(TextUtils.isEmpty(getUid(context))){
            return false;
        }

        return true;
    }

    public String getUid(Context context) {
        // Storage is read only while the field is "" and a context is given; with a null context
        // the cached value, possibly "", is returned.
        if("".equals(uid) && context !=null){
            uid = (String) SpUtils.get(context,"user_uid","","Account");
        }
        return uid;
    }

    public void dealWithLogin(Context context) {
        // Each call passes the inherited no-argument getter's value to a setter that writes it to
        // storage, so the in-memory login state is persisted.
        setUid(context, getUid());
        setXid(context, getXid());
        setUserName(context, getUserName());
        setFaceUrl(context, getFaceUrl());
        setToken(context, getToken());
        setMobile(context, getMobile());
        // Posted 10, 50 and 200 ms after this call, in this order: first-page refresh, login
        // success, order list; the payload is an empty string and receivers match on the tag.
        new Handler().postDelayed(() -> EventBus.getDefault().post("", "event_update_first_page_add6"), 10);
        new Handler().postDelayed(() -> EventBus.getDefault().post("", "event_login_success"), 50);
        new Handler().postDelayed(() -> EventBus.getDefault().post("", "event_update_order_list6"), 200);
        MobclickAgent.onProfileSignIn(AccountInfo.getInstance().getXid(context));
    }

    public void logOut(Context context) {
        // uid, xid, token and device token are blanked through setters that also write storage;
        // userName, mobile and faceUrl are left untouched here.
        setBalance(0.0f);
        setCouponNum(0);
        setUid(context, "");
        setXid(context, "");
        setToken(context,"");
        setDeviceToken(context, "");
        setIntegralNum("");
        setShop_card_number("");//卡编号
        setCouponNum(0);
        setAddressInfo(new AddressInfo());
        setPartnerInfo(null);
        setMerSalerType(0);
        setMerchantType(0);
        // Uses the SpUtils.put overload without a file name, unlike the account fields.
        SpUtils.put(context, "hasupdatedevicetoken", true);
        QbSdk.clearAllWebViewCache(context, true);

        MobclickAgent.onProfileSignOff();

        // Removes every saved address from AddressDb; the in-memory addressInfo was reset just
        // above.
        AddressDb.deleteAllAddress();

        //第一个页面刷新请求
        new Handler().postDelayed(() -> EventBus.getDefault().post("", "event_update_first_page_add6"), 10);

        //请求订单列表
        new Handler().postDelayed(() -> {
            // Order list and order count refresh together 50 ms after logout; the mine page
            // follows at 150 ms and the login-state event at 200 ms.
            EventBus.getDefault().post("", "event_update_order_list6");
            EventBus.getDefault().post("", "event_update_order_list_num6");
        }, 50);

        //刷星我的页面
        new Handler().postDelayed(() -> EventBus.getDefault().post("", "event_update_mine6"), 150);

        new Handler().postDelayed(() -> EventBus.getDefault().post("", "event_login_success"), 200);
        QuickLoginUtils.onekeyPreInit(context);
    }

    public void setUid(Context context, String uid) {
        SpUtils.put(context, "user_uid",uid, "Account");
        this.uid = uid;

    }

    public void setXid(Context context,String xid){
        SpUtils.put(context, "user_xid",xid, "Account");
        this.xid = xid;
    }

    public void setToken(Context context, String token){
        SpUtils.put(context, "user_token",token, "Account");
        this.token = token;
        LogUtils.e("token","token  updated");
    }

    public void setDeviceToken(Context context, String deviceToken){
        SpUtils.put(context, "user_devicetoken",deviceToken, "Account");
        this.deviceToken = deviceToken;
    }
}
