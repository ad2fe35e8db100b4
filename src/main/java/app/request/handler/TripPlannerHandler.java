/*
 * Plans a trip from address and coordinate inputs through the schedule service and hands the
 * parsed result to the sender callback. doInBackground expects a HashMap of form values as its
 * first argument and passes it to fetchBusSchedule, which enqueues the call and returns before the
 * reply. A 200 body is trimmed, parsed as one JSON object and delivered with code 0 under
 * BUS_SCHEDULE; every other outcome calls sendNoInternetError.
 */
package app.request.handler;





import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TripPlannerHandler extends BaseRequestHandler {

    @Override
    public Object doInBackground(Object[] params) {
        String className = "TripPlannerServiceHandler";
        XeroxLogger.LogDbg(className, "Enter doInBackground");
        try {
            // A wrong argument type is only logged, so the sender gets no callback in that case.
            HashMap<String, String> map = (HashMap<String, String>) params[0];
            fetchBusSchedule(map);
        } catch (Exception e) {
            StringBuilder errMessage = CommonUtils.startTrace(e, "Exception occurred with error: ");
            CommonUtils.logErrorMessage(e, errMessage, className);
        }
        return null;
    }

    public final void fetchBusSchedule(HashMap<String, String> map) {
        String className = "TripPlannerServiceHandler";
        XeroxLogger.LogDbg(className, "Enter sendRequestToServer");

        XeroxLogger.LogInfo(className, "SENDING REQUEST TO GET BUS SCHEDULE DATA");
        try {
            // Thirteen form values are read by key in the order the service method takes them;
            // absent keys are passed as null.
            Call<String> call = ApiClient.getScheduleService().planTripByAddress(map.get("starting_street_address"),map.get("dest_street_address"),map.get("TravelFromLatLong"),map.get("TravelToLatLong"),map.get("Hour"),map.get("Minute"),map.get("Suffix"),map.get("Walk"),map.get("datepicker"),map.get("min"),map.get("mode"),map.get("Atr"),map.get("time"));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.raw().code() == 200) {
                            String tempStr = response.body();
                            // Drops the first nine characters and the last one before parsing. A
                            // null or too-short body throws and is reported through the general
                            // catch.
                            String jsonStr = tempStr.substring(9, tempStr.length() - 1);
                            XeroxLogger.LogDbg(className, "Trip Planner data: " + jsonStr);
                            JSONObject busSchedule = new JSONObject(jsonStr);
                            // Code 0 with BUS_SCHEDULE tells the sender which request succeeded.
                            sender.onUiAction(0, ApiRequestType.BUS_SCHEDULE, busSchedule);
                        } else {
                            XeroxLogger.LogInfo(className, "Failed to fetch Bus Schedule data.");
                            sendNoInternetError(className);
                        }
                    } catch (JSONException e) {
                        StringBuilder errMessage = CommonUtils.startJsonErrorTrace(e, "Exception occurred with info: ");
                        CommonUtils.appendAndLogError(errMessage, e.getMessage(), className);
                        sendNoInternetError(className);
                    } catch (Exception e) {
                        StringBuilder errMessage = CommonUtils.startTrace(e, "Exception occurred with info: ");
                        CommonUtils.appendAndLogError(errMessage, e.getMessage(), className);
                        sendNoInternetError(className);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    StringBuilder errMessage = CommonUtils.newBuilder("Exception occurred with info: ");
                    // Transport failures reach here instead of onResponse and are reported the
                    // same way as a bad status.
                    CommonUtils.logDebugThrowable(t, errMessage, className);
                    sendNoInternetError(className);
                }
            });
        } catch (Exception e) {
            // Building or enqueuing the call failed, so no callback will follow, and the error is
            // reported here instead.
            String errMessage = CommonUtils.startTrace(e, "Exception occurred with info: ").append(e.getMessage()).toString();
            XeroxLogger.LogErr(className, errMessage);
            sendNoInternetError(className);
        }
        XeroxLogger.LogDbg(className, "Exit sendRequestToServer");
    }
}
