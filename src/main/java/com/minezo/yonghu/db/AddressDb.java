/*
 * Caches the home-page address, the city list and a per-user address list in the MMKV instance
 * "address", each key being an MD5 of a slot name followed by the user id. Reads fall back in
 * layers: getFirstPageAddress tries the stored selection, then the account's address, then a
 * built-in Beijing address, so it never returns null, and getFirstpageAddress walks four other
 * slots before delegating to it. Single addresses are written as Parcelables through
 * insertAddress, while putAddress turns null into a removal. Lists are kept as JSON strings.
 * deleteAllAddress empties the whole instance, including the city list and every user's slots.
 */
package com.minezo.yonghu.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.mmkv.MMKV;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.MD5;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AddressDb implements BaseConfig, UrlConfig {


    /**
     * 得到首页定位的地址
     *
     * @param uid
     * @return
     */
    public static AddressInfo getFirstPageAddress(String uid) {
        AddressInfo addressInfo = selectAddress(uid, "address_select_600");
        if (addressInfo == null) {
            addressInfo = AccountInfo.getInstance().getAddressInfo();

            // An account address whose id, title, location and detail address are all empty
            // carries no usable place, so it is swapped for the Beijing default rather than
            // returned.
            if (addressInfo != null
                    && TextUtils.isEmpty(addressInfo.getId())
                    && TextUtils.isEmpty(addressInfo.getTitle())
                    && TextUtils.isEmpty(addressInfo.getLocation())
                    && TextUtils.isEmpty(addressInfo.getDetailAddress())) {
                addressInfo = getBjAddressInfo();
            }
        }

        // Covers the account having no address at all, so callers can use the result without a
        // null check.
        if (addressInfo == null) {
            addressInfo = getBjAddressInfo();
        }

        return addressInfo;
    }

    /**
     * Builds the fallback address with city id "2" and the same coordinates as the Beijing entry
     * in getCityList's built-in list; both the city centre and the point are set to that location.
     */
    private static AddressInfo getBjAddressInfo() {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setCityId("2");
        addressInfo.setCityName("北京");
        addressInfo.setCityLat(39.914714813232);
        addressInfo.setCityLng(116.403549194336);
        addressInfo.setLat(39.914714813232);
        addressInfo.setLng(116.403549194336);
        return addressInfo;
    }

    /**
     * 存储首页地址
     *
     * @param mAddressInfo
     * @return
     */
    public static boolean setFirstPageAddress(AddressInfo mAddressInfo, String uid) {
        LogUtils.d("保存地址  id " + mAddressInfo.getId() + " ShowAddress " + mAddressInfo.getShowAddress());
        return insertAddress(uid, mAddressInfo, "address_select_600");
    }

    /**
     * 存储城市列表
     *
     * @param cityList
     */
    public static boolean setCityList(List<CityInfo> cityList) {
        // A null or empty list is stored as "[]" rather than skipped, so getCityList then finds a
        // non-empty string and returns an empty list instead of the built-in five cities.
        String jsonValue = "";
        if (ListUtils.isEmpty(cityList)) {
            List<CityInfo> clist = new ArrayList<>();
            jsonValue = JSONArray.toJSONString(clist);
        } else
            jsonValue = JSONArray.toJSONString(cityList);

        // The key does not include a uid, so the city list is shared by all users;
        // deleteAllAddress also removes it.
        return MMKV.mmkvWithID("address").encode(MD5.getMD5("city_list600"), jsonValue);
    }

    /**
     * 获得城市列表
     *
     * @return
     */
    public static List<CityInfo> getCityList() {
        List<CityInfo> cityInfoList = new ArrayList<>();

        String jsonvalue = MMKV.mmkvWithID("address").decodeString(MD5.getMD5("city_list600"));
        // The built-in list is used only when nothing (or an empty string) has been stored under
        // the city-list key.
        if (!TextUtils.isEmpty(jsonvalue)) {
            cityInfoList = JSON.parseArray(jsonvalue, CityInfo.class);
        } else {
            // Five cities in a fixed order, Beijing first, each with id, name and coordinates as
            // strings.
            String cityListjsonvalue = "[\n" +
                    "{\n" +
                    "id: \"2\",\n" +
                    "name: \"北京\",\n" +
                    "l_lng: \"116.403549194336\",\n" +
                    "l_lat: \"39.914714813232\"\n" +
                    "},\n" +
                    "{\n" +
                    "id: \"99\",\n" +
                    "name: \"杭州\",\n" +
                    "l_lng: \"120.217971801758\",\n" +
                    "l_lat: \"30.252368927002\"\n" +
                    "},\n" +
                    "{\n" +
                    "id: \"3\",\n" +
                    "name: \"上海\",\n" +
                    "l_lng: \"121.482246398926\",\n" +
                    "l_lat: \"31.236799240112\"\n" +
                    "},\n" +
                    "{\n" +
                    "id: \"48\",\n" +
                    "name: \"深圳\",\n" +
                    "l_lng: \"114.065925598145\",\n" +
                    "l_lat: \"22.548566818237\"\n" +
                    "},\n" +
                    "{\n" +
                    "id: \"110\",\n" +
                    "name: \"保定\",\n" +
                    "l_lng: \"115.471191406250\",\n" +
                    "l_lat: \"38.880538940430\"\n" +
                    "}\n" +
                    "]";

            // Unlike the stored path, which maps straight to CityInfo, the built-in text goes
            // through CityInfo.getList from a raw JSON array.
            cityInfoList = CityInfo.getList(JSON.parseArray(cityListjsonvalue));
        }

        return cityInfoList;
    }

    /**
     * 查询业务数据库中 一条地址缓存数据
     *
     * @param tableName
     * @return
     */
    private static AddressInfo selectAddress(String uid, String tableName) {

        // The key is MD5(slot name + uid), so the same slot name holds a separate value per user;
        // an absent key yields null.
        return MMKV.mmkvWithID("address").decodeParcelable(MD5.getMD5(tableName + uid), AddressInfo.class, null);
    }

    /**
     * 存入新的地址，
     *
     * @param mAddressInfo 要存入的地址 ， 如果为null  存入空地址
     * @param tableName    要存入的地点
     * @return
     */
    private static boolean insertAddress(String uid, AddressInfo mAddressInfo, String tableName) {

        // Storing an empty AddressInfo for null keeps the slot present; use putAddress when the
        // slot should be removed instead.
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }

        boolean ret = MMKV.mmkvWithID("address").encode(MD5.getMD5(tableName + uid), mAddressInfo);

        LogUtils.e("---- insertAddress  " + ret);
        return ret;
    }


    /**
     * Builds request parameters from the current home-page address; TreeMap keeps the keys sorted,
     * so they iterate as address_id, city_id, city_name, l_lat, l_lng.
     */
    public static TreeMap<String, String> getAddressMap(Context context) {

        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(context));
        TreeMap<String, String> localmap = new TreeMap<>();
        try {
            // address_id is only added for a valid address, so the fallback address (no id) sends
            // only city and coordinates.
            if (addressInfo.isValid()) {
                localmap.put("address_id", addressInfo.getId());
            }

            localmap.put("city_id", addressInfo.getCityId());
            localmap.put("city_name", addressInfo.getCityName());
            localmap.put("l_lng", addressInfo.getLng() + "");
            localmap.put("l_lat", addressInfo.getLat() + "");

        } catch (Exception e) {
            // If any getter throws, the coordinates are replaced with the account's lng/lat;
            // entries put before the failure stay in the map.
            localmap.put("l_lng", AccountInfo.getInstance().getLng() + "");
            localmap.put("l_lat", AccountInfo.getInstance().getLat() + "");
        }

        return localmap;
    }

    public static void getAll() {
        LogUtils.e("kv.getAll() ------- ");
        try {
            // Debug helper that only logs the hashed keys; any failure is swallowed so logging
            // never interrupts the caller.
            String[] keys = MMKV.mmkvWithID("address").allKeys();
            int count = keys.length;
            for (int x = 0; x < count; x++) {
                LogUtils.e("kv.getAll  key:  " + keys[x]);
            }
        } catch (Exception e) {

        }
        LogUtils.e("getAll() ********* ");
    }

    /**
     * 删除全部缓存的地址
     */
    public static void deleteAllAddress() {
        // Removes every key in the instance: all users' address slots, address lists and the city
        // list.
        MMKV.mmkvWithID("address").clearAll();
    }

    /**
     * 删除某个缓存的地址
     *
     * @param del_addressid
     */
    public static void deleteOne(String uid, String del_addressid) {

        MMKV kv = MMKV.mmkvWithID("address");

        if (MyApplication.DEVELOPER_DEBUG_MODE) getAll();

        // The id is compared against the resolved home-page address, but only the selected slot
        // for this uid is removed; default, last-order and location slots are left as they are.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(uid);
        if (addressInfo != null && addressInfo.getId().equals(del_addressid)) {

            kv.removeValueForKey(MD5.getMD5("address_select_600" + uid));

            LogUtils.e("删除保存的地址");
        }
        if (MyApplication.DEVELOPER_DEBUG_MODE) getAll();
    }

    /**
     * 旧首页用的地址：依次取选中的定位地址、最近下单地址、默认地址、定位地址，都没有时同 getFirstPageAddress
     */
    public static AddressInfo getFirstpageAddress(String uid) {
        // Slots are tried in this order and the first one holding a valid address wins; e.g. a
        // valid last-order address is returned even when a default address exists.
        for (String table : new String[]{"address_select_location", "address_last_order", "address_default", "address_location"}) {
            AddressInfo addressInfo = selectAddress(uid, table);
            if (addressInfo != null && addressInfo.isValid()) {
                return addressInfo;
            }
        }
        return getFirstPageAddress(uid);
    }

    /**
     * 显示用的已保存地址：最近下单地址，其次默认地址；都没有时为 null
     */
    public static AddressInfo getShowAddress(String uid) {
        // Only the last-order address is checked for validity; the default slot is returned as
        // read, so the result may be null or an invalid address.
        AddressInfo addressInfo = selectAddress(uid, "address_last_order");
        if (addressInfo == null || !addressInfo.isValid()) {
            addressInfo = selectAddress(uid, "address_default");
        }
        return addressInfo;
    }

    public static void setDefaultAddress(AddressInfo addressInfo, String uid) {
        putAddress(uid, addressInfo, "address_default");
    }

    public static void setLastOrderAddress(AddressInfo addressInfo, String uid) {
        putAddress(uid, addressInfo, "address_last_order");
    }

    public static void setLocationAddress(AddressInfo addressInfo, String uid) {
        putAddress(uid, addressInfo, "address_location");
    }

    /**
     * null 清除选中的定位地址
     */
    public static void setSelectLocationAddress(AddressInfo addressInfo, String uid) {
        putAddress(uid, addressInfo, "address_select_location");
    }

    private static void putAddress(String uid, AddressInfo addressInfo, String tableName) {
        // Null removes the slot's key, so later reads fall through to the next slot in
        // getFirstpageAddress.
        if (addressInfo == null) {
            MMKV.mmkvWithID("address").removeValueForKey(MD5.getMD5(tableName + uid));
        } else {
            insertAddress(uid, addressInfo, tableName);
        }
    }

    /**
     * 用户的地址列表（按服务端字段存为 JSON）
     */
    public static void setAddressList(ArrayList<AddressInfo> list, String uid) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (AddressInfo addressInfo : list) {
                // Each address is serialised with getJson and parsed back so the stored array
                // holds JSON objects, not nested strings; a null list stores "[]".
                array.add(JSON.parseObject(addressInfo.getJson()));
            }
        }
        MMKV.mmkvWithID("address").encode(MD5.getMD5("address_list" + uid), array.toJSONString());
    }

    public static List<AddressInfo> getAddressList(String uid) {
        String json = MMKV.mmkvWithID("address").decodeString(MD5.getMD5("address_list" + uid));
        // Nothing stored for this uid gives an empty list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return AddressInfo.getAddressList(JSON.parseArray(json));
    }

}
