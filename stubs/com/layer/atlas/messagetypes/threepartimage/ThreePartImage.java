// Stand-in for Layer Atlas (com.layer.atlas): the three-part image message (full image, preview, size info)
// that CameraSender and GallerySender send and ThreePartImageCellFactory shows.
package com.layer.atlas.messagetypes.threepartimage;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class ThreePartImage {

    static final String PREVIEW_MIME_TYPE = "image/jpeg+preview";
    static final String INFO_MIME_TYPE = "application/json+imageSize";
    private static final int PREVIEW_MAX_SIZE = 512;

    private ThreePartImage() {
    }

    static boolean isThreePartImage(Message message) {
        List<MessagePart> parts = message.getMessageParts();
        return parts.size() == 3 && parts.get(0).getMimeType().startsWith("image/")
                && PREVIEW_MIME_TYPE.equals(parts.get(1).getMimeType()) && INFO_MIME_TYPE.equals(parts.get(2).getMimeType());
    }

    /** The full part is the given bytes of the given type, or the bitmap as JPEG when bytes are null. */
    static Message newMessage(LayerClient client, Bitmap bitmap, byte[] full, String fullMimeType) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, PREVIEW_MAX_SIZE / (float) Math.max(width, height));
        Bitmap preview = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        JsonObject info = new JsonObject();
        // Orientation is always written as 0 and width and height are the bitmap's own, whereas
        // Atlas reads the orientation from the image's EXIF data.
        info.addProperty("orientation", 0);
        info.addProperty("width", width);
        info.addProperty("height", height);
        return client.newMessage(
                full != null ? client.newMessagePart(fullMimeType, full) : client.newMessagePart("image/jpeg", jpeg(bitmap, 90)),
                client.newMessagePart(PREVIEW_MIME_TYPE, jpeg(preview, 60)),
                client.newMessagePart(INFO_MIME_TYPE, info.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
