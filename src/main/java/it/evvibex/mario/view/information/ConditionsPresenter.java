/*
 * Holds the worker's condition choices (days, hours, payments, languages) as mutable sets that
 * start from defaults. loadConditions swaps in any saved sets and pushes them and saved costs into
 * the view. The setX methods edit the sets as the user toggles items, and submitConditions stores
 * everything in AppPreferences, posts it to the API and closes the view. attachView must run
 * before any method that touches the view.
 */
package it.evvibex.mario.view.information;

import android.os.Bundle;
import android.support.annotation.NonNull;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.net.MarioApi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public final class ConditionsPresenter {

    /**
     * Defaults are prefixes of the User arrays, for example indices 0 to 5 of WORKING_DAYS. The
     * other three defaults take the first two hours, the first payment and the first language.
     */
    private static final String[] WORKING_DAYS_DEFAULT =
            Arrays.copyOfRange(User.WORKING_DAYS, 0, 6);

    private static final String[] WORKING_HOURS_DEFAULT =
            Arrays.copyOfRange(User.WORKING_HOURS, 0, 2);

    private static final String[] ACCEPTED_PAYMENTS_DEFAULT =
            Arrays.copyOfRange(User.ACCEPTED_PAYMENTS, 0, 1);

    private static final String[] SPOKEN_LANGUAGES_DEFAULT =
            Arrays.copyOfRange(User.SPOKEN_LANGUAGES, 0, 1);

    @Inject
    MarioApi apiService;

    @Inject
    AppPreferences userRepository;

    @Inject
    AnalyticsTracker analytics;

    /**
     * Live selection state, shared by loadConditions, the setters and submitConditions. It starts
     * as the defaults, so it reflects them even if nothing was ever saved.
     */
    private final Set<String> workingDays = new HashSet<>(Arrays.asList(WORKING_DAYS_DEFAULT));

    private final Set<String> workingHours = new HashSet<>(Arrays.asList(WORKING_HOURS_DEFAULT));

    private final Set<String> acceptedPayments =
            new HashSet<>(Arrays.asList(ACCEPTED_PAYMENTS_DEFAULT));

    private final Set<String> spokenLanguages =
            new HashSet<>(Arrays.asList(SPOKEN_LANGUAGES_DEFAULT));

    private ConditionsView view;

    /**
     * setWorkingDay and setWorkingHour send analytics only while this is true. loadConditions
     * clears it while it pushes values into the view, so toggles arriving during that push are not
     * tracked as user taps.
     */
    private boolean loaded = false;

    @Inject
    public ConditionsPresenter() {
    }

    /**
     * Must be called before loadConditions, showTitle or submitConditions, since they dereference
     * view without a null check.
     */
    public void attachView(@NonNull ConditionsView view) {
        this.view = view;
    }

    public void loadConditions() {
        // Set the default or saved working days
        loaded = false;
        Set<String> savedDays = userRepository.getDays();
        // A null saved set keeps the current contents, the defaults on first load. A non-null set,
        // even an empty one, replaces them entirely.
        if (savedDays != null) {
            workingDays.clear();
            workingDays.addAll(savedDays);
        }
        view.setWorkingDays(workingDays);

        Set<String> savedTimes = userRepository.getTimes();
        if (savedTimes != null) {
            workingHours.clear();
            workingHours.addAll(savedTimes);
        }
        view.setWorkingHours(workingHours);

        Set<String> savedPaymentOptions = userRepository.getPaymentOptions();
        if (savedPaymentOptions != null) {
            acceptedPayments.clear();
            acceptedPayments.addAll(savedPaymentOptions);
        }
        view.setAcceptedPayments(acceptedPayments);

        Set<String> savedLanguages = userRepository.getLanguages();
        if (savedLanguages != null) {
            spokenLanguages.clear();
            spokenLanguages.addAll(savedLanguages);
        }
        view.setSpokenLanguages(spokenLanguages);

        // Cost labels are set only when a value was saved; otherwise the view keeps whatever it
        // already shows.
        Integer exitCost = userRepository.getExitCost();
        if (exitCost != null) {
            view.setExitCostLabel(exitCost);
        }

        Integer hourCost = userRepository.getHourCost();
        if (hourCost != null) {
            view.setHourlyCostLabel(hourCost);
        }

        // Set only after every step succeeds; if a repository or view call throws, analytics stays
        // off for later toggles.
        loaded = true;
    }

    public void showTitle() {
        view.showMessage(R.string.conditions_title);
    }

    /**
     * The lifecycle hooks are no-ops, and the Bundle is never written. Unsubmitted selections live
     * only in this instance's sets.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onCreate(Bundle savedState) {
    }

    public void onSaveState(Bundle state) {
    }

    /**
     * Set semantics make repeated calls harmless: checking an existing day or unchecking an absent
     * one changes nothing. The event is sent for both check and uncheck.
     */
    public void setWorkingDay(String day, boolean checked) {
        if (loaded) {
            analytics.sendEvent(AnalyticsTracker.workerTapDays);
        }
        if (checked) {
            workingDays.add(day);
        } else {
            workingDays.remove(day);
        }
    }

    public void setWorkingHour(String hour, boolean checked) {
        if (loaded) {
            analytics.sendEvent(AnalyticsTracker.workerTapHours);
        }
        if (checked) {
            workingHours.add(hour);
        } else {
            workingHours.remove(hour);
        }
    }

    /**
     * Unlike days and hours, payment and language toggles send no analytics event.
     */
    public void setAcceptedPayment(String payment, boolean checked) {
        if (checked) {
            acceptedPayments.add(payment);
        } else {
            acceptedPayments.remove(payment);
        }
    }

    public void setSpokenLanguage(String language, boolean checked) {
        if (checked) {
            spokenLanguages.add(language);
        } else {
            spokenLanguages.remove(language);
        }
    }

    /**
     * The four sets are stored before the costs are parsed, so a parse failure never blocks saving
     * them.
     */
    public void submitConditions() {
        userRepository.setDays(workingDays);
        userRepository.setTimes(workingHours);
        userRepository.setPaymentOptions(acceptedPayments);
        userRepository.setLanguages(spokenLanguages);

        Float exitCost = null;
        CharSequence text = view.getExitCost();
        // Empty text leaves the cost null and the stored value untouched. For example "12.5"
        // parses to 12.5f and is saved, while "12,5" throws NumberFormatException, which is
        // logged, leaving the cost null and the previous value kept.
        if (!Utils2.isEmptyText(text)) {
            try {
                exitCost = Float.parseFloat(text.toString());
            } catch (Exception e) {
                Utils2.logException("ConditionsPresenter", "Can not get exit cost: " + text, e);
            }
        }

        if (exitCost != null) {
            userRepository.setExitCost(exitCost);
        }

        Float hourCost = null;
        text = view.getHourlyCost();
        if (!Utils2.isEmptyText(text)) {
            try {
                hourCost = Float.parseFloat(text.toString());
            } catch (Exception e) {
                Utils2.logException("ConditionsPresenter", "Can not get hourly cost: " + text, e);
            }
        }

        if (hourCost != null) {
            userRepository.setHourCost(hourCost);
        }

        // Costs may be passed as null when the field was empty or unparseable. The result only
        // reaches the log callbacks, and close() below does not depend on it.
        apiService.postWorkConditions(userRepository.getCategories(),
                workingDays, workingHours, exitCost, hourCost,
                acceptedPayments, spokenLanguages)
                .subscribe(success -> Utils2.logDebug("ConditionsPresenter", "Posted conditions for worker")
                        , error -> Utils2.logException("ConditionsPresenter",
                                "Can not post conditions for worker!", error));

        view.close();
    }

}
