/*
 * Turns an address into coordinates through the Google Maps geocoding API. doInBackground reads
 * "address" from the first parameter map and passes it to fetchLatLng, which enqueues a Retrofit
 * call. The reply reaches sender with GET_LATLANG_FROM_ADDRESS: code 0 with the first result's
 * location object, or -1 with null on any failure.
 */
package app.request.handler;





import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AddressToLatLangHandler extends BaseRequestHandler {
        
    public final void fetchLatLng(String address) {
        XeroxLogger.LogDbg("AddressToLatLangHandler", "Enter sendRequestToServer");
        try {

            // A new Retrofit instance is built on each call; its Gson converter makes the body
            // arrive as a JsonObject.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://maps.googleapis.com");
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            builder.addConverterFactory(converterFactory);

            //Create an instance of adapter
            ApiService apiService = builder.build().create(ApiService.class);


            Call<JsonObject> call = apiService.geocodeAddress(address, "YOUR_GOOGLE_MAPS_API_KEY");


            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (response.raw().code() == 200) {
                            JsonObject geocodingResponse = response.body();
                            JsonElement resultsNode = geocodingResponse.get("results");
                            // Only the first result is used; an empty results array makes get(0)
                            // throw, which the catch below reports as -1.
                            JsonElement geometryNode = ((JsonArray) resultsNode).get(0).getAsJsonObject().get("geometry");
                            JsonElement locationNode = geometryNode.getAsJsonObject().get("location");
                            JsonObject location = locationNode.getAsJsonObject();
                            // The Gson object is round-tripped through a string into an org.json
                            // JSONObject, so the callback receives e.g. {"lat":40.7,"lng":-74.0}.
                            JSONObject obj = new JSONObject(new Gson().toJson(location));
                            sender.onUiAction(0, ApiRequestType.GET_LATLANG_FROM_ADDRESS, obj);
                            XeroxLogger.LogDbg("AddressToLatLangHandler", "Address data: " + geocodingResponse);
                        } else {
                            XeroxLogger.LogInfo("AddressToLatLangHandler", "Failed to fetch address data.");
                            sender.onUiAction(-1, ApiRequestType.GET_LATLANG_FROM_ADDRESS,null);
                        }

                    }catch (Exception e){
                        CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception occurred with info: "), "AddressToLatLangHandler");
                        sender.onUiAction(-1, ApiRequestType.GET_LATLANG_FROM_ADDRESS,null);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Exception occurred with info: "), "AddressToLatLangHandler");
                    sender.onUiAction(-1, ApiRequestType.GET_LATLANG_FROM_ADDRESS,null);
                }
            });

        } catch (Exception e) {
            // Only synchronous failures while building the call get here; they are reported
            // through the inherited sendNoInternetError.
            XeroxLogger.LogErr("AddressToLatLangHandler", CommonUtils.newBuilder("Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError("AddressToLatLangHandler");
        }
        XeroxLogger.LogDbg("AddressToLatLangHandler", "Exit sendRequestToServer");
    }

    @Override
    public Object doInBackground(Object[] params) {

        Object[] inputMap = params;

        XeroxLogger.LogDbg("AddressToLatLangHandler", "Enter doInBackground");

        try {

            // Expects params[0] to be a HashMap holding "address"; a missing key passes null on,
            // while a cast failure is only logged and no callback fires.
            String address = (String) ((HashMap) inputMap[0]).get("address");
            fetchLatLng(address);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception occurred with error: "), "AddressToLatLangHandler");
        }

        return null;
    }
}
