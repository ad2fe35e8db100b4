/*
 * Builds the wallet library requests used at checkout. isReadyToPay asks the client whether any
 * allowed payment method is usable, and createTransactionInfo wraps a final USD total.
 * createPaymentDataRequest combines that total with card, address and tokenization settings. Its
 * tokenization values come from the CERT profile of PayeezyConfig, so each payment data request
 * first rebuilds and decrypts that profile.
 */
package payment.gateway.config;

import androidx.annotation.NonNull;

import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.WalletConstants;
import com.ixveno.njtapp.AppUtils.XeroxLogger;

import app.common.utils.TariffUtils.ProductType;
import com.google.android.gms.tasks.Task;

import java.math.BigDecimal;
import java.util.List;

public class PaymentRequests {
    public static final int ZERO_AMOUNT = 0;
    private static final BigDecimal MICROS = new BigDecimal(1000000d);

    /**
     * @return task telling whether the user is ready to pay
     */
    @NonNull
    public static Task<Boolean> isReadyToPay(@NonNull PaymentsClient client) {
        IsReadyToPayRequest.Builder request = IsReadyToPayRequest.newBuilder();
        List<Integer> allowedMethods = PaymentConstants.PAYMENT_METHOD_IDS;
        for (int method : allowedMethods) {
            request.addAllowedPaymentMethod(method);
        }
        // Returns the client's task unresolved; callers must wait on it or add a listener to get
        // the answer.
        return client.isReadyToPay(request.build());
    }

    @NonNull
    public static TransactionInfo createTransactionInfo(String money) {
        // money is passed through as the total price string without parsing.
        // TOTAL_PRICE_STATUS_FINAL marks it as the final amount rather than an estimate.
        TransactionInfo info = TransactionInfo.newBuilder().setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setTotalPrice(money).setCurrencyCode("USD").build();
        return info;
    }

    @NonNull
    public static PaymentDataRequest createPaymentDataRequest(@NonNull TransactionInfo transactionInfo, ProductType type) {
        XeroxLogger.LogDbg("PaymentDataRequest", "createPaymentDataRequest Enter");

        String PROFILE_CERT = "CERT";
        // Constructing PayeezyConfig replaces the shared CERT profile and reruns every decryption,
        // so each request pays that cost again.
        PayeezyConfig config = new PayeezyConfig();

        // getPublicKey supplies the tokenization publicKey parameter below; it is "" when its
        // decryption failed.
        String apiKey = config.getProfile(PROFILE_CERT).getPublicKey();
        // Depends on type and on the environment flag; an unmatched or null type gives "" as the
        // merchant id.
        String gateMerchantId = config.getProfile(PROFILE_CERT).getGatewayMerchantId(type);


        PaymentMethodTokenizationParameters params = PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(
                        WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", "firstdata")
                .addParameter("publicKey", apiKey)
                .addParameter("gatewayMerchantId", gateMerchantId)

                .build();

        XeroxLogger.LogDbg("PaymentDataRequest", "createPaymentDataRequest Exit");

        // Billing address and email are required, a phone number is not, and prepaid cards are
        // accepted. The card networks and payment methods come from PaymentConstants.
        return PaymentDataRequest.newBuilder()
                .setPhoneNumberRequired(false)
                .setTransactionInfo(transactionInfo)
                .addAllowedPaymentMethods(PaymentConstants.PAYMENT_METHOD_IDS)
                .setCardRequirements(
                        CardRequirements.newBuilder()
                                .addAllowedCardNetworks(PaymentConstants.CARD_NETWORK_IDS)
                                .setAllowPrepaidCards(true)
                                .setBillingAddressRequired(true)
                                .build())
                .setPaymentMethodTokenizationParameters(params)
                .setEmailRequired(true)
                .setUiRequired(true)
                .build();
    }
}
