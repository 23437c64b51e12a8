/*
 * Static helpers, each independent except where they call one another. Logging prints to Logcat
 * when LogConfig.debugEnabled is true. Otherwise verbose, debug and info messages are dropped and
 * errors go to Crashlytics. Images go through startImageCapture, which creates a temp file and
 * returns its content URI, then loadImageBytes, which reads the EXIF orientation and either reads
 * the bytes as they are or decodes, rotates and re-encodes them. All stream access uses
 * openUriStream and closeQuietly. Other helpers cover sign-out, null defaults, text checks,
 * notifications and network state.
 */
package it.evvibex.mario;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import io.branch.referral.Branch;

import it.evvibex.mario.app.App;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.view.StartActivity;
import it.evvibex.mario.view.settings.SettingsActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class Utils2 {

  private Utils2() {
  }

  // Checks only FirebaseAuth's current user; the logged-in flag in AppPreferences is not
  // consulted.
  public static boolean isLoggedIn() {
    return FirebaseAuth.getInstance().getCurrentUser() != null;
  }

  // A null activity does nothing. The flags clear the whole task, so no earlier screen stays on
  // the back stack after logout.
  public static void logout(FragmentActivity activity) {
    if (activity != null) {
      // Clear old data
      clearUserData(activity);

      activity.startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
  }

  // Signs out of Branch, AuthUI and the layer connection, then resets the user id and the
  // logged-in, customer and worker preferences. The registration and profile-information flags are
  // left as they are. Clearing the user id is still enough to make SplashActivity treat a worker
  // as unregistered. A null activity does nothing.
  public static void clearUserData(FragmentActivity activity) {
    if (activity != null) {
      final AppComponent appComponent = App.getAppComponent(activity);

      Branch.getInstance(activity.getApplicationContext()).logout();
      AuthUI.getInstance()
          .signOut(activity);
      appComponent.layerManager()
          .disconnect();
      appComponent.appPreferences()
          .setUserId(null);

      appComponent.appPreferences()
          .setLoggedIn(false);
      appComponent.appPreferences()
          .setCustomer(false);
      appComponent.appPreferences()
          .setWorker(false);
    }
  }

  // The authority is the package name plus ".provider", so a FileProvider with that exact
  // authority must be declared for the app. FileProvider throws IllegalArgumentException
  // otherwise, or when the file lies outside its configured paths.
  public static Uri getFileUri(Context context, File dest) {
    return FileProvider.getUriForFile(context,
        context.getApplicationContext()
            .getPackageName() + ".provider",
        dest);
  }

  // Grants read and write access on the URI to every package that has an activity for
  // ACTION_IMAGE_CAPTURE. The matched list is returned so the caller can build one explicit intent
  // per camera app.
  public static List<ResolveInfo> grantCameraUriPermissions(Context context, Uri fileUri) {
    PackageManager packageManager = context.getPackageManager();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
    for (ResolveInfo resolveInfo : resolveInfos) {
      context.grantUriPermission(resolveInfo.activityInfo.packageName,
          fileUri,
          Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    return resolveInfos;
  }

  // The verbose, debug and info methods log nothing at all when debugging is disabled.
  public static void logVerbose(String TAG, String message) {
    if (LogConfig.debugEnabled) {
      Log.v(TAG, message);
    }
  }

  public static void logDebug(String TAG, String message) {
    if (LogConfig.debugEnabled) {
      Log.d(TAG, message);
    }
  }

  public static void logInfo(String TAG, String message) {
    if (LogConfig.debugEnabled) {
      Log.i(TAG, message);
    }
  }

  // When debugging is disabled, only the message reaches the Crashlytics log; the tag is dropped.
  public static void logError(String TAG, String message) {
    if (LogConfig.debugEnabled) {
      Log.e(TAG, message);
    } else {
      Crashlytics.getInstance().core.log(message);
    }
  }

  // In the Crashlytics branch the cause is dereferenced, so it must not be null there. It is
  // recorded both as a log line and as a non-fatal exception.
  public static void logException(String TAG, String message, Throwable cause) {
    if (LogConfig.debugEnabled) {
      Log.e(TAG, message, cause);
    } else {
      Crashlytics.getInstance().core.log(message + " " + cause.getMessage());
      Crashlytics.getInstance().core.logException(cause);
    }
  }

  @SuppressWarnings("unused")
  public static void setCrashlyticsUserId(@Nullable String userId) {
    Crashlytics.getInstance()
        .core.setUserIdentifier(userId);
  }

  @SuppressWarnings("unused")
  public static void setCrashlyticsUserEmail(@Nullable String userEmail) {
    Crashlytics.getInstance()
        .core.setUserEmail(userEmail);
  }

  // Two nulls count as equal. Otherwise the result is a.equals(b).
  public static boolean objectsEqual(Object a, Object b) {
    return (a == null) ? (b == null) : a.equals(b);
  }

  public static double doubleOrZero(@Nullable Double val) {
    return val != null ? val : 0.0;
  }

  public static float floatOrZero(@Nullable Float val) {
    return val != null ? val : 0.0F;
  }

  public static int intOrZero(@Nullable Integer val) {
    return val != null ? val : 0;
  }

  public static boolean booleanOrFalse(@Nullable Boolean val) {
    return val != null ? val : false;
  }

  // Reads in 1024-byte chunks until the end of the stream. For example, 2500 bytes arrive as 1024,
  // 1024 and 452. The input stream is not closed here; the caller owns it.
  @SuppressWarnings("ConstantConditions")
  public static byte[] readAllBytes(InputStream in) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int nRead;
    byte[] data = new byte[1024];
    while (-1 != (nRead = in.read(data))) {
      baos.write(data, 0, nRead);
    }
    byte[] bytes = baos.toByteArray();
    Utils2.closeQuietly(baos);
    return bytes;
  }

  // A null argument is ignored. An IOException from close is logged, not thrown.
  public static void closeQuietly(@Nullable Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      Utils2.logException(Utils2.class.getSimpleName(), "Error on close!", e);
    }
  }

  // Opens a chooser for gallery images, with one camera intent per capture app as extra initial
  // options. Returns the URI the camera will write to, or null when the temp file could not be
  // created, in which case only the gallery is offered.
  @SuppressWarnings("Duplicates")
  public static Uri startImageCapture(Activity activity, int requestCode) {
    List<Intent> intentList = new ArrayList<>();

    File imageFile = null;
    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "EvviBex" + File.separator);
    // mkdirs returns false when the directory already exists, so isDirectory covers that case.
    if (dir.mkdirs() || dir.isDirectory()) {
      try {
        imageFile = File.createTempFile("pic", ".jpg", dir);
        logDebug("IMAGE", "File creation. Result: " + imageFile.getAbsolutePath());
        logDebug("IMAGE", "File access. Result: " + imageFile.setWritable(true));
      } catch (IOException e) {
        Utils2.logException("IMAGE", "Can not create file for profile picture!", e);
      }
    }

    Uri outputFileUri = null;
    if (imageFile != null) {
      outputFileUri = Utils2.getFileUri(activity, imageFile);

      // Grant Uri write permission to camera apps
      List<ResolveInfo> resolveInfos = Utils2.grantCameraUriPermissions(activity, outputFileUri);

      // Each intent targets one camera activity explicitly and points EXTRA_OUTPUT at the same
      // shared file.
      for (ResolveInfo resolveInfo : resolveInfos) {
        String packageName = resolveInfo.activityInfo.packageName;
        // Save image
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        intent.setPackage(packageName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intentList.add(intent);
      }
    }

    Intent galleryIntent = new Intent();
    galleryIntent.setType("image/*");
    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
    galleryIntent = Intent.createChooser(galleryIntent, activity.getString(R.string.chooser_picture));

    if (!intentList.isEmpty()) {
      galleryIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
    }

    activity.startActivityForResult(galleryIntent, requestCode);

    return outputFileUri;
  }

  // Returns null when the stream cannot be opened or when rotation runs out of memory.
  public static byte[] loadImageBytes(Context context, Uri uri) {
    byte[] inBytes = null;

    // EXIF is read from the URI's stream. If it cannot be read, rotation is 0 and the bytes are
    // read unrotated.
    float rotation = Utils2.getExifRotation(context, uri);
    // Example: an EXIF ROTATE_90 tag gives 90, so the image is decoded, turned 90 degrees and
    // re-encoded rather than read raw.
    if (rotation == 0) {
      inBytes = Utils2.readImageBytes(context, uri);
    } else {
      try {
        inBytes = Utils2.rotateImageBytes(context, uri, rotation);
      } catch (OutOfMemoryError e) {
        Utils2.logException("IMAGE", "Can not rotate image!", e);
      }
    }

    return inBytes;
  }

  @SuppressWarnings("Duplicates")
  @Nullable
  public static byte[] readImageBytes(Context context, Uri uri) {
    byte[] bytes = null;

    InputStream is = null;
    try {
      is = Utils2.openUriStream(context, uri);
      if (is != null) {
        bytes = Utils2.readAllBytes(is);
      }
    } catch (IOException e) {
      Utils2.logException("IMAGE", "Can not read file with picture!", e);
    } finally {
      // Close stream
      Utils2.closeQuietly(is);
    }
    return bytes;
  }

  // The output is always PNG, whatever the input format. PNG is lossless, so the quality value of
  // 90 has no effect.
  @SuppressWarnings("Duplicates")
  @Nullable
  public static byte[] rotateImageBytes(Context context, Uri uri, float rotate) {
    InputStream is = Utils2.openUriStream(context, uri);
    Bitmap original;
    try {
      original = BitmapFactory.decodeStream(is);
    } finally {
      Utils2.closeQuietly(is);
    }
    Bitmap rotated = Utils2.rotateBitmap(original, rotate);

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    rotated.compress(Bitmap.CompressFormat.PNG, 90, stream);
    return stream.toByteArray();
  }

  // Filtering is on. Width and height swap for 90 and 270 degrees; for example, 400x300 rotated by
  // 90 gives 300x400.
  public static Bitmap rotateBitmap(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source,
        0,
        0,
        source.getWidth(),
        source.getHeight(),
        matrix,
        true);
  }

  // ExifInterface gained an InputStream constructor in API 24. Older versions use the path
  // overload with the URI's string form. A stream that cannot be opened or parsed yields 0.
  private static float getExifRotation(Context context, Uri uri) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return getExifRotation(uri.toString());
    }
    InputStream is = Utils2.openUriStream(context, uri);
    if (is == null) {
      return 0;
    }
    try {
      return getExifRotation(new ExifInterface(is));
    } catch (IOException e) {
      Utils2.logException("IMAGE", "Can not get EXIF!", e);
      return 0;
    } finally {
      Utils2.closeQuietly(is);
    }
  }

  // Returns 0 when the EXIF data at the path cannot be read.
  public static float getExifRotation(String path) {
    ExifInterface ei;
    try {
      ei = new ExifInterface(path);
    } catch (IOException e) {
      Utils2.logException("IMAGE", "Can not get EXIF!", e);
      return 0;
    }
    return getExifRotation(ei);
  }

  // Only the three pure rotation tags map to degrees. Mirrored, transposed, normal and undefined
  // orientations all give 0, so those images are not changed.
  private static float getExifRotation(ExifInterface ei) {
    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_UNDEFINED);
    float rotate = 0;

    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        rotate = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        rotate = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        rotate = 270;
        break;
    }
    return rotate;
  }

  // Null and length 0 count as empty. Whitespace-only text such as " " does not.
  public static boolean isEmptyText(@Nullable CharSequence text) {
    //noinspection SimplifiableIfStatement
    if (text == null) {
      return true;
    }

    return text.length() == 0;
  }

  public static boolean isEmptyCollection(@Nullable Collection col) {
    //noinspection SimplifiableIfStatement
    if (col == null) {
      return true;
    }

    return col.size() == 0;
  }

  // Example: "mario" becomes "Mario". Null, empty and already title-case input is returned
  // unchanged.
  public static String capitalizeFirst(String text) {
    if (!Utils2.isEmptyText(text)) {
      char c1 = text.charAt(0);
      if (!Character.isTitleCase(c1)) {
        text = Character.toTitleCase(c1) + text.substring(1);
      }
    }
    return text;
  }

  // Locale.US forces a '.' separator. For example, 3.14f gives "3.1". Null gives an empty string.
  public static String formatOneDecimal(@Nullable Float number) {
    return number == null ? "" : String.format(Locale.US, "%.1f", number);
  }

  // getIdentifier returns 0 when no string resource has that name. Then, or on any exception, the
  // error is logged and an empty string is returned.
  public static String getStringByName(Context context, String name) {
    String result = "";
    try {
      int intValue = context.getResources()
          .getIdentifier(name, "string", context.getPackageName());

      if (intValue != 0) {
        result = context.getResources()
            .getString(intValue);
      } else {
        Utils2.logException("Strings", "Unknown name: " + name, new IllegalArgumentException("Can not find resource by name: " + name));
      }
    } catch (Exception e) {
      Utils2.logException(Utils2.class.getSimpleName(), "Unknown name: " + name, e);
    }
    return result;
  }

  // A new SimpleDateFormat is built per call, so no formatter instance is shared between threads.
  // The output has millisecond precision and a literal Z suffix.
  @SuppressWarnings("SimpleDateFormat")
  public static String currentUtcTimestamp() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    // ISO 8601 UTC
    format.setTimeZone(TimeZone.getTimeZone("UTC"));

    return format.format(new Date());
  }

  @NonNull
  public static CharSequence fromHtml(@NonNull String text) {
    CharSequence result;
    // FROM_HTML_MODE_LEGACY on API 24 and above keeps the same output as the single-argument call
    // used on older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    } else {
      //noinspection deprecation
      result = Html.fromHtml(text);
    }
    return result;
  }

  // Returns null if either location is null or lies exactly at latitude 0 and longitude 0, which
  // is treated as unset. A point at (0, 12.5) still counts, since only both being zero is
  // excluded.
  @Nullable
  public static Float distanceMeters(@Nullable Location l1, @Nullable Location l2) {
    if (l1 != null && l2 != null) {
      // Ignore if Zero
      if ((l1.getLatitude() != 0 || l1.getLongitude() != 0) && (l2.getLatitude() != 0 || l2.getLongitude() != 0)) {
        return l1.distanceTo(l2);
      }
    }

    return null;
  }

  // Reduces the two preference flags to three cases: worker only gives true, customer only gives
  // false, and both or neither give null.
  public static void showNotificationForUser(Context context, String messageBody, Intent intent) {
    final AppPreferences pref = App.getAppComponent(context)
        .appPreferences();

    Boolean isWorker = null;
    if (pref.isWorker() && !pref.isCustomer()) {
      isWorker = true;
    } else if (pref.isCustomer() && !pref.isWorker()) {
      isWorker = false;
    }

    showNotification(context, messageBody, intent, isWorker);
  }

  // A random request code makes each PendingIntent distinct from earlier ones built from an equal
  // intent. FLAG_ONE_SHOT lets each be used once.
  public static void showNotification(Context context, String messageBody, Intent intent, @Nullable Boolean isWorker) {
    PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt() /* Request code */, intent,
        PendingIntent.FLAG_ONE_SHOT);

    Uri defaultSoundUri = null;
    // Null selects the system default notification sound. Worker and customer each get a fixed
    // sound resource from the app's package.
    if (isWorker == null) {
      defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    } else {
      if (isWorker) {
        defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131689474");
      } else {
        defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131689473");
      }
    }

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    final String channelId = context.getPackageName() + "-01";
    final String channelTitle = context.getString(R.string.app_name);

    // Channels exist only from API 26. Creating one with an existing id again only updates it, so
    // calling this on every notification is allowed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
      channel.setDescription("EvviBex notifications");
      channel.enableVibration(true);
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.logo_notification)
        .setContentTitle(channelTitle)
        .setContentText(messageBody)
        .setAutoCancel(true)
        .setSound(defaultSoundUri)
        .setContentIntent(pendingIntent);

    if (notificationManager != null) {
      // The package name is the tag and a random number is the id, so each call posts a new
      // notification instead of replacing the last one.
      notificationManager.notify(context.getPackageName(), new Random().nextInt(), notificationBuilder.build());
    }
  }

  // Any status other than ACTIVE, including null, shows the dialog and returns true. The context
  // must be able to host a dialog, such as an activity. Each button sends its own analytics event,
  // and the positive one opens settings screen 1.
  public static boolean handleInactiveUser(Context context) {
    if (!User.Status.ACTIVE.equals(App.getAppComponent(context)
        .appPreferences().getWorkerStatus())) {
      final AnalyticsTracker analytics = App.getAppComponent(context).analyticsTracker();

      // Send analytics
      analytics.sendEvent(AnalyticsTracker.workerShowAlertInactiveWorker);

      new AlertDialog.Builder(context)
          .setTitle(R.string.alert_attention)
          .setMessage(R.string.alert_inactive_user)
          .setPositiveButton(R.string.alert_complete_profile, (dialog, which) -> {
            // Send Analytics
            analytics.sendEvent(AnalyticsTracker.workerTapCompleteProfile);

            context.startActivity(SettingsActivity.newIntentForScreen(context, 1));
          })
          .setNegativeButton(R.string.alert_cancel, (dialog, which) -> {
            // Send Analytics
            analytics.sendEvent(AnalyticsTracker.workerDismissAlertCompleteProfile);
          })
          .show();
      return true;
    } else {
      return false;
    }
  }

  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when there is no default network, which counts as
    // disconnected.
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  // Only FileNotFoundException is caught and turns into null. Other exceptions from the content
  // resolver reach the caller.
  @Nullable
  public static InputStream openUriStream(Context context, Uri uri) {
    InputStream inputStream = null;
    try {
      inputStream = context.getContentResolver().openInputStream(uri);
    } catch (FileNotFoundException e) {
      Utils2.logException("Utils", "Can not find file: " + uri, e);
    }
    return inputStream;
  }

  // The pixel value is truncated, not rounded. At density 1.5, 10 dp gives 15 px.
  public static int dpToPx(@NonNull Context ctx, float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
  }

  // Rot13, only for non-crypto schemes
  @SuppressWarnings({"rawtypes"})
  public static String rot13(String in) {
    // Shifts only ASCII letters by 13 and keeps their case; everything else is copied as is.
    // Applying it twice restores the input. Example: "Abz" gives "Nom".
    StringBuilder out = new StringBuilder();

    final int length = in.length();
    for (int i = 0; i < length; i++) {
      char c = in.charAt(i);
      if (c >= 'a' && c <= 'm') {
        c += 13;
      } else if (c >= 'A' && c <= 'M') {
        c += 13;
      } else if (c >= 'n' && c <= 'z') {
        c -= 13;
      } else if (c >= 'N' && c <= 'Z') {
        c -= 13;
      }
      out.append(c);
    }

    return out.toString();
  }

  // Null or empty input is returned as the same instance. Otherwise a new list keeps the non-null
  // elements that the predicate accepts. For example, [a, null, b] with a predicate that accepts
  // only b gives [b].
  public static <T> List<T> filterList(List<T> in, rx.functions.Func1<T, Boolean> predicate) {
    List<T> out = in;
    if (in != null && !in.isEmpty()) {
      out = new LinkedList<>();
      for (T elem : in) {
        if (elem != null && predicate.call(elem)) {
          out.add(elem);
        }
      }
    }
    return out;
  }

  // A null value is skipped, so it never overwrites an existing entry for the key.
  public static <T> void putIfNotNull(Map<String, T> values, String key, T value) {
    if (value != null) {
      values.put(key, value);
    }
  }

  // A mutable box with a public, unsynchronised field. The no-argument constructor leaves the
  // value null.
  public static final class ValueHolder<T> {

    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
      this.value = value;
    }
  }
}
