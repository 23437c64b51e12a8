// Stand-in for Layer Atlas (com.layer.atlas): sends the composer's typed text as a text/plain message.
package com.layer.atlas.messagetypes.text;

import com.layer.atlas.messagetypes.MessageSender;

public class TextSender extends MessageSender {

    public boolean requestSend(String text) {
        return send(getLayerClient().newMessage(getLayerClient().newMessagePart(text)));
    }
}
