/*
 * Lists country entries in a RecyclerView. Each row shows the name and short code, with a tick on
 * the row whose short name matches selectedCountry, ignoring case. Every bound row gets a
 * CountryClickListener, which passes the tapped country to the listener and then stores it as
 * selectedCountry; a row's tick changes only when that row is bound again.
 */
package app.ui.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;
import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel.CountryData;
import com.ixveno.njtapp.R;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter {

    public List<CountryData> countries;
    public CountryData selectedCountry;

    public OnCountrySelectedListener listener;

    /**
     * selectCountry must not be null, because every bind reads its short name to decide which row
     * carries the tick.
     */
    public CountryListAdapter(CountryData selectCountry , List<CountryData> countries, OnCountrySelectedListener listener) {
        this.countries = countries;
        this.listener = listener;
        this.selectedCountry = selectCountry;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryData country);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder countryHolder = (CountryViewHolder) holder;
        countryHolder.country = countries.get(position);
        // Example: a country named Canada with short name CA shows as "Canada  (CA)", with two
        // spaces before the bracket.
        countryHolder.nameText.setText(countryHolder.country.getCountryName() + "  ("+countryHolder.country.getShortName()+")");
        // The comparison ignores case, so "ca" and "CA" both tick the row. INVISIBLE keeps the
        // tick's space in the row, so the text stays in the same place whether or not the row is
        // ticked.
        int visibility = countryHolder.country.getShortName().equalsIgnoreCase(selectedCountry.getShortName()) ? View.VISIBLE : View.INVISIBLE;
        countryHolder.tickImage.setVisibility(visibility);
        // A new listener is attached on each bind and holds this holder. The holder's country
        // field is reassigned whenever the view is recycled, so a click always reads the country
        // that is currently shown.
        countryHolder.itemView.setOnClickListener(new CountryClickListener(this, countryHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = CommonUtils.inflateLayout(parent, R.layout.simple_txtview_list_item, parent, false);
        return new CountryViewHolder(root);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public CountryData country;
        public final View itemView;
        public final TextView nameText;
        public final ImageView tickImage;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_country_name);
            tickImage = itemView.findViewById(R.id.img_tick);
        }
    }
}
