/*
 * Contract the conditions presenter drives. Collection setters mark the chosen items, cost labels
 * take ints, and the cost getters return raw text that the presenter parses itself.
 */
package it.evvibex.mario.view.information;

import android.support.annotation.StringRes;

import java.util.Collection;

public interface ConditionsView {

    void setWorkingDays(Collection<String> workingDays);

    void setWorkingHours(Collection<String> workingHours);

    void setAcceptedPayments(Collection<String> acceptedPayments);

    void setSpokenLanguages(Collection<String> spokenLanguages);

    void setExitCostLabel(int exitCost);

    void setHourlyCostLabel(int hourlyCost);

    /**
     * Raw field text; it may be empty or non-numeric, and the presenter treats both as no value.
     */
    CharSequence getExitCost();

    CharSequence getHourlyCost();

    void showMessage(@StringRes int message);

    void close();

}
