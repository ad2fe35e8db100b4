/*
 * Sends the departure board's train stops request for a train id the stub service does not know.
 * It expects the handler to report code -1 through its sender callback.
 */
package app.request.handler;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The train stops request as the departure board sends it (job 4): a train the service does not know. */
@RunWith(RobolectricTestRunner.class)
public class DepartureVisionStopsHandlerTest {
    /**
     * 99 means no reply yet; the sender lambda overwrites it with the reply code.
     */
    int code = 99;

    @Test
    public void unknownTrainIsANetworkError() throws Exception {
        stubserver.StubServer.start();
        HashMap<String, String> params = new HashMap<>();
        params.put("trainID", "NOSUCH");
        DepartureVisionStopsHandler handler = new DepartureVisionStopsHandler();
        handler.sender = (c, t, json) -> code = c;
        handler.execute(params);
        // Polls at most 80 times. Each round advances the main looper by 100 ms of fake time so
        // queued main-thread work runs, then sleeps 25 ms of real time so background work can
        // progress, about 2 s of real waiting at most.
        for (int i = 0; i < 80 && code == 99; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(-1, code);
    }
}
