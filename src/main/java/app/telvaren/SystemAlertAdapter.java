/*
 * Shows StationAlert rows with the station name as the title and the left icon hidden. Tapping the
 * title opens the alert url through AlertLinkClickListener. Tapping the right icon shows the alert
 * title in an Ok dialog through AlertDismissClickListener. Both listeners cast this adapter's
 * listener to ElevatorStatusFragment.
 */
package app.telvaren;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

public class SystemAlertAdapter extends RecyclerView.Adapter {

    public interface SystemAlertAdapterListener {
    }
    /**
     * When this is null, both click listeners do nothing.
     */
    public final SystemAlertAdapterListener listener;
    /**
     * ElevatorListUpdater sorts this same list before building the adapter.
     */
    public final ArrayList<StationAlert> items;

    public SystemAlertAdapter(final ArrayList<StationAlert> items, final SystemAlertAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    // Inflates the item views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //get the row layout
        View v = CommonUtils.inflateLayout(viewGroup, R.layout.system_status_item_view, viewGroup, false);

        // create the view holder and pass back
        return new SystemAlertViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemAlertViewHolder viewHolder = (SystemAlertViewHolder) holder;
        try {
            // The alert is stored on the holder so that the click listeners read it at tap time.
            viewHolder.alert = items.get(position);
            viewHolder.titleView.setText(viewHolder.alert.station);
            // Hidden on every bind because system_status_item_view is also used by LineAdapter,
            // where this icon shows the route.
            viewHolder.leftIcon.setVisibility(View.GONE);
            viewHolder.titleView.setOnClickListener(new AlertLinkClickListener(this, position, viewHolder));
            viewHolder.rightIcon.setOnClickListener(new AlertDismissClickListener(this,position, viewHolder));
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "SystemAlertViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SystemAlertViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView leftIcon;
        public final AppCompatImageView rightIcon;
        public final AppCompatTextView titleView;

        public StationAlert alert;

        public SystemAlertViewHolder(View v) {
            super(v);
            // The cast requires the row root to be a MaterialCardView, although the card itself is
            // not kept.
            final MaterialCardView cardView = (MaterialCardView) v;
            leftIcon = v.findViewById(R.id.img_item_left);
            rightIcon = v.findViewById(R.id.img_item_right);
            titleView = v.findViewById(R.id.tv_item_tile);
        }
    }
}
