package vn.solvonix.core.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of the given size (pixels) under every row, and over the first one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row being removed,
        // so such a row gets only the bottom gap.
        int position = parent.getChildAdapterPosition(view);
        // Rows are separated by the bottom gap alone, so with space 16 rows sit 16 px apart and
        // the first row has 16 px above it.
        outRect.set(0, position == 0 ? space : 0, 0, space);
    }
}
