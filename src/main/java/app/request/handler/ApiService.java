package app.request.handler;


import retrofit2.Retrofit;
import com.google.gson.JsonObject;
import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketResData;
import com.ixveno.njtapp.NetworkModule.Model.ActivationReversalResData;
import com.ixveno.njtapp.NetworkModule.Model.AddPaymentCardResData;
import com.ixveno.njtapp.NetworkModule.Model.AlertAdvisoryResData;
import com.ixveno.njtapp.NetworkModule.Model.AuthDeviceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.AuthUserResponseData;
import com.ixveno.njtapp.NetworkModule.Model.ChalResResposeData;
import com.ixveno.njtapp.NetworkModule.Model.CommuMessageResponseData;
import com.ixveno.njtapp.NetworkModule.Model.CreateAccountResData;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileResData;
import com.ixveno.njtapp.NetworkModule.Model.ForgotPasswordResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetActiveTicketsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetAppVerResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetConfigResData;
import com.ixveno.njtapp.NetworkModule.Model.GetFareResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetNotificationsResData;
import com.ixveno.njtapp.NetworkModule.Model.GetPaypalTokenResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetProductsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetTicketUpdateResData;
import com.ixveno.njtapp.NetworkModule.Model.LogoutResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PaymethodInfoResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PromoCodeResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseHistoryResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReversalResData;
import com.ixveno.njtapp.NetworkModule.Model.RefundResData;
import com.ixveno.njtapp.NetworkModule.Model.RegisterDeviceResData;
import com.ixveno.njtapp.NetworkModule.Model.SendEventResData;
import com.ixveno.njtapp.NetworkModule.Model.UpdateUserResponseData;
import com.ixveno.njtapp.NetworkModule.Model.UserProfileResponseData;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;
import com.ixveno.njtapp.NetworkModule.Model.wallet.StoreLocationResponse;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's Retrofit calls. Backend actions are form POSTs of action, version and data to the
 * backend URL passed as url; the others go to the base URL of the service ApiClient built it on.
 */
public interface ApiService {
    String ACTION_PATH = "njtmas/rest/ActionController?f=json";

    @FormUrlEncoded
    @POST
    Call<AuthDeviceResponseData> authenticateDevice(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<ChalResResposeData> challengeResponse(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetAppVerResponseData> getAppVersion(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<CommuMessageResponseData> getCommuterMessages(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<RegisterDeviceResData> registerDevice(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<AuthUserResponseData> authenticateUser(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<CreateAccountResData> createAccount(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<ForgotPasswordResponseData> requestPasswordReset(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<UpdateUserResponseData> updateUser(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetFareResponseData> getFare(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetProductsResponseData> getProducts(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<PurchaseResponseData> purchaseTicket(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<PromoCodeResponseData> redeemPromoCode(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetPaypalTokenResponseData> getPaypalToken(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<AddPaymentCardResData> addPaymentCard(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<ActivateTicketResData> activateTicket(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<RefundResData> requestRefund(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetSpecialPromotionsResponseData> getSpecialPromotions(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<LogoutResponseData> logout(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetConfigResData> getConfig(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<UserProfileResponseData> getUserProfile(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetTicketUpdateResData> getTicketUpdates(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<PaymethodInfoResponseData> getPaymentMethodInfo(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<PurchaseHistoryResponseData> getPurchaseHistory(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetNotificationsResData> getNotifications(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<GetActiveTicketsResponseData> getActiveTickets(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<PurchaseReversalResData> purchaseReversal(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<ActivationReversalResData> activationReversal(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST
    Call<SendEventResData> sendEventWithSite(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    @FormUrlEncoded
    @POST(ACTION_PATH)
    Call<EmployeeProfileResData> getEmployeeProfile(@Field("action") String action, @Field("version") String version, @Field("data") String data);

    @FormUrlEncoded
    @POST(ACTION_PATH)
    Call<SendEventResData> sendEvent(@Field("action") String action, @Field("version") String version, @Field("data") String data);

    @FormUrlEncoded
    @POST(ACTION_PATH)
    Call<WalletBalanceResponseData> getWalletBalance(@Field("action") String action, @Field("version") String version, @Field("data") String data);

    @GET("getTrainSchedule")
    Call<String> getTrainSchedule(@Query("username") String username, @Query("password") String password, @Query("station") String station);

    @GET("getTrainStops")
    Call<String> getTrainStops(@Query("username") String username, @Query("password") String password, @Query("train") String train);

    @GET("getDepartureRoute")
    Call<String> getDepartureRoute(@Query("username") String username, @Query("password") String password, @Query("from") String from, @Query("to") String to, @Query("date") String date, @Query("time") String time, @Query("line") String line, @Query("type") String type);

    @GET("getBusDirections")
    Call<String> getBusDirections(@Query("route") String routeId);

    @GET("getRailSchedule")
    Call<String> getRailTrips(@Query("OriginDescription") String originDescription, @Query("DestDescription") String destDescription, @Query("selOrigin") String selOrigin, @Query("selDestination") String selDestination, @Query("hour") String hour, @Query("minute") String minute, @Query("ampm") String ampm);

    @GET("getRailSchedule")
    Call<String> getRailSchedules(@Query("OriginDescription") String originDescription, @Query("DestDescription") String destDescription, @Query("selOrigin") String selOrigin, @Query("selDestination") String selDestination, @Query("datepicker") String datepicker);

    @GET("getLightRailSchedule")
    Call<String> getLightRailSchedules(@Query("OriginDescription") String originDescription, @Query("DestDescription") String destDescription, @Query("selOrigin") String selOrigin, @Query("selDestination") String selDestination, @Query("selLineCode") String selLineCode, @Query("datepicker") String datepicker, @Query("selLineDescription") String selLineDescription);

    @GET("planTrip")
    Call<String> planTripByAddress(@Query("starting_street_address") String startAddress, @Query("dest_street_address") String destAddress, @Query("TravelFromLatLong") String fromLatLong, @Query("TravelToLatLong") String toLatLong, @Query("Hour") String hour, @Query("Minute") String minute, @Query("Suffix") String suffix, @Query("Walk") String walk, @Query("datepicker") String datepicker, @Query("min") String min, @Query("mode") String mode, @Query("Atr") String atr, @Query("time") String time);

    @GET("getBusSchedule")
    Call<String> getBusSchedules(@Query("originDesc") String originDesc, @Query("destDesc") String destDesc, @Query("originLatLong") String originLatLong, @Query("destLatLong") String destLatLong, @Query("date") String date, @Query("time") String time, @Query("ampm") String ampm, @Query("hour") String hour, @Query("minute") String minute);

    @GET("getBusData")
    Call<String> getMyBusData(@Query("stop") String stopId);

    @GET("getBusDataByDirection")
    Call<String> getMyBusDataByDirection(@Query("direction") String direction, @Query("stop") String stopId);

    @GET("getBusStops")
    Call<String> getBusStops(@Query("route") String routeId, @Query("direction") String direction);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getBusDvData(@Url String url, @Field("token") String token, @Field("penta_id") String pentaId);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getTripDeparture(@Url String url, @Field("token") String token, @Field("departureTime") String departureTime, @Field("tripNumber") String tripNumber);

    @GET("getRailAlerts")
    Call<AlertAdvisoryResData> getRailAlerts();

    @GET("getBusAlerts")
    Call<AlertAdvisoryResData> getBusAlerts();

    @GET("getLightRailAlerts")
    Call<AlertAdvisoryResData> getLightRailAlerts();

    @GET("getElevatorStatus")
    Call<ResponseBody> getElevatorStatus();

    @GET("getNearTrains")
    Call<ResponseBody> getNearTrains(@Query("username") String username, @Query("password") String password, @Query("lat") String latitude, @Query("lng") String longitude, @Query("radius") String radius);

    @GET("getVehicles")
    Call<ResponseBody> getPassengerLoad(@Query("vid") String busServiceNumber);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getDvToken(@Url String url, @Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getNearbyStops(@Url String url, @Field("token") String token, @Field("lat") String latitude, @Field("lon") String longitude, @Field("mode") String mode, @Field("radius") String radius);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getMerchantToken(@Field("action") String action, @Field("version") String version, @Field("data") String data, @Url String url);

    // the red notes service asks for basic auth; the code's own placeholder account (see BaseFragment.requestMyBusToken), "YOUR_USERNAME:YOUR_PASSWORD"
    @Headers("Authorization: Basic WU9VUl9VU0VSTkFNRTpZT1VSX1BBU1NXT1JE")
    @GET
    Call<ResponseBody> fetchWithBasicAuth(@Url String url);

    @GET("maps/api/geocode/json")
    Call<JsonObject> geocodeAddress(@Query("address") String address, @Query("key") String key);

    @GET("api/stores")
    Call<List<StoreLocationResponse>> getStoreLocations(@Query("lat") String latitude, @Query("lng") String longitude, @Query("radius") int radius);

    @POST("trustee/")
    Call<ResponseBody> postCardForm(@Body FormBody formBody);
}
