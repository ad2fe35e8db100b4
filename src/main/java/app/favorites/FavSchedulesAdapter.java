/*
 * Shows saved favorites in a RecyclerView using one row layout, and fills each row from the JSON
 * string in the item's favInfo. A display mode number, set for the whole adapter, decides how each
 * row is filled. onBindViewHolder picks a bind method by that mode. Each bind method parses the
 * JSON, sets the text, hides the views the mode does not use and attaches tap handlers. Row taps
 * hand the parsed JSON to ItemActionListener.onItemSelected, except in mode 5, which has no row
 * handler. Delete taps open a confirmation dialog whose Yes button reaches onDeleteConfirmed
 * through DeleteConfirmListener. editMode decides whether the delete icon shows.
 */
package app.favorites;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavSchedulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by showDeleteDialog to build the dialog and to read its message string.
     */
    public Context context;
    /**
     * Held by reference, not copied. removeItem edits the caller's list and getItemCount reads its
     * current size, so changes made outside need a notify call before the rows reflect them.
     */
    public ArrayList<FavoriteStationContent.FavoriteItem> items;
    public final ItemActionListener listener;
    /**
     * Read only while binding, so a change shows on each row's next bind.
     */
    public boolean editMode = false;

    /**
     * Display mode, 0 to 7, that applies to every row of this adapter. It is also the int passed
     * to both listener callbacks, and it is unrelated to RecyclerView's per-row view type.
     */
    public int viewType = 0;

    /**
     * Does not notify the adapter, so the rows must be refreshed before delete icons appear or
     * disappear.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Receives the row actions. Every call made from this file is guarded by a null check on
     * listener.
     */
    public interface ItemActionListener {
        /**
         * In most modes favInfo is the item's JSON parsed again at tap time. In mode 7
         * lineAbbrevation may have been rewritten, and in mode 4 it is the object parsed at bind
         * time.
         */
        void onItemSelected(FavoriteStationContent.FavoriteItem favoriteItem, JSONObject favInfo, int viewType);

        /**
         * The int is the adapter's display mode, not the row position.
         */
        void onDeleteConfirmed(FavoriteStationContent.FavoriteItem favoriteItem, int viewType);
    }

    public FavSchedulesAdapter(Context context, ArrayList<FavoriteStationContent.FavoriteItem> items, ItemActionListener listener, int viewType)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.viewType = viewType;

    }

    /**
     * Returns 0 for every row, so all rows share one layout and any holder can be recycled into
     * any row.
     */
    @Override
    public int getItemViewType(int position)
    {
        return (0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v;
        v = CommonUtils.inflateLayout(parent, R.layout.content_fav_schedule_item_template, parent, false);
        return new FavSchedulesAdapter.FavViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is logged and swallowed, which leaves the row partly bound.
        try {
            FavSchedulesAdapter.FavViewHolder viewHolder = (FavSchedulesAdapter.FavViewHolder) holder;
            // Set before any bind method runs. The tap handlers read viewHolder.item at click
            // time, so they see the item now in this row rather than one from an earlier recycle.
            viewHolder.item = items.get(position);
            // Recomputed on every bind so that a recycled holder follows the current editMode.
            viewHolder.deleteIcon.setVisibility(editMode ?  View.VISIBLE : View.GONE);


            // Chooses the bind method by the adapter-wide mode. A value outside 0 to 7 binds no
            // text or handlers, only the item, the delete visibility and the tints.
            if (this.viewType == 0) {
                bindOriginDest(viewHolder, viewHolder.item);
            }else if (this.viewType == 1)
            {

                bindDescription(viewHolder, viewHolder.item);
            } else if (this.viewType == 2)
            {
                bindOriginDestLegacy(viewHolder, viewHolder.item);
            } else if (this.viewType == 3) {
               bindStopIdOrName(viewHolder,viewHolder.item);
            } else if (this.viewType == 4) {
                bindRoute(viewHolder, viewHolder.item);
            } else if (this.viewType == 5) {
                bindRouteOnly(viewHolder, viewHolder.item);
                // The mode 5 row is made unclickable. bindRouteOnly attaches no row handler, only
                // the delete one.
                viewHolder.tripLayout.setClickable(false);
            } else if (this.viewType == 6) {
                bindStop(viewHolder, viewHolder.item);
            } else if (this.viewType == 7)
            {
                bindTrain(viewHolder,viewHolder.item);
            }

            // Tint the origin, destination and disclosure icons
            // The tints are applied in every mode, including to icons that the mode hid.
            ImageViewCompat.setImageTintList(((FavSchedulesAdapter.FavViewHolder) holder).originIcon,
                            ColorStateList.valueOf(ContextCompat.getColor(((FavSchedulesAdapter.FavViewHolder) holder).root.getContext(),
                                            R.color.colorOrgStation)));
            ImageViewCompat.setImageTintList(((FavSchedulesAdapter.FavViewHolder) holder).destIcon,
                                    ColorStateList.valueOf(ContextCompat.getColor(((FavSchedulesAdapter.FavViewHolder) holder).root.getContext(),
                                                    R.color.colorDestStation)));
            ImageViewCompat.setImageTintList(((FavSchedulesAdapter.FavViewHolder) holder).disclosureIcon,
                            ColorStateList.valueOf(ContextCompat.getColor(((FavSchedulesAdapter.FavViewHolder) holder).root.getContext(),
                                    R.color.colorGrey)));


        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, new StringBuilder().append("onBindViewHolder -  Exception: "), "FavSchedulesRecyclerViewAdapter");
        }
    }

    @Override
    public int getItemCount()
    {
        return (items.size());
    }

    /**
     * Mode 7 shows a train favorite. favInfo must hold org_station_name, dest_station_name,
     * train_id and lineAbbrevation. getString throws on any missing key, which stops binding
     * before the handlers are attached and only prints the trace. With lineAbbrevation XX and
     * train_id 1234, the detail line reads XX TRAIN #1234.
     */
    public final void bindTrain(FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            JSONObject jsonObject = null;
            String originName=null;
            String destName = null;
            String trainNumber = null;
            String lineAbrev = null;
            String trainNumberDisplay = null;
            String result = item.favInfo;
            new Gson();
            jsonObject = new JSONObject(result);
            originName = jsonObject.getString("org_station_name");
            destName = jsonObject.getString("dest_station_name");
            trainNumber = jsonObject.getString("train_id");
            lineAbrev = jsonObject.getString("lineAbbrevation");
            trainNumberDisplay = String.format("%s TRAIN #%s", lineAbrev, trainNumber);
            // Only this mode makes trainDetails visible; the other modes leave it as the layout
            // defines it.
            viewHolder.trainDetails.setVisibility(View.VISIBLE);
            viewHolder.trainDetails.setText(trainNumberDisplay);
            viewHolder.originView.setText(originName);
            viewHolder.destView.setText(destName);

            // This mode listens on the whole row root, while the other modes listen on tripLayout.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            // favInfo is parsed again here, so edits to this JSONObject never
                            // change the stored string.
                            String result = viewHolder.item.favInfo;
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.has("lineAbbrevation")){
                                String lineCode = jsonObject.getString("lineAbbrevation");
                                // When AppHelper supplies a non-empty color abbreviation for the
                                // line code, that abbreviation replaces the value. Otherwise the
                                // original code is written back unchanged.
                                String abbrev = AppHelper.getColorAbbrev(lineCode);
                                if(!abbrev.isEmpty()){
                                    lineCode = abbrev;
                                }
                                jsonObject.put("lineAbbrevation", lineCode);
                            }
                            // Parse or lookup errors are swallowed, so that tap reports no
                            // selection.
                            listener.onItemSelected(viewHolder.item, jsonObject,  viewType);
                        } catch (Exception ex) {

                        }
                    }
                }
            });


            // The dialog opens only when a listener exists to receive the confirmation.
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
    /**
     * Removes the first element equal to item and redraws every row. An item that is not in the
     * list leaves both the list and the view untouched.
     */
    public void removeItem(FavoriteStationContent.FavoriteItem item)
    {
        if(items.contains(item)) {
            items.remove(item);
            // This is a full refresh rather than a single-row notify, so RecyclerView runs no
            // removal animation.
            notifyDataSetChanged();
        }
    }

    /**
     * Mode 1 shows originDesc and destDesc. A missing key throws before the handlers are set and
     * the exception is swallowed. A recycled row then keeps its earlier text and handlers, which
     * still report the current item because they read viewHolder.item.
     */
    public final void bindDescription(FavSchedulesAdapter.FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            JSONObject jsonObject = null;
            String result = item.favInfo;

            jsonObject = new JSONObject(result);


            viewHolder.originView.setText( jsonObject.getString("originDesc"));
            viewHolder.destView.setText( jsonObject.getString("destDesc"));
            viewHolder.tripLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            String result = viewHolder.item.favInfo;
                            JSONObject jsonObject = new JSONObject(result);
                            listener.onItemSelected(viewHolder.item, jsonObject, viewType);
                        } catch (Exception ex) {

                        }
                    }
                }
            });


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Mode 0 shows OriginDescription and DestDescription from favInfo, with the same error
     * handling as bindDescription.
     */
    public final void bindOriginDest(FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            JSONObject jsonObject = null;
            String result = item.favInfo;

            jsonObject = new JSONObject(result);


            viewHolder.originView.setText( jsonObject.getString("OriginDescription"));
            viewHolder.destView.setText( jsonObject.getString("DestDescription"));
            viewHolder.tripLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            String result = viewHolder.item.favInfo;
                            JSONObject jsonObject = new JSONObject(result);
                            listener.onItemSelected(viewHolder.item, jsonObject, viewType);
                        } catch (Exception ex) {

                        }
                    }
                }
            });


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Mode 2 reads the same keys and attaches the same handlers as bindOriginDest. Only the mode
     * number reported to the listener differs.
     */
    public final void bindOriginDestLegacy(FavSchedulesAdapter.FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            JSONObject jsonObject = null;
            String result = item.favInfo;

            jsonObject = new JSONObject(result);


            viewHolder.originView.setText( jsonObject.getString("OriginDescription"));
            viewHolder.destView.setText( jsonObject.getString("DestDescription"));
            viewHolder.tripLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            String result = viewHolder.item.favInfo;
                            JSONObject jsonObject = new JSONObject(result);
                            listener.onItemSelected(viewHolder.item, jsonObject,  viewType);
                        } catch (Exception ex) {

                        }
                    }
                }
            });


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * Mode 3 shows the stop id, followed by stpnm when that key is present. For stopid 123 and
     * stpnm Main St the text is 123 Main St; without stpnm it is just 123. The destination text
     * and both station icons are hidden, though onBindViewHolder still tints them.
     */
    public final void bindStopIdOrName(FavSchedulesAdapter.FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            String result = item.favInfo;

            JSONObject jsonObject = new JSONObject(result);
            String text;
            if (!(jsonObject.has("stpnm"))) {
                text = String.format("%s", jsonObject.getString("stopid"));
            }
            else
            {
                text = String.format("%s %s", jsonObject.getString("stopid"), jsonObject.getString("stpnm"));
            }
            viewHolder.originView.setText(text);
            // None of the bind methods makes these views visible again, so a holder keeps them
            // hidden once any bind has hidden them.
            viewHolder.destView.setVisibility(View.GONE);
            viewHolder.originIcon.setVisibility(View.GONE);
            viewHolder.destIcon.setVisibility(View.GONE);



            viewHolder.tripLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            String result = viewHolder.item.favInfo;
                            JSONObject jsonObject = new JSONObject(result);
                            listener.onItemSelected(viewHolder.item, jsonObject, viewType);
                        } catch (Exception ex) {

                        }
                    }
                }
            });


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Mode 6 shows only stop_name and hides the same views as mode 3. stop_name is required, since
     * getString throws when it is absent.
     */
    public final void bindStop(FavSchedulesAdapter.FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            String result = item.favInfo;

            JSONObject jsonObject = new JSONObject(result);
            String text;
            text = jsonObject.getString("stop_name");
            viewHolder.originView.setText(text);
            viewHolder.destView.setVisibility(View.GONE);
            viewHolder.originIcon.setVisibility(View.GONE);
            viewHolder.destIcon.setVisibility(View.GONE);



            viewHolder.tripLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            String result = viewHolder.item.favInfo;
                            JSONObject jsonObject = new JSONObject(result);
                            listener.onItemSelected(viewHolder.item, jsonObject, viewType);
                        } catch (Exception ex) {

                        }
                    }
                }
            });


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Mode 4 shows route_id, followed by route_name when that key is present, on one line with the
     * station views hidden.
     */
    public final void bindRoute(FavSchedulesAdapter.FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            String result = item.favInfo;

            JSONObject jsonObject = new JSONObject(result);
            String text;
            if (!(jsonObject.has("route_name"))) {
                ArrayList<Integer> routeWord = new ArrayList<Integer>();
                text = String.format("%s", jsonObject.getString("route_id"));
            }
            else
            {
                text = String.format("%s %s", jsonObject.getString("route_id"), jsonObject.getString("route_name"));
            }
            viewHolder.originView.setText(text);
            viewHolder.destView.setVisibility(View.GONE);
            viewHolder.originIcon.setVisibility(View.GONE);
            viewHolder.destIcon.setVisibility(View.GONE);


            viewHolder.tripLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the object parsed at bind time. Every tap on this row hands the
                        // listener the same JSONObject instance, so any changes the listener makes
                        // to it carry into later taps.
                        listener.onItemSelected(viewHolder.item, jsonObject, viewType);
                    }
                }
            });


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Mode 5 shows route_name alone and also hides the disclosure icon. route_name is required,
     * and the row offers only the delete action.
     */
    public final void bindRouteOnly(FavSchedulesAdapter.FavViewHolder viewHolder, FavoriteStationContent.FavoriteItem item) {
        try {
            String result = item.favInfo;

            JSONObject jsonObject = new JSONObject(result);
            String text;

            text = String.format("%s", jsonObject.getString("route_name"));
            viewHolder.originView.setText(text);
            viewHolder.destView.setVisibility(View.GONE);
            viewHolder.originIcon.setVisibility(View.GONE);
            viewHolder.destIcon.setVisibility(View.GONE);
            viewHolder.disclosureIcon.setVisibility(View.GONE);


            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        showDeleteDialog(FavSchedulesAdapter.this,
                                viewHolder.item,viewType);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }



    /**
     * Holds the row's views, looked up once per inflated layout, together with the item currently
     * bound to it.
     */
    public class FavViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView originView;
        public final TextView destView;
        public final TextView trainDetails;
        public final AppCompatImageView originIcon;
        public final AppCompatImageView destIcon;
        public final AppCompatImageView disclosureIcon;
        public final AppCompatImageView deleteIcon;
        public final ConstraintLayout tripLayout;
        /**
         * Reassigned on every bind; the tap handlers read it at click time.
         */
        public FavoriteStationContent.FavoriteItem item;

        public FavViewHolder(View view) {
            super(view);

            root = view;
            trainDetails = view.findViewById(R.id.tv_train_details);
            originView = (TextView) view.findViewById(R.id.tv_ticket_org);
            destView = (TextView) view.findViewById(R.id.tv_ticket_dest);
            originIcon = (AppCompatImageView) view.findViewById(R.id.img_station_org);
            destIcon = (AppCompatImageView) view.findViewById(R.id.img_station_dest);
            disclosureIcon = (AppCompatImageView) view.findViewById(R.id.img_disclosure);
            deleteIcon = (AppCompatImageView) view.findViewById(R.id.img_deleteStation);
            tripLayout = (ConstraintLayout) view.findViewById(R.id.layout_trip_info);

        }
    }

    /**
     * Builds a confirmation dialog for deleting item. Yes goes to DeleteConfirmListener, which
     * dismisses the dialog and calls onDeleteConfirmed with the item and viewType. No only
     * dismisses. The dialog itself changes no data.
     */
    public static void showDeleteDialog(FavSchedulesAdapter adapter, FavoriteStationContent.FavoriteItem item, int viewType) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        builder.setTitle(R.string.alert_title_delete);
        builder.setMessage(
                adapter.context.
                        getString(R.string.delete_confirm_txt));

        builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(adapter, item, viewType));
        builder.setNegativeButton(R.string.no, new CancelClickListener(adapter));
        // Back presses and outside touches do not close the dialog, so it ends only through Yes or
        // No.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);

        builder.create().show();
    }

}
