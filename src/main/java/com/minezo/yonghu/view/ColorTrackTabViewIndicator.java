/*
 * Builds a row of equal-width tabs, one per title, each holding a ColorTrackView whose text color
 * fills in according to a progress value, and draws a 2-pixel underline under the current scroll
 * position. setTitles stores the titles and callback, then rebuilds every child. After that the
 * host feeds page-scroll events to tabScrolled, which moves the underline and splits the color
 * between two neighbouring tabs, and tabSelected fully colors one tab. A tab click clears every
 * tab's progress, fills the tapped one and reports its index through CorlorTrackTabBack.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ColorTrackTabViewIndicator extends LinearLayout {



    /**
     * Text color of a tab before its progress fills it in.
     */
    private static final int COLOR_TEXT_NORMAL = 0xFF333333;
    /**
     * Default color shared by the underline and the filled-in part of tab text.
     */
    private static final int COLOR_INDICATOR_COLOR = 0xFF4DB848;
    private int mIndicatorColor = COLOR_INDICATOR_COLOR;

    /**
     * Horizontal pixel offset of the underline, set by tabScrolled and read in dispatchDraw.
     */
    private float mTranslationX;
    private int mTabCount;
    /**
     * Width of one tab and of the underline: view width divided by tab count, 0 until both are
     * known.
     */
    private int mTabWidth;
    private Paint mPaint = new Paint();

    /**
     * ColorTrackViews in tab order, so a pager position indexes straight into this list.
     */
    private List<ColorTrackView> viewList = new ArrayList<>();


    private String[] mTitles;

    public ColorTrackTabViewIndicator(Context context) {
        this(context, null);
    }

    public ColorTrackTabViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(2);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        // Before setTitles the count is 0, so the width is left alone; setTitles computes it when
        // titles arrive after layout.
        if (mTabCount != 0) {
            mTabWidth = w / mTabCount;
        }
    }

    public void setTitles(String[] titles, CorlorTrackTabBack iBack) {
        mTitles = titles;
        mTabCount = titles.length;
        icallBack = iBack;
        // getWidth() is 0 if this runs before layout, in which case onSizeChanged sets the real
        // width later.
        if (mTabCount != 0) {
            mTabWidth = getWidth() / mTabCount;
        }
        generateTitleView();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        mPaint.setColor(indicatorColor);
        for (ColorTrackView ctv : viewList) {
            ctv.setTextChangeColor(indicatorColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        canvas.save();
        // Drawing after super.dispatchDraw puts the line over the children, and the 2 px lift
        // keeps a 2 px stroke inside the bottom edge.
        canvas.translate(mTranslationX, getHeight() - 2);
        canvas.drawLine(0, 0, mTabWidth, 0, mPaint);

        canvas.restore();
    }

    public void setTabSelected(int index) {

    }

    public void tabSelected(int position) {
        viewList.get(position).setProgress(1F);
    }

    public void tabScrolled(int position, float positionOffset) {
        // Integer division happens first: width 600 with 3 tabs, position 1 and offset 0.5 gives
        // 200 * 1.5 = 300 px.
        mTranslationX = getWidth() / mTabCount * (position + positionOffset);

        invalidate();
        // An offset of 0 means the pager rests on one tab, so there is no right-hand neighbour to
        // blend.
        if (positionOffset == 0) {
            return;
        }

        ColorTrackView leftView = viewList.get(position);
        ColorTrackView rightView = viewList.get(position + 1);

        // 1: 向右变色, 0: 向左变色
        leftView.setDirection(1);
        // The left tab loses color as the right tab gains it: offset 0.3 gives left 0.7 and right
        // 0.3.
        leftView.setProgress(1 - positionOffset);

        rightView.setDirection(0);
        rightView.setProgress(positionOffset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Removes old children and clears viewList first, so calling setTitles again replaces the tabs
     * instead of adding more.
     */
    private void generateTitleView() {
        if (getChildCount() > 0)
            this.removeAllViews();
        viewList.clear();
        int count = mTitles.length;

        // A weight sum equal to the count, with weight 1 per tab and width 0, gives every tab the
        // same share of the row.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            LinearLayout tabll = new LinearLayout(getContext());
            tabll.setOrientation(LinearLayout.HORIZONTAL);
            tabll.setGravity(Gravity.CENTER);
            // The tag carries the tab index to the click callback.
            tabll.setTag(i);
            tabll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every child is a LinearLayout whose first child is a ColorTrackView, as
                    // built below, which these casts depend on.
                    for (int j = 0; j < ColorTrackTabViewIndicator.this.getChildCount(); j++) {
                        LinearLayout childll = (LinearLayout) ColorTrackTabViewIndicator.this.getChildAt(j);
                        ColorTrackView ctv_tab = (ColorTrackView) childll.getChildAt(0);
                        ctv_tab.setProgress(0);
                    }

                    LinearLayout ll = (LinearLayout) v;
                    ColorTrackView ctv_tab = (ColorTrackView) ll.getChildAt(0);
                    ctv_tab.setProgress(1);

                    if (icallBack!=null){
                        icallBack.onClickButton((Integer) v.getTag());
                    }
                }
            });
            LinearLayout.LayoutParams tablp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            tablp.weight = 1;
            ColorTrackView ctv = new ColorTrackView(getContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ctv.setLayoutParams(lp);
            ctv.setTag(i);
            ctv.setText(mTitles[i]);
            ctv.setTextOriginColor(COLOR_TEXT_NORMAL);
            ctv.setTextChangeColor(mIndicatorColor);
            ctv.setTextSize(14);
            // The first tab starts fully colored to match the underline's starting offset of 0.
            if (i == 0)
                ctv.setProgress(1F);
            tabll.addView(ctv);
            viewList.add(ctv);

            addView(tabll, tablp);
        }

    }

    /**
     * Click callback, set by both setTitles and setOnClick; the later call wins, and null skips
     * reporting.
     */
    CorlorTrackTabBack icallBack = null;
    public void setOnClick(CorlorTrackTabBack iBack) {
        icallBack = iBack;
    }

    public interface CorlorTrackTabBack {
        public void onClickButton(Integer index);
    }


}
