/*
 * Tests, in screen coordinates, whether a view's vertical extent overlaps, or lies wholly inside,
 * a NestedScrollView's on-screen bounds. Both methods return false for a null argument or for a
 * view that isShown reports hidden. They then compare only the y values from getLocationOnScreen,
 * so horizontal position is ignored.
 */
package com.minezo.yonghu.utils;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ViewVisibleUtil {
    //判断view是否部分可见
    public static boolean isViewPartiallyVisible(View view, NestedScrollView scrollView) {
        if (view == null || scrollView == null) {
            return false;
        }
        // isShown is false if this view or any ancestor is not VISIBLE, or if the view is not
        // attached to a window.
        if (!view.isShown()) {
            return false;
        }

        // 获取ScrollView的可见范围
        int[] scrollViewLocation = new int[2];
        scrollView.getLocationOnScreen(scrollViewLocation);
        int scrollViewTop = scrollViewLocation[1];
        int scrollViewBottom = scrollViewTop + scrollView.getHeight();

        // 获取View的位置
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewTop = viewLocation[1];
        // Example: scroll view top 100, height 500 gives bottom 600; view top 580, height 50 gives
        // bottom 630. Since 580 < 600 and 630 > 100, the view counts as partially visible.
        int viewBottom = viewTop + view.getHeight();

        // 判断view与ScrollView的可见范围是否有重叠
        return viewTop < scrollViewBottom && viewBottom > scrollViewTop;
    }

    //判断view是否都可见
    public static boolean isViewFullyVisible(View view, NestedScrollView scrollView) {
        if (view == null || scrollView == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }

        // 获取ScrollView的可见范围
        int[] scrollViewLocation = new int[2];
        scrollView.getLocationOnScreen(scrollViewLocation);
        int scrollViewTop = scrollViewLocation[1];
        int scrollViewBottom = scrollViewTop + scrollView.getHeight();

        // 获取View的位置
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewTop = viewLocation[1];
        // With the same numbers, 630 > 600, so this returns false. Edges are inclusive here: a
        // view exactly filling the scroll view counts as fully visible.
        int viewBottom = viewTop + view.getHeight();

        // 判断view的顶部和底部是否在ScrollView的可见范围内
        return viewTop >= scrollViewTop && viewBottom <= scrollViewBottom;
    }
}
