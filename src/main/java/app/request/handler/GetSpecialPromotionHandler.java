/*
 * Requests special promotions with action "get_special_promotion" and hands the outcome to the
 * static RailPaymentView callback. doInBackground calls sendRequestToServer, which builds the
 * request body through buildRequestData and enqueues a Retrofit call. A successful reply goes to
 * callback.navigate. Every failure rotates the base URL, except a non-zero JSON status, and all
 * failures are shown through notifyError as a dialog. Because callback is static, it must be set
 * before the reply arrives, and it is shared by every instance.
 */
package app.request.handler;






import java.util.Arrays;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetProductsRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.db.action.ActionHandlerFactory;
import app.helpers.CommonUtils;
import app.rail.payment.RailPaymentView;
import app.startup.AppConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpecialPromotionHandler extends BaseRequestHandler {


    public Context context = null;
    public int httpStatus;
    /**
     * Static, so it is shared by every instance, and all results go here rather than to the
     * inherited sender.
     */
    public static RailPaymentView callback;
    public SendRequest request = new SendRequest();
    public ApiService mApiService;

    public GetSpecialPromotionHandler() {
        new GetProductsRequestData();
    }


    @Override
    public Object doInBackground(Object[] params) {

        HashMap[] inputMap = Arrays.copyOf(params, params.length, HashMap[].class);
        try {
            XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Get products back ground process");
            // sendRequestToServer fetches the service again, so the value set here is replaced.
            mApiService = ApiClient.getApiService();
            sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "GetSpecialPromotionDataHandler");
        }
        return null;
    }

    /**
     * Setter failures are only printed, so a partly filled object is still serialized and sent.
     */
    public String buildRequestData() {
        XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Enter getRequestObject");
        GetSpecialPromotionRequestData data = new GetSpecialPromotionRequestData();

        try {
            data.setSiteId(AppPrefs.getDeviceSiteId(context));
            data.setTokenId(AppConfig.deviceKey);
            // The product id is a fixed string on every request.
            data.setProductId("5");
            data.setUserToken(AppConfig.lastSyncKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data.GetJsonData();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // The handler is created with context and the current auth token as its parameters;
            // the returned handler is not kept here.
            Object[] params = new Object[2];
            params[0] = context;
            params[1] = AppConfig.authToken;
            ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), params);

        } catch (Exception exp) {
            CommonUtils.logErrorMessage(exp, CommonUtils.newBuilder("Error on onPreExecute : "), "GetSpecialPromotionDataHandler");
        }
    }

    /**
     * Builds {"data":{...}}; e.g. (1001, msg) gives
     * {"data":{"status_code":1001,"action":"get_special_promotion","status_msg":msg}}. If a put
     * throws, the object is returned as far as it was filled.
     */
    public JSONObject buildErrorResponse(int statusCode, String statusMsg) {
        XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Enter getErrorResponse");
        JSONObject errorResponse = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("status_code", statusCode);
            data.put("action", "get_special_promotion");
            data.put("status_msg", statusMsg);
            errorResponse.put("data", data);
            return errorResponse;
        } catch (Exception e) {
            XeroxLogger.LogErr("GetSpecialPromotionDataHandler", CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
            XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Exit getErrorResponse");
            return errorResponse;
        }
    }

    /**
     * The dialog shows only msg under the title "Get Special Promotion"; the code is not
     * displayed.
     */
    public final void notifyError(int code, String msg) {
        try {
            JSONObject errorRes = buildErrorResponse(code, msg);
            callback.showDialog("Get Special Promotion", msg);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "GetSpecialPromotionDataHandler");
        }
    }

    public void sendRequestToServer() {

        XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Enter sendRequestToServer ");

        try {

            // The URL is chosen from the current base URL; failures below call
            // AppConfig.rotateUrlIndex before a later request gets here.
            mApiService = ApiClient.getApiService();
            request.setAction("get_special_promotion");
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            request.setData(buildRequestData());

            XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Get app version details request : " + request.toString());

            Call<GetSpecialPromotionsResponseData> call = mApiService.getSpecialPromotions(request.getAction(), request.getVersion(), request.getData()
                    , request.getUrl());

            call.enqueue(new Callback<GetSpecialPromotionsResponseData>() {
                @Override
                public void onResponse(Call<GetSpecialPromotionsResponseData> call,
                        Response<GetSpecialPromotionsResponseData> response) {
                    try {

                        // HTTP code of this reply; only 200 leads to parsing the body.
                        httpStatus = response.raw().code();
                        if (httpStatus == 200) {
                            XeroxLogger.LogInfo("GetSpecialPromotionDataHandler", "Get products response received.");

                            GetSpecialPromotionsResponseData resData = response.body();
                            String jsonResponse = resData.getData().GetJsonData();

                            JSONObject jsonObj = new JSONObject(jsonResponse);
                            String statusCode = jsonObj.getString("status_code");
                            // JSON status "0" is success, and the whole parsed object is passed on
                            // with code 200.
                            if (statusCode.contentEquals("0")) {
                                XeroxLogger.LogInfo("GetSpecialPromotionDataHandler", "Get products response received successfully.".concat(jsonObj.toString()));
                                callback.navigate(200,"",jsonObj);

                            } else {
                                String statusMessage = jsonObj.getString("status_msg");
                                // A non-numeric status_code makes parseInt throw
                                // NumberFormatException, which the RuntimeException catch below
                                // turns into a 404 error.
                                notifyError(Integer.parseInt(statusCode), statusMessage);
                            }

                        } else {
                            // Non-200 HTTP: e.g. a 503 rotates the URL and shows the dialog, with
                            // 503 passed as the code.
                            XeroxLogger.LogInfo("GetSpecialPromotionDataHandler", "Get products request failed with invalid server response.");
                            AppConfig.rotateUrlIndex();
                            notifyError(httpStatus, "Failed to connect to server. Please try again later.");

                        }

                    } catch (JSONException e1) {

                        CommonUtils.logJsonError(e1, CommonUtils.startJsonErrorTrace(e1, "Exception: "), "GetSpecialPromotionDataHandler");
                        AppConfig.rotateUrlIndex();
                        notifyError(404, "Failed to connect to server. Please try again later.");
                    } catch (RuntimeException e2) {
                        CommonUtils.logErrorMessage(e2, CommonUtils.startTrace(e2, "Exception: "), "GetSpecialPromotionDataHandler");
                        AppConfig.rotateUrlIndex();
                        notifyError(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<GetSpecialPromotionsResponseData> call,
                              Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Get products request failed with error "), "GetSpecialPromotionDataHandler");
                    AppConfig.rotateUrlIndex();
                    // Any transport failure rotates the URL and is reported with code 1001.
                    notifyError(1001, "Failed to connect to server. Please try again later.");

                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the call throws synchronously.
            e.printStackTrace();
            AppConfig.rotateUrlIndex();
            notifyError(404, "Failed to connect to server. Please try again later.");

        }

        XeroxLogger.LogDbg("GetSpecialPromotionDataHandler", "Exit sendRequestToServer");

    }

}
