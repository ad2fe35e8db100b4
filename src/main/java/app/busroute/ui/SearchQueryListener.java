/*
 * Filters a list of trip planner stations as the search text changes and pushes the matches into a
 * CountryListAdapter. A match is a case-insensitive substring of either the station name or its
 * short name, so an empty query matches every station.
 */
package app.busroute.ui;

import android.widget.SearchView;

import app.buy.CountryListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final List items;
    public final CountryListAdapter resultsHolder;

    public SearchQueryListener(BuyPlanTripFragment plan, List stations, CountryListAdapter countryListAdapter) {
        this.items = stations;
        this.resultsHolder = countryListAdapter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ArrayList<BusRouteRepository.TripPlannerStation> filtered = new ArrayList<>();
        for (int x = 0; x < this.items.size(); x++) {
            BusRouteRepository.TripPlannerStation currItem = (BusRouteRepository.TripPlannerStation) this.items.get(x);
            String currName = currItem.name.toLowerCase();
            // Every item needs a non-null name and shortName, or toLowerCase throws.
            String currCode = currItem.shortName.toLowerCase();
            if (currName.contains(newText.toLowerCase()) || currCode.contains(newText.toLowerCase())) {
                filtered.add(currItem);
            }
        }
        // The adapter's list is replaced rather than edited, so each keystroke filters the full
        // original list again.
        this.resultsHolder.countries = filtered;
        this.resultsHolder.notifyDataSetChanged();
        return true;
    }
}
