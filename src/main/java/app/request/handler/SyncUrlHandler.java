/*
 * Makes a blocking HTTPS form POST to the current base URL and returns a JSON status string.
 * handleUrlRequest builds the form body with buildQueryString and calls getDataFromServer.
 * getDataFromServer leaves its results in the responseCode, responseBody and errorBody fields
 * rather than returning them, so those fields carry state between the two calls and across
 * requests. handleUrlRequest returns the server body as is, or builds a synthetic
 * "mas_connection_timeout" JSON string and rotates the AppConfig URL index when the transport
 * fails, the server returns 302 or 404, or the body reports a timeout.
 */
package app.request.handler;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.startup.AppConfig;

public class SyncUrlHandler {

    /**
     * Holds the HTTP status or one of two local codes: 1000 for a malformed URL or other I/O
     * failure, and 1001 for a read timeout.
     */
    public int responseCode;
    public Context context = null;
    /**
     * Set only after a successful read, so after a failed request it still holds the previous
     * call's body.
     */
    public String responseBody;
    public String errorBody;

    public enum HttpMethod {
        GET,
        POST
    }

    public SyncUrlHandler() {
        super();
    }

    /**
     * Runs on the calling thread and blocks for up to the connection and read timeouts.
     */
    public String handleUrlRequest(JSONObject jsonObj) {
        String status = null;
        XeroxLogger.LogDbg("SyncURLHandler", "Enter handleURLRequest Request: " + jsonObj.toString());
        try {
            String getPostData = buildQueryString(jsonObj);
            String url = AppConfig.selectBaseUrl(context);

            getDataFromServer(url, getPostData);
            status = responseBody;

            if (responseCode != 1000 && responseCode != 1001) {
                if (responseCode == 302) {
                    // The synthetic status_code is the HTTP code, here 302. In the branches below
                    // it is also the HTTP code, not the body's own status_code.
                    status = "{\"data\": {\"action\": \"mas_connection_timeout\", \"status_code\": \"" + responseCode + "\", \"status_msg\": \"Switch server URL. \", \"result\":\"\"}}";
                    AppConfig.rotateUrlIndex();
                }
                else if (responseCode == 404) {
                    status = "{\"data\": {\"action\": \"mas_connection_timeout\", \"status_code\": \"" + responseCode + "\", \"status_msg\": \"Invalid Response Please retry later\", \"result\":\"\"}}";
                    AppConfig.rotateUrlIndex();
                }
                else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The body must have the form {"data": {"status_code": n}}; if it does
                        // not, the exception path returns "Invalid Server Response".
                        int statusCode = data.getInt("status_code");

                        // For example, a 200 reply whose data.status_code is 2001 returns a
                        // timeout string with status_code "200" and moves to the next URL.
                        if (statusCode == 2001) {
                            XeroxLogger.LogDbg("SyncURLHandler", "MAS_CONNECTION_TIMEOUT/MAS_SERVER_TIMEOUT");
                            status = "{\"data\": {\"action\": \"mas_connection_timeout\", \"status_code\": \"" + responseCode + "\", \"status_msg\": \"Server Connection Timeout. Please try again later.\", \"result\":\"\"}}";
                            AppConfig.rotateUrlIndex();

                        } else if (statusCode == 302) {
                            status = "{\"data\": {\"action\": \"mas_connection_timeout\", \"status_code\": \"" + responseCode + "\", \"status_msg\": \"Server Connection Timeout. Please try again later.\", \"result\":\"\"}}";
                            AppConfig.rotateUrlIndex();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        XeroxLogger.LogDbg("SyncURLHandler", e.getMessage());
                        status = "{\"data\": {\"action\": \"mas_connection_timeout\", \"status_code\": \"" + responseCode + "\", \"status_msg\": \"Invalid Server Response\", \"result\":\"\"}}";
                        AppConfig.rotateUrlIndex();
                    }
                }
            } else {
                XeroxLogger.LogDbg("SyncURLHandler", "MAS_CONNECTION_TIMEOUT/MAS_SERVER_TIMEOUT");
                status = "{\"data\": {\"action\": \"mas_connection_timeout\", \"status_code\": \"" + responseCode + "\", \"status_msg\": \"Server Connection Timeout. Please try again later.\", \"result\":\"\"}}";
                AppConfig.rotateUrlIndex();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returns the exception message in place of JSON, which can be null.
            status = e.getMessage();
        }
        return status;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. For example, {"a":"x y","b":1} gives
     * "a=x+y&b=1": getString turns the number into text and URLEncoder encodes the space as "+".
     * Pairs follow the order of names().
     */
    public final String buildQueryString(JSONObject jsonObject) throws UnsupportedEncodingException {
        boolean first = true;

        JSONArray names = jsonObject.names();
        StringBuilder queryString = new StringBuilder();
        String key, value;

        // An empty object skips the loop, so names() (null in that case) is never used and the
        // result is "".
        for (int i = 0; i < jsonObject.length(); i++) {
            try {
                if (first) {
                    first = false;
                } else {
                    queryString.append("&");
                }

                key = (String) names.getString(i);
                value = (String) jsonObject.getString(key);

                queryString.append(URLEncoder.encode(key, "UTF-8"));
                queryString.append("=");
                queryString.append(URLEncoder.encode(value, "UTF-8"));
            } catch (JSONException e) {
                e.printStackTrace();
                // A null body makes the byte-length step in getDataFromServer throw, and its
                // generic catch records 404.
                return null;
            }

        }
        return queryString.toString();
    }

    /**
     * Takes params[0] as the URL and params[1] as the form body, both as Strings. The result goes
     * only into the fields; the return is always null.
     */
    public Void getDataFromServer(final Object... params) {
        HttpsURLConnection conn = null;
        try {
            XeroxLogger.LogDbg("SyncURLHandler", "getDataFromServer");

            String urlString = "";
            try {
                urlString = (String) params[0];

                URL url = new URL(urlString);
                // Wraps the connection with Firebase Performance monitoring. The cast requires an
                // https URL; an http URL throws ClassCastException, which the generic catch
                // records as 404.
                conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                XeroxLogger.LogDbg("SyncURLHandler", "Request URL: " + url.toString());

                int timeout = 40000;
                conn.setReadTimeout(timeout);
                conn.setConnectTimeout(timeout);
                conn.setRequestMethod("POST");

                conn.setDoOutput(true);

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Accept", "*/*");

                // Fixed-length streaming needs the exact UTF-8 byte count, which can exceed the
                // character count for non-ASCII text.
                conn.setFixedLengthStreamingMode(((String) params[1]).getBytes("UTF8").length);

                OutputStream os;
                os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write((String) params[1]);
                writer.flush();
                writer.close();
                os.close();

                // For 4xx and 5xx codes, reading the input stream below throws IOException, so the
                // code set here is what the IOException handler sees.
                responseCode = conn.getResponseCode();
                XeroxLogger.LogDbg("SyncURLHandler", "mServerResponseCode: " + responseCode);

                StringBuilder response = new StringBuilder();
                response.append("Request URL " + url);

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                responseBody = readStream(conn.getInputStream());
                XeroxLogger.LogDbg("SyncURLHandler", "mMASResponse: " + responseBody);

            } catch (MalformedURLException e) {
                responseCode = 1000;
                if (conn != null && conn.getErrorStream() != null)
                    errorBody = conn.getErrorStream().toString();
                e.printStackTrace();
            } catch (IOException e) {
                if (conn != null && conn.getErrorStream() != null)
                    errorBody = readStream(conn.getErrorStream());

                // Matches the message text of a read timeout exactly and maps it to 1001; other
                // socket errors fall through.
                if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("Read timed out")) {
                    responseCode = 1001;
                } else {
                    // Keeps 404 when getResponseCode already returned it, for example when a 404
                    // reply makes the body read throw; every other I/O failure becomes 1000.
                    if (responseCode == 404)
                        responseCode = 404;
                    else
                        responseCode = 1000;
                }

                e.printStackTrace();
            } catch (Exception ex) {
                // Any other exception, such as the ClassCastException for http or a null body, is
                // recorded as 404.
                responseCode = 404;
            }
        } finally {
            // Runs on every path, so the connection is released even when writing or reading
            // fails.
            if (conn != null)
                conn.disconnect();
        }
        return null;
    }


    /**
     * Reads all lines with the platform default charset and ends each one with "\n", so "a\r\nb"
     * comes back as "a\nb\n". An I/O error mid-read returns the part read so far, and the stream
     * is always closed.
     */
    public static String readStream(InputStream stream) {

        BufferedReader reader;
        reader = new BufferedReader(new InputStreamReader(stream));

        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();

    }

}
