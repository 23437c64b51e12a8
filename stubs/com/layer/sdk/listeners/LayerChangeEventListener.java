// Stand-in for the Layer chat SDK (com.layer.sdk): told on the main thread when the client's conversations or
// messages changed (a sync finished or a message was sent), so views can reload.
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;

public interface LayerChangeEventListener {

    void onChangeEvent(LayerClient client);
}
