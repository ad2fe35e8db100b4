/*
 * Shows the order summary before a rail ticket purchase. It displays the route, the fares that
 * have riders, one or two payment rows with optional CVV fields, a promo discount and the total,
 * then starts the purchase when the confirm button is pressed. All order data comes from a
 * RailSelectionViewModel scoped to the activity, which onCreate must fetch before onCreateView
 * reads it. Confirming either calls submitPayment directly or first enqueues WorkManager card
 * requests whose observers take over. Purchase results arrive through onUiAction; a result that
 * arrives while the fragment is not resumed is stored and replayed by onResume through the static
 * HomeActivity.sessionCheckSkipped flag.
 */
package app.buy;

import androidx.work.WorkManager;
import androidx.work.OneTimeWorkRequest;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.Fragment.AdapterModel.PromoCodeModel;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseRequestData;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;
import com.ixveno.njtapp.NetworkModule.trusteeapi.SaveCCRequestHandler;
import com.ixveno.njtapp.R;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import app.request.handler.ApiRequestType;
import app.request.handler.PurchaseHandler;
import app.startup.AppConfig;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSummaryFragment extends BaseFragment implements UiActionCallback
{
	public static final int UNSET_VALUE = 0;
	public RecyclerView fareList;
	public TextView ticketOrigin;
	public TextView ticketDestination;
	public TextView totalFare;
	public Button confirmButton;
	public TextInputLayout cvvLayout1;
	public TextInputLayout cvvLayout2;
	public TextInputEditText cvvEdit2;
	public TextInputEditText cvvEdit1;
	public TextView fareView1;
	public TextView fareView2;
	public TextView paymentName1;
	public TextView paymentName2;
	public AppCompatImageView paymentImage1;
	public AppCompatImageView paymentImage2;
	public TextView promoCodeButton;
	public TextView promoAmount;
	public ConstraintLayout paymentLayout2;
	public RelativeLayout promoLayout;
	public AppCompatImageView cvvInfoIcon1;
	public AppCompatImageView cvvInfoIcon2;
	/**
	 * Scoped to the hosting activity, so the fragments of one purchase flow share the same fares,
	 * payments, promo details and purchase response.
	 */
	public RailSelectionViewModel viewModel;
	/**
	 * resultCode, paymentData and responseJson keep the latest onUiAction arguments so onResume
	 * can pass them to onUiAction again.
	 */
	public int resultCode;
	public ApiRequestType paymentData;
	public JSONObject responseJson;
	/**
	 * Set only when a result came in while the fragment was not resumed, and cleared once onResume
	 * replays that result.
	 */
	private boolean resultReceived;

	/**
	 * Shows the promo row and the discounted total when viewModel.promoDetails is set, and
	 * otherwise hides the promo row and shows the plain amount.
	 */
	public final void showTotalFare() {
		double totalAmount = viewModel.getAmountLiveData().getValue();
		PromoCodeModel promoCodeModel = viewModel.promoDetails;

		if (promoCodeModel != null) {

			// The discount string is divided by 100 while the amount LiveData value is used as it
			// is; for a total of 10.0 and a discount of "250", the row shows "- 2.50" and the
			// total shows 7.50 after the currency symbol.
			double discountedAmount = Double.parseDouble(promoCodeModel.getDiscounted_amt()) / 100;
			promoAmount.setText(CommonUtils.newBuilder("- ").append(String
					.format(Locale.US, "%s %.2f", this.getString(R.string.currency_symbol), discountedAmount)).toString());
			// An unboxed null from getAmountLiveData or a discount string that does not parse
			// throws here, and the try in onCreateView catches it.
			totalFare.setText(String.format(Locale.US, "%s %.2f", this.getString(R.string.currency_symbol), totalAmount - discountedAmount));
			promoCodeButton.setText(viewModel.promoDetails.getPromo_code().toUpperCase());
			promoLayout.setVisibility(View.VISIBLE);
		} else {
			totalFare.setText(String.format(Locale.US, "%s %.2f", this.getString(R.string.currency_symbol), viewModel.getAmountLiveData().getValue()));
			promoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates a new PurchaseHandler on every call and gives it the current context, the request
	 * built by the view model and the view model itself.
	 */
	public final void submitPayment() {
		PurchaseHandler purchaseHandler = new PurchaseHandler();
		purchaseHandler.context = getContext();
		PurchaseRequestData purchaseRequestData = viewModel.getPurchaseReqData();
		Context context = getContext();
		purchaseHandler.context = context;
		purchaseHandler.purchaseData = purchaseRequestData;
		purchaseHandler.purchaseRecord = viewModel;
		// This fragment is handed over as sender, and as a UiActionCallback it exposes onUiAction
		// for the purchase outcome.
		purchaseHandler.sender = this;
		purchaseHandler.execute(new HashMap[0]);
	}

	/**
	 * Fills payment row index 0 or, for any other index, row 2. amt is a minor-unit string: "1250"
	 * becomes 12.50 after the currency symbol.
	 */
	public final void addPaymentRow(String name, String paymentType, String amt, int index) {
		double txnAmt = Double.parseDouble(amt) / 100;
		String formattedAmt = String.format(Locale.US, "%s %.2f", this.getString(R.string.currency_symbol), txnAmt);
		// The confirm_cvv preference decides whether card rows ask for a CVV; an empty value is
		// treated as "Y", so CVV entry is required unless the preference is exactly "N" in any
		// case.
		String cvvStatus = AppPrefs.getStringPref(getContext(), "confirm_cvv");

		if (TextUtils.isEmpty(cvvStatus)) // default to Y
			cvvStatus = "Y";

		if (index == 0) {
			paymentName1.setText(name);
			fareView1.setText(formattedAmt);
			paymentImage1.setImageResource(getPaymentIcon(paymentType));

			// Types "5", "1", "8" and "9" never get a CVV field and leave the confirm button as it
			// is; every other type goes through the CVV branch below.
			if (paymentType.equalsIgnoreCase("5") || paymentType.equalsIgnoreCase("1") || paymentType.equalsIgnoreCase("8") || paymentType.equalsIgnoreCase("9")) {
				cvvLayout1.setVisibility(View.GONE);
				cvvInfoIcon1.setVisibility(View.GONE);
				if (paymentType.equalsIgnoreCase("9")){
					// Passing null clears the tint so this row's icon keeps its own colours.
					ImageViewCompat.setImageTintList(paymentImage1, null);//Remove tint
				}
				if (paymentType.equalsIgnoreCase("8")){
					// Only the first row hides its fare for type "8"; the second row always shows
					// the amount.
					fareView1.setVisibility(View.GONE);
				}
			} else {
				// INVISIBLE keeps the CVV field's space in the layout, while GONE in the branch
				// above removes it.
				if (cvvStatus.equalsIgnoreCase("N")) {
					cvvLayout1.setVisibility(View.INVISIBLE);
					cvvInfoIcon1.setVisibility(View.INVISIBLE);
					// Rows are filled in index order and each card row sets the button state, so
					// the last card row decides it; a card row with CVV required disables the
					// button until the watchers enable it.
					confirmButton.setEnabled(true);
					confirmButton.setAlpha(1.0f);
				} else {
					cvvLayout1.setVisibility(View.VISIBLE);
					cvvInfoIcon1.setVisibility(View.VISIBLE);
					// A listener is added on every call, so filling the same row twice attaches
					// the watcher twice.
					cvvEdit1.addTextChangedListener(cvvWatcher1);
					confirmButton.setEnabled(false);
					confirmButton.setAlpha(0.5f);
				}
			}
		} else {
			paymentName2.setText(name);
			fareView2.setText(formattedAmt);
			paymentImage2.setImageResource(getPaymentIcon(paymentType));
			if (paymentType.equalsIgnoreCase("5") || paymentType.equalsIgnoreCase("1") || paymentType.equalsIgnoreCase("8") || paymentType.equalsIgnoreCase("9")) {
				cvvLayout2.setVisibility(View.GONE);
				cvvInfoIcon2.setVisibility(View.GONE);
			} else {
				if (cvvStatus.equalsIgnoreCase("N")) {
					cvvLayout2.setVisibility(View.INVISIBLE);
					cvvInfoIcon2.setVisibility(View.INVISIBLE);
					confirmButton.setEnabled(true);
					confirmButton.setAlpha(1.0f);
				} else {
					cvvLayout2.setVisibility(View.VISIBLE);
					cvvInfoIcon2.setVisibility(View.VISIBLE);
					cvvEdit2.addTextChangedListener(cvvWatcher2);
					confirmButton.setEnabled(false);
					confirmButton.setAlpha(0.5f);
				}
			}
		}
	}

	/**
	 * Tints the origin and destination pins and fills the station names from the view model.
	 */
	public final void setupStationIcons(View fragView) {
		AppCompatImageView orgIcon = fragView.findViewById(R.id.img_station_org);
		ImageViewCompat.setImageTintList(orgIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
		AppCompatImageView destIcon = fragView.findViewById(R.id.img_station_dest);
		ImageViewCompat.setImageTintList(destIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));
		ticketOrigin.setText(viewModel.originText);
		// A destination is shown only for product types 1 and 5 and only when the text is non-null
		// and not empty; any other case hides the destination pin and clears its text.
		if((viewModel.productType == 1 || viewModel.productType == 5) && viewModel.destinationText!=null && viewModel.destinationText.length() >= 1){
			ticketDestination.setText(viewModel.destinationText);
		}
		else {
			destIcon.setVisibility(View.INVISIBLE);
			ticketDestination.setText("");
		}
	}

	/**
	 * Keeps the confirm button in step with CVV field 1 and, when field 2 is visible, also
	 * requires field 2 to hold text.
	 */
	public final TextWatcher cvvWatcher1 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				if (s.length()>0) {
					// When field 2 is visible but still empty, the button is left as it is rather
					// than disabled.
					if(cvvLayout2.getVisibility() == View.VISIBLE) {
						if (cvvEdit2.getText().length() > 0) {
							confirmButton.setEnabled(true);
							confirmButton.setAlpha(1.0f);
						}
					}
					else {
						confirmButton.setEnabled(true);
						confirmButton.setAlpha(1.0f);
					}
				} else {
					// Clearing either CVV field always disables the button, whatever the other
					// field holds.
					confirmButton.setEnabled(false);
					confirmButton.setAlpha(0.5f);
				}
			} catch (Exception ne1) {
				// Any exception is printed to the stack trace and the button stays in its last
				// state.
				ne1.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Mirrors cvvWatcher1 for field 2: the button is enabled only when field 2 has text and field
	 * 1 is hidden or also has text.
	 */
	public final TextWatcher cvvWatcher2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				if (s.length()>0) {
					if(cvvLayout1.getVisibility() == View.VISIBLE) {
						if (cvvEdit1.getText().length() > 0) {
							confirmButton.setEnabled(true);
							confirmButton.setAlpha(1.0f);
						}
					}
					else {
						confirmButton.setEnabled(true);
						confirmButton.setAlpha(1.0f);
					}
				} else {
					confirmButton.setEnabled(false);
					confirmButton.setAlpha(0.5f);
				}
			} catch (Exception ne2) {
				ne2.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Maps a payment type code to its icon: "2", "5", "9", "-1" and "1" each get a drawable, and
	 * any other code, such as "8", returns 0.
	 */
	public final int getPaymentIcon(String paymentType) {
		int resourceId = 0;
		if (paymentType.equalsIgnoreCase("2")) {
			resourceId = R.drawable.ic_credit_card;
		} else if (paymentType.equalsIgnoreCase("5")) {
			resourceId = R.drawable.ic_paypal;
		} else if (paymentType.equalsIgnoreCase("9")) {
			resourceId = R.drawable.ic_google_pay;
		} else if (paymentType.equalsIgnoreCase("-1")) {
			resourceId = R.drawable.ic_split_pay;
		} else if (paymentType.equalsIgnoreCase("1")) {
			resourceId = R.drawable.ic_transit_wallet;
		}
		return resourceId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewModelProvider with the activity returns the instance the activity already holds, so
		// data set by earlier screens is visible here.
		viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
		getActivity().setTitle(this.getString(R.string.title_order_summary));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is returned even when a step in the try block throws, so some views
		// can be left without data or listeners.
		View fragView = inflater.inflate(R.layout.fragment_order_summary_details, container, false);
		try {
			screenName = this.getString(R.string.title_order_summary);

			ticketOrigin = fragView.findViewById(R.id.tv_ticket_org);
			ticketDestination = fragView.findViewById(R.id.tv_ticket_dest);
			totalFare = fragView.findViewById(R.id.tv_total_fare);
			fareList = fragView.findViewById(R.id.rec_view_selected_fare);
			fareList.setHasFixedSize(true);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
			fareList.setLayoutManager(layoutManager);
			confirmButton = fragView.findViewById(R.id.bt_confirm_payment);
			fareView1 = fragView.findViewById(R.id.tv_fare_1);
			paymentImage1 = fragView.findViewById(R.id.img_payment_1);
			paymentName1 = fragView.findViewById(R.id.tv_payment_name_1);
			cvvLayout1 = fragView.findViewById(R.id.text_layout_cvv_1);
			cvvEdit1 = fragView.findViewById(R.id.et_cvv1);
			paymentLayout2 = fragView.findViewById(R.id.layout_payment_2);
			fareView2 = fragView.findViewById(R.id.tv_fare_2);
			paymentName2 = fragView.findViewById(R.id.tv_payment_name_2);
			paymentImage2 = fragView.findViewById(R.id.img_payment_2);
			cvvLayout2 = fragView.findViewById(R.id.text_layout_cvv_2);
			cvvEdit2 = fragView.findViewById(R.id.et_cvv2);
			promoCodeButton = fragView.findViewById(R.id.promoCode_button);
			promoAmount = fragView.findViewById(R.id.tv_promocode_amount);
			promoLayout = fragView.findViewById(R.id.layout_confirm_promocode);
			cvvInfoIcon1 = fragView.findViewById(R.id.cvv_info_Img1);
			cvvInfoIcon2 = fragView.findViewById(R.id.cvv_info_Img2);

			// Both calls read the fields found above, so they must stay after the findViewById
			// lines.
			setupStationIcons(fragView);
			showTotalFare();

			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean canUserPostPendingTxn = false;
					// read pending reversal data from table.
					try {
						// The database handler comes from the registered db_adapter class and is
						// passed a null context.
						ActionHandlerImpl actionHandlerImpl = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), (Context)null);

						String sql1 = String.format(TicketSqlQueries.selectDataSynchJobsForAction, "reversal");
						JSONArray j1 = new JSONArray();
						actionHandlerImpl.executeSingleQueryReturnsArray(sql1, "", 0, j1);
						// Any pending reversal sync job blocks the purchase, and the user sees the
						// offline message instead. A failed query is only logged and counts as no
						// pending job.
						if (j1.length() > 0) {
							canUserPostPendingTxn = true;
						}
					} catch (Exception ex) {
						CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("getPendingAction -  Exception: "), "DataSyncContent");
					}
					// The CVV text is copied into the payment objects before any branch reads
					// them: item 0 gets field 1 and every later item gets field 2.
					if (!canUserPostPendingTxn) {
						setProgressVisible(true);

						HashMap<String, String> workerParams;
						String el1_cvv = cvvEdit1.getText().toString();
						String el2_cvv = cvvEdit2.getText().toString();
						ArrayList<Object> listItems = viewModel.getPaymentList();
						int count = listItems.size();

						// An item whose class simple name is not SavedPaymentInfo is cast to
						// PaymentList, so any third type in the list would throw
						// ClassCastException.
						for (int i = 0; i < count; i++) {
							Object item = listItems.get(i);
							if (SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(item.getClass().getSimpleName())) {
								SavedPaymentInfo spi = (SavedPaymentInfo) item;
								if (i == 0) {
									spi.setCvv(el1_cvv);
								} else {
									spi.setCvv(el2_cvv);
								}
							} else {
								PaymentList pl = (PaymentList) item;
								if (i == 0) {
									pl.setCvv(el1_cvv);
								} else {
									pl.setCvv(el2_cvv);
								}
							}
						}
						// When enabled is false, the tokenized card handling is skipped and the
						// purchase is submitted at once.
						if (enabled) {
							ArrayList<Object> payments = viewModel.paymentList;
							if (payments.size() > 0 && payments.size() == 1) {
								Object item = payments.get(0);
								if (!SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(item.getClass().getSimpleName())) {
									PaymentList pl = (PaymentList) item;
									if (pl.getPspToken() != null) {
										if (pl.getPspAction().equalsIgnoreCase("preauth")) {
											// A single new PaymentList with a PSP token and action
											// "preauth" is sent to SaveCCRequestHandler as one
											// WorkManager request, and the click handler returns
											// without calling submitPayment.
											WorkManager mWorkManager = WorkManager.getInstance(getContext());
											setProgressVisible(true);
											workerParams = new HashMap<String, String>();
											workerParams.put("returnurl", "XML");
											workerParams.put("action", pl.getPspAction());
											workerParams.put("demo", pendingOrientation);
											// The card number and CVV are combined by
											// SaveCCRequestHandler.keepCard before they go into
											// the work input data.
											workerParams.put("card", SaveCCRequestHandler.keepCard(pl.getCardNo(), pl.getCvv()));
											workerParams.put("exp", pl.getExp());
											workerParams.put("token", pl.getPspToken());
											workerParams.put("name", pl.getCustid());
											workerParams.put("zip", pl.getZip());
											// The minor-unit amount is sent without a currency
											// symbol: "1250" becomes "12.50". Locale.US keeps the
											// decimal point fixed.
											String amount = String.format(Locale.US, "%.2f", Double.parseDouble(pl.getAmt()) / 100.0);
											workerParams.put("amount", amount);
											OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SaveCCRequestHandler.class);
											requestBuilder.setInputData(CommonUtils.createWithMap(workerParams));
											OneTimeWorkRequest OTWorkerRequest = requestBuilder.build();
											mWorkManager.enqueue(OTWorkerRequest);
											// The observer is bound to ProcessLifecycleOwner, so
											// it stays active when this fragment's view is
											// destroyed, and it holds a reference to this
											// fragment.
											mWorkManager.getWorkInfoByIdLiveData(OTWorkerRequest.getId()).observe(ProcessLifecycleOwner.get(), new AddCardOfflineObserver(OrderSummaryFragment.this));
											return;
										} else {
											// A tokenized card whose action is not preauth skips
											// the work request and purchases directly. A card with
											// no token, or a SavedPaymentInfo item, falls through
											// to the submitPayment call after this block.
											submitPayment();
											return;
										}
									}
								}
							} else {
								// Multiple payments, check if first or 2nd one contains a Token. If yes, create work request and send
								if (payments.size() > 0 && payments.size() == 2) {
									Object item = payments.get(0);
									Object item2 = payments.get(1);
									// With two payments, card work runs only when both are
									// SavedPaymentInfo and at least one of them has a non-empty
									// PSP token.
									if (SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(item.getClass().getSimpleName()) &&
											SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(item2.getClass().getSimpleName())) {
										SavedPaymentInfo spi1 = (SavedPaymentInfo) item;
										SavedPaymentInfo spi2 = (SavedPaymentInfo) item2;
										// Only a card whose action is "preauth" gets a work
										// request, so this list can end up with zero, one or two
										// requests.
										if ((spi1.getPspToken() != null && !spi1.getPspToken().isEmpty()) ||
												(spi2.getPspToken() != null && !spi2.getPspToken().isEmpty())) {
											WorkManager mWorkManager = WorkManager.getInstance(getContext());
											setProgressVisible(true);
											ArrayList<OneTimeWorkRequest> mWorkRequestList = new ArrayList<>();
											if (spi1.getPspAction() != null && spi1.getPspAction().equalsIgnoreCase("preauth")) {
												workerParams = new HashMap<String, String>();
												workerParams.put("returnurl", "XML");
												workerParams.put("action", spi1.getPspAction());
												workerParams.put("demo", pendingOrientation);
												workerParams.put("card", SaveCCRequestHandler.keepCard(spi1.card_no, spi1.getCvv()));
												workerParams.put("exp", spi1.getExp());
												workerParams.put("token", spi1.getPspToken());
												workerParams.put("name", spi1.custid);
												workerParams.put("zip", spi1.getZipCode());
												String amount = String.format(Locale.US, "%.2f", Double.parseDouble(spi1.getAmt()) / 100.0);
												workerParams.put("amount", amount);
												OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SaveCCRequestHandler.class);
												requestBuilder.setInputData(CommonUtils.createWithMap(workerParams));
												mWorkRequestList.add(requestBuilder.build());
											}
											if (spi2.getPspAction() != null && spi2.getPspAction().equalsIgnoreCase("preauth")) {
												workerParams = new HashMap<String, String>();
												workerParams.put("returnurl", "XML");
												workerParams.put("action", spi2.getPspAction());
												workerParams.put("demo", pendingOrientation);
												workerParams.put("card", SaveCCRequestHandler.keepCard(spi2.card_no, spi2.getCvv()));
												workerParams.put("exp", spi2.getExp());
												workerParams.put("token", spi2.getPspToken());
												workerParams.put("name", spi2.custid);
												workerParams.put("zip", spi2.getZipCode());
												String amount = String.format(Locale.US, "%.2f", Double.parseDouble(spi2.getAmt()) / 100.0);
												workerParams.put("amount", amount);
												OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SaveCCRequestHandler.class);
												requestBuilder.setInputData(CommonUtils.createWithMap(workerParams));
												mWorkRequestList.add(requestBuilder.build());
											}

											//serial requests execution
											if (mWorkRequestList.size() == 2) {
												// beginWith and then chain the requests, so
												// WorkManager starts the second card only after the
												// first succeeds.
												mWorkManager.beginWith(mWorkRequestList.get(0)).then(mWorkRequestList.get(1)).enqueue();
												final OneTimeWorkRequest OWRSave1 = mWorkRequestList.get(0);
												final OneTimeWorkRequest OWRSave2 = mWorkRequestList.get(1);

												// The first request's observer is
												// AddCardFailureObserver and the second's is
												// AddCardSuccessObserver.
												mWorkManager.getWorkInfoByIdLiveData(OWRSave1.getId()).observe(ProcessLifecycleOwner.get(), new AddCardFailureObserver(OrderSummaryFragment.this));
												mWorkManager.getWorkInfoByIdLiveData(OWRSave2.getId()).observe(ProcessLifecycleOwner.get(), new AddCardSuccessObserver(OrderSummaryFragment.this));
												return;
											} else if (mWorkRequestList.size() == 1) {
												// A single preauth request is enqueued on its own
												// and observed by AddCardResultObserver; when
												// neither card needs preauth, control falls through
												// to submitPayment.
												OneTimeWorkRequest OTWorkerRequest = mWorkRequestList.get(0);
												mWorkManager.enqueue(OTWorkerRequest);
												mWorkManager.getWorkInfoByIdLiveData(OTWorkerRequest.getId()).observe(ProcessLifecycleOwner.get(), new AddCardResultObserver(OrderSummaryFragment.this));
												return;
											}
										}
									} else {
										return;
									}
								} else {
									return;
								}
							}
							// Reached by single payments that need no work request and by two
							// saved payments with no preauth request.
							submitPayment();
						} else {
							submitPayment();
						}
						}
					else {
						// The purchase is refused while pending reversal data exists.
						showDialog(getString(R.string.confirm_payment),getString(R.string.offline_message));
				}
				}
			});

			ArrayList<Object> paymentList = viewModel.getPaymentList();
			int count = paymentList.size();
			// With one payment, the second row and its CVV controls are removed so they take no
			// space.
			if (count == 1) {
				paymentLayout2.setVisibility(View.GONE);
				cvvLayout2.setVisibility(View.GONE);
				cvvInfoIcon2.setVisibility(View.GONE);
			}

			for (int i = 0; i < count; i++) {
				String paymentName = "";
				String paymentType = "";
				String paymentAmt = "";
				Object item = paymentList.get(i);

				if (SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(item.getClass().getSimpleName())) {
					SavedPaymentInfo spi = (SavedPaymentInfo) item;
					paymentName = spi.getPaymethodId();
					paymentType = spi.getPaymentType();
					// Saved wallet payments (type "1") always show the wallet label instead of
					// their method id.
					if(paymentType.equalsIgnoreCase("1")){
						paymentName = getString(R.string.wallet);
					}
					paymentAmt = spi.getAmt();
				}
				else {
					PaymentList payment = (PaymentList) item;
					paymentName = payment.getPaymethodId()==null?"":payment.getPaymethodId();
					paymentType = payment.getPaymentType();
					// A new card (type "2") with no method id is named by the last four characters
					// of its number: "12345678" gives "5678".
					String ccNo = payment.getCardNo();
					if(paymentName.isEmpty() && paymentType.equalsIgnoreCase("2"))
						paymentName = ccNo.substring(ccNo.length() - 4);

					if (paymentType.equalsIgnoreCase("1")){
						paymentName = getString(R.string.wallet);
					}
					paymentAmt = payment.getAmt();
				}
				if(viewModel.promoDetails!=null){
					double discDoub = Double.parseDouble(viewModel.promoDetails.getDiscounted_amt())/100;
					double apitxnDoub = Double.parseDouble(paymentAmt)/ 100;
					// The discount is taken off every row in minor units and passed back as a
					// double string: "1000" with a discount of "250" gives (10.0 - 2.5) * 100 =
					// "750.0", which addPaymentRow shows as 7.50.
					paymentAmt = "" + (apitxnDoub-discDoub)*100;
				}
				addPaymentRow(paymentName, paymentType, paymentAmt, i);
			}
		} catch (Exception ex) {
			CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onCreateView -  Exception: "), "OrderSummaryFragment");
		}
		return fragView;
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			ArrayList<FareDetails> fareDetails = viewModel.fareList;
			ArrayList<FareDetails> uiFareDetails = new ArrayList<>();

			// Fare types with a rider count of zero are dropped, so the list shows only the
			// selected riders.
			for (int i = 0; i < fareDetails.size(); i++) {//Show only selected rider information
				FareDetails f = fareDetails.get(i);
				if (f.getmRidersCount() > 0)
					uiFareDetails.add(f);
			}
			// A new adapter is built on every onStart from the view model's current fares.
			OrderSummaryAdapter fadapter = new OrderSummaryAdapter(uiFareDetails);
			fareList.setAdapter(fadapter);
		} catch (Exception ex) {
			CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onStart -  Exception: "), "OrderSummaryFragment");
		}
	}

	/**
	 * Shows a zip prompt with the given input type. An empty entry changes nothing. Every payment
	 * takes the entry as its zip code, and the edited list then replaces viewModel.paymentList.
	 */
	public void showZipDialog(String strHead, String msgBody, int inType) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setTitle(strHead);
		alert.setMessage(msgBody);
		// Inflating with the fragment root as parent but no attachment lets the popup's layout
		// parameters resolve.
		View myView = LayoutInflater.from(getContext()).inflate(R.layout.alert_input_zip_popup, (ViewGroup) this.getView(), false);
		final EditText zipEditText = myView.findViewById(R.id.ed_tv_zip);
		zipEditText.setInputType(inType);
		alert.setView(myView);
		alert.setIcon(R.mipmap.ic_launcher);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				String value = zipEditText.getText().toString();
				if (value.length() > 0) {
					ArrayList<Object> listItems = viewModel.getPaymentList();
					int count = listItems.size();
					for (int i = 0; i < count; i++) {
						Object item = listItems.get(i);
						if (SavedPaymentInfo.class.getSimpleName().equalsIgnoreCase(item.getClass().getSimpleName())) {
							SavedPaymentInfo spi = (SavedPaymentInfo) item;
							spi.setZip(value);
							item = (Object) spi;
						} else {
							PaymentList pl = (PaymentList) item;
							pl.setZip(value);
							item = (Object) pl;
						}
						listItems.set(i, item);
					}
					// Every item is changed in place; assigning the list back also points
					// viewModel.paymentList at the list returned by getPaymentList.
					viewModel.paymentList = listItems;
				}
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		// The shown dialog is kept in activeDialog.
		activeDialog = alert.show();
	}

	@Override
	public void onPositiveAction(String action) {
		// Clears the sync key, sign-in flag and start time before ensureLoggedIn runs; the action
		// argument is not read.
		AppConfig.lastSyncKey = "";
		AppConfig.isSignedIn = false;
		AppConfig.lastStartTime = 0L;
		this.ensureLoggedIn();
	}

	public final void showPurchaseComplete() {
		BaseFragment purchaseComplete = new PurchaseCompleteFragment();

		// Use the Mastercard animation screen only when every listed card type is CMC
		String enableMastercardAnim = AppPrefs.getStringPref(getActivity(), "enable_mastercard_anim");
		// The preference must equal "1", so a null preference would throw here, and fewer than two
		// payments must be listed. A null card type does not count as another payment, and an
		// empty response list also picks SonicViewFragment.
		if(enableMastercardAnim.equalsIgnoreCase("1") && viewModel.paymentList.size()<2){
			boolean otherPayments = false;
			ArrayList<PurchaseResponseData.Responselist> res = this.viewModel.purchaseResponse.getResponselist();
			for (PurchaseResponseData.Responselist r : res){
				if(r.getCardType()!=null)
					if(!r.getCardType().equalsIgnoreCase("CMC"))
						otherPayments = true;
			}
			if(!otherPayments)
				purchaseComplete = new SonicViewFragment();
		}
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// The chosen screen replaces the frame_layout container under the "purchasecomplete" tag
		// and is added to the back stack, so Back returns from it.
		ft.replace(R.id.frame_layout, purchaseComplete,
				"purchasecomplete");
		ft.addToBackStack("purchasecomplete");
		ft.commit();
	}

	/**
	 * The result is stored before the isResumed check so that onResume can replay it. While the
	 * fragment is not resumed, the only effect is marking the result for that replay and setting
	 * the static sessionCheckSkipped flag.
	 */
	@Override
	public void onUiAction(int resultCode, ApiRequestType data, JSONObject responseJson) {
		this.resultCode = resultCode;
		this.paymentData = data;
		this.responseJson = responseJson;

		if (isResumed()) {
			HomeActivity.sessionCheckSkipped = false;
			// Result code 0 is success, -2 carries status_code and status_msg at the top level of
			// responseJson, and any other code reads status_msg from its "data" object.
			if (resultCode == 0) {
				try {
					FragmentManager fm = getFragmentManager();
					int backStackCount = fm.getBackStackEntryCount();
					// popBackStack is called once per entry counted before the loop, which empties
					// the stack before the completion screen is pushed.
					for (int i = 0; i < backStackCount; i++) {
						fm.popBackStack();
					}
					this.refreshHomeUi();
					setProgressVisible(false);
					AppPrefs.incrementPurchaseCount(getContext());
					showPurchaseComplete();
				} catch (Exception e) {
					try {
						XeroxLogger.LogErr("OrderSummaryFragment", "notifyListener -  Exception: " + e.getMessage());
					} catch (Exception ex) {
						CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onStart -  Exception: "), "OrderSummaryFragment");
					}
				}
			} else if (resultCode == -2) {
				try {
					// Progress is hidden before the status code is read, so a missing key still
					// leaves the spinner off, and the exception is only logged.
					setProgressVisible(false);
					JSONObject jpurchaseData = responseJson;
					String statusCode = jpurchaseData.getString("status_code");
					String statusMsg = jpurchaseData.getString("status_msg");
					// Status "31" shows a confirm alert, and "51" opens the zip prompt so the user
					// can correct the zip and confirm again.
					if (statusCode.equalsIgnoreCase("31")) {
						showConfirmAlert(getString(R.string.confirm_payment_error), statusMsg, getResString(R.string.ok));
					} else if (statusCode.equalsIgnoreCase("51")) {
						showZipDialog(getString(R.string.incorrect_zip_code), getString(R.string.incorrect_zip_code_message), InputType.TYPE_CLASS_NUMBER);
					} else if (statusCode.equalsIgnoreCase("302")) {
						Context ctx = AppHelper.activity;
						// Status "302" moves AppConfig to its next URL index before the error
						// dialog is shown.
						AppConfig.rotateUrlIndex();
						showDialog(getString(R.string.confirm_payment_error), statusMsg);
					} else if (statusCode.equalsIgnoreCase("9")) {
						AppPrefs.setUserSwitchedDevice(getContext(), true);
						showDialog(getString(R.string.activate_ticket_error), statusMsg);
					} else if (statusCode.equalsIgnoreCase("3")) {
						// Status "3" marks the device as blocked, deletes the stored security
						// data, shows an alert that leads home and refreshes the home screen.
						AppPrefs.setDeviceBlocked(getContext(), true);
						DBCommonUtils dbCommonUtils = DBCommonUtils.getInstance(AppHelper.activity);
						dbCommonUtils.deleteSecurityData();
						showAlertThenHome(getString(R.string.activate_ticket_error), statusMsg, getResString(R.string.ok));
						this.refreshHomeUi();
						return;
					} else if (statusCode.equalsIgnoreCase("85")) {
						showUpdateAlert();
					} else {
						showDialog(getString(R.string.transction_failed), statusMsg);
					}
				} catch (Exception ex) {
					CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onStart -  Exception: "), "OrderSummaryFragment");
				}
			} else {
				try {
					setProgressVisible(false);
					// A response without a "data" object or a status_msg throws, so only the
					// exception is logged and no dialog is shown.
					JSONObject jpurchaseData = responseJson.getJSONObject("data");
					String statusMsg = jpurchaseData.getString("status_msg");
					showDialog(getString(R.string.confirm_payment_error), statusMsg);
					return;
				} catch (Exception ex) {
					CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onStart -  Exception: "), "OrderSummaryFragment");
				}

			}
		} else {
			// Nothing is shown here. The stored fields above are replayed by onResume.
			resultReceived = true;
			HomeActivity.sessionCheckSkipped = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This replays a purchase result that arrived while the fragment was paused. The flag is
		// static, so it is shared with every other reader of HomeActivity.sessionCheckSkipped;
		// only a result this fragment received is replayed.
		if (HomeActivity.sessionCheckSkipped) {
			if (resultReceived) {
				onUiAction(resultCode, paymentData, responseJson);
				resultReceived = false;
			}
			HomeActivity.sessionCheckSkipped = false;
		}
		// The CVV info listeners are attached on every resume, and each tap shows the CVV help
		// text in a new dialog.
		cvvInfoIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cvvInfoMsg = getString(R.string.cvv_info_txt);
				AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
				alert.setMessage(cvvInfoMsg);
				activeDialog = alert.show();
			}
		});

		cvvInfoIcon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cvvInfoMsg = getString(R.string.cvv_info_txt);
				AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
				alert.setMessage(cvvInfoMsg);
				activeDialog = alert.show();
			}
		});
	}

	/**
	 * No values are written to outState; on recreation the order data comes back from the
	 * activity-scoped view model.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}
}
