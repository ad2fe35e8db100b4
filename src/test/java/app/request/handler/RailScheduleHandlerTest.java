/*
 * Sends rail schedule searches through RailScheduleHandler against the stub server. It checks both
 * the reply passed to the sender callback and the query the server received. search builds the
 * parameters, starts the handler, and polls until the callback replaces the sentinel code, then
 * returns the reply.
 */
package app.request.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rail schedule search as RailScheduleOptionsFragment sends it (job 12). */
@RunWith(RobolectricTestRunner.class)
public class RailScheduleHandlerTest {
    /**
     * 99 marks no reply; JUnit makes a new instance per test, so each test starts at 99 again.
     */
    int code = 99;
    JSONObject reply;

    /**
     * The stub server is started before each test, ahead of any request.
     */
    @Before public void start() { stubserver.StubServer.start(); }

    JSONObject search(String origin, String dest) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("OriginDescription", origin);
        params.put("DestDescription", dest);
        // With an empty first part the format gives _NE, the same for origin and destination.
        params.put("selOrigin", String.format("%s_%s", "", "NE"));
        params.put("selDestination", String.format("%s_%s", "", "NE"));
        params.put("datepicker", "12/16/2026");
        RailScheduleHandler handler = new RailScheduleHandler();
        handler.sender = (c, type, json) -> { code = c; reply = json; };
        handler.execute(params);
        // Up to 80 rounds of 100 ms fake looper time plus a 25 ms real sleep, ending early once
        // code changes; if no reply comes, reply stays null.
        for (int i = 0; i < 80 && code == 99; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return reply;
    }

    @Test
    public void tripsBetweenTwoStationsReachTheScreen() throws Exception {
        JSONObject json = search("Trenton", "New York Penn Station");
        assertEquals(0, code);
        assertTrue(json.getJSONArray("trips").length() > 0);
        Map<String, String> sent = stubserver.StubServer.lastRequest("getRailSchedule");
        assertNotNull(sent);
        // The date may arrive URL-encoded, with each slash as %2F, or raw, so either form is
        // accepted.
        assertTrue(sent.get("query").contains("datepicker=12%2F16%2F2026") || sent.get("query").contains("datepicker=12/16/2026"));
    }

    @Test
    public void sameStationIsAnErrorMessageNotTrips() throws Exception {
        // The same origin and destination still answers with code 0; the problem is reported as an
        // ErrorMessage field in the JSON.
        JSONObject json = search("Trenton", "Trenton");
        assertEquals(0, code);
        assertTrue(json.has("ErrorMessage"));
    }
}
