// Stand-in for Layer Atlas (com.layer.atlas): shows a "location/coordinate" message as its coordinates; a tap
// opens them in a maps app. (No map tile is drawn: there is no map service to fetch it from.)
package com.layer.atlas.messagetypes.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.sdk.messaging.Message;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class LocationCellFactory extends AtlasCellFactory {

    private final Context context;

    public LocationCellFactory(Context context, Picasso picasso) {
        this.context = context;
    }

    @Override
    public boolean isBindable(Message message) {
        return message.getMessageParts().size() == 1 && LocationSender.MIME_TYPE.equals(message.getMessageParts().get(0).getMimeType());
    }

    @Override
    public View createCellView(ViewGroup parent, Message message) {
        JsonObject coordinate = new JsonParser().parse(text(message.getMessageParts().get(0))).getAsJsonObject();
        String position = String.format(Locale.US, "%.6f,%.6f", coordinate.get("lat").getAsDouble(), coordinate.get("lon").getAsDouble());
        TextView view = new TextView(parent.getContext());
        view.setText(position);
        view.setOnClickListener(v -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
            } catch (ActivityNotFoundException ignored) {
                // No maps app: the coordinates stay on screen.
            }
        });
        return view;
    }
}
