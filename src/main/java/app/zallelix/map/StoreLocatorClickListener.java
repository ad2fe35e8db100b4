package app.zallelix.map;

import android.location.Location;
import android.view.View;

import java.util.HashMap;

import app.request.handler.StoreLocationsHandler;

/**
 * Store locator button: asks StoreLocationsHandler for the stores near the last known location,
 * which answers the fragment's onUiAction. Without a location yet it asks for one first.
 */
public final class StoreLocatorClickListener implements View.OnClickListener {
   public final WalletBalanceFragment fragment;

   @Override
   public final void onClick(View view) {
      Location location = fragment.lastLocation;
      if (location == null) {
         fragment.requestLocation();
         return;
      }
      HashMap<String, String> params = new HashMap<>();
      params.put("latitude", String.valueOf(location.getLatitude()));
      params.put("longitude", String.valueOf(location.getLongitude()));
      fragment.setProgressVisible(true);
      StoreLocationsHandler handler = new StoreLocationsHandler();
      handler.sender = fragment;
      handler.execute(params);
   }

   public StoreLocatorClickListener(WalletBalanceFragment fragment) {
      this.fragment = fragment;
   }
}
