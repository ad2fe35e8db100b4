/*
 * Shows purchased tickets as a swipeable list and handles the result of refund requests made from
 * it. loadTicketsWithGrouping reads five ticket groups from the local database. It merges ten trip
 * rail and FlexPass tickets of one transaction into a single row with per-state counts, publishes
 * the list to the activity-scoped MyTicketsViewModel and installs a fresh TicketAdapter.
 * onPositiveAction starts a RefundProcessHandler for selectedTicket and registers this fragment as
 * its result target; onUiAction then reloads the list and shows a confirmation or a
 * status-specific dialog. Loading needs the list view, so it first runs in onViewCreated and again
 * on each swipe-to-refresh.
 */
package app.tickets.list;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Widget.NJTWidgetProvider;

import app.helpers.CommonUtils;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.startup.AppConfig;
import app.db.action.ActionHandlerImpl;
import app.db.action.ActionHandlerFactory;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.home.permissions.BaseFragment;
import app.swipe.SwipeGroup;
import app.swipe.mode.SwipeMode;
import app.request.handler.ApiRequestType;
import app.request.handler.RefundProcessHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTicketsFragment extends BaseFragment implements UiActionCallback {
    /**
     * Passed as the count argument of each of the five database queries in
     * getAllTicketsWithTenTripGrouping.
     */
    public static final int DEFAULT_COUNT = 0;
    public RecyclerView ticketList;
    /**
     * Ticket that refund actions work on: onPositiveAction hands it to the refund handler and
     * onUiAction reads it to choose the refund policy text.
     */
    public PurchasedTickets selectedTicket;
    public TicketAdapter ticketAdapter;
    public MyTicketsViewModel viewModel;
    public SwipeRefreshLayout swipeRefresh;
    public boolean isRefreshing = false;

    /**
     * Dismissed in onPause if it is showing.
     */
    public PopupWindow popupWindow;

    /**
     * Replaced rather than refilled by each loadTicketsWithGrouping call, so afterwards it is the
     * same list instance the newest adapter holds.
     */
    public ArrayList<PurchasedTickets> tickets = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public AllTicketsFragment() {
        Paint paint = new Paint();
        isRefreshing = false;
    }

    /**
     * Builds "label: value" from a string resource and turns a null value into a single space;
     * with a resource reading "Zone", val "3" gives "Zone: 3" and null gives "Zone:  ".
     */
    public final String formatLabel(final int res, final String val) {
        return String.format("%s: %s", getString(res), val != null ? val : " ");
    }

    /**
     * Created in onAttach and cleared in onDetach, so an adapter built while detached gets a null
     * listener, which TicketClickListener checks before use.
     */
    public TicketAdapter.TicketListener ticketActionListener;

    /**
     * TicketClickListener casts the adapter's listener to this class, so any listener given to
     * TicketAdapter must be of this type.
     */
    final class TicketDetailsFragmentListener implements TicketAdapter.TicketListener {
        /**
         * Each listener instance keeps a reference to the fragment that created it.
         */
        final AllTicketsFragment fragment = AllTicketsFragment.this;

        // Selecting a ticket needs no action on this list
        void onTicketSelected(PurchasedTickets ticket) {
        }
    }

    /**
     * Gives the adapter a listener for the time between attach and detach.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        ticketActionListener = new TicketDetailsFragmentListener();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Both flags are reset before super.onCreate runs, so the base class already has keepState
        // false during its own setup.
        keepState = false;
        isRefreshing = false;
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.title_mytickets);
        // Scoped to the activity, so fragments of the same activity share this view model and its
        // activeTickets data.
        viewModel = new ViewModelProvider(getActivity()).get(MyTicketsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The container is not attached here; the fragment manager adds the returned view itself.
        final View rootView = inflater.inflate(R.layout.fragment_all_ticket_list, container, false);

        ticketList = rootView.findViewById(R.id.list);
        swipeRefresh = rootView.findViewById(R.id.swipeContainer);
        isRefreshing = false;

        // The reload runs synchronously, so the data is ready when it returns and both the
        // fragment's progress indicator and the swipe spinner can be hidden at once.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTicketsWithGrouping();
                setProgressVisible(false);
                swipeRefresh.setRefreshing(false);
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Adapters created after this point get a null listener, and row clicks then do nothing.
        ticketActionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a showing popup so it is not left on screen after the fragment leaves the
        // foreground.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager has to be in place before loadTicketsWithGrouping sets the first
        // adapter.
        ticketList.setLayoutManager(new LinearLayoutManager(getContext()));
        loadTicketsWithGrouping();
    }


    /**
     * Loads all stored tickets and groups ten trip and FlexPass tickets of the same transaction,
     * counting the states of the grouped tickets.
     */

    private ArrayList<PurchasedTickets> getAllTicketsWithTenTripGrouping() {


        // Each query fills its own JSONArray, and Gson turns each element into PurchasedTickets.
        // The lists are joined and folded into ticketValues: the first ticket of a group becomes
        // the group's row, and later tickets only update that row's counts, amount and refund
        // data.
        XeroxLogger.LogInfo("MyTicketsContent", "Enter - getAllTicketsWithTenTripGrouping");
        ArrayList<PurchasedTickets> ticketValues = new ArrayList<>();
        JSONArray nonActiveArray;
        JSONArray activeTicketArray;
        JSONArray expiredTicketArray;
        JSONArray usedTicketArray;
        JSONArray specialPromoTicketArray;

        try {
            // Database handler taken from the adapter registry; all five queries below run through
            // it.
            ActionHandlerImpl base = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

            ArrayList<PurchasedTickets> localPurchasedTickets = new ArrayList<PurchasedTickets>();


            ArrayList<PurchasedTickets> activeTicketValues = new ArrayList<>();
            activeTicketArray = new JSONArray();
            String query = new TicketSqlQueries().selectActiveTicketsSql;
            // The handler fills the passed array in place; an empty result leaves it empty and the
            // loop below adds nothing.
            base.executeSingleQueryReturnsArray(query, "Success", DEFAULT_COUNT, activeTicketArray);

            for (int i = 0; i < activeTicketArray.length(); i++) {
                JSONObject object = activeTicketArray.getJSONObject(i);
                activeTicketValues.add((PurchasedTickets) new Gson().fromJson(object.toString(), PurchasedTickets.class));
            }
            ArrayList<PurchasedTickets> nonActiveTicketValues = new ArrayList<>();
            nonActiveArray = new JSONArray();
            query = new TicketSqlQueries().selectNonActiveTicketsSql;
            base.executeSingleQueryReturnsArray(query, "Success", DEFAULT_COUNT, nonActiveArray);

            for (int i = 0; i < nonActiveArray.length(); i++) {
                JSONObject object = nonActiveArray.getJSONObject(i);
                nonActiveTicketValues.add((PurchasedTickets) new Gson().fromJson(object.toString(), PurchasedTickets.class));
            }

            ArrayList<PurchasedTickets> expiredTicketValues = new ArrayList<>();
            expiredTicketArray = new JSONArray();
            query = new TicketSqlQueries().selectExpiredTicketsSql;
            base.executeSingleQueryReturnsArray(query, "Success", DEFAULT_COUNT, expiredTicketArray);

            for (int i = 0; i < expiredTicketArray.length(); i++) {
                JSONObject object = expiredTicketArray.getJSONObject(i);
                expiredTicketValues.add((PurchasedTickets) new Gson().fromJson(object.toString(), PurchasedTickets.class));
            }

            ArrayList<PurchasedTickets> usedTicketValues = new ArrayList<>();
            usedTicketArray = new JSONArray();
            query = new TicketSqlQueries().selectUsedTicketsSql;
            base.executeSingleQueryReturnsArray(query, "Success", DEFAULT_COUNT, usedTicketArray);

            for (int i = 0; i < usedTicketArray.length(); i++) {
                JSONObject object = usedTicketArray.getJSONObject(i);
                usedTicketValues.add((PurchasedTickets) new Gson().fromJson(object.toString(), PurchasedTickets.class));
            }

            ArrayList<PurchasedTickets> specialPromoTicketValues = new ArrayList<>();
            specialPromoTicketArray = new JSONArray();
            query = new TicketSqlQueries().selectUsedSpecialPromotionTicketsSql;
            base.executeSingleQueryReturnsArray(query, "Success", DEFAULT_COUNT, specialPromoTicketArray);

            for (int i = 0; i < specialPromoTicketArray.length(); i++) {
                JSONObject object = specialPromoTicketArray.getJSONObject(i);
                specialPromoTicketValues.add((PurchasedTickets) new Gson().fromJson(object.toString(), PurchasedTickets.class));
            }


            // Join order decides which ticket becomes a group's row: active first, then
            // non-active, expired, used and used special promotion tickets. A group with an active
            // ticket is therefore shown through that active ticket.
            localPurchasedTickets.addAll(activeTicketValues);
            localPurchasedTickets.addAll(nonActiveTicketValues);
            localPurchasedTickets.addAll(expiredTicketValues);
            localPurchasedTickets.addAll(usedTicketValues);
            localPurchasedTickets.addAll(specialPromoTicketValues);

            for (int i = 0; i < localPurchasedTickets.size(); i++) {
                PurchasedTickets nextTicket = localPurchasedTickets.get(i);
                //Entry for TenTrip ticket.. if the ticket is already entered in the tempArray,
                //counter should be incremented
                boolean isEntryFound = false;
                // j walks every existing row, and the scan does not stop at the first match.
                int j = 0;
                // Ten trip rail tickets share a row when both have a ten trip rail TTID and equal
                // TRXNO and PRINTEDSERIALNO, ignoring case; a ticket with a null TRXNO joins no
                // group and gets its own row.
                if (TariffUtils.isTenTripRail(nextTicket.getTTID())) {
                    while (j < ticketValues.size()) {
                        if (TariffUtils.isTenTripRail(ticketValues.get(j).getTTID())) {
                            if (nextTicket.getTRXNO() != null && nextTicket.getTRXNO().equalsIgnoreCase(ticketValues.get(j).getTRXNO())) {
                                if (ticketValues.get(j).getPRINTEDSERIALNO().equalsIgnoreCase(nextTicket.getPRINTEDSERIALNO())) {

                                    //Enter only after Status calculation for each of the records
                                    if (ticketValues.get(j).getTenTripStatus() != null && ticketValues.get(j).getTenTripStatus().length() > 0) {
                                        // The state counts are kept as a JSON string on the row's
                                        // ticket; they are parsed here, one state is incremented,
                                        // and the string is written back below.
                                        JSONObject tenTripCount = new JSONObject(ticketValues.get(j).getTenTripStatus());
                                        String TENTRIP_TYPE = nextTicket.getMyTixGroup() != null ? nextTicket.getMyTixGroup() : "";
                                        // A refund status that is null, empty or the literal text
                                        // "null" becomes "", so only a real status can count as a
                                        // refund.
                                        String TENTRIP_REFUEND = nextTicket.getRefundStatus() != null && (nextTicket.getRefundStatus().length() > 0 && !nextTicket.getRefundStatus().equalsIgnoreCase("null")) ? nextTicket.getRefundStatus() : "";

                                        if (TENTRIP_TYPE.equalsIgnoreCase("Active Ticket")) {
                                            tenTripCount.put("Active Ticket", tenTripCount.getInt("Active Ticket") + 1);
                                        } else if (TENTRIP_TYPE.equalsIgnoreCase("Non-Active Ticket")) {
                                            tenTripCount.put("Non-Active Ticket", tenTripCount.getInt("Non-Active Ticket") + 1);
                                        } else if ((TENTRIP_TYPE.equalsIgnoreCase("Expired Ticket")) && (TENTRIP_REFUEND != null && (TENTRIP_REFUEND.length() > 1 && !TENTRIP_REFUEND.equalsIgnoreCase("null")))) {
                                            tenTripCount.put("Refunded Tickets", tenTripCount.getInt("Refunded Tickets") + 1);

                                            ticketValues.get(j).setRefundStatus(nextTicket.getRefundStatus());
                                            ticketValues.get(j).setREFUND_AMOUNT(nextTicket.getREFUND_AMOUNT());
                                        } else if (TENTRIP_TYPE.equalsIgnoreCase("Expired Ticket")) {
                                            tenTripCount.put("Expired Ticket", tenTripCount.getInt("Expired Ticket") + 1);
                                        } else if (TENTRIP_TYPE.equalsIgnoreCase("Used Ticket")) {
                                            tenTripCount.put("Used Ticket", tenTripCount.getInt("Used Ticket") + 1);
                                        }

                                        ticketValues.get(j).setTenTripStatus(tenTripCount.toString());

                                        // The ten trip group amount is the max ticket amount of the group
                                        try {
                                            String firstTicketAmount = ticketValues.get(j).getTICKETAMOUNT();

                                            String secondTicketAmount = nextTicket.getTICKETAMOUNT();

                                            if (!TextUtils.isEmpty(firstTicketAmount) && !TextUtils.isEmpty(secondTicketAmount)) {
                                                // Amounts are compared as floats: row "12.50" and
                                                // next "15" leave "15". If either amount is empty
                                                // the row keeps its own, and a non-numeric one is
                                                // logged here without undoing the counts already
                                                // saved.
                                                float ticketOneAmount = Float.parseFloat(firstTicketAmount);
                                                float ticketTwoAmount = Float.parseFloat(secondTicketAmount);

                                                if (ticketTwoAmount > ticketOneAmount) {
                                                    ticketValues.get(j).setTICKETAMOUNT(secondTicketAmount);
                                                }
                                            }

                                        } catch (Exception exc) {
                                            XeroxLogger.LogErr("MyTicketsContent", "Ticket amount checking - Exception : " + exc.getMessage());
                                        }

                                        // A non-empty refund status of the merged ticket is copied
                                        // to the row along with its refund amount, whatever the
                                        // ticket's state.
                                        if (TariffUtils.isTenTripBus(nextTicket.getTTID())) {

                                            if (nextTicket.getRefundStatus() != null && (nextTicket.getRefundStatus().length() > 0 && !nextTicket.getRefundStatus().equalsIgnoreCase("null"))) {
                                                ticketValues.get(j).setRefundStatus(nextTicket.getRefundStatus());
                                                ticketValues.get(j).setREFUND_AMOUNT(nextTicket.getREFUND_AMOUNT());
                                            }
                                        } else if (TariffUtils.isTenTripRail(nextTicket.getTTID())) {

                                            if (nextTicket.getRefundStatus() != null && (nextTicket.getRefundStatus().length() > 0 && !nextTicket.getRefundStatus().equalsIgnoreCase("null"))) {
                                                ticketValues.get(j).setRefundStatus(nextTicket.getRefundStatus());
                                                ticketValues.get(j).setREFUND_AMOUNT(nextTicket.getREFUND_AMOUNT());
                                            }
                                        }
                                    }
                                    // Set even when the row has no status JSON, so a matching
                                    // ticket is still merged and never added as a row of its own.
                                    isEntryFound = true;
                                }
                            }
                        }
                        j++;
                    }
                } else if (TariffUtils.isFpFare(nextTicket.getTTID())) {

                    // FlexPass tickets share a row when both TTIDs are FlexPass fares and TRXNO
                    // and TERMINALNO match, ignoring case. Counting follows the ten trip rules,
                    // except that a refunded ticket copies only its refund status, not its refund
                    // amount.
                    while (j < ticketValues.size()) {
                        //Calculation of count with respect to the FP fare ticket id along with their transaction numbers
                        if (TariffUtils.isFpFare(ticketValues.get(j).getTTID())) {
                            if (nextTicket.getTRXNO() != null && nextTicket.getTRXNO().equalsIgnoreCase(ticketValues.get(j).getTRXNO())) {
                                if (ticketValues.get(j).getTERMINALNO().equalsIgnoreCase(nextTicket.getTERMINALNO())) {
                                    if (ticketValues.get(j).getFlexPassStatus() != null && ticketValues.get(j).getFlexPassStatus().length() > 0) {
                                        JSONObject fpCount = new JSONObject(ticketValues.get(j).getFlexPassStatus());
                                        String FP_TYPE = nextTicket.getMyTixGroup() != null ? nextTicket.getMyTixGroup() : "";
                                        String FP_REFUND = nextTicket.getRefundStatus() != null && (nextTicket.getRefundStatus().length() > 0 && !nextTicket.getRefundStatus().equalsIgnoreCase("null")) ? nextTicket.getRefundStatus() : "";
                                        if (FP_TYPE.equalsIgnoreCase("Active Ticket")) {
                                            fpCount.put("Active Ticket", fpCount.getInt("Active Ticket") + 1);
                                        } else if (FP_TYPE.equalsIgnoreCase("Non-Active Ticket")) {
                                            fpCount.put("Non-Active Ticket", fpCount.getInt("Non-Active Ticket") + 1);
                                        } else if ((FP_TYPE.equalsIgnoreCase("Expired Ticket")) && (FP_REFUND != null && (FP_REFUND.length() > 1 && !FP_REFUND.equalsIgnoreCase("null")))) {
                                            fpCount.put("Refunded Tickets", fpCount.getInt("Refunded Tickets") + 1);

                                            ticketValues.get(j).setRefundStatus(nextTicket.getRefundStatus());
                                        } else if (FP_TYPE.equalsIgnoreCase("Expired Ticket")) {
                                            fpCount.put("Expired Ticket", fpCount.getInt("Expired Ticket") + 1);
                                        } else if (FP_TYPE.equalsIgnoreCase("Used Ticket")) {
                                            fpCount.put("Used Ticket", fpCount.getInt("Used Ticket") + 1);
                                        }
                                        ticketValues.get(j).setFlexPassStatus(fpCount.toString());


                                        try {
                                            String firstTicketAmount = ticketValues.get(j).getTICKETAMOUNT();

                                            String secondTicketAmount = nextTicket.getTICKETAMOUNT();


                                            if (!TextUtils.isEmpty(firstTicketAmount) && !TextUtils.isEmpty(secondTicketAmount)) {
                                                float ticketOneAmount = Float.parseFloat(secondTicketAmount);


                                                // The row's amount becomes the merged ticket's
                                                // amount times 20, in Float text form: "2.5" gives
                                                // "50.0". The row's own amount is only checked for
                                                // being non-empty.
                                                ticketValues.get(j).setTICKETAMOUNT("" + ticketOneAmount * 20);

                                            }

                                        } catch (Exception exc) {
                                            XeroxLogger.LogErr("MyTicketsContent", "Ticket amount checking - Exception : " + exc.getMessage());

                                        }
                                    }
                                    // Marked as merged whether or not the row had status JSON to
                                    // update.
                                    isEntryFound = true;
                                }
                            }
                        }
                        j++;
                    }
                }
                // A ticket that matched no row starts a new one; a grouped type gets a fresh
                // status object with all five counts at zero, plus one for its own state.
                if (!isEntryFound) {
                    if (TariffUtils.isTenTripRail(nextTicket.getTTID())) {
                        JSONObject tenTripCount = new JSONObject();
                        tenTripCount.put("Active Ticket", 0);
                        tenTripCount.put("Expired Ticket", 0);
                        tenTripCount.put("Non-Active Ticket", 0);
                        tenTripCount.put("Used Ticket", 0);
                        tenTripCount.put("Refunded Tickets", 0);

                        // A null group name counts toward no state; the ticket still gets its own
                        // row.
                        String TENTRIP_TYPE = nextTicket.getMyTixGroup() != null ? nextTicket.getMyTixGroup() : "";
                        String TENTRIP_REFUEND = nextTicket.getRefundStatus() != null && (nextTicket.getRefundStatus().length() > 0 && !nextTicket.getRefundStatus().equalsIgnoreCase("null")) ? nextTicket.getRefundStatus() : "";
                        if (TENTRIP_TYPE.equalsIgnoreCase("Active Ticket")) {
                            tenTripCount.put("Active Ticket", 1);
                        } else if (TENTRIP_TYPE.equalsIgnoreCase("Non-Active Ticket")) {
                            tenTripCount.put("Non-Active Ticket", 1);
                        } else if ((TENTRIP_TYPE.equalsIgnoreCase("Expired Ticket")) && (TENTRIP_REFUEND != null && (TENTRIP_REFUEND.length() > 1 && !TENTRIP_REFUEND.equalsIgnoreCase("null")))) {
                            tenTripCount.put("Refunded Tickets", 1);
                        } else if (TENTRIP_TYPE.equalsIgnoreCase("Expired Ticket")) {
                            tenTripCount.put("Expired Ticket", 1);
                        } else if (TENTRIP_TYPE.equalsIgnoreCase("Used Ticket")) {
                            tenTripCount.put("Used Ticket", 1);
                        }

                        nextTicket.setTenTripStatus(tenTripCount.toString());
                        ticketValues.add(nextTicket);
                    } else if (TariffUtils.isFpFare(nextTicket.getTTID())) {
                        JSONObject fpCount = new JSONObject();
                        fpCount.put("Active Ticket", 0);
                        fpCount.put("Expired Ticket", 0);
                        fpCount.put("Non-Active Ticket", 0);
                        fpCount.put("Used Ticket", 0);
                        fpCount.put("Refunded Tickets", 0);

                        String FP_TYPE = nextTicket.getMyTixGroup() != null ? nextTicket.getMyTixGroup() : "";
                        String FP_REFUND = nextTicket.getRefundStatus() != null && (nextTicket.getRefundStatus().length() > 0 && !nextTicket.getRefundStatus().equalsIgnoreCase("null")) ? nextTicket.getRefundStatus() : "";
                        if (FP_TYPE.equalsIgnoreCase("Active Ticket")) {
                            fpCount.put("Active Ticket", 1);
                        } else if (FP_TYPE.equalsIgnoreCase("Non-Active Ticket")) {
                            fpCount.put("Non-Active Ticket", 1);
                        } else if ((FP_TYPE.equalsIgnoreCase("Expired Ticket")) && (FP_REFUND != null && (FP_REFUND.length() > 1 && !FP_REFUND.equalsIgnoreCase("null")))) {
                            fpCount.put("Refunded Tickets", 1);
                        } else if (FP_TYPE.equalsIgnoreCase("Expired Ticket")) {
                            fpCount.put("Expired Ticket", 1);
                        } else if (FP_TYPE.equalsIgnoreCase("Used Ticket")) {
                            fpCount.put("Used Ticket", 1);
                        }

                        nextTicket.setFlexPassStatus(fpCount.toString());
                        ticketValues.add(nextTicket);
                    } else {
                        // Tickets of any other type are added as they are, one row each, with no
                        // status JSON.
                        ticketValues.add(nextTicket);
                    }
                }
            }
        } catch (Exception exc) {
            // Any failure, such as a JSON parse error, is logged here; the finally block still
            // returns the rows built so far, so callers get a partial list and never an exception.
            CommonUtils.logErrorMessage(exc, CommonUtils.newBuilder("getAllTicketsWithTenTripGrouping - Exception : "), "MyTicketsContent");
        } finally {
            XeroxLogger.LogInfo("MyTicketsContent", "Exit - getAllTicketsWithTenTripGrouping");

            return ticketValues;

        }

    }


    /**
     * Requires ticketList, so it must run after onCreateView. Each call builds a new list and a
     * new adapter, so swipe state is reset: single-row mode, no open rows, open position -1.
     */
    public void loadTicketsWithGrouping() {
        tickets.clear();
        ArrayList<PurchasedTickets> ticketValues = getAllTicketsWithTenTripGrouping();
        // The view model gets the same list instance that the adapter receives below.
        viewModel.activeTickets.setValue(ticketValues);
        tickets = ticketValues;
        ticketAdapter = new TicketAdapter(tickets, ticketActionListener, 1);
        SwipeGroup swipeGroup = ticketAdapter.swipeGroup;
        swipeGroup.mode = SwipeMode.Single;
        swipeGroup.openPositions.clear();
        swipeGroup.swipeLayouts.clear();
        swipeGroup.openPosition = -1;
        // Setting the new adapter replaces the previous one and its rows.
        ticketList.setAdapter(ticketAdapter);
    }

    @Override
    public void onUiAction(int code, ApiRequestType type, JSONObject result) {
        try {
            // The list is reloaded for every outcome, so refund changes in the local database show
            // at once.
            setProgressVisible(false);

            loadTicketsWithGrouping();

            // Code 0 with refund_wf_id is a completed refund. The message is the policy text for
            // selectedTicket followed by the reference line. Because msg ends with refNo, the
            // color span over the last refNo.length() characters covers exactly the reference
            // line.
            if (code == 0 && result != null && result.has("refund_wf_id")) {
                // Show Refund Confirmation
                String refNo = String.format("%s %s", getString(R.string.ref_no), result.getString("refund_wf_id"));
                String msg = String.format("%s \n\n%s", getString(TariffUtils.getRefundPolicyResId(selectedTicket, true)), refNo);

                SpannableString spannableResult = new SpannableString(msg);
                spannableResult.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.colorPrimary)), spannableResult.length() - refNo.length(), spannableResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showMessageDialog(getString(R.string.refund_confirmation), spannableResult);
                // Asks the widget provider to refresh so it reflects the refund.
                NJTWidgetProvider.sendRefreshBroadcast(getContext());
            } else if (code == -2) {
                String statusCode = result.getString("status_code");
                String statusMsg = result.getString("status_msg");

                if (statusCode.equalsIgnoreCase("31")) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                    adb.setTitle(getString(R.string.dialog_title_njt));
                    adb.setMessage(statusMsg);
                    adb.setIcon(R.mipmap.ic_launcher);
                    adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // On OK the stored sync key, signed-in flag and last start time are
                            // cleared before ensureLoggedIn runs.
                            AppConfig.lastSyncKey = "";
                            AppConfig.isSignedIn = false;
                            AppConfig.lastStartTime = 0;

                            ensureLoggedIn();
                        }
                    });
                    activeDialog = adb.show();
                } else if (statusCode.equalsIgnoreCase("9")) {
                    // Status 9 records that the user switched devices, then shows the failure
                    // message.
                    AppPrefs.setUserSwitchedDevice(getContext(), true);
                    showDialog(getString(R.string.refund_failed_title), statusMsg);
                } else if (statusCode.equalsIgnoreCase("3")) {
                    // Status 3 marks the device blocked, deletes stored security data, shows an
                    // alert and refreshes the home UI; it returns early, as status 85 does after
                    // the update alert.
                    AppPrefs.setDeviceBlocked(getContext(), Boolean.TRUE);

                    // Clear the locally stored security data
                    DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();

                    // Show an alert dialog and re-initialize home screen UI
                    showAlertThenHome(getString(R.string.refund_failed_title), statusMsg, getResString(R.string.ok));
                    refreshHomeUi();
                    return;
                } else if (statusCode.equalsIgnoreCase("85")) {
                    showUpdateAlert();
                    return;
                } else {
                    showDialog(getString(R.string.refund_failed_title), statusMsg);
                }
            } else if (code == -1) {
                // Code -1 takes status_msg from the top level or from a nested data object; with
                // neither, no dialog is shown.
                String errorMsg = "";

                if (result != null && result.has("status_msg")) {
                    errorMsg = result.getString("status_msg");
                } else if (result != null && result.has("data")) {
                    errorMsg = result.getJSONObject("data").getString("status_msg");
                } else {
                    return;
                }

                showDialog(getString(R.string.refund_failed_title), errorMsg);
            }
        } catch (Exception e) {
            // Any JSON or dialog failure in the handling above is logged under the base class's
            // logTag.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder(" Exception with error "), logTag);
        }
    }

    /**
     * Not cancelable, so only the OK button closes it; the dialog is kept in activeDialog.
     */
    public void showMessageDialog(String title, Spanned message) {
        setProgressVisible(false);
        AlertDialog.Builder adb = new AlertDialog.Builder(this.getContext());
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        adb.setCancelable(false);
        adb.setIcon(R.mipmap.ic_launcher);
        activeDialog = adb.create();
        activeDialog.show();
    }

    @Override
    public void onPositiveAction(String requestId) {
        // Flags the shared view model that ticket data needs a refresh before the refund starts.
        viewModel.refreshNeeded = true;
        setProgressVisible(true);
        RefundProcessHandler handler = new RefundProcessHandler();
        PurchasedTickets ticket = selectedTicket;
        handler.context = getContext();
        // Context and ticket are assigned before execute, so the handler has them when it starts.
        handler.ticket = ticket;
        // The result listener is static, so results go to the most recent fragment that started a
        // refund.
        RefundProcessHandler.resultBus = this;
        // Starts the refund with an empty parameter array; the outcome is handled in onUiAction.
        handler.execute(new HashMap[0]);
    }
}
