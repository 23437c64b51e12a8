package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.Utils2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 * A customer or a worker as the server sends it. User$$Parcelable reads and writes these fields
 * directly, so a field change must reach it too.
 */
@Data
public final class User {

    /**
     * Codes sent and stored for the worker's conditions, in the order of the checkboxes that
     * ConditionsFragment and the profile information layout pair with them by index.
     */
    public static final String[] WORKING_DAYS =
            {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    public static final String[] WORKING_HOURS = {"morning", "afternoon", "evening", "night"};
    public static final String[] ACCEPTED_PAYMENTS = {"cash", "card", "bank", "paycheck"};
    public static final String[] SPOKEN_LANGUAGES = {"it", "en", "es", "fr", "de", "pt"};

    /**
     * AppPreferences stores the status by its constant name, so no toString override here.
     */
    public enum Status {
        @SerializedName("active") ACTIVE,
        @SerializedName("waiting_for_review") WAITING_FOR_REVIEW
    }

    @SerializedName("id") String id;
    @SerializedName("email") String email;
    @SerializedName("first_name") String firstName;
    @SerializedName("last_name") String lastName;
    @SerializedName("phone_number") String phoneNumber;
    @SerializedName("profile_picture_url") String profilePictureUrl;
    @SerializedName("has_chat") Boolean hasChat;

    // worker
    @SerializedName("worker_status") Status workerStatus;
    @SerializedName("is_certified_worker") Boolean certifiedWorker;
    @SerializedName("credits") Integer credits;
    @SerializedName("profile_percentage") Integer profilePercentage;
    /**
     * In meters.
     */
    @SerializedName("operativity_radius") Integer operativityRadius;
    @SerializedName("operativity_location") Location operativityLocation;
    @SerializedName("category_ids") Set<String> categories;
    @SerializedName("categories_list") String readableCategoriesList;
    @SerializedName("calling_cost") Float callingCost;
    @SerializedName("hourly_cost") Float hourlyCost;
    /**
     * Absent keys leave these sets empty, not null.
     */
    @SerializedName("working_days") Set<String> workingDays = new HashSet<>();
    @SerializedName("working_hours") Set<String> workingHours = new HashSet<>();
    @SerializedName("accepted_payments") Set<String> acceptedPayments = new HashSet<>();
    @SerializedName("spoken_languages") Set<String> spokenLanguages = new HashSet<>();

    // company
    @SerializedName("company_name") String companyName;
    @SerializedName("vat") String vat;
    @SerializedName("website_url") String websiteUrl;
    @SerializedName("company_description") String companyDescription;
    @SerializedName("company_logo_url") String companyLogoUrl;

    // reviews
    @SerializedName("average_rating") Float averageRating;
    @SerializedName("number_of_reviews") Integer numberOfReviews;
    @SerializedName("number_of_completed_jobs") Integer numberOfCompletedJobs;
    @SerializedName("total_price_rate_sum") Float totalPriceRateSum;
    @SerializedName("total_quality_rate_sum") Float totalQualityRateSum;
    @SerializedName("total_communication_rate_sum") Float totalCommunicationRateSum;
    @SerializedName("total_accuracy_rate_sum") Float totalAccuracyRateSum;
    @SerializedName("reviews") List<JobReview> reviews;

    /**
     * First and last name joined by a space; an empty part is left out.
     */
    public String getFullName() {
        if (Utils2.isEmptyText(firstName)) {
            return lastName;
        }
        return Utils2.isEmptyText(lastName) ? firstName : firstName + " " + lastName;
    }

    public boolean isCertifiedWorker() {
        return Utils2.booleanOrFalse(certifiedWorker);
    }

    /**
     * The index is the position in WORKING_DAYS, e.g. 0 for monday.
     */
    public boolean isWorkingDay(int index) {
        return workingDays != null && workingDays.contains(WORKING_DAYS[index]);
    }

    public boolean isWorkingHours(int index) {
        return workingHours != null && workingHours.contains(WORKING_HOURS[index]);
    }

    public boolean isAcceptablePayment(int index) {
        return acceptedPayments != null && acceptedPayments.contains(ACCEPTED_PAYMENTS[index]);
    }

    public boolean hasWorkingDays() {
        return !Utils2.isEmptyCollection(workingDays);
    }

    public boolean hasWorkingHours() {
        return !Utils2.isEmptyCollection(workingHours);
    }

    public boolean hasSchedule() {
        return hasWorkingDays() || hasWorkingHours();
    }

    public boolean hasAcceptablePayments() {
        return !Utils2.isEmptyCollection(acceptedPayments);
    }

    /**
     * "" when the cost is not set.
     */
    public String getExitCostFormatted() {
        return Utils2.formatOneDecimal(callingCost);
    }

    public String getHourCostFormatted() {
        return Utils2.formatOneDecimal(hourlyCost);
    }
}
