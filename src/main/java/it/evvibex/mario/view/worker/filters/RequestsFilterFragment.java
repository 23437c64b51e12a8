/*
 * Filter screen for requests that edits the primary filter in the shared RequestFilterState.
 * onCreateView builds the view model. onActivityCreated injects dataSource and settings, then
 * binds the distance text, timing items, maximum count and categories, whose listeners write
 * changes back into the filter. onResume rebuilds the distance text from settings each time the
 * fragment returns to the foreground.
 */
package it.evvibex.mario.view.worker.filters;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState;
import it.evvibex.mario.layer.RequestFilterState.RequestFilter;
import it.evvibex.mario.databinding.FragmentRequestsFiltersBinding;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.information.InformationActivity;

import javax.inject.Inject;

public final class RequestsFilterFragment extends BaseFragment {
    @Inject RequestFilterState dataSource;
    @Inject AppPreferences settings;

    private CheckableItemsViewModel viewModel;


    public static RequestsFilterFragment newInstance() {
        return new RequestsFilterFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final FragmentRequestsFiltersBinding binding = FragmentRequestsFiltersBinding.inflate(
                inflater, container, false);

        viewModel = new CheckableItemsViewModel();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindFilters();
    }

    /**
     * Re-reads settings on every resume, so the text tracks values changed while this screen was
     * in the background.
     */
    @Override public void onResume() {
        super.onResume();
        refreshDistance();
    }

    private void bindFilters() {
        getComponent(FiltersComponent.class).inject(this);

        RequestFilter primary = dataSource.primaryFilter;

        refreshDistance();
        viewModel.setClickListener(v ->
                startActivity(InformationActivity.newIntentForFilters(getContext(), 0, true)));

        // viewModel.items must already hold an item for each timing position that bindTimings
        // fills.
        FilterBindings.bindTimings(getContext(), primary, viewModel.items, primary.getKeywords());

        // A negative count leaves the view model's default in place. The callback is attached
        // afterwards, so this initial copy is not written back to the filter.
        if (primary.getCountMax() >= 0) {
            viewModel.maxItems.set(primary.getCountMax());
        }
        viewModel.maxItems.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable source, int field) {
                primary.setCountMax(viewModel.maxItems.get());
            }
        });

        FilterBindings.loadCategories(getContext(), primary, viewModel.selectedItems, "Can not get category for Requests Filters!");
    }

    private void refreshDistance() {
        // Example: a place name of Rome and a radius of 20 give the text "Rome + 20 km".
        viewModel.text.set(settings.getFilterPlaceName() + " + " + settings.getFilterRadius() + " km");
    }
}
