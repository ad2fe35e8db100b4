/*
 * Filters the country picker as the user types. Each change rebuilds a list of the countries whose
 * name or short code contains the query, ignoring case, and hands that list to the shared adapter.
 * Submitting the query adds nothing.
 */
package app.ui.account;

import android.widget.SearchView;

import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;

import java.util.ArrayList;

public class CountrySearchQueryListener implements SearchView.OnQueryTextListener {
    public final CountryCodeModel countries;
    public final CountryListAdapter adapter;

    public CountrySearchQueryListener(CreateAccountFragment fragment, CountryCodeModel countries, CountryListAdapter adapter) {
        this.countries = countries;
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // The list is rebuilt from the full country set on every change, so deleting characters
        // widens the results again. An empty query keeps every entry, because contains("") is
        // always true.
        ArrayList<CountryCodeModel.CountryData> filtered = new ArrayList<>();
        for (int i = 0; i < countries.getData().size(); i++) {
            CountryCodeModel.CountryData station = countries.getData().get(i);
            final String titleStation = station.getCountryName().toLowerCase();
            final String shortStation = station.getShortName().toLowerCase();

            if (titleStation.contains(text.toLowerCase()) || shortStation.contains(text.toLowerCase())) {
                filtered.add(station);
            }
        }
        // Replaces the adapter's list and redraws it. Returning true marks the text change as
        // handled.
        adapter.countries = filtered;
        adapter.notifyDataSetChanged();
        return true;
    }
}
