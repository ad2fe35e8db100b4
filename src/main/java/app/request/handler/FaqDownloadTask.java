/*
 * Downloads a file over HTTPS into the app's files directory, then reloads the FAQ store from
 * "mytix_faqs.json". doInBackground takes params in the order url, file name, version id and
 * folder, copies the download in 1 KB chunks, and returns {"id","path"} on success or an empty
 * object on failure. onPostExecute runs only when "path" is present: it deletes all FAQ rows,
 * inserts those under "Androidfaqs", and records fileId as "FaqVersionInApp" in the default shared
 * preferences only if the insert succeeds. context must be set before execute, and
 * AppHelper.activity must be non-null when the task finishes.
 */
package app.request.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.faq.FaqContent;
import app.helpers.CommonUtils;

@SuppressWarnings("rawtypes")
public class FaqDownloadTask extends AsyncTask {
    /**
     * Used only to find the files directory; it must be assigned before execute.
     */
    public Context context = null;

    public UiActionCallback listener = null;
    /**
     * Set in doInBackground and read later in onPostExecute as the version to record.
     */
    public String fileId ="";

    public FaqDownloadTask(UiActionCallback callback) {
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {

        JSONObject jObject = new JSONObject();
        try {
            XeroxLogger.LogDbg("FAQDownloadFileAsync","FAQDownloadFileAsync start downloading image");
            int count;
            URL url = new URL((String) params[0]);
            String fileName = (String) params[1];
            fileId = (String) params[2];
            String cacheFolder = (String) params[3];

            // The cast requires an https URL; a plain http URL throws ClassCastException, which
            // the generic catch logs. This connection supplies only the content length, while the
            // bytes are read from a second stream opened on the same URL.
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();

            String filePath = context.getFilesDir() + "/" + fileName;

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
            OutputStream output = null;
            try {
            output = new FileOutputStream(filePath);

            // Each read fills at most 1024 bytes, and count is the number of bytes actually read.
            byte data[] = new byte[1024];
            long total = 0;

            while ((count = input.read(data)) != -1) {
                // Progress is a whole-number percentage: 512 of 2048 bytes gives 25. A reported
                // length of 0 throws ArithmeticException and ends the download through the generic
                // catch. A length of -1 gives negative values; onProgressUpdate ignores them
                // either way.
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress(new String[]{""+(int)((total*100)/fileLength)});

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();
            } finally {
            // closing streams
            if (output != null) {
                // The streams are closed in finally, so a write failure still releases them before
                // the catch logs it.
                output.close();
            }
            input.close();
            }

            // These keys are added only after a complete copy; any failure returns the empty
            // object, which makes onPostExecute return early.
            jObject.put("id",fileId);
            jObject.put("path",fileName);
            return jObject;

        } catch (IOException e) {
            e.printStackTrace();
            StringBuilder errorTrace = new StringBuilder();
            errorTrace.append("Exception: ");
            CommonUtils.appendAndLogError(errorTrace, e.getMessage(), "FAQDownloadFileAsync");
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.startTrace(e, "Exception: "), e.getMessage(), "FAQDownloadFileAsync");
        }

        return jObject;
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
    }

    @Override
    public void onPostExecute(Object result) {// stores the downloaded FAQ content and records its version
        JSONObject jObject = (JSONObject)result;
        if (jObject == null || !jObject.has("path")) {
            return;
        }
        try {
            // The fixed file name is read no matter what params[1] was, relative to
            // AppHelper.activity rather than context.
            String faqJsonData = AppHelper.readFileText(AppHelper.activity.getFilesDir()+"/mytix_faqs.json");
            JSONObject jsonObj = new JSONObject(faqJsonData);
            JSONObject resData = jsonObj.getJSONObject("Androidfaqs");

            FaqContent fc = new FaqContent();
            // All old rows are deleted before the insert, so if the insert fails the table stays
            // cleared and the version is not updated.
            fc.deleteAllFaqs();
            if(true == fc.insertAllFaqs(resData))
            {
                // record the downloaded FAQ version
                String faqVersion = fileId;
                saveFAQVersionInApp(faqVersion);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,CommonUtils.newBuilder("Exception: "),"FAQDownloadFileAsync");
        }
    }

    private void saveFAQVersionInApp(String faqVersion) {
        String deviceKey = AppPrefs.deviceSiteId;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("FaqVersionInApp", faqVersion);
        // commit writes synchronously on the calling thread and returns only after the value is
        // stored.
        editor.commit();
    }

}
