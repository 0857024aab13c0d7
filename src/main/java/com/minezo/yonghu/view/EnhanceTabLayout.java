/*
 * Wraps a Material TabLayout, inflated into this frame, whose tabs each carry a custom view with a
 * main text, a sub text and an indicator strip. Styling comes from XML attributes read once in
 * init. addTab builds each tab view with the unselected sizes. A selection listener registered in
 * init then walks every tab and restyles it through setTextState as selected or unselected. The
 * TabLayout must exist before any listener or tab is added, and the constructors ensure this by
 * calling init.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {

    /**
     * Created in init from the inflated layout; the public methods forward to it.
     */
    private TabLayout mTabLayout;
    /**
     * Holds each tab view in the order addTab created them; getCustomViewList returns this same
     * field rather than a copy.
     */
    private List<View> mCustomViewList;
    private int mSelectIndicatorColor;
    private int mSelectTextColor;
    private int mUnSelectTextColor;
    /**
     * Indicator size in pixels; a width of 0 leaves the indicator at the size the tab layout file
     * gives it.
     */
    private int mIndicatorHeight;
    private int mIndicatorWidth;
    private int mTabUnSelectMainTextSize;
    private int mTabUnSelectSubTextSize;
    private int mTabSelectMainTextSize;
    private int mTabSelectSubTextSize;
    /**
     * Raw mode value from XML: 1 means fixed tabs, any other value means scrollable.
     */
    private int mTabMode;


    public EnhanceTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates one tab view and sets its texts and sizes. Passing no parent to inflate means the
     * root's layout attributes are not applied. The indicator is resized only when indicatorWidth
     * is positive, so a zero width also ignores indicatorHeight.
     */
    public static View getTabView(Context context, String mainText, String subText,
                                  int indicatorWidth, int indicatorHeight,
                                  int mainTextSize, int subTextSize) {
        View customView = LayoutInflater.from(context).inflate(R.layout.view_tab_time, null);
        TextView mainTv = customView.findViewById(R.id.time_tab_date_tv);
        TextView subTv = customView.findViewById(R.id.time_tab_time_tv);
        if (indicatorWidth > 0) {
            View indicatorIv = customView.findViewById(R.id.time_tab_indicator_v);
            ViewGroup.LayoutParams layoutParams = indicatorIv.getLayoutParams();
            layoutParams.width = indicatorWidth;
            layoutParams.height = indicatorHeight;
            indicatorIv.setLayoutParams(layoutParams);
        }
        // The sizes read in readAttr are pixel values, so they are applied in pixel units here.
        mainTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
        mainTv.setText(mainText);
        subTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        subTv.setText(subText);
        return customView;
    }

    private void readAttr(Context context, AttributeSet set) {
        // The numeric indices are positions inside the R.styleable.EnhanceTabLayout array, so they
        // hold only while that array keeps its order.
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.EnhanceTabLayout);
        mSelectIndicatorColor = typedArray.getColor(0, CommonUtils.getColor(R.color.color_66c72a));
        mUnSelectTextColor = typedArray.getColor(6, CommonUtils.getColor(R.color.c5_666666));
        mSelectTextColor = typedArray.getColor(5, CommonUtils.getColor(R.color.c4_333333));
        // The default 4 is in pixels, not dp, so its on-screen thickness varies with screen
        // density.
        mIndicatorHeight = typedArray.getDimensionPixelSize(1, 4);
        mIndicatorWidth = typedArray.getDimensionPixelSize(2, 0);
        // Text sizes are pixels; the defaults are 10, 12, 12 and 15 sp.
        mTabUnSelectMainTextSize = typedArray.getDimensionPixelSize(7, ConvertUtil.sp2px(context, 10));
        mTabUnSelectSubTextSize = typedArray.getDimensionPixelSize(8, ConvertUtil.sp2px(context, 12));
        mTabSelectMainTextSize = typedArray.getDimensionPixelSize(3, ConvertUtil.sp2px(context, 12));
        mTabSelectSubTextSize = typedArray.getDimensionPixelSize(4, ConvertUtil.sp2px(context, 15));
        // Defaults to 2, which init maps to scrollable mode.
        mTabMode = typedArray.getInt(9, 2);
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet set) {
        // Attributes are read first because the tab mode is needed right after the layout is
        // inflated.
        readAttr(context, set);
        mCustomViewList = new ArrayList<>();
        LayoutInflater inflater =  LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_enhance_tablayout, this, true);
        mTabLayout = view.findViewById(R.id.enhance_tab_view);
        mTabLayout.setTabMode(mTabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // Registered only after mTabLayout is assigned, since addOnTabSelectedListener forwards to
        // it.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab is restyled, not just the newly selected one, so exactly one tab shows
                // the selected look afterwards.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View customView = mTabLayout.getTabAt(i).getCustomView();
                    // Stops at the first tab without a custom view, so tabs after it keep their
                    // previous styling.
                    if (customView == null) {
                        return;
                    }
                    TextView mainTv = customView.findViewById(R.id.time_tab_date_tv);
                    TextView subTv = customView.findViewById(R.id.time_tab_time_tv);
                    View indicatorIv = customView.findViewById(R.id.time_tab_indicator_v);
                    setTextState(tab, i, mainTv, subTv, indicatorIv);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Styles one tab as selected when current equals the selected tab's position, otherwise as
     * unselected. Sizes are applied in pixels, matching the values read in readAttr.
     */
    public void setTextState(TabLayout.Tab tab, int current, TextView mainTv, TextView subTv, View indicatorIv) {
        if (current == tab.getPosition()) {
            mainTv.setTextColor(mSelectTextColor);
            subTv.setTextColor(mSelectTextColor);
            mainTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabSelectMainTextSize);
            subTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabSelectSubTextSize);
            mainTv.setTypeface(Typeface.DEFAULT_BOLD);
            subTv.setTypeface(Typeface.DEFAULT_BOLD);
            indicatorIv.setBackgroundColor(mSelectIndicatorColor);
            indicatorIv.setVisibility(VISIBLE);
        } else {
            mainTv.setTextColor(mUnSelectTextColor);
            subTv.setTextColor(mUnSelectTextColor);
            mainTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabUnSelectMainTextSize);
            subTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabUnSelectSubTextSize);
            mainTv.setTypeface(Typeface.DEFAULT);
            subTv.setTypeface(Typeface.DEFAULT);
            // INVISIBLE keeps the indicator's space, so the tab layout does not shift between
            // states.
            indicatorIv.setVisibility(INVISIBLE);
        }
    }

    public List<View> getCustomViewList() {
        return mCustomViewList;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * New tabs start with the unselected text sizes; colors and bold type are applied only when
     * the selection listener restyles them.
     */
    public void addTab(String mainTab, String subTab) {
        View tabView = getTabView(getContext(), mainTab, subTab, mIndicatorWidth, mIndicatorHeight,
                mTabUnSelectMainTextSize, mTabUnSelectSubTextSize);
        mCustomViewList.add(tabView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

}
