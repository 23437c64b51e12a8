/*
 * Filter screen for active quotes that edits the secondary filter in the shared
 * RequestFilterState. onCreateView creates and binds the view model. onActivityCreated then
 * injects the store and binds the switches, statuses, timings and categories to the filter, so
 * filterStore is usable only from that point. Each item's listener writes changes straight into
 * the filter object.
 */
package it.evvibex.mario.view.worker.filters;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.RequestFilterState.RequestFilter;
import it.evvibex.mario.databinding.FragmentActiveQuotesFiltersBinding;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

public final class ActiveQuotesFilterFragment extends BaseFragment {
    /**
     * Statuses offered on this screen, in display order; ActiveFiltersState sizes its status list
     * from this array.
     */
    static final WorkerQuote.Status[] ACTIVE_STATUSES = {
            WorkerQuote.Status.OPEN,
            WorkerQuote.Status.ACCEPTED,
    };

    @Inject RequestFilterState filterStore;


    private ActiveFiltersState viewModel;


    public static ActiveQuotesFilterFragment newInstance() {
        return new ActiveQuotesFilterFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final FragmentActiveQuotesFiltersBinding binding = FragmentActiveQuotesFiltersBinding.inflate(
                inflater, container, false);

        viewModel = new ActiveFiltersState();
        binding.setFilters(viewModel);
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindFilters();
    }

    /**
     * Injection must come first, because filterStore is read on the next line.
     */
    private void bindFilters() {
        getComponent(FiltersComponent.class).inject(this);

        RequestFilter active = filterStore.secondaryFilter;
        bindState(active);

        int activeN = ACTIVE_STATUSES.length;
        for (int i = 0; i < activeN; i++) {
            FilterBindings.bindStatusItem(getContext(), active, viewModel.statusItems.get(i), ACTIVE_STATUSES[i]);
        }

        // bindTimings fills the placeholder items in categoryItems by index, while loadCategories
        // appends the fetched categories to timingItems.
        FilterBindings.bindTimings(getContext(), active, viewModel.categoryItems, active.getKeywords());
        FilterBindings.loadCategories(getContext(), active, viewModel.timingItems, "Can not get category for Active Quotes Filters!");
    }

    /**
     * noSelection is on only for a non-null false flag. The callbacks are attached after both
     * switches are set, so these initial values do not trigger onFilterChanged.
     */
    private void bindState(RequestFilter active) {
        viewModel.hasSelection.set(Utils2.booleanOrFalse(active.getFlag()));
        viewModel.noSelection.set(active.getFlag() != null && !active.getFlag());

        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable source, int field) {
                onFilterChanged();
            }
        };
        viewModel.hasSelection.addOnPropertyChangedCallback(callback);
        viewModel.noSelection.addOnPropertyChangedCallback(callback);
    }

    /**
     * Worked example: with hasSelection on and noSelection off, the flag becomes true; if
     * noSelection is then switched on too, both are equal and the flag becomes null.
     */
    private void onFilterChanged() {
        RequestFilter active = filterStore.secondaryFilter;

        // Both or neither switch on means the flag does not filter.
        if (viewModel.hasSelection.get() == viewModel.noSelection.get()) active.setFlag(null);

        else active.setFlag(viewModel.hasSelection.get());
    }
}
