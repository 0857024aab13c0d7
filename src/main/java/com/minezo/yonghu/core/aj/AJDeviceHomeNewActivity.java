/*
 * Drives one device screen: it loads the store and the device through presenters, draws the
 * device's state in setData, and sends each user command by one of two routes. When deviceInfo
 * reports WIFI online, commands go through the cloud presenter and onMqCheckCmdStatus polls each
 * command id until it succeeds, fails or runs out of retries. Otherwise the command code is
 * written over BLE through BleConnectionHelper, and the device's answer arrives in
 * MyBleConnectionListener.characteristicChange. The fields curCmd and curCmdId tie the two routes
 * together: they select the polling branch and let discoveredServices replay a BLE command after a
 * fresh connection. Every outcome path re-enables the action buttons and closes the shared
 * progress dialog.
 */
package com.minezo.yonghu.core.aj;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.presenter.AjDeviceCmdCompl;
import com.minezo.yonghu.core.aj.presenter.AjDeviceInfoPresenterCompl;
import com.minezo.yonghu.core.aj.presenter.AjStoreInfoPresenterCompl;
import com.minezo.yonghu.core.aj.utils.AjConfig;
import com.minezo.yonghu.core.aj.utils.AjDialogUtils;
import com.minezo.yonghu.core.aj.utils.BleConnectionHelper;
import com.minezo.yonghu.core.aj.view.IAjDeviceCmdView;
import com.minezo.yonghu.core.aj.view.IAjDeviceInfoView;
import com.minezo.yonghu.core.aj.view.IAjStoreInfoView;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.db.RequestDb;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjSendNumInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 艾灸仪闲置界面UI
 * 带工作状态的
 */
public class AJDeviceHomeNewActivity extends BaseMVPActivity implements IAjDeviceInfoView, IAjStoreInfoView, IAjDeviceCmdView, AjConfig, View.OnClickListener {

    /**
     * View references filled once by __bindViews from the layout; setData and onWifiOnLine rewrite
     * their text, visibility and enabled state each time fresh device data arrives.
     */
    TextView aadDeviceNameTv;
    TextView aadDeviceMacTv;
    TextView aadDeviceCopyUuidTv;
    TextView aadDeviceWifiTv;
    TextView aadDeviceSetWifiTv;
    TextView aadDeviceAllServiceTimeTv;
    TextView aadDeviceDhLessTv;
    LinearLayout aadDeviceEDhLessLl;
    View aadDeviceELine;
    TextView aadXfTv;
    TextView aadDeviceGetNewDataTv;
    TextView aadDeviceHsTv;
    TextView aadDeviceDhTv;
    TextView aadDeviceUseStatusTv;
    TextView aadDeviceYsyTv;
    TextView aadDeviceSendibleTempTv;
    TextView aadDeviceThreeTempTv;
    TextView aadDeviceSafeTempTv;
    TextView aadDeviceServiceTimeTv;
    TextView aadDeviceModeTv;
    LinearLayout aadDeviceUseStatusLL;
    LinearLayout aadDeviceNorStatusLL;
    TextView aadDeviceStatusTv;
    LinearLayout aadJtLl;
    TextView aadJtUpTv;
    TextView aadJtDownTv;
    TextView aadDeviceQjDistanceTv;
    LinearLayout aadDeviceQjDistanceLl;

    /**
     * Device presenter, created in onStart rather than init, so it is null until the first
     * onStart; each onStart replaces it and asks for the device again, which ends in
     * onGetDeviceInfo.
     */
    AjDeviceInfoPresenterCompl compl;
    /**
     * Store presenter, created once in init; its onGetStoreInfo reply fills ajStoreInfo, which
     * showSendNumDialog needs before it will open.
     */
    AjStoreInfoPresenterCompl ajStoreInfoPresenterCompl;
    /**
     * Sends the cloud commands; accepted commands come back through onStartSpark, onStopSpark and
     * onUpdateData with an id, and their progress through onMqCheckCmdStatus.
     */
    AjDeviceCmdCompl cmdCompl;
    /**
     * Created on demand by showAjProgress and reused; dismissAjProgress only cancels it while it
     * is showing, so extra calls to either one do nothing.
     */
    MyProgressDialog myProgressDialog;
    /**
     * Starts as the parcel passed in the intent and is replaced wholesale by each onGetDeviceInfo;
     * its WIFI flag is then set by onWifiOnLine, and that flag picks the cloud or BLE route in
     * every command handler.
     */
    AjDeviceInfo deviceInfo;
    /**
     * Stays null until the first onGetStoreInfo reply; its store-wide count bounds the send
     * dialog.
     */
    AjStoreInfo ajStoreInfo;

    /**
     * Store id from the intent extra, passed unchanged to every presenter request.
     */
    String storeId = "";
    /**
     * Id of the cloud command now being polled; onMqCheckCmdStatus ignores the retry branches for
     * replies with another id, and it is cleared to "" once the command succeeds.
     */
    String curCmdId = "";
    /**
     * Two-character code of the pending command. On the cloud route it selects the
     * onMqCheckCmdStatus branch; on the BLE route it is set before the write so discoveredServices
     * can replay the command after a new connection, and characteristicChange clears it on any
     * device reply.
     */
    String curCmd = "";

    /**
     * Cached by getBleAdapter; removeCache reads the field directly, which only works because it
     * is reached through initBle, and initBle calls getBleAdapter first.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Rebuilt by connectDevice when absent or not connected, with MyBleConnectionListener
     * attached; every BLE write goes through it.
     */
    BleConnectionHelper bleConnectionHelper;
    /**
     * Firing mode flag; setData sets it to true when the device's current fire mode is "0", and
     * bleStartSpark and bleChangeMode write it as the "0" digit.
     */
    boolean isXdj = true;
    /**
     * Safe temperature as a decimal string; "55" is the fallback whenever the device reports it
     * empty or "0", the same rule onClick and setData apply.
     */
    String safeTmp = "55";
    /**
     * Laser flag carried into start and mode-change frames; reset from the device's laser value
     * "1" in setData and overwritten by the spark dialog's choice.
     */
    boolean isJgbOpen = true;
    /**
     * Counts poll replies for the current cloud command; onMqCheckCmdStatus increments it on every
     * reply, the retry stops once it reaches 10, and each success, failure or new command sets it
     * back to 0.
     */
    int timeOutTimes = 0;

    //下发点火次数相关 如果蓝牙下发，效验成功后 找到SendNumInfo 写入
    private AjSendNumInfo ajSendNumInfo;
    /**
     * Runs the 2-second poll retries; onStop clears its callbacks and sets it to null, and
     * onMqCheckCmdStatus makes a new one if needed. The delayed refreshes use separate new Handler
     * instances, which onStop does not clear.
     */
    Handler handler;
    /**
     * Step count the user confirmed in the send dialog; reset to 0 each time the dialog opens.
     */
    int curXfNum = 0;//当前下发点火次数个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before clicks and before init, because init attaches touch listeners
        // to the head buttons found by __bindViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aj_device_new);
        __bindViews();
        __bindClicks();
        init();
    }

    /**
     * Each of these buttons routes to the switch in onClick; the head up/down buttons are left out
     * because init gives them press-and-hold touch listeners instead.
     */
    private void __bindClicks() {
        findViewById(R.id.aad_device_copy_uuid_tv).setOnClickListener(this);
        findViewById(R.id.aad_device_set_wifi_tv).setOnClickListener(this);
        findViewById(R.id.aad_device_get_new_data_tv).setOnClickListener(this);
        findViewById(R.id.aad_device_status_tv).setOnClickListener(this);
        findViewById(R.id.aad_dh_tv).setOnClickListener(this);
        findViewById(R.id.aad_xf_tv).setOnClickListener(this);
        findViewById(R.id.aad_hs_tv).setOnClickListener(this);
    }

    /**
     * Each cast must match the widget type in activity_aj_device_new, or the cast throws when the
     * screen opens.
     */
    private void __bindViews() {
        aadDeviceNameTv = (TextView) findViewById(R.id.aad_device_name_tv);
        aadDeviceMacTv = (TextView) findViewById(R.id.aad_device_mac_tv);
        aadDeviceCopyUuidTv = (TextView) findViewById(R.id.aad_device_copy_uuid_tv);
        aadDeviceWifiTv = (TextView) findViewById(R.id.aad_device_wifi_tv);
        aadDeviceSetWifiTv = (TextView) findViewById(R.id.aad_device_set_wifi_tv);
        aadDeviceAllServiceTimeTv = (TextView) findViewById(R.id.aad_device_all_service_time_tv);
        aadDeviceDhLessTv = (TextView) findViewById(R.id.aad_device_dh_less_tv);
        aadDeviceEDhLessLl = (LinearLayout) findViewById(R.id.aad_device_e_dh_less_ll);
        aadDeviceELine = findViewById(R.id.aad_device_e_line);
        aadXfTv = (TextView) findViewById(R.id.aad_xf_tv);
        aadDeviceGetNewDataTv = (TextView) findViewById(R.id.aad_device_get_new_data_tv);
        aadDeviceHsTv = (TextView) findViewById(R.id.aad_hs_tv);
        aadDeviceDhTv = (TextView) findViewById(R.id.aad_dh_tv);
        aadDeviceUseStatusTv = (TextView) findViewById(R.id.aad_device_use_status_tv);
        aadDeviceYsyTv = (TextView) findViewById(R.id.aad_device_ysy_tv);
        aadDeviceSendibleTempTv = (TextView) findViewById(R.id.aad_device_sendible_temp_tv);
        aadDeviceThreeTempTv = (TextView) findViewById(R.id.aad_device_three_temp_tv);
        aadDeviceSafeTempTv = (TextView) findViewById(R.id.aad_device_safe_temp_tv);
        aadDeviceServiceTimeTv = (TextView) findViewById(R.id.aad_device_service_times_tv);
        aadDeviceModeTv = (TextView) findViewById(R.id.aad_device_mode_tv);
        aadJtLl = (LinearLayout) findViewById(R.id.aad_jt_ll);
        aadJtUpTv = (TextView) findViewById(R.id.aad_jt_up_tv);
        aadJtDownTv = (TextView) findViewById(R.id.aad_jt_down_tv);
        aadDeviceUseStatusLL = (LinearLayout) findViewById(R.id.aad_device_use_status_ll);
        aadDeviceNorStatusLL = (LinearLayout) findViewById(R.id.aad_device_normal_status_ll);
        aadDeviceStatusTv = (TextView) findViewById(R.id.aad_device_status_tv);
        aadDeviceQjDistanceTv = (TextView) findViewById(R.id.aad_device_qj_distance_tv);
        aadDeviceQjDistanceLl = (LinearLayout) findViewById(R.id.aad_device_qj_distance_ll);
    }

    /**
     * Reads the extras, starts the store request, records the device mac and installs the
     * press-and-hold listeners; the device data itself is first requested in onStart.
     */
    private void init() {
        setTitle("云禾艾灸仪");
        initGoBack();
        storeId = getIntent().getStringExtra("storeId");
        deviceInfo = getIntent().getParcelableExtra("AjDeviceInfo");
        // The lambda reads the deviceInfo field at click time, so the settings screen gets the
        // latest device object loaded by onGetDeviceInfo, not the intent parcel.
        initRightImg(R.drawable.aj_setting, view -> {
            GoUtils.GoAjDeviceSettingActivity(activity, deviceInfo, storeId);
        });

        //获取门店信息
        ajStoreInfoPresenterCompl = new AjStoreInfoPresenterCompl(this);
        cmdCompl = new AjDeviceCmdCompl(this);
        // This progress dialog is closed by onGetDeviceInfo or onError, whichever reply comes
        // first.
        onShowProgress(true);
        ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);

        //记录最近使用的设备mac
        MyDb.insert("last_device_mac", deviceInfo.getMac());

        //长按搭头上升监听
        aadJtUpTv.setOnTouchListener((v, event) -> {
            //向设备发送上升的指令
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Pressed colours go on at once and are reset on ACTION_UP.
                aadJtUpTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_589afe_r10_b1));
                aadJtUpTv.setTextColor(CommonUtils.getColor(R.color.white));
                LogUtils.e("灸头上升 ");
                if (deviceInfo.isWifiOnline()) {
                    cmdCompl.mqJtUpDown(true, deviceInfo.getUuid());
                } else {
                    // On the BLE route a disabled adapter aborts with a message; returning false
                    // for ACTION_DOWN tells the view this listener is not taking the gesture.
                    if (!getBleAdapter().isEnabled()) {
                        AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                        return false;
                    }
                    // curCmd is stored before the write so that, if bleHeadUpDown has to connect
                    // first, discoveredServices replays "2d" once services are found.
                    curCmd = "2d";
                    bleHeadUpDown(true);
                }
            }

            //松开停止上升
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.e("灸头上升 -- 停止");
                aadJtUpTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_r10_b1_cccccc));
                aadJtUpTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                if (deviceInfo.isWifiOnline()) {
                    cmdCompl.mqJtUpDownStop(deviceInfo.getUuid());
                } else {
                    curCmd = "2f";
                    bleHeadUpDownStop();
                }
            }

            // Returning true consumes the gesture, so the matching ACTION_UP keeps coming to this
            // listener and stops the head.
            return true;
        });

        //长按搭头下降监听
        aadJtDownTv.setOnTouchListener((v, event) -> {
            //向设备发送下降的指令
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                aadJtDownTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_589afe_r10_b1));
                aadJtDownTv.setTextColor(CommonUtils.getColor(R.color.white));
                LogUtils.e("灸头下降 ");
                if (deviceInfo.isWifiOnline()) {
                    cmdCompl.mqJtUpDown(false, deviceInfo.getUuid());
                } else {
                    if (!getBleAdapter().isEnabled()) {
                        AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                        return false;
                    }
                    curCmd = "2e";
                    bleHeadUpDown(false);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                aadJtDownTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_r10_b1_cccccc));
                aadJtDownTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
                LogUtils.e("灸头下降 -- 停止");
                if (deviceInfo.isWifiOnline()) {
                    cmdCompl.mqJtUpDownStop(deviceInfo.getUuid());
                } else {
                    curCmd = "2f";
                    bleHeadUpDownStop();
                }
            }
            return true;
        });
        // The poll handler is created last in init; onStop may set it to null later, and
        // onMqCheckCmdStatus rebuilds it.
        handler = new Handler();
    }

    /**
     * Ensures the adapter is cached and enabled before connecting; if it is off, the progress
     * dialog is closed and the send and start buttons are re-enabled so the user can retry. The
     * connection result arrives later through MyBleConnectionListener.
     */
    private void initBle() {
        getBleAdapter();
        //检查蓝牙功能是否打开
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAjProgress();
            AjDialogUtils.showAJMsg(activity, "您未打开蓝牙开关,请打开后重试");
            aadXfTv.setEnabled(true);
            aadDeviceDhTv.setEnabled(true);
            return;
        }
        connectDevice();
    }

    /**
     * Looks the adapter up through BluetoothManager only on the first call and caches it in
     * mBluetoothAdapter for every later call.
     */
    private BluetoothAdapter getBleAdapter() {
        if (mBluetoothAdapter == null) {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        return mBluetoothAdapter;
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so only dismissAjProgress closes
     * it; it is not shown again while showing or on a finishing activity.
     */
    private void showAjProgress() {
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(activity, R.style.loading_progress);
        }
        myProgressDialog.setCancelable(false);
        myProgressDialog.setCanceledOnTouchOutside(false);
        if (!myProgressDialog.isShowing() && !activity.isFinishing()) {
            LogUtils.e("显示progress");
            myProgressDialog.show();
        }
    }

    /**
     * Safe to call any number of times: it does nothing unless a dialog exists and is showing.
     */
    private void dismissAjProgress() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            LogUtils.e("取消progress");
            myProgressDialog.cancel();
        }
    }

    /**
     * Makes sure there is a helper with our listener, formats the mac, tears down an existing
     * connection if there is one, then starts an async connection whose progress arrives in
     * MyBleConnectionListener.
     */
    private void connectDevice() {
        if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
            bleConnectionHelper = new BleConnectionHelper(activity);
            bleConnectionHelper.setBleConnectionListener(new MyBleConnectionListener());
        }
        // Inserts a colon before every two characters and drops the first: a twelve-character mac
        // "A1B2C3D4E5F6" becomes ":A1:B2:C3:D4:E5:F6", then "A1:B2:C3:D4:E5:F6", the form
        // getRemoteDevice and the helper take.
        String macStr = deviceInfo.getMac().replaceAll("(.{2})", ":$1").substring(1);
        RequestDb.insert("准备连接设备 " + macStr);
        LogUtils.e("准备连接设备 " + macStr);
        showToast("正在连接设备");
        // Only reached when the existing helper is still connected; it disconnects and removes the
        // bond before reconnecting.
        if (bleConnectionHelper.isConnected) {
            LogUtils.e("已连接, 正在断开");
            bleConnectionHelper.disConnection();
            removeCache(macStr);
        }

        // connection() returns before the link is up; pending commands continue from
        // discoveredServices.
        bleConnectionHelper.setMacAddress(macStr);
        bleConnectionHelper.connection();
    }

    /**
     * Looks the device up by its colon-separated mac on the cached adapter and removes its bond.
     */
    private void removeCache(String macAddress) {
        BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(macAddress);//获取蓝牙设备data
        unpairDevice(mDevice);//反射清除缓存
    }

    /**
     * Calls BluetoothDevice.removeBond, which is not public API, through reflection; any exception
     * (missing method, access denied) is logged and swallowed, so connectDevice goes on connecting
     * either way.
     */
    public static void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
            LogUtils.e("反射清除缓存 ");
        } catch (Exception e) {
            LogUtils.e("反射失败 " + e);
        }
    }

    @Override
    public void onGetStoreInfo(AjStoreInfo ajStoreInfo) {
        // Stores the store data for showSendNumDialog, which refuses to open while this is still
        // null.
        this.ajStoreInfo = ajStoreInfo;
    }

    @Override
    public void onBindWifi(String data) {
        compl.getDeviceInfo(storeId, deviceInfo.getUuid());
    }

    @Override public void onBindDevice(String message) {

    }

    @Override public void onGetStoreList(ArrayList<AjStoreInfo> dataList) {

    }

    /**
     * The cloud accepted the start command and returned its id; polling begins with code "20", and
     * the start button stays disabled until a poll outcome re-enables it.
     */
    @Override
    public void onStartSpark(String cmdId) {
        showAjProgress();
        curCmdId = cmdId;
        curCmd = "20";
        aadDeviceDhTv.setEnabled(false);
        timeOutTimes = 0;
        cmdCompl.mqCheckCmdStatus(cmdId, "20", deviceInfo.getUuid());
    }

    /**
     * Same as onStartSpark for the stop command, polled under code "21".
     */
    @Override
    public void onStopSpark(String cmdId) {
        showAjProgress();
        curCmdId = cmdId;
        curCmd = "21";
        aadDeviceDhTv.setEnabled(false);
        timeOutTimes = 0;
        cmdCompl.mqCheckCmdStatus(cmdId, "21", deviceInfo.getUuid());
    }

    /**
     * Head movement is not polled; acceptance is reported straight away.
     */
    @Override
    public void onJtUpDown(boolean isUp, String data) {
        showToast("操作成功");
        timeOutTimes = 0;
    }

    @Override
    public void onJtUpDownStop(String data) {
        showToast("操作成功");
        timeOutTimes = 0;
    }

    @Override public void onChangeName(String data) {

    }

    @Override public void onDelStore(String data) {

    }

    @Override public void onPostData(String data) {

    }

    /**
     * Only resets the poll counter.
     */
    @Override
    public void onSetSafeTemp(String data) {
        timeOutTimes = 0;
    }

    /**
     * Polls the update-data command under "29"; unlike start and stop it leaves the start button
     * enabled.
     */
    @Override
    public void onUpdateData(String cmdId) {
        showAjProgress();
        curCmdId = cmdId;
        curCmd = "29";
        timeOutTimes = 0;
        cmdCompl.mqCheckCmdStatus(cmdId, "29", deviceInfo.getUuid());
    }

    @Override
    public void onChangeDeviceName(String msg) {

    }

    @Override public void onLaserSet(String laserState, String cmdId) {

    }

    /**
     * Poll reply handler: the branch is chosen by curCmd when the reply id matches curCmdId. In
     * each branch isSuccess 1 is success, isSuccess 0 with failTimes 0 or 1 is still pending and
     * is re-queried 2 seconds later, and anything else is failure. Success refreshes the device
     * after a delay and clears both fields; failure re-enables that command's button, closes the
     * progress and resets the counter.
     */
    @Override
    public void onMqCheckCmdStatus(String cmdId, String cmd, int failTimes, int isSuccess, String msg) {
        // onStop sets handler to null, so a reply arriving after that would otherwise have no
        // handler to post the retry on.
        if (handler == null) {
            handler = new Handler();
        }
        // Incremented for every reply, even one that lands in the final else, which then resets
        // it.
        timeOutTimes++;
        LogUtils.e("------查询命令结果--- cmdId: " + cmdId + "  status: " + failTimes + "  cmdResult: " + isSuccess + " -----------");
        // Start-command branch.
        if (curCmdId.equals(cmdId) && curCmd.equals("20")) {
            if (isSuccess == 1) {
                dismissAjProgress();
                timeOutTimes = 0;
                showToast("操作成功");
                // The start branch waits 1000 ms before refreshing; the other branches wait 200
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compl.getDeviceInfo(storeId, deviceInfo.getUuid());//刷新最新状态
                    }
                }, 1000);
                // Cleared so that a late duplicate reply for this id falls into the final else
                // instead of refreshing again.
                curCmdId = "";
                curCmd = "";
            } else if (((failTimes == 0 || failTimes == 1) && isSuccess == 0)) {
                Runnable timeOutRunnable = () -> {
                    // The counter is read when the runnable runs, not when it is posted, so a
                    // reset by another path in the meantime restarts the count.
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        aadDeviceDhTv.setEnabled(true);
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };
                handler.postDelayed(timeOutRunnable, 2000);
            } else {
                // Only the start branch shows the server's message in a dialog, falling back to
                // "操作失败" when it is empty; the other branches only toast.
                aadDeviceDhTv.setEnabled(true);
                dismissAjProgress();
                AjDialogUtils.showAJMsg(activity, TextUtils.isEmpty(msg) ? "操作失败" : msg);
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("21")) {
            if (isSuccess == 1) {
                showToast("操作成功");
                timeOutTimes = 0;
                dismissAjProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compl.getDeviceInfo(storeId, deviceInfo.getUuid());//刷新最新状态
                    }
                }, 200);
                curCmdId = "";
                curCmd = "";
                // Leads on to show20Dialog and then show300Dialog.
                showStopSparkDialog();
            } else if (((failTimes == 0 || failTimes == 1) && isSuccess == 0)) {
                Runnable timeOutRunnable = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        aadDeviceDhTv.setEnabled(true);
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };

                handler.postDelayed(timeOutRunnable, 2000);
            } else {
                aadDeviceDhTv.setEnabled(true);
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("29")) {
            if (isSuccess == 1) {
                showToast("操作成功");
                timeOutTimes = 0;
                dismissAjProgress();

                aadXfTv.setEnabled(true);
                aadDeviceDhTv.setEnabled(true);
                aadDeviceHsTv.setEnabled(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compl.getDeviceInfo(storeId, deviceInfo.getUuid());//刷新最新状态
                    }
                }, 200);
                curCmdId = "";
                curCmd = "";
            } else if (((failTimes == 0 || failTimes == 1) && isSuccess == 0)) {
                Runnable timeOutRunnable = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };

                handler.postDelayed(timeOutRunnable, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("04")) {
            if (isSuccess == 1) {
                showToast("操作成功");
                timeOutTimes = 0;
                aadXfTv.setEnabled(true);
                dismissAjProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compl.getDeviceInfo(storeId, deviceInfo.getUuid());//刷新最新状态
                        ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);//刷新门店余额
                    }
                }, 200);
                curCmdId = "";
                curCmd = "";
            } else if (((failTimes == 0 || failTimes == 1) && isSuccess == 0)) {
                Runnable timeOutRunnable = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        aadXfTv.setEnabled(true);
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };

                handler.postDelayed(timeOutRunnable, 2000);
            } else {
                dismissAjProgress();
                showToast("操作失败");
                aadXfTv.setEnabled(true);
                timeOutTimes = 0;
            }
        } else if (curCmdId.equals(cmdId) && curCmd.equals("06")) {
            if (isSuccess == 1) {
                showToast("操作成功");
                timeOutTimes = 0;
                aadDeviceHsTv.setEnabled(true);
                dismissAjProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compl.getDeviceInfo(storeId, deviceInfo.getUuid());//刷新最新状态
                        ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);//刷新门店余额
                    }
                }, 200);
                curCmdId = "";
                curCmd = "";
            } else if (((failTimes == 0 || failTimes == 1) && isSuccess == 0)) {
                Runnable timeOutRunnable = () -> {
                    if (timeOutTimes < 10) {
                        cmdCompl.mqCheckCmdStatus(cmdId, cmd, deviceInfo.getUuid());
                    } else {
                        aadDeviceHsTv.setEnabled(true);
                        dismissAjProgress();
                        showToast("操作失败");
                        timeOutTimes = 0;
                    }
                };

                handler.postDelayed(timeOutRunnable, 2000);
            } else {
                aadDeviceHsTv.setEnabled(true);
                dismissAjProgress();
                showToast("操作失败");
                timeOutTimes = 0;
            }
        } else {
            timeOutTimes = 0;
            aadXfTv.setEnabled(true);
            aadDeviceDhTv.setEnabled(true);
            aadDeviceHsTv.setEnabled(true);
        }
    }

    /**
     * Builds the start frame "20" + mode digit + laser digit + safe temperature in hex, for
     * example isXdj true, laser on, "55" gives "20", "0", "1", "37" = "200137". Without a
     * connection it calls initBle, and discoveredServices calls this method again because curCmd
     * is "20". A write of true means waiting for characteristicChange "20".
     */
    private void bleStartSpark(boolean isXdj, String safeTemp, boolean isDgbOpen) {
        showAjProgress();
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            //点火
            StringBuilder sb = new StringBuilder("20");
            sb.append(isXdj ? "0" : "1");//0悬灸1雀啄
            sb.append(isDgbOpen ? "1" : "0");//1开 0 关
            try {
                // parseInt reads the temperature as decimal and toHexString writes it in
                // lower-case hex with no padding; a non-numeric string throws
                // NumberFormatException into the catch and nothing is written.
                sb.append(Integer.toHexString(Integer.parseInt(safeTemp)));//安全温度--写数据

                boolean writeSuccess = bleConnectionHelper.writeCharacteristic(sb.toString().getBytes());
                if (!writeSuccess) {
                    if (MyApplication.DEVELOPER_AJ_TOAST) {
                        showToast("写入失败,请重试");
                    }
                    aadDeviceDhTv.setEnabled(true);
                    dismissAjProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initBle();
        }
    }

    /**
     * Same frame layout as bleStartSpark with prefix "22"; a failed write closes the progress but
     * does not touch the start button. The answer comes back as characteristicChange "22".
     */
    private void bleChangeMode(boolean isXdj, String safeTemp, boolean isDgbOpen) {
        showAjProgress();
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            //改变模式
            StringBuilder sb = new StringBuilder("22");
            sb.append(isXdj ? "0" : "1");//0悬灸1雀啄
            sb.append(isDgbOpen ? "1" : "0");//1开 0 关
            try {
                sb.append(Integer.toHexString(Integer.parseInt(safeTemp)));//安全温度--写数据

                boolean writeSuccess = bleConnectionHelper.writeCharacteristic(sb.toString().getBytes());
                if (!writeSuccess) {
                    if (MyApplication.DEVELOPER_AJ_TOAST) {
                        showToast("写入失败,请重试");
                    }
                    dismissAjProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initBle();
        }
    }

    /**
     * Stop frame is the bare code "21" with no payload; a failed write restores the start button
     * and closes the progress.
     */
    private void bleStopSpark() {
        showAjProgress();
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            //熄火
            boolean writeSuccess = bleConnectionHelper.writeCharacteristic("21".getBytes());
            if (!writeSuccess) {
                if (MyApplication.DEVELOPER_AJ_TOAST) {
                    showToast("写入失败,请重试");
                }
                aadDeviceDhTv.setEnabled(true);
                dismissAjProgress();
            }
        } else {
            initBle();
        }
    }

    /**
     * Shows no progress dialog of its own, so a failed write only closes one opened elsewhere; the
     * answer arrives as "2d" or "2e".
     */
    private void bleHeadUpDown(boolean isUp) {
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            //灸头上升/下降
            boolean writeSuccess = bleConnectionHelper.writeCharacteristic((isUp ? "2d" : "2e").getBytes());
            if (!writeSuccess) {
                if (MyApplication.DEVELOPER_AJ_TOAST) {
                    showToast("写入失败,请重试");
                }
                dismissAjProgress();
            }
        } else {
            initBle();
        }
    }

    /**
     * Sends the bare "2f" stop code used by both head buttons on release.
     */
    private void bleHeadUpDownStop() {
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            //灸头 停止升降
            boolean writeSuccess = bleConnectionHelper.writeCharacteristic(("2f").getBytes());
            if (!writeSuccess) {
                if (MyApplication.DEVELOPER_AJ_TOAST) {
                    showToast("写入失败,请重试");
                }
                dismissAjProgress();
            }
        } else {
            initBle();
        }
    }

    /**
     * Asks the device for its full data with "29"; the reply is parsed and uploaded in
     * characteristicChange.
     */
    private void bleGetNewData() {
        showAjProgress();
        if (bleConnectionHelper != null && bleConnectionHelper.isConnected) {
            //更新数据
            boolean writeSuccess = bleConnectionHelper.writeCharacteristic("29".getBytes());
            if (!writeSuccess) {
                if (MyApplication.DEVELOPER_AJ_TOAST) {
                    showToast("写入失败,请重试");
                }
                dismissAjProgress();
            }
        } else {
            initBle();
        }
    }

    /**
     * Runs each time the screen becomes visible again, for example on return from the settings or
     * WIFI list screen, so the device is reloaded each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        compl = new AjDeviceInfoPresenterCompl(this);
        compl.getDeviceInfo(storeId, deviceInfo.getUuid());
    }

    /**
     * Most actions first require WIFI online or an enabled BLE adapter; copy and status need
     * neither, WIFI setup needs BLE in any case, and recycling needs WIFI.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {

            case R.id.aad_device_copy_uuid_tv:
                // Copies nothing and shows no toast when the uuid is empty.
                if (!TextUtils.isEmpty(deviceInfo.getUuid())) {
                    CommonUtils.copyString(activity, deviceInfo.getUuid());
                    showToast("复制成功");
                }
                break;
            case R.id.aad_device_get_new_data_tv://获取最新数据
                if (!deviceInfo.isWifiOnline() && !getBleAdapter().isEnabled()) {
                    AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                    return;
                }
                // While the device is firing this button shows "更改艾灸设置" (set in setData) and opens
                // the mode dialog instead of refreshing.
                if (deviceInfo.isOnFire()) {
                    //更改设置 悬灸 雀啄
                    String tmp = "55";
                    if (!TextUtils.isEmpty(deviceInfo.getSafeTemp()) && !"0".equals(deviceInfo.getSafeTemp())) {
                        tmp = deviceInfo.getSafeTemp();
                    }
                    // The lambda's parameters shadow the fields; copying them into the fields lets
                    // a replay from discoveredServices use the user's choice.
                    AjDialogUtils.showSparkDialog(activity, false, isXdj, isJgbOpen, tmp, (isXdj, safeTmp, isJgbOpen) -> {
                        this.isXdj = isXdj;
                        this.safeTmp = safeTmp;
                        this.isJgbOpen = isJgbOpen;
                        if (deviceInfo.isWifiOnline()) {
                            cmdCompl.mqChangeMode(isXdj, safeTmp, isJgbOpen, deviceInfo.getUuid());
                        } else {
                            // The outer check passes if either route is available; inside the
                            // non-WIFI branch only BLE counts, so the adapter is checked again.
                            if (!getBleAdapter().isEnabled()) {
                                AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                                return;
                            }
                            curCmd = "22";
                            bleChangeMode(isXdj, safeTmp, isJgbOpen);
                        }
                    });
                } else {
                    if (deviceInfo.isWifiOnline()) {
                        cmdCompl.mqUpdateData(deviceInfo.getUuid());
                    } else {
                        if (!getBleAdapter().isEnabled()) {
                            AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                            return;
                        }
                        curCmd = "29";
                        bleGetNewData();
                    }
                }
                break;

            // Opens a dialog built from the current deviceInfo with its part states.
            case R.id.aad_device_status_tv:
                AjDialogUtils.showAjStatusDialog(activity, deviceInfo);
                break;
            // WIFI setup talks to the device over BLE, so the adapter must be on whether or not
            // the device is online; it also needs location permission, which is requested only
            // after the user agrees in an explanation dialog.
            case R.id.aad_device_set_wifi_tv:
                if (!getBleAdapter().isEnabled()) {
                    AjDialogUtils.showAJMsg(activity, "操作失败！请打开蓝牙后重试", null);
                    return;
                }
                //定位权限处理
                boolean hasLocationPs = checkPermissions(PERMISSIONS_LOCATION);
                if (!hasLocationPs) {
                    AlertDialogUtils.showMsgDialog(activity, "权限申请", "获取WIFI列表需要使用定位权限,请同意",
                            "同意", "拒绝", (dialog, which) -> {
                                onRequestPerimssion(PERMISSIONS_LOCATION, new MyPermissionCallback() {
                                    @Override
                                    public void onPermissionSuccess() {
                                        GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeId);
                                    }

                                    @Override
                                    public void onPermissionFailed() {
                                        showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用");
                                    }
                                });
                            }, (dialog, which) -> showToast("获取WIFI列表需要使用定位权限,您未同意权限申请,该功能暂不可用"));
                } else {
                    GoUtils.GoAjWifiListActivity(activity, deviceInfo, false, storeId);
                }
                break;
            // Toggle: a firing device asks for confirmation and stops; an idle one opens the spark
            // dialog, whose laser default comes from the device's laser value "1".
            case R.id.aad_dh_tv://点火
                if (!deviceInfo.isWifiOnline() && !getBleAdapter().isEnabled()) {
                    AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                    return;
                }
                if (deviceInfo.isOnFire()) {
                    //结束 --- 熄火
                    AjDialogUtils.showAJMsg(activity, null, "本次服务尚未到结束时间，确认结束后设备将停止运行！", "确定", "取消", new AjDialogUtils.OnAJMsgClickListener() {
                        @Override
                        public void onSubmitClick() {
                            if (deviceInfo.isWifiOnline()) {
                                cmdCompl.mqStopSpark(deviceInfo.getUuid());
                            } else {
                                if (!getBleAdapter().isEnabled()) {
                                    AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                                    return;
                                }
                                curCmd = "21";
                                bleStopSpark();
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    //设置
                    String safeTemp = "55";
                    if (!TextUtils.isEmpty(deviceInfo.getSafeTemp()) && !"0".equals(deviceInfo.getSafeTemp())) {
                        safeTemp = deviceInfo.getSafeTemp();
                    }

                    // The lambda's parameters shadow the fields; they are copied so a replay after
                    // connecting uses the chosen settings.
                    AjDialogUtils.showSparkDialog(activity, true, isXdj, deviceInfo.getLaser().equals("1"), safeTemp, (isXdj, safeTmp, isJgbOpen) -> {
                        this.isXdj = isXdj;
                        this.safeTmp = safeTmp;
                        this.isJgbOpen = isJgbOpen;

                        if (deviceInfo.isWifiOnline()) {
                            cmdCompl.mqStartSpark(isXdj, safeTmp, isJgbOpen, deviceInfo.getUuid());
                        } else {
                            //蓝牙点火
                            if (!getBleAdapter().isEnabled()) {
                                AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                                return;
                            }
                            curCmd = "20";
                            bleStartSpark(isXdj, safeTmp, isJgbOpen);
                        }
                    });
                }
                break;
            // The send button is disabled at once; every exit path re-enables it: dialog dismiss
            // or cancel, missing store data, presenter errors, connection failure, a failed BLE
            // write and the final reply.
            case R.id.aad_xf_tv://下发点火次数
                if (!deviceInfo.isWifiOnline() && !getBleAdapter().isEnabled()) {
                    AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                    return;
                }
                aadXfTv.setEnabled(false);

                if (deviceInfo.isWifiOnline()) {
                    showSendNumDialog(false);
                } else {
                    if (!getBleAdapter().isEnabled()) {
                        aadXfTv.setEnabled(true);
                        AjDialogUtils.showAJMsg(activity, "操作失败！请连接WIFI/蓝牙后重试", null);
                        return;
                    }
                    curCmd = "04";
                    // With no connected helper, the dialog is shown only after connecting.
                    // discoveredServices does this because curCmd is "04".
                    if (bleConnectionHelper == null || !bleConnectionHelper.isConnected) {
                        // The progress covers the connection; discoveredServices then opens the
                        // dialog through showSendNumDialog, which closes it.
                        showAjProgress();
                        initBle();
                    } else {
                        showSendNumDialog(true);
                    }
                }
                break;
            // Recycling works only over the cloud. The dialog returns num and backNum, and
            // sendDHNum is called with type "2". Its reply goes through onSendDHNum and
            // onSendDHNumConfirm, which polls under "06" when backNum is not "1".
            case R.id.aad_hs_tv://回收点火
                if (deviceInfo.isWifiOnline()) {
                    AjDialogUtils.showAjBackSparkDialog(activity, deviceInfo.getDhNum(), (num, backNum) -> {
                        compl.sendDHNum(storeId, deviceInfo.getUuid(), num, false, "2", backNum);
                    });
                } else {
                    showToast("回收点火次数仅能在正常连接WIFI的状态下操作！请确保连接WIFI后重试！");
                }

                break;
        }
    }

    //下发点火次数 dialog
    private void showSendNumDialog(boolean isBle) {
        // Closes any progress left from connecting and clears the last confirmed step.
        dismissAjProgress();
        curXfNum = 0;
        // ajStoreInfo comes from the async store request started in init(), so the dialog is
        // not opened until it has arrived.
        if (ajStoreInfo == null) {
            aadXfTv.setEnabled(true);
            ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId);
            showToast("门店信息加载中,请稍后重试");
            return;
        }
        // The dialog gets the store's and the device's counts and reports the chosen step through
        // onAJSendNum; a plain dismiss only re-enables the button.
        AjDialogUtils.showAjSendNumDialog(activity, ajStoreInfo.getStoreDhNum(), deviceInfo.getDhNum(), new AjDialogUtils.OnAJSendNumListener() {
            @Override
            public void onAJSendNum(int step) {
                // Builds the confirmation text. For a device holding 12 with step 5, it reads
                // "该设备当前剩余12次点火次数，确认下发5次点火次数给该设备？" followed by the bold warning, with 12 and 5
                // coloured.
                String dhNum = deviceInfo.getDhNum() + "";
                String stepStr = step + "";
                SpannableStringBuilder ssb = new SpannableStringBuilder("该设备当前剩余");
                // Choosing the store's whole count switches to the "send all" wording, which names
                // only the device count and not the step.
                if (step == ajStoreInfo.getStoreDhNum()) {
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
                    SpannableString string1 = new SpannableString(dhNum);
                    string1.setSpan(foregroundColorSpan1, 0, dhNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(string1);

                    ssb.append("次点火次数，确认将门店全部可下发点火次数下发给该设备？");
                    StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                    String text = "下发后无法撤销，请核对后确认！";
                    SpannableString string2 = new SpannableString(text);
                    // The warning text has 15 characters, so the span 0..15 makes all of it bold.
                    string2.setSpan(styleSpan1, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(string2);
                } else {
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
                    SpannableString string1 = new SpannableString(dhNum);
                    string1.setSpan(foregroundColorSpan1, 0, dhNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(string1);

                    ssb.append("次点火次数，确认下发");
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_589afe));
                    SpannableString string2 = new SpannableString(stepStr);
                    string2.setSpan(foregroundColorSpan2, 0, stepStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(string2);

                    ssb.append("次点火次数给该设备？");
                    StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                    String text = "下发后无法撤销，请核对后确认！";
                    SpannableString string3 = new SpannableString(text);
                    string3.setSpan(styleSpan1, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(string3);
                }
                // Confirming records the step and asks the presenter with isBle, which decides
                // which path onSendDHNum takes; cancelling only re-enables the button.
                AlertDialogUtils.showMsgDialog(activity, null, ssb, "确认下发", "取消", (dialog, which) -> {
                    showAjProgress();
                    curXfNum = step;
                    compl.sendDHNum(storeId, deviceInfo.getUuid(), step + "", isBle, "1", "0");
                    aadXfTv.setEnabled(false);
                }, (dialog, which) -> {
                    aadXfTv.setEnabled(true);
                });
            }

            @Override
            public void onDismiss() {
                aadXfTv.setEnabled(true);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with request code 1008611 the device is reloaded, and if a "wifiName" extra
        // came back it is bound to the store as well.
        if (requestCode == 1008611) {
            compl.getDeviceInfo(storeId, deviceInfo.getUuid());
            if (data != null && data.hasExtra("wifiName")) {
                String wifiName = data.getStringExtra("wifiName");
                ajStoreInfoPresenterCompl.bindWifi(storeId, wifiName, deviceInfo.getUuid());//同时绑定
            }
        }
    }

    /**
     * Closes the progress from init or a refresh, replaces the device object, redraws, and then
     * fetches the online flag separately; onWifiOnLine writes it into this new object.
     */
    @Override
    public void onGetDeviceInfo(AjDeviceInfo deviceInfo) {
        dismissAjProgress();
        this.deviceInfo = deviceInfo;
        setData();
        compl.getWifiOnLine(deviceInfo.getUuid());
    }

    /**
     * Redraws from deviceInfo: it re-enables the three action buttons, resets the firing settings
     * from device data and chooses between the running and idle layouts.
     */
    private void setData() {
        aadXfTv.setEnabled(true);
        aadDeviceDhTv.setEnabled(true);
        aadDeviceHsTv.setEnabled(true);
        // "0" maps to true, matching the "0" mode digit bleStartSpark writes when isXdj is true.
        isXdj = "0".equals(deviceInfo.getCurFireMode());
        isJgbOpen = "1".equals(deviceInfo.getLaser());
        safeTmp = "55";
        if (!TextUtils.isEmpty(deviceInfo.getSafeTemp()) && !"0".equals(deviceInfo.getSafeTemp())) {
            safeTmp = deviceInfo.getSafeTemp();
        }

        aadDeviceNameTv.setText(deviceInfo.getAliasName());
        aadDeviceMacTv.setText(deviceInfo.getUuid());

        // Remaining count, formatted by ConvertUtil.float2money with "次" appended.
        aadDeviceDhLessTv.setText(ConvertUtil.float2money(deviceInfo.getDhNum()) + "次");
        aadDeviceAllServiceTimeTv.setText(TextUtils.isEmpty(deviceInfo.getRunDurationDes()) ? "-" : deviceInfo.getRunDurationDes());

        // The low-count warning row is shown only when the device flags its count as not enough.
        aadDeviceEDhLessLl.setVisibility(deviceInfo.isDhNumNotEnough() ? View.VISIBLE : View.GONE);

        aadDeviceYsyTv.setText("悬定灸" + deviceInfo.getXdjTotal() + "次/雀啄灸" + deviceInfo.getQzjTotal() + "次");
        // Running layout: the status row is shown and the start button becomes "结束".
        if (deviceInfo.isOnFire()) {
            aadDeviceUseStatusLL.setVisibility(View.VISIBLE);
            aadDeviceNorStatusLL.setVisibility(View.GONE);
            aadDeviceUseStatusTv.setTextColor(CommonUtils.getColor(R.color.color_589afe));
            aadDeviceUseStatusTv.setText("运行中");

            aadDeviceGetNewDataTv.setText("更改艾灸设置");
            aadDeviceDhTv.setText("结束");
            // Names only the first abnormal part; each later abnormal part adds a single "等". For
            // example, with the fire rod and lift flags both "1" the text becomes "点火棒" and then
            // "点火棒等".
            String tips = "";
            if (deviceInfo.getFire_rod().equals("1")) {
                tips = "点火棒";
            }
            if (deviceInfo.getThree_way_catalyst().equals("1")) {
                if (TextUtils.isEmpty(tips)) {
                    tips = "三元催化系统";
                } else {
                    tips = tips + "等";
                }
            }
            if (deviceInfo.getExhaust_fan().equals("1")) {
                if (TextUtils.isEmpty(tips)) {
                    tips = "排风扇";
                } else {
                    if (!tips.contains("等")) {
                        tips = tips + "等";
                    }
                }
            }
            if (deviceInfo.getLift().equals("1")) {
                if (TextUtils.isEmpty(tips)) {
                    tips = "升降机";
                } else {
                    if (!tips.contains("等")) {
                        tips = tips + "等";
                    }
                }
            }

            // Appends "状态" and then "异常"; the red span runs from tips.length() for two characters,
            // covering exactly "异常", and a warning icon is added.
            if (!TextUtils.isEmpty(tips)) {
                tips = tips + "状态";
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_ea4030));
                SpannableString string1 = new SpannableString(tips + "异常");
                string1.setSpan(colorSpan1, tips.length(), tips.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                aadDeviceStatusTv.setText(string1);

                aadDeviceStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mer_aj_warn, 0, R.drawable.arrow_right_gray_pd, 0);
            } else {
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(CommonUtils.getColor(R.color.color_26c281));
                SpannableString string1 = new SpannableString("所有部件状态正常");
                // Indices 6 to 8 of "所有部件状态正常" cover "正常", coloured green.
                string1.setSpan(colorSpan1, 6, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                aadDeviceStatusTv.setText(string1);

                aadDeviceStatusTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_pd, 0);
            }

            aadDeviceStatusTv.setVisibility(View.VISIBLE);
            aadDeviceELine.setVisibility(View.VISIBLE);
        } else {
            // Idle layout hides the head controls, distance row and status row; the running branch
            // leaves the visibility of the head and distance rows as it was.
            aadDeviceQjDistanceLl.setVisibility(View.GONE);
            aadJtLl.setVisibility(View.GONE);//灸头升降
            aadDeviceStatusTv.setVisibility(View.GONE);
            aadDeviceELine.setVisibility(View.GONE);
            aadDeviceUseStatusLL.setVisibility(View.GONE);
            aadDeviceNorStatusLL.setVisibility(View.VISIBLE);
            // Starting is disabled when the device has zero remaining.
            aadDeviceDhTv.setEnabled(deviceInfo.getDhNum() == 0 ? false : true);
            aadDeviceDhTv.setText("点火");
            aadDeviceUseStatusTv.setTextColor(CommonUtils.getColor(R.color.color_333333));
            aadDeviceUseStatusTv.setText("设备使用情况");
            aadDeviceGetNewDataTv.setText("更新数据");
        }
        // Recycling is hidden when there is nothing on the device to recycle.
        aadDeviceHsTv.setVisibility(deviceInfo.getDhNum() == 0 ? View.GONE : View.VISIBLE);

        // Service time is a fixed label and is not read from the device.
        aadDeviceServiceTimeTv.setText("60分钟");
        aadDeviceSafeTempTv.setText(!TextUtils.isEmpty(deviceInfo.getSafeTemp()) && !"0".equals(deviceInfo.getSafeTemp()) ? deviceInfo.getSafeTemp() + "°C" : "-");
        aadDeviceThreeTempTv.setText(TextUtils.isEmpty(deviceInfo.getThreeTempNum()) ? "-" : deviceInfo.getThreeTempNum() + "°C");
        aadDeviceSendibleTempTv.setText(TextUtils.isEmpty(deviceInfo.getSendibleTempNum()) ? "-" : deviceInfo.getSendibleTempNum() + "°C");
    }

    /**
     * Shown after a successful stop over either route; both buttons lead on to the 20-use check.
     */
    private void showStopSparkDialog() {
        AjDialogUtils.showAJMsg(activity, "服务完成，为确保设备点火正常，请及时清理点火棒上残留的艾灰", new AjDialogUtils.OnAJMsgClickListener() {
            @Override
            public void onSubmitClick() {
                show20Dialog();
            }

            @Override
            public void onCancelClick() {
                show20Dialog();
            }
        });
    }

    /**
     * Reminds once per multiple of 20 total uses. With total 40, 40/20 = 2; if "aj_use_times_20"
     * already holds "2" it goes straight on to the 300 check, otherwise it stores "2" and shows
     * the "since last clean" wording. Only a total of exactly 20 uses the first-time wording, and
     * a total of 0 is skipped.
     */
    private void show20Dialog() {
        boolean need20 = deviceInfo.getTotal() != 0 && deviceInfo.getTotal() % 20 == 0;
        if (need20) {
            // The key is fixed, not per device, so the stored marker is shared by every device
            // used on this phone.
            String num = MyDb.select("aj_use_times_20");
            if (((deviceInfo.getTotal() / 20) + "").equals(num)) {
                show300Dialog();
            } else {
                MyDb.insert("aj_use_times_20", deviceInfo.getTotal() / 20 + "");
                String msg = deviceInfo.getTotal() == 20 ? "您已累计使用20次，为确保服务正常，请及时清洁灸槽、灸框等部位油垢。" : "距离上次清理已累计使用20次，为确保服务正常，请及时清洁灸槽、灸框等部位油垢。";
                AjDialogUtils.showAJMsg(activity, msg, new AjDialogUtils.OnAJMsgClickListener() {
                    @Override
                    public void onSubmitClick() {
                        show300Dialog();
                    }

                    @Override
                    public void onCancelClick() {
                        show300Dialog();
                    }
                });
            }
        } else {
            show300Dialog();
        }
    }

    /**
     * Last link of the chain: same scheme with multiples of 300 and key "aj_use_times_300". For
     * example, total 600 stores "2" and shows the "since last suggested change" wording, and a
     * repeat at 600 shows nothing.
     */
    private void show300Dialog() {
        boolean need300 = deviceInfo.getTotal() != 0 && deviceInfo.getTotal() % 300 == 0;
        if (need300) {
            String num = MyDb.select("aj_use_times_300");
            if (((deviceInfo.getTotal() / 300) + "").equals(num)) {
                //不用提示
            } else {
                MyDb.insert("aj_use_times_300", deviceInfo.getTotal() / 300 + "");
                String msg = deviceInfo.getTotal() == 300 ? "您已累计使用300次，为确保服务正常，请及时更换烟管。" : "距离上次建议更换烟管已累计使用300次，为确保服务正常，请及时更换烟管。";
                AjDialogUtils.showAJMsg(activity, msg);
            }
        }
    }

    /**
     * After an unbind the screen shows the server message and closes.
     */
    @Override
    public void onUnbindDevice(String data) {
        showToast(data);
        activity.finish();
    }

    /**
     * Reply to the upload made after a BLE "29" answer; the device is reloaded from the server so
     * the screen matches what was uploaded.
     */
    @Override public void onUpDeviceInfo(String data) {
        LogUtils.e(data);
        showToast("操作成功");
        LogUtils.e("设备信息更新成功");
        compl.getDeviceInfo(storeId, deviceInfo.getUuid());//刷新界面信息
    }

    /**
     * On the BLE route the send record is kept for its tid and the count is written as "04" plus
     * at least four lower-case hex digits; the device answers with "04" in characteristicChange.
     * On the cloud route the send is confirmed at once.
     */
    @Override
    public void onSendDHNum(String newTid, AjSendNumInfo ajSendNumInfo, boolean isBle, String backNum) {
        if (isBle) {
            this.ajSendNumInfo = ajSendNumInfo;
            String number = Integer.toHexString(ajSendNumInfo.getNumber());
            StringBuilder sb;
            // Reverse, append zeros, reverse again is a left pad to four digits: 100 gives "64",
            // then "46", "4600", "0064" and "040064". Counts of 4096 or more already have at least
            // four digits and are sent as they are, for example "041000".
            if (number.length() < 4) {
                //需要补0
                sb = new StringBuilder(number);
                sb.reverse();
                for (int i = 0; i < 4 - number.length(); i++) {
                    sb.append("0");
                }
                sb = new StringBuilder("04" + sb.reverse());
                LogUtils.e("StringBuilder  " + sb);
            } else {
                sb = new StringBuilder("04" + number);
            }
            // The frame is written only when a helper exists; without one no write happens.
            if (bleConnectionHelper != null) {
                //下发点火次数指令
                boolean writeSuccess = bleConnectionHelper.writeCharacteristic(sb.toString().getBytes());
                if (!writeSuccess) {
                    if (MyApplication.DEVELOPER_AJ_TOAST) {
                        showToast("写入失败,请重试");
                    }
                    aadXfTv.setEnabled(true);
                    dismissAjProgress();
                }
            }
        } else {
            // Uses the parameter, not the field, for the tid, and passes on the backNum it
            // received unchanged.
            compl.sendDHNumConfirm(ajSendNumInfo.getTid(), "1", false, backNum);
        }
    }

    @Override public void onSendDHNumError(boolean isBle) {
        dismissAjProgress();
        aadXfTv.setEnabled(true);
        LogUtils.e("锁次数失败");
        timeOutTimes = 0;
    }

    /**
     * backNum "1" is the send flow: over BLE the step decides the follow-up frame, with step 1
     * writing "050" and steps 2 and 3 writing "051" and closing the progress; other steps do
     * nothing. Over the cloud the returned id is polled under "04". Any other backNum is polled
     * under "06".
     */
    @Override
    public void onSendDHNumConfirm(int step, String newId, boolean isBle, String backNum) {
        timeOutTimes = 0;
        if (backNum.equals("1")) {
            if (isBle) {
                if (step == 1) {
                    if (bleConnectionHelper != null) {
                        bleConnectionHelper.writeCharacteristic("050".getBytes());
                    }
                } else if (step == 2) {
                    dismissAjProgress();
                    if (bleConnectionHelper != null) {
                        bleConnectionHelper.writeCharacteristic("051".getBytes());
                    }
                } else if (step == 3) {
                    dismissAjProgress();
                    if (bleConnectionHelper != null) {
                        bleConnectionHelper.writeCharacteristic("051".getBytes());
                    }
                }
            } else {
                showAjProgress();
                this.curCmdId = newId;
                curCmd = "04";
                cmdCompl.mqCheckCmdStatus(newId, "04", deviceInfo.getUuid());
            }
        } else {
            showAjProgress();
            this.curCmdId = newId;
            curCmd = "06";
            cmdCompl.mqCheckCmdStatus(newId, "06", deviceInfo.getUuid());
        }
    }

    /**
     * The send confirmation failed: the progress is closed and the send button re-enabled so the
     * user can retry.
     */
    @Override public void onSendDHNumConfirmError(boolean isBle) {
        LogUtils.e("下发点火次数:确认失败");
        dismissAjProgress();
        timeOutTimes = 0;
        aadXfTv.setEnabled(true);
    }

    /**
     * Updates the flag that picks the command route and redraws the WIFI row: its text, its setup
     * button label and its icon.
     */
    @Override public void onWifiOnLine(boolean isOnLine) {
        deviceInfo.setWifiOnline(isOnLine);
        aadDeviceWifiTv.setText(deviceInfo.isWifiOnline() ? "WIFI在线" : "WIFI离线");
        aadDeviceSetWifiTv.setText(deviceInfo.isWifiOnline() ? "重新配置" : "去连接");
        aadDeviceWifiTv.setCompoundDrawablesRelativeWithIntrinsicBounds(deviceInfo.isWifiOnline() ? R.drawable.aj_wifi_on : R.drawable.aj_wifi_off, 0, 0, 0);
    }

    /**
     * Any presenter error re-enables all three action buttons, closes the progress and resets the
     * poll counter; tag 30000 shows a dialog that leads to the main screen, and any other tag only
     * shows a toast.
     */
    @Override public void onError(int tag, String msg) {
        super.onError(tag, msg);
        aadXfTv.setEnabled(true);
        aadDeviceDhTv.setEnabled(true);
        aadDeviceHsTv.setEnabled(true);
        dismissAjProgress();
        timeOutTimes = 0;
        if (tag == 30000) {
            AlertDialogUtils.showMsgDialog(activity, null, msg, "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            });
        } else {
            showToast(msg);
        }
    }

    /**
     * Leaving the screen closes the BLE link and cancels any pending poll retries; handler is then
     * null until onMqCheckCmdStatus rebuilds it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (bleConnectionHelper != null) {
            bleConnectionHelper.closeConnection();
            bleConnectionHelper.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Receives BleConnectionHelper events: a connection result, service discovery (which replays
     * the pending command), and device answers in characteristicChange.
     */
    private class MyBleConnectionListener implements BleConnectionHelper.ConnectionListener {

        /**
         * Nothing is sent on connect; pending commands wait for discoveredServices.
         */
        @Override public void onConnectionSuccess() {
            if (MyApplication.DEVELOPER_AJ_TOAST) {
                showToast("连接成功");
            }
            LogUtils.e("连接成功 onConnectionSuccess");
        }

        /**
         * Restores all three action buttons and closes the progress so the user can retry.
         */
        @Override public void onConnectionFail() {
            aadXfTv.setEnabled(true);
            aadDeviceDhTv.setEnabled(true);
            aadDeviceHsTv.setEnabled(true);
            dismissAjProgress();
            showToast("连接失败");
            LogUtils.e("连接失败 onConnectionFail");
        }

        /**
         * A dropped link restores the buttons and closes the progress, the same as a failed
         * connection.
         */
        @Override public void disConnection() {
            dismissAjProgress();
            aadXfTv.setEnabled(true);
            aadDeviceDhTv.setEnabled(true);
            aadDeviceHsTv.setEnabled(true);
            LogUtils.e("断开连接 disConnection");
        }

        /**
         * Scans the discovered services for the fixed UUID, and on a match replays the command
         * stored in curCmd. "04" opens the send dialog rather than writing. An empty or unknown
         * curCmd replays nothing.
         */
        @Override public void discoveredServices() {
            LogUtils.e("发现服务 discoveredServices");
            for (int i = 0; i < bleConnectionHelper.mGattServiceList.size(); i++) {
                if (bleConnectionHelper.mGattServiceList.get(i).getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                    if (curCmd.equals("04")) {
                        //下发点火次数
                        showSendNumDialog(true);
                    } else if (curCmd.equals("20")) {
                        //点火
                        bleStartSpark(isXdj, safeTmp, isJgbOpen);
                    } else if (curCmd.equals("21")) {
                        //熄火
                        bleStopSpark();
                    } else if (curCmd.equals("22")) {
                        //改变模式的指令
                        bleChangeMode(isXdj, safeTmp, isJgbOpen);
                    } else if (curCmd.equals("2d")) {
                        //灸头上升
                        bleHeadUpDown(true);
                    } else if (curCmd.equals("2e")) {
                        //灸头下降
                        bleHeadUpDown(false);
                    } else if (curCmd.equals("2f")) {
                        //灸头 停止升降
                        bleHeadUpDownStop();
                    } else if (curCmd.equals("29")) {
                        //更新数据
                        bleGetNewData();
                    }
                }
            }
        }

        /*读取特征值*/
        @Override public void readCharacteristic(String msg) {
            // Reads, descriptor events and write confirmations are only logged; results are
            // handled in characteristicChange.
            LogUtils.e("读取特征值 readDescriptor " + msg);
        }

        /*读取描述*/
        @Override public void readDescriptor(String msg) {
            LogUtils.e("读取描述 readDescriptor " + msg);
        }

        /*写入描述*/
        @Override public void writeDescriptor(String msg) {
            LogUtils.e("写入描述 writeDescriptor " + msg);
        }

        /*写入特征值*/
        @Override public void writeCharacteristic(String msg) {

        }

        /*特征值改变通知 接口返回*/
        @Override public void characteristicChange(String callBackData) {
            // Parses a device answer: the first two characters are the command code and the rest
            // is its data.
            LogUtils.e("特征值改变通知 characteristicChange " + callBackData);
            // Cleared so that a later reconnect does not replay a command the device has already
            // answered.
            curCmd = "";
            String cmd = "";
            String cmdData = "";

            //处理指令
            if (callBackData.length() > 2) {
                cmd = callBackData.substring(0, 2);
                cmdData = callBackData.substring(2, callBackData.length());
            } else {
                cmd = callBackData;
            }

            // The "29" answer carries the device's full data: fillQrInfo parses the whole string,
            // upDeviceInfo uploads it (reply in onUpDeviceInfo, which reloads the device), and the
            // store count is refreshed. A parse exception shows a failure toast.
            if (cmd.equals("29")) {
                aadXfTv.setEnabled(true);
                aadDeviceDhTv.setEnabled(true);
                aadDeviceHsTv.setEnabled(true);
                try {
                    AjDeviceInfo info = AjDeviceInfo.fillQrInfo(callBackData);
                    showToast("操作成功");
                    LogUtils.e("获取最新数据成功");
                    compl.upDeviceInfo(storeId, info);

                    ajStoreInfoPresenterCompl.getStoreBasicInfo(storeId); //查询最新的余额
                    dismissAjProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (MyApplication.DEVELOPER_AJ_TOAST) {
                        showToast("命令返回值错误");
                    }
                    showToast("操作失败");
                }
            } else if (cmd.equals("04")) {
                //.下发点火次数
                if (TextUtils.isEmpty(cmdData)) {
                    //返回错误了
                    AlertDialogUtils.showMsgDialog(activity, "下发点火次数错误:艾灸仪写入失败");
                    // An "04" answer with empty data means the device did not accept the count;
                    // the send flow stops here with the button re-enabled.
                    dismissAjProgress();
                    aadXfTv.setEnabled(true);
                    return;
                }
                //写入成功 发请求确认下发
                compl.sendDHNumConfirm(ajSendNumInfo.getTid(), "1", true, "1");

            } else if (cmd.equals("05")) {
                // "05" answers the "050" or "051" frame written by onSendDHNumConfirm; after 100
                // ms "0c" is written. On success only the button is re-enabled, and the progress
                // stays until the later "29" answer closes it.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (bleConnectionHelper.writeCharacteristic("0c".getBytes())) {
                            aadXfTv.setEnabled(true);
                            LogUtils.e("下发点火次数成功");
                        } else {
                            aadXfTv.setEnabled(true);
                            dismissAjProgress();
                        }
                    }
                }, 100);
            } else if (cmd.equals("0c")) {
                // "0c" ends the send flow; after 200 ms the data is requested with "29" so the
                // "29" branch uploads the new count.
                LogUtils.e("下发点火次数流程完毕");
                aadXfTv.setEnabled(true);
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (bleConnectionHelper.writeCharacteristic("29".getBytes())) {
                        } else {
                            dismissAjProgress();
                        }
                    }
                }, 200);
            } else if (cmd.equals("20")) {
                //点火命令指令返回
                aadDeviceDhTv.setEnabled(true);
                //0 点火成功
                if (cmdData.equals("0")) {
                    //点火成功 扫描查询数据
                    LogUtils.e("点火命令 " + callBackData);
                    // Start succeeded: after 200 ms the full data is requested with "29", and that
                    // answer refreshes the screen through the upload path.
                    Runnable runnable = () -> {
                        boolean writeSuccess = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!writeSuccess) {
                            dismissAjProgress();
                        }
                    };
                    new Handler().postDelayed(runnable, 200);
                } else {
                    // Any failure gives a generic message unless the data contains "1001", which
                    // gets the device-warming message.
                    String msg = "操作失败";
                    if (cmdData.contains("1001")) {
                        msg = "艾灸仪预热尚未完成，请稍后再试。";
                    }
                    AjDialogUtils.showAJMsg(activity, msg);
                    dismissAjProgress();
                }
            } else if (cmd.equals("22")) {
                //改变模式的指令
                if (cmdData.equals("0")) {
                    // Mode change succeeded; the same delayed "29" request refreshes the data.
                    LogUtils.e("改变模式 " + callBackData);
                    //0 改变模式成功
                    Runnable runnable = () -> {
                        boolean writeSuccess = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!writeSuccess) {
                            dismissAjProgress();
                        }
                    };
                    //发请求查询最新状态
                    new Handler().postDelayed(runnable, 200);
                } else {
                    showToast("操作失败");
                    dismissAjProgress();
                }
            } else if (cmd.equals("2d")) {
                //灸头上升
                LogUtils.e("灸头上升 " + callBackData);
                // Head answers only toast the result; "0" in the data means success.
                if (cmdData.equals("0")) {
                    showToast("操作成功");
                } else {
                    showToast("操作失败");
                }
            } else if (cmd.equals("2e")) {
                //灸头下降
                LogUtils.e("灸头下降 " + callBackData);
                if (cmdData.equals("0")) {
                    showToast("操作成功");
                } else {
                    showToast("操作失败");
                }
            } else if (cmd.equals("2f")) {
                LogUtils.e("灸头停止 " + callBackData);
                if (cmdData.equals("0")) {
                    showToast("操作成功");
                } else {
                    showToast("操作失败");
                }
            } else if (cmd.equals("21")) {
                // Stop answer: the start button is re-enabled; on "0" the data is requested after
                // 200 ms and the cleaning reminder chain starts at once.
                aadDeviceDhTv.setEnabled(true);
                //0 熄火成功
                if (cmdData.equals("0")) {
                    LogUtils.e("熄火命令 " + callBackData);
                    //熄火成功 发请求查询最新状态
                    Runnable runnable = () -> {
                        boolean writeSuccess = bleConnectionHelper.writeCharacteristic("29".getBytes());
                        if (!writeSuccess) {
                            dismissAjProgress();
                        }
                    };
                    new Handler().postDelayed(runnable, 200);
                    showStopSparkDialog();
                } else {
                    showToast("操作失败");
                    dismissAjProgress();
                }
            } else {
                // Any other code restores all three action buttons and closes the progress; the
                // raw answer is shown only when the developer toast flag is on.
                aadXfTv.setEnabled(true);
                aadDeviceDhTv.setEnabled(true);
                aadDeviceHsTv.setEnabled(true);
                dismissAjProgress();
                LogUtils.e("返回错误");
                if (MyApplication.DEVELOPER_AJ_TOAST) {
                    showToast("返回错误 " + callBackData);
                }
            }
        }
    }
}
