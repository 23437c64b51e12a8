/*
 * Wraps a Layer client's synchronous conversation query as an RxJava mapping function, so
 * loadParticipants can run the query inside its stream on the IO scheduler.
 */
package it.evvibex.mario.layer;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.query.Query;

import java.util.List;

import rx.functions.Func1;

final class QueryExecutor implements Func1<Query<Conversation>, List<Conversation>> {

    private final LayerClient client;

    private QueryExecutor(LayerClient client) {
        this.client = client;
    }

    static Func1<Query<Conversation>, List<Conversation>> create(LayerClient client) {
        return new QueryExecutor(client);
    }

    @Override
    public List<Conversation> call(Query<Conversation> query) {
        return client.executeQueryForObjects(query);
    }
}
