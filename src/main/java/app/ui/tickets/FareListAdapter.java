/*
 * Lists fare origins as tappable rows, each showing a TariffInfo's originName with a right chevron
 * and no disclosure icon. Every bind attaches a ZoneRowClickListener holding this adapter and the
 * row's holder, which on tap reads holder.item and starts the route and zone lookup.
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

public class FareListAdapter extends RecyclerView.Adapter {
    public final List<TariffFetcher.TariffInfo> items;
    /**
     * FareListListener declares no methods; ZoneRowClickListener casts this to
     * LightRailLinesFragment, so any other implementer throws ClassCastException on tap.
     */
    public final FareListListener listener;

    public interface FareListListener {
    }

    public class FareViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView label;
        public final ImageView disclosureIcon;
        public TariffFetcher.TariffInfo item;
        public final ImageView chevronIcon;

        public FareViewHolder(View view) {
            super(view);
            rootView = view;
            disclosureIcon = (ImageView) view.findViewById(R.id.img_disclosure);
            chevronIcon = (ImageView) view.findViewById(R.id.img_chevronRight);
            label = (TextView) view.findViewById(R.id.tv_itemtext);
            disclosureIcon.setVisibility(View.GONE);
            chevronIcon.setVisibility(View.VISIBLE);
        }
    }

    public FareListAdapter(List<TariffFetcher.TariffInfo> items, FareListListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every row; viewType is ignored.
        View view = CommonUtils.inflateLayout(parent,R.layout.fragment_select_item_template, parent, false);
        return new FareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final FareViewHolder holder = (FareViewHolder)viewHolder;
        // Set before the click listener is attached so the tap reads the entry this row now shows.
        holder.item = items.get(position);
        holder.label.setText(items.get(position).originName);
        holder.rootView.setOnClickListener(new ZoneRowClickListener(this, holder));
    }
}
