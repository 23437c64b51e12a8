// Stand-in for Layer Atlas (com.layer.atlas), which no registry serves: an attachment button (a list of the
// attachment senders to choose from), a text field and a send button that hands the trimmed text to the TextSender.
// Children in order: attachment ImageButton (description "Attach"), EditText, send ImageButton (description "Send").
package com.layer.atlas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.layer.atlas.messagetypes.AttachmentSender;
import com.layer.atlas.messagetypes.MessageSender;
import com.layer.atlas.messagetypes.text.TextSender;
import com.layer.atlas.provider.ParticipantProvider;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Conversation;

import java.util.ArrayList;
import java.util.List;

public class AtlasMessageComposer extends LinearLayout {

    private final EditText textField;
    private final ImageButton attachButton;
    private final List<AttachmentSender> attachmentSenders = new ArrayList<>();

    private LayerClient layerClient;
    private Conversation conversation;
    private TextSender textSender;

    public AtlasMessageComposer(Context context) {
        this(context, null);
    }

    public AtlasMessageComposer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        attachButton = new ImageButton(context);
        attachButton.setImageResource(android.R.drawable.ic_input_add);
        attachButton.setContentDescription("Attach");
        attachButton.setVisibility(GONE);
        attachButton.setOnClickListener(this::showAttachmentMenu);
        textField = new EditText(context);
        ImageButton sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setContentDescription("Send");
        sendButton.setOnClickListener(v -> sendText());
        addView(attachButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The participant provider is not needed by this stand-in. */
    public AtlasMessageComposer init(LayerClient layerClient, ParticipantProvider participantProvider) {
        this.layerClient = layerClient;
        return this;
    }

    public AtlasMessageComposer setTextSender(TextSender textSender) {
        this.textSender = textSender;
        attach(textSender);
        return this;
    }

    public AtlasMessageComposer setConversation(Conversation conversation) {
        this.conversation = conversation;
        if (textSender != null) {
            textSender.setConversation(conversation);
        }
        for (AttachmentSender sender : attachmentSenders) {
            sender.setConversation(conversation);
        }
        return this;
    }

    public AtlasMessageComposer addAttachmentSenders(AttachmentSender... senders) {
        for (AttachmentSender sender : senders) {
            attach(sender);
            attachmentSenders.add(sender);
        }
        attachButton.setVisibility(attachmentSenders.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    /** Hands the result to the attachment senders; true when one of them took it. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AttachmentSender sender : attachmentSenders) {
            if (sender.onActivityResult(activity, requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AttachmentSender sender : attachmentSenders) {
            sender.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void attach(MessageSender sender) {
        sender.init(layerClient);
        sender.setConversation(conversation);
    }

    private void sendText() {
        String text = textField.getText().toString().trim();
        if (textSender != null && !text.isEmpty() && textSender.requestSend(text)) {
            textField.setText("");
        }
    }

    private void showAttachmentMenu(View anchor) {
        CharSequence[] titles = new CharSequence[attachmentSenders.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = attachmentSenders.get(i).getTitle();
        }
        new AlertDialog.Builder(getContext())
                .setItems(titles, (dialog, which) -> attachmentSenders.get(which).requestSend())
                .show();
    }
}
