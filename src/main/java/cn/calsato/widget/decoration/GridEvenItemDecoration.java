/*
 * Grid spacing that splits each column gap between neighbouring items, so every item gives up the
 * same width and the outer edges get nothing; rows after the first get the full gap above.
 */
package cn.calsato.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表等宽间距：列与列、行与行之间留相同的间距，列表四周不留
 */
public class GridEvenItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mSpanCount;

    /**
     * @param space     间距(px)
     * @param spanCount 列数，须与GridLayoutManager一致
     */
    public GridEvenItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // E.g. space 30 with 3 columns gives left/right 0/20, 10/10 and 20/0, so each item gives
        // up 20 px and every gap between columns is 30.
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
