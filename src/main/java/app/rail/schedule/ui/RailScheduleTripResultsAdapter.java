/*
 * Shows one row per schedule trip, summarizing the first leg's boarding stop and time and the last
 * leg's alighting stop and time. Travel time is computed from those two clock times and shown with
 * the transfer count. The trip list is taken from the response in the constructor. A click on a
 * row goes to TripResultClickListener, which reads holder.trip and casts listener to
 * RailScheduleTripResultsFragment to open the trip details.
 */
package app.rail.schedule.ui;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter class for schedule trip results
 **/
public class RailScheduleTripResultsAdapter extends RecyclerView.Adapter<RailScheduleTripResultsAdapter.TripResultViewHolder>
{

    public RailScheduleResponseData responseData;
    public ArrayList<RailScheduleResponseData.TrainScheduleTrip> trips;
    /**
     * When this is null, a click on a row does nothing, because TripResultClickListener checks for
     * null before navigating.
     */
    public final TripResultsHost listener;

    /**
     * Constructor for adapter with schedule response data and listener to get host context
     */
    public RailScheduleTripResultsAdapter(RailScheduleResponseData responseData, TripResultsHost listener)
    {
        this.responseData = responseData;
        this.listener = listener;
        this.trips = responseData.getTrips();
    }

    /**
     * Returns total number of schedule results
     */
    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * Creates and returns view holder, schedule trip result layout
     */
    @Override
    public TripResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_schedule_trip_result_item, parent, false);
        return new TripResultViewHolder(view);
    }

    /**
     * Assigns viewholder attributes and value properties to schedule results list item
     */
    @Override
    public void onBindViewHolder(final TripResultViewHolder holder, int position) {
        try
        {
            // The click listener reads the trip from the holder, so it must be stored on every
            // bind.
            holder.trip = trips.get(position);
            ArrayList<RailScheduleResponseData.TrainScheduleTrip.TripLegs.TripLeg> legs = trips.get(position).getTripLegs().getLegs();

            ImageViewCompat.setImageTintList(holder.itemIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.container.getContext(), R.color.colorWhite)));
            ImageViewCompat.setImageTintList(holder.disclosureIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.container.getContext(), R.color.colorWhite)));

            int legSize = legs.size();
            Date startDate = null;
            Date endDate = null;

            // For a single-leg trip, index 0 is also the last index, so both branches run in the
            // same pass.
            for (int i = 0; i < legSize; i++)
            {
                RailScheduleResponseData.TrainScheduleTrip.TripLegs.TripLeg leg = legs.get(i);

                if (i == 0)
                {
                    holder.originStation.setText(leg.getOnstop());
                    holder.startTime.setText(leg.getOnstoptime());
                    // Times such as "07:45 PM" are parsed without any date part, so only the time
                    // of day takes part in the difference.
                    startDate = AppHelper.parseDateWithPattern(leg.getOnstoptime(), "hh:mm aa");
                }

                if (i == legSize - 1)
                {
                    holder.destStation.setText(leg.getOffstop());
                    holder.endTime.setText(leg.getOffstoptime());
                    endDate = AppHelper.parseDateWithPattern(leg.getOffstoptime(), "hh:mm aa");

                    // startDate is set when i is 0, and that pass always runs before the last
                    // index is reached.
                    long diffInMillisec = (long) endDate.getTime() - startDate.getTime();

                    // A negative difference means arrival after midnight. For 11:30 PM to 12:15 AM
                    // the raw result is -23 h 15 min, and moving the end one day ahead gives 45
                    // min.
                    if (diffInMillisec < 0)
                    {
                        //end time may fall on the next day, so move it one day ahead
                        Calendar c = Calendar.getInstance();
                        c.setTime(endDate);
                        c.add(Calendar.DATE, 1);

                        diffInMillisec = (long) c.getTime().getTime() - startDate.getTime();
                    }

                    // Worked example: 5,700,000 ms divided by 3,600,000 gives 1 hour. Then
                    // 5,700,000 / 60,000 = 95, and 95 % 60 = 35 minutes.
                    long diffInHours = diffInMillisec / (1000 * 60 * 60);
                    long diffInMinutes = (diffInMillisec / (1000 * 60)) % 60;

                    String durationTxt;

                    // Under an hour the hour part is left out, giving "<travel_time>: 45 min".
                    if (diffInHours == 0)
                        durationTxt = String.format("%s: %d min", AppHelper.getStringResource(R.string.travel_time), diffInMinutes);
                    else
                        durationTxt = String.format("%s: %d hr, %d min", AppHelper.getStringResource(R.string.travel_time), diffInHours, diffInMinutes);

                    holder.durationText.setText(durationTxt);
                }

                // Transfers equal legs minus one, so three legs show 2. Direct trips use GONE,
                // which collapses the view's space.
                if (legs.size() > 1)
                {
                    holder.transfersText.setVisibility(View.VISIBLE);
                    holder.transfersText.setText(String.format("%s %s", holder.container.getContext().getString(R.string.txt_transfers), legs.size() - 1));
                }
                else
                {
                    holder.transfersText.setVisibility(View.GONE);
                }
            }

            holder.container.setOnClickListener(new TripResultClickListener(this, holder));
        }
        catch (Exception e)
        {
            // Any failure, such as an unparseable time, is logged. The row then keeps whatever was
            // set before the failure.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "RailScheduleTripResultsRecyclerViewAdapter");
        }
    }

    /**
     * VIew holder for schedule results listing
     */
    public class TripResultViewHolder extends RecyclerView.ViewHolder
    {

        // --- Views ----//
        public final View container;
        public final TextView startTime;
        public final TextView endTime;
        public final TextView originStation;
        public final TextView destStation;
        public final TextView durationText;
        public final TextView transfersText;
        public final AppCompatImageView disclosureIcon;
        public final AppCompatImageView itemIcon;

        // --- Data ---- //
        public RailScheduleResponseData.TrainScheduleTrip trip;

        /**
         * Constructor, init attributes
         */
        public TripResultViewHolder(View v) {
            super(v);
            container = v;
            startTime = (TextView) v.findViewById(R.id.tv_time_start);
            endTime = (TextView) v.findViewById(R.id.tv_time_end);
            originStation = (TextView) v.findViewById(R.id.tv_org_station);
            destStation = (TextView) v.findViewById(R.id.tv_dest_station);
            durationText = (TextView) v.findViewById(R.id.tv_time_duration);
            transfersText = (TextView) v.findViewById(R.id.tv_transfers);
            disclosureIcon = (AppCompatImageView) v.findViewById(R.id.img_disclosure);
            // itemView is the same view as v once super(v) has run.
            itemIcon = (AppCompatImageView) itemView.findViewById(R.id.img_item_icon);
        }

    }

    /**
     * Declares no methods. TripResultClickListener casts the listener to
     * RailScheduleTripResultsFragment, so the host passed in must be that fragment.
     */
    public interface TripResultsHost
    {
    }
}
