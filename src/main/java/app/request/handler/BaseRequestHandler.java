/*
 * Shared base for background request tasks: it holds the UI callback that results go to, and it
 * builds the JSON envelopes those results travel in. buildResponse nests status, action and
 * message under a "data" key. The network-failure response keeps them flat, with status -1 stored
 * as a string. sendNoInternetError reports that flat envelope through sender.
 */
package app.request.handler;

import android.os.AsyncTask;

import com.ixveno.njtapp.R;

import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.common.utils.UiActionCallback;
import app.helpers.CommonUtils;

public abstract class BaseRequestHandler extends AsyncTask {
    /**
     * Dereferenced without a check by sendNoInternetError, so it has to be assigned before that
     * call.
     */
    public UiActionCallback sender;

    public JSONObject buildResponse(int statusCode, String statusmessage, String action)
    {
        JSONObject response = new JSONObject();
        try
        {
            JSONObject data = new JSONObject();
            data.put("status_code", statusCode);
            data.put("action", action);
            data.put("status_msg", statusmessage);

            response.put("data", data);

            return response;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return response;
        }

    }
    public JSONObject getNetworkFailureDefaultResponse(String key) {
        JSONObject response = new JSONObject();

        try {
            response.put("status_code", String.format("%d", -1));
            response.put("action", key);
            response.put("status_msg", AppHelper.getStringResource(R.string.network_connectivity_error));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e,
                    "getNetworkFailureDefaultResponse - Exception: "), "BaseRequestHandler");
        }
        return response;
    }
    public void sendNoInternetError(String action) {
        // Both branches send code -1 and the DEPARTURE_VISION request type; only the action key
        // inside the envelope differs.
        if (action.equalsIgnoreCase("no_internet_connection"))
        {
            sender.onUiAction(-1, ApiRequestType.DEPARTURE_VISION,
                    getNetworkFailureDefaultResponse("no_internet_connection"));
        } else {
            sender.onUiAction(-1, ApiRequestType.DEPARTURE_VISION,
                    getNetworkFailureDefaultResponse("Departure Vision"));
        }

    }
}
