/*
 * Delivers a request outcome: a parsed JSON object on success, otherwise an error string.
 */
package app.callbacks;

import org.json.JSONObject;

public interface ResponseCallback {

    void onSuccess(JSONObject jsonObject);

    void onError(String error);

}
