/*
 * Shows the credit balance and the transaction history as an expandable list, with a button that
 * opens the purchase screen. Views are bound in onCreateView and unbound in onDestroyView.
 * Dependencies are injected in onActivityCreated, so the injected fields are usable only from then
 * on. Each onResume reloads the balance and history from the API and installs a fresh
 * PaymentsAdapter, in which each transaction is a group row with one child row of details. Results
 * that arrive after the views are unbound are either filtered out or skipped by null checks.
 */
package it.evvibex.mario.view.worker;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.model.net.Transaction;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public final class PaymentHistoryFragment extends BaseFragment {

    /**
     * Set by injectDependencies in onActivityCreated; onResume and onClick rely on them, and both
     * run after injection.
     */
    @Inject MarioApi workerRepository;
    @Inject AnalyticsTracker analyticsTracker;
    @Inject WorkerActivity.WorkerNavigator workerNavigator;

    @BindView(R.id.payment_history_list) ExpandableListView list;
    @BindView(R.id.payment_history_credits) TextView availableCredits;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView; unbinding nulls list and
     * availableCredits, which later callbacks check for.
     */
    private Unbinder unbinder;

    public static PaymentHistoryFragment newInstance() {
        return new PaymentHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_history, container, false);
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
        injectDependencies();
    }

    private void injectDependencies() {
        // The component is obtained through getComponent, so injection waits until the host
        // activity has been created.
        getComponent(WorkerComponent.class).injectPaymentHistoryFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run on every resume, so returning from the purchase screen shows the new
        // balance and history.
        workerRepository.refreshCurrentUser()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((user) -> showAvailableCredits(user.getCredits()));

        // An empty history, an unbound list or a detached fragment is dropped before reaching the
        // main thread, so any previous adapter stays in place.
        workerRepository.getTransactionHistory()
                .filter((list) -> !list.isEmpty() && this.list != null && getContext() != null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        (list) -> {
                            this.list.setAdapter(new PaymentsAdapter(getContext(), list));
                            // Returning false keeps the default expand and collapse behaviour; the
                            // listener only records the tap.
                            this.list.setOnGroupClickListener((expandableListView, view, groupIndex, l) -> {
                                analyticsTracker.sendEvent(AnalyticsTracker.workerTapExpandTransaction);
                                return false;
                            });
                        },
                        (e) -> Utils2.logException("PaymentHistory", "Can not show history!", e)
                );
    }

    /**
     * A null count leaves the label unchanged. Otherwise the count both picks the plural form and
     * fills the format.
     */
    private void showAvailableCredits(@Nullable Integer credits) {
        if (credits != null && availableCredits != null) {
            CharSequence s = Html.fromHtml(getResources().getQuantityString(
                    R.plurals.item_requests_cost_plural_format, credits, credits));
            availableCredits.setText(s);
        }
    }

    @OnClick({R.id.payment_history_purchase})
    public void onClick() {
        analyticsTracker.sendEvent(AnalyticsTracker.workerTapButtonTopup);
        workerNavigator.openPayment();
    }

    /**
     * Adapter over one list of transactions: group i and its single child both show
     * transactions.get(i).
     */
    static final class PaymentsAdapter extends BaseExpandableListAdapter {

        private final Context context;
        private final List<Transaction> transactions;

        public PaymentsAdapter(Context context, List<Transaction> transactions) {
            this.context = context;
            this.transactions = transactions;
        }

        @Override
        public int getGroupCount() {
            return transactions.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every transaction has exactly one detail row, so childPosition is always 0 and is
            // ignored below.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return transactions.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return transactions.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids come from Transaction.hashCode. Because hasStableIds returns true, the list may
            // rely on these ids to track groups when the data changes.
            return transactions.get(groupPosition).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return transactions.get(groupPosition).hashCode();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated and given a holder only when convertView is
            // null, and later calls find the holder again through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_history_group, parent, false);
                convertView.setTag(new GroupViewHolder(convertView));
            }

            Transaction transaction = transactions.get(groupPosition);
            GroupViewHolder viewHolder = (GroupViewHolder) convertView.getTag();

            viewHolder.title.setText(transaction.getStatus().getRes());

            // A null credit count becomes 0. Spent transactions are negated and coloured as
            // negative: 5 spent credits give -5, Math.abs picks the plural form for 5, and -5 is
            // the number shown.
            int credits = Utils2.intOrZero(transaction.getCredits());
            if (Transaction.Status.SPENT == transaction.getStatus()) {
                credits = 0 - credits;
                viewHolder.credits.setTextColor(
                        ContextCompat.getColor(context, R.color.amountNegative));
            } else {
                viewHolder.credits.setTextColor(
                        ContextCompat.getColor(context, R.color.amountPositive));
            }
            CharSequence s = Html.fromHtml(context.getResources().getQuantityString(
                    R.plurals.item_requests_cost_plural_format,
                    Math.abs(credits), credits));
            viewHolder.credits.setText(s);

            // createdAt is parsed as a UTC timestamp with milliseconds and a literal Z. On a
            // ParseException, date stays null and the date text is cleared.
            DateFormat source = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY);
            source.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = source.parse(transaction.getCreatedAt());
            } catch (ParseException e) {
                Utils2.logException("PaymentHistory", "Can not parse date (transaction): " + transaction.getCreatedAt(), e);
            }
            if (date == null) {
                viewHolder.date.setText("");
            } else {
                // The parsed date is shown as day - month - year in the default time zone,
                // inserted into transaction_date_format.
                DateFormat target = new SimpleDateFormat("dd - MM - yyyy", Locale.ITALY);
                viewHolder.date.setText(context.getString(R.string.transaction_date_format, target.format(date)));
            }

            // The triangle follows the expanded state passed in on every redraw of the row.
            viewHolder.indicator.setText(isExpanded ? R.string.triangle_up : R.string.triangle_down);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_history_child, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }

            Transaction transaction = transactions.get(groupPosition);
            ChildViewHolder viewHolder = (ChildViewHolder) convertView.getTag();

            // An empty text field, or a missing channel, shows payment_history_empty_field instead
            // of a blank.
            if (Utils2.isEmptyText(transaction.getRequestTitle())) {
                viewHolder.title.setText(R.string.payment_history_empty_field);
            } else {
                viewHolder.title.setText(transaction.getRequestTitle());
            }

            if (Utils2.isEmptyText(transaction.getId())) {
                viewHolder.id.setText(R.string.payment_history_empty_field);
            } else {
                viewHolder.id.setText(transaction.getId());
            }

            if (Utils2.isEmptyText(transaction.getTopUpReason())) {
                viewHolder.reason.setText(R.string.payment_history_empty_field);
            } else {
                viewHolder.reason.setText(transaction.getTopUpReason());
            }

            if (transaction.getChannel() == null) {
                viewHolder.channel.setText(R.string.payment_history_empty_field);
            } else {
                viewHolder.channel.setText(transaction.getChannel().getRes());
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false makes the detail rows non-selectable, since they only display
            // information.
            return false;
        }

        static class GroupViewHolder {
            @BindView(R.id.payment_history_title) TextView title;
            @BindView(R.id.payment_history_date) TextView date;
            @BindView(R.id.payment_history_amount) TextView credits;
            @BindView(R.id.payment_history_indicator) TextView indicator;

            /**
             * Fills the annotated fields from the recycled row view, using the matching
             * _ViewBinding class.
             */
            GroupViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        static class ChildViewHolder {
            @BindView(R.id.payment_history_child_title) TextView title;
            @BindView(R.id.payment_history_child_transaction) TextView id;
            @BindView(R.id.payment_history_child_channel) TextView channel;
            @BindView(R.id.payment_history_child_reason) TextView reason;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
