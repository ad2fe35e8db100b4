/*
 * Turns a list of bus trips into cards of the prediction item layout. The constructor keeps the
 * list and parses the seat-load labels from app resource data once. For each position,
 * onBindViewHolder fills in the description, a bus and gate line, the route id, a status line
 * chosen from the prediction text, a clock time and a seat-load icon with its label. Each row's
 * tap goes to a TripClickListener built from this adapter and the holder.
 */
package app.mybus.prediction;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
import app.helpers.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class MyBusPredictionsReadDbAdapter extends RecyclerView.Adapter {


    /**
     * Declares no methods; the constructor only stores the instance in listener.
     */
    public interface PredictionListener {

    }

    public final MyBusPredictionsReadDbAdapter.PredictionListener listener;
    /**
     * Held as passed in, not copied, so adding or removing trips changes getItemCount, and the
     * caller must notify the adapter itself.
     */
    public ArrayList<MyBusServiceResponseData.MyBusTrip> busTrips;
    private Map<String, Boolean> selectedBusTrips = new HashMap<>();

    /**
     * Maps the load codes EMPTY, HALF_EMPTY, FULL and NO_DATA to label text. If the resource
     * string fails to parse, it stays null, and the seat-load lookup then throws inside
     * onBindViewHolder's catch, leaving that row's seat views and click listener unset.
     */
    public JSONObject capacityJson;


    public MyBusPredictionsReadDbAdapter(ArrayList<MyBusServiceResponseData.MyBusTrip> busTrips, MyBusPredictionsReadDbAdapter.PredictionListener listener) {
        this.busTrips = busTrips;
        this.listener = listener;
        String capacity= DBCommonUtils.getAppResDataByModuleAndSubModule("MyBus","BusCapacity");
        try {
            capacityJson = new JSONObject(capacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public MyBusPredictionsReadDbAdapter.ReadDbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the list itself.
        View v = CommonUtils.inflateLayout(parent, R.layout.content_mybus_prediction_item, parent, false);
        return new MyBusPredictionsReadDbAdapter.ReadDbViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // All binding runs in one try, so the first exception stops it, logs, and leaves the row's
        // later views as the layout had them. The trip stored in the holder goes with the holder
        // to the click listener, and the holder is made non-recyclable so it is not reused for
        // another position.
        try {
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).trip = busTrips.get(position);;
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).setIsRecyclable(false);
            String stopName = busTrips.get(position).getDescription();
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).stationNameText.setText(stopName);



            // The card background comes from the "BUS" color options for every row, whatever the
            // trip.
            setRouteProperties("BUS", ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).stationCard);
            StringBuffer sb=new StringBuffer();
            // Each part is added only when it has content: a bus number of "EMPTY" (any case) is
            // skipped, as is a gate of "..". For example, busNo "7012" and rt "4" give "Bus #7012
            // Gate #4", while "EMPTY" and ".." leave the text empty.
            if (busTrips.get(position).getBusNo()!=null && busTrips.get(position).getBusNo().length()>0 && !busTrips.get(position).getBusNo().equalsIgnoreCase("EMPTY")){
                sb.append(String.format("Bus #%s ", busTrips.get(position).getBusNo()));
            }

            if (busTrips.get(position).getRt()!=null && busTrips.get(position).getRt().length()>0 && !busTrips.get(position).getRt().equalsIgnoreCase("..")){
                sb.append(String.format("Gate #%s", busTrips.get(position).getRt()));
            }
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).trainDetailsText.setText(sb);

            ImageViewCompat.setImageTintList(((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).disclosureImage, ColorStateList.valueOf(ContextCompat.getColor(((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).itemView.getContext(), R.color.colorHomeScreenICONTint)));
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).routeText.setText(busTrips.get(position).getRtID());

            String type = busTrips.get(position).getType();
            String prediction = busTrips.get(position).getPrediction();
            String predictionTime = "";
                // The order of these tests matters: "Approaching" itself contains "in", so testing
                // "in" first would send it to the departing wording. Both are case-sensitive
                // substring tests.
                if (prediction.contains("Approaching")) {
                    ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder) holder).trainStatusText.setText(prediction);
                    predictionTime = busTrips.get(position).getPrdtm();
                    predictionTime = AppHelper.getTimeHm(predictionTime);
                    ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).timeText.setText(predictionTime);
                } else if (prediction.contains("in")) {
                    // Keeps the raw prediction after the departing prefix, so "in 5 min" shows as
                    // the departing string followed by "in 5 min".
                    prediction = String.format("%s %s", AppHelper.getStringResource(R.string.departing), prediction);
                    ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).trainStatusText.setText(prediction);
                    predictionTime = busTrips.get(position).getPrdtm();
                    predictionTime = AppHelper.getTimeHm(predictionTime);
                    ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).timeText.setText(predictionTime);
                } else {
                    // Any other prediction is read as a clock time, and removing the AM and PM
                    // markers leaves the digits and a trailing space: "10:45 PM" becomes "10:45 ".
                    String stopTime = prediction.replace("PM", "");
                    stopTime = stopTime.replace("AM", "");
                    ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder) holder).timeText.setText(stopTime);
                    long diff = AppHelper.getTimeDifference(AppHelper.convertToTimestamp(busTrips.get(position).getPrdtm()));
                    if (diff > 1000) {
                       // The difference is taken as milliseconds and rounded by its leftover
                       // seconds. 185000 ms is 3 min 5 s and shows "3 min", while 215000 ms is 3
                       // min 35 s and shows "4 min". One second or less, including a negative
                       // difference, shows the departing-now text instead.
                       long seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;
                        if (seconds < 30) {
                            prediction = String.format("%d min", TimeUnit.MILLISECONDS.toMinutes(diff));
                        } else {
                            prediction = String.format("%d min", TimeUnit.MILLISECONDS.toMinutes(diff) + 1);
                        }
                        prediction = String.format("%s %s", AppHelper.getStringResource(R.string.scheduled_departing_in), prediction);
                        ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder) holder).trainStatusText.setText(prediction);
                    } else {
                        ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder) holder).trainStatusText.setText(AppHelper.getStringResource(R.string.departing_now));
                    }
                }


            // Runs for every row after the branches above, so the time shown always comes from
            // prdtm through getTimeHm and replaces whatever a branch set.
            predictionTime = AppHelper.getTimeHm(busTrips.get(position).getPrdtm());
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).timeText.setText(predictionTime);
            // A null load leaves both seat views as the layout had them. Any load other than the
            // three known codes, compared ignoring case, falls to the NO_DATA icon and label. Each
            // key must exist in capacityJson, or getString throws and the rest of the row is
            // skipped.
            String load = busTrips.get(position).getPassengersLoad();
            if(load!=null){
                int imageId;
                String text;
                if (load.equalsIgnoreCase("EMPTY")) {
                    imageId = R.drawable.ic_mb_seats_empty;
                    text=capacityJson.getString("EMPTY");
                } else if (load.equalsIgnoreCase("HALF_EMPTY")) {
                    imageId = R.drawable.ic_mb_seats_half_empty;
                    text=capacityJson.getString("HALF_EMPTY");
                } else if (load.equalsIgnoreCase("FULL")) {
                    imageId = R.drawable.ic_mb_seats_full;
                    text=capacityJson.getString("FULL");
                } else {
                    imageId = R.drawable.ic_mb_seats_no_data;
                    text=capacityJson.getString("NO_DATA");
                }
                ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).seatsStatusImage.setImageResource(imageId);
                ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder)holder).seatsStatusText.setText(text);
            }
            ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder) holder).itemView.setOnClickListener(new TripClickListener(this, ((MyBusPredictionsReadDbAdapter.ReadDbViewHolder) holder)));

        } catch (Exception ex) {
            // Logged with the method name as prefix and this adapter's tag; the row stays partly
            // bound.
            CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("onBindViewHolder - "), " Exception: ", "MyBusPredictionsReadDBViewAdapter");
        }

    }

    @Override
    public int getItemCount() {
        return busTrips.size();
    }
    /**
     * Looks up color options by the given code and parses their "backColor" entry with
     * Color.parseColor, which takes forms such as #RRGGBB or #AARRGGBB. A missing entry or bad
     * color is logged, and the card keeps its current background.
     */
    public final void setRouteProperties(String fromStationCode, MaterialCardView stationCard) {
        try {
            JSONObject stationColorOption = new AppHelper().getColorOptionsJson(fromStationCode);
            JSONObject optionObject = stationColorOption;
            stationCard.setCardBackgroundColor(Color.parseColor(optionObject.getString("backColor")));
        } catch (Exception ex) {
            CommonUtils.logErrorWithPrefix(ex, CommonUtils.newBuilder("setRouteProperties - "), " Exception: ", "MyBusPredictionsReadDBViewAdapter");
        }
    }


    /**
     * Finds each child view once when the holder is created, so binding only sets values.
     */
    public class ReadDbViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final AppCompatImageView disclosureImage, seatsStatusImage;
        public final AppCompatTextView routeText;
        public final TextView stationNameText, trainStatusText, trainDetailsText,seatsStatusText, timeText;
        public final MaterialCardView stationCard;
        /**
         * Set on each bind and handed, with the holder, to the row's click listener.
         */
        public MyBusServiceResponseData.MyBusTrip trip;

        public ReadDbViewHolder(final View itemView) {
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
