/*
 * Writes the RequestFilterState into ActiveQuotesFilterFragment's field, as DaggerFiltersComponent
 * does for that fragment.
 */
package it.evvibex.mario.view.worker.filters;

import it.evvibex.mario.layer.RequestFilterState;

public final class ActiveQuotesFragmentInjector {
    public static void injectFilterStore(ActiveQuotesFilterFragment injectee, RequestFilterState store){
        injectee.filterStore = store;
    }
}
