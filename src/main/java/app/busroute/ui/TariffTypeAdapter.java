/*
 * Lists the tariff choices of a bus route, one row per BusRoute showing its displayText and a grey
 * chevron. Every row tap goes to a TariffTypeClickListener, which reaches the hosting fragment
 * through the static listener field.
 */
package app.busroute.ui;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.ArrayList;

public class TariffTypeAdapter extends RecyclerView.Adapter {

    public final ArrayList<BusRouteRepository.BusRoute> items;
    /**
     * Static, so it holds the listener of the adapter built last and stays set until another
     * adapter replaces it. TariffTypeClickListener casts it to BusRouteTariffFragment.
     */
    public static TariffTypeAdapterListener listener;

    public TariffTypeAdapter(ArrayList<BusRouteRepository.BusRoute> items, TariffTypeAdapterListener listener) {
        this.items = items;
        TariffTypeAdapter.listener = listener;
    }

    public interface TariffTypeAdapterListener  {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        view = CommonUtils.inflateLayout(parent, R.layout.bus_route_tariff_type_item, parent, false);
        viewHolder = new TariffTypeViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final TariffTypeViewHolder tariffHolder = (TariffTypeViewHolder)holder;
        // Kept on the holder so the click listener reads the tariff bound at tap time.
        tariffHolder.item = items.get(position);
        tariffHolder.label.setText(items.get(position).displayText);
        // The chevron drawable and its grey tint are set on every bind.
        tariffHolder.icon.setImageResource(R.drawable.ic_chevron);

        ImageView chevronImg = tariffHolder.icon;
        int color = ContextCompat.getColor(tariffHolder.root.getContext(), R.color.colorGrey);

        ImageViewCompat.setImageTintList(chevronImg, ColorStateList.valueOf(color));

        // A fresh listener per bind keeps the holder rather than the route, so it follows rebinds.
        tariffHolder.root.setOnClickListener(new TariffTypeClickListener(this, tariffHolder));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TariffTypeViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView label;
        public final ImageView icon;
        public BusRouteRepository.BusRoute item;

        public TariffTypeViewHolder(View view) {
            super(view);
            this.root = view;
            this.icon = (ImageView) view.findViewById(R.id.img_disclosure);
            this.label = (TextView) view.findViewById(R.id.tv_itemtext);
            // The icon is made visible once, when the holder is created.
            this.icon.setVisibility(View.VISIBLE);
        }
    }
}
