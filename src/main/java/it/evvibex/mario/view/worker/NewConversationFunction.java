/*
 * Adapts LayerClient.newConversation to an RxJava Func1: call casts its input to a List of
 * participants and returns the new conversation, and input of any other type throws
 * ClassCastException.
 */
package it.evvibex.mario.view.worker;

import com.layer.sdk.LayerClient;

import java.util.List;

import rx.functions.Func1;

final class NewConversationFunction implements Func1 {
    private final LayerClient client;

    private NewConversationFunction(LayerClient client) {
        this.client = client;
    }

    static Func1 create(LayerClient client) {
        return new NewConversationFunction(client);
    }

    @Override
    public Object call(Object participants) {
        return client.newConversation((List) participants);
    }
}
