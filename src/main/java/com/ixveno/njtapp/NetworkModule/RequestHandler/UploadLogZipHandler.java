/*
 * Runs as a background WorkManager worker that sends a zipped log file to an upload endpoint as a
 * multipart request and turns the outcome into a Result carrying output data. doWork reads
 * credentials from string resources, gets the zip path and device id from AppLogger, builds the
 * part, makes the call and inspects the response. buildResult packs a status code and message into
 * the Data returned on every path. A 200 response counts as success only when its body text
 * contains "successfully"; other codes, such bodies without that word, and any exception all end
 * in failure.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;


import app.network.ApiClient;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.v_2;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import text.StringUtils;
import api.ApiResponse;
import api.CallResult;
import logging.AppLogger;
import http.FileRequestBody;
import http.MediaType;
import http.MultipartBody;
import http.ResponseBody;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * This worker uploads the zipped logs to the server in the background as a multipart POST
 * and reports the response status and message as its output data.
 */
public final class UploadLogZipHandler extends Worker {

    //==================================================================================================================
    public final String logTag = UploadLogZipHandler.class.getSimpleName();
    /**
     * Kept from the constructor so doWork can read string resources and log-file paths through it.
     */
    public Context context;
    //==================================================================================================================
    // Public interface

    public UploadLogZipHandler(@NonNull Context context,
                               @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }
    //==================================================================================================================
    // Call to Service
    @NonNull
    @Override
    public Result doWork() {
        // Logged before any step that can throw, so a run is recorded even when it fails during
        // setup.
        AppLogger.logEvent(logTag, AppLogger.Event.DO_WORK.name(), "Process initiated for uploading logs to server");
        XeroxLogger.LogDbg(logTag, "Enter makeApiCall");
        try {
            // Fetch the username
            String userName = context.getString(R.string.debug_logs_auth_username);
            // Fetch the password
            String password = context.getString(R.string.debug_logs_auth_password);
            // Generate credentials
            String credentials = v_2.a(userName,password, StandardCharsets.ISO_8859_1);
            // Fetch the zip file path
            String filePath = AppLogger.zipFilePath(context);
            // Fetch the device id to include in the request param
            final String deviceID = AppLogger.deviceId(context);
            // Create file instance of the zip path
            File file = new File(filePath);
            // An unparsable media type leaves the body without one
            MediaType mediaType = null;
            try {
                mediaType = MediaType.Companion.parse("application/zip");
            } catch (IllegalArgumentException e) {
            }
            // Wrap the file in a request body and a multipart part so that it can be sent over POST
            FileRequestBody requestFile = new FileRequestBody(file, mediaType);
            // The form-data part is named after the zip file's last path component, so a file at
            // /some/dir/logs.zip yields a part named logs.zip.
            MultipartBody.MultipartPart body = MultipartBody.MultipartPart.Companion.createFormData(file.getName(), requestFile);
            // Call the upload service
            CallResult callResult = ApiClient.service().uploadFile(credentials, deviceID, body);
            AppLogger.logCall(logTag, "makeApiCall", "/upload/FileUpload.php");
            AppLogger.logRequest(logTag, "makeApiCall", "/upload/FileUpload.php",
                    "URL: " + callResult.request().url + ", Header: " + callResult.request().url
                            + ", Body: " + callResult.request().body);

            ApiResponse apiResponse = callResult.response();
            // Only the exact raw code 200 leads to reading the body; a 201 or 204, for example,
            // goes straight to the failure branch with the message "Failure".
            if (apiResponse.raw.code == 200) {
                assert apiResponse.body != null;
                // readLine drops line breaks, so a body of "Uploaded" and "successfully" on two
                // lines becomes "Uploadedsuccessfully" in respStr, which still matches the check
                // below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(((ResponseBody) apiResponse.body).source().inputStream()));
                StringBuffer respStr = new StringBuffer();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        respStr.append(line);
                    }
                } finally {
                    // Closing in finally releases the response stream even when reading throws;
                    // that exception then lands in the outer catch.
                    reader.close();
                }

                // Success depends on the body text as well as the code: a 200 whose text lacks
                // "successfully" still returns Failure, with that text as the message.
                if (StringUtils.contains(respStr, "successfully")) {
                    AppLogger.logSuccess(logTag, "makeApiCall", "/upload/FileUpload.php");
                    AppLogger.logData(logTag, AppLogger.Event.ON_RESPONSE.name(), respStr.toString());

                    Data data = buildResult(apiResponse.raw.code, respStr.toString()).build();
                    return new Result.Success(data);
                } else {
                    AppLogger.logWarning(logTag, "makeApiCall", "/upload/FileUpload.php");
                    AppLogger.logData(logTag, AppLogger.Event.ON_RESPONSE.name(), respStr.toString());
                    Data data = buildResult(apiResponse.raw.code, respStr.toString()).build();
                    return new Result.Failure(data);
                }
            }
            else {
                AppLogger.logWarning(logTag, "makeApiCall", "/upload/FileUpload.php");
                AppLogger.logData(logTag, AppLogger.Event.ON_RESPONSE.name(), "File upload failed");

                Data data = buildResult(apiResponse.raw.code, "Failure").build();
                return new Result.Failure(data);
            }
        } catch (Exception ex ) {
            AppLogger.logWarning(logTag, "makeApiCall", "/upload/FileUpload.php");
            // Any exception from resources, file handling or the call ends here; the message may
            // be null, in which case only the warning above is logged.
            String fail = ex.getMessage();
            if (fail != null) {
                AppLogger.logFailure(logTag, AppLogger.Event.ON_FAILURE.name(), fail);
            }

            // Status -1 marks that no HTTP code was obtained, which keeps it apart from real
            // server codes in the output data.
            Data data = buildResult(-1, "Failure").build();
            return new Result.Failure(data);
        }
    }
    //==================================================================================================================
    // Data Transformer
    public Data.Builder buildResult(int status, String message) {
        // Output uses the keys "status" and "message"; the builder is returned unbuilt, so callers
        // call build() themselves, as doWork does before wrapping it in a Result.
        Data.Builder data = new Data.Builder();
        data.c(status, "status");
        data.putString("message", message);
        AppLogger.logData(logTag, "getData", "Response Data: " + data);
        return data;
    }
}
