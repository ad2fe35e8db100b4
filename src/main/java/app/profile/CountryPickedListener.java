/*
 * Handles a pick from the country list dialog. It closes the dialog, stores the chosen country on
 * the owning UserProfileFragment, shows it as "Name (SHORT)" in the country view and clears the
 * phone field so that a number typed for the previous country does not remain.
 */
package app.profile;

import android.app.Dialog;

import app.ui.account.CountryListAdapter;

import com.ixveno.njtapp.NetworkModule.Model.CountryCodeModel;

import java.util.Objects;

public final class CountryPickedListener implements CountryListAdapter.OnCountrySelectedListener {
    public final UserProfileFragment fragment;
    public final Dialog dialog;

    public CountryPickedListener(UserProfileFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCountrySelected(CountryCodeModel.CountryData country) {
        UserProfileFragment profileFragment = this.fragment;
        Dialog pickerDialog = this.dialog;
        // With no fragment, this throws NullPointerException before the dialog is dismissed or any
        // field is written.
        Objects.requireNonNull(profileFragment);
        pickerDialog.dismiss();
        profileFragment.selectedCountry = country;
        profileFragment.countryCodeView.setText(country.getCountryName() + " (" + country.getShortName() + ")");
        profileFragment.phoneField.setText("");
    }
}
