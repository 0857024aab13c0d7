/*
 * Lists nearby 2.4 GHz Wi-Fi networks, one row per SSID, and hands the one the user picks to the
 * device's Wi-Fi setting screen. A scan-results broadcast receiver rebuilds the list each time the
 * system reports new results. Pull-to-refresh only starts a scan, and the receiver does the
 * update. The footer lets the user rescan by hand. The receiver is registered in onResume or on
 * the first scan and unregistered in onStop. Choosing a network opens an input dialog, and the app
 * moves on only if Bluetooth is switched on.
 */
package com.minezo.yonghu.core.aj.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.adapter.AjWifiAdapter;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlin.collections.ArrayDeque;

public class AjWifiListFragment extends BaseRecyclerListFragment<DataInfo> {
    /**
     * Swapped for a fresh ArrayList each time getWifiList rebuilds it, so reloadData always gets
     * the latest snapshot.
     */
    List<DataInfo> wifiList = new ArrayDeque<>();
    AjDeviceInfo deviceInfo;
    WifiManager mWifiManager;//wifi管理
    String storeId = "";
    /**
     * SSIDs already added during the current rebuild; it is cleared at the start of each rebuild.
     */
    Set<String> ssids = new TreeSet<>();
    private WifiBroadcastReceiver wifiReceiver;
    AjWifiAdapter ajWifiAdapter;
    DataInfo curWifiInfo;
    BluetoothAdapter mBluetoothAdapter;

    public static AjWifiListFragment newInstance(AjDeviceInfo ajDeviceInfo, String storeId) {
        AjWifiListFragment fragment = new AjWifiListFragment();
        Bundle args = new Bundle();
        args.putString("storeId", storeId);
        args.putParcelable("AjDeviceInfo", ajDeviceInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceInfo = getArguments().getParcelable("AjDeviceInfo");
            storeId = getArguments().getString("storeId");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTopView(getTopView());
        setBottomView(getBottomView());
        // The application context is used so the WifiManager does not keep the activity alive.
        mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (CommonUtils.isOpenWifi(mWifiManager)) {
            scanWifi();
            // Shows whatever results the system already holds right away. Results from the scan
            // just started arrive later through the receiver.
            reloadData(true, wifiList);
        } else {
            // With Wi-Fi off, no scan or receiver is started and only the no-Wi-Fi header is
            // shown. The receiver's setTopView later puts the normal header back.
            setTopView(LayoutInflater.from(activity).inflate(R.layout.view_aj_nowifi, null));
        }
    }

    /**
     * A receiver is created and registered only when none is currently held; onStop unregisters
     * it and clears the reference so onResume registers a new one.
     */
    private void registerReceiverWifi() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new AjWifiListFragment.WifiBroadcastReceiver();
        //意图过滤器,WIFI扫描结果的监听
        IntentFilter filter = new IntentFilter();
        // Only scan-result broadcasts are of interest, and onReceive checks the action again.
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);//监听wifi扫描结果
        activity.registerReceiver(wifiReceiver, filter);//注册监听
    }

    private void scanWifi() {
        registerReceiverWifi();
        mWifiManager.startScan();
        getWifiList();
    }

    private void getWifiList() {
        // Called first so the refresh spinner stops even when the permission check below returns
        // early.
        getBaseRecyclerListSwip().finishRefresh();
        wifiList = new ArrayList<>();
        ssids.clear();
        // Without fine-location permission the list stays empty and the user gets a toast.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            showToast("未获取到定位权限");
            return;
        }
        for (int i = 0; i < mWifiManager.getScanResults().size(); i++) {
            // Hidden networks (empty SSIDs) are skipped, and only the first entry seen for each
            // SSID is kept, together with that entry's BSSID.
            if (!TextUtils.isEmpty(mWifiManager.getScanResults().get(i).SSID) && !ssids.contains(mWifiManager.getScanResults().get(i).SSID)) {
                int frequency = mWifiManager.getScanResults().get(i).frequency;
                // 2412–2484 MHz is the 2.4 GHz band. A 5 GHz entry is skipped before its SSID is
                // recorded, so a later 2.4 GHz entry with the same name is still listed. For
                // example, "Home" at 5180 followed by "Home" at 2437 keeps the 2437 entry.
                if (frequency >= 2412 && frequency <= 2484) {
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.setTitle(mWifiManager.getScanResults().get(i).SSID);
                    dataInfo.setContent(mWifiManager.getScanResults().get(i).BSSID);
                    wifiList.add(dataInfo);
                    ssids.add(mWifiManager.getScanResults().get(i).SSID);
                    // getWifiSsid exists only from API 33, so the call is guarded by the SDK
                    // check.
                    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU) {
                        LogUtils.e("getWifiSsid " + mWifiManager.getScanResults().get(i).getWifiSsid());
                    }
                    LogUtils.e("BSSID " + mWifiManager.getScanResults().get(i).BSSID);
                    LogUtils.e("SSID " + mWifiManager.getScanResults().get(i).SSID);
                }
            }
        }
    }

    @Override
    public TreeMap<String, String> getMap() {
        return null;
    }

    @Override
    public void onLoadData(JSONObject jsonObject, boolean isSuccess) {

    }

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        if (ajWifiAdapter == null) {
            // Created once and reused, so every reloadData call updates the same adapter.
            ajWifiAdapter = new AjWifiAdapter(null);
        }
        return ajWifiAdapter;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            // Only starts a scan. The receiver rebuilds the list, and getWifiList ends the
            // spinner.
            mWifiManager.startScan();
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return null;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                // Records the row the user tapped before the dialog opens.
                curWifiInfo = dataInfo;
                AjDialogUtils.showAJChangeWifi(activity, dataInfo.getTitle(), txt -> {
                    // The Bluetooth switch is checked only after the dialog returns, so the user's
                    // input is dropped if Bluetooth is off.
                    if (!getBleAdapter().isEnabled()) {
                        AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
                        return;
                    }
                    // Passes the device, the chosen SSID and the text entered in the dialog to the
                    // Wi-Fi setting screen.
                    GoUtils.GoAjWifiSettingActivity(activity, deviceInfo, dataInfo.getTitle(), txt);
                });


            }
        };
    }

    private View getTopView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_aj_wifi, null);
        return headerView;
    }

    private View getBottomView() {
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_aj_wifi, null);
        footerView.setOnClickListener(v -> {
            //重新WIFI列表
            if (!CommonUtils.isOpenWifi(mWifiManager)) {
                showToast("请打开WIFI开关");
                return;
            }
            // Refreshes the list immediately from cached results. The progress indicator is hidden
            // after a fixed 1000 ms, whether or not new results have arrived by then.
            showProgress();
            scanWifi();
            reloadData(true, wifiList);
            try {
                // The Handler is created here on the click's thread, so the delayed hideProgress
                // runs on that thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    activity.runOnUiThread(() -> {
                        hideProgress();
                    });

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return footerView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                //wifi列表变化的广播
                LogUtils.e("=====", "wifi列表发生变化");
                // Puts the normal header back in case the no-Wi-Fi view had replaced it.
                setTopView(getTopView());
                getWifiList();
                reloadData(true, wifiList);
                //更新列表信息
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after onStop cleared the reference, so results that arrive while the
        // fragment is visible still update the list.
        registerReceiverWifi();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch keeps onStop from failing because of that.
        try {
            if (wifiReceiver != null) {
                activity.unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wifiReceiver = null;
    }

    private BluetoothAdapter getBleAdapter() {
        // The adapter is looked up once and cached for later taps.
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        return mBluetoothAdapter;
    }


}
