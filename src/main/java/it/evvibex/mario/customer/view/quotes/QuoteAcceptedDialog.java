/*
 * Asks the customer to confirm accepting a worker's quote, with the worker's name in the title, a
 * round photo and a badge when the worker is certified. newInstance stores the three values in the
 * fragment arguments and onCreate reads them back, so they are kept when the system recreates the
 * fragment. The host activity must implement QuoteAcceptedListener; onAttach casts it and fails
 * otherwise. Each button dismisses the dialog and then reports the choice, passing the dialog
 * itself.
 */
package it.evvibex.mario.customer.view.quotes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.view.CircleTransformation;

public class QuoteAcceptedDialog extends DialogFragment {

    String name;
    String imageUri;
    boolean certified;

    ImageView workerImage;
    TextView titleView;
    Button cancelButton;
    Button confirmButton;
    View dialogView;

    ImageView bottomSmallImage;

    QuoteAcceptedListener listener;

    public static QuoteAcceptedDialog newInstance(String name, String imageUri, boolean isCertified) {
        QuoteAcceptedDialog dialog = new QuoteAcceptedDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putString("name", name);
        args.putString("imageUri", imageUri);
        args.putBoolean("isCertified", isCertified);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.name = getArguments().getString("name");
        this.imageUri = getArguments().getString("imageUri");
        this.certified = getArguments().getBoolean("isCertified");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // When the activity does not implement the interface, the cast fails and is rethrown
            // with a message naming the activity.
            listener = (QuoteAcceptedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement QuoteAcceptedListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // No parent is given because the AlertDialog supplies the container for the view.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_customer_quoteaccepted, null);
        builder.setView(dialogView);

        workerImage = (ImageView) dialogView.findViewById(R.id.worker_image);
        titleView = (TextView) dialogView.findViewById(R.id.title);
        cancelButton = (Button) dialogView.findViewById(R.id.cancel);
        confirmButton = (Button) dialogView.findViewById(R.id.confirm);
        bottomSmallImage = (ImageView) dialogView.findViewById(R.id.bottom_small_image);

        // With an image URI, Picasso loads it through CircleTransformation and shows the avatar
        // drawable until it arrives. With an empty URI, the avatar drawable is set directly.
        if (!Utils2.isEmptyText(imageUri)) {
            Picasso.with(getContext())
                    .load(imageUri)
                    .transform(new CircleTransformation(0, getResources().getColor(R.color.trasparent)))
                    .placeholder(R.drawable.avatar)
                    .into(workerImage);
        } else {
            workerImage.setImageDrawable(getResources().getDrawable(R.drawable.avatar));
        }

        // GONE rather than INVISIBLE, so a worker who is not certified leaves no empty space for
        // the badge.
        if (certified) {
            bottomSmallImage.setVisibility(View.VISIBLE);
        } else {
            bottomSmallImage.setVisibility(View.GONE);
        }

        // A null name becomes empty, so replaceAll always gets a string to insert.
        String safeName = name;
        if (safeName == null) safeName = "";

        // Each literal "{0}" in the title is replaced by the name. quoteReplacement keeps $ and \
        // in the name from being read as group references; for example, "A$1" is inserted as
        // written.
        titleView.setText(getContext().getResources()
                .getString(R.string.dialog_quotation_accepted_title)
                .replaceAll("\\{0\\}", Matcher.quoteReplacement(safeName)));

        // The dialog is dismissed before the listener runs, so the host's handler sees it already
        // closing.
        cancelButton.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onQuoteCancelled(this);
            }
        });

        confirmButton.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onQuoteAccepted(this);
            }
        });

        return builder.create();
    }

    public interface QuoteAcceptedListener {
        void onQuoteAccepted(DialogFragment dialog);
        void onQuoteCancelled(DialogFragment dialog);
    }

}
