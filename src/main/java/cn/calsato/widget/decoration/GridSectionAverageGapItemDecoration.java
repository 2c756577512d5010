/*
 * Sets offsets for a grid whose full-width items act as section headers and whose other items form
 * sections. For each item it walks outward to find its section bounds and converts the dp settings
 * to pixels. It then spreads the edge padding and column gaps so every column gives up the same
 * width, with edge padding on the section's first and last rows.
 */
package cn.calsato.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组网格列表的平均间距：占满一行的条目为分组标题，不留间距；
 * 组内条目等宽，列间、行间留间距，组的四周留边距
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float mGapHorizontalDp;
    private final float mGapVerticalDp;
    private final float mSectionEdgeHPaddingDp;
    private final float mSectionEdgeVPaddingDp;

    /**
     * @param gapHorizontalDp       列间距(dp)
     * @param gapVerticalDp         行间距(dp)
     * @param sectionEdgeHPaddingDp 组左右边距(dp)
     * @param sectionEdgeVPaddingDp 组上下边距(dp)
     */
    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        mGapHorizontalDp = gapHorizontalDp;
        mGapVerticalDp = gapVerticalDp;
        mSectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        mSectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only grid layouts with an adapter are handled; otherwise the offsets are left as they
        // are.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager) || parent.getAdapter() == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        // Items spanning the full row are headers and get no offsets.
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        int sectionStart = position;
        // Scans outward one item at a time until a header or the end of the list, so each call
        // costs time linear in section length.
        while (sectionStart > 0 && lookup.getSpanSize(sectionStart - 1) < spanCount) {
            sectionStart--;
        }
        int sectionEnd = position;
        while (sectionEnd + 1 < itemCount && lookup.getSpanSize(sectionEnd + 1) < spanCount) {
            sectionEnd++;
        }

        float density = view.getResources().getDisplayMetrics().density;
        int gapH = (int) (mGapHorizontalDp * density + 0.5f);
        int gapV = (int) (mGapVerticalDp * density + 0.5f);
        int edgeH = (int) (mSectionEdgeHPaddingDp * density + 0.5f);
        int edgeV = (int) (mSectionEdgeVPaddingDp * density + 0.5f);

        int index = position - sectionStart;
        // Column and row come from the offset within the section, which presumes every item there
        // spans one column.
        int column = index % spanCount;
        int row = index / spanCount;
        int lastRow = (sectionEnd - sectionStart) / spanCount;
        // 每个条目分摊的左右留空之和，保证各列宽度相同
        int eachH = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        // E.g. 3 columns, edgeH 16 and gapH 8: eachH = 48 / 3 = 16, giving left/right 16/0, 8/8
        // and 0/16, so gaps between columns are 8 and the outer edges are 16.
        outRect.left = edgeH + column * (gapH - eachH);
        outRect.right = eachH - outRect.left;
        // The first row of a section takes the top edge padding and later rows take the row gap;
        // only the last row takes the bottom edge padding.
        outRect.top = row == 0 ? edgeV : gapV;
        outRect.bottom = row == lastRow ? edgeV : 0;
    }
}
