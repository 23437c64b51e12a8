// Stand-in for Layer Atlas (com.layer.atlas), which no registry serves: the list of a conversation's messages,
// oldest first, each shown by the first cell factory that can bind it, under its sender's name for others'
// messages. It loads in the background, reloads when the client reports a change and every few seconds while
// attached (the backend replacement pushes nothing), and marks others' messages read.
package com.layer.atlas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.provider.Participant;
import com.layer.atlas.provider.ParticipantProvider;
import com.layer.sdk.LayerClient;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.SortDescriptor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AtlasMessagesRecyclerView extends RecyclerView {

    private static final long REFRESH_MILLIS = 5_000;
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "atlas-messages");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AtlasCellFactory> cellFactories = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final MessagesAdapter adapter = new MessagesAdapter();
    private final LayerChangeEventListener changeListener = client -> reload();
    private final Runnable refresh = new Runnable() {
        @Override public void run() {
            reload();
            mainHandler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    private LayerClient layerClient;
    private ParticipantProvider participantProvider;
    private Conversation conversation;

    public AtlasMessagesRecyclerView(Context context) {
        super(context);
    }

    public AtlasMessagesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picasso argument is ignored in this stub, while Atlas passes it on to load the list's
     * images.
     */
    public AtlasMessagesRecyclerView init(LayerClient layerClient, ParticipantProvider participantProvider, Picasso picasso) {
        this.layerClient = layerClient;
        this.participantProvider = participantProvider;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        layerClient.registerEventListener(changeListener);
        return this;
    }

    public AtlasMessagesRecyclerView setConversation(Conversation conversation) {
        this.conversation = conversation;
        reload();
        return this;
    }

    public AtlasMessagesRecyclerView addCellFactories(AtlasCellFactory... factories) {
        cellFactories.addAll(Arrays.asList(factories));
        adapter.notifyDataSetChanged();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layerClient != null) {
            layerClient.registerEventListener(changeListener);
        }
        mainHandler.postDelayed(refresh, REFRESH_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        mainHandler.removeCallbacks(refresh);
        if (layerClient != null) {
            layerClient.unregisterEventListener(changeListener);
        }
        super.onDetachedFromWindow();
    }

    private void reload() {
        Conversation target = conversation;
        LayerClient client = layerClient;
        if (client == null || target == null) {
            return;
        }
        Query<Message> query = Query.builder(Message.class)
                .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, target))
                .sortDescriptor(new SortDescriptor(Message.Property.SENT_AT, SortDescriptor.Order.ASCENDING))
                .build();
        LOADER.execute(() -> {
            try {
                List<Message> loaded = client.executeQueryForObjects(query);
                mainHandler.post(() -> show(target, loaded));
            } catch (RuntimeException e) {
                Log.w("AtlasMessages", "Can not load the messages of " + target.getId(), e);
            }
        });
    }

    private void show(Conversation target, List<Message> loaded) {
        if (target != conversation) {
            return;
        }
        messages.clear();
        messages.addAll(loaded);
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
        String me = layerClient.getAuthenticatedUserId();
        for (Message message : loaded) {
            if (me != null && !me.equals(message.getSender())) {
                message.markAsRead();
            }
        }
    }

    private final class MessagesAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            Message message = messages.get(position);
            boolean mine = message.getSender() != null && message.getSender().equals(layerClient.getAuthenticatedUserId());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            if (!mine) {
                Participant sender = participantProvider == null ? null : participantProvider.getParticipant(message.getSender());
                TextView name = new TextView(row.getContext());
                name.setText(sender != null ? sender.getName() : message.getSender());
                row.addView(name);
            }
            for (AtlasCellFactory factory : cellFactories) {
                if (factory.isBindable(message)) {
                    row.addView(factory.createCellView(row, message));
                    break;
                }
            }
        }
    }
}
