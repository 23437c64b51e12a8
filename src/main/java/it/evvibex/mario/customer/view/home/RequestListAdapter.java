/*
 * Binds customer requests into list rows: title, creation date, received-quote count, category
 * logo, an unread-quotes marker and, for finished or cancelled requests, a coloured status label.
 * The list is held by reference and replaced through setRequests, and the caller must notify the
 * adapter of changes. Row taps go to the ItemClickListener set by the owner. The listener is read
 * at tap time, so one set after binding still receives taps.
 */
package it.evvibex.mario.customer.view.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.QuoteStatus;
import it.evvibex.mario.customer.callbacks.ItemClickListener;
import it.evvibex.mario.customer.utils.DateFormatter;
import it.evvibex.mario.model.net.CustomerRequest;

import java.util.List;

class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.RequestViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<CustomerRequest> requests;
    private Context context;
    private ItemClickListener<CustomerRequest> listener;

    RequestListAdapter(Context context, List<CustomerRequest> requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View heroView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_customer_request, parent, false);
        RequestViewHolder requestViewHolder = new RequestViewHolder(heroView);
        requestViewHolder.titleView = (TextView) heroView.findViewById(R.id.title);
        requestViewHolder.subtitleView = (TextView) heroView.findViewById(R.id.subtitle);
        requestViewHolder.numberView = (TextView) heroView.findViewById(R.id.number);
        requestViewHolder.statusView = (TextView) heroView.findViewById(R.id.status);
        requestViewHolder.rootView = heroView.findViewById(R.id.root);
        requestViewHolder.toReadIcon = (ImageView) heroView.findViewById(R.id.toRead);
        requestViewHolder.logoView = (ImageView) heroView.findViewById(R.id.image);
        return requestViewHolder;
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        // Each text field and the unread marker is reset first because holders are reused. Without
        // the reset, a request lacking a title, date or new quotes would show the previous row's
        // values.
        final CustomerRequest c = requests.get(position);
        holder.titleView.setText("");
        holder.subtitleView.setText("");
        holder.numberView.setText("");
        holder.statusView.setText("");
        holder.toReadIcon.setVisibility(View.INVISIBLE);
        // Shows the received count against QuoteStatus.defaultCount. For example, with 2 responses
        // and a maximum of 5, the line ends in "2/5".
        String numbers = context.getResources().getString(R.string.received_quotes) + " " +
                "0" +"/"+ QuoteStatus.defaultCount;
        holder.numberView.setText(numbers);

        // A null counter leaves the count at zero.
        if (c.getResponseCounter() != null)
        {
            numbers = context.getResources().getString(R.string.received_quotes) + " " +
                    c.getResponseCounter() +"/"+ QuoteStatus.defaultCount;
            holder.numberView.setText(numbers);
        }

        // Without a logo, any pending Picasso load for this reused view is cancelled and the image
        // cleared, so a download started for an earlier row does not land here.
        if (c.getCategory() != null && !Utils2.isEmptyText(c.getCategory().getLogo())) {
            Picasso.with(context).load(c.getCategory().getLogo()).into(holder.logoView);
        } else {
            Picasso.with(context).cancelRequest(holder.logoView);
            holder.logoView.setImageDrawable(null);
        }

        if (!Utils2.isEmptyText(c.getTitle())) {
            holder.titleView.setText(c.getTitle());
        }

        if (c.getCreationTime() != null) {
            String date = DateFormatter.format(c.getCreationTime(), "dd-MM-yyyy");
            String subtitle = context.getResources().getString(R.string.itemlist_request_customer_daterequest)
                    + " " + date;
            holder.subtitleView.setText(subtitle);
        }


        //show a bubble on quotes when a new quotes from worker is received
        if (c.getHasNewWorkerQuotes() != null && c.getHasNewWorkerQuotes() ) {
            holder.toReadIcon.setVisibility(View.VISIBLE);
        }

        CustomerRequest.Status status = c.getStatus();
        if (status != null) {
            // Only JOB_DONE and CANCELLED get a label and colour; any other status leaves the
            // status text empty.
            switch (status) {
                case JOB_DONE:
                    holder.statusView.setText(
                            context.getResources().getString(R.string.itemlist_request_customer_statusperformed));
                    holder.statusView.setTextColor(
                            ContextCompat.getColor(context, R.color.itemlist_request_statusperformed));
                    break;
                case CANCELLED:
                    holder.statusView.setText(
                            context.getResources().getString(R.string.itemlist_request_customer_statuscanceled));
                    holder.statusView.setTextColor(
                            ContextCompat.getColor(context, R.color.itemlist_request_statuscanceled));
                    break;
                default:
                    break;
            }
        }

        // The position passed on is the one captured when this row was bound.
        holder.rootView.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onItemClick(v, c, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requests != null ? requests.size() : 0;
    }

    void setRequests(List<CustomerRequest> requests) {
        this.requests = requests;
    }

    ItemClickListener<CustomerRequest> getListener() {
        return listener;
    }

    void setListener(ItemClickListener<CustomerRequest> listener) {
        this.listener = listener;
    }

    /**
     * Fields are filled by onCreateViewHolder, not by the constructor.
     */
    static class RequestViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        ImageView toReadIcon;
        TextView titleView;
        TextView subtitleView;
        TextView numberView;
        TextView statusView;
        View rootView;

        RequestViewHolder(View v) {
            super(v);
        }
    }
}
