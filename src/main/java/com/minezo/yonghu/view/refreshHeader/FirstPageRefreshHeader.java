/*
 * Shows a single image as the pull-to-refresh header of a SmartRefreshLayout. While the user
 * pulls, the image grows with pull progress. On the release and refreshing states the same
 * drawable is started as a frame animation. onStateChanged keeps the started animations in two
 * fields, and onFinish later stops them, so those fields are the only state shared between the
 * layout's callbacks.
 */
package com.minezo.yonghu.view.refreshHeader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.minezo.yonghu.R;

public class FirstPageRefreshHeader extends LinearLayout implements RefreshHeader{
    private final ImageView mImage;
    /**
     * Assigned only in onStateChanged, so these stay null until the first ReleaseToRefresh or
     * Refreshing state; onFinish checks for null before stopping them.
     */
    private AnimationDrawable mAnimPull;
    private AnimationDrawable mAnimRefresh;

    public FirstPageRefreshHeader(Context context) {
        this(context, null);
    }

    public FirstPageRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstPageRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout as children of this LinearLayout, so
        // the image lookup below searches this view's own children.
        View header = View.inflate(context, R.layout.view_refresh_header_firstpage, this);
        mImage = header.findViewById(R.id.iv_refresh_header);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled, rather than
        // staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent is the pull distance relative to the header height, so the image scales linearly
        // up to full size; for example 0.4 gives 40% size. At 1 or more no scale is set, so the
        // image keeps the last value it got below 1.
        if (percent< 1) {
            mImage.setScaleX(percent);
            mImage.setScaleY(percent);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (null != mAnimRefresh && mAnimRefresh.isRunning()) {
            mAnimRefresh.stop();
        }
        if (null != mAnimPull && mAnimPull.isRunning()) {
            mAnimPull.stop();
        }
        // Returning 0 asks the layout for no extra delay before it closes the header.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                // Every state uses the same resource, but here it is not started, so the image
                // stays still while the user is still pulling.
                mImage.setImageResource(R.drawable.pull_first_page);
                break;
            case ReleaseToRefresh:
                mImage.setImageResource(R.drawable.pull_first_page);
                // The cast requires the drawable resource to be an animation list; the reference
                // is kept so onFinish can stop it.
                mAnimPull = (AnimationDrawable) mImage.getDrawable();
                mAnimPull.start();
                break;
            case Refreshing:
                mImage.setImageResource(R.drawable.pull_first_page);
                mAnimRefresh = (AnimationDrawable) mImage.getDrawable();
                mAnimRefresh.start();
                break;
        }
    }
}
