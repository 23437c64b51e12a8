/*
 * Turns a chat push broadcast into a start request for LayerNotificationService. It reads the
 * conversation and message ids from the extras as Uris and starts the service only when both were
 * found and parsed.
 */
package it.evvibex.mario.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import it.evvibex.mario.Utils2;

/**
 * Receives chat pushes and starts the notification service for the given conversation and message.
 */
public final class LayerPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils2.logDebug("LayerPushReceiver", "Got Push");

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Nothing to do on boot
            return;
        }

        // In an ordered broadcast an earlier receiver may have aborted it, and then nothing is
        // started.
        if (!getAbortBroadcast() && intent.getExtras() != null) {
            // Not aborted and carries our data
            Bundle args = intent.getExtras();

            Uri conversationId = null;
            if (args.containsKey("conversationId")) {
                // A parse failure is logged and leaves the id null, which later blocks the service
                // start.
                try {
                    conversationId = Uri.parse(args.getString("conversationId"));
                } catch (Exception ex) {
                    Utils2.logException("LayerPushReceiver", "Can not parse conversationId!", ex);
                }
            }

            Uri messageId = null;
            if (args.containsKey("messageId")) {
                try {
                    messageId = Uri.parse(args.getString("messageId"));
                } catch (Exception ex) {
                    Utils2.logException("LayerPushReceiver", "Can not parse messageId!", ex);
                }
            }

            // Both ids are needed, so one missing or unparsable id drops the push without further
            // notice.
            if (conversationId != null && messageId != null) {
                context.startService(LayerNotificationService.createIntent(context, conversationId, messageId));
            }
        }
    }
}
