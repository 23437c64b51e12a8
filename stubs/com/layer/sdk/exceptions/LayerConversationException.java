// Stand-in for the Layer chat SDK (com.layer.sdk): a conversation error that carries the conversation it
// concerns.
package com.layer.sdk.exceptions;

import com.layer.sdk.messaging.Conversation;

public class LayerConversationException extends LayerException {

    private final Conversation conversation;

    public LayerConversationException(String message, Conversation conversation) {
        super(message);
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
