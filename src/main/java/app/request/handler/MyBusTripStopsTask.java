package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import g.d.c.x.p_2;
import r.k0;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the My Bus trip stops request handler task
 */
public class MyBusTripStopsTask extends BaseRequestHandler {

    private static final String logTag = "MyBusTripStopsHandler";

    /**
     * Expects objects[0] to be a HashMap with "token", "depart_time" and "tripNum" string entries.
     * A failed cast or lookup is logged and swallowed. The return value is always null, so results
     * reach the UI only through the callback below.
     */
    @Override
    public Object doInBackground(Object[] objects) {
        HashMap[] hashMap = (HashMap[]) objects;

        XeroxLogger.LogDbg(logTag, "Enter doInBackground");
        try {
            HashMap request = hashMap[0];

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
        String urlTripStops = "https://data.service.example/api/BUSDV2/getTripStops";

        XeroxLogger.LogDbg(logTag, "Enter sendRequestToServer"+": "+tripNum);

        XeroxLogger.LogInfo(logTag, "SENDING REQUEST TO GET MY BUS DATA");

        try {

        	 t.b<k0> api_tripStops = p_2.H().getTripDeparture(urlTripStops, token, depTime, tripNum);

            api_tripStops.t(new t.d<k0>() {


                @Override
                public void a(t.b<k0> call, t.n_2<k0> response) {
                    try {
                        int statusCode = response.a.o;
                        // Data is forwarded only for a 200 with a non-empty array. The array is
                        // wrapped under "data" and sent with code 0. An empty array gets the same
                        // error as a connection failure.
                        if (statusCode == 200) {
                            k0 apiResponse = response.b;
                            String strResponse = apiResponse.j();
                            XeroxLogger.LogDbg(logTag, "My Bus Trip data: " + strResponse);
                            JSONArray jsonArray  = new JSONArray(strResponse);
                            if (jsonArray.length() != 0) {
                                JSONObject data = new JSONObject();
                                data.put("data", jsonArray);
                                sender.onUiAction(0, ApiRequestType.GET_BUS_DV_API, data);
                            } else {
                                sendNoInternetError(logTag);
                            }
                        } else if (statusCode == 500) {
                            String errorBody = response.c.j();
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
                public void b(t.b<k0> call, Throwable t) {
                    XeroxLogger.LogErr(logTag, CommonUtils.newBuilder("Exception occurred with info: ").append(t.getMessage()).toString());
                    sendNoInternetError(logTag);
                }
            });
        } catch (Exception ex) {
            // Failures while building or queueing the call are only logged, and no error is sent
            // to the UI from here.
            CommonUtils.logErrorMessage(ex, CommonUtils.startTrace(ex, "Exception occurred with info: "), logTag);
        }

        XeroxLogger.LogDbg(logTag, "Exit sendRequestToServer");


    }


}
