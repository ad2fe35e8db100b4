/*
 * Lets the rider split one fare between two payment methods, using two amount fields and two
 * payment-option lists. Each amount field has a watcher that writes "total minus entered" into the
 * other field, so the two amounts stay complementary. Choices in the lists are stored in the
 * activity-scoped RailSelectionViewModel as slot 1 or slot 2 through setSavedPayment, and
 * updateButtonState enables submit once the amounts and slots form a valid pair. On submit, the
 * typed amounts are written onto the view model's payment objects, a wallet balance check may stop
 * the flow, and OrderSummaryFragment replaces this screen. onCreate must run before onCreateView,
 * because the fare and both view models are read there.
 */
package app.buy;

import com.google.gson.Gson;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.startup.AppConfig;
import app.common.utils.AppHelper;
import app.common.utils.AppPrefs;
import app.common.utils.TariffUtils;
import app.zallelix.map.WalletViewModel;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;
import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;
import com.ixveno.njtapp.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapters built in setupPaymentList get this fragment as their listener, so taps in either list
 * come back to onPaymentSelected.
 */
public class SplitPayFragment extends BaseFragment implements PaymentOptionsAdapter.PaymentOptionListener {

    public RailSelectionViewModel paymentViewModel;
    public TextView totalFareView;
    public EditText amountField1;
    public EditText amountField2;
    public Button submitButton;
    /**
     * Copied once in onCreate from the amount LiveData, and the watchers derive the other field
     * from it. updateButtonState and the input filters read the LiveData again instead.
     */
    public Double totalFare;
    public RecyclerView paymentList1;
    public RecyclerView paymentList2;
    public AppCompatImageView stationIcon;
    public TextView originView, destView;
    public WalletViewModel walletViewModel;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Mirrors field 1 into field 2. Removing watcher 2 in beforeTextChanged and adding it back in
     * afterTextChanged means the setText on field 2 does not fire watcher 2, which would write
     * back into field 1 and loop. Example: with a total of 10.00, typing 3.5 shows 6.50 in field
     * 2.
     */
    public final TextWatcher amountWatcher1 = new TextWatcher() {
        public double enteredValue;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            amountField2.removeTextChangedListener(amountWatcher2);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.length() > 0) {

                    enteredValue = Double.valueOf(amountField1.getText().toString());

                    // If the entered value is above the total, neither branch runs and field 2
                    // keeps its old text. The filter built with the same total normally rejects
                    // such input before it gets here.
                    if (totalFare - enteredValue > 0.0) {
                        amountField2.setText(String.format(Locale.US, "%.2f", (totalFare - enteredValue)));
                    } else if (totalFare == enteredValue) {
                        amountField2.setText(String.format(Locale.US, "%.2f", (0.0)));
                    }
                    // Runs after the mirror write, so the check sees both new values.
                    updateButtonState();
                } else if (s.length() == 0) {
                    // An emptied field 1 empties field 2 too. Watcher 2 is detached at this point,
                    // so the clear does not feed back. updateButtonState is not called on this
                    // path.
                    amountField2.getText().clear();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            amountField2.addTextChangedListener(amountWatcher2);
        }
    };

    /**
     * Same mirroring in the other direction: edits in field 2 set field 1 to the remainder, with
     * watcher 1 detached for the duration of the edit.
     */
    public final TextWatcher amountWatcher2 = new TextWatcher() {
        public double enteredValue;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            amountField1.removeTextChangedListener(amountWatcher1);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.length() > 0) {

                    enteredValue = Double.valueOf(amountField2.getText().toString());

                    if (totalFare - enteredValue > 0.0) {
                        amountField1.setText(String.format(Locale.US, "%.2f", (totalFare - enteredValue)));
                    } else if (totalFare == enteredValue) {
                        amountField1.setText(String.format(Locale.US, "%.2f", (0.0)));
                    }


                    updateButtonState();
                } else if (s.length() == 0) {
                    amountField1.getText().clear();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            amountField1.addTextChangedListener(amountWatcher1);
        }
    };


    /**
     * Both view models are scoped to the activity, so the card-entry and summary screens see the
     * same selections and amounts. The amount LiveData must already hold a value, because unboxing
     * a null here throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentViewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);
        walletViewModel = new ViewModelProvider(getActivity()).get(WalletViewModel.class);
        totalFare = paymentViewModel.getAmountLiveData().getValue().doubleValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view lookup and wiring is inside the try. On an exception it is logged and the
        // partly bound view is still returned.
        getActivity().setTitle(getString(R.string.title_split_pay));
        View fragmentView = inflater.inflate(R.layout.fragment_split_pay, container, false);
        try {

            screenName = getString(R.string.split_pay);
            hideKeyboard();
            totalFareView = fragmentView.findViewById(R.id.tv_total_fare_value);
            amountField1 = fragmentView.findViewById(R.id.et_sp_partial_amount1);
            amountField2 = fragmentView.findViewById(R.id.et_sp_partial_amount2);
            submitButton = fragmentView.findViewById(R.id.bt_payment_select);
            stationIcon = fragmentView.findViewById(R.id.img_station_dest);
            originView = fragmentView.findViewById(R.id.tv_ticket_org);
            destView = fragmentView.findViewById(R.id.tv_ticket_dest);


            // Must follow the lookups above, because bindStationInfo writes to stationIcon,
            // originView and destView.
            bindStationInfo(fragmentView);

            paymentList1 = fragmentView.findViewById(R.id.rec_view_payments_1);
            paymentList1.setHasFixedSize(true);
            paymentList1.setLayoutManager(new LinearLayoutManager(getContext()));

            paymentList2 = fragmentView.findViewById(R.id.rec_view_payments_2);
            paymentList2.setHasFixedSize(true);
            paymentList2.setLayoutManager(new LinearLayoutManager(getContext()));

            // Shows the currency symbol and the total to two decimals, e.g. 12.5 is shown as
            // "12.50" after the symbol.
            totalFareView.setText(String.format(Locale.US, "%s %.2f", getString(R.string.currency_symbol), paymentViewModel.getAmountLiveData().getValue()));

            // The button starts disabled. Only updateButtonState, run from the watchers or a list
            // tap, can enable it.
            amountField1.addTextChangedListener(amountWatcher1);
            amountField2.addTextChangedListener(amountWatcher2);
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            // Each field rejects edits that would make its value larger than the total. Of the
            // constructor arguments, only the amount is kept by the filter.
            amountField1.setFilters(new InputFilter[]{new AmountInputFilter(4, 2, paymentViewModel.getAmountLiveData().getValue())});
            amountField2.setFilters(new InputFilter[]{new AmountInputFilter(4, 2, paymentViewModel.getAmountLiveData().getValue())});
            // Field 1's text goes to the slot-1 objects (paypalPayment and primarySavedPayment)
            // and field 2's text to the slot-2 objects (cardPayment and secondarySavedPayment),
            // after formatAmountCents converts it. A null slot is skipped. Any exception is
            // printed, and proceedToSummary still runs.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String amount1 = amountField1.getText().toString();
                    String amount2 = amountField2.getText().toString();
                    // Store the entered amounts on the selected split payment methods
                    try {
                        paymentViewModel.paymentList.clear();
                        PaymentList firstNewPayment = paymentViewModel.paypalPayment;
                        if (firstNewPayment != null) {
                            firstNewPayment.setAmt(TariffUtils.formatAmountCents(amount1));
                        }
                        PaymentList secondNewPayment = paymentViewModel.cardPayment;
                        if (secondNewPayment != null) {
                            secondNewPayment.setAmt(TariffUtils.formatAmountCents(amount2));
                        }
                        SavedPaymentInfo firstSavedPayment = paymentViewModel.primarySavedPayment;
                        if (firstSavedPayment != null) {
                            firstSavedPayment.setAmt(TariffUtils.formatAmountCents(amount1));
                        }
                        SavedPaymentInfo secondSavedPayment = paymentViewModel.secondarySavedPayment;
                        if (secondSavedPayment != null) {
                            secondSavedPayment.setAmt(TariffUtils.formatAmountCents(amount2));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    proceedToSummary();
                }
            });

            // The lists are built last, with slot numbers 1 and 2, which onPaymentSelected later
            // uses to find the matching list and amount field.
            setupPaymentList(paymentList1, 1);
            setupPaymentList(paymentList2, 2);

        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return fragmentView;
    }

    /**
     * At most one wallet check runs: slot 1 is checked if it is the wallet, otherwise slot 2. Both
     * walletViewModel.selectedId and the stored amount are divided by 100 before comparing.
     * Example: selectedId "500" and amount "750" give 5.0 < 7.5, so the add-money alert shows and
     * navigation stops.
     */
    public void proceedToSummary() {
        try {
            SavedPaymentInfo savedPayment1 = paymentViewModel.primarySavedPayment;
            SavedPaymentInfo savedPayment2 = paymentViewModel.secondarySavedPayment;


            if (savedPayment1 != null && savedPayment1.getPaymethodId().equalsIgnoreCase(AppHelper.getStringResource(R.string.wallet_payment))) {
                Double balance = Double.valueOf(walletViewModel.selectedId)/100;
                Double apyAmt = Double.parseDouble(savedPayment1.getAmt())/100;
                if (balance < apyAmt) {
                    String strMessage = AppHelper.getStringResource(R.string.low_wallet_balance);
                    showAddMoneyAlert(AppHelper.getStringResource(R.string.wallet_payment), strMessage);
                    return;
                }

            } else if (savedPayment2 != null && savedPayment2.getPaymethodId().equalsIgnoreCase(AppHelper.getStringResource(R.string.wallet_payment))) {
                Double balance = Double.valueOf(walletViewModel.selectedId)/100;
                Double apyAmt = Double.parseDouble(savedPayment2.getAmt())/100;
                if (balance < apyAmt) {
                    String strMessage = AppHelper.getStringResource(R.string.low_wallet_balance);
                    showAddMoneyAlert(AppHelper.getStringResource(R.string.wallet_payment), strMessage);
                    return;
                }
            }

            // Replaces this screen with the summary and adds it to the back stack, so Back returns
            // to the split form.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, new OrderSummaryFragment(), "OrderSummary");
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The total is rounded to two decimals by formatting and parsing it back. The sum goes through
     * BigDecimal built from the string forms, so 0.1 + 0.2 compares as 0.3 rather than
     * 0.30000000000000004.
     */
    public void updateButtonState() {
        double totalAmount = Double.parseDouble(String.format(Locale.US, "%.2f", paymentViewModel.getAmountLiveData().getValue().doubleValue()));
        double field1Amount = 0.00;
        double field2Amount = 0.00;

        // An empty field or one that does not parse counts as zero, which keeps the button
        // disabled by the nonzero check below.
        if (amountField1.getText().toString().length() > 0) {
            try {
                field1Amount = Double.parseDouble(amountField1.getText().toString());
            } catch (NumberFormatException nfe) {
                field1Amount = 0.00;
            }
        }
        if (amountField2.getText().toString().length() > 0) {
            try {
                field2Amount = Double.parseDouble(amountField2.getText().toString());
            } catch (NumberFormatException nfe) {
                field2Amount = 0.00;
            }
        }

        Double sum = new BigDecimal(String.valueOf(field1Amount)).add(new BigDecimal(String.valueOf(field2Amount))).doubleValue();
        // Both amounts must be nonzero and add up to the total. After that, slot 1 needs a saved
        // or PayPal payment, and slot 2 needs a saved or card payment. Any other combination
        // leaves the button disabled.
        if (totalAmount == sum && field1Amount != 0.00 && field2Amount != 0.00) {
            if (paymentViewModel.primarySavedPayment != null) {
                if (paymentViewModel.secondarySavedPayment != null) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else if (paymentViewModel.cardPayment != null) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else if (totalAmount == field1Amount) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }
            } else if (paymentViewModel.paypalPayment != null) {
                if (paymentViewModel.secondarySavedPayment != null) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else if (paymentViewModel.cardPayment != null) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else if (totalAmount == field1Amount) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1.0f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }
            } else {
                submitButton.setEnabled(false);
                submitButton.setAlpha(0.5f);
            }

        } else {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }

    }

    /**
     * Builds one list for a slot in this order: saved payments from the provider, an optional
     * promo option "1", promo option "2", then the view model's newly entered payment methods.
     * Entries whose method id matches the slot's current choice, compared ignoring case, are
     * marked selected. The first loop runs before promo "2" is added, and the new entries get
     * their own check.
     */
    public final void setupPaymentList(RecyclerView paymentList, int selectedIndex) {

        try {
            SavedPaymentInfo splitPayMethod;
            if (selectedIndex == 1) {
                splitPayMethod = paymentViewModel.primarySavedPayment;
            } else {
                splitPayMethod = paymentViewModel.secondarySavedPayment;
            }

            PaymentInfoProvider paymentInfoProvider = new PaymentInfoProvider();

            ArrayList<SavedPaymentInfo> payments = paymentInfoProvider.loadSavedPayments();

            String paymentMode = AppPrefs.getStringPref(getContext(), "cash_in_the_app_mode_2023_03");
            String amtLimit = AppConfig.getVersionF();
            // Promo option "1" is added only when cancelable is set and either both flags read "1"
            // or the stored mode reads "2".
            if (cancelable && ((amtLimit.equalsIgnoreCase("1") && paymentMode.equalsIgnoreCase("1")) || paymentMode.equalsIgnoreCase("2"))) {
                payments.add(paymentInfoProvider.getPromoPaymentOption("1"));
            }
            for (int index = 0; index < payments.size(); index++) {
                SavedPaymentInfo paymentOption = payments.get(index);
                if (null != splitPayMethod && splitPayMethod.getPaymethodId().equalsIgnoreCase(paymentOption.getPaymethodId())) {
                    paymentOption.setSelectedPayment(true);
                }
            }

            payments.add(paymentInfoProvider.getPromoPaymentOption("2"));

            // Each non-null PaymentList becomes a SavedPaymentInfo marked as a new split-pay
            // method. It is tagged with this slot number as both split-pay id and payment number,
            // and copies the card, token, zip and amount fields. Null entries are skipped.
            ArrayList<PaymentList> paymentLists = paymentViewModel.savedPaymentLists;
            for (int index = 0; index < paymentLists.size(); index++) {
                PaymentList paymentOption = paymentLists.get(index);
                if (null != paymentOption) {
                    SavedPaymentInfo savedPaymentInfo = new SavedPaymentInfo(paymentOption.getPaymethodId(), paymentOption.getZip(), paymentOption.getPaymentType(), AppPrefs.getUserSiteId(AppHelper.activity), true, false);
                    savedPaymentInfo.setNewSplitPayMethod(true);
                    savedPaymentInfo.setSplitPayID(selectedIndex);
                    savedPaymentInfo.card_no = paymentOption.getCardNo();
                    savedPaymentInfo.card_type = paymentOption.getCardType();
                    savedPaymentInfo.exp = paymentOption.getExp();
                    savedPaymentInfo.custid = paymentOption.getCustid();
                    savedPaymentInfo.paymentNonce = paymentOption.getPaymentNonce();
                    savedPaymentInfo.action_flag = paymentOption.getActionFlag();
                    savedPaymentInfo.setPaymentNo(Integer.toString(selectedIndex));
                    savedPaymentInfo.setPspAction(paymentOption.getPspAction());
                    savedPaymentInfo.setPspToken(paymentOption.getPspToken());
                    savedPaymentInfo.setZip(paymentOption.getZip());
                    savedPaymentInfo.setAmt(paymentOption.getAmt());


                    if (null != splitPayMethod && splitPayMethod.getPaymethodId().equalsIgnoreCase(savedPaymentInfo.getPaymethodId())) {
                        savedPaymentInfo.setSelectedPayment(true);
                    }

                    payments.add(savedPaymentInfo);
                }

            }
            // The adapter gets the slot number as selectedIndex. onPaymentSelected treats its
            // index argument as that slot, 1 or 2.
            PaymentOptionsAdapter adapter = new PaymentOptionsAdapter(payments, this);
            adapter.selectionMode = 1;
            adapter.selectedIndex = selectedIndex;
            adapter.mode = PaymentOptionsAdapter.PaymentOptionMode.FROM_PURCHASE;
            paymentList.setAdapter(adapter);

        } catch (Exception exception) {
            CommonUtils.logErrorMessage(exception, CommonUtils.newBuilder("onStart -  Exception: "), logTag);
        }
    }

    /**
     * Tints the origin and destination icons. The destination is shown only for productType 1 with
     * non-empty text. Otherwise stationIcon, the same img_station_dest view, is hidden and the
     * text cleared. The origin text is always set.
     */
    public final void bindStationInfo(View fragmentView) {
        AppCompatImageView originIcon = (AppCompatImageView) fragmentView.findViewById(R.id.img_station_org);
        AppCompatImageView destinationIcon = (AppCompatImageView) fragmentView.findViewById(R.id.img_station_dest);

        ImageViewCompat.setImageTintList(originIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOrgStation)));
        ImageViewCompat.setImageTintList(destinationIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorDestStation)));

        if (paymentViewModel.productType == 1 && null != paymentViewModel.destinationText && paymentViewModel.destinationText.length() >= 1) {
            destView.setText(paymentViewModel.destinationText);
        } else {
            stationIcon.setVisibility(View.INVISIBLE);
            destView.setText("");
        }
        originView.setText(paymentViewModel.originText);
    }

    /**
     * For a saved option, a tap on an unselected entry selects it and a tap on a selected one
     * clears that slot. Both paths then refresh the list and recheck the button.
     */
    @Override
    public void onPaymentSelected(SavedPaymentInfo paymentOption, int index) {

        // An unsaved option of payment type "2" leads to card entry, with the list index kept in
        // paymentMethod, which the card screen reads. Unsaved options of other types do nothing here.
        if (false == paymentOption.getSavedPayment() && paymentOption.getPaymentType().equalsIgnoreCase("2")) {
            paymentViewModel.paymentMethod = index;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_layout, new CardPaymentFragment(), "SplitPay");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (true == paymentOption.getSavedPayment()) {
            PaymentOptionsAdapter adapter = null;
            if (1 == index) {
                adapter = (PaymentOptionsAdapter) paymentList1.getAdapter();
            } else {
                adapter = (PaymentOptionsAdapter) paymentList2.getAdapter();
            }

            if (!paymentOption.getSelectedPayment()) {
                // Clears every mark in this slot's list so that only one entry per slot stays
                // selected.
                for (int position = 0; position < adapter.payments.size(); position++) {
                    adapter.payments.get(position).setSelectedPayment(false);
                }
                paymentOption.setSelectedPayment(true);
                // The Gson round trip gives the view model a separate object, so the slot amount
                // and number set below do not change the adapter's item.
                Gson jsonMapper = new Gson();
                String paymentJson = jsonMapper.toJson(paymentOption);
                SavedPaymentInfo newPaymentOption = jsonMapper.fromJson(paymentJson, SavedPaymentInfo.class);
                // Stores the raw field text, e.g. "3.50". The submit handler later overwrites it
                // with the formatAmountCents form.
                String amount2 = (1 == index) ? amountField1.getText().toString() : amountField2.getText().toString();
                newPaymentOption.setAmt(amount2);
                newPaymentOption.setPaymentNo(Integer.toString(index));
                paymentViewModel.setSavedPayment(newPaymentOption, index);

                // Deselect the same payment method in the other list
                int otherIndex = (index == 1) ? 2 : 1;
                PaymentOptionsAdapter otherAdapter = (PaymentOptionsAdapter) ((1 == otherIndex) ? paymentList1.getAdapter() : paymentList2.getAdapter());
                boolean hasPaymentMatch = false;
                for (int position = 0; position < otherAdapter.payments.size(); position++) {
                    if (paymentOption.getPaymethodId().equalsIgnoreCase(otherAdapter.payments.get(position).getPaymethodId()) && otherAdapter.payments.get(position).getSelectedPayment()) {
                        otherAdapter.payments.get(position).setSelectedPayment(false);
                        hasPaymentMatch = true;
                        otherAdapter.notifyDataSetChanged();

                        break;
                    }
                }

                if (hasPaymentMatch) {
                    paymentViewModel.setSavedPayment(null, otherIndex);
                }

            } else {
                paymentOption.setSelectedPayment(false);
                paymentViewModel.setSavedPayment(null, index);
            }

            adapter.notifyDataSetChanged();
            updateButtonState();
        }
    }

    @Override
    public void onPromoCodeSubmitted(String promoCode) {

    }

    /**
     * Computes the text a pending edit would produce and checks it. Returning "" drops the edit,
     * and returning null accepts it unchanged.
     */
    public class AmountInputFilter implements InputFilter {

        public double maxAmount;

        public AmountInputFilter(int maxIntegerSize, int maxFractionalSize, double amount) {
            this.maxAmount = amount;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            String formattedSource;
            // When the field is empty, the prospective text stays empty and the edit is accepted
            // without checks. A deletion removes the one character at dstart, and an insertion
            // places source at dstart.
            String formattedDest = dest.toString().isEmpty() ? "" : dest.toString();

            if (formattedDest.isEmpty()) {
                formattedSource = "";
            } else if (source.toString().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder(dest);
                stringBuilder.deleteCharAt(dstart);
                formattedSource = stringBuilder.toString();
            } else {
                formattedSource = new StringBuilder(dest).insert(dstart, source).toString();
            }

            // Strips every character except digits and the few listed in the class. If what
            // remains does not parse as a number, the edit is rejected.
            String cleanedSource = formattedSource.replaceAll("[^0-9?!\\.]", "");

            if (formattedSource.isEmpty()) {
                return null;
            }

            double inputAmount;
            try {

                inputAmount = Double.parseDouble(cleanedSource);
            } catch (NumberFormatException nfe) {
                return "";
            }

            // Example: with a total of 10.00, typing "12" gives 12 > 10, so the keystroke is
            // dropped.
            if (inputAmount > maxAmount) {
                return "";
            }

            String dot = ".";
            // The fraction is taken from the dot up to, but not including, the last character.
            // "3.456" gives ".45", of length 3, and is rejected, while "3.45" gives ".4" and
            // passes. Without a dot, more than four characters, e.g. "12345", is rejected.
            if (cleanedSource.contains(dot)) {
                int indexOfDot = cleanedSource.indexOf(dot);
                String fraction = cleanedSource.substring(indexOfDot, cleanedSource.length() - 1);
                if (fraction.length() > 2) {
                    return "";
                }
            } else if (cleanedSource.length() > 4) {
                return "";
            }

            return null;
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus. If nothing is focused, nothing
     * happens.
     */
    @Override
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
