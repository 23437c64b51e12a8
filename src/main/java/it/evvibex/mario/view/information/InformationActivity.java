/*
 * Hosts a sequence of information screens in a single fragment container, and picks the first
 * screen from intent extras. It builds a Dagger component before showing any fragment; fragments
 * reach it through get or getInjector. TitleHandler and NavigationHandler are injected with this
 * activity, so other code can set the toolbar title, push the next fragment onto the back stack or
 * finish. When the intent comes from newIntentForScreen or one of the builders on top of it,
 * singleScreen is true and navigation finishes the activity instead of moving on.
 */
package it.evvibex.mario.view.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.di.Supplier;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.worker.WorkerActivity;

import javax.inject.Inject;

public final class InformationActivity extends BaseActivity implements Supplier {

  @BindView(R.id.registration_toolbar) Toolbar toolbar;
  @BindView(R.id.registration_title) TextView title;

  private FragmentInjector component;
  private volatile Boolean singleScreen;
  private Integer screenCode;
  private Integer viewId;
  private Boolean forFilters;

  /**
   * Supplier entry point; it returns the component, which is null until onCreate has run
   * initComponent.
   */
  @Override
  public Object get() {
    return getInjector();
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, InformationActivity.class);
  }

  /**
   * Marks the intent as single-screen. The two builders below add their extra on top of this one.
   */
  public static Intent newIntentForScreen(Context context, int screenCode) {
    final Intent intent = newIntent(context);
    intent.putExtra("screenCode", screenCode);
    intent.putExtra("singleScreen", true);
    return intent;
  }

  public static Intent newIntentForFilters(Context context, int screenCode, boolean forFilters) {
    final Intent intent = newIntentForScreen(context, screenCode);
    intent.putExtra("forFilters", forFilters);
    return intent;
  }

  public static Intent newIntentForView(Context context, int screenCode, @IdRes int viewId) {
    final Intent intent = newIntentForScreen(context, screenCode);
    intent.putExtra("viewId", viewId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_registration);

    // Each field is read from the intent only while it is still null, so a value already set on
    // this instance is kept. A missing extra gives false or 0.
    if(singleScreen == null){
      singleScreen = getIntent().getBooleanExtra("singleScreen", false);
    }

    if(screenCode == null){
      screenCode = getIntent().getIntExtra("screenCode", 0);
    }

    if(viewId == null){
      viewId = getIntent().getIntExtra("viewId", 0);
    }

    if(forFilters == null){
      forFilters = getIntent().getBooleanExtra("forFilters", false);
    }

    setSupportActionBar(toolbar);

    // The component must exist before any fragment asks get for it. That includes
    // fragments the system restores after recreation, which is why this runs even when
    // savedInstanceState is set.
    initComponent();

    showInitialFragment(savedInstanceState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Requests with this code go straight to the fragment currently in the container; all others
    // take the normal activity path.
    if(4093 == requestCode){
      getSupportFragmentManager().findFragmentById(R.id.registration_fragment_container)
          .onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    this.title.setText(title);
  }

  @Override
  public void setTitle(@StringRes int titleId) {
    this.title.setText(titleId);
  }

  public boolean isSingleScreen(){
    return Utils2.booleanOrFalse(singleScreen);
  }

  private void initComponent(){
    this.component = DaggerInformationComponent.builder()
        .appComponent(getComponent())
        .activityModule(new ActivityModule(this))
        .build();
  }

  /**
   * Adds a fragment only on a fresh start; after recreation the restored fragment is left in
   * place. Code 2 shows the company screen and code 1 shows conditions with viewId. Any other
   * code, including the 0 default from newIntent, shows location with forFilters.
   */
  private void showInitialFragment(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      if (screenCode == 2) {
        replaceFragmentNow(R.id.registration_fragment_container,
            CompanyFragment.newInstance());
      } else if (screenCode == 1) {
        replaceFragmentNow(R.id.registration_fragment_container,
            ConditionsFragment.newInstance(viewId));
      } else {
        replaceFragmentNow(R.id.registration_fragment_container,
            LocationFragment.newInstance(forFilters));
      }
    }
  }

  public FragmentInjector getInjector() {
    return this.component;
  }

  static final class TitleHandler {
    private InformationActivity activity;

    @Inject TitleHandler(InformationActivity activity){
      this.activity = activity;
    }

    void showTitle(@StringRes int resource){
      this.activity.setTitle(resource);
    }
  }

  static final class NavigationHandler {
    private InformationActivity activity;

    @Inject NavigationHandler(InformationActivity activity){
      this.activity = activity;
    }

    /**
     * In single-screen mode, finishes instead of opening the next screen. Note that the conditions
     * screen is pushed here without a viewId.
     */
    void openConditionsOrFinish() {
      if(activity.isSingleScreen()){
        closeScreen();
      } else {
        activity.replaceFragmentWithBackStack(R.id.registration_fragment_container,
            ConditionsFragment.newInstance());
      }
    }

    void openCategories(){
      activity.replaceFragmentWithBackStack(R.id.registration_fragment_container,
          CategoriesListFragment.newInstance());
    }

    public void openCompany() {
      if(activity.isSingleScreen()){
        closeScreen();
      } else {
        activity.replaceFragmentWithBackStack(R.id.registration_fragment_container,
            CompanyFragment.newInstance());
      }
    }

    /**
     * In the full flow, starts WorkerActivity first; in both modes this activity then finishes.
     */
    public void exitToWorker() {
      if(!activity.isSingleScreen()) {
        activity.startActivity(WorkerActivity.newIntent(activity));
      }
      closeScreen();
    }

    void closeScreen() {
      this.activity.finish();
    }
  }
}
