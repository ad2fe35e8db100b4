/*
 * Reads and writes favorite station rows in the local database through an action handler looked up
 * under "db_session" in the adapter registry, filling each statement by formatting a
 * TicketSqlQueries template with the caller's values. The upload status column drives a sync flow:
 * insertStationItem stores rows with status 1, updateStationItem either deletes a status-1 row
 * outright or sets any other row to 3, and the two hasToInvoke checks report whether their select
 * returns any rows. Each method catches its own exceptions, logs them with TAG, and reports
 * failure as false, an empty list or -1 instead of throwing.
 */
package app.favorites;

import app.common.utils.AdapterRegistry;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; every method fetches a fresh handler, so any instance behaves the
 * same as any other.
 */
public class FavoriteStationContent {

    private static final String TAG = "FavoriteStationContent";

    /**
     * Row view built by getFavoriteDataByQuery; favInfo carries the stored text, which the manage
     * screen parses as JSON for light rail routes, and refId identifies the row in every update
     * and delete statement.
     */
    public static class FavoriteItem {
        public String favInfo;
        public String refId;

        public FavoriteItem() {
            // Nothing to do
        }

        // Only the favorite info and the reference id are kept
        public FavoriteItem(String id, String module, String subModule, String favInfo, int uploadStatus, String refId) {
            this.favInfo = favInfo;
            this.refId = refId;
        }
    }


    public FavoriteStationContent(){

    }

    /**
     * Runs the delete-by-ref-id template once per id, in list order, and does not mark rows for
     * later deletion. If a later statement throws, the earlier deletions stay applied and the
     * method returns false. An empty list executes nothing and returns true.
     */
    public boolean updateStatusAsToBeDeleted(ArrayList<String> refIds) {
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            for(int i= 0;i<refIds.size();i++){
                actionHandler.executeSql(String.format(TicketSqlQueries.deleteFavStationByRefId,refIds.get(i)));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "updateStatusAsToBeDelted - Exception  : ", TAG);
            return false;
        }

        return true;

    }
    /**
     * Formats device id and then module into the template, so a single statement removes every
     * favorite matching both values.
     */
    public boolean deletePinnedTrainByModules(String deviceId, String module){
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            actionHandler.executeSql(String.format(TicketSqlQueries.deleteFavStationsByModule, deviceId, module));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "deletePinnedTrainByModules - Exception  : ", TAG);
            return false;
        }
        return true;
    }

    /**
     * getFavoriteDataByQuery already catches its own errors, so this catch only sees a failure
     * from String.format.
     */
    public ArrayList<FavoriteItem> getFavStationsForModule(String module) {
        ArrayList<FavoriteItem> favDataList = new ArrayList<>();

        try {
            favDataList = getFavoriteDataByQuery(
                    String.format(TicketSqlQueries.selectFavStationsByModule, module));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "getFavStationsForModule - Exception  : ", TAG);
        }
        return favDataList;
    }

    /**
     * Shared reader for the list queries: executeMultiSelectQuery fills jsonResultArray, and each
     * row object becomes one FavoriteItem. Rows missing a column or holding the wrong type throw
     * and end the loop, but the items converted before that row are still returned.
     */
    public ArrayList<FavoriteItem> getFavoriteDataByQuery(String query){
        ArrayList<FavoriteItem> favDataList = new ArrayList<>();

        try {
            final String STATUS = "success";

            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            JSONArray jsonResultArray = new JSONArray();
            actionHandler.executeMultiSelectQuery(query, STATUS, 0, jsonResultArray);
            for (int index = 0; index < jsonResultArray.length(); index++) {
                JSONObject jsonObject = jsonResultArray.getJSONObject(index);
                // These four values are read even though the constructor discards them, so a row
                // lacking any of these columns still stops the loop.
                String id = jsonObject.getString("id");
                String module = jsonObject.getString("module");
                String submodule = jsonObject.getString("submodule");
                String favInfo = jsonObject.getString("favinfo");
                int uploadStatus = jsonObject.getInt("upload_status");
                String refId = jsonObject.getString("ref_id");

                FavoriteItem item = new FavoriteItem(id, module, submodule, favInfo, uploadStatus, refId);

                favDataList.add(item);

            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "getFavoriteDataByQuery - Exception  : ", TAG);
        }

        return favDataList;
    }



    /**
     * Module and then flag fill the template, with flag formatted as an integer, for example
     * module and 3 for rows whose upload status is 3.
     */
    public ArrayList<FavoriteItem> getFavoritesModuleDataByFlag(String module,int flag) {
        ArrayList<FavoriteItem> favDataList = new ArrayList<>();

        try {
            favDataList = getFavoriteDataByQuery(
                    String.format(TicketSqlQueries.selectFavStationsByModuleStatus, module,flag));
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "getFavoritesModuleDataByFlag - Exception  : ", TAG);
        }
        return favDataList;
    }
    /**
     * Returns upload_status from the first result row only. On an empty result, getJSONObject(0)
     * throws, the catch logs it, and -1 is returned, the same value a failed query gives.
     */
    public int getUploadStatus(String refId){
        int uploadStatus = -1;
        try {
            final String STATUS = "success";
            String query = String.format(TicketSqlQueries.selectFavUploadStatusByRefId,refId);

            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            JSONArray jsonResultArray = new JSONArray();
            actionHandler.executeMultiSelectQuery(query, STATUS, 0, jsonResultArray);
            uploadStatus = jsonResultArray.getJSONObject(0).getInt("upload_status");
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "getFavoritesModuleDataByFlag - Exception  : ", TAG);
        }
        return uploadStatus;
    }


    /**
     * Returns true only when the query yields at least one row; a failing query returns false, the
     * same as no rows.
     */
    public boolean hasToInvokeAddCall() {
        try {
            final String STATUS = "success";
            String query = String.format(TicketSqlQueries.selectFavRefIdsWithStatus1);

            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            JSONArray jsonResultArray = new JSONArray();
            actionHandler.executeMultiSelectQuery(query, STATUS, 0, jsonResultArray);
            XeroxLogger.LogDbg(TAG, "hasToInvokeAddCall - Exception jsonResultArray size : "+jsonResultArray.length());
            if(jsonResultArray.length()>0){
                return true;
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "hasToInvokeAddCall - Exception  : ", TAG);
        }

        return false;
    }
    /**
     * Counterpart of hasToInvokeAddCall using the other template, with the same rule that an
     * exception counts as no rows.
     */
    public boolean hasToInvokeDeleteCall() {
        try {
            final String STATUS = "success";
            String query = String.format(TicketSqlQueries.selectFavRefIdsWithStatus3);

            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            JSONArray jsonResultArray = new JSONArray();
            actionHandler.executeMultiSelectQuery(query, STATUS, 0, jsonResultArray);
            XeroxLogger.LogDbg(TAG, "hasToInvokeDeleteCall - Exception jsonResultArray size : "+jsonResultArray.length());
            if(jsonResultArray.length()>0){
                return true;
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "hasToInvokeDeleteCall - Exception  : ", TAG);
        }

        return false;
    }

    /**
     * Stores a new row with upload status 1 and a ref id taken from the current time in
     * milliseconds, so two inserts in the same millisecond would share one ref id. A null favInfo
     * throws at replace and the method returns false.
     */
    public boolean insertStationItem(String deviceId, String module, String favInfo) {
        boolean inserted = false;
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            String refId = "" + System.currentTimeMillis();
            // Doubling single quotes keeps a quote inside favInfo from ending the SQL string
            // literal; for example, O'Hare becomes O''Hare.
            favInfo=  favInfo.replace("'", "''");
            actionHandler.executeSql(String.format(TicketSqlQueries.insertFavStation, deviceId,
                    module, favInfo, 1,refId));
            inserted = true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "insertStationItem - Exception  : ", TAG);
        }
        return inserted;
    }
    /**
     * Rewrites favInfo on the existing row with the given ref id rather than inserting a row, and
     * returns true whenever executeSql does not throw, whether or not a row matched.
     */
    public boolean insertStationRecord(String favInfo, String refid){
        boolean updated = false;
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
            favInfo = favInfo.replace("'", "''");
            actionHandler.executeSql(String.format(TicketSqlQueries.updateFavInfoByRefId, favInfo, refid));


            updated = true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "insertStationItem - Exception  : ", TAG);
        }
        return updated;
    }

    /**
     * Sets the same status on each ref id in turn; a failure partway through leaves the earlier
     * rows updated and returns false.
     */
    public boolean updateStationItems(ArrayList<String> refIds, int status){
        boolean updated = false;
        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory
                    .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);

            for(int i= 0;i<refIds.size();i++){
                actionHandler.executeSql(String.format(TicketSqlQueries.updateFavUploadStatusByRefId, status, refIds.get(i)));
            }


            updated = true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "updateStationItem - Exception  : ", TAG);
        }
        return updated;
    }
    /**
     * The branch depends on the row's current status. Any value other than 1, including the -1
     * from a failed lookup, leads to an update that sets status 3.
     */
    public boolean updateStationItem(FavoriteItem item){
        boolean updated = false;
        try {
            // Items still awaiting upload are deleted locally, others are flagged for deletion
            if(getUploadStatus(item.refId)==1) {
                ArrayList<String> refids = new ArrayList<String>();
                refids.add(item.refId);
                if(!updateStatusAsToBeDeleted(refids)) {
                    // When the local delete fails, the method returns false and leaves the row
                    // unchanged.
                    return updated;
                }
            }else{
                ActionHandlerImpl actionHandler = ActionHandlerFactory
                        .getHandler(AdapterRegistry.serviceClassMap.get("db_session"), null);
                actionHandler.executeSql(String.format(TicketSqlQueries.updateFavUploadStatusByRefId, 3, item.refId));
            }
            updated = true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e,
                    "updateStationItem - Exception  : ", TAG);
        }
        return updated;
    }
}
