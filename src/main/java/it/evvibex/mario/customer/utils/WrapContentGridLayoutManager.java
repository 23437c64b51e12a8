/*
 * Grid layout manager for RecyclerViews that keeps a layout pass from crashing the app when the
 * adapter's data changes during it.
 */
package it.evvibex.mario.customer.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager with the same guard as WrapContentLayoutManager.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the grid's layout pass is logged and swallowed, so
        // that pass is dropped instead of ending the process.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            DebugLog.error("RecyclerView inconsistency", e);
        }
    }
}
