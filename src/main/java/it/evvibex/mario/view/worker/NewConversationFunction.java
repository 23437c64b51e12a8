package it.evvibex.mario.view.worker;

import com.layer.sdk.LayerClient;

import java.util.List;

import rx.b.e;

/**
 * Opens a new LayerClient conversation. The argument must be a List, or the cast throws
 * ClassCastException.
 */
final class NewConversationFunction implements e {
    private final LayerClient client;

    private NewConversationFunction(LayerClient client) {
        this.client = client;
    }

    static e create(LayerClient client) {
        return new NewConversationFunction(client);
    }

    @Override
    public Object a(Object participants) {
        return client.newConversation((List) participants);
    }
}
