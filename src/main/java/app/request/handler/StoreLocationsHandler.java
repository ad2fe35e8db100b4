package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.wallet.StoreLocationResponse;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.helpers.CommonUtils;
import g.d.d.j_2;

/**
 * Fetches nearby store locations and reports them to sender under RequestType.STORE_LOCATIONS,
 * with result 0 on success and -1 otherwise.
 */
public class StoreLocationsHandler extends AsyncHandler {

    public ApiService api;

    public StoreLocationsHandler() {
        // the request object is created but not kept
        new SendRequest();
    }

    @Override
    public Object doInBackground(Object... params) {
        XeroxLogger.LogDbg("StoreLocationsHandler", "Enter doInBackground");

        try{
            HashMap<String, String> obj = (HashMap<String, String>)params[0];
            // A new service is built on each run against this fixed host, and fetchStoreLocations
            // relies on api being set here first.
            api = ApiClient.getService("https://map.payithere.com").b(ApiService.class);

            // The map must carry "latitude" and "longitude"; a missing key is passed on as null
            // rather than rejected.
            fetchStoreLocations(obj);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception occurred with error: "), "StoreLocationsHandler");
        }
        return null;
    }

    public final void fetchStoreLocations(HashMap<String, String> paramsMap) {
        try {
            XeroxLogger.LogDbg("StoreLocationsHandler", "Enter sendRequestToServer");
            t.n_2<List<StoreLocationResponse>> response = api.getStoreLocations(paramsMap.get("latitude"), paramsMap.get("longitude"), 5).a();
            // Only an HTTP_OK status leads to a callback; any other status returns without
            // notifying sender.
            if (response.a.o == HttpURLConnection.HTTP_OK) {
                XeroxLogger.LogInfo("StoreLocationsHandler", "get Store Locations received successfully. " + response.b.toString());
                if (response.b != null) {
                    List<StoreLocationResponse> storeLocationResponse = (List<StoreLocationResponse>) response.b;
                    String gasStationsSerialized = serializeStores(storeLocationResponse);

                    // A serialized result of three characters or fewer is treated the same as no
                    // locations found.
                    if (gasStationsSerialized != null && gasStationsSerialized.length() > 3) {
                        JSONObject json = new JSONObject();
                        json.put("response", gasStationsSerialized);
                        sender.onUiAction(0, RequestType.STORE_LOCATIONS, json);
                    }
                    else {
                        sender.onUiAction(-1, RequestType.STORE_LOCATIONS, buildResponse(response.a.o, "No payment locations found nearby. Please try later.", "storeLocation"));
                    }
                } else {
                    sender.onUiAction(-1, RequestType.STORE_LOCATIONS, buildResponse(response.a.o, "No payment locations found nearby. Please try later.", "storeLocation"));
                }

            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception occurred with info: "), "StoreLocationsHandler");
            // Any exception in the request or result handling is reported as code 400 with the
            // same no-locations message.
            sender.onUiAction(-1, RequestType.STORE_LOCATIONS, buildResponse(400, "No payment locations found nearby. Please try later.", "storeLocation"));
        }
    }

    /**
     * Returns null when serialization throws, which fetchStoreLocations treats as no locations
     * found.
     */
    public final String serializeStores(List<StoreLocationResponse> list) {

        XeroxLogger.LogDbg("StoreLocationsHandler", "Enter Store Locations ");

        try {
            j_2 mapper = new j_2();
            Type dataListType = new g.d.d.d0.a<List<StoreLocationResponse>>() {
            }.b;
            return mapper.i(list, dataListType);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("process wallet stores response - Exception:"), "StoreLocationsHandler");
            return null;
        }
    }

}
