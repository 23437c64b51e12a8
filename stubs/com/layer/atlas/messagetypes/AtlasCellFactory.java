// Stand-in for Layer Atlas (com.layer.atlas): makes the view that shows one kind of message in
// AtlasMessagesRecyclerView; the first factory that can bind a message shows it.
package com.layer.atlas.messagetypes;

import android.view.View;
import android.view.ViewGroup;

import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.nio.charset.StandardCharsets;

public abstract class AtlasCellFactory {

    public abstract boolean isBindable(Message message);

    public abstract View createCellView(ViewGroup parent, Message message);

    protected static String text(MessagePart part) {
        byte[] data = part.getData();
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
