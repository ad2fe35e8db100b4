/*
 * Shows a card entry form and either pays for a purchase with the entered card or adds the card as
 * a saved payment method, depending on paymentMode. A tap on the pay button checks the form and
 * the card type, then handleCardPayment checks the save name against the local payment profiles
 * and picks a path. The purchase path builds paymentRequest in startPreauthPayment and fetches a
 * merchant token through a WorkManager job. The store path fetches a token in requestMerchantToken
 * and then chains a card save job, while submitCardUpdate sends an UpdatePaymethodTask whose
 * result comes back through onUiAction. paymentRequest, paymentAction and the activity-scoped
 * cardViewModel carry state between these steps and their asynchronous callbacks.
 */
package app.buy;

import com.google.gson.Gson;
import com.google.android.material.color.MaterialColors;
import androidx.work.WorkManager;
import androidx.work.WorkInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Data;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.braintreepayments.cardform.OnCardFormSubmitListener;
import com.braintreepayments.cardform.view.CardForm;
import com.google.android.material.textfield.TextInputLayout;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.NetworkModule.Model.AddCardInfo;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.NetworkModule.Model.UpdatePaymethodRequestData;
import com.ixveno.njtapp.NetworkModule.Model.trusteeapi.MerchantTokenResponse;
import com.ixveno.njtapp.NetworkModule.RequestHandler.GetMerchantTokenHandler;
import com.ixveno.njtapp.NetworkModule.trusteeapi.SaveCCRequestHandler;
import com.ixveno.njtapp.R;

import app.common.client.ApiClient;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.TariffUtils;
import app.common.utils.UiActionCallback;
import app.data.queries.DBCommonUtils;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;
import app.home.HomeBaseViewModel;
import app.home.permissions.BaseFragment;
import app.request.handler.ApiRequestType;
import app.request.handler.UpdatePaymethodTask;
import app.rail.payment.RailSelectionViewModel;
import app.startup.AppConfig;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the card form's keyboard submit events through OnCardFormSubmitListener and the
 * UpdatePaymethodTask result through UiActionCallback.
 */
public class CardPaymentFragment extends BaseFragment implements OnCardFormSubmitListener, UiActionCallback {

	public CardForm cardForm;
	public AppCompatButton payButton;
	public AppCompatImageView cameraButton;
	public EditText saveNameInput;
	public SwitchCompat saveCardSwitch;
	// 2 runs the purchase flow, any other value updates the saved payment methods
	public int paymentMode;
	public TextInputLayout saveNameLayout;
	/**
	 * Either "preauth" or "store". startPreauthPayment resets it each attempt and its token
	 * callback copies it into the request's psp action.
	 */
	public String paymentAction;
	/**
	 * Rebuilt on every purchase attempt. The token callbacks fill in its psp token and action, and
	 * onUiAction reads its paymethod id, zip and payment type after a purchase.
	 */
	public PaymentList paymentRequest;
	/**
	 * Obtained from the activity's ViewModelProvider, so this instance is shared with other
	 * fragments of the same activity and outlives this fragment.
	 */
	public RailSelectionViewModel cardViewModel;

	/**
	 * Starts in purchase mode with a "preauth" action and an empty request, so paymentRequest is
	 * never null before the first attempt.
	 */
	public CardPaymentFragment() {
		paymentMode = 2;
		paymentAction = "preauth";
		paymentRequest = new PaymentList();
	}

	/**
	 * Runs the two-stage store flow: first a merchant token job for the given action, then, once a
	 * non-empty token arrives, a card save job. The progress indicator stays on through a success
	 * and is only turned off here on failure.
	 */
	public final void requestMerchantToken(final String action) {
		this.setProgressVisible(true);
		WorkManager workManager = WorkManager.getInstance(this.getContext());
		AppHelper.getDeviceKey();
		HashMap map = new HashMap<>();
		map.put("requestBody", this.cardViewModel.getMerchantTokenRequest(action).toString());
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetMerchantTokenHandler.class);
		Data inputData = CommonUtils.createWithMap(map);
		builder.setInputData(inputData);
		OneTimeWorkRequest workRequest = builder.build();
		workManager.enqueue(workRequest);
		// Observed with the fragment as lifecycle owner, so results stop arriving once the
		// fragment is destroyed. onChanged fires for every state change of the job, not only the
		// final one.
		workManager.getWorkInfoByIdLiveData(workRequest.getId()).observe(this, new Observer<Object>() {
			@Override
			public void onChanged(Object result) {
				WorkInfo workInfo = (WorkInfo) result;
				if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
					String responseJson = workInfo.getOutputData().getString("response");
					MerchantTokenResponse response = new Gson().fromJson(responseJson, MerchantTokenResponse.class);
					// A succeeded job with a null or empty token skips this block and falls
					// through to the error alert at the end.
					if (response.getData().getPspToken() != null && !response.getData().getPspToken().isEmpty()) {
						Context context = CardPaymentFragment.this.getContext();
						String pspToken = response.getData().getPspToken();
						String prefsName = AppPrefs.prefsName;
						// The token is kept in preferences in encrypted form. The save request
						// below reads a token back through AppPrefs.getTrusteeToken.
						CommonUtils.savePreference(context, "TRUSTEE_TOKEN_NEW", ApiClient.encrypt(pspToken));
						CardPaymentFragment.this.paymentRequest.setPspToken(response.getData().getPspToken());
						CardPaymentFragment.this.paymentRequest.setPspAction(action);
						// Token received: store the card with the payment service
						CardPaymentFragment fragment = CardPaymentFragment.this;
						WorkManager saveWorkManager = WorkManager.getInstance(fragment.getContext());
						HashMap saveParams = CommonUtils.mapOfTwoPairs("returnurl", "XML", "action", "store");
						saveParams.put("demo", fragment.pendingOrientation);
						saveParams.put("card", SaveCCRequestHandler.keepCard(fragment.cardForm.getCardNumber(), ""));
						saveParams.put("zip", fragment.cardForm.getPostalCode());
						// Expiry is the month followed by the last two digits of the year, e.g.
						// "07" and "2027" give "0727". A two-character year is used as it is.
						saveParams.put("exp", fragment.cardForm.getExpirationMonth() + fragment.cardForm.getExpirationYear().substring(fragment.cardForm.getExpirationYear().length() - 2));
						saveParams.put("token", AppPrefs.getTrusteeToken(fragment.getContext()));
						saveParams.put("name", fragment.cardForm.getCardholderName());
						OneTimeWorkRequest.Builder saveBuilder = new OneTimeWorkRequest.Builder(SaveCCRequestHandler.class);
						Data saveData = CommonUtils.createWithMap(saveParams);
						saveBuilder.setInputData(saveData);
						OneTimeWorkRequest saveRequest = saveBuilder.build();
						saveWorkManager.enqueue(saveRequest);
						// Observed with the process lifecycle owner rather than the fragment, so
						// PurchaseStatusObserver still gets the save result if this fragment is
						// gone by then.
						saveWorkManager.getWorkInfoByIdLiveData(saveRequest.getId()).observe(ProcessLifecycleOwner.get(), new PurchaseStatusObserver(fragment));
						return;
					}
				} else if (workInfo == null || workInfo.getState() != WorkInfo.State.FAILED) {
					return;
				}
				CardPaymentFragment.this.setProgressVisible(false);
				CardPaymentFragment fragment = CardPaymentFragment.this;
				fragment.showOkAlert(fragment.getString(R.string.dialog_title_njt), CardPaymentFragment.this.getString(R.string.default_error_msg));
			}
		});
	}

	/**
	 * Records the finished payment in cardViewModel according to its paymentMethod. Methods 1 and
	 * 2 add the list to savedPaymentLists and go back. Any other method stores it as the PayPal
	 * payment and opens the order summary. Callers pass either a request with no saved info
	 * (purchase token path) or only saved info (onUiAction). Any exception is printed and leaves
	 * the screen where it is.
	 */
	public final void savePaymentAndNavigate(PaymentList paymentList, SavedPaymentInfo savedPaymentInfo) {
		try {
			int paymentMethod = this.cardViewModel.paymentMethod;
			// Without the save switch, the paymethod id becomes the masked card number instead of
			// a save name. Method 1 registers the saved info only when the switch is on, while
			// method 2 registers it whenever it is given.
			if (paymentMethod == 1) {
				if (!this.saveCardSwitch.isChecked()) {
					paymentList.setPaymethodId(AppHelper.maskCardNumber(this.cardForm.getCardNumber()));
				} else if (savedPaymentInfo != null) {
					this.cardViewModel.setSavedPayment(savedPaymentInfo, 1);
				}
				this.cardViewModel.savedPaymentLists.add(paymentList);
			} else if (paymentMethod == 2) {
				if (!this.saveCardSwitch.isChecked()) {
					paymentList.setPaymethodId(AppHelper.maskCardNumber(this.cardForm.getCardNumber()));
				}
				if (savedPaymentInfo != null) {
					this.cardViewModel.setSavedPayment(savedPaymentInfo, 2);
				}
				this.cardViewModel.savedPaymentLists.add(paymentList);
			} else {
				if (savedPaymentInfo != null) {
					this.cardViewModel.setSavedPayment(savedPaymentInfo, 1);
				}
				if (paymentList != null) {
					this.cardViewModel.paypalPayment = paymentList;
					paymentList.setPaymentNo("0");
				}
				FragmentManager supportFragmentManager = this.getFragmentManager();
				FragmentTransaction transaction = supportFragmentManager.beginTransaction();
				transaction.replace(R.id.frame_layout, new OrderSummaryFragment(), "OrderSummary");
				// The transaction goes on the back stack, so Back from the order summary returns
				// to this form.
				transaction.addToBackStack(null);
				transaction.commit();
				return;
			}
			this.getActivity().onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates the save name, then dispatches. In purchase mode the name is checked only when the
	 * save switch is on, and startPreauthPayment runs. In any other mode a name is always
	 * required, and the store token flow or submitCardUpdate runs depending on enabled.
	 */
	public void handleCardPayment(CardForm form) {
		XeroxLogger.LogDbg(logTag, " Enter : handleCardPayment");
		try {
			if (this.paymentMode == 2) {
				if (this.saveCardSwitch.isChecked()) {
					if (this.saveNameInput.getText().toString().length() < 1) {
						showOkAlert(getString(R.string.dialog_title_njt), getString(R.string.enter_card_name));
						return;
					}
					ActionHandlerImpl dbActionHandler;
					boolean nameTaken;
					String saveName = this.saveNameInput.getText().toString();
					nameTaken = false;
					// Reject a save name that an existing payment profile already uses
					try {
						// The query fills the profiles array with one JSON object per saved
						// profile. The comparison ignores case, so "visa" clashes with an existing
						// "VISA". If the lookup throws, nameTaken stays false and the attempt goes
						// ahead.
						dbActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), (Context) null);
						JSONArray profiles = new JSONArray();
						dbActionHandler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectPaymentProfilesCardTypes, new Object[0]), "success", 0, profiles);
						for (int row = 0; row < profiles.length(); ++row) {
							if (profiles.getJSONObject(row).getString("PAYMENT_NAME").equalsIgnoreCase(saveName)) {
								nameTaken = true;
								break;
							}
						}
					} catch (Exception e) {
						XeroxLogger.LogErr("PurchaseContent", "getPaymentInfo : Exception " + e.getMessage());
					}
					if (nameTaken) {
						showOkAlert(getString(R.string.card_info_error), getString(R.string.payment_exists));
						return;
					}
				}
				startPreauthPayment(form);
			} else {
				if (this.saveNameInput.getText().toString().length() < 1) {
					showOkAlert(getString(R.string.dialog_title_njt), getString(R.string.enter_card_name));
					return;
				}
				String saveName = this.saveNameInput.getText().toString();
				boolean nameTaken = false;
				try {
					ActionHandlerImpl dbActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), (Context) null);
					JSONArray profiles = new JSONArray();
					dbActionHandler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectPaymentProfilesCardTypes, new Object[0]), "success", 0, profiles);
					for (int row = 0; row < profiles.length(); row++) {
						if (profiles.getJSONObject(row).getString("PAYMENT_NAME").equalsIgnoreCase(saveName)) {
							nameTaken = true;
							break;
						}
					}
				} catch (Exception e) {
					XeroxLogger.LogErr("PurchaseContent", "getPaymentInfo : Exception " + e.getMessage());
				}
				if (nameTaken) {
					showOkAlert(getString(R.string.card_info_error), getString(R.string.payment_exists));
					return;
				}
				// With enabled set, the card goes to the payment service through the token and
				// save jobs. Otherwise it is sent directly in an update request.
				if (this.enabled) {
					requestMerchantToken("store");
				} else {
					submitCardUpdate(form);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		XeroxLogger.LogDbg(logTag, " Exit : getRegisterUserData");
	}

	/**
	 * Sends one AddCardInfo with payment type "2" and operation "A" inside an
	 * UpdatePaymethodRequestData. With enabled set, it adds agency, device id, card type code and
	 * psp token and sends the masked number. Otherwise it sends the full number. The outcome
	 * arrives in onUiAction.
	 */
	public final void submitCardUpdate(CardForm form) {
		this.setProgressVisible(true);
		UpdatePaymethodRequestData updatePaymethodRequestData = new UpdatePaymethodRequestData();
		updatePaymethodRequestData.setTokenId(AppConfig.deviceKey);
		updatePaymethodRequestData.setUserToken(AppConfig.lastSyncKey);
		updatePaymethodRequestData.setSiteId(AppPrefs.getUserSiteId(this.getContext()));
		ArrayList paymentList = new ArrayList();
		AddCardInfo addCardInfo;
		Charset charset;
		String maskedNumber;
		if (this.enabled) {
			updatePaymethodRequestData.setAgency_id("1");
			DeviceEnvParameters.getInstance(this.getContext());
			updatePaymethodRequestData.setDevice_id(DeviceEnvParameters.getDeviceId(this.getContext()));
			addCardInfo = new AddCardInfo();
			addCardInfo.setPaymentType("2");
			addCardInfo.setOperation_type("A");
			addCardInfo.setPaymentNonce("");
			addCardInfo.setPaymethodId(this.saveNameInput.getText().toString());
			addCardInfo.setZip(form.getPostalCode());
			addCardInfo.setPsp_action("store");
			addCardInfo.setCardType(this.mapCardTypeCode(form.getCardEditText().getCardType().name()));
			// Same expiry rule as the save job: month "03" and year "2029" give "0329".
			addCardInfo.setExp(form.getExpirationMonth() + form.getExpirationYear().substring(form.getExpirationYear().length() - 2));
			updatePaymethodRequestData.setTrxTime(AppHelper.getNowTimestamp());
			addCardInfo.setName(form.getCardholderName());
			String cardNumber = form.getCardNumber();
			if (cardNumber != null) {
				charset = StandardCharsets.UTF_8;
				// Keep the first six and last four digits, mask the rest
				maskedNumber = cardNumber.replaceAll("(?<=.{6}).(?=.{4})", "X");
			} else {
				maskedNumber = "";
			}
			addCardInfo.setCardNo(maskedNumber);
			addCardInfo.setCvv(form.getCvv());
			addCardInfo.setPsp_token(AppPrefs.getTrusteeToken(this.getContext()));
		} else {
			updatePaymethodRequestData.setTrxTime(AppHelper.getNowTimestamp());
			addCardInfo = new AddCardInfo();
			addCardInfo.setPaymentType("2");
			addCardInfo.setOperation_type("A");
			addCardInfo.setName(form.getCardholderName());
			addCardInfo.setCardNo(form.getCardNumber());
			addCardInfo.setCvv(form.getCvv());
			addCardInfo.setPaymentNonce("");
			addCardInfo.setPaymethodId(this.saveNameInput.getText().toString());
			addCardInfo.setExp(form.getExpirationMonth() + form.getExpirationYear().substring(form.getExpirationYear().length() - 2));
			addCardInfo.setZip(form.getPostalCode());
		}
		paymentList.add(addCardInfo);
		updatePaymethodRequestData.setPaymentList(paymentList);
		UpdatePaymethodTask updatePaymethodTask = new UpdatePaymethodTask();
		updatePaymethodTask.context = this.getContext();
		updatePaymethodTask.paymethodData = updatePaymethodRequestData;
		// Purchase mode reports as INVOKE_PURCHASE_HANDLER, which makes onUiAction build saved
		// payment info. Other modes report as UPDATE_PAY_METHOD, which just goes back.
		updatePaymethodTask.requestType = this.paymentMode == 2 ? ApiRequestType.INVOKE_PURCHASE_HANDLER : ApiRequestType.UPDATE_PAY_METHOD;
		// The handler is static, so the callback goes to whichever fragment set it last. It must
		// be assigned before execute.
		UpdatePaymethodTask.handler = this;
		updatePaymethodTask.execute(new HashMap[0]);
	}

	/**
	 * Builds a fresh paymentRequest from the form for the current amount. If the card is to be
	 * saved, it hands off to the store token flow. Otherwise it fetches a preauth token and, on
	 * success, passes the filled request to savePaymentAndNavigate.
	 */
	public final void startPreauthPayment(CardForm form) {
		try {
			this.paymentAction = "preauth";
			this.paymentRequest = new PaymentList();
			this.paymentRequest.setPaymentType("2");
			this.paymentRequest.setAmt(this.cardViewModel.getAmountString());
			this.paymentRequest.setCustid(form.getCardholderName());
			this.paymentRequest.setCardNo(form.getCardNumber());
			this.paymentRequest.setCvv(form.getCvv());
			this.paymentRequest.setExp(form.getExpirationMonth() + form.getExpirationYear().substring(form.getExpirationYear().length() - 2));
			this.paymentRequest.setZip(form.getPostalCode());
			String mapCardTypeCode = this.mapCardTypeCode(form.getCardEditText().getCardType().name());
			this.paymentRequest.setCardType(mapCardTypeCode);
			this.paymentRequest.setPspDemo(this.pendingOrientation);
			// handleCardPayment has already rejected an empty name when the switch is on, so a
			// checked switch normally turns the attempt into a store with action flag "A" and the
			// save name as paymethod id.
			if (this.saveCardSwitch.isChecked() && this.saveNameInput.getText().length() > 0) {
				this.paymentAction = "store";
				this.paymentRequest.setActionFlag("A");
				this.paymentRequest.setPaymethodId(this.saveNameInput.getText().toString());
			}
			if (this.paymentAction.equalsIgnoreCase("store")) {
				requestMerchantToken("store");
				return;
			}
			this.setProgressVisible(true);
			WorkManager workManager = WorkManager.getInstance(this.getContext());
			AppHelper.getDeviceKey();
			HashMap map = new HashMap<>();
			map.put("requestBody", this.cardViewModel.getMerchantTokenRequest(this.paymentAction).toString());
			OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(GetMerchantTokenHandler.class);
			Data inputData = new Data.Builder().putAll(map).build();
			builder.setInputData(inputData);
			OneTimeWorkRequest workRequest = builder.build();
			workManager.enqueue(workRequest);
			workManager.getWorkInfoByIdLiveData(workRequest.getId()).observe(this, new Observer<Object>() {
				@Override
				public void onChanged(Object result) {
					WorkInfo workInfo = (WorkInfo) result;
					if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
						// Progress is hidden as soon as the job succeeds. If the token turns out
						// to be empty, execution continues to the alert below.
						CardPaymentFragment.this.setProgressVisible(false);
						String responseJson = workInfo.getOutputData().getString("response");
						MerchantTokenResponse response = new Gson().fromJson(responseJson, MerchantTokenResponse.class);
						if (response.getData().getPspToken() != null && !response.getData().getPspToken().isEmpty()) {
							CardPaymentFragment.this.paymentRequest.setPspToken(response.getData().getPspToken());
							CardPaymentFragment fragment = CardPaymentFragment.this;
							fragment.paymentRequest.setPspAction(fragment.paymentAction);
							fragment.savePaymentAndNavigate(fragment.paymentRequest, null);
							return;
						}
					} else if (workInfo == null || workInfo.getState() != WorkInfo.State.FAILED) {
						return;
					}
					CardPaymentFragment.this.setProgressVisible(false);
					CardPaymentFragment fragment = CardPaymentFragment.this;
					fragment.showOkAlert(fragment.getString(R.string.dialog_title_njt), CardPaymentFragment.this.getString(R.string.default_error_msg));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * sessionViewModel is scoped to this fragment and cardViewModel to the hosting activity.
	 * getActivity() is available here because onCreate follows attachment.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		// sessionViewModel is set before super.onCreate runs.
		sessionViewModel = new ViewModelProvider(this).get(HomeBaseViewModel.class);
		super.onCreate(bundle);
		cardViewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
	}

	/**
	 * Inflates the form, wires the watchers and listeners, and configures the card form fields.
	 * The card form must be set up before its edit texts' input types are changed at the end.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		this.getActivity().setTitle(this.getString(R.string.title_card_details));
		screenName = this.getString(R.string.title_card_details);
		View rootView = layoutInflater.inflate(R.layout.fragment_card_payment_details, viewGroup, false);
		this.cardForm = rootView.findViewById(R.id.credit_card_form);

		this.cameraButton = rootView.findViewById(R.id.btn_camera);
		// The camera button keeps its space but is not shown.
		this.cameraButton.setVisibility(View.INVISIBLE);
		this.payButton = rootView.findViewById(R.id.bt_pay_button);
		this.saveNameInput = rootView.findViewById(R.id.ed_tv_saveas);
		this.saveCardSwitch = rootView.findViewById(R.id.switch_save_as);
		this.saveNameLayout = rootView.findViewById(R.id.layout_saveas);
		// The postal code field may have no TextInputLayout parent, in which case its hint is left
		// as is.
		if (this.cardForm.getPostalCodeEditText().getTextInputLayoutParent() != null) {
			this.cardForm.getPostalCodeEditText().getTextInputLayoutParent().setHint(this.getString(R.string.txt_zip_or_postal_code));
		}
		this.cardForm.getCardEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Every edit of the card number overwrites the save name with the value
				// AppHelper.getCardType derives from it, replacing anything the user typed there.
				CardPaymentFragment.this.saveNameInput.setText(AppHelper.getCardType(editable.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		// setFilters replaces the field's whole filter array, so 20 characters becomes the only
		// length limit on the postal code.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
		this.cardForm.getPostalCodeEditText().setFilters(new InputFilter[]{lengthFilter});
		this.cardForm.getExpirationDateEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Clears the expiration error as soon as the entered date becomes valid, without
				// waiting for the next submit.
				if (CardPaymentFragment.this.cardForm.getExpirationDateEditText().isValid()) {
					CardPaymentFragment.this.cardForm.setExpirationError("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		// Mode 1 always needs a save name, so the switch is hidden. Other modes hide the name
		// field until the switch is turned on.
		if (this.paymentMode == 1) {
			this.saveCardSwitch.setVisibility(View.GONE);
		} else {
			this.saveNameLayout.setVisibility(View.INVISIBLE);
		}
		TextView textView = rootView.findViewById(R.id.tv_card_instructions);
		textView.setText(String.format("* %s\n* %s", new Object[]{this.getString(R.string.correct_billing_address), this.getString(R.string.all_fields_required)}));
		this.tintImageView(rootView, R.id.bt_card_form_card_number_icon, MaterialColors.getColor(this.getContext(), R.attr.icontintcolor, ""));
		this.tintImageView(rootView, R.id.btn_camera, MaterialColors.getColor(this.getContext(), R.attr.icontintcolor, ""));
		this.tintImageView(rootView, R.id.bt_card_form_postal_code_icon, MaterialColors.getColor(this.getContext(), R.attr.icontintcolor, ""));
		this.tintImageView(rootView, R.id.bt_card_form_cardholder_name_icon, MaterialColors.getColor(this.getContext(), R.attr.icontintcolor, ""));
		this.payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The card type name comes from the form. When the form reports UNKNOWN, the
				// number is matched by pattern instead. For example, a 14-digit number starting
				// "300" counts as Diners Club, and a 16-digit number starting "35" counts as JCB.
				// Both of these types are refused with a dialog. An invalid form shows a
				// validation error instead.
				if (CardPaymentFragment.this.cardForm.isValid()) {
					String name = CardPaymentFragment.this.cardForm.getCardEditText().getCardType().name();
					if (name.equalsIgnoreCase("UNKNOWN")) {
						String cardNumber = CardPaymentFragment.this.cardForm.getCardNumber();
						if (AppHelper.matchesPattern(cardNumber, "^3(?:0[0-5]|[68][0-9])[0-9]{11}$")) {
							name = "DINERS_CLUB";
						} else {
							name = AppHelper.matchesPattern(cardNumber, "^(?:2131|1800|35\\d{3})\\d{11}$") ? "JCB" : "";
						}
					}
					if (name.equalsIgnoreCase("JCB") || name.equalsIgnoreCase("DINERS_CLUB")) {
						CardPaymentFragment cardPaymentFragment = CardPaymentFragment.this;
						cardPaymentFragment.showDialogWithResMessage(R.string.card_not_supported, cardPaymentFragment.getString(R.string.card_notsupport_body));
						return;
					}
					CardPaymentFragment cardPaymentFragment = CardPaymentFragment.this;
					TextUtils.isEmpty(AppPrefs.getStringPref(cardPaymentFragment.getContext(), "confirm_zipcode"));
					cardPaymentFragment.handleCardPayment(cardPaymentFragment.cardForm);
					return;
				}
				CardPaymentFragment cardPaymentFragment = CardPaymentFragment.this;
				cardPaymentFragment.showDialogWithResMessage(R.string.card_info_error, cardPaymentFragment.getString(R.string.card_validation_failed_default_message));
			}
		});
		this.saveCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Turning the switch on is allowed only while the configured maximum exceeds the
				// count of saved type "2" profiles. With a maximum of 5 and 5 saved, the alert
				// shows and the switch is reset. A failed count query leaves the count at 0.
				int maxCards = Integer.parseInt(AppPrefs.getStringPref(CardPaymentFragment.this.getContext(), "max_cc_count"));
				int savedCount = 0;
				// Count the cards already saved to enforce the configured maximum
				try {
					ActionHandlerImpl dbActionHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), (Context) null);
					JSONArray savedCards = new JSONArray();
					dbActionHandler.executeMultiSelectQuery(String.format(TicketSqlQueries.selectPaymentProfilesByType, new Object[]{"2"}), "success", 0, savedCards);
					savedCount = savedCards.length();
				} catch (Exception e) {
					CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPaymentInfo : Exception "), "PurchaseContent");
				}
				if (!isChecked || maxCards > savedCount) {
					if (isChecked) {
						CardPaymentFragment.this.saveNameLayout.setVisibility(View.VISIBLE);
						CardPaymentFragment.this.saveNameInput.setText(AppHelper.getCardType(CardPaymentFragment.this.cardForm.getCardNumber()));
					} else {
						CardPaymentFragment.this.saveNameLayout.setVisibility(View.INVISIBLE);
						CardPaymentFragment.this.saveNameInput.setText("");
					}
				} else {
					CardPaymentFragment cardPaymentFragment = CardPaymentFragment.this;
					cardPaymentFragment.showOkAlert(cardPaymentFragment.getString(R.string.max_limit_reached_error), CardPaymentFragment.this.getString(R.string.max_cards_saved_error));
					// Unchecking the switch fires this listener again with isChecked false, which
					// hides and clears the name field.
					CardPaymentFragment.this.saveCardSwitch.setChecked(false);
				}
			}
		});
		// The CVV is optional, while the card number, expiry, cardholder name and postal code are
		// required. setup needs the hosting activity to be an AppCompatActivity.
		this.cardForm.cardRequired(true).cardholderName(CardForm.FIELD_REQUIRED).expirationRequired(true).cvvRequired(false).postalCodeRequired(true).actionLabel("Purchase").setup((AppCompatActivity) this.getActivity());
		// The CVV is entered as hidden digits.
		this.cardForm.getCvvEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The postal code accepts only digits, within the 20-character limit set above.
		this.cardForm.getPostalCodeEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		this.cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Scanning starts only when the card form reports it is available. Otherwise the
				// tap does nothing.
				if (CardPaymentFragment.this.cardForm.isCardScanningAvailable()) {
					CardPaymentFragment.this.cardForm.scanCard((AppCompatActivity) CardPaymentFragment.this.getActivity());
				}
			}
		});
		this.cardForm.setOnCardFormSubmitListener(this);
		return rootView;
	}

	/**
	 * Called by UpdatePaymethodTask. A responseType of 0 is success, -2 carries a status code and
	 * message, and -1 may carry a message under "data". Progress is always hidden first, and
	 * parsing errors are swallowed.
	 */
	@Override
	public void onUiAction(int responseType, ApiRequestType apiRequestType, JSONObject jsonResponse) {
		this.setProgressVisible(false);
		if (responseType == 0) {
			if (apiRequestType == ApiRequestType.INVOKE_PURCHASE_HANDLER) {
				try {
					// Builds the saved payment entry from the request's name, zip and type plus
					// the returned site id, and clears the view model's payments before
					// savePaymentAndNavigate adds this entry.
					SavedPaymentInfo savedInfo = new SavedPaymentInfo(this.paymentRequest.getPaymethodId(), this.paymentRequest.getZip(), this.paymentRequest.getPaymentType(), jsonResponse.getString("site_id"), true, false);
					this.cardViewModel.clearPayments();
					// Locale.US keeps a dot as the decimal separator. "%f" gives six decimals, so
					// 12.5 becomes "12.500000" before TariffUtils formats it.
					savedInfo.setAmt(TariffUtils.formatAmountCents(String.format(Locale.US, "%f", new Object[]{this.cardViewModel.getAmountLiveData().getValue().doubleValue()})));
					this.savePaymentAndNavigate(null, savedInfo);
				} catch (Exception e) {
				}
			} else {
				this.getActivity().onBackPressed();
			}
		} else {
			try {
				if (responseType == -2) {
					String statusCode = jsonResponse.getString("status_code");
					String statusMsg = jsonResponse.getString("status_msg");
					// Status "31" shows a dialog whose OK button clears the sync key, sign-in flag
					// and start time and then calls ensureLoggedIn.
					if (statusCode.equalsIgnoreCase("31")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
						builder.setTitle(this.getString(R.string.add_payment_error));
						builder.setMessage(statusMsg);
						builder.setIcon(R.mipmap.ic_launcher);
						builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								AppConfig.lastSyncKey = "";
								AppConfig.isSignedIn = false;
								AppConfig.lastStartTime = 0L;
								CardPaymentFragment.this.ensureLoggedIn();
							}
						});
						this.activeDialog = builder.show();
					} else {
						// Status "9" sets the switched-device flag and then shows the generic
						// error dialog. Status "3" marks the device blocked, deletes security data
						// and returns to home. Status "85" shows the update alert. Any other code
						// shows only the generic dialog.
						if (statusCode.equalsIgnoreCase("9")) {
							AppPrefs.setUserSwitchedDevice(this.getContext(), true);
						} else {
							if (statusCode.equalsIgnoreCase("3")) {
								AppPrefs.setDeviceBlocked(this.getContext(), Boolean.TRUE);
								DBCommonUtils.getInstance(AppHelper.appContext).deleteSecurityData();
								this.showAlertThenHome(this.getString(R.string.add_payment_error), statusMsg, this.getResString(R.string.ok));
								this.refreshHomeUi();
								return;
							}
							if (statusCode.equalsIgnoreCase("85")) {
								this.showUpdateAlert();
								return;
							}
						}
						this.showDialog(this.getString(R.string.add_payment_error), statusMsg);
					}
				} else if (responseType == -1 && jsonResponse != null && jsonResponse.has("data")) {
					String statusMsg = jsonResponse.getJSONObject("data").getString("status_msg");
					this.showDialog(this.getString(R.string.add_payment_error), statusMsg);
				}
			} catch (Exception e) {
			}
		}
	}

	// Maps a card form card type name to the payment service's card type code
	public final String mapCardTypeCode(String cardType) {
		// UNIONPAY and DISCOVER share one code. Any name not listed, including "UNKNOWN" itself,
		// maps to "UNKNOWN".
		switch (cardType) {
			case "MASTERCARD":
				return "CMC";
			case "DINERS_CLUB":
				return "CDC";
			case "JCB":
				return "JCB";
			case "AMEX":
				return "CAE";
			case "VISA":
				return "CVI";
			case "UNIONPAY":
			case "DISCOVER":
				return "CDS";
			default:
				return "UNKNOWN";
		}
	}

	/**
	 * Does nothing when no view has focus or the input method service is unavailable.
	 */
	@Override
	public void hideKeyboard() {
		View currentFocus = this.getActivity().getCurrentFocus();
		if (currentFocus != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Runs on the form's keyboard action and never submits the payment itself. A purchase without
	 * saving just closes the keyboard. Otherwise focus moves to the save name field so the user
	 * can enter it next.
	 */
	@Override
	public void onCardFormSubmit() {
		if (this.paymentMode == 2 && !this.saveCardSwitch.isChecked()) {
			this.hideKeyboard();
		} else {
			this.saveNameInput.requestFocus();
		}
	}
}
