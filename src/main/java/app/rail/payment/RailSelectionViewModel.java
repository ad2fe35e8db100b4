/*
 * Holds the state of one ticket purchase and turns it into fare, payment and purchase requests.
 * getFareDetails or getPromotionFareDetails sends a fare request, and the reply comes back through
 * navigate, which parses it into FareDetails and posts them to the fare LiveData. The rider counts
 * held on those same FareDetails objects in fareList are read back by getTicketList,
 * getGroupedTickets and getPurchaseReqData. Payment entries come from two saved slots, a PayPal
 * entry built from a Braintree nonce, or Google Pay, and getAuthHeaders signs gateway calls. The
 * int productType picks the branch in almost every builder: 2 uses fareTableInfo, 3, 8 and 9 use
 * selectedFare, 5 adds specialPromotion, and any other value uses the origin, destination and via
 * station codes.
 */
package app.rail.payment;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.models.PayPalRequest;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.Fragment.AdapterModel.PromoCodeModel;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.NetworkModule.Model.GetFareRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetFareResponseData;
import com.ixveno.njtapp.NetworkModule.Model.GetPaypalTokenRequestData;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.NetworkModule.Model.trusteeapi.MerchantTokenRequest;

import app.home.HomeBaseViewModel;
import app.ui.base.BaseActivity;
import app.request.handler.GetFareHandler;
import app.request.handler.PaypalGetTokenHandler;
import app.background.PendingActionStore;
import app.startup.AppConfig;
import app.busroute.ui.BusRouteRepository;
import app.busroute.ui.BusRouteRepository.BusStop;
import app.rail.origin.RailStationContent;
import app.ui.tickets.TariffFetcher;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.TariffUtils;
import payment.gateway.config.PayeezyConfig;
import payment.gateway.config.PaymentRequests;
import payment.gateway.config.ProfileSource;
import app.helpers.CommonUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own RailPaymentView so the static fare and PayPal-token handlers can call
 * navigate, showDialog and setProgressVisible on it. Dialog and progress calls are passed on to
 * the static uiCallback, which has to be set through setUiCallback before a reply arrives.
 */
public class RailSelectionViewModel extends HomeBaseViewModel implements RailPaymentView{


    /**
     * Static, so every instance shares it and the last setUiCallback wins. showDialog's final
     * branch and setProgressVisible call it directly, and navigate casts it to BaseActivity for
     * code 85.
     */
    public static RailPaymentView uiCallback;
    public static DeviceEnvParameters deviceHelper;

    public Application application;
    public String originText;
    public String destinationText;
    public String originStation;
    public String destinationStation;
    public String viaStation;
    public String viaStationName;
    public String originAbbrev;
    public String destinationAbbrev;
    public String viaAbbrev;
    public int ticketType = 6;
    public ArrayList<StationsData> stationList;

    public AppCompatActivity activity;
    public String clientToken;
    public BraintreeFragment braintreeFragment;
    public String siteConfig;
    public String paymentNonce;

    /**
     * Copied into the purchase request only when specialPromotion is also set and this text is
     * non-empty. The empty default keeps it out.
     */
    public String promotionId = "";
    /** Set by a Six Flags destination row (SixFlagsClickListener). */
    public String serviceType;
    public String promotionTitle;
    /**
     * The special promotion's purchase limit, which caps the ticket count on the select screen.
     */
    public int defaultProductType;
    public GetSpecialPromotionsResponseData.SpecialPromotions specialPromotion;

    public PaymentList paypalPayment;
    public PaymentList cardPayment;

    public SavedPaymentInfo primarySavedPayment;
    public SavedPaymentInfo secondarySavedPayment;

    /**
     * Created on demand by getTicketCountLiveData. navigate resets it to 0 whenever it posts a
     * non-empty fare list, and clearLiveData sets it back to null.
     */
    public MutableLiveData<Integer> ticketCountLiveData;

    /**
     * The same list object that navigate posts to fareDetailsLiveData, so rider counts changed on
     * its entries are what the ticket builders read. navigate replaces it with an empty list
     * before parsing, and it stays empty when the reply has no fares.
     */
    public ArrayList<FareDetails> fareList;
    public MutableLiveData<ArrayList<FareDetails>> fareDetailsLiveData;
    /**
     * Holds the total in dollars as a Double. getAmountLiveData clamps negative values, and
     * getAmountString and the Google Pay builders turn it into cents text.
     */
    public MutableLiveData<Double> amountLiveData;

    /**
     * Only read for product 2. When true the fare request carries route id, group id and zone
     * count; when false it carries origin and destination zones instead.
     */
    public boolean zoneBased = false;

    public String promoType;

    /**
     * Required for products 3, 8 and 9. navigate writes origin and destination into it from the
     * fare reply, and its originCode becomes the fare table and via of every ticket.
     */
    public TariffFetcher.TariffInfo selectedFare;

    public boolean payPalInProgress = false;
    public boolean isPaymentPending = false;
    public ArrayList paymentList = new ArrayList<>();
    public ArrayList<PaymentList> savedPaymentLists = new ArrayList<>();
    /**
     * Value 0 sends getMaskedPaymentList down the branch that masks all four payment sources.
     * buildPayPalPayment sets it to 0.
     */
    public int paymentMethod = 0;
    /**
     * getTicketList clears this list object on every call and then points the field at the new
     * list.
     */
    public ArrayList<PurchaseReqTicket> ticketList = new ArrayList<>();
    public PromoCodeModel promoDetails;

    public int productType = 1;
    public TariffUtils.ProductType railProductType = TariffUtils.ProductType.PRODUCT_TYPE_RAIL;

    public PurchaseResponseData.Data purchaseResponse;
    /**
     * Set by buildGooglePayReversalRequest and then copied into the saved reversal record and the
     * purchase request.
     */
    public String reversalId;

    //Googlepay
    public String gPayExtras;
    /**
     * Has to be set before handleGooglePayPayment. If it is null, the failure there is only
     * printed.
     */
    public PaymentsClient paymentsClient;



    /**
     * Filled by navigate from the fare reply for product 2, and for product 5 with promotion 9008.
     * Both ticket builders then use these as origin, destination, fare table and via.
     */
    public String busOriginStation;
    public String busDestinationStation;
    public String busFareTableNo;
    /**
     * Optional. When set, only its abbrev and name are copied into product 2 tickets.
     */
    public BusStop originStop;
    public BusStop destinationStop;
    /**
     * Required for product 2: getFareDetails reads product id, route, group, zones and tariff from
     * it, and getTicketList reads its zone count.
     */
    public BusRouteRepository.BusRoute fareTableInfo;

    public RailSelectionViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Sets railProductType but not the int productType, which callers set separately through
     * setProductType. It starts a fresh stationList and clears paymentList, but leaves saved
     * payments, fares and LiveData as they were.
     */
    public void initData(TariffUtils.ProductType productType) {
        this.railProductType = productType;
        new ArrayList<>();
        new ArrayList<>();
        stationList = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new StationsData(getApplication());
        deviceHelper = DeviceEnvParameters.getInstance(getApplication());
        application = getApplication();
        paymentList.clear();
    }

    /**
     * Needs activity and clientToken already set, as handlePayPalPayment ensures. Each call
     * creates a new BraintreeFragment and starts a billing agreement with no amount; the nonce
     * goes to a PayPalNonceHandler holding this view model. Any failure is only printed.
     */
    public void startPayPalBillingAgreement() {
        try {
            braintreeFragment = BraintreeFragment.newInstance(activity, clientToken);
            braintreeFragment.addListener(new PayPalNonceHandler(this));
            braintreeFragment.addListener(PayPalCancelHandler.INSTANCE);
            braintreeFragment.addListener(PayPalErrorHandler.INSTANCE);
            PayPalRequest request = new PayPalRequest().intent("authorize");
            PayPal.requestBillingAgreement(braintreeFragment, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: productId "8" sets productType to 8 and the HBLR type. getFareDetails, navigate and
     * both ticket builders then take their selectedFare branch, and getAuthHeaders picks the
     * merchant token for that type.
     */
    public void setLightRailProduct(TariffFetcher.TariffInfo tariffInfo) {
        // This throws if the id is not numeric. Ids other than 3, 8 and 9 leave productType and
        // railProductType unchanged.
        int lightRailId = Integer.parseInt(tariffInfo.productId);
        TariffUtils.ProductType type;
        if (lightRailId == 3) {
            productType = 3;
            type = TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_NWLR;
        } else if (lightRailId == 8) {
            productType = 8;
            type = TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_HBLR;
        } else {
            if (lightRailId != 9) {
                return;
            }
            productType = 9;
            type = TariffUtils.ProductType.PRODUCT_TYPE_LIGHTRAIL_RL;
        }
        railProductType = type;
    }

    /**
     * Registers this view model both as the handler's static dialogs target and as its
     * paymentSession, then runs the request with the device key, current time and last sync key.
     * If filling the request fails, the error is logged and the request is still sent with
     * whatever was set. handlePayPalPayment passes 1 as the mode.
     */
    public void requestPaypalToken(int requestType) {
        PaypalGetTokenHandler handler = new PaypalGetTokenHandler();
        PaypalGetTokenHandler.dialogs = this;
        handler.currentMode = requestType;
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : getRegisterUserData");
        GetPaypalTokenRequestData data = new GetPaypalTokenRequestData();
        try {
            data.setTokenId(AppConfig.deviceKey);
            data.setTrxTime(AppHelper.getNowTimestamp());
            data.setUserToken(AppConfig.lastSyncKey);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Exception  :- getRegisterUserData"), "RailSelectionViewModel");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : getRegisterUserData");
        handler.context = application;
        handler.tokenRequestData = data;
        handler.paymentSession = this;
        handler.execute(new HashMap[0]);
    }

    /**
     * A one-time PayPal authorization for the current amount in USD, unlike the amount-free
     * billing agreement in startPayPalBillingAgreement. The amount text is String.valueOf of the
     * Double, so 12.5 becomes "12.5" and a missing amount becomes "null". Nonces go to
     * PayPalNonceNavigator.
     */
    public void authorizePayPalAccount() {
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : AuthorizePaypalAccount");
        try {
            braintreeFragment = BraintreeFragment.newInstance(activity, clientToken);
            braintreeFragment.addListener(new PayPalNonceNavigator(this));
            braintreeFragment.addListener(PayPalCancelReceiver.INSTANCE);
            braintreeFragment.addListener(PayPalErrorClearer.INSTANCE);
            PayPalRequest request = new PayPalRequest(String.valueOf(getAmountLiveData().getValue()))
                    .currencyCode("USD").intent("authorize");
            PayPal.requestOneTimePayment(braintreeFragment, request);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, " Error : AuthorizePaypalAccount- "), "RailSelectionViewModel");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : AuthorizePaypalAccount");
    }

    // Stores (action 0) or updates (action 1) a pending Google Pay reversal
    public final void saveGooglePayReversal(int action, String transactionTag, String headerInfo) {
        try {
            // The record is stored as {"data": {...}}. reversal_id comes from the field that
            // buildGooglePayReversalRequest sets, so that call has to come first; if the field is
            // still null, org.json drops the key.
            JSONObject reversal = new JSONObject();
            JSONObject wrapper = new JSONObject();
            if (transactionTag != null) {
                reversal.put("transaction_tag", transactionTag);
            }
            reversal.put("g-pay-header-info", headerInfo);
            reversal.put("google_pay", true);
            reversal.put("g_pay_reversal_pending_at", "pending_onlyGPay");
            // Dollars from the amount LiveData become cents text here. A null amount throws at
            // this point, so nothing is stored and the error is logged.
            reversal.put("amount", TariffUtils.formatAmountCents(getAmountLiveData().getValue().toString()));
            reversal.put("currency_code", "USD");
            reversal.put("reversal_id", reversalId);
            reversal.put("productId", String.valueOf(productType));
            wrapper.put("data", reversal);
            String json = wrapper.toString();
            PendingActionStore store = new PendingActionStore();
            // Only actions 0 and 1 touch the store; any other value builds the JSON and discards
            // it. Insert passes "1" as its third argument, and update rewrites the stored
            // "reversal" record.
            if (action == 0) {
                store.insertPendingAction("reversal", json, "1");
            } else if (action == 1) {
                store.updateRecordForPendingOperation("reversal", json);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception: "), "RailSelectionViewModel");
        }
    }

    // HMAC-signed nonce, timestamp and authorization headers for the payment gateway
    public final Map<String, String> getAuthHeaders(String payload) {
        // The profile is picked by siteConfig, which has to be set before headers are built.
        ProfileSource profile = PayeezyConfig.getProfile(siteConfig);
        String apiSecret = profile.getApiSecret();
        String apiKey = profile.getApiKey();
        // The merchant token depends on railProductType. For product 5, handleGooglePayPayment
        // rewrites railProductType, so it has to run before these headers are built.
        String merchantToken = profile.getLightRailKey(railProductType);
        HashMap<String, String> headers = new HashMap<>();
        // Without an API secret the map comes back empty. The three puts come after all hashing,
        // so any exception also leaves the map empty instead of half filled.
        if (apiSecret != null) {
            try {
                // The same random nonce and millisecond timestamp go both into the signed text and
                // into the returned headers.
                String nonce = Long.toString(Math.abs(SecureRandom.getInstance("SHA1PRNG").nextLong()));
                String timestamp = Long.toString(System.currentTimeMillis());
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(apiSecret.getBytes(), "HmacSHA256"));
                // The signed text is a plain concatenation of apiKey, nonce, timestamp,
                // merchantToken and payload with no separators. A null merchant token becomes the
                // text "null".
                byte[] hash = mac.doFinal((apiKey + nonce + timestamp + merchantToken + payload).getBytes("UTF-8"));
                // The 32-byte HMAC-SHA256 result is written as 64 lowercase hex characters. Those
                // characters, not the raw bytes, are Base64 encoded without line breaks, giving an
                // 88-character Authorization value.
                StringBuilder hex = new StringBuilder(hash.length * 2);
                int length = hash.length;
                for (int i = 0; i < length; i++) {
                    hex.append(String.format("%02x", hash[i] & 0xff));
                }
                String authorization = Base64.encodeToString(hex.toString().getBytes(), Base64.NO_WRAP);
                headers.put("nonce", nonce);
                headers.put("timestamp", timestamp);
                headers.put("Authorization", authorization);
            } catch (Exception e) {}
        }
        return headers;
    }

    /**
     * Reuses an existing fare LiveData so observers attached earlier keep receiving. The request
     * is sent at once, and the same LiveData is returned before any reply has filled it.
     */
    public LiveData<ArrayList<FareDetails>> getFareDetails() {
        if (fareDetailsLiveData == null) {
            fareDetailsLiveData = new MutableLiveData<>();
        }
        GetFareHandler handler = new GetFareHandler();
        handler.context = getApplication();
        // The listener is static, so responses go to whichever view model set it last. The
        // returned LiveData is filled later by navigate.
        GetFareHandler.dialogView = this;
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : getRegisterUserData");
        GetFareRequestData data = new GetFareRequestData();
        data.setTokenId(AppConfig.deviceKey);
        data.setTrxTime(AppHelper.getNowTimestamp());
        data.setUserToken(AppConfig.lastSyncKey);
        data.setSiteId(AppPrefs.getUserSiteId(getApplication()));
        // Product 2 needs fareTableInfo and products 3, 8 and 9 need selectedFare. If the needed
        // object is null, the exception is logged and the request still goes out carrying only
        // token, time and site fields.
        int productId = this.productType;
        try {
            if (productId == 2) {
                data.setProductId(fareTableInfo.prodId);
                // Both zone modes send the route id as fare table and the group id. Zone-based
                // adds the zone count, and the other mode adds origin and destination zones.
                if (zoneBased) {
                    data.setFareTableNo(fareTableInfo.routeId);
                    data.setFtGroupID(fareTableInfo.ftGroupId);
                    data.setNoOfZones(fareTableInfo.zoneCount);
                } else {
                    data.setOriginZone(fareTableInfo.originZone);
                    data.setDestinationZone(fareTableInfo.destinationZone);
                    data.setFareTableNo(fareTableInfo.routeId);
                    data.setFtGroupID(fareTableInfo.ftGroupId);
                }
                data.setTariffType(fareTableInfo.tariffType);
            } else if (productId != 8 && productId != 9 && productId != 3) {
                data.setProductId(Integer.toString(productId));
                data.setOrgStation(originStation);
                data.setDestStation(destinationStation);
                data.setViaStation(viaStation);
                if (productId == 5) {
                    GetSpecialPromotionsResponseData.SpecialPromotions promotion = this.specialPromotion;
                    if (promotion != null && !TextUtils.isEmpty(promotion.getPromotion_id())) {
                        data.setPromotion_id(this.specialPromotion.getPromotion_id());
                    }
                }
            } else {
                TariffFetcher.TariffInfo tariffInfo = selectedFare;
                data.setProductId(tariffInfo.productId);
                // For light rail, the tariff's originCode is sent as the fare table number and its
                // destinationCode as the group id. getTicketList also uses originCode as fare
                // table and via.
                data.setFareTableNo(tariffInfo.originCode);
                data.setFtGroupID(tariffInfo.destinationCode);
                data.setNoOfZones(tariffInfo.zoneCount);
                data.setTariffType(tariffInfo.tariffType);
            }
        } catch (Exception e) {
            XeroxLogger.LogDbg("RailSelectionViewModel",
                    new StringBuilder().append(" Exception  :- getRegisterUserData").append(e.getMessage()).toString());
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : getRegisterUserData");
        handler.context = getApplication();
        handler.fareRequest = data;
        handler.execute(new HashMap[0]);
        return fareDetailsLiveData;
    }

    /**
     * For product 5, the product id sent is 1 for promotions 9003 and 9007 and 2 for any other,
     * the same split handleGooglePayPayment makes between the rail and bus types. With no
     * promotion it stays "5"; a null promotion id throws, is logged, and also leaves "5".
     */
    public MerchantTokenRequest getMerchantTokenRequest(String pspAction) {
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : getPurchaseReqData");
        MerchantTokenRequest request = new MerchantTokenRequest();
        deviceHelper = DeviceEnvParameters.getInstance(application);
        try {
            request.setDeviceId(DeviceEnvParameters.getDeviceId(application));
            request.setEmail(AppPrefs.getEmailId(application));
            request.setTokenId(AppConfig.deviceKey);
            request.setUserToken(AppConfig.lastSyncKey);
            request.setPspAction(pspAction);
            request.setAgencyId("1");
            request.setProductId(String.valueOf(productType));
            if (productType == 5) {
                GetSpecialPromotionsResponseData.SpecialPromotions promotion = this.specialPromotion;
                if (promotion != null) {
                    request.setProductId(String.valueOf(!promotion.getPromotion_id().equalsIgnoreCase("9003")
                            && !this.specialPromotion.getPromotion_id().equalsIgnoreCase("9007") ? 2 : 1));
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPurchaseReqData -  Exception:"), "RailSelectionViewModel");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : getPurchaseReqData");
        return request;
    }

    // Builds the payment list with card numbers masked except the first six and last four digits
    public ArrayList getMaskedPaymentList() {
        // Rebuilds the shared paymentList in place and writes masked numbers back onto the stored
        // payment objects, so the masking persists. Masking an already masked number gives the
        // same text, since each X is replaced by X.
        this.paymentList.clear();
        try {
            int paymentMethod = this.paymentMethod;
            String maskedCardNo = "";
            // Method 0 masks all four sources, including the PayPal and one-off card entries. A
            // null or empty number becomes an empty string.
            if (paymentMethod == 0) {
                SavedPaymentInfo primary = this.primarySavedPayment;
                if (primary != null) {
                    String cardNo = primary.card_no;
                    String masked;
                    if (cardNo != null && !cardNo.isEmpty()) {
                        Charset charset = StandardCharsets.UTF_8;
                        // Each character with at least six characters before it and four after it
                        // becomes X. For example, 1234567890123456 becomes 123456XXXXXX3456, and
                        // numbers of ten characters or fewer stay unchanged.
                        masked = cardNo.replaceAll("(?<=.{6}).(?=.{4})", "X");
                    } else {
                        masked = "";
                    }
                    SavedPaymentInfo savedPayment = this.primarySavedPayment;
                    savedPayment.card_no = masked;
                    this.paymentList.add(savedPayment);
                }
                SavedPaymentInfo secondary = this.secondarySavedPayment;
                if (secondary != null) {
                    String cardNo = secondary.card_no;
                    String masked;
                    if (cardNo != null && !cardNo.isEmpty()) {
                        Charset charset = StandardCharsets.UTF_8;
                        masked = cardNo.replaceAll("(?<=.{6}).(?=.{4})", "X");
                    } else {
                        masked = "";
                    }
                    SavedPaymentInfo savedPayment = this.secondarySavedPayment;
                    savedPayment.card_no = masked;
                    this.paymentList.add(savedPayment);
                }
                PaymentList paypal = this.paypalPayment;
                if (paypal != null) {
                    String cardNo = paypal.getCardNo();
                    String masked;
                    if (cardNo != null && !cardNo.isEmpty()) {
                        Charset charset = StandardCharsets.UTF_8;
                        masked = cardNo.replaceAll("(?<=.{6}).(?=.{4})", "X");
                    } else {
                        masked = "";
                    }
                    this.paypalPayment.setCardNo(masked);
                    this.paymentList.add(this.paypalPayment);
                }
                PaymentList card = this.cardPayment;
                if (card != null) {
                    String cardNo = card.getCardNo();
                    if (cardNo != null && !cardNo.isEmpty()) {
                        Charset charset = StandardCharsets.UTF_8;
                        maskedCardNo = cardNo.replaceAll("(?<=.{6}).(?=.{4})", "X");
                    }
                    // maskedCardNo keeps its empty default when the card number is null or empty,
                    // so the card entry is then sent with an empty number.
                    this.cardPayment.setCardNo(maskedCardNo);
                    this.paymentList.add(this.cardPayment);
                }
            } else {
                // Other methods mask only the two saved slots, turning a null number into an empty
                // string, and add the PayPal and card entries as they are.
                SavedPaymentInfo primary = this.primarySavedPayment;
                if (primary != null) {
                    String paymethodId = primary.getPaymethodId();
                    String cardNo = this.primarySavedPayment.card_no;
                    String masked;
                    if (cardNo != null) {
                        Charset charset = StandardCharsets.UTF_8;
                        masked = cardNo.replaceAll("(?<=.{6}).(?=.{4})", "X");
                    } else {
                        masked = "";
                    }
                    this.primarySavedPayment.card_no = masked;
                    // A saved entry whose paymethod id contains "New CC(" is sent as a PaymentList
                    // made by AppHelper.toPaymentList, with the paymethod id and action flag
                    // cleared on that new object. Other saved entries are added themselves.
                    if (paymethodId != null && paymethodId.length() > 0) {
                        if (paymethodId.contains("New CC(")) {
                            PaymentList list = AppHelper.toPaymentList(this.primarySavedPayment);
                            list.setPaymethodId(null);
                            list.setActionFlag(null);
                            this.paymentList.add(list);
                        } else {
                            this.paymentList.add(this.primarySavedPayment);
                        }
                    } else {
                        this.paymentList.add(this.primarySavedPayment);
                    }
                }
                SavedPaymentInfo secondary = this.secondarySavedPayment;
                if (secondary != null) {
                    String paymethodId = secondary.getPaymethodId();
                    String cardNo = this.secondarySavedPayment.card_no;
                    if (cardNo != null) {
                        Charset charset = StandardCharsets.UTF_8;
                        maskedCardNo = cardNo.replaceAll("(?<=.{6}).(?=.{4})", "X");
                    }
                    this.secondarySavedPayment.card_no = maskedCardNo;
                    if (paymethodId != null && paymethodId.length() > 0) {
                        if (paymethodId.contains("New CC(")) {
                            PaymentList list = AppHelper.toPaymentList(this.secondarySavedPayment);
                            list.setPaymethodId(null);
                            list.setActionFlag(null);
                            this.paymentList.add(list);
                        } else {
                            this.paymentList.add(this.secondarySavedPayment);
                        }
                    } else {
                        this.paymentList.add(this.secondarySavedPayment);
                    }
                }
                PaymentList paypal = this.paypalPayment;
                if (paypal != null) {
                    this.paymentList.add(paypal);
                }
                PaymentList card = this.cardPayment;
                if (card != null) {
                    this.paymentList.add(card);
                }
            }
        } catch (Exception e) {}
        // The order is always primary, secondary, PayPal, card. An exception ends the build
        // silently, and the entries added so far are returned.
        return this.paymentList;
    }

    /**
     * Receives the fare reply from the handler. Code 31 shows the message as an alert or dialog,
     * 85 shows the app-update dialog, and any other code is parsed as a fare list.
     */
    @Override
    public void navigate(int responseCode, String message, JSONObject response) {
        XeroxLogger.LogDbg("RailSelectionViewModel", "Start : navigate");
        try {
            if (responseCode == 31) {
                RailPaymentView callback = uiCallback;
                if (callback instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) callback;
                    baseActivity.showProgress(false);
                    baseActivity.showAlertDialog(AppHelper.getStringResource(com.ixveno.njtapp.R.string.dialog_title_njt), message,
                            AppHelper.getStringResource(com.ixveno.njtapp.R.string.dialog_ok));
                } else {
                    showDialog(AppHelper.getStringResource(com.ixveno.njtapp.R.string.dialog_title_njt), message);
                }
            } else if (responseCode == Integer.parseInt("85")) {
                BaseActivity baseActivity = (BaseActivity) uiCallback;
                baseActivity.showProgress(false);
                baseActivity.showAppUpdateDialog();
            } else {
                int productId = this.productType;
                // Product 2 reads the bus fields with empty defaults. Light rail copies origin and
                // destination onto selectedFare, and product 5 with promotion 9008 reads the bus
                // fields. In those last two cases a missing key throws, is logged, and no fares
                // are posted.
                if (productId == 2) {
                    busDestinationStation = response.has(GetFareResponseData.BusFareDestination)
                            ? response.getString(GetFareResponseData.BusFareDestination) : "";
                    busOriginStation = response.has(GetFareResponseData.BusFareOrigin)
                            ? response.getString(GetFareResponseData.BusFareOrigin) : "";
                    busFareTableNo = response.has(GetFareResponseData.BusFareTable)
                            ? response.getString(GetFareResponseData.BusFareTable) : "";
                } else if (productId != 5) {
                    if (productId == 8 || productId == 9 || productId == 3) {
                        selectedFare.origin = response.getString(GetFareResponseData.BusFareOrigin);
                        selectedFare.destination = response.getString(GetFareResponseData.BusFareDestination);
                    }
                } else if (specialPromotion.getPromotion_id().equalsIgnoreCase("9008")) {
                    busOriginStation = response.getString(GetFareResponseData.BusFareOrigin);
                    busDestinationStation = response.getString(GetFareResponseData.BusFareDestination);
                    busFareTableNo = response.getString(GetFareResponseData.BusFareTable);
                }
                JSONArray results = response.getJSONArray("result");
                fareList = new ArrayList<>();
                if (results.length() > 0) {
                    ArrayList<FareDetails> list = new ArrayList<>();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject fare = results.getJSONObject(i);
                        String price = fare.getString("price");
                        String ticketTypeId = fare.getString("ticket_type_id");
                        String validityFixed = fare.getString("validity_fixed");
                        String validityPattern = fare.getString("validity_pattern");
                        String riderType = fare.getString("rider_type");
                        String recurrenceTermination = fare.getString("recurrence_termination");
                        String recurrenceActivation = fare.getString("recurrence_activation");
                        String discountType = fare.getString("discount_type");
                        String maxQty = fare.getString("max_qty");
                        String validitySwitchOver = fare.has("validity_switch_over")
                                ? fare.getString("validity_switch_over") : "";
                        // Prices arrive in cents, so "250" becomes 2.5. Each fare starts with a
                        // rider count of 0.
                        Double riderPrice = Double.parseDouble(price) / 100.0;
                        String jtId = fare.has("jt_id") ? fare.getString("jt_id") : "";
                        list.add(new FareDetails(riderType, discountType, riderPrice, 0, ticketTypeId, recurrenceActivation,
                                recurrenceTermination, validityFixed, validityPattern, maxQty, validitySwitchOver, jtId));
                    }
                    // Posts only when at least one fare was parsed. It then points fareList at the
                    // posted list and resets ticket count to 0 and amount to 0.0. setValue has to
                    // run on the main thread. If clearLiveData ran before the reply,
                    // fareDetailsLiveData is null here and the fares are lost through the catch.
                    if (list.size() > 0) {
                        fareDetailsLiveData.setValue(list);
                        fareList = fareDetailsLiveData.getValue();
                        if (ticketCountLiveData == null) {
                            ticketCountLiveData = new MutableLiveData<>();
                        }
                        if (amountLiveData == null) {
                            amountLiveData = new MutableLiveData<>();
                        }
                        ticketCountLiveData.setValue(0);
                        amountLiveData.setValue(0.0);
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception : "), "RailSelectionViewModel");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", "End : navigate");
    }

    // One ticket per ticket type id, with count and amount summed over riders
    public final ArrayList<PurchaseReqTicket> getGroupedTickets() {
        // The map key is the ticket type id.
        HashMap map = new HashMap<>();
        try {
            // Only fares with a positive rider count give a ticket. Origin, destination, fare
            // table and via follow the same product split as getTicketList.
            int size = fareList.size();
            for (int i = 0; i < size; i++) {
                int ridersCount = fareList.get(i).getmRidersCount();
                if (ridersCount > 0) {
                    FareDetails details = fareList.get(i);
                    PurchaseReqTicket ticket = new PurchaseReqTicket();
                    int productId = this.productType;
                    String via;
                    if (productId == 2) {
                        ticket.setDestination(busDestinationStation);
                        ticket.setFaretable(busFareTableNo);
                        ticket.setOrigin(busOriginStation);
                        via = busFareTableNo;
                    } else if (productId != 8 && productId != 9 && productId != 3) {
                        ticket.setDestination(destinationStation);
                        ticket.setFaretable("1");
                        ticket.setOrigin(originStation);
                        via = viaStation;
                    } else {
                        ticket.setOrigin(selectedFare.origin);
                        ticket.setDestination(selectedFare.destination);
                        ticket.setFaretable(selectedFare.originCode);
                        via = selectedFare.originCode;
                    }
                    ticket.setVia(via);
                    ticket.setTicketAmount(TariffUtils.formatAmountCents(String.valueOf(details.getmRiderPrice())));
                    ticket.setTtId(details.getmTicketId());
                    // Worked case: a 2.50 fare with 3 riders. The first pass stores the ticket
                    // with count 1 and 2.50 as cents text. Each later pass adds 1 to the count and
                    // 2.50 to the stored amount, ending at count 3 and 7.50 in cents.
                    while (ridersCount-- != 0) {
                        if (map.containsKey(ticket.getTtId())) {
                            ticket.setTicketCount("" + (Integer.parseInt(ticket.getTicketCount()) + 1));
                            String ticketAmount = ((PurchaseReqTicket) map.get(details.getmTicketId()))
                                    .getTicketAmount();
                            double riderPrice = details.getmRiderPrice();
                            String total = TariffUtils.formatAmountCents(String.valueOf(Double.valueOf(Double.parseDouble(ticketAmount)
                                    / 100.0 + riderPrice)));
                            ((PurchaseReqTicket) map.get(details.getmTicketId())).setTicketAmount(total);
                        } else {
                            map.put(ticket.getTtId(), ticket);
                            ticket.setTicketCount("1");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("RailSelectionViewModel", e.getMessage());
        }
        // Tickets come back in HashMap order, not fare order. After an exception, the tickets
        // collected so far are returned.
        Collection tickets = map.values();
        return new ArrayList<>(tickets);
    }

    public PurchaseRequestData getPurchaseReqData() {
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : getPurchaseReqData");
        PurchaseRequestData data = new PurchaseRequestData();
        deviceHelper = DeviceEnvParameters.getInstance(application);
        try {
            // getPaymentList and then getMaskedPaymentList each clear and refill the shared
            // paymentList. The masked list is the one sent, and building it also rewrites card
            // numbers on the stored payments.
            getPaymentList();
            data.setAppId("");
            data.setDeviceId(DeviceEnvParameters.getDeviceId(application));
            data.setEmail(AppPrefs.getEmailId(application));
            data.setFtGroupId(AppConfig.getVersionF());
            data.setPaymentList(getMaskedPaymentList());
            data.setPhoneNo("0");
            data.setProductId(String.valueOf(productType));
            data.setPurchaseNo(AppHelper.getDeviceKey());
            data.setSiteId(AppPrefs.getDeviceSiteId(application));
            data.setTicketlist(getTicketList());
            data.setTokenId(AppConfig.deviceKey);
            data.setTrxTime(AppHelper.getNowTimestamp());
            data.setUserToken(AppConfig.lastSyncKey);
            // siteId is set twice, and this later user site id is the value sent.
            data.setSiteId(AppPrefs.getUserSiteId(application));
            // reversalId and gPayExtras stay null unless the Google Pay steps have set them before
            // this call.
            data.setReversalId(reversalId);
            data.setGPayExtras(gPayExtras);
            data.setPromo_details(promoDetails);
            if (specialPromotion != null && !TextUtils.isEmpty(promotionId)) {
                data.setPromotion_id(promotionId);
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPurchaseReqData -  Exception:"), "RailSelectionViewModel");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : getPurchaseReqData");
        return data;
    }

    /**
     * Also assigns reversalId as a side effect, so saveGooglePayReversal and getPurchaseReqData
     * called afterwards carry the same id. Every call makes a new id.
     */
    public final JSONObject buildGooglePayReversalRequest(String zipCode, String paymentData, String version, String signature) {
        HashMap map = CommonUtils.mapOfTwoPairs("merchant_ref", "Google Pay", "transaction_type", "authorize");
        map.put("method", "3DS");
        map.put("amount", TariffUtils.formatAmountCents(getAmountLiveData().getValue().toString()));
        map.put("currency_code", "USD");
        // The id is built from "Re-txn-", the device id, "-" and the current time in milliseconds.
        map.put("reversal_id",
                reversalId = CommonUtils.concatTriple("Re-txn-", DeviceEnvParameters.getDeviceId(application), "-")
                        .append(System.currentTimeMillis()).toString());
        // The wallet token's version, data and signature go under "3DS" with type "G", and the zip
        // code goes under billing_address.
        HashMap threeDs = new HashMap<>();
        threeDs.put("type", "G");
        threeDs.put("version", version);
        threeDs.put("data", paymentData);
        threeDs.put("signature", signature);
        map.put("3DS", threeDs);
        HashMap billingAddress = new HashMap<>();
        billingAddress.put("zip_postal_code", zipCode);
        map.put("billing_address", billingAddress);
        // The nested HashMaps become nested JSON objects.
        return new JSONObject(map);
    }

    /**
     * Promotion variant of getFareDetails. Station codes are sent as origin and destination zones,
     * fare table and promotion id come from info, and group id "0" and tariff type "1" are fixed.
     * The reply also goes through navigate, where the current productType decides which extra
     * fields are read.
     */
    public LiveData<ArrayList<FareDetails>> getPromotionFareDetails(GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo info) {
        if (fareDetailsLiveData == null) {
            fareDetailsLiveData = new MutableLiveData<>();
        }
        GetFareHandler handler = new GetFareHandler();
        handler.context = getApplication();
        GetFareHandler.dialogView = this;
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : getRegisterUserData");
        GetFareRequestData data = new GetFareRequestData();
        data.setTokenId(AppConfig.deviceKey);
        data.setTrxTime(AppHelper.getNowTimestamp());
        data.setUserToken(AppConfig.lastSyncKey);
        data.setSiteId(AppPrefs.getUserSiteId(getApplication()));
        try {
            data.setProductId(Integer.toString(productType));
            data.setOriginZone(originStation);
            data.setDestinationZone(destinationStation);
            data.setFareTableNo(info.getFareTable());
            data.setFtGroupID("0");
            data.setTariffType("1");
            data.setPromotion_id(info.getPromotionId());
        } catch (Exception e) {
            CommonUtils.logDebugMessage(e, CommonUtils.newBuilder(" Exception  :- getRegisterUserData"), "RailSelectionViewModel");
        }
        handler.context = getApplication();
        handler.fareRequest = data;
        handler.execute(new HashMap[0]);
        return fareDetailsLiveData;
    }

    // One ticket entry per rider
    public final ArrayList<PurchaseReqTicket> getTicketList() {
        // One ticket object is built per fare and the same object is added once per rider. The
        // list therefore holds shared references, so changing one entry changes every entry of
        // that fare.
        ArrayList<PurchaseReqTicket> list = new ArrayList<>();
        try {
            int size = fareList.size();
            for (int i = 0; i < size; i++) {
                int ridersCount = fareList.get(i).getmRidersCount();
                if (ridersCount > 0) {
                    FareDetails details = fareList.get(i);
                    PurchaseReqTicket ticket = new PurchaseReqTicket();
                    // Activation counters start at 0 and the activation state at "1" for every
                    // ticket.
                    ticket.setActivationCounter("0");
                    ticket.setActivationEnd("0");
                    ticket.setActivationStart("0");
                    ticket.setActivationState("1");
                    ticket.setAdditionalDataflag("");
                    int productId = this.productType;
                    // Product 2 takes stations from the bus fare reply and the zone count from
                    // fareTableInfo. Origin and destination texts are filled only when the stops
                    // are set.
                    if (productId == 2) {
                        ticket.setBusZone(fareTableInfo.zoneCount);
                        ticket.setDestination(busDestinationStation);
                        ticket.setFaretable(busFareTableNo);
                        ticket.setOrigin(busOriginStation);
                        ticket.setVia(busFareTableNo);
                        ticket.setViaAbbrev1(busFareTableNo);
                        ticket.setViaText(busFareTableNo);
                        BusStop origin = originStop;
                        if (origin != null) {
                            ticket.setOriginAbbrev1(origin.abbrev);
                            ticket.setOriginText(originStop.name);
                        }
                        BusStop destination = destinationStop;
                        if (destination != null) {
                            ticket.setDestinationAbbrev1(destination.abbrev);
                            ticket.setDestinationText(destinationStop.name);
                        }
                    } else {
                        String viaText;
                        if (productId == 5) {
                            // Promotion 9008 mixes sources. Destination and fare table come from
                            // the bus fare reply, while the origin code, texts and abbreviations
                            // come from the station fields, and the destination station code is
                            // sent as bus zone.
                            if (specialPromotion.getPromotion_id().equalsIgnoreCase("9008")) {
                                ticket.setDestination(busDestinationStation);
                                ticket.setFaretable(busFareTableNo);
                                ticket.setOrigin(originStation);
                                ticket.setDestination(busDestinationStation);
                                ticket.setBusZone(destinationStation);
                                ticket.setOriginAbbrev1(originAbbrev);
                                ticket.setOriginText(originText);
                                ticket.setDestinationAbbrev1(destinationAbbrev);
                                ticket.setDestinationText(destinationText);
                                ticket.setVia(busFareTableNo);
                                ticket.setViaAbbrev1(busFareTableNo);
                                viaText = busFareTableNo;
                            } else {
                                ticket.setDestination(destinationStation);
                                ticket.setFaretable("1");
                                ticket.setOrigin(originStation);
                                ticket.setOriginAbbrev1(originAbbrev);
                                ticket.setOriginText(originText);
                                ticket.setDestination(destinationStation);
                                ticket.setDestinationAbbrev1(destinationAbbrev);
                                ticket.setDestinationText(destinationText);
                                ticket.setVia(viaStation);
                                ticket.setViaAbbrev1(viaAbbrev);
                                viaText = viaStationName;
                            }
                        } else if (productId == 8 || productId == 9 || productId == 3) {
                            // Light rail sends blank texts and abbreviations, uses the tariff's
                            // originCode as fare table and via, and uses tariffText as via text.
                            ticket.setBusZone(selectedFare.zoneCount);
                            ticket.setOrigin(selectedFare.origin);
                            ticket.setOriginAbbrev1("");
                            ticket.setOriginText("");
                            ticket.setDestination(selectedFare.destination);
                            ticket.setDestinationAbbrev1("");
                            ticket.setDestinationText("");
                            ticket.setFaretable(selectedFare.originCode);
                            ticket.setVia(selectedFare.originCode);
                            ticket.setViaAbbrev1(selectedFare.originCode);
                            viaText = selectedFare.tariffText;
                        } else {
                            ticket.setDestination(destinationStation);
                            ticket.setFaretable("1");
                            ticket.setOrigin(originStation);
                            ticket.setOriginAbbrev1(originAbbrev);
                            ticket.setOriginText(originText);
                            ticket.setDestination(destinationStation);
                            ticket.setDestinationAbbrev1(destinationAbbrev);
                            ticket.setDestinationText(destinationText);
                            ticket.setVia(viaStation);
                            ticket.setViaAbbrev1(viaAbbrev);
                            viaText = viaStationName;
                        }
                        ticket.setViaText(viaText);
                    }
                    // Keeps only the text before the first backslash of the discount type, so A\B
                    // becomes A. A value without a backslash is kept whole.
                    ticket.setDiscountType(details.getmDiscountType().split(Pattern.quote("\\"))[0]);
                    ticket.setEndValidity("");
                    ticket.setJt_id(details.getJt_id());
                    ticket.setRyderType(details.getmRiderType());
                    ticket.setStartValidity("");
                    // The per-rider price is sent as cents text in both the amount and the fare
                    // fields.
                    String amount = TariffUtils.formatAmountCents(String.valueOf(details.getmRiderPrice()));
                    ticket.setTicketAmount(amount);
                    ticket.setTicketFare(amount);
                    ticket.setTicketNo("1");
                    ticket.setTtId(details.getmTicketId());
                    while (ridersCount-- != 0) {
                        list.add(ticket);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XeroxLogger.LogErr("RailSelectionViewModel", e.getMessage());
        }
        // Clears the previous list object before replacing the field. A list returned by an
        // earlier call, for example one already put in a PurchaseRequestData, becomes empty.
        ticketList.clear();
        ticketList = list;
        return list;
    }

    /**
     * Without a client token, this first fetches one with request type 1. With a token, it starts
     * the billing agreement directly.
     */
    public void handlePayPalPayment(AppCompatActivity activity) {
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : handlePayPalPayment");
        try {
            this.activity = activity;
            payPalInProgress = false;
            if (TextUtils.isEmpty(clientToken)) {
                requestPaypalToken(1);
            } else {
                startPayPalBillingAgreement();
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, " Error : AuthorizePaypalAccount- "), "RailSelectionViewModel");
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : handlePayPalPayment");
    }

    public void handleGooglePayPayment(AppCompatActivity activity) {
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : handleGooglePayPayment");
        try {
            this.activity = activity;
            // A missing amount gives the text "null", which fails to parse, so the method returns
            // without opening Google Pay.
            String amount = String.valueOf(getAmountLiveData().getValue());
            try {
                Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                return;
            }
            TransactionInfo info = PaymentRequests.createTransactionInfo(amount);
            TariffUtils.ProductType type;
            // For product 5, promotions 9003 and 9007 use the rail type and all others the bus
            // type. Without a promotion, the bus type is used.
            if (productType != 5) {
                type = railProductType;
            } else {
                GetSpecialPromotionsResponseData.SpecialPromotions promotion = this.specialPromotion;
                if (promotion != null && (promotion.getPromotion_id().equalsIgnoreCase("9003")
                        || this.specialPromotion.getPromotion_id().equalsIgnoreCase("9007"))) {
                    type = TariffUtils.ProductType.PRODUCT_TYPE_RAIL;
                } else {
                    type = TariffUtils.ProductType.PRODUCT_TYPE_BUS;
                }
                railProductType = type;
            }
            PaymentDataRequest request = PaymentRequests.createPaymentDataRequest(info, type);
            // The result is delivered to the activity under request code 991.
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), activity, 991);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : handleGooglePayPayment");
    }

    /**
     * Titles are compared with string resources, ignoring case. Device-blocked shows the
     * fare-error alert and then calls handleDeviceBlocked, or passes that title to a non-activity
     * callback. App-update shows only the update dialog and does nothing unless uiCallback is a
     * BaseActivity. Any other title is passed to uiCallback unchanged.
     */
    @Override
    public void showDialog(String title, String message) {
        if (title != null && title.equalsIgnoreCase(AppHelper.getStringResource(com.ixveno.njtapp.R.string.device_blocked))) {
            RailPaymentView callback = uiCallback;
            if (callback instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) callback;
                baseActivity.showProgress(false);
                baseActivity.showAlertDialog(baseActivity.getString(com.ixveno.njtapp.R.string.get_fare_details_error), message,
                        AppHelper.getStringResource(com.ixveno.njtapp.R.string.ok));
                baseActivity.handleDeviceBlocked();
            } else {
                callback.showDialog(AppHelper.getStringResource(com.ixveno.njtapp.R.string.get_fare_details_error), message);
            }
        } else if (title != null && title.equalsIgnoreCase(AppHelper.getStringResource(com.ixveno.njtapp.R.string.app_update_title))) {
            RailPaymentView callback = uiCallback;
            if (callback instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) callback;
                baseActivity.showProgress(false);
                baseActivity.showAppUpdateDialog();
            }
        } else {
            uiCallback.showDialog(title, message);
        }
    }

    @Override
    public void setProgressVisible(boolean show) {
        uiCallback.setProgressVisible(show);
    }

    /**
     * The getters create empty LiveData again on demand, but navigate posts to fareDetailsLiveData
     * without creating it. A fare request has to be started after this call before a reply can be
     * shown.
     */
    public void clearLiveData() {
        amountLiveData = null;
        ticketCountLiveData = null;
        fareDetailsLiveData = null;
    }

    /** The names the station-choice and schedule screens call these by. */
    public void setUiCallback(RailPaymentView callback) { uiCallback = callback; }
    public String getOriginStation() { return originStation; }
    public void setOriginStation(String station) { originStation = station; }
    public String getOriginText() { return originText; }
    public void setOriginText(String text) { originText = text; }
    public void setOriginAbbrev(String abbrev) { originAbbrev = abbrev; }
    public String getDestinationStation() { return destinationStation; }
    public void setDestinationStation(String station) { destinationStation = station; }
    public void setDestinationText(String text) { destinationText = text; }
    public void setDestinationAbbrev(String abbrev) { destinationAbbrev = abbrev; }
    public void setOrginStation(String station, String text, String abbrev) { originStation = station; originText = text; originAbbrev = abbrev; }
    public void setDestinationStation(String station, String text, String abbrev) { destinationStation = station; destinationText = text; destinationAbbrev = abbrev; }
    public void setViaStation(String station) { viaStation = station; }
    public void setViaStationName(String name) { viaStationName = name; }
    public void setViaAbbrev(String abbrev) { viaAbbrev = abbrev; }
    public GetSpecialPromotionsResponseData.SpecialPromotions getSpecialPromotion() { return specialPromotion; }
    public void setSpecialPromotion(GetSpecialPromotionsResponseData.SpecialPromotions promotion) { specialPromotion = promotion; }
    /**
     * The reference is stored in promoType.
     */
    public void setPaymentRef(String reference) { promoType = reference; }
    public void setPromotionId(String id) { promotionId = id; }
    public void setDefaultProductType(int type) { defaultProductType = type; }
    public void setProductType(int type) { productType = type; }

    /**
     * Slot 1 replaces the primary saved payment and drops the PayPal entry. Any other slot
     * replaces the secondary one and drops the one-off card entry.
     */
    public void setSavedPayment(SavedPaymentInfo savedPayment, int slot) {
        if (1 == slot) {
            this.primarySavedPayment = savedPayment;
            paypalPayment = null;
        } else {
            secondarySavedPayment = savedPayment;
            cardPayment = null;
        }
    }

    // Loads the via stations between origin and destination; a single one is selected directly
    public boolean hasMultipleViaStations() {
        // With a null origin or destination, it returns false without loading routes.
        String origin = this.originStation;
        if (origin != null) {
            String destination = this.destinationStation;
            if (destination != null) {
                stationList = new RailStationContent().getRoutesBetween(origin, destination);
                // More than one route returns true and leaves the via fields unchanged for a later
                // choice. With no route it returns false and keeps the previous via values.
                if (stationList.size() > 1) {
                    return true;
                }
                if (stationList.size() == 1) {
                    viaStation = stationList.get(0).getStationCode();
                    viaStationName = stationList.get(0).getStationName();
                    viaAbbrev = stationList.get(0).getStationAbbrev1();
                    if (viaAbbrev == null) {
                        viaAbbrev = "";
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the PayPal entry with payment type "5", the nonce in paymentNonce and a PayPal client
     * metadata id from DataCollector, with card, expiry and zip left blank. The amount is set only
     * when its cents text is non-empty. paymentMethod 0 sends getMaskedPaymentList down its
     * masking branch.
     */
    public void buildPayPalPayment() {
        paymentList.clear();
        paypalPayment = new PaymentList();
        paypalPayment.setPaymentType("5");
        paypalPayment.setPaymentNonce(paymentNonce);
        String amount = getAmountString();
        if (amount != null && amount.length() > 0) {
            paypalPayment.setAmt(getAmountString());
        }
        paypalPayment.setCorrelationID(DataCollector.getPayPalClientMetadataId(application));
        paypalPayment.setCustid("");
        paypalPayment.setCardNo("");
        paypalPayment.setExp("");
        paypalPayment.setZip("");
        paymentMethod = 0;
    }

    /**
     * Empties both lists and all four payment sources, so getPaymentList afterwards returns an
     * empty list.
     */
    public void clearPayments() {
        savedPaymentLists.clear();
        paymentList.clear();
        paypalPayment = null;
        cardPayment = null;
        primarySavedPayment = null;
        secondarySavedPayment = null;
    }

    public int getProductId() {
        return productType;
    }

    /**
     * Unmasked counterpart of getMaskedPaymentList, in the same order: primary, secondary, PayPal,
     * card.
     */
    public ArrayList getPaymentList() {
        paymentList.clear();
        try {
            SavedPaymentInfo primary = this.primarySavedPayment;
            if (primary != null) {
                paymentList.add(primary);
            }
            SavedPaymentInfo secondary = this.secondarySavedPayment;
            if (secondary != null) {
                paymentList.add(secondary);
            }
            PaymentList paypal = this.paypalPayment;
            if (paypal != null) {
                paymentList.add(paypal);
            }
            PaymentList card = this.cardPayment;
            if (card != null) {
                paymentList.add(card);
            }
        } catch (Exception e) {}
        return paymentList;
    }

    /**
     * Gives the current dollar amount as the cents text that TariffUtils.formatAmountCents
     * produces.
     */
    public String getAmountString() {
        return TariffUtils.formatAmountCents(String.valueOf(getAmountLiveData().getValue()));
    }

    public MutableLiveData<Integer> getTicketCountLiveData() {
        if (ticketCountLiveData == null) {
            ticketCountLiveData = new MutableLiveData<>();
        }
        return ticketCountLiveData;
    }

    /**
     * Creates the LiveData on demand and clamps a negative amount to 0.0.
     */
    public MutableLiveData<Double> getAmountLiveData() {
        try {
            if (amountLiveData == null) {
                amountLiveData = new MutableLiveData<>();
            }
            LiveData<Double> data = amountLiveData;
            // A null value makes this comparison throw while unboxing, which sends control to the
            // catch.
            if (data != null && data.getValue() < 0.0) {
                amountLiveData.setValue(0.0);
            }
        } catch (Exception e) {
            XeroxLogger.LogErr("RailSelectionViewModel", e.getMessage());
            // postValue applies 0.0 later on the main thread, so the LiveData returned from this
            // call can still hold null.
            amountLiveData.postValue(0.0);
        }
        return amountLiveData;
    }
}
