package app.network;

import android.os.Handler;
import android.os.Looper;

import app.home.ServerUrls;
import app.request.handler.ApiClientProvider;
import app.request.handler.ApiService;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Builds the Retrofit services over OkHttp and Gson: the app's backend, whose action URL each
 * call passes, and the departure-vision, schedule, bus, alerts and rail-data services. Each is
 * built once and shared. Replies reach the callbacks on the main thread, as on a device (Retrofit
 * sees no Android platform on a plain JVM).
 */
public class ApiClient {
    public static final String DEPARTURE_VISION_URL = "https://dv.service.example/api/DepartureVision/";
    public static final String SCHEDULE_URL = "https://schedule.service.example/api/ScheduleService/";
    public static final String BUS_URL = "https://bus.service.example/api/BusService/";
    public static final String ALERTS_URL = "https://alerts.service.example/api/Alerts/";
    public static final String RAIL_DATA_URL = "https://raildata.agency.example/";

    private static ApiService apiService, departureVisionService, scheduleService, busService, alertsService;
    private static RailDataService railDataService;

    /** The rail-data feed, whose train schedule differs from the departure-vision one. */
    public interface RailDataService {
        @FormUrlEncoded
        @POST
        Call<ResponseBody> getTrainSchedule(@Url String url, @Field("token") String token, @Field("penta_id") String pentaId);
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) apiService = create(ServerUrls.serverUrls[0] + "/", ApiService.class);
        return apiService;
    }

    public static synchronized ApiService getDepartureVisionService() {
        if (departureVisionService == null) departureVisionService = create(DEPARTURE_VISION_URL, ApiService.class);
        return departureVisionService;
    }

    public static synchronized ApiService getScheduleService() {
        if (scheduleService == null) scheduleService = create(SCHEDULE_URL, ApiService.class);
        return scheduleService;
    }

    public static synchronized ApiService getBusService() {
        if (busService == null) busService = create(BUS_URL, ApiService.class);
        return busService;
    }

    public static synchronized ApiService getAlertsService() {
        if (alertsService == null) alertsService = create(ALERTS_URL, ApiService.class);
        return alertsService;
    }

    public static synchronized RailDataService getRailDataService() {
        if (railDataService == null) railDataService = create(RAIL_DATA_URL, RailDataService.class);
        return railDataService;
    }

    /** The backend action URL, as AppConfig selected it. */
    public static String buildUrl(String url) {
        return url;
    }

    private static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ApiClientProvider.buildHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
