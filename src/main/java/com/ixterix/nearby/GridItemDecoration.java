package com.ixterix.nearby;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same spacing between the cells of a grid and around its edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mColumns;

    public GridItemDecoration(int spacing, int columns) {
        mSpacing = spacing;
        mColumns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mColumns;

        // Each column gives up an equal share of the spacing, so all cells keep the same width.
        outRect.left = mSpacing - column * mSpacing / mColumns;
        outRect.right = (column + 1) * mSpacing / mColumns;
        outRect.top = position < mColumns ? mSpacing : 0;
        outRect.bottom = mSpacing;
    }

}
