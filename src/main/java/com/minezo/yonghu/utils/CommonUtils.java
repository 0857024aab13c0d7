/*
 * Static helpers shared across screens: resource and manifest lookups, device-brand and Harmony
 * checks, keyboard, clipboard and dialer actions, permission lists, click throttling, analytics
 * events and a view-holder cache. City checks match names against the city list from AddressDb.
 * Order pricing combines a draft CreateOrderInfo6 with an OrderInfo, letting combo details
 * override draft amounts. Per-user values such as the last contact name, phone and per-city
 * address are stored in MyDb under string keys that end in the uid.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类描述：常用工具类
 */
public class CommonUtils implements BaseConfig {

    private static final String TAG = "CommonUtils";

    /**
     * Shared counter for generateViewId, starting at 1; AtomicInteger lets concurrent callers each
     * get a distinct value.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * 获取一个drawable
     */
    public static Drawable getDrawable(Context context, int res) {
        return getDrawable(res);
    }

    public static Drawable getDrawable(int res) {
        // Resolves through the application's Resources with a null theme, so theme attributes
        // referenced by the drawable are not applied.
        return Utils.getApp().getResources().getDrawable(res, null);
    }

    /**
     * 获取一个color
     */
    public static int getColor(int color) {
        return Utils.getApp().getResources().getColor(color, null);
    }

    /**
     * 获取xml中的metadata
     */
    public static String getMetaData(Context context, String metaName) {
        // Returns the value as text via toString, so an integer meta-data such as 100 comes back
        // as "100". A missing key or a missing meta-data bundle throws a RuntimeException instead
        // of returning null.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = null;
            if (ai != null && ai.metaData != null) {
                value = ai.metaData.get(metaName);
            }
            if (value == null) {
                throw new RuntimeException("没有 '" + metaName + "' 这个meta data.");
            }
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(
                    "Could not read the name in the manifest file.", e);
        }
    }

    public static boolean isAvailableAddress(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return false;
        }
        if (!TextUtils.isEmpty(addressInfo.getTitle()) || !TextUtils.isEmpty(addressInfo
                .getLocation())) {
            // Both coordinates must exceed 0.00001, so zero or negative latitudes and longitudes
            // are rejected. An address with neither a title nor a location is rejected too.
            if (addressInfo.getLat() > 0.00001 && addressInfo.getLng() > 0.00001) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same coordinate test as isAvailableAddress, without requiring a title or location.
     */
    public static boolean isAvailableCityAddress(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return false;
        }
        if (addressInfo.getLat() > 0.00001 && addressInfo.getLng() > 0.00001) {
            return true;
        }
        return false;
    }

    public static List<CityInfo> getCityList() {
        List<CityInfo> list = AddressDb.getCityList();
        return list;
    }

    public static boolean isSameCity(String city1, String city2) {
        if (TextUtils.isEmpty(city1) || TextUtils.isEmpty(city2)) {
            return false;
        }

        // Matches when either name contains the other, e.g. "Shenzhen" and "Shenzhen City". An
        // empty or null name never matches.
        return city1.contains(city2) || city2.contains(city1);
    }

    public static CityInfo getCityInfo(String city) {
        // The city list is reloaded from AddressDb on every call, and the first entry whose name
        // matches through isSameCity wins.
        List<CityInfo> list = getCityList();
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        for (CityInfo info : list) {
            boolean isSame = isSameCity(info.getCityName(), city);
            if (isSame) {
                return info;
            }
        }
        return null;
    }

    //拨打电话
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets a
        // non-Activity context start it.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneIntent);
    }

    /**
     * 关闭输入法
     */
    public static void closeInput(Context context, EditText view) {
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭输入法
     */
    public static void closeInput(Activity context) {
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            // The window token comes from the Activity's decor view, so no specific EditText is
            // needed.
            manager.hideSoftInputFromWindow(
                    context.getWindow().getDecorView()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开wifi
     */
    public static boolean isOpenWifi(WifiManager wifiManager) {
        // Returns true at once when Wi-Fi is already on; otherwise it returns the result of
        // setWifiEnabled(true).
        boolean isOpen = true;
        if (!wifiManager.isWifiEnabled()) {
            isOpen = wifiManager.setWifiEnabled(true);
        }
        return isOpen;
    }

    /**
     * 复制内容到剪切板
     */
    public static void copyString(Context context, String mString) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText(null, mString);
        cm.setPrimaryClip(clip);
    }

    /**
     * 获取一个viewId
     */
    public static int generateViewId() {
        // Compare-and-set loop: read the current value, compute the next one, and retry if another
        // thread changed the counter in between. Returns the value read, not the new one.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // Example: when the counter holds 0x00FFFFFF, that value is returned and 1 is stored
            // for the next call.
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static boolean matchingString(String string) {//判断是否含有汉字、字母和数字以外的字符
        // Half-width and full-width parentheses and ampersands are removed first, so they never
        // count as disallowed. Returns true when any remaining character is outside U+4E00–U+9FA5,
        // A–Z, a–z and 0–9. Example: "ab(12)" becomes "ab12" and gives false, while "ab 1" gives
        // true because of the space. An empty string gives false, and null throws.
        string = string.replace("（", "").replace("）", "").replace("(", "")
                .replace(")", "").replace("&", "").replace("＆", "");
        String regex = "[\\u4E00-\\u9FA5]+";
        String alphanumeric = "^[A-Za-z0-9]+$"; // 使用正则表达式匹配英文字母和阿拉伯数字

        int englishNumCount = 0; // 统计满足条件的字符的计数
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            String character = String.valueOf(c);
            boolean isChinese = character.matches(regex); // 检查是否为中文
            boolean isAlphanumeric = character.matches(alphanumeric); // 检查是否为字母或数字
            if (isChinese || isAlphanumeric) {
                englishNumCount++; // 如果字符满足条件，增加计数
            }
        }
        LogUtils.e("matchingString value " + string.length());
        LogUtils.e("matchingString count " + englishNumCount);
        if (string.length() == englishNumCount) { // 如果计数等于字符串长度，则字符串仅包含英文字母、数字和中文
            return false;
        } else {
            return true;
        }
    }

    public static boolean isHarmony(Context context) {
        String configName = "config_os_brand";

        try {
            // When the system has no such resource, getIdentifier returns 0 and getString throws,
            // which the catch turns into false.
            int resourceId = Resources.getSystem().getIdentifier(configName,
                    "string", "android");
            String currentOsBrand = context.getString(resourceId);
            return currentOsBrand.equals("harmony");
        } catch (Exception ex) {
            // 出现异常，表明当前不是Harmony系统，直接返回false
            return false;
        }
    }

    /**
     * 判断手机是否是华为品牌
     */
    public static boolean isHuaWei() {
        // Each brand check lower-cases Build.MANUFACTURER and Build.BRAND and looks for the brand
        // name as a substring of either.
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return manufacturer.toLowerCase().contains("huawei") || brand.toLowerCase().contains(
                "huawei");
    }

    /**
     * 判断手机是否是荣耀品牌
     */
    public static boolean isHonor() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return manufacturer.toLowerCase().contains("honor") || brand.toLowerCase().contains(
                "honor");
    }

    /**
     * 判断手机是否是小米品牌
     */
    public static boolean isXiaoMi() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return manufacturer.toLowerCase().contains("xiaomi") || brand.toLowerCase().contains(
                "xiaomi");
    }

    /**
     * 判断手机是否是VIVO品牌
     */
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return manufacturer.toLowerCase().contains("vivo") || brand.toLowerCase().contains(
                "vivo");
    }

    /**
     * 判断手机是否是OPPO品牌
     */
    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return manufacturer.toLowerCase().contains("oppo") || brand.toLowerCase().contains(
                "oppo");
    }


    /**
     * 获得相册选择结果地址
     */
    public static String getPictureSelectorPath(Context context, LocalMedia media) {
        // Preference order: the compressed path, then a content: Uri resolved to a file path by
        // PictureFileUtils, then the media's real path.
        String result = "";
        if (!TextUtils.isEmpty(media.getCompressPath())) {
            result = media.getCompressPath();
        } else {
            if (!TextUtils.isEmpty(media.getPath())) {
                if (media.getPath().startsWith("content:")) {
                    result = PictureFileUtils.getPath(context, Uri.parse(media.getPath()));
                } else {
                    result = media.getRealPath();
                }
            } else {
                result = media.getRealPath();
            }
        }
        return result;
    }

    /**
     * 获取显示用的表示金钱的字符串
     */
    public static String getShowPrice(float value) {
        // The sign test uses the value rounded to two decimals, so values that round to zero or
        // below take the minus branch, which shows the absolute value after the sign.
        if (ConvertUtil.getTwoPointFloat(value) > 0) {
            return "¥" + ConvertUtil.float2money(value);
        } else {
            return "-" + "¥" + ConvertUtil.float2money(Math.abs(value));
        }
    }

    /**
     * 获取有效的 first_amount（有套餐详情时优先取套餐详情）
     */
    public static float getEffectiveFirstAmount(CreateOrderInfo6 draft, OrderInfo orderInfo) {
        // A null draft gives 0 even when combo details exist. Otherwise a non-null combo detail on
        // orderInfo overrides the draft's amount, and the two getters below follow the same rule.
        if (draft == null) return 0f;
        if (orderInfo != null && orderInfo.getComboOrderDetail() != null) {
            return orderInfo.getComboOrderDetail().getFirst_amount();
        }
        return draft.getFirst_amount();
    }

    /**
     * 获取有效的 hg_amount（有套餐详情时优先取套餐详情）
     */
    public static float getEffectiveHgAmount(CreateOrderInfo6 draft, OrderInfo orderInfo) {
        if (draft == null) return 0f;
        if (orderInfo != null && orderInfo.getComboOrderDetail() != null) {
            return orderInfo.getComboOrderDetail().getHg_amount();
        }
        return draft.getHg_amount();
    }

    /**
     * 获取有效的 add_discount（有套餐详情时优先取套餐详情）
     */
    public static float getEffectiveAddDiscount(CreateOrderInfo6 draft, OrderInfo orderInfo) {
        if (draft == null) return 0f;
        if (orderInfo != null && orderInfo.getComboOrderDetail() != null) {
            return orderInfo.getComboOrderDetail().getAdd_discount();
        }
        return draft.getAdd_discount();
    }

    /**
     * 获取待支付价格
     */
    public static float getWaitForPayPrice(CreateOrderInfo6 draft, OrderInfo orderInfo) {
        // Without a draft, the price is the first that applies of: group-buy price, seckill price,
        // a valid masseur temp price above zero, and the project's real price. With a draft, the
        // draft's amounts are combined with combo, coupon and VIP values, floored at zero, and the
        // traffic price is added on top. The result is rounded to two decimals.
        if (orderInfo == null) return 0;

        float price;
        if (draft == null) {
            if (orderInfo.getOrderProject().getGroupBuyInfo() != null) {
                price = orderInfo.getOrderProject().getGroupBuyInfo().getPrice();
            } else if (orderInfo.getOrderProject().getSecKillInfo() != null) {
                price = orderInfo.getOrderProject().getSecKillInfo().getPrice();
            } else if (orderInfo.getOrderMasseur().isValid() && ConvertUtil.getTwoPointFloat(orderInfo.getOrderMasseur().getTempPrice()) > 0) {
                price = orderInfo.getOrderMasseur().getTempPrice();
            } else {
                price = orderInfo.getOrderProject().getRealPrice();
            }
        } else {
            final float first_amount = getEffectiveFirstAmount(draft, orderInfo);
            final float hg_amount = getEffectiveHgAmount(draft, orderInfo);
            final float add_discount = getEffectiveAddDiscount(draft, orderInfo);

            // A bought combo replaces the online price with the combo price; coupons and the VIP
            // discount play no part in this branch.
            if (orderInfo.getComboOrderDetail() != null && orderInfo.getComboOrderDetail().isBuyCombo()) {
                price = Math.max(0, orderInfo.getComboOrderDetail().getComboPrice() + first_amount
                        + hg_amount + add_discount) + draft.getTrafficPrice();
            } else {
                // Worked example with no combo: online 100, coupon 20, masseur coupon 0, all
                // amounts 0 and traffic 10 gives max(0, 100 - 20) + 10 = 90. The VIP day discount
                // is skipped because the coupon exceeds 0.0001.
                float couponDiscountValue = ConvertUtil.getTwoPointFloat(orderInfo.getCoupon().getValue());
                float masseurCouponDiscountValue = ConvertUtil.getTwoPointFloat(orderInfo.getMasseurCoupon().getValue());
                float vipDiscountValue = 0.0F;
                float comboOnlinePriceValue = 0.0F;
                if (orderInfo.getComboOrderDetail() != null) {
                    comboOnlinePriceValue = orderInfo.getComboOrderDetail().getOnlinePrice();
                } else {
                    // The VIP day discount counts only when there is no combo detail and no
                    // coupon, so the two are never combined.
                    vipDiscountValue = couponDiscountValue > 0.0001 ? 0 : ConvertUtil.getTwoPointFloat(draft.getVip_day_discount());
                }

                price = draft.getOnlinePrice()
                        - comboOnlinePriceValue
                        + hg_amount
                        + first_amount // 有首单折扣
                        + add_discount // 有其他折扣
                        - couponDiscountValue
                        - masseurCouponDiscountValue
                        + vipDiscountValue
                ;
                // The floor is applied before the traffic price, so the traffic fee is added in
                // full even when discounts exceed the online price.
                if (price < 0) {
                    price = 0;
                }
                price += draft.getTrafficPrice();
            }
        }

        price = ConvertUtil.getTwoPointFloat(price);
        return price;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // True only when no permission is denied, and an empty array gives true. The loop stops at
        // the first denial.
        boolean result = true;
        for (int i = 0; i < permissions.length; ++i) {
            if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(context, permissions[i])) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 获取相册权限
     */
    public static String[] getPermissionPhoto() {
        // API 33 and up get PERMISSIONS_PHOTO_13, API 30 to 32 get PERMISSIONS_PHOTO_10, and
        // earlier versions get PERMISSIONS_PHOTO; all three come from BaseConfig.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return PERMISSIONS_PHOTO_13;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return PERMISSIONS_PHOTO_10;
        } else {
            return PERMISSIONS_PHOTO;
        }
    }

    /**
     * Shared by every caller of isFastDoubleClick, so one accepted click throttles clicks from all
     * callers for a second.
     */
    private static long lastClickTime = 0;

    /**
     * 防多次点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted clicks move lastClickTime, so rejected taps do not extend the window.
        // Example: after a click accepted at 0 ms, a tap at 600 ms is rejected and one at 1100 ms
        // is accepted.
        if (timeD < 1000) {
            LogUtils.e("小于1秒");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 友盟事件统计；label 为空时只记事件
     */
    public static void collectPoint(Context context, String eventId, String label) {
        // A null context or an empty event id records nothing.
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void collectPoint(Context context, String eventId) {
        collectPoint(context, eventId, "");
    }

    /**
     * 城市是否已开通服务
     */
    public static boolean isAvailabCity(String city) {
        return getCityInfo(city) != null;
    }

    /**
     * ViewHolder：按 id 缓存 convertView 里的子 View
     */
    public static View initHolder(int id, View convertView) {
        // The tag of convertView must be null or a SparseArray from an earlier call. The
        // child-view map lives there, so findViewById runs once per id and view.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }

    /**
     * 取 json 里的字符串，没有该 key 时返回默认值
     */
    public static String resolveJsonString(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        String value = json.getString(key);
        // A key that exists with a null value also yields the default.
        return value == null ? defaultValue : value;
    }

    /**
     * 当前用户手机号，中间四位显示为 *
     */
    public static String getUserStarPhone(Activity activity) {
        String mobile = AccountInfo.getInstance().getMobile(activity);
        // Numbers shorter than 11 characters come back unchanged, and null becomes empty. Example:
        // "12345678901" becomes "123****8901"; anything past the eleventh character is kept.
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 评价输入框的提示语，随机取一条
     */
    public static String getRandomCommentStr() {
        String[] hints = {"服务怎么样？说说你的感受吧~", "调理师的手法满意吗？写下你的评价吧~", "你的评价会帮助更多人选择合适的服务~"};
        // Picks one of the three hints uniformly, with a fresh Random on each call.
        return hints[new Random().nextInt(hints.length)];
    }

    /**
     * 最近一次下单填写的联系人
     */
    public static void saveLeastName(String name, String uid) {
        // Stored under "least_name" + uid, so each account keeps its own value; the getter returns
        // "" when nothing is stored.
        MyDb.insert("least_name" + uid, name);
    }

    public static String getLeastName(String uid) {
        String name = MyDb.select("least_name" + uid);
        return name == null ? "" : name;
    }

    /**
     * 最近一次下单填写的手机号
     */
    public static void saveLeastPhone(String phone, String uid) {
        // Same scheme, with the "least_phone" prefix.
        MyDb.insert("least_phone" + uid, phone);
    }

    public static String getLeastPhone(String uid) {
        String phone = MyDb.select("least_phone" + uid);
        return phone == null ? "" : phone;
    }

    /**
     * 用户在某个城市最近使用的地址
     */
    public static void saveAddress(String uid, String cityId, AddressInfo addressInfo) {
        // The key format is "address_" + cityId + "_" + uid; a null address removes the entry
        // instead of storing it.
        if (addressInfo == null) {
            MyDb.delete("address_" + cityId + "_" + uid);
        } else {
            MyDb.insert("address_" + cityId + "_" + uid, addressInfo.getJson());
        }
    }

    public static AddressInfo getAddress(String uid, String cityId) {
        String json = MyDb.select("address_" + cityId + "_" + uid);
        // An empty or missing entry gives null rather than an empty AddressInfo.
        return TextUtils.isEmpty(json) ? null : new AddressInfo(json);
    }

    /**
     * 默认地址存为首页地址
     */
    public static void saveDefaultAddress(String uid, AddressInfo addressInfo) {
        // These two address helpers write through AddressDb rather than MyDb.
        AddressDb.setFirstPageAddress(addressInfo, uid);
    }

    public static void saveAddressList(String uid, ArrayList<AddressInfo> list) {
        AddressDb.setAddressList(list, uid);
    }

}
