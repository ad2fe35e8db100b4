/*
 * Fetches arrival predictions for a stop through Retrofit and hands the parsed trips to the sender
 * callback inherited from BaseRequestHandler. doInBackground reads "stopid", "direction" and
 * "mode" from the first parameter map and picks one of two request methods. Both methods enqueue
 * the call, so doInBackground returns null before any response arrives, and results come only
 * through the callbacks. Each response body is trimmed, wrapped as the "data" member of an object,
 * and read either as an array or as an object's "prd" array. A lone entry carrying "msg" goes out
 * with code -1, and a non-empty list goes out with code 0 under "Trips".
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import android.text.TextUtils;

import app.helpers.CommonUtils;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusServiceTask extends BaseRequestHandler {

    @Override
    public Object doInBackground(Object[] urlObjects) {

        // Copies the varargs into a typed array. An argument that is not a HashMap throws
        // ArrayStoreException here, before the try, so it leaves doInBackground uncaught.
        HashMap<String, String>[] params = Arrays.copyOf(urlObjects, urlObjects.length, HashMap[].class);

        XeroxLogger.LogDbg("MyBusServiceHandler", "Enter doInBackground");
        try {
            String serviceName = "mybus";
            HashMap<String, String> myBusParams = params[0];
            String direction = myBusParams.get("direction");
            String stopId = myBusParams.get("stopid");

            // The "mode" key replaces the default "mybus" even when its value is null. A null mode
            // then throws at the equalsIgnoreCase call inside onResponse, and the catch there
            // reports a no-internet error.
            if(myBusParams.containsKey("mode")) {
                serviceName = myBusParams.get("mode");
            }
            // Null and empty direction both take the stop-only request. The direction request
            // ignores mode.
            if (TextUtils.isEmpty(direction))
                requestMyBusData(stopId, serviceName);
            else
                requestMyBusDataByDirection(direction, stopId);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Exception occurred with error: "), "MyBusServiceHandler");
        }
        return null;
    }

    /**
     * Sends the stop-only request. mode only chooses which request type the trips are reported
     * under.
     */
    public final void requestMyBusData(final String stopId, final String mode) {

        XeroxLogger.LogDbg("MyBusServiceHandler","Enter sendRequestToServer");
        XeroxLogger.LogInfo("MyBusServiceHandler", "SENDING REQUEST TO GET MY BUS DATA");
        try {
            Call<String> call = ApiClient.getBusService().getMyBusData(stopId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.raw().code() == 200) {
                            String responseBody = response.body();
                            // Drops the first 9 characters and the last one. A body shorter than
                            // 10 characters throws StringIndexOutOfBoundsException, and a null
                            // body throws NullPointerException; both are caught by the general
                            // catch below.
                            String strJsonResponse = responseBody.substring(9, responseBody.length() - 1);
                            XeroxLogger.LogDbg("MyBusServiceHandler", "My Bus data: " + strJsonResponse);
                            // org.json accepts the unquoted key, so a stripped body of [] parses
                            // as an object whose "data" is an empty array.
                            strJsonResponse = "{ " + "data" + ":" + strJsonResponse + "}";

                            JSONObject resObj = new JSONObject(strJsonResponse);
                            JSONArray mybusDataArr;

                            // Either shape ends as one JSONArray. An object without "prd" throws
                            // JSONException, which is reported as a no-internet error.
                            if(resObj.get("data") instanceof JSONArray){
                                mybusDataArr = resObj.getJSONArray("data");
                            }else{
                                mybusDataArr = resObj.getJSONObject("data").getJSONArray("prd");
                            }

                            if (mybusDataArr != null && mybusDataArr.length() != 0) {
                                // A single entry with "msg" is a status message rather than a
                                // trip. Its text is copied to "status_msg" and sent with code -1,
                                // and the return skips the trip branch.
                                if (mybusDataArr.length() == 1) {
                                    JSONObject mybusObj = mybusDataArr.getJSONObject(0);
                                    if (mybusObj.has("msg")) {
                                        mybusObj.put("status_msg", mybusObj.get("msg"));
                                        sender.onUiAction(-1,ApiRequestType.MYBUS_SERVICE, mybusObj);
                                        return;
                                    }
                                }
                                if (mybusDataArr.length() > 0) {
                                    JSONObject data = new JSONObject();
                                    data.put("Trips", mybusDataArr);
                                    XeroxLogger.LogDbg("MyBusServiceHandler","Received My Bus data successfully " + data);
                                    // Any mode other than "mybus" (case ignored), for example
                                    // "rail", reports the same trips under MY_LIGHT_RAIL.
                                    if(mode.equalsIgnoreCase("mybus")) {
                                        sender.onUiAction(0, ApiRequestType.MYBUS_SERVICE, data);
                                    }else{
                                        sender.onUiAction(0, ApiRequestType.MY_LIGHT_RAIL, data);
                                    }
                                }

                            } else {
                                // An empty array is reported the same way as a failed request.
                                sendNoInternetError("MyBusServiceHandler");
                            }
                        } else {
                            XeroxLogger.LogErr("MyBusServiceHandler","Failed to fetch My Bus data.");
                            sendNoInternetError("MyBusServiceHandler");
                        }

                    } catch (JSONException e) {
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, "Exception occurred with info: "), e.getMessage(), "MyBusServiceHandler");
                        sendNoInternetError("MyBusServiceHandler");
                    }
                    catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e, "Exception occurred with info: "), e.getMessage(), "MyBusServiceHandler");
                        sendNoInternetError("MyBusServiceHandler");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    XeroxLogger.LogErr("MyBusServiceHandler",CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString());
                    sendNoInternetError("MyBusServiceHandler");
                }

            });
        } catch (Exception ex) {

            // Only errors while building or enqueuing the call land here, and no error is sent to
            // sender on this path.
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception occurred with info: "), "MyBusServiceHandler");

        }
        XeroxLogger.LogDbg("MyBusServiceHandler","Exit sendRequestToServer");

    }

    /**
     * Parses and reports the same way as requestMyBusData, with two differences. A lone "msg"
     * entry is sent without a "status_msg" copy, and trips always go out as MYBUS_SERVICE.
     */
    public final void requestMyBusDataByDirection(final String direction, final String stopId) {

        XeroxLogger.LogDbg("MyBusServiceHandler","Enter sendRequestToServer: "+ stopId);
        XeroxLogger.LogInfo("MyBusServiceHandler", "SENDING REQUEST TO GET MY BUS DATA");
        try {
            Call<String> call = ApiClient.getBusService().getMyBusDataByDirection(direction, stopId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        if (response.raw().code() == 200) {
                            String responseBody = response.body();
                            String strJsonResponse = responseBody.substring(9, responseBody.length() - 1);
                            XeroxLogger.LogDbg("MyBusServiceHandler", "My Bus data: " + strJsonResponse);
                            strJsonResponse = "{ " + "data" + ":" + strJsonResponse + "}";

                            JSONObject resObj = new JSONObject(strJsonResponse);
                            JSONArray mybusDataArr;

                            if(resObj.get("data") instanceof JSONArray){
                                mybusDataArr = resObj.getJSONArray("data");
                            }else{
                                mybusDataArr = resObj.getJSONObject("data").getJSONArray("prd");
                            }

                            if (mybusDataArr != null && mybusDataArr.length() != 0) {
                                if (mybusDataArr.length() == 1) {
                                    JSONObject mybusObj = mybusDataArr.getJSONObject(0);
                                    // The status object is forwarded unchanged, so receivers of
                                    // this path find the text under "msg" only.
                                    if (mybusObj.has("msg")) {
                                        sender.onUiAction(-1,ApiRequestType.MYBUS_SERVICE, mybusObj);
                                        return;
                                    }
                                }
                                if (mybusDataArr.length() > 0) {
                                    JSONObject data = new JSONObject();
                                    data.put("Trips", mybusDataArr);
                                    XeroxLogger.LogDbg("MyBusServiceHandler","Received My Bus data successfully " + data);
                                    sender.onUiAction(0, ApiRequestType.MYBUS_SERVICE, data);
                                }

                            } else {
                                // An empty array is again reported as a failed request.
                                sendNoInternetError("MyBusServiceHandler");
                            }
                        } else {
                            XeroxLogger.LogErr("MyBusServiceHandler","Failed to fetch My Bus data.");
                            sendNoInternetError("MyBusServiceHandler");
                        }

                    } catch (JSONException e) {
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, "Exception occurred with info: "), e.getMessage(), "MyBusServiceHandler");
                        sendNoInternetError("MyBusServiceHandler");
                    }
                    catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e, "Exception occurred with info: "), e.getMessage(), "MyBusServiceHandler");
                        sendNoInternetError("MyBusServiceHandler");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    XeroxLogger.LogErr("MyBusServiceHandler",CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString());
                    // Transport failures on the direction request are reported the same way as on
                    // the stop-only request.
                    sendNoInternetError("MyBusServiceHandler");
                }

            });
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception occurred with info: "), "MyBusServiceHandler");
        }
        XeroxLogger.LogDbg("MyBusServiceHandler","Exit sendRequestToServer");

    }

}
