// Stand-in for the Layer chat SDK's client (com.layer.sdk), which no registry serves. It talks JSON over HTTP
// to the backend replacement's /layer/... endpoints under the base URL in System property "mario.backend.url".
// Network work runs on one background thread; listener callbacks are posted to the main looper.
package com.layer.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.listeners.LayerSyncListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.layer.sdk.query.CompoundPredicate;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.Queryable;
import com.layer.sdk.query.SortDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class LayerClient {

    private static final String BACKEND_URL_PROPERTY = "mario.backend.url";

    private static final String TAG = "LayerClient";
    private static volatile boolean loggingEnabled = true;

    private final String appId;
    private final Options options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "layer-client");
        thread.setDaemon(true);
        return thread;
    });
    private final List<LayerConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<LayerAuthenticationListener> authenticationListeners = new CopyOnWriteArrayList<>();
    private final List<LayerSyncListener> syncListeners = new CopyOnWriteArrayList<>();
    private final Set<LayerChangeEventListener> changeListeners = new CopyOnWriteArraySet<>();
    private final Map<Uri, Queryable> objects = new ConcurrentHashMap<>();

    private volatile boolean connected;
    private volatile String authenticatedUserId;

    private LayerClient(String appId, Options options) {
        this.appId = appId;
        this.options = options;
    }

    public static void setLoggingEnabled(Context context, boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * The appId is only written to the log and the options are stored but never read, whereas the
     * Layer SDK uses the app id to reach the app on Layer's service and acts on its options.
     */
    public static LayerClient newInstance(Context context, String appId, Options options) {
        return new LayerClient(appId, options);
    }

    // Connection ============================================================================================

    /** Reaches the backend's host in the background, then tells the connection listeners; syncs if authenticated. */
    public void connect() {
        // Unlike the SDK, which keeps a live connection to Layer's service, this only opens and
        // closes one TCP socket to the backend host, so connected means only that this probe
        // succeeded.
        worker.execute(() -> {
            if (reachBackend() && isAuthenticated()) {
                synchronize(LayerSyncListener.SyncType.NORMAL);
            }
        });
    }

    /** Runs on the background thread. */
    private boolean reachBackend() {
        try {
            URL url = new URL(baseUrl());
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(url.getHost(), url.getPort() != -1 ? url.getPort() : url.getDefaultPort()), 10_000);
            }
            connected = true;
            log("Connected app " + appId + " to " + url);
            tell(connectionListeners, listener -> listener.onConnectionConnected(this));
            return true;
        } catch (IOException | RuntimeException e) {
            connected = false;
            LayerException error = e instanceof LayerException ? (LayerException) e : new LayerException("Can not connect", e);
            tell(connectionListeners, listener -> listener.onConnectionError(this, error));
            return false;
        }
    }

    public void disconnect() {
        connected = false;
        tell(connectionListeners, listener -> listener.onConnectionDisconnected(this));
    }

    public boolean isConnected() {
        return connected;
    }

    // Authentication ========================================================================================

    /** Connects first if needed, then hands the authentication listeners a fresh nonce to answer. */
    public void authenticate() {
        worker.execute(() -> {
            if (!connected && !reachBackend()) {
                LayerException error = new LayerException("Not connected");
                tell(authenticationListeners, listener -> listener.onAuthenticationError(this, error));
                return;
            }
            // The SDK obtains the nonce from Layer's service and Layer verifies the signed
            // identity token; here the nonce is a random UUID made on the device, and the token is
            // checked by the backend's /layer/authenticate route instead.
            String nonce = UUID.randomUUID().toString();
            tell(authenticationListeners, listener -> listener.onAuthenticationChallenge(this, nonce));
        });
    }

    /** Has the backend check the identity token; on success the user it names is authenticated and a sync runs. */
    public void answerAuthenticationChallenge(String identityToken) {
        JsonObject body = new JsonObject();
        body.addProperty("identityToken", identityToken);
        worker.execute(() -> {
            try {
                String userId = request("POST", "/layer/authenticate", body).getAsJsonObject().get("userId").getAsString();
                authenticatedUserId = userId;
                log("Authenticated as " + userId);
                tell(authenticationListeners, listener -> listener.onAuthenticated(this, userId));
                synchronize(LayerSyncListener.SyncType.HISTORIC);
            } catch (LayerException e) {
                tell(authenticationListeners, listener -> listener.onAuthenticationError(this, e));
            }
        });
    }

    /** Forgets the user and everything read for it. */
    public void deauthenticate() {
        if (authenticatedUserId == null) {
            return;
        }
        authenticatedUserId = null;
        objects.clear();
        tell(authenticationListeners, listener -> listener.onDeauthenticated(this));
    }

    public boolean isAuthenticated() {
        return authenticatedUserId != null;
    }

    public String getAuthenticatedUserId() {
        return authenticatedUserId;
    }

    // Listeners ===============================================================================================

    public void registerConnectionListener(LayerConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void unregisterConnectionListener(LayerConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.add(listener);
    }

    public void unregisterAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.remove(listener);
    }

    public void registerSyncListener(LayerSyncListener listener) {
        syncListeners.add(listener);
    }

    public void unregisterSyncListener(LayerSyncListener listener) {
        syncListeners.remove(listener);
    }

    public void registerEventListener(LayerChangeEventListener listener) {
        changeListeners.add(listener);
    }

    public void unregisterEventListener(LayerChangeEventListener listener) {
        changeListeners.remove(listener);
    }

    // Conversations, messages, queries ======================================================================

    /**
     * Runs on the calling thread: fetches the authenticated user's conversations (or, for messages, those of
     * the conversation the predicate names, else of all the user's conversations), then filters, sorts and
     * limits them as the query says.
     */
    @SuppressWarnings("unchecked")
    public <T extends Queryable> List<T> executeQueryForObjects(Query<T> query) {
        // The SDK answers queries from its local store, but here every call makes blocking HTTP
        // requests to the backend and throws LayerException when no user is authenticated.
        String userId = requireUser();
        List<Queryable> candidates = new ArrayList<>();
        if (query.getQueryClass() == Conversation.class) {
            candidates.addAll(fetchConversations(userId));
        } else if (query.getQueryClass() == Message.class) {
            Uri conversationId = conversationOf(query.getPredicate());
            if (conversationId != null) {
                candidates.addAll(fetchMessages(conversationId));
            } else {
                for (Conversation conversation : fetchConversations(userId)) {
                    candidates.addAll(fetchMessages(conversation.getId()));
                }
            }
        } else {
            throw new LayerException("Can not query " + query.getQueryClass().getSimpleName());
        }
        List<T> result = new ArrayList<>();
        for (Queryable candidate : candidates) {
            if (query.getPredicate() == null || query.getPredicate().matches(candidate)) {
                result.add((T) candidate);
            }
        }
        Comparator<T> order = (a, b) -> 0;
        for (SortDescriptor sortDescriptor : query.getSortDescriptors()) {
            order = order.thenComparing(sortDescriptor::compare);
        }
        Collections.sort(result, order);
        return query.getLimit() > 0 && result.size() > query.getLimit() ? new ArrayList<>(result.subList(0, query.getLimit())) : result;
    }

    /**
     * Runs on the calling thread: creates a distinct conversation among the participants and the
     * authenticated user (the backend returns the one they already share, if any).
     */
    public Conversation newConversation(List<String> participants) {
        // In the SDK a new conversation is made locally and reaches the server only with its first
        // message; here it is created at once by a blocking POST.
        String userId = requireUser();
        JsonArray ids = new JsonArray();
        ids.add(userId);
        for (String participant : participants) {
            if (!participant.equals(userId)) {
                ids.add(participant);
            }
        }
        JsonObject body = new JsonObject();
        body.add("participants", ids);
        body.add("metadata", new JsonObject());
        body.addProperty("distinct", true);
        return Conversation.fromJson(this, request("POST", "/layer/conversations", body).getAsJsonObject());
    }

    public MessagePart newMessagePart(String text) {
        return new MessagePart("text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    public MessagePart newMessagePart(String mimeType, byte[] data) {
        return new MessagePart(mimeType, data);
    }

    public Message newMessage(MessagePart... parts) {
        return new Message(this, Arrays.asList(parts));
    }

    /** The conversation, message or message part this client has already read, or null. */
    public Queryable get(Uri id) {
        List<String> segments = id.getPathSegments();
        if (segments.size() == 4 && "parts".equals(segments.get(2)) && segments.get(3).matches("\\d{1,9}")) {
            Queryable message = objects.get(toUri("messages", segments.get(1)));
            int index = Integer.parseInt(segments.get(3));
            List<MessagePart> parts = message instanceof Message ? ((Message) message).getMessageParts() : Collections.emptyList();
            return index < parts.size() ? parts.get(index) : null;
        }
        return objects.get(id);
    }

    private List<Conversation> fetchConversations(String userId) {
        JsonArray list = request("GET", "/layer/conversations?participant=" + Uri.encode(userId), null).getAsJsonObject().getAsJsonArray("conversations");
        List<Conversation> conversations = new ArrayList<>();
        for (JsonElement conversation : list) {
            conversations.add(Conversation.fromJson(this, conversation.getAsJsonObject()));
        }
        return conversations;
    }

    private List<Message> fetchMessages(Uri conversationId) {
        String path = "/layer/conversations/" + Uri.encode(conversationId.getLastPathSegment());
        if (!(objects.get(conversationId) instanceof Conversation)) {
            Conversation.fromJson(this, request("GET", path, null).getAsJsonObject());
        }
        JsonArray list = request("GET", path + "/messages", null).getAsJsonObject().getAsJsonArray("messages");
        List<Message> messages = new ArrayList<>();
        for (JsonElement message : list) {
            messages.add(Message.fromJson(this, message.getAsJsonObject()));
        }
        return messages;
    }

    private static Uri conversationOf(Predicate predicate) {
        if (predicate instanceof CompoundPredicate) {
            for (Predicate part : ((CompoundPredicate) predicate).getPredicates()) {
                Uri id = conversationOf(part);
                if (id != null) {
                    return id;
                }
            }
        } else if (predicate != null && predicate.getProperty() == Message.Property.CONVERSATION
                && predicate.getOperator() == Predicate.Operator.EQUAL_TO && predicate.getValue() instanceof Uri) {
            return (Uri) predicate.getValue();
        }
        return null;
    }

    /** Runs on the background thread. */
    private void synchronize(LayerSyncListener.SyncType type) {
        // A sync here reads only the conversation list, and messages are fetched only when
        // queried, while the SDK's sync also downloads messages; NORMAL and HISTORIC differ only
        // in what the listeners are told.
        String userId = authenticatedUserId;
        if (userId == null) {
            return;
        }
        tell(syncListeners, listener -> listener.onBeforeSync(this, type));
        try {
            fetchConversations(userId);
            tell(syncListeners, listener -> listener.onAfterSync(this, type));
            notifyChanged();
        } catch (LayerException e) {
            tell(syncListeners, listener -> listener.onSyncError(this, Collections.singletonList(e)));
        }
    }

    private String requireUser() {
        String userId = authenticatedUserId;
        if (userId == null) {
            throw new LayerException("Not authenticated");
        }
        return userId;
    }

    /** Calls each listener on the main thread. */
    private <L> void tell(Collection<L> listeners, Consumer<L> event) {
        mainHandler.post(() -> {
            for (L listener : listeners) {
                event.accept(listener);
            }
        });
    }

    private static void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }

    private static String baseUrl() {
        String base = System.getProperty(BACKEND_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            throw new LayerException("System property " + BACKEND_URL_PROPERTY + " is not set");
        }
        base = base.trim();
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    // Plumbing for this stand-in's own messaging classes (not Layer API) ========================================

    /** Runs the task on the client's background thread. */
    public void execute(Runnable task) {
        worker.execute(task);
    }

    /** One JSON call on the calling thread; a status of 300 or more, or an I/O failure, throws LayerException. */
    public JsonElement request(String method, String path, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(30_000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String text = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
            if (status >= 300) {
                throw new LayerException(method + " " + path + " answered " + status + " " + text);
            }
            return text.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        } catch (IOException e) {
            throw new LayerException(method + " " + path + " failed", e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public Queryable cached(Uri id) {
        return objects.get(id);
    }

    public void cache(Queryable object) {
        if (object.getId() != null) {
            objects.put(object.getId(), object);
        }
    }

    public void notifyChanged() {
        tell(changeListeners, listener -> listener.onChangeEvent(this));
    }

    /** layer:///KIND/ID for a backend id; an id that is already a layer: Uri is kept. */
    public static Uri toUri(String kind, String id) {
        return id.startsWith("layer:") ? Uri.parse(id) : Uri.parse("layer:///" + kind + "/" + Uri.encode(id));
    }

    /** Settings given at creation; kept with the client. */
    public static final class Options {

        public enum HistoricSyncPolicy { ALL_MESSAGES }

        /**
         * None of these settings is read anywhere in this stub, so no push registration, automatic
         * download of the listed MIME types or historic sync policy takes effect, unlike in the
         * Layer SDK.
         */
        private String googleCloudMessagingSenderId;
        private boolean broadcastPushInForeground;
        private HistoricSyncPolicy historicSyncPolicy;
        private Collection<String> autoDownloadMimeTypes = Collections.emptyList();

        public Options googleCloudMessagingSenderId(String senderId) {
            googleCloudMessagingSenderId = senderId;
            return this;
        }

        public Options broadcastPushInForeground(boolean broadcast) {
            broadcastPushInForeground = broadcast;
            return this;
        }

        public Options historicSyncPolicy(HistoricSyncPolicy policy) {
            historicSyncPolicy = policy;
            return this;
        }

        public Options autoDownloadMimeTypes(Collection<String> mimeTypes) {
            autoDownloadMimeTypes = new ArrayList<>(mimeTypes);
            return this;
        }
    }
}
