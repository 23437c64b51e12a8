package it.evvibex.mario.view.settings;
public class TermsActivity extends android.app.Activity {
  public static android.content.Intent createIntent(android.content.Context c) { return new android.content.Intent(c, TermsActivity.class); }
}
