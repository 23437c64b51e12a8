/*
 * Checks that building the activation-completed notice clears the pending-activation flag set
 * beforehand, and that its button then starts WorkerActivity.
 */
package it.evvibex.mario.view.worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class ActivationCompletedTest {

    @Test
    public void theNoticeEndsThePendingActivationAndLeadsToTheWorkerHome() {
        AppPreferences preferences = App.getAppComponent(RuntimeEnvironment.getApplication()).appPreferences();
        preferences.setActivationPending(true);
        ActivationCompletedActivity activity = Robolectric.buildActivity(ActivationCompletedActivity.class,
                ActivationCompletedActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        // The flag is already cleared by setup alone, before any click.
        assertFalse(preferences.isActivationPending());
        activity.findViewById(R.id.button).performClick();
        // The button's result is checked through the next activity the shadow recorded, not by
        // running it.
        assertEquals(WorkerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
