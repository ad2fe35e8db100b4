/*
 * Applies a promo code by posting a promo_management request through ApiService and forwarding the
 * outcome to the sender. onPreExecute must run first, because it fetches apiService and fills
 * request from requestData, so requestData has to be populated before then. doInBackground then
 * calls sendRequestToServer, which enqueues the call. Its callback sends any parsed server reply,
 * whether a success or an error status, with code -3. Transport, HTTP, setup and parse failures go
 * through notifyError with code -1. Every failure path, and a 302 status, also advance AppConfig's
 * base URL index.
 */
package app.request.handler;



import java.util.Arrays;
import app.network.ApiClient;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PromoCodeRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PromoCodeResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SendRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;
import app.startup.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class PromoCodeHandler is used to apply a promo code.
 */
public class PromoCodeHandler extends BaseRequestHandler {
    public ApiService apiService;
    /**
     * Holds the HTTP code of the latest reply; it is set inside the callback and passed to
     * notifyError when it is not 200.
     */
    public int responseCode;
    public Context context = null;
    public SendRequest request = new SendRequest();
    /**
     * This is serialized into request during onPreExecute, so changes made after that point are
     * not sent.
     */
    public PromoCodeRequestData requestData = new PromoCodeRequestData();

    /**
     * override asynchandler's doinbackground method
     * perform the request task in background
     */
    @Override
    public Object doInBackground(Object[] params) {
        HashMap<String, String>[] applyPromoCodeData = Arrays.copyOf(params, params.length, HashMap[].class);

        try {
            XeroxLogger.LogDbg("PromoCodeHandler", "Apply promocode background process");
            sendRequestToServer();
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.startTrace(e, "Exception: "), "PromoCodeHandler");
        }

        return null;
    }

    /**
     * builds the request object before the request is sent
     */
    public void onPreExecute()  {
        super.onPreExecute();
        try {
            apiService = ApiClient.getApiService();
            request.setAction("promo_management");
            // The base URL that AppConfig selects for context is built into the url argument that
            // sendRequestToServer passes with the call.
            request.setUrl(ApiClient.buildUrl(AppConfig.selectBaseUrl(context)));
            request.setVersion("23.2");
            request.setData(requestData.GetJsonData());

        } catch (Exception e) {
            // A failure here is only logged, so request may be partly filled; a null apiService
            // then makes sendRequestToServer fall into its catch and report 404.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on onPreExecute : "), "PromoCodeHandler");

        }

    }

    /**
     * builds an error response from the given code and message
     * and dispatches it to the sender
     */
    public final void notifyError(int responseType, String responseMessage) {
        try {
            // The error JSON comes from the base class's buildResponse, tagged with the
            // promo_management action; code -1 keeps it apart from the -3 replies.
            JSONObject output = buildResponse(responseType, responseMessage, "promo_management");
            sender.onUiAction(-1, ApiRequestType.PROMO_CODE, output);

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "PromoCodeHandler");
        }
    }

    /**
     * sending request to server using for getting response
     * response is stringify to json object
     * processed and pass data to activity
     */
    public void sendRequestToServer() {
        XeroxLogger.LogDbg("PromoCodeHandler","Enter sendRequestToServer ");
        try {
            XeroxLogger.LogDbg("PromoCodeHandler", "PromoCode request : " + request.toString());
            // Action, version, data and URL all come from the request filled in onPreExecute.
            final Call<PromoCodeResponseData> cb = apiService.redeemPromoCode(request.getAction(), request.getVersion(), request.getData(), request.getUrl());

            // Executing async call to backend using enqueue method
            cb.enqueue(new Callback<PromoCodeResponseData>() {
                @Override
                public void onResponse(Call<PromoCodeResponseData> call, Response<PromoCodeResponseData> response) {
                    try {
                        responseCode  = response.raw().code();
                        PromoCodeResponseData promoCodeResponse = response.body();
                        if (responseCode == 200) {
                            // A 200 reply without a body, data or status code is raised as a
                            // JSONException, so it takes the same rotate-and-404 path as a reply
                            // that fails to parse.
                            if (promoCodeResponse == null || promoCodeResponse.getData() == null
                                    || promoCodeResponse.getData().getStatusCode() == null) {
                                throw new JSONException("Promo code response has no data or status code");
                            }
                            if (promoCodeResponse.getData().getStatusCode().equalsIgnoreCase("0")) {
                                String promoCodeResponseString = response.body().getData().GetJsonData();
                                XeroxLogger.LogDbg("PromoCodeHandler", "Promo code Response : " + promoCodeResponseString);
                                JSONObject promoCodeResponseJson = new JSONObject(promoCodeResponseString);
                                sender.onUiAction(-3, ApiRequestType.PROMO_CODE, promoCodeResponseJson);

                            } else {
                                String errorPromoCodeString = response.body().getData().GetJsonData();
                                JSONObject errorPromocodeJson = new JSONObject(errorPromoCodeString);
                                XeroxLogger.LogInfo("PromoCodeHandler", "Error Promo response : " + errorPromocodeJson);
                                // A 302 status also advances the base URL index before the error
                                // JSON is forwarded.
                                if(response.body().getData().getStatusCode().equalsIgnoreCase("302")) {
                                    AppConfig.rotateUrlIndex();
                                }

                                // Success and error statuses both go out with code -3, so the
                                // receiver has to tell them apart by the JSON content.
                                sender.onUiAction(-3, ApiRequestType.PROMO_CODE, errorPromocodeJson);
                             }

                        } else {
                            XeroxLogger.LogInfo("PromoCodeHandler", "Apply promo code request failed with invalid server response.");
                            AppConfig.rotateUrlIndex();
                            // For example, an HTTP 500 reply advances the URL index and calls
                            // notifyError(500, ...), which reaches the sender with code -1.
                            notifyError(responseCode, "Failed to connect to server. Please try again later.");
                        }
                    } catch (JSONException e) {
                        CommonUtils.logJsonError(e, CommonUtils.startJsonErrorTrace(e, "Exception: "), "PromoCodeHandler");
                        AppConfig.rotateUrlIndex();
                        notifyError(404, "Failed to connect to server. Please try again later.");
                    }
                }

                @Override
                public void onFailure(Call<PromoCodeResponseData> call, Throwable t) {
                    CommonUtils.logDebugThrowable(t, CommonUtils.newBuilder("Apply Promo code request failed with error "), "PromoCodeHandler");
                    AppConfig.rotateUrlIndex();
                    // Transport failures pass 1001, which keeps them apart from HTTP codes and
                    // from the 404 used for parse and setup errors.
                    notifyError(1001, "Failed to connect to server. Please try again later.");
                }
            });

        } catch (Exception e) {
            XeroxLogger.LogErr("PromoCodeHandler", CommonUtils.newBuilder("sendRequestToServer Exception ").append(e.getMessage()).toString());
            AppConfig.rotateUrlIndex();
            notifyError(404, "Failed to connect to server. Please try again later.");
        }
        XeroxLogger.LogDbg("PromoCodeHandler","Exit sendRequestToServer");
    }
}
