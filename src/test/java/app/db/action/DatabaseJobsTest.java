/*
 * Exercises each database adapter through the JSON action interface the app uses. handler() looks
 * up the adapter class in AdapterRegistry by key and gets an instance from ActionHandlerFactory
 * with the given arguments. data() sends a request object through buildQuery and returns the
 * "data" object of the reply, which carries status_code and result. The tests read the session,
 * user, start, tariff and station-location databases and the GTFS helper. The key-rotation test
 * shows that a rekeyed file opens only with the new key.
 */
package app.db.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.common.utils.AdapterRegistry;
import app.startup.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database adapters answering their query actions as the app calls them, and key rotation. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {
    /**
     * A row count on PRODUCTS, used as a probe: status_code is "0" when the user database opened
     * and "5000" when it did not.
     */
    private static final String PRODUCTS = "{'action':'getProducts','query':['select count(*) as N from PRODUCTS']}";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Reset before each test, since the rotation test leaves AppConfig.authToken set to the
        // new key.
        AppConfig.authToken = "DB_KEY_PLACEHOLDER";
    }

    private static JSONObject data(ActionHandler handler, String request) throws Exception {
        return new JSONObject(handler.buildQuery(new JSONObject(request))).getJSONObject("data");
    }

    private static ActionHandlerImpl handler(String key, Object... params) {
        return ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get(key), params);
    }

    @Test
    public void sessionDatabaseAnswersTheBarcodeScreen() throws Exception {
        SessionManager.getInstance(context);
        ActionHandlerImpl session = handler("db_session", (Object[]) null);
        // One active ticket whose activation 555 maps to calendar 7, which carries colour code 3
        // and band 9.
        session.executeSql("insert into ACTIVE_TICKETS (ACTIVATION_ID, MAS_ACTIVATION_ID, BARCODE) values (1, 555, 'BC-555')");
        session.executeSql("insert into ACTIVATION_COLORS (MAS_ACTIVATION_ID, CALENDAR_ID) values (555, 7)");
        session.executeSql("insert into COLOR_CALENDAR (CALENDAR_ID, START_DATE, END_DATE, COLOR_CODE, COLOR_BAND) values (7, 20000101000000, 20991231235959, 3, 9)");

        JSONObject barcode = data(session, "{'action':'get_barcode_data','mas_activation_id':'555'}");
        assertEquals("0", barcode.getString("status_code"));
        assertEquals("BC-555", barcode.getJSONObject("result").getString("BARCODEDATA"));
        // The single ticket inserted above gives TICKET_COUNT "1".
        assertEquals("1", data(session, "{'action':'get_active_tickets_count'}").getJSONObject("result").getString("TICKET_COUNT"));
        // the schema is seeded: rail stations and the bus stops the bus schedules read
        JSONArray stops = new JSONArray();
        session.executeMultiSelectQuery("SELECT STATION_CODE FROM BUS_STATION_MASTER", "", 0, stops);
        assertEquals(8, stops.length());
    }

    @Test
    public void userDatabaseStoresAndReadsTheAccount() throws Exception {
        ActionHandlerImpl user = handler("db_adapter", context, AppConfig.authToken);
        // The reply to this write is not checked; the read below shows whether the row landed.
        data(user, "{'action':'createUser','query':[\"insert into USER (USERNAME, PASSWORD, EMAIL, ZIPCODE) values ('rider@example.com', 'x', 'rider@example.com', '07102')\"]}");
        JSONObject account = data(user, "{'action':'getUserAccount','query':['select USERNAME, ZIPCODE from USER']}");
        assertEquals("0", account.getString("status_code"));
        // The result is compared as text, so any field holding 07102 satisfies the check.
        assertTrue(account.get("result").toString().contains("07102"));
    }

    @Test
    public void startAndReferenceDatabasesComeFromTheAssets() throws Exception {
        ActionHandlerImpl start = handler("db_start", context, AppConfig.authToken);
        // The start database comes from the assets with APP_STATE 1 in Device.
        assertEquals("1", data(start, "{'action':'getDeviceState','query':['select APP_STATE from Device']}")
                .getJSONObject("result").getString("APP_STATE"));

        Object[] params = {context, AppConfig.authToken};
        AbstractDbActionHandler tariff = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_read_ticket"), params);
        // Fare 280 for ticket type 21001 maps to zone "02" in the tariff data.
        JSONObject zone = data(tariff, "{'action':'get_bus_zone','ticketAmt':'280','ttId':'21001'}");
        assertEquals("02", zone.getJSONArray("result").getJSONObject(0).getString("ZONES"));

        AbstractDbActionHandler locations = ActionHandlerFactory.getProcessor(AdapterRegistry.serviceClassMap.get("db_station_locations"), params);
        // For singlequery_multiresult the query is a single string, not an array as in the other
        // actions.
        JSONObject rows = data(locations, "{'action':'singlequery_multiresult','query':\"SELECT STATIONNAME FROM ActiveTrip_NEC WHERE penta_id = 'NP' and Train_Number_Equals = 'ODD'\"}");
        assertEquals(2, rows.getJSONArray("result").length());

        GtfsDatabaseHelper gtfs = new GtfsDatabaseHelper(context);
        // The key 1012 yields one coach and 1011 yields none.
        assertEquals(1, gtfs.getCoachList("1012").size());
        assertEquals(0, gtfs.getCoachList("1011").size());
    }

    @Test
    public void keyRotationRekeysTheUserAndStartDatabases() throws Exception {
        SessionManager manager = SessionManager.getInstance(context);
        handler("db_adapter", context, "DB_KEY_PLACEHOLDER");
        // The key id is recorded first, then the files are rekeyed from the old key to k-new.
        // After both calls AppConfig.authToken holds k-new.
        manager.updateDbKeyId("7", "DB_KEY_PLACEHOLDER", "k-new");
        manager.updateDataBaseKey("DB_KEY_PLACEHOLDER", "k-new");
        assertEquals("k-new", AppConfig.authToken);

        // a new process opens the files again: the old key no longer opens them, the new one does
        ActionHandlerFactory.instance = null;
        assertEquals("5000", data(handler("db_adapter", context, "DB_KEY_PLACEHOLDER"), PRODUCTS).getString("status_code"));
        ActionHandlerFactory.instance = null;
        assertEquals("0", data(handler("db_adapter", context, "k-new"), PRODUCTS).getString("status_code"));
    }

    @Test
    public void userDatabaseRefusesAMissingKey() throws Exception {
        JSONObject refused = data(handler("db_adapter", context, ""), PRODUCTS);
        assertEquals("5000", refused.getString("status_code"));
        assertEquals("No DB Key", refused.getString("status"));
    }
}
