/*
 * Adds two ways to bring an adapter position to the start of a RecyclerView, on top of the
 * inherited helpers: an instant jump and an animated scroll.
 */
package com.minezo.yonghu.utils.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 工具：在 utils.RecyclerUtils（FlexBox 布局、smoothMoveToPosition）之外，
 * 加上把某一项滚到列表开头的两种滚动。
 */
public class RecyclerUtils extends com.minezo.yonghu.utils.RecyclerUtils {

    /**
     * 直接定位，使该项位于列表开头
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Offset 0 puts the item flush with the top or left edge, whereas plain scrollToPosition,
        // used for other layout managers, only brings the item into view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 平滑滚动，使该项停在列表开头（横向、纵向都适用）
     */
    public static void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        // SNAP_TO_START on both axes stops the scroller with the target aligned to the list's
        // start, whatever the orientation. Without a layout manager there is nothing to scroll,
        // which is why the method returns early above.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }
}
