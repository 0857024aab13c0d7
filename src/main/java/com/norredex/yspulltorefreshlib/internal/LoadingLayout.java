/*
 * Holds the three texts a loading bar cycles through and shows one at a time in label.
 * PullToRefreshBase calls pulledPastThreshold while dragging, refreshing when a refresh starts,
 * and reset when it ends. The header and footer start with different pull and release texts, which
 * the setters replace.
 */
package com.norredex.yspulltorefreshlib.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norredex.yspulltorefreshlib.ILoadingLayout;

/**
 * Header or footer shown while pulling: one label that reads pull / release / refreshing, with an
 * optional last-updated line and drawable.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel, releaseLabel, refreshingLabel;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setTextColor(0xff999999);
        subLabel = new TextView(context);
        subLabel.setTextColor(0xff999999);
        // Stays hidden until setLastUpdatedLabel gives it non-empty text.
        subLabel.setVisibility(GONE);
        addView(label);
        addView(subLabel);
        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        releaseLabel = header ? "松开刷新" : "松开加载更多";
        refreshingLabel = "正在加载...";
        // Shows the pull text straight away.
        reset();
    }

    public void reset() {
        label.setText(pullLabel);
    }

    public void pulledPastThreshold(boolean past) {
        label.setText(past ? releaseLabel : pullLabel);
    }

    public void refreshing() {
        label.setText(refreshingLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        // Only the pull text is shown at once, since an idle bar displays it; the release and
        // refreshing setters take effect the next time their state is entered.
        reset();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        // null and empty text both hide the line, so it takes up no room.
        subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setTextTypeface(Typeface typeface) {
        label.setTypeface(typeface);
        subLabel.setTypeface(typeface);
    }
}
