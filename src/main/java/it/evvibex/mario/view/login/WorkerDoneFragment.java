/*
 * Shows a completion screen inflated from fragment_worker_done. Each time the screen resumes, it
 * marks registration completed in AppPreferences, and its button hands control to the shared
 * LoginNavigator. Views are bound in onCreateView, dependencies are injected in onActivityCreated
 * from the host's LoginComponent, and the binding is released in onDestroyView.
 */
package it.evvibex.mario.view.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

public final class WorkerDoneFragment extends BaseFragment {
    @Inject LoginActivity.LoginNavigator navigator;
    @Inject AppPreferences sessionManager;
    private Unbinder unbinder;

    public static WorkerDoneFragment newInstance() {
        return new WorkerDoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_worker_done, container, false);
        // Views are bound before injection, so navigator and sessionManager are still null at this
        // point.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills navigator and sessionManager from LoginComponent. This runs before onResume, which
        // depends on sessionManager.
        getComponent(LoginComponent.class).inject(this);
    }

    /**
     * Runs on every resume, not only the first, so the completion mark is written again each time
     * the screen returns to the foreground.
     */
    @Override public void onResume() {
        super.onResume();

        // Mark registration complete
        sessionManager.markRegistrationCompleted();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife binding. A second unbind would throw IllegalStateException, so
        // it must pair with exactly one bind.
        unbinder.unbind();
    }

    @OnClick(R.id.button)
    void onButtonClick() {
        // Uses the navigator shared by every fragment injected from the same component.
        navigator.navigateAfterLogin();
    }
}
