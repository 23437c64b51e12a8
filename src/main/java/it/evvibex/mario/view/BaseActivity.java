package it.evvibex.mario.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.app.App;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base class for all activities used by the application. This takes care of some basic
 * functionality such as handling view binding with butterknife,
 * initiating injections with the application {@link it.evvibex.mario.app.di.AppComponent},
 * managing public-access singleton services and restoring data from saved states.
 */
public abstract class BaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    /**
     * Each dependency is held in a dagger.Lazy and read through get() in the accessors below.
     */
    @Inject
    dagger.Lazy<MarioApi> apiService;
    @Inject
    dagger.Lazy<AppPreferences> session;
    @Inject
    dagger.Lazy<Picasso> picasso;
    @Inject
    dagger.Lazy<AnalyticsTracker> analytics;

    /**
     * Sets the content layout of the activity and binds its views with butterknife.
     *
     * @param layoutResId the resource id of the layout to be used by this activity.
     */
    protected void setContentLayout(@LayoutRes int layoutResId) {
        // Subclasses that call setContentView directly must bind their views themselves.
        setContentView(layoutResId);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are null until this injection, so the getters work only after super.onCreate.
        // State is restored after injection.
        getComponent().inject(this);
        //Restore the saved state into this activity.
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved state is written after the framework has saved its own.
        super.onSaveInstanceState(outState);
        //Save the state of this activity into the outgoing bundle.
        icepick.Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper must be in place before views are inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The screens show their title in a TextView of their toolbar, so the toolbar's own title (the
     * app's name, from the manifest label) is switched off.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Shows the given fragment using a safe 'replace' FragmentTransaction that is added to the back
     * stack.
     *
     * @param containerId  the resource id of the container that will display the fragment.
     * @param newFragment  the fragment that will be shown in a 'replace' transaction.
     */
    protected void replaceFragmentWithBackStack(@IdRes int containerId, Fragment newFragment) {
        // This is skipped while finishing. With state loss allowed, the commit can be lost if
        // state was already saved. The back stack entry is named after the fragment's simple class
        // name.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, newFragment)
                    .addToBackStack(newFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Performs a 'replace' FragmentTransaction with the given container and fragment and commits it
     * immediately. This does not add it to the back stack.
     */
    protected void replaceFragmentNow(@IdRes int containerId, Fragment fragment) {
        // commitNow runs synchronously and cannot be combined with addToBackStack.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * The component is looked up through App on every call.
     */
    protected AppComponent getComponent() {
        return App.getAppComponent(this);
    }

    public MarioApi getApi() {
        return apiService.get();
    }

    public AppPreferences getSession() {
        return session.get();
    }

    public Picasso getPicasso() {
        return picasso.get();
    }

    public AnalyticsTracker getAnalytics() {
        return analytics.get();
    }

}
