/*
 * Writes a Category object graph into an Android Parcel and rebuilds it, using Parceler's wrapper
 * type so a category can go wherever Android expects a Parcelable. The static write and read walk
 * the fields in one fixed order and recurse into valueStruct and valuesStruct. Both share an
 * IdentityCollection, so an instance met twice is written once and read back as the same object.
 * CREATOR starts read with a fresh identity map, and writeToParcel does the same for write.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Category$$Parcelable implements Parcelable, ParcelWrapper<it.evvibex.mario.model.net.Category> {
  /**
   * The wrapped category, set by the constructor or by CREATOR and returned by getParcel.
   */
  private it.evvibex.mario.model.net.Category parcelCategory;

  public static final Parcelable.Creator<Category$$Parcelable> CREATOR = new Parcelable.Creator<Category$$Parcelable>() {
    @Override
    public Category$$Parcelable createFromParcel(Parcel parcel) {
      // Each parcel gets its own identity map, so shared references are resolved only within that
      // one parcel.
      return new Category$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Category$$Parcelable[] newArray(int size) {
      return new Category$$Parcelable[size];
    }
  };

  public Category$$Parcelable(it.evvibex.mario.model.net.Category category) {
    parcelCategory = category;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    write(parcelCategory, out, flags, new IdentityCollection());
  }

  public static void write(it.evvibex.mario.model.net.Category category, Parcel out, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written; otherwise only its index is emitted, so a
    // shared or looping reference is not written a second time.
    int identity = identityMap.getKey(category);
    if (identity != -1) {
      out.writeInt(identity);
    } else {
      // The newly assigned index is written ahead of the fields, so read can register the object
      // under the same number before recursing.
      out.writeInt(identityMap.put(category));
      // A nullable wrapper is written as a marker int (-1 for null, else 1) followed by its value,
      // with booleans as 1 or 0; isRoot = false writes 1 then 0.
      if (category.isRoot == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeInt(category.isRoot?1:0);
      }
      if (category.isLast == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeInt(category.isLast?1:0);
      }
      // A list writes its size, or -1 for null, then each element; an empty list writes only 0 and
      // reads back as an empty list, not null.
      if (category.values == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(category.values.size());
        for (String string$$array : category.values) {
          out.writeString(string$$array);
        }
      }
      // Strings need no marker because Parcel.writeString and readString carry null themselves.
      out.writeString(category.tree);
      out.writeString(category.updateAt);
      if (category.isActive == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeInt(category.isActive?1:0);
      }
      if (category.priority == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeInt(category.priority);
      }
      out.writeString(category.categoryType);
      // Recursing with the same identity map means an object already written anywhere in the graph
      // is emitted only as its index.
      write(category.valueStruct, out, flags, identityMap);
      if (category.priceContribution == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeDouble(category.priceContribution);
      }
      if (category.accuracyContribution == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeDouble(category.accuracyContribution);
      }
      out.writeString(category.name);
      out.writeString(category.logo);
      out.writeString(category.id);
      out.writeString(category.value);
      if (category.valuesStruct == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(category.valuesStruct.size());
        for (it.evvibex.mario.model.net.Category category$$collection : category.valuesStruct) {
          write(category$$collection, out, flags, identityMap);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public it.evvibex.mario.model.net.Category getParcel() {
    return parcelCategory;
  }

  /**
   * Must consume values in exactly the order write produced them; changing one method without the
   * other shifts every later field and misreads the whole parcel.
   */
  public static it.evvibex.mario.model.net.Category read(Parcel in, IdentityCollection identityMap) {
    int identity = in.readInt();
    // A known identity returns the object built earlier; a slot that is still only reserved
    // signals an instance loop and throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (it.evvibex.mario.model.net.Category) identityMap.get(identity);
    } else {
      // The empty Category is registered before its fields are read, so references met during the
      // recursion below can resolve to it by index.
      int index = identityMap.reserve();
      it.evvibex.mario.model.net.Category category = new it.evvibex.mario.model.net.Category();
      identityMap.put(index, category);
      // The marker is read first, and a second int only when it is not negative, so a null
      // consumes one int and a value two.
      category.isRoot = in.readInt() < 0 ? null : in.readInt() == 1;
      category.isLast = in.readInt() < 0 ? null : in.readInt() == 1;
      {
        int length$$values = in.readInt();
        List<String> list$$values = null;
        if (length$$values < 0) {
          list$$values = null;
        }  else {
          list$$values = new ArrayList<String>(length$$values);
          for (int i = 0; i < length$$values; i++) {
            list$$values.add(in.readString());
          }
        }
        category.values = list$$values;
      }
      category.tree = in.readString();
      category.updateAt = in.readString();
      category.isActive = in.readInt() < 0 ? null : in.readInt() == 1;
      // Same marker scheme for the Integer priority: a marker of 1 followed by 5 yields 5, while a
      // marker of -1 yields null.
      category.priority = in.readInt() < 0 ? null : in.readInt();
      category.categoryType = in.readString();
      category.valueStruct = read(in, identityMap);
      category.priceContribution = in.readInt() < 0 ? null : in.readDouble();
      category.accuracyContribution = in.readInt() < 0 ? null : in.readDouble();
      category.name = in.readString();
      category.logo = in.readString();
      category.id = in.readString();
      category.value = in.readString();
      {
        int length$$valuesStruct = in.readInt();
        List<it.evvibex.mario.model.net.Category> list$$valuesStruct = null;
        if (length$$valuesStruct < 0) {
          list$$valuesStruct = null;
        }  else {
          list$$valuesStruct = new ArrayList<it.evvibex.mario.model.net.Category>(length$$valuesStruct);
          for (int i = 0; i < length$$valuesStruct; i++) {
            list$$valuesStruct.add(read(in, identityMap));
          }
        }
        category.valuesStruct = list$$valuesStruct;
      }
      // Storing the object under the identity read from the parcel lets later references carrying
      // that number return this same instance.
      identityMap.put(identity, category);
      return category;
    }
  }
}
