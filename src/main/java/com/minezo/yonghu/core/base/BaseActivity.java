/*
 * Activity base bundling shared setup and helpers for screens. onCreate fixes display density,
 * caches screen size, the inflater and the input manager, registers with EventBus and applies a
 * transparent status bar; onDestroy unregisters. activityIsActive follows resume and pause, and
 * the back-key handler and isActived read it; pause also hides the progress dialog and, by
 * default, the alert dialog. Permission requests store one callback in onRequestPerimssion and
 * answer it at once or later from onRequestPermissionsResult under request code 50001. Title-bar
 * helpers find shared views by id and act only when the current layout contains them.
 */
package com.minezo.yonghu.core.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.interfaces.IBaseCallBack;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.DisplayMetricsUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;
import com.minezo.yonghu.view.dialog.MyDialog2;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BaseActivity extends FragmentActivity implements BaseConfig, UrlConfig, IBaseCallBack {

    /**
     * Set only by initGoBack. When non-null, the back key clicks it instead of finishing directly,
     * so a custom back listener also handles the hardware back key.
     */
    protected TextView goBackView;

    public Activity activity;
    /**
     * Only one alert dialog is tracked. showAlertDialog dismisses the previous one before
     * replacing it, and onPause dismisses it when pauseCloseMad is true.
     */
    private MyDialog2 mad;
    /**
     * Created lazily on the first showProgress call and reused afterwards.
     */
    private MyProgressDialog mpd;

    /**
     * True between onResume and onPause.
     */
    private boolean activityIsActive;
    /**
     * Display size in pixels from Display.getSize, filled in onCreate.
     */
    public int windowWidth;
    public int windowHeight;
    protected LayoutInflater mInflater;
    protected DisplayMetrics screenMetrics;
    public InputMethodManager imm;
    /**
     * Holds only the most recent caller's callback. A second request made before the first result
     * arrives replaces it, so the first caller is never answered.
     */
    private MyPermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the inflater, the status-bar setup and the push call below all
        // take activity as their context.
        activity = this;
        //系统字体放大不影响我们app的正常显示
        DisplayMetricsUtils.setCustomDensity(this, getApplication());
        mInflater = LayoutInflater.from(activity);
        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        windowWidth = point.x;
        windowHeight = point.y;
        // registerSticky lets events previously posted as sticky reach this screen on creation.
        // The single unregister in onDestroy is the matching teardown.
        EventBus.getDefault().registerSticky(this);
        EventBus.getDefault().register(this);
        initStatusBar(true);
        //统计应用启动数据
        PushAgent.getInstance(activity).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsActive = false;
        // Hides any loading dialog so it does not stay up over a screen that is no longer in
        // front.
        hideProgress();
        if (pauseCloseMad && mad != null) {
            mad.dismissDialog();
        }
        //友盟统计
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsActive = true;
        //友盟统计
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the shared handler, which reacts only to request code 50001, the code
        // onRequestPerimssion uses.
        onRequestPermissions(requestCode, permissions, grantResults);
    }

    private void onRequestPermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Success requires a non-empty result array with every entry granted. For example,
            // results {GRANTED, DENIED} stop at the second entry and report failure. An empty
            // array, which Android delivers when the request is interrupted, also counts as
            // failure.
            case 50001: {
                // 判断选择的权限是否通过
                if (grantResults.length > 0) {
                    boolean isOK = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            isOK = false;
                            break;
                        }
                    }
                    if (isOK) {
                        //去执行操作
                        if (permissionCallback != null)
                            permissionCallback.onPermissionSuccess();
                    } else {
                        if (permissionCallback != null)
                            permissionCallback.onPermissionFailed();
                    }
                } else {
                    if (permissionCallback != null)
                        permissionCallback.onPermissionFailed();
                }
                break;
            }
        }
    }


    /**
     * Does nothing if the dialog was never created or is not currently showing.
     */
    public void hideProgress() {
        if (!(mpd == null)) {
            if (mpd.isShowing()) {
                mpd.cancel();
            }
        }
    }

    /**
     * 动态请求权限
     */
    public void onRequestPerimssion(String[] mPermissions, MyPermissionCallback permissionCallback) {
        // A null callback is rejected up front because the result, granted or not, is reported
        // only through it.
        if (permissionCallback == null) {
            throw new RuntimeException("permissionCallback 不能为空");
        }
        this.permissionCallback = permissionCallback;
        //判断权限
        boolean havePermissions = checkPermissions(mPermissions);
        if (!havePermissions) {
            // Asynchronous: the answer arrives later through onRequestPermissionsResult. When
            // everything is already granted, the callback fires synchronously instead.
            ActivityCompat.requestPermissions(activity, getPermissions(mPermissions), 50001);
        } else {
            permissionCallback.onPermissionSuccess();
        }
    }

    /**
     * Checks every permission instead of stopping at the first denial, so the log shows each
     * result. Returns true when filtering leaves the list empty.
     */
    public boolean checkPermissions(String[] mPermissions) {
        LogUtils.e("SDK_INT " + Build.VERSION.SDK_INT);
        mPermissions = getPermissions(mPermissions);
        boolean granted = true;
        for (int i = 0; i < mPermissions.length; i++) {
            int s = this.activity.checkSelfPermission(mPermissions[i]);
            // A result of 0 is PERMISSION_GRANTED.
            LogUtils.e("权限验证 " + mPermissions[i] + " 结果: " + (s != 0 ? "未授权" : "已授权"));
            if (s != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Below Android 12 (API S), drops any entry whose string contains one of the three Bluetooth
     * runtime permission names, because those permissions exist only from S on; from S on, all
     * entries are kept in order. For example, {CAMERA, BLUETOOTH_SCAN} on Android 11 becomes
     * {CAMERA}. Returns a new array.
     */
    public String[] getPermissions(String[] mPermissions) {
        //根据手机系统进行蓝牙权限的传递
        List<String> temp = new ArrayList<>();
        for (String s : mPermissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                //手机系统低于安卓12，不添加蓝牙权限
                if (s.contains(Manifest.permission.BLUETOOTH_SCAN)
                        || s.contains(Manifest.permission.BLUETOOTH_CONNECT)
                        || s.contains(Manifest.permission.BLUETOOTH_ADVERTISE)) {
                } else {
                    temp.add(s);
                }
            } else {
                //手机系统高于等于安卓12
                temp.add(s);
            }
        }
        mPermissions = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            mPermissions[i] = temp.get(i);
        }
        return mPermissions;
    }

    /**
     * 初始化返回控件
     *
     * @param iconResource 返回文字或image
     * @param listener     返回监听
     */
    protected void initGoBack(int iconResource, View.OnClickListener listener) {
        // Places the icon to the left of the back view's text. A null listener falls back to
        // onTitleItemClick, which finishes the activity. Layouts without the view leave goBackView
        // null, and the back key then simply finishes.
        goBackView = findViewById(R.id.tv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            goBackView.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
            if (listener != null)
                goBackView.setOnClickListener(listener);
            else
                goBackView.setOnClickListener(onTitleItemClick);
        }
    }

    /**
     * Same as above but keeps whatever drawable the view already has.
     */
    protected void initGoBack(View.OnClickListener listener) {
        goBackView = findViewById(R.id.tv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            if (listener != null) {
                goBackView.setOnClickListener(listener);
            } else {
                goBackView.setOnClickListener(onTitleItemClick);
            }
        }
    }

    protected void initGoBack() {
        goBackView = findViewById(R.id.tv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            goBackView.setOnClickListener(onTitleItemClick);
        }
    }

    /**
     * Shows and wires the button only when the text, the view and the listener are all present.
     * Otherwise the view is returned untouched and may be null, so callers must check.
     */
    protected TextView initRightBtn(String text, View.OnClickListener listener) {
        TextView tv_common_btn = findViewById(R.id.tv_common_btn);
        if (!TextUtils.isEmpty(text) && tv_common_btn != null && listener != null) {
            tv_common_btn.setText(text);
            tv_common_btn.setOnClickListener(listener);
            tv_common_btn.setVisibility(View.VISIBLE);
        }
        return tv_common_btn;
    }

    /**
     * Like initRightBtn but without a listener. Empty text leaves the view as it was.
     */
    protected TextView setRightBtn(String text) {
        TextView tv_common_btn = findViewById(R.id.tv_common_btn);
        if (!TextUtils.isEmpty(text) && tv_common_btn != null) {
            tv_common_btn.setText(text);
            tv_common_btn.setVisibility(View.VISIBLE);
        }
        return tv_common_btn;
    }

    /**
     * Requires a listener; with null, the image is not set either. setRightImg below sets the
     * image without one.
     */
    protected ImageView initRightImg(int resId, View.OnClickListener listener) {
        ImageView iv_common_btn = findViewById(R.id.iv_common_btn);
        if (iv_common_btn != null && listener != null) {
            iv_common_btn.setVisibility(View.VISIBLE);
            iv_common_btn.setImageResource(resId);
            iv_common_btn.setOnClickListener(listener);
        }
        return iv_common_btn;
    }

    protected ImageView setRightImg(int resId) {
        ImageView iv_common_btn = findViewById(R.id.iv_common_btn);
        if (iv_common_btn != null) {
            iv_common_btn.setVisibility(View.VISIBLE);
            iv_common_btn.setImageResource(resId);
        }
        return iv_common_btn;
    }

    /**
     * All shorter overloads chain to the six-argument version, defaulting to no title, no cancel
     * text (null) and cancelable true.
     */
    public MyDialog2 showAlertDialog(String message, String sureBtnText) {
        return showAlertDialog(message, sureBtnText, null, true, null);
    }

    public MyDialog2 showAlertDialog(String message, String sureBtnText, OnMyDialogClickListener alertDialogClickListener) {
        return showAlertDialog(message, sureBtnText, null, true, alertDialogClickListener);
    }

    public MyDialog2 showAlertDialog(String message, String sureBtnText, String cancelBtnText, OnMyDialogClickListener alertDialogClickListener) {
        return showAlertDialog(message, sureBtnText, cancelBtnText, true, alertDialogClickListener);
    }

    public MyDialog2 showAlertDialog(String title, String message, String sureBtnText, String cancelBtnText, OnMyDialogClickListener alertDialogClickListener) {
        return showAlertDialog(title, message, sureBtnText, cancelBtnText, true, alertDialogClickListener);
    }

    public MyDialog2 showAlertDialog(String message, String sureBtnText, String cancelBtnText, boolean canCel, OnMyDialogClickListener alertDialogClickListener) {
        return showAlertDialog(null, message, sureBtnText, cancelBtnText, canCel, alertDialogClickListener);
    }

    /**
     * Dismisses any showing dialog first so that mad tracks at most one alert. canCel is passed
     * for both of MyDialog2's two boolean arguments.
     */
    public MyDialog2 showAlertDialog(String title, String message, String sureBtnText, String cancelBtnText, boolean canCel, OnMyDialogClickListener alertDialogClickListener) {
        if (mad != null && mad.isShowing()) {
            mad.dismissDialog();
        }
        mad = new MyDialog2(title, message, sureBtnText, cancelBtnText, canCel, canCel);
        if (alertDialogClickListener != null) {
            mad.setOnClickListener(alertDialogClickListener);
        }
        mad.showDialog();
        return mad;
    }

    /**
     * Read in onPause. With the default true, alerts close whenever the screen pauses; subclasses
     * can set it to false to keep them.
     */
    protected boolean pauseCloseMad = true;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Time of the last click accepted by checkDoubleClick. It starts at 0, so the first check
     * always passes.
     */
    long lastClickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the screen is resumed: it clicks goBackView so that view's
        // listener decides, or it finishes when there is none. While inactive, returning false
        // leaves the event unhandled. Other keys get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityIsActive) {
                if (goBackView != null)
                    goBackView.performClick();
                else
                    finish();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tv_common_name = findViewById(R.id.tv_common_name);
        if (tv_common_name != null) {
            tv_common_name.setVisibility(View.VISIBLE);
            tv_common_name.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and reuses the override above.
        this.setTitle(getString(titleId));
    }

    public boolean isActived() {
        return activityIsActive;
    }

    public void closeInput() {
        // peekDecorView returns null before the window has a decor. The token check skips views
        // that are not attached to a window.
        View view = getWindow().peekDecorView();
        if (view != null) {
            if (view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showProgress() {
        // Defaults to cancelable, with shadow and no message.
        showProgress(true, true, "");
    }

    /**
     * 显示进度弹框
     *
     * @param cancelable 是否可取消
     * @param showShadow 是否显示蒙版
     * @param msg        不为空显示loading 下面的文字
     */
    public void showProgress(boolean cancelable, boolean showShadow, String msg) {
        // Settings are reapplied on every call to the reused dialog. An empty msg keeps the
        // previous message instead of clearing it.
        if (mpd == null) {
            mpd = new MyProgressDialog(activity, R.style.loading_progress);
        }
        mpd.setCancelable(cancelable);
        mpd.setCanceledOnTouchOutside(cancelable);
        mpd.setShowShadow(showShadow);
        if (!TextUtils.isEmpty(msg)) {
            mpd.setMessage(msg);
        }
        // Skipped when the dialog is already showing or the activity is finishing; showing a
        // dialog for a finishing activity can fail with a window token error.
        if (!mpd.isShowing() && !activity.isFinishing())
            mpd.show();
    }

    public void showProgress(boolean cancelable) {
        showProgress(cancelable, true, "");
    }

    /**
     * Unchecked cast: a mismatch with the caller's expected type throws ClassCastException where
     * the result is assigned.
     */
    protected <A extends View> A getView(int id) {
        return (A) findViewById(id);
    }

    protected <A extends View> A getView(int id, View v) {
        return (A) v.findViewById(id);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages show no toast and are not logged.
        if (TextUtils.isEmpty(msg))
            return;
        ToastUtils.show(activity, msg);
        com.blankj.utilcode.util.LogUtils.i(msg);
    }

    /**
     * 设置状态栏样式
     * <p>
     * 默认设置透明状态栏，请避免在此方法中修改背景等影响UI效果的操作
     *
     * @param dark 是否支持白色状态栏，true表示深色图标和文字,深色适配后，如无特殊时直接传true即可
     */
    protected void initStatusBar(boolean dark) {
        // Called from onCreate with dark set to true. If the dark-icon style cannot be applied,
        // the status bar color falls back to 0, which is fully transparent.
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(activity);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清 所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, dark)) {
            //如果不支持设置深色风格, 则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(activity, 0);
        }
    }

    protected void postEvent(String event) {
        // Uses an empty string as the payload.
        postEvent("", event);
    }

    protected void postEvent(Object payload, String event) {
        LogUtils.d("postEvent  " + event);
        // Delivered by tag through the same default EventBus that screens register with in
        // onCreate.
        EventBus.getDefault().post(payload, event);
    }

    /**
     * 采集行为数据信息
     */
    protected void collectPointV6(String event) {
        // Blank events are ignored before storage.
        if (TextUtils.isEmpty(event)) return;
        PointDb.insertPointV6(activity, event);
    }

    /**
     * 采集行为数据信息
     */
    protected void collectPointV6(String event, String... paramKV) {
        if (TextUtils.isEmpty(event)) return;
        PointDb.insertPointV6(activity, event, paramKV);
    }


    /**
     * Older name of collectPointV6, still used by the screens.
     */
    protected void collectPoint(String event, String... params) {
        // Passes the parameters through unchanged as the key-value varargs.
        collectPointV6(event, params);
    }

    protected void logger(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    //防止连点处理
    public boolean checkDoubleClick() {
        return checkDoubleClick(1000);
    }

    /**
     * Returns true, meaning treat as a repeat, when fewer than duration milliseconds have passed
     * since the last accepted click. Only accepted clicks update lastClickTime, so rapid tapping
     * cannot extend the block. With 1000: a click accepted at 5000 makes a tap at 5600 rejected
     * and a tap at 6000 accepted.
     */
    public boolean checkDoubleClick(int duration) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < duration) {
            LogUtils.e("curTime " + currentTime + "  lastClickTime " + lastClickTime + " 差值: " + (currentTime - lastClickTime));
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Default back handler. It finishes only when the clicked view is the shared back view.
     */
    private final View.OnClickListener onTitleItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_common_back) {
                finish();
            }
        }
    };
}
