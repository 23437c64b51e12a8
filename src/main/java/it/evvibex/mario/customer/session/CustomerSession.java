/*
 * Keeps the customer's in-progress request draft in static fields shared across the app.
 * Categories work as a stack: addCategory pushes, removeLastCategory pops, and getCategoryPath
 * builds a breadcrumb from the top two entries. getCurrentRequest and getAddress create empty
 * objects lazily, so they never return null, and reset starts a new draft.
 */
package it.evvibex.mario.customer.session;

import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.model.vo.Question;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.model.net.CustomerRequest;

import java.util.ArrayList;
import java.util.List;

public class CustomerSession {

    public static CustomerRequest currentRequest;
    public static List<Category> categories;
    public static List<Question> questions;
    public static String interventionTiming;
    public static String description;
    /**
     * Starts as four null slots. reset allocates a new four-slot array, so any reference held to
     * the old array keeps its values.
     */
    public static String[] photoUris = new String[4];
    public static FormattedAddress address;

    public static void addCategory(Category category) {
        // Created on first use, so a push works even before any reset.
        if (categories == null)
            categories = new ArrayList<>();

        categories.add(category);
    }

    public static Category getLastCategory() {
        return CollectionUtils.isEmptyList(categories) ? null : categories.get(categories.size() - 1);
    }

    public static Category getFirstCategory() {
        return CollectionUtils.isEmptyList(categories) ? null : categories.get(0);
    }

    public static String getCategoryPath() {
        String breadCrumbs = "";
        if (categories != null) {

            // One category gives its name alone. Two or more give the parent and the leaf joined
            // by " - ", using the leaf's custom name when it isOther. For example, [Home,
            // Plumbing, Other with custom name "Boiler"] gives "Plumbing - Boiler", while a null
            // or empty list gives "".
            if (categories.size() == 1) {
                // Primo livello topCategory
                breadCrumbs = categories.get(0).getName();

            } else if (categories.size() > 1) {
                // Subcategory
                breadCrumbs = categories.get(categories.size() - 2).getName() + " - ";
                if (categories.get(categories.size() - 1).isOther())
                    breadCrumbs += categories.get(categories.size() - 1).getCustomCategoryName();
                else
                    breadCrumbs += categories.get(categories.size() - 1).getName();
            }
        }

        return breadCrumbs;
    }

    public static void removeLastCategory() {
        // Popping a null or empty stack does nothing.
        if (categories != null && categories.size() > 0) {
            categories.remove(categories.size() - 1);
        }
    }

    public static CustomerRequest getCurrentRequest() {
        // A missing draft, including one cleared by setCurrentRequest(null), is replaced by a new
        // empty CustomerRequest, which is stored before it is returned.
        if (currentRequest == null) {
            currentRequest = new CustomerRequest();
        }
        return currentRequest;
    }

    public static void setCurrentRequest(CustomerRequest request) {
        currentRequest = request;
    }

    /**
     * address and questions survive a reset. description becomes "" while interventionTiming becomes
     * null.
     */
    public static void reset() {
        // currentRequest and categories are replaced with new empty objects rather than null, so
        // getCategoryPath returns "" afterwards.
        currentRequest = new CustomerRequest();
        categories = new ArrayList<>();
        interventionTiming = null;
        description = "";
        photoUris = new String[4];
    }

    public static FormattedAddress getAddress() {
        // Stores an empty FormattedAddress when none is set, so an earlier setAddress(null) is
        // undone on the next call.
        if (address == null) {
            address = new FormattedAddress();
        }
        return address;
    }

    public static void setAddress(FormattedAddress address) {
        CustomerSession.address = address;
    }

    public static List<Category> getCategories() {
        // Returns the live list rather than a copy, so changes made by callers alter the session's
        // category path.
        return categories;
    }

    public static String getInterventionTiming() {
        return interventionTiming;
    }

    public static void setInterventionTiming(String interventionTiming) {
        CustomerSession.interventionTiming = interventionTiming;
    }

    public static String getDescription() {
        return description;
    }

    public static void setDescription(String description) {
        CustomerSession.description = description;
    }

    public static String[] getPhotoUris() {
        return photoUris;
    }

    public static void setPhotoUris(String[] photoUris) {
        CustomerSession.photoUris = photoUris;
    }

    public static List<Question> getQuestions() {
        return questions;
    }

    public static void setQuestions(List<Question> questions) {
        CustomerSession.questions = questions;
    }
}
