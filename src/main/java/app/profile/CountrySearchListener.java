/*
 * Narrows the country picker list as the user types. Each query change rebuilds the adapter's list
 * from the full country model.
 */
package app.profile;

import android.widget.SearchView;

import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;

import app.ui.account.CountryListAdapter;

import java.util.ArrayList;

public class CountrySearchListener implements android.widget.SearchView.OnQueryTextListener {
    public final CountryCodeModel countryModel;
    public final CountryListAdapter adapter;

    public CountrySearchListener(UserProfileFragment fragment, CountryCodeModel countryModel, CountryListAdapter adapter) {
        this.countryModel = countryModel;
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit handling to the SearchView; filtering happens only on text
        // change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Matching is a case-insensitive substring test on the full name or short name. An empty
        // query matches every entry because contains("") is true, so clearing the search restores
        // the whole list.
        ArrayList<CountryCodeModel.CountryData> countries = new ArrayList<>();
        for (int i = 0 ; i < countryModel.getData().size(); i++) {
            final CountryCodeModel.CountryData countryData = countryModel.getData().get(i);
            final String name = countryData.getCountryName().toLowerCase();
            final String countryShortName = countryData.getShortName().toLowerCase();
            if (name.contains(query.toLowerCase()) || countryShortName.contains(query.toLowerCase())) {
                countries.add(countryData);
            }
        }
        adapter.countries = countries;
        adapter.notifyDataSetChanged();
        return true;
    }
}
