/*
 * One inject overload per filter fragment; DaggerFiltersComponent implements each by writing that
 * fragment's @Inject fields.
 */
package it.evvibex.mario.view.worker.filters;

interface FiltersComponent {
    void inject(ActiveQuotesFilterFragment activeQuotesFilterFragment);

    void inject(ArchivedQuotesFilterFragment archivedFragment);

    void inject(RequestsFilterFragment activeFragment);
}
