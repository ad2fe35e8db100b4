/*
 * Success handler for a gateway request: it saves reversal data, fills a payment record from the
 * JSON reply and moves the UI on. It reads reversalId from the view model and writes
 * paypalPayment, gPayExtras, paymentMethod and paymentList there. Failures go through a new
 * PaymentErrorListener that shares the same progress dialog.
 */
package app.rail.payment;

import android.app.ProgressDialog;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.PaymentList;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Turns a gateway response into a PaymentList on the view model, then navigates to "StartFragment"
 * with type 133. A response it cannot read is reported as PaymentErrorListener reports a failed
 * request.
 */
public class FirstDataResponseListener implements Response.Listener<String> {

    public final RailSelectionViewModel viewModel;
    public final String gpayExtras;
    public final ProgressDialog progressDialog;

    public FirstDataResponseListener(RailSelectionViewModel viewModel, String gpayExtras, ProgressDialog progressDialog){
        this.viewModel = viewModel;
        this.gpayExtras = gpayExtras;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {

        XeroxLogger.LogDbg("RailSelectionViewModel", "sendRequestToFirstData - onResponse" + "  : " + response);

        final String METHOD_NAME = "handleGpayResponse";
        XeroxLogger.LogDbg("RailSelectionViewModel", " Enter : " + METHOD_NAME);

        try {
            PaymentList paypalpayment;
            JSONObject jsonObject = new JSONObject(response);
            // A missing transaction_id, transaction_tag, card.type or amount throws JSONException.
            // The catch closes the spinners and shows the error dialog instead of navigating, and
            // earlier assignments stay.
            String transactId = jsonObject.getString("transaction_id");
            String transactionTag = jsonObject.getString("transaction_tag");
            // Called before the payment record is built, so the reversal data is saved even if
            // card.type or amount turns out to be missing.
            viewModel.saveGooglePayReversal(1, transactionTag, gpayExtras);
            paypalpayment = new PaymentList();
            viewModel.paypalPayment = paypalpayment;
            paypalpayment.setPaymentType("9");
            paypalpayment.setTransactionID(transactId);
            paypalpayment.setTransactionTag(transactionTag);
            JSONObject cardObject = jsonObject.getJSONObject("card");
            String cardType = cardObject.getString("type");
            paypalpayment.setCardType(cardType);
            String amount = jsonObject.getString("amount");
            paypalpayment.setAmt(amount);
            // Card-specific fields are blanked; this record carries only gateway ids, card type
            // and amount.
            paypalpayment.setCustid("");
            paypalpayment.setCardNo("");
            paypalpayment.setExp("");
            paypalpayment.setZip("");
            // Read from the view model at this point, after the save call above has run.
            paypalpayment.setReverSalID(viewModel.reversalId);
            viewModel.gPayExtras = gpayExtras;
            paypalpayment.setGPayExtras(gpayExtras);
            // Resets the method to 0 and empties the stored list before navigating, so earlier
            // entries are gone when the next screen opens.
            viewModel.paymentMethod = 0;
            viewModel.paymentList.clear();
            RailSelectionViewModel.uiCallback.navigate(
                    133,
                    "StartFragment",
                    null
            );
            // Logged only after navigate returns; if navigate throws, the catch runs and this line
            // is skipped.
            XeroxLogger.LogDbg("RailSelectionViewModel", "transaction_id :" + transactId + "transaction_id : " + transactionTag);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from saveGooglePayReversal or navigate, is wrapped as a
            // ParseError. That is neither NoConnectionError nor TimeoutError, so the user sees the
            // fixed server message.
            new PaymentErrorListener(viewModel, progressDialog).onErrorResponse(new ParseError(e));
        }
        XeroxLogger.LogDbg("RailSelectionViewModel", " Exit : " + METHOD_NAME);
        XeroxLogger.LogDbg("RailSelectionViewModel", "sendRequestToFirstData - onResponse");
    }

}
