// Stand-in for the Layer chat SDK (com.layer.sdk): connection events, delivered on the main thread.
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

public interface LayerConnectionListener {

    void onConnectionConnected(LayerClient client);

    void onConnectionDisconnected(LayerClient client);

    void onConnectionError(LayerClient client, LayerException e);
}
