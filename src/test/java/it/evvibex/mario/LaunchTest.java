/*
 * Checks the first screens of the app. A first start of the splash routes to the role choice. Each
 * role button stores that role in AppPreferences and opens the intro, with a "forWorker" extra
 * that matches the role. The intro's pager keeps advancing on a timer even after a pause. Each
 * test builds its activity with Robolectric, runs the main looper where queued work matters, and
 * reads the intent the activity started from that activity's shadow.
 */
package it.evvibex.mario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.StartActivity;
import it.evvibex.mario.view.intro.IntroActivity;

import java.time.Duration;

@RunWith(BackendTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartRoutesToStartActivity() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Running the main looper's pending work lets anything the splash queued happen before its
        // started intent is read; without it the next started activity could still be null.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The splash must close itself as it routes, so Back does not return to it.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void workerChoiceStoresRoleAndOpensWorkerIntro() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_worker_layout).performClick();

        // The role is read back from the same component graph the activity used, so this checks
        // the stored preference and not a copy.
        AppPreferences preferences = App.getAppComponent(start).appPreferences();
        assertTrue(preferences.isWorker());
        assertFalse(preferences.isCustomer());
        Intent intro = shadowOf(start).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // With false as the default, this passes only if the extra is present and true.
        assertTrue(intro.getBooleanExtra("forWorker", false));
    }

    @Test
    public void customerChoiceStoresRoleAndOpensCustomerIntro() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_customer_layout).performClick();

        AppPreferences preferences = App.getAppComponent(start).appPreferences();
        assertTrue(preferences.isCustomer());
        assertFalse(preferences.isWorker());
        Intent intro = shadowOf(start).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // With true as the default, this passes only if the extra is present and false; a missing
        // extra would fail it.
        assertFalse(intro.getBooleanExtra("forWorker", true));
        assertTrue(start.isFinishing());
    }

    @Test
    public void theIntroGoesOnAdvancingAfterAPause() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class,
                IntroActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup();
        ViewPager pager = intro.get().findViewById(R.id.intro_pager);
        // Three seconds pass on the main looper's clock without real waiting, and the pager is
        // expected to have moved exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());

        // After the pause and resume another three seconds must bring page 2; if the pause had
        // stopped the timer for good, the pager would stay at 1.
        intro.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, pager.getCurrentItem());
    }
}
