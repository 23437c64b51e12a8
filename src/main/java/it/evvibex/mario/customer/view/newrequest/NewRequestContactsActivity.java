/*
 * Handles one step of the new-request flow: the user picks chat only or chat plus telephone.
 * onNextClicked then sends a request built from that choice and from the category, address,
 * photos, description and timing held in CustomerSession. On success the created request is stored
 * back in the session, the stored photos are cleared and the questions screen opens. On failure an
 * error dialog shows and the session is left as it was.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.utils.ImageUtils;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.model.net.CustomerRequest;

import java.util.ArrayList;
import java.util.List;

public class NewRequestContactsActivity extends BaseActivity {

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.radio_chat)
    RadioButton radio_chat;
    @BindView(R.id.radio_chat_and_telephone)
    RadioButton radio_chat_and_telephone;

    public static Intent newIntent(Context context) {
        return new Intent(context, NewRequestContactsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_newrequest_contacts);
        ButterKnife.bind(this);
        actionbar_title.setText(CustomerSession.getCategoryPath());
        // Each radio button unchecks the other when tapped, so a tap leaves only the tapped one
        // checked.
        radio_chat.setOnClickListener(view -> radio_chat_and_telephone.setChecked(false));
        radio_chat_and_telephone.setOnClickListener(view -> radio_chat.setChecked(false));
    }

    @OnClick(R.id.chat_layout)
    void onChatLayoutClicked() {
        radio_chat.setChecked(true);
        radio_chat_and_telephone.setChecked(false);
    }

    @OnClick(R.id.phone_layout)
    void onPhoneLayoutClicked() {
        radio_chat.setChecked(false);
        radio_chat_and_telephone.setChecked(true);
    }

    @OnClick(R.id.back)
    void onBackClicked() {
        super.onBackPressed();
    }

    @OnClick(R.id.go_on_button)
    void onNextClicked() {
        showSpinner();
        // False when chat only is chosen, and also when neither button is checked.
        boolean contactWithCall = radio_chat_and_telephone.isChecked();
        new CustomerApi().createRequest(getApplicationContext(), CustomerSession.getCategories(),
                CustomerSession.getAddress(), getValidPhotoUris(), CustomerSession.getDescription(),
                CustomerSession.getInterventionTiming(), contactWithCall, new ValueCallback<CustomerRequest>() {
                    @Override
                    public void onSuccess(CustomerRequest customerRequest) {
                        hideSpinner();
                        CustomerSession.setCurrentRequest(customerRequest);
                        // Photo URIs and the JPEG files are cleared only after the request
                        // succeeded, so a failed call keeps them for another attempt.
                        CustomerSession.setPhotoUris((String[]) null);
                        ImageUtils.deleteAllJpg(getApplicationContext());
                        startActivity(NewRequestQuestionsActivity.newIntent(NewRequestContactsActivity.this));
                    }

                    @Override
                    public void onError(String error) {
                        hideSpinner();
                        showErrorDialog(error);
                    }
                });
    }

    /**
     * Copies the session's photo URIs, dropping those that Utils2.isEmptyText reports as empty.
     * With no stored URIs the result is an empty list, never null. Example: "a", "" and "b" give a
     * list of "a" and "b".
     */
    private List<String> getValidPhotoUris() {
        List<String> pictures = new ArrayList<>();
        if (CustomerSession.getPhotoUris() != null) {
            for (String uri : CustomerSession.getPhotoUris()) {
                if (!Utils2.isEmptyText(uri))
                    pictures.add(uri);
            }
        }
        return pictures;
    }
}
