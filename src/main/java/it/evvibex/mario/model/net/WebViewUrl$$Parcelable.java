/*
 * Wraps a WebViewUrl so it can travel as an Android Parcelable, writing its six strings to a
 * Parcel and building it back from them. writeToParcel and CREATOR each start with an empty
 * IdentityCollection and hand it to the static write and read, which tag every instance with an
 * int key so one already seen is stored once and read back as the same object. Fields are written
 * and read in one fixed order, so both sequences must change together.
 */
package it.evvibex.mario.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class WebViewUrl$$Parcelable
    implements Parcelable, ParcelWrapper<WebViewUrl>
{

  private WebViewUrl webViewUrl;
  public final static Creator<WebViewUrl$$Parcelable> CREATOR = new Creator<WebViewUrl$$Parcelable>() {


    public WebViewUrl$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read and write uses its own new IdentityCollection.
      return new WebViewUrl$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public WebViewUrl$$Parcelable[] newArray(int size) {
      return new WebViewUrl$$Parcelable[size] ;
    }

  }
  ;

  public WebViewUrl$$Parcelable(WebViewUrl url) {
    webViewUrl = url;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(webViewUrl, parcel, flags, new IdentityCollection());
  }

  public static void write(WebViewUrl url, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An instance already written is stored only by its identity
    int identity = identityMap .getKey(url);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      // The new key is written before the fields so read can tell a fresh instance from a
      // back-reference.
      parcel .writeInt(identityMap .put(url));
      parcel .writeString(url.alert);
      parcel .writeString(url.id);
      parcel .writeString(url.trigger);
      parcel .writeString(url.type);
      parcel .writeString(url.title);
      parcel .writeString(url.url);
    }
  }

  public int describeContents() {
    return  0;
  }

  public WebViewUrl getParcel() {
    return webViewUrl;
  }

  public static WebViewUrl read(Parcel parcel, IdentityCollection identityMap) {
    WebViewUrl url;
    int identity = parcel .readInt();
    // A key that is still reserved belongs to an object whose fields are being read right now, so
    // the data holds a loop that cannot be resolved.
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      url = ((WebViewUrl) identityMap .get(identity));
    } else {
      // Reserving a slot before reading the fields marks this instance as in progress, and the
      // last put under the written key makes later back-references return this object.
      int reservation = identityMap .reserve();
      url = new WebViewUrl();
      identityMap .put(reservation, url);
      url.alert = parcel .readString();
      url.id = parcel .readString();
      url.trigger = parcel .readString();
      url.type = parcel .readString();
      url.title = parcel .readString();
      url.url = parcel .readString();
      identityMap .put(identity, url);
    }
    return url;
  }

}
