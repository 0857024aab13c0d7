/*
 * Calls the Core communal endpoint and spreads its reply across the app: an update prompt for the
 * running build, and a set of values cached in MyDb. The request carries the channel, device ids,
 * OS version, model and brand, plus ad parameters when AdUtils says so, then the view's public
 * parameters and the caller value. When showUpdate is true, the reply's upgrade block for this
 * phone's brand is compared with the running version and leads to at most one of onUpdateInfo,
 * onUpdateExit or onShowLatestToast. compareVersion and versionPart do the numeric version
 * comparison. getCityList refreshes the AddressDb city cache with the same parsing as
 * CityListPresenterCompl.
 */
package com.minezo.yonghu.core.base.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.core.base.view.IPublicView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.UpdateInfo;
import com.minezo.yonghu.utils.AdUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;

public class PublicPresenterCompl extends BasePresenterCompl<IPublicView> implements IPublicPresenter {
    public PublicPresenterCompl(IPublicView iView) {
        super(iView);
    }

    @Override
    public void getPublicParameter(final boolean showUpdate, boolean isAd) {
        LogUtils.e("公共接口 communal ");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Core");
        map.put("method", "communal");
        map.put("channel",MyApplication.CHANNELID);
        map.put("deviceid", MyApplication.DEVICE_ID);
        map.put("device_token",MyApplication.DEVICE_TOKEN);
        map.put("os_version",Build.VERSION.RELEASE);
        map.put("phone_model",Build.MODEL);
        map.put("manufacturer",Build.BRAND);
        // Ad parameters are added before the public ones, so on a shared key the public value
        // wins.
        if (AdUtils.isAd(iView.getActivity())) {//广告参数
            map.putAll(AdUtils.getAdMapParams(iView.getActivity()));
        }

        map.putAll(iView.onCreatePublicParams());
        // caller is computed from the finished map, so it must stay the last entry added.
        map.put("caller",iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if(NetUtils.checkStatus(info,iView)){
                    JSONObject object = info.getData();

                    // All update handling depends on showUpdate, while the MyDb caching below runs
                    // on every reply that passes checkStatus.
                    if (showUpdate) {
                        String versionName = MyApplication.VERSION_NAME;
                        String updateName = "";
                        String updateNameKey = "";
                        // The brand checks run in this order and the first match wins, so a phone
                        // that passes both isHuaWei and isHonor gets the huawei block. Any other
                        // phone falls through to upgrade_android.
                        if (CommonUtils.isHuaWei()){
                            updateName = "huawei";
                            updateNameKey = "upgrade_huawei";
                        } else if (CommonUtils.isHonor()){
                            updateName = "honor";
                            updateNameKey = "upgrade_honor";
                        } else if (CommonUtils.isXiaoMi()){
                            updateName = "xiaomi";
                            updateNameKey = "upgrade_xiaomi";
                        } else if (CommonUtils.isVivo()){
                            updateName = "vivo";
                            updateNameKey = "upgrade_vivo";
                        } else if (CommonUtils.isOppo()){
                            updateName = "oppo";
                            updateNameKey = "upgrade_oppo";
                        } else {
                            updateName = "default";
                            updateNameKey = "upgrade_android";
                        }
                        // A reply without this brand's key means no update prompt at all, not even
                        // the latest-version toast.
                        if (object.containsKey(updateNameKey)){
                            JSONObject data = object.getJSONObject(updateNameKey);
                            UpdateInfo updateInfo = new UpdateInfo();
                            updateInfo.fillThis(data);
                            updateInfo.setChannel(updateName);
                            // Version names are compared part by part as numbers.
                            // For example "1.9" against "1.10" gives 1.10 as the larger.
                            if (compareVersion(versionName, updateInfo.getLatestversion()) < 0 && compareVersion(versionName, updateInfo.getLowestversion()) >= 0){
                                // Reached when the running version is at or above lowest but below
                                // latest, e.g. running 1.2 with lowest 1.0 and latest 1.5.
                                // isfocusupdate 1 and 2 both call onUpdateInfo and differ only in
                                // the boolean, 3 calls onUpdateExit, and 0 or any other value
                                // shows nothing.
                                if (updateInfo.getIsfocusupdate() != 0){
                                    if (updateInfo.getIsfocusupdate() == 1){
                                        iView.onUpdateInfo(updateInfo,false);
                                    } else if (updateInfo.getIsfocusupdate() == 2){
                                        iView.onUpdateInfo(updateInfo,true);
                                    } else if (updateInfo.getIsfocusupdate() == 3){
                                        iView.onUpdateExit();
                                    }
                                }
                            } else if (compareVersion(versionName, updateInfo.getLatestversion()) >= 0){
                                if (showUpdate) {
                                    iView.onShowLatestToast();
                                }
                            } else {//低于最老版本
                                // Reached only when the running version is below both latest and
                                // lowest, e.g. 0.9 with lowest 1.0. onUpdateInfo is then called
                                // with true whatever isfocusupdate says.
                                iView.onUpdateInfo(updateInfo,true);
                            }
                        }
                    }

                    if (object.containsKey("uniapp_app_id")) {
                        // The value under uniapp_app_id is cached under the key miniapp_app_id.
                        MyDb.insert("miniapp_app_id", object.getString("uniapp_app_id"));
                    }

                    if (object.containsKey("paycenter_payee_type")){
                        MyDb.insert("paycenter_payee_type",object.getString("paycenter_payee_type"));
                    }

                    // Each regulater field is written only when present, so a missing field leaves
                    // its earlier cached value in place.
                    if (object.containsKey("regulater")){
                        JSONObject regulaterObject = object.getJSONObject("regulater");
                        if (regulaterObject.containsKey("icon")){
                            MyDb.insert("DB_CACHE_MASSEUR_ICON", regulaterObject.getString("icon"));
                        }
                        if (regulaterObject.containsKey("sort")){
                            MyDb.insert("DB_CACHE_MASSEUR_SORT", regulaterObject.getString("sort"));
                        }
                        if (regulaterObject.containsKey("rank")){
                            MyDb.insert("DB_CACHE_MASSEUR_RANK", regulaterObject.getString("rank"));
                        }
                        if (regulaterObject.containsKey("type")){
                            MyDb.insert("DB_CACHE_MASSEUR_TYPE", regulaterObject.getString("type"));
                        }
                        if (regulaterObject.containsKey("age")){
                            MyDb.insert("DB_CACHE_MASSEUR_AGE", regulaterObject.getString("age"));
                        }
                    }

                    // A non-empty icon is cached and event_refresh_first_sign is posted with an
                    // empty payload. An empty or missing icon sets the cached value to an empty
                    // string and posts nothing.
                    if (object.containsKey("sign_icon_url")){
                        String icon = object.getString("sign_icon_url");
                        if (!TextUtils.isEmpty(icon)){
                            MyDb.insert("db_cache_sign", icon);
                            EventBus.getDefault().post("", "event_refresh_first_sign");
                        } else {
                            MyDb.insert("db_cache_sign", "");
                        }
                    } else {
                        MyDb.insert("db_cache_sign", "");
                    }

                    // The small field of new_user_sub is cached, or an empty string when it is
                    // blank. A missing key also writes an empty string, but a key whose object
                    // reads as null writes nothing and keeps the old value.
                    if (object.containsKey("new_user_sub")){
                        JSONObject subInfoObject = object.getJSONObject("new_user_sub");
                        if (subInfoObject != null){
                            String sub = BaseModel.json2String(subInfoObject, "small");
                            if (!TextUtils.isEmpty(sub)){
                                MyDb.insert("DB_CACHE_USER_SUB", sub);
                            } else {
                                MyDb.insert("DB_CACHE_USER_SUB", "");
                            }
                        }
                    } else {
                        MyDb.insert("DB_CACHE_USER_SUB", "");
                    }

                    if (object.containsKey("android_service")){
                        // The previous value is read before it is overwritten and set to "0" when
                        // empty; it is used only to log the change from old to new.
                        String PRE_LOC_USE_NATIVE = MyDb.select("loc_use_native");
                        if (TextUtils.isEmpty(PRE_LOC_USE_NATIVE)){
                            PRE_LOC_USE_NATIVE = "0";
                        }
                        MyDb.insert("loc_use_native",object.getString("android_service"));
                        LogUtils.i("切换地图 "+"保存 "+object.getString("android_service"));
                        // In developer debug mode the old and new values are also written to
                        // RequestDb.
                        if (MyApplication.DEVELOPER_DEBUG_MODE) {//正式包不显示
                            String content = "保存地图开关值: 旧值: "+PRE_LOC_USE_NATIVE+" , 新值: "+object.getString("android_service");
                            LogUtils.i(content);
                            RequestDb.insert(content);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {
                if (e != null){
                    e.printStackTrace();
                }
                // A failure is only logged; the view is not told, so no update prompt appears.
                if (!TextUtils.isEmpty(errorTip)){
                    LogUtils.e(errorTip);
                }
            }
        });
    }

    /**
     * Returns -1, 0 or 1 as a is older than, equal to or newer than b; both must be non-null.
     * Missing trailing parts count as 0, so "1.2" equals "1.2.0", and "2.0.1" against "2.0"
     * returns 1 at the third part.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? versionPart(x[i]) : 0;
            long q = i < y.length ? versionPart(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        // The part is cut at its first non-digit, so "10b" gives 10, while "v2" or an empty part
        // has no leading digits and gives 0.
        String digits = part.trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * Refreshes the cached city list (AddressDb) for the older main screens; they read it from the
     * cache, so the view is not told.
     */
    public void getCityList() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "City");
        map.put("method", "getCities");
        map.putAll(iView.onCreatePublicParams());
        map.put("caller", iView.onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                // A bad status or null data leaves the cache untouched. Success is never reported
                // to the view; only failure is, through onError.
                if (NetUtils.checkStatus(info, iView) && info.getData() != null) {
                    JSONArray array = info.getData().getJSONArray("list");
                    List<CityInfo> result = new ArrayList<>();
                    for (int index = 0; index < array.size(); index++) {
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.fillThis(array.getJSONObject(index));
                        result.add(cityInfo);
                    }
                    AddressDb.setCityList(result);
                }
            }

            @Override
            public void onFailure(Exception e, String errorTip, int errorCode) {
                iView.onError(errorCode, errorTip);
            }
        });
    }
}
