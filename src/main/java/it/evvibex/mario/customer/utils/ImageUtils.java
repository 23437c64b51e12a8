package it.evvibex.mario.customer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import it.evvibex.mario.Utils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers for new requests. Pictures the app makes itself (camera shots through
 * Utils2.startImageCapture and copies of remote images) live in one folder; only files in that
 * folder are ever deleted, so a picture picked from the user's gallery is never removed.
 */
public class ImageUtils {

    private static File getImageDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "EvviBex" + File.separator);
    }

    /**
     * Decodes the picture (rotated upright by its EXIF data) and scales it down to fit within
     * maxWidth x maxHeight, keeping its proportions. Throws IllegalArgumentException when the
     * picture can't be read.
     */
    public static Bitmap loadScaledBitmap(Context context, String uri, int maxWidth, int maxHeight) {
        byte[] bytes = Utils2.loadImageBytes(context, Uri.parse(uri));
        if (bytes == null) {
            throw new IllegalArgumentException("Can not read picture " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Can not decode picture " + uri);
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    /**
     * JPEG at quality 80, Base64 with the default flags.
     */
    public static String encodeBase64Default(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The local file path behind a file or media-store Uri; null when there is none (e.g. a
     * picture kept by a cloud provider).
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            DebugLog.error("Can not read path of " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Copies a picture that has no local path into the app's picture folder; returns its
     * "file://" Uri string, or null when it can't be copied.
     */
    public static String copyDriveImage(Context context, Uri uri) {
        InputStream in = Utils2.openUriStream(context, uri);
        if (in == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File dir = getImageDir();
            dir.mkdirs();
            File copy = File.createTempFile("pic", ".jpg", dir);
            out = new FileOutputStream(copy);
            out.write(Utils2.readAllBytes(in));
            return Uri.fromFile(copy).toString();
        } catch (IOException e) {
            DebugLog.error("Can not copy " + uri, e);
            return null;
        } finally {
            Utils2.closeQuietly(in);
            Utils2.closeQuietly(out);
        }
    }

    /**
     * Deletes the picture if it is a file in the app's picture folder; other pictures are kept.
     */
    public static void deleteFileByUri(Context context, String uri) {
        if (Utils2.isEmptyText(uri)) {
            return;
        }
        String path = getPathFromUri(context, Uri.parse(uri));
        if (path != null) {
            File file = new File(path);
            if (getImageDir().equals(file.getParentFile()) && !file.delete()) {
                DebugLog.error("Can not delete " + path);
            }
        }
    }

    /**
     * Empties the app's picture folder of JPG files.
     */
    public static void deleteAllJpg(Context context) {
        File[] files = getImageDir().listFiles((dir, name) -> name.toLowerCase().endsWith(".jpg"));
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    DebugLog.error("Can not delete " + file);
                }
            }
        }
    }
}
