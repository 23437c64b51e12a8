/*
 * Moves a Location across Android Parcels as its integer identity key followed by latitude and
 * longitude doubles, which read consumes in the same order. Keys come from an IdentityCollection,
 * so a Location written twice in one pass is sent the second time as its key alone and is read
 * back as the same instance.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Location$$Parcelable
    implements Parcelable, ParcelWrapper<Location>
{

    private Location location$$0;
    public static final Parcelable.Creator<Location$$Parcelable> CREATOR = new Creator();

    public Location$$Parcelable(Location location)
    {
        location$$0 = location;
    }

    public static Location read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        Location location;
        if (!(identityMap.containsKey(identity))) {
            // Reserving a slot before reading marks the instance as under construction; a later
            // lookup of a reserved key throws instead of returning it.
            int reservation = identityMap.reserve();
            location = new Location();
            identityMap.put(reservation, location);
            // Doubles are primitives, so no null markers are needed, unlike the boxed fields in
            // the other wrappers.
            location.latitude = parcel.readDouble();
            location.longitude = parcel.readDouble();
            identityMap.put(identity, location);
        } else {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                location = ((Location) identityMap.get(identity));
            }
        }
        return location;
    }

    public static void write(Location location, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A key of -1 means this location is new to the collection, so its fields are written
        // after the key that put assigns.
        int identity = identityMap.getKey(location);
        if (identity == -1) {
            parcel.writeInt(identityMap.put(location));
            parcel.writeDouble(location.latitude);
            parcel.writeDouble(location.longitude);
        } else {
            parcel.writeInt(identity);
        }
        return;
    }

    public int describeContents()
    {
        return 0;
    }

    public Location getParcel()
    {
        return location$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each call starts a new IdentityCollection, so identity sharing does not carry over
        // between separate writes.
        Location$$Parcelable.write(location$$0, parcel, flags, new IdentityCollection());
        return;
    }

    static class Creator implements Parcelable.Creator<Location$$Parcelable> {
        Creator()
        {
            return;
        }

        public Location$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Location$$Parcelable(Location$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Location$$Parcelable[] newArray(int size)
        {
            return new Location$$Parcelable[size];
        }
    }
}
