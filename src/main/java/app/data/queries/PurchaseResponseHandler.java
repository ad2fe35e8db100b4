/*
 * Turns a completed ticket purchase into SQL for the local database, working from the server's
 * response and the tickets the app requested. The statements cover the ticket, transaction,
 * payment, payment-profile, version and activation tables. Most methods only append statement
 * strings to the shared static queries list. processActiveTickets and the security-data helpers
 * instead run their statements at once on the static sessionDb handle, and read stored tickets
 * back through serverClient. generateTrxTicketQuery first reconciles the request list with the
 * response list through hasActivatableTickets and cloneTickets, then pairs the two lists by index.
 * The public fields and both static handlers must be set before the methods that use them run, and
 * most methods catch, log and report failure only through their return value.
 */
package app.data.queries;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.NetworkModule.Model.ActivationColorsItem;
import com.ixveno.njtapp.NetworkModule.Model.ActivationDetails;
import com.ixveno.njtapp.NetworkModule.Model.ColorCalendarsItem;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;

import app.helpers.CommonUtils;
import app.rail.payment.RailSelectionViewModel;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.db.action.ActionHandler;
import app.db.action.ActionHandlerImpl;
import app.db.action.SessionManager;
import app.buy.PaymentInfoProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The instance methods read and mutate the public fields. cloneTickets replaces requestTickets and
 * re-sorts ticketList, and generateTrxTicketQuery writes activation, validity and bus-zone values
 * back into the request tickets, so a second call works on already changed data.
 */
public class PurchaseResponseHandler {
    private static final String TAG = "PurchaseResponseHandler";

    /**
     * Session database handle on which processSecurityData, addActivationColors, addColorCalendars
     * and addPurchasedTickets execute statements immediately, outside the queued list. It is
     * static, so all instances share whichever handle was assigned last.
     */
    public static ActionHandler sessionDb;
    /**
     * Handle that getActiveTicketDetails queries for stored ticket rows by MAS activation id; it
     * is static and shared like sessionDb.
     */
    public static ActionHandler serverClient;
    /**
     * Used three ways: inserted as-is as the TRX row id, converted by
     * AppHelper.timestampToMillisString for the TRX_TICKETS id, and parsed by
     * AppHelper.parseDateTime as the base of the TRX_PAYMENTS ids.
     */
    public String tripId;
    public PurchaseResponseData.Data responseData;
    /**
     * Tickets returned by the server. Its size compared with requestTickets decides whether
     * cloning or padding runs, and element 0 supplies the transaction and terminal numbers for the
     * TRX and TRX_PAYMENTS rows.
     */
    public ArrayList<PurchaseResponseData.Ticketlist> ticketList;
    /**
     * Tickets the app asked for. cloneTickets may replace this list with an expanded, sorted one
     * and generateTrxTicketQuery may pad it, so a reference taken before those calls can point at
     * the old list.
     */
    public ArrayList<PurchaseReqTicket> requestTickets;
    /**
     * Purchase session state that supplies the product id, the total amount and the payment list
     * read by insertTrxPayments and insertPaymentProfiles. generateTrxTicketQuery sets its
     * isPaymentPending flag when activatable tickets come back.
     */
    public RailSelectionViewModel sessionRecord;
    public Context context;
    /**
     * Activation data whose JSON feeds processSecurityData and whose typed color lists feed
     * startUpdateProcedure. It stays null unless the caller sets it, and both paths then fail
     * inside their try blocks.
     */
    public ActivationDetails activationDetails = null;
    /**
     * When false, processActiveTickets does nothing and returns true.
     */
    public boolean fetchActiveTicketInfo = false;

    /**
     * Collects the SQL strings built by the queue-style methods in call order. It is static, so
     * statements from every instance land in one list, and nothing in this class clears it.
     */
    public static ArrayList<String> queries = new ArrayList<>();

    /**
     * Appends one TRX_TICKETS insert to queries for each paired request and response ticket. When
     * the two lists differ in size it first checks for activatable tickets: if there are none,
     * cloneTickets expands the request list, and if there are some, the request list is padded
     * instead. Values come from the response ticket where present and from the request ticket
     * otherwise. Any exception returns false, and statements already appended for earlier tickets
     * stay in queries.
     */
    public final boolean generateTrxTicketQuery() {
        XeroxLogger.LogDbg(TAG, "generateTrxTicketQuery Enter");
        try {
            boolean activatableTicketsReturned = false;
            DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(context);
            // Equal sizes mean each requested ticket got exactly one response ticket, so neither
            // cloning nor padding runs and activatableTicketsReturned stays false.
            if (requestTickets.size() != ticketList.size()) {
                activatableTicketsReturned = hasActivatableTickets();
                if (!activatableTicketsReturned) {
                    cloneTickets();
                }

            }

            // Only reached with unequal sizes. Padding repeats the first request ticket until the
            // lists match, e.g. 2 requested and 5 returned gives diff 3 and three more entries.
            // The added entries are the same object as entry 0, so values set on requestTicket in
            // later iterations show through every one of those slots.
            if (activatableTicketsReturned) {
                sessionRecord.isPaymentPending = true;
                int diff = ticketList.size() - requestTickets.size();
                if (diff > 0) {
                    PurchaseReqTicket lastCopyReqTicket = requestTickets.get(0);
                    for (int i = 0; i < diff; i++) {
                        requestTickets.add(lastCopyReqTicket);
                    }
                }
            }

            ArrayList<String> actionIdList = new ArrayList<>();
            // Each ticket's ACTIVATION_ID is this timestamp text with the loop index appended as
            // text, not added. Ticket 0 gets the timestamp followed by "0", and ticket 12 gets it
            // followed by "12".
            String orgid = AppHelper.getNowTimestamp();
            // Declared outside the loop; every branch below assigns all six before the insert is
            // built.
            String originAbbrev1 = "", originAbbrev2 = "", destinationAbbrev1 = "", destinationAbbrev2 = "", viaAbbrev1 = "", viaAbbrev2 = "";
            // The loop stops at the shorter list, so surplus tickets on either side get no row.
            for (int i = 0; i < ticketList.size() && i < requestTickets.size(); i++) {
                String id = orgid + i;
                actionIdList.add("" + id);
                String busZone = "";
                PurchaseReqTicket requestTicket = requestTickets.get(i);
                String tt_id;
                // The response's TT id wins; the request's TT id is the fallback when the response
                // leaves it null or empty.
                if (ticketList.get(i).getTtId() != null && ticketList.get(i).getTtId().length() > 0) {
                    tt_id = ticketList.get(i).getTtId();
                } else {
                    tt_id = requestTicket.getTtId();
                }
                String additionalDataFlag = "";
                String additionalData = "";
                // The flag is taken from the response only when the response also carries
                // additional data; otherwise both columns are written as empty strings.
                if (ticketList.get(i).getAdditionalData() != null && ticketList.get(i).getAdditionalData().length() > 0) {
                    additionalDataFlag = ticketList.get(i).getAdditionalDataFlag();
                    additionalData = ticketList.get(i).getAdditionalData();
                }
                String activation_start_time, activation_end_time;
                // A response activation time is copied into the request ticket, because both
                // branches below read the activation values from the request ticket.
                if (ticketList.get(i).getActivationTime() != null && ticketList.get(i).getActivationTime().length() > 0) {
                    requestTicket.setActivationStart(ticketList.get(i).getActivationTime());
                    requestTicket.setActivationEnd(ticketList.get(i).getDeactivation_time());
                    TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(ticketList.get(i).getTtId());
                    // For the listed weekly, monthly and super pass types, the state becomes "2"
                    // when AppHelper.isInTimeRange accepts the start and end times and "1"
                    // otherwise. Other types keep the request's existing state.
                    if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY ||
                            discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_BUS ||
                            discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL ||
                            discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY ||
                            discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY_BUS ||
                            discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL) {
                        if (AppHelper.isInTimeRange(ticketList.get(i).getActivationTime(), ticketList.get(i).getDeactivation_time())) {

                            requestTicket.setActivationState("2");
                        } else {
                            requestTicket.setActivationState("1");
                        }
                    }
                }
                // Bus zone precedence: the response's zone first. Otherwise session product id 2
                // takes the first request ticket's zone, and product codes 6, 8, 3 and 9 take this
                // request ticket's zone. Anything else leaves it empty.
                int productType = TariffUtils.getProductCode(tt_id);
                if (ticketList.get(i).getBusZone() != null && ticketList.get(i).getBusZone().length() > 0) {
                    busZone = ticketList.get(i).getBusZone();
                } else if (sessionRecord.getProductId() == 2) {
                    busZone = requestTickets.get(0).getBusZone();
                } else {
                    if (productType == 6 || (8 == productType) || (3 == productType) || (9 == productType)) {
                        busZone = requestTicket.getBusZone();
                    }
                }

                String activeTicketDuration = "";
                // A missing or empty duration falls back to the fixed "165".
                if (ticketList.get(i).getActiveTicketDuration() != null && ticketList.get(i).getActiveTicketDuration().length() > 0) {
                    activeTicketDuration = ticketList.get(i).getActiveTicketDuration();
                } else {
                    activeTicketDuration = "165";

                }
                // A null ticket number is replaced with "1" on the response object itself, so the
                // insert and any later reader of ticketList see "1".
                if (ticketList.get(i).getTicketNo() == null) {
                    ticketList.get(i).setTicketNo("1");
                }
                // TRX_DATE gets a fresh timestamp per ticket, separate from the one used for the
                // activation ids.
                String dateTime = AppHelper.getNowTimestamp();
                TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(ticketList.get(i).getTtId());
                String origin, destination, via, ticket_amount, start_date, end_date, ticket_state, activation_counter, spl_handling_flag, rider_type, discount_type, exceptionData;
                // With activatable tickets the row is built from the response: codes, amount and
                // validity come from the response ticket, and display names are looked up in the
                // local database from its codes. Without them, validity is merged into the request
                // ticket and the rest comes from the request.
                if (activatableTicketsReturned) {
                    String[] o_string = null, d_string = null, v_string = null;
                    // Product code 6 uses the name-and-abbreviation and route lookups, and every
                    // other code uses the by-code and fare-route lookups. Each result is read as a
                    // two-element array: element 0 goes to the first text column and element 1 to
                    // the second.
                    if (productType == 6) {
                        o_string = dbCommonUtils.getStationNameAndAbbrev(ticketList.get(i).getOrigin());
                        d_string = dbCommonUtils.getStationNameAndAbbrev(ticketList.get(i).getDestination());
                        v_string = dbCommonUtils.getRouteButtonText(ticketList.get(i).getVia());
                    } else {
                        o_string = dbCommonUtils.getStationNameByCode(ticketList.get(i).getOrigin());
                        d_string = dbCommonUtils.getStationNameByCode(ticketList.get(i).getDestination());
                        v_string = dbCommonUtils.getFareRouteButtonText(ticketList.get(i).getVia());
                    }
                    origin = ticketList.get(i).getOrigin();
                    originAbbrev1 = o_string[0];
                    originAbbrev2 = o_string[1];
                    destination = ticketList.get(i).getDestination();
                    destinationAbbrev1 = d_string[0];
                    destinationAbbrev2 = d_string[1];
                    via = ticketList.get(i).getVia();
                    viaAbbrev1 = v_string[0];
                    viaAbbrev2 = v_string[1];
                    ticket_amount = ticketList.get(i).getTicketAmount();
                    start_date = ticketList.get(i).getStartValidity();
                    end_date = ticketList.get(i).getEndValidity();
                    ticket_state = requestTicket.getActivationState();
                    activation_start_time = requestTicket.getActivationStart();
                    activation_end_time = requestTicket.getActivationEnd();
                    activation_counter = requestTicket.getActivationCounter();
                    spl_handling_flag = requestTicket.getAdditionalDataflag();
                    rider_type = ticketList.get(i).getRider_type();
                    discount_type = ticketList.get(i).getDiscount_type();
                    exceptionData = ticketList.get(i).getException_data();
                } else {
                    // Response validity dates overwrite the request ticket's dates only when
                    // non-empty, so a blank response date keeps what was requested.
                    if (ticketList.get(i).getStartValidity() != null && ticketList.get(i).getStartValidity().length() > 0) {
                        requestTicket.setStartValidity(ticketList.get(i).getStartValidity());
                    }
                    if (ticketList.get(i).getEndValidity() != null && ticketList.get(i).getEndValidity().length() > 0) {
                        requestTicket.setEndValidity(ticketList.get(i).getEndValidity());
                    }
                    origin = requestTicket.getOrigin();
                    destination = requestTicket.getDestination();
                    via = requestTicket.getVia();
                    ticket_amount = ticketList.get(i).getTicketAmount();
                    start_date = requestTicket.getStartValidity();
                    end_date = requestTicket.getEndValidity();
                    ticket_state = requestTicket.getActivationState();
                    activation_start_time = requestTicket.getActivationStart();
                    activation_end_time = requestTicket.getActivationEnd();
                    activation_counter = requestTicket.getActivationCounter();
                    spl_handling_flag = requestTicket.getAdditionalDataflag();
                    exceptionData = ticketList.get(i).getException_data();

                    // Super pass tickets get fixed "Any" texts and fixed rider and discount types
                    // instead of the request's stations.
                    if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL) {
                        originAbbrev1 =
                                originAbbrev2 = "Any Origin";
                        destinationAbbrev1 =
                                destinationAbbrev2 = "Any Destination";
                        viaAbbrev1 =
                                viaAbbrev2 = "Any Via";
                        rider_type = "Super";
                        discount_type = "Pass";
                    } else {
                        // A literal "null" text from the request is treated as absent and written
                        // as an empty string.
                        originAbbrev1 = requestTicket.getOriginText() != null && !requestTicket.getOriginText().equalsIgnoreCase("null") ? requestTicket.getOriginText() : "";
                        originAbbrev2 = requestTicket.getOriginAbbrev1();
                        destinationAbbrev1 = requestTicket.getDestinationText() != null && !requestTicket.getDestinationText().equalsIgnoreCase("null") ? requestTicket.getDestinationText() : "";
                        destinationAbbrev2 = requestTicket.getDestinationAbbrev1();
                        viaAbbrev1 = requestTicket.getViaText();
                        viaAbbrev2 = requestTicket.getViaAbbrev1();
                        // A via text of "308" forces the rider type "Round Trip". tt_id is reset
                        // here to the request's TT id, replacing the value chosen from the
                        // response above.
                        rider_type = viaAbbrev1.equalsIgnoreCase("308") ? "Round Trip" : requestTicket.getRyderType();
                        tt_id = requestTicket.getTtId();
                        discount_type = requestTicket.getDiscountType();
                        // Park promotions of the four listed discount types get a fixed
                        // destination name in both destination text columns; other park promotions
                        // keep the request's destination texts.
                        if (TariffUtils.isParkPromotion(tt_id)) {
                            if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {
                                destinationAbbrev1 =
                                        destinationAbbrev2 = "MP SPEC";
                            } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE) {
                                destinationAbbrev1 =
                                        destinationAbbrev2 = "Beach";
                            } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP) {
                                destinationAbbrev1 =
                                        destinationAbbrev2 = "Six Flags Hurricane Harbor";
                            } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP) {
                                destinationAbbrev1 =
                                        destinationAbbrev2 = "Six Flags Great Adventure";
                            }

                        }
                    }

                    XeroxLogger.LogDbg(TAG, " updated Purchase List  : " + requestTickets.toString());
                }

                String masActivationId = "";
                // The MAS activation id is stored only when the request ticket's TT id is weekly
                // or monthly and the response supplies one; otherwise the column is empty.
                if (TariffUtils.isWeeklyOrMonthly(requestTicket.getTtId()) && ticketList.get(i).getMasActivationId() != null) {
                    masActivationId = ticketList.get(i).getMasActivationId();
                }

                // ID is the trip's id and is the same for every ticket of the trip, while
                // ACTIVATION_ID is the per-ticket id. Codes, ids and amount are written unquoted
                // and the other values in single quotes, and a null value concatenates as the text
                // null.
                String ticketTableQuery = "insert into TRX_TICKETS ('ID', 'ORIGIN_CODE', 'ORIGIN', 'ORIGIN_ABBREV_1', 'DESTINATION_CODE', 'DESTINATION', 'DESTINATION_ABBREV_1', 'VIA_CODE', 'VIA', 'VIA_ABBREV_1', 'TT_ID', 'TICKET_AMOUNT', 'ACTIVATION_ID', 'COMMUNICATION_STATUS', 'RYDER_TYPE', 'DISCOUNT_TYPE', 'USERID', 'START_VALIDITY', 'END_VALIDITY', 'TRX_NO','TRX_SEQUENCE_NO', 'TERMINAL_NO', 'SALE_NO', 'TICKET_NO', 'SEQUENCE_NO', 'PRINTED_SERIAL_NO', 'TICKET_STATE', 'ACTIVATION_START_TIME', 'ACTIVATION_END_TIME', 'ACTIVATION_COUNTER', 'SPECIAL_HANDLING_FLAG','MAS_ACTIVATION_ID', 'BUS_ZONE', 'ACTIVE_TICKET_DURATION', 'ADDITIONAL_DATA_FLAG', 'ADDITIONAL_DATA', 'JT_ID','SITE_ID','TRX_DATE','EXCEPTION_DATA') " +
                        "values (" + AppHelper.timestampToMillisString(tripId) + ", " + origin + ", '" + originAbbrev1 + "', '" + originAbbrev2 + "', " + destination + ", '" + destinationAbbrev1 + "', '" + destinationAbbrev2 + "', " + via + ", '" + viaAbbrev1 + "', '" + viaAbbrev2 + "', " + tt_id + ", " + ticket_amount + ", " + actionIdList.get(i) + ", " + "0" + ", '" + rider_type + "', '" + discount_type + "', '" + AppPrefs.isUserLoggedIn(context) + "', '" + start_date + "', '" + end_date + "', '" + ticketList.get(i).getTrxNo() + "', '" + ticketList.get(i).getTrxSeqId() + "', '" + ticketList.get(i).getTermNo() + "', '" + ticketList.get(i).getSaleNo() + "', '" + ticketList.get(i).getTicketNo() + "', '" + ticketList.get(i).getSeqNo() + "', '" + ticketList.get(i).getPrintedSerialNumber() + "', '" + ticket_state + "', '" + activation_start_time + "', '" + activation_end_time + "', '" + activation_counter + "', '" + spl_handling_flag + "', '" + masActivationId + "', '" + busZone + "', '" + activeTicketDuration + "', '" + additionalDataFlag + "', '" + additionalData + "','" + requestTicket.getJt_id() + "','" + responseData.getSiteId() + "','" + dateTime + "','" + exceptionData + "');";
                queries.add(ticketTableQuery);
                XeroxLogger.LogDbg(TAG, i + "- Query : " + ticketTableQuery);
                // After the row is built, the request ticket's bus zone is reset to the response's
                // zone or to empty, so the session copy matches what the server returned.
                if (ticketList.get(i).getBusZone() != null && ticketList.get(i).getBusZone().length() > 0) {
                    requestTicket.setBusZone(ticketList.get(i).getBusZone());
                } else {
                    requestTicket.setBusZone("");

                }
            }
            return true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("generateTrxTableQuery -  Exception: "), TAG);
            return false;
        }
    }

    /**
     * Expands the request list when the server returned a different number of tickets, so the
     * request and response lists can be paired by index. Each original request ticket is kept, and
     * extra copies are added according to its TT id: a reversed return leg for round trips, one or
     * two copies carrying sibling TT ids for park promotions, nine for ten-trip rail and nineteen
     * for TT ids passing TariffUtils.isFpFare. Copies get faretable numbers above the original
     * count, and both lists are then sorted with their BY_TT_ID comparators. Equal sizes change
     * nothing.
     */
    public final void cloneTickets() {
        XeroxLogger.LogDbg(TAG, "cloneTickets Enter");
        ArrayList<PurchaseReqTicket> adjustedTickets = new ArrayList<>();
        if (requestTickets.size() != ticketList.size()) {
            Gson mapper;
            int reqTicketsSize = requestTickets.size();
            // The bound is captured before the loop and copies go into the separate
            // adjustedTickets list, so copies are never expanded again.
            for (int i = 0; i < reqTicketsSize; i++) {
                PurchaseReqTicket requestTicket = requestTickets.get(i);
                requestTicket.getDiscountType();
                adjustedTickets.add(requestTicket);
                TariffUtils.DiscountType promoCode = TariffUtils.getDiscountType(requestTicket.getTtId());
                boolean isPromoCode = (promoCode == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP || promoCode == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP);

                if (TariffUtils.isRoundTrip(requestTicket.getTtId())) {
                    // Gson serialises the ticket to JSON and parses it back, producing an
                    // independent object, so edits to the copy leave the original untouched.
                    mapper = new Gson();
                    String requestTicetJson = mapper.toJson(requestTicket);
                    PurchaseReqTicket pt = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);

                    // The copy swaps origin and destination codes, texts and first abbreviations,
                    // is zero-priced, and gets faretable reqTicketsSize + i + 1. With 2 requested
                    // tickets, the copy of ticket 1 gets "4".
                    String origin = requestTicket.getDestination();
                    String originText = requestTicket.getDestinationText();
                    String originAbbrev1 = requestTicket.getDestinationAbbrev1();
                    pt.setDestination(requestTicket.getOrigin());
                    pt.setDestinationText(requestTicket.getOriginText());
                    pt.setDestinationAbbrev1(requestTicket.getOriginAbbrev1());
                    pt.setOrigin(origin);
                    pt.setOriginText(originText);
                    pt.setOriginAbbrev1(originAbbrev1);
                    pt.setTicketFare("0");
                    pt.setTicketAmount("0");
                    pt.setFaretable(Integer.toString(reqTicketsSize + i + 1));
                    adjustedTickets.add(pt);
                } else if (TariffUtils.isParkPromotion(requestTicket.getTtId()) && isPromoCode) {
                    mapper = new Gson();
                    int j = 0;
                    int k = 0;
                    // j and k record whether the outbound and return copies exist, so at most two
                    // copies are added per request ticket even when more response tickets differ.
                    for (int ticketListSize = 0; ticketListSize < ticketList.size(); ticketListSize++) {
                        boolean isSameTtId = requestTicket.getTtId().equals(ticketList.get(ticketListSize).getTtId());
                        int req = TariffUtils.getTicketSequence(requestTicket.getTtId());
                        int reV = TariffUtils.getTicketSequence(ticketList.get(ticketListSize).getTtId());
                        if (!isSameTtId) {
                            if (j == 0) {
                                String requestTicetJson = mapper.toJson(requestTicket);
                                PurchaseReqTicket pt = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);
                                pt.setTicketFare("0");
                                pt.setTtId(ticketList.get(ticketListSize).getTtId());
                                pt.setTicketAmount("0");
                                pt.setFaretable(Integer.toString(reqTicketsSize + i + 1));
                                adjustedTickets.add(pt);
                                j = 1;
                            } else if (k == 0) {
                                String requestTicetJson = mapper.toJson(requestTicket);
                                PurchaseReqTicket pt = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);
                                pt.setTtId(ticketList.get(ticketListSize).getTtId());
                                String origin = requestTicket.getDestination();
                                String originText = requestTicket.getDestinationText();
                                String originAbbrev1 = requestTicket.getDestinationAbbrev1();
                                pt.setDestination(requestTicket.getOrigin());
                                pt.setDestinationText(requestTicket.getOriginText());
                                pt.setDestinationAbbrev1(requestTicket.getOriginAbbrev1());
                                pt.setOrigin(origin);
                                pt.setOriginText(originText);
                                pt.setOriginAbbrev1(originAbbrev1);
                                pt.setTicketFare("0");
                                pt.setTicketAmount("0");
                                pt.setFaretable(Integer.toString(reqTicketsSize + i + 2));
                                adjustedTickets.add(pt);
                                k = 1;
                            }
                        }
                    }

                } else if (TariffUtils.isParkPromotion(requestTicket.getTtId())) {
                    mapper = new Gson();
                    int j = 0;
                    int k = 0;
                    for (int ticketListSize = 0; ticketListSize < ticketList.size(); ticketListSize++) {

                        boolean isSameTtId = requestTicket.getTtId().equals(ticketList.get(ticketListSize).getTtId());
                        if (!isSameTtId) {
                            int req = TariffUtils.getTicketSequence(requestTicket.getTtId());
                            int reV = TariffUtils.getTicketSequence(ticketList.get(ticketListSize).getTtId());
                            if (req == reV) {
                                if (j == 0) {
                                    String requestTicetJson = mapper.toJson(requestTicket);
                                    PurchaseReqTicket pt = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);
                                    pt.setTicketFare("0");
                                    pt.setTtId(ticketList.get(ticketListSize).getTtId());
                                    pt.setTicketAmount("0");
                                    pt.setFaretable(Integer.toString(reqTicketsSize + i + 1));
                                    adjustedTickets.add(pt);
                                    j = 1;
                                } else if (k == 0) {
                                    String requestTicetJson = mapper.toJson(requestTicket);
                                    PurchaseReqTicket pt = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);
                                    pt.setTtId(ticketList.get(ticketListSize).getTtId());
                                    String origin = requestTicket.getDestination();
                                    String originText = requestTicket.getDestinationText();
                                    String originAbbrev1 = requestTicket.getDestinationAbbrev1();
                                    pt.setDestination(requestTicket.getOrigin());
                                    pt.setDestinationText(requestTicket.getOriginText());
                                    pt.setDestinationAbbrev1(requestTicket.getOriginAbbrev1());
                                    pt.setOrigin(origin);
                                    pt.setOriginText(originText);
                                    pt.setOriginAbbrev1(originAbbrev1);
                                    pt.setTicketFare("0");
                                    pt.setTicketAmount("0");
                                    pt.setFaretable(Integer.toString(reqTicketsSize + i + 2));
                                    adjustedTickets.add(pt);
                                    k = 1;
                                }
                            }
                        }
                    }

                } else if (TariffUtils.isTenTripRail(requestTicket.getTtId())) {
                    for (int j = 0; j < (10 - 1); j++) {
                        mapper = new Gson();
                        String requestTicetJson = mapper.toJson(requestTicket);
                        PurchaseReqTicket p = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);
                        p.setFaretable(Integer.toString(reqTicketsSize + j + 1));
                        p.setTicketFare("0");
                        p.setTicketAmount("0");
                        adjustedTickets.add(p);
                    }

                } else if (TariffUtils.isFpFare(requestTicket.getTtId())) {
                    for (int j = 0; j < 19; j++) {
                        mapper = new Gson();
                        String requestTicetJson = mapper.toJson(requestTicket);
                        PurchaseReqTicket p = mapper.fromJson(requestTicetJson, PurchaseReqTicket.class);
                        p.setFaretable(Integer.toString(reqTicketsSize + j + 1));
                        adjustedTickets.add(p);
                    }
                }
            }
            PurchaseReqTicketComparator byId = PurchaseReqTicketComparator.BY_TT_ID;
            PurchaseResponseTicketComparator byIdData = PurchaseResponseTicketComparator.BY_TT_ID;
            // requestTickets now points at the expanded list. Both lists are sorted so the
            // index-based pairing in generateTrxTicketQuery sees them in their comparators' order.
            requestTickets = adjustedTickets;
            Collections.sort(requestTickets, byId);
            Collections.sort(ticketList, byIdData);
        }
    }


    /**
     * Queues the single TRX row for the trip. It holds tripId as id, the current timestamp as
     * date, the session's amount string, and the transaction and terminal numbers of the first
     * response ticket. USERID receives the USER_LOGGED_IN boolean from the default shared
     * preferences, which is false when unset. An empty ticketList throws inside the try, and the
     * method returns false without queuing anything.
     */
    public final boolean generateTrxTableQuery() {
        try {
            XeroxLogger.LogDbg(TAG, "generateTrxTableQuery Enter");
            String userLoggedInKey = AppPrefs.userLoggedInKey;
            String trxTableQuery = "insert into TRX (ID, AGENCY, DATE, AMOUNT, USERID, TRX_NO, TERMINAL_NO) values (" + tripId + ", 1, " + AppHelper.getNowTimestamp() + ", " + sessionRecord.getAmountString() + ", '" + PreferenceManager.getDefaultSharedPreferences(context).getBoolean("USER_LOGGED_IN", false) + "', " + ticketList.get(0).getTrxNo() + ", " + ticketList.get(0).getTermNo() + ");";
            queries.add(trxTableQuery);
            XeroxLogger.LogDbg(TAG, "TRX_TABLE details : - Query : " + trxTableQuery);
            return true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("generateTrxTableQuery -  Exception: "), TAG);
            return false;
        }
    }

    /**
     * Returns true at the first response ticket whose TT id passes the TariffUtils product check.
     * It returns false for an empty list or when none pass, and generateTrxTicketQuery uses the
     * answer to choose padding over cloning.
     */
    public final boolean hasActivatableTickets() {
        int size = ticketList.size();
        for (int i = 0; i < size; i++) {
            if (TariffUtils.isSeptaProduct(ticketList.get(i).getTtId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues one TRX_PAYMENTS row per entry in the server's response list, pairing entry i with
     * entry i of the session's payment list. The payment list must be at least as long: a shorter
     * one throws, and the method returns false with earlier rows already queued.
     */
    public final boolean insertTrxPayments() {
        try {
            XeroxLogger.LogDbg(TAG, "insertIntoTrxPaymentsTable Enter");
            ArrayList<PurchaseResponseData.Responselist> responselist = responseData.getResponselist();
            ArrayList<Object> payments = sessionRecord.paymentList;
            Long id = AppHelper.parseDateTime(tripId);
            for (int i = 0; i < responselist.size(); i++) {
                String paymentModeType = "CREDIT";
                // id accumulates instead of being recomputed, so the offsets grow as 0, 1, 3, 6:
                // from a base B the rows get B, B+1, B+3 and B+6.
                id = id + i;
                String paymentType;
                Object payment = payments.get(i);
                // Payments are told apart by simple class name. Anything that is not a
                // SavedPaymentInfo is cast to PaymentList, and any other type throws
                // ClassCastException inside the try.
                if (SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(payment.getClass().getSimpleName())) {
                    paymentType = ((SavedPaymentInfo) payment).getPaymentType();
                } else {
                    paymentType = ((PaymentList) payment).getPaymentType();
                }
                // Three payment-type codes get their own identifier labels; every other code keeps
                // the default "CREDIT".
                if (paymentType.equalsIgnoreCase("9")) {
                    paymentModeType = "Google Pay";
                } else if (paymentType.equalsIgnoreCase("5")) {
                    paymentModeType = "Pay Pal";
                } else if (paymentType.equalsIgnoreCase("8")) {
                    paymentModeType = "PROMO CODE";
                }
                // payment_no is the loop index, so payments are numbered from 0 in response-list
                // order.
                String trxPaymentsQuery = "insert into TRX_PAYMENTS (id, payment_type, payment_amount, userid, trx_no, terminal_no, bank_response_code, auth_code, sequence_no, payment_no, payment_identifier) values (" + id + ", '" + paymentType + "', " + responselist.get(i).getAmount() + ", '" + AppPrefs.getUserId(context) + "', " + ticketList.get(0).getTrxNo() + ", " + ticketList.get(0).getTermNo() + ", " + responselist.get(i).getBankRespCode() + ", '" + responselist.get(i).getBankRespCode() + "', '" + responselist.get(i).getSeqNo() + "', " + i + ", '" + paymentModeType + "');";
                queries.add(trxPaymentsQuery);
                XeroxLogger.LogDbg(TAG, "TRX_PAYMENTS_TABLE details : - Query : " + trxPaymentsQuery);
            }
            return true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("insertIntoTrxPaymentsTable -  Exception: "), TAG);
            return false;
        }
    }

    /**
     * Queues PAYMENT_PROFILES changes for each payment in the session. Action flag "A" inserts a
     * profile that uses the paymethod id as both name and identifier. Otherwise a non-empty zip
     * code updates that profile's zip. Failing that, a paymethod id of "9" inserts a profile with
     * the customer id as identifier, but only when no saved payment already has the same id and
     * type. Any other payment produces no statement.
     */
    public final boolean insertPaymentProfiles() {
        try {
            XeroxLogger.LogDbg(TAG, "insertIntoPaymentProfile Enter");
            ArrayList<Object> paymentList = sessionRecord.paymentList;
            for (int i = 0; i < paymentList.size(); i++) {
                String userId = AppPrefs.getUserId(context);
                String siteId = AppPrefs.getUserSiteId(context);
                String zipCode = "";
                String paymentType = "";
                String paymethodId = "";
                String custid = "", exp = "";
                String action_flag = "";
                Object payment = paymentList.get(i);
                // A null action flag, customer id or expiry from a SavedPaymentInfo becomes an
                // empty string. Values from a PaymentList are used as returned, so a null customer
                // id or expiry is written as the text null.
                if (SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(payment.getClass().getSimpleName())) {
                    SavedPaymentInfo paymentInfo = (SavedPaymentInfo) payment;
                    paymentType = paymentInfo.getPaymentType();
                    paymethodId = paymentInfo.getPaymethodId();
                    zipCode = paymentInfo.getZipCode();
                    action_flag = paymentInfo.action_flag;
                    if (action_flag == null) {
                        action_flag = "";
                    }
                    custid = paymentInfo.custid;
                    if (custid == null) {
                        custid = "";
                    }
                    exp = paymentInfo.exp;
                    if (exp == null) {
                        exp = "";
                    }
                } else {
                    PaymentList paymentInfo = (PaymentList) payment;
                    paymentType = paymentInfo.getPaymentType();
                    paymethodId = paymentInfo.getPaymethodId();
                    custid = paymentInfo.getCustid();
                    zipCode = paymentInfo.getZip();
                    exp = paymentInfo.getExp();
                    action_flag = paymentInfo.getActionFlag();
                }
                String paymentProfileQuery;
                // Insert or ignore makes SQLite skip a row that would violate a table constraint
                // instead of raising an error, so an existing profile is left unchanged.
                if (action_flag != null && action_flag.length() > 0 && action_flag.equalsIgnoreCase("A")) {
                    paymentProfileQuery = "insert or ignore into PAYMENT_PROFILES (PAYMENT_NAME, USERID, PAYMENT_IDENTIFIER, ZIPCODE,EXPDATE,PAYMENT_TYPE,SITE_ID) values ('" + paymethodId + "', '" + userId + "', '" + paymethodId + "','" + zipCode + "','" + exp + "','" + paymentType + "','" + siteId + "');";
                    queries.add(paymentProfileQuery);
                } else {
                    if (zipCode != null && zipCode.length() > 0) {
                        paymentProfileQuery = "update PAYMENT_PROFILES set ZIPCODE = '" + zipCode + "' where PAYMENT_NAME = '" + paymethodId + "';";
                        queries.add(paymentProfileQuery);
                    } else if (paymethodId != null && paymethodId.length() > 0 && paymethodId.equalsIgnoreCase("9")) {
                        PaymentInfoProvider paymentInfoProvider = new PaymentInfoProvider();
                        // Saved payments are reloaded for each such payment, and the match
                        // compares paymethod id and payment type ignoring case.
                        ArrayList<SavedPaymentInfo> savedPaymentInfoList = paymentInfoProvider.loadSavedPayments();
                        boolean isFound = false;
                        for (int j = 0; j < savedPaymentInfoList.size(); j++) {
                            SavedPaymentInfo savedPaymentInfo = savedPaymentInfoList.get(j);
                            if (savedPaymentInfo.getPaymethodId().equalsIgnoreCase(paymethodId) && savedPaymentInfo.getPaymentType().equalsIgnoreCase(paymentType)) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            paymentProfileQuery = "insert or ignore into PAYMENT_PROFILES (PAYMENT_NAME, USERID, PAYMENT_IDENTIFIER, ZIPCODE,EXPDATE,PAYMENT_TYPE,SITE_ID) values ('" + paymethodId + "', '" + userId + "', '" + custid + "','" + zipCode + "','" + exp + "','" + paymentType + "','" + siteId + "');";
                            queries.add(paymentProfileQuery);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("insertIntoTrxPaymentsTable -  Exception: "), TAG);
            return false;
        }
    }

    /**
     * Runs only when fetchActiveTicketInfo is set, and unlike the queue-building methods it
     * executes its statements immediately. It writes the session expiry and the next
     * reauthorisation time from the response and stores that reauth time in
     * SessionManager.currentKey. It then copies each response ticket carrying a MAS activation id
     * into ACTIVE_TICKETS through addPurchasedTickets, and finally applies barcodes and colors
     * through processSecurityData. A null activationDetails or any other exception returns false
     * after logging.
     */
    public final boolean processActiveTickets() {
        try {
            XeroxLogger.LogDbg(TAG, "processActiveTicketData Enter");
            if (fetchActiveTicketInfo) {
                //UPDATE Session DB
                DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(context);
                String expiryTime = responseData.getExpiryTime();
                SessionManager.getInstance(context);
                // Neither update has a WHERE clause, so every row of ACTIVATION_SESSION_TIMES
                // receives the new value.
                String updateSessionExpiry = "UPDATE ACTIVATION_SESSION_TIMES SET SESSION_EXPIRY = '" + expiryTime + "'";
                ActionHandler expiryDb = dbCommonUtils.openDatabase("db_session");
                ((ActionHandlerImpl) expiryDb).execSQLStatement(updateSessionExpiry);

                String nextAuthTime = responseData.getNextReauthTime();
                String updateReAuthTime = "UPDATE ACTIVATION_SESSION_TIMES SET NEXT_REAUTH_TIME = '" + nextAuthTime + "'";
                ActionHandler reAuthDb = dbCommonUtils.openDatabase("db_session");
                ((ActionHandlerImpl) reAuthDb).execSQLStatement(updateReAuthTime);
                // currentKey is static on SessionManager, so the new reauth time is visible to its
                // other users at once.
                SessionManager.currentKey = nextAuthTime;

                // Parsed before the ticket loop, so malformed activation JSON fails the method
                // before any ticket is copied.
                JSONObject jsonObject = new JSONObject(activationDetails.GetJsonData());
                JSONArray ticketDetails = new JSONArray();
                // Only tickets with a MAS activation id are serialised, and each id is then read
                // back from the "mas_activation_id" key of that ticket's own JSON form.
                for (PurchaseResponseData.Ticketlist ticket : ticketList) {
                    if (ticket.getMasActivationId() != null) {
                        ticketDetails.put(new JSONObject(ticket.GetJsonData()));
                    }
                }
                for (int i = 0; i < ticketDetails.length(); i++) {
                    JSONObject obj = ticketDetails.getJSONObject(i);
                    String masActivationId = obj.getString("mas_activation_id");
                    // The result of each copy is not checked, so one ticket failing does not stop
                    // the others or the security-data step.
                    addPurchasedTickets(masActivationId);
                }
                if (!processSecurityData(jsonObject))
                    return false;
            }

            return true;
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.startTrace(e, "processActiveTicketData Exception"), TAG);
            return false;
        }
    }

    /**
     * Queues a DBVERSION update for each of the purchase, payments, tickets and paymethod tables
     * whose version in the response is present and greater than zero. A purchase version of "0" is
     * skipped, while "12" writes TABLE_VERSION 12. A non-numeric value throws
     * NumberFormatException, which is logged and ends the method, so versions later in this order
     * are not queued while earlier ones already are.
     */
    public final void updateDbVersion() {
        try {
            XeroxLogger.LogDbg(TAG, "updateDBVersion Enter");

            String purchaseVersion = responseData.getPurchaseVersion();
            String paymentVersion = responseData.getPaymentVersion();
            String ticketVersion = responseData.getTicketVersion();
            String paymethod_versions = responseData.getPaymethod_version();

            if (purchaseVersion != null && Long.parseLong(purchaseVersion) > 0) {
                String dbVersionQuery = "update DBVERSION SET TABLE_VERSION = " + purchaseVersion + " WHERE TABLE_NAME = 'purchase'" ;
                queries.add(dbVersionQuery);
                XeroxLogger.LogDbg(TAG, "updateDBVersion : - Query : " + dbVersionQuery);
            }

            if (paymentVersion != null && Long.parseLong(paymentVersion) > 0) {
                String dbVersionQuery = "update DBVERSION SET TABLE_VERSION = " + paymentVersion + " WHERE TABLE_NAME = 'payments'" ;
                queries.add(dbVersionQuery);
                XeroxLogger.LogDbg(TAG, "updateDBVersion : - Query : " + dbVersionQuery);

            }

            if (ticketVersion != null && Long.parseLong(ticketVersion) > 0) {
                String dbVersionQuery = "update DBVERSION SET TABLE_VERSION = " + ticketVersion + " WHERE TABLE_NAME = 'tickets'";
                queries.add(dbVersionQuery);
                XeroxLogger.LogDbg(TAG, "updateDBVersion : - Query : " + dbVersionQuery);

            }

            if (paymethod_versions != null && Long.parseLong(paymethod_versions) > 0) {
                String dbVersionQuery = "update DBVERSION SET TABLE_VERSION = " + paymethod_versions + " WHERE TABLE_NAME = 'paymethod'";
                queries.add(dbVersionQuery);
                XeroxLogger.LogDbg(TAG, "updateDBVersion : - Query : " + dbVersionQuery);
            }


        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateDBVersion -  Exception: "), TAG);
        }
    }

    /**
     * Queues ACTIVATION_COLORS and COLOR_CALENDAR inserts from the typed lists in
     * activationDetails. Each activation color's comma-separated calendar ids become one row per
     * id, so "3,7" gives two rows with the same activation id. All values are written unquoted. An
     * exception stops the method with whatever was queued so far, and FunctionExit is logged
     * either way.
     */
    public final void startUpdateProcedure() {
        XeroxLogger.LogDbg(TAG, "startUpdateProcedure Enter");
        try {
            List<ActivationColorsItem> activationColors = activationDetails.getActivationColors();
            for (ActivationColorsItem object : activationColors) {
                String mas_activation_id, barcode_id, calendar_ids;
                mas_activation_id = object.getMasActivationId();
                barcode_id = object.getMasActivationId();
                calendar_ids = object.getCalendarId();
                // String.split drops trailing empty strings, so "3,7," yields 3 and 7, but an
                // inner empty item such as in "3,,7" puts an empty value into its statement.
                List<String> items = new ArrayList<String>(Arrays.asList(calendar_ids.split(",")));
                for (String item : items) {
                    String updActivationColorQuery = "INSERT OR IGNORE INTO ACTIVATION_COLORS (MAS_ACTIVATION_ID, BARCODE_ID, CALENDAR_ID) VALUES (" + mas_activation_id + ", " + barcode_id + ", " + item + " )";
                    queries.add(updActivationColorQuery);
                    XeroxLogger.LogDbg(TAG, " updateActivationDetails- Query : " + updActivationColorQuery);
                }
            }
            List<ColorCalendarsItem> colorCalendars = activationDetails.getColorCalendars();
            for (ColorCalendarsItem object : colorCalendars) {
                String updColorCalendarQuery = "INSERT OR IGNORE INTO COLOR_CALENDAR (CALENDAR_ID, START_DATE, END_DATE, COLOR_CODE_ID, COLOR_BAND_ID) " +
                        "VALUES ( " + object.getCalendarId() + "," + object.getStart() + "," + object.getEnd() + "," + object.getColorCodeId() + "," + object.getColorBandId() + ")";
                queries.add(updColorCalendarQuery);
                XeroxLogger.LogDbg(TAG, " updateActivationDetails- Query : " + updColorCalendarQuery);

            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("updateActivationDetails -  Exception: "), TAG);
        }
        XeroxLogger.FunctionExit();
    }

    /**
     * Applies the security section of the activation JSON directly to the session database.
     * Activation colors go first, then each barcode onto its ACTIVE_TICKETS row by MAS activation
     * id, then the color calendars. A failed barcode update returns false at once and skips the
     * calendars. A failure in either color step still lets the remaining steps run and only makes
     * the result false at the end. A missing "activation_colors", "barcodes" or "color_calendars"
     * key throws and yields false.
     */
    public boolean processSecurityData(JSONObject jsonObject) {

        XeroxLogger.LogDbg(TAG, "processSecurityData Enter");
        boolean success = true;
        try {
            JSONArray arrActivationColors = jsonObject.getJSONArray("activation_colors");
            boolean activationColors = addActivationColors(arrActivationColors);

            boolean barcodes = true;
            JSONArray arrBarcodes = jsonObject.getJSONArray("barcodes");
            for (int j = 0; j < arrBarcodes.length(); j++) {
                JSONObject barcode = arrBarcodes.getJSONObject(j);
                String barcodeUpdateQuery = "UPDATE ACTIVE_TICKETS SET BARCODE = '" + barcode.getString("barcode") + "' where MAS_ACTIVATION_ID = '" + barcode.getString("barcode_id") + "'";
                barcodes = sessionDb.execSQLStatement(barcodeUpdateQuery);
                if (!barcodes) return false;
            }
            JSONArray arrColors = jsonObject.getJSONArray("color_calendars");
            boolean colorCalendars = addColorCalendars(arrColors);

            if (!activationColors || !colorCalendars)
                success = false;
            XeroxLogger.LogDbg(TAG, "processSecurityData Exit");
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("processSecurityData Exception"), TAG);
            success = false;
        }
        return success;
    }

    /**
     * Inserts one ACTIVATION_COLORS row per calendar id of each entry and returns false at the
     * first statement sessionDb reports as failed; earlier inserts stay applied. Being static, it
     * relies only on the static sessionDb.
     */
    public static boolean addActivationColors(JSONArray arrActivationColors) {
        XeroxLogger.LogDbg(TAG, "addActivationColorDetailsToSessionDb Enter");
        try {
            for (int i = 0; i < arrActivationColors.length(); i++) {
                JSONObject activationColors = arrActivationColors.getJSONObject(i);
                String calendarIds = activationColors.getString("calendar_id");
                // StringTokenizer skips empty tokens, so "3,,7" inserts 3 and 7. A value without a
                // comma is inserted as one id unless it is empty.
                if (calendarIds.indexOf(",") != -1) {
                    //If there are multiple calendar ids
                    StringTokenizer tokenizer = new StringTokenizer(calendarIds, ",");
                    while (tokenizer.hasMoreTokens()) {
                        String calendarId = tokenizer.nextToken();
                        String insertQuery = "INSERT OR IGNORE INTO ACTIVATION_COLORS(MAS_ACTIVATION_ID,  CALENDAR_ID) VALUES('" + activationColors.getString("mas_activation_id") + "', '" + calendarId + "')";
                        boolean success = sessionDb.execSQLStatement(insertQuery);
                        if (!success)
                            return false;
                    }
                } else {
                    //If there is a single calendar id
                    if (!calendarIds.equalsIgnoreCase("")) {
                        String insertQuery = "INSERT OR IGNORE INTO ACTIVATION_COLORS(MAS_ACTIVATION_ID,  CALENDAR_ID) VALUES('" + activationColors.getString("mas_activation_id") + "', '" + calendarIds + "')";
                        boolean success = sessionDb.execSQLStatement(insertQuery);
                        if (!success)
                            return false;
                    }
                }
            }
            XeroxLogger.LogDbg(TAG, "addActivationColorDetails Exit");
            return true;
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("addActivationColorDetails Exception"), TAG);
            return false;
        }
    }

    /**
     * Inserts one COLOR_CALENDAR row per entry with its code, band, start and end values,
     * returning false at the first statement sessionDb reports as failed; rows inserted before it
     * remain.
     */
    public boolean addColorCalendars(JSONArray arrColors) {
        XeroxLogger.LogDbg(TAG, "addColorCalendarDetails Enter");
        try {
            boolean success = true;
            for (int i = 0; i < arrColors.length(); i++) {
                JSONObject colorCalendar = arrColors.getJSONObject(i);
                String calendarId = colorCalendar.getString("calendar_id");
                String colorBand = colorCalendar.getString("color_band");
                String insertQuery = "INSERT OR IGNORE INTO COLOR_CALENDAR(CALENDAR_ID, COLOR_CODE, COLOR_BAND, START_DATE, END_DATE) VALUES('" + calendarId + "', '" + colorCalendar.getString("color_code") + "' ,'" + colorBand + "', '" + colorCalendar.getString("start") + "' ,'" + colorCalendar.getString("end") + "')";
                success = sessionDb.execSQLStatement(insertQuery);
                if (!success)
                    return false;
            }
            XeroxLogger.LogDbg(TAG, "addColorCalendarDetails Exit");
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("AddColorCalendarDetails Exception"), TAG);
        }
        return true;
    }

    /**
     * Reads the stored ticket rows for one MAS activation id through getActiveTicketDetails and
     * copies each into the session database's ACTIVE_TICKETS table with insert or ignore. Each row
     * is enriched with via station names, bus zone and station reference ids. Returns false at the
     * first failed insert or on any exception, including a null result from the lookup. An empty
     * result inserts nothing and returns true.
     */
    public boolean addPurchasedTickets(String masActivationId) {
        try {
            XeroxLogger.LogDbg(TAG, "addPurchasedTicketsToSessionDb Enter");
            DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(context);
            JSONArray ticketDetails = getActiveTicketDetails(masActivationId);
            if (ticketDetails.length() > 0) {
                // Via stations, additional data and site id keep the previous ticket's value when a ticket lacks them
                String viaStations = "", additionalData = "", additionalDataFlag = "", siteId = "";
                for (int i = 0; i < ticketDetails.length(); i++) {
                    JSONObject ticketDetail = ticketDetails.getJSONObject(i);
                    // Each getString throws if the row lacks that column, which aborts the whole
                    // copy with false.
                    String sequenceNo = ticketDetail.getString("SEQUENCE_NO");

                    String trxNo = ticketDetail.getString("TRX_NO");
                    String terminalNo = ticketDetail.getString("TERMINAL_NO");

                    String originAbbrev = ticketDetail.getString("ORIGIN_ABBREV_1");
                    String destAbbrev = ticketDetail.getString("DESTINATION_ABBREV_1");
                    String ttId = ticketDetail.getString("TT_ID");
                    String ticketAmount = ticketDetail.getString("TICKET_AMOUNT");
                    String discountType = ticketDetail.getString("DISCOUNT_TYPE");
                    String ryderType = ticketDetail.getString("RYDER_TYPE");
                    String activationId = ticketDetail.getString("ACTIVATION_ID");

                    String startTime = ticketDetail.getString("ACTIVATION_START_TIME");
                    String endTime = ticketDetail.getString("ACTIVATION_END_TIME");
                    String montlyActivationId = ticketDetail.getString("MAS_ACTIVATION_ID");
                    String viaCode = ticketDetail.getString("VIA_CODE");
                    String viaAbbrev = ticketDetail.getString("VIA_ABBREV_1");
                    String exceptionData = ticketDetail.getString("EXCEPTION_DATA");
                    String tripDate = ticketDetail.getString("TRX_DATE");

                    if (!viaCode.equalsIgnoreCase(""))
                        viaStations = dbCommonUtils.getViaStation(viaCode);

                    String busZone;
                    // Integer division keeps the first digit of a five-digit TT id. 20015 / 10000
                    // is 2, so the row's own BUS_ZONE is used, while 10015 gives 1 and the zone is
                    // derived by the database helper. A non-numeric TT id throws and fails the
                    // copy.
                    if ((Integer.parseInt(ttId) / 10000) == 2) {
                        busZone = ticketDetail.getString("BUS_ZONE");
                    } else {
                        busZone = dbCommonUtils.getBusZone(ticketDetail);
                    }
                    if (ticketDetail.has("ADDITIONAL_DATA")) {
                        additionalData = ticketDetail.getString("ADDITIONAL_DATA");
                    }
                    if (ticketDetail.has("ADDITIONAL_DATA_FLAG")) {
                        additionalDataFlag = ticketDetail.getString("ADDITIONAL_DATA_FLAG");
                    }
                    if (ticketDetail.has("SITE_ID")) {
                        siteId = ticketDetail.getString("SITE_ID");
                    }
                    JSONObject atisDataObj = new JSONObject();
                    // Product code 1 gets origin and destination reference ids from the database,
                    // keyed by its origin and destination codes. Other products get empty-text and
                    // zero placeholders, so the getString calls below find all four keys.
                    if (TariffUtils.getProductCode(ttId) == 1) {
                        String originCode, destJTRefNo;
                        originCode = ticketDetail.getString("ORIGIN_CODE");
                        destJTRefNo = ticketDetail.getString("DESTINATION_CODE");
                        atisDataObj = dbCommonUtils.getPentaIds(originCode, destJTRefNo);
                    } else {
                        atisDataObj.put("origin_penta_id", "");
                        atisDataObj.put("origin_atis_id", 0);
                        atisDataObj.put("destination_penta_id", "");
                        atisDataObj.put("destination_atis_id", 0);
                    }
                    boolean activeticketInsertResult;
                    // Activation id, sequence, transaction and terminal numbers and amount are
                    // unquoted; all other values are single-quoted text.
                    String activeticketInsertQuery = "insert or ignore into ACTIVE_TICKETS(ACTIVATION_ID, SEQUENCE_NO, TRX_NO, TERMINAL_NO, TICKET_AMOUNT, ORIGIN_ABBREV_1, DESTINATION_ABBREV_1, VIA_STATIONS, VIA_SELECTED, RYDER_TYPE,  DISCOUNT_TYPE, TT_ID, ACTIVATION_START_TIME, ACTIVATION_END_TIME, MAS_ACTIVATION_ID, BUS_ZONE, ADDITIONAL_DATA, ADDITIONAL_DATA_FLAG, ORIGIN_PENTA_ID, ORIGIN_ATIS_ID, DESTINATION_PENTA_ID, DESTINATION_ATIS_ID,SITE_ID,TRX_DATE,EXCEPTION_DATA)" +
                            " values (" +
                            activationId + ", " +
                            sequenceNo + ", " +
                            trxNo + ", " +
                            terminalNo + ", " +
                            ticketAmount + ", " +
                            "'" + originAbbrev + "', " +
                            "'" + destAbbrev + "', " +
                            "'" + viaStations + "', " +
                            "'" + viaAbbrev + "', " +
                            "'" + ryderType + "', " +
                            "'" + discountType + "', " +
                            "'" + ttId + "', " +
                            "'" + startTime + "', " +
                            "'" + endTime + "'," +
                            "'" + montlyActivationId + "'," +
                            "'" + busZone + "'," +
                            "'" + additionalData + "'," +
                            "'" + additionalDataFlag + "', " +
                            "'" + atisDataObj.getString("origin_penta_id") + "', " +
                            "'" + atisDataObj.getString("origin_atis_id") + "', " +
                            "'" + atisDataObj.getString("destination_penta_id") + "', " +
                            "'" + atisDataObj.getString("destination_atis_id") + "', " +
                            "'" + siteId + "', " +
                            "'" + tripDate + "', " +
                            "'" + exceptionData + "')";
                    XeroxLogger.LogDbg(TAG, "insert query: " + activeticketInsertQuery);
                    activeticketInsertResult = sessionDb.execSQLStatement(activeticketInsertQuery);

                    if (!activeticketInsertResult) {
                        return false;
                    }
                }
            }
            XeroxLogger.LogDbg(TAG, "addPurchasedTicketsToSessionDb Exit");
        } catch (Exception e) {
            CommonUtils.logErrorToString(e, CommonUtils.newBuilder("addPurchasedTicketsToSessionDb Exception"), TAG);
            return false;
        }
        return true;
    }

    /**
     * Formats the TicketSqlQueries select-by-MAS-activation-id template with the given id, and
     * lets serverClient fill a new JSONArray with the matching rows. Returns the filled array, or
     * null after logging when an exception occurs, which addPurchasedTickets turns into a failure.
     */
    public JSONArray getActiveTicketDetails(String purchasedDisplayId) {
        XeroxLogger.LogDbg(TAG, "getActiveTicketDetails Enter");
        try {
            JSONArray retrievedTicketDetails = new JSONArray();
            TicketSqlQueries activeTicketSelQueryObj = new TicketSqlQueries();
            String activeTicketSelQuery = String.format(activeTicketSelQueryObj.selectTicketsByMasActivationId, purchasedDisplayId);
            serverClient.executeSingleQueryReturnsArray(activeTicketSelQuery, "success", 0, retrievedTicketDetails);
            return retrievedTicketDetails;
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getActiveTicketDetails - Exception  : "), TAG);
            return null;
        }
    }
}
