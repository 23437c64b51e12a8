/*
 * Helpers that bind CheckableItem lists to a RequestFilter. Each item's text and checked state
 * come from the filter, and its listener writes toggles back into the filter. Statuses go through
 * addStatus and removeStatus, timings through keywords, and categories fetched from the network
 * through tags. bindTimings and bindStatusItem fill items that already exist, while loadCategories
 * appends new ones asynchronously.
 */
package it.evvibex.mario.view.worker.filters;

import android.content.Context;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestFilterState.RequestFilter;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.model.CheckableItem;
import it.evvibex.mario.model.net.Category;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.net.MarioApi;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class FilterBindings {

    /**
     * Walks the timing labels in the map's iteration order, giving each ordinary entry its own
     * item and folding every urgent entry into one shared item. Example: entries A, urgent U1, B
     * and urgent U2 fill item 0 with A, item 1 with urgent, and item 2 with B, and the urgent
     * item's listener toggles both U1 and U2. items must already hold at least that many entries,
     * or get throws IndexOutOfBoundsException.
     */
    static void bindTimings(Context context, RequestFilter filter, List<CheckableItem> items, List<String> selectedTags) {
        TimingLabels translations = App.getAppComponent(context).timingLabels();

        Set<String> urgentSet = new HashSet<>();
        int itemIndex = 0;
        for (Map.Entry<String, String> entry : translations.getAllTranslations().entrySet()) {
            // Only the first urgent entry takes an item; later urgent entries get null and only
            // add their key below.
            CheckableItem item = TimingLabels.isUrgentEntry(entry) && !urgentSet.isEmpty() ? null : items.get(itemIndex);

            if (TimingLabels.isUrgentEntry(entry)) {
                // All urgent entries share one item.
                if (urgentSet.isEmpty()) {
                    item.setText(context.getString(R.string.filters_timings_urgent));
                    item.setChecked(TimingLabels.hasUrgentTiming(selectedTags));
                    // The listener reads urgentSet when clicked, so it also covers urgent keys
                    // added later in this loop.
                    item.setListener(isChecked -> {
                        for (String tag : urgentSet) {
                            toggleCategory(filter, tag, isChecked);
                        }
                    });
                    itemIndex++;
                }

                urgentSet.add(entry.getKey());
                continue;
            }

            item.setText(entry.getValue());
            item.setChecked(selectedTags.contains(entry.getKey()));
            item.setListener(isChecked -> toggleCategory(filter, entry.getKey(), isChecked));
            itemIndex++;
        }
    }

    static void bindStatusItem(Context context, RequestFilter filter,
                                      CheckableItem item, WorkerQuote.Status status) {

        item.setText(status.getString(context));
        item.setChecked(filter.hasStatus(status));
        item.setListener(isChecked -> toggleStatus(filter, status, isChecked));
    }

    static void loadCategories(Context context, RequestFilter filter, List<CheckableItem> items, String errorMessage) {
        AppPreferences preferences = App.getAppComponent(context).appPreferences();
        MarioApi api = App.getAppComponent(context).networkManager();
        Set<String> activeCategories = preferences.getCategories();
        List<String> selectedTags = filter.getTags();

        // subscribeOn starts the category request off the calling thread, and results are
        // delivered on the main thread, where each accepted category is appended to items. A
        // category passes only if it is active and its id is in the saved preference set; a null
        // preference set lets none through. Checked state uses the tags read when this method was
        // called.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap(dummy -> api.getCategories().flatMap((Func1<Iterable<Category>, Observable<Category>>) Observable::from))
                .filter(category -> Utils2.booleanOrFalse(category.getIsActive()))
                // Keep only the categories saved in the preferences.
                .filter(category -> activeCategories != null && activeCategories.contains(category.getId()))
                .map(category -> new CheckableItem(
                        category.getName(), selectedTags.contains(category.getId()), isChecked -> {
                            if (isChecked) {
                                filter.addTag(category.getId());

                            } else {
                                filter.removeTag(category.getId());
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ItemCollector.create(items), (Action1<Throwable>) throwable -> Utils2.logException("FiltersFragment", errorMessage, throwable));
    }

    static void toggleStatus(RequestFilter filter, WorkerQuote.Status status, boolean isAdded) {
        if (isAdded) {
            filter.addStatus(status);

        } else {
            filter.removeStatus(status);
        }
    }

    /**
     * Timing toggles are stored as filter keywords, while categories from loadCategories use tags.
     */
    static void toggleCategory(RequestFilter filter, String category, boolean isChecked) {
        if (isChecked) {
            filter.addKeyword(category);

        } else {
            filter.removeKeyword(category);
        }
    }
}
