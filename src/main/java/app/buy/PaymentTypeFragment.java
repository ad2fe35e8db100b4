/*
 * Drives the payment-choice step of a ticket purchase. It shows the selected fares and the total,
 * lists the payment options, and sends the chosen method down its own path. Data is shared through
 * two view models scoped to the activity: RailSelectionViewModel holds fares, amount, payments and
 * promo details, and WalletViewModel holds the wallet balance, so the fragments this one opens can
 * read the same instances. Saved methods and wallet checks lead to fragment replacements, and
 * Google Pay comes back through onActivityResult and a gateway request. Purchases and promo codes
 * run through handlers whose sender is this fragment, and their results are handled in navigate by
 * request code and in onUiAction by result code. A result that arrives while the fragment is not
 * resumed is stored and replayed by onResume.
 */
package app.buy;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.wallet.PaymentData;
import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.Fragment.AdapterModel.PromoCodeModel;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.PromoCodeRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.NetworkModule.Model.WalletBalanceResponseData;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.home.permissions.CancelDialogClickListener;
import app.home.permissions.OkClickListener;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.request.handler.ApiRequestType;
import app.request.handler.PromoCodeHandler;
import app.request.handler.PurchaseHandler;
import app.rail.payment.AuthenticatedJsonRequest;
import app.rail.payment.FirstDataResponseListener;
import app.rail.payment.GPayReadinessListener;
import app.rail.payment.PaymentErrorListener;
import app.rail.payment.RailSelectionViewModel;
import app.zallelix.map.WalletViewModel;
import app.startup.AppConfig;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import payment.gateway.config.PayeezyConfig;
import payment.gateway.config.PaymentRequests;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's option listener, so taps on the payment list arrive in
 * onPaymentSelected. It also implements UiActionCallback, so it can be registered as the view
 * model's callback and receive results in onUiAction.
 */
public class PaymentTypeFragment extends BaseFragment implements PaymentOptionsAdapter.PaymentOptionListener,
        UiActionCallback {

    public RecyclerView fareDetailsList;
    public RecyclerView paymentsList;

    public TextView showDetailsToggle;
    public RailSelectionViewModel viewModel;
    public WalletViewModel walletViewModel;
    /**
     * This field and the next two hold the arguments of the most recent onUiAction call. They are
     * written before the resumed check, so onResume can replay a result that arrived while the
     * fragment was paused.
     */
    public int lastResultCode;
    public ApiRequestType lastResult;
    public JSONObject lastResponseJson;
    /**
     * Set only when onUiAction runs while the fragment is not resumed. onResume clears it as it
     * replays the stored result, so one stored result is replayed at most once.
     */
    private boolean resultReceived;
    /**
     * A blocking spinner dialog used by the Google Pay path. It is separate from the base class's
     * setProgressVisible indicator, which is why navigate and onActivityResult hide both.
     */
    public ProgressDialog progressDialog;
    /**
     * Its payments list is edited in place by the promo logic: onUiAction removes the type "8"
     * entry when a promo is applied, and onBackPressedHook and the instant-flow cancel add it
     * back.
     */
    public PaymentOptionsAdapter paymentAdapter;
    public TextView ticketOriginView;
    public TextView ticketDestView;
    public ImageButton gpayButton;
    public TextView totalFareView;
    public static final int DEFAULT_VALUE = 0;
    public TextView promoAmount;
    public TextView promoCodeButton;
    public RelativeLayout promoLayout;
    public ImageView deletePromoButton;
    /**
     * Visibility of the promo row, kept on the fragment rather than the view. It starts as GONE,
     * and a view rebuilt by onCreateView restores the last state.
     */
    public int promoVisibility = View.GONE;
    /**
     * Pay method id stored by onPositiveAction and cleared by onCancelAction. navigate reads it
     * for request code 0 to decide whether the built payment gets action flag "A" and this id.
     */
    public String selectedPayMethodId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
        super.onCreate(savedInstanceState);
        // The two view models are scoped to the activity, so other fragments in the same activity
        // that ask the provider the same way get these same instances with the same fares,
        // payments and promo state.
        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        walletViewModel = new ViewModelProvider(getActivity()).get(WalletViewModel.class);
        // Starts from an empty payment selection each time the fragment is created. onCreateView
        // repeats this, because a view can be rebuilt from the back stack without onCreate running
        // again.
        viewModel.clearPayments();

        // Set up the Google Pay client and check whether it is ready to pay
        Wallet.WalletOptions.Builder walletOptionsBuilder = new Wallet.WalletOptions.Builder();
        walletOptionsBuilder.setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION);
        Wallet.WalletOptions walletOptions = walletOptionsBuilder.build();
        PaymentsClient paymentsClient = viewModel.paymentsClient = Wallet.getPaymentsClient(getActivity(), walletOptions);
        // siteConfig is read later in onActivityResult, where PayeezyConfig.getProfile uses it to
        // choose the gateway endpoint URL for the token request.
        viewModel.siteConfig = "CERT";
        // The readiness check runs asynchronously, and its result is handed to
        // GPayReadinessListener together with the view model.
        PaymentRequests.isReadyToPay(paymentsClient).addOnCompleteListener(new GPayReadinessListener(viewModel));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payment_type, container, false);
        // All view setup runs inside one try block. An exception is logged, and the partly set-up
        // root view is still returned.
        try {
            screenName = getString(R.string.title_payment_type);
            viewModel.clearPayments();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading. Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            RecyclerView.LayoutManager detailsLayoutManager = new LinearLayoutManager(getContext());
            showDetailsToggle = rootView.findViewById(R.id.hide_show_Details);
            showDetailsToggle.setMovementMethod(LinkMovementMethod.getInstance());
            showDetailsToggle.setLinkTextColor(Color.BLUE);
            fareDetailsList = rootView.findViewById(R.id.rec_view_selected_fare);
            fareDetailsList.setHasFixedSize(true);
            fareDetailsList.setLayoutManager(detailsLayoutManager);
            paymentsList = rootView.findViewById(R.id.rec_view_payments);
            paymentsList.setHasFixedSize(true);
            paymentsList.setLayoutManager(new LinearLayoutManager(getContext()));
            ticketOriginView = rootView.findViewById(R.id.tv_ticket_org);
            ticketDestView = rootView.findViewById(R.id.tv_ticket_dest);
            TextView totalLabel = rootView.findViewById(R.id.tv_total_fare);
            totalFareView = rootView.findViewById(R.id.tv_total_fare_value);
            gpayButton = rootView.findViewById(R.id.bt_gpay);
            // Must run after ticketOriginView and ticketDestView are assigned above, because
            // setupStationViews writes their text.
            setupStationViews(rootView);
            gpayButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
            if (!AppHelper.isGooglePayEnabled()) gpayButton.setVisibility(View.INVISIBLE);

            // Registers this fragment as the view model's UI callback before any payment flow is
            // started from this screen.
            viewModel.uiCallback = this;
            gpayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pending reversal means an offline transaction still has to be synced
                    boolean hasPendingReversal = false;
                    // The query reads sync jobs for the "reversal" action. If it throws, the error
                    // is logged and the tap continues as if nothing were pending.
                    try {
                        ActionHandlerImpl handler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
                        String query = String.format(TicketSqlQueries.selectDataSynchJobsForAction, "reversal");
                        JSONArray pendingRows = new JSONArray();
                        handler.executeMultiSelectQuery(query, "", 0, pendingRows);
                        if (pendingRows.length() > 0) {
                            hasPendingReversal = true;
                        }
                    } catch (Exception e) {
                        XeroxLogger.LogErr("DataSyncContent", "getPendingAction -  Exception: " + e.getMessage());
                    }
                    // With at least one pending reversal row, only an explanatory dialog is shown
                    // and Google Pay is not started. submitPurchase deletes rows of the same
                    // action.
                    if (hasPendingReversal) {
                        showDialog(getString(R.string.confirm_payment),
                                PaymentTypeFragment.this.getString(R.string.offline_message));
                    } else {
                        // The spinner stays up until onActivityResult or the gateway listeners it
                        // hands the dialog to take over.
                        progressDialog.show();
                        viewModel.clearPayments();
                        AppConfig.isOnline = true;
                        viewModel.handleGooglePayPayment((AppCompatActivity) getActivity());
                    }
                }
            });

            promoAmount = rootView.findViewById(R.id.tv_promocode_amount);
            promoCodeButton = rootView.findViewById(R.id.promoCode_button);
            deletePromoButton = rootView.findViewById(R.id.delete_imgV);
            promoLayout = rootView.findViewById(R.id.layout_confirm_promocode);
            // Applies the remembered visibility, so a rebuilt view shows the promo row only if a
            // promo was showing before.
            promoLayout.setVisibility(promoVisibility);

            deletePromoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = getResString(R.string.promo_code_text);
                    String message = getResString(R.string.promo_code_delete_confirm);
                    String yesText = getResString(R.string.yes);
                    String noText = getResString(R.string.no);
                    // Yes and No are wired to the base class's OkClickListener and
                    // CancelDialogClickListener. activeDialog keeps a reference to the dialog that
                    // is showing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setIcon(R.mipmap.ic_launcher);
                    OkClickListener okListener = new OkClickListener(PaymentTypeFragment.this);
                    builder.setPositiveButton(yesText, okListener);
                    CancelDialogClickListener cancelListener = new CancelDialogClickListener(PaymentTypeFragment.this);
                    builder.setNegativeButton(noText, cancelListener);
                    activeDialog = builder.show();
                }
            });

            // Order matters here. The fare list is filled first. loadPaymentOptions reads
            // promoDetails to decide on the promo option and split pay. updatePromoTotals then
            // writes to promoAmount, totalFareView and promoLayout, which are all assigned above.
            loadFareDetails();

            loadPaymentOptions();
            updatePromoTotals();

            //  Underlining link to show hide details
            showDetailsToggle.setPaintFlags(showDetailsToggle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            showDetailsToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list's visibility is the toggle's state: collapse leaves it GONE when it
                    // ends, and expand makes it VISIBLE before it animates.
                    if (fareDetailsList.getVisibility() == View.GONE) {
                        showDetailsToggle.setText(getString(R.string.hide_details));
                        expand(fareDetailsList);
                    } else {
                        showDetailsToggle.setText(getString(R.string.show_details));
                        collapse(fareDetailsList);
                    }
                }
            });
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + e.getMessage());
        }
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // promoDetails lives in the activity-scoped view model, so clearing it here keeps an
        // applied promo from carrying over once this fragment is detached.
        viewModel.promoDetails = null;
    }


    /**
     * Shows only fare rows with at least one rider. For example, three fare types with rider
     * counts 1, 0 and 2 give two rows.
     */
    public final void loadFareDetails() {
        try {
            ArrayList<FareDetails> allSelectedFares = viewModel.fareList;
            ArrayList<FareDetails> displayFares = new ArrayList<>();

            for(int i = 0; i < allSelectedFares.size(); i++) {
                FareDetails fareDet = allSelectedFares.get(i);
                if(fareDet.getmRidersCount() > 0)
                    displayFares.add(fareDet);

            }

            OrderSummaryAdapter summaryAdapter = new OrderSummaryAdapter(displayFares);
            fareDetailsList.setAdapter(summaryAdapter);
            // Lists with three or more rows start collapsed behind the show-details link. In
            // onCreateView the list has not been laid out yet, so this collapse mostly just ends
            // with the list GONE.
            if (displayFares.size() > 2) {
                showDetailsToggle.setText(getString(R.string.show_details));
                collapse(fareDetailsList);
            }
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, "onStart -  Exception: " + e.getMessage());
        }

    }

    /**
     * Animates the view's layout height from its current measured height down to 0 over 300 ms,
     * calling requestLayout on each frame. The view is set to GONE only when the animation ends.
     */
    public static void collapse(final View v) {
        int initialHeight = v.getMeasuredHeight();

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing to the existing layout params and then calling requestLayout is what
                // makes each new height take effect.
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Measures the view to find its full height, grows it from 1 px to that height over 300 ms,
     * and then hands the height back to WRAP_CONTENT.
     */
    public static void expand(final View v) {

        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The height is set to a small value before the view becomes visible, so it does not show
        // at full height before the animation starts.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(1, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring WRAP_CONTENT after the animation lets the list resize on its own when
                // its content changes later.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.setDuration(300);
        // OvershootInterpolator briefly drives the height past its target before it settles, which
        // gives a bounce at the end.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.start();
    }

    /**
     * Builds the option list in display order: saved payments first, then types "2", "5" unless a
     * saved "5" exists, "-1", "1" when cash is enabled, and "8" when no promo is applied and the
     * promo preference allows it. For example, with no saved payments, cash off and enable_promo
     * "1", the list is 2, 5, -1, 8.
     */
    public final void loadPaymentOptions() {
        try {
            PaymentInfoProvider infoProvider = new PaymentInfoProvider();
            ArrayList<SavedPaymentInfo> paymentInfo = infoProvider.loadSavedPayments();

            boolean paypalFound = false;
            for (int i = 0; i < paymentInfo.size(); i++) {
                if (paymentInfo.get(i).getPaymentType().equalsIgnoreCase("5")) {
                    paypalFound = true;
                }
            }
            paymentInfo.add(infoProvider.getPromoPaymentOption("2"));
            if (!paypalFound) {
                paymentInfo.add(infoProvider.getPromoPaymentOption("5"));
            }
            paymentInfo.add(infoProvider.getPromoPaymentOption("-1"));
            String cashInAppFlag = AppPrefs.getStringPref(getContext(), "cash_in_the_app_mode_2023_03");
            String appVer = AppConfig.getVersionF();
            // Cash requires the base class's cancelable flag. On top of that, either the version
            // flag and the cash preference are both "1", or the cash preference is "2" whatever
            // the version.
            boolean cashEnabled = super.cancelable && ((appVer.equalsIgnoreCase("1") && cashInAppFlag.equalsIgnoreCase("1")) || cashInAppFlag.equalsIgnoreCase("2"));
            if (cashEnabled) {
                paymentInfo.add(infoProvider.getPromoPaymentOption("1"));
            }
            if (viewModel.promoDetails == null) {
                String promoValue = AppPrefs.getStringPref(getContext(), "enable_promo");
                // A missing or empty preference counts as "0", which means the promo option is not
                // offered.
                promoValue = TextUtils.isEmpty(promoValue) ? "0" : promoValue;
                if (!promoValue.equalsIgnoreCase("0")) {
                    paymentInfo.add(infoProvider.getPromoPaymentOption("8"));
                }
            }
            paymentAdapter = new PaymentOptionsAdapter(paymentInfo, this);
            paymentAdapter.mode = PaymentOptionsAdapter.PaymentOptionMode.FROM_PURCHASE;
            // When a promo is already applied, the adapter is told to use split-pay mode.
            // onUiAction and onBackPressedHook switch this flag as the promo is added or removed.
            if (viewModel.promoDetails != null) {
                paymentAdapter.splitPayEnabled = true;
            }
            paymentsList.setAdapter(paymentAdapter);
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, "onStart -  Exception: " + e.getMessage());
        }
    }

    // make REST call to submit purchase request
    public void submitPurchase() {
        // Shows the progress indicator before the database clean-up and the request start.
        setProgressVisible(true);
        // drop any pending reversal before submitting a new purchase
        try {
            // Deletes the pending reversal rows before submitting. A failure here is only logged,
            // and the purchase is still submitted.
            ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null)
                    .execSQLStatement(String.format(TicketSqlQueries.deleteDataSynchAction, "reversal"));
        } catch (Exception e) {
            XeroxLogger.LogErr("DataSyncContent", "removePendingOperationForAction -  Exception: " + e.getMessage());
        }
        PurchaseHandler purchaseHandler = new PurchaseHandler();
        purchaseHandler.context = getContext();
        PurchaseRequestData purchaseData = viewModel.getPurchaseReqData();
        purchaseHandler.context = getContext();
        purchaseHandler.purchaseData = purchaseData;
        // The handler gets the view model as its purchase record and this fragment as its sender.
        // The request data is built by the view model from the current selection.
        purchaseHandler.purchaseRecord = viewModel;
        purchaseHandler.sender = this;
        purchaseHandler.execute(new HashMap[0]);
    }

    @Override
    public void onBackPressedHook() {
        // Undoes an applied promo: hides the promo row, clears the code text, puts the type "8"
        // option back, turns off split pay, and clears promoDetails.
        promoVisibility = View.GONE;
        promoCodeButton.setText("");
        promoLayout.setVisibility(promoVisibility);
        PaymentInfoProvider infoProvider = new PaymentInfoProvider();
        SavedPaymentInfo promoInfo = infoProvider.getPromoPaymentOption("8");
        paymentAdapter.payments.add(promoInfo);
        paymentAdapter.splitPayEnabled = false;
        paymentAdapter.notifyDataSetChanged();
        viewModel.promoDetails = null;
        // Runs after promoDetails is cleared, so it takes the no-promo branch and shows the
        // undiscounted total.
        updatePromoTotals();
    }

    // Handle Negative Response
    @Override
    public void onCancelAction() {
        // Clearing the id makes navigate, for request code 0, build the payment without action
        // flag "A" or a pay method id.
        selectedPayMethodId = "";
        setProgressVisible(true);
        viewModel.clearPayments();
        HomeActivity activity = (HomeActivity) getActivity();
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : handlePayPalPayment");
        try {
            viewModel.paymentList.clear();
            viewModel.activity = activity;
            viewModel.payPalInProgress = true;
            // With no client token yet, a token is requested first. Otherwise the account
            // authorization starts at once.
            if (TextUtils.isEmpty(viewModel.clientToken)) {
                viewModel.requestPaypalToken(0);
            } else {
                viewModel.authorizePayPalAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : handlePayPalPayment");
    }

    // Handle Positive Response
    @Override
    public void onPositiveAction(String payMethodId) {
        // Ids of length 0 or 1 are ignored. For example, "7" does nothing, while "ab12" is stored
        // and starts the payment.
        if (payMethodId.length() > 1) {
            AppConfig.isOnline = true;
            selectedPayMethodId = payMethodId;
            setProgressVisible(true);
            viewModel.clearPayments();
            viewModel.uiCallback = this;
            viewModel.handlePayPalPayment((AppCompatActivity) getActivity());
        }
    }

    // Dispatch Payment Option Selection
    @Override
    public void onPaymentSelected(SavedPaymentInfo payInfo, int position) {
        FragmentTransaction transaction;
        BaseFragment paymentFragment;
        String frgTag;
        // Saved payments always reset paymentMethod to 0 and get the current amount, written
        // through formatAmountCents, before they are stored in the view model.
        if (payInfo.getSavedPayment()) {
            viewModel.clearPayments();

            viewModel.paymentMethod = 0;

            payInfo.setAmt(TariffUtils.formatAmountCents(String.format(Locale.US, "%f", viewModel.getAmountLiveData().getValue())));
            viewModel.setSavedPayment(payInfo, 1);
            if (payInfo.getPaymentType().equalsIgnoreCase("1")) {
                // Wallet payments are checked against the balance held in selectedId when an
                // account exists and selectedId is not "-1". Otherwise the balance is fetched
                // first and loading is set. In onResume, changes to walletViewModel.events call
                // checkWalletBalance.
                if (AppPrefs.isWalletAccountCreated(getContext()) && !walletViewModel.selectedId.equalsIgnoreCase("-1")) {
                    checkWalletBalance();
                } else {
                    walletViewModel.loading = true;
                    fetchWalletBalance(walletViewModel, false, true);
                }
            } else {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                paymentFragment = new OrderSummaryFragment();
                frgTag = "OrderSummary";
                transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
                transaction.addToBackStack(null);
                transaction.commit();

            }
        } else {
            // Non-saved options are dispatched by type. Any type not listed here, such as "1" or
            // "8" from loadPaymentOptions, leads to no action in this method.
            if (payInfo.getPaymentType().equalsIgnoreCase("2")) {
                viewModel.clearPayments();
                viewModel.paymentMethod = 0;
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                paymentFragment = new CardPaymentFragment();
                frgTag = "Cardpayment";
                transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (payInfo.getPaymentType().equalsIgnoreCase("-1")) {// Split pay
                // Split pay is not opened while a promo is applied.
                if (viewModel.promoDetails != null) {
                    return;
                }
                viewModel.clearPayments();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                paymentFragment = new SplitPayFragment();
                frgTag = "SplitPay";
                transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (payInfo.getPaymentType().equalsIgnoreCase("9")) {// gpay
                viewModel.clearPayments();
                AppConfig.isOnline = true;
                viewModel.handleGooglePayPayment((AppCompatActivity) getActivity());
            } else if (payInfo.getPaymentType().equalsIgnoreCase("5")) {
                // Hides the progress indicator and asks whether to save the payment method,
                // passing the label returned by AppHelper.updateSavedPaymentMarker.
                setProgressVisible(false);
                showInputAlert(getString(R.string.save_payment),
                        getString(R.string.paypal_save_confirmation),
                        getString(R.string.save),
                        getString(R.string.dialog_cancel),
                        AppHelper.updateSavedPaymentMarker(getString(R.string.pay_pal)));
            }
        }
    }

    // handle REST success / failure responses
    @Override
    public void navigate(int requestCode, String responseMessage, JSONObject response) {
        // Both progress indicators are hidden before any branch runs, so each request code returns
        // to an idle screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setProgressVisible(false);
        try {
            FragmentTransaction transaction;
            FragmentManager fragmentManager;
            BaseFragment paymentFragment;
            String frgTag;
            // Request code 0 builds the payment object in the view model. Its payment number is
            // set to "0", and the customer id, zip, expiry and card number are blanked before the
            // order summary opens.
            if (requestCode == 0) {
                if (selectedPayMethodId != null && selectedPayMethodId.length() > 0) {
                    viewModel.buildPayPalPayment();
                    viewModel.paypalPayment.setActionFlag("A");
                    viewModel.paypalPayment.setPaymethodId(selectedPayMethodId);
                } else {
                    viewModel.buildPayPalPayment();
                }
                viewModel.paypalPayment.setPaymentNo("0");
                viewModel.paypalPayment.setCustid("");
                viewModel.paypalPayment.setZip("");
                viewModel.paypalPayment.setExp("");
                viewModel.paypalPayment.setCardNo("");
                fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                paymentFragment = new OrderSummaryFragment();
                frgTag = "OrderSummary";
                transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (requestCode == 132) {
                fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                paymentFragment = new OrderSummaryFragment();
                frgTag = "OrderSummary";
                transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
                transaction.addToBackStack(null);
                transaction.commit();
            } else if (requestCode == 133) {
                submitPurchase();
            } else if (requestCode == 134) {
                WalletBalanceResponseData.ResponseData data = new Gson().fromJson(response.toString(), WalletBalanceResponseData.ResponseData.class);
                String total_fare = totalFareView.getText().toString();
                // The parsing assumes "$" is the only non-numeric text in both values. Any other
                // text makes Double.valueOf throw, and the outer catch only logs the error.
                if (total_fare.contains("$")) {
                    total_fare = total_fare.replace("$", " ");
                }
                total_fare = total_fare.trim();

                String card_balance = data.getAmtBal();
                if (card_balance.contains("$")) {
                    card_balance = card_balance.replace("$", " ");
                }
                card_balance = card_balance.trim();
                Double total = Double.valueOf(total_fare);
                Double amountInTransitWallet = Double.valueOf(card_balance);
                // The balance arrives in cents. For example, amtBal "1000" gives 10.00, which is
                // below a shown total of 12.50, so the add-money alert appears.
                amountInTransitWallet = (amountInTransitWallet / 100);

                if (amountInTransitWallet < total) {
                    showAddMoneyAlert("Transit Wallet", "Transit wallet balance is low. please add the money to wallet.");
                } else {
                    fragmentManager = getActivity().getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    paymentFragment = new OrderSummaryFragment();
                    frgTag = "OrderSummary";
                    transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            } else {
                setProgressVisible(false);
            }

        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, "showUiResponse -  Exception: " + e.getMessage());
        }
    }

    /**
     * Google Pay result (request 991, forwarded by HomeActivity): the payment token is saved as a
     * pending reversal and sent to the gateway for authorisation; FirstDataResponseListener then
     * builds the type "9" payment and submits the purchase.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 991 is handled here. Every other code is left to the super call above.
        if (requestCode != 991) {
            return;
        }
        // A cancelled or failed sheet hides both progress indicators and sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            setProgressVisible(false);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        try {
            // The token string in tokenizationData is itself JSON, which is why it is parsed again
            // to reach signedMessage, protocolVersion and signature. A missing billing address or
            // postalCode makes getJSONObject throw, and the catch below handles that.
            JSONObject paymentMethodData = new JSONObject(PaymentData.getFromIntent(data).toJson()).getJSONObject("paymentMethodData");
            String gpayExtras = paymentMethodData.getJSONObject("tokenizationData").getString("token");
            JSONObject token = new JSONObject(gpayExtras);
            String zipCode = paymentMethodData.getJSONObject("info").getJSONObject("billingAddress").getString("postalCode");
            String body = viewModel.buildGooglePayReversalRequest(zipCode, token.getString("signedMessage"),
                    token.getString("protocolVersion"), token.getString("signature")).toString();
            // The reversal record is written before the gateway request is queued.
            viewModel.saveGooglePayReversal(0, null, gpayExtras);
            // The same body string is sent as the payload and passed to getAuthHeaders, so the
            // headers are built from exactly the bytes that are posted. Both listeners also get
            // the progress dialog.
            Volley.newRequestQueue(getContext()).add(new AuthenticatedJsonRequest(viewModel, Request.Method.POST,
                    PayeezyConfig.getProfile(viewModel.siteConfig).getEndpointUrl(),
                    new FirstDataResponseListener(viewModel, gpayExtras, progressDialog), new PaymentErrorListener(viewModel, progressDialog),
                    body, viewModel.getAuthHeaders(body)));
        } catch (Exception e) {
            XeroxLogger.LogErr(logTag, "onActivityResult -  Exception: " + e.getMessage());
            setProgressVisible(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void showDialog(String title, String message) {
        super.showDialog(title, message);
    }


    /**
     * Tints both station icons and fills the origin text. Destination text is shown only for
     * productType 1 or 5 with a non-empty destination; otherwise the icon is made INVISIBLE,
     * keeping its space, and the text is cleared.
     */
    public final void setupStationViews(View rootView) {
        AppCompatImageView imgOrg = rootView.findViewById(R.id.img_station_org);
        ImageViewCompat.setImageTintList(imgOrg, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
        ImageView imgDest = rootView.findViewById(R.id.img_station_dest);
        ImageViewCompat.setImageTintList(imgDest,  ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));

        ticketOriginView.setText(viewModel.originText);
        if (viewModel.productType == 1 || viewModel.productType == 5) {
            if (viewModel.destinationText != null && (viewModel.destinationText.length() >= 1)) {
                ticketDestView.setText(viewModel.destinationText);
            } else {
                imgDest.setVisibility(View.INVISIBLE);
                ticketDestView.setText("");
            }
        } else {
            imgDest.setVisibility(View.INVISIBLE);
            ticketDestView.setText("");
        }
    }

    /**
     * Treats selectedId as a balance in cents and compares it with the undiscounted fare. For
     * example, "1250" gives 12.50, so a fare of 15.00 shows the low-balance alert and a fare of
     * 10.00 opens the order summary.
     */
    public final void checkWalletBalance() {
        Double wallet_Total_amount = Double.parseDouble(walletViewModel.selectedId);
        wallet_Total_amount = wallet_Total_amount / 100;
        Double fare_amount = viewModel.getAmountLiveData().getValue();

        if (wallet_Total_amount < fare_amount) {
            showAddMoneyAlert("Transit Wallet", String.format(AppHelper.getStringResource(R.string.wallet_bal_low_txt), wallet_Total_amount));
        } else {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BaseFragment paymentFragment = new OrderSummaryFragment();
            String tag = "OrderSummary";
            transaction.replace(R.id.frame_layout, paymentFragment, tag);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void showPurchaseComplete() {
        BaseFragment paymentFragment = new PurchaseCompleteFragment();
        // The alternative screen is considered only when the preference is "1" and fewer than two
        // payments were made.
        if (AppPrefs.getStringPref(getActivity(), "enable_mastercard_anim").equalsIgnoreCase("1") && viewModel.paymentList.size() < 2) {
            boolean showSonicView = false;
            ArrayList<PurchaseResponseData.Responselist> responseList = viewModel.purchaseResponse.getResponselist();
            for (PurchaseResponseData.Responselist responseList_ : responseList) {
                String cardType = responseList_.getCardType();
                if (cardType != null) {
                    // Any non-null card type other than "CMC" keeps the standard completion
                    // screen. SonicViewFragment is used only when every non-null card type is
                    // "CMC", which includes an empty list. For example, a list with just "CMC"
                    // chooses it, while "CMC" plus any other type does not.
                    if (!cardType.equalsIgnoreCase("CMC")) {
                        showSonicView = true;
                    }
                }
            }
            if (!showSonicView) {
                paymentFragment = new SonicViewFragment();
            }
        }
        String frgTag = "purchasecomplete";
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, paymentFragment, frgTag);
        // Unlike the other transactions here, this one goes onto the back stack under its tag
        // name.
        transaction.addToBackStack(frgTag);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This replays a result that was held back by onUiAction while paused. The call runs while
        // resumed, so onUiAction handles it and clears the flag itself. The flag is static, so only
        // a result this fragment received is replayed.
        if (HomeActivity.sessionCheckSkipped) {
            if (resultReceived) {
                resultReceived = false;
                onUiAction(lastResultCode, lastResult, lastResponseJson);
            }
            HomeActivity.sessionCheckSkipped = false;
        }
        // Whenever walletViewModel.events changes, checkWalletBalance runs again. This completes
        // the fetch that onPaymentSelected starts when no balance is known yet.
        walletViewModel.events.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                checkWalletBalance();
            }
        });

        walletViewModel.messageData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                paymentAdapter.payments = paymentAdapter.payments;
            }
        });
    }

    // apply the entered promo code
    @Override
    public void onPromoCodeSubmitted(String promoCode) {
        // A null or empty code shows an error dialog and sends no request.
        if (promoCode != null && promoCode.length() > 0) {
            setProgressVisible(true);
            PromoCodeHandler promoCodeHandler = new PromoCodeHandler();
            promoCodeHandler.context = getContext();
            XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : getPromoCodeReqData");
            PromoCodeRequestData requestData = new PromoCodeRequestData();
            // A failure while setting a field is logged, and the request is still sent with
            // whatever fields were already set.
            try {
                requestData.setDevice_id(DeviceEnvParameters.getDeviceId(viewModel.application));
                requestData.setTokenId(AppConfig.deviceKey);
                requestData.setTrx_time(AppHelper.getNowTimestamp());
                requestData.setUserToken(AppConfig.lastSyncKey);
                requestData.setPromo_code(promoCode);
                requestData.setAction_type("apply_promo");
                requestData.setProduct_id("" + viewModel.productType);
                // The amount is the undiscounted fare from the view model, converted by
                // formatAmountCents from the Double's string form.
                requestData.setPurchase_amt(TariffUtils.formatAmountCents(viewModel.getAmountLiveData().getValue().toString()));
                requestData.setTicketlist(viewModel.getTicketList());
            } catch (Exception e) {
                XeroxLogger.LogErr("RailSelectionViewModel", "getPromoCodeReqData -  Exception:" + e.getMessage());
            }
            XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : getPromoCodeReqData");
            promoCodeHandler.context = getContext();
            promoCodeHandler.requestData = requestData;
            promoCodeHandler.sender = this;
            promoCodeHandler.execute(new HashMap[0]);
        } else {
            super.showDialog(getResString(R.string.promo_code_text), getResString(R.string.promo_empty_error));
        }
    }

    @Override
    public void onUiAction(int resultCode, ApiRequestType responseType, JSONObject response) {
        // The arguments are stored even when the fragment is resumed, so the last result is always
        // available for a replay.
        lastResultCode = resultCode;
        lastResult = responseType;
        lastResponseJson = response;
        setProgressVisible(false);
        // When the fragment is not resumed, nothing is shown. The result is marked for onResume to
        // replay, and the static session flag is set.
        if (isResumed()) {
            HomeActivity.sessionCheckSkipped = false;
            try {
                if (resultCode == 0) {
                    // Result code 0 pops every back stack entry. popBackStack queues each pop, and
                    // the replace committed in showPurchaseComplete is queued after them.
                    FragmentManager manager = getFragmentManager();
                    int backStackCount = manager.getBackStackEntryCount();
                    for (int i = 0; i < backStackCount; i++) {
                        manager.popBackStack();
                    }
                    refreshHomeUi();
                    setProgressVisible(false);
                    AppPrefs.incrementPurchaseCount(getContext());
                    showPurchaseComplete();
                } else if (resultCode == -2) {      // 0: Success, -2: API Error, -3: Promo code response
                    setProgressVisible(false);
                    String statusCode = response.getString("status_code");
                    String errMsg = response.getString("status_msg");
                    // Each status code leads to one reaction: "31" shows an alert, "51" asks for
                    // the zip again, "302" rotates the server URL index before the error, "9"
                    // marks that the user switched device, and "3" blocks the device, deletes the
                    // security data and returns home. "85" asks for an update, and any other code
                    // shows the message.
                    if (statusCode.equalsIgnoreCase("31")) {
                        showConfirmAlert(getString(R.string.confirm_payment_error), errMsg, getResString(R.string.ok));
                    } else if (statusCode.equalsIgnoreCase("51")) {
                        // The zip dialog only writes the new zip into the stored payments. It does
                        // not send the purchase again.
                        showZipDialog(getString(R.string.incorrect_zip_code), getString(R.string.incorrect_zip_code_message), InputType.TYPE_CLASS_NUMBER);
                    } else if (statusCode.equalsIgnoreCase("302")) {
                        AppConfig.rotateUrlIndex();
                        super.showDialog(getString(R.string.confirm_payment_error), errMsg);
                    } else if (statusCode.equalsIgnoreCase("9")) {
                        AppPrefs.setUserSwitchedDevice(getContext(), true);
                        super.showDialog(getString(R.string.activate_ticket_error), errMsg);
                    } else if (statusCode.equalsIgnoreCase("3")) {
                        AppPrefs.setDeviceBlocked(this.getContext(), true);
                        DBCommonUtils.getInstance(AppHelper.activity).deleteSecurityData();
                        showAlertThenHome(getString(R.string.activate_ticket_error), errMsg, getResString(R.string.ok));
                        refreshHomeUi();
                    } else if (statusCode.equalsIgnoreCase("85")) {
                        showUpdateAlert();
                    } else {
                        super.showDialog(getString(R.string.confirm_payment_error), errMsg);
                    }
                } else if (resultCode == -3) {
                    setProgressVisible(false);
                    String status_code = response.getString("status_code");
                    // Success needs status "0" and a discounted_amount field; any other reply
                    // shows the server's status message as a promo error.
                    if (status_code.equalsIgnoreCase("0") && response.has("discounted_amount")) {
                        String promoCode = response.getString("promo_code").trim();
                        String amount = response.getString("discounted_amount").trim();
                        promoVisibility = View.VISIBLE;
                        promoLayout.setVisibility(promoVisibility);
                        Iterator<SavedPaymentInfo> iterator = paymentAdapter.payments.iterator();
                        String found = "8";
                        while (iterator.hasNext()) {
                            SavedPaymentInfo paymentInfo = iterator.next();
                            // The types are compared as integers, and only the first type "8"
                            // option is removed. Split pay is enabled only when such an option was
                            // found.
                            if ((Integer.parseInt(paymentInfo.getPaymentType())) == (Integer.parseInt(found))) {
                                iterator.remove();
                                paymentAdapter.splitPayEnabled = true;
                                paymentAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        PromoCodeModel promoCodeModel = new PromoCodeModel(promoCode, amount);
                        viewModel.promoDetails = promoCodeModel;
                        updatePromoTotals();
                    } else {
                        super.showDialog(getString(R.string.promo_code_error), response.getString("status_msg"));
                    }
                } else {
                    setProgressVisible(false);
                    // Result codes other than 0, -2 and -3 read the message from a nested data
                    // object and also drop any applied promo.
                    JSONObject data = response.getJSONObject("data");
                    String errMsg = data.getString("status_msg");
                    viewModel.promoDetails = null;
                    super.showDialog(getString(R.string.confirm_payment_error), errMsg);
                }
            } catch (Exception e) {
                XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + e.getMessage());
            }
        } else {
            resultReceived = true;
            HomeActivity.sessionCheckSkipped = true;
        }
    }

    /**
     * Shows the total less the promo discount when a promo is applied, and otherwise the plain
     * total. Because onCreateView also calls it, a promo still held in the view model brings its
     * dialog back whenever the view is rebuilt.
     */
    public final void updatePromoTotals() {
        double totalFare = viewModel.getAmountLiveData().getValue();
        if (viewModel.promoDetails != null) {
            // discounted_amt is a discount in cents that is subtracted from the fare. For example,
            // a fare of 10.00 with "250" shows "- $ 2.50" and a total of 7.50; with "1000" the
            // total is 0.00, which takes the instant branch below.
            double discountedFare = Double.parseDouble(viewModel.promoDetails.getDiscounted_amt()) / 100;
            promoAmount.setText("- " + String.format(Locale.US, "%s %.2f", getString(R.string.currency_symbol), discountedFare));
            totalFare = (totalFare - discountedFare);
            totalFareView.setText(String.format(Locale.US, "%s %.2f", getString(R.string.currency_symbol), totalFare));
            promoCodeButton.setText(viewModel.promoDetails.getPromo_code().toUpperCase());
            promoVisibility = View.VISIBLE;
            promoLayout.setVisibility(promoVisibility);
            // If an amount is still left to pay, the code is only confirmed, through a link dialog
            // with a more-info button.
            if (totalFare > 0) {
                String applied_promo_code = viewModel.promoDetails.getPromo_code().toUpperCase();
                String successMsg = applied_promo_code + " " + getString(R.string.promo_code_applied_successfully);
                SpannableStringBuilder msgBuilder = new SpannableStringBuilder(successMsg);
                showLinkAlert(getString(R.string.promo_code_text_applied), msgBuilder,
                        getString(R.string.dialog_ok), getString(R.string.more_info),
                        "https://www.rail-operator.example/tickets/deals-and-discounts");
            } else {
                // The promo covers the whole fare, so the purchase goes straight to the order summary
                String PromoInstantMessage = String.format(getString(R.string.promo_code_instant_flow_message), viewModel.promoDetails.getPromo_code().toUpperCase());
                AlertDialog.Builder dbuilder = new AlertDialog.Builder(getContext());
                dbuilder.setTitle(R.string.promo_code_text_applied);
                dbuilder.setMessage(PromoInstantMessage);
                dbuilder.setPositiveButton(R.string.txt_proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        viewModel.paymentList.clear();
                        viewModel.paypalPayment = new PaymentList();
                        // Replaces the current selection with a single type "8" payment for the
                        // view model's amount and opens the order summary. The amount is set only
                        // when getAmountString returns a non-empty value.
                        viewModel.paypalPayment.setPaymentType("8");
                        String formattedAmount = viewModel.getAmountString();
                        if (formattedAmount != null && formattedAmount.length() > 0) {
                            viewModel.paypalPayment.setAmt(viewModel.getAmountString());
                        }
                        viewModel.paymentMethod = 0;
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        BaseFragment paymentFragment = new OrderSummaryFragment();
                        String tag = "OrderSummary";
                        transaction.replace(R.id.frame_layout, paymentFragment, tag);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                });
                dbuilder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        // Cancel undoes the promo exactly as onBackPressedHook does, by restoring
                        // the full total, hiding the row, clearing promoDetails and re-adding the
                        // "8" option.
                        double totalFare = viewModel.getAmountLiveData().getValue();
                        totalFareView.setText(String.format(Locale.US, "%s %.2f", getString(R.string.currency_symbol), totalFare));
                        promoVisibility = View.GONE;
                        promoLayout.setVisibility(promoVisibility);
                        viewModel.promoDetails = null;
                        PaymentInfoProvider infoProvider = new PaymentInfoProvider();
                        SavedPaymentInfo promoInfo = infoProvider.getPromoPaymentOption("8");
                        paymentAdapter.splitPayEnabled = false;
                        paymentAdapter.payments.add(promoInfo);
                        paymentAdapter.notifyDataSetChanged();
                    }
                });
                // The dialog cannot be dismissed without a choice, so the screen never stays
                // showing a zero total with no decision made.
                dbuilder.setCancelable(false);
                dbuilder.setIcon(R.mipmap.ic_launcher);
                activeDialog = dbuilder.create();
                activeDialog.show();
            }
        } else {
            totalFareView.setText(String.format(Locale.US, "%s %.2f", getString(R.string.currency_symbol), totalFare));
            promoVisibility = View.GONE;
            promoLayout.setVisibility(promoVisibility);
        }
    }

    /**
     * Shows a dialog that asks for a zip code with the given input type. It only updates the
     * stored payments and does not resend anything.
     */
    public void showZipDialog(String title, String message, int input_type) {
        EditText zipEdit;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The layout is inflated against the fragment's root view without attaching to it, so its
        // layout params resolve before setView adds it to the dialog.
        View viewInflated = LayoutInflater.from(this.getContext()).inflate(R.layout.alert_input_zip_popup, (ViewGroup) getView(), false);
        zipEdit = (EditText) viewInflated.findViewById(R.id.ed_tv_zip);
        zipEdit.setInputType(input_type);
        builder.setView(viewInflated);
        builder.setIcon(R.mipmap.ic_launcher);

        DialogInterface.OnClickListener okclickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String inputVal = zipEdit.getText().toString();
                if (inputVal.length() > 0) {
                    // OK writes the entered value into every selected payment as its zip;
                    // entries other than SavedPaymentInfo are cast to PaymentList. Empty input
                    // leaves the payments unchanged.
                    ArrayList<Object> updatedPayments = PaymentTypeFragment.this.viewModel.getPaymentList();
                    for (int i = 0; i < updatedPayments.size(); i++) {      // set zip code in BUY Call
                        Object payment = updatedPayments.get(i);
                        // Entries are told apart by comparing class simple names, ignoring case.
                        if ((SavedPaymentInfo.class.getSimpleName()).equalsIgnoreCase(payment.getClass().getSimpleName())) {
                            SavedPaymentInfo payment_ = (SavedPaymentInfo) payment;
                            payment_.setZip(inputVal);
                            payment = (Object) payment_;
                        } else {
                            PaymentList payment_ = (PaymentList) payment;
                            payment_.setZip(inputVal);
                            payment = (Object) payment_;
                        }
                        updatedPayments.set(i, payment);
                    }
                    // The edited list is assigned back to the view model's paymentList.
                    PaymentTypeFragment.this.viewModel.paymentList = updatedPayments;
                }
            }
        };
        builder.setPositiveButton("OK", okclickListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        };
        builder.setNegativeButton("Cancel", cancelListener);
        this.activeDialog = builder.show();
    }
}
