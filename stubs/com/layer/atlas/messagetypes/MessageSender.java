// Stand-in for Layer Atlas (com.layer.atlas): base of the composer's senders; sends into the composer's
// conversation.
package com.layer.atlas.messagetypes;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;

public abstract class MessageSender {

    private LayerClient layerClient;
    private Conversation conversation;

    public void init(LayerClient layerClient) {
        this.layerClient = layerClient;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    protected LayerClient getLayerClient() {
        return layerClient;
    }

    protected Conversation getConversation() {
        return conversation;
    }

    /** False when there is no conversation yet. */
    protected boolean send(Message message) {
        if (conversation == null) {
            return false;
        }
        conversation.send(message);
        return true;
    }
}
