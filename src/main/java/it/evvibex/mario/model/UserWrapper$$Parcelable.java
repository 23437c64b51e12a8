/*
 * Converts a UserWrapper to and from an Android Parcel, with identity keys so the same instance is
 * written only once per pass. writeToParcel and CREATOR each start write or read with a fresh
 * IdentityCollection. Unlike a constructor-built model, read creates an empty UserWrapper and
 * registers it before filling its fields. The Uri picture is a nested Parcelable, and every other
 * field is a string. The read order must mirror the write order exactly.
 */
package it.evvibex.mario.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserWrapper$$Parcelable implements Parcelable, ParcelWrapper<UserWrapper> {
    /**
     * The wrapped user, returned as-is by getParcel.
     */
    private UserWrapper userWrapper$$0;

    public UserWrapper$$Parcelable(UserWrapper userWrapper$$2) {
        this.userWrapper$$0 = userWrapper$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.userWrapper$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserWrapper userWrapper$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means this user has not been written yet in this pass. Otherwise only its key is
        // written.
        int identity$$0 = identityMap$$0.getKey(userWrapper$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        parcel$$1.writeInt(identityMap$$0.put(userWrapper$$1));
        // Field order here is arbitrary but binding: read assigns the same fields in this same
        // sequence.
        parcel$$1.writeString(userWrapper$$1.googleId);
        parcel$$1.writeString(userWrapper$$1.lastName);
        parcel$$1.writeString(userWrapper$$1.facebookToken);
        parcel$$1.writeString(userWrapper$$1.firebaseToken);
        parcel$$1.writeString(userWrapper$$1.phone);
        parcel$$1.writeString(userWrapper$$1.firebaseId);
        parcel$$1.writeString(userWrapper$$1.facebookId);
        parcel$$1.writeString(userWrapper$$1.name);
        parcel$$1.writeString(userWrapper$$1.email);
        // The Uri is nested as a Parcelable, and a null picture also round-trips as null.
        parcel$$1.writeParcelable(userWrapper$$1.picture, flags);
        parcel$$1.writeString(userWrapper$$1.googleToken);
    }

    public int describeContents() {
        return 0;
    }

    public UserWrapper getParcel() {
        return this.userWrapper$$0;
    }

    /**
     * Returns the cached instance for a finished key, and throws when the key is still reserved
     * for an object being built.
     */
    public static UserWrapper read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (!identityMap$$1.isReserved(identity$$1)) {
                return (UserWrapper) identityMap$$1.get(identity$$1);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int index$$1 = identityMap$$1.reserve();
        UserWrapper userWrapper$$3 = new UserWrapper();
        // Registering the empty instance before reading its fields lets a reference back to it
        // resolve instead of being treated as a loop.
        identityMap$$1.put(index$$1, userWrapper$$3);
        userWrapper$$3.googleId = parcel$$2.readString();
        userWrapper$$3.lastName = parcel$$2.readString();
        userWrapper$$3.facebookToken = parcel$$2.readString();
        userWrapper$$3.firebaseToken = parcel$$2.readString();
        userWrapper$$3.phone = parcel$$2.readString();
        userWrapper$$3.firebaseId = parcel$$2.readString();
        userWrapper$$3.facebookId = parcel$$2.readString();
        userWrapper$$3.name = parcel$$2.readString();
        userWrapper$$3.email = parcel$$2.readString();
        // This class's loader is used to locate the Uri creator when unparcelling.
        userWrapper$$3.picture = (Uri) parcel$$2.readParcelable(UserWrapper$$Parcelable.class.getClassLoader());
        userWrapper$$3.googleToken = parcel$$2.readString();
        // The user is also stored under the identity read from the parcel, so later occurrences of
        // that key return it.
        identityMap$$1.put(identity$$1, userWrapper$$3);
        return userWrapper$$3;
    }

    /**
     * Android looks up this static field to recreate the wrapper.
     */
    public static final Creator<UserWrapper$$Parcelable> CREATOR = new Creator<UserWrapper$$Parcelable>() {
        public UserWrapper$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new UserWrapper$$Parcelable(UserWrapper$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public UserWrapper$$Parcelable[] newArray(int size) {
            return new UserWrapper$$Parcelable[size];
        }
    };
}
