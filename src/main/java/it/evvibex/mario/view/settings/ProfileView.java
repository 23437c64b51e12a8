package it.evvibex.mario.view.settings;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Implemented by the worker profile screen that ProfilePresenter drives.
 */
public interface ProfileView {
    /**
     * Show the worker's photo.
     * @param photoUrl The photo address.
     */
    void loadPhoto(@Nullable String photoUrl);

    /**
     * Show the worker's full name.
     * @param name The name to show.
     */
    void showName(String name);

    /**
     * Show how complete the profile is.
     * @param progressValue The completion percentage, 0 to 100.
     */
    void showProgress(int progressValue);

    /**
     * Hide the completion bar, as an active worker has no use for it.
     */
    void hideProgressLayout();

    /**
     * Hide the hint shown while the worker is not active.
     */
    void hideHint();

    /**
     * Show the profile rows, replacing the ones shown before.
     * @param items The rows, top to bottom.
     */
    void showItems(List<ProfileFragment.ProfileListItem> items);

    /**
     * Show a message for permission denied.
     */
    void showPermissionHint();

    /**
     * Open the work area screen.
     */
    void openWorkArea();

    /**
     * Open the conditions screen, where the categories are.
     */
    void openConditions();

    /**
     * Open the conditions screen at the working days and hours.
     */
    void openDaysConditions();

    /**
     * Open the conditions screen at the costs.
     */
    void openExitCostConditions();

    /**
     * Open the company data screen.
     */
    void openCompany();
}
