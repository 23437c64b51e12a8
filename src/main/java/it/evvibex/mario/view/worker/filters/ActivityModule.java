/*
 * Holds the FiltersActivity passed in when FiltersActivity builds its filters component.
 */
package it.evvibex.mario.view.worker.filters;

final class ActivityModule {
    private final FiltersActivity activity;

    ActivityModule(FiltersActivity activity) {
        this.activity = activity;
    }
}
