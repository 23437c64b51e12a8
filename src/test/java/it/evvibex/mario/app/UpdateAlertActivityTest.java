/*
 * Drives UpdateAlertActivity, built by createIntent with the mandatory flag. An optional alert
 * shows a dismiss button that closes it. The update button opens the store page. Pausing a
 * mandatory alert without a choice sends the user to the home screen. open returns the controller,
 * so tests can also drive the activity's lifecycle.
 */
package it.evvibex.mario.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import it.evvibex.mario.BackendTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class UpdateAlertActivityTest {

    private static ActivityController<UpdateAlertActivity> open(boolean mandatory) {
        return Robolectric.buildActivity(UpdateAlertActivity.class,
                UpdateAlertActivity.createIntent(RuntimeEnvironment.getApplication(), mandatory)).setup();
    }

    @Test
    public void anOptionalUpdateCanBeDismissed() {
        UpdateAlertActivity activity = open(false).get();

        // The dismiss button must be visible for an optional update before it is tapped.
        assertEquals(View.VISIBLE, activity.negative.getVisibility());
        activity.negative.performClick();
        // Running the looper lets the click's queued work finish the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theUpdateButtonOpensTheStorePage() {
        UpdateAlertActivity activity = open(true).get();

        activity.positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link carries the app's package id.
        assertEquals("market://details?id=it.evvibex.mario", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAMandatoryUpdateWithoutChoosingGoesToTheHomeScreen() {
        ActivityController<UpdateAlertActivity> controller = open(true);

        // A pause with no button tapped stands for leaving the screen; a mandatory alert must then
        // launch the home screen and finish itself.
        controller.pause();
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(controller.get().isFinishing());
    }
}
