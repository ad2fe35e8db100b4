/*
 * Requests light rail schedule data through the schedule service and passes the parsed JSON to the
 * sender callback. doInBackground takes a HashMap of query values as its first argument and hands
 * it to fetchLightRailSchedule, which enqueues the call and returns at once, so the result arrives
 * later on the Retrofit callback. A 200 body is trimmed, parsed and delivered with code 0; every
 * other outcome ends in sendNoInternetError.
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

public class LightRailScheduleHandler extends BaseRequestHandler {
    @Override
    public Object doInBackground(Object[] params) {
        String className = "LightRailScheduleServiceHandler";
        XeroxLogger.LogDbg(className, "Enter doInBackground");
        // Fetch the list of light rail schedule data
        try {
            // The first argument must be a HashMap of strings. Another type throws here and is
            // only logged, so the sender gets no callback at all.
            HashMap<String, String> map = (HashMap<String, String>) params[0];
            fetchLightRailSchedule(map);
        } catch (Exception e) {
            StringBuilder errMessage = CommonUtils.startTrace(e, "Exception occurred with error: ");
            CommonUtils.logErrorMessage(e,errMessage,className);
        }
        return null;
    }

    public final void fetchLightRailSchedule(HashMap<String, String> map) {
        String className = "LightRailScheduleServiceHandler";
        XeroxLogger.LogDbg(className, "Enter sendRequestToServer");

        XeroxLogger.LogInfo(className, "SENDING REQUEST TO GET LIGHT RAIL SCHEDULE DATA");
        try {
            // Seven values are read by key in the order the service method takes them; an absent
            // key passes null.
            Call<String> call = ApiClient.getScheduleService().getLightRailSchedules(map.get("OriginDescription"),map.get("DestDescription"),map.get("selOrigin"),map.get("selDestination"),map.get("selLineCode"),map.get("datepicker"),map.get("selLineDescription"));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.raw().code() == 200) {
                            String tempStr = response.body();
                            // Drops the first nine characters and the final one before parsing;
                            // for a 30-character body, characters 9 through 28 remain. A body too
                            // short for this cut, or a null body, throws and ends in
                            // sendNoInternetError.
                            String jsonStr = tempStr.substring(9, tempStr.length() - 1);
                            XeroxLogger.LogDbg(className, "Light rail Schedule data: " + jsonStr);
                            JSONObject lightRailSchedule = new JSONObject(jsonStr);
                            // Code 0 tells the sender the request succeeded.
                            sender.onUiAction(0,ApiRequestType.LIGHT_RAIL_SCHEDULE, lightRailSchedule);
                        }
                        else {
                            XeroxLogger.LogInfo(className,"Failed to fetch light rail schedule data.");
                            sendNoInternetError(className);
                        }
                    } catch (JSONException e) {
                        // JSONException is caught before the general handler so malformed JSON
                        // gets its own trace; both paths still notify the sender.
                        StringBuilder errMessage = CommonUtils.startJsonErrorTrace(e, "Exception occurred with info: ");
                        CommonUtils.appendAndLogError(errMessage,e.getMessage(),className);
                        sendNoInternetError(className);
                    } catch (Exception e) {
                        StringBuilder errMessage = CommonUtils.startTrace(e, "Exception occurred with info: ");
                        CommonUtils.appendAndLogError(errMessage,e.getMessage(),className);
                        sendNoInternetError(className);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    StringBuilder errMessage = CommonUtils.newBuilder("Exception occurred with info: ");
                    CommonUtils.logDebugThrowable(t,errMessage,className);
                    sendNoInternetError(className);
                }
            });
        } catch (Exception e) {
            String errMessage = CommonUtils.startTrace(e, "Exception occurred with info: ").append(e.getMessage()).toString();
            XeroxLogger.LogErr(className,errMessage);
            sendNoInternetError(className);
        }
        // Logged right after enqueueing, usually before any response has arrived.
        XeroxLogger.LogDbg(className, "Exit sendRequestToServer");
    }
}
