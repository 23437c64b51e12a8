/*
 * Lets Picasso load images that are Layer message parts. canHandleRequest accepts only
 * layer-scheme URIs shaped like part ids, and load resolves the URI through the client held by
 * LayerManager and returns the part's data stream. load returns null when there is no client, when
 * the URI resolves to something other than a MessagePart, or when the download fails.
 */
package it.evvibex.mario.net;

import android.net.Uri;

import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.query.Queryable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import it.evvibex.mario.layer.LayerManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MessagePartRequestHandler extends RequestHandler {

    private final LayerManager mLayerManager;

    public MessagePartRequestHandler(LayerManager layerManager) {
        mLayerManager = layerManager;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        if (!"layer".equals(uri.getScheme())) return false;
        List<String> segments = uri.getPathSegments();
        // Requires exactly four segments with "parts" third, e.g. [a, b, parts, c] matches and [a,
        // parts, c] does not.
        return segments.size() == 4 && segments.get(2).equals("parts");
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        LayerClient client = mLayerManager.getClient();
        if (client == null) return null;

        Queryable q = client.get(request.uri);
        if (!(q instanceof MessagePart)) {
            return null;
        }

        MessagePart part = (MessagePart) q;
        // Content already present is reported as DISK; otherwise the download blocks for up to
        // three minutes, and a success is reported as NETWORK.
        if (part.isContentReady()) {
            return new Result(part.getDataStream(), Picasso.LoadedFrom.DISK);
        } else if (Util.downloadMessagePart(client, part, 3, TimeUnit.MINUTES)) {
            return new Result(part.getDataStream(), Picasso.LoadedFrom.NETWORK);
        }

        return null;
    }
}
