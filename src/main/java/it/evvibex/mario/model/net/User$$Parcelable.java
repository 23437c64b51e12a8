/*
 * Flattens a User into an Android Parcel and rebuilds it, for passing through intents and saved
 * state. The static write and read carry the whole field sequence, while the instance methods and
 * CREATOR wrap them for the Parcelable interface, each starting a fresh IdentityCollection. That
 * collection is shared with Location$$Parcelable and JobReview$$Parcelable during one pass, so an
 * object met twice in the same parcel is written once and read back as one instance. Nullable
 * scalars use a marker int before the value, collections a size int, with -1 standing for null in
 * both.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of User, nested by CustomerRequest$$Parcelable and WorkerQuote$$Parcelable. Fields
 * are written by position only, so read must consume them in the same order as write.
 */
public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {
    /**
     * The wrapped instance: the one writeToParcel sends and the one getParcel returns.
     */
    private User user;

    public User$$Parcelable(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts an empty identity map, so identity keys only match objects
        // within this one parcel.
        write(user, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already written to this parcel (null included) is emitted as its identity key
     * alone. Nullable boxed values and collections are preceded by -1 for null.
     */
    public static void write(User user, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means this user has not yet been written in the current pass.
        int identity = identityMap.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the user and returns its new key, which goes first so read can tell a
            // new instance from a back-reference.
            parcel.writeInt(identityMap.put(user));
            parcel.writeString(user.id);
            parcel.writeString(user.email);
            parcel.writeString(user.firstName);
            parcel.writeString(user.lastName);
            parcel.writeString(user.phoneNumber);
            parcel.writeString(user.profilePictureUrl);
            // Boolean: null is the single int -1; a value is 1 followed by 1 for true or 0 for
            // false, so true takes the two ints 1, 1.
            if (user.hasChat == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((user.hasChat ? 1 : 0));
            }
            // The enum goes as its constant name or a null string, so read needs a Status constant
            // with exactly that name.
            parcel.writeString(user.workerStatus == null ? null : user.workerStatus.name());
            if (user.certifiedWorker == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((user.certifiedWorker ? 1 : 0));
            }
            // Integers use the same -1 or 1 marker as the booleans, then the plain int value.
            if (user.credits == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(user.credits);
            }
            if (user.profilePercentage == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(user.profilePercentage);
            }
            if (user.operativityRadius == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(user.operativityRadius);
            }
            // The nested location shares the identity map, so a Location instance already written
            // in this parcel becomes its key only.
            Location$$Parcelable.write(user.operativityLocation, parcel, flags, identityMap);
            // Collections carry their size instead of the 1 marker: an empty set writes 0 and
            // reads back as an empty set, while null writes -1 and reads back as null.
            if (user.categories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.categories.size());
                for (String string : user.categories) {
                    parcel.writeString(string);
                }
            }
            parcel.writeString(user.readableCategoriesList);
            if (user.callingCost == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Float fields keep the int marker but write the value with writeFloat, so read
                // must pair them with readFloat.
                parcel.writeFloat(user.callingCost);
            }
            if (user.hourlyCost == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(user.hourlyCost);
            }
            if (user.workingDays == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.workingDays.size());
                for (String string : user.workingDays) {
                    parcel.writeString(string);
                }
            }
            if (user.workingHours == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.workingHours.size());
                for (String string : user.workingHours) {
                    parcel.writeString(string);
                }
            }
            if (user.acceptedPayments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.acceptedPayments.size());
                for (String string : user.acceptedPayments) {
                    parcel.writeString(string);
                }
            }
            if (user.spokenLanguages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.spokenLanguages.size());
                for (String string : user.spokenLanguages) {
                    parcel.writeString(string);
                }
            }
            parcel.writeString(user.companyName);
            parcel.writeString(user.vat);
            parcel.writeString(user.websiteUrl);
            parcel.writeString(user.companyDescription);
            parcel.writeString(user.companyLogoUrl);
            if (user.averageRating == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(user.averageRating);
            }
            if (user.numberOfReviews == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(user.numberOfReviews);
            }
            if (user.numberOfCompletedJobs == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(user.numberOfCompletedJobs);
            }
            if (user.totalPriceRateSum == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(user.totalPriceRateSum);
            }
            if (user.totalQualityRateSum == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(user.totalQualityRateSum);
            }
            if (user.totalCommunicationRateSum == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(user.totalCommunicationRateSum);
            }
            if (user.totalAccuracyRateSum == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(user.totalAccuracyRateSum);
            }
            if (user.reviews == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(user.reviews.size());
                for (JobReview review : user.reviews) {
                    // Each review goes through its own writer with the same identity map, in the
                    // list's iteration order, which read keeps by filling an ArrayList.
                    JobReview$$Parcelable.write(review, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public User getParcel() {
        return user;
    }

    /**
     * Android looks up this public static field by name to rebuild the wrapper from a parcel.
     */
    public static final Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: a fresh identity map for each top-level parcel.
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            // Array factory the Parcelable contract asks for; its slots start null.
            return new User$$Parcelable[size];
        }
    };

    public static User read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity key that write put ahead of the fields.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled has no finished instance to return, so the
            // read stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A known key is a back-reference: the instance already built in this pass is
            // returned, and no field data follows for it.
            return (User) identityMap.get(identity);
        } else {
            // The new instance is registered before its fields are read, ahead of the nested reads.
            int key = identityMap.reserve();
            User user = new User();
            identityMap.put(key, user);
            user.id = parcel.readString();
            user.email = parcel.readString();
            user.firstName = parcel.readString();
            user.lastName = parcel.readString();
            user.phoneNumber = parcel.readString();
            user.profilePictureUrl = parcel.readString();
            // One readInt takes the marker; only when it is not negative does a second readInt
            // take the value, matching the one or two ints write emitted. Example: -1 gives null,
            // 1 then 0 gives false.
            user.hasChat = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            String workerStatus = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name with no matching Status
            // constant.
            user.workerStatus = workerStatus == null ? null : Enum.valueOf(User.Status.class, workerStatus);
            user.certifiedWorker = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            user.credits = parcel.readInt() < 0 ? null : parcel.readInt();
            user.profilePercentage = parcel.readInt() < 0 ? null : parcel.readInt();
            user.operativityRadius = parcel.readInt() < 0 ? null : parcel.readInt();
            // The location is read at the same point write placed it, between the radius and the
            // categories.
            user.operativityLocation = Location$$Parcelable.read(parcel, identityMap);
            int categoriesSize = parcel.readInt();
            Set<String> categories = null;
            // Any negative size restores null; zero gives an empty set.
            if (categoriesSize >= 0) {
                // Sets are rebuilt as HashSet, so the read-back iteration order can differ from
                // the written one.
                categories = new HashSet<String>();
                for (int i = 0; i < categoriesSize; i++) {
                    categories.add(parcel.readString());
                }
            }
            user.categories = categories;
            user.readableCategoriesList = parcel.readString();
            // The marker int comes first, then readFloat mirrors the writeFloat in write.
            user.callingCost = parcel.readInt() < 0 ? null : parcel.readFloat();
            user.hourlyCost = parcel.readInt() < 0 ? null : parcel.readFloat();
            int workingDaysSize = parcel.readInt();
            Set<String> workingDays = null;
            if (workingDaysSize >= 0) {
                workingDays = new HashSet<String>();
                for (int i = 0; i < workingDaysSize; i++) {
                    workingDays.add(parcel.readString());
                }
            }
            user.workingDays = workingDays;
            int workingHoursSize = parcel.readInt();
            Set<String> workingHours = null;
            if (workingHoursSize >= 0) {
                workingHours = new HashSet<String>();
                for (int i = 0; i < workingHoursSize; i++) {
                    workingHours.add(parcel.readString());
                }
            }
            user.workingHours = workingHours;
            int acceptedPaymentsSize = parcel.readInt();
            Set<String> acceptedPayments = null;
            if (acceptedPaymentsSize >= 0) {
                acceptedPayments = new HashSet<String>();
                for (int i = 0; i < acceptedPaymentsSize; i++) {
                    acceptedPayments.add(parcel.readString());
                }
            }
            user.acceptedPayments = acceptedPayments;
            int spokenLanguagesSize = parcel.readInt();
            Set<String> spokenLanguages = null;
            if (spokenLanguagesSize >= 0) {
                spokenLanguages = new HashSet<String>();
                for (int i = 0; i < spokenLanguagesSize; i++) {
                    spokenLanguages.add(parcel.readString());
                }
            }
            user.spokenLanguages = spokenLanguages;
            user.companyName = parcel.readString();
            user.vat = parcel.readString();
            user.websiteUrl = parcel.readString();
            user.companyDescription = parcel.readString();
            user.companyLogoUrl = parcel.readString();
            user.averageRating = parcel.readInt() < 0 ? null : parcel.readFloat();
            user.numberOfReviews = parcel.readInt() < 0 ? null : parcel.readInt();
            user.numberOfCompletedJobs = parcel.readInt() < 0 ? null : parcel.readInt();
            user.totalPriceRateSum = parcel.readInt() < 0 ? null : parcel.readFloat();
            user.totalQualityRateSum = parcel.readInt() < 0 ? null : parcel.readFloat();
            user.totalCommunicationRateSum = parcel.readInt() < 0 ? null : parcel.readFloat();
            user.totalAccuracyRateSum = parcel.readInt() < 0 ? null : parcel.readFloat();
            int reviewsSize = parcel.readInt();
            List<JobReview> reviews = null;
            if (reviewsSize >= 0) {
                // Sized to the count read, so the list is allocated once.
                reviews = new ArrayList<JobReview>(reviewsSize);
                for (int i = 0; i < reviewsSize; i++) {
                    // Reviews go through the shared identity map too, so a review met earlier in
                    // this parcel comes back as the same instance.
                    reviews.add(JobReview$$Parcelable.read(parcel, identityMap));
                }
            }
            user.reviews = reviews;
            // Once every field is read, the user is also put under the identity taken from the
            // parcel, so a later back-reference to that key in this pass returns this object.
            identityMap.put(identity, user);
            return user;
        }
    }
}
