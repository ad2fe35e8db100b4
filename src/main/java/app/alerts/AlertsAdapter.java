/*
 * Binds trip alert records to rows of a list. Each row's text is chosen by the alert's category
 * id, and a check icon shows for alerts marked selected. The owning screen passes in the list and
 * a callback, and each bound row gets a click listener built from the adapter, holder and
 * position. Later the screen calls getSelectedAlerts to split that same list into selected and
 * unselected alerts before acting on them.
 */
package app.alerts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.AlertModel;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertViewHolder> {

    /**
     * Backing list held by reference from the caller. getItemCount and onBindViewHolder read it
     * directly, and MyAlertsFragment removes deleted entries from it.
     */
    public ArrayList<AlertModel> alerts;
    public final AlertsAdapterCallback listener;
    /**
     * Filled only as a side effect of getSelectedAlerts and replaced with a new list on each call,
     * so it holds the alerts left unselected at the last call.
     */
    public ArrayList<AlertModel> unselectedAlerts;

    /**
     * Has no methods; it only gives a type to the listener handed to the constructor.
     */
    public interface AlertsAdapterCallback {
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateLayout(parent, R.layout.view_alert_item_row, parent, false);
        return new AlertViewHolder(itemView);
    }

    public void onBindViewHolder(AlertViewHolder holder, int position) {
        try {
            // The holder keeps the bound model so code holding the holder can reach this row's
            // alert.
            holder.alert = alerts.get(position);
            Context context = holder.rootView.getContext();
            //set values
            String catId = holder.alert.getCatId();
            // Reset to visible on every bind because a recycled row may have been hidden by an
            // earlier category 3 alert.
            holder.lineText.setVisibility(View.VISIBLE);
            holder.lineText.setText(String.format("%s %s", context.getString(R.string.txt_line), AppHelper.getLineName(holder.alert.getLine())));
            // Category 3 shows the bus route label plus the transit number and hides the line and
            // timing text. INVISIBLE rather than GONE keeps the line row's space.
            if (catId.equalsIgnoreCase("3")) {
                holder.orgDestText.setText(String.format("%s%s", context.getString(R.string.txt_bus_route), holder.alert.getTransitNo()));
                holder.timingsText.setVisibility(View.GONE);
                holder.lineText.setVisibility(View.INVISIBLE);
            } else if (catId.equalsIgnoreCase("4")) {
                holder.orgDestText.setText(String.format("%s%s%s", holder.alert.getOrgName(), context.getString(R.string.txt_to), holder.alert.getDestName()));
                holder.timingsText.setVisibility(View.GONE);
            } else if (!catId.equalsIgnoreCase("2")) {
                holder.orgDestText.setText(String.format("%s%s%s", holder.alert.getOrgName(), context.getString(R.string.txt_to), holder.alert.getDestName()));
                holder.timingsText.setVisibility(View.VISIBLE);
                holder.timingsText.setText(String.format("%s # %s | %s - %s"
                        , context.getString(R.string.txt_train).toLowerCase()
                        , holder.alert.getTransitNo()
                        , holder.alert.getDeparture().toUpperCase()
                        , holder.alert.getArrival()).toUpperCase());
            } else {
                // Category 2 shows a fixed weekend-trip text instead of the endpoints.
                holder.orgDestText.setText(R.string.text_rail_weekend_trip);
                holder.timingsText.setVisibility(View.GONE);
            }

            // show selected.
            if(alerts.get(position).isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
            else
                holder.selectIcon.setVisibility(View.INVISIBLE);

            // A new listener is built on every bind and carries the position as it is at bind
            // time.
            holder.rootView.setOnClickListener(new TripAlertClickListener(this, holder, position));
        } catch (Exception ex) {
            // Any failure, such as a null category id, is logged, and the row keeps whatever the
            // earlier steps had already set.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "ViewAlertsRecyclerViewAdapter");
        }
    }

    public AlertsAdapter(ArrayList<AlertModel> alerts,
                             AlertsAdapterCallback listener) {
        this.alerts = alerts;
        this.listener = listener;
    }

    public class AlertViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView orgDestText;
        public final TextView lineText;
        public final TextView timingsText;
        public final AppCompatImageView selectIcon;
        public AlertModel alert;

        public AlertViewHolder(View view) {
            super(view);
            rootView = view;
            orgDestText = view.findViewById(R.id.tv_org_dest_name);
            lineText = view.findViewById(R.id.tv_line_name);
            timingsText = view.findViewById(R.id.tv_timings);
            selectIcon = view.findViewById(R.id.tv_select_trip);
        }
    }

    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Walks the alerts in order and splits them by isSelected. Selected alerts are returned in
     * list order and the rest go to unselectedAlerts. With none selected, an empty list is
     * returned.
     */
    public List<AlertModel> getSelectedAlerts() {
        List<AlertModel> selectedAlerts = new ArrayList();
        unselectedAlerts = new ArrayList();
        for(int i = 0; i< alerts.size(); i++) {
            if(alerts.get(i).isSelected())
                selectedAlerts.add(alerts.get(i));
            else
                unselectedAlerts.add(alerts.get(i));
        }
        return selectedAlerts;
    }



}
