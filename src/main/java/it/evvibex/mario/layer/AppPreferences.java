/*
 * Persists the signed-in user's profile, session flags, location and search filters, sale terms
 * and a few server-driven settings in two private SharedPreferences files. Most keys live in the
 * storage file. The assistance and accuracy-contribution settings live in the configs file, so
 * clearStorage and clearConfigs wipe independent halves. Every setter writes through its own
 * editor and apply(), so getters see the new value at once while the disk write happens in the
 * background. Getters fall back to a default when a key is absent, and several map a sentinel
 * default (0, -1, or both coordinates at 0) back to null.
 */
package it.evvibex.mario.layer;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.User;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferences {

    private static final String KEY_LOGGED_IN = "loggedIn";

    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_AVATAR_URL = "avatarUrl";

    private static final String KEY_USER_ID = "userId";

    /**
     * Holds user, profile, filter and status values; clearStorage empties it as a whole.
     */
    private final SharedPreferences storage;
    /**
     * Holds the flags and counters written by the assistance and accuracy-contribution setters;
     * clearConfigs empties it without touching storage.
     */
    private final SharedPreferences configs;
    /**
     * Receives the user_type property from setWorker and setCustomer.
     */
    private final FirebaseAnalytics analytics;

    @Inject
    public AppPreferences(Context context) {
        // The file names are fixed strings, so renaming either one leaves previously saved values
        // unreadable by this class.
        storage = context.getSharedPreferences("storage-prod", Context.MODE_PRIVATE);
        configs = context.getSharedPreferences("configs-prod", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Removes every key in configs only, and storage keeps its values; apply() makes the removal
     * visible to getters immediately and writes it to disk asynchronously.
     */
    public void clearConfigs() {
        configs.edit()
                .clear()
                .apply();
    }

    // Check app version

    private static final String KEY_VERSION = "version";

    /**
     * The nullable value passes through Utils2.booleanOrFalse because putBoolean takes only a
     * primitive.
     */
    public void setAssistenzaCasa(@Nullable Boolean value) {
        // This literal is repeated in isAssistenzaCasa; both must match or the getter only ever
        // reads its false default.
        final String key = "assistenzacasa";
        configs.edit().putBoolean(key, Utils2.booleanOrFalse(value)).apply();
    }

    public boolean isAssistenzaCasa() {
        return configs.getBoolean("assistenzacasa", false);
    }

    /**
     * Under the SharedPreferences editor contract, putString with null behaves like remove, so a
     * null argument clears the number and the getter returns null again.
     */
    public void setAssistenzaCasaPhoneNumber(@Nullable String value) {
        final String key = "assistenzacasaphonenumber";
        configs.edit().putString(key, value).apply();
    }

    @Nullable
    public String getAssistenzaCasaPhoneNumber() {
        return configs.getString("assistenzacasaphonenumber", null);
    }
    /**
     * The value goes through Utils2.intOrZero before putInt; the getter also defaults to 0, so an
     * unset counter and a stored 0 look the same.
     */
    public void setAccuracyContributionDescription(@Nullable Integer value) {
        final String key = "accuracy_contribution_description";
        configs.edit().putInt(key, Utils2.intOrZero(value)).apply();
    }

    public int getAccuracyContributionDescription() {
        return configs.getInt("accuracy_contribution_description", 0);
    }
    /**
     * Uses the same conversion and the same 0 default as the description counter, under its own
     * key.
     */
    public void setAccuracyContributionPictures(@Nullable Integer value) {
        final String key = "accuracy_contribution_pictures";
        configs.edit().putInt(key, Utils2.intOrZero(value)).apply();
    }

    public int getAccuracyContributionPictures() {
        return configs.getInt("accuracy_contribution_pictures", 0);
    }

    /**
     * Wipes the whole storage file, including login flags, user id, filters and the saved version,
     * but leaves configs untouched.
     */
    public void clearStorage() {
        storage.edit()
                .clear()
                .apply();
    }

    /**
     * KEY_VERSION lives in storage, so after clearStorage getVersion returns its 0 default.
     */
    public void setVersion(int version) {
        storage.edit().putInt(KEY_VERSION, version).apply();
    }

    public int getVersion() {
        return storage.getInt(KEY_VERSION, 0);
    }

    // Installation token

    private static final String KEY_INSTALLATION_TOKEN = "installationToken";

    /**
     * A null token removes the key through the editor, and getInstallationToken then returns null.
     */
    public void setInstallationToken(String token) {
        storage.edit().putString(KEY_INSTALLATION_TOKEN, token).apply();
    }

    @Nullable
    public String getInstallationToken() {
        return storage.getString(KEY_INSTALLATION_TOKEN, null);
    }

    // Categories timestamp

    private static final String KEY_CATEGORIES_TIMESTAMP = "categoriesTimestamp3";

    /**
     * The timestamp is kept as an opaque string and returned unchanged; it reads as null until the
     * first call.
     */
    public void setCategoriesTimestamp(String timestamp) {
        storage.edit().putString(KEY_CATEGORIES_TIMESTAMP, timestamp).apply();
    }

    @Nullable
    public String getCategoriesTimestamp() {
        return storage.getString(KEY_CATEGORIES_TIMESTAMP, null);
    }

    // User type

    private static final String KEY_WORKER = "isWorker";

    /**
     * Analytics is only touched when worker is true; passing false updates the stored flag but
     * leaves any earlier user_type value in analytics as it was.
     */
    public void setWorker(boolean worker) {
        storage.edit().putBoolean(KEY_WORKER, worker).apply();
        if (worker)
            analytics.setUserProperty("user_type", "1");
    }

    public boolean isWorker() {
        return storage.getBoolean(KEY_WORKER, false);
    }

    private static final String KEY_CUSTOMER = "isCustomer";

    /**
     * Shares the user_type property with setWorker, so the later of the two calls made with true
     * decides it: setWorker(true) then setCustomer(true) leaves it at "0". The two stored flags
     * are independent and can both be true.
     */
    public void setCustomer(boolean customer) {
        storage.edit().putBoolean(KEY_CUSTOMER, customer).apply();
        if (customer)
            analytics.setUserProperty("user_type", "0");
    }

    public boolean isCustomer() {
        return storage.getBoolean(KEY_CUSTOMER, false);
    }

    // User

    public void setUserId(@Nullable String id) {
        // The id is handed to Utils2.setCrashlyticsUserId before it is stored; a null id removes
        // KEY_USER_ID, after which getUserId and getDeveloperPayload both return null.
        Utils2.setCrashlyticsUserId(id);
        storage.edit().putString(KEY_USER_ID, id).apply();
    }

    @Nullable
    public String getUserId() {
        return storage.getString(KEY_USER_ID, null);
    }

    /**
     * The payload a purchase carries, tying it to the signed-in user.
     */
    @Nullable
    public String getDeveloperPayload() {
        // Always equals getUserId, including null when no id is stored.
        return getUserId();
    }

    // TODO find a better name KEY
    private static final String KEY_CENTER_LAT = "operativityCenterLat";
    private static final String KEY_CENTER_LNG = "operativityCenterLng";
    private static final String KEY_RADIUS = "operativityRadius";

    /**
     * Coordinates are narrowed from double to float; near 45 degrees a float step is about
     * 0.0000038, so a stored value comes back within roughly 0.000002 degrees. On null both keys
     * are removed so the getter returns null.
     */
    public void setOperativityCenter(@Nullable LatLng center) {
        if(center == null)
            storage.edit()
                    .remove(KEY_CENTER_LAT)
                    .remove(KEY_CENTER_LNG)
                    .apply();
        else
            storage.edit()
                    .putFloat(KEY_CENTER_LAT, (float) center.latitude)
                    .putFloat(KEY_CENTER_LNG, (float) center.longitude)
                    .apply();

    }

    @Nullable
    public LatLng getOperativityCenter() {
        final float lat = storage.getFloat(KEY_CENTER_LAT, 0f);
        final float lng = storage.getFloat(KEY_CENTER_LNG, 0f);
        // An unset center is detected by both coordinates equalling the 0f read default, so a
        // center stored at exactly 0,0 also reads as null. A single zero coordinate, such as 0f
        // with 12.5f, still yields a LatLng.
        return lat == 0f && lng == 0f ? null : new LatLng(lat, lng);
    }

    /**
     * Null removes the key; any other integer is stored as given, with no range check.
     */
    public void setOperativityRadius(@Nullable Integer radius) {
        if (radius == null)
            storage.edit().remove(KEY_RADIUS).apply();
        else
            storage.edit().putInt(KEY_RADIUS, radius).apply();
    }

    /**
     * Returns 0 both after removal and when 0 was stored.
     */
    public int getOperativityRadius() {
        return storage.getInt(KEY_RADIUS, 0);
    }

    private static final String KEY_FILTER_LOCATION_CENTER_LAT = "filterCenterLat";
    private static final String KEY_FILTER_LOCATION_CENTER_LNG = "filterCenterLng";
    private static final String KEY_FILTER_LOCATION_RADIUS = "filterRadius";
	
    /**
     * Mirrors setOperativityCenter under separate keys, so the filter location and the operativity
     * location are stored independently.
     */
    public void setFilterCenter(@Nullable LatLng center) {
        if(center == null) {

            storage.edit()
                    .remove(KEY_FILTER_LOCATION_CENTER_LAT)
                    .remove(KEY_FILTER_LOCATION_CENTER_LNG)
                    .apply();
        } else{
            storage.edit()
                    .putFloat(KEY_FILTER_LOCATION_CENTER_LAT, (float) center.latitude)
                    .putFloat(KEY_FILTER_LOCATION_CENTER_LNG, (float) center.longitude)
                    .apply();
        }
    }

    @Nullable
    public LatLng getFilterCenter() {
        final float lat = storage.getFloat(KEY_FILTER_LOCATION_CENTER_LAT, 0f);
        final float lng = storage.getFloat(KEY_FILTER_LOCATION_CENTER_LNG, 0f);
        // Same rule as getOperativityCenter: both coordinates at 0f mean no filter center.
        return lat == 0f && lng == 0f ? null : new LatLng(lat, lng);
    }

    /**
     * Null removes the key, after which getFilterRadius returns 0.
     */
    public void setFilterRadius(@Nullable Integer radius) {
        if (radius == null)
            storage.edit().remove(KEY_FILTER_LOCATION_RADIUS).apply();
        else
            storage.edit().putInt(KEY_FILTER_LOCATION_RADIUS, radius).apply();
    }

    public int getFilterRadius() {
        return storage.getInt(KEY_FILTER_LOCATION_RADIUS, 0);
    }
	
    
    
    
	// TODO find a different key
    private static final String KEY_CATEGORY = "category";

    public void updateCategory(String slug, boolean add) {
        // This is null when no category set has been saved yet, and the next line turns that into
        // an empty set.
        Set<String> selection = getCategories();
        // the set returned by SharedPreferences must not be modified in place
        selection = selection == null ? new HashSet<String>() : new HashSet<String>(selection);
        // Adding a slug already present, or removing one that is absent, leaves the set unchanged,
        // but it is still written back.
        if (add)
            selection.add(slug);
        else
            selection.remove(slug);
        storage.edit().putStringSet(KEY_CATEGORY, selection).apply();
    }

    /**
     * Writes the set as given; a null set clears the key under the editor contract, and
     * updateCategory then starts again from an empty set.
     */
    public void setCategories(@Nullable Set<String> professionals) {
        storage.edit().putStringSet(KEY_CATEGORY, professionals).apply();
    }

    /**
     * Returns the instance that SharedPreferences holds, so callers copy it before changing it, as
     * updateCategory does.
     */
    @Nullable
    public Set<String> getCategories() {
        return storage.getStringSet(KEY_CATEGORY, null);
    }

    private static final String KEY_DAYS = "days";
    /**
     * Days, times, payment options and languages are stored as opaque string sets; a null argument
     * clears the key and the getter returns null.
     */
    public void setDays(@Nullable Set<String> days) {
        storage.edit().putStringSet(KEY_DAYS, days).apply();
    }
    @Nullable
    public Set<String> getDays() {
        return storage.getStringSet(KEY_DAYS, null);
    }

    private static final String KEY_TIMES = "times";
    public void setTimes(@Nullable Set<String> times) {
        storage.edit().putStringSet(KEY_TIMES, times).apply();
    }
    @Nullable
    public Set<String> getTimes() {
        return storage.getStringSet(KEY_TIMES, null);
    }

    // SALE

    private static final String KEY_EXIT_COST = "exitCost";

    /**
     * Stored as a float but read back as an Integer; getExitCost does the conversion.
     */
    public void setExitCost(@Nullable Float exitCost) {
        if (exitCost == null)
            storage.edit().remove(KEY_EXIT_COST).apply();
        else
            storage.edit().putFloat(KEY_EXIT_COST, exitCost).apply();
    }

    @Nullable
    public Integer getExitCost() {
        // The cast truncates toward zero, so a stored 12.9f reads as 12 and 0.5f as 0; -1 is the
        // default for a missing key.
        final int cost = (int) storage.getFloat(KEY_EXIT_COST, -1);
        // The -1 sentinel turns an absent key into null.
        return cost == -1 ? null : cost;
    }

    private static final String KEY_HOUR_COST = "hourCost";

    public void setHourCost(@Nullable Float hourCost) {
        if (hourCost == null)
            storage.edit().remove(KEY_HOUR_COST).apply();
        else
            storage.edit().putFloat(KEY_HOUR_COST, hourCost).apply();
    }

    @Nullable
    public Integer getHourCost() {
        // Same truncation and -1 sentinel as getExitCost.
        final int cost = (int) storage.getFloat(KEY_HOUR_COST, -1);
        return cost == -1 ? null : cost;
    }

    private static final String KEY_PAYMENT_OPTIONS = "paymentOptions";

    public void setPaymentOptions(@Nullable Set<String> paymentOptions) {
        storage.edit().putStringSet(KEY_PAYMENT_OPTIONS, paymentOptions).apply();
    }

    @Nullable
    public Set<String> getPaymentOptions() {
        return storage.getStringSet(KEY_PAYMENT_OPTIONS, null);
    }

    private static final String KEY_LANGUAGES = "languages";

    public void setLanguages(@Nullable Set<String> languages) {
        storage.edit().putStringSet(KEY_LANGUAGES, languages).apply();
    }

    @Nullable
    public Set<String> getLanguages() {
        return storage.getStringSet(KEY_LANGUAGES, null);
    }

    /**
     * The company fields are plain strings; a null argument removes the key and the matching
     * getter returns null.
     */
    private static final String KEY_COMPANY_NAME = "companyName";

    public void setCompanyName(@Nullable String companyName) {
        storage.edit().putString(KEY_COMPANY_NAME, companyName).apply();
    }

    @Nullable
    public String getCompanyName() {
        return storage.getString(KEY_COMPANY_NAME, null);
    }

    private static final String KEY_COMPANY_CODE = "companyCode";

    public void setCompanyCode(@Nullable String companyCode) {
        storage.edit().putString(KEY_COMPANY_CODE, companyCode).apply();
    }

    @Nullable
    public String getCompanyCode() {
        return storage.getString(KEY_COMPANY_CODE, null);
    }

    private static final String KEY_COMPANY_SITE = "companySite";

    public void setCompanySite(@Nullable String companySite) {
        storage.edit().putString(KEY_COMPANY_SITE, companySite).apply();
    }

    @Nullable
    public String getCompanySite() {
        return storage.getString(KEY_COMPANY_SITE, null);
    }

    private static final String KEY_COMPANY_DESCRIPTION = "companyDescription";

    public void setCompanyDescription(@Nullable String companyDescription) {
        storage.edit().putString(KEY_COMPANY_DESCRIPTION, companyDescription).apply();
    }

    @Nullable
    public String getCompanyDescription() {
        return storage.getString(KEY_COMPANY_DESCRIPTION, null);
    }

    // Status

    private static final String KEY_REGISTRATION_COMPLETED = "registrationCompleted";

    /**
     * Nothing in this class sets the flag back to false; only clearStorage resets it.
     */
    public void markRegistrationCompleted() {
        storage.edit().putBoolean(KEY_REGISTRATION_COMPLETED, true).apply();
    }

    public boolean isRegistrationCompleted() {
        return storage.getBoolean(KEY_REGISTRATION_COMPLETED, false);
    }

    /**
     * Changing this key string makes values already saved under it unreadable.
     */
    private static final String KEY_ACTIVATION_PENDING = "activationCompleted";

    public void setActivationPending(boolean activationPending) {
        storage.edit().putBoolean(KEY_ACTIVATION_PENDING, activationPending).apply();
    }

    public boolean isActivationPending() {
        return storage.getBoolean(KEY_ACTIVATION_PENDING, false);
    }

    private static final String KEY_INFORMATION_COMPLETED = "informationCompleted";

    /**
     * Like markRegistrationCompleted, this stays set until clearStorage.
     */
    public void markInformationCompleted() {
        storage.edit().putBoolean(KEY_INFORMATION_COMPLETED, true).apply();
    }

    public boolean isInformationCompleted() {
        return storage.getBoolean(KEY_INFORMATION_COMPLETED, false);
    }

    /**
     * KEY_LOGGED_IN lives in storage, so clearStorage also clears it.
     */
    public void setLoggedIn(boolean loggedIn) {
        storage.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    private static final String KEY_OPERATIVITY_PLACE_NAME = "operativityPlaceName";
    public void setOperativityPlaceName(@Nullable String  placeName) {
        storage.edit().putString(KEY_OPERATIVITY_PLACE_NAME, placeName).apply();
    }

    /**
     * Defaults to an empty string rather than null, so callers get "" both when the name is unset
     * and after setOperativityPlaceName(null).
     */
    public String getOperativityPlaceName() {
        return storage.getString(KEY_OPERATIVITY_PLACE_NAME, "");
    }

    private static final String KEY_FILTER_LOCATION_PLACE_NAME = "filterPlaceName";
    public void setFilterPlaceName(@Nullable String  placeName) {
        storage.edit().putString(KEY_FILTER_LOCATION_PLACE_NAME, placeName).apply();
    }

    /**
     * Uses the same empty-string default as getOperativityPlaceName.
     */
    public String getFilterPlaceName() {
        return storage.getString(KEY_FILTER_LOCATION_PLACE_NAME, "");
    }

    private static final String KEY_PROFILE_PERCENTAGE = "profilePercentage";
    /**
     * Null removes the key and getProfilePercentage then returns 0; values outside 0 to 100 are
     * not clamped.
     */
    public void setProfilePercentage(@Nullable Integer percentage) {
        if (percentage == null)
            storage.edit().remove(KEY_PROFILE_PERCENTAGE).apply();
        else
            storage.edit().putInt(KEY_PROFILE_PERCENTAGE, percentage).apply();
    }

    public int getProfilePercentage() {
        return storage.getInt(KEY_PROFILE_PERCENTAGE, 0);
    }

    private static final String KEY_WORKER_STATUS = "workerStatus";

    /**
     * Stores the enum's toString() text, and getWorkerStatus reads it back with valueOf, so the
     * two must produce and accept the same text.
     */
    public void setWorkerStatus(@Nullable User.Status status) {
        if (status == null)
            storage.edit()
                    .remove(KEY_WORKER_STATUS)
                    .apply();
        else
            storage.edit()
                    .putString(KEY_WORKER_STATUS, status.toString())
                    .apply();
    }

    @Nullable
    public User.Status getWorkerStatus() {
        final String status = storage.getString(KEY_WORKER_STATUS, null);
        // Text that Utils2.isEmptyText accepts yields null. Any other string must match a
        // User.Status constant name exactly, because Enum.valueOf throws IllegalArgumentException
        // otherwise.
        return Utils2.isEmptyText(status) ? null : User.Status.valueOf(status);
    }

    // User

    public void setEmail(@Nullable String email) {
        // The email is passed to Utils2.setCrashlyticsUserEmail before it is stored; null removes
        // KEY_EMAIL.
        Utils2.setCrashlyticsUserEmail(email);
        storage.edit().putString(KEY_EMAIL, email).apply();
    }

    @Nullable
    public String getEmail() {
        return storage.getString(KEY_EMAIL, null);
    }

    public void setFirstName(@Nullable String firstName) {
        storage.edit().putString(KEY_FIRST_NAME, firstName).apply();
    }

    @Nullable
    public String getFirstName() {
        return storage.getString(KEY_FIRST_NAME, null);
    }

    public void setLastName(@Nullable String lastName) {
        storage.edit().putString(KEY_LAST_NAME, lastName).apply();
    }

    @Nullable
    public String getLastName() {
        return storage.getString(KEY_LAST_NAME, null);
    }

    /**
     * Name, avatar and logo values are plain string keys; null removes them.
     */
    public void setAvatarUrl(@Nullable String avatar) {
        storage.edit().putString(KEY_AVATAR_URL, avatar).apply();
    }

    @Nullable
    public String getAvatarUrl() {
        return storage.getString(KEY_AVATAR_URL, null);
    }

    private static final String KEY_LOGO_URL = "logoUrl";

    public void setLogoUrl(@Nullable String logo) {
        storage.edit().putString(KEY_LOGO_URL, logo).apply();
    }

    @Nullable
    public String getLogoUrl() {
        return storage.getString(KEY_LOGO_URL, null);
    }

    // Credits

    private static final String KEY_CREDITS = "credits";

    /**
     * Null is stored as -1 rather than removed, and getCredits maps any negative number back to
     * null.
     */
    public void setCredits(Integer credits) {
        if (credits != null) {
            storage.edit().putInt(KEY_CREDITS, credits).apply();
        } else {
            storage.edit().putInt(KEY_CREDITS, -1).apply();
        }
    }

    @Nullable
    public Integer getCredits()
    {
        int credits = storage.getInt(KEY_CREDITS, -1);
        // Any negative value reads as null, so setCredits(-5) and setCredits(null) both give null,
        // while 0 is a real balance.
        return credits < 0 ? null : credits;
    }

    private static final String KEY_HAS_JUST_DISPLAYED_SURVEY = "hasJustDisplayedSurvey";

    /**
     * A false value and a never-set key read the same.
     */
    public void setHasJustDisplayedSurvey(boolean hasJustDisplayedSurvey) {
        storage.edit().putBoolean(KEY_HAS_JUST_DISPLAYED_SURVEY, hasJustDisplayedSurvey).apply();
    }

    @Nullable
    public boolean hasJustDisplayedSurvey() {
        return storage.getBoolean(KEY_HAS_JUST_DISPLAYED_SURVEY, false);
    }
}
