// Stand-in for Layer Atlas (com.layer.atlas): shows text/plain messages.
package com.layer.atlas.messagetypes.text;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.sdk.messaging.Message;

public class TextCellFactory extends AtlasCellFactory {

    @Override
    public boolean isBindable(Message message) {
        return !message.getMessageParts().isEmpty() && "text/plain".equals(message.getMessageParts().get(0).getMimeType());
    }

    @Override
    public View createCellView(ViewGroup parent, Message message) {
        TextView view = new TextView(parent.getContext());
        view.setText(text(message.getMessageParts().get(0)));
        return view;
    }
}
