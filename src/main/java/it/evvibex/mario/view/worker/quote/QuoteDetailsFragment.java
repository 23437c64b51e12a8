/*
 * Shows one worker quote with its customer request: the customer's profile and address, pictures,
 * categories, optional questions, price, time and the chat and phone actions. The arguments hold
 * either a parceled quote, bound right away in onActivityCreated, or only an id. Every onResume
 * fetches the quote by id, shows a loader while no quote is held yet, and on success stores it,
 * rebinds the views and wires the toolbar's note action when the fragment is visible. Injection
 * runs in loadArguments, so injected fields are usable only from onActivityCreated on. Chat and
 * phone taps read back the alpha and text set while binding to choose chat, email, dialer or a
 * toast.
 */
package it.evvibex.mario.view.worker.quote;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.model.repository.CategoryRepository;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.LayerManager;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.model.net.Category;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.CircleTransformation;
import it.evvibex.mario.view.DotsView;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;

public final class QuoteDetailsFragment extends BaseFragment {

    @BindView(R.id.scroller)
    View scroller;
    @BindView(R.id.quote_loader)
    View loader;

    @BindView(R.id.quote_details_photo)
    ImageView photo;
    @BindView(R.id.quote_details_dots)
    DotsView dots;
    @BindView(R.id.quote_details_contact_photo)
    ImageView contactPhoto;
    @BindView(R.id.quote_details_name)
    TextView name;
    @BindView(R.id.quote_details_address)
    TextView address;
    @BindView(R.id.quote_details_location)
    ImageView location;
    @BindView(R.id.quote_details_urgency)
    TextView urgency;
    @BindView(R.id.quote_details_chat)
    TextView chat;
    @BindView(R.id.quote_details_chat_icon)
    ImageView chatIcon;
    @BindView(R.id.quote_details_phone_icon)
    ImageView phoneIcon;
    @BindView(R.id.quote_details_phone)
    TextView phone;
    @BindView(R.id.quote_details_description)
    TextView description;
    @BindView(R.id.quote_details_price)
    TextView price;
    @BindView(R.id.quote_details_time)
    TextView time;
    @BindView(R.id.quote_details_free_inspection)
    TextView freeInspection;
    @BindView(R.id.quote_details_quote_description)
    TextView quoteDescription;
    @BindView(R.id.quote_details_optional_questions)
    LinearLayout optionalLayout;

    @BindView(R.id.quote_details_job_subcategoty_layout)
    FrameLayout jobSubcategotyLayout;
    @BindView(R.id.quote_details_job_subcategoty_hint)
    TextView jobSubcategotyHint;
    @BindView(R.id.quote_details_job_subcategoty)
    TextView jobSubcategoty;

    @BindView(R.id.quote_details_job_subcategoty_type_layout)
    FrameLayout jobSubcategotyTypeLayout;
    @BindView(R.id.quote_details_job_subcategoty_type_hint)
    TextView jobSubcategotyTypeHint;
    @BindView(R.id.quote_details_job_subcategoty_type)
    TextView jobSubcategotyType;

    @BindView(R.id.button_layout)
    FrameLayout button;

    @Inject
    MarioApi quoteApi;
    @Inject
    Picasso picasso;
    @Inject
    AppPreferences userSession;
    @Inject
    QuoteActivity.QuoteNavigator navigator;
    @Inject
    QuoteActivity.QuoteViewPresenter toolbarPresenter;
    @Inject
    AnalyticsTracker analytics;

    private Unbinder unbinder;

    /**
     * Null until the arguments hold a quote or the first fetch succeeds; every click handler
     * returns early while it is null.
     */
    private WorkerQuote quote;
    /**
     * Taken from the arguments, or from the quote's own id when that argument is empty; onResume
     * uses it for each fetch.
     */
    private String quoteId;

    /**
     * The "quote" key must match the one loadArguments unwraps.
     */
    public static QuoteDetailsFragment newInstance(WorkerQuote quote) {
        QuoteDetailsFragment fragment = new QuoteDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("quote", Parcels.wrap(quote));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With only an id, nothing is shown until the fetch in onResume returns.
     */
    public static QuoteDetailsFragment newInstanceWithQuoteId(String quoteId) {
        QuoteDetailsFragment fragment = new QuoteDetailsFragment();
        Bundle args = new Bundle();
        args.putString("quoteId", quoteId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Let the Fragment inflate the view.
        View view = inflater.inflate(R.layout.fragment_quote_details, container, false);

        // The unbinder is kept so onDestroyView can drop the view references when the view goes
        // away.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadArguments();
    }

    @Override
    public void onResume() {
        // loadArguments has already run in onActivityCreated, so quoteId is set before this fetch
        // starts.
        super.onResume();

        // Reload quote
        quoteApi.getWorkerQuote(quoteId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The loader replaces the content only when nothing is on screen yet; a quote
                    // passed in the arguments stays visible while it reloads.
                    if (quote == null && scroller != null && loader != null) {
                        scroller.setVisibility(View.GONE);
                        loader.setVisibility(View.VISIBLE);
                    }
                })
                .doOnTerminate(() -> {
                    // Runs on both success and error but swaps back only when a quote is held, so
                    // if the first fetch fails with no quote the loader stays on screen.
                    if (quote != null && scroller != null && loader != null) {
                        scroller.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.GONE);
                    }
                })
                .subscribe(quote -> {
                    Utils2.logDebug("QuoteDetailsFragment", "Got update: " + quote.getId());
                    this.quote = quote;
                    // If the fragment is not visible, the new quote is stored but the views keep
                    // their old content until a later bind.
                    if (isVisible()) {
                        bindQuote();
                        // The note action gets its listener only here, after a fetch succeeds;
                        // before that the button may already be showing from bindQuote with no
                        // listener attached.
                        toolbarPresenter.setToolbarActionListener(view -> {
                            App.setTags(getContext(), AnalyticsTracker.workerTapPersonalNote);
                            navigator.showQuoteNote(quote.getId(), quote.getWorkerNotes());
                        });
                    }

                }, throwable -> Utils2.logException("QuoteDetailsFragment", "Can not update quote!", throwable));

    }

    @SuppressWarnings("ConstantConditions")
    private void loadArguments() {
        // Injection has to come before bindQuote, which uses toolbarPresenter and picasso.
        getComponent(QuoteFragmentInjector.class).inject(this);

        this.quote = Parcels.unwrap(getArguments().getParcelable("quote"));
        this.quoteId = getArguments().getString("quoteId");

        // E.g. arguments made by newInstance hold no "quoteId", so the id is copied from the quote
        // for the fetch in onResume.
        if (Utils2.isEmptyText(quoteId) && quote != null) {
            quoteId = quote.getId();
        }

        if (quote != null) {
            bindQuote();
        }
    }

    /**
     * Fills every section from the current quote; the toolbar title comes from the status's string
     * resource, and the button layout is shown only for OPEN or ACCEPTED quotes.
     */
    private void bindQuote() {
        toolbarPresenter.setTitleRes(quote.getStatus().getRes());
        toolbarPresenter.showToolbarAction();

        CustomerRequest customerRequest = quote.getCustomerRequest();

        bindUser(customerRequest);
        bindPictures(customerRequest);

        // With an empty description the view keeps whatever text it already had, including text
        // from an earlier bind.
        if (!Utils2.isEmptyText(customerRequest.getDescription())) {
            description.setText(customerRequest.getDescription());
        }

        bindCategories(customerRequest);
        bindPrice();

        // The free-inspection label is shown only when Utils2.booleanOrFalse returns true for the
        // flag.
        freeInspection.setVisibility(Utils2.booleanOrFalse(quote.getFreeInspection()) ? View.VISIBLE : View.GONE);

        bindTime();

        String quoteDetail = quote.getQuoteDetail();
        if (!Utils2.isEmptyText(quoteDetail)) {
            quoteDescription.setText(quoteDetail);
        }

        button.setVisibility(quote.getStatus() == WorkerQuote.Status.OPEN || quote.getStatus() == WorkerQuote.Status.ACCEPTED ? View.VISIBLE : View.GONE);
    }

    private void bindTime() {
        // Equal bounds use the single-value format; e.g. min 2 and max 2 give one value, while 2
        // and 4 use the range format with both.
        if (Utils2.objectsEqual(quote.getTimeMin(), quote.getTimeMax())) {
            time.setText(getString(R.string.quote_details_time_format, quote.getTimeMin()));
        } else {
            time.setText(getString(R.string.quote_details_times_format, quote.getTimeMin(), quote.getTimeMax()));
        }
    }

    private void bindPrice() {
        // Works like bindTime, and either way appends a tax-included or tax-excluded label chosen
        // by getIsVatIncluded.
        if (Utils2.objectsEqual(quote.getPriceMin(), quote.getPriceMax())) {
            price.setText(getString(R.string.quote_details_price_format, quote.getPriceMin(), getString(quote.getIsVatIncluded() ? R.string.quote_details_tax_included : R.string.quote_details_tax_excluded)));
        } else {
            price.setText(getString(R.string.quote_details_prices_format, quote.getPriceMin(), quote.getPriceMax(), getString(quote.getIsVatIncluded() ? R.string.quote_details_tax_included : R.string.quote_details_tax_excluded)));
        }
    }

    private void bindCategories(CustomerRequest customerRequest) {
        List<Category> categories = customerRequest.getCategories();
        // Entry 0 is never shown; entry 1 fills the subcategory and entry 2 the type. E.g. a
        // two-entry list shows the subcategory and hides the type row. Each uses its value, or its
        // name when the value is empty, and a hidden row is never made visible again here.
        if (categories.size() > 1) {
            Category category = categories.get(1);
            jobSubcategoty.setText(Utils2.isEmptyText(category.getValue()) ? category.getName() : category.getValue());
        } else {
            jobSubcategotyLayout.setVisibility(View.GONE);
        }

        if (categories.size() > 2) {
            Category category = categories.get(2);
            jobSubcategotyType.setText(Utils2.isEmptyText(category.getValue()) ? category.getName() : category.getValue());
        } else {
            jobSubcategotyTypeLayout.setVisibility(View.GONE);
        }

        List<Category> optionalQuestions = customerRequest.getOptionalQuestions();
        // Old rows are removed before adding, so a rebind does not duplicate them; with no
        // questions, any rows already shown are left in place.
        if (optionalQuestions != null && !optionalQuestions.isEmpty()) {
            optionalLayout.removeAllViews();
            for (Category category : optionalQuestions) {
                addOptionalQuestion(category);
            }
        }
    }

    /**
     * A single value whose category type contains "list" is read as a category id and shown by
     * name, and any other single value is shown as it is. With no single value, each id in the
     * values list is looked up and its name written followed by a newline; ids with no match are
     * skipped.
     */
    private void addOptionalQuestion(Category category) {
        ViewGroup optionalQuestionLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_request_optional_question, optionalLayout, false);
        ((TextView) optionalQuestionLayout.findViewById(R.id.request_details_optional_question)).setText(category.getName());

        StringBuilder valueBuilder = new StringBuilder();
        if (!Utils2.isEmptyText(category.getValue())) {
            if (!Utils2.isEmptyText(category.getCategoryType()) && category.getCategoryType().contains("list")) {
                it.evvibex.mario.customer.model.vo.Category categoryById = CategoryRepository.findCategoryById(getContext(), category.getValue());
                if (categoryById != null) {
                    valueBuilder.append(categoryById.getName());
                }
            } else {
                valueBuilder.append(category.getValue());
            }
        } else if (category.getValues() != null) {
            for (String value : category.getValues()) {
                it.evvibex.mario.customer.model.vo.Category categoryById = CategoryRepository.findCategoryById(getContext(), value);
                if (categoryById != null) {
                    valueBuilder.append(categoryById.getName()).append("\n");
                }
            }
        }

        ((TextView) optionalQuestionLayout.findViewById(R.id.request_details_optional_question_text)).setText(valueBuilder);
        optionalLayout.addView(optionalQuestionLayout);

    }

    private void bindPictures(CustomerRequest customerRequest) {
        List<String> pictures = customerRequest.getPictures();
        // With no pictures, both the photo and the page dots are hidden.
        if (pictures == null || pictures.isEmpty()) {

            photo.setVisibility(View.GONE);
            dots.setVisibility(View.GONE);
        } else {

            // Only the first picture is loaded, scaled to fit inside 1920×1080 with its aspect
            // ratio kept; the dots show how many pictures there are, and tapping the photo opens
            // all of them in the gallery.
            picasso.load(pictures.get(0))
                    .resize(1920, 1080)
                    .centerInside()
                    .into(photo);

            dots.setCount(pictures.size());
            dots.setSelection(0);
        }
    }

    private void bindUser(CustomerRequest customerRequest) {
        User user = customerRequest.getUser();
        // Returning here also skips the name, address, urgency and contact actions, since all of
        // them are bound below.
        if (user == null) {
            return;
        }

        // Without a URL the contact photo keeps its layout image; with one, the avatar drawable
        // fills in while loading and on error, and the result is cropped to a circle.
        if (!Utils2.isEmptyText(user.getProfilePictureUrl())) {
            picasso.load(user.getProfilePictureUrl())
                    .resizeDimen(R.dimen.quote_details_photo_size, R.dimen.quote_details_photo_size)
                    .centerCrop()
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .transform(new CircleTransformation(0, Color.WHITE))
                    .into(contactPhoto);
        }

        name.setText(getContext().getString(R.string.quote_details_name_format, user.getFirstName(), user.getLastName()));

        bindAddress(customerRequest);
        urgency.setText(TimingLabels.formatInterventionTiming(getContext(), customerRequest));

        bindContactActions(customerRequest);
    }

    /**
     * A TO_BE_VERIFIED quote greys out both chat and phone; otherwise chat is enabled and phone
     * only when the customer has a phone number.
     */
    private void bindContactActions(CustomerRequest customerRequest) {
        User user = customerRequest.getUser();

        boolean updated = false;
        if (quote.getStatus() == WorkerQuote.Status.TO_BE_VERIFIED) {
            // Update Positive Action
            setChatEnabled(false);
            setPhoneEnabled(false);
            updated = true;
        }

        if (!updated) {
            // Update Positive Action
            setChatEnabled(true);
            setPhoneEnabled(!Utils2.isEmptyText(user.getPhoneNumber()));
        }

        // Update Chat/Email Option Button
        boolean hasChat = user.getHasChat() == null || user.getHasChat();
        // This runs after setChatEnabled and overwrites the chat text with the chat or email
        // label; onClick compares that text with the chat label to choose chat or email.
        setChatOption(!hasChat);
    }

    private void setChatOption(boolean hasNoChat) {
        // Update Chat/Email Button
        if (hasNoChat) {
            chatIcon.setImageResource(android.R.drawable.ic_dialog_email);
            chat.setText(R.string.quote_button_email);
        } else {
            chatIcon.setImageResource(R.drawable.icon_chat);
            chat.setText(R.string.quote_button_chat);
        }
    }

    /**
     * The alpha of 1.0 or 0.4 set here is what onClick tests to decide whether chat is enabled.
     */
    private void setChatEnabled(boolean enable) {
        if (enable) {
            chatIcon.setAlpha(1.0f);
            chat.setAlpha(1.0f);
            chat.setText(R.string.quote_details_chat_active);
        } else {
            chatIcon.setAlpha(0.4f);
            chat.setAlpha(0.4f);
            chat.setText(R.string.quote_details_button_inactive);
        }
    }

    private void setPhoneEnabled(boolean enable) {
        if (enable) {
            phoneIcon.setAlpha(1.0f);
            phone.setAlpha(1.0f);
            phone.setText(R.string.quote_details_phone_active);
        } else {
            phoneIcon.setAlpha(0.4f);
            phone.setAlpha(0.4f);
            // The greyed phone label follows the status: the shared inactive text for
            // TO_BE_VERIFIED, the phone-unavailable text otherwise.
            if (quote.getStatus() == WorkerQuote.Status.TO_BE_VERIFIED) {
                phone.setText(R.string.quote_details_button_inactive);
            } else {
                phone.setText(R.string.quote_details_phone_inactive);
            }
        }
    }

    /**
     * Parts are joined only when present; e.g. address A, postal code P and city C give "A, P C",
     * and with no address the text starts with a space.
     */
    private void bindAddress(CustomerRequest customerRequest) {
        StringBuilder addressText = new StringBuilder();
        if (!Utils2.isEmptyText(customerRequest.getAddress())) {
            addressText.append(customerRequest.getAddress()).append(",");
        }

        if (!Utils2.isEmptyText(customerRequest.getPostalCode())) {
            addressText.append(" ").append(customerRequest.getPostalCode());
        }

        if (!Utils2.isEmptyText(customerRequest.getCity())) {
            addressText.append(" ").append(customerRequest.getCity());
        }
        address.setText(addressText);
    }

    @OnClick({ R.id.quote_details_chat, R.id.quote_details_chat_icon, R.id.quote_details_phone, R.id.quote_details_phone_icon })
    public void onClick(View view) {

        if (quote == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.quote_details_chat:
            case R.id.quote_details_chat_icon:
                analytics.sendEvent(AnalyticsTracker.workerTapOpenChat);
                // Exact comparison with the 1.0f that setChatEnabled sets for an enabled button.
                if (chatIcon.getAlpha() == 1.0f) {
                    // The label written by setChatOption decides the action: the chat label opens
                    // chat, anything else sends an email.
                    if (getString(R.string.quote_button_chat).equalsIgnoreCase(chat.getText().toString())) {
                        // The chat is keyed by quote id, with the customer's email mapped by
                        // LayerManager.toUserId and the signed-in worker's email mapped by
                        // toWorkerId.
                        navigator.openChat(quote.getId(), LayerManager.toUserId(quote.getCustomerRequest().getUser().getEmail()), LayerManager.toWorkerId(userSession.getEmail()));
                    } else {
                        sendEmail();
                    }
                } else {
                    showChatInactiveToast();
                }
                break;
            case R.id.quote_details_phone:
            case R.id.quote_details_phone_icon:
                analytics.sendEvent(AnalyticsTracker.workerTapOpenPhone);
                if (phoneIcon.getAlpha() == 1.0f) {
                    // call customer
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.fromParts("tel", quote.getCustomerRequest().getUser().getPhoneNumber(), null));
                    startActivity(phoneIntent);
                } else {
                    // The toast follows the same status rule as the greyed phone label.
                    if (quote.getStatus() == WorkerQuote.Status.TO_BE_VERIFIED) {
                        showChatInactiveToast();
                    } else {
                        showPhoneInactiveToast();
                    }
                }
                break;
        }
    }

    /**
     * Opens a mail app addressed to the customer with a subject built from the worker's full name
     * and the request title; when no app can handle mailto, nothing happens.
     */
    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", quote.getCustomerRequest().getUser().getEmail(), null));

        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.quote_button_email_subject, quote.getWorker().getFullName(), quote.getCustomerRequest().getTitle()));

        if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }
    }

    private void showChatInactiveToast() {
        showToast(getContext().getString(R.string.toast_quote_non_active));
    }

    private void showPhoneInactiveToast() {
        showToast(getContext().getString(R.string.toast_quote_not_available));
    }

    @OnClick(R.id.quote_details_photo)
    void onPhotoClicked() {
        if (quote != null) {
            navigator.openGallery(quote.getCustomerRequest().getPictures());
        }
    }

    @OnClick(R.id.quote_details_location)
    void onLocationClicked() {
        // The event is sent before the null check, so it is recorded even when no quote is loaded.
        analytics.sendEvent(AnalyticsTracker.workerTapOpenMaps);

        if (quote != null) {
            String locationUriString;

            CustomerRequest customerRequest = quote.getCustomerRequest();

            // E.g. latitude 45.0, longitude 9.0 and address "A B" give "geo:45.0,9.0?q=A%20B";
            // without an address, the city or else the country is added without encoding.
            locationUriString = "geo:" + customerRequest.getRequestLocation().getLatitude() + "," + customerRequest.getRequestLocation().getLongitude();

            if (!Utils2.isEmptyText(customerRequest.getAddress())) {
                locationUriString += "?q=" + Uri.encode(customerRequest.getAddress());
            } else {
                locationUriString += "?q=" + (Utils2.isEmptyText(customerRequest.getCity()) ? customerRequest.getCountry() : customerRequest.getCity());
            }

            Uri gmmIntentUri = Uri.parse(locationUriString);

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

            // Limited to the Google Maps package; if it is not installed, resolveActivity returns
            // null and the tap does nothing.
            mapIntent.setPackage("com.google.android.apps.maps");

            if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        }
    }

    /**
     * Bound to the button layout. The screen closes only after a successful request; a failure is
     * only logged.
     */
    @OnClick(R.id.button_layout)
    void askForReview() {
        if (quote != null) {
            App.setTags(getContext(), AnalyticsTracker.workerTapAskReview);

            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.alert_confirm_ask_for_client_review)
                    .setPositiveButton(R.string.alert_confirm, (dialog, which) -> {
                        quoteApi.askForReview(quote.getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(updatedQuote -> {
                                    Utils2.logDebug("QuoteDetailFragment", "Asked for review: " + updatedQuote.getId());

                                    App.setTags(getContext(), AnalyticsTracker.workerTapConfirmAskReview);

                                    navigator.close();
                                }, throwable -> {
                                    Utils2.logException("QuoteDetailFragment", "Can not ask for review!", throwable);
                                });
                    })
                    .setNegativeButton(R.string.alert_cancel, (dialog1, which1) -> {

                        App.setTags(getContext(), AnalyticsTracker.workerDismissAskReview);

                    })
                    .show();
        }
    }
}
