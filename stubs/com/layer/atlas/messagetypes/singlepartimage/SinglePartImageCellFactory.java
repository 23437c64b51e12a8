// Stand-in for Layer Atlas (com.layer.atlas): shows a one-part image message through Picasso, which loads
// the part's layer:/// Uri (the app registers a handler for those).
package com.layer.atlas.messagetypes.singlepartimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.squareup.picasso.Picasso;

public class SinglePartImageCellFactory extends AtlasCellFactory {

    private final Picasso picasso;

    public SinglePartImageCellFactory(Context context, LayerClient layerClient, Picasso picasso) {
        this.picasso = picasso;
    }

    @Override
    public boolean isBindable(Message message) {
        return message.getMessageParts().size() == 1 && message.getMessageParts().get(0).getMimeType().startsWith("image/");
    }

    @Override
    public View createCellView(ViewGroup parent, Message message) {
        ImageView view = new ImageView(parent.getContext());
        view.setAdjustViewBounds(true);
        MessagePart part = message.getMessageParts().get(0);
        if (part.getId() != null) {
            picasso.load(part.getId()).into(view);
        }
        return view;
    }
}
