/*
 * Stands in for com.gcssloop.widget.PagerGridSnapHelper (gcssloop pager-layoutmanager), which no
 * registry serves: a small working replacement written for this project, with only the calls the
 * app makes.
 */
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Settles a PagerGridLayoutManager on whole pages: on the nearest page when a drag ends, on the next
 * or previous page after a fling.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager m = (PagerGridLayoutManager) layoutManager;
        int page = m.getPosition(targetView) / m.pageSize();
        return new int[]{page * m.pageWidth() - m.offset, 0};
    }

    /** The first item of the page nearest to the current position. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager m = (PagerGridLayoutManager) layoutManager;
        int width = m.pageWidth();
        if (width <= 0) {
            return null;
        }
        return m.findViewByPosition((m.offset + width / 2) / width * m.pageSize());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager m = (PagerGridLayoutManager) layoutManager;
        int width = m.pageWidth();
        if (width <= 0 || m.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int page = m.offset / width + (velocityX > 0 ? 1 : 0);
        return Math.min(page, m.pageCount() - 1) * m.pageSize();
    }
}
