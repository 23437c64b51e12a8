/*
 * Checks the update check that runs at start. With the backend announcing a newer build and a
 * higher minimum, the app must start UpdateAlertActivity as mandatory. That alert must show the
 * mandatory message and no dismiss button. The versions are set once for the class before any
 * test's app starts, and put back afterwards. This matters because the backend is shared through
 * TestBackend.server().
 */
package it.evvibex.mario.app;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;
import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend announces build 351 and supports builds from 350 on, so this build (349) must
 * update. Set before the app of the test starts; seed.json's values come back afterwards.
 */
@RunWith(BackendTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void announceNewerMandatoryVersion() {
        // 351 is the announced build and 350 the lowest one supported.
        TestBackend.server().setVersion(351, 350);
    }

    @AfterClass
    public static void restoreVersion() {
        // These are the values seed.json gives, so later test classes see the usual versions.
        TestBackend.server().setVersion(349, 300);
    }

    @Test
    public void aNewerMandatoryVersionOpensTheUpdateAlertWithoutDismiss() {
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda. It must be kept on the first
        // hit, because getNextStartedActivity removes what it returns.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        Intent alert = started[0];
        assertEquals(UpdateAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertTrue(alert.getBooleanExtra("isMandatory", false));

        // The alert is built from the very intent the check started, so its extras drive what it
        // shows.
        UpdateAlertActivity activity = Robolectric.buildActivity(UpdateAlertActivity.class, alert).setup().get();
        assertEquals(activity.getString(R.string.update_mandatory), activity.message.getText().toString());
        // GONE means a mandatory update cannot be dismissed.
        assertEquals(View.GONE, activity.negative.getVisibility());
    }
}
