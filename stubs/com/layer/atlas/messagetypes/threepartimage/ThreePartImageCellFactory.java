// Stand-in for Layer Atlas (com.layer.atlas): shows a three-part image message by its preview part, loaded
// by Picasso from the part's layer:/// Uri (the app registers a handler for those).
package com.layer.atlas.messagetypes.threepartimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.squareup.picasso.Picasso;

public class ThreePartImageCellFactory extends AtlasCellFactory {

    private final Picasso picasso;

    public ThreePartImageCellFactory(Context context, LayerClient layerClient, Picasso picasso) {
        this.picasso = picasso;
    }

    @Override
    public boolean isBindable(Message message) {
        return ThreePartImage.isThreePartImage(message);
    }

    @Override
    public View createCellView(ViewGroup parent, Message message) {
        ImageView view = new ImageView(parent.getContext());
        view.setAdjustViewBounds(true);
        MessagePart preview = message.getMessageParts().get(1);
        if (preview.getId() != null) {
            picasso.load(preview.getId()).into(view);
        }
        return view;
    }
}
