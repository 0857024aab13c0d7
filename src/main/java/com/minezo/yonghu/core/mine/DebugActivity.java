/*
 * Builds a developer screen that restores six stored debug switches from SpUtils and lets each
 * toggle flip both the stored value and the matching MyApplication flag. It also offers buttons
 * that open web pages, start payment flows from pasted strings, query hot-fix patches and read a
 * native location. onCreate binds views, wires clicks, then runs init, which fills the switches
 * before attaching their listener and starts an identifier lookup for the details dialog. The
 * inherited mZFHandler is pointed at the local handler, whose message 10001 is decoded as an
 * Alipay result. Location callbacks arrive after registration in onClick and are released in
 * onDestroy.
 */
package com.minezo.yonghu.core.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PhoneUtils;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.taobao.sophix.SophixManager;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.order.view.IOrderCancelView;
import com.minezo.yonghu.model.AlipayResult;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.WxPayInfo;
import com.minezo.yonghu.utils.AdUtils;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.SpUtils;
import com.minezo.yonghu.utils.TimeUtils;
import com.minezo.yonghu.utils.location.CoordinateUtils;
import com.minezo.yonghu.utils.location.NativeLocationUtils;

import java.util.Map;

import me.ele.uetool.UETool;

import per.goweii.anylayer.notification.NotificationLayer;

/**
 * 调试页面
 */
public class DebugActivity extends BaseMVPPayActivity implements BaseConfig, CompoundButton.OnCheckedChangeListener, IOrderCancelView, View.OnClickListener, NativeLocationUtils.OnLocationChangeListener {


    /**
     * Filled asynchronously by getAdId, and only one of the two is requested per run. Until a
     * callback arrives they stay empty, so the details dialog shows blank OAID or IMEI values.
     */
    String oaid = "";
    String imei = "";

    TextView debug_hotfix_tv, debug_get_hotfix_tv;
    TextView debugUpdateTv, debugClearDataTv, debugOpenUrlTv, debugOpenShopTv, debugClearOrderTv, debugRequestListTv, debug_jsbridge_tv,
            debug_h5_tv, debug_h5_dev_tv;
    Switch debugDeveloperModeSw, debugUseTestServerSw, debug_uetool_sw;
    Switch debugLogOpenSw, debugAjOpenSw, debugRecordRequestSw, debug_dns_open_sw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // The handler field initializer has already run before onCreate, so the base class
        // receives a non-null handler whose handleMessage is defined below.
        mZFHandler = handler;
        // Views must be bound before init reads and sets the switches; otherwise those fields are
        // still null.
        __bindViews();
        __bindClicks();
        init();
    }

    /**
     * Makes this activity the click target for each button. The sign V2 demo entry is hidden but
     * keeps its listener, so its onClick case is reached only if the view is made visible again.
     */
    private void __bindClicks() {
        findViewById(R.id.debug_request_list_tv).setOnClickListener(this);
        View signV2DemoTv = findViewById(R.id.debug_sign_v2_demo_tv);
        signV2DemoTv.setVisibility(View.GONE);
        signV2DemoTv.setOnClickListener(this);
        findViewById(R.id.debug_jsbridge_tv).setOnClickListener(this);
        findViewById(R.id.debug_open_alipay_tv).setOnClickListener(this);
        findViewById(R.id.debug_open_wechat_tv).setOnClickListener(this);
        findViewById(R.id.debug_open_wechat_service_tv).setOnClickListener(this);
        findViewById(R.id.debug_clear_order_tv).setOnClickListener(this);
        findViewById(R.id.debug_update_pgy_tv).setOnClickListener(this);
        findViewById(R.id.debug_update_fir_tv).setOnClickListener(this);
        findViewById(R.id.debug_open_url_tv).setOnClickListener(this);
        findViewById(R.id.debug_open_wxpay_tv).setOnClickListener(this);
        findViewById(R.id.debug_open_wxpay_zj_tv).setOnClickListener(this);
        findViewById(R.id.debug_clear_data_tv).setOnClickListener(this);
        findViewById(R.id.debug_h5_tv).setOnClickListener(this);
        findViewById(R.id.debug_h5_dev_tv).setOnClickListener(this);
        findViewById(R.id.debug_location_native_tv).setOnClickListener(this);
        findViewById(R.id.debug_get_hotfix_tv).setOnClickListener(this);
        findViewById(R.id.debug_hotfix_tv).setOnClickListener(this);
    }


    /**
     * Looks up the switches and text views that init and onCheckedChanged use. Note that
     * debugOpenShopTv is bound to the debug_open_wxpay_tv view.
     */
    private void __bindViews() {
        debugDeveloperModeSw = (Switch) findViewById(R.id.debug_developer_mode_sw);
        debugUseTestServerSw = (Switch) findViewById(R.id.debug_use_test_server_sw);
        debugLogOpenSw = (Switch) findViewById(R.id.debug_log_open_sw);
        debugRecordRequestSw = (Switch) findViewById(R.id.debug_record_request_sw);
        debugAjOpenSw = (Switch) findViewById(R.id.debug_aj_open_sw);
        debug_dns_open_sw = (Switch) findViewById(R.id.debug_dns_open_sw);
        debugRequestListTv = (TextView) findViewById(R.id.debug_request_list_tv);
        debug_uetool_sw = (Switch) findViewById(R.id.debug_uetool_sw);
        debugOpenUrlTv = (TextView) findViewById(R.id.debug_open_url_tv);
        debugOpenShopTv = (TextView) findViewById(R.id.debug_open_wxpay_tv);
        debugClearDataTv = (TextView) findViewById(R.id.debug_clear_data_tv);
        debug_h5_tv = (TextView) findViewById(R.id.debug_h5_tv);
        debug_h5_dev_tv = (TextView) findViewById(R.id.debug_h5_dev_tv);
        debugClearOrderTv = (TextView) findViewById(R.id.debug_clear_order_tv);
        debugUpdateTv = (TextView) findViewById(R.id.debug_update_pgy_tv);
        debug_jsbridge_tv = (TextView) findViewById(R.id.debug_jsbridge_tv);
        debug_hotfix_tv = (TextView) findViewById(R.id.debug_hotfix_tv);
        debug_get_hotfix_tv = (TextView) findViewById(R.id.debug_get_hotfix_tv);
    }

    /**
     * Sets the title and toolbar buttons, restores the switch states, then attaches the listeners
     * and starts the identifier lookup, in that order.
     */
    private void init() {

        //标题
        setTitle("请开始你的表演");
        //返回键
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        //右上角文字

        initRightBtn("详细信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built when the button is tapped, so oaid and imei show whatever getAdId has
                // delivered by then.
                String debugInfo = "URL: " + RequestUtils.getInstance().getCurrentUrl() +
                        "\n\nOS Version: " + Build.VERSION.RELEASE +
                        "\n\nSDK: " + Build.VERSION.SDK_INT +
                        "\n\nBuild.MODEL: " + Build.MODEL +
                        "\n\nVersion Code: " + AppUtils.getVersionCode(activity) +
                        "\n\nVersion Name: " + AppUtils.getVersionName(activity) +
                        "\n\nBuild Time: 2026-10-10 09:28:40" +
                        "\n\nChannelId: " + MyApplication.getChannel(activity) +
                        "\n\nMANUFACTURER: " + Build.MANUFACTURER +
                        "\n\nBRAND: " + Build.BRAND +
                        "\n\nisHarmonyOS: " + CommonUtils.isHarmony(activity) +
                        "\n\nPopularizeId: " + MyApplication.getPopularizeId(activity) +
                        "\n\nOAID: " + oaid +
                        "\n\nIMEI: " + imei +
                        "\n\nBaiduKey: " + CommonUtils.getMetaData(activity, "com.baidu.lbsapi.API_KEY") +
                        "\n\nDeviceId:" + MyApplication.DEVICE_ID +
                        "\n\nDeviceToken:" + MyApplication.DEVICE_TOKEN;
                AlertDialogUtils.showMsgDialog(activity, "信息",
                        debugInfo,
                        "关闭", "拷贝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies the same string that the dialog shows, so the clipboard
                                // matches what was displayed.
                                CommonUtils.copyString(activity, debugInfo);
                                showToast("信息已拷贝");
                            }
                        });
            }
        });
        //读取情况  开发者模式,请求记录,测试服地址,log打印
        boolean developerMode = (boolean) SpUtils.get(getApplication(), "DM", MyApplication.DEVELOPER_DEBUG_MODE);
        debugDeveloperModeSw.setChecked(developerMode);

        boolean recordRequest = (boolean) SpUtils.get(getApplication(), "RR", MyApplication.DEVELOPER_RECORD_REQUEST);
        debugRecordRequestSw.setChecked(recordRequest);

        boolean testUrl = (boolean) SpUtils.get(getApplication(), "TS", MyApplication.DEVELOPER_TEST_URL);
        debugUseTestServerSw.setChecked(testUrl);

        boolean logInfo = (boolean) SpUtils.get(getApplication(), "LI", MyApplication.DEVELOPER_LOG_INFO);
        debugLogOpenSw.setChecked(logInfo);
        boolean ajOpen = (boolean) SpUtils.get(getApplication(), "AJ", MyApplication.DEVELOPER_AJ_TOAST);
        debugAjOpenSw.setChecked(ajOpen);
        boolean dnsOpen = (boolean) SpUtils.get(getApplication(), "DNS", MyApplication.DEVELOPER_DNS_BIND);
        debug_dns_open_sw.setChecked(dnsOpen);
        //设置开关监听
        debugDeveloperModeSw.setOnCheckedChangeListener(this);
        debugRecordRequestSw.setOnCheckedChangeListener(this);
        debugUseTestServerSw.setOnCheckedChangeListener(this);
        debugLogOpenSw.setOnCheckedChangeListener(this);
        debugAjOpenSw.setOnCheckedChangeListener(this);
        debug_dns_open_sw.setOnCheckedChangeListener(this);
        // The UETool switch has no stored key and starts in whatever state the layout gives it.
        debug_uetool_sw.setOnCheckedChangeListener(this);
        getAdId();

    }

    /**
     * 获取ad标识
     */
    private void getAdId() {
        // Does nothing unless AdUtils.isAd holds. On devices matching isMIAndLower10 the IMEI is
        // read once phone-state permission succeeds; on all other devices the OAID is fetched from
        // UMConfigure through a callback.
        if (AdUtils.isAd(activity)) {
            if (AdUtils.isMIAndLower10(activity)) {
                onRequestPerimssion(PERMISSIONS_PHONE_STATUS, new MyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        // Checks READ_PHONE_STATE again right before reading the IMEI; if it is
                        // not granted, imei keeps its empty value.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                            return;
                        imei = PhoneUtils.getIMEI();
                        LogUtils.e("imei " + imei);
                    }

                    @Override
                    public void onPermissionFailed() {
                    }
                });
            } else {
                UMConfigure.getOaid(activity, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        // Qualified with DebugActivity.this because the callback parameter has the
                        // same name as the field.
                        DebugActivity.this.oaid = oaid;
                        LogUtils.e("oaid " + oaid);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.debug_jsbridge_tv:
                GoUtils.GoPubWebViewActivity(activity, "http://203.0.113.10:8084/testnewjs.html");
                break;
            case R.id.debug_hotfix_tv:
                showToast("请求热修复包" + TimeUtils.getCurrentTimeInString());
                // Only triggers the patch query; this case reports nothing about the outcome, and
                // the patch state can be logged with the neighbouring button.
                MyApplication.querySophixPatchAfterPrivacy();
                break;
            case R.id.debug_get_hotfix_tv:
                showToast("请求热修复信息");
                LogUtils.e("热修复信息: " + SophixManager.getInstance().getPatchStateInfo());
                break;
            case R.id.debug_open_wechat_service_tv:
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                // The customer-service chat request is sent only when the installed app reports an
                // API level at or above this threshold; otherwise the tap does nothing.
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_WX_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                }
                break;
            case R.id.debug_open_wxpay_tv:
                // The entered text is parsed as a JSON object and copied into WxPayInfo by
                // fillThis before startWxpay from the base class is called.
                EditText inputServer = new EditText(activity);
                inputServer.setHint("请输入微信支付对象 ");
                AlertDialogUtils.showCustomView(activity, "微信支付对象", inputServer, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject jsonObject = JSON.parseObject(inputServer.getText().toString().trim());
                        WxPayInfo wxPayInfo = new WxPayInfo();
                        wxPayInfo.fillThis(jsonObject);
                        startWxpay(wxPayInfo);
                    }
                }, "取消", null, true);
                break;
            case R.id.debug_open_wxpay_zj_tv:
                EditText wxpayServer = new EditText(activity);
                wxpayServer.setHint("请输入中金微信支付串");
                AlertDialogUtils.showCustomView(activity, "中金微信支付串", wxpayServer, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is passed to CPCNPay unchanged as the payment string.
                        CPCNPay.weixinPay(activity, "YOUR_WX_APP_ID", wxpayServer.getText().toString().trim());
                    }
                }, "取消", null, true);
                break;
            case R.id.debug_open_alipay_tv:
                EditText alipayServer = new EditText(activity);
                alipayServer.setHint("请输入支付宝支付串");
                AlertDialogUtils.showCustomView(activity, "支付宝支付串", alipayServer, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String aliPayInfo = alipayServer.getText().toString().trim();
                        // The trimmed text is handed to startZfbPay unparsed.
                        startZfbPay(aliPayInfo);
                    }
                }, "取消", null, true);
                break;
            case R.id.debug_open_url_tv:
                EditText inputHttp = new EditText(activity);
                inputHttp.setHint("请输入url");
                AlertDialogUtils.showCustomView(activity, "只能以 http:// 开始", inputHttp, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (inputHttp.getText().toString().startsWith("http://")) {
                            GoUtils.GoPubWebViewActivity(activity, inputHttp.getText().toString(), null, -1);
                        } else {
                            showToast("写点啥不好!");
                        }
                    }
                }, "取消", null, true);

                break;
            case R.id.debug_update_fir_tv:
                Intent firIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fir.app.example/app"));
                activity.startActivity(firIntent);
                break;
            case R.id.debug_update_pgy_tv:
                Intent pgyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pgyer.com/app"));
                activity.startActivity(pgyIntent);
                break;

            case R.id.debug_request_list_tv:
                //请求记录
                GoUtils.GoRequestRecordListActivity(activity);
                break;

            case R.id.debug_sign_v2_demo_tv:
                requestSignV2Demo();
                break;

            case R.id.debug_clear_data_tv: {
                // Opens the system app-details screen for this package, from which data can be
                // cleared by hand; nothing is deleted here.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivity(intent);
                break;
            }
            case R.id.debug_h5_tv:
                GoUtils.GoPubWebViewActivity(activity, "http://w2.app.example/common_project_index/1.html");
                break;
            case R.id.debug_h5_dev_tv:
                GoUtils.GoPubWebViewActivity(activity, "http://test.app.example/common_project_index/1.html");
                break;
            case R.id.debug_location_native_tv:
                // GPS must be on and fine location granted before registering. Either failure
                // shows a toast and returns without registering, and no permission request is made
                // here.
                if (!NativeLocationUtils.isGpsEnabled()) {
                    showToast("未打开GPS开关");
                    return;
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    showToast("权限未同意");
                    return;
                }
                // Registers this activity as the listener, so the three location methods at the
                // end of this class receive the callbacks.
                NativeLocationUtils.register(this);
                break;
        }
    }

    private void requestSignV2Demo() {
        // Only shows a reminder toast; no request is made.
        showToast("请先开启测试服务器地址");
    }

    private void requestPerMission() {
        // Shows an explanation banner while camera permission is requested. Both permission
        // callbacks dismiss it, and tapping it dismisses it too. The storage check runs separately
        // and does not affect the banner.
        NotificationLayer notificationLayer = new NotificationLayer(activity)
                .title("拍照和存储权限使用说明")
                .desc("拍摄或选择照片需要使用拍照权限,裁剪图片需要使用存储权限,请同意")
                .duration(-1L)
                .onNotificationClick((layer, v) -> layer.dismiss());
        notificationLayer.show();
        checkPermissions(PERMISSIONS_MANAGE_STORAGE);
        onRequestPerimssion(PERMISSIONS_CAMERA, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                notificationLayer.dismiss();
            }

            @Override
            public void onPermissionFailed() {
                notificationLayer.dismiss();
                showToast("拍照和存储权限被拒绝,此功能暂时无法使用");

            }
        });
    }


    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付宝支付结果
                case 10001: {
                    // msg.obj must be a Map of result fields; any other type fails this cast.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    LogUtils.i("zfb", "resultStatus: " + resultStatus);
                    // job gets payStatus 1 for 9000, 0 for 8000 and -1 for any other status, null
                    // included, while payResult is always an empty string. It is logged only in
                    // the success branch.
                    JSONObject job = new JSONObject();
                    job.put("payResult", "");
                    if (TextUtils.equals(resultStatus, "9000")) {

                        LogUtils.i("zfb", "支付成功  " + resultStatus);

                        showToast("支付成功");
                        job.put("payStatus", 1);
                        LogUtils.e("job.tostring  " + job);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("正在处理中....");
                            job.put("payStatus", 0);
                        } else {
                            // 该笔订单支付失败。
                            showToast("支付失败");
                            LogUtils.i("zfb", "支付失败   else");
                            job.put("payStatus", -1);
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onOrderCanceled(OrderInfo orderInfo, int reasonId, String reason, boolean isCommon) {

    }

    @Override
    public void onOrderDelete(String orderNo) {
        // Closes the screen once an order deletion is reported.
        activity.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each stored switch is handled the same way: read the stored value (default false), store
        // its opposite, mirror it into the MyApplication flag and set the switch to it. The new
        // state comes from storage rather than b. While storage and switch agree, setChecked
        // receives the state the switch already has and fires no second callback.
        switch (compoundButton.getId()) {
            case R.id.debug_developer_mode_sw:
                boolean developerMode = (boolean) SpUtils.get(getApplication(), "DM", false);
                SpUtils.put(getApplication(), "DM", !developerMode);
                MyApplication.DEVELOPER_DEBUG_MODE = !developerMode;
                debugDeveloperModeSw.setChecked(!developerMode);
                break;
            case R.id.debug_record_request_sw:
                boolean recordRequest = (boolean) SpUtils.get(getApplication(), "RR", false);
                SpUtils.put(getApplication(), "RR", !recordRequest);
                MyApplication.DEVELOPER_RECORD_REQUEST = !recordRequest;
                debugRecordRequestSw.setChecked(!recordRequest);
                break;

            case R.id.debug_use_test_server_sw:
                boolean testUrl = (boolean) SpUtils.get(getApplication(), "TS", false);
                SpUtils.put(getApplication(), "TS", !testUrl);
                MyApplication.DEVELOPER_TEST_URL = !testUrl;
                debugUseTestServerSw.setChecked(!testUrl);
                // Called only after the test-server flag and its stored value have been updated.
                RequestUtils.getInstance().changeUrl();
                break;
            case R.id.debug_log_open_sw:
                boolean logInfo = (boolean) SpUtils.get(getApplication(), "LI", false);
                SpUtils.put(getApplication(), "LI", !logInfo);
                MyApplication.DEVELOPER_LOG_INFO = !logInfo;
                debugLogOpenSw.setChecked(!logInfo);
                // Called only after the log flag and its stored value have been updated.
                LogUtils.changeLogInfo();
                break;
            case R.id.debug_aj_open_sw:
                boolean ajOpen = (boolean) SpUtils.get(getApplication(), "AJ", false);
                SpUtils.put(getApplication(), "AJ", !ajOpen);
                MyApplication.DEVELOPER_AJ_TOAST = !ajOpen;
                debugAjOpenSw.setChecked(!ajOpen);
                break;
            case R.id.debug_dns_open_sw:
                boolean dnsBindOpen = (boolean) SpUtils.get(getApplication(), "DNS", false);
                SpUtils.put(getApplication(), "DNS", !dnsBindOpen);
                MyApplication.DEVELOPER_DNS_BIND = !dnsBindOpen;
                debug_dns_open_sw.setChecked(!dnsBindOpen);
                break;
            case R.id.debug_uetool_sw:
                // Follows the switch's current state only; nothing is persisted for this tool.
                if (debug_uetool_sw.isChecked()) {
                    UETool.showUETMenu();
                } else {
                    UETool.dismissUETMenu();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is released only if coarse location is granted at the time of destruction.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            NativeLocationUtils.unregister();
        }
    }

    @Override
    public void getLastKnownLocation(Location location) {
        LogUtils.e("getLastKnownLocation wgs84坐标  lon " + location.getLongitude() + "  lat " + location.getLatitude());
        // Converts the WGS84 fix to GCJ02, taking longitude first. The log below treats index 0 as
        // longitude and index 1 as latitude.
        double[] doubles = CoordinateUtils.wgs84ToGcj02(location.getLongitude(), location.getLatitude());
        // Only this log line is rounded to six decimals; the dialog below shows the unrounded
        // values.
        LogUtils.e("getLastKnownLocation GCJ02坐标  lon " + ConvertUtil.getPointDouble(6, doubles[0]) + " lat " + ConvertUtil.getPointDouble(6, doubles[1]));
        LogUtils.e("getLastKnownLocation  " + location);
        // getAddress takes latitude first, the reverse of the conversion call above. The dialog
        // appears only when an address comes back; otherwise the fix is only logged.
        Address address = NativeLocationUtils.getAddress(location.getLatitude(), location.getLongitude());
        if (address != null) {
            LogUtils.e("getLastKnownLocation   address " + address.toString());
            String info = "wgs84:" + location.getLongitude() + "," + location.getLatitude() + "\n" +
                    "GCJ02:" + doubles[0] + "," + doubles[1] + "\n" +
                    address.getAddressLine(0) + "\n" +
                    address.getCountryName() + " " +
                    address.getLocality() + " " +
                    address.getSubLocality() + " " +
                    address.getThoroughfare() + " " +
                    address.getSubThoroughfare() + "\n" +
                    address.getFeatureName();
            AlertDialogUtils.showMsgDialog(activity, "LastKnownLocation", info);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates after registration are only logged.
        LogUtils.e("onLocationChanged  " + location.toString());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtils.e("onStatusChanged  " + provider + " status " + status + " extras " + extras);
    }

}
