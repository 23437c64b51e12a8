/*
 * Immutable value describing a response to a request: a price, an optional price range, a time
 * range, two flags and a description. Lombok generates the getters, equals, hashCode and toString
 * from every field, and the constructor is the only place the fields are set.
 */
package it.evvibex.mario.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Response data for a request
 */
@Getter
@EqualsAndHashCode
@ToString
public final class RequestResponseData {

    @NonNull
    final String requestId;
    /**
     * Fields are package-private so the Parcelable wrapper in this package can read them directly.
     */
    final int requestPrice;
    final boolean includedChecked;
    @Nullable
    final Double minPrice;
    @Nullable
    final Double maxPrice;
    final boolean freeInspection;
    @NonNull
    final Integer minTime;
    @NonNull
    final Integer maxTime;
    @NonNull
    final String description;

    /**
     * Arguments are stored as given without checks. Their order must match the constructor call in
     * the Parcelable's read.
     */
    public RequestResponseData(@NonNull final String requestId, final int requestPrice,
                               final boolean includedChecked, @Nullable final Double minPrice,
                               @Nullable final Double maxPrice, final boolean freeInspection,
                               @NonNull final Integer minTime, @NonNull final Integer maxTime,
                               @NonNull final String description) {
        this.requestId = requestId;
        this.requestPrice = requestPrice;
        this.includedChecked = includedChecked;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.freeInspection = freeInspection;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.description = description;
    }

}
