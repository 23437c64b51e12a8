// Stand-in for the Layer chat SDK (com.layer.sdk): a conversation kept by the backend replacement
// (/layer/conversations); one instance per id inside a LayerClient.
package com.layer.sdk.messaging;

import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.layer.sdk.LayerClient;
import com.layer.sdk.query.Queryable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class Conversation implements Queryable {

    public enum Property implements Queryable.Property {
        ID {
            @Override public Object valueOf(Queryable object) {
                return object.getId();
            }
        },
        PARTICIPANTS {
            @Override public Object valueOf(Queryable object) {
                return ((Conversation) object).getParticipants();
            }
        },
        /** The last message's sending time, or the creation time while there is no message. */
        LAST_MESSAGE_RECEIVED_AT {
            @Override public Object valueOf(Queryable object) {
                Conversation conversation = (Conversation) object;
                Message last = conversation.lastMessage;
                return last != null && last.getSentAt() != null ? last.getSentAt() : conversation.createdAt;
            }
        }
    }

    private final LayerClient client;
    private final Uri id;
    private volatile List<String> participants = Collections.emptyList();
    private volatile Date createdAt;
    private volatile Message lastMessage;

    private Conversation(LayerClient client, Uri id) {
        this.client = client;
        this.id = id;
    }

    /** Reads a backend conversation into the client's instance for its id (made on first sight). */
    public static Conversation fromJson(LayerClient client, JsonObject json) {
        Uri id = LayerClient.toUri("conversations", json.get("id").getAsString());
        Queryable known = client.cached(id);
        Conversation conversation = known instanceof Conversation ? (Conversation) known : new Conversation(client, id);
        List<String> participants = new ArrayList<>();
        for (JsonElement participant : json.getAsJsonArray("participants")) {
            participants.add(participant.getAsString());
        }
        conversation.participants = Collections.unmodifiableList(participants);
        JsonElement createdAt = json.get("createdAt");
        conversation.createdAt = createdAt == null || createdAt.isJsonNull() ? null : new Date(createdAt.getAsLong());
        JsonElement last = json.get("lastMessage");
        conversation.lastMessage = last == null || last.isJsonNull() ? null : Message.fromJson(client, last.getAsJsonObject());
        client.cache(conversation);
        return conversation;
    }

    @Override
    public Uri getId() {
        return id;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    /**
     * Sends the message from the authenticated user on the client's background thread; when the backend
     * has stored it, the message gets its id and time and change listeners are told.
     */
    public void send(Message message) {
        message.prepareSend(id, client.getAuthenticatedUserId());
        client.execute(() -> {
            try {
                JsonElement stored = client.request("POST", "/layer/conversations/" + Uri.encode(id.getLastPathSegment()) + "/messages", message.toSendJson());
                message.update(stored.getAsJsonObject());
                client.cache(message);
                lastMessage = message;
                client.notifyChanged();
            } catch (RuntimeException e) {
                Log.w("Conversation", "Can not send message to " + id, e);
            }
        });
    }
}
