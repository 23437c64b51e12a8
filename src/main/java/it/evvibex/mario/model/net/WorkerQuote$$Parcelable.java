/*
 * Flattens a WorkerQuote into an Android Parcel and rebuilds it from one. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read. Those
 * pass the same collection on to the User and CustomerRequest helpers, so an object met twice in
 * one pass is written once and read back as one instance. read must consume values in exactly the
 * order write emits them. The state field is never written, so a rebuilt quote has state 0.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class WorkerQuote$$Parcelable implements Parcelable, ParcelWrapper<WorkerQuote> {
	private WorkerQuote workerQuote;

	public WorkerQuote$$Parcelable(WorkerQuote workerQuote) {
		this.workerQuote = workerQuote;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A fresh collection for each top-level write means identity keys only dedupe objects
		// within this one parcel call.
		write(workerQuote, parcel, flags, new IdentityCollection());
	}

	/**
	 * Writes the identity key first. If the collection already holds this exact instance, only
	 * that key is written and every field is skipped; otherwise put assigns a new key and all
	 * fields follow. A nullable boxed field gets a marker int, -1 for null or 1 followed by the
	 * value: isRead true becomes 1,1, false becomes 1,0, and null is just -1.
	 */
	public static void write(WorkerQuote workerQuote, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(workerQuote);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(workerQuote));
			parcel.writeString(workerQuote.workerId);
			if (workerQuote.priceMax == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeDouble(workerQuote.priceMax);
			}
			if (workerQuote.freeInspection == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.freeInspection ? 1 : 0);
			}
			if (workerQuote.isRefunded == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.isRefunded ? 1 : 0);
			}
			if (workerQuote.hasNewWorkerQuotes == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.hasNewWorkerQuotes ? 1 : 0);
			}
			parcel.writeString(workerQuote.declinedReason);
			if (workerQuote.isRead == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.isRead ? 1 : 0);
			}
			if (workerQuote.timeMin == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.timeMin);
			}
			if (workerQuote.isVatIncluded == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.isVatIncluded ? 1 : 0);
			}
			parcel.writeString(workerQuote.jobNotDoneReason);
			parcel.writeString(workerQuote.customerRequestId);
			if (workerQuote.priceMin == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeDouble(workerQuote.priceMin);
			}
			parcel.writeString(workerQuote.quoteDetail);
			// Dates are written through Java serialization and read back by casting
			// readSerializable to Date.
			parcel.writeSerializable(workerQuote.createdAt);
			parcel.writeString(workerQuote.customerId);
			parcel.writeString(workerQuote.workerNotes);
			if (workerQuote.timeMax == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(workerQuote.timeMax);
			}
			parcel.writeString(workerQuote.id);
			// The nested user is written with the same identity collection, so a user already
			// written earlier in this pass costs only its key.
			User$$Parcelable.write(workerQuote.worker, parcel, flags, identityMap);
			parcel.writeString(workerQuote.categoryId);
			// Status travels as its constant name, or as a null string; read turns it back with
			// Enum.valueOf, which throws on a name that matches no constant.
			parcel.writeString(workerQuote.status == null ? null : workerQuote.status.name());
			CustomerRequest$$Parcelable.write(workerQuote.customerRequest, parcel, flags, identityMap);
			parcel.writeSerializable(workerQuote.updatedAt);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public WorkerQuote getParcel() {
		return workerQuote;
	}

	public static final Creator<WorkerQuote$$Parcelable> CREATOR = new Creator<WorkerQuote$$Parcelable>() {
		@Override
		public WorkerQuote$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level unparcel starts with an empty identity collection, matching what
			// writeToParcel used.
			return new WorkerQuote$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public WorkerQuote$$Parcelable[] newArray(int size) {
			return new WorkerQuote$$Parcelable[size];
		}
	};
	
	/**
	 * Reads the identity key first. A key already mapped to a finished object returns that same
	 * instance. A key that is still only reserved means an object is needed while its own reading
	 * is unfinished, so reading stops with an exception.
	 */
	public static WorkerQuote read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (WorkerQuote) identityMap.get(identity);
			}
		} else {
			// A key is reserved and the empty quote stored under it before any field is read. The
			// quote is registered under the key taken from the parcel only at the end, after its
			// nested objects have been read.
			int key = identityMap.reserve();
			WorkerQuote workerQuote = new WorkerQuote();
			identityMap.put(key, workerQuote);
			workerQuote.workerId = parcel.readString();
			// Each nullable field reads its marker and reads the value only when the marker is not
			// negative, mirroring write. For example, a marker of -1 here leaves priceMax null,
			// and the next int is freeInspection's marker.
			workerQuote.priceMax = parcel.readInt() < 0 ? null : parcel.readDouble();
			workerQuote.freeInspection = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
			workerQuote.isRefunded = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
			workerQuote.hasNewWorkerQuotes = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
			workerQuote.declinedReason = parcel.readString();
			workerQuote.isRead = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
			workerQuote.timeMin = parcel.readInt() < 0 ? null : parcel.readInt();
			workerQuote.isVatIncluded = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
			workerQuote.jobNotDoneReason = parcel.readString();
			workerQuote.customerRequestId = parcel.readString();
			workerQuote.priceMin = parcel.readInt() < 0 ? null : parcel.readDouble();
			workerQuote.quoteDetail = parcel.readString();
			workerQuote.createdAt = (Date) parcel.readSerializable();
			workerQuote.customerId = parcel.readString();
			workerQuote.workerNotes = parcel.readString();
			workerQuote.timeMax = parcel.readInt() < 0 ? null : parcel.readInt();
			workerQuote.id = parcel.readString();
			workerQuote.worker = User$$Parcelable.read(parcel, identityMap);
			workerQuote.categoryId = parcel.readString();
			String status = parcel.readString();
			workerQuote.status = status == null ? null : (WorkerQuote.Status) Enum.valueOf(WorkerQuote.Status.class, status);
			workerQuote.customerRequest = CustomerRequest$$Parcelable.read(parcel, identityMap);
			workerQuote.updatedAt = (Date) parcel.readSerializable();
			identityMap.put(identity, workerQuote);
			return workerQuote;
		}
	}
}
