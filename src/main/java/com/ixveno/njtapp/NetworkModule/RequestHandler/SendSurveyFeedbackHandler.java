/*
 * A WorkManager worker that reads questionId, answerId, identifier and udid from its input data,
 * builds a survey answer URL from them and sends an instrumented HTTPS GET to it. doWork collects
 * the input and passes it to sendSurveyAnswer. sendSurveyAnswer calls fetchResponse and turns the
 * returned map into the worker's result: Success when status_code is "200", otherwise Failure,
 * each carrying status_code and data as output. fetchResponse catches its own exceptions, so a
 * transport failure reaches the caller as status_code "1" rather than as a thrown error.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;



import app.network.ApiClient;
import app.request.handler.ApiService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.helpers.CommonUtils;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class SendSurveyFeedbackHandler extends Worker {

    /**
     * Output keys. Callers read the worker result under these names, and sendSurveyAnswer reads
     * fetchResponse's map under the same strings.
     */
    private static final String DATA = "data";
    private static final String STATUS_CODE = "status_code";

    public final WorkerParameters workerParams;
    public String statusCode;
    public ApiService apiClient;


    public SendSurveyFeedbackHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.workerParams = workerParams;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        try {

            // A missing key yields null, which the string concatenation in sendSurveyAnswer writes
            // into the URL as the text "null".
            String questionId = workerParams.getInputData().getString("questionId");
            String answerId = workerParams.getInputData().getString("answerId");
            String identifier = workerParams.getInputData().getString("identifier");
            String udid = workerParams.getInputData().getString("udid");

            apiClient = ApiClient.getApiService();
            return sendSurveyAnswer(questionId, answerId, identifier, udid);
        } catch (Exception e) {
            // This is reached only if reading the input or getting the API service throws, because
            // sendSurveyAnswer returns rather than throws. The Failure then carries no output
            // data.
            XeroxLogger.LogErr("GetSurveyDetailHandler","Error on onPreExecute : "
                    + e.getMessage());
            return new ListenableWorker.Result.Failure();
        }
    }

    public final ListenableWorker.Result sendSurveyAnswer(String questionId, String answerId, String identifier, String udid) {

        try {
            XeroxLogger.LogInfo("GetSurveyDetailHandler","SENDING REQUEST TO SEND SURVEY ANSWER");

            Map<String, String> keyValues = new HashMap<>();
            String url = "https://survey.pulseinsights.com/q/" + questionId + "/a/" + answerId
                    + "?identifier=" + identifier + "&udid=" + udid;
            HashMap<String, String> stringStringHashMap = fetchResponse(url);
            // If fetchResponse caught an error before it stored a code, this is "1" and "data"
            // holds the error message.
            statusCode = stringStringHashMap.get("status_code");
            keyValues.put(STATUS_CODE, statusCode);
            keyValues.put(DATA, stringStringHashMap.get("data"));


            // The check compares strings, so only "200" succeeds. The fallback "1" and codes such
            // as "404" take the Failure branch with the same two keys.
            if (statusCode.equalsIgnoreCase(String.valueOf(200))) {
                Data data = new Data(keyValues);
                // Serializing here surfaces a size or type problem inside the try, so it is
                // reported through the catch below instead of escaping the worker.
                Data.toByteArrayInternal(data);
                return new ListenableWorker.Result.Success(data);
            } else {
                Data data = new Data(keyValues);
                Data.toByteArrayInternal(data);
                return new ListenableWorker.Result.Failure(data);
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("GetSurveyDetailHandler", CommonUtils.startTrace(e, "sendRequestToServer : Exception :: ").append(e.getMessage()).toString());
            String errorMessage = e.getMessage();
            XeroxLogger.LogDbg("GetSurveyDetailHandler", "Enter Survey Detail Failure");
            HashMap<String, String> keyValues = new HashMap<>();
            Data data = null;
            try {
                // This mirrors fetchResponse's own error convention: status_code "1" with the
                // exception message as data. Callers therefore see one shape for every kind of
                // error.
                keyValues.put(STATUS_CODE, "1");
                keyValues.put(DATA, errorMessage);
                data = new Data(keyValues);
                Data.toByteArrayInternal(data);
            } catch (Exception exception) {
                data = CommonUtils.logErrorAndCreate(exception, CommonUtils.newBuilder("processErrorResponse - Exception:"), "GetSurveyDetailHandler", keyValues);
            }
            return new ListenableWorker.Result.Failure(data);
        }
    }

    /**
     * Never throws. On 200, "data" holds the body. On any other code it holds "Failure". After an
     * exception the map keeps only what was stored first: if connecting fails it holds status_code
     * "1" and the error message as "data", and holds only status_code if reading the body fails.
     */
    public static HashMap<String, String> fetchResponse(String url) {
        BufferedReader in = null;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        try {
            URL url1 = new URL(url);
            // The cast fails for a non-https URL. The catch below handles that ClassCastException,
            // and the map comes back with status_code "1".
            HttpsURLConnection con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url1.openConnection());
            con.setRequestMethod("GET");
            // getResponseCode performs the request. The code is stored before the body is read so
            // that a later exception does not erase it.
            int responseCode = con.getResponseCode();
            String s = String.valueOf(responseCode);
            stringStringHashMap.put("status_code", s);
            XeroxLogger.LogDbg("GetSurveyDetailHandler","SEND SURVEY FEEDBACK RespONSE" + responseCode);
            if (responseCode == 200) {
                in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                // Lines are appended without separators, so a body of "a\nb" is stored as "ab".
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                XeroxLogger.LogDbg("GetSurveyDetailHandler", "SEND SURVEY FEEDBACK " + response);
                stringStringHashMap.put("data", response.toString());
            } else {
                stringStringHashMap.put("data", "Failure");
            }


        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder("SEND SURVEY FEEDBACK "), "GetSurveyDetailHandler");
            // The guard keeps a code that was already stored. For example, a 200 whose body read
            // throws keeps "200" with no data, and sendSurveyAnswer then reports Success with a
            // null data value.
            if (!stringStringHashMap.containsKey("status_code")) {
                stringStringHashMap.put("status_code", "1");
                stringStringHashMap.put("data", e.getMessage());
            }
        } finally {
            // On the normal path the reader is already closed. This second close covers an
            // exception thrown while reading lines.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return stringStringHashMap;
    }
}
