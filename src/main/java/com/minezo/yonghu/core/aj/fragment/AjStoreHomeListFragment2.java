/*
 * Shows one store's device list with a store header, and binds newly scanned devices to the store
 * over Bluetooth LE. A scanned QR result is parsed into qrDeviceInfo, a BleConnectionHelper
 * connects to the device's MAC, and the command "02" is written. The device's "02" notification
 * triggers the presenter's cloud bind, whose callback writes "030", and the "03" notification ends
 * the exchange by disconnecting, unpairing and opening the next screen. The flags needBindDevice
 * and needConfirmBindDevice, the fields qrDeviceInfo and storeInfo, and the shared helper carry
 * this state across the asynchronous callbacks.
 */
package com.minezo.yonghu.core.aj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.adapter.AjDeviceAdapter;
import com.minezo.yonghu.core.aj.presenter.AjStoreInfoPresenterCompl;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 门店下设备列表
 */

public class AjStoreHomeListFragment2 extends BaseRecyclerListFragment<AjDeviceInfo> implements IAjStoreInfoView {

    /**
     * The store is passed as a parcelable argument under "AjStoreInfo", so onCreate can restore it
     * after the fragment is recreated.
     */
    public static AjStoreHomeListFragment2 newInstance(AjStoreInfo storeInfo) {
        AjStoreHomeListFragment2 fragment = new AjStoreHomeListFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("AjStoreInfo", storeInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    TextView hash_name_tv;
    TextView hash_store_times_tv;
    LinearLayout hash_qr_ll;

    AjStoreInfoPresenterCompl compl;
    MyProgressDialog myProgressDialog;
    private BluetoothAdapter mBluetoothAdapter;

    ArrayList<AjDeviceInfo> ajDeviceList = new ArrayList<>();
    AjDeviceAdapter ajDeviceAdapter;
    AjDeviceInfo qrDeviceInfo;
    AjStoreInfo storeInfo = null;
    BleConnectionHelper bleConnectionHelper;

    /**
     * Set when a bind was requested before a connection existed; discoveredServices reads it to
     * resume the bind once the service is found.
     */
    boolean needBindDevice = false;
    boolean needConfirmBindDevice = false;
    /**
     * Holds the confirmation command that discoveredServices re-sends when needConfirmBindDevice
     * is set.
     */
    String confirmBindCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // storeInfo stays null when no arguments were given, and onResume then skips loading.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeInfo = getArguments().getParcelable("AjStoreInfo");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before the header is built, because the header's click handlers
        // and later callbacks call through compl.
        compl = new AjStoreInfoPresenterCompl(this);
        setTopView(getTopView());
    }

    @Override
    public void onResume() {
        // Store details and the device list are fetched again on every resume, so changes made on
        // screens opened from here show up on return.
        super.onResume();
        if (storeInfo != null) {
            compl.getStoreBasicInfo(storeInfo.getId());
            update(null);
        }
    }

    @Override
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Robot");
        map.put("method", "getDeviceList");
        map.put("id", storeInfo.getId());
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        // The adapter is created once and reused, and onLoadData passes the ajDeviceAdapter field
        // to setEmptyView, so this method must have run before data arrives.
        if (ajDeviceAdapter == null) {
            ajDeviceAdapter = new AjDeviceAdapter(null);
        }
        return ajDeviceAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AjDeviceInfo deviceInfo = (AjDeviceInfo) adapter.getItem(position);
                if (view.getId() == R.id.imdl_main_cl) {
                    if (deviceInfo.isOldDevice()) {
                        GoUtils.GoAJDeviceHomeActivity(activity, deviceInfo, storeInfo.getId());
                    } else {
                        if (deviceInfo.isSettedWifi()) {
                            GoUtils.GoAJDeviceHomeNewActivity(activity, deviceInfo, storeInfo.getId());
                        } else {
                            String[] strings = BaseConfig.WIFI_LIST;
                            boolean checkPermissions = ((BaseActivity) activity).checkPermissions(strings);
                            // When permissions are missing, an explanation dialog is shown first;
                            // the system request runs only if the user agrees, and both refusal
                            // paths show the same toast.
                            if (!checkPermissions) {
                                AlertDialogUtils.showMsgDialog(activity, "权限申请", "获取WIFI列表需要使用定位权限,请同意", "同意", "拒绝", (dialog, which) -> {
                                    ((BaseActivity) activity).onRequestPerimssion(strings, new MyPermissionCallback() {
                                        @Override
                                        public void onPermissionSuccess() {
                                            showLinkWifiDialog(deviceInfo);
                                        }

                                        @Override
                                        public void onPermissionFailed() {
                                            showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                                        }
                                    });
                                }, (dialog, which) -> {
                                    showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                                });
                            } else {
                                showLinkWifiDialog(deviceInfo);
                            }
                        }
                    }
                }
            }
        };
    }

    private void showLinkWifiDialog(AjDeviceInfo deviceInfo) {
        AjDialogUtils.showAJMsg(activity, null, "请连接WIFI后操作使用", "去连接", "知道了", new AjDialogUtils.OnAJMsgClickListener() {
            @Override
            public void onSubmitClick() {
                // The tapped device is kept in qrDeviceInfo so the WiFi result handled in
                // onActivityResult and onBindWifi can refer to it later.
                qrDeviceInfo = deviceInfo;
                GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeInfo.getId());
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    private void bleBindDevice(AjDeviceInfo qrDeviceInfo) {
        // If a connection is already up, "02" is written at once. Otherwise the flag is raised and
        // a connection is started, and discoveredServices calls this method again when the service
        // appears.
        showAjProgress();
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            needBindDevice = false;
            LogUtils.e("  发送命令 02");
            bleConnectionHelper.writeCharacteristic("02".getBytes());
        } else {
            needBindDevice = true;
            initBle(qrDeviceInfo);
        }
    }

    private void confirmBindDevice(String result) {
        // Without a helper there is nothing to write to, so the progress dialog is closed and the
        // failure toast includes the command that was attempted.
        if (bleConnectionHelper != null) {
            LogUtils.e("  发送命令 " + result);
            bleConnectionHelper.writeCharacteristic(result.getBytes());
        } else {
            dismissAjProgress();
            showToast("绑定失败 " + result);
        }
    }

    private void initBle(AjDeviceInfo qrDeviceInfo) {
        //判断蓝牙是否打开
        BluetoothManager mbluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mbluetoothManager.getAdapter();
        // When Bluetooth is off, the spinner shown by bleBindDevice is closed and the user is
        // asked to switch Bluetooth on; nothing is connected.
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAjProgress();
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
        } else {
            showAjProgress();
            connectDevice(qrDeviceInfo);
        }
    }

    private void connectDevice(AjDeviceInfo qrDeviceInfo) {
        // A new helper replaces any earlier one on each connect, and MyBleConnectionListener
        // receives its callbacks.
        bleConnectionHelper = new BleConnectionHelper(activity);
        bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        // Inserts a colon before each pair of characters and drops the leading one, e.g.
        // "AABBCCDDEEFF" becomes ":AA:BB:CC:DD:EE:FF" and then "AA:BB:CC:DD:EE:FF". An empty MAC
        // makes substring(1) throw StringIndexOutOfBoundsException.
        String mac = qrDeviceInfo.getMac().replaceAll("(.{2})", ":$1").substring(1);
        bleConnectionHelper.setMacAddress(mac);
        bleConnectionHelper.connection();
    }

    public static void unpairDevice(BluetoothDevice device) {
        try {
            // removeBond is looked up and invoked by reflection; any exception is only logged, so
            // the caller continues either way.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
            LogUtils.e("反射清除缓存 ");
        } catch (Exception e) {
            LogUtils.e("反射失败 " + e);
        }
    }

    private void removeCache(String devMac) {
        // Applies the same colon formatting as connectDevice. It uses mBluetoothAdapter, which is
        // set only after one of the Bluetooth enable checks has run.
        devMac = devMac.replaceAll("(.{2})", ":$1").substring(1);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(devMac);
        unpairDevice(device);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any BLE session ends when the fragment leaves the foreground. The field keeps the old
        // helper, so later isConnected checks and null checks still see this instance.
        if (bleConnectionHelper != null) {
            bleConnectionHelper.disConnection();
            bleConnectionHelper.onDestroy();
        }
    }

    //设置topView
    private View getTopView() {
        View mHeadView = LayoutInflater.from(activity).inflate(R.layout.header_aj_store_home, null);
        hash_name_tv = (TextView) getView(R.id.hash_name_tv, mHeadView);
        hash_store_times_tv = (TextView) getView(R.id.hash_store_times_tv, mHeadView);
        hash_qr_ll = (LinearLayout) getView(R.id.hash_qr_ll, mHeadView);

        // Only merchant type 1 gets the drop-down arrow and a tappable store name that loads the
        // merchant's store list for switching; other types see a plain icon.
        int merchantType = AccountInfo.getInstance().getMerchantType();
        if (merchantType == 1) {
            //商户
            hash_name_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mer_store_icon, 0, R.drawable.arrow_down_black, 0);
            hash_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (compl == null) {
                        compl = new AjStoreInfoPresenterCompl(AjStoreHomeListFragment2.this);
                    }
                    compl.getStoreList(AccountInfo.getInstance().getMerShopId());
                }
            });
        } else {
            hash_name_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mer_store_icon, 0, 0, 0);
        }

        hash_qr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //跳入扫码获取设备信息页面
                //判断WIFI与蓝牙开关
                @SuppressLint("WifiManagerLeak") WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Scanning needs WiFi and Bluetooth both on. WiFi is checked first, and each
                // failure shows its own message and stops there.
                boolean isWifiEnabled = wifiManager.isWifiEnabled();
                if (!isWifiEnabled) {
                    AjDialogUtils.showAJMsg(activity, "您未打开WIFI开关,请打开后重试");
                    return;
                }
                BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
                } else {
                    getPhotoPermission();
                }
            }
        });
        return mHeadView;
    }

    //获取权限
    private void getPhotoPermission() {
        //所需权限
        String[] strings = BaseConfig.WIFI_LIST;
        // The flag stays true only if every permission in WIFI_LIST is already granted. The first
        // missing one sets it false and ends the loop.
        boolean requestPermission = true;
        for (String permission : strings) {
            int checkSelfPermission = ActivityCompat.checkSelfPermission(activity, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermission = false;
                break;
            }
        }
        if (!requestPermission) {
            //未给权限,先提示
            AlertDialogUtils.showMsgDialog(activity, "权限提示",
                    "扫码管理设备功能需要使用:相机权限、蓝牙权限、定位权限, 请同意后使用",
                    "确定", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((BaseActivity) activity).onRequestPerimssion(strings, new MyPermissionCallback() {
                                @Override
                                public void onPermissionSuccess() {
                                    // The scan screen opens only after the user has accepted both
                                    // the explanation dialog and the system request.
                                    GoUtils.GoAjScanQrActivityForResult(activity);
                                }

                                @Override
                                public void onPermissionFailed() {
                                    showToast("您未同意所有权限,暂时不能扫描二维码,请同意使用权限!");
                                }
                            });
                        }
                    });
            return;
        }
        // Reached only when all permissions are already granted, so the scan opens with no prompt.
        GoUtils.GoAjScanQrActivityForResult(activity);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return new OnYsRefreshListener() {
            @Override
            public void onRefresh() {
                updateCommon();
            }
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onError(int errCode, String message) {
        // Every error also stops the list progress indicator. Code 30000 gets a dialog whose
        // button opens the main activity with argument 4, and all other codes are treated as a
        // failed bind.
        super.onError(errCode, message);
        onShowProgress(false);
        if (errCode == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, message, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            });
        } else {
            // After a failed bind the BLE link is dropped and the scanned device's pairing is
            // cleared, so the next attempt starts from an unpaired device.
            if (bleConnectionHelper != null) {
                bleConnectionHelper.disConnection();
                if (qrDeviceInfo != null) {
                    removeCache(qrDeviceInfo.getMac());
                }
                LogUtils.e("onError断开 ");
            }
            LogUtils.e("onError " + message);
            showToast(message);
            dismissAjProgress();
        }
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isRefresh) {
        onShowProgress(false);
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        // The field is replaced, not appended to, so after a load-more it holds only the last page
        // fetched, and getCurDeviceNum reports that page's size.
        ajDeviceList = AjDeviceInfo.fillList(jsonArray);
        reloadData(isRefresh, ajDeviceList);
        setEmptyView(ajDeviceAdapter, "该门店尚未添加设备");
    }

    @Override
    public void onGetStoreInfo(AjStoreInfo storeInfo) {
        onShowProgress(false);
        // The header fields are filled only after getTopView has run in onActivityCreated.
        hash_name_tv.setText(storeInfo.getName());
        hash_store_times_tv.setText("门店可下发点火次数：" + storeInfo.getStoreDhNum());
    }

    @Override
    public void onGetStoreList(ArrayList<AjStoreInfo> arrayList) {
        // The chosen store replaces the current one, then both the device list and the header
        // details are reloaded for it. The presenter is created here if it is missing.
        AjDialogUtils.showAjChangeStore(activity, arrayList, storeInfo -> {
                    this.storeInfo = storeInfo;
                    update(null);
                    if (compl == null) {
                        compl = new AjStoreInfoPresenterCompl(AjStoreHomeListFragment2.this);
                    }
                    compl.getStoreBasicInfo(this.storeInfo.getId());
                }
        );
    }

    @Override
    public void onBindDevice(String msg) {
        showToast(msg);
        // Called after the cloud bind succeeds. Storing "030" in confirmBindCode lets
        // discoveredServices re-send it if needConfirmBindDevice is set.
        confirmBindCode = "030";
        confirmBindDevice(confirmBindCode);
    }

    @Override
    public void onPostData(String msg) {

    }

    @Override
    public void onBindWifi(String msg) {
        // Old devices are not redirected after WiFi binding; only new ones open the new device
        // screen. qrDeviceInfo must be set by this point.
        if (!qrDeviceInfo.isOldDevice()) {
            GoUtils.GoAJDeviceHomeNewActivity(activity, qrDeviceInfo, storeInfo.getId());
        }
    }

    @Override
    public void onDelStore(String s) {

    }

    public AjStoreInfo getCurStoreInfo() {
        return storeInfo;
    }

    public int getCurDeviceNum() {
        // This is the size of the most recently loaded page, not a total over all pages.
        return ajDeviceList.size();
    }

    private void showAjProgress() {
        if (myProgressDialog == null) {
            // The dialog is created once and made non-cancelable, so only dismissAjProgress closes
            // it. It is not shown while the activity is finishing.
            myProgressDialog = new MyProgressDialog(activity, R.style.loading_progress);
        }
        myProgressDialog.setCancelable(false);
        myProgressDialog.setCanceledOnTouchOutside(false);
        if (!myProgressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                LogUtils.e("显示progress");
                myProgressDialog.show();
            }
        }
    }

    private void dismissAjProgress() {
        // Safe to call when no dialog exists or it is already hidden; it then does nothing.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            LogUtils.e("取消progress");
            myProgressDialog.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each early return below also skips the super.onActivityResult call at the end.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9500) {
                if (data != null && data.hasExtra("scanResult")) {
                    String result = data.getStringExtra("scanResult");
                    LogUtils.e("二维码信息 " + result);
                    // An empty scan result shows an error toast and stops before any parsing.
                    if (TextUtils.isEmpty(result)) {
                        showToast("二维码错误");
                        return;
                    } else {
                        // Both prefixes are parsed the same way; only results without the "29"
                        // prefix show the spinner. bindDevice closes it before bleBindDevice shows
                        // it again.
                        if (result.startsWith("29")) {
                            try {
                                // Any parse exception counts as a bad code, and qrDeviceInfo keeps
                                // its earlier value.
                                qrDeviceInfo = AjDeviceInfo.fillQrInfo(result);
                            } catch (Exception e) {
                                showToast("二维码错误");
                                e.printStackTrace();
                                return;
                            }
                            LogUtils.e("二维码model  " + qrDeviceInfo);
                        } else {
                            try {
                                qrDeviceInfo = AjDeviceInfo.fillQrInfo(result);
                            } catch (Exception e) {
                                showToast("二维码错误");
                                e.printStackTrace();
                                return;
                            }
                            showAjProgress();
                            LogUtils.e("获取二维码数据成功");
                        }
                        bindDevice();
                    }
                } else if (data != null && data.hasExtra("input")) {     //跳入页面输入MAC
                    // The scan screen can return an "input" extra instead of a result, which sends
                    // the user to enter the MAC by hand.
                    GoUtils.GoAJInputMacActivity(activity, storeInfo.getId());
                }
            } else if (requestCode == 1008611 || requestCode == 10000) {
                // The list is refreshed first on both of these request codes, whichever extras are
                // present.
                updateCommon();
                //跳入设备详情
                if (data != null && data.hasExtra("jump") && data.getIntExtra("jump", 0) == 1) {
                    GoUtils.GoAJDeviceHomeActivity(activity, qrDeviceInfo, storeInfo.getId());
                    return;
                }
                //绑定wifi
                if (data != null && data.hasExtra("wifiName")) {
                    String wifiName = data.getStringExtra("wifiName");
                    AjDeviceInfo model = data.getParcelableExtra("AjDeviceInfo");
                    boolean isOld = model.isOldDevice();
                    // Old devices are bound by MAC and new ones by UUID. The returned AjDeviceInfo
                    // extra must be present, or isOldDevice throws.
                    String param = isOld ? model.getMac() : model.getUuid();
                    compl.bindWifi(storeInfo.getId(), wifiName, param);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {    //录入mac
            if (requestCode == 9500) {
                if (data != null) {
                    if (data.hasExtra("input")) {
                        //录入mac后重新扫描
                        GoUtils.GoAjScanQrActivityForResult(activity);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindDevice() {
        BluetoothManager mbluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mbluetoothManager.getAdapter();
        // Checks Bluetooth again, since it may have been switched off while the scan screen was
        // open. The flag is cleared before bleBindDevice decides whether to set it again.
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAjProgress();
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
        } else {
            dismissAjProgress();
            needBindDevice = false;
            bleBindDevice(qrDeviceInfo);
        }
    }

    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {
        @Override
        public void onConnectionSuccess() {
            // Only logged. The bind continues from discoveredServices, where the service list is
            // available.
            LogUtils.e("连接成功 onConnectionSuccess");
        }

        @Override
        public void onConnectionFail() {
            // Clears both the BLE spinner and the list progress indicator; the user must start the
            // bind again.
            dismissAjProgress();
            onShowProgress(false);
            showToast("设备连接失败,请重试");
            LogUtils.e("连接失败 onConnectionFail");
        }

        @Override
        public void disConnection() {
            dismissAjProgress();
            onShowProgress(false);
            LogUtils.e("断开连接 disConnection");
        }

        @Override
        public void discoveredServices() {
            LogUtils.e("发现服务 discoveredServices");
            //连接成功  发现服务
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                BluetoothGattService service = bleConnectionHelper.mGattServiceList.get(i);
                UUID serviceUUID = service.getUuid();
                if (serviceUUID.equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    //服务通道匹配
                    if (needBindDevice) {
                        //匹配成功 写入02
                        if (qrDeviceInfo != null) {
                            bleBindDevice(qrDeviceInfo);
                        } else {
                            dismissAjProgress();
                            showToast("绑定失败");
                        }
                    } else if (needConfirmBindDevice) {
                        //匹配成功 写入030
                        confirmBindDevice(confirmBindCode);
                    }
                }
            }
        }

        @Override
        public void readCharacteristic(String characteristic) {
            LogUtils.e("读取特征值 readDescriptor " + characteristic);

        }

        @Override
        public void writeCharacteristic(String characteristic) {
            LogUtils.e("写入特征值 writeCharacteristic " + characteristic);
        }

        @Override
        public void readDescriptor(String descriptor) {
            LogUtils.e("读取描述 readDescriptor " + descriptor);
        }

        @Override
        public void writeDescriptor(String descriptor) {
            LogUtils.e("写入描述 writeDescriptor " + descriptor);
        }

        @Override
        public void characteristicChange(String changeCharacteristic) {
            LogUtils.e("特征值改变通知 characteristicChange " + changeCharacteristic);
            // "01" is only logged. Other values are split into a two-character code and a
            // remainder, e.g. "0312" gives res "03" and mark "12". A value of two characters or
            // fewer is kept whole as res.
            if (changeCharacteristic.equals("01")) {
                //连接验证通过
                LogUtils.e("连接验证通过");
            } else {
                String res = changeCharacteristic;
                String mark = "";
                if (changeCharacteristic.length() > 2) {
                    res = changeCharacteristic.substring(0, 2);
                    mark = changeCharacteristic.substring(2);
                }

                if (res.equals("02")) {
                    //写入命令成功,下云绑定设备
                    needBindDevice = false;
                    // The device has accepted "02", so the bind is recorded on the server and the
                    // flow continues in onBindDevice or onError.
                    compl.bindDevice(storeInfo.getId(), qrDeviceInfo);
                } else if (res.equals("03")) {
                    //真正完成对接
                    needBindDevice = false;
                    // Both flags are cleared so a later service discovery on this connection does
                    // not resend any command.
                    needConfirmBindDevice = false;
                    dismissAjProgress();
                    if (bleConnectionHelper != null) {
                        bleConnectionHelper.disConnection();
                        // The link is dropped and pairing cleared before navigating. removeCache
                        // uses qrDeviceInfo's MAC, which must still be set here.
                        removeCache(qrDeviceInfo.getMac());
                    }
                    // Old devices go straight to the detail screen. New devices go to WiFi
                    // selection, whose result comes back through onActivityResult.
                    if (qrDeviceInfo.isOldDevice()) {
                        //跳入详情
                        GoUtils.GoAJDeviceHomeActivity(activity, qrDeviceInfo, storeInfo.getId());
                    } else {
                        //跳入连接wifi页面
                        GoUtils.GoAjWifiListActivity(activity, qrDeviceInfo, false, storeInfo.getId());
                    }
                }
            }
        }
    }
}
