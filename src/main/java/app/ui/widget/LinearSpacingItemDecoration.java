/*
 * Adds list spacing. For orientation 1, each item gets right spacing, and only the first item also
 * gets left spacing, so there is one gap between items and one at each end. Any other value gives
 * left, right and bottom spacing, with top spacing on the first item only.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults to true, and only the branch for orientations other than 1 reads it.
     */
    public boolean includeTopEdge = true;
    public int spacing;
    public int orientation;

    public LinearSpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.right = spacing;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        } else {
            outRect.left = spacing;
            outRect.bottom = spacing; // item bottom
            outRect.right = spacing;
            if (includeTopEdge && parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing; // item top
            }
        }
    }
}
