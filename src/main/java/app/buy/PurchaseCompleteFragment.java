/*
 * Shows the confirmation screen after a ticket purchase, using state left in the activity-scoped
 * RailSelectionViewModel (purchaseResponse, ticketList, isPaymentPending). onCreateView fills in
 * the message, picks which follow-up buttons show from the bought ticket types, and may show a
 * rating prompt. It keeps that decision in rateDialogShown, which onStart reads before deciding
 * whether to fetch a survey. The survey runs as two chained WorkManager requests observed on the
 * view lifecycle, with the buttons disabled meanwhile. onUiAction handles departure results by
 * handing trips to the shared DepartureVisionViewModel and replacing this fragment with the
 * results list.
 */
package app.buy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;
import com.ixveno.njtapp.NetworkModule.Model.SelectDestinationResponseData;
import com.ixveno.njtapp.NetworkModule.Model.SurveyQuestionRespData;
import com.ixveno.njtapp.NetworkModule.Model.SurveyResponseData;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetSurveyDetailHandler;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetSurveyQuestionHandler;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Widget.NJTWidgetProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.departure.adapter.DestinationTripResultsFragment;
import app.departure.adapter.DvStationContent;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.ApiRequestType;
import app.ui.survey.SurveyDialogFragment;
import app.ui.widgets.ClearDataClickListener;
import app.ui.widgets.DialogDismissListener;
import app.ui.widgets.DialogHolder;
import app.ui.widgets.NoThanksClickListener;
import app.ui.widgets.RemindLaterCancelListener;
import app.ui.widgets.RemindLaterClickListener;
import app.viewmodel.DepartureVisionViewModel;

public class PurchaseCompleteFragment extends BaseFragment implements UiActionCallback, SurveyDialogFragment.SurveyDialogListener {

    public Button myTicketsButton;
    public Button sixFlagScheduleButton;
    public Button nextAvailTrainButton;
    public TextView confirmationText;
    public RailSelectionViewModel purchaseViewModel;
    public DepartureVisionViewModel sharedViewModel;
    public DvStationContent.Station startStation;
    public DvStationContent.Station endStation;
    public int productType = 0;
    public boolean rateDialogShown = false;
    public static DeviceEnvParameters deviceEnv;

    public List<SurveyQuestionRespData> surveyQuestions;
    public BottomSheetDialogFragment surveyDialogFragment;
    public SurveyResponseData surveyResponse;

    /**
     * Clears keepState before the base class's onCreate runs and takes both view models from the
     * activity, so they hold the data the earlier purchase screens left behind; onDestroy sets
     * keepState back to true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        keepState = false;
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.title_purchase_complete);

        // Rail Selection Model.
        purchaseViewModel = ViewModelProviders.of(getActivity()).get(RailSelectionViewModel.class);
        sharedViewModel = ViewModelProviders.of(getActivity()).get(DepartureVisionViewModel.class);
    }


        /**
         * Inflates the layout and decides, from the purchase in the shared view model, what this
         * screen offers. It must run before onStart because it sets rateDialogShown and
         * productType, which onStart and fetchSurveyDetail read.
         */
        @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_purchase_complete, container, false);

        myTicketsButton = view.findViewById(R.id.bt_my_tickets);
        sixFlagScheduleButton = view.findViewById(R.id.bt_six_flag_schedule);
        nextAvailTrainButton = view.findViewById(R.id.bt_next_avail_train);
        confirmationText = view.findViewById(R.id.tv_confirm_activation);
        tintImageViewFromAttr(view, R.id.img_confirm_payment, R.color.colorGreen);

        NJTWidgetProvider.sendRefreshBroadcast(getContext());

        // The confirmation text is the server's status message. It is set here, before the ticket
        // loop, because makeConfirmTextClickable rereads this text.
        String confirmationMessage = purchaseViewModel.purchaseResponse.getStatusMsg();
        confirmationText.setText(confirmationMessage);

            Context context = getContext();
            boolean showRateDlg = false;
            // The rating prompt is due only when the app is not yet rated, the user has not chosen
            // No Thanks, and the purchase count is a positive multiple of three: counts 3, 6 and 9
            // qualify, while 0, 4 and 5 do not.
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_app_rated", false)) {
                int purchaseCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("no_of_purchases", 0);
                boolean optedNo = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("no_thanks_opt_status", false);
                if (!optedNo && purchaseCount > 0 && purchaseCount % 3 == 0) {
                    showRateDlg = true;
                }
            }

            if (showRateDlg) {

                // Show the No Thanks, Cancel and Ok options, and the corresponding listeners.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                // Show the dialog only if no other one is active.
                if (DialogHolder.activeDialog == null
                        || DialogHolder.activeDialog.get() == null) {

                    // The prompt appears only when DialogHolder holds no live dialog. Each showing
                    // bumps launch_no_of_times by one and writes it synchronously with commit.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    int termsLnchNoOfTimes = prefs.getInt("launch_no_of_times", 0) + 1;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("launch_no_of_times", termsLnchNoOfTimes);
                    XeroxLogger.LogDbg(AppPrefs.TAG, "Launch times; " + termsLnchNoOfTimes);
                    editor.commit();

                    // Because the dialog is not cancelable, back and outside taps do not close it,
                    // so the user leaves it through one of the three buttons.
                    builder.setTitle(R.string.rta_dialog_title)
                            .setMessage(R.string.rta_dialog_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.rta_dialog_ok,
                                    new ClearDataClickListener(context))
                            .setNeutralButton(R.string.rta_dialog_cancel,
                                    new RemindLaterClickListener(context))
                            .setNegativeButton(R.string.rta_dialog_no,
                                    new NoThanksClickListener(context))
                            .setOnCancelListener(new RemindLaterCancelListener(context))
                            .setOnDismissListener(new DialogDismissListener());


                    // Load the dialog and show it.
                    DialogHolder.activeDialog = new WeakReference<AlertDialog>(builder.show());
                }
            }
     // rateDialogShown records that the prompt was due, even when another active dialog kept it
     // from appearing. Either way, it stops onStart from also offering a survey.
     rateDialogShown = showRateDlg;

        // isLightRail is set inside the try but acted on in finally, so the button swap below
        // still happens if a later ticket throws partway through the loop.
        boolean isLightRail = false;
        try {
            List<PurchaseReqTicket> purchaseTicketList;

                purchaseTicketList = purchaseViewModel.ticketList;
                PurchaseReqTicket purchaseReqTicket;
                // Each ticket is checked in turn. productType is overwritten on every pass, so
                // after the loop it holds the last ticket's product code; an empty list leaves it
                // at its previous value.
                for (int i = 0; i < purchaseTicketList.size(); i++) {
                    purchaseReqTicket = purchaseTicketList.get(i);

                    productType = TariffUtils.getProductCode(purchaseReqTicket.getTtId());
                    TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(purchaseReqTicket.getTtId());
                    // A ticket with either promotional discount type reveals sixFlagScheduleButton
                    // and makes the confirmation text tappable.
                    if (TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP == discountType
                            || TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP == discountType) {
                        sixFlagScheduleButton.setVisibility(View.VISIBLE);
                        makeConfirmTextClickable();
                    }
                    // Monthly or weekly tickets with product code 1 get their origin and
                    // destination stations marked as favourites.
                    if (1 == productType
                            && (TariffUtils.isMonthlyFare(purchaseReqTicket.getTtId())
                            || TariffUtils.isWeeklyFare(purchaseReqTicket.getTtId()))) {
                        addTicketStations(purchaseReqTicket);
                    }

                    if (1 == productType) {
                        isLightRail = true;
                    }
                }
                // A pending payment hides both follow-up buttons and resets isLightRail, so the
                // finally block leaves them hidden.
                if(purchaseViewModel.isPaymentPending) {
                    sixFlagScheduleButton.setVisibility(View.GONE);
                    nextAvailTrainButton.setVisibility(View.GONE);
                    isLightRail = false;
                }

        } catch (Exception ex) {
            // Any failure in the loop, such as a null ticket list, is logged, and the method still
            // returns its view.
            XeroxLogger.LogErr(logTag, "setPurchaseTicketStationsAsFavourite -  Exception: " + ex.getMessage());
        } finally {
            // When any ticket had product code 1, the next-train button is shown and the
            // promotional one hidden, overriding what the loop set.
            if (isLightRail) {
                sixFlagScheduleButton.setVisibility(View.GONE);
                nextAvailTrainButton.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
            // screenName is reassigned on every start, replacing the value set in onCreate.
            screenName = getString(R.string.title_activity_purchase_complete);

            // Click listeners are attached in onStart, so they are re-attached each time the
            // fragment starts. The buttons already exist because onCreateView has run.
            myTicketsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateTo(R.id.navigation_mytickets);

                }
            });

        sixFlagScheduleButton.setOnClickListener(new SixFlagsLinkListener(this));
        nextAvailTrainButton.setOnClickListener(new NextTrainListener(this));

        try {
            // A survey is fetched only when the network is up, enable_survey is "1" in any letter
            // case, no rating prompt was due, and the purchase count is a positive even number.
            // Count 4 fetches, count 6 fetches only if the rating prompt was not due, and count 3
            // never does.
            if (AppHelper.isNetworkConnected(requireActivity())) {
                deviceEnv = DeviceEnvParameters.getInstance(getActivity());
                String enableSurveyStatus  =AppPrefs.getStringPref(getActivity(),"enable_survey");
                boolean isSurveyEnabledInConfig=enableSurveyStatus.equalsIgnoreCase("1");
                int purchaseCount = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("no_of_purchases", 0);
                if(isSurveyEnabledInConfig && !rateDialogShown && purchaseCount > 0 && purchaseCount % 2 == 0){
                    fetchSurveyDetail();
                }
            }
        }
        catch(Exception ex){
            XeroxLogger.LogErr(logTag, "onStart : Exception :: " + ex.getMessage());
        }
    }

    /**
     * Fetching Survey detail for the buy complete screen
     */
    private void fetchSurveyDetail() {
        try {
            // All three buttons stay disabled until the survey result is known. Each terminal path
            // of the observer re-enables them, except the one that goes on to load questions.
            myTicketsButton.setEnabled(false);
            sixFlagScheduleButton.setEnabled(false);
            nextAvailTrainButton.setEnabled(false);

            String prodType = "";

            JSONObject customData = new JSONObject();
            // Map the purchased product code to the product id sent with the survey request.
            switch (productType) {
                case 2:
                    prodType = "2";
                    break;
                case 3:
                    prodType = "7";
                    break;
                case 9:
                    prodType = "343";
                    break;
                case 5:
                    prodType = String.valueOf(productType);
                    break;
                case 8:
                    prodType = "280";
                    break;
                case 1:
                    prodType = String.valueOf(productType);
                    break;

            }
            customData.put("product_id", prodType);
            // Progress stays visible until the work reaches SUCCEEDED or FAILED.
            setProgressVisible(true);
            String udid=DeviceEnvParameters.getDeviceId(getActivity());
            WorkManager workManager = WorkManager.getInstance(getContext());

            // WorkManager input is built from a map. customData travels as a JSON string because
            // Data holds only primitive values, strings and their arrays.
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("identifier","SURVEY_IDENTIFIER_PLACEHOLDER");
            param.put("udid", udid);
            param.put("deviceType", "native_mobile");
            param.put("customData", customData.toString());
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetSurveyDetailHandler.class)
                    .setInputData(new Data.Builder().putAll(param).build())
                    .build();
            workManager.enqueue(request);
            // The observer is tied to the view lifecycle, so it stops once the view is destroyed.
            // It fires on every state change, but only SUCCEEDED and FAILED are acted on.
            workManager.getWorkInfoByIdLiveData(request.getId())
                    .observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                        @Override
                        public void onChanged(WorkInfo workInfo) {
                            String responseDataStr = workInfo.getOutputData().getString("data");
                            String stsCode = workInfo.getOutputData().getString("status_code");
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                setProgressVisible(false);
                                try {
                                    Gson jsonParser = new Gson();
                                    surveyResponse = jsonParser.fromJson(responseDataStr, SurveyResponseData.class);
                                    int surveyId = surveyResponse.getSurvey().getSurveyId();
                                    XeroxLogger.LogDbg(logTag, "Previously Answered Survey ID :: " + PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("survey_id", 0));
                                    // A survey is loaded only when its id is non-zero and differs
                                    // from survey_id, the id last stored as answered. With 12
                                    // stored, a fetched 12 just re-enables the buttons, while a
                                    // fetched 15 goes on to the questions.
                                    if(surveyId != 0 && surveyId != PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("survey_id", 0)) {
                                        loadSurveyQuestions(surveyId);
                                        return;
                                    } else {
                                        myTicketsButton.setEnabled(true);
                                        sixFlagScheduleButton.setEnabled(true);
                                        nextAvailTrainButton.setEnabled(true);
                                    }
                                } catch (Exception ex) {
                                    // A null or malformed response body fails here and simply
                                    // restores the buttons.
                                    XeroxLogger.LogErr(logTag, "getSurveyDetail - Exception:" + ex.getMessage());
                                    myTicketsButton.setEnabled(true);
                                    sixFlagScheduleButton.setEnabled(true);
                                    nextAvailTrainButton.setEnabled(true);
                                }
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                setProgressVisible(false);
                                XeroxLogger.LogDbg(logTag, "getSurveyDetail " + responseDataStr);
                                myTicketsButton.setEnabled(true);
                                sixFlagScheduleButton.setEnabled(true);
                                nextAvailTrainButton.setEnabled(true);
                            }
                        }
                    });

        }
        catch(Exception ex) {
            // Ignore
        }
    }

    /**
     * Load the survey questions
     * @param surveyId id of the survey to load
     */
    void loadSurveyQuestions(int surveyId){
        // Runs a second work request for the survey's questions. The device id goes to
        // SurveyQuestionCallback rather than into the request input, and the callback also
        // receives the survey id.
        XeroxLogger.LogDbg(logTag, "Survey ID :: " + surveyId);
        setProgressVisible(true);
        String udid=DeviceEnvParameters.getDeviceId(getActivity());
        WorkManager workManager = WorkManager.getInstance(getContext());

        // Get surveyQuestions
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("identifier", "SURVEY_IDENTIFIER_PLACEHOLDER");
        params.put("surveyId",String.valueOf(surveyId));
        params.put("surveyId",String.valueOf(surveyId));

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetSurveyQuestionHandler.class)
                .setInputData(new Data.Builder().putAll(params).build())
                .build();
        workManager.enqueue(request);
        // As with the detail request, observing on the view lifecycle ties the question callback
        // to this fragment's view.
        workManager.getWorkInfoByIdLiveData(request.getId())
                .observe(getViewLifecycleOwner(), new SurveyQuestionCallback(this, udid, surveyId));
    }

    /**
     * Handles the results of a departure request: -1 shows the status message from dataJ, 0 parses
     * trips, and any other action type only hides the progress at the end.
     */
    @Override
    public void onUiAction(int actionType, ApiRequestType requestType, final JSONObject dataJ) {
        if (actionType == -1) {
            setProgressVisible(false);
            showStatusMessage(dataJ, getString(R.string.nav_departure_vision));
        } else if (actionType == 0) {
            try {
                if (dataJ == null) {
                    setProgressVisible(false);
                    showDialog(getString(R.string.nav_departure_vision), getString(R.string.dv_select_destination_error));
                } else {
                    // Reading Trips first means a response without that key throws a JSONException
                    // and reaches the failure dialog before Gson parsing.
                    dataJ.getJSONObject("Trips");

                    // Parse the JSON into the response class.
                    Gson jsonParser = new Gson();
                    SelectDestinationResponseData response =
                            jsonParser.fromJson(dataJ.toString(), SelectDestinationResponseData.class);
                    SelectDestinationResponseData.Trips tripData = response.getTrips();

                    setProgressVisible(false);

                    // A null trips object after parsing means there is no usable list, so the same
                    // error dialog as for a null response is shown.
                    if (tripData == null) {
                        // Failed to parse list of DV items.
                        setProgressVisible(false);
                        showDialog(getString(R.string.nav_departure_vision), getString(R.string.dv_select_destination_error));
                    } else {
                        // Boot up the destination trip results fragment.
                        DestinationTripResultsFragment resultsFragment =
                                new DestinationTripResultsFragment();
                        resultsFragment.hideBuyButton = false;

                        // Pass on the associated data through the shared view model.
                        sharedViewModel.stopStatus = startStation;
                        sharedViewModel.trips = tripData;
                        sharedViewModel.tripIndex = 1;

                        // Replace the current fragment with the results.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The results fragment is tagged dvtrainslist and the transaction is not
                        // added to the back stack, so popping the back stack does not bring this
                        // screen back.
                        transaction.replace(R.id.frame_layout, resultsFragment, "dvtrainslist");
                        transaction.commit();
                    }
                }

            } catch (final JSONException ex) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title),
                        getString(R.string.departure_vision_data_failed_msg));
                XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + ex.getMessage());
            } catch (final Exception ex) {
                setProgressVisible(false);
                showDialog(getString(R.string.departure_vision_error_title),
                        getString(R.string.departure_vision_data_failed_msg));
                XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + ex.getMessage());
            }
        }
        // Progress is hidden once more on every path, including action types other than -1 and 0.
        setProgressVisible(false);
    }

    /**
     * Parse the station from JSON object.
     *
     * @param dvObj JSON object representing the station content.
     * @return Station object reference.
     */
    DvStationContent.Station parseDvItem(JSONObject dvObj) {
        // Returns null, after logging, when any of the eleven keys is missing or unreadable, so
        // callers must check for null. The station is built with false as its last flag.
        DvStationContent.Station station = null;
        try {
            // Read all the attributes for a station.
            String strStnCode = dvObj.getString("station_code");
            String strPentaId = dvObj.getString("penta_id");
            String strAtisId = dvObj.getString("atis_id");
            String strNameShort = dvObj.getString("name_short");
            String strStopName = dvObj.getString("stop_name");
            String strName = dvObj.getString("name");
            String strLineCode = dvObj.getString("line_code");
            String strDvAvailable = dvObj.getString("dv_available");
            String strTpAvailable = dvObj.getString("tp_available");
            String strMyTixAvailable = dvObj.getString("mytix_available");
            String strFavStn = dvObj.getString("is_fav_station");

            station = new DvStationContent.Station(strStnCode, strPentaId, strAtisId, strNameShort, strStopName,
                    strName, strLineCode, strDvAvailable, strTpAvailable, strMyTixAvailable, strFavStn, false);

        } catch (Exception ex) {
            XeroxLogger.LogErr(logTag, "getDVItem -  Exception: " + ex.getMessage());
        }

        return station;
    }

    /**
     * Make clickable the text which needs to be displayed for 6flags promotion
     */
    private void makeConfirmTextClickable(){
        // Re-sets the current text as a SpannableString with LinkMovementMethod so clickable spans
        // respond, and uses a transparent highlight so a tap shows no colour.
        String confirmText = confirmationText.getText().toString();
        SpannableString strSpanable = SpannableString.valueOf(confirmText);
        confirmationText.setText(strSpanable);
        confirmationText.setMovementMethod(LinkMovementMethod.getInstance());
        confirmationText.setHighlightColor(Color.TRANSPARENT);

        // Truncation is posted to the view's queue so it runs after the current UI work, with the
        // original text and 5 passed to TruncateTextRunnable. The whole view is also made
        // clickable through SixFlagsConfirmListener.
        confirmationText.post(new TruncateTextRunnable(this,5,confirmText));
        confirmationText.setOnClickListener(new SixFlagsConfirmListener(this));

    }

    /**
     * Mark the stations of the ticket as favourites
     * @param purchaseReqTicket purchased ticket
     */
    private void addTicketStations(PurchaseReqTicket purchaseReqTicket) {
        // The ticket's destination goes into the dep variables and its origin into the arr
        // variables. The origin's stations come first in bothStations, followed by the
        // destination's.
        String depStatCode = purchaseReqTicket.getDestination();
        String depStatName = purchaseReqTicket.getDestinationText();
        String arrStatCode = purchaseReqTicket.getOrigin();
        String arrStatName = purchaseReqTicket.getOriginText();

        List<DvStationContent.Station> bothStations;
        DvStationContent dvtt = new DvStationContent();
        List<DvStationContent.Station> depStationList;
        depStationList = dvtt.getDVStationsForPair(depStatCode, depStatName);
        bothStations = dvtt.getDVStationsForPair(arrStatCode, arrStatName);
        bothStations.addAll(depStationList);

        // Update the local favorite items
        int sizeOfList = bothStations.size();
        for (int i = 0; i < sizeOfList; i++) {
            DvStationContent.Station dvStn = bothStations.get(i);
            // Only stations whose isFavStation is "0" are marked as favourites locally; stations
            // that are already favourites are left as they are.
            if (dvStn.isFavStation.equalsIgnoreCase("0")) {
                dvtt.updateFavoriteItemLocal(dvStn, true);
            }
        }
    }

    /**
     * When fragment destroyed
     */
    @Override
    public void onDestroy() {
        // keepState returns to true as the fragment is destroyed, undoing the false set in
        // onCreate.
        super.onDestroy();
        keepState = true;
    }
}
