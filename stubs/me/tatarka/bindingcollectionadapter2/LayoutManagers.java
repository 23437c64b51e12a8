// Stand-in for me.tatarka.bindingcollectionadapter2.LayoutManagers (binding-collection-adapter
// recyclerview 2.x, not served by Maven Central for the support library): layout manager factories.
package me.tatarka.bindingcollectionadapter2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class LayoutManagers {
    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    private LayoutManagers() {
    }

    /** A vertical list. */
    public static LayoutManagerFactory linear() {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }
}
