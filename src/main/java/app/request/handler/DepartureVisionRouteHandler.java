package app.request.handler;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.network.ApiClient;

public class DepartureVisionRouteHandler extends AsyncHandler {

    @Override
    public Object doInBackground(final Object[] params) {
        final HashMap<String,String>[] requestMaps = (HashMap<String,String>[])params;

        XeroxLogger.LogDbg("DepartureVisionHandler", "Enter doInBackground");

        try{
            requestDepartureRoute(requestMaps[0]);
        }catch (Exception e){
            CommonUtils.logErrorMessage(e, CommonUtils.startErrorMessage(e, "doInBackground - Exception occurred with error: "), "DepartureVisionHandler");
        }


        return null;
    }

    public final void requestDepartureRoute(HashMap<String,String> vals){
        Date date = Calendar.getInstance().getTime();
        String datef = AppHelper.formatDateWithPattern(date.toString(), "MM/dd/yy");
        String time = CommonUtils.startMessage("").append(date.getTime()).toString();
        time = AppHelper.reformatDate(time, "HH:mm aa", "HHmm");

        XeroxLogger.LogDbg("DepartureVisionHandler", "Enter sendRequestToServer");

        XeroxLogger.LogInfo("DepartureVisionHandler", "SENDING REQUEST TO GET DEPARTURE VISION DATA");
        try {
            t.b<String> call1 = ApiClient.getRetrofitService().getDepartureRoute("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", vals.get("FromStation"), vals.get("ToStation"), datef, time, "", "D");

            call1.t(new t.d<String>(){
                @Override
                public void a(final t.b<String> call, final t.n_2<String> response) {
                    try {
                        if (response.a.o == 200) {
                            String data = response.b;
                            // cut the fixed-length wrapper around the JSON payload
                            data = data.substring(90,data.length() - 9);
                            JSONObject trainData = new JSONObject(data);

                            sender.onUiAction(0, RequestType.DEPARTURE_VISION, AppHelper.normalizeTripsJson(trainData));

                            XeroxLogger.LogDbg("DepartureVisionHandler", "Departure Vision data: " + data);
                        } else {
                            XeroxLogger.LogInfo("DepartureVisionHandler", "Failed to fetch departure vision data.");
                            sendNoInternetError("DepartureVisionHandler");
                        }
                    } catch (JSONException e){
                        CommonUtils.appendAndLogError(CommonUtils.startMessage("Exception occurred with info: "), e.getMessage(), "DepartureVisionHandler");
                        sendNoInternetError("DepartureVisionHandler");
                    } catch (Exception e) {
                        CommonUtils.appendAndLogError(CommonUtils.startMessage("Exception occurred with info: "), e.getMessage(), "DepartureVisionHandler");
                        sendNoInternetError("DepartureVisionHandler");
                    }
                }
                @Override
                public void b(final t.b<String> call, final Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.startMessage("Exception occurred with info: "), "DepartureVisionHandler");
                    sendNoInternetError("DepartureVisionHandler");
                }
            });
        }catch (Exception e){
            XeroxLogger.LogErr("DepartureVisionHandler", CommonUtils.startMessage("Exception occurred with info: ").append(e.getMessage()).toString());
            sendNoInternetError("DepartureVisionHandler");
        }

        XeroxLogger.LogDbg("DepartureVisionHandler", "Exit sendRequestToServer");
    }
}
