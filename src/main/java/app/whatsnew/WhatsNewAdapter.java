/*
 * Shows each element of a JSON array of new features as a row with an icon, a title and a
 * description. Each element is read through its "title", "description" and "icon" keys, and the
 * icon name is looked up as a drawable in the app's own package. An entry titled "NJT Rewards"
 * (any case) gets no tint and a drawable suffixed _dark or _light by night mode; every other entry
 * is tinted with the theme colour from dv_sd_outer_color.
 */
package app.whatsnew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;
import app.common.utils.AppHelper;
import app.common.client.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewAdapter extends RecyclerView.Adapter {


    /**
     * One row per array element; getItemCount returns its length.
     */
    public final JSONArray features;

    @Override
    public int getItemCount() {
        return features.length();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int resId;
        WhatsNewViewHolder holder = (WhatsNewViewHolder) viewHolder;
        try {
            JSONObject obj = features.getJSONObject(i);

            String title = obj.getString("title");
            holder.title.setText(title);
            holder.description.setText(obj.getString("description"));

            //Update Logo if not Rewards
            if( !title.equalsIgnoreCase("NJT Rewards") ) {
                // The tint colour comes from the dv_sd_outer_color attribute resolved against the
                // static AppHelper.activity.
                AppHelper appHelper = new AppHelper();
                appHelper.setTintColor(holder.image, ApiClient.resolveDrawableAttr(AppHelper.activity, R.attr.dv_sd_outer_color));
                // getIdentifier returns 0 when no drawable has that name.
                resId = holder.itemView.getContext().getResources().getIdentifier(
                        obj.getString("icon"), "drawable",
                        holder.itemView.getContext().getPackageName());
            } else {
                //Night Mode for Logo if Rewards
                String _nightModeType = AppHelper.isNightMode(holder.itemView.getContext()) ? "dark" : "light";
                // Clearing the tint matters because holders are recycled: an image tinted for
                // another row would otherwise keep that tint over the rewards logo.
                ImageViewCompat.setImageTintList(holder.image, null);
                // For example, an icon "rewards" in night mode looks up the drawable
                // "rewards_dark", and "rewards_light" otherwise.
                resId = holder.itemView.getContext().getResources().getIdentifier(obj.getString("icon") + "_" + _nightModeType, "drawable",
                        holder.itemView.getContext().getPackageName());
            }
            holder.image.setImageResource(resId);

        } catch (JSONException e) {
            // A missing key stops binding at that point; fields already set stay and the rest keep
            // whatever the recycled view held.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = CommonUtils.inflateLayout(viewGroup, R.layout.whats_new_item_template, viewGroup, false);
        return new WhatsNewViewHolder(view);
    }

    public class WhatsNewViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView description;
        public final View itemView;
        public final AppCompatImageView image;

        public WhatsNewViewHolder(View view) {
            super(view);
            itemView = view;
            image = view.findViewById(R.id.img_item_left);
            title = view.findViewById(R.id.tv_item_tile);
            description = view.findViewById(R.id.tv_item_description);
        }
    }

    public WhatsNewAdapter(JSONArray features) {
        this.features = features;
    }
}
