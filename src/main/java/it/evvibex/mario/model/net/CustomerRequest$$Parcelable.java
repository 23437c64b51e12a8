/*
 * Flattens a CustomerRequest into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an object reached more than once is written once and afterwards
 * referenced by an integer key. The static write and read methods walk the request's fields in one
 * fixed order. They pass nested Location, Category and User values to those types' own Parcelable
 * helpers, handing down the same identity map so that identities are shared across the whole
 * object graph. The wrapper instance holds one request, and writeToParcel and CREATOR each start a
 * fresh map, so keys only have meaning inside a single parcel.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class CustomerRequest$$Parcelable
    implements Parcelable, ParcelWrapper<CustomerRequest>
{
    /**
     * The wrapped request, returned unchanged by getParcel and serialized by writeToParcel.
     */
    private CustomerRequest customerRequest;
    /**
     * Android uses this to rebuild wrappers from a parcel; each createFromParcel call starts its
     * own identity map, matching the fresh map used in writeToParcel.
     */
    public static final android.os.Parcelable.Creator<CustomerRequest$$Parcelable> CREATOR = new Creator<CustomerRequest$$Parcelable>() {


        public CustomerRequest$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new CustomerRequest$$Parcelable(CustomerRequest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CustomerRequest$$Parcelable[] newArray(int size)
        {
            return new CustomerRequest$$Parcelable[size];
        }

    }
    ;

    public CustomerRequest$$Parcelable(CustomerRequest customerRequest)
    {
        this.customerRequest = customerRequest;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        write(customerRequest, parcel, flags, new IdentityCollection());
    }

    /**
     * The parcel stores no field names, so the field order here must match read exactly; adding,
     * removing or reordering a field in one method but not the other shifts every later value.
     */
    public static void write(CustomerRequest customerRequest, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet seen in this map; a request already written emits
        // only its key, so a request reached twice in the graph is stored once and read back as
        // the same instance.
        int identity = identityMap.getKey(customerRequest);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new key, which is written ahead of the fields so that read can tell
            // a full record from a back-reference.
            parcel.writeInt(identityMap.put(customerRequest));
            parcel.writeString(customerRequest.country);
            parcel.writeString(customerRequest.address);
            // The Date goes through Java serialization, and read casts it back to Date.
            parcel.writeSerializable(customerRequest.creationTime);
            Location$$Parcelable.write(customerRequest.requestLocation, parcel, flags, identityMap);
            parcel.writeString(customerRequest.city);
            parcel.writeString(customerRequest.postalCode);
            // Nullable wrappers use a marker int, -1 for null and 1 followed by the value
            // otherwise; for example TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes
            // only -1.
            if (customerRequest.isContactShared == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((customerRequest.isContactShared.booleanValue() ? 1 : 0));
            }
            if (customerRequest.hasNewWorkerQuotes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((customerRequest.hasNewWorkerQuotes.booleanValue() ? 1 : 0));
            }
            parcel.writeString(customerRequest.description);
            if (customerRequest.requestAccuracy == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(customerRequest.requestAccuracy.intValue());
            }
            parcel.writeString(customerRequest.title);
            parcel.writeString(customerRequest.administrativeArea);
            // Lists write their size, or -1 for null, then each element; an empty list writes 0
            // and no elements and is read back as an empty list, not as null.
            if (customerRequest.pictures == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(customerRequest.pictures.size());
                String string;
                // The update clause writes each element only after the body has fetched it with
                // next(), so the elements are written once each, in iteration order.
                for (Iterator<String> iterator = customerRequest.pictures.iterator(); iterator.hasNext();
                    parcel.writeString(string))
                {
                    string = iterator.next();
                }

            }
            // Category elements go through the shared identity map, so a Category that also
            // appears in categories or as category is written in full only the first time.
            if (customerRequest.optionalQuestions == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(customerRequest.optionalQuestions.size());
                Category category;
                for (Iterator<Category> iterator1 = customerRequest.optionalQuestions.iterator(); iterator1.hasNext();
                    Category$$Parcelable.write(category, parcel, flags, identityMap))
                {
                    category = iterator1.next();
                }

            }
            if (customerRequest.price == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(customerRequest.price.doubleValue());
            }
            parcel.writeString(customerRequest.id);
            if (customerRequest.categories == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(customerRequest.categories.size());
                Category category1;
                for (Iterator<Category> iterator2 = customerRequest.categories.iterator(); iterator2.hasNext();
                    Category$$Parcelable.write(category1, parcel, flags, identityMap))
                {
                    category1 = iterator2.next();
                }

            }
            parcel.writeString(customerRequest.interventionTiming);
            Category$$Parcelable.write(customerRequest.category, parcel, flags, identityMap);
            parcel.writeString(customerRequest.region);
            if (customerRequest.responseCounter == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(customerRequest.responseCounter.intValue());
            }
            User$$Parcelable.write(customerRequest.user, parcel, flags, identityMap);
            parcel.writeString(customerRequest.categoryId);
            // The status is written with name(), not toString(), because toString lowercases it
            // and read rebuilds it with Enum.valueOf, which needs the exact constant name.
            parcel.writeString(customerRequest.status == null ? null : customerRequest.status.name());
        }
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public CustomerRequest getParcel()
    {
        return customerRequest;
    }

    /**
     * The leading int is an identity key; a known key returns the instance already built, and an
     * unknown one means a full record follows in the order write produced.
     */
    public static CustomerRequest read(android.os.Parcel parcel, IdentityCollection identityMap)
    {
        CustomerRequest customerRequest;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an object still being built, so reaching it again means
            // the graph points back to an instance that is not yet available, and reading stops
            // with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            customerRequest = (CustomerRequest)identityMap.get(identity);
        } else {
            // The new request is registered before any nested read, so a nested reference back to
            // it can resolve to this object.
            int key = identityMap.reserve();
            customerRequest = new CustomerRequest();
            identityMap.put(key, customerRequest);
            customerRequest.country = parcel.readString();
            customerRequest.address = parcel.readString();
            customerRequest.creationTime = ((Date)parcel.readSerializable());
            customerRequest.requestLocation = Location$$Parcelable.read(parcel, identityMap);
            customerRequest.city = parcel.readString();
            customerRequest.postalCode = parcel.readString();
            // Any negative marker means null, though write only uses -1; the Boolean is true only
            // when the stored int is exactly 1.
            boolean isContactSharedAbsent = parcel.readInt() < 0;
            Boolean isContactShared = null;
            if (!isContactSharedAbsent) {
                isContactShared = Boolean.valueOf((parcel.readInt() == 1));
            }
            customerRequest.isContactShared = isContactShared;
            boolean hasNewWorkerQuotesAbsent = parcel.readInt() < 0;
            Boolean hasNewWorkerQuotes = null;
            if (!hasNewWorkerQuotesAbsent) {
                hasNewWorkerQuotes = Boolean.valueOf((parcel.readInt() == 1));
            }
            customerRequest.hasNewWorkerQuotes = hasNewWorkerQuotes;
            customerRequest.description = parcel.readString();
            Integer requestAccuracy;
            if (parcel.readInt() < 0) {
                requestAccuracy = null;
            } else {
                requestAccuracy = parcel.readInt();
            }
            customerRequest.requestAccuracy = requestAccuracy;
            customerRequest.title = parcel.readString();
            customerRequest.administrativeArea = parcel.readString();
            // A negative size gives a null list; otherwise the list is presized and filled with
            // exactly that many entries.
            int picturesSize = parcel.readInt();
            List<String> pictures;
            if (picturesSize < 0) {
                pictures = null;
            } else {
                pictures = new ArrayList<String>(picturesSize);
                for (int i = 0; i < picturesSize; i++) {
                    String picture = parcel.readString();
                    pictures.add(picture);
                }

            }
            customerRequest.pictures = pictures;
            int optionalQuestionsSize = parcel.readInt();
            List<Category> optionalQuestions;
            if (optionalQuestionsSize < 0) {
                optionalQuestions = null;
            } else {
                optionalQuestions = new ArrayList<Category>(optionalQuestionsSize);
                for (int i = 0; i < optionalQuestionsSize; i++) {
                    Category optionalQuestion = Category$$Parcelable.read(parcel, identityMap);
                    optionalQuestions.add(optionalQuestion);
                }

            }
            customerRequest.optionalQuestions = optionalQuestions;
            Double price;
            if (parcel.readInt() < 0) {
                price = null;
            } else {
                price = parcel.readDouble();
            }
            customerRequest.price = price;
            customerRequest.id = parcel.readString();
            int categoriesSize = parcel.readInt();
            List<Category> categories;
            if (categoriesSize < 0) {
                categories = null;
            } else {
                categories = new ArrayList<Category>(categoriesSize);
                for (int i = 0; i < categoriesSize; i++) {
                    Category category = Category$$Parcelable.read(parcel, identityMap);
                    categories.add(category);
                }

            }
            customerRequest.categories = categories;
            customerRequest.interventionTiming = parcel.readString();
            customerRequest.category = Category$$Parcelable.read(parcel, identityMap);
            customerRequest.region = parcel.readString();
            Integer responseCounter;
            if (parcel.readInt() < 0) {
                responseCounter = null;
            } else {
                responseCounter = parcel.readInt();
            }
            customerRequest.responseCounter = responseCounter;
            customerRequest.user = User$$Parcelable.read(parcel, identityMap);
            customerRequest.categoryId = parcel.readString();
            String name = parcel.readString();
            // A null name restores a null status; a name that matches no Status constant makes
            // valueOf throw IllegalArgumentException.
            customerRequest.status = name == null ? null : Enum.valueOf(CustomerRequest.Status.class, name);
            // Stores the finished request under the identity read from the parcel, so later
            // back-references carrying that key return this instance.
            identityMap.put(identity, customerRequest);
        }
        return customerRequest;
    }
}
