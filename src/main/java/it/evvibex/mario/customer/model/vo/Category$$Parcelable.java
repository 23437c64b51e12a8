/*
 * Flattens a Category into an Android Parcel and rebuilds it, wrapping the instance so it can be
 * passed wherever a Parcelable is expected. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and then hand off to the static write and read methods, which can also be
 * called with a shared collection. Fields are written in one fixed order and read back in that
 * same order, so the two lists must change together.
 */
package it.evvibex.mario.customer.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "deprecation"})
public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<it.evvibex.mario.customer.model.vo.Category>
{

  // The wrapped instance, handed out unchanged by getParcel.
  private it.evvibex.mario.customer.model.vo.Category category;

  public Category$$Parcelable(it.evvibex.mario.customer.model.vo.Category category) {
    this.category = category;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new collection for each top-level write means identity keys only deduplicate within this
    // one parcel.
    write(category, parcel, flags, new IdentityCollection());
  }

  public static void write(it.evvibex.mario.customer.model.vo.Category category, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An already written instance is stored only as its identity key
    int identity = identityMap.getKey(category);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns and returns a new key, which goes out ahead of the fields so that read can
      // register the instance under the same key.
      parcel.writeInt(identityMap.put(category));
      // Booleans are written as ints, 1 for true and 0 for false, and read treats only 1 as true.
      parcel.writeInt(category.isRoot ? 1 : 0);
      parcel.writeInt(category.isLast ? 1 : 0);
      parcel.writeString(category.tree);
      parcel.writeString(category.updateAt);
      parcel.writeInt(category.isActive ? 1 : 0);
      parcel.writeInt(category.priority);
      parcel.writeString(category.parentId);
      parcel.writeString(category.categoryType);
      parcel.writeFloat(category.priceContribution);
      parcel.writeFloat(category.accuracyContribution);
      parcel.writeString(category.name);
      parcel.writeString(category.logo);
      parcel.writeString(category.value);
      parcel.writeString(category.categoryId);
      parcel.writeString(category.slug);
      parcel.writeString(category.customCategoryName);
      parcel.writeLong(category.boxId);
    }
  }

  @Override
  public int describeContents() {
    // 0 declares no special contents such as file descriptors.
    return 0;
  }

  @Override
  public it.evvibex.mario.customer.model.vo.Category getParcel() {
    return category;
  }

  public static final Parcelable.Creator<Category$$Parcelable> CREATOR = new Parcelable.Creator<Category$$Parcelable>() {
    @Override
    public Category$$Parcelable createFromParcel(Parcel parcel) {
      return new Category$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Category$$Parcelable[] newArray(int size) {
      return new Category$$Parcelable[size];
    }
  };

  public static it.evvibex.mario.customer.model.vo.Category read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key already present means this Category was read earlier in the same parcel, so the
    // existing object is returned and no fields are read.
    if (identityMap.containsKey(identity)) {
      // A key that is only reserved and not yet filled is treated as an instance loop, and
      // deserialization stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Category) identityMap.get(identity);
    } else {
      // The empty Category is placed under a reserved key before any field is read.
      int reservedIdentity = identityMap.reserve();
      it.evvibex.mario.customer.model.vo.Category category = new Category();
      identityMap.put(reservedIdentity, category);
      // Fields are read in exactly the order write emits them. For example, the first int becomes
      // isRoot and the second becomes isLast, so reordering either side shifts every later value.
      category.isRoot = parcel.readInt() == 1;
      category.isLast = parcel.readInt() == 1;
      category.tree = parcel.readString();
      category.updateAt = parcel.readString();
      category.isActive = parcel.readInt() == 1;
      category.priority = parcel.readInt();
      category.parentId = parcel.readString();
      category.categoryType = parcel.readString();
      category.priceContribution = parcel.readFloat();
      category.accuracyContribution = parcel.readFloat();
      category.name = parcel.readString();
      category.logo = parcel.readString();
      category.value = parcel.readString();
      category.categoryId = parcel.readString();
      category.slug = parcel.readString();
      category.customCategoryName = parcel.readString();
      category.boxId = parcel.readLong();
      // The object is also stored under the key taken from the parcel, which any later reference
      // to the same instance in this parcel carries.
      identityMap.put(identity, category);
      return category;
    }
  }

}
