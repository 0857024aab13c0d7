/*
 * Base fragment that supplies shared plumbing for screens. onCreate caches the host activity, an
 * inflater and display metrics, and registers the fragment with the simple EventBus; onDestroy
 * undoes the registration. The title-bar helpers look up fixed ids in the fragment's view, so they
 * work only once onCreateView has returned a view. Fields hold one progress dialog and the latest
 * dialog of each alert kind, so a new dialog replaces the old one and onPause can close them. The
 * class also offers toast, status-bar, city, address, analytics and event-post helpers and a
 * rapid-click guard.
 */
package com.minezo.yonghu.core.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.minezo.yonghu.R;
import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.activity.CityActivity;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.core.base.interfaces.IBaseCallBack;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.UrlConfig;
import com.minezo.yonghu.utils.statusbar.StatusBarUtil;
import com.minezo.yonghu.view.dialog.MyDialog2;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.view.dialog.MyDialog;
import com.minezo.yonghu.view.dialog.MyProgressDialog;

import org.simple.eventbus.EventBus;

import java.util.TreeMap;

/**
 * @describe Fragment基类
 */
public  class BaseFragment extends Fragment implements BaseConfig,UrlConfig, IBaseCallBack {
    /**
     * Host activity, cached in onCreate and null until then. Nearly every helper below depends on
     * it.
     */
    protected Activity activity;
    protected DisplayMetrics screenMetrics;
    private LayoutInflater inflater;
    protected View goBackView;
    /**
     * Set to true in onResume and false in onPause; read through isActived.
     */
    private boolean activityIsActive;//判断Fragment是否是活跃的
    private TextView citySelBtn;
    /**
     * Latest MyDialog2 from the showAlertDialog overloads. It is kept so a new dialog can replace
     * it and onPause can dismiss it.
     */
    private MyDialog2 mad;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment inside the call stores the host activity in the field and builds the
        // inflater from it in one step.
        inflater = LayoutInflater.from(activity = getActivity());

        screenMetrics = getActivity().getResources().getDisplayMetrics();
        // Registration here pairs with unregistration in onDestroy, so subscribers stay on the bus
        // for the whole fragment lifetime, including while it is paused or stopped.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置标题：字符串
     */
    public void setTitle(CharSequence text) {
        // Any exception, such as getView() being null before the view exists, is printed and
        // swallowed, so a missing title bar never reaches the caller.
        try {
            TextView tv = getView().findViewById(R.id.tv_common_name);//设置标题
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题：字符串资源id
     */
    public void setTitle(int text) {
        setTitle(getString(text));
    }

    /**
     * 初始化返回按钮
     */
    protected void initGoBack(View.OnClickListener onClickListener) {
        // Fragment.getView() is used here, so the view must already exist. The id is searched in
        // this fragment's own layout.
        goBackView = getView().findViewById(R.id.tv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                goBackView.setOnClickListener(onClickListener);
            } else {
                // Without a listener, the default handler closes the host activity.
                goBackView.setOnClickListener(onTitleItemClick);
            }
        }
    }

    /**
     * 初始化返回按钮
     */
    protected void initGoBack() {
        goBackView = getView().findViewById(R.id.tv_common_back);
        if (goBackView != null) {
            goBackView.setVisibility(View.VISIBLE);
            goBackView.setOnClickListener(onTitleItemClick);
        }
    }

    /**
     * 初始化右边的文字按钮：内容为空或没有监听时不显示
     *
     */
    protected TextView initRightBtn( String text,  View.OnClickListener listener) {
        TextView view = (TextView) getView().findViewById(R.id.tv_common_btn);
        // The button is shown only when all three conditions hold; otherwise it keeps its layout
        // visibility. The view, possibly null, is still returned so callers can adjust it.
        if (!TextUtils.isEmpty(text) && view != null && listener != null) {
            view.setText(text);
            view.setOnClickListener(listener);
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 初始化右边的图片按钮：没有监听时不显示
     *
     */
    protected ImageView initRightImg( int resId,  View.OnClickListener listener) {
        ImageView view = (ImageView) getView().findViewById(R.id.iv_common_btn);
        if (view != null && listener != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(resId);
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * 设置并显示右边的图片按钮
     *
     */
    protected ImageView setRightImg( int resId) {
        ImageView view = (ImageView) getView().findViewById(R.id.iv_common_btn);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(resId);
        }
        return view;
    }

    /**
     * Shared click handler for title items. Only the back id is handled, and it finishes the host
     * activity.
     */
    private final View.OnClickListener onTitleItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_common_back:
                    activity.finish();
                    break;
            }
        }
    };


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        // Unregisters before the superclass teardown, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        activityIsActive = true;
    }

    public void onPause() {
        super.onPause();
        activityIsActive = false;
        // Both alert dialogs are closed when the fragment leaves the foreground, so none stays up
        // over a paused screen.
        if (mad != null) {
            mad.dismissDialog();
        }
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

    /**
     * 是否活跃状态，如果正在尝试完整显示到用户页面，则返回true，否则返回false
     */
    public boolean isActived() {
        return this.activityIsActive;
    }

    /**
     * A single progress dialog is reused by every showProgress call. It is created lazily against
     * the cached activity.
     */
    private MyProgressDialog mpd = null;

    /**
     * 添加进度等待框
     */
    public void showProgress() {
        this.showProgress(true);
    }

    /**
     * 添加进度等待框
     */
    public void showProgress(boolean type) {
        LogUtils.e("showProgress " + type);
        if (mpd == null) {
            mpd = new MyProgressDialog(this.activity, R.style.loading_progress);
        }

        // Only false changes the flags, and nothing resets them. After showProgress(false) has run
        // once, the reused dialog also stays non-cancelable for later showProgress() calls.
        if (!type) {//为false时设置不点击屏幕之外的区域 退出框
            mpd.setCancelable(false);
            mpd.setCanceledOnTouchOutside(false);
        }

        // show is skipped when the dialog is already visible or the activity is finishing.
        if (!mpd.isShowing() && !activity.isFinishing())
            mpd.show();
    }

    /**
     * 移除进度等待框
     */
    public void hideProgress() {
        if (null != mpd && mpd.isShowing())
            mpd.cancel();
    }

    /**
     * Latest dialog from the MyDialog showAlertDialog pair. A new call first dismisses it if it is
     * still showing.
     */
    private MyDialog myDialog;

    /**
     * Alert with MyDialog, as the older screens use it; outside touches close it but the back key
     * does not.
     */
    public void showAlertDialog(String msg, String okstring, String cancelstring, MyDialog.onClickListener onClickListener) {
        showAlertDialog(msg, okstring, cancelstring, true, onClickListener);
        // Runs after the five-argument call has shown the dialog with both flags true, so only the
        // cancelable flag is switched back off here.
        myDialog.setCancelable(false);
    }

    public void showAlertDialog(String msg, String okstring, String cancelstring, boolean cancel, MyDialog.onClickListener onClickListener) {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        // A fresh MyDialog is built on each call rather than reusing the old one.
        myDialog = new MyDialog(activity, msg, okstring, cancelstring);
        myDialog.setOnClickListener(onClickListener);
        myDialog.setCanceledOnTouchOutside(cancel);
        myDialog.setCancelable(cancel);
        myDialog.show();
    }

    /**
     * Older names of the umeng event calls (CommonUtils.collectPoint).
     */
    protected void pointCollect(String eventId) {
        CommonUtils.collectPoint(activity, eventId);
    }

    protected void pointCollect(String eventId, String label) {
        CommonUtils.collectPoint(activity, eventId, label);
    }

    /**
     * 显示消息提示框
     */
    public MyDialog2 showAlertDialog(String title, String subject) {
        return showAlertDialog(title, subject, null);
    }

    /**
     * 显示消息提示框
     */
    public MyDialog2 showAlertDialog(String title, String subject, OnMyDialogClickListener onMyDialogClickListener) {
        return showAlertDialog(title, subject, null, true, onMyDialogClickListener);
    }

    /**
     * 显示消息提示框
     */
    public MyDialog2 showAlertDialog(String title, String subject, String cancle, OnMyDialogClickListener onMyDialogClickListener) {
        return showAlertDialog(title, subject, cancle, true, onMyDialogClickListener);
    }

    /**
     * 显示消息提示框
     */
    public MyDialog2 showAlertDialog(String title, String subject, String cancle, String sure, OnMyDialogClickListener onMyDialogClickListener) {
        return showAlertDialog(title, subject, cancle, sure, true, onMyDialogClickListener);
    }

    /**
     * 显示消息提示框
     */
    public MyDialog2 showAlertDialog(String title, String subject, String cancle, boolean autoDismiss, OnMyDialogClickListener onMyDialogClickListener) {
        return showAlertDialog(null, title, subject, cancle, autoDismiss, onMyDialogClickListener);
    }

    /**
     * 显示消息提示框
     */
    public MyDialog2 showAlertDialog( String id, String title, String subject, String cancle, boolean autoDismiss, OnMyDialogClickListener onMyDialogClickListener) {
        // Every MyDialog2 overload ends here. A dialog still showing is dismissed first, then mad
        // points at the new dialog, which the caller also receives.
        if (mad != null && mad.isShowing()) {
            mad.dismissDialog();
        }
        // autoDismiss is passed as both of the last two constructor arguments.
        mad = new MyDialog2(id, title, subject, cancle, autoDismiss, autoDismiss);
        if (onMyDialogClickListener != null) {
            mad.setOnClickListener(onMyDialogClickListener);
        }
        mad.showDialog();
        return mad;
    }


    /**
     * 获取Layout中的View
     */
    protected <A extends View> A getView( int id) {
        // Searches the whole activity's hierarchy rather than this fragment's view. The result is
        // cast to whatever type the caller assigns it to, so a wrong type fails with
        // ClassCastException at the call site.
        return activity.findViewById(id);
    }

    /**
     * 同一布局中获取View
     */
    protected <A extends View> A getView(int id, View vi) {
        return vi.findViewById(id);
    }


    /**
     * 显示消息提示框
     */
    public void showToast( String message) {
        // Null or empty messages are dropped silently. Other messages are also logged at info
        // level through the utilcode LogUtils.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        ToastUtils.showShort(message);
        com.blankj.utilcode.util.LogUtils.i(message);
    }

    protected void initStatusBar(boolean darkTheme) {
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false);
        StatusBarUtil.setTranslucentStatus(activity);
        // If the dark status-bar setting cannot be applied, the method falls back to setting the
        // status bar colour to 0.
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, darkTheme)) {
            StatusBarUtil.setStatusBarColor(activity, 0);
        }
    }

    /**
     * Shows the selected city on the nav bar's left button; a tap opens the city list, whose pick
     * restarts the main screen.
     */
    protected void setSelCityBtn(View view) {
        citySelBtn = view.findViewById(R.id.nav_left_btn_tv);
        // The label reads the selected city once; nothing here updates it if the city changes
        // later.
        citySelBtn.setText(AccountInfo.getInstance().getSelCity().getCityName());
        view.findViewById(R.id.nav_leftbtn_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CityActivity.class).putExtra("ChangeCity", true));
            }
        });
    }

    /**
     * Shows the selected city, which falls back to the default city when none was chosen.
     */
    protected void setDefaultCity(TextView tv) {
        tv.setText(AccountInfo.getInstance().getSelCity().getCityName());
    }

    /**
     * Requests the user's saved addresses in the given city.
     */
    protected void getAddress(String cityId, MyHttpRequestCallBack<MyHttpInfo> callBack) {
        // TreeMap keeps the parameters sorted by key. The public parameters are merged after this
        // request's own keys, so on a shared key the public value wins.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module", "Jsselect");
        params.put("method", "addressList");
        params.put("city_id", cityId);
        params.putAll(NetUtils.getPostPublicMapParameter());
        // caller is built from the finished map and added last, so its own entry is not in the map
        // it is built from.
        params.put("caller", JSON.toJSONString(new Caller(activity, params)));
        RequestUtils.getInstance().sendHttpPost(params, callBack);
    }

    /**
     * 发送事件通知
     */
    protected void postEvent(String key) {
        // The empty string is posted as the value, so subscribers get only the tag.
        this.postEvent("", key);
    }

    /**
     * 发送事件通知
     *
     * @param value 通知内容
     * @param key   通知唯一标识
     */
    protected void postEvent(Object value, String key) {
        EventBus.getDefault().post(value, key);
    }

    /**
     * 数据采集
     *
     * @param eventID
     */
    protected void collectPointV6( String eventID) {
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        // Event ids are lowercased, so "Home_Click" and "home_click" are stored as the same event.
        // This form passes "" as the group.
        PointDb.insertPointV6(activity, eventID.toLowerCase(), "");
    }

    /**
     * 数据采集
     *
     * @param eventID
     * @param groups
     */
    protected void collectPointV6( String eventID, String... groups) {
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        // groups may be empty when no extras are given; it is passed through as given.
        PointDb.insertPointV6(activity, eventID.toLowerCase(), groups);
    }

    /**
     * Older name of collectPointV6, still used by the screens.
     */
    protected void collectPoint(String eventID, String... groups) {
        collectPointV6(eventID, groups);
    }

    protected void logger(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    protected void logger(String msg) {
        LogUtils.i(msg);
    }

    /**
     * Shows the tip image over the list, as the activity base does; errordrawable 0 keeps the
     * current image.
     */
    protected void showTips(View noDataView, ImageView tvNoDataMsg, int errordrawable) {
        // Both views must be non-null. Only the image is made visible; noDataView's own visibility
        // is left as it is.
        if (noDataView != null && tvNoDataMsg != null) {
            tvNoDataMsg.setVisibility(View.VISIBLE);
            if (errordrawable != 0) {
                tvNoDataMsg.setImageResource(errordrawable);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Shared by both checkDoubleClick overloads. It starts at 0 and the current time in ms is far
     * above any int interval, so the first call always returns false.
     */
    long lastClickTime=0;
    /**
     * 判断是否是快速点击 默认为1000MS,如果是则返回true
     * @return
     */
    public boolean checkDoubleClick() {
        return checkDoubleClick(1000);
    }
    /**
     * 判断是否是快速点击 如果是则返回true
     * @param intervalTime
     * @return
     */
    public boolean checkDoubleClick(int intervalTime) {
        // Example: with the last accepted click at 10000, a click at 10600 gives 600 < 1000, so it
        // returns true and the mark stays at 10000. A click at 11000 gives 1000, which is not
        // less, so it returns false and becomes the new mark.
        long curTime=System.currentTimeMillis();
        if(curTime-lastClickTime<intervalTime) {
            LogUtils.e("curTime "+curTime+"  lastClickTime "+lastClickTime+" 差值: "+(curTime-lastClickTime));
            return true;
        }
        lastClickTime=curTime;
        return false;
    }


}
