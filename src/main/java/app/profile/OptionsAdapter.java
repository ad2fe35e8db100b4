/*
 * Renders a settings list from a JSONArray in a RecyclerView. An entry whose "type" is "item"
 * becomes a row with a title, an icon and a description. Every other entry, including one whose
 * type can't be read, becomes a coloured section header. Row "104" shows a switch tied to the
 * biometric preference in place of its title, and rows "106" and "114" are grey and ignore taps
 * while the user is signed out. Taps and switch changes report the row's position and id to the
 * listener.
 */
package app.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.startup.AppConfig;
import app.common.utils.AppPrefs;
import app.ui.widgets.SectionDividerViewHolder;

import com.ixveno.njtapp.Fragments.Options.OptionsFragment;
import com.ixveno.njtapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are read by index on every bind, so a change to this array shows on the next bind.
     */
    public final JSONArray items;
    /**
     * This must be an OptionsFragment at runtime, because the bind code casts it to call
     * handleOptionSelected.
     */
    public final OptionsCallback listener;

    public interface OptionsCallback {

    }
    public class  ItemViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final AppCompatImageView iconView;
        public final SwitchCompat toggleSwitch;
        public String itemId;
        /**
         * These colors are captured from the freshly inflated layout, so each bind can undo any
         * styling a recycled holder kept from another row.
         */
        private final ColorStateList defaultTitleColors;
        private final ColorStateList defaultIconTint;
        public ItemViewHolder(View view) {
            super(view);
            this.itemView = view;
            iconView = view.findViewById(R.id.img_disclosure);
            titleView = view.findViewById(R.id.tv_item_tile);
            toggleSwitch = view.findViewById(R.id.switch_biometric);
            defaultTitleColors = titleView.getTextColors();
            defaultIconTint = ImageViewCompat.getImageTintList(iconView);
        }
    }

    public OptionsAdapter(JSONArray json, OptionsCallback listener, Context context) {
        this.items = json;
        this.listener = listener;
        AppHelper.isNightMode(context);
    }
    @Override
    public int getItemCount() {
        return items.length();
    }
    /**
     * Example: {"type":"ITEM"} gives 0 because the match ignores case, while {"type":"header"} or
     * an entry without "type" gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            String itemType = items.getJSONObject(position).getString("type");
            return itemType.equalsIgnoreCase("item") ? 0 : 1;
        } catch (JSONException e) {
            return 1;
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // There are only two view types: 0 inflates the item row template, and anything else
        // inflates the section header.
        if (viewType ==  0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_item_template,parent,false);
            int parentHeight = parent.getHeight();
            viewHolder = new ItemViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header_layout,parent,false);
            int parentHeight = parent.getHeight();
            viewHolder = new SectionDividerViewHolder(view);
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 0) {
                // Recycled holders carry visibility, color and tint from their last row. They are
                // reset to the defaults first, so each id branch below only changes what it needs.
                JSONObject item = items.getJSONObject(position);
                ((ItemViewHolder)holder).itemId = item.getString("id");
                ((ItemViewHolder)holder).toggleSwitch.setVisibility(View.GONE);
                ((ItemViewHolder)holder).titleView.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).titleView.setTextColor(((ItemViewHolder)holder).defaultTitleColors);
                ImageViewCompat.setImageTintList(((ItemViewHolder)holder).iconView, ((ItemViewHolder)holder).defaultIconTint);
                // Row "104" swaps its title for a switch labelled with the title text and checked
                // from the biometric preference. Toggling the switch saves the new value and
                // reports the row the same way a tap does.
                if (((ItemViewHolder)holder).itemId.equalsIgnoreCase("104")) {
                    ((ItemViewHolder)holder).titleView.setVisibility(View.GONE);
                    ((ItemViewHolder)holder).toggleSwitch.setVisibility(View.VISIBLE);
                    ((ItemViewHolder)holder).toggleSwitch.setText(item.getString("title"));
                    SwitchCompat toggleButton = ((ItemViewHolder) holder).toggleSwitch;
                    Context context = ((ItemViewHolder) holder).itemView.getContext();
                    boolean isChecked = AppPrefs.isBioMetricEnabled(context);
                    toggleButton.setChecked(isChecked);
                    ((ItemViewHolder) holder).toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Context context = ((ItemViewHolder) holder).itemView.getContext();
                            AppPrefs.setBioMetricEnabled(context, isChecked);
                            OptionsCallback optionsCallback = OptionsAdapter.this.listener;
                            int i = position;
                            String itemId = ((ItemViewHolder) holder).itemId;
                            ((OptionsFragment) optionsCallback).handleOptionSelected(i, itemId);
                        }
                    });
                }
                else {
                    // Ids "106" and "114" are grey while isSignedIn is false and use the
                    // theme's primary text color otherwise. Other ids keep the layout color.
                    if (!((ItemViewHolder) holder).itemId.equalsIgnoreCase("114")) {
                        if (((ItemViewHolder) holder).itemId.equalsIgnoreCase("106")) {
                            if (!AppConfig.isSignedIn) {
                                ((ItemViewHolder) holder).titleView.setTextColor((((ItemViewHolder) holder).itemView.getContext().getColor(R.color.colorGrey)));
                            } else {
                                int color = app.common.client.ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
                                ((ItemViewHolder) holder).titleView.setTextColor(color);
                            }
                        }
                    } else if (!AppConfig.isSignedIn) {
                        ((ItemViewHolder) holder).titleView.setTextColor((((ItemViewHolder) holder).itemView.getContext().getColor(R.color.colorGrey)));
                    } else {
                        int color = app.common.client.ApiClient.resolveColorAttr(AppHelper.activity, R.attr.primaryTextColor);
                        ((ItemViewHolder) holder).titleView.setTextColor(color);
                    }
                }
                ((ItemViewHolder)holder).titleView.setText(item.getString("title"));
                String.format("R.drawable.%s", item.getString("icon"));
                // Looks up the drawable whose resource name equals the "icon" value. getIdentifier
                // returns 0 when no such drawable exists.
                int mDrawableName = ((ItemViewHolder)holder).itemView.getContext().getResources().
                        getIdentifier(item.getString("icon"), "drawable", ((ItemViewHolder)holder).itemView.getContext().getPackageName());
                ((ItemViewHolder)holder).iconView.setImageResource(mDrawableName);
                // Only the string "true", in any case, removes the tint. The reset at the top of
                // the bind restores it for the next row.
                if (item.has("removeTint") && item.getString("removeTint").equalsIgnoreCase("true")) {
                    ImageViewCompat.setImageTintList(((ItemViewHolder) holder).iconView, null);
                }
                ((ItemViewHolder)holder).itemView.setContentDescription(item.getString("description"));
                ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks do nothing without a listener. Ids "106" and "114" are also
                        // ignored while isSignedIn is false, matching their grey color.
                        if (OptionsAdapter.this.listener != null) {
                            if(((ItemViewHolder)holder).itemId.equalsIgnoreCase("106") || ((ItemViewHolder)holder).itemId.equalsIgnoreCase("114")) {
                                if (!AppConfig.isSignedIn) {
                                    return;
                                }
                            } else if (((ItemViewHolder)holder).itemId.equalsIgnoreCase("104")) {
                                // A tap on row "104" flips the preference and the switch together.
                                // The switch's listener fires only if setChecked changes its
                                // state, and that listener already reports the row, so the tap
                                // returns to avoid a second report. Example: with the preference
                                // false and the switch unchecked, switchWillFire is true,
                                // setChecked(true) fires the listener, and the tap returns. If the
                                // switch already showed checked, nothing fires and the tap reports
                                // the row itself.
                                Context context = ((ItemViewHolder)holder).itemView.getContext();
                                boolean isChecked = AppPrefs.isBioMetricEnabled(context);
                                Context context1 = ((ItemViewHolder)holder).itemView.getContext();
                                AppPrefs.setBioMetricEnabled(context1, !isChecked);
                                boolean switchWillFire = ((ItemViewHolder) holder).toggleSwitch.isChecked() == isChecked;
                                ((ItemViewHolder) holder).toggleSwitch.setChecked(!isChecked);
                                if (switchWillFire) {
                                    return;
                                }
                            }
                            // The position reported is the one captured when the row was bound,
                            // sent together with the row's id.
                            OptionsCallback optionsCallback = OptionsAdapter.this.listener;
                            int i = position;
                            String itemId = ((ItemViewHolder) holder).itemId;
                            ((OptionsFragment) optionsCallback).handleOptionSelected(i, itemId);
                        }
                    }
                });
            }else{
                // A section entry needs "title" and a "color" string that Color.parseColor
                // accepts, such as "#DDDDDD".
                JSONObject item = items.getJSONObject(position);
                item.getString("id");
                ((SectionDividerViewHolder) holder).sectionHeader.setText(item.getString("title"));
                ((SectionDividerViewHolder) holder).root.setBackgroundColor(Color.parseColor(item.getString("color")));
            }
        } catch (JSONException e) {
            // A missing JSON key stops the bind at that point. The error is printed and the holder
            // keeps whatever the earlier steps had already set.
            e.printStackTrace();
        }
        catch (Exception e){
            // This catches other failures, such as the IllegalArgumentException from an
            // unparseable section color.
            e.printStackTrace();
        }
    }
}
