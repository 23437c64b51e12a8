/*
 * Carries a JobReview across Android Parcels through static write and read methods that must stay
 * in step, with read consuming values in exactly the order write emits them. Each review is tagged
 * with an IdentityCollection key; a review already written is sent as its key alone and read back
 * as the same instance. Each nullable boxed field is preceded by -1 for null or 1 for present.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobReview$$Parcelable
    implements Parcelable, ParcelWrapper<JobReview>
{

    private JobReview jobReview$$0;
    public static final Parcelable.Creator<JobReview$$Parcelable> CREATOR = new Creator();

    public JobReview$$Parcelable(JobReview review)
    {
        jobReview$$0 = review;
    }

    public static JobReview read(Parcel parcel, IdentityCollection identityMap)
    {
        // Shared null default for the Float fields; it is reused as the holder for priceRating at
        // the end, so it must stay null until then.
        Float floatOrNull = null;
        int identity = parcel.readInt();
        JobReview review;
        if (!(identityMap.containsKey(identity))) {
            // The reservation is recorded before any field is read, so a key found reserved but
            // not yet filled marks an instance still under construction.
            int reservation = identityMap.reserve();
            review = new JobReview();
            identityMap.put(reservation, review);
            Float communicationRating;
            // Any non-negative marker means a value follows; write only emits -1 or 1.
            if (parcel.readInt() >= 0) {
                communicationRating = Float.valueOf(parcel.readFloat());
            } else {
                communicationRating = floatOrNull;
            }
            review.communicationRating = communicationRating;
            review.createdAt = ((Date) parcel.readSerializable());
            Boolean visible;
            if (parcel.readInt() >= 0) {
                // A stored int of 1 decodes to true and any other value to false.
                visible = Boolean.valueOf(parcel.readInt() == 1);
            } else {
                visible = null;
            }
            review.visible = visible;
            Float accuracyRating;
            if (parcel.readInt() >= 0) {
                accuracyRating = Float.valueOf(parcel.readFloat());
            } else {
                accuracyRating = floatOrNull;
            }
            review.accuracyRating = accuracyRating;
            Float rating;
            if (parcel.readInt() >= 0) {
                rating = Float.valueOf(parcel.readFloat());
            } else {
                rating = floatOrNull;
            }
            review.rating = rating;
            review.text = parcel.readString();
            Float qualityRating;
            if (parcel.readInt() >= 0) {
                qualityRating = Float.valueOf(parcel.readFloat());
            } else {
                qualityRating = floatOrNull;
            }
            review.qualityRating = qualityRating;
            if (parcel.readInt() >= 0) {
                floatOrNull = Float.valueOf(parcel.readFloat());
            }
            review.priceRating = floatOrNull;
            // Registering the review under the parcel's key lets later back-references in the same
            // read resolve to this instance.
            identityMap.put(identity, review);
        } else {
            // The key is known but its object is not finished, so returning it would hand out a
            // half-built review.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                review = ((JobReview) identityMap.get(identity));
            }
        }
        return review;
    }

    public static void write(JobReview review, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey yields -1 for an object not yet written into this collection; put then assigns
        // and returns its new key.
        int identity = identityMap.getKey(review);
        if (identity == -1) {
            parcel.writeInt(identityMap.put(review));
            // A null value is written as the single int -1, and a present one as the int 1
            // followed by the float, e.g. a communicationRating of 4.5 becomes 1 then 4.5.
            if (review.communicationRating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(review.communicationRating.floatValue());
            }
            // createdAt is written through Java serialization rather than with a presence marker.
            parcel.writeSerializable(review.createdAt);
            if (review.visible == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((review.visible.booleanValue() ? 1 : 0));
            }
            if (review.accuracyRating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(review.accuracyRating.floatValue());
            }
            if (review.rating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(review.rating.floatValue());
            }
            parcel.writeString(review.text);
            if (review.qualityRating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(review.qualityRating.floatValue());
            }
            if (review.priceRating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(review.priceRating.floatValue());
            }
        } else {
            parcel.writeInt(identity);
        }
        return;
    }

    public int describeContents()
    {
        return 0;
    }

    public JobReview getParcel()
    {
        return jobReview$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh IdentityCollection per call means back-references only link objects within this
        // one parcel write.
        JobReview$$Parcelable.write(jobReview$$0, parcel, flags, new IdentityCollection());
        return;
    }

    static class Creator implements Parcelable.Creator<JobReview$$Parcelable> {
        Creator()
        {
            return;
        }

        public JobReview$$Parcelable createFromParcel(Parcel parcel)
        {
            // Reads with its own fresh IdentityCollection, matching the one writeToParcel starts.
            return new JobReview$$Parcelable(JobReview$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public JobReview$$Parcelable[] newArray(int size)
        {
            return new JobReview$$Parcelable[size];
        }
    }
}
