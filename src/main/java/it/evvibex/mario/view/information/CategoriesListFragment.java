/*
 * Shows the active categories in a list and stores which ones the user has switched on.
 * onCreateView binds the list and builds the adapter, whose toggle callback writes each change to
 * conditionsStore. onActivityCreated then runs the injection call and starts loading. Categories
 * arrive from the repository, are marked checked from the stored id set, and are appended to the
 * adapter one at a time. The subscription is kept so onDestroyView can stop it before the views
 * are unbound.
 */
package it.evvibex.mario.view.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;

import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public final class CategoriesListFragment extends BaseFragment {

    @Inject
    MarioApi categoriesRepository;

    @Inject
    AppPreferences conditionsStore;

    @Inject
    InformationActivity.TitleHandler activityCallbacks;
    @BindView(R.id.categories_list_list)
    ListView list;
    private Unbinder unbinder;
    private CategoriesListAdapter adapter;
    private Subscription categoriesSubscription;

    public CategoriesListFragment() {
        // Required empty public constructor
    }

    public static CategoriesListFragment newInstance() {
        CategoriesListFragment fragment = new CategoriesListFragment();
        return fragment;
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        activityCallbacks.showTitle(R.string.conditions_categories_title);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_categories, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupAdapter();
        return view;
    }

    private void setupAdapter() {
        // The lambda reads conditionsStore only when a switch flips. That is why it can be built
        // here, before the injection call in loadCategories sets the field.
        adapter = new CategoriesListAdapter(getContext(), R.layout.item_condition_category, category -> conditionsStore.updateCategory(category.id, category.checked));
        list.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the stream here keeps late items from being added to an adapter whose list is
        // being torn down. The null check and reset let this run safely when no load is pending.
        if (categoriesSubscription != null) {
            categoriesSubscription.unsubscribe();
            categoriesSubscription = null;
        }
        unbinder.unbind();
    }


    private void loadCategories() {
        // The fields read just below, conditionsStore and categoriesRepository, are set by this
        // call, so it has to come first.
        getComponent(FragmentInjector.class).injectCategoriesList(this);
        Set<String> checkedIds = conditionsStore.getCategories();
        categoriesSubscription = categoriesRepository.getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(category -> Utils2.booleanOrFalse(category.getIsActive()))
                .map(category -> {
                    // A row starts checked only when its id is in the stored set, and a null set
                    // leaves every row unchecked. For example, a stored set holding "a" makes
                    // category "a" start on and category "b" start off.
                    CategoriesListAdapter.CategoryItem item = new CategoriesListAdapter.CategoryItem(category.getId(), category.getName(), checkedIds != null && checkedIds.contains(category.getId()));
                    return item;
                })
                .subscribe(category -> {
                    adapter.add(category);
                }, error -> {
                    // On failure the list keeps whatever rows were already added, and nothing here
                    // retries the request.
                    Utils2.logException("CategoriesListFragment", "Can not get categories!", error);
                });
    }
}
