package it.evvibex.mario.customer.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that survives the adapter's data changing under a layout pass
 * (the lists here swap their data in place): the inconsistency is logged instead of crashing.
 */
public class WrapContentLayoutManager extends LinearLayoutManager {

    public WrapContentLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            DebugLog.error("RecyclerView inconsistency", e);
        }
    }
}
