package com.minezo.yonghu.view.RecyclerLayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid: horizontal px between columns, vertical px between rows,
 * none at the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column, so cells get no side offsets, only the
        // top gap.
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spanCount;
        // Each cell gives up the same total, so the columns stay equally wide.
        outRect.left = column * horizontalSpacing / spanCount;
        // With spacing 30 and 3 columns, (left, right) is (0, 20), (10, 10), (20, 0).
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // The first spanCount positions are the top row and get no top gap.
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
