/*
 * Downloads a resource file over HTTPS into the app's files directory on a background thread.
 * Then, on the UI thread, it parses the file's "resources" array into the database and records the
 * downloaded version in default shared preferences. doInBackground reads its string arguments in
 * order: URL, file name, app version and a fourth value. It stores the file name and version in
 * fields that onPostExecute reads back. The JSON result carries "id" and "path" only when the
 * whole body was written, and onPostExecute treats the presence of "path" as success.
 */
package app.request.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.helpers.CommonUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppResourcesDownloadTask extends AsyncTask {

    /**
     * Must be set by the caller before execute, because doInBackground builds the target path from
     * it. If it is null, the code throws inside the try, the task returns an empty result and
     * nothing is stored.
     */
    public Context context = null;
    public String appVersion = "";
    /**
     * Written in doInBackground and read again in onPostExecute, so one instance serves a single
     * download.
     */
    public String fileName;
    public UiActionCallback listener = null;

    public AppResourcesDownloadTask(UiActionCallback listener1) {

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] sUrl) {

        JSONObject result = new JSONObject();
        InputStream input = null;
        OutputStream output = null;
        HttpsURLConnection connection = null;
        String url ="";
        try {
            XeroxLogger.LogDbg("AppResourcesDownloadHandler", "AppResourcesDownloadHandler start downloading image");
            url = (String) sUrl[0];
            URL newurl = new URL(url);
            fileName = (String) sUrl[1];
            appVersion = (String) sUrl[2];
            String rulesVersion = (String) sUrl[3];
            // The connection is wrapped by Firebase Performance monitoring before the cast. A URL
            // whose connection is not HTTPS fails the cast and ends in the generic catch.
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(newurl.openConnection());
            connection.connect();
            String FILE = context.getFilesDir()+"/" + fileName;

            // Is -1 when the server sends no Content-Length, and then no progress is published.
            int fileLength = connection.getContentLength();
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(FILE);

            byte[] data = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                if (fileLength > 0) {
                    // total is a long, so total * 100 cannot overflow on large files. For example,
                    // 512 bytes of 2048 gives 51200 / 2048 = 25.
                    publishProgress(new String[]{"" + (int) (total * 100 / fileLength)});
                }
                output.write(data, 0, count);
            }

            // The streams are closed before the result keys are set, so a write or close failure
            // skips them and the result has no "path". The finally block closes the streams again,
            // which does nothing for streams that are already closed.
            output.flush();
            output.close();
            input.close();
            result.put("id", appVersion);
            result.put("path",fileName);
        } catch (final IOException e) {
            e.printStackTrace();
            CommonUtils.appendAndLogError(new StringBuilder("Exception: "), e.getMessage(), "AppResourcesDownloadHandler");
        }catch (Exception ex) {
            CommonUtils.appendAndLogError(CommonUtils.startTrace(ex, "Exception: "), ex.getMessage(), "AppResourcesDownloadHandler");
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            // Runs on success and failure alike, so the connection is released either way.
            if (connection != null) connection.disconnect();
        }

        return result;

    }

    @Override
    public void onProgressUpdate(Object[] progress) {
    }

    @Override
    public void onPostExecute(Object resutl) {

        JSONObject response = (JSONObject) resutl;

        try {
            // Reads back from the same files-dir path plus file name as the download, not from the
            // result. Nothing is parsed or recorded when this download
            // failed.
            if (!response.has("path")) return;
            // Any read or parse error, including a missing "resources" key, is caught below and
            // leaves the stored version unchanged.
            String path = AppHelper.activity.getFilesDir()+"/" + fileName;
            String jsonString = AppHelper.readFileText(path);
            JSONObject jsonObj = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObj.getJSONArray("resources");
            // The insert runs before the version is saved, so if the insert fails the previous
            // version stays in preferences.
            DBCommonUtils.getInstance(context).insertAppResourceData(jsonArray);
            String v = appVersion;
            String id = AppPrefs.deviceSiteId;
            SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).edit();
            sharedPref.putString("app_resources_version_in_app", v);
            // commit writes synchronously on the calling UI thread, unlike apply.
            sharedPref.commit();
        }catch (Exception ex){
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("Exception: "), "AppResourcesDownloadHandler");
        }

    }
}
