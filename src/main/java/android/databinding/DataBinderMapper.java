/*
 * Turns a root view's tag into a binding in two steps: getLayoutId maps a tag such as
 * "layout/item_request_0" to its layout id, and getDataBinder maps that id to the result of one
 * generated class's static bind. The two switches must name the same layouts. A layout missing
 * from either switch resolves to 0 or to null, and no binding is made for it. convertBrIdToString
 * runs the other way for variables, reading a BR id back as a name from the InnerBrLookup table.
 */
package android.databinding;

import android.view.View;

import it.evvibex.mario.R;

/**
 * Finds the binding class of a data-binding layout, by layout id or by the tag of its root view
 * ("layout/NAME_0"). Each binding layout of the app has one case in each switch below.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the view and the component to one binding class, and the class name need not
     * follow the layout name. For example, item_request binds RequestCardBinding and
     * fragment_template_editor binds TemplateEditorBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_request:
                return it.evvibex.mario.databinding.RequestCardBinding.bind(view, bindingComponent);
            case R.layout.item_quotes_header:
                return it.evvibex.mario.databinding.ItemQuotesHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_quotes_footer:
                return it.evvibex.mario.databinding.ItemQuotesFooterBinding.bind(view, bindingComponent);
            case R.layout.item_checkable:
                return it.evvibex.mario.databinding.ItemCheckableBinding.bind(view, bindingComponent);
            case R.layout.item_checkable_switch:
                return it.evvibex.mario.databinding.ItemCheckableSwitchBinding.bind(view, bindingComponent);
            case R.layout.fragment_requests_filters:
                return it.evvibex.mario.databinding.FragmentRequestsFiltersBinding.bind(view, bindingComponent);
            case R.layout.fragment_active_quotes_filters:
                return it.evvibex.mario.databinding.FragmentActiveQuotesFiltersBinding.bind(view, bindingComponent);
            case R.layout.fragment_archived_quotes_filters:
                return it.evvibex.mario.databinding.FragmentArchivedQuotesFiltersBinding.bind(view, bindingComponent);
            case R.layout.fragment_templates_list:
                return it.evvibex.mario.databinding.FragmentTemplatesListBinding.bind(view, bindingComponent);
            case R.layout.fragment_template_editor:
                return it.evvibex.mario.databinding.TemplateEditorBinding.bind(view, bindingComponent);
            case R.layout.item_template:
                return it.evvibex.mario.databinding.ItemTemplateBinding.bind(view, bindingComponent);
            case R.layout.activity_public_profile:
                return it.evvibex.mario.databinding.ActivityPublicProfileBinding.bind(view, bindingComponent);
            case R.layout.fragment_profile_information:
                return it.evvibex.mario.databinding.ProfileInformationBinding.bind(view, bindingComponent);
            case R.layout.item_review:
                return it.evvibex.mario.databinding.ReviewItemBinding.bind(view, bindingComponent);
            case R.layout.item_review_counter_header:
                return it.evvibex.mario.databinding.ReviewCounterHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_review_stars_header:
                return it.evvibex.mario.databinding.ReviewStarsHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_reviews_empty:
                return it.evvibex.mario.databinding.ReviewsEmptyBinding.bind(view, bindingComponent);
        }
        // An unlisted id gets null, and so does the 0 that getLayoutId returns for an unknown tag,
        // so callers must check the result before using it.
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for every layout id and every array of views.
        return null;
    }

    /**
     * A tag is "layout/", then the layout's resource name, then "_0". The match is exact and
     * case-sensitive, so any other suffix or prefix falls through to 0.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a view without a tag is
        // answered here first.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_request_0":
                return R.layout.item_request;
            case "layout/item_quotes_header_0":
                return R.layout.item_quotes_header;
            case "layout/item_quotes_footer_0":
                return R.layout.item_quotes_footer;
            case "layout/item_checkable_0":
                return R.layout.item_checkable;
            case "layout/item_checkable_switch_0":
                return R.layout.item_checkable_switch;
            case "layout/fragment_requests_filters_0":
                return R.layout.fragment_requests_filters;
            case "layout/fragment_active_quotes_filters_0":
                return R.layout.fragment_active_quotes_filters;
            case "layout/fragment_archived_quotes_filters_0":
                return R.layout.fragment_archived_quotes_filters;
            case "layout/fragment_templates_list_0":
                return R.layout.fragment_templates_list;
            case "layout/fragment_template_editor_0":
                return R.layout.fragment_template_editor;
            case "layout/item_template_0":
                return R.layout.item_template;
            case "layout/activity_public_profile_0":
                return R.layout.activity_public_profile;
            case "layout/fragment_profile_information_0":
                return R.layout.fragment_profile_information;
            case "layout/item_review_0":
                return R.layout.item_review;
            case "layout/item_review_counter_header_0":
                return R.layout.item_review_counter_header;
            case "layout/item_review_stars_header_0":
                return R.layout.item_review_stars_header;
            case "layout/item_reviews_empty_0":
                return R.layout.item_reviews_empty;
        }
        // 0 marks an unknown tag. getDataBinder has no case for it and answers null.
        return 0;
    }

    String convertBrIdToString(int id) {
        // Negative ids and ids at or past the table's 12 entries give null rather than an
        // ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // For example, id 0 gives "_all", id 2 gives "checked" and id 11 gives "user".
        return InnerBrLookup.sKeys[id];
    }

    /**
     * BR ids as the bindings and observables use them. Some ids serve several variable names
     * (4: item, header, footer, review, stats, counter; 10: viewModel, filters, template;
     * 6: name, title); the first is listed.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the BR id. Moving or removing an entry would shift every later id,
         * and that is why "item" appears at both 1 and 4.
         */
        static String[] sKeys = new String[]{
                "_all",
                "item",
                "checked",
                "new",
                "item",
                "loading",
                "name",
                "sorting",
                "template",
                "text",
                "viewModel",
                "user"};
    }
}
