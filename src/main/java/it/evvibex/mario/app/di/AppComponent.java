package it.evvibex.mario.app.di;

import it.evvibex.mario.app.App;
import it.evvibex.mario.app.InstallationIntentService;
import it.evvibex.mario.view.BaseActivity;

import javax.inject.Singleton;

/**
 * Needed dependencies for {@link it.evvibex.mario.app.App} and other Android classes
 * that have to be created automatically by Android.
 */
@Singleton
public interface AppComponent extends AppGraph {
    /**
     * Android creates App, services and activities itself, so their fields are filled here after
     * construction.
     */
    void inject(App app);

    void inject(InstallationIntentService service);

    void inject(BaseActivity baseActivity);
}
