/*
 * Runs one UI action in the background. It reads ui_action and ui_data from the first JSON object
 * passed in, maps the action name to a key through AdapterRegistry.serviceClassMap, gets an
 * ActionHandler for that key and calls buildQuery with the data. It always returns null.
 */
package app.common.utils;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;

public class UiActionTask extends AsyncTask {
    public UiActionTask() {

    }

    @Override
    public Object doInBackground(Object[] jsonObjects) {
        String ui_action;
        JSONObject ui_data;
        try {
            // The varargs array itself must be a JSONObject[]; otherwise the cast throws
            // ClassCastException. A missing ui_action or ui_data key is printed and the task ends
            // with null.
            ui_action = ((JSONObject[])jsonObjects)[0].getString("ui_action");
            ui_data =  ((JSONObject[])jsonObjects)[0].getJSONObject("ui_data");
		} catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        String hsKey = AdapterRegistry.serviceClassMap.get(ui_action);
        ActionHandler handler = ActionHandlerFactory.getHandler(hsKey, null);
        handler.buildQuery(ui_data);
        return null;
    }

    @Override
    public void onPostExecute(Object jsonObject) {
        JSONObject jsonObj = (JSONObject)jsonObject;
    }
}
