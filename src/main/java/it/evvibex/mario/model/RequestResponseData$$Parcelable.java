/*
 * Converts a RequestResponseData to and from an Android Parcel so the value can travel wherever a
 * Parcelable is needed. writeToParcel hands the wrapped object to the static write with a fresh
 * IdentityCollection, and CREATOR hands the incoming parcel to the static read with a fresh one.
 * Each object starts with an int identity key: an object already written is sent as that key
 * alone, and read then returns the instance it built before. read must consume the fields in
 * exactly the order write emits them, since the parcel carries no field names.
 */
package it.evvibex.mario.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class RequestResponseData$$Parcelable implements Parcelable, ParcelWrapper<RequestResponseData> {
    /**
     * The wrapped value, handed back unchanged by getParcel.
     */
    private RequestResponseData requestResponseData$$0;

    public RequestResponseData$$Parcelable(RequestResponseData requestResponseData$$2) {
        this.requestResponseData$$0 = requestResponseData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.requestResponseData$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(RequestResponseData requestResponseData$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey yields -1 for an object not yet seen in this pass; any other key means it was
        // already written, so only the key goes out and the reader reuses its instance.
        int identity$$0 = identityMap$$0.getKey(requestResponseData$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        // The key from put comes first so that read can register the rebuilt object under the same
        // key.
        parcel$$1.writeInt(identityMap$$0.put(requestResponseData$$1));
        parcel$$1.writeString(requestResponseData$$1.requestId);
        parcel$$1.writeInt(requestResponseData$$1.requestPrice);
        // Booleans travel as 1 or 0, and read treats only exactly 1 as true.
        parcel$$1.writeInt(requestResponseData$$1.includedChecked ? 1 : 0);
        // Nullable numbers get a marker first: null writes just -1, while a minPrice of 12.5
        // writes 1 and then 12.5, so the reader knows whether a value follows.
        if (requestResponseData$$1.minPrice == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeDouble(requestResponseData$$1.minPrice.doubleValue());
        }
        if (requestResponseData$$1.maxPrice == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeDouble(requestResponseData$$1.maxPrice.doubleValue());
        }
        parcel$$1.writeInt(requestResponseData$$1.freeInspection ? 1 : 0);
        if (requestResponseData$$1.minTime == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(requestResponseData$$1.minTime.intValue());
        }
        if (requestResponseData$$1.maxTime == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeInt(requestResponseData$$1.maxTime.intValue());
        }
        // description is written last, and read must also read it last.
        parcel$$1.writeString(requestResponseData$$1.description);
    }

    /**
     * 0 tells Android the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public RequestResponseData getParcel() {
        return this.requestResponseData$$0;
    }

    /**
     * A known, finished key returns the cached instance. A key that is still reserved means the
     * object is only partly built, so the method throws instead of looping.
     */
    public static RequestResponseData read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        Integer maxTime;
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (!identityMap$$1.isReserved(identity$$1)) {
                return (RequestResponseData) identityMap$$1.get(identity$$1);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The slot is reserved before the fields are read, because the object can only be made by
        // its constructor once every field is known.
        int index$$1 = identityMap$$1.reserve();
        String requestId = parcel$$2.readString();
        int requestPrice = parcel$$2.readInt();
        boolean includedChecked = parcel$$2.readInt() == 1;
        // Any negative marker gives null and skips the double, which matches the -1 that write
        // emits for null.
        Double minPrice = parcel$$2.readInt() < 0 ? null : Double.valueOf(parcel$$2.readDouble());
        Double maxPrice = parcel$$2.readInt() < 0 ? null : Double.valueOf(parcel$$2.readDouble());
        boolean freeInspection = parcel$$2.readInt() == 1;
        Integer minTime = parcel$$2.readInt() < 0 ? null : Integer.valueOf(parcel$$2.readInt());
        if (parcel$$2.readInt() < 0) {
            maxTime = null;
        } else {
            maxTime = Integer.valueOf(parcel$$2.readInt());
        }
        String description = parcel$$2.readString();
        RequestResponseData requestResponseData$$2 = new RequestResponseData(requestId, requestPrice, includedChecked, minPrice, maxPrice, freeInspection, minTime, maxTime, description);
        // The finished object is stored under both the reserved index and the identity read from
        // the parcel, so later references to that key resolve to it.
        identityMap$$1.put(index$$1, requestResponseData$$2);
        identityMap$$1.put(identity$$1, requestResponseData$$2);
        return requestResponseData$$2;
    }

    /**
     * Android finds this static field by reflection to rebuild the wrapper from a parcel.
     */
    public static final Creator<RequestResponseData$$Parcelable> CREATOR = new Creator<RequestResponseData$$Parcelable>() {
        public RequestResponseData$$Parcelable createFromParcel(Parcel parcel$$0) {
            // writeToParcel and createFromParcel each start from a new IdentityCollection, so both sides
            // begin from matching state.
            return new RequestResponseData$$Parcelable(RequestResponseData$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public RequestResponseData$$Parcelable[] newArray(int size) {
            return new RequestResponseData$$Parcelable[size];
        }
    };
}
