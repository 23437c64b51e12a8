/*
 * Keeps the one InformationActivity given at construction and returns it unchanged from
 * getActivity.
 */
package it.evvibex.mario.view.information;

final class ActivityModule {

    private final InformationActivity activity;

    public ActivityModule(InformationActivity activity) {
        this.activity = activity;
    }

    InformationActivity getActivity() {
        return activity;
    }
}
