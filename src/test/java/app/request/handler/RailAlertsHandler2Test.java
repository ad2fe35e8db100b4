package app.request.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The trip search behind a rail transit-alert subscription, as alerts TripResultsFragment sends it (job 13). */
@RunWith(RobolectricTestRunner.class)
public class RailAlertsHandler2Test {
    int code = 99;
    JSONObject reply;

    @Before public void start() { stubserver.StubServer.start(); }
    @After public void stop() { stubserver.StubServer.stop(); }

    @Test
    public void tripsAroundTheChosenTimeAreRequestedAndReturned() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("OriginDescription", "Trenton");
        params.put("DestDescription", "New York Penn Station");
        params.put("selOrigin", "148_NEC");
        params.put("selDestination", "105_NEC");
        params.put("hour", "06");
        params.put("minute", "00");
        params.put("ampm", "AM");
        RailAlertsHandler2 handler = new RailAlertsHandler2();
        handler.sender = (c, t, json) -> { code = c; reply = json; };
        handler.execute(params);
        for (int i = 0; i < 80 && code == 99; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(0, code);
        assertTrue(reply.getJSONArray("trips").length() > 0);
        String query = stubserver.StubServer.lastRequest("getRailSchedule").get("query");
        assertTrue(query.contains("hour=06") && query.contains("minute=00") && query.contains("ampm=AM"));
    }
}
