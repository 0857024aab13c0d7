/*
 * Helpers for RecyclerView. One builds a wrapping, left-to-right flexbox layout manager. The other
 * scrolls a list so a given adapter position comes into view, and lines the item up with the list
 * top when it is already on screen.
 */
package com.minezo.yonghu.utils;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

public class RecyclerUtils {

    public static FlexboxLayoutManager getFlexBoxManager(Context context) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
// 主轴方向 也就是横向
        manager.setFlexDirection(FlexDirection.ROW);
// 让元素显示到下一行 <em>要用这个，不然会填充在一行上</em>
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);// 主轴对齐方式
        return manager;
    }

    /**
     * Runs 100 ms later on a Handler bound to the calling thread's Looper, so it must be called
     * from a thread that has one, normally the main thread.
     */
    public static void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 第一个可见位置
                int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
                // 最后一个可见位置
                int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
                if (position < firstItem) {
                    // 第一种可能:跳转位置在第一个可见位置之前
                    mRecyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    // 第二种可能:跳转位置在第一个可见位置之后
                    int movePosition = position - firstItem;
                    if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(movePosition).getTop();
                        mRecyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // 第三种可能:跳转位置在最后可见项之后
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }
        }, 100);
    }
}
