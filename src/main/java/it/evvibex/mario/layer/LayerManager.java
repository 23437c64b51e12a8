/*
 * Keeps one Layer SDK client for the app, creates it on an IO thread, then connects and
 * authenticates the current user under a "u_" or "w_" id prefix. A prefix must be chosen with
 * useUserPrefix or useWorkerPrefix before login, and login then runs the connect step at once or
 * queues it until the client exists. authenticate puts itself off through three queues (client
 * ready, connection ready, sync finished) until all three conditions hold, and reports the outcome
 * to AuthCallback listeners. The SDK listeners set up in registerListeners drive the rest: a
 * connection triggers authenticate, a challenge is answered with a backend token, and finished
 * authentication or sync loads the other side's participants into LayerParticipantProvider.
 */
package it.evvibex.mario.layer;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.layer.atlas.provider.Participant;
import com.layer.atlas.provider.ParticipantProvider;
import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.listeners.LayerSyncListener;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.layer.sdk.query.SortDescriptor;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.net.MarioApi;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Value;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Singleton
public final class LayerManager {

    private static final String TAG = "LayerManager";

    private final MarioApi userService;

    /**
     * Each queue is emptied by its notify method, which holds the queue's lock, runs every
     * callback and then clears it, so a queued callback fires on the next drain only.
     */
    private final Collection<AuthCallback> authCallbacks = new ConcurrentLinkedQueue<>();
    private final Collection<ConnectionReadyCallback> connectionReadyCallbacks = new ConcurrentLinkedQueue<>();
    private final Collection<ClientReadyCallback> clientReadyCallbacks = new ConcurrentLinkedQueue<>();
    private final Collection<SyncFinishedCallback> syncFinishedCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * Set to "u_" or "w_" by the prefix methods. While it is null or empty, login does nothing and
     * returns false. disconnect resets it to "".
     */
    private String userPrefix;

    private LayerClient client;

    /**
     * Set true by onConnectionReady, right after the connect step has run, not when the SDK
     * reports a session; disconnect sets it false again.
     */
    private volatile boolean authenticated = false;
    /**
     * Blocks a second login from starting while the first one's connect step is queued or running.
     */
    private volatile boolean authenticating = false;
    /**
     * Lets only one client.authenticate call be in flight; notifyAuthCallbacks clears it.
     */
    private volatile boolean authenticationPending = false;
    /**
     * Follows the sync listener, so authentication and participant loading can wait for a running
     * sync to finish.
     */
    private volatile boolean syncing = false;

    private LayerParticipantProvider participantProvider;

    /**
     * Kept so registerListeners can unregister the previous set before adding new ones, and each
     * SDK event is handled only once after several logins.
     */
    private LayerConnectionListener connectionListener;
    private LayerAuthenticationListener authenticationListener;
    private LayerSyncListener syncListener;

    @Inject
    LayerManager(Context context, final MarioApi userService) {
        this.userService = userService;

        // Disable Layer SDK logging
        LayerClient.setLoggingEnabled(context, false);

        // A creation failure is only logged, so client stays null and queued client-ready
        // callbacks are never run.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(integer -> {
                    createClient(context);

                    // Runs on the IO thread, after client is set, so queued login and authenticate
                    // steps see a non-null client.
                    notifyClientReady();
                }, e -> Utils2.logException(TAG, "Can not create LayerClient!", e));
    }

    /**
     * Does nothing before the client exists. Because userPrefix is cleared, a prefix must be
     * chosen again before the next login.
     */
    public void disconnect() {
        if (client != null) {
            client.deauthenticate();
            client.disconnect();
            userPrefix = "";
            authenticated = false;
        }
    }

    public static String toUserId(@NonNull String email) {
        return "u_" + email;
    }

    public static String toWorkerId(@NonNull String email) {
        return "w_" + email;
    }

    public static boolean isParticipantId(@NonNull String id) {
        return id.startsWith("u_") || id.startsWith("w_");
    }

    @Nullable
    public static String extractRawId(@Nullable String participantId) {
        if (Utils2.isEmptyText(participantId) || !isParticipantId(participantId)) {
            return null;
        }
        return participantId.substring(2);
    }

    public void useWorkerPrefix() {
        userPrefix = "w_";
    }

    public void useUserPrefix() {
        userPrefix = "u_";
    }

    /**
     * Returns true only if the connect step ran on this call or an earlier login already
     * succeeded. It returns false when the step is queued for the client or another login is still
     * in progress.
     */
    public boolean login(String email, String name, String profilePictureUrl) {
        if (Utils2.isEmptyText(userPrefix)) {
            authenticated = false;
        } else if (!authenticated && !authenticating) {
            authenticating = true;

            participantProvider = new LayerParticipantProvider(userService, userPrefix, email, name, profilePictureUrl);
            final ClientReadyCallback connect = () -> {
                connectUser(email);

                onConnectionReady();
            };
            boolean queued;
            // The null check and the enqueue share the lock that notifyClientReady drains under,
            // so the step cannot be queued after the drain and then never run.
            synchronized (clientReadyCallbacks) {
                queued = client == null;
                if (queued) {
                    authenticated = false;
                    addClientReadyCallback(connect);
                }
            }
            if (!queued) {
                // Runs on the caller's thread, outside the lock, when the client already exists.
                connect.run();
            }
        }
        return authenticated;
    }

    /**
     * Re-queues itself until the client exists, the user's connect step has run and no sync is in
     * progress; only then is the callback added. Example: a call before login lands in
     * connectionReadyCallbacks and runs again from onConnectionReady.
     */
    public void authenticate(@Nullable AuthCallback callback) {
        synchronized (clientReadyCallbacks) {
            if (client == null) {
                addClientReadyCallback(() -> authenticate(callback));
                return;
            }
        }
        if (!authenticated) {
            addConnectionReadyCallback(() -> authenticate(callback));
        } else if (syncing) {
            addSyncFinishedCallback(() -> authenticate(callback));
        } else {
            if (callback != null) {
                addAuthCallback(callback);
            }
            // An existing SDK session answers every waiting callback with true at once. Otherwise
            // the first caller starts authentication and later callers wait in authCallbacks.
            if (client.isAuthenticated()) {
                Utils2.logDebug(TAG, "Already authenticated");
                notifyAuthCallbacks(true);
            } else if (!authenticationPending) {
                authenticationPending = true;
                Utils2.logDebug(TAG, "Starting authentication");
                client.authenticate();
            }
        }
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isAuthenticating() {
        return authenticating;
    }

    @Nullable
    public LayerClient getClient() {
        return client;
    }

    public ParticipantProvider getParticipantProvider() {
        return participantProvider;
    }

    public void addAuthCallback(@NonNull AuthCallback callback) {
        authCallbacks.add(callback);
    }

    public void addSyncFinishedCallback(@NonNull SyncFinishedCallback callback) {
        syncFinishedCallbacks.add(callback);
    }

    private void addConnectionReadyCallback(@NonNull ConnectionReadyCallback callback) {
        connectionReadyCallbacks.add(callback);
    }

    public void addClientReadyCallback(@NonNull ClientReadyCallback callback) {
        clientReadyCallbacks.add(callback);
    }

    /**
     * Clearing the pending flag first lets a later authenticate start a new attempt. Callbacks run
     * on whichever thread reports the outcome.
     */
    private void notifyAuthCallbacks(boolean success) {
        authenticationPending = false;
        synchronized (authCallbacks) {
            for (final AuthCallback callback : authCallbacks) {
                callback.onResult(success);
            }
            authCallbacks.clear();
        }
    }

    /**
     * syncing is cleared before the callbacks run, so an authenticate retried from this queue goes
     * on instead of queuing itself again.
     */
    private void notifySyncCallbacks() {
        syncing = false;
        synchronized (syncFinishedCallbacks) {
            for (final SyncFinishedCallback callback : syncFinishedCallbacks) {
                callback.run();
            }
            syncFinishedCallbacks.clear();
        }
    }

    /**
     * The flags are set before the drain, so authenticate calls replayed from the queue see the
     * user as connected.
     */
    private void onConnectionReady() {
        authenticated = true;
        authenticating = false;
        synchronized (connectionReadyCallbacks) {
            for (final ConnectionReadyCallback callback : connectionReadyCallbacks) {
                callback.run();
            }
            connectionReadyCallbacks.clear();
        }
    }

    private void notifyClientReady() {
        synchronized (clientReadyCallbacks) {
            for (final ClientReadyCallback callback : clientReadyCallbacks) {
                callback.run();
            }
            clientReadyCallbacks.clear();
        }
    }

    /**
     * Sets the push sender id, push broadcasts in the foreground, sync of all message history and
     * auto-download of three MIME types. The app id comes from the production or staging string
     * resource.
     */
    private void createClient(Context context) {
        final LayerClient.Options options = new LayerClient.Options()
                .googleCloudMessagingSenderId(context.getString(R.string.push_server_id))
                .broadcastPushInForeground(true)
                .historicSyncPolicy(LayerClient.Options.HistoricSyncPolicy.ALL_MESSAGES)
                .autoDownloadMimeTypes(Arrays.asList("text/plain", "application/json+imageSize", "image/jpeg+preview"));
        // This write happens outside the clientReadyCallbacks lock, but notifyClientReady runs
        // only after it.
        client = LayerClient.newInstance(context, context.getString(App.isProduction() ? R.string.layer_prod_id : R.string.layer_staging_id), options);
    }

    /**
     * The SDK may still hold a session for another id (compared ignoring case); it is dropped so
     * the session belongs to the prefixed id for this email.
     */
    private void connectUser(String email) {
        final String userId = userPrefix + email;
        final String authenticatedUserId = client.getAuthenticatedUserId();
        if (authenticatedUserId != null && !userId.equalsIgnoreCase(authenticatedUserId)) {
            // User id is userId but authenticated as authenticatedUserId
            Utils2.logDebug(TAG, "User id is " + userId + " but authenticated as " + authenticatedUserId);

            client.deauthenticate();
        }

        registerListeners(email);

        // If the client is not connected, it connects and the connection listener calls
        // authenticate(null). If it is connected but unauthenticated, the SDK is asked directly,
        // without setting authenticationPending.
        if (!client.isConnected()) {
            client.connect();
        } else if (!client.isAuthenticated()) {
            client.authenticate();
        }
    }

    /**
     * The challenge handler captures email, so the listeners are replaced on each connect and
     * answer challenges for the current user.
     */
    private void registerListeners(String email) {
        if (connectionListener != null) {
            client.unregisterConnectionListener(connectionListener);
            client.unregisterAuthenticationListener(authenticationListener);
            client.unregisterSyncListener(syncListener);
        }

        client.registerConnectionListener(connectionListener = new LayerConnectionListener() {
            @Override
            public void onConnectionConnected(LayerClient client) {
                authenticate(null);
            }

            @Override
            public void onConnectionDisconnected(LayerClient client) {
                Utils2.logDebug(TAG, "Disconnected from Layer");
            }

            @Override
            public void onConnectionError(LayerClient client, LayerException e) {
                Utils2.logException(TAG, "Error on Layer connect!", e);
            }
        });

        // Auth callbacks receive true only after participants have loaded or failed to load;
        // during a sync, the load first waits for the sync to finish.
        client.registerAuthenticationListener(authenticationListener = new LayerAuthenticationListener() {
            @Override
            public void onAuthenticated(LayerClient client, String userId) {
                Utils2.logDebug(TAG, "Authenticated successfully for " + userId);

                // Callback to wait sync
                if (syncing) {
                    // Wait sync
                    addSyncFinishedCallback(() -> loadParticipants(client, () -> notifyAuthCallbacks(true)));
                } else {
                    // Load participants
                    loadParticipants(client, () -> notifyAuthCallbacks(true));
                }
            }

            @Override
            public void onDeauthenticated(LayerClient client) {
                Utils2.logDebug(TAG, "Deauthenticated from Layer");
            }

            @Override
            public void onAuthenticationChallenge(LayerClient client, String nonce) {
                // The backend signs the nonce for the prefixed id. On failure the error is logged
                // and waiting auth callbacks are notified of the failure.
                userService.getLayerToken(userPrefix + email, nonce)
                        .switchIfEmpty(Observable.error(new IllegalStateException("No Layer token")))
                        .subscribe(token -> {
                            Utils2.logDebug(TAG, "Got token");
                            client.answerAuthenticationChallenge(token);
                        }, e -> {
                            Utils2.logException(TAG, "Can not get Layer token!", e);
                            notifyAuthCallbacks(false);
                        });
            }

            @Override
            public void onAuthenticationError(LayerClient client, LayerException e) {
                Utils2.logException(TAG, "Error on Layer authentication!", e);

                // Reports failure to everyone waiting and clears the pending flag, so a later
                // authenticate can try again.
                notifyAuthCallbacks(false);
            }
        });

        // After each successful sync, participants are reloaded before sync callbacks run.
        // onSyncError clears syncing but does not drain the queue, so queued callbacks wait for
        // the next completed sync.
        client.registerSyncListener(syncListener = new LayerSyncListener() {
            @Override
            public void onBeforeSync(LayerClient client, SyncType type) {
                Utils2.logDebug(TAG, "Starting sync");

                syncing = true;
            }

            @Override
            public void onSyncProgress(LayerClient client, SyncType type, int progress) {
            }

            @Override
            public void onAfterSync(LayerClient client, SyncType syncType) {
                Utils2.logDebug(TAG, "Sync finished");

                syncing = false;
                loadParticipants(client, () -> notifySyncCallbacks());
            }

            @Override
            public void onSyncError(LayerClient client, List<LayerException> errors) {
                syncing = false;
            }
        });
    }

    /**
     * Finds conversations that include the authenticated user, newest first, on IO. It keeps only
     * ids with the opposite prefix, strips the prefix, removes duplicates and fetches the profiles
     * in one request. Example: own prefix "w_" with participants "w_me@x", "u_a@x", "u_a@x" gives
     * ["a@x"]. The callback runs on completion or on error, so waiters are released either way.
     */
    public void loadParticipants(@NonNull LayerClient layerClient, @Nullable Action0 callback) {
        Observable.just(Query.builder(Conversation.class)
                .predicate(new Predicate(Conversation.Property.PARTICIPANTS, Predicate.Operator.IN,
                        layerClient.getAuthenticatedUserId()))
                .sortDescriptor(new SortDescriptor(Conversation.Property.LAST_MESSAGE_RECEIVED_AT, SortDescriptor.Order.DESCENDING))
                .build())
                .subscribeOn(Schedulers.io())
                .map(QueryExecutor.create(layerClient))
                .doOnNext(conversations -> Utils2.logDebug(TAG, "Got conversations: " + conversations.size()))
                .flatMap(conversations -> Observable.from(conversations))
                .cast(Conversation.class)
                .flatMap(conversation -> Observable.from(conversation.getParticipants()))
                .filter(s -> "w_".equals(userPrefix) ? s.startsWith("u_") : s.startsWith("w_"))
                .map(s -> s.substring(userPrefix.length()))
                .distinct()
                .toList()
                .flatMap(UserListMapper.create(userService))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    Utils2.logDebug(TAG, "Got user: " + user.getId());
                    // On the main thread; each profile is stored under its opposite-prefix id by
                    // addUser.
                    participantProvider.addUser(user);
                }, e -> {
                    Utils2.logException(TAG, "Can not get user!", e);
                    if (callback != null) {
                        callback.call();
                    }
                }, () -> {
                    if (callback != null) {
                        callback.call();
                    }
                });
    }

    @FunctionalInterface
    private interface ConnectionReadyCallback {
        void run();
    }

    @FunctionalInterface
    public interface ClientReadyCallback {
        void run();
    }

    @FunctionalInterface
    public interface SyncFinishedCallback {
        void run();
    }

    @FunctionalInterface
    public interface AuthCallback {
        void onResult(boolean success);
    }

    /**
     * Immutable participant; compareTo orders by display name.
     */
    @Value
    public static class ChatParticipant implements Participant {

        private String id;

        private String name;

        private Uri avatarUrl;

        public ChatParticipant(String id, String name, Uri avatarUrl) {
            this.id = id;
            this.name = name;
            this.avatarUrl = avatarUrl;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Uri getAvatarUrl() {
            return avatarUrl;
        }

        @Override
        public int compareTo(@NonNull Participant another) {
            return name.compareTo(another.getName());
        }

    }

    /**
     * Caches participants by prefixed id: the logged-in user under its own prefix, everyone else
     * under the opposite one.
     */
    public static final class LayerParticipantProvider implements ParticipantProvider {

        private final Map<String, Participant> participantsById = new ConcurrentHashMap<>();

        private final MarioApi userService;

        private final String prefix;

        /**
         * If the avatar URL cannot be parsed, the error is logged and the participant is stored
         * without an avatar.
         */
        public LayerParticipantProvider(MarioApi userService, String prefix, String id, String name, String avatarUrl) {
            this.userService = userService;
            this.prefix = prefix;

            String participantId = prefix + id;

            Uri avatarUri = null;
            try {
                avatarUri = Uri.parse(avatarUrl);
            } catch (Exception e) {
                Utils2.logError(TAG, "Can not parse picture url from: " + avatarUrl);
            }

            participantsById.put(participantId, new ChatParticipant(participantId, name, avatarUri));
        }

        /**
         * Stores the user under the opposite prefix, matching the ids loadParticipants keeps. The
         * name is first and last name joined by a space, and an empty picture URL gives no avatar.
         */
        public void addUser(@NonNull User user) {
            String participantId;
            if ("w_".equals(prefix)) {
                participantId = "u_" + user.getEmail();
            } else {
                participantId = "w_" + user.getEmail();
            }
            participantsById.put(participantId, new ChatParticipant(participantId, formatName(user), Utils2.isEmptyText(user.getProfilePictureUrl()) ? null : Uri.parse(user.getProfilePictureUrl())));
        }

        /**
         * The method parameter prefix is search text and hides the field of the same name. Empty
         * text matches every cached participant; otherwise names must contain it (case-sensitive).
         * Matches are added to the caller's map, which is returned.
         */
        @Override
        public Map<String, Participant> getMatchingParticipants(String prefix, Map<String, Participant> participants) {
            //noinspection ConstantConditions
            for (Map.Entry<String, Participant> entry : participantsById.entrySet()) {
                if (Utils2.isEmptyText(prefix) || entry.getValue().getName().contains(prefix)) {
                    participants.put(entry.getKey(), entry.getValue());
                }
            }
            return participants;
        }

        /**
         * For an uncached opposite-side id, it returns a placeholder named by the email and starts
         * a profile fetch. That placeholder is not cached, so lookups after the fetch get the real
         * entry. Other unknown ids give null.
         */
        @Override
        public Participant getParticipant(String participantId) {
            final Participant result = participantsById.get(participantId);
            if (result == null) {
                String userPrefix = "w_".equals(prefix) ? "u_" : "w_";
                if (participantId.startsWith(userPrefix)) {
                    final String userEmail = participantId.substring(userPrefix.length());
                    final Participant participant = new ChatParticipant(participantId, userEmail, null);
                    fetchUser(userEmail);
                    return participant;
                }
            }
            return result;
        }

        /**
         * Each profile the backend returns is cached through addUser, off the main thread.
         */
        private void fetchUser(String email) {
            userService.getProfiles(Collections.singletonList(email))
                    .observeOn(Schedulers.io())
                    .subscribe(this::addUser, e -> Utils2.logException(TAG, "Can not get user by email!", e));
        }

        private String formatName(@NonNull User user) {
            return user.getFirstName() + " " + user.getLastName();
        }
    }
}
