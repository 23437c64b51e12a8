/*
 * Shows no layout of its own. On creation it starts CategoryService. On each start it opens a
 * Branch session with the intent's data URI and asks Firebase Dynamic Links for a pending link.
 * Both report back through callbacks, and the activity does not wait for them: it picks the next
 * screen from AppPreferences and login state, launches it and finishes itself. onNewIntent
 * replaces the stored intent, so later reads in onStart see the newest one.
 */
package it.evvibex.mario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.branch.referral.Branch;

import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.services.CategoryService;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.StartActivity;
import it.evvibex.mario.view.information.InformationActivity;
import it.evvibex.mario.view.worker.WorkerActivity;

public final class SplashActivity extends AppCompatActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs on every creation, including recreation after a configuration change, and uses the
    // application context so the service start is not tied to this activity instance.
    startService(new Intent(getApplicationContext(), CategoryService.class));
  }

  @Override
  protected void onStart() {
    super.onStart();

    Branch branch = Branch.getInstance();
    // The intent's data URI is passed so Branch can read link parameters from it. The callback
    // only logs the outcome, so routing below never depends on it.
    branch.initSession((data, error) -> {
      if (error == null) {
        Utils2.logDebug("Splash", "Got parameters: " + data);
      } else {
        Utils2.logInfo("Splash", error.getMessage());
      }
    }, this.getIntent().getData(), this);

    Utils2.logDebug("Splash", "Intent: " + this.getIntent().getData());

    this.handleInvitation();
    this.startNextScreen();
  }

  /**
   * The success listener gets null when the intent carries no dynamic link. Both listeners are
   * tied to this activity, so they are dropped if it stops before the task completes.
   */
  private void handleInvitation() {
    // Invitation Deep Link
    com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance()
        .getDynamicLink(this.getIntent())
        .addOnSuccessListener(this,
            pendingDynamicLinkData -> {
              if (pendingDynamicLinkData == null) {
                Utils2.logDebug("Splash", "getInvitation: no data");
              } else {
                pendingDynamicLinkData.getLink();

                com.google.firebase.appinvite.FirebaseAppInvite invite = com.google.firebase.appinvite.FirebaseAppInvite
                    .getInvitation(pendingDynamicLinkData);
                if (invite != null) {
                  invite.getInvitationId();
                }
              }

            })
        .addOnFailureListener(this, e -> Utils2.logException("Splash", "getDynamicLink:onFailure", e));
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Only stores the intent. It does not route; the next onStart passes it to Branch, the dynamic
    // link lookup and the log line.
    this.setIntent(intent);
  }

  /**
   * The choice depends only on the stored flags and FirebaseAuth. For a worker, all three of
   * registration, login and profile lead to WorkerActivity. Registration and login without a
   * complete profile lead to InformationActivity. Anything else leads to StartActivity.
   */
  private void startNextScreen() {
    final AppPreferences pref = App.getAppComponent(this).appPreferences();

    final boolean isWorker = pref.isWorker();
    final boolean isCustomer = pref.isCustomer();
    // Registration counts only when the flag is set and the user id is non-empty.
    final boolean fcmRegistered = pref.isRegistrationCompleted() && !Utils2.isEmptyText(pref.getUserId());
    final boolean loggedIn = Utils2.isLoggedIn();
    final boolean isProfileCompleted = pref.isInformationCompleted();

    Intent nextIntent;

    // The worker branch is checked first, so a user flagged as both worker and customer follows
    // the worker rules.
    if (isWorker) {
      if (fcmRegistered && loggedIn && isProfileCompleted) {
        nextIntent = WorkerActivity.newIntent(this);
      } else if (fcmRegistered && loggedIn) {
        nextIntent = InformationActivity.newIntent(this);
      } else {
        nextIntent = new Intent(this, StartActivity.class);
      }
    } else if (isCustomer) {
      // Customers only need a non-empty user id; login and the registration flag are not checked here.
      if (Utils2.isEmptyText(pref.getUserId())) {
        nextIntent = new Intent(getApplicationContext(), StartActivity.class);
      } else {
        nextIntent = new Intent(getApplicationContext(), HomeActivity.class);
      }
    } else {
      // Neither role is set, as happens after Utils2.clearUserData resets both flags.
      nextIntent = new Intent(getApplicationContext(), StartActivity.class);
    }

    startActivity(nextIntent);
    // Finishing removes the splash from the back stack, so Back from the next screen does not
    // return here.
    this.finish();
  }

}
