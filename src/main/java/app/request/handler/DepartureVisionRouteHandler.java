/*
 * Fetches departure data for a from/to station pair and hands the parsed result to the UI
 * callback. doInBackground takes the first request map and calls requestDepartureRoute. That
 * method stamps the request with the current date and time, queues an asynchronous Retrofit call
 * and returns at once. The response callback strips a fixed wrapper from the body, parses the rest
 * as JSON and passes it, normalized by normalizeTripsJson, to sender under DEPARTURE_VISION. A
 * non-200 code, a parse error or a transport failure instead ends in sendNoInternetError.
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
public class DepartureVisionRouteHandler extends BaseRequestHandler {

    @Override
    public Object doInBackground(final Object[] params) {
        // Arrays.copyOf throws ArrayStoreException here, outside the try, if an element is not a
        // HashMap; an empty params array instead fails at index 0 below, inside the try, and is
        // only logged.
        final HashMap<String,String>[] requestMaps = Arrays.copyOf(params, params.length, HashMap[].class);

        XeroxLogger.LogDbg("DepartureVisionHandler", "Enter doInBackground");

        try{
            requestDepartureRoute(requestMaps[0]);
        }catch (Exception e){
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "doInBackground - Exception occurred with error: "), "DepartureVisionHandler");
        }


        // The result always comes back as null; data reaches the UI only through sender, from
        // inside the callback.
        return null;
    }

    public final void requestDepartureRoute(HashMap<String,String> vals){
        // Both the date and the time fields come from this one Date, so they describe the same
        // instant.
        Date date = Calendar.getInstance().getTime();
        String datef = AppHelper.formatDateWithPattern(date.toString(), "MM/dd/yy");
        // time starts as the epoch-millisecond count written as digits; the value sent is whatever
        // AppHelper.reformatDate returns for it with these two patterns.
        String time = CommonUtils.newBuilder("").append(date.getTime()).toString();
        time = AppHelper.reformatDate(time, "HH:mm aa", "HHmm");

        XeroxLogger.LogDbg("DepartureVisionHandler", "Enter sendRequestToServer");

        XeroxLogger.LogInfo("DepartureVisionHandler", "SENDING REQUEST TO GET DEPARTURE VISION DATA");
        try {
            // The FromStation and ToStation keys must match exactly; a missing key makes
            // HashMap.get return null, and that null is passed on as the parameter.
            Call<String> call1 = ApiClient.getDepartureVisionService().getDepartureRoute("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", vals.get("FromStation"), vals.get("ToStation"), datef, time, "", "D");

            // enqueue returns before the request completes, so the exit log at the end of this
            // method is written before either callback runs.
            call1.enqueue(new Callback<String>(){
                @Override
                public void onResponse(final Call<String> call, final Response<String> response) {
                    try {
                        // Only exactly 200 counts as success; any other code, including other 2xx
                        // codes, takes the error branch.
                        if (response.raw().code() == 200) {
                            String data = response.body();
                            // cut the fixed-length wrapper around the JSON payload
                            data = data.substring(90,data.length() - 9);
                            // Example: a 120-character body keeps characters 90 to 110, a
                            // 20-character slice. A null body, or one shorter than 99 characters,
                            // throws here and is caught by the generic handler below.
                            JSONObject trainData = new JSONObject(data);

                            sender.onUiAction(0, ApiRequestType.DEPARTURE_VISION, AppHelper.normalizeTripsJson(trainData));

                            XeroxLogger.LogDbg("DepartureVisionHandler", "Departure Vision data: " + data);
                        } else {
                            XeroxLogger.LogInfo("DepartureVisionHandler", "Failed to fetch departure vision data.");
                            sendNoInternetError("DepartureVisionHandler");
                        }
                    } catch (JSONException e){
                        // Malformed JSON and any other exception get the same handling as a
                        // network failure, so the UI sees one error kind for all of them.
                        CommonUtils.appendAndLogError(CommonUtils.newBuilder("Exception occurred with info: "), e.getMessage(), "DepartureVisionHandler");
                        sendNoInternetError("DepartureVisionHandler");
                    } catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.newBuilder("Exception occurred with info: "), e.getMessage(), "DepartureVisionHandler");
                        sendNoInternetError("DepartureVisionHandler");
                    }
                }
                @Override
                public void onFailure(final Call<String> call, final Throwable t) {
                    // Connection errors and timeouts arrive here rather than in onResponse.
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Exception occurred with info: "), "DepartureVisionHandler");
                    sendNoInternetError("DepartureVisionHandler");
                }
            });
        }catch (Exception e){
            // Covers failures while building or queuing the call, which happen before any callback
            // can run.
            XeroxLogger.LogErr("DepartureVisionHandler", CommonUtils.newBuilder("Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError("DepartureVisionHandler");
        }

        XeroxLogger.LogDbg("DepartureVisionHandler", "Exit sendRequestToServer");
    }
}
