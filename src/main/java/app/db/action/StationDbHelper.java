/*
 * Keeps a SQLCipher database of rail stations, bus routes and saved favorite stations, and answers
 * JSON-string requests against it. Creation and upgrade both build station_master and
 * bus_station_master from hard-coded insert lists, while FAVORITE_STATIONS holds only the rows
 * handleAction adds, and an upgrade copies those rows across. Requests enter through handleAction:
 * it sends the two lookups to getFavorites or getStations and runs add and delete itself. Each
 * lookup turns a list of app_source names into a WHERE clause over the mytix_available,
 * dv_available and tp_available flags, and returns the matching rows as a JSON array string built
 * by a cursor loop. getInstance keeps one shared helper and opens the database on first use.
 */
package app.db.action;

import android.content.Context;
import android.database.Cursor;

import app.helpers.CommonUtils;

import com.ixveno.njtapp.AppUtils.XeroxLogger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the SQLCipher open helper, so the library calls onCreate the first time a handle is
 * requested on a database with no stored schema version, and onUpgrade when the stored version is
 * lower than the one passed to super. Both run before that first handle is returned, so every
 * method below can assume the three tables exist.
 */
public class StationDbHelper extends SQLiteOpenHelper {
    /**
     * Filled lazily by getInstance and never cleared in this class. It is public, so other code
     * can read it directly without going through getInstance.
     */
    public static StationDbHelper instance = null;
    /**
     * Handle opened once in getInstance, right after construction. getFavorites, runQuery and
     * handleAction ask the helper for a writable handle again instead of reading this field.
     */
    public SQLiteDatabase database;

    public StationDbHelper(Context context) {
        // The database file name and schema version 7 are fixed here. Raising the version number
        // is what makes the next open on an existing install run onUpgrade instead of onCreate.
        // The null factory keeps the library's default cursor type for every query.
        super(context, "NJTMobileShared.db", (SQLiteDatabase.CursorFactory)null, 7);
        XeroxLogger.FunctionEnter();
        XeroxLogger.FunctionExit();

    }

    /**
     * Returns the shared helper, creating it and opening its database on the first call only. Just
     * the context given on that first call is kept; contexts passed on later calls are ignored,
     * because the helper already exists and is returned as is.
     */
    public static StationDbHelper getInstance(Context context) {
        XeroxLogger.FunctionEnter();
        if (instance == null) {
            instance = new StationDbHelper(context);
            // Asking for the writable handle at this point is what triggers onCreate on a fresh
            // install or onUpgrade when the stored version is below 7. As a result the tables and
            // their seed rows exist before any caller can run an action through the returned
            // helper.
            instance.database = instance.getWritableDatabase("");
        }
        XeroxLogger.FunctionExit();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        XeroxLogger.FunctionEnter();
        XeroxLogger.FunctionEnter();
        // FAVORITE_STATIONS has no key, so the same station can be stored more than once. Its six
        // columns repeat the identifying columns of station_master, which is what lets
        // getFavorites join the two tables. Numeric ids default to -1 and text columns to empty
        // text, the same fallbacks handleAction uses when a field is missing.
        String CREATE_FAVORITES_TABLE = "CREATE TABLE FAVORITE_STATIONS (station_code integer NOT NULL DEFAULT -1" + ", " + "penta_id" + " TEXT NOT NULL DEFAULT \"\", " + "atis_id" + " integer NOT NULL DEFAULT -1, " + "name_short" + " TEXT NOT NULL DEFAULT \"\", " + "stop_name" + " TEXT NOT NULL DEFAULT \"\", " + "name" + " TEXT NOT NULL DEFAULT \"\"" + " );";
        database.execSQL(CREATE_FAVORITES_TABLE);
        XeroxLogger.FunctionExit();
        XeroxLogger.FunctionEnter();

        // station_master adds the three availability flags and line_code to the six favorite
        // columns. It has no key either, which lets insertStations store the same station_code
        // several times under different name_short values or flag combinations.
        CREATE_FAVORITES_TABLE = "CREATE TABLE " + "station_master" + " (station_code integer NOT NULL DEFAULT -1" + ", " + "penta_id" + " TEXT NOT NULL DEFAULT \"\", " + "atis_id" + " integer NOT NULL DEFAULT -1, " + "name_short" + " TEXT NOT NULL DEFAULT \"\", " + "stop_name" + " TEXT NOT NULL DEFAULT \"\", " + "name" + " TEXT NOT NULL DEFAULT \"\", " + "mytix_available" + " integer NOT NULL DEFAULT -1, " + "dv_available" + " integer NOT NULL DEFAULT -1, " + "tp_available" + " integer NOT NULL DEFAULT -1, " + "line_code" + " TEXT NOT NULL DEFAULT \"\"" + " );";

        database.execSQL(CREATE_FAVORITES_TABLE);
        XeroxLogger.FunctionExit();
        // Must run after the station_master creation above. Any failing insert inside it throws
        // out of onCreate before the bus table is made.
        insertStations(database);
        XeroxLogger.FunctionEnter();
        // ROUTE_ID is declared integer and PRIMARY KEY, so a second seed row with an id already
        // present would fail its insert. ITEM_SELECTED and SUBSCRIPTION_ALERT default to 0, and
        // the seed rows also set both to 0 explicitly.
        database.execSQL("CREATE TABLE " + "bus_station_master" + " (" + "ROUTE_ID" + " integer NOT NULL DEFAULT " + "\"-1\"" + " PRIMARY KEY, " + "ROUTE__NAME" + " TEXT NOT NULL DEFAULT \"\", " + "ITEM_SELECTED" + " integer NOT NULL DEFAULT 0, " + "SUBSCRIPTION_ALERT" + " integer NOT NULL DEFAULT 0" + ");");
        XeroxLogger.FunctionExit();
        // Exceptions from the bus inserts are caught inside this call, so onCreate finishes even
        // when the bus seed stops partway through its list.
        insertBusStations(database);
        XeroxLogger.FunctionExit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        XeroxLogger.FunctionEnter();
        XeroxLogger.FunctionEnter();
        // Plain statements, without IF EXISTS, so each of the three tables must exist when an
        // upgrade starts. If one is absent, execSQL throws and the upgrade stops at that point.
        // The saved favorites are moved aside here and copied back once the table is recreated.
        String sqlQuery = "ALTER TABLE FAVORITE_STATIONS RENAME TO FAVORITE_STATIONS_OLD;";
        database.execSQL(sqlQuery);
        XeroxLogger.FunctionExit();
        XeroxLogger.FunctionEnter();

        // Recreates FAVORITE_STATIONS with the current column list and defaults. Only the six
        // columns named in the copy below carry over; any other column the old table held is lost
        // when it is dropped.
        String CREATE_FAVORITES_TABLE = "CREATE TABLE FAVORITE_STATIONS (station_code integer NOT NULL DEFAULT -1" + ", " + "penta_id" + " TEXT NOT NULL DEFAULT \"\", " + "atis_id" + " integer NOT NULL DEFAULT -1, " + "name_short" + " TEXT NOT NULL DEFAULT \"\", " + "stop_name" + " TEXT NOT NULL DEFAULT \"\", " + "name" + " TEXT NOT NULL DEFAULT \"\"" + " );";

        // The new, empty table has to exist before the copy below can insert into it.
        database.execSQL(CREATE_FAVORITES_TABLE);
        // Copies by explicit column names, so the renamed table must still have all six. Rows keep
        // their values as they were, duplicates included, because the table has no key to merge
        // them.
        database.execSQL("INSERT INTO FAVORITE_STATIONS (station_code, penta_id, atis_id, name_short, stop_name, name) SELECT station_code, penta_id, atis_id, name_short, stop_name, name FROM FAVORITE_STATIONS_OLD;");
        // Dropping the renamed table means a later upgrade can rename FAVORITE_STATIONS to
        // FAVORITE_STATIONS_OLD again without finding that name already taken.
        database.execSQL("DROP TABLE FAVORITE_STATIONS_OLD;");
        XeroxLogger.FunctionExit();
        XeroxLogger.FunctionEnter();


        // station_master holds only seed data, so it is dropped and rebuilt from insertStations
        // rather than copied like the favorites.
        String dropStationsQuery = "DROP TABLE " + "station_master" + ";";

        database.execSQL(dropStationsQuery);

        XeroxLogger.FunctionExit();

        XeroxLogger.FunctionEnter();
        CREATE_FAVORITES_TABLE = "CREATE TABLE " + "station_master" + " (station_code integer NOT NULL DEFAULT -1" + ", " + "penta_id" + " TEXT NOT NULL DEFAULT \"\", " + "atis_id" + " integer NOT NULL DEFAULT -1, " + "name_short" + " TEXT NOT NULL DEFAULT \"\", " + "stop_name" + " TEXT NOT NULL DEFAULT \"\", " + "name" + " TEXT NOT NULL DEFAULT \"\", " + "mytix_available" + " integer NOT NULL DEFAULT -1, " + "dv_available" + " integer NOT NULL DEFAULT -1, " + "tp_available" + " integer NOT NULL DEFAULT -1, " + "line_code" + " TEXT NOT NULL DEFAULT \"\"" + " );";

        database.execSQL(CREATE_FAVORITES_TABLE);
        XeroxLogger.FunctionExit();

        // Reseeds from the current station list. Edits to that list reach existing installs only
        // through an upgrade such as this one, since onCreate runs once per database.
        insertStations(database);

        XeroxLogger.FunctionEnter();
        // Dropping the bus table discards any ITEM_SELECTED and SUBSCRIPTION_ALERT values stored
        // since the last seed.
        sqlQuery = "DROP TABLE " + "bus_station_master" + ";";
        database.execSQL(sqlQuery);

        XeroxLogger.FunctionExit();
        XeroxLogger.FunctionEnter();
        database.execSQL("CREATE TABLE " + "bus_station_master" + " (" + "ROUTE_ID" + " integer NOT NULL DEFAULT " + "\"-1\"" + " PRIMARY KEY, " + "ROUTE__NAME" + " TEXT NOT NULL DEFAULT \"\", " + "ITEM_SELECTED" + " integer NOT NULL DEFAULT 0, " + "SUBSCRIPTION_ALERT" + " integer NOT NULL DEFAULT 0" + ");");
        XeroxLogger.FunctionExit();

        // As in onCreate, a failing bus insert is logged, the rest of the bus list is skipped, and
        // the upgrade itself still returns normally.
        insertBusStations(database);

        XeroxLogger.FunctionExit();
    }


    /**
     * Returns the station_master rows that match a stored favorite under at least one requested
     * source, as a JSON array string of objects keyed by column name. appSources must be a JSON
     * array of objects with an app_source field; a malformed array or an entry without app_source
     * throws JSONException. An empty array, or one with no mytix, dv or tp entry, returns the
     * literal "[]".
     */
    public String getFavorites(String appSources) throws JSONException {
        XeroxLogger.FunctionEnter();


        XeroxLogger.FunctionEnter();
        // Dump the favorites table to the log before building the query
        try {
            // This block only writes to the log. It reads every favorite into a local array that
            // is thrown away after logging, and any exception is caught so the real lookup below
            // runs regardless.
            String tableName = "FAVORITE_STATIONS";
            String orderFields = "";

            String whereFields = "";

            // With both filter pieces empty this reads the whole favorites table, ending in a
            // stray space that SQL ignores.
            String selectQuery = "SELECT  * FROM " + tableName + " " + whereFields + orderFields;
            XeroxLogger.FunctionLog("SQLQuery : " + selectQuery);

            JSONArray tableRowsJSON = new JSONArray();

            // runQuery appends to the array passed in and catches its own errors, so a failed read
            // here only shortens the logged text.
            runQuery(selectQuery, tableRowsJSON);

            XeroxLogger.FunctionLog(" tableRowsJSON = " + tableRowsJSON.toString());

        } catch (Exception e) {
            XeroxLogger.FunctionLog(" printAll:Exception = " + e.getMessage());
        }
        XeroxLogger.FunctionExit();

        // This handle is taken before the source list is parsed; it is used only if the list
        // produces at least one clause.
        SQLiteDatabase sQLiteDB = getWritableDatabase("");


        // Parsing happens after the debug dump, so malformed appSources throws only once the
        // favorites have already been logged.
        JSONArray jsonArrayDetail = new JSONArray(appSources);
        int arraySize = jsonArrayDetail.length();
        // An empty source list returns before any SQL is built or run.
        if (arraySize == 0) {
            XeroxLogger.FunctionLog(" return getAllFavorites = []");
            XeroxLogger.FunctionExit();
            return "[]";
        }

        // whereFields also serves as a flag: while it still equals "WHERE " no clause has been
        // added. That test decides both whether an OR separator is needed and whether the early
        // "[]" return below is taken.
        String whereFields = "WHERE ";

        for (int i = 0; i < arraySize; i++) {

            JSONObject jsonObj = jsonArrayDetail.getJSONObject(i);

            // getString throws when an entry has no app_source field, so a single bad entry aborts
            // the whole lookup with JSONException rather than being skipped.
            String app_source = jsonObj.getString("app_source");
            XeroxLogger.FunctionLog("app_source = " + app_source);

            // Example: sources dv, foo, tp. dv finds whereFields still equal to "WHERE " and gets
            // no separator; foo is not a known source, so neither separator nor clause is added;
            // tp then gets " OR ". Result: "WHERE (dv clause) OR (tp clause)". A repeated source
            // simply adds the same clause twice.
            if (!whereFields.equals("WHERE ") && (app_source.equals("mytix") || app_source.equals("dv") || app_source.equals("tp"))) {
                // " OR " is placed before every known entry except the first one added.
                whereFields = CommonUtils.concatStrings(whereFields, " OR ");
            }

            // Each source joins on its own identifier: mytix on station_code, dv on penta_id, tp
            // on atis_id. All three also require equal name_short, which picks one row where
            // station_master repeats an identifier, and require that source's availability flag to
            // equal 1.
            if (app_source.equals("mytix")) {
                whereFields = CommonUtils.newBuilder(whereFields).append("(a.station_code = b.station_code AND a.name_short = b.name_short AND a.mytix_available=1)").toString();
            } else if (app_source.equals("dv")) {
                whereFields = CommonUtils.newBuilder(whereFields).append("(a.penta_id = b.penta_id AND a.name_short = b.name_short AND a.dv_available=1)").toString();
            } else if (app_source.equals("tp")) {
                whereFields = CommonUtils.newBuilder(whereFields).append("(a.atis_id = b.atis_id AND a.name_short = b.name_short AND a.tp_available=1)").toString();
            }
        }
        // Reached when every entry named an unrecognised source, for example only "foo"; no query
        // is run in that case.
        if (whereFields.equals("WHERE ")) {
            XeroxLogger.FunctionLog(" return getAllFavorites = []");
            XeroxLogger.FunctionExit();
            return "[]";
        }
        String stationTable = "station_master";
        String faveTable = "FAVORITE_STATIONS";

        // Cross join of station_master as a with FAVORITE_STATIONS as b, filtered by the OR of the
        // source clauses, returning only a's columns. A station and favorite pair appears once
        // even when several clauses hold for it, but a favorite stored twice makes its station
        // appear twice.
        String selectQuery = CommonUtils.concatTripleStrings("SELECT  a.* FROM " + stationTable + " a, " + faveTable + " b ", whereFields, " order by name_short;");

        XeroxLogger.FunctionLog("selectQuery = " + selectQuery);
        // No bound arguments are needed because the only variable text is the fixed clause strings
        // chosen above from the three known sources.
        Cursor cursor = sQLiteDB.rawQuery(selectQuery, null);

        JSONArray tableRowsJSON = new JSONArray();

        // Column names are read once and reused for every row; with a.* they are the ten
        // station_master columns in table order.
        String[] columns = cursor.getColumnNames();
        // moveToNext starts before the first row, so an empty join skips the loop and the array
        // stays empty.
        while (cursor.moveToNext()) {
            JSONObject rowJSON = new JSONObject();

            for (int i = 0; i < columns.length; i++) {
                String columnName = columns[i];
                // getString returns every value as text, so numeric columns come out as strings in
                // the JSON, for example station_code 100 becomes "100".
                rowJSON.put(columnName, cursor.getString(i));
            }

            // Rows are appended in cursor order, which is name_short order from the query.
            tableRowsJSON.put(rowJSON);
        }

        String strTableRowsJSON = tableRowsJSON.toString();

        // The cursor is closed after the array has been serialized to a string.
        cursor.close();

        XeroxLogger.FunctionLog(" return getAllFavorites = " + strTableRowsJSON);
        XeroxLogger.FunctionExit();
        // An empty join serializes to "[]", the same text as the early returns, so a caller gets
        // "[]" both for no matching favorites and for no recognised sources.
        return strTableRowsJSON;
    }

    /**
     * Runs a raw SQL query and appends one JSON object per row to the caller's array, keyed by
     * column name with string values. It returns nothing; every exception is caught, so the array
     * holds only the rows added before a failure and the caller receives no error.
     */
    public void runQuery(String selectQuery, JSONArray tableRowsJSON) {
        XeroxLogger.FunctionEnter();

        try {

            SQLiteDatabase sQLiteDB = getWritableDatabase("");
            // The SQL text is used exactly as given, with no bound arguments; both callers build
            // it from fixed pieces.
            Cursor cursor = sQLiteDB.rawQuery(selectQuery, null);

            String[] column_names = cursor.getColumnNames();

            // An empty result skips the loop, leaving the caller's array as it was passed in.
            while (cursor.moveToNext()) {
                JSONObject rowJSON = new JSONObject();

                for (int i = 0; i < column_names.length; i++) {
                    String columnName = column_names[i];
                    // As in getFavorites, getString turns each value into text, so numbers appear
                    // as strings in the JSON.
                    rowJSON.put(columnName, cursor.getString(i));
                }

                // Rows go after anything the caller already put in the array; the array is never
                // cleared here.
                tableRowsJSON.put(rowJSON);
            }
            cursor.close();
        } catch (Exception e) {
            String errMsg = e.getMessage();
        }
        XeroxLogger.FunctionExit();
    }

    /**
     * The shared-station actions of the web app. data is a JSON array: the stations to add to or
     * delete from FAVORITE_STATIONS (station_code, penta_id, atis_id, name_short, stop_name, name),
     * or the app_source list the two lookups take. Add and delete answer "".
     */
    public String handleAction(String action, String data) throws JSONException {
        // The two lookups return before data is parsed here, because for them data is an
        // app_source list that they parse themselves rather than a list of stations.
        if (action.equals("getFavoriteStations")) {
            return getFavorites(data);
        } else if (action.equals("getStations")) {
            return getStations(data);
        }
        // Any other action, including an unrecognised one, parses data as a station array and
        // walks it. An unknown action matches neither branch, so nothing is changed and the empty
        // answer is still returned.
        SQLiteDatabase sQLiteDB = getWritableDatabase("");
        JSONArray stations = new JSONArray(data);
        // Each element must be a JSON object; getJSONObject throws for anything else. Statements
        // already run for earlier elements in the same call stay applied, since there is no
        // transaction around the loop.
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            if (action.equals("addFavStation")) {
                // Values are bound as parameters, so station text is stored exactly as given.
                // Missing fields fall back to -1 for the two numeric ids and to empty text through
                // optString, matching the column defaults. No check for an existing row is made,
                // so adding a favorite twice stores it twice.
                sQLiteDB.execSQL("INSERT INTO FAVORITE_STATIONS (station_code, penta_id, atis_id, name_short, stop_name, name) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{station.optInt("station_code", -1), station.optString("penta_id"), station.optInt("atis_id", -1),
                                station.optString("name_short"), station.optString("stop_name"), station.optString("name")});
            } else if (action.equals("deleteFavStation")) {
                // Deletion matches only station_code and name_short, so every stored copy of that
                // pair goes, whatever its other columns hold. A station sent without station_code
                // uses -1 and so matches favorites stored with -1.
                sQLiteDB.execSQL("DELETE FROM FAVORITE_STATIONS WHERE station_code = ? AND name_short = ?",
                        new Object[]{station.optInt("station_code", -1), station.optString("name_short")});
            }
        }
        // Add and delete report no row count; this empty answer is returned for every write,
        // including one that changed nothing.
        return "";
    }

    /**
     * The station_master rows usable from any of the given sources (the app_source list of
     * getFavorites), ordered by name_short, as a JSON array string.
     */
    public String getStations(String appSources) throws JSONException {
        // Unlike getFavorites, this reads station_master alone, with no join to the favorites
        // table, and it has no separate early return for an empty array: that case falls through
        // to the same "[]" check below.
        JSONArray sources = new JSONArray(appSources);
        String whereFields = "";
        for (int i = 0; i < sources.length(); i++) {
            // getJSONObject and getString throw JSONException for an entry that is not an object
            // or has no app_source field.
            String app_source = sources.getJSONObject(i).getString("app_source");
            // Only the three known names are turned into SQL, so the source text reaches the query
            // only as mytix, dv or tp.
            if (app_source.equals("mytix") || app_source.equals("dv") || app_source.equals("tp")) {
                // The first known source opens the clause and later ones are joined with OR.
                // Example: tp, foo, mytix gives "WHERE tp_available=1 OR mytix_available=1"; foo
                // is skipped.
                whereFields = CommonUtils.concatStrings(whereFields, (whereFields.isEmpty() ? "WHERE " : " OR ") + app_source + "_available=1");
            }
        }
        // With no recognised source no filter exists, so "[]" is returned instead of reading the
        // whole table.
        if (whereFields.isEmpty()) {
            return "[]";
        }
        JSONArray tableRowsJSON = new JSONArray();
        // runQuery catches its own errors, so a query that fails before any row also comes back as
        // "[]".
        runQuery("SELECT * FROM station_master " + whereFields + " order by name_short;", tableRowsJSON);
        return tableRowsJSON.toString();
    }

    /**
     * Seeds bus_station_master with one row per route: ROUTE_ID, ROUTE__NAME, then ITEM_SELECTED
     * and SUBSCRIPTION_ALERT, both 0. The values are positional, so they must stay in the table's
     * column order. All inserts share one try: the first failing insert ends the seeding, rows
     * already added remain, and the error is logged instead of thrown.
     */
    public final void insertBusStations(SQLiteDatabase sQLiteDB) {
        try {
            String insertRecord;
            String recordWithValues;

            String busStationMasterTableName = "bus_station_master";

            // insertRecord only carries the table name into the prefix of each statement.
            insertRecord = busStationMasterTableName;
            recordWithValues = "(1,'Jersey City - Newark',0,0);";
            String.format("%s%s", "insert into " + insertRecord + " values", recordWithValues);
            // The "%s%s" format joins the insert prefix and the values text unchanged, producing
            // "insert into bus_station_master values(…);" with the route tuple copied as written.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", recordWithValues));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(2,'Secaucus - Jersey City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(5,'Newark - East Orange',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(6,'Ocean Avenue-Journal Square',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(10,'Bayonne - Jersey City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(11,'Newark - Willowbrook',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(13,'Irvington - Clifton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(21,'Newark - West Orange',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(22,'Hillside',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(23,'Hoboken-Port Imperial-North Bergen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(25,'Newark - Maplewood',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(26,'Elizabeth - Irvington',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(27,'Clifton - Irvington',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(28,'Newark - Montclair',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(29,'Newark - Parsippany',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(30,'Newark - North Arlington',0,0);"));
            // Route names need not be unique, only ROUTE_ID must be, so this id can share its name
            // with an earlier route.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(34,'Newark - Montclair',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(37,'Newark - Newark Airport',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(39,'North Arlington - Irvington',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(40,'Port Elizabeth - Kearny',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(41,'Irvington - Orange',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(48,'Elizabeth - Woodbridge - Perth Amboy',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(52,'Elizabeth - Springfield',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(56,'Elizabeth - Winfield',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(57,'Elizabeth - Linden',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(58,'Elizabeth - Cranford',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(59,'Newark - Dunellen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(62,'Newark - Elizabeth',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(63,'Lakewood - Jersey City - Weehawken Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(64,'Lakewood-JerseyCity-Weehawken',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(65,'Newark - Bridgewater',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(66,'Newark - Cranford',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(67,'Toms River-Lakewood-Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(68,'Weehawken - Old Bridge',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(70,'Newark - Livingston',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(71,'Newark - West Caldwell',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(72,'Newark - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(73,'Newark - Livingston',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(74,'Newark - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(76,'Newark - Hackensack',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(78,'Secaucus - Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(79,'Newark - Parsippany',0,0);"));

            // Blank lines group the routes into id ranges; insertion order does not matter because
            // rows are identified by ROUTE_ID.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(80,'Exchange Pl. - Gates Ave.',0,0);"));
            // Names are stored verbatim, doubled inner spaces included.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(81,'JerseyCity  - Bayonne',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(82,'Union City - Jersey City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(83,'Jersey City - Hackensack',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(84,'Jersey City - North Bergen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(85,'Hoboken  - Secaucus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(86,'Nungessers-Exchange Place',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(87,'Hoboken - Jersey City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(88,'Jersey City - North Bergen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(89,'North Bergen - Hoboken',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(90,'Newark - Irvington',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(92,'Newark - South Orange',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(94,'Linden - Bloomfield',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(95,'Watchung-Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(96,'Irvington - Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(97,'Montclair - East Orange',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(99,'Hillside - Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(107,'NewYork - South Orange',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(108,'NewYork - Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(111,'NewYork - Elizabeth',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(112,'NewYork - Clark/Scotch Plains',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(113,'NewYork - Dunellen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(114,'NewYork - Bridgewater',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(115,'NewYork - Rahway/Avenel',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(116,'NewYork - Perth Amboy',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(117,'NewYork - Somerville',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(119,'Bayonne - Jersey City - New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(120,'NewYork (Wall St) - Bayonne',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(121,'NewYork - Union City/North Bergen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(122,'Secaucus - New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(123,'NewYork - Union City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(124,'NewYork - Secaucus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(125,'NewYork - Journal Square',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(126,'NewYork - Hoboken',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(127,'NewYork - Union City/Ridgefield',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(128,'NewYork - North Bergen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(129,'NewYork - Secaucus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(130,'Lakewood - New York Union Hill Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(131,'NewYork - Sayreville',0,0);"));
            // Two adjacent single quotes inside an SQL string literal store one apostrophe. A lone
            // quote would end the literal early, this insert would fail, and the catch would skip
            // every route after it.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(132,'Lakewood - New York Gordon''s Corner Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(133,'NewYork - Aberdeen/Old Bridge',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(135,'NewYork - Matawan/Freehold',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(136,'Lakewood - New York Freehold Mall Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(137,'NewYork - Toms River',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(138,'NewYork - Old Bridge',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(139,'NewYork - Lakewood',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(144,'NewYork - Fairlawn',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(145,'Fairlawn-New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(148,'NewYork - Midland Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(151,'Paterson - New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(153,'Fairview - Fort Lee - New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(154,'NewYork - Fort Lee',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(155,'NewYork - Teaneck',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(156,'NewYork - Englewood Cliffs',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(157,'NewYork - Teaneck',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(158,'NewYork - Edgewater/Fort Lee',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(159,'NewYork - Fort Lee',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(160,'NewYork - Elmwood Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(161,'NewYork - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(162,'NewYork - Maywood',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(163,'NewYork - Upper Ridgewood',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(164,'NewYork - Midland Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(165,'NewYork - Westwood',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(166,'NewYork - Cresskill',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(167,'NewYork - Harrington Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(168,'NewYork - Paramus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(171,'NewYork GWB - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(175,'NewYork GWB - Ridgewood',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(177,'Harrinigton Park - Bergenfield - New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(178,'NewYork GWB - Hackensack',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(181,'NewYork GWB - Hoboken',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(182,'NewYork GWB - Hackensack',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(186,'NewYork GWB - Dumont',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(188,'NewYork GWB - West New York',0,0);"));

            // Names with different spellings of the same place are separate rows; nothing here
            // normalises route names.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(190,'NewYork - Patterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(191,'NewYork - Willowbrook',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(192,'NewYork - Clifton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(193,'NewYork - Pompton Lakes',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(194,'NewYork - West Milford',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(195,'NewYork - Willowbrook',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(196,'NewYork - Warwick NY',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(197,'NewYork - Warwick',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(198,'William Paterson University - New York (weekends only)',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(199,'Clifton - New York',0,0);"));
            // Ids need not be contiguous; a gap such as the one after 199 just means no row exists
            // for those ids.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(304,'Mountain Creek - Crystal Springs - New York (Seasonal)',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(307,'Jackson - Six Flags Great Adventure',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(308,'Great Adventure Theme Pk - New York',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(313,'Philadelphia - Cape may',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(315,'Philadelphia - Cape may',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(316,'Philadelphia - Wildwood/Cape May (Seasonal)',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(317,'Philadelphia - Asbury Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(319,'NewYork - Altantic City/Wildwood',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(320,'New York - North Bergen Park & Ride',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(321,'NewYork - Vince Lombardi Park  &  Ride',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(324,'Wayne/Route 23 Transit Center - New York (PABT) Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(329,'NewYork - Secaucus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(361,'Newark',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(375,'Springfield Avenue',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(378,'Newark - Secaucus',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(400,'Philadelphia - Sicklerville',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(401,'Philadelphia - Salem',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(402,'Philadelphia - Pennsville',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(403,'Philadelphia - Lindenwold',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(404,'Philadelphia  - Cherry Hill Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(405,'Philadelphia  - Merchantville/Cherry Hill',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(406,'Philadelphia - Medford Lakes',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(407,'Philadelphia  - Moorestown',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(408,'Philadelphia -Millville',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(409,'Philadelphia - Willingboro/Trenton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(410,'Philadelphia - Bridgeton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(412,'Philadelphia - Glassboro/Elsmere',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(413,'Philadelphia - Burlington',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(414,'Moorestown - Philadelphia',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(417,'Mt. Holly - Willingboro - Philadelphia Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(418,'Trenton Express',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(419,'Philadelphia - Burlington',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(450,'Camden - Cherry Hill Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(451,'Camden - Echelon Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(452,'Pennsauken  - Camden',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(453,'Camden - Woodlynne',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(455,'Paulsboro - Cherry Hill Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(457,'Camden - Moorestown Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(459,'EchelonMall - Avandale',0,0);"));
            // The spaces before the closing quote are kept as part of the stored name.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(460,'Camden - Seasonal Service  ',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(463,'Avandale - Woodbury',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(468,'Woodstown - Penns Grove',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(501,'Brigantine - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(502,'Atlantic Community College - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(504,'Ventnor Plaza - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(505,'Longport - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(507,'Ocean City - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(508,'Stockton State College - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(509,'Somers Point  - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(510,'Cape May - Wildwood Shuttle',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(551,'AtlanticCity - Philadelphia',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(552,'AtlanticCity - Cape May',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(553,'Upper Deerfield - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(554,'Lindenwold - Atlantic City',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(555,'Avandale Park & Ride - 30th Street Philadelphia',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(559,'Lakewood - Atlantic City',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(600,'Princeton - Trenton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(601,'Ewing - White Horse',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(603,'Mercer Mall - Hamilton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(605,'Quakerbridge Mall - Montgomery',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(606,'Princeton - Washington Twp.',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(607,'Ewing - Hamilton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(608,'Lambertville - Hamilton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(609,'Quaker Bridge Mall - Ewing',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(610,'Trenton-Princeton Seasonal Service',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(611,'Perry Street - Perry Street',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(612,'Wheels Lawrence - West Windsor',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(613,'Mercer Mall - Yardville - Hamilton Marketplace',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(619,'Mercer County College - Ewing',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(624,'Pennington - East Trenton',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(655,'Princeton - Plainsboro',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(702,'Paterson - Elmwood Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(703,'East Rutherford - North Haledon',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(704,'Willowbrook Mall - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(705,'Passaic - Willowbrook Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(707,'Paterson - Saddle Brook',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(709,'Bloomfield - Paramus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(712,'Hackensack - Willowbrook Mall',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(722,'Paramus - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(744,'Passaic - Wayne',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(746,'Ridgewood - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(748,'Willowbrook - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(751,'Edgewater/Paramus - North Bergen',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(752,'Oakland - Hackensack',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(753,'Paramus - New Milford',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(755,'Edgewater - Paramus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(756,'Paramus - Passaic',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(758,'Passaic - Paramus',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(762,'Paramus - Hackensack',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(770,'Hackensack - Paterson',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(772,'Secaucus - New Milford',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(780,'Englewood - Passaic',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(801,'MetroPark PM Service - MetroPark AM Service',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(802,'MetroPark Loop - MetroPark Loop',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(803,'MetroPark Loop - MetroPark Loop',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(804,'MetroPark AM Service - MetroPark PM Service',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(805,'MetroPark - Main St. Woodbridge',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(810,'New Brunswick - Woodbridge Center',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(811,'New Brunswick - South River',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(813,'Perth Amboy - Middlesex County College',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(814,'North Brunswick - New Brunswick/Midsx Cty College',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(815,'New Brunswick - Woodbridge Center',0,0);"));
            // Same doubled-quote escape as the earlier apostrophe route.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(817,'Campbell''s Junction - Perth Amboy',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(818,'New Brunswick - Old Bridge',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(819,'Metuchen - Plainfield',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(822,'Plainfield/No.Plainfield',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(830,'Point Pleasant - Asbury Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(831,'Long Branch - Red Bank',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(832,'Asbury Park - Red Bank',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(833,'Freehold - Red Bank',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(834,'Highlands - Red Bank',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(835,'Rumson - Red Bank',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(836,'Freehold - Asbury Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(837,'AsburyPark - Long Branch',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(838,'Freehold - Red Bank - Sea Bright',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(871,'Morristown - Boonton - Wayne',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(872,'Morristown - Dover - Rockaway',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(873,'Greystone - Morristown - Livingston',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(874,'Morristown - Boonton - Wayne',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(875,'Rockaway - Dover - Roxbury',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(878,'Convent Station - Florham Park',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(880,'Morristown - Dover - Rockaway',0,0);"));

            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(890,'Easton PA - Lopatcong',0,0);"));
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(891,'Easton PA - Warren Hospital',0,0);"));

            // Last route of the list; an exception from any insert above lands in the catch below.
            sQLiteDB.execSQL(String.format("%s%s", "insert into " + insertRecord + " values", "(986,'Murray Hill/Plainfield - Summit',0,0);"));

        } catch (Exception e) {
            String errMsg = e.getLocalizedMessage();
            // The exception is not rethrown, so onCreate and onUpgrade continue normally after a
            // partial bus seed.
            XeroxLogger.LogErr("NJTMobileSharedDBHandler", CommonUtils.newBuilder("Error Occurred: ").append(errMsg).toString());
        }
    }

    /**
     * Seeds station_master with literal rows whose ten values follow the table's column order:
     * station_code, penta_id, atis_id, name_short, stop_name, name, the mytix, dv and tp flags,
     * then line_code. Unlike insertBusStations it has no try, so a failing insert propagates to
     * onCreate or onUpgrade and the rows after it are not added.
     */
    public void insertStations(SQLiteDatabase sQLiteDB) {
        XeroxLogger.FunctionEnter();
        // Numbers are written as quoted text, such as '105' and '1'. The integer affinity of
        // atis_id and the flag columns stores such text as integers, which is what lets the
        // integer favorites columns and the "=1" tests in getFavorites and getStations match these
        // rows.
        sQLiteDB.execSQL("insert into station_master values(0, 'NY' ,'105' ,'NY PENN STATION' ,'New York Penn' ,'New York Penn Station' ,'1' ,'1' ,'1' ,'BNTN');");
        // Rows like this set only the mytix flag, so they can be found under mytix but never under
        // dv or tp.
        sQLiteDB.execSQL("insert into station_master values(1,'' ,'' ,'SECAUCUS VIA STATION' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        sQLiteDB.execSQL("insert into station_master values(10,'' ,'' ,'SECAUCUS JUNCTION' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        sQLiteDB.execSQL("insert into station_master values(100,'NP' ,'107' ,'NEWARK PENN STATION' ,'Newark Penn' ,'Newark Penn Station' ,'1' ,'1' ,'1' ,'NEC');");
        // From here most rows are passed four statements at a time to CommonUtils.execAllSql.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(101,'NA' ,'37953' ,'EWR' ,'EWR Newark Airport' ,'Newark Airport' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(102,'NZ' ,'109' ,'N. ELIZABETH' ,'North Elizabeth' ,'North Elizabeth' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(104,'EZ' ,'41' ,'ELIZABETH' ,'Elizabeth' ,'Elizabeth' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(110,'LI' ,'70' ,'LINDEN' ,'Linden' ,'Linden' ,'1' ,'1' ,'1' ,'NEC');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(116,'RH' ,'127' ,'RAHWAY' ,'Rahway' ,'Rahway' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(126,'MP' ,'83' ,'METROPARK' ,'Metropark' ,'Metropark' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(134,'MU' ,'84' ,'METUCHEN' ,'Metuchen' ,'Metuchen' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(140,'ED' ,'38' ,'EDISON' ,'Edison' ,'Edison' ,'1' ,'1' ,'1' ,'NEC');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(144,'NB' ,'103' ,'NEW BRUNSWICK' ,'New Brunswick' ,'New Brunswick' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(146,'JA' ,'32906' ,'JERSEY AVE.' ,'Jersey Avenue  (NEC)' ,'Jersey Avenue' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(164,'PJ' ,'125' ,'PRINCETON JCT.' ,'Princeton Junction' ,'Princeton Junction' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(172,'PR' ,'124' ,'PRINCETON' ,'Princeton' ,'Princeton' ,'1' ,'1' ,'1' ,'PRIN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(176,'HL' ,'32905' ,'HAMILTON' ,'Hamilton' ,'Hamilton' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(180,'TR' ,'148' ,'TRENTON' ,'Trenton Transit Center' ,'Trenton Transit Center' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(182,'PH' ,'1' ,'30TH ST. PHILA' ,'30th St Philadelphia' ,'Philadelphia 30th Street' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(184,'CY' ,'28' ,'CHERRY HILL' ,'Cherry Hill' ,'Cherry Hill' ,'1' ,'1' ,'1' ,'ATLC');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(188,'LW' ,'71' ,'LINDENWOLD' ,'Lindenwold' ,'Lindenwold' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(190,'AO' ,'9' ,'ATCO' ,'Atco' ,'Atco' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(192,'HN' ,'55' ,'HAMMONTON' ,'Hammonton' ,'Hammonton' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(194,'EH' ,'39' ,'EGG HARBOR CITY' ,'Egg Harbor City' ,'Egg Harbor City ' ,'1' ,'1' ,'1' ,'ATLC');");
        // Two rows share station_code 200 and two share 201, each with a different name_short.
        // With no key both copies are kept, and the mytix join tells them apart by name_short.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(196,'AB' ,'2' ,'ABSECON' ,'Absecon' ,'Absecon' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(198,'AC' ,'10' ,'ATLANTIC CITY' ,'Atlantic City Rail Terminal' ,'Atlantic City' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(200,'' ,'' ,'SEPTA - TUNNEL VIA CCP' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(200,'' ,'' ,'TUNNEL VIA CCP - SEPTA' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(201,'' ,'' ,'INTERMEDIATE NOT VALID TO CCP - SEPTA' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(201,'' ,'' ,'SEPTA- INTERMEDIATE NOT VALID TO CCP' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(220,'AV' ,'11' ,'AVENEL' ,'Avenel' ,'Avenel' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(226,'WB' ,'158' ,'WOODBRIDGE' ,'Woodbridge' ,'Woodbridge' ,'1' ,'1' ,'1' ,'NJCL');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(238,'PE' ,'119' ,'PERTH AMBOY' ,'Perth Amboy' ,'Perth Amboy' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(250,'AM' ,'37169' ,'ABERDN-MATAWAN' ,'Aberdeen Matawan' ,'Aberdeen Matawan' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(252,'HZ' ,'59' ,'HAZLET' ,'Hazlet' ,'Hazlet' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(254,'MI' ,'85' ,'MIDDLETOWN, NJ' ,'Middletown NJ' ,'Middletown New Jersey' ,'1' ,'1' ,'1' ,'NJCL');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(260,'RB' ,'130' ,'RED BANK' ,'Red Bank' ,'Red Bank' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(264,'LS' ,'73' ,'LITTLE SILVER' ,'Little Silver' ,'Little Silver' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(266,'MK' ,'31696' ,'MONMOUTH PK.' ,'Monmouth Park' ,'Monmouth Park' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(268,'LB' ,'74' ,'LONG BRANCH' ,'Long Branch' ,'Long Branch' ,'1' ,'1' ,'1' ,'NJCL');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(270,'EL' ,'40' ,'ELBERON' ,'Elberon' ,'Elberon' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(274,'AH' ,'4' ,'ALLENHURST' ,'Allenhurst' ,'Allenhurst' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(276,'AP' ,'8' ,'ASBURY PARK' ,'Asbury Park' ,'Asbury Park' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(278,'BB' ,'22' ,'BRADLEY BEACH' ,'Bradley Beach' ,'Bradley Beach' ,'1' ,'1' ,'1' ,'NJCL');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(280,'BS' ,'15' ,'BELMAR' ,'Belmar' ,'Belmar' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(282,'LA' ,'141' ,'SPRING LAKE' ,'Spring Lake' ,'Spring Lake' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(284,'SQ' ,'79' ,'MANASQUAN' ,'Manasquan' ,'Manasquan' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(286,'PP' ,'122' ,'POINT PLEASANT' ,'Point Pleasant Beach' ,'Point Pleasant Beach' ,'1' ,'1' ,'1' ,'NJCL');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(288,'BH' ,'13' ,'BAY HEAD' ,'Bay Head' ,'Bay Head' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(304,'US' ,'38105' ,'UNION TOWNSHIP' ,'Union' ,'Union' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(306,'RL' ,'31' ,'ROSELLE PARK' ,'Roselle Park' ,'Roselle Park' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(310,'XC' ,'32' ,'CRANFORD' ,'Cranford' ,'Cranford' ,'1' ,'1' ,'1' ,'RARV');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(314,'GW' ,'47' ,'GARWOOD' ,'Garwood' ,'Garwood' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(316,'WF' ,'155' ,'WESTFIELD' ,'Westfield' ,'Westfield' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(320,'FW' ,'44' ,'FANWOOD' ,'Fanwood' ,'Fanwood' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(326,'NE' ,'102' ,'NETHERWOOD' ,'Netherwood' ,'Netherwood' ,'1' ,'1' ,'1' ,'RARV');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(334,'PF' ,'120' ,'PLAINFIELD' ,'Plainfield' ,'Plainfield' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(338,'DN' ,'36' ,'DUNELLEN' ,'Dunellen' ,'Dunellen   ' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(344,'BK' ,'21' ,'BOUND BROOK' ,'Bound Brook' ,'Bound Brook' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(350,'BW' ,'24' ,'BRIDGEWATER' ,'Bridgewater' ,'Bridgewater' ,'1' ,'1' ,'1' ,'RARV');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(352,'' ,'' ,'FINDERNE' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(354,'SM' ,'138' ,'SOMERVILLE' ,'Somerville' ,'Somerville' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(356,'RA' ,'129' ,'RARITAN' ,'Raritan' ,'Raritan' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(360,'OR' ,'108' ,'NORTH BRANCH' ,'North Branch' ,'North Branch' ,'1' ,'1' ,'1' ,'RARV');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(364,'WH' ,'157' ,'WHITE HOUSE' ,'White House' ,'White House' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(368,'ON' ,'68' ,'LEBANON' ,'Lebanon' ,'Lebanon' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(370,'AN' ,'6' ,'ANNANDALE' ,'Annandale' ,'Annandale' ,'1' ,'1' ,'1' ,'RARV');", "insert into station_master values(374,'HG' ,'60' ,'HIGH BRIDGE' ,'High Bridge' ,'High Bridge' ,'1' ,'1' ,'1' ,'RARV');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(410,'' ,'40570' ,'MEADOWLANDS' ,'' ,'Meadowlands Sports Complex' ,'1' ,'0' ,'1' ,'');", "insert into station_master values(412,'WR' ,'160' ,'WOOD RIDGE' ,'Wood Ridge' ,'Wood Ridge' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(418,'TE' ,'146' ,'TETERBORO' ,'Teterboro' ,'Teterboro' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(422,'EX' ,'43' ,'ESSEX STREET' ,'Essex Street  (PVL)' ,'Essex Street' ,'1' ,'1' ,'1' ,'PASC');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(424,'AS' ,'5' ,'ANDERSON ST' ,'Anderson Street' ,'Anderson Street' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(430,'NH' ,'110' ,'NEW BRDGE LNDNG' ,'New Bridge Landing' ,'New Bridge Landing' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(432,'RG' ,'132' ,'RIVER EDGE' ,'River Edge' ,'River Edge' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(436,'OD' ,'111' ,'ORADELL' ,'Oradell' ,'Oradell' ,'1' ,'1' ,'1' ,'PASC');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(438,'EN' ,'42' ,'EMERSON' ,'Emerson' ,'Emerson' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(440,'WW' ,'156' ,'WESTWOOD' ,'Westwood' ,'Westwood' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(442,'HD' ,'62' ,'HILLSDALE' ,'Hillsdale' ,'Hillsdale' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(444,'WL' ,'159' ,'WOODCLIFF LAKE' ,'Woodcliff Lake' ,'Woodcliff Lake' ,'1' ,'1' ,'1' ,'PASC');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(446,'PV' ,'114' ,'PARK RIDGE' ,'Park Ridge' ,'Park Ridge' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(448,'ZM' ,'90' ,'MONTVALE' ,'Montvale' ,'Montvale' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(455,'PQ' ,'118' ,'PEARL RIVER' ,'Pearl River' ,'Pearl River' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(457,'NN' ,'100' ,'NANUET' ,'Nanuet' ,'Nanuet' ,'1' ,'1' ,'1' ,'PASC');");
        // Rows 500 and 501 carry '1' only in the mytix flag, so only the mytix filters can select
        // them.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(459,'SV' ,'142' ,'SPRING VALLEY' ,'Spring Valley' ,'Spring Valley' ,'1' ,'1' ,'1' ,'PASC');", "insert into station_master values(500,'' ,'' ,'FERRY EAST' ,'' ,'' ,'1' ,'' ,'' ,'');", "insert into station_master values(501,'' ,'' ,'FERRY WEST' ,'' ,'' ,'1' ,'' ,'' ,'');", "insert into station_master values(508,'ND' ,'106' ,'NEWARK (BROAD ST.)' ,'Broad Street  Newark' ,'Newark Broad Street' ,'1' ,'1' ,'1' ,'BNTN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(514,'EO' ,'37' ,'EAST ORANGE' ,'East Orange' ,'East Orange' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(516,'BU' ,'23' ,'BRICK CHURCH' ,'Brick Church' ,'Brick Church' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(518,'OG' ,'112' ,'ORANGE' ,'Orange' ,'Orange' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(520,'HI' ,'61' ,'HIGHLAND AV.' ,'Highland Avenue' ,'Highland Avenue' ,'1' ,'1' ,'1' ,'MNE');");
        // station_code 522 is inserted twice: this row sets only the mytix flag, and a later row
        // with another name_short and penta_id sets only dv and tp, so each source reaches a
        // different row for the same code.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(522,'MS' ,'95' ,'MOUNTAIN STA.' ,'Mountain Station' ,'Mountain Station' ,'1' ,'0' ,'0' ,'BNTN');", "insert into station_master values(524,'SO' ,'140' ,'SOUTH ORANGE' ,'South Orange' ,'South Orange' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(532,'MW' ,'81' ,'MAPLEWOOD' ,'Maplewood' ,'Maplewood' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(534,'MB' ,'87' ,'MILLBURN' ,'Millburn' ,'Millburn' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(536,'RT' ,'136' ,'SHORT HILLS' ,'Short Hills' ,'Short Hills' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(542,'ST' ,'145' ,'SUMMIT' ,'Summit' ,'Summit' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(548,'CM' ,'27' ,'CHATHAM' ,'Chatham' ,'Chatham' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(550,'MA' ,'77' ,'MADISON' ,'Madison' ,'MADISON' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(552,'CN' ,'30' ,'CONVENT STA.' ,'Convent' ,'Convent Station' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(558,'MR' ,'92' ,'MORRISTOWN' ,'Morristown' ,'Morristown' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(560,'MX' ,'91' ,'MORRIS PLAINS' ,'Morris Plains' ,'Morris Plains' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(562,'TB' ,'94' ,'MOUNT TABOR' ,'Mount Tabor' ,'Mount Tabor' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(563,'DV' ,'34' ,'DENVILLE' ,'Denville' ,'Denville' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(566,'DO' ,'35' ,'DOVER' ,'Dover' ,'Dover' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(614,'WT' ,'154' ,'WATSESSING AVE.' ,'Watsessing Avenue' ,'Watsessing Avenue' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(616,'BM' ,'19' ,'BLOOMFIELD' ,'Bloomfield Rail' ,'Bloomfield' ,'1' ,'1' ,'1' ,'BNTN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(618,'GG' ,'50' ,'GLEN RIDGE' ,'Glen Ridge' ,'Glen Ridge' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(624,'MC' ,'14' ,'BAY ST. (MNTCLR.)' ,'Bay Street' ,'Bay Street' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(649,'' ,'' ,'WALTER RAND' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(650,'' ,'' ,'CAMDEN WATER' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(651,'' ,'' ,'CAMDEN AQUARIUM' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(652,'' ,'' ,'COOPER STREET' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(653,'' ,'' ,'36TH STREDET CMDN' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(654,'' ,'' ,'PENNSAUKEN' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(655,'' ,'' ,'PALMYRA' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(656,'' ,'' ,'RIVERTON' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(657,'' ,'' ,'CINNAMINSON' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(658,'' ,'' ,'RIVERSIDE' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(659,'' ,'' ,'DELANCO' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(660,'' ,'' ,'BEVERLY / EDGEWATER' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(661,'' ,'' ,'BURLINGTN SOUTH' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(662,'' ,'' ,'BURLINGTON TC' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(663,'' ,'' ,'FLORENCE' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(664,'' ,'' ,'ROEBLING' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(665,'' ,'' ,'BORDENTOWN' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(666,'' ,'' ,'CASS STREET TRNTN' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(667,'' ,'' ,'HAMILTON AVE TRTN' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(668,'' ,'' ,'TRENTON LIGHT RAIL' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(704,'' ,'' ,'HARMON COVE' ,'' ,'' ,'1' ,'0' ,'0' ,'');", "insert into station_master values(706,'KG' ,'66' ,'KINGSLAND' ,'Kingsland' ,'Kingsland' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(708,'LN' ,'75' ,'LYNDHURST' ,'Lyndhurst' ,'Lyndhurst' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(710,'DL' ,'33' ,'DELAWANNA' ,'Delawanna' ,'Delawanna' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(712,'RF' ,'134' ,'RUTHERFORD' ,'Rutherford' ,'Rutherford' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(716,'PS' ,'115' ,'PASSAIC' ,'Passaic' ,'Passaic' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(718,'GD' ,'46' ,'GARFIELD' ,'Garfield' ,'Garfield' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(722,'IF' ,'29' ,'CLIFTON' ,'Clifton' ,'Clifton' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(724,'PL' ,'121' ,'PLAUDERVILLE' ,'Plauderville' ,'Plauderville' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(728,'RN' ,'116' ,'PATERSON' ,'Paterson' ,'Paterson' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(730,'BF' ,'25' ,'BRDWAY FAIRLAWN' ,'Broadway  Fair Lawn' ,'Broadway' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(732,'FZ' ,'126' ,'RADBURN' ,'Radburn' ,'Radburn' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(736,'HW' ,'58' ,'HAWTHORNE' ,'Hawthorne' ,'Hawthorne' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(738,'RS' ,'52' ,'GLEN ROCK' ,'Glen Rock Main Line' ,'Glen Rock Main Line  ' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(739,'GK' ,'51' ,'GLEN RK BORO HL' ,'Glen Rock Boro Hall' ,'Glen Rock Boro Hall  ' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(742,'RW' ,'131' ,'RIDGEWOOD' ,'Ridgewood' ,'Ridgewood' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(746,'UF' ,'64' ,'HO HO KUS' ,'Ho-Ho-Kus' ,'Ho-Ho-Kus' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(748,'WK' ,'151','WALDWICK' ,'Waldwick' ,'Waldwick' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(750,'AZ' ,'3','ALLENDALE' ,'Allendale' ,'Allendale' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(752,'RY' ,'128' ,'RAMSEY' ,'Ramsey Main Street' ,'Ramsey' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(754,'17' ,'38417' ,'RAMSEY ROUTE 17' ,'Ramsey Route 17' ,'Ramsey Route 17' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(755,'' ,'' ,'HACKENSACK BUS TERM' ,'' ,'' ,'1' ,'0' ,'0' ,'');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(756,'MZ' ,'78' ,'MAHWAH' ,'Mahwah' ,'Mahwah' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(758,'SF' ,'144' ,'SUFFERN' ,'Suffern' ,'Suffern' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(790,'XG' ,'137' ,'SLOATSBURG' ,'Sloatsburg' ,'Sloatsburg' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(791,'TC' ,'149' ,'TUXEDO' ,'Tuxedo' ,'Tuxedo' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(792,'RM' ,'57' ,'HARRIMAN' ,'Harriman' ,'Harriman' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(793,'CW' ,'135' ,'SALISBURY MILLS' ,'Salisbury Mills Cornwall' ,'Salisbury Mills Cornwall' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(794,'CB' ,'26' ,'CAMPBELL HALL' ,'Campbell Hall' ,'Campbell Hall' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(795,'MD' ,'86' ,'MIDDLETOWN, NY' ,'Middletown NY' ,'Middletown New York' ,'1' ,'1' ,'1' ,'MNBN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(796,'OS' ,'113' ,'OTISVILLE' ,'Otisville' ,'Otisville' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(797,'PO' ,'123' ,'PORT JERVIS' ,'Port Jervis' ,'Port Jervis' ,'1' ,'1' ,'1' ,'MNBN');", "insert into station_master values(820,'WA' ,'152' ,'WALNUT ST.' ,'Walnut Street' ,'Walnut Street' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(822,'WG' ,'153' ,'WATCHUNG AVE' ,'Watchung Avenue' ,'Watchung Avenue' ,'1' ,'1' ,'1' ,'BNTN');");
        // Rows need not be in station_code order; the table has no key and both lookups sort their
        // output by name_short.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(834,'UV' ,'38081' ,'MONTCLAIR STATE' ,'Montclair State University' ,'Montclair State University' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(830,'MS' ,'95' ,'MOUNTAIN AVE' ,'Mountain Avenue' ,'Mountain Avenue' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(832,'HS' ,'89' ,'MONTCLAIR HTS.' ,'Montclair Heights' ,'Montclair Heights' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(838,'FA' ,'72' ,'LITTLE FALLS' ,'Little Falls' ,'Little Falls' ,'1' ,'1' ,'1' ,'BNTN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(840,'23' ,'39635' ,'WAYNE/ROUTE 23' ,'Rt.23 Wayne Transit Center' ,'Wayne/Route 23 Transit Center' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(848,'LP' ,'69' ,'LINCOLN PARK' ,'Lincoln Park' ,'Lincoln Park' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(850,'TO' ,'147' ,'TOWACO' ,'Towaco' ,'Towaco' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(856,'BN' ,'20' ,'BOONTON' ,'Boonton' ,'Boonton' ,'1' ,'1' ,'1' ,'BNTN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(858,'ML' ,'96' ,'MOUNTAIN LAKES' ,'Mountain Lakes' ,'Mountain Lakes' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(874,'HV' ,'39472' ,'MOUNT ARLINGTON' ,'Mount Arlington' ,'Mount Arlington' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(876,'HP' ,'67' ,'LAKE HOPATCONG' ,'Lake Hopatcong' ,'Lake Hopatcong' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(878,'NT' ,'101' ,'NETCONG' ,'Netcong' ,'Netcong' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(880,'OL' ,'93' ,'MOUNT OLIVE' ,'Mount Olive' ,'Mount Olive' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(882,'HQ' ,'54' ,'HACKETTSTOWN' ,'Hackettstown' ,'Hackettstown' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(999,'HB' ,'63' ,'HOBOKEN' ,'Hoboken Terminal' ,'Hoboken' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(942,'NV' ,'104' ,'NEW PROVIDENCE' ,'New Providence Station' ,'New Providence' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(968,'PC' ,'117' ,'PEAPACK' ,'Peapack Station' ,'Peapack' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(960,'BI' ,'12' ,'BASKING RIDGE' ,'Basking Ridge Station' ,'Basking Ridge' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(240,'CH' ,'139' ,'SOUTH AMBOY' ,'South Amboy Station' ,'South Amboy' ,'1' ,'1' ,'1' ,'NJCL');", "insert into station_master values(954,'SG' ,'143' ,'STIRLING' ,'Stirling Station' ,'Stirling' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(824,'UM' ,'150' ,'UPPER MONTCLAIR' ,'Upper Montclair Station' ,'Upper Montclair' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(950,'BY' ,'17' ,'BERKELEY HEIGHTS' ,'Berkeley Heights Station' ,'Berkeley Heights' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(962,'BV' ,'18' ,'BERNARDSVILLE' ,'Bernardsville Station' ,'Bernardsville' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(952,'GI' ,'48' ,'GILLETTE' ,'Gillette Station' ,'Gillette' ,'1' ,'1' ,'1' ,'MNE');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(970,'GL' ,'49' ,'GLADSTONE' ,'Gladstone Station' ,'Gladstone' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(958,'LY' ,'76' ,'LYONS' ,'Lyons Station' ,'Lyons' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(183,'PN' ,'43298' ,'PENNSAUKEN TRANSIT CENTER' ,'Pennsauken Transit Center Station' ,'Pennsauken Transit Center' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(956,'GO' ,'88' ,'MILLINGTON' ,'Millington Station' ,'Millington' ,'1' ,'1' ,'1' ,'MNE');");
        // The last row here adds another station_code 10 row, with mytix '0' and dv '1'. dv
        // lookups join on penta_id and name_short, so a dv favorite reaches this row only through
        // those two values, not through the shared code.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(842,'MV' ,'98' ,'MOUNTAIN VIEW' ,'Mountain View Station' ,'Mountain View' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(948,'MH' ,'99' ,'MURRAY HILL' ,'Murray Hill Station' ,'Murray Hill' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(966,'FH' ,'45' ,'FAR HILLS' ,'Far Hills Station' ,'Far Hills' ,'1' ,'1' ,'1' ,'MNE');", "insert into station_master values(10,'TS' ,'38187' ,'SECAUCUS LOWER LVL' ,'Secaucus Lower Level' ,'Secaucus Lower Lvl' ,'0' ,'1' ,'0' ,'');");
        // Codes 0 here and 100, 182 and 101 next get extra rows repeating their penta_id and
        // atis_id under a different name_short, so a favorite matches the one row whose name_short
        // it was saved with.
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(10,'SE' ,'38174' ,'SECAUCUS UPPER LVL' ,'Secaucus Upper Level' ,'Secaucus Upper Lvl' ,'0' ,'1' ,'0' ,'');", "insert into station_master values(522,'MT' ,'97' ,'MOUNTAIN STATION' ,'Mountain Station' ,'Mountain Station' ,'0' ,'1' ,'1' ,'MNE');", "insert into station_master values(0, 'NY' ,'105' ,'NEW YORK PENN' ,'New York Penn' ,'New York Penn Station' ,'1' ,'1' ,'1' ,'BNTN');", "insert into station_master values(0, 'NY' ,'105' ,'PENN STATION NY' ,'New York Penn' ,'New York Penn Station' ,'1' ,'1' ,'1' ,'BNTN');");
        CommonUtils.execAllSql(sQLiteDB, "insert into station_master values(100,'NP' ,'107' ,'PENN STATION NEWARK' ,'Newark Penn' ,'Newark Penn Station' ,'1' ,'1' ,'1' ,'NEC');", "insert into station_master values(182,'PH' ,'1' ,'PHILA 30TH ST.' ,'30th St Philadelphia' ,'Philadelphia 30th Street' ,'1' ,'1' ,'1' ,'ATLC');", "insert into station_master values(508,'ND' ,'106' ,'BROAD ST NEWARK' ,'Newark Broad Street' ,'Newark Broad Street' ,'0' ,'1' ,'1' ,'MNE');", "insert into station_master values(101,'NA' ,'37953' ,'NEWARK AIRPORT' ,'EWR Newark Airport' ,'Newark Airport' ,'1' ,'1' ,'1' ,'NEC');");
        // A tp-only row for code 10; together with the rows above, code 10 has separate rows for
        // each source.
        sQLiteDB.execSQL("insert into station_master values(10,'SE' ,'38174' ,'SECAUCUS JUNCTION' ,'Secaucus Junction Station' ,'Secaucus Junction' ,'0' ,'0' ,'1' ,'BNTN');");
        sQLiteDB.execSQL("insert into station_master values(714,'WM' ,'43599' ,'WESMONT' ,'Wesmont' ,'Wesmont' ,'1' ,'1' ,'1' ,'MNBN');");
        // A second code-102 row repeats the earlier penta_id and atis_id under a longer
        // name_short; both rows stay in the table.
        sQLiteDB.execSQL("insert into station_master values(102,'NZ' ,'109' ,'NORTH ELIZABETH' ,'North Elizabeth' ,'North Elizabeth' ,'1' ,'1' ,'1' ,'NEC');");

        XeroxLogger.FunctionExit();
    }

}
