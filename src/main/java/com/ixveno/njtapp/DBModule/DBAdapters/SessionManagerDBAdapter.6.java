package com.ixveno.njtapp.DBModule.DBAdapters;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import app.common.utils.AppHelper;
import app.db.action.ActionHandlerImpl;
import app.data.queries.TicketSqlQueries;
import app.helpers.CommonUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database adapter that exposes the session database helper and the database name through public
 * fields.
 */
public class SessionManagerDBAdapter extends ActionHandlerImpl
{

    public SessionDatabaseHelper dbHelper;
    public String dbName = "";

    /**
     * Open helper for the session database. Its loader methods take the SQLiteDatabase as a
     * parameter instead of opening one, so they run on whatever handle the caller passes in.
     */
    public static class SessionDatabaseHelper extends SQLiteOpenHelper
    {

        /**
         * Seeds light_rail_station_master with a fixed list of stops for line codes '343', '7' and
         * 'HBLR'. Every stop starts with IS_FAV_STATION = 0, and ADA_ACCESSIBLE is 1 or 0 per
         * stop. LINE_CODE is written as a quoted string even when it looks numeric, so lookups by
         * line code should compare it as text.
         */
        public void loadLightRailMasterTable(SQLiteDatabase db)
        {
            XeroxLogger.FunctionEnter();
            // The inserts are not wrapped in a transaction. If one fails, the rows before it stay,
            // the rest are skipped, and the catch below only logs it, so the caller cannot tell
            // the table is partly seeded.
            try
            {
                // INSERT OR IGNORE skips any row that collides with a unique or primary key
                // already in the table, so existing rows keep their values (including
                // IS_FAV_STATION) and running this again does not overwrite them.
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38302, 'Cinnaminson', 30866,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38296, 'Florence',30860,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38295, 'Roebling',30859,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38294, 'Bordentown',30858,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38293, 'Cass Street',30857,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38292, 'Hamilton Avenue',30856,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38291, 'Trenton Transit Center',30855,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38298, 'Burlington South',30862,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38299, 'Beverly/Edgewater Park',30863,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38300, 'Delanco',30864,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38301, 'Riverside',30865,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38297, 'Burlington Towne Centre',30861,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38303, 'Riverton',30867,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38304, 'Palmyra',30868,0, 0);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38305, 'Pennsauken/Route 73',30869,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38306, '36th Street (Camden)',30870,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38307, 'Walter Rand Trans. Center',30871,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 43288, 'Pennsauken Transit Center',31898,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38310, 'Entertainment Center',30874,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38309, 'Aquarium',30873,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('343', 38308, 'Cooper St/Rutgers',30872,0, 1);");
                // From here on the rows are for line code '7'. ATIS_ID and STOP_ID are given per
                // stop and do not follow a simple numeric sequence, so each pair has to be kept as
                // written.
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7',39130, 'Broad Street',30775,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6966, 'Park Ave',30765,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 26326, 'Newark Penn Station',30771,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 38065, 'Grove Street',30539,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 38064, 'Silver Lake',30540,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39131, 'Riverfront Stadium',30774,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39133, 'Atlantic Street',30773,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 14984, 'Bloomfield Ave',30764,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39132, 'Harriet Tubman Square',30776,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 26316, 'Branch Brook Park',30762,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6900, 'Military Park',30770,0, 0);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6907, 'Davenport Ave',30763,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6957, 'Norfolk St',30767,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 14986, 'Orange St',30766,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6995, 'Warren St',30768,0, 0);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 6997, 'Washington St',30769,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('7', 39134, 'NJPAC/Center Street',30772,0, 0);");
                // From here on the rows are for line code 'HBLR'.
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 42673, '8th Street (Bayonne)',31145,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 39348, 'Hoboken',30829,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38442, '9th Street - Congress Street',30827,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38441, '2nd Street (Hoboken)',30828,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38229, '22nd Street (Bayonne)',30845,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37378, 'Newport',30830,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37377, 'Harsimus Cove',30831,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37376, 'Harborside',30832,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37005, '34th Street (Bayonne)',30844,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37004, '45th Street (Bayonne)',30843,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37003, 'Danforth Avenue',30842,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37002, 'Richard St',30841,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37001, 'West Side Avenue',30840,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 37000, 'Martin Luther King Drive',30839,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36999, 'Garfield Avenue',30838,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36998, 'Liberty State Park',30837,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36997, 'Jersey Avenue',30836,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36996, 'Marin Boulevard',30835,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36995, 'Essex Street',30834,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 36994, 'Exchange Place',30833,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 17699, 'Lincoln Harbor',30826,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38579, 'Tonnelle Avenue',30823,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 9878, 'Port Imperial',30825,0, 1);");
                db.execSQL("INSERT OR IGNORE INTO light_rail_station_master(LINE_CODE, ATIS_ID, STOP_NAME, STOP_ID,IS_FAV_STATION, ADA_ACCESSIBLE) VALUES('HBLR', 38578, 'Bergenline Avenue',30824,0, 1);");
            }
            catch (Exception ex)
            {
                // Only the first failing statement is logged, and the method returns normally
                // afterwards.
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("loadLightRailMasterTable - Exception: "), "DatabaseHelper");
            }
        }

        /**
         * Reloads the FAQ table from the bundled asset mytix_faqs.json. It expects {"Androidfaqs":
         * {"sections": [{"sec_id", "sec_name", "sec_data": [{"id", "q", "a"}]}]}} and writes one
         * row per entry, repeating its section's id and name on each row. Every exception is
         * caught here and nothing is rethrown, so callers never see a failure.
         */
        public void loadFaqs(SQLiteDatabase db)
        {
            try
            {
                AppHelper helper = new AppHelper();
                String FaqFiles = helper.readAssetFile("mytix_faqs.json");
                JSONObject Faqobj = new JSONObject(FaqFiles);
                JSONArray array = Faqobj.getJSONObject("Androidfaqs").getJSONArray("sections");
                // The old rows are deleted only after the asset has been read and the top-level
                // "Androidfaqs"/"sections" path has parsed, so a bad file at that level leaves the
                // previous FAQs in place. A failure inside the loops comes after this delete and
                // leaves only the rows inserted so far.
                db.execSQL(TicketSqlQueries.deleteAllFaqs);
                // An empty "sections" array is not an error. The table simply ends up empty after
                // the delete above.
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject sect = array.getJSONObject(i);
                    // getString throws JSONException when a key is missing. That ends the whole
                    // load at this entry and the exception is only printed, so later sections and
                    // entries are not inserted.
                    String sectionId = sect.getString("sec_id");
                    String sectionName = sect.getString("sec_name");
                    JSONArray faq_data = sect.getJSONArray("sec_data");
                    for (int d = 0; d < faq_data.length(); d++)
                    {
                        JSONObject faq = faq_data.getJSONObject(d);
                        String id = faq.getString("id");
                        String q = faq.getString("q");
                        String a = faq.getString("a");
                        // The argument order (sectionId, sectionName, id, q, a) must match the
                        // placeholder order in TicketSqlQueries.insertFaq, because String.format
                        // fills the placeholders by position.
                        db.execSQL(String.format(TicketSqlQueries.insertFaq, sectionId, sectionName, id, q, a));
                    }
                }
            }
            catch (JSONException e)
            {
                // A malformed asset is only printed here, not passed to CommonUtils logging like
                // the SQLite and general failures below.
                e.printStackTrace();
            }
            catch (SQLiteException ex)
            {
                CommonUtils.appendAndLog(CommonUtils.newBuilder("loadFAQsData Exception: "), ex.getMessage(), "DatabaseHelper");
            }
            catch (Exception e)
            {
                CommonUtils.appendAndLog(CommonUtils.newBuilder("loadFAQsData Exception: "), e.getMessage(), "DatabaseHelper");
            }
        }
    }
}
