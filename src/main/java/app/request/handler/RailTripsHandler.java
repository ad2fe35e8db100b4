package app.request.handler;

import retrofit2.Call;
import app.network.ApiClient;

import java.util.HashMap;

/**
 * Requests the rail trips between two stations around the hour, minute and am/pm given, for a
 * transit-alert subscription, and sends the trips to sender as RAIL_ALERTS.
 */
public class RailTripsHandler extends RailScheduleHandler {
    @Override
    Call<String> request(HashMap<String, String> map) {
        return ApiClient.getScheduleService().getRailTrips(map.get("OriginDescription"), map.get("DestDescription"),
                map.get("selOrigin"), map.get("selDestination"), map.get("hour"), map.get("minute"), map.get("ampm"));
    }

    @Override
    ApiRequestType type() {
        return ApiRequestType.RAIL_ALERTS;
    }
}
