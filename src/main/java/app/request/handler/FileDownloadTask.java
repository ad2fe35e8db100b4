/*
 * Downloads one file over HTTPS on a background thread into the app's private files directory and
 * reports the outcome to a UiActionCallback on the UI thread. The caller sets context before
 * executing and passes four strings: the URL, a path relative to the files directory, a message id
 * and a category. doInBackground streams the body to disk, publishing percent progress, and
 * returns a JSON object holding the id and path. onPostExecute turns that object, or null after
 * any failure, into a status code for the listener.
 */
package app.request.handler;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;

public class FileDownloadTask extends AsyncTask<String, String, JSONObject>  {

    /**
     * Must be assigned before execute(), because doInBackground dereferences it; if it is null the
     * generic catch handles the failure and the listener gets -1.
     */
    public Context context = null;
    public UiActionCallback resultListener;


    public FileDownloadTask(UiActionCallback resultListener)  {
        this.resultListener = resultListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
    /**
     * Downloading file in background thread
     */
    @Override
    public JSONObject doInBackground(String... f_url) {
        int count;
        String methodName = "DownloadFileAsync";
        try {
            XeroxLogger.LogDbg(methodName, "DownloadFileAsync start downloading image");

            // f_url needs at least four entries; with fewer, the ArrayIndexOutOfBoundsException is
            // caught below and the result is null.
            URL url = new URL(f_url[0]);
            String filePath = f_url[1];
            String msgId = f_url[2];
            String category = f_url[3];
            URLConnection connection = url.openConnection();
            // The cast requires an https URL; a plain http connection fails with a
            // ClassCastException, which the generic catch handles.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(connection);
            httpsURLConnection.connect();
            String filePathExt = context.getFilesDir() + "/" + filePath;
            // Is -1 when the server sends no Content-Length, which turns off the progress reports
            // below.
            int lenghtOfFile = httpsURLConnection.getContentLength();

            // input stream to read file - with 8k buffer
            try (InputStream input = new BufferedInputStream(httpsURLConnection.getInputStream());

                 OutputStream output = new FileOutputStream(filePathExt)) {

                byte data[] = new byte[1024];

                long total = 0;

                // read returns -1 only at end of stream; each pass writes just the count bytes
                // read, since the last read may fill only part of the buffer.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // Multiplying before dividing keeps precision in the long total: 512 bytes
                        // of 2048 gives 51200 / 2048 = 25 percent.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            }

            // Built only after the whole body is on disk, so a non-null result means the file at
            // path was fully written.
            JSONObject progressObject = new JSONObject();
            progressObject.put("id", msgId);
            progressObject.put("path", filePath);

            return progressObject;
        } catch (IOException e) {
            e.printStackTrace();
            XeroxLogger.LogDbg(methodName, "Exception: " + e.getMessage());
        } catch (Exception e) {
            XeroxLogger.LogDbg(methodName, CommonUtils.startTrace(e, "Exception: ").append(e.getMessage()).toString());
        }
        // Reached after any exception, and a partly written file may remain at the target path.
        return null;
    }

    @Override
    public void onProgressUpdate(String... progress) {
    }

    /**
     * After completing background task
     */
    @Override
    public void onPostExecute(JSONObject result) {
        if (result != null) {
            // Status 0 with the id/path object means success, and -1 with null means failure; both
            // carry DOWNLOAD_IMAGE.
            resultListener.onUiAction(0, ApiRequestType.DOWNLOAD_IMAGE, result);
        } else {
            resultListener.onUiAction(-1, ApiRequestType.DOWNLOAD_IMAGE, null);
        }
    }

}
