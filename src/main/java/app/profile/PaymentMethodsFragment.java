/*
 * Lists the user's saved payment methods plus options to add new ones, and turns taps on them into
 * delete requests or into the matching setup flow. loadPaymentMethods builds the list from the
 * stored payments, then appends a card entry, an optional wallet entry and an optional PayPal
 * entry. onPaymentSelected sends a delete request for a saved entry, or routes a new entry to card
 * entry, the PayPal flow or wallet setup. The PayPal flow runs through the activity-scoped
 * RailSelectionViewModel. Its result reaches navigate, which keeps the nonce and asks for a name,
 * and onPromoCodeSubmitted then sends both as an add request. Add and delete requests run on
 * UpdatePaymethodTask with this fragment as handler, and onUiAction either reloads the list or
 * turns the returned status code into a dialog, a sign-out or a device block.
 */
package app.profile;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.NetworkModule.Model.AddCardInfo;
import com.ixveno.njtapp.NetworkModule.Model.UpdatePaymethodRequestData;
import com.ixveno.njtapp.R;

import app.buy.CardPaymentFragment;
import app.buy.PaymentInfoProvider;
import app.buy.PaymentOptionsAdapter;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.zallelix.map.WalletViewModel;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailPaymentView;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.ApiRequestType;
import app.request.handler.UpdatePaymethodTask;
import app.startup.AppConfig;
import payment.gateway.config.PaymentRequests;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * navigate, onCancelAction and onUiAction are the callbacks this fragment receives from the
 * interfaces it implements, while onPaymentSelected and onPromoCodeSubmitted are driven by the
 * list adapter and the input dialog.
 */
public class PaymentMethodsFragment extends BaseFragment implements PaymentOptionsAdapter.PaymentOptionListener, RailPaymentView, UiActionCallback {

    public static final int DEFAULT_CODE = 0;
    /**
     * Set by the caller before the view is built; only FROM_CREATE_ACCOUNT makes the skip button
     * visible and lets it turn into a done button.
     */
    public PaymentMethodsEntry entryPoint;
    public RailSelectionViewModel paymentViewModel;
    /**
     * Holds the nonce from the last PayPal flow between navigate and onPromoCodeSubmitted; it is
     * cleared on every tap and every new view so an earlier nonce is not sent with a later
     * request.
     */
    public String paymentNonce = "";
    public RecyclerView recyclerView;
    public AppCompatButton skipButton;
    public WalletViewModel settingsViewModel;

    /**
     * The final order is saved entries, then the card entry, then the wallet entry if allowed,
     * then the PayPal entry if none is saved, and the whole list is handed to a new adapter on
     * each call.
     */
    private void loadPaymentMethods(RecyclerView recyclerView) {

        try {

            PaymentInfoProvider paymentInfoProvider = new PaymentInfoProvider();
            ArrayList<SavedPaymentInfo> paymentList = paymentInfoProvider.loadSavedPayments();
            ArrayList<SavedPaymentInfo> finalPaymentList;
            boolean isSavedPayment = false;

            boolean isPayPalOptionAvailable = false;

            // Check if the Paypal option is available in the list or not
            for (int i = 0; i < paymentList.size(); i++) {

                SavedPaymentInfo paymentInfo = paymentList.get(i);

                // Payment type "5" is the type that onPaymentSelected hands to the PayPal flow, so
                // finding one here means a PayPal account is already saved.
                if (paymentInfo.getPaymentType().equalsIgnoreCase("5")) {
                    isPayPalOptionAvailable = true;
                }
            }

            // The card entry, type "2", is always added so the user can add a new card.
            paymentList.add(paymentInfoProvider.getPaymentOption("2"));
            String cashInAppWaveFlag = AppPrefs.getStringPref(getContext(), "cash_in_the_app_mode_2023_03");
            String adminVersionF = AppConfig.getVersionF();

            // Add the wallet option depending on the admin version and the cash in the app flag
            if (this.cancelable && ((adminVersionF.equalsIgnoreCase("1") && cashInAppWaveFlag.equalsIgnoreCase("1")) || cashInAppWaveFlag.equalsIgnoreCase("2"))) {
                // For example, with the flag "2" the wallet entry is added whatever the admin
                // version is, while the flag "1" needs the admin version "1" too; in every case
                // the inherited cancelable field must also be true.
                paymentList.add(paymentInfoProvider.getPaymentOption("1"));
            }

            if (!isPayPalOptionAvailable) {
                // Only offered as a new entry when no saved type "5" entry exists, so PayPal never
                // appears twice.
                paymentList.add(paymentInfoProvider.getPromoPaymentOption("5"));
            }

            // Scans the whole list, appended options included, and stops at the first entry marked
            // as saved.
            for (int i = 0; i < paymentList.size(); i++) {

                SavedPaymentInfo paymentInfo = paymentList.get(i);

                if (paymentInfo.getSavedPayment()) {
                    isSavedPayment = true;
                    break;
                }
            }

            // Change the skip button to a done button when the user has a saved payment
            if (entryPoint == PaymentMethodsEntry.FROM_CREATE_ACCOUNT && isSavedPayment) {
                skipButton.setText(R.string.tx_done);
            }

            finalPaymentList = paymentList;

            PaymentOptionsAdapter adapter = new PaymentOptionsAdapter(finalPaymentList, this);
            adapter.mode = PaymentOptionsAdapter.PaymentOptionMode.FROM_PAYMENT_METHODS;
            recyclerView.setAdapter(adapter);

            // This hint is shown on every load that finds a saved payment, including the reload
            // after each successful add or delete.
            if (isSavedPayment) {

                this.showOkAlert(getString(R.string.swipe_left_title), getString(R.string.swipe_left_delete_saved_payment));

                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                editor.putBoolean("saved_payment_swipe_info_pop_up_shown", true);
                // commit writes synchronously, so the flag is stored before this method returns.
                editor.commit();
            }

        } catch (Exception ex) {
            // Any failure above leaves the adapter that was already set in place, and no swipe
            // hint is shown.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onStart -  Exception: "), logTag);
        }
    }

    /** The nickname typed in the save-PayPal dialog that navigate() shows. */
    @Override
    public void onPositiveAction(String payMethodId) {
        // The text is passed on unchanged, so it ends up as the paymethod id of the PayPal add
        // request.
        onPromoCodeSubmitted(payMethodId);
    }

    /**
     * Sends an add request for a type "5" payment that carries the nonce stored by navigate; the
     * card fields are left blank because this payment has no card data.
     */
    @Override
    public void onPromoCodeSubmitted(String promoCode) {

        setProgressVisible(true);

        setProgressVisible(true);
        UpdatePaymethodRequestData requestData = new UpdatePaymethodRequestData();
        requestData.setTokenId(AppConfig.deviceKey);
        requestData.setTrxTime(AppHelper.getNowTimestamp());
        requestData.setUserToken(AppConfig.lastSyncKey);
        requestData.setSiteId(AppPrefs.getUserSiteId(getContext()));

        ArrayList<AddCardInfo> paymentList = new ArrayList<>();

        AddCardInfo paymentInfo = new AddCardInfo();

        paymentInfo.setPaymentType("5");
        paymentInfo.setOperation_type("A");
        paymentInfo.setName("");
        paymentInfo.setCardNo("");
        paymentInfo.setCvv("");
        paymentInfo.setPaymentNonce(paymentNonce);
        paymentInfo.setPaymethodId(promoCode);
        paymentInfo.setExp("");
        paymentInfo.setZip("");

        paymentList.add(paymentInfo);
        requestData.setPaymentList(paymentList);

        UpdatePaymethodTask task = new UpdatePaymethodTask();
        task.context = getContext();
        task.paymethodData = requestData;
        // The handler is a static field on the task class, not on this task object, so the
        // fragment that sent a request most recently is the one assigned.
        UpdatePaymethodTask.handler = this;
        // The request travels on the task's fields, so the call passes only an empty parameter
        // array.
        task.execute(new HashMap[0]);
    }

    /**
     * The branches are checked in order, so tapping any saved entry, a saved card included, sends
     * a delete request and never opens a setup flow.
     */
    @Override
    public void onPaymentSelected(SavedPaymentInfo paymentInfo, int position) {

        // Reset the payment nonce initially
        paymentNonce = "";

        if (paymentInfo.getSavedPayment()) {

            setProgressVisible(true);

            setProgressVisible(true);

            UpdatePaymethodRequestData requestData = new UpdatePaymethodRequestData();
            requestData.setTokenId(AppConfig.deviceKey);
            requestData.setTrxTime(AppHelper.getNowTimestamp());
            requestData.setUserToken(AppConfig.lastSyncKey);
            requestData.setSiteId(AppPrefs.getUserSiteId(getContext()));

            ArrayList<AddCardInfo> paymentList = new ArrayList<>();

            AddCardInfo paymentInfo1 = new AddCardInfo();
            paymentInfo1.setPaymentType(paymentInfo.getPaymentType());
            // A delete request ("D") only needs the type and paymethod id of the saved entry.
            paymentInfo1.setOperation_type("D");
            paymentInfo1.setPaymethodId(paymentInfo.getPaymethodId());

            paymentList.add(paymentInfo1);
            requestData.setPaymentList(paymentList);

            UpdatePaymethodTask task = new UpdatePaymethodTask();
            task.context = getContext();
            task.paymethodData = requestData;
            UpdatePaymethodTask.handler = this;
            task.execute(new HashMap[0]);

        } else if (paymentInfo.getPaymentType().equalsIgnoreCase("2")) {

            // This parse happens outside the try block, so a missing or non-numeric max_cc_count
            // makes this method throw.
            int maxCardCount = Integer.parseInt(AppPrefs.getStringPref(getContext(), "max_cc_count"));

            ArrayList<SavedPaymentInfo> cardsList = new ArrayList<>();

            int cardsSaved = 0;

            try {

                // Counts the card profiles (type "2") stored in the local database.
                ActionHandlerImpl dbActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);

                // create the query string to fetch the saved card payment profiles from the database
                String paymentProfileQueryString = String
                        .format(TicketSqlQueries.selectPaymentProfilesByType, "2");

                // create a jsonarray to hold the data set
                JSONArray resultArr = new JSONArray();

                // fetch data from database
                dbActionHandler.executeSingleQueryReturnsArray(paymentProfileQueryString,
                        "success", 0, resultArr);

                cardsSaved = resultArr.length();


            } catch (Exception ex) {
                // If the query fails, cardsSaved stays 0, so the limit check below lets the user
                // add a card.
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("getPaymentInfo : Exception "), "PurchaseContent");
            }

            // For example, with max_cc_count 3, two stored cards open the card form, while three
            // show the limit alert.
            if (maxCardCount > cardsSaved) {

                CardPaymentFragment cardPaymentFragment = new CardPaymentFragment();
                cardPaymentFragment.paymentMode = 1;

                FragmentManager fragMgr = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragMgr.beginTransaction();
                // The card form replaces this screen and is added to the back stack, so going back
                // returns to the payment list.
                fragmentTransaction.replace(R.id.frame_layout, cardPaymentFragment, "Cardpayment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            } else {

                this.showOkAlert(getString(R.string.max_limit_reached_error), getString(R.string.max_cards_saved_error));
            }
        } else if (paymentInfo.getPaymentType().equalsIgnoreCase("5")) {
            AppConfig.isOnline = true;
            setProgressVisible(true);

            // Setting the rail selection view model callback to be the instance of this fragment
            paymentViewModel.uiCallback = this;
            // The outcome comes back through navigate or onCancelAction on this fragment, and the
            // cast fails unless the host activity is an AppCompatActivity.
            paymentViewModel.handlePayPalPayment((AppCompatActivity) getActivity());

        } else if (paymentInfo.getPaymentType().equalsIgnoreCase("1")) {

            this.settingsViewModel.loading = false;

            // Without a wallet account the user is sent to wallet creation; otherwise the balance
            // is fetched instead.
            if (!AppPrefs.isWalletAccountCreated(getContext())) {
                openWalletFragment();
            } else {

                this.fetchWalletBalance(settingsViewModel, true, true);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Both fields are set before super.onCreate runs.
        this.keepState = true;
        screenName = getString(R.string.text_payment_method);
        super.onCreate(savedInstanceState);
        final FragmentActivity containerActivity = getActivity();
        // Both ViewModels are scoped to the activity, so other fragments of the same activity
        // share the same instances.
        paymentViewModel = new ViewModelProvider(containerActivity).get(RailSelectionViewModel.class);
        settingsViewModel = new ViewModelProvider(getActivity()).get(WalletViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);
        paymentNonce = "";

        recyclerView = view.findViewById(R.id.rv_payment_types);

        skipButton = view.findViewById(R.id.btn_skip_payment_setup);

        // For any other entry point, the skip button keeps the visibility set in the layout.
        if (entryPoint == PaymentMethodsEntry.FROM_CREATE_ACCOUNT) {
            skipButton.setVisibility(View.VISIBLE);
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        // This has to run after skipButton is assigned, because loadPaymentMethods may change its
        // label.
        loadPaymentMethods(recyclerView);

        final View gPayLayout = view.findViewById(R.id.layout_g_pay);
        // The Google Pay layout stays hidden until the readiness task completes, and
        // GooglePayReadyListener alone decides whether to show it.
        gPayLayout.setVisibility(View.INVISIBLE);
        final Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build();
        final PaymentsClient paymentsClient = Wallet.getPaymentsClient(getActivity(), walletOptions);
        final Task<Boolean> task = PaymentRequests.isReadyToPay(paymentsClient);
        task.addOnCompleteListener(new GooglePayReadyListener(this, gPayLayout));


        return view;

    }


    @Override
    public void onUiAction(int actionId, ApiRequestType requestType, JSONObject result) {

        // The progress indicator is hidden first for every action id, including ones that match no
        // branch below.
        setProgressVisible(false);

        if (actionId == 0) {

            // Action 0 reloads the list so it shows the card or PayPal entry that was just added
            // or deleted.
            loadPaymentMethods(recyclerView);

        } else if (actionId == -2) {

            JSONObject statusResponse;

            try {

                statusResponse = result;

                String statusCode, statusMsg;

                statusCode = statusResponse.getString("status_code");
                statusMsg = statusResponse.getString("status_msg");

                // Code "31" clears the session and asks the user to sign in again, "9" marks that
                // the user switched devices, "3" blocks the device and deletes its security data,
                // and "85" asks for an app update. Any other code only shows the server message. A
                // missing key throws a JSONException, which is caught, so no dialog is shown.
                if (statusCode.equalsIgnoreCase("31")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getString(R.string.paymethod_error)).setMessage(statusMsg)
                            .setIcon(R.mipmap.ic_launcher)
                            .setPositiveButton(R.string.ok,
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // Clearing the sync key and signed-in flag before
                                            // ensureLoggedIn is what makes the sign-in prompt
                                            // appear.
                                            AppConfig.lastSyncKey = "";
                                            AppConfig.isSignedIn = false;
                                            AppConfig.lastStartTime = 0;
                                            ensureLoggedIn();
                                        }
                                    });

                    activeDialog = builder.show();

                } else if (statusCode.equalsIgnoreCase("9")) {

                    AppPrefs.setUserSwitchedDevice(getContext(), true);
                    super.showDialog(getString(R.string.paymethod_error), statusMsg);

                } else if (statusCode.equalsIgnoreCase("3")) {

                    AppPrefs.setDeviceBlocked(getContext(), Boolean.TRUE);
                    DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(AppHelper.activity);
                    dbCommonUtils.deleteSecurityData();
                    showAlertThenHome(getString(R.string.paymethod_error), statusMsg, getResString(R.string.ok));
                    refreshHomeUi();
                } else if (statusCode.equalsIgnoreCase("85")) {
                    showUpdateAlert();

                } else {
                    super.showDialog(getString(R.string.paymethod_error), statusMsg);
                }
            } catch (Exception e) {

            }


        } else if (actionId == -1) {

            try {
                // A failure result without a "data" object shows nothing.
                if (result != null && result.has("data")) {
                    String message = result.getJSONObject("data").getString("status_msg");
                    super.showDialog(getString(R.string.paymethod_error), message);
                }
            } catch (Exception e) {

            }
        }


    }

    @Override
    public void showDialog(String title, String message) {
        super.showDialog(title, message);
    }

    public void onStatusMessage(String message) {

    }

    @Override
    public void onCancelAction() {
        setProgressVisible(false);
    }

    /**
     * Only data1 is used, as the PayPal nonce; navDestination and extras are ignored. The dialog
     * that follows collects the name that onPromoCodeSubmitted sends with this nonce.
     */
    @Override
    public void navigate(int navDestination, String data1, JSONObject extras) {

        paymentNonce = data1;
        setProgressVisible(false);

        this.showInputAlert(this.getString(R.string.save_payment),
                this.getString(R.string.save_paypal_payment), this.getString(R.string.save), this.getString(R.string.dialog_cancel), AppHelper.updateSavedPaymentMarker(getString(R.string.pay_pal)));
    }

    public enum PaymentMethodsEntry {
        FROM_CREATE_ACCOUNT, FROM_MORE_OPTIONS
    }
}
