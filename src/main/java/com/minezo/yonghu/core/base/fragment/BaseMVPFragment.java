/*
 * Base fragment that supplies network-call plumbing and list placeholders for MVP screens. The
 * onCreateCaller overloads serialize a Caller, built from the host activity and a sorted parameter
 * map, into a JSON string. onCreatePublicParams returns the shared POST parameters from NetUtils.
 * The progress and error callbacks are empty hooks that subclasses override. The remaining methods
 * either replace a BaseQuickAdapter's empty view with an empty or loading layout, or toggle the
 * empty block and loading block inside an already inflated view that must contain both.
 */
package com.minezo.yonghu.core.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.utils.NetUtils;

import java.util.TreeMap;

public abstract class BaseMVPFragment extends BaseLoginFragment implements IBaseView {

    @Override
    public String onCreateCaller(TreeMap<String, String> map) {
        return JSON.toJSONString(new Caller(activity, map));
    }


    @Override
    public String onCreateCaller(TreeMap<String, String> map, String hideToast) {
        return JSON.toJSONString(new Caller(activity, map, hideToast));
    }

    @Override
    public TreeMap<String, String> onCreatePublicParams() {
        return NetUtils.getPostPublicMapParameter();
    }

    @Override
    public void onShowProgress(boolean isShow) {


    }

    @Override
    public void onShowProgress(boolean isShow, boolean isBlock) {
    }

    @Override
    public void onError(int code, String msg) {

    }

    /**
     * The setEmptyView overloads fill in defaults and funnel into the six-argument version: no
     * message, image id 0, no reload button and no click listener.
     */
    public void setEmptyView(BaseQuickAdapter mAdapter) {
        setEmptyView(mAdapter, "", 0);
    }

    public void setEmptyView(BaseQuickAdapter mAdapter, CharSequence msg) {
        setEmptyView(mAdapter, msg, 0);
    }

    public void setEmptyView(BaseQuickAdapter mAdapter, CharSequence msg, int img_id) {
        setEmptyView(mAdapter, msg, img_id, null);
    }

    public void setEmptyView(BaseQuickAdapter mAdapter, CharSequence msg, int imgId
            , View.OnClickListener clickListener) {
        setEmptyView(mAdapter, msg, imgId, false, clickListener);
    }

    public void setEmptyView(BaseQuickAdapter mAdapter, CharSequence msg, int imgId
            , boolean hasReload, View.OnClickListener clickListener) {
        // When hasReload is true and no label is given, the reload text defaults to the "重新加载"
        // string.
        setEmptyView(mAdapter, msg, imgId, hasReload, "重新加载", clickListener);
    }

    public View setEmptyView(BaseQuickAdapter mAdapter, CharSequence msg, int imgId
            , boolean hasReload, String reloadHint, View.OnClickListener clickListener) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // to this view.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        // Zero keeps the image the layout already defines; in the same way, an empty msg below
        // keeps the layout's default text.
        if (imgId != 0) {
            ImageView list_empty = (ImageView) getView(R.id.list_empty_iv, emptyView);
            list_empty.setImageResource(imgId);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView list_empty_tv = (TextView) getView(R.id.list_empty_tv, emptyView);
            list_empty_tv.setText(msg);
        }
        TextView reloadTv = (TextView) getView(R.id.list_empty_reload_tv, emptyView);
        if (hasReload) {
            // A null or empty reloadHint still shows the reload button, but with the layout's own
            // label.
            if (!TextUtils.isEmpty(reloadHint)) {
                reloadTv.setText(reloadHint);
            }
            reloadTv.setVisibility(View.VISIBLE);
        } else {
            reloadTv.setVisibility(View.GONE);
        }
        // Any exception while swapping the adapter's placeholder is only printed, including a
        // ClassCastException from the FrameLayout cast, so the inflated view is returned either
        // way.
        try {
            FrameLayout emptyLl = (FrameLayout) mAdapter.getEmptyView();
            if (emptyLl != null) {
                emptyLl.removeAllViews();
            }
            // Keeps the header and footer shown while the empty view is displayed.
            mAdapter.setHeaderFooterEmpty(true, true);
            mAdapter.setEmptyView(emptyView);
            if (clickListener != null) {
                // The listener goes on the whole placeholder, so a tap anywhere on it fires, not
                // only a tap on the reload text.
                emptyView.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyView;
    }


    /**
     * 显示加载中
     *
     * @param mAdapter
     */
    public void enableLoading(BaseQuickAdapter mAdapter) {
        // The loading layout replaces the adapter's empty view; the cast below requires
        // common_loading to be an animation-list drawable, and the animation must be started
        // explicitly.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.common_loading_view, null);
        mAdapter.setEmptyView(emptyView);
        ImageView list_empty = (ImageView) getView(R.id.loading_img_iv, emptyView);
        list_empty.setImageResource(R.drawable.common_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) list_empty.getDrawable();
        animationDrawable.start();
    }

    /**
     * 关闭加载中
     *
     * @param mAdapter
     */
    public void disableLoading(BaseQuickAdapter mAdapter) {
        // Installs a fresh empty layout with its list_empty_ll block hidden, so an empty list
        // shows a blank area instead of the spinner or an empty message.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        View mainView = getView(R.id.list_empty_ll, emptyView);
        mainView.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 显示加载中
     *
     * @param emptyView
     */
    public void enableLoading(View emptyView) {
        // Hides the empty block first so the two blocks never show together; if the view has no
        // loading_main_rl, nothing is shown.
        if (emptyView != null) {
            disableEmptyView(emptyView);
            View topView = getView(R.id.loading_main_rl, emptyView);
            if (topView != null) {
                topView.setVisibility(View.VISIBLE);
                ImageView list_empty = (ImageView) getView(R.id.loading_img_iv, emptyView);
                list_empty.setImageResource(R.drawable.common_loading);
                AnimationDrawable animationDrawable = (AnimationDrawable) list_empty.getDrawable();
                animationDrawable.start();
            }
        }
    }

    /**
     * 关闭加载中
     *
     * @param emptyView
     */
    public void disableLoading(View emptyView) {
        if (emptyView != null) {
            // Only the loading block is hidden; the empty block keeps whatever visibility it had.
            View mainView = getView(R.id.loading_main_rl, emptyView);
            if (mainView != null) {
                mainView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 关闭emptyview
     *
     * @param emptyView
     */
    public void disableEmptyView(View emptyView) {
        if (emptyView != null) {
            View mainView = getView(R.id.list_empty_ll, emptyView);
            if (mainView != null) {
                mainView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 显示emptyview
     *
     * @param msg
     * @param imgId
     * @param hasReload
     * @param clickListener
     */
    public void enableEmptyView(View emptyView, String msg, int imgId
            , boolean hasReload, View.OnClickListener clickListener) {
        // Counterpart of enableLoading(View): it hides the loading block, shows the empty block,
        // and applies the image, text and reload rules used by setEmptyView. Unlike that method,
        // it sets the listener on the list_empty_ll block and never changes the reload label.
        if (emptyView != null) {
            disableLoading(emptyView);
            View mainView = getView(R.id.list_empty_ll, emptyView);
            if (mainView != null) {
                mainView.setVisibility(View.VISIBLE);
            }
            if (imgId != 0) {
                ImageView list_empty = (ImageView) getView(R.id.list_empty_iv, emptyView);
                list_empty.setImageResource(imgId);
            }
            if (!TextUtils.isEmpty(msg)) {
                TextView list_empty_tv = (TextView) getView(R.id.list_empty_tv, emptyView);
                list_empty_tv.setText(msg);
            }
            TextView reloadTv = (TextView) getView(R.id.list_empty_reload_tv, emptyView);
            if (hasReload) {
                reloadTv.setVisibility(View.VISIBLE);
            } else {
                reloadTv.setVisibility(View.GONE);
            }
            if (clickListener != null) {
                mainView.setOnClickListener(clickListener);
            }
        }
    }
}
