/*
 * Fills the same prediction item layout as MyBusPredictionsReadDbAdapter, but derives more from
 * each trip. The description is split into a leading route id and a stop name. The status line is
 * chosen by trip type and by the codes DUE, DLY or a minute count, and the time comes from parsing
 * getPredictionTime. Seat load appears only for buses whose number is in routeFilter, with the
 * load taken from busLoadMap. Both are public and read on every bind, so changes to them show only
 * when rows are bound again, and taps go through PredictionClickListener to the fragment's
 * selectTrip.
 */
package app.mybus.prediction;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.MyBusServiceResponseData;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.data.queries.DBCommonUtils;
import app.db.action.ActionHandler;
import app.helpers.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class MyBusPredictionsRecyclerViewAdapter extends RecyclerView.Adapter {



    public ArrayList<MyBusServiceResponseData.MyBusTrip> busTrips;
    /**
     * Parsed once in the constructor from the "MyBus"/"BusCapacity" resource; maps EMPTY,
     * HALF_EMPTY, FULL and NO_DATA to labels and stays null if parsing fails.
     */
    public JSONObject capacityJson;
    /**
     * Keyed by bus number, holding a load code such as EMPTY, HALF_EMPTY or FULL.
     */
    public HashMap<String,String> busLoadMap = new HashMap<>();
    /**
     * Matched with String.contains, so it is a substring test: with "1234,5678", a bus number
     * "123" matches as well as "1234".
     */
    public String routeFilter;
    /**
     * May be null; PredictionClickListener checks before calling it.
     */
    public final MyBusPredictionFragment clickHandler;

    public MyBusPredictionsRecyclerViewAdapter(ArrayList<MyBusServiceResponseData.MyBusTrip> busTrips, MyBusPredictionFragment clickHandler) {
        this.busTrips = busTrips;
        this.clickHandler=clickHandler;
        String capacity= DBCommonUtils.getAppResDataByModuleAndSubModule("MyBus","BusCapacity");
        try {
           capacityJson = new JSONObject(capacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = CommonUtils.inflateLayout(parent, R.layout.content_mybus_prediction_item, parent, false);
        return new RecyclerViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // The whole bind runs in one try, so the first exception logs and leaves the rest of the
        // row unset, including its click listener. The holder is made non-recyclable, so it is not
        // reused for another position.
        try {
            ((RecyclerViewHolder)holder).trip = busTrips.get(position);;
            ((RecyclerViewHolder)holder).setIsRecyclable(false);
   String station = busTrips.get(position).getDescription();
   // The first space-separated word becomes the route label and the rest the stop name: "123 Main
   // St" gives route "123" and stop "Main St". Without a space, the whole description becomes the
   // route and the stop name is empty.
   String[] splitstation = station.split(" ");
   String stropId = splitstation[0];
   // replaceFirst removes only the first occurrence, which is the leading word, leaving its
   // following space for trim to drop.
   String stationName = station.replaceFirst(stropId, "");
            String stopName = stationName.trim();

            ((RecyclerViewHolder)holder).stationNameText.setText(stopName);
            setRouteProperties("BUS", ((RecyclerViewHolder)holder).stationCard);
            String header = String.format("Bus #%s", busTrips.get(position).getBusNo());
            ((RecyclerViewHolder)holder).trainDetailsText.setText(header);
            ImageViewCompat.setImageTintList(((RecyclerViewHolder)holder).disclosureImage, ColorStateList.valueOf(ContextCompat.getColor(((RecyclerViewHolder)holder).itemView.getContext(), R.color.colorHomeScreenICONTint)));
            ((RecyclerViewHolder)holder).routeText.setText(stropId);

            // set when the prediction time is to be shown; stays unset for delayed trips
            boolean isTrainArriving = false;
            // Type "A", ignoring case, picks the arriving wording, and any other type picks
            // departing. Within each, DUE and DLY are matched ignoring case, and anything else is
            // shown as a minute count.
            if (busTrips.get(position).getType().equalsIgnoreCase("A")) {
                if (busTrips.get(position).getPrediction().equalsIgnoreCase("DUE")) {

                    ((RecyclerViewHolder)holder).trainStatusText.setText(AppHelper.getStringResource(R.string.arriving_now));
                    isTrainArriving = true;
                } else if (busTrips.get(position).getPrediction().equalsIgnoreCase("DLY")) {
                    ((RecyclerViewHolder)holder).trainStatusText.setText(AppHelper.getStringResource(R.string.delayed));
                } else {
                    String prediction;
                    // A "*" anywhere in the prediction selects the scheduled wording and stays in
                    // the text: "5*" gives scheduled_arriving_in, then "5*", then mins_short,
                    // separated by spaces.
                    if (busTrips.get(position).getPrediction().contains("*"))
                        prediction = String.format("%s %s %s",AppHelper.getStringResource(R.string.scheduled_arriving_in) ,busTrips.get(position).getPrediction(),AppHelper.getStringResource(R.string.mins_short));
                    else prediction = String.format("%s %s %s", AppHelper.getStringResource(R.string.arriving_in),busTrips.get(position).getPrediction(),AppHelper.getStringResource(R.string.mins_short));
                    ((RecyclerViewHolder)holder).trainStatusText.setText(prediction);
                    isTrainArriving = true;
                }
            } else {
                // The same three cases for departures, where DUE shows the plain departing string
                // rather than an arriving-now one.
                if (busTrips.get(position).getPrediction().equalsIgnoreCase("DUE")) {
                    ((RecyclerViewHolder)holder).trainStatusText.setText(AppHelper.getStringResource(R.string.departing));
                    isTrainArriving = true;
                } else if (busTrips.get(position).getPrediction().equalsIgnoreCase("DLY")) {
                    ((RecyclerViewHolder)holder).trainStatusText.setText(AppHelper.getStringResource(R.string.delayed));
                } else {
                    String prediction;
                    if (busTrips.get(position).getPrediction().contains("*"))
                        prediction = String.format("%s %s %s",AppHelper.getStringResource(R.string.scheduled_departing_in) ,busTrips.get(position).getPrediction(),AppHelper.getStringResource(R.string.mins_short));
                    else prediction = String.format("%s %s %s", AppHelper.getStringResource(R.string.departing_in),busTrips.get(position).getPrediction(),AppHelper.getStringResource(R.string.mins_short));
                    ((RecyclerViewHolder)holder).trainStatusText.setText(prediction);
                    isTrainArriving = true;
                }
            }
            if (isTrainArriving) {

                String predictionTime = busTrips.get(position).getPredictionTime();
                final ActionHandler dbSession = AppHelper.dbSession;
                Date date;
                String predictionTime24 = "";
                // Parses the pattern "yyyyMMdd hh:mm". If parsing fails, the current time is used,
                // so the row shows the clock time of the bind rather than a blank.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd hh:mm"); //create DateFormat object
                try {
                    date = simpleDateFormat.parse(predictionTime);
                } catch (ParseException ex) {
                    date = Calendar.getInstance().getTime();
                    ex.printStackTrace();
                }
                // Only hours and minutes are printed, on a 12-hour clock with no AM/PM marker, so
                // 07:15 and 19:15 both show "07:15".
                SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("hh:mm"); //create DateFormat object
                predictionTime24 = simpleDateFormat12.format(date);
                ((RecyclerViewHolder)holder).timeText.setText(predictionTime24);
            }else {
                ((RecyclerViewHolder)holder).timeText.setText("");
            }

            String busNo=busTrips.get(position).getBusNo();
            // Seat info is shown only when routeFilter and busNo are both non-empty and the filter
            // contains the bus number; every other row hides both seat views.
            if(!TextUtils.isEmpty(routeFilter) && !TextUtils.isEmpty(busNo) && routeFilter.contains(busNo) ){
                int imageRessource, visibility;
                String text;
                // A bus missing from busLoadMap, or with an unknown code, is hidden like NO_DATA.
                // The NO_DATA label is still read, so capacityJson must hold every key used here,
                // or getString throws and the row stops binding.
                if(busLoadMap.containsKey(busNo)){
                    String load=busLoadMap.get(busNo);
                    if (load.equalsIgnoreCase("EMPTY")) {
                        imageRessource = R.drawable.ic_mb_seats_empty;
                        text=capacityJson.getString("EMPTY");
                        // The hidden views keep their space, so rows stay aligned.
                        visibility = View.VISIBLE;
                    } else if (load.equalsIgnoreCase("HALF_EMPTY")) {
                        imageRessource = R.drawable.ic_mb_seats_half_empty;
                        text=capacityJson.getString("HALF_EMPTY");
                        visibility = View.VISIBLE;
                    } else if (load.equalsIgnoreCase("FULL")) {
                        imageRessource = R.drawable.ic_mb_seats_full;
                        text=capacityJson.getString("FULL");
                        visibility = View.VISIBLE;
                    } else {
                        imageRessource = R.drawable.ic_mb_seats_no_data;
                        visibility = View.INVISIBLE;
                        text=capacityJson.getString("NO_DATA");
                    }
                }else {
                    imageRessource = R.drawable.ic_mb_seats_no_data;
                    visibility = View.INVISIBLE;
                    text=capacityJson.getString("NO_DATA");
                }

                ((RecyclerViewHolder)holder).seatsStatusImage.setVisibility(visibility);
                ((RecyclerViewHolder)holder).seatsStatusText.setVisibility(visibility);
                // Image and text are set only for visible views; hidden ones keep whatever they
                // held.
                if(visibility==View.VISIBLE) {
                    ((RecyclerViewHolder)holder).seatsStatusImage.setImageResource(imageRessource);
                    ((RecyclerViewHolder)holder).seatsStatusText.setText(text);
                }
            }else {
                ((RecyclerViewHolder) holder).seatsStatusImage.setVisibility(View.INVISIBLE);
                ((RecyclerViewHolder) holder).seatsStatusText.setVisibility(View.INVISIBLE);
            }
            ((RecyclerViewHolder) holder).itemView.setOnClickListener(new PredictionClickListener(this, ((RecyclerViewHolder) holder)));
        } catch (Exception ex) {
            // Logged with the method name as prefix and this adapter's tag.
            CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("onBindViewHolder - "), " Exception: ", "MyBusPredictionsRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return busTrips.size();
    }
    /**
     * Looks up color options by code and parses "backColor" with Color.parseColor; on any failure
     * it logs and keeps the card's current background.
     */
    public final void setRouteProperties(String fromStationCode, MaterialCardView stationCard) {
        try {
            JSONObject stationColorOption = new AppHelper().getColorOptionsJson(fromStationCode);
            JSONObject optionObject = stationColorOption;
            stationCard.setCardBackgroundColor(Color.parseColor(optionObject.getString("backColor")));
        } catch (Exception ex) {
            CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("setRouteProperties - "), " Exception: ", "MyBusPredictionsRecyclerViewAdapter");
        }
    }
    /**
     * Finds each child view once, so binding only sets values.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final AppCompatImageView disclosureImage, seatsStatusImage;
        public final AppCompatTextView routeText;
        public final TextView stationNameText, trainStatusText, trainDetailsText,seatsStatusText, timeText;
        public final MaterialCardView stationCard;
        /**
         * Set on each bind; PredictionClickListener passes it to selectTrip on tap.
         */
        public MyBusServiceResponseData.MyBusTrip trip;

        public RecyclerViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            routeText = itemView.findViewById(R.id.tv_route);
            disclosureImage = itemView.findViewById(R.id.img_small_disclosure);
            stationCard = itemView.findViewById(R.id.card_view_station);
            stationNameText = itemView.findViewById(R.id.tv_station_name);
            seatsStatusImage=itemView.findViewById(R.id.img_avail_seats_status);
            trainDetailsText=itemView.findViewById(R.id.tv_train_details);
            timeText=itemView.findViewById(R.id.tv_time);
            trainStatusText=itemView.findViewById(R.id.tv_train_status);
            seatsStatusText=itemView.findViewById(R.id.tv_mb_seats_status);


        }
    }
}
