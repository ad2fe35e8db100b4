/*
 * Lists trip-planner stations as rows showing a name and a tick icon, and gives each row a
 * CountryPickListener that passes the tapped station to the picker dialog. onBindViewHolder stores
 * each row's station on its CountryViewHolder, so a click acts on the item bound at tap time
 * rather than on a captured position.
 */
package app.buy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so a change to the
     * list needs a notify call on the adapter before rows match it.
     */
    public List<BusRouteRepository.TripPlannerStation> countries;
    /**
     * Read by CountryPickListener, which casts it to SpinnerSelectionListener, so any other
     * implementation fails when a row is tapped.
     */
    public CountrySelectListener listener;

    public CountryListAdapter(List<BusRouteRepository.TripPlannerStation> countries, CountrySelectListener listener) {
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_txtview_list_item, parent, false);
        return new CountryViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        countryViewHolder.selectedCountry = countries.get(position);
        countryViewHolder.nameText.setText(countryViewHolder.selectedCountry.name);
        // The tick is hidden on every bind, so a recycled row never keeps an earlier selection
        // mark.
        countryViewHolder.tickIcon.setVisibility(View.INVISIBLE);
        countryViewHolder.root.setOnClickListener(new CountryPickListener(this, countryViewHolder));
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView nameText;
        public final ImageView tickIcon;
        /**
         * Reassigned on each bind and read by the click listener at tap time.
         */
        public BusRouteRepository.TripPlannerStation selectedCountry;

        public CountryViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nameText = root.findViewById(R.id.tv_country_name);
            tickIcon = root.findViewById(R.id.img_tick);
        }
    }

    public interface CountrySelectListener {

    }

}
