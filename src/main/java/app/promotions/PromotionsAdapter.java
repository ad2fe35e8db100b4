/*
 * Lists special promotions by name in a RecyclerView, reusing the station-name row with its
 * accessibility, favorite and line icons hidden. The list given to the constructor is kept by
 * reference and read on each bind. Every bind gives the row a new SixFlagsClickListener, which
 * reads the row's promotion from its holder when tapped.
 */
package app.promotions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.ArrayList;

public class PromotionsAdapter extends RecyclerView.Adapter
{
    public ArrayList<GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo>
            promotions = new ArrayList<>();

    /**
     * PromotionListener declares no methods. SixFlagsClickListener casts this field to
     * ViaStationFragment, so it must be one for taps to work.
     */
    public PromotionListener listener;

    @Override
    public int getItemCount()
    {
        return promotions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        StationViewHolder viewHolder = (StationViewHolder) holder;
        try
        {
            GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo promotionsAdditionalInfo =
                    promotions.get(position);
            viewHolder.promotion = promotionsAdditionalInfo;
            viewHolder.nameView.setText(promotionsAdditionalInfo.getName());
            // Hidden again on every bind, matching the holder's initial state.
            viewHolder.accessibilityIcon.setVisibility(View.INVISIBLE);
        }
        catch(Exception exp)
        {
            // The click handler below is still attached after a failure here, so a tap then uses
            // whatever promotion the holder held before.
            exp.printStackTrace();
        }

        viewHolder.itemView.setOnClickListener(new SixFlagsClickListener(this, viewHolder));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = CommonUtils.inflateLayout(parent, R.layout.content_station_name_template, parent, false);
        return new StationViewHolder(view);
    }


    public interface PromotionListener
    {
    }

    public class StationViewHolder extends RecyclerView.ViewHolder
    {
        public final View itemView;
        public final TextView nameView;
        public final AppCompatImageView accessibilityIcon;
        public final AppCompatImageView favIcon;
        public final AppCompatImageView lineIcon;

        public GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo promotion;

        public StationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tv_station_name);
            accessibilityIcon = itemView.findViewById(R.id.img_accessibility);
            favIcon = itemView.findViewById(R.id.img_favstation);
            AppCompatImageView deleteIcon = itemView.findViewById(R.id.img_deleteStation);

            accessibilityIcon.setVisibility(View.INVISIBLE);
            favIcon.setVisibility(View.INVISIBLE);
            lineIcon = itemView.findViewById(R.id.img_line_icon);
            // The line icon may be absent from the template, so it is checked for null before use.
            if (lineIcon != null)
            {
                lineIcon.setVisibility(View.INVISIBLE);
            }

        }
    }

    public PromotionsAdapter(ArrayList<GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo> itemdetails, PromotionsAdapter.PromotionListener listener) {
        // Replaces the empty list made by the field initializer.
        promotions = itemdetails;
        this.listener = listener;
    }
}
