/*
 * Declares the operations of a database action handler: executing single statements or ordered
 * batches, running selects whose rows are written into JSONArray or JSONObject containers supplied
 * by the caller, and ending or committing transactions.
 */
package app.db.action;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface ActionHandler {
    void endTransaction();

    boolean execSQLStatement(String query);

    void executeMultiSelectQuery(String query, String tag, int requestId, JSONArray resultArray);

    /**
     * Reading entries from the JSON query list can raise JSONException, which is passed on to the
     * caller.
     */
    void executeMultiSelectQueryArray(JSONArray queries, String tag, int requestId, JSONArray resultArray) throws JSONException;

    boolean executeQuery(String query);

    void executeQueryArray(JSONArray dbQueries, String tag, int requestId) throws JSONException;

    void executeQueryArrayList(ArrayList<String> dbQueries);

    void executeSingleQueryReturnsArray(String query, String tag, int requestId, JSONArray resultArray);

    void executeSingleQueryReturnsJsonObject(String query, String tag, int requestId, JSONObject resultObject);

    void executeSql(String sql);

    void executeStatus(String query, String tag, int requestId) throws JSONException;

    void executeUpdate(String updateQuery);

    boolean isQueryContainsRecords(String query);

    void setTransactionSuccessful();

    String buildQuery(JSONObject storesMap);
}
