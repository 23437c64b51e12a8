// Stand-in for Layer Atlas (com.layer.atlas): picks an image with the system picker and sends it as a
// three-part image (the picked file as the full part).
package com.layer.atlas.messagetypes.threepartimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.layer.atlas.messagetypes.AttachmentSender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GallerySender extends AttachmentSender {

    static final int REQUEST_CODE = 0x4C02;

    private final Activity activity;

    public GallerySender(String title, Integer icon, Activity activity) {
        super(title, icon);
        this.activity = activity;
    }

    @Override
    public boolean requestSend() {
        if (getConversation() == null) {
            return false;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(pick, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        Uri image = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (image == null) {
            return true;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            if (in == null) {
                throw new IOException("No content at " + image);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            byte[] bytes = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("Not an image: " + image);
            }
            String mimeType = activity.getContentResolver().getType(image);
            send(ThreePartImage.newMessage(getLayerClient(), bitmap, bytes, mimeType != null ? mimeType : "image/jpeg"));
        } catch (IOException e) {
            Log.w("GallerySender", "Can not send " + image, e);
        }
        return true;
    }
}
