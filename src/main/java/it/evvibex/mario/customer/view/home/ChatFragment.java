/*
 * Loads and shows the signed-in user's chat conversations. Each resume, and each refresh from the
 * host, goes through refreshContent, which makes sure the Layer client is logged in and then calls
 * loadConversations. That runs the conversation query off the main thread. showConversations then
 * runs on the main thread: it replaces the shared list, redraws the adapter and reports the unread
 * count. The adapter reads that same list and builds each row's name and preview from the helper
 * methods.
 */
package it.evvibex.mario.customer.view.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.SortDescriptor;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.app.di.AppComponent;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.view.PositionListener;
import it.evvibex.mario.view.worker.ChatActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat tab of the worker and the customer home: the signed-in user's conversations, latest
 * activity first, each with the other participant's name and the last message. A tap opens the
 * conversation in ChatActivity. A host that is a PositionListener gets the number of conversations
 * whose last message the user hasn't read.
 */
public class ChatFragment extends HomeFragmentBase {

    private static final String TAG = "ChatFragment";

    /**
     * Written only by showConversations on the main thread and read by the adapter. Its size is
     * the item count, so the list and the notify call have to change together.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * Created with the fragment rather than its view, so onCreateView can attach the same adapter
     * again when the view is rebuilt.
     */
    private final ConversationAdapter adapter = new ConversationAdapter();

    private LayerManager layerManager;
    /**
     * Null until onCreateView has run, which is why showConversations checks it before use.
     */
    private TextView emptyText;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        RecyclerView list = view.findViewById(R.id.conversations_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.conversations_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up messages that arrived while the screen was hidden.
        refreshContent();
    }

    /**
     * Waits for the Layer login, starting it for the session's role when none is done or in
     * progress (as ChatActivity does), then loads the conversations.
     */
    @Override
    public void refreshContent() {
        // Read again on every refresh. loadConversations, showConversations and otherName all
        // depend on this field being set first.
        AppComponent component = App.getAppComponent(getContext());
        layerManager = component.layerManager();
        // Only the callback is registered here. It ignores the success flag, because
        // loadConversations checks the client's login state itself.
        if (layerManager.isAuthenticated() || layerManager.isAuthenticating()) {
            layerManager.authenticate(success -> loadConversations());
        } else {
            AppPreferences session = component.appPreferences();
            // The prefix is set from the session's role before login. A session that is neither
            // worker nor customer leaves it unchanged.
            if (session.isWorker()) {
                layerManager.useWorkerPrefix();
            } else if (session.isCustomer()) {
                layerManager.useUserPrefix();
            }
            // The user's email, name and picture come from the server before the Layer login. If
            // that call fails, the failure is only logged and the list keeps what it showed.
            component.networkManager().refreshUser(session.getUserId())
                    .subscribe(user -> {
                        layerManager.login(user.getEmail(), user.getFirstName(), user.getProfilePictureUrl());
                        layerManager.authenticate(success -> loadConversations());
                    }, e -> Utils2.logException(TAG, "Can not start LayerManager!", e));
        }
    }

    private void loadConversations() {
        LayerClient layerClient = layerManager.getClient();
        // The callback can also fire after a failed login. Without an authenticated client there
        // is no user id to query by, so the list is left as it is.
        if (layerClient == null || !layerClient.isAuthenticated()) {
            return;
        }
        // The query matches conversations that include the user, newest last message first. It
        // runs on the io scheduler, and the result is handed to the main thread, where the list
        // and views may be touched.
        Observable.just(Query.builder(Conversation.class)
                .predicate(new Predicate(Conversation.Property.PARTICIPANTS, Predicate.Operator.IN,
                        layerClient.getAuthenticatedUserId()))
                .sortDescriptor(new SortDescriptor(Conversation.Property.LAST_MESSAGE_RECEIVED_AT, SortDescriptor.Order.DESCENDING))
                .build())
                .subscribeOn(Schedulers.io())
                .map(layerClient::executeQueryForObjects)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConversations, e -> Utils2.logException(TAG, "Can not load conversations!", e));
    }

    private void showConversations(List<Conversation> loaded) {
        conversations.clear();
        conversations.addAll(loaded);
        adapter.notifyDataSetChanged();
        if (emptyText != null) {
            emptyText.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        }

        String userId = layerManager.getClient().getAuthenticatedUserId();
        int unread = 0;
        for (Conversation conversation : conversations) {
            Message last = conversation.getLastMessage();
            // A conversation counts once, whatever number of unread messages it has, and only its
            // last message is checked. For example, last messages READ, not READ and none give a
            // count of 1.
            if (last != null && last.getRecipientStatus(userId) != Message.RecipientStatus.READ) {
                unread++;
            }
        }
        // Hosts that are not a PositionListener don't get the count.
        if (getActivity() instanceof PositionListener) {
            ((PositionListener) getActivity()).onUnreadCountChanged(unread);
        }
    }

    /** The other side's name: the participant id with a user prefix that isn't the signed-in one. */
    private String otherName(Conversation conversation) {
        String userId = layerManager.getClient().getAuthenticatedUserId();
        // The first participant that passes the check names the row. If none passes, for example
        // when only the user takes part, the chat title is shown instead.
        for (String participant : conversation.getParticipants()) {
            if (LayerManager.isParticipantId(participant) && !participant.equals(userId)) {
                return layerManager.getParticipantProvider().getParticipant(participant).getName();
            }
        }
        return getString(R.string.title_chat);
    }

    private String lastMessageText(Conversation conversation) {
        Message last = conversation.getLastMessage();
        // Only the first part is shown. Plain text is decoded as UTF-8, and any other part type
        // shows the attachment label.
        if (last == null || last.getMessageParts().isEmpty()) {
            return "";
        }
        MessagePart part = last.getMessageParts().get(0);
        if ("text/plain".equals(part.getMimeType()) && part.getData() != null) {
            return new String(part.getData(), StandardCharsets.UTF_8);
        }
        return getString(R.string.chat_attachment);
    }

    private final class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            Conversation conversation = conversations.get(position);
            holder.name.setText(otherName(conversation));
            holder.lastMessage.setText(lastMessageText(conversation));
            // The listener is set again on every bind, so a recycled row opens the conversation it
            // now shows.
            holder.itemView.setOnClickListener(v ->
                    startActivity(ChatActivity.createIntentWithConversation(v.getContext(), conversation.getId())));
        }
    }

    private static final class ConversationHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lastMessage;

        ConversationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.conversation_name);
            lastMessage = itemView.findViewById(R.id.conversation_last_message);
        }
    }
}
