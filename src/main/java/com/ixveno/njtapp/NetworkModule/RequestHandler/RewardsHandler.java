/*
 * Runs as a WorkManager worker that sends the signed-in user's email to a remote encryption
 * endpoint and stores the returned encrypted id for the rewards integration. After a one-second
 * pause it posts the URL-encoded email with OkHttp, timed through Firebase Performance. On HTTP
 * 200 it saves the reply's "data" field and a status flag in the default shared preferences. Every
 * other outcome, including exceptions, returns failure.
 */
package com.ixveno.njtapp.NetworkModule.RequestHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppPrefs;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RewardsHandler extends Worker {

    public Context appContext;

    public RewardsHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
          XeroxLogger.LogDbg("RewardsHandler", "in doWork");
          OkHttpClient client = new OkHttpClient();
          // Blocks the worker thread; an interrupt throws into the outer catch and ends in
          // failure.
          Thread.sleep(1000);

          MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
          RequestBody body = RequestBody.create(mediaType, "email=" + URLEncoder.encode(AppPrefs.getUserId(appContext), "UTF-8"));
          Request request = new Request.Builder()
              .url("https://riderapi.service.example/api/encryption/encryptEmail")
              .post(body)
              .addHeader("content-type", "application/json")
              .addHeader("cache-control", "no-cache")
              .build();
          try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.isSuccessful() && response.code() == 200) {
              // Reading with string() also closes the body. A reply without a "data" key throws
              // JSONException and ends in failure without writing preferences.
              String data = new JSONObject(response.body().string()).getString("data");

              SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
              // commit writes synchronously, and the flag is saved before the id, each in its own
              // edit.
              editor.putBoolean("rewards_platform_integration_status", true);
              editor.commit();

              SharedPreferences.Editor encId = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
              encId.putString("rewards_platform_encrypted_id", data);
              encId.commit();

              return Worker.Result.success();
            }
            response.close();
            return Result.failure();
          } catch (IOException e) {
            e.printStackTrace();
          }catch (Exception ex) {
            ex.printStackTrace();
          }
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("RewardsHandler", "Exception: " + e.getMessage());
        }
        return Result.failure();
    }
}
