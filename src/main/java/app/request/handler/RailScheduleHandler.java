/*
 * doInBackground takes the parameter map from params[0] and passes it to fetchRailSchedule, which
 * gets its call from the overridable request() and enqueues it. The callback strips the reply's
 * wrapper, parses the JSON and reports it with code 0 and type(). Non-200 replies, parse errors
 * and transport failures all end in sendNoInternetError.
 */
package app.request.handler;





import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests rail schedules for one origin and destination and sends the parsed object to sender.
 * Every outcome goes through sender; the return value is always null. A subclass sends another
 * schedule request with a reply of the same wrapping (request, type).
 */
public class RailScheduleHandler extends BaseRequestHandler {
    @Override
    public Object doInBackground(Object[] params) {
        String className = getClass().getSimpleName();
        XeroxLogger.LogDbg(className, "Enter doInBackground");
        try {
            // A missing or non-map params[0] throws and is only logged here, so sender is not
            // called in that case.
            HashMap<String, String> map = (HashMap<String, String>) params[0];
            fetchRailSchedule(map);
        } catch (Exception e) {
            StringBuilder errMessage = CommonUtils.startTrace(e, "Exception occurred with error: ");
            CommonUtils.logErrorMessage(e,errMessage,className);
        }
        return null;
    }

    /**
     * Overridden by subclasses to send another request. A key missing from the map is passed on as
     * null.
     */
    Call<String> request(HashMap<String, String> map) {
        return ApiClient.getScheduleService().getRailSchedules(map.get("OriginDescription"),map.get("DestDescription"),map.get("selOrigin"),map.get("selDestination"),map.get("datepicker"));
    }

    ApiRequestType type() {
        return ApiRequestType.RAIL_SCHEDULE;
    }

    public final void fetchRailSchedule(HashMap<String, String> map) {
        String className = getClass().getSimpleName();
        XeroxLogger.LogInfo(className, "SENDING REQUEST TO GET RAIL SCHEDULE DATA");
        try {
            Call<String> call = request(map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Only exactly 200 counts as success; every other code goes to
                        // sendNoInternetError.
                        if (response.raw().code() == 200) {
                            String tempStr = response.body();
                            // The reply is wrapped like the other schedule replies: 9 characters
                            // before the JSON and 1 after it.
                            String jsonStr = tempStr.substring(9, tempStr.length() - 1);
                            XeroxLogger.LogDbg(className, "Rail Schedule data: " + jsonStr);
                            sender.onUiAction(0,type(), new JSONObject(jsonStr));
                        }
                        else {
                            sendNoInternetError(className);
                        }
                    } catch (Exception e) {
                        StringBuilder errMessage = CommonUtils.startTrace(e, "Exception occurred with info: ");
                        CommonUtils.appendAndLogError(errMessage,e.getMessage(),className);
                        sendNoInternetError(className);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t,CommonUtils.newBuilder("Exception occurred with info: "),className);
                    sendNoInternetError(className);
                }
            });
        } catch (Exception e) {
            // Covers failures while building or queuing the call, before any callback can run.
            XeroxLogger.LogErr(className,CommonUtils.startTrace(e, "Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError(className);
        }
    }
}
