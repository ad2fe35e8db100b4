/*
 * Fetches Departure Vision trip data for one stop and reports the outcome to sender through
 * onUiAction. doInBackground reads the stop id and token from the map in data[0], optionally
 * replaces dvType from "calledFrom", and then calls sendRequestToServer. That method enqueues an
 * asynchronous call to a fixed URL and returns at once, so doInBackground always returns null and
 * results arrive only through the callback. The callback reads dvType when the reply comes, so
 * that field must be set before the request is sent.
 */
package app.request.handler;


import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class gets the My Bus/LR data from Departure Vision
 * and sends it to the listener via call back for processing.
 */

public class BusLrDetailsTask extends BaseRequestHandler {
    /**
     * The default value matches neither "MY_LR_TYPE" nor "MY_BUS_TYPE", so a successful reply is
     * reported as GET_BUS_DV_API.
     */
    public String dvType = "MY_DV_TYPE";

    public BusLrDetailsTask() {
    }

    @Override
    public Object doInBackground(Object[] data) {
        XeroxLogger.LogDbg("GetBusLRDetailsFromDVAPI","Enter doInBackground");

        try {
            // A missing or wrong-typed data[0] throws here; the catch below only logs it, and
            // sender is not notified.
            HashMap<String,String> params = (HashMap) data[0];
            // A missing key gives null. The value under "penta_id" becomes the first argument of
            // sendRequestToServer, which passes it to getBusDvData with the token.
            String apiUrl = params.get("penta_id");
            String authToken = params.get("token");

            // dvType is replaced only when the key is present, so an instance that is run again
            // keeps its previous value.
            if(params.containsKey("calledFrom")) {
                dvType   = params.get("calledFrom");
            }

            sendRequestToServer(apiUrl,authToken);


        }catch (Exception e) {
            CommonUtils.logErrorMessage(e,CommonUtils.newBuilder("Exception occurred with error: "),"GetBusLRDetailsFromDVAPI");

        }
        return null;
    }


    /**
     * This method sends the My Bus request to server.
     */

    public final void sendRequestToServer(String penta_id, String authToken)
    {
        XeroxLogger.LogDbg("GetBusLRDetailsFromDVAPI","Enter sendRequestToServer: " + penta_id);
        XeroxLogger.LogInfo("GetBusLRDetailsFromDVAPI","SENDING REQUEST TO GET MY LR DATA");
        try{

            // The endpoint URL is fixed; only the token and the stop id vary between calls.
            Call<ResponseBody> call = ApiClient.getDepartureVisionService().getBusDvData("https://transit-data.example/api/BUSDV2/getBusDV",authToken,penta_id);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{
                        int statusCode = response.raw().code();
                        if (statusCode == 200 ) {
                            String resData = response.body().string();
                            JSONObject jsonObject = new JSONObject(resData);

                            JSONArray jDVData;

                            // A missing or JSON-null "DVTrip" is treated as an empty array, which
                            // sends the flow into the failure branch below.
                            if (jsonObject.has("DVTrip") && !jsonObject.isNull("DVTrip")) {
                                jDVData = jsonObject.getJSONArray("DVTrip");
                            } else {
                                jDVData = new JSONArray();
                            }

                            XeroxLogger.LogDbg("GetBusLRDetailsFromDVAPI", "Received My Bus data successfully " + jsonObject);
                            // A non-empty array gives status 0 and passes the whole reply object,
                            // not just the array. An empty array gives status -1 with a default
                            // network-failure response, always typed GET_BUS_DV_API whatever
                            // dvType is.
                            if(jDVData != null && jDVData.length() != 0) {
                                if (dvType.equalsIgnoreCase("MY_LR_TYPE"))
                                    sender.onUiAction(0, ApiRequestType.MY_LIGHT_RAIL, jsonObject);
                                else if (dvType.equalsIgnoreCase("MY_BUS_TYPE"))
                                    sender.onUiAction(0, ApiRequestType.MYBUS_SERVICE, jsonObject);
                                else
                                    sender.onUiAction(0, ApiRequestType.GET_BUS_DV_API, jsonObject);
                            } else
                                sender.onUiAction(-1, ApiRequestType.GET_BUS_DV_API, getNetworkFailureDefaultResponse("Departure Vision"));
                        } else if(statusCode == 500){
                            // Status 500 is passed through as the status argument, while every
                            // other non-200 code is reported as -1.
                            String errMsg = response.errorBody().string();
                            JSONObject jsonObject =buildResponse(statusCode,errMsg,"Departure Vision");
                            sender.onUiAction(statusCode, ApiRequestType.GET_BUS_DV_API, jsonObject); // Return Error
                        }else {
                            XeroxLogger.LogErr("GetBusLRDetailsFromDVAPI", "Failed to fetch My Bus data.");
                            String errMsg = response.errorBody().string();
                            JSONObject jsonObject =buildResponse(statusCode,errMsg,"Departure Vision");
                            sender.onUiAction(-1, ApiRequestType.GET_BUS_DV_API, jsonObject); // Return Error
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON, and any other error while handling the reply, is
                        // reported through sendNoInternetError, just as a transport failure is.
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e,"Exception occurred with info: "),e.getMessage(),"GetBusLRDetailsFromDVAPI");
                        sendNoInternetError("GetBusLRDetailsFromDVAPI");
                    } catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e,"Exception occurred with info: "),e.getMessage(),"GetBusLRDetailsFromDVAPI");
                        sendNoInternetError("GetBusLRDetailsFromDVAPI");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // onFailure covers calls that got no HTTP reply at all, such as a connection
                    // or timeout failure.
                    XeroxLogger.LogErr("GetBusLRDetailsFromDVAPI",CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString());
                    sendNoInternetError("GetBusLRDetailsFromDVAPI");
                }
            }); // Enqueue executes the request asynchronously and invokes the callback upon completion.
        }  catch (Exception e) {
            // Errors while building or enqueuing the call are only logged, and sender gets no
            // callback.
            CommonUtils.logErrorMessage(e,CommonUtils.startTrace(e,"Exception occurred with info: "),"GetBusLRDetailsFromDVAPI");

        }
        // Because the call is queued, this line is logged before any response arrives.
        XeroxLogger.LogDbg("GetBusLRDetailsFromDVAPI","Exit sendRequestToServer");
    }
}
