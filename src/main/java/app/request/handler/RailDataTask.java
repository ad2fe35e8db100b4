/*
 * Fetches train schedule data for one id and hands the parsed result, or an error, to the
 * inherited sender. doInBackground takes the id and a token from its first argument map and passes
 * them to sendRequestToServer. That method enqueues an asynchronous Retrofit call to a fixed
 * endpoint. Its callbacks report success with code 0, an HTTP error with -1, and parse or
 * transport failures through sendNoInternetError.
 */
package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RailDataTask extends BaseRequestHandler {
    @Override
    public Object doInBackground(Object[] arg) {
        HashMap<String, Object>[] argMap = Arrays.copyOf(arg, arg.length, HashMap[].class);
        XeroxLogger.LogDbg("GetRailDataFromDVAPI", "Enter doInBackground");
        try {
            // Only the first map is read, and it needs String values under "penta_id" and "token".
            // An empty array or a wrong type throws, which is logged; no request is sent and
            // sender is not told.
            HashMap<String, Object> argument = argMap[0];
            String pentaId = (String) argument.get("penta_id");
            String token = (String) argument.get("token");
            sendRequestToServer(pentaId, token);
        } catch (Exception e) {
            String sMessage = "Exception occurred with error: ";
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(sMessage), "GetRailDataFromDVAPI");
        }
        return null;
    }

    public final void sendRequestToServer(String pentaId, String token) {
        XeroxLogger.LogDbg("GetRailDataFromDVAPI", "Enter sendRequestToServer: " + pentaId);
        XeroxLogger.LogInfo("GetRailDataFromDVAPI", "SENDING REQUEST TO GET MY LR DATA");
        try {

            // The full endpoint URL is passed on every call, together with the token and the id.
            Call<ResponseBody> call = ApiClient.getRailDataService().getTrainSchedule("https://raildata.agency.example/api/TrainData/getTrainSchedule19Rec", token, pentaId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            // The body is read once as a string. Any JSON, read or null-body
                            // failure goes to sendNoInternetError instead of sender.
                            String responseData = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseData);
                            // Success is signalled with code 0. Any non-200 status is signalled
                            // with -1 and the error body wrapped by buildResponse.
                            sender.onUiAction(0, ApiRequestType.RAIL_DV_API_ALERTS, jsonObject);
                        } else {
                            XeroxLogger.LogErr("GetRailDataFromDVAPI", "Failed to fetch My Bus data.");
                            String responseData = response.errorBody().string();
                            // buildResponse receives the HTTP status, the raw error body text and
                            // the label "Departure Vision".
                            JSONObject jsonError = buildResponse(statusCode, responseData, "Departure Vision");
                            sender.onUiAction(-1, ApiRequestType.RAIL_DV_API_ALERTS, jsonError);
                        }
                    } catch (JSONException e) {
                        String sMessage = "Exception occurred with info: ";
                        CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, sMessage), e.getMessage(), "GetRailDataFromDVAPI");
                        sendNoInternetError("GetRailDataFromDVAPI");
                    } catch (Exception e) {
                        String sMessage = "Exception occurred with info: ";
                        CommonUtils.appendAndLogError(CommonUtils.startTrace(e, sMessage), e.getMessage(), "GetRailDataFromDVAPI");
                        sendNoInternetError("GetRailDataFromDVAPI");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    String sMessage = "Exception occurred with info: ";
                    XeroxLogger.LogErr("GetRailDataFromDVAPI",CommonUtils.newBuilder(sMessage).append(t.getMessage()).toString());
                    // A call with no response at all gives the caller the same outcome as an
                    // unreadable 200 body.
                    sendNoInternetError("GetRailDataFromDVAPI");

                }
            });

        } catch (Exception e) {
            // Only failures while building or enqueueing the call land here; they are logged and
            // sender receives nothing.
            String sMessage = "Exception occurred with info: ";
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, sMessage),"GetRailDataFromDVAPI");
        }
        XeroxLogger.LogDbg("GetRailDataFromDVAPI", "Exit sendRequestToServer");

    }

}
