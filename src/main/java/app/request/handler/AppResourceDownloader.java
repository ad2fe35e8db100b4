/*
 * Downloads a file from an HTTPS URL into the app files directory on a background thread, then
 * records a resource version in the default shared preferences. doInBackground takes a URL, a file
 * name, a version and a caller name as its four arguments. It streams the body to disk and returns
 * a JSONObject holding id and path only when the copy finished, and any failure leaves that object
 * empty. onPostExecute then reads the file back and saves the version only when that object has a
 * path and the file holds text.
 */
package app.request.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Downloads one resource file into the app files directory. Afterwards it stores its version in
 * the default shared preferences, but only if the download completed and the file reads back with text.
 */
public class AppResourceDownloader extends AsyncTask {

    /**
     * Must be assigned before execute, because the target path is built from it; a null value
     * throws, the generic catch logs it, and the result stays empty.
     */
    public Context context = null;
    public String fileName;
    /**
     * Kept as a field because onPostExecute writes the value that doInBackground sets here.
     */
    public String resourcesVersion ="";
    public UiActionCallback listener = null;

    public AppResourceDownloader(UiActionCallback listener) {}

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] sUrl) {
        int count;
        JSONObject result = new JSONObject();
        try {
            XeroxLogger.LogDbg("TicketInfoHandler", "TicketInfoHandler start");
            // Arguments are positional: URL string, file name, version, caller name. Fewer than
            // four entries or a non-string entry throws, and the result stays empty.
            URL url = new URL((String) sUrl[0]);
            fileName = (String) sUrl[1];
            resourcesVersion = (String) sUrl[2];
            String callerName = (String) sUrl[3];
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();
            String Path = context.getFilesDir() + "/" + fileName;
            // The server may send no length, giving -1, which turns off progress reporting below.
            int lenghtOfFile = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = null;
            try {
            output = new FileOutputStream(Path);

            byte data[] = new byte[1024];
            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                if (lenghtOfFile > 0) {
                    // Percent done, for example 512 of 2048 bytes gives 51200 / 2048 = 25.
                    // Multiplying the long total first keeps integer division from rounding small
                    // fractions to zero.
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                }
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();
            } finally {
                // Output stays null when the file could not be opened, so only an opened stream is
                // closed; the finally block runs after a failed copy too, which can leave a partly
                // written file.
                if (output != null) {
                    output.close();
                }
                input.close();
            }
            // Reached only after the whole body was written; onPostExecute treats the presence of
            // path as the success marker.
            result.put("id", resourcesVersion);
            result.put("path", fileName);

        } catch (IOException e) {
            e.printStackTrace();
            StringBuilder errMessage = new StringBuilder("Exception: ");
            CommonUtils.appendAndLogError(errMessage, e.getMessage(), "TicketInfoHandler");
        } catch (Exception e) {
            StringBuilder errMessage = CommonUtils.startTrace(e, "Exception: ");
            CommonUtils.appendAndLogError(errMessage, e.getMessage(), "TicketInfoHandler");
        }
        return result;
    }

    @Override
    public void onProgressUpdate(Object[] object) {
        // Values arrive as the one-element String arrays built in doInBackground.
        String progress[] = (String[]) object;
        // This is where you would do something to report the
        // prgoress, like updating a progress bar or ProgressDialog
    }

    @Override
    public void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        try {
            // The version is saved only if the download completed (result has a path) and the
            // file has text.
            String s = AppHelper.readFileText(AppHelper.activity.getFilesDir() + "/" + fileName);
            // A failed download returns an empty object, so has("path") is false and the stored
            // version stays as it was.
            if (result != null && result.has("path") && !TextUtils.isEmpty(s)) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity).edit();
                editor.putString("app_resources_version_in_app", resourcesVersion);
                // commit writes synchronously, so the version is on disk before this method
                // returns.
                editor.commit();
            }
        } catch (Exception e) {
            StringBuilder errorMsg = CommonUtils.newBuilder("Exception: ");
            CommonUtils.logErrorMessage(e, errorMsg, "TicketInfoHandler");
        }
    }
}
