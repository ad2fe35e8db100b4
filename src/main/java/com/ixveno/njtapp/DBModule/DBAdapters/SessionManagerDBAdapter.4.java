package com.ixveno.njtapp.DBModule.DBAdapters;
import android.database.SQLException;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import app.common.utils.AppHelper;
import app.db.action.ActionHandlerImpl;
import app.data.queries.TicketSqlQueries;

import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose nested helper fills two lookup tables: app resources from a bundled JSON asset,
 * and alert categories from fixed SQL.
 */
public class SessionManagerDBAdapter extends ActionHandlerImpl {
    public SessionDatabaseHelper dbHelper;

    /**
     * Helper on SQLCipher's SQLiteOpenHelper. Both seeding methods take the database as a
     * parameter instead of opening one, so the caller chooses the handle and whether a transaction
     * wraps the call.
     */
    public static class SessionDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Replaces every row in the app resource table with the entries of the bundled asset file.
         * No failure leaves this method: JSON, SQL and other errors are all caught and logged, so
         * the caller cannot tell whether the load worked. No transaction is opened here. If an
         * insert fails after the delete, the table keeps only the rows inserted before the
         * failure, unless the caller wraps the call in a transaction.
         */
        public void loadAppResources(SQLiteDatabase database) {
            try {
                final AppHelper appHelper = new AppHelper();
                // The asset must be packaged under exactly this name. Nothing else chooses the
                // file.
                final String jsonString = appHelper.readAssetFile("app_resource_v_2.json");
                // Parsing and the lookup of "resources" both come before the delete. Text that is
                // not valid JSON, or a missing or non-array "resources" key, throws JSONException
                // while the old rows are still in place.
                JSONObject obj = new JSONObject(jsonString);
                JSONArray array = obj.getJSONArray("resources");

                // The delete runs after parsing and before the first insert, so a reload never
                // adds rows beside the old ones. An empty "resources" array leaves the table
                // empty.
                database.execSQL(TicketSqlQueries.deleteAllAppResources);

                // Rows are inserted in array order, one statement per element.
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jsonRes = array.getJSONObject(i);
                    // getString throws JSONException when a key is absent. All six keys are
                    // therefore required on every element. A missing key ends the loop at that
                    // element: earlier elements stay inserted and later ones are never read.
                    final String version = jsonRes.getString("version");
                    final String module = jsonRes.getString("module");
                    final String subModule = jsonRes.getString("submodule");
                    final String additionalData = jsonRes.getString("additionaldata");
                    final String type = jsonRes.getString("type");
                    // single quotes are doubled so the data fits into a SQL string literal
                    final String data = jsonRes.getString("data").replace("'", "''");

                    // insertAppResource must hold six placeholders in this order: version, module,
                    // submodule, additionaldata, type, data. Reordering either side moves values
                    // into the wrong columns with no error. The values are format arguments, not
                    // part of the format string, so a '%' inside them is copied as it stands.
                    // Example: data "it's" enters the statement as 'it''s' and is stored as it's.
                    database.execSQL(String.format(TicketSqlQueries.insertAppResource, version,
                            module, subModule, additionalData, type, data));
                }
            } catch (JSONException e) {
                // Parse errors go to standard error through printStackTrace, not through
                // XeroxLogger like the other two branches. Depending on where parsing stopped, the
                // table is either untouched or partly refilled.
                e.printStackTrace();
            } catch (SQLiteException ex) {
                // Covers a failing delete or insert. It is logged and not rethrown, so whatever
                // rows were written before the failure remain.
                XeroxLogger.LogError("DatabaseHelper", "loadAppResData Exception: " + ex.getMessage());
            } catch (Exception e) {
                // Any other failure, including one while reading the asset, is swallowed here in
                // the same way.
                XeroxLogger.LogError("DatabaseHelper", "loadAppResData Exception: " + e.getMessage());
            }
        }

        /**
         * Inserts a fixed tree of alert categories. Level '1' rows have parent_id -1: three
         * 'Category' rows (IDs 1 to 3) and three 'Product' rows (Rail 4, Bus 5, LightRail 6).
         * Level '2' rows are of type 'Service' and point at their product through parent_id. Each
         * row gives its ID explicitly, and the rows are not in ID order, so moving a statement
         * never changes an ID. Nothing is deleted first. All statements share one try block, so
         * the first failing insert ends the method: rows before it stay and every later row is
         * skipped. A SQLiteConstraintException, for example an ID that is already present, is
         * logged only at debug level and is not treated as an error. No exception leaves this
         * method.
         */
        public void populateAlertCategories(SQLiteDatabase database) {
            try {
                // Every statement repeats the same nine-column list. The VALUES must keep that
                // order: ID, name, ext_name, parent_id, type, version, app_version, level,
                // type_id. version '1.0' and app_version '17.1' are the same on every row.
                String sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (1,'TRAVEL_ALERTS','TRAVEL_ALERTS',-1,'Category','1.0','17.1','1',1)";

                // Each execSQL runs this one statement on its own, so a failure here does not undo
                // the rows already inserted.
                database.execSQL(sql);

                // For 'Category' rows, type_id matches ID (1, 2, 3).
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (2,'SERVICE_ADVISORY','SERVICE_ADVISORY',-1,'Category','1.0','17.1','1',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (3,'STATION_ADVISORY','STATION_ADVISORY',-1,'Category','1.0','17.1','1',3)";

                database.execSQL(sql);

                // 'Product' rows also use type_id 1 to 3 (Rail 1, Bus 2, LightRail 3), the same
                // values as the categories. A type_id is therefore only distinct together with
                // type. These three rows are inserted before any service row that names them as
                // parent.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (4,'Rail','Rail',-1,'Product','1.0','17.1','1',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (5,'Bus','Bus',-1,'Product','1.0','17.1','1',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (6,'LightRail','LightRail',-1,'Product','1.0','17.1','1',3)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (7,'Northeast Corridor','NEC','4','Service','1.0','17.1','2',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (8,'North Jersey Coast Line','NJCL','4','Service','1.0','17.1','2',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (9,'Raritan Valley Line','RARV','4','Service','1.0','17.1','2',3)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (10,'Morris & Essex Line','MNE','4','Service','1.0','17.1','2',4)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (11,'Main/Bergen/Port Jervis Line','MNBN','4','Service','1.0','17.1','2',5)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (12,'Montclair-Boonton Line','BNTN','4','Service','1.0','17.1','2',6)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (13,'Pascack Valley Line','PASC','4','Service','1.0','17.1','2',7)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (14,'Atlantic City Line','ATLC','4','Service','1.0','17.1','2',8)";

                database.execSQL(sql);

                // Light rail service rows use IDs 241 to 243, parent_id '6' (the LightRail row),
                // and type_id 1 to 3 within that product. Here ext_name equals name.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (241,'Hudson-Bergen Light Rail','Hudson-Bergen Light Rail','6','Service','1.0','17.1','2',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (242,'Newark Light Rail','Newark Light Rail','6','Service','1.0','17.1','2',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (243,'River Line','River Line','6','Service','1.0','17.1','2',3)";

                database.execSQL(sql);

                // Bus service rows all have parent_id '5' (the Bus row). type_id holds the route
                // number that starts the name, and ext_name is "BUS " followed by that number. The
                // ID has no link to the route number. Example: ID 109 is named '155
                // Bogota-Ridgefield Park-NY', with ext_name 'BUS 155' and type_id 155.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (109,'155 Bogota-Ridgefield Park-NY','BUS 155','5','Service','1.0','17.1','2',155)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (92,'128 North Bergen-Blvd East-NY','BUS 128','5','Service','1.0','17.1','2',128)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (230,'780 Passaic-Hackensack-Englewood','BUS 780','5','Service','1.0','17.1','2',780)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (95,'131 Sayreville - New York','BUS 131','5','Service','1.0','17.1','2',131)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (166,'409 Trenton-Willingboro-Phila','BUS 409','5','Service','1.0','17.1','2',409)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (162,'405 Camden-Merchantville-Cherry ','BUS 405','5','Service','1.0','17.1','2',405)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (60,'83 Hackensack-Jersy City-JournSQ','BUS 83','5','Service','1.0','17.1','2',83)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (143,'308 Six Flags Great Adv-New York','BUS 308','5','Service','1.0','17.1','2',308)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (85,'121 North Bergen - New York','BUS 121','5','Service','1.0','17.1','2',121)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (145,'315 Cape May-Wildwood-Phila','BUS 315','5','Service','1.0','17.1','2',315)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (41,'59 Plainfield - Newark','BUS 59','5','Service','1.0','17.1','2',59)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (18,'6 Ocean Avenue - Journal Square','BUS 6','5','Service','1.0','17.1','2',6)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (52,'73 Newark - Orange - Livingston','BUS 73','5','Service','1.0','17.1','2',73)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (53,'74 Paterson - Nutley - Newark','BUS 74','5','Service','1.0','17.1','2',74)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (57,'80 Greenville-JournalSq-Exchange','BUS 80','5','Service','1.0','17.1','2',80)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (154,'361 Newark Express','BUS 361','5','Service','1.0','17.1','2',361)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (223,'753 New Milford - Paramus','BUS 753','5','Service','1.0','17.1','2',753)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (183,'501 AtlanticCity-Brigantine Beac','BUS 501','5','Service','1.0','17.1','2',501)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (186,'505 Atl City-Margate-Longport','BUS 505','5','Service','1.0','17.1','2',505)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (100,'137 Toms River - New York','BUS 137','5','Service','1.0','17.1','2',137)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (171,'417 Mt. Holly-Willingboro-Phila','BUS 417','5','Service','1.0','17.1','2',417)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (211,'703 Haledon-Paterson-East Ruther','BUS 703','5','Service','1.0','17.1','2',703)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (219,'746 Ridgewood - Paterson','BUS 746','5','Service','1.0','17.1','2',746)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (160,'403 Camden-Lindenwold-Turnersvil','BUS 403','5','Service','1.0','17.1','2',403)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (174,'450 CherryHillMal-Audubon-Camden','BUS 450','5','Service','1.0','17.1','2',450)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (63,'86 Union City-JersyCity-NwprtMal','BUS 86','5','Service','1.0','17.1','2',86)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (206,'612 Lwrnce-WWindsor-Prnceton Jct','BUS 612','5','Service','1.0','17.1','2',612)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (209,'624 Pennington - East Trenton','BUS 624','5','Service','1.0','17.1','2',624)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (17,'5 Kinney','BUS 5','5','Service','1.0','17.1','2',5)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (231,'801 Metropark - JFK Hospital','BUS 801','5','Service','1.0','17.1','2',801)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (105,'148 Midland Park - New York','BUS 148','5','Service','1.0','17.1','2',148)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (99,'136 Lakewood-NY-Freehold Mall Ex','BUS 136','5','Service','1.0','17.1','2',136)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (140,'199 Clifton-Lyndhurst-New York','BUS 199','5','Service','1.0','17.1','2',199)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (65,'88 N Bergen-Jersey City-JournSq','BUS 88','5','Service','1.0','17.1','2',88)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (43,'63 Lakewood-JrsyCity-Weehawken X','BUS 63','5','Service','1.0','17.1','2',63)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (87,'123 Jersey City-Union City-NY','BUS 123','5','Service','1.0','17.1','2',123)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (177,'453 Ferry Avenue PATCO - Camden','BUS 453','5','Service','1.0','17.1','2',453)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (73,'99 Clifton Avenue Crosstown','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (271,'101 West Orange - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (272,'102 Bloomfield - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (273,'105 West Caldwell - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (274,'109 North Newark - Kearny - New York','BUS 99','5','Service','1.0','17.1','2',99)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (148,'319 NY-Atlantic City-Cape ','BUS 319','5','Service','1.0','17.1','2',319)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (159,'402 Pennsville - Philadelphia','BUS 402','5','Service','1.0','17.1','2',402)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (70,'95 Watchung - Newark','BUS 95','5','Service','1.0','17.1','2',95)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (79,'114 Bridgewater - New York','BUS 114','5','Service','1.0','17.1','2',114)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (115,'161 Paterson-Passaic-New York','BUS 161','5','Service','1.0','17.1','2',161)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (72,'97 East Orange - Montclair','BUS 97','5','Service','1.0','17.1','2',97)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (138,'197 Warwick - Wayne - New York','BUS 197','5','Service','1.0','17.1','2',197)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (210,'702 Paterson - Elmwood Park','BUS 702','5','Service','1.0','17.1','2',702)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (23,'22 N Bergen-Union City-Hoboken','BUS 22','5','Service','1.0','17.1','2',22)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (50,'71 Newark-West Caldwell','BUS 71','5','Service','1.0','17.1','2',71)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (26,'26 Irvington - Elizabeth','BUS 26','5','Service','1.0','17.1','2',26)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (47,'67 Toms River-Lakewood-Newark','BUS 67','5','Service','1.0','17.1','2',67)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (187,'507 Atlantic City - Ocean City','BUS 507','5','Service','1.0','17.1','2',507)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (240,'815 NBrnswick-EBrnswick-WdbrdgeC','BUS 815','5','Service','1.0','17.1','2',815)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (200,'605 Montgomery-Princeton-QBMall','BUS 605','5','Service','1.0','17.1','2',605)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (29,'29 Bloomfield Avenue','BUS 29','5','Service','1.0','17.1','2',29)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (168,'412 Sewell-Glassboro-Phila','BUS 412','5','Service','1.0','17.1','2',412)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (16,'2 Jersey City-JournalSq-Secaucus','BUS 2','5','Service','1.0','17.1','2',2)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (90,'126 Hoboken - New York','BUS 126','5','Service','1.0','17.1','2',126)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (136,'195 Willowbrook-Cedar Grove-NY','BUS 195','5','Service','1.0','17.1','2',195)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (238,'813 Perth Amboy-Middlesex CC','BUS 813','5','Service','1.0','17.1','2',813)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (149,'320 Mill Creek-N Bergen P/R-NY','BUS 320','5','Service','1.0','17.1','2',320)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (113,'159 Fort Lee-New York','BUS 159','5','Service','1.0','17.1','2',159)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (110,'156 Englewood Cliffs-Fort Lee-NY','BUS 156','5','Service','1.0','17.1','2',156)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (203,'608 Hamilton - West Trenton','BUS 608','5','Service','1.0','17.1','2',608)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (164,'407 Cmdn-Mrchntville-MorstwnMall','BUS 407','5','Service','1.0','17.1','2',407)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (235,'805 Metropark - Ford Ave.','BUS 805','5','Service','1.0','17.1','2',805)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (121,'167 Harrington Park-Teaneck-NY','BUS 167','5','Service','1.0','17.1','2',167)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (156,'378 Newark - Secaucus Express','BUS 378','5','Service','1.0','17.1','2',378)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (173,'419 Cmdn-Rt73/Pennsauken St-Burl','BUS 419','5','Service','1.0','17.1','2',419)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (233,'803 Metropark - Woodbridge Cente','BUS 803','5','Service','1.0','17.1','2',803)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (175,'451 Camden-Voorhees Town Center','BUS 451','5','Service','1.0','17.1','2',451)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (82,'117 Somerville - New York Exp','BUS 117','5','Service','1.0','17.1','2',117)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (15,'1 Newark','BUS 1','5','Service','1.0','17.1','2',1)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (31,'34 Market Street','BUS 34','5','Service','1.0','17.1','2',34)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (34,'40 Kearny - Jersey Gardens','BUS 40','5','Service','1.0','17.1','2',40)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (36,'48 Elizabeth-Woodbridge-Perth Am','BUS 48','5','Service','1.0','17.1','2',48)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (62,'85 Mill Crk-HarmonMeadow-Hbken','BUS 85','5','Service','1.0','17.1','2',85)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (122,'168 Paramus - New York','BUS 168','5','Service','1.0','17.1','2',168)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (161,'404 CherryHillMall-Pennsauken-Ph','BUS 404','5','Service','1.0','17.1','2',404)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (212,'704 Paterson - Willowbrook Mall','BUS 704','5','Service','1.0','17.1','2',704)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (124,'175 Ridgewood - New York (GWB)','BUS 175','5','Service','1.0','17.1','2',175)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (214,'707 Paterson - Paramus','BUS 707','5','Service','1.0','17.1','2',707)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (198,'601 Coll of NJ-Trenton-Ham MktPl','BUS 601','5','Service','1.0','17.1','2',601)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (208,'619 Ewing-Mercer County College','BUS 619','5','Service','1.0','17.1','2',619)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (135,'194 Stockholm-West Milford-NY','BUS 194','5','Service','1.0','17.1','2',194)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (229,'772 Paramus-Hackensack-Meadowlan','BUS 772','5','Service','1.0','17.1','2',772)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (37,'52 Morris Avenue','BUS 52','5','Service','1.0','17.1','2',52)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (134,'193 Willowbrook - New York','BUS 193','5','Service','1.0','17.1','2',193)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (24,'23 N Bergen-Weehawken-Hoboken','BUS 23','5','Service','1.0','17.1','2',23)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (157,'400 Sicklerville - Philadelphia','BUS 400','5','Service','1.0','17.1','2',400)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (67,'90 Grove Street Crosstown','BUS 90','5','Service','1.0','17.1','2',90)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (80,'115 Rahway - New York','BUS 115','5','Service','1.0','17.1','2',115)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (112,'158 Fort Lee-Edgewater-New York','BUS 158','5','Service','1.0','17.1','2',158)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (146,'316 Cape May-Wildwood-Phila Exp','BUS 316','5','Service','1.0','17.1','2',316)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (133,'192 Clifton - New York','BUS 192','5','Service','1.0','17.1','2',192)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (139,'198 Wayne-WilliamPatersonUniv-NY','BUS 198','5','Service','1.0','17.1','2',198)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (141,'GO25 Go Bus (Springfield Ave BR)','BUS 250','5','Service','1.0','17.1','2',250)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (28,'28 Nwk-MontclairUniv-Willowbrook','BUS 28','5','Service','1.0','17.1','2',28)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (165,'408 Millville - Philadelphia','BUS 408','5','Service','1.0','17.1','2',408)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (169,'413 Camden-MountHolly-Burlington','BUS 413','5','Service','1.0','17.1','2',413)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (77,'112 Clark - New York','BUS 112','5','Service','1.0','17.1','2',112)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (108,'154 Fort Lee-Palisades Park-NY','BUS 154','5','Service','1.0','17.1','2',154)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (142,'GO28 Nwk Airport-Nwk-Bloomfield','BUS 258','5','Service','1.0','17.1','2',258)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (76,'111 New York-IKEA-Jersey Gardens','BUS 111','5','Service','1.0','17.1','2',111)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (120,'166 Cresskill - Bergenfield - NY','BUS 166','5','Service','1.0','17.1','2',166)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (20,'11 Newark - Willowbrook','BUS 11','5','Service','1.0','17.1','2',11)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (188,'508 Atl City-StocktonColl-HamMal','BUS 508','5','Service','1.0','17.1','2',508)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (91,'127 Ridgefield-Union City-NY','BUS 127','5','Service','1.0','17.1','2',127)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (189,'509 Atl City-SomersPt-Ocean City','BUS 509','5','Service','1.0','17.1','2',509)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (215,'709 Bloomfield-Passaic-Paramus','BUS 709','5','Service','1.0','17.1','2',709)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (123,'171 Paterson - New York (GWB)','BUS 171','5','Service','1.0','17.1','2',171)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (237,'811 New Brunswick - South River','BUS 811','5','Service','1.0','17.1','2',811)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (125,'177 HarringtonPk-NewMilford-NY X','BUS 177','5','Service','1.0','17.1','2',177)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (205,'611 Trenton-RiverViewPlz-Circ','BUS 611','5','Service','1.0','17.1','2',611)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (55,'78 Newark - Secaucus','BUS 78','5','Service','1.0','17.1','2',78)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (93,'129 Secaucus-Union City-New York','BUS 129','5','Service','1.0','17.1','2',129)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (107,'153 Fairview - Fort Lee - NY','BUS 153','5','Service','1.0','17.1','2',153)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (152,'329 Harmon Cove-SecaucusJunction','BUS 329','5','Service','1.0','17.1','2',329)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (178,'455 CherryHillMall-Wdbury-Paulsb','BUS 455','5','Service','1.0','17.1','2',455)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (69,'94 Stuyvesant Crosstown','BUS 94','5','Service','1.0','17.1','2',94)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (117,'163 Ridgewood - New York','BUS 163','5','Service','1.0','17.1','2',163)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (228,'770 Paterson - Hackensack','BUS 770','5','Service','1.0','17.1','2',770)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (111,'157 Teaneck-Ridgefield Park-NY','BUS 157','5','Service','1.0','17.1','2',157)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (221,'751 Paramus-Cliffside Park-Edgew','BUS 751','5','Service','1.0','17.1','2',751)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (132,'191 Willowbrook-Montclair-NY','BUS 191','5','Service','1.0','17.1','2',191)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (197,'600 Trenton - Plainsboro ','BUS 600','5','Service','1.0','17.1','2',600)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (51,'72 Paterson-Bloomfield-Newark','BUS 72','5','Service','1.0','17.1','2',72)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (179,'457 Moorestown Mall - Camden','BUS 457','5','Service','1.0','17.1','2',457)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (170,'414 Philadelphia - Moorestown','BUS 414','5','Service','1.0','17.1','2',414)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (59,'82 Union City-Jersy City-Exch Pl','BUS 82','5','Service','1.0','17.1','2',82)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (224,'755 Paramus-Fort Lee-Edgewater','BUS 755','5','Service','1.0','17.1','2',755)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (181,'463 Woodbury-Avandale P/R','BUS 463','5','Service','1.0','17.1','2',463)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (94,'130 Lakewood-NY-Union Hill Exp','BUS 130','5','Service','1.0','17.1','2',130)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (144,'313 Cape May-Wildwood-Phila','BUS 313','5','Service','1.0','17.1','2',313)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (216,'712 Hackensack-Paterson-Willowbr','BUS 712','5','Service','1.0','17.1','2',712)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (239,'814 N Brunswick-NewBrnswck-MidCC','BUS 814','5','Service','1.0','17.1','2',814)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (86,'122 Secaucus - New York','BUS 122','5','Service','1.0','17.1','2',122)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (227,'762 Hackensack-NMilford-Paramus','BUS 762','5','Service','1.0','17.1','2',762)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (217,'722 Paterson - Paramus Park','BUS 722','5','Service','1.0','17.1','2',722)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (68,'92 Orange Crosstown','BUS 92','5','Service','1.0','17.1','2',92)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (106,'151 Paterson - New York Express','BUS 151','5','Service','1.0','17.1','2',151)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (45,'65 Newark - Somerville','BUS 65','5','Service','1.0','17.1','2',65)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (96,'132 Lakewood-NY-GordonsCornerExp','BUS 132','5','Service','1.0','17.1','2',132)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (207,'613 MercerMall-Yardville-Ham Mkt','BUS 613','5','Service','1.0','17.1','2',613)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (78,'113 Dunellen - New York','BUS 113','5','Service','1.0','17.1','2',113)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (38,'56 Elizabeth - Winfield','BUS 56','5','Service','1.0','17.1','2',56)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (204,'609 Ewing - Quaker Bridge Mall','BUS 609','5','Service','1.0','17.1','2',609)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (184,'502 Atl City-HamiltonMall-Atl/CC','BUS 502','5','Service','1.0','17.1','2',502)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (30,'30 North Arlington-Kearny-Newark','BUS 30','5','Service','1.0','17.1','2',30)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (114,'160 Elmwood Park-Wallington-NY','BUS 160','5','Service','1.0','17.1','2',160)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (192,'552 Cape May - Atlantic City','BUS 552','5','Service','1.0','17.1','2',552)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (33,'39 Irvington - Newark','BUS 39','5','Service','1.0','17.1','2',39)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (222,'752 Oakland-Ridgewood-Hackensack','BUS 752','5','Service','1.0','17.1','2',752)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (19,'10 Bayonne - Jersey City','BUS 10','5','Service','1.0','17.1','2',10)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (232,'802 Metropark - Rt. 1/Green St.','BUS 802','5','Service','1.0','17.1','2',802)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (88,'124 Secaucus - New York','BUS 124','5','Service','1.0','17.1','2',124)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (116,'162 Maywood - New York','BUS 162','5','Service','1.0','17.1','2',162)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (191,'551 Philadelphia - Atlantic City','BUS 551','5','Service','1.0','17.1','2',551)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (32,'37 Lyons Avenue','BUS 37','5','Service','1.0','17.1','2',37)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (21,'13 Broad Street - Clinton Avenue','BUS 13','5','Service','1.0','17.1','2',13)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (22,'21 Main Street','BUS 21','5','Service','1.0','17.1','2',21)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (39,'57 Tremley','BUS 57','5','Service','1.0','17.1','2',57)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (101,'138 Old Bridge-East Brunswick-NY','BUS 138','5','Service','1.0','17.1','2',138)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (44,'64 Lakewood-Jersey City-Weehawke','BUS 64','5','Service','1.0','17.1','2',64)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (48,'68 OldBridge-EBrunswick-JerseyC','BUS 68','5','Service','1.0','17.1','2',68)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (167,'410 Bridgeton - Philadelphia','BUS 410','5','Service','1.0','17.1','2',410)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (119,'165 Westwood - New York','BUS 165','5','Service','1.0','17.1','2',165)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (185,'504 BngalwPk-ChlseaHgts-VntrPlz','BUS 504','5','Service','1.0','17.1','2',504)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (42,'62 Newark-Nwk Airport-Elizabeth','BUS 62','5','Service','1.0','17.1','2',62)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (25,'25 Springfield Avenue','BUS 25','5','Service','1.0','17.1','2',25)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (236,'810 New Brunswick-Woodbridge Ctr','BUS 810','5','Service','1.0','17.1','2',810)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (153,'346 Princeton Rail Shuttle Servi','BUS 346','5','Service','1.0','17.1','2',346)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (199,'603 Mercer Mall-Ham Sq-Ham MktPl','BUS 603','5','Service','1.0','17.1','2',603)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (218,'744 Passaic - Paterson - Wayne','BUS 744','5','Service','1.0','17.1','2',744)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (58,'81 Bayonne - Jersey City','BUS 81','5','Service','1.0','17.1','2',81)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (71,'96 18th Street Crosstown','BUS 96','5','Service','1.0','17.1','2',96)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (163,'406 Berlin-Marlton-Philadelphia','BUS 406','5','Service','1.0','17.1','2',406)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (194,'554 Lindenwold-PATCO-Atl City','BUS 554','5','Service','1.0','17.1','2',554)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (35,'41 Park Avenue','BUS 41','5','Service','1.0','17.1','2',41)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (84,'120 Bayonne - New York Downtown','BUS 120','5','Service','1.0','17.1','2',120)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (225,'756 EnglewoodCliffs-FortLee-Para','BUS 756','5','Service','1.0','17.1','2',756)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (151,'324 Wayne Rt 23 Transit Ctr-NY X','BUS 324','5','Service','1.0','17.1','2',324)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (54,'76 Newark - Hackensack','BUS 76','5','Service','1.0','17.1','2',76)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (97,'133 Old Bridge-Aberdeen-New York','BUS 133','5','Service','1.0','17.1','2',133)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (118,'164 Midland Park-Fair Lawn-NY','BUS 164','5','Service','1.0','17.1','2',164)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (61,'84 N Bergen-Jersey City-JournSq','BUS 84','5','Service','1.0','17.1','2',84)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (176,'452 Camden - 36th St. Station','BUS 452','5','Service','1.0','17.1','2',452)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (193,'553 Upper Deerfield-Atl City','BUS 553','5','Service','1.0','17.1','2',553)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (75,'108 Newark - New York','BUS 108','5','Service','1.0','17.1','2',108)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (64,'87 Jersey City - Hoboken','BUS 87','5','Service','1.0','17.1','2',87)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (126,'178 Hackensack-Englewood-NY(GWB)','BUS 178','5','Service','1.0','17.1','2',178)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (131,'190 Paterson-Secaucus-New York','BUS 190','5','Service','1.0','17.1','2',190)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (201,'606 Princeton-Mrcrville-HamMktPl','BUS 606','5','Service','1.0','17.1','2',606)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (40,'58 Elizabeth - Kenilworth','BUS 58','5','Service','1.0','17.1','2',58)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (182,'468 Penns Grove-Salem-Woodstown','BUS 468','5','Service','1.0','17.1','2',468)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (220,'748 Paterson - Wayne','BUS 748','5','Service','1.0','17.1','2',748)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (81,'116 Perth Amboy - New York','BUS 116','5','Service','1.0','17.1','2',116)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (46,'66 Newark - Mountainside','BUS 66','5','Service','1.0','17.1','2',66)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (213,'705 Passaic - Willowbrook Mall','BUS 705','5','Service','1.0','17.1','2',705)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (130,'188 West New York-New York(GWB)','BUS 188','5','Service','1.0','17.1','2',188)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (127,'181 Union City - New York (GWB)','BUS 181','5','Service','1.0','17.1','2',181)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (190,'510 Cape May - Wildwood Shuttle','BUS 510','5','Service','1.0','17.1','2',510)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (98,'135 Freehold-Matawan-New York','BUS 135','5','Service','1.0','17.1','2',135)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (195,'555 Phila-Avandale Park&Ride','BUS 555','5','Service','1.0','17.1','2',555)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (49,'70 Newark - Livingston Mall','BUS 70','5','Service','1.0','17.1','2',70)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (150,'321 Vince Lombardi Park/Ride-NY','BUS 321','5','Service','1.0','17.1','2',321)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (196,'559 Lakewood - Atlantic City','BUS 559','5','Service','1.0','17.1','2',559)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (202,'607 Ewing-Trenton-Indep Plz','BUS 607','5','Service','1.0','17.1','2',607)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (234,'804 Metropark - Wood Ave.','BUS 804','5','Service','1.0','17.1','2',804)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (155,'375 Springfield Ave Line Express','BUS 375','5','Service','1.0','17.1','2',375)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (27,'27 Mount Prospect','BUS 27','5','Service','1.0','17.1','2',27)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (103,'144 Elmwood Park-Hackensack-NY','BUS 144','5','Service','1.0','17.1','2',144)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (172,'418 Trenton Express','BUS 418','5','Service','1.0','17.1','2',418)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (83,'119 Bayonne-Jersey City-NY','BUS 119','5','Service','1.0','17.1','2',119)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (147,'317 Asbury Park-Fort Dix-Phila','BUS 317','5','Service','1.0','17.1','2',317)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (66,'89 North Bergen - Hoboken','BUS 89','5','Service','1.0','17.1','2',89)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (74,'107 Irvington - New York','BUS 107','5','Service','1.0','17.1','2',107)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (158,'401 Salem - Philadelphia','BUS 401','5','Service','1.0','17.1','2',401)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (102,'139 Lakewood-Old Bridge-NY','BUS 139','5','Service','1.0','17.1','2',139)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (56,'79 Newark - Parsippany Express','BUS 79','5','Service','1.0','17.1','2',79)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (89,'125 Jersey City-Journal Sq-NY','BUS 125','5','Service','1.0','17.1','2',125)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (226,'758 Passaic - Paramus Park','BUS 758','5','Service','1.0','17.1','2',758)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (104,'145 Fair Lawn - New York','BUS 145','5','Service','1.0','17.1','2',145)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (137,'196 Warwick-Ringwood-New York','BUS 196','5','Service','1.0','17.1','2',196)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (129,'186 Dumont - New York (GWB)','BUS 186','5','Service','1.0','17.1','2',186)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (128,'182 Hackensack - New York (GWB)','BUS 182','5','Service','1.0','17.1','2',182)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (180,'459 VoorheesTC-CamdenCC-Avandale','BUS 459','5','Service','1.0','17.1','2',459)";

                database.execSQL(sql);

                // The apostrophe in the name is doubled because the value is a single-quoted SQL
                // literal; this is the same rule loadAppResources applies to its data field. A
                // lone quote would end the literal early. The resulting SQLException would be
                // caught below and would stop every insert after this one.
                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (244,'817 Perth Amboy-Campbell''s Junct','Bus 817','5','Service','1.0','17.1','2',817)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (245,'818 NBrnswick-EBrnswick-OldBrdg ','Bus 818','5','Service','1.0','17.1','2',818)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (246,'819 Piscataway-Plainfield-Metuch','Bus 819','5','Service','1.0','17.1','2',819)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (247,'822 Plainfield-North Plainfield','Bus 822','5','Service','1.0','17.1','2',822)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (248,'830 Asbury Prk-Pt Pleasant Beach','Bus 830','5','Service','1.0','17.1','2',830)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (249,'831 Red Bank-MonMall-LongBranch','Bus 831','5','Service','1.0','17.1','2',831)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (250,'832 Red Bank-MonMall-Asbury Prk','Bus 832','5','Service','1.0','17.1','2',832)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (251,'834 Red Bank - Highlands','Bus 834','5','Service','1.0','17.1','2',834)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (252,'836 AsbryPrk-Free-RaceMal-Centra','Bus 836','5','Service','1.0','17.1','2',836)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (253,'837 LongBranch-AsburyPrk-Seaview','Bus 837','5','Service','1.0','17.1','2',837)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (254,'838 Freehold-Red Bank-Sea Bright','Bus 838','5','Service','1.0','17.1','2',838)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (255,'871 Morristown-Boonton-Willowbro','Bus 871','5','Service','1.0','17.1','2',871)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (256,'872 Morristown-Rt.10-Livingston','Bus 872','5','Service','1.0','17.1','2',872)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (257,'873 Greystone-Morristown-Livings','Bus 873','5','Service','1.0','17.1','2',873)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (258,'874 Morristown - Willowbrook','Bus 874','5','Service','1.0','17.1','2',874)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (259,'875 Morristown-Dover-Roxbury','Bus 875','5','Service','1.0','17.1','2',875)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id)  VALUES (260,'880 Morristown-Dover-Rockaway','Bus 880','5','Service','1.0','17.1','2',880)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (264,'835 Rumson - Red Bank','Bus 835','5','Service','1.0','17.1','2',835)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (270,'986 Murray Hill/Plainfield - Summit','Bus 986','5','Service','1.0','17.1','2',986)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (265,'655 Princeton - Plainsboro','Bus 655','5','Service','1.0','17.1','2',655)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (261,'460 CAMDEN SEASONAL SERVICE','Bus 460','5','Service','1.0','17.1','2',460)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (266,'878 Convent Station - Florham Park','Bus 878','5','Service','1.0','17.1','2',878)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (268,'890 Easton PA - Lopatcong','Bus 890','5','Service','1.0','17.1','2',890)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (269,'891 Easton PA - Warren Hospital','Bus 891','5','Service','1.0','17.1','2',891)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (262,'610 TRENTON SEASONAL SERVICE','Bus 610','5','Service','1.0','17.1','2',610)";

                database.execSQL(sql);

                sql = "insert INTO g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (263,'833  Freehold - Red Bank','Bus 833','5','Service','1.0','17.1','2',833)";

                database.execSQL(sql);

                sql = "insert into g_alert_categories (ID,name,ext_name,parent_id,type,version,app_version,level,type_id) VALUES (264,'BUS 31','BUS 31','5','Service','1.0','17.1','2',31)";

                database.execSQL(sql);
            }
            catch (SQLiteConstraintException ex) {
                //ignore constraints
                XeroxLogger.LogDbg("DatabaseHelper", "executeRawQuery - SQLiteConstraintException: '" + ex.getMessage() + "'");
            } catch (SQLException ex) {
                // Any SQL error other than a constraint violation, such as a broken literal in one
                // of the statements, is logged as an error. The inserts after the failing
                // statement do not run.
                XeroxLogger.LogError("DatabaseHelper", "executeRawQuery - SQLException: " + ex.getMessage());
            } catch (Exception ex) {
                // Catch-all, so no failure reaches the caller. Rows inserted before the failure
                // remain in the table.
                XeroxLogger.LogError("DatabaseHelper", "executeRawQuery - Exception: " + ex.getMessage());
            }
        }
    }
}
