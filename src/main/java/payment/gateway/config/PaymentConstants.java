/*
 * Fixed lists that configure the wallet payment requests: accepted card networks, payment methods,
 * country codes and tokenization parameters.
 */
package payment.gateway.config;

import android.util.Pair;

import com.google.android.gms.wallet.WalletConstants;

import java.util.Arrays;
import java.util.List;

public class PaymentConstants {

    /**
     * Arrays.asList returns fixed-size lists: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<Integer> CARD_NETWORK_IDS = Arrays.asList(
            WalletConstants.CARD_NETWORK_AMEX,
            WalletConstants.CARD_NETWORK_DISCOVER,
            WalletConstants.CARD_NETWORK_VISA,
            WalletConstants.CARD_NETWORK_MASTERCARD);
    public static final List<Integer> PAYMENT_METHOD_IDS = Arrays.asList(
            WalletConstants.PAYMENT_METHOD_CARD,
            WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD);
    public static final List<String> COUNTRY_CODES = Arrays.asList("US");
    public static final List<Pair<String, String>> TOKENIZATION_PARAMS = Arrays.asList(
                Pair.create("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID"));
}
