/*
 * Shows a list of CancelReason items as single-choice rows, each with a title and a radio button,
 * and tracks the chosen row by its adapter position. Tapping a row or toggling its radio stores
 * that position in selectedPosition, reports the reason through ReasonSelectedListener and redraws
 * every row so that only the chosen radio is checked. getSelectedReason reads the same position
 * back and returns null until a row has been chosen.
 */
package it.evvibex.mario.customer.view.quotes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.callbacks.ItemClickListener;
import it.evvibex.mario.customer.model.vo.CancelReason;
import it.evvibex.mario.customer.utils.CollectionUtils;

import java.util.List;

class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonAdapter.ReasonViewHolder> {

    private Context context;
    private ItemClickListener<CancelReason> clickListener;
    private List<CancelReason> reasons;
    private ReasonSelectedListener reasonSelectedListener;

    /**
     * -1 means nothing is chosen; getSelectedReason treats any value outside 0..size-1 as no
     * choice.
     */
    private int selectedPosition = -1;

    CancelReasonAdapter(Context context, List<CancelReason> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    void setReasonSelectedListener(ReasonSelectedListener reasonSelectedListener) {
        this.reasonSelectedListener = reasonSelectedListener;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.itemlist_customer_quotecancel_motivation;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        ReasonViewHolder holder = new ReasonViewHolder(view);

        // Views are looked up once per holder, so binding a recycled row does not search the view
        // tree again.
        holder.rootView = view.findViewById(R.id.root);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.radioButton = (RadioButton) view.findViewById(R.id.radio);

        return holder;
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        final CancelReason reason = reasons.get(position);

        // The old listener is removed before the reset, because a recycled holder still carries
        // the previous row's listener and setChecked would fire it and overwrite selectedPosition
        // during binding.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(false);
        // Cleared first so a recycled row never keeps an earlier title when this reason or its
        // name is null.
        holder.titleView.setText("");

        if (reason != null && reason.getName() != null) {
            holder.titleView.setText(reason.getName());
        }

        if (position == selectedPosition) {
            holder.radioButton.setChecked(true);
        }

        holder.radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The holder's current adapter position is read at tap time. notifyDataSetChanged then
            // rebinds all rows, which unchecks the row that was chosen before.
            selectedPosition = holder.getAdapterPosition();

            if (reasonSelectedListener != null) {
                reasonSelectedListener.onReasonSelected(getSelectedReason());
            }
            notifyDataSetChanged();
        });

        // A row tap selects the same way as the radio and also passes the reason and its bound
        // position to the click listener.
        holder.rootView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (reasonSelectedListener != null) {
                reasonSelectedListener.onReasonSelected(getSelectedReason());
            }
            // With no click listener set, a row tap only changes the selection.
            if (getClickListener() != null) {
                getClickListener().onItemClick(v, reason, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return (reasons != null) ? reasons.size() : 0;
    }

    ItemClickListener<CancelReason> getClickListener() {
        return clickListener;
    }

    CancelReason getSelectedReason() {
        // Example: with 3 reasons, selectedPosition 2 returns the third reason, while -1 or 3
        // return null.
        if (!CollectionUtils.isEmptyList(reasons) && reasons.size() > selectedPosition && selectedPosition >= 0) {
            return reasons.get(selectedPosition);
        }
        return null;
    }

    interface ReasonSelectedListener {
        void onReasonSelected(CancelReason reason);
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        RadioButton radioButton;

        ReasonViewHolder(View itemView) {
            super(itemView);
        }
    }


}
