/*
 * Fetches the stop list for one bus trip and reports it to the UI through the inherited sender.
 * doInBackground reads a token, a departure time and a trip number from the first map passed in
 * and hands them to sendRequestToServer. That method queues a Retrofit call and handles the reply
 * asynchronously. A non-empty JSON array is wrapped under "data" and sent with code 0. A 500 reply
 * forwards its parsed error body along with the status. Every other outcome of the call ends in
 * sendNoInternetError.
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import okhttp3.ResponseBody;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the My Bus trip stops request handler task
 */
public class MyBusTripStopsTask extends BaseRequestHandler {

    private static final String logTag = "MyBusTripStopsHandler";

    @Override
    public Object doInBackground(Object[] objects) {
        HashMap[] hashMap = Arrays.copyOf(objects, objects.length, HashMap[].class);

        XeroxLogger.LogDbg(logTag, "Enter doInBackground");
        try {
            // Only the first map is read. An empty argument array makes this index throw, which is
            // logged, and no request is sent.
            HashMap request = hashMap[0];

            // These values must be Strings; any other type throws ClassCastException and, as
            // above, the request is never sent.
            String token = (String) request.get("token");
            String depTime = (String) request.get("depart_time");
            String triNum = (String) request.get("tripNum");


            sendRequestToServer(token, depTime, triNum);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception occurred with error: "), logTag);
        }

   
        return null;
    }




    public final void sendRequestToServer(String token, String depTime, String tripNum) {
        // This full URL is passed straight to the service call, so this request does not go
        // through AppConfig's base URL selection.
        String urlTripStops = "https://data.service.example/api/BUSDV2/getTripStops";

        XeroxLogger.LogDbg(logTag, "Enter sendRequestToServer"+": "+tripNum);

        XeroxLogger.LogInfo(logTag, "SENDING REQUEST TO GET MY BUS DATA");

        try {

        	 Call<ResponseBody> api_tripStops = ApiClient.getApiService().getTripDeparture(urlTripStops, token, depTime, tripNum);

            api_tripStops.enqueue(new Callback<ResponseBody>() {


                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        int statusCode = response.raw().code();
                        if (statusCode == 200) {
                            ResponseBody apiResponse = response.body();
                            // OkHttp's string() consumes the body, so it can be read only once.
                            String strResponse = apiResponse.string();
                            XeroxLogger.LogDbg(logTag, "My Bus Trip data: " + strResponse);
                            // The body must be a JSON array; an object or plain text throws
                            // JSONException and ends in sendNoInternetError.
                            JSONArray jsonArray  = new JSONArray(strResponse);
                            // An empty array, such as "[]", is treated as a failure rather than
                            // passed on as an empty result.
                            if (jsonArray.length() != 0) {
                                JSONObject data = new JSONObject();
                                data.put("data", jsonArray);
                                // Code 0 marks success to the UI, whereas the 500 branch below
                                // passes the real status.
                                sender.onUiAction(0, ApiRequestType.GET_BUS_DV_API, data);
                            } else {
                                sendNoInternetError(logTag);
                            }
                        } else if (statusCode == 500) {
                            // For a 500, Retrofit puts the payload in errorBody rather than body,
                            // and it must parse as a JSON object.
                            String errorBody = response.errorBody().string();
                            JSONObject data = new JSONObject(errorBody);
                            sender.onUiAction(statusCode, ApiRequestType.GET_BUS_DV_API, data);
                        } else {
                            XeroxLogger.LogErr(logTag, "Failed to fetch My Bus data.");
                            sendNoInternetError(logTag);
                        }
                    } catch (JSONException e) {
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, "Exception occurred with info: "), e.getMessage(), logTag);
                        sendNoInternetError(logTag);
                    } catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e, "Exception occurred with info: "), e.getMessage(), logTag);
                        sendNoInternetError(logTag);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // No HTTP reply reached the app, so there is no status to log, only the error
                    // message.
                    XeroxLogger.LogErr(logTag, CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString());
                    sendNoInternetError(logTag);
                }
            });
        } catch (Exception ex) {
            // A failure to create or queue the call is only logged; in that case nothing is sent
            // to the UI.
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception occurred with info: "), logTag);
        }

        XeroxLogger.LogDbg(logTag, "Exit sendRequestToServer");


    }


}
