/*
 * Robolectric tests of the chat between a worker and a customer about a quote, against a backend
 * that also serves conversation endpoints under "layer/". Field initializers create a quote and
 * derive the worker's and customer's chat identities from the fixture users' emails through
 * LayerManager. JUnit builds a new instance for each test, so each test gets its own quote. The
 * tests cover the worker sending a message, the customer's chat tab listing the conversation, push
 * handling that starts LayerNotificationService only when the chat is not in the foreground, and a
 * push from an unknown sender. Helpers post to the backend directly with OkHttp to set up the
 * state the screens then read.
 */
package it.evvibex.mario.view.worker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.app.LayerNotificationService;
import it.evvibex.mario.app.PushMessageListenerService;
import it.evvibex.mario.customer.CustomerFixture;
import it.evvibex.mario.customer.view.home.ChatFragment;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(BackendTestRunner.class)
public class ChatTest {

    private final WorkerFixture fixture = new WorkerFixture();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Runs during construction, so the quote exists before any test body starts.
     */
    private final String quote = fixture.quote("idraulico", null);
    /**
     * Each chat identity is derived from the user's email, which email() fetches from the backend.
     */
    private final String worker = LayerManager.toWorkerId(email(fixture.workerId));
    private final String customer = LayerManager.toUserId(email(fixture.customerId));

    /** The worker opens the chat of the quote the way the quote screen does. */
    private ActivityController<ChatActivity> openWorkerChat() {
        fixture.signIn(app);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntentWithParticipants(app, Arrays.asList(quote, customer, worker))).setup();
        // The wait ends once the activity has set participantId to the quote id, which these tests
        // take as the chat being ready.
        waitUntil(() -> quote.equals(controller.get().participantId));
        return controller;
    }

    @Test
    public void aWorkerSendsATextInTheChatOfAQuote() {
        // get() unwraps the activity; the aNotification test instead keeps the controller so it
        // can pause the chat.
        ChatActivity chat = openWorkerChat().get();

        // Fills the composer and taps send through its child views.
        type(chat, "Buongiorno, passo domani");
        waitUntil(() -> texts(chat.messagesList).contains("Buongiorno, passo domani"));
        // The title names the customer, and the backend keeps the message in the customer's conversation.
        waitUntil(() -> chat.title.getText().toString().endsWith(" Customer"));
        // The conversation is looked up by the customer participant, and the stored last message
        // must be the text just sent.
        JsonObject conversation = conversationOf(customer);
        assertEquals("Buongiorno, passo domani", lastText(conversation));
        // The quote id is one of the conversation's participants, alongside the two users.
        assertTrue(conversation.getAsJsonArray("participants").toString().contains(quote));
    }

    @Test
    public void theCustomersChatTabListsTheConversationWithTheLastMessage() {
        // The customer home's new-request tab reads the category store.
        CustomerFixture.assumeObjectBoxLoads();
        // What the worker's chat leaves on the backend: the quote's conversation and a message.
        String conversation = workerWrites("Le mando il preventivo");
        // Only the token, user id and customer role are set, and HomeActivity is built directly
        // instead of going through login.
        AppPreferences preferences = App.getAppComponent(app).appPreferences();
        preferences.setInstallationToken(fixture.token);
        preferences.setUserId(fixture.customerId);
        preferences.setCustomer(true);

        // show_tab 2 opens the chat tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(app).putExtra("show_tab", 2)).setup().get();
        ChatFragment chats = (ChatFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatFragment).findFirst().get();
        RecyclerView list = chats.getView().findViewById(R.id.conversations_list);
        // One row that shows the last message and a name ending in " Worker".
        waitUntil(() -> list.getChildCount() == 1 && texts(list).contains("Le mando il preventivo")
                && texts(list).stream().anyMatch(text -> text.endsWith(" Worker")));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("layer:///conversations/" + conversation), opened.getParcelableExtra("ConversationId"));
    }

    @Test
    public void aChatPushForAConversationThatIsNotOpenShowsANotification() {
        ActivityController<ChatActivity> chat = openWorkerChat();
        // The customer writes into the first conversation the backend lists for the worker, so the
        // push names a conversation the worker belongs to.
        String conversation = conversationOf(worker).get("id").getAsString();
        String message = customerWrites(conversation, "Quando arriva?");

        // While the chat is open the push is swallowed.
        push(conversation, message);
        // Reading the started services here also empties the recorded queue, so the check after
        // pause() sees only the starts from the second push.
        assertNull(notificationStart());

        // Pausing takes the chat out of the foreground, so the same push is now expected to reach
        // the notification service.
        chat.pause();
        push(conversation, message);
        Intent started = notificationStart();
        // Robolectric only records started services, so the recorded start is run by hand with
        // start id 1.
        Robolectric.buildService(LayerNotificationService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is posted after the service runs, hence the wait.
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Quando arriva?", shadowOf(notification).getContentText().toString());
        // The notification's tap intent carries the same ConversationId Uri the chat list uses.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("layer:///conversations/" + conversation), tap.getParcelableExtra("ConversationId"));
    }

    @Test
    public void aPushFromAnotherSenderIsIgnored() {
        fixture.signIn(app);
        // The "from" value is not push_server_id, and the payload is well formed, so only the
        // sender can cause it to be ignored.
        Robolectric.buildService(PushMessageListenerService.class, new Intent()
                .putExtra("from", "someone-else")
                .putExtra("layer", "{\"conversation_identifier\":\"layer:///conversations/x\",\"message_identifier\":\"layer:///messages/y\"}"))
                .create().startCommand(0, 1);
        // Runs any posted work before the check, so a late start would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notificationStart());
    }

    // Helpers =================================================================================================

    private void push(String conversation, String message) {
        Robolectric.buildService(PushMessageListenerService.class, new Intent()
                .putExtra("from", app.getString(R.string.push_server_id))
                .putExtra("layer", "{\"conversation_identifier\":\"layer:///conversations/" + conversation
                        + "\",\"message_identifier\":\"layer:///messages/" + message + "\"}"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start of the notification service among the services started so far, or null. */
    private Intent notificationStart() {
        // Each getNextStartedService call removes a start from the queue; starts of other services
        // are dropped on the way, and null means none is left.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (LayerNotificationService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Types into the composer (child 1) and taps send (child 2). */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.messageComposer.getChildAt(1)).setText(text);
        // Child 1 is the text field and child 2 the send button.
        chat.messageComposer.getChildAt(2).performClick();
    }

    private String workerWrites(String text) {
        // distinct is true and the participants are the worker, the quote and the customer.
        JsonObject body = new JsonParser().parse("{\"distinct\":true}").getAsJsonObject();
        body.add("participants", new JsonParser().parse("[\"" + worker + "\",\"" + quote + "\",\"" + customer + "\"]"));
        String conversation = json("POST", "layer/conversations", body).get("id").getAsString();
        write(conversation, worker, text);
        return conversation;
    }

    private String customerWrites(String conversation, String text) {
        return write(conversation, customer, text);
    }

    private String write(String conversation, String sender, String text) {
        // A message has one text/plain part whose data is the text; the message id is returned.
        JsonObject message = new JsonParser().parse("{\"parts\":[{\"mimeType\":\"text/plain\"}]}").getAsJsonObject();
        message.addProperty("sender", sender);
        message.getAsJsonArray("parts").get(0).getAsJsonObject().addProperty("data", text);
        return json("POST", "layer/conversations/" + conversation + "/messages", message).get("id").getAsString();
    }

    private JsonObject conversationOf(String participant) {
        // Takes the first conversation listed for the participant; an empty list makes get(0)
        // throw.
        return json("GET", "layer/conversations?participant=" + participant, null).getAsJsonArray("conversations").get(0).getAsJsonObject();
    }

    private static String lastText(JsonObject conversation) {
        // The text of the last message is the data of its first part.
        return conversation.getAsJsonObject("lastMessage").getAsJsonArray("parts").get(0).getAsJsonObject().get("data").getAsString();
    }

    private String email(String userId) {
        return new JsonParser().parse(fixture.call("GET", "api/v1/users/" + userId)).getAsJsonObject()
                .getAsJsonObject("user").get("email").getAsString();
    }

    /**
     * A null body sends the method with no body, as GET needs.
     */
    private JsonObject json(String method, String path, JsonObject body) {
        Request request = new Request.Builder().url(fixture.server.url() + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // try-with-resources closes the response. A failed status fails the test with the method,
        // path and reply, and an IOException becomes an AssertionError.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String reply = response.body().string();
            assertTrue(method + " " + path + ": " + reply, response.isSuccessful());
            return new JsonParser().parse(reply).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown under the view. */
    private static List<String> texts(View view) {
        // Depth-first in child order; TextView subclasses such as EditText and Button are
        // included, and any other view that is not a group adds nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
