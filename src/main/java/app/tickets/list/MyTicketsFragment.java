/*
 * Shows the user's purchased tickets in one sectioned list and lets them select non-active tickets
 * and activate them. The fragment copies the active, non-active and special promotion lists out of
 * the shared MyTicketsViewModel. It keeps filtered display copies that populateTicketList turns
 * into a new TicketListAdapter. Selecting the first ticket narrows the list to that ticket's group
 * and shows the activate and unselect buttons. Confirming sends an activation request, whose
 * result comes back through onUiAction. A result that arrives while the fragment is not resumed is
 * stored and replayed in onResume.
 */
package app.tickets.list;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.ActivateTicketReqData;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Widget.NJTWidgetProvider;

import app.request.handler.ApiRequestType;
import app.request.handler.ActivateTicketHandler;
import app.request.handler.AppCommuHandler;
import app.ticket.flash.SelviVanBuilder;
import app.ticket.flash.TicketDataSource;
import app.data.queries.DBCommonUtils;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.startup.AppConfig;
import app.home.permissions.BaseFragment;
import app.home.permissions.RetryRequestClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list adapter's tap listener and as the UiActionCallback that the activation request
 * reports back to, so both user taps and network results end up in this one class.
 */
public class MyTicketsFragment extends BaseFragment implements TicketListAdapter.TicketActionListener, UiActionCallback {

    public MyTicketsViewModel viewModel;
    /**
     * Source lists taken from the view model; they are only replaced wholesale (on create, refresh
     * or reset), never filtered in place.
     */
    public ArrayList<PurchasedTickets> activeTickets = new ArrayList();
    public ArrayList<PurchasedTickets> nonActiveTickets = new ArrayList();
    /**
     * Tickets the user has ticked for activation, in tap order; index 0 is the ticket whose
     * details drive the confirm dialog and the activation response handling.
     */
    public ArrayList<PurchasedTickets> selectedTickets = new ArrayList();

    /**
     * Working copy of nonActiveTickets used for display; it is cleared and refilled when filtering
     * by group, which is why it must be a clone and not the source list itself.
     */
    public ArrayList<PurchasedTickets> displayedNonActive;
    public ArrayList<PurchasedTickets> promoTickets = new ArrayList<>();
    /**
     * Working copy of promoTickets, filtered the same way as displayedNonActive when a promotional
     * ticket is selected first.
     */
    public ArrayList<PurchasedTickets> displayedPromo;

    public RecyclerView ticketsRecycler;
    public SwipeRefreshLayout refreshLayout;
    public AppCompatButton activateButton;
    public AppCompatButton unselectButton;
    public LinearLayoutCompat buttonsLayout;
    /**
     * The last response code, body and request type are kept so that a result delivered while the
     * fragment was paused can be replayed by onResume.
     */
    public JSONObject lastResponse;
    public int lastResponseCode;
    public ApiRequestType lastResponseType;

    public TicketDataSource activationHelper = new TicketDataSource();

    public static final int DEFAULT_INDEX = 0;

    public FusedLocationProviderClient locationClient;
    public boolean isLoading = false;

    /**
     * Handles a tap on a ticket row. A non-active ticket is toggled in or out of the selection,
     * provided it is supported and its start validity has passed. An active ticket either shows
     * its code screen or triggers a refresh if it is no longer active.
     */
    @Override
    public void onTicketSelected(PurchasedTickets ticket) {
        XeroxLogger.LogDbg(BaseFragment.logTag," onActiveListFragmentInteraction Enter : ");
        if (!ticket.isActiveTicket()) {
            String title;
            String msg;
            // Tickets that TariffUtils does not support cannot be selected here; the user only
            // sees a message with the start validity formatted from its yyyyMMddHHmmss stamp.
            if(!TariffUtils.isSupportedTicket(ticket.getTTID())){
                title = getString(R.string.activate_ticket);
                String startValdate = AppHelper.formatDateTimeWithSeconds(ticket.getSTARTVALIDITY(),"yyyyMMddHHmmss");
                msg = String.format("%s \n\n %s",getString(R.string.auto_activations),startValdate);
                super.showDialog(title, msg);
                return;
            }
            Date systemDate = Calendar.getInstance().getTime();
            Date ticketStartValidity = AppHelper.parseTimestamp(ticket.getSTARTVALIDITY());
            // Selection is only allowed once the ticket's start validity lies before the current
            // time; a ticket whose validity starts in the future falls to the else branch and gets
            // an explanatory dialog instead.
            if (ticketStartValidity.before(systemDate)) {
                if (ticket.getSelected()) {
                    ticket.setSelected(false);
                    selectedTickets.remove(ticket);
                    // Removing the last selected ticket hides the buttons and restores the full
                    // unfiltered list; otherwise only the row state is redrawn.
                    if (selectedTickets.size() < 1) {
                        buttonsLayout.setVisibility(View.GONE);
                        displayedNonActive = (ArrayList) nonActiveTickets.clone();
                        displayedPromo = (ArrayList) promoTickets.clone();
                        populateTicketList(activeTickets, displayedNonActive,displayedPromo);
                    } else {
                        ticketsRecycler.getAdapter().notifyDataSetChanged();
                    }
                }else{
                    ticket.setSelected(true);//Selection Changed
                    selectedTickets.add(ticket);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    // Only the first selection filters the list, so every later selection is made
                    // from within the same group. For example, picking a non-active ticket with
                    // group 7 leaves only non-active tickets with group 7 on screen, with the
                    // active and promo sections empty.
                    if (selectedTickets.size() == 1) {
                        boolean isPromotionOrFreeTicket =TariffUtils.isPromotionalTicket(ticket.getTTID());
                        displayedNonActive.clear();
                        displayedPromo.clear();
                        // A promotional or free ticket filters the promo list instead, so
                        // promotional and ordinary tickets cannot end up selected together.
                        if(isPromotionOrFreeTicket){
                            for (int i = 0; i < promoTickets.size(); i++) {
                                PurchasedTickets item = promoTickets.get(i);
                                if (item.getGroupID() == ticket.getGroupID()) {
                                    displayedPromo.add(item);
                                }
                            }
                            ArrayList emptyData = new ArrayList();
                            populateTicketList(emptyData, emptyData, displayedPromo);
                        }
                        else{
                            for (int i = 0; i < nonActiveTickets.size(); i++) {
                                PurchasedTickets item = nonActiveTickets.get(i);
                                if (item.getGroupID() == ticket.getGroupID()) {
                                    displayedNonActive.add(item);
                                }
                            }
                            ArrayList emptyData = new ArrayList();
                            populateTicketList(emptyData, displayedNonActive,emptyData);
                        }
                    } else {
                        ticketsRecycler.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                title = getString(R.string.activate_ticket);
                String startValdate = AppHelper.formatDateTimeWithSeconds(ticket.getSTARTVALIDITY(),"yyyyMMddHHmmss");
                msg = String.format(getString(R.string.activation_cannot_be_done),startValdate);
                super.showDialog(title, msg);
                return;
            }
        } else {
            // The ticket's flag says active, but activationHelper decides whether it is still
            // active; only then is its code screen shown.
            if(activationHelper.isTicketActive(ticket)) {
                TicketDataSource tckDB = new TicketDataSource();
                JSONObject clrCodeObj = tckDB.getColorCodeInfo(ticket.getMASACTIVATIONID());
                // The code screen needs a stored COLOR_CODE for this activation id; a missing or
                // empty record shows the barcode-not-available alert instead.
                if(clrCodeObj != null && clrCodeObj.length() > 0){
                    if(clrCodeObj.has("COLOR_CODE")){
                        SelviVanBuilder selviVanBuilder = new SelviVanBuilder();
                        JSONObject ticketJson = selviVanBuilder.getSelviVanData(ticket,tckDB);
                        selviVanBuilder.showSelviVan(getActivity(),ticketJson);
                    }
                    else {
                        showConfirmAlert(getString(R.string.dialog_title_njt), getResString(R.string.barcode_data_not_available), getResString(R.string.ok));
                    }
                }
                else {
                    showConfirmAlert(getString(R.string.dialog_title_njt), getResString(R.string.barcode_data_not_available), getResString(R.string.ok));
                }
            }else{
                // The ticket is no longer active, so the lists are reloaded from the view model,
                // the selection is cleared and the home UI refreshed so the ticket moves to its
                // new section.
                viewModel.setRefreshNeeded(true);
                activeTickets = viewModel.getActiveTickets();
                nonActiveTickets = viewModel.getNonActiveTickets();
                displayedNonActive = (ArrayList) nonActiveTickets.clone();
                promoTickets = viewModel.getSpecialPromotionTickets();
                displayedPromo = (ArrayList) promoTickets.clone();
                resetSelection();
                refreshHomeUi();// Refresh UI..
            }
        }
    }

    /**
     * Static entry point used to start activation for every ticket in the fragment's current
     * selection. The view model builds the request body from selectedTickets, and the handler is
     * given the fragment so its result is delivered to onUiAction.
     */
    public static void sendActivationRequest(MyTicketsFragment tickets){
        ActivateTicketHandler activationTicketRequestHandler = new ActivateTicketHandler();
        activationTicketRequestHandler.setContext(tickets.getActivity().getApplication());
        ActivateTicketReqData tktReq = tickets.viewModel.getActivateTicketRequestData(tickets.selectedTickets);
        activationTicketRequestHandler.setContext(tickets.getActivity().getApplication());
        activationTicketRequestHandler.setReqData(tktReq);
        // Queue a reversal request for this activation before sending it.
        activationTicketRequestHandler.createActivationReversalRequest();
        activationTicketRequestHandler.setFragment(tickets);
        // An empty HashMap array is passed because the handler takes its input from the request
        // data set above, not from execute arguments.
        activationTicketRequestHandler.execute(new HashMap[0]);
    }

    /**
     * Dialogs shown by dispatching to this fragment also drop the selection. Code in this class
     * that calls super.showDialog skips this reset unless it calls resetSelection itself.
     */
    @Override
    public void showDialog(String title, String msg) {
        super.showDialog(title, msg);
        resetSelection();
    }

    /**
     * Receives the activation result. requestDestination 0 means success; -2 carries status_code
     * and status_msg at the top level; any other value carries status_msg under a data object. The
     * values are saved first so a result arriving while not resumed can be replayed.
     */
    @Override
    public void onUiAction(int requestDestination, ApiRequestType reqType, JSONObject dataObj) {
        lastResponseCode = requestDestination;
        lastResponse = dataObj;
        lastResponseType = reqType;
        if (isResumed()) {
            // Clearing the flag here keeps onResume from replaying a result that has just been
            // handled.
            HomeActivity.sessionCheckSkipped = false;
            try {
                if(requestDestination == 0){
                    try {
                        onUiActionResponse(dataObj);
                    } catch (Exception e) {
                        XeroxLogger.LogErr(BaseFragment.logTag,"notifyListener -  Exception: "+e.getMessage());
                    }
                }else if(requestDestination == -2){
                    setProgressVisible(false);
                    String errorCode = dataObj.getString("status_code");
                    String errMsg = dataObj.getString("status_msg");
                    String notifyMsg;
                    // Each status code gets its own path. 31 shows the server message and keeps
                    // the selection. 9 marks the user as having switched device. 3 marks the
                    // device blocked, deletes the security data and sends the user home. 85 shows
                    // the update alert. Any other code gets the generic activation error.
                    if (errorCode.equalsIgnoreCase("31")) {
                        showConfirmAlert(getString(R.string.dialog_title_njt), errMsg, getResString(R.string.ok));
                        return;
                    } else if (errorCode.equalsIgnoreCase("9")) {
                        AppPrefs.setUserSwitchedDevice(getContext(), true);
                        notifyMsg = getString(R.string.activate_ticket_error);
                    } else if (errorCode.equalsIgnoreCase("3")) {
                        AppPrefs.setDeviceBlocked(getContext(), Boolean.TRUE);
                        DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                        showAlertThenHome(getString(R.string.activate_ticket_error),errMsg, getResString(R.string.ok));
                        refreshHomeUi(); // Refresh UI..
                        return;
                    } else if(errorCode.equalsIgnoreCase("85")) {
                        showUpdateAlert();
                        return;
                    }else {
                        notifyMsg = getString(R.string.activate_ticket_error);
                    }
                    super.showDialog(notifyMsg, errMsg);
                    resetSelection();
                } else{
                    setProgressVisible(false);
                    String errorMsg = dataObj.getJSONObject("data").getString("status_msg");
                    String errorTitle = getString(R.string.activate_ticket_error);
                    super.showDialog(errorTitle,errorMsg);
                    resetSelection();
                }
            } catch (Exception ex){
                XeroxLogger.LogErr(BaseFragment.logTag,"onStart -  Exception: "+ex.getMessage());
            }
        } else {
            // The fragment is not in the foreground, so no UI is touched; onResume sees this flag
            // and replays the stored response.
            HomeActivity.sessionCheckSkipped = true;
        }
    }

    /**
     * Applies a successful activation response to the selected ticket. It then shows either a
     * waiting screen or the ticket's code screen. The selection must still hold the activated
     * ticket, since every step reads selectedTickets index 0.
     */
    public void onUiActionResponse(JSONObject responseObj) {
        XeroxLogger.LogDbg(BaseFragment.logTag," showUiResponse Enter");
        try {
            JSONArray TicketStatusList = responseObj.getJSONArray("ticketlist");
            JSONObject ticketItem;
            // Each row writes onto the first selected ticket, so with several rows the values from
            // the last row are the ones kept.
            for(int rows = 0; rows < TicketStatusList.length(); rows++) {
                ticketItem = TicketStatusList.getJSONObject(rows);
                selectedTickets.get(0).setMASACTIVATIONID(ticketItem.getString("mas_activation_id"));
                selectedTickets.get(0).setACTIVATIONSTARTTIME(AppHelper.getCurrentTimestamp());
                selectedTickets.get(0).setACTIVATIONENDTIME(ticketItem.getString("deactivation_time"));
                selectedTickets.get(0).setSEQUENCENO(ticketItem.getString("seq_no"));
                selectedTickets.get(0).setActiveTicket(true);
            }

            TicketDataSource tckDB = new TicketDataSource();
            SelviVanBuilder selviVanBuilder = new SelviVanBuilder();
            JSONObject ticketJson = selviVanBuilder.getSelviVanData(selectedTickets.get(0), tckDB);
            int waitTime = AppHelper.getValidWaitingSeconds(getContext(),selectedTickets.get(0));
            // getValidWaitingSeconds returns -1 when no waiting period applies. Any other value
            // opens WaitingFragment with the prepared ticket data instead of showing the code
            // screen now.
            if(waitTime != -1){
                WaitingFragment waitingFragment = WaitingFragment.newInstance(waitTime,1, AppHelper.getTicketWaitingTime(getContext(),selectedTickets.get(0)));
                waitingFragment.setData(ticketJson, selectedTickets.get(0));
                addFragment(waitingFragment, WaitingFragment.class.getSimpleName());
            }
            else {
                // The code screen and home refresh happen only when ticket data could be built,
                // but the widget refresh broadcast is sent either way.
                if(ticketJson != null && ticketJson.length()>0){
                    selviVanBuilder.showSelviVan(getActivity(), ticketJson);
                    refreshHomeUi();
                }
                NJTWidgetProvider.sendRefreshBroadcast(getContext()); // Send Refresh Message
            }
            setProgressVisible(false);
        } catch (Exception ex) {
            XeroxLogger.LogErr(BaseFragment.logTag,"showUiResponse -  Exception: "+ex.getMessage());
            setProgressVisible(false);
        }
    }

    @Override
    public void onPositiveAction(String action) {
        AppConfig.lastSyncKey = "";
        AppConfig.isSignedIn=false;
        AppConfig.lastStartTime=0;
        onCancelAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        keepState = false;
        isLoading = false;
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.title_mytickets);
        viewModel = new ViewModelProvider(getActivity()).get(MyTicketsViewModel.class);
        viewModel.setApplication(getActivity().getApplication());
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // A pending load is consumed once. The first message for the My Tickets module is shown if
        // there is one; otherwise the location step in onDataLoaded runs directly. When a message
        // is shown, onDataLoaded is not called here.
        if(viewModel.isLoadPending()) {
            viewModel.setLoadPending(false);
            AppCommuHandler appCommuHandler = new AppCommuHandler();
            JSONObject messageObj = appCommuHandler.getFirstMessageForModule(this.getContext(), "My Tickets");
            if (messageObj != null && messageObj.length() > 0) {
                try {
                    String dialogLink = "";
                    // link and title are optional in the message; an empty title falls back to the
                    // My Tickets string, and message itself is required, so its absence lands in
                    // the JSONException handler.
                    if (messageObj.has("link")) {
                        dialogLink = messageObj.getString("link");
                    }
                    String dialogTitle = "";
                    if (messageObj.has("title")) {
                        dialogTitle = messageObj.getString("title");
                    }
                    if (dialogTitle.isEmpty()) {
                        dialogTitle = getString(R.string.nav_my_tickets);
                    }
                    String dialogMsg = messageObj.getString("message");
                    // Without a link a plain dialog that cannot be cancelled is shown. With a
                    // link, showLinkAlert offers an OK button and a more-info button pointing to
                    // the link.
                    if (dialogLink.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(dialogTitle)
                                .setMessage(dialogMsg)
                                .setIcon(R.mipmap.ic_launcher)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new RetryRequestClickListener(this, "Ok", 1));
                        activeDialog = builder.show();
                    } else {
                        SpannableStringBuilder msgBuilder = new SpannableStringBuilder(dialogMsg);
                        showLinkAlert(dialogTitle, msgBuilder,
                                getString(R.string.dialog_ok),
                                getString(R.string.more_info),
                                dialogLink);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                onDataLoaded();
            }
        }
        else{
           onDataLoaded();
        }
    }

    @Override
    public void onDataLoaded(){
        if ((getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with a null location when none is cached, so
                    // nothing is stored in that case.
                    if(location != null) {
                        XeroxLogger.LogDbg(BaseFragment.logTag,"getLastLocation -  destination location is : "+location.toString());
                        viewModel.setCurrentTitle(location.getLatitude()+"");
                        viewModel.setCurrentSubtitle(location.getLongitude()+"");
                    }
                }
            });
        } else {
            // Without permission the request dialog is shown only while AppConfig.isFirstLaunch is
            // false. Setting it true keeps this from repeating until something resets the flag.
            if (!AppConfig.isFirstLaunch) {
                AppConfig.isFirstLaunch = true;
                HomeActivity.progressShowing = true;
                showLocationPermissionDialog(R.string.permission_njt_subtitle);
                // While the permission dialog is up, the code screen is held back through this
                // shared flag; onRequestPermissionsResult sets it again.
                HomeActivity.selviVanSuppressed = true;
            }
        }
    }

    @Override
    public void onNavigateAction(String selectedItem, int selectedIndex) {
        onDataLoaded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activenonactive_list, container, false);
        try {
            // The selection is cleared because the fragment instance can keep its fields across
            // view recreation while the new rows and buttons start unselected.
            selectedTickets.clear();
            refreshLayout = rootView.findViewById(R.id.swipeContainer);
            activateButton = rootView.findViewById(R.id.bt_activate);
            unselectButton = rootView.findViewById(R.id.bt_unselect);
            ticketsRecycler = rootView.findViewById(R.id.recycler_tickets);
            ticketsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            buttonsLayout = rootView.findViewById(R.id.layout_buttons);
            buttonsLayout.setVisibility(View.GONE);
            isLoading = false;
            activeTickets = viewModel.getActiveTickets();
            nonActiveTickets = viewModel.getNonActiveTickets();
            // Display lists are clones so later group filtering, which clears them, leaves the
            // source lists intact.
            displayedNonActive = (ArrayList) nonActiveTickets.clone();
            promoTickets = viewModel.getSpecialPromotionTickets();
            displayedPromo = (ArrayList) promoTickets.clone();
            populateTicketList(activeTickets, displayedNonActive, displayedPromo);

            // The buttons layout is only visible while at least one ticket is selected, so index 0
            // exists when this runs.
            activateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PurchasedTickets ticket = selectedTickets.get(0);
                    boolean isSixFlagsTicket = TariffUtils.isSixFlagsPass(ticket.getTTID());
                    // This pass type gets its own confirm dialog, built with a custom bold centred
                    // title that includes the destination.
                    if(isSixFlagsTicket){
                        String dialogTitle = String.format(getString(R.string.act_six_flag_title),ticket.getDESTINATION());
                        String dialogMsg;
                        // The active duration is a count of minutes; with none set the message
                        // uses 4 hour(s). Otherwise 150 becomes 2 hr and 30 min, shown as "2 hr,
                        // 30 min".
                        if(ticket.getACTIVETICKETDURATION() == null || ticket.getACTIVETICKETDURATION().isEmpty()){
                            dialogMsg = String.format(getString(R.string.act_six_flag_msg),"4 hour(s)");
                        }else{
                            long ticketTime = Long.parseLong(ticket.getACTIVETICKETDURATION());
                            long hrs = ticketTime/60;
                            long mins = ticketTime%60;
                            dialogMsg = String.format(getString(R.string.act_six_flag_msg),hrs+" hr, "+mins+" min");
                        }

                        TextView title = new TextView(getContext());
                        title.setText(dialogTitle);
                        title.setPadding(0, 20, 0, 0);
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(16f);
                        title.setTextColor(app.common.client.ApiClient.resolveColorAttr(getContext(), R.attr.primaryTextColor));
                        title.setTypeface(null, Typeface.BOLD);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCustomTitle(title)
                                .setMessage(dialogMsg)
                                .setCancelable(true);
                        // ConfirmClickListener and DismissClickListener receive this fragment so
                        // they can act on the current selection.
                        builder.setPositiveButton(getString(R.string.dialog_ok), new ConfirmClickListener(MyTicketsFragment.this));
                        builder.setNegativeButton(getString(R.string.dialog_cancel), new DismissClickListener(MyTicketsFragment.this));
                        activeDialog = builder.show();
                    }
                    else {
                        String title = getString(R.string.activate_ticket);
                        SpannableStringBuilder spnBuilder;
                        // With several tickets selected, the message states the count and the
                        // duration, using the first ticket as representative of the group.
                        if (selectedTickets.size() > 1) {
                            ticket = selectedTickets.get(0);
                            String ryderType;
                            // Off peak rider types get an extra info string in front of the usual
                            // activation text.
                            if(ticket.getRYDERTYPE().toLowerCase().contains("off peak"))
                                ryderType = ((getString(R.string.offpeak_tic_info))+(getString(R.string.multiTicketActivationMsg_1)));
                            else {
                                ryderType = getString(R.string.multiTicketActivationMsg_1);
                            }
                            String duration = TariffUtils.formatDuration(ticket);
                            String tktCount = String.format("%s %s ", ryderType, Integer.toString(selectedTickets.size()));
                            SpannableString multiTktCountTxt = new SpannableString(tktCount);
                            // Only the part after the rider text is bold. With rider text X and
                            // three tickets, tktCount is "X 3 ", and the bold span starts at the
                            // space after X.
                            multiTktCountTxt.setSpan(new StyleSpan(Typeface.BOLD), ryderType.length(), tktCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            String dateTxt = getString(R.string.multiTicketActivationMsg_2);
                            String duarationTxt = String.format("%s %s", dateTxt, duration);
                            SpannableString multiTktDurationTxt = new SpannableString(duarationTxt);
                            multiTktDurationTxt.setSpan(new StyleSpan(Typeface.BOLD), dateTxt.length(), duarationTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spnBuilder = new SpannableStringBuilder();
                            spnBuilder.append(multiTktCountTxt);
                            spnBuilder.append(multiTktDurationTxt);
                            SpannableStringBuilder lrDelayedMsg = buildDelayedMessage(ticket, true);
                            if(!(TextUtils.isEmpty(lrDelayedMsg))){
                                // append returns the delay builder itself, so the delay notice
                                // ends up in front of the activation message.
                                spnBuilder = lrDelayedMsg.append(spnBuilder);
                            }
                        } else {
                            // A single ticket uses its route description as the bold part, or the
                            // ticket title when it is promotional.
                            ticket = selectedTickets.get(0);
                            TariffUtils.getProductCode(ticket.getTTID());
                            String ryderType;
                            if(ticket.getRYDERTYPE().toLowerCase().contains("off peak")) {
                                ryderType = ((getString(R.string.offpeak_tic_info))+(getString(R.string.singleTicketActivationMsg_1)));
                            }
                            else {
                                ryderType = new StringBuilder().append("").append(getString(R.string.singleTicketActivationMsg_1)).toString();
                            }
                            String duration = TariffUtils.formatDuration(ticket);
                            String trnRoute = TariffUtils.getRouteDescription(ticket);
                            String multiTktCountTxt;
                            if(TariffUtils.isPromotionalTicket(ticket.getTTID())){
                                multiTktCountTxt = TariffUtils.getTicketTitle(ticket);
                            }
                            else{
                                multiTktCountTxt = trnRoute;
                            }
                            spnBuilder = new SpannableStringBuilder();
                            String tktCount = String.format("%s%s", ryderType,multiTktCountTxt);
                            SpannableString multiTktTitle = new SpannableString(tktCount);
                            // The bold span again starts right after the rider text. Here no space
                            // is inserted, so the route or title follows the rider text directly.
                            multiTktTitle.setSpan(new StyleSpan(Typeface.BOLD), ryderType.length(), tktCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            String dateTxt = getString(R.string.singleTicketActivationMsg_2);
                            String duarationTxt = String.format("%s %s", dateTxt, duration);
                            SpannableString multiTktDurationTxt = new SpannableString(duarationTxt);
                            multiTktDurationTxt.setSpan(new StyleSpan(Typeface.BOLD), dateTxt.length(), duarationTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spnBuilder.append(multiTktTitle);
                            spnBuilder.append(multiTktDurationTxt);
                            SpannableStringBuilder lrDelayedMsg = buildDelayedMessage(ticket, false);
                            if(!(TextUtils.isEmpty(lrDelayedMsg))){
                                spnBuilder = lrDelayedMsg.append(spnBuilder);
                            }
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // YES and NO are passed to ProceedClickListener and CancelClickListener,
                        // which receive this fragment to act on the current selection.
                        builder.setTitle(title)
                                .setMessage(spnBuilder)
                                .setIcon(R.mipmap.ic_launcher)
                                .setPositiveButton("YES", new ProceedClickListener(MyTicketsFragment.this))
                                .setNegativeButton("NO", new CancelClickListener(MyTicketsFragment.this));
                        activeDialog = builder.show();
                    }
                }
            });
            // Unselect drops the whole selection and restores the unfiltered list.
            unselectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetSelection();
                }
            });
            // Pull to refresh only rereads the view model's lists; it does not start a network
            // request here.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadTickets();
                }
            });

            // The home UI is refreshed once the view is built, even if setup failed partway, since
            // it sits after the catch-free part of the try.
            refreshHomeUi();
        } catch (Exception ex) {
            XeroxLogger.LogErr(BaseFragment.logTag,"onCreateView -  Exception: "+ex.getMessage());
        }
        return rootView;
    }

    /*
    Adds any light rail delay info into MyTicket alert dialog
    If there is no delay no delay info will included.
     */
    public final SpannableStringBuilder buildDelayedMessage(PurchasedTickets ticket, boolean isMultiTkt){
        // The delay notice depends on a rail schedule time for the ticket type; only a positive
        // value counts. The result is null otherwise, which TextUtils.isEmpty treats as empty, so
        // callers simply skip it.
        DBCommonUtils dataSource = DBCommonUtils.getInstance(getContext());
        int schTime = dataSource.getRailScheduleTime(ticket.getTTID());
        if(schTime >0) {
            // The multi-ticket flag picks the plural wording, and the whole notice is made bold.
            String lrDelayedTxt = getResString((isMultiTkt ? R.string.lr_delayed_multi_tkt_info : R.string.lr_delayed_info));
            SpannableString lrDelayedMsg = new SpannableString(lrDelayedTxt);
            lrDelayedMsg.setSpan(new StyleSpan(Typeface.BOLD), 0, lrDelayedMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder finalDelayBuilder = new SpannableStringBuilder();
            finalDelayBuilder.append(lrDelayedMsg);
            return finalDelayBuilder;
        }
        else
            return  null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Rebuilds the adapter from up to three sections in a fixed order: active, non-active, then
     * promotional. An empty list produces no header.
     */
    public final void populateTicketList(ArrayList activeTickets, ArrayList nonActiveTickets, ArrayList promoTickets) {
        // Example: two active, no non-active and one promo ticket give five rows. These are a
        // header, two tickets, a header and one ticket.
        ArrayList items = new ArrayList();
        if (activeTickets.size() > 0) {
            // Headers are synthetic PurchasedTickets flagged as header, with the section label
            // stored in ORIGINABBREV1 for the adapter to display.
            PurchasedTickets ctgr = new PurchasedTickets();
            ctgr.setHeader(true); // mark as heading
            ctgr.setSelected(false);
            ctgr.setORIGINABBREV1(AppHelper.getStringResource(R.string.Active_Tickets));
            items.add(ctgr);
            items.addAll(activeTickets);
        }
        if (nonActiveTickets.size() > 0) {
            PurchasedTickets ctgr = new PurchasedTickets();
            ctgr.setHeader(true); // mark as heading
            ctgr.setSelected(false);
            ctgr.setORIGINABBREV1(AppHelper.getStringResource(R.string.Non_Active_Tickets));
            items.add(ctgr);
            items.addAll(nonActiveTickets);
        }
        if (promoTickets.size() > 0) {
            PurchasedTickets ctgr = new PurchasedTickets();
            ctgr.setHeader(true); // mark as heading
            ctgr.setSelected(false);
            ctgr.setORIGINABBREV1(AppHelper.getStringResource(R.string.special_promotional_tickets));
            items.add(ctgr);
            items.addAll(promoTickets);
        }
        // A new adapter is set each time rather than updating the old one, so scroll position and
        // row state are rebuilt from these lists.
        ticketsRecycler.setAdapter(new TicketListAdapter(items, this));
    }

    /**
     * The lists are read from the view model and shown synchronously, so the refresh spinner is
     * turned on and off within the same call.
     */
    public void reloadTickets() {
        refreshLayout.setRefreshing(true);
        resetSelection();
        activeTickets = viewModel.getActiveTickets();
        nonActiveTickets = viewModel.getNonActiveTickets();
        displayedNonActive = (ArrayList) nonActiveTickets.clone();
        promoTickets = viewModel.getSpecialPromotionTickets();
        displayedPromo = (ArrayList) promoTickets.clone();
        populateTicketList(activeTickets, displayedNonActive, displayedPromo);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Selection is only possible on non-active and promotional tickets, so only those source lists
     * need their selected flags cleared. The display copies are then rebuilt so any group filter
     * is undone.
     */
    public final void resetSelection() {
        buttonsLayout.setVisibility(View.GONE);
        selectedTickets.clear();
        int nCount = nonActiveTickets.size();
        for (int i = 0; i< nCount; i++) {
            nonActiveTickets.get(i).setSelected(false);
        }
        int pCount = promoTickets.size();
        for (int i = 0; i<pCount; i++){
            promoTickets.get(i).setSelected(false);
        }
        displayedNonActive = (ArrayList) nonActiveTickets.clone();
        displayedPromo = (ArrayList) promoTickets.clone();
        populateTicketList(activeTickets, displayedNonActive,displayedPromo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled here; a grant of the first permission reruns the
        // location step.
        if (requestCode == 200) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onDataLoaded();
            }
            // The code screen suppression is lifted after any answer, but kept on when the result
            // arrays are empty.
            HomeActivity.selviVanSuppressed = false;
            if(grantResults.length==0){
                HomeActivity.selviVanSuppressed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a result that onUiAction deferred while the fragment was paused, then clears the
        // flag so it runs only once.
        if (HomeActivity.sessionCheckSkipped) {
            onUiAction(lastResponseCode, lastResponseType, lastResponse); // fire onUiAction if it was skipped
            HomeActivity.sessionCheckSkipped = false;
        }
    }
}
