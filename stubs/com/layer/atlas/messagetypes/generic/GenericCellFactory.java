// Stand-in for Layer Atlas (com.layer.atlas): shows any message as the list of its parts' types and sizes.
package com.layer.atlas.messagetypes.generic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

public class GenericCellFactory extends AtlasCellFactory {

    @Override
    public boolean isBindable(Message message) {
        return true;
    }

    @Override
    public View createCellView(ViewGroup parent, Message message) {
        StringBuilder text = new StringBuilder();
        for (MessagePart part : message.getMessageParts()) {
            byte[] data = part.getData();
            text.append(text.length() == 0 ? "" : "\n").append(part.getMimeType()).append(" (")
                    .append(data == null ? 0 : data.length).append(" bytes)");
        }
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        return view;
    }
}
