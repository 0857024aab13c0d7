/*
 * Base activity that the other screens extend for shared setup and helpers. onCreate adjusts
 * display density, warns when there is no network, records the window size, and registers with the
 * event bus and push SDK. Lifecycle hooks track whether the activity is in the foreground, close
 * dialogs on pause and report sessions to analytics. Runtime permissions go through
 * onRequestPerimssion, which stores one callback and answers it either at once or later from
 * onRequestPermissionsResult under request code 50001. Title-bar helpers wire the back, right
 * button, right image and title views, and the back key reuses the back view's click handler.
 */
package com.minezo.yonghu.activity;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.interfaces.IBaseCallBack;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.DisplayMetricsUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;
import com.minezo.yonghu.view.dialog.MyDialog;
import com.minezo.yonghu.view.dialog.MyDialog.onClickListener;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import org.simple.eventbus.EventBus;

public class BaseActivity extends FragmentActivity implements BaseConfig,
        UrlConfig,IBaseCallBack {

    protected Activity activity;
    public InputMethodManager imm;
    /**
     * True between onResume and onPause; onKeyDown only acts on the back key while this is true,
     * and isActived exposes it.
     */
    private boolean activityIsActive;
    protected LayoutInflater mInflater;
    public int windowWidth;// 屏幕像素
    public int windowHeight;
    /**
     * The alert dialog from the latest showAlertDialog call; each call replaces it, so onPause can
     * only cancel the most recent one.
     */
    private MyDialog mad;
    /**
     * Created on the first showProgress and then reused, so its cancelable, shadow and message
     * settings carry over from earlier calls.
     */
    private MyProgressDialog mpd;
    protected DisplayMetrics screenMetrics;
    /**
     * Set by initGoBack; when non-null, the back key performs a click on it instead of calling
     * finish.
     */
    protected View goBackView;// 返回按钮
    /**
     * Only one pending request is tracked; a second onRequestPerimssion call overwrites the
     * callback of an earlier request that is still waiting.
     */
    private MyPermissionCallback permissionCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        DisplayMetricsUtils.setCustomDensity(activity, this.getApplication());
        // Only shows a toast; creation continues without a connection.
        if(!NetUtils.isConnected(activity)){//无网络连接时提示
            ToastUtils.show(activity,R.string.request_error);

        }
        mInflater = LayoutInflater.from(activity);

        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);// 获取屏幕的宽度，高度，显示每一个像素代表的长度
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize reports the usable app area, which can be smaller than the physical screen that
        // screenMetrics describes when system bars are excluded.
        display.getSize(size);// 把窗体大小赋给point
        windowWidth = size.x;
        windowHeight = size.y;

        // Sticky and normal registration are both made for the same subscriber; onDestroy
        // unregisters it once.
        EventBus.getDefault().registerSticky(this);
        EventBus.getDefault().register(this);

        //友盟推送
        PushAgent.getInstance(activity).onAppStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the event bus so the bus stops delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.activityIsActive = false;
        // The progress dialog is always closed on pause, so no loading indicator stays over a
        // backgrounded screen.
        hideProgress();
        // Subclasses can set pauseCloseMad to false to keep the alert dialog open across a pause.
        if (pauseCloseMad) {
            if (mad != null) {
                mad.cancel();
            }
        }
        MobclickAgent.onPause(activity);
    }

    protected void onResume() {
        super.onResume();
        this.activityIsActive = true;
        MobclickAgent.onResume(activity);
    }

    /**
     * 权限结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求权限列表
     * @param grantResults 授权结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onRequestPermissions(requestCode, permissions, grantResults);
    }

    private void onRequestPermissions(int requestCode, String[] permissions, int[] grantResults) {
        // Only 50001, the code used by onRequestPerimssion, is handled; results for other codes
        // are ignored here.
        if (requestCode == 50001) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0) {
                boolean isGranted = true;
                // Any single denial fails the whole request; for example, results {GRANTED,
                // DENIED} lead to onPermissionFailed.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                    }
                }
                if (isGranted) {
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
        }

    }


    public void hideProgress() {
        if (mpd != null && mpd.isShowing()) {
            mpd.cancel();
        }
    }

    /******
     * 运行时权限请求*********************************************************************
     **********************************************************************************/

    /**
     * 权限请求
     *
     * @param permissions        请求的权限
     * @param permissionCallback 回调
     */
    public void onRequestPerimssion(String[] permissions, MyPermissionCallback permissionCallback) {
        // A null callback throws at once instead of being stored.
        if (permissionCallback == null)
            throw new RuntimeException("permissionCallback 不能为空");
        this.permissionCallback = permissionCallback;
        boolean isGranted = true;
        // Below API 23, permissions are granted at install, so isGranted stays true and success is
        // reported synchronously with no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isGranted = checkPermissions(permissions);
        }
        if (!isGranted) {
            // The answer arrives later through onRequestPermissionsResult with code 50001.
            ActivityCompat.requestPermissions(activity, permissions, 50001);
        } else {
            permissionCallback.onPermissionSuccess();
        }
    }

    /**
     * 检查权限是否都已授予
     */
    private boolean checkPermissions(String[] permissions) {
        // Stops at the first permission that is not granted. An empty array returns true, so
        // onRequestPerimssion reports success without asking.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /***************END*****************************************************************
     * 供子类继承用的
     **********************************************************************************/


    /**
     * 设置返回点击事件
     *
     * @param onTitleItemClick
     */
    protected void initGoBack(OnClickListener onTitleItemClick) {
        // 返回按钮事件
        goBackView = findViewById(R.id.tv_common_back);
        // Layouts without the common back view are left alone. A null listener falls back to
        // onTitleItemClick, which finishes the activity.
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);

            if (onTitleItemClick != null) {
                goBackView.setOnClickListener(onTitleItemClick);
            } else {
                goBackView.setOnClickListener(this.onTitleItemClick);
            }
        }
    }

    /**
     * 设置返回点击事件
     */
    protected void initGoBack() {
        // 返回按钮事件
        goBackView = findViewById(R.id.tv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            goBackView.setOnClickListener(this.onTitleItemClick);
        }
    }

    /**
     * 设置标题右边按钮
     *
     * @param value
     * @param onButtonItemClick
     * @return
     */
    protected TextView initRightBtn(String value, OnClickListener onButtonItemClick) {
        TextView button = (TextView) findViewById(R.id.tv_common_btn);
        // The button is filled in and shown only when a non-empty label and a listener are given;
        // otherwise it is returned as found, possibly null.
        if (!TextUtils.isEmpty(value)) {
            if (button != null && onButtonItemClick != null) {
                button.setText(value);
                button.setOnClickListener(onButtonItemClick);
                button.setVisibility(View.VISIBLE);
            }
        }
        return button;
    }


    /**
     * 设置标题右边图片
     *
     * @param resid
     * @param onButtonItemClick
     * @return
     */
    protected ImageView initRightImg(int resid, OnClickListener onButtonItemClick) {
        ImageView imgbtn = (ImageView) findViewById(R.id.iv_common_btn);
        // Shown only when both the view and a listener exist; the view is returned either way so
        // callers can adjust it.
        if (imgbtn != null && onButtonItemClick != null) {
            imgbtn.setVisibility(View.VISIBLE);
            imgbtn.setImageResource(resid);
            imgbtn.setOnClickListener(onButtonItemClick);
        }
        return imgbtn;
    }

    public void showAlertDialog(String title, String okstring, String cancelstring, onClickListener onClickListener) {
        // Replaces mad on every call, so onPause only knows about this latest dialog.
        mad = new MyDialog(activity, title, okstring, cancelstring);
        mad.setOnClickListener(onClickListener);
        mad.setCanceledOnTouchOutside(true);
        // Because setCancelable(false) runs after setCanceledOnTouchOutside(true), the dialog ends
        // up non-cancelable by the back key.
        mad.setCancelable(false);
        mad.show();
    }

    public void showAlertDialog(String title, String okstring, String cancelstring, boolean cancel, onClickListener onClickListener) {
        mad = new MyDialog(activity, title, okstring, cancelstring);
        mad.setOnClickListener(onClickListener);
        mad.setCanceledOnTouchOutside(cancel);
        // One flag controls both back-key and outside-touch cancelling.
        mad.setCancelable(cancel);
        mad.show();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // After onPause, the back key returns false (not handled) without finishing or
            // clicking the back view.
            if (activityIsActive) {
                if (goBackView != null) {
                    // Routing through the back view makes the hardware back key and the title-bar
                    // back button run the same listener, including a custom one passed to
                    // initGoBack.
                    goBackView.performClick();
                } else {
                    finish();
                }
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's common title view instead of the window title, and never calls
        // super; layouts without that view show no title.
        TextView titlebyName = (TextView) findViewById(R.id.tv_common_name);
        if (titlebyName != null) {
            titlebyName.setVisibility(View.VISIBLE);
            titlebyName.setText(title);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    @Override
    public void setTitle(int title) {
        setTitle(getString(title));
    }


    public boolean isActived() {
        return this.activityIsActive;
    }

    public void closeInput(EditText editText) {
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() checks whether the input method is active at all, not for this EditText in
        // particular; hiding uses the EditText's window token.
        if (m.isActive()) {
            m.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected boolean pauseCloseMad = true;

    public void showProgress() {
        // Uses cancelable, shadow and an empty message. Because empty messages are skipped and the
        // dialog is reused, a message from an earlier call stays visible.
        showProgress(true,true,"");
    }

    public void showProgress(boolean cancelable, boolean showShadow,String message) {
        if (mpd == null){
            // Created lazily with the loading style and kept for later calls.
            mpd = new MyProgressDialog(activity,R.style.loading_progress);
        }

        mpd.setCancelable(cancelable);
        mpd.setCanceledOnTouchOutside(cancelable);
        mpd.setShowShadow(showShadow);
        if (!TextUtils.isEmpty(message)) {
            mpd.setMessage(message);
        }
            if (!mpd.isShowing()) {
                // Skips showing on a finishing activity, because its window is being torn down.
                if (!activity.isFinishing()) {
                    mpd.show();
                }
            }
    }
    public void showProgress(boolean cancelable) {
        showProgress(cancelable,true,"");
    }

    protected void showTips(View noDataView, ImageView tvNoDataMsg) {
        // A drawable of 0 means the image view keeps its current picture.
        showTips(noDataView, tvNoDataMsg, 0);
    }

    protected void showTips(View noDataView, ImageView tvNoDataMsg, int errordrawable) {
        // Needs both views non-null; only the image view is made visible here, and noDataView is
        // not changed.
        if (noDataView != null && tvNoDataMsg != null) {
            try {
                tvNoDataMsg.setVisibility(View.VISIBLE);
                if (errordrawable != 0) {
                    tvNoDataMsg.setImageResource(errordrawable);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    protected void hideTips(View noDataView, ImageView tvNoDataMsg) {
        if (noDataView != null && tvNoDataMsg != null) {
            // Reverses the tip: shows noDataView and hides the image view.
            noDataView.setVisibility(View.VISIBLE);
            tvNoDataMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecked cast to the caller's expected type; a mismatch only fails as a ClassCastException
     * where the result is assigned.
     */
    protected <A extends View> A getView(int viewId) {
        return (A) this.findViewById(viewId);
    }

    protected <A extends View> A getView(int viewId, View view) {
        // Searches inside the given view instead of the activity's content.
        return (A) view.findViewById(viewId);
    }

    protected String noLimitCode = "NO_LIMIT_CODE";
    protected String noLimitName = "不限";


    /**
     * 标题栏点击事件
     */
    private final OnClickListener onTitleItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_common_back) {// 返回
                finish();
            }
        }
    };

    /**
     * 友盟统计
     *
     * @param eventId 事件id
     */
    protected void collectPoint(String eventId) {
        // Null or empty event ids are dropped; otherwise the event is sent with an empty label.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        CommonUtils.collectPoint(activity, eventId, "");
    }

    /**
     * 友盟统计
     *
     * @param eventId 事件id
     * @param label   事件label
     */
    protected void collectPoint(String eventId, String label) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        CommonUtils.collectPoint(activity, eventId, label);
    }

    protected void logger(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    protected void logger(String msg) {
        LogUtils.i(msg);
    }

    /**
     * 打印toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        // Null or empty messages produce no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(activity, msg);
    }

    /**
     * setting asks for dark status-bar text. If the dark style cannot be applied, the bar colour
     * is set to fully transparent (0x00000000).
     */
    protected void initStatusBar(boolean setting) {
        //设置状态栏和windows窗口不重叠
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(activity);
        //设置状态栏使用深色文字图标风格
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, setting)) {
            //不支持深色风格时设置状态栏颜色
            StatusBarUtil.setStatusBarColor(activity, 0x00000000);
        }
    }


}
