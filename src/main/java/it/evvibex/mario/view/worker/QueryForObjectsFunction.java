/*
 * Adapts LayerClient.executeQueryForObjects to an RxJava Func1: call casts its input to a Query
 * and returns the query's results, and input of any other type throws ClassCastException.
 */
package it.evvibex.mario.view.worker;

import com.layer.sdk.LayerClient;
import com.layer.sdk.query.Query;

import rx.functions.Func1;

final class QueryForObjectsFunction implements Func1 {
    private final LayerClient client;

    private QueryForObjectsFunction(LayerClient client) {
        this.client = client;
    }

    static Func1 create(LayerClient client) {
        return new QueryForObjectsFunction(client);
    }

    @Override
    public Object call(Object query) {
        return client.executeQueryForObjects((Query<?>) query);
    }
}
