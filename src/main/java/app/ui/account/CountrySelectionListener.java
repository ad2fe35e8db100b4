/*
 * Applies a country picked from the dialog's list. It closes the dialog, stores the country in the
 * fragment's view model, shows it as "Name (CODE)" in dobLabel and empties dateInput.
 */
package app.ui.account;

import android.app.Dialog;

import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;

import java.util.Objects;

public final class CountrySelectionListener implements CountryListAdapter.OnCountrySelectedListener {
    public final CreateAccountFragment fragment;
    public final Dialog dialog;

    @Override
    public final void onCountrySelected(CountryCodeModel.CountryData country) {
        CreateAccountFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        // If no fragment was given, this throws NullPointerException before the dialog is
        // dismissed or any state changes.
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        fragment.viewModel.country = country;
        fragment.binding.dobLabel.setText(country.getCountryName() + " (" + country.getShortName() + ")");
        fragment.binding.dateInput.setText("");
    }

    public CountrySelectionListener(CreateAccountFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }


}
