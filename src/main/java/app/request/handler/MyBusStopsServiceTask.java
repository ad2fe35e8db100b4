/*
 * Requests the stop list for a route and direction through Retrofit and delivers it to the
 * inherited sender callback as LIGHT_RAIL_SCHEDULE data. doInBackground takes "route_id" and
 * "direction" from the first parameter map, enqueues the call and returns null right away. The
 * response body is trimmed and wrapped the same way as in the arrival task. It is then read either
 * as a bare array or as the "stops" array of an object. A non-empty list is sent with code 0 under
 * "stops". An empty list, a non-200 status, a parse error, a transport failure or an error while
 * enqueuing all end in sendNoInternetError.
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;

public class MyBusStopsServiceTask extends BaseRequestHandler {


    public MyBusStopsServiceTask() {
    }

    @Override
    public Object doInBackground(Object[] urlObjects) {

        // A parameter that is not a HashMap throws ArrayStoreException here, outside the try.
        HashMap<String, String>[] params = Arrays.copyOf(urlObjects, urlObjects.length, HashMap[].class);

        XeroxLogger.LogDbg("MyBusStopsServiceHandler", "Enter doInBackground");
        try {
            HashMap<String, String> myBusParams = params[0];
            // Missing keys give null values, which are passed to getBusStops as they are.
            String routeId = myBusParams.get("route_id");
            String direction = myBusParams.get("direction");
            requestMyBusStops(routeId, direction);
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Exception occurred with error: "), "MyBusStopsServiceHandler");
        }
        return null;
    }

    public final void requestMyBusStops(final String routeId, final String direction) {

        XeroxLogger.LogDbg("MyBusStopsServiceHandler","Enter sendRequestToServer");
        XeroxLogger.LogInfo("MyBusStopsServiceHandler", "SENDING REQUEST TO GET MY BUS DATA");
        try {
            Call<String> call = ApiClient.getBusService().getBusStops(routeId, direction);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.raw().code() == 200) {
                            String responseBody = response.body();
                            // Keeps everything except the first 9 characters and the last one. A
                            // body under 10 characters throws, and the general catch below handles
                            // it.
                            String strJsonResponse = responseBody.substring(9, responseBody.length() - 1);
                            XeroxLogger.LogDbg("MyBusStopsServiceHandler", "My Bus stops data: " + strJsonResponse);
                            strJsonResponse = "{ " + "data" + ":" + strJsonResponse + "}";

                            JSONObject resObj = new JSONObject(strJsonResponse);
                            JSONArray mybusDataArr;

                            if(resObj.get("data") instanceof JSONArray){
                                mybusDataArr = resObj.getJSONArray("data");
                            }else{
                                // An object without "stops" throws JSONException, which becomes a
                                // no-internet error.
                                mybusDataArr = resObj.getJSONObject("data").getJSONArray("stops");
                            }

                            // There is no single-entry message case here: one stop is sent as a
                            // normal list.
                            if (mybusDataArr != null && mybusDataArr.length() > 0) {
                                JSONObject data = new JSONObject();
                                data.put("stops", mybusDataArr);
                                XeroxLogger.LogDbg("MyBusStopsServiceHandler","Received My Bus data successfully " + data);
                                // Always reported as LIGHT_RAIL_SCHEDULE, since this task has no
                                // mode parameter.
                                sender.onUiAction(0, ApiRequestType.LIGHT_RAIL_SCHEDULE, data);
                            } else {
                                XeroxLogger.LogErr("MyBusStopsServiceHandler","Failed to fetch My Bus data.");
                                sendNoInternetError("MyBusStopsServiceHandler");
                            }
                        } else {
                            XeroxLogger.LogErr("MyBusStopsServiceHandler","Failed to fetch My Bus data.");
                            sendNoInternetError("MyBusStopsServiceHandler");
                        }

                    } catch (JSONException e) {
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, "Exception occurred with info: "), e.getMessage(), "MyBusStopsServiceHandler");
                        sendNoInternetError("MyBusStopsServiceHandler");
                    }
                    catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e, "Exception occurred with info: "), e.getMessage(), "MyBusStopsServiceHandler");
                        sendNoInternetError("MyBusStopsServiceHandler");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    XeroxLogger.LogErr("MyBusStopsServiceHandler",CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString());
                    sendNoInternetError("MyBusStopsServiceHandler");
                }

            });
        } catch (Exception ex) {
            // Unlike the arrival task, an error while building or enqueuing the call is also
            // reported through sendNoInternetError.
            XeroxLogger.LogErr("MyBusStopsServiceHandler",CommonUtils.startTrace(ex, "Exception occurred with info: ").append(ex.getMessage()).toString());
            sendNoInternetError("MyBusStopsServiceHandler");
        }
        XeroxLogger.LogDbg("MyBusStopsServiceHandler","Exit sendRequestToServer");

    }
}
