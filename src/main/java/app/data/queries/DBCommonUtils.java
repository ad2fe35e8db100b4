/*
 * Collects the app's database chores behind one shared object: seeding DBVERSION rows, copying
 * active tickets into the session database, rotating the database key, and applying tariff files.
 * It also answers lookups for stations, routes, zones, texts and app resources. Every database
 * call resolves a logical adapter name through AdapterRegistry.serviceClassMap and gets a handler
 * from ActionHandlerFactory, so the methods share no connection state of their own. They do share
 * static state in AppConfig and SessionManager: refreshSessionTimes fills
 * SessionManager.nextReAuthTime, which isSecurityDataDownloadRequired reads later, and
 * updateDataBaseKey sets AppConfig.authToken before the keyed databases are opened. Most methods
 * catch their own exceptions, log them, and return an empty value, null, false or -1 instead of
 * throwing.
 */
package app.data.queries;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.db.action.AbstractDbActionHandler;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;
import app.departure.adapter.DvStationContent;
import app.ticket.flash.TicketDataSource;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import app.tickets.list.TicketRepository;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created shared helper. The Context given to the first getInstance call is the one kept
 * and later used to find the app's files directory.
 */
public class DBCommonUtils {
    /**
     * Set only by getInstance on its first call. The constructor stays public, so other instances
     * can still be created directly and will not be stored here.
     */
    public static DBCommonUtils instance;
    /**
     * Read by performTariffUpdate to locate the unzipped tariff files under getFilesDir().
     */
    public Context context;

    /**
     * Seeds one DBVERSION row per listed table for AppConfig.userName, each with VERSION_STATUS 0.
     * Rows from an earlier call are not checked, so calling it twice issues the inserts again.
     */
    public void insertDefaultRecords() {

        try {
            ActionHandler handler = openDatabase("db_adapter");
            // These names are the TABLE_NAME keys that getAllConfigTableValues and
            // updateConfigVersion later read and update.
            String[] table_names = {"tariff", "paymethod", "account", "purchase",
                    "payments", "tickets", "config", "refund", "app_tariff",
                    "deactivate", "product"};
            int table_count = table_names.length;
            for (int i = 0; i < table_count; i++) {
                String sQuery;
                // app_tariff is the one entry seeded with TABLE_VERSION 32. Every other table
                // starts at 0.
                if ("app_tariff".equalsIgnoreCase(table_names[i])) {
                    sQuery = "insert into DBVERSION"
                            + " ( " + "USER_NAME, " + "TABLE_NAME, " + "TABLE_VERSION, " + "VERSION_STATUS"
                            + " ) values ( \"" + AppConfig.userName
                            + "\", \"" + table_names[i]
                            + "\", 32, 0 );";
                } else {
                    sQuery = "insert into DBVERSION"
                            + " ( " + "USER_NAME, " + "TABLE_NAME, " + "TABLE_VERSION, " + "VERSION_STATUS" + " ) values ( \""
                            + AppConfig.userName + "\", \""
                            + table_names[i] + "\", 0, 0 );";
                }
                ((ActionHandlerImpl) handler).execSQLStatement(sQuery);
            }
        } catch (Exception e) {
            // The first failing statement ends the loop, so tables later in the array get no row
            // while the earlier rows stay inserted.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error on insertDefaultRecords : "), "DBCommonUtils");
        }
    }

    /**
     * Returns true as soon as any check shows the stored security data does not match the active
     * tickets. The checks run in this order: count mismatch, then missing colour codes, then an
     * expiry-dependent count check. Any exception escaping the outer try yields false.
     */
    public boolean isSecurityDataDownloadRequired() {
        boolean fNeedsDownLoad = false;
        try {
            TicketDataSource dataSource = new TicketDataSource();
            int securityCnt = dataSource.getSecurityDataCount();
            TicketRepository repository = TicketRepository.getInstance();
            ArrayList<PurchasedTickets> purchasedTickets = repository.getActiveTickets();
            // Example: 3 active tickets but 2 security rows. The tickets are first re-inserted
            // into the session ACTIVE_TICKETS table, and true is returned whether or not that
            // insert succeeds.
            if (purchasedTickets.size() != securityCnt) {
                addPurchasedTicketsToSessionDb(false);
                return true;
            }

            for (int i = 0; i < purchasedTickets.size(); i++) {
                PurchasedTickets purchasedTicket = purchasedTickets.get(i);
                String MAS_ACTIVATION_ID = purchasedTicket.getMASACTIVATIONID();
                // Tickets without a MAS activation id are skipped. A ticket with one needs colour
                // info carrying both COLOR_CODE and COLOR_BAND, or a download is required.
                if (MAS_ACTIVATION_ID != null && MAS_ACTIVATION_ID.length() > 0) {
                    JSONObject colorJson = null;
                    boolean isColorCodeAvailable = false;
                    if (MAS_ACTIVATION_ID.length() > 0) {
                        colorJson = dataSource.getColorCodeInfo(MAS_ACTIVATION_ID);
                        if (colorJson != null && colorJson.length() > 0 && (colorJson.has("COLOR_CODE") && colorJson.has("COLOR_BAND"))) {
                            isColorCodeAvailable = true;
                        }
                    }
                    if (!isColorCodeAvailable) {
                        return true;
                    }
                }
            }
            String currentTimeStamp = AppHelper.getCurrentTimestamp();
            Date currentDate = AppHelper.parseTimestamp(currentTimeStamp);
            SessionManager.getInstance(AppHelper.activity);
            // This static value is filled by refreshSessionTimes from NEXT_REAUTH_TIME. If it is
            // null or empty, the security data is treated as expired.
            String expireTimestamp = SessionManager.nextReAuthTime;
            boolean isSecurityDataExpired = true;
            if (expireTimestamp != null && !expireTimestamp.equals("")) {
                Date expireTime = AppHelper.parseTimestamp(expireTimestamp);
                // The data counts as still valid only when the re-auth time is strictly after now.
                // A time equal to now counts as expired, the same as a past one.
                if (!expireTime.equals(currentDate) && !expireTime.before(currentDate)) {
                    isSecurityDataExpired = false;
                }
            }
            if (!isSecurityDataExpired) {
                try {
                    TicketDataSource ticketDataSource = new TicketDataSource();
                    // A fresh data source re-counts both sides. Unlike the first check, this
                    // compares the data source's own active ticket count rather than the
                    // repository list size.
                    int activeTicketCount = ticketDataSource.getActiveTicketCount();
                    int securityDataCount = ticketDataSource.getSecurityDataCount();
                    if (activeTicketCount != securityDataCount) {
                        fNeedsDownLoad = true;
                        return true;
                    }
                } catch (Exception e) {
                    // An exception in this inner check is only logged, and the method falls
                    // through to return false.
                    XeroxLogger.LogErr("DBCommonUtils", "isSecurityDataMissing Exception: " + e.getMessage());
                }

            } else {
                // Once expired, any active ticket at all requires a new download. With zero active
                // tickets nothing is needed.
                int activeTicketCount = dataSource.getActiveTicketCount();
                if (activeTicketCount > 0) {
                    fNeedsDownLoad = true;
                    return true;
                }

            }

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("isSecurityDataDownloadRequired - Exception: "), "DBCommonUtils");
        }
        // fNeedsDownLoad is only set to true right before a return, so reaching this line always
        // yields false.
        return fNeedsDownLoad;
    }

    public DBCommonUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating it with this context only if none exists yet. Contexts
     * passed on later calls are ignored.
     */
    public static DBCommonUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DBCommonUtils(context);
        }
        return instance;
    }

    /**
     * Checks SESSION_EXPIRY from the single ACTIVATION_SESSION_TIMES row. It returns false when no
     * row is found, when the row is incomplete, or on any error.
     */
    public boolean isSessionTokenExpired() {
        try {
            JSONObject jsonSessionTimes = new JSONObject();
            String sSessionTimesQuery = "select SESSION_EXPIRY, NEXT_REAUTH_TIME, SECURITY_END_TIME from ACTIVATION_SESSION_TIMES";
            ActionHandler dh = openDatabase("db_session");
            ((ActionHandlerImpl) dh).executeSingleQueryReturnsJsonObject(sSessionTimesQuery, "", 0, jsonSessionTimes);
            // The query selects three columns, so more than two keys means a full row was read.
            // With fewer keys the expiry is not checked and the session is not treated as expired.
            if (jsonSessionTimes.length() > 2) {
                String sessionExpiry = jsonSessionTimes.getString("SESSION_EXPIRY");
                return AppHelper.isExpired(sessionExpiry);
            }
        } catch (Exception e) {
            CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("isSessionTokenExpired - Exception: '"), "'", "DBCommonUtils");
        }
        return false;
    }

    /**
     * Loads the stored session times into shared state: SESSION_EXPIRY goes into
     * AppConfig.lastStartTime, and NEXT_REAUTH_TIME goes into SessionManager.nextReAuthTime, which
     * isSecurityDataDownloadRequired reads.
     */
    public void refreshSessionTimes() {
        try {
            JSONObject jsonSessionTimes = new JSONObject();
            String sSessionTimesQuery = "select SESSION_EXPIRY, NEXT_REAUTH_TIME, SECURITY_END_TIME from ACTIVATION_SESSION_TIMES";
            ActionHandler dh = openDatabase("db_session");
            ((ActionHandlerImpl) dh).executeSingleQueryReturnsJsonObject(sSessionTimesQuery, "", 0, jsonSessionTimes);
            if (jsonSessionTimes.length() > 0) {
                String sSessionExpiry = jsonSessionTimes.getString("SESSION_EXPIRY");
                // SESSION_EXPIRY must be a whole number in text form. A value like "" or "12:00"
                // throws NumberFormatException, which is caught and logged, and then
                // nextReAuthTime is left unchanged.
                long appStartTime = Long.parseLong(sSessionExpiry);
                AppConfig.lastStartTime = appStartTime;

                SessionManager.getInstance(AppHelper.activity);
                String sSecTime = jsonSessionTimes.getString("SECURITY_END_TIME");
                String sNextReAuthTime = jsonSessionTimes.getString("NEXT_REAUTH_TIME");
                SessionManager.nextReAuthTime = sNextReAuthTime;
            }

        } catch (Exception e) {
            CommonUtils.logErrorWithPrefix(e, CommonUtils.newBuilder("isSessionTokenExpired - Exception: '"), "'", "DBCommonUtils");
        }
    }

    /**
     * Opens the keyed databases, moving them to a new key first when DBKEYS holds two different
     * keys. It returns false only when an exception occurs, and true otherwise, including when no
     * DBKEYS row exists.
     */
    public boolean updateDataBaseKey() {

        XeroxLogger.LogDbg("DBCommonUtils", "Enter - updateDataBaseKey");

        String oldKey = "";
        String newKey = "";

        try {

            JSONObject jsonDbKeys = new JSONObject();
            String sVersionsQuery = "select OLD_DBKEY,NEW_DBKEY from DBKEYS";
            ActionHandler dh = openDatabase("db_session");
            ((ActionHandlerImpl) dh).executeSingleQueryReturnsJsonObject(sVersionsQuery, "", 0, jsonDbKeys);

            // With no DBKEYS row both keys stay "", so the equal-keys branch runs and the
            // databases are opened with an empty key.
            if (jsonDbKeys.length() > 0) {
                oldKey = jsonDbKeys.getString("OLD_DBKEY");
                newKey = jsonDbKeys.getString("NEW_DBKEY");
            }

            // The comparison ignores case, so "abc" and "ABC" count as the same key and no update
            // happens.
            if (!oldKey.equalsIgnoreCase(newKey)) {
                // While both handlers are obtained with the old key, authToken holds the old key.
                // It switches to newKey only after both executeUpdate calls have returned.
                AppConfig.authToken = oldKey;
                Object[] arguments = {AppHelper.activity, oldKey};
                String adapterNameTV = AdapterRegistry.serviceClassMap.get("db_adapter");
                String adapterNameTK = AdapterRegistry.serviceClassMap.get("db_start");

                ActionHandler ActionHandlerTV = ActionHandlerFactory.getHandler(adapterNameTV, arguments);
                ActionHandler ActionHandlerTK = ActionHandlerFactory.getHandler(adapterNameTK, arguments);
                openUserDatabase("db_read_ticket");

                // Both handlers get executeUpdate with the new key. If the second call throws, the
                // first has already run, authToken still holds the old key, and the preference
                // flag is not set.
                ActionHandlerTV.executeUpdate(newKey);
                ActionHandlerTK.executeUpdate(newKey);
                AppConfig.authToken = newKey;
                // The "Y" flag is recorded only after both updates and the authToken change have
                // completed without an exception.
                AppPrefs.setDbKeyReceived(AppHelper.activity, "Y");
            } else {
                // Keys match, so the handlers are simply obtained with the current key and no
                // update is issued.
                AppConfig.authToken = oldKey;
                Object[] arguments = {AppHelper.activity, AppConfig.authToken};
                String adapterName = AdapterRegistry.serviceClassMap.get("db_adapter");
                ActionHandlerFactory.getHandler(adapterName, arguments);

                String adapterNameTK = AdapterRegistry.serviceClassMap.get("db_start");
                ActionHandlerFactory.getHandler(adapterNameTK, arguments);

                openUserDatabase("db_read_ticket");
            }

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "updateDataBaseKey DBException: "), "DBCommonUtils");
            return false;
        }

        XeroxLogger.LogDbg("DBCommonUtils", "Exit - updateDataBaseKey");

        return true;

    }

    /**
     * Copies each active ticket into the session ACTIVE_TICKETS table with one insert-or-ignore
     * statement per ticket. Rows whose key already exists are left as they are. It returns false
     * on the first failed insert, leaving earlier rows in place, and also on any exception.
     */
    public boolean addPurchasedTicketsToSessionDb(boolean isSelviVan) {
        try {
            XeroxLogger.LogDbg("DBCommonUtils", "addPurchasedTicketsToSessionDb Enter");

            ActionHandler dataSource = openDatabase("db_session");

            // getActiveTicketDetails returns null on error. The length() call below then throws,
            // and that exception is caught and turned into false.
            JSONArray purchasedTickets = getActiveTicketDetails(isSelviVan);

            // With no active tickets, nothing is inserted and the method returns true.
            if (purchasedTickets.length() > 0) {

                String query = "";
                int iCount = 0;
                String _ACTIVATION_ID = "";
                String _SEQUENCE_NO = "";
                String _TRX_NO = "";
                String _TERMINAL_NO = "";
                String _TICKET_AMOUNT = "";
                String _ORIGIN_ABBREV_1 = "";
                String _DESTINATION_ABBREV_1 = "";
                String _VIA_CODE = "";
                String _VIA_STATIONS = "";
                String _VIA_ABBREV_1 = "";
                String _RYDER_TYPE = "";
                String _DISCOUNT_TYPE = "";
                String _TT_ID = "";
                String _ACTIVATION_START_TIME = "";
                String _ACTIVATION_END_TIME = "";
                String _MAS_ACTIVATION_ID = "";
                String _BUS_ZONE = "";
                String _ADDITIONAL_DATA = "";
                String _ADDITIONAL_DATA_FLAG = "";
                String _SITE_ID = "";
                String _TRX_DATE = "";
                String _EXCEPTION_DATA = "";

                String _ORIGIN_CODE = "";
                String _DESTINATION_CODE = "";

                // The underscore variables are declared outside the loop. Those that are not
                // always assigned, such as the origin and destination codes, are reset or
                // overwritten each iteration before they are used.
                for (iCount = 0; iCount < purchasedTickets.length(); iCount++) {
                    JSONObject mObj = purchasedTickets.getJSONObject(iCount);
                    _ACTIVATION_ID = mObj.getString("ACTIVATION_ID");
                    _SEQUENCE_NO = mObj.getString("SEQUENCE_NO");
                    _TRX_NO = mObj.getString("TRX_NO");
                    _TERMINAL_NO = mObj.getString("TERMINAL_NO");
                    _TICKET_AMOUNT = mObj.getString("TICKET_AMOUNT");
                    _ORIGIN_ABBREV_1 = mObj.getString("ORIGIN_ABBREV_1");
                    _DESTINATION_ABBREV_1 = mObj.getString("DESTINATION_ABBREV_1");
                    _VIA_CODE = mObj.getString("VIA_CODE");
                    _VIA_ABBREV_1 = mObj.getString("VIA_ABBREV_1");
                    _RYDER_TYPE = mObj.getString("RYDER_TYPE");
                    _DISCOUNT_TYPE = mObj.getString("DISCOUNT_TYPE");
                    _TT_ID = mObj.getString("TT_ID");
                    _ACTIVATION_START_TIME = mObj.getString("ACTIVATION_START_TIME");
                    _ACTIVATION_END_TIME = mObj.getString("ACTIVATION_END_TIME");
                    _MAS_ACTIVATION_ID = mObj.getString("MAS_ACTIVATION_ID");

                    _EXCEPTION_DATA = mObj.getString("EXCEPTION_DATA");
                    _TRX_DATE = mObj.getString("TRX_DATE");
                    _VIA_STATIONS = "";
                    // A via code that is empty skips the lookup, so VIA_STATIONS is stored as an
                    // empty string.
                    if (!_VIA_CODE.equalsIgnoreCase("")) {
                        _VIA_STATIONS = getViaStation(_VIA_CODE);
                    }

                    // The leading digits of TT_ID pick the zone source. Example: TT_ID "20345"
                    // gives 20345 / 10000 = 2, so BUS_ZONE is read straight from the row. "10345"
                    // gives 1, so the zone is derived by getBusZone. A non-numeric TT_ID throws
                    // and ends the whole copy with false.
                    int ttid = Integer.parseInt(_TT_ID);
                    int rail = ttid / 10000;

                    boolean isBusTicketType = false;

                    if (rail == 2) {
                        isBusTicketType = true;
                    }

                    if (isBusTicketType) {
                        // For this branch the row must carry BUS_ZONE. If it is missing, getString
                        // throws, and the method returns false.
                        _BUS_ZONE = mObj.getString("BUS_ZONE");
                    } else {
                        _BUS_ZONE = getBusZone(mObj);
                    }

                    _ADDITIONAL_DATA = "";
                    _ADDITIONAL_DATA_FLAG = "";
                    _SITE_ID = "";
                    // These three fields are optional in the row and default to "" when absent.
                    if (mObj.has("ADDITIONAL_DATA")) {
                        _ADDITIONAL_DATA = mObj.getString("ADDITIONAL_DATA");
                    }

                    if (mObj.has("ADDITIONAL_DATA_FLAG")) {
                        _ADDITIONAL_DATA_FLAG = mObj.getString("ADDITIONAL_DATA_FLAG");
                    }
                    if (mObj.has("SITE_ID")) {
                        _SITE_ID = mObj.getString("SITE_ID");
                    }

                    JSONObject pentaIDJson = new JSONObject();
                    int ticketCategary = TariffUtils.getProductCode(_TT_ID);
                    // Only product code 1 looks up station ids from the origin and destination
                    // codes. Other products store an empty penta id and 0 for the atis ids.
                    if (ticketCategary == 1) {
                        _ORIGIN_CODE = mObj.getString("ORIGIN_CODE");
                        _DESTINATION_CODE = mObj.getString("DESTINATION_CODE");
                        // getPentaIds returns null on error. The getString calls in the query
                        // below would then throw, and the method returns false.
                        pentaIDJson = getPentaIds(_ORIGIN_CODE, _DESTINATION_CODE);
                    } else {
                        pentaIDJson.put("origin_penta_id", "");
                        pentaIDJson.put("origin_atis_id", 0);
                        pentaIDJson.put("destination_penta_id", "");
                        pentaIDJson.put("destination_atis_id", 0);
                    }

                    // The value list follows the column list one for one. VIA_SELECTED receives
                    // VIA_ABBREV_1. The leading numeric ids go through sqlNumber, and every other
                    // value goes through sqlText inside single quotes.
                    query = "insert or ignore into ACTIVE_TICKETS"
                            + "(" + "ACTIVATION_ID, " + "SEQUENCE_NO, "
                            + "TRX_NO, " + "TERMINAL_NO, " + "TICKET_AMOUNT, "
                            + "ORIGIN_ABBREV_1, " + "DESTINATION_ABBREV_1, "
                            + "VIA_STATIONS, "
                            + "VIA_SELECTED, "
                            + "RYDER_TYPE, "
                            + " DISCOUNT_TYPE, " + "TT_ID, "
                            + "ACTIVATION_START_TIME, " + "ACTIVATION_END_TIME, "
                            + "MAS_ACTIVATION_ID, " + "BUS_ZONE, "
                            + "ADDITIONAL_DATA, " + "ADDITIONAL_DATA_FLAG, "
                            + "ORIGIN_PENTA_ID, " + "ORIGIN_ATIS_ID, "
                            + "DESTINATION_PENTA_ID, " + "DESTINATION_ATIS_ID,"
                            + "SITE_ID,"
                            + "TRX_DATE,"
                            + "EXCEPTION_DATA"
                            + ") values (" +
                            sqlNumber(_ACTIVATION_ID) + ", "
                            + sqlNumber(_SEQUENCE_NO) + ", " + sqlNumber(_TRX_NO)
                            + ", " + sqlNumber(_TERMINAL_NO) + ", " + sqlNumber(_TICKET_AMOUNT)
                            + ", '" + sqlText(_ORIGIN_ABBREV_1) + "', "
                            + "'" + sqlText(_DESTINATION_ABBREV_1) + "', "
                            + "'" + sqlText(_VIA_STATIONS) + "', "
                            + "'" + sqlText(_VIA_ABBREV_1) + "', "
                            + "'" + sqlText(_RYDER_TYPE) + "', "
                            + "'" + sqlText(_DISCOUNT_TYPE) + "', "
                            + "'" + sqlText(_TT_ID) + "', "
                            + "'" + sqlText(_ACTIVATION_START_TIME) + "', "
                            + "'" + sqlText(_ACTIVATION_END_TIME) + "',"
                            + "'" + sqlText(_MAS_ACTIVATION_ID) + "',"
                            + "'" + sqlText(_BUS_ZONE) + "',"
                            + "'" + sqlText(_ADDITIONAL_DATA) + "',"
                            + "'" + sqlText(_ADDITIONAL_DATA_FLAG) + "'"
                            + ", '" + sqlText(pentaIDJson.getString("origin_penta_id")) + "'"
                            + ", '" + sqlText(pentaIDJson.getString("origin_atis_id")) + "'"
                            + ", '" + sqlText(pentaIDJson.getString("destination_penta_id")) + "'"
                            + ", '" + sqlText(pentaIDJson.getString("destination_atis_id")) + "'"
                            + ", '" + sqlText(_SITE_ID) + "'"
                            + ", '" + sqlText(_TRX_DATE) + "'"
                            + ", '" + sqlText(_EXCEPTION_DATA) + "'"
                            + ")";

                    XeroxLogger.LogDbg("DBCommonUtils", "insert query: " + query);

                    // execSQLStatement reports failure through its return value. That ends the
                    // loop immediately, so the remaining tickets are not attempted.
                    if (((ActionHandlerImpl) dataSource).execSQLStatement(query)) {
                    } else {
                        return false;
                    }
                }
            }
            XeroxLogger.LogDbg("DBCommonUtils", "addPurchasedTicketsToSessionDb Exit");
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("addPurchasedTicketsToSessionDb Exception"), "DBCommonUtils");
            return false;
        }

        return true;
    }


    /**
     * Doubles each single quote so the text can sit inside a quoted SQL literal. Example: O'Hare
     * becomes O''Hare. A null is returned as null, which concatenates into the four letters null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Numbers and the word null pass through untouched, as written and untrimmed. Anything else
     * becomes a quoted, escaped string. Examples: "12.5" stays 12.5, "-3e2" stays -3e2, " null "
     * stays as given, "A1" becomes 'A1'. A null argument yields 'null' with the quotes.
     */
    private static String sqlNumber(String value) {
        if (value != null && (value.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")
                || "null".equalsIgnoreCase(value.trim()))) {
            return value;
        }
        return "'" + sqlText(value) + "'";
    }

    /**
     * Reads active tickets from the db_adapter database as a JSON array. The flag picks between
     * the static selectTicketsActiveAt query and the instance selectActiveTicketsSql query. It
     * returns null instead of an empty array on error.
     */
    public JSONArray getActiveTicketDetails(boolean isSelviVan) {

        XeroxLogger.LogDbg("DBCommonUtils", "getActiveTicketDetails Enter");

        try {
            String adapterName = AdapterRegistry.serviceClassMap.get("db_adapter");
            Object[] args = null; //for passing parameters
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(adapterName, args);
            JSONArray jsonArray = new JSONArray();

            String query;
            if (isSelviVan) {
                query = TicketSqlQueries.selectTicketsActiveAt;
            } else {
                query = new TicketSqlQueries().selectActiveTicketsSql;
            }


            handler.executeSingleQueryReturnsArray(query, "success", 0, jsonArray);
            return jsonArray;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getActiveTicketDetails - Exception  : "), "DBCommonUtils");
        }
        return null;
    }

    /**
     * Builds a TABLE_NAME to TABLE_VERSION map from the version rows. A later row with the same
     * name overwrites an earlier one. On error it returns what was collected so far, which may be
     * empty.
     */
    public JSONObject getAllConfigTableValues() {
        JSONObject configValues = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            ActionHandler handler = openDatabase("db_adapter");
            ((ActionHandlerImpl) handler).executeSingleQueryReturnsArray(TicketSqlQueries.selectDatabaseVersions, "", 0, jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                configValues.put(jsonObject.getString("TABLE_NAME"), jsonObject.getString("TABLE_VERSION"));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getAllConfigTableValues - Exception:"), "DBCommonUtils");
        }
        return configValues;
    }

    /**
     * Returns the same version rows as getAllConfigTableValues, unmapped. On error it returns
     * whatever the query added to the array before failing.
     */
    public JSONArray getAllConfigTableVersions() {
        JSONArray jsonArray = new JSONArray();
        try {
            ActionHandler handler = openDatabase("db_adapter");
            ((ActionHandlerImpl) handler).executeSingleQueryReturnsArray(TicketSqlQueries.selectDatabaseVersions, "", 0, jsonArray);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getAllConfigTableVersions - Exception:"), "DBCommonUtils");
        }
        return jsonArray;
    }

    /**
     * Sets one DBVERSION row's version. Example: ("tariff", "5") runs update DBVERSION SET
     * TABLE_VERSION = 5 WHERE TABLE_NAME = 'tariff'. The version is inserted unquoted, and a name
     * with no row changes nothing. Failures are only logged.
     */
    public void updateConfigVersion(String tName, String version) {

        try {
            String query = "update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'";

            String sQuery = String.format(query, version, tName);
            ActionHandler handler = openDatabase("db_adapter");
            boolean updateSucces = ((ActionHandlerImpl) handler).execSQLStatement(sQuery);
            if (!updateSucces) {
                XeroxLogger.LogErr("DBCommonUtils", "DB Version update failed");
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateConfigVersion - Exception:"), "DBCommonUtils");
        }

    }

    /**
     * Resets the paymethod version to 0 when its TABLE_VERSION is missing or empty. If no
     * paymethod row exists, reading TABLE_NAME throws, and the exception is logged with no update
     * made.
     */
    public void updatePayMethodVersionIfNeeded() {
        JSONObject jsonFavourites = new JSONObject();
        try {
            String tableName = "paymethod";

            ActionHandler dh = openDatabase("db_adapter");
            ((ActionHandlerImpl) dh).executeSingleQueryReturnsJsonObject("select TABLE_NAME, TABLE_VERSION from DBVERSION WHERE TABLE_NAME = 'paymethod'", "", 0, jsonFavourites);

            String tableName1 = jsonFavourites.getString("TABLE_NAME");


            if (tableName1.equalsIgnoreCase(tableName)) {
                if ((jsonFavourites.has("TABLE_VERSION") && TextUtils.isEmpty(jsonFavourites.getString("TABLE_VERSION")))
                        || !jsonFavourites.has("TABLE_VERSION")) {
                    String tableVersion = "0";

                    String query = "update DBVERSION SET TABLE_VERSION = %s WHERE TABLE_NAME = '%s'";

                    String sQuery = String.format(query, tableVersion, tableName);
                    boolean updateSucces = ((ActionHandlerImpl) dh).execSQLStatement(sQuery);
                    if (updateSucces) {
                    } else {
                        XeroxLogger.LogDbg("DBCommonUtils", "DB Version update failed for paymethod");
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updatePayMethodVersionIfNeeded - Exception:"), "DBCommonUtils");
        }

    }

    /**
     * Joins the via stations valid now for a via code, in query order, separated by commas without
     * spaces. Example: rows A, B, C give "A,B,C". It returns "" when there are no rows or on
     * error.
     */
    public String getViaStation(String viaCode) {
        String viaStations = "";
        try {
            XeroxLogger.LogDbg("DBCommonUtils", "Enter - getViaStation");

            ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");

            // The pattern yields text such as 2024-01-31 08:05:00 in the local clock. The same
            // format is used by the other validity-window queries below.
            String dbDateFormatter = "yyyy-MM-dd HH:mm:ss";
            String formattedDate = AppHelper.formatNow(dbDateFormatter);
            String qry = String.format(TicketSqlQueries.selectViaStationsForRoute, viaCode, formattedDate);
            JSONArray viaCodes = new JSONArray();

            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(qry, "", 0, viaCodes);

            JSONObject jObj = null;
            for (int i = 0; i < viaCodes.length(); i++) {
                jObj = viaCodes.getJSONObject(i);
                String viaStation = jObj.getString("VIA_STATION");
                if (i == 0)
                    viaStations = viaStation;
                else
                    viaStations = String.format("%s,%s", viaStations, viaStation);
            }

        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("getViaStation Exception"), "DBCommonUtils");
            return "";
        }

        return viaStations;
    }

    /**
     * Picks a ticket's zone. An explicit BUS_ZONE wins. Otherwise a SPECIAL_HANDLING_FLAG of "M"
     * (any case) gives "01". Otherwise the zone comes from a price lookup on TT_ID and
     * TICKET_AMOUNT. A missing TT_ID or TICKET_AMOUNT throws and yields "".
     */
    public String getBusZone(JSONObject mObj) {
        String busZone = "";

        try {
            String ticketType = mObj.getString("TT_ID");
            if (mObj.has("BUS_ZONE")) {
                busZone = mObj.getString("BUS_ZONE");
            } else {
                String strAmount = mObj.getString("TICKET_AMOUNT");

                if (mObj.has("SPECIAL_HANDLING_FLAG")) {
                    String specialHandlingFlag = mObj.getString("SPECIAL_HANDLING_FLAG");
                    if (specialHandlingFlag != null && specialHandlingFlag.equalsIgnoreCase("M")) {
                        return "01";
                    }
                }

                busZone = getZonesFromPrice(ticketType, strAmount);
            }

        } catch (Exception e) {
            XeroxLogger.LogDbg("DBCommonUtils", "getBusZone Exception" + e.toString());
        }
        return busZone;
    }

    /**
     * Writes both times to every ACTIVATION_SESSION_TIMES row, since there is no WHERE clause.
     * SESSION_EXPIRY and SECURITY_END_TIME both get secEndTime. It catches nothing, so handler
     * exceptions reach the caller.
     */
    public void saveSessionTimes(String nextReAuthTime, String secEndTime) {
        String sessionTimesQuery = "UPDATE ACTIVATION_SESSION_TIMES SET " +
                "NEXT_REAUTH_TIME = '" + nextReAuthTime + "', " +
                " SESSION_EXPIRY = '" +
                secEndTime + "', " +
                "SECURITY_END_TIME = '" + secEndTime + "'";
        ActionHandler dh = openDatabase("db_session");
        ((ActionHandlerImpl) dh).execSQLStatement(sessionTimesQuery);
    }

    /**
     * Empties PRODUCTS in the db_adapter database. It returns true once executeSql returns without
     * throwing, and false only on an exception.
     */
    public boolean deleteAllProducts() {
        try {
            String adapterName = AdapterRegistry.serviceClassMap.get("db_adapter");
            Object[] args = null; //for passing parameters
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(adapterName, args);
            String query = "delete from PRODUCTS";

            handler.executeSql(query);
            return true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Error : deleteAllProducts  : "), "DBCommonUtils");
        }
        return false;
    }

    /** The PRODUCTS rows (PRODUCT_ID, PRODUCT_LONG_NAME, APP_TEXT_ID); empty when none are stored. */
    public JSONArray getStoredProducts() {
        // An empty array is returned both when PRODUCTS has no rows and when the query fails, so
        // callers cannot tell the two apart.
        JSONArray products = new JSONArray();
        try {
            openDatabase("db_adapter").executeMultiSelectQuery("select PRODUCT_ID, PRODUCT_LONG_NAME, APP_TEXT_ID from PRODUCTS", "success", 0, products);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getStoredProducts - Exception: "), "DBCommonUtils");
        }
        return products;
    }

    /**
     * Applies the tariff files TariffDownloadHandler unzipped into files/unzipped/ (SQL statements
     * for the read_ticket tables, one a line) whose effective date has passed, then marks their
     * TARIFF_UPDATE rows done ("P" pending becomes "C").
     */
    public void performTariffUpdate() {
        XeroxLogger.LogDbg("DBCommonUtils", "performTariffUpdate Enter");
        try {
            ActionHandlerImpl handler = (ActionHandlerImpl) openDatabase("db_adapter");
            ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");
            // Only pending rows whose effective date is at or before now are picked, in ID order,
            // so older files are applied first. The values are bound parameters rather than
            // spliced into the SQL.
            Cursor cur = handler.rawQuery("select ID, FILENAME from TARIFF_UPDATE where UPDATE_STATUS = ? and EFFECTIVE_DATE <= ? order by ID",
                    new String[]{"P", AppHelper.getCurrentTimestamp()});
            try {
                while (cur.moveToNext()) {
                    ArrayList<String> statements = new ArrayList<>();
                    // Each file is read whole into memory, one SQL statement per line. A missing
                    // file throws and ends the loop, leaving that row and all later rows pending.
                    BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir(), "unzipped/" + cur.getString(1))));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        statements.add(line);
                    }
                    reader.close();
                    actionHandlerTR.executeQueryArrayList(statements);
                    // A row is marked "C" only after its statements ran without throwing. A failed
                    // file therefore stays "P" and is picked up again by the next call.
                    handler.database.execSQL("update TARIFF_UPDATE set UPDATE_STATUS = ? where ID = ? and FILENAME = ?",
                            new Object[]{"C", cur.getString(0), cur.getString(1)});
                }
            } finally {
                // The cursor is closed even when a file or statement fails. The exception then
                // reaches the outer catch and is logged.
                cur.close();
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("performTariffUpdate - Exception: "), "DBCommonUtils");
        }
    }

    /**
     * Clears the session copies of active tickets, the colour calendar and activation colours, in
     * that order. A failure in one delete skips the ones after it, and exceptions are only logged.
     */
    public void deleteSecurityData() {
        XeroxLogger.LogDbg("DBCommonUtils", "deleteSecurityData Enter");

        try {
            ActionHandler dataSource = openDatabase("db_session");
            if (dataSource != null) {
                String deleteActiveTicketsQuery = "delete from active_tickets";
                ((ActionHandlerImpl) dataSource).executeSql(deleteActiveTicketsQuery);

                String colorDeleteQuery = "delete from COLOR_CALENDAR";
                ((ActionHandlerImpl) dataSource).executeSql(colorDeleteQuery);

                String colorDeleteActivation = "delete from activation_colors";
                ((ActionHandlerImpl) dataSource).executeSql(colorDeleteActivation);

                XeroxLogger.LogDbg("DBCommonUtils", "deleteSecurityData Exit");
            }
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("deleteSecurityData Exception"), "DBCommonUtils");
        }
        XeroxLogger.LogDbg("DBCommonUtils", "deleteSecurityData Exit");
    }

    /**
     * Resolves the adapter name and asks the factory's getProcessor for a handler. It passes the
     * current activity plus an unset second slot. A name with no registry entry passes null to the
     * factory.
     */
    public final ActionHandler openUserDatabase(String sAdapterName ) {
        String adapterName = AdapterRegistry.serviceClassMap.get(sAdapterName);
        Object[] arguments = new Object[2];
        arguments[0] = AppHelper.activity;
        return ActionHandlerFactory.getProcessor(adapterName, arguments);
    }

    /**
     * Resolves the adapter name and obtains a handler through getHandler with no arguments. It is
     * used for the db_adapter and db_session databases.
     */
    public final ActionHandler openDatabase(String sAdapterName ) {
        String adapterName = AdapterRegistry.serviceClassMap.get(sAdapterName);
        return ActionHandlerFactory.getHandler(adapterName, null);
    }

    /**
     * Looks up a rail station by penta id in the session database. If several rows match, the last
     * one is returned. It returns null when none match or on error. The station is always built
     * with its final flag false.
     */
    public DvStationContent.Station getStationInfo(String pentaId) {
        try {
            Object[] arguments = new Object[2];
            String adapterName = AdapterRegistry.serviceClassMap.get("db_session");
            ActionHandler dh = ActionHandlerFactory.getHandler(adapterName, arguments);

            String sQuery = String.format(TicketSqlQueries.selectTpRailStationByCode, pentaId);
            ActionHandlerImpl handlerImpl = (ActionHandlerImpl) dh;
            JSONArray jsonArrayRailSchedule = new JSONArray();
            handlerImpl.executeMultiSelectQuery(sQuery, "success", 0, jsonArrayRailSchedule);

            DvStationContent.Station station = null;

            for (int i = 0; i < jsonArrayRailSchedule.length(); i++) {
                JSONObject jsonRailSchedule = jsonArrayRailSchedule.getJSONObject(i);
                String StationCode = jsonRailSchedule.getString("station_code");
                String PentaID = jsonRailSchedule.getString("penta_id");
                String AtisID = jsonRailSchedule.getString("atis_id");
                String Name_Short = jsonRailSchedule.getString("name_short");
                String StopName = jsonRailSchedule.getString("stop_name");
                String Name = jsonRailSchedule.getString("name");
                String Line_Code = jsonRailSchedule.getString("line_code");
                String DVAvailable = jsonRailSchedule.getString("dv_available");
                String TPAvailable = jsonRailSchedule.getString("tp_available");
                String MyTixAvailable = jsonRailSchedule.getString("mytix_available");
                String IsFavStation = jsonRailSchedule.getString("is_fav_station");

                station = new DvStationContent.Station(StationCode, PentaID,
                        AtisID, Name_Short, StopName, Name, Line_Code,
                        DVAvailable, TPAvailable, MyTixAvailable,IsFavStation,false);
            }
            return station;
        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("getStationNameForRailSchedule -  Exception: "), e.getMessage(), "DBCommonUtils");
            return null;
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("getStationNameForRailSchedule -  Exception: "), e.getMessage(), "DBCommonUtils");
            return null;
        }
    }

    /**
     * Searches the Activation app resources for a schedule entry whose TTID contains sequenceNo
     * and returns its Time as an int. Because this is a substring match, "12" also matches a TTID
     * of "112". It returns -1 when nothing matches or on error.
     */
    public int getRailScheduleTime(String sequenceNo) {
        try {
            Object[] arguments = new Object[2];
            String adapterName = AdapterRegistry.serviceClassMap.get("db_session");
            ActionHandlerImpl dh = ActionHandlerFactory.getHandler(adapterName, arguments);

            JSONArray jsonArray = new JSONArray();
            String qry = String.format(TicketSqlQueries.selectAllAppResources, "Activation");
            dh.executeMultiSelectQuery(qry, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String app_res_module = jsonObject.getString("app_res_module");
                String app_res_data = jsonObject.getString("app_res_data");
                // Each resource's app_res_data must itself be a JSON array of objects with Time
                // and TTID. Data that does not parse ends the whole search with -1.
                JSONArray jsonArrayRailSchedule = new JSONArray(app_res_data);
                for (int j = 0; j < jsonArrayRailSchedule.length(); j++) {
                    int Time = 0;
                    JSONObject jsonRailSchedule = jsonArrayRailSchedule.getJSONObject(j);
                    String time = jsonRailSchedule.getString("Time");
                    String tt_id = jsonRailSchedule.getString("TTID");
                    if (tt_id.contains(sequenceNo)) {
                        Time = Integer.parseInt(time);
                        return Time;
                    }
                }
            }
        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("getStationNameForRailSchedule -  Exception: "), e.getMessage(), "DBCommonUtils");
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("getStationNameForRailSchedule -  Exception: "), e.getMessage(), "DBCommonUtils");
        }
        return -1;
    }

    /**
     * Returns two English long names for a ticket type, taken from the ticket_types text ids. The
     * second is trimmed at the first marker. The array holds nulls when no row matches, and null
     * is returned on error.
     */
    public String[] getTicketTypeTexts(String ticketTypeId) {
        String[] sTicketTexts = new String[2];
        try {
            ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");

            String sQueryTexts = String.format("select d.text as TEXT_1, e.text  as TEXT_2 from ticket_types c, terminal_texts d, terminal_texts e where d.id = c.dt_name_long_text_id and e.id = c.rc_name_long_text_id and d.lang = e.lang and e.lang = 'en' and c.id = %s", ticketTypeId);
            JSONArray textData = new JSONArray();

            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sQueryTexts, "Success", 0, textData);
            JSONObject jObjText = null;

            for (int j = 0; j < textData.length(); j++) {
                jObjText = textData.getJSONObject(j);
                sTicketTexts[0] = jObjText.getString("TEXT_1");
                sTicketTexts[1] = jObjText.getString("TEXT_2");
                // keep only the part before the first escaped line break
                int lineBreakIndex = sTicketTexts[1].indexOf("\\n");
                if (lineBreakIndex >= 0) {
                    sTicketTexts[1] = sTicketTexts[1].substring(0, lineBreakIndex);
                }
            }

        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, " JSON Exception with error "), e.getMessage(), "DBCommonUtils");
            return null;
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.startTrace(e, " Exception with error "), e.getMessage(), "DBCommonUtils");
            return null;
        }

        return sTicketTexts;
    }

    /**
     * Returns the display name (upper-cased) and first abbreviation of a station from the tariff
     * version valid now. With several rows, the last one wins. The array holds nulls when none
     * match, and null is returned on error.
     */
    public String[] getStationNameAndAbbrev(String stationCode) {
        String sStationInfo[] = new String[2];
        try {
            ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");

            String dbDateFormatter = "yyyy-MM-dd HH:mm:ss";
            String formattedDate = AppHelper.formatNow(dbDateFormatter);

            String sQueryNameAbb = String.format("select UPPER(B.DISPLAY_TEXT) as NAME_SHORT, A.abbrev_1 as ABBREV_1, a.ABBREV_2 AS ABBREV_2  from stations A, STATIONS_EXTENDED B, APP_TARIFF_VERSIONS C where A.CODE= '%s' AND A.CODE=B.CODE AND '%s' BETWEEN C.START_VALIDITY AND C.END_VALIDITY AND C.ID = A.VERSION_ID AND C.ID = B.VERSION_ID", stationCode, formattedDate);
            JSONArray stationData = new JSONArray();

            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sQueryNameAbb, "Success", 0, stationData);
            JSONObject jObjSSN = null;

            for (int j = 0; j < stationData.length(); j++) {
                jObjSSN = stationData.getJSONObject(j);
                String ABBREV_2 = jObjSSN.getString("ABBREV_2");
                // When ABBREV_2 equals this literal (ignoring case), that ABBREV_2 value is placed
                // in both slots in place of the name and first abbreviation.
                if (ABBREV_2 != null && ABBREV_2.equalsIgnoreCase("SEPTA")) {
                    sStationInfo[0] = ABBREV_2;
                    sStationInfo[1] = ABBREV_2;
                } else {
                    sStationInfo[0] = jObjSSN.getString("NAME_SHORT");
                    sStationInfo[1] = jObjSSN.getString("ABBREV_1");
                }
            }

        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, " JSON Exception with error "), e.getMessage(), "DBCommonUtils");
            return null;
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.startTrace(e, " Exception with error "), e.getMessage(), "DBCommonUtils");
            return null;
        }

        return sStationInfo;

    }

    /**
     * Same lookup as getStationNameAndAbbrev but without the extended display text. The station
     * code is placed unquoted in the query, so it must be numeric text.
     */
    public String[] getStationNameByCode(String stationCode) {

        String[] sStationInfo = new String[2];
        try {
            ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");
            String dbDateFormatter = "yyyy-MM-dd HH:mm:ss";
            String formattedDate = AppHelper.formatNow(dbDateFormatter);
            String sQueryName = String.format("select A.NAME_SHORT, A.ABBREV_1 from STATIONS A, APP_TARIFF_VERSIONS C where CODE = %s AND '%s' BETWEEN C.START_VALIDITY AND C.END_VALIDITY AND C.ID = A.VERSION_ID", stationCode, formattedDate);
            JSONArray stationData = new JSONArray();

            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sQueryName, "Success", 0, stationData);
            JSONObject jObjSSN = null;

            for (int j = 0; j < stationData.length(); j++) {
                jObjSSN = stationData.getJSONObject(j);
                sStationInfo[0] = jObjSSN.getString("NAME_SHORT");
                sStationInfo[1] = jObjSSN.getString("ABBREV_1");
            }

        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.startJsonErrorTrace(e, " JSON Exception with error "), e.getMessage(), "DBCommonUtils");
            return null;
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.startTrace(e, " Exception with error "), e.getMessage(), "DBCommonUtils");
            return null;
        }

        return sStationInfo;
    }


    /**
     * Returns a route's button text in both array slots. The inner join means a route whose
     * button_text has no app_texts row yields no row and leaves both slots null. 'direct' appears
     * only when the matched text itself is null. The handler is opened outside the try.
     */
    public String[] getRouteButtonText(String routeid) {
        ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");
        String[] mVia = new String[2];

        String sFares = String.format("select IFNULL(a.text,'direct') as TEXT from app_texts a, routes b where b.ID = '%s' and a.id = b.button_text", routeid);

        try {

            JSONArray viaCodes = new JSONArray();

            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sFares, "Success", 0, viaCodes);
            JSONObject jObjFares = null;

            for (int k = 0; k < viaCodes.length(); k++) {
                jObjFares = viaCodes.getJSONObject(k);
                mVia[0] = jObjFares.getString("TEXT");
                mVia[1] = jObjFares.getString("TEXT");
            }
        } catch (Exception e) {
            CommonUtils.logErrorWithPrefix(e, CommonUtils.startTrace(e, "getViaStationTextFromStationCode - Exception: '"), "'", "DBCommonUtils");
        }

        return mVia;
    }

    /**
     * Like getRouteButtonText, but it goes through fares and uses a left join, so a route without
     * button text still yields 'direct'. Only the route row with the lowest soft_key is used. No
     * fares row means nulls in both slots.
     */
    public String[] getFareRouteButtonText(String routeid) {
        ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");

        String[] mVia = new String[2];

        String sFares = String.format("select IFNULL(c.text,'direct') as TEXT from fares a join routes b on a.route_id=b.id left outer join APP_TEXTS c on c.id = b.button_text where b.ID = %s order by b.soft_key LIMIT 1", routeid);

        try {

            JSONArray viaCodes = new JSONArray();

            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sFares, "Success", 0, viaCodes);
            JSONObject jObjFares = null;

            for (int k = 0; k < viaCodes.length(); k++) {
                jObjFares = viaCodes.getJSONObject(k);
                mVia[0] = jObjFares.getString("TEXT");
                mVia[1] = jObjFares.getString("TEXT");
            }
        } catch (Exception e) {
            CommonUtils.logErrorWithPrefix(e, CommonUtils.startTrace(e, "getViaStationTextFromStationCode - Exception: '"), "'", "DBCommonUtils");
        }

        return mVia;
    }

    /**
     * Looks up the ZONES whose price range contains the price for this ticket type. Both values
     * pass through sqlNumber. Example: ("20345", "4.50") compares 4.50 BETWEEN MIN_PRICE and
     * MAX_PRICE with TICKET_TYPE = 20345. It returns "" when there is no match or on error.
     */
    public String getZonesFromPrice(String ticketType, String price) {
        String result = "";

        ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");
        String sQuery = "select ZONES from ZONE_LOOKUP where " + sqlNumber(price) + " BETWEEN MIN_PRICE and MAX_PRICE and TICKET_TYPE = " + sqlNumber(ticketType);
        try {
            JSONObject results = new JSONObject();
            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsJsonObject(sQuery, "", 0, results);
            result = results.getString("ZONES");
        } catch (Exception e) {
            XeroxLogger.LogDbg("DBCommonUtils", CommonUtils.startTrace(e, "getZonesFromPrice Exception").append(e.toString()).toString());
        }
        return result;

    }

    /**
     * Fills the special-promotions query with the station code as an int. The parse happens before
     * the try, so a non-numeric code throws to the caller, while query errors return null.
     */
    public JSONArray getSPStationData(String stationCode) {
        ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");

        String sSPProductQuery = String.format(TicketSqlQueries.selectSpecialPromotions, Integer.parseInt(stationCode));

        try {
            JSONArray results = new JSONArray();
            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sSPProductQuery, "Success", 0, results);
            return results;
        } catch (Exception e) {
            CommonUtils.logErrorWithPrefix(e, CommonUtils.startTrace(e, "getSPStationData - Exception: '"), "'", "DBCommonUtils");
        }
        return null;
    }


    /**
     * Returns the origin and destination penta and atis ids for rail stations with dv_available =
     * 1. For each side, one row gives its values, no rows give "" and "0", and several rows are
     * joined with ", ". Example: two rows with penta 11 and 12 give "11, 12". It returns null on
     * error.
     */
    public JSONObject getPentaIds(String originStationCode, String destinationStationCode) {
        XeroxLogger.LogDbg("DBCommonUtils", "getPentaID Enter");
        try {
            String adapterName = AdapterRegistry.serviceClassMap.get("db_session");
            Object[] args = null; //for passing parameters
            ActionHandlerImpl handler = ActionHandlerFactory.getHandler(adapterName, args);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            String query = "select distinct penta_id, atis_id from rail_station_master where station_code = '" + sqlText(originStationCode) + "' and dv_available = 1;";

            handler.executeSingleQueryReturnsArray(query, "", -1, jsonArray);
            StringBuilder pentaIdSb = new StringBuilder();
            StringBuilder atisIdSb = new StringBuilder();
            if (jsonArray.length() == 1) {
                pentaIdSb.append(jsonArray.getJSONObject(0).getString("penta_id"));
                atisIdSb.append(jsonArray.getJSONObject(0).getString("atis_id"));
            } else if (jsonArray.length() <= 1) {
                pentaIdSb.append("");
                atisIdSb.append("0");
            } else {
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    pentaIdSb.append(jsonArray.getJSONObject(i).getString("penta_id"));
                    pentaIdSb.append(", ");
                    atisIdSb.append(jsonArray.getJSONObject(i).getString("atis_id"));
                    atisIdSb.append(", ");
                }
                pentaIdSb.append(jsonArray.getJSONObject(jsonArray.length() - 1).getString("penta_id"));
                atisIdSb.append(jsonArray.getJSONObject(jsonArray.length() - 1).getString("atis_id"));
            }
            jsonObject.put("origin_penta_id", pentaIdSb.toString());
            jsonObject.put("origin_atis_id", atisIdSb.toString());

            jsonArray = new JSONArray();
            query = "select distinct penta_id, atis_id from rail_station_master where station_code = '" + sqlText(destinationStationCode) + "' and dv_available = 1;";
            handler.executeSingleQueryReturnsArray(query, "", -1, jsonArray);
            pentaIdSb = new StringBuilder();
            atisIdSb = new StringBuilder();
            if (jsonArray.length() == 1) {
                pentaIdSb.append(jsonArray.getJSONObject(0).getString("penta_id"));
                atisIdSb.append(jsonArray.getJSONObject(0).getString("atis_id"));
            } else if (jsonArray.length() <= 1) {
                pentaIdSb.append("");
                atisIdSb.append("0");
            } else {
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    pentaIdSb.append(jsonArray.getJSONObject(i).getString("penta_id"));
                    pentaIdSb.append(", ");
                    atisIdSb.append(jsonArray.getJSONObject(i).getString("atis_id"));
                    atisIdSb.append(", ");
                }
                pentaIdSb.append(jsonArray.getJSONObject(jsonArray.length() - 1).getString("penta_id"));
                atisIdSb.append(jsonArray.getJSONObject(jsonArray.length() - 1).getString("atis_id"));

            }
            jsonObject.put("destination_penta_id", pentaIdSb.toString());
            jsonObject.put("destination_atis_id", atisIdSb.toString());
            return jsonObject;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPentaID - Exception  : "), "DBCommonUtils");
        }
        return null;
    }

    /**
     * Reads one station's rows from the per-trip table, named ActiveTrip_ followed by the
     * upper-cased trip id. Example: trip "ne" reads ActiveTrip_NE. It returns null on error,
     * including a null tripId.
     */
    public JSONArray getLocationPosData(String tripId, String stationPentaID) {
        try {
            XeroxLogger.LogDbg("DBCommonUtils", "Enter - getLocationPosData");

            ActionHandler actionHandlerTR = openUserDatabase("db_station_locations");

            String activeTripName = "ActiveTrip_" + tripId.toUpperCase();
            String sQueryName = String.format(TicketSqlQueries.selectTableByPenta, activeTripName, stationPentaID);
            XeroxLogger.LogDbg("DBCommonUtils", "getStationLocationData sQuery " + sQueryName);
            JSONArray stationData = new JSONArray();
            ((AbstractDbActionHandler) actionHandlerTR).executeSingleQueryReturnsArray(sQueryName, "", 0, stationData);
            XeroxLogger.LogDbg("DBCommonUtils", "getStationLocationData result " + stationData.toString());
            return stationData;

        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("getStationLocationData Exception"), "DBCommonUtils");
        }
        return null;

    }


    /**
     * Same per-line table lookup as getLocationPosData, but it names the direction to pass to the
     * query. An even position asks for "ODD" and an odd one for "EVEN". Example: position 4 gives
     * "ODD", 5 gives "EVEN". It returns null on error.
     */
    public JSONArray getStationLocationDataByPosition(int stationPosition, String lineCode, String penta_id) {
        try {
            XeroxLogger.LogDbg("DBCommonUtils", "Enter - getStationLocationData");

            ActionHandler actionHandler = openUserDatabase("db_station_locations");

            String direction = stationPosition % 2 == 0 ? "ODD" : "EVEN";
            String activeTripName = "ActiveTrip_" + AppHelper.mapLineCodeForApi(lineCode).toUpperCase();
            String query = String.format(TicketSqlQueries.selectTableByPentaExcludingTrain, activeTripName, penta_id, direction);
            XeroxLogger.LogDbg("DBCommonUtils", "getStationLocationData sQuery " + query);
            JSONArray stationData = new JSONArray();
            ((AbstractDbActionHandler) actionHandler).executeSingleQueryReturnsArray(query, "", 0, stationData);
            XeroxLogger.LogDbg("DBCommonUtils", "getStationLocationData result " + stationData.toString());
            return stationData;

        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("getStationLocationData Exception"), "DBCommonUtils");
        }
        return null;

    }

    /**
     * Replaces all stored app resources with the given array. The delete runs first, so an error
     * partway leaves only the rows inserted before it. Only the data field has its quotes doubled
     * before formatting. An insert that fails is not checked.
     */
    public void insertAppResourceData(JSONArray jsonArray) {
        try {
            JSONObject jsonObject;
            Object[] arguments = null;

            String adapterNameTV = AdapterRegistry.serviceClassMap.get("db_session");
            ActionHandlerImpl dh = ActionHandlerFactory.getHandler(adapterNameTV, arguments);
            String query = TicketSqlQueries.deleteAllAppResources;
            dh.executeSql(query);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                String version = jsonObject.getString("version");
                String module = jsonObject.getString("module");
                String submodule = jsonObject.getString("submodule");
                String additionaldata = jsonObject.getString("additionaldata");
                String type = jsonObject.getString("type");
                String data = jsonObject.getString("data").replace("'", "''");
                query = String.format(TicketSqlQueries.insertAppResource, version, module, submodule, additionaldata, type, data);
                dh.execSQLStatement(query);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("insertAppResourceData -  Exception: "), "DBCommonUtils");
        }
    }

    /**
     * Returns app_res_data of the first resource whose module and submodule match, ignoring case.
     * It returns "" when none match or on error. It is static, so it needs no instance or context.
     */
    public static String getAppResDataByModuleAndSubModule(String app_res_module, String app_res_submodule) {
        try {
            Object[] arguments = null;
            String adapterNameTV = AdapterRegistry.serviceClassMap.get("db_session");
            ActionHandlerImpl dh = ActionHandlerFactory.getHandler(adapterNameTV, arguments);

            JSONArray jsonArray = new JSONArray();
            String qry = String.format(TicketSqlQueries.selectAllAppResources);
            dh.executeMultiSelectQuery(qry, "success", 0, jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String module = jsonObject.getString("app_res_module");
                String submodule = jsonObject.getString("app_res_sub_module");
                if (module.equalsIgnoreCase(app_res_module) && submodule.equalsIgnoreCase(app_res_submodule)) {
                    String data = jsonObject.getString("app_res_data");
                    return data;
                }
            }
        } catch (JSONException e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("getAppResDataByModuleAndSubModule -  Exception: "), e.getMessage(), "DBCommonUtils");
        } catch (Exception e) {
            CommonUtils.appendAndLogError(CommonUtils.newBuilder("getAppResDataByModuleAndSubModule -  Exception: "), e.getMessage(), "DBCommonUtils");
        }
        return "";
    }


    /**
     * Finds the user's ZIP code by USERNAME, then looks up the zip and fare-table group ids for it
     * into AppConfig.versionG4 and AppConfig.appVersion. Both default to "2" when no group row is
     * found. The second phase runs even if the first one failed.
     */
    public void fetchGroupInformation(String newPin) {
        XeroxLogger.LogDbg("DBCommonUtils", "fetchGroupInformation Enter");
        String zip = "";
        try {

            Object[] arguments = null;
            String adapterNameTV = AdapterRegistry.serviceClassMap.get("db_adapter");
            ActionHandlerImpl actionHandlerTV = ActionHandlerFactory.getHandler(adapterNameTV, arguments);

            JSONArray jsonArray = new JSONArray();
            String query = "select USERNAME, EMAIL, ZIPCODE, PHONE_NO, USERID, STATE, DOB from user where USERNAME = '%s' COLLATE NOCASE";
            // escape quotes so the user name cannot break out of the SQL literal
            query = String.format(query, newPin == null ? null : newPin.replace("'", "''"));
            actionHandlerTV.executeMultiSelectQuery(query, "success", 0, jsonArray);
            // With several matching users, the last row's ZIP wins. Codes shorter than five
            // characters get one leading zero only. Example: "1234" becomes "01234", and "123"
            // becomes "0123".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                zip = jsonObject.getString("ZIPCODE");
                if (zip != null && zip.length() < 5) {
                    zip = "0" + zip;
                }
            }

        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchGroupInformation - Exception  : "), "DBCommonUtils");
        }


        try {

            ActionHandler actionHandlerTR = openUserDatabase("db_read_ticket");

            JSONArray jsonArray = new JSONArray();
            String query = "select A.ZIP_GROUP_ID as ZIP_GROUP_ID, E.FT_GROUP_ID as FT_GROUP_ID FROM M_ZIP_GROUP_MEMBERS a, M_ZIP_FARE_TABLE_GROUP E WHERE ZIP_CODE='%s' and A.ZIP_GROUP_ID = E.ZIP_GROUP_ID";
            // If the first phase found nothing, zip is still "", and the query looks up ZIP_CODE =
            // '' instead.
            query = String.format(query, zip);
            ((AbstractDbActionHandler) actionHandlerTR).executeMultiSelectQuery(query, "success", 0, jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // With several group rows, the last row's ids win. FT_GROUP_ID goes to appVersion
                // and ZIP_GROUP_ID to versionG4.
                AppConfig.appVersion = jsonObject.getString("FT_GROUP_ID");
                AppConfig.versionG4 = jsonObject.getString("ZIP_GROUP_ID");
            }
            // The fallback applies only when the query returned no rows. An exception before this
            // point leaves both fields unchanged.
            if (jsonArray.length() < 1) {
                AppConfig.appVersion = "2";
                AppConfig.versionG4 = "2";
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("fetchGroupInformation - Exception  : "), "DBCommonUtils");
        }
    }
}
