/*
 * Writes the RequestFilterState into ArchivedQuotesFilterFragment's field, as
 * DaggerFiltersComponent does for that fragment.
 */
package it.evvibex.mario.view.worker.filters;

import it.evvibex.mario.layer.RequestFilterState;

public final class ArchivedQuotesFragmentInjector {
    public static void injectFilterStore(ArchivedQuotesFilterFragment injectee, RequestFilterState store){
        injectee.filterStore = store;
    }
}
