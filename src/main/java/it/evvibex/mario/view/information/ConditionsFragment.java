/*
 * Form for a worker's conditions: working days, times of day, payment methods, spoken languages,
 * exit and hourly costs, plus a link to the category list. Each checkbox carries as its tag the
 * matching value from User's arrays, and ticking a box passes that tag and its state to the
 * presenter. The presenter fills the form through the set methods. Injection, attaching the view
 * and loading happen in onActivityCreated, which can also scroll to a view whose id was passed to
 * newInstance. Submitting goes through the presenter, and close moves on to the company screen.
 */
package it.evvibex.mario.view.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.view.BaseFragment;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public final class ConditionsFragment extends BaseFragment
        implements ConditionsView {

    @Inject
    ConditionsPresenter presenter;

    @Inject
    InformationActivity.NavigationHandler navigator;

    @Inject
    InformationActivity.TitleHandler activityCallbacks;
    @Inject
    AnalyticsTracker analytics;

    /**
     * Order matters here: the n-th box receives WORKING_DAYS[n] as its tag in setupTags. This id
     * list and that array must line up, and the same holds for the three lists below.
     */
    @BindViews({R.id.conditions_days_monday, R.id.conditions_days_tuesday, R.id.conditions_days_wednesday, R.id.conditions_days_thursday, R.id.conditions_days_friday, R.id.conditions_days_saturday, R.id.conditions_days_sunday})
    List<CheckBox> days;
    @BindViews({R.id.conditions_time_checkbox_morning, R.id.conditions_time_checkbox_afternoon, R.id.conditions_time_checkbox_evening, R.id.conditions_time_checkbox_night})
    List<CheckBox> times;
    @BindViews({R.id.conditions_payment_checkbox_cash, R.id.conditions_payment_checkbox_card, R.id.conditions_payment_checkbox_bank, R.id.conditions_payment_checkbox_paycheck})
    List<CheckBox> paymentOptions;
    @BindViews({R.id.language_italian, R.id.language_english, R.id.language_spanish, R.id.language_french, R.id.language_german, R.id.language_portuguese})
    List<CheckBox> languages;
    @BindView(R.id.conditions_exit_cost)
    EditText exitCost;
    @BindView(R.id.conditions_hour_cost)
    EditText hourCost;
    @BindView(R.id.conditions_scroller)
    ScrollView scroller;
    @BindView(R.id.conditions_categories_image)
    ImageView categoriesImage;
    private Unbinder unbinder;


    /**
     * The scroll value is a view id inside this layout. Arguments are set only when intOrZero
     * returns a nonzero value, so null or 0 means no scroll.
     */
    public static ConditionsFragment newInstance(Integer scroll) {
        ConditionsFragment fragment = new ConditionsFragment();
        if (Utils2.intOrZero(scroll) != 0) {
            Bundle args = new Bundle();
            args.putInt("scrollTo", scroll);

            fragment.setArguments(args);
        }
        return fragment;
    }

    public static ConditionsFragment newInstance() {
        return new ConditionsFragment();
    }

    public ConditionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conditions, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupTags();
        return view;
    }

    private void setupTags() {
        // Each loop runs over the bound boxes, so every User array needs at least that many
        // entries. For example, seven day boxes read WORKING_DAYS[0] through WORKING_DAYS[6]. Tags
        // are set here, before the presenter can check any box, because the tick handlers call
        // toString on the tag.
        int length = days.size();
        for (int i = 0; i < length; i++)
            days.get(i).setTag(User.WORKING_DAYS[i]);

        length = times.size();
        for (int i = 0; i < length; i++)
            times.get(i).setTag(User.WORKING_HOURS[i]);

        length = paymentOptions.size();
        for (int i = 0; i < length; i++)
            paymentOptions.get(i).setTag(User.ACCEPTED_PAYMENTS[i]);

        length = languages.size();
        for (int i = 0; i < length; i++)
            languages.get(i).setTag(User.SPOKEN_LANGUAGES[i]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupScroll();

        if (savedInstanceState != null) {
            // Saved state reaches the presenter only after setupScroll has injected it, attached
            // the view and requested a fresh load.
            presenter.onCreate(savedInstanceState);
        }
    }

    private void setupScroll() {
        getComponent(FragmentInjector.class).injectConditions(this);
        presenter.attachView(this);
        presenter.loadConditions();

        Bundle args = getArguments();
        if (args != null) {
            // getView is already non-null here, because onCreateView has returned the root before
            // onActivityCreated runs.
            int id = args.getInt("scrollTo", 0);
            View root = getView();
            if (id != 0 && root != null) {
                View childToScroll = root.findViewById(id);
                if (childToScroll != null)
                    scroller.postDelayed(() -> {
                        if (scroller != null) {
                            scroller.scrollTo(0, childToScroll.getTop());
                        }
                    }, 100);
            }
        }

        analytics.bindFocusEvent(exitCost, AnalyticsTracker.workerInputCallingCost);
        analytics.bindFocusEvent(hourCost, AnalyticsTracker.workerInputHourlyCost);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.showTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips the call when injection has not yet set presenter.
        if (presenter != null)
            presenter.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onStop is called from onDestroy, not from onStop or onDestroyView. It
        // therefore runs once per fragment instance, after the views are gone.
        if (presenter != null)
            presenter.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.conditions_button)
    void onButtonClicked() {
        presenter.submitConditions();
    }

    @OnClick(R.id.conditions_categories_layout)
    void onCategoriesClicked() {
        navigator.openCategories();
    }

    /**
     * This fires for user taps and also for setChecked calls from the set methods below, whenever
     * the state changes. Filling the form therefore reports each value back to the presenter as
     * well.
     */
    @OnCheckedChanged({R.id.conditions_days_monday, R.id.conditions_days_tuesday, R.id.conditions_days_wednesday, R.id.conditions_days_thursday, R.id.conditions_days_friday, R.id.conditions_days_saturday, R.id.conditions_days_sunday})
    void onDayTicked(CheckBox day) {
        presenter.setWorkingDay(day.getTag().toString(), day.isChecked());
    }

    @OnCheckedChanged({R.id.conditions_time_checkbox_morning, R.id.conditions_time_checkbox_afternoon, R.id.conditions_time_checkbox_evening, R.id.conditions_time_checkbox_night})
    void onTimeTicked(CheckBox time) {
        presenter.setWorkingHour(time.getTag().toString(), time.isChecked());
    }

    @OnCheckedChanged({R.id.conditions_payment_checkbox_cash, R.id.conditions_payment_checkbox_card, R.id.conditions_payment_checkbox_bank, R.id.conditions_payment_checkbox_paycheck})
    void onPaymentTicked(CheckBox checkbox) {
        presenter.setAcceptedPayment(checkbox.getTag().toString(), checkbox.isChecked());
    }

    @OnCheckedChanged({R.id.language_italian, R.id.language_english, R.id.language_spanish, R.id.language_french, R.id.language_german, R.id.language_portuguese})
    void onLanguageTicked(CheckBox checkbox) {
        presenter.setSpokenLanguage(checkbox.getTag().toString(), checkbox.isChecked());
    }

    @Override
    public void showMessage(@StringRes int message) {
        // The message is shown as the activity's title, and it is dropped if activityCallbacks has
        // not been injected.
        if (activityCallbacks != null)
            activityCallbacks.showTitle(message);
    }

    @Override
    public void setWorkingDays(@NonNull Collection<String> days) {
        for (CheckBox checkBox : this.days) {
            // Boxes are only ever checked here, never cleared. A value missing from the collection
            // leaves its box as it was. For example, a collection holding just the first
            // WORKING_DAYS entry ticks the first box and keeps any earlier ticks.
            if (days.contains(checkBox.getTag()))
                checkBox.setChecked(true);
        }
    }

    @Override
    public void setWorkingHours(@NonNull Collection<String> hours) {
        for (CheckBox checkBox : this.times) {
            if (hours.contains(checkBox.getTag()))
                checkBox.setChecked(true);
        }
    }

    @Override
    public void setAcceptedPayments(@NonNull Collection<String> payments) {
        for (CheckBox checkBox : this.paymentOptions) {
            if (payments.contains(checkBox.getTag()))
                checkBox.setChecked(true);
        }
    }

    @Override
    public void setSpokenLanguages(@NonNull Collection<String> languages) {
        for (CheckBox checkBox : this.languages) {
            if (languages.contains(checkBox.getTag()))
                checkBox.setChecked(true);
        }
    }

    @Override
    public CharSequence getExitCost() {
        // This returns the field's live Editable rather than a String, so later edits show through
        // the returned value.
        return exitCost.getText();
    }

    @Override
    public CharSequence getHourlyCost() {
        return hourCost.getText();
    }

    @Override
    public void setExitCostLabel(int message) {
        // The int is written as decimal text, so 25 shows as "25"; it is not looked up as a
        // resource.
        exitCost.setText(String.valueOf(message));
    }

    @Override
    public void setHourlyCostLabel(int message) {
        hourCost.setText(String.valueOf(message));
    }

    @Override
    public void close() {
        // Closing this form opens the company screen through the navigator.
        navigator.openCompany();
    }

}
