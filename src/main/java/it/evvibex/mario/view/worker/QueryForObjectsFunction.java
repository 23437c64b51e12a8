package it.evvibex.mario.view.worker;

import com.layer.sdk.LayerClient;
import com.layer.sdk.query.Query;

import rx.b.e;

/**
 * Runs the incoming Query on the LayerClient. Any argument that is not a Query fails the cast.
 */
final class QueryForObjectsFunction implements e {
    private final LayerClient client;

    private QueryForObjectsFunction(LayerClient client) {
        this.client = client;
    }

    static e create(LayerClient client) {
        return new QueryForObjectsFunction(client);
    }

    @Override
    public Object a(Object query) {
        return client.executeQueryForObjects((Query<?>) query);
    }
}
