/*
 * Binds the printable timetable rows. Each row shows an entry's type as its title, shows an
 * optional drawable named by its code, and opens the entry's origin as a PDF when tapped. The
 * stations list is public and replaceable, and PrintableTimetableFragment uses this to swap in
 * search results before calling notifyDataSetChanged. On a click the host is cast to
 * PrintableTimetableFragment, so that fragment is the host this adapter works with.
 */
package app.schedules;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.startup.AppConfig;

import java.util.ArrayList;

public class StationListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public StationListAdapter(ArrayList<BusRouteRepository.ZoneInfo> items, StationHost parent){
        stations = items;
        host = parent;
    }
    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        try{
            StationViewHolder h = (StationViewHolder) holder;
            h.station = stations.get(position);
            h.titleView.setText(h.station.type);
            // The icon is shown only when code is neither null nor empty. GONE, unlike INVISIBLE,
            // also removes the icon's space from the layout.
            if (h.station.code != null && !h.station.code.isEmpty()) {
                h.iconView.setVisibility(View.VISIBLE);
                h.iconView.setImageResource(h.cardView.getContext().getResources().getIdentifier(
                        h.station.code, "drawable", h.cardView.getContext().getPackageName()));
            }
            else{
                h.iconView.setVisibility(View.GONE);
            }
            // The listener reads h.station at tap time, so a recycled holder opens the entry bound
            // to it last.
            h.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    StationHost parent = host;
                    BusRouteRepository.ZoneInfo route = h.station;
                    Fragment fragment = (PrintableTimetableFragment) parent;
                    String url = route.origin;
                    // Open the timetable PDF in a viewer app, falling back to the Google Docs viewer
                    try {
                        AppConfig.isOnline = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The entry's origin is parsed as the document URI and typed as
                        // application/pdf, so the system looks for an app that handles PDFs.
                        intent.setDataAndType(Uri.parse(url), "application/pdf");
                        AppHelper.launchActivitySafely(fragment.getContext(), intent);
                    } catch (Exception ex) {
                        // This branch runs only when launching the intent throws. The raw URL is
                        // appended to the viewer query; for example, an address U yields a viewer
                        // link ending in url=U.
                        String gurl = CommonUtils.concatStrings("https://docs.google.com/gview?embedded=true&url=", url);
                        AppHelper.openUrl(fragment.getContext(), gurl);
                    }
                }
            });
        }catch(Exception ex){
        }
    }
    /* View lookup cache */
    public class StationViewHolder extends RecyclerView.ViewHolder {
        public BusRouteRepository.ZoneInfo station;
        public final MaterialCardView cardView;
        public final AppCompatImageView iconView;
        public final AppCompatTextView titleView;

        public StationViewHolder(View view) {
            super(view);
            cardView = ((MaterialCardView) view);
            iconView = ((AppCompatImageView) view.findViewById(R.id.img_item_left));
            titleView = ((AppCompatTextView) view.findViewById(R.id.tv_item_tile));
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.print_station_item_view, parent, false);
        return new StationViewHolder(view);
    }

    /**
     * The field is not final because the owning fragment assigns filtered lists to it during
     * search.
     */
    public ArrayList<BusRouteRepository.ZoneInfo> stations;
    public final StationHost host;
    /**
     * This is an empty marker interface, used only as the type of the host passed to the
     * constructor.
     */
    public interface StationHost{
    }

}
