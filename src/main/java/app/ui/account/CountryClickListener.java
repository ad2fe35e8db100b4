/*
 * Handles a tap on one country row. It first reports the row's current country to the adapter's
 * listener, then records that country as the adapter's selectedCountry.
 */
package app.ui.account;

import android.view.View;

public class CountryClickListener implements View.OnClickListener {
    public final CountryListAdapter adapter;
    public final CountryListAdapter.CountryViewHolder holder;

    @Override
    public void onClick(View view) {
        adapter.listener.onCountrySelected(holder.country);
        adapter.selectedCountry = holder.country;
    }

    public CountryClickListener(CountryListAdapter adapter, CountryListAdapter.CountryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

}
