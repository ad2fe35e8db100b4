/*
 * Fetches store locations near a latitude and longitude, using a blocking Retrofit call made on
 * the background thread. doInBackground builds the API service and passes the coordinate map to
 * fetchStoreLocations. fetchStoreLocations turns a non-empty list into Gson JSON under "response"
 * for sender. Empty lists, error statuses and exceptions are all reported as -1 with a
 * buildResponse error object.
 */
package app.request.handler;



import com.google.gson.reflect.TypeToken;
import retrofit2.Response;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;
import com.ixveno.njtapp.NetworkModule.Model.wallet.StoreLocationResponse;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.helpers.CommonUtils;
import com.google.gson.Gson;

/**
 * Fetches nearby store locations and reports them to sender under ApiRequestType.STORE_LOCATIONS,
 * with result 0 on success and -1 otherwise.
 */
public class StoreLocationsHandler extends BaseRequestHandler {

    /**
     * Rebuilt on each doInBackground run against a fixed base URL, so it is only valid after that
     * call.
     */
    public ApiService api;

    public StoreLocationsHandler() {
        // the request object is created but not kept
        new SendRequest();
    }

    @Override
    public Object doInBackground(Object... params) {
        XeroxLogger.LogDbg("StoreLocationsHandler", "Enter doInBackground");

        try{
            // params[0] must be a HashMap holding "latitude" and "longitude" strings; anything
            // else throws, the error is only logged, and sender is never called.
            HashMap<String, String> obj = (HashMap<String, String>)params[0];
            api = ApiClientProvider.getService("https://map.payithere.com").create(ApiService.class);

            fetchStoreLocations(obj);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception occurred with error: "), "StoreLocationsHandler");
        }
        return null;
    }

    public final void fetchStoreLocations(HashMap<String, String> paramsMap) {
        try {
            XeroxLogger.LogDbg("StoreLocationsHandler", "Enter sendRequestToServer");
            // execute() blocks until the reply arrives, which is why this runs from
            // doInBackground. A missing coordinate key passes null to the call.
            Response<List<StoreLocationResponse>> response = api.getStoreLocations(paramsMap.get("latitude"), paramsMap.get("longitude"), 5).execute();
            // An HTTP_OK status is handled below; any other status is reported to sender as -1.
            if (response.raw().code() == HttpURLConnection.HTTP_OK) {
                XeroxLogger.LogInfo("StoreLocationsHandler", "get Store Locations received successfully. " + String.valueOf(response.body()));
                if (response.body() != null) {
                    List<StoreLocationResponse> storeLocationResponse = (List<StoreLocationResponse>) response.body();
                    String gasStationsSerialized = serializeStores(storeLocationResponse);

                    // Gson turns an empty list into "[]" (length 2), so an empty result fails the
                    // length check and is reported as -1 rather than as an empty success.
                    if (gasStationsSerialized != null && gasStationsSerialized.length() > 3) {
                        JSONObject json = new JSONObject();
                        json.put("response", gasStationsSerialized);
                        sender.onUiAction(0, ApiRequestType.STORE_LOCATIONS, json);
                    }
                    else {
                        sender.onUiAction(-1, ApiRequestType.STORE_LOCATIONS, buildResponse(response.raw().code(), "No payment locations found nearby. Please try later.", "storeLocation"));
                    }
                } else {
                    sender.onUiAction(-1, ApiRequestType.STORE_LOCATIONS, buildResponse(response.raw().code(), "No payment locations found nearby. Please try later.", "storeLocation"));
                }

            } else {
                sender.onUiAction(-1, ApiRequestType.STORE_LOCATIONS, buildResponse(response.raw().code(), "No payment locations found nearby. Please try later.", "storeLocation"));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception occurred with info: "), "StoreLocationsHandler");
            // An exception has no HTTP code to report, so 400 is used in the error object.
            sender.onUiAction(-1, ApiRequestType.STORE_LOCATIONS, buildResponse(400, "No payment locations found nearby. Please try later.", "storeLocation"));
        }
    }

    public final String serializeStores(List<StoreLocationResponse> list) {

        XeroxLogger.LogDbg("StoreLocationsHandler", "Enter Store Locations ");

        try {
            Gson mapper = new Gson();
            // The TypeToken keeps the generic List<StoreLocationResponse> type so that Gson
            // serializes each element with its own class.
            Type dataListType = new TypeToken<List<StoreLocationResponse>>() {
            }.getType();
            return mapper.toJson(list, dataListType);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("process wallet stores response - Exception:"), "StoreLocationsHandler");
            // A null here makes the caller report -1, the same as an empty list.
            return null;
        }
    }

}
