/*
 * Turns a customer request and, if present, the worker quote on it into the display values of one
 * list card: title, logo URL, badge, elapsed time and four text-and-icon corners. Callers build it
 * and then must call init with a Context, since until then every field holds its default. init
 * picks a layout by state. With no quote the request is pending and shows timing, price, distance
 * and response count. An active quote shows the request user's name, status, timing and sent date,
 * while an archived or done quote shows name and status and may disable the card.
 */
package it.evvibex.mario.model;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.model.net.Category;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.model.net.WorkerQuote;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CardItem {

    /**
     * Badge codes returned by getBadge; init sets read or refunded only for cards that have a
     * quote.
     */
    public static final int BADGE_NONE = 0;
    public static final int BADGE_READ = 1;
    public static final int BADGE_REFUNDED = 2;

    /**
     * Passed with the response counter to the responses string, so three responses are shown
     * against a limit of 5.
     */
    private static final int MAX_RESPONSES = 5;
    /**
     * Used for the sent date of active quotes; it renders day, month and four-digit year separated
     * by spaced dashes.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd - MM - yyyy", Locale.ITALY);

    /**
     * Stays true unless an archived or done quote is cancelled or timed out.
     */
    private boolean enabled = true;
    private String title = "";
    private String imageUrl = "";
    private String creationTime = "";
    private int badge = BADGE_NONE;

    private CharSequence topLeftText = "";
    /**
     * Each corner defaults to a plain circle icon and empty text, which is what archived or done
     * cards keep in their bottom corners because init does not set them.
     */
    private int topLeftImageRes = R.drawable.icon_circle;
    private CharSequence topRightText = "";
    private int topRightImageRes = R.drawable.icon_circle;

    private CharSequence bottomLeftText = "";
    private int bottomLeftImageRes = R.drawable.icon_circle;
    private CharSequence bottomRightText = "";
    private int bottomRightImageRes = R.drawable.icon_circle;

    /**
     * A null quote is what makes the card a pending request; see isPendingRequest.
     */
    @Nullable private final WorkerQuote quote;
    @NonNull private final CustomerRequest request;

    public CardItem(@NonNull final CustomerRequest request, @Nullable final WorkerQuote quote) {
        this.quote = quote;
        this.request = request;
    }

    /**
     * Must run before the getters are read, because it fills every display field from the request
     * and quote.
     */
    public void init(Context context) {
        this.title = request.getTitle();
        Category category = request.getCategory();
        if (category != null) {
            this.imageUrl = category.getLogo();
        }
        if (isPendingRequest()) {
            this.badge = BADGE_NONE;
            Date creationTime = this.request.getCreationTime();
            if (creationTime != null) {
                Calendar mCalendar = Calendar.getInstance();
                // The local zone and daylight offsets are subtracted from the elapsed time before
                // it is bucketed.
                int offset = mCalendar.get(Calendar.ZONE_OFFSET)
                        + mCalendar.get(Calendar.DST_OFFSET);
                long time = System.currentTimeMillis() - creationTime.getTime() - offset;

                String timeUnit;
                int timeValue;

                // Buckets the elapsed milliseconds: under an hour reports minutes, under a day
                // hours, otherwise days. For example, 90 minutes is past the first limit, so
                // toHours gives 1 and the hours plural for 1 is used.
                if (time < TimeUnit.MINUTES.toMillis(60)) {
                    timeValue = (int) TimeUnit.MILLISECONDS.toMinutes(time);
                    timeUnit = context.getResources().getQuantityString(R.plurals.minutes, timeValue);
                } else if (time < TimeUnit.HOURS.toMillis(24)) {
                    timeValue = (int) TimeUnit.MILLISECONDS.toHours(time);
                    timeUnit = context.getResources().getQuantityString(R.plurals.hours, timeValue);
                } else {
                    timeValue = (int) TimeUnit.MILLISECONDS.toDays(time);
                    timeUnit = context.getResources().getQuantityString(R.plurals.days, timeValue);
                }
                this.creationTime = context.getString(R.string.item_requests_creation_time_format, timeValue, timeUnit);
            }
        } else {
            // The refunded check runs second, so when both conditions hold the refunded badge
            // wins.
            if (quote != null && quote.isActive() && Utils2.booleanOrFalse(quote.getIsRead())) {
                this.badge = BADGE_READ;
            }
            if (quote != null && quote.isArchived() && Utils2.booleanOrFalse(quote.getIsRefunded())) {
                this.badge = BADGE_REFUNDED;
            }
        }

        if (isPendingRequest()) {
            this.topLeftImageRes = R.drawable.icon_when;
            this.topLeftText = TimingLabels.formatInterventionTiming(context, request);
            this.topRightImageRes = R.drawable.icon_price;
            this.topRightText = getFormattedPrice(context, request.getPrice());
            this.bottomLeftImageRes = R.drawable.icon_distance;
            this.bottomLeftText = getFormattedDistance(context);
            this.bottomRightImageRes = R.drawable.icon_response_counter;
            this.bottomRightText = getResponseCount(context);
        } else {
            if (quote != null && quote.isActive()) {
                this.topLeftImageRes = R.drawable.setting_profile;
                this.topLeftText = getFormattedUserName(context);
                this.topRightImageRes = R.drawable.icon_status;
                this.topRightText = getFormattedStatus(context);
                this.bottomLeftImageRes = R.drawable.icon_when;
                // Falls back to the current time when the request has no creation time.
                this.bottomLeftText = TimingLabels.formatInterventionTimingOn(context, request,
                        request.getCreationTime() != null ? request.getCreationTime() : new Date());
                this.bottomRightImageRes = R.drawable.icon_sent_date;
                this.bottomRightText = getFormattedCreationDate(context);
            } else if (quote != null && (quote.isArchived() || quote.isDone())) {
                this.topLeftImageRes = R.drawable.setting_profile;
                this.topLeftText = getFormattedUserName(context);
                this.topRightImageRes = R.drawable.icon_status;
                this.topRightText = getFormattedStatus(context);
                // Cancelled or timed-out quotes give a disabled card; any other status leaves
                // enabled as it was.
                this.enabled = (WorkerQuote.Status.CANCELLED != quote.getStatus() &&
                        WorkerQuote.Status.TIMEOUT != quote.getStatus());
            }
        }
    }

    private CharSequence getFormattedCreationDate(Context context) {
        // Only reached for active quotes, where quote is non-null.
        final Date date = quote.getCreatedAt();
        return date != null ? context.getString(R.string.item_quotes_date_format, DATE_FORMAT.format(date)) : "";
    }

    private CharSequence getFormattedStatus(Context context) {
        WorkerQuote.Status status = quote.getStatus();
        return status == null ? "" : context.getString(status.getRes());
    }

    /**
     * The price is floored to a whole number: 0.9 gives 0 and the zero-cost string, while 12.7
     * gives 12, which both picks the plural form and is the amount shown. A null price leaves the
     * text empty.
     */
    private CharSequence getFormattedPrice(final Context context, final @Nullable Double price) {
        CharSequence result = "";
        if (price != null) {
            int price2Float = (int) Math.floor(request.getPrice());
            if (price2Float == 0) {
                result = Utils2.fromHtml(context.getString(R.string.item_requests_cost_zero));
            } else {
                result = Utils2.fromHtml(context.getResources()
                        .getQuantityString(R.plurals.item_requests_cost_plural_format, price2Float, price2Float));
            }
        }
        return result;
    }

    private CharSequence getFormattedDistance(final Context context) {
        // Measures from the search filter centre when one is set with a non-zero radius, otherwise
        // from the operativity centre.
        final AppPreferences preferences = App.getAppComponent(context).appPreferences();

        final LatLng center;
        if (preferences.getFilterCenter() != null && preferences.getFilterRadius() != 0) {
            center = preferences.getFilterCenter();
        } else {
            center = preferences.getOperativityCenter();
        }

        // Missing coordinates leave the Location at its default position instead of skipping the
        // measurement.
        Location centerLocation = new Location("");
        if (center != null) {
            centerLocation.setLatitude(center.latitude);
            centerLocation.setLongitude(center.longitude);
        }
        final Location requestLocation = new Location("");
        it.evvibex.mario.model.net.Location requestPlace = request.getRequestLocation();
        if (requestPlace != null) {
            requestLocation.setLatitude(requestPlace.getLatitude());
            requestLocation.setLongitude(requestPlace.getLongitude());
        }

        final Float distance = Utils2.distanceMeters(centerLocation, requestLocation);

        // A null distance falls back to showing only the city; otherwise meters are divided by
        // 1000, so 2500 becomes 2.5 in the place string.
        if (distance == null) {
            return Utils2.fromHtml(context.getString(R.string.item_requests_place_simple_format,
                    Utils2.isEmptyText(request.getCity()) ? "" : request.getCity()));
        }

        return Utils2.fromHtml(context.getString(R.string.item_requests_place_format, distance / 1000,
                Utils2.isEmptyText(request.getCity()) ? "" : request.getCity()));
    }

    private CharSequence getResponseCount(final Context context) {
        return Utils2.fromHtml(context.getString(R.string.item_requests_responses_format,
                request.getResponseCounter(), MAX_RESPONSES));
    }

    /**
     * Reads the request's user without a null check, so active, archived and done cards need a
     * request that carries a user.
     */
    private CharSequence getFormattedUserName(final Context context) {
        final User user = request.getUser();
        return context.getString(R.string.user_name_format, user.getFirstName(), user.getLastName());
    }

    /**
     * The only state switch init uses: a request without a quote counts as pending.
     */
    private boolean isPendingRequest() {
        return quote == null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Nullable
    public WorkerQuote getQuote() {
        return quote;
    }

    @NonNull
    public CustomerRequest getRequest() {
        return request;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getBottomLeftImageRes() {
        return bottomLeftImageRes;
    }

    public void setBottomLeftImageRes(int bottomLeftImageRes) {
        this.bottomLeftImageRes = bottomLeftImageRes;
    }

    public CharSequence getBottomLeftText() {
        return bottomLeftText;
    }

    /**
     * The setters take String although the fields hold CharSequence, so a value set here replaces
     * the styled text init built with plain text.
     */
    public void setBottomLeftText(String bottomLeftText) {
        this.bottomLeftText = bottomLeftText;
    }

    public int getBottomRightImageRes() {
        return bottomRightImageRes;
    }

    public void setBottomRightImageRes(int bottomRightImageRes) {
        this.bottomRightImageRes = bottomRightImageRes;
    }

    public CharSequence getBottomRightText() {
        return bottomRightText;
    }

    public void setBottomRightText(String bottomRightText) {
        this.bottomRightText = bottomRightText;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopLeftImageRes() {
        return topLeftImageRes;
    }

    public void setTopLeftImageRes(int topLeftImageRes) {
        this.topLeftImageRes = topLeftImageRes;
    }

    public CharSequence getTopLeftText() {
        return topLeftText;
    }

    public void setTopLeftText(String topLeftText) {
        this.topLeftText = topLeftText;
    }

    public int getTopRightImageRes() {
        return topRightImageRes;
    }

    public void setTopRightImageRes(int topRightImageRes) {
        this.topRightImageRes = topRightImageRes;
    }

    public CharSequence getTopRightText() {
        return topRightText;
    }

    public void setTopRightText(String topRightText) {
        this.topRightText = topRightText;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

}
