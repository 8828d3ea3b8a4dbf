/*
 * Spaces and paints dividers for a grid RecyclerView. getItemOffsets splits mDividerWidth of
 * horizontal gap across each cell's two sides and reserves it below every cell. onDraw fills a
 * strip below and to the right of each visible child with the paint color. The span count comes
 * from a GridLayoutManager and falls back to 1 for any other manager.
 */
package com.fenmero.xw.core.ui.recycleView.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: 每个格子右边和下边留出 dividerWidth 并画上颜色
 */
public class GridItemDivider extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final Paint mPaint;

    public GridItemDivider(int dividerWidth, int color) {
        this.mDividerWidth = dividerWidth;
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(color);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // The column is the position modulo the span count, which matches the layout only when
        // every item spans one column.
        int column = position % spanCount;
        // 每列左右间距平分, 保证各列宽度一致
        outRect.left = column * mDividerWidth / spanCount;
        outRect.right = mDividerWidth - (column + 1) * mDividerWidth / spanCount;
        outRect.bottom = mDividerWidth;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下边
            int left = child.getLeft() - params.leftMargin;
            // The bottom strip runs mDividerWidth past the right edge to fill the corner where the
            // bottom and right strips meet.
            int right = child.getRight() + params.rightMargin + mDividerWidth;
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerWidth, mPaint);
            // 右边
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            // The right strip covers the child's height including its vertical margins.
            c.drawRect(vLeft, vTop, vLeft + mDividerWidth, vBottom, mPaint);
        }
    }
}
