// Stand-in for the Layer chat SDK (com.layer.sdk): synchronization events, delivered on the main thread.
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

import java.util.List;

public interface LayerSyncListener {

    /** HISTORIC: the first sync after authentication; NORMAL: a sync after a reconnection. */
    enum SyncType { HISTORIC, NORMAL }

    void onBeforeSync(LayerClient client, SyncType type);

    void onSyncProgress(LayerClient client, SyncType type, int progress);

    void onAfterSync(LayerClient client, SyncType type);

    void onSyncError(LayerClient client, List<LayerException> errors);
}
