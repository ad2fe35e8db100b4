package app.request.handler;




import java.util.Arrays;
import retrofit2.Retrofit;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * classname- BusScheduleHandler
 * Used to fetch Bus Schedule from server in background.
 */
public class BusScheduleHandler extends BaseRequestHandler {

    /**
     * Method will perform on background thread.
     * Method to fetch bus schedule from the server in background using Retrofit API
     */
    @Override
    public Object doInBackground(Object[] params) {
        final String TAG = "BusScheduleServiceHandler";

        // Request parameters
        HashMap<String, String>[] busScheduleData = Arrays.copyOf(params, params.length, HashMap[].class);
        XeroxLogger.LogDbg(TAG, "Enter doInBackground");
        try {
            // Only the first map in params is read; other maps are ignored. An empty array throws
            // here, is logged, and no event is dispatched.
            sendRequestToServer(busScheduleData[0]);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception occurred with error: "), TAG);
        }
        return null;
    }

    /**
     * Method to send request to the server in background using Retrofit API
     */
    public final void sendRequestToServer(final HashMap<String, String> busScheduleData) {
        final String TAG = "BusScheduleServiceHandler";
        XeroxLogger.LogDbg(TAG, "Enter sendRequestToServer");
        XeroxLogger.LogInfo(TAG, "SENDING REQUEST TO GET BUS SCHEDULE DATA");
        // Creating the Retrofit call with the schedule query parameters
        try {
            final Call<String> call = ApiClient.getScheduleService().getBusSchedules(
                    busScheduleData.get("originDesc"),
                    busScheduleData.get("destDesc"),
                    busScheduleData.get("originLatLong"),
                    busScheduleData.get("destLatLong"),
                    busScheduleData.get("date"),
                    busScheduleData.get("time"),
                    busScheduleData.get("ampm"),
                    busScheduleData.get("hour"),
                    busScheduleData.get("minute"));

            // enqueue returns at once, so the exit log below is written before any result arrives;
            // results come back only through this callback.
            call.enqueue(new Callback<String>() {

                // Method will be executed after network call is success
                // Strips the wrapper around the returned JSON and passes it on
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.raw().code() == 200) {
                            // Drops the first nine characters and the last one before parsing. For
                            // example, a 30-character body leaves characters 9 to 28, which is 20
                            // characters. A body shorter than ten characters throws, is caught
                            // below, and is reported as a no-internet error.
                            String busScheduleDataString = response.body().substring(9, response.body().length() - 1);
                            XeroxLogger.LogDbg(TAG, "Bus Schedule data: " + busScheduleDataString);
                            JSONObject busScheduleJson = new JSONObject(busScheduleDataString);
                            // A successful fetch is dispatched with event code 0 and the parsed
                            // object.
                            sender.onUiAction(0, ApiRequestType.BUS_SCHEDULE, busScheduleJson);
                        } else {
                            XeroxLogger.LogInfo(TAG, "Failed to fetch Bus Schedule data.");
                            // Any status other than 200 is reported the same way as a network
                            // failure.
                            sendNoInternetError(TAG);
                        }
                    } catch (JSONException je) {
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(je, "Exception occurred with info: "), je.getMessage(), TAG);
                        sendNoInternetError(TAG);
                    } catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e, "Exception occurred with info: "), e.getMessage(), TAG);
                        sendNoInternetError(TAG);
                    }
                }

                // Method will be executed if network call is failure
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Exception occurred with info: "), TAG);
                    sendNoInternetError(TAG);
                }
            });
        } catch (Exception e) {
            XeroxLogger.LogErr(TAG, CommonUtils.startTrace(e, "Exception occurred with info: ").append(e.getMessage()).toString() );
            // If building or enqueuing the call fails, the same no-internet error is sent as for a
            // failed response.
            sendNoInternetError(TAG);
        }
        XeroxLogger.LogDbg(TAG, "Exit sendRequestToServer");
    }
}
