/*
 * Builds five ImageViews in a horizontal row and keeps starNum as the rating; setStar clamps it
 * and redraws each star as on or off. Tapping star i gives score i+1. When clickable, the tap sets
 * that rating and reports it to the listener together with this view's tag, so callers can bind an
 * object that identifies what was rated.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;

/**
 * Row of five stars; a tap sets the rating to the tapped star (when clickable) and reports it.
 */
public class MyRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int starNum;
    private boolean mClickable = true;
    private OnRatingListener onRatingListener;

    public interface OnRatingListener {
        void onRating(Object bindObject, int ratingScore);
    }

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // score is copied into a final local so each listener keeps its own value rather than
            // the loop variable.
            final int score = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable) {
                        return;
                    }
                    setStar(score);
                    if (onRatingListener != null) {
                        onRatingListener.onRating(getTag(), score);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    public void setStar(int num) {
        // The value is clamped to 0..5, so setStar(7) lights all five stars and setStar(-1) lights
        // none; getStarNum returns the clamped value.
        starNum = Math.max(0, Math.min(STAR_COUNT, num));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starNum ? R.drawable.rating_star_on : R.drawable.rating_star_off);
        }
    }

    public int getStarNum() {
        return starNum;
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        onRatingListener = listener;
    }
}
