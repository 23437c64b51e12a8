/*
 * Shows profile entries in a list by turning each ProfileItem into an item_profile row with an
 * icon, a text and an optional accepted or declined status icon. getView inflates a row only when
 * no recycled row is passed in, and then stores a new ViewHolder on it as its tag. On every call
 * it refills that holder's views from the item at the requested position.
 */
package it.evvibex.mario.view.settings;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.evvibex.mario.R;

public final class ProfileAdapter extends ArrayAdapter<ProfileAdapter.ProfileItem> {

    private Context context;

    /**
     * Passes 0 as the layout resource because getView inflates item_profile itself and never uses
     * ArrayAdapter's default row.
     */
    protected ProfileAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // Every row this adapter inflates gets a ViewHolder tag, so the cast holds as long as
            // only this adapter hands out these views.
            viewHolder = (ViewHolder) view.getTag();
        }
        final ProfileItem profileItem = getItem(position);
        viewHolder.icon.setImageResource(profileItem.iconRes);
        viewHolder.text.setText(profileItem.textRes);
        // A null status clears the status icon; only true or false set the accepted or
        // declined drawable.
        if (profileItem.statusAccepted != null) {
            viewHolder.statusIcon.setImageResource(profileItem.statusAccepted ? R.drawable.customer_status_accepted : R.drawable.customer_status_declined);
        } else {
            // Clearing matters because a recycled row may still show the status icon of the item
            // it displayed before.
            viewHolder.statusIcon.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Plain holder of resource ids: statusAccepted null means no status, true means accepted and
     * false means declined.
     */
    static final class ProfileItem {
        @DrawableRes
        int iconRes;
        @StringRes
        int textRes;
        @Nullable
        Boolean statusAccepted;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and stay set for the life of
     * the row.
     */
    static final class ViewHolder {
        @BindView(R.id.item_profile_icon)
        ImageView icon;

        @BindView(R.id.item_profile_text)
        TextView text;

        @BindView(R.id.item_profile_status)
        ImageView statusIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
