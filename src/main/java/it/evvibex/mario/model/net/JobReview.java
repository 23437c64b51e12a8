/*
 * Review record mapped from JSON by Gson, with nullable ratings, text, creation date and
 * visibility, plus accessors that turn raw values into display-ready ones.
 */
package it.evvibex.mario.model.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.Utils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public final class JobReview {
    @SerializedName("accuracy_rating")  @Nullable
    Float accuracyRating;
    @SerializedName("communication_rating") @Nullable
    Float communicationRating;
    @SerializedName("price_rating") @Nullable
    Float priceRating;
    @SerializedName("quality_rating") @Nullable
    Float qualityRating;
    @SerializedName("rating") @Nullable
    Float rating;
    @SerializedName("text") @Nullable
    String text;
    @SerializedName("created_at") @Nullable
    Date createdAt;
    @SerializedName("is_visible") @Nullable
    Boolean visible;

    /**
     * No-arg constructor used by JobReview$$Parcelable.read, which then assigns the
     * package-visible fields directly.
     */
    public JobReview() {}

    @NonNull
    public String getText() {
        return text == null ? "" : text;
    }

    @Nullable
    public String getDate() {
        // Formats as a two-digit day, the full Italian month name and a four-digit year; a null
        // date yields null rather than text.
        return createdAt == null ? null : new SimpleDateFormat("dd MMMM yyyy", Locale.ITALY)
                .format(createdAt);
    }

    public float getRating() {
        return Utils2.floatOrZero(rating);
    }
}
