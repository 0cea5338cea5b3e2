/*
 * Equal spacing around grid RecyclerView items, drawing nothing.
 */
package com.zensario.ahkh.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * 空格值 px
     */
    private final int mSpace;

    public GridSpaceDecoration(int space) {
        this.mSpace = space;
    }

    /**
     * Each item gets left and bottom space; top is added only in the first row and right only in
     * the last column. With 3 spans, positions 0–2 get top and 2, 5, 8 get right. Assumes every
     * item spans one column; a non-grid layout manager fails the cast.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // 获取view 在adapter中的位置。
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // 获取列数
        int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        // 最后一列设置右边距
        if ((itemPosition + 1) % spanCount == 0) {
            outRect.right = mSpace;
        }
        // 第一排设置上边距
        if (itemPosition < spanCount) {
            outRect.top = mSpace;
        }
        // 设置底边距和左边距
        outRect.bottom = mSpace;
        outRect.left = mSpace;
    }

    /**
     * Intentionally empty: spacing comes only from offsets.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }
}
