/*
 * Asks the departure vision service for one train's stops and hands the parsed reply to sender.
 * doInBackground takes the train id from the first request map and calls requestTrainStops, which
 * only queues a Retrofit call. The result arrives later in the callback: on HTTP 200 the body is
 * trimmed, parsed as JSON, passed through AppHelper.modifyCarsJson and delivered. Other codes,
 * parse errors, transport failures and exceptions thrown while queuing all end in
 * sendNoInternetError.
 */
package app.request.handler;

import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

/**
 * Requests the stops of one train ("trainID") from the departure vision service and sends
 * {"Train":…} to sender as DEPARTURE_VISION_STOPS.
 */
public class DepartureVisionStopsHandler extends BaseRequestHandler {

    @Override
    public Object doInBackground(final Object[] params) {
        // Copies the untyped params into a typed array so the first request map can be read
        // without a cast.
        final HashMap<String,String>[] requestMaps = Arrays.copyOf(params, params.length, HashMap[].class);

        XeroxLogger.LogDbg("DepartureVisionStopsHandler", "Enter doInBackground");

        try{
            // Only the first map is read, and only its "trainID" entry.
            requestTrainStops(requestMaps[0].get("trainID"));
        }catch (Exception e){
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "doInBackground - Exception occurred with error: "), "DepartureVisionStopsHandler");
        }
        // Always null, because the reply reaches sender through the callback and not through this
        // return value.
        return null;
    }

    public final void requestTrainStops(String trainId){
        try {
            Call<String> call1 = ApiClient.getDepartureVisionService().getTrainStops("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", trainId);

            call1.enqueue(new Callback<String>(){
                @Override
                public void onResponse(final Call<String> call, final Response<String> response) {
                    try {
                        // Any status other than 200 goes to the same no-internet error as a failed
                        // call.
                        if (response.raw().code() == 200) {
                            String data = response.body();
                            // cut the fixed-length wrapper around the JSON payload
                            data = data.substring(90,data.length() - 9);
                            // A body of 120 characters keeps characters 90 to 110, so 21
                            // characters reach the parser.
                            JSONObject trainData = new JSONObject(data);

                            sender.onUiAction(0, ApiRequestType.DEPARTURE_VISION_STOPS, AppHelper.modifyCarsJson(trainData));
                        } else {
                            sendNoInternetError("DepartureVisionStopsHandler");
                        }
                    } catch (JSONException e){
                        // A malformed payload is reported to sender exactly like a network
                        // failure.
                        CommonUtils.appendAndLogError(CommonUtils.newBuilder("Exception occurred with info: "), e.getMessage(), "DepartureVisionStopsHandler");
                        sendNoInternetError("DepartureVisionStopsHandler");
                    }
                }
                @Override
                public void onFailure(final Call<String> call, final Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Exception occurred with info: "), "DepartureVisionStopsHandler");
                    sendNoInternetError("DepartureVisionStopsHandler");
                }
            });
        }catch (Exception e){
            XeroxLogger.LogErr("DepartureVisionStopsHandler", CommonUtils.newBuilder("Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError("DepartureVisionStopsHandler");
        }
    }
}
