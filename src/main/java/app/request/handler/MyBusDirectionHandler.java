/*
 * Fetches bus directions for one route and hands them to the sender callback as an object with a
 * directions array. doInBackground reads route_id from the HashMap argument and passes it to
 * fetchMyBusDirections, which enqueues the schedule service call and returns before the reply. The
 * reply is trimmed and wrapped so that a bare array or an object holding a directions array can be
 * parsed the same way. It is delivered with code 0 only when the array is non-empty; all other
 * outcomes call sendNoInternetError.
 */
package app.request.handler;





import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusDirectionHandler extends BaseRequestHandler {
    @Override
    public Object doInBackground(Object[] params) {
        String className = "MyBusDirectionServiceHandler";
        XeroxLogger.LogDbg(className, "Enter doInBackground");
        try {
            // A wrong argument type throws here and is only logged, so no callback reaches the
            // sender.
            HashMap<String, String> map = (HashMap<String, String>) params[0];
            String routeId = map.get("route_id");
            // A missing route_id key passes null on to the service call.
            fetchMyBusDirections(routeId);
        } catch (Exception e) {
            StringBuilder errMessage = CommonUtils.newBuilder("Exception occurred with error: ");
            CommonUtils.logErrorMessage(e, errMessage, className);
        }
        return null;
    }

    public final void fetchMyBusDirections(String routeId) {
        String className = "MyBusDirectionServiceHandler";
        XeroxLogger.LogDbg(className, "Enter sendRequestToServer");

        XeroxLogger.LogInfo(className, "SENDING REQUEST TO GET MY BUS DATA");
        try {
            Call<String> call = ApiClient.getScheduleService().getBusDirections(routeId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.raw().code() == 200) {
                            String tempStr = response.body();
                            // The first nine characters and the last one are dropped. A null body
                            // or one too short for this cut throws, and the general catch reports
                            // it.
                            String jsonStr = tempStr.substring(9, tempStr.length() - 1);
                            XeroxLogger.LogDbg(className, "My Bus direction data: " + jsonStr);
                            // Wrapping under a data key lets one JSONObject parse handle both
                            // reply shapes; for [1,2] the text becomes { data:[1,2]}.
                            jsonStr = "{ data:" + jsonStr + "}";
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            JSONArray myBusDirectionArray;
                            if (jsonObject.get("data") instanceof JSONArray) {
                                myBusDirectionArray = jsonObject.getJSONArray("data");
                            } else {
                                // An object reply must contain a directions array, otherwise a
                                // JSONException ends in sendNoInternetError.
                                myBusDirectionArray = jsonObject.getJSONObject("data").getJSONArray("directions");
                            }
                            // An empty array counts as failure and falls through to the error
                            // notification.
                            if (myBusDirectionArray != null && myBusDirectionArray.length() > 0) {
                                JSONObject myBusDirectionResponse = new JSONObject();
                                myBusDirectionResponse.put("directions", myBusDirectionArray);
                                sender.onUiAction(0, ApiRequestType.LIGHT_RAIL_SCHEDULE, myBusDirectionResponse);
                                XeroxLogger.LogDbg(className, "Received My Bus data successfully " + myBusDirectionResponse);
                                // Returning here keeps the success path from reaching the
                                // sendNoInternetError call after the if.
                                return;
                            }
                            XeroxLogger.LogErr(className, "Failed to fetch My Bus data.");
                        } else {
                            XeroxLogger.LogErr(className, "Failed to fetch My Bus data.");
                        }
                        // Reached for a non-200 status or an empty directions array.
                        sendNoInternetError(className);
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
                    // Transport failures are logged with their message and reported like a bad
                    // status.
                    String errMessage = CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString();
                    XeroxLogger.LogErr(className, errMessage);
                    sendNoInternetError(className);
                }
            });
        } catch (Exception e) {
            String errMessage = CommonUtils.startTrace(e, "Exception occurred with info: ").append(e.getMessage()).toString();
            XeroxLogger.LogErr(className, errMessage);
            sendNoInternetError(className);
        }
        XeroxLogger.LogDbg(className, "Exit sendRequestToServer");
    }
}
