/*
 * Lists route choices as tappable rows, each showing a TariffInfo's displayText. Every bind
 * attaches a ZoneSelectClickListener with this adapter and the row's holder. On tap, it reads
 * holder.item, fetches that route's fare options and either opens zone selection or requests fare
 * details.
 */
package app.ui.tickets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.List;

public class ZoneListAdapter extends RecyclerView.Adapter {
    public final List<TariffFetcher.TariffInfo> items;
    /**
     * ZoneListListener declares no methods; ZoneSelectClickListener casts it to
     * LightRailRouteListFragment, so only that class works here.
     */
    public final ZoneListListener listener;

    public interface ZoneListListener {
    }

    public class ZoneViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView label;
        public final ImageView disclosureIcon;
        public TariffFetcher.TariffInfo item;

        public ZoneViewHolder(View view) {
            super(view);
            rootView = view;
            disclosureIcon = (ImageView) view.findViewById(R.id.img_disclosure);
            label = (TextView) view.findViewById(R.id.tv_itemtext);
            // INVISIBLE keeps the icon's space in the row, unlike the GONE used by
            // FareListAdapter.
            disclosureIcon.setVisibility(View.INVISIBLE);
        }
    }

    public ZoneListAdapter(List<TariffFetcher.TariffInfo> items, ZoneListListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent,R.layout.fragment_select_item_template, parent, false);
        return new ZoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final ZoneViewHolder holder = (ZoneViewHolder)viewHolder;
        holder.item = items.get(position);
        // displayText comes from the DISPLAY_TEXT column read by getTariffInformation.
        holder.label.setText(items.get(position).displayText);
        holder.rootView.setOnClickListener(new ZoneSelectClickListener(this, holder));
    }
}
