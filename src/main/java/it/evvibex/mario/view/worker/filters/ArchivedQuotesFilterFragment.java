/*
 * Filter screen for archived quotes that edits the tertiary filter in the shared
 * RequestFilterState. onCreateView builds and binds the view model. onActivityCreated then injects
 * the store and binds the status items and categories to the filter, and their listeners write
 * every change straight into it.
 */
package it.evvibex.mario.view.worker.filters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.RequestFilterState.RequestFilter;
import it.evvibex.mario.databinding.FragmentArchivedQuotesFiltersBinding;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.BaseFragment;

import javax.inject.Inject;

public final class ArchivedQuotesFilterFragment extends BaseFragment {
    /**
     * Three statuses, in display order; ArchivedFiltersState creates one status item per entry.
     */
    static final WorkerQuote.Status[] ARCHIVED_STATUSES = {
            WorkerQuote.Status.DECLINED,
            WorkerQuote.Status.TIMEOUT,
            WorkerQuote.Status.CANCELLED,
    };

    @Inject RequestFilterState filterStore;

    private ArchivedFiltersState viewModel;


    public static ArchivedQuotesFilterFragment newInstance() {
        return new ArchivedQuotesFilterFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final FragmentArchivedQuotesFiltersBinding binding = FragmentArchivedQuotesFiltersBinding.inflate(
                inflater, container, false);

        viewModel = new ArchivedFiltersState();
        binding.setFilters(viewModel);
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindFilters();
    }

    /**
     * Runs from onActivityCreated, after onCreateView has created viewModel. Injecting first is
     * required because filterStore is read right after.
     */
    private void bindFilters() {
        getComponent(FiltersComponent.class).inject(this);

        RequestFilter archived = filterStore.tertiaryFilter;
        int archivedN = ARCHIVED_STATUSES.length;
        for (int i = 0; i < archivedN; i++) {
            FilterBindings.bindStatusItem(getContext(), archived, viewModel.statusItems.get(i), ARCHIVED_STATUSES[i]);
        }

        // Only categories are loaded here; unlike the other two screens, no timing items are
        // bound.
        FilterBindings.loadCategories(getContext(), archived, viewModel.categoryItems, "Can not get category for Archived Quotes Filters!");
    }
}
