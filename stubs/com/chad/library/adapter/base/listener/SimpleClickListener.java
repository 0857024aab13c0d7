// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleClickListener (item/child tap detection as an item touch listener).
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new ItemGestureListener());
        }
        if (rv.getAdapter() instanceof BaseQuickAdapter) baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return dispatch(e, false);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }
    }

    private boolean dispatch(MotionEvent e, boolean longPress) {
        if (recyclerView == null || baseQuickAdapter == null) return false;
        View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) return false;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION || isFixedView(holder.getItemViewType())) return false;
        int position = adapterPosition - baseQuickAdapter.getHeaderLayoutCount();
        if (holder instanceof BaseViewHolder) {
            // A long press on a child is matched against the same ids as a tap, unlike the
            // library, which keeps separate long-click ids.
            for (Integer id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View child = itemView.findViewById(id);
                if (child != null && child.isShown() && child.isEnabled() && inRange(child, e)) {
                    if (longPress) onItemChildLongClick(baseQuickAdapter, child, position);
                    else onItemChildClick(baseQuickAdapter, child, position);
                    return true;
                }
            }
        }
        if (longPress) onItemLongClick(baseQuickAdapter, itemView, position);
        else onItemClick(baseQuickAdapter, itemView, position);
        return true;
    }

    private static boolean isFixedView(int type) {
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    private boolean inRange(View view, MotionEvent e) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
