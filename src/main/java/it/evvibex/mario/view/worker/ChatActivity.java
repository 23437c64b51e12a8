/*
 * Opens a Layer chat conversation, chosen either by a list of participant ids or by a conversation
 * Uri from the intent extras. onCreate makes sure the Layer client is logged in and authenticated.
 * Then openConversation queries for a matching conversation or creates one, sets the toolbar title
 * from the other participant's name, and wires the message list and composer to it. While the
 * screen is resumed, a receiver for ordered broadcasts swallows chat push broadcasts. The
 * participant that is not a Layer participant id is kept in participantId and used as a quote id
 * by the info button and by back navigation.
 */
package it.evvibex.mario.view.worker;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.layer.atlas.AtlasMessageComposer;
import com.layer.atlas.AtlasMessagesRecyclerView;
import com.layer.atlas.messagetypes.generic.GenericCellFactory;
import com.layer.atlas.messagetypes.location.LocationCellFactory;
import com.layer.atlas.messagetypes.location.LocationSender;
import com.layer.atlas.messagetypes.singlepartimage.SinglePartImageCellFactory;
import com.layer.atlas.messagetypes.text.TextCellFactory;
import com.layer.atlas.messagetypes.text.TextSender;
import com.layer.atlas.messagetypes.threepartimage.CameraSender;
import com.layer.atlas.messagetypes.threepartimage.GallerySender;
import com.layer.atlas.messagetypes.threepartimage.ThreePartImageCellFactory;
import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerConversationException;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.query.CompoundPredicate;
import com.layer.sdk.query.Predicate;
import com.layer.sdk.query.Query;
import com.trello.rxlifecycle.android.ActivityEvent;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.view.quotes.QuoteDetailsActivity;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.view.BaseActivity;
import it.evvibex.mario.view.worker.quote.QuoteActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity which shows a chat conversation.
 * See the {@link #createIntentWithParticipants(Context, List)} or the
 * {@link #createIntentWithConversation(Context, Uri)} method
 * for details about creating an intent to this activity.
 */
public final class ChatActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.messages_list)
	AtlasMessagesRecyclerView messagesList;
	@BindView(R.id.message_composer)
	AtlasMessageComposer messageComposer;

	/**
	 * Set by openConversation to a participant for which LayerManager.isParticipantId is false. It
	 * stays null until a conversation loads, so the info button does nothing before then.
	 */
	String participantId;

	/**
	 * Creates an intent which opens a conversation with the given participants.
	 *
	 * @param context
	 * 		A context for creating a new intent.
	 * @param participants
	 * 		String ids of the conversation participants.
	 */
	public static Intent createIntentWithParticipants(Context context, List<String> participants) {
		Intent intent = new Intent(context, ChatActivity.class);
		// Copied into an ArrayList because putStringArrayListExtra requires that type; onCreate
		// reads it back under the same key.
		intent.putStringArrayListExtra("participants", new ArrayList<>(participants));
		return intent;
	}

    public static Intent createIntentWithConversation(Context context, Uri conversationID){
        Intent intent = new Intent(context, ChatActivity.class);
        // Stored as a Parcelable; openConversation uses it only when the participants extra is
        // absent.
        intent.putExtra("ConversationId", conversationID);
        return intent;
    }

	// Swallows chat push broadcasts while this chat is in the foreground.
	private final BroadcastReceiver chatPushReceiver = new BroadcastReceiver() {
		// Clearing the result data and extras and aborting this ordered broadcast keep receivers
		// with lower priority from getting the push.
		@Override public void onReceive(Context context, Intent intent) {
			Utils2.logDebug("ChatActivity", "Aborting broadcast");
			setResultData(null);
			setResultExtras(null);
			abortBroadcast();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_chat);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.back_dark);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		setTitle(R.string.title_chat);

		// Either extra may be missing; openConversation needs at least one of the two.
		List<String> participants = getIntent().getStringArrayListExtra("participants");
        Uri conversationID = getIntent().getParcelableExtra("ConversationId");
        LayerManager layerManager = getComponent().layerManager();
		// A client that is already authenticated, or is authenticating, only needs the callback.
		// The conversation opens when authentication reports back, whatever the success value.
		if (layerManager.isAuthenticated() || layerManager.isAuthenticating()) {
			layerManager.authenticate(success -> openConversation(layerManager, participants, conversationID));
		} else {
			// Otherwise the session role picks the worker or user prefix before login. The user is
			// then fetched from the API, and their email, first name and picture are used to log
			// in before authenticating.
			if (getSession().isWorker()) {
				layerManager.useWorkerPrefix();
			} else if (getSession().isCustomer()) {
				layerManager.useUserPrefix();
			}
			getApi().refreshUser(getSession().getUserId())
					.subscribe(user -> {
						Utils2.logDebug("WorkerActivity", "Starting LayerManager");
						layerManager.login(user.getEmail(), user.getFirstName(), user.getProfilePictureUrl());
						layerManager.authenticate(success -> openConversation(layerManager, participants, conversationID));
					}, e -> Utils2.logException("WorkerActivity", "Can not start LayerManager!", e));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Priority 900 delivers the ordered push to this receiver before receivers with lower
		// priority. The permission argument accepts only senders holding the push permission, and
		// the Handler, created on the main thread, runs onReceive there.
		IntentFilter pushFilter = new IntentFilter("it.evvibex.mario.CHAT_PUSH");
		pushFilter.setPriority(900);
		registerReceiver(chatPushReceiver, pushFilter, "it.evvibex.mario.permission.LAYER_PUSH", new Handler());
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so pushes are swallowed only while this screen
		// is in front. If the receiver is not registered, the error is logged instead of crashing.
		try {
			unregisterReceiver(chatPushReceiver);
		} catch (IllegalArgumentException e) {
			Utils2.logException("WorkerActivity", "Receiver is not registered!", e);
		}
		super.onPause();
	}

	@Override
	public void onBackPressed(){

		// When this chat is the root of its task, the task is replaced by the quote screen for
		// participantId: QuoteActivity for a worker and QuoteDetailsActivity for a customer.
		// NEW_TASK together with CLEAR_TASK removes this chat from the stack; otherwise the
		// activity simply finishes.
		if (this.isTaskRoot() && getSession().isWorker()) {
			Intent requestIntent = QuoteActivity.createIntentWithQuoteId(this, participantId);
			requestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(requestIntent);
		}
		else if (this.isTaskRoot() && getSession().isCustomer()) {
			Intent requestIntent = QuoteDetailsActivity.createIntentFromQuoteId(this, participantId);
			requestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(requestIntent);
		}
		else {
			finish();
		}
	}

	// Private methods =========================================================================================

	private void openConversation(LayerManager layerManager, @Nullable List<String> participants, @Nullable Uri conversationID) {
		LayerClient layerClient = layerManager.getClient();
		// Views are null once unbound and the client may not exist yet; in either case nothing is
		// opened.
		if (messagesList == null || messageComposer == null || layerClient == null) return;

		Query.Builder<Conversation> queryBuilder = Query.builder(Conversation.class);
        if (participants != null) {
            // Each id adds an IN predicate on the conversation's participants, and AND joins them.
            // For ids a and b, only conversations whose participants include both a and b match.
            List<Predicate> predicates = new ArrayList<>(3);
            for (String participant : participants) {
                predicates.add(new Predicate(Conversation.Property.PARTICIPANTS, Predicate.Operator.IN, participant));
            }
            queryBuilder = queryBuilder.predicate(new CompoundPredicate(CompoundPredicate.Type.AND, predicates));
        }
        else if (conversationID != null) {
            queryBuilder = queryBuilder.predicate(new Predicate(Conversation.Property.ID, Predicate.Operator.EQUAL_TO, conversationID));
        }
        else {
            // With neither input there is nothing to query, so the error is logged and the chat
            // stays empty.
            Throwable exception = new AssertionError("Empty list of participants and conversation id!");
            Utils2.logException("ChatActivity", "Can not open chat!", exception);
            return;
        }

		queryBuilder.limit(1);
		// Unsubscribes on DESTROY. The query runs on the io scheduler. If nothing matches, a new
		// conversation is created with the participants. A LayerConversationException (exact class
		// only) supplies its own conversation; any other error is passed on to the error handler,
		// which logs it.
		rx.Observable.just(queryBuilder.build())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
                .map(layerClient::executeQueryForObjects)
				.flatMap(rx.Observable::from)
				.cast(Conversation.class)
				.switchIfEmpty(rx.Observable.just(participants)
                        .map(layerClient::newConversation))
				.onErrorResumeNext(error -> error.getClass().equals(LayerConversationException.class) ?
						rx.Observable.just(((LayerConversationException) error).getConversation()) :
						rx.Observable.error(error))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(conversation -> {
					// The title comes from each Layer participant other than the signed-in user;
					// when there are several, the last one processed sets it. Every non-Layer
					// participant overwrites participantId, so the last one wins.
					for (String participant : conversation.getParticipants()) {
						if (LayerManager.isParticipantId(participant)) {
							if (!Utils2.objectsEqual(layerClient.getAuthenticatedUserId(), participant)) {
								String userName = layerManager.getParticipantProvider().getParticipant(participant).getName();
								// An empty name, or one containing "@", is not shown. The default
								// title is set now, and showParticipantTitle replaces it once the
								// participants are loaded.
								if (Utils2.isEmptyText(userName) || userName.contains("@")) {
									setTitle(getString(R.string.title_chat));
									showParticipantTitle(layerManager, participant);
								} else {
									setTitle(userName);
								}
							}
						} else
							participantId = participant;
					}
					// Checked again because the result arrives later and the views may have been
					// cleared since the query started.
					if (messagesList != null && messageComposer != null) {
						messagesList.init(layerClient, layerManager.getParticipantProvider(), getPicasso())
								.setConversation(conversation)
								.addCellFactories(
										new TextCellFactory(),
										new ThreePartImageCellFactory(ChatActivity.this, layerClient, getPicasso()),
										new LocationCellFactory(ChatActivity.this, getPicasso()),
										new SinglePartImageCellFactory(ChatActivity.this, layerClient, getPicasso()),
										new GenericCellFactory()
								);
						// Camera and gallery attachments get their permission answers and activity
						// results through the overrides below, which forward them to the composer.
						messageComposer.init(layerClient, layerManager.getParticipantProvider())
								.setTextSender(new TextSender())
								.setConversation(conversation)
								.addAttachmentSenders(
										new CameraSender(
												getString(R.string.chat_camera_button), Integer.valueOf(R.drawable.ic_photo_camera_white_24dp),
												ChatActivity.this) {
											// Asks for camera permission and opens the camera once
											// it is granted. The answer comes on this (main) thread,
											// so it is not waited for: an answer still to come
											// returns false now and opens the camera when it comes.
											@Override public boolean requestSend() {
												Utils2.ValueHolder<Boolean> isSent = new Utils2.ValueHolder<>(false);
												ChatActivity.this.getComponent().rxPermissions().request(new String[]{Manifest.permission.CAMERA})
														.subscribe(granted -> isSent.value = granted && super.requestSend());
												return isSent.value;
											}
										},
										new GallerySender(
												getString(R.string.chat_gallery_button), Integer.valueOf(R.drawable.ic_photo_white_24dp),
												ChatActivity.this),
										new LocationSender(
												getString(R.string.chat_location_button), Integer.valueOf(R.drawable.ic_place_white_24dp),
												ChatActivity.this));
					}
				}, throwable -> Utils2.logException("ChatActivity", "Can not start conversation!", throwable));
	}

	private void showParticipantTitle(LayerManager layerManager, String participant) {
		// Without a client, the default title set by openConversation stays.
		LayerClient layerClient = layerManager.getClient();
		if (layerClient == null) {
			return;
		}

		// The name is read again from the provider only after loadParticipants calls back.
		layerManager.loadParticipants(layerClient, () -> {
			ChatActivity.this.setTitle(layerManager.getParticipantProvider().getParticipant(participant).getName());
		});
	}

	// BaseActivity methods ====================================================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded so that the attachment senders receive picked images and photos; skipped while
		// the composer is unbound.
		if (messageComposer != null) {
			messageComposer.onActivityResult(this, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Lets the composer's senders act on permission answers; skipped while the composer is
		// unbound.
		if (messageComposer != null) {
			messageComposer.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// Title methods ===========================================================================================

	@Override
	public void setTitle(CharSequence title) {
		// The title is written into the toolbar's own TextView instead of the action bar title,
		// and it is ignored while that view is unbound.
		if (this.title != null) {
			this.title.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (this.title != null) {
			this.title.setText(titleId);
		}
	}

	// Handling toolbar clicks =================================================================================

	/**
	 * Handles a click on the info button in the toolbar.
	 * It opens the details of the quote
	 * related to this chat.
	 */
	@OnClick(R.id.info)
	public void onInfoClicked() {
		// Nothing happens until openConversation has set participantId. A worker opens the quote
		// directly by id; a customer first fetches the worker quote from the API and opens its
		// details when it arrives.
		if (!Utils2.isEmptyText(participantId)) {
			if (getSession().isWorker()) {
				startActivity(QuoteActivity.createIntentWithQuoteId(this, participantId));
			} else {
				getApi().getWorkerQuote(participantId)
						.subscribe(workerQuote -> {
							startActivity(QuoteDetailsActivity.createIntentFromQuote(this, workerQuote));
						});
			}
		}
	}
}
