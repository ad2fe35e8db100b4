/*
 * Seeds one DBVERSION row for each listed table for the current user through dbRepository. It also
 * acts as the owner whose listener the work observers call; its own callback does nothing.
 */
package app.startup;

import app.common.utils.UiActionCallback;
import app.db.action.ActionHandler;
import app.helpers.CommonUtils;
import app.request.handler.ApiRequestType;

import org.json.JSONObject;

public class ImportUserManager implements UiActionCallback {
    public UiActionCallback listener;
    public ActionHandler dbRepository;

    public void seedDbVersions(){
        try {
            // Every row starts with status 0 and version 0, except app_tariff, which is seeded at
            // version 34.
            String[] DB_TABLES = {"tariff", "paymethod", "account", "purchase", "payments", "tickets", "config", "refund", "app_tariff", "deactivate", "product"};
            // double quotes are escaped so the name stays inside its SQL literal
            String safeUserName = String.valueOf(AppConfig.userName).replace("\"", "\"\"");

            // Statements run one at a time, so an exception skips the remaining tables and is only
            // logged.
            for (int i = 0; i < DB_TABLES.length; i++) {
                String query;
                if ("app_tariff".equalsIgnoreCase(DB_TABLES[i])) {
                    query = "insert into DBVERSION ( USER_NAME, TABLE_NAME, TABLE_VERSION, VERSION_STATUS ) values ( \"" + safeUserName + "\", \"" + DB_TABLES[i] + "\", 34, 0 );";
                } else {
                    query = "insert into DBVERSION ( USER_NAME, TABLE_NAME, TABLE_VERSION, VERSION_STATUS ) values ( \"" + safeUserName + "\", \"" + DB_TABLES[i] + "\", 0, 0 );";
                }
                dbRepository.execSQLStatement(query);
            }
        }
        catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on onPreExecute : "), "ImportUserManager");
        }
    }

    /**
     * Ignores every result; the observers report through listener instead.
     */
    @Override
    public void onUiAction(int resultCode, ApiRequestType request, JSONObject extraData) {

    }
}
