/*
 * Shows the user's active templates and opens the editor for a tapped or new one. setupView
 * injects dependencies and reads the selectable flag; each onResume reloads the list from the API
 * and each onPause cancels the load, so returning from the editor shows fresh data. When
 * selectable, each item also gets a select action that hands its answer to Navigator.returnAnswer.
 */
package it.evvibex.mario.view.templates;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.databinding.FragmentTemplatesListBinding;
import it.evvibex.mario.model.TemplateItem;
import it.evvibex.mario.model.net.PrefilledAnswer;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * Fragment listing user templates.
 */
public final class TemplatesListFragment extends BaseFragment {

    @Inject TemplatesActivity.TitleSetter titleSetter;
    @Inject TemplatesActivity.Navigator navigator;
    @Inject MarioApi api;

    private TemplatesListViewModel viewModel;

    /**
     * The running load, or null after onPause.
     */
    private Subscription subscription;

    /**
     * True when the activity expects an answer; decides whether items get a select listener.
     */
    private boolean selectable;

    /**
     * Arguments are always set here, so setupView can read them without a null check.
     */
    public static TemplatesListFragment newInstance(final boolean selectable) {
        final TemplatesListFragment fragment = new TemplatesListFragment();
        final Bundle args = new Bundle();
        args.putBoolean("selectable", selectable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
                             final @Nullable Bundle savedInstanceState) {

        final FragmentTemplatesListBinding binding = FragmentTemplatesListBinding.inflate(inflater, container, false);
        viewModel = new TemplatesListViewModel();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(final @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    private void setupView() {
        getComponent(TemplatesInjector.class).inject(this);
        titleSetter.showTitle(R.string.settings_templates);

        final Bundle args = getArguments();
        // Read here, before onResume starts the first load that uses it.
        selectable = args.getBoolean("selectable", false);

        viewModel.setClickListener(v -> onAddClicked());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTemplates();
    }

    @Override
    public void onPause() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onPause();
    }

    private void loadTemplates() {
        // Cancels any earlier load so two responses cannot fill the list at once.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = api.getTemplates()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((list -> {
                    if (viewModel != null) {
                        // Clearing once per received list replaces the items instead of appending
                        // to the old ones.
                        viewModel.items.clear();
                    }
                }))
                .flatMap(Observable::from)
                .filter(answer -> answer.getIsActive() == null || answer.getIsActive())
                .map(answer ->
                        new TemplateItem(
                                answer.getTitle(),
                                answer.getText(),
                                v -> onTemplateClicked(answer),
                                selectable ? v -> onSelectClicked(answer) : null
                        ))
                .subscribe(item -> {
                            if (viewModel != null) {
                                viewModel.items.add(item);
                            }
                        },
                        error -> Utils2.logException("TemplatesListFragment", "Can not get prefilled answers!", error));
    }

    private void onSelectClicked(final PrefilledAnswer item) {
        if (navigator != null) navigator.returnAnswer(item);
    }

    private void onTemplateClicked(final PrefilledAnswer item) {
        if (navigator != null) navigator.showEditor(item);
    }

    private void onAddClicked() {
        if (navigator != null) navigator.showEditor(null);
    }
}
