/*
 * Stands in for com.gcssloop.widget.PagerGridLayoutManager (gcssloop pager-layoutmanager), which no
 * registry serves: a small working replacement written for this project, with only the calls the
 * app makes.
 */
package com.gcssloop.widget;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 分页网格布局: each page is rows x columns cells of equal size, filled row by row, and the pages lie
 * side by side. Only the page in view and the one after it are attached.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    private final int rows;
    private final int columns;
    /** 横向滚动距离 (px), read by PagerGridSnapHelper */
    int offset;

    /** orientation: pages always run sideways (HORIZONTAL). */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
    }

    int pageSize() {
        return rows * columns;
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int pageCount() {
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollTo(offset, recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int old = offset;
        scrollTo(offset + dx, recycler);
        return offset - old;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(Integer.signum(targetPosition / pageSize() * pageWidth() - offset), 0);
    }

    /** Moves to x (kept within the pages) and lays out the pages in view. */
    private void scrollTo(int x, RecyclerView.Recycler recycler) {
        int width = pageWidth();
        offset = Math.max(0, Math.min(x, (pageCount() - 1) * width));
        detachAndScrapAttachedViews(recycler);
        int cellWidth = width / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int first = width > 0 ? offset / width * pageSize() : 0;
        int end = Math.min(getItemCount(), first + 2 * pageSize());
        for (int i = first; i < end; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            int cell = i % pageSize();
            int left = getPaddingLeft() + i / pageSize() * width + cell % columns * cellWidth - offset;
            int top = getPaddingTop() + cell / columns * cellHeight;
            layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
        }
        // 不再显示的页回收
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
