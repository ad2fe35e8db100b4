/*
 * Binds rider tool entries from a JSONArray into cards, each object supplying id, title, lefticon,
 * righticon and description. Both icons are resolved as drawables by name and tinted with the
 * home-screen icon tint. A card tap passes the row's position and id to the listener through
 * RiderToolClickListener.
 */
package app.telvaren;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiderToolAdapter extends RecyclerView.Adapter {

    public interface RiderToolAdapterListener {
    }
    public final RiderToolAdapterListener listener;
    public final JSONArray items;

    public RiderToolAdapter(final JSONArray items,
                         final RiderToolAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    // Inflates the item views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = CommonUtils.inflateLayout(viewGroup, R.layout.ridertool_item_template, viewGroup, false);

        // create the view holder and pass back
        return new RiderToolViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RiderToolViewHolder viewHolder = (RiderToolViewHolder) holder;
        try {
            final JSONObject item = items.getJSONObject(position);
            // The id is kept on the holder and read by RiderToolClickListener when the card is
            // tapped.
            viewHolder.id = item.getString("id");
            // Keys are read in order, so a missing key throws part way through. Earlier steps keep
            // their new values, while later ones keep whatever the holder had from its previous
            // bind. For example, a missing "description" leaves the previous row's click listener,
            // with its old position, on this card.
            viewHolder.title.setText(item.getString("title"));
            // The background is reset to colorPrimary on every bind, whatever the item holds.
            viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(viewHolder.card.getContext(),R.color.colorPrimary));

            // An unknown icon name makes getIdentifier return 0.
            final int drawableResourceId = viewHolder.card.getContext().getResources().getIdentifier(item.getString("lefticon"),"drawable", viewHolder.card.getContext().getPackageName());
            viewHolder.leftIcon.setImageResource(drawableResourceId);
            ImageViewCompat.setImageTintList(viewHolder.leftIcon, ColorStateList.valueOf(ContextCompat.getColor(viewHolder.card.getContext(), R.color.colorHomeScreenICONTint)));
            final int drawableResourceId1 = viewHolder.card.getContext().getResources().getIdentifier(item.getString("righticon"),"drawable", viewHolder.card.getContext().getPackageName());
            viewHolder.rightIcon.setImageResource(drawableResourceId1);
            ImageViewCompat.setImageTintList(viewHolder.rightIcon, ColorStateList.valueOf(ContextCompat.getColor(viewHolder.card.getContext(), R.color.colorHomeScreenICONTint)));
            // The accessibility description comes from the item's "description" key, not from its
            // title.
            viewHolder.card.setContentDescription(item.getString("description"));
            viewHolder.card.setOnClickListener(new RiderToolClickListener(this, position, viewHolder));

        } catch (JSONException e) {
            // JSON and other failures are logged the same way, with only the exception message.
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("onBindViewHolder -  Exception: "), e.getMessage(), "RiderToolItemsViewAdapter");
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("onBindViewHolder -  Exception: "), e.getMessage(), "RiderToolItemsViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public class RiderToolViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView leftIcon;
        public final AppCompatImageView rightIcon;
        public final TextView title;
        public final MaterialCardView card;
        public String id;

        public RiderToolViewHolder(View v) {
            super(v);
            // The cast requires the root of the item layout to be a MaterialCardView.
            card = (MaterialCardView) v;
            leftIcon = v.findViewById(R.id.img_item_left);
            rightIcon = v.findViewById(R.id.img_item_right);
            title = v.findViewById(R.id.tv_item_tile);
        }
    }
}
