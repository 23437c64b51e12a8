// Stand-in for the Layer chat SDK (com.layer.sdk): a message of MessageParts, made by LayerClient.newMessage
// and sent with Conversation.send, or read from the backend replacement; one instance per id inside a client.
package com.layer.sdk.messaging;

import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.layer.sdk.LayerClient;
import com.layer.sdk.query.Queryable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Message implements Queryable {

    public enum Property implements Queryable.Property {
        /** The conversation's id; a Conversation given as predicate value stands for its id. */
        CONVERSATION {
            @Override public Object valueOf(Queryable object) {
                return ((Message) object).conversationId;
            }
        },
        SENT_AT {
            @Override public Object valueOf(Queryable object) {
                return ((Message) object).sentAt;
            }
        }
    }

    /** What a participant has done with a message: PENDING while unsent, SENT once stored, READ once read. */
    public enum RecipientStatus { PENDING, SENT, READ }

    private final LayerClient client;
    private final Set<String> readBy = new CopyOnWriteArraySet<>();
    private volatile Uri id;
    private volatile Uri conversationId;
    private volatile String sender;
    private volatile Date sentAt;
    private volatile List<MessagePart> parts;

    /** A new, unsent message; its id stays null until the backend has stored it. */
    public Message(LayerClient client, List<MessagePart> parts) {
        this.client = client;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
        for (int i = 0; i < parts.size(); i++) {
            parts.get(i).attach(this, i);
        }
    }

    /** Reads a backend message into the client's instance for its id (made on first sight). */
    public static Message fromJson(LayerClient client, JsonObject json) {
        Queryable known = client.cached(LayerClient.toUri("messages", json.get("id").getAsString()));
        Message message = known instanceof Message ? (Message) known : new Message(client, Collections.emptyList());
        message.update(json);
        client.cache(message);
        return message;
    }

    void prepareSend(Uri conversationId, String sender) {
        this.conversationId = conversationId;
        this.sender = sender;
    }

    JsonObject toSendJson() {
        JsonObject json = new JsonObject();
        json.addProperty("sender", sender);
        JsonArray partsJson = new JsonArray();
        for (MessagePart part : parts) {
            JsonObject partJson = new JsonObject();
            partJson.addProperty("mimeType", part.getMimeType());
            partJson.addProperty("data", part.encodeData());
            partsJson.add(partJson);
        }
        json.add("parts", partsJson);
        return json;
    }

    /** Parts already held keep their instance (and so a download waiting on them sees the new data). */
    void update(JsonObject json) {
        id = LayerClient.toUri("messages", json.get("id").getAsString());
        conversationId = LayerClient.toUri("conversations", json.get("conversationId").getAsString());
        sender = json.get("sender").getAsString();
        JsonElement sent = json.get("sentAt");
        sentAt = sent == null || sent.isJsonNull() ? null : new Date(sent.getAsLong());
        List<MessagePart> held = parts;
        List<MessagePart> updated = new ArrayList<>();
        JsonArray partsJson = json.getAsJsonArray("parts");
        for (int i = 0; i < partsJson.size(); i++) {
            JsonObject partJson = partsJson.get(i).getAsJsonObject();
            String mimeType = partJson.get("mimeType").getAsString();
            MessagePart part = i < held.size() && held.get(i).getMimeType().equals(mimeType) ? held.get(i) : new MessagePart(mimeType, null);
            JsonElement data = partJson.get("data");
            if (data != null && !data.isJsonNull()) {
                part.decodeData(data.getAsString());
            }
            part.attach(this, i);
            updated.add(part);
        }
        parts = Collections.unmodifiableList(updated);
        JsonElement readers = json.get("readBy");
        if (readers != null && readers.isJsonArray()) {
            for (JsonElement reader : readers.getAsJsonArray()) {
                readBy.add(reader.getAsString());
            }
        }
    }

    @Override
    public Uri getId() {
        return id;
    }

    /** The client's conversation instance, or null if the client has not seen it. */
    public Conversation getConversation() {
        Queryable conversation = conversationId == null ? null : client.cached(conversationId);
        return conversation instanceof Conversation ? (Conversation) conversation : null;
    }

    public String getSender() {
        return sender;
    }

    public Date getSentAt() {
        return sentAt;
    }

    public List<MessagePart> getMessageParts() {
        return parts;
    }

    /** The sender has read his own message; others have once they (or this client for them) marked it read. */
    public RecipientStatus getRecipientStatus(String userId) {
        if (readBy.contains(userId)) {
            return RecipientStatus.READ;
        }
        return id == null ? RecipientStatus.PENDING : RecipientStatus.SENT;
    }

    /** Records on the backend that the authenticated user read this message; once per reader. */
    public void markAsRead() {
        String reader = client.getAuthenticatedUserId();
        Uri messageId = id;
        if (messageId == null || reader == null || !readBy.add(reader)) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("reader", reader);
        client.execute(() -> {
            try {
                client.request("POST", "/layer/messages/" + Uri.encode(messageId.getLastPathSegment()) + "/read", body);
            } catch (RuntimeException e) {
                readBy.remove(reader);
                Log.w("Message", "Can not mark " + messageId + " as read", e);
            }
        });
    }
}
