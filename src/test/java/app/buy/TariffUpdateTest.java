package app.buy;

import static org.junit.Assert.assertEquals;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.TestApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.queries.DBCommonUtils;
import app.db.action.SessionManager;
import app.request.handler.TariffDownloadHandler;
import app.startup.AppConfig;
import app.ui.widgets.NavigationHelper;

/** Opening Buy applies the downloaded tariffs whose effective date has passed to the ticket tables; later ones wait. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class TariffUpdateTest {

    private static void download(String id, String effectiveDate) {
        // as GetConfigVersionsHandler starts it for the server's app_tariff
        TariffDownloadHandler handler = new TariffDownloadHandler();
        handler.onPostExecute(handler.doInBackground(AppConfig.getCurrentBaseUrl() + "/mytix_resources/tariff/app_tariff_1.zip", id, effectiveDate));
    }

    @Test
    public void dueTariffIsAppliedWhenBuyOpens() throws Exception {
        HomeActivity activity = TestApp.home();
        // a saved session, opened as HomeActivity opens it
        SessionManager.getInstance(activity);
        DBCommonUtils db = DBCommonUtils.getInstance(activity);
        db.updateDataBaseKey();
        AppConfig.isSignedIn = true;
        download("1", "20240101000000");
        download("2", "20991231000000");

        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        TestApp.waitFor(() -> TestApp.shown(activity) instanceof BuyFragment);

        JSONArray updates = new JSONArray();
        db.openDatabase("db_adapter").executeMultiSelectQuery("select ID, UPDATE_STATUS, FILENAME from TARIFF_UPDATE order by ID, FILENAME", "", 0, updates);
        assertEquals("[{\"ID\":\"1\",\"UPDATE_STATUS\":\"C\",\"FILENAME\":\"fares.sql\"},{\"ID\":\"1\",\"UPDATE_STATUS\":\"C\",\"FILENAME\":\"zone_lookup.sql\"},"
                + "{\"ID\":\"2\",\"UPDATE_STATUS\":\"P\",\"FILENAME\":\"fares.sql\"},{\"ID\":\"2\",\"UPDATE_STATUS\":\"P\",\"FILENAME\":\"zone_lookup.sql\"}]", updates.toString());
        // Trenton (NEC) to Long Branch (NJCL): the server prices it; the shipped table lacks it
        JSONArray fares = new JSONArray();
        db.openUserDatabase("db_read_ticket").executeMultiSelectQuery("select ROUTE_ID from FARES where STATION_CODE_ORIGIN = 180 and STATION_CODE_DESTINATION = 268", "", 0, fares);
        assertEquals(1, fares.length());
        // a two-zone monthly bus pass at the server's price (no such rows shipped)
        assertEquals("02", db.getZonesFromPrice("24701", "8400"));
    }
}
