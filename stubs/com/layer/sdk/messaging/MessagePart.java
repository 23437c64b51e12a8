// Stand-in for the Layer chat SDK (com.layer.sdk): one typed piece of a message. Text-like types (text/*,
// location/*, *json*) travel as text, others as base64.
package com.layer.sdk.messaging;

import android.net.Uri;
import android.util.Base64;

import com.layer.sdk.query.Queryable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MessagePart implements Queryable {

    private final String mimeType;
    private volatile byte[] data;
    private volatile Message message;
    private volatile int index;

    public MessagePart(String mimeType, byte[] data) {
        this.mimeType = mimeType;
        this.data = data;
    }

    void attach(Message message, int index) {
        this.message = message;
        this.index = index;
    }

    /** layer:///messages/ID/parts/N, or null while the message is unsent. */
    @Override
    public Uri getId() {
        Uri messageId = message == null ? null : message.getId();
        return messageId == null ? null : Uri.parse(messageId + "/parts/" + index);
    }

    public Message getMessage() {
        return message;
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }

    public InputStream getDataStream() {
        byte[] content = data;
        return content == null ? null : new ByteArrayInputStream(content);
    }

    public boolean isContentReady() {
        return data != null;
    }

    private boolean isText() {
        return mimeType.startsWith("text/") || mimeType.startsWith("location/") || mimeType.contains("json");
    }

    String encodeData() {
        byte[] content = data;
        if (content == null) {
            return null;
        }
        return isText() ? new String(content, StandardCharsets.UTF_8) : Base64.encodeToString(content, Base64.NO_WRAP);
    }

    void decodeData(String encoded) {
        data = isText() ? encoded.getBytes(StandardCharsets.UTF_8) : Base64.decode(encoded, Base64.DEFAULT);
    }
}
