// Stand-in for BottomNavigationViewEx (icon/label/shifting helpers on material's BottomNavigationView).
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The icon ImageView of each menu item, in menu order. */
    private List<ImageView> getIconViews() {
        List<ImageView> icons = new ArrayList<>();
        ViewGroup menuView = (ViewGroup) getMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            ImageView icon = findImage(menuView.getChildAt(i));
            if (icon != null) icons.add(icon);
        }
        return icons;
    }

    private static ImageView findImage(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ImageView found = findImage(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx setIconVisibility(boolean visibility) {
        for (ImageView icon : getIconViews()) icon.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public BottomNavigationViewEx setTextVisibility(boolean visibility) {
        setLabelVisibilityMode(visibility ? LABEL_VISIBILITY_LABELED : LABEL_VISIBILITY_UNLABELED);
        return this;
    }

    /** Icon size in dp. */
    public BottomNavigationViewEx setIconSize(float width, float height) {
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        for (ImageView icon : getIconViews()) {
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = w;
            lp.height = h;
            icon.setLayoutParams(lp);
        }
        return this;
    }

    /** Top margin of every icon, in px. */
    public BottomNavigationViewEx setIconsMarginTop(int marginTop) {
        for (ImageView icon : getIconViews()) {
            if (!(icon.getLayoutParams() instanceof MarginLayoutParams)) continue;
            MarginLayoutParams lp = (MarginLayoutParams) icon.getLayoutParams();
            lp.topMargin = marginTop;
            icon.setLayoutParams(lp);
        }
        return this;
    }

    public BottomNavigationViewEx setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
        return this;
    }
}
