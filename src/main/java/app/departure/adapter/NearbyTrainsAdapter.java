/*
 * Shows nearby trains with section headers, and colors each train from line options looked up by
 * its line code. The header flag splits rows into view type 1 (section header) and view type 3
 * (train card). Tapping a card sends a stops request for that train, with the owning
 * NearbyTrainsFragment as sender. Tapping the pin icon toggles the pin through that fragment, and
 * the first such tap shows a confirmation dialog instead. The list can be swapped with
 * updateTrains or by assigning trains and notifying.
 */
package app.departure.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.DepartureVisionStopsHandler;
import app.ui.widgets.SectionDividerViewHolder;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DvStationContent.Station}.
 */
public class NearbyTrainsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both click handlers cast this to NearbyTrainsFragment, so it must be one for clicks to work.
     */
    public final TrainItemListener listener;

    /**
     * Mixed list of header rows and train rows; a row whose header flag is false must carry a
     * non-null train, since binding reads its fields.
     */
    public List<DvStationContent.Station> trains;

    public NearbyTrainsAdapter(Context context, List<DvStationContent.Station> items, TrainItemListener listener) {
        trains = items;
        this.listener = listener;

    }

    /**
     * Replaces the list reference without copying it and redraws all rows.
     */
    public void updateTrains(List<DvStationContent.Station> trains) {
        this.trains = trains;
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a header row and 3 a train row; onCreateViewHolder treats every value other than
        // 3 as a header.
        if (trains.get(position).header) {
            return 1; // Header
        }
        return 3; // item
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = CommonUtils.inflateLayout(parent, R.layout.content_dv_nearby_trainitem, parent, false);
            return new TrainViewHolder(view);
        } else {
            View view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);
            return new SectionDividerViewHolder(view);
        }


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {

            final List<DvStationContent.Station> finalList = trains;

            if (holder.getItemViewType() == 3) {
                final TrainViewHolder trainholder = (TrainViewHolder) holder;
                trainholder.item = finalList.get(position);

                DvStationContent.Station.TrainInfo station = trainholder.item.train;

                // Color, abbreviation and icon name for the row come from the options for the
                // upper-cased line code; getString throws JSONException when a key is missing, and
                // the outer catch logs it, leaving the row partly bound.
                JSONObject colorNode = new AppHelper().getColorOptionsJson(station.lineCode.toUpperCase());

                String lineAbbrev = station.lineAbbreviation;
                // The train's own abbreviation wins; the "abbrev" from the line options is the
                // fallback only when it is null.
                if (lineAbbrev == null) {
                    lineAbbrev = colorNode.getString("abbrev");
                }
                lineAbbrev = lineAbbrev.equalsIgnoreCase("") ? "" : lineAbbrev;
                // The same foreColor value tints the disclosure and colors both text views, and
                // backColor fills the card; Color.parseColor throws IllegalArgumentException on a
                // value it cannot parse, which the outer block catches.
                ImageViewCompat.setImageTintList(trainholder.disclosure, ColorStateList.valueOf(Color.parseColor(colorNode.getString("foreColor"))));
                trainholder.card.setCardBackgroundColor(Color.parseColor(colorNode.getString("backColor")));

                trainholder.stationName.setTextColor(Color.parseColor(colorNode.getString("foreColor")));
                trainholder.trainDetails.setTextColor(Color.parseColor(colorNode.getString("foreColor")));

                String trainDetails;
                String trainMessage;

                // Example: abbreviation "XL" and trainId "123" give "XL Train #123".
                trainDetails = String.format("%s Train #%s", lineAbbrev,
                                        station.trainId);
                trainMessage = trainholder.item.train.destination;

                // When the destination contains the escaped marker after its first character, the
                // marker and everything after it are replaced by a space and the character for
                // code point 9992; a marker at index 0 is left as is.
                int position1 = trainMessage.indexOf("&amp;#9992");
                if (position1 > 0)
                    trainMessage = String.format("%s %s", trainMessage.substring(0, position1), AppHelper.codePointToString(9992));

                // The pinned flag selects the filled or the empty pin image; the same tint is
                // applied in both cases.
                if (trainholder.item.train.pinned) {
                    trainholder.pinIcon.setImageResource(R.drawable.ic_train_near_selected_pin);
                } else {
                    trainholder.pinIcon.setImageResource(R.drawable.ic_train_near_unselected_pin);
                }

                ImageViewCompat.setImageTintList(
                        trainholder.pinIcon, ColorStateList.valueOf(ContextCompat.getColor(trainholder.rootView.getContext(), R.color.colorHomeScreenICONTint)));

                trainholder.stationName.setText(trainMessage);
                trainholder.trainDetails.setText(trainDetails);

                trainholder.icon.setVisibility(View.VISIBLE);
                // Looks up a drawable by the name in the options' "icon" key; getIdentifier
                // returns 0 when no such drawable exists.
                int iconId = trainholder.rootView.getContext().getResources()
                        .getIdentifier(colorNode.getString("icon"),
                                "drawable", trainholder.rootView.getContext().getPackageName());
                trainholder.icon.setImageResource(iconId);

                // The listener is the fragment; its click handling runs here.
                trainholder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            DvStationContent.Station item = trainholder.item;
                            NearbyTrainsFragment fragment = (NearbyTrainsFragment) listener;
                            try {
                                // Progress is turned on before the check below, so it is shown
                                // even when item.train is null and nothing is sent.
                                fragment.setProgressVisible(true);
                                if (item.train != null) {
                                    JSONObject lineNode = new AppHelper().getColorOptionsJson(item.train.lineCode.toUpperCase());
                                    String lineName = null;
                                    try {
                                        // Line codes longer than two characters are used
                                        // upper-cased as the name, and shorter ones are replaced
                                        // by the "abbrev" from the line options. If that lookup
                                        // throws, lineName stays null and the request is still
                                        // sent.
                                        lineName = item.train.lineCode.length() > 2
                                                ? item.train.lineCode.toUpperCase()
                                                : lineNode.getString("abbrev");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    fragment.setProgressVisible(true);
                                    HashMap<String, String> query = new HashMap<>();
                                    query.put("trainID", item.train.trainId);
                                    // Stored on the fragment before the request starts, together
                                    // with the trainID query.
                                    fragment.stationName = lineName;
                                    DepartureVisionStopsHandler request = new DepartureVisionStopsHandler();
                                    // The fragment is the request's sender, so the stops result
                                    // goes to it.
                                    request.sender = fragment;
                                    request.execute(query);
                                }
                            } catch (Exception e) {
                                CommonUtils.logErrorMessage(e,
                                        CommonUtils.newBuilder("onMyTrainFavoriteItemItemClieck -  Exception: "),
                                        BaseFragment.logTag);
                            }
                        }
                    }
                });

                trainholder.pinIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NearbyTrainsAdapter.this.listener != null) {
                            DvStationContent.Station item = trainholder.item;
                            // The position the holder was bound with is captured and passed on to
                            // togglePin.
                            int itemPosition = position;
                            NearbyTrainsFragment fragment = (NearbyTrainsFragment) NearbyTrainsAdapter.this.listener;
                            // The confirmation dialog is shown only the first time a train is pinned.
                            if (PreferenceManager.getDefaultSharedPreferences(AppHelper.appContext)
                                    .getBoolean("pinned_train_popup", false)) {
                                fragment.togglePin(item, itemPosition);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                                builder.setTitle(R.string.pin_train);
                                builder.setMessage(R.string.pin_train_msg);
                                builder.setIcon(R.mipmap.ic_launcher);
                                // Only an OK button is set, and it toggles the pin through
                                // PinConfirmListener.
                                builder.setPositiveButton(R.string.dialog_ok, new PinConfirmListener(fragment, item, itemPosition));
                                // The flag is written as soon as the dialog is shown, before the
                                // user answers, so later taps toggle directly even if this dialog
                                // is dismissed without OK.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getContext())
                                        .edit();
                                editor.putBoolean("pinned_train_popup", true);
                                editor.commit();
                                // The shown dialog is kept in the fragment's progressDialog field.
                                fragment.progressDialog = builder.show();
                            }
                        }
                    }
                });

            } else {
                // Header rows show their nameShort as the section title on the themed section
                // color, and their click listener does nothing.
                SectionDividerViewHolder headerholder = (SectionDividerViewHolder) holder;

                headerholder.root.setBackgroundColor(
                        AppHelper.getThemeColor(R.color.colorSectionHeader));

                headerholder.sectionHeader.setText(finalList.
                        get(position).nameShort);


                headerholder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                });

            }
        } catch (Exception e) {

            // Any failure during binding is logged under a fixed tag, and the row keeps whatever
            // was bound before the failure.
            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("onBindViewHolder -  Exception: "),
                    "DVNearByTrainsRecyclerViewAdapter");
        }
    }


    public class TrainViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final AppCompatImageView icon;
        public final AppCompatImageView disclosure;
        public final MaterialCardView card;
        public final TextView stationName;
        public final TextView trainDetails;
        public final AppCompatImageView pinIcon;
        public DvStationContent.Station item;

        public TrainViewHolder(View view) {
            super(view);
            this.rootView = view;
            ConstraintLayout ctrViw = view.findViewById(R.id.card_view_dv_item);
            this.icon = view.findViewById(R.id.img_item_icon);
            this.disclosure = view.findViewById(R.id.img_small_disclosure);
            this.card = view.findViewById(R.id.card_view_station);
            this.stationName = view.findViewById(R.id.tv_station_name);
            this.trainDetails = view.findViewById(R.id.tv_train_details);
            this.pinIcon = view.findViewById(R.id.img_pin_train);
        }


    }


    /**
     * Declares no methods and only types the listener field; the adapter reaches the fragment's
     * methods by casting.
     */
    public interface TrainItemListener {

    }
}
