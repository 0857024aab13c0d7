/*
 * Implements the IBaseView hooks that presenters call. It builds the JSON request caller from a
 * parameter map, supplies the public POST parameters, and maps onShowProgress onto showProgress
 * and hideProgress. Separately, it lays a full-screen loading view over android.R.id.content and
 * keeps at most one MyDialog alert, replacing it on each call and cancelling it on pause when
 * pauseCloseMad is set.
 */
package com.minezo.yonghu.core.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.TreeMap;

/**
 * Activity twin of core.base.fragment.BaseMVPFragment: implements the IBaseView hooks for the
 * presenters, shows a full-screen loading view over the content, and keeps the MyDialog alerts of
 * the older activity base.
 */
public class BaseMVPActivity extends BaseShareActivity implements IBaseView {

    /**
     * Inflated once and reused; having a parent means it is on screen.
     */
    private View loadingView;
    /**
     * The last alert shown. Each new alert dismisses this one first.
     */
    private MyDialog myDialog;

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String onCreateCaller(TreeMap<String, String> map) {
        // The Caller wraps the activity and parameters, and fastjson serialises it into the string
        // handed back to the presenter.
        return JSON.toJSONString(new Caller(activity, map));
    }

    @Override
    public String onCreateCaller(TreeMap<String, String> map, String hideToast) {
        // hideToast is passed to Caller unchanged.
        return JSON.toJSONString(new Caller(activity, map, hideToast));
    }

    @Override
    public TreeMap<String, String> onCreatePublicParams() {
        return NetUtils.getPostPublicMapParameter();
    }

    @Override
    public void onShowProgress(boolean isShow) {
        if (isShow) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void onShowProgress(boolean isShow, boolean cancelable) {
        // The cancelable flag applies only when showing; hiding ignores it.
        if (isShow) {
            showProgress(cancelable);
        } else {
            hideProgress();
        }
    }

    /**
     * Empty default; subclasses show the message themselves.
     */
    @Override
    public void onError(int code, String msg) {
    }

    /**
     * Covers the content with the loading view until disableLoading is called.
     */
    public void enableLoading() {
        FrameLayout content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (loadingView == null) {
            // Inflated against content so the layout params resolve, but not attached. It is added
            // explicitly below.
            loadingView = mInflater.inflate(R.layout.common_loading_view, content, false);
            if (loadingView.getBackground() == null) {
                loadingView.setBackgroundColor(Color.WHITE);
            }
            // Swallows touches so the half-loaded screen below cannot be used.
            loadingView.setClickable(true);
        }
        // The parent check keeps repeated calls from adding the view twice; addView throws for a
        // view that already has a parent.
        if (loadingView.getParent() == null) {
            content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View topView = loadingView.findViewById(R.id.loading_main_rl);
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
        ImageView img = loadingView.findViewById(R.id.loading_img_iv);
        if (img != null) {
            img.setImageResource(R.drawable.common_loading);
            Drawable d = img.getDrawable();
            // The animation is started only when the image resource really is an
            // AnimationDrawable.
            if (d instanceof AnimationDrawable) {
                ((AnimationDrawable) d).start();
            }
        }
    }

    public void disableLoading() {
        // Does nothing if the view was never shown or is already removed. The animation is stopped
        // before the view is taken off.
        if (loadingView != null && loadingView.getParent() != null) {
            ImageView img = loadingView.findViewById(R.id.loading_img_iv);
            if (img != null && img.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) img.getDrawable()).stop();
            }
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            enableLoading();
        } else {
            disableLoading();
        }
    }

    /**
     * Alert with MyDialog; outside touches close it but the back key does not.
     */
    public void showAlertDialog(String title, String okstring, String cancelstring, MyDialog.onClickListener onClickListener) {
        // The four-argument call always assigns myDialog, so the next line acts on the dialog just
        // created.
        showAlertDialog(title, okstring, cancelstring, true, onClickListener);
        myDialog.setCancelable(false);
    }

    public void showAlertDialog(String title, String okstring, String cancelstring, boolean cancel, MyDialog.onClickListener onClickListener) {
        // Only a dialog that is still showing needs dismissing before it is replaced.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        myDialog = new MyDialog(activity, title, okstring, cancelstring);
        myDialog.setOnClickListener(onClickListener);
        myDialog.setCanceledOnTouchOutside(cancel);
        myDialog.setCancelable(cancel);
        myDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseCloseMad is inherited. cancel, unlike dismiss, also runs any cancel listener of the
        // dialog.
        if (pauseCloseMad && myDialog != null) {
            myDialog.cancel();
        }
    }
}
