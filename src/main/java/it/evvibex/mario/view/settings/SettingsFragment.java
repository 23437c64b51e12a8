/*
 * Builds the settings screen by wiring click handlers onto the rows of a static layout once the
 * activity exists. Most taps send an analytics event, and each tap then navigates through the
 * injected SettingsActivity handlers or starts an activity. The worker-only rows are hidden for
 * other users, and logout goes through a confirmation dialog.
 */
package it.evvibex.mario.view.settings;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.publicprofile.PublicProfileActivity;

import javax.inject.Inject;

/**
 * The settings list: the profile (the worker profile or the user page), the public profile and the
 * reply templates of a worker, the terms, and logout after a confirmation.
 */
public final class SettingsFragment extends BaseFragment {

    @Inject SettingsActivity.TitleController titleSetter;
    @Inject SettingsActivity.NavigationHandler navigator;
    @Inject AppPreferences session;
    @Inject AnalyticsTracker analytics;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before the listeners, since they and the visibility checks read
        // analytics, navigator and session.
        getComponent(SettingsInjector.class).inject(this);

        // getView is not null here because onCreateView returned the inflated layout.
        final View view = getView();
        view.findViewById(R.id.settings_profile).setOnClickListener(v -> {
            analytics.sendEvent(AnalyticsTracker.workerTapModifyProfile);
            navigator.showProfileOrUserFragment();
        });
        // A worker's public profile is the page customers see.
        final View publicProfile = view.findViewById(R.id.settings_public_profile);
        // Visibility is read from the session once, here, and not again on resume.
        publicProfile.setVisibility(session.isWorker() ? View.VISIBLE : View.GONE);
        publicProfile.setOnClickListener(v -> {
            analytics.sendEvent(AnalyticsTracker.workerTapShowPublicProfile);
            startActivity(PublicProfileActivity.newIntent(getContext()));
        });
        // Reply templates are for the quotes a worker sends.
        final View templates = view.findViewById(R.id.settings_templates);
        templates.setVisibility(session.isWorker() ? View.VISIBLE : View.GONE);
        templates.setOnClickListener(v -> navigator.openTemplates());
        view.findViewById(R.id.settings_terms).setOnClickListener(v -> {
            analytics.sendEvent(AnalyticsTracker.workerTapTos);
            startActivity(TermsActivity.createIntent(getContext()));
        });
        view.findViewById(R.id.settings_logout).setOnClickListener(v -> confirmLogout());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, since other fragments of SettingsActivity, such as
        // UserFragment, set their own title through the same controller.
        titleSetter.setActivityTitle(R.string.action_settings);
    }

    /**
     * The tap is logged before the dialog opens, so it counts even if the user then cancels.
     * Dismissing the dialog with back logs no cancel event, since only the two buttons have
     * handlers.
     */
    private void confirmLogout() {
        analytics.sendEvent(AnalyticsTracker.workerTapLogout);
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.settings_logout_confirm)
                .setPositiveButton(R.string.alert_confirm, (dialog, which) -> {
                    analytics.sendEvent(AnalyticsTracker.workerTapConfirmLogout);
                    Utils2.logout(getActivity());
                })
                .setNegativeButton(R.string.alert_cancel, (dialog, which) ->
                        analytics.sendEvent(AnalyticsTracker.workerTapCancellLogout))
                .show();
    }
}
