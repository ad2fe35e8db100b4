/*
 * Applies a response to WalletBalanceFragment as a Runnable, so it can be posted to the thread
 * that must touch the UI. For request type 0 with a response string longer than three characters,
 * it opens the map fragment with that string and the fragment's last location; otherwise it shows
 * data.status_msg in a dialog. Any exception is logged and not rethrown.
 */
package app.zallelix.map;

import androidx.fragment.app.FragmentTransaction;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import org.json.JSONObject;

public final class ResponseRunnable implements Runnable {
   public final int requestType;
   public final JSONObject response;
   public final WalletBalanceFragment fragment;

   @Override
   public final void run() {
      int requestType = this.requestType;
      JSONObject response = this.response;
      WalletBalanceFragment balanceFragment = this.fragment;

      try {
         if (requestType == 0) {
            // A type 0 response without this key ends silently, with no dialog.
            if (!response.has("response")) {
               return;
            }
            String responseString = response.getString("response");
            // Three characters or fewer counts as no usable result, and the code falls through to
            // the status dialog.
            if (responseString != null && responseString.length() > 3) {
               ZalleLixMapFragment mapFragment = new ZalleLixMapFragment();
               Bundle bundle = new Bundle();
               bundle.putString("response", responseString);
               StringBuilder latitude = new StringBuilder();
               latitude.append("");
               Location location = balanceFragment.lastLocation;
               // lastLocation is null until a fix arrives. getLatitude then throws, the catch only
               // logs, and no map is shown.
               latitude.append(location.getLatitude());
               bundle.putString("lat", latitude.toString());
               StringBuilder longitude = new StringBuilder();
               longitude.append("");
               location = balanceFragment.lastLocation;
               longitude.append(location.getLongitude());
               bundle.putString("lang", longitude.toString());
               mapFragment.setArguments(bundle);
               FragmentManager fragmentManager = balanceFragment.requireActivity().getSupportFragmentManager();
               FragmentTransaction transaction = fragmentManager.beginTransaction();
               transaction.replace(R.id.frame_layout, mapFragment, "StoreLocationMapFragment");
               // Because the transaction is on the back stack, pressing back restores the replaced
               // content.
               transaction.addToBackStack(null);
               transaction.commit();
               return;
            }
         }

         // Reached for any other request type or a short response; a missing data object or
         // status_msg is caught and logged.
         JSONObject data = response.getJSONObject("data");
         String statusMessage = data.getString("status_msg");
         balanceFragment.showDialog(balanceFragment.getString(R.string.dialog_title_njt), statusMessage);

      } catch (Exception e) {
         StringBuilder message = new StringBuilder();
         message.append("notifyListener -  Exception: ");
         message.append(e.getMessage());
         XeroxLogger.LogErr("WalletBalanceFragment", message.toString());
      }

   }

   public ResponseRunnable(int requestType, JSONObject response, WalletBalanceFragment fragment) {
      this.requestType = requestType;
      this.response = response;
      this.fragment = fragment;
   }
}
