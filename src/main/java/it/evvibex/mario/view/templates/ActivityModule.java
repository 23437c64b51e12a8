/*
 * Holds the templates activity so the component can supply it to TitleSetter and Navigator.
 */
package it.evvibex.mario.view.templates;

final class ActivityModule {

    private final TemplatesActivity activity;

    ActivityModule(final TemplatesActivity activity) {
        this.activity = activity;
    }

    TemplatesActivity getActivity() {
        return activity;
    }
}
