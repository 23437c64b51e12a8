/*
 * Receives GCM pushes and drops any not sent from the sender id in the push_server_id resource. A
 * "layer" payload is parsed from JSON into conversation and message ids and sent on as an ordered
 * chat broadcast. A plain "message" payload becomes a notification that opens the splash screen.
 */
package it.evvibex.mario.app;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.R;
import it.evvibex.mario.SplashActivity;
import it.evvibex.mario.Utils2;

public final class PushMessageListenerService extends GcmListenerService {
    private static final String TAG = "PushListenerService";

    private static final String ARG_LAYER = "layer";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_USER_ID = "user-id";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Utils2.logDebug(TAG, "Got Push");
        if (!getString(R.string.push_server_id).equals(from)) {
            // Not "our server"
            return;
        }

        // When both keys are present, the layer payload wins and the message text is ignored.
        if (data.containsKey(ARG_LAYER)) {
            Utils2.logDebug(TAG, data.getString(ARG_LAYER));
            Utils2.logDebug(TAG, "User: " + data.getString(ARG_USER_ID));

            LayerMessage msg = new Gson().fromJson(data.getString(ARG_LAYER), LayerMessage.class);
            // A null parse result or an empty id drops the push without notice.
            if (msg != null && !Utils2.isEmptyText(msg.conversationId) && !Utils2.isEmptyText(msg.messageId)) {
                // Valid layer object
                sendChatBroadcast(msg);
            }
        } else if (data.containsKey(ARG_MESSAGE)) {
            sendGenericNotification(data.getString(ARG_MESSAGE));
        }
    }

    private void sendChatBroadcast(LayerMessage msg) {
        Intent broadcast = new Intent("it.evvibex.mario.CHAT_PUSH");
        broadcast.putExtra("conversationId", msg.conversationId)
                .putExtra("messageId", msg.messageId)
                .setPackage("it.evvibex.mario");
        sendOrderedBroadcast(broadcast, "it.evvibex.mario.permission.LAYER_PUSH");
    }

    private void sendGenericNotification(String text) {
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Utils2.showNotificationForUser(this, text, i);
    }

    static final class LayerMessage {
        /**
         * These names map the fields to the snake_case keys of the layer JSON.
         */
        @SerializedName("conversation_identifier")
        String conversationId;

        @SerializedName("message_identifier")
        String messageId;
    }
}
