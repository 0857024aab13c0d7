/*
 * Sends requests about a store's devices to one POST endpoint: each method fills a sorted TreeMap
 * with a module name, a method name and its own fields, adds the shared public parameters, sets
 * "caller" from the view and posts the map through the RequestUtils singleton. Every success path
 * except getWifiOnLine passes the reply through NetUtils.checkStatus before it reads the data and
 * calls the matching IAjDeviceInfoView method, and every failure goes to NetUtils.onError. The two
 * dispense calls, sendDHNum and sendDHNumConfirm, carry the bluetooth flag and recycle type into
 * their callbacks so the view can tell which channel a reply belongs to. The class holds no fields
 * of its own; the only state it uses is the view inherited from the base class.
 */
package com.minezo.yonghu.core.aj.presenter;

import android.text.TextUtils;

import com.minezo.yonghu.core.aj.view.IAjDeviceInfoView;
import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjSendNumInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class AjDeviceInfoPresenterCompl extends BasePresenterCompl<IAjDeviceInfoView> implements IAjDeviceInfoPresenter {
    public AjDeviceInfoPresenterCompl(IAjDeviceInfoView iView) {
        super(iView);
    }

    @Override
    public void getDeviceInfo(String shopId, String uuid) {
        // A TreeMap iterates its keys in alphabetical order, so the order of the parameters is
        // fixed no matter in what order they are put.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "deviceGetDeviceInfo");
        map.put("uuid", uuid);
        map.put("store_id", shopId);

        map.putAll(NetUtils.getPostPublicMapParameter());
        // "caller" is set only after every other parameter, the public ones included, is in the
        // map, because onCreateCaller is handed the whole map; a parameter put after this line
        // would not be part of what it receives.
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                // The reply data is read only when checkStatus accepts the reply; otherwise this
                // callback calls nothing more on the view.
                if (NetUtils.checkStatus(info, iView)) {
                    AjDeviceInfo ajDeviceInfo = new AjDeviceInfo();
                    ajDeviceInfo.fillThis(info.getData());
                    iView.onGetDeviceInfo(ajDeviceInfo);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });

    }

    @Override
    public void dealBleChangeDeviceName(String id, String aliasName, String uuid) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "deviceEdit");
        // TextUtils.isEmpty is true for both null and "", so in either case id is left out of the
        // request rather than sent empty.
        if (!TextUtils.isEmpty(id)) map.put("id", id);
        map.put("uuid", uuid);
        map.put("alias_name", aliasName);

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    iView.onChangeDeviceName(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });

    }

    @Override
    public void unBindDevice(String shopId, String uuid) {
        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "deviceUnbind");
        map.put("uuid", uuid);
        map.put("store_id", shopId);

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    iView.onUnbindDevice(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });
    }

    @Override
    public void upDeviceInfo(String storeId, AjDeviceInfo ajDeviceInfo) {
        // The raw TreeMap takes values of any type without a compile-time check; getters followed
        // by + "" turn numbers into text (a dhNum of 12 becomes "12"), while the other getters are
        // put just as they return.
        TreeMap map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "report");

        map.put("store_id", storeId);
        // Old devices report their MAC as the uuid, so for them the uuid and mac parameters carry
        // the same value; newer devices send getUuid here.
        map.put("uuid", ajDeviceInfo.isOldDevice() ? ajDeviceInfo.getMac() : ajDeviceInfo.getUuid());
        map.put("balance", ajDeviceInfo.getDhNum() + "");
        map.put("total", ajDeviceInfo.getTotal() + "");
        map.put("run_duration", ajDeviceInfo.getRunDuration() + "");
        map.put("alias_name", ajDeviceInfo.getAliasName());
        map.put("sendible_temperature", ajDeviceInfo.getSendible_temperature());
        map.put("safe_distance", ajDeviceInfo.getSafe_distance());
        map.put("fire_rod", ajDeviceInfo.getFire_rod());
        map.put("exhaust_fan", ajDeviceInfo.getExhaust_fan());
        map.put("three_way_catalyst", ajDeviceInfo.getThree_way_catalyst());
        map.put("lift", ajDeviceInfo.getLift());

        map.put("mac", ajDeviceInfo.getMac());

        // These counters, versions, statuses and temperatures are sent only for newer devices, so
        // a report for an old device carries just the common fields above.
        if (!ajDeviceInfo.isOldDevice()) {
            map.put("run_service_duration", ajDeviceInfo.getRunServiceDuration() + "");
            map.put("qzj_total", ajDeviceInfo.getQzjTotal() + "");
            map.put("xdj_total", ajDeviceInfo.getXdjTotal() + "");
            map.put("device_version", ajDeviceInfo.getDeviceVersion() + "");
            map.put("firmware_version", ajDeviceInfo.getFirmwareVersion() + "");
            map.put("device_mode", ajDeviceInfo.getDeviceMode() + "");
            map.put("bluetooth_status", ajDeviceInfo.getBlueToothStatus() + "");
            map.put("wifi_status", ajDeviceInfo.getWifiStatus() + "");
            map.put("device_fire_status", ajDeviceInfo.getDeviceFireStatus());
            map.put("safe_temp_num", ajDeviceInfo.getSafeTemp() + "");
            map.put("three_way_catalyst_num", ajDeviceInfo.getThreeTempNum() + "");
            map.put("sendible_temp_num", ajDeviceInfo.getSendibleTempNum() + "");

            map.put("laser", ajDeviceInfo.getLaser() + "");
            map.put("cur_fire_mode", ajDeviceInfo.getCurFireMode() + "");
        }

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    iView.onUpDeviceInfo(info.getData().getString("msg"));
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
            }
        });

    }

    @Override
    public void sendDHNum(String shopId, String uuid, String dhNum, boolean isBlueTooth, String recycleType, String caller) {
        // uuid is placed between quotes and dhNum without quotes, so dhNum must already be a
        // numeric literal; for example uuid A1 and dhNum 5 give [{"uuid":"A1","number":5}].
        String info = "[{\"uuid\":\"" + uuid + "\",\"number\":" + dhNum + "}]";

        iView.onShowProgress(true);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "igniteStoreIssueRecoverLock");
        map.put("info", info);
        map.put("store_id", shopId);
        map.put("type", recycleType);
        //2转出
        if ("2".equals(recycleType)) {
            // The caller argument of this method is sent only as recycle_merchant, and only when
            // recycleType is "2"; it is separate from the "caller" key, which onCreateCaller sets
            // below.
            map.put("recycle_merchant", caller);
        }
        //1是扫码 2是蓝牙
        map.put("source_type", isBlueTooth ? "2" : "1");

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                // Inside the callback, info is the reply; it shadows the JSON string built at the
                // top of the method.
                if (NetUtils.checkStatus(info, iView)) {
                    // The request names one uuid and only the first entry of the returned list is
                    // passed on; an empty list goes to onSendDHNumError instead.
                    ArrayList<AjSendNumInfo> list = AjSendNumInfo.fillList(info.getData().getJSONArray("list"));
                    if (!ListUtils.isEmpty(list))
                        iView.onSendDHNum(info.getData().getString("msg"), list.get(0), isBlueTooth, recycleType);
                    else
                        iView.onSendDHNumError(isBlueTooth);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
                // A failure reaches the view twice: once through the shared error handling and
                // once through onSendDHNumError, which also carries the channel flag.
                iView.onSendDHNumError(isBlueTooth);
            }
        });
    }

    @Override
    public void sendDHNumConfirm(String tid, String status, boolean isBlueTooth, String recycleType) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "igniteStoreIssueRecoverConfirm");

        map.put("tid", tid);
        map.put("status", status);
        //1是扫码 2是蓝牙
        map.put("source_type", isBlueTooth ? "2" : "1");

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (NetUtils.checkStatus(info, iView)) {
                    // This local int status shadows the String status parameter, so from here on
                    // status is the value the server returned.
                    int status = BaseModel.json2Int(info.getData(), "status");
                    String cmdId = BaseModel.json2String(info.getData(), "cmd_id");
                    iView.onSendDHNumConfirm(status, cmdId, isBlueTooth, recycleType);
                }
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                NetUtils.onError(iView, e, msg, got);
                iView.onSendDHNumConfirmError(isBlueTooth);
            }
        });
    }

    @Override
    public void getWifiOnLine(String uuid) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getMqttUuidInfo");
        map.put("uuid", uuid);

        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", iView.onCreateCaller(map));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                // No checkStatus here: any reply that reaches onSuccess reads as online when its
                // status is 1 and as offline otherwise, so a status of 0 gives onWifiOnLine(false)
                // rather than an error; progress is hidden on both paths.
                iView.onShowProgress(false);
                iView.onWifiOnLine(info.getStatus() == 1);
            }

            @Override
            public void onFailure(Exception e, String msg, int got) {
                iView.onShowProgress(false);
                NetUtils.onError(iView, e, msg, got);
            }
        });

    }
}
