package com.minezo.yonghu.view.RecyclerLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView move a whole page (its width) at a time: a fling or
 * a drag past a quarter page goes to the next or previous page, anything less snaps back. The
 * listener hears the page index each time a different page comes to rest.
 */
public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    private int offsetX;
    private int startX;
    private int currentPage;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Offsets count from when the helper is attached, so the view is taken to be at its first
        // page.
        offsetX = 0;
        currentPage = 0;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // The fling direction picks the page next to the one the drag started on.
                // Returning true stops RecyclerView's own fling.
                scrollToPosition(velocityX > 0 ? startPage() + 1 : startPage() - 1);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                offsetX += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Remembers where the drag began so the release can be measured against a
                    // quarter page.
                    startX = offsetX;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = pageWidth();
                    // Width is zero before layout, so there is nothing to snap to.
                    if (width == 0) {
                        return;
                    }
                    // Off a page boundary means snap. With width 1000 and a start at 0, a rest at
                    // 300 moves more than 250 and goes to page 1; a rest at 200 goes back to page
                    // 0.
                    if (offsetX % width != 0) {
                        int moved = offsetX - startX;
                        int page = startPage();
                        if (moved > width / 4) page++;
                        else if (moved < -width / 4) page--;
                        scrollToPosition(page);
                    } else if (offsetX / width != currentPage) {
                        currentPage = offsetX / width;
                        if (listener != null) listener.onPageChange(currentPage);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls smoothly to the given page, clamped to the pages there are.
     */
    public void scrollToPosition(int page) {
        if (recyclerView == null) {
            return;
        }
        int width = pageWidth();
        int range = recyclerView.computeHorizontalScrollRange();
        // The page count is range over width rounded up, e.g. range 2500 and width 1000 give pages
        // 0..2.
        int lastPage = width == 0 ? 0 : Math.max(0, (range + width - 1) / width - 1);
        page = Math.max(0, Math.min(page, lastPage));
        int dx = page * width - offsetX;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    private int startPage() {
        int width = pageWidth();
        // Rounds to the nearest page, so a drag that starts between pages counts from the closer
        // one.
        return width == 0 ? 0 : Math.round(startX / (float) width);
    }

    private int pageWidth() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }
}
