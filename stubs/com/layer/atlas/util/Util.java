// Stand-in for Layer Atlas (com.layer.atlas): helpers the app calls.
package com.layer.atlas.util;

import android.util.Log;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public final class Util {

    private Util() {
    }

    /**
     * Blocks until the part's content is held, for at most the timeout: reads its conversation's messages
     * again from the backend, which fills the part in place. Returns whether the content is ready.
     */
    public static boolean downloadMessagePart(LayerClient client, MessagePart part, int timeout, TimeUnit unit) {
        if (part.isContentReady()) {
            return true;
        }
        Message message = part.getMessage();
        if (message == null || message.getConversation() == null) {
            return false;
        }
        Query<Message> query = Query.builder(Message.class)
                .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, message.getConversation()))
                .build();
        try {
            CompletableFuture.runAsync(() -> client.executeQueryForObjects(query)).get(timeout, unit);
        } catch (Exception e) {
            Log.w("Util", "Can not download " + part.getId(), e);
        }
        return part.isContentReady();
    }
}
