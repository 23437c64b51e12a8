/*
 * Turns a pushed chat message into a user notification. createIntent packs the conversation and
 * message URIs as extras. onHandleIntent runs on the IntentService worker thread: it reads the
 * extras back, looks the message up through the app's Layer client, and posts a notification whose
 * tap intent opens ChatActivity on that conversation.
 */
package it.evvibex.mario.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.view.worker.ChatActivity;

import java.nio.charset.StandardCharsets;

/**
 * Shows the notification for a chat message that came by push while its conversation wasn't open
 * (an open ChatActivity aborts the push broadcast before LayerPushReceiver starts this). The text is
 * the message's own when the signed-in Layer client can read it, else a generic line; a tap opens
 * the conversation.
 */
public final class LayerNotificationService extends IntentService {

    private static final String TAG = "LayerNotificationService";
    private static final String EXTRA_CONVERSATION_ID = "conversationId";
    private static final String EXTRA_MESSAGE_ID = "messageId";

    public LayerNotificationService() {
        super(TAG);
    }

    /**
     * Both URIs go in as Parcelable extras, and onHandleIntent reads them back with
     * getParcelableExtra under the same keys.
     */
    public static Intent createIntent(Context context, Uri conversationId, Uri messageId) {
        return new Intent(context, LayerNotificationService.class)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .putExtra(EXTRA_MESSAGE_ID, messageId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Without an intent there is no conversation to open, so nothing is shown.
        if (intent == null) {
            return;
        }
        Uri conversationId = intent.getParcelableExtra(EXTRA_CONVERSATION_ID);
        Uri messageId = intent.getParcelableExtra(EXTRA_MESSAGE_ID);

        // The generic text stays when any of these holds: there is no client, the client is not
        // signed in, the query throws, or no message has the pushed id with a non-null text/plain
        // first part.
        String text = getString(R.string.chat_new_message);
        LayerClient client = App.getAppComponent(this).layerManager().getClient();
        if (client != null && client.isAuthenticated()) {
            try {
                // Every message of the conversation is fetched and scanned. Only the one whose id
                // equals messageId sets the text, and only its first part is read, decoded as
                // UTF-8.
                for (Message message : client.executeQueryForObjects(Query.builder(Message.class)
                        .predicate(new Predicate(Message.Property.CONVERSATION, Predicate.Operator.EQUAL_TO, conversationId))
                        .build())) {
                    MessagePart part = message.getMessageParts().isEmpty() ? null : message.getMessageParts().get(0);
                    if (messageId.equals(message.getId()) && part != null && "text/plain".equals(part.getMimeType()) && part.getData() != null) {
                        text = new String(part.getData(), StandardCharsets.UTF_8);
                    }
                }
            } catch (LayerException e) {
                // A failed query is only logged, and the notification still goes out with the
                // generic text.
                Utils2.logException(TAG, "Can not read the pushed message!", e);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context, which has no task of its own.
        Intent open = ChatActivity.createIntentWithConversation(this, conversationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils2.showNotificationForUser(this, text, open);
    }
}
