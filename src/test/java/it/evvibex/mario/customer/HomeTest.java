/*
 * Checks the customer home's toolbar menu. The settings item opens SettingsActivity. The help item
 * opens HelpRequestActivity, whose button dials the configured number. A home built after
 * setAssistenzaCasa(false) hides the help item. CustomerFixture.start waits for start-up and picks
 * the customer role first. The test is skipped where the ObjectBox native library cannot load.
 */
package it.evvibex.mario.customer;

import static it.evvibex.mario.customer.CustomerFixture.nextStarted;
import static it.evvibex.mario.customer.CustomerFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.view.HelpRequestActivity;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.view.settings.SettingsActivity;

@RunWith(BackendTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Toolbar toolbar(HomeActivity home) {
        return home.findViewById(R.id.toolbar);
    }

    @Test
    public void theMenuOpensTheSettingsAndTheHelpLineOnlyWhileTheConfigurationOffersIt() {
        // A missing native library skips the test instead of failing it.
        CustomerFixture.assumeObjectBoxLoads();
        new CustomerFixture().start(context);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // performIdentifierAction runs the item's action as a tap on it would.
        toolbar(home).getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // The backend's configuration (seed.json) offers the help line, with its number
        toolbar(home).getMenu().performIdentifierAction(R.id.action_help, 0);
        HelpRequestActivity help = Robolectric.buildActivity(HelpRequestActivity.class, nextStarted(home)).setup().get();
        tap(help.findViewById(R.id.button_text));
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part of the tel: URI is the bare number.
        assertEquals("+39 02 1234567", dial.getData().getSchemeSpecificPart());

        App.getAppComponent(context).appPreferences().setAssistenzaCasa(false);
        // A new home is built, so its menu is made after the flag changed; the first home is not
        // checked again.
        HomeActivity without = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(toolbar(without).getMenu().findItem(R.id.action_help).isVisible());
    }
}
