/*
 * Turns a list of WorkerQuote objects into rows of a RecyclerView. onCreateViewHolder inflates the
 * row layout once per holder and caches every child view in a QuoteViewHolder. onBindViewHolder
 * first returns all of those views to a blank state, then fills them from the quote: worker photo,
 * name, company, rating, job count, distance, price range and a status badge. Taps on a row go to
 * the listener given to setListener, which is read when the tap happens. setQuotes only swaps the
 * list reference, so the caller must notify the adapter before rows redraw.
 */
package it.evvibex.mario.customer.view.quotes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.callbacks.ItemClickListener;
import it.evvibex.mario.customer.utils.AppUtils;
import it.evvibex.mario.model.net.WorkerQuote;
import it.evvibex.mario.view.CircleTransformation;

import java.text.DecimalFormat;
import java.util.List;

class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    private Context context;
    /**
     * When true, every row is drawn at alpha 0.3 after all status handling, so it overrides both
     * the reset alpha of 1 and the TIMEOUT fade.
     */
    private boolean dimmed = false;
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<WorkerQuote> quotes;
    /**
     * Optional; when it is null, taps on a row do nothing.
     */
    private ItemClickListener<WorkerQuote> clickListener;


    QuoteAdapter(Context context, List<WorkerQuote> quotes, boolean dimmed) {
        this.context = context;
        this.quotes = quotes;
        this.dimmed = dimmed;
    }


    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // inflating here only builds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_customer_quote, parent, false);
        QuoteViewHolder holder = new QuoteViewHolder(view);
        // Every lookup happens once per holder, so binding a recycled row never searches the view
        // tree again.
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.topSmallImage = (ImageView) view.findViewById(R.id.top_small_image);
        holder.bottomSmallImage = (ImageView) view.findViewById(R.id.bottom_small_image);

        holder.title = (TextView) view.findViewById(R.id.title);
        holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        holder.ratingImage = (ImageView) view.findViewById(R.id.rating_image);
        holder.rating = (TextView) view.findViewById(R.id.rating);
        holder.works = (TextView) view.findViewById(R.id.works);

        holder.distanceIcon = (ImageView) view.findViewById(R.id.distanceIcon);
        holder.distance = (TextView) view.findViewById(R.id.distance);
        holder.price = (TextView) view.findViewById(R.id.price);
        holder.freeInspection = (TextView) view.findViewById(R.id.free_inspection);
        holder.root = view.findViewById(R.id.root);

        return holder;
    }


    @Override
    public void onBindViewHolder(QuoteViewHolder holder, int i) {
        final WorkerQuote quote = quotes.get(i);

        // Holders are recycled, so every view that a branch below may change is reset first.
        // Without this, a row hidden for a REJECTED quote, a faded TIMEOUT row or an old badge
        // would carry over to the next quote bound into the same holder.
        holder.root.setVisibility(View.VISIBLE);
        holder.root.setAlpha(1);
        // Cancels a Picasso load still pending for this ImageView, so a photo requested for the
        // previous quote cannot land on this row after the new one is set.
        Picasso.with(context).cancelRequest(holder.image);
        holder.image.setImageDrawable(null);
        holder.freeInspection.setVisibility(View.GONE);
        holder.title.setText("");
        holder.subtitle.setText("");
        holder.rating.setText("");
        holder.works.setText("");
        holder.distance.setText("");
        holder.price.setText("");
        holder.topSmallImage.setVisibility(View.GONE);
        holder.bottomSmallImage.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);
        holder.distanceIcon.setVisibility(View.GONE);
        holder.ratingImage.setVisibility(View.GONE);
        holder.rating.setVisibility(View.GONE);

        if (quote != null) {
            if (quote.getWorker() != null) {

                // With a URL, Picasso shows the avatar drawable while it loads and crops the photo
                // to a circle; with no URL, the avatar drawable is set directly.
                if (!Utils2.isEmptyText(quote.getWorker().getProfilePictureUrl())) {
                    Picasso.with(context).load(quote.getWorker().getProfilePictureUrl())
                            .placeholder(R.drawable.avatar)
                            .transform(new CircleTransformation(0, context.getResources().getColor(R.color.trasparent)))
                            .into(holder.image);
                } else {
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar));
                }

                // Joins the names with a single space only when both are non-empty: "Ann" and
                // "Lee" give "Ann Lee", a last name alone gives "Lee", and no names leave an empty
                // title.
                String name = "";
                if (!Utils2.isEmptyText(quote.getWorker().getFirstName())) {
                    name += quote.getWorker().getFirstName();
                    if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                        name += " " + quote.getWorker().getLastName();
                    }
                } else if (!Utils2.isEmptyText(quote.getWorker().getLastName())) {
                    name += quote.getWorker().getLastName();
                }
                holder.title.setText(name);
                if (!Utils2.isEmptyText(quote.getWorker().getCompanyName())) {
                    holder.subtitle.setText(quote.getWorker().getCompanyName());
                }
                // The rating appears only when there is at least one review and an average. A
                // worker with 0 reviews keeps the star and number hidden even if an average is
                // set.
                if (quote.getWorker().getNumberOfReviews() != null &&
                        quote.getWorker().getNumberOfReviews() != 0 &&
                        quote.getWorker().getAverageRating() != null) {
                    holder.ratingImage.setVisibility(View.VISIBLE);
                    holder.rating.setVisibility(View.VISIBLE);
                    holder.rating.setText(AppUtils.formatNumber(quote.getWorker().getAverageRating()));
                }
                if (quote.getWorker().getNumberOfCompletedJobs() != null) {
                    holder.works.setText(String.valueOf(quote.getWorker().getNumberOfCompletedJobs()));
                }
                // Distance needs two positions, where the worker operates and where the request
                // was made. Without both, the distance text and icon stay hidden from the reset.
                if (quote.getWorker().getOperativityLocation() != null && quote.getCustomerRequest().getRequestLocation() != null) {

                    holder.distance.setVisibility(View.VISIBLE);
                    holder.distanceIcon.setVisibility(View.VISIBLE);


                    Float distance = AppUtils.distanceKm(quote.getWorker().getOperativityLocation().getLatitude(),
                            quote.getWorker().getOperativityLocation().getLongitude(),
                            quote.getCustomerRequest().getRequestLocation().getLatitude(),
                            quote.getCustomerRequest().getRequestLocation().getLongitude());

                    // The pattern allows at most two decimals and drops trailing zeros, using the
                    // default locale's separator: 3.456 km becomes "3.46 km" and 12.0 becomes "12
                    // km". The integer part is never cut, so 123.4 prints "123.4 km".
                    DecimalFormat df = new DecimalFormat("##.##");
                    String distanceStr = "" + df.format((distance)) + " km";
                    holder.distance.setText(distanceStr);

                }
                if (quote.getWorker().isCertifiedWorker()) {
                    holder.bottomSmallImage.setVisibility(View.VISIBLE);
                }
            }


            // Builds the price from whichever bounds exist: both give "min - max", each in the
            // customer_price_format string; only a maximum gives that one value; neither leaves
            // the text empty. Each bound is turned into a double through its string form before
            // formatting.
            String priceStr = "";
            if (quote.getPriceMin() != null) {

                priceStr = context.getResources().getString(R.string.customer_price_format,
                        AppUtils.formatNumber(Double.parseDouble(quote.getPriceMin() + "")));
                if (quote.getPriceMax() != null) {
                    priceStr += " - ";

                    priceStr += context.getResources().getString(R.string.customer_price_format,
                            AppUtils.formatNumber(Double.parseDouble(quote.getPriceMax() + "")));
                }

            } else {
                if (quote.getPriceMax() != null) {

                    priceStr += context.getResources().getString(R.string.customer_price_format,
                            AppUtils.formatNumber(Double.parseDouble(quote.getPriceMax() + "")));

                }
            }
            // The VAT suffix is added even when no bound is set, so the text can read as the
            // suffix alone.
            if (quote.getIsVatIncluded())
                priceStr = priceStr + " " + context.getResources().getString(R.string.customer_vat_included);


            holder.price.setText(priceStr);

            if (quote.getFreeInspection()) {
                holder.freeInspection.setVisibility(View.VISIBLE);
            }

            // TO_BE_VERIFIED and OPEN keep the badge hidden. ACCEPTED and JOB_DONE share the
            // accepted icon, and DECLINED and JOB_NOT_DONE share the declined icon.
            // WAITING_CUSTOMER_REVIEW adds a second line under the price. REJECTED and TIMEOUT
            // replace the price text, and the row is hidden or faded to 0.3. Any other status
            // leaves the reset state.
            if (quote.getStatus() != null) {
                switch (quote.getStatus()) {

                    case TO_BE_VERIFIED:
                        holder.topSmallImage.setVisibility(View.GONE);
                        break;
                    case OPEN:
                        holder.topSmallImage.setVisibility(View.GONE);
                        break;
                    case ACCEPTED:
                        holder.topSmallImage.setVisibility(View.VISIBLE);
                        holder.topSmallImage.setImageResource(R.drawable.customer_status_accepted);
                        break;
                    case DECLINED:
                        holder.topSmallImage.setVisibility(View.VISIBLE);
                        holder.topSmallImage.setImageResource(R.drawable.customer_status_declined);
                        break;
                    case WAITING_CUSTOMER_REVIEW:
                        holder.topSmallImage.setVisibility(View.VISIBLE);
                        holder.topSmallImage.setImageResource(R.drawable.customer_status_waiting_customer_review);
                        String attempthStr = context.getResources().getString(R.string.customer_attempt_review);
                        holder.price.setText(priceStr + "\n" + attempthStr);
                        break;
                    case JOB_NOT_DONE:
                        holder.topSmallImage.setVisibility(View.VISIBLE);
                        holder.topSmallImage.setImageResource(R.drawable.customer_status_declined);
                        break;
                    case JOB_DONE:
                        holder.topSmallImage.setVisibility(View.VISIBLE);
                        holder.topSmallImage.setImageResource(R.drawable.customer_status_accepted);
                        break;
                    case REJECTED:
                        holder.price.setText(context.getResources().getString(R.string.customer_rejected));
                        // The row stays in the adapter's count; only its root view is set to GONE.
                        holder.root.setVisibility(View.GONE);
                        break;
                    case TIMEOUT:
                        holder.price.setText(context.getResources().getString(R.string.customer_timeout));
                        holder.root.setAlpha((float) 0.3);
                        break;
                }
            }
        }

        // The listener is fetched when the row is tapped, not when it is bound, so setting it
        // after rows are shown still works. The quote passed may be null.
        holder.root.setOnClickListener(v -> {
            if (getClickListener() != null) {
                getClickListener().onItemClick(v, quote, i);
            }
        });

        if (dimmed) {
            holder.root.setAlpha((float) 0.3);
        }
    }

    @Override
    public int getItemCount() {
        return quotes != null ? quotes.size() : 0;
    }


    void setQuotes(List<WorkerQuote> quotes) {
        this.quotes = quotes;
    }

    ItemClickListener<WorkerQuote> getClickListener() {
        return clickListener;
    }

    void setListener(ItemClickListener<WorkerQuote> listener) {
        this.clickListener = listener;
    }


    /**
     * Plain cache of the row's child views, filled by onCreateViewHolder and read by
     * onBindViewHolder.
     */
    static class QuoteViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView topSmallImage;
        ImageView bottomSmallImage;
        TextView title;
        TextView subtitle;
        ImageView ratingImage;
        TextView rating;
        TextView works;
        ImageView distanceIcon;
        TextView distance;
        TextView price;
        TextView freeInspection;
        View root;

        QuoteViewHolder(View itemView) {
            super(itemView);
        }
    }


}
