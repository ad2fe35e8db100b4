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
 * Requests the rail trips between two stations around the hour, minute and am/pm given, for a
 * transit-alert subscription, and sends the trips to sender as RAIL_ALERTS.
 */
public class RailAlertsHandler2 extends BaseRequestHandler {
    @Override
    public Object doInBackground(Object[] params) {
        String className = "RailAlertsHandler2";
        try {
            HashMap<String, String> map = (HashMap<String, String>) params[0];
            fetchRailTrips(map);
        } catch (Exception e) {
            CommonUtils.errorLog(e, CommonUtils.startTrace(e, "Exception occurred with error: "), className);
        }
        return null;
    }

    public final void fetchRailTrips(HashMap<String, String> map) {
        String className = "RailAlertsHandler2";
        try {
            Call<String> call = ApiClient.getScheduleService().getRailTrips(map.get("OriginDescription"), map.get("DestDescription"),
                    map.get("selOrigin"), map.get("selDestination"), map.get("hour"), map.get("minute"), map.get("ampm"));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.raw().code() == 200) {
                            String tempStr = response.body();
                            // Wrapped like the other schedule replies: 9 characters before the
                            // JSON and 1 after it.
                            String jsonStr = tempStr.substring(9, tempStr.length() - 1);
                            sender.onUiAction(0, ApiRequestType.RAIL_ALERTS, new JSONObject(jsonStr));
                        } else {
                            sendNoInternetError(className);
                        }
                    } catch (Exception e) {
                        CommonUtils.logWithMessage(CommonUtils.startTrace(e, "Exception occurred with info: "), e.getMessage(), className);
                        sendNoInternetError(className);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    CommonUtils.logFailure(t, CommonUtils.startMessage("Exception occurred with info: "), className);
                    sendNoInternetError(className);
                }
            });
        } catch (Exception e) {
            XeroxLogger.LogErr(className, CommonUtils.startTrace(e, "Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError(className);
        }
    }
}
