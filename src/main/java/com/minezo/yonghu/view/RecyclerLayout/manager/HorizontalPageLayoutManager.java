/*
 * Lays items out as pages of rows × columns cells, placed side by side and scrolled horizontally.
 * Within a page the items fill row by row. onLayoutChildren works out how many pages there are and
 * the total scroll width. scrollHorizontallyBy moves and clamps offsetX. Both then call fill,
 * which re-adds only the cells that overlap the visible page, at positions shifted by offsetX. The
 * compute* overrides report offsetX, totalWidth and one page width, which is what
 * PagingScrollHelper reads to find the last page.
 */
package com.minezo.yonghu.view.RecyclerLayout.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in pages of rows x columns cells, the pages side by side, scrolling
 * horizontally; within a page items fill row by row. With wrap_content the height is rows times
 * the first item's height.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    /**
     * Horizontal scroll position in pixels from the left edge of page 0. It is kept within 0 to
     * totalWidth minus one page width.
     */
    private int offsetX;
    /**
     * Page count times page width. It is set on each real layout pass and reset to 0 when there
     * are no items.
     */
    private int totalWidth;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Counts below 1 are raised to 1, so perPage is never 0 and the divisions in layout and
        // fill are safe.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // Only a height that is not EXACTLY is derived. The height comes from the first item
        // alone, measured at one cell's width with unbounded height. For example, a 120px item
        // with rows = 2 and 10px top and bottom padding wants 260px.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
            first.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int wanted = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            // The measuring view is handed back to the recycler so that layout can reuse it.
            recycler.recycleView(first);
            // AT_MOST caps the wanted height at the parent's limit. UNSPECIFIED takes it as is.
            height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // The pre-layout pass places nothing. Only the real pass below positions views.
        if (state.isPreLayout()) {
            return;
        }
        int perPage = rows * columns;
        // Rounds up, so a partly filled last page still counts. For example, with 2 × 4 = 8 per
        // page, 19 items give (19 + 7) / 8 = 3 pages.
        int pages = (getItemCount() + perPage - 1) / perPage;
        totalWidth = pages * pageWidth();
        // Pulls offsetX back when items were removed or the width changed. With 3 pages of 1000px
        // the offset may be at most 2000.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the scroll to the content, and only the part actually moved is returned. For
        // example, at offsetX 1900 a dx of 300 moves to 2000 and returns 100, which tells
        // RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, totalWidth - pageWidth()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every view is scrapped first. getViewForPosition returns scrapped views for positions
        // still on screen, so those are reattached rather than re-created.
        detachAndScrapAttachedViews(recycler);
        int cellWidth = pageWidth() / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            // For example, with 8 per page and 4 columns, item 13 is on page 1 at index 5, so it
            // sits in column 1, row 1.
            int page = i / perPage, inPage = i % perPage;
            int left = page * pageWidth() + (inPage % columns) * cellWidth - offsetX;
            // Skips cells that lie wholly left of the page or start at or past its right edge.
            // Coordinates are relative to the content area, and the padding is added when laying
            // out.
            if (left + cellWidth <= 0 || left >= pageWidth()) {
                continue;
            }
            int top = (inPage / columns) * cellHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, getWidth() - cellWidth, getHeight() - cellHeight);
            // The child is placed in exactly its cell rectangle, whatever size it measured.
            layoutDecorated(child, getPaddingLeft() + left, getPaddingTop() + top,
                    getPaddingLeft() + left + cellWidth, getPaddingTop() + top + cellHeight);
        }
        // Views scrolled out of sight go back to the pool.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        // The scrap list is copied first because recycling a view removes it from the recycler's
        // scrap list while the loop runs.
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
