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

/** The train stops request as the departure board and the trip results send it (job 4). */
@RunWith(RobolectricTestRunner.class)
public class DepartureVisionStopsHandlerTest {
    int code = 99;
    ApiRequestType type;
    JSONObject reply;

    @Before public void start() { stubserver.StubServer.start(); }
    @After public void stop() { stubserver.StubServer.stop(); }

    void await() throws Exception {
        for (int i = 0; i < 80 && code == 99; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    JSONObject run(BaseRequestHandler handler, String key, String value) throws Exception {
        code = 99;
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        handler.sender = (c, t, json) -> { code = c; type = t; reply = json; };
        handler.execute(params);
        await();
        return reply;
    }

    @Test
    public void stopsOfATrainOnTheBoardComeBackAsDepartureVisionStops() throws Exception {
        JSONObject board = run(new DepartureVisionStationHandler(), "station", "NY");
        Object items = board.getJSONObject("STATION").getJSONObject("ITEMS").get("ITEM");
        JSONObject first = items instanceof org.json.JSONArray ? ((org.json.JSONArray) items).getJSONObject(0) : (JSONObject) items;
        String trainId = first.getString("TRAIN_ID");

        JSONObject stops = run(new DepartureVisionStopsHandler(), "trainID", trainId);
        assertEquals(0, code);
        assertEquals(ApiRequestType.DEPARTURE_VISION_STOPS, type);
        assertEquals(trainId, stops.getJSONObject("Train").getString("Train_ID"));
        assertTrue(stops.getJSONObject("Train").getJSONObject("STOPS").getJSONArray("STOP").length() > 1);
        assertTrue(stubserver.StubServer.lastRequest("getTrainStops").get("query").contains("train=" + trainId));
    }

    @Test
    public void unknownTrainIsANetworkError() throws Exception {
        run(new DepartureVisionStopsHandler(), "trainID", "NOSUCH");
        assertEquals(-1, code);
    }
}
