/*
 * Parcels a PrefilledAnswer as its identity key, then the id, text and title strings, then the
 * isActive flag, and read must consume them in that same order. A key already present in the
 * IdentityCollection is written alone and resolved on read to the instance built earlier in the
 * same pass. isActive, being a nullable Boolean, is preceded by a -1 or 1 presence int.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PrefilledAnswer$$Parcelable
    implements Parcelable, ParcelWrapper<PrefilledAnswer>
{

    private PrefilledAnswer prefilledAnswer$$0;
    public static final Parcelable.Creator<PrefilledAnswer$$Parcelable> CREATOR = new Creator();

    public PrefilledAnswer$$Parcelable(PrefilledAnswer answer)
    {
        prefilledAnswer$$0 = answer;
    }

    public static PrefilledAnswer read(Parcel parcel, IdentityCollection identityMap)
    {
        // Starts true and is cleared only when the stored flag is not 1, so a stored 0 gives false
        // and a stored 1 gives true.
        boolean active = true;
        int identity = parcel.readInt();
        PrefilledAnswer answer;
        if (!(identityMap.containsKey(identity))) {
            int reservation = identityMap.reserve();
            answer = new PrefilledAnswer();
            identityMap.put(reservation, answer);
            answer.id = parcel.readString();
            answer.text = parcel.readString();
            answer.title = parcel.readString();
            Boolean isActive;
            // A non-negative marker means a flag int follows; -1 leaves isActive null.
            if (parcel.readInt() >= 0) {
                if (parcel.readInt() != 1) {
                    active = false;
                }
                isActive = Boolean.valueOf(active);
            } else {
                isActive = null;
            }
            answer.isActive = isActive;
            // Mapping the parcel key to the finished object lets later back-references in this
            // read reuse it.
            identityMap.put(identity, answer);
        } else {
            // A reserved key means the answer is still being filled, so it cannot be returned.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                answer = ((PrefilledAnswer) identityMap.get(identity));
            }
        }
        return answer;
    }

    public static void write(PrefilledAnswer answer, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(answer);
        if (identity == -1) {
            parcel.writeInt(identityMap.put(answer));
            parcel.writeString(answer.id);
            parcel.writeString(answer.text);
            parcel.writeString(answer.title);
            if (answer.isActive == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The Boolean is stored as 1 for true and 0 for false after the 1 presence marker.
                parcel.writeInt((answer.isActive.booleanValue()? 1: 0));
            }
        } else {
            // Repeat reference: only the key already assigned is written.
            parcel.writeInt(identity);
        }
        return;
    }

    public int describeContents()
    {
        return 0;
    }

    public PrefilledAnswer getParcel()
    {
        return prefilledAnswer$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        PrefilledAnswer$$Parcelable.write(prefilledAnswer$$0, parcel, flags, new IdentityCollection());
        return;
    }

    static class Creator implements Parcelable.Creator<PrefilledAnswer$$Parcelable> {
        Creator()
        {
            return;
        }

        public PrefilledAnswer$$Parcelable createFromParcel(Parcel parcel)
        {
            return new PrefilledAnswer$$Parcelable(PrefilledAnswer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PrefilledAnswer$$Parcelable[] newArray(int size)
        {
            return new PrefilledAnswer$$Parcelable[size];
        }
    }
}
