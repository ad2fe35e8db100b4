/*
 * Pairs the trip planner fragment with its open search dialog as the selection listener handed to
 * the dialog's list adapter.
 */
package app.busroute.ui;

import android.app.Dialog;

import app.buy.CountryListAdapter;

public final class SpinnerSelectionListener implements CountryListAdapter.CountrySelectListener {

    public final BuyPlanTripFragment planner;
    public final Dialog dialog;

    public SpinnerSelectionListener(BuyPlanTripFragment planner, Dialog dialog) {
        this.planner = planner;
        this.dialog = dialog;
    }
}
