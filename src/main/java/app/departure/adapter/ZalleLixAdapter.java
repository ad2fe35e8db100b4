/*
 * Builds a departure board list that mixes a destination-picker row, station banner alerts and
 * train rows. On construction it reads banners and a string of dismissed banner IDs from the
 * activity's DepartureVisionViewModel. It puts the destination row first, appends non-Amtrak
 * banners, drops dismissed ones, and then appends the supplied trains. getItemViewType gives the
 * destination row its own layout and sends every other item to the train layout, where a bind
 * shows either an alert strip or a colored train card with a capacity strip. Closing an alert
 * appends its ID to the view model's origin string, so later rebuilds skip it. Taps go to the
 * listener cast to ZalleLixListFragment.
 */
package app.departure.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.DepartureVision.ZalleLixListFragment;
import com.ixveno.njtapp.NetworkModule.Model.DVItem;
import com.ixveno.njtapp.NetworkModule.Model.DVStationBannerMSGS;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.viewmodel.DepartureVisionViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalleLixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The msgType of banner alerts. Binding shows any item in the train layout with a nonzero
     * msgType as an alert, and msgType 0 as a train.
     */
    private static final int MESSAGE
            = 1;

    /**
     * Serves both as the msgType of the destination row and as its view type.
     */
    private static final int MSG_DEST
            = 2;
    /**
     * Replaced wholesale by buildMessageItems and by setItems.
     */
    public ArrayList<DVItem> items;

    /**
     * Comes from the ViewModelProvider of AppHelper.activity, so it is the instance that provider
     * returns for that activity, and dismissals written here land in that shared object.
     */
    public DepartureVisionViewModel destinationViewModel;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ZalleLixAdapter(ArrayList<DVItem> items, ZalleLixListener zalleLixListenerlistener) {
        this.listener = zalleLixListenerlistener;
        // Must run before addAll, because it creates the items list. Trains therefore follow the
        // messages. For example, 2 banners of which 1 is dismissed, plus 3 trains, give
        // [destination, banner, train, train, train].
        buildMessageItems();
        this.items.addAll(items);
    }

    public interface ZalleLixListener{}
    public final ZalleLixListener listener;


    /**
     * Requires AppHelper.activity to be set. It discards any existing list and rebuilds only the
     * destination row and the banner rows.
     */
    public final void buildMessageItems() {
        DVItem dv_Item;
        List<DVStationBannerMSGS> dvStationBannerMSGSList;

        items = new ArrayList<>();

        destinationViewModel = new ViewModelProvider(AppHelper.activity).get(DepartureVisionViewModel.class);

        dvStationBannerMSGSList = destinationViewModel.banners;

        dv_Item = new DVItem();
        dv_Item.setMsgType(MSG_DEST);

        // The destination row is always at index 0 after a rebuild.
        items.add(0,dv_Item);

        if (dvStationBannerMSGSList!=null && dvStationBannerMSGSList.size()>0) {
            String originDismissedList = destinationViewModel.origin;

            for (int i = 0; i < dvStationBannerMSGSList.size(); i++) {
                DVStationBannerMSGS dvStationBannerMSGS = dvStationBannerMSGSList.get(i);

                // Skips banners whose agency is "AMTRAK" or "AMT", ignoring case. A null agency
                // throws here.
                if (!(dvStationBannerMSGS.getMSGAGENCY().equalsIgnoreCase("AMTRAK") || dvStationBannerMSGS.getMSGAGENCY().equalsIgnoreCase("AMT"))) {
                    DVItem dvItem = new DVItem();
                    dvItem.setMsgType(MESSAGE);
                    dvItem.setInlineMsg(dvStationBannerMSGS.getMSGTEXT());
                    dvItem.setMessageId(dvStationBannerMSGS.getMSGID());

                    items.add(items.size(), dvItem);
                }
            }

            // Origin holds dismissed IDs each wrapped in '#', such as "#12##40#". A message with
            // ID 12 matches "#12#" and is removed. The wrapping stops ID 1 from matching inside
            // "#12#". After a removal, i-- re-checks the element that shifted into slot i. Only
            // MESSAGE items are tested, so the destination row stays.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getMsgType() == MESSAGE) {
                    if (!TextUtils.isEmpty(originDismissedList) && originDismissedList.contains(new StringBuilder("#").append(items.get(i).getMessageId()).append("#").toString())) {
                        items.remove(i);
                        i--;
                    }
                }
            }
        }
    }


    /**
     * Uses the given list as it is, without rebuilding banners or the destination row, so the
     * caller must include a MSG_DEST item if that row should appear.
     */
    public void setItems(ArrayList<DVItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * One layout hosts both the train card and the alert strip, and each bind toggles which of the
     * two is visible.
     */
    public class TrainViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView smallDisclosure;
        public final AppCompatImageView directionIcon, itemIcon;
        public final TextView stationNameText, trackText, trainDetailsText, timeText, statusText, inlineMsgText;
        public final MaterialCardView stationCard;
        public DVItem dvItem;
        public final View itemView;

        public TrainViewHolder(View view) {
            super(view);
            itemView = view;

            cardViewDvItem = view.findViewById(R.id.card_view_dv_item);
            itemIcon = view.findViewById(R.id.img_item_icon);
            smallDisclosure = view.findViewById(R.id.img_small_disclosure);
            stationCard = view.findViewById(R.id.card_view_station);

            stationNameText = view.findViewById(R.id.tv_station_name);
            trackText = view.findViewById(R.id.tv_track);
            trainDetailsText = view.findViewById(R.id.tv_train_details);
            timeText = view.findViewById(R.id.tv_time);
            statusText = view.findViewById(R.id.tv_train_status);
            inlineMsgText = view.findViewById(R.id.tv_inlinemsg);
            inlineMsgText.setVisibility(View.GONE);
            directionIcon = view.findViewById(R.id.img_train_dir_indicator);
            capacityLayout = view.findViewById(R.id.layout_capacity_info);
            capacityBaseLayout = view.findViewById(R.id.base_layout_capacity);

            alertsLayout = view.findViewById(R.id.layout_dv_alerts);
            topBannerText = view.findViewById(R.id.tv_top_banner_msg);
            alertCloseIcon = view.findViewById(R.id.img_dv_alert_close);
        }

        public ConstraintLayout cardViewDvItem;
        public LinearLayout capacityLayout;
        public RelativeLayout capacityBaseLayout;

        public LinearLayout alertsLayout;
        public final TextView topBannerText;
        public final AppCompatImageView alertCloseIcon;
    }

    /**
     * Binding uses only the root view and selectedItem. The views found in the constructor are
     * local and are not kept.
     */
    public class DestinationViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public DVItem selectedItem;
        public DestinationViewHolder(View view) {
            super(view);
            itemView = view;

            AppCompatImageView disclosureIconImageView = view.findViewById(R.id.img_disclosure);
            MaterialCardView stationCard = view.findViewById(R.id.card_view_station);
            TextView destText = view.findViewById(R.id.txt_destination_view);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only 0 or MSG_DEST, so one of these two branches always inflates
        // a holder.
        if (viewType == 0) {
            // Inflate the layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_dvtrainitem, parent, false);
            viewHolder = new TrainViewHolder(view);
        } else if (viewType == MSG_DEST) {
            // Inflate the layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_dv_select_destination_item, parent, false);
            viewHolder = new DestinationViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {


        // MESSAGE items map to 0 as well, so alerts share the train layout.
        if (items.get(position).getMsgType() == MSG_DEST) {
            return MSG_DEST;
        } else {
            return 0;
        }

    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder.getItemViewType() == 0) { //Train data item

                final TrainViewHolder trainViewHolder = (TrainViewHolder) holder;
                trainViewHolder.dvItem = items.get(position);

                // Alert path: the train card is hidden and the banner strip is shown instead.
                if (items.get(position).getMsgType() != 0) { //Alerts

                    trainViewHolder.cardViewDvItem.setVisibility(View.GONE);
                    trainViewHolder.alertsLayout.setVisibility(View.VISIBLE);

                    MaterialCardView stationCard = trainViewHolder.stationCard;
                    stationCard.setCardBackgroundColor(ContextCompat.getColor(trainViewHolder.itemView.getContext(), R.color.colorDVBalck));
                    // Clears any train click left on a recycled holder, so tapping an alert row
                    // does nothing.
                    trainViewHolder.itemView.setOnClickListener(null);

                    trainViewHolder.topBannerText.setText(items.get(position).getInlineMsg());
                    trainViewHolder.alertCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Appends "#id#" in the format the rebuild check matches. If origin is
                            // null, the string starts with "null", which does not affect that
                            // contains check. The item is then removed from the live list and
                            // every row is rebound.
                            destinationViewModel.origin = destinationViewModel.origin + "#" + trainViewHolder.dvItem.getMessageId() + "#";
                            items.remove(trainViewHolder.dvItem);
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    trainViewHolder.cardViewDvItem.setVisibility(View.VISIBLE);
                    trainViewHolder.alertsLayout.setVisibility(View.GONE);
                    JSONObject jsonObject;

                    AppHelper helper = new AppHelper();
                    // This back color forces the line abbreviation to "MNEG" before the style
                    // lookup. A null back color throws here, and the outer catch logs it with the
                    // row only partly bound.
                    if (items.get(position).getBackColor().equalsIgnoreCase("#A1D5AE")) {
                        items.get(position).setLineAbbrevation("MNEG");
                    }

                    // The uppercased abbreviation is the key into the color style JSON.
                    jsonObject = helper.getColorOptionsJson(items.get(position).getLineAbbrevation().toUpperCase());
                    String stationName = items.get(position).getDestination();
                    // Finds the HTML-escaped marker. When it sits after index 0, text before it is
                    // kept and followed by a space and the character for code point 9992, and
                    // anything after the marker is dropped. A marker at index 0 is left untouched.
                    Integer idx = stationName.indexOf("&amp;#9992");
                    if (idx > 0) {
                        String airport = new String(Character.toChars(9992));
                        stationName = String.format("%s %s", stationName.substring(0, idx), airport);
                    }
                    String backColor = items.get(position).getBackColor();
                    // A "black" back color uses fixed black and white colors and ignores the JSON
                    // style. This branch does not set the capacity strip background, so a recycled
                    // holder keeps its previous one.
                    if (backColor != null && backColor.equalsIgnoreCase("black")) {
                        MaterialCardView stationCard = trainViewHolder.stationCard;
                        stationCard.setCardBackgroundColor(ContextCompat.getColor(trainViewHolder.itemView.getContext(), R.color.colorDVBalck));
                        applyTextColor(trainViewHolder, Color.WHITE);
                        ImageViewCompat.setImageTintList(trainViewHolder.smallDisclosure, ColorStateList.valueOf(ContextCompat.getColor(trainViewHolder.itemView.getContext(), R.color.colorHomeScreenICONTint)));
                        ImageViewCompat.setImageTintList(trainViewHolder.directionIcon, ColorStateList.valueOf(ContextCompat.getColor(trainViewHolder.itemView.getContext(), R.color.colorHomeScreenICONTint)));
                        trainViewHolder.stationCard.setCardBackgroundColor(ContextCompat.getColor(trainViewHolder.itemView.getContext(), R.color.colorDVBalck));
                    } else {
                        trainViewHolder.stationCard.setCardBackgroundColor(Color.parseColor(jsonObject.getString("backColor")));
                        applyTextColor(trainViewHolder, Color.parseColor(jsonObject.getString("foreColor")));
                        ImageViewCompat.setImageTintList(trainViewHolder.smallDisclosure, ColorStateList.valueOf(Color.parseColor(jsonObject.getString("foreColor"))));
                        ImageViewCompat.setImageTintList(trainViewHolder.directionIcon, ColorStateList.valueOf(Color.parseColor(jsonObject.getString("foreColor"))));
                        trainViewHolder.capacityLayout.setBackgroundColor(Color.parseColor(jsonObject.getString("backColor")));
                    }
                    trainViewHolder.stationNameText.setText(stationName);

                    String track = items.get(position).getTrack();
                    // Shows "Single" as "S". A null track is formatted as "Track null".
                    if ("Single".equalsIgnoreCase(track))
                        track = "S";
                    String trackText = String.format("Track %s", track);

                    trainViewHolder.trackText.setText(trackText);

                    String trainDetailsText;
                    String lineCode = items.get(position).getLineAbbrevation().toUpperCase();
                    // lineCode is already uppercased, and the match ignores case, so "m&amp;e"
                    // becomes "M&AMP;E", matches, and displays as "M&E". For example, lineCode
                    // "NEC" with train ID 3850 gives "NEC Train #3850".
                    if (lineCode.equalsIgnoreCase("M&amp;E"))
                        lineCode = "M&E";

                    String dvTrainNumber = String.format("Train #%s", items.get(position).getTrainID());
                    trainDetailsText = String.format("%s %s", lineCode, dvTrainNumber);

                    trainViewHolder.trainDetailsText.setText(trainDetailsText);
                    trainViewHolder.statusText.setText(items.get(position).getStatus());

                    String inlineMsg = items.get(position).getInlineMsg();
                    if (inlineMsg != null && inlineMsg.length() > 0) {
                        trainViewHolder.inlineMsgText.setVisibility(View.VISIBLE);
                        trainViewHolder.inlineMsgText.setText(inlineMsg);
                    } else {
                        trainViewHolder.inlineMsgText.setVisibility(View.GONE);
                    }

                    // The icon is resolved by the name given in the style's icon key.
                    final int resourceId = trainViewHolder.itemView.getContext().getResources()
                            .getIdentifier(jsonObject.getString("icon"), "drawable", trainViewHolder.itemView.getContext().getPackageName());
                    trainViewHolder.itemIcon.setImageResource(resourceId);

                    String fieldTime = AppHelper.getTimeFromDateTime(items.get(position).getScheDepartureDate());

                    trainViewHolder.timeText.setText(fieldTime);

                    trainViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener must be a ZalleLixListFragment. This click runs outside
                            // the bind try block, so a failed cast is not caught there.
                            if (listener != null) {
                                ((ZalleLixListFragment) listener).onTrainItemClick(trainViewHolder.dvItem);
                            }
                        }
                    });
                    // Capacity is shown only when capacity data exists and the status is not
                    // "CANCELLED". A null status throws here.
                    if (trainViewHolder.dvItem.cAPACITY != null && !trainViewHolder.dvItem.getStatus().equalsIgnoreCase("CANCELLED")) {
                        final List<DVItem.Car> carsList = trainViewHolder.dvItem.getSortedCarsList();
                        if (carsList != null && carsList.size() > 0) {
                            trainViewHolder.capacityBaseLayout.setVisibility(View.VISIBLE);

                            // Clears cars added by the holder's previous bind before adding this
                            // train's cars.
                            trainViewHolder.capacityLayout.removeAllViews();

                            XeroxLogger.LogDbg("ZalleLixRecyclerViewAdapter", "onBindViewHolder - "+" carsList size: " + carsList.size());
                            for (int i = 0; i < carsList.size(); i++) {

                                // The copy constructor cast requires capacityLayout's parameters
                                // to be RelativeLayout.LayoutParams, and each car gets its own
                                // copy.
                                final LinearLayout infoLayout = (LinearLayout) LayoutInflater.from(trainViewHolder.itemView.getContext()).inflate(R.layout.dv_capcity_item, null, false);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) trainViewHolder.capacityLayout.getLayoutParams());

                                // Every car gets an end margin of 5 except a lone car, which gets
                                // 0. With 3 cars the margins are 5, 5 and 5, and with 1 car it is
                                // 0.
                                if (i == 0) {
                                    if (i == carsList.size() - 1) {
                                        XeroxLogger.LogErr("ZalleLixRecyclerViewAdapter", "onBindViewHolder - "+"setMarginEnd i: "+i);
                                        params.setMarginEnd(0);

                                    }
                                    else
                                        params.setMarginEnd(5);
                                } else {
                                    params.setMarginEnd(5);
                                }
                                infoLayout.setLayoutParams(params);

                                AppCompatImageView carStatusImg = infoLayout.findViewById(R.id.img_dv_car_status);
                                carStatusImg.setImageResource(getCarIcon(i, carsList));
                                trainViewHolder.capacityLayout.addView(infoLayout);

                            }

                        } else {
                            // INVISIBLE rather than GONE, so the strip keeps its space and rows
                            // keep one height.
                            trainViewHolder.capacityBaseLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        trainViewHolder.capacityBaseLayout.setVisibility(View.INVISIBLE);
                    }
                }

            } else if (holder.getItemViewType() == MSG_DEST) {

                // The tapped destination row reports its own item to the fragment, just as a train
                // row does.
                final DestinationViewHolder destinationViewHolder = (DestinationViewHolder) holder;
                destinationViewHolder.selectedItem = items.get(position);

                destinationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            ((ZalleLixListFragment) listener).onTrainItemClick(destinationViewHolder.selectedItem);
                        }
                    }
                });
            }

        } catch (JSONException e) {
            Exception ex = e;
            // JSONException comes from getString when a style key is missing. Like any other
            // exception, it leaves the row partly bound.
            XeroxLogger.LogErr("ZalleLixRecyclerViewAdapter", new StringBuilder("onBindViewHolder - "+"SQLiteConstraintException: ").append(ex.getMessage()).toString());
        } catch (Exception e) {
            Exception ex = e;
            XeroxLogger.LogErr("ZalleLixRecyclerViewAdapter", new StringBuilder("onBindViewHolder - "+" Exception: ").append(ex.getMessage()).toString());
        }
    }

    /**
     * Picks the icon by position and capacity color. Index 0 gets the first-car icon, the last
     * index gets the last-car icon, and all others get the regular icon. A lone car counts as
     * first, since index 0 is checked first. The color is trimmed and compared ignoring case
     * against three hex values, and anything else is grey. For example, index 3 of 4 cars with "
     * #ff0000 " yields ic_last_car_red. A null color throws on trim.
     */
    public final int getCarIcon(int position, List<DVItem.Car> carList) {

        int carIcon;
        String capcityColor = carList.get(position).curCapacityColor.trim();

        if (position == 0) {   // Show First Car Icon

            if (capcityColor.equalsIgnoreCase("#0B6623")) { //Greeen
                carIcon = R.drawable.ic_first_car_green;
            } else if (capcityColor.equalsIgnoreCase("#FFD300")) { //Yellow
                carIcon = R.drawable.ic_first_car_yellow;
            } else if (capcityColor.equalsIgnoreCase("#FF0000")) { //Red
                carIcon = R.drawable.ic_first_car_red;
            } else { //Grey
                carIcon = R.drawable.ic_first_car_grey;
            }
        } else if (position == carList.size() - 1) { //Show Last Car Icon

            if (capcityColor.equalsIgnoreCase("#0B6623")) { //Greeen
                carIcon = R.drawable.ic_last_car_green;
            } else if (capcityColor.equalsIgnoreCase("#FFD300")) { //Yellow
                carIcon = R.drawable.ic_last_car_yellow;
            } else if (capcityColor.equalsIgnoreCase("#FF0000")) { //Red
                carIcon = R.drawable.ic_last_car_red;
            } else { //Grey
                carIcon = R.drawable.ic_last_car_grey;
            }
        } else { //regular Car Icon

            if (capcityColor.equalsIgnoreCase("#0B6623")) { //Greeen
                carIcon = R.drawable.ic_regular_car_green;
            } else if (capcityColor.equalsIgnoreCase("#FFD300")) { //Yellow
                carIcon = R.drawable.ic_regular_car_yellow;
            } else if (capcityColor.equalsIgnoreCase("#FF0000")) { //Red
                carIcon = R.drawable.ic_regular_car_red;
            } else { //Grey
                carIcon = R.drawable.ic_regular_car_grey;
            }
        }

        return carIcon;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count includes the destination row and any alert rows.
        return items.size();
    }

    /**
     * Colors the six train-card text views. The banner text is not included.
     */
    public final void applyTextColor(TrainViewHolder holder, int color) {
        holder.stationNameText.setTextColor(color);
        holder.trackText.setTextColor(color);
        holder.trainDetailsText.setTextColor(color);
        holder.statusText.setTextColor(color);
        holder.inlineMsgText.setTextColor(color);
        holder.timeText.setTextColor(color);
    }
}
